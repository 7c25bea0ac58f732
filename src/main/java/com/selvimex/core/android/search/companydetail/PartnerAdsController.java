/*
 * Fills a table with partner advertisement rows once a remote settings document is available.
 * onCreate creates the document connection, the ad collection and the locale string, so it must
 * run before loadAds. loadAds stores the person wrapper, app code and user id, then queues
 * refreshTask to run when the document arrives. That task shows the view when partner ads are
 * enabled, takes the document's settings and rebuilds the table. onPause cancels any queued task,
 * unbinds the connection and empties the ad collection.
 */
package com.selvimex.core.android.search.companydetail;

import app.resources.BoolResources;
import com.selvimex.core.android.R;
import app.resources.StringIds;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.partnerads.EuroFloristPartnerAd;
import com.selvimex.core.android.partnerads.GavekortPartnerAd;
import com.selvimex.core.android.partnerads.IntefloraPartnerAd;
import com.selvimex.core.android.partnerads.OneDotComPartnerAd;
import com.selvimex.core.android.partnerads.PartnerAdCollection;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;

public class PartnerAdsController extends InflatedViewController {
    private String appCode;
    private String userId;
    private PersonGUIWrapper wrapper;
    private Settings settings;
    private EmmaConnection adLoader;
    private PartnerAdCollection adsLoader;
    private String locale;

    /**
     * When partner ads are disabled, the task returns before it touches settings or rows, and the
     * view keeps its visibility.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            PartnerAdsController self = PartnerAdsController.this;
            if (adLoader.getSettings()
                    .getPartnerAdsSettings().isEnablePartnerAds())
            {
                mView.setVisibility(View.VISIBLE);
            } else {
                return;
            }
            // Settings are taken from the loader on each run, so refreshAds reads the document
            // that is current when the task fires.
            self.setSettings(adLoader.getSettings());
            self.refreshAds();
        }
    };

    public PartnerAdsController(Context context) {
        super(context);
    }

    private void addAdRow(ViewGroup view) {
        LinearLayout linksTable = (LinearLayout) mView
                .findViewById(app.resources.ResourceIds.partner_ads_links_table);
        linksTable.addView(view);
    }

    /**
     * Rows are added in the collection's order, which is the order in which refreshAds added the
     * ads.
     */
    private void addAdRows() {
        for (int i = 0; i < adsLoader.size(); i++) {
            ViewGroup view = adsLoader.getView(i);
            addAdRow(view);
        }
    }

    private void clearAdRows() {
        LinearLayout linksTable = (LinearLayout) mView
                .findViewById(app.resources.ResourceIds.partner_ads_links_table);
        linksTable.removeAllViews();
    }

    private void refreshAds() {
        // Only the table's child views are removed here; the ad collection itself is emptied in
        // onPause.
        clearAdRows();
        // Ads are added in a fixed order: EuroFlorist, OneDotCom, Gavekort, then Interflora, each
        // with the same context, ids, wrapper, settings and locale. With only OneDotCom and
        // Gavekort enabled, the table shows those two rows in that order.
        if (settings.getPartnerAdsSettings().getEuroFloristSettings()
                .isEnabled())
        {
            adsLoader.add(new EuroFloristPartnerAd(mContext, appCode,
                    userId, wrapper, settings, locale));
        }
        if (settings.getPartnerAdsSettings().getOneDotComSettings()
                .isEnabled())
        {
            adsLoader.add(new OneDotComPartnerAd(mContext, appCode,
                    userId, wrapper, settings, locale));
        }
        if (settings.getPartnerAdsSettings().getGavekortSettings()
                .isEnabled())
        {
            adsLoader.add(new GavekortPartnerAd(mContext, appCode,
                    userId, wrapper, settings, locale));
        }
        // Interflora is switched on by a boolean app resource, not by the downloaded settings.
        Resources res = CoreApplication.getAppContext().getResources();
        if (res.getBoolean(BoolResources.partnerads_interflora_enabled)) {
            adsLoader.add(new IntefloraPartnerAd(mContext, appCode,
                    userId, wrapper, settings, locale));
        }
        addAdRows();
    }

    private void storeParams(PersonGUIWrapper wrapper, String appCode,
            String userId) {
        this.wrapper = wrapper;
        this.appCode = appCode;
        this.userId = userId;
    }

    private void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void loadAds(PersonGUIWrapper wrapper, String appCode,
            String userId) {
        storeParams(wrapper, appCode, userId);
        adLoader.runWhenDocumentAvailable(refreshTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adLoader = new EmmaConnection(mContext);
        adsLoader = new PartnerAdCollection();
        // The locale field is read from the StringIds.appCode string resource and passed to every
        // ad.
        locale = mContext.getString(StringIds.appCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        inflateView(R.layout.partner_ads_container_layout);
        // Returns mView, the view that refreshTask makes visible and whose links table receives
        // the rows.
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling first keeps a queued refresh from running after pause, when the connection is
        // unbound and the collection is empty.
        adLoader.cancelRunWhenDocumentAvailable(refreshTask);
        adLoader.unbind();
        adsLoader.clear();
    }
}
