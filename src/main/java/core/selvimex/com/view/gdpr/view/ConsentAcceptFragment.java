/*
 * Shows one consent entry with both an accept and a cancel control. newInstance stores the config
 * in the fragment arguments, the base class reads it back in onCreate, and onCreateView fills the
 * title and message from it. Each click goes through notifyDecision, which reports the entry name
 * and the choice to the host activity.
 */
package core.selvimex.com.view.gdpr.view;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.widget.ClickableTextView;

import app.ui.resources.ViewIds;
import app.ui.search.model.SearchItem;

public class ConsentAcceptFragment extends ConsentFragment
{
    private TextView titleView;
    private TextView messageView;
    private ClickableTextView acceptView;
    private ClickableTextView cancelView;

    /**
     * Use this factory rather than the bare constructor, because the config travels in the
     * arguments bundle and so survives when the fragment is re-created.
     */
    public static ConsentAcceptFragment newInstance(SearchItem config)
    {
        ConsentAcceptFragment fragment = new ConsentAcceptFragment();
        ConsentFragment.setConfigArgument(fragment, config);

        return fragment;
    }

    /**
     * The framework needs an empty public constructor to re-create the fragment.
     */
    public ConsentAcceptFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.consent_fragment, container, false);

        acceptView = view.findViewById(ViewIds.consent_view_accept);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accept passes true and cancel passes false; in both cases the activity removes
                // this entry and shows the next one.
                notifyDecision(true);
            }
        });

        cancelView = view.findViewById(ViewIds.consent_view_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDecision(false);
            }
        });

        titleView = view.findViewById(ViewIds.consent_view_title);
        messageView = view.findViewById(ViewIds.consent_view_message);

        // consentConfig was set in the base onCreate, which runs before onCreateView.
        titleView.setText(consentConfig.getName());
        messageView.setText(consentConfig.getDisplayText());

        return view;
    }

}
