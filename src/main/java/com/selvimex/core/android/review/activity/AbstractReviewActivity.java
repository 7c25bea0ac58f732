/*
 * Base activity for review screens. onCreate injects dependencies and subscribes to caller-ID
 * settings changes, and onDestroy drops that subscription. onNewIntent hands each new intent to
 * the review router, tagged with the source the subclass reports. When the caller-ID preference
 * changes, the backend adapter is marked dirty and the new test-API flag is pushed to the review
 * manager, the test-API listener and the router. Subclasses open the write-review screen through
 * startWriteReview.
 */
package com.selvimex.core.android.review.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.analytics.tracking.AnalyticsTracker;
import com.selvimex.core.android.routing.review.ReviewRouter;
import com.selvimex.core.android.launcher.settings.CallerIdSettings;
import com.selvimex.core.android.review.ReviewManager;
import com.selvimex.core.android.review.TestApiListener;
import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

public abstract class AbstractReviewActivity extends BaseFragmentActivity {

    /**
     * Nothing in this class assigns these four fields, yet onNewIntent and the settings listener
     * dereference them without null checks.
     */
    protected ReviewManager reviewManager;

    protected TestApiListener testApiListener;

    protected ReviewRouter reviewRouter;

    protected AnalyticsTracker analyticsTracker;

    private CallerIdSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection - enable
        CoreApplication.getComponent().inject(this);

        settings = new CallerIdSettings(CoreApplication.getAppContext());
        // This registration is paired with the unregistration in onDestroy. The anonymous listener
        // refers to this activity, so dropping either call would keep delivering preference
        // changes to a destroyed activity.
        settings.registerChangeListener(settingsListener);
    }

    protected void startWriteReview(
        String enironId,
        String companyName,
        CoreSearchLogData searchLogData,
        CompanyLogData companyLogData
    ) {
        // The extra keys are plain string literals that the receiving activity has to read back
        // verbatim. putExtra accepts the two log-data objects only because they are Parcelable or
        // Serializable.
        Intent intent = new Intent(AbstractReviewActivity.this, WriteReviewActivity.class);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY", enironId);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY", companyName);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SEARCH_LOG_DATA_KEY", searchLogData);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_LOG_DATA_KEY", companyLogData);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reviewRouter.handleIntent(intent, getReviewSource());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settings.unregisterChangeListener(settingsListener);
    }

    protected abstract String getReviewSource();

    private SharedPreferences.OnSharedPreferenceChangeListener settingsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The key is compared with the string resource behind CALLER_ID_PREF_KEY, not with the
            // constant itself. A null key makes equals return false, so the change is ignored. A
            // missing preference reads as false.
            if (getString(CallerIdSettings.CALLER_ID_PREF_KEY).equals(key)) {
                // The adapter is marked dirty before anyone is told of the new flag. The router
                // refreshes last, after the manager and the listener already know the value.
                MobileBackendRestAdapter.setDirty();
                boolean shouldUseTestApi = sharedPreferences.getBoolean(key, false);
                reviewManager.notifyTestApiSettingsChanged(shouldUseTestApi);
                testApiListener.notifyTestApiSettingsChanged(shouldUseTestApi);
                reviewRouter.refresh();
            }
        }
    };
}
