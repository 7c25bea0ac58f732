/*
 * Carries one POI click as plain values across a local broadcast: the writer puts each field under
 * a prefixed extra key, and the reader rebuilds an instance from those same keys.
 * getPoiClickedIntent builds that broadcast for a click that did not come from the engine.
 */
package com.selvimex.core.android.map.myvr.model;

import android.content.Intent;

/**
 * A click on a map POI, as the engine's poiClicked callback reports it. It travels in the
 * POI_CLICK local broadcast.
 */
public class PoiClickOptions {
	public static final String ACTION_POI_CLICK = "com.selvimex.core.android.map.myvr.POI_CLICK";
	/**
	 * Put in front of every extra key so these extras cannot clash with other extras on the
	 * Intent; write and read must join it to identical suffixes.
	 */
	private static final String PREFIX = "com.selvimex.core.android.map.myvr.PoiClickOptions.";

	private final boolean cluster;
	private final String data;
	private final String group;
	private final int id;
	private final String name;
	private final int state;
	private final Double latitude;
	private final Double longitude;

	public PoiClickOptions(boolean cluster, String data, String group, int id, String name, int state, Double latitude, Double longitude) {
		this.cluster = cluster;
		this.data = data;
		this.group = group;
		this.id = id;
		this.name = name;
		this.state = state;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static void writePoiClickOptionsToIntent(Intent intent, PoiClickOptions options) {
		intent.putExtra(PREFIX + "cluster", options.cluster);
		intent.putExtra(PREFIX + "data", options.data);
		intent.putExtra(PREFIX + "group", options.group);
		intent.putExtra(PREFIX + "id", options.id);
		intent.putExtra(PREFIX + "name", options.name);
		intent.putExtra(PREFIX + "state", options.state);
		// Latitude and longitude are boxed Doubles, so Java picks the Serializable overload of
		// putExtra, which also lets a null coordinate be stored.
		intent.putExtra(PREFIX + "latitude", options.latitude);
		intent.putExtra(PREFIX + "longitude", options.longitude);
	}

	public static PoiClickOptions readPoiOptionsFromIntent(Intent intent) {
		// Missing primitives fall back to false and 0, and strings and coordinates to null; the
		// Double casts match the Serializable writes.
		return new PoiClickOptions(intent.getBooleanExtra(PREFIX + "cluster", false), intent.getStringExtra(PREFIX + "data"),
				intent.getStringExtra(PREFIX + "group"), intent.getIntExtra(PREFIX + "id", 0), intent.getStringExtra(PREFIX + "name"),
				intent.getIntExtra(PREFIX + "state", 0), (Double) intent.getSerializableExtra(PREFIX + "latitude"),
				(Double) intent.getSerializableExtra(PREFIX + "longitude"));
	}

	/** The POI_CLICK broadcast for the POI of a record in a group, as if it had been tapped. */
	public static Intent getPoiClickedIntent(String data, String group) {
		Intent intent = new Intent(ACTION_POI_CLICK);
		// Only data and group carry meaning; id and state are 0, and name and coordinates are
		// null.
		writePoiClickOptionsToIntent(intent, new PoiClickOptions(false, data, group, 0, null, 0, null, null));
		return intent;
	}

	public boolean isCluster() { return cluster; }
	public String getData() { return data; }
	public String getGroup() { return group; }
	public int getId() { return id; }
	public String getName() { return name; }
	public int getState() { return state; }
	public Double getLatitude() { return latitude; }
	public Double getLongitude() { return longitude; }
}
