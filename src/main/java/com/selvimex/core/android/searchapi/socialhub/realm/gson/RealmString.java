/*
 * Wraps one String as a RealmObject; within this class value is assigned only by the one-argument
 * constructor, and the no-argument one leaves it null.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.gson;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    private String value;

    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
