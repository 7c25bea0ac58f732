/*
 * Mutable record, for one call, of which number is ringing, whether the call was answered and how
 * many popups were shown, plus the cached post-call screen setting. setState records a ringing
 * number, and setCallAnswered moves to in-call and resets the state to IDLE. clearPopups ends the
 * popup bookkeeping for the call but leaves the number and state as they are. A changed setting is
 * seen only after refresh is called.
 */
package com.selvimex.core.android.lookup;

import android.content.Context;

import app.resources.StringIds;

/**
 * The phone state of the numbers being looked up during one call, and the popups shown for it.
 */
public class PhoneStateManager {

	private String number;
	private LookupState state = LookupState.IDLE;
	private boolean inCall;
	private int popupCount;
	/**
	 * Stays true until refresh reads a stored false.
	 */
	private boolean postCallScreen = true;

	public void setState(String number, LookupState state) {
		this.number = number;
		this.state = state;
	}

	public boolean isRingingIn(String number) {
		// True only while INCOMING_RINGING for the same non-null number; after setCallAnswered it
		// is false.
		return state == LookupState.INCOMING_RINGING && number != null && number.equals(this.number);
	}

	public boolean isInCall() {
		return inCall;
	}

	public void setCallAnswered() {
		inCall = true;
		state = LookupState.IDLE;
	}

	public void addPopup() {
		popupCount++;
	}

	public int getPopupCount() {
		return popupCount;
	}

	public void clearPopups() {
		popupCount = 0;
		inCall = false;
	}

	/**
	 * Reads the user's post-call screen setting again.
	 */
	public void refresh(Context context) {
		postCallScreen = context.getSharedPreferences(context.getString(StringIds.lookup_settings_activity_lookup_preference_id), 0)
				.getBoolean(context.getString(StringIds.lookup_settings_activity_incoming_answered_screen_active), true);
	}

	public boolean hasPostCallScreen() {
		return postCallScreen;
	}
}
