/*
 * Shows one remote image in a zoomable view, with an animated loading indicator that stays up
 * until Picasso reports the image has loaded. Callers build the fragment through newInstance,
 * which stores its inputs in the arguments Bundle, and onCreateView reads them back when it builds
 * the view. A boolean argument chooses the background colour for every view, and a type of "video"
 * reveals an extra overlay image.
 */
package com.velrevan.search.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImgFragmentHandler extends Fragment {
    /**
     * Inputs go into the arguments Bundle because the framework keeps it when the fragment is
     * recreated; the keys here must match the ones onCreateView reads.
     */
    public static final ImgFragmentHandler newInstance(String url, String type, String curpg, String totpg, boolean kmcolor) {
        ImgFragmentHandler fragment = new ImgFragmentHandler();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", url);
        bundle.putString("imgName", type);
        bundle.putString("curpg", curpg);
        bundle.putString("totpg", totpg);
        bundle.putBoolean("imgcolor", kmcolor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(2130968741, null);
        // Any failure, such as a missing view, a failed cast or absent arguments, is printed and
        // the partly set-up view is still returned.
        try {
            RelativeLayout backgroundLayout = (RelativeLayout) localView.findViewById(2131690790);
            RelativeLayout contentLayout = (RelativeLayout) localView.findViewById(2131690791);
            TouchImageView imgView = (TouchImageView) localView.findViewById(2131690792);
            // Caps pinch zoom at 1.4 times the fitted size.
            imgView.setMaxZoom(1.4f);
            ImageView img_vid = (ImageView) localView.findViewById(2131690793);
            final RelativeLayout progressLayout = (RelativeLayout) localView.findViewById(2131690794);
            final ImageView progressBar = (ImageView) localView.findViewById(2131690795);
            // The indicator's drawable must be an AnimationDrawable; otherwise the cast throws,
            // the outer catch runs and the image is never requested.
            AnimationDrawable f = (AnimationDrawable) (progressBar.getDrawable());
            f.setCallback(progressBar);
            f.start();
            f.setVisible(true, true);

            // The indicator is shown before the request starts; only a successful load hides it.
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            String url = getArguments().getString("imgUrl");
            String type = getArguments().getString("imgName");

            // "imgcolor" picks one of two background colours for every view
            if (getArguments().getBoolean("imgcolor")) {
                backgroundLayout.setBackgroundColor(getResources().getColor(2131623952));
                contentLayout.setBackgroundColor(getResources().getColor(2131623952));
                imgView.setBackgroundColor(getResources().getColor(2131623952));
                img_vid.setBackgroundColor(getResources().getColor(2131623952));
                progressLayout.setBackgroundColor(getResources().getColor(2131623952));
                progressBar.setBackgroundColor(getResources().getColor(2131623952));
            } else {
                backgroundLayout.setBackgroundColor(getResources().getColor(2131624200));
                contentLayout.setBackgroundColor(getResources().getColor(2131624200));
                imgView.setBackgroundColor(getResources().getColor(2131624200));
                img_vid.setBackgroundColor(getResources().getColor(2131624200));
                progressLayout.setBackgroundColor(getResources().getColor(2131624200));
                progressBar.setBackgroundColor(getResources().getColor(2131624200));
            }
            try {
                // The match ignores case, so "Video" or "VIDEO" shows the overlay, while null or
                // an empty type hides it.
                if (type != null && type.length() > 0 && type.equalsIgnoreCase("video")) {
                    img_vid.setVisibility(View.VISIBLE);
                } else {
                    img_vid.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestCreator creator = Picasso.with(getActivity().getBaseContext()).load(url);
            creator.noFade();
            // fit waits until imgView has been measured, and centerInside then scales the whole
            // image into those bounds while keeping its aspect ratio.
            creator.fit();
            RequestCreator creator1 = creator.centerInside();
            creator1.fit();
            // The callbacks use the final indicator views captured from onCreateView.
            creator1.into(imgView, new Callback() {
                @Override
                public final void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public final void onError() {
                    // On failure the indicator stays visible and no image is set, so the spinner
                    // keeps running.
                    progressBar.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localView;
    }
}
