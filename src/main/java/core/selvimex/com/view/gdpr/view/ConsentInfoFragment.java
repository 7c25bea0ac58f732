/*
 * Shows one consent entry with only an accept control, used for entries the activity finds
 * unchecked. It fills the title and message from the config restored in the base onCreate and
 * reports acceptance through notifyDecision. The message view also responds to link taps.
 */
package core.selvimex.com.view.gdpr.view;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.widget.ClickableTextView;

import app.ui.resources.ViewIds;
import app.ui.search.model.SearchItem;

public class ConsentInfoFragment extends ConsentFragment
{
    private TextView titleView;
    private TextView messageView;
    private ClickableTextView acceptView;

    public ConsentInfoFragment() {}

    public static ConsentInfoFragment newInstance(SearchItem config)
    {
        ConsentInfoFragment fragment = new ConsentInfoFragment();
        ConsentFragment.setConfigArgument(fragment, config);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.consent_info_fragment, container, false);

        acceptView = view.findViewById(ViewIds.consent_view_accept);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen can only report a positive decision.
                notifyDecision(true);
            }
        });

        titleView = view.findViewById(ViewIds.consent_view_title);
        titleView.setText(consentConfig.getName());

        messageView = view.findViewById(ViewIds.consent_view_message);
        messageView.setText(consentConfig.getDisplayText());
        // Without this movement method, link spans in the display text are drawn but do not
        // respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
