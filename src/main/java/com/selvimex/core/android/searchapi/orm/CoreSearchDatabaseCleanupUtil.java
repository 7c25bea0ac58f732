/*
 * Plugs the core search database into DatabaseCleanupUtil by defining how stored search results
 * are purged and which back stack entries count as using the database.
 */
package com.selvimex.core.android.searchapi.orm;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.orm.DatabaseCleanupUtil;

import java.sql.SQLException;

public class CoreSearchDatabaseCleanupUtil extends DatabaseCleanupUtil {

    public CoreSearchDatabaseCleanupUtil(Context context) {
        super(context);
    }

    @Override
    protected void clearAllPersistedResponses() {
        CoreLog.debug("CORE_DATABASE_CLEANUP_UTIL", "Clear all persisted core search result data except the last one");

        // The helper is closed after the delete attempt whether the delete succeeds or throws
        // SQLException; that exception is only printed, not rethrown.
        CoreSearchQueryHelper coreSearchQueryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
        try {
            coreSearchQueryHelper.deleteAllResultsExceptLast();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        coreSearchQueryHelper.close();
    }

    @Override
    protected boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry backStackEntry) {
        String tag = backStackEntry.getName();
        // Returns true for any entry whose name is neither tag, including a null name, and false
        // for the search and map fragments.
        return !"SEARCH_FRAGMENT".equals(tag) &&
                !"MAP_FRAGMENT".equals(tag);
    }

}
