/*
 * A Realm-storable triple of name, label and description that serves as a tip's details block
 * through Describable.
 */
package com.selvimex.core.android.proposition.event;

import io.realm.RealmModel;

public class TipText implements RealmModel, Describable {
    /**
     * All three fields start null, and the getters return whatever was last set, with no defaults
     * or trimming.
     */
    private String name;
    private String label;
    private String description;

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // The tag is not stored.
    public void setTag(String tag) {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
