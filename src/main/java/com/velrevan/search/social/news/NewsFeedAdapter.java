package com.velrevan.search.social.news;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialActionListener;

import java.util.ArrayList;

/**
 * List of news stories. With a header story (the detail screen) row 0 shows it in a
 * {@link NewsPostViewHolder}, {@link NewsVideoViewHolder} or {@link NewsCardViewHolder} and row i
 * shows items.get(i - 1); without one (the news feed) row i shows items.get(i). A loading footer
 * follows while enableFooter(true) is set. Rows report their index in items, the header -1.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {
    private static final int TYPE_POST = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_CARD = 3;
    private static final int TYPE_ITEM = 4;
    private static final int TYPE_PLAYER_ITEM = 5;
    private static final int TYPE_FOOTER = 6;

    private final Activity activity;
    private final ArrayList<NewsItem2> items;
    private final NewsItem2 mainNews;
    private final NewsListener newsListener;
    private final NewsItemListener itemListener;
    private NewsClickListener listener;
    private boolean footerEnabled;
    private String fontSizeLabel;
    private String fontSize;

    /**
     * The screen passes itself for every listener; stories' taps go to newsListener, their actions
     * to itemListener.
     */
    public NewsFeedAdapter(Activity activity, ArrayList<NewsItem2> items, NewsItem2 mainNews, NewsListener newsListener,
                           SocialActionListener socialListener, NewsItemListener itemListener,
                           NewsActionListener actionListener, BannerListener bannerListener) {
        this.activity = activity;
        this.items = items;
        this.mainNews = mainNews;
        this.newsListener = newsListener;
        this.itemListener = itemListener;
    }

    /** A list without a header story. */
    public NewsFeedAdapter(Activity activity, ArrayList<NewsItem2> items, NewsListener newsListener,
                           SocialActionListener socialListener, NewsItemListener itemListener) {
        this(activity, items, null, newsListener, socialListener, itemListener, null, null);
    }

    public void setListener(NewsClickListener listener) {
        this.listener = listener;
    }

    public void enableFooter(boolean enable) {
        footerEnabled = enable;
    }

    /** The size drawn now (fontSizeLabel) and the size to draw (fontSize), as the rows apply them. */
    public void setFontSize(String fontSizeLabel, String fontSize) {
        this.fontSizeLabel = fontSizeLabel;
        this.fontSize = fontSize;
    }

    private int headerCount() {
        return mainNews != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size() + (footerEnabled ? 1 : 0);
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        if (position < headerCount()) {
            return mainNews;
        }
        int index = position - headerCount();
        return index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            if (isVideo(mainNews)) {
                return mainNews.getPlayerUrl() != null && mainNews.getPlayerUrl().trim().length() > 0 ? TYPE_VIDEO : TYPE_CARD;
            }
            return TYPE_POST;
        }
        int index = position - headerCount();
        if (index >= items.size()) {
            return TYPE_FOOTER;
        }
        return isVideo(items.get(index)) ? TYPE_PLAYER_ITEM : TYPE_ITEM;
    }

    private static boolean isVideo(NewsItem2 item) {
        return item.getContentType() != null && item.getContentType().equalsIgnoreCase("video");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_POST:
                return new NewsPostViewHolder(inflater.inflate(R.layout.news_detail_header, parent, false), newsListener);
            case TYPE_VIDEO:
                return new NewsVideoViewHolder(inflater.inflate(R.layout.news_detail_header, parent, false), newsListener, listener);
            case TYPE_CARD:
                return new NewsCardViewHolder(inflater.inflate(R.layout.news_detail_header, parent, false), newsListener);
            case TYPE_PLAYER_ITEM:
                return new PlayerItemHolder(inflater.inflate(R.layout.news_feed_row, parent, false));
            case TYPE_FOOTER:
                return new FooterHolder(inflater.inflate(R.layout.listitem_news_footer, parent, false));
            default:
                return new ItemHolder(inflater.inflate(R.layout.news_feed_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsPostViewHolder) {
            NewsPostViewHolder header = (NewsPostViewHolder) holder;
            header.fontSize = fontSize;
            header.fontSizeLabel = fontSizeLabel;
            header.bindItem(mainNews, activity, itemListener, -1);
        } else if (holder instanceof ItemHolder) {
            int index = position - headerCount();
            ((ItemHolder) holder).bind(items.get(index), index);
        }
    }

    /** One story below the header: image, headline, source and time, and its more button. */
    public class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;
        final TextView statusView;
        final AppCompatImageView moreButton;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.newsitem_image_iv);
            titleView = itemView.findViewById(R.id.newsitem_title_tv);
            statusView = itemView.findViewById(R.id.status_tv);
            moreButton = itemView.findViewById(R.id.newsitem_more_iv);
        }

        void bind(final NewsItem2 item, final int index) {
            titleView.setText(item.getTitle());
            SpannableStringBuilder status = new SpannableStringBuilder();
            String source = item.getSourceTitle() != null && item.getSourceTitle().trim().length() > 0 ? item.getSourceTitle() : item.getNewsSource();
            if (source != null) {
                status.append(source);
            }
            try {
                Spanned time = HomepageHelper.formatRelativeTimeHtml(item.getCreatedAt() / 1000L);
                if (time != null) {
                    status.append(status.length() > 0 ? " \u2022 " : "").append(time);
                }
            } catch (Exception e) {
            }
            statusView.setText(status);
            // A story already opened is drawn grey, as the screen greys it when it is tapped.
            int colour = "1".equals(item.getReadStatus()) ? R.color.very_dark_gray : R.color.black;
            titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), colour));
            statusView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), colour));

            String url = item.getImageUrl() != null && item.getImageUrl().trim().length() > 0 ? item.getImageUrl() : item.getThumbnail();
            Glide.with(VectorApp.getInstance()).load(url).placeholder(R.drawable.defaultimagedwon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            itemView.setOnClickListener(view -> {
                if (newsListener != null) {
                    newsListener.onNewsClicked(index, view);
                }
            });
            moreButton.setOnClickListener(view -> {
                if (itemListener != null) {
                    itemListener.onMoreClicked(item, index);
                }
            });

            try {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ArrayList<TextView> textViews = new ArrayList<>();
                textViews.add(titleView);
                textViews.add(statusView);
                AnalyticsTracker.getInstance().updateFontSizes(textViews, fontSize, fontSizeLabel);
            } catch (Exception e) {
            }
        }
    }

    /** A video story below the header; its icon shows whether it is playing elsewhere. */
    public class PlayerItemHolder extends ItemHolder {
        final AppCompatImageView playIcon;

        PlayerItemHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.newsitem_play_iv);
        }

        @Override
        void bind(NewsItem2 item, int index) {
            super.bind(item, index);
            setPlayState("PLAY");
        }

        /** "PLAY" shows the play icon (the story is not playing), any other state the pause icon. */
        public void setPlayState(String state) {
            playIcon.setTag(state);
            playIcon.setVisibility(View.VISIBLE);
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), playIcon,
                    "PLAY".equals(state) ? R.drawable.ic_baseline_play_arrow_24 : R.drawable.ic_baseline_pause_24);
        }
    }

    /** The loading row shown while more stories are fetched. */
    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
