/*
 * Single-proposition screen backed by an EventMapPresenter. It injects that presenter through the
 * map activity and shows results on the base class's read-only card.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter;
import com.selvimex.core.android.proposition.presenter.EventMapPresenter;

public class SinglePropositionShowOnMapFragment extends BasePropositionShowOnMapFragment {

    EventMapPresenter presenter;

    public static SinglePropositionShowOnMapFragment newInstance(MapState mapState, String propositionId) {
        SinglePropositionShowOnMapFragment f = new SinglePropositionShowOnMapFragment();
        putArguments(f, mapState, propositionId);
        return f;
    }

    /**
     * Does the same as the base class's showData: the heading, text and image URL go to the card.
     */
    @Override public void showData(PropositionUI presentable) {
        previewCard.showPreview(presentable.getHeading(), presentable.getText(), presentable.getImageUrl());
    }

    /**
     * Runs before the base class reads getPresenter, so the field is set first.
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
