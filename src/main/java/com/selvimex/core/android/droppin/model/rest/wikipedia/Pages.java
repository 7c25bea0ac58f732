/*
 * Wraps the page map that WikipediaTransformer reads; the transformer sorts its values by index,
 * so their order here doesn't matter.
 */
package com.selvimex.core.android.droppin.model.rest.wikipedia;

import java.util.Map;

/**
 * The pages of a query keyed by page id; filled by PagesDeserializer.
 */
public class Pages {

    private Map<String, Page> pagesMap;

    public Map<String, Page> getPagesMap() {
        return pagesMap;
    }

    public void setPagesMap(Map<String, Page> pagesMap) {
        this.pagesMap = pagesMap;
    }
}
