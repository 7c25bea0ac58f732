/*
 * Looks up the company fragment's events gallery views in an inflated layout and stores them in
 * the fragment's fields, then clears them again on unbind. The constructor fails if any of the
 * three views is missing or has the wrong type, and the error names the field. unbind may run only
 * once per binding, because it nulls the stored target.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvimex.core.android.widget.GalleryIndicator;

import app.resources.ResourceIds;

public class CompanyDetailFragment_ViewBinding implements Unbinder {
    private CompanyDetailFragment target;

    public CompanyDetailFragment_ViewBinding(CompanyDetailFragment target, View source) {
        this.target = target;
        target.eventsViewPager = Utils.findRequiredViewAsType(source, ResourceIds.events_gallery, "field \'eventsViewPager\'", ViewPager.class);
        target.eventsGalleryIndicator = Utils.findRequiredViewAsType(source, ResourceIds.events_gallery_indicator, "field \'eventsGalleryIndicator\'",
                GalleryIndicator.class);
        target.eventsContainer = Utils.findRequiredViewAsType(source, ResourceIds.events_gallery_container, "field \'eventsContainer\'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        CompanyDetailFragment target = this.target;
        if(target != null) {
            this.target = null;
            target.eventsViewPager = null;
            target.eventsGalleryIndicator = null;
            target.eventsContainer = null;
            return;
        }

        // A second unbind finds the target already null and ends up here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
