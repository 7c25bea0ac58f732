/*
 * Realm model pairing a report type string with a report count. SpamInfoDb keeps a list of these.
 */
package com.selvimex.core.android.lookup.spam.model;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class FeedbackReportsDataDb implements RealmModel {

	public static final String NUMBER_OF_REPORTS_FIELD_NAME = "numberOfReports";
	public static final String REPORT_TYPE_FIELD_NAME = "reportType";

	private int numberOfReports;

	private String reportType;

	/**
	 * Leaves reportType null and numberOfReports 0, and assigns no id.
	 */
	public FeedbackReportsDataDb() {
		super();
		// In a proxy subclass, the object context is injected before any field is touched.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public int getNumberOfReports() {
		return realmGet$numberOfReports();
	}

	public String getReportType() {
		return realmGet$reportType();
	}

	public void setNumberOfReports(int numberOfReports) {
		realmSet$numberOfReports(numberOfReports);
	}

	public void setReportType(String reportType) {
		realmSet$reportType(reportType);
	}

	/**
	 * Sets both fields through the realmSet$ accessors, so a proxy receives the values as well.
	 */
	public FeedbackReportsDataDb(String reportType, int numberOfReports) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$reportType(reportType);
		realmSet$numberOfReports(numberOfReports);
	}

	public int realmGet$numberOfReports() {
		return numberOfReports;
	}

	public String realmGet$reportType() {
		return reportType;
	}

	public void realmSet$numberOfReports(int numberOfReports) {
		this.numberOfReports = numberOfReports;
	}

	public void realmSet$reportType(String reportType) {
		this.reportType = reportType;
	}
}
