/*
 * Holds the time for a route search and whether it is a departure or an arrival time, and carries
 * both through Intents and Bundles under fixed keys. A stored time of 0 means "now" and is turned
 * into the current clock time on each getTimeMillis call. The write methods store the raw 0, so
 * "now" stays "now" after a round trip.
 */
package com.selvimex.core.android.routesearch.prefs;

import android.content.Intent;
import android.os.Bundle;

import com.selvimex.core.android.util.DateUtil;

import java.util.Date;

/**
 * Immutable class for encapsulating a user selection of date and time for a searching a route.
 */
public class DateTimeSelection {
	private static final String TIME_KEY = "com.selvimex.core.android.routesearch.DateAndTimePickerFragmentTimeKey";
	private static final String IS_DEPARTURE_KEY = "com.selvimex.core.android.routesearch.DateAndTimePickerFragmentIsDepartureKey";

	private long timeMillis;
	private boolean isDeparture;

	public static DateTimeSelection fromIntent(Intent intent) {
		return new DateTimeSelection(
					intent.getLongExtra(
							TIME_KEY,
							0), // timeMillis=0 means "now"
					intent.getBooleanExtra(
							IS_DEPARTURE_KEY,
							true));
	}
	
	/**
	 * Missing keys read as the Bundle defaults, 0 and false. fromIntent instead defaults to
	 * departure.
	 */
	public static DateTimeSelection fromBundle(Bundle bundle) {
		return new DateTimeSelection(
					bundle.getLong(TIME_KEY),
					bundle.getBoolean(IS_DEPARTURE_KEY));
	}

	public DateTimeSelection(boolean isDepartureSelected) {
		this(0, isDepartureSelected);
	}

	public DateTimeSelection(long timeMillis, boolean isDeparture) {
		this.timeMillis = timeMillis;
		this.isDeparture = isDeparture;
	}
	
	public long getTimeMillis() {
		if (isNow()) return System.currentTimeMillis();
		return timeMillis;
	}
	
	public Date getDate() {
		return new Date(getTimeMillis());
	}
	
	public boolean isDepartureSelected() {
		return isDeparture;
	}
	
	/**
	 * Compares the resolved dates with DateUtil.isSameMinute, so a "now" selection is compared by
	 * the clock time at the moment of the call.
	 */
	public boolean isSameAs(DateTimeSelection other) {
		return DateUtil.isSameMinute(getDate(), other.getDate())
				&& isDepartureSelected() == other.isDepartureSelected();
	}
	
	public boolean isNow() {
		return timeMillis == 0;
	}
	
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		writeToBundle(bundle);
		return bundle;
	}
	
	public Bundle writeToBundle(Bundle bundle) {
		bundle.putLong(TIME_KEY, timeMillis);
		bundle.putBoolean(IS_DEPARTURE_KEY, isDeparture);
		return bundle;
	}
	
	public void writeToIntent(Intent intent) {
		intent.putExtra(TIME_KEY, timeMillis);
		intent.putExtra(IS_DEPARTURE_KEY, isDeparture);
	}
}
