/*
 * Holds a result row's child views so the adapter can fill them through fields instead of looking
 * up ids on every bind. The constructor finds every view once with itemView.findViewById. It also
 * stores two badges in fields that belong to BaseViewHolder.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.resultpage.RatingBar;

/**
 * ViewHolder for result items.
 */
public class ResultViewHolder extends BaseViewHolder {

    public final TextView titleView;
    public final TextView addressView;
    public final TextView distanceView;
    public final TextView phoneView;
    public final TextView categoryView;
    public final TextView openStatusView;
    public final TextView reviewCountView;
    public final ImageView thumbnailView;
    /**
     * This is the app's own RatingBar from the resultpage package, not the Android widget.
     */
    public final RatingBar ratingBar;
    public final LinearLayout actionContainer;
    public final RelativeLayout detailsContainer;
    public View clickTarget;
    public View contentView;
    public View footerView;
    public View lockedView;


    /**
     * The inflated row must contain each id looked up here. A missing id leaves its field null. A
     * view of another type fails with ClassCastException when it is assigned.
     */
    public ResultViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        addressView = itemView.findViewById(R.id.tv_address);
        distanceView = itemView.findViewById(R.id.tv_distance);
        phoneView = itemView.findViewById(R.id.tv_phone);
        categoryView = itemView.findViewById(R.id.iv_category);
        // Inherited from BaseViewHolder
        counterBadge= itemView.findViewById(R.id.counter);
        chatBadge = itemView.findViewById(R.id.iv_chat);
        openStatusView = itemView.findViewById(R.id.tv_open_status);


        reviewCountView = itemView.findViewById(R.id.iv_rating);
        thumbnailView = itemView.findViewById(R.id.v_pipe);
        ratingBar = itemView.findViewById(R.id.iv_trust);
        actionContainer = itemView.findViewById(R.id.ll_action_container);
        detailsContainer = itemView.findViewById(R.id.iv_logo);
        TextView labelView = itemView.findViewById(R.id.rl_left_tag);
        clickTarget = itemView.findViewById(R.id.clickTarget);
        contentView = itemView.findViewById(R.id.contentView);
        footerView = itemView.findViewById(R.id.footerView);
        lockedView = itemView.findViewById(R.id.lockedView);
    }
}
