package com.selvimex.core.android.report.store;

import g.c.c_2;

/**
 * Builds an empty provider; every field stays null until the members injector sets it.
 */
public final class ReportedDetailsProviderFactory implements c_2<ReportedDetailsProvider> {

    public static ReportedDetailsProvider proxyProvideInstance() {
        return new ReportedDetailsProvider();
    }
}
