/*
 * Opens a results screen for proximity searches, using the same steps as the category version.
 * newInstance can set animations, replaces the container's content, commits with a back-stack
 * entry, and then sets arguments with the search intent and two container ids.
 * isSearchResultIntent accepts only the persisting search broadcast whose type is exactly 2. Types
 * 1 and 3 go to the category fragment, so a given broadcast passes the filter of at most one of
 * the two.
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


public class ProximitySearchResultFragment extends SearchResultsFragment
{
	public static ProximitySearchResultFragment newInstance(Intent searchIntent, int fragmentContainerResId, int detailFragmentContainerId, int poiDetailFragmentContainerId, BaseFragmentActivity activity, boolean animate)
	{
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		ProximitySearchResultFragment fragment = new ProximitySearchResultFragment();

		if (animate)
		{
			// The code from findResultCode serves as the exit animation of the outgoing fragment;
			// the other three animations are fixed.
			final int currentLauncherModeCode = BaseFragment.findResultCode(fragmentManager);
			transaction.setCustomAnimations(R.anim.fragment_slide_up, currentLauncherModeCode, R.anim.slide_in_from_left,
					R.anim.fade_out);
		}
		
		transaction.replace(fragmentContainerResId, fragment, "com.selvimex.core.android.search.fragment.ProximitySearchResultFragment");		
		activity.commitWithBackStack(transaction, "PROXIMITY_SEARCH_RESULT_FRAGMENT");
		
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
		// The intent must have a non-null action; any type other than 2 returns false.
		return intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction") && 2 == type;
	}
}
