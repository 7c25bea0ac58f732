/*
 * A Link with a label and a title; not the persisted LabeledLink class of the same name.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class LabeledLink extends Link {

    private String label;
    private String title;

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }
}
