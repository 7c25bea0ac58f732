/*
 * On every resume, clears cached search data that the fragment back stack no longer refers to. It
 * runs three DatabaseCleanupUtil instances one after another: cleanNextDatabase starts each one
 * with this controller as callback, and onDatabaseCleanupCompleted moves the shared iterator on.
 * After the last util, the Realm cache for the company detail page is wiped unless that page's tag
 * is on the back stack. The list is built in onCreate, so onResume must come after it.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseCleanupUtil;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseCleanupUtil;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseCleanupUtil;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageCollectionUI;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseCleanupController extends BaseController implements DatabaseCleanupUtil.DatabaseCleanupCallbackInterface {

    /**
     * Built in onCreate in a fixed order: Hafas, core search, then info page.
     */
    private List<DatabaseCleanupUtil> mDatabaseCleanupUtils;

    /**
     * Shared position in the list. onResume resets it, and each completion callback moves it on.
     */
    private Iterator<DatabaseCleanupUtil> mDatabaseCleanupIterator;

    public DatabaseCleanupController(Context context) {
        super(context);
    }

    private void cleanInfoPageDbIfNecessary() {
        if (!isDbNeedToBeCleared("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT")) {
            return;
        }

        // executeTransaction runs synchronously, so closing right afterwards is done only after
        // all three deletes have been committed.
        Realm realm = RealmManager.getCacheConfig();
        realm.executeTransaction(transactionRealm ->
        {
            transactionRealm.where(CompanyDetailRealm.class).findAll().deleteAllFromRealm();
            transactionRealm.where(SHImageCollectionUI.class).findAll().deleteAllFromRealm();
            transactionRealm.where(SocialHubImageResponse.class).findAll().deleteAllFromRealm();
        });
        realm.close();
    }

    private void cleanNextDatabase() {
        if (mDatabaseCleanupIterator.hasNext()) {
            // A util that clears its database calls back from its post-execute step, which comes
            // back here for the next util. A util that decides not to clear never calls back, so
            // later utils and the Realm step do not run in that pass.
            mDatabaseCleanupIterator.next().clearDatabaseIfNotUsedByFragmentsOnOnBackStack(this);
        } else {
            // Reached only once every util has reported completion.
            cleanInfoPageDbIfNecessary();
        }
    }

    private boolean isDbNeedToBeCleared(String... fragments) {
        // Without a context there is no fragment manager to inspect, so nothing is cleared.
        if (mContext == null) {
            return false;
        }

        // If this fragment is used in the backstack then dont clear the db
        return isDbNeededAcrossFragments(fragments);
    }

    private boolean isDbNeededAcrossFragments(String... fragments) {
        // mContext must be a FragmentActivity; any other Context throws ClassCastException here.
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        // A page whose request is sent but whose commit is pending is on the back stack once they run.
        if (!fragmentManager.isDestroyed()) {
            // Running pending transactions first makes sure entries that are committed but not yet
            // executed are counted.
            fragmentManager.executePendingTransactions();
        }
        int backStackSize = fragmentManager.getBackStackEntryCount();
        // Returns false at the first entry whose name matches any tag, and true otherwise.
        // Example: entries [A, COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT] give false; an empty back
        // stack gives true, meaning clear.
        for (int i = 0; i < backStackSize; i++) {
            String backStackName = fragmentManager.getBackStackEntryAt(i).getName();
            for (String fragmentTag : fragments) {
                if (fragmentTag.equals(backStackName)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatabaseCleanupUtils = new ArrayList<>();
        mDatabaseCleanupUtils.add(new HafasDatabaseCleanupUtil(mContext));
        mDatabaseCleanupUtils.add(new CoreSearchDatabaseCleanupUtil(mContext));
        mDatabaseCleanupUtils.add(new InfopageSearchDatabaseCleanupUtil(mContext));
    }

    @Override
    public void onDatabaseCleanupCompleted() {
        cleanNextDatabase();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new iterator on each resume starts the chain again from the first util.
        mDatabaseCleanupIterator = mDatabaseCleanupUtils.iterator();
        cleanNextDatabase();
    }
}
