/*
 * Realm model linking a block report id to a caller id. Public accessors go through
 * realmGet$/realmSet$ methods, which a Realm proxy subclass can override for managed objects.
 */
package com.selvimex.core.android.lookup.spam.model;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class BlockReportDb implements RealmModel {

	/**
	 * These constants equal the private field names, for use in Realm queries.
	 */
	public static final String BLOCK_REPORT_ID_FIELD_NAME = "blockReportId";
	public static final String CALLER_ID_FIELD_NAME = "callerId";

	private String blockReportId;

	private String callerId;

	public BlockReportDb() {
		// Managed proxies need their Realm context before any field access
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Each new instance gets a random UUID as its id, and setBlockReportId can replace it.
		realmSet$blockReportId(UUID.randomUUID().toString());
	}

	public String getBlockReportId() {
		return realmGet$blockReportId();
	}

	public String getCallerId() {
		return realmGet$callerId();
	}

	public void setBlockReportId(String blockReportId) {
		realmSet$blockReportId(blockReportId);
	}

	public void setCallerId(String callerId) {
		realmSet$callerId(callerId);
	}

	public String realmGet$blockReportId() {
		return blockReportId;
	}

	public String realmGet$callerId() {
		return callerId;
	}

	public void realmSet$blockReportId(String blockReportId) {
		this.blockReportId = blockReportId;
	}

	public void realmSet$callerId(String callerId) {
		this.callerId = callerId;
	}
}
