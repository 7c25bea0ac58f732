/*
 * Base activity that drives a browser-based login and then resumes the action that needed it. A
 * login-required event stores its data and opens the login page in a browser. The app comes back
 * through onNewIntent, where the intent's URI is parsed into a pending action and handed, with the
 * intent, to the token manager. On onStart, or when a login event arrives, handleAction runs the
 * pending action once and clears it. A developer-settings listener, registered from onCreate until
 * onDestroy, resets the backend adapter when the test API settings change.
 */
package com.selvimex.core.android.review.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.result.ActionResult;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.api.LoginApiClient;
import com.selvimex.core.android.api.ReviewApiClient;
import com.selvimex.core.android.api.log.Placeholder;
import com.selvimex.core.android.api.log.SearchLogEntry;
import com.selvimex.core.android.dialog.holder.FragmentHolder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.TitleVisibility;
import com.selvimex.core.android.generic.KeyValueStore;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.login.events.LoginCompleteEvent;
import com.selvimex.core.android.login.events.LoginEvent;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.events.ResumeWriteReviewEvent;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.login.action.LoginActionParser;
import com.selvimex.core.android.login.util.LoginUrlBuilder;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;

import app.resources.StringIds;

public abstract class AbstractLoginActivity extends BaseFragmentActivity {

    protected TokenManager loginController;

    private LoginActionParser uriParser = new LoginActionParser();
    protected LoginApiClient testApiNotifier;
    protected ReviewApiClient settingsNotifier;

    protected FragmentHolder dialogController;

    protected KeyValueStore dataStore;
    /**
     * Action parsed from the last new intent. Non-null means a post-login step is still owed;
     * handleAction clears it so the step runs at most once.
     */
    private LoginSource pendingAction;
    private DeveloperSettings launcherSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreApplication.getComponent().inject(this);
        launcherSettings = new DeveloperSettings(CoreApplication.getAppContext());
        // Registered here and removed in onDestroy, so the listener only reacts while the activity
        // exists.
        launcherSettings.registerListener(preferenceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        launcherSettings.unregisterListener(preferenceListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri intentData = intent.getData();
        pendingAction = uriParser.parse(intentData);
        // The subclass builds the URL for the parsed action; pendingAction stays set until
        // handleAction consumes it.
        this.loginController.login(intent, buildLoginUrl(pendingAction), pendingAction);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Toggling the test API marks the REST adapter dirty, passes the new value (false if
            // unset) to both API clients and logs out. Changing only the custom address just marks
            // the adapter dirty.
            if (getString(DeveloperSettings.enableTestApiKey).equals(key)) {
                MobileBackendRestAdapter.setDirty();
                boolean enabled = sharedPreferences.getBoolean(key, false);
                testApiNotifier.notifyTestApiSettingsChanged(enabled);
                settingsNotifier.notifyTestApiSettingsChanged(enabled);
                loginController.logout();
            } else if (getString(DeveloperSettings.testApiCustomAddressKey).equals(key)) {
                MobileBackendRestAdapter.setDirty();
            }
        }
    };

    protected abstract String buildLoginUrl(LoginSource successType);

    public class EventSubscriber {
        public void onEventMainThread(LoginRequiredEvent event) {
            // The data is saved under the source's storage key so that postAddProposition can read
            // it back after login.
            storeData(event.source.getStorageKey(), event.data);
            Uri loginUri = LoginUrlBuilder.buildLoginUri(buildLoginUrl(event.source), testApiNotifier);
            launchWebBrowser(loginUri);
        }

        private void launchWebBrowser(Uri loginUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW, loginUrl);
            // NO_HISTORY keeps the launched page off the history stack once it is left; CLEAR_TOP
            // closes activities above an existing instance of the target in the task.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        public void onEventMainThread(SearchLogEntry entry) {
            startWriteReview(entry.companyId, entry.companyName, entry.searchLog, entry.companyLog);
        }

        public void onEventMainThread(TitleVisibility event) {
            // A visible event shows the title in a dialog; otherwise the shown dialog is
            // dismissed.
            if (event.visible) {
                dialogController.showMessage(event.title, getSupportFragmentManager());
            } else {
                dialogController.dismiss();
            }
        }

        public void onEventMainThread(LoginCompleteEvent event) {
            loginController.logout();
        }

        /**
         * Posted by PostReviewService when a review could not be sent.
         */
        public void onEventMainThread(Placeholder event) {
            Toast.makeText(getApplicationContext(), StringIds.review_post_fail, Toast.LENGTH_LONG).show();
        }
    }


    private Node eventListener = new Node() {
        public void onEventMainThread(LoginEvent event) {
            handleAction(event.source);
        }
    };

    /**
     * Acts only while an action is pending, and clears it first so that a later onStart or login
     * event does nothing. The switch uses the argument, not the stored action: from onStart the
     * two are the same, and from a LoginEvent it is the event's source. Sources outside the three
     * cases only clear the pending action.
     */
    private void handleAction(LoginSource successType) {
        if (pendingAction != null) {
            pendingAction = null;
            switch (successType) {
                case PROPOSITIONS:
                    postPropositions();
                    break;
                case ADD_PROPOSITION:
                    postAddProposition(successType);
                    break;
                case WRITE_REVIEW:
                    CoreApplication.getEventBus().post(new ResumeWriteReviewEvent());
                    break;
            }
        }
    }

    private void storeData(String key, Object object) {
        dataStore.put(key,object);
    }

    public void postAddProposition(LoginSource successType) {
        // Reads back the GeoPoint stored under the same key by the login-required handler; the
        // cast throws ClassCastException if other data was stored there.
        GeoPoint location = (GeoPoint) dataStore.get(successType.getStorageKey());
        CoreApplication.getEventBus().post(ActionResult.withData(location));
    }

    public void postPropositions() {
        CoreApplication.getEventBus().post(ActionResult.none());
    }

    protected void startWriteReview(String companyId, String companyName, CoreSearchLogData searchLogData, CompanyLogData companyLogData) {
        // These extra keys must match the ones WriteReviewActivity reads in readIntentExtras.
        Intent intent = new Intent(this, WriteReviewActivity.class);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY", companyId);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY", companyName);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SEARCH_LOG_DATA_KEY", searchLogData);
        intent.putExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_LOG_DATA_KEY", companyLogData);

        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered only between onStart and onStop; an action still pending
        // while the activity was stopped is run by this call on the next start.
        CoreApplication.getEventBus().register(eventListener);
        handleAction(pendingAction);
    }

    @Override
    protected void onStop() {
        CoreApplication.getEventBus().unregister(eventListener);
        super.onStop();
    }
}
