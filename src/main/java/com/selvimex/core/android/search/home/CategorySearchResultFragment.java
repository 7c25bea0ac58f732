/*
 * Opens a results screen for category searches and decides which broadcasts it accepts.
 * newInstance builds the fragment and can set slide animations. It swaps the fragment into the
 * given container and commits with a back-stack entry. It then attaches arguments holding the
 * search intent and the ids of the detail and POI-detail containers. isSearchResultIntent accepts
 * only the persisting search broadcast whose type is 1 or 3. ProximitySearchResultFragment differs
 * only in that type test and in its tags.
 */
package com.selvimex.core.android.search.home;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseFragment;
import com.selvimex.core.android.search.service.SearchIntents;


public class CategorySearchResultFragment extends SearchResultsFragment
{
	public static CategorySearchResultFragment newInstance(Intent searchIntent, int fragmentContainerResId, int detailFragmentContainerId, int poiDetailFragmentContainerId, BaseFragmentActivity activity, boolean animate)
	{
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		CategorySearchResultFragment fragment = new CategorySearchResultFragment();

		if (animate)
		{
			// The code from findResultCode is passed as the exit animation of the outgoing
			// fragment, while the enter and both pop animations are fixed resources.
			final int currentLauncherModeCode = BaseFragment.findResultCode(fragmentManager);
			transaction.setCustomAnimations(R.anim.fragment_slide_up, currentLauncherModeCode, R.anim.slide_in_from_left,
					R.anim.fade_out);
		}
		
		transaction.replace(fragmentContainerResId, fragment, "com.selvimex.core.android.search.fragment.CategorySearchResultFragment");		
		// The back-stack name lets a later pop return to the screen shown before these results.
		activity.commitWithBackStack(transaction, "CATEGORY_SEARCH_RESULT_FRAGMENT");
		
		Bundle args = new Bundle();
		putSearchIntent(args, searchIntent);
		args.putInt("com.selvimex.core.android.search.fragment.DetailContainer", detailFragmentContainerId);
		args.putInt("com.selvimex.core.android.search.fragment.POIDetailContainer", poiDetailFragmentContainerId);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	protected boolean isSearchResultIntent(Intent intent) {
		int type = SearchIntents.getYpType(intent);
		// The action is read without a null check, so the intent must carry an action; a type of 2
		// is rejected here and left to the proximity fragment.
		return intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction") && (1 == type || 3 == type);
	}
}
