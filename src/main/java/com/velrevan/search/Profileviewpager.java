/*
 * Shows a full-screen, swipeable gallery of images taken from the launching intent, with one
 * fragment page per URL, a name and area header, a page counter, previous and next buttons, and a
 * caption for each page. onCreate reads the URL list, the name list and the starting position from
 * the extras, builds the fragments and wires up the ViewPager and its listeners. currentPosition
 * is shared state: it is set from the intent, kept current by onPageSelected and read by the
 * gesture listener. On a fling the gesture listener wraps around at the ends, and on a tap it
 * advances, returns to the first page, or opens the page's video in an external player. A
 * broadcast named "app_finish" closes the screen.
 */
package com.velrevan.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.utils.ImgFragmentHandler;
import com.velrevan.search.utils.PageAdapter;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomOutSlideTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the extras "imgSet", "imgname" and "curpostion", where "curpostion" is a decimal string;
 * "name" and "area" are read only when present.
 */
public class Profileviewpager extends ReuseActivity {
    private TextView nameView;
    TextView descView;
    private ImageView backButton;
    private ArrayList<String> imageUrls;
    /**
     * Matched to imageUrls by index. A name equal to "video" (in any case) marks a page that opens
     * a video when tapped. Any non-empty name other than the text "null" is shown as the page
     * caption.
     */
    ArrayList<String> imageNames;
    private ArrayList<String> imageDescriptions;
    private PageAdapter pageAdapter;
    /**
     * Minimum horizontal travel, in pixels, for onFling to count a gesture as a swipe.
     */
    private final int swipeDistanceThreshold = 120;
    /**
     * Vertical travel, in pixels, above which onFling ignores the gesture.
     */
    private final int verticalDriftLimit = 250;
    /**
     * Minimum absolute horizontal fling speed, in pixels per second.
     */
    private final int flingVelocityThreshold = 200;
    ImageView previousButton;
    ImageView nextButton;
    ViewPager viewPager;
    TextView pageCounter;
    /**
     * Number of image URLs, one page each.
     */
    int pageCount = 0;
    /**
     * Set from the intent in onCreate, then updated by onPageSelected; the tap and fling handlers
     * read it.
     */
    int currentPosition = 0;

    /**
     * Handles flings and confirmed taps on the pager; touches come in through the pager's
     * OnTouchListener set in onCreate.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        // Flinging past the last page goes back to the first, and past the first goes to the last.
        @Override
        public boolean onFling(final MotionEvent motionEvent1, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
            try {
                // A gesture that drifts more than verticalDriftLimit vertically is not handled
                // here, so the ViewPager treats it as usual.
                if (Math.abs(motionEvent1.getY() - motionEvent2.getY()) > verticalDriftLimit) {
                    return false;
                }
                // Left swipe on the last page: with pageCount 5 and currentPosition 4, a move from
                // x=600 to x=400 (200 > 120) at speed 300 jumps to index 0.
                if (motionEvent1.getX() - motionEvent2.getX() > swipeDistanceThreshold && Math.abs(velocityX) > flingVelocityThreshold && currentPosition == pageCount - 1) {
                    viewPager.setCurrentItem(0);

                    return true;
                } else if (motionEvent2.getX() - motionEvent1.getX() > swipeDistanceThreshold && Math.abs(velocityX) > flingVelocityThreshold && currentPosition == 0) {
                    viewPager.setCurrentItem(pageCount - 1);

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // With pageCount 4, taps at positions 0, 1 and 2 move to 1, 2 and 3. At position 3 a
            // non-empty name other than "video" returns to page 0, a "video" name opens the video,
            // and a null or empty name does nothing.
            if (currentPosition < pageCount - 1) {
                viewPager.setCurrentItem(currentPosition + 1);

            } else if (currentPosition == pageCount - 1 && imageNames.get(viewPager.getCurrentItem()) != null && imageNames.get(viewPager.getCurrentItem()).length() > 0 && !imageNames.get(viewPager.getCurrentItem()).equalsIgnoreCase("video")) {
                // currentPosition equals pageCount - 1 in this branch, so the target is always
                // index 0.
                viewPager.setCurrentItem(currentPosition - (pageCount - 1));

            } else {
                if (imageNames.get(viewPager.getCurrentItem()) != null && imageNames.get(viewPager.getCurrentItem()).length() > 0 && !imageNames.get(viewPager.getCurrentItem()).equalsIgnoreCase("null") && imageNames.get(viewPager.getCurrentItem()).equalsIgnoreCase("video")) {
                    try {
                        // Only the last literal ".jpg" is replaced. For example,
                        // ".../clip.jpg" becomes ".../clip.mp4".
                        String imageUrl = imageUrls.get(viewPager.getCurrentItem());
                        int jpgIndex = imageUrl.lastIndexOf(".jpg");
                        String videoUrl = jpgIndex >= 0 ? imageUrl.substring(0, jpgIndex) + ".mp4" + imageUrl.substring(jpgIndex + 4) : imageUrl;
                        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                        videoIntent.setDataAndType(Uri.parse(videoUrl), "video/*");
                        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(videoIntent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.just_slide_out);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Returns true even when no branch acted, so the tap is always reported as handled.
            return true;

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forms_image_slider);
        viewPager = (ViewPager) findViewById(R.id.view_page);
        pageCounter = (TextView) findViewById(R.id.pagecounter);
        descView = (TextView) findViewById(R.id.desc);
        backButton = (ImageView) findViewById(R.id.back_button);
        nameView = (TextView) findViewById(R.id.name);
        Bundle trans_extras = new Bundle();
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the activity has to be started with extras.
        imageUrls = extras.getStringArrayList("imgSet");
        if (extras.containsKey("name")) {
            nameView.setText(extras.getString("name"));
        }
        if (extras.containsKey("area")) {
            // A non-null area is added on a second line below the name.
            if (extras.getString("area") != null)
                nameView.append("\n" + extras.getString("area"));
        }
        trans_extras = getIntent().getExtras();
        imageNames = trans_extras.getStringArrayList("imgname");
        trans_extras = getIntent().getExtras();
        imageDescriptions = trans_extras.getStringArrayList("imagedesc");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        List<Fragment> fragments = createFragments();
        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        final RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        viewPager.setBackgroundColor(getResources().getColor(R.color.Black));
        viewPager.setLayoutParams(parms);
        viewPager.setAdapter(pageAdapter);
        // The page transformer animates each page change with a zoom-out slide.
        viewPager.setPageTransformer(true, new ViewPagerZoomOutSlideTransformer());
        // The page change listener is attached only further down, so currentPosition is also
        // assigned by hand from the same extra. parseInt throws if "curpostion" is missing or not
        // an integer.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("curpostion")));
        currentPosition = Integer.parseInt(getIntent().getStringExtra("curpostion"));
        // pageCount comes from imageUrls, while the page counter text uses imageNames.size().
        pageCount = imageUrls.size();
        previousButton = (ImageView) findViewById(R.id.previous);
        nextButton = (ImageView) findViewById(R.id.next);

        final GestureDetector gesturedetector = new GestureDetector(
                new MyGestureDetector());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector returns true the event is consumed and the ViewPager does not
                // see it; when it returns false the ViewPager pages as usual.
                return gesturedetector.onTouchEvent(event);

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageSelected(int position) {
                // Keeps currentPosition in step with the pager for the gesture handlers.
                currentPosition = position;

            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }

            @Override
            public final void onPageScrolled(int position, float positionOffset,
                                             int positionOffsetPixels) {
                try {
                    // Shows a 1-based index over the number of names, for example "3/7" on index 2
                    // of 7 names.
                    pageCounter.setText((viewPager.getCurrentItem() + 1) + "/" + imageNames.size()
                    );

                    // Button state rules: the first page disables previous, the last page disables
                    // next, a middle page enables both, and a single page disables both with their
                    // own icons.
                    if (pageCount > 1) {
                        if (viewPager.getCurrentItem() == 0) {
                            previousButton.setEnabled(false);
                            nextButton.setEnabled(true);
                            previousButton.setImageResource(R.drawable.back_pressed);
                            nextButton.setImageResource(R.drawable.forward);

                        } else if (viewPager.getCurrentItem() == pageCount - 1) {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(false);
                            previousButton.setImageResource(R.drawable.back);
                            nextButton.setImageResource(R.drawable.sf_right_arrow);
                        } else {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            previousButton.setImageResource(R.drawable.back);
                            nextButton.setImageResource(R.drawable.forward);

                        }
                    } else {
                        previousButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        previousButton.setImageResource(R.drawable.arrow_moveleft);
                        nextButton.setImageResource(R.drawable.arrow_moveright);
                    }
                    try {
                        // The caption shows the page's name unless it is null, empty or the text
                        // "null" (in any case); otherwise the caption view is hidden.
                        if (imageNames.get(viewPager.getCurrentItem()) != null && imageNames.get(viewPager.getCurrentItem()).length() > 0 && !imageNames.get(viewPager.getCurrentItem()).toString().equalsIgnoreCase("null")) {
                            descView.setText(imageNames.get(viewPager.getCurrentItem()));
                            descView.setVisibility(View.VISIBLE);
                        } else {
                            descView.setText("");
                            descView.setVisibility(View.GONE);
                        }
                    } catch (Exception e1) {
                        descView.setText("");
                        descView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Does nothing on the first page. Otherwise it steps back one page and applies the
                // same button state rules as onPageScrolled.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    if (pageCount > 1) {
                        if (viewPager.getCurrentItem() == 0) {
                            previousButton.setEnabled(false);
                            nextButton.setEnabled(true);
                            previousButton.setImageResource(R.drawable.back_pressed);
                            nextButton.setImageResource(R.drawable.forward);

                        } else if (viewPager.getCurrentItem() == pageCount - 1) {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(false);
                            previousButton.setImageResource(R.drawable.back);
                            nextButton.setImageResource(R.drawable.sf_right_arrow);
                        } else {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            previousButton.setImageResource(R.drawable.back);
                            nextButton.setImageResource(R.drawable.forward);
                        }
                    } else {
                        previousButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        previousButton.setImageResource(R.drawable.arrow_moveleft);
                        nextButton.setImageResource(R.drawable.arrow_moveright);
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Does nothing on the last page. Otherwise it steps forward one page and applies
                // the same button state rules.
                if (viewPager.getCurrentItem() != pageCount - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    if (pageCount > 1) {
                        if (viewPager.getCurrentItem() == 0) {
                            previousButton.setEnabled(false);
                            nextButton.setEnabled(true);
                            previousButton.setImageResource(R.drawable.back_pressed);
                            nextButton.setImageResource(R.drawable.forward);

                        } else if (viewPager.getCurrentItem() == pageCount - 1) {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(false);
                            previousButton.setImageResource(R.drawable.back);
                            nextButton.setImageResource(R.drawable.sf_right_arrow);
                        } else {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            previousButton.setImageResource(R.drawable.back);
                            nextButton.setImageResource(R.drawable.forward);
                        }
                    } else {
                        previousButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        previousButton.setImageResource(R.drawable.arrow_moveleft);
                        nextButton.setImageResource(R.drawable.arrow_moveright);
                    }

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered in addition to the receiver that ReuseActivity.onResume registers for the
            // same action, so either receiver finishes this screen.
            registerReceiver(finishReceiver5, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes this activity when an "app_finish" broadcast arrives.
     */
    private BroadcastReceiver finishReceiver5 = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Profileviewpager.this.finish();
        }
    };

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is caught here so super.onDestroy still runs.
            unregisterReceiver(finishReceiver5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Every URL gets a fragment, null or empty ones too, so a page's position is its index in the
     * lists. Each fragment receives its index and the total URL count as strings. If imageNames is
     * shorter than imageUrls, the exception is caught and the fragments built so far are returned.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fList = new ArrayList<>();
        try {
            for (int i = 0; i < imageUrls.size(); i++) {
                String imageUrl = imageUrls.get(i);
                String imageName = imageNames.get(i);
                Fragment newFragment = ImgFragmentHandler.newInstance(
                        imageUrl, imageName, String.valueOf(i),
                        String.valueOf(imageUrls.size()),true);
                fList.add(newFragment);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fList;
    }
}
