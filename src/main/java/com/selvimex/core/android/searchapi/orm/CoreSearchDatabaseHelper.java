/*
 * Manages one shared ORMLite SQLite database that holds search results, listings and ads, and
 * counts how many callers are using it. Callers get the instance from getHelper, which creates it
 * on first use and raises a shared counter. Each getHelper must be matched by one close, and the
 * database is closed and the instance discarded only when the counter falls back to zero. While
 * the instance is open, the typed getters fetch one DAO per entity on first use and cache it.
 * onCreate builds every table, onUpgrade drops them all and rebuilds them, and deleteAllTables
 * empties the database by dropping and recreating each table in turn.
 */
package com.selvimex.core.android.searchapi.orm;

import com.selvimex.core.android.util.log.CoreLog;

import app.resources.MiscResources;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.Address;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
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
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each entity class appears in several places that must stay in step: a DAO field and getter, the
 * nulling in close, and the table lists in onCreate, onUpgrade and deleteAllTables. If an entity
 * is listed in onCreate but not in onUpgrade, its table survives the drops, and the following
 * createTable fails because that table already exists.
 */
public class CoreSearchDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "CORE_XI_DATABASE_HELPER";
    private static final String DATABASE_NAME = "core_search.db";
    /**
     * When this value is raised, the open helper calls onUpgrade on any device holding an older
     * file, and onUpgrade discards every stored row; the number itself is only compared with the
     * stored version.
     */
    private static final int DATABASE_VERSION = 33;

    /**
     * Number of getHelper calls not yet matched by close, shared by all instances. getHelper and
     * close change it under the class lock, while assertUsageCounterIsZero reads it without taking
     * the lock.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Null before the first getHelper and again after the last matching close, so the next
     * getHelper builds a fresh helper.
     */
    private static CoreSearchDatabaseHelper mInstance = null;

    /**
     * DAO caches, each filled on first use by its getter and reset to null when the last user
     * closes the helper, so a recreated instance fetches them again.
     */
    private Dao<CoreSearchResult, Long> mCoreSearchResult = null;
    private Dao<CoreSearchMetaData, Long> mCoreSearchMetaData = null;
    private Dao<CoreSearchResultMapping, Long> mCoreSearchResultMapping = null;
    /**
     * Typed as AndroidBaseDaoImpl rather than Dao because the loader factories need its
     * getSQLCursorLoader to build cursor loaders.
     */
    private com.selvimex.core.android.orm.AndroidBaseDaoImpl<CompanySplatter, String> mCompanySplatterDao = null;
    private com.selvimex.core.android.orm.AndroidBaseDaoImpl<Company, String> mCompanyDao = null;
    private com.selvimex.core.android.orm.AndroidBaseDaoImpl<Person, String> mPersonDao = null;
    private com.selvimex.core.android.orm.AndroidBaseDaoImpl<Place, String> mPlaceDao = null;
    private Dao<PhoneNumber, Long> mPhoneNumberDao = null;
    private Dao<Logo, Long> mLogoDao = null;
    private Dao<Address, Long> mAddressDao = null;
    private Dao<SearchAndCategoryAd, Long> mSearchAndCategoryAdDao = null;
    private Dao<ProductAd, Long> mProductAdDao = null;
    private Dao<OfferAd, Long> mOfferAdDao = null;
    private Dao<CoreSearchBannerAd, Long> mCoreSearchBannerAdDao = null;
    private Dao<CoreSearchLogData, Long> mCoreSearchLogDataDao = null;
    private Dao<CompanyLogData, String> mCompanyLogDataDao = null;
    private Dao<Foodie, Long> mFoodieDao = null;
    private Dao<CoreSearchU2, Long> mCoreSearchU2AdDao = null;

    private CoreSearchDatabaseHelper(Context context) {
        // The last argument is the resource ORMLite reads its table configuration from.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, MiscResources.ormlite_config);
    }

    /**
     * Throws IllegalStateException while any getHelper call is still unmatched; for example, after
     * two getHelper calls and one close the counter is 1 and this throws.
     */
    public static void assertUsageCounterIsZero() {
        if (usageCounter.intValue() != 0) {
            throw new IllegalStateException("CoreSearchDatabaseHelper usage counter was not zero. This could mean there is a leak, ie. close() was not called same number of times as getHelper()");
        }
    }

    public static synchronized CoreSearchDatabaseHelper getHelper(Context context) {
        if (mInstance == null) {
            // Keeps the application context rather than the caller's, so the shared helper does
            // not hold on to a short-lived component such as an activity.
            mInstance = new CoreSearchDatabaseHelper(context.getApplicationContext());
        }

        // Incremented on every call, including the one that creates the instance, so that caller
        // also owes one close.
        usageCounter.incrementAndGet();
        CoreLog.debug(TAG, "getHelper() usageCount: " + usageCounter);

        return mInstance;
    }

    @Override
    public void close() {
        // Locks on the class object, which is the same lock the static synchronized getHelper
        // takes, so a close that reaches zero cannot interleave with a getHelper that is handing
        // out the instance.
        synchronized (CoreSearchDatabaseHelper.class) {

            int usageCount = usageCounter.decrementAndGet();
            // Example: two getHelper calls followed by two closes take the counter 2, then 1, then
            // 0; only the second close shuts the database and clears the cached DAOs.
            if (usageCount == 0) {
                super.close();
                mCoreSearchResult = null;
                mCoreSearchResultMapping = null;
                mCoreSearchMetaData = null;
                mPlaceDao = null;
                mCompanySplatterDao = null;
                mCompanyDao = null;
                mPersonDao = null;
                mPhoneNumberDao = null;
                mLogoDao = null;
                mAddressDao = null;
                mSearchAndCategoryAdDao = null;
                mProductAdDao = null;
                mOfferAdDao = null;
                mCoreSearchBannerAdDao = null;
                mCoreSearchLogDataDao = null;
                mCompanyLogDataDao = null;
                mFoodieDao = null;
                mCoreSearchU2AdDao = null;

                // Cleared so that the next getHelper creates a new helper instead of returning
                // this closed one.
                mInstance = null;
            }

            CoreLog.debug(TAG, "close() usage count: " + usageCounter);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database,
            ConnectionSource connectionSource) {
        try {

            // Creates one table per entity. createTable fails on an existing table, so this relies
            // on the file being new or on onUpgrade having dropped every table first.
            TableUtils.createTable(connectionSource, CoreSearchResult.class);

            TableUtils.createTable(connectionSource, CoreSearchMetaData.class);

            TableUtils.createTable(connectionSource,
                        CoreSearchResultMapping.class);

            TableUtils.createTable(connectionSource, CompanySplatter.class);

            TableUtils.createTable(connectionSource, Company.class);

            TableUtils.createTable(connectionSource, PhoneNumber.class);

            TableUtils.createTable(connectionSource, Person.class);

            TableUtils.createTable(connectionSource, Place.class);

            TableUtils.createTable(connectionSource, Logo.class);

            TableUtils.createTable(connectionSource, Address.class);

            TableUtils.createTable(connectionSource, SearchAndCategoryAd.class);

            TableUtils.createTable(connectionSource, ProductAd.class);

            TableUtils.createTable(connectionSource, OfferAd.class);

            TableUtils.createTable(connectionSource,
                        CoreSearchBannerAd.class);

            TableUtils.createTable(connectionSource, CoreSearchLogData.class);

            TableUtils.createTable(connectionSource, CompanyLogData.class);

            TableUtils.createTable(connectionSource, Foodie.class);

            TableUtils.createTable(connectionSource, CoreSearchU2.class);

        } catch (SQLException e) {
            // Any failure aborts creation with an unchecked exception that keeps only the
            // SQLException message, not its cause.
            throw new RuntimeException("Could not create " + DATABASE_NAME
                        + ". " + e.getMessage());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
            ConnectionSource connectionSource,
            int olderVersion,
            int newVersion) {
        try {
            // The version numbers are ignored: every upgrade drops all tables, passing true so
            // that a missing table is not an error, and then rebuilds them empty, losing all
            // stored data.
            TableUtils.dropTable(connectionSource, CoreSearchResult.class, true);
            TableUtils.dropTable(connectionSource, CoreSearchMetaData.class,
                        true);
            TableUtils.dropTable(connectionSource,
                        CoreSearchResultMapping.class, true);
            TableUtils.dropTable(connectionSource, CompanySplatter.class, true);
            TableUtils.dropTable(connectionSource, Company.class, true);
            TableUtils.dropTable(connectionSource, Person.class, true);
            TableUtils.dropTable(connectionSource, Place.class, true);
            TableUtils.dropTable(connectionSource, PhoneNumber.class, true);
            TableUtils.dropTable(connectionSource, Logo.class, true);
            TableUtils.dropTable(connectionSource, Address.class, true);
            TableUtils.dropTable(connectionSource, SearchAndCategoryAd.class,
                        true);
            TableUtils.dropTable(connectionSource, ProductAd.class, true);
            TableUtils.dropTable(connectionSource, OfferAd.class, true);
            TableUtils.dropTable(connectionSource, CoreSearchBannerAd.class,
                        true);
            TableUtils.dropTable(connectionSource, CoreSearchLogData.class,
                        true);
            TableUtils.dropTable(connectionSource, CompanyLogData.class, true);
            TableUtils.dropTable(connectionSource, Foodie.class, true);
            TableUtils.dropTable(connectionSource, CoreSearchU2.class, true);
        } catch (SQLException e) {
            throw new RuntimeException("could not update db: " + e.getMessage());
        }

        // Runs only after all the drops, so each createTable in onCreate finds no existing table.
        onCreate(database, connectionSource);

    }

    /**
     * Drops and recreates all tables, leaving them empty.
     */
    public void deleteAllTables() {

        // Tables are reset one after another, so a failure part way through leaves the earlier
        // tables emptied and the later ones untouched, and the thrown exception carries no SQL
        // detail.
        try {
            dropAndCreateTable(CoreSearchResult.class);
            dropAndCreateTable(CoreSearchResultMapping.class);
            dropAndCreateTable(CoreSearchMetaData.class);
            dropAndCreateTable(CompanySplatter.class);
            dropAndCreateTable(Company.class);
            dropAndCreateTable(Person.class);
            dropAndCreateTable(Place.class);
            dropAndCreateTable(Address.class);
            dropAndCreateTable(Logo.class);
            dropAndCreateTable(PhoneNumber.class);
            dropAndCreateTable(SearchAndCategoryAd.class);
            dropAndCreateTable(ProductAd.class);
            dropAndCreateTable(OfferAd.class);
            dropAndCreateTable(CoreSearchBannerAd.class);
            dropAndCreateTable(CoreSearchLogData.class);
            dropAndCreateTable(CompanyLogData.class);
            dropAndCreateTable(Foodie.class);
            dropAndCreateTable(CoreSearchU2.class);
        } catch (SQLException e) {
            throw new RuntimeException("could not delete db");
        }

    }

    /**
     * Works on the helper's own connection source. Because the drop ignores errors, this also
     * creates a table that did not exist yet; any rows already in the table are lost.
     */
    public void dropAndCreateTable(Class<? extends Object> classToDrop)
            throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, classToDrop, true);
        TableUtils.createTable(connectionSource, classToDrop);
    }

    /**
     * Every DAO getter follows this pattern: it fetches the DAO through ORMLite's getDao on the
     * first call and returns the cached field until the last close resets it to null.
     */
    public Dao<Address, Long> getAddressDao() throws SQLException {
        if (mAddressDao == null) {
            mAddressDao = getDao(Address.class);
        }

        return mAddressDao;
    }

    public com.selvimex.core.android.orm.AndroidBaseDaoImpl<Company, String> getCompanyDao() throws SQLException {
        if (mCompanyDao == null) {
            // The cast to AndroidBaseDaoImpl is checked at run time, so it succeeds only if the
            // DAO configured for the entity is of that class; otherwise it throws
            // ClassCastException.
            mCompanyDao = (com.selvimex.core.android.orm.AndroidBaseDaoImpl<Company, String>)getDao(Company.class);
        }

        return mCompanyDao;
    }

    public Dao<CompanyLogData, String> getCompanyLogDataDao() throws SQLException {
        if (mCompanyLogDataDao == null) {
            mCompanyLogDataDao = getDao(CompanyLogData.class);
        }

        return mCompanyLogDataDao;
    }

    public com.selvimex.core.android.orm.AndroidBaseDaoImpl<CompanySplatter, String> getCompanySplatterDao() throws SQLException {
        if (mCompanySplatterDao == null) {
            // Same checked cast as in getCompanyDao.
            mCompanySplatterDao = (com.selvimex.core.android.orm.AndroidBaseDaoImpl<CompanySplatter, String>)getDao(CompanySplatter.class);
        }

        return mCompanySplatterDao;
    }

    public Dao<CoreSearchBannerAd, Long> getCoreSearchBannerAdDao() throws SQLException {
        if (mCoreSearchBannerAdDao == null) {
            mCoreSearchBannerAdDao = getDao(CoreSearchBannerAd.class);
        }

        return mCoreSearchBannerAdDao;
    }

    public Dao<CoreSearchLogData, Long> getCoreSearchLogDataDao() throws SQLException {
        if (mCoreSearchLogDataDao == null) {
            mCoreSearchLogDataDao = getDao(CoreSearchLogData.class);
        }

        return mCoreSearchLogDataDao;
    }

    public Dao<CoreSearchMetaData, Long> getCoreSearchMetaDataDao() throws SQLException {
        if (mCoreSearchMetaData == null) {
            mCoreSearchMetaData = getDao(CoreSearchMetaData.class);
        }

        return mCoreSearchMetaData;
    }

    public Dao<CoreSearchResult, Long> getCoreSearchResultDao() throws SQLException {
        if (mCoreSearchResult == null) {
            mCoreSearchResult = getDao(CoreSearchResult.class);
        }

        return mCoreSearchResult;
    }

    public Dao<CoreSearchResultMapping, Long> getCoreSearchResultMappingDao() throws SQLException {
        if (mCoreSearchResultMapping == null) {
            mCoreSearchResultMapping = getDao(CoreSearchResultMapping.class);
        }

        return mCoreSearchResultMapping;
    }

    public Dao<CoreSearchU2, Long> getCoreSearchU2AdDao() throws SQLException {
        if (mCoreSearchU2AdDao == null) {
            mCoreSearchU2AdDao = getDao(CoreSearchU2.class);
        }

        return mCoreSearchU2AdDao;
    }

    public Dao<Foodie, Long> getFoodieDao() throws SQLException {
        if (mFoodieDao == null) {
            mFoodieDao = getDao(Foodie.class);
        }

        return mFoodieDao;
    }

    public Dao<Logo, Long> getLogoDao() throws SQLException {
        if (mLogoDao == null) {
            mLogoDao = getDao(Logo.class);
        }

        return mLogoDao;
    }

    public Dao<OfferAd, Long> getOfferAdDao() throws SQLException {
        if (mOfferAdDao == null) {
            mOfferAdDao = getDao(OfferAd.class);
        }

        return mOfferAdDao;
    }

    public com.selvimex.core.android.orm.AndroidBaseDaoImpl<Person, String> getPersonDao() throws SQLException {
        if (mPersonDao == null) {
            // Same checked cast as in getCompanyDao.
            mPersonDao = (com.selvimex.core.android.orm.AndroidBaseDaoImpl<Person, String>)getDao(Person.class);
        }

        return mPersonDao;
    }

    public Dao<PhoneNumber, Long> getPhoneNumberDao() throws SQLException {
        if (mPhoneNumberDao == null) {
            mPhoneNumberDao = getDao(PhoneNumber.class);
        }

        return mPhoneNumberDao;
    }

    public com.selvimex.core.android.orm.AndroidBaseDaoImpl<Place, String> getPlaceDao() throws SQLException {
        if (mPlaceDao == null) {
            // Same checked cast as in getCompanyDao.
            mPlaceDao = (com.selvimex.core.android.orm.AndroidBaseDaoImpl<Place, String>)getDao(Place.class);
        }

        return mPlaceDao;
    }

    public Dao<ProductAd, Long> getProductAdDao() throws SQLException {
        if (mProductAdDao == null) {
            mProductAdDao = getDao(ProductAd.class);
        }

        return mProductAdDao;
    }

    public Dao<SearchAndCategoryAd, Long> getSearchAndCategoryAdDao() throws SQLException {
        if (mSearchAndCategoryAdDao == null) {
            mSearchAndCategoryAdDao = getDao(SearchAndCategoryAd.class);
        }

        return mSearchAndCategoryAdDao;
    }

}
