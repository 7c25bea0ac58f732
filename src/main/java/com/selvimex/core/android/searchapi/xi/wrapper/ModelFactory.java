/*
 * Turns XI search features into plain strings and an Android Location for both company and person
 * hits. Every protected getter starts from a Feature, reaches the main address, phone numbers or
 * first coordinate, and throws MissingAPIPropertyException when a needed part is absent or empty
 * instead of returning a partial value. The address getters build on each other: getMainAddress is
 * the shared first step, then getStreetName or getPostcodeAndArea shapes the text, and the
 * FromFeature wrappers reject empty results and trim. The class keeps no state, so the methods can
 * be called in any order.
 */
package com.selvimex.core.android.searchapi.xi.wrapper;

import android.location.Location;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.util.StringUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A generic YP/WP data parser
 * Executes calls involving data that resides in both YP data AND WP data
 */
public abstract class ModelFactory {

    /**
     * Separator between the street and the area in the simplified address, for example "Storgatan
     * 5, Stockholm".
     */
    public static final String COMMA_SEPARATOR = ", ";

    /**
     * Generates address from supplied Xi address
     * @param xiAddress
     * @return
     * @throws MissingAPIPropertyException
     */
    private String getPostcodeAndArea(Address xiAddress) throws MissingAPIPropertyException {
        if (xiAddress == null){
            throw new MissingAPIPropertyException("No valid address");
        }

        // Joins only the non-empty parts, so a missing postcode or area does not leave a stray
        // separator.
        return StringUtil.joinNonEmpty(
                xiAddress.getPostCode(),
                xiAddress.getPostArea());
    }

    /**
     * Fetches street name from address
     *
     * This method will return a space delimited String
     * containing the STREET NAME and NUMBER
     * If either of these parts does not exist (they are null)
     * they will be omitted
     *
     * @param xiAddress
     * @return
     * @throws MissingAPIPropertyException
     */
    private  String getStreetName(final Address xiAddress) throws MissingAPIPropertyException{
        // name stays null unless both an address and a street exist, and that null is what
        // triggers the throw below.
        String name = null;
        if (xiAddress != null){
            final Street street = xiAddress.getStreet();
            if (street != null){
                // Null parts become "" before joining, so name="Storgatan", number=null gives
                // "Storgatan " and the trim below makes it "Storgatan".
                final String[] streetStrings = new String[2];
                streetStrings[0] = StringUtils.defaultString(street.getName());
                streetStrings[1] = StringUtils.defaultString(street.getNumber());
                // StringUtils.join puts the space between the two parts, so "Storgatan" and "5"
                // give "Storgatan 5"; two empty parts give " ", which the trim turns into "".
                name = StringUtils.join(streetStrings, ' ');
                // Drop the separator when one of the parts is empty
                if (name != null) {
                    name = name.trim();
                }
            }
        }
        // The method throws only when there is no address or no street; a street whose parts are
        // both empty returns "", which getStreetNameFromFeature then rejects.
        if (name == null){
            throw new MissingAPIPropertyException("No valid address.");
        }

        return name;
    }

    /**
     * Fetches ID from XI feature
     * @param xiFeature
     * @return
     * @throws MissingAPIPropertyException if id is missing
     */
    protected String getIdFromFeature(final Feature xiFeature) throws MissingAPIPropertyException {
        // Dereferences the feature directly, so a null feature throws NullPointerException; only
        // the two create methods guard against that beforehand.
        final String id = xiFeature.getId();
        // Only null is rejected; an empty id string passes through unchanged.
        if (id == null) {
            throw new MissingAPIPropertyException("No id for Feature");
        }

        return id;
    }

    /**
     * Fetches xi lat/lng as one object
     * @param xiFeature
     * @return
     * @throws MissingAPIPropertyException
     */
    protected Location getLocationFromFeature(final Feature xiFeature) throws MissingAPIPropertyException{
        // loc stays null when the feature, its location or its coordinate array is missing or
        // empty, which leads to the throw below.
        Location loc = null;
        // Set when parsing fails, because loc is already non-null by then and would otherwise be
        // returned.
        boolean parseFailed = false;

        if (xiFeature != null){
            final com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location ypLoc =
                    xiFeature.getLocation();
            if (ypLoc != null) {
                final Coordinate[] coordinates = ypLoc.getCoordinate();
                if (ArrayUtils.isNotEmpty(coordinates)){
                    // Only the first coordinate is used. The y value is the latitude and the x
                    // value is the longitude.
                    final Coordinate coordinate = coordinates[0];
                    // LookupLocation is assigned to an android Location, so the caller receives
                    // that subclass.
                    loc = new LookupLocation();
                    try {
                        // Example: yCoord "59.33" and xCoord "18.06" give latitude 59.33 and
                        // longitude 18.06; the double latitude and longitude fields of Coordinate
                        // are not read.
                        loc.setLatitude(Double.parseDouble(coordinate.getyCoord()));
                        loc.setLongitude(Double.parseDouble(coordinate.getxCoord()));
                    } catch (NumberFormatException formatException){
                        // A coordinate that is unparseable or null turns into a
                        // MissingAPIPropertyException below, not a half-filled location.
                        parseFailed = true;
                    } catch (NullPointerException npe){
                        parseFailed = true;
                    }
                }
            }
        }

        // The no-coordinate case and the parse failure both end in this one exception message.
        if (loc == null || parseFailed){
            throw  new MissingAPIPropertyException("No location in XI API Company feature");
        }

        return loc;
    }

    /**
     * Fetches xi address from feature
     * @param feature
     * @throws MissingAPIPropertyException
     * @return Address
     */
    protected Address getMainAddress(Feature feature) throws MissingAPIPropertyException {
        // A null feature throws MissingAPIPropertyException here rather than a
        // NullPointerException at the cast.
        if (feature == null){
            throw new MissingAPIPropertyException("Feature is invalid.");
        }
        // This cast assumes a YpFeature; PersonModelFactory overrides this method for WpFeature.
        final Address address = ((YpFeature) feature).getAddress();
        // Every address getter in this class goes through this check, so in this implementation a
        // feature with no address ends in "No address".
        if (address == null){
            throw new MissingAPIPropertyException("No address");
        }
        return address;
    }

    /**
     * Tries to extract postcode and area from XI feature, and returns it as a simple string
     * @param xiFeature
     * @return
     * @throws MissingAPIPropertyException If any of the components are missing
     */
    protected String getPostcodeAndAreaFromFeature(final Feature xiFeature) throws MissingAPIPropertyException{
        // getMainAddress runs first, so a null feature or address throws before any text is built;
        // the joined text is then checked for emptiness.
        final String postcodeAndArea = getPostcodeAndArea(getMainAddress(xiFeature));
        if (StringUtil.isEmpty(postcodeAndArea)){
            throw new MissingAPIPropertyException("No postcode or area");
        }

        // The trim removes outer whitespace left by the joined parts.
        return postcodeAndArea.trim();
    }

    /**
     * Fetches primary telephone number from feature
     * @param feature
     * @return Primary telephone number
     */
    protected PhoneNumber getPrimaryPhoneNumberFromFeature(final Feature feature) throws MissingAPIPropertyException{
        // Only the root-level numbers are read here; PersonModelFactory adds a fallback that
        // searches the addresses.
        final PhoneNumber[] phoneNumbers = feature.getPhoneNumbers();
        // A null array and an empty array are both rejected; a null feature is not checked here
        // and fails with a NullPointerException.
        if (phoneNumbers == null || phoneNumbers.length <= 0){
            throw new MissingAPIPropertyException("No phone number");
        }
        // The first element is returned as is, even if that element is null.
        return phoneNumbers[0];
    }

    /**
     * Fetches the primary telephone number from the first instance of the Phone Numbers object
     * within the supplied feature.
     * @param feature
     * @return Primary telephone number
     * @throws MissingAPIPropertyException
     */
    protected String getPrimaryTelephoneNumberFromFeature(final Feature feature) throws MissingAPIPropertyException{
        // Checked here because getPrimaryPhoneNumberFromFeature dereferences the feature without a
        // null check.
        if (feature == null){
            throw new MissingAPIPropertyException("Feature is null");
        }

        String telephoneNumber = null;
        // Throws MissingAPIPropertyException when the feature has no phone numbers; that exception
        // passes on to the caller.
        final PhoneNumber primaryPhoneNumber = getPrimaryPhoneNumberFromFeature(feature);

        // Guards a null first element, in which case the result is null.
        if (primaryPhoneNumber != null){
            telephoneNumber = primaryPhoneNumber.getPhoneNumber();
        }

        // This can still return null if the first entry's number is null; callers store it as-is.
        return telephoneNumber;
    }

    /**
     * Fetches street/area from xi feature
     * If no area, simply return street
     * Will throw exception if street is empty
     * @param feature
     * @return
     */
    protected String getSimplifiedAddressFromFeature(final Feature feature) throws MissingAPIPropertyException{
        // This throws first when the street is missing, so the area-only branch below is never
        // reached.
        final String streetName = getStreetNameFromFeature(feature);
        // The address is looked up a second time for its post area; getStreetNameFromFeature has
        // already made the same lookup and would have thrown if it were missing.
        final Address mainAddress = getMainAddress(feature);
        String area = null;

        if (mainAddress != null){
            area = mainAddress.getPostArea();
        }

        // When both parts are present the result is "street, area"; when one is empty, only the
        // other part is returned.
        if (StringUtil.anyEmpty(area, streetName)){
            // Example: street "Storgatan 5" with a null or empty area returns "Storgatan 5".
            if (StringUtils.isNotEmpty(streetName)){
                return streetName.trim();
            } else if (StringUtils.isNotEmpty(area)){
                return area.trim();
            }
        } else {
            // Both parts are trimmed before joining, so " Storgatan 5 " and "Stockholm " give
            // "Storgatan 5, Stockholm".
            return StringUtils.join(
                    new String[]{
                            streetName.trim(),
                            area.trim()
                    }, COMMA_SEPARATOR);
        }

        throw new MissingAPIPropertyException("No postcode or area");
    }

    /**
     * Tries to extract street-name from XI feature, and returns it as a simple string
     * @param xiFeature
     * @return
     * @throws MissingAPIPropertyException
     */
    protected String getStreetNameFromFeature(final Feature xiFeature) throws MissingAPIPropertyException{
        // The checks run in order: getMainAddress for a null feature or address, getStreetName for
        // a missing street, then the emptiness test below.
        final String streetName = getStreetName(getMainAddress(xiFeature));
        if (StringUtil.isEmpty(streetName)){
            throw new MissingAPIPropertyException("No street name");
        }

        return streetName.trim();
    }

}
