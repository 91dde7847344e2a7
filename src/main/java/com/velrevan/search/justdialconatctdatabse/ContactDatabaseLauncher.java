/*
 * Initializes DatabaseManager with the context first, then requests its database helper.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class ContactDatabaseLauncher {
    public ContactDatabaseLauncher(Context context){
        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
