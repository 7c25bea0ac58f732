/*
 * Base for map screens that show one proposition, picked by an id stored in the fragment's
 * arguments, on a read-only preview card. putArguments writes the map state and the id.
 * onViewCreated injects the presenter through the subclass, binds the card to it, reads the id
 * back and asks the presenter to search, which answers through showData and showError.
 */
package com.selvimex.core.android.droppin.showonmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.droppin.showonmap.model.PropositionResult;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter;
import com.selvimex.core.android.showonmap.view.BaseShowOnMapFragment;

public abstract class BasePropositionShowOnMapFragment extends BaseShowOnMapFragment<PropositionUI, AbstractMapPresenter<PropositionUI, PropositionResult<PropositionUI>>> {
    protected PreviewCard previewCard;

    /**
     * The id goes into the same bundle that ShowOnMapFragmentFactory.createArguments fills with
     * the map state, and its key string has to match the one read in onViewCreated exactly.
     */
    protected static void putArguments(BasePropositionShowOnMapFragment fragment, MapState mapState, String propositionId){
        Bundle args = ShowOnMapFragmentFactory.createArguments(mapState);
        args.putString("com.selvimex.core.droppin.showonmap.ShowSinglePropositionOnMapFragment.PROPOSITION_ID_KEY", propositionId);

        fragment.setArguments(args);
    }

    @Override
    public void showData(PropositionUI presentable) {
        previewCard.showPreview(presentable.getHeading(), presentable.getText(), presentable.getImageUrl());
    }

    @Override
    public void showError(String categoryName) {
        previewCard.setCategoryLabel(categoryName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedState) {
        View mapView = super.onCreateView(inflater, container, savedState);

        // The true flag makes the card read-only, so tapping it never calls the presenter's fetch.
        previewCard = new PreviewCard(mapView, true);

        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection runs first because only it sets the presenter field, and getPresenter() is
        // read further down in this method.
        registerWithMapActivity();
        super.onViewCreated(view, savedInstanceState);
        previewCard.bindPresenter(getPresenter(), getPicasso());
        Bundle args = getArguments();
        String propositionId = args.getString("com.selvimex.core.droppin.showonmap.ShowSinglePropositionOnMapFragment.PROPOSITION_ID_KEY");
        getPresenter().search(propositionId);
    }

    protected abstract void registerWithMapActivity();

    @Override
    protected abstract AbstractMapPresenter getPresenter();

}
