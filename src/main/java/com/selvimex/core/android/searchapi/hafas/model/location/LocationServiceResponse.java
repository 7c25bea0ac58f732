/*
 * Jackson target that unwraps the LocationList object of a location reply, ignoring every other
 * key instead of failing.
 */
package com.selvimex.core.android.searchapi.hafas.model.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationServiceResponse {

    @JsonProperty("LocationList")
    private LocationList locationList;

    public LocationList getLocationList() {
        return locationList;
    }
}
