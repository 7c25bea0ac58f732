/*
 * Shows a blocking screen built from the launching intent. It reads a title, a message and a link,
 * shows the message, and reveals a positive button only when the intent's has-link flag is true.
 * That button is labelled with the title and opens the link through LinkUtils. onCreate must fill
 * the fields and links[0] after setting the layout and before populateViews, because populateViews
 * looks up views and the click handler reads links.
 */
package com.selvimex.core.android.lookup.view;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.log.CoreLog;

import app.resources.ResourceIds;

public class BlockApplicationActivity extends Activity {
    private Intent intent;
    String[] links = new String[1];
    private String latestLink;
    private String title;
    private String message;

    public void populateViews() {
        ((TextView) findViewById(ResourceIds.block_application_message_text)).setText(this.message);
        // If the flag is absent it counts as false, and the button then gets no label, listener or
        // visibility change from this method.
        if (this.intent.getBooleanExtra("com.selvimex.common.android.BlockApplicationHasLinkToLatestApp", false)) {
            Button positive = (Button) findViewById(ResourceIds.block_application_positive_button);
            positive.setText(this.title);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlockApplicationActivity.this.onPositiveClicked();
                }
            });
            positive.setVisibility(View.VISIBLE);
        }
    }

    protected void onPositiveClicked() {
        CoreLog.debug("CORE", ":: BlockApplicationDialogFragment positive button clicked");
        LinkUtils.openLinks(this.links, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.intent = getIntent();
        // Without extras, all three strings stay null, so the message view gets null text and
        // links[0] is null.
        if (this.intent.getExtras() != null) {
            this.title = this.intent.getStringExtra("com.selvimex.common.android.BlockApplicationLinkTitle");
            this.message = this.intent.getStringExtra("com.selvimex.common.android.BlockApplicationMessageText");
            this.latestLink = this.intent.getStringExtra("com.selvimex.common.android.BlockApplicationLatestLink");
        }
        setContentView(R.layout.block_application_layout);
        this.links[0] = this.latestLink;
        populateViews();
    }
}
