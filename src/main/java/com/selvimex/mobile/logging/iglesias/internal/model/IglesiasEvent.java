/*
 * Base of the tracking events. The package-private constructor sets the identity, definition,
 * market and location once, and getters expose them. Subclasses pass their own Definition, whose
 * toString gives the wire value. The location may be null when none was had, and nothing here
 * checks the values.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import tracking.model.Market;

/**
 * One tracking event: who (profile, session), which event (its id and definition), the market
 * prefix and the device location if one was had.
 */
public class IglesiasEvent {

    /** The kinds of event; toString gives the definitionid parameter. */
    public enum Definition {
        /**
         * toString returns the lowercase wire name rather than the constant name, e.g.
         * COMPANY_SEARCH gives companysearch.
         */
        NEW_SESSION("newsession"), COMPANY_SEARCH("companysearch"), COMPANY_LEAD("companylead");

        private final String value;

        Definition(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private final IglesiasProfileId profileId;
    private final IglesiasSessionId sessionId;
    private final IglesiasId eventId;
    private final Definition definitionId;
    private final Market prefix;
    /**
     * Stored as passed, so later changes to the same Location object also show here.
     */
    private final Location location;

    IglesiasEvent(IglesiasProfileId profileId, IglesiasSessionId sessionId, IglesiasId eventId, Definition definitionId, Market prefix, Location location) {
        this.profileId = profileId;
        this.sessionId = sessionId;
        this.eventId = eventId;
        this.definitionId = definitionId;
        this.prefix = prefix;
        this.location = location;
    }

    /** Locations come from the device's location service. */
    public static String getGeoSource() {
        // The same value for every event, so it is static and needs no instance.
        return "device";
    }

    public IglesiasProfileId getProfileId() {
        return profileId;
    }

    public IglesiasSessionId getSessionId() {
        return sessionId;
    }

    public IglesiasId getEventId() {
        return eventId;
    }

    public Definition getDefinitionId() {
        return definitionId;
    }

    public Market getPrefix() {
        return prefix;
    }

    public Location getLocation() {
        return location;
    }
}
