/*
 * Shows text entries as tappable rows under a header and opens a results screen for the tapped
 * entry. showEntries builds the rows, records in rowEntries which entry each row view belongs to,
 * and adds the rows to the inflated container only when there is at least one. One shared click
 * listener finds the tapped row in that map and asks the sliding panel controller to show results;
 * it builds the results fragment in the done callback. setClickHandler and showEntries must both
 * run before a row is tapped, since the click uses the handler and the stored query.
 */
package com.selvimex.core.android.search.companydetail;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.kliresults.KliResultsFragment;
import com.selvimex.core.android.detail.layout.DetailViewHelper;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KliEntriesController extends InflatedViewController {
    private LayoutInflater inflater;
    private String sessionId;
    private long headingId;
    /**
     * Keyed by the row view itself, so the shared listener can recover the entry from the View
     * given to onClick; emptied and set to null in onDestroy.
     */
    private HashMap<View, KliEntryRealm> rowEntries;
    private int resultType;
    private int pageIndex;
    private SlidingPanelController clickHandler;
    private String query;

    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final KliEntryRealm entry = rowEntries.get(v);
            // The fragment is created only in onDone, after the panel controller has finished
            // showing results.
            clickHandler.showResults(new Callback() {
                @Override
                public void onDone() {
                    Intent intent = new Intent();
                    // The intent carries the last query passed to showEntries as its id, the
                    // tapped entry's heading id, and an action string that names the service to
                    // run.
                    SearchIntents.setSelvimexId(intent, query);
                    SearchIntents.setOtfId(intent, entry.getHeadingID());
                    intent.setAction("com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService");
                    // Passes the heading id given to the constructor together with the tapped
                    // entry's heading id, plus the result type, page index and session id.
                    KliResultsFragment.newInstance(intent, (BaseFragmentActivity) mContext,
                            resultType, pageIndex, query, headingId, entry.getHeadingID(), sessionId, true);
                }
            }, false);
        }
    };

    public KliEntriesController(Context context, String sessionId,
                                long headingId, int resultType, int pageIndex) {
        super(context);
        this.sessionId = sessionId;
        this.resultType = resultType;
        this.pageIndex = pageIndex;
        this.headingId = headingId;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowEntries = new HashMap<>();
    }

    private View createRow(KliEntryRealm entry) {
        ViewGroup row = (ViewGroup) inflater.inflate(
                R.layout.company_detail_kli_data_row_layout,
                (ViewGroup) mView, false);
        TextView kliText = (TextView)row.findViewById(app.resources.ResourceIds.kli_entry_text);
        kliText.setText(entry.getText());
        // Every row shares one listener; the row's own entry comes from the rowEntries.put below.
        row.setOnClickListener(rowClickListener);
        rowEntries.put(row, entry);
        return row;
    }

    public void showEntries(List<KliEntryRealm> entries, String query, String headerText) {
        this.query = query;
        ArrayList<View> views = new ArrayList<>();
        for (KliEntryRealm entry : entries) {
            View row = createRow(entry);
            views.add(row);
        }
        // With an empty list, the header text and the container are left untouched.
        if (!views.isEmpty()) {
            TextView kliHeader = (TextView)mView.findViewById(app.resources.ResourceIds.kli_header_textview);
            kliHeader.setText(headerText);
            ViewGroup entryContainer = (ViewGroup) mView.findViewById(app.resources.ResourceIds.kli_data_row_container);
            DetailViewHelper.addViews((LinearLayout) entryContainer, views);
        }
    }

    public void setClickHandler(SlidingPanelController slider) {
        this.clickHandler = slider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates into mView the layout whose header and row container showEntries later looks
        // up.
        inflateView(R.layout.company_detail_kli_data_layout);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rowEntries.clear();
        rowEntries = null;
    }
}
