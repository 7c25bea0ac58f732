/*
 * Builds the event detail screen model from a tip record. transform copies counters, links and
 * both times into an EventDetailUI, formats the start–end period and a one-line address, then lets
 * the parent class fill the fields shared by every proposition detail. Dagger creates it through
 * the injected constructor, which takes a DateHelper.
 */
package com.selvimex.core.android.proposition.details.model;

import com.selvimex.core.android.proposition.support.DateHelper;
import com.selvimex.core.android.proposition.event.Describable;
import com.selvimex.core.android.proposition.event.TipRecordSource;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class EventDetailTransformer extends PropositionDetailTransformer {

    @Inject
    EventDetailTransformer(final DateHelper dateUtils) {
        super(dateUtils);
    }

    /**
     * Joins label, description and name, skipping empty parts: label and description are separated
     * by ", ", and description and name by a space. For example, "Hall", "Main St 5" and "Town"
     * give "Hall, Main St 5 Town". With an empty description, the pending ", " still applies, so
     * the result is "Hall, Town". Null input gives null, and all parts empty gives "".
     */
    private String getEventAddressText(final Describable addressDescription) {
        if (addressDescription != null) {
            final StringBuilder eventAddress = new StringBuilder();
            String label = addressDescription.getLabel();
            String comma = null;
            if (StringUtils.isNotEmpty(label)) {
                eventAddress.append(label);
                comma = ", ";
            }
            String description = addressDescription.getDescription();
            if (StringUtils.isNotEmpty(description)) {
                if (comma != null) {
                    eventAddress.append(comma);
                }
                eventAddress.append(description);
                comma = " ";
            }
            String name = addressDescription.getName();
            if (StringUtils.isNotEmpty(name)) {
                if (comma != null) {
                    eventAddress.append(comma);
                }
                eventAddress.append(name);
            }
            return eventAddress.toString();
        } else {
            return null;
        }
    }

    /**
     * The start comes from getLastUpdate and the end from getSyncTime, both epoch milliseconds;
     * the formatters use the device's default locale and time zone.
     */
    private String getEventPeriodText(final TipRecordSource tipSummary) {
        long eventStartTime = tipSummary.getLastUpdate();
        long eventEndTime = tipSummary.getSyncTime();

        DateTime eventFrom = DateTime.now().withMillis(eventStartTime);
        DateTime eventTo = DateTime.now().withMillis(eventEndTime);
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE dd MMM, HH:mm");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd MMM HH:mm");

        // Comparing midnights counts calendar days, so 23:00 to 01:00 the next day is one day
        // apart. An end before the start gives a negative count and takes the longer form.
        int diffInDays = Days.daysBetween(eventFrom.withTimeAtStartOfDay(),eventTo.withTimeAtStartOfDay()).getDays();

        // if event starts and ends same day, only show end time not the date!
        return diffInDays == 0 ? sdfDate.format(eventFrom.toDate()) + " - " + sdfTime.format(eventTo.toDate())
                : sdfDate.format(eventFrom.toDate()) + " - " + sdfDateTime.format(eventTo.toDate());
    }

    /**
     * Returns null for null input. The shared fields are filled last, by transformCommonData.
     */
    public EventDetailUI transform(final TipRecordSource tipDetail) {
        if (tipDetail == null) {
            return null;
        }
        final EventDetailUI eventDetailUI = new EventDetailUI();
        eventDetailUI.setEventStartTime(tipDetail.getLastUpdate());
        eventDetailUI.setEventEndTime(tipDetail.getSyncTime());
        eventDetailUI.setEcoId(tipDetail.getThumbnailUrl());
        eventDetailUI.setCountry(tipDetail.getUserName());
        eventDetailUI.setEventTimePeriod(getEventPeriodText(tipDetail));

        eventDetailUI.setFacebookGoing(tipDetail.getNumComments());
        eventDetailUI.setFacebookInterested(tipDetail.getNumShares());
        eventDetailUI.setFacebookInvited(tipDetail.getNumDislikes());
        eventDetailUI.setTicketUrl(tipDetail.getStatus());
        eventDetailUI.setFacebookUrl(tipDetail.getUrl());

        // A record without details leaves the address null rather than empty.
        eventDetailUI.setEventAddress(getEventAddressText(tipDetail.getDetails()));
        super.transformCommonData(eventDetailUI, tipDetail);
        return eventDetailUI;
    }
}
