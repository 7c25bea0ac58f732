/*
 * Saves one call log entry per received intent. Each entry is rebuilt from the intent's extras and
 * inserted through the call log content provider, one intent at a time on the IntentService worker
 * thread.
 */
package com.selvimex.core.android.lookup.calllog;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;

/**
 * This service manages the saving of a call log.
 * 
 */
public class CallLogService extends IntentService {

	/**
	 * Public constructor.
	 */
	public CallLogService() {
		super("CallLogService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		CallLogEntry entry = CallLogEntry.fromBundle(intent.getExtras());

		CoreLog.debug("CORE_CALL_LOG_SERVICE", "Saving number " + entry.getNumber()
				+ " type " + entry.getType() + " timestamp " + entry.getTimestamp());

		saveCallLog(entry);
	}

	/**
	 * Writes to the same contacts URI that CallLogImportService uses for imported entries.
	 */
	private void saveCallLog(CallLogEntry entry) {
		getContentResolver().insert(
				Uri.parse(CallLogDatabaseContentProvider
						.getContactsUri(this)), entry.toContentValues());
	}
}
