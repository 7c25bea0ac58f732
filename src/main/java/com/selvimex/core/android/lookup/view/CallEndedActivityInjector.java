/*
 * Static member-injection helper that writes the configuration straight into CallEndedActivity's
 * settingsHolder field, which must be visible within this package.
 */
package com.selvimex.core.android.lookup.view;

import com.selvimex.core.android.AppConfiguration;

/**
 * Sets the app configuration field of CallEndedActivity.
 */
public abstract class CallEndedActivityInjector implements dagger.MembersInjector<CallEndedActivity> {

  public static void injectSettingsHolder(CallEndedActivity instance, AppConfiguration settingsHolder) {
    instance.settingsHolder = settingsHolder;
  }

}
