/*
 * Builds the bold, multi-line birthday headline for a person card. The inherited name holds the
 * day to show, and an optional birth date switches to a template that also shows that date.
 */
package com.selvimex.core.android.personcards;

import android.text.SpannableString;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.infopage.url.InfoPageDates;

import app.resources.ResourceIds;
import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

public class BirthdayCard extends PersonCardBase {

    private final String birthDate;

    BirthdayCard(final String dateOrMonthDay, final String birthDate) {

        super(dateOrMonthDay, ResourceIds.person_birth_day_container,
                ResourceIds.person_birth_day_image, ResourceIds.person_birth_day_description);
        this.birthDate = birthDate;

    }

    @Override
    public SpannableString createHeadline(final String personName) {

        // The name field holds the dateOrMonthDay passed to the constructor, not a person's name.
        final String date = InfoPageDates.formatLongDate(name);
        // A null or empty birthDate selects the shorter template, which has only the person's name
        // and the formatted day.
        final String headlineString = StringUtils.isNotEmpty(birthDate) ? CoreApplication.getInstance().getString(
                StringIds.person_birth_day_and_age_template, personName,
                InfoPageDates.wrapWithNewlines(birthDate), date) : CoreApplication.getInstance().getString(
                StringIds.person_birth_day_template, personName, date);
        return InfoPageDates.formatBoldLines(headlineString);

    }
}
