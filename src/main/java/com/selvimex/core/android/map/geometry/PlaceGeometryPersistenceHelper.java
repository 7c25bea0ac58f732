/*
 * Stores and restores a Place's geometry as two fields on the Place: a Gson JSON string and a type
 * name. saveGeometry writes both fields from a Geometry. loadGeometry reads the type name back,
 * picks the matching concrete class and parses the JSON with the same Gson instance. Points,
 * unknown types and places with no type name all yield null rather than a geometry.
 */
package com.selvimex.core.android.map.geometry;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.map.geojson.model.Geometry;
import com.selvimex.core.android.map.geojson.model.GeometryType;
import com.selvimex.core.android.map.geojson.model.LineString;
import com.selvimex.core.android.map.geojson.model.MultiLineString;
import com.selvimex.core.android.map.geojson.model.MultiPolygon;
import com.selvimex.core.android.map.geojson.model.Polygon;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.commons.lang3.StringUtils;

public class PlaceGeometryPersistenceHelper {

  /**
   * A default Gson with no type adapters registered, so loadGeometry has to name the concrete
   * class itself.
   */
  private Gson gson;

  public PlaceGeometryPersistenceHelper() {
    this.gson = new GsonBuilder().create();
  }

  public Geometry loadGeometry(Place place) {
    Geometry geometry = null;
    String geometryType = place.getGeometryType();
    // A null or empty type name means nothing was saved, and the result stays null.
    if (StringUtils.isNotEmpty(geometryType)) {
      Class<? extends Geometry> classType = null;
      GeometryType type = GeometryType.fromName(geometryType);
      switch (type) {
        case LINE:
          classType = LineString.class;
          break;
        case MULTILINE:
          classType = MultiLineString.class;
          break;
        case POLYGON:
          classType = Polygon.class;
          break;
        case MULTIPOLYGON:
          classType = MultiPolygon.class;
          break;
        // Point geometries are not restored; callers see null, just as for a place with no
        // geometry.
        case POINT:
          return null;
        default:
          CoreLog.info("PlaceGeometryPersistenceHelper", "Unexpected geometry type");
          return null;
      }

      // The class chosen above must match the shape of the stored JSON, since Gson fills the
      // fields of exactly that class.
      geometry = gson.fromJson(place.getGeometryJson(), classType);
    }
    return geometry;
  }

  public Place saveGeometry(Geometry geometry, Place place) {
    if(geometry != null) {
      // Passing the runtime class makes Gson write the subclass's fields, not only those declared
      // on Geometry.
      place.setGeometryJson(gson.toJson(geometry, geometry.getClass()));
      // This is the name that GeometryType.fromName reads back in loadGeometry. A null geometry
      // leaves the place unchanged.
      place.setGeometryType(geometry.getGeometryType().name);
    }
    return place;
  }

}
