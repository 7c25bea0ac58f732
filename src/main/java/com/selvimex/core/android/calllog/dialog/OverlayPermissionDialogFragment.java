/*
 * Explains why the overlay permission is needed and sends the user to the system screen that
 * grants it for this package. It does so both from the settings button and when the dialog is
 * cancelled by back or an outside touch, so dismissing it still opens that screen.
 */
package com.selvimex.core.android.calllog.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class OverlayPermissionDialogFragment extends DialogFragment {

    private void openOverlaySettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getContext().getPackageName()));
        // The result for request code 5367 is delivered to this fragment's onActivityResult.
        startActivityForResult(intent, 5367);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        openOverlaySettings();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(app.resources.StringIds.system_overlay_dialog_message);
        builder.setPositiveButton(getString(app.resources.StringIds.settings), (dialog, which) -> openOverlaySettings());
        return builder.create();
    }
}
