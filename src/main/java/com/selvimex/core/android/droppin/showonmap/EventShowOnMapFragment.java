/*
 * Shows the preview card for a tapped event pin. The card is built from the inflated view and
 * bound to the injected EventPresenter. showData then fills it when the presenter has an event,
 * and tapping the card calls the presenter's fetch.
 */
package com.selvimex.core.android.droppin.showonmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.droppin.showonmap.di.ShowOnMapProvider;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenter;
import com.selvimex.core.android.droppin.showonmap.presenter.EventPresenter;

public class EventShowOnMapFragment extends DropPinShowOnMapFragment<PropositionUI, EventsResponse> {

    /**
     * Set by EventShowOnMapFragmentInjector during the inject call in onViewCreated.
     */
    EventPresenter presenter;
    private PreviewCard previewCard;


    @Override
    public void showData(PropositionUI presentable) {
        previewCard.showPreview(presentable.getHeading(), presentable.getText(), presentable.getImageUrl());
    }

    /**
     * On error only the category label changes, and the card keeps whatever it showed.
     */
    @Override
    public void showError(String categoryName) {
        previewCard.setCategoryLabel(categoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedState) {
        View mapView = super.onCreateView(inflater, container, savedState);
        previewCard = new PreviewCard(mapView);

        return mapView;
    }

    /**
     * Injection comes first because bindPresenter reads getPresenter(), which returns this field.
     * previewCard already exists because onCreateView has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ShowOnMapProvider) getActivity()).getComponent().inject(this);
        super.onViewCreated(view, savedInstanceState);
        previewCard.bindPresenter(getPresenter(), getPicasso());
    }

    @Override
    protected DropPinPresenter getPresenter() {
        return presenter;
    }

}
