/*
 * GeoPoint holding a latitude and longitude copied once at construction. The source can be raw
 * doubles, an Android Location, another GeoPoint or a MapState's center. It is parcelled as
 * latitude then longitude.
 */
package com.selvimex.core.android.map.model;

import android.location.Location;
import android.os.Parcel;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapState;

public class LatLngPoint implements GeoPoint {

	private double latitude;
	private double longitude;

	public LatLngPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

  @Override
  public boolean matches(Object o) {
    // Uses exact == on both coordinates, so 1.0 and 1.0000001 do not match and NaN never matches.
    // Any GeoPoint implementation with equal coordinates matches, and null or a non-GeoPoint gives
    // false.
    if (o != null && o instanceof GeoPoint) {
      GeoPoint geoPoint = (GeoPoint)o;
      return geoPoint.getLatitude() == getLatitude()
              && geoPoint.getLongitude() == getLongitude();
    }
    return false;
  }

  @Override
	public double getLongitude() {
		return longitude;
	}

  @Override
	public double getLatitude() {
		return latitude;
	}

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      // This order must match the reads in the Parcel constructor.
      dest.writeDouble(this.latitude);
      dest.writeDouble(this.longitude);
  }

  public LatLngPoint(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
	}

	/**
	 * Copies the state's center coordinates through the GeoPoint constructor. Later camera moves
	 * do not affect this point.
	 */
	public LatLngPoint(MapState cameraPosition) {
		this(cameraPosition.getCenter());
	}

	public LatLngPoint(GeoPoint geoPoint) {
		this.latitude = geoPoint.getLatitude();
		this.longitude = geoPoint.getLongitude();
	}

  protected LatLngPoint(Parcel in) {
    this.latitude = in.readDouble();
    this.longitude = in.readDouble();
  }

  public static final Creator<LatLngPoint> CREATOR = new Creator<LatLngPoint>() {
    @Override
    public LatLngPoint createFromParcel(Parcel source) {
      return new LatLngPoint(source);
    }

    @Override
    public LatLngPoint[] newArray(int size) {
      return new LatLngPoint[size];
    }
  };
}
