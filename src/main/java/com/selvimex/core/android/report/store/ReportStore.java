/*
 * Contract for checking and recording whether an item id has been reported.
 */
package com.selvimex.core.android.report.store;

public interface ReportStore {

    boolean isReported(String id);

    void saveReported(String id);
}
