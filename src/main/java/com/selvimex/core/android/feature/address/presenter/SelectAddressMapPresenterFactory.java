/*
 * Dagger factory that builds a new SelectAddressMapPresenter on every get, with no arguments; its
 * use case is injected afterwards.
 */
package com.selvimex.core.android.feature.address.presenter;

import dagger.internal.Factory;

public final class SelectAddressMapPresenterFactory implements Factory<SelectAddressMapPresenter> {

	@Override
    public SelectAddressMapPresenter get() {
		return create();
	}

	public static SelectAddressMapPresenter create() {
		return new SelectAddressMapPresenter();
	}

}
