package com.selvimex.core.android.block.checker;

import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.block.service.BlockCallService;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.util.log.CoreLog;

import app.resources.StringIds;
import io.realm.Realm;

/**
 * Tells whether a number is on the user's block list or, with "Block unknown callers" on, has no
 * number to look up (withheld), and rejects the ringing call.
 */
public class BlockChecker {

	private final Context context;

	public BlockChecker(Context context) {
		this.context = context;
	}

	public boolean isBlocked(String number) {
		return getBlockedCaller(number) != null;
	}

	/** A copy of the number's entry on the block list, or null. */
	public BlockedCaller getBlockedCaller(String number) {
		if (number == null) {
			return null;
		}
		Realm realm = RealmManager.getBlockedPhonesConfig();
		try {
			BlockedCaller blocked = realm.where(BlockedCaller.class).equalTo(BlockedCaller.NUMBER_FIELD, number).findFirst();
			return blocked == null ? null : realm.copyFromRealm(blocked);
		} finally {
			realm.close();
		}
	}

	public boolean shouldBlock(String number) {
		return isBlocked(number) || !PhoneNumber.isValid(number) && context.getSharedPreferences(context.getString(StringIds.lookup_settings_activity_lookup_preference_id), 0)
				.getBoolean(context.getString(StringIds.lookup_settings_activity_block_caller_block_unknown_active), false);
	}

	/**
	 * Ends the ringing call; without the permission to end calls it is left ringing. A rejected call
	 * of a caller on the block list is counted in its entry: BlockCallService, started here, adds it up
	 * (sticky, so that a service created after this call still gets it).
	 */
	@SuppressWarnings("deprecation")
	public void rejectCall(String number) {
		try {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
			BlockedCaller blocked = getBlockedCaller(number);
			if (blocked != null) {
				context.startService(new Intent(context, BlockCallService.class));
				CoreApplication.getEventBus().postSticky(new BlockedCallEvent(true, new BlockedCaller(blocked.getName(), number,
						blocked.getSelvimexId(), System.currentTimeMillis(), 1, blocked.getApiIndex())));
			}
		} catch (SecurityException e) {
			CoreLog.error("CORE_BLOCK", "Can not reject call: " + e.getMessage());
		}
	}
}
