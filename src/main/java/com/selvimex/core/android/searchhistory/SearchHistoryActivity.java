/*
 * Screen built on TopPanelActivity whose content setup passes the activity itself to
 * HistoryFragment.newInstance and keeps nothing from that call.
 */
package com.selvimex.core.android.searchhistory;

import com.selvimex.core.android.activity.TopPanelActivity;
import com.selvimex.core.android.launcher.history.HistoryFragment;

public class SearchHistoryActivity extends TopPanelActivity {

    @Override
    protected void initContent() {
        HistoryFragment.newInstance(this);
    }
}
