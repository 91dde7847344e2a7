package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.resultpage.MRatingBar;

/**
 * Row of a social feed list that shows a business result card (map, ratings, media, reactions,
 * comments, sponsor line and actions); the views are found by id in the row's layout.
 */
public class SocialResultViewHolder extends SocialItemViewHolder {

    public View actionContainer;
    public TextView addressText4;
    public View badgeView;
    public View bodyLayout;
    public ImageView callImage;
    public View clickTarget;
    public TextView countText;
    public View detailLayout;
    public TextView distanceText2;
    public View extraInfoLayout;
    public TextView followButton;
    public View footerContainer;
    public View footerLayout5;
    public TextView footerText;
    public View headerBanner;
    public View headerLayout;
    public View headlineDivider;
    public TextView headlineText;
    public View hiddenLayout;
    public View imageGridContainer;
    public RecyclerView imageGridRecyclerView;
    public RecyclerView imageGridSecondRecyclerView;
    public View imageView;
    public View jdRatingLayout;
    public TextView jdRatingText;
    public ImageView logoImage;
    public ImageView mapImage;
    public View docCard;
    public TextView nameText3;
    public View photoCard;
    public ImageView photoImage;
    public View placeholderLayout;
    public View placeholderView;
    public ImageView playImage;
    public View postContainer;
    public TextView primaryText;
    public View progressBar;
    public MRatingBar ratingBar;
    public View ratingDivider;
    public TextView ratingText4;
    public TextView removedAction;
    public View removedLayout;
    public TextView removedMessage;
    public View rootLayout;
    public View rootView;
    public TextView secondaryText;
    public TextView sectionTitle;
    public View sectionTitleDivider;
    public ImageView shareImage;
    public TextView sponsorAction;
    public TextView sponsorText;
    public TextView sponsoredAction;
    public TextView sponsoredLabel;
    public View sponsoredLayout;
    public TextView tertiaryText;
    public View thumbFrame;
    public View thumbnailContainer;
    public ImageView thumbnailImage2;
    public TextView timeText2;
    public View userRatingLayout;
    public TextView userRatingText;
    public ImageView verifiedImage;
    public View videoLayout;

    public SocialResultViewHolder(View itemView) {
        super(itemView);
        actionContainer = itemView.findViewById(R.id.actionContainer);
        addressText4 = itemView.findViewById(R.id.addressText4);
        badgeView = itemView.findViewById(R.id.badgeView);
        bodyLayout = itemView.findViewById(R.id.bodyLayout);
        callImage = itemView.findViewById(R.id.callImage);
        clickTarget = itemView.findViewById(R.id.clickTarget);
        countText = itemView.findViewById(R.id.countText);
        detailLayout = itemView.findViewById(R.id.detailLayout);
        distanceText2 = itemView.findViewById(R.id.distanceText2);
        extraInfoLayout = itemView.findViewById(R.id.extraInfoLayout);
        followButton = itemView.findViewById(R.id.followButton);
        footerContainer = itemView.findViewById(R.id.footerContainer);
        footerLayout5 = itemView.findViewById(R.id.footerLayout5);
        footerText = itemView.findViewById(R.id.footerText);
        headerBanner = itemView.findViewById(R.id.headerBanner);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        headlineDivider = itemView.findViewById(R.id.headlineDivider);
        headlineText = itemView.findViewById(R.id.headlineText);
        hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
        imageGridContainer = itemView.findViewById(R.id.imageGridContainer);
        imageGridRecyclerView = itemView.findViewById(R.id.imageGridRecyclerView);
        imageGridSecondRecyclerView = itemView.findViewById(R.id.imageGridSecondRecyclerView);
        imageView = itemView.findViewById(R.id.imageView);
        jdRatingLayout = itemView.findViewById(R.id.jdRatingLayout);
        jdRatingText = itemView.findViewById(R.id.jdRatingText);
        logoImage = itemView.findViewById(R.id.logoImage);
        mapImage = itemView.findViewById(R.id.mapImage);
        docCard = itemView.findViewById(R.id.docCard);
        nameText3 = itemView.findViewById(R.id.nameText3);
        photoCard = itemView.findViewById(R.id.photoCard);
        photoImage = itemView.findViewById(R.id.photoImage);
        placeholderLayout = itemView.findViewById(R.id.placeholderLayout);
        placeholderView = itemView.findViewById(R.id.placeholderView);
        playImage = itemView.findViewById(R.id.playImage);
        postContainer = itemView.findViewById(R.id.postContainer);
        primaryText = itemView.findViewById(R.id.primaryText);
        progressBar = itemView.findViewById(R.id.progressBar);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        ratingDivider = itemView.findViewById(R.id.ratingDivider);
        ratingText4 = itemView.findViewById(R.id.ratingText4);
        removedAction = itemView.findViewById(R.id.removedAction);
        removedLayout = itemView.findViewById(R.id.removedLayout);
        removedMessage = itemView.findViewById(R.id.removedMessage);
        rootLayout = itemView.findViewById(R.id.rootLayout);
        rootView = itemView.findViewById(R.id.rootView);
        secondaryText = itemView.findViewById(R.id.secondaryText);
        sectionTitle = itemView.findViewById(R.id.sectionTitle);
        sectionTitleDivider = itemView.findViewById(R.id.sectionTitleDivider);
        shareImage = itemView.findViewById(R.id.shareImage);
        sponsorAction = itemView.findViewById(R.id.sponsorAction);
        sponsorText = itemView.findViewById(R.id.sponsorText);
        sponsoredAction = itemView.findViewById(R.id.sponsoredAction);
        sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
        sponsoredLayout = itemView.findViewById(R.id.sponsoredLayout);
        tertiaryText = itemView.findViewById(R.id.tertiaryText);
        thumbFrame = itemView.findViewById(R.id.thumbFrame);
        thumbnailContainer = itemView.findViewById(R.id.thumbnailContainer);
        thumbnailImage2 = itemView.findViewById(R.id.thumbnailImage2);
        timeText2 = itemView.findViewById(R.id.timeText2);
        userRatingLayout = itemView.findViewById(R.id.userRatingLayout);
        userRatingText = itemView.findViewById(R.id.userRatingText);
        verifiedImage = itemView.findViewById(R.id.verifiedImage);
        videoLayout = itemView.findViewById(R.id.videoLayout);
    }
}
