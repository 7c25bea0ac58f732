package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.inspiration.InspirationEcoAttribute;
import com.selvimex.core.android.util.CollectionUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Table for the inspiration categories belonging to a search result.
 */
@DatabaseTable(tableName = "search_inspiration_category")
public class Foodie {

    /**
     * Shared column name so queries filtering by the owning search result use the same string as
     * the mapping.
     */
    public static final String SEARCH_ID_FIELD_NAME = "search_id";

    /**
     * foreignAutoRefresh loads the whole CoreSearchResult each time a row is read, which costs one
     * extra query per row.
     */
    @DatabaseField(columnName = SEARCH_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true)
    private CoreSearchResult coreSearchResult;

    /**
     * The id is generated on insert, so a fresh object has 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String code;
    @DatabaseField
    private String imageLink;
    @DatabaseField
    private String name;

    /**
     * Maps an {@link InspirationEcoAttribute} into an ORM entity.
     *
     * @param inspirationEcoAttribute category coming from the response
     * @param coreSearchResult model for ORM reference
     * @return ORM model object
     */
    private static Foodie fromInspirationEcoAttribute(InspirationEcoAttribute inspirationEcoAttribute,
                                                      CoreSearchResult coreSearchResult) {
        // Only code, name and imageLink are copied; the id stays unset until the row is stored.
        Foodie foodie = new Foodie();
        foodie.setCoreSearchResult(coreSearchResult);
        foodie.setCode(inspirationEcoAttribute.getCode());
        foodie.setName(inspirationEcoAttribute.getName());
        foodie.setImageLink(inspirationEcoAttribute.getImageLink());
        return foodie;
    }

    /**
     * Creates a list of {@link Foodie} from {@link InspirationEcoAttribute} object from the response.
     *
     * @param inspirationEcoAttributes a list of foodie categories coming from response
     * @param coreSearchResult model for ORM reference
     * @return a list of foodie categories, or null if the given list is empty
     */
    public static List<Foodie> listFromInspirationEcoAttributes(List<InspirationEcoAttribute> inspirationEcoAttributes,
                                                                CoreSearchResult coreSearchResult) {
        // Returns null, not an empty list, for null or empty input, so callers must handle null.
        List<Foodie> foodies = null;
        if (!CollectionUtil.isEmpty(inspirationEcoAttributes)) {
            foodies = new ArrayList<>();
            // Order and duplicates of the input are kept as they are; each entry becomes its own
            // row pointing at the same search result.
            for (InspirationEcoAttribute inspirationEcoAttribute : inspirationEcoAttributes) {
                foodies.add(Foodie.fromInspirationEcoAttribute(inspirationEcoAttribute, coreSearchResult));
            }
        }
        return foodies;
    }

    public String getCode() {
        return code;
    }

    public CoreSearchResult getCoreSearchResult() {
        return coreSearchResult;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoreSearchResult(CoreSearchResult coreSearchResult) {
        this.coreSearchResult = coreSearchResult;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setName(String name) {
        this.name = name;
    }
}
