/*
 * Shows one zoomable image as a page of Zoomimage's pager. newInstance puts the image path in the
 * fragment arguments and the enclosing scroll view in a static field. onCreateView loads the image
 * with Picasso. Only after the load succeeds does it attach PhotoViewAttacher, and a tap then
 * moves Zoomimage's static viewPager to the next image, wrapping to the first. A failed load
 * leaves the placeholder showing and attaches no tap handling.
 */
package com.velrevan.search.utils;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.shopResult.Zoomimage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DialogImgFragmentHandler extends Fragment {


    /**
     * Null until an image load succeeds; each successful load replaces it.
     */
    PhotoViewAttacher photoAttacher;


    /**
     * Static, so every instance shares the scroll view passed to the most recent newInstance call.
     */
    public static HorizontalScrollView parentScrollView;

    /**
     * The image path lives in the arguments bundle, which the framework keeps when it recreates
     * the fragment. The static scroll view is not kept that way.
     */
    public static final DialogImgFragmentHandler newInstance(String imgUrl, HorizontalScrollView parentScroll) {

        parentScrollView=parentScroll;
        DialogImgFragmentHandler f = new DialogImgFragmentHandler();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_img_matrix, null);
        final ImageView imageTarget = (ImageView) v.findViewById(R.id.img_zoolable);

        final ImageView icons = (ImageView) v.findViewById(R.id.imageView2);

        final RelativeLayout mainLayout = (RelativeLayout) v.findViewById(R.id.img_dialog_main_lyt);
        RelativeLayout relMain = (RelativeLayout) v.findViewById(R.id.relMain);
        relMain.setBackgroundColor(getResources().getColor(R.color.White));
        mainLayout.setBackgroundColor(getResources().getColor(R.color.White));
        imageTarget.setBackgroundColor(getResources().getColor(R.color.White));

        try{

            // Compares the base context's class name. Any exception here, such as one from a null
            // activity, is ignored and leaves the white backgrounds set above in place.
            if (!getActivity().getBaseContext().getClass().getName().contains("com.velrevan.search.Profileviewpager")){
                icons.setBackgroundColor(getResources().getColor(R.color.White));
                imageTarget.setBackgroundColor(getResources().getColor(R.color.White));
            }

        } catch (Exception e) {

        }

        // The icon view is hidden in every case, whatever the check above found.
        icons.setVisibility(View.GONE);

        try {
            String imgUrl = getArguments().getString("imgUrl");
            Callback imageLoadCallback = new Callback() {




                @Override
                public void onError() {


                }

                @Override
                public void onSuccess() {
                    try {

                        // Created only once the drawable is in the ImageView, so zoom works on the
                        // loaded image rather than on the placeholder.
                        photoAttacher = new PhotoViewAttacher(imageTarget);

                        // tapping the photo moves to the next image, wrapping to the first one
                        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                            @Override
                            public void onPhotoTap(View view, float x, float y) {

                                // With imageCount 4, taps at positions 0 to 2 go to position + 1.
                                // At position 3 the target is 3 - (4 - 1) = 0. Any other position
                                // leaves the pager as it is.
                                if(Zoomimage.selectedPosition<Zoomimage.imageCount - 1)
                                {
                                    Zoomimage.viewPager.setCurrentItem(Zoomimage.selectedPosition + 1);
                                }
                                else if(Zoomimage.selectedPosition==Zoomimage.imageCount - 1)
                                {
                                    Zoomimage.viewPager.setCurrentItem(Zoomimage.selectedPosition - (Zoomimage.imageCount - 1));
                                }

                            }
                        });


                    } catch (Exception|OutOfMemoryError e) {
                    }
                }
            };

            // The path is appended to a fixed image host, and jdloader shows while loading. fit()
            // makes Picasso wait for the view's size, and centerInside then scales the image to
            // fit inside it without cropping.
            RequestCreator creator = Picasso.with(getActivity().getBaseContext())
                    .load("http://images.media.example/" + imgUrl).placeholder(R.drawable.jdloader);
            creator.fit();
            creator.centerInside().into(imageTarget, imageLoadCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;

    }

}
