/*
 * Wraps a list of TextRows entries, each pairing a display text with a phone text.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

import java.util.List;

public class Listing {
    private List<TextRows> textRows;

    public List<TextRows> getTextRows() {
        return textRows;
    }

    public void setTextRows(List<TextRows> textRows) {
        this.textRows = textRows;
    }
}
