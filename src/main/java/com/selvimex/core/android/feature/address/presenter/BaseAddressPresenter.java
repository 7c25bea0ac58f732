/*
 * Shared base for the address presenters: it holds the lookup use case, set from outside by the
 * members injector, and one transformer reused for every mapper.
 */
package com.selvimex.core.android.feature.address.presenter;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.feature.address.usecase.AddressLookupUseCase;
import com.selvimex.core.android.proposition.selectaddress.model.transformer.AddressDataTransformer;

public abstract class BaseAddressPresenter implements Lifecycle {

	protected AddressLookupUseCase addressUseCase;
	protected AddressDataTransformer transformer = new AddressDataTransformer();

	@Override
    public void destroy() {
        // addressUseCase must have been injected before destroy, since calling clear on a null
        // field throws.
        addressUseCase.clear();
    }
}
