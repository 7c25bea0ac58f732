/*
 * Turns camera positions and display bounding boxes into JSON command strings for the map view.
 * Position arguments are flat maps that go under a setPosition key and then through
 * MyvrUtils.wrapQuery and MyvrUtils.toJson, so those commands carry no layer id. Bounding-box
 * commands are nested by hand with id 1 inside executeOnLayer. They take their animation keys and
 * default durations from the AnimationType and are serialized with the shared mapper. Each method
 * is stateless, and the instance method forwards to the static JUMP variant.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.map.BoundingBoxBuilder;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MapViewJsonBuilder {

	public MapViewJsonBuilder(BoundingBoxBuilder boundingBoxBuilder) {
	}

	private static Map<String, Object> buildPositionArgs(double latitude, double longitude, int time, boolean cameraJumpAnimation) {
		Map<String, Object> wrappedPosition = new HashMap<>();
		wrappedPosition.put("longitude", longitude);
		wrappedPosition.put("latitude", latitude);
		wrappedPosition.put("time", time);
		wrappedPosition.put("use-jump-animation", cameraJumpAnimation);
		return wrappedPosition;
	}

	/**
	 * Optional keys are left out rather than written with a neutral value, e.g. lod -1 with linear
	 * false gives just longitude, latitude, time and use-jump-animation.
	 */
	private static Map<String, Object> buildPositionArgsWithLod(double latitude, double longitude, int time, int lod, boolean cameraJumpAnimation, boolean cameraLinearAnimation) {
		Map<String, Object> wrappedPosition = new HashMap<>();
		wrappedPosition.put("longitude", longitude);
		wrappedPosition.put("latitude", latitude);
		wrappedPosition.put("time", time);
		if (lod != -1) wrappedPosition.put("lod", lod);
		wrappedPosition.put("use-jump-animation", cameraJumpAnimation);
		if (cameraLinearAnimation) wrappedPosition.put("use-linear-animation", cameraLinearAnimation);
		return wrappedPosition;
	}

	/**
	 * The command always has use-jump-animation false, use-linear-animation true and no lod key,
	 * whatever jump flag is passed.
	 */
	public static String buildSetPositionJson(double latitude, double longitude, int time, boolean cameraJumpAnimation) {
		return wrapSetPositionCommand(buildPositionArgsWithLod(latitude, longitude, time, -1, false, true));
	}

	/**
	 * Both setPosition builders end here: the arguments land at executeOnLayer.query.setPosition,
	 * with no id key because wrapQuery passes the no-id marker.
	 */
	private static String wrapSetPositionCommand(Map<String, Object> wrappedPosition) {
		Map<String, Object> wrappedQuery = new HashMap<>();
		wrappedQuery.put("setPosition", wrappedPosition);
		return MyvrUtils.toJson(MyvrUtils.wrapQuery(wrappedQuery));
	}

	/**
	 * Unlike the -1 rule in buildPositionArgsWithLod, lod is written here even when it is -1, and
	 * no linear key is added.
	 */
	public static String buildSetPositionJsonWithLod(double latitude, double longitude, int time, int lod, boolean cameraJumpAnimation) {
		Map<String, Object> wrappedPosition = buildPositionArgs(latitude, longitude, time, cameraJumpAnimation);
		wrappedPosition.put("lod", lod);
		return wrapSetPositionCommand(wrappedPosition);
	}

	public static String buildBoundingBoxJson(DisplayBoundingBox displayBoundingBox, AnimationType animationType) {
		// Passing -1 makes LINEAR and JUMP fall back to their default durations.
		return buildBoundingBoxJsonWithTime(displayBoundingBox, animationType,-1);
	}

	public static String buildBoundingBoxJsonWithTime(DisplayBoundingBox displayBoundingBox, AnimationType animationType, int time) {
		Map<String, Object> setDisplayBoundingBox = new HashMap<>();

		Map<String, Object> executeOnLayerCommand = new HashMap<>();
		Map<String, Object> queryCommand = new HashMap<>();

		Map<String, Object> setDisplayBoundingBoxCommand = new HashMap<>();
		// The maps are linked before they are filled; HashMap holds references, so later puts on
		// setDisplayBoundingBoxCommand still appear in the output. The id sits inside
		// executeOnLayer here, not beside it as in wrapQueryWithId.
		setDisplayBoundingBox.put("executeOnLayer", executeOnLayerCommand);
		executeOnLayerCommand.put("id", 1);
		executeOnLayerCommand.put("query", queryCommand);
		queryCommand.put("setDisplayBoundingBox", setDisplayBoundingBoxCommand);

		// A null animationType throws NullPointerException here. NONE forces time 0 whatever was
		// passed, so only LINEAR and JUMP use the time argument.
		switch (animationType) {
            case NONE:
                setDisplayBoundingBoxCommand.put("time", 0);
                setDisplayBoundingBoxCommand.put("use-jump-animation", false);
                setDisplayBoundingBoxCommand.put("use-linear-animation", false);
                break;
            case LINEAR:
                setDisplayBoundingBoxCommand.put("use-jump-animation", false);
                setDisplayBoundingBoxCommand.put("use-linear-animation", true);
                // Any time of 0 or more is kept, while a negative time falls back: time -1 gives
                // 400, and time 0 stays 0.
                setDisplayBoundingBoxCommand.put("time", time > -1 ? time : 400);
                break;
            case JUMP:
                setDisplayBoundingBoxCommand.put("use-jump-animation", true);
                // JUMP writes no use-linear-animation key; with time -1 the duration becomes 1000.
                setDisplayBoundingBoxCommand.put("time", time > -1 ? time : 1000);
		}

		setDisplayBoundingBoxCommand.put("aabb-min-longitude", displayBoundingBox.getMinLongitude());
		setDisplayBoundingBoxCommand.put("aabb-min-latitude", displayBoundingBox.getMinLatitude());
		setDisplayBoundingBoxCommand.put("aabb-max-longitude", displayBoundingBox.getMaxLongitude());
		setDisplayBoundingBoxCommand.put("aabb-max-latitude", displayBoundingBox.getMaxLatitude());

		String jsonResult;
		try {
		    // Every serialization failure is logged and rethrown as a RuntimeException, so callers
		    // get either a string or an unchecked error, never null.
		    jsonResult = ObjectMapperHolder.getMapper().writeValueAsString(setDisplayBoundingBox);
		} catch (JsonGenerationException e) {
			CoreLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", e.toString());
			throw new RuntimeException("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER" + "could not generate json string.", e);
		} catch (JsonMappingException e) {
			CoreLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", e.toString());
			throw new RuntimeException("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER" + "could not map CallerID to json - jsonMappingException", e);
		} catch (IOException e) {
			CoreLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", e.toString());
			throw new RuntimeException("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER" + "IOException", e);
		}
		CoreLog.debug("CORE_MYVR_MAP_DISPLAY_JSON_BUILDER", "Bounding box JSON result: " + jsonResult);
		return jsonResult;
	}

	public String toJumpBoundingBoxJson(DisplayBoundingBox displayBoundingBox) {
		return buildBoundingBoxJson(displayBoundingBox, AnimationType.JUMP);
	}

}
