/*
 * Construction initializes DatabaseManager with the context and then requests its helper.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

public class ContactDbInitializer {
    public ContactDbInitializer(Context context) {
        DatabaseManager.init(context);
        DatabaseManager.getInstance().getHelper();
    }
}
