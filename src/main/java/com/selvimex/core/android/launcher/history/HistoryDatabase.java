/*
 * Stores search history in one SQLite table, schema version 4, reached through a lazily built
 * singleton. Writes pass through buildValues and insertValues, which lowercase the term into
 * search_term and keep the original text as displayed_text. insertValues then notifies the history
 * URI so observing cursors reload. Reads either return the raw cursor for the list screen or turn
 * rows into SuggestItem lists through readAll and fromCursor. The grouped, newest-first queries
 * behind recent, latest and search are also wrapped as Rx observables.
 */
package com.selvimex.core.android.launcher.history;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvimex.core.android.search.suggest.data.item.SuggestItem;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public class HistoryDatabase extends SQLiteOpenHelper {

    /**
     * Projection for queryAll; it includes _id, which CursorAdapter needs in any cursor it binds.
     */
    private static final String[] fullColumns = { "_id",
            "search_term", "displayed_text", "name",
            "location_name", "type", "id",
            "time_stamp" };

    /**
     * Projection for the grouped queries, without _id; fromCursor reads columns by name, so their
     * order here does not matter.
     */
    private static final String[] searchColumns = { "search_term",
            "displayed_text", "name",
            "location_name", "type", "id",
            "time_stamp" };

    private static HistoryDatabase instance;

    public HistoryDatabase(Context context) {
        super(context, "historyDatabase", null, 4);
    }

    private static String getName(Cursor cur) {
        return cur.getString(cur.getColumnIndex("name"));
    }

    private static String getLocationName(Cursor cur) {
        return cur.getString(cur
                .getColumnIndex("location_name"));
    }

    private static String getId(Cursor cur) {
        return cur.getString(cur.getColumnIndex("id"));
    }

    private static String getDisplayedText(Cursor cur) {
        return cur.getString(cur
                .getColumnIndex("displayed_text"));
    }

    private static String getType(Cursor cur) {
        return cur.getString(cur.getColumnIndex("type"));
    }

    /**
     * Built from the application context so the singleton keeps no activity alive; contexts passed
     * on later calls are ignored.
     */
    public static HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Maps the type to an icon id stored through setRank. A null or empty type counts as "sw", and
     * unknown types also get the search icon; for example "yp" gets icon_briefcase.
     */
    public static void setIconForType(SuggestItem item) {
        final String type = StringUtils.defaultIfEmpty(item.getType(), "sw");
        switch (type) {
            case "sw":
                item.setRank(StringIds.icon_search);
                break;
            case "geo":
                item.setRank(StringIds.icon_location2);
                break;
            case "yp":
                item.setRank(StringIds.icon_briefcase);
                break;
            case "wp":
                item.setRank(StringIds.icon_user);
                break;
            default:
                item.setRank(StringIds.icon_search);
        }
    }

    /**
     * Returns null when displayed_text is null or empty, so callers must skip such rows. The
     * displayed text feeds both setText and setSearchText, the name column goes to textForSearch,
     * and kind is fixed at 1.
     */
    public static SuggestItem fromCursor(final Cursor cur) {
        String str = getDisplayedText(cur);

        SuggestItem item = null;

        if (StringUtils.isNotEmpty(str)) {
            item = new SuggestItem();
            item.setText(str);
            item.setSearchText(str);
            item.setTextForSearch(getName(cur));
            item.setGeo(getLocationName(cur));
            item.setSuggestionId(getId(cur));
            item.setType(getType(cur));
            item.setKind(1);
            setIconForType(item);
        }

        return item;
    }

    /**
     * Walks every row, drops rows that fromCursor rejects, and closes the cursor itself, so
     * callers must not use it afterwards.
     */
    public static List<SuggestItem> readAll(final Cursor cur) {
        List<SuggestItem> res = new LinkedList<>();
        if (cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                SuggestItem item = fromCursor(cur);
                if (item != null) {
                    res.add(item);
                }
                cur.moveToNext();
            }
        }
        cur.close();
        return res;
    }

    /**
     * search_term is the grouping and matching key, lowercased with the default locale. For
     * example, "Pizza" and "pizza" share search_term "pizza" while each keeps its own
     * displayed_text.
     */
    private ContentValues buildValues(String val, long time) {
        ContentValues values = new ContentValues();

        values.put("search_term",
                val.toLowerCase());
        values.put("displayed_text", val);
        values.put("time_stamp", time);
        return values;
    }

    /**
     * The values carry no _id, so replace never collides and each call adds a new row. On
     * SQLException the message is only logged and no change notification is sent.
     */
    private void insertValues(Context context, ContentValues values) {
        try {
            getWritableDatabase().replaceOrThrow("searchHistoryTable", null, values);
            notifyHistoryChanged(context);
        } catch (SQLException e) {
            CoreLog.info("CORE_HISTORY_DB", e.getMessage());
        }
    }

    /**
     * Saves a bare term with no name, location, id or type; fromCursor later gives it a null
     * suggestion id, and the null type falls back to the search icon.
     */
    public void saveTerm(Context context, String term, long time) {
        insertValues(context, buildValues(term, time));
    }

    public void save(Context context, SuggestItem item, long time) {
        ContentValues values = buildValues(item.getSearchText(), time);
        values.put("name",
                item.getTextForSearch());
        values.put("location_name", item.getGeo());
        values.put("id", item.getSuggestionId());
        values.put("type", item.getType());
        insertValues(context, values);
    }

    /**
     * GROUP BY search_term collapses repeats of a term, and size becomes the LIMIT. A size of zero
     * or below returns an empty list without opening the database.
     */
    public List<SuggestItem> getRecent(int size) {
        List<SuggestItem> history = new ArrayList<>(size);

        if (size <= 0) {
            return history;
        }

        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.query(
                false,
                "searchHistoryTable",
                searchColumns,
                null,
                null,
                "search_term",
                null,
                "time_stamp DESC",
                String.valueOf(size));

        history = readAll(cur);

        return history;
    }

    /**
     * Runs getRecent on the subscribing thread, emitting one list and then completing.
     */
    public Observable<List<SuggestItem>> observeRecent(int size) {
        return Observable.create(observer -> {
            final List<SuggestItem> history = getRecent(size);
            observer.onNext(history);
            observer.onCompleted();
        });
    }

    /**
     * The limit string "size,1" is SQLite's offset,count form. Size 0 returns the newest group and
     * size 2 the third newest; an offset past the end yields an empty list.
     */
    public List<SuggestItem> getLatest(int size) {
        List<SuggestItem> history = new ArrayList<>(1);

        SQLiteDatabase db = getReadableDatabase();
        // Skips the given number of entries and returns the next one
        Cursor cur = db.query(
                false,
                "searchHistoryTable",
                searchColumns,
                null,
                null,
                "search_term",
                null,
                "time_stamp DESC",
                String.valueOf(size) + ",1");

        history = readAll(cur);

        return history;
    }

    public Observable<List<SuggestItem>> observeLatest(int size) {
        return Observable.create(observer -> {
            final List<SuggestItem> history = getLatest(size);
            observer.onNext(history);
            observer.onCompleted();
        });
    }

    /**
     * Returns every row, repeated terms included, newest first, and leaves the cursor open for the
     * caller.
     */
    public Cursor queryAll() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.query(
                "searchHistoryTable",
                fullColumns,
                null,
                null,
                null,
                null,
                "time_stamp DESC"
                );
        return cur;
    }

    /**
     * The term is bound as a LIKE argument, so % and _ typed in it still act as wildcards, and
     * SQLite LIKE ignores ASCII case. Example: "Piz" becomes "%Piz%" and matches the stored "pizza
     * hut".
     */
    public List<SuggestItem> search(String term, int size) {
        List<SuggestItem> result;
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = {"%" + term + "%"};

        Cursor cur = db.query(
                false,
                "searchHistoryTable",
                searchColumns,
                "search_term LIKE ?",
                selectionArgs,
                "search_term",
                null,
                "time_stamp DESC",
                String.valueOf(size));

        result = readAll(cur);

        return result;
    }

    /**
     * fromCallable defers the query until subscription and emits its single result.
     */
    public Observable<List<SuggestItem>> observeSearch(final String term, final int size) {
        return Observable.fromCallable(() -> search(term, size));
    }

    /**
     * Returns the number of rows deleted, or 0 if the delete threw. No change notification is sent
     * here; HistoryFragment restarts its loader itself.
     */
    public int clear() {
        int res = 0;

        try {
            SQLiteDatabase db = getWritableDatabase();
            res = db.delete("searchHistoryTable", null, null);
        } catch (SQLException e) {
            CoreLog.info("CORE_HISTORY_DB", e.getMessage());
        }

        return res;
    }

    /**
     * These column names must match those used by buildValues, save and both projections.
     */
    void createTables(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("CREATE TABLE ").append("searchHistoryTable").append(" (");
        stringBuilder.append("_id" + " INTEGER PRIMARY KEY,");
        stringBuilder.append("search_term" + " TEXT,");
        stringBuilder.append("displayed_text" + " TEXT,");
        stringBuilder.append("name" + " TEXT,");
        stringBuilder.append("location_name" + " TEXT,");
        stringBuilder.append("type" + " TEXT,");
        stringBuilder.append("id" + " TEXT,");
        stringBuilder.append("time_stamp" + " INTEGER");
        stringBuilder.append(")");

        db.execSQL(stringBuilder.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "searchHistoryTable");
    }

    /**
     * Any version increase discards the stored history instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // recreate the table, dropping the stored history
            dropTables(db);
            createTables(db);
        }
    }

    /**
     * Targets the URI that HistoryCursorLoader sets on its cursors, which makes an open history
     * list reload.
     */
    private void notifyHistoryChanged(Context context) {
        context.getContentResolver().notifyChange(
                HistoryDatabaseProvider.getHistoryUri(context), null);
    }

    /**
     * Deletes every row whose displayed_text equals the string exactly, case included, then
     * notifies observers.
     */
    public void removeTerm(String searchedString, Context context) {
        getWritableDatabase().delete("searchHistoryTable",
                "displayed_text" + " = ? ",
                new String[]{searchedString});
        notifyHistoryChanged(context);
    }
}
