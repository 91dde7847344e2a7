/*
 * Binds a TabListData into a row that holds an image ViewPager and a horizontal indicator list.
 * bindTabs sizes the pager from the first item's aspect ratio and the screen width, sets a
 * TabImagePagerAdapter whenever the bound data changes, and shows a PageIndicatorAdapter only
 * when there is more than one item. It adds, once per holder, a page listener that keeps the
 * indicator's selected position in step with the pager. selectedIndex and scrollState hold the
 * latest page and scroll state reported by that listener.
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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;

public class TabPagerViewHolder extends RecyclerView.ViewHolder {
    private ViewPager viewPager;
    RecyclerView indicatorList;
    private int selectedIndex;
    private int scrollState;
    private TabListData boundData;
    private boolean pageListenerAdded;

    public TabPagerViewHolder(@NonNull View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.image_view_pager_prd_detail);
        RelativeLayout tb_layout = itemView.findViewById(R.id.tb_layout);
        RelativeLayout rel_pager_indicator = itemView.findViewById(R.id.rel_pager_indicator);
        indicatorList = (RecyclerView) itemView.findViewById(R.id.storefront_catalogue_indicator_one);

    }

    private void addPageListener(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectedIndex = position;
                    try {
                        // The adapter is cast to PageIndicatorAdapter; any failure is swallowed so
                        // paging still works.
                        if (indicatorList.getAdapter() != null) {
                            ((PageIndicatorAdapter) indicatorList.getAdapter()).setSelectedPosition(position);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    scrollState = state;
                }
            });
        }
    }

    public void bindTabs(Activity activity, TabListData data, Fragment fragment) {
        try {
            JdMartUtils.log("alex here tablist data " + data.toString());
            if (data.getData() != null && data.getData().size() > 0) {
                // The ratio is expected as "x:y"; a null or malformed value throws, and the outer
                // catch logs it, leaving the pager unsized and without an adapter.
                String ratio = data.getData().get(0).getAspratio();
                float xratio = Float.valueOf(ratio.split(":")[0]);
                float yratio = Float.valueOf(ratio.split(":")[1]);
                int margin = (int) HomepageUtils.dpToPx(20.0F, activity);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Height = (screen width − 20 dp) × y/x. Example: 1080 px wide, 20 dp = 60 px at
                // 3× density, ratio "16:9" gives 1020 × 0.5625 = 573.75, truncated to 573 px.
                int height = (int) ((displayMetrics.widthPixels - margin) * (yratio / xratio));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                viewPager.setLayoutParams(layoutParams);
                // The adapter is set again whenever the holder is bound to other data.
                if (viewPager.getAdapter() == null || boundData != data) {
                    boundData = data;
                    TabImagePagerAdapter imagePagerAdapter = new TabImagePagerAdapter(activity, data,fragment);
                    viewPager.setAdapter(imagePagerAdapter);
                }
                try {
                    if (data.getData().size() > 1) {
                        indicatorList.setVisibility(View.VISIBLE);
                        LinearLayoutManager pagerIndicatorManager = new LinearLayoutManager(activity);
                        pagerIndicatorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        indicatorList.setLayoutManager(pagerIndicatorManager);
                        // The indicator adapter gets only the item count; the selected position is
                        // pushed later by onPageSelected.
                        PageIndicatorAdapter pageIndicatorAdapter = new PageIndicatorAdapter(activity, data.getData().size());
                        indicatorList.setAdapter(pageIndicatorAdapter);
                    } else {
                        indicatorList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                if (!pageListenerAdded) {
                    addPageListener(viewPager);
                    pageListenerAdded = true;
                }
            }
        } catch (Exception e) {
            JdMartUtils.log("alex here tablist data1 " + e.toString());
        }
    }


}
