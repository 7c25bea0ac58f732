/*
 * Shows a company row's organization and customer icons, each an image loaded with Picasso, a
 * label and a click that opens the icon's link. An icon is bound only when its picture URL is
 * non-empty. The whole icons group is hidden when neither icon has one, and unbind hands the row
 * to the holder's inflateIcons.
 */
package com.selvimex.core.android.search.results;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.util.LinkUtils;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class OrgIconsBinder
extends CompanyBinder {
    /**
     * Any pending load for this ImageView is cancelled first, so a recycled view cannot later
     * receive an earlier row's icon. An empty URL hides the view as GONE. Otherwise the view is
     * INVISIBLE while loading, and the request is tagged so all such loads can be paused or
     * cancelled together.
     */
    private void loadIcon(final ImageView imageView, String iconUrl) {
        Picasso picasso = CoreApplication.getPicasso();
        picasso.cancelRequest(imageView);
        if (StringUtils.isEmpty(iconUrl)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
        picasso.load(iconUrl).tag("SELVIMEX_PICASSO_TAG").into(imageView, new ImageVisibilityCallback(imageView));
    }

    @Override
    public void bindCompany(Company company, CompanyResultViewHolder companyResultViewHolder, final Context context) {
        String orgIconPic = company.getOrgIconPic();
        String cusIconPic = company.getCusIconPic();
        boolean hasOrgIcon = false;
        if (StringUtils.isNotEmpty(orgIconPic)) {
            this.loadIcon(companyResultViewHolder.organizationIconImage, orgIconPic);
            companyResultViewHolder.organizationIcon.setText(company.getOrgIconLabel());
            companyResultViewHolder.organizationIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Reads the link when clicked, so it uses the company captured at bind time.
                    LinkUtils.openLink(company.getOrgIconHref(), context);
                }
            });
            hasOrgIcon = true;
        }
        // Starts from the organization result, so either icon alone keeps the icons group visible.
        // Example: no organization picture plus a customer picture gives VISIBLE, and neither
        // gives GONE.
        boolean hasIcons = hasOrgIcon;
        if (StringUtils.isNotEmpty(cusIconPic)) {
            this.loadIcon(companyResultViewHolder.customerIconImage, cusIconPic);
            companyResultViewHolder.customerIcon.setText(company.getCusIconLabel());
            companyResultViewHolder.customerIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    LinkUtils.openLink(company.getCusIconHref(), context);
                }
            });
            hasIcons = true;
        }
        if (!hasIcons) {
            companyResultViewHolder.iconsView.setVisibility(View.GONE);
            return;
        }
        companyResultViewHolder.iconsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void unbind(CompanyResultViewHolder companyResultViewHolder) {
        companyResultViewHolder.inflateIcons();
    }
}
