/*
 * Constructing it runs DatabaseManager.init with the context and fetches the shared helper.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class CacheDbInitializer {
    public CacheDbInitializer(Context context) {
        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
