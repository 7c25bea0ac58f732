/*
 * Binds rows of the search-history cursor into inflated history row views. Each row shows its
 * timestamp, plus either the saved name and location line or just the search term. Column indices
 * are cached by updateColumnIndices, which must run for each new cursor before bindView reads from
 * it.
 */
package com.selvimex.core.android.launcher.history;

import com.selvimex.core.android.R;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.selvimex.core.android.widget.DateTextView;

import app.resources.ResourceIds;

import java.sql.Date;

import org.apache.commons.lang3.StringUtils;

public class HistoryAdapter extends CursorAdapter {

    private int searchTermColumn;
    private int nameColumn;
    private int locationColumn;
    private int timeColumn;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        super(context, null, 0);
        inflater = LayoutInflater.from(context);
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks; the queryAll projection holds all
     * four names read here.
     */
    public void updateColumnIndices(Cursor cursor) {
        searchTermColumn = cursor.getColumnIndex("search_term");
        nameColumn = cursor.getColumnIndex("name");
        locationColumn = cursor.getColumnIndex("location_name");
        timeColumn = cursor.getColumnIndex("time_stamp");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.history_row_layout, parent, false);
    }

    /**
     * The stored millisecond value passes through java.sql.Date unchanged, so setDate gets the raw
     * time_stamp.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Holds a column index, not text: the search-term column by default, switched to the name
        // column when a location exists. Example: location "Berlin" shows the name plus a visible
        // location line, while a null or empty location hides that line and shows the search term.
        int text = searchTermColumn;
        String location = cursor.getString(locationColumn);
        TextView locationView = (TextView) view.findViewById(ResourceIds.history_item_location);

        if (StringUtils.isNotEmpty(location)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(location);
            text = nameColumn;
        } else {
            locationView.setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(ResourceIds.history_item_name)).setText(cursor.getString(text));
        ((DateTextView) view.findViewById(ResourceIds.history_item_date)).setDate(new Date(
                cursor.getLong(timeColumn)).getTime());
    }
}
