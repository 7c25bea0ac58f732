package com.selvimex.core.android.map;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.cache.RevGeocodeRepository;

import g.b;

/**
 * Sets MapActivity's own fields directly from dependency injection; the data source is stored in
 * dropPinProvider.
 */
public final class MapActivityMembersInjector implements b<MapActivity> {
    public static void injectLauncherSettings(MapActivity instance, DeveloperSettings launcherSettings) {
        instance.developerSettings = launcherSettings;
    }

    public static void injectDataSource(MapActivity instance, RevGeocodeRepository dataSource) {
        instance.dropPinProvider = dataSource;
    }
}
