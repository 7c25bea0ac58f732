/*
 * Sets a TextView to an opening-status text. The text comes either from a status word or from
 * parseable time strings. showOpeningStatus picks one case; for a later reopening it calls
 * buildStatusText, which adds a red closed notice in front when the constructor flag asks for it.
 * The locale-bound formatters and the clock used for comparison are all fixed when the object is
 * created.
 */
package com.selvimex.core.android.hours;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;

import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OpeningHoursLabel {
    /**
     * Captured once at construction, so a label kept past midnight still compares reopening dates
     * against the earlier day.
     */
    private DateTime now = DateTime.now();
    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withLocale(CoreApplication.getLocale());
    private DateTimeFormatter dayNameFormatter = DateTimeFormat.forPattern("EEE").withLocale(CoreApplication.getLocale());
    private Context context = CoreApplication.getAppContext();
    private boolean closed;

    /**
     * Fills result_opens with the day part and the HH:mm time. When closed, it puts the closed
     * text and ". " in front; the red span ends at closedText.length() + 1, so it covers the text
     * and its period.
     */
    private SpannableString buildStatusText(String openUntilDay, DateTime reOpening) {
        String timeUntil = String.format(CoreApplication.getAppContext().getString(StringIds.result_opens), openUntilDay, timeFormatter.print(reOpening));
        String closedText;
        SpannableString statusText;
        if(closed) {
            closedText = context.getString(StringIds.infopage_closed);
            statusText = new SpannableString(closedText + ". " + timeUntil);
            statusText.setSpan(new ForegroundColorSpan(Color.RED), 0, closedText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            statusText = new SpannableString(timeUntil);
        }
        return statusText;
    }

    public OpeningHoursLabel(){/*empty implementation*/}

    /**
     * Shows the opening status for a day
     *
     * @param target textView where opening status is to be displayed
     * @param openUntil time(optional) until which a company will be open
     * @param reOpening time(optional) from which a company will be open according to schedule,
     *                  or "OPEN_24H" / "CLOSED_TODAY"
     */
    public void showOpeningStatus(final TextView target, String openUntil, String reOpening) {
        // The status words are checked before any parsing, because DateTime.parse would reject
        // them. openUntil wins over a reopening time, and when every input is empty the view is
        // left unchanged.
        if ("OPEN_24H".equals(reOpening)) {
            target.setText(StringIds.open_all_day);
            target.setVisibility(View.VISIBLE);
        } else if ("CLOSED_TODAY".equals(reOpening)) {
            target.setText(StringIds.infopage_closed);
            target.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmpty(openUntil)) {
            target.setText(String.format(CoreApplication.getAppContext().getString(StringIds.result_open_until), timeFormatter.print(DateTime.parse(openUntil))));
            target.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmpty(reOpening)) {
            DateTime reOpeningDate = DateTime.parse(reOpening);
            CharSequence text =
                    buildStatusText(reOpeningDate.getDayOfYear() == now.getDayOfYear() ? "" : " " + dayNameFormatter.print(reOpeningDate), reOpeningDate);
            target.setText(text);
            target.setVisibility(View.VISIBLE);
        }
    }

    public OpeningHoursLabel(boolean closed) {
        this.closed = closed;
    }
}
