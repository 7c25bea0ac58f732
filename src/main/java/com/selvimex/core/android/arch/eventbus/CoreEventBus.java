package com.selvimex.core.android.arch.eventbus;

import com.selvimex.core.android.CoreApplication;

/**
 * Wrapper around the application event bus.
 */
public class CoreEventBus implements EventBus {

	/**
	 * Every call is forwarded to the bus returned by CoreApplication.getEventBus(), so all instances
	 * share one application-wide bus.
	 */
	@Override
	public void register(Object eventHandler) {
		CoreApplication.getEventBus().register(eventHandler);
	}

	@Override
	public void unregister(Object eventHandler) {
		CoreApplication.getEventBus().unregister(eventHandler);
	}

	@Override
	public void post(Object msg) {
		CoreApplication.getEventBus().post(msg);
	}

}
