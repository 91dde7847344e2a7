/*
 * Holds direct references to the views of one comment row, so a RecyclerView adapter can bind data
 * without searching the view tree again. The constructor looks each view up once by resource id
 * and casts it to its field's widget type, so the layout passed in must use those types for those
 * ids. The fields are protected, which leaves binding to code in this package or to subclasses.
 */
package com.velrevan.search.social;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ImageViewRounded;

public class CommentsHolder extends RecyclerView.ViewHolder {

    protected TextView nameText;
    protected TextView dateText;
    protected TextView titleText;
    protected TextView ratingText;
    protected TextView likeCountText;
    protected TextView dislikeCountText;
    protected ImageViewRounded userImage;
    protected ImageViewRounded thumbnailImage;
    protected TextView commentText;
    protected LinearLayout replyLayout;
    protected TextView replyCountText;
    protected TextView timeText;

    /**
     * An id missing from the inflated layout leaves its field null, because findViewById returns
     * null and casting null does not throw.
     */
    protected CommentsHolder(View view) {
        super(view);
        nameText = (TextView) view.findViewById(R.id.name);
        dateText = (TextView) view.findViewById(R.id.date);
        titleText = (TextView) view.findViewById(R.id.venueTitle);
        ratingText = (TextView) view.findViewById(R.id.venueRating);
        likeCountText = (TextView) view.findViewById(R.id.likeCount);
        dislikeCountText = (TextView) view.findViewById(R.id.notlikeCount);
        userImage = (ImageViewRounded) view.findViewById(R.id.imageUser);
        thumbnailImage = (ImageViewRounded) view.findViewById(R.id.thumbnailImage);
        commentText = (TextView) view.findViewById(R.id.comments);
        replyLayout = (LinearLayout) view.findViewById(R.id.replyLayout);
        replyCountText = (TextView) view.findViewById(R.id.replyCount);
        timeText = (TextView) view.findViewById(R.id.timeText);
    }
}
