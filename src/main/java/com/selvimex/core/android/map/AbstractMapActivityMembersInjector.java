/*
 * Static setters that write injected dependencies straight into an AbstractMapActivity's protected
 * fields: the map controller, the developer settings (stored in settings) and the reverse-geocode
 * repository (stored in dataSource). Each is a plain assignment, so a second call replaces the
 * earlier value.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.cache.RevGeocodeRepository;

import dagger.MembersInjector;

public abstract class AbstractMapActivityMembersInjector<T extends BaseMapFragment> implements MembersInjector<AbstractMapActivity<T>> {
    public static <T extends BaseMapFragment> void injectMapController(AbstractMapActivity<T> instance, MapController mapController) {
        instance.mapController = mapController;
    }

    public static <T extends BaseMapFragment> void injectLauncherSettings(AbstractMapActivity<T> instance, DeveloperSettings launcherSettings) {
        instance.settings = launcherSettings;
    }

    public static <T extends BaseMapFragment> void injectDataSource(AbstractMapActivity<T> instance, RevGeocodeRepository dataSource) {
        instance.dataSource = dataSource;
    }
}
