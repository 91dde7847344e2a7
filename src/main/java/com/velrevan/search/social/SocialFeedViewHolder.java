/*
 * Caches the child views of one social feed card, found by id once in the constructor on the given
 * item view, so binding code can set text, images and visibility without looking them up again.
 * The parent holder is built first from the same view. After that, callers read and write these
 * public fields directly.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velrevan.search.R;

public class SocialFeedViewHolder extends SocialItemViewHolder {
    public TextView actionButton;
    public View closeButton;
    public View contentLayout;
    public View descriptionDivider;
    public TextView descriptionText;

    public final FrameLayout thumbFrame;
    public LinearLayout bodyLayout;
    public CardView photoCard;
    public ImageView photoImage;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;
    public View headerLayout;
    public View hiddenLayout;


    /**
     * Any id that is absent from the inflated layout leaves its field null, so binding code must
     * not assume that every view exists.
     */
    public SocialFeedViewHolder(View itemView) {
        super(itemView);
        actionButton = itemView.findViewById(R.id.actionButton);
        closeButton = itemView.findViewById(R.id.closeButton);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        descriptionDivider = itemView.findViewById(R.id.descriptionDivider);
        descriptionText = itemView.findViewById(R.id.descriptionText);

        // Looked up here but not kept in fields
        TextView cardHeadingTV = itemView.findViewById(2131363768);
        TextView socialheadingtv = itemView.findViewById(R.id.dislikedicon);
        TextView timetv = itemView.findViewById(R.id.dismiss);
        ImageView ivThumb = itemView.findViewById(R.id.discardimage);

        // This is the only final field, so it always keeps this first lookup, while callers can
        // reassign the others.
        this.thumbFrame = itemView.findViewById(2131363778);
        this.bodyLayout = itemView.findViewById(2131364456);
        this.photoCard = itemView.findViewById(R.id.event_mediaButton_lay);
        this.photoImage = itemView.findViewById(2131364450);
        this.primaryText = itemView.findViewById(2131364452);
        this.secondaryText = itemView.findViewById(2131364449);
        this.tertiaryText = itemView.findViewById(2131364453);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        hiddenLayout = itemView.findViewById(R.id.hiddenLayout);
    }
}
