/*
 * Actions of a tip detail sheet; TipDetailBottomSheet implements dismissSheet and postCloseEvent
 * itself.
 */
package com.selvimex.core.android.proposition.details.view;

public interface TipDetailSheetActions {
    void setCreateEnabled(boolean enabled);

    void onDataLoaded();

    void onTipUpdated();

    void onRetry();

    void dismissSheet();

    void postCloseEvent();
}
