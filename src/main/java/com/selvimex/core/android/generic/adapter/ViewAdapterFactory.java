/*
 * createAdapter closes over the view and answers every adapter query from it: one row, that view
 * as both item and row view, with convertView ignored. Each call makes a new adapter.
 */
package com.selvimex.core.android.generic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Makes list adapters that show one given view as their only row (placeholders such as an empty
 * or no-content view).
 */
public class ViewAdapterFactory {

    public BaseAdapter createAdapter(final View view) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return view;
            }

            @Override
            public long getItemId(int position) {
                // The only position is 0, so the id is always 0.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return view;
            }
        };
    }
}
