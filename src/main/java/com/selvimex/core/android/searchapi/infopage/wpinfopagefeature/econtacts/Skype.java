/*
 * Wraps one Skype id string, returned as stored and possibly null.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

public class Skype {

    private String id;

    public String getId() {
        return id;
    }
}
