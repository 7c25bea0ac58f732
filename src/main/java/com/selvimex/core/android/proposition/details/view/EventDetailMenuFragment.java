/*
 * Menu dialog that lets the user report an event as inappropriate or cancel. setupDialog inflates
 * the menu layout, binds its two views, gets a presenter from controller.bindEventDetails and
 * binds it to the proposition id, then sends button taps to report and cancel. The presenter
 * drives the report button through the overridden callbacks: enabling it, showing progress,
 * failing back to the main state, and succeeding, which also closes the dialog.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.R;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.resources.StringIds;

import com.selvimex.core.android.widget.AsyncActionBtn;

public class EventDetailMenuFragment extends TipDetailBottomSheet {

    AsyncActionBtn reportBtn;
    View cancelBtn;

    /**
     * Set in setupDialog and used in onDestroyView to clear the bound views, so onDestroyView
     * depends on setupDialog having run first.
     */
    private Unbinder unbinder;

    public static EventDetailMenuFragment newInstance(String propositionId) {
        EventDetailMenuFragment frag = new EventDetailMenuFragment();
        Bundle args = new Bundle();
        args.putString(PROPOSITION_ID_EXTRA, propositionId);
        frag.setArguments(args);

        return frag;
    }

    @Override public void setCreateEnabled(boolean enabled) {
        reportBtn.setBtnState(enabled);
    }

    @Override public void onRetry() {
        reportBtn.showMainState();
        // A failed report returns the button to its main state so the user can try again, and
        // shows the failure toast.
        Toast.makeText(getActivity(), StringIds.event_report_fail, Toast.LENGTH_SHORT).show();
    }

    @Override public void onDataLoaded() {
        reportBtn.showProgressState();
    }

    /**
     * The toast and the success state are shown before dismiss. The toast does not depend on the
     * dialog, so it still appears after the dialog closes.
     */
    @Override public void onTipUpdated() {
        Toast.makeText(getActivity(), StringIds.event_report_success, Toast.LENGTH_SHORT).show();

        reportBtn.showSuccessState();
        dismiss();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View menu = dialog.getLayoutInflater().inflate(R.layout.propostion_detail_menu, null);
        unbinder = ButterKnife.bind(this, menu);
        presenter = controller.bindEventDetails(this);
        presenter.bindProposition(propositionId);

        reportBtn.setMainText(getString(StringIds.report_inappropriate_event));
        reportBtn.setSuccessText(getString(StringIds.event_already_reported));
        cancelBtn.setOnClickListener(view -> presenter.cancel());
        reportBtn.setOnClickListener(view -> presenter.report());

        dialog.setContentView(menu);
    }
}
