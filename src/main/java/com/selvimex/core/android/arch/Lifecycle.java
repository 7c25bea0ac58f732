package com.selvimex.core.android.arch;

public interface Lifecycle {

	void destroy();

	void stop();

	/**
	 * Lifecycle callbacks that implementers receive from their owner.
	 */
	void pause();

}
