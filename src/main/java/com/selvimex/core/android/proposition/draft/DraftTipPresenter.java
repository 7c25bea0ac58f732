/*
 * Holds the logic shared by the tip draft form. It keeps the draft and a from/to date range,
 * writes user input into the draft, validates it, and pushes dates and errors to the attached
 * view. dateHelper, saver and deleter are injected, and the view comes from attachView. init must
 * run before any date method, because fromDate and toDate start null. Most setters write straight
 * to draft, so a draft must already be present, as DraftTipEditPresenter provides through
 * loadDraft.
 */
package com.selvimex.core.android.proposition.draft;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.edit.view.PropositionFormView;
import com.selvimex.core.android.proposition.draft.presenter.DeleteTipDelegate;
import com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate;
import com.selvimex.core.android.proposition.support.DateHelper;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public abstract class DraftTipPresenter implements Lifecycle {
    DateHelper dateHelper;
    protected DraftTipDelegate saver;
    protected DeleteTipDelegate deleter;
    protected PropositionFormView view;
    protected DateTime fromDate;
    protected DateTime toDate;
    protected DraftTipDb draft;

    @Override
    public void destroy() {
        saver.clear();
    }

    public void init() {
        // Running init again keeps any dates already chosen or loaded instead of resetting them to
        // today.
        if (fromDate != null) {
            return;
        }
        fromDate = dateHelper.today();
        toDate = dateHelper.endOfNextMonth(fromDate);

        updateDateText();
    }

    public boolean hasNoLocation() {
        // A latitude and longitude both equal to 0 count as unset. A null draft returns false, so
        // it is not reported as lacking a location.
        return draft != null && draft.getLongitude() == 0 && draft.getLatitude() == 0;
    }

    public void setDateAndTime(int fromYear, int fromMont, int fromDay, int toYear, int
            toMonth, int toDay) {
        fromDate = dateHelper.startOfDate(fromDate, fromYear, fromMont, fromDay);
        toDate = dateHelper.endOfDate(toDate, toYear, toMonth, toDay);
        // Changes only reach the draft here, so draft must be non-null.
        applyDatesToDraft();

        updateDateText();
    }

    public void setText(String text) {
        // A null or empty value keeps the previous text. Whitespace-only input passes the check
        // and is stored as an empty string after trim.
        if (StringUtils.isNotEmpty(text)) {
            draft.setText(text.trim());
        }
    }

    public void setHeading(String text) {
        if (StringUtils.isNotEmpty(text)) {
            draft.setHeading(text.trim());
        }
    }

    public void setLocation(GeoPoint geoPoint) {
        draft.setLatitude(geoPoint.getLatitude());
        draft.setLongitude(geoPoint.getLongitude());
    }

    public void validate() {
        boolean hasError = false;
        // All three checks run before returning, so the view gets a call for every failing field
        // in a single pass.
        if (StringUtils.isEmpty(draft.getImageFilePath())) {
            view.resetImage();
            hasError = true;
        }
        String heading = draft.getHeading();
        // At least 10 characters are required; for example, "Short" has 5 and fails.
        if (StringUtils.isEmpty(heading) || heading.length() < 10) {
            view.clearTitleError();
            hasError = true;
        }
        String text = draft.getText();
        if (StringUtils.isEmpty(text) || text.length() < 10) {
            view.clearDescriptionError();
            hasError = true;
        }

        // Preview opens only when the image, heading and text all pass.
        if (hasError) {
            return;
        }

        view.showPreview(draft.getId());
    }

    public void previewDraft() {
        view.openAddressPicker(draft);
    }

    public void setImagePath(String filePath) {
        draft.setImageFilePath(filePath);
    }

    public void showDatePicker() {
        // Joda months run 1 to 12, so subtracting 1 gives the picker a zero-based month; March
        // becomes 2.
        view.showDatePicker(fromDate.getYear(), fromDate.getMonthOfYear() - 1, fromDate
                        .getDayOfMonth(),
                toDate.getYear(), toDate.getMonthOfYear() - 1, toDate.getDayOfMonth());
    }

    public void attachView(PropositionFormView view) {
        this.view = view;
    }

    protected void updateDateText() {
        // The day of month is passed separately from each date for the range formatter.
        String formatedDate = dateHelper.formatMonthRange(
                fromDate,
                fromDate.getDayOfMonth(),
                toDate,
                toDate.getDayOfMonth());
        view.showDate(formatedDate);
    }

    protected void applyDatesToDraft() {
        // Dates are stored on the draft as epoch milliseconds.
        draft.setFromDate(fromDate.getMillis());
        draft.setToDate(toDate.getMillis());
    }
}
