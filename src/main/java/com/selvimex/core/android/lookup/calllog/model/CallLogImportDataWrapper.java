/*
 * Bundles the lists of calls, call-log entries and callers into one value; the constructor stores
 * the given list references as they are, in public fields.
 */
package com.selvimex.core.android.lookup.calllog.model;

import java.util.List;

public class CallLogImportDataWrapper {
    public List<CallDb> calls;
    public List<CallLogEntryDb> callLogEntries;
    public List<CallerDb> callers;

    public CallLogImportDataWrapper(List<CallDb> calls, List<CallLogEntryDb> callLogEntries, List<CallerDb> callers) {
        this.calls = calls;
        this.callLogEntries = callLogEntries;
        this.callers = callers;
    }
}
