/*
 * Builds a TipReportStore without its Realm supplier, which is injected afterwards.
 */
package com.selvimex.core.android.report.store;

import dagger.internal.Factory;

public abstract class TipReportStoreFactory implements Factory<TipReportStore> {

    public static TipReportStore proxyProvideInstance() {
        return new TipReportStore();
    }
}
