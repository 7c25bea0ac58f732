/*
 * Builds a new DropPinStringHelperImpl on every provideStringHelper call and exposes it only
 * through the DropPinStringHelper interface.
 */
package com.selvimex.core.android.droppin.showonmap.di;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelperImpl;

public class StringHelperModule {
	DropPinStringHelper provideStringHelper() {
		return new DropPinStringHelperImpl();
	}
}
