/*
 * Adapts the first list of home items into a single ViewPager page that shows a four-column grid.
 * The constructor swaps the list's last item for a "Show More" entry and sizes the pager from a
 * row count. It then hides the swipe indicator layout. instantiateItem inflates the page and
 * builds a HotkeyAdapter for it. updateQuery passes a new keyword and city both to that adapter
 * and to the pager. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds the page.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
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

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Only index 0 is read, since getCount is 1. The constructor changes the caller's first list
     * in place.
     */
    private List<List<HomeItem2>> sections;
    int itemHeight;
    /**
     * The adapter most recently created in instantiateItem; it stays null until the page is first
     * built.
     */
    private HotkeyAdapter itemAdapter;
    private String keyword, city;
    public CategoryPagerAdapter(Activity activity, final ViewPager viewPager, LinearLayout linPagerSwiperLayout, List<List<HomeItem2>> sections, String keyword, String city) {
        this.activity = activity;
        this.sections = sections;
        this.keyword = keyword;
        this.city = city;
        DisplayMetrics metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        List<HomeItem2> listTemp = sections.get(0);
        // Requires sections to hold at least one non-empty list, otherwise get(0) or
        // remove(size-1) throws.
        listTemp.remove(listTemp.size()-1); // Removing the last item from home categories list
        HomeItem2 showMoreItem = new HomeItem2();
        showMoreItem.setId((long)-333);
        showMoreItem.setName("Show More");
        // Builds an android.resource URI string to a drawable in this package, so the image field
        // holds a URI string rather than a resource id.
        showMoreItem.setImage(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + activity.getPackageName() + "/" + R.drawable.ic_home_show_more).toString());
        listTemp.add(showMoreItem); // Adding show more item
        sections.set(0, listTemp);

        // Rows of four items; the configured item count decides the row count when it can be read
        List<HomeItem2> list = sections.get(0);
        // Fallback if getScreenDiagonal throws below: rows come from the list size, so 12 items
        // give 3 rows.
        int rows = (int) Math.ceil(list.size() / 4.0);
        try {
            int maxItems;
            try {
                maxItems = VectorApp.getInstance().getPageSize();
            } catch (Exception e) {
                maxItems = 12;
            }
            // A diagonal above 0 and at most 5.5 switches to getMaxItems, with 8 as its fallback.
            // Other screens keep the page size, with 12 as its fallback.
            if(VectorApp.getInstance().getScreenDiagonal(activity) > 0
                    && VectorApp.getInstance().getScreenDiagonal(activity) <= 5.5) {
                try{
                    maxItems = VectorApp.getInstance().getMaxItems();
                }catch(Exception e) { maxItems = 8;}
            }
            // Rounds up, so a count of 10 gives 3 rows.
            rows = (int) Math.ceil(maxItems / 4.0);
        } catch (Exception e) {
        }
        // Uses 82 dp per row, scaled to pixels by density; 3 rows at density 2.0 give 3 * 82 * 2 =
        // 492 px.
        itemHeight = (int) (rows * 82 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // The cast assumes the pager's parent is a RelativeLayout; params of any other type throw
        // ClassCastException.
        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        pagerParams.height = itemHeight;
        viewPager.setLayoutParams(pagerParams);

        // Every callback is empty, so page changes trigger nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Hide the swipe indicator layout
        hideLayout(linPagerSwiperLayout);
    }

    /**
     * Exceptions here, such as a null layout, are swallowed.
     */
    private void hideLayout(LinearLayout linPagerSwiperLayout){
        try{
            linPagerSwiperLayout.removeAllViews();
            linPagerSwiperLayout.setVisibility(View.GONE);
        }catch (Exception e){}
    }

    /**
     * With POSITION_NONE, notifyDataSetChanged rebuilds the page. The direct update below also
     * refreshes the grid that is currently attached.
     */
    public void updateQuery(String keyword, String city){
        this.keyword = keyword;
        this.city = city;
        this.notifyDataSetChanged();
        try{
            if(this.itemAdapter != null){
                this.itemAdapter.updateLocation(this.keyword,this.city);
                this.itemAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){}
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so each notifyDataSetChanged destroys the page and
        // instantiates it again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.row_hotkey_layout, container, false);
        RecyclerView recyclerView = (RecyclerView) viewLayout.findViewById(R.id.recyclerview_hotkey);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Gives the grid the same height as the pager, so it fits the page; nested scrolling is
        // turned off below.
        layoutParams.height = itemHeight;
        recyclerView.setLayoutParams(layoutParams);
        // These null checks cover a RecyclerView that already has a layout manager or adapter set;
        // in that case it is reused and only refreshed.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        }
        if (recyclerView.getAdapter() == null) {
            // Overwrites itemAdapter so updateQuery reaches the newest grid. position is always 0
            // here.
            itemAdapter = new HotkeyAdapter(
                    activity,
                    (GridLayoutManager) recyclerView.getLayoutManager(),
                    sections.get(position), recyclerView, this.keyword, this.city
                    );
            itemAdapter.setMode(0);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(itemAdapter);
        } else {
            try {
                if (recyclerView.getAdapter() != null) {
                    ((HotkeyAdapter) recyclerView.getAdapter()).updateLocation(this.keyword, this.city);
                    ((HotkeyAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
                }
            } catch (Exception e) {}
        }
        // The returned view is the page key, and isViewFromObject compares it by identity.
        container.addView(viewLayout);
        return viewLayout;
    }
}
