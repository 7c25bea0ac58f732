/*
 * Gives a fragment controller lazy access to the search database helper. The first getHelper call
 * fetches it for mContext, and every later call returns that same instance.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;

import com.selvimex.core.android.orm.OrmLiteFragmentController;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;

public class SearchDatabaseController extends OrmLiteFragmentController<CoreSearchDatabaseHelper> {
    public SearchDatabaseController(Context context) {
        super(context);
    }

    @Override
    public CoreSearchDatabaseHelper getHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
        }

        return mDatabaseHelper;
    }
}
