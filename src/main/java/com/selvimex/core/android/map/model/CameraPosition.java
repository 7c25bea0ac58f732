/*
 * Snapshot of the map camera held as a MapState: bounds, center and an integer zoom level. The
 * factories take the bounds and the z value from CameraPositionChangeOptions, with the center
 * either supplied or wrapped from the options' Android location. It is parcelled as bounds, then
 * center, then level.
 */
package com.selvimex.core.android.map.model;

import android.os.Parcel;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapBounds;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;

public class CameraPosition implements MapState {

	private MapBounds boundingBox;
	private GeoPoint center;
	private int zLevel;

	/**
	 * Wraps the options' Android center in a LocationPoint, so the center reads that Location
	 * live.
	 */
	public static CameraPosition fromCameraOptions(CameraPositionChangeOptions cameraOptions) {
		return fromOptionsAndCenter(cameraOptions,
				new LocationPoint(cameraOptions.getCenterAndroid()));
	}

	public static CameraPosition fromOptionsAndCenter(
			CameraPositionChangeOptions cameraOptions, GeoPoint center) {
		MapBounds boundingBox = cameraOptions.getBoundingBox();
		// The cast truncates toward zero, so z 14.7 becomes level 14. This level is what getZoom
		// returns.
		int zLevel = (int) cameraOptions.getZ();
		double scale = cameraOptions.getZoom();
		return new CameraPosition(boundingBox, center, zLevel, scale);
	}

	/**
	 * Only a center is known here: bounds are null and the level is -1, so getBounds callers must
	 * handle null.
	 */
	public static MapState fromCenter(GeoPoint center) {
		return new CameraPosition(null, center, -1, -1);
	}

	public CameraPosition(MapBounds boundingBox, GeoPoint center, int zLevel, double scale) {
		this.boundingBox = boundingBox;
		this.center = center;
		this.zLevel = zLevel;
	}

	public CameraPosition(MapBounds boundingBox, GeoPoint center, int zLevel) {
		this(boundingBox, center, zLevel, -1);
	}

  @Override
	public MapBounds getBounds() {
		return boundingBox;
	}

  @Override
	public GeoPoint getCenter() {
		return center;
	}

  @Override
	public int getZoom() {
		return zLevel;
	}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // zLevel is parcelled after the bounds and center.
    dest.writeParcelable(this.boundingBox, flags);
    dest.writeParcelable(this.center, flags);
    dest.writeInt(this.zLevel);
  }

  protected CameraPosition(Parcel in) {
    // Reads in the same order that writeToParcel writes: bounds, center, level.
    this.boundingBox = in.readParcelable(MapBounds.class.getClassLoader());
    this.center = in.readParcelable(GeoPoint.class.getClassLoader());
    this.zLevel = in.readInt();
  }

  public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
    @Override
    public CameraPosition createFromParcel(Parcel source) {
      return new CameraPosition(source);
    }

    @Override
    public CameraPosition[] newArray(int size) {
      return new CameraPosition[size];
    }
  };
}
