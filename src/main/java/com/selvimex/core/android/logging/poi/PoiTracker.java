/*
 * Declares the tracking calls for a map point of interest: a long press plus deprecated phone-call
 * and turn-by-turn calls, with an enum naming the kinds of point.
 */
package com.selvimex.core.android.logging.poi;

import android.content.Context;

import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;

public interface PoiTracker {
    enum PoiType {
        COMPANY("c"),
        PERSON("p"),
        LOCATION("l"),
        LONG_HOLD("lh");

        PoiType(String code) {

        }
    }

    void trackLongPress();

    @Deprecated
    void trackPhoneCall(
        Context context, CoreSearchQueryHelper helper, long searchId, PoiBase poi);

    @Deprecated
    void trackTurnByTurn(
        Context context, CoreSearchQueryHelper helper, long searchId, PoiBase poi);
}
