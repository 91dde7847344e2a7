/*
 * Shows a floating, draggable ticker over an Activity and flips its pages on a timer. showTicker
 * inflates a pager into a caller-supplied FrameLayout and gives it a CricketPagerAdapter, which
 * builds one page per TickerFace according to that face's layout string. It also starts a
 * java.util.Timer whose ScrollTimerTask hands an AutoScrollTask to the UI thread, and that task
 * advances the pager using the shared pageIndex field. Touches on the container go through a
 * GestureDetector that calls back into this class: onScroll drags the overlay, onFling turns the
 * ticker off, and onSingleTapConfirmed opens a landing URL. Until the "isshown" preference is
 * true, these gesture callbacks show a one-time spotlight hint instead. hideTicker stops the
 * timer, fades the overlay out, posts a series of EventBus events after 500 ms, and then empties
 * the container.
 */
package com.velrevan.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.cricketticker.ArcParams;
import com.velrevan.search.cricketticker.CricketBox;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.cricketticker.CricketTickerItem;
import com.velrevan.search.cricketticker.FitChart;
import com.velrevan.search.cricketticker.NonSwipeableViewPager;
import com.velrevan.search.cricketticker.TickerData;
import com.velrevan.search.cricketticker.TickerFace;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.SocialPlaceholder;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.DetailRecord;
import com.velrevan.search.social.events.ExtraRecord;
import com.velrevan.search.social.events.FooterRecord;
import com.velrevan.search.social.events.GroupRecord;
import com.velrevan.search.social.events.HeaderRecord;
import com.velrevan.search.social.events.ImageRecord;
import com.velrevan.search.social.events.LinkRecord;
import com.velrevan.search.social.events.MediaRecord;
import com.velrevan.search.social.events.MetaRecord;
import com.velrevan.search.social.events.SummaryRecord;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebAppInterface;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/*
 * Draggable floating cricket ticker whose pages flip automatically on a timer.
 * */
public class CricketTickerOverlay implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * The FrameLayout most recently passed to showTicker. Gestures, paging and hideTicker all find
     * the pager through it with findViewById, and while it is null hideTicker does nothing.
     */
    private FrameLayout container;
    /**
     * Set once by the constructor and used for the spotlight hints, opening landing URLs and the
     * HomeActivity checks. showTicker takes its own activity parameter, and the pager adapter and
     * timer task use that parameter instead of this field.
     */
    private Activity activity;
    /**
     * Created again on every showTicker call, with this object as its listener, and fed by the
     * container's touch listener.
     */
    private GestureDetector gestureDetector;
    /**
     * Both are set to 150 dp converted to pixels, so the overlay is square; at density 3 each is
     * 450 px. They serve as clamping margins in onScroll and as edge thresholds in onFling.
     */
    private int overlayWidth, overlayHeight;
    /**
     * The last translation applied to the container, written by the slide-in in showTicker and by
     * every onScroll. onFling reads it to decide whether a fling near an edge should turn the
     * ticker off.
     */
    private int overlayX, overlayY;
    /**
     * Container position captured in onDown, truncated to ints. onScroll adds the finger's raw
     * movement to these values.
     */
    private int touchStartX, touchStartY;
    /**
     * Raw screen coordinates of the finger at onDown. Screen coordinates are used because the
     * container moves under the finger, which would shift any view-relative coordinates mid-drag.
     */
    private float rawStartX, rawStartY;
    /**
     * At most one timer at a time is kept here. hideTicker, and showTicker's re-show path, cancel
     * it, purge it and set it to null so that a fresh timer is built for the next pager.
     */
    private Timer scrollTimer;

    /**
     * Only passed to the spotlight builder's reveal-animation flag. It is private and never
     * reassigned in this class.
     */
    private boolean dismissible = true;
    /**
     * The next page index for AutoScrollTask. It is shared by every task this overlay creates, and
     * only the task itself resets it to 0 when it wraps past the last page.
     */
    int pageIndex = 0;

    /**
     * Makes showHintOnce display its spotlight at most once per overlay instance, even though
     * several gesture callbacks call it.
     */
    public boolean hintShown = false;

    /**
     * Only stores the activity. Nothing appears until showTicker is called with a container and
     * data.
     */
    public CricketTickerOverlay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Animates translationX from fromX to toX over 1000 ms. The translationY animator runs from
     * toY to toY, so Y stays fixed at toY for the whole slide.
     */
    private void animateSlide(View view, float toX, float toY, float fromX, float fromY) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator ober = ObjectAnimator.ofFloat(view, "translationY", new float[]{toY, toY});
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", new float[]{fromX, toX}),
                ober
        );
        // A linear interpolator moves the view at constant speed, with no ease-in or ease-out at
        // either end.
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(1000).start();
    }

    /**
     * Turns the ticker off by storing false under "cricketenable", setting the app's errorCount to
     * 3 and posting an ActionRecord on the default EventBus. It does not touch the views, so the
     * visible overlay is not removed here.
     */
    public void disableTicker() {
        SharedPrefs.putBoolean2(VectorApp.getInstance(), "cricketenable", Boolean.FALSE);
        VectorApp.getInstance().errorCount = 3;
        EventBus.getDefault().post(new ActionRecord());
    }

    /**
     * Tears the overlay down in a set order: first the timer stops, so no page flip runs against
     * views about to be removed; then the fade starts; and 500 ms later the events are posted and
     * the container is emptied. Any exception in the outer body is swallowed and ends the method
     * silently.
     */
    public void hideTicker() {
        try {
            // Cancelling alone would leave the field pointing at a dead timer that cannot accept
            // new tasks. Setting it to null makes the next showTicker create a new one.
            if (scrollTimer != null) {
                scrollTimer.cancel();
                scrollTimer.purge();
                scrollTimer = null;
            }
            // A null container means nothing was ever shown, so the preference write, the fade and
            // every event post are all skipped.
            if (container != null) {
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "cricketenable", Boolean.FALSE);
                VectorApp.getInstance().errorCount = 3;
                // The 500 ms fade matches the 500 ms delay of the runnable below, so the views are
                // removed only once they are fully transparent.
                container.animate()
                        .alpha(0)
                        .setDuration(500);
                try {
                    // The spotlight on the back button appears only for a HomeActivity that is not
                    // playing and whose drawer is non-null and closed. Any other activity, or a
                    // playing or open-drawer state, takes the toast branch instead.
                    if (activity != null && activity instanceof HomeActivity && !((HomeActivity) activity).isPlaying() && ((HomeActivity) activity).drawerLayout != null && !((HomeActivity) activity).drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        String drawerState = "mDrawer.isDrawerOpen====" + ((HomeActivity) activity).drawerLayout.isDrawerOpen(GravityCompat.START);
                        showSpotlight(activity, ((HomeActivity) activity).backButton, "cricketticker", VectorApp.getInstance().getResources().getString(R.string.enable_cricket_ticker_title), VectorApp.getInstance().getResources().getString(R.string.enable_cricket_ticker_subtitle));
                    } else {
                        // Reached for a non-HomeActivity as well. It sets the ticker singleton's
                        // running flag and shows a short toast with the disable message.
                        CricketTicker.getInstance().running = true;
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.crickettickerdisable));
                    }
                } catch (Exception e) {

                }


                // new Handler() binds to the calling thread's Looper, so hideTicker has to run on
                // a thread that has one, such as the UI thread. Otherwise the constructor throws,
                // the outer catch swallows it, and the container is never cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the field can be replaced by another showTicker
                        // call during the 500 ms delay.
                        if (container != null) {
                            try {
                                // Both inner paths act only while the "ownerInfoDocID" preference
                                // is null or empty. A not-playing HomeActivity calls snapTo toward
                                // its camera layout; any other case posts a GroupRecord.
                                if (activity != null && activity instanceof HomeActivity && !((HomeActivity) activity).isPlaying()) {
                                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0) {
                                        // The target X is the camera layout's X minus 50 dp. For
                                        // example, a camera X of 900 at density 2 gives 900 - 100
                                        // = 800.
                                        snapTo(((HomeActivity) activity).cameraLayout.getX() - (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0f, container.getX(), container.getY());
                                    }
                                } else {
                                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0) {
                                        EventBus.getDefault().post(new GroupRecord());
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Ten events are posted in a fixed order inside one try block. If
                                // any post throws, the remaining posts are skipped, but the view
                                // cleanup below still runs because it has its own try.
                                EventBus.getDefault().post(new SummaryRecord());
                                EventBus.getDefault().post(new DetailRecord());
                                EventBus.getDefault().post(new SocialPlaceholder());
                                EventBus.getDefault().post(new FooterRecord());
                                EventBus.getDefault().post(new MetaRecord());
                                EventBus.getDefault().post(new HeaderRecord());
                                EventBus.getDefault().post(new ImageRecord());
                                EventBus.getDefault().post(new ExtraRecord());
                                EventBus.getDefault().post(new LinkRecord());
                                EventBus.getDefault().post(new MediaRecord());
                            } catch (Exception e) {
                            }
                            try {
                                // Removing all children is what makes a later showTicker take its
                                // fresh-show branch, since the view_pager lookup on the container
                                // then finds nothing.
                                container.clearAnimation();
                                container.removeAllViews();
                                container.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
        }
    }

    // Starts page flipping after 100 ms, repeating at the box's face time in seconds or every 5 s.
    public void schedulePaging(Timer scrollTimer, ScrollTimerTask scrollTimerTask) {
        // Every path schedules the same task with a 100 ms first delay; only the repeat period
        // differs. For example, a box face time of 8 gives a period of 8 × 1000 = 8000 ms, and
        // every other case gets 5000 ms.
        try {
            // The face time is read only when the container already holds a view_pager whose
            // adapter is a CricketPagerAdapter. Otherwise the 5000 ms default applies.
            if (container != null && container.findViewById(R.id.view_pager) != null) {
                // A null adapter or one of another type throws here. The catch below then
                // schedules with the 5000 ms default.
                TickerData data = ((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData;
                CricketBox box = data.getBox();
                // A null box or a face time of zero or less falls back to 5000 ms.
                if (box != null && box.getFaceTime() > 0) {
                    if (scrollTimer != null && scrollTimerTask != null)
                        scrollTimer.schedule(scrollTimerTask, 100, (box.getFaceTime() * 1000)); // time in ms
                } else {
                    if (scrollTimer != null && scrollTimerTask != null)
                        scrollTimer.schedule(scrollTimerTask, 100, 5000); // time in ms
                }
            } else {
                if (scrollTimer != null && scrollTimerTask != null)
                    scrollTimer.schedule(scrollTimerTask, 100, 5000); // time in ms

            }
        } catch (Exception e) {
            if (scrollTimer != null && scrollTimerTask != null)
                scrollTimer.schedule(scrollTimerTask, 100, 5000); // time in ms
        }

    }

    /**
     * Shows the ticker in the given frame, using the given activity for inflation and the timer
     * task. Both branches build the same pager, adapter and timer chain. If a pager from an
     * earlier show is still present, the old timer is cancelled and the overlay keeps its current
     * position; otherwise the overlay slides in from the right. The whole body is wrapped in one
     * try, so a null face list, for example, throws at setPageCount and leaves the container
     * emptied.
     */
    public void showTicker(final FrameLayout framelayout, final RelativeLayout relativeLayout, Activity activity, TickerData tickerData) {

        try {
            // Undoes hideTicker's fade to 0 and its GONE visibility, so a hidden frame becomes
            // visible again.
            framelayout.setAlpha(1f);

            framelayout.setVisibility(View.VISIBLE);

            // 150 dp converted to pixels for both sides. At density 2.75 that is (int) 412.5 = 412
            // px.
            overlayWidth = overlayHeight = (int) (150 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            container = framelayout;
            container.setAlpha(1f);
            // The branch is chosen by whether a pager inflated by an earlier show is still inside
            // the container.
            if (container.findViewById(R.id.view_pager) != null) {

                // Stops the previous pager's timer, so that two tasks are not both advancing pages
                // once the new pager is added.
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer.purge();
                    scrollTimer = null;
                }

                // The old pager is removed before the new one is inflated, so only one pager lives
                // in the container.
                container.removeAllViews();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent drops the layout root's XML layout params, so
                // addView later gives the pager the container's default params.
                View cricketOverlay = inflater.inflate(R.layout.cricket_pager, null);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

                int w = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
                int h = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 2;

                int dragMinimumX = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
                int dragMinimumY = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;

                // Because this class also implements OnDoubleTapListener, the GestureDetector
                // constructor registers it for double-tap callbacks too. That is how
                // onSingleTapConfirmed gets called.
                gestureDetector = new GestureDetector(this);

                container.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int actionIndex = event.getActionIndex();
                        int action = event.getActionMasked();
                        int id = event.getPointerId(actionIndex);
                        boolean isUp = event.getAction() == MotionEvent.ACTION_UP;

                        // Every event is passed to the detector first. onDown returns true, so the
                        // down event is consumed and the view keeps receiving the rest of the
                        // gesture.
                        boolean handled = gestureDetector.onTouchEvent(event);
                        // An ACTION_UP the detector did not handle, such as the end of a drag that
                        // was not a fling, is still reported as consumed.
                        if (!handled && isUp)
                            return true;

                        return handled;
                    }
                });


                // The layout's view_pager must be a NonSwipeableViewPager. Any other type throws
                // ClassCastException, which is caught by the method-wide catch.
                ViewPager pager = (NonSwipeableViewPager) cricketOverlay.findViewById(R.id.view_pager);
                try {
                    // The first argument asks ViewPager to draw pages in reverse order while the
                    // transformer runs. A failure here only loses the rotation effect, and paging
                    // continues.
                    pager.setPageTransformer(true, new CardPageTransformer());
                } catch (Exception e) {
                }
                // Each show creates a new adapter holding this tickerData, which later gesture
                // callbacks read back through the pager.
                pager.setAdapter(new CricketPagerAdapter(activity, tickerData));
                // The chain runs as follows: the timer thread calls ScrollTimerTask.run, which
                // posts the AutoScrollTask to the UI thread with runOnUiThread, because ViewPager
                // must only be changed on that thread.
                AutoScrollTask swipeTask = new AutoScrollTask();
                // The page count is captured now. Later changes to the face list do not change how
                // far auto-scrolling goes.
                swipeTask.setPageCount(tickerData.getFaces().size());
                swipeTask.setPager(pager);
                ScrollTimerTask scroller = new ScrollTimerTask();
                scroller.setActivity(activity);
                scroller.setTask(swipeTask);

                // In this branch any earlier timer was cancelled and set to null above, so a new
                // Timer is always created here.
                if (scrollTimer == null) {
                    scrollTimer = new Timer();
                }

                // Scheduling happens before the pager is added to the container, so schedulePaging
                // does not find this new pager when it looks up the face time.
                schedulePaging(scrollTimer, scroller);
                container.addView(cricketOverlay);


            } else {


                // No earlier pager is present here, but any other children are cleared so that the
                // new pager is the only one.
                container.removeAllViews();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View cricketOverlay = inflater.inflate(R.layout.cricket_pager, null);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

                int w = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
                int h = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 2;

                int dragMinimumX = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
                int dragMinimumY = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;

                // Same detector setup as the re-show branch, again with this object as the
                // listener for both gesture and double-tap callbacks.
                gestureDetector = new GestureDetector(this);

                container.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int actionIndex = event.getActionIndex();
                        int action = event.getActionMasked();
                        int id = event.getPointerId(actionIndex);
                        boolean isUp = event.getAction() == MotionEvent.ACTION_UP;

                        // As in the other branch, an unhandled ACTION_UP still returns true, and
                        // everything else returns what the detector reported.
                        boolean handled = gestureDetector.onTouchEvent(event);
                        if (!handled && isUp)
                            return true;

                        return handled;
                    }
                });


                ViewPager pager = (NonSwipeableViewPager) cricketOverlay.findViewById(R.id.view_pager);
                try {
                    pager.setPageTransformer(true, new CardPageTransformer());
                } catch (Exception e) {
                }
                // The adapter builds each page lazily in instantiateItem as the pager asks for it.
                pager.setAdapter(new CricketPagerAdapter(activity, tickerData));


                // The page flipper shares the outer pageIndex field, which this branch does not
                // reset.
                AutoScrollTask swipeTask = new AutoScrollTask();
                swipeTask.setPageCount(tickerData.getFaces().size());
                swipeTask.setPager(pager);
                ScrollTimerTask scroller = new ScrollTimerTask();
                scroller.setActivity(activity);
                scroller.setTask(swipeTask);


                // This branch does not cancel an existing timer, so a timer that is still set is
                // reused and the new task is added to it.
                if (scrollTimer == null) {
                    scrollTimer = new Timer();
                }

                schedulePaging(scrollTimer, scroller);
                container.addView(cricketOverlay);
                // Slide the ticker in from beyond the right edge of the screen
                overlayX = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - overlayWidth);
                // The resting Y is half the overlay height below the top; for a 450 px overlay
                // that is 225 px.
                overlayY = overlayHeight / 2;

                // Y is set before the slide starts, because the animation holds Y at the same
                // value for its whole run.
                container.setTranslationY(overlayY);
                // The slide runs from the screen width plus 400 to the screen width minus the
                // overlay width. With a 1080 px screen and a 450 px overlay, X goes from 1480 to
                // 630 over one second.
                animateSlide(container, overlayX, overlayY, VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels + 400, overlayY);
            }
        } catch (Exception e) {
        }


    }

    /*
     * Rotates pages around the Y axis while paging.
     * */
    class CardPageTransformer implements ViewPager.PageTransformer {
        /**
         * Position 0 is the centred page, -1 is one full page to the left and 1 is one full page
         * to the right. Pages outside [-1, 1] are made fully transparent.
         */
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // The page leaving to the left pivots on its right edge and turns from 0 to -90
                // degrees; at position -0.5 that is -45 degrees.
                page.setAlpha(1);
                // The pivot sits at the shared edge, so the outgoing and incoming pages appear
                // hinged together like faces of a cube.
                page.setPivotX(page.getWidth());
                page.setRotationY(Math.abs(position) * -90);

            } else if (position <= 1) { // (0,1]
                // The page coming in from the right pivots on its left edge and turns from 90
                // degrees down to 0 as it reaches the centre; at position 0.25 it is at 22.5
                // degrees.
                page.setAlpha(1);
                page.setPivotX(0);
                page.setRotationY(Math.abs(position) * 90);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    /**
     * Builds and shows a spotlight around the target view with a heading and a subheading. The
     * usage key distinguishes the calls: hideTicker passes one key and showHintOnce another. Any
     * exception, for example from a null target, is swallowed and nothing is shown.
     */
    public void showSpotlight(final Activity activity, final View target, String usageKey, String title, String subtitle) {
        try {
            SpotlightView.Builder spotlightBuilder = new SpotlightView.Builder(activity);
            spotlightBuilder.introAnimationDuration(400L);
            // The reveal animation follows the dismissible field, which stays true in this class.
            spotlightBuilder.enableRevealAnimation(dismissible);
            spotlightBuilder.performClick(true);
            spotlightBuilder.fadeinTextDuration(400L);
            spotlightBuilder.headingTvColor(VectorApp.getInstance().getResources().getColor(R.color.jd_red_new));
            spotlightBuilder.headingTvSize(32);
            spotlightBuilder.headingTvText(title);
            spotlightBuilder.subHeadingTvColor(activity.getResources().getColor(R.color.jd_red_new));
            spotlightBuilder.subHeadingTvSize(16);
            spotlightBuilder.subHeadingTvText(subtitle);
            spotlightBuilder.maskColor((VectorApp.getInstance().getResources().getColor(R.color.jd_white_new)));
            spotlightBuilder.target(target);
            spotlightBuilder.lineAnimDuration(400L);
            spotlightBuilder.lineAndArcColor(Color.parseColor("#eb273f"));
            // The spotlight can be closed by touch or by the back button, and
            // enableDismissAfterShown is also turned on.
            spotlightBuilder.dismissOnTouch(true);
            spotlightBuilder.dismissOnBackPress(true);
            spotlightBuilder.enableDismissAfterShown(true);
            // The click listener is empty, so a tap on the spotlight only triggers the builder's
            // own dismiss and click behaviour.
            spotlightBuilder.setListener(new SpotlightListener() {
                @Override
                public void onUserClicked(String s) {

                }
            });
            spotlightBuilder.usageId(usageKey);
            spotlightBuilder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Marks the "isshown" preference true one second after each call and shows the drag hint only
     * on the first call. After the preference is set, onDown, onScroll, onFling and
     * onSingleTapConfirmed do their real work instead of calling this.
     */
    public void showHintOnce() {
        try {
            // A new delayed write is posted on every call, even after the hint was shown. Gestures
            // during that first second keep routing here, and hintShown prevents a second
            // spotlight.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "isshown", Boolean.TRUE);
                }
            }, 1000);
            // The flag is set before showSpotlight, so a failure inside the spotlight still counts
            // as shown.
            if (!hintShown) {
                hintShown = true;
                showSpotlight(activity, container, "crickettickerenabled", VectorApp.getInstance().getResources().getString(R.string.quick_tip), VectorApp.getInstance().getResources().getString(R.string.drag_the_widget));
            }
        } catch (Exception e) {

        }
    }

    /**
     * While "isshown" is true, records where the container and the finger start, so that onScroll
     * can compute absolute positions. Otherwise it triggers the hint. It returns true in every
     * case so the down event is consumed.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "isshown", Boolean.FALSE)) {
            try {
                // getX and getY include the current translation, so the start values reflect where
                // the overlay actually is on screen.
                touchStartX = (int) container.getX();
                touchStartY = (int) container.getY();
                rawStartX = motionEvent.getRawX();
                rawStartY = motionEvent.getRawY();
            } catch (Exception e) {

            }
        } else {
            // Before the hint has been marked as shown, touches bring up the hint instead of
            // starting a drag.
            showHintOnce();
        }
        return true;
    }


    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * Returning false leaves tap handling to onSingleTapConfirmed, which fires only once the
     * detector has ruled out a double tap.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * While "isshown" is true, any fling longer than 120 px with speed above 200 px/s along that
     * axis turns the ticker off through disableTicker. Every horizontal sub-case and both vertical
     * cases end in the same call. For example, a down at x 500 and an up at x 300 moving at -800
     * px/s is a left swipe and returns true.
     */
    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {

        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "isshown", Boolean.FALSE)) {
            try {
                // Left swipe
                if (downEvent.getX() - currentEvent.getX() > 120 && Math.abs(velocityX) > 200) {

                    // Each diagonal sub-case also calls disableTicker, so the vertical part of the
                    // fling does not change the outcome.
                    if (currentEvent.getY() - downEvent.getY() > 120 && Math.abs(velocityY) > 200) {
                        //Left Swipe + Bottom Swipe
                        disableTicker();
                    } else if (downEvent.getY() - currentEvent.getY() > 120 && Math.abs(velocityY) > 200) {
                        //Left Swipe + Top Swipe
                        disableTicker();
                    } else {
                        //Left Swipe only
                        disableTicker();
                    }

                    return true;

                } else if (currentEvent.getX() - downEvent.getX() > 120 && Math.abs(velocityX) > 200) {
                    // Right Swipe
                    if (currentEvent.getY() - downEvent.getY() > 120 && Math.abs(velocityY) > 200) {
                        //Right Swipe + Bottom Swipe
                        disableTicker();
                    } else if (downEvent.getY() - currentEvent.getY() > 120 && Math.abs(velocityY) > 200) {
                        //Right Swipe + Top Swipe
                        disableTicker();
                    } else {
                        //Right Swipe only
                        disableTicker();
                    }
                    return true;
                }

                // Top swipe
                else if (downEvent.getY() - currentEvent.getY() > 120 && Math.abs(velocityY) > 200) {
                    disableTicker();
                    return true;
                    // Bottom swipe
                } else if (currentEvent.getY() - downEvent.getY() > 120 && Math.abs(velocityY) > 200) {
                    disableTicker();

                    return true;
                }

                // Edge rules for flings too short to count as swipes, using the position from the
                // last drag. With a 1080 px screen and a 450 px overlay, overlayX 1000 gives 1080
                // - 1000 = 80, which is at most 450 / 4 = 112, so the ticker is turned off.
                if (Math.abs(velocityX) > 200) {

                    if (overlayX > 0) {

                        if (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - overlayX <= (overlayWidth / 4)) {
                            disableTicker();

                            return true;
                        }

                    } else if (overlayX < 0) {

                        if (0 - overlayX >= ((overlayWidth * 3) / 4)) {
                            disableTicker();

                            return true;
                        }
                    }
                }
                // The same edge rules apply vertically, using the screen height, overlayY and
                // overlayHeight.
                if (Math.abs(velocityY) > 200) {
                    if (overlayY > 0) {
                        if (VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - overlayY <= (overlayHeight / 4)) {
                            disableTicker();

                            return true;
                        }
                    } else if (overlayY < 0) {
                        if (0 - overlayY >= ((overlayHeight * 3) / 4)) {
                            disableTicker();

                            return true;
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else {
            showHintOnce();
        }
        // False is returned when no rule matched, when the hint path ran, or when an exception was
        // swallowed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * While "isshown" is true, positions the overlay absolutely from the onDown start plus the raw
     * finger movement, ignoring the incremental distance arguments. For example, a start of (630,
     * 225) and a finger that moved by (-200, +300) gives (430, 525) before clamping. Either way it
     * returns false.
     */
    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {

        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "isshown", Boolean.FALSE)) {
            try {

                // The raw deltas are cast to int separately and then added to the integer start
                // values, so sub-pixel movement is truncated at each step.
                overlayX = touchStartX + (int) (currentEvent.getRawX() - rawStartX);
                overlayY = touchStartY + (int) (currentEvent.getRawY() - rawStartY);

                // Restrict vertical movement (outside the viewable area)
                if (overlayY <= overlayHeight / 2) {
                    overlayY = overlayHeight / 2;
                }
                // At the bottom, once the overlay's lower edge reaches the screen height it is set
                // to height minus one and a half overlay heights. On a 1920 px screen with a 450
                // px overlay, any Y of 1470 or more becomes 1920 - 675 = 1245.
                if (overlayY + overlayHeight >= VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels) {
                    overlayY = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - (overlayHeight * 3) / 2;
                }

                // Restrict horizontal movement (outside the viewable area)
                if (overlayX <= overlayWidth / 2) {
                    // At the left, any X at or below half the overlay width is set to a quarter of
                    // it. With a 450 px overlay, X ≤ 225 becomes 112.
                    overlayX = overlayWidth / 4;
                }
                if (overlayX + overlayWidth >= VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) {
                    // At the right, the overlay is held flush with the right edge. With a 1080 px
                    // screen and a 450 px overlay, any X of 630 or more becomes 630.
                    overlayX = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - overlayWidth;
                }


                // Set visible position of the overlay
                container.setTranslationX(overlayX);
                // Translation is set directly rather than animated, so the overlay follows the
                // finger on every scroll callback.
                container.setTranslationY(overlayY);
            } catch (Exception e) {

            }
        } else {
            showHintOnce();
        }
        return false;
    }

    private void snapTo(float translationX, float translationY, float initialX, float initialY) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * While "isshown" is true, opens the current page's face landing URL if it is non-blank, and
     * otherwise the box's landing URL if that is non-blank. It returns false in every case, and
     * any exception during the lookup is swallowed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "isshown", Boolean.FALSE)) {
            try {
                // The face comes from the adapter attached to the pager, so it always matches the
                // data the visible page was built from.
                if (container != null && container.findViewById(R.id.view_pager) != null) {
                    int currentIndex = ((ViewPager) container.findViewById(R.id.view_pager)).getCurrentItem();
                    // The bounds check stops an index outside the face list, for example after the
                    // list shrank, from reaching get().
                    if (currentIndex >= 0 && currentIndex < ((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData.getFaces().size()) {


                        TickerFace tickerFace = (((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData.getFaces().get(currentIndex));

                        // Blank or whitespace-only face URLs fall through to the box URL, and
                        // nothing happens when that one is blank too.
                        if (tickerFace != null && tickerFace.getLandingUrl() != null && tickerFace.getLandingUrl().trim().length() > 0) {
                            HomepageHelper.openUrl(activity, tickerFace.getLandingUrl(), "");

                        } else {

                            if (((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData.getBox() != null && ((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData.getBox().getLandingUrl() != null && ((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData.getBox().getLandingUrl().trim().length() > 0) {
                                HomepageHelper.openUrl(activity, ((CricketPagerAdapter) ((ViewPager) container.findViewById(R.id.view_pager)).getAdapter()).tickerData.getBox().getLandingUrl(), "");
                            }

                        }
                    }
                }
            } catch (Exception e1) {
            }

        } else {
            showHintOnce();
        }
        return false;
    }

    /**
     * A TimerTask that runs on the Timer's background thread and only forwards its AutoScrollTask
     * to the UI thread. Both setters must be called before the first tick, otherwise each tick
     * does nothing.
     */
    private class ScrollTimerTask extends TimerTask {
        private Activity activity;
        private AutoScrollTask task;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setTask(AutoScrollTask task) {
            this.task = task;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            activity = null;
            task = null;
        }

        @Override
        public void run() {
            // runOnUiThread runs the task at once if already on the UI thread and posts it
            // otherwise, so the pager is only ever changed from the UI thread.
            if (activity != null && task != null) {
                activity.runOnUiThread(task);
            }
        }
    }

    /**
     * Advances the pager by one page per tick using the outer pageIndex. With 3 faces the ticks
     * set pages 0, 1 and 2, then jump back to 0 without animation. The next tick sets page 0
     * again, so the first page stays visible for two periods. A count of 0 resets to page 0 on
     * every tick.
     */
    private class AutoScrollTask implements Runnable {
        private ViewPager pager;
        private int pageCount;

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPager(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public void run() {
            try {
                // With exactly 2 faces the wrap back to page 0 is animated. The sequence is 0, 1,
                // animated return to 0, 0 again, then 1.
                if (pageCount == 2) {
                    if (pageIndex < pageCount) {
                        pager.setCurrentItem(pageIndex, true);
                        pageIndex++;
                    } else {
                        pageIndex = 0;
                        pager.setCurrentItem(0, true);
                    }
                } else {
                    // For any count other than 2, each in-range tick animates to pageIndex and
                    // then increments it. The very first tick targets page 0, which is already
                    // current, so the first visible move happens on the second tick.
                    if (pageIndex < pageCount) {
                        if (pageIndex == pageCount) {
                            pager.setCurrentItem(pageIndex, true);
                        } else {
                            pager.setCurrentItem(pageIndex, true);
                        }
                        pageIndex++;
                    } else {
                        pageIndex = 0;
                        // Passing false jumps straight to the first page, so wrapping from the
                        // last page does not sweep back through every page in between.
                        pager.setCurrentItem(0, false);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds one page view per TickerFace. The face's layout string picks the design: vertical,
     * donutchart, horizontal, web or barchart; a blank or null layout gets the same design as
     * vertical; any other value gets a plain text page. Returning the view itself as the page key
     * is what isViewFromObject relies on.
     */
    class CricketPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        /**
         * Starts as an empty TickerData but is replaced by the constructor argument, which can be
         * null; getCount handles that case.
         */
        public TickerData tickerData = new TickerData();

        public CricketPagerAdapter(Activity activity, TickerData tickerData) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.tickerData = tickerData;
        }

        @Override
        public int getCount() {
            // A null data object, a null face list or an empty face list all give 0 pages.
            if (tickerData != null && tickerData.getFaces() != null && tickerData.getFaces().size() > 0) {
                return tickerData.getFaces().size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // These views are declared once before the labelled block so that every layout branch
            // can assign the ones it uses.
            View view = null;
            ImageView ivIcon = null;
            TextView tvTitle = null;
            TextView tvSubTitle = null;
            LinearLayout llItems = null;

            // Any failure that is not handled locally falls through to the plain text page below
            layout:
            {
                // Any exception not caught by an inner try lands in the empty catch at the end of
                // this block. Control then falls through to the plain text page, and any view
                // inflated so far is discarded without being added.
                try {
                    // A null or blank layout skips the named layouts and goes to the else branch,
                    // which builds the same design as vertical.
                    if (tickerData.getFaces().get(position).getLayout() != null && tickerData.getFaces().get(position).getLayout().trim().length() != 0) {
                        if ("vertical".equalsIgnoreCase(tickerData.getFaces().get(position).getLayout())) {

                            // Passing the container as parent but not attaching means the view
                            // gets the container's layout params. The view is added explicitly
                            // just before it is returned.
                            view = inflater.inflate(R.layout.cricket_ticker_item, container, false);

                            ivIcon = view.findViewById(R.id.iv_icon);
                            tvTitle = view.findViewById(R.id.tv_title);
                            tvSubTitle = view.findViewById(R.id.tv_subtitle);
                            llItems = view.findViewById(R.id.ll_items);
                            FlowLayout fltags = view.findViewById(R.id.fl_tags);

                            // Rows are built only when the face has at least one. Otherwise the
                            // row list stays as inflated and only the header, background and over
                            // chips are filled.
                            if (tickerData.getFaces().get(position).getRows() != null && tickerData.getFaces().get(position).getRows().size() > 0) {
                                try {
                                    llItems.removeAllViews();
                                    int spsize = tickerData.getFaces().get(position).getRows().size();

                                    // Each row gets its own content view. If anything in one row
                                    // throws, the loop stops: earlier rows stay added and later
                                    // rows are skipped.
                                    for (int i = 0; i < spsize; i++) {
                                        try {
                                            // With a null parent here the root's XML layout params
                                            // are dropped, unlike the blank-layout branch, which
                                            // passes the row list as parent.
                                            View viewDetail = inflater.inflate(R.layout.cricket_ticker_content, null, false);
                                            CricketTickerItem itemDetail = tickerData.getFaces().get(position).getRows().get(i);
                                            LinearLayout llLayout = viewDetail.findViewById(R.id.ll_content);
                                            final ImageView ivLeft = viewDetail.findViewById(R.id.iv_name_1);
                                            TextView tvText = viewDetail.findViewById(R.id.tv_content_text);
                                            TextView tvSub = viewDetail.findViewById(R.id.tv_content_sub_text);

                                            View viewUp = viewDetail.findViewById(R.id.v_layer_up);
                                            View viewDown = viewDetail.findViewById(R.id.v_layer_down);
                                            View v = viewDetail.findViewById(R.id.v);

                                            // Spacer height depends on the number of rows and on the over chips
                                            try {
                                                // Spacer height chosen per row count. 3 rows with
                                                // over data get 4 dp; 2 rows get 7 dp with over data
                                                // and 11 dp without; every other case gets 3 dp. At
                                                // density 2.75, 11 dp is (int) 30.25 = 30 px.
                                                if (spsize == 3 && tickerData.getFaces().get(position).getPrevOver() != null && tickerData.getFaces().get(position).getPrevOver().trim().length() > 0) {
                                                    if (itemDetail.getText() != null && itemDetail.getText().trim().length() > 0) {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                        layoutParams.height = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                        v.setLayoutParams(layoutParams);

                                                    } else {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                        layoutParams.height = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                        v.setLayoutParams(layoutParams);
                                                    }
                                                } else if (spsize == 2) {
                                                    if (tickerData.getFaces().get(position).getPrevOver() != null && tickerData.getFaces().get(position).getPrevOver().trim().length() > 0) {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                        layoutParams.height = (int) (7 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                        v.setLayoutParams(layoutParams);
                                                    } else {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                        layoutParams.height = (int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                        v.setLayoutParams(layoutParams);
                                                    }
                                                } else {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                    layoutParams.height = (int) (3 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                    v.setLayoutParams(layoutParams);
                                                }
                                            } catch (Exception e) {

                                            }

                                            // The row icon loads asynchronously and is made
                                            // visible only when the bitmap arrives. Both listener
                                            // methods return false, so Glide still does its normal
                                            // handling, including setting the bitmap into the
                                            // view.
                                            if (itemDetail.getImageUrl() != null && itemDetail.getImageUrl().trim().length() > 0) {
                                                Glide.with(VectorApp.getInstance())
                                                        .load(itemDetail.getImageUrl())
                                                        .asBitmap()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .listener(new RequestListener<String, Bitmap>() {
                                                            @Override
                                                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                                return false;
                                                            }

                                                            @Override
                                                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                                try {
                                                                    ivLeft.setVisibility(View.VISIBLE);
                                                                } catch (Exception e) {
                                                                }
                                                                return false;
                                                            }
                                                        })
                                                        .into(ivLeft);
                                            } else {
                                                try {
                                                    // With no image URL the icon is removed from layout,
                                                    // so the row text starts at the left edge.
                                                    ivLeft.setVisibility(View.GONE);
                                                } catch (Exception e) {
                                                }
                                            }

                                            // Row text is parsed as HTML; a null text shows as an
                                            // empty string.
                                            tvText.setText(itemDetail.getText() != null ? Html.fromHtml(itemDetail.getText()) : "");

                                            // The face's fontSize is parsed as a float and used in
                                            // scaled pixels, with 11 as the default when blank. A
                                            // value that cannot be parsed throws, and the size the
                                            // layout defined stays in place.
                                            try {
                                                if (tickerData.getFaces().get(position).getFontSize() != null && tickerData.getFaces().get(position).getFontSize().trim().length() > 0) {
                                                    tvText.setTextSize(Float.parseFloat(tickerData.getFaces().get(position).getFontSize()));
                                                } else {
                                                    tvText.setTextSize(11);
                                                }
                                            } catch (Exception e) {

                                            }


                                            // Text colour priority is the row colour, then the
                                            // face textColor, then white when the box has a
                                            // background image. Otherwise the layout colour stays.
                                            // A colour string Color.parseColor rejects throws, and
                                            // no lower-priority colour is tried after it.
                                            try {
                                                if (itemDetail.getColor() != null && itemDetail.getColor().trim().length() > 0) {
                                                    tvText.setTextColor(Color.parseColor(itemDetail.getColor()));
                                                } else {
                                                    if (tickerData.getFaces() != null && tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                                        tvText.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                                    } else {
                                                        if (tickerData.getBox() != null && tickerData.getBox().getBgImage() != null && tickerData.getBox().getBgImage().trim().length() > 0) {
                                                            tvText.setTextColor(Color.parseColor("#ffffff"));
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                            // A fontWeight of "bold", in any case, picks the
                                            // semibold asset font; any other value picks the
                                            // regular one. A typeface is created from assets for
                                            // every row.
                                            try {
                                                if (itemDetail.getFontWeight() != null && "bold".equalsIgnoreCase(itemDetail.getFontWeight())) {
                                                    tvText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Semibold.ttf"));
                                                } else {
                                                    tvText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf"));
                                                }
                                            } catch (Exception e) {

                                            }

                                            subText:
                                            {
                                                // Blank sub text hides the sub text view and both
                                                // trend indicators, then jumps out of the labelled
                                                // block, so no sub text colouring runs.
                                                if (itemDetail.getSubText() == null || itemDetail.getSubText().trim().length() <= 0) {
                                                    tvSub.setVisibility(View.GONE);
                                                    viewUp.setVisibility(View.GONE);
                                                    viewDown.setVisibility(View.GONE);
                                                    break subText;
                                                }
                                                tvSub.setText(Html.fromHtml(itemDetail.getSubText()));
                                                // The sub text colour follows its own priority:
                                                // subTextChange, then the face textColor, then white
                                                // when the box has a background image.
                                                if (itemDetail.getSubTextChange() != null && itemDetail.getSubTextChange().trim().length() > 0) {
                                                    try {
                                                        tvSub.setTextColor(Color.parseColor(itemDetail.getSubTextChange()));
                                                    } catch (Exception e) {
                                                    }
                                                } else if (tickerData.getFaces() != null && tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                                    try {
                                                        tvSub.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                                    } catch (Exception e) {
                                                    }
                                                } else if (tickerData.getBox() != null && tickerData.getBox().getBgImage() != null && tickerData.getBox().getBgImage().trim().length() > 0) {
                                                    try {
                                                        tvSub.setTextColor(Color.parseColor("#ffffff"));
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                // subTextColor names which indicator to show, "up"
                                                // or "down" in any case. Both indicators are hidden
                                                // first, so at most one is visible, and any other
                                                // value leaves both hidden.
                                                if (itemDetail.getSubTextColor() != null && itemDetail.getSubTextColor().trim().length() > 0) {
                                                    viewUp.setVisibility(View.GONE);
                                                    viewDown.setVisibility(View.GONE);
                                                    if ("up".equalsIgnoreCase(itemDetail.getSubTextColor())) {
                                                        viewUp.setVisibility(View.VISIBLE);
                                                        try {
                                                            if (itemDetail.getSubTextChange() != null && itemDetail.getSubTextChange().trim().length() > 0) {
                                                                // The indicator's current background drawable is
                                                                // cast to GradientDrawable and filled with the
                                                                // subTextChange colour. If the cast or the colour
                                                                // parse fails, the indicator keeps its layout
                                                                // colour.
                                                                GradientDrawable drawable = (GradientDrawable) viewUp.getBackground().getCurrent();
                                                                drawable.setColor(Color.parseColor(itemDetail.getSubTextChange()));
                                                                viewUp.setBackground(drawable);
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    } else if ("down".equalsIgnoreCase(itemDetail.getSubTextColor())) {
                                                        viewDown.setVisibility(View.VISIBLE);
                                                        try {
                                                            if (itemDetail.getSubTextChange() != null && itemDetail.getSubTextChange().trim().length() > 0) {
                                                                GradientDrawable drawable = (GradientDrawable) viewDown.getBackground().getCurrent();

                                                                drawable.setColor(Color.parseColor(itemDetail.getSubTextChange()));
                                                                viewDown.setBackground(drawable);
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    } else {
                                                        viewUp.setVisibility(View.GONE);
                                                        viewDown.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    viewUp.setVisibility(View.GONE);
                                                    viewDown.setVisibility(View.GONE);
                                                }

                                                // Reached only for non-blank sub text, after its
                                                // colour and indicator have been decided.
                                                tvSub.setVisibility(View.VISIBLE);
                                            }

                                            llItems.addView(viewDetail);

                                        } catch (Exception e) {
                                            break;
                                        }
                                    }

                                } catch (Exception e) {
                                }
                            }
                            // The face background image loads into the header icon view. The
                            // listener returns false in both cases, so Glide behaves as it would
                            // without it.
                            try {
                                if (tickerData.getFaces() != null && tickerData.getFaces().get(position) != null && tickerData.getFaces().get(position).getBgImage() != null && tickerData.getFaces().get(position).getBgImage().trim().length() > 0) {
                                    Glide.with(VectorApp.getInstance())
                                            .load(tickerData.getFaces().get(position).getBgImage())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .listener(new RequestListener<String, Bitmap>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(ivIcon);
                                }

                            } catch (Exception e) {
                            }
                            // A failure while setting the heading abandons this design altogether.
                            // The labelled break sends control to the plain text page.
                            try {

                                if (tickerData.getFaces().get(position).getHeading() != null && tickerData.getFaces().get(position).getHeading().trim().length() > 0) {
                                    tvTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getHeading()));
                                    if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                        try {
                                            tvTitle.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                        } catch (Exception e) {
                                        }
                                    }
                                    tvTitle.setVisibility(View.VISIBLE);
                                } else {

                                    tvTitle.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                break layout;
                            }

                            // Over chips come from two parallel comma-separated lists, prevOver
                            // and overColor. For example, three items with three colours give
                            // three chips, each tinted with its matching colour.
                            tags:
                            {
                                try {

                                    // The face sub text goes to the subtitle and uses the face
                                    // textColor when one is set; blank sub text hides the
                                    // subtitle.
                                    if (tickerData.getFaces().get(position).getSubText() != null && tickerData.getFaces().get(position).getSubText().trim().length() > 0) {
                                        tvSubTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getSubText()));
                                        if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                            try {
                                                tvSubTitle.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                            } catch (Exception e) {
                                            }
                                        }
                                        tvSubTitle.setVisibility(View.VISIBLE);
                                    } else {

                                        tvSubTitle.setVisibility(View.GONE);
                                    }

                                    // Without prevOver the chip row is hidden and the
                                    // chip-building step is skipped.
                                    if (tickerData.getFaces().get(position).getPrevOver() == null || tickerData.getFaces().get(position).getPrevOver().trim().length() <= 0) {
                                        fltags.setVisibility(View.GONE);
                                        break tags;
                                    }
                                } catch (Exception e) {
                                    break tags;
                                }

                                try {
                                    String[] items = tickerData.getFaces().get(position).getPrevOver().split(",");
                                    String[] colors = tickerData.getFaces().get(position).getOverColor().split(",");

                                    // The counts must match exactly. Three items with two colours
                                    // hide the whole chip row rather than tinting only some chips,
                                    // and a null overColor throws and is hidden by the catch
                                    // below.
                                    if (items == null || colors == null || items.length != colors.length) {
                                        fltags.setVisibility(View.GONE);
                                        break tags;
                                    }
                                    // Old chips are cleared so that a rebuilt page does not repeat
                                    // chips from an earlier build.
                                    fltags.removeAllViews();
                                    for (int i = 0; i < items.length; i++) {
                                        View overChip = inflater.inflate(R.layout.cricket_ticker_over_chip, null, false);

                                        TextView textView = overChip.findViewById(R.id.tv_topic_value);
                                        textView.setText(items[i]);
                                        try {
                                            GradientDrawable background = (GradientDrawable) textView.getBackground().mutate();//this makes sure that we don't change the parent drawable
                                            // A colour that does not parse leaves that one chip in
                                            // its default colour, while the other chips are still
                                            // tinted.
                                            background.setColor(Color.parseColor(colors[i]));
                                        } catch (Exception e) {

                                        }
                                        fltags.addView(overChip);
                                    }
                                    fltags.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    try {
                                        fltags.setVisibility(View.GONE);
                                    } catch (Exception e1) {
                                    }
                                }
                            }

                            // A failure while adding the view falls back to the plain text page.
                            try {
                                container.addView(view);
                                return view;
                            } catch (Exception e) {
                                break layout;
                            }

                        } else if ("donutchart".equalsIgnoreCase(tickerData.getFaces().get(position).getLayout())) {
                            // The donut chart treats the face text as the total, and each row's
                            // value becomes a percentage of it on a 0 to 100 scale.
                            view = inflater.inflate(R.layout.cricket_ticker_donut_chart, container, false);

                            ivIcon = view.findViewById(R.id.iv_icon);
                            final FitChart fitChart = (FitChart) view.findViewById(R.id.fitChart);
                            TextView txtChart = view.findViewById(com.peldelia.R.id.text);
                            TextView tvTitle2 = view.findViewById(R.id.tv_title_2);
                            LinearLayout llChartItems = view.findViewById(R.id.ll_chart_items);
                            fitChart.setMinValue(0f);
                            fitChart.setMaxValue(100f);
                            llChartItems.removeAllViews();
                            Collection<ArcParams> values = new ArrayList<>();
                            // A null row list throws here, and the outer catch sends control to
                            // the plain text page.
                            for (int i = 0; i < tickerData.getFaces().get(position).getRows().size(); i++) {
                                try {
                                    // For example, a total of "200" and a row value of "50" give
                                    // (50 / 200) × 100 = 25. A row whose value or colour does not
                                    // parse is left out of the chart, but its legend is still
                                    // built below.
                                    float umValue = Float.valueOf(tickerData.getFaces().get(position).getText());
                                    float value = (Float.valueOf(tickerData.getFaces().get(position).getRows().get(i).getValue()) / umValue) * 100f;
                                    values.add(new ArcParams(value, Color.parseColor(tickerData.getFaces().get(position).getRows().get(i).getColor())));
                                } catch (Exception e) {
                                }
                                try {
                                    View viewItem = inflater.inflate(R.layout.cricket_ticker_donut_legends, null);
                                    // Each legend line is inflated on its own. If one fails, only
                                    // that legend is missing and the loop goes on to the next row.
                                    JdCustomTextView tvText = viewItem.findViewById(R.id.tv_legends_text);

                                    TextView tvLegend = viewItem.findViewById(R.id.tv_legends);

                                    // Unlike the other branches, the legend check does not trim,
                                    // so whitespace-only legend text is still shown.
                                    if (tickerData.getFaces().get(position).getRows().get(i).getLegend() != null && tickerData.getFaces().get(position).getRows().get(i).getLegend().length() > 0) {
                                        tvText.setText(Html.fromHtml(tickerData.getFaces().get(position).getRows().get(i).getLegend()));
                                        if (tickerData.getFaces().get(position).getRows().get(i).getColor() != null && tickerData.getFaces().get(position).getRows().get(i).getColor().length() > 0) {
                                            tvText.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getRows().get(i).getColor()));
                                            try {
                                                GradientDrawable background = (GradientDrawable) tvLegend.getBackground().mutate();//ensures that we are changing only this drawable
                                                background.setColor(Color.parseColor(tickerData.getFaces().get(position).getRows().get(i).getColor()));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    try {
                                        llChartItems.addView(viewItem);
                                    } catch (Exception e) {
                                    }

                                } catch (Exception e) {
                                }
                            }


                            // If the chart rejects the values, this design is abandoned and the
                            // plain text page is used instead.
                            try {
                                fitChart.setValues(values);
                            } catch (Exception e) {
                                break layout;
                            }

                            try {
                                // String.valueOf turns a null text or label into the word "null"
                                // before HTML parsing.
                                txtChart.setText(Html.fromHtml(String.valueOf(tickerData.getFaces().get(position).getText())));
                                tvTitle2.setText(Html.fromHtml(String.valueOf(tickerData.getFaces().get(position).getLabel())));
                            } catch (Exception e) {
                            }

                            try {
                                if (tickerData.getFaces() != null && tickerData.getFaces().get(position) != null && tickerData.getFaces().get(position).getBgImage() != null && tickerData.getFaces().get(position).getBgImage().trim().length() > 0) {
                                    Glide.with(VectorApp.getInstance())
                                            .load(tickerData.getFaces().get(position).getBgImage())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .listener(new RequestListener<String, Bitmap>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(ivIcon);
                                }

                            } catch (Exception e) {
                            }

                            try {
                                container.addView(view);
                                return view;
                            } catch (Exception e) {
                                break layout;
                            }

                        } else if ("horizontal".equalsIgnoreCase(tickerData.getFaces().get(position).getLayout())) {
                            // The horizontal design shows the heading, the images of the first two
                            // rows side by side, a title joined from those two rows' text, the
                            // face sub text and the background image.
                            view = inflater.inflate(R.layout.cricket_ticker_item_horizontal, container, false);

                            ivIcon = view.findViewById(R.id.iv_icon);
                            TextView tvVersus = view.findViewById(R.id.tv_title_1);
                            tvTitle = view.findViewById(R.id.tv_match_title);
                            tvSubTitle = view.findViewById(R.id.tv_sub_title);

                            final ImageView ivName1 = view.findViewById(R.id.iv_name_1);
                            final ImageView ivName2 = view.findViewById(R.id.iv_name_2);

                            horizontal:
                            {
                                // Breaking out of the horizontal block skips the remaining fields,
                                // but the view is still added and returned, unlike a break out of
                                // the whole layout block.
                                try {
                                    if (tickerData.getFaces().get(position).getHeading() != null && tickerData.getFaces().get(position).getHeading().trim().length() > 0) {
                                        tvVersus.setText(Html.fromHtml(tickerData.getFaces().get(position).getHeading()));
                                        if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                            try {
                                                tvVersus.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                            } catch (Exception e) {
                                            }
                                        }
                                        tvVersus.setVisibility(View.VISIBLE);
                                    } else {

                                        tvVersus.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    break horizontal;
                                }
                                try {
                                    if (tickerData.getFaces().get(position).getRows() != null && tickerData.getFaces().get(position).getRows().size() > 0) {
                                        // These loads go through Glide's default drawable path
                                        // rather than asBitmap, so the image views receive
                                        // GlideDrawable results.
                                        if (tickerData.getFaces().get(position).getRows().get(0).getImageUrl() != null && tickerData.getFaces().get(position).getRows().get(0).getImageUrl().trim().length() > 0) {
                                            Glide.with(VectorApp.getInstance())
                                                    .load(tickerData.getFaces().get(position).getRows().get(0).getImageUrl())
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .listener(new RequestListener<String, GlideDrawable>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    })
                                                    .into(ivName1);
                                        }
                                    }
                                    // The second image needs at least two rows; with one row only
                                    // the left image is loaded.
                                    if (tickerData.getFaces().get(position).getRows() != null && tickerData.getFaces().get(position).getRows().size() > 1) {
                                        if (tickerData.getFaces().get(position).getRows().get(1).getImageUrl() != null && tickerData.getFaces().get(position).getRows().get(1).getImageUrl().trim().length() > 0) {

                                            Glide.with(VectorApp.getInstance())
                                                    .load(tickerData.getFaces().get(position).getRows().get(1).getImageUrl())
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .listener(new RequestListener<String, GlideDrawable>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    })
                                                    .into(ivName2);
                                        }
                                    }
                                } catch (Exception e) {
                                    break horizontal;
                                }

                                try {
                                    if (tickerData.getFaces().get(position).getRows() != null && tickerData.getFaces().get(position).getRows().size() > 1) {
                                        // Needs at least two rows. Texts "A" and "B" give "A - B"
                                        // parsed as HTML, and with fewer rows the title keeps its
                                        // layout text.
                                        tvTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getRows().get(0).getText() + " - " + tickerData.getFaces().get(position).getRows().get(1).getText()));
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (tickerData.getFaces().get(position).getSubText() != null && tickerData.getFaces().get(position).getSubText().trim().length() > 0) {

                                        tvSubTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getSubText()));
                                        if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                            try {
                                                tvSubTitle.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                            } catch (Exception e) {
                                            }
                                        }
                                        tvSubTitle.setVisibility(View.VISIBLE);
                                    } else {

                                        tvSubTitle.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (tickerData.getFaces() != null && tickerData.getFaces().get(position) != null && tickerData.getFaces().get(position).getBgImage() != null && tickerData.getFaces().get(position).getBgImage().trim().length() > 0) {
                                        Glide.with(VectorApp.getInstance())
                                                .load(tickerData.getFaces().get(position).getBgImage())
                                                .asBitmap()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .listener(new RequestListener<String, Bitmap>() {
                                                    @Override
                                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                })
                                                .into(ivIcon);
                                    }

                                } catch (Exception e) {
                                }
                            }

                            try {
                                container.addView(view);
                                return view;
                            } catch (Exception e) {
                                break layout;
                            }

                        } else if ("web".equalsIgnoreCase(tickerData.getFaces().get(position).getLayout())) {
                            // The web view is configured and loaded only while the device is
                            // connected. Offline, the page is still added, with an empty web view.
                            view = inflater.inflate(R.layout.cricket_ticker_web, container, false);
                            final WebView wvWebPage = view.findViewById(R.id.wv_web_page);
                            boolean isNetworkConnected = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
                            if (isNetworkConnected) {
                                // A failure while applying settings jumps out of this block,
                                // skipping the JavaScript interface, the client and the load. The
                                // empty web view is still added.
                                webSetup:
                                {
                                    try {
                                        wvWebPage.getSettings().setJavaScriptEnabled(true);
                                        wvWebPage.getSettings().setLoadWithOverviewMode(true);
                                        wvWebPage.getSettings().setUseWideViewPort(true);
                                        // File access and file-URL cross-access are switched off,
                                        // while JavaScript and DOM storage are switched on.
                                        wvWebPage.getSettings().setAllowFileAccess(false);
                                        wvWebPage.getSettings().setAllowFileAccessFromFileURLs(false);
                                        wvWebPage.getSettings().setAllowUniversalAccessFromFileURLs(false);
                                        wvWebPage.getSettings().setBuiltInZoomControls(true);
                                        // The comparison is strictly greater than Lollipop, so
                                        // compatibility mixed-content mode is applied from API 22
                                        // upward.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                            wvWebPage.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                                        }
                                        wvWebPage.getSettings().setDisplayZoomControls(false);
                                        wvWebPage.getSettings().setDomStorageEnabled(true);

                                        wvWebPage.setInitialScale(1);


                                        wvWebPage.getSettings().setGeolocationEnabled(true);
                                        wvWebPage.setWebChromeClient(new WebChromeClient());
                                        wvWebPage.getSettings().setGeolocationEnabled(true);

                                        // Render priority is set only below API 18.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            wvWebPage.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                                        }
                                        // Hardware layers are used from KitKat on, and software
                                        // layers below it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            wvWebPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                        } else {
                                            wvWebPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                            // From API 17 on, page media may start playing without
                                            // a user gesture.
                                            wvWebPage.getSettings().setMediaPlaybackRequiresUserGesture(false);
                                        }
                                    } catch (Exception e) {
                                        break webSetup;
                                    }


                                    try {
                                        // Exposes a WebAppInterface to page scripts under the name
                                        // given. A failure only drops the interface, and setup
                                        // continues.
                                        wvWebPage.addJavascriptInterface(new WebAppInterface(activity, activity, "", "", "", "", 2), "JdLiteInterface");
                                    } catch (Exception e) {
                                    }

                                    try {
                                        wvWebPage.setWebViewClient(new WebViewClient() {

                                            @Override
                                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                            }

                                            // Errors from the request-based callback are forwarded
                                            // to the older overload, whose body is empty, so load
                                            // errors are not reported anywhere.
                                            @Override
                                            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                                                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                                            }

                                            @Override
                                            public void onLoadResource(WebView view, String url) {
                                                super.onLoadResource(view, url);
                                            }

                                            @Override
                                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                super.onPageStarted(view, url, favicon);
                                            }

                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                super.onPageFinished(view, url);
                                                // The web view is made visible only once a page
                                                // finishes, so a layout that starts it hidden stays
                                                // hidden until content is ready.
                                                if (wvWebPage != null) {
                                                    wvWebPage.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            // The request-based callback defers to the string
                                            // version, so both API paths share one routing rule.
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                                return shouldOverrideUrlLoading(view, request.getUrl().toString());
                                            }

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // only the face's own site stays in the view with the app's interface; other sites open outside the app
                                                String host = Uri.parse(url).getHost();
                                                // An http or https link whose host is missing, or
                                                // differs from the face URL's host ignoring case, is
                                                // opened outside the app with ACTION_VIEW and
                                                // blocked here by returning true. Other schemes and
                                                // same-host links go to the default client, which
                                                // returns false and lets the web view load them.
                                                if ((url.startsWith("http:") || url.startsWith("https:")) && (host == null || !host.equalsIgnoreCase(Uri.parse(tickerData.getFaces().get(position).getGrUrl()).getHost()))) {
                                                    try {
                                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                    } catch (Exception e) {
                                                    }
                                                    return true;
                                                }
                                                return super.shouldOverrideUrlLoading(view, url);
                                            }


                                        });
                                    } catch (Exception e) {
                                        break webSetup;
                                    }

                                    try {
                                        // The face's URL is loaded only after the settings and
                                        // client are in place, so the very first navigation
                                        // already follows the routing rule above.
                                        wvWebPage.loadUrl(tickerData.getFaces().get(position).getGrUrl());
                                    } catch (Exception e) {
                                    }
                                }

                            }

                            try {
                                container.addView(view);
                                return view;
                            } catch (Exception e) {
                                break layout;
                            }

                        } else if ("barchart".equalsIgnoreCase(tickerData.getFaces().get(position).getLayout())) {
                            // The bar chart splits one bar between the first two rows. Their
                            // values become layout weights, so "60" and "40" make the two parts
                            // 60:40 wide, and each side is labelled with its value plus a percent
                            // sign.
                            view = inflater.inflate(R.layout.cricket_ticker_horizontal_bar_chart, container, false);

                            ivIcon = view.findViewById(R.id.iv_icon);
                            tvTitle = view.findViewById(R.id.tv_title_1);
                            final View vLeft = view.findViewById(R.id.v_left);
                            final View vRight = view.findViewById(R.id.v_right);
                            final TextView tvLeft = view.findViewById(R.id.tv_left);
                            final TextView tvRight = view.findViewById(R.id.tv_right);

                            barChart:
                            {
                                // A heading failure skips the rest of the bar chart block, but the
                                // view is still added.
                                try {
                                    if (tickerData.getFaces().get(position).getHeading() != null && tickerData.getFaces().get(position).getHeading().trim().length() > 0) {
                                        tvTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getHeading()));
                                        if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                            try {
                                                tvTitle.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                            } catch (Exception e) {
                                            }
                                        }
                                        tvTitle.setVisibility(View.VISIBLE);
                                    } else {

                                        tvTitle.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    break barChart;
                                }

                                try {
                                    if (tickerData.getFaces() != null && tickerData.getFaces().get(position) != null && tickerData.getFaces().get(position).getBgImage() != null && tickerData.getFaces().get(position).getBgImage().trim().length() > 0) {
                                        Glide.with(VectorApp.getInstance())
                                                .load(tickerData.getFaces().get(position).getBgImage())
                                                .asBitmap()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .listener(new RequestListener<String, Bitmap>() {
                                                    @Override
                                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                })
                                                .into(ivIcon);
                                    }

                                } catch (Exception e) {
                                }
                                try {
                                    try {
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vLeft.getLayoutParams();
                                        // A value that does not parse, or a missing row, leaves
                                        // this side with its layout weight and colour. The other
                                        // side is handled in its own try and is unaffected.
                                        layoutParams.weight = Float.parseFloat(tickerData.getFaces().get(position).getRows().get(0).getValue());
                                        vLeft.setLayoutParams(layoutParams);
                                        if (tickerData.getFaces().get(position).getRows().get(0).getColor() != null && tickerData.getFaces().get(position).getRows().get(0).getColor().trim().length() > 0) {
                                            GradientDrawable background = (GradientDrawable) vLeft.getBackground().mutate();
                                            background.setColor(Color.parseColor(tickerData.getFaces().get(position).getRows().get(0).getColor()));
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vRight.getLayoutParams();
                                        layoutParams.weight = Float.parseFloat(tickerData.getFaces().get(position).getRows().get(1).getValue());
                                        vRight.setLayoutParams(layoutParams);
                                        if (tickerData.getFaces().get(position).getRows().get(1).getColor() != null && tickerData.getFaces().get(position).getRows().get(1).getColor().trim().length() > 0) {
                                            GradientDrawable background = (GradientDrawable) vRight.getBackground().mutate();
                                            background.setColor(Color.parseColor(tickerData.getFaces().get(position).getRows().get(1).getColor()));
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        // The label is the raw value string with "%" appended, so
                                        // "60" shows as "60%". No rounding or parsing is applied.
                                        tvLeft.setText(Html.fromHtml(tickerData.getFaces().get(position).getRows().get(0).getValue() + "%"));
                                        if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                            tvLeft.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        tvRight.setText(Html.fromHtml(tickerData.getFaces().get(position).getRows().get(1).getValue() + "%"));
                                        if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                            tvRight.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                        }
                                    } catch (Exception e) {
                                    }
                                } catch (Exception e) {
                                }
                            }

                            try {
                                container.addView(view);
                                return view;
                            } catch (Exception e) {
                                break layout;
                            }


                        } else {


                            // A layout string that is not one of the named designs gets the plain
                            // text page, without any face field bound to it.
                            view = inflater.inflate(R.layout.cricket_ticker_text, container, false);
                            TextView tvText = view.findViewById(R.id.tv_ticker_text);
                            container.addView(view);
                            return view;
                        }
                    } else {
                        // A blank or null layout builds the same design as vertical. The only
                        // difference is that each row here is inflated with the row list as
                        // parent, so the row root's XML layout params are kept.
                        view = inflater.inflate(R.layout.cricket_ticker_item, container, false);

                        ivIcon = view.findViewById(R.id.iv_icon);
                        tvTitle = view.findViewById(R.id.tv_title);
                        tvSubTitle = view.findViewById(R.id.tv_subtitle);
                        llItems = view.findViewById(R.id.ll_items);
                        FlowLayout fltags = view.findViewById(R.id.fl_tags);

                        if (tickerData.getFaces().get(position).getRows() != null && tickerData.getFaces().get(position).getRows().size() > 0) {
                            try {
                                llItems.removeAllViews();
                                int spsize = tickerData.getFaces().get(position).getRows().size();

                                // As in the vertical design, a row that throws stops the loop;
                                // rows already added stay.
                                for (int i = 0; i < spsize; i++) {
                                    try {
                                        View viewDetail = inflater.inflate(R.layout.cricket_ticker_content, llItems, false);
                                        CricketTickerItem itemDetail = tickerData.getFaces().get(position).getRows().get(i);
                                        LinearLayout llLayout = viewDetail.findViewById(R.id.ll_content);
                                        final ImageView ivLeft = viewDetail.findViewById(R.id.iv_name_1);
                                        TextView tvText = viewDetail.findViewById(R.id.tv_content_text);
                                        TextView tvSub = viewDetail.findViewById(R.id.tv_content_sub_text);

                                        View viewUp = viewDetail.findViewById(R.id.v_layer_up);
                                        View viewDown = viewDetail.findViewById(R.id.v_layer_down);
                                        View v = viewDetail.findViewById(R.id.v);

                                        // Spacer height depends on the number of rows and on the over chips
                                        try {
                                            // Spacer heights follow the same rule as in the
                                            // vertical design: 4 dp for 3 rows with over data, 7
                                            // or 11 dp for 2 rows, and 3 dp otherwise.
                                            if (spsize == 3 && tickerData.getFaces().get(position).getPrevOver() != null && tickerData.getFaces().get(position).getPrevOver().trim().length() > 0) {
                                                if (itemDetail.getText() != null && itemDetail.getText().trim().length() > 0) {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                    layoutParams.height = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                    v.setLayoutParams(layoutParams);

                                                } else {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                    layoutParams.height = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                    v.setLayoutParams(layoutParams);
                                                }
                                            } else if (spsize == 2) {
                                                if (tickerData.getFaces().get(position).getPrevOver() != null && tickerData.getFaces().get(position).getPrevOver().trim().length() > 0) {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                    layoutParams.height = (int) (7 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                    v.setLayoutParams(layoutParams);
                                                } else {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                    layoutParams.height = (int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                    v.setLayoutParams(layoutParams);
                                                }
                                            } else {
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                                layoutParams.height = (int) (3 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                                v.setLayoutParams(layoutParams);
                                            }
                                        } catch (Exception e) {

                                        }

                                        // The row icon becomes visible only once its bitmap is
                                        // delivered, and it is hidden when the row has no image
                                        // URL.
                                        if (itemDetail.getImageUrl() != null && itemDetail.getImageUrl().trim().length() > 0) {
                                            Glide.with(VectorApp.getInstance())
                                                    .load(itemDetail.getImageUrl())
                                                    .asBitmap()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            try {
                                                                ivLeft.setVisibility(View.VISIBLE);
                                                            } catch (Exception e) {
                                                            }
                                                            return false;
                                                        }
                                                    })
                                                    .into(ivLeft);
                                        } else {
                                            try {
                                                ivLeft.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                            }
                                        }

                                        tvText.setText(itemDetail.getText() != null ? Html.fromHtml(itemDetail.getText()) : "");

                                        try {
                                            if (tickerData.getFaces().get(position).getFontSize() != null && tickerData.getFaces().get(position).getFontSize().trim().length() > 0) {
                                                tvText.setTextSize(Float.parseFloat(tickerData.getFaces().get(position).getFontSize()));
                                            } else {
                                                tvText.setTextSize(11);
                                            }
                                        } catch (Exception e) {

                                        }


                                        try {
                                            // Same colour order as the vertical design: row
                                            // colour, face textColor, then white over a box
                                            // background image.
                                            if (itemDetail.getColor() != null && itemDetail.getColor().trim().length() > 0) {
                                                tvText.setTextColor(Color.parseColor(itemDetail.getColor()));
                                            } else {
                                                if (tickerData.getFaces() != null && tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                                    tvText.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                                } else {
                                                    if (tickerData.getBox() != null && tickerData.getBox().getBgImage() != null && tickerData.getBox().getBgImage().trim().length() > 0) {
                                                        tvText.setTextColor(Color.parseColor("#ffffff"));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (itemDetail.getFontWeight() != null && "bold".equalsIgnoreCase(itemDetail.getFontWeight())) {
                                                tvText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Semibold.ttf"));
                                            } else {
                                                tvText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf"));
                                            }
                                        } catch (Exception e) {

                                        }

                                        subText:
                                        {
                                            // Blank sub text hides the sub text and both
                                            // indicators and leaves the labelled block early.
                                            if (itemDetail.getSubText() == null || itemDetail.getSubText().trim().length() <= 0) {
                                                tvSub.setVisibility(View.GONE);
                                                viewUp.setVisibility(View.GONE);
                                                viewDown.setVisibility(View.GONE);
                                                break subText;
                                            }
                                            tvSub.setText(Html.fromHtml(itemDetail.getSubText()));
                                            if (itemDetail.getSubTextChange() != null && itemDetail.getSubTextChange().trim().length() > 0) {
                                                try {
                                                    tvSub.setTextColor(Color.parseColor(itemDetail.getSubTextChange()));
                                                } catch (Exception e) {
                                                }
                                            } else if (tickerData.getFaces() != null && tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                                try {
                                                    tvSub.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                                } catch (Exception e) {
                                                }
                                            } else if (tickerData.getBox() != null && tickerData.getBox().getBgImage() != null && tickerData.getBox().getBgImage().trim().length() > 0) {
                                                try {
                                                    tvSub.setTextColor(Color.parseColor("#ffffff"));
                                                } catch (Exception e) {
                                                }
                                            }

                                            // "up" and "down" pick one trend indicator, which is
                                            // tinted with subTextChange; any other value leaves
                                            // both hidden.
                                            if (itemDetail.getSubTextColor() != null && itemDetail.getSubTextColor().trim().length() > 0) {
                                                viewUp.setVisibility(View.GONE);
                                                viewDown.setVisibility(View.GONE);
                                                if ("up".equalsIgnoreCase(itemDetail.getSubTextColor())) {
                                                    viewUp.setVisibility(View.VISIBLE);
                                                    try {
                                                        if (itemDetail.getSubTextChange() != null && itemDetail.getSubTextChange().trim().length() > 0) {
                                                            GradientDrawable drawable = (GradientDrawable) viewUp.getBackground().getCurrent();
                                                            drawable.setColor(Color.parseColor(itemDetail.getSubTextChange()));
                                                            viewUp.setBackground(drawable);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                } else if ("down".equalsIgnoreCase(itemDetail.getSubTextColor())) {
                                                    viewDown.setVisibility(View.VISIBLE);
                                                    try {
                                                        if (itemDetail.getSubTextChange() != null && itemDetail.getSubTextChange().trim().length() > 0) {
                                                            GradientDrawable drawable = (GradientDrawable) viewDown.getBackground().getCurrent();

                                                            drawable.setColor(Color.parseColor(itemDetail.getSubTextChange()));
                                                            viewDown.setBackground(drawable);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                } else {
                                                    viewUp.setVisibility(View.GONE);
                                                    viewDown.setVisibility(View.GONE);
                                                }
                                            } else {
                                                viewUp.setVisibility(View.GONE);
                                                viewDown.setVisibility(View.GONE);
                                            }

                                            tvSub.setVisibility(View.VISIBLE);
                                        }

                                        llItems.addView(viewDetail);

                                    } catch (Exception e) {
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                            }
                        }
                        try {
                            if (tickerData.getFaces() != null && tickerData.getFaces().get(position) != null && tickerData.getFaces().get(position).getBgImage() != null && tickerData.getFaces().get(position).getBgImage().trim().length() > 0) {
                                Glide.with(VectorApp.getInstance())
                                        .load(tickerData.getFaces().get(position).getBgImage())
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .listener(new RequestListener<String, Bitmap>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .into(ivIcon);
                            }

                        } catch (Exception e) {
                        }
                        try {

                            // A heading failure abandons this page in favour of the plain text
                            // page.
                            if (tickerData.getFaces().get(position).getHeading() != null && tickerData.getFaces().get(position).getHeading().trim().length() > 0) {
                                tvTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getHeading()));
                                if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                    try {
                                        tvTitle.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                    } catch (Exception e) {
                                    }
                                }
                                tvTitle.setVisibility(View.VISIBLE);
                            } else {

                                tvTitle.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            break layout;
                        }

                        tags:
                        {
                            try {

                                if (tickerData.getFaces().get(position).getSubText() != null && tickerData.getFaces().get(position).getSubText().trim().length() > 0) {
                                    tvSubTitle.setText(Html.fromHtml(tickerData.getFaces().get(position).getSubText()));
                                    if (tickerData.getFaces().get(position).getTextColor() != null && tickerData.getFaces().get(position).getTextColor().trim().length() > 0) {
                                        try {
                                            tvSubTitle.setTextColor(Color.parseColor(tickerData.getFaces().get(position).getTextColor()));
                                        } catch (Exception e) {
                                        }
                                    }
                                    tvSubTitle.setVisibility(View.VISIBLE);
                                } else {

                                    tvSubTitle.setVisibility(View.GONE);
                                }

                                if (tickerData.getFaces().get(position).getPrevOver() == null || tickerData.getFaces().get(position).getPrevOver().trim().length() <= 0) {
                                    fltags.setVisibility(View.GONE);
                                    break tags;
                                }
                            } catch (Exception e) {
                                break tags;
                            }

                            try {
                                // Chips are built only when prevOver and overColor split into the
                                // same number of items.
                                String[] items = tickerData.getFaces().get(position).getPrevOver().split(",");
                                String[] colors = tickerData.getFaces().get(position).getOverColor().split(",");

                                if (items == null || colors == null || items.length != colors.length) {
                                    fltags.setVisibility(View.GONE);
                                    break tags;
                                }
                                fltags.removeAllViews();
                                for (int i = 0; i < items.length; i++) {
                                    View overChip = inflater.inflate(R.layout.cricket_ticker_over_chip, null, false);

                                    TextView textView = overChip.findViewById(R.id.tv_topic_value);
                                    textView.setText(items[i]);
                                    try {
                                        GradientDrawable background = (GradientDrawable) textView.getBackground().mutate();//this makes sure that we don't change the parent drawable
                                        background.setColor(Color.parseColor(colors[i]));
                                    } catch (Exception e) {

                                    }
                                    fltags.addView(overChip);
                                }
                                fltags.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                try {
                                    fltags.setVisibility(View.GONE);
                                } catch (Exception e1) {
                                }
                            }
                        }

                        // The finished view is added and returned; if adding fails, the plain text
                        // page is used instead.
                        try {
                            container.addView(view);
                            return view;
                        } catch (Exception e) {
                            break layout;
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Fallback page, reached after any labelled break out of the layout block or any
            // exception the inner code did not catch. It is added and returned like any other
            // page.
            view = inflater.inflate(R.layout.cricket_ticker_text, container, false);
            TextView tvText = view.findViewById(R.id.tv_ticker_text);
            container.addView(view);
            return view;
        }


        /**
         * Removal goes through removeView, first for a CardView root and then through a cast to
         * RelativeLayout. Any exception from that cast is swallowed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                if (object instanceof CardView)
                    container.removeView((CardView) object);
                container.removeView((RelativeLayout) object);

            } catch (Exception e) {

            }

        }

        /**
         * Returning POSITION_NONE makes ViewPager destroy and rebuild every page whenever the
         * adapter reports a data change, so each face is bound again from tickerData.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
