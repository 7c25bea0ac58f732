/*
 * Stores the offer ads of a parsed OfferAdResult in the local database. persist hands one task to
 * the offer-ad DAO's callBatchTasks. That task extracts the ads through OfferAdWrapper and writes
 * each one with createOrUpdate. Any failure inside, whether in extraction or in writing, is logged
 * and reaches the caller as a SQLException.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdResult;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdWrapper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

public class OfferAdPersistor extends ObjectPersistor<OfferAdResult, CoreSearchDatabaseHelper> {

  public OfferAdPersistor(CoreSearchDatabaseHelper databaseHelper) {
    super(databaseHelper);
  }

  private Collection<OfferAd> getOfferAdsFromOfferAdResult(OfferAdResult offerAdResult)
      throws APINoHitsException, XIInvalidSearchResultException {
    return OfferAdWrapper.getOfferAdsFromOfferAdResult(offerAdResult);
  }

  private void persistOfferAds(Collection<OfferAd> offerAds) throws SQLException {
    // createOrUpdate lets an ad that is already stored be updated rather than inserted a second
    // time.
    for (OfferAd ad : offerAds) {
      mDatabaseHelper.getOfferAdDao().createOrUpdate(ad);
    }
  }

  @Override
  protected void persist(final OfferAdResult offerAdResult) throws SQLException {
    try {
      mDatabaseHelper.getOfferAdDao().callBatchTasks(new Callable<Void>() {

        @Override
        public Void call() throws APINoHitsException, XIInvalidSearchResultException, SQLException {
          persistOfferAds(getOfferAdsFromOfferAdResult(offerAdResult));
          return null;
        }
      });
    } catch (Exception e) {
      // Every exception, including APINoHitsException and XIInvalidSearchResultException from
      // extraction, ends here. Only its message is copied into the new SQLException; the caught
      // exception is not attached as the cause.
      CoreLog.info("CORE_OBJECT_PERSISTOR", "OfferAd Persistor exception: %s", e.getMessage());
      throw new SQLException(e.getMessage());
    }

  }

}
