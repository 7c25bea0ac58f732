/*
 * Binds a company's offer ads into a horizontal gallery. bindOfferAds first reads the ads from the
 * local database. If there are none, it stores the holder under the company's selvimex id with its
 * adapter position and starts OfferAdSearchService. A later refreshOfferAds call with the same
 * company and position re-reads the database and fills the stored holder. Clicks on an offer
 * notify the AdClickListener with this binder's sourceId and then open the offer's link.
 */
package com.selvimex.core.android.search.results;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.R;
import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.download.DownloadTarget;
import com.selvimex.core.android.search.service.OfferAdSearchService;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.debug.TimingLog;
import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.sql.SQLException;

public class OfferAdsBinder {
    private Context context;
    /**
     * Only the adapter from the latest populate call is held here, since each populate replaces
     * it.
     */
    com.selvimex.core.android.generic.OfferAdapter offerAdapter;
    private com.selvimex.core.android.generic.OfferClickListener offerAdListener;
    /**
     * Keyed by adapter position, and putOfferAd replaces any earlier ad at the same position.
     */
    private SparseArray<OfferAd> offerAds;
    /**
     * Keyed by selvimex id. The stored id of each DownloadTarget is the adapter position it was bound
     * for.
     */
    private Map<String, DownloadTarget<OfferAdViewHolder>> holders;
    private EbusinessAdBinder.AdClickListener listener;
    /**
     * Reported as the id for every offer click, whichever offer was clicked.
     */
    private long sourceId;

    public OfferAdsBinder(Context context, DownloadController<Object, Bitmap> downloadController, long sourceId) {
        new PriceFormatter();
        this.offerAdListener = new com.selvimex.core.android.generic.OfferClickListener(){

            @Override
            public void onOfferClick(OfferAd offerAd) {
                // The listener is notified before the link opens, so the click is reported even if
                // opening the link fails.
                OfferAdsBinder.this.notifyOfferClicked(offerAd.getSelvimexId(), OfferAdsBinder.this.sourceId);
                LinkUtils.openLink(offerAd.getLinkUrl(), OfferAdsBinder.this.context);
            }
        };
        this.context = context;
        this.sourceId = sourceId;
        this.offerAds = new SparseArray();
        this.holders = new HashMap<String, DownloadTarget<OfferAdViewHolder>>();
    }

    private void notifyOfferClicked(String selvimexId, long id) {
        EbusinessAdBinder.AdClickListener adClickListener = this.listener;
        if (adClickListener != null) {
            adClickListener.onAdClicked(selvimexId, id, EbusinessAd.AdType.OfferAd);
        }
    }

    /**
     * A new adapter is built for every call. swapAdapter with true removes and recycles the views
     * of the previous adapter before the new items are shown.
     */
    private void populateOfferAds(OfferAdViewHolder offerAdViewHolder, List<OfferAd> list, int position) {
        long startTime = System.nanoTime();
        offerAdViewHolder.galleryRecycler.setVisibility(View.VISIBLE);
        this.offerAdapter = new com.selvimex.core.android.generic.OfferAdapter(list, this.context, this.offerAdListener, offerAdViewHolder);
        offerAdViewHolder.galleryRecycler.swapAdapter(this.offerAdapter, true);
        offerAdViewHolder.galleryRecycler.scrollToPosition(1073741823);
        TimingLog.logElapsed("MyTag", "populateOfferAdViewHolder", startTime);
    }

    /**
     * Does nothing unless a holder was stored for this company and stored for the same position.
     * Example: a holder stored at position 5 is filled by refreshOfferAds(5, company) and ignored
     * by refreshOfferAds(7, company). The entry is not removed, so a later call with the same pair
     * fills it again.
     */
    public void refreshOfferAds(int position, Company company) throws MissingAPIPropertyException, SQLException {
        String selvimexId = company.getSelvimexId();
        DownloadTarget<OfferAdViewHolder> downloadTarget = this.holders.get(selvimexId);
        if (downloadTarget != null && downloadTarget.getId() == position) {
            CoreSearchQueryHelper coreSearchQueryHelper = CoreSearchQueryHelper.getQueryHelper(this.context);
            List list = coreSearchQueryHelper.getOfferAdsBySelvimexID(company.getSelvimexId());
            // The query helper is closed right after the read, before any view work.
            coreSearchQueryHelper.close();
            this.populateOfferAds(downloadTarget.getTarget(), new ArrayList(list), position);
        }
    }

    /**
     * Throws before any work when the company has no offer ads. Returns null when the holder or
     * its details view is missing. Otherwise it returns the same holder, either filled with the
     * ads or waiting for the service.
     */
    public OfferAdViewHolder bindOfferAds(Company company, OfferAdViewHolder offerAdViewHolder, int position) throws MissingAPIPropertyException, SQLException {
        if (!company.isOfferAds()) {
            throw new MissingAPIPropertyException("company has no offerAds");
        }
        long startTime = System.nanoTime();
        if (offerAdViewHolder == null || offerAdViewHolder.details == null) {
            return null;
        }
        // The details view is hidden on every bind, whichever branch follows.
        offerAdViewHolder.details.setVisibility(View.GONE);
        CoreSearchQueryHelper coreSearchQueryHelper = CoreSearchQueryHelper.getQueryHelper(this.context);
        List list = coreSearchQueryHelper.getOfferAdsBySelvimexID(company.getSelvimexId());
        coreSearchQueryHelper.close();
        TimingLog.logElapsed("MyTag", "Query time", startTime);
        if (list != null && !list.isEmpty()) {
            offerAdViewHolder.galleryRecycler.setVisibility(View.VISIBLE);
            this.populateOfferAds(offerAdViewHolder, new ArrayList(list), position);
        } else {
            long serviceStartTime = System.nanoTime();
            // Remember the holder so refreshOfferAds can fill it once the service has loaded the ads
            DownloadTarget<OfferAdViewHolder> downloadTarget = new DownloadTarget<>(null, position, offerAdViewHolder);
            // A later bind for the same selvimex id replaces this entry, so only the most recent
            // position can be refreshed.
            this.holders.put(company.getSelvimexId(), downloadTarget);
            OfferAdSearchService.startForCompany(this.context, company, position);
            // The gallery stays INVISIBLE, keeping its space, until refreshOfferAds repopulates it
            // and makes it visible.
            offerAdViewHolder.galleryRecycler.setVisibility(View.INVISIBLE);
            TimingLog.logElapsed("MyTag", "Service fun", serviceStartTime);
        }
        return offerAdViewHolder;
    }

    public void setListener(EbusinessAdBinder.AdClickListener adClickListener) {
        this.listener = adClickListener;
    }

    public void putOfferAd(int position, OfferAd offerAd) {
        this.offerAds.put(position, offerAd);
    }

    public static class OfferAdViewHolder {
        public TextView discountPercentage;
        public TextView productTitle;
        public TextView productPrice;
        public RecyclerView galleryRecycler;
        public TextView discountPrice;
        public RelativeLayout details;
        public ViewGroup root;

        /**
         * The gallery and details views are looked up in the whole row, and the row must be a
         * ViewGroup for the root cast to succeed.
         */
        public static OfferAdViewHolder fromView(View view) {
            OfferAdViewHolder offerAdViewHolder = new OfferAdViewHolder();
            offerAdViewHolder.root = (ViewGroup)view;
            offerAdViewHolder.galleryRecycler = (RecyclerView)view.findViewById(R.id.gallery_recycler);
            offerAdViewHolder.discountPercentage = (TextView)view.findViewById(R.id.discount_percentage_view);
            offerAdViewHolder.productTitle = (TextView)view.findViewById(R.id.product_title);
            offerAdViewHolder.productPrice = (TextView)view.findViewById(R.id.product_price);
            offerAdViewHolder.discountPrice = (TextView)view.findViewById(R.id.discount_price);
            offerAdViewHolder.details = (RelativeLayout)view.findViewById(R.id.offer_ad_details);
            OfferProductHolder.fromView(offerAdViewHolder.details);
            return offerAdViewHolder;
        }

        /**
         * Looks up the same four ids as OfferAdViewHolder, but only inside the given details view.
         */
        public static class OfferProductHolder {
            public TextView discountPercentage;
            public TextView productTitle;
            public TextView productPrice;
            public TextView discountPrice;

            public static OfferProductHolder fromView(View view) {
                OfferProductHolder offerProductHolder = new OfferProductHolder();
                offerProductHolder.discountPercentage = (TextView)view.findViewById(R.id.discount_percentage_view);
                offerProductHolder.productTitle = (TextView)view.findViewById(R.id.product_title);
                offerProductHolder.productPrice = (TextView)view.findViewById(R.id.product_price);
                offerProductHolder.discountPrice = (TextView)view.findViewById(R.id.discount_price);
                return offerProductHolder;
            }
        }
    }

}
