/*
 * Copies the device's call log, except outgoing calls, into the app's own call log content
 * provider. Each start is handled on the IntentService worker thread. The service reads the stored
 * import status, and only if an import is needed and the new status can be written does it mark
 * the import as running, copy the entries, mark it complete and send a local IMPORT_COMPLETE
 * broadcast. Every status update deletes what is stored and inserts a new row, and
 * isImportComplete reads that same status.
 */
package com.selvimex.core.android.lookup.calllog;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.shared.object.intentservice.SharedObjectIntentService;

/**
 * This service manages the call log import.
 * 
 */
public class CallLogImportService extends
        SharedObjectIntentService<CallLogImportService> {

    /**
     * Public constructor.
     */
    public CallLogImportService() {
        super("CallLogImportService");
    }

    /**
     * Starts this service, which imports the call log if needed.
     * 
     * @param context android context
     */
    public static void startImport(Context context) {
        // The intent has no extras and onHandleIntent ignores its content, so each queued start
        // simply re-reads the stored status before doing anything.
        Intent intent = new Intent();
        intent.setClass(context, CallLogImportService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering in onCreate means it is in place before the first intent reaches the worker
        // thread.
        registerSharedObject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The && short-circuits, so a status is written only when an import is needed; if writing it
     * fails, nothing is imported and no broadcast is sent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        /* Update status to importing */
        if (getImportStatus().isImportNeeded() && updateImportStatus(2)) {

            /* Import call log */
            importCallLog();

            /* Update status to complete */
            updateImportStatus(4);

            /* Send complete broadcast */
            sendImportCompleteBroadcast();
        }
    }

    private void importCallLog() {
        String[] projection = new String[] {
                CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE
        };

        // Only number, type and date are read, sorted by date in ascending order so rows are
        // inserted oldest first.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null,
                null, CallLog.Calls.DATE + " ASC");

        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

                if (type == CallLog.Calls.OUTGOING_TYPE) {
                    // The cursor must be advanced before continue; without that step the loop
                    // would read the same row forever.
                    cursor.moveToNext();
                    continue;
                }

                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

                try {
                    // A number that PhoneNumber cannot parse throws here, and only this row is
                    // skipped, with a debug log; the loop carries on with the next row.
                    PhoneNumber phoneNumber = new PhoneNumber((TelephonyManager) getSystemService(
                            Context.TELEPHONY_SERVICE), number);

                    long timestamp = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));

                    CallLogEntry entry = new CallLogEntry();
                    entry.setNumber(phoneNumber.getFullNumber());
                    entry.setTimestamp(timestamp);
                    // The system call log type, for example incoming or missed, is stored
                    // unchanged.
                    entry.setType(type);

                    getContentResolver().insert(
                            Uri.parse(CallLogDatabaseContentProvider.getContactsUri(this)),
                            entry.toContentValues());

                } catch (Exception e) {
                    CoreLog.debug("CORE", "Unable to import phone number "
                            + number + ": " + e.getMessage());
                }

                cursor.moveToNext();
            }

            cursor.close();
        }
    }

    /**
     * This method reads the import status. If reading fails, an initial status
     * is returned.
     * 
     * @return import status object
     */
    public CallLogImportStatus getImportStatus() {
        Cursor cursor = null;

        CallLogImportStatus status = null;

        try {
            cursor = getContentResolver()
                    .query(Uri.parse(CallLogDatabaseContentProvider.getImportStatusUri(this)),
                            null, null, null, null);

            status = CallLogImportStatus.fromCursor(cursor);

        } catch (Exception e) {
            CoreLog.error("CORE_CALL_LOG_IMPORT_SERVICE", "getCallLogImportStatus: "
                    + e.getMessage());

            // Any failure, including a failed query or a failed read of the cursor, yields a new
            // status set to 0 instead of an exception, so callers always get an object to test.
            status = new CallLogImportStatus();
            status
                    .setStatus(0);
        }

        // Closing after the try covers both the success path and the failure path; a null cursor
        // from a failed query is skipped.
        if (cursor != null) {
            cursor.close();
        }

        return status;
    }

    /**
     * This method checks if the import has been completed.
     * 
     * @return true if complete, false otherwise
     */
    public boolean isImportComplete() {
        // Status 4 is written once the import has finished.
        if (getImportStatus().getStatus() == 4) {
            return true;
        }

        return false;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered within this app's process
     * receive it.
     */
    private void sendImportCompleteBroadcast() {
        Intent broadcast = new Intent();
        broadcast.setAction("com.selvimex.core.android.lookup.calllog.IMPORT_COMPLETE_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    /**
     * Returns false if any step throws, and the exception is swallowed; DATE records when this
     * status was written, in epoch milliseconds.
     */
    private boolean updateImportStatus(int status) {
        boolean succeeded = false;
        ContentValues values = new ContentValues();
        values.put("IMPORT_STATUS",
                Integer.valueOf(status));
        values.put("DATE",
                Long.valueOf((System.currentTimeMillis())));

        try {
            /* Replace any stored status with the new one */
            clearImportStatus();

            getContentResolver().insert(
                    Uri.parse(CallLogDatabaseContentProvider.getImportStatusUri(this)), values);

            succeeded = true;
        } catch (Exception e) {

        }

        return succeeded;
    }
    
    private void clearImportStatus() {
        getContentResolver().delete(
                Uri.parse(CallLogDatabaseContentProvider.getImportStatusUri(this)),
                null, 
                null);
    }
}
