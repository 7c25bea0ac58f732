/*
 * Provides shared, reference-counted access to the infopage search database and runs the ORMLite
 * reads, counts and deletes on company detail records keyed by a selvimex id, and on KLI
 * categories and entries keyed by a selvimex id plus an otf id. getQueryHelper hands out one
 * shared instance and counts each call. close undoes one count, and only when the count reaches
 * zero is the database helper closed and the instance dropped, so each getQueryHelper needs a
 * matching close. Each query or delete method builds its prepared statement on first use, caches
 * it in a field with SelectArg placeholders, and rebinds the arguments on every call. Failure
 * handling differs by method: some turn a SQLException into an empty list, false or null, while
 * others let it reach the caller.
 */
package com.selvimex.core.android.searchapi.orm.infopage;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;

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
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InfopageSearchQueryHelper {

    private static final String TAG = "CORE_IP_SEARCH_QUERY_HELPER";

    /**
     * The single shared instance, reset to null by close once the usage counter reaches zero, so
     * the next getQueryHelper builds a fresh one with a newly fetched database helper.
     */
    private static InfopageSearchQueryHelper mInstance;
    /**
     * Counts getQueryHelper calls not yet matched by close. It is raised in getQueryHelper and
     * lowered in close, and both do this under the class lock.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Set in the constructor; every DAO used below is fetched through it, and close closes it when
     * the last user leaves.
     */
    private InfopageSearchDatabaseHelper mDatabaseHelper;

    /**
     * Prepared-statement cache: each field starts null, is built the first time its method runs,
     * and is then reused with freshly bound values. Values bound by one call stay in the statement
     * until the next call rebinds them.
     */
    private PreparedQuery<CompanyDetail> mCompanyDetailCountBySelvimexIDQuiery;

    private PreparedQuery<Address> mCompanyAddressCountBySelvimexIdQuery;
    private PreparedQuery<Address> mCompanyAddressesBySelvimexIdQuery;
    private PreparedQuery<Product> mCompanyProductsBySelvimexIdQuery;
    private PreparedQuery<KliCategory> mKliCategoryCountBySelvimexIdAndOtfIdQuery;
    private PreparedQuery<KliCategory> mKliCategoriesBySelvimexIdAndOtfIdQuery;
    private PreparedQuery<KliEntry> mCompanyKliEntriesBySelvimexIdQuery;
    private PreparedQuery<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> mKliEntriesBySelvimexIdAndOtfIdQuery;
    private PreparedQuery<Partner> mCompanyPartnersBySelvimexIdQuery;
    private PreparedQuery<Location> mCompanyLocationsBySelvimexIdQuery;
    private PreparedQuery<PhoneNumber> mCompanyhoneNumbersBySelvimexIdQuery;
    private PreparedQuery<ProductAttributeFile> mCompanyFilesProductAttributesBySelvimexIdQuery;
    private PreparedQuery<DaySpanPersisted> mCompanyDayspanProductAttributeBySelvimexIdQuery;

    /**
     * Cached delete statements, built lazily the same way; each filters on selvimex_id, and the
     * two KLI ones also filter on otf_id.
     */
    private PreparedDelete<Address> mCompanyAddressesBySelvimexIdDeleteQuery;
    private PreparedDelete<Product> mCompnayProductsBySelvimexIdDeleteQuery;
    private PreparedDelete<KliCategory> mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery;
    private PreparedDelete<KliEntry> mCompanyKliEntriesBySelvimexIdDeleteQuery;
    private PreparedDelete<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> mKliEntriesBySelvimexIdAndOtfIdDeleteQuery;
    private PreparedDelete<Partner> mCompanyPartnersBySelvimexIdDeleteQuery;
    private PreparedDelete<Location> mCompanyLocationsBySelvimexIdDeleteQuery;
    private PreparedDelete<PhoneNumber> mCompanyPhoneNuumbersBySelvimexIdDeleteQuery;
    private PreparedDelete<ProductAttributeFile> mCompanyProductFilesBySelvimexIdDeleteQuery;
    private PreparedDelete<DaySpanPersisted> mCompanyDayspanProductAttributeBySelvimexIdDeleteQuery;

    /**
     * A public constructor, so an instance can also be made directly; such an instance is not
     * counted by usageCounter and is not the shared mInstance.
     */
    public InfopageSearchQueryHelper(Context context) {
        mDatabaseHelper = getHelper(context);
    }

    /**
     * Reuses the helper if the field is already set. When called from the constructor the field is
     * still null, so there it always fetches the helper from
     * InfopageSearchDatabaseHelper.getHelper.
     */
    private InfopageSearchDatabaseHelper getHelper(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = InfopageSearchDatabaseHelper.getHelper(context);
        }
        return mDatabaseHelper;
    }

    /**
     * Synchronized on the class, the same lock close takes, so creating and counting the instance
     * cannot interleave with a close that drops it. Example: two calls return the same instance
     * with a count of 2, and a single later close leaves the database open at a count of 1.
     */
    public static synchronized InfopageSearchQueryHelper getQueryHelper(Context context) {
        if (mInstance == null) {
            // Create new query helper
            mInstance = new InfopageSearchQueryHelper(context);
        }
        // Counted on every call, including the first one that creates the instance.
        usageCounter.incrementAndGet();

        CoreLog.debug(TAG, "getQueryHelper() usageCount: " + usageCounter);
        return mInstance;
    }

    /**
     * This will release all helper objects, we only care about that the usage
     * counter hits zero, then the connection source may be closed.
     */
    public void close() {
        // Locks the class object rather than this, matching the static synchronized
        // getQueryHelper, because mInstance and the counter are static.
        synchronized (InfopageSearchQueryHelper.class) {
            // Only the close matching the last outstanding getQueryHelper closes the database;
            // earlier closes only lower the count. A close without a matching getQueryHelper takes
            // the count below zero.
            if (usageCounter.decrementAndGet() == 0) {
                // No more instances, close down database connection
                mDatabaseHelper.close();
                // Dropping the reference makes the next getQueryHelper build a new instance rather
                // than return one whose database helper has been closed.
                mInstance = null;
            }
        }
    }

    /**
     * Throws IllegalStateException whenever the count is not zero, and that includes negative
     * counts.
     */
    public static void assertUsageCounterIsZero() {
        if (usageCounter.intValue() != 0) {
            throw new IllegalStateException("CoreSearchQueryHelper usage counter was not zero. This could mean there is a leak, ie. close() was not called same number of times as getHelper()");
        }
    }

    /**
     * A functional interface (callback) used by the {@link #executeSqlCommand(SqlQueryCommand)} method.
     *
     * @param <T>
     */
    interface SqlQueryCommand<T> {
        /**
         * Implemented by the lambdas below, which may build a prepared statement as well as run
         * it; any SQLException they throw is caught by executeSqlCommand.
         */
        List<T> executeSqlQuery() throws SQLException;
    }

    /**
     * Use this method to execute "SQL" or any blocking call querying the ORM layer.
     * A failing query is printed and an empty list is returned instead of crashing.
     *
     * @param task
     * @param <T>
     */
    public <T> List<T> executeSqlCommand(SqlQueryCommand<T> task) {
        // A new list per call, so a caller that gets the empty fallback may modify it freely.
        List<T> nothing = new ArrayList<>();
        try {
            return task.executeSqlQuery();
        } catch (SQLException exp) {
            // The failure is only printed to the stack trace, so an empty result can mean either
            // no matching rows or a failed query.
            exp.printStackTrace();
            return nothing;
        }
    }

    /**
     * Removes the company detail row and the address, location, phone number, product and product
     * attribute file rows for one selvimex id, in that order. Each delete runs separately, so a
     * SQLException from one leaves the earlier deletes done and skips the rest.
     */
    public void deleteInfopageResponseBySelvimexId(final String selvimexId) throws SQLException {
        deleteCompanyDetailBySelvimexID(selvimexId);
        deleteAddressesBySelvimexID(selvimexId);
        deleteCompanyLocationsBySelvimexId(selvimexId);
        deleteCompanyPhonenumbersBySelvimexID(selvimexId);
        deleteCompanyProductsBySelvimexId(selvimexId);
        deleteCompanyFileProductAttributesBySelvimexId(selvimexId);
    }

    /**
     * Clears all stored infopage data at once by having the database helper recreate its tables,
     * instead of deleting row by row.
     */
    public void deleteAllInfopageResponsesInDB() {
        InfopageSearchDatabaseHelper helper = mDatabaseHelper;
        helper.recreateTables();
    }

    /**
     * Builds DELETE ... WHERE selvimex_id = ? once; its single SelectArg is argument index 0 and
     * is rebound on every call.
     */
    public void deleteAddressesBySelvimexID(final String selvimexId) throws SQLException {
        if (mCompanyAddressesBySelvimexIdDeleteQuery == null) {
            Dao<Address, String> dao = mDatabaseHelper.getCompanyAddressDao();
            DeleteBuilder<Address, String> qb = dao.deleteBuilder();
            Where<Address, String> where = qb.where();
            where.eq("selvimex_id", new SelectArg());
            mCompanyAddressesBySelvimexIdDeleteQuery = qb.prepare();
        }
        mCompanyAddressesBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        // Fetches the DAO again, because the local dao variable only exists on the call that
        // builds the statement.
        mDatabaseHelper.getCompanyAddressDao().delete(mCompanyAddressesBySelvimexIdDeleteQuery);
    }

    /**
     * Same lazy-prepare, bind-index-0, delete pattern as deleteAddressesBySelvimexID, against the
     * phone number DAO.
     */
    public void deleteCompanyPhonenumbersBySelvimexID(final String selvimexId) throws SQLException {
        if (mCompanyPhoneNuumbersBySelvimexIdDeleteQuery == null) {
            Dao<PhoneNumber, String> dao = mDatabaseHelper.getCompanyPhonenumberDao();
            DeleteBuilder<PhoneNumber, String> qb = dao.deleteBuilder();
            Where<PhoneNumber, String> where = qb.where();
            where.eq("selvimex_id", new SelectArg());
            mCompanyPhoneNuumbersBySelvimexIdDeleteQuery = qb.prepare();
        }
        mCompanyPhoneNuumbersBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyPhonenumberDao().delete(mCompanyPhoneNuumbersBySelvimexIdDeleteQuery);
    }

    /**
     * Same single-argument delete pattern, against the location DAO.
     */
    public void deleteCompanyLocationsBySelvimexId(final String selvimexId) throws SQLException {
        if (mCompanyLocationsBySelvimexIdDeleteQuery == null) {
            Dao<Location, String> dao = mDatabaseHelper.getCompanyLocationDao();
            DeleteBuilder<Location, String> qb = dao.deleteBuilder();
            Where<Location, String> where = qb.where();
            where.eq("selvimex_id", new SelectArg());
            mCompanyLocationsBySelvimexIdDeleteQuery = qb.prepare();
        }
        mCompanyLocationsBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyLocationDao().delete(mCompanyLocationsBySelvimexIdDeleteQuery);
    }

    /**
     * Same single-argument delete pattern, against the products DAO.
     */
    public void deleteCompanyProductsBySelvimexId(final String selvimexId) throws SQLException {
        if (mCompnayProductsBySelvimexIdDeleteQuery == null) {
            Dao<Product, String> dao = mDatabaseHelper.getCompanyProductsDao();
            DeleteBuilder<Product, String> qb = dao.deleteBuilder();
            Where<Product, String> where = qb.where();
            where.eq("selvimex_id", new SelectArg());
            mCompnayProductsBySelvimexIdDeleteQuery = qb.prepare();
        }
        mCompnayProductsBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyProductsDao().delete(mCompnayProductsBySelvimexIdDeleteQuery);
    }

    /**
     * Same single-argument delete pattern, against the product attribute file DAO.
     */
    public void deleteCompanyFileProductAttributesBySelvimexId(final String selvimexId) throws SQLException {
        if (mCompanyProductFilesBySelvimexIdDeleteQuery == null) {
            Dao<ProductAttributeFile, String> dao = mDatabaseHelper.getCompanyFileProductAttributeDao();
            DeleteBuilder<ProductAttributeFile, String> qb = dao.deleteBuilder();
            Where<ProductAttributeFile, String> where = qb.where();
            where.eq("selvimex_id", new SelectArg());
            mCompanyProductFilesBySelvimexIdDeleteQuery = qb.prepare();
        }
        mCompanyProductFilesBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyFileProductAttributeDao().delete(mCompanyProductFilesBySelvimexIdDeleteQuery);
    }

    /**
     * Deletes only KLI category rows that match both ids, because the prepared statement joins two
     * equality tests with AND.
     */
    public void deleteKliCategoriesBySelvimexAndOtfId(String selvimexID, int otfId) throws SQLException {
        if (mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery == null) {
            Dao<KliCategory, String> daoKliCat = mDatabaseHelper.getKliCategoryDao();
            DeleteBuilder<KliCategory, String> qbDeleteKLICat = daoKliCat.deleteBuilder();
            Where<KliCategory, String> whereCat = qbDeleteKLICat.where();

            // Argument order follows the order of the eq() calls: index 0 is selvimex_id and index 1
            // is otf_id, matching the binds below.
            whereCat.eq("selvimex_id", new SelectArg());
            whereCat.and();
            whereCat.eq("otf_id", new SelectArg());
            mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery = qbDeleteKLICat.prepare();
        }

        mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(0, selvimexID);
        mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(1, otfId);
        mDatabaseHelper.getKliCategoryDao().delete(mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery);
    }

    /**
     * Same two-argument delete as for categories, but on the kli-package KliEntry type, not the
     * detail-model KliEntry imported at the top.
     */
    public void deleteKliEntriesBySelvimexIdAndOtfId(String selvimexId, int otfId) throws SQLException {
        if (mKliEntriesBySelvimexIdAndOtfIdDeleteQuery == null) {
            Dao<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> daoKliEntry = mDatabaseHelper.getKliEntryDao();
            DeleteBuilder<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> qbDeleteKLIEntry = daoKliEntry.deleteBuilder();
            Where<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> whereEntry = qbDeleteKLIEntry.where();
            whereEntry.eq("selvimex_id", new SelectArg());
            whereEntry.and();
            whereEntry.eq("otf_id", new SelectArg());
            mKliEntriesBySelvimexIdAndOtfIdDeleteQuery = qbDeleteKLIEntry.prepare();
        }
        // Index 0 binds selvimex_id and index 1 binds otf_id, following the order of the eq calls
        // above.
        mKliEntriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mKliEntriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(1, otfId);
        mDatabaseHelper.getKliEntryDao().delete(mKliEntriesBySelvimexIdAndOtfIdDeleteQuery);
    }

    public void deleteCompanyDetailBySelvimexID(final String selvimexId) throws SQLException {
        // Company detail rows are keyed by the selvimex id itself, so a delete by id suffices without
        // a prepared statement.
        mDatabaseHelper.getCompanyDetailDao().deleteById(selvimexId);
    }

    /**
     * Answers whether any KLI category row matches both ids by running a cached COUNT query.
     * Unlike hasCompanyAddresses, a SQLException here reaches the caller instead of becoming
     * false.
     */
    public boolean doesKliDetailsForSelvimexIdAndOtfIdExistInInfopageDB(String selvimexId, int otfId) throws SQLException {
        // The local copy only decides whether to build; the lines after the block read the field,
        // so they see the statement that was just built.
        PreparedQuery<KliCategory> preparedQuery = mKliCategoryCountBySelvimexIdAndOtfIdQuery;
        if (preparedQuery == null) {
            Dao<KliCategory, String> daoKliCat = mDatabaseHelper.getKliCategoryDao();
            QueryBuilder<KliCategory, String> queryKliCatBuilder = daoKliCat.queryBuilder();
            // With count-of set, the prepared query selects a row count instead of entities, which
            // is what dao.countOf expects.
            queryKliCatBuilder.setCountOf(true); //set to a count query
            Where<KliCategory, String> whereCat = queryKliCatBuilder.where();
            whereCat.eq("selvimex_id", new SelectArg());
            whereCat.and();
            whereCat.eq("otf_id", new SelectArg());
            mKliCategoryCountBySelvimexIdAndOtfIdQuery = queryKliCatBuilder.prepare();
        }

        mKliCategoryCountBySelvimexIdAndOtfIdQuery.setArgumentHolderValue(0, selvimexId);
        mKliCategoryCountBySelvimexIdAndOtfIdQuery.setArgumentHolderValue(1, otfId);

        Dao<KliCategory, String> dao = mDatabaseHelper.getKliCategoryDao();
        // Uses the same DAO that built the statement and returns the number of rows matching both
        // bound ids.
        long resultNum = dao.countOf(mKliCategoryCountBySelvimexIdAndOtfIdQuery);
        // Placeholders are filled in argument order: otfId, then selvimexId, then the count.
        CoreLog.warn(TAG, "Number of KLI categories with category %s for company with selvimex id %s is %s", otfId, selvimexId, resultNum);
        // Example: three matching categories give true, and zero give false.
        return resultNum > 0;
    }

    /**
     * Failures are swallowed: on a SQLException resultNum stays 0 and the method returns false,
     * just as if no addresses were stored.
     */
    public boolean hasCompanyAddresses(String selvimexId) {
        long resultNum = 0;
        try {
            if (mCompanyAddressCountBySelvimexIdQuery == null) {
                Dao<Address, String> dao = mDatabaseHelper.getCompanyAddressDao();
                QueryBuilder<Address, String> qb = dao.queryBuilder();
                qb.setCountOf(true);
                Where<Address, String> where = qb.where();
                where.eq("selvimex_id", new SelectArg());
                mCompanyAddressCountBySelvimexIdQuery = qb.prepare();
            }
            mCompanyAddressCountBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
            resultNum = mDatabaseHelper.getCompanyAddressDao().countOf(mCompanyAddressCountBySelvimexIdQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultNum > 0;
    }

    /**
     * Counts company detail rows for the id through a cached COUNT query; the long count is
     * narrowed to int before the test.
     */
    public boolean hasCompanyDetails(final String selvimexID) {
        int resultNum = 0;
        try {
            if (mCompanyDetailCountBySelvimexIDQuiery == null) {
                Dao<CompanyDetail, String> dao = mDatabaseHelper.getCompanyDetailDao();
                QueryBuilder<CompanyDetail, String> qb = dao.queryBuilder();
                qb.setCountOf(true);
                Where<CompanyDetail, String> where = qb.where();
                where.eq("selvimex_id", new SelectArg());
                mCompanyDetailCountBySelvimexIDQuiery = qb.prepare();
            }
            mCompanyDetailCountBySelvimexIDQuiery.setArgumentHolderValue(0, selvimexID);
            resultNum = (int) mDatabaseHelper.getCompanyDetailDao().countOf(mCompanyDetailCountBySelvimexIDQuiery);
            CoreLog.warn(TAG, "Number of company detail records with selvimex ID " + selvimexID + " : " + resultNum);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return (resultNum > 0);

    }

    /**
     * Wrapped in executeSqlCommand, so a failure while preparing or running the query yields an
     * empty list instead of an exception.
     */
    public List<Address> getCompanyAddressesBySelvimexID(final String selvimexId) {
        return executeSqlCommand(() -> {
            // The lazy build sits inside the lambda, so a SQLException from preparing the
            // statement is also caught by executeSqlCommand.
            if (mCompanyAddressesBySelvimexIdQuery == null) {
                Dao<Address, String> dao = mDatabaseHelper.getCompanyAddressDao();
                QueryBuilder<Address, String> qb = dao.queryBuilder();
                Where<Address, String> where = qb.where();
                where.eq("selvimex_id", new SelectArg());
                mCompanyAddressesBySelvimexIdQuery = qb.prepare();
            }
            mCompanyAddressesBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
            return mDatabaseHelper.getCompanyAddressDao().query(mCompanyAddressesBySelvimexIdQuery);
        });
    }

    /**
     * Looks the row up by primary key and returns null both when no row has that id and when the
     * lookup throws.
     */
    public CompanyDetail getCompanyDetailBySelvimexID(final String selvimexId) {
        try {
            return mDatabaseHelper.getCompanyDetailDao().queryForId(selvimexId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the address, location, phone number and file getters, this one lets a SQLException
     * reach the caller; an id with no products gives an empty list.
     */
    public List<Product> getCompanyProductsBySelvimexId(final String selvimexId) throws SQLException {
        if (mCompanyProductsBySelvimexIdQuery == null) {
            Dao<Product, String> dao = mDatabaseHelper.getCompanyProductsDao();
            QueryBuilder<Product, String> qb = dao.queryBuilder();
            Where<Product, String> where = qb.where();
            where.eq("selvimex_id", new SelectArg());
            mCompanyProductsBySelvimexIdQuery = qb.prepare();
        }
        mCompanyProductsBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);

        return mDatabaseHelper.getCompanyProductsDao().query(mCompanyProductsBySelvimexIdQuery);
    }

    /**
     * Hands out the shared prepared statement unbound; the caller must set index 0 to the selvimex id
     * and index 1 to the otf id before running it, and any bound values persist into later uses.
     */
    public PreparedQuery<KliCategory> getKliCategoryPreparedQuery() throws SQLException {
        if (mKliCategoriesBySelvimexIdAndOtfIdQuery == null) {
            Dao<KliCategory, String> daoKliCat = mDatabaseHelper.getKliCategoryDao();
            QueryBuilder<KliCategory, String> queryKliCatBuilder = daoKliCat.queryBuilder();
            Where<KliCategory, String> whereCat = queryKliCatBuilder.where();
            whereCat.eq("selvimex_id", new SelectArg());
            whereCat.and();
            whereCat.eq("otf_id", new SelectArg());
            mKliCategoriesBySelvimexIdAndOtfIdQuery = queryKliCatBuilder.prepare();
        }
        // Returns the cached field itself, not a copy, so all callers share one statement and its
        // bindings.
        return mKliCategoriesBySelvimexIdAndOtfIdQuery;
    }

    /**
     * Gets the shared statement through getKliEntryPreparedQuery, so it is built at most once,
     * then binds both ids before querying; exceptions reach the caller.
     */
    public List<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> getKliEntriesBySelvimexIdAndOtfId(String selvimexId, int otfId) throws SQLException {
        PreparedQuery<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> query = getKliEntryPreparedQuery();
        query.setArgumentHolderValue(0, selvimexId);
        query.setArgumentHolderValue(1, otfId);
        return mDatabaseHelper.getKliEntryDao().query(query);
    }

    /**
     * Callers that use this getter directly must bind index 0 to the selvimex id and index 1 to
     * the otf id, as getKliEntriesBySelvimexIdAndOtfId does, before running the statement.
     */
    public PreparedQuery<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> getKliEntryPreparedQuery() throws SQLException {
        if (mKliEntriesBySelvimexIdAndOtfIdQuery == null) {
            Dao<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> daoKliEntry = mDatabaseHelper.getKliEntryDao();
            QueryBuilder<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> queryKliEntryBuilder = daoKliEntry.queryBuilder();
            Where<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> whereEntry = queryKliEntryBuilder.where();
            whereEntry.eq("selvimex_id", new SelectArg());
            whereEntry.and();
            whereEntry.eq("otf_id", new SelectArg());
            mKliEntriesBySelvimexIdAndOtfIdQuery = queryKliEntryBuilder.prepare();
        }

        return mKliEntriesBySelvimexIdAndOtfIdQuery;
    }

    /**
     * Same wrapped pattern as getCompanyAddressesBySelvimexID: the statement is built on first use
     * inside the lambda, and any SQLException gives an empty list.
     */
    public List<Location> getCompanyLocationsBySelvimexID(final String selvimexId) {
        return executeSqlCommand(() -> {
            if (mCompanyLocationsBySelvimexIdQuery == null) {
                Dao<Location, String> dao = mDatabaseHelper.getCompanyLocationDao();
                QueryBuilder<Location, String> qb = dao.queryBuilder();
                Where<Location, String> where = qb.where();
                where.eq("selvimex_id", new SelectArg());
                mCompanyLocationsBySelvimexIdQuery = qb.prepare();
            }
            mCompanyLocationsBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
            return mDatabaseHelper.getCompanyLocationDao().query(mCompanyLocationsBySelvimexIdQuery);
        });
    }


    /**
     * Wrapped in executeSqlCommand like the address and location getters, so phone number lookups
     * never throw and return an empty list on failure.
     */
    public List<PhoneNumber> getCompanyPhonenumbersBySelvimexId(final String selvimexId) {
        return executeSqlCommand(() -> {
            if (mCompanyhoneNumbersBySelvimexIdQuery == null) {
                Dao<PhoneNumber, String> dao = mDatabaseHelper.getCompanyPhonenumberDao();
                QueryBuilder<PhoneNumber, String> qb = dao.queryBuilder();
                Where<PhoneNumber, String> where = qb.where();
                where.eq("selvimex_id", new SelectArg());
                mCompanyhoneNumbersBySelvimexIdQuery = qb.prepare();
            }
            mCompanyhoneNumbersBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
            return mDatabaseHelper.getCompanyPhonenumberDao().query(mCompanyhoneNumbersBySelvimexIdQuery);
        });
    }

    /**
     * Reads product attribute file rows for one selvimex id through the same cached, wrapped
     * pattern; an empty list means no rows or a failed query.
     */
    public List<ProductAttributeFile> getCompanyFileProductAttributesBySelvimexId(final String selvimexId) {
        return executeSqlCommand(() -> {
            if (mCompanyFilesProductAttributesBySelvimexIdQuery == null) {
                Dao<ProductAttributeFile, String> dao = mDatabaseHelper.getCompanyFileProductAttributeDao();
                QueryBuilder<ProductAttributeFile, String> qb = dao.queryBuilder();
                Where<ProductAttributeFile, String> where = qb.where();
                where.eq("selvimex_id", new SelectArg());
                mCompanyFilesProductAttributesBySelvimexIdQuery = qb.prepare();
            }
            mCompanyFilesProductAttributesBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
            return mDatabaseHelper.getCompanyFileProductAttributeDao().query(mCompanyFilesProductAttributesBySelvimexIdQuery);
        });
    }

}
