/*
 * Fragment that shows one full-size product image in a TouchImageView. onCreateView takes the path
 * from the "image" argument and rewrites one folder segment. It sizes the view to the screen width
 * by the screen height less 218 dp, then asks Glide to load the base URL plus that path into it.
 * When the image arrives, the view is resized to the drawable's own dimensions. The inflated view
 * is kept in rootView, so later onCreateView calls return it without loading the image again.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.utils.TouchImageView;

public class ProductImageFragment extends Fragment {

    private TouchImageView imageView;

    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Returning the cached view skips the layout work and the Glide request below.
        if(rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_product_image,container,false);


        imageView = rootView.findViewById(R.id.image);

        // Needs the "image" argument set by the pager adapter; a missing key gives null, and the
        // contains call then throws.
        String path = getArguments().getString("image");
        // Swaps only the first occurrence; for example, "x/quickquotes/images_fs/fs_a.jpg" becomes
        // "x/quickquotes/images_main/a.jpg". The pattern has no regex metacharacters, so
        // replaceFirst acts literally.
        if(path.contains("quickquotes/images_fs/fs_"))
        {
            path = path.replaceFirst("quickquotes/images_fs/fs_","quickquotes/images_main/");
        }
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Screen height minus 218 dp, in pixels; for example, 1920 px at density 3.0 gives 1920 -
        // 654 = 1266.
        int totalHeight = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - (int) (218f * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // The cast assumes the image sits inside a RelativeLayout in fragment_product_image.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = totalHeight;
        imageView.setLayoutParams(layoutParams);
        // Clears any earlier image before the load starts.
        imageView.setImageResource(0);
        DrawableRequestBuilder drRequestBuilder = Glide.with(getActivity())
                .load("https://cdn.example/" + path);

        drRequestBuilder.override(screenWidth,totalHeight);
        drRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        drRequestBuilder.listener(new RequestListener<String, GlideDrawable>()
        {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Replaces the screen-sized box with the image's intrinsic size. Returning false
                // still lets Glide set the resource on the view.
                try {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = resource.getIntrinsicWidth();
                    layoutParams.height = resource.getIntrinsicHeight();
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(resource);
                } catch (Exception e) {
                }
                return false;
            }
        });


        drRequestBuilder.into(imageView);


        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
