/*
 * Immutable holder for a single string value, exposed as a public final field.
 */
package com.selvimex.core.android.poidetail.token;

public class PoiToken {
	public final String value;

	public PoiToken(String value) {
		this.value = value;
	}
}
