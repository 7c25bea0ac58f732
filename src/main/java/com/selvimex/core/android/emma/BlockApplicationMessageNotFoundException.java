/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package com.selvimex.core.android.emma;

public class BlockApplicationMessageNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

}
