/*
 * Holds one Ref of a KommunInformation entry; getRef returns null when none was set.
 */
package com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo;

public class Entry {

    private Ref ref;

    public Ref getRef() {
        return ref;
    }
}
