/*
 * Construction calls DatabaseManager.init with the given context, then requests its helper and
 * discards it.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class DatabaseLauncher {
    public DatabaseLauncher(Context context) {

        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
