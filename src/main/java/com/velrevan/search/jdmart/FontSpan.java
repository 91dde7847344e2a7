/*
 * Text span that swaps in a Poppins typeface chosen by an integer code, so a span over part of a
 * string changes only that part's font. The constructor resolves the font once from the
 * application context and keeps it. The measure pass and the draw pass both apply that same
 * typeface, so layout widths match what is drawn. Because it extends MetricAffectingSpan, the text
 * layout re-measures the spanned text.
 */
package com.velrevan.search.jdmart;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.res.ResourcesCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class FontSpan extends MetricAffectingSpan
{
    /**
     * Resolved once per span and used by both the measure and draw updates.
     */
    private final Typeface typeface;

    /**
     * Codes 1 to 16 select a font, and several share one. Codes 1, 4, 5, 6 and any unlisted code
     * give regular; 2 and 3 give light italic; 7 to 9 give light; 10 and 12 give medium. For
     * example, 11 yields semi-bold and 0 falls back to regular.
     */
    public FontSpan(int typeInt)
    {
        int fontType = typeInt;
        Typeface fontToApply;
        switch (fontType) {
            case 1:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_regular);
                break;
            case 2:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_light_italic);
                break;
            case 3:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_light_italic);
                break;
            case 4:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_regular);
                break;
            case 5:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_regular);
                break;
            case 6:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_regular);
                break;
            case 7:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_light);
                break;
            case 8:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_light);
                break;
            case 9:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_light);
                break;
            case 10:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_medium);
                break;
            case 11:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_semi_bold);
                break;
            case 12:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_medium);
                break;
            case 13:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_extra_bold);
                break;
            case 14:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_thin);
                break;
            case 15:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_extralight);
                break;
            case 16:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_black);
                break;
            default:
                fontToApply = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.poppins_regular);
                break;
        }
        typeface = fontToApply;
    }

    /**
     * Changes only the typeface; size, color and the other paint settings stay as the text already
     * has them.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    /**
     * The font is applied during measurement as well; if only drawing changed, text would be laid
     * out with the previous font's widths and could clip or overlap.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
