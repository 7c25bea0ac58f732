/*
 * Holds a latitude/longitude box that ORMLite stores in the "bounding_box" table and Jackson maps
 * to the "aabb-*" JSON keys. A box can be built from two Locations, from a StructuredBBox, or from
 * a Bundle written by addToBundle. The two offset methods grow or shrink it by percentages of its
 * own height or width. Only the four bounds travel through Bundles, clone and isBoundariesSame;
 * id, time and the jump-animation flag stay behind.
 */
package com.selvimex.core.android.map.myvr.model;

import android.location.Location;
import android.os.Bundle;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.getapi.model.StructuredBBox;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * A helper class for having the four boundary values in one place.
 */
@DatabaseTable(daoClass = AndroidBaseDaoImpl.class, tableName = "bounding_box")
public class DisplayBoundingBox {

	/**
	 * Primary-key column name, shared by the annotation on id below.
	 */
	public static final String ID_FIELD_NAME = "id";

	/**
	 * The column-name constants and Bundle-key constants come in pairs: the columns are used in
	 * the field annotations, and the keys are used by addToBundle and createFromBundle.
	 */
	public static final String MAX_LAT_COLUMN_NAME = "max_lat";

	public final static String MAX_LATITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MaxLatitudeBundleKey";

	public static final String MAX_LONG_COLUMN_NAME = "max_long";

	public final static String MAX_LONGITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MaxLongitudeBundleKey";

	public static final String MIN_LAT_COLUMN_NAME = "min_lat";

	public final static String MIN_LATITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MinLatitudeBundleKey";

	public static final String MIN_LONG_COLUMN_NAME = "min_long";

	public final static String MIN_LONGITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MinLongitudeBundleKey";

	/**
	 * Primary key that ORMLite requires, since id = true, and that JsonIgnore keeps out of JSON;
	 * it is never set by the constructors, so callers must call setId before storing.
	 */
	@DatabaseField(columnName = ID_FIELD_NAME, id = true)
	@JsonIgnore
	private int id;

	@DatabaseField(columnName = MAX_LAT_COLUMN_NAME)
	@JsonProperty("aabb-max-latitude")
	private double mMaxLatitude;

	@DatabaseField(columnName = MAX_LONG_COLUMN_NAME)
	@JsonProperty("aabb-max-longitude")
	private double mMaxLongitude;

	@DatabaseField(columnName = MIN_LAT_COLUMN_NAME)
	@JsonProperty("aabb-min-latitude")
	private double mMinLatitude;

	@DatabaseField(columnName = MIN_LONG_COLUMN_NAME)
	@JsonProperty("aabb-min-longitude")
	private double mMinLongitude;

	/**
	 * JSON only; it has no DatabaseField, so it is not stored in the table and is lost on a
	 * database round trip.
	 */
	@JsonProperty("use-jump-animation")
	private boolean mUseJumpAnimation;

	/**
	 * Neither stored in the table nor copied by clone or Bundle transfer.
	 */
	private int time;

	public DisplayBoundingBox() {
	}

	/**
	 * The min corner comes from minLocation and the max corner from maxLocation as given; nothing
	 * reorders them, so swapped arguments give a box with min greater than max.
	 */
	public DisplayBoundingBox(final Location minLocation, final Location maxLocation) {
		mMinLatitude = minLocation.getLatitude();
		mMinLongitude = minLocation.getLongitude();
		mMaxLatitude = maxLocation.getLatitude();
		mMaxLongitude = maxLocation.getLongitude();
	}

	/**
	 * Search-API boxes are in x/y order, so Y maps to latitude and X maps to longitude.
	 */
	public DisplayBoundingBox(final StructuredBBox fromSearchApiBox) {
		mMinLatitude = fromSearchApiBox.getMinY();
		mMinLongitude = fromSearchApiBox.getMinX();
		mMaxLatitude = fromSearchApiBox.getMaxY();
		mMaxLongitude = fromSearchApiBox.getMaxX();

	}

	/**
	 * Bundle.getDouble returns 0.0 for a missing key, so a Bundle that was not filled by
	 * addToBundle yields zero bounds instead of an error.
	 */
	public static DisplayBoundingBox createFromBundle(final Bundle from) {
		final DisplayBoundingBox box = new DisplayBoundingBox();
		box.setMinLatitude(from.getDouble(MIN_LATITUDE_TYPE_BUNDLE_KEY));
		box.setMinLongitude(from.getDouble(MIN_LONGITUDE_TYPE_BUNDLE_KEY));
		box.setMaxLatitude(from.getDouble(MAX_LATITUDE_TYPE_BUNDLE_KEY));
		box.setMaxLongitude(from.getDouble(MAX_LONGITUDE_TYPE_BUNDLE_KEY));
		return box;
	}

	/**
	 * Use this to adjust the maxlat and minlat by a percentage of the height.
	 * 
	 * @param factorOfUp
	 * @param factorOfDown
	 */
	public void addOffsetToLatitude(final double factorOfUp, final double factorOfDown) {
		// The height is read once before either bound moves, so both offsets scale from the
		// original height. Example: min 10, max 20, up 10, down 20 gives max 21 and min 8.
		final double heightDelta = getHeight();
		double newLat = getMaxLatitude() + factorOfUp * heightDelta / 100;
		setMaxLatitude(newLat);
		newLat = getMinLatitude() - factorOfDown * heightDelta / 100;
		setMinLatitude(newLat);
	}

	/**
	 * Use this to adjust the maxLon and minLon by a percentage of the width.
	 * 
	 * @param factorOfLeft
	 * @param factorOfRight
	 */
	public void addOffsetToLongitude(final double factorOfLeft, final double factorOfRight) {
		// The width is captured first, as in the latitude version; right widens the max and left
		// widens the min. Example: min 0, max 50, left 10, right 10 gives min -5 and max 55.
		// Negative factors shrink the box.
		final double widthDelta = getWidth();
		double newLong = getMaxLongitude() + factorOfRight * widthDelta / 100;
		setMaxLongitude(newLong);
		newLong = getMinLongitude() - factorOfLeft * widthDelta / 100;
		setMinLongitude(newLong);
	}

	public void addToBundle(final Bundle into) {
		into.putDouble(MIN_LATITUDE_TYPE_BUNDLE_KEY, getMinLatitude());
		into.putDouble(MIN_LONGITUDE_TYPE_BUNDLE_KEY, getMinLongitude());
		into.putDouble(MAX_LATITUDE_TYPE_BUNDLE_KEY, getMaxLatitude());
		into.putDouble(MAX_LONGITUDE_TYPE_BUNDLE_KEY, getMaxLongitude());
	}

	/**
	 * Copies only the four bounds; id, time and the jump-animation flag keep their defaults in the
	 * copy.
	 */
	@Override
	public DisplayBoundingBox clone() {
		final DisplayBoundingBox clone = new DisplayBoundingBox();
		clone.setMinLatitude(getMinLatitude());
		clone.setMinLongitude(getMinLongitude());
		clone.setMaxLatitude(getMaxLatitude());
		clone.setMaxLongitude(getMaxLongitude());
		return clone;
	}

	public Bundle createBundle() {
		final Bundle bundle = new Bundle();
		addToBundle(bundle);
		return bundle;
	}

	/**
	 * This is a plain difference, so it is negative when the min latitude exceeds the max
	 * latitude; getWidth works the same way for longitude.
	 */
	public double getHeight() {
		return getMaxLatitude() - getMinLatitude();
	}

	public int getId() {
		return id;
	}

	public double getMaxLatitude() {
		return mMaxLatitude;
	}

	public double getMaxLongitude() {
		return mMaxLongitude;
	}

	public double getMinLatitude() {
		return mMinLatitude;
	}

	public double getMinLongitude() {
		return mMinLongitude;
	}

	public int getTime() {
		return time;
	}

	public boolean getUseJumpAnimation() {
		return mUseJumpAnimation;
	}

	public double getWidth() {
		return getMaxLongitude() - getMinLongitude();
	}

	/*
	 * Returns true if this bouding box and the box passed in have the same boundaries. Comparision done by value
	 */
	public boolean isBoundariesSame(final DisplayBoundingBox boxToCompare) {
		if (boxToCompare == null) {
			return false;
		}
		final EqualsBuilder equalsBuilder = new EqualsBuilder();
		// EqualsBuilder compares doubles by their bit patterns, so two NaN values count as equal
		// while 0.0 and -0.0 do not; there is no tolerance for rounding.
		equalsBuilder.append(boxToCompare.getMinLatitude(), mMinLatitude)
				.append(boxToCompare.getMinLongitude(), mMinLongitude).append(boxToCompare.getMaxLatitude(), mMaxLatitude)
				.append(boxToCompare.getMaxLongitude(), mMaxLongitude).isEquals();
		return equalsBuilder.isEquals();
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setMaxLatitude(final double maxLatitude) {
		mMaxLatitude = maxLatitude;
	}

	public void setMaxLongitude(final double maxLongitude) {
		mMaxLongitude = maxLongitude;
	}

	public void setMinLatitude(final double minLatitude) {
		mMinLatitude = minLatitude;
	}

	public void setMinLongitude(final double minLongitude) {
		mMinLongitude = minLongitude;
	}

	public void setTime(final int time) {
		this.time = time;
	}

	public void setUseJumpAnimation(final boolean useJumpAnimation) {
		mUseJumpAnimation = useJumpAnimation;
	}

	@Override
	public String toString() {
		// Prints only the bounds, for logging.
		return "minLat: " + mMinLatitude + " minLon: " + mMinLongitude + " maxLat: " + mMaxLatitude + " maxLon: "
				+ mMaxLongitude;
	}

}
