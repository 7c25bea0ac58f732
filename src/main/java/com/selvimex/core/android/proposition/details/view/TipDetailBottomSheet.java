/*
 * Abstract bottom sheet for a proposition's details. On creation it injects its fields from the
 * host's MapComponent, then reads the proposition id from its arguments. It implements dismissing
 * and posting a LoginRequiredEvent on the application event bus; the remaining sheet actions are
 * left to subclasses.
 */
package com.selvimex.core.android.proposition.details.view;

import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.proposition.presenter.ReportPresenter;
import com.selvimex.core.android.report.store.ReportedDetailsProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class TipDetailBottomSheet extends BottomSheetDialogFragment implements TipDetailSheetActions {
    public static final String CLASS_NAME = TipDetailBottomSheet.class.getName();
    public static final String PROPOSITION_ID_EXTRA = CLASS_NAME + ".PROPOSITION_ID_KEY";

    ReportPresenter presenter;

    ReportedDetailsProvider controller;

    protected String propositionId;

    @Override
    public void postCloseEvent() {
        CoreApplication.getEventBus().post(new LoginRequiredEvent());
    }

    @Override
    public void dismissSheet() {
        dismiss();
    }

    /**
     * Casts the host activity to ComponentHolder and its getComponent2 result to the requested
     * type; either mismatch throws ClassCastException.
     */
    protected <C> C getActivityComponent(Class<C> componentType) {
        return componentType.cast(((ComponentHolder) getActivity()).getComponent2());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent(MapComponent.class).injectDetailsView(this);
        // The arguments must be set; a missing key leaves propositionId null.
        propositionId = getArguments().getString(PROPOSITION_ID_EXTRA);
    }
}
