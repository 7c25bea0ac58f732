/*
 * Static helper that writes a PopupNotifier straight into the service's package-private
 * connectionSettings field, which is why it lives in the same package.
 */
package com.selvimex.core.android.network.service;

import com.selvimex.core.android.debug.PopupNotifier;

import dagger.MembersInjector;

public abstract class CommunicationManagerServiceMembersInjector implements MembersInjector<CommunicationManagerService> {
    public static void injectConnectionSettings(CommunicationManagerService instance, PopupNotifier connectionSettings) {
        instance.connectionSettings = connectionSettings;
    }

}
