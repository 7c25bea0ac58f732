/*
 * Shows KLI data as an expandable two-level list from database cursors. The cursor given to the
 * constructor supplies the groups. For each group, getChildrenCursor reads that row's selvimex_id
 * and otf_id into a shared prepared query and runs it through the DAO to get the child rows. The
 * group rows show entry_label with a plus or minus icon, and the child rows show target_label.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.core.android.R;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchQueryHelper;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public class KliExpandableAdapter
extends CursorTreeAdapter {
    private AndroidBaseDaoImpl<KliEntry, String> dao;
    private InfopageSearchQueryHelper queryHelper;

    /**
     * The given cursor becomes the group cursor, and the query helper and DAO are used only to
     * build children cursors.
     */
    public KliExpandableAdapter(Context context, InfopageSearchQueryHelper infopageSearchQueryHelper, Cursor cursor, AndroidBaseDaoImpl<KliEntry, String> androidBaseDaoImpl) {
        super(cursor, context);
        this.queryHelper = infopageSearchQueryHelper;
        this.dao = androidBaseDaoImpl;
    }

    /**
     * Each child row needs a target_label column in the children cursor.
     */
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        ((TextView)view.findViewById(R.id.kli_entry_text)).setText(cursor.getString(cursor.getColumnIndex("target_label")));
    }

    /**
     * The group header shows entry_label. The icon shows minus when the group is expanded and plus
     * when it is collapsed, and each bind sets one of them.
     */
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        ((TextView)view.findViewById(R.id.kli_category_header_textview)).setText(cursor.getString(cursor.getColumnIndex("entry_label")));
        ImageView imageView = (ImageView)view.findViewById(R.id.kli_category_header_image);
        if (isExpanded) {
            imageView.setImageResource(R.drawable.navigaton_map_icon_minus);
            return;
        }
        imageView.setImageResource(R.drawable.navigaton_map_icon_pluss);
    }

    /**
     * Fills argument 0 with selvimex_id and argument 1 with otf_id, so the order must match the
     * placeholders in the prepared query. The same prepared query object is reused for every
     * group.
     */
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        String selvimexId = groupCursor.getString(groupCursor.getColumnIndex("selvimex_id"));
        int otfId = groupCursor.getInt(groupCursor.getColumnIndex("otf_id"));
        try {
            PreparedQuery<KliEntry> preparedQuery = this.queryHelper.getKliEntryPreparedQuery();
            preparedQuery.setArgumentHolderValue(0, selvimexId);
            preparedQuery.setArgumentHolderValue(1, otfId);
            return this.dao.getCursor(preparedQuery);
        }
        catch (SQLException sqlException) {
            sqlException.printStackTrace();
            CoreLog.info("CORE_KLI_RESULTS_EXPANDABLE_ADAPTER", "getting cursor for KLI entries failed: %s", sqlException.getMessage());
            return null;
        }
    }

    /**
     * Inflated with attachToRoot false because the list view adds the returned view itself.
     */
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.kli_entry_layout, viewGroup, false);
    }

    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.kli_category_group_layout, viewGroup, false);
    }
}
