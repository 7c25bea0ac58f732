package com.selvimex.core.android.generic.listener;

import com.selvimex.core.android.api.ReviewApiClient;

import g.b;

public final class LanguageChangeListenerInjector implements b<LanguageChangeListener> {

    /**
     * Sets the package-private field directly, so the listener needs no setter.
     */
    public static void injectNotifier(LanguageChangeListener languageChangeListener, ReviewApiClient reviewApiClient) {
        languageChangeListener.notifier = reviewApiClient;
    }

}
