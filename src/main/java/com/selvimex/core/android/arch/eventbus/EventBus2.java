package com.selvimex.core.android.arch.eventbus;

/**
 * Wrapper around the application event bus.
 */
public interface EventBus2 {

	/**
	 * Handlers must be registered before posts can reach them, and unregistered when their owner
	 * goes away.
	 */
	void register2(Object eventHandler);
	void unregister2(Object eventHandler);

	void post2(Object msg);

}
