/*
 * Callbacks for an object that follows a destroy, resume and pause lifecycle.
 */
package com.selvimex.core.android.arch;

public interface Lifecycle {

	void destroy();

	void resume();

	void pause();

}
