/*
 * Construction initializes DatabaseManager with the given context and then obtains its helper.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class SyncDbInitializer {
    public SyncDbInitializer(Context context) {
        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
