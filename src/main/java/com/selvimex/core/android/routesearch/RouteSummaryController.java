/*
 * Fills the route top bar with a route's duration and distance, and reports taps on an
 * advanced-options toggle to an AdvancedOptionsListener. onCreate binds the views from mView, so
 * clearTexts, setAdvancedChecked and showRouteSummary need onCreate to have run; before that the
 * view fields are null.
 */
package com.selvimex.core.android.routesearch;

import app.resources.PluralsResources;
import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;


import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;

public class RouteSummaryController extends RouteTopButtonBarController {

    private TextView hoursView;
    private TextView minutesView;
    private TextView distanceView;
    private ToggleButton advancedToggle;
    private AdvancedOptionsListener listener;

    public RouteSummaryController(Context context) {
        super(context);
    }

    /**
     * Reads isChecked after the click, so the listener gets the toggle's new state.
     */
    private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            notifyAdvancedToggled(advancedToggle.isChecked());
        }
    };

    /**
     * The layout that provides the views looked up in bindViews.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.private_route_top_menu_bar_layout;
    }

    private void bindViews() {
        hoursView = (TextView) mView.findViewById(ResourceIds.route_instructions_hours);
        minutesView = (TextView) mView.findViewById(ResourceIds.route_instructions_minutes);
        distanceView = (TextView) mView.findViewById(ResourceIds.route_instruction_distance);
        advancedToggle = (ToggleButton) mView.findViewById(ResourceIds.toggle_advanced_options);
        advancedToggle.setOnClickListener(toggleClickListener);
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyAdvancedToggled(boolean isOn) {
        if (listener != null) {
            listener.onAdvancedToggled(isOn);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    public void clearTexts() {
        hoursView.setText("");
        minutesView.setText("");
        distanceView.setText("");
    }

    public void setAdvancedChecked(boolean checked) {
        advancedToggle.setChecked(checked);
    }

    /**
     * With hours above 0 both fields are filled, the minutes in short form: 1 h 5 min gives
     * hours_quantity(1) and minutes_shortened_quantity(5). With 0 hours the hours field is blank
     * and the minutes use the full form: 45 min gives minutes_quantity(45).
     */
    public void showRouteSummary(GetAPISearchResultWrapper response) {
        int[] hoursAndMinutes = response.getDurationHoursAndMinutes();
        int hours = hoursAndMinutes[0];
        int minutes = hoursAndMinutes[1];
        if (hours > 0) {
            hoursView.setText(mContext.getResources().getQuantityString(PluralsResources.hours_quantity, hours, hours));
            minutesView.setText(mContext.getResources().getQuantityString(PluralsResources.minutes_shortened_quantity, minutes, minutes));
        } else {
            hoursView.setText("");
            minutesView.setText(mContext.getResources().getQuantityString(PluralsResources.minutes_quantity, minutes, minutes));
        }
        // The km value is put into the route_kilometers format string.
        distanceView.setText(String.format(mContext.getText(StringIds.route_kilometers).toString(), response.getDistanceInKm()));
    }

    public void setListener(AdvancedOptionsListener listener) {
        this.listener = listener;
    }

    public interface AdvancedOptionsListener {
        void onAdvancedToggled(boolean isOn);
    }
}
