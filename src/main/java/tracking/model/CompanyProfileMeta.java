/*
 * Immutable holder for the company fields of a lead. PixelParamsBuilder sends them as cd_id,
 * cd_advert, cd_order and cd_relevance_points, and getMetaType supplies the constant cd_type
 * value.
 */
package tracking.model;

public class CompanyProfileMeta {

    private String id;
    private String advert;
    /**
     * Nullable; when it is null, no cd_order field is sent.
     */
    private Long order;
    private String relevancePoints;

    public CompanyProfileMeta(String id, String advert, Long order, String relevancePoints) {
        this.id = id;
        this.advert = advert;
        this.order = order;
        this.relevancePoints = relevancePoints;
    }

    public String getAdvert() {
        return advert;
    }

    public String getId() {
        return id;
    }

    public Long getOrder() {
        return order;
    }

    public String getRelevancePoints() {
        return relevancePoints;
    }

    public static String getMetaType(){
        return "single_company";
    }
}
