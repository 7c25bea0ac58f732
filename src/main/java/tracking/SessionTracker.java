/*
 * Contract for starting tracking sessions and for clearing the stored session state.
 */
package tracking;

import tracking.model.TrafficSource;

public interface SessionTracker {

    void reset();

    void trackSession(TrafficSource source);
}
