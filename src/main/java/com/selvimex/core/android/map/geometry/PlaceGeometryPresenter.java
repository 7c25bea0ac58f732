/*
 * Shows a place's stored geometry on the map and frames the camera around it. showPlace and
 * showPlaceAndZoom both load the geometry, build bounds covering its outer points and the place
 * location, pass them to the ViewportCalculator, post a bounds query on the event bus, and then
 * hand the geometry to the polygon renderer. onRefresh flushes the renderer, which removes the
 * display objects it last drew. setListener must be called before showing a place that has a
 * geometry, because the bounds step calls the listener without a null check.
 */
package com.selvimex.core.android.map.geometry;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.map.BoundingBoxBuilder;
import com.selvimex.core.android.map.geojson.model.Geometry;
import com.selvimex.core.android.map.geometry.render.MyVRPolygonRenderer;
import com.selvimex.core.android.map.model.BoundingBox;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.query.QueryFactory;
import com.selvimex.core.android.map.query.SearchQuery;
import com.selvimex.core.android.map.support.ViewportCalculator;
import com.selvimex.core.android.poi.PoiMapController;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public class PlaceGeometryPresenter implements PoiMapController.RefreshListener {

  private PlaceGeometryPersistenceHelper placeGeometryHelper;
  private MyVRPolygonRenderer geometryRenderer;
  private QueryFactory overlayPresenter;
  private ViewportCalculator listener;

  public PlaceGeometryPresenter() {
    this.placeGeometryHelper = new PlaceGeometryPersistenceHelper();
    this.geometryRenderer = new MyVRPolygonRenderer();
    this.overlayPresenter = new QueryFactory();
  }

  /**
   * Does nothing when loadGeometry returns null, which happens for points, a missing type name or
   * an unknown type. The bounds are posted before the geometry is drawn.
   */
  private void renderPlace(Place place, boolean showBounds) {
    Geometry geometry = placeGeometryHelper.loadGeometry(place);
    if (geometry != null) {
      showPlaceBounds(place, showBounds);
      geometryRenderer.render(geometry);
    }
  }

  /**
   * A null box is ignored. Otherwise the box is copied into a BoundingBox in min-lat, min-lon,
   * max-lat, max-lon order, turned into a query and posted on the application event bus inside an
   * ItemList.
   */
  private void postBoundingBox(DisplayBoundingBox boundingBox) {
    if (boundingBox == null) return;
    BoundingBox myVRBoundingBox = new BoundingBox(
        boundingBox.getMinLatitude(),
        boundingBox.getMinLongitude(),
        boundingBox.getMaxLatitude(),
        boundingBox.getMaxLongitude()
    );

    SearchQuery query = overlayPresenter.fromBounds(myVRBoundingBox, AnimationType.NONE, 0);

    CoreApplication.getEventBus().post(new ItemList(query));
  }

  private void showPlaceBounds(Place place, boolean computeSizeAndZoom) {
    try {
      Geometry geometry = placeGeometryHelper.loadGeometry(place);
      if (geometry != null) {
        DisplayBoundingBox allBounds = new BoundingBoxBuilder()
            .buildAllBounds(geometry.getExternalPoints(), place.getLocation());

        listener.onCameraChanged(allBounds, place.getLocation());
        // When zooming, the calculator derives the final box from allBounds. Otherwise allBounds
        // is posted as it is.
        DisplayBoundingBox displayBoundingBox = computeSizeAndZoom ? listener.computeBounds(allBounds, false) : allBounds;
        postBoundingBox(displayBoundingBox);
      }
    } catch (MissingAPIPropertyException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onRefresh() {
    // Removes every display object the renderer has tracked since its last clear.
    geometryRenderer.flush();
  }

  public void showPlace(Place place) {
    renderPlace(place, false);
  }

  public void showPlaceAndZoom(Place place) {
    renderPlace(place, true);
  }

  public void setListener(ViewportCalculator listener) {
    this.listener = listener;
  }
}
