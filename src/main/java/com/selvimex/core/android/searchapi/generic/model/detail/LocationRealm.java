/*
 * Realm counterpart of Location with type, use, front-door value and coordinates, but no id or
 * selvimex id. Its static helpers mirror those in Location but accept the ORMLite Location, so
 * each class tests and converts the other's model.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.StringUtil;

import io.realm.RealmObject;

public class LocationRealm extends RealmObject {

    public static final String TYPE_FIELD_NAME = "type";
    public static final String USE_FIELD_NAME = "use";
    public static final String FRONT_DOOR_FIELD_NAME = "frontdoor";
    public static final String LATITUDE_FIELD_NAME = "latitude";
    public static final String LONGITUDE_FIELD_NAME = "longitude";
    /**
     * Same value as Location.ROUTE_LOCATION_USE_FIELD_VALUE, though isRouteLocation reads the one
     * in Location.
     */
    public static final String ROUTE_LOCATION_USE_FIELD_VALUE = "route";

    private String type;

    private String use;
    
    private String frontDoor;
    
    private double latitude;
    
    private double longitude;

    /**
     * The parameter is the ORMLite Location from this package, since android.location.Location is
     * always written out in full here.
     */
    public static boolean isRouteLocation(Location location) {
        return StringUtil.isEqualIgnoreCase(com.selvimex.core.android.searchapi.generic.model.detail.Location.ROUTE_LOCATION_USE_FIELD_VALUE, location.getUse());
    }

    /**
     * Validity is checked with LocationUtils.isValidDetailLocation, the check for the ORMLite
     * model, and null is returned when it fails; otherwise only latitude and longitude are copied
     * into a location with the fixed provider name.
     */
    public static android.location.Location wrapGenericLocationToAndroidLocation(Location location) {
        android.location.Location androidLocation = null;

        if (LocationUtils.isValidDetailLocation(location)) {
            androidLocation = new android.location.Location("SELVIMEX_API_PROVIDER");
            androidLocation.setLatitude(location.getLatitude());
            androidLocation.setLongitude(location.getLongitude());
        }

        return androidLocation;
    }

    public String getFrontDoor() {
        return frontDoor;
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
