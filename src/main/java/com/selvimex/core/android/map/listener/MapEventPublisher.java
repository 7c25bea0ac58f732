/*
 * Forwards each location it receives to the application event bus as an ActionResult carrying that
 * point; clear() posts an ActionResult without data instead.
 */
package com.selvimex.core.android.map.listener;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.result.ActionResult;
import com.selvimex.core.android.location2.GeoPoint;

public class MapEventPublisher implements LocationListener {

  @Override public void onLocation(GeoPoint location) {
    CoreApplication.getEventBus().post(ActionResult.withData(location));
  }

  public void clear() {
    CoreApplication.getEventBus().post(ActionResult.withoutData());
  }
}
