/*
 * Performs the member-injection step for LanguageChangeListener by setting its package-private
 * notifier field directly.
 */
package com.selvimex.core.android.generic.listener;

import com.selvimex.core.android.api.ReviewApiClient;

import dagger.MembersInjector;

public abstract class LanguageChangeListenerInjector implements MembersInjector<LanguageChangeListener> {

    public static void injectNotifier(LanguageChangeListener languageChangeListener, ReviewApiClient reviewApiClient) {
        languageChangeListener.notifier = reviewApiClient;
    }

}
