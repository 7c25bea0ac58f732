/*
 * Shows blocked callers stored in Realm, newest call first, in a RecyclerView. When the bus
 * reports a BlockedCallerClickedEvent, it opens that caller's URI with an ACTION_VIEW intent.
 * onCreate builds the view and adapter once; onStart gives the adapter a new query and registers
 * the bus listener, and onStop unregisters it, so clicks are handled only while the activity is
 * started. An adapter data observer re-evaluates the clear button whenever the item count can
 * change, and the clear button empties the adapter and closes the floating menu.
 */
package com.selvimex.core.android.block.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.selvimex.core.android.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.adapter.BlockedCallerAdapter;
import com.selvimex.core.android.block.adapter.BlockedCallerQuery;
import com.selvimex.core.android.block.event.BlockedCallerClickedEvent;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.generic.realm.RealmActivity;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;
import com.github.clans.fab.FloatingActionMenu;

import io.realm.RealmResults;

/**
 * This activity lists blocked calls by caller.
 * 
 */
public class BlockedCallerActivity extends RealmActivity {

	private RecyclerView recyclerView;
	private BlockedCallerAdapter adapter;
	private View clearButton;
	/**
	 * Registered on the application event bus in onStart and unregistered in onStop; the intent
	 * carries only the event's URI, so the system chooses which activity handles it.
	 */
	private Node eventListener = new Node() {
		public void onEventMainThread(BlockedCallerClickedEvent event) {
			Intent callIntent = new Intent();
			callIntent.setAction(Intent.ACTION_VIEW);
			callIntent.setData(event.uri);
			startActivity(callIntent);
		}
	};

	/**
	 * Inserts, removals and full changes all re-evaluate the clear button, including the full
	 * change that the notifyDataSetChanged call in onStart triggers after each new query.
	 */
	private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateClearButtonVisibility();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateClearButtonVisibility();
		}

		@Override
		public void onChanged() {
			updateClearButtonVisibility();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.blocked_phone_activity, null);

		this.adapter = new BlockedCallerAdapter();
		// The observer is attached before the views exist, so updateClearButtonVisibility can run
		// while clearButton is still null; its null check covers that case.
		this.adapter.registerAdapterDataObserver(adapterObserver);

		this.recyclerView = (RecyclerView) view
				.findViewById(ResourceIds.blocked_phone_recycler_view);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		this.recyclerView.setAdapter(adapter);
		this.recyclerView.setItemAnimator(new DefaultItemAnimator());

		setContentView(view);
		setupViews(view);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Passing false to findAllSorted sorts by lastCallDate in descending order, so the most
		// recent blocked call is first; because this runs in onStart, the adapter gets a new query
		// each time the activity is started.
		RealmResults<BlockedCaller> blockedCalls = realm
				.where(BlockedCaller.class).findAllSorted("lastCallDate", false);
		BlockedCallerQuery query = new BlockedCallerQuery(
				getApplicationContext(), blockedCalls, false);
		adapter.setQuery(query);
		// notifyDataSetChanged calls the observer's onChanged, which updates the clear button for
		// the new query's item count.
		adapter.notifyDataSetChanged();
		CoreApplication.getEventBus().register(eventListener);
	}

	private void setupViews(View view) {
		setupSettingsButton(view);
		setupClearButton(view);
	}

	private void setupSettingsButton(View view) {
		view.findViewById(ResourceIds.block_caller_settings).setOnClickListener(
				clickedView -> openSettings(clickedView));
	}

	final void openSettings(View view) {
		Intent intent = new Intent(this, AndroidLookupPreferenceActivity.class);
		startActivity(intent);
	}

	private void setupClearButton(View view) {
		clearButton = view.findViewById(ResourceIds.block_caller_clear);
		FloatingActionMenu menu = (FloatingActionMenu) view
				.findViewById(ResourceIds.block_caller_menu);
		// The menu is captured in the lambda so clearBlockedCalls can close it straight after the
		// adapter is cleared.
		clearButton.setOnClickListener(clickedView -> clearBlockedCalls(menu, clickedView));
		// Called once here so the button matches whatever items the adapter already holds when the
		// views are set up.
		updateClearButtonVisibility();
	}

	final void clearBlockedCalls(FloatingActionMenu menu, View view) {
		adapter.clear();
		menu.close(false);
	}

	final void updateClearButtonVisibility() {
		// this method requires view initialization in onCreate
		if (clearButton != null) {
			int newVisibility = adapter.getItemCount() > 0 ? View.INVISIBLE : View.GONE;
			clearButton.setVisibility(newVisibility);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CoreApplication.getEventBus().unregister(eventListener);
	}
}
