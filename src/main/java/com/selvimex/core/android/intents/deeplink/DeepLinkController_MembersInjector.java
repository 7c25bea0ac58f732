/*
 * Writes the Lazy handler into the controller's package-private field, which is reachable only
 * because both classes share a package.
 */
package com.selvimex.core.android.intents.deeplink;

import com.selvimex.core.android.deeplink.DeepLinkHandler;

import dagger.Lazy;

/**
 * Sets the injected fields of a DeepLinkController.
 */
public final class DeepLinkController_MembersInjector {
    public static void injectDeepLinkHandler(DeepLinkController instance, Lazy<DeepLinkHandler> deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }
}
