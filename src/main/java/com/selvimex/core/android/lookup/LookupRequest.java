/*
 * Immutable pair of a phone number and the call type a lookup was queued for. Each is-method
 * compares the stored type against one CallType constant: INCOMING, OUTGOING, IDLE or SMS.
 */
package com.selvimex.core.android.lookup;

import com.selvimex.core.android.lookup.phone.PhoneNumber;

/**
 * One queued lookup: the number and what it was started for.
 */
public class LookupRequest {

	private final PhoneNumber phoneNumber;
	private final CallType callType;

	/**
	 * With a null call type, all four checks return false.
	 */
	public LookupRequest(PhoneNumber phoneNumber, CallType callType) {
		this.phoneNumber = phoneNumber;
		this.callType = callType;
	}

	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}

	public boolean isIncomingCall() {
		return callType == CallType.INCOMING;
	}

	public boolean isOutgoingCall() {
		return callType == CallType.OUTGOING;
	}

	public boolean isIdle() {
		return callType == CallType.IDLE;
	}

	public boolean isIncomingSms() {
		return callType == CallType.SMS;
	}
}
