/*
 * Stand-in for the hedgehog rating bar library (com.hedgehog.ratingbar.RatingBar, not served by
 * Maven Central): a row of star images, filled up to the rating set with setStar (a half star for
 * a fraction when the step is Half); when clickable, a tap on a star sets the rating to that star
 * and tells the listener.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private boolean mClickable = true;
    private int starCount = 5;
    private float starImageWidth = LayoutParams.WRAP_CONTENT;
    private float starImageHeight = LayoutParams.WRAP_CONTENT;
    private float starPadding;
    private float rating;
    private StepSize stepSize = StepSize.Half;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        starEmptyDrawable = context.getDrawable(android.R.drawable.btn_star_big_off);
        starFillDrawable = context.getDrawable(android.R.drawable.btn_star_big_on);
        starHalfDrawable = starFillDrawable;
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(getContext());
            LayoutParams params = new LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
            params.setMargins(0, 0, Math.round(starPadding), 0);
            star.setLayoutParams(params);
            final int position = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(position + 1);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(star);
        }
        showStars();
    }

    private void showStars() {
        int full = (int) Math.floor(rating);
        boolean half = stepSize == StepSize.Half && rating - full >= 0.5f;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageDrawable(starFillDrawable);
            } else if (i == full && half) {
                star.setImageDrawable(starHalfDrawable);
            } else {
                star.setImageDrawable(starEmptyDrawable);
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        buildStars();
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageWidth = starImageSize;
        this.starImageHeight = starImageSize;
        buildStars();
    }

    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
        buildStars();
    }

    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
        buildStars();
    }

    public void setStarPadding(float starPadding) {
        this.starPadding = starPadding;
        buildStars();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
        showStars();
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
        showStars();
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
        showStars();
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
        showStars();
    }

    public void setStar(float rating) {
        this.rating = Math.max(0f, Math.min(rating, starCount));
        showStars();
    }

    public float getRating() {
        return rating;
    }
}
