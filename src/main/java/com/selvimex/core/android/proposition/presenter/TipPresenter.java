/*
 * Tip map presenter that sends searches to the source a subclass returns from getTipSource. Each
 * response is converted with the injected TipResultMapper and delivered to the delegate's
 * subscriber. hideLoading clears the delegate's first-load flag.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.showonmap.model.TipResult;
import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.BaseTipSource;

public abstract class TipPresenter extends AbstractMapPresenter<TipUI, TipResult> {
    TipResultMapper tipRenderer;

    @Override
    public void search(String query) {
        getTipSource().query(query, response -> tipRenderer.toTipResult(response), view.getSubscriber());
    }

    @Override
    public void hideLoading() {
        view.setFirstLoad(false);
    }

    protected abstract BaseTipSource getTipSource();
}
