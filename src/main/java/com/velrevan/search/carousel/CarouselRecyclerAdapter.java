/*
 * Feeds a horizontal RecyclerView of BusinessListing cards plus an explore-more cell, and records
 * which listings have actually been seen on screen. Every position gets its own view type, so
 * onCreateViewHolder can choose the explore-more layout for position items.size() - 1 and a
 * carousel card holder for every other position. onBindViewHolder binds only CarouselItemHolder
 * instances. attachScrollTracking adds a scroll listener that collects sufficiently visible
 * listings into impressionItems and hands that map to LeadsTracker on the first scroll callback
 * and whenever scrolling stops.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselItemHolder;
import com.velrevan.search.justdialcarousel.ItemClickListener;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.LinkedHashMap;
import java.util.List;

public class CarouselRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    private Activity activity;
    private List<BusinessListing> items;
    private String title;
    /**
     * Keyed by listing id, so a repeat sighting overwrites its entry instead of duplicating it,
     * and insertion order is kept. This adapter never clears the map, so each log passes
     * everything collected so far.
     */
    private LinkedHashMap<String, BusinessListing> impressionItems = new LinkedHashMap<>();
    private String source;
    /**
     * Reused by getVisiblePercent on each call instead of allocating a new Rect every time.
     */
    final Rect visibleRect = new Rect();

    public CarouselRecyclerAdapter(Activity activity, List<BusinessListing> items, String title, String source, String requestTag, String requestUrl) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.source = source;

    }


    @Override
    public int getItemCount() {
        // With a non-blank title every item gets a position. With a blank title the last position
        // is dropped. For example, with 6 items and a title of "", positions 0 to 4 exist, and the
        // explore-more position 5 is never created.
        if (title.trim().length() > 0)
            return items.size();
        else {
            return items.size() - 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every position a unique view type, so RecyclerView never
        // reuses one position's holder for another. onCreateViewHolder also relies on viewType
        // being equal to the position.
        super.getItemViewType(position);
        return position;
    }


    /**
     * If the view's right edge (on-screen x plus width) passes the screen width, this returns the
     * percentage of the width that lies left of the screen edge, floored at 0; a view cut off at
     * the left edge returns its visible share the same way. Otherwise it returns 40, which meets
     * the caller's threshold. For example, width 300 at x 900 on a 1080px screen gives
     * (180*100)/300 = 60, while x 1100 gives a negative value and so 0. A null view or a zero
     * width gives 0.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);

            int w = v.getWidth();
            int[] onScreen = new int[2];
            v.getLocationOnScreen(onScreen);
            int left = onScreen[0];
            if ((left + w) > VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) {
                if (w > 0) {
                    int alignmentPercent = ((VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - left) * 100) / w;
                    if (alignmentPercent > 0)
                        return alignmentPercent;
                    else
                        return 0;
                } else {
                    return 0;
                }
            } else if (left < 0) {
                return w > 0 ? Math.max(0, (left + w) * 100 / w) : 0;
            } else {
                return 40;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CarouselItemHolder) {
            if (position < items.size()) {
                CarouselItemHolder carouselItemHolder = (CarouselItemHolder) holder;
                // The adapter's source is passed as the bannerUrl argument, which
                // CarouselCardViewHolder puts into its analytics label. requestTag and searchTag
                // are passed as empty strings.
                carouselItemHolder.bind(items.get(position), activity, position, "", source, this, "");

            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For example, with 6 items, viewType 5 gets explore_more. It is bound once here with the
        // title, because onBindViewHolder skips holders that are not CarouselItemHolder.
        if (viewType == items.size() - 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_more, parent, false);

            ExploreMoreViewHolder holder = new ExploreMoreViewHolder(view);

            holder.bind(activity, title);
            return holder;
        } else {
         RecyclerView.ViewHolder   holder=HomepageUtils.createCarouselHolder(28, parent, (byte) 1);
         return holder;
        }

    }


    @Override
    public void onItemClick(BusinessListing item, int pos) {


    }


    public void attachScrollTracking(RecyclerView theRecyclerView) {
        try {
            theRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // When scrolling settles, the current map is logged with the category, city
                    // and area of the first item. Any exception, such as one from an empty list,
                    // is swallowed.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setDataCity(items.get(0).getExtraD());
                            tracker.sendContractsImpressions(impressionItems, items.get(0).getCategoryId(), source, items.get(0).getCity(), items.get(0).getArea(), "impression", "trvlrsltpge");
                        } catch (Exception ex) {
                        }


                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // These casts require the RecyclerView to use a LinearLayoutManager.
                        // Otherwise the exception is swallowed and nothing is tracked.
                        int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        for (int index = firstVisible; index <= lastVisible; index++) {
                            // Adapter position index maps to items[index], as in
                            // onBindViewHolder. For example, visible positions 2 to 4 record
                            // items 2 to 4.
                            if (index >= 0) {
                                View v = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(index);
                                if (v != null) {
                                    if (getVisiblePercent(v) >= 40) {

                                        // Only listings of type "4" or "0" that are not named
                                        // "View More" are recorded. Each one is stamped with its
                                        // list index as a string.
                                        if (!"View More".equalsIgnoreCase(items.get(index).getName()) && ("4".equals(items.get(index).getImpressionStatus())||"0".equals(items.get(index).getImpressionStatus()))) {
                                            items.get(index).setImpressionPosition("" + index);
                                            impressionItems.put(items.get(index).getListingId(), items.get(index));
                                        }
                                    }

                                }
                            }
                        }
                        // The RecyclerView's tag acts as a one-time flag. The first onScrolled
                        // with a null or 0 tag sets it to 1 and logs immediately. RecyclerView
                        // also calls onScrolled after a layout changes the visible range, so the
                        // initially visible cards get logged without any user scroll.
                        if (recyclerView.getTag() == null || ((Integer) recyclerView.getTag()) == 0) {
                            recyclerView.setTag(1);
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setDataCity(items.get(0).getExtraD());
                            tracker.sendContractsImpressions(impressionItems, items.get(0).getCategoryId(), source, items.get(0).getCity(), items.get(0).getArea(), "impression", "trvlrsltpge");

                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }
    }



}
