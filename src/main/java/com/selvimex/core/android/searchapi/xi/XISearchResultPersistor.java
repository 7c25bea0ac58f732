/*
 * Turns a parsed SearchResponse into database rows: a CoreSearchResult row with its metadata, plus
 * per-listing company, person or place rows linked to it through CoreSearchResultMapping rows, and
 * the ads, banners, foodies, U2 data and log data that come with them. persist(SearchResponse)
 * checks the response, loads the stored result when isUpdate() is true or makes a new one, flags
 * banners, and dispatches to persistYp, persistWp or persistGeo by result kind. Each of those sets
 * the display type, writes the result and metadata through the private persist overload, stores
 * listings inside a DAO batch, clamps banner positions to the number of listings stored, and
 * records the result id in mId. Failures on single listings are logged and skipped so the rest of
 * the listing is still stored.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.search.event.SocialHubIdsEvent;
import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;
import com.selvimex.core.android.searchapi.generic.model.company.ProductAd;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.geoinfo.transform.GeoFeatureToPlaceTransformer;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultMapping;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchU2;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.Statistics;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.EmediateInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.U2;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.emediate.BannerInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Displ;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Ads;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.CategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.ProdAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.SearchWordAd;
import com.selvimex.core.android.searchapi.xi.wrapper.CompanyModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.PersonModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.PhoneNumberModelFactory;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Persists one SearchResponse at a time through the DAOs of the CoreSearchDatabaseHelper passed to
 * the superclass (used here as mDatabaseHelper), and relies on the inherited mId holder and
 * isUpdate() to decide between creating and updating a result.
 */
public class XISearchResultPersistor extends ObjectPersistor<SearchResponse, CoreSearchDatabaseHelper> {

    private static final String TAG = "CORE_XI_SEARCH_RESULT_PERSISTOR";
    /**
     * Obtained once in the constructor and used for lookups of existing metadata, log data and
     * banner ads; onPersistingCompleted closes it.
     */
    private CoreSearchQueryHelper mQueryHelper;

    public XISearchResultPersistor(Context context, CoreSearchDatabaseHelper databaseHelper) {
        super(databaseHelper);
        mQueryHelper = CoreSearchQueryHelper.getQueryHelper(context);
    }

    /**
     * Picks the listing block: it starts with the geo block, replaces it with the Yp block if the
     * response is a Yp result with more than zero yellow hits and a non-null Yp block, otherwise
     * with the Wp block under the same three tests. If neither applies, the geo block is kept only
     * when the response is a geo result with geo hits above zero. Example: a Yp-kind response with
     * zero yellow hits that is neither Wp nor geo ends with null and raises
     * MissingAPIPropertyException.
     */
    private ActiveSearchResult getActiveSearchResult(SearchResponse searchResponse) throws MissingAPIPropertyException {
        Search searchObj = searchResponse.getSearch();
        ActiveSearchResult activeSearchResult;

        activeSearchResult = searchObj.getGeo();
        Wp wpResult = searchObj.getWp();
        Yp ypResult = searchObj.getYp();

        final ApiMetaData apiMetaData = searchResponse.getApiMetaData();

        // apiMetaData is dereferenced without a null check here, so the response must carry
        // metadata before this is called.
        if (SearchResultExtractionUtils.isYpResult(searchResponse) && apiMetaData.getNumberOfYellowHits() > 0 && ypResult != null) {
            activeSearchResult = ypResult;
        } else if (SearchResultExtractionUtils.isWpResult(searchResponse) && apiMetaData.getNumberOfWhiteHits() > 0 && wpResult != null) {
            activeSearchResult = wpResult;
        } else if (!SearchResultExtractionUtils.isGeoResult(searchResponse) || apiMetaData.getNumberOfGeoHits() <= 0 || activeSearchResult == null)
        {
            activeSearchResult = null;
        }

        if (activeSearchResult == null) {
            throw new MissingAPIPropertyException("no active search result");
        }

        return activeSearchResult;
    }

    /**
     * Matches the string against the toString() names of WP and GEO; any other value falls back to
     * YP.
     */
    private static DisplayType getDisplayTypeFromIndex(String preferredIndex) {
        if (StringUtil.isEqual(DisplayType.WP.toString(), preferredIndex))
            return DisplayType.WP;
        else if (StringUtil.isEqual(DisplayType.GEO.toString(), preferredIndex))
            return DisplayType.GEO;
        else
            return DisplayType.YP;
    }

    /**
     * Normalises the district code: an empty value gives an empty string, a value containing a
     * semicolon such as "a;b" collapses to "M", and any other value is returned unchanged.
     */
    private String getDistrictCodeFromAPI(String districtCodes) {

        if (StringUtil.isEmpty(districtCodes)) {
            return "";
        }

        if (districtCodes.contains(";"))
            return "M";
        else
            return districtCodes;
    }

    /**
     * Returns the hit count that matches the result kind, testing Yp, then Wp, then geo, then
     * webshop, and returns 0 if no kind matches.
     */
    private int getNumberOfHits(SearchResponse searchResponse) {

        if (SearchResultExtractionUtils.isYpResult(searchResponse)) {
            return searchResponse.getApiMetaData().getNumberOfYellowHits();
        } else if (SearchResultExtractionUtils.isWpResult(searchResponse)) {
            return searchResponse.getApiMetaData().getNumberOfWhiteHits();
        } else if (SearchResultExtractionUtils.isWpResult(searchResponse)) {
            return searchResponse.getApiMetaData().getNumberOfWhiteHits();
        } else if (SearchResultExtractionUtils.isGeoResult(searchResponse)) {
            return searchResponse.getApiMetaData().getNumberOfGeoHits();
        } else if (SearchResultExtractionUtils.isWebshopResult(searchResponse)) {
            return searchResponse.getApiMetaData().getNumberOfWebShops();
        } else {
            return 0;
        }
    }


    /**
     * Only the first ProdAd of the feature is used. No Ads object or an empty ProdAd array gives
     * null; ProductAd.wrap can throw MissingAPIPropertyException, which persistCompanyFeatures
     * treats as "no ad".
     */
    private static ProductAd getProductAdFromFeature(YpFeature ypFeature) throws MissingAPIPropertyException {
        Ads crossSellAds = ypFeature.getAds();
        ProductAd ad;
        if (crossSellAds != null) {
            ProdAd[] ads = crossSellAds.getProdAds();
            if (!ArrayUtils.isEmpty(ads)) {
                ad = ProductAd.wrap(ads[0]);
            } else
                ad = null;
        } else
            ad = null;

        return ad;
    }

    /**
     * Returns 0 whenever the response has a Displ block, otherwise the zoom passed in.
     */
    private static int getReturnedZoomFromIndex(int zoom, SearchResponse searchResponse) {
        return searchResponse.getDispl() != null ? 0 : zoom;
    }

    /**
     * A category ad is preferred; only when the category array is empty is the first search word
     * ad used. The chosen ad, or null when neither exists, goes through isCategoryAdValid, and a
     * failing result throws MissingAPIPropertyException, which persistCompanyFeatures swallows as
     * "no ad".
     */
    private static SearchAndCategoryAd getSearchAndCategoryAdFromFeature(YpFeature ypFeature) throws MissingAPIPropertyException {
        Ads crossSellAds = ypFeature.getAds();
        SearchAndCategoryAd ad;
        if (crossSellAds != null) {
            CategoryAd[] ads = crossSellAds.getCategoryAds();
            if (!ArrayUtils.isEmpty(ads)) {
                ad = SearchAndCategoryAd.wrap(ads[0]);
            } else {
                SearchWordAd[] searchWordAds = crossSellAds.getSearchWordAds();
                if (ArrayUtils.isNotEmpty(searchWordAds)) {
                    ad = SearchAndCategoryAd.wrap(searchWordAds[0]);
                } else {
                    ad = null;
                }
            }
        } else {
            ad = null;
        }

        if (!SearchAndCategoryAd.isCategoryAdValid(ad)) {
            throw new MissingAPIPropertyException("no search word ad or category ad in feature");
        }

        return ad;
    }

    /**
     * Collects the non-empty ids of the listing items, which are cast to YpFeature and so must be
     * of that type, and posts them as a SocialHubIdsEvent on the application event bus. An empty
     * listing posts nothing, but a listing whose ids are all empty still posts an event with an
     * empty id list.
     */
    private void makeSocialHubSearch(ActiveSearchResult items) {
        if (items.getListing().isEmpty()) {
            return;
        }
        List<String> listingIds = new ArrayList();
        Iterator iterator = items.getListing().iterator();

        while (iterator.hasNext()) {
            YpFeature item = (YpFeature) iterator.next();
            if (StringUtils.isNotEmpty(item.getId())) {
                listingIds.add(item.getId());
            }
        }
        SocialHubIds socialHubIds = new SocialHubIds(listingIds);
        SocialHubIdsEvent event = new SocialHubIdsEvent(socialHubIds);
        CoreApplication.getEventBus().post(event);
    }

    /**
     * Fills and saves the metadata row for a result. A missing response or metadata throws
     * MissingAPIPropertyException, which persist(SearchResponse) turns into APINoHitsException.
     * createOrUpdate lets the same call serve a fresh CoreSearchMetaData and one loaded for an
     * update.
     */
    private void persistApiMetaData(CoreSearchMetaData coreSearchMetaData, CoreSearchResult savedCoreSearchResult, SearchResponse searchResponse) throws MissingAPIPropertyException, SQLException {

        if (searchResponse == null || searchResponse.getApiMetaData() == null) {
            throw new MissingAPIPropertyException("no api meta data in response");
        }

        ApiMetaData apiMetaData = searchResponse.getApiMetaData();

        coreSearchMetaData.setSearchResult(savedCoreSearchResult);
        coreSearchMetaData.setSearchWord(apiMetaData.getSearchWord());
        coreSearchMetaData.setSearchWordFull(apiMetaData.getSearchWordFull());
        coreSearchMetaData.setGeoSearchWord(apiMetaData.getGeoSearchWord());
        coreSearchMetaData.setNumberOfGeoHits(apiMetaData.getNumberOfGeoHits());
        coreSearchMetaData.setNumberOfWhiteHits(apiMetaData.getNumberOfWhiteHits());
        coreSearchMetaData.setNumberOfYellowHits(apiMetaData.getNumberOfYellowHits());
        coreSearchMetaData.setNumberOfWebShopHits(apiMetaData.getNumberOfWebShops());
        // The preferred index string is mapped to a DisplayType, with unknown values stored as YP.
        coreSearchMetaData.setPreferredIndex(getDisplayTypeFromIndex(apiMetaData.getPreferredIndex()));
        mDatabaseHelper.getCoreSearchMetaDataDao().createOrUpdate(coreSearchMetaData);
    }



    /**
     * Builds one CoreSearchBannerAd per EmediateInfo that has a BannerInfo; entries without one
     * are dropped. Position, cat, content unit and search word come from the BannerInfo, whose
     * position and cat were already changed by validateBannerPosition and
     * setBannerInfoCatFromApiMetaData. Write errors are logged and not rethrown.
     */
    private void persistBannerAds(List<EmediateInfo> emediateInfoList, final long searchId) {
        CoreLog.warn(TAG,"Persisting Banner Ads");
        if (emediateInfoList == null || emediateInfoList.isEmpty()) {
            return;
        }
        final List<CoreSearchBannerAd> bannerAdList = new ArrayList<>();
        CoreSearchBannerAd bannerAd;

        for (EmediateInfo emediateInfo : emediateInfoList) {
            bannerAd = new CoreSearchBannerAd();
            bannerAd.setSearchId(searchId);
            BannerInfo bannerInfo = emediateInfo.getBannerInfo();

            if (bannerInfo != null) {
                bannerAd.setPosition(emediateInfo.getBannerInfo().getPosition());
                bannerAd.setBannerUrl(bannerInfo.getBannerUrl());
                bannerAd.setCat(emediateInfo.getBannerInfo().getCat());
                bannerAd.setContentUnit(emediateInfo.getBannerInfo().getCu());
                bannerAd.setSearchWord(emediateInfo.getBannerInfo().getSw1());
                // Banner content is set only when the markup is non-empty, so an empty markup
                // leaves the field at its default.
                if (StringUtils.isNotEmpty(bannerInfo.getBannerMarkup())) {
                    bannerAd.setBannerContent(emediateInfo.getBannerInfo().getBannerMarkup());
                }
                bannerAdList.add(bannerAd);
            }
        }
        try {
            // Inserts run in one DAO batch through persistCoreSearchBanners, which writes nothing
            // if banners already exist for this search id.
            mDatabaseHelper.getCoreSearchBannerAdDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    persistCoreSearchBanners(bannerAdList, searchId);
                    return null;
                }
            });
        } catch (Exception e) {
            CoreLog.info(TAG, e.getMessage());
        }
    }

    /**
     * Stores each YpFeature of the listing and returns how many features got through every step;
     * that count is later used to cap banner positions. A feature is skipped, uncounted, when it
     * has no id, when a lookup or the mapping or log-data insert throws SQLException, or when it
     * is invalid. Mapping and log-data rows are written for every feature, while logo, phone
     * numbers and the company row are written only for companies not already stored.
     */
    private int persistCompanyFeatures(CoreSearchResult savedCoreSearchResult, List<YpFeature> listing) {
        int index = 0;
        for (final YpFeature feature : listing) {
            try {
                String id = feature.getId();

                // An empty id is thrown as MissingAPIPropertyException and caught at the bottom of
                // the loop, which logs it and moves to the next feature.
                if (StringUtil.isEmpty(id)) {
                    throw new MissingAPIPropertyException("missing id for feature");
                }

                // The lookup by feature id decides whether the company is new; companyFound later
                // gates the logo, phone number and company inserts.
                Company pCompany = mDatabaseHelper.getCompanyDao().queryForId(id);

                boolean companyFound = pCompany != null;
                if (!companyFound) {
                    pCompany = new CompanyModelFactory().createCompanyFromXIFeature(feature);
                }

                // A final copy is needed because pCompany is reassigned above and the anonymous
                // Callable below captures the company.
                final Company persistedCompany = pCompany;

                try {
                    ProductAd productAd = getProductAdFromFeature(feature);
                    if (productAd != null) {
                        productAd.setCompany(persistedCompany);
                        productAd.setSearchResult(savedCoreSearchResult);
                        mDatabaseHelper.getProductAdDao().create(productAd);
                        // The flag is set on the in-memory company; it reaches the database only
                        // through the company insert in the !companyFound branch.
                        persistedCompany.setHasProductAd(true);
                    }
                } catch (MissingAPIPropertyException mape) {
                    //just because a company lacks an ad doesn't mean anything bad has happened
                } catch (SQLException e) {
                    e.printStackTrace();
                    CoreLog.info(TAG, "persistCompanyFeatures() could not persist product ads");
                }

                try {
                    SearchAndCategoryAd ad = getSearchAndCategoryAdFromFeature(feature);
                    if (ad != null && SearchAndCategoryAd.isCategoryAdValid(ad)) {
                        ad.setCompany(persistedCompany);
                        ad.setSearchResult(savedCoreSearchResult);
                        mDatabaseHelper.getSearchAndCategoryAdDao().create(ad);
                        persistedCompany.setHasSearchAndCategoryAd(true);
                    }
                } catch (MissingAPIPropertyException mape) {
                    //just because a company lacks an ad doesn't mean anything bad has happened
                } catch (SQLException e) {
                    e.printStackTrace();
                    CoreLog.info(TAG, "persistCompanyFeatures() could not persist search and category ads");
                }

                //We want to persist all companies in the list, not only the "unique" companies.

                CoreSearchResultMapping companyMapping = new CoreSearchResultMapping(savedCoreSearchResult, persistedCompany);
                // A mapping row is created for every feature, so a company already stored by an
                // earlier search is linked to this result too.
                mDatabaseHelper.getCoreSearchResultMappingDao().create(companyMapping);
                // Records the feature's order, relevance and flags for this result; a SQLException
                // here skips the rest of the feature, although its mapping row is already written.
                persistCompanyLogData(savedCoreSearchResult, persistedCompany, feature);

                // Only new companies get the logo, phone numbers and company row; the company row
                // is created last, after the logo and phone inserts.
                if (!companyFound) {
                    try {
                        // getLogo can throw MissingAPIPropertyException, which is ignored, so a
                        // company without a logo is still stored.
                        Logo companyLogo = persistedCompany.getLogo();
                        companyLogo.setCompany(persistedCompany);
                        mDatabaseHelper.getLogoDao().create(companyLogo);
                    } catch (MissingAPIPropertyException mpe) {

                    } catch (SQLException e) {
                        CoreLog.info(TAG, "persistCompanyFeatures() could not persist company logo");
                    }
                    try {
                        // Phone numbers are keyed by the company's Selvimex id. Any failure is
                        // printed and the company row is still created.
                        mDatabaseHelper.getPhoneNumberDao().callBatchTasks(new Callable<Void>() {
                            public Void call() throws MissingAPIPropertyException {
                                persistPhoneNumbers(PhoneNumberModelFactory.getAllPhoneNumbersFromFeature(feature), persistedCompany.getSelvimexId());
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mDatabaseHelper.getCompanyDao().create(persistedCompany);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        CoreLog.info(TAG, "persistCompanyFeatures() could not persist company");
                    }
                }
                // Reached only when the feature passed every step that can throw out of this try
                // block.
                index++;
            } catch (XIInvalidSearchResultException e) {
                CoreLog.info(TAG, "persistCompanyFeatures(): feature was invalid: " + e.getMessage() + ". skipping feature");
            } catch (SQLException e) {
                e.printStackTrace();
                CoreLog.info(TAG, "error while checking for existing company in database. " + e.getMessage());
            } catch (MissingAPIPropertyException e) {
                CoreLog.info(TAG, "attempted to persist company with no id. Did api return company with no ID?");
            }
        }

        return index;
    }

    /**
     * Writes one log row per feature per search result, linking company and result and copying
     * ranking fields. The relevance code is set only when the feature has statistics; SQLException
     * propagates to persistCompanyFeatures.
     */
    private void persistCompanyLogData(CoreSearchResult savedCoreSearchResult, Company savedCompany, YpFeature feature) throws SQLException {
        CompanyLogData companyLogData = new CompanyLogData();
        companyLogData.setCompany(savedCompany);
        companyLogData.setSearchResult(savedCoreSearchResult);
        companyLogData.setBackEndPoints(feature.getBackEndPoints());
        companyLogData.setOrder(feature.getOrder());
        companyLogData.setRelevanceLevel(feature.getRelevanceLevel());
        companyLogData.setBoldTitle(feature.isBoldTitle());
        companyLogData.setBoughtDistrict(feature.isBoughtDistrict());
        companyLogData.setSelvimexId(feature.getId());
        companyLogData.setExtractDate(feature.getExtractDate());

        Statistics statistics = feature.getStatistics();
        if (statistics != null) {
            companyLogData.setRelevanceCode(statistics.getCode());
        }

        mDatabaseHelper.getCompanyLogDataDao().create(companyLogData);
    }

    /**
     * Builds Foodie rows from the Yp block of the search and links them to the persisted result; a
     * response without a search block stores nothing. createOrUpdate inside one batch makes
     * repeating the same foodies update rather than duplicate them, and any failure is printed,
     * not rethrown.
     */
    private void persistFoodies(SearchResponse searchResponse, CoreSearchResult persistedCoreSearchResult) {
        Search search = searchResponse.getSearch();
        if (search != null) {
            final List<Foodie> foodies = Foodie.listFromInspirationEcoAttributes(Yp.getFoodies(search.getYp()), persistedCoreSearchResult);
            if (!CollectionUtil.isEmpty(foodies)) {
                try {
                    mDatabaseHelper.getFoodieDao().callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (Foodie foodie : foodies) {
                                mDatabaseHelper.getFoodieDao().createOrUpdate(foodie);
                            }

                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Geo flow: the display type is set before persist so it is written with the result row, then
     * places are stored in one place DAO batch, banner positions are capped to the stored place
     * count, banners are written, and mId is set to this result.
     */
    private void persistGeo(final SearchResponse searchResponse, final ActiveSearchResult activeSearchResult, final CoreSearchResult persistedSearchResult, final List<EmediateInfo> bannerAds) throws MissingAPIPropertyException, SQLException {
        persistedSearchResult.setDisplayType(DisplayType.GEO);

        // Listings and banners below use persistedSearchResult.getId(), so the result row has to
        // be written first.
        persist(searchResponse, activeSearchResult, persistedSearchResult);

        try {
            mDatabaseHelper.getPlaceDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() {
                    int listingsPersistedCount = persistPlaceFeatures(persistedSearchResult, activeSearchResult.getListing());
                    if (bannerAds != null && !bannerAds.isEmpty()) {
                        // Example: three places stored and a banner at position 5 give position 3
                        // before persistBannerAds reads it.
                        validateBannerPosition(listingsPersistedCount, bannerAds);
                        persistBannerAds(bannerAds, persistedSearchResult.getId());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Errors from the batch are only logged, so mId is still set to this result
            // afterwards.
            CoreLog.info(TAG, e.getMessage());
        }
        //Keep track of the currently persisted result
        mId.set(persistedSearchResult.getId());
    }

    /**
     * Stores each WpFeature and returns how many were handled fully. The person is built from the
     * feature first and then looked up by its id; the mapping row is always created, while phone
     * numbers and the person row are written only for persons not already stored. An invalid
     * feature, a failed lookup or mapping insert, or a missing property skips that feature
     * uncounted.
     */
    private int persistPersonFeatures(CoreSearchResult savedCoreSearchResult, List<WpFeature> listing) {
        int index = 0;
        for (final WpFeature feature : listing) {
            try {
                final Person industryPerson = new PersonModelFactory().createPersonFromXIFeature(feature);
                Person storedPerson = mDatabaseHelper.getPersonDao().queryForId(industryPerson.getId());
                boolean personFound = storedPerson != null;
                // Uses the stored person when one exists; the final local is needed for capture by
                // the Callable below.
                final Person persistedPerson = personFound ? storedPerson : industryPerson;

                //We want to persist all results in the list, not only the "unique" companies.
                CoreSearchResultMapping personMapping = new CoreSearchResultMapping(savedCoreSearchResult, persistedPerson);
                mDatabaseHelper.getCoreSearchResultMappingDao().create(personMapping);

                if (!personFound) {
                    try {
                        mDatabaseHelper.getPhoneNumberDao().callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws MissingAPIPropertyException {
                                persistPhoneNumbers(PhoneNumberModelFactory.getAllPhoneNumbersFromFeature(feature), persistedPerson.getSelvimexId());
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mDatabaseHelper.getPersonDao().create(persistedPerson);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        CoreLog.info(TAG, "persistCompanyFeatures() could not persist company");
                    }
                }
                index++;
            } catch (XIInvalidSearchResultException e) {
                CoreLog.info(TAG, "persistCompanyFeatures(): feature was invalid: " + e.getMessage() + ". skipping feature");
            } catch (SQLException e) {
                e.printStackTrace();
                CoreLog.info(TAG, "error while checking for existing company in database. " + e.getMessage());
            } catch (MissingAPIPropertyException e) {
                CoreLog.info(TAG, "attempted to persist company with no id. Did api return company with no ID?");
            }
        }

        return index;
    }


    /**
     * Each phone number is tagged with the given Selvimex id. A failed insert is logged and the loop
     * continues with the next number.
     */
    private void persistPhoneNumbers(Collection<PhoneNumber> phoneNumbers, String personId) {
        // Called inside the phone number DAO batch for both companies and persons; an empty
        // collection writes nothing.
        for (PhoneNumber phoneNumber : phoneNumbers) {
            try {
                phoneNumber.setSelvimexId(personId);
                mDatabaseHelper.getPhoneNumberDao().create(phoneNumber);
            } catch (SQLException e) {
                CoreLog.info(TAG, "persistCompanyPhoneNumbers() could not persist company phonenumber");
            }
        }
    }

    /**
     * Converts each GeoFeature to a Place, reuses a stored place with the same id, always writes a
     * mapping row to the result, and creates the place row only when it is new. Returns the count
     * of features that got through, used to cap banner positions; invalid features and lookup or
     * mapping failures are skipped.
     */
    private int persistPlaceFeatures(CoreSearchResult savedCoreSearchResult, List<GeoFeature> listing) {
        int index = 0;
        for (GeoFeature feature : listing) {
            try {
                final Place place = new GeoFeatureToPlaceTransformer().transform(feature);
                Place persistedPlace = mDatabaseHelper.getPlaceDao().queryForId(place.getId());

                boolean placeFound = persistedPlace != null;
                if (!placeFound) {
                    persistedPlace = place;
                }
                //We want to persist all companies in the list, not only the "unique" companies.
                CoreSearchResultMapping companyMapping = new CoreSearchResultMapping(savedCoreSearchResult, persistedPlace);
                mDatabaseHelper.getCoreSearchResultMappingDao().create(companyMapping);

                if (!placeFound) {
                    try {
                        mDatabaseHelper.getPlaceDao().create(persistedPlace);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        CoreLog.info(TAG, "persistPlaceFeatures() could not persist place");
                    }
                }
                index++;
            } catch (XIInvalidSearchResultException e) {
                CoreLog.info(TAG, "persistPlaceFeatures(): feature was invalid: " + e.getMessage() + ". skipping feature");
            } catch (SQLException e) {
                e.printStackTrace();
                CoreLog.info(TAG, "error while checking for existing place in database. " + e.getMessage());
            } catch (MissingAPIPropertyException e) {
                CoreLog.info(TAG, "attempted to persist place with no id. Did api return company with no ID?");
            }
        }

        return index;
    }

    /**
     * Writes the search log row keyed by mId.get(), so it must run after persistYp has set mId to
     * the current result. An existing row for that id is reused, otherwise a new one is made;
     * missing Yp data gives an empty type, category and district code and zero total hits.
     */
    private void persistSearchLogData(Yp not11, ApiMetaData apiMetaData) throws MissingAPIPropertyException, SQLException {
        if (apiMetaData == null) {
            throw new MissingAPIPropertyException("no api meta data in response");
        }

        CoreSearchLogData coreSearchLogData = mQueryHelper.getCoreSearchLogDataFromSearchId(mId.get());
        if (coreSearchLogData == null) {
            coreSearchLogData = new CoreSearchLogData();
            coreSearchLogData.setSearchId(mId.get());
        }
        coreSearchLogData.setSearchType(not11 != null ? not11.getSearchType() : "");
        coreSearchLogData.setSearchCategory(not11 != null ? not11.getSearchCategory() : "");
        coreSearchLogData.setTotalHits(not11 != null ? not11.getTotalHits() : 0);
        coreSearchLogData.setSearchWord(apiMetaData.getSearchWord());
        coreSearchLogData.setGeoSearchWord(apiMetaData.getGeoSearchWord());
        // The district code goes through getDistrictCodeFromAPI, so "a;b" is stored as "M".
        coreSearchLogData.setDistrictCode(getDistrictCodeFromAPI(not11 != null ? not11.getDistrictCode() : ""));

        mDatabaseHelper.getCoreSearchLogDataDao().createOrUpdate(coreSearchLogData);
    }

    /**
     * Saves one CoreSearchU2 row per search id with title, description and level; the four report
     * counts are set only when feedback is present. createOrUpdate replaces an existing row, and
     * failures are logged, not thrown.
     */
    private void persistU2(U2 u2, final long searchId) {
        final CoreSearchU2 coreSearchU2 = new CoreSearchU2();
        coreSearchU2.setSearchId(searchId);
        coreSearchU2.setMainTitle(u2.getMainTitle());
        coreSearchU2.setMainDescription(u2.getMainDescription());
        coreSearchU2.setSpamLevel(u2.getLevel());
        if (u2.getFeedback() != null) {
            coreSearchU2.setNumberOfFraudReports(u2.getFeedback().getFraud());
            coreSearchU2.setNumberOfMarketingReports(u2.getFeedback().getMarketing());
            coreSearchU2.setNumberOfMiscReports(u2.getFeedback().getMisc());
            coreSearchU2.setNumberOfSalesReports(u2.getFeedback().getSales());
        }

        try {
            mDatabaseHelper.getCoreSearchU2AdDao().createOrUpdate(coreSearchU2);
        } catch (Exception e) {
            CoreLog.info(TAG, e.getMessage());
        }
    }

    /**
     * Same order as persistGeo, but listings are persons stored inside a person DAO batch, and the
     * display type is WP.
     */
    private void persistWp(final SearchResponse searchResponse, final ActiveSearchResult activeSearchResult, final CoreSearchResult persistedSearchResult, final List<EmediateInfo> bannerAds) throws MissingAPIPropertyException, SQLException {
        persistedSearchResult.setDisplayType(DisplayType.WP);
        persist(searchResponse, activeSearchResult, persistedSearchResult);
        try {
            mDatabaseHelper.getPersonDao().callBatchTasks(() -> {
                int listingsPersistedCount = persistPersonFeatures(persistedSearchResult, activeSearchResult.getListing());
                if (bannerAds != null && !bannerAds.isEmpty()) {
                    validateBannerPosition(listingsPersistedCount, bannerAds);
                    persistBannerAds(bannerAds, persistedSearchResult.getId());
                }
                return null;
            });
        } catch (Exception e) {
            CoreLog.info(TAG, e.getMessage());
        }
        //Keep track of the currently persisted result
        mId.set(persistedSearchResult.getId());
    }

    /**
     * Yp flow in order: display type, result row and metadata, U2 data, foodies, then companies
     * and banners in one company DAO batch, then mId, then search log data. The log data step
     * reads mId, so it has to stay after mId.set.
     */
    private void persistYp(final SearchResponse searchResponse, final ActiveSearchResult activeSearchResult, CoreSearchResult persistedSearchResult, final List<EmediateInfo> bannerAds, final U2 u2) throws MissingAPIPropertyException, SQLException {
        persistedSearchResult.setDisplayType(DisplayType.YP);
        persist(searchResponse, activeSearchResult, persistedSearchResult);

        if (u2 != null) {
            persistU2(u2, persistedSearchResult.getId());
        }

        persistFoodies(searchResponse, persistedSearchResult);

        // A final alias is needed because the parameter is not final and the anonymous Callable
        // captures it.
        final CoreSearchResult searchResult = persistedSearchResult;
        try {
            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                public Void call() {
                    int listingsPersistedCount = 0;
                    // With no active result the count stays 0, so every banner position is capped
                    // at 0 or below.
                    if (activeSearchResult != null) {
                        listingsPersistedCount = persistCompanyFeatures(searchResult, activeSearchResult.getListing());
                    }
                    if (bannerAds != null && !bannerAds.isEmpty()) {
                        validateBannerPosition(listingsPersistedCount, bannerAds);
                        persistBannerAds(bannerAds, searchResult.getId());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            CoreLog.info(TAG, e.getMessage());
        }

        //Keep track of the currently persisted result
        mId.set(persistedSearchResult.getId());

        // The cast requires the active result to be a Yp or null here; any other type throws
        // ClassCastException.
        persistSearchLogData((Yp) activeSearchResult, searchResponse.getApiMetaData());
    }


    /**
     * Overwrites the cat of every banner that has BannerInfo with the geo search word; persist
     * calls this before dispatch, so the banner rows later store this value.
     */
    private void setBannerInfoCatFromApiMetaData(List<EmediateInfo> emediateInfos, ApiMetaData apiMetaData) {
        String cat = apiMetaData.getGeoSearchWord();
        for (EmediateInfo emediateInfo : emediateInfos) {
            BannerInfo bannerInfo = emediateInfo.getBannerInfo();
            if (bannerInfo != null) {
                bannerInfo.setCat(cat);
            }
        }
    }

    @Override
    protected void onPersistingCompleted() {
        // Closes the query helper obtained in the constructor; later calls on this persistor that
        // query through it depend on how the helper behaves once closed.
        mQueryHelper.close();
    }

    /**
     * All or nothing: if any banner row already exists for the search id, none of the given
     * banners is written. Example: an update run for a result that already has banners leaves them
     * as they are.
     */
    protected void persistCoreSearchBanners(List<CoreSearchBannerAd> bannerAds, long searchId) throws SQLException {
        if (mQueryHelper.getBannerAdsForSearchResultId(searchId).isEmpty()) {
            for (CoreSearchBannerAd bannerAd : bannerAds) {
                mDatabaseHelper.getCoreSearchBannerAdDao().createOrUpdate(bannerAd);
            }
        }
    }

    /**
     * Caps each banner position at the number of stored listings by changing the BannerInfo in
     * place, before persistBannerAds copies it. Example: count 2 and positions 1 and 5 become 1
     * and 2; positions already at or below the count are unchanged.
     */
    public void validateBannerPosition(int pCompanyCount, List<EmediateInfo> bannerAds) {
        for (EmediateInfo emediateInfo : bannerAds) {
            BannerInfo bannerInfo = emediateInfo.getBannerInfo();
            if (bannerInfo != null) {
                bannerInfo.setPosition(Math.min(bannerInfo.getPosition(), pCompanyCount));
            }
        }
    }

    /**
     * Entry point: a response without search, metadata or Displ block is rejected with
     * APINoHitsException before anything is written. For an update the result stored under mId is
     * reused, otherwise a new one is built. The result is then stored by the Yp, Wp or geo flow,
     * and a missing property in those flows is reported as APINoHitsException.
     */
    @Override
    protected void persist(SearchResponse searchResponse) throws APINoHitsException, SQLException {
        final Search searchObj = searchResponse.getSearch();

        final ApiMetaData apiMetaData = searchResponse.getApiMetaData();

        final Displ displISearch = searchResponse.getDispl();

        final U2 u2 = searchResponse.getU2();

        if (searchObj == null || apiMetaData == null || displISearch == null) {
            throw new APINoHitsException("Search result has no search result tag");
        }
        final ActiveSearchResult activeSearchResult = SearchResultExtractionUtils.getActiveSearchResult(searchResponse);
        // isUpdate() decides between reloading the row stored under mId and starting a new result.
        final CoreSearchResult persistedSearchResult = isUpdate() ? mDatabaseHelper.getCoreSearchResultDao().queryForId(mId.get()) : new CoreSearchResult();

        final List<EmediateInfo> bannerAds = searchResponse.getEmediateInfo();

        // hasBanners is set before dispatch so it is saved with the result row by the private
        // persist overload.
        if (bannerAds != null && !bannerAds.isEmpty()) {
            persistedSearchResult.setHasBanners(true);
            setBannerInfoCatFromApiMetaData(bannerAds, apiMetaData);
        }

        try {
            // Yp is tested first, then Wp, then geo; a response matching none of them writes no
            // rows.
            if (SearchResultExtractionUtils.isYpResult(searchResponse)) {
                persistYp(searchResponse, activeSearchResult, persistedSearchResult, bannerAds, u2);
            } else if (SearchResultExtractionUtils.isWpResult(searchResponse)) {
                persistWp(searchResponse, activeSearchResult, persistedSearchResult, bannerAds);
            } else if (SearchResultExtractionUtils.isGeoResult(searchResponse)) {
                persistGeo(searchResponse, activeSearchResult, persistedSearchResult, bannerAds);
            }
        } catch (MissingAPIPropertyException e) {
            throw new APINoHitsException("Fatal missing data in API response. Could be caused by missing meta data in API response.");
        }

        // The hit check runs after everything is stored, so a response whose active result has 0
        // hits is still persisted and the caller then gets APINoHitsException.
        if (activeSearchResult == null || activeSearchResult.getHits() < 1) {
            throw new APINoHitsException("No hits");
        }
    }

    /**
     * Writes the result row and its metadata: the proximity hit total comes from the active result
     * or is 0. On update the row is updated and its existing metadata loaded through the query
     * helper; otherwise the row is created and a new metadata object is filled and saved.
     */
    private void persist(SearchResponse searchResponse, ActiveSearchResult activeSearchResult, CoreSearchResult persistedSearchResult) throws MissingAPIPropertyException, SQLException {
        persistedSearchResult.setTotalNumberOfHitsInProximity(activeSearchResult != null ? activeSearchResult.getTotalHits() : 0);

        final CoreSearchMetaData searchMetaData;

        //Create or update the search meta data object
        if (isUpdate()) {

            mDatabaseHelper.getCoreSearchResultDao().update(persistedSearchResult);

            searchMetaData = mQueryHelper.getMetaDataForSearchResult(persistedSearchResult.getId());
        } else {
            mDatabaseHelper.getCoreSearchResultDao().create(persistedSearchResult);
            searchMetaData = new CoreSearchMetaData();
        }
        persistApiMetaData(searchMetaData, persistedSearchResult, searchResponse);
    }
}
