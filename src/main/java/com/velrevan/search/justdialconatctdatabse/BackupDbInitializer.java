/*
 * Construction calls DatabaseManager.init with the context, then fetches the shared helper.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class BackupDbInitializer {
    public BackupDbInitializer(Context context) {
        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
