/*
 * Turns a cursor of company search results into list rows and mixes in banner ad rows at positions
 * given by the search response. Each data row is classified from its company id and its offer
 * count as a plain row, a search/category or product ad row, or an offer ad row. newView inflates
 * the view stub for that type once, and bindView fills the standard company data and then tries
 * the ad binders in turn. Row and ad click listeners are built in the constructor and share the
 * query helper and search id. layoutProvider is injected during construction and later used to
 * build banner rows.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.banner.AdManagerViewFactory;
import com.selvimex.core.android.detail.fragment.company.CompanyIntents;
import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.debug.TimingLog;
import com.selvimex.core.android.routesearch.listener.SearchResultListener;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.NDriveNavigation;
import com.selvimex.core.android.util.TelephoneUtils;
import com.j256.ormlite.dao.Dao;


import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * Company rows are loaded through the superclass using getDao and the prepared query, while banner
 * rows sit between them. View types 0 to 2 are data rows and type 3 is a banner.
 */
public class CompanyResultAdapter extends BannerAdAdapter<Company> {
    private static final String TAG = "CORE_SEARCH_RESULT_LIST_COMPANY_ADAPTER";

    private ProductAdMapper productAdBinder;
    private OfferAdsBinder offerBinder;
    private final CoreSearchQueryHelper queryHelper;
    private final long searchId;
    private CompanyResultMapper<Object> companyRowBinder;
    private SearchResultListener searchCallback;
    private SearchAndCategoryAdMapper ebusinessAdBinder;
    /**
     * A single pool is shared by the horizontal gallery of every offer row, so item views that
     * scroll out of one row's gallery can be reused in another row's gallery.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    /**
     * Set from CoreApplication's component during the constructor. createBannerView relies on it.
     */
    @Inject
    AdManagerViewFactory layoutProvider;

    public CompanyResultAdapter(Context context,
                                int titleAdLength,
                                int lettersToUpperCase,
                                Cursor cursor,
                                CoreSearchQueryHelper queryHelper,
                                long searchId,
                                boolean showAds,
                                CoreSearchDatabaseHelper dbHelper,
                                DownloadController<Object, Bitmap> downloadController,
                                SearchResultAdapter.ResultClickListener resultClickListener,
                                List<CoreSearchBannerAd> companyBannerAdList,
                                SearchResultListener searchCallback,
                                CompanyBinder companyBuilder) throws SQLException {
        // The prepared query for this searchId selects the companies the superclass loads.
        // Building it can throw the SQLException this constructor declares.
        super(context,
                titleAdLength,
                lettersToUpperCase,
                cursor,
                queryHelper.getCompanyPreparedQuery(searchId),
                dbHelper,
                ResourceIds.search_result_call_btn,
                resultClickListener);
        // Injection runs straight after super, so layoutProvider is set before any view is
        // created.
        CoreApplication.getComponent().inject(this);
        companyRowBinder = new CompanyResultMapper<>(titleAdLength, lettersToUpperCase, userLocation, searchId, showAds, companyBuilder);
        companyRowBinder.setListener(createRowClickListener(queryHelper));

        ebusinessAdBinder = new SearchAndCategoryAdMapper(mContext, titleAdLength, lettersToUpperCase, downloadController, queryHelper, searchId);
        productAdBinder = new ProductAdMapper(mContext, titleAdLength, lettersToUpperCase, downloadController, queryHelper, searchId);
        offerBinder = new OfferAdsBinder(context, downloadController,searchId);
        // One listener instance serves all three ad binders, so clicks on search/category, product
        // and offer ads are handled the same way.
        EbusinessAdBinder.AdClickListener adClickListener = createBannerAdListener(queryHelper);
        ebusinessAdBinder.setListener(adClickListener);
        productAdBinder.setListener(adClickListener);
        offerBinder.setListener(adClickListener);

        this.searchCallback = searchCallback;
        this.queryHelper = queryHelper;
        this.searchId = searchId;

        // A null or empty list leaves bannerAds untouched and no banner rows are added. Otherwise
        // each banner is stored under the list position it declares.
        if(companyBannerAdList != null && !companyBannerAdList.isEmpty()) {
            CoreLog.warn(TAG, "Search response has banner ads");
            for(CoreSearchBannerAd banner : companyBannerAdList) {
                bannerAds.put(banner.getPosition(), banner);
            }
        }
    }

    // 1: search/category or product ad row, 2: offer ad row, 0: plain row
    private int getRowType(Cursor cur) {
        // A cursor past its last row has no company and falls through to the plain type 0. Ad
        // checks come first, so a company that has a product ad and an offer count of 3 is type 1,
        // not type 2.
        if(!cur.isAfterLast()) {
            String companyId = cur.getString(cur.getColumnIndex("id"));
            boolean isSearchAdOrCategoryAd = hasSearchAndCategoryAd(companyId) || hasProductAd(companyId);
            if(isSearchAdOrCategoryAd){
                return 1;
            }
            if(hasOfferAds(cur)){
                return 2;
            }
        }
        return 0;
    }

    /**
     * Website, phone and navigate actions look up log data first and then act. Route clicks notify
     * searchCallback before the lookup, and rating clicks skip the lookup entirely.
     */
    private CompanyResultMapper.CompanyActionListener createRowClickListener(final CoreSearchQueryHelper queryHelper) {
        return new CompanyResultMapper.CompanyActionListener() {
            private void logWebsiteClick(String companyId, long searchId) {
                try {
                    queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    queryHelper.getCompanyLogData(searchId, companyId);
                }
                catch (SQLException sqle) {
                    CoreLog.info(TAG, "Failed to get log data for company.");
                    sqle.printStackTrace();
                }
            }

            private void logPhoneClick(String companyId, long searchId) {
                try {
                    queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    queryHelper.getCompanyLogData(searchId, companyId);
                }
                catch (SQLException sqle) {
                    CoreLog.info(TAG, "Failed to get log data for company.");
                    sqle.printStackTrace();
                }
            }

            // Unlike the website and phone variants, this method and logRouteClick fetch a fresh
            // helper from the context and use the adapter's own searchId instead of one passed in
            // by the caller.
            private void logNavigateClick(String companyId) {

                try {
                    CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
                    queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    queryHelper.getCompanyLogData(searchId, companyId);
                }
                catch (SQLException sqle) {
                    CoreLog.info(TAG, "Failed to get log data for company.");
                    sqle.printStackTrace();
                }
            }

            private void logRouteClick(String companyId) {
                try {
                    CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
                    queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    queryHelper.getCompanyLogData(searchId, companyId);
                }
                catch (SQLException sqle) {
                    CoreLog.info(TAG, "Failed to get log data for company.");
                    sqle.printStackTrace();
                }
            }

            @Override
            public void onWebsiteClick(String url, String companyId, long searchId) {
                logWebsiteClick(companyId, searchId);
                Intent intent = CompanyIntents.createBrowserIntent(Uri.parse(url));
                IntentUtils.startChooser(mContext, intent);
            }

            @Override
            public void onPhoneClick(String phoneNumber, String companyId, long searchId) {
                logPhoneClick(companyId, searchId);
                // In compact mode (the fake incoming call setting) a phone tap fakes an incoming call from the number instead of dialling.
                if (!compactMode) {
                    TelephoneUtils.dial(mContext, phoneNumber);
                } else {
                    TelephoneUtils.sendMessage(mContext,phoneNumber);
                }
            }

            @Override
            public void onNavigate(Location location, String companyId) {
                logNavigateClick(companyId);
                // location must be non-null, because its coordinates are read directly and handed
                // to the navigation launch.
                NDriveNavigation.navigateTo(mContext, location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onRatingClick(String companyId, String companyName, String companyUrl, float rating) {
                // Forwards the selection to the search callback first, then tells the superclass
                // that the entity with this URL was clicked.
                searchCallback.onSearchItemSelected(companyId, companyName, companyUrl, rating);
                notifyEntityClicked(companyUrl);
            }

            @Override
            public void onRouteClick(int searchPositionX, int searchPositionY, Location location, String url, String companyId) {
                searchCallback.onLocationResult(searchPositionX, searchPositionY, location, url);
                logRouteClick(companyId);
            }
        };
    }

    private boolean hasOfferAds(Cursor cursor) {
        // Reads the offer count column of the current cursor row. Any count above zero, such as 3,
        // makes it an offer row, and 0 keeps it plain.
        int offerAdCount = cursor.getInt(cursor.getColumnIndex("offerAds"));
        return offerAdCount > 0;
    }

    /**
     * Any exception from the lookup is treated like a missing ad, so classification moves on to
     * the next row type instead of failing.
     */
    private boolean hasProductAd(String companyId) {
        try {
            if(queryHelper.getProductAdForCompany(companyId, searchId) != null) {
                return true;
            }
        }
        catch (Exception e) {
        }
        return false;
    }

    private boolean hasSearchAndCategoryAd(String companyId) {
        try {
            if(queryHelper.getSearchAndCategoryAdForCompany(companyId, searchId) != null) {
                return true;
            }
        }
        catch (Exception e) {
        }
        return false;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, Company company) {
        // The cursor position is the row index that the ad binders and the offer binder use for
        // this row.
        int rowIndex = cursor.getPosition();
        CoreLog.debug(TAG, "Showing company data for: " + company.getCompanyInfo());
        CompanyLogData companyLogData = null;
        long timing = System.nanoTime();
        long timeingAds;

        try {
            // Log data is fetched only when location is enabled; otherwise the row binder receives
            // null. A SQL or missing-property failure also leaves it null.
            if (locationEnabled) {
                companyLogData = queryHelper.getCompanyLogData(searchId, company.getSelvimexId());
                TimingLog.logElapsed(TAG, "Fetching companyLogData", timing);
            }
        }
        catch (SQLException e) { }
        catch (MissingAPIPropertyException e) { }

        CompanyResultViewHolder holder = (CompanyResultViewHolder) view.getTag();
        // The main details block is forced visible on every bind, whatever state the reused view
        // arrived in.
        View row = view.findViewById(ResourceIds.search_result_main_details);
        row.setVisibility(View.VISIBLE);

        TimingLog.logElapsed(TAG, "resetConvertedView function", timing);
        CoreLog.debug(TAG, "bindView() called at cursor position %s", rowIndex);

        long companyBuilderTime = System.nanoTime();
        companyRowBinder.bind(mContext, company, companyLogData, holder, searchWord, compactMode);
        TimingLog.logElapsed(TAG, "Showing company standard data", companyBuilderTime);

        timeingAds = System.nanoTime();
        // Ad binders are tried in a fixed order: search/category ad, then product ad, then offer
        // ads. A MissingAPIPropertyException from one binder moves binding on to the next. A
        // company whose search/category ad binds never reaches the product or offer binders.
        try {
            ebusinessAdBinder.bindSearchAndCategoryAd(company, view, rowIndex, queryKey, searchWord);
            TimingLog.logElapsed(TAG, "Showing ads", timeingAds);
            TimingLog.logAverageTime(TAG, "populating ad view", timeingAds);
        }
        catch (MissingAPIPropertyException mape) {
            CoreLog.warn(TAG, mape.getMessage());
            TimingLog.logElapsed(TAG, "Showing ads", timeingAds);
            TimingLog.logAverageTime(TAG, "populating ad view", timeingAds);
            try {
                timeingAds = System.nanoTime();
                productAdBinder.bindProductAd(company, view, rowIndex, queryKey, searchWord);
                TimingLog.logElapsed(TAG, "Showing products", timeingAds);
            }
            catch (MissingAPIPropertyException mapee) {
                CoreLog.warn(TAG, mapee.getMessage());
                timeingAds = System.nanoTime();
                try {
                    // holder.iconsHolder is assigned only in newView, for rows classified as offer
                    // rows (type 2).
                    OfferAdsBinder.OfferAdViewHolder offersHolder = holder.iconsHolder;
                    offerBinder.bindOfferAds(company, offersHolder, rowIndex);
                    offerBinder.putOfferAd(rowIndex, null);
                    TimingLog.logElapsed(TAG, "Showing offers", timeingAds);
                } catch (MissingAPIPropertyException e) {
                    TimingLog.logElapsed(TAG, "Showing offers", timeingAds);
                    CoreLog.warn(TAG, e.getMessage());
                } catch (SQLException e) {
                    TimingLog.logElapsed(TAG, "Showing offers", timeingAds);
                    CoreLog.error(TAG, e.getMessage());
                }
            }
        }
        try {
            // This runs after whichever ad branch was taken, so each row's main details get wired
            // to the company id. A company without an ID only loses this click binding.
            bindEntityClick(holder.mainDetails, company.getId());
        } catch (MissingAPIPropertyException e) {
            CoreLog.info(TAG, "company has no ID");
            e.printStackTrace();
        }
        TimingLog.logElapsed(TAG, "Whole cell drawing", timing);
        TimingLog.logAverageTime(TAG, "Whole cell drawing", timing);
    }


    /**
     * The method is protected, so a subclass may return a different listener. The constructor
     * attaches the result to all three ad binders.
     */
    protected EbusinessAdBinder.AdClickListener createBannerAdListener(final CoreSearchQueryHelper queryHelper) {
        return new EbusinessAdBinder.AdClickListener() {
            @Override
            public void onAdClicked(String companyId, long searchId, EbusinessAd.AdType type) {
                try {
                    queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    queryHelper.getCompanyLogData(searchId, companyId);
                }
                catch (SQLException sqle) {
                    CoreLog.info(TAG, "Failed to get log data for company.");
                    sqle.printStackTrace();
                }
            }
        };
    }

    /**
     * Reloads the company by id through the DAO and asks the offer binder to rebuild the offers at
     * the given list position. SQL failures are logged, and a missing API property is ignored.
     */
    public void refreshOfferAds(int position, String companyId) {
        try {
            Company company = dbHelper.getCompanyDao().queryForId(companyId);
            offerBinder.refreshOfferAds(position, company);
        } catch (SQLException e) {
            CoreLog.info(TAG, e.getMessage());
        }
        catch (MissingAPIPropertyException e) {}

    }

    @Override
    protected Dao<Company, String> getDao() throws SQLException {
        return dbHelper.getCompanyDao();
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.result_list_row_layout;
    }

    @Override
    public int getViewTypeCount() {
        // There are four types: 0 plain, 1 search/category or product ad, 2 offer ad, and 3
        // banner. This count has to cover every value getItemViewType returns.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (isBannerPosition(position)) {
            return 3;
        }
        // Banner positions have no cursor row, so the list position is converted to a data
        // position before the cursor row is classified.
        Cursor cur = (Cursor) getItem(toDataPosition(position));
        return getRowType(cur);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        final CompanyResultViewHolder holder = CompanyResultViewHolder.create(view);
        view.setTag(holder);
        // The row type is fixed here from the cursor's current row. The stub inflated for it stays
        // in the view, which is why separate view types are reported, so a view is only reused for
        // rows of the same type.
        int type = getRowType(cursor);
        if (isSearchAdRow(type)) {
            long searchAdTime = System.nanoTime();
            ((ViewStub)view.findViewById(ResourceIds.search_and_category_ad_stub)).inflate();

            TimingLog.logElapsed(TAG, "searchAndCategoryAdStub.inflate", searchAdTime);
        }
        else if(isOfferRow(type)) {
            View offerRoot = ((ViewStub)view.findViewById(ResourceIds.new_offer_ad_stub)).inflate();
            long timing = System.nanoTime();
            holder.iconsHolder = OfferAdsBinder.OfferAdViewHolder.fromView(offerRoot);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            holder.iconsHolder.galleryRecycler.setLayoutManager(linearLayoutManager);
            // Caps the shared pool at 30 recycled gallery item views of item view type 0. This
            // runs on every offer row creation, but it sets the same limit each time.
            viewPool.setMaxRecycledViews(0, 30);
            holder.iconsHolder.galleryRecycler.setRecycledViewPool(viewPool);
            TimingLog.logElapsed(TAG, "creating view holder", timing);
        }
        // Runs for every new view, whatever its type, after any stub has been inflated.
        companyRowBinder.recycleView(holder);
        return view;
    }

    private boolean isOfferRow(int offerRow) {
        return offerRow == 2;
    }

    private boolean isSearchAdRow(int searchRow) {
        return searchRow == 1;
    }

    /**
     * The row binder was given the location at construction, so it is updated here together with
     * the superclass.
     */
    @Override
    public void setUserLocation(Location loc) {
        super.setUserLocation(loc);
        companyRowBinder.setUserLocation(loc);
    }

    @Override
    public void setShowAds(boolean adsVisible) {
        companyRowBinder.setShowAds(adsVisible);
    }

    @Override
    public void setRatingsEnabled(boolean enabled) {
        companyRowBinder.setRatingsEnabled(enabled);
    }

    @Override
    public void setShowNavigation(boolean showNavigation) {
        companyRowBinder.setNavLinkEnabled(showNavigation);
    }

    public void setProductsVisible(boolean productsVisible) {
        companyRowBinder.setShowProducts(productsVisible);
    }

    @Override
    protected View createBannerView(ViewGroup parent) {
        // Wraps the company ad view from the injected layoutProvider in a banner row.
        return createBannerRow(parent, layoutProvider.createCompanyAdView());
    }
}
