/*
 * Drives the Wikipedia drop-pin layer. WikipediaSource loads a WikipediaResponse near the map
 * location, and WikipediaMapFunc converts it with a mapper the presenter builds itself. fetch
 * posts a TimedValue carrying the selected item's page ID.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.map.command.TimedValue;
import com.selvimex.core.android.droppin.model.rest.wikipedia.WikipediaResponse;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.showonmap.model.KeyedResultCollection;
import com.selvimex.core.android.droppin.showonmap.model.mapper.WikipediaResultMapper;
import com.selvimex.core.android.droppin.showonmap.source.WikipediaSource;
import com.selvimex.core.android.datasource.RemoteDataSource;

import rx.functions.Func1;

public class WikipediaPresenter extends DropPinPresenter<WikipediaUI, WikipediaResponse> {
    /**
     * Created in place and private, so no injector sets it, unlike the mappers of the other
     * presenters.
     */
    private WikipediaResultMapper mapper = new WikipediaResultMapper();
    WikipediaSource dataSource;

    public WikipediaPresenter() {

    }

    @Override
    public void fetch() {
        WikipediaUI wikipediaUI = mapPresenter.getSelected();
        // Requires a selection made by load(id).
        getEventBus().post(new TimedValue(wikipediaUI.getPageID()));
    }

    @Override
    public Func1<WikipediaResponse, KeyedResultCollection<WikipediaUI>> getItemMapper() {
        return new WikipediaMapFunc();
    }

    @Override
    protected RemoteDataSource<WikipediaUI, WikipediaResponse> getDataSource() {
        return dataSource;
    }

    private final class WikipediaMapFunc
            implements Func1<WikipediaResponse, KeyedResultCollection<WikipediaUI>> {

        @Override
        public KeyedResultCollection<WikipediaUI> call(WikipediaResponse wikipediaResponse) {
            return mapper.toWikipediaResultCollection(wikipediaResponse);
        }
    }

    @Override
    String getGroupName() {
        // Its own key, unlike the tip and event presenters, which share one.
        return "PoiGroupDropPinWikipedia";
    }
}
