/*
 * Turns geometries into map display objects by posting JSON commands, wrapped in FixedQuery items,
 * on the application event bus. render dispatches on the geometry type: lines and multi-lines are
 * drawn here, and polygons are drawn by subclasses. Every object sent gets an id that is kept in a
 * pending set. The shown render paths clear the pending objects before handing out ids, so ids can
 * start again at BASE_ID for each geometry without clashing with objects still on the map. flush
 * removes the pending objects on demand.
 */
package com.selvimex.core.android.map.geometry.render;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.map.geojson.model.Geometry;
import com.selvimex.core.android.map.geojson.model.GeometryType;
import com.selvimex.core.android.map.geojson.model.LineString;
import com.selvimex.core.android.map.geojson.model.MultiLineString;
import com.selvimex.core.android.map.geojson.model.MultiPolygon;
import com.selvimex.core.android.map.geojson.model.Polygon;
import com.selvimex.core.android.map.geojson.myvr.GeometryToMyVRJsonMapper;
import com.selvimex.core.android.map.geojson.myvr.MyVRGeometryBuilder;
import com.selvimex.core.android.map.query.FixedQuery;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class MyVRGeometryRenderer {

  // First id given to the display objects added to the map
  protected static final Integer BASE_ID = 5000;

  protected GeometryToMyVRJsonMapper jsonMapper;

  /**
   * Ids of objects that have been sent but not yet removed. The set is only changed inside
   * synchronized methods.
   */
  private Set<Integer> pendingObjectIds;

  public MyVRGeometryRenderer() {
    this.pendingObjectIds = new HashSet<>();
    this.jsonMapper = new GeometryToMyVRJsonMapper();
  }

  public void flush() {
    removePendingObjects();
  }

  /**
   * Sends one remove command per tracked id and drops each id through the iterator, so the set
   * ends up empty.
   */
  synchronized protected void removePendingObjects() {
    if (!pendingObjectIds.isEmpty()) {
      Iterator<Integer> iterator = pendingObjectIds.iterator();
      while (iterator.hasNext()) {
        removeObject(iterator.next());
        iterator.remove();
      }
    }
  }

  /**
   * Clears the previous objects and then returns BASE_ID, so every single-object geometry reuses
   * the id 5000.
   */
  public int getNextId() {
    removePendingObjects();
    return BASE_ID;
  }

  /**
   * Clears the previous objects first. For example, amount 3 gives {5000, 5001, 5002}, and amount
   * 0 gives an empty array.
   */
  protected int[] allocateIds(int amount) {
    removePendingObjects();
    int[] ids = new int[amount];
    for (int i = 0; i < amount; i++) {
      ids[i] = BASE_ID + i;
    }
    return ids;
  }

  /**
   * Unlike allocateIds, this does not remove pending objects, so the caller must clear them first.
   * For example, amount 2 with initialId 5003 gives {5003, 5004}.
   */
  protected int[] consecutiveIds(int amount, int initialId) {
    int[] ids = new int[amount];
    for (int i = 0; i < amount; i++) {
      ids[i] = initialId + i;
    }
    return ids;
  }

  public void render(Geometry geometry) {
    GeometryType geometryType = geometry.getGeometryType();
    switch (geometryType) {
      case POLYGON:
        renderPolygon((Polygon) geometry);
        break;
      case MULTIPOLYGON:
        renderMultiPolygon((MultiPolygon) geometry);
        break;
      case LINE:
        renderLine((LineString) geometry);
        break;
      case MULTILINE:
        renderMultiLine((MultiLineString) geometry);
        break;
      default:
        // Points reach this branch and throw. The presenter only renders non-null geometries, and
        // PlaceGeometryPersistenceHelper returns null for points.
        throw new IllegalArgumentException("Trying to render bad geometry type");
    }
  }

  protected abstract void renderMultiPolygon(MultiPolygon multiPolygon);

  protected abstract void renderPolygon(Polygon polygon);

  private void renderLine(LineString lineString) {
    int lineId = getNextId();
    String json = MyVRGeometryBuilder.getJsonExecuteCommand(
        9,
        jsonMapper.getAddObjectHolderForLine(lineString, lineId)
    );
    sendAndTrackIds(json, new int[]{lineId});
  }

  private void renderMultiLine(MultiLineString multiLine) {
    // One id per line string in the multi-line, starting at BASE_ID.
    int[] linesIds = allocateIds(multiLine.getCoordinates().length);

    String json = MyVRGeometryBuilder.getJsonExecuteCommand(
        9,
        jsonMapper.getAddObjectHoldersForLines(multiLine, linesIds)
    );
    sendAndTrackIds(json, linesIds);
  }

  protected synchronized void sendAndTrack(String json, List<Integer> trackableObjectIds) {
    // The command is posted first, and its ids are then recorded so that the next render or flush
    // removes these objects.
    sendCommand(json);
    pendingObjectIds.addAll(trackableObjectIds);
  }

  protected synchronized void sendAndTrackIds(String json, int[] trackableObjectIds) {
    sendCommand(json);
    for (int id : trackableObjectIds) {
      pendingObjectIds.add(id);
    }
  }

  private void removeObject(Integer displayObjectId) {
    String jsonCommand = MyVRGeometryBuilder.getJsonCommandToRemoveObject(displayObjectId);
    sendCommand(jsonCommand);
  }

  private void sendCommand(String jsonCommand) {
    FixedQuery fixedQuery = new FixedQuery(jsonCommand);
    CoreApplication.getEventBus().post(new ItemList(fixedQuery));
  }
}
