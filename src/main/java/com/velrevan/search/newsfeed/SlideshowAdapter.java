/*
 * Renders a row of progress bars, one per NewsItem2, that tracks which slide of a separate slide
 * list is showing, and advances that list on a timer. A scroll listener on the slide list finds
 * its first fully visible item and stores it as the current position, both in this adapter and in
 * the shared currentItem. It then loads that item's image into slideImage and its title into
 * summaryView, schedules the next advance and rebinds the bars. Bars before the current position
 * are full, the current one animates from 0 to 100, and later ones are empty. scheduleNextSlide
 * posts a Runnable on handler that scrolls the slide list forward or back to its start.
 * resumeSlideshow rebuilds the display from currentItem's stored position when no position is set.
 */
package com.velrevan.search.newsfeed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.news.NewsItem2;

import java.util.ArrayList;

public class SlideshowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by the bars and the slide list: the bar count, slide images, titles and the
     * last-slide check all index into this list.
     */
    private ArrayList<NewsItem2> items;
    /**
     * Holds the category and position that outlive this adapter; setCurrentPosition and
     * setSectionId write to it, and resumeSlideshow reads the position back.
     */
    private NewsItem2 currentItem;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The slide list that is watched and auto-scrolled, distinct from slideshowList, which shows
     * the bars.
     */
    private RecyclerView recyclerView;
    private int spacing;
    private ImageView slideImage;

    private RecyclerView slideshowList;
    private String layoutStyle;
    private ImageView currentImage;
    private TextView currentTitle;
    /**
     * -1 means no slide has been taken up yet; the wrap-around in scheduleNextSlide sets it back
     * to -1, and resumeSlideshow restores only in that state.
     */
    private int currentPosition = -1;
    /**
     * Replaced in the constructor by currentItem's category; the scroll listener and
     * resumeSlideshow compare it with currentItem's category on each call, so they react only
     * while the two still match.
     */
    private String sectionId = "";
    /**
     * The single running bar animation; startProgress cancels it before creating another, so at
     * most one bar animates.
     */
    private ObjectAnimator progressAnimator;
    private String displayType = "";

    private TextView summaryView;

    public SlideshowAdapter(Activity activity, ArrayList<NewsItem2> items, NewsItem2 currentItem, RecyclerView recyclerView, ImageView slideImage, RecyclerView slideshowList, String layoutStyle, String sectionId, String displayType, TextView summaryView) {
        this.items = items;
        this.currentItem = currentItem;
        this.activity = activity;
        inflater = (LayoutInflater) VectorApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.recyclerView = recyclerView;
        // 6 dp in pixels, truncated, and passed to CircleTransform; at density 3.0 it is 18.
        spacing = (int) (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        this.slideImage = slideImage;

        this.slideshowList = slideshowList;
        this.layoutStyle = layoutStyle;
        this.sectionId = currentItem.getCategory();
        this.displayType = displayType;
        this.summaryView = summaryView;

        // Registered once per adapter in the constructor; this listener on the slide list drives
        // the slideshow.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes the slide list uses a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (SlideshowAdapter.this.recyclerView.getLayoutManager());
                // Returns -1 while no slide is fully on screen, such as mid-swipe, and the next
                // check skips those frames.
                int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                    // Acts only when a different slide has become fully visible, so repeated
                    // onScrolled calls for the same slide do not restart the timer; for example,
                    // current 2 with first fully visible 3 cancels the old timer and moves on.
                    if (getCurrentPosition() != firstVisiblePosition && getSectionId().trim().equalsIgnoreCase(currentItem.getCategory().trim())) {
                        cancelPendingSlide();
                        if (!String.valueOf(getCurrentPosition()).equalsIgnoreCase("" + firstVisiblePosition) && getSectionId().trim().equalsIgnoreCase(currentItem.getCategory().trim())) {
                            try {
                                // Chooses which image and title views count as current for each
                                // layout style; findViewByPosition gives null when that row is not
                                // laid out, which leaves the previous references in place.
                                if ("normal".equalsIgnoreCase(layoutStyle)) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) slideshowList.getLayoutManager();
                                    View itemView = layoutManager.findViewByPosition(firstVisiblePosition);
                                    if (itemView != null) {
                                        currentImage = itemView.findViewById(R.id.itemimage);
                                        currentTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                                    }
                                } else if ("slideshowabovetext".equalsIgnoreCase(layoutStyle)) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) slideshowList.getLayoutManager();
                                    View itemView = layoutManager.findViewByPosition(firstVisiblePosition);
                                    if (itemView != null) {
                                        currentImage = itemView.findViewById(R.id.itemimage);
                                        currentTitle = summaryView;
                                    }
                                } else if ("slideshowwithtext".equalsIgnoreCase(layoutStyle)) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) slideshowList.getLayoutManager();
                                    View itemView = layoutManager.findViewByPosition(firstVisiblePosition);
                                    if (itemView != null) {
                                        currentImage = slideImage;
                                        currentTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                                    }
                                }
                            } catch (Exception e) {

                            }


                            // The timer is scheduled before the position is stored, which still
                            // works because the posted Runnable reads currentPosition only when it
                            // runs ten seconds later.
                            startAutoScroll(10 * 1000);
                            // Stores the position both here and in currentItem so that
                            // resumeSlideshow can restore it later.
                            setCurrentPosition(firstVisiblePosition);

                            // Passes this adapter's section id to currentItem.reset; the adapter's
                            // own field does not change.
                            setSectionId(SlideshowAdapter.this.sectionId);

                            try {
                                if (slideImage != null) {
                                    currentImage = slideImage;

                                    // Loads the new slide's image without animation, rounded
                                    // through CircleTransform and sized to screen width by 216 dp;
                                    // on a 1080-pixel-wide screen at density 3.0 that is 1080 by
                                    // 648.
                                    DrawableRequestBuilder thumbnailRequest = Glide
                                            .with(VectorApp.getInstance())
                                            .load(items.get(firstVisiblePosition).getImageUrl());
                                    thumbnailRequest.dontAnimate();
                                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), spacing, 0));
                                    thumbnailRequest.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_mask).listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                            return false;
                                        }
                                    }).into(slideImage);
                                }

                                // The summary view becomes the current title and shows the new
                                // slide's title.
                                if (summaryView != null) {

                                    currentTitle = summaryView;
                                    summaryView.setText(items.get(firstVisiblePosition).getTitle());
                                }
                            } catch (Exception e) {
                            }
                            try {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                    }
                                });
                                // Stops the old bar animation, then rebinds every bar so the new
                                // current one starts animating while the others fill or empty, and
                                // scrolls the bar list so the current bar is in view.
                                if (progressAnimator != null)
                                    progressAnimator.cancel();
                                slideshowList.getAdapter().notifyDataSetChanged();
                                slideshowList.smoothScrollToPosition(currentPosition);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }


        });
    }


    /**
     * Only the most recent Runnable is kept; scheduleNextSlide overwrites the reference, so
     * cancelPendingSlide can remove only the latest one.
     */
    protected Runnable pendingRunnable;
    /**
     * A Handler built without a Looper argument uses the creating thread's Looper, so the adapter
     * must be created on a thread that has one, and the posted Runnables run on that thread.
     */
    protected final Handler handler = new Handler();

    /**
     * Sizes each bar so that all bars fit side by side across the screen; with more than six
     * items, or a null list, the layout's own size is kept.
     */
    public class SlideProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;


        public SlideProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.itemProgress);
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.progressContainer);
            if (items == null || items.size() > 6) {
                return;
            }
            LinearLayout.LayoutParams params;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            if (activity != null)
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


            // Width is (screen width - (margin + 5 dp times count - 1)) / count and height is 2
            // dp; with 1080 pixels, density 3.0, five items and the 40 dp margin, 1080 - (120 +
            // 74) = 886, and 886 / 5 gives 177 pixels wide by 6 high.
            params = new LinearLayout.LayoutParams((displaymetrics.widthPixels - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + ((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * items.size() - 1))) / items.size(), (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            // The headlines display type is checked first and wins over the layout style with a 70
            // dp margin; normal uses 40 dp, the two slideshow text styles use 72 dp, and any other
            // style keeps the 40 dp default.
            if (displayType != null && displayType.equalsIgnoreCase("headlines")) {
                params = new LinearLayout.LayoutParams((displaymetrics.widthPixels - ((int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + ((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * items.size() - 1))) / items.size(), (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            } else if ("normal".equalsIgnoreCase(layoutStyle)) {
                params = new LinearLayout.LayoutParams((displaymetrics.widthPixels - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + ((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * items.size() - 1))) / items.size(), (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            } else if ("slideshowwithtext".equalsIgnoreCase(layoutStyle)) {
                params = new LinearLayout.LayoutParams((displaymetrics.widthPixels - ((int) (72 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + ((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * items.size() - 1))) / items.size(), (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            } else if ("slideshowabovetext".equalsIgnoreCase(layoutStyle)) {
                params = new LinearLayout.LayoutParams((displaymetrics.widthPixels - ((int) (72 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + ((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * items.size() - 1))) / items.size(), (int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            }
            progressBar.setLayoutParams(params);

        }

    }

    /**
     * Cancels any running animation, then animates the bar's progress property from 0 to 100 over
     * 9000 ms with deceleration, so the bar fills one second before the 10000 ms advance fires.
     */
    private void startProgress(ProgressBar progressBar, int position, NewsItem2 item) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(9000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

    }

    /**
     * Removes only the Runnable still referenced by pendingRunnable; a Runnable that has already
     * run or has been replaced is not affected.
     */
    public void cancelPendingSlide() {
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }


    /**
     * Delegates to currentItem.reset and leaves this adapter's sectionId untouched.
     */
    public void setSectionId(String _sectionId) {

        this.currentItem.reset(_sectionId);
    }

    public void setCurrentPosition(int _currentPosition) {
        this.currentPosition = _currentPosition;
        this.currentItem.setPosition(_currentPosition);
    }


    /**
     * The Runnable does not reschedule itself: after it scrolls the slide list, onScrolled sees
     * the new slide and schedules the next advance, which keeps the chain going.
     */
    public void scheduleNextSlide() {
        pendingRunnable = new Runnable() {
            public void run() {
                int lastVisiblePosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
                // On the last slide, re-attaching this adapter to the bar list rebinds every bar;
                // with currentPosition at -1 all bars bind as empty, and the slide list scrolls
                // back to 0. For five items this happens when currentPosition is 4.
                if (currentPosition == items.size() - 1) {
                    slideshowList.setAdapter(null);
                    slideshowList.setAdapter(SlideshowAdapter.this);
                    currentPosition = -1;
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    // Advances only when the first fully visible slide is at or past the current
                    // one, so a mid-swipe -1 or a slide behind skips the advance; for example,
                    // visible 2 with current 2 scrolls to 3.
                    if (lastVisiblePosition >= currentPosition) {
                        recyclerView.smoothScrollToPosition(currentPosition + 1);
                    }
                }
            }
        };
        // The delay is fixed here at 10000 ms.
        handler.postDelayed(pendingRunnable, 10000);
    }

    /**
     * The delay actually applied is the 10000 ms set in scheduleNextSlide.
     */
    public void startAutoScroll(long delayMillis) {
        scheduleNextSlide();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The slideshowwithtext style uses type 1, the card layout; every other style uses type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (layoutStyle.equalsIgnoreCase("slideshowwithtext")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SlideProgressHolder) {
            NewsItem2 item = items.get(position);
            SlideProgressHolder slideHolder = (SlideProgressHolder) viewHolder;
            // With current position 2, bars 0 and 1 are set full, bar 2 animates and bars from 3
            // on are empty; with -1, every bar is empty.
            if (currentPosition == position) {

                try {
                    // Clears any view animation on the bar before its progress changes.
                    slideHolder.progressBar.setAnimation(null);
                    slideHolder.progressBar.clearAnimation();
                }catch (Exception e){}

                startProgress(slideHolder.progressBar, position, item);
            } else if (position > currentPosition) {
                try {
                    slideHolder.progressBar.setAnimation(null);
                    slideHolder.progressBar.clearAnimation();
                }catch (Exception e){}
                slideHolder.progressBar.setProgress(0);
            } else {
                try {
                    slideHolder.progressBar.setAnimation(null);
                    slideHolder.progressBar.clearAnimation();
                }catch (Exception e){}
                slideHolder.progressBar.setProgress(100);
            }
        }

    }

    /**
     * Both view types build a SlideProgressHolder and differ only in the inflated layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.slide_show_item_progress_cardview, parent, false);
            return new SlideProgressHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.slide_show_item_progress, parent, false);
            return new SlideProgressHolder(view);
        }
        return null;
    }

    public void resumeSlideshow() {
        // Any failure, such as a stored position outside items, ends the restore silently because
        // the whole body sits inside one try.
        try {
            if (!getSectionId().trim().equalsIgnoreCase(currentItem.getCategory().trim())) {
                cancelPendingSlide();
            }
            // Returns early when a current position is already set, so a restore happens only
            // after a wrap-around or before the first scroll; a category mismatch cancels the
            // pending advance before this check.
            if (getCurrentPosition() != -1) {
                return;
            }

            cancelPendingSlide();
            // Takes the position that an earlier setCurrentPosition saved in currentItem and
            // restarts the timer from it.
            int lastVisiblePosition = currentItem.getPosition();
            currentPosition = lastVisiblePosition;
            startAutoScroll(10 * 1000);
            setCurrentPosition(lastVisiblePosition);
            setSectionId(sectionId);

            try {
                if ("normal".equalsIgnoreCase(layoutStyle)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) slideshowList.getLayoutManager();
                    View itemView = layoutManager.findViewByPosition(lastVisiblePosition);
                    if (itemView != null) {
                        ImageView itemimage = (ImageView) itemView.findViewById(R.id.itemimage);

                        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                    }
                } else if ("slideshowabovetext".equalsIgnoreCase(layoutStyle)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) slideshowList.getLayoutManager();
                    View itemView = layoutManager.findViewByPosition(lastVisiblePosition);
                    if (itemView != null) {
                        ImageView itemimage = (ImageView) itemView.findViewById(R.id.itemimage);
                    }
                } else if ("slideshowwithtext".equalsIgnoreCase(layoutStyle)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) slideshowList.getLayoutManager();
                    View itemView = layoutManager.findViewByPosition(lastVisiblePosition);
                    if (itemView != null) {
                        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                    }
                }
            } catch (Exception e) {

            }

            // Reloads the slide image as the scroll path does, but sized to screen width by 300 dp
            // instead of 216 dp.
            if (slideImage != null) {
                DrawableRequestBuilder thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(items.get(lastVisiblePosition).getImageUrl());
                thumbnailRequest.dontAnimate();
                thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), spacing, 0));

                thumbnailRequest.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, (int) (300 * VectorApp.getInstance().getResources().getDisplayMetrics().density)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_mask).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        slideImage.getScaleX();
                        slideImage.getScaleY();
                        return false;
                    }


                }).into(slideImage);
            }

            if (summaryView != null) {

                summaryView.setText(items.get(lastVisiblePosition).getTitle());
            }


            // Stops the old bar animation, then rebinds every bar so the restored one animates
            // again.
            if (progressAnimator != null)
                progressAnimator.cancel();


            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


    public String getSectionId() {
        return sectionId;
    }

    /**
     * Returns -1 until a slide has been taken up, and again after a wrap-around.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }


}
