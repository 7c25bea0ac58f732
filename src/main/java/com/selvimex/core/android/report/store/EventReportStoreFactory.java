package com.selvimex.core.android.report.store;

import g.c.c_2;

/**
 * Creates EventReportStore with no dependencies; its fields are filled in afterwards by the
 * members injector.
 */
public final class EventReportStoreFactory implements c_2<EventReportStore> {

    public static EventReportStore proxyProvideInstance() {
        return new EventReportStore();
    }
}
