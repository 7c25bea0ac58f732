/*
 * Holds one postal address of a contact as seven immutable strings that the constructor sets once
 * and the getters return unchanged. No field is checked or normalised, so any of them may be null
 * or empty exactly as the caller passed it.
 */
package com.selvimex.core.android.contact.model;

/**
 * A postal address of a contact, in the fields of the contacts provider.
 */
public class Address {

    private final String poBox;
    private final String street;
    private final String neighborhood;
    private final String city;
    private final String postCode;
    private final String country;
    /**
     * The address kind exactly as the caller gave it; nothing here reads or checks its value.
     */
    private final String type;

    public Address(String poBox, String street, String neighborhood, String city, String postCode, String country, String type) {
        this.poBox = poBox;
        this.street = street;
        this.neighborhood = neighborhood;
        this.city = city;
        this.postCode = postCode;
        this.country = country;
        this.type = type;
    }

    public String getPoBox() {
        return poBox;
    }

    public String getStreet() {
        return street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCountry() {
        return country;
    }

    public String getType() {
        return type;
    }
}
