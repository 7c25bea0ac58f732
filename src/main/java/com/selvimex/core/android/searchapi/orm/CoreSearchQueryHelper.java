/*
 * Gives the app one shared, reference-counted access point to the local ORMLite search cache. It
 * reads, counts and sorts the companies, persons and places stored for a search result, and
 * deletes whole results together with their dependent rows. The entity queries join one shared
 * mapping query builder whose single placeholder is the search result id, so binding argument 0
 * selects the entities of that result. Most prepared statements are built lazily on first use,
 * cached in fields and rebound with new argument values on each call. The distance-sorted and POI
 * queries are rebuilt on every call because their values are written into the SQL text. Callers
 * get the instance from getQueryHelper and must pair each such call with close, which shuts the
 * database helper when the count falls to zero.
 */
package com.selvimex.core.android.searchapi.orm;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;
import com.selvimex.core.android.searchapi.generic.model.company.ProductAd;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultMapping;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchU2;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Only getQueryHelper calls the private constructor, so at most one instance is live between the
 * first getQueryHelper and the close that brings the usage count back to zero.
 */
public class CoreSearchQueryHelper {

    private static final String TAG = "CORE_CORE_SEARCH_QUERY_HELPER";

    /**
     * The shared instance. close resets it to null when the last user releases it, so the next
     * getQueryHelper builds a new helper with empty statement caches.
     */
    private static CoreSearchQueryHelper mInstance;
    private CoreSearchDatabaseHelper mDatabaseHelper;
    /**
     * Counts getQueryHelper calls not yet matched by close. It is static, so the count survives
     * the instance being dropped and rebuilt.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    /**
     * Built once in the constructor with one search_result_id placeholder. Every company, person
     * and place query builder joins this same object and adds no other where clause, so argument
     * index 0 on all of those queries is the search result id.
     */
    private QueryBuilder<CoreSearchResultMapping, Long> mCoreSearchResultMappingQueryBuilder;
    /**
     * Cached COUNT statements, one per entity type, prepared on the first count request and
     * rebound on each call.
     */
    private PreparedQuery<Company> mCountOfCompaniesForSearchResultQuery;
    private PreparedQuery<Person> mCountOfPersonsForSearchResultQuery;
    private PreparedQuery<Place> mCountOfPlacesForSearchResultQuery;
    /**
     * Cached unsorted and sorted list statements. The get...PreparedQuery methods hand out these
     * same objects, so a later call with another id rebinds the statement an earlier caller still
     * holds.
     */
    private PreparedQuery<Company> mCompaniesForSearchResultQuery;
    private PreparedQuery<Company> mCompaniesForSearchResultQueryByAlphabet;
    private PreparedQuery<Company> mCompaniesForSearchResultQueryByRating;
    /**
     * Each of these holds the limited-column POI query for the most recent request and is replaced
     * on every POI call.
     */
    private PreparedQuery<Company> mCompanyPOIDetailModelsPreparedQuery;
    private PreparedQuery<Person> mPersonsForSearchResultQuery;
    private PreparedQuery<Person> mPersonPOIDetailModelsPreparedQuery;
    private PreparedQuery<Place> mPlacePOIDetailModelsPreparedQuery;
    private PreparedQuery<Place> mPlacesForSearchResultQuery;
    private PreparedQuery<Person> mPersonsForSearchResultQueryByAlphabet;
    private PreparedQuery<Place> mPlacesForSearchResultQueryByAlphabet;
    /**
     * Cached delete statements and lookups. Each is prepared on first use and has its placeholders
     * bound by a set... method just before it runs.
     */
    private PreparedDelete<CoreSearchResultMapping> mCoreSearchResultDeleteQuery;
    private PreparedDelete<PhoneNumber> mPhoneNumberForResultEntityDeleteQuery;
    private PreparedDelete<OfferAd> mOfferAdForSelvimexIdDeleteQuery;
    private PreparedQuery<OfferAd> mOfferAdForSelvimexIdQuery;
    private PreparedQuery<ProductAd> mProductAdsForCompanyQuery;
    private PreparedDelete<ProductAd> mProductAdDeleteQuery;
    private PreparedDelete<SearchAndCategoryAd> mSearchAndCategoryAdDeleteQueryDeleteQuery;
    private PreparedQuery<SearchAndCategoryAd> mSearchAndCategoryAdForCompanyQuery;
    private PreparedQuery<CoreSearchMetaData> mMetaDataForSearchResultQuery;
    private PreparedQuery<CoreSearchLogData> mCoreSearchLogDataForSearchResultQuery;
    private PreparedQuery<CoreSearchBannerAd> mBannerAdsForSearchResultQuery;
    private PreparedDelete<CoreSearchBannerAd> mBannerAdsForSearchResultDeleteQuery;
    private PreparedQuery<CompanyLogData> mCompanyLogDataQuery;
    private PreparedQuery<CompanyLogData> mCompanyLogDatasQuery;
    private PreparedDelete<CompanyLogData> mCompanyLogDataDeleteQuery;
    private PreparedQuery<CoreSearchU2> mSpamDataForSearchResultQuery;

    /**
     * The database helper is resolved first because building the mapping query builder needs its
     * DAO. If that build throws, the stack trace is printed and the shared builder stays null.
     */
    private CoreSearchQueryHelper(Context context) {
        mDatabaseHelper = getHelper(context);
        try {
            mCoreSearchResultMappingQueryBuilder = getCoreSearchResultMappingQueryBuilder();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets callers check that every getQueryHelper was matched by a close. Any nonzero count,
     * positive or negative, raises IllegalStateException.
     */
    public static void assertUsageCounterIsZero(){
        if(usageCounter.intValue() != 0){
            throw new IllegalStateException("CoreSearchQueryHelper usage counter was not zero. This " +
                    "could mean there is a leak, ie. close() was not called same number of times as" +
                    " getHelper()");
        }
    }

    /**
     * Deletes every company mapped to the search result along with its rows in other tables.
     * Product ads and search/category ads are removed only for this result; phone numbers and
     * offer ads are removed by company id alone. The id is bound before the batch starts because
     * the iterator runs the cached company query. An exception inside the batch is logged and
     * printed rather than thrown, so deleteResultRecursively goes on to its next step.
     */
    private void deleteCompanies(final long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQuery(searchResultId);
        try {
            // ORMLite's callBatchTasks runs the callable with auto-commit turned off, or inside a
            // transaction, so the many single-row deletes in the loop are not committed one by
            // one.
            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CloseableIterator<Company> iterator = mDatabaseHelper.getCompanyDao().iterator(mCompaniesForSearchResultQuery);
                    while (iterator.hasNext()) {
                        Company company = iterator.next();
                        // Dependent rows are removed before the company row. deleteOfferAds still
                        // works after deleteCompany because it only reads the id from the company
                        // object already loaded in memory.
                        deleteProductAd(company.getId(), searchResultId);
                        deleteSearchAndCategoryAd(company.getId(), searchResultId);
                        deletePhoneNumber(company.getId());
                        deleteCompany(company);
                        deleteOfferAds(company.getId());
                    }

                    return null;
                }
            });
        }catch (Exception e){
            CoreLog.info(TAG, "could not delete companies");
            e.printStackTrace();
        }
    }

    /**
     * Removes the logo row the company references before removing the company itself.
     */
    private void deleteCompany(Company company) throws SQLException {

        try{
            Logo logo = company.getLogo();
            if (logo != null) {
                mDatabaseHelper.getLogoDao().delete(logo);
            }
        } catch (MissingAPIPropertyException e) {
        }
        mDatabaseHelper.getCompanyDao().delete(company);
    }

    /**
     * Rebinds the cached delete statement and removes every offer ad whose selvimex_id equals the
     * given id.
     */
    private void deleteOfferAds(String selvimexId) throws SQLException {
        setSelvimexIdArgumentForOfferAdDelete(selvimexId);
        mDatabaseHelper.getOfferAdDao().delete(mOfferAdForSelvimexIdDeleteQuery);
    }

    private void deletePerson(Person person) throws SQLException {
        mDatabaseHelper.getPersonDao().delete(person);
    }

    /**
     * Follows the same pattern as deleteCompanies, but a person only has phone numbers as
     * dependent rows. Failures inside the batch are logged, not thrown.
     */
    private void deletePersons(final long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonQuery(searchResultId);
        try {

            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CloseableIterator<Person> iterator = mDatabaseHelper.getPersonDao().iterator(mPersonsForSearchResultQuery);
                    while (iterator.hasNext()) {
                        Person person = iterator.next();
                        deletePhoneNumber(person.getId());
                        deletePerson(person);
                    }
                    return null;
                }
            });
        }catch (Exception e){
            CoreLog.info(TAG, "could not delete persons");
            e.printStackTrace();
        }
    }

    /**
     * Removes every phone number row whose selvimex_id equals the owning entity's id. It is used
     * for companies, persons and places alike.
     */
    private void deletePhoneNumber(String selvimexId) throws SQLException {
        setSelvimexIdArgumentForPhoneNumberDelete(selvimexId);
        mDatabaseHelper.getPhoneNumberDao().delete(mPhoneNumberForResultEntityDeleteQuery);
    }

    private void deletePlace(Place place) throws SQLException {
        mDatabaseHelper.getPlaceDao().delete(place);
    }

    /**
     * Follows the same pattern as deletePersons, applied to places and their phone numbers.
     */
    private void deletePlaces(final long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQuery(searchResultId);

        try {
            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CloseableIterator<Place> iterator = mDatabaseHelper.getPlaceDao().iterator(mPlacesForSearchResultQuery);
                    while (iterator.hasNext()) {
                        Place place = iterator.next();
                        deletePhoneNumber(place.getId());
                        deletePlace(place);
                    }
                    return null;
                }
            });

        }catch (Exception e){
            CoreLog.info(TAG, "could not delete places");
            e.printStackTrace();
        }
    }

    /**
     * Deletes only this company's product ads that belong to this search result, so ads of the
     * same company stored under another result remain.
     */
    private void deleteProductAd(String companyId, long searchResultId) throws SQLException {
        setArguentForProductAdDelete(companyId, searchResultId);
        mDatabaseHelper.getProductAdDao().delete(mProductAdDeleteQuery);
    }

    /**
     * Tears down one search result in a fixed order. Companies, persons and places go first
     * because their lookup queries join the mapping table; removing the mapping rows earlier would
     * make those queries match nothing and leave the entities behind. Then come banner ads,
     * mapping rows, the result row, the log data row with the same id, company log data and
     * finally metadata.
     */
    private void deleteResultRecursively(CoreSearchResult result) throws SQLException {
        long id = result.getId();
        CoreSearchMetaData metaData;

        // Used only for the debug timing message, which is written only when metadata is found.
        long startTime = System.currentTimeMillis();

        // Each of these three catches failures inside its batch, so one failing entity type does
        // not stop the rest of the teardown. An error while binding arguments still propagates.
        deleteCompanies(id);
        deletePersons(id);
        deletePlaces(id);
        deleteBannerAdsForSearchResultId(id);
        //Remove mapping
        setResultIdArgumentForCoreSearchResultMappingDelete(id);
        mDatabaseHelper.getCoreSearchResultMappingDao().delete(mCoreSearchResultDeleteQuery);
        //Remove search result
        mDatabaseHelper.getCoreSearchResultDao().deleteById(id);
        //Remove search result log data
        mDatabaseHelper.getCoreSearchLogDataDao().deleteById(id);

        // Company log data is filtered on search_result_id through its own cached delete
        // statement.
        setResultIdArgumentForCompanyLogDataDelete(id);
        mDatabaseHelper.getCompanyLogDataDao().delete(mCompanyLogDataDeleteQuery);

        // Metadata is found through core_search_result_id rather than deleted by id. A result
        // without metadata skips both the delete and the log line.
        metaData = getMetaDataForSearchResult(id);
        if(metaData != null) {
            mDatabaseHelper.getCoreSearchMetaDataDao().delete(metaData);
        CoreLog.debug(TAG, "deleting results for search: " + metaData.getSearchWord() + ". Took " + (System.currentTimeMillis() - startTime) + " ms.");
        }
    }

    /**
     * Like deleteProductAd, this is scoped to the pair of company id and search result id.
     */
    private void deleteSearchAndCategoryAd(String companyId, long searchResultId) throws SQLException {
        setArguentForSearchAndCategoryAdDelete(companyId, searchResultId);
        mDatabaseHelper.getSearchAndCategoryAdDao().delete(mSearchAndCategoryAdDeleteQueryDeleteQuery);
    }

    /**
     * With countOnly set, ORMLite builds a COUNT query, which must be run with countOf rather than
     * query.
     */
    private PreparedQuery<Company> getCompaniesForSearchResultPreparedQuery(boolean countOnly) throws SQLException {
        return getCompaniesQueryBuilder(countOnly).prepare();
    }

    /**
     * Adds the squared-distance expression as a raw ORDER BY so the nearest rows come first. The
     * user's coordinates become part of the SQL text, so the statement cannot be reused for
     * another location.
     */
    private PreparedQuery<Company> getCompaniesForSearchResultPreparedQueryByDistance(Location userLocation) throws SQLException {
        return getCompaniesQueryBuilder(false).orderByRaw(getOrderByLocationSQL(userLocation)).prepare();
    }

    /**
     * Starts a new company builder on every call and joins the shared mapping builder, which
     * supplies the search_result_id filter. The builder is returned so callers can add an order or
     * limit before preparing it.
     */
    private QueryBuilder<Company, String> getCompaniesQueryBuilder(boolean countOnly) throws SQLException {
        QueryBuilder<Company, String> companyDaoQueryBuilder = mDatabaseHelper.getCompanyDao().queryBuilder();

        if (countOnly) {
            companyDaoQueryBuilder.setCountOf(true);
        }
        return companyDaoQueryBuilder.join(mCoreSearchResultMappingQueryBuilder);
    }

    /**
     * Placeholder 0 is search_result_id. setResultIdArgumentForCompanyLogDataDelete binds it.
     */
    private DeleteBuilder<CompanyLogData, String> getCompanyLogDataDeleteBuilder() throws SQLException {
        DeleteBuilder<CompanyLogData, String> deleteBuilder = mDatabaseHelper.getCompanyLogDataDao().deleteBuilder();

        SelectArg selectArg =  new SelectArg();
        deleteBuilder.where().eq("search_result_id", selectArg);

        return deleteBuilder;
    }

    /**
     * Placeholders are numbered in the order they are added: 0 is search_result_id and 1 is
     * entity_id. getCompanyLogData binds them in that order.
     */
    private PreparedQuery<CompanyLogData> getCompanyLogDataPreparedQuery() throws SQLException {
        QueryBuilder<CompanyLogData, String> companyLogDataQueryBuilder = mDatabaseHelper.getCompanyLogDataDao().queryBuilder();
        SelectArg selectArg1 =  new SelectArg();
        SelectArg selectArg2 =  new SelectArg();
        companyLogDataQueryBuilder.where().eq("search_result_id", selectArg1).and().eq("entity_id", selectArg2);
        return companyLogDataQueryBuilder.prepare();
    }

    /**
     * Same filter as the single-row lookup without the entity_id condition, so it returns every
     * log row for the result.
     */
    private PreparedQuery<CompanyLogData> getCompanyLogDatasPreparedQuery() throws SQLException {
        QueryBuilder<CompanyLogData, String> companyLogDataQueryBuilder = mDatabaseHelper.getCompanyLogDataDao().queryBuilder();
        SelectArg selectArg1 =  new SelectArg();
        companyLogDataQueryBuilder.where().eq("search_result_id", selectArg1);
        return companyLogDataQueryBuilder.prepare();
    }

    /**
     * Filters on core_search_id, placeholder 0.
     */
    private PreparedQuery<CoreSearchLogData> getCoreSearchLogDataForSerchResultPreparedQuery() throws SQLException {
        QueryBuilder<CoreSearchLogData, Long> coreSearchLogDataLongQueryBuilder = mDatabaseHelper.getCoreSearchLogDataDao().queryBuilder();
        SelectArg selectArg =  new SelectArg();
        coreSearchLogDataLongQueryBuilder.where().eq("core_search_id", selectArg);
        return coreSearchLogDataLongQueryBuilder.prepare();
    }

    /**
     * Uses the same where helper as the mapping query builder, so both filter on search_result_id
     * at index 0.
     */
    private DeleteBuilder<CoreSearchResultMapping, Long> getCoreSearchResultMappingDeleteBuilder() throws SQLException {
        DeleteBuilder<CoreSearchResultMapping, Long> searchResultMappingDeleteBuilder = mDatabaseHelper.getCoreSearchResultMappingDao().deleteBuilder();
        setMappingSelectArg(searchResultMappingDeleteBuilder);
        return searchResultMappingDeleteBuilder;
    }

    /**
     * Called once from the constructor. The returned builder is stored and joined into every
     * entity query.
     */
    private QueryBuilder<CoreSearchResultMapping, Long> getCoreSearchResultMappingQueryBuilder() throws SQLException {
        QueryBuilder<CoreSearchResultMapping, Long> coreSearchResultMappingQueryBuilder = mDatabaseHelper.getCoreSearchResultMappingDao().queryBuilder();
        setMappingSelectArg(coreSearchResultMappingQueryBuilder);
        return coreSearchResultMappingQueryBuilder;
    }

    /**
     * The field is still null when the constructor calls this, so the first call always fetches
     * the helper from CoreSearchDatabaseHelper.getHelper.
     */
    private CoreSearchDatabaseHelper getHelper(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = CoreSearchDatabaseHelper.getHelper(context);
        }
        return mDatabaseHelper;
    }

    /**
     * Looks up metadata by core_search_result_id. Both getMetaDataForSearchResult and the deletion
     * path use it.
     */
    private PreparedQuery<CoreSearchMetaData> getMetaDataForSerchResultPreparedQuery() throws SQLException {
        QueryBuilder<CoreSearchMetaData, Long> coreSearchMetaDataLongQueryBuilder = mDatabaseHelper.getCoreSearchMetaDataDao().queryBuilder();
        SelectArg selectArg =  new SelectArg();
        coreSearchMetaDataLongQueryBuilder.where().eq("core_search_result_id", selectArg);
        return coreSearchMetaDataLongQueryBuilder.prepare();
    }

    /**
     * Loads only the listed columns and caps the rows with LIMIT. Fields that are not selected
     * stay unpopulated on the returned companies.
     */
    private PreparedQuery<Company> getNCompanyPOIsForSearchResultPreparedQuery(long numberOfCompanies) throws SQLException {
        return getCompaniesQueryBuilder(false).limit(numberOfCompanies).selectColumns("id", "latitude", "longitude", "companyInfo", "streetName", "postcodeAndArea", "primaryTelephoneNumber", "rating", "company_url", "logoUrl").prepare();
    }

    /**
     * Same approach for persons: a column subset and a row cap.
     */
    private PreparedQuery<Person> getNPersonPOIsForSearchResultPreparedQuery(long numberOfPeople) throws SQLException {
        return getPersonsQueryBuilder(false).limit(numberOfPeople).selectColumns("id", "latitude", "longitude", "name", "streetName", "postcodeAndArea", "primaryTelephoneNumber").prepare();
    }

    /**
     * Same approach for places, including the geometry columns.
     */
    private PreparedQuery<Place> getNPlacePOIsForSearchResultPreparedQuery(long numberOfPlaces) throws SQLException {
        return getPlacesQueryBuilder(false).limit(numberOfPlaces).selectColumns("id", "latitude", "longitude", "label", "area", "postcode", "scale", "geometry_type", "geometry").prepare();
    }

    /**
     * The only placeholder is selvimex_id. setSelvimexIdArgumentForOfferAdDelete prepares the
     * statement and binds it.
     */
    private DeleteBuilder<OfferAd, Long> getOfferAdForSelvimexIdDeleteQuery() throws SQLException {
        DeleteBuilder<OfferAd, Long> deleteBuilder = mDatabaseHelper.getOfferAdDao().deleteBuilder();
        setSelvimexIdSelectArgForOfferAd(deleteBuilder);
        return deleteBuilder;
    }

    /**
     * Query counterpart of the offer ad delete, filtered on the same selvimex_id placeholder.
     */
    private PreparedQuery<OfferAd> getOfferAdsForSelvimexIdPreparedQuery() throws SQLException {
        QueryBuilder<OfferAd, Long> offerAdLongQueryBuilder = mDatabaseHelper.getOfferAdDao().queryBuilder();
        setSelvimexIdSelectArgForOfferAd(offerAdLongQueryBuilder);
        return offerAdLongQueryBuilder.prepare();
    }

    /**
     * Builds a squared planar distance: the latitude difference squared, plus the longitude
     * difference squared scaled by cos² of the user's latitude, so longitude degrees count for
     * less toward the poles. No square root is taken because ordering by the square gives the same
     * order. Example at latitude 60: cos 60° = 0.5, so the factor is 0.25. A row 1° east scores
     * 0.25 and a row 1° north scores 1, so the eastern row sorts first.
     */
    private static String getOrderByLocationSQL(Location userLocation) {
        double uLat = userLocation.getLatitude();
        double uLong = userLocation.getLongitude();
        return "((" + uLat + " - latitude) * (" + uLat + " - latitude)  + " +
                "(" + uLong + " - longitude) * (" + uLong + " - longitude) * " + Math.pow(Math.cos(Math.toRadians(uLat)), 2) + ")";
    }

    /**
     * Plain person query. Pass true to get a statement for countOf.
     */
    private PreparedQuery<Person> getPersonsForSearchResultPreparedQuery(boolean countOnly) throws SQLException {
        return getPersonsQueryBuilder(countOnly).prepare();
    }

    /**
     * Person version of the distance ordering. A new statement is built for each location.
     */
    private PreparedQuery<Person> getPersonsForSearchResultPreparedQueryByDistance(Location userLocation) throws SQLException {
        return getPersonsQueryBuilder(false).orderByRaw(getOrderByLocationSQL(userLocation)).prepare();
    }

    /**
     * Fresh person builder joined to the shared mapping builder, so index 0 is the search result
     * id.
     */
    private QueryBuilder<Person, String> getPersonsQueryBuilder(boolean countOnly) throws SQLException {
        QueryBuilder<Person, String> personDaoQueryBuilder = mDatabaseHelper.getPersonDao().queryBuilder();
        if (countOnly) {
            personDaoQueryBuilder.setCountOf(true);
        }
        return personDaoQueryBuilder.join(mCoreSearchResultMappingQueryBuilder);
    }

    /**
     * Filters phone numbers on selvimex_id, the id of the owning entity.
     */
    private DeleteBuilder<PhoneNumber, Long> getPhoneNumberForResultEntityDeleteQuery() throws SQLException {
        DeleteBuilder<PhoneNumber, Long> deleteBuilder = mDatabaseHelper.getPhoneNumberDao().deleteBuilder();
        setPhoneNumberSelectArg(deleteBuilder);
        return deleteBuilder;
    }

    /**
     * Plain place query. Pass true to get a statement for countOf.
     */
    private PreparedQuery<Place> getPlacesForSearchResultPreparedQuery(boolean countOnly) throws SQLException {
        return getPlacesQueryBuilder(countOnly).prepare();
    }

    /**
     * Place version of the distance ordering. A new statement is built for each location.
     */
    private PreparedQuery<Place> getPlacesForSearchResultPreparedQueryByDistance(Location userLocation) throws SQLException {
        return getPlacesQueryBuilder(false).orderByRaw(getOrderByLocationSQL(userLocation)).prepare();
    }

    /**
     * Fresh place builder joined to the shared mapping builder, so index 0 is the search result
     * id.
     */
    private QueryBuilder<Place, String> getPlacesQueryBuilder(boolean countOnly) throws SQLException {
        QueryBuilder<Place, String> placeQueryBuilder = mDatabaseHelper.getPlaceDao().queryBuilder();
        if (countOnly) {
            placeQueryBuilder.setCountOf(true);
        }
        return placeQueryBuilder.join(mCoreSearchResultMappingQueryBuilder);
    }

    /**
     * Builds a new distance query for this location and binds the search id at index 0. The
     * statement is returned to the caller and not stored in a field.
     */
    private PreparedQuery<Company> getPreparedQueryForCompanyQueryByDistance(long searchResultId, Location userLocation) throws SQLException {
        PreparedQuery<Company> companyPreparedQuery = getCompaniesForSearchResultPreparedQueryByDistance(userLocation);
        companyPreparedQuery.setArgumentHolderValue(0, searchResultId);

        return companyPreparedQuery;
    }

    /**
     * Placeholder 0 is company_id and placeholder 1 is core_search_result_id, in the order the
     * where clause adds them.
     */
    private DeleteBuilder<ProductAd, Long> getProductAdDeleteDeleteBuilder() throws SQLException {
        DeleteBuilder<ProductAd, Long> deleteBuilder = mDatabaseHelper.getProductAdDao().deleteBuilder();

        SelectArg selectArg1 =  new SelectArg();
        SelectArg selectArg2 =  new SelectArg();
        deleteBuilder.where().eq("company_id", selectArg1).and().eq("core_search_result_id", selectArg2);

        return deleteBuilder;
    }

    private PreparedQuery<ProductAd> getProductAdsForCompanyPreparedQuery() throws SQLException {
        QueryBuilder<ProductAd, Long> productAdLongQueryBuilder = mDatabaseHelper.getProductAdDao().queryBuilder();
        SelectArg selectArg1 =  new SelectArg();
        SelectArg selectArg2 =  new SelectArg();
        productAdLongQueryBuilder.where().eq("company_id", selectArg1).and().eq("core_search_result_id", selectArg2);
        return productAdLongQueryBuilder.prepare();
    }

    /**
     * Creates the instance on first use and counts every call, including ones that reuse it, so
     * each call needs exactly one close. The context is only used when the instance is created. A
     * static synchronized method locks the class object, the same lock close takes, so creation
     * and teardown cannot interleave. Example: two callers get the helper and the count is 2; the
     * first close leaves it open at 1, and the second close shuts the database helper at 0.
     */
    public static synchronized CoreSearchQueryHelper getQueryHelper(Context context) {
        if (mInstance == null) {
            mInstance = new CoreSearchQueryHelper(context);
        }

        usageCounter.incrementAndGet();
        CoreLog.debug(TAG, "getQueryHelper() usageCount: " + usageCounter);
        return mInstance;
    }

    /**
     * Same two-placeholder layout as the product ad delete: company_id at 0, core_search_result_id
     * at 1.
     */
    private DeleteBuilder<SearchAndCategoryAd, Long> getSearchAndCategoryAdDeleteBuilder() throws SQLException {
        DeleteBuilder<SearchAndCategoryAd, Long> deleteBuilder = mDatabaseHelper.getSearchAndCategoryAdDao().deleteBuilder();

        SelectArg selectArg1 =  new SelectArg();
        SelectArg selectArg2 =  new SelectArg();
        deleteBuilder.where().eq("company_id", selectArg1).and().eq("core_search_result_id", selectArg2);

        return deleteBuilder;
    }

    /**
     * Prepares the delete once, then binds the company id at 0 and the result id at 1, matching
     * the placeholder order of the builder.
     */
    private void setArguentForProductAdDelete(String companyId, long coreSearchResultId) throws SQLException {
        if (mProductAdDeleteQuery == null) {
            mProductAdDeleteQuery = getProductAdDeleteDeleteBuilder().prepare();
        }

        mProductAdDeleteQuery.setArgumentHolderValue(0, companyId);
        mProductAdDeleteQuery.setArgumentHolderValue(1, coreSearchResultId);
    }

    /**
     * Same lazy preparation and binding order as the product ad delete.
     */
    private void setArguentForSearchAndCategoryAdDelete(String companyId, long coreSearchResultId) throws SQLException {
        if (mSearchAndCategoryAdDeleteQueryDeleteQuery == null) {
            mSearchAndCategoryAdDeleteQueryDeleteQuery = getSearchAndCategoryAdDeleteBuilder().prepare();
        }

        mSearchAndCategoryAdDeleteQueryDeleteQuery.setArgumentHolderValue(0, companyId);
        mSearchAndCategoryAdDeleteQueryDeleteQuery.setArgumentHolderValue(1, coreSearchResultId);
    }

    /**
     * The cached product ad lookup is bound with the company id at 0 and the search result id at
     * 1.
     */
    private void setArgumentsForCompanyProductAdQuery(String companyId, long coreSearchResultId) throws SQLException {
        if (mProductAdsForCompanyQuery == null) {
            mProductAdsForCompanyQuery = getProductAdsForCompanyPreparedQuery();
        }
        mProductAdsForCompanyQuery.setArgumentHolderValue(0, companyId);
        mProductAdsForCompanyQuery.setArgumentHolderValue(1, coreSearchResultId);
    }

    /**
     * Same as the product ad lookup, applied to search/category ads.
     */
    private void setArgumentsForCompanySearchAndCategoryAdQuery(String companyId, long coreSearchResultId) throws SQLException {
        if (mSearchAndCategoryAdForCompanyQuery == null) {
            mSearchAndCategoryAdForCompanyQuery = getSearchAndCategoryAdForCompanyPreparedQuery();
        }
        mSearchAndCategoryAdForCompanyQuery.setArgumentHolderValue(0, companyId);
        mSearchAndCategoryAdForCompanyQuery.setArgumentHolderValue(1, coreSearchResultId);
    }

    /**
     * Lazily prepares the offer ad delete and binds the id to the selvimex_id placeholder.
     */
    private void setSelvimexIdArgumentForOfferAdDelete(String selvimexId) throws SQLException {
        if (mOfferAdForSelvimexIdDeleteQuery == null) {
            mOfferAdForSelvimexIdDeleteQuery = getOfferAdForSelvimexIdDeleteQuery().prepare();
        }

        mOfferAdForSelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
    }

    /**
     * Binds the entity id to the selvimex_id placeholder. It is called for persons and places as
     * well as companies.
     */
    private void setSelvimexIdArgumentForPhoneNumberDelete(String companyId) throws SQLException {
        if (mPhoneNumberForResultEntityDeleteQuery == null) {
            mPhoneNumberForResultEntityDeleteQuery = getPhoneNumberForResultEntityDeleteQuery().prepare();
        }

        mPhoneNumberForResultEntityDeleteQuery.setArgumentHolderValue(0, companyId);
    }

    /**
     * Lazily prepares the offer ad query and binds its single selvimex_id placeholder.
     */
    private void setSelvimexIdForOfferAdQuery(String selvimexId) throws SQLException {
        if (mOfferAdForSelvimexIdQuery == null) {
            mOfferAdForSelvimexIdQuery = getOfferAdsForSelvimexIdPreparedQuery();
        }

        mOfferAdForSelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
    }

    /**
     * Adds one where clause with an empty SelectArg. The value is supplied later through
     * setArgumentHolderValue(0, …) on the prepared statement, which lets the statement be reused.
     */
    private void setSelvimexIdSelectArgForOfferAd(StatementBuilder<OfferAd, Long> statementBuilder) throws SQLException {
        SelectArg selectArg =  new SelectArg();
        statementBuilder.where().eq("selvimex_id", selectArg);
    }

    /**
     * Shared by the mapping query builder and the mapping delete builder, so both filter on
     * search_result_id.
     */
    private void setMappingSelectArg(StatementBuilder<CoreSearchResultMapping, Long> statementBuilder) throws SQLException {
        SelectArg selectArg =  new SelectArg();
        statementBuilder.where().eq("search_result_id", selectArg);
    }

    /**
     * Gives the phone number delete its single selvimex_id placeholder.
     */
    private void setPhoneNumberSelectArg(StatementBuilder<PhoneNumber, Long> statementBuilder) throws SQLException {
        SelectArg selectArg =  new SelectArg();
        statementBuilder.where().eq("selvimex_id", selectArg);
    }

    /**
     * Lazily prepares the company log data delete and binds the result id at index 0.
     */
    private void setResultIdArgumentForCompanyLogDataDelete(long resultId) throws SQLException {
        if (mCompanyLogDataDeleteQuery == null) {
            mCompanyLogDataDeleteQuery = getCompanyLogDataDeleteBuilder().prepare();
        }

        mCompanyLogDataDeleteQuery.setArgumentHolderValue(0, resultId);
    }

    /**
     * Lazily prepares the mapping delete and binds the result id at index 0.
     */
    private void setResultIdArgumentForCoreSearchResultMappingDelete(long resultId) throws SQLException {
        if (mCoreSearchResultDeleteQuery == null) {
            mCoreSearchResultDeleteQuery = getCoreSearchResultMappingDeleteBuilder().prepare();
        }

        mCoreSearchResultDeleteQuery.setArgumentHolderValue(0, resultId);
    }

    /**
     * The count statement is prepared once with countOnly set and then only rebound.
     */
    private void setSearchResultIdArgumentForCompanyCountQuery(long searchId) throws SQLException {
        if (mCountOfCompaniesForSearchResultQuery == null) {
            mCountOfCompaniesForSearchResultQuery = getCompaniesForSearchResultPreparedQuery(true);
        }

        mCountOfCompaniesForSearchResultQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * This is prepared anew on each call, because the limit is baked into the LIMIT text, so each
     * call gets its own limit.
     */
    private void setSearchResultIdArgumentForCompanyPOIsQuery(long searchId, int limit) throws SQLException {
        mCompanyPOIDetailModelsPreparedQuery = getNCompanyPOIsForSearchResultPreparedQuery(limit);

        mCompanyPOIDetailModelsPreparedQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * Unsorted company list statement. It is used for listing, for getCompanyPreparedQuery and by
     * deleteCompanies.
     */
    private void setSearchResultIdArgumentForCompanyQuery(long searchId) throws SQLException {
        if (mCompaniesForSearchResultQuery == null) {
            mCompaniesForSearchResultQuery = getCompaniesForSearchResultPreparedQuery(false);
        }

        mCompaniesForSearchResultQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * Prepared through the sort-type overload, which orders by companyInfo ascending.
     */
    private void setSearchResultIdArgumentForCompanyQueryByAlphabet(long searchId) throws SQLException {
        if (mCompaniesForSearchResultQueryByAlphabet == null) {
            mCompaniesForSearchResultQueryByAlphabet = getCompaniesForSearchResultPreparedQuery(SearchSortTypes.SortType.ALPHABETICALLY);
        }
        mCompaniesForSearchResultQueryByAlphabet.setArgumentHolderValue(0, searchId);
    }

    /**
     * Prepared through the sort-type overload, which orders by rating descending, highest first.
     */
    private void setSearchResultIdArgumentForCompanyQueryByRating(long searchId) throws SQLException {
        if (mCompaniesForSearchResultQueryByRating == null) {
            mCompaniesForSearchResultQueryByRating = getCompaniesForSearchResultPreparedQuery(SearchSortTypes.SortType.RATING);
        }
        mCompaniesForSearchResultQueryByRating.setArgumentHolderValue(0, searchId);
    }

    /**
     * Lazily prepares the person COUNT statement and binds the search id.
     */
    private void setSearchResultIdArgumentForPersonCountQuery(long searchId) throws SQLException {
        if (mCountOfPersonsForSearchResultQuery == null) {
            mCountOfPersonsForSearchResultQuery = getPersonsForSearchResultPreparedQuery(true);
        }

        mCountOfPersonsForSearchResultQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * This is prepared anew on each call, because the limit is baked into the LIMIT text, so each
     * call gets its own limit.
     */
    private void setSearchResultIdArgumentForPersonPOIsQuery(long searchId, int limit) throws SQLException {
        mPersonPOIDetailModelsPreparedQuery = getNPersonPOIsForSearchResultPreparedQuery(limit);

        mPersonPOIDetailModelsPreparedQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * Unsorted person list statement, shared by listing, getPersonPreparedQuery and deletePersons.
     */
    private void setSearchResultIdArgumentForPersonQuery(long searchId) throws SQLException {
        if (mPersonsForSearchResultQuery == null) {
            mPersonsForSearchResultQuery = getPersonsForSearchResultPreparedQuery(false);
        }

        mPersonsForSearchResultQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * Prepared through the sort-type overload, which orders by name ascending.
     */
    private void setSearchResultIdArgumentForPersonQueryByAlphabet(long searchId) throws SQLException {
        if (mPersonsForSearchResultQueryByAlphabet == null) {
            mPersonsForSearchResultQueryByAlphabet = getPersonsForSearchResultPreparedQuery(SearchSortTypes.SortType.ALPHABETICALLY);
        }
        mPersonsForSearchResultQueryByAlphabet.setArgumentHolderValue(0, searchId);

    }
    /**
     * Returns a new distance-ordered person statement with the search id bound. Nothing is cached.
     */
    private PreparedQuery<Person> setSearchResultIdArgumentForPersonQueryByDistance(long searchResultId, Location userLoc) throws SQLException {
        PreparedQuery<Person> personpq = getPersonsForSearchResultPreparedQueryByDistance(userLoc);
        personpq.setArgumentHolderValue(0, searchResultId);

        return personpq;
    }

    /**
     * Lazily prepares the place COUNT statement and binds the search id.
     */
    private void setSearchResultIdArgumentForPlaceCountQuery(long searchId) throws SQLException {
        if (mCountOfPlacesForSearchResultQuery == null) {
            mCountOfPlacesForSearchResultQuery = getPlacesForSearchResultPreparedQuery(true);
        }

        mCountOfPlacesForSearchResultQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * This is prepared anew on each call, because the limit is baked into the LIMIT text, so each
     * call gets its own limit.
     */
    private void setSearchResultIdArgumentForPlacePOIsQuery(long searchId, int limit) throws SQLException {
        mPlacePOIDetailModelsPreparedQuery = getNPlacePOIsForSearchResultPreparedQuery(limit);

        mPlacePOIDetailModelsPreparedQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * Unsorted place list statement, shared by listing, getPlacePreparedQuery and deletePlaces.
     */
    private void setSearchResultIdArgumentForPlaceQuery(long searchId) throws SQLException {
        if (mPlacesForSearchResultQuery == null) {
            mPlacesForSearchResultQuery = getPlacesForSearchResultPreparedQuery(false);
        }

        mPlacesForSearchResultQuery.setArgumentHolderValue(0, searchId);
    }

    /**
     * Returns a new distance-ordered place statement with the search id bound. Nothing is cached.
     */
    private PreparedQuery<Place> setSearchResultIdArgumentForPlaceQueryByDistance(long searchResultId, Location userLoc) throws SQLException {
        PreparedQuery<Place> placepq = getPlacesForSearchResultPreparedQueryByDistance(userLoc);
        placepq.setArgumentHolderValue(0, searchResultId);

        return placepq;
    }

    /**
     * Prepared through the sort-type overload, which orders by label ascending.
     */
    private void setSearchResultIdArgumentForPlaceQueryByAlphabet(long searchId) throws SQLException {
        if (mPlacesForSearchResultQueryByAlphabet == null) {
            mPlacesForSearchResultQueryByAlphabet = getPlacesForSearchResultPreparedQuery(SearchSortTypes.SortType.ALPHABETICALLY);
        }
        mPlacesForSearchResultQueryByAlphabet.setArgumentHolderValue(0, searchId);
    }

    /**
     * Decrements the count under the class lock. Only the close that brings it to zero closes the
     * database helper and drops the instance, so other holders keep a working helper until they
     * have all closed. After that, the statements cached on this object belong to a closed helper,
     * so a caller needs a new instance from getQueryHelper.
     */
    public void close() {
        synchronized (CoreSearchQueryHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                mDatabaseHelper.close();
                mInstance = null;
            }
        }
    }

    public void deleteAllResultsExceptLast() throws SQLException {
        CoreLog.debug(TAG, "Deleting all results from DB except last");
        // Iterates the whole result table in the order the DAO returns rows, with no ORDER BY.
        CloseableIterator<CoreSearchResult> iterator = mDatabaseHelper.getCoreSearchResultDao().iterator();

        while (iterator.hasNext()) {
            CoreSearchResult result = iterator.next();

            // Delete everything except last result
            if (iterator.hasNext()) {
                deleteResultRecursively(result);
            }
        }
    }

    /**
     * Prepared lazily with core_search_id as its only placeholder. deleteResultRecursively also
     * calls it when tearing down a result.
     */
    public void deleteBannerAdsForSearchResultId(long searchResultId) throws SQLException {
        if(mBannerAdsForSearchResultDeleteQuery == null) {
            DeleteBuilder<CoreSearchBannerAd, Long> coreSearchResultDeleteBuilder = mDatabaseHelper.getCoreSearchBannerAdDao().deleteBuilder();
            SelectArg coreSearchResultArg = new SelectArg();
            coreSearchResultDeleteBuilder.where().eq("core_search_id", coreSearchResultArg);

            mBannerAdsForSearchResultDeleteQuery = coreSearchResultDeleteBuilder.prepare();
        }
        mBannerAdsForSearchResultDeleteQuery.setArgumentHolderValue(0, searchResultId);
        mDatabaseHelper.getCoreSearchBannerAdDao().delete(mBannerAdsForSearchResultDeleteQuery);
    }

    /**
     * Shares the core_search_id filter with the banner delete but caches its own query statement.
     * It returns every banner row for the result, or an empty list.
     */
    public List<CoreSearchBannerAd> getBannerAdsForSearchResultId(long searchResultId) throws SQLException {
        if(mBannerAdsForSearchResultQuery == null) {
            QueryBuilder<CoreSearchBannerAd, Long> coreSearchResultLongQueryBuilder = mDatabaseHelper.getCoreSearchBannerAdDao().queryBuilder();
            SelectArg coreSearchResultArg = new SelectArg();
            coreSearchResultLongQueryBuilder.where().eq("core_search_id", coreSearchResultArg);

            mBannerAdsForSearchResultQuery = coreSearchResultLongQueryBuilder.prepare();
        }

        mBannerAdsForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
        return mDatabaseHelper.getCoreSearchBannerAdDao().query(mBannerAdsForSearchResultQuery);
    }

    /**
     * Rebinds the cached unsorted company query and runs it. The list has no ORDER BY.
     */
    public List<Company> getCompaniesForSearchResultId(long searchId) throws SQLException {
        setSearchResultIdArgumentForCompanyQuery(searchId);
        return mDatabaseHelper.getCompanyDao().query(mCompaniesForSearchResultQuery);
    }

    /**
     * Returns the cached statement itself after binding the id. The caller runs it, and a later
     * call with another id rebinds the same object.
     */
    public PreparedQuery<Company> getCompanyByAlphabetPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQueryByAlphabet(searchResultId);
        return mCompaniesForSearchResultQueryByAlphabet;
    }

    /**
     * Unlike the alphabet and rating variants, this returns a new statement on every call because
     * the location is written into the SQL.
     */
    public PreparedQuery<Company> getCompanyByDistancePreparedQuery(long searchResultId, Location userLoc) throws SQLException {
        return getPreparedQueryForCompanyQueryByDistance(searchResultId, userLoc);
    }

    /**
     * Returns the cached rating-sorted statement after binding the id, with the same sharing as
     * the alphabet variant.
     */
    public PreparedQuery<Company> getCompanyByRatingPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQueryByRating(searchResultId);
        return mCompaniesForSearchResultQueryByRating;
    }

    /**
     * Binds search_result_id at 0 and entity_id at 1, then returns the first matching row, or null
     * when none exists.
     */
    public CompanyLogData getCompanyLogData(long searchResultId, String companyId) throws SQLException {
        if(mCompanyLogDataQuery == null) {
            mCompanyLogDataQuery = getCompanyLogDataPreparedQuery();
        }

        mCompanyLogDataQuery.setArgumentHolderValue(0, searchResultId);
        mCompanyLogDataQuery.setArgumentHolderValue(1, companyId);
        return mDatabaseHelper.getCompanyLogDataDao().queryForFirst(mCompanyLogDataQuery);
    }

    /**
     * Returns every company log row stored for the result, or an empty list.
     */
    public List<CompanyLogData> getCompanyLogDatas(long searchResultId) throws SQLException {
        if(mCompanyLogDatasQuery == null) {
            mCompanyLogDatasQuery = getCompanyLogDatasPreparedQuery();
        }

        mCompanyLogDatasQuery.setArgumentHolderValue(0, searchResultId);
        return mDatabaseHelper.getCompanyLogDataDao().query(mCompanyLogDatasQuery);
    }

    /**
     * Hands out the cached unsorted statement that deleteCompanies also iterates, rebound to the
     * given id.
     */
    public PreparedQuery<Company> getCompanyPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQuery(searchResultId);
        return mCompaniesForSearchResultQuery;
    }

    /**
     * Looks the row up by core_search_id and returns null when nothing matches.
     */
    public CoreSearchLogData getCoreSearchLogDataFromSearchId(long searchDataId) throws SQLException {
        if(mCoreSearchLogDataForSearchResultQuery == null) {
            mCoreSearchLogDataForSearchResultQuery = getCoreSearchLogDataForSerchResultPreparedQuery();
        }
        mCoreSearchLogDataForSearchResultQuery.setArgumentHolderValue(0, searchDataId);
        return mDatabaseHelper.getCoreSearchLogDataDao().queryForFirst(mCoreSearchLogDataForSearchResultQuery);

    }

    /**
     * Returns the first metadata row for the result, or null. deleteResultRecursively relies on
     * the null case to skip its delete.
     */
    public CoreSearchMetaData getMetaDataForSearchResult(long searchId) throws SQLException {
        if(mMetaDataForSearchResultQuery == null) {
            mMetaDataForSearchResultQuery = getMetaDataForSerchResultPreparedQuery();
        }
        mMetaDataForSearchResultQuery.setArgumentHolderValue(0, searchId);
        return mDatabaseHelper.getCoreSearchMetaDataDao().queryForFirst(mMetaDataForSearchResultQuery);
    }

    /**
     * numberOfCompanies becomes the SQL LIMIT, and a new column-subset statement is prepared on
     * every call.
     */
    public List<Company> getNCompanyPOIsForSearchResultId(long searchId, int numberOfCompanies) throws SQLException {
        setSearchResultIdArgumentForCompanyPOIsQuery(searchId, numberOfCompanies);
        return mDatabaseHelper.getCompanyDao().query(mCompanyPOIDetailModelsPreparedQuery);
    }

    /**
     * Same as the company POI method: the limit is written into a new person statement on every
     * call.
     */
    public List<Person> getNPersonPOIsForSearchResultId(long searchId, int numberOfPeople) throws SQLException {
        setSearchResultIdArgumentForPersonPOIsQuery(searchId, numberOfPeople);
        return mDatabaseHelper.getPersonDao().query(mPersonPOIDetailModelsPreparedQuery);
    }

    /**
     * Same as the company POI method: the limit is written into a new place statement on every
     * call.
     */
    public List<Place> getNPlacesPOIsForSearchResultId(long searchId, int numberOfPlaces) throws SQLException {
        setSearchResultIdArgumentForPlacePOIsQuery(searchId, numberOfPlaces);
        return mDatabaseHelper.getPlaceDao().query(mPlacePOIDetailModelsPreparedQuery);
    }

    /**
     * countOf needs a statement built with setCountOf(true), which is why separate count
     * statements are cached next to the list ones.
     */
    public long getNumberOfFetchedCompanies(long searchId) throws SQLException {
        setSearchResultIdArgumentForCompanyCountQuery(searchId);
        return mDatabaseHelper.getCompanyDao().countOf(mCountOfCompaniesForSearchResultQuery);
    }

    /**
     * Counts persons joined to the result through the cached COUNT statement.
     */
    public long getNumberOfFetchedPersons(long searchId) throws SQLException {
        setSearchResultIdArgumentForPersonCountQuery(searchId);
        return mDatabaseHelper.getPersonDao().countOf(mCountOfPersonsForSearchResultQuery);
    }

    /**
     * Counts places joined to the result through the cached COUNT statement.
     */
    public long getNumberOfFetchedPlaces(long searchId) throws SQLException {
        setSearchResultIdArgumentForPlaceCountQuery(searchId);
        return mDatabaseHelper.getPlaceDao().countOf(mCountOfPlacesForSearchResultQuery);
    }

    /**
     * Returns every offer ad whose selvimex_id matches, or an empty list. Offer ads are not scoped
     * to a search result.
     */
    public List<OfferAd> getOfferAdsBySelvimexID(String selvimexId) throws SQLException {
        setSelvimexIdForOfferAdQuery(selvimexId);
        return mDatabaseHelper.getOfferAdDao().query(mOfferAdForSelvimexIdQuery);
    }

    /**
     * Returns the cached name-sorted statement after binding the id.
     */
    public PreparedQuery<Person> getPersonByAlphabetPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonQueryByAlphabet(searchResultId);
        return mPersonsForSearchResultQueryByAlphabet;
    }

    /**
     * Returns a new distance-ordered statement. Nothing is stored.
     */
    public PreparedQuery<Person> getPersonByDistancePreparedQuery(long searchResultId, Location userLoc) throws SQLException {
        return setSearchResultIdArgumentForPersonQueryByDistance(searchResultId, userLoc);
    }

    /**
     * Returns the cached unsorted person statement, rebound to the given id.
     */
    public PreparedQuery<Person> getPersonPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonQuery(searchResultId);
        return mPersonsForSearchResultQuery;
    }

    /**
     * Runs the cached unsorted person query for the given result.
     */
    public List<Person> getPersonsForSearchResultId(long searchId) throws SQLException {
        setSearchResultIdArgumentForPersonQuery(searchId);
        return mDatabaseHelper.getPersonDao().query(mPersonsForSearchResultQuery);
    }

    /**
     * Returns the cached label-sorted statement after binding the id.
     */
    public PreparedQuery<Place> getPlaceByAlphabetPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQueryByAlphabet(searchResultId);
        return mPlacesForSearchResultQueryByAlphabet;
    }

    /**
     * Returns a new distance-ordered statement. Nothing is stored.
     */
    public PreparedQuery<Place> getPlaceByDistancePreparedQuery(long searchResultId, Location userloc) throws SQLException {
        return setSearchResultIdArgumentForPlaceQueryByDistance(searchResultId, userloc);
    }

    /**
     * Returns the cached unsorted place statement, rebound to the given id.
     */
    public PreparedQuery<Place> getPlacePreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQuery(searchResultId);
        return mPlacesForSearchResultQuery;
    }

    /**
     * Runs the cached unsorted place query for the given result.
     */
    public List<Place> getPlacesForSearchResultId(long searchId) throws SQLException {
        setSearchResultIdArgumentForPlaceQuery(searchId);
        return mDatabaseHelper.getPlaceDao().query(mPlacesForSearchResultQuery);
    }

    /**
     * Delegates with company.getId(). MissingAPIPropertyException is thrown when no ad is stored
     * for that company and result.
     */
    public ProductAd getProductAdForCompany(Company company, long coreSearchResultId) throws MissingAPIPropertyException, SQLException {
        return getProductAdForCompany(company.getId(), coreSearchResultId);
    }

    /**
     * Returns the cached product ad lookup, bound to this company and result.
     */
    public PreparedQuery<ProductAd> getProductAdForCompanyPreparedQuery(String companyId, long coreSearchResultId) throws SQLException {
        setArgumentsForCompanyProductAdQuery(companyId, coreSearchResultId);
        return mProductAdsForCompanyQuery;
    }

    /**
     * Delegates with company.getId(). MissingAPIPropertyException is thrown when no ad is stored
     * for that company and result.
     */
    public SearchAndCategoryAd getSearchAndCategoryAdForCompany(Company company, long coreSearchResultId) throws MissingAPIPropertyException, SQLException {
        return getSearchAndCategoryAdForCompany(company.getId(), coreSearchResultId);
    }

    /**
     * Returns the cached search/category ad lookup, bound to this company and result.
     */
    public PreparedQuery<SearchAndCategoryAd> getSearchAndCategoryAdForCompanyPreparedQuery(String companyId, long coreSearchResultId) throws SQLException {
        setArgumentsForCompanySearchAndCategoryAdQuery(companyId, coreSearchResultId);

        return mSearchAndCategoryAdForCompanyQuery;
    }

    /**
     * Lazily prepares a query on the CoreSearchU2 DAO filtered by core_search_id. It returns all
     * matching rows, or an empty list.
     */
    public List<CoreSearchU2> getSpamDataForSearchResultId(long searchDataId) throws SQLException {
        if(mSpamDataForSearchResultQuery == null) {
            QueryBuilder<CoreSearchU2,Long> spamQueryBuilder = mDatabaseHelper.getCoreSearchU2AdDao().queryBuilder();
            SelectArg coreSearchIdArg = new SelectArg();
            spamQueryBuilder.where().eq("core_search_id",coreSearchIdArg);
            mSpamDataForSearchResultQuery = spamQueryBuilder.prepare();
        }

        mSpamDataForSearchResultQuery.setArgumentHolderValue(0,searchDataId);
        return mDatabaseHelper.getCoreSearchU2AdDao().query(mSpamDataForSearchResultQuery);
    }

    public void deleteProductAdsForSearchResultId(long searchDataId) {
    }

    /**
     * Specify how the companies should be sorted
     */
    private PreparedQuery<Company> getCompaniesForSearchResultPreparedQuery(SearchSortTypes.SortType entrySortOrder) throws SQLException {
        QueryBuilder<Company, String> companyQueryBuilder = getCompaniesQueryBuilder(false);

        // ALPHABETICALLY orders by companyInfo ascending and RATING by rating descending.
        // PROXIMITY is rejected because distance needs a location and has its own builder. Any
        // other value leaves the rows unordered.
        switch (entrySortOrder) {
            case ALPHABETICALLY:
                companyQueryBuilder.orderBy("companyInfo", true);
                break;
            case RATING:
                companyQueryBuilder.orderBy("rating", false);
                break;
            case PROXIMITY:
                throw new IllegalStateException("Can not call getCompaniesForSearchResultPreparedQuery() with PROXIMITY sort order. Use getCompaniesForSearchResultPreparedQueryByDistance() instead.");
            default:
                break;
        }
        return companyQueryBuilder.prepare();
    }

    private PreparedQuery<Person> getPersonsForSearchResultPreparedQuery(SearchSortTypes.SortType entrySortOrder) throws SQLException {
        QueryBuilder<Person, String> personQueryBuilder = getPersonsQueryBuilder(false);

        // Persons can only be ordered alphabetically by name. RATING and PROXIMITY throw
        // IllegalStateException, and any other value leaves the rows unordered.
        switch (entrySortOrder) {
            case ALPHABETICALLY:
                personQueryBuilder.orderBy("name", true);
                break;
            case RATING:
                throw new IllegalStateException("Can't sort people by rating.");
            case PROXIMITY:
                throw new IllegalStateException("Can not call getPersonsForSearchResultPreparedQuery() with PROXIMITY sort order. Use getPersonsForSearchResultPreparedQueryByDistance() instead.");
            default:
                break;
        }
        return personQueryBuilder.prepare();
    }

    private PreparedQuery<Place> getPlacesForSearchResultPreparedQuery(SearchSortTypes.SortType entrySortOrder) throws SQLException {
        QueryBuilder<Place, String> placeQueryBuilder = getPlacesQueryBuilder(false);

        // Places are ordered alphabetically by label. RATING and PROXIMITY throw
        // IllegalStateException, and any other value leaves the rows unordered.
        switch (entrySortOrder) {
            case ALPHABETICALLY:
                placeQueryBuilder.orderBy("label", true);
                break;
            case RATING:
                throw new IllegalStateException("Can't sort places by rating.");
            case PROXIMITY:
                throw new IllegalStateException("Can not call getPlacesForSearchResultPreparedQuery() with PROXIMITY sort order. Use getPlacesForSearchResultPreparedQueryByDistance() instead.");
            default:
                break;
        }
        return placeQueryBuilder.prepare();
    }

    /**
     * queryForFirst returns null when nothing matches, and that case becomes
     * MissingAPIPropertyException, so callers handle a missing ad through the exception. If
     * several rows match, only the first is returned.
     */
    public ProductAd getProductAdForCompany(String companyId, long coreSearchResultId) throws MissingAPIPropertyException, SQLException {
        PreparedQuery<ProductAd> preparedQuery = getProductAdForCompanyPreparedQuery(companyId, coreSearchResultId);
        ProductAd productAd = mDatabaseHelper.getProductAdDao().queryForFirst(preparedQuery);
        if (productAd == null) {
            throw new MissingAPIPropertyException("No product ad for company");
        }
        return productAd;
    }

    /**
     * Same contract as getProductAdForCompany: a missing row becomes MissingAPIPropertyException,
     * and only the first of several matches is returned.
     */
    public SearchAndCategoryAd getSearchAndCategoryAdForCompany(String companyId, long coreSearchResultId) throws MissingAPIPropertyException, SQLException {
        PreparedQuery<SearchAndCategoryAd> preparedQuery = getSearchAndCategoryAdForCompanyPreparedQuery(companyId, coreSearchResultId);
        SearchAndCategoryAd searchCategoryAd = mDatabaseHelper.getSearchAndCategoryAdDao().queryForFirst(preparedQuery);
        if (searchCategoryAd == null) {
            throw new MissingAPIPropertyException("No search/category ad for company");
        }
        return searchCategoryAd;
    }

    /**
     * Placeholder 0 is company_id and placeholder 1 is core_search_result_id.
     * setArgumentsForCompanySearchAndCategoryAdQuery binds them in that order.
     */
    private PreparedQuery<SearchAndCategoryAd> getSearchAndCategoryAdForCompanyPreparedQuery() throws SQLException {
        QueryBuilder<SearchAndCategoryAd, Long> searchAndCategoryAdLongQueryBuilder = mDatabaseHelper.getSearchAndCategoryAdDao().queryBuilder();
        SelectArg selectArg1 =  new SelectArg();
        SelectArg selectArg2 =  new SelectArg();
        searchAndCategoryAdLongQueryBuilder.where().eq("company_id", selectArg1).and().eq("core_search_result_id", selectArg2);
        return searchAndCategoryAdLongQueryBuilder.prepare();
    }


}
