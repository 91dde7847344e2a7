/*
 * Caches references to the many child views of a social news row so binding code can read them as
 * public fields instead of searching the hierarchy each time. Every lookup happens once in the
 * constructor against the row passed in. findViewById yields null for any id the inflated layout
 * lacks, so callers must check fields for layouts that omit a section. It builds on
 * SocialItemViewHolder and is itself extended by VideoProgressViewHolder.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.social.SocialItemViewHolder;

public class SocialNewsViewHolder extends SocialItemViewHolder {
    public View contentLayout;
    public View headerLayout;
    public TextView removedAction;
    public View removedLayout;
    public TextView removedMessage;
    public TextView sectionTitle;
    public View sectionTitleDivider;
    public TextView hiddenAction;
    public View hiddenLayout;
    public TextView hiddenTitle;
    public View labelDivider;
    public TextView labelText;
    public View ctaButton;
    /**
     * The final fields are assigned exactly once in the constructor and cannot be pointed at
     * another view later; the other fields stay reassignable.
     */
    public final FrameLayout thumbnailFrame;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView headerText2;
    public final RecyclerView tagsList;
    public final RelativeLayout playerOverlay;
    public  final RelativeLayout headerLayout8;
    public RelativeLayout footerLayout6;
    public LinearLayout footerContainer;
    public TextView footerText;
    public TextView hiddenMessage;
    public TextView captionText;
    public View contentView;
    public View captionDivider;
    public View hiddenView;
    public View topBar;
    public View mediaLayout;
    public View lockedView;
    public View footerView;
    public RelativeLayout playerLayout;
    public RelativeLayout videoContainer;
    public View linkButton;
    public View moreButton;
    public View actionLayout;


    /**
     * The view is handed to SocialItemViewHolder first, then each field is filled from that same
     * view.
     */
    public SocialNewsViewHolder(View view) {
        super(view);
        // Uncast lookups rely on the generic findViewById, which infers the field's type and
        // throws ClassCastException at assignment if the view is a different class.
        contentLayout = view.findViewById(R.id.contentLayout);
        headerLayout = view.findViewById(R.id.headerLayout);
        removedAction = view.findViewById(R.id.removedAction);
        removedLayout = view.findViewById(R.id.removedLayout);
        removedMessage = view.findViewById(R.id.removedMessage);
        sectionTitle = view.findViewById(R.id.sectionTitle);
        sectionTitleDivider = view.findViewById(R.id.sectionTitleDivider);
        hiddenAction = view.findViewById(R.id.hiddenAction);
        hiddenLayout = view.findViewById(R.id.hiddenLayout);
        hiddenTitle = view.findViewById(R.id.hiddenTitle);
        labelDivider = view.findViewById(R.id.labelDivider);
        labelText = view.findViewById(R.id.labelText);
        ctaButton = view.findViewById(R.id.ctaButton);
        // Explicit casts behave the same way: a mismatched view class fails here, and a missing id
        // leaves null.
        titleText = (TextView) view.findViewById(R.id.emailid);
        subtitleText = (TextView) view.findViewById(2131362306);
        dateText = (TextView) view.findViewById(2131363083);
        TextView bookmarkText = (TextView) view.findViewById(R.id.disp1);
        TextView verifiedText = (TextView) view.findViewById(R.id.dispName);
        TextView viewCountText = (TextView) view.findViewById(R.id.diseasemainlay);
        thumbnailFrame = (FrameLayout) view.findViewById(2131363778);
        playerOverlay = (RelativeLayout) view.findViewById(2131363779);
        tagsList = (RecyclerView) view.findViewById(2131365072);
        // The ids read into headerLayout8, headerText2, footerLayout6, footerContainer and
        // footerText are also read by VideoItemViewHolder2, so a layout shared by both holders
        // exposes the same views.
        headerLayout8  = (RelativeLayout) view.findViewById(2131367535);
        headerText2 = (TextView) view.findViewById(2131367534);

        footerLayout6 = (RelativeLayout) view.findViewById(2131367044);
        footerContainer = (LinearLayout) view.findViewById(2131367045);
        footerText = (TextView) view.findViewById(2131367046);

        hiddenMessage = view.findViewById(R.id.hiddenMessage);
        captionText = view.findViewById(R.id.captionText);
        contentView = view.findViewById(R.id.contentView);
        captionDivider = view.findViewById(R.id.captionDivider);
        hiddenView = view.findViewById(R.id.hiddenView);
        topBar = view.findViewById(R.id.topBar);
        mediaLayout = view.findViewById(R.id.mediaLayout);
        lockedView = view.findViewById(R.id.lockedView);
        footerView = view.findViewById(R.id.footerView);
        playerLayout = view.findViewById(R.id.playerLayout);
        videoContainer = view.findViewById(R.id.videoContainer);
        linkButton = view.findViewById(R.id.linkButton);
        moreButton = view.findViewById(R.id.moreButton);
        actionLayout = view.findViewById(R.id.actionLayout);
    }
}
