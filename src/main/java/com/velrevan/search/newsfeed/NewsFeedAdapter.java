/*
 * Binds news stories into rows that show a circle-cropped header image, a title, a headline and a
 * source-and-category line, and sends taps on each part to a different place. The share button
 * opens a full-coverage screen after marking the story read and logging tracking events. The
 * subtitle opens a topic screen, and the row body and bookmark button hand off to the
 * NewsFeedListener. Text sizes and styling are applied last in each bind through applyLabels using
 * the two filter strings, which setFilters can replace for later binds.
 */
package com.velrevan.search.newsfeed;

import android.text.Spanned;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller and handed whole to the listener when a row body is tapped.
     */
    private ArrayList<NewsItem2> newsItems;
    private Activity activity;
    private NewsFeedAdapter3 thumbnailLoader;
    /**
     * Padding for the circular crop in pixels: 6dp, so 12px at density 2.0.
     */
    private int itemPadding;
    /**
     * May be null; row-body taps check for that, but bookmark taps do not.
     */
    private NewsFeedListener listener;
    private String tagFilter, langFilter;
    private RecyclerView recyclerView;

    public NewsFeedAdapter(Activity activity, ArrayList<NewsItem2> newsItems, PagePositionListener callback, NewsCallback callback1, NewsFeedAdapter3 footerAction, ItemClickListener itemClickListener, NewsFeedListener newsFeedListener, String langSendFilter, String tagSendFilter, RecyclerView recyclerView) {
        this.newsItems = newsItems;
        this.activity = activity;
        LayoutInflater inf = (LayoutInflater) VectorApp.getInstance().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        itemPadding = (int) (6 * density);
        this.thumbnailLoader = footerAction;
        this.listener = newsFeedListener;
        this.tagFilter = langSendFilter;
        this.langFilter = tagSendFilter;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Other holder types are left untouched, though onCreateViewHolder only creates
        // NewsViewHolder.
        if (holder instanceof NewsViewHolder) {
            final NewsItem2 item = newsItems.get(position);
            // Only the first row shows its divider.
            if (position == 0) {
                ((NewsViewHolder) holder).divider.setVisibility(View.VISIBLE);
            } else {
                ((NewsViewHolder) holder).divider.setVisibility(View.GONE);
            }
            // The image request is sized to the full screen width and 216dp tall, for example 1080
            // by 648 pixels at density 3.0; it is cached on disk, shown without fade animation and
            // cropped to a circle with the padding above.
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            thumbnailRequest.dontAnimate();
            thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), itemPadding, 0));
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int height = (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            thumbnailRequest.override(width, height);
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            thumbnailRequest.placeholder(R.drawable.bg_loading);
            // Both callbacks return false, so Glide still handles success and failure in its
            // default way.
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            thumbnailRequest.into(((NewsViewHolder) holder).thumbnail);
            // Every bound thumbnail view is also handed to the NewsFeedAdapter3 passed in as
            // footerAction, once per bind.
            thumbnailLoader.setHeaderImage(((NewsViewHolder) holder).thumbnail);
            ((NewsViewHolder) holder).shareButton.setOnClickListener((view) -> {
                // Opens full coverage for the item captured at bind time.
                openFullCoverage(item, view);
            });

            // bindExtra has an empty body; on either path the next line sets the title from the
            // item anyway.
            try {
                bindExtra(item, ((NewsViewHolder) holder).titleView);
            } catch (Exception ee) {
                ((NewsViewHolder) holder).titleView.setText(item.getTitle());
            }

            ((NewsViewHolder) holder).titleView.setText(item.getTitle());
            ((NewsViewHolder) holder).headlineView.setText(item.getTitle());
            bindSubtitle(item, ((NewsViewHolder) holder).subtitleView);
            // ksp is a dimension already converted to pixels, hence COMPLEX_UNIT_PX; applyLabels
            // runs later in this bind and resets the subtitle to 12sp, so 12sp is the size shown.
            float ksp = VectorApp.getInstance().getResources().getDimension(R.dimen.ksp);
            ((NewsViewHolder) holder).subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ksp);
            ((NewsViewHolder) holder).subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a topic screen keyed by the item's mob value, with its name as the
                    // value and type "news"; if any step throws, the error is ignored and nothing
                    // opens.
                    try {
                        TopicFragment topicfr = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        bundle.putString("topictype", "news");
                        try {
                            // The language is added only when it is non-blank, so the topic screen
                            // gets no "lang" key for a null or blank value.
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0)
                                bundle.putString("lang", item.getLanguage());
                        } catch (Exception e) {
                        }
                        try {
                            VectorApp.getInstance().openFragmentActivity(activity, topicfr, bundle, "topicfragment", new JSONObject());
                        } catch (Exception ee) {
                        }

                    } catch (Exception e) {
                    }
                }
            });

            ((NewsViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the bind-time position, the thumbnail as header view and the whole
                    // list, not just the one item.
                    if (listener != null) {
                        listener.onListRequested(position, ((NewsViewHolder) holder).thumbnail, newsItems);
                    }
                }
            });

            ((NewsViewHolder) holder).bookmarkButton.setOnClickListener((view) -> {
                // Uses the position captured at bind time.
                onCoverageAction(position, item, view);
            });

            ((NewsViewHolder) holder).applyLabels(tagFilter, langFilter);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_news_feed, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Does nothing when the activity is null or finishing. Each tracking step has its own try, so
     * one failing does not skip the next. An exception while opening the fragment is not caught,
     * though, and skips the tracking after it.
     */
    private void openFullCoverage(final NewsItem2 item, View view) {
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // Clears the app's new-state flag and then rebinds every row so that the list reflects
            // the change.
            VectorApp.getInstance().clearNewStateFlag(true);

            try {
                notifyDataSetChanged();
            } catch (Exception e) {

            }

            // Marks the story as read before opening it
            try {
                com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase cdetail = new com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase();
                // The record id is stored as a string, and the item's seen count is set to 1 only
                // if markNewsRead returns without throwing.
                cdetail.setNewsrevid(String.valueOf(item.getRecordId()));
                AnalyticsTracker.getInstance().markNewsRead(activity, cdetail);
                item.setSeenCount(Long.valueOf("1"));
            } catch (Exception e) {

            }

            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            // The whole item goes to the coverage screen as a Serializable.
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());

            try {
                // The interest key is the record id appended to "addinterestlist$"; for example,
                // record 42 gives "addinterestlist$42".
                AnalyticsTracker.forContext(activity).trackInterest(String.valueOf(item.getRecordId()), null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_TYPE);
            } catch (Exception e) {
            }
            try {
                String catname = "Coverage";
                // Every share open is logged under the fixed category "Coverage".
                AnalyticsTracker.getInstance().trackCategory(SocialFeedFragment2.TRACKING_TAG, catname);
            } catch (Exception e) {
            }
        }
    }

    private void onCoverageAction(int position, NewsItem2 item, View view) {
        // Needs a non-null NewsFeedListener; the tapped view is not passed on, and the list's
        // RecyclerView is sent instead.
        listener.onItemAction(position, item, recyclerView);
    }

    /**
     * Caches the row views that the adapter binds and styles.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleView;
        private TextView headlineView;
        private AppCompatImageView shareButton;
        private LinearLayout container;
        private TextView subtitleView;
        private View divider;
        private AppCompatImageView bookmarkButton;

        public NewsViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail2);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            headlineView = (TextView) view.findViewById(R.id.tv_title2);
            container = (LinearLayout) view.findViewById(R.id.article_section);
            ImageView logoFlag = (ImageView) view.findViewById(R.id.iv_corner_logo);
            ImageView galeryFlag = (ImageView) view.findViewById(R.id.iv_allow_notification);
            subtitleView = (TextView) view.findViewById(R.id.tag_topics);
            shareButton = (AppCompatImageView) view.findViewById(R.id.share_button);
            bookmarkButton = (AppCompatImageView) view.findViewById(R.id.bookmark_button);
            ImageView lockFlag = (ImageView) view.findViewById(R.id.lock_icon);
            RelativeLayout divView = (RelativeLayout) view.findViewById(R.id.divRelViewTrans);
            divider = view.findViewById(R.id.divider);
        }

        /**
         * Sets 19sp for the headline and 12sp for the title and subtitle, then passes the three
         * views in that order, along with both filters, to AnalyticsTracker for styling. On
         * failure the stack trace is printed and whatever sizes were already set remain.
         */
        public void applyLabels(String tagFilter, String langFilter) {
            try {
                ArrayList<TextView> list = new ArrayList<>();
                headlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                list.add(headlineView);
                list.add(titleView);
                list.add(subtitleView);
                AnalyticsTracker.getInstance().applyTextStyle(list, langFilter, tagFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void bindExtra(NewsItem2 item, TextView tvTitle2) {

    }

    // Shows the source name and category only when the creation time can be formatted
    private void bindSubtitle(NewsItem2 item, TextView tvDate) {
        // If the time check fails, the builder stays empty, yet the view below is still made
        // visible, with empty text.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            // createdAt is divided by 1000 before formatting, so 90000 becomes 90; the formatted
            // tag only decides whether text is built and is never appended itself.
            Spanned timeTag = HomepageHelper.formatRelativeTimeHtml(item.getCreatedAt() / 1000);
            if (timeTag != null) {
                sb.append(item.getName());

                if (item.getDispCat() != null) {
                    // The category is joined with a spaced bullet, so name "Daily" and category
                    // "Sports" give "Daily • Sports".
                    sb.append(" \u2022 " + item.getDispCat());
                }
            }
        } catch (Exception e) {

        }
        tvDate.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets clickable spans in the text respond to touches.
        tvDate.setMovementMethod(LinkMovementMethod.getInstance());
        tvDate.setText(sb, TextView.BufferType.SPANNABLE);
    }

    /**
     * New filters take effect only when rows are next bound, because no change notification is
     * sent here.
     */
    public void setFilters(String tagFilter, String langFilter) {
        this.tagFilter = tagFilter;
        this.langFilter = langFilter;
    }
}
