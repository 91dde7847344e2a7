/*
 * Holds the rating-and-review screen as RatingAndReview reads it: the business title and photo,
 * the star rating with its label and animation, the sections for rating details, review, tags,
 * photos and results, the loaders, the scroll and motion containers, the submit area, and the
 * included header, toolbar, rate-now prompt, review inputs, tag sections and rating rows.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hedgehog.ratingbar.RatingBar;

public abstract class ListingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView ratingLabel;

    @NonNull
    public final LottieAnimationView ratingProgress;

    @NonNull
    public final LinearLayout layoutRatingDetails;

    @NonNull
    public final LinearLayout layoutReviewSection;

    @NonNull
    public final LinearLayout badgeContainer;

    @NonNull
    public final LinearLayout promoContainer;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final LinearLayout itemGroup;

    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final ConstraintLayout parentConstraint;

    @NonNull
    public final LinearLayout layoutPhotos;

    @NonNull
    public final LinearLayout photoContainer;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final ImageView loadingGif;

    @NonNull
    public final LinearLayout emptyStateContainer;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final LinearLayout scrollContent;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout layoutSubmit;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final ReviewHeaderSectionBinding headerSection;

    @NonNull
    public final ReviewToolbarSectionBinding toolbarSection;

    @NonNull
    public final ReviewRateNowBinding layoutRateNow;

    @NonNull
    public final ReviewBoxBinding layoutReviewBox;

    @NonNull
    public final ReviewEditTextBinding reviewInput;

    @NonNull
    public final RatingRowBinding2 layoutTagPositive;

    @NonNull
    public final RatingRowBinding2 layoutTagNegative;

    @NonNull
    public final ReviewTagChipRowBinding firstRatingRow;

    @NonNull
    public final ReviewTagChipRowBinding secondRatingRow;

    @NonNull
    public final ReviewInputSectionBinding reviewInputSection;

    @NonNull
    public final ReviewFooterSectionBinding footerSection;

    protected ListingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , TextView subtitleText
            , ImageView photoImage
            , ImageView closeIcon
            , ImageView shareIcon
            , RatingBar ratingBar
            , TextView ratingLabel
            , LottieAnimationView ratingProgress
            , LinearLayout layoutRatingDetails
            , LinearLayout layoutReviewSection
            , LinearLayout badgeContainer
            , LinearLayout promoContainer
            , LinearLayout actionContainer
            , LinearLayout itemGroup
            , LinearLayout tagContainer
            , LinearLayout filterContainer
            , ConstraintLayout parentConstraint
            , LinearLayout layoutPhotos
            , LinearLayout photoContainer
            , RecyclerView resultsList
            , View footerDivider
            , ProgressBar progressBar
            , ProgressBar loader
            , ImageView loadingGif
            , LinearLayout emptyStateContainer
            , MotionLayout motionLayout
            , NestedScrollView scrollContainer
            , LinearLayout scrollContent
            , LinearLayout contentLayout
            , LinearLayout bottomLayout
            , LinearLayout layoutSubmit
            , TextView btnSubmit
            , TextView actionButton
            , ReviewHeaderSectionBinding headerSection
            , ReviewToolbarSectionBinding toolbarSection
            , ReviewRateNowBinding layoutRateNow
            , ReviewBoxBinding layoutReviewBox
            , ReviewEditTextBinding reviewInput
            , RatingRowBinding2 layoutTagPositive
            , RatingRowBinding2 layoutTagNegative
            , ReviewTagChipRowBinding firstRatingRow
            , ReviewTagChipRowBinding secondRatingRow
            , ReviewInputSectionBinding reviewInputSection
            , ReviewFooterSectionBinding footerSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.photoImage = photoImage;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.ratingBar = ratingBar;
        this.ratingLabel = ratingLabel;
        this.ratingProgress = ratingProgress;
        this.layoutRatingDetails = layoutRatingDetails;
        this.layoutReviewSection = layoutReviewSection;
        this.badgeContainer = badgeContainer;
        this.promoContainer = promoContainer;
        this.actionContainer = actionContainer;
        this.itemGroup = itemGroup;
        this.tagContainer = tagContainer;
        this.filterContainer = filterContainer;
        this.parentConstraint = parentConstraint;
        this.layoutPhotos = layoutPhotos;
        this.photoContainer = photoContainer;
        this.resultsList = resultsList;
        this.footerDivider = footerDivider;
        this.progressBar = progressBar;
        this.loader = loader;
        this.loadingGif = loadingGif;
        this.emptyStateContainer = emptyStateContainer;
        this.motionLayout = motionLayout;
        this.scrollContainer = scrollContainer;
        this.scrollContent = scrollContent;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.layoutSubmit = layoutSubmit;
        this.btnSubmit = btnSubmit;
        this.actionButton = actionButton;
        this.headerSection = headerSection;
        this.toolbarSection = toolbarSection;
        this.layoutRateNow = layoutRateNow;
        this.layoutReviewBox = layoutReviewBox;
        this.reviewInput = reviewInput;
        this.layoutTagPositive = layoutTagPositive;
        this.layoutTagNegative = layoutTagNegative;
        this.firstRatingRow = firstRatingRow;
        this.secondRatingRow = secondRatingRow;
        this.reviewInputSection = reviewInputSection;
        this.footerSection = footerSection;
    }
}
