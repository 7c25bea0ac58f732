/*
 * Builds the opening-hours block of a company detail screen and keeps its expanded state across
 * recreation. bindOpeningHours inflates a layout whose title shows either a generic label or the
 * open/reopen status. It then fills a hidden panel with one section for each schedule entry that
 * has day spans, appends optional extra info, and hands the title and panel to an
 * OverScrollAnimator. Expansion changes reported back are stored in a field that
 * onSaveInstanceState writes out. onActivityCreated reads that value back and marks it pending,
 * and the next bind applies it once.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.hours.DaySpanIndex;
import com.selvimex.core.android.hours.OpeningHoursLabel;
import com.selvimex.core.android.hours.OpeningHoursSchedule;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.detail.model.CompanyDetailViewModel;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.widget.collapsible.OverScrollAnimator;


import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class OpeningHoursView extends BaseController2 implements ExpandCollapseController.ExpansionListener {
    /**
     * Prefixed with the class name so the flag cannot collide with other keys saved into the same
     * Bundle.
     */
    private static final String EXPANDED_STATE_KEY = OpeningHoursView.class.getName() + "_EXPANDED";

    private boolean expanded;
    /**
     * Set only when a saved state was read, so a first bind leaves the new animator untouched.
     */
    private boolean restorePending;

    private ExpandCollapseController expander;

    public OpeningHoursView(final Context context) {
        super(context);
    }

    /**
     * day is a Joda day-of-week number (1 for Monday through 7 for Sunday); moving dt to that day
     * of its week and formatting with EEEE gives the full weekday name in the app's locale.
     */
    private void setDayName(DateTime dt, int day, TextView dayView) {
        dayView.setText(dt.withDayOfWeek(day).toString("EEEE", CoreApplication.getLocale()));
    }

    /**
     * Each span becomes "start - end", or the localized closed string when either time is missing,
     * and the pieces are joined with a comma and two spaces: spans 08:00–12:00 and 13:00–17:00
     * give "08:00 - 12:00,  13:00 - 17:00". With no spans the view keeps its existing text.
     */
    private void setHoursText(List<DaySpanPersistedRealm> daySpan, TextView hrsView) {
        final String[] hrs = new String[daySpan.size()];
        int counter = 0;
        for (DaySpanPersistedRealm ds : daySpan) {
            final String start = ds.getStartTime();
            final String end = ds.getEndTime();
            if (start != null && end != null) {
                hrs[counter++] = String.format("%s - %s", start, end);
            } else {
                hrs[counter++] = hrsView.getResources().getString(app.resources.StringIds.infopage_closed);
            }
        }

        if (!daySpan.isEmpty()) {
            hrsView.setText(TextUtils.join(",  ", hrs));
        }
    }

    private void setTitleText(final String openUntil, final String reopensAt, final TextView title) {
        final OpeningHoursLabel ohl = new OpeningHoursLabel(true);
        ohl.showOpeningStatus(title, openUntil, reopensAt);
    }

    private void addDateRangeHeader(final String header, final ViewGroup hoursPanel) {
        TextView headerView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.opening_times_header_date_range_layout, null);

        headerView.setText(header);
        hoursPanel.addView(headerView);
    }

    private void addHeader(String title, ViewGroup hoursPanel, boolean hasDateRange) {
        TextView headerView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.opening_times_header_layout, null);
        headerView.setText(title);

        // A date-range line follows this header, so its bottom padding is dropped to keep the two
        // headers together.
        if (hasDateRange) {
            headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop(),
                    headerView.getPaddingRight(), 0);
        }
        hoursPanel.addView(headerView);
    }

    private void addMoreInfo(String info, LinearLayout hoursPanel) {
        if (StringUtils.isEmpty(info)) {
            return;
        }

        View headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.opening_hours_more_info_header, null);
        hoursPanel.addView(headerView);

        TextView infoView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.opening_hours_more_info_text, null);
        infoView.setText(info);
        hoursPanel.addView(infoView);
    }

    /**
     * Adds a header, a date-range line when the entry has a date period, and one row per day from
     * DaySpanIndex. periodDaySpans only decides whether the section is drawn; the rows take their
     * spans from the index.
     */
    private void addDaySection(List<DaySpanPersistedRealm> periodDaySpans, OpeningHoursPersistedRealm ohr, String label, LinearLayout hoursPanel, boolean mainHours) {
        if (CollectionUtil.isEmpty(periodDaySpans)) return;

        // Taken once so every row in the section is formatted against the same week and compared
        // against the same current day.
        DateTime dt = DateTime.now();

        String header = ohr.getDatePeriod();
        boolean hasDateHeader = StringUtils.isNotEmpty(header);

        addHeader(label, hoursPanel, hasDateHeader);

        if (hasDateHeader) {
            addDateRangeHeader(header, hoursPanel);
        }

        DaySpanIndex dsi = new DaySpanIndex(ohr);

        Iterator<Integer> days = dsi.getDayIds();
        while (days.hasNext()) {
            Integer i = days.next();
            final List<DaySpanPersistedRealm> ds = dsi.getSpansForDay(i);
            View dayLayout = LayoutInflater.from(mContext).inflate(
                    R.layout.company_detail_fragment_opening_times_row_layout, null);

            TextView day = (TextView) dayLayout.findViewById(app.resources.ResourceIds.openingTimesDayTime);
            setDayName(dt, i, day);

            TextView hours = (TextView) dayLayout.findViewById(app.resources.ResourceIds.openingTimesHours);
            setHoursText(ds, hours);
            if (mainHours) {
                highlightToday(i, dt, hours, day);
            }

            hoursPanel.addView(dayLayout);
        }
    }

    private void highlightToday(int i, DateTime dt, TextView hours, TextView day) {
        // On a Wednesday getDayOfWeek() returns 3, so only the row with day id 3 turns black.
        if (i == dt.getDayOfWeek()) {
            int color = ResourcesCompat.getColor(hours.getResources(), R.color.black_font, null);
            hours.setTextColor(color);
            day.setTextColor(color);
        }
    }

    private void restoreExpanded(ExpandCollapseController expander) {
        if (restorePending) {
            // Clearing the flag means the saved state reaches only the first animator bound after
            // recreation.
            expander.setExpanded(expanded, false);
            restorePending = false;
        }
    }

    public void bindOpeningHours(CompanyDetailViewModel companyDetailViewModel, View root) {
        final List<OpeningHoursPersistedRealm> hours = companyDetailViewModel.getOpeningHours();
        if (CollectionUtil.isEmpty(hours)) return;

        LinearLayout parent = (LinearLayout) root.findViewById(app.resources.ResourceIds.detail_opening_hours_container);

        RelativeLayout ohLayout = (RelativeLayout) View.inflate(mContext, R.layout.opening_hours_layout, null);
        LinearLayout hoursPanel = (LinearLayout) ohLayout.findViewById(app.resources.ResourceIds.hours_set_panel);
        TextView title = (TextView) ohLayout.findViewById(app.resources.ResourceIds.detail_opening_hours_header);

        hoursPanel.setVisibility(View.GONE);
        parent.setVisibility(View.VISIBLE);
        ohLayout.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        // With neither an open-until nor a reopens-at time, the title falls back to a plain label;
        // if either is present, OpeningHoursLabel renders the status from both.
        if (companyDetailViewModel.getReopensAt() == null && companyDetailViewModel.getOpenUntil() == null) {
            title.setText(app.resources.StringIds.detail_opening_hours);
        } else {
            setTitleText(companyDetailViewModel.getOpenUntil(), companyDetailViewModel.getReopensAt(), title);
        }

        OpeningHoursSchedule defaultSchedule = new OpeningHoursSchedule(hours);
        // Only the entry equal to this main realm gets today's row highlighted in its section.
        OpeningHoursPersistedRealm mainRealm = defaultSchedule.findMainRealm(hours);

        for (OpeningHoursPersistedRealm ohp : hours) {
            List<DaySpanPersistedRealm> periodDaySpans = ohp.getDaySpans();

            if (!periodDaySpans.isEmpty()) {
                String header = ohp.getTitle();
                addDaySection(periodDaySpans, ohp, header, hoursPanel, mainRealm.equals(ohp));
            }
        }

        addMoreInfo(companyDetailViewModel.getOpeningHoursMoreInfo(), hoursPanel);

        // Created after the panel is filled, with this controller registered as listener so
        // expansion changes reach the expanded field.
        expander = new OverScrollAnimator(title, hoursPanel, ohLayout, companyDetailViewModel.getSelvimexId());
        expander.setListener(this);

        parent.addView(ohLayout);

        // Runs last so a restored state goes to the animator that now owns the attached layout.
        restoreExpanded(expander);
    }

    @Override
    public void onExpansionChanged(boolean expanded) {
        // Keeps the field current so onSaveInstanceState writes the latest state.
        this.expanded = expanded;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            this.expanded = savedInstanceState.getBoolean(EXPANDED_STATE_KEY);
            // Not applied here; the value waits until the next bindOpeningHours call creates an
            // animator to receive it.
            restorePending = true;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return null;
    }

    @Override
    public void onDestroyView() {
        if (expander != null) {
            // Undoes the setListener(this) from bindOpeningHours before the view goes away.
            expander.clearListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXPANDED_STATE_KEY, expanded);
    }

}
