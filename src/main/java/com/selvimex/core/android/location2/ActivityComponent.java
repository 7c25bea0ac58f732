package com.selvimex.core.android.location2;

import android.app.Activity;

/**
 * Marker interface for components that can be bound to an Activity type.
 */
public interface ActivityComponent<T extends Activity> extends dagger.MembersInjector<T> {

}
