package com.selvimex.core.android.block.checker;

import android.content.Context;
import android.telecom.TelecomManager;

import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.util.log.CoreLog;

/**
 * Tells whether a number is on the user's block list, and rejects the ringing call.
 */
public class BlockChecker {

	private final Context context;

	public BlockChecker(Context context) {
		this.context = context;
	}

	public boolean isBlocked(String number) {
		return number != null && RealmManager.getBlockedPhonesConfig().where(BlockedCaller.class)
				.equalTo(BlockedCaller.NUMBER_FIELD, number).findFirst() != null;
	}

	public boolean shouldBlock(String number) {
		return isBlocked(number);
	}

	/**
	 * Ends the ringing call; without the permission to end calls it is left ringing.
	 */
	@SuppressWarnings("deprecation")
	public void rejectCall() {
		try {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		} catch (SecurityException e) {
			CoreLog.error("CORE_BLOCK", "Can not reject call: " + e.getMessage());
		}
	}
}
