/*
 * The app's star rating bar: a row of stars filled up to the rating set with setStar; when the
 * user taps a star it reports the new rating through OnRatingChangeListener. The stars are drawn
 * by the hedgehog rating bar it holds.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hedgehog.ratingbar.RatingBar;

public class JDCustomRatingBar extends FrameLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    private final RatingBar stars;

    public JDCustomRatingBar(Context context) {
        this(context, null);
    }

    public JDCustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stars = new RatingBar(context, attrs);
        addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStar(float rating) {
        stars.setStar(rating);
    }

    public float getRating() {
        return stars.getRating();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        stars.setOnRatingChangeListener(listener == null ? null : listener::onRatingChanged);
    }
}
