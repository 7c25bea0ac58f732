/*
 * Turns a flat list of calls into call-log rows by merging runs of adjacent calls to the same
 * number. groupCalls walks the list once, comparing each call with the one just before it, and the
 * private CallGroup collects each run along with its first call's caller and number.
 * mapToCallLogEntryDb then copies each group into a new CallLogEntryDb, so output order follows
 * input order. The Context is used only by CallGroup's date formatting.
 */
package com.selvimex.core.android.lookup.calllog.model;

import android.content.Context;
import android.text.format.DateUtils;

import com.selvimex.core.android.util.CollectionUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CallLogEntryDbMapper {
    private Context context;

    public CallLogEntryDbMapper(Context context) {
        this.context = context;
    }

    /**
     * Returns false whenever either call or either caller is null, so calls without a caller never
     * merge, even with matching numbers; otherwise two null numbers count as equal.
     */
    private boolean areNumbersEqual(CallDb call1, CallDb call2) {
        if (call1 == null || call2 == null || call1.getCaller() == null || call2.getCaller() == null) {
            return false;
        }
        return StringUtils.equals(call1.getPhoneNumber(), call2.getPhoneNumber());
    }

    // Consecutive calls with the same number are collected into one group.
    private List<CallGroup> groupCalls(List<CallDb> callDbs) {
        List<CallGroup> callGroups = new ArrayList<>();
        // Requires a non-empty list, since get(0) would throw; mapToCallLogEntryDb checks this
        // first. Example: numbers A, A, B, A give three groups, [A, A], [B] and [A], because only
        // neighbours are compared.
        CallDb referenceCall = callDbs.get(0);
        CallGroup tmpGroup = new CallGroup(referenceCall, referenceCall.getCaller());
        for (int i = 1; i < callDbs.size(); i++) {
            CallDb currentCall = callDbs.get(i);
            if (areNumbersEqual(referenceCall, currentCall)) {
                tmpGroup.addCall(currentCall);
            } else {
                callGroups.add(tmpGroup);
                tmpGroup = new CallGroup(currentCall, currentCall.getCaller());
            }
            // Moving the reference forward makes each call be compared with its direct
            // predecessor, not with the group's first call.
            referenceCall = currentCall;
        }
        callGroups.add(tmpGroup);
        return callGroups;
    }

    public List<CallLogEntryDb> mapToCallLogEntryDb(List<CallDb> calls) {
        if (CollectionUtil.isEmpty(calls)) {
            return new ArrayList<>();
        }
        List<CallGroup> callGroups = groupCalls(calls);
        List<CallLogEntryDb> callLogEntryDbs = new ArrayList<>(callGroups.size());
        for (CallGroup group : callGroups) {
            CallLogEntryDb callLogEntryDb = new CallLogEntryDb();
            callLogEntryDb.setCaller(group.caller);
            callLogEntryDb.setPhoneNumber(group.getNumber());
            RealmList<CallDb> callList = new RealmList<>();
            // The group's ArrayList is copied into a new RealmList because the entry's calls field
            // is typed RealmList.
            callList.addAll(group.calls);
            callLogEntryDb.setCalls(callList);
            callLogEntryDb.setLastCallTimestamp(group.getLastCallTimestamp());
            callLogEntryDbs.add(callLogEntryDb);
        }
        return callLogEntryDbs;

    }

    private class CallGroup {
        List<CallDb> calls;
        CallerDb caller;
        String number;

        public CallGroup(CallDb call, CallerDb caller) {
            this(new ArrayList<CallDb>(), caller, call.getPhoneNumber());
            addCall(call);
        }

        public CallGroup(List<CallDb> calls, CallerDb caller, String number) {
            this.calls = calls;
            this.caller = caller;
            this.number = number;
        }

        public void addCall(CallDb callDb) {
            if (StringUtils.equals(callDb.getPhoneNumber(), number)) {
                calls.add(callDb);
            }
        }

        public String getCallerId() {
            return caller.getCallerId();
        }

        public String getDateString() {
            String dateString = (String) DateUtils.getRelativeDateTimeString(context, calls.get(0).getTimestamp(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_WEEKDAY);
            return dateString;
        }

        /**
         * Takes the first call's timestamp in input order, so it is the latest call only when
         * calls arrive newest first.
         */
        public long getLastCallTimestamp() {
            return calls.get(0).getTimestamp();
        }

        public String getLogoUrl() {
            return caller.getLogoUri();
        }

        public String getName() {
            return caller.getName();
        }

        public String getNumber() {
            return number;
        }

        public int getNumberOfCalls() {
            return calls.size();
        }

        public boolean isEmpty() {
            return CollectionUtil.isEmpty(calls);
        }

        public boolean isIdentified() {
            return caller.isIdentified();
        }

    }
}
