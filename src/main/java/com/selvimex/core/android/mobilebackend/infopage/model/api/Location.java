/*
 * Jackson model for where an entry sits: a coordinate list, a front-door string, a location level
 * and a map flag, with unknown keys kept aside. Nulls are left out when written, and coordinates
 * are written first.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "coordinates",
    "frontDoor",
    "locationLevel",
    "hasMap"
})
public class Location {

    // Starts empty so a response without coordinates yields an empty list, though a JSON null
    // still sets it to null through the setter.
    @JsonProperty("coordinates")
    private List<Coordinate> coordinates = new ArrayList<Coordinate>();
    @JsonProperty("frontDoor")
    private String frontDoor;
    // A Boolean object, so there are three states: true, false, or null when the key is absent.
    @JsonProperty("hasMap")
    private Boolean hasMap;
    // Integer rather than int, so an absent level reads as null instead of 0 and is then left out
    // on output.
    @JsonProperty("locationLevel")
    private Integer locationLevel;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("coordinates")
    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    @JsonProperty("frontDoor")
    public String getFrontDoor() {
        return frontDoor;
    }

    @JsonProperty("hasMap")
    public Boolean getHasMap() {
        return hasMap;
    }

    @JsonProperty("locationLevel")
    public Integer getLocationLevel() {
        return locationLevel;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("coordinates")
    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    @JsonProperty("frontDoor")
    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    @JsonProperty("hasMap")
    public void setHasMap(Boolean hasMap) {
        this.hasMap = hasMap;
    }

    @JsonProperty("locationLevel")
    public void setLocationLevel(Integer locationLevel) {
        this.locationLevel = locationLevel;
    }

}
