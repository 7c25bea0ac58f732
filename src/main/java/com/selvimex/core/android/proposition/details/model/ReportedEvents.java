/*
 * Realm record whose only content is a proposition id. The id is the primary key, so each id
 * occurs at most once.
 */
package com.selvimex.core.android.proposition.details.model;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

public class ReportedEvents implements RealmModel {

    /**
     * Field name for Realm queries; it must match the field below.
     */
    public static final String ID_FIELD = "id";

    @PrimaryKey
    private String id;

    public ReportedEvents() {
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
