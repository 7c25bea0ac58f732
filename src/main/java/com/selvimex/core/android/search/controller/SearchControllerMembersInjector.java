/*
 * Sets the given SuggestPresenter as the controller's suggestRequester, the only member assigned
 * here.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.search.suggest.SuggestPresenter;

import dagger.MembersInjector;

public abstract class SearchControllerMembersInjector implements MembersInjector<SuggestPanelController> {
    public static void injectLocation(SuggestPanelController instance, SuggestPresenter suggestRequester) {
        instance.suggestRequester = suggestRequester;
    }
}
