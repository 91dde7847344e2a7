/*
 * Shows a swipeable banner inside a list row. bind stores the activity, the category and its
 * action URL, then calls loadBanner, which requests that URL with user parameters added, but only
 * when online. The reply reaches onResponseSuccess under the id "bannerdata". That method refills
 * the items list, installs a fresh CarouselPagerAdapter and calls setupPager. setupPager builds
 * one dot per page and keeps the selected dot in step with the visible page. A failed or skipped
 * request leaves the pager as it was.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerHolder extends RecyclerView.ViewHolder implements ResponseCallback {

    public ViewPager viewPager;

    public LinearLayout dotsLayout;

    private Activity activity;

    private String imageUrl = "";

    private CategoryItem item;

    /**
     * Ten density-independent pixels converted to device pixels, used as the gap left of every dot
     * after the first; at density 2.0 this is 20.
     */
    private int padding = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 10);

    private CarouselPagerAdapter pagerAdapter;

    /**
     * This same list instance is handed to each CarouselPagerAdapter, which stores the reference
     * rather than a copy.
     */
    final ArrayList<CarouselItem2> items = new ArrayList<>();


    public BannerHolder(@NonNull View itemView) {
        super(itemView);

        this.viewPager = itemView.findViewById(R.id.viewpager);

        this.dotsLayout = itemView.findViewById(R.id.dotsLayout);


    }

    private void loadBanner() {
        ConnectivityChecker checker = ConnectivityChecker.getInstance();

        // With no connection nothing is requested, and the pager keeps its current pages.
        if (!checker.isConnected(VectorApp.getInstance())) {
            return;
        }

        try {

            imageUrl = imageUrl.replaceFirst("http://", "https://");
            StringBuilder facturl = new StringBuilder();
            facturl.append(imageUrl);
            // The user parameters are appended to the builder in place before the request is sent.
            HomepageHelper.appendUserParams(facturl, false);
            // onResponseSuccess checks the id "bannerdata" to recognise this reply, and this
            // holder is passed as the callback.
            ResultPageApi.getInstance().sendGetCarouselB(facturl.toString(), this, "bannerdata", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPager() {

        // Clearing first stops each rebind from stacking another listener on the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Child index dotIndex must match the page position. This holds because addDots adds
                    // one dot per item, in order.
                    for (int dotIndex = 0; dotIndex < dotsLayout.getChildCount(); dotIndex++) {
                        // Each child of dotsLayout is a root inflated from item_dots, with the dot
                        // image as its first child.
                        LinearLayout dotContainer = (LinearLayout) dotsLayout.getChildAt(dotIndex);
                        if (dotContainer != null) {
                            ImageView sdv = (ImageView) dotContainer.getChildAt(0);
                            if (dotIndex == position) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), sdv, R.drawable.ic_selected_dot);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), sdv, R.drawable.ic_unselected_dot);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Dots are rebuilt after the listener is set, and the first dot starts selected to match
        // page 0.
        addDots(dotsLayout);
    }

    private void addDots(LinearLayout dotView) {

        try {

            // Removing old dots first keeps the dot count equal to items.size(); with no items the
            // layout ends up empty.
            dotView.removeAllViews();

            int len = items.size();

            for (int i = 0; i < len; i++) {

                LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());

                // The view is inflated without a parent and is attached by addView below.
                View view = inflater.inflate(R.layout.item_dots, null);

                ImageView sdv = view.findViewById(R.id.dot_icon);

                if (i == 0) {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), sdv, R.drawable.ic_selected_dot);
                } else {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), sdv, R.drawable.ic_unselected_dot);
                    // The cast relies on the dot's parent inside item_dots being a LinearLayout,
                    // the same shape onPageSelected casts to.
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) sdv.getLayoutParams();
                    params2.leftMargin = padding;
                    sdv.setLayoutParams(params2);
                }

                dotView.addView(view);

            }

        } catch (Exception e) {
        }

    }

    public void bind(Activity activity, CategoryItem item) {

        // activity and item must be set here, because the response handler later passes them to
        // the adapter.
        this.imageUrl = item.getActionUrl();

        this.activity = activity;

        this.item = item;


        loadBanner();

    }

    @Override
    public void onResponseSuccess(JSONObject result, String id, int requestCode) throws JSONException {

        // Replies for other ids are ignored, and a null result leaves the current pages in place.
        if (id.equalsIgnoreCase("bannerdata")) {

            if (result != null) {

                // Clearing before parsing stops earlier pages from piling up when this holder
                // receives another reply.
                items.clear();
                HomepageHelper.parseCarouselItems(result, items, "");

                pagerAdapter = new CarouselPagerAdapter(items, activity, item);

                viewPager.setAdapter(pagerAdapter);

                setupPager();

            }

        }

    }

    @Override
    public void onResponseFailure(String id) {

    }
}
