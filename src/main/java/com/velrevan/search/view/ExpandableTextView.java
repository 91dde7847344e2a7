/*
 * Shows text cut to a set number of lines, ending in "..." and a tappable hint that expands it to
 * full length. Changing the text or the hint, or changing the expanded flag, calls
 * refreshTruncation. That posts applyTruncation, which adds a one-shot pre-draw listener so the
 * cut is measured on the real layout just before drawing. The listener asks findTruncateOffset how
 * many characters to drop so the hint fits, then swaps in the shortened, spanned text. SavedState
 * keeps the expanded flag across state saves.
 */
package com.velrevan.search.view;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;

public class ExpandableTextView extends BaseTextView {
    /**
     * Number of lines kept while collapsed; the last kept line has index maxLines - 1.
     */
    private int maxLines;
    private boolean expanded;
    private String moreHint;
    private int moreHintColor;
    private ExpandListener expandListener;

    private void applyTruncation() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // getLayout is null before the first layout pass. In that case, or when expanded,
                // the listener only lifts the line limit and lets the draw go ahead.
                Layout layout = getLayout();
                if (layout != null && !expanded) {
                    if (layout.getLineCount() > maxLines) {
                        // With a prefix, the text becomes "{prefix}" followed by the content, two
                        // characters longer than the prefix, which is why the prefix span ends at
                        // prefix.length() + 2.
                        String text = TextUtils.isEmpty(prefix) ? originalText.toString()
                                : "{" + prefix + "}" + originalText;
                        int offset = findTruncateOffset(layout, 0, text);
                        // Keeps everything up to the end of the last allowed line, minus the
                        // dropped characters. For example, if that line ends at 120 and the offset
                        // is 4, visibleText is the first 116 characters.
                        String visibleText = text.substring(0, layout.getLineEnd(maxLines - 1) - offset);
                        final SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s...%s", visibleText, moreHint));
                        // The span starts after the three dots, so only the hint is tappable. With
                        // 116 visible characters, the dots sit at 116 to 118 and the span covers
                        // 119 to the end.
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                setExpanded(true);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(moreHintColor);
                                ds.bgColor = Color.TRANSPARENT;
                            }
                        }, visibleText.length() + 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (!TextUtils.isEmpty(prefix)) {
                            //Styling for prefix
                            TextStyle contentTextStyle = new TextStyle(prefix, prefixTextColor, prefixBackgroundColor, prefixTextSize, prefixCornerRadius, prefixPaddingLeft, prefixPaddingTop, prefixPaddingRight, prefixPaddingBottom, prefixMargin);
                            builder.setSpan(new StyledSpan(contentTextStyle, 0, ExpandableTextView.this, prefixTextSize, maxLines > 1), 0, prefix.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        setText(builder);
                    }
                    // Returning false cancels this draw so the uncut layout is not shown. The
                    // listener removes itself in both branches, so each applyTruncation call acts
                    // on one pre-draw only.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
                setMaxLines(Integer.MAX_VALUE);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private int findTruncateOffset(Layout layout, int offset, String text) {
        // Drops characters from the end of the last allowed line one at a time, starting with one,
        // until that line plus "..." and the hint is no wider than the layout. It returns how many
        // characters were dropped.
        int truncatePos = offset + 1;
        int lastLineIndex = maxLines - 1;
        String actualText = text.substring(layout.getLineStart(lastLineIndex), layout.getLineEnd(lastLineIndex) - truncatePos);
        while (getPaint().measureText(actualText + "..." + moreHint) > layout.getWidth()) {
            actualText = text.substring(layout.getLineStart(lastLineIndex), layout.getLineEnd(lastLineIndex) - (++truncatePos));
        }
        return truncatePos;
    }

    @Override
    protected void refreshTruncation() {
        super.refreshTruncation();
        // Empty or null text attaches no listener. Posting runs applyTruncation after the current
        // main-thread work, so it follows the change that triggered it.
        if (TextUtils.isEmpty(originalText)) return;
        post(new Runnable() {
            @Override
            public void run() {
                applyTruncation();
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // A state object that is not a SavedState goes straight to the base class; otherwise the
        // saved flag is applied before the base state is restored.
        setExpanded(ss.expanded);

        super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, expanded);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setExpanded(boolean expanded) {
        // Only a real change lifts the line limit and recomputes the cut, but the listener is told
        // on every call, even when the value is unchanged.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            setMaxLines(Integer.MAX_VALUE);
            refreshTruncation();
        }

        if (expandListener != null) expandListener.onExpandChanged();
    }

    public void setMoreHint(String moreHint) {
        this.moreHint = moreHint;
        refreshTruncation();
    }

    @Override
    public void setOriginalText(CharSequence originalText) {
        this.originalText = originalText;
        refreshTruncation();
    }

    public interface ExpandListener {
        void onExpandChanged();
    }

    private static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        boolean expanded;

        SavedState(Parcelable superState, boolean expanded) {
            super(superState);
            this.expanded = expanded;
        }

        private SavedState(Parcel supState) {
            super(supState);
            // The flag is stored as an int, 1 or 0, after the base state, matching the order that
            // writeToParcel uses.
            this.expanded = supState.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            super.writeToParcel(dst, flags);
            dst.writeInt(expanded ? 1 : 0);
        }
    }
}
