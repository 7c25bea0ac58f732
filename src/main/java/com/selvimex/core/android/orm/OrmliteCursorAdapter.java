/*
 * Cursor adapter that maps each cursor row to a T through an ORMLite prepared query and hands both
 * the row and the mapped item to the subclass's four-argument bindView.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class OrmliteCursorAdapter<T> extends CursorAdapter
{
    private PreparedQuery<T> mQuery;

    public OrmliteCursorAdapter(Context context, Cursor c, PreparedQuery<T> autocompleteQuery)
    {
        // The false argument turns off automatic requery.
        super(context, c, false);
        mQuery = autocompleteQuery;
    }

    private T getItemFromCursor(Cursor cursor) throws SQLException
    {
        return mQuery.mapRow(new AndroidDatabaseResults(cursor, null));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        try
        {
            bindView(view, context, cursor, getItemFromCursor(cursor));
        }
        catch (SQLException e)
        {
            // When mapping fails the error is printed and the subclass hook is not called, so the
            // row view keeps its previous content.
            e.printStackTrace();
        }
    }

    public abstract void bindView(View view, Context context, Cursor cursor, T item);

}
