/*
 * Holds one point as x and y strings plus an EPSG string, filled by Jackson with unknown
 * properties ignored. isValid treats the exact pair "0.0", "0.0" as no position. Equality and
 * hashing use only x and y, so two points with equal strings but different EPSG values count as
 * equal.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MapCoordinate {

    private String x;
    private String y;
    private String EPSG;

    public String getEPSG() {
        return EPSG;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    /**
     * Compares text, not numbers: "0" with "0", or "0.00" with "0.00", still counts as valid, and
     * so does a null x or y.
     */
    public boolean isValid(){
        if("0.0".equals(this.x) && "0.0".equals(this.y)){
            return false;
        }
        return true;
    }

    public void setEPSG(String ePSG) {
        EPSG = ePSG;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals, so equal coordinates always share a hash; a null part
        // contributes 0.
        result = prime * result + ((x == null) ? 0 : x.hashCode());
        result = prime * result + ((y == null) ? 0 : y.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so an instance of a subclass is never equal to a plain MapCoordinate.
        if (MapCoordinate.class != obj.getClass())
            return false;
        MapCoordinate other = (MapCoordinate) obj;
        // Two null x values match, while null against non-null does not; y is checked the same
        // way.
        if (x == null) {
            if (other.x != null)
                return false;
        } else if (!x.equals(other.x))
            return false;
        if (y == null) {
            if (other.y != null)
                return false;
        } else if (!y.equals(other.y))
            return false;
        return true;
    }
}
