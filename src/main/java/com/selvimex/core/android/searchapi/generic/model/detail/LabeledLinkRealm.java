/*
 * Realm-stored pair of a link and its label, both plain strings with no checks; either may be
 * null.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

public class LabeledLinkRealm extends RealmObject {

    private String href;
    private String label;

    public String getHref() {
        return href;
    }

    public String getLabel() {
        return label;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
