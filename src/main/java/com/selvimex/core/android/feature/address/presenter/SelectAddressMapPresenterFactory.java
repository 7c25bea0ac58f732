package com.selvimex.core.android.feature.address.presenter;

import g.c.c_2;

public final class SelectAddressMapPresenterFactory implements c_2<SelectAddressMapPresenter> {

	@Override
    public SelectAddressMapPresenter get() {
		return create();
	}

	/**
	 * No dependencies are set here; addressUseCase must be injected separately.
	 */
	public static SelectAddressMapPresenter create() {
		return new SelectAddressMapPresenter();
	}

}
