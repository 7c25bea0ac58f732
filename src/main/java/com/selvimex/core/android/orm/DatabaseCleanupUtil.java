/*
 * Base class for cleaning one database. It checks the activity's fragment back stack and, when no
 * entry needs the database, clears it in an AsyncTask and then reports completion on the main
 * thread. Subclasses decide which entries use the database and how it is cleared.
 */
package com.selvimex.core.android.orm;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


public abstract class DatabaseCleanupUtil {

	public interface DatabaseCleanupCallbackInterface {
		void onDatabaseCleanupCompleted();
	}

	protected static final String TAG = "CORE_DATABASE_CLEANUP_UTIL";
	protected Context mContext;
	/**
	 * Replaced on every clear request; used only by the task's post-execute step.
	 */
	protected DatabaseCleanupCallbackInterface mCallback;

	public DatabaseCleanupUtil(Context context) {
		mContext = context;
	}

	private void callback() {
		mCallback.onDatabaseCleanupCompleted();
	}

	/**
	 * This method sets the interface and then does the logic to clear the
	 * database when needed.
	 */
	public void clearDatabaseIfNotUsedByFragmentsOnOnBackStack(DatabaseCleanupCallbackInterface callback) {
		mCallback = callback;

		// mContext must be a FragmentActivity, or the cast throws.
		FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
		int backStackSize = fragmentManager.getBackStackEntryCount();

		// With an empty back stack, nothing is cleared and the callback is never called.
		if (backStackSize > 0) {
			boolean databaseIsNeededByAtLeastOneFragment = false;

			// Scans from the top entry down and stops at the first entry that needs the database.
			// Example: with three entries where only index 1 needs it, indices 2 and 1 are checked
			// and index 0 is skipped.
			for (int i = backStackSize - 1; i >= 0; i--) {
				if (!databaseIsNeededByAtLeastOneFragment) {
					FragmentManager.BackStackEntry fragment = fragmentManager.getBackStackEntryAt(i);

					if (isDatabaseInUseByFragment(fragment)) {
						databaseIsNeededByAtLeastOneFragment = true;
					}

					CoreLog.debug(TAG, "Database needed by " + fragment.getName() + " ? " + databaseIsNeededByAtLeastOneFragment);
				} else {
					break;
				}
			}

			if (!databaseIsNeededByAtLeastOneFragment) {
				CoreLog.debug(TAG, "Database NOT needed by the fragments in backstack, calling clearing task");
				new ClearDatabaseTask().execute();
			}
		}
	}

	protected abstract boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry fragment);

	protected abstract void clearAllPersistedResponses();

	private class ClearDatabaseTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread, so implementations must not touch views.
			clearAllPersistedResponses();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// onPostExecute runs on the main thread, so the callback can safely start the next
			// main-thread step.
			callback();
		}
	}
}
