/*
 * Every method only adds operations to a transaction that the caller supplies, so nothing changes
 * until that caller commits, and several methods can share one commit. The removal helpers look
 * each tag up through the FragmentManager and skip tags that have no added fragment, so calling
 * them when a sheet is not shown does nothing. The animation helpers must run before the
 * operations they should animate, because custom animations apply only to operations added after
 * them.
 */
package com.selvimex.core.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.R;

/**
 * The fragment changes that several screens share, each added to a transaction that the caller
 * commits. Fragments are found by the tags they were added under.
 */
public class FragmentTransactions {
    /**
     * These tags must match the ones the fragments were added under; a tag that does not match is
     * simply not found and nothing is removed.
     */
    private static final String RESULT_FRAGMENT = "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT";
    private static final String[] DATA_FRAGMENTS = {
            "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT",
            "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT"};
    private static final String[] DROP_PIN_FRAGMENTS = {
            "com.selvimex.core.android.droppin.ui.DropPinFragment",
            "com.selvimex.core.android.droppin.showonmap.BaseMultipleItemDropPinShowOnMapFragment",
            "com.selvimex.core.droppin.showonmap.ShowSinglePropositionOnMapFragment"};
    private static final String[] SLIDING_FRAGMENTS = {RESULT_FRAGMENT,
            "com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT",
            "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT"};
    private static final String DETAIL_TAG_PREFIX = "com.selvimex.core.android.detail.fragment.";

    /**
     * Each tag is looked up separately, and a missing tag does not stop the rest.
     */
    private static void remove(FragmentTransaction transaction, FragmentManager fragmentManager, String... tags) {
        for (String tag : tags) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // a fragment that an earlier transaction removed is still found by its tag while that transaction is on the back stack
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
    }

    /**
     * Removes only the search results sheet, leaving the other sliding sheets.
     */
    public static void removeResultFragment(FragmentTransaction transaction, FragmentManager fragmentManager) {
        remove(transaction, fragmentManager, RESULT_FRAGMENT);
    }

    /** Removes the poi sheets (tapped poi, long hold) that show data over the map. */
    public static void removeDataFragment(FragmentTransaction transaction, FragmentManager fragmentManager) {
        remove(transaction, fragmentManager, DATA_FRAGMENTS);
    }

    public static void closeDropPinFragment(FragmentTransaction transaction, FragmentManager fragmentManager) {
        remove(transaction, fragmentManager, DROP_PIN_FRAGMENTS);
    }

    public static void closeSlidingFragment(FragmentTransaction transaction, FragmentManager fragmentManager) {
        // The result tag is in this list too, so this also removes what removeResultFragment
        // removes.
        remove(transaction, fragmentManager, SLIDING_FRAGMENTS);
    }

    /** Removes everything that is shown on top of the map: poi sheets and drop pin views. */
    public static void removeMapFragments(FragmentTransaction transaction, FragmentManager fragmentManager) {
        // Leaves the sliding sheets in place; closeSlidingFragment removes those.
        removeDataFragment(transaction, fragmentManager);
        closeDropPinFragment(transaction, fragmentManager);
    }

    public static void hideWithFade(Fragment fragment, FragmentTransaction transaction) {
        // The four animations are for enter, exit, pop enter and pop exit, so a back press that
        // reverses this hide fades the fragment in again.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.hide(fragment);
    }

    /** Slides a new sheet up and fades out the one it covers; back reverses it. */
    public static void applyDefaultAnimations(FragmentTransaction transaction, FragmentManager fragmentManager) {
        // Enter slides up and exit fades out; pop enter fades in and pop exit slides down. Call
        // this before adding the sheet to the transaction.
        transaction.setCustomAnimations(R.anim.fragment_slide_up, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    public static void prepare(FragmentTransaction transaction, FragmentManager fragmentManager) {
        applyDefaultAnimations(transaction, fragmentManager);
    }

    /** True for the tags of the company, person and poi detail screens. */
    public static boolean isDetailFragment(String tag) {
        // A prefix match, so both the poi detail tag and the person detail sliding tag count; null
        // gives false.
        return tag != null && tag.startsWith(DETAIL_TAG_PREFIX);
    }
}
