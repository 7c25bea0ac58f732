/*
 * Holds the Pages of a query result; null pages give an empty list in WikipediaTransformer.
 */
package com.selvimex.core.android.droppin.model.rest.wikipedia;

public class Query {

    private Pages pages;

    public Pages getPages() {
        return pages;
    }

    public void setPages(Pages pages) {
        this.pages = pages;
    }
}
