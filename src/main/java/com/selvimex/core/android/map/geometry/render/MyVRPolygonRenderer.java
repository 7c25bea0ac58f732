/*
 * Draws polygons and multipolygons by having the mapper build one object holder per coordinate
 * ring, each ring with its own id. The command is then sent through the base class, which tracks
 * the ids so the next render or flush removes them.
 */
package com.selvimex.core.android.map.geometry.render;

import com.selvimex.core.android.map.geojson.model.MultiPolygon;
import com.selvimex.core.android.map.geojson.model.Polygon;
import com.selvimex.core.android.map.geojson.myvr.MyVRGeometryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyVRPolygonRenderer extends MyVRGeometryRenderer {

  @Override
  protected void renderMultiPolygon(MultiPolygon multiPolygon) {
    // Cleared here explicitly because consecutiveIds, unlike allocateIds, does not remove old
    // objects.
    removePendingObjects();
    double[][][][] coordinates = multiPolygon.getCoordinates();
    int[][] coordinatesIds = new int[coordinates.length][];

    List<Integer> pendingPolygonIds = new ArrayList<>();

    // Ids run on across polygons. For example, ring counts of 2 and 1 give polygon 0 the ids
    // {5000, 5001} and polygon 1 the id {5002}, and all three are tracked.
    int currentObjectId = BASE_ID;
    for (int i = 0; i < coordinates.length; i++) {
      coordinatesIds[i] = consecutiveIds(coordinates[i].length, currentObjectId);
      currentObjectId += coordinates[i].length;

      for (int j = 0; j < coordinatesIds[i].length; j++) {
        pendingPolygonIds.add(coordinatesIds[i][j]);
      }
    }

    String json = MyVRGeometryBuilder.getJsonExecuteCommand(
        9,
        jsonMapper.getAddObjectHoldersForPolyAsLines(multiPolygon, coordinatesIds)
    );

    sendAndTrack(json, pendingPolygonIds);
  }

  @Override
  protected void renderPolygon(Polygon polygon) {
    // One id per element of the polygon's outer coordinate array, allocated after the previous
    // objects are cleared.
    int[] coordinatesIds = allocateIds(polygon.getCoordinates().length);

    String json = MyVRGeometryBuilder.getJsonExecuteCommand(
        9,
        jsonMapper.getAddObjectHoldersForPolyAsLines(polygon.getCoordinates(), coordinatesIds)
    );

    sendAndTrackIds(json, coordinatesIds);
  }

}
