/*
 * Static helpers that forward to AndroidX compat calls for drawables, colors and text appearance,
 * convert dp to pixels, and test the device's API level.
 */
package com.velrevan.search.detailpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

final class ResourceUtils {
    public static final Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 93 dp gives 139.5, which
     * rounds to 140.
     */
    static int dpToPx(@NonNull Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @ColorInt
    public static final int getColorCompat(@NonNull Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static final void setTextAppearanceCompat(@NonNull TextView view, @StyleRes int resourceId) {
        TextViewCompat.setTextAppearance(view, resourceId);
    }

    /**
     * SDK_INT is the API level of the running device, so both checks also return true on any newer
     * release.
     */
    static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
