package com.selvimex.core.android.location2;

/**
 * Implemented by a parent scope entity that keeps the component of its scope.
 */
public interface ComponentHolder<C> {

	/**
	 * Returns the component that this scope keeps.
	 */
	C getComponent2();

}
