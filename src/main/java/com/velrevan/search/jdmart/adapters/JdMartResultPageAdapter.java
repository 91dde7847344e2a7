/*
 * Binds a list of ResultPageData to product-listing or business-card holders, chosen once per
 * adapter by comparing the constructor's viewType with the static linearViewType rather than per
 * item. The constructor also attaches a scroll listener to the given RecyclerView. That listener
 * keeps an outer holder (carousel dots or a tab strip) in step with the first fully visible item.
 * It also records impressions for items that are at least 40% visible and sends them to
 * LeadsTracker on the first scroll callback and each time scrolling stops. The two impression maps
 * are shared by every callback and keyed by document id, so an item seen again replaces its
 * earlier entry instead of adding a second one.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.bestdeal.MultipleListingHolder;
import com.velrevan.search.jdmart.bestdeal.ProductListingViewHolder;
import com.velrevan.search.jdmart.bestdeal.BusinessCardHolder;
import com.velrevan.search.jdmart.bestdeal.RecyclerItemHolder;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class JdMartResultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<ResultPageData> items = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime; it decides the holder class for every row and is handed to
     * each holder before binding.
     */
    private int viewType = 0;
    /**
     * Static, so one value is shared by every instance; any adapter whose viewType equals it uses
     * the linear product layout and the carousel-dot logic.
     */
    public static int linearViewType;
    public String listType;
    private Fragment fragment;
    private OnPositionSelectedListener filter;
    private ResultPageView searchParams;
    private String trackingCategory = "";
    private String trackingLabel = "";
    private RecyclerView recyclerView;
    /**
     * Starts at -1 so the first real fully visible position always counts as a change and triggers
     * the dot or tab update.
     */
    private int lastVisiblePosition = -1;
    /**
     * Insertion-ordered; a repeated docId overwrites the value but keeps its first-seen slot, and
     * impressionJson uses the same keys.
     */
    private LinkedHashMap<String, ResultPageData> impressionItems = new LinkedHashMap<>();
    private LinkedHashMap<String, JSONObject> impressionJson = new LinkedHashMap<>();
    /**
     * The position passed in by the caller, not a row index; onBindViewHolder compares it with 0
     * or 1 to decide whether holders get showTooltipDelayed.
     */
    private int position = -1;
    private Boolean categoryFlag = false;
    /**
     * Ten density-independent pixels in screen pixels, truncated; for example density 2.75 gives
     * 27.5, stored as 27.
     */
    private int leftMarginPx;

    public JdMartResultPageAdapter(int viewType,
                                   Activity activity,
                                   ArrayList<ResultPageData> items,
                                   ResultPageView searchParams,
                                   OnPositionSelectedListener filter,
                                   String listType,
                                   String trackingCategory,
                                   String trackingLabel,
                                   RecyclerView recyclerView,
                                   RecyclerView.ViewHolder holder,
                                   Integer position,
                                   Boolean categoryFlag) {
        this.viewType = viewType;
        this.activity = activity;
        this.items = items;
        this.searchParams = searchParams;
        this.filter = filter;
        this.listType = listType;
        this.trackingCategory = trackingCategory;
        this.trackingLabel = trackingLabel;
        this.recyclerView = recyclerView;
        leftMarginPx = (int) (10 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.categoryFlag = categoryFlag;
        this.position = position;
        JdMartUtils.log("vertical recyclerview position=>" + position);

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts only when the first completely visible position has changed and exists; -1
                // means no item is fully on screen, for example mid-swipe between two wide cards.
                if ((((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != lastVisiblePosition) &&
                        (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != -1)) {
                    lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();


                    try{
                        // Carousel case: dot i lights when it equals the new position. Only up to
                        // 10 dots are built, so positions from 10 on light none.
                        if(viewType == linearViewType && holder instanceof RecyclerItemHolder){

                            for (int i = 0; i < ((RecyclerItemHolder) holder).container.getChildCount(); i++) {
                                LinearLayout linearLayout = (LinearLayout) ((RecyclerItemHolder) holder).container.getChildAt(i);
                                if (linearLayout != null) {
                                    ImageView dot = (ImageView) linearLayout.getChildAt(0);

                                    if (i == lastVisiblePosition) {
                                        HomepageUtils.setDrawableImage(VectorApp.getInstance(),dot, R.drawable.dot_shape_carousel_active);
                                    } else {
                                        notifyItemChanged(i);
                                        HomepageUtils.setDrawableImage(VectorApp.getInstance(),dot, R.drawable.dot_shape_carousel_inactive);
                                    }
                                }
                            }

                        }else{
                            // Tab case: the strip's selection and the holder's shown item follow
                            // the scrolled position; an out-of-range items.get is caught below.
                            if(holder instanceof BusinessCardHolder && ((BusinessCardHolder) holder).secondRecyclerView!=null && ((BusinessCardHolder) holder).secondRecyclerView.getAdapter()!=null && ((BusinessCardHolder) holder).secondRecyclerView.getAdapter() instanceof TabStripAdapter){
                                ((TabStripAdapter) ((BusinessCardHolder) holder).secondRecyclerView.getAdapter()).setSelectedPosition(lastVisiblePosition);
                                ((TabStripAdapter) ((BusinessCardHolder) holder).secondRecyclerView.getAdapter()).notifyDataSetChanged();
                                ((BusinessCardHolder) holder).bindCard(items.get(lastVisiblePosition),activity,searchParams);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Runs on every scroll callback, independent of the position-change check above.
                try {
                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // Adapter position i is read as items[i], matching the binding.
                        int index = i;
                        if (index >= 0) {
                            View viewAtPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(i);
                            // Only display types "4" and "0" count, and visibleWidthPercent
                            // returns exactly 40 for a view fully on screen, so such
                            // views always pass.
                            if (viewAtPosition != null && visibleWidthPercent(viewAtPosition) >= 40 && ("4".equals(items.get(index).getDisplayType()) || "0".equals(items.get(index).getDisplayType()))) {
                                items.get(index).setPosition(index);
                                impressionItems.put(items.get(index).getDocId(), items.get(index));
                                // A failure here throws into the outer
                                // catch, which abandons the rest of the loop and any send in this
                                // callback.
                                impressionJson.put(items.get(index).getDocId(), items.get(index).getRawJson());
                            }
                        }
                    }

                    // The RecyclerView's tag serves as a one-time flag: the first callback with
                    // tag null or 0 sends at once and sets 1, and later sends happen only when
                    // scrolling goes idle. A non-Integer tag makes the cast throw, which is
                    // swallowed.
                    if (recyclerView.getTag() == null || ((Integer) recyclerView.getTag()) == 0) {
                        recyclerView.setTag(1);

                        final LeadsTracker tracker = LeadsTracker.getInstance();
                        // The pincode always comes from the first item; an empty list throws here
                        // and nothing is sent.
                        tracker.setPincode(items.get(0).getPincode());
                        tracker.sendImpressions(impressionItems, searchParams.getSearchTerm(), searchParams.getSearchCategory(), trackingCategory, trackingLabel, "impression", DeepLinkRouter.PRSL_PAGE_TAG, impressionJson);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Each time scrolling stops, the whole accumulated map is sent, so entries
                // recorded on earlier scrolls are sent again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    try {

                        final LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setPincode(items.get(0).getPincode());
                        tracker.sendImpressions(impressionItems, searchParams.getSearchTerm(), searchParams.getSearchCategory(), trackingCategory, trackingLabel, "impression", DeepLinkRouter.PRSL_PAGE_TAG, impressionJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Dots are built once, from the list size at construction.
        if (holder instanceof RecyclerItemHolder) {
            buildIndicators(((RecyclerItemHolder) holder).container);
        }
    }

    /**
     * Clears the container, hides it for zero or one item, and otherwise adds one dot per item
     * capped at 10, the first active and the rest shifted by leftMarginPx; 15 items give 10 dots.
     * Any exception stops the loop and leaves the dots built so far.
     */
    private void buildIndicators(final LinearLayout indicatorContainer) {
        try {
            indicatorContainer.removeAllViews();

            if (items.size() > 1) {
                indicatorContainer.setVisibility(View.VISIBLE);

                int count = items.size();
                if (count > 10) count = 10;

                for (int i = 0; i < count; i++) {
                    View dotView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jd_medicine_home_carousel_indicator, null);
                    ImageView dot = dotView.findViewById(R.id.imgIndicator);

                    if (i == 0) {
                        HomepageUtils.setDrawableImage(VectorApp.getInstance(), dot, R.drawable.dot_shape_carousel_active);
                    } else {
                        HomepageUtils.setDrawableImage(VectorApp.getInstance(), dot, R.drawable.dot_shape_carousel_inactive);

                        // Set margin
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
                        lp.leftMargin = leftMarginPx;
                        dot.setLayoutParams(lp);
                    }

                    indicatorContainer.addView(dotView);
                }

            } else {
                indicatorContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so holders are never shared between positions and
     * onCreateViewHolder's viewType argument is the position, which it ignores.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // this is where we'll bind data to the ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JdMartUtils.log("Adapter position=>" +position);
        if (holder instanceof ProductListingViewHolder) {
            ResultPageData data = items.get(position);
            ((ProductListingViewHolder) holder).setPosition(viewType);
            ((ProductListingViewHolder) holder).setFragment(fragment);
            JdMartUtils.log("update position=>" + this.position);
            // With categoryFlag set, showTooltipDelayed runs when the adapter's position is 1,
            // otherwise when it is 0; because this is the adapter's position, not the row's, every
            // row of a matching adapter gets it.
            if (categoryFlag) {
                JdMartUtils.log("update position category=>" + this.position);
                if (this.position == 1) {
                    ((ProductListingViewHolder) holder).showTooltipDelayed(activity);
                }
            } else {
                if (this.position == 0) {
                    ((ProductListingViewHolder) holder).showTooltipDelayed(activity);
                }
            }
            ((ProductListingViewHolder) holder).setIsRecyclable(false);
            ((ProductListingViewHolder) holder).bind(data, activity, searchParams, filter, position, trackingCategory, trackingLabel);
        } else if (holder instanceof MultipleListingHolder) {
            ResultPageData data = items.get(position);
            ((MultipleListingHolder) holder).setViewMode(viewType);
            ((MultipleListingHolder) holder).setFragment(fragment);
            ((MultipleListingHolder) holder).bind(data, activity, searchParams, filter, position, trackingCategory, trackingLabel);
        }
    }
    final Rect visibleRect = new Rect();

    /**
     * Estimates the visible share of a view's width from its x and the display width only. A view
     * inside the screen returns 40; one cut by the left edge returns its visible share. Otherwise
     * it returns (screenWidth - x) * 100 / width, floored at 0: a 1080 screen, x 900 and width 400
     * give 180 * 100 / 400 = 45, and x 1200 gives 0.
     */
    public int visibleWidthPercent(View currentView) {
        if (currentView != null) {
            currentView.getLocalVisibleRect(visibleRect);
            int parentWidth = currentView.getWidth();
            int childX = (int) currentView.getX();
            int childEndX = childX + parentWidth;
            if (childEndX > VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) {
                if (parentWidth > 0) {
                    int visibleWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - childX;
                    int percentageVisible = (visibleWidth * 100) / parentWidth;
                    return percentageVisible > 0 ? percentageVisible : 0;
                } else {
                    return 0;
                }
            } else if (childX < 0) {
                return parentWidth > 0 && childEndX > 0 ? (childEndX * 100) / parentWidth : 0;
            } else {
                return 40;
            }
        }
        return 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        JdMartUtils.log("adapter called JdMartResultPageItemPagerAdapter" + this.viewType);
        // Chooses the holder by the adapter's own viewType, so all rows of one adapter share a
        // layout.
        if (this.viewType == linearViewType) {
            JdMartUtils.log("adapter called JdMartResultPageItemPagerAdapter1" + this.viewType);
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_resultpage_item, parent, false);
            return new ProductListingViewHolder(view, listType, "linear", true);
        } else {
            JdMartUtils.log("adapter called JdMartResultPageItemPagerAdapter2" + this.viewType);

            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_resultpage_business_card_item, parent, false);
            return new MultipleListingHolder(view, listType);
        }
    }

    /**
     * Holders receive whatever fragment is set when they are bound, so this must be called before
     * binding or they get null.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
