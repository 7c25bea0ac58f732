/*
 * A label with an array of Entry objects, each wrapping one Ref; a missing array stays null.
 */
package com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo;

public class KommunInformation {

    private String label;
    private Entry[] entries;

    public String getLabel() {
        return label;
    }

    public Entry[] getEntries() {
        return entries;
    }
}
