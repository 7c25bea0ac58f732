/*
 * The error code is read from the arguments under a fixed key each time the dialog is built, so
 * the arguments must be set before the dialog is shown.
 */
package com.selvimex.core.android.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google's dialog for a Play services error (missing, outdated, disabled), whose code comes in
 * the arguments.
 */
public class PlayServicesErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int errorCode = getArguments().getInt("com.core.nautical.fragment.PlayServicesErrorDialogFragment.dialog_error");
        // Request code 0; no result for it is read here.
        return GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 0);
    }
}
