/*
 * An unchecked exception with only the implicit no-argument constructor, so it carries no message
 * or cause.
 */
package com.selvimex.core.android.launcher.category;

public class CategoryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
