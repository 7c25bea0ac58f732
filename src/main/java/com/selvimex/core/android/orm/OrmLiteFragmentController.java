/*
 * Base controller holding an OrmLite helper for subclasses. The field is cleared on create and, if
 * something set it, closed and dropped on destroy. No view is created here.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public abstract class OrmLiteFragmentController<T extends OrmLiteSqliteOpenHelper> extends BaseController2 {

    protected T mDatabaseHelper;

    public OrmLiteFragmentController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabaseHelper = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is closed only if it was stored; setting the field to null keeps a later
        // onDestroy from closing it twice.
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
        }
    }
    
    /**
     * The base never calls this. Only a helper stored in mDatabaseHelper is closed by onDestroy.
     */
    protected abstract T getHelper();
}
