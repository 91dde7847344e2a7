/*
 * Binds one news feed row: the topic thumbnail and name, a display tag, time text, title and
 * description, a live link, and the main image with a video badge. It also binds an optional
 * transaction-button image or speech play button, the social counts and reactions, and a one-time
 * full-coverage banner. bind is the entry point and runs on each binding of a recycled row, so
 * most branches set a view's visibility both ways instead of relying on its earlier state. Taps go
 * to NewsCallback, ItemClickListener, TopicFragment or FullCoverageFragment. The showToast and
 * seen flags are changed on the NewsItem2 object itself, so they persist across later binds of the
 * same item.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsItemViewHolder extends NewsFollowViewHolder {
    private final ImageView thumbnail;
    private final ImageView mediaImage;
    public final TextView headline;
    public final TextView summary;
    public final TextView liveTvLink;
    public final AppCompatImageView likeButton;
    public final AppCompatImageView commentButton;
    public final AppCompatImageView shareButton;
    public final AppCompatImageView videoIcon;

    private final LinearLayout reactionsLayout;
    private final RelativeLayout reactionIconsLayout;
    public final TextView reactionCount;
    public final TextView commentCount;
    public final TextView shareCount;
    public final TextView viewCount;
    private final LinearLayout statsLayout;
    private final RelativeLayout tagTopicLayoutA;
    private final RelativeLayout tagLayout;
    public final TextView tagText;
    private final ImageView listenButton;
    public final AppCompatImageView bookmarkButton;
    private final ImageView playButton;
    /**
     * Package-private so that ItemMediaLoadListener and StockMediaLoadListener can attach their
     * click listeners to it once its image has loaded.
     */
    final ImageView mediaThumb;
    private final RelativeLayout coverageLayout;
    public final TextView coverageClose;
    /**
     * Read by bind. When true, the listen button and coverage banner are hidden instead of being
     * wired up.
     */
    private boolean coverageHidden = false;
    /**
     * Read by bind. The description is shown only when this is null or any value other than "0",
     * so with its starting value "0" the description stays hidden.
     */
    private String pendingTag = "0";
    public TextView publisherText;
    public AppCompatImageView saveIcon;
    public TextView timeText;


    /**
     * Looks up each view once. titleView, subtitleView, actionButton, followButton and followLabel
     * are not declared in this class, so they are fields inherited from NewsFollowViewHolder that
     * are assigned here.
     */
    public NewsItemViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.news_version_item_thumbnail);
        this.mediaImage = (ImageView) view.findViewById(R.id.news_version_item_image);
        this.headline = (TextView) view.findViewById(R.id.news_version_item_headline);
        this.summary = (TextView) view.findViewById(R.id.news_version_item_summary);
        this.titleView = (TextView) view.findViewById(R.id.news_version_item_title);
        this.liveTvLink = (TextView) view.findViewById(R.id.news_version_link);
        this.likeButton = (AppCompatImageView) view.findViewById(R.id.item_like_button);
        this.commentButton = (AppCompatImageView) view.findViewById(R.id.item_comment_button);
        this.shareButton = (AppCompatImageView) view.findViewById(R.id.item_share_button);
        this.videoIcon = (AppCompatImageView) view.findViewById(R.id.item_video_icon);
        this.actionButton = (AppCompatImageView) view.findViewById(R.id.action_button);
        this.reactionsLayout = (LinearLayout) view.findViewById(R.id.item_reaction_layout);
        this.reactionIconsLayout = (RelativeLayout) view.findViewById(R.id.item_reaction_icon_layout);
        this.reactionCount = (TextView) view.findViewById(R.id.item_reaction_count);
        this.commentCount = (TextView) view.findViewById(R.id.item_comment_stats_count);
        this.shareCount = (TextView) view.findViewById(R.id.item_share_stats_count);
        this.viewCount = (TextView) view.findViewById(R.id.item_view_stats_count);
        this.statsLayout = (LinearLayout) view.findViewById(R.id.item_social_stats_layout);
        this.tagTopicLayoutA = (RelativeLayout) view.findViewById(R.id.item_news_version_topic);
        this.tagLayout = (RelativeLayout) view.findViewById(R.id.item_news_tag_layout);
        this.tagText = (TextView) view.findViewById(R.id.news_item_tag_text);
        this.subtitleView = (TextView) view.findViewById(R.id.item_banner_text);
        this.listenButton = (ImageView) view.findViewById(R.id.item_listen_icon);
        this.bookmarkButton = (AppCompatImageView) view.findViewById(R.id.item_bookmark_icon);
        this.followButton = (AppCompatImageView) view.findViewById(R.id.follow_btn);
        this.followLabel = (TextView) view.findViewById(R.id.follow_lable);
        this.playButton = (ImageView) view.findViewById(R.id.item_play_icon);
        this.mediaThumb = (ImageView) view.findViewById(R.id.item_media_icon);
        this.coverageLayout = (RelativeLayout) view.findViewById(R.id.item_news_version_coveragelayout);
        this.coverageClose = (TextView) view.findViewById(R.id.coverage_close);
        int widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // The listen button starts visible. bind hides it only when coverageHidden is true.
        listenButton.setVisibility(View.VISIBLE);
        publisherText = view.findViewById(R.id.publisherText);
        saveIcon = view.findViewById(R.id.saveIcon);
        timeText = view.findViewById(R.id.timeText);
    }

    /**
     * Fills the view, comment and share count texts of the stats row. Each count has its own try,
     * so a failure on one leaves the others bound. A count of 0 or less hides its text, exactly 1
     * takes the singular string, and any other value takes the plural. This is only called from
     * bindActions, when at least one of the three counts is non-zero.
     */
    private void bindViewCounts(final NewsItem2 newsItem, final Activity activity, final NewsCallback callback, final int position) {
        try {
            if (newsItem.getSeenCount() > 0) {
                // formatCompactNumber is tried first; if it throws, the catch uses
                // formatWithCommas on the decimal string with the same singular or plural choice.
                // Example: a count of 2500 takes the plural text, formatted compactly if possible,
                // else from "2500".
                try {
                    if (newsItem.getSeenCount() == 1) {
                        viewCount.setText(HomepageHelper.formatCompactNumber(newsItem.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_view_count_text));
                    } else {
                        viewCount.setText(HomepageHelper.formatCompactNumber(newsItem.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_view_count_text_plural));
                    }
                } catch (Exception e) {
                    if (newsItem.getSeenCount() == 1) {
                        viewCount.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_view_count_text));
                    } else {
                        viewCount.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_view_count_text_plural));
                    }

                }
                float dimension = VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size);
                // getDimension already returns pixels, so
                // the size is applied without scaling it a second time.
                viewCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                viewCount.setVisibility(View.VISIBLE);

            } else {
                viewCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        try {
            if (newsItem.getCommentedCount() > 0) {
                // Tapping the comment count calls onItemToggled with false, while the comment
                // button in bindActions passes true. The flag is the only difference between the
                // two calls.
                this.commentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onItemToggled(newsItem, position, false);
                        }
                    }
                });
                try {
                    if (newsItem.getCommentedCount() == 1) {
                        this.commentCount.setText(HomepageHelper.formatCompactNumber(newsItem.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like_comment_text));
                    } else {
                        this.commentCount.setText(HomepageHelper.formatCompactNumber(newsItem.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like_comment_text_plural));
                    }
                } catch (Exception e) {
                    if (newsItem.getCommentedCount() == 1) {
                        this.commentCount.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like_comment_text));
                    } else {
                        this.commentCount.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like_comment_text_plural));
                    }
                }

                float dimension2 = VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size);
                this.commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension2);
                this.commentCount.setVisibility(View.VISIBLE);
            } else {
                this.commentCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // Same rules as the view count: the compact form is tried first, the comma form is the
            // fallback, and the singular text is used only for exactly 1.
            if (newsItem.getSharedCount() > 0) {
                try {
                    if (newsItem.getSharedCount() == 1) {
                        shareCount.setText(HomepageHelper.formatCompactNumber(newsItem.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_share_count_text));
                    } else {
                        shareCount.setText(HomepageHelper.formatCompactNumber(newsItem.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_share_count_text_plural));
                    }
                } catch (Exception e) {
                    if (newsItem.getSharedCount() == 1) {
                        shareCount.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_share_count_text));
                    } else {
                        shareCount.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_news_share_count_text_plural));
                    }
                }
                float dimension = VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size);
                shareCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                shareCount.setVisibility(View.VISIBLE);

            } else {
                shareCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Shows the reaction summary, up to three icons plus the total liked count, and sets up the
     * like button. The summary is hidden and its click listeners cleared when the liked count is 0
     * or less or when getReactionOrder finds no positive counts. Clearing the listeners stops a
     * recycled row from opening another item's reactions.
     */
    private void bindReactions(final NewsItem2 newsItem, final Activity activity, final NewsCallback callback, final int position) {
        List list = new ArrayList();
        ArrayList<Integer> reactionOrder = getReactionOrder(newsItem.getEmotion());
        if (newsItem.getLikedCount() <= 0 || reactionOrder.size() <= 0) {

            this.reactionCount.setVisibility(View.GONE);
            this.reactionIconsLayout.setVisibility(View.GONE);
            this.reactionsLayout.setVisibility(View.GONE);
            this.reactionsLayout.setOnClickListener(null);
            this.reactionIconsLayout.setOnClickListener(null);
        } else {

            // Up to three of the most used reactions are shown, filled from the last child backwards
            for (int i = 0; i < 6; i++) {
                // Reaction i goes into child 5 - i, so children 5, 4 and 3 hold the top three and
                // children 2 to 0 are always hidden. Example: order [4, 1] puts code 4's icon in
                // child 5 and code 1's icon in child 4, and hides children 3 to 0.
                if (i < reactionOrder.size() && i < 3) {
                    ImageView imageView = (ImageView) this.reactionIconsLayout.getChildAt(5 - i);
                    // Codes 1 to 6 index the selected-icon array at code - 1. Any code above 6
                    // falls back to the first icon.
                    if (reactionOrder.get(i).intValue() <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[reactionOrder.get(i).intValue() - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[0]);
                    }
                    this.reactionIconsLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    this.reactionIconsLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }
            // formatCompactNumber is tried first, and the plain decimal value is used if it
            // throws.
            try {
                reactionCount.setText(HomepageHelper.formatCompactNumber(newsItem.getLikedCount()));
            } catch (Exception e) {
                reactionCount.setText(String.valueOf(newsItem.getLikedCount()));
            }

            float dimension = VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size);
            reactionCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
            reactionCount.setVisibility(View.VISIBLE);

            this.reactionIconsLayout.setVisibility(View.VISIBLE);
            this.reactionsLayout.setVisibility(View.VISIBLE);

            // Opens SocialReaction with the item's record id and liked count as strings, and its
            // ResultCounts wrapped in a one-element list under "emodata".
            this.reactionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    intent.putExtra("internal_review_id", String.valueOf(newsItem.getRecordId()));
                    intent.putExtra("emocount", String.valueOf(newsItem.getLikedCount()));
                    ArrayList list = new ArrayList();

                    list.add(newsItem.getEmotion());

                    intent.putParcelableArrayListExtra("emodata", list);
                    activity.startActivity(intent);
                }
            });
        }
        // The like button shows the user's own reaction. Codes 1 to 6 use the matching entry of
        // emoIconIds, a higher code uses a fixed selected icon, and 0 or less shows the grey
        // unliked icon.
        if (newsItem.getMine() > 0) {
            if (newsItem.getMine() <= 6) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeButton, SocialReaction.emoIconIds[newsItem.getMine().intValue() - 1]);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeButton, R.drawable.emo_selected_icon_one);
            }
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeButton, R.drawable.emo_unlike_grey);
        }

        // getMine is read when the tap happens rather than at bind time, so a change made to the
        // item after binding is passed to the callback.
        this.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemDurationChanged(newsItem, newsItem.getMine(), position);
                }
            }
        });
        this.likeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The button's top-left corner on screen, in pixels, is copied into a Point and
                // handed to onItemLongPress with the item and position.
                int[] iArr = new int[2];
                Point point = new Point();
                NewsItemViewHolder.this.likeButton.getLocationOnScreen(iArr);
                point.x = iArr[0];
                point.y = iArr[1];
                if (callback != null) {
                    callback.onItemLongPress(newsItem, point, position);
                }
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not also run the click listener above.
                return true;
            }
        });
    }

    /**
     * Shows the stats row only when at least one of the comment, share and view counts is
     * non-zero. It then wires the comment and share buttons and hands off to bindReactions.
     * Example: comment 0, share 0, view 3 shows the row with only the views text, because
     * bindViewCounts hides the two zero counts.
     */
    private void bindActions(final NewsItem2 newsItem, final Activity activity, final NewsCallback callback, final int position) {
        if (!(newsItem.getCommentedCount() == 0 && newsItem.getSharedCount() == 0 && newsItem.getSeenCount() == 0)) {
            this.statsLayout.setVisibility(View.VISIBLE);
            bindViewCounts(newsItem, activity, callback, position);
        } else {
            this.statsLayout.setVisibility(View.GONE);
        }

        this.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemToggled(newsItem, position, true);
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemRemoved(newsItem, position);
                }
            }
        });
        bindReactions(newsItem, activity, callback, position);
    }

    public void onTagSelected(String tag) {
    }


    /**
     * Returns the entries ordered by value, largest first. Collections.sort is stable, so equal
     * values keep the order in which the source map iterated them, and the LinkedHashMap keeps the
     * sorted order for the caller. Example: {A=5, B=9} comes back as B=9, A=5.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> map) {
        List list = new LinkedList(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            @Override
            public int compare(Map.Entry<Integer, Long> entry, Map.Entry<Integer, Long> entry2) {
                return entry2.getValue().compareTo(entry.getValue());
            }
        });
        HashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (List<Map.Entry>) list) {
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        return linkedHashMap;
    }

    /**
     * Maps each of the six counts in ResultCounts to its reaction code and returns the codes of
     * the positive counts, highest count first. A null argument, or all counts at 0 or less, gives
     * an empty list, which makes bindReactions hide the summary. Example: review 2, photo 7 and
     * all others 0 gives [emoCodeThree, emoCodeOne].
     */
    public ArrayList<Integer> getReactionOrder(ResultCounts counts) {
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        if (counts != null) {
            if (counts.getReviewCount() > 0) {
                hashMap.put(SocialReaction.emoCodeOne, counts.getReviewCount());
            }
            if (counts.getRatingCount() > 0) {
                hashMap.put(SocialReaction.emoCodeTwo, counts.getRatingCount());
            }
            if (counts.getPhotoCount() > 0) {
                hashMap.put(SocialReaction.emoCodeThree, counts.getPhotoCount());
            }
            if (counts.getViewCount() > 0) {
                hashMap.put(SocialReaction.emoCodeFour, counts.getViewCount());
            }
            if (counts.getCallCount() > 0) {
                hashMap.put(SocialReaction.emoCodeFive, counts.getCallCount());
            }
            if (counts.getShareCount() > 0) {
                hashMap.put(SocialReaction.emoCodeSix, counts.getShareCount());
            }
            for (Map.Entry entry : sortByValueDesc((Map<Integer, Long>) hashMap).entrySet()) {
                arrayList.add(entry.getKey());
            }
        }
        return arrayList;
    }

    /**
     * Opens the full-coverage screen for the item from the listen button. It does nothing when the
     * activity is null or finishing.
     */
    private void openCoverage(final Activity activity, final NewsItem2 newsItem, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View view) {
        if (activity != null && !activity.isFinishing()) {
            VectorApp.getInstance().clearNewStateFlag(true);
            try {
                // showToast is set to "0" before notifyDataSetChanged because bind shows the
                // coverage banner only while it is "1". Resetting it first keeps the rebind from
                // showing the banner again.
                newsItem.setShowToast("0");
                coverageLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {

            }
            // Saves the item's record id through AnalyticsTracker and sets seen to "1". The light
            // grey applied here matches what bind sets on later bindings when seen is "1".
            try {
                SocialNewsDataBase dataBase = new SocialNewsDataBase();
                dataBase.setNewsrevid(String.valueOf(newsItem.getRecordId()));
                AnalyticsTracker.getInstance().saveRecord(activity, dataBase);
                newsItem.setSeen("1");
                this.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
                this.subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
            } catch (Exception e) {
            }
            final FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            // The whole item is passed under NEWS_MODEL_KEY through putSerializable, which needs
            // NewsItem2 to be Serializable.
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem);

            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());

            // The interest call and the event call each sit in their own try, so a failure in
            // either does not stop the other, and neither affects the navigation above.
            try {
                AnalyticsTracker.getInstance(activity).addInterest(String.valueOf(newsItem.getRecordId()), null, "addinterestlist$" + newsItem.getRecordId(), AnalyticsTracker.ADD_INTEREST_EVENT);
            } catch (Exception e2) {
            }
            try {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
            } catch (Exception e3) {
            }
        }
    }

    /**
     * Does the same seen marking and navigation as openCoverage, but adds listen=true to the
     * bundle, has no activity check, and leaves the coverage banner and adapter alone. bind wires
     * it to the play button when the transaction-button checks run without throwing.
     */
    private void playSpeech(final NewsItem2 newsItem, final Activity activity, View view) {
        try {
            SocialNewsDataBase dataBase = new SocialNewsDataBase();
            dataBase.setNewsrevid(String.valueOf(newsItem.getRecordId()));
            AnalyticsTracker.getInstance().saveRecord(activity, dataBase);
            newsItem.setSeen("1");
            this.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
            this.subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
        } catch (Exception e) {
        }
        final FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem);
        bundle.putBoolean("listen", true);

        VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
        try {
            AnalyticsTracker.getInstance(activity).addInterest(String.valueOf(newsItem.getRecordId()), null, "addinterestlist$" + newsItem.getRecordId(), AnalyticsTracker.ADD_INTEREST_EVENT);
        } catch (Exception e2) {
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech");
        } catch (Exception e3) {
        }
    }

    /**
     * Same effect as playSpeech. bind wires it to the play button from its catch path, when
     * evaluating the transaction-button data threw.
     */
    private void playSpeechFallback(final NewsItem2 newsItem, final Activity activity, View view) {
        try {
            SocialNewsDataBase dataBase = new SocialNewsDataBase();
            dataBase.setNewsrevid(String.valueOf(newsItem.getRecordId()));
            AnalyticsTracker.getInstance().saveRecord(activity, dataBase);
            newsItem.setSeen("1");
            this.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
            this.subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
        } catch (Exception e) {
        }
        final FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem);
        bundle.putBoolean("listen", true);

        VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
        try {
            AnalyticsTracker.getInstance(activity).addInterest(String.valueOf(newsItem.getRecordId()), null, "addinterestlist$" + newsItem.getRecordId(), AnalyticsTracker.ADD_INTEREST_EVENT);
        } catch (Exception e2) {
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Speech");
        } catch (Exception e3) {
        }
    }

    // Shows the item's time (given in milliseconds, formatted from seconds) as grey spannable text
    private void bindTimeText(NewsItem2 newsItem, TextView textView, Activity activity) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            try {
                // A null result or any failure leaves the builder empty, so the view is still
                // shown but with blank text.
                Spanned timeText = FeedActionHandler.getTimeAgoText(newsItem.getPublishedTime() / 1000L);
                if (timeText != null) {
                    // The text is re-parsed with Html.fromHtml and coloured light grey over its
                    // full length.
                    Spannable spannable = new SpannableString(Html.fromHtml(timeText.toString()));
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.light_gray)), 0,
                            spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannable);
                }
            } catch (Exception e) {
            }
            textView.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets any link spans in the text respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the play state that bind reads. A tag equal to "PLAY" shows the pause icon with no
     * padding, and any other tag, including null, shows the play icon with 5 px padding. The tag
     * takes effect only on the next bind.
     */
    public void setPlayTag(String tag) {
        this.playButton.setTag(tag);
    }

    @Override
    public void bind(final NewsItem2 newsItem, final Activity activity, final int position, final NewsCallback callback, final ItemClickListener itemClickListener, String newFontSize, String oldFontSize, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // A blank or missing picture URL clears any pending Glide request and image on the view,
        // so a recycled row does not keep the previous item's thumbnail.
        if (newsItem.getDp() != null && newsItem.getDp().trim().length() > 0) {
            BitmapRequestBuilder thumbnailRequest = Glide.with(VectorApp.getInstance()).load(newsItem.getDp()).asBitmap();
            thumbnailRequest.centerCrop();
            thumbnailRequest.placeholder(R.drawable.social_topic_item_icon);
            thumbnailRequest.into(this.thumbnail);
        } else {
            Glide.clear(this.thumbnail);
            this.thumbnail.setImageDrawable(null);
        }
        this.headline.setText(newsItem.getName());

        // The headline is set to medium size here. When a description is shown further down, the
        // headline drops to nav_text_size.
        this.headline.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.font_size_text_medium));

        // Both the name and the thumbnail open TopicFragment for the item, keyed by getMob and
        // getName with topictype "news". lang is added only when the item's language is non-blank.
        this.headline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsItem.getMob());
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsItem.getName());
                    bundle.putString("topictype", "news");
                    try {
                        if (newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0) {
                            bundle.putString("lang", newsItem.getLanguage());
                        }
                    } catch (Exception ex) {

                    }
                    VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
                } catch (Exception e) {

                }
            }
        });

        this.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsItem.getMob());
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsItem.getName());
                    bundle.putString("topictype", "news");
                    try {
                        if (newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0) {
                            bundle.putString("lang", newsItem.getLanguage());
                        }
                    } catch (Exception ex) {

                    }
                    VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
                } catch (Exception e) {

                }
            }
        });

        try {
            // The display tag row is shown only for a non-blank tag name. Tapping it logs
            // "displaytag_" plus the tag id and opens TopicFragment for that tag's id and name.
            // Both steps are skipped if the activity is null or finishing.
            if (newsItem.getDisplayTag() != null && newsItem.getDisplayTag().getName() != null && newsItem.getDisplayTag().getName().trim().length() > 0) {
                this.tagLayout.setVisibility(View.VISIBLE);
                this.tagText.setText(newsItem.getDisplayTag().getName());
                float dimension = VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size);
                this.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                tagLayout.setOnClickListener(v -> {
                    if (activity != null && !activity.isFinishing()) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news", "displaytag_" + newsItem.getDisplayTag().getId());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsItem.getDisplayTag().getId());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsItem.getDisplayTag().getName());
                        bundle.putString("topictype", "news");
                        try {
                            if (newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0) {
                                bundle.putString("lang", newsItem.getLanguage());
                            }
                        } catch (Exception ex) {

                        }
                        VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
                    }
                });
            } else {
                this.tagLayout.setVisibility(View.GONE);
            }
            // With coverageHidden the listen button and banner are hidden. Otherwise the listen
            // button opens coverage through openCoverage.
            if (coverageHidden) {
                listenButton.setVisibility(View.GONE);
                if (coverageLayout != null) {
                    coverageLayout.setVisibility(View.GONE);
                }
            } else {
                listenButton.setOnClickListener(v -> openCoverage(activity, newsItem, adapter, v));
                try {
                    // The banner appears only when showToast is "1" and the app-wide isEnabled
                    // flag is set. showToast is reset to "0" at once, so the banner shows on this
                    // bind only, and any later bind of the same item takes the else branch and
                    // hides it.
                    if (newsItem.getShowToast() != null && newsItem.getShowToast().equals("1") && VectorApp.getInstance().isEnabled) {
                        newsItem.setShowToast("0");
                        coverageLayout.setVisibility(View.VISIBLE);
                        // Tapping the banner repeats openCoverage's steps, except that the adapter
                        // refresh comes last, after navigation and logging.
                        this.coverageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (activity != null && !activity.isFinishing()) {
                                    newsItem.setShowToast("0");
                                    NewsItemViewHolder.this.coverageLayout.setVisibility(View.GONE);
                                    VectorApp.getInstance().clearNewStateFlag(true);
                                    try {
                                        SocialNewsDataBase dataBase = new SocialNewsDataBase();
                                        dataBase.setNewsrevid(String.valueOf(newsItem.getRecordId()));
                                        AnalyticsTracker.getInstance().saveRecord(activity, dataBase);
                                        newsItem.setSeen("1");
                                        NewsItemViewHolder.this.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
                                        NewsItemViewHolder.this.subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
                                    } catch (Exception e) {
                                    }
                                    final FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem);

                                    VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                                    try {
                                        AnalyticsTracker.getInstance(activity).addInterest(String.valueOf(newsItem.getRecordId()), null, "addinterestlist$" + newsItem.getRecordId(), AnalyticsTracker.ADD_INTEREST_EVENT);
                                    } catch (Exception e2) {
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
                                    } catch (Exception e3) {
                                    }
                                    try {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        });
                        // Closing only hides the banner and calls clearCoverageState. It does not
                        // mark the item seen or open anything.
                        this.coverageClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                newsItem.setShowToast("0");
                                NewsItemViewHolder.this.coverageLayout.setVisibility(View.GONE);
                                VectorApp.getInstance().clearCoverageState();
                            }
                        });
                    } else {
                        coverageLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while setting up the banner hides it.
                    coverageLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
        try {
            // The summary view holds the time text built by bindTimeText, and its size is set
            // after the text.
            bindTimeText(newsItem, this.summary, activity);
            float dimension2 = VectorApp.getInstance().getResources().getDimension(R.dimen.font_size_text_medium);
            this.summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension2);
        } catch (Exception e) {
        }
        try {
            // A seen value of "1" greys the title and subtitle, and any other value uses the
            // normal colours. A null seen throws inside this try, which leaves the colours from
            // the row's previous binding.
            if (newsItem.getSeen().equals("1")) {
                this.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));

                this.subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_gray));
            } else {
                this.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.connect_grey));
                this.subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_color_gray));
            }
        } catch (Exception e) {

        }
        // subtitleView shows the item's title, while titleView below shows its description.
        if (newsItem.getTitle() != null && newsItem.getTitle().trim().length() > 0) {
            this.subtitleView.setText(newsItem.getTitle());
            float dimension3 = VectorApp.getInstance().getResources().getDimension(R.dimen.font_size_text_low);
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension3);
            this.subtitleView.setVisibility(View.VISIBLE);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }
        // Showing the description also drops the headline to nav_text_size. Otherwise the headline
        // keeps the medium size set above.
        if (pendingTag == null || !pendingTag.equals("0")) {
            if (newsItem.getDescription() == null || newsItem.getDescription().trim().length() <= 0) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setText(newsItem.getDescription());
                this.headline.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size));
                this.titleView.setVisibility(View.VISIBLE);
            }
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        try {
            // The host string is both the link text and the URL opened on tap, with a showlivetv=1
            // property passed to openUrl.
            if (newsItem.getHost() == null || newsItem.getHost().trim().length() <= 0) {
                this.liveTvLink.setVisibility(View.GONE);
            } else {
                this.liveTvLink.setVisibility(View.VISIBLE);
                this.liveTvLink.setText(newsItem.getHost());
                float dimension4 = VectorApp.getInstance().getResources().getDimension(R.dimen.nav_text_size);
                this.liveTvLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension4);
                this.liveTvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject props = new JSONObject();
                        try {
                            props.put("showlivetv", "1");
                        } catch (Exception e) {
                        }
                        HomepageHelper.openUrl(activity, newsItem.getHost(), props);
                    }
                });
            }
        } catch (Exception e) {
            this.liveTvLink.setVisibility(View.GONE);
        }
        // The main image is cached on disk in all forms. The listener only toggles the video
        // badge, on both success and failure, showing it just when the type is "video" ignoring
        // case. Returning false lets Glide still set the image or error drawable itself.
        if (newsItem.getImageUrl() != null && newsItem.getImageUrl().trim().length() > 0) {
            DrawableRequestBuilder imageRequest = Glide.with(VectorApp.getInstance()).load(newsItem.getImageUrl());
            imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageRequest.placeholder(R.drawable.news_place_holder);
            imageRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception exc, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    try {
                        if (newsItem == null || newsItem == null || newsItem.getType() == null || !newsItem.getType().equalsIgnoreCase("video")) {
                            videoIcon.setVisibility(View.GONE);
                            return false;
                        }
                        videoIcon.setVisibility(View.VISIBLE);
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (newsItem == null || newsItem == null || newsItem.getType() == null || !newsItem.getType().equalsIgnoreCase("video")) {
                        NewsItemViewHolder.this.videoIcon.setVisibility(View.GONE);
                    } else {
                        NewsItemViewHolder.this.videoIcon.setVisibility(View.VISIBLE);
                    }

                    return false;
                }
            });
            imageRequest.into(this.mediaImage);
        } else {
            // With no image URL, any pending load into the view is cancelled, the image is cleared
            // and the video badge hidden, so a recycled row shows none of the previous item's
            // media.
            Glide.clear(this.mediaImage);
            this.mediaImage.setImageDrawable(null);
            this.videoIcon.setVisibility(View.GONE);
        }
        // Tapping the topic area reports the position, together with mediaImage, to the item click
        // listener.
        this.tagTopicLayoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, NewsItemViewHolder.this.mediaImage);
                }
            }
        });
        this.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemChanged(newsItem, position);
            }
        });

        // Three cases decide what sits beside the item. An active single transaction button with
        // an image fills mediaThumb through StockMediaLoadListener. Failing that, a missing,
        // empty, inactive or image-less first list entry shows no thumbnail and may show the play
        // button. Otherwise the first list entry's image fills mediaThumb through
        // ItemMediaLoadListener. Active means isActive is non-null and not "0".
        try {
            if (newsItem.getTxnButtonData() != null && newsItem.getTxnButtonData().getIsActive() != null && !newsItem.getTxnButtonData().getIsActive().equals("0") && newsItem.getTxnButtonData().getImgUrl() != null && newsItem.getTxnButtonData().getImgUrl().trim().length() > 0) {
                this.playButton.setVisibility(View.GONE);
                this.mediaThumb.setVisibility(View.VISIBLE);
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(newsItem.getTxnButtonData().getImgUrl()).asBitmap();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.listener(new StockMediaLoadListener(this, activity, newsItem));
                requestBuilder.into(this.mediaThumb);
            } else if (newsItem.getTxnButtonDataList() == null || newsItem.getTxnButtonDataList().size() <= 0 || newsItem.getTxnButtonDataList().get(0).getIsActive() == null || newsItem.getTxnButtonDataList().get(0).getIsActive().equals("0") || newsItem.getTxnButtonDataList().get(0).getImgUrl() == null || newsItem.getTxnButtonDataList().get(0).getImgUrl().trim().length() <= 0) {
                // The play button shows only when both language preferences are "en", each
                // defaulting to "en" when unset, and the item's type is non-null and not "video".
                // playButton's tag then chooses the pause or play icon.
                if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") || !SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en") || newsItem.getType() == null || newsItem.getType().equalsIgnoreCase("video")) {
                    this.playButton.setVisibility(View.GONE);
                } else {
                    if ("PLAY".equals(this.playButton.getTag())) {
                        HomepageHelper.setIconDrawable(activity, playButton, R.drawable.pauseicn);
                        playButton.setPadding(0, 0, 0, 0);
                    } else {
                        HomepageHelper.setIconDrawable(activity, playButton, R.drawable.news_play_icon);
                        playButton.setPadding(5, 5, 5, 5);
                    }
                    this.playButton.setVisibility(View.VISIBLE);
                    this.playButton.setOnClickListener(view -> playSpeech(newsItem, activity, view));
                }
                this.mediaThumb.setVisibility(View.GONE);
            } else {
                this.playButton.setVisibility(View.GONE);
                this.mediaThumb.setVisibility(View.VISIBLE);
                // The thumbnail's click listener is added by the load listener when the bitmap
                // arrives, not here.
                BitmapRequestBuilder requestBuilder2 = Glide.with(VectorApp.getInstance()).load(newsItem.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                requestBuilder2.fitCenter();
                requestBuilder2.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder2.listener(new ItemMediaLoadListener(this, activity, newsItem));
                requestBuilder2.into(this.mediaThumb);
            }
        } catch (Exception e) {
            // Any exception in the choice above lands here. It applies the same play-button rule,
            // wires playSpeechFallback and hides the media thumbnail.
            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") || !SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en") || newsItem.getType() == null || newsItem.getType().equalsIgnoreCase("video")) {
                this.playButton.setVisibility(View.GONE);
            } else {
                if ("PLAY".equals(this.playButton.getTag())) {
                    HomepageHelper.setIconDrawable(activity, playButton, R.drawable.pauseicn);
                    playButton.setPadding(0, 0, 0, 0);
                } else {
                    HomepageHelper.setIconDrawable(activity, playButton, R.drawable.news_play_icon);
                    playButton.setPadding(5, 5, 5, 5);
                }
                this.playButton.setVisibility(View.VISIBLE);
                this.playButton.setOnClickListener(view -> playSpeechFallback(newsItem, activity, view));
            }
            this.mediaThumb.setVisibility(View.GONE);
        }
        // bindAction and bindFollow are inherited from NewsFollowViewHolder. bindActions, defined
        // here, sets the counts, the comment and share buttons, and the reactions.
        bindAction(newsItem, activity, callback);
        bindActions(newsItem, activity, callback, position);
        bindFollow(newsItem, activity, callback);
    }
}
