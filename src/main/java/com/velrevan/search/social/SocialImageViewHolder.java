/*
 * Looks up every sub-view of one social feed row in the constructor and keeps each in a public
 * field, so binding code can fill and show or hide the parts without searching again.
 * thumbnailView is final; the other fields can be reassigned later.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;

public class SocialImageViewHolder extends SocialItemViewHolder {
    public View contentLayout;
    public View headerLayout;
    public TextView removedAction;
    public View removedLayout;
    public TextView removedMessage;
    public TextView sectionTitle;
    public View sectionTitleDivider;
    public final ImageView thumbnailView;
    public View headerBanner;
    public View headlineDivider;
    public View hiddenLayout;
    public TextView sponsorAction;
    public TextView sponsorText;


    /**
     * Each lookup returns null when the inflated layout lacks that id, so code that uses a field
     * must allow for a layout without that view.
     */
    public SocialImageViewHolder(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        removedAction = itemView.findViewById(R.id.removedAction);
        removedLayout = itemView.findViewById(R.id.removedLayout);
        removedMessage = itemView.findViewById(R.id.removedMessage);
        sectionTitle = itemView.findViewById(R.id.sectionTitle);
        sectionTitleDivider = itemView.findViewById(R.id.sectionTitleDivider);
        // The thumbnail comes from R.id.imageView, an id that does not follow the field's own name
        // as the others do.
        thumbnailView = itemView.findViewById(R.id.imageView);
        headerBanner = itemView.findViewById(R.id.headerBanner);
        headlineDivider = itemView.findViewById(R.id.headlineDivider);
        hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
        sponsorAction = itemView.findViewById(R.id.sponsorAction);
        sponsorText = itemView.findViewById(R.id.sponsorText);
    }
}
