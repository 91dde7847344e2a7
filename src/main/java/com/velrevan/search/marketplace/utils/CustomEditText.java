/*
 * EditText that reports a back-key press made while the soft keyboard is shown, passing the
 * current text to a registered listener.
 */
package com.velrevan.search.marketplace.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Null means no one is told; it can be set directly or through the setter below.
     */
    public ImeBackListener imeBackListener;
    // Notifies the listener when the back key is pressed while the soft keyboard is shown.
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only key-down is checked, so each back press notifies once, not again on release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (imeBackListener != null) {
                imeBackListener.onImeBack(CustomEditText.this, this.getText().toString());
            }
        }
        // The listener's call has no effect on the result; the event then goes to the input
        // method first and, if unused there, to the view.
        return super.onKeyPreIme(keyCode, event);
    }
    public void setOnEditTextImeBackListener(ImeBackListener listener) {
        imeBackListener = listener;
    }

}
