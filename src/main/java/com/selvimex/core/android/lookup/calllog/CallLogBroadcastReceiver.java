package com.selvimex.core.android.lookup.calllog;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * Broadcast receiver that forwards received call log data to
 * {@link CallLogService}.
 * 
 */
public class CallLogBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CoreLog.debug("CORE_CALL_LOG_BROADCAST_RECEIVER", "onReceive()");
		// Redirects the same intent and extras to the service, which does the saving off this
		// receiver.
		intent.setClass(context, CallLogService.class);
		context.startService(intent);
	}
}
