/*
 * Holds one company's map point (id, coordinates, level, name and visibility) that ORMLite writes
 * to and reads from a table through the column-name constants below. The same object is handed out
 * as a SearchResult, which reads the id and coordinates through the overridden getters plus a
 * fixed icon group.
 */
package com.selvimex.core.android.searchapi.generic.model;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored through ORMLite as one row per company, keyed by selvimexId, in the company_splatter table.
 */
@DatabaseTable(daoClass = AndroidBaseDaoImpl.class, tableName = "company_splatter")
public class CompanySplatter implements SearchResult {

	/**
	 * NaN never equals itself, so a test against this constant must use Double.isNaN rather than
	 * ==.
	 */
	public static final double INVALID_LONG_LAT = Double.NaN;

	/**
	 * The column annotations below use these names, so changing one renames the table column that
	 * stored rows are read from.
	 */
	public static final String SELVIMEX_ID_COLUMN_NAME = "selvimex_id";
	public static final String LATITUDE_COLUMN_NAME = "latitude";
	public static final String LEVEL_COLUMN_NAME = "level";
	public static final String LONGITUDE_COLUMN_NAME = "longitude";
	public static final String NAME_COLUMN_NAME = "name";
	public static final String VISIBLE_COLUMN_NAME = "visible";

	/**
	 * The id is the primary key; a second row with the same selvimexId overwrites the first instead
	 * of being added.
	 */
	@DatabaseField(columnName = SELVIMEX_ID_COLUMN_NAME, id = true)
	private String selvimexId;

	@DatabaseField(columnName = LATITUDE_COLUMN_NAME)
	private double latitude;

	@DatabaseField(columnName = LEVEL_COLUMN_NAME)
	private int level;

	@DatabaseField(columnName = LONGITUDE_COLUMN_NAME)
	private double longitude;

	@DatabaseField(columnName = NAME_COLUMN_NAME)
	private String name;

	@DatabaseField(columnName = VISIBLE_COLUMN_NAME)
	private boolean visible;

	/**
	 * ORMLite needs a no-argument constructor to build an object when loading a row, then fills
	 * the fields itself.
	 */
	public CompanySplatter() {
	}

	/**
	 * The visible flag stays at the Java default, false, so rows built here are stored as not
	 * visible.
	 */
	public CompanySplatter(String selvimexId, double latitude, double longitude, String name, int level) {
		this.selvimexId = selvimexId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.level = level;
	}

	public CompanySplatter(String selvimexId, double latitude, double longitude, String name, int level, boolean visible) {
		this.selvimexId = selvimexId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.level = level;
		this.visible = visible;
	}

	@Override
	public String getSelvimexId() {
		return selvimexId;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getIconGroup() {
		// The string is the same for every instance, whatever the level or visibility.
		return "PoiGroupCompanySplatter";
	}

	public boolean isVisible() {
		return visible;
	}

	public void setSelvimexId(String selvimexId) {
		this.selvimexId = selvimexId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Setters change only this object; the stored row changes only when it is saved again through
	 * the DAO.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
