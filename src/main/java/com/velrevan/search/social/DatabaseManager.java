/*
 * Keeps one process-wide DatabaseHelper behind a lazily created instance. init must run before
 * getInstance, which returns null until then, and later init calls keep the first context.
 */
package com.velrevan.search.social;

import android.content.Context;

public class DatabaseManager {
    DatabaseHelper helper;
    private static DatabaseManager instance = null;

    public static void init(Context ctx) {
        if (null == instance) {
            instance = new DatabaseManager(ctx);
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseManager(Context ctx) {
        helper = new DatabaseHelper(ctx);
    }
}
