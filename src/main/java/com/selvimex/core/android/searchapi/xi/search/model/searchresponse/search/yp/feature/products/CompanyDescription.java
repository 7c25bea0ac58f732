/*
 * Holds one description text string, returned as received.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

public class CompanyDescription {

    private String text;

    public String getText() {
        return text;
    }
}
