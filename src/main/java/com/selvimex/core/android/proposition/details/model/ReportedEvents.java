package com.selvimex.core.android.proposition.details.model;

import io.realm.RealmModel;
import io.realm.q1;

/**
 * Realm record that holds only the id of an event the user has reported, used for lookups by
 * ID_FIELD.
 */
public class ReportedEvents implements RealmModel, q1 {

    /**
     * Must match the field name used in Realm queries.
     */
    public static final String ID_FIELD = "id";

    private String id;

    public ReportedEvents() {
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String propositionId) {
        realmSet$id(propositionId);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
