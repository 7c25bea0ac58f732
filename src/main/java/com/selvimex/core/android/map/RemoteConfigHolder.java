package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

import app.resources.BoolResources;
import app.resources.XmlResources;

import com.selvimex.core.android.CoreApplication;
import com.google.firebase.remoteconfig.a;
import com.google.firebase.remoteconfig.b;

import rx.functions.Action0;

/**
 * Wraps the Firebase Remote Config instance: defaults are applied at construction and values are
 * fetched on request.
 */
public class RemoteConfigHolder {
    private static final String TAG = "j";

    private Context context;
    private a remoteConfig;

    public RemoteConfigHolder(Context context) {
        this.context = context;


        CoreApplication.getComponent().inject(this);

        applyDefaults();
    }

    public void fetchRemoteConfig(final Action0 onSuccess, final Action0 onComplete) {
        // A cache expiry of 0 asks for fresh values on every fetch.
        remoteConfig.b(0L)
                .b(new com.google.android.gms.tasks.c_2<Void>() {
                    @Override
                    public void a(com.google.android.gms.tasks.g_2<Void> task) {
                        if (task.o()) {
                            // Fetched values only take effect after they are activated here, and
                            // they are activated before onSuccess runs.
                            remoteConfig.a();
                            onSuccess.call();
                        } else {
                            CoreLog.error(TAG, "Failed to load Firebase Remote Configuration");
                        }

                        // onComplete runs whether or not the fetch succeeded.
                        onComplete.call();
                    }
                });
    }

    public a getRemoteConfig() {
        return remoteConfig;
    }

    public void applyDefaults() {
        b.a configSettings = new b.a();
        // The developer mode setting follows the is_debug resource.
        configSettings.b(context.getResources().getBoolean(BoolResources.is_debug));

        b config = configSettings.a();

        remoteConfig = a.c();
        remoteConfig.f(config);
        remoteConfig.g(XmlResources.remote_config_defaults);
    }
}
