/*
 * The main screen listing looked-up numbers. It starts the call log import, hosts CallLogFragment,
 * and offers a menu to open the lookup settings, clear every stored number, or show the about
 * dialog.
 */
package com.selvimex.core.android.lookup.view;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selvimex.core.android.controller.ControllerActivityBase;

public class NumberListActivity extends ControllerActivityBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_list_activity_layout);
		// The system call log is imported once; the list follows the provider as rows arrive.
		com.selvimex.core.android.lookup.calllog.CallLogImportService.startImport(this);
		
		// On recreation, the fragment manager restores the fragment itself, so adding it again
		// would create a second copy.
		if (savedInstanceState == null)
		{
			addCallLogFragment();
		}
	}
	
	private void addCallLogFragment()
	{
		FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
		CallLogFragment fragment = new CallLogFragment();
		fragTrans.add(ResourceIds.number_list_call_log_fragment_container, fragment);
		fragTrans.commit();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	public static Intent createIntent(Context context)
	{
		Intent intent = new Intent(context, NumberListActivity.class);
		// NEW_TASK lets callers outside an activity start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.number_select_options_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean optionsConsumed = false;
		
		if (item.getItemId() == R.id.ic_menu_preferences)
		{
			openPreferences();
			optionsConsumed = true;
		}
		else if (item.getItemId() == R.id.ic_menu_clear)
		{
			clearNumbers();
			optionsConsumed = true;
		}
		else if (item.getItemId() == R.id.ic_menu_about)
		{
			try
			{
				AboutDialog aboutDialog = new AboutDialog(this);
				aboutDialog.show();
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// A failure to build the about dialog is only printed, and the item still counts
				// as handled.
				e.printStackTrace();
			}
			optionsConsumed = true;
		}
		else
		{
			// Unknown items go to the base class, which decides whether they are consumed.
			optionsConsumed = super.onOptionsItemSelected(item);
		}
		
		return optionsConsumed;
	}
	
	public void openPreferences()
	{
		Intent settingsIntent = new Intent(this, AndroidLookupPreferenceActivity.class);
		startActivity(settingsIntent);
	}
	
	public void clearNumbers()
	{
		// A null selection deletes every row the provider holds under the contacts URI, which
		// empties the number list.
		getContentResolver().delete(android.net.Uri.parse(
				com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider.getContactsUri(this)), null, null);
	}
}
