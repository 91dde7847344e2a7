/*
 * Creating one initializes DatabaseManager with the context, then asks it for its database helper.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class ContactDatabaseStarter {
    public ContactDatabaseStarter(Context context){
        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
