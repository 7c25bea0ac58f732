/*
 * Presenter that shows the address of one chosen point. updateLocation stores the point and looks
 * it up at once, while setLocation only stores it for the next resume. With a null location the
 * view is told to show a null address and no lookup starts.
 */
package com.selvimex.core.android.feature.address.presenter;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.feature.address.callback.AddressSubscriber;
import com.selvimex.core.android.feature.address.callback.RevGeocodeToAddressMapper;
import com.selvimex.core.android.proposition.selectaddress.view.AddressView;

public class SelectAddressPresenter extends BaseAddressPresenter implements Lifecycle {
	private AddressView view;
	private GeoPoint location;

	SelectAddressPresenter() { }

	@Override
	public void pause() { }

	public void updateLocation(GeoPoint location) {
		this.location = location;
		lookupAddress();
	}

	private void lookupAddress() {
		if (location != null) {
			addressUseCase.execute(
					  location,
					  new RevGeocodeToAddressMapper(transformer),
					  new AddressSubscriber(view)
			);
		} else {
			view.showAddress(null);
		}
	}

	public void setView(AddressView view) {
		this.view = view;
	}

	public void setLocation(GeoPoint location) { this.location = location; }

	@Override
	public void resume() {
		lookupAddress();
	}

}
