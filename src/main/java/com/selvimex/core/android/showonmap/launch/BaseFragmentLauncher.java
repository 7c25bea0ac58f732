/*
 * Base class for launchers that show a proposition-on-map fragment over the current one. show
 * hides the host fragment with a fade and adds the fragment built by the subclass to the
 * container. Both steps happen in one transaction that is placed on the back stack, so popping it
 * removes the new fragment and reverses the hide.
 */
package com.selvimex.core.android.showonmap.launch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.location2.MapState;

public abstract class BaseFragmentLauncher implements PropositionLauncher {
    private final int containerId;
    private final Fragment fragment;
    private final String fragmentTag;

    protected abstract Fragment createFragment(MapState mapState, String str);

    public BaseFragmentLauncher(int containerId2, Fragment fragment2) {
        this.containerId = containerId2;
        this.fragment = fragment2;
        // Every instance uses this fixed tag both as the added fragment's tag and as the name of
        // its back-stack entry.
        this.fragmentTag = "com.selvimex.core.droppin.showonmap.ShowSinglePropositionOnMapFragment";
    }

    @Override
    public void show(MapState proposition, String description) {
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        FragmentTransactions.hideWithFade(this.fragment, transaction);
        transaction.add(this.containerId, createFragment(proposition, description), this.fragmentTag);
        transaction.addToBackStack(this.fragmentTag);
        transaction.commit();
    }
}
