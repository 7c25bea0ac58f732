/*
 * Carries one result feature: identifiers, names, address parts, a map point, a route point, a
 * scale and a list of GeoAreas. getMunicipality and getPostalArea derive their values by scanning
 * that list for the first entry whose area type equals a fixed name, and return an empty string
 * when nothing matches. Every other member only stores and returns a value.
 */
package com.selvimex.core.android.droppin.model.rest.revgeocode;

import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

public class Features {

    private String country;

    private List<GeoAreas> geoAreas;

    private String geoType;

    private String id;

    private MapPoint mapPoint;

    private String municipalityId;

    private String name;

    private String postcode;

    private String regionId;

    private RoutePoint routePoint;

    /**
     * Being an int, scale reads as 0 when never set.
     */
    private int scale;

    private String shortName;

    private String streetId;

    private String streetNumber;

    private String type;

    /**
     * Fixed area-type names passed to getArea; the match against GeoAreas.getAreaType uses equals,
     * so it is case-sensitive and "postal" would not match.
     */
    private final String POSTAL_AREA_TYPE_NAME = "POSTAL";
    private final String MUNICIPALITY_AREA_TYPE_NAME = "MUNICIPALITY";



    /**
     * Returns the area name of the first GeoAreas entry whose type equals areaTypeName, so if the
     * list holds two POSTAL entries the earlier one wins. When CollectionUtil.isNotEmpty rejects
     * the list, or no entry matches, the result is an empty string rather than null.
     */
    private String getArea(String areaTypeName) {
        if (CollectionUtil.isNotEmpty(geoAreas)) {
            for (GeoAreas geoArea : geoAreas) {
                // areaTypeName is the receiver of equals, so an entry whose area type is null
                // simply does not match instead of throwing.
                if (areaTypeName.equals(geoArea.getAreaType())) {
                    return geoArea.getAreaName();
                }
            }
        }
        return "";
    }


    public String getCountry() {
        return country;
    }

    public List<GeoAreas> getGeoAreas() {
        return geoAreas;
    }

    public String getGeoType() {
        return geoType;
    }

    public String getId() {
        return id;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    /**
     * Gets municipality from the geoareas array if there's one
     *
     * @return name of the municipality for this feature, empty string if not exists
     */
    public String getMunicipality() {
        return getArea(MUNICIPALITY_AREA_TYPE_NAME);
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public String getName() {
        return name;
    }

    /**
     * Same lookup as getMunicipality, but for the POSTAL area type; gives an empty string when no
     * such area is present.
     */
    public String getPostalArea() {
        return getArea(POSTAL_AREA_TYPE_NAME);
    }

    public String getPostcode() {
        return postcode;
    }

    public String getRegionId() {
        return regionId;
    }

    public RoutePoint getRoutePoint() {
        return routePoint;
    }

    public int getScale() {
        return scale;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getType() {
        return type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGeoAreas(List<GeoAreas> geoAreas) {
        this.geoAreas = geoAreas;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRoutePoint(RoutePoint routePoint) {
        this.routePoint = routePoint;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
