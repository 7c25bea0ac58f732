/*
 * Holds a copy of the query results in a plain list, so positions stay stable for the adapter.
 * remove and clear delete the matching rows from the blocked-phones Realm, each in its own
 * transaction on a newly opened Realm, and then drop them from the list.
 */
package com.selvimex.core.android.block.adapter;

import android.content.Context;

import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.database.RealmManager;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The blocked callers that the list shows, as they were when the query ran (autoUpdate false) or
 * kept in step with the block list. Removing a caller here unblocks it.
 */
public class BlockedCallerQuery {

	private final Context context;
	private final List<BlockedCaller> callers;
	private final boolean autoUpdate;

	public BlockedCallerQuery(Context context, RealmResults<BlockedCaller> results, boolean autoUpdate) {
		this.context = context;
		// Copying into an ArrayList detaches the list from later Realm changes. The autoUpdate
		// flag is only stored here.
		this.callers = new ArrayList<>(results);
		this.autoUpdate = autoUpdate;
	}

	public int getCount() {
		return callers.size();
	}

	public BlockedCaller get(int position) {
		return callers.get(position);
	}

	public Context getContext() {
		return context;
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	public void remove(BlockedCaller caller) {
		// Rows are deleted by number, so every stored entry with this number is removed, not just
		// this object.
		delete(caller);
		callers.remove(caller);
	}

	public void clear() {
		for (BlockedCaller caller : callers) {
			// Each caller is deleted in a separate transaction, one after another.
			delete(caller);
		}
		callers.clear();
	}

	private static void delete(BlockedCaller caller) {
		Realm realm = RealmManager.getBlockedPhonesConfig();
		realm.beginTransaction();
		realm.where(BlockedCaller.class).equalTo(BlockedCaller.NUMBER_FIELD, caller.getNumber()).findAll().deleteAllFromRealm();
		realm.commitTransaction();
		// The Realm opened for this delete is closed once the commit is done.
		realm.close();
	}
}
