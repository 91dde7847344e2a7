/*
 * Shows an image in a dialog and reports back through ImageLoadCallback. The factories put the PNG
 * bytes of a bitmap, an image path, or both into the arguments, together with an image type.
 * onCreateView picks a branch. Bytes without a path are shown directly. Any path is loaded with
 * Glide, bypassing both caches; after that the image view is sized to the loaded bitmap, and the
 * title becomes a button that reports the image and closes the dialog. Every dismissal ends with
 * onImageCleared.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.io.ByteArrayOutputStream;

public class ImagePreviewDialog extends DialogFragment {
    private AppCompatImageView closeButton;
    private ImageView imageView;
    private Bitmap bitmap;
    /**
     * 1 when the argument is missing; 2 switches the label to the profile-picture text, and the
     * value is passed to the listener unchanged.
     */
    private int imageType;
    private TextView titleView;
    private ImageLoadCallback listener;

    /**
     * bitmap must be non-null; it is compressed to PNG bytes so it can travel in the argument
     * Bundle. PNG is lossless, so the quality value of 100 has no effect.
     */
    public static ImagePreviewDialog newInstance(Bitmap bitmap, int type) {
        ImagePreviewDialog dialog = new ImagePreviewDialog();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Bundle bundle = new Bundle();
        bundle.putByteArray("image", byteArray);
        bundle.putInt("imagetype", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as newInstance but also stores a path; when the path is non-blank the dialog loads from
     * it and keeps the bytes for the callback.
     */
    public static ImagePreviewDialog newInstanceWithPath(Bitmap bitmap, String imagePath, int type) {
        ImagePreviewDialog dialog = new ImagePreviewDialog();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Bundle bundle = new Bundle();
        bundle.putString("imagepath", imagePath);
        bundle.putByteArray("image", byteArray);
        bundle.putInt("imagetype", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * No bitmap is encoded; the dialog loads the path itself and reports the loaded bitmap
     * together with the path.
     */
    public static ImagePreviewDialog newInstanceFromPath(String imagePath, int type) {
        ImagePreviewDialog dialog = new ImagePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imagepath", imagePath);
        bundle.putInt("imagetype", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.viewer_image, viewGroup, false);
        imageView = (ImageView) view.findViewById(R.id.fdv_iv_comment_image);
        titleView = (TextView) view.findViewById(R.id.fdv_tv_title);
        closeButton = (AppCompatImageView) view.findViewById(R.id.fdv_iv_close);
        // Bytes take priority: when they are present, the path only decides whether the Glide
        // branch inside runs.
        if (getArguments().containsKey("image") && getArguments().getByteArray("image") != null) {
            byte[] byteArray = getArguments().getByteArray("image");
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            if (getArguments().getString("imagepath") == null || getArguments().getString("imagepath").trim().length() <= 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // 360 dp converted to pixels, for example 720 px at density 2.0.
                layoutParams.height = (int) (360.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(layoutParams);
                // In this branch the title gets no click listener, so only onImageCleared reaches
                // the listener.
                imageView.setImageBitmap(bitmap);
            } else {
                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(getArguments().getString("imagepath")).asBitmap();
                // Disk and memory caches are both skipped, so the path is fetched again each time.
                builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.skipMemoryCache(true);
                builder.listener(new RequestListener<String, Bitmap>() {
                    // Returning false leaves failure handling to Glide, and the title stays
                    // without a click listener.
                    public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // Sizes the view to the bitmap's raw pixel dimensions, with no density
                        // scaling.
                        layoutParams.height = bitmap.getHeight();
                        layoutParams.width = bitmap.getWidth();
                        imageView.setLayoutParams(layoutParams);
                        titleView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (listener != null) {
                                    // ImagePreviewDialog.this.bitmap is the one decoded from the
                                    // argument bytes, not the bitmap Glide just delivered in the
                                    // parameter of the same name.
                                    listener.onBitmapLoaded(ImagePreviewDialog.this.bitmap, imageType);
                                }
                                // Dismissal then triggers onDismiss, so onImageCleared follows the
                                // load callback.
                                getDialog().dismiss();
                            }
                        });
                        // Returning false lets Glide put the bitmap into the view itself.
                        return false;
                    }
                });
                builder.into(imageView);
            }
            imageType = getArguments().getInt("imagetype", 1);
            if (imageType == 2) {
                ((TextView) view.findViewById(R.id.fdv_tv_label)).setText(VectorApp.getInstance().getResources().getString(R.string.profilepic_this_pic));
            }
        } else if (getArguments().containsKey("imagepath") && getArguments().getString("imagepath") != null) {
            // Reached only when no bytes were given; with neither bytes nor a path, only the close
            // button is wired.
            imageType = getArguments().getInt("imagetype", 1);
            if (imageType == 2) {
                ((TextView) view.findViewById(R.id.fdv_tv_label)).setText(VectorApp.getInstance().getResources().getString(R.string.profilepic_this_pic));
            }
            BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(getArguments().getString("imagepath")).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.skipMemoryCache(true);
            builder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = bitmap.getHeight();
                    layoutParams.width = bitmap.getWidth();
                    imageView.setLayoutParams(layoutParams);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (listener != null) {
                                // Reports the path together with the bitmap Glide loaded.
                                listener.onImageLoaded(getArguments().getString("imagepath"), bitmap, imageType);
                            }
                            getDialog().dismiss();
                        }
                    });
                    return false;
                }
            });
            builder.into(imageView);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        return view;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including after a title click has already reported the image.
        if (listener != null) {
            listener.onImageCleared();
        }
        super.onDismiss(dialogInterface);
    }
}
