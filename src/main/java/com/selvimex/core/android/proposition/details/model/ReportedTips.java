package com.selvimex.core.android.proposition.details.model;

import io.realm.RealmModel;
import io.realm.s1;

/**
 * Realm record that holds the id of a tip the user has reported.
 */
public class ReportedTips implements RealmModel, s1 {

    /**
     * Realm field name used in queries.
     */
    public static final String ID_FIELD = "id";

    private String id;

    public ReportedTips() {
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
