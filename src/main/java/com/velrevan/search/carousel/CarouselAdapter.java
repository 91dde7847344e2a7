/*
 * Binds BusinessListing items into CarouselItemHolder views for the carousel holders. Once
 * trackImpressions is attached, it collects listings that are at least 40% visible into an ordered
 * impression map. That map is sent through LeadsTracker on the first onScrolled callback and again
 * whenever scrolling comes to rest. The list is the caller's own list rather than a copy, so the
 * tags the holders stamp onto listings are the ones logged.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselItemHolder;
import com.velrevan.search.justdialcarousel.ItemClickListener;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements ItemClickListener {
    private Activity activity;
    /**
     * The same list object the holder fills, so there is no copy to keep in sync.
     */
    private ArrayList<BusinessListing> items;
    /**
     * Either "destination" or a section title or label. It chooses the holder type and is sent as
     * the impression source.
     */
    private String sourceTag = "";

    /**
     * Keyed by listing id in first-seen order; seeing an id again replaces its value but keeps its
     * position. Nothing in this class clears it, so each send carries every listing recorded so
     * far.
     */
    private LinkedHashMap<String, BusinessListing> impressions = new LinkedHashMap<>();
    /**
     * A single Rect reused by visiblePercent for every measured view.
     */
    final Rect visibleRect = new Rect();

    /**
     * Only context, data and the first sourceTag are kept.
     */
    public CarouselAdapter(Activity context, ArrayList<BusinessListing> data, String sourceTag, String source_tag, String pageSource) {
        this.activity = context;
        this.items = data;
        this.sourceTag = sourceTag;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item is bound with the fixed tag "travel-carsl", and this adapter acts as the
        // click listener.
        if (holder instanceof CarouselItemHolder) {
            ((CarouselItemHolder) holder).bind(items.get(position), activity,position,"",sourceTag,this, "travel-carsl");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The check is a case-sensitive substring match. "popular destinations" takes the first
        // branch; "Destinations" takes the second.
        if (sourceTag.contains("destination")) {
            return HomepageUtils.createCarouselHolder(26, parent, (byte) 0x01);
        } else {
            return HomepageUtils.createCarouselHolder(27, parent, (byte) 0x01);
        }

    }
    @Override
    public void onItemClick(BusinessListing item, int position) {

    }

    // Percentage of a view cut off at a screen edge that is still visible; views not cut off count as 40
    public int visiblePercent(View v) {

        if (v != null) {
            v.getLocalVisibleRect(visibleRect);
            // Holds the view's width despite its name.
            final int elemHeight = v.getWidth();
            final int[] screenLoc = new int[2];
            v.getLocationOnScreen(screenLoc);
            int viewLoc = screenLoc[0];

            // The on-screen position is compared with the full display width.
            if (viewLoc + elemHeight > VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) {
                if (elemHeight > 0) {
                    // Example: display width 1080, x 900, width 300. Then 900 + 300 > 1080 and
                    // (1080 - 900) * 100 / 300 = 60.
                    int result = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - viewLoc) * 100 / elemHeight;

                    // A view starting past the edge gives a negative result, which is clamped to
                    // 0.
                    return result > 0 ? result : 0;
                } else {
                    return 0;
                }
            } else if (viewLoc < 0) {
                // A view cut off at the left edge scores its visible share, clamped to 0.
                return elemHeight > 0 ? Math.max(0, (viewLoc + elemHeight) * 100 / elemHeight) : 0;
            } else {
                // A view that isn't cut off scores exactly the 40 threshold used in onScrolled, so
                // it counts as visible.
                return 40;
            }

        } else {
            return 0;
        }

    }

    public void trackImpressions(RecyclerView rv) {

        try {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Track impressions when scroll stops (idle state)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            LeadsTracker lt = LeadsTracker.getInstance();
                            lt.setPincode(items.get(0).getExtraD());

                            lt.sendContractsImpressions(impressions, items.get(0).getCategoryId(), sourceTag, items.get(0).getCity(), items.get(0).getExtraA(), "impression", "restrsltpge");

                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                        while (first <= last) {
                            // Adapter position p is matched to items[p], the item bound to it.
                            int index = first;
                            if (index >= 0) {

                                View v = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);

                                if (v != null && (visiblePercent(v) >= 40)) {
                                    // Entries named "View More", in any letter case, are never
                                    // recorded.
                                    if(!"View More".equalsIgnoreCase(items.get(index).getName()))
                                    if ("4".equals(items.get(index).getExtraH()) || "0".equals(items.get(index).getExtraH())) {
                                        // extraG receives the list index as text, such as "2",
                                        // before the listing enters the map.
                                        items.get(index).setExtraG(index + "");
                                        impressions.put(items.get(index).getListingId(), items.get(index));
                                    }
                                }

                            }
                            first++;
                        }

                        // The RecyclerView's tag serves as a one-shot flag. The first onScrolled
                        // call sends the map once and sets the tag to 1, so this branch does not
                        // repeat while the tag stays 1.
                        if (recyclerView.getTag() == null || (int) recyclerView.getTag() == 0) {
                            recyclerView.setTag(1);

                            LeadsTracker lt = LeadsTracker.getInstance();
                            lt.setPincode(items.get(0).getExtraD());

                            lt.sendContractsImpressions(impressions, items.get(0).getCategoryId(), sourceTag, items.get(0).getCity(), items.get(0).getExtraA(), "impression", "trvlrsltpge");
                        }

                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }

    }
}
