/*
 * Full-screen image viewer with a pager and a horizontal thumbnail strip that is built in code,
 * one 82 dp cell per image URL. onCreate reads "imgSet" and "imgPos" from the intent extras,
 * builds the thumbnails, and calls setupViewPager. setupViewPager attaches a fragment adapter over
 * the list from buildFragments, listens for page changes and selects the initial page. selectPage
 * keeps the pager, the thumbnail highlight and the strip's scroll offset in step, using static
 * fields that are shared with the fling listener. Closing the screen returns the selected index as
 * "imgPosition".
 */
package com.velrevan.search.shopfront.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.shopfront.productdetail.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZoomImage extends FragmentActivity {
    /**
     * Static, so it is shared by every instance; onDestroy clears it only when it still belongs to
     * the instance being destroyed.
     */
    public static ViewPager pager;
    /**
     * Last selected index; it is returned to the caller and read by the fling handler.
     */
    public static int selectedPosition;
    /**
     * Index of the thumbnail currently highlighted, so its background can be cleared on the next
     * selection.
     */
    public static int previousPosition;
    /**
     * Size of the URL list, used by the fling handler to detect the first and last images.
     */
    public static int imageCount;
    public int initialPosition = 0;
    private ImageView closeButton;
    private Context context;
    private LinearLayout thumbnailContainer;
    private HorizontalScrollView thumbnailScroll;
    /**
     * Raw list, so elements are cast to String where they are used.
     */
    private ArrayList imageUrls;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zoom_image);

        context = this;
        pager = (ViewPager) findViewById(R.id.pager);
        closeButton = (ImageView) findViewById(R.id.imageViewCloseNew);
        thumbnailContainer = (LinearLayout) findViewById(R.id.thumbnailContainer);
        thumbnailScroll = (HorizontalScrollView) findViewById(R.id.thumbnailScroll);

        Bundle b = new Bundle();
        imageUrls = new ArrayList();

        // The intent must carry extras with "imgSet"; otherwise the size call below throws.
        b = getIntent().getExtras();
        imageUrls = b.getStringArrayList("imgSet");

        imageCount = imageUrls.size();

        initialPosition = b.getInt("imgPos");
        // Reset because the static field may still hold the index from an earlier instance, and
        // this instance's strip starts with no highlight.
        previousPosition = 0;

        GestureDetector gesture = new GestureDetector(new SwipeGestureListener());
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector reports a handled fling, the event is consumed and the pager
                // does not see it.
                return gesture.onTouchEvent(event);
            }
        });

        for (int i = 0; i < imageUrls.size(); i++) {
            try {
                ImageView imageItem = new ImageView(this);

                RelativeLayout itemLayout = new RelativeLayout(this);
                // Each cell is 82 dp around an 80 dp centred image, leaving a 1 dp margin where
                // the selected background shows. At density 2 that is 164 px around 160 px.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) (82 * getResources().getDisplayMetrics().density), (int) (82 * getResources().getDisplayMetrics().density));
                itemLayout.setLayoutParams(layoutParam);

                // Ids start at 1000 and follow the list index.
                imageItem.setId(1000 + i);
                RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams((int) (80 * getResources().getDisplayMetrics().density), (int) (80 * getResources().getDisplayMetrics().density));
                lparam.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageItem.setLayoutParams(lparam);

                itemLayout.addView(imageItem, lparam);
                thumbnailContainer.addView(itemLayout, layoutParam);

                String url = "https://media.example/" + imageUrls.get(i);
                DrawableRequestBuilder<String> thumbnailLoad = Glide.with(this).load(url);
                thumbnailLoad.placeholder(R.drawable.docverimg_a3);
                thumbnailLoad.into(imageItem);

                // A final copy of the loop index, so each click listener keeps its own position.
                final int position = i;
                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(Integer.valueOf(position));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupViewPager();
    }

    private List<Fragment> buildFragments() {
        List<Fragment> fList = new ArrayList<Fragment>();
        try {
            for (int position = 0; position < imageUrls.size(); position++) {
                String url = (String) imageUrls.get(position);
                if (url.contains("quickquotes/images_fs/fs_"))
                    url = url.replaceFirst("quickquotes/images_fs/fs_", "quickquotes/images_main/");

                if (url != null) {
                    // result is not used; no fragment is added to the list
                    url.isEmpty();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fList;
    }

    public void setupViewPager() {
        List<Fragment> fragments = buildFragments();
        FragmentListPagerAdapter adapter2 = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the adapter and listener are set, so the initial page is highlighted and
        // scrolled into view.
        selectPage(initialPosition);
    }

    private void selectPage(int position) {
        selectedPosition = position;
        pager.setCurrentItem(position);
        // The position must be a valid thumbnail index, because getChildAt returns null otherwise
        // and the call throws.
        thumbnailContainer.getChildAt(previousPosition).setBackgroundDrawable(null);
        thumbnailContainer.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_bg_selected));
        // Posted so that the child widths are measured before the offset is summed.
        thumbnailScroll.post(new Runnable() {

            @Override
            public void run() {
                // Sums the widths of the cells before the selected one. For example, at 164 px
                // each, position 3 scrolls to 492 px.
                int scrollX = 0;
                for (int i = 0; i < ((LinearLayout) thumbnailScroll.getChildAt(0)).getChildCount(); i++) {
                    View child = ((LinearLayout) thumbnailScroll.getChildAt(0)).getChildAt(i);
                    if (child == ((LinearLayout) thumbnailScroll.getChildAt(0)).getChildAt(position)) {
                        break;
                    }
                    scrollX += child.getWidth();
                }
                thumbnailScroll.smoothScrollTo(scrollX, 0);
            }
        });
        // Recorded last, after the old highlight has been cleared using the previous value.
        previousPosition = position;
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller receives the last selected index.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("imgPosition", selectedPosition);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.animation_leave,
                R.anim.animation_leave_return);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, so key repeats from holding the button do not fire it
        // again.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                // A vertical drift of more than 250 px means the gesture is not treated as a
                // horizontal fling.
                if (Math.abs(e1.getY() - e2.getY()) > 250) {
                    return false;
                }
                // Wraps around at the ends. With 5 images on index 4, a left swipe from x=600 to
                // x=400 (200 > 120 px) at 300 px/s jumps to index 0; a right swipe on index 0
                // jumps to the last image.
                if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200 && selectedPosition == imageCount - 1) {
                    // Right to left
                    pager.setCurrentItem(0);
                    return true;
                } else if (e2.getX() - e1.getX() > 120
                        && Math.abs(velocityX) > 200 && selectedPosition == 0) {
                    // Left to right
                    pager.setCurrentItem(imageCount - 1);
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read because another instance may have replaced or cleared the shared static pager
        // while this one was paused.
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and that case is caught here.
            context.unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared only when the pager belongs to this activity, so a newer instance's pager is
        // left intact.
        if (pager != null && pager.getContext() == this) {
            pager = null;
        }
        super.onDestroy();
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered to this receiver closes the screen.
            finish();
        }
    };
}
