/*
 * ORMLite entity for a geographic location in table ip_location, holding an id, type, use,
 * front-door value and latitude/longitude. Its two static helpers work on LocationRealm instead.
 * One tests whether the use marks a route location. The other converts a location into an
 * android.location.Location when LocationUtils.isValidLocationRealm accepts it.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_location")
public class Location {

    public static final String SELVIMEX_ID_FIELD_NAME = "selvimex_id";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String USE_FIELD_NAME = "use";
    public static final String FRONT_DOOR_FIELD_NAME = "frontdoor";
    public static final String LATITUDE_FIELD_NAME = "latitude";
    public static final String LONGITUDE_FIELD_NAME = "longitude";
    /**
     * The use value that marks a route location, compared by isRouteLocation.
     */
    public static final String ROUTE_LOCATION_USE_FIELD_VALUE = "route";

    /**
     * ORMLite assigns this id when the row is created.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = SELVIMEX_ID_FIELD_NAME)
    private String selvimexId;

    @DatabaseField(columnName = TYPE_FIELD_NAME)
    private String type;

    @DatabaseField(columnName = USE_FIELD_NAME)
    private String use;
    
    @DatabaseField(columnName = FRONT_DOOR_FIELD_NAME)
    private String frontDoor;
    
    @DatabaseField(columnName = LATITUDE_FIELD_NAME)
    private double latitude;
    
    @DatabaseField(columnName = LONGITUDE_FIELD_NAME)
    private double longitude;

    public Location() {
    }

    /**
     * frontDoor is not set here and stays null until setFrontDoor is called; id stays 0 until the
     * row is saved.
     */
    public Location(String selvimexId, String type, String use, double latitude, double longitude) {
        super();
        this.selvimexId = selvimexId;
        this.type = type;
        this.use = use;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    /**
     * Takes the Realm model, not this class, and compares its use with
     * ROUTE_LOCATION_USE_FIELD_VALUE through StringUtil.isEqualIgnoreCase.
     */
    public static boolean isRouteLocation(com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm location) {
        return StringUtil.isEqualIgnoreCase(ROUTE_LOCATION_USE_FIELD_VALUE, location.getUse());
    }

    /**
     * Returns null when LocationUtils.isValidLocationRealm rejects the location, so callers must
     * check the result before use.
     */
    public static android.location.Location wrapGenericLocationToAndroidLocation(
            com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm location) {
        android.location.Location androidLocation = null;

        if (LocationUtils.isValidLocationRealm(location)) {
            // Android locations require a provider name, and this fixed one is used for every
            // converted location; only latitude and longitude are copied, so accuracy, time and
            // the other fields keep the Android defaults.
            androidLocation = new android.location.Location("SELVIMEX_API_PROVIDER");
            androidLocation.setLatitude(location.getLatitude());
            androidLocation.setLongitude(location.getLongitude());
        }

        return androidLocation;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }

    public String getUse() {
        return use;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUse(String use) {
        this.use = use;
    }

    
}
