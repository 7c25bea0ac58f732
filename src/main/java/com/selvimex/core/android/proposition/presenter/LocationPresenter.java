/*
 * Tip map presenter whose tip source is the TipsPresenter given to the constructor;
 * TipPresenter.search queries whatever getTipSource returns.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.droppin.showonmap.source.BaseTipSource;
import com.selvimex.core.android.search.nearby.TipsPresenter;

public class LocationPresenter extends TipPresenter {
    TipsPresenter locator;

    public LocationPresenter(TipsPresenter locator) {
        this.locator = locator;
    }

    @Override
    protected BaseTipSource getTipSource() {
        return locator;
    }
}
