/*
 * Interface the app uses to register and unregister event handlers and to post messages.
 */
package com.selvimex.core.android.arch.eventbus;

/**
 * Wrapper around the application event bus.
 */
public interface EventBus {

	/**
	 * Handlers must be registered before posts can reach them, and unregistered when their owner
	 * goes away.
	 */
	void register(Object eventHandler);
	void unregister(Object eventHandler);

	void post(Object msg);

}
