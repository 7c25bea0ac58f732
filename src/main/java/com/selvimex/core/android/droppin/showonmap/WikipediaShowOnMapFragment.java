/*
 * Shows the preview card for a tapped Wikipedia pin, mapping an article's title, description and
 * image link onto the card's header, text and image. The presenter is injected in onViewCreated
 * and bound to the card along with Picasso, and tapping the card calls the presenter's fetch.
 */
package com.selvimex.core.android.droppin.showonmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.showonmap.di.ShowOnMapProvider;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenter;
import com.selvimex.core.android.droppin.showonmap.presenter.WikipediaPresenter;

public class WikipediaShowOnMapFragment extends DropPinShowOnMapFragment<WikipediaUI, WikipediaResponse> {

    /**
     * Filled by WikipediaShowOnMapFragmentInjector during the inject call in onViewCreated.
     */
    WikipediaPresenter presenter;
    private PreviewCard previewCard;

    @Override
    public void showData(WikipediaUI presentable) {
        // An empty image link hides the card's image.
        previewCard.showPreview(presentable.getTitle(), presentable.getDescription(), presentable.getImageLink());
    }

    @Override
    public void showError(String categoryName) {
        previewCard.setCategoryLabel(categoryName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedState) {
        View mapView = super.onCreateView(inflater, container, savedState);
        previewCard = new PreviewCard(mapView);
        return mapView;
    }

    /**
     * Injection comes before bindPresenter because the card captures getPresenter() for its click
     * handler.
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
