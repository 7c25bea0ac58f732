/*
 * ORMLite DAO with Android extras. It runs a prepared SELECT into a raw Cursor wrapped in
 * NoIdCursorWrapper, so consumers asking for _id get the table's id column. It also creates
 * loaders that run a prepared query for a context, either as a list or as a cursor, with an
 * optional Uri.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import androidx.loader.content.Loader;


import java.sql.SQLException;
import java.util.List;

public class AndroidBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {

	public AndroidBaseDaoImpl(Class<T> clazz) throws SQLException {
		super(clazz);
	}

	public Cursor getCursor(PreparedQuery<T> preparedQuery) throws SQLException {
		// The query is compiled against a read-only connection. The cast requires an Android
		// connection source, whose compiled statements expose a Cursor.
		AndroidCompiledStatement compiledStatement = (AndroidCompiledStatement) preparedQuery.compile(connectionSource.getReadOnlyConnection(),
				StatementBuilder.StatementType.SELECT);
		Cursor cursor = compiledStatement.getCursor();

		// Fake _id column if necessary
		int idColumnIdx = cursor.getColumnIndex(getTableInfo().getIdField().getColumnName());
		// Example: if the id field's column is at index 2, a lookup of _id on the wrapper returns
		// 2. If that column is absent, the index is -1 and a lookup of _id also gives -1.
		return new NoIdCursorWrapper(cursor, idColumnIdx);
	}

	public Loader<List<T>> getResultSetLoader(Context context, PreparedQuery<T> query) {
		// The loader gets this DAO and the query, so results come from the same table as
		// getCursor.
		return new OrmliteListLoader<>(context, this, query);
	}

	public OrmliteCursorLoader<T> getSQLCursorLoader(Context context, PreparedQuery<T> query) {
		return new OrmliteCursorLoader<>(context, this, query);
	}

	public AndroidBaseDaoImpl(ConnectionSource connectionSource, Class<T> clazz) throws SQLException {
		super(connectionSource, clazz);
	}

	public OrmliteCursorLoader<T> getSQLCursorLoader(Context context, PreparedQuery<T> query, Uri uri) {
		// Same as the two-argument overload, but the loader is also given the Uri.
		return new OrmliteCursorLoader<>(context, this, query, uri);
	}

	public AndroidBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
