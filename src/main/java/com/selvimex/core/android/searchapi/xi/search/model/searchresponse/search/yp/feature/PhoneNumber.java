/*
 * One phone entry of a feature; ModelFactory returns the phoneNumber of the first entry as the
 * primary number.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

public class PhoneNumber {

    private String phoneNumber;
    private String type;
    private String label;
    private String companyOwner;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getCompanyOwner() {
        return companyOwner;
    }

    /**
     * Only phoneNumber and label have setters, so code can rewrite those two while type and
     * companyOwner stay as received.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
