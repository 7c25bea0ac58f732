/*
 * Map tip detail screen whose PoiGroupPresenter is injected through the component returned by the
 * host's getComponent2 when the base class asks it to register.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter;
import com.selvimex.core.android.proposition.presenter.PoiGroupPresenter;

public class PreviewMapTipDetailFragment extends AbstractMapTipDetailFragment {

    PoiGroupPresenter presenter;

    public static PreviewMapTipDetailFragment newInstance(MapState state, String tipId) {
        PreviewMapTipDetailFragment fragment = new PreviewMapTipDetailFragment();
        putArguments(fragment, state, tipId);
        return fragment;
    }

    /**
     * The host must implement ComponentHolder, and its getComponent2 must return a
     * PropositionComponent; otherwise a cast throws ClassCastException.
     */
    @Override
    protected void registerWithActivity() {
        ((PropositionComponent) ((ComponentHolder) getActivity()).getComponent2()).injectDetailsScreen(this);
    }

    @Override
    protected AbstractMapPresenter getPresenter() {
        return presenter;
    }
}
