/*
 * Dagger factory whose static newInstance builds a TipPresenter around the given
 * PropositionsPresenter.
 */
package com.selvimex.core.android.showonmap.presenter;

import com.selvimex.core.android.search.nearby.PropositionsPresenter;

public abstract class TipPresenterFactory implements dagger.internal.Factory<TipPresenter> {
    public static TipPresenter newInstance(PropositionsPresenter presenter) {
        return new TipPresenter(presenter);
    }
}
