/*
 * Holds the display-ready values for an event's detail screen on top of the shared proposition
 * fields. EventDetailTransformer fills it through the setters; the getters return exactly what was
 * set, with no conversion or validation.
 */
package com.selvimex.core.android.proposition.details.model;

public class EventDetailUI extends PropositionDetailUI {
    private String country;
    /**
     * Preformatted text: the full start, a dash, then either the end time alone or the end date
     * and time.
     */
    private String eventTimePeriod;
    private String ecoId;
    private String ticketUrl;
    /**
     * The three counts stay zero when never set.
     */
    private int facebookInvited;
    private int facebookInterested;
    private int facebookGoing;
    private String facebookUrl;
    /**
     * Label, description and name joined into one line; null when the record had no details.
     */
    private String eventAddress;
    /**
     * Raw epoch milliseconds; eventTimePeriod holds the text built from these same two values.
     */
    private long eventStartTime;
    private long eventEndTime;

    public String getCountry() {
        return country;
    }

    public String getEventTimePeriod() {
        return eventTimePeriod;
    }

    public String getEcoId() {
        return ecoId;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public int getFacebookInvited() {
        return facebookInvited;
    }

    public int getFacebookInterested() {
        return facebookInterested;
    }

    public int getFacebookGoing() {
        return facebookGoing;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setEventTimePeriod(final String eventTimePeriod) {
        this.eventTimePeriod = eventTimePeriod;
    }

    public void setEcoId(final String ecoId) {
        this.ecoId = ecoId;
    }

    public void setTicketUrl(final String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public void setFacebookInvited(final int facebookInvited) {
        this.facebookInvited = facebookInvited;
    }

    public void setFacebookInterested(final int facebookInterested) {
        this.facebookInterested = facebookInterested;
    }

    public void setFacebookGoing(final int facebookGoing) {
        this.facebookGoing = facebookGoing;
    }

    public void setFacebookUrl(final String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setEventAddress(final String eventAddress) {
        this.eventAddress = eventAddress;
    }
}
