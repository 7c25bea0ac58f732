/*
 * Writes splatter lists to the local database off the calling thread. persist sets the shared DAO
 * field and then emits each splatter on a new RxJava thread, where successAction writes it with
 * createOrUpdate. The caller's completion action runs after the last item.
 */
package com.selvimex.core.android.searchapi.getapi.splatter;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplatterServiceResponsePersistor {
    private static final String TAG = SplatterServiceResponsePersistor.class.getSimpleName();

    private CoreSearchDatabaseHelper mDatabaseHelper;
    /**
     * Shared between persist and successAction; persist must assign it before subscribing, because
     * the emitted items use whatever DAO it holds.
     */
    private AndroidBaseDaoImpl<CompanySplatter, String> companySplatterDao;

    public SplatterServiceResponsePersistor(CoreSearchDatabaseHelper databaseHelper) {
        this.mDatabaseHelper = databaseHelper;
    }

    public void persist(List<CompanySplatter> companySplatterList, Action0 persistCompleteAction) {
        try {
            companySplatterDao = mDatabaseHelper.getCompanySplatterDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Observable<CompanySplatter> splatterInserterObservable = Observable.from(companySplatterList);
        // Each call gets a new thread, so persist returns immediately and the writes happen
        // asynchronously.
        splatterInserterObservable.subscribeOn(Schedulers.newThread())
                                  .subscribe(successAction, errorAction, persistCompleteAction);
    }

    /**
     * A SQLException on one splatter is printed and does not stop the remaining items.
     */
    private Action1<CompanySplatter> successAction = (CompanySplatter companySplatter) -> {
        try {
            companySplatterDao.createOrUpdate(companySplatter);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    };

    private Action1<Throwable> errorAction = (Throwable throwable) -> CoreLog.info(TAG, "Retrofit error : " + throwable.getMessage());

}
