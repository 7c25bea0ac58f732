/*
 * Shows AddressItem entries in a list, one address per row.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvimex.core.android.geocode2.AddressItem;

import java.util.List;

public class TextItemAdapter extends ArrayAdapter<AddressItem> {

    public TextItemAdapter(Context context, int textViewResourceId, List<AddressItem> objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * The base adapter inflates or reuses the row and sets its text; that text is then replaced by
     * the item's address. The cast needs textViewResourceId to be a layout whose root is a
     * TextView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView viewItem = (TextView) super.getView(position, convertView, parent);
        viewItem.setText(getItem(position).getAddress());
        return viewItem;
    }

}
