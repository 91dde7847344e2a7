/*
 * Constructing it initialises the shared DatabaseManager once and fetches its DatabaseHelper,
 * which is not kept.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class ContactDbWarmer {

    public ContactDbWarmer(Context context) {
        DatabaseManager.init(context);
        DatabaseManager dbMgr = DatabaseManager.getInstance();
        DatabaseHelper databaseHelper1 = dbMgr.getHelper();
    }
}
