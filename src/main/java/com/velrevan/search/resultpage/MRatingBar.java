/*
 * Draws a row of star ImageViews and recolors them to show a rating. The constructor reads sizes,
 * counts and the empty and filled drawables from the library RatingBar styleable. It then builds
 * every star view once through createStarImage. setStar later only swaps drawables on those
 * existing children, choosing filled, empty or one of nine partial images from the rating's first
 * decimal digit. createStarImage runs only in the constructor, so size and padding set later do
 * not resize stars already added.
 */
package com.velrevan.search.resultpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MRatingBar extends LinearLayout {

    /**
     * Always true in the shown code, so the second constructor loop builds empty-looking stars.
     */
    private boolean emptyStarMode = true;
    private Drawable fillStarDrawable;
    private Drawable emptyStarDrawable;
    /**
     * Pixel values from TypedArray.getDimension, rounded to whole pixels only when a star view is
     * created.
     */
    private float starImageWidth;
    private float starImageHeight;
    private float imagePadding;
    /**
     * starCount bounds every index setStar touches, while filledStarCount only adds extra filled
     * views in front during construction.
     */
    private int starCount;
    private int filledStarCount;

    public MRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOrientation(HORIZONTAL);
        // Attributes are read by index into the library's RatingBar styleable, so each index must
        // match that library's attribute order. Each call's second argument is the fallback used
        // when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.hedgehog.ratingbar.R.styleable.RatingBar);

        // read but not used
        typedArray.getDimension(8, 120f);
        // Fallbacks are in pixels: 60 wide, 120 high and 15 of padding.
        starImageWidth = typedArray.getDimension(9, 60f);
        starImageHeight = typedArray.getDimension(6, 120f);
        imagePadding = typedArray.getDimension(7, 15f);

        // The defaults give five stars and none filled.
        starCount = typedArray.getInteger(2, 5);
        filledStarCount = typedArray.getInteger(10, 0);

        // read but not used
        typedArray.getBoolean(0, true);
        typedArray.getBoolean(1, false);

        // read but not used
        typedArray.getDrawable(5);

        // getDrawable returns null for an unset attribute, and a null drawable leaves that star
        // view blank.
        emptyStarDrawable = typedArray.getDrawable(3);

        fillStarDrawable = typedArray.getDrawable(4);

        //add all views
        for (int i = 0; i < filledStarCount; i++) {
            addView(createStarImage(context, false));
        }
        for (int i = 0; i < starCount; i++) {
            addView(createStarImage(context, emptyStarMode));
        }
    }


    /**
     * Each star gets a fixed rounded size, so a width of 60.4f becomes 60 px. It also gets only
     * right padding, which sits inside that width and spaces the star from the next one.
     */
    private ImageView createStarImage(Context context, boolean isEmpty) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(0, 0, Math.round(imagePadding), 0);

        if (isEmpty) {
            imageView.setImageDrawable(emptyStarDrawable);
        } else {
            imageView.setImageDrawable(fillStarDrawable);
        }
        return imageView;
    }

    public void setImagePadding(float imagePadding) {
        this.imagePadding = imagePadding;
    }

    public void setOnRatingChangeListener(RatingBar.OnRatingChangeListener listener) {
    }

    /**
     * Fills whole stars up to the integer part, draws a partial image for a one-digit fraction,
     * then empties the rest. For 3.7 with five stars: largeint is 3 and the fraction is 0.7, so
     * children 0 to 2 are filled, child 3 gets star_fill_7 and child 4 is emptied. Children 0 to
     * starCount minus 1 must exist as ImageViews.
     */
    public void setStar(float rating) {

        // Float.toString yields the short decimal "3.7", so the BigDecimal subtraction gives
        // exactly 0.7 and floatValue equals 0.7f. Subtracting in float instead would leave
        // 0.70000005, which matches no branch.
        BigDecimal bigr = new BigDecimal(Float.toString(rating));
        BigDecimal bigD = new BigDecimal(Integer.toString((int) rating));
        int largeint = (int) rating;
        float bigA = bigr.subtract(bigD).setScale(1, RoundingMode.DOWN).floatValue();
        // Clamps the whole-star count to 0..starCount. A negative rating such as -0.5 gives
        // largeint 0 and a negative fraction, so it falls to the else branch and every star is
        // emptied.
        float star = largeint > starCount ? starCount : largeint;

        star = star < 0 ? 0 : star;
        for (int i = 0; i < star; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(fillStarDrawable);
        }

        // the fractional part picks a partially filled star image
        if (bigA > 0) {
            // Exact float equality works because bigA comes from the decimal subtraction above.
            // Each branch sets the star directly after the last full one.
            if (bigA == 0.1f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_1));
            } else if (bigA == 0.2f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_2));
            } else if (bigA == 0.30f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_3));
            } else if (bigA == 0.4f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_4));

            } else if (bigA == 0.5f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_5));
            } else if (bigA == 0.6f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_6));
            } else if (bigA == 0.7f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_7));
            } else if (bigA == 0.8f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_8));

            } else if (bigA == 0.9f) {
                ((ImageView) getChildAt(largeint)).setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.star_fill_9));
            }

            // Emptying starts one past the partial star, so that star keeps its partial image.
            for (int i = starCount - 1; i >= star + 1; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(emptyStarDrawable);
            }
        } else {
            // With no fraction, the star at index star is emptied as well; for example, 3.0
            // empties children 4 and 3.
            for (int i = starCount - 1; i >= star; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(emptyStarDrawable);
            }
        }

    }

    /**
     * This changes only which indices setStar walks; the number of child views stays as built.
     */
    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }


    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.emptyStarDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.fillStarDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
    }

    public void setStarImageWidth(float starImageSize) {
        this.starImageWidth = starImageSize;
    }

    public void setStarImageHeight(float starImageSize) {
        this.starImageHeight = starImageSize;
    }

    public void setStarImageSize(float starImageSize) {

    }



    public void setmClickable(boolean isClickable) {

    }
}
