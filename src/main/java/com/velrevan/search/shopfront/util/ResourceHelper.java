/*
 * Static helpers that fetch colors and drawables and set view backgrounds, choosing the
 * theme-aware or newer framework call when the device's API level supports it.
 */
package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ResourceHelper {

    public static int getColorCompat(Context context, int res, Resources.Theme theme) {
        // The theme-aware getColor overload exists only from API 23; older devices resolve the
        // color without the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(res, theme);
        } else {
            return context.getResources().getColor(res);
        }
    }

    public static Drawable getDrawableCompat(Context context, int res, Resources.Theme theme) {
        // Themed getDrawable exists from API 21; earlier levels ignore the theme argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(res, theme);
        } else {
            return context.getResources().getDrawable(res);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground was added in API 16; older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
