package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;

/**
 * Row of a social feed list that shows a map (directions) card with its ratings, sponsor line and
 * removed-post notice; the views are found by id in the row's layout.
 */
public class MapCardHolder extends SocialItemViewHolder {

    public View badgeView;
    public View imageContainer;
    public View brandLayout;
    public View cardLayout;
    public TextView categoryText;
    public View clickTarget;
    public View contentLayout;
    public View detailLayout;
    public TextView followButton;
    public View footerLayout;
    public View headerBanner;
    public View headerLayout;
    public View headlineDivider;
    public TextView headlineText;
    public View hiddenLayout;
    public ImageView imageView;
    public View jdRatingLayout;
    public TextView jdRatingText;
    public View linkLayout;
    public View mapContainer;
    public View placeholderLayout;
    public View placeholderView;
    public View ratingDivider;
    public TextView removedAction;
    public View removedLayout;
    public TextView removedMessage;
    public View rootLayout;
    public View rootView;
    public TextView sectionTitle;
    public View sectionTitleDivider;
    public TextView sponsorAction;
    public TextView sponsorText;
    public TextView sponsoredAction;
    public TextView sponsoredLabel;
    public View sponsoredLayout;
    public TextView subtitleText;
    public TextView titleText;
    public View topBar;
    public View userRatingLayout;
    public TextView userRatingText;
    public View videoLayout;

    public MapCardHolder(View itemView) {
        super(itemView);
        badgeView = itemView.findViewById(R.id.badgeView);
        imageContainer = itemView.findViewById(R.id.imageContainer);
        brandLayout = itemView.findViewById(R.id.brandLayout);
        cardLayout = itemView.findViewById(R.id.cardLayout);
        categoryText = itemView.findViewById(R.id.categoryText);
        clickTarget = itemView.findViewById(R.id.clickTarget);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        detailLayout = itemView.findViewById(R.id.detailLayout);
        followButton = itemView.findViewById(R.id.followButton);
        footerLayout = itemView.findViewById(R.id.footerLayout);
        headerBanner = itemView.findViewById(R.id.headerBanner);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        headlineDivider = itemView.findViewById(R.id.headlineDivider);
        headlineText = itemView.findViewById(R.id.headlineText);
        hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
        imageView = itemView.findViewById(R.id.imageView);
        jdRatingLayout = itemView.findViewById(R.id.jdRatingLayout);
        jdRatingText = itemView.findViewById(R.id.jdRatingText);
        linkLayout = itemView.findViewById(R.id.linkLayout);
        mapContainer = itemView.findViewById(R.id.mapContainer);
        placeholderLayout = itemView.findViewById(R.id.placeholderLayout);
        placeholderView = itemView.findViewById(R.id.placeholderView);
        ratingDivider = itemView.findViewById(R.id.ratingDivider);
        removedAction = itemView.findViewById(R.id.removedAction);
        removedLayout = itemView.findViewById(R.id.removedLayout);
        removedMessage = itemView.findViewById(R.id.removedMessage);
        rootLayout = itemView.findViewById(R.id.rootLayout);
        rootView = itemView.findViewById(R.id.rootView);
        sectionTitle = itemView.findViewById(R.id.sectionTitle);
        sectionTitleDivider = itemView.findViewById(R.id.sectionTitleDivider);
        sponsorAction = itemView.findViewById(R.id.sponsorAction);
        sponsorText = itemView.findViewById(R.id.sponsorText);
        sponsoredAction = itemView.findViewById(R.id.sponsoredAction);
        sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
        sponsoredLayout = itemView.findViewById(R.id.sponsoredLayout);
        subtitleText = itemView.findViewById(R.id.subtitleText);
        titleText = itemView.findViewById(R.id.titleText);
        topBar = itemView.findViewById(R.id.topBar);
        userRatingLayout = itemView.findViewById(R.id.userRatingLayout);
        userRatingText = itemView.findViewById(R.id.userRatingText);
        videoLayout = itemView.findViewById(R.id.videoLayout);
    }
}
