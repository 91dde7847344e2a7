/*
 * Feeds a horizontal RecyclerView of business listings and adds an extra header slot at adapter
 * position 0, so every data lookup uses position minus one. Data comes either from an ArrayList
 * (displayMode 0) or from a List set by the third constructor (displayMode 1). View types and
 * holders come from HomepageUtils, and bound holders report taps back through onItemClick. The
 * owner must call attachImpressionTracker after construction; it then collects visible listings
 * into impressionItems while scrolling and hands them to LeadsTracker.
 */
package com.velrevan.search.justdialcarousel;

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
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    private Activity activity;
    private ArrayList<BusinessListing> items = new ArrayList<>();
    private List<BusinessListing> listItems = new ArrayList<>();
    private String screenName;
    /**
     * Type reserved for the header slot; onCreateViewHolder compares against it, so a listing view
     * type of -1 would also be inflated as a placeholder.
     */
    private int headerViewType = -1;
    /**
     * 0 reads items and 1 reads listItems; only the third constructor sets 1.
     */
    private int displayMode = 0;
    private String sectionTitle;
    /**
     * Stays 0 unless the second constructor supplies it; onCreateViewHolder uses it to pick the
     * holder layout.
     */
    private byte layoutType;
    private String title;
    /**
     * Listings counted as seen, keyed by listing id so that a listing seen on several scrolls is
     * stored once, in first-seen order. Entries are removed only when updateData replaces the
     * listings, so each send carries every listing recorded since then.
     */
    private LinkedHashMap<String, BusinessListing> impressionItems = new LinkedHashMap<>();

    /**
     * Replaces items and titles and redraws everything; displayMode is untouched, so this changes
     * what is shown only while the adapter reads items.
     */
    public void updateData(ArrayList<BusinessListing> items, String screenName, String sectionTitle, String title) {
        this.items = items;
        this.screenName = screenName;
        this.sectionTitle = sectionTitle;
        this.title = title;
        impressionItems.clear();
        notifyDataSetChanged();
    }

    public CarouselAdapter(Activity activity, ArrayList<BusinessListing> items, String screenName, String sectionTitle, String title) {
        DebugLog.logPair("Jordan","Carousel call 1");
        this.activity = activity;
        this.items = items;
        this.screenName = screenName;
        this.sectionTitle = sectionTitle;
        this.title = title;
    }

    public CarouselAdapter(Activity activity, ArrayList<BusinessListing> items, String screenName, String sectionTitle, byte layoutType, String title) {
        DebugLog.logPair("Jordan","Carousel call 2");
        this.activity = activity;
        this.items = items;
        this.screenName = screenName;
        this.sectionTitle = sectionTitle;
        this.layoutType = layoutType;
        this.title = title;
    }

    public CarouselAdapter(Activity activity, List<BusinessListing> listModels, String screenName, String sectionTitle, String title) {

        DebugLog.logPair("Jordan","Carousel call 3");

        this.activity = activity;
        this.listItems = listModels;
        this.screenName = screenName;
        this.sectionTitle = sectionTitle;
        this.title = title;
        this.displayMode = 1;

    }

    @Override
    public void onItemClick(BusinessListing item, int position) {
        // Listings without a share URL are ignored, and any failure while opening the link is
        // swallowed so a tap cannot crash the carousel.
        if (item.getShareUrl() != null && item.getShareUrl().length() > 0) {
            try {
                HomepageUtils.openLink(activity, item.getShareUrl(), item, HomepageUtils.fallbackUrl);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0
        if (displayMode == 1) {
            return listItems.size() + 1;
        } else
            return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; for example, adapter position 3 maps to list index 2.
        if (position == 0) {
            return headerViewType;
        } else {
            if (displayMode == 1) {
                DebugLog.logPair("Jordan","Carousel view type if : "+ HomepageUtils.getCarouselViewType(listItems.get(position - 1)));
                return HomepageUtils.getCarouselViewType(listItems.get(position - 1));
            } else {
                DebugLog.logPair("Jordan","Carousel view type : "+ HomepageUtils.getCarouselViewType(items.get(position - 1)));
                return HomepageUtils.getCarouselViewType(items.get(position - 1));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header's PlaceholderHolder matches neither branch, so it is left unbound. The
        // position passed to bind is the list index, not the adapter position.
        if (holder instanceof CarouselItemHolder) {

            if (displayMode == 1) {
                ((CarouselItemHolder) holder).bind(listItems.get(position - 1), activity, position - 1, sectionTitle, screenName, this, title);
            } else {
                ((CarouselItemHolder) holder).bind(items.get(position - 1), activity, position - 1, sectionTitle, screenName, this, title);
            }
        } else if (holder instanceof CarouselTextViewHolder) {
            if (displayMode == 1) {
                ((CarouselTextViewHolder) holder).bind(listItems.get(position - 1), activity, position - 1, sectionTitle, screenName, this, title);
            } else {
                ((CarouselTextViewHolder) holder).bind(items.get(position - 1), activity, position - 1, sectionTitle, screenName, this, title);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is inflated through the application context rather than the activity.
        if (viewType == headerViewType) {
            View mainView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_header_carousel, parent, false);
            return new PlaceholderHolder(mainView);
        } else {

            // Layouts 2 and 3 are passed through; any other value, including the default 0, uses
            // layout 1, and a failure on that path is rethrown with its cause.
            if (layoutType == 2 || layoutType == 3) {
                return HomepageUtils.createCarouselHolder(viewType, parent, layoutType);
            } else {
                try {
                    return HomepageUtils.createCarouselHolder(viewType, parent, (byte) 1);
                } catch (Exception e) {
                    throw new IllegalStateException("Could not create holder for view type " + viewType, e);
                }
            }
        }
    }

    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View view) {
            super(view);
        }
    }


    /**
     * Reused by every getVisibleWidthPercent call rather than allocated per call.
     */
    final Rect visibleRect = new Rect();

    /**
     * Clipping past either screen edge is measured. A view whose on-screen x plus width exceeds
     * the display width returns the percentage still on screen; for example, x 900, width 400 and
     * screen 1080 give (1080-900)*100/400 = 45. A view cut off at the left edge returns its visible
     * share the same way. A view starting at or beyond an edge gives 0, a zero-width view gives 0,
     * and any view not crossing an edge returns 40, which passes the tracker's 40 percent check.
     */
    public int getVisibleWidthPercent(View view) {
        if (view != null) {
            view.getLocalVisibleRect(visibleRect);
            final int widthHalf = view.getWidth();
            int[] onScreen = new int[2];
            view.getLocationOnScreen(onScreen);
            int down = onScreen[0];
            if (down + widthHalf > VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) {
                if (widthHalf > 0) {
                    int value = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - down) * 100 / widthHalf;
                    return value > 0 ? value : 0;
                } else {
                    return 0;
                }
            } else if (down < 0) {
                return widthHalf > 0 ? Math.max(0, (down + widthHalf) * 100 / widthHalf) : 0;
            }
        } else {
            return 0;
        }
        return 40;
    }


    public void attachImpressionTracker(RecyclerView recyclerView) {
        try {
            // Tracking is attached only when the first listing's view type is category; an empty
            // list or a null type throws, is caught below, and leaves no listener.
            if (items.get(0).getViewType().equalsIgnoreCase("category")) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // Each time scrolling settles, the whole accumulated map is sent again,
                        // with section-wide values read from the first listing.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            try {
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setDataCity(items.get(0).getExtraD());
                                leadsTracker.sendContractsImpressions(impressionItems, items.get(0).getCategoryId(), screenName, items.get(0).getCity(), items.get(0).getExtraA(), "impression", items.get(0).getExtraE());
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        try {
                            // These hold the first and last visible adapter positions; a layout
                            // manager that is not linear throws here and the pass is skipped.
                            int childCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                            int totalCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                            for (int i = childCount; i <= totalCount; i++) {

                                // Adapter position 0 is the header, so only positions from 1
                                // upward map to listing i - 1.
                                if ((i - 1) >= 0) {

                                    View v = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(i);
                                    if (v != null) {
                                        if (getVisibleWidthPercent(v) >= 40) {
                                            // A listing counts when at least 40 percent of it is
                                            // visible, it is not the View More tile, and its
                                            // extraH is 4 or 0; its list index is then written to
                                            // extraG before it is stored.
                                            if (!"View More".equalsIgnoreCase(items.get(i - 1).getName())) {
                                                if ("4".equals(items.get(i - 1).getExtraH()) || "0".equals(items.get(i - 1).getExtraH())) {
                                                    items.get(i - 1).setExtraG("" + (i - 1));
                                                    impressionItems.put(items.get(i - 1).getListingId(), items.get(i - 1));
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            // Send impressions only once per view
                            if (recyclerView.getTag() == null || (int) recyclerView.getTag() == 0) {
                                recyclerView.setTag(1);
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setDataCity(items.get(0).getExtraD());
                                leadsTracker.sendContractsImpressions(impressionItems, items.get(0).getCategoryId(), screenName, items.get(0).getCity(), items.get(0).getExtraA(), "impression", items.get(0).getExtraE());
                            }
                        } catch (Exception e) {

                        }
                    }


                });
            }
        } catch (Exception o) {

        }
    }

}
