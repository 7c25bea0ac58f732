/*
 * Parcelable box given by its north, south, east and west edges as doubles.
 */
package com.selvimex.core.android.location2;

import android.os.Parcelable;

public interface MapBounds extends Parcelable {

	double getNorth();
	double getSouth();
	double getEast();
	double getWest();

}
