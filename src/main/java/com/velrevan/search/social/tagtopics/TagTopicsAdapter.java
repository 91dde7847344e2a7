/*
 * Feeds a RecyclerView with a list of NewsItem2 entries and an optional trailing footer row,
 * choosing one of five row kinds for each position. getItemViewType sorts each item by its view
 * count and its type and spec strings. onCreateViewHolder then inflates a light or dark layout for
 * that kind, according to the darkMode flag at creation time. onBindViewHolder hands three kinds
 * to their own holder classes and binds photo rows itself: it loads their image with Glide and
 * wires taps to open full coverage, send a vote, forward a content click or open a topic screen
 * for the item's source. The adapter keeps the list reference passed to its constructor, so later
 * changes the caller makes to that list show here once the adapter is notified.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Also acts as an ItemProvider, so holders and callers can fetch the item at a position through
 * getItem.
 */
public class TagTopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    /**
     * The view type values are distinct ints, and onCreateViewHolder matches them exactly against
     * getItemViewType's results.
     */
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_NEWS = 4;
    private static final int TYPE_VIDEO_NEWS = 5;
    private static final int TYPE_VIDEO_FULL_COVERAGE = 7;
    private static final int TYPE_PHOTO_NEWS = 8;

    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    private ArrayList<NewsItem2> newsItems = new ArrayList<>();
    /**
     * When true, getItemCount adds one slot after the last item, and getItemViewType maps that
     * slot to TYPE_FOOTER.
     */
    private boolean showFooter = false;
    private Activity activity;
    private ItemClickListener itemClickListener;
    private NewsCallback voteListener;
    /**
     * Read when holders are created, to pick layouts, and again on every bind; it starts false and
     * only enableDarkMode changes it, to true.
     */
    private boolean darkMode = false;
    private ProgressController videoActionHandler;
    private TopicFragment topicHandler;
    int screenWidth;

    /**
     * Stores the activity, listeners, progress controller and topic fragment so they can be handed
     * to each holder it creates; from the display metrics only the width in pixels is kept, in
     * screenWidth.
     */
    public TagTopicsAdapter(Activity activity, ArrayList<NewsItem2> items, ItemClickListener itemClickListener,
                            SocialCallback socialCallback, NewsCallback voteListener, ProgressController progressController, TopicFragment topicFragment) {
        this.activity = activity;
        newsItems = items;
        this.itemClickListener = itemClickListener;
        this.voteListener = voteListener;
        videoActionHandler = progressController;
        topicHandler = topicFragment;

        float newScreenDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float camWidth = Float.parseFloat("16");
        float camHeight = Float.parseFloat("9");
    }

    // Marks the item as read and opens its full coverage screen.
    private void openCoverage(NewsItem2 newsItem, PhotoNewsHolder holder, View view) {
        // If the activity is null or finishing, the method returns without marking the item read,
        // opening a screen or logging anything.
        Activity current = activity;
        if (current != null && !current.isFinishing()) {
            VectorApp.getInstance().setCoverageOpened(true);
            try {
                // A record that carries only the news id, as a string, is passed to markNewsRead.
                // Any failure while marking the item read is swallowed, so the coverage screen
                // still opens.
                SocialNewsDataBase base = new SocialNewsDataBase();
                base.setNewsrevid(String.valueOf(newsItem.getNewsId()));
                AnalyticsTracker.getInstance().markNewsRead(activity, base);
                newsItem.setReadStatus("1");
                // In light mode, sets the title to the seen colour at once, so it matches the colour
                // a later bind gives for read status "1".
                if (!darkMode) holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.tag_seen_light));
            } catch (Exception e) {

            }
            // The whole item goes to the coverage screen as a Serializable under NEWS_MODEL_KEY
            // and is opened with the tag "fullcoverage" and an empty JSON object.
            FullCoverageFragment fragment = new FullCoverageFragment();
            Bundle args = new Bundle();
            args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem);
            VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
            try {
                // The interest key joins the prefix and the id: news id 42 gives
                // "addinterestlist$42". Each analytics call has its own try block, so a failing
                // call does not stop the next one.
                AnalyticsTracker.with(activity).addInterest(String.valueOf(newsItem.getNewsId()), null, "addinterestlist$" + newsItem.getNewsId(), AnalyticsTracker.INTEREST_OPEN);
            } catch (Exception e) {

            }
            try {
                AnalyticsTracker.getInstance().logEvent(SocialFeedFragment2.EVENT_CATEGORY, "Coverage");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Passes the item and the position captured at bind time to the vote listener. The listener is
     * called with no null check.
     */
    private void onVoteClicked(NewsItem2 newsItem, int position, View view) {
        voteListener.onItemChanged(newsItem, position);
    }

    /**
     * Sends the row position together with the row's thumbnail view; when no listener was
     * supplied, the tap does nothing.
     */
    private void onCommentClicked(int position, PhotoNewsHolder holder, View view) {
        ItemClickListener listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(position, holder.thumbnail);
        }
    }

    /**
     * Builds "name • subtitle" only when formatTimeAgo returns non-null for the published time
     * converted from milliseconds to seconds (90,000 ms gives 90). With no subtitle only the name
     * is shown. If the check fails or throws, the view is still made visible, holding an empty or
     * partial text.
     */
    private void bindSourceLine(NewsItem2 newsItem, TextView view) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if (FeedActionHandler.formatTimeAgo(newsItem.getPublishedTime() / 1000L) != null) {
                builder.append(newsItem.getName());
                if (newsItem.getSubtitle() != null) {
                    builder.append(" \u2022 " + newsItem.getSubtitle());
                }
            }
        } catch (Exception e) {

        }
        view.setVisibility(View.VISIBLE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public void setLoadingFooter(boolean isLoadingFooter) {

    }

    /**
     * Delegates to getNewsAt, so the footer slot and other out-of-range positions give null
     * instead of throwing.
     */
    @Nullable
    @Override
    public Object getItem(int position) {
        Object item = getNewsAt(position);
        return item;
    }

    @Override
    public int getItemCount() {
        // With ten items and the footer on, the count is 11, and position 10 is the footer.
        if (showFooter) {
            return newsItems.size() + 1;
        }
        return newsItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first so that newsItems.get is never called for the slot past the
        // last item.
        if (showFooter && (position >= newsItems.size())) {
            return TYPE_FOOTER;
        }

        // A view count of exactly 0 selects the photo row, whatever the item's type is.
        if (newsItems.get(position).getView().longValue() == 0L) {
            return TYPE_PHOTO_NEWS;
        } else {
            // Type "video" with spec "YouTube" (case ignored) gives the full-coverage video row,
            // and type "video" with any other spec gives the plain video row. A missing type, a
            // missing spec or any other type gives the plain news row.
            if (newsItems.get(position).getType() != null && newsItems.get(position).getType().equalsIgnoreCase("video")
                    && newsItems.get(position).getSpec() != null) {
                if (newsItems.get(position).getSpec().equalsIgnoreCase("youtube")) {
                    return TYPE_VIDEO_FULL_COVERAGE;
                }
                return TYPE_VIDEO_NEWS;
            } else {
                return TYPE_NEWS;
            }
        }


    }

    /**
     * Only stores the flag; the RecyclerView shows or drops the footer slot after the caller
     * notifies the adapter of the change.
     */
    public void setShowFooter(boolean showfooter) {
        showFooter = showfooter;
    }




    /**
     * Positions up to and including the list size pass the check. Index equal to the size, and
     * negative indexes, make get throw, and the exception is caught, so those positions return
     * null.
     */
    public NewsItem2 getNewsAt(int position) {
        try {
            if (position <= newsItems.size()) {
                return newsItems.get(position);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The switch only turns dark mode on. Holders created earlier keep their light layouts and
     * only change through their own bind-time dark mode setters.
     */
    public void enableDarkMode() {
        darkMode = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Each delegated holder is reset first (hideActionButton, onViewRecycled or clearState)
        // because RecyclerView reuses holders across positions. Dark mode is then applied and the
        // item bound. Footer holders match no branch and are not bound.
        if (viewHolder instanceof TagTopicViewHolder) {
            TagTopicViewHolder holder = (TagTopicViewHolder) viewHolder;
            holder.hideActionButton();
            holder.setDarkMode(darkMode);
            holder.bindItem(newsItems.get(i), activity, i, voteListener, itemClickListener);
        } else if (viewHolder instanceof VideoTopicViewHolder) {
            VideoTopicViewHolder holder = (VideoTopicViewHolder) viewHolder;
            holder.onViewRecycled();
            holder.setNightMode(darkMode);
            holder.bind(newsItems.get(i), activity, i, voteListener, itemClickListener);
            // The video holder gets a second bind call with the position, after the shared item
            // and listener bind.
            holder.bindVideo(i,newsItems.get(i));
        } else if (viewHolder instanceof TagTopicVideoHolder) {
            TagTopicVideoHolder holder = (TagTopicVideoHolder) viewHolder;
            holder.clearState();
            holder.setDarkTheme(darkMode);
            holder.bindWithListeners(newsItems.get(i), activity, i, voteListener, itemClickListener);
            holder.bindTopic(i,newsItems.get(i));
        }else if (viewHolder instanceof PhotoNewsHolder) {
            PhotoNewsHolder holder = (PhotoNewsHolder) viewHolder;
            holder.applyDarkMode(darkMode);
            final NewsItem2 newsItem = newsItems.get(i);
            // Clearing the Glide request and the drawable first keeps an earlier load for a
            // recycled row from landing in this thumbnail. The video icon starts hidden for every
            // photo row.
            Glide.clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
            holder.videoIcon.setVisibility(View.GONE);

            // The image URL wins over the thumbnail URL, and a blank string counts as absent. When
            // both are absent, the thumbnail stays empty and the video icon stays hidden.
            if (newsItem.getImageUrl() != null && newsItem.getImageUrl().trim().length() > 0) {

                BitmapRequestBuilder bitmapRequestBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(newsItem.getImageUrl()).asBitmap();
                bitmapRequestBuilder.centerCrop();
                bitmapRequestBuilder.placeholder(R.drawable.place_square);
                bitmapRequestBuilder.into(holder.thumbnail);

                // The video icon shows only when an image was requested and the item's type is
                // "video" (case ignored).
                if (newsItem != null && newsItem != null && newsItem.getType() != null && newsItem.getType().equalsIgnoreCase("video")) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                }

            } else if (newsItem.getThumbnailUrl() != null && newsItem.getThumbnailUrl().trim().length() > 0) {

                BitmapRequestBuilder bitmapRequestBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(newsItem.getThumbnailUrl()).asBitmap();
                bitmapRequestBuilder.centerCrop();
                bitmapRequestBuilder.placeholder(R.drawable.place_square);
                bitmapRequestBuilder.into(holder.thumbnail);

                if (newsItem != null && newsItem != null && newsItem.getType() != null && newsItem.getType().equalsIgnoreCase("video")) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                }
            }


            // The click lambdas capture this item and the position i at bind time. If items shift
            // without a rebind, the vote reports the old position.
            holder.coverageButton.setOnClickListener((v -> openCoverage(newsItem ,holder, v)));
            holder.voteButton.setOnClickListener((v -> onVoteClicked(newsItem, i, v)));

            holder.titleText.setText(newsItem.getTitle());

            // Only light mode sets the title colour here: read status "1" gives the seen colour
            // and any other value the unseen one. In dark mode the colour is left as the layout or
            // holder set it.
            if (!darkMode)
            {
                if (newsItem.getReadStatus().equalsIgnoreCase("1"))
                {
                    holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.tag_seen_light));
                }
                else
                {
                    holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.tag_unseen_light));
                }
            }

            holder.contentLayout.setOnClickListener((v -> onCommentClicked(i, holder, v)));

            bindSourceLine(newsItem, holder.sourceText);
            // A tap on the source line opens a TopicFragment with the item's mob value under the
            // hash key, its name under the value key and topic type "news". A language is added
            // only when it is non-blank. Any failure leaves the tap doing nothing.
            holder.sourceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                    TopicFragment fragment = new TopicFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsItem.getMob());
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsItem.getName());
                    args.putString("topictype","news");
                    try {
                        if (newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0) {
                            args.putString("lang", newsItem.getLanguage());
                        }
                    } catch (Exception e) {

                    }
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "topicfragment", new JSONObject());
                    } catch (Exception e) {

                    }
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All layouts are inflated with the application context. The dark or light layout is fixed
        // when the holder is created, so holders made before enableDarkMode keep their light
        // layouts.
        if (viewType == TYPE_FOOTER) {
            if (darkMode) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.floatingvideolay, parent, false);
                return new FooterHolder(view);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.floatingtextview, parent, false);
            return new FooterHolder(view);
        }
        if (viewType == TYPE_PHOTO_NEWS) {
            if (darkMode) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_new_jdmart, parent, false);
                return new PhotoNewsHolder(view);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_header, parent, false);
            return new PhotoNewsHolder(view);
        }
        if (viewType == TYPE_NEWS) {
            if (darkMode) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mk_fragment_create_pin, parent, false);
                return new TagTopicViewHolder(view, topicHandler);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mk_fragment_checkout, parent, false);
            return new TagTopicViewHolder(view, topicHandler);
        }
        if (viewType == TYPE_VIDEO_NEWS) {
            if (darkMode) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.homepageheader, parent, false);
                return new VideoTopicViewHolder(view, activity, videoActionHandler, topicHandler);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_tab_shimmer_lay, parent, false);
            return new VideoTopicViewHolder(view, activity, videoActionHandler, topicHandler);
        }
        // Full-coverage video rows share layouts with plain video rows but also receive this
        // adapter as their ItemProvider.
        if (viewType == TYPE_VIDEO_FULL_COVERAGE) {
            if (darkMode) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.homepageheader, parent, false);
                return new TagTopicVideoHolder(view, activity, this, videoActionHandler, topicHandler);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_tab_shimmer_lay, parent, false);
            return new TagTopicVideoHolder(view, activity, this, videoActionHandler, topicHandler);
        }
        // getItemViewType here yields only the five handled types, so only another view type value
        // reaches this line.
        return null;
    }


    /**
     * The footer row is never bound in onBindViewHolder; it shows what its inflated layout holds.
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
            TextView txtTitle = (TextView) itemView.findViewById(R.id.no_pro);
            RelativeLayout loadLayout = (RelativeLayout) itemView.findViewById(R.id.no_pro_layout);
            RelativeLayout noLoadLayout = (RelativeLayout) itemView.findViewById(R.id.read_prog_layout);
        }
    }

    /**
     * The adapter reads these fields directly while binding and in its click handlers, which it
     * can do because this is an inner class.
     */
    class PhotoNewsHolder extends RecyclerView.ViewHolder {


        private ImageView thumbnail;
        private TextView titleText;
        private TextView sourceText;
        private RelativeLayout contentLayout;
        private AppCompatImageView coverageButton;
        private AppCompatImageView voteButton;
        private ImageView videoIcon;


        public PhotoNewsHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            titleText = (TextView) itemView.findViewById(R.id.news_title);
            TextView sourceView = (TextView) itemView.findViewById(R.id.source);
            TextView timeText = (TextView) itemView.findViewById(R.id.history);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.news_layout);
            // The source line is drawn into the end_line view, not into the view with id source.
            sourceText = (TextView) itemView.findViewById(R.id.end_line);
            coverageButton = (AppCompatImageView) itemView.findViewById(R.id.coverage_btn);
            voteButton = (AppCompatImageView) itemView.findViewById(R.id.like_btn);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);

        }

        public void applyDarkMode(boolean darkMode) {

        }

    }


}
