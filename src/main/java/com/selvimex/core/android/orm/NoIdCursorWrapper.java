/*
 * Cursor wrapper that answers a lookup of _id with a chosen column index when the wrapped cursor
 * has no _id column. Tables keyed by another column can then serve consumers that need _id.
 */
package com.selvimex.core.android.orm;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;

public class NoIdCursorWrapper extends CursorWrapper {

	private int idColumnIndex;

	public NoIdCursorWrapper(Cursor cursor, int idColumnIndex) {
		super(cursor);
		this.idColumnIndex = idColumnIndex;
	}

	public NoIdCursorWrapper(Cursor cursor, String idColumnName) {
		super(cursor);
		this.idColumnIndex = cursor.getColumnIndex(idColumnName);
	}

	@Override
	public int getColumnIndex(String columnName) {
		int value = super.getColumnIndex(columnName);
		// Only a missing _id is remapped. Example: with idColumnIndex 3, a missing "_id" gives 3,
		// while any other missing name still gives -1.
		if(value < 0 && BaseColumns._ID.equals(columnName)) {
			return idColumnIndex;
		}
		return value;
	}

	@Override
	public int getColumnIndexOrThrow(String columnName) {
		int value = getColumnIndex(columnName);
		if(value >= 0) {
			return value;
		} else {
			// If the remapped index is negative too, the wrapped cursor's own method throws the
			// usual IllegalArgumentException.
			return super.getColumnIndexOrThrow(columnName);
		}
	}
}
