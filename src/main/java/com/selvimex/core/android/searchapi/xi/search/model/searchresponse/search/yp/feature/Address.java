/*
 * Carries one address from the XI search response: street, post code and area, a care-of name, the
 * phone numbers there and a location. There are no setters and no constructor, so only code that
 * writes private fields, such as a deserializer, fills it; any field missing from the data stays
 * null.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;

/**
 * Postal address of a listing or person as the XI search returns it.
 */
public class Address {

    private Street street;
    private String postCode;
    private String postArea;
    private String coName;
    private PhoneNumber[] phoneNumbers;
    private Location location;

    public Street getStreet() {
        return street;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostArea() {
        return postArea;
    }

    public String getCoName() {
        return coName;
    }

    public PhoneNumber[] getPhoneNumbers() {
        return phoneNumbers;
    }

    public Location getLocation() {
        return location;
    }
}
