/*
 * Caches the child views of a video card row as public fields so an adapter can bind text,
 * counters, images and nested lists without repeated lookups. All fields are filled once in the
 * constructor from the row view; unlike SocialNewsViewHolder it extends RecyclerView.ViewHolder
 * directly. findViewById returns null for ids the inflated layout does not contain, so one holder
 * class can serve several layouts as long as binding code checks for null before use.
 */
package com.velrevan.search.social.video;

import android.view.View;
import com.velrevan.search.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.shopfront.util.ImageViewRounded;

/**
 * Final fields cannot be rebound after construction; the non-final ones such as headerLayout,
 * headerText, actionText and the two arrows may be replaced by binding code.
 */
public class VideoItemViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Typed as ImageViewRounded, so the view behind its id must be that class or the constructor
     * throws ClassCastException.
     */
    public final ImageViewRounded thumbnail;
    public final TextView titleText;
    public final TextView subtitleText;

    public final CardView cardContainer;
    public final LinearLayout cardContainer2;
    public final ImageView playIcon;
    public final ImageView shareInfo;
    public final AppCompatImageView moreButton;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView followText;


    public final LinearLayout likesContainer;
    public final LinearLayout commentsContainer;
    public final LinearLayout sharesContainer;
    public final LinearLayout bookmarkContainer;

    public final LinearLayout menuContainer;
    public final LinearLayout bottomBar;
    public final RelativeLayout footerLayout;
    public final RelativeLayout overlayLayout;
    public final RelativeLayout mediaLayout;
    public RelativeLayout headerLayout;


    public final TextView likeCountText;
    public final TextView viewCountText;
    public final TextView shareCountText;
    public final TextView commentCountText;
    public final TextView ratingText;
    public final TextView authorText;
    public final TextView durationText;
    public final TextView locationText;
    public final TextView tagText;
    public final TextView distanceText;
    public final TextView categoryText;
    public TextView headerText;
    public TextView actionText;

    /**
     * Nested RecyclerView found under the same id as SocialNewsViewHolder.tagsList.
     */
    public final RecyclerView tagsList;


    public AppCompatImageView leftArrow;
    public AppCompatImageView rightArrow;

    public RelativeLayout gridLayout;
    public LinearLayout extraLayout;
    public TextView extraText;
    public View commentButton;
    public View locationLayout;
    public TextView nameText;
    public View contentLayout;
    public View sponsoredLayout;
    public ImageView userImage;
    public View optionsButton;
    public TextView labelText;
    public ImageView thumbnailView;
    public TextView headlineText;
    public View playInlineView;
    public View hiddenPostLayout;
    public View headlineLayout;






    /**
     * Each explicit cast is checked at runtime: a view of another class under an id makes
     * construction fail with ClassCastException, while an absent id just leaves the field null.
     */
    public VideoItemViewHolder2(View view) {
        super(view);
        cardContainer = (CardView) view.findViewById(2131363771);
        thumbnail = (ImageViewRounded) view.findViewById(2131367555);
        titleText = (TextView) view.findViewById(2131367542);
        subtitleText = (TextView) view.findViewById(2131367557);

        cardContainer2 = (LinearLayout) view.findViewById(2131363772);
        playIcon = (ImageView) view.findViewById(2131365942);
        ImageView likeInfo = (ImageView) view.findViewById(2131365943);
        ImageView profileImage = (ImageView) view.findViewById(2131365944);
        ImageView arrowView = (ImageView) view.findViewById(2131365945);
        ImageView statusImage = (ImageView) view.findViewById(2131365946);
        ImageView commentInfo = (ImageView) view.findViewById(2131365947);
        shareInfo = (ImageView) view.findViewById(2131364427);
        ImageView verifiedImage = (ImageView) view.findViewById(2131362721);
        ImageView badgeImage = (ImageView) view.findViewById(2131366485);



        likesContainer = (LinearLayout) view.findViewById(2131367566);
        commentsContainer = (LinearLayout) view.findViewById(2131366517);
        sharesContainer = (LinearLayout) view.findViewById(2131364423);
        bookmarkContainer = (LinearLayout) view.findViewById(2131362718);

        menuContainer = (LinearLayout) view.findViewById(2131366448);
        dateText = (TextView) view.findViewById(2131367559);
        // headerLayout and headerText read the same ids as SocialNewsViewHolder.headerLayout8 and
        // headerText2.
        headerLayout = (RelativeLayout) view.findViewById(2131367535);
        headerText = (TextView) view.findViewById(2131367534);



        // R.id constants and raw numeric ids are both plain ints passed to findViewById, so the
        // lookup works the same for either.
        timeText = (TextView) view.findViewById(R.id.discoverytext);
        followText = (TextView) view.findViewById(2131367560);
        likeCountText = (TextView) view.findViewById(2131363077);
        // Reads R.id.emailid, the id SocialNewsViewHolder stores as titleText.
        viewCountText = (TextView) view.findViewById(R.id.emailid);
        shareCountText = (TextView) view.findViewById(2131367619);
        footerLayout = (RelativeLayout) view.findViewById(2131364430);
        overlayLayout = (RelativeLayout) view.findViewById(2131365951);
        commentCountText = (TextView) view.findViewById(R.id.ipriceLay);
        ratingText = (TextView) view.findViewById(2131364428);
        authorText = (TextView) view.findViewById(2131362723);
        durationText = (TextView) view.findViewById(2131366508);
        locationText = (TextView) view.findViewById(2131366477);
        tagText = (TextView) view.findViewById(R.id.ioptext);


        tagsList = (RecyclerView) view.findViewById(2131365072);
        bottomBar = (LinearLayout) view.findViewById(2131365236);
        // mediaLayout and moreButton come from R.id.edit_code and R.id.dis_text; go by these ids,
        // not the field names, when matching layouts.
        mediaLayout = (RelativeLayout) view.findViewById(R.id.edit_code);
        moreButton = (AppCompatImageView) view.findViewById(R.id.dis_text);
        distanceText = (TextView) view.findViewById(2131367433);
        categoryText = (TextView) view.findViewById(R.id.edit_gap);


        LinearLayout likeButtonLayout = (LinearLayout) view.findViewById(2131363666);
        actionText = (TextView) view.findViewById(2131363672);
        leftArrow = (AppCompatImageView) view.findViewById(2131363662);
        rightArrow = (AppCompatImageView) view.findViewById(2131366276);
        // gridLayout, extraLayout and extraText use the ids SocialNewsViewHolder reads as
        // footerLayout6, footerContainer and footerText.
        gridLayout = (RelativeLayout) view.findViewById(2131367044);
        extraLayout = (LinearLayout) view.findViewById(2131367045);
        extraText = (TextView) view.findViewById(2131367046);
        // The remaining lookups use the generic findViewById, whose result is cast to each field's
        // declared type on assignment.
        commentButton = view.findViewById(R.id.commentButton);
        locationLayout = view.findViewById(R.id.locationLayout);
        nameText = view.findViewById(R.id.nameText);
        contentLayout = view.findViewById(R.id.contentLayout);
        sponsoredLayout = view.findViewById(R.id.sponsoredLayout);
        userImage = view.findViewById(R.id.userImage);
        optionsButton = view.findViewById(R.id.optionsButton);
        labelText = view.findViewById(R.id.labelText);
        thumbnailView = view.findViewById(R.id.thumbnailView);
        headlineText = view.findViewById(R.id.headlineText);
        playInlineView = view.findViewById(R.id.playInlineView);
        hiddenPostLayout = view.findViewById(R.id.hiddenPostLayout);
        headlineLayout = view.findViewById(R.id.headlineLayout);
    }
}
