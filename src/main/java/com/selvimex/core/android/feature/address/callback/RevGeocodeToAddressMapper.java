/*
 * Rx map function that turns a reverse-geocoding response into an AddressUI by delegating to an
 * AddressDataTransformer; AddressLookupUseCase applies it inside its observable chain.
 */
package com.selvimex.core.android.feature.address.callback;

import com.selvimex.core.android.droppin.model.rest.revgeocode.RevGeocodeResponse;
import com.selvimex.core.android.proposition.selectaddress.model.transformer.AddressDataTransformer;
import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;

import rx.functions.Func1;

public class RevGeocodeToAddressMapper implements Func1<RevGeocodeResponse, AddressUI> {

	private AddressDataTransformer transformer;

	public RevGeocodeToAddressMapper(AddressDataTransformer transformer) {
		this.transformer = transformer;
	}

	@Override
	public AddressUI call( RevGeocodeResponse revGeocodeResponse ) {
		// A NullPointerException thrown during the transform gives null rather than an error, so
		// the subscriber's onNext receives null and onError is not called.
		try {
			return transformer.transform(revGeocodeResponse);
		} catch (NullPointerException e) {
			return null;
		}
	}
}
