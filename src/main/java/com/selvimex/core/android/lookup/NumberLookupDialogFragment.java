/*
 * Consent dialog for number lookup whose only outputs are decision events posted on the
 * application event bus. Agree posts allowed, while refuse and the back key post refused, and each
 * then dismisses the dialog. Cancelling by outside touch or by the framework's back handling is
 * switched off, so the user must take one of these paths. The dialog holds no state and takes no
 * arguments.
 */
package com.selvimex.core.android.lookup;

import com.selvimex.core.android.R;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.event.NumberLookupDecisionEvent;

import app.resources.ResourceIds;

public class NumberLookupDialogFragment extends DialogFragment {

	public static final String CLASS_TAG = NumberLookupDialogFragment.class.getCanonicalName();
	/**
	 * The tag the controller passes when it shows this dialog.
	 */
	public static final String DIALOG_TAG = CLASS_TAG + ".NumberLookupDialogFragment";
	
	public static NumberLookupDialogFragment newInstance() {
		NumberLookupDialogFragment frag = new NumberLookupDialogFragment();
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		dialog.setCancelable(false);
		// The title feature must be requested before the dialog's content view is set, which
		// DialogFragment does after this method returns.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					CoreApplication.getEventBus().post(new NumberLookupDecisionEvent(false));
					NumberLookupDialogFragment.this.dismiss();
				}
				// Returning true for every key stops all key events here; only back posts a
				// refusal.
				return true;
			}
		});

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.number_lookup_dialog, container, false);

		view.findViewById(ResourceIds.number_lookup_agree_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CoreApplication.getEventBus().post(new NumberLookupDecisionEvent(true));
				NumberLookupDialogFragment.this.dismiss();
			}
		});

		view.findViewById(ResourceIds.number_lookup_refuse_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CoreApplication.getEventBus().post(new NumberLookupDecisionEvent(false));
				NumberLookupDialogFragment.this.dismiss();
			}
		});

		TextView textView = (TextView) view.findViewById(ResourceIds.number_lookup_footer);
		// Lets links inside the footer text respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		return view;
	}
}
