/*
 * Lazily supplies the search database helper to a fragment controller. It is fetched for mContext
 * on the first getHelper call and reused on every call after that.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;

import com.selvimex.core.android.orm.OrmLiteFragmentController;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;

public class SearchDatabaseFragmentController extends OrmLiteFragmentController<CoreSearchDatabaseHelper> {
    public SearchDatabaseFragmentController(Context context) {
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
