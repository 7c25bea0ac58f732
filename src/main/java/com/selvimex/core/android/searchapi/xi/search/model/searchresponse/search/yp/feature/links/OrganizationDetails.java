/*
 * A Link with a label and an organizationIcon string, kept as received.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

public class OrganizationDetails extends Link {

    private String label;
    private String organizationIcon;

    public String getLabel() {
        return label;
    }

    public String getOrganizationIcon() {
        return organizationIcon;
    }
}
