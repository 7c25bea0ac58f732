/*
 * Jackson-only holder for a "LegList" object; it has the same JSON shape as Trip's legList but no
 * table, key or position.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TripElement {
    @JsonProperty("LegList")
    private LegList legList;

    public LegList getLegList() {
        return legList;
    }

    public void setLegList(LegList legList) {
        this.legList = legList;
    }
}
