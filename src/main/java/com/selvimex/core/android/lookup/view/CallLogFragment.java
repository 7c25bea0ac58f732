/*
 * List fragment that queries the call log content provider once when its activity is created and
 * binds the result to a two-line list. The cursor is released together with the view.
 */
package com.selvimex.core.android.lookup.view;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.ListFragment;

import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;

/**
 * The numbers in the app's call log, newest call first.
 */
public class CallLogFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Cursor cursor = requireContext().getContentResolver().query(
				Uri.parse(CallLogDatabaseContentProvider.getContactsUri(requireContext())),
				new String[] {"_id", "NAME", "DATE"}, null, null, "DATE DESC");
		// The number (_id) goes on the first line and the name on the second. The projection must
		// include _id, which CursorAdapter requires.
		setListAdapter(new SimpleCursorAdapter(requireContext(), android.R.layout.simple_list_item_2, cursor,
				new String[] {"_id", "NAME"}, new int[] {android.R.id.text1, android.R.id.text2}, SimpleCursorAdapter.FLAG_AUTO_REQUERY));
	}

	@Override
	public void onDestroyView() {
		// Swapping in a null cursor closes the old one, so it does not outlive the view.
		if (getListAdapter() instanceof SimpleCursorAdapter) {
			((SimpleCursorAdapter) getListAdapter()).changeCursor(null);
		}
		super.onDestroyView();
	}
}
