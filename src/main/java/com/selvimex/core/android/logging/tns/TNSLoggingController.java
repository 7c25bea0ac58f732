/*
 * Ties TNS session logging to an Activity lifecycle: onCreate builds the binder, onResume asks it
 * to send a session once the service is ready, and onPause cancels that request and unbinds.
 */
package com.selvimex.core.android.logging.tns;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.controller.BaseController;

/**
 * Simple controller that triggers TNS Logging session when Activities change
 * states.
 */
public class TNSLoggingController extends BaseController {
	private TNSSessionBinder binder;

	public TNSLoggingController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The binder must exist before onResume or onPause, which use it without a null check.
		binder = new TNSSessionBinder(mContext);
	}

	@Override
	public void onPause() {
		binder.stopListening();
		binder.unbind();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		binder.startListening();
	}

	@Override
	public void onDestroy() { }

	@Override
	public void onSaveInstanceState(Bundle outState) { }
}
