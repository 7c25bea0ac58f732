/*
 * Parcelable map snapshot: bounds, an integer zoom level and a center point.
 */
package com.selvimex.core.android.location2;

import android.os.Parcelable;

public interface MapState extends Parcelable {

	MapBounds getBounds();
	int getZoom();
	GeoPoint getCenter();

}
