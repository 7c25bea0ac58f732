/*
 * Builds a calendar insert intent for a yearly all-day event starting at the given date. The title
 * is the person's name plus a name-day or birthday suffix. The intent is handed to
 * IntentUtils.startIfResolvable.
 */
package com.selvimex.core.android.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.util.log.CoreLog;

import org.joda.time.DateTime;

/**
 * Opens the calendar to add a person's name day or birthday as a yearly all-day event.
 */
public final class DateEventNavigator {

    private DateEventNavigator() {
    }

    public static void openEvent(Activity activity, PersonGUIWrapper person, boolean nameDay, DateTime date) {
        // The name stays empty when the person has none, so the title is then just the suffix,
        // e.g. " (birthday)".
        String name = "";
        try {
            name = person.getName();
        } catch (MissingAPIPropertyException e) {
            CoreLog.debug("CORE_DATE_EVENT", "Person without name");
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, name + (nameDay ? " (name day)" : " (birthday)"))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                .putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
        IntentUtils.startIfResolvable(activity, intent);
    }
}
