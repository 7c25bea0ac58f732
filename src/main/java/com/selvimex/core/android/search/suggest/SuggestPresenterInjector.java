/*
 * Dagger members injector that fills SuggestPresenter's package-private interactor field;
 * injectMembers asks the provider for a value on every call.
 */
package com.selvimex.core.android.search.suggest;

import com.selvimex.core.android.search.suggestion.SuggestionSearcher;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SuggestPresenterInjector implements MembersInjector<SuggestPresenter> {
    @Override
    public void injectMembers(SuggestPresenter instance) {
        injectInteractor(instance, mInteractorProvider.get());
    }

    private final Provider<SuggestionSearcher> mInteractorProvider;

    /**
     * Rejects a null provider at construction, so a missing binding fails here rather than on the
     * first injection.
     */
    private SuggestPresenterInjector(Provider<SuggestionSearcher> interactorProvider) {

        if (interactorProvider == null) {
            throw new NullPointerException();
        }
        mInteractorProvider = interactorProvider;
    }

    public static MembersInjector<SuggestPresenter> create(
            Provider<SuggestionSearcher> interactorProvider) {
        return new SuggestPresenterInjector(
                interactorProvider);
    }

    /**
     * Assigns a searcher directly, without going through a provider.
     */
    public static void injectInteractor(SuggestPresenter instance, SuggestionSearcher interactor) {
        instance.interactor = interactor;
    }
}
