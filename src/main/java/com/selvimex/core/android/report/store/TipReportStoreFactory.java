package com.selvimex.core.android.report.store;

import g.c.c_2;

/**
 * Creates TipReportStore; realmProvider must be injected before use.
 */
public final class TipReportStoreFactory implements c_2<TipReportStore> {

    public static TipReportStore proxyProvideInstance() {
        return new TipReportStore();
    }
}
