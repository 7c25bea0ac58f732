/*
 * Builds a bare EventReportStore whose Realm supplier is still unset.
 */
package com.selvimex.core.android.report.store;

import dagger.internal.Factory;

public abstract class EventReportStoreFactory implements Factory<EventReportStore> {

    public static EventReportStore proxyProvideInstance() {
        return new EventReportStore();
    }
}
