/*
 * Fills the fields shared by all proposition detail screens from a TipSummary. The tip and event
 * transformers call transformCommonData alongside setting their own fields, and the date range
 * text is delegated to the injected DateHelper.
 */
package com.selvimex.core.android.proposition.details.model;

import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.support.DateHelper;
import com.selvimex.core.android.proposition.event.TipSummary;

import org.joda.time.DateTime;

public class PropositionDetailTransformer {

    DateHelper mDateUtils;

    PropositionDetailTransformer(final DateHelper dateUtils) {
        mDateUtils = dateUtils;
    }

    /**
     * Both ends become DateTimes in the default time zone, and the helper also receives each end's
     * day of month as a separate number.
     */
    protected String getDatePeriodText(final TipSummary tipSummary) {
        long fromDate = tipSummary.getFromDate();
        long toDate = tipSummary.getToDate();

        DateTime dtFromDate = DateTime.now().withMillis(fromDate);
        DateTime dtToDate = DateTime.now().withMillis(toDate);

        return mDateUtils.formatMonthRange(dtFromDate, dtFromDate.getDayOfMonth(), dtToDate, dtToDate.getDayOfMonth());
    }

    public void transformCommonData(final PropositionDetailUI propositionDetailUI, final TipSummary tipDetail) {
        // A null summary leaves the target untouched.
        if (tipDetail == null) {
            return;
        }

        propositionDetailUI.setId(tipDetail.getId());
        propositionDetailUI.setHeading(tipDetail.getHeading());
        propositionDetailUI.setText(tipDetail.getText());
        // The location is built fresh from the raw latitude and longitude.
        propositionDetailUI.setLocation(new LatLngPoint(tipDetail.getLatitude(), tipDetail.getLongitude()));
        propositionDetailUI.setImageUrl(tipDetail.getImageFilePath());
        propositionDetailUI.setDatePeriod(getDatePeriodText(tipDetail));
        propositionDetailUI.setNumUpvotes(tipDetail.getNumUpvotes());
        propositionDetailUI.setUpvotedByUser(tipDetail.isUpvotedByUser());
    }
}
