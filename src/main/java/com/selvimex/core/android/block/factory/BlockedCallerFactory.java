/*
 * Maps a contact's name, default phone number and id onto a new block-list entry.
 */
package com.selvimex.core.android.block.factory;

import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.contact.model.Contact;

/**
 * Builds the blocked-caller entry for a looked-up contact.
 */
public final class BlockedCallerFactory {

	private BlockedCallerFactory() {
	}

	/**
	 * counted tells whether the call on callDate is already counted as a blocked call.
	 */
	public static BlockedCaller create(Contact contact, long callDate, boolean counted) {
		// The blocked-call count starts at 1 or 0 depending on counted. The last constructor
		// argument is left null.
		return new BlockedCaller(contact.getName(), contact.getDefaultPhoneNumber(), contact.getId(), callDate,
				counted ? 1 : 0, null);
	}
}
