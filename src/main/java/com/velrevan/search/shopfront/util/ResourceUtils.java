package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

/**
 * Colours and drawables of the app's resources for the given theme (null: the context's own).
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorRes, Resources.Theme theme) {
        return ResourcesCompat.getColor(context.getResources(), colorRes, theme);
    }

    public static Drawable getDrawable(Context context, int drawableRes, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), drawableRes, theme);
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
