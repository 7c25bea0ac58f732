/*
 * Realm record holding a single proposition id string. ID_FIELD gives the stored field's name, so
 * queries can filter on it without repeating the literal.
 */
package com.selvimex.core.android.proposition.details.model;

import io.realm.RealmModel;

public class UpvotedTips implements RealmModel {
    public static final String ID_FIELD = "id";

    private String id;

    public UpvotedTips() {
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String propositionId) {
        realmSet$id(propositionId);
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }
}
