/*
 * A person hit from the XI search, read by ModelFactory through the Feature interface: getId,
 * getLocation and getPhoneNumbers feed its id, coordinate and phone lookups. Nothing in the class
 * assigns the fields, so absent values read as null, 0 or false.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp;

import com.selvimex.core.android.searchapi.xi.search.model.Statistics;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;

/**
 * A white-pages (person) hit of the XI search.
 */
public class WpFeature implements Feature {

    private String id;
    private String name;
    private String firstName;
    private String lastName;
    private String ecoId;
    /**
     * Age and birthday stay as strings; nothing here parses or checks them.
     */
    private String age;
    private String birthday;
    /**
     * Several addresses in an array, unlike the single address ModelFactory.getMainAddress reads
     * from a YpFeature.
     */
    private Address[] addresses;
    private PhoneNumber[] phoneNumbers;
    /**
     * Kept apart from phoneNumbers; ModelFactory.getPrimaryPhoneNumberFromFeature reads only
     * phoneNumbers and takes its first entry.
     */
    private PhoneNumber[] personalAndAddressPhoneNumbers;
    /**
     * This is the XI search Location from the yp.feature package, not android.location.Location;
     * ModelFactory takes its first Coordinate.
     */
    private Location location;
    private int order;
    private String relevanceLevel;
    private Statistics statistics;
    private String extractDate;
    /**
     * A long, not an int, and 0 when absent.
     */
    private long backEndPoints;
    private boolean boldTitle;
    private boolean boughtDistrict;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEcoId() {
        return ecoId;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public Address[] getAddresses() {
        return addresses;
    }

    public PhoneNumber[] getPhoneNumbers() {
        return phoneNumbers;
    }

    public PhoneNumber[] getPersonalAndAddressPhoneNumbers() {
        return personalAndAddressPhoneNumbers;
    }

    public Location getLocation() {
        return location;
    }

    public int getOrder() {
        return order;
    }

    public String getRelevanceLevel() {
        return relevanceLevel;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public String getExtractDate() {
        return extractDate;
    }

    public long getBackEndPoints() {
        return backEndPoints;
    }

    public boolean isBoldTitle() {
        return boldTitle;
    }

    public boolean isBoughtDistrict() {
        return boughtDistrict;
    }
}
