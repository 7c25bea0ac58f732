/*
 * Realm model holding spam data for one caller: a level string, blocked, called and searched
 * counts, a main reason title and description, a percentage, and a list of per-type feedback
 * report counts. Every public getter and setter delegates to a realmGet$/realmSet$ method. That
 * method reads or writes the plain field here, and a Realm proxy subclass can override it for
 * managed objects. The string constants name the persisted fields for queries and give the level
 * values.
 */
package com.selvimex.core.android.lookup.spam.model;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class SpamInfoDb implements RealmModel {

	public static final String ID_FIELD_NAME = "id";
	public static final String CALLER_ID_FIELD_NAME = "callerId";
	public static final String LEVEL_FIELD_NAME = "level";
	public static final String BLOCKED_FIELD_NAME = "blocked";
	public static final String CALLED_FIELD_NAME = "called";
	public static final String SEARCHED_FIELD_NAME = "searched";
	public static final String MAIN_REASON_TITLE_FIELD_NAME = "mainReasonTitle";
	public static final String MAIN_REASON_DESCRIPTION_FIELD_NAME = "mainReasonDescription";
	public static final String NUMBER_OF_FEEDBACK_REPORTS_FIELD_NAME = "numberOfFeedbackReports";
	public static final String PERCENTAGE_FIELD_NAME = "percentage";
	/**
	 * Level values. level is a plain String, so nothing here rejects other values.
	 */
	public static final String LEVEL_NO_IDEA = "NO_IDEA";
	public static final String LEVEL_HIGH = "HIGH";
	public static final String LEVEL_LOW = "LOW";
	public static final String LEVEL_MEDIUM = "MEDIUM";

	/**
	 * Random UUID set in the constructor. It is the only field given a starting value.
	 */
	private String id;
	
	private String callerId;

	private String level;

	/**
	 * The counters start at 0 on a new object.
	 */
	private int blocked;

	private int called;

	private int searched;

	private String mainReasonTitle;

	private String mainReasonDescription;

	/**
	 * A list of FeedbackReportsDataDb entries, each pairing a report type with its count. It is
	 * null on a new unmanaged object, since no constructor creates it.
	 */
	private RealmList<FeedbackReportsDataDb> numberOfFeedbackReports;

	/**
	 * Stored as an int with no range check here.
	 */
	private int percentage;

	public SpamInfoDb() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// The id is set through the accessor after context injection, so a managed proxy stores it
		// too.
		realmSet$id(UUID.randomUUID().toString());
	}

	public int getBlocked() {
		return realmGet$blocked();
	}

	public int getCalled() {
		return realmGet$called();
	}

	public String getCallerId() {
		return realmGet$callerId();
	}

	public String getId() {
		return realmGet$id();
	}

	public String getLevel() {
		return realmGet$level();
	}

	public String getMainReasonDescription() {
		return realmGet$mainReasonDescription();
	}

	public String getMainReasonTitle() {
		return realmGet$mainReasonTitle();
	}

	/**
	 * realmGet$ returns a raw RealmList, which is handed back here as the typed list, hence the
	 * unchecked suppression.
	 */
	@SuppressWarnings("unchecked")
	public RealmList<FeedbackReportsDataDb> getNumberOfFeedbackReports() {
		return realmGet$numberOfFeedbackReports();
	}

	public int getPercentage() {
		return realmGet$percentage();
	}

	public int getSearched() {
		return realmGet$searched();
	}

	public void setBlocked(int blocked) {
		realmSet$blocked(blocked);
	}

	public void setCalled(int called) {
		realmSet$called(called);
	}

	public void setCallerId(String callerId) {
		realmSet$callerId(callerId);
	}

	public void setLevel(String level) {
		realmSet$level(level);
	}

	public void setMainReasonDescription(String mainReasonDescription) {
		realmSet$mainReasonDescription(mainReasonDescription);
	}

	public void setMainReasonTitle(String mainReasonTitle) {
		realmSet$mainReasonTitle(mainReasonTitle);
	}

	/**
	 * Replaces the whole list reference rather than adding entries to it.
	 */
	public void setNumberOfFeedbackReports(RealmList<FeedbackReportsDataDb> numberOfFeedbackReports) {
		realmSet$numberOfFeedbackReports(numberOfFeedbackReports);
	}

	public void setPercentage(int percentage) {
		realmSet$percentage(percentage);
	}

	public void setSearched(int searched) {
		realmSet$searched(searched);
	}

	public int realmGet$blocked() {
		return blocked;
	}

	public int realmGet$called() {
		return called;
	}

	public String realmGet$callerId() {
		return callerId;
	}

	public String realmGet$id() {
		return id;
	}

	public String realmGet$level() {
		return level;
	}

	public String realmGet$mainReasonDescription() {
		return mainReasonDescription;
	}

	public String realmGet$mainReasonTitle() {
		return mainReasonTitle;
	}

	/**
	 * The raw type appears only in the accessor signature; the typed getter and setter wrap it.
	 */
	@SuppressWarnings("rawtypes")
	public RealmList realmGet$numberOfFeedbackReports() {
		return numberOfFeedbackReports;
	}

	public int realmGet$percentage() {
		return percentage;
	}

	public int realmGet$searched() {
		return searched;
	}

	public void realmSet$blocked(int blocked) {
		this.blocked = blocked;
	}

	public void realmSet$called(int called) {
		this.called = called;
	}

	public void realmSet$callerId(String callerId) {
		this.callerId = callerId;
	}

	public void realmSet$id(String id) {
		this.id = id;
	}

	public void realmSet$level(String level) {
		this.level = level;
	}

	public void realmSet$mainReasonDescription(String mainReasonDescription) {
		this.mainReasonDescription = mainReasonDescription;
	}

	public void realmSet$mainReasonTitle(String mainReasonTitle) {
		this.mainReasonTitle = mainReasonTitle;
	}

	/**
	 * Takes a raw list, so the element type is not checked when it is assigned.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void realmSet$numberOfFeedbackReports(RealmList numberOfFeedbackReports) {
		this.numberOfFeedbackReports = numberOfFeedbackReports;
	}

	public void realmSet$percentage(int percentage) {
		this.percentage = percentage;
	}

	public void realmSet$searched(int searched) {
		this.searched = searched;
	}
}
