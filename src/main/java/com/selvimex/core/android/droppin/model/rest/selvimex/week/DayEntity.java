/*
 * Describes one day as a type string plus a list of OpenEntity entries. The day subclasses add no
 * members, so every day shares this shape and these accessors.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex.week;

import com.selvimex.core.android.droppin.model.rest.selvimex.OpenEntity;

import java.util.List;

public class DayEntity {


    private List<OpenEntity> open;

    private String type;

    public List<OpenEntity> getOpen() {
        return open;
    }

    public String getType() {
        return type;
    }

    public void setOpen(List<OpenEntity> open) {
        this.open = open;
    }

    public void setType(String type) {
        this.type = type;
    }
}
