/*
 * Holds the views of one list row that shows a paged strip of cricket match cards with dot
 * indicators, plus a header, a nested list and an empty-state container. bindBanners builds the
 * pager's CricketCardAdapter and page listener on the first bind. On later binds it only reapplies
 * visibility and refreshes the existing adapter and dots. The pager and dots are shown only when
 * the tab model's cricket flag equals "1" and the match list is non-empty; the same test is
 * repeated in three places. fragment and filterKey are read only when the adapter is created, so
 * they must be set before the first bindBanners.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.cricket.CricketCardAdapter;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.tabsearch.GeneralTabModel;

import java.util.ArrayList;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public final ViewPager bannerPager;
    public final LinearLayout dotsContainer;
    public final LinearLayout bannerContainer;
    /**
     * Handed to the CricketCardAdapter only at its creation; assigning it later does not reach an
     * adapter the pager already has.
     */
    public Fragment fragment;
    public String filterKey;
    public RecyclerView recyclerView;
    public final LinearLayout emptyContainer;
    public RelativeLayout headerLayout;
    public TextView titleView;

    public BannerViewHolder(View itemView) {
        super(itemView);
        bannerPager = itemView.findViewById(R.id.banner_pager);
        dotsContainer = itemView.findViewById(R.id.dots_container);
        bannerContainer = itemView.findViewById(R.id.banner_container);
        recyclerView=itemView.findViewById(R.id.cricket_details_recyclerview);
        headerLayout=itemView.findViewById(R.id.rel_layout_header);
        titleView=itemView.findViewById(R.id.cricket_header_title);
        emptyContainer = itemView.findViewById(R.id.empty_container);
    }

    /**
     * Chooses setup or refresh by whether the pager already has an adapter. On refresh,
     * cricketModels is used only in the visibility test; no new list is handed to the adapter,
     * which is only notified of changes.
     */
    public void bindBanners(Activity activity,ArrayList<Match> cricketModels, GeneralTabModel tabModel) {
        int currentItem = 0;
        try {
            if (bannerPager.getAdapter() == null) {
                // Lets pages draw into the pager's padding area instead of being clipped at it.
                bannerPager.setClipToPadding(false);
                CricketCardAdapter adapter = new CricketCardAdapter( activity,cricketModels, CricketCardAdapter.modeMultiple,fragment);
                adapter.setTrackingId(filterKey);
                // Dots are built for page 0 before the adapter is attached, since a freshly set
                // pager starts on its first page.
                adapter.updatePageIndicators(dotsContainer, 0);
                bannerPager.setAdapter(adapter);
                bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // Only the dot whose index equals the selected page gets active_item.
                            // For example, with 4 dots and position 2, dot 2 is active and dots 0,
                            // 1 and 3 get inactive_item. Null children are skipped; a child that
                            // is not an ImageView throws, which ends the loop and is ignored.
                            for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                                ImageView dot = (ImageView) dotsContainer.getChildAt(i);
                                if (dot == null) continue;
                                if (i == position) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), dot, R.drawable.active_item);
                                } else {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), dot, R.drawable.inactive_item);
                                }
                            }
                        } catch (Exception e) { }

                        try {
                            // This check uses the tabModel and cricketModels captured by the first
                            // bind, not those passed to later binds.
                            if(tabModel.getCricket().equals("1") && cricketModels.size() > 0) {
                                bannerPager.setVisibility(View.VISIBLE);
                                dotsContainer.setVisibility(View.VISIBLE);
                            } else {
                                bannerPager.setVisibility(View.GONE);
                                dotsContainer.setVisibility(View.GONE);
                            }
                        } catch (Exception e){ }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) { }
                });
                if(tabModel.getCricket().equals("1") && cricketModels.size() > 0) {
                    bannerPager.setVisibility(View.VISIBLE);
                    dotsContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerPager.setVisibility(View.GONE);
                    dotsContainer.setVisibility(View.GONE);
                }
                // The new adapter needs no notify, so the refresh steps below are skipped.
                return;
            }
        } catch (Exception e) {
            // Any exception during setup, such as a null tabModel or a null cricket flag, ends the
            // bind here without running the refresh steps.
            return;
        }

        try {
            // The current page is read so the dots are redrawn at the page the user is on rather
            // than reset to 0.
            currentItem = bannerPager.getCurrentItem();
        } catch (Exception e) { }

        try {
            if(tabModel.getCricket().equals("1") && cricketModels.size() > 0) {
                bannerPager.setVisibility(View.VISIBLE);
                dotsContainer.setVisibility(View.VISIBLE);
            } else {
                bannerPager.setVisibility(View.GONE);
                dotsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e){ }

        // Redraws the dots for the current page and then makes the pager rebuild its pages; a
        // failure in either step is ignored.
        try {
            ((CricketCardAdapter) bannerPager.getAdapter()).updatePageIndicators(dotsContainer, currentItem);
            bannerPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) { }
    }
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
