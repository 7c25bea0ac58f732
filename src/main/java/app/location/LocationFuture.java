package app.location;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The {@link LocationFuture} (as subclass of {@link Future}) can be used in order
 * to pass the location information among subscribers.
 * Subscribers can call {@link #get()} in order to retrieve the passed location when it is available.
 */
public class LocationFuture implements Future<Location> {
    /**
     * A count of one makes the future complete on the first setLocation call only.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private Location location;

    @Override
    public Location get() throws InterruptedException {
        // Blocks until setLocation is called, with no upper bound.
        latch.await();
        return location;
    }

    @Override
    public Location get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // A false result means the wait ran out before any location arrived.
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return location;
    }

    /**
     * Stores the location and releases the waiting subscribers.
     * @param location The location to pass on
     */
    public void setLocation(Location location) {
        // The location is written before the countdown so a released waiter reads the new value.
        this.location = location;
        // Further calls still overwrite the location but release no one, because the count stays
        // at zero.
        latch.countDown();
    }


    @Override
    public boolean isDone() {
        return latch.getCount() == 0;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is not supported, so waiters only return once a location is set.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
