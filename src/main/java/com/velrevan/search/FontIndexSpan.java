/*
 * Text span that replaces the paint's typeface with a bundled font chosen once from an integer
 * style code. The constructor maps the code to a font resource id and loads it through
 * ResourcesCompat with the context from VectorApp.getInstance(). The two MetricAffectingSpan
 * callbacks then apply that stored typeface each time the text is measured or drawn.
 */
package com.velrevan.search;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.res.ResourcesCompat;

public class FontIndexSpan extends MetricAffectingSpan {
    private final Typeface typeface;



    /**
     * Codes 1, 4, 5 and 6 share the default font id. Codes 2 and 3 share one id, and 7 through 9
     * share another. Codes 10, 13, 14 and 15 each get their own id. Codes 11 and 12 have no case,
     * so like 0 or a negative code they fall to the default.
     */
    public FontIndexSpan(int style) {
        switch (style) {
            case 1:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular);
                return;
            case 2:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_semibold);
                return;
            case 3:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_semibold);
                return;
            case 4:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular);
                return;
            case 5:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular);
                return;
            case 6:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular);
                return;
            case 7:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold);
                return;
            case 8:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold);
                return;
            case 9:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold);
                return;
            case 10:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helvetica_bold);
                return;


            case 13:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_medium);
                return;
            case 14:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_regular);
                return;
            case 15:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_bold);
                return;
            default:
                this.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular);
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

    /**
     * Setting the same typeface here as in updateDrawState keeps measured widths equal to the
     * drawn glyphs; otherwise line breaks and span widths would be computed for a different font
     * than the one rendered.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }
}
