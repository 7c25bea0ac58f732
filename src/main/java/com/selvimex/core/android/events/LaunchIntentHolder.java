/*
 * Holds a copy of an Intent with its search state cleared, result id removed, initial-search off
 * and exit-inspiration on.
 */
package com.selvimex.core.android.events;

import android.content.Intent;

import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;

public class LaunchIntentHolder {
    public final Intent launchIntent;

    public LaunchIntentHolder(Intent intent) {
        // Copying first means the edits below never alter the caller's Intent.
        this.launchIntent = new Intent(intent);
        SearchErrors.clearSearchState(this.launchIntent);
        SearchIntents.removeSearchResultId(this.launchIntent);
        SearchIntents.setInitialSearch(this.launchIntent, false);
        SearchIntents.setExitInspiration(this.launchIntent, true);
    }
}
