/*
 * Persists the profile and the session in a private SharedPreferences file. The profile id is
 * generated the first time it is read and is kept from then on. setSessionId writes the session id
 * and the current wall-clock time together, so getSessionRecord can rebuild both. Every public
 * method is synchronized on the instance, so the read-then-write in getProfileId cannot create two
 * ids within one store object. Writes use apply, which updates the in-memory preferences at once
 * and saves to disk in the background.
 */
package app.tracking.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import java.util.concurrent.TimeUnit;

import app.location.RandomStringGenerator;

/**
 * Stores the profile id (made once) and the current session in shared preferences.
 */
public class SessionStoreImpl implements SessionStore {
    private static final String PROFILE_ID = "profile_id";
    private static final String SESSION_ID = "session_id";
    private static final String SESSION_START = "session_start";

    private final SharedPreferences preferences;
    private final RandomStringGenerator generator;

    /** A session and the time (ms) it started. */
    public static class SessionRecord {
        private final IglesiasSessionId sessionId;
        private final long startMillis;

        SessionRecord(IglesiasSessionId sessionId, long startMillis) {
            this.sessionId = sessionId;
            this.startMillis = startMillis;
        }

        public IglesiasSessionId getSessionId() {
            return sessionId;
        }

        /** Whole minutes from the session's start to nowMillis. */
        public long elapsedSince(long nowMillis) {
            // toMinutes truncates toward zero, so 119999 ms gives 1. A nowMillis earlier than the
            // start gives a negative count.
            return TimeUnit.MILLISECONDS.toMinutes(nowMillis - startMillis);
        }
    }

    public SessionStoreImpl(Context context, RandomStringGenerator generator) {
        // The file name is fixed, so every instance reads and writes the same stored values.
        this.preferences = context.getSharedPreferences("app.tracking.storage.SessionStore", Context.MODE_PRIVATE);
        this.generator = generator;
    }

    @Override
    public synchronized IglesiasProfileId getProfileId() {
        String id = preferences.getString(PROFILE_ID, null);
        if (id == null) {
            // The generator is used only when nothing is stored yet. The new id's string is saved,
            // and later calls read that string back.
            id = new IglesiasProfileId(generator).getId();
            preferences.edit().putString(PROFILE_ID, id).apply();
        }
        // Every call returns a new wrapper built from the stored string.
        return new IglesiasProfileId(id);
    }

    @Override
    public synchronized IglesiasSessionId getSessionId() {
        SessionRecord record = getSessionRecord();
        return record == null ? null : record.getSessionId();
    }

    @Override
    public synchronized void setSessionId(IglesiasSessionId sessionId) {
        // The id and the start time are written in one edit, so they are saved together. Calling
        // this again restarts the clock, even with the same id.
        preferences.edit().putString(SESSION_ID, sessionId.getId()).putLong(SESSION_START, System.currentTimeMillis()).apply();
    }

    @Override
    public synchronized SessionRecord getSessionRecord() {
        String id = preferences.getString(SESSION_ID, null);
        // A session exists only if the id key is present. A missing start time falls back to 0.
        return id == null ? null : new SessionRecord(new IglesiasSessionId(id), preferences.getLong(SESSION_START, 0L));
    }

    @Override
    public synchronized void clear() {
        // Both keys are removed in one edit, so no start time is left behind without its id.
        preferences.edit().remove(SESSION_ID).remove(SESSION_START).apply();
    }
}
