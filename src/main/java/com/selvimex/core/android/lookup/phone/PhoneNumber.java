/*
 * Parses a raw phone number into a country calling code and a national part, and rebuilds full
 * ("+" code number) and national forms from them. Parsing normalizes the string, validates it,
 * then either splits an international number (leading + or 00) by regex and Swedish, Norwegian or
 * Danish checks, or takes the code from the network country ISO through a shared static
 * CountryCodeResolver and drops a Swedish trunk zero. fromUnparsed keeps a raw string with an
 * empty country code and the unparsed flag set. Instances are Parcelable, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.selvimex.core.android.lookup.phone;

import com.selvimex.core.android.util.log.CoreLog;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Specially crafted class for repersenting phone numbers.
 *
 */
public class PhoneNumber implements Parcelable {
    private String number;
    /**
     * Stays empty for unparsed instances, so fromUnparsed("12345").getFullNumber() returns
     * "+12345".
     */
    private String countryCode = "";
    private static CountryCodeResolver countryResolver;
    /**
     * Set only by fromUnparsed or restored from a parcel; parsed instances leave it false.
     */
    private boolean unparsed;

    public PhoneNumber(TelephonyManager telephonyManager, String rawPhoneNumber) throws PhoneNumberException, InvalidNumberException {
        if(rawPhoneNumber == null) {
            throw new InvalidNumberException("phoneNumber is null");
        }

        initCountryResolver();
        parseNumber(rawPhoneNumber, telephonyManager);
    }

    private PhoneNumber(String s) {
        this.number = s;
        this.unparsed = true;
    }

    public static PhoneNumber fromUnparsed(String s) {
        return new PhoneNumber(s);
    }

    private void initCountryResolver() {
        // The resolver is a lazily created static shared by all instances; getCountryIso also
        // creates it when needed, for parcelled or unparsed instances.
        if(countryResolver == null){
            countryResolver = new CountryCodeResolver();
        }
    }

    private static String stripSpaces(String phoneNumber) {
        return phoneNumber.replaceAll(" ", "");
    }

    private static String stripDashes(String phoneNumber) {
        return phoneNumber.replaceAll("-", "");
    }

    private static String stripHashSuffix(String phoneNumber) {
        // Drops the first "#" and everything after it: "123#45" becomes "123".
        return phoneNumber.contains("#") ? phoneNumber.substring(0, phoneNumber.indexOf("#")) : phoneNumber;
    }

    public static String normalize(String rawPhoneNumber) {
        // Example: "+46 70-123 45#1" loses spaces, then dashes, then the hash suffix, giving
        // "+467012345".
        return stripHashSuffix(stripDashes(stripSpaces(rawPhoneNumber)));
    }

    public void parseNumber(String rawPhoneNumber, TelephonyManager telephonyManager) throws PhoneNumberException, InvalidNumberException {
        String normalizedNumber = normalize(rawPhoneNumber);

        if(!isValid(normalizedNumber)) {
            throw new InvalidNumberException("Invalid phone number: " + normalizedNumber);
        }

        // International format is tested first because an all-digit "0046..." string also matches
        // the local pattern.
        if(isInternationalFormat(normalizedNumber)) {
            this.number = extractLocalNumber(normalizedNumber);
            this.countryCode = resolveCountryCode(normalizedNumber);
        } else {
            // countryCode must be set before hasTrunkZero, which reads it.
            countryCode = resolveNetworkCountryCode(telephonyManager).toString();
            if(hasTrunkZero(normalizedNumber)){
                this.number = stripLeadingZero(normalizedNumber);
            } else {
                this.number = normalizedNumber;
            }
        }
    }

    public String getFullNumber() {
        if(unparsed && number == null) {
            return null;
        }

        // Example: code "46" and number "701234567" give "+46701234567".
        return "+" + countryCode + number;
    }

    public boolean isUnparsed() {
        return unparsed;
    }

    public String getNationalNumber() {
        // Swedish numbers get their trunk zero back: "701234567" becomes "0701234567"; other
        // countries return the stored number unchanged.
        if(countryCode.equals("46"))
            return "0" + number;

        return number;
    }

    public String getCountryIso() throws PhoneNumberException {
        initCountryResolver();
        // The stored code string is parsed to an int for the resolver lookup.
        return countryResolver.getCountryIsoForCode(Integer.parseInt(countryCode));
    }
    
    public String getNormalizedCountryIso() throws PhoneNumberException {
    	String countryIso = getCountryIso();
    	// "krak" is reported as "dk"
    	if("krak".equals(countryIso))
    		countryIso = "dk";
    	return countryIso;
    }

    public String getCountryCode() {
        return countryCode;
    }

    private static String extractLocalNumber(String normalizedNumber) throws InvalidNumberException {
        // Group 2 is whatever follows the prefix and exactly two code digits: "+46701234567" and
        // "0046701234567" both give "701234567".
        String phoneNumberPattern = "^(\\+|0{2,})[0-9]{2}([0-9]{4,})"; // (+ or 00) + Country code (2 numbers) + phone number (4 numbers or more)
        Pattern pattern = Pattern.compile(phoneNumberPattern);
        Matcher matcher = pattern.matcher(normalizedNumber);

        if (!matcher.find()) {
            throw new InvalidNumberException("Can not get local phone number without area code. Phone number: " + normalizedNumber);
        }

        return matcher.group(2);
    }

    private String resolveCountryCode(String normalizedNumber) throws PhoneNumberException {
        // Any number not recognised as one of these three countries throws PhoneNumberException.
        if (CountryCodeResolver.isSwedishNumber(normalizedNumber)) { // SE
            return "46";
        } else if (CountryCodeResolver.isNorwegianNumber(normalizedNumber)) { // NO
            return "47";
        } else if (CountryCodeResolver.isDanishNumber(normalizedNumber)) { // DK
            return "45";
        }
        throw new PhoneNumberException("Unsupported country for phone number " + normalizedNumber);
    }

    private Integer resolveNetworkCountryCode(TelephonyManager telephonyManager) throws PhoneNumberException {
        return lookupNetworkCountryPrefix(telephonyManager);
    }

    private static boolean isInternationalFormat(String phoneNumber) {
        // matches() needs the whole string to fit, so any character other than the prefix and
        // digits fails.
        String phoneNumberPattern = "^(\\+|0{2,})[0-9]{6,}"; // (+ or 00) + number (6 numbers or more)
        return phoneNumber.matches(phoneNumberPattern);
    }

    private static boolean isLocalFormat(String phoneNumber) {
        String phoneNumberPattern = "^[0-9]{4,}"; // number (4 numbers or more)
        return phoneNumber.matches(phoneNumberPattern);
    }

    private boolean hasTrunkZero(String phoneNumber){
        // Only Swedish numbers are treated as having a trunk zero to strip.
        return countryCode.equals("46") && phoneNumber.charAt(0) == '0' ;
    }

    private static String stripLeadingZero(String phoneNumber){
        return phoneNumber.substring(1);
    }

    protected Integer lookupNetworkCountryPrefix(TelephonyManager telephonyManager) throws PhoneNumberException {
        String countryCode;
        // A null network country ISO cannot be resolved and is reported as PhoneNumberException.
        if((countryCode = telephonyManager.getNetworkCountryIso()) == null) {
            throw new PhoneNumberException("getNetworkCountryIso() returned null");
        }

        CoreLog.info("CORE", "PhoneNumberCleaner: getNetworkCountryPrefix() returned this country: " + countryCode);
        // Relies on countryResolver having been created, which the public constructor does before
        // parsing.
        return countryResolver.getCodeForCountryIso(countryCode);
    }

    public static boolean isValid(String phoneNumber) {
        // Valid means non-empty and either international or at least four digits only.
        return !StringUtil.isEmpty(phoneNumber) && (isInternationalFormat(phoneNumber) || isLocalFormat(phoneNumber));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.countryCode);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(unparsed ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected PhoneNumber(Parcel in) {
        this.number = in.readString();
        this.countryCode = in.readString();
        this.unparsed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        public PhoneNumber createFromParcel(Parcel source) {
            return new PhoneNumber(source);
        }

        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
