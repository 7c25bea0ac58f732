/*
 * Common card binding for group results that carry full details: name, address lines, logo, a call
 * button and a share button that opens a contact options dialog. bindContent reads each property
 * in its own try block, so a missing property only blanks that part of the card. createViewHolder
 * returns the PoiDetailHolder that bindContent casts to. Subclasses supply bindRating and may
 * override bindHomepage and bindFooter, which bindContent calls after the shared fields and the
 * share button are set up.
 */
package com.selvimex.core.android.poidetail;

import com.selvimex.core.android.R;
import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.poi.holder.PoiCardHolder;
import com.selvimex.core.android.poi.holder.PoiDetailHolder;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.poi.model.PoiDetails;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.detail.DetailOptionsDialogFragment;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.TelephoneUtils;

import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

public abstract class PoiGroupBaseAdapter extends PoiDetailBinder
{

    /**
     * The dialog opens only when an id could be read, because buildContact returns null without
     * one.
     */
    private void showPoiDetail(PoiDetails details)
    {
        String id = null;
        try
        {
            id = details.getId();
        }
        catch (MissingAPIPropertyException ignore)
        {
            // Do nothing
        }
        Contact contact = buildContact(details, id);
        if (contact != null)
        {
            DetailOptionsDialogFragment fragment = DetailOptionsDialogFragment.newInstance("", id, false);
            fragment.setContact(contact);
            fragment.show(activity.getSupportFragmentManager(), "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        }
    }

    protected void bindDetailClick(final PoiCardHolder viewHolder, final PoiDetails details)
    {
        // The click opens the contact options dialog built from these details.
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPoiDetail(details);
            }
        });
        viewHolder.shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when details or id is null; otherwise each missing property only leaves that
     * contact field unset.
     */
    protected Contact buildContact(PoiDetails details, String id)
    {
        if (details != null && id != null) {
            Contact contact = new Contact();
            contact.setId(id);
            try {
                contact.setName(details.getName());
            }
            catch (MissingAPIPropertyException ignore)
            {
                // Do nothing
            }
            try {
                contact.setAddressFirstLine(details.getStreetName());
            }
            catch (MissingAPIPropertyException ignore)
            {
                // Do nothing
            }
            try {
                contact.setAddressSecondLine(details.getPostcodeAndArea());
            }
            catch (MissingAPIPropertyException ignore)
            {
                // Do nothing
            }
            try {
                contact.setDefaultPhoneNumber(details.getPrimaryTelephoneNumber());
            }
            catch (MissingAPIPropertyException ignore)
            {
                // Do nothing
            }
            return contact;
        }
        return null;
    }

    @Override
    protected PoiCardHolder createViewHolder(View view)
    {
        return new PoiDetailHolder(view);
    }

    @Override
    public void bindContent(PoiCardHolder cardHolder, PoiBase poi, int position)
    {
        // A null poi leaves the card as it was.
        if (poi == null)
        {
            return;
        }

        // poi must be a PoiDetails, and the holder must be the PoiDetailHolder that
        // createViewHolder returns.
        final PoiDetails data = (PoiDetails) poi;
        PoiDetailHolder viewHolder = (PoiDetailHolder)cardHolder;
        // -1 remains the rating when getRating throws, and the bindRating implementation shown
        // treats it as no rating.
        float rating = -1;
        String logoUrl = null;
        String name = null;
        String streetAddress = null;
        String postCodeAndArea = null;
        String primaryPhoneNumber = null;

        logoUrl = data.getLogoUrl();

        // The share button is set up before bindFooter, which subclasses may use to hide it again.
        bindDetailClick(viewHolder, data);
        if (StringUtils.isNotEmpty(logoUrl))
        {
            // The logo is resized to the search result logo dimensions and centered inside them,
            // and the callback is given the logo view.
            CoreApplication.getPicasso().load(data.getLogoUrl()).resizeDimen(R.dimen.search_result_logo_width, R.dimen.search_result_logo_height).centerInside().into(viewHolder.logo, new ImageVisibilityCallback(viewHolder.logo));
        }
        else
        {
            viewHolder.logo.setVisibility(View.GONE);
        }

        try {
            name = poi.getName();
        }
        catch (MissingAPIPropertyException ignore)
        {
            // Do nothing
        }

        try {
            streetAddress = poi.getStreetName();
        }
        catch (MissingAPIPropertyException ignore)
        {
            // Do nothing
        }

        try {
            postCodeAndArea = data.getPostcodeAndArea();
        }
        catch (MissingAPIPropertyException ignore)
        {
            // Do nothing
        }

        try {
            rating = data.getRating();
        }
        catch (MissingAPIPropertyException ignore)
        {
            // Do nothing
        }

        try {
            primaryPhoneNumber = data.getPrimaryTelephoneNumber();
        }
        catch (MissingAPIPropertyException ignore)
        {
            // Do nothing
        }

        if (StringUtils.isNotEmpty(name))
        {
            viewHolder.name.setText(name);
        }
        else
        {
            // An empty or missing name shows the unknown-name string instead of hiding the field.
            viewHolder.name.setText(StringIds.unknown_name);
        }

        if (StringUtils.isNotEmpty(streetAddress))
        {
            viewHolder.addressLine1.setText(streetAddress);
            viewHolder.addressLine1.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.addressLine1.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(postCodeAndArea))
        {
            viewHolder.addressLine2View.setText(postCodeAndArea);
            viewHolder.addressLine2View.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.addressLine2View.setVisibility(View.GONE);
        }

        // If necessary hide some elements
        bindFooter(viewHolder);

        bindRating(rating, viewHolder);

        bindHomepage(data.getHomepageUrl(), viewHolder, position);

        // A tap on call first tells the listener the poi was clicked, then dials the captured
        // number.
        if (StringUtils.isNotEmpty(primaryPhoneNumber))
        {
            final String phoneNbr = primaryPhoneNumber;
            viewHolder.callButton.setOnClickListener(v -> {
                        listener.onPoiClicked(poi);
                        TelephoneUtils.dial(activity, phoneNbr);
            });
            viewHolder.callButton.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.callButton.setVisibility(View.GONE);
        }

        // The listener receives the card view once binding is done.
        listener.onViewClick(viewHolder.card);
    }

    /**
     * The default does nothing, so the homepage button keeps its layout state unless a subclass
     * binds it.
     */
    protected void bindHomepage(String homepage, PoiDetailHolder vh, int position)
    {

    }


    protected abstract void bindRating(float rating, PoiDetailHolder viewHolder);

    /**
     * Hook called after the share button was made visible; the default leaves it shown.
     */
    protected void bindFooter(PoiCardHolder viewHolder)
    {

    }

}
