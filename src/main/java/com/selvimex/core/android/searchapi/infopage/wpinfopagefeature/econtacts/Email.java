/*
 * Wraps one email address string; getAddress returns null when none was set.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

public class Email {

    private String address;

    public String getAddress() {
        return address;
    }
}
