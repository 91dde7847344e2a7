package com.velrevan.search.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows a post's content in a row's view: text (a caption, review or comment, with its links and
 * "more" link, as {@link TextLayoutHelper} lays it out) in a TextView, or the image at a URL in an
 * ImageView, or in a container (the image alone, replacing what the container held). The screens
 * call this under several names, each with TextLayoutHelper's arguments.
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /** Shows the content in the view, as its kind of view asks. */
    public static void show(Context context, String content, View view, Object first, Object second,
                            Object listener, int position, boolean expanded, boolean linksClickable,
                            int maxLines, int maxChars, Object callback) {
        if (view == null) return;
        if (view instanceof TextView) {
            TextLayoutHelper.applyText(context, content, (TextView) view, first, second, listener, position,
                    expanded, linksClickable, maxLines, maxChars, callback);
        } else if (view instanceof ImageView) {
            loadInto(context, content, (ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            container.removeAllViews();
            if (content == null || content.trim().isEmpty()) {
                container.setVisibility(View.GONE);
                return;
            }
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setVisibility(View.VISIBLE);
            loadInto(context, content, image);
        }
    }

    private static void loadInto(Context context, String url, ImageView view) {
        if (url == null || url.trim().isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).into(view);
    }

    public static void show(Context context, String content, View view, Object first, Object second,
                            Object listener, int position, boolean expanded, boolean linksClickable,
                            int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, 0, callback);
    }

    /** The 12-argument form: the extra value is a character limit when it is a number. */
    private static void showWithExtra(Context context, String content, View view, Object first, Object second,
                                      Object listener, int position, boolean expanded, boolean linksClickable,
                                      int maxLines, Object extra, Object callback) {
        int maxChars = extra instanceof Integer ? (Integer) extra : 0;
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, maxChars, callback);
    }

    // ---- the names the screens call, 11 arguments ----

    public static void bindText(Context context, String content, View view, Object first, Object second,
                                Object listener, int position, boolean expanded, boolean linksClickable,
                                int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void loadImage(Context context, String content, View view, Object first, Object second,
                                 Object listener, int position, boolean expanded, boolean linksClickable,
                                 int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void loadText(Context context, String content, View view, Object first, Object second,
                                Object listener, int position, boolean expanded, boolean linksClickable,
                                int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void loadAvatar(Context context, String content, View view, Object first, Object second,
                                  Object listener, int position, boolean expanded, boolean linksClickable,
                                  int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void setFormattedText(Context context, String content, View view, Object first, Object second,
                                        Object listener, int position, boolean expanded, boolean linksClickable,
                                        int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void bindCommentText(Context context, String content, View view, Object first, Object second,
                                       Object listener, int position, boolean expanded, boolean linksClickable,
                                       int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void bindDescription(Context context, String content, View view, Object first, Object second,
                                       Object listener, int position, boolean expanded, boolean linksClickable,
                                       int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void renderReviewText(Context context, String content, View view, Object first, Object second,
                                        Object listener, int position, boolean expanded, boolean linksClickable,
                                        int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void showExpandableText(Context context, String content, View view, Object first, Object second,
                                          Object listener, int position, boolean expanded, boolean linksClickable,
                                          int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void showLinkedText(Context context, String content, View view, Object first, Object second,
                                      Object listener, int position, boolean expanded, boolean linksClickable,
                                      int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void showLinkedTextCompact(Context context, String content, View view, Object first, Object second,
                                             Object listener, int position, boolean expanded, boolean linksClickable,
                                             int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    public static void setReviewText(Context context, String content, View view, Object first, Object second,
                                     Object listener, int position, boolean expanded, boolean linksClickable,
                                     int maxLines, Object callback) {
        show(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, callback);
    }

    // ---- 12 arguments ----

    public static void bindText(Context context, String content, View view, Object first, Object second,
                                Object listener, int position, boolean expanded, boolean linksClickable,
                                int maxLines, Object extra, Object callback) {
        showWithExtra(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, extra, callback);
    }

    public static void load(Context context, String content, View view, Object first, Object second,
                            Object listener, int position, boolean expanded, boolean linksClickable,
                            int maxLines, Object extra, Object callback) {
        showWithExtra(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, extra, callback);
    }

    public static void loadImage(Context context, String content, View view, Object first, Object second,
                                 Object listener, int position, boolean expanded, boolean linksClickable,
                                 int maxLines, Object extra, Object callback) {
        showWithExtra(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, extra, callback);
    }

    public static void loadMedia(Context context, String content, View view, Object first, Object second,
                                 Object listener, int position, boolean expanded, boolean linksClickable,
                                 int maxLines, Object extra, Object callback) {
        showWithExtra(context, content, view, first, second, listener, position, expanded, linksClickable, maxLines, extra, callback);
    }

    // ---- 5 arguments: text whole, links clickable ----

    public static void bindText(Context context, String content, View view, Object first, Object second) {
        show(context, content, view, first, second, null, -1, true, true, 0, null);
    }

    public static void setFormattedText(Context context, String content, View view, Object first, Object second) {
        bindText(context, content, view, first, second);
    }
}
