/*
 * Immutable value pairing an e-mail address with its type label.
 */
package com.selvimex.core.android.contact.model;

/**
 * An e-mail address of a contact and its type ("work" or another label).
 */
public class Email {

    private final String address;
    private final String type;

    public Email(String address, String type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }
}
