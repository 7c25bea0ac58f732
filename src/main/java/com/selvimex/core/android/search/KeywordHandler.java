/*
 * Catches search text that matches a configured keyword before it is treated as an ordinary
 * search. handleSearchKeyword first tries the enable and disable developer-mode keywords from
 * AppFeatures, then the keyword-to-URL table from Settings. A developer match changes
 * developer-settings visibility and sends a local broadcast (plus a dialog when enabling), and a
 * URL match opens a fullscreen web view; either one posts an Indicator. Both lookups read state
 * stored by setSettings, so they find nothing until it has been called with non-null Settings.
 */
package com.selvimex.core.android.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.FullscreenWebviewActivity;
import com.selvimex.core.android.launcher.settings.DeveloperSettingsPreferenceActivity;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.events.Indicator;
import com.selvimex.core.android.settings.model.AppFeatures;
import com.selvimex.core.android.settings.model.KeyWordToUrlMap;
import com.selvimex.core.android.settings.model.KeyWordToUrlSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringUtil;

import java.util.List;

import app.resources.StringIds;

public class KeywordHandler {

    Context context;
    DeveloperSettings developerSettings;
    Settings settings;
    AppFeatures appFeatures;

    /**
     * Injection runs first; the injector shown fills developerSettings, while settings and
     * appFeatures are assigned through setSettings.
     */
    public KeywordHandler(Context context) {
        CoreApplication.getComponent().inject(this);

        this.context = context;

    }

    private void reset() {
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered with it in this process, and
     * they must filter on exactly this action string.
     */
    private void sendDeveloperSettingsActivated() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendDeveloperSettingsDeactivated() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shown only after enabling. The positive button just dismisses; the negative button dismisses
     * and then opens the developer settings screen.
     */
    private void showDeveloperSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(StringIds.dev_settings_enabled_option_label).setTitle(StringIds.dev_settings_tip_dialog_content);

        builder.setPositiveButton(StringIds.dialog_ok, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton(StringIds.settings_menu_developer_setting_text, (dialog, which) -> {
            dialog.dismiss();
            openDeveloperSettings();
        });
        builder.create().show();
    }

    private void openDeveloperSettings() {
        Intent intent = new Intent(context, DeveloperSettingsPreferenceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true when the text was used up as a keyword, so the caller can skip normal search.
     * Developer keywords are checked first, so text that appears in both lists only toggles
     * developer mode. The Indicator is posted only on a match.
     */
    public boolean handleSearchKeyword(String searchKeyword) {

        if (handleDeveloperKeyword(searchKeyword)) {
            CoreApplication.getEventBus().post(new Indicator());

        } else {
            if (handleKeywordUrl(searchKeyword)) {
                CoreApplication.getEventBus().post(new Indicator());
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Matching ignores case through StringUtil.isEqualIgnoreCase. Enable is tested before disable,
     * so if both keywords are the same text, enabling wins. With appFeatures null nothing matches.
     */
    private boolean handleDeveloperKeyword(String searchKeyword) {
        if (appFeatures != null) {
            if (StringUtil.isEqualIgnoreCase(searchKeyword, appFeatures.getKeywordToEnableDeveloperMode())) {
                developerSettings.setDevSettingsVisible(true);
                sendDeveloperSettingsActivated();
                showDeveloperSettingsDialog();
                reset();
                return true;
            } else if (StringUtil.isEqualIgnoreCase(searchKeyword, appFeatures.getKeywordToDisableDeveloperMode())) {
                developerSettings.setDevSettingsVisible(false);
                sendDeveloperSettingsDeactivated();
                return true;
            }
        }
        return false;
    }

    /**
     * Needs non-null settings and the feature flag on. It walks the array in order and opens the
     * first entry whose keyword matches ignoring case; later entries with the same keyword are
     * never reached.
     */
    private boolean handleKeywordUrl(String searchKeyword) {
        if (settings != null) {
            KeyWordToUrlSettings keyWordToUrlSettings = settings.getKeyWordToUrlSettings();
            if (keyWordToUrlSettings != null && keyWordToUrlSettings.isKeyWordToUrlEnabled()) {
                KeyWordToUrlMap[] keyWordToUrlList = keyWordToUrlSettings.getKeyWordToUrlMap();
                for (KeyWordToUrlMap keyWordToUrlMap : keyWordToUrlList) {
                    if (StringUtil.isEqualIgnoreCase(searchKeyword, keyWordToUrlMap.getKeyWord())) {
                        openFullscreenUrl(keyWordToUrlMap.getKeywordUrl());
                        return true;

                    }
                }
            }
        }
        return false;
    }

    private void openFullscreenUrl(String keywordUrl) {

        Intent intent = new Intent(context, FullscreenWebviewActivity.class);
        // The URL travels as an intent extra under this fixed key string, which the receiving
        // activity has to read with the same key.
        intent.putExtra("com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY", keywordUrl);
        context.startActivity(intent);

    }

    /**
     * appFeatures is taken from the given settings only when they are non-null. Passing null
     * clears settings but leaves the earlier appFeatures, so developer keywords still match while
     * URL keywords stop.
     */
    public void setSettings(Settings set) {
        this.settings = set;
        this.settings = set;
        if (settings != null) {
            appFeatures = set.getAppFeatures();
        }
    }

}
