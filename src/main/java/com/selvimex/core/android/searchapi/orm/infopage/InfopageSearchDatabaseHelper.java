/*
 * Owns the on-device SQLite store, built with ORMLite, that holds company detail data from
 * infopage searches. getHelper hands out one shared instance and counts each caller. Each close()
 * gives back one count, and only the call that brings the count to zero really closes the
 * database, drops the cached DAO references and forgets the instance. Tables are created on first
 * open. They are dropped and created again on any version change and on recreateTables, so stored
 * rows never survive either. Each DAO is fetched lazily from ORMLite and kept in a field until
 * that final close.
 */
package com.selvimex.core.android.searchapi.orm.infopage;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.detail.Address;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntry;
import com.selvimex.core.android.searchapi.generic.model.detail.Location;
import com.selvimex.core.android.searchapi.generic.model.detail.Partner;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.detail.Product;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFile;
import com.selvimex.core.android.searchapi.generic.model.kli.KliCategory;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ImageLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Database helper for performing infopage searches to be able to access a persisted
 * version of a searched company.
 */
public class InfopageSearchDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /*
     * Log tag
     */
    private static final String TAG = "CORE_IP_DATABASE_HELPER";

    /**
     * Database name.
     */
    private static final String DATABASE_NAME = "mb_infopage.db";

    /**
     * Remember to increment this version when any schema changes are done.
     */
    private static final int DATABASE_VERSION = 10;

    /**
     * Singleton of the database helper (don't ever instantiate it more than once).
     */
    private static InfopageSearchDatabaseHelper mInstance = null;
    /**
     * Counts getHelper calls not yet matched by close(). It rises in getHelper and falls in close,
     * and the database closes at zero. For example, get, get, close leaves 1, so the database
     * stays open.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /*
     * DAOs that are cached after first creation.
     */
    private Dao<KliEntry, String> mCompanyKliEntryProductAttributeDao = null;
    /**
     * This KliEntry comes from the kli package, while the field typed KliEntry above comes from
     * the detail package. They are distinct entity types, and each has its own table.
     */
    private AndroidBaseDaoImpl<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> mKliEntryDao = null;
    private AndroidBaseDaoImpl<KliCategory, String> mKliCategoryDao = null;
    private Dao<Partner, String> mCompanyPartnerDao = null;
    private Dao<Product, String> mCompanyProductsDao = null;
    private Dao<ProductAttributeFile, String> mCompanyFilesProductAttributeDao = null;
    private Dao<CompanyDetail, String> mCompanyDetailDao = null;
    private Dao<Address, String> mCompanyAddressDao = null;
    private Dao<PhoneNumber, String> mCompanyPhoneNumberDao = null;
    private Dao<Location, String> mCompanyLocationDao = null;
    private Dao<OpeningHoursPersisted, String> mCompanyOpeningHoursDao = null;
    private Dao<LabeledLink, Integer> mLabeledLinkDao = null;
    private Dao<ImageLink, Integer> mImageLinkDao = null;
    private Dao<DaySpanPersisted, String> mOpeningHoursDayspanDao = null;

    /**
     * Only reads the counter and throws IllegalStateException when it is not zero. For example,
     * get, get, close leaves 1, so this throws.
     */
    public static void assertUsageCounterIsZero() {
        if ( usageCounter.intValue() != 0 ) {
            throw new IllegalStateException("InfopageSearchDatabaseHelper usage counter was not zero." +
                    " This could mean there is a leak, ie. close() was not called same number of" +
                    " times as getHelper()");
        }
    }

    /**
     * Creates all tables of the database.
     */
    private void createDatabaseTables() throws SQLException {
        // createTable fails with SQLException when its table already exists. This method is
        // reached only from onCreate or right after deleteDatabaseTables, where no table is left.
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.createTable(connectionSource, CompanyDetail.class);
        TableUtils.createTable(connectionSource, Address.class);
        TableUtils.createTable(connectionSource, PhoneNumber.class);
        TableUtils.createTable(connectionSource, Location.class);
        TableUtils.createTable(connectionSource, Partner.class);
        TableUtils.createTable(connectionSource, Product.class);
        TableUtils.createTable(connectionSource, ProductAttributeFile.class);
        TableUtils.createTable(connectionSource, DaySpanPersisted.class);
        TableUtils.createTable(connectionSource, OpeningHoursPersisted.class);
        // The two KliEntry classes share a simple name, so the second one is written fully
        // qualified to get its own table.
        TableUtils.createTable(connectionSource, KliEntry.class);
        TableUtils.createTable(connectionSource, com.selvimex.core.android.searchapi.generic.model.kli.KliEntry.class);
        TableUtils.createTable(connectionSource, KliCategory.class);
        TableUtils.createTable(connectionSource, LabeledLink.class);
        TableUtils.createTable(connectionSource, ImageLink.class);

    }

    private void deleteDatabaseTables() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        // The third argument, true, tells ORMLite to ignore errors. Dropping a table that does not
        // exist then passes, so an upgrade from a schema lacking some of these tables still
        // reaches onCreate.
        TableUtils.dropTable(connectionSource, CompanyDetail.class, true);
        TableUtils.dropTable(connectionSource, Address.class, true);
        TableUtils.dropTable(connectionSource, PhoneNumber.class, true);
        TableUtils.dropTable(connectionSource, Location.class, true);
        TableUtils.dropTable(connectionSource, Partner.class, true);
        TableUtils.dropTable(connectionSource, Product.class, true);
        TableUtils.dropTable(connectionSource, ProductAttributeFile.class, true);
        TableUtils.dropTable(connectionSource, OpeningHoursPersisted.class, true);
        TableUtils.dropTable(connectionSource, DaySpanPersisted.class, true);
        TableUtils.dropTable(connectionSource, KliEntry.class, true);
        TableUtils.dropTable(connectionSource, com.selvimex.core.android.searchapi.generic.model.kli.KliEntry.class, true);
        TableUtils.dropTable(connectionSource, KliCategory.class, true);
        TableUtils.dropTable(connectionSource, LabeledLink.class, true);
        TableUtils.dropTable(connectionSource, ImageLink.class, true);
    }



    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The Android open helper calls this when the file has no schema yet. This override
            // cannot declare SQLException, so the exception is rethrown unchecked, keeping only
            // its message.
            createDatabaseTables();
        } catch (SQLException e) {
            throw new RuntimeException("Could not create " + DATABASE_NAME + ". " + e.getMessage());
        }
    }

    /*
     * Drops all tables and creates them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // oldVersion and newVersion are never read, so any raise of DATABASE_VERSION, such as 9 to
        // 10, discards every stored row instead of migrating it.
        try {
            deleteDatabaseTables();
        } catch (SQLException e) {
            throw new RuntimeException("could not update db: " + e.getMessage());
        }
        // Tables are created again only after every drop has succeeded, because a failed drop
        // throws before this line.
        onCreate(database, connectionSource);
    }

    /**
     * Return a singleton instance of the helper.
     */
    public static synchronized InfopageSearchDatabaseHelper getHelper(Context context) {
        // The static synchronized method locks the class object, so concurrent first calls build
        // only one instance. close() takes the same lock, so a final close cannot run in between.
        if (mInstance == null) {
            // The helper keeps the application context, not the caller's, so it can outlive the
            // Activity or Fragment that first asked for it.
            mInstance = new InfopageSearchDatabaseHelper(context.getApplicationContext());
        }
        // The count goes up even when the instance already exists, so every call, first or not,
        // needs its own close().
        usageCounter.incrementAndGet();
        CoreLog.debug(TAG, "getHelper() usageCount: " + usageCounter);

        return mInstance;
    }

    /**
     * Releases one usage; closes the helper when no usages remain.
     */
    @Override
    public void close() {
        synchronized (InfopageSearchDatabaseHelper.class) {
            // The decrement and the zero test share the class lock with getHelper. A getHelper
            // cannot return mInstance while this close is nulling it.
            int usages = usageCounter.decrementAndGet();

            // Only the caller that brings the count to zero closes the connection. After that,
            // mInstance is null, so the next getHelper builds a new helper, and its DAOs are
            // fetched again from the new connection.
            if(usages == 0) {
                super.close();
                mCompanyDetailDao = null;
                mCompanyLocationDao = null;
                mCompanyAddressDao = null;
                mCompanyPhoneNumberDao = null;
                mCompanyProductsDao = null;
                mCompanyFilesProductAttributeDao = null;
                mCompanyOpeningHoursDao = null;
                mOpeningHoursDayspanDao = null;
                mCompanyKliEntryProductAttributeDao = null;
                mKliEntryDao = null;
                mKliCategoryDao = null;
                mInstance = null;
            }
            CoreLog.debug(TAG, "InfopageSearchDatabaseHelper close() usage count: " + usageCounter);
        }
    }

    /*
     * Return the address DAO, creating it if not already created.
     */
    public Dao<Address, String> getCompanyAddressDao() throws SQLException {
        // This is the lazy cache used by every DAO getter below. The first call asks ORMLite for
        // the DAO, and later calls return the same object. These checks are not synchronized.
        if (null == mCompanyAddressDao) {
            mCompanyAddressDao = getDao(Address.class);
        }
        return mCompanyAddressDao;
    }

    public Dao<CompanyDetail, String> getCompanyDetailDao() throws SQLException {
        if (null == mCompanyDetailDao) {
            mCompanyDetailDao = getDao(CompanyDetail.class);
        }
        return mCompanyDetailDao;
    }

    public Dao<ProductAttributeFile, String> getCompanyFileProductAttributeDao() throws SQLException {
        if (null == mCompanyFilesProductAttributeDao) {
            mCompanyFilesProductAttributeDao = getDao(ProductAttributeFile.class);
        }
        return mCompanyFilesProductAttributeDao;
    }

    public Dao<KliEntry, String> getCompanyKliEntryProductAttributeDao() throws SQLException {
        if (null == mCompanyKliEntryProductAttributeDao) {
            mCompanyKliEntryProductAttributeDao = getDao(KliEntry.class);
        }
        return mCompanyKliEntryProductAttributeDao;
    }

    public Dao<Location, String> getCompanyLocationDao() throws SQLException {
        if (null == mCompanyLocationDao) {
            mCompanyLocationDao = getDao(Location.class);
        }
        return mCompanyLocationDao;
    }

    public Dao<OpeningHoursPersisted, String> getCompanyOpeningHoursDao() throws SQLException {
        if (null == mCompanyOpeningHoursDao) {
            mCompanyOpeningHoursDao = getDao(OpeningHoursPersisted.class);
        }
        return mCompanyOpeningHoursDao;
    }

    public Dao<Partner, String> getCompanyPartnerDao() throws SQLException {
        if (null == mCompanyPartnerDao) {
            mCompanyPartnerDao = getDao(Partner.class);
        }
        return mCompanyPartnerDao;
    }

    public Dao<PhoneNumber, String> getCompanyPhonenumberDao() throws SQLException {
        if (null == mCompanyPhoneNumberDao) {
            mCompanyPhoneNumberDao = getDao(PhoneNumber.class);
        }
        return mCompanyPhoneNumberDao;
    }

    public Dao<Product, String> getCompanyProductsDao() throws SQLException {
        if (null == mCompanyProductsDao) {
            mCompanyProductsDao = getDao(Product.class);
        }
        return mCompanyProductsDao;
    }

    public Dao<ImageLink, Integer> getImageLinkDao() throws SQLException {
        if(mImageLinkDao == null) {
            mImageLinkDao = getDao(ImageLink.class);
        }

        return mImageLinkDao;
    }

    public AndroidBaseDaoImpl<KliCategory, String> getKliCategoryDao() throws SQLException {
        if(mKliCategoryDao == null) {
            // The unchecked cast depends on the DAO class configured for KliCategory being
            // AndroidBaseDaoImpl. If it is not, a ClassCastException is thrown here.
            mKliCategoryDao = (AndroidBaseDaoImpl<KliCategory, String>) getDao(KliCategory.class);
        }

        return mKliCategoryDao;
    }


    public AndroidBaseDaoImpl<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> getKliEntryDao() throws SQLException {
        if(mKliEntryDao == null) {
            // This getter has the same cast rule as getKliCategoryDao, applied to the kli-package
            // KliEntry DAO.
            mKliEntryDao = (AndroidBaseDaoImpl<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String>) getDao(com.selvimex.core.android.searchapi.generic.model.kli.KliEntry.class);
        }

        return mKliEntryDao;
    }

    public Dao<LabeledLink, Integer> getLabeledLinkDao() throws SQLException {
        if(mLabeledLinkDao == null){
            mLabeledLinkDao = getDao(LabeledLink.class);
        }
        return mLabeledLinkDao;
    }

    public Dao<DaySpanPersisted, String> getOpeningHoursDayspanDao() throws SQLException {
        if(mOpeningHoursDayspanDao == null) {
            mOpeningHoursDayspanDao = getDao(DaySpanPersisted.class);
        }
        return mOpeningHoursDayspanDao;
    }

    private InfopageSearchDatabaseHelper(Context context) {
        // The constructor is private, so instances come only from getHelper. The null selects the
        // default cursor factory, and the last argument is a resource id holding ORMLite's table
        // configuration for these entities.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, app.resources.MiscResources.ormlite_mb_infopage_db_config);
    }

    /**
     * This will recreate all the database tables. Dropping them and creating them.
     */
    public void recreateTables() {
        // Runs on the open connection without changing the version. Dropping first means
        // createTable never meets an existing table, and every stored row is lost.
        try {
            deleteDatabaseTables();
            createDatabaseTables();
        } catch (SQLException e) {
            throw new RuntimeException("could not recreate db tables");
        }

    }
}
