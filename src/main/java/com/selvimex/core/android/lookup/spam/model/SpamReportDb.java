/*
 * Realm model recording one spam report against a caller: a generated report id, the caller id and
 * a report type string. Its accessors use the same realmGet$/realmSet$ delegation as the other
 * spam models.
 */
package com.selvimex.core.android.lookup.spam.model;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class SpamReportDb implements RealmModel {

	public static final String SPAM_REPORT_ID_FIELD_NAME = "spamReportId";
	public static final String CALLER_ID_FIELD_NAME = "callerId";
	public static final String REPORT_TYPE_FIELD_NAME = "reportType";
	/**
	 * Report type values. setReportType accepts any string, so nothing here enforces them.
	 */
	public static final String SALES_REPORT_TYPE = "sales";
	public static final String MARKETING_REPORT_TYPE = "marketing";
	public static final String MISC_REPORT_TYPE = "misc";
	public static final String FRAUD_REPORT_TYPE = "fraud";

	private String spamReportId;

	private String callerId;

	private String reportType;

	public SpamReportDb() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// A random UUID id is set after proxy context injection, and setSpamReportId can overwrite
		// it.
		realmSet$spamReportId(UUID.randomUUID().toString());
	}

	public String getCallerId() {
		return realmGet$callerId();
	}

	public String getReportType() {
		return realmGet$reportType();
	}

	public String getSpamReportId() {
		return realmGet$spamReportId();
	}

	public void setCallerId(String callerId) {
		realmSet$callerId(callerId);
	}

	public void setReportType(String reportType) {
		realmSet$reportType(reportType);
	}

	public void setSpamReportId(String spamReportId) {
		realmSet$spamReportId(spamReportId);
	}

	public String realmGet$callerId() {
		return callerId;
	}

	public String realmGet$reportType() {
		return reportType;
	}

	public String realmGet$spamReportId() {
		return spamReportId;
	}

	public void realmSet$callerId(String callerId) {
		this.callerId = callerId;
	}

	public void realmSet$reportType(String reportType) {
		this.reportType = reportType;
	}

	public void realmSet$spamReportId(String spamReportId) {
		this.spamReportId = spamReportId;
	}
}
