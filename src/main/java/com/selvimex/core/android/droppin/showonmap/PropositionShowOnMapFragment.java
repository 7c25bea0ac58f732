/*
 * Supplies the base single-proposition screen with its presenter. newInstance fills the arguments,
 * and registerWithMapActivity injects the field that getPresenter returns.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter;
import com.selvimex.core.android.showonmap.presenter.TipPresenter;

/**
 * Shows a single tip proposition, using a TipPresenter.
 */
public class PropositionShowOnMapFragment extends BasePropositionShowOnMapFragment {

    TipPresenter presenter;

    /**
     * The argument keys are written by the base class's putArguments and read back in its
     * onViewCreated.
     */
    public static PropositionShowOnMapFragment newInstance(MapState mapState, String propositionId) {
        PropositionShowOnMapFragment f = new PropositionShowOnMapFragment();
        putArguments(f, mapState, propositionId);

        return f;
    }

    /**
     * Called by the base class before it reads the presenter. The cast fails if the host activity
     * is not a MapActivity.
     */
    @Override
    protected void registerWithMapActivity() {
        ((MapActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    protected AbstractMapPresenter getPresenter() {
        return presenter;
    }

}
