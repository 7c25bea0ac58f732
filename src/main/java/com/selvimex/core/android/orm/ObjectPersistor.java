package com.selvimex.core.android.orm;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.core.android.util.Poster;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Persists objects on a single background thread, then reports to the observer on the main thread.
 * mId and mException are instance state; each async persist sets them on the persisting thread
 * before it runs.
 */
public abstract class ObjectPersistor<T, K extends OrmLiteSqliteOpenHelper> {
	
	public static class ObjectPersistorResponse{
		
		private final Exception mException;
		private final long mId;

		public ObjectPersistorResponse(Exception exception, long id) {
			mException = exception;
			mId = id;
		}


		/**
		 * @return an exception if persisting/creating the object failed, otherwise null
		 */
		public Exception getException() {
			return mException;
		}

		public long getId() {
			return mId;
		}
	}
	
	public interface ObjectPersistorObserver{
		public void persistingCompleted(ObjectPersistorResponse response);
	}

	/**
	 * One thread, so persists run in the order they were submitted.
	 */
	private static final int DATABASE_PERSISTING_THREAD_POOL_SIZE = 1;
	protected static final String TAG = "CORE_OBJECT_PERSISTOR";
	protected K mDatabaseHelper;
	protected AtomicLong mId;
	private long mStartTime;
	private ThreadPoolExecutor mPersistingExecutorService;
	private Exception mException;
	private Poster mThreadRunner;
	

	public ObjectPersistor(K databaseHelper){
		mDatabaseHelper = databaseHelper;
		// The queue is unbounded, so tasks are only rejected after shutDown and are then dropped
		// silently.
		mPersistingExecutorService = new ThreadPoolExecutor(DATABASE_PERSISTING_THREAD_POOL_SIZE, 
				DATABASE_PERSISTING_THREAD_POOL_SIZE, 0, TimeUnit.MILLISECONDS, 
				new LinkedBlockingQueue<Runnable>());
		// rejected tasks are silently dropped
		mPersistingExecutorService.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		mThreadRunner = new MainThreadExecutor();
	}
	
	/**
	 * Implement the persisting of your data (using mDatabaseHelper) in this method. Use the {@link #onPersistingCompleted()}
	 * to perform any tasks after the object has been persisted to the database 
	 * @throws java.sql.SQLException 
	 * @throws com.selvimex.core.android.searchapi.APINoHitsException 
	 */
	protected abstract void persist(final T t) throws APINoHitsException, SQLException;
	
	/**
	 * To be overridden by any class extending this class to perform some action when the persisting is completed.
	 * Remember your tasks need to be fast else you are blocking the main (UI) thread
	 */
	protected void onPersistingCompleted(){
		
	}
	
	private void doAsyncPersist(final T t, final ObjectPersistorObserver observer, final AtomicLong id){
		mPersistingExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					CoreLog.debug(TAG, "async persist thread running");
					mId = id;
					mException = null;
					persist(t);
				} catch (SQLException e) {
					e.printStackTrace();
					// mException is reset before each persist.
					mException = e;
				} catch (APINoHitsException e) {
					mException = e;
				}
				final Exception exception = mException;
				// The observer and onPersistingCompleted both run on the main thread.
				mThreadRunner.post(new Runnable() {
					@Override
					public void run() {
						CoreLog.debug(TAG, "persisting completed in " +  (System.currentTimeMillis() - mStartTime) + " ms");
						onPersistingCompleted();
						// The id in the response is whatever persist stored in mId: 0 for a create
						// that set nothing, or the given id for an update.
						observer.persistingCompleted(new ObjectPersistorResponse(exception, id.get()));
					}
				});
			}
		});
	}
	
	/**
	 * Use Callback passed to be notified if persisting fails/is successful
	 */
	public void doAsyncCreate(final T t, final ObjectPersistorObserver callback){
		// A zero id marks this call as a create for isUpdate.
		final AtomicLong persistId = new AtomicLong();
		mStartTime = System.currentTimeMillis();
		doAsyncPersist(t, callback, persistId);
	}

	/**
	 * A nonzero id makes isUpdate return true; an id of 0 is treated as a create.
	 */
	public void doAsyncUpdate(T t, ObjectPersistorObserver callback, long id) {
		final AtomicLong persistId = new AtomicLong(id);
		mStartTime = System.currentTimeMillis();
		doAsyncPersist(t, callback, persistId);
	}

	@Deprecated
	public long doSynchronousCreate(final T t){
		this.mId = new AtomicLong();
		mStartTime = System.currentTimeMillis();
		try {
			// Runs on the calling thread. Failures are ignored and the current id, possibly 0, is
			// returned.
			persist(t);
			onPersistingCompleted();
		} catch (APINoHitsException e) {

		} catch (SQLException e) {

		}
		return this.mId.get();
	}
	
	protected boolean isUpdate(){
		return mId.longValue() != 0;
	}
	
	public void shutDown(){
		// Interrupts a persist that is already running, and any later async calls are discarded.
		mPersistingExecutorService.shutdownNow();
	}
}
