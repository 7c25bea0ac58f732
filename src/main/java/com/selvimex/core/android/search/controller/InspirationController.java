/*
 * Shows a horizontal strip of inspiration items and tracks two codes. selectedCode is the item
 * currently chosen, and pendingCode is the selection carried by the latest search intent.
 * inflateView must run first, because it builds the adapter that the selection methods call. A tap
 * posts a KeyValuePair for a new item, or cancels the search and relaunches the stored search
 * intent when the item is already selected. onSearchIntent and onPause bring the adapter's
 * highlight in line with pendingCode through applyOrClear.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.debug.TimingLog;
import com.selvimex.core.android.foodie.FoodieImageLoader;
import com.selvimex.core.android.events.KeyValuePair;
import com.selvimex.core.android.events.LaunchIntentHolder;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.search.results.InspirationAdapter;
import com.selvimex.core.android.search.results.SpacingItemDecoration;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InspirationController extends BaseController2 {
	
	boolean inflated;
	Intent searchIntent;
	String pendingCode;
	String selectedCode;

	private View rootView;
	private List<Foodie> foodies;
	private FoodieImageLoader adapter;
	private InspirationAdapter inspirationAdapter;

	public InspirationController(Context context) {
		super(context);
	}

    /**
     * Tapping item "A" while selectedCode is "B" records "A" and posts its name and code. Tapping
     * "A" again posts CancelSearchEvent, clears both codes and relaunches searchIntent.
     */
    private InspirationAdapter.FoodieSelectListener itemClickListener = new InspirationAdapter.FoodieSelectListener() {
        @Override
		public void onFoodieSelected(Foodie foodie) {
			String code = foodie.getCode();
			// StringUtils.equals treats two nulls as equal, so a null code with nothing selected
			// counts as already selected.
			boolean wasSelected = StringUtils.equals(code, selectedCode);

			if (!wasSelected) {
				String name = foodie.getName();

				selectedCode = code;
				CoreApplication.getEventBus().post(new KeyValuePair(name, code));
			} else {
				CoreApplication.getEventBus().post(new CancelSearchEvent());
				InspirationController.this.onItemSelected();
			}
		}
	};
	
	private void setupRecycler() {
		RecyclerView recycler = (RecyclerView) rootView.findViewById(ResourceIds.inspirations_list);
		
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

		recycler.setLayoutManager(linearLayoutManager);

		// The adapter receives the list and image loader stored by setFoodies, so setFoodies must
		// run before this.
		inspirationAdapter = new InspirationAdapter(foodies, adapter, itemClickListener);
		
		recycler.setAdapter(inspirationAdapter);
		recycler.addItemDecoration(new SpacingItemDecoration(true, mContext.getResources().getDimensionPixelSize(R.dimen.inspiration_item_spacing)));
	}
	
	private boolean hasSelection() {
		return hasPendingCode() || hasSelectedCode();
	}
	
	private boolean hasPendingCode() {
		return pendingCode != null;
	}
	
	private boolean hasSelectedCode() {
		return selectedCode != null;
	}
	
	/**
	 * After this the two codes compare equal, so later reconciliation leaves the adapter alone.
	 */
	private void applyPending() {
		inspirationAdapter.selectByCode(pendingCode);
		selectedCode = pendingCode;
	}
	
	/**
	 * With no pending code, both codes and the adapter highlight are cleared.
	 */
	private void applyOrClear() {
		if (pendingCode != null) {
			applyPending();
		} else {
			clearSelection();
			inspirationAdapter.clearSelection();
		}
	}

	private void onItemSelected() {
		clearSelection();
		CoreApplication.getEventBus().post(new LaunchIntentHolder(searchIntent));
	}

	private void clearSelection() {
		selectedCode = null;
		pendingCode = null;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * When a selection exists, relaunches the stored search intent before clearing the highlight
	 * and both codes, then returns true. Otherwise it does nothing and returns false.
	 */
	public boolean dismissSelection() {
		if (hasSelection()) {
			CoreApplication.getEventBus().post(new LaunchIntentHolder(searchIntent));
			inspirationAdapter.clearSelection();
			clearSelection();
			return true;
		}

		return false;
	}

	public boolean isActive() {
		return hasSelection();
	}
	
	public void onSearchIntent(Intent intent) {
		// pendingCode is overwritten on every such intent, and the adapter is touched only when
		// the new code differs from selectedCode.
		if (PersistingXISearchService.hasSelectedInspiration(intent)) {
			String code = SearchIntents.getSelectedInspiration(intent);
			pendingCode = code;
			
			boolean selectionEquals = StringUtils.equals(pendingCode, selectedCode);
			
			if (!selectionEquals) {
				applyOrClear();
			}
		} else {
			// An intent without a selected inspiration clears any existing selection.
			if (hasSelection()) {
				clearSelection();
				inspirationAdapter.clearSelection();
			}
		}
	}
	
	public boolean isInflated() {
		return inflated;
	}
	
	/**
	 * Runs only when selectedCode is set. If pendingCode is null at that point, this clears the
	 * selection instead of re-applying it.
	 */
	public void refreshSelection() {
		if (hasSelectedCode()) {
			applyOrClear();
		}
	}

	public void setFoodies(List<Foodie> foodies) {
		this.foodies = foodies;
		this.adapter = new FoodieImageLoader(foodies);
	}

	public void setSearchIntent(Intent intent) {
		this.searchIntent = intent;
	}

	public void setInflated(boolean v) {
		this.inflated = v;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Applies or clears the pending selection on pause, by the same rule as onSearchIntent.
		boolean selectionEquals = StringUtils.equals(pendingCode, selectedCode);

		if (!selectionEquals) {
			applyOrClear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return null;
	}

	public View inflateView(List<Foodie> foodies, Intent searchIntent) {
		this.setFoodies(foodies);
		this.setSearchIntent(searchIntent);

		long start = System.nanoTime();
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the root's XML layout parameters are not applied
		// until a caller adds the view to a container.
		rootView = layoutInflater.inflate(R.layout.inspiration_layout, null, false);

		setupRecycler();

		setInflated(true);

		TimingLog.logElapsed("DEV", "inspiration inflate + add ", start);

		return rootView;
	}
}
