/*
 * Builds the header view shown above content in a swipe up/down layout. getView picks one of three
 * layouts. It uses an image loaded by Glide when showImage is set, a spinner layout when
 * showSpinner is set, and otherwise a text layout with a pull-down hint; showImage wins over
 * showSpinner. The chosen view goes through HeaderLayoutHelper before it is returned. The show,
 * hide, scroll and offset callbacks do nothing.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.HeaderLayoutHelper;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeViewBase;
import com.visa.R;

public class PullHeaderView extends SwipeViewBase {

    private TextView pullText;
    boolean showSpinner = false;
    /**
     * Never set in this class, so it stays false unless other code in the same package changes it.
     */
    boolean showImage = false;

    public PullHeaderView(Context context, boolean showSpinner) {
        super(context);
        this.showSpinner = showSpinner;
    }

    @Override
    public View getView() {
        View view = null;
        if (showImage) {
            view = inflater.inflate(R.layout.swiperefreshlay, null, false);
            ImageView imageView = view.findViewById(R.id.image);
            // The Glide target wraps the image view so the loaded drawable is displayed in it,
            // including an animated one.
            GlideDrawableImageViewTarget gifPreviewTarget = new GlideDrawableImageViewTarget(imageView);
            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.swiperefresh)
                    .into(gifPreviewTarget);
        }
        else if (showSpinner)
            view = inflater.inflate(R.layout.swipe_dummyview, null, false);
        else {
            view = inflater.inflate(R.layout.pullrefresh_layout, null, false);
            pullText = view.findViewById(2131365818);
            pullText.setText("Pull down to view previous page");
        }

        // measureView runs on every branch, so whichever layout was chosen goes through the same
        // helper before use.
        HeaderLayoutHelper.measureView(view);
        view.getMeasuredHeight();

        return view;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void scrollTo(int scrollY) {

    }

    @Override
    public void setOffset(int offset) {

    }
}
