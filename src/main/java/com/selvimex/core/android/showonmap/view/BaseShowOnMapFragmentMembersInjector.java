/*
 * Supplies static setters that assign the injected event bus, developer settings, distance
 * calculator and Picasso to a BaseShowOnMapFragment. It can write those package-private fields
 * because it is in the same package. Being abstract, it leaves injectMembers to a subclass.
 */
package com.selvimex.core.android.showonmap.view;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinView;
import com.selvimex.core.android.generic.geo.GeodesicCalculator;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.squareup.picasso.Picasso;

public abstract class BaseShowOnMapFragmentMembersInjector<T, S extends DropPinView<T>> implements dagger.MembersInjector<BaseShowOnMapFragment<T, S>> {
    public static <T, S extends DropPinView<T>> void injectEventBus(BaseShowOnMapFragment<T, S> fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }

    public static <T, S extends DropPinView<T>> void injectLauncherSettings(BaseShowOnMapFragment<T, S> fragment, DeveloperSettings launcherSettings) {
        fragment.launcherSettings = launcherSettings;
    }

    public static <T, S extends DropPinView<T>> void injectDistanceCalculator(BaseShowOnMapFragment<T, S> fragment, GeodesicCalculator distanceCalculator) {
        fragment.distanceCalculator = distanceCalculator;
    }

    public static <T, S extends DropPinView<T>> void injectPicasso(BaseShowOnMapFragment<T, S> fragment, Picasso picasso) {
        fragment.picasso = picasso;
    }
}
