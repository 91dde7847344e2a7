package com.velrevan.search.social;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/**
 * Row of a social feed list that shows a header card (title, description, sponsor line, follow and
 * action buttons, an image grid); the views are found by id in the row's layout.
 */
public class HeaderCardHolder extends SocialItemViewHolder {

    public TextView actionButton;
    public View badgeView;
    public View cardLayout;
    public View clickTarget;
    public View closeButton;
    public View contentLayout;
    public View descriptionDivider;
    public TextView descriptionText;
    public TextView followButton;
    public View headerLayout;
    public View hiddenLayout;
    public View imageGridContainer;
    public RecyclerView imageGridRecyclerView;
    public RecyclerView imageGridSecondRecyclerView;
    public View linkLayout;
    public View optionalView;
    public View placeholderLayout;
    public View placeholderView;
    public View rootView;
    public TextView sponsoredAction;
    public TextView sponsoredLabel;
    public View sponsoredLayout;
    public TextView titleText;
    public View videoLayout;

    public HeaderCardHolder(View itemView) {
        super(itemView);
        actionButton = itemView.findViewById(R.id.actionButton);
        badgeView = itemView.findViewById(R.id.badgeView);
        cardLayout = itemView.findViewById(R.id.cardLayout);
        clickTarget = itemView.findViewById(R.id.clickTarget);
        closeButton = itemView.findViewById(R.id.closeButton);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        descriptionDivider = itemView.findViewById(R.id.descriptionDivider);
        descriptionText = itemView.findViewById(R.id.descriptionText);
        followButton = itemView.findViewById(R.id.followButton);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
        imageGridContainer = itemView.findViewById(R.id.imageGridContainer);
        imageGridRecyclerView = itemView.findViewById(R.id.imageGridRecyclerView);
        imageGridSecondRecyclerView = itemView.findViewById(R.id.imageGridSecondRecyclerView);
        linkLayout = itemView.findViewById(R.id.linkLayout);
        optionalView = itemView.findViewById(R.id.optionalView);
        placeholderLayout = itemView.findViewById(R.id.placeholderLayout);
        placeholderView = itemView.findViewById(R.id.placeholderView);
        rootView = itemView.findViewById(R.id.rootView);
        sponsoredAction = itemView.findViewById(R.id.sponsoredAction);
        sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
        sponsoredLayout = itemView.findViewById(R.id.sponsoredLayout);
        titleText = itemView.findViewById(R.id.titleText);
        videoLayout = itemView.findViewById(R.id.videoLayout);
    }
}
