/*
 * Wraps Firebase Remote Config. The constructor injects dependencies and then applies settings and
 * in-app defaults. fetchRemoteConfig asks the server for fresh values, activates them on success
 * and reports back through two callbacks.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

import app.resources.BoolResources;
import app.resources.XmlResources;

import com.selvimex.core.android.CoreApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import rx.functions.Action0;

public class RemoteConfigHolder {
    private static final String TAG = "j";

    private Context context;
    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigHolder(Context context) {
        this.context = context;


        CoreApplication.getComponent().inject(this);

        applyDefaults();
    }

    public void fetchRemoteConfig(final Action0 onSuccess, final Action0 onComplete) {
        // A cache expiration of 0 means cached values are never treated as fresh, so each call
        // asks the server.
        remoteConfig.fetch(0L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values are activated before onSuccess runs, so the callback
                            // reads the new ones. On failure, only an error is logged.
                            remoteConfig.activateFetched();
                            onSuccess.call();
                        } else {
                            CoreLog.error(TAG, "Failed to load Firebase Remote Configuration");
                        }

                        // Runs after either outcome, so it fires once per fetch.
                        onComplete.call();
                    }
                });
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void applyDefaults() {
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode follows the is_debug boolean resource.
        configSettings.setDeveloperModeEnabled(context.getResources().getBoolean(BoolResources.is_debug));

        FirebaseRemoteConfigSettings config = configSettings.build();

        // Each call to applyDefaults reassigns remoteConfig to the shared instance and reapplies
        // the settings and the defaults from the XML resource.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(config);
        remoteConfig.setDefaults(XmlResources.remote_config_defaults);
    }
}
