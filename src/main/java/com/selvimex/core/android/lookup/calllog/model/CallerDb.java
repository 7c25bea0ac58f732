/*
 * Defines a Realm-persisted caller record holding an id, display name, type code, country,
 * location, address, phone numbers, logo, data source and spam data. Each new instance gets a
 * random UUID as callerId and -1.0 for both coordinates. createCallerFromPhoneNumber builds an
 * unidentified caller around one number in international form. It then writes the new callerId
 * back into that number, so the CallerPhoneNumberDb points to its owner. equals and hashCode cover
 * the same thirteen fields, callerId included, so two records are equal only when their ids are.
 */
package com.selvimex.core.android.lookup.calllog.model;

import com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier;
import com.selvimex.core.android.lookup.spam.model.SpamInfoDb;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.UUID;

public class CallerDb implements RealmModel {

    /**
     * Codes held in type; a fresh object has type 0, so it reads as UNKNOWN_CALLER_TYPE until
     * setType is called.
     */
    public static final int COMPANY_CALLER_TYPE = 1;
    public static final int PERSON_CALLER_TYPE = 2;
    public static final int UNKNOWN_CALLER_TYPE = 0;
    /**
     * Values stored in callerDataSource. SELVIMEX_DATA_SOURCE is 0, so a fresh object reads as
     * Selvimex-sourced until set otherwise.
     */
    public static final int SELVIMEX_DATA_SOURCE = 0;

    public static final int USER_CONTACTS_DATA_SOURCE = 1;

    /**
     * Sentinel the constructor stores in both latitude and longitude; a coordinate still equal to
     * it means no location has been set.
     */
    public static final double LOCATION_NOT_SET_VALUE = -1.0;

    /**
     * Each string equals the name of one field declared below, so renaming a field leaves its
     * constant stale unless both change together.
     */
    public static final String CALLER_ID_FIELD_NAME = "callerId";
    public static final String SELVIMEX_ID_FIELD_NAME = "selvimexId";
    public static final String NAME_FIELD_NAME = "name";
    public static final String LATITUDE_FIELD_NAME = "latitude";
    public static final String LONGITUDE_FIELD_NAME = "longitude";
    public static final String PHONE_NUMBERS_FIELD_NAME = "phoneNumbers";
    public static final String COUNTRY_ISO_FIELD_NAME = "countryIso";
    public static final String ADDRESS_FIELD_NAME = "address";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String LOGO_URI_FIELD_NAME = "logoUri";
    public static final String IDENTIFIED_FIELD_NAME = "identified";
    public static final String CALLER_DATA_SOURCE_FIELD_NAME = "callerDataSource";
    public static final String SPAM_INFO_DB_FIELD_NAME = "spamInfoDb";

    /**
     * Random UUID from construction and never reassigned here, since no setter exists;
     * createCallerFromPhoneNumber copies it into the linked phone number.
     */
    private String callerId;
    private String name;
    private String selvimexId;
    private int type;
    private String countryIso;
    private double latitude;
    private double longitude;
    private CallerAddressDb address;
    /**
     * Stays null until setPhoneNumbers is called, and
     * CallerDbMappingHelper.getAllCallerPhoneNumbers iterates it without a null check.
     */
    private RealmList<CallerPhoneNumberDb> phoneNumbers;
    private String logoUri;
    private boolean identified;
    private int callerDataSource;
    private SpamInfoDb spamInfoDb;

    /**
     * Only callerId and the location sentinel are assigned; every other field keeps its Java
     * default: null references, type 0, identified false and callerDataSource 0.
     */
    public CallerDb() {
        this.callerId = UUID.randomUUID().toString();
        this.latitude = LOCATION_NOT_SET_VALUE;
        this.longitude = LOCATION_NOT_SET_VALUE;
    }

    /**
     * Builds a caller that is not yet saved, for one raw number; the CountryCodeIdentifier
     * supplies the international form, the validity check and the country code.
     */
    public static CallerDb createCallerFromPhoneNumber(
            final CountryCodeIdentifier countryCodeIdentifier, final String phoneNumber) {
        final CallerPhoneNumberDb callerPhoneNumber = new CallerPhoneNumberDb();
        // The stored number is the international form, while the validity check, the name and the
        // country code below all work from the raw input.
        callerPhoneNumber.setPhoneNumber(countryCodeIdentifier
                .getInternationalNumber(phoneNumber));

        final RealmList<CallerPhoneNumberDb> phoneNumbers = new RealmList<>();
        phoneNumbers.add(callerPhoneNumber);

        final CallerDb caller = new CallerDb();

        // Only a number the identifier rejects becomes the name, so that raw text can still be
        // shown; a valid number leaves name null.
        if (!countryCodeIdentifier.isValidNumber(phoneNumber)) {
            caller.setName(phoneNumber);
        }
        // These values match the constructor's defaults. type is not set, so it stays 0 (unknown),
        // and both coordinates stay at -1.0.
        caller.setIdentified(false);
        caller.setCallerDataSource(CallerDb.SELVIMEX_DATA_SOURCE);
        caller.setPhoneNumbers(phoneNumbers);
        caller.setCountryIso(countryCodeIdentifier.getCountryCode(phoneNumber));

        // link caller and phone number
        callerPhoneNumber.setCallerId(caller.getCallerId());
        // The back-link works because the constructor already assigned callerId; nothing is
        // written to Realm here, so the result is unmanaged until someone persists it.
        return caller;
    }

    /**
     * Needs the same concrete class and a match on all thirteen fields. CallerPhoneNumberDb does
     * not override equals, so two phone-number lists can match only when they hold the same
     * objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallerDb callerDb = (CallerDb) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        if (Double.compare(callerDb.getLatitude(), getLatitude()) != 0) return false;
        if (Double.compare(callerDb.getLongitude(), getLongitude()) != 0) return false;
        if (getType() != callerDb.getType()) return false;
        if (isIdentified() != callerDb.isIdentified()) return false;
        if (getCallerDataSource() != callerDb.getCallerDataSource()) return false;
        if (getCallerId() != null ? !getCallerId().equals(callerDb.getCallerId()) : callerDb
                .getCallerId() != null)
            return false;
        if (getName() != null ? !getName().equals(callerDb.getName()) : callerDb.getName() != null)
            return false;
        if (getSelvimexId() != null ? !getSelvimexId().equals(callerDb.getSelvimexId()) : callerDb
                .getSelvimexId()
                != null)
            return false;
        if (getCountryIso() != null ? !getCountryIso().equals(callerDb.getCountryIso()) : callerDb
                .getCountryIso() != null)
            return false;
        if (getAddress() != null ? !getAddress().equals(callerDb.getAddress()) : callerDb
                .getAddress() != null)
            return false;
        if (getPhoneNumbers() != null ? !getPhoneNumbers().equals(callerDb.getPhoneNumbers()) : callerDb.getPhoneNumbers() != null)
            return false;
        if (getLogoUri() != null ? !getLogoUri().equals(callerDb.getLogoUri()) : callerDb
                .getLogoUri() != null)
            return false;
        // Negates the usual mismatch test, so a match on spamInfoDb, or both being null, returns
        // true.
        return !(getSpamInfoDb() != null ? !getSpamInfoDb().equals(callerDb.getSpamInfoDb()) : callerDb
                .getSpamInfoDb() != null);

    }

    /**
     * Folds the same fields that equals uses, each step multiplying by 31, so equal objects hash
     * equal; null references contribute 0 and identified contributes 1 or 0.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (getCallerId() != null ? getCallerId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getSelvimexId() != null ? getSelvimexId().hashCode() : 0);
        result = 31 * result + getType();
        result = 31 * result + (getCountryIso() != null ? getCountryIso().hashCode() : 0);
        // Each double is folded by XORing its high and low 32 bits, e.g. the unset -1.0 has bits
        // 0xBFF0000000000000, which folds to 0xBFF00000.
        temp = Double.doubleToLongBits(getLatitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getLongitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
        result = 31 * result + (getPhoneNumbers() != null ? getPhoneNumbers().hashCode() : 0);
        result = 31 * result + (getLogoUri() != null ? getLogoUri().hashCode() : 0);
        result = 31 * result + (isIdentified() ? 1 : 0);
        result = 31 * result + getCallerDataSource();
        result = 31 * result + (getSpamInfoDb() != null ? getSpamInfoDb().hashCode() : 0);
        return result;
    }

    public CallerAddressDb getAddress() {
        return address;
    }

    public int getCallerDataSource() {
        return callerDataSource;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogoUri() {
        return logoUri;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public RealmList<CallerPhoneNumberDb> getPhoneNumbers() {
        return phoneNumbers;
    }

    public SpamInfoDb getSpamInfoDb() {
        return spamInfoDb;
    }

    public int getType() {
        return type;
    }

    public boolean isIdentified() {
        return identified;
    }

    public void setAddress(final CallerAddressDb address) {
        this.address = address;
    }

    public void setCallerDataSource(final int callerDataSource) {
        this.callerDataSource = callerDataSource;
    }

    public void setCountryIso(final String countryIso) {
        this.countryIso = countryIso;
    }

    public void setSelvimexId(final String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setIdentified(final boolean identified) {
        this.identified = identified;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogoUri(final String logoUri) {
        this.logoUri = logoUri;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumbers(final RealmList<CallerPhoneNumberDb> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setSpamInfoDb(final SpamInfoDb spamInfoDb) {
        this.spamInfoDb = spamInfoDb;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the fields directly; address, the phone-number list and spamInfoDb are printed through
     * their own toString.
     */
    @Override
    public String toString() {
        return "CallerDb{" +
                "callerId='" + callerId + '\'' +
                ", name='" + name + '\'' +
                ", selvimexId='" + selvimexId + '\'' +
                ", type=" + type +
                ", countryIso='" + countryIso + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address=" + address +
                ", phoneNumbers=" + phoneNumbers +
                ", logoUri='" + logoUri + '\'' +
                ", identified=" + identified +
                ", callerDataSource=" + callerDataSource +
                ", spamInfoDb=" + spamInfoDb +
                '}';
    }
}
