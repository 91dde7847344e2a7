/*
 * A text span that applies one of several Open Sans faces, or a Helvetica bold face, chosen by an
 * integer code when it is constructed. Drawing and measuring both use the same typeface, so text
 * widths computed during layout match what is drawn.
 */
package com.velrevan.search;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.res.ResourcesCompat;

public class FontSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    /**
     * Codes 1, 3 and 9 load font resources, while codes 2 and 4 to 8 read a TTF file from assets
     * on every construction. In both cases the VectorApp instance must already exist.
     */
    public FontSpan(int input) {
        switch (input) {
            case 1:
                typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold);
                break;
            case 2:
                typeface = Typeface.createFromAsset(VectorApp.getInstance().getAssets(), "fonts/OpenSans-SemiboldItalic.ttf");
                break;
            case 3:
                typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_condensedbold);
                break;
            case 4:
                typeface = Typeface.createFromAsset(VectorApp.getInstance().getAssets(), "fonts/OpenSans-LightItalic.ttf");
                break;
            case 5:
                typeface = Typeface.createFromAsset(VectorApp.getInstance().getAssets(), "fonts/OpenSans-Light.ttf");
                break;
            case 6:
                typeface = Typeface.createFromAsset(VectorApp.getInstance().getAssets(), "fonts/OpenSans-Italic.ttf");
                break;
            case 7:
                typeface = Typeface.createFromAsset(VectorApp.getInstance().getAssets(), "fonts/OpenSans-ExtraBoldItalic.ttf");
                break;
            case 8:
                typeface = Typeface.createFromAsset(VectorApp.getInstance().getAssets(), "fonts/OpenSans-BoldItalic.ttf");
                break;
            case 9:
                 typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_bold);
                break;
             // Any other code, such as 0, -1 or 10, falls back to the same bold face as code 1.
             default:
                 typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold);
                 break;
        }
    }

    private static void applyTypeface(Paint paint, Typeface i) {
        paint.setTypeface(i);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    /**
     * MetricAffectingSpan calls this while measuring text. Without it, line breaks would be
     * computed with the old face.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

}
