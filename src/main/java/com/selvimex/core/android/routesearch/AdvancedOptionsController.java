/*
 * Shows a bottom-anchored dialog of public transport toggles and tells the owning
 * RouteSearchFragment when the stored choices differ after the dialog closes. On resume it
 * snapshots the options from RouteOptionsPrefs, builds the toggle table in code and sets it as the
 * dialog content; each toggle gets a key string such as PUBLIC_ROUTE_OPTION_BUS. When the dialog
 * is dismissed it rereads the prefs and compares them with the snapshot; on a difference it keeps
 * the new map, sets the changed flag and schedules a search. Callers read the outcome through
 * buildOptions and hasChanged and clear the flag with resetChanged.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.routesearch.prefs.RouteOptionsPrefs;
import com.selvimex.core.android.searchapi.hafas.HafasTransportTypeStringUtils;
import com.selvimex.core.android.widget.AdvancedOptionsCutomToggleButton;

import java.util.HashMap;

public class AdvancedOptionsController extends InflatedViewController {

	private Dialog dialog;
	private RouteOptionsPrefs optionsStore;
	/**
	 * Snapshot of the option map last loaded on resume or accepted on dismiss; buildOptions and
	 * change detection both use it.
	 */
	private HashMap<String, Boolean> savedOptions;
	/**
	 * Set when a dismissal finds different options; stays true until resetChanged is called.
	 */
	private boolean optionsChanged;
	private RouteSearchFragment fragment;

	
	private View.OnClickListener dismissClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			dialog.dismiss();
		}
	};
	
	private DialogInterface.OnDismissListener onDismissListener  = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface arg0) {
			onDialogDismissed();;
		}
	};
	
	/**
	 * The dialog uses the slide-in theme with no title bar. Its dismiss listener fires on every
	 * dismissal, whether from the check button or from onPause, and each one runs
	 * onDialogDismissed.
	 */
	public AdvancedOptionsController(RouteSearchFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
		dialog = new Dialog(fragment.getActivity(), ResourceIds2.slide_in_dialog_theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnDismissListener(onDismissListener);
		optionsStore = new RouteOptionsPrefs(mContext);
		savedOptions = new HashMap<String, Boolean>();
		optionsChanged = false;
	}

	/**
	 * Each row later receives four toggles, so it gets a weight sum of 4.
	 */
	private TableRow createRow() {
		TableRow row = new TableRow(mContext);
		TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		row.setLayoutParams(lp);
		row.setWeightSum(4f);
		return row;
	}

	/**
	 * Returns true at the first key whose new value differs from the snapshot, using XOR of the
	 * two booleans: stored true and updated false gives true, equal values give false. Only keys
	 * in tmpOptions are checked, so a key found only in the snapshot is never compared. Returns
	 * false when tmpOptions is empty.
	 */
	private boolean hasChanges(HashMap<String, Boolean> tmpOptions) {
		for (String option : tmpOptions.keySet()) {
			boolean allowed = tmpOptions.get(option) ^ savedOptions.get(option);
			if (allowed) {
				CoreLog.debug("CORE_ADVANCED_PUBLIC_ROUTE_CONTROLLER", "Changed public route Option: " + option + "\nstored: "
						+ savedOptions.get(option) + "\nupdated: " + tmpOptions.get(option));

				return true;
			}
		}

		return false;

	}

	/**
	 * Replaces the snapshot with the current prefs; onResume calls it before building the view.
	 */
	private void loadSavedOptions() {
		savedOptions = optionsStore.getPublicRouteOptions();
	}

	private void setSavedOptions(HashMap<String, Boolean> savedOptions) {
		this.savedOptions = savedOptions;
	}

	/**
	 * labelRes is resolved to a string before construction; text and secretKey are passed through
	 * unchanged.
	 */
	private AdvancedOptionsCutomToggleButton createToggle(String text, int labelRes, String secretKey) {
		String textContentDescription = mContext.getString(labelRes);
		return new AdvancedOptionsCutomToggleButton(mContext, text, textContentDescription, secretKey);
	}
	
	/**
	 * Built from the snapshot, so it reflects prefs as of the last resume or accepted dismissal.
	 */
	public RouteOptions buildOptions() {
		return RouteOptions.fromMap(savedOptions);
	}

	public boolean hasChanged() {
		return optionsChanged;
	}

	/**
	 * The new map is stored before the search is scheduled, so any buildOptions call made
	 * afterwards already sees the new values. When nothing differs, neither the snapshot nor the
	 * flag changes.
	 */
	protected void onDialogDismissed() {
		HashMap<String, Boolean> tmpOptions = optionsStore.getPublicRouteOptions();

		if (hasChanges(tmpOptions)) {
			optionsChanged = true;

			setSavedOptions(tmpOptions);
			fragment.schedulePerformSearch();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds a two-row table of four toggles each, with all columns stretched, puts it into the
	 * holder frame of the inflated layout and wires the check button to dismiss the dialog.
	 */
	@Override
	public void inflateView(int res) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableLayout table = new TableLayout(mContext);
		table.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		table.setStretchAllColumns(true);
		TableRow row;
		row = createRow();
		row.addView(createToggle("B", HafasTransportTypeStringUtils.getStringResourceForTransportType("Buss"),
				"PUBLIC_ROUTE_OPTION_BUS"));
		row.addView(createToggle("E", HafasTransportTypeStringUtils.getStringResourceForTransportType("Train"),
				"PUBLIC_ROUTE_OPTION_TRAIN"));
		row.addView(createToggle("I", HafasTransportTypeStringUtils.getStringResourceForTransportType("Tram"),
				"PUBLIC_ROUTE_OPTION_TRAM"));
		row.addView(createToggle("F", HafasTransportTypeStringUtils.getStringResourceForTransportType("U"),
				"PUBLIC_ROUTE_OPTION_SUBWAY"));
		table.addView(row);

		row = createRow();
		row.addView(createToggle("D", HafasTransportTypeStringUtils.getStringResourceForTransportType("Air"),
				"PUBLIC_ROUTE_OPTION_AIR"));
		row.addView(createToggle("G", HafasTransportTypeStringUtils.getStringResourceForTransportType("Ferry"),
				"PUBLIC_ROUTE_OPTION_FERRY"));
		row.addView(createToggle("G", HafasTransportTypeStringUtils.getStringResourceForTransportType("Exp.boat"),
				"PUBLIC_ROUTE_OPTION_EXPRESS_BOAT"));
		row.addView(createToggle("G", HafasTransportTypeStringUtils.getStringResourceForTransportType("Ship"),
				"PUBLIC_ROUTE_OPTION_SHIP"));
		table.addView(row);

		// Inflated without a parent; the table is then added to the holder frame found inside this
		// layout.
		final View layout = inflater.inflate(R.layout.public_route_advanced_options_dialog_layout, null);
		FrameLayout holder = (FrameLayout) layout.findViewById(ResourceIds.public_route_advanced_options_table_holder);
		holder.addView(table);
        ImageButton dismiss = (ImageButton) layout.findViewById(ResourceIds.public_route_advoid_options_check_label);
        dismiss.setOnClickListener(dismissClickListener);
		mView = layout;
	}

	
	/**
	 * Stored options are reset first unless persistence is on. The dismiss that follows therefore
	 * runs onDialogDismissed against the reset prefs, and a search is scheduled if those differ
	 * from the snapshot.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		if (!optionsStore.isPersistPublicRouteOptions()) {
			optionsStore.resetPublicRouteOptions();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * Rebuilds the snapshot and the whole view on every resume. The dialog window is then
	 * stretched to full width, wrapped in height and pinned to the bottom.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadSavedOptions();
		inflateView(R.layout.public_route_advanced_options_dialog_layout);
		dialog.setContentView(getView());

		//get the current window
		Window window = dialog.getWindow();

		//set the layout params to the window using the copy from attributes
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the current attributes first means only width, height and gravity change.
		params.copyFrom(window.getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;

		window.setAttributes(params);

	}

	/**
	 * Returns null; the view is built by inflateView and shown inside the dialog instead.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void resetChanged() {
		optionsChanged = false;
	}

	/**
	 * Shows the dialog whose content onResume set.
	 */
	public void showDialog() {
		dialog.show();
	}

}
