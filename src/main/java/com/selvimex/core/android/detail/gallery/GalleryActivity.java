/*
 * Shows a swipeable full-screen gallery of images whose URLs and starting index arrive as intent
 * extras. While started, it also opens Facebook URLs posted on the app event bus. onCreate
 * inflates the layout before setupPager reads the extras, so the launching intent must carry an
 * extras bundle. The event subscriber is registered in onStart and removed in onStop.
 */
package com.selvimex.core.android.detail.gallery;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.download.ImageGalleryAdapter;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.socialhub.util.SocialHubUtil;
import com.selvimex.core.android.ui.model.ValueHolder;

import app.resources.ResourceIds;

public class GalleryActivity extends Activity {
    private static final String selvimexIdKey;
    private static final String companyLogDataKey;
    private static final String startPosArgKey;
    private static final String urlsArgKey;
    private Node facebookSubscriber;

    static {
        // Each extra key is prefixed with the fully qualified class name, which keeps it apart
        // from keys other components put into the same intent.
        urlsArgKey = GalleryActivity.class.getName() + "URLS_ARG";
        startPosArgKey = GalleryActivity.class.getName() + "START_POS_ARG";
        companyLogDataKey = GalleryActivity.class.getName() + "COMPANY_LOG_DATA_KEY";
        selvimexIdKey = GalleryActivity.class.getName() + "SELVIMEX_ID";
    }

    public GalleryActivity() {
        this.facebookSubscriber = new Node() {
            // Receives each ValueHolder posted on the bus, treats its value as a Facebook URL, and
            // starts the intent that SocialHubUtil builds for it.
            public void onEventMainThread(ValueHolder facebookUrl) {
                Intent openFacebookIntent = SocialHubUtil.getOpenFacebookIntent(GalleryActivity.this.getApplicationContext(), facebookUrl.value);
                GalleryActivity.this.startActivity(openFacebookIntent);
            }
        };
    }

    private void setupPager() {
        ViewPager viewPager = (ViewPager) this.findViewById(ResourceIds.gallery_activity_viewpager);
        viewPager.setAdapter(new ImageGalleryAdapter(this, this.getIntent().getExtras().getParcelableArrayList(GalleryActivity.urlsArgKey)));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Bundle.getInt returns 0 when the start position is absent, so the gallery then opens on
        // the first image.
        viewPager.setCurrentItem(this.getIntent().getExtras().getInt(GalleryActivity.startPosArgKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.gallery_activity_layout);
        CoreSearchLogData logData = this.getIntent().getExtras().getParcelable(GalleryActivity.companyLogDataKey);
        this.getIntent().getExtras().getString(GalleryActivity.selvimexIdKey);
        this.setupPager();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(this.facebookSubscriber);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here, paired with the register call in onStart, stops Facebook links from
        // opening while the gallery is stopped and avoids registering the same subscriber twice.
        CoreApplication.getEventBus().unregister(this.facebookSubscriber);
    }
}
