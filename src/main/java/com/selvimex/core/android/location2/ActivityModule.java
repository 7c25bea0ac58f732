package com.selvimex.core.android.location2;

import android.app.Activity;

/**
 * Base type for modules that can be bound to an Activity type.
 */
public abstract class ActivityModule<T extends Activity> {

}
