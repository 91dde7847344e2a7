/*
 * Binds layout ratingandreviewlay as ListingFragmentBinding. The screen's own views are found by
 * their binding_N tags; each included section is found by its id and bound here with its own
 * binding class, because those sections are no layouts of the app's mapper. No variables are
 * bound, so a binding pass only clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;

public class RatingReviewBindingImpl extends ListingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerSection, 34);
        sViewsWithIds.put(R.id.toolbarSection, 35);
        sViewsWithIds.put(R.id.layoutRateNow, 36);
        sViewsWithIds.put(R.id.layoutReviewBox, 37);
        sViewsWithIds.put(R.id.reviewInput, 38);
        sViewsWithIds.put(R.id.layoutTagPositive, 39);
        sViewsWithIds.put(R.id.layoutTagNegative, 40);
        sViewsWithIds.put(R.id.firstRatingRow, 41);
        sViewsWithIds.put(R.id.secondRatingRow, 42);
        sViewsWithIds.put(R.id.reviewInputSection, 43);
        sViewsWithIds.put(R.id.footerSection, 44);
    }

    private long mDirtyFlags = -1L;

    public RatingReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, INCLUDES, sViewsWithIds));
    }

    private RatingReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RatingBar) bindings[6]
            , (TextView) bindings[7]
            , (LottieAnimationView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (ConstraintLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[19]
            , (RecyclerView) bindings[20]
            , (View) bindings[21]
            , (ProgressBar) bindings[22]
            , (ProgressBar) bindings[23]
            , (ImageView) bindings[24]
            , (LinearLayout) bindings[25]
            , (MotionLayout) bindings[26]
            , (NestedScrollView) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , new ReviewHeaderSectionBinding(bindingComponent, (View) bindings[34])
            , new ReviewToolbarSectionBinding(bindingComponent, (View) bindings[35])
            , new ReviewRateNowBinding(bindingComponent, (View) bindings[36])
            , new ReviewBoxBinding(bindingComponent, (View) bindings[37])
            , new ReviewEditTextBinding(bindingComponent, (View) bindings[38])
            , new RatingRowBinding2(bindingComponent, (View) bindings[39])
            , new RatingRowBinding2(bindingComponent, (View) bindings[40])
            , new ReviewTagChipRowBinding(bindingComponent, (View) bindings[41])
            , new ReviewTagChipRowBinding(bindingComponent, (View) bindings[42])
            , new ReviewInputSectionBinding(bindingComponent, (View) bindings[43])
            , new ReviewFooterSectionBinding(bindingComponent, (View) bindings[44])
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.photoImage.setTag(null);
        this.closeIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.ratingBar.setTag(null);
        this.ratingLabel.setTag(null);
        this.ratingProgress.setTag(null);
        this.layoutRatingDetails.setTag(null);
        this.layoutReviewSection.setTag(null);
        this.badgeContainer.setTag(null);
        this.promoContainer.setTag(null);
        this.actionContainer.setTag(null);
        this.itemGroup.setTag(null);
        this.tagContainer.setTag(null);
        this.filterContainer.setTag(null);
        this.parentConstraint.setTag(null);
        this.layoutPhotos.setTag(null);
        this.photoContainer.setTag(null);
        this.resultsList.setTag(null);
        this.footerDivider.setTag(null);
        this.progressBar.setTag(null);
        this.loader.setTag(null);
        this.loadingGif.setTag(null);
        this.emptyStateContainer.setTag(null);
        this.motionLayout.setTag(null);
        this.scrollContainer.setTag(null);
        this.scrollContent.setTag(null);
        this.contentLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.layoutSubmit.setTag(null);
        this.btnSubmit.setTag(null);
        this.actionButton.setTag(null);
        setContainedBinding(this.headerSection);
        setContainedBinding(this.toolbarSection);
        setContainedBinding(this.layoutRateNow);
        setContainedBinding(this.layoutReviewBox);
        setContainedBinding(this.reviewInput);
        setContainedBinding(this.layoutTagPositive);
        setContainedBinding(this.layoutTagNegative);
        setContainedBinding(this.firstRatingRow);
        setContainedBinding(this.secondRatingRow);
        setContainedBinding(this.reviewInputSection);
        setContainedBinding(this.footerSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        headerSection.invalidateAll();
        toolbarSection.invalidateAll();
        layoutRateNow.invalidateAll();
        layoutReviewBox.invalidateAll();
        reviewInput.invalidateAll();
        layoutTagPositive.invalidateAll();
        layoutTagNegative.invalidateAll();
        firstRatingRow.invalidateAll();
        secondRatingRow.invalidateAll();
        reviewInputSection.invalidateAll();
        footerSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return headerSection.hasPendingBindings() || toolbarSection.hasPendingBindings() || layoutRateNow.hasPendingBindings() || layoutReviewBox.hasPendingBindings() || reviewInput.hasPendingBindings() || layoutTagPositive.hasPendingBindings() || layoutTagNegative.hasPendingBindings() || firstRatingRow.hasPendingBindings() || secondRatingRow.hasPendingBindings() || reviewInputSection.hasPendingBindings() || footerSection.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(headerSection);
        executeBindingsOn(toolbarSection);
        executeBindingsOn(layoutRateNow);
        executeBindingsOn(layoutReviewBox);
        executeBindingsOn(reviewInput);
        executeBindingsOn(layoutTagPositive);
        executeBindingsOn(layoutTagNegative);
        executeBindingsOn(firstRatingRow);
        executeBindingsOn(secondRatingRow);
        executeBindingsOn(reviewInputSection);
        executeBindingsOn(footerSection);
    }
}
