/*
 * Mutable holder for two display strings, a street line and a city-with-postal-code line; either
 * one stays null when the transformer could not build it.
 */
package com.selvimex.core.android.proposition.selectaddress.model.ui;

public class AddressUI {
    private String streetAddress;
    private String cityAndPostalCode;

    public String getCityAndPostalCode() {
        return cityAndPostalCode;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setCityAndPostalCode(String cityAndPostalCode) {
        this.cityAndPostalCode = cityAndPostalCode;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
}
