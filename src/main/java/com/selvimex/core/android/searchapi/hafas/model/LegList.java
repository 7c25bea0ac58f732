/*
 * Wraps the "Leg" array of a JSON leg list; it has no table, so stored legs are reached through
 * Trip's foreign collection instead.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LegList {
    @JsonProperty("Leg")
    private Leg[] leg;

    public Leg[] getLeg() {
        return leg;
    }

    public void setLeg(Leg[] leg) {
        this.leg = leg;
    }
}
