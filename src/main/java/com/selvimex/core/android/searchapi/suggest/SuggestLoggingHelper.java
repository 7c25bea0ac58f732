/*
 * Reports to analytics that the user picked a suggestion, naming the tracked action after the
 * suggestion's display type.
 */
package com.selvimex.core.android.searchapi.suggest;

import android.content.Context;

import com.selvimex.core.android.logging.helper.LoggingHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;

public class SuggestLoggingHelper extends LoggingHelper {
    public void logSuggestPicked(Suggestion picked, Context context) {
        // The suggestion's type string is mapped to a DisplayType, and the string form of that
        // DisplayType is prefixed to "_sg_profile_suggest" to form the action sent through the
        // inherited mSiteCatalyst tracker.
        CoreSearchResult.DisplayType resultDisplayType = CoreSearchResult.DisplayType.displayTypefromString(picked.getType());
        mSiteCatalyst.trackAction(resultDisplayType.toString() + "_sg_profile_suggest");
    }
}
