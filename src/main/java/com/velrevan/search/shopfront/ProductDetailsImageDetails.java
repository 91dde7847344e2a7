/*
 * Full-screen image viewer. onCreate reads a list of image paths and a start index from the
 * launching intent's extras. A ViewPager then shows one ProductImageFragment per path through
 * ImagePagerAdapter. Each page selection records the index in currentPosition, scrolls the
 * horizontal thumbnail list to it, and refreshes thumbnailAdapter when one is set. The activity's
 * language comes from the stored "user_lang" preference and is applied before the base context is
 * attached. The order in onCreate matters: views are found and imageUrls is filled before
 * initViewPager, and the start page is set only after the adapter exists.
 */
package com.velrevan.search.shopfront;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

public class ProductDetailsImageDetails extends AppCompatActivity
{
    /**
     * Index of the last page the ViewPager reported as selected; it stays 0 until the first
     * selection callback.
     */
    public int currentPosition;
    private ProductImageAdapter thumbnailAdapter;
    private RecyclerView thumbnailList;

    private ViewPager viewPager;
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Relies on viewPager and thumbnailList already being found and on imageUrls already being
     * filled, because the listener scrolls the list and the adapter's count reads the paths.
     */
    private void initViewPager()
    {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                currentPosition = position;
                thumbnailList.smoothScrollToPosition(position);
                if(thumbnailAdapter != null)
                    thumbnailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void attachBaseContext(Context newBase)
    {
        // Falls back to "en" when no language is stored.
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        Context context = LocaleHelper.wrapWithSavedLanguage(newBase, lang);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details_image_details);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {

            actionBar.hide();
        }

        setupHeader();

        thumbnailList = findViewById(R.id.thumb_list);
        // Thumbnails run horizontally and are not reversed.
        CenterLayoutManager linearLayoutManager1 = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(linearLayoutManager1);

        viewPager = findViewById(R.id.vp);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // The extras must carry "imgSet" and "imgPos". The empty Bundle is replaced by getExtras,
        // so without extras the calls below throw.
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle = intent.getExtras();
        imageUrls = bundle.getStringArrayList("imgSet");
        // Bundle.getInt yields 0 when "imgPos" is absent, so the viewer then opens on the first
        // image.
        int imgPos = bundle.getInt("imgPos");
        initViewPager();
        // Jumps without animation. This must follow initViewPager because the page count comes
        // from the adapter.
        viewPager.setCurrentItem(imgPos, false);
    }

    private void setupHeader()
    {

    }

    /**
     * Builds pages on demand from imageUrls; the state adapter may drop and recreate fragments
     * that are off screen.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter
    {

        public ImagePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // Creates a fresh fragment on each call and passes its path under the "image" key,
            // which ProductImageFragment reads in onCreateView.
            ProductImageFragment productImageFragment = new ProductImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("image", imageUrls.get(position));
            productImageFragment.setArguments(bundle);
            return productImageFragment;
        }
    }
}
