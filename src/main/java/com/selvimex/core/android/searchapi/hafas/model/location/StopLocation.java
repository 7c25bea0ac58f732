/*
 * Describes one stop with a station id, a name and coordinates, read by Jackson from JSON and
 * stored by ORMLite in the StopLocation table. Each row is linked to its LocationList, and the
 * class supplies the Coordinates interface from its lat and lon strings.
 */
package com.selvimex.core.android.searchapi.hafas.model.location;

import com.selvimex.core.android.generic.Coordinates;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Coordinates are stored as the original strings. The Coordinates getters convert them to numbers
 * on every call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "StopLocation")
public class StopLocation implements Coordinates {

    /**
     * Local row key only; the station's own identifier is kept in stationId.
     */
    @DatabaseField(generatedId = true, columnName = "_ID")
    private long rowId;

    /**
     * Jackson maps this field through getId and setId, so the JSON "id" key fills it; its column
     * is stopLocation_id, the same as ID_FIELD_NAME.
     */
    @DatabaseField(columnName = "stopLocation_id")
    private String stationId;

    public static final String LOCATION_LIST_ID_FIELD_NAME = "locationList_id";
    /**
     * With no columnName set, the column is locationList_id, the value of
     * LOCATION_LIST_ID_FIELD_NAME; the owning list is loaded whenever a stop is queried.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private LocationList locationList;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "lat")
    private String lat;

    @DatabaseField(columnName = "lon")
    private String lon;

    public static final String ID_FIELD_NAME = "stopLocation_id";
    public static final String LONGITUDE_FIELD_NAME = "lon";
    public static final String LATITUDE_FIELD_NAME = "lat";
    public static final String STOP_NAME_FIELD_NAME = "name";

    public String getId() {
        return stationId;
    }

    public String getLat() {
        return lat;
    }

    @Override
    public double getLatitude() {
        return NumberUtils.toDouble(lat, 0);
    }

    public String getLon() {
        return lon;
    }

    @Override
    public double getLongitude() {
        return NumberUtils.toDouble(lon, 0);
    }

    public String getName() {
        return name;
    }

    public void setId(String stationId) {
        this.stationId = stationId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @JsonIgnore
    public void setLocationList(LocationList locationList) {
        this.locationList = locationList;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

}
