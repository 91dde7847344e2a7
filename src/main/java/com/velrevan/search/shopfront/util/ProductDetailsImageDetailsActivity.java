/*
 * Shows a full-screen, swipeable pager of zoomable product images with a horizontal thumbnail
 * strip that follows the current page. The launching intent must carry a bundle "imagedata"
 * holding the URL list "imgSet" and the start index "imgPos". imagePosition is the shared state.
 * It is set from the intent, updated on every page change, exposed through getImagePosition, and
 * returned to the caller as "imageposition" when the screen closes. setupPager runs before
 * setupThumbnails because the latter jumps the pager to the start index, which needs the pager's
 * adapter in place.
 */
package com.velrevan.search.shopfront.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.TouchViewPagerImageView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.shopfront.ProductImageAdapter;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.utils.TouchImageView;

import java.util.ArrayList;

public class ProductDetailsImageDetailsActivity extends AppCompatActivity {
    /**
     * Index of the image currently shown; stays 0 until it is read from the intent.
     */
    public int imagePosition = 0;
    private RecyclerView thumbnailList;
    private ExtendedViewPager imagePager;
    /**
     * Replaced in onCreate by the list taken from the intent bundle.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ProductImageAdapter thumbnailAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_product_details_image_activity);

        // Hiding the action bar is optional, so any failure is ignored.
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
        }
        thumbnailList = (RecyclerView) findViewById(R.id.thumbnailList);

        // Horizontal and not reversed, so thumbnail index 0 is at the left.
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        thumbnailList.setLayoutManager(linearLayoutManager);
        imagePager = (ExtendedViewPager) findViewById(R.id.pager);
        View closeBtn = findViewById(R.id.imageViewCloseNew);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle b = new Bundle();
        // The empty Bundle above is discarded. Without the "imagedata" extra, b is null and the
        // next line throws.
        b = getIntent().getBundleExtra("imagedata");
        imageUrls = b.getStringArrayList("imgSet");
        // getInt returns 0 when "imgPos" is absent, so the gallery then opens at the first image.
        imagePosition = b.getInt("imgPos");

        setupPager();
        setupThumbnails();

    }

    public int getImagePosition() {
        return imagePosition;
    }

    private void setupThumbnails() {

        // Guarded so that a repeated call does not replace the adapter and lose its state.
        if (thumbnailList.getAdapter() == null) {
            thumbnailAdapter = new ProductImageAdapter(this, imageUrls);
            thumbnailList.setAdapter(thumbnailAdapter);
        }
        // ViewPager ignores setCurrentItem while it has no adapter, which is why setupPager must
        // run first.
        imagePager.setCurrentItem(imagePosition);
        thumbnailList.smoothScrollToPosition(imagePosition);

    }

    private void setupPager() {
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step with swipes before the thumbnails are re-bound.
                imagePosition = position;
                thumbnailList.smoothScrollToPosition(position);
                if (thumbnailAdapter != null) {
                    // Re-binds every thumbnail so that any view depending on the current position
                    // is redrawn.
                    thumbnailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imagePager.setAdapter(new ImagePagerAdapter());
    }

    /**
     * The pager's page listener then updates imagePosition and scrolls the thumbnail strip.
     */
    public void selectPage(int position) {
        imagePager.setCurrentItem(position);
    }


    @Override
    public void onBackPressed() {
        try {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("imageposition", imagePosition);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // If building the result fails, the exit transition is skipped.
            return;
        }
        try {
            overridePendingTransition(R.anim.animation_leave,
                    R.anim.animation_leave_return);
        } catch (Exception ex) {
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page keys are the inflated root views, so the key itself is the view to remove.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and re-create every page whenever its data set
            // changes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching; the view is added to the container at the end of this
            // method.
            View view = inflater.inflate(R.layout.shop_product_details_image_touch_item, container, false);
            final TouchViewPagerImageView imgDisplay = (TouchViewPagerImageView) view.findViewById(R.id.image);
            TouchImageView imgDisplayNew = (TouchImageView) view.findViewById(R.id.imageNew);
            // Only the TouchImageView displays the image; the other image view stays hidden.
            imgDisplay.setVisibility(View.GONE);
            final ImageView progress = (ImageView) view.findViewById(R.id.imageLoader);

            String imageUrl = imageUrls.get(position);
            if (imageUrl.contains("quickquotes/images_fs/fs_")) {
                // Only the first match is rewritten, for example
                // "a/quickquotes/images_fs/fs_12.jpg" becomes "a/quickquotes/images_main/12.jpg".
                imageUrl = imageUrl.replaceFirst("quickquotes/images_fs/fs_", "quickquotes/images_main/");
            }
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            // Full screen height minus 218 dp. For example, at density 3 and 2340 px tall this
            // gives 2340 - 654 = 1686 px.
            int height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels -
                    (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 218);
            progress.setVisibility(View.VISIBLE);
            DrawableRequestBuilder<String> thumbnailLoad = Glide.with(VectorApp.getInstance())
                    .load("https://media.example/" + imageUrl)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the error normally; the loader
                            // image stays visible because nothing hides it here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                         Target<GlideDrawable> target,
                                         boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                // The image is shown and the loader hidden only once a resource
                                // has loaded.
                                imgDisplayNew.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                                imgDisplayNew.setBackgroundColor(Color.TRANSPARENT);
                            } catch (Exception ex) {
                            }
                            // Returning false lets Glide still set the drawable into the target.
                            return false;
                        }
                    });
            thumbnailLoad.into(imgDisplayNew);

            // PagerAdapter requires instantiateItem to add the page to the container itself.
            container.addView(view);
            return view;
        }
    }
}
