/*
 * Parcelable point with latitude and longitude, plus a matches test against any object.
 */
package com.selvimex.core.android.location2;

import android.os.Parcelable;

public interface GeoPoint extends Parcelable {

    double getLatitude();
    double getLongitude();

    boolean matches(Object o);

}
