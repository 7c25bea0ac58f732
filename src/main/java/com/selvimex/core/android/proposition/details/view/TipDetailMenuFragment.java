/*
 * Menu dialog that offers to report a tip as inappropriate, or to cancel. setupDialog inflates the
 * propostion_detail_menu layout, binds the views, gets a presenter from controller.bindTipDetails
 * and binds it to the proposition id, then sends button taps to report and cancel. The presenter's
 * callbacks move the report button between its main, progress and success states. It shows a toast
 * on failure and on success, and dismisses the dialog after success.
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

public class TipDetailMenuFragment extends TipDetailBottomSheet {
    AsyncActionBtn reportBtn;
    View cancelBtn;

    private Unbinder unbinder;

    /**
     * Stores the id under PROPOSITION_ID_EXTRA in the arguments Bundle, so it survives re-creation
     * of the dialog fragment.
     */
    public static TipDetailMenuFragment newInstance(String propositionId) {
        TipDetailMenuFragment frag = new TipDetailMenuFragment();
        Bundle args = new Bundle();
        args.putString(PROPOSITION_ID_EXTRA, propositionId);
        frag.setArguments(args);

        return frag;
    }

    @Override public void setCreateEnabled(boolean enabled) {
        reportBtn.setBtnState(enabled);
    }

    /**
     * A failed report puts the button back in its main state so the user can retry, and shows the
     * tip failure toast.
     */
    @Override public void onRetry() {
        reportBtn.showMainState();
        Toast.makeText(getActivity(), StringIds.tip_report_fail, Toast.LENGTH_SHORT).show();
    }

    @Override public void onDataLoaded() {
        reportBtn.showProgressState();
    }

    @Override public void onTipUpdated() {
        Toast.makeText(getActivity(), StringIds.tip_report_success, Toast.LENGTH_SHORT).show();

        reportBtn.showSuccessState();
        dismiss();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in setupDialog, so it depends on setupDialog having set unbinder.
        unbinder.unbind();
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View menu = dialog.getLayoutInflater().inflate(R.layout.propostion_detail_menu, null);
        unbinder = ButterKnife.bind(this, menu);
        presenter = controller.bindTipDetails(this);
        presenter.bindProposition(propositionId);

        reportBtn.setMainText(getString(StringIds.report_inappropriate_tip));
        reportBtn.setSuccessText(getString(StringIds.tip_already_reported));
        cancelBtn.setOnClickListener(view -> presenter.cancel());
        reportBtn.setOnClickListener(view -> presenter.report());

        dialog.setContentView(menu);
    }
}
