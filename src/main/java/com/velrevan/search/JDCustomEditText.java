package com.velrevan.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the app's forms (address, name, phone, rating) as the layouts declare it.
 */
public class JDCustomEditText extends AppCompatEditText {

    public JDCustomEditText(Context context) {
        super(context);
    }

    public JDCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
