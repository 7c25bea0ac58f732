/*
 * Assembles an EmmaConfiguration from the URL format resource, the region string, the installed
 * version name and the revision kept in EmmaSettingsStore. Everything is read again on each
 * getConfiguration call, so a changed test switch or revision shows up in the next configuration.
 */
package com.selvimex.core.android.emma;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selvimex.core.android.emma.model.EmmaConfiguration;
import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import com.selvimex.core.android.R;

import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the EmmaConfiguration from the app's resources and EMMA's store. With the test API on,
 * the environment is "test", and a custom test address (developer settings) replaces the host.
 */
public class EmmaConfigurationProvider {
    private final Context context;

    public EmmaConfigurationProvider(Context context) {
        this.context = context;
    }

    public EmmaConfiguration getConfiguration() {
        EmmaSettingsStore store = new EmmaSettingsStore(context);
        String format = context.getString(R.string.emma_url);
        String testApiUrl = new DeveloperSettings(context).getTestApiUrl();
        if (store.isTestApiEnabled() && StringUtils.isNotEmpty(testApiUrl)) {
            // Everything from the first slash after the scheme's "//" onward is kept and put after
            // the test URL, so only the scheme and host are replaced.
            format = testApiUrl + format.substring(format.indexOf('/', format.indexOf("//") + 2));
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name falls back to version "0" instead of failing.
            version = "0";
        }
        Revision revision = store.getRevision();
        return new EmmaConfiguration(format, "android", context.getString(StringIds.emma_region),
                store.isTestApiEnabled() ? "test" : "prod", version, revision.getId(), revision.getRev());
    }
}
