/*
 * Holds one process-wide DatabaseHelper: the first init call creates it from that context, later
 * init calls are ignored, and getInstance returns null until init has run.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class DatabaseManager {

    static private DatabaseManager instance;

    static public synchronized void init(Context ctx) {
        if (null == instance) {
            instance = new DatabaseManager(ctx);
        }
    }

    static public DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseHelper databaseHelper;

    private DatabaseManager(Context ctx) {
        databaseHelper = new DatabaseHelper(ctx);
    }

    public DatabaseHelper getHelper() {
        return databaseHelper;
    }
}
