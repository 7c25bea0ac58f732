package com.selvimex.core.android.arch.eventbus;

import com.selvimex.core.android.CoreApplication;

/**
 * Wrapper around the application event bus.
 */
public class CoreEventBus implements EventBus2 {

	/**
	 * Every call is forwarded to the bus returned by CoreApplication.getBus(), so all instances
	 * share one application-wide bus.
	 */
	@Override
	public void register2(Object eventHandler) {
		CoreApplication.getBus().register(eventHandler);
	}

	@Override
	public void unregister2(Object eventHandler) {
		CoreApplication.getBus().unregister(eventHandler);
	}

	@Override
	public void post2(Object msg) {
		CoreApplication.getBus().post(msg);
	}

}
