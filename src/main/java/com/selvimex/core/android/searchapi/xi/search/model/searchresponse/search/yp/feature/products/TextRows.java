/*
 * Holds one row of listing text and a separate phone text, both plain strings that Listing
 * collects in its list.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

public class TextRows {
    private String phoneText;
    private String text;

    public String getPhoneText() {
        return phoneText;
    }

    public String getText() {
        return text;
    }

    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }

    public void setText(String text) {
        this.text = text;
    }
}
