/*
 * Alert dialog whose title is the app label and whose message is the versionName of the running
 * package.
 */
package com.selvimex.core.android.lookup.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

/**
 * Shows the app's name and version.
 */
public class AboutDialog extends AlertDialog {

	public AboutDialog(Activity activity) throws PackageManager.NameNotFoundException {
		super(activity);
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		// A missing versionName shows as the text "null".
		setMessage(String.valueOf(version));
	}
}
