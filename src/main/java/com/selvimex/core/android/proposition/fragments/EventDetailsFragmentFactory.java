/*
 * Launcher that builds a MapActivityTipDetailFragment from the map state and configuration string,
 * for the container id given to BaseFragmentLauncher. createFragment is the only hook it supplies,
 * and it returns a new fragment on each call.
 */
package com.selvimex.core.android.proposition.fragments;

import androidx.fragment.app.Fragment;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.proposition.details.view.MapActivityTipDetailFragment;
import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;

public class EventDetailsFragmentFactory extends BaseFragmentLauncher {

    public EventDetailsFragmentFactory(int containerId, Fragment caller) {
        super(containerId, caller);
    }

    @Override
    protected Fragment createFragment(MapState state, String configration) {
        Fragment fragment = MapActivityTipDetailFragment.newInstance(state, configration);
        return fragment;
    }
}
