package com.selvimex.core.android.map.myvr.commands;

import android.os.AsyncTask;

import com.selvimex.core.android.generic.TilePoint;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtils;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.util.ObjectMapperHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GeographicCoordinateBuilder {

	/**
	 * Gets either a parsed waypoint or the exception that stopped parsing; on failure the waypoint
	 * is null.
	 */
	public static interface WaypointCallback {
        void onWaypointResult(Waypoint result, Exception exception);
    }

    public static class GeographicCoordinateConversionException extends Exception {
		private static final long serialVersionUID = -3922957849851307348L;
	}

	/**
	 * Creates the map command for conversion of screen pixel position to geographic coordinates.
	 * @param screenX a {@code int} containing the screen pixel position x-coordinate.
	 * @param screenY a {@code int} containing the screen pixel position y-coordinate.
	 * @return an instance of {@link Map}, a wrapped command for for conversion of screen pixel position to 
	 * map coordinates.
	 */
	private Map<String, Object> buildScreenPositionArgs(int screenX, int screenY) {
		Map<String, Object> positionArgs = new HashMap<>();
		positionArgs.put("x", screenX);
		positionArgs.put("y", screenY);

		Map<String, Object> screenPosition = new HashMap<>();
		screenPosition.put("getPositionForScreenCoordinate", positionArgs);
		Map<String, Object> screenPositionCommand = MyvrUtils.wrapQuery(screenPosition);
		return screenPositionCommand;
	}

	/**
	 * Creates the map command for conversion of map coordinates to screen position.
	 * @param latitude a {@code double} representing the latitude component of the map coordinate.
	 * @param longitude a {@code double} representing the longitude component of the map coordinate.
	 * @return an instance of {@link Map}, a wrapped command for for conversion of map coordinates to 
	 * screen position.
	 */
	private Map<String, Object> buildScreenCoordinateArgs(double latitude, double longitude) {

		Map<String, Object> screenCoordinateArgs = new HashMap<>();
		screenCoordinateArgs.put("latitude", latitude);
		screenCoordinateArgs.put("longitude", longitude);
		screenCoordinateArgs.put("height", 0);

		Map<String, Object> screenCoordinateCommandArgs = new HashMap<>();
		screenCoordinateCommandArgs.put("getScreenCoordinateForPosition", screenCoordinateArgs);
		Map<String, Object> screenCoordinateCommand = MyvrUtils.wrapQuery(screenCoordinateCommandArgs);
		return screenCoordinateCommand;
	}

	/**
	 * Sends a command to the MYVR and returns the result of the action if any.
	 * @param layerId a {@code int} containing the target layer id. 
	 * @param myvrMapView an instance of {@link MyvrMapView}.
	 * @param commandArguments a {@link Map} instance containing the map command and associated parameters.
	 * @return a {@code String} containing the JSON result returned by the map view.
	 */
	private String executeCommand(int layerId, MyvrMapView myvrMapView, Map<String, Object> commandArguments) {

		String json = MyvrUtils.toJson(commandArguments);
		String executedRequestKey = myvrMapView.executeOrQueue(layerId, json);

		// Null from executeOrQueue becomes an exception, while a non-null empty string is passed
		// through to the callers.
		if (executedRequestKey == null)
			throw new IllegalStateException("execute Key was null. composite: " + layerId);

		return executedRequestKey;

	} 

	/**
	 * Returns null without sending anything while the map is not ready.
	 */
	private String fetchScreenPositionJson(MyvrMapView myvrMapView, int layerId, int screenX, int screenY) {
		if (myvrMapView.isMapReady() == false)
			return null;

		Map<String, Object> screenPositionArgs = buildScreenPositionArgs(screenX, screenY);
		final String executeKey = executeCommand(layerId, myvrMapView, screenPositionArgs);
		return executeKey;
	}

	private String fetchScreenCoordinateJson(MyvrMapView myvrMapView, int layerId, double latitude, double longitude) {
		if (myvrMapView.isMapReady() == false)
			return null;

		Map<String, Object> screenCoordinateArgs = buildScreenCoordinateArgs(latitude, longitude);
		final String executeKey = executeCommand(layerId, myvrMapView, screenCoordinateArgs);
		return executeKey;
	}

	/**
	 * Synchronously get the {@link Waypoint} at a specific coordinate (x, y position on screen).
	 */
	public Waypoint getWaypointAtScreenPosition(MyvrMapView myvrMapView, int layerId, int screenX, int screenY) {

		String executeKey = fetchScreenPositionJson(myvrMapView, layerId, screenX, screenY);

		// Covers both map-not-ready (null) and an empty result.
		if (StringUtils.isEmpty(executeKey)) return null;

		Waypoint screenPositionResult = null;
		try {
			// A parse failure is swallowed and gives null, so null cannot tell a bad result from
			// no result.
			screenPositionResult = ObjectMapperHolder.getMapper().readValue(executeKey, Waypoint.class);
		} catch (IOException e) {
			// eat exception and handle by returning null
			e.getMessage();
		}
		return screenPositionResult;
	}

	/**
	 * Asynchronously get the {@link Waypoint} at a specific coordinate (x, y position on screen).
	 */
	public void requestWaypointAtScreenPosition(MyvrMapView myvrMapView, int layerId, int screenX, int screenY, WaypointCallback callback) {
		String executeKey = fetchScreenPositionJson(myvrMapView, layerId, screenX, screenY);

		// Returns without calling the callback, so a caller waiting on it gets nothing when the
		// map isn't ready.
		if (StringUtils.isEmpty(executeKey)) return;

		// Each task keeps the callback that was set when it was created.
		this.callback = callback;
		new WaypointFetchTask().execute(executeKey);
	}

	/*
	 * Asynchronously get the {@link Waypoint} at a specific coordinate (x, y position on screen), using layer id -1.
	 */
	public void requestWaypoint(MyvrMapView myvrMapView, int screenX, int screenY, WaypointCallback callback) {
		// Uses -1 as the layer id, which, not being -66, still differs from the sentinel but is
		// passed to executeOrQueue as the target.
		requestWaypointAtScreenPosition(myvrMapView, -1, screenX, screenY, callback);
	}

	private WaypointCallback callback; 

	public class WaypointFetchTask extends AsyncTask<String, Void, Waypoint> {

		private Exception exception;

		private final WaypointCallback callback = GeographicCoordinateBuilder.this.callback;

		@Override
		protected Waypoint doInBackground(String... executeKeys) {
			Waypoint screenPositionResult = null;
			try {
				screenPositionResult = ObjectMapperHolder.getMapper().readValue(executeKeys[0], Waypoint.class);
			} catch (IOException e) {
				this.exception = e;
			}

			return screenPositionResult;
		}

		@Override
		protected void onPostExecute(Waypoint waypoint) {
			// Runs on the UI thread once parsing is done, receiving null and the stored exception
			// if parsing failed.
			callback.onWaypointResult(waypoint, exception);
		}

	}

	/**
	 * Despite the name, this converts a geographic position to a screen coordinate, reading the
	 * result as a TilePoint, and returns null when not ready or unparsable.
	 */
	public TilePoint getPositionFromScreenCoordinates(MyvrMapView myvrMapView, int layerId, double latitude, double longitude) {

		String executeKey = fetchScreenCoordinateJson(myvrMapView, layerId, latitude, longitude);

		if (StringUtils.isEmpty(executeKey)) return null;

		TilePoint screenCoordinateResult = null;
		try {
			screenCoordinateResult = ObjectMapperHolder.getMapper().readValue(executeKey, TilePoint.class);
		} catch (IOException e) {
			// eat exception and handle by returning null
			e.getMessage();
		}
		return screenCoordinateResult;
	}
}
