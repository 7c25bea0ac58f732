/*
 * Immutable string wrapper; the no-argument constructor holds an empty string.
 */
package com.selvimex.core.android.infopage;

public class TextHolder {

	public final String content;

	public TextHolder() {
		this.content = "";
	}

	public TextHolder(String content) {
		this.content = content;
	}

}
