/*
 * Supplies the Hafas-specific hooks of the shared cleanup base class. One hook wipes every
 * persisted Hafas response by recreating all Hafas tables. The other decides, from a back stack
 * entry's name alone, whether that fragment still reads the Hafas database.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.orm.DatabaseCleanupUtil;

public class HafasDatabaseCleanupUtil extends DatabaseCleanupUtil {

    public HafasDatabaseCleanupUtil(Context context) {
        super(context);
    }

    @Override
    protected void clearAllPersistedResponses() {
        // getHelper raises the shared usage count, so the close below is needed to release it; if
        // the count reaches zero, the connection closes too.
        HafasDatabaseHelper db = HafasDatabaseHelper.getHelper(mContext);
        db.deleteAllTables();
        db.close();
    }

    @Override
    protected boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry fragmentInfo) {
        // Back stack entries with one of these names still use the Hafas database.
        String fragmentTag = fragmentInfo.getName();

        return "com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT".equals(fragmentTag) ||
                "PUBLIC_ROUTE_DETAIL_FRAGMENT".equals(fragmentTag) ||
                "com.selvimex.core.android.routesearch.PublicStationDetailListFragment".equals(fragmentTag) ||
                "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID".equals(fragmentTag) ||
                "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT".equals(fragmentTag);
    }
}
