/*
 * Full-screen activity that shows a single image on a black background, either a profile picture
 * or a cover photo, depending on the boolean "profilepic" extra. For a profile picture it uses the
 * app-wide cached bitmap when the "participate" extra is present and that bitmap exists. Otherwise
 * it loads the "socialprofileimage" URL through Glide, or a circle-cropped built-in icon chosen
 * from "socialprofileimagepos" when the URL is empty or a placeholder. A cover photo is loaded
 * from the "coverphoto" URL and sized to the screen width by 300dp. The close button goes back
 * through onBackPressed.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.webview.SharedPrefs;

public class SingleImageViewAnim extends AppCompatActivity
{
    private ImageView profileImage;

    private RelativeLayout backgroundLayout;

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped with the saved "user_lang" language, defaulting to "en", so
        // every resource this activity inflates resolves in the user's language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Clearing FLAG_TRANSLUCENT_STATUS is needed for the status bar colour set below to take
        // effect.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setAttributes(winParams);
        getResources().getDisplayMetrics();

        // lay the content out behind the status bar
        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
        }
        setContentView(R.layout.activity_single_image_view_anim);

        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The shared layout's accept/reject controls are hidden and its close button is shown and
        // wired to go back.
        findViewById(R.id.acceptreject).setVisibility(View.GONE);

        findViewById(R.id.crossImage).setVisibility(View.VISIBLE);
        findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        profileImage = findViewById(R.id.imageView);

        backgroundLayout = findViewById(R.id.jd_details_image_action);
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.vector_black_background));
        // A missing "profilepic" extra counts as false, so the cover photo branch runs.
        if(getIntent().getBooleanExtra("profilepic",false))
        {
            // Only the presence of "participate" is checked, not its value; the cached bitmap is
            // shown directly without any load.
            if(getIntent().hasExtra("participate") && VectorApp.getInstance().getProfileImage() != null)
            {
                profileImage.setImageBitmap(VectorApp.getInstance().getProfileImage());
                backgroundLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.vector_black_background));
            }
            else
            {
                String url = getIntent().getStringExtra("socialprofileimage");
                int pos = getIntent().getIntExtra("socialprofileimagepos",0);
                if(getIntent().hasExtra("participate") && VectorApp.getInstance().getProfileImage() != null)
                {
                    profileImage.setImageBitmap(VectorApp.getInstance().getProfileImage());
                }
                else if (url == null || url.equalsIgnoreCase("null") || url.trim().isEmpty() || url.trim().equals("0") || url.contains("defaultpic.jpg"))
                {
                    // The position is reduced modulo 10 before choosing an icon, so position 23
                    // picks the same icon as 3; a missing extra gives 0.
                    BitmapRequestBuilder<Integer, Bitmap> bitmapRequestBuilder = Glide.with(VectorApp.getInstance())
                            .load(SocialUtils.getIconResource(this, pos % 10))
                            .asBitmap();

                    bitmapRequestBuilder.placeholder(R.drawable.btn_more);
                    // The icon is a local resource, so it is neither disk-cached nor kept in the
                    // memory cache and is decoded afresh on each open.
                    bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                    bitmapRequestBuilder.skipMemoryCache(true);
                    bitmapRequestBuilder.transform(new CircleCropTransformation(VectorApp.getInstance()));
                    bitmapRequestBuilder.into(profileImage);
                }
                else
                {
                    BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(VectorApp.getInstance())
                            .load(url)
                            .asBitmap();


                    bitmapRequestBuilder.placeholder(R.drawable.btn_more);
                    // Caches both the downloaded source and the decoded result on disk.
                    bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The app cache key becomes part of Glide's cache key: while it stays the
                    // same, cached copies of this URL are reused; once it changes, the image is
                    // fetched again.
                    bitmapRequestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheKey())));

                    // Returning false from both callbacks leaves Glide's own handling in place, so
                    // the error placeholder or the loaded bitmap is still applied to the view as
                    // usual.
                    bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            profileImage.setImageBitmap(resource);
                            return false;
                        }
                    });
                    bitmapRequestBuilder.into(profileImage);
                }
            }
        }
        else
        {
            // The target is the full screen width in pixels by 300dp; for example, at density 2.0
            // the height is 600 px, truncated toward zero by the int cast.
            int mScreenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            int width = mScreenWidth;
            int height = (int)(300 * scale);
            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(VectorApp.getInstance())
                    .load(getIntent().getStringExtra("coverphoto"))
                    .asBitmap();

            // override makes Glide decode to these dimensions instead of waiting for the view's
            // measured size.
            bitmapRequestBuilder.override(width,height);

            bitmapRequestBuilder.placeholder(R.drawable.btn_more);
            bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheKey())));

            // Both callbacks return false and do nothing else, so this listener leaves Glide's
            // default behaviour unchanged.
            bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            bitmapRequestBuilder.into(profileImage);
        }
    }
}
