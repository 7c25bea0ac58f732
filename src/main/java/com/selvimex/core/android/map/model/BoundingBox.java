/*
 * Immutable latitude/longitude rectangle used as MapBounds. South and north are the min and max
 * latitude; west and east are the min and max longitude. Equality and hashing use all four
 * doubles. It is parcelled as four doubles in the fixed order min latitude, min longitude, max
 * latitude, max longitude.
 */
package com.selvimex.core.android.map.model;

import android.os.Parcel;

import com.selvimex.core.android.location2.MapBounds;

/**
 * Encapsulates a bounding box.
 */
public class BoundingBox implements MapBounds {

	private final double minLatitude;
	private final double minLongitude;

	private final double maxLatitude;
	private final double maxLongitude;

	/**
	 * The values are stored as given, with no check that min is below max.
	 */
	public BoundingBox(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
		this.minLatitude = minLatitude;
		this.minLongitude = minLongitude;
		this.maxLatitude = maxLatitude;
		this.maxLongitude = maxLongitude;
	}

  @Override
	public double getSouth() {
		return minLatitude;
	}

  @Override
	public double getNorth() {
		return maxLatitude;
	}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so a subclass instance never equals a BoundingBox.
    if (o == null || BoundingBox.class != o.getClass()) return false;

    BoundingBox that = (BoundingBox) o;

    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
    if (Double.compare(that.minLatitude, minLatitude) != 0) return false;
    if (Double.compare(that.minLongitude, minLongitude) != 0) return false;
    if (Double.compare(that.maxLatitude, maxLatitude) != 0) return false;
    if (Double.compare(that.maxLongitude, maxLongitude) != 0) return false;

    return true;
  }

  @Override
	public double getEast() {
		return maxLongitude;
	}

  @Override
  public int hashCode() {
    // Mixes the bit pattern of each double with the usual 31 multiplier. It agrees with equals,
    // because doubleToLongBits follows the same equality that Double.compare uses.
    long temp;
    temp = Double.doubleToLongBits(minLatitude);
    int result = (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(minLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxLatitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
	public double getWest() {
		return minLongitude;
	}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the reads in the Parcel constructor below.
    dest.writeDouble(this.minLatitude);
    dest.writeDouble(this.minLongitude);
    dest.writeDouble(this.maxLatitude);
    dest.writeDouble(this.maxLongitude);
  }

  protected BoundingBox(Parcel in) {
    this.minLatitude = in.readDouble();
    this.minLongitude = in.readDouble();
    this.maxLatitude = in.readDouble();
    this.maxLongitude = in.readDouble();
  }

  /**
   * Parcelable creator that rebuilds instances through the protected Parcel constructor.
   */
  public static final Creator<BoundingBox> CREATOR = new Creator<BoundingBox>() {
    @Override
    public BoundingBox createFromParcel(Parcel source) {
      return new BoundingBox(source);
    }

    @Override
    public BoundingBox[] newArray(int size) {
      return new BoundingBox[size];
    }
  };
}
