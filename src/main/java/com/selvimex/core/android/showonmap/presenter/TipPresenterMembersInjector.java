/*
 * Dagger member-injection helpers that set TipPresenter's package-visible fields directly.
 * injectInteractor must run before search, because the constructor leaves interactor unset.
 */
package com.selvimex.core.android.showonmap.presenter;

import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;
import com.selvimex.core.android.search.nearby.PropositionsPresenter;

public abstract class TipPresenterMembersInjector implements dagger.MembersInjector<TipPresenter> {
    public static void injectInteractor(TipPresenter instance, TipResultMapper interactor) {
        instance.interactor = interactor;
    }

    public static void injectDataSource(TipPresenter instance, PropositionsPresenter dataSource) {
        instance.dataSource = dataSource;
    }
}
