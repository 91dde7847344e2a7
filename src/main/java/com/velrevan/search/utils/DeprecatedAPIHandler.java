package com.velrevan.search.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.velrevan.search.R;

/**
 * Colours, drawables, backgrounds and text styles through the calls that work on every API
 * level, in place of the deprecated Resources and View methods.
 */
public class DeprecatedAPIHandler {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getColorCompat(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int a(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * The text appearance of the option check boxes.
     */
    public static void applyStyle(Context context, TextView view) {
        TextViewCompat.setTextAppearance(view, R.style.checkbox_text);
    }
}
