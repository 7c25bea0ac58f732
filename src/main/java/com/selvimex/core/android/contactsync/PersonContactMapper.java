/*
 * Copies a PersonGUIWrapper's id, name, address lines, locations and phone numbers into an
 * existing Contact. Each property group has its own try block, so a MissingAPIPropertyException
 * skips only that group and leaves the matching Contact fields as they were. populateContact is
 * the variant of populateContactFormatted that uses locale formatting.
 */
package com.selvimex.core.android.contactsync;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.util.TelephoneUtils;
import com.google.i18n.phonenumbers.NumberParseException;

/**
 * Map a {@link PersonGUIWrapper} instance to existing struct Contact.
 */
public class PersonContactMapper {
    private static final String LOG_TAG = "b";

    public static void populateContact(final Contact contact, final PersonGUIWrapper p) {
        populateContactFormatted(contact, p, true);
    }
    public static void populateContactFormatted(final Contact contact, final PersonGUIWrapper p, final boolean localeFormat) {
        try { contact.setId(p.getId()); } catch (MissingAPIPropertyException e) {}
        try { contact.setName(p.getName()); } catch (MissingAPIPropertyException e) {}
        // If getStreetName throws, neither line is set. If getPostcodeAndArea throws, the first
        // line has already been set.
        try {
            contact.setAddressFirstLine(p.getStreetName());
            contact.setAddressSecondLine(p.getPostcodeAndArea());
        } catch (MissingAPIPropertyException e) {}
        try { contact.setLocations(p.getLocations().toArray(new LookupLocation[0])); } catch (MissingAPIPropertyException e) {}

        // The empty start value is there only for definite assignment. By the time formatting can
        // throw, _number already holds the primary number.
        String _number = "";
        // If the primary number is missing, the phone list is still set but the default number is
        // left unchanged.
        try {
            contact.setPhone(p.getAllPhoneNumbers());
            _number = p.getPrimaryTelephoneNumberFromFeature();
            // Without locale formatting the default phone number is set unformatted.
            if (localeFormat) {
                contact.setDefaultPhoneNumber(TelephoneUtils.formatPhoneNumber(CoreApplication.getInstance(), _number, true));
            } else {
                contact.setDefaultPhoneNumber(_number);
            }
        } catch (MissingAPIPropertyException e) {
        } catch (NumberParseException e) {
            e.printStackTrace();
            CoreLog.info(LOG_TAG, "Exception during phone number formatting for new person contact. Using unformatted number instead");
            // fallback to unformatted number
            contact.setDefaultPhoneNumber(_number);
        }
    }
}
