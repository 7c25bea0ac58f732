/*
 * A company's name and descriptive text, both strings returned as received.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

public class CompanyInfo {

    private String companyName;
    private String companyText;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyText() {
        return companyText;
    }
}
