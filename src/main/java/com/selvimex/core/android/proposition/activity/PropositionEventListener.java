package com.selvimex.core.android.proposition.activity;

import com.selvimex.core.android.proposition.list.view.PropositionListFragment;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.util.result.EmptyPlaceholder;

/**
 * Listens on the event bus while the owning activity is started and resets the back stack to the
 * tip list.
 */
class PropositionEventListener extends AbstractLoginActivity.EventSubscriber {

    final PropositionActivity activity;

    PropositionEventListener(PropositionActivity activity) {
        // The subscriber is an inner class of AbstractLoginActivity, so it needs an enclosing
        // instance.
        activity.super();
        this.activity = activity;
    }

    public void onEventMainThread(EmptyPlaceholder event) {
        // Flag 0 pops down to the tagged entry and keeps it on the stack.
        if (activity.getSupportFragmentManager().findFragmentByTag(PropositionListFragment.TAG) != null) {
            // Pop back to the tip list fragment
            activity.getSupportFragmentManager().popBackStack(PropositionListFragment.TAG, 0);
        } else {
            // No list fragment: pop back to the map fragment
            activity.getSupportFragmentManager().popBackStack("MAP_FRAGMENT", 0);
            // And add a list fragment
            activity.showFragment(PropositionListFragment.newInstance(), PropositionListFragment.TAG);
        }
    }
}
