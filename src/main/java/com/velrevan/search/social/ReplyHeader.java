package com.velrevan.search.social;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ImageViewRounded;

/**
 * The class acts as a ViewHolder holding the view objects
 */
public class ReplyHeader extends RecyclerView.ViewHolder {

    protected TextView headerTitle;
    protected TextView headerSubtitle;
    protected TextView headerDetailOne;
    protected TextView headerDetailTwo;
    protected TextView headerDetailThree;
    ImageViewRounded profileImage;
    /**
     * Sets the views for the header
     *
     * @param itemView The view whose child views are looked up
     */
    public ReplyHeader(View itemView) {
        // Child views are looked up once here, so binding does not repeat findViewById.
        super(itemView);

        // Each id must exist in the inflated layout. Otherwise the field stays null and later
        // setText calls throw.
        headerTitle = (TextView) itemView.findViewById(R.id.comment_large_text);
        headerSubtitle = (TextView) itemView.findViewById(R.id.comment_medium_text);
        profileImage = (ImageViewRounded) itemView.findViewById(R.id.comment_profile_image);
        headerDetailOne = (TextView) itemView.findViewById(R.id.comment_small_textOne);
        headerDetailTwo = (TextView) itemView.findViewById(R.id.comment_small_textTwo);
        headerDetailThree = (TextView) itemView.findViewById(R.id.comment_small_textThree);

    }
}
