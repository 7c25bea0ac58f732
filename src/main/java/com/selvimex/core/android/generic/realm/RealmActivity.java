/*
 * Gets a Realm instance when the activity is created and closes it when the activity is destroyed.
 * Subclasses use the protected field in between.
 */
package com.selvimex.core.android.generic.realm;

import android.app.Activity;
import android.os.Bundle;

import com.selvimex.core.android.database.RealmManager;

import io.realm.Realm;

/**
 * Activity class will provide common realm functionality
 */
public class RealmActivity extends Activity {

    protected Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before touching realm, because the field is assigned
        // here.
        realm = RealmManager.getBlockedPhonesConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.realm.close();
    }
}
