package com.velrevan.search.fragments.editcodewatcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A one-time code field: one underlined slot per digit, typed through EditCodeInputConnection
 * into the view's own Editable. Each change goes to the EditCodeWatcher; a full code goes to the
 * EditCodeListener.
 */
public class EditCodeView extends View {

    private static final int CODE_LENGTH = 6;

    private final Editable editable = Editable.Factory.getInstance().newEditable("");
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditCodeListener editCodeListener;
    private EditCodeWatcher editCodeWatcher;

    public EditCodeView(Context context) {
        this(context, null);
    }

    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(22 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        underlinePaint.setColor(Color.GRAY);
        underlinePaint.setStrokeWidth(2 * density);
        setFocusableInTouchMode(true);
        editable.setSpan(new CodeTextWatcher(), 0, 0, Editable.SPAN_INCLUSIVE_INCLUSIVE);
        Selection.setSelection(editable, 0);
    }

    public Editable getEditable() {
        return editable;
    }

    /** Puts a whole code in the field (cut to the field's length), as if it had been typed. */
    public void setCode(String code) {
        editable.replace(0, editable.length(), code.length() > CODE_LENGTH ? code.substring(0, CODE_LENGTH) : code);
    }

    public void setEditCodeListener(EditCodeListener listener) {
        editCodeListener = listener;
    }

    public void setEditCodeWatcher(EditCodeWatcher watcher) {
        editCodeWatcher = watcher;
    }

    public void setUnderlineBaseColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    /** Ends typing: the keyboard is hidden and the field gives up focus. */
    public void finishInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        clearFocus();
    }

    public void onCodeSubmitted() {
        finishInput();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new EditCodeInputConnection(this, true, CODE_LENGTH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, 0);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slotWidth = (float) getWidth() / CODE_LENGTH;
        float gap = slotWidth / 8;
        float underlineY = getHeight() - underlinePaint.getStrokeWidth();
        float textY = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * slotWidth;
            canvas.drawLine(left + gap, underlineY, left + slotWidth - gap, underlineY, underlinePaint);
            if (i < editable.length()) {
                canvas.drawText(String.valueOf(editable.charAt(i)), left + slotWidth / 2, textY, textPaint);
            }
        }
    }

    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Selection.setSelection(s, s.length());
            invalidate();
            if (editCodeWatcher != null) {
                editCodeWatcher.onCodeChanged(s.toString());
            }
            if (s.length() == CODE_LENGTH && editCodeListener != null) {
                editCodeListener.onCodeEntered(s.toString());
            }
        }
    }
}
