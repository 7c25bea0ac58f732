/*
 * A phone number string with its type string, both read-only here.
 */
package com.selvimex.core.android.searchapi.xi.model;

public class PhoneNumberExtended {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }
}
