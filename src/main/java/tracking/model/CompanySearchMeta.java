/*
 * Carries eleven strings that describe one company search. They are set once in the constructor
 * and read back through getters, and any of them may be null. IglesiasEventFactory hands an
 * instance unchanged to the search and lead events it builds.
 */
package tracking.model;

/**
 * What a company search was (the sd_ parameters of search and lead events). Values are sent as
 * given; null ones are left out.
 */
public class CompanySearchMeta {
    private final String category;
    private final String relevance;
    private final String word;
    private final String advert;
    private final String page;
    private final String exactWord;
    private final String gpsLocation;
    private final String boughtDistrictSearch;
    private final String product;
    private final String hits;
    private final String geo;

    /**
     * Every argument is a String taken by position, so swapping two of them still compiles. Keep
     * to the order of the parameter list.
     */
    public CompanySearchMeta(String category, String relevance, String word, String advert, String page, String exactWord,
                             String gpsLocation, String boughtDistrictSearch, String product, String hits, String geo) {
        this.category = category;
        this.relevance = relevance;
        this.word = word;
        this.advert = advert;
        this.page = page;
        this.exactWord = exactWord;
        this.gpsLocation = gpsLocation;
        this.boughtDistrictSearch = boughtDistrictSearch;
        this.product = product;
        this.hits = hits;
        this.geo = geo;
    }

    public String getCategory() {
        return category;
    }

    public String getRelevance() {
        return relevance;
    }

    public String getWord() {
        return word;
    }

    public String getAdvert() {
        return advert;
    }

    public String getPage() {
        return page;
    }

    public String getExactWord() {
        return exactWord;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public String getBoughtDistrictSearch() {
        return boughtDistrictSearch;
    }

    public String getProduct() {
        return product;
    }

    public String getHits() {
        return hits;
    }

    public String getGeo() {
        return geo;
    }

    /** The geo of a search is the district code that it searched in. */
    public String getDistrictCode() {
        // Returns the same field as getGeo, so the two getters always agree.
        return geo;
    }
}
