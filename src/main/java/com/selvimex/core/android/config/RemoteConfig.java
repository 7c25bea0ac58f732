/*
 * Sets up Firebase Remote Config in the constructor. Developer mode comes from the is_debug
 * resource and defaults from an XML resource, and then one fetch starts on the task executor. If
 * the fetch succeeds and activateFetched reports that values became active, every listener
 * registered by then is told. Until activation, the getters return the defaults.
 */
package com.selvimex.core.android.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.selvimex.core.android.arch.executor.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.resources.BoolResources;
import app.resources.XmlResources;

/**
 * The app's remote settings: Firebase Remote Config with the app's defaults, fetched once on
 * the task executor; listeners hear when fetched values became active.
 */
public class RemoteConfig {
    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
    /**
     * Copy-on-write, so the completion callback can iterate over the listeners while other threads
     * add to them.
     */
    private final List<RefreshListener> listeners = new CopyOnWriteArrayList<>();

    public interface RefreshListener {
        void onRefresh();
    }

    public RemoteConfig(TaskExecutor taskExecutor, Context context) {
        config.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(context.getResources().getBoolean(BoolResources.is_debug)).build());
        config.setDefaults(XmlResources.remote_config_defaults);
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A cache expiration of 0 asks the server for fresh values instead of using a
                // cached fetch.
                config.fetch(0L).addOnCompleteListener(task -> {
                    // activateFetched returns false when there is nothing new to activate, and
                    // then no listener is called.
                    if (task.isSuccessful() && config.activateFetched()) {
                        for (RefreshListener listener : listeners) {
                            listener.onRefresh();
                        }
                    }
                });
            }
        });
    }

    public void addListener(RefreshListener listener) {
        listeners.add(listener);
    }

    public String getString(String key) {
        return config.getString(key);
    }

    public boolean getBoolean(String key) {
        return config.getBoolean(key);
    }

    public long getLong(String key) {
        return config.getLong(key);
    }
}
