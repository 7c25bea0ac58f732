/*
 * Base for pin preview fragments that listen on the event bus while started and pass the data of
 * each tapped pin to their presenter's load.
 */
package com.selvimex.core.android.droppin.showonmap;

import com.selvimex.core.android.droppin.showonmap.event.PoiClickHolder;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinPresenter;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.showonmap.view.BaseShowOnMapFragment;

public abstract class DropPinShowOnMapFragment<T, V> extends BaseShowOnMapFragment<T, DropPinPresenter<T, V>> {

    /**
     * Registering in onStart and removing in onStop keep the subscriber on the bus only while the
     * fragment is started.
     */
    @Override public void onStart() {
        super.onStart();
        getEventBus().register(eventSubscriber);
    }

    @Override public void onStop() {
        getEventBus().unregister(eventSubscriber);
        super.onStop();
    }

    // loads the data of a tapped pin into the presenter
    private Node eventSubscriber = new Node() {

        public void onEventMainThread(PoiClickHolder poiClickHolder) {
            getPresenter().load(poiClickHolder.options.getData());
        }
    };
}
