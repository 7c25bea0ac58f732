/*
 * Static setters that assign the injected activity component map, launcher settings and HTTP
 * client factory onto CoreApplication's package-private fields. The class shares the package so it
 * can write those fields.
 */
package com.selvimex.core.android;

import android.app.Activity;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location2.ComponentBuilder;
import com.selvimex.core.android.network.HttpClientFactory;

import dagger.MembersInjector;

import java.util.Map;

public abstract class CoreApplicationInjector implements MembersInjector<CoreApplication> {

    /**
     * Replaces the map reference outright, and builderFor looks activities up in whatever map was
     * last set.
     */
    public static void injectActivityComponents(CoreApplication instance,
            Map<Class<? extends Activity>, ComponentBuilder> activityComponents) {
        instance.activityComponents = activityComponents;
    }

    public static void injectLauncherSettings(CoreApplication instance,
            DeveloperSettings launcherSettings) {
        instance.launcherSettings = launcherSettings;
    }

    public static void injectNetworkState(CoreApplication instance, HttpClientFactory networkState) {
        instance.networkState = networkState;
    }
}
