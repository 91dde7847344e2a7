/*
 * Repeats DatabaseLauncher: calls DatabaseManager.init with the context, then discards a getHelper
 * result.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class DatabaseStarter {
    public DatabaseStarter(Context context) {


        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();

    }
}
