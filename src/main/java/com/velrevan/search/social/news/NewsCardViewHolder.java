package com.velrevan.search.social.news;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.velrevan.search.R;

/**
 * Row 0 of the news detail list for a video story without a stream of its own: the image shows a
 * play icon and a tap opens the story's page, as the headline does.
 */
public class NewsCardViewHolder extends NewsPostViewHolder {
    private final ImageView playIcon;

    public NewsCardViewHolder(@NonNull View itemView, NewsListener newsListener) {
        super(itemView, newsListener);
        playIcon = itemView.findViewById(R.id.news_detail_play_icon);
    }

    @Override
    public void bindItem(NewsItem2 item, Activity activity, NewsItemListener listener, int position) {
        super.bindItem(item, activity, listener, position);
        playIcon.setVisibility(newsImage.getVisibility());
        playIcon.setOnClickListener(view -> {
            if (newsListener != null) {
                newsListener.onNewsClicked(-1, view);
            }
        });
    }
}
