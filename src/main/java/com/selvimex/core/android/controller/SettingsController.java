/*
 * Loads the settings document through an EmmaConnection and publishes it as a sticky
 * SettingsWrapper event, so subscribers that register later still receive the latest settings.
 * onCreate opens the connection and queues the update, and onDestroy undoes both.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.settings.model.Settings;

public class SettingsController
        extends BaseController {
    private Settings settings;
    private EmmaConnection emmaClient;
    private Runnable settingsUpdater = new Runnable() {
        @Override
        public void run() {
            // Runs once the connection reports the document available; the result is kept in the
            // field and then posted.
            SettingsController.this.settings = SettingsController.this.emmaClient.getSettings();
            CoreApplication.getEventBus().postSticky(new SettingsWrapper(SettingsController.this.settings));
        }
    };

    public SettingsController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.emmaClient = new EmmaConnection(this.mContext);
        this.emmaClient.runWhenDocumentAvailable(this.settingsUpdater);
    }

    @Override
    public void onDestroy() {
        // The pending runnable is cancelled before unbinding, so it cannot fire after destruction.
        this.emmaClient.cancelRunWhenDocumentAvailable(this.settingsUpdater);
        this.emmaClient.unbind();
        super.onDestroy();
    }
}
