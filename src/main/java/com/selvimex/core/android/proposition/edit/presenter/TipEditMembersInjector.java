/*
 * Fills the injected tipLoader field of an existing TipEditPresenter: injectMembers resolves the
 * stored TipDbPresenter provider once and writes the value through injectTipLoader.
 */
package com.selvimex.core.android.proposition.edit.presenter;

import com.selvimex.core.android.tip.presenter.TipDbPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TipEditMembersInjector implements MembersInjector<TipEditPresenter> {
    @Override
    public void injectMembers(TipEditPresenter instance) {
        injectTipLoader(instance, tipLoaderProvider.get());
    }

    public static void injectTipLoader(TipEditPresenter instance, TipDbPresenter tipLoader) {
        // Direct assignment works because tipLoader is package-private and this class shares the
        // presenter's package.
        instance.tipLoader = tipLoader;
    }

    private final Provider<TipDbPresenter> tipLoaderProvider;

    public TipEditMembersInjector(Provider<TipDbPresenter> tipLoaderProvider) {
        this.tipLoaderProvider = tipLoaderProvider;
    }
}
