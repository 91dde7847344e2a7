package com.velrevan.search.social;

import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;

/**
 * Row of a social feed list that shows a call card (headline, sponsor line, call and shop buttons,
 * removed-post notice); the views are found by id in the row's layout.
 */
public class CallCardHolder extends SocialItemViewHolder {

    public View badgeView;
    public View callButton;
    public View callContainer;
    public View callLayout;
    public View cardLayout;
    public View clickTarget;
    public View contentLayout;
    public TextView followButton;
    public View footerLayout;
    public View headerBanner;
    public View headerLayout;
    public View headlineDivider;
    public TextView headlineText;
    public View hiddenLayout;
    public View linkLayout;
    public View placeholderLayout;
    public View placeholderView;
    public View productLayout;
    public TextView removedAction;
    public View removedLayout;
    public TextView removedMessage;
    public View rootView;
    public TextView sectionTitle;
    public View sectionTitleDivider;
    public View shopButton;
    public TextView sponsorAction;
    public TextView sponsorText;
    public TextView sponsoredAction;
    public TextView sponsoredLabel;
    public View sponsoredLayout;
    public TextView titleText;
    public View topBar;
    public View videoLayout;

    public CallCardHolder(View itemView) {
        super(itemView);
        badgeView = itemView.findViewById(R.id.badgeView);
        callButton = itemView.findViewById(R.id.callButton);
        callContainer = itemView.findViewById(R.id.callContainer);
        callLayout = itemView.findViewById(R.id.callLayout);
        cardLayout = itemView.findViewById(R.id.cardLayout);
        clickTarget = itemView.findViewById(R.id.clickTarget);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        followButton = itemView.findViewById(R.id.followButton);
        footerLayout = itemView.findViewById(R.id.footerLayout);
        headerBanner = itemView.findViewById(R.id.headerBanner);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        headlineDivider = itemView.findViewById(R.id.headlineDivider);
        headlineText = itemView.findViewById(R.id.headlineText);
        hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
        linkLayout = itemView.findViewById(R.id.linkLayout);
        placeholderLayout = itemView.findViewById(R.id.placeholderLayout);
        placeholderView = itemView.findViewById(R.id.placeholderView);
        productLayout = itemView.findViewById(R.id.productLayout);
        removedAction = itemView.findViewById(R.id.removedAction);
        removedLayout = itemView.findViewById(R.id.removedLayout);
        removedMessage = itemView.findViewById(R.id.removedMessage);
        rootView = itemView.findViewById(R.id.rootView);
        sectionTitle = itemView.findViewById(R.id.sectionTitle);
        sectionTitleDivider = itemView.findViewById(R.id.sectionTitleDivider);
        shopButton = itemView.findViewById(R.id.shopButton);
        sponsorAction = itemView.findViewById(R.id.sponsorAction);
        sponsorText = itemView.findViewById(R.id.sponsorText);
        sponsoredAction = itemView.findViewById(R.id.sponsoredAction);
        sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
        sponsoredLayout = itemView.findViewById(R.id.sponsoredLayout);
        titleText = itemView.findViewById(R.id.titleText);
        topBar = itemView.findViewById(R.id.topBar);
        videoLayout = itemView.findViewById(R.id.videoLayout);
    }
}
