/*
 * Shows one image whose URL comes from the "imagedata" argument and lets the user share it.
 * onCreateView starts a Glide bitmap load into the image view, and the request listener keeps the
 * decoded bitmap in a field. shareImage writes that bitmap to a PNG in the app's external pictures
 * directory and opens the system share chooser with the file's URI. Until the load has succeeded
 * the field is null and shareImage does nothing. The fragment registers itself with the default
 * EventBus in onCreate.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.TouchViewPagerImageView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.JustdialTextureVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ImageShareFragment extends Fragment {
    private View rootView;
    private Bitmap bitmap;
    private RelativeLayout loadingLayout;
    private String imageData;

    /**
     * The bitmap stays null until Glide reports the resource as ready.
     */
    public ImageShareFragment() {
        bitmap = null;
    }

    /**
     * Every exception is swallowed here, so a failure, for example with no activity attached, ends
     * silently with no chooser.
     */
    public void shareImage() {
        try {
            if (bitmap != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, getActivity()));
                getActivity().startActivity(Intent.createChooser(share, "Share Image"));
            }
        } catch (Exception e) {
        }
    }

    public Uri saveBitmapToUri(Bitmap bitmap, Context context) {
        Uri bmpUri = null;
        try {

            // The current time in milliseconds goes into the file name. Each share therefore
            // writes a new file instead of overwriting an earlier one.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Newer API levels need a content URI from the FileProvider instead of a file URI
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws an IllegalArgumentException that this catch does not
                // handle.
                bmpUri = FileProvider.getUriForFile(getActivity(), "com.velrevan.search.provider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Exceptions from register, for example when registering twice, are ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuse the view inflated earlier
        if (rootView != null) {
            // When the view is recreated, for example on return from the back stack, the saved
            // view comes back as it was and the image is not loaded again.
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_image_video_layout, container, false);
        TouchViewPagerImageView imageView = (TouchViewPagerImageView) rootView.findViewById(R.id.touchImage);
        final JustdialTextureVideo videoView = (JustdialTextureVideo) rootView.findViewById(R.id.scrolltexture_videoview);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        final ProgressBar progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        AppCompatImageView play_button = (AppCompatImageView) rootView.findViewById(R.id.play_button);
        // The fragment must be created with arguments. A missing "imagedata" key gives null, and
        // the image load is then skipped.
        imageData = getArguments().getString("imagedata");

        final String url = imageData;
        if (url != null) {

            imageView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // The request is built on the application instance, so Glide ties it to the
            // application's lifecycle, not this fragment's.
            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(url).asBitmap();
            bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                    // Returning false leaves Glide to its default failure handling; bitmap stays
                    // null, so sharing stays unavailable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false afterwards still lets Glide put the bitmap into the image
                    // view.
                    bitmap = resource;
                    return false;
                }
            });
            bitmapRequestBuilder.into(imageView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
