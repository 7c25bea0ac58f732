/*
 * Handler that owns the Realm for its looper's thread. Messages must arrive in the order 1, then
 * any number of 3, then 2. This is because apply uses the Realm opened by 1, and 2 closes that
 * Realm and stops the looper.
 */
package com.selvimex.core.android.block.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.database.RealmManager;

import io.realm.Realm;

/**
 * Writes block list changes on the service's background thread: 1 opens the block list, 2 closes
 * it, 3 applies a BlockedCallEvent.
 */
class BlockCallHandler extends Handler {

	private Realm realm;

	BlockCallHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			realm = RealmManager.getBlockedPhonesConfig();
			break;
		case 2:
			realm.close();
			// Quitting ends the thread's message loop, so messages sent later are not handled.
			getLooper().quit();
			break;
		case 3:
			apply((BlockedCallEvent) msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Everything happens in one transaction. Any stored entry with the event's number is deleted.
	 * When blocking, the stored count is first added to the event's entry, which is then saved;
	 * for example, stored 4 plus event 1 saves 5. Unblocking only deletes.
	 */
	private void apply(BlockedCallEvent event) {
		realm.beginTransaction();
		BlockedCaller stored = realm.where(BlockedCaller.class)
				.equalTo(BlockedCaller.NUMBER_FIELD, event.entry.getNumber()).findFirst();
		if (stored != null) {
			if (event.block) {
				// This changes the event's own entry object, so the summed count is what
				// copyToRealm stores.
				event.entry.setNumberOfBlockedCalls(event.entry.getNumberOfBlockedCalls() + stored.getNumberOfBlockedCalls());
			}
			realm.where(BlockedCaller.class).equalTo(BlockedCaller.NUMBER_FIELD, event.entry.getNumber())
					.findAll().deleteAllFromRealm();
		}
		if (event.block) {
			realm.copyToRealm(event.entry);
		}
		realm.commitTransaction();
	}
}
