/*
 * Gson deserializer for the abstract Geometry type. It reads the JSON object's "type" string, maps
 * it through GeometryType.fromName to a concrete class, and lets the context deserialize into that
 * class.
 */
package com.selvimex.core.android.map.geometry;

import com.selvimex.core.android.map.geojson.model.Geometry;
import com.selvimex.core.android.map.geojson.model.GeometryType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GeometryDeserializer implements JsonDeserializer<Geometry> {

  @Override
  public Geometry deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
    return context.deserialize(json,
        GeometryType.fromName(json.getAsJsonObject().get("type").getAsString()).getClassType());
  }
}
