/*
 * Binds a banner-carousel list row: it sizes a ViewPager from the first banner's aspect ratio,
 * attaches a BannerPagerAdapter, and shows dot indicators when there is more than one banner.
 * bindBanner is called on every bind. It rebuilds the pager adapter only when the TabListData
 * reference changes, but always rebuilds the dot adapter and re-registers the page listener.
 * attachPageListener removes the previous listener first, so repeated binds of a recycled holder
 * do not stack listeners. That listener keeps the selected dot in step with the visible page and
 * records the current page and scroll state in fields.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.homepage.HomepageHelper;

public class BannerSliderViewHolder extends RecyclerView.ViewHolder {


    private ViewPager bannerPager;
    /**
     * Latest ViewPager scroll state reported to the page listener.
     */
    private int scrollState;
    /**
     * Last page index reported by onPageSelected.
     */
    private int selectedPage;
    /**
     * Data of the last adapter build, compared by reference to decide whether a rebind needs a new
     * adapter.
     */
    private TabListData boundData;
    /**
     * Kept so the next bind can unregister it before adding a replacement.
     */
    private ViewPager.OnPageChangeListener pageListener;
    RecyclerView indicatorList;

    public BannerSliderViewHolder(@NonNull View itemView) {
        super(itemView);
        bannerPager = itemView.findViewById(R.id.view_pager);
        RelativeLayout leftArrow = itemView.findViewById(R.id.layout_left_arrow);
        RelativeLayout rightArrow = itemView.findViewById(R.id.layout_right_arrow);
        indicatorList=itemView.findViewById(R.id.dot_list);

    }

    /**
     * Removing the old listener first leaves one listener from this holder registered after each
     * bind.
     */
    private void attachPageListener(ViewPager bannerPager) {
        if(null!=bannerPager) {
            if (pageListener != null) {
                bannerPager.removeOnPageChangeListener(pageListener);
            }
            pageListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int position) {

                    selectedPage = position;
                    try{
                        // A dot adapter exists only when more than one banner was bound; any
                        // failure here, including an unexpected adapter type, is swallowed so
                        // paging continues.
                        if (indicatorList.getAdapter() != null) {
                            DotIndicatorAdapter indicatorAdapter = (DotIndicatorAdapter) indicatorList.getAdapter();
                            indicatorAdapter.setSelectedPosition(position);
                        }
                    }catch (Exception ex){

                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                    scrollState = state;

                }
            };
            bannerPager.addOnPageChangeListener(pageListener);
        }
    }

    public  void bindBanner(Activity activity,TabListData adapterData,Fragment fragment ) {
        try {
            // Null or empty data leaves the pager, dots and listener as they were from any earlier
            // bind.
            if (null != adapterData.getData() && adapterData.getData().size() > 0) {


                // One "width:height" ratio from the first entry sizes the whole pager, so all
                // banners share that shape.
                String widthHeightAspectRatio = adapterData.getData().get(0).getAspratio();

                // For "16:9" this gives width 16 and height 9; a value without a colon throws and
                // the outer catch skips the rest of the bind.
                float width = Float.valueOf(widthHeightAspectRatio.split(":")[0]);
                float height = Float.valueOf(widthHeightAspectRatio.split(":")[1]);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // If the screen is 1080 px wide and the 40dp margin comes to 110 px, maxWidth is
                // 970. With 16:9 the height is 970 * 0.5625 = 545.6, truncated to 545.
                int maxWidth = displayMetrics.widthPixels - (int) HomepageHelper.dpToPx(40.0F, activity);
                int maxHeight = (int) ((maxWidth) * (height / width));


                // The cast requires the pager's parent to be a RelativeLayout; otherwise the outer
                // catch ends the bind.
                RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
                bannerLayoutParams.height = maxHeight;
                bannerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                bannerPager.setLayoutParams(bannerLayoutParams);

                // The adapter is created when none is attached or the data differs from the
                // last bind.
                if (bannerPager.getAdapter() == null || boundData != adapterData) {
                    // Because the check is by reference, an equal but newly built TabListData
                    // still gets a fresh adapter, which resets the pager to its first page.
                    boundData = adapterData;
                    BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(activity, adapterData,fragment);

                    //set adapter to viewpager


                    bannerPager.setAdapter(bannerAdapter);
                }



                try {
                    if (adapterData.getData().size() > 1) {
                        indicatorList.setVisibility(View.VISIBLE);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        indicatorList.setLayoutManager(linearLayoutManager);
                        // A new dot adapter sized to the banner count is attached on every bind,
                        // even when the pager adapter is kept.
                        DotIndicatorAdapter indicatorAdapter = new DotIndicatorAdapter(activity, adapterData.getData().size());
                        indicatorList.setAdapter(indicatorAdapter);

                    } else {
                        // A single banner needs no dots, so the list is hidden.
                        indicatorList.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }


                // Re-registered on every bind so the listener reads the dot adapter attached
                // above.
                attachPageListener(bannerPager);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }
}
