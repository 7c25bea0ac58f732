/*
 * Holds a session-start event. The common fields go to IglesiasEvent under the NEW_SESSION
 * definition, and this class adds the device type and the traffic source it was built with. The
 * referring domain and the campaign are always null.
 */
package com.selvimex.mobile.logging.iglesias.internal.model;

import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import tracking.model.Market;
import tracking.model.TrafficSource;

/** A session began; the app is its own referrer, so domain and campaign stay empty. */
public class NewSessionEvent extends IglesiasEvent {
    private final DeviceType deviceType;
    private final TrafficSource channel;

    NewSessionEvent(IglesiasProfileId profileId, IglesiasSessionId sessionId, IglesiasId eventId, Market prefix, Location location,
                    DeviceType deviceType, TrafficSource channel) {
        // The definition is fixed here, so a caller cannot build a session event of another kind.
        super(profileId, sessionId, eventId, Definition.NEW_SESSION, prefix, location);
        this.deviceType = deviceType;
        this.channel = channel;
    }

    public String getReferringDomain() {
        return null;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the TrafficSource that IglesiasEventFactory.newNewSessionEvent was given.
     */
    public TrafficSource getChannel() {
        return channel;
    }

    public String getCampaign() {
        return null;
    }
}
