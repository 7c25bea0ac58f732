/*
 * Contract for storing one profile id and at most one current session. The session's start time is
 * kept so that callers can measure how old it is. getSessionRecord returns the id and that start
 * time together.
 */
package app.tracking.storage;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

/**
 * Keeps the user's profile id and the current session.
 */
public interface SessionStore {

    IglesiasProfileId getProfileId();

    IglesiasSessionId getSessionId();

    /** Starts the session with this id now. */
    void setSessionId(IglesiasSessionId sessionId);

    /** The current session, or null when none was started (or it was cleared). */
    SessionStoreImpl.SessionRecord getSessionRecord();

    /** Forgets the current session; the profile stays. */
    void clear();
}
