/*
 * Carries one route answer read by Jackson: geometries, an array of instruction entries, and the
 * total duration and length. JsonProperty ties each field to a hyphenated JSON key, and keys not
 * listed are ignored. The totals are Integer objects, so an absent key leaves them null rather
 * than 0.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteModelHolder {

    @JsonProperty("route-geometries")
    private RouteGeometries routeGeometries;
    @JsonProperty("route-instructions")
    private RouteInstructions[] routeInstructions;
    @JsonProperty("total-duration")
    private Integer totalDuration;
    /**
     * The JSON key is set here, so the field and accessor names can differ from "total-length"
     * without changing what is read.
     */
    @JsonProperty("total-length")
    private Integer totalLenght;

    public RouteGeometries getRouteGeometries() {
        return routeGeometries;
    }

    public RouteInstructions[] getRouteInstructions() {
        return routeInstructions;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public Integer getTotalLenght() {
        return totalLenght;
    }

    public void setRouteGeometries(RouteGeometries routeGeometries) {
        this.routeGeometries = routeGeometries;
    }

    public void setRouteInstructions(RouteInstructions[] routeInstructions) {
        this.routeInstructions = routeInstructions;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalLenght(Integer totalLenght) {
        this.totalLenght = totalLenght;
    }

}
