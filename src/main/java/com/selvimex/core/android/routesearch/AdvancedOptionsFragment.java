package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.resources.ResourceIds;
import app.resources.StringIds;

/**
 * The top bar of the public transportation search, with a button that toggles the advanced options.
 * 
 * 
 */
public class AdvancedOptionsFragment extends RouteTopButtonBarController {
	private RouteSearchFragment host;
	
	public AdvancedOptionsFragment(RouteSearchFragment host) {
		super(host.getActivity());
		this.host = host;
	}

	private Button toggleButton;

	@Override
	protected int getLayoutId() {		
		return R.layout.public_route_top_menu_bar_layout;
	}
	

	/**
	 * Sets up the toggle button
	 */
	private void bindToggleButton() {
		toggleButton = (Button) mView.findViewById(ResourceIds.toggle_advanced_public_route_options_options);
        toggleButton.setOnClickListener(toggleListener);
	}

	/**
	 * Despite its name, the button asks the host to update the route parameters.
	 */
	private View.OnClickListener toggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			host.updateRouteParameters();
		}

	};

	public void clearSummary() {
		label.setText("");
	}
	
	/**
	 * Sets up the label to show the number of trips found.
	 */
	public void setAlternativeCount(int count) {
		setLabelText(
				String.format(mContext.getString(StringIds.pubtrans_alternative_routes), count));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindToggleButton();
	}
}
