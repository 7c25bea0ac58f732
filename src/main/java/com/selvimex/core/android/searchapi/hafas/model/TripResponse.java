/*
 * Top-level Jackson model: the TripList key fills tripList, and every other key is ignored.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TripResponse {

    @JsonProperty("TripList")
    private TripList tripList;

    public TripList getTripList() {
        return tripList;
    }
}
