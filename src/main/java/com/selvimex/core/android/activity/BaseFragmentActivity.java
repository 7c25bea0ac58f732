/*
 * Handles back navigation for fragment-based activities. A back press first asks the subclass
 * through closeTopScreen, then tries popLastFragment, and falls through to the platform behaviour
 * only when both decline. popLastFragment reads the name of the top back stack entry. That name is
 * used both as the fragment tag to look up and as the back stack name to pop, so entries pushed
 * with commitWithBackStack should use the same string for both. Fragments that implement
 * ResultListener get to finish their own work before their entry is popped.
 */
package com.selvimex.core.android.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.generic.ResultListener;
import com.selvimex.core.android.search.home.SearchResultsFragment;
import com.selvimex.core.android.util.StringUtil;

/**
 * Base class for activity which make use of fragments.
 *
 */
public abstract class BaseFragmentActivity extends ControllerActivityBase {


    /**
     * A ResultListener fragment is popped only when it calls onDone on the callback, so a listener
     * that never calls it keeps its entry on the stack. Any other fragment, including a missing
     * one (null fails instanceof), is popped at once.
     */
    private void popFragment(final String fragmentTag) {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment instanceof ResultListener) {
            ResultListener listener = (ResultListener) fragment;
            listener.onResult(new Callback() {
                @Override
                public void onDone() {
                    popBackStackByName(fragmentTag);
                }
            });
        } else {
            popBackStackByName(fragmentTag);
        }
    }

    @Override
    public void onBackPressed() {
        // The order matters: a subclass overlay closes before any fragment is popped, and the
        // activity's default back handling runs only when neither step consumed the press.
        if (!closeTopScreen()) {
            if (!popLastFragment()) {
                super.onBackPressed();
            }
        }
    }

    protected abstract boolean closeTopScreen();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Returns true if Poi detail screen is visible, false otherwise;
     */
    public boolean isPoiDetailVisible() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        return f != null && f.isVisible();

    }

    /**
     * Returns true if route search screen is visible, false otherwise;
     */
    public boolean isRouteSearchVisible() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT");
        return f != null && f.isVisible();
    }

    public void commitWithBackStack(FragmentTransaction transaction, String name) {
        transaction.addToBackStack(name);
        transaction.commit();
    }

    public void popBackStackByName(String name) {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry and every entry
        // above it are removed, asynchronously.
        getSupportFragmentManager().popBackStack(name, 1);
    }

    protected boolean popLastFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();

        if (count - 1 >= 0) {
            String fragmentTag = fragmentManager.getBackStackEntryAt(count - 1).getName();
            // An unnamed top entry can't be matched to a fragment tag, so the press is left to the
            // caller.
            if (StringUtil.isEmpty(fragmentTag)) {
                return false;
            }
            // Special case for fragment which behave differently than other fragments
            if (fragmentTag.equals("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT")) {
                SearchResultsFragment searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);

                if (!searchResultsFragment.isPanelShown()) {
                    getSupportFragmentManager().popBackStack("MAP_FRAGMENT", 0);
                }

            } else if (fragmentTag.equals("MAP_FRAGMENT")) {
                finish();
                return false;
            } else {
                if (!StringUtil.isEmpty(fragmentTag)) {
                    popFragment(fragmentTag);
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
