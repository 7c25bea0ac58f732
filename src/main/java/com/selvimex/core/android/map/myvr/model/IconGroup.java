package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Icon group settings read from JSON. Each property is annotated on the field, the getter and the
 * setter, so the hyphenated key is used whichever Jackson binds.
 */
public class IconGroup {

	/**
	 * The constant names are lowercase because Jackson matches enum values by name, so they must
	 * equal the JSON strings exactly. Renaming a constant breaks parsing of that value.
	 */
	public enum Xalign {
		hcenter, left, right
	}

	/**
	 * Same matching rule as Xalign. An unknown string fails deserialization by default instead of
	 * becoming null.
	 */
	public enum Yalign {
		vcenter, bottom, top
	}

	@JsonProperty("bitmap")
	protected String bitmap;

	/**
	 * Read from JSON as given, with no range check here. A value of 0 is accepted.
	 */
	@JsonProperty("bitmap-state-count")
	protected int bitmapStateCount;

	/**
	 * Left at 0 when the JSON omits "max-icons".
	 */
	@JsonProperty("max-icons")
	protected int maxIcons;

	@JsonProperty("name")
	protected String name;

	@JsonProperty("x-align")
	protected Xalign xAlign;

	@JsonProperty("x-offset")
	protected float xOffset;

	@JsonProperty("y-align")
	protected Yalign yAlign;

	@JsonProperty("y-offset")
	protected float yOffset;

	/**
	 * @return the bitmap
	 */
	@JsonProperty("bitmap")
	public String getBitmap() {
		return bitmap;
	}

	/**
	 * @return the bitmapStateCount
	 */
	@JsonProperty("bitmap-state-count")
	public int getBitmapStateCount() {
		return bitmapStateCount;
	}

	/**
	 * @return the maxIcons
	 */
	@JsonProperty("max-icons")
	public int getMaxIcons() {
		return maxIcons;
	}

	/**
	 * @return the name
	 */
	@JsonProperty("name")
	public String getName() {
		return name;
	}

	/**
	 * @return the xAlign
	 */
	@JsonProperty("x-align")
	public Xalign getXAlign() {
		return xAlign;
	}

	/**
	 * @return the xOffset
	 */
	@JsonProperty("x-offset")
	public float getXOffset() {
		return xOffset;
	}

	/**
	 * @return the yAlign
	 */
	@JsonProperty("y-align")
	public Yalign getYAlign() {
		return yAlign;
	}

	/**
	 * @return the yOffset
	 */
	@JsonProperty("y-offset")
	public float getYOffset() {
		return yOffset;
	}

	/**
	 * @param bitmap
	 *            the bitmap to set
	 */
	@JsonProperty("bitmap")
	public void setBitmap(final String bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * @param bitmapStateCount
	 *            the bitmapStateCount to set
	 */
	@JsonProperty("bitmap-state-count")
	public void setBitmapStateCount(final int bitmapStateCount) {
		this.bitmapStateCount = bitmapStateCount;
	}

	/**
	 * @param maxIcons
	 *            the maxIcons to set
	 */
	@JsonProperty("max-icons")
	public void setMaxIcons(final int maxIcons) {
		this.maxIcons = maxIcons;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	@JsonProperty("name")
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @param xAlign
	 *            the xAlign to set
	 */
	@JsonProperty("x-align")
	public void setXAlign(final Xalign xAlign) {
		this.xAlign = xAlign;
	}

	/**
	 * @param xOffset
	 *            the xOffset to set
	 */
	@JsonProperty("x-offset")
	public void setXOffset(final float xOffset) {
		this.xOffset = xOffset;
	}

	/**
	 * @param yAlign
	 *            the yAlign to set
	 */
	@JsonProperty("y-align")
	public void setYAlign(final Yalign yAlign) {
		this.yAlign = yAlign;
	}

	/**
	 * @param yOffset
	 *            the yOffset to set
	 */
	@JsonProperty("y-offset")
	public void setYOffset(final float yOffset) {
		this.yOffset = yOffset;
	}

}
