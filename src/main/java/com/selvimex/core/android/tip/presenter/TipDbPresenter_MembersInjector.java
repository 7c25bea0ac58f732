/*
 * Replaces the cached-tip repository of a built TipDbPresenter; both of its load methods read that
 * field at call time.
 */
package com.selvimex.core.android.tip.presenter;

import com.selvimex.core.android.mytip.repository.MyTipRepository;

import dagger.MembersInjector;

public abstract class TipDbPresenter_MembersInjector implements MembersInjector<TipDbPresenter> {

    public static void injectRepository(TipDbPresenter instance,
                                        MyTipRepository repository) {
        instance.tipDbRepository = repository;
    }
}
