/*
 * Tip map presenter whose tip source is the TipDroppinPresenter given to the constructor;
 * TipPresenter.search queries whatever getTipSource returns.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.showonmap.source.BaseTipSource;
import com.selvimex.core.android.tip.droppin.TipDroppinPresenter;

public class PoiGroupPresenter extends TipPresenter {
    TipDroppinPresenter store;

    public PoiGroupPresenter(TipDroppinPresenter store) {
        this.store = store;
    }

    @Override
    protected BaseTipSource getTipSource() {
        return store;
    }
}
