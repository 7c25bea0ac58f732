/*
 * Creates an empty ReportedDetailsProvider; its presenter, stores and fetchers arrive later
 * through the members injector.
 */
package com.selvimex.core.android.report.store;

import dagger.internal.Factory;

public abstract class ReportedDetailsProviderFactory implements Factory<ReportedDetailsProvider> {

    public static ReportedDetailsProvider proxyProvideInstance() {
        return new ReportedDetailsProvider();
    }
}
