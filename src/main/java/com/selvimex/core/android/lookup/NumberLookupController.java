/*
 * Records the user's number lookup consent and announces it. It shows the consent dialog and
 * listens on the application event bus for the decision event that the dialog posts. It stores the
 * outcome in LookupSettings and sends a local broadcast with an allowed or a refused action. It is
 * subscribed to the bus only between onResume and onPause, so a decision posted while paused
 * doesn't reach it.
 */
package com.selvimex.core.android.lookup;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.event.NumberLookupDecisionEvent;
import com.selvimex.core.android.controller.BaseController;

public class NumberLookupController extends BaseController {

	private LookupSettings settings;

	private Activity activity;

	private NumberLookupDialogFragment dialogFragment;

	public NumberLookupController(Activity activity) {
		super(activity);

		this.activity = activity;
		settings = new LookupSettings(activity);
	}

	public void onEventMainThread(NumberLookupDecisionEvent event) {
		if (event.allowed) {
			grantNumberLookup();
		} else {
			refuseNumberLookup();
		}
	}

	@Override
	public void onPause() {
		CoreApplication.getEventBus().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CoreApplication.getEventBus().register(this);
	}

	/**
	 * Both grant and refuse mark the decision as made, so isNumberLookupDecisionMade reads true
	 * afterwards; setLookupActive also posts a FlagHolder on the bus.
	 */
	public void grantNumberLookup() {
		settings.setLookupActive(true);
		settings.setNumberLookupDecisionMade(true);
		
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	public void refuseNumberLookup() {
		settings.setLookupActive(false);
		settings.setNumberLookupDecisionMade(true);
		
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	public void showDialog() {
		// Dismisses any dialog this controller showed earlier, so at most one of its dialogs is
		// open at a time.
		if (dialogFragment != null) {
			dialogFragment.dismiss();
		}

		dialogFragment = NumberLookupDialogFragment.newInstance();
		// Uses the activity's platform fragment manager; requestLookupPermission differs only in
		// taking the manager from its caller.
		dialogFragment.show(activity.getFragmentManager(), NumberLookupDialogFragment.DIALOG_TAG);
	}

	/**
	 * Asks for the number lookup consent; the answer comes back as NumberLookupDecisionEvent.
	 */
	public void requestLookupPermission(FragmentManager fragmentManager) {
		if (dialogFragment != null) {
			dialogFragment.dismiss();
		}

		dialogFragment = NumberLookupDialogFragment.newInstance();
		dialogFragment.show(fragmentManager, NumberLookupDialogFragment.DIALOG_TAG);
	}
}
