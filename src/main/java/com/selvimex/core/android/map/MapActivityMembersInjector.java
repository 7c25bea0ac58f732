/*
 * Static setters that write injected values into MapActivity's fields: the developer settings into
 * developerSettings and the reverse-geocode repository into dropPinProvider.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.cache.RevGeocodeRepository;

import dagger.MembersInjector;

public abstract class MapActivityMembersInjector implements MembersInjector<MapActivity> {
    public static void injectLauncherSettings(MapActivity instance, DeveloperSettings launcherSettings) {
        instance.developerSettings = launcherSettings;
    }

    public static void injectDataSource(MapActivity instance, RevGeocodeRepository dataSource) {
        instance.dropPinProvider = dataSource;
    }
}
