package com.selvimex.core.android.generic;

import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VersionedRestLoader {

    /**
     * The caller must hold the read lock. It is held again on return, but it is released in
     * between.
     */
    public static <T> VersionedHolder<T> getFreshHolder(ReentrantReadWriteLock lock, VersionedHolder<T> holder, Class<T> restClass) {
        if (holder == null || holder.getValue() == null || !MobileBackendRestAdapter.isSameVersion(holder.getVersion())) {
            // create a new instance of the resource
            
            // first we have to unlock the read lock
            lock.readLock().unlock();
            // and then acquire the write lock
            lock.writeLock().lock();
            // Other threads may take the write lock in the gap, so the check below is repeated.
            try{
                if (holder == null) {
                    holder = new VersionedHolder<T>();
                }
                // check if some other thread has already updated it
                if (holder.getValue() == null || !MobileBackendRestAdapter.isSameVersion(holder.getVersion())) {
                    // The holder's fields are changed in place while the write lock is held.
                    holder.setValue(MobileBackendRestAdapter.getInstance().create(restClass));
                    holder.setVersion(MobileBackendRestAdapter.getAdapterVersion());
                }
            }
            finally{
                // unlock the write lock before getting back the read lock
                // since a read lock cannot be upgraded to a write lock directly
                lock.writeLock().unlock();
                lock.readLock().lock();
            }
        }
        // May be a new holder when null was passed in; callers must store the returned one.
        return holder;
    }

}
