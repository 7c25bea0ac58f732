package com.selvimex.core.android.block.adapter;

import android.content.Context;

import com.selvimex.core.android.block.model.BlockedCaller;

import io.realm.RealmResults;

/**
 * The blocked callers that the list shows. With deleteOnClear false, clearing only empties the
 * list; with true it also removes the callers from the block list.
 */
public class BlockedCallerQuery {

	private final Context context;
	private final RealmResults<BlockedCaller> results;
	private final boolean deleteOnClear;
	private boolean cleared;

	public BlockedCallerQuery(Context context, RealmResults<BlockedCaller> results, boolean deleteOnClear) {
		this.context = context;
		this.results = results;
		this.deleteOnClear = deleteOnClear;
	}

	public int getCount() {
		return cleared ? 0 : results.size();
	}

	public BlockedCaller get(int position) {
		return results.get(position);
	}

	public Context getContext() {
		return context;
	}

	public boolean isDeleteOnClear() {
		return deleteOnClear;
	}

	void markCleared() {
		cleared = true;
	}

	RealmResults<BlockedCaller> getResults() {
		return results;
	}
}
