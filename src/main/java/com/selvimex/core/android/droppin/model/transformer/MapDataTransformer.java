/*
 * Builds the MapDataUI for a map point from three responses: reverse geocode, current weather and
 * street view. The first feature of the reverse geocode is required. Its geo areas are turned into
 * a string map keyed by area name, such as MUNICIPALITY, from which the address fields are read,
 * and its map point gives the formatted coordinates. Weather and street view are optional: each
 * setup step leaves its fields unset when its input is missing, except the weather icon, which
 * falls back to -1. The user distance is not part of transform and is applied separately through
 * showDistanceRelatedData.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.rest.revgeocode.Features;
import com.selvimex.core.android.droppin.model.rest.revgeocode.GeoAreas;
import com.selvimex.core.android.droppin.model.rest.revgeocode.GeocodeResult;
import com.selvimex.core.android.droppin.model.rest.revgeocode.MapDataExtractor;
import com.selvimex.core.android.droppin.model.rest.revgeocode.MapPoint;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.droppin.model.rest.streetview.StreetViewResponse;
import com.selvimex.core.android.droppin.model.rest.weather.CurrentWeatherResponse;
import com.selvimex.core.android.droppin.model.rest.weather.Weather;
import com.selvimex.core.android.droppin.model.transformer.helper.WeatherHelper;
import com.selvimex.core.android.droppin.model.ui.DistanceUI;
import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.infopage.url.StreetViewUrls;
import com.selvimex.core.android.location.LocationUtils;

import com.annimon.stream.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MapDataTransformer {

    /**
     * The latitude string fills the first slot and the longitude the second; the N and E letters
     * are fixed in the template rather than chosen from the sign of the values.
     */
    public static final String COORD_TEMPLATE = "N %s E %s";

    /**
     * Placeholder shown for any area field that is absent or empty in the geo-area map.
     */
    private static final String DEFAULT_CHAR = "–";

    /**
     * The map must be non-null; a missing key and an empty value both give DEFAULT_CHAR, so the UI
     * never receives null from here.
     */
    private String getFieldFromMap(Map<String, String> map, String key) {
        String value = map.get(key);
        return (StringUtils.isEmpty(value)) ? DEFAULT_CHAR : value;
    }

    private void setupGeoCoordinates(MapDataUI mapData, MapPoint mapPoint) {
        try {
            // Coordinates are ordered longitude then latitude, so index 0 is the longitude. A null
            // point, a null list or a list shorter than two leaves the coordinates unset instead
            // of failing the transform.
            List<Double> coordinates = mapPoint.getCoordinates();
            double longitude = coordinates.get(0);
            double latitude = coordinates.get(1);
            String northStr = LocationUtils.formatDms(latitude);
            String eastStr = LocationUtils.formatDms(longitude);
            // Locale.US keeps the formatting independent of the device locale.
            String geoCoordinates = String.format(Locale.US, COORD_TEMPLATE, northStr, eastStr);
            mapData.setGeoCoordinates(geoCoordinates);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    private void setupHeader(MapDataUI mapDataUI, RevGeocodeResponse revGeocodeResponse) {
        // Relies on transform having already read this same first feature without an exception;
        // called on its own with a missing feature, this line would throw.
        Features features = revGeocodeResponse.getGeocodeResult().getFeatures().get(0);
        String streetName = features.getName();
        if (StringUtils.isEmpty(streetName)) {
            return;
        }
        String streetNumber = StringUtils.defaultString(features.getStreetNumber(), "");
        // A missing street number leaves a trailing space, so a name "Oak" with no number gives
        // "Oak "; a missing or empty name leaves the header unset.
        String headerName = streetName + " " + streetNumber;
        mapDataUI.setHeaderName(headerName);
    }

    private void setupStreetViewUrl(MapDataUI mapDataUI, StreetViewResponse streetViewResponse) {
        // No street view response means no URL; the URL is also skipped unless both coordinates
        // pass LocationUtils.isNonZero.
        if (streetViewResponse == null) {
            return;
        }
        double latitude = streetViewResponse.getN();
        double longitude = streetViewResponse.getE();
        if (LocationUtils.isNonZero(latitude) && LocationUtils.isNonZero(longitude)) {
            String streetViewUrl = StreetViewUrls.buildStreetViewUrl(latitude, longitude, 0, 0);
            mapDataUI.setStreetViewUrl(streetViewUrl);
        }
    }

    private void setupWeather(MapDataUI mapDataUI, CurrentWeatherResponse currentWeatherResponse) {
        // -1 is kept when the response, its weather list or its first entry is missing, and it is
        // written to the UI in every case, so the icon field is always set.
        int iconResourceId = -1;
        try {
            Weather weatherObj = currentWeatherResponse.getWeather().get(0);
            int weatherId = weatherObj.getId();
            WeatherHelper weatherHelper = new WeatherHelper();
            iconResourceId = weatherHelper.getWeatherIcon(weatherId);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
        mapDataUI.setWeatherIconResId(iconResourceId);

        try {
            // The cast truncates toward zero, so 21.7 becomes 21 and -3.9 becomes -3; a null
            // response or main block leaves the temperature unset.
            int temperatureInCelsius = (int) currentWeatherResponse.getMain().getTemp();
            mapDataUI.setTemperature(temperatureInCelsius);
        } catch (NullPointerException e) {
        }
    }

    // Times optional chaining, try/catch and explicit null checks over the same lookup
    private void testSpeed(RevGeocodeResponse revGeocodeResponse) {
        revGeocodeResponse.getGeocodeResult().getFeatures()
                .get(0)
                .setGeoAreas(null);
        long optionalTime = System.nanoTime();
        for (int i = 0; i < 1000000; i++) {
            Optional<List<GeoAreas>> geoAreasOptional = Optional.ofNullable(revGeocodeResponse)
                    .map(RevGeocodeResponse::getGeocodeResult)
                    .map(GeocodeResult::getFeatures)
                    .map(f -> f.get(0))
                    .map(Features::getGeoAreas);
            if (geoAreasOptional.isPresent()) {
                List<GeoAreas> geoAreaList = geoAreasOptional.get();
            }
        }
        long optionalDiff = System.nanoTime() - optionalTime;
        String optionalDuration = "optional duration " + (optionalDiff / 1000000) + " ms";

        optionalTime = System.nanoTime();
        for (int i = 0; i < 1000000; i++) {
            try {
                List<GeoAreas> geoAreaList = revGeocodeResponse.getGeocodeResult()
                        .getFeatures()
                        .get(0)
                        .getGeoAreas();
            } catch (NullPointerException | IndexOutOfBoundsException e) {
            }
        }
        optionalDiff = System.nanoTime() - optionalTime;
        String tryCatch = "try catch duration " + (optionalDiff / 1000000) + " ms";

        optionalTime = System.nanoTime();
        for (int i = 0; i < 1000000; i++) {
            if (revGeocodeResponse == null) {
                continue;
            }
            if (revGeocodeResponse.getGeocodeResult() == null) {
                continue;
            }
            List<Features> featureList = revGeocodeResponse.getGeocodeResult().getFeatures();
            if (featureList == null || featureList.isEmpty()) {
                continue;
            }
            Features features = featureList.get(0);
            if (features == null) {
                continue;
            }
            List<GeoAreas> geoAreaList = features.getGeoAreas();
        }
        optionalDiff = System.nanoTime() - optionalTime;
        String nullCheck = "null check duration " + (optionalDiff / 1000000) + " ms";
    }

    /**
     * A null distance leaves the user distance unchanged.
     */
    public void showDistanceRelatedData(MapDataUI mapData, DistanceUI distanceUI) {
        if (distanceUI != null) {
            mapData.setUserDistance(distanceUI.getFormattedDistance());
        }
    }

    public MapDataUI transform(RevGeocodeResponse revGeocodeResponse,
                               CurrentWeatherResponse currentWeatherResponse,
                               StreetViewResponse streetViewResponse) {
        MapDataUI mapDataUI = new MapDataUI();
        List<GeoAreas> geoAreaList;
        MapPoint mapPoint;
        try {
            // Only the reverse geocode is required: a missing response, result, feature list or
            // first feature makes the whole transform return null.
            Features features = revGeocodeResponse.getGeocodeResult().getFeatures().get(0);
            mapPoint = features.getMapPoint();
            geoAreaList = features.getGeoAreas();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return null;
        }

        MapDataExtractor mapDataExtractor = new MapDataExtractor();
        // The keys read below are area names; any name absent from the map falls back to
        // DEFAULT_CHAR.
        Map<String, String> dataMap= mapDataExtractor.convertGeoAreaListToMap(geoAreaList);

        mapDataUI.setMunicipality(getFieldFromMap(dataMap, "MUNICIPALITY"));
        mapDataUI.setPostCode(getFieldFromMap(dataMap, "POSTCODE"));
        mapDataUI.setDistrict(getFieldFromMap(dataMap, "NEIGHBORHOOD"));
        mapDataUI.setStreetName(getFieldFromMap(dataMap, "STREET"));
        mapDataUI.setProvinceName(getFieldFromMap(dataMap, "PROVINCE"));
        mapDataUI.setCountyName(getFieldFromMap(dataMap, "REGION"));

        // Header, weather, coordinates and street view are each optional and fill only what their
        // inputs allow.
        setupHeader(mapDataUI, revGeocodeResponse);
        setupWeather(mapDataUI, currentWeatherResponse);
        setupGeoCoordinates(mapDataUI, mapPoint);
        setupStreetViewUrl(mapDataUI, streetViewResponse);

        return mapDataUI;
    }
}
