/*
 * Returns the component builder for a given Activity class used as key.
 */
package com.selvimex.core.android.location2;

import android.app.Activity;

public interface BuilderProvider {

	ComponentBuilder builderFor(Class<? extends Activity> key);

}
