/*
 * Rx subscriber that hands each address from a lookup to an AddressView. It logs any error under
 * TAG and does not rethrow it. Completion does nothing.
 */
package com.selvimex.core.android.feature.address.callback;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;
import com.selvimex.core.android.proposition.selectaddress.view.AddressView;

import rx.Subscriber;

public class AddressSubscriber extends Subscriber<AddressUI> {
	public static final String TAG = "com.selvimex.core.android.f0.n.b.b";
	AddressView view;

	public AddressSubscriber(AddressView view) {
		this.view = view;
	}

	@Override
	public void onNext( AddressUI addressUI ) {
		view.showAddress(addressUI);
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError( Throwable e ) {
		// An error ends this subscription, so the view gets no address for this lookup and the log
		// entry is the only trace.
		CoreLog.logThrowable(TAG, "Error appeared while retrieving address data", e);
	}
}
