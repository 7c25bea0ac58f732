/*
 * Confirmation dialog for clearing the call log. The title and message resource ids given to
 * newInstance are kept in the arguments bundle, read back when the view is inflated, and shown
 * without a title bar at a fixed size taken from dimension resources. Accept reports result code 1
 * to the target fragment and closes the dialog. Cancel and a touch outside only close it and send
 * no result.
 */
package com.selvimex.core.android.calllog.dialog;

import com.selvimex.core.android.R;
import app.resources.ResourceIds2;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ClearCallLogDialogFragment extends DialogFragment {
    /**
     * title and message are string resource ids, not text; keeping them in the arguments lets them
     * survive re-creation of the fragment.
     */
    public static ClearCallLogDialogFragment newInstance(int title, int message) {
        final ClearCallLogDialogFragment fragment = new ClearCallLogDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("com.selvimex.core.android.calllog.dialog.DIALOG_TITLE_KEY", title);
        arguments.putInt("com.selvimex.core.android.calllog.dialog.DIALOG_MSG_KEY", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupAcceptButton(View parent) {
        final View btnAccept = parent.findViewById(app.resources.ResourceIds.clear_dialog_accept);
        btnAccept.setOnClickListener(v -> {
            // The caller must have set a target fragment and request code; the result carries code
            // 1 and no intent data.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1, null);
            dismiss();
        });
    }

    private void setupCancelButton(View parent) {
        final View btnCancel = parent.findViewById(app.resources.ResourceIds.clear_dialog_cancel);
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void populateHeaderAndMessage(View parent) {
        int textResId = getArguments().getInt("com.selvimex.core.android.calllog.dialog.DIALOG_TITLE_KEY");
        final TextView dialogHeader = parent.findViewById(app.resources.ResourceIds.clear_dialog_header);
        dialogHeader.setText(textResId);

        textResId = getArguments().getInt("com.selvimex.core.android.calllog.dialog.DIALOG_MSG_KEY");
        final TextView dialogMessage = parent.findViewById(app.resources.ResourceIds.clear_dialog_message);
        dialogMessage.setText(textResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the no-title style to apply.
        setStyle(STYLE_NO_TITLE, ResourceIds2.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.clear_dialog, container, false);
        setupCancelButton(root);
        setupAcceptButton(root);
        populateHeaderAndMessage(root);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        final int width = getResources().getDimensionPixelSize(R.dimen.call_log_clear_dialog_width);
        final int height = getResources().getDimensionPixelSize(R.dimen.call_log_clear_dialog_height);

        final Dialog d = getDialog();
        Window window = d.getWindow();
        // This fixes the window to these pixel sizes, overriding the size of the inflated layout.
        window.setLayout(width, height);
        d.setCanceledOnTouchOutside(true);
    }
}
