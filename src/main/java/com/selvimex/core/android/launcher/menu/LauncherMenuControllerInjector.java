/*
 * Dagger members-injection helpers that assign the two @Inject fields of LauncherMenuController
 * directly, one static setter per field.
 */
package com.selvimex.core.android.launcher.menu;

import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.feature.settings.PropositionSettings;

import dagger.MembersInjector;

public abstract class LauncherMenuControllerInjector implements MembersInjector<LauncherMenuController>
{
    public static void injectLoginManager(LauncherMenuController instance, TokenManager loginManager)
    {
        instance.loginManager = loginManager;
    }

    public static void injectUserManager(LauncherMenuController instance, PropositionSettings userManager)
    {
        instance.userManager = userManager;
    }
}
