/*
 * Extends UpvotableTipDetailFragment for a tip on the map, carrying a map viewport in its
 * arguments. It uses a PropositionDetailPresenter injected via the host's MapComponent and a
 * ShowOnMapFragmentFactory launcher for its container. Once a tip is shown, it reveals the
 * create-new-tip button and wires it to refresh that presenter.
 */
package com.selvimex.core.android.proposition.details.view;

import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.map.listener.ShowOnMapFragmentFactory;
import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.presenter.AbstractDetailPresenter;
import com.selvimex.core.android.proposition.presenter.PropositionDetailPresenter;

public class TipDetailFragment extends UpvotableTipDetailFragment implements TipDetailScreen {
    public static final String CLASS_NAME = TipDetailFragment.class.getName();
    public static final String FRAGMENT_TAG = CLASS_NAME;

    PropositionDetailPresenter propositionDetailPresenter;

    /**
     * Stores the tip id and the map viewport under the inherited keys.
     */
    public static TipDetailFragment newInstance(String tipId, MapState mapViewport) {
        TipDetailFragment fragment = new TipDetailFragment();
        Bundle args = new Bundle();
        args.putString(TIP_ID_KEY, tipId);
        args.putParcelable(MAP_VIEWPORT_KEY, mapViewport);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    AbstractDetailPresenter getTipPresenter() {
        return propositionDetailPresenter;
    }

    @Override
    public void showTipDetail(TipDetailUI data) {
        super.showTipDetail(data);
        //update button click listener
        createNewTip.setVisibility(View.VISIBLE);
        // Replaces any earlier listener, so repeated showTipDetail calls keep a single refresh
        // handler.
        createNewTip.setOnClickListener(view -> propositionDetailPresenter.refresh());
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected BaseFragmentLauncher createPresenter(int containerId) {
        return new ShowOnMapFragmentFactory(containerId, this);
    }

    /**
     * The host activity must be usable as a MapComponent for injection to fill
     * propositionDetailPresenter.
     */
    @Override
    protected void injectDependencies() {
        getHostActivityAs(MapComponent.class).injectDetails(this);
    }

}
