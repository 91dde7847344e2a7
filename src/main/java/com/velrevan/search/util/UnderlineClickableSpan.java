/*
 * Text span that colours its text a fixed blue and underlines it only when constructed with true.
 */
package com.velrevan.search.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UnderlineClickableSpan extends ClickableSpan {

    private boolean underline = false;

    public UnderlineClickableSpan(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The paint is set each time the span draws, which replaces the text's own colour.
        ds.setUnderlineText(underline);
        ds.setColor(Color.parseColor("#0076d7"));
    }
}
