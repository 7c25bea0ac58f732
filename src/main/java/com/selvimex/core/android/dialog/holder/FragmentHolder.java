/*
 * Keeps at most one progress dialog from this holder on screen at a time.
 */
package com.selvimex.core.android.dialog.holder;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.dialog.fragment.ProgressDialogFragment;

public class FragmentHolder {
		private ProgressDialogFragment fragment;
		
		public void dismiss() {
			if (fragment != null) {
				fragment.dismiss();
			}
		}
		
		/**
		 * The old fragment is dismissed before the new one is shown, under the canonical class
		 * name tag.
		 */
		public void showMessage(String string, FragmentManager fm) {
			if (fragment != null) {
				fragment.dismiss();
			}
			
			fragment = ProgressDialogFragment.newInstance(string);
			fragment.show(fm, ProgressDialogFragment.canonicalName);
		}
	}
