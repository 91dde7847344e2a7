/*
 * Full-screen image gallery. A ViewPager shows one page per entry of the imgSet extra, and a
 * horizontal strip of thumbnails mirrors those pages. Tapping a thumbnail or swiping moves the
 * pager, and its page listener calls selectPage, which moves the highlight and scrolls the strip
 * to the matching thumbnail. A fling past either end wraps to the other end. Back returns the
 * selected index to the caller as imgPosition. While this screen exists after onResume, an
 * app_finish broadcast closes it. viewPager and the position fields are static, so other classes
 * can read them.
 */
package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrevan.search.R;
import com.velrevan.search.utils.DialogImgFragmentHandler;
import com.velrevan.search.utils.PageAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class Zoomimage extends FragmentActivity {

    private ImageView backButton;
    public static ViewPager viewPager;
    /**
     * selectedPosition is the value returned on back. previousPosition is the thumbnail whose
     * highlight selectPage clears next. imageCount sets the wrap limits in onFling.
     */
    public static int selectedPosition = 0, previousPosition, imageCount = 0;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout linearLayout;
    private ArrayList imageUrls;
    private Context context;
    /**
     * Fling limits, in pixels and pixels per second: a fling counts only if it travels more than
     * 120 horizontally, no more than 250 vertically, and moves faster than 200 horizontally.
     */
    private final int SWIPE_MIN_DISTANCE = 120;
    private final int SWIPE_MAX_OFF_PATH = 250;
    private final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * The starting page from the imgPos extra, applied once at the end of onCreate.
     */
    public int imagePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        context = this;

        viewPager = (ViewPager) findViewById(R.id.vpPager);
        backButton = (ImageView) findViewById(R.id.dialog_photo);
        linearLayout = (LinearLayout) findViewById(R.id.imgIconsView);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.imgIconScroll);

        Bundle bundle = new Bundle();
        imageUrls = new ArrayList<String>();
        bundle = this.getIntent().getExtras();
        // Depends on the imgSet extra. With no extras, the bundle is null and onCreate throws. A
        // missing list makes size() throw.
        imageUrls = bundle.getStringArrayList("imgSet");
        imageCount = imageUrls.size();
        imagePosition = bundle.getInt("imgPos");
        // Reset because the static field can still hold a value from an earlier instance. The
        // first selectPage then clears thumbnail 0, which always exists when there is at least one
        // image.
        previousPosition = 0;

        final GestureDetector gestures = new GestureDetector(
                new MyGestureDetector());

        // Every touch on the pager is fed to the gesture detector. When it returns true, the event
        // is consumed and the pager does not act on it.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });

        for (int i = 0; i < imageUrls.size(); i++) {
            // An exception in one iteration is caught, so the remaining thumbnails are still
            // built.
            try {
                final int imageIndex = i;
                ImageView imgSample = new ImageView(this);
                RelativeLayout relLayout = new RelativeLayout(this);
                // Each cell is 82dp square with an 80dp image centred in it, leaving 1dp on each
                // side. At density 2.0 that gives 164 and 160 pixels.
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams((int) (82 * getResources().getDisplayMetrics().density), (int) (82 * getResources().getDisplayMetrics().density));
                relLayout.setLayoutParams(llparams);
                // Thumbnail i gets the id 1000 + i.
                imgSample.setId(imageIndex + 1000);

                RelativeLayout.LayoutParams innRel = new RelativeLayout.LayoutParams((int) (80 * getResources().getDisplayMetrics().density), (int) (80 * getResources().getDisplayMetrics().density));
                innRel.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgSample.setLayoutParams(innRel);
                relLayout.addView(imgSample, innRel);

                linearLayout.addView(relLayout, llparams);
                // Each entry is used as a path on a fixed image host. Picasso shows the jdloader
                // placeholder until the image arrives.
                String url = "http://images.shop.example/"+imageUrls.get(imageIndex);
                RequestCreator creator = Picasso.with(this).load(url).placeholder(R.drawable.jdloader);
                creator.fit();
                creator.centerInside().into(imgSample, null);

                imgSample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // imageIndex is a final copy of i, so each listener keeps its own page
                        // number.
                        viewPager.setCurrentItem(imageIndex);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Page i matches thumbnail i, as every URL gets a page, even an empty one.
        List<Fragment> fragments = createFragments();
        // PageAdapter serves the fragments in list order, so page positions match the thumbnail
        // order.
        PageAdapter adapterViewPager = new PageAdapter(getSupportFragmentManager(),
                fragments);

        viewPager.setAdapter(adapterViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position){
                selectPage(position);
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

            }

            @Override
            public final void onPageScrollStateChanged(int state){

            }
        });
        // Sets the starting page, its highlight and the strip position before the user touches
        // anything.
        selectPage(imagePosition);
    }

    @Override
    public void onBackPressed() {
        // Carries the page last passed to selectPage, for the caller to read in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("imgPosition", selectedPosition);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.close_translate,R.anim.close_scale);
        super.onBackPressed();
    }

    /**
     * Order matters here. The old highlight is cleared before the new one is drawn, and
     * previousPosition is updated only at the end so the next call removes this highlight. For
     * example, moving from 0 to 2 clears thumbnail 0 and strokes thumbnail 2. An index past the
     * strip makes getChildAt return null, and the call throws.
     */
    final void selectPage(final int position){
        selectedPosition = position;
        viewPager.setCurrentItem(position);
        linearLayout.getChildAt(previousPosition).setBackgroundDrawable(null);
        linearLayout.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.darkblue_stroke));
        // Posted so that it runs after layout, when the thumbnail widths are known. It adds up the
        // widths of the cells before position; for example, three 164-pixel cells give 492 for
        // position 3. It then scrolls there.
        horizontalScrollView.post(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                int scrollPos = 0;
                for (int index = 0; index < ((LinearLayout) horizontalScrollView.getChildAt(0))
                        .getChildCount(); index++) {

                    View child = ((LinearLayout) horizontalScrollView.getChildAt(0)).getChildAt(index);
                    if (child == ((LinearLayout) horizontalScrollView.getChildAt(0)).getChildAt(position))
                        break;

                    scrollPos += child.getWidth();
                }

                horizontalScrollView.smoothScrollTo(scrollPos, 0);
            }
        });
        previousPosition = position;
    }

    private List<Fragment> createFragments() {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        try {
            for (int i = 0; i < imageUrls.size(); i++) {
                String imageUrl = (String) imageUrls.get(i);
                // The fs_ folder prefix is swapped for images_main, so the page loads a different
                // path than its thumbnail. Only the first occurrence is replaced.
                if(imageUrl.contains("quickquotes/images_fs/fs_")){
                    imageUrl = imageUrl.replaceFirst("quickquotes/images_fs/fs_", "quickquotes/images_main/");
                }
                if (imageUrl != null) {
                    mFragments.add(DialogImgFragmentHandler.newInstance(imageUrl, horizontalScrollView));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mFragments;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first, non-repeated back key goes through onBackPressed, so the result intent is set.
        // Held-key repeats go to the default handler.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        try {
            // Throws if onResume never registered the receiver; the exception is only logged.
            context.unregisterReceiver(finishReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared only while it still belongs to this activity, so a newer Zoomimage that
        // reassigned the static field keeps its pager.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static field back at this instance's pager, since another instance may have
        // replaced or cleared it.
        viewPager = (ViewPager) findViewById(R.id.vpPager);
        try {
            // Registered in onResume but unregistered only in onDestroy, so the receiver stays
            // active while the screen is paused.
            context.registerReceiver(finishReceiver,
                    new IntentFilter("app_finish"));
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any app_finish broadcast closes the gallery without setting a result.
            finish();

        }
    };

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean result = false;
            try {
                // More than 250 pixels of vertical travel rejects the fling, however far it moved
                // sideways.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    result = false;

                else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A leftward fling on the last page wraps to page 0; with imageCount 5, page 4
                    // goes to 0. On other pages result stays false, and the pager's own swipe
                    // takes over.
                    if (selectedPosition == imageCount - 1) {
                        viewPager.setCurrentItem(0);

                        result = true;
                    }
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A rightward fling on page 0 wraps to the last page, for example page 4 of 5.
                    if (selectedPosition == 0) {
                        viewPager.setCurrentItem(imageCount - 1);

                        result = true;
                    }
                }

            }catch (Exception e){
            }
            // Any exception in the checks, such as from a null first event, leaves result false.
            return result;
        }
    }
}
