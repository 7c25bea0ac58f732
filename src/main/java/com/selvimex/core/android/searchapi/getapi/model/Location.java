/*
 * Holds one address or place read from JSON by Jackson and offers it to search code through the
 * Listing interface. All text and numbers stay as strings as received, while the two MapCoordinate
 * fields and the bounding rectangle are nested objects filled the same way. getId reports the
 * address id, and getWaypoint turns the placement coordinate into a RouteWaypoint for routing.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.selvimex.core.android.searchapi.Listing;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * ignoreUnknown makes Jackson skip JSON properties that have no matching field here instead of
 * failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location implements Listing{

    private String postarea;
    private String roadname;
    private String addressId;
    /**
     * Only this coordinate feeds getWaypoint; the access-road coordinate is just stored and
     * returned.
     */
    private MapCoordinate placementCoordinate;
    private String housenumber;
    private MapCoordinate accessRoadCoordinate;
    private String placename;
    private String municipality;
    private String city;
    private String country;
    private String zip;
    private String locationType;
    private BoundingRectangle boundingRectangle;

    public MapCoordinate getAccessRoadCoordinate() {
        return accessRoadCoordinate;
    }

    public String getAddressId() {
        return addressId;
    }

    public BoundingRectangle getBoundingRectangle() {
        return boundingRectangle;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHousenumber() {
        return housenumber;
    }

    /**
     * Listing identity for this result; it returns the same addressId field as getAddressId, so
     * setting the address id changes both.
     */
    public String getId() {
        return addressId;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getMunicipality() {
        return municipality;
    }

    public MapCoordinate getPlacementCoordinate() {
        return placementCoordinate;
    }

    public String getPlacename() {
        return placename;
    }

    public String getPostarea() {
        return postarea;
    }

    public String getRoadname() {
        return roadname;
    }

    /**
     * Builds a new waypoint on each call by parsing the placement coordinate's strings, e.g. x
     * "10.75" and y "59.91" give RouteWaypoint(10.75, 59.91).
     */
    public RouteWaypoint getWaypoint() {
        // Requires placementCoordinate to be set and x and y to be numeric text; otherwise
        // Double.parseDouble throws and no waypoint is returned.
        double x = Double.parseDouble(placementCoordinate.getX());
        double y = Double.parseDouble(placementCoordinate.getY());
        return new RouteWaypoint(x,y);
    }

    public String getZip() {
        return zip;
    }

    public void setAccessRoadCoordinate(MapCoordinate accessRoadCoordinate) {
        this.accessRoadCoordinate = accessRoadCoordinate;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBoundingRectangle(BoundingRectangle boundingRectangle) {
        this.boundingRectangle = boundingRectangle;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setPlacementCoordinate(MapCoordinate placementCoordinate) {
        this.placementCoordinate = placementCoordinate;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    public void setPostarea(String postarea) {
        this.postarea = postarea;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
