/*
 * Supplies a new TipEditPresenter on each get() call through a plain constructor call; its
 * tipLoader field stays unset until a members injector fills it.
 */
package com.selvimex.core.android.proposition.edit.presenter;

import dagger.internal.Factory;

public final class TipEditPresenterFactory implements Factory<TipEditPresenter> {
    @Override
    public TipEditPresenter get() {
        return newTipEditPresenter();
    }

    public static TipEditPresenter newTipEditPresenter() {
        return new TipEditPresenter();
    }
}
