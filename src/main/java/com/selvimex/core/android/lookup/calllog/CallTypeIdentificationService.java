/*
 * Works out what happened to incoming calls from a sequence of phone-state intents, turns received
 * SMS messages into call log entries, and broadcasts each valid entry as a CALL_IDENTIFIED intent
 * within this app. Each non-SMS start appends its state to callStates and, for a ringing state,
 * the parsed number to ringingNumbers. buildCallEntries is tried after every such start but
 * succeeds only once the latest state is idle; it then classifies each ringing state by the state
 * that follows it. Collected states persist across starts until the service stops itself on idle,
 * and the next start after that gets new vectors from onCreate.
 */
package com.selvimex.core.android.lookup.calllog;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.block.checker.BlockChecker;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.sms.SmsCallHelper;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.exception.SmsParseException;

import java.util.Iterator;
import java.util.Vector;

/**
 * This service is responsible for identifying the type of call log
 * entries that we want to store in the CallLog database.
 * 
 */
public class CallTypeIdentificationService extends Service {

    /**
     * Both vectors only grow while the service lives; ringingNumbers holds one number per ringing
     * state whose number could be parsed, in arrival order.
     */
    Vector<CallStateChange> callStates;
    Vector<PhoneNumber> ringingNumbers;

    @Override
    public void onCreate() {
        callStates = new Vector<>();
        ringingNumbers = new Vector<>();

        CoreLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "onCreate ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this START_STICKY service; nothing is
        // recorded and only the idle check runs.
        if (intent == null) {
            // check all received events so far
            stopIfIdle();
        } else {
            if (StringHelper.areEqual(Telephony.Sms.Intents.SMS_RECEIVED_ACTION, intent.getAction())) {
                try {
                    // A parse failure is logged here; on that path the service stops only if the
                    // idle check below finds an idle state.
                    SmsMessage[] messages = SmsCallHelper.getMessages(intent);
                    CallLogEntry[] entries = SmsCallHelper.toCallLogEntries(
                            (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE),
                            messages);
                    broadcastCallEntries(entries);
                    // An SMS is handled in one intent, so the service stops right after
                    // broadcasting unless call states are being collected.
                    if (callStates.isEmpty()) {
                        stopSelf();
                    }
                } catch (SmsParseException e) {
                    CoreLog.error("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", e.getMessage());
                }
            } else {
                logIntent(intent);

                // Every other intent's state comes from getCallState, so an action that carries no
                // phone state is stored as a state in its own right.
                String state = getCallState(intent);
                String phoneNumber = getPhoneNumber(intent);

                CoreLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "state "
                        + state + " phone number " + phoneNumber);

                // add to collected call changes
                addCallState(new CallStateChange(state));
                recordNumber(state, phoneNumber);

                // check collected call changes
                try {
                    // Until the idle state arrives this throws and the exception is ignored, so
                    // entries are broadcast only once the collected states end in idle.
                    CallLogEntry[] entries = buildCallEntries();
                    broadcastCallEntries(entries);
                } catch (IdentificationException e) {
                    // do nothing in this case
                }
            }

            // stop once the collected call states end in idle
            stopIfIdle();
        }

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // this service does not receive external binds
        return null;
    }

    static void logIntent(Intent intent) {
        String incomingExtra = intent
                .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        String outgoingExtra = intent
                .getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        String message = "onStartCommand "
                + " action "
                + intent.getAction()
                + " telephony extra state "
                + intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                + " incoming number " + incomingExtra + " outgoing number "
                + outgoingExtra;
        CoreLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", message);
    }

    static String getCallState(Intent intent) {
        String action = intent.getAction();

        // Phone-state and mock intents supply their EXTRA_STATE value; any other intent
        // contributes its action string instead.
        return (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
                || PhoneCallMock.isCallMockAction(action))
                ? intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                : intent.getAction();
    }

    static String getPhoneNumber(Intent intent) {
        String incomingExtra = intent
                .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        String outgoingExtra = intent
                .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        // The incoming number takes precedence, and the outgoing extra is used only when there is
        // no incoming number.
        return incomingExtra == null ? outgoingExtra : incomingExtra;
    }

    void recordNumber(String state, String phoneNumber) {
        // only ringing states with a number are recorded
        if (phoneNumber != null
                && TelephonyManager.EXTRA_STATE_RINGING.equals(state))
            try {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // A number that fails to parse is logged and not recorded, which leaves
                // ringingNumbers with fewer entries than there are ringing states.
                PhoneNumber parsedPhoneNumber = new PhoneNumber(
                        manager, phoneNumber);
                ringingNumbers.add(parsedPhoneNumber);
            } catch (Exception e) {
                CoreLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE",
                        "Unable to add phone number " + phoneNumber + ": "
                                + e.getMessage());
            }
    }

    CallLogEntry[] buildCallEntries() throws IdentificationException {
        if (hasIdleCallState()) {
            // numItems starts at the count of recorded numbers and drops by one for each matched
            // ringing state; the loop stops early when it reaches zero.
            int numItems = ringingNumbers.size();
            CallLogEntry[] entries = new CallLogEntry[numItems];
            Iterator<CallStateChange> itr = callStates.iterator();
            CallStateChange previousChange = null;

            // iterate through all states
            while (itr.hasNext() && numItems > 0) {
                CallStateChange currentChange = itr.next();
                // Example: states RINGING, OFFHOOK, IDLE with one recorded number A give numItems
                // 1. At OFFHOOK the previous state is RINGING, so the type is incoming, and
                // entries[0] gets OFFHOOK's timestamp and number A. RINGING followed by IDLE would
                // give a missed call instead.
                if (previousChange != null
                        && TelephonyManager.EXTRA_STATE_RINGING
                                .equals(previousChange.getState())) {

                    // a ringing state followed by off hook
                    // is an answered incoming call,
                    // otherwise the call was missed

                    int type;
                    if (TelephonyManager.EXTRA_STATE_OFFHOOK
                            .equals(currentChange.getState())) {
                        type = CallLog.Calls.INCOMING_TYPE;
                    } else {
                        type = CallLog.Calls.MISSED_TYPE;
                    }

                    // The number index and the array slot both count down from the end, so the
                    // last recorded number is used first and the entries array fills from the
                    // back.
                    int lastPhoneIndex = numItems - 1;
                    CallLogEntry entry = new CallLogEntry(type,
                            currentChange.getTimestamp(), ringingNumbers
                                    .get(lastPhoneIndex).getFullNumber());
                    entries[--numItems] = entry;
                }

                previousChange = currentChange;
            }

            // every recorded number must have been matched to a call
            if (numItems > 0) {
                throw new IdentificationException();
            }

            return entries;
        } else {
            throw new IdentificationException();
        }
    }

    boolean hasIdleCallState() {
        // An empty list never counts as idle, and only the most recent state is checked.
        return (callStates.size() > 0 && TelephonyManager.EXTRA_STATE_IDLE
                .equals(callStates.lastElement().getState()));
    }

    void stopIfIdle() {
        if (hasIdleCallState()) {
            stopSelf();
        }
    }

    void addCallState(CallStateChange change) {
        callStates.add(change);
    }

    void broadcastCallEntries(CallLogEntry[] callLog) {
        for (CallLogEntry entry : callLog) {
            CoreLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "broadcasting intent "
                    + entry.getNumber() + " type " + entry.getType() + " timestamp "
                    + entry.getTimestamp());

            // An entry whose number fails PhoneNumber.isValid is dropped without a broadcast.
            if (PhoneNumber.isValid(entry.getNumber())) {
                Intent intent = new Intent(
                        "com.selvimex.core.android.lookup.calllog.CallLogService.CALL_IDENTIFIED");
                // setPackage limits delivery to receivers in this app.
                intent.setPackage(getPackageName());

                Bundle extras = new Bundle();

                // The blocked flag is set before the entry is written to the extras, so receivers
                // get it along with the rest of the entry.
                entry.setBlocked(isBlocked(entry));
                entry.writeToBundle(extras);

                intent.putExtras(extras);
                sendBroadcast(intent);

            }

        }
    }

    private boolean isBlocked(CallLogEntry entry) {
        // A new BlockChecker is built for each entry, using the application context.
        BlockChecker blockCallCheker = new BlockChecker(getApplicationContext());
        return blockCallCheker.isBlocked(entry.getNumber());
    }
}
