/*
 * Binds one news item to a feed card. bindItem sizes the cover image, fills the topic, title,
 * description and time, loads a call-to-action thumbnail through Glide, and wires taps to
 * NewsCallback or ItemClickListener. bindFooter fills the stats row through bindCounts and then
 * calls bindReactions, which orders reaction codes by count through getTopReactions and
 * sortByValueDesc. The description's collapsed or expanded state lives in the holder and survives
 * rebinding. Text sizes are reset to base values and then handed to
 * AnalyticsTracker.applyFontSize, both at the end of bindItem and from applyFontSize.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ImageLoader;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * View holder for the news card layout; views are looked up once in the constructor and reused by
 * every bind.
 */
public class NewsViewHolder2 extends NewsShareViewHolder {

    /**
     * Reaction row that opens the reaction list. It stays visible even when there are no
     * reactions, but then has no click handler.
     */
    private final LinearLayout reactionsLayout;
    /**
     * Must hold at least six ImageView children, because bindReactions addresses indices 0 to 5
     * and fills them from the last one backwards.
     */
    private final RelativeLayout reactionIconsLayout;
    private TextView reactionCount;
    private TextView commentCount;
    private TextView shareCount;
    private TextView viewCount;
    /**
     * Stats row, hidden when the comment, share and view counts are all zero.
     */
    private final LinearLayout statsLayout;

    private TextView topicName;
    private TextView timeAgo;
    private ImageView coverImage;
    public final AppCompatImageView reactionButton;
    public final AppCompatImageView commentButton;
    public final AppCompatImageView shareButton4;
    public final AppCompatImageView moreButton;

    /**
     * Package-private so the image load listeners can attach click handlers to it once a bitmap
     * has loaded.
     */
    ImageView thumbnail;
    private TextView readMore;
    /**
     * Stored by bindItem so that applyFontSize can reuse the same settings later without a full
     * bind.
     */
    public String newFontSize;
    public String oldFontSize;

    public NewsViewHolder2(View itemView) {
        // subtitleView, captionView, shareButton and container are assigned here without being
        // declared in this class, so they are fields of NewsShareViewHolder.
        super(itemView);
        topicName = itemView.findViewById(R.id.topic_name);
        timeAgo = itemView.findViewById(R.id.topic_time);
        subtitleView = itemView.findViewById(R.id.feed_title);
        captionView = itemView.findViewById(R.id.feed_description);
        coverImage = itemView.findViewById(R.id.cover_image);
        final AppCompatImageView previewImage = itemView.findViewById(2131367576);
        final PlayerView newPlayerView = itemView.findViewById(R.id.np_player_view);
        reactionButton = itemView.findViewById(R.id.newsReactionButton);
        commentButton = itemView.findViewById(R.id.newsCommentButton);
        shareButton4 = itemView.findViewById(R.id.newsShareButton);
        final AppCompatImageView muteButton = itemView.findViewById(R.id.muteButton);
        shareButton = itemView.findViewById(R.id.containershareButton);
        moreButton = itemView.findViewById(R.id.containermoreButton);
        reactionsLayout = itemView.findViewById(R.id.layoutreaction);
        reactionIconsLayout = itemView.findViewById(R.id.reactionlayout);
        reactionCount = itemView.findViewById(R.id.reactionCount);
        commentCount = itemView.findViewById(R.id.commentCount);
        shareCount = itemView.findViewById(R.id.shareCount);
        viewCount = itemView.findViewById(R.id.viewCount);
        statsLayout = itemView.findViewById(R.id.bottomstatsLayout);
        final LinearLayout openSocial = itemView.findViewById(R.id.opensocial);
        thumbnail = itemView.findViewById(R.id.ctaImageView);
        readMore = itemView.findViewById(R.id.readMore);
        container = itemView.findViewById(R.id.container);
        // The container is made visible once here; none of the bind methods change it.
        container.setVisibility(View.VISIBLE);
        float dpHeightt = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float dpWidth = VectorApp.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * Fills the view, comment and share counts. Each one is shown only when positive, uses the
     * singular string when it is exactly 1 and the plural otherwise, and tries formatCompactNumber
     * first with formatWithCommas as the fallback if that throws. For example, a view count of 1
     * shows the compact form of 1 followed by the "view" string, and a count of 0 hides that view.
     * Each count has its own outer try, so a failure in one still lets the others bind.
     */
    private void bindCounts(final NewsItem2 item, final Activity activity,
                            final NewsCallback callback, final int position) {
        try {
            if (item.getSeenCount() > 0) {
                try {

                    if (item.getSeenCount() == 1) {
                        viewCount.setText(HomepageHelper.formatCompactNumber(item.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.view));
                    } else {
                        viewCount.setText(HomepageHelper.formatCompactNumber(item.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.views));
                    }
                } catch (Exception e) {
                    if (item.getSeenCount() == 1) {
                        viewCount.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.view));
                    } else {
                        viewCount.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.views));
                    }
                }
                viewCount.setVisibility(View.VISIBLE);
            } else {
                viewCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try {
            if (item.getCommentedCount() > 0) {
                try {
                    // Tapping the comment count calls onItemToggled with false, while the comment
                    // button in bindFooter passes true, so the callback can tell the two entry
                    // points apart.
                    commentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onItemToggled(item, position, false);
                            }
                        }
                    });
                    if (item.getCommentedCount() == 1) {
                        commentCount.setText(HomepageHelper.formatCompactNumber(item.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment));
                    } else {
                        commentCount.setText(HomepageHelper.formatCompactNumber(item.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments));
                    }
                } catch (Exception e) {
                    if (item.getCommentedCount() == 1) {
                        commentCount.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.comment));
                    } else {
                        commentCount.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.comments));
                    }
                }
                commentCount.setVisibility(View.VISIBLE);
            } else {
                commentCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            if (item.getSharedCount() > 0) {
                try {

                    if (item.getSharedCount() == 1) {
                        shareCount.setText(HomepageHelper.formatCompactNumber(item.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                    } else {
                        shareCount.setText(HomepageHelper.formatCompactNumber(item.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }

                } catch (Exception e) {
                    if (item.getSharedCount() == 1) {
                        shareCount.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                    } else {
                        shareCount.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                }
                shareCount.setVisibility(View.VISIBLE);
            } else {
                shareCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows up to three top reaction icons with the total liked count, and sets the reaction
     * button's icon and its tap and long-press handlers. The icon row appears only when the liked
     * count is positive and getTopReactions returns at least one code.
     */
    private void bindReactions(final NewsItem2 item, final Activity activity,
                               final NewsCallback callback, final int position) {
        ArrayList<Integer> list = new ArrayList<>();
        final ArrayList<Integer> topreactionsKeysList = getTopReactions(item.getEmotion());
        if (item.getLikedCount() > 0 && topreactionsKeysList.size() > 0) {
            // For i from 0 to 5 the child is 5 - i, so the top three codes fill children 5, 4 and
            // 3 and the other children are hidden. With codes [4, 1], child 5 gets
            // emoSelectedIconIds[3], child 4 gets emoSelectedIconIds[0], and children 3 to 0 are
            // hidden.
            for (int i = 0; i < 6; i++) {
                if (i < topreactionsKeysList.size() && i < 3) {
                    ImageView reviewIcon = (ImageView) reactionIconsLayout.getChildAt(5 - i);
                    // A code from 1 to 6 selects emoSelectedIconIds[code - 1], and any larger code
                    // falls back to the first icon.
                    if (topreactionsKeysList.get(i) <= 6)
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), reviewIcon, SocialReaction.emoSelectedIconIds[topreactionsKeysList.get(i) - 1]);
                    else
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), reviewIcon, SocialReaction.emoSelectedIconIds[0]);
                    reactionIconsLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    reactionIconsLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }
            try {
                // If compact formatting throws, the raw number is shown instead, for example
                // "1234".
                reactionCount.setText(HomepageHelper.formatCompactNumber(item.getLikedCount()));
            } catch (Exception e) {
                reactionCount.setText(String.valueOf(item.getLikedCount()));
            }
            reactionCount.setVisibility(View.VISIBLE);
            reactionIconsLayout.setVisibility(View.VISIBLE);
            reactionsLayout.setVisibility(View.VISIBLE);

            // Opens SocialReaction with the record id, the liked count as a string, and the item's
            // emotion counts wrapped in a one-element list.
            reactionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent reactionListIntent = new Intent(activity, SocialReaction.class);
                    reactionListIntent.putExtra("internal_review_id", String.valueOf(item.getRecordId()));
                    reactionListIntent.putExtra("emocount", String.valueOf(item.getLikedCount()));
                    ArrayList<ResultCounts> data = new ArrayList<ResultCounts>();
                    data.add(item.getEmotion());
                    reactionListIntent.putParcelableArrayListExtra("emodata", data);
                    activity.startActivity(reactionListIntent);
                }
            });
        } else {
            reactionCount.setVisibility(View.GONE);
            reactionIconsLayout.setVisibility(View.GONE);
            // The row stays visible with its click handlers cleared, so it keeps its place in the
            // layout but does nothing when tapped.
            reactionsLayout.setVisibility(View.VISIBLE);
            reactionsLayout.setOnClickListener(null);
            reactionIconsLayout.setOnClickListener(null);
        }

        // The user's own reaction picks the button icon: a value from 1 to 6 selects
        // emoIconIds[mine - 1], a larger value shows ic_emo_like, and zero or less shows
        // ic_emo_dislike.
        if (item.getMine() > 0) {
            if (item.getMine() <= 6)
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, SocialReaction.emoIconIds[item.getMine().intValue() - 1]);
            else
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, R.drawable.ic_emo_like);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, R.drawable.ic_emo_dislike);
        }

        reactionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Passes the current own-reaction value, so the callback can work out the new
                    // state from it.
                    callback.onItemDurationChanged(item, item.getMine(), position);
                }
            }
        });

        reactionButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The press point is the button's top-left corner in screen coordinates; a button
                // drawn at (120, 840) on screen reports that point.
                int[] location2 = new int[2];
                final Point point = new Point();
                reactionButton.getLocationOnScreen(location2);
                point.x = location2[0];
                point.y = location2[1];
                if (callback != null) {
                    callback.onItemLongPress(item, point, position);
                }
                // Returning true consumes the long press, so the click listener above does not
                // also run when the touch is released.
                return true;
            }
        });
    }

    /**
     * Shows relative time text only when createdAt is positive. Otherwise, or if formatting
     * throws, the time view is hidden.
     */
    private void bindTimeAgo(NewsItem2 item) {
        try {
            if (item.getCreatedAt() > 0) {
                timeAgo.setVisibility(View.VISIBLE);
                // createdAt is divided by 1000 with integer division first, so 1234567 becomes
                // 1234. Only the plain string of the Spanned result is shown, so any styling it
                // carries is dropped.
                Spanned lastUpdatedText = HomepageHelper.formatRelativeTimeText(item.getCreatedAt() / 1000L);
                timeAgo.setText(lastUpdatedText.toString());

            } else {
                timeAgo.setVisibility(View.GONE);
            }
        } catch (Exception exc) {
            timeAgo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new map whose iteration order runs from the highest value to the lowest.
     * Collections.sort is stable, so equal values keep the input map's iteration order. For
     * example, {1=5, 4=12, 6=5} yields 4=12 first, then the two entries with value 5 in the order
     * the input gave them.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> unsortMap) {
        // Convert Map to List
        List<Map.Entry<Integer, Long>> list =
                new LinkedList<>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            @Override
            public int compare(Map.Entry<Integer, Long> o1,
                               Map.Entry<Integer, Long> o2) {
                // Comparing o2 with o1 reverses the natural order, which gives descending counts.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        // A LinkedHashMap keeps insertion order, which is what carries the sorted order back to
        // the caller.
        Map<Integer, Long> sortedMap = new LinkedHashMap<Integer, Long>();
        for (Map.Entry<Integer, Long> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Whether a long description is shown in full. It belongs to the holder and not to the item,
     * so it carries over when the holder is bound to another item, and each tap on the more or
     * less link flips it.
     */
    boolean expanded = false;

    /**
     * A description longer than 145 characters after HTML parsing gets a clickable span over its
     * body that calls listener.onItemClick(-1, null), followed by a more or less link. Shorter
     * descriptions are set from the raw description string. Any exception leaves the caption as it
     * was.
     */
    private void bindDescription(final NewsItem2 item, final Activity activity, final ItemClickListener listener) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            Spannable descSpan = new SpannableString(Html.fromHtml(item.getDescription()));
            // Length is measured on the parsed text, so tags don't count. A 300-character
            // description collapses to its first 145 characters plus the "more" text.
            if (descSpan.length() > 145) {
                ClickableSpan descClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            listener.onItemClick(-1, null);
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(activity, R.color.blue_color_darkest));
                        ds.setUnderlineText(false); // set to false to remove underline
                    }
                };
                // The span is set before slicing, so the first 145 characters copied into the
                // builder keep it.
                descSpan.setSpan(descClickSpan, 0, descSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                String actionText;
                if (!expanded) {
                    ssb.append(descSpan, 0, 145);
                    actionText = VectorApp.getInstance().getResources().getString(R.string.search_results_more);
                } else {
                    ssb.append(descSpan, 0, descSpan.length());
                    actionText = VectorApp.getInstance().getResources().getString(R.string.search_results_less);
                }

                SpannableString actionSpan = new SpannableString(Html.fromHtml(actionText));
                ClickableSpan actionClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Flips the state and rebuilds the whole caption from the same item,
                        // activity and listener.
                        expanded = !expanded;
                        bindDescription(item, activity, listener);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(activity, R.color.search_blue_color));
                        ds.setUnderlineText(false); // set to false to remove underline
                    }
                };
                actionSpan.setSpan(actionClickSpan, 0, actionSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(actionSpan);
                // LinkMovementMethod routes taps on the text to its ClickableSpans; without it the
                // links would not respond.
                captionView.setMovementMethod(LinkMovementMethod.getInstance());
                captionView.setText(ssb, TextView.BufferType.SPANNABLE);
            } else {
                captionView.setText(item.getDescription());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Binds all card content for one item. With a null item it only stores the font size settings.
     * Listeners created here pass -1 as their position rather than the position argument.
     */
    public void bindItem(final NewsItem2 item, final Activity activity, final int position,
                         final NewsCallback callback, final ItemClickListener listener,
                         String newFontSize, String oldFontSize, RecyclerView.Adapter<RecyclerView.ViewHolder> feedadapter) {

        this.newFontSize = newFontSize;
        this.oldFontSize = oldFontSize;

        if (item != null) {


            try {
                // Cover width is the screen width minus 40dp. Height follows an "a:b" aspect ratio
                // as width / (a / b): a width of 1000px with "16:9" gives 1000 / 1.777... = 562px.
                // A missing, blank or colon-less ratio, or one that fails to parse, gives 200dp
                // instead.
                int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                        - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                int height = 0;
                float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                try {
                    if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0
                            && item.getAspectRatio().contains(":")) {
                        String[] ratios = item.getAspectRatio().split(":");
                        height = (int) (width
                                / (Float.parseFloat(ratios[0]) / Float.parseFloat(ratios[1])));
                    } else {
                        density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        height = (int) (200 * density);
                    }
                } catch (Exception e) {
                    density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    height = (int) (200 * density);
                }
                // The cast requires the cover image's parent to be a RelativeLayout; with any
                // other params type the cast throws and the size stays unchanged.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
                params.width = width;
                params.height = height;
                coverImage.setLayoutParams(params);
            } catch (Exception e) {
            }


            topicName.setText(item.getName());

            subtitleView.setText(item.getTitle());


            // The caption is shown only when the description has non-blank content.
            if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
                bindDescription(item, activity, listener);
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setVisibility(View.GONE);
            }

            try {
                if (item.getColorCode().equals("1")) {
                    captionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),
                            R.color.my_account_textcolor));
                } else {
                    captionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),
                            R.color.my_account_textcolor));
                }
            } catch (Exception ex) {

            }
            // The cover image loads through the shared ImageLoader at high priority, with the news
            // placeholder shown until it arrives.
            ImageLoader.getInstance().load(coverImage, item.getImageUrl(), 0, 0, ImageLoader.defaultTag,
                    R.drawable.ic_newsplaceholder, Priority.HIGH);

            // Opens TopicFragment with the item's mob value and topic name, the topic type "news",
            // and the language when it has non-blank content.
            topicName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TopicFragment fragment = new TopicFragment();
                        Bundle output = new Bundle();
                        output.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        output.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        output.putString("topictype", "news");
                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                output.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {
                        }
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, output, "topicfragment", new JSONObject());
                    } catch (Exception ex) {

                    }
                }
            });

            // The call-to-action thumbnail first tries the item's single button data: it is used
            // when isActive is present and not "0" and the image URL has non-blank content.
            // Otherwise the first entry of the button list is tried under the same rules, and if
            // neither qualifies the thumbnail is hidden. Each path uses its own load listener, so
            // a later tap acts on the button data that supplied the image.
            try {
                if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null
                        && !item.getTxnButtonData().getIsActive().equals("0")
                        && item.getTxnButtonData().getImgUrl() != null
                        && item.getTxnButtonData().getImgUrl().trim().length() > 0) {
                    thumbnail.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(item.getTxnButtonData().getImgUrl()).asBitmap();
                    // fitCenter scales the whole bitmap to fit inside the view, and
                    // DiskCacheStrategy.ALL caches both the source and the transformed image.
                    thumbnailRequest.fitCenter();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The thumbnail's click handler is attached only by this listener once the
                    // bitmap has loaded.
                    thumbnailRequest.listener(new ImageLoadListener(NewsViewHolder2.this, activity, item));
                    thumbnailRequest.into(thumbnail);

                } else if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0
                        && item.getTxnButtonDataList().get(0).getIsActive() != null
                        && !item.getTxnButtonDataList().get(0).getIsActive().equals("0")
                        && item.getTxnButtonDataList().get(0).getImgUrl() != null
                        && item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {

                    thumbnail.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                    thumbnailRequest.fitCenter();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.listener(new SecondImageLoadListener(NewsViewHolder2.this, activity, item));
                    thumbnailRequest.into(thumbnail);

                } else {
                    thumbnail.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                thumbnail.setVisibility(View.GONE);
            }

            try {
                // The click call and the analytics event are in separate try blocks, so the event
                // is still logged when the handler throws. A publisher id of 42 produces the event
                // "FullcoveragearticleContinueReading42Click".
                readMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            listener.onItemClick(-1, v);
                        } catch (Exception e) {
                        }
                        try {
                            AnalyticsTracker.getInstance().trackEvent("NewsDetails", "FullcoveragearticleContinueReading" + item.getPublisherId() + "Click");
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {
            }

            // Taps on the title, caption and cover all call onItemClick with -1 as the position.
            subtitleView.setOnClickListener(v -> listener.onItemClick(-1, v));

            captionView.setOnClickListener(v -> listener.onItemClick(-1, v));

            coverImage.setOnClickListener(v -> listener.onItemClick(-1, v));

            // The more button calls onItemChanged with -1 as the position.
            moreButton.setOnClickListener(v -> callback.onItemChanged(item, -1));

            bindShare(item, activity, callback);

            // bindFooter receives -1 here, so every footer and reaction callback also receives -1
            // as its position.
            bindFooter(item, activity, callback, -1);

            bindTimeAgo(item);

            // Base sizes in sp are set first; the views are then passed to
            // AnalyticsTracker.applyFontSize together with the new and old size settings.
            readMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            timeAgo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            reactionCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            commentCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            shareCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            viewCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // The list holds the topic, time, title and caption, then the four count views and
            // read more, in the same order that applyFontSize uses.
            ArrayList<TextView> arrayList = new ArrayList<>();

            arrayList.add(topicName);
            arrayList.add(timeAgo);
            arrayList.add(subtitleView);
            arrayList.add(captionView);
            arrayList.add(reactionCount);
            arrayList.add(commentCount);
            arrayList.add(shareCount);
            arrayList.add(viewCount);
            arrayList.add(readMore);


            AnalyticsTracker.getInstance().applyFontSize(arrayList, newFontSize, oldFontSize);
        }
    }

    /**
     * Returns reaction codes ordered by count from highest to lowest, including only codes whose
     * count is positive; a null argument gives an empty list. Each of the six ResultCounts values
     * maps to one SocialReaction code, so a review count of 5, a view count of 12 and the rest
     * zero gives [emoCodeFour, emoCodeOne].
     */
    public ArrayList<Integer> getTopReactions(ResultCounts reactions) {

        // This HashMap has no order of its own; sortByValueDesc produces the ordering.
        Map<Integer, Long> sortedMap = new HashMap<>();
        ArrayList<Integer> sortedkeysList = new ArrayList<>();

        if (reactions != null) {
            if (reactions.getReviewCount() > 0)
                sortedMap.put(SocialReaction.emoCodeOne, reactions.getReviewCount());

            if (reactions.getRatingCount() > 0)
                sortedMap.put(SocialReaction.emoCodeTwo, reactions.getRatingCount());

            if (reactions.getPhotoCount() > 0)
                sortedMap.put(SocialReaction.emoCodeThree, reactions.getPhotoCount());

            if (reactions.getViewCount() > 0)
                sortedMap.put(SocialReaction.emoCodeFour, reactions.getViewCount());

            if (reactions.getCallCount() > 0)
                sortedMap.put(SocialReaction.emoCodeFive, reactions.getCallCount());

            if (reactions.getShareCount() > 0)
                sortedMap.put(SocialReaction.emoCodeSix, reactions.getShareCount());

            Map<Integer, Long> sortedReviewMap = sortByValueDesc(sortedMap);
            for (Map.Entry<Integer, Long> entry : sortedReviewMap.entrySet()) {
                sortedkeysList.add(entry.getKey());
            }
        }
        return sortedkeysList;
    }


    /**
     * Reapplies the base sizes and the stored font size settings without rebinding any content.
     * Until bindItem has run, both stored settings are null.
     */
    public void applyFontSize() {
        readMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        timeAgo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        reactionCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        commentCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        shareCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        viewCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        ArrayList<TextView> arrayList = new ArrayList<>();

        arrayList.add(topicName);
        arrayList.add(timeAgo);
        arrayList.add(subtitleView);
        arrayList.add(captionView);
        arrayList.add(reactionCount);
        arrayList.add(commentCount);
        arrayList.add(shareCount);
        arrayList.add(viewCount);
        arrayList.add(readMore);


        String sLogger = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
        AnalyticsTracker.getInstance().applyFontSize(arrayList, newFontSize, oldFontSize);
    }

    /**
     * Shows the stats row only when at least one of the comment, share and view counts is nonzero,
     * and fills it through bindCounts only in that case. It then wires the comment and share
     * buttons and ends with bindReactions. While the row is hidden the count views keep whatever
     * text they had before.
     */
    public void bindFooter(final NewsItem2 item, final Activity activity,
                           final NewsCallback callback, final int position) {
        if (item.getCommentedCount() == 0 && item.getSharedCount() == 0 && item.getSeenCount() == 0) {
            statsLayout.setVisibility(View.GONE);
        } else {
            statsLayout.setVisibility(View.VISIBLE);
            bindCounts(item, activity, callback, position);
        }

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The comment button passes true, unlike the comment count's handler in
                    // bindCounts.
                    callback.onItemToggled(item, position, true);
                }
            }
        });

        shareButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The share button calls onItemRemoved with the item and position.
                    callback.onItemRemoved(item, position);
                }
            }
        });


        // Runs whether or not the stats row is shown, since the reaction row and reaction button
        // are separate from it.
        bindReactions(item, activity, callback, position);
    }

}
