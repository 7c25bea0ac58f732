/*
 * Models one search suggestion, filled either through setters or by the static factories for
 * history entries and subcategories, which tag it with a LocalType. setText keeps two forms of the
 * text: a trimmed display form and a trimmed lower-case form. Equality and hashing use only the
 * lower-case text and the id, so suggestions differing only in case or surrounding spaces are
 * equal. getGeo strips leading punctuation and spaces from the stored geo before title-casing it.
 */
package com.selvimex.core.android.searchapi.suggest.model;

import com.selvimex.core.android.settings.model.Subcategory;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Suggestion {
	public static final String GEO = "geo";
	
	public static final String SW = "sw";
	
	public static final String WP = "wp";
	
	public static final String YP = "yp";
	/**
	 * NORMAL is the field default, HISTORY is set by historyItemFromString, and CATEGORY is set by
	 * the subcategory factories.
	 */
	public enum LocalType {
		NORMAL, HISTORY, CATEGORY
	}

	private static Suggestion createSubcategoryFromName(Subcategory subcategory) {
		return createSubcategoryFromName(subcategory, subcategory.getName());
	}

	public static Suggestion historyItemFromString(String str) {
		final Suggestion suggestion = new Suggestion();
		suggestion.setText(str);
		suggestion.mLocalType = LocalType.HISTORY;
		return suggestion;
	}

	/**
	 * Resolves the label from the subcategory's label reference and uses it as the suggestion
	 * text, then writes it back as the subcategory's name. The suggestion keeps a reference to the
	 * same Subcategory, so it sees the new name as well.
	 */
	public static Suggestion sameNameAndValueSubcategoryFromSubcategory(Subcategory subcategory) {
		final String label = ResourceHelper.getStringByName(subcategory
				.getLabelreference());
		final Suggestion suggestion = createSubcategoryFromName(subcategory, label);
		subcategory.setName(label);

		return suggestion;
	}

	public static Suggestion subcategoryItemFromSubcategory(Subcategory subcategory) {
		return createSubcategoryFromName(subcategory);
	}

	private Subcategory mSubcategory;

	private LocalType mLocalType = LocalType.NORMAL;
	private String id;

	private String text;

	private String displayedText;

	private String type = "";

	private String name;

	private String geo;

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != Suggestion.class) {
			return false;
		}
		final Suggestion rhs = (Suggestion) obj;
		return new EqualsBuilder().append(text, rhs.getText()).append(id, rhs.id).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(text).append(id).toHashCode();
	}

	public String getDisplayedText() {
		return displayedText;
	}

	public String getGeo() {
		return StringUtil.toTitleCase(removeUnwantedLeadingCharsFromGeo(geo));
	}

	public String getId() {
		return id;
	}

	public LocalType getLocalType() {
		return mLocalType;
	}

	public String getName() {
		return name;
	}

	public Subcategory getSubcategory() {
		return mSubcategory;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public boolean isHistorySuggestion() {
		return mLocalType == LocalType.HISTORY;
	}

	/**
	 * Returns null or empty input unchanged; otherwise strips every leading \W or \s character, so
	 * ", main street" becomes "main street". Java's \W also matches non-ASCII letters, so a
	 * leading accented letter is removed too.
	 */
	private String removeUnwantedLeadingCharsFromGeo(String geo) {
		if (StringUtils.isEmpty(geo)) {
			return geo;
		}

		// Remove potential comma and spaces from the start
		return geo.replaceFirst("^[\\W\\s]*", "");
	}

	public void setDisplayedText(String displayedText) {
		this.displayedText = displayedText;
	}

	public void setGeo(String geo) {
		this.geo = geo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubcategory(Subcategory subcategory) {
		mSubcategory = subcategory;
	}

	/**
	 * text must be non-null because trim is called on it. displayedText is filled only while
	 * empty, so the first call wins unless setDisplayedText ran earlier; "  Pizza " gives
	 * displayedText "Pizza" and text "pizza".
	 */
	public void setText(String text) {
		final String trimedText = text.trim();
		if (StringUtils.isEmpty(displayedText)) {
			displayedText = trimedText;
		}
		this.text = trimedText.toLowerCase();
	}

	public void setType(String type) {
		// Null or empty input is ignored, so type keeps "" or its last value and getType never
		// returns null.
		if (StringUtils.isNotEmpty(type)) {
			this.type = type;
		}
	}

	private static Suggestion createSubcategoryFromName(Subcategory subcategory, String name) {
		final Suggestion suggestion = new Suggestion();
		suggestion.setText(name);
		
		suggestion.mSubcategory = subcategory;
		suggestion.mLocalType = LocalType.CATEGORY;
		return suggestion;
	}
}
