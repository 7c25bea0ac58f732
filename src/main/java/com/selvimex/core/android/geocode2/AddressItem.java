/*
 * Holds one reverse-geocode hit: the display address and its point. Either may be null, for
 * instance the point when a hit has no usable coordinates.
 */
package com.selvimex.core.android.geocode2;

import com.selvimex.core.android.location2.GeoPoint;

public class AddressItem
{
    private String address;
    private GeoPoint location;

    public String getAddress()
    {
        return address;
    }

    public GeoPoint getLocation()
    {
        return location;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setLocation(GeoPoint location)
    {
        this.location = location;
    }
}
