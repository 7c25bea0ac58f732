package com.selvimex.core.android.lookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for managing boot event.
 * 
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Receiving the broadcast is enough; no work is done.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// intentionally does nothing
	}
}
