/*
 * Maps a reverse-geocode response to address items, one per feature and in feature order, so it
 * can serve as an Rx map function. Each item takes its display text from LocationModelGUIWrapper
 * and its point from the feature's route point coordinates.
 */
package com.selvimex.core.android.geocode2;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.droppin.model.rest.revgeocode.Features;
import com.selvimex.core.android.droppin.model.rest.revgeocode.GeocodeResult;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RoutePoint;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class RevGeocodeMapper implements Func1<RevGeocodeResponse, List<AddressItem>>
{
    private AddressItem toAddressItem(Features feature)
    {
        AddressItem item = new AddressItem();
        item.setAddress(LocationModelGUIWrapper.getLocationInfoAsString(feature));

        GeoPoint location = null;
        RoutePoint routePoint = feature.getRoutePoint();
        List<Double> coordinates;

        // Location stays null unless a route point exists with at least two coordinates; entries
        // past the second are ignored.
        if (routePoint != null && CollectionUtil.isNotEmpty(coordinates = routePoint.getCoordinates()))
        {
            int size = coordinates.size();
            if (size >= 2)
            {
                // Coordinates are given as longitude, latitude
                double lng = coordinates.get(0);
                double lat = coordinates.get(1);
                // For coordinates [18.07, 59.33] this yields a point with latitude 59.33 and
                // longitude 18.07.
                location = new LatLngPoint(lat, lng);
            }
        }

        item.setLocation(location);
        return item;
    }

    @Override
    public List<AddressItem> call(RevGeocodeResponse response)
    {
        return toAddressItems(response);
    }

    public List<AddressItem> toAddressItems(RevGeocodeResponse response)
    {
        // A null response, a null geocode result or an empty feature list all give an empty list,
        // never null, so subscribers can iterate without checks.
        List<AddressItem> results = new ArrayList<>();

        if (response != null)
        {
            GeocodeResult geocodeResult = response.getGeocodeResult();
            if (geocodeResult != null)
            {
                List<Features> featuresList = geocodeResult.getFeatures();
                    if (CollectionUtil.isNotEmpty(featuresList))
                {
                    for (Features feature : featuresList)
                    {
                        results.add(toAddressItem(feature));
                    }
                }
            }
        }
        return results;
    }
}
