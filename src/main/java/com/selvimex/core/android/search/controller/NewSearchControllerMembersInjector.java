package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import g.b;

/**
 * Sets the developer settings field on a NewSearchController instance.
 */
public final class NewSearchControllerMembersInjector implements b<NewSearchController> {
    public static void injectSettings(NewSearchController newSearchController, DeveloperSettings developerSettings) {
        newSearchController.settingsPrefs = developerSettings;
    }
}
