/*
 * A Location whose provider name is set to a fixed string by its only constructor.
 */
package com.selvimex.core.android.location;

import android.location.Location;

public class LookupLocation extends Location {

	public LookupLocation() {
		super("com.selvimex.core.android.lookup.model.LookupLocation");
	}

}
