/*
 * Extends the JSON icon-group model with a minimum hit-test width and height, under their own
 * hyphenated keys. The copy constructor turns a plain IconGroup into this subtype, and the
 * hit-test sizes stay 0 until they are set.
 */
package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SplatterIconGroup extends IconGroup {

	@JsonProperty("min-hit-test-height")
	private int minHitTestHeight;

	@JsonProperty("min-hit-test-width")
	private int minHitTestWidth;

	public SplatterIconGroup() {
	}

	/**
	 * Copies all eight inherited fields straight from the protected members; other must not be
	 * null.
	 */
	public SplatterIconGroup(final IconGroup other) {
		maxIcons = other.maxIcons;
		bitmap = other.bitmap;
		name = other.name;
		xAlign = other.xAlign;
		yAlign = other.yAlign;
		xOffset = other.xOffset;
		yOffset = other.yOffset;
		bitmapStateCount = other.bitmapStateCount;
	}

	/**
	 * @return the minHitTestHeight
	 */
	@JsonProperty("min-hit-test-height")
	public int getMinHitTestHeight() {
		return minHitTestHeight;
	}

	/**
	 * @return the minHitTestWidth
	 */
	@JsonProperty("min-hit-test-width")
	public int getMinHitTestWidth() {
		return minHitTestWidth;
	}

	/**
	 * @param minHitTestHeight
	 *            the minHitTestHeight to set
	 */
	@JsonProperty("min-hit-test-height")
	public void setMinHitTestHeight(final int minHitTestHeight) {
		this.minHitTestHeight = minHitTestHeight;
	}

	/**
	 * @param minHitTestWidth
	 *            the minHitTestWidth to set
	 */
	@JsonProperty("min-hit-test-width")
	public void setMinHitTestWidth(final int minHitTestWidth) {
		this.minHitTestWidth = minHitTestWidth;
	}

}
