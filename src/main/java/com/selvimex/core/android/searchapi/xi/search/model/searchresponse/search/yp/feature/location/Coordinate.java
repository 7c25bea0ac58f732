/*
 * One coordinate of an XI location, held both as doubles and as the string pair xCoord and yCoord.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location;

public class Coordinate {

    private double latitude;
    private double longitude;
    private String type;
    private String use;
    /**
     * ModelFactory reads only these strings, parsing yCoord as latitude and xCoord as longitude;
     * the double fields are not used there.
     */
    private String xCoord;
    private String yCoord;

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

    public String getxCoord() {
        return xCoord;
    }

    public String getyCoord() {
        return yCoord;
    }
}
