/*
 * Shows a full-screen, portrait image viewer that pages through the URLs in the "imagedata" intent
 * extra, starting at the "position" extra, under a title and subtitle taken from the "name" and
 * "area" extras. onCreate reads the extras and calls setupPager, which attaches an adapter
 * creating one ImageShareFragment per URL and keeps an "n/total" counter in step with the selected
 * page. The share button asks the fragment for the current page to share its image when storage
 * permission is held. On destroy, the page results stored under the "time" extra are removed from
 * the application object.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

public class ImageSlidingPagerB2b extends AppCompatActivity {

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private int startPosition;
    private TextView counterView;
    private TextView leftArrow;
    private TextView rightArrow;
    private AppCompatImageView shareButton;
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private TextView titleView;
    private TextView areaView;
    private String placeName;
    private String areaName;

    /**
     * Must run after onCreate has filled imageUrls and looked up the views. The counter is
     * 1-based, so startPosition 2 with five images shows "3/5"; both arrow buttons stay hidden on
     * every page.
     */
    private void setupPager() {
        counterView.setText((startPosition + 1) + "/" + imageUrls.size());

        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        //Adapter
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        //Start from which index
        viewPager.setAdapter(pagerAdapter);
        // The adapter has to be set before setCurrentItem, or the pager has no pages to move to.
        viewPager.setCurrentItem(startPosition);
        try {

            shareButton.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
        findViewById(R.id.peldelia_place_card_close).setOnClickListener(this::onBackClicked);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counterView.setText((position + 1) + "/" + imageUrls.size());

                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                try {
                    shareButton.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    private void shareCurrentImage() {
        try {
            if (AndroidMPermissionSupport.hasStoragePermissions(ImageSlidingPagerB2b.this)) {

                // The share is tracked only when a non-blank "doc_id" extra was passed.
                if (getIntent().getStringExtra("doc_id") != null && getIntent().getStringExtra("doc_id").trim().length() > 0)
                    AnalyticsTracker.getInstance().trackDocClick("Catalouge_Image", "photoshare", getIntent().getStringExtra("doc_id"));


                // For an existing page, instantiateItem returns the fragment the adapter already
                // holds, so sharing acts on the visible fragment rather than a new one.
                ImageShareFragment imageShareFragment = (ImageShareFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

                if (imageShareFragment != null) {
                    imageShareFragment.shareImage();
                }
            }
        } catch (Exception ex) {
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Set the base context for this ContextWrapper. All calls will then be delegated to the base
     * context.
     *
     * @param base The new base context
     */
    @Override
    public void attachBaseContext(Context base) {
        // The language saved under "user_lang", "en" by default, is applied before the activity
        // loads any resources.
        String language = SharedPrefs.getStringOrDefault(base, "user_lang", "en");

        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, language));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after finishing so this slide replaces the default exit transition.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_image_sliding_pager_b2b);


        viewPager = (ViewPager) findViewById(R.id.pager);


        placeName = getIntent().getStringExtra("name");
        areaName = getIntent().getStringExtra("area");
        startPosition = getIntent().getIntExtra("position", 0);

        //UI
        titleView = findViewById(R.id.title_text);
        areaView = findViewById(R.id.subtitle_text);
        counterView = findViewById(R.id.counterTextId);
        leftArrow = findViewById(R.id.left_btn);
        rightArrow = findViewById(R.id.right_btn);
        shareButton = findViewById(R.id.share_btn);

        if (placeName != null && placeName.trim().length() > 0) {
            titleView.setText(placeName);
        } else {
            titleView.setText("");
        }
        if (areaName != null && areaName.trim().length() > 0) {
            areaView.setText(areaName);
        } else {
            areaView.setText("");
        }

        //Images URL
        if (getIntent().getSerializableExtra("imagedata") != null) {
            // The pager is built only when "imagedata" is present; without it the pager has no
            // adapter.
            imageUrls = getIntent().getStringArrayListExtra("imagedata");
            setupPager();
        }

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCurrentImage();
            }
        });
    }

    /**
     * Reads the activity's imageUrls directly, so the page count follows that list; each page gets
     * its URL and its index as fragment arguments.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ImageShareFragment();
            Bundle args = new Bundle();
            args.putString("imagedata", imageUrls.get(position));
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The "time" extra defaults to 0 when absent; any error from removing the results is
            // ignored.
            VectorApp.getInstance().removePageResults(getIntent().getLongExtra("time", 0));
        } catch (Exception ex) {

        }
    }


}
