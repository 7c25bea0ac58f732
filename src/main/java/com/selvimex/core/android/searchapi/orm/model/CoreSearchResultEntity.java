/*
 * Shared base for stored search hits: subclasses inherit a string primary key and a latitude and
 * longitude pair as ORMLite columns. getId and getLocation throw MissingAPIPropertyException
 * instead of returning an unset id or position.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

/**
 * Base of the stored search hits (company, person, place): the hit's id and its position.
 */
public abstract class CoreSearchResultEntity {

    /**
     * Used as the id column name, so code that builds queries can refer to the column through this
     * constant.
     */
    public static final String ID_FIELD_NAME = "id";

    /**
     * id = true makes this the primary key, but ORMLite does not generate it, so setId must be
     * called before the row is saved.
     */
    @DatabaseField(id = true, columnName = ID_FIELD_NAME)
    private String id;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    public String getId() throws MissingAPIPropertyException {
        if (id == null) {
            throw new MissingAPIPropertyException("no id");
        }
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The hit's position as a Location; a hit stored without coordinates has none.
     */
    public Location getLocation() throws MissingAPIPropertyException {
        // Only the pair (0, 0) counts as missing: latitude 0 with longitude 18.0 still yields a
        // Location, while both being 0 throws.
        if (latitude == 0 && longitude == 0) {
            throw new MissingAPIPropertyException("no location");
        }
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
