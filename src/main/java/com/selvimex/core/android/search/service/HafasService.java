/*
 * Shares one lazily fetched Hafas database helper between the Hafas search services.
 * getDatabaseHelper obtains it on first use, and onDestroy closes it after the superclass
 * teardown, only if it was ever fetched.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;

public abstract class HafasService<T> extends PersistingSearchService<T, HafasDatabaseHelper> {

    protected HafasDatabaseHelper databaseHelper;

    protected HafasDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = HafasDatabaseHelper.getHelper(this);
        }
    
        return databaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

}
