/*
 * Runs tip searches. search passes the query to the data source along with a function that
 * converts each TipEntity into a TipResult through the injected TipResultMapper, and sends the
 * output to the view's subscriber. The constructor sets only dataSource, so interactor must be
 * injected before search is called.
 */
package com.selvimex.core.android.showonmap.presenter;

import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.showonmap.model.TipResult;
import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;
import com.selvimex.core.android.proposition.presenter.AbstractMapPresenter;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.search.nearby.PropositionsPresenter;

import rx.functions.Func1;

public class TipPresenter extends AbstractMapPresenter<TipUI, TipResult> {
    TipResultMapper interactor;
    PropositionsPresenter dataSource;

    @Override
    public void search(String query) {
        this.dataSource.query(query, new Func1<TipEntity, TipResult>() {
            @Override
            public TipResult call(TipEntity tipEntity) {
                return TipPresenter.this.interactor.toTipResult(tipEntity);
            }
        }, this.view.getSubscriber());
    }

    public TipPresenter(PropositionsPresenter presenter) {
        this.dataSource = presenter;
    }
}
