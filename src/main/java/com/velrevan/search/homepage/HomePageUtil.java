/*
 * Thin wrappers over ContextCompat that return a drawable or colour for a resource id, plus an
 * API-level check used to choose between background setters.
 */
package com.velrevan.search.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

/**
 * Utility class for getting version specified resource.
 */
public class HomePageUtil {
    public static final Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static final int getColor(Context context, int id) {

        return ContextCompat.getColor(context, id);
    }

    static boolean isJellyBeanOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }
}
