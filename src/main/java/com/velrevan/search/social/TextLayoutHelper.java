package com.velrevan.search.social;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a post's, review's or caption's text (which may hold HTML and links) into a TextView. Long
 * text is cut to a number of characters (when one is given) and ends in a "more" link that shows
 * it whole; the social listener (a {@link SocialActionListener2}) is told when that happens. The
 * screens call this under several names, each with the same arguments: the text, the view, two
 * flags or values of the row, the row's listener, its position, whether it starts expanded,
 * whether its links are clickable, a line limit and (sometimes) a character limit, and the social
 * listener.
 */
public final class TextLayoutHelper {

    private static final String MORE = "… more";

    private TextLayoutHelper() {
    }

    /**
     * Shows the text in the view. maxLines &lt;= 0 leaves the line count free; maxChars &lt;= 0
     * shows it whole.
     */
    public static void applyText(Context context, String text, TextView view, Object first, Object second,
                                 Object listener, int position, boolean expanded, boolean linksClickable,
                                 int maxLines, int maxChars, final Object callback) {
        if (view == null) return;
        if (text == null || text.trim().isEmpty()) {
            view.setText("");
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        final Spanned full = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        if (maxLines > 0 && !expanded) {
            view.setMaxLines(maxLines);
        } else {
            view.setMaxLines(Integer.MAX_VALUE);
        }
        if (!expanded && maxChars > 0 && full.length() > maxChars) {
            final TextView target = view;
            SpannableStringBuilder cut = new SpannableStringBuilder(full.subSequence(0, maxChars));
            int start = cut.length();
            cut.append(MORE);
            cut.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    target.setMaxLines(Integer.MAX_VALUE);
                    target.setText(full);
                    if (callback instanceof SocialActionListener2) {
                        ((SocialActionListener2) callback).onSocialRefresh();
                    }
                }
            }, start, cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(cut);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setText(full);
            if (linksClickable) view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void applyText(Context context, String text, TextView view, Object first, Object second,
                                 Object listener, int position, boolean expanded, boolean linksClickable,
                                 int maxLines, Object callback) {
        applyText(context, text, view, first, second, listener, position, expanded, linksClickable, maxLines, 0, callback);
    }

    public static void setExpandableText(Context context, String text, TextView view, Object first, Object second,
                                         Object listener, int position, boolean expanded, boolean linksClickable,
                                         int maxLines, Object callback) {
        applyText(context, text, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void setCollapsibleText(Context context, String text, TextView view, Object first, Object second,
                                          Object listener, int position, boolean expanded, boolean linksClickable,
                                          int maxLines, int maxChars, Object callback) {
        applyText(context, text, view, first, second, listener, position, expanded, linksClickable, maxLines, maxChars, callback);
    }

    public static void bindReviewText(Context context, String text, TextView view, Object first, Object second,
                                      Object listener, int position, boolean expanded, boolean linksClickable,
                                      int maxLines, Object callback) {
        applyText(context, text, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    /** Shows the text whole, links clickable. */
    public static void setText(Context context, String text, TextView view) {
        applyText(context, text, view, false, false, null, -1, true, true, 0, null);
    }

    /** The lines the text takes when laid out at the given width with the given paint. */
    public static List<String> splitIntoLines(String text, int maxWidth, TextPaint paint) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty() || maxWidth <= 0) return lines;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        for (int i = 0; i < layout.getLineCount(); i++) {
            lines.add(text.substring(layout.getLineStart(i), layout.getLineEnd(i)));
        }
        return lines;
    }

    /**
     * How many lines the text takes in the view when the view spans the screen less the given
     * padding (in dp) on each side.
     */
    public static int getLineCount(Activity activity, TextView view, int paddingDp, String text) {
        float density = activity.getResources().getDisplayMetrics().density;
        int width = activity.getResources().getDisplayMetrics().widthPixels - (int) (2 * paddingDp * density);
        return splitIntoLines(text, width, view.getPaint()).size();
    }
}
