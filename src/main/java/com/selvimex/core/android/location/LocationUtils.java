/*
 * Static helpers for location work: choosing between two fixes by age and accuracy, checking
 * freshness and validity, computing bearings, and formatting coordinates and distances as text.
 * Validity means non-null with both coordinates more than 1e-7 away from zero, so a point at
 * exactly 0,0 counts as missing. getBestLocation and hasRecentLocation are what
 * AndroidLocationProvider uses to merge its GPS and network fixes.
 */
package com.selvimex.core.android.location;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.util.LocationUtil;

import app.resources.StringIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocationUtils {

	private static DecimalFormat coordFormat;

	static {
		// Shared pattern for the minutes part in formatDms, forced to a dot separator so the
		// output does not depend on the device locale.
		coordFormat = new DecimalFormat("00.000");
	
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
		otherSymbols.setDecimalSeparator('.');
		
		coordFormat.setDecimalFormatSymbols(otherSymbols);
	}
	
	public static class GeoBox {
		public double lat1;
		public double lon1;
		public double lat2;
		public double lon2;
	}
	
	/**
	 * Milliseconds since the fix was taken, by the wall clock; a fix stamped in the future gives a
	 * negative age.
	 */
	public static long getAge(Location loc) {
		long locationTime = loc.getTime();
		long currentTimestamp = System.currentTimeMillis();

		return currentTimestamp - locationTime;
	}

	public static long getTimeDifference(Location loc1, Location loc2) {
		long locationTime1 = loc1.getTime();
		long locationTime2 = loc2.getTime();

		return Math.abs(locationTime1 - locationTime2);
	}

	public static String formatCoordinate(double coordinate, int outputType) {

		// Both latitude and longitude must lie in -180..180, and NaN is rejected too.
		if (coordinate < -180.0 || coordinate > 180.0 || Double.isNaN(coordinate)) {
			throw new IllegalArgumentException("coordinate=" + coordinate);
		}

		if (outputType != OUTPUT_TYPE_DEGREES && outputType != OUTPUT_TYPE_SECONDS
				&& outputType != OUTPUT_TYPE_MINUTES) {
			throw new IllegalArgumentException("outputType=" + outputType);
		}

		StringBuilder sb = new StringBuilder();

		if (coordinate < 0.0) {

			sb.append('-');
			coordinate = -coordinate;
		}

		// Locale.US keeps the decimal separator a dot; the pattern allows up to five decimals and
		// drops trailing zeros.
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
		df.applyPattern(DDDDD);

		// Example: -12.5125 in minutes mode gives "-12:30.75". In seconds mode, 0.5125*60 = 30.75
		// gives "30:", then 0.75*60 = 45, so the result is "-12:30:45". Degrees mode gives
		// "-12.5125".
		if (outputType == OUTPUT_TYPE_MINUTES || outputType == OUTPUT_TYPE_SECONDS) {

			int degrees = (int) Math.floor(coordinate);
			sb.append(degrees);
			sb.append(':');
			coordinate -= degrees;
			coordinate *= 60.0;

			if (outputType == OUTPUT_TYPE_SECONDS) {

				int minutes = (int) Math.floor(coordinate);
				sb.append(minutes);
				sb.append(':');
				coordinate -= minutes;
				coordinate *= 60.0;
			}
		}

		sb.append(df.format(coordinate));

		return sb.toString();
	}

	public static boolean isSameCoordinate(double latitude1, double longitude1, double latitude2, double longitude2) {
		return isApproxEqual(latitude1, latitude2) && isApproxEqual(longitude1, longitude2);
	}

	public static String formatDms(Double coordinate) {
		// Example: -12.5 formats as "-12:30", and the minutes 30 are reformatted with coordFormat,
		// giving "-12°30.000'".
		String dmString = formatCoordinate(coordinate, OUTPUT_TYPE_MINUTES);

		String[] parts = dmString.split(":");
		Float float1 = Float.parseFloat(parts[1].replaceFirst("[,\\.]", "."));

		return String.format("%s°%s'", parts[0], coordFormat.format(float1));
	}

	private static boolean isApproxEqual(double value1, double value2) {
		// Relative check: the values count as equal when they differ by less than one part in ten
		// million of the second value.
		return (Math.abs((value1 / value2) - 1.0) < 0.0000001);
	}

	public static double bearing(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
		final double fromLatitudeRad = toRadians(fromLatitude);
		final double fromLongitudeRad = toRadians(fromLongitude);
		final double toLatitudeRad = toRadians(toLatitude);
		final double toLongitudeRad = toRadians(toLongitude);
		final double deltaLongitude = toLongitudeRad - fromLongitudeRad;
		// Initial great-circle bearing. atan2 yields -180..180 degrees, which normalizeDegrees
		// maps to 0..360; for example, from 0,0 to 0,1 gives 90, and to 0,-1 gives 270.
		final double bearing = Math.atan2(Math.sin(deltaLongitude) * Math.cos(toLatitudeRad),
				Math.cos(fromLatitudeRad) * Math.sin(toLatitudeRad) - Math.sin(fromLatitudeRad) * Math.cos(toLatitudeRad) * Math.cos(deltaLongitude));
		return normalizeDegrees(toDegrees(bearing));
	}

	/**
	 * A null argument returns the other one, so two nulls give null.
	 */
	public static Location getBestLocation(Location loc1, Location loc2) {
		Location bestLocation;

		if (loc1 == null) {
			return loc2;
		}

		if (loc2 == null) {
			return loc1;
		}

		bestLocation = getNewer(loc1, loc2);

		// only differentiate accuracy, when time of measurement is almost the
		// same
		if ((getTimeDifference(loc1, loc2) < 60 * 1000)) {
			// Example: fixes 30 s apart with accuracy 5 m and 20 m give the 5 m one even if it is
			// older; at 90 s apart the newer one wins regardless of accuracy.
			bestLocation = getMoreAccurate(loc1, loc2);
		}

		CoreLog.debug(TAG, "best location provider: " + bestLocation.getProvider());

		return bestLocation;
	}

	public static String formatDistance(Location fromLocation, Location toLocation) {
		final int format;

		// Returns null when LocationUtil rejects either location.
		if (!LocationUtil.isValidLocation(fromLocation) || !LocationUtil.isValidLocation(toLocation)) {
			return null;
		}

		Context ctx = CoreApplication.getAppContext();

		float distanceInMeters = fromLocation.distanceTo(toLocation);

		// Example: 850 m uses the meters format. 2500 m becomes 2.5, and 25 % 10 = 5 picks one
		// decimal. 3040 m becomes 3.04, and 30 % 10 = 0 picks no decimal.
		if (distanceInMeters < 1000) {

			format = StringIds.meters_no_decimal;

		} else {

			distanceInMeters = distanceInMeters / 1000;

			if ((int) (distanceInMeters * 10) % 10 == 0) {

				format = StringIds.kilometers_no_decimal;

			} else {

				format = StringIds.kilometers_one_decimal;
			}
		}

		return String.format(ctx.getString(format), distanceInMeters);
	}

	public static boolean isRecent(Location loc) {
		final long recentLimit = 1000 * 60 * 15; // 15 minutes

		return loc != null && (LocationUtils.getAge(loc) < recentLimit);
	}

	public static boolean isLocationEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int locationMode = 0;
			try {
				// If the setting is missing, locationMode stays 0, which is LOCATION_MODE_OFF, so
				// location counts as disabled.
				locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}

			return locationMode != Settings.Secure.LOCATION_MODE_OFF;
		} else {
			String locationProviders = Settings.Secure.getString(context.getContentResolver(),
																 Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// Before KitKat, any non-empty list of allowed providers counts as enabled.
			return !TextUtils.isEmpty(locationProviders);
		}
	}

	public static boolean isSameLocation(Location loc1, Location loc2) {
		if (loc1 == null || loc2 == null) {
			// Two nulls count as the same location; a single null never matches.
			return loc1 == loc2;
		}

		// Exact comparison that includes accuracy, so equal coordinates with different accuracy
		// count as different locations.
		return (loc1.getLatitude() == loc2.getLatitude() && loc1.getLongitude() == loc2.getLongitude() && loc1
				.getAccuracy() == loc2.getAccuracy());
	}

	public static boolean isValidCoordinate(Coordinate coordinate) {
		return coordinate != null && isNonZero(coordinate.getLatitude()) && isNonZero(coordinate.getLongitude());
	}

	public static boolean isValidLocation(Location location) {
		return location != null && isNonZero(location.getLatitude()) && isNonZero(location.getLongitude());
	}

	public static boolean isValidWaypoint(Waypoint waypoint) {
		return waypoint != null && isNonZero(waypoint.getLatitude()) && isNonZero(waypoint.getLongitude());
	}

	public static boolean isValidDetailLocation(com.selvimex.core.android.searchapi.generic.model.detail.Location location) {
		return location != null && isNonZero(location.getLatitude()) && isNonZero(location.getLongitude());
	}

	public static boolean isValidLocationRealm(LocationRealm location) {
		return location != null && isNonZero(location.getLatitude()) && isNonZero(location
				.getLongitude());
	}

	public static Location getMoreAccurate(Location loc1, Location loc2) {
		// A lower accuracy value means a tighter radius; on a tie loc2 is returned.
		return loc1.getAccuracy() < loc2.getAccuracy() ? loc1 : loc2;
	}

	public static Location createLocation(double lat, double lng) {
		final Location location = new Location("");

		location.setLatitude(lat);
		location.setLongitude(lng);

		return location;
	}

	public static Location getNewer(Location loc1, Location loc2) {
		// On equal times loc2 is returned.
		return loc1.getTime() > loc2.getTime() ? loc1 : loc2;
	}

	public static boolean hasRecentLocation(Location loc1, Location loc2) {
		return isRecent(loc1) || isRecent(loc2);
	}

	public static double normalizeDegrees(double value) {
		// Works for inputs above -360; for example, -90 becomes 270 and 450 becomes 90.
		return (value + 360) % 360;
	}

	public static double toRadians(double degrees) {
		return degrees * (Math.PI / 180);
	}

	public static double toDegrees(double radians) {
		return radians * (180 / Math.PI);
	}
	
	/**
	 * Tolerance of 1e-7 degrees, so tiny rounding noise around 0 is treated as zero.
	 */
	public static boolean isNonZero(double value) {
		return (value > 0.0000001 || value < -0.0000001);
	}
	
	/**
	 * Output modes for formatCoordinate; only these three values pass its check.
	 */
	private static final int OUTPUT_TYPE_DEGREES = 0;
	private static final int OUTPUT_TYPE_MINUTES = 1;
	private static final int OUTPUT_TYPE_SECONDS = 2;
	private static final String DDDDD = "###.#####";

	private static final String TAG = "CORE_LOCATION_UTILS";
}
