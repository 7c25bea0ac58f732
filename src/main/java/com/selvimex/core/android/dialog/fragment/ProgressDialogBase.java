/*
 * Base dialog fragment that drops the window title when the dialog is built and, each time the
 * fragment starts, resizes the window to the pixel size held in dialogWidth and dialogHeight.
 */
package com.selvimex.core.android.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog without title, sized to dialogWidth x dialogHeight (pixels) that the subclass sets
 * in onCreate.
 */
public abstract class ProgressDialogBase extends DialogFragment {
    protected int dialogWidth;
    protected int dialogHeight;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The feature has to be requested before the dialog gets its content, which is why it is
        // done here, straight after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart, after the dialog exists and the subclass has set the fields; the
            // null checks skip sizing when there is no dialog or window.
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }
}
