/*
 * Limits input method editing on an EditCodeView to a fixed number of fields, writing straight
 * into the view's own Editable. Composing text is cut to the field count. A commit is accepted
 * only if it fits, and then only its first character is kept. Hardware digit keys are turned into
 * commits, and DEL removes the character before the cursor.
 */
package com.velrevan.search.fragments.editcodewatcher;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

class EditCodeInputConnection extends BaseInputConnection {

    private Editable mEditable;
    private int codeFieldCount;

    EditCodeInputConnection(View targetView, boolean fullEditor, int usedFieldCount) {
        super(targetView, fullEditor);
        EditCodeView editCodeView = (EditCodeView) targetView;
        codeFieldCount = usedFieldCount;
        // Shares the view's Editable, so every edit made through this connection changes the
        // view's text directly.
        mEditable = editCodeView.getEditable();
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        // With 6 fields, a 9-character composition is cut to its first 6 characters.
        if (text.length() > codeFieldCount) {
            text = text.subSequence(0, codeFieldCount);
        }
        return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        return super.setComposingRegion(start, end);
    }

    @Override
    public boolean finishComposingText() {
        return super.finishComposingText();
    }

    @Override
    public Editable getEditable() {
        return mEditable;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() >= KeyEvent.KEYCODE_0
                    && event.getKeyCode() <= KeyEvent.KEYCODE_9) {

                int number = event
                        .getKeyCharacterMap().getNumber(event.getKeyCode());
                // The digit is committed through the override below, so the overflow and
                // one-character checks apply to it too.
                this.commitText(String.valueOf(number), 1);

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Removes one character before the cursor and none after it.
                this.deleteSurroundingText(1, 0);
            }
        }

        // Each key event is also passed to the base class after the handling above.
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {

        // A commit that would overflow is rejected whole, e.g. 5 held plus 2 new with 6 fields.
        // Otherwise only its first character, if any, is kept.
        if (mEditable.length() + text.length() > codeFieldCount) {
            return false;
        }

        text = text.subSequence(0, Math.min(1, text.length()));

        return super.commitText(text, newCursorPosition);
    }
}
