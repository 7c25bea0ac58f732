package com.selvimex.core.android.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {
	/**
	 * @return the layout to be used by the Fragment in onCreateView
	 */
	protected abstract int getLayoutResId();

	/**
	 * @return the tag to be used when showing FragmentDialog
	 */
	protected abstract String getDialogTag();

	public void showDialog(FragmentManager fm) {
		show(fm, getDialogTag());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(), container, false);
		// requestFeature must run before the dialog's content is added; onCreateView runs before
		// that happens, so the call here is in time.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Taps outside the dialog do not close it; the layout has to offer its own way out.
		getDialog().setCanceledOnTouchOutside(false);
		return view;
	}

}
