/*
 * Holds one contact record as a plain mutable object: name, ID, links, address lines, default
 * phone number and owner, locations, organization, search country, phone numbers, and arrays of
 * addresses, websites, emails, IM addresses and notes. Every getter returns the stored reference
 * and every setter stores the reference it is given, with no copying and no checks. Callers
 * therefore share arrays and the phone collection with the contact, and any change they make to
 * them shows through later getters.
 */
package com.selvimex.core.android.contact.model;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;

import java.util.Collection;

public class Contact {

    /**
     * A fixed string constant; nothing in this class reads it or the TAG below.
     */
    public static final String BUNDLE_KEY = "com.selvimex.common.android.contact.model.Contact";
    public static final String TAG = "CORE_CONTACT";
    public static final int COUNTRY_SE = 46;
    public static final int COUNTRY_NO = 47;
    public static final int COUNTRY_DK = 45;
    private String mName;
    private String mId;
    private String mInfoPageLink;
    private String mLogoUrl;
    private String mAddressFirstLine;
    private String mAddressSecondLine;
    private String mDefaultPhoneNumber;
    private String mDefaultPhoneNumberOwner;
    /**
     * Reference fields start as null, not as empty arrays or collections, so a caller must check
     * for null before iterating any of them, unless a setter has been called.
     */
    private LookupLocation[] mLocations;
    private Organization mOrganization;
    private String mSearchCountry;
    /**
     * Unlike the other multi-valued fields, phone numbers are kept as a Collection, so their order
     * depends on the collection type passed to setPhone.
     */
    private Collection<PhoneNumber> mPhone;
    private Address[] mAddresses;
    private Website[] mWebsites;
    private Email[] mEmail;
    private IM[] mImAddresses;
    private String[] mNotes;
    /**
     * The only field with a non-default start value: getPhoneNumberType returns 12 until
     * setPhoneNumberType replaces it.
     */
    private int mPhoneNumberType = 12;

    public String getAddressFirstLine() {
        return this.mAddressFirstLine;
    }

    public String getAddressSecondLine() {
        return this.mAddressSecondLine;
    }

    /**
     * Returns the internal array itself, so writing into the returned array changes this contact.
     */
    public Address[] getAddresses() {
        return this.mAddresses;
    }

    public String getDefaultPhoneNumber() {
        return this.mDefaultPhoneNumber;
    }

    public String getDefaultPhoneNumberOwner() {
        return this.mDefaultPhoneNumberOwner;
    }

    public Email[] getEmail() {
        return this.mEmail;
    }

    public String getId() {
        return this.mId;
    }

    public IM[] getImAddresses() {
        return this.mImAddresses;
    }

    public String getInfoPageLink() {
        return this.mInfoPageLink;
    }

    public LookupLocation[] getLocations() {
        return this.mLocations;
    }

    public String getLogoUrl() {
        return this.mLogoUrl;
    }

    public String getName() {
        return this.mName;
    }

    public String[] getNotes() {
        return this.mNotes;
    }

    public Organization getOrganization() {
        return this.mOrganization;
    }

    public Collection<PhoneNumber> getPhone() {
        return this.mPhone;
    }

    public int getPhoneNumberType() {
        return this.mPhoneNumberType;
    }

    public String getSearchCountry() {
        return this.mSearchCountry;
    }

    public Website[] getWebsites() {
        return this.mWebsites;
    }

    public void setAddressFirstLine(String addressFirstLine) {
        this.mAddressFirstLine = addressFirstLine;
    }

    public void setAddressSecondLine(String addressSecondLine) {
        this.mAddressSecondLine = addressSecondLine;
    }

    public void setAddresses(Address[] addresses) {
        this.mAddresses = addresses;
    }

    public void setDefaultPhoneNumber(String defaultPhoneNumber) {
        this.mDefaultPhoneNumber = defaultPhoneNumber;
    }

    public void setDefaultPhoneNumberOwner(String defaultPhoneNumberOwner) {
        this.mDefaultPhoneNumberOwner = defaultPhoneNumberOwner;
    }

    public void setEmail(Email[] email) {
        this.mEmail = email;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setImAddresses(IM[] imAddresses) {
        this.mImAddresses = imAddresses;
    }

    public void setInfoPageLink(String infoPageLink) {
        this.mInfoPageLink = infoPageLink;
    }

    public void setLocations(LookupLocation[] locations) {
        this.mLocations = locations;
    }

    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNotes(String[] notes) {
        this.mNotes = notes;
    }

    public void setOrganization(Organization organization) {
        this.mOrganization = organization;
    }

    /**
     * Stores the caller's collection as is; a later change to that collection by the caller alters
     * this contact's phone numbers.
     */
    public void setPhone(Collection<PhoneNumber> phone) {
        this.mPhone = phone;
    }

    public void setPhoneNumberType(int phoneNumberType) {
        this.mPhoneNumberType = phoneNumberType;
    }

    public void setSearchCountry(String searchCountry) {
        this.mSearchCountry = searchCountry;
    }

    public void setWebsites(Website[] websites) {
        this.mWebsites = websites;
    }
}
