/*
 * Shows the beta layout and, when the market button is tapped, passes two fixed store links to
 * LinkUtils.openLinks. Both entries of the link array are filled in onCreate before the click
 * listener is attached, so any click sees both of them.
 */
package com.selvimex.core.android.lookup.view;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.log.CoreLog;

import app.resources.ResourceIds;

public class AppUpdateActivity extends Activity {
    String[] links = new String[2];

    public void onPositiveClicked(String[] strArr) {
        CoreLog.debug("CORE", ":: BlockApplicationDialogFragment positive button clicked");
        LinkUtils.openLinks(strArr, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beta_layout);
        // The market search URI goes first and the web URL second, and openLinks receives them in
        // that order.
        String[] strArr = this.links;
        strArr[0] = "market://search?q=pub:Sampleco";
        strArr[1] = "http://market.android.com/details?id=com.sampleco";
        ((Button) findViewById(ResourceIds.goto_market_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppUpdateActivity.this.onPositiveClicked(AppUpdateActivity.this.links);
            }
        });
    }
}
