/*
 * Drives the tip drop-pin layer. TipSource loads a TipsResponse near the map location, and
 * TipMapFunc converts it through TipResultMapper. fetch posts a TaggedTarget for the selected tip.
 * Its group key is the same string EventPresenter uses.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.map.command.TaggedTarget;
import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.droppin.showonmap.model.mapper.TipResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.TipSource;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.functions.Func1;

public class TipPresenter extends DropPinPresenter<TipUI, TipsResponse> {
    TipResultMapper mapper;
    TipSource dataSource;

    /**
     * TipPresenterInjector.injectMapper can later replace this mapper.
     */
    public TipPresenter(TipResultMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void fetch() {
        TipUI tip = mapPresenter.getSelected();
        // Requires a selection made by load(id). The first argument is 0 here, where
        // EventPresenter passes 1.
        getEventBus().post(
                new TaggedTarget(0, tip.getId(), mapPresenter.getProposition()));
    }

    @Override
    public Func1<TipsResponse, KeyedResultCollection<TipUI>> getItemMapper() {
        // Builds a new function on each call; the function reads the mapper field only when it
        // runs.
        return new TipMapFunc();
    }

    @Override
    protected RemoteDataSource<TipUI, TipsResponse> getDataSource() {
        return dataSource;
    }

    private final class TipMapFunc
            implements Func1<TipsResponse, KeyedResultCollection<TipUI>> {

        @Override
        public KeyedResultCollection<TipUI> call(TipsResponse tipsResponse) {
            return mapper.toTipResultCollection(tipsResponse);
        }
    }

    @Override
    String getGroupName() {
        return "PoiGroupDropPinTip";
    }
}
