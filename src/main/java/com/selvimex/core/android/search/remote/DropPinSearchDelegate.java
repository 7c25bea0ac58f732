/*
 * Drop-pin delegate that passes its own name to the base and forwards each request to a
 * DropPinService it creates. The service keeps its API in static state, so every delegate ends up
 * using the same API holder.
 */
package com.selvimex.core.android.search.remote;

import com.selvimex.core.android.droppin.model.rest.selvimex.DropPinResponse;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;

import rx.Observable;

public class DropPinSearchDelegate extends SearchDelegateBase {

    private final DropPinService dropPinService = new DropPinService();

    public DropPinSearchDelegate() {
        super("DropPinSearchDelegate");
    }

    public Observable<DropPinResponse> searchDropPin(double xCoord, double yCoord) {
        return dropPinService.fetchDropPin(xCoord, yCoord);
    }
}
