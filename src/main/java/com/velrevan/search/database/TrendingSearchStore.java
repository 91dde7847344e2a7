/*
 * Keeps a short list of trending items in a local SQLite table, and reads or updates follow flags
 * on contacts through AnalyticsTracker. saveTrendingItem is the entry point for the list. It reads
 * the table oldest-first by primary key. Once the table holds five or more rows and the incoming
 * item is not yet stored, it deletes rows matching the oldest row's review id and mobile before
 * inserting. The insert goes to insertByRevId when the item has a non-blank review id, otherwise
 * to insertByMobile, and each inserts only when no row already has that key. Every database handle
 * comes from the one DatabaseHelper2 in dbHelper.
 */
package com.velrevan.search.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.social.trending.TrendingItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class TrendingSearchStore {
    /**
     * Every entry is lowercase, while the tag pattern matches case-insensitively, so a captured
     * name such as "P" equals no entry unless it is lowercased first.
     */
    private static final List<String> allowedTags = Arrays.asList("font", "del", "h3", "h4", "h5", "h6",
            "blockquote", "p", "a", "ul", "ol", "nl", "li",
            "b", "i", "u", "strong", "em", "strike", "code", "hr", "br", "div",
            "table", "thead", "caption", "tbody", "tr", "th", "td", "pre");
    /**
     * Group 1 captures the tag name of an opening tag: "<P class=x>" gives "P". A closing tag such
     * as "</p>" does not match at its "<", because '/' is not a word character.
     */
    private static final Pattern tag = Pattern.compile("<(\\w+)[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Every readable and writable handle used by this class comes from this one helper, so they
     * all point at the same database file.
     */
    private final DatabaseHelper2 dbHelper;

    public TrendingSearchStore(Context context) {
        new HashMap<>();
        dbHelper = new DatabaseHelper2(context);
    }

    /**
     * Returns the new row id, or -1 when a row with this mobile already exists, when item is null,
     * or when any exception is thrown. The lookup uses the mobile argument, but the stored mobile
     * comes from item.getPhoneNumber(), so callers pass the item's own number for the duplicate
     * check to hold.
     */
    public long insertByMobile(TrendingItem item, String mobile) {
        long result = -1;
        try {
            Cursor phoneCursor = null;
            String check_trendingQuery = "SELECT * FROM " + DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE
                    + " WHERE " + DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB + " =?;";
            // String.valueOf on a null mobile yields the text "null", so a null argument searches
            // for rows whose mobile is the literal string "null".
            phoneCursor = getReadDatabase().rawQuery(check_trendingQuery, new String[]{String.valueOf(mobile)});

            // A null or empty cursor means no row has this mobile yet. Together with a non-null
            // item, that is the only case that writes.
            if ((phoneCursor == null || (phoneCursor != null && phoneCursor.getCount() == 0)) && item != null) {

                // The lookup cursor is closed before the writable handle is used, so it is not
                // held open across the insert.
                if (phoneCursor != null) {
                    try {
                        phoneCursor.close();
                    } catch (Exception e) {
                    }
                }

                ContentValues initialValues = new ContentValues();
                // String.valueOf turns a null review id into the text "null", so such rows store
                // "null" rather than SQL NULL.
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID, String.valueOf(item.getReviewId()));
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_PHOTO, item.getProfileImage());
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TITLE, item.getTitle());
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_CREATED_BY, item.getName());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_CTYPE, item.getType());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_DISPLAY_TEXT, item.getSubtitle());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB, item.getPhoneNumber());
                // The detail URL is written into the column named START_DATE, so anything reading
                // that column gets the URL.
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_START_DATE, item.getDetailUrl());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_IMAGE_URL, item.getImageUrl());
                // No primary key value is put, so SQLite assigns the next rowid. That rising key
                // is what saveTrendingItem sorts by to find the oldest row.
                result = dbHelper.getWritableDatabase().insertWithOnConflict(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);

            } else {
                if (phoneCursor != null) {
                    // Reached when a matching row exists or item is null. Nothing is written and
                    // result stays -1.
                    phoneCursor.close();
                }
            }

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * Same flow as insertByMobile, keyed on the review id column. The lookup uses revIds, but the
     * stored id comes from trendingDetail.getReviewId(). The duplicate check therefore only finds
     * the item's own row when callers pass its own review id.
     */
    public long insertByRevId(TrendingItem trendingDetail, String revIds) {
        long result = -1;
        try {
            Cursor phoneCursor = null;
            String check_trendingQuery = "SELECT * FROM " + DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE
                    + " WHERE " + DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID + " =?;";
            // A null revIds becomes the text "null" here, matching rows whose review id was stored
            // as "null".
            phoneCursor = getReadDatabase().rawQuery(check_trendingQuery, new String[]{String.valueOf(revIds)});

            if ((phoneCursor == null || (phoneCursor != null && phoneCursor.getCount() == 0)) && trendingDetail != null) {

                if (phoneCursor != null) {
                    try {
                        phoneCursor.close();
                    } catch (Exception e) {
                    }
                }

                ContentValues initialValues = new ContentValues();
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID, String.valueOf(trendingDetail.getReviewId()));
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_PHOTO, trendingDetail.getProfileImage());
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TITLE, trendingDetail.getTitle());
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_CREATED_BY, trendingDetail.getName());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_CTYPE, trendingDetail.getType());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_DISPLAY_TEXT, trendingDetail.getSubtitle());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB, trendingDetail.getPhoneNumber());
                initialValues.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_START_DATE, trendingDetail.getDetailUrl());
                initialValues.put(DatabaseHelper2.COL_SOCIAL_TRENDING_IMAGE_URL, trendingDetail.getImageUrl());
                // Returns the new rowid on success. When a row already has this review id, nothing
                // is inserted and -1 is kept.
                result = dbHelper.getWritableDatabase().insertWithOnConflict(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);

            } else {
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }

        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * table_name and columnToSort are spliced into the SQL text rather than bound as arguments, so
     * they must be valid identifiers. The returned cursor, positioned before the first row, must
     * be closed by the caller. Any exception yields null.
     */
    public Cursor queryAscending(SQLiteDatabase sqLiteDatabase, String table_name, String columnToSort) {
        Cursor cursor = null;
        try {
            String queryCursor = "SELECT * FROM " + table_name + " ORDER BY " + columnToSort + " ASC";
            cursor = sqLiteDatabase.rawQuery(queryCursor, new String[]{});
        } catch (Exception ex) {
            cursor = null;

        }
        return cursor;


    }

    /**
     * Same as queryAscending but with the highest sort value first. The caller owns and closes the
     * cursor, and any exception yields null.
     */
    public Cursor queryDescending(SQLiteDatabase sqLiteDatabase, String table_name, String columnToSort) {
        Cursor cursor = null;
        try {
            String queryCursor = "SELECT * FROM " + table_name + " ORDER BY " + columnToSort + " DESC";
            cursor = sqLiteDatabase.rawQuery(queryCursor, new String[]{});
        } catch (Exception ex) {
            cursor = null;

        }
        return cursor;


    }

    /**
     * Returns a cursor already moved to the first matching row, or null when nothing matches or
     * the query throws. A non-null result must be closed by the caller.
     */
    public Cursor queryFirstMatch(SQLiteDatabase sqLiteDatabase, String table_name, String whereColumn, String whereParam) {
        Cursor cursor = null;
        try {
            String queryCursor = "SELECT * FROM " + table_name + " WHERE " + whereColumn + "=?";
            // Only the value is bound as a "?" argument. A null whereParam becomes the text
            // "null".
            cursor = sqLiteDatabase.rawQuery(queryCursor, new String[]{String.valueOf(whereParam)});
            if (cursor == null)
                return null;
            if (cursor.moveToFirst()) {
                return cursor;
            }
            // No row matched, so the cursor is closed here because the caller receives null and
            // has nothing to close.
            cursor.close();
            return null;
        } catch (Exception ex) {
            cursor = null;

        }
        return cursor;


    }

    /**
     * The first call opens or creates the database file, which runs DatabaseHelper2.onCreate or
     * onUpgrade when needed.
     */
    public SQLiteDatabase getReadDatabase() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * Looks up contacts by mobile and returns the follow value of the first match. Returns "" when
     * there is no match or an exception is thrown.
     */
    public String fetchFollowStatus(Activity mainActivity, String moile) {
        try {
            List<ContactListModel> mContactlistFollow = AnalyticsTracker.getInstance(mainActivity).getContactsByMobile(moile);
            if (mContactlistFollow != null && mContactlistFollow.size() > 0) {
                ContactListModel mContactListModel = mContactlistFollow.get(0);
                return mContactListModel.getIsFollow();
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Reads only the first row of the cursor and keeps just two columns, review id and mobile,
     * keyed by their column names. For example, a first row with review id "r1" and mobile "555"
     * gives {REVID: "r1", MOB: "555"}. A null or empty cursor gives an empty map.
     */
    public HashMap<String, String> cursorToMap(Cursor cursor) {

        HashMap<String, String> returnMap = new HashMap<String, String>();

        // moveToFirst here moves the caller's cursor, so its position changes even when the map
        // comes back empty.
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst())
            return returnMap;

        String[] columnNames = cursor.getColumnNames();

        for (String colName : columnNames) {
            if (colName.equals(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID)) {
                if (colName != null && colName.trim().length() > 0)
                    returnMap.put(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID, cursor.getString(cursor.getColumnIndex(colName)));
            } else if (colName.equals(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB))
                if (colName != null && colName.trim().length() > 0)
                    returnMap.put(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB, cursor.getString(cursor.getColumnIndex(colName)));
        }
        // Leaves the caller's cursor on the second row (or past the end). saveTrendingItem only
        // closes it afterwards, so this does not affect its result.
        cursor.moveToNext();
        return returnMap;
    }

    //Updating the follow status
    public void updateFollowStatus(Activity mainActivity, String moile, String isfollow) {
        // Sets isfollow on the first contact matching the mobile and writes it back through
        // updateContact. With no match, or on any exception, nothing changes.
        try {
            List<ContactListModel> mContactlistFollow = AnalyticsTracker.getInstance(mainActivity).getContactsByMobile(moile);
            if (mContactlistFollow != null && mContactlistFollow.size() > 0) {
                ContactListModel mContactListModel = mContactlistFollow.get(0);
                mContactListModel.setIsFollow(isfollow);
                AnalyticsTracker.getInstance(mainActivity).updateContact(mContactListModel);
            }
        } catch (Exception e) {

        }
    }

    /**
     * item must be non-null, because getReviewId is called outside any try. ids is used as the
     * review id for the duplicate check and the eviction lookup, while the stored review id comes
     * from item.
     */
    public void saveTrendingItem(TrendingItem item, String ids) {

        // Ascending primary key puts the earliest inserted row first. cursorToMap reads exactly
        // that row as the eviction candidate.
        Cursor cursor = queryAscending(getReadDatabase(),
                DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE,
                DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_ID_PRIMARY_KEY);
        // A null cursor (query failed) or an empty table skips straight to a plain insert in the
        // final else branch.
        if (cursor != null && cursor.getCount() > 0) {
            // The cap is five rows. With 0 to 4 rows the item is inserted with no eviction, so a
            // fifth insert brings the table to 5.
            if (cursor.getCount() < 5) {
                // A non-blank review id selects review-id keying, and a null or whitespace-only id
                // falls back to the phone number. The same rule is repeated in every branch.
                if ((item.getReviewId() != null && item.getReviewId().trim().length() > 0)) {
                    insertByRevId(item, ids);
                } else {
                    insertByMobile(item, item.getPhoneNumber());
                }
            } else {
                // Table is full: drop the oldest entry before inserting an item not yet stored
                boolean useRevId = item.getReviewId() != null && item.getReviewId().trim().length() > 0;
                // The presence check uses the same key the later insert will use. Its cursor is
                // only needed for the yes or no answer, so it is closed right away.
                Cursor existing = useRevId
                        ? queryFirstMatch(getReadDatabase(), DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE,
                        DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID, ids)
                        : queryFirstMatch(getReadDatabase(), DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE,
                        DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB, item.getPhoneNumber());
                boolean alreadyStored = existing != null;
                if (existing != null) {
                    existing.close();
                }
                // An item already stored gets no map, so nothing is evicted. The following insert
                // then finds the duplicate and writes nothing, keeping the count unchanged.
                HashMap<String, String> map = alreadyStored ? null : cursorToMap(cursor);
                if (map != null && map.size() > 0) {
                    Set<String> keys = map.keySet();
                    // Both keys are handled whatever the map's iteration order. Each delete
                    // removes every row sharing the oldest row's value, so rows sharing that
                    // review id or mobile go too. For example, with five rows where the oldest and
                    // one other share a mobile, both are deleted and the table drops to 3 before
                    // the insert.
                    for (String key : keys) {
                        if (key.equalsIgnoreCase(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID)) {
                            String val = map.get(key);
                            dbHelper.getWritableDatabase()
                                    .delete(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE,
                                            DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID + "=?",
                                            new String[]{String.valueOf(val)});
                        } else if (key.equalsIgnoreCase(DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB)) {
                            String val = map.get(key);
                            dbHelper.getWritableDatabase()
                                    .delete(DatabaseHelper2.SOCIAL_TRENDING_USER_SEARCH_TABLE,
                                            DatabaseHelper2.COL_SOCIAL_TRENDING_USER_SEARCH_MOB + "=?",
                                            new String[]{String.valueOf(val)});
                        }
                    }
                }
                // The insert still runs its own duplicate check, so the table grows by at most one
                // row here.
                if ((item.getReviewId() != null && item.getReviewId().trim().length() > 0)) {
                    insertByRevId(item, ids);
                } else {
                    insertByMobile(item, item.getPhoneNumber());
                }
            }

        } else {
            if ((item.getReviewId() != null && item.getReviewId().trim().length() > 0)) {
                insertByRevId(item, ids);
            } else {
                insertByMobile(item, item.getPhoneNumber());
            }
        }
        // Closed on every path, including after cursorToMap moved it forward.
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Opens the shared database at version 2 and creates the trending table alongside several
     * tables this class never queries. Apart from integer primary keys, columns have no declared
     * type, so SQLite keeps whatever type each value was inserted with.
     */
    private static class DatabaseHelper2 extends SQLiteOpenHelper {

        public static final String SOCIAL_TRENDING_USER_SEARCH_TABLE = "SOCIAL_TRENDING_USER_SEARCH_TABLE";
        /**
         * Raising DATABASE_VERSION on an installed database runs onUpgrade, which drops and
         * recreates every table below.
         */
        private static final String DATABASE_NAME = "JADOOMESSAGE";
        private static final int DATABASE_VERSION = 2;
        private static final String EVENT_TABLE = "FTS";
        private static final String TABLE_BROADCASTROOMS = "BROADCAST_TABLE";
        private static final String TABLE_BROADCASTMEMBERS = "BROADCAST_MEMBER_TABLE";
        public static final String COL_SOCIAL_TRENDING_IMAGE_URL = "COL_SOCIAL_TRENDING_IMAGE_URL";
        public static final String COL_SOCIAL_TRENDING_USER_SEARCH_ID_PRIMARY_KEY = "COL_SOCIAL_TRENDING_USER_SEARCH_ID_PRIMARY_KEY";
        public static final String SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID = "SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID";
        public static final String COL_SOCIAL_TRENDING_USER_SEARCH_MOB = "COL_SOCIAL_TRENDING_USER_SEARCH_MOB";
        public static final String SOCIAL_TRENDING_USER_SEARCH_PHOTO = "SOCIAL_TRENDING_USER_SEARCH_PHOTO";
        public static final String SOCIAL_TRENDING_USER_SEARCH_TITLE = "SOCIAL_TRENDING_USER_SEARCH_TITLE";
        public static final String COL_SOCIAL_TRENDING_USER_SEARCH_CTYPE = "COL_SOCIAL_TRENDING_USER_SEARCH_CTYPE";
        public static final String COL_SOCIAL_TRENDING_USER_SEARCH_DISPLAY_TEXT = "COL_SOCIAL_TRENDING_USER_SEARCH_DISPLAY_TEXT";
        public static final String SOCIAL_TRENDING_USER_SEARCH_CREATED_BY = "SOCIAL_TRENDING_USER_SEARCH_CREATED_BY";
        public static final String SOCIAL_TRENDING_USER_SEARCH_START_DATE = "SOCIAL_TRENDING_USER_SEARCH_START_DATE";
        private SQLiteDatabase database;

        DatabaseHelper2(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Stored only when the schema is first created. On a later open of an existing file
            // onCreate does not run, and this stays null.
            this.database = db;
            // A full-text search (fts3) virtual table over event data. Its columns are searchable
            // with MATCH queries.
            db.execSQL("CREATE VIRTUAL TABLE " + EVENT_TABLE + " USING fts3 ("
                    + "EVENT_ID_PRIMARY_KEY INTEGER PRIMARY KEY, EVENT_ID, EVENT_ROOM_ID, EVENT_TIMESTAMP, EVENT_DETAILS, EVENT_MESSAGE)");
            db.execSQL("CREATE TABLE "
                    + "CONTACTTABLE"
                    + " (MSISDN_PHONE_PRIMARY_KEY INTEGER PRIMARY KEY, JADDO_ID, MSISDN_PHONE, RAW_PHONE, E164Phone, COL_NUMBER, DISPLAY_NAME, DISPLAY_PIC, NUMRATINGS, COLUMN_US_NUMRATINGS, COLUMN_UK_NUMRATINGS, COLUMN_CA_NUMRATINGS, COLUMN_UAE_NUMRATINGS, JDID, ISFOLLOW, BLOCKED, BLOCKED_ROOMID, DISPLAY_EMAIL);");
            db.execSQL("CREATE TABLE "
                    + "BUSINESSROOMSTABLE"
                    + " (BUS_ID_PRIMARY_KEY INTEGER PRIMARY KEY, BUS_EVENT_ID, BUS_ROOM_ID, BUSROOM_NAME, EVENT_ROOM_ID, LAST_MSG_SENDER, LAST_MSG_DETAILS, LAST_MSG, LAST_MSG_TIMESTAMP);");

            // Unlike the other tables, CALL_ID_PRIMARY_KEY has no INTEGER type, so it is a
            // separate unique key rather than an alias of the rowid.
            db.execSQL("CREATE TABLE "
                    + "CALLSTABLE"
                    + " (CALL_ID_PRIMARY_KEY PRIMARY KEY, CALL_ID, CALL_ROOM_ID, CALL_TIMESTAMP, CALL_DURATION, CALL_ANSWERED, COL_CALL_CALLEE_ID, COL_CALL_RECEIVER_Id, COL_CALL_DISPLAY_NAME, CALL_TYPE);");
            db.execSQL("CREATE TABLE "
                    + TABLE_BROADCASTROOMS
                    + " (BROADCAST_PRIMARY_KEY INTEGER PRIMARY KEY, BROADCAST_ID, BROADCAST_CREATION_TIME, BROADCAST_NAME);");

            db.execSQL("CREATE TABLE "
                    + TABLE_BROADCASTMEMBERS
                    + " (BROADCAST_MEMBER_PRIMARY_KEY INTEGER PRIMARY KEY, BROADCAST_ORIGINAL_ID, BROADCAST_MEMBER_ID, BROADCAST_MEMBER_NAME, BROADCAST_MEMBER_DP);");
            //Create A trending SearchTable

            db.execSQL("CREATE TABLE "
                    + SOCIAL_TRENDING_USER_SEARCH_TABLE
                    + " (" + COL_SOCIAL_TRENDING_USER_SEARCH_ID_PRIMARY_KEY
                    + " INTEGER PRIMARY KEY, " + SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID + ", " + SOCIAL_TRENDING_USER_SEARCH_PHOTO + "," +
                    " " + SOCIAL_TRENDING_USER_SEARCH_TITLE + ", " + SOCIAL_TRENDING_USER_SEARCH_CREATED_BY + "," +
                    " " + COL_SOCIAL_TRENDING_USER_SEARCH_CTYPE + ", " + COL_SOCIAL_TRENDING_USER_SEARCH_DISPLAY_TEXT + "," +
                    " " + COL_SOCIAL_TRENDING_USER_SEARCH_MOB + ", " + SOCIAL_TRENDING_USER_SEARCH_START_DATE + "," +
                    " " + COL_SOCIAL_TRENDING_IMAGE_URL + ");");

        }

        /**
         * Any version change drops all seven tables and rebuilds them through onCreate, so stored
         * trending items, contacts, calls and broadcasts are all lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String stringText = "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data";
            db.execSQL("DROP TABLE IF EXISTS " + EVENT_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + "CONTACTTABLE");
            db.execSQL("DROP TABLE IF EXISTS " + "BUSINESSROOMSTABLE");
            db.execSQL("DROP TABLE IF EXISTS " + "CALLSTABLE");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BROADCASTROOMS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BROADCASTMEMBERS);
            db.execSQL("DROP TABLE IF EXISTS " + SOCIAL_TRENDING_USER_SEARCH_TABLE);
            // Recreating through onCreate keeps the upgraded schema identical to the one a fresh
            // install gets.
            onCreate(db);
        }
    }
}
