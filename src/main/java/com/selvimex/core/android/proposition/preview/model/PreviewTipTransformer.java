/*
 * Turns a stored draft tip into a PreviewTipUI. It copies the id, image path, heading, text,
 * location and edited flag, and builds a date-period string from the draft's from and to
 * timestamps. The DateHelper field must be injected before transform is called, because
 * getDatePeriodText depends on it.
 */
package com.selvimex.core.android.proposition.preview.model;

import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.support.DateHelper;

import org.joda.time.DateTime;

public class PreviewTipTransformer {

    DateHelper mDateUtils;

    PreviewTipTransformer() {
    }

    private String getDatePeriodText(DraftTipDb tipData) {
        long fromDate = tipData.getFromDate();
        long toDate = tipData.getToDate();

        // Timestamps are epoch milliseconds, and withMillis keeps now()'s default time zone, so
        // the day of month depends on the device zone. For example, a fromDate on the 3rd and a
        // toDate on the 17th pass days 3 and 17, along with their DateTimes, to formatMonthRange.
        DateTime fromDateTime = DateTime.now().withMillis(fromDate);
        DateTime toDateTime = DateTime.now().withMillis(toDate);

        int fromDateDay = fromDateTime.getDayOfMonth();
        int toDateDay = toDateTime.getDayOfMonth();
        return mDateUtils.formatMonthRange(fromDateTime, fromDateDay, toDateTime, toDateDay);
    }

    public PreviewTipUI transform(DraftTipDb tipData){
        // A null draft yields a null preview rather than throwing.
        if (tipData == null) {
            return null;
        }

        PreviewTipUI tipUI = new PreviewTipUI();
        tipUI.setId(tipData.getId());
        tipUI.setImagePath(tipData.getImageFilePath());
        tipUI.setHeading(tipData.getHeading());
        tipUI.setText(tipData.getText());
        tipUI.setLocation(tipData.getLocation());

        String datePeriod = getDatePeriodText(tipData);
        tipUI.setDatePeriod(datePeriod);

        tipUI.setEdited(tipData.isEdited());

        return tipUI;
    }


}
