/*
 * Turns a reverse-geocoding response into an AddressUI, reading only the first feature of the
 * result. The street line is filled first; then a map of geo area names is built to find the city.
 * A failure part way through can therefore leave only the street set. A missing object or an empty
 * feature list is logged and yields a partly or wholly empty AddressUI instead of an exception.
 */
package com.selvimex.core.android.proposition.selectaddress.model.transformer;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.droppin.model.rest.revgeocode.Features;
import com.selvimex.core.android.droppin.model.rest.revgeocode.MapDataExtractor;
import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class AddressDataTransformer {

    public static final String TAG = AddressDataTransformer.class.getName();

    private void setupCityAddress(Features feature, AddressUI addressUI, HashMap<String, String> geoFeatureNameMap) {
        String city = geoFeatureNameMap.get("CITY");
        String postalCode = feature.getPostcode();

        // The city line is written only when the CITY entry exists and is non-empty.
        if (StringUtils.isNotEmpty(city)) {
            addressUI.setCityAndPostalCode(city + " " + postalCode);
        }
    }

    private void setupStreetAddress(Features feature, AddressUI addressUI) {
        String streetName = feature.getName();
        String streetNumber = feature.getStreetNumber();

        // Both name and number must be non-empty. For "Main" and "12" the line becomes "Main 12";
        // otherwise it stays null.
        if (StringUtils.isNoneEmpty(streetName, streetNumber)) {
            addressUI.setStreetAddress(streetName + " " + streetNumber);
        }
    }

    public AddressUI transform(RevGeocodeResponse result) {
        AddressUI addressUI = new AddressUI();
        try {
            Features feature = result.getGeocodeResult().getFeatures().get(0);
            setupStreetAddress(feature, addressUI);

            MapDataExtractor extractor = new MapDataExtractor();
            HashMap<String, String> geoFeatureNameMap = extractor.convertGeoAreaListToMap(feature.getGeoAreas());
            setupCityAddress(feature, addressUI, geoFeatureNameMap);

        } catch (NullPointerException | IndexOutOfBoundsException e) {
            // Reached, for example, when the feature list is empty; both address lines then remain
            // null.
            CoreLog.logThrowable(TAG, "Address data does not contain response", e);
        }
        return addressUI;
    }
}
