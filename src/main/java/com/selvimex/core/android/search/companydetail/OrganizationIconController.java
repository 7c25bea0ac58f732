/*
 * Shows an organization label and image from a file attribute, with a tap target, when the
 * organization icon setting is on. onCreateView inflates the layout and can hide its header.
 * setSettings must run before bindIcon, which reads the enabled flag. bindIcon fills only the
 * parts whose values are non-empty and makes the view visible when any of them is present. A tap
 * on the row opens the file's URL through openUrl, which subclasses can override.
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

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.settings.model.OrganizationIconSettings;
import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.StringUtil;

public class OrganizationIconController extends InflatedViewController {
    private OrganizationIconSettings settings;
    private boolean hideHeader;

    public OrganizationIconController(Context context, boolean hideHeader) {
        super(context);
        this.hideHeader = hideHeader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateView(R.layout.company_detail_organization_icon_layout);
        // hideHeader comes from the constructor; GONE removes the header from the layout instead
        // of leaving an empty space.
        if (hideHeader) {
            mView.findViewById(app.resources.ResourceIds.organization_icon_header_text).setVisibility(View.GONE);
        }
        return null;
    }

    public void setSettings(OrganizationIconSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void bindIcon(ProductAttributeFileRealm file) {
        // With the setting off, nothing is bound and the view's visibility is not changed.
        if (settings.isOrganizationIconEnabled()) {
            final String label = file.getFileLabel();
            final String imageUrl = file.getFileImage();
            final String url = file.getUrl();
            if (!StringUtil.isEmpty(label)) {
                TextView textView = (TextView) mView.findViewById(app.resources.ResourceIds.organization_icon_text);
                textView.setText(label);
                mView.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(imageUrl)) {
                // The image loads asynchronously; the tag lets every request that shares it be
                // paused or cancelled together through Picasso.
                CoreApplication.getPicasso().load(imageUrl)
                        .tag("SELVIMEX_PICASSO_TAG")
                        .into((ImageView) mView.findViewById(app.resources.ResourceIds.organization_icon_image));
                mView.setVisibility(View.VISIBLE);
            }
            // The row gets a click listener only when the URL is non-empty, and the captured local
            // means a tap opens the URL from this bind. If label, image and URL are all empty, the
            // view keeps its earlier visibility.
            if (!StringUtil.isEmpty(url)) {
                mView.setVisibility(View.VISIBLE);
                View organizationIconRow = mView.findViewById(app.resources.ResourceIds.organization_icon_row);
                organizationIconRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(url);
                    }
                });
            }
        }
    }

    protected void openUrl(String url) {
        LinkUtils.openLink(url, this.mContext);

    }
}
