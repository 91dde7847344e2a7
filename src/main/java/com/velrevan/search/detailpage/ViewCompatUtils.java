/*
 * Static helpers that get colors, drawables and text appearance through the AndroidX compat
 * classes, convert dp to pixels, and check the device API level.
 */
package com.velrevan.search.detailpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

final class ViewCompatUtils {
    public static final int getColorCompat(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static final Drawable getDrawableCompat(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static final void setTextAppearance(TextView view, int resid) {
        TextViewCompat.setTextAppearance(view, resid);
    }


    /**
     * Multiplies by display density and rounds to the nearest pixel; for example, 16 dp at density
     * 2.75 is 44.0, giving 44, and 10 dp at 1.5 gives 15.
     */
    static int dpToPx(Context context, float dps) {
        final Resources resources = context.getResources();
        return Math.round(dps * resources.getDisplayMetrics().density);
    }


    /**
     * True on API level 16 (Jelly Bean) and above.
     */
    static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * True on API level 21 (Lollipop) and above.
     */
    static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
