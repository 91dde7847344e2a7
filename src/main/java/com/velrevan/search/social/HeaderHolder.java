/*
 * RecyclerView view holder that looks up a row's child views once, in its constructor, and keeps
 * them in protected fields. Code in the same package or a subclass can then bind data without
 * repeating findViewById lookups. Each field is filled from one view id, and an id missing from
 * the inflated layout leaves its field null, so binding code must check any field a given layout
 * may lack.
 */
package com.velrevan.search.social;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeaderHolder extends RecyclerView.ViewHolder {
    private HashMap<String, Object> dataMap = new HashMap<>();
    private ArrayList<String> keyList = new ArrayList<>();
    private Map<String, JSONObject> jsonMap = new HashMap();
    private String typeValue = "2";
    private String textValue = "";
    private int count = 0;
    /**
     * The protected view fields below are assigned only in the constructor; each holds whatever
     * findViewById returned for its id, cast to the declared type.
     */
    protected TextView actionButton;
    protected ImageView avatarImage;
    protected RelativeLayout actionLayout;
    protected ImageView badgeImage;
    protected TextView categoryText;
    protected RelativeLayout contentLayout;
    protected TextView dateText;
    protected TextView deleteText;
    protected TextView descriptionText;
    protected TextView distanceText;
    protected TextView editText;
    protected TextView extraText;
    protected RelativeLayout footerLayout;
    protected TextView followText;
    protected FrameLayout imageContainer;
    protected ImageView iconImage;
    protected TextView likeButton;
    protected TextView likesText;
    protected TextView locationText;
    protected RelativeLayout mediaLayout;
    protected TextView nameText;
    protected FrameLayout overlayLayout;
    protected ImageView overlayImage;
    protected TextView phoneText;
    protected RelativeLayout photoLayout;
    protected ImageView photoImage;
    protected TextView commentText;
    protected TextView shareText;
    protected TextView ratingText;
    protected RatingBar reviewRatingBar;
    protected RatingBar ratingBar;
    protected TextView ratingValueText;
    protected TextView reviewCountText;
    protected RelativeLayout rootLayout;
    protected TextView tagText;
    protected LinearLayout tagsLayout;
    protected TextView hoursText;
    protected TextView openStatusText;
    protected TextView headerText;
    protected TextView typeText;
    protected TextView userText;
    protected TextView viewsText;
    protected RelativeLayout topLayout;
    protected TextView timeText;
    protected TextView locationStringText;
    protected ImageView thumbImage;
    protected TextView titleText;
    protected ImageViewRounded profileImage;


    /**
     * v must be the inflated row view; each lookup searches v and its descendants, so a view
     * outside that tree is never found.
     */
    public HeaderHolder(final View v) {
        // super(v) stores v as itemView, which RecyclerView uses to place and recycle this holder;
        // Java requires this call before the field assignments.
        super(v);
        // Casting a null lookup result succeeds and stores null; a view of another class under the
        // id throws ClassCastException here and ends construction.
        this.imageContainer = (FrameLayout) v.findViewById(R.id.imageContainer);
        this.topLayout = (RelativeLayout) v.findViewById(R.id.topLayout);
        this.nameText = (TextView) v.findViewById(R.id.nameText);
        this.categoryText = (TextView) v.findViewById(R.id.categoryText);
        this.footerLayout = (RelativeLayout) v.findViewById(R.id.footerLayout);
        this.locationStringText = (TextView) v.findViewById(R.id.locationStringText);
        this.ratingText = (TextView) v.findViewById(R.id.ratingText);
        this.reviewCountText = (TextView) v.findViewById(R.id.reviewCountText);
        this.phoneText = (TextView) v.findViewById(R.id.phoneText);
        this.timeText = (TextView) v.findViewById(R.id.timeText);
        this.userText = (TextView) v.findViewById(R.id.userText);
        this.distanceText = (TextView) v.findViewById(R.id.distanceText);
        this.locationText = (TextView) v.findViewById(R.id.locationText);
        this.titleText = (TextView) v.findViewById(R.id.titleText);
        this.likesText = (TextView) v.findViewById(R.id.likesText);
        this.commentText = (TextView) v.findViewById(R.id.commentText);
        this.shareText = (TextView) v.findViewById(R.id.shareText);
        this.followText = (TextView) v.findViewById(R.id.followText);
        this.ratingValueText = (TextView) v.findViewById(R.id.ratingValueText);
        this.headerText = (TextView) v.findViewById(R.id.headerText);
        this.openStatusText = (TextView) v.findViewById(R.id.openStatusText);
        this.hoursText = (TextView) v.findViewById(R.id.hoursText);
        this.viewsText = (TextView) v.findViewById(R.id.viewsText);
        this.tagText = (TextView) v.findViewById(R.id.tagText);
        this.dateText = (TextView) v.findViewById(R.id.dateText);
        this.typeText = (TextView) v.findViewById(R.id.typeText);
        this.likeButton = (TextView) v.findViewById(R.id.likeButton);
        this.actionButton = (TextView) v.findViewById(R.id.actionButton);
        this.deleteText = (TextView) v.findViewById(R.id.deleteText);
        this.editText = (TextView) v.findViewById(R.id.editText);
        this.avatarImage = (ImageView) v.findViewById(R.id.avatarImage);
        this.photoImage = (ImageView) v.findViewById(R.id.photoImage);
        this.badgeImage = (ImageView) v.findViewById(R.id.badgeImage);
        this.overlayImage = (ImageView) v.findViewById(R.id.overlayImage);
        this.iconImage = (ImageView) v.findViewById(R.id.iconImage);
        this.thumbImage = (ImageView) v.findViewById(R.id.thumbImage);
        // The two RatingBar fields come from separate ids, ratingBar and reviewRatingBar, so each
        // can show its own value.
        this.ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
        this.reviewRatingBar = (RatingBar) v.findViewById(R.id.reviewRatingBar);
        // photoLayout, contentLayout, actionLayout and mediaLayout must be RelativeLayouts in the
        // layout, and overlayLayout and imageContainer must be FrameLayouts, to match their casts.
        this.photoLayout = (RelativeLayout) v.findViewById(R.id.photoLayout);
        this.contentLayout = (RelativeLayout) v.findViewById(R.id.contentLayout);
        this.actionLayout = (RelativeLayout) v.findViewById(R.id.actionLayout);
        this.mediaLayout = (RelativeLayout) v.findViewById(R.id.mediaLayout);
        // rootLayout is looked up with R.id.topLayout, the same id as topLayout, so both fields
        // refer to one view and a change through either one shows in both.
        this.rootLayout = (RelativeLayout) v.findViewById(R.id.topLayout);
        this.tagsLayout = (LinearLayout) v.findViewById(R.id.tagsLayout);
        this.descriptionText = (TextView) v.findViewById(R.id.descriptionText);
        // profileImage is cast to ImageViewRounded rather than ImageView, so the layout must
        // declare that view type under this id.
        this.profileImage = (ImageViewRounded) v.findViewById(R.id.profileImage);
        this.overlayLayout = (FrameLayout) v.findViewById(R.id.overlayLayout);
        // extraText is the last lookup; as with the others, a layout lacking the id leaves it null
        // rather than failing.
        this.extraText = (TextView) v.findViewById(R.id.extraText);
    }
}
