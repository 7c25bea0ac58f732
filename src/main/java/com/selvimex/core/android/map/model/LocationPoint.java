/*
 * GeoPoint that keeps an Android Location by reference and reads latitude and longitude from it on
 * every call, so later changes to that Location show through. The whole Location is parcelled as a
 * single Parcelable.
 */
package com.selvimex.core.android.map.model;

import android.location.Location;
import android.os.Parcel;

import com.selvimex.core.android.location2.GeoPoint;

public class LocationPoint implements GeoPoint {

	private Location location;

	public LocationPoint(Location location) {
		this.location = location;
	}

  @Override
  public boolean matches(Object o) {
    // Uses the same exact coordinate test as LatLngPoint, so a LocationPoint and a LatLngPoint
    // with equal coordinates match each other.
    if (o != null && o instanceof GeoPoint) {
      GeoPoint geoPoint = (GeoPoint)o;
      return geoPoint.getLatitude() == getLatitude()
          && geoPoint.getLongitude() == getLongitude();
    }
    return false;
  }

  @Override
	public double getLongitude() {
		return location.getLongitude();
	}

  public Location getLocation() {
		return location;
	}

  @Override
	public double getLatitude() {
		return location.getLatitude();
	}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Read back in the Parcel constructor using Location's class loader.
    dest.writeParcelable(this.location, flags);
  }

  protected LocationPoint(Parcel in) {
    this.location = in.readParcelable(Location.class.getClassLoader());
  }

  public static final Creator<LocationPoint> CREATOR = new Creator<LocationPoint>() {
    @Override
    public LocationPoint createFromParcel(Parcel source) {
      return new LocationPoint(source);
    }

    @Override
    public LocationPoint[] newArray(int size) {
      return new LocationPoint[size];
    }
  };
}
