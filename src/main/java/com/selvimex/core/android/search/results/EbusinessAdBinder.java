/*
 * Binds one e-business ad into an AdViewHolder and reports clicks on it. A subclass supplies the
 * ad type. The caller registers an AdClickListener through setListener and then calls bindAd for
 * each row. bindAd loads the image through the shared Picasso instance and shows the description.
 * It also installs a click handler that notifies the listener with this binder's adId and then
 * opens the ad's URL.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.R;
import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.StringUtil;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;

public abstract class EbusinessAdBinder {
    /**
     * The id that every click from this binder reports to the listener, whatever ad was bound.
     */
    protected long adId;
    protected Context context;
    protected AdClickListener listener;

    public EbusinessAdBinder(Context context, int width, int height, DownloadController<Object, Bitmap> downloadController, long adId) {
        this.context = context;
        new SparseBooleanArray();
        this.adId = adId;
    }

    protected abstract EbusinessAd.AdType getAdType();

    /**
     * Does nothing when no listener has been set. The listener is read into a local once, so the
     * null check and the call use the same reference.
     */
    protected void notifyAdClicked(String selvimexId, long id, EbusinessAd.AdType adType) {
        AdClickListener adClickListener = this.listener;
        if (adClickListener != null) {
            adClickListener.onAdClicked(selvimexId, id, adType);
        }
    }

    /**
     * Every branch sets or clears each bound piece of state, so a recycled holder never keeps an
     * earlier ad's image, text or click handler.
     */
    protected void bindAd(final Company company, AdViewHolder holder, String description, int position, String title, String price, final EbusinessAd ebusinessAd) {
        String imageFullUrl = ebusinessAd.getImageFullUrl();
        if (!StringUtil.isEmpty(imageFullUrl)) {
            // The image is made INVISIBLE rather than GONE, so it keeps its layout space while
            // Picasso loads into it with an ImageVisibilityCallback.
            holder.image.setVisibility(View.INVISIBLE);
            RequestCreator requestCreator = CoreApplication.getPicasso().load(imageFullUrl);
            ImageView imageView = holder.image;
            requestCreator.into(imageView, new ImageVisibilityCallback(imageView));
        } else {
            // With no image URL, any pending load for this recycled ImageView is cancelled first.
            // Without that, a late earlier request could still fill it after the drawable is
            // cleared.
            CoreApplication.getPicasso().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        // The description is hidden first and shown only for non-empty text, so an empty
        // description never leaves a previous ad's text visible.
        holder.description.setVisibility(View.INVISIBLE);
        if (!StringUtil.isEmpty(description)) {
            holder.description.setText(description);
            holder.description.setVisibility(View.VISIBLE);
        }
        final String url = ebusinessAd.getUrl();
        View.OnClickListener clickListener;
        if (StringUtils.isNotEmpty(url)) {
            clickListener = new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    try {
                        // getSelvimexId may throw MissingAPIPropertyException. The link then never
                        // opens, because notifying comes before openLink.
                        EbusinessAdBinder.this.notifyAdClicked(company.getSelvimexId(), adId, EbusinessAdBinder.this.getAdType());
                        LinkUtils.openLink(url, EbusinessAdBinder.this.context);
                    }
                    catch (MissingAPIPropertyException missingAPIPropertyException) {
                        CoreLog.warn("CORE_EBUSINESS_AD_UI_MAPPER", "Clicked on an ebusiness ad that should not exist; %s", missingAPIPropertyException.getMessage());
                    }
                }
            };
        } else {
            // A null listener removes any click handler left from an earlier binding, so a row
            // without a URL does nothing when tapped.
            clickListener = null;
        }
        holder.root.setOnClickListener(clickListener);
    }

    public void setListener(AdClickListener adClickListener) {
        this.listener = adClickListener;
    }

    /**
     * Caches the row's child views so binding needs no repeated lookups.
     */
    public static class AdViewHolder {
        public ViewGroup root;
        public TextView title;
        public TextView description;
        public ImageView image;
        public TextView price;
        public TextView discountPrice;
        public TextView url;
        public TextView inStock;

        /**
         * The given view must itself be a ViewGroup or the cast to root fails. Each child is found
         * by id in that view, and an id missing from the layout leaves its field null.
         */
        public static AdViewHolder fromView(View view) {
            AdViewHolder adViewHolder = new AdViewHolder();
            adViewHolder.root = (ViewGroup)view;
            adViewHolder.title = (TextView)view.findViewById(R.id.ad_title);
            adViewHolder.description = (TextView)view.findViewById(R.id.ad_description);
            adViewHolder.image = (ImageView)view.findViewById(R.id.ad_image);
            adViewHolder.price = (TextView)view.findViewById(R.id.ad_price);
            adViewHolder.discountPrice = (TextView)view.findViewById(R.id.discount_price);
            adViewHolder.url = (TextView)view.findViewById(R.id.ad_url);
            adViewHolder.inStock = (TextView)view.findViewById(R.id.ad_in_stock);
            return adViewHolder;
        }
    }

    public static interface AdClickListener {
        public void onAdClicked(String selvimexId, long adId, EbusinessAd.AdType adType);
    }

}
