/*
 * Describes one geocoding hit: a named place with a geometry, map and route points, a scale and
 * the areas it belongs to. As a Feature it has an id but no Location, and its phone number array
 * is empty. getPostArea and getZip both look through geoAreas for an area name by area type, and
 * both give an empty string for city-type places.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo;

import com.selvimex.core.android.map.geojson.model.Geometry;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature.GeoArea;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature.Point;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;

import com.annimon.stream.Stream;

public class GeoFeature implements Feature {

  public static final String CITY_GEO_TYPE = "CITY_GEO_TYPE";
  /**
   * The two area type strings differ: getPostArea matches POSTAL while getZip matches POSTCODE.
   */
  public static final String POST_CODE_AREA_TYPE = "POSTAL";
  public static final String POSTCODE_AREA_TYPE = "POSTCODE";

  private GeoArea geoAreas[];
  private String geoType;
  private Geometry geometry;
  private String id;
  private Point mapPoint;
  private String name;
  private Point routePoint;
  private int scale;

  public GeoArea[] getGeoAreas() {
    return geoAreas;
  }

  public String getGeoType() {
    return geoType;
  }

  public Geometry getGeometry() {
    return geometry;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public Location getLocation() {
    // No Location is built; position data is held only in geometry, mapPoint and routePoint.
    return null;
  }

  public Point getMapPoint() {
    return mapPoint;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns "" for city places, otherwise the name of the first area whose type is POSTAL, or null
   * when none matches. Unlike getZip, it needs geoAreas to be non-null for non-city places, and an
   * empty array gives null.
   */
  public String getPostArea() {
    if (CITY_GEO_TYPE.equals(geoType)) {
      return "";
    }

    for (GeoArea geoArea : geoAreas) {
      if (POST_CODE_AREA_TYPE.equals(geoArea.getAreaType())) {
        return geoArea.getAreaName();
      }
    }

    return null;
  }

  @Override
  public PhoneNumber[] getPhoneNumbers() {
    // Returns a new empty array on each call, so callers can loop over it without a null check.
    return new PhoneNumber[0];
  }

  public Point getRoutePoint() {
    return routePoint;
  }

  public int getScale() {
    return scale;
  }

  public String getZip() {
    if (CITY_GEO_TYPE.equals(geoType)) {
      return "";
    }

    // First area name of the post code type, or "" if none
    return Stream.of(geoAreas)
        .filter(geoArea -> POSTCODE_AREA_TYPE.equals(geoArea.getAreaType()))
        .map(GeoArea::getAreaName)
        .findFirst()
        .orElse("");
  }

  public void setGeoAreas(GeoArea[] geoAreas) {
    this.geoAreas = geoAreas;
  }

  public void setGeoType(String geoType) {
    this.geoType = geoType;
  }

  public void setGeometry(Geometry geometry) {
    this.geometry = geometry;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMapPoint(Point mapPoint) {
    this.mapPoint = mapPoint;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRoutePoint(Point routePoint) {
    this.routePoint = routePoint;
  }

  public void setScale(int scale) {
    this.scale = scale;
  }
}
