/*
 * Works the same way as FontIndexSpan but with a different table of font resource ids. The style
 * code picks a font once in the constructor. The measure and draw callbacks then both set that
 * font on the TextPaint, so layout and rendering agree.
 */
package com.velrevan.search;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.res.ResourcesCompat;

public class SecondaryFontSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    /**
     * Only codes 1 to 9 have cases: 1, 4, 5 and 6 share the default id, 2 and 3 share one id, and
     * 7 to 9 share another. Any other code, including 10 and 13 to 15 that FontIndexSpan handles
     * separately, falls to the default. Passing one code to both spans therefore need not give
     * related fonts.
     */
    public SecondaryFontSpan(int style) {
        switch (style) {
            case 1:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue);
                return;
            case 2:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue_medium);
                return;
            case 3:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue_medium);
                return;
            case 4:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue);
                return;
            case 5:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue);
                return;
            case 6:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue);
                return;
            case 7:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_bold);
                return;
            case 8:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_bold);
                return;
            case 9:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_bold);
                return;
            default:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_neue);
                return;
        }
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }
}
