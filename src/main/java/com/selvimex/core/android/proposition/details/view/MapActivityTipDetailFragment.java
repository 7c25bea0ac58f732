/*
 * Map tip detail screen whose LocationPresenter is injected from MapActivity's component when the
 * base class asks it to register with the activity.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter;
import com.selvimex.core.android.proposition.presenter.LocationPresenter;

public class MapActivityTipDetailFragment extends AbstractMapTipDetailFragment {

    LocationPresenter presenter;

    /**
     * Map state and tip id are packed by the inherited putArguments.
     */
    public static MapActivityTipDetailFragment newInstance(MapState state, String tipId) {
        MapActivityTipDetailFragment fragment = new MapActivityTipDetailFragment();
        putArguments(fragment, state, tipId);
        return fragment;
    }

    /**
     * The host must be a MapActivity; until this runs, getPresenter returns null.
     */
    @Override
    protected void registerWithActivity() {
        ((MapActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    protected AbstractMapPresenter getPresenter() {
        return presenter;
    }
}
