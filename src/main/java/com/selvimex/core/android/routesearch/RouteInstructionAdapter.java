/*
 * Feeds a list with route instruction features, one row each, showing a two-digit one-based step
 * number and the feature's instruction text. The array is held as given and can be replaced
 * through setFeatures, and rows are recycled when the list supplies a previous view.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;

public class RouteInstructionAdapter extends BaseAdapter {

    private RouteInstructions.Feature[] features;
    private Context context;

    public RouteInstructionAdapter(Context context, RouteInstructions.Feature[] features) {
        this.features = features;
        this.context = context;
    }

    /**
     * Only replaces the array; rows already shown change once the adapter is notified of the
     * change.
     */
    public void setFeatures(RouteInstructions.Feature[] features) {
        this.features = features;
    }

    @Override
    public int getCount() {
        // An empty array gives zero rows; the array must not be null.
        return features.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the instruction text, not the feature itself.
        return features[position].getProperties().getInstruction();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // Inflates only when no recycled row is given; passing parent with attachToRoot false lets
        // the row's layout params apply without adding it to the parent.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.route_instruction_row, parent, false);
        } else {
            v = convertView;
        }
        TextView number = (TextView) v.findViewById(ResourceIds.route_instruction_number);
        // Position 0 shows "01" and position 11 shows "12"; from position 99 on the number has
        // three digits.
        number.setText(String.format("%02d", position + 1));

        TextView text = (TextView) v.findViewById(ResourceIds.route_instruction_text);
        text.setText(features[position].getProperties().getInstruction());

        return v;
    }
}
