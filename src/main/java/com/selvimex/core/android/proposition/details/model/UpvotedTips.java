package com.selvimex.core.android.proposition.details.model;

import io.realm.RealmModel;
import io.realm.u1;

/**
 * Realm record that holds the id of a tip the user has upvoted.
 */
public class UpvotedTips implements RealmModel, u1 {
    /**
     * Realm field name that queries match on.
     */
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

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
