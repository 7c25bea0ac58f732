/*
 * Binds company cards, adding a homepage button and a star rating to the shared detail card and
 * hiding the share button. One PoiActionView per row is created when the adapter is prepared and
 * is reused for that row's homepage click.
 */
package com.selvimex.core.android.poidetail;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.poi.ui.PoiActionView;
import com.selvimex.core.android.poi.holder.PoiCardHolder;
import com.selvimex.core.android.poi.holder.PoiDetailHolder;
import com.selvimex.core.android.poi.model.PoiBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PoiCompanyAdapter extends PoiGroupBaseAdapter
{

    /**
     * Indexed by row position and sized by onPrepared, so bindHomepage requires a position below
     * that count.
     */
    private List<PoiActionView> items;

    private PoiActionView getClickListener(int position, final String url)
    {
        // The same view is reused on every bind of a row, and its URL is overwritten with the
        // latest homepage.
        final PoiActionView onClickListener = items.get(position);
        onClickListener.setUrl(url);
        return onClickListener;
    }

    private void initItems(int listLength)
    {
        items = new ArrayList<PoiActionView>(listLength);
        for (int i = 0; i < listLength; i++)
        {
            items.add(new PoiActionView(activity));
        }
    }

    @Override
    protected void bindHomepage(String homepage, PoiDetailHolder viewHolder, int position)
    {
        if (StringUtils.isNotEmpty(homepage))
        {
            viewHolder.homepageButton.setOnClickListener(getClickListener(position, homepage));
            viewHolder.homepageButton.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.homepageButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindDirectionsIfEnabled(PoiCardHolder viewHolder, Location myLocation, PoiBase data)
    {
        // Do nothing
    }

    @Override
    protected void bindRating(float rating, PoiDetailHolder viewHolder)
    {
        // The base class keeps -1 when no rating is available; for a rating of 4.5 the bar shows
        // 4.5 and the text reads "4.5".
        if (rating != -1)
        {
            viewHolder.ratingContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(rating);
            viewHolder.ratingText.setText(String.valueOf(rating));
        }
        else
        {
            viewHolder.ratingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindFooter(PoiCardHolder viewHolder)
    {
        // This runs after bindDetailClick made the share button visible, so company cards end up
        // without it.
        viewHolder.shareButton.setVisibility(View.GONE);
    }

    @Override
    protected void onPrepared(int count)
    {
        initItems(count);
    }

    @Override
    protected String getGroupName()
    {
        return "PoiGroupCompany";
    }
}
