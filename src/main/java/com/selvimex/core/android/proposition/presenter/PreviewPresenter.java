/*
 * Tip preview presenter. openImageViewer loads the tip by id through the injected TipDbPresenter,
 * using the inherited mapper and subscriber, and pause clears that loader. The viewport is centred
 * on the loaded detail's location and ignores the camera passed in, so the load must have set
 * propositionDetail first.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.proposition.generic.TipDetailPresenter;
import com.selvimex.core.android.proposition.preview.view.TipDetailView;
import com.selvimex.core.android.tip.presenter.TipDbPresenter;

public class PreviewPresenter extends TipDetailPresenter<TipDetailView> {
    TipDbPresenter filter;

    @Override
    public void openImageViewer(String id) {
        filter.loadTipDetail(id, new TipEntityMapper(), new TipDetailSubscriber());
    }

    @Override
    protected MapState adjustViewport(MapState camera) {
        return CameraPosition.fromCenter(propositionDetail.getLocation());
    }

    @Override
    public void pause() {
        filter.clear();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }
}
