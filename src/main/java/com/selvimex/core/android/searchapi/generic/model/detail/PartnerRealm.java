/*
 * Realm-stored reference to a partner: source, type, partner id and link, all plain strings.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

public class PartnerRealm extends RealmObject {

    private String source;
    private String type;
    /**
     * A string, so ids with letters or leading zeros keep their form.
     */
    private String partnerId;
    /**
     * Stored as given; nothing here checks or builds it.
     */
    private String link;

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getLink() {
        return link;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
