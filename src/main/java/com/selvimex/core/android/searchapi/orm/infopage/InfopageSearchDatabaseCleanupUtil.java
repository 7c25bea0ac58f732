/*
 * Connects the infopage database to the shared cleanup base class. It names the back-stack entries
 * that still need that database, and it wipes the stored infopage responses.
 */
package com.selvimex.core.android.searchapi.orm.infopage;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.orm.DatabaseCleanupUtil;

public class InfopageSearchDatabaseCleanupUtil extends DatabaseCleanupUtil {

    public InfopageSearchDatabaseCleanupUtil(Context context) {
        super(context);
    }

    @Override
    protected void clearAllPersistedResponses() {
        CoreLog.warn("CORE_DATABASE_CLEANUP_UTIL", "Clear all persisted infopage results in DB");
        // The query helper is closed right after the delete, so this get is matched by exactly one
        // close.
        InfopageSearchQueryHelper infopageSearchQueryHelper = InfopageSearchQueryHelper.getQueryHelper(mContext);
        infopageSearchQueryHelper.deleteAllInfopageResponsesInDB();
        infopageSearchQueryHelper.close();
    }

    @Override
    protected boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry backStackEntry) {
        String name = backStackEntry.getName();
        // This is an exact, case-sensitive match on the back-stack entry name, and a null name
        // matches neither constant.
        return "COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT".equals(name)
                || "BASE_DETAIL_FRAGMENT".equals(name);
    }

}
