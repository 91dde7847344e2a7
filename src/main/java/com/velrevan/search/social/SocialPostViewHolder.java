/*
 * Base RecyclerView holder for a social post card that resolves, once in its constructor, every
 * view the binder may touch: title and body text, avatar and icons, header and footer, detail
 * rows, media, link and reply views. Any id missing from the inflated layout leaves its field
 * null, so binding code must test a field before using it. The constructor is protected, so
 * instances come only from subclasses or from this package.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class SocialPostViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are not final, so a subclass can reassign them after super() returns.
     */
    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView bodyText;
    protected TextView locationText;
    protected ImageView verifiedIcon;
    protected ImageView avatarImage;
    protected LinearLayout footerLayout;
    public RelativeLayout headerLayout;

    public ImageView headerIcon;
    public ImageView mediaImage;


    //VerticalCard
    protected TextView ratingText;
    protected TextView reviewCountText;
    protected TextView distanceText;
    protected TextView addressText;
    protected TextView phoneText;
    protected TextView websiteText;
    protected TextView timeText;
    protected TextView statusText;
    protected TextView categoryText;
    protected LinearLayout actionLayout;

    public RelativeLayout mediaLayout;
    public TextView extraText;
    public TextView linkLayout;
    public ImageView profileImage;
    public TextView replyBodyText;
    public View replyMediaLayout;
    public TextView replyText;
    public TextView replyTimeText;
    public ImageView thumbnailView;

    protected SocialPostViewHolder(View itemView)
    {
        super(itemView);
        // The explicit casts here and the inferred generic lookups further down behave alike: a
        // view of the wrong type at an id throws ClassCastException on that line.
        titleText = (TextView) itemView.findViewById(R.id.titleText);
        subtitleText = (TextView) itemView.findViewById(R.id.subtitleText);
        bodyText = (TextView) itemView.findViewById(R.id.bodyText);
        locationText = (TextView) itemView.findViewById(R.id.locationText);
        // The vertical-prefixed ids fill the detail group. A layout without them gets null in
        // these fields rather than an error.
        ratingText=(TextView)itemView.findViewById(R.id.verticalYelo);
        reviewCountText=(TextView)itemView.findViewById(R.id.verticalReview);
        avatarImage = (ImageView) itemView.findViewById(R.id.avatarImage);
        verifiedIcon=(ImageView)itemView.findViewById(R.id.verifiedIcon);
        distanceText=(TextView)itemView.findViewById(R.id.verticalDistance);
        actionLayout=(LinearLayout)itemView.findViewById(R.id.verticalActionLayout);
        addressText=(TextView)itemView.findViewById(R.id.verticalAddress);
        phoneText=(TextView)itemView.findViewById(R.id.verticalPhone);
        websiteText=(TextView)itemView.findViewById(R.id.verticalWeb);
        timeText=(TextView)itemView.findViewById(R.id.verticalTime);
        statusText=(TextView)itemView.findViewById(R.id.verticalStatus);
        categoryText=(TextView)itemView.findViewById(R.id.verticalCategory);

        footerLayout = (LinearLayout) itemView.findViewById(R.id.footerLayout);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.headerLayout);

        headerIcon = (ImageView) itemView.findViewById(R.id.headerIcon);
        mediaLayout = (RelativeLayout) itemView.findViewById(R.id.mediaLayout);
        mediaImage=(ImageView)itemView.findViewById(R.id.mediaImage);
        extraText = itemView.findViewById(R.id.extraText);
        linkLayout = itemView.findViewById(R.id.linkLayout);
        profileImage = itemView.findViewById(R.id.profileImage);
        replyBodyText = itemView.findViewById(R.id.replyBodyText);
        // Typed as a plain View, so any kind of view can sit at this id without a cast failure.
        replyMediaLayout = itemView.findViewById(R.id.replyMediaLayout);
        replyText = itemView.findViewById(R.id.replyText);
        replyTimeText = itemView.findViewById(R.id.replyTimeText);
        thumbnailView = itemView.findViewById(R.id.thumbnailView);
    }
}
