/*
 * Parses phone numbers with libphonenumber, using the network's country as the region for numbers
 * without a leading plus. From the parsed number it derives a country code, an international
 * format or a validity flag. The region comes from the telephony service and falls back to
 * defaultCountry, which every constructor overwrites from a string resource. The calling-code map
 * and defaultCountry are static, so each new instance replaces values that all instances share.
 */
package com.selvimex.core.android.lookup.phone2;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.resources.StringIds;


import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Class helps to get country code from current location.
 */
public class CountryCodeIdentifier {
    private final Context context;
    private final PhoneNumberUtil phoneUtil;

    public static HashMap<String, String> countryCodes;
    public static String defaultCountry = "SE";

    public CountryCodeIdentifier(Context context) {
        this.context = context;
        this.phoneUtil = PhoneNumberUtil.getInstance();
        loadCountryCodes();
    }

    private String getNetworkCountry() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Falls back to the resource default when there is no telephony service or the network
        // reports no country.
        if(tm == null) {
            return defaultCountry;
        }

        if(StringUtils.isEmpty(tm.getNetworkCountryIso())) {
            return defaultCountry;
        }

        return tm.getNetworkCountryIso();
    }

    public String getCountryCode(String number) {
        String result = "";
        try {
            String curCountry = getNetworkCountry();

            // The telephony ISO code is lower case, e.g. "se", while libphonenumber expects
            // upper-case region codes such as "SE".
            Phonenumber.PhoneNumber pn = phoneUtil.parse(number, curCountry!=null?curCountry.toUpperCase():defaultCountry);
            // Only calling codes 46, 45 and 47 are mapped: "+4712345678" parses to code 47 and
            // yields "NO", and any other code yields null.
            result = countryCodes.get(Integer.toString(pn.getCountryCode()));

        } catch (NumberParseException e) {
            CoreLog.info("CountryCodeIdent", "getCountryCode : " + e.toString() + " number = " + number);
            // On a parse failure the default is returned in lower case, unlike the upper-case map
            // values.
            result = defaultCountry.toLowerCase();
        }

        return result;
    }

    public String getInternationalNumber(String number) {
        // Returned unchanged when parsing fails.
        String internationalNumber = number;

        try {
            String curCountry = getNetworkCountry();
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, curCountry!=null?curCountry.toUpperCase():defaultCountry);
            internationalNumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            CoreLog.info("CountryCodeIdent", "getNumberInInternationalFormat : " + e.toString() + " number = " + number);
        }

        return internationalNumber;
    }

    public void loadCountryCodes() {
        // Replaces the static default for every instance, not just this one.
        defaultCountry = context.getString( StringIds.locale_country );

        countryCodes = new HashMap<>();
        countryCodes.put("46", "SE");
        countryCodes.put("45", "DK");
        countryCodes.put("47", "NO");
    }

    public boolean isValidNumber(String number) {
        boolean result = false;

        try {
            String curCountry = getNetworkCountry();
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, curCountry!=null?curCountry.toUpperCase():defaultCountry);

            result = phoneUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            result = false;
            CoreLog.info("CountryCodeIdent", "isValidNumber : " + e.toString() + " number = " + number);
        }

        return result;
    }
}
