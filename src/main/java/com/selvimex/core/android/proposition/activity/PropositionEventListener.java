package com.selvimex.core.android.proposition.activity;

import com.selvimex.core.android.proposition.list.view.PropositionListFragment;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.tips.events.ShowPropositionListEvent;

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

    public void onEventMainThread(ShowPropositionListEvent event) {
        // Flag 0 pops down to the tagged entry and keeps it on the stack.
        if (activity.getSupportFragmentManager().k0(PropositionListFragment.TAG) != null) {
            // Pop back to the tip list fragment
            activity.getSupportFragmentManager().Z0(PropositionListFragment.TAG, 0);
        } else {
            // No list fragment: pop back to the map fragment
            activity.getSupportFragmentManager().Z0("MAP_FRAGMENT", 0);
            // And add a list fragment
            activity.showFragment(PropositionListFragment.newInstance(), PropositionListFragment.TAG);
        }
    }
}
