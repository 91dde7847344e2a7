/*
 * A text view that picks its typeface from an integer XML attribute at inflation. The two-argument
 * constructor forwards to the three-argument one, which reads the attribute and maps it to one of
 * four bundled fonts.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

public class JdCustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    public JdCustomTextView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme style attribute supplies defaults.
        this(context, attrs, 0);
    }

    public JdCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the inherited typeface is kept.
        if (attrs != null) {
            // The trailing 0, 0 means neither a default style attribute nor a style resource
            // supplies values, only the XML tag and theme.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.JdCustomTextView,
                    0, 0);

            // The first styleable attribute selects the font; 1 when unset
            int myFont = typedArray.getInt(0, 1);
            typedArray.recycle();
            // Values 1, 4, 5, 6 and any unmatched number give circular_book; 2 and 3 give
            // circular_medium; 7 to 9 give circular_air; 10 gives circular_air_bold.
            switch (myFont) {
                case 1:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_book));
                    break;
                case 2:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_medium));
                    break;
                case 3:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_medium));
                    break;
                case 4:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_book));
                    break;
                case 5:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_book));
                    break;
                case 6:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_book));
                    break;
                case 7:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_air));
                    break;
                case 8:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_air));
                    break;
                case 9:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_air));
                    break;
                case 10:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_air_bold));

                    break;
                // Covers 0, negatives and anything above 10, so every attribute value ends with a
                // typeface set.
                default:
                    this.setTypeface(ResourcesCompat.getFont(context, R.font.circular_book));
                    break;

            }

        }

    }
}
