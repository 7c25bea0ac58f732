/*
 * Dagger members injector for NewSearchController: the static injectSettings writes the given
 * DeveloperSettings into the controller's settingsPrefs field.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import dagger.MembersInjector;

public abstract class NewSearchControllerMembersInjector implements MembersInjector<NewSearchController> {
    public static void injectSettings(NewSearchController newSearchController, DeveloperSettings developerSettings) {
        newSearchController.settingsPrefs = developerSettings;
    }
}
