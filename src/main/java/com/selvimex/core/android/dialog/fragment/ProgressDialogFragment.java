/*
 * Progress dialog fragment that shows one message. newInstance puts the message in the arguments
 * bundle. onCreate reads it back and sets the inherited dialogWidth and dialogHeight from
 * dimension resources. onCreateView inflates the layout and puts the message into its text view.
 */
package com.selvimex.core.android.dialog.fragment;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


public class ProgressDialogFragment extends ProgressDialogBase {
	public static final String className = ProgressDialogFragment.class.getName();
	public static final String canonicalName = ProgressDialogFragment.class.getCanonicalName();
	/**
	 * The key is the class name plus ".MESSAGE_KEY", so it cannot clash with other argument keys.
	 */
	public static final String messageKey = className + ".MESSAGE_KEY";
	
	private String message;
	
	
	/**
	 * The message goes into arguments rather than a field because the framework rebuilds fragments
	 * with the no-argument constructor and restores their arguments.
	 */
	public static ProgressDialogFragment newInstance(String message) {
		Bundle args = new Bundle();
		args.putString(messageKey, message);

		ProgressDialogFragment fragment = new ProgressDialogFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		// This expects creation through newInstance. Without arguments, getArguments returns null
		// and this call throws.
		message = args.getString(messageKey);
		
		// These fields belong to ProgressDialogBase and must be set before its own sizing code
		// uses them.
		dialogWidth = getResources().getDimensionPixelSize(R.dimen.progress_dialog_width);
		dialogHeight = getResources().getDimensionPixelSize(R.dimen.progress_dialog_height);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.progress_dialog, container, false);
		
		TextView textView = (TextView)v.findViewById(app.resources.ResourceIds.progress_message);
		textView.setText(message);
		
		return v;
	}
	
}
