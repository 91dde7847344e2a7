package com.velrevan.search.social.news;

import android.app.Activity;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;

/**
 * Row 0 of the news detail list for an article: image, headline, summary, source and time, and
 * the like, comment, share and more actions. Actions on this row report position -1 (the header
 * story) unless the screen binds it with another position.
 */
public class NewsPostViewHolder extends RecyclerView.ViewHolder {
    protected ImageView newsImage;
    protected TextView titleView;
    protected TextView descriptionView;
    protected TextView sourceView;
    protected LinearLayout likeLayout;
    protected AppCompatImageView likeIcon;
    protected TextView likeCountView;
    protected LinearLayout commentLayout;
    protected TextView commentCountView;
    protected LinearLayout shareLayout;
    protected AppCompatImageView moreButton;
    protected final NewsListener newsListener;
    /** Last touch point on the like button, where the reaction picker opens on a long press. */
    private final Point touchPoint = new Point();

    /** Sizes handed to AnalyticsTracker.updateFontSizes: the new size and the size drawn now. */
    public String fontSize;
    public String fontSizeLabel;

    public NewsPostViewHolder(@NonNull View itemView, NewsListener newsListener) {
        super(itemView);
        this.newsListener = newsListener;
        newsImage = itemView.findViewById(R.id.news_detail_image);
        titleView = itemView.findViewById(R.id.news_detail_title);
        descriptionView = itemView.findViewById(R.id.news_detail_description);
        sourceView = itemView.findViewById(R.id.news_detail_source);
        likeLayout = itemView.findViewById(R.id.news_detail_like_layout);
        likeIcon = itemView.findViewById(R.id.news_detail_like_icon);
        likeCountView = itemView.findViewById(R.id.news_detail_like_count);
        commentLayout = itemView.findViewById(R.id.news_detail_comment_layout);
        commentCountView = itemView.findViewById(R.id.news_detail_comment_count);
        shareLayout = itemView.findViewById(R.id.news_detail_share_layout);
        moreButton = itemView.findViewById(R.id.news_detail_more);
    }

    public void bindItem(final NewsItem2 item, final Activity activity, final NewsItemListener listener, final int position) {
        titleView.setText(item.getTitle());
        if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(item.getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        bindSource(item);
        bindImage(item);
        bindCounts(item);

        View.OnClickListener openStory = view -> {
            if (newsListener != null) {
                newsListener.onNewsClicked(-1, view);
            }
        };
        titleView.setOnClickListener(openStory);
        descriptionView.setOnClickListener(openStory);

        // A tap likes (type 1, or takes the like back); a long press opens the reaction picker at
        // the touch point.
        likeLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchPoint.set((int) event.getRawX(), (int) event.getRawY());
            }
            return false;
        });
        likeLayout.setOnClickListener(view -> listener.onLikeClicked(item, 1L, position));
        likeLayout.setOnLongClickListener(view -> {
            listener.onReactionsRequested(item, new Point(touchPoint), position);
            return true;
        });
        commentLayout.setOnClickListener(view -> listener.onCommentTapped(item, position, true));
        shareLayout.setOnClickListener(view -> listener.onShareTapped(item, position));
        moreButton.setOnClickListener(view -> listener.onMoreClicked(item, position));
        applyFontSize();
    }

    /** Loads the story image; the video holders draw their play state over it. */
    protected void bindImage(NewsItem2 item) {
        String url = item.getImageUrl() != null && item.getImageUrl().trim().length() > 0 ? item.getImageUrl() : item.getThumbnail();
        if (url != null && url.trim().length() > 0) {
            newsImage.setVisibility(View.VISIBLE);
            Glide.with(VectorApp.getInstance()).load(url).placeholder(R.drawable.defaultimagedwon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(newsImage);
            newsImage.setOnClickListener(view -> {
                if (newsListener != null) {
                    newsListener.onNewsClicked(-1, view);
                }
            });
        } else {
            newsImage.setVisibility(View.GONE);
        }
    }

    private void bindSource(NewsItem2 item) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String source = item.getSourceTitle() != null && item.getSourceTitle().trim().length() > 0 ? item.getSourceTitle() : item.getNewsSource();
        if (source != null) {
            text.append(source);
        }
        try {
            Spanned time = HomepageHelper.formatRelativeTimeHtml(item.getCreatedAt() / 1000L);
            if (time != null) {
                text.append(text.length() > 0 ? " \u2022 " : "").append(time);
            }
        } catch (Exception e) {
        }
        sourceView.setText(text);
    }

    private void bindCounts(NewsItem2 item) {
        long likes = item.getLikeTotal() != null ? item.getLikeTotal() : 0L;
        long comments = item.getCommentCount() != null ? item.getCommentCount() : 0L;
        likeCountView.setText(likes > 0 ? String.valueOf(likes) : "");
        commentCountView.setText(comments > 0 ? String.valueOf(comments) : "");
        boolean liked = item.getReactionType() != null && item.getReactionType() != 0L;
        HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeIcon, liked ? R.drawable.like_blue : R.drawable.like_blue_outline);
    }

    /** Draws the texts at fontSize, scaled from fontSizeLabel. */
    public void applyFontSize() {
        try {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(titleView);
            textViews.add(descriptionView);
            textViews.add(sourceView);
            AnalyticsTracker.getInstance().updateFontSizes(textViews, fontSize, fontSizeLabel);
        } catch (Exception e) {
        }
    }
}
