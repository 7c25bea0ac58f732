/*
 * Maps an app code to the tracking market its events are logged under.
 */
package com.selvimex.core.android.logging.poi;

import tracking.model.Market;

import com.selvimex.core.android.deeplink.AppCodeRouter;

public class PoiTypeMapper {
    public static Market toLogType(AppCodeRouter.AppCode appCode) {
        // Any other app code gives null, and a null appCode throws NullPointerException when
        // switched on.
        switch (appCode) {
            case SELVIMEX:
                return Market.EN;
            case DGS:
                return Market.DG;
            case GULE_SIDER:
                return Market.GS;
            case KRAK:
                return Market.KR;
            default:
                return null;
        }

    }
}
