/*
 * Builds a Person model from a white-pages search feature, reusing the shared field lookups of
 * ModelFactory and overriding two of them so that address and phone data come from the feature's
 * address array. createPersonFromXIFeature fills the person field by field, and only a null
 * feature or a missing id stops it. A missing name, address part, phone number or location leaves
 * that field unset. populateExtendedNumbers separately converts extended API numbers into generic
 * phone numbers.
 */
package com.selvimex.core.android.searchapi.xi.wrapper;

import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.model.PhoneNumberExtended;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.util.TelephoneUtils;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A builder for generating Person models
 */
public class PersonModelFactory extends  ModelFactory{

    /**
     * Attempts to get name from XI feature
     * @param feature
     * @return
     * @throws MissingAPIPropertyException if name is missing
     */
    private String getNameFromFeature(final WpFeature feature) throws MissingAPIPropertyException {
        String name = null;

        if (feature != null){
            name = feature.getName();
        }

        // StringUtils.isEmpty only rejects null and "", so a name of spaces passes here and trims
        // to "".
        if (StringUtils.isEmpty(name)){
            throw new MissingAPIPropertyException("Feature has no name.");
        }

        return name.trim();
    }

    /**
     * Returns null rather than throwing when no primary number is found, so the caller can store
     * the result directly.
     */
    private String getPrimaryTelephoneNumberOwnerFromFeature(final WpFeature feature){
        try {
            final PhoneNumber number = getPrimaryPhoneNumberFromFeature(feature);
            return number.getCompanyOwner();
        } catch (MissingAPIPropertyException e) {
            return null;
        }
    }

    /**
     * Attempts to create a Person object from XI feature
     * @param xiFeature
     * @return
     * @throws XIInvalidSearchResultException if missing critical information
     */
    public Person createPersonFromXIFeature(final WpFeature xiFeature) throws XIInvalidSearchResultException{
        final Person person = new Person();

        if (xiFeature == null){
            // We need *something* in order to continue
            throw new XIInvalidSearchResultException("Feature was null");
        }

        // The id is the one field whose absence turns into XIInvalidSearchResultException; all
        // later lookups swallow their failures.
        try {
            person.setId(getIdFromFeature(xiFeature));
        } catch (MissingAPIPropertyException e){
            // We need an id to continue
            throw new XIInvalidSearchResultException("Feature had no id");
        }

        try {
            person.setName(getNameFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently; No need to completely fail if no name
        }

        // Age is copied as given, with no check.
        person.setAge(xiFeature.getAge());

        try {
            person.setStreetName(getStreetNameFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        try {
            person.setPostcodeAndArea(getPostcodeAndAreaFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        try {
            person.setSimplifiedAddress(getSimplifiedAddressFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        // If the number lookup throws, none of the three phone fields is set. If formatting throws
        // NumberParseException, the raw number is already stored but the formatted number and
        // owner stay unset.
        try {
            final String primaryTelephoneNumber = getPrimaryTelephoneNumberFromFeature(xiFeature);
            person.setPrimaryTelephoneNumber(primaryTelephoneNumber);
            person.setPrimaryTelephoneNumberFormatted(
                    TelephoneUtils.formatPhoneNumber(CoreApplication.getInstance(), primaryTelephoneNumber, false));

            person.setPrimaryTelephoneNumberOwner(getPrimaryTelephoneNumberOwnerFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        } catch (NumberParseException npe){
            npe.printStackTrace();
        }

        // Latitude and longitude are set together, or neither is.
        try {
            final Location location = getLocationFromFeature(xiFeature);
            person.setLatitude(location.getLatitude());
            person.setLongitude(location.getLongitude());
        } catch (MissingAPIPropertyException e) {
            // Fail silently.
        }

        return person;
    }

    @Override
    protected Address getMainAddress(final Feature feature) throws MissingAPIPropertyException {
        if (feature == null){
            throw new MissingAPIPropertyException("Feature is invalid.");
        }
        // The cast requires a WpFeature; any other Feature subtype makes it throw
        // ClassCastException.
        final WpFeature wpFeature = (WpFeature) feature;
        final Address[] addresses = wpFeature.getAddresses();

        // Throws when the addresses array is null or empty; otherwise the first address is treated
        // as the main one.
        if (!ArrayUtils.isNotEmpty(addresses)){
            throw new MissingAPIPropertyException("No address");
        }
        final Address address = addresses[0];
        return address;
    }

    /**
     * Fetches the primary telephone number
     * @param feature
     * @return
     */
    @Override
    protected PhoneNumber getPrimaryPhoneNumberFromFeature(final Feature feature) throws MissingAPIPropertyException{
        // Looks first at the number the base class finds at root level, and only if that throws
        // does it search the addresses. With addresses [A with no numbers, B with numbers n1 and
        // n2], the result is n1, taken from the first address that has any number.
        PhoneNumber primaryPhoneNumber = null;
        try {
            primaryPhoneNumber = super.getPrimaryPhoneNumberFromFeature(feature);
        } catch (MissingAPIPropertyException ignore){
            // No root level primary number
            // Let's see if we can find one in the addresses

            final WpFeature wpFeature = (WpFeature) feature;
            final Address[] addresses = wpFeature.getAddresses();
            if (ArrayUtils.isNotEmpty(addresses)){
                for (Address address : addresses){
                    final PhoneNumber[] phoneNumbers = address.getPhoneNumbers();
                    if (ArrayUtils.isNotEmpty(phoneNumbers)){
                        primaryPhoneNumber = phoneNumbers[0];
                        break;
                    }
                }
            }
        }

        // Also covers a null addresses array, or one where no address has a number.
        if (primaryPhoneNumber == null){
            throw new MissingAPIPropertyException("No primary phone number");
        }

        return primaryPhoneNumber;
    }

    /**
     * Adds every extended number to the supplied list as a generic phone number
     * @param links
     * @param apiFeature
     */
    protected void populateExtendedNumbers(List<com.selvimex.core.android.searchapi.generic.model.PhoneNumber> links,
            PhoneNumberExtended[] apiFeature){
        // A null or empty array leaves the list unchanged. Numbers are appended after any entries
        // the list already holds, in array order.
        if (apiFeature != null && apiFeature.length > 0){
            for (PhoneNumberExtended phoneNumberExtended : apiFeature){
                links.add(new com.selvimex.core.android.searchapi.generic.model.PhoneNumber(
                        phoneNumberExtended.getNumber(), phoneNumberExtended.getType()));
            }
        }
    }
}
