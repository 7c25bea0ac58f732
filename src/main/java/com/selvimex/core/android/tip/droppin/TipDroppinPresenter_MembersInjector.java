/*
 * Overwrites the repository field of an already built TipDroppinPresenter, replacing the one
 * passed to its constructor.
 */
package com.selvimex.core.android.tip.droppin;

import com.selvimex.core.android.mytip.repository.MyTipRepository;

import dagger.MembersInjector;

public abstract class TipDroppinPresenter_MembersInjector implements MembersInjector<TipDroppinPresenter> {

    public static void injectRepository(TipDroppinPresenter instance,
                                        MyTipRepository repository) {
        instance.repository = repository;
    }
}
