/*
 * Renders a list of labeled links as tappable rows inside the controller's root view and opens a
 * link's address when its row is tapped. showLinks empties the root view and the stored link list,
 * then builds one row per link through createRow. createRow appends each link to that list, so a
 * row's click listener can look its link up by position. A click opens the link and then notifies
 * the DeepLinkListener. setSettings must run before showLinks, because each row's calendar check
 * reads keywords from those settings.
 */
package com.selvimex.core.android.search.companydetail;

import com.selvimex.core.android.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.settings.model.DeepLinksSettings;
import com.selvimex.core.android.util.LinkUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepLinksController extends InflatedViewController {
    private final DeepLinkListener listener;
    private LayoutInflater inflater;
    /**
     * Rebuilt on every showLinks call; position i holds the link shown in row i, which is the
     * position DeepLinkClickListener indexes into.
     */
    private List<LabeledLinkRealm> links = new ArrayList<>();
    private DeepLinksSettings settings;

    public DeepLinksController(Context context, DeepLinkListener listener) {
        super(context);
        this.listener = listener;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View createRow(LabeledLinkRealm link, int index) {
        // The row is inflated against the root view so it gets that parent's layout parameters,
        // but it is not attached; showLinks adds it.
        ViewGroup row = (ViewGroup) inflater.inflate(
                R.layout.company_detail_fragment_deep_links_row,
                (ViewGroup) mView, false);
        TextView linkText = (TextView) row.findViewById(app.resources.ResourceIds.deep_link_text);
        linkText.setText(link.getLabel());
        ImageView linkImage = (ImageView) row.findViewById(app.resources.ResourceIds.deep_link_image);
        // A label that starts with any calendar keyword gets the calendar icon; otherwise the
        // image keeps whatever the row layout defines.
        if (isCalendarLink(link)) {
            linkImage.setImageResource(R.drawable.infopage_calendar);
        }
        View linkRow = row.findViewById(app.resources.ResourceIds.deep_link_row);
        // Appending here stays in step with index only because showLinks clears the list first and
        // passes indexes 0, 1, 2 and so on in order.
        links.add(link);
        linkRow.setOnClickListener(new DeepLinkClickListener(index));
        return row;
    }

    private boolean isCalendarLink(LabeledLinkRealm link) {
        // Case-sensitive prefix match that returns on the first hit; with keywords ["Book"], a
        // label "Book a table" counts as a calendar link.
        for (String calendarString : settings.getCalendarKeywords()) {
            if (link.getLabel().startsWith(calendarString)) {
                return true;
            }
        }
        return false;
    }

    public void setSettings(DeepLinksSettings settings) {
        this.settings = settings;
    }

    public void showLinks(List<LabeledLinkRealm> links) {
        ViewGroup layout = (ViewGroup) mView;
        layout.removeAllViews();
        this.links.clear();

        int index = 0;
        for (LabeledLinkRealm link : links) {
            layout.addView(createRow(link, index));
            index++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return null;
    }

    public interface DeepLinkListener {
        void onDeepLinkClicked();
    }

    class DeepLinkClickListener implements View.OnClickListener {
        private final int index;

        public DeepLinkClickListener(int index) {
            this.index = index;

        }

        @Override
        public void onClick(View v) {
            // The list is read at click time, so a row opens the entry at its position in the
            // latest showLinks call.
            LinkUtils.openLink(links.get(index).getHref(), mContext);
            listener.onDeepLinkClicked();
        }
    }
}
