/*
 * Multi-token autocomplete field that applies an Open Sans typeface from the assets folder chosen
 * by a layout attribute. The constructor reads the first attribute of the
 * JdCustomAppCompatMultiAutoCompleteTextView styleable, with a default of 1. It maps 1 to 9 onto
 * font files, and every other value onto the regular face. When no attributes are passed, no
 * typeface is set and the inherited one stays.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

public class JdCustomAppCompatMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    public JdCustomAppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so only the attributes in the layout XML take part.
        this(context, attrs, 0);
    }

    public JdCustomAppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.JdCustomAppCompatMultiAutoCompleteTextView, 0, 0);
            // Reads position 0 of the styleable. A field declared without the attribute gets 1,
            // the regular face.
            final int indexValue = typedArray.getInt(0,1);
            // Recycled before the switch because only the copied int is used afterwards.
            typedArray.recycle();
            switch (indexValue){
                case 1:
                    // Each construction loads the font file from the assets again. A wrong path
                    // makes createFromAsset throw a RuntimeException.
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
                    break;
                case 2:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-SemiboldItalic.ttf"));
                    break;
                case 3:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf"));
                    break;
                case 4:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-LightItalic.ttf"));
                    break;
                case 5:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf"));
                    break;
                case 6:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf"));
                    break;
                case 7:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBoldItalic.ttf"));
                    break;
                case 8:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-BoldItalic.ttf"));
                    break;
                case 9:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf"));
                    break;
                // Any value outside 1 to 9 lands here and gets the same face as 1.
                default:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
                    break;
            }
        }
    }
}
