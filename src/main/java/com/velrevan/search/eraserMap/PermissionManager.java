package com.velrevan.search.eraserMap;

import android.content.Context;

/**
 * The map screen's runtime permissions (location), checked against the application context.
 */
public class PermissionManager {

    final Context context;

    public PermissionManager(Context context) {
        this.context = context;
    }
}
