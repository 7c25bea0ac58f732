/*
 * Mutable holder for the address and surroundings of one map location. It keeps administrative
 * names from province down to street, the post code, a header name, coordinates as text, a street
 * view link, the user's distance as text, and a temperature with a weather icon resource id.
 * Setters store values as given and getters return them unchanged. Nothing is validated or
 * derived, so callers fill each field they later read.
 */
package com.selvimex.core.android.droppin.model.ui;

public class MapDataUI {
    private String mCountyName;
    private String mDistrict;
    /**
     * Coordinates are held as one preformatted string, not as numbers, so they cannot be parsed or
     * compared here.
     */
    private String mGeoCoordinates;
    private String mHeaderName;
    private String mMunicipality;
    private String mPostCode;
    private String mProvinceName;
    private String mStreetName;
    private String mStreetViewUrl;
    /**
     * Temperature and the icon resource id are ints that default to 0 when unset. A stored 0
     * cannot be told apart from a missing value.
     */
    private int mTemperature;
    /**
     * The distance arrives already formatted as text, with no separate number or unit kept.
     */
    private String mUserDistance;
    private int mWeatherIconResId;

    public String getCountyName() {
        return mCountyName;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getGeoCoordinates() {
        return mGeoCoordinates;
    }

    public String getHeaderName() {
        return mHeaderName;
    }

    public String getMunicipality() {
        return mMunicipality;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getStreetName() {
        return mStreetName;
    }

    public String getStreetViewUrl() {
        return mStreetViewUrl;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public String getUserDistance() {
        return mUserDistance;
    }

    public int getWeatherIconResId() {
        return mWeatherIconResId;
    }

    public void setCountyName(String countyName) {
        mCountyName = countyName;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public void setGeoCoordinates(String geoCoordinates) {
        mGeoCoordinates = geoCoordinates;
    }

    public void setHeaderName(String headerName) {
        mHeaderName = headerName;
    }

    public void setMunicipality(String municipality) {
        mMunicipality = municipality;
    }

    public void setPostCode(String postCode) {
        mPostCode = postCode;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public void setStreetName(String streetName) {
        mStreetName = streetName;
    }

    public void setStreetViewUrl(String streetViewUrl) {
        mStreetViewUrl = streetViewUrl;
    }

    public void setTemperature(int temperature) {
        mTemperature = temperature;
    }

    public void setUserDistance(String userDistance) {
        mUserDistance = userDistance;
    }

    public void setWeatherIconResId(int weatherIconResId) {
        mWeatherIconResId = weatherIconResId;
    }
}
