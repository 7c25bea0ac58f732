/*
 * Static setters that fill DropPinFragment's package-private presenter and analytics fields, which
 * the fragment uses from onViewCreated onward. The class is abstract and declares no instance
 * members, so only these static methods are called.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.map.presenter.DropPinPresenter;
import com.selvimex.core.android.feature.settings.PropositionSettings;

import dagger.MembersInjector;

public abstract class DropPinFragmentMembersInjector implements MembersInjector<DropPinFragment> {
    public static void injectPresenter(DropPinFragment instance, DropPinPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalytics(DropPinFragment instance, PropositionSettings analytics) {
        instance.analytics = analytics;
    }
}
