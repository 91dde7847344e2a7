/*
 * Looks up the views of a review row, covering its header details, reply, like and share counts,
 * body, rating and status. Each reference lives only in a constructor local and no field is set,
 * so code that binds this holder must find these views again through itemView.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.resultpage.RatingBar;

public class ReviewHolder extends RecyclerView.ViewHolder {

        public ReviewHolder(View itemView) {
        super(itemView);

        TextView title = itemView.findViewById(R.id.title);
        AppCompatImageView avatarImage = itemView.findViewById(R.id.avatarImage);
        TextView dateText = itemView.findViewById(R.id.dateText);
        TextView nameText = itemView.findViewById(R.id.nameText);
        TextView cityText = itemView.findViewById(R.id.cityText);

        TextView tag = itemView.findViewById(R.id.tag);
        TextView replyCountText = itemView.findViewById(R.id.replyCountText);
        TextView likeCountText = itemView.findViewById(R.id.likeCountText);
        TextView shareCountText = itemView.findViewById(R.id.shareCountText);
        TextView bodyText = itemView.findViewById(R.id.bodyText);
        ImageView shareIcon = itemView.findViewById(R.id.shareIcon);
        TextView showMoreText = itemView.findViewById(R.id.showMoreText);

        RelativeLayout infoLayout = itemView.findViewById(R.id.infoLayout);
        // This RatingBar is the app's own resultpage class rather than the hedgehog widget that
        // RatingHolder uses; the assignment relies on reviewRatingBar being that type in the
        // layout.
        RatingBar ratingBar = itemView.findViewById(R.id.reviewRatingBar);
        RelativeLayout bottomLayout = itemView.findViewById(R.id.bottomLayout);

        AppCompatImageView moreImage = itemView.findViewById(R.id.moreImage);
        TextView statusText = itemView.findViewById(R.id.statusText);
    }
}
