/*
 * Supplies SuggestPresenter instances to Dagger; each get or create builds a fresh presenter with
 * no searcher injected yet.
 */
package com.selvimex.core.android.search.suggest;

import dagger.internal.Factory;

public final class SuggestPresenterFactory implements Factory<SuggestPresenter> {
    @Override
    public SuggestPresenter get() {
        return create();
    }

    public static SuggestPresenter create() {
        return new SuggestPresenter();
    }
}
