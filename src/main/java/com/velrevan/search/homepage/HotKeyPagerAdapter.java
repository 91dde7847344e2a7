/*
 * Lays out homepage hotkeys as ViewPager pages, each a four-column RecyclerView grid backed by
 * HomePageHotKeyAdapter, and reports which hotkeys were seen to LeadsTracker. The constructor
 * rewrites the first page to end in a "Show More" tile, sets the pager height from a row count and
 * hides the dot indicator. instantiateItem builds a page, reads the user city, running area,
 * search id and pincode from preferences, and attaches a scroll listener that gathers eligible
 * visible items into shownItems and sends them as impressions. updateLocation pushes a new city
 * and area into the grid adapter and forces the page to be rebuilt.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotKeyPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<List<HotkeyItem>> pages;
    private String city, area;
    /**
     * Filled from the stored pincode JSON in instantiateItem and handed to the tracker before
     * every impression send.
     */
    String pincode = "";
    private HomePageHotKeyAdapter gridAdapter;
    /**
     * Keyed by item index within the page, so an item seen on several scrolls is stored once and
     * keeps its first insertion position; entries are never removed, so every send repeats all
     * items gathered so far.
     */
    private LinkedHashMap<Integer, HotkeyItem> shownItems = new LinkedHashMap<>();
    /**
     * Set on the first scroll callback, so the immediate send happens once per adapter; later
     * sends come only from scroll-idle events.
     */
    boolean impressionSent = false;
    int pageHeight = 0;
    /**
     * Holds the layout manager last created in instantiateItem; the scroll listener reads visible
     * positions from it.
     */
    GridLayoutManager gridLayoutManager;

    public HotKeyPagerAdapter(Activity activity, ViewPager viewPager, LinearLayout dotsHolder, List<List<HotkeyItem>> pages, String city, String area) {
        this.activity = activity;
        this.pages = pages;
        this.city = city;
        this.area = area;

        float dpFactor = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        // the last hotkey of the first page is replaced by a "Show More" tile
        List<HotkeyItem> temp = pages.get(0);
        temp.remove(temp.size() - 1);
        HotkeyItem martItem = new HotkeyItem();
        // A negative id marks the added tile; its image is a resource URI built from the package
        // name.
        martItem.setId(-333l);
        martItem.setName("Show More");
        martItem.setImage(Uri.parse("android.resource://" + this.activity.getPackageName() + "/" + R.drawable.home_show_more).toString());
        temp.add(martItem);
        pages.set(0, temp);

        // rows shown = hotkey count / 4 columns; small screens use their own count
        int totalRows = (int) Math.ceil((double) pages.get(0).size() / 4.0);
        try {
            int hotkeyCount;
            try {
                hotkeyCount = VectorApp.getInstance().getPageSize();
            } catch (Exception e) {
                hotkeyCount = 12;
            }
            // Screens reported between 0 and 5.5 inches diagonal switch to the other count, with a
            // default of 8. With the defaults, 12 gives 3 rows and 8 gives 2 rows.
            if (VectorApp.getInstance().getScreenDiagonal(activity) > 0.0 && VectorApp.getInstance().getScreenDiagonal(activity) <= 5.5) {
                try {
                    hotkeyCount = VectorApp.getInstance().getMaxRetryCount();
                } catch (Exception e) {
                    hotkeyCount = 8;
                }
            }
            totalRows = hotkeyCount / 4;
        } catch (Exception e) {
        }

        // Each row gets 90 dp converted to pixels: 3 rows at density 2.0 give 540 px. The same
        // height is applied to the pager here and to each page's RecyclerView later.
        pageHeight = (int) ((totalRows * 90) * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        RelativeLayout.LayoutParams transparentPlaceHolderLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        transparentPlaceHolderLayoutParams.height = pageHeight;
        viewPager.setLayoutParams(transparentPlaceHolderLayoutParams);

        // All callbacks are empty, so page changes trigger nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        clearAndHide(dotsHolder);
    }


    private void clearAndHide(LinearLayout dotsHolder) {
        try {
            dotsHolder.removeAllViews();
            dotsHolder.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * notifyDataSetChanged, together with getItemPosition returning POSITION_NONE, makes the pager
     * destroy and rebuild its page; the most recently created grid adapter is also given the new
     * location and refreshed.
     */
    public void updateLocation(String city, String area) {
        this.city = city;
        this.area = area;
        this.notifyDataSetChanged();
        try {
            if(gridAdapter != null){
                gridAdapter.updateLocation(this.city, this.area);
                gridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the page object back to LinearLayout, so the inflated page root must be one.
        container.removeView((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.view_pager_child, container, false);

        RecyclerView recyclerView = layout.findViewById(R.id.rv_hotkeys);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = pageHeight;
        recyclerView.setLayoutParams(layoutParams);

        // A newly created GridLayoutManager is also stored in the field that the scroll listener
        // reads.
        if (recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(gridLayoutManager = new GridLayoutManager(activity, 4));
        if (recyclerView.getAdapter() == null) {
            // The gridAdapter field ends up pointing to the adapter of the most recently created
            // page.
            gridAdapter = new HomePageHotKeyAdapter(activity, (GridLayoutManager) recyclerView.getLayoutManager(), pages.get(position), recyclerView, city, area);
            gridAdapter.setLaunchMode(0);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(gridAdapter);
        } else {
            try {
                if(recyclerView.getAdapter() != null){
                    ((HomePageHotKeyAdapter) recyclerView.getAdapter()).updateLocation(this.city, this.area);
                    ((HomePageHotKeyAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

            JdMartUtils.log("hot key position=>"+new Gson().toJson(pages.get(position)));

            String userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
            String runningArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
            String searchId = PrefUtil.getString2(VectorApp.getInstance(), "footer_data_search_id");
            AppLogger2.logMessage("footer data searchID=>" + searchId);
            // The pincode preference holds JSON, and pincode is read from its "pincode" key with
            // an empty-string default; when the preference is blank, the field keeps its previous
            // value.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().isEmpty()) {
                JSONObject pincodeJson = null;
                try {
                    pincodeJson = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (pincodeJson != null)
                    pincode = pincodeJson.optString("pincode", "");
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int pos1 = gridLayoutManager.findFirstVisibleItemPosition();
                        int pos2 = gridLayoutManager.findLastVisibleItemPosition();
                        JdMartUtils.log("hot key position" + pos1+":"+pos2);
                        for (int i = pos1; i <= pos2; i++) {
                            // Visible adapter positions are shifted down by one to index the page
                            // list, so position 0 is skipped and position p maps to item p - 1.
                            int itemIndex = i - 1;
                            if (itemIndex < 0) continue;

                            // A missing or blank sort order is set to "0" on the item itself,
                            // which then makes the item eligible.
                            if (pages.get(position).get(itemIndex).getSortOrder() == null || pages.get(position).get(itemIndex).getSortOrder().trim().length() == 0)
                                pages.get(position).get(itemIndex).setSortOrder("0");

                            JdMartUtils.log("hot key event data=>"+new Gson().toJson(pages.get(position).get(itemIndex).getEventData()));

                            // Only sort orders "0" and "4" are recorded for impressions.
                            if ((pages.get(position).get(itemIndex).getSortOrder().equals("0") || pages.get(position).get(itemIndex).getSortOrder().equals("4"))) {
                                shownItems.put(itemIndex, pages.get(position).get(itemIndex));
                            }
                        }


                        // the first scroll sends an impression right away
                        if (!impressionSent) {
                            impressionSent = true;
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setPincode(pincode);
                            // Sends everything gathered so far with the stored city, area, search
                            // id and pincode. An index past the page size throws inside the loop,
                            // is logged, and skips the send for that callback.
                            tracker.sendHotkeyImpressions(shownItems, userCity, runningArea, searchId, "gen|auto|hmpge", "impression", "hmpge");
                        }
                    } catch (Exception e) {
                        JdMartUtils.log("hot key exception=>"+e.getMessage());
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Each time scrolling settles, the whole shownItems map is sent again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setPincode(pincode);
                            tracker.sendHotkeyImpressions(shownItems, userCity, runningArea, searchId, "gen|auto|hmpge", "impression", "hmpge");
                        } catch (Exception e) {
                            JdMartUtils.log("hot key exception=>"+e.getMessage());
                        }
                    }
                }
            });

        container.addView(layout);

        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Only one page is reported, so only page 0 is ever instantiated and later pages in the
        // list are never shown.
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
