/*
 * Person card for a name day: hands the date string and the name-day container, image and
 * description view ids to PersonCardBase, and builds its headline from a string template.
 */
package com.selvimex.core.android.personcards;

import android.text.SpannableString;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.infopage.url.InfoPageDates;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class NameDayInfo extends PersonCardBase {
    public NameDayInfo(String str) {
        super(str, ResourceIds.person_name_day_container, ResourceIds.person_name_day_image, ResourceIds.person_name_day_description);
    }

    @Override // com.selvimex.core.android.personcards.PersonCardBase
    public SpannableString createHeadline(String str) {
        // Fills the template with the first name and the card's date (this.name) as a long date,
        // then applies bold-line formatting.
        return InfoPageDates.formatBoldLines(CoreApplication.getInstance().getString(StringIds.person_name_day_template, str, InfoPageDates.formatLongDate(this.name)));
    }

}
