package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.tabsearch.TabSearchListener;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds shop-front sections from the JSON held in sections, keyed by adapter position as a decimal
 * string; position 3 reads sections.get("3"). Every bound position needs an entry there, because
 * getData() is called on the lookup result without a null check.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HashMap<String, CategoryData> sections;
    private Activity activity;
    /**
     * Screen name sent with every thumbnail tap to AnalyticsTracker.
     */
    String pageName = "";
    /**
     * isB2b switches the banner pager to height from aspratio and a dot row; otherwise the pager
     * gets peek padding.
     */
    Boolean isB2b = false;
    Boolean b2bCatalogue = false;
    private TabSearchListener callback;


    public class HeaderHolder extends RecyclerView.ViewHolder {

        JdCustomTextView titleView;
        RecyclerView list;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (JdCustomTextView) itemView.findViewById(R.id.title);
            list = itemView.findViewById(R.id.list);

        }

    }

    public class BannerHolder2 extends RecyclerView.ViewHolder {

        ViewPager bannerPager;
        RecyclerView bannerList;
        RelativeLayout bannerLayout,bottomContainer;

        public BannerHolder2(View itemView) {
            super(itemView);

            bannerPager = itemView.findViewById(R.id.pager);
            bannerList = itemView.findViewById(R.id.indicatorList);
            bannerLayout = itemView.findViewById(R.id.container);
            bottomContainer = itemView.findViewById(R.id.bottomContainer);
        }
    }

    public class BigAdsHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView firstIcon, fourthIcon;
        private ImageView imageTwo, imageThree;

        private RelativeLayout container;

        public BigAdsHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.adsTitle);

            firstIcon = (ImageView) itemView.findViewById(R.id.ima1);
            fourthIcon = (ImageView) itemView.findViewById(R.id.ima4);
            imageTwo = (ImageView) itemView.findViewById(R.id.ima2);
            imageThree = (ImageView) itemView.findViewById(R.id.ima3);

            container = itemView.findViewById(R.id.container);

        }
    }

    public class CategoryListHolder extends RecyclerView.ViewHolder {

        private RecyclerView list;
        private LinearLayout container;

        public CategoryListHolder(View itemView) {
            super(itemView);

            list = (RecyclerView) itemView.findViewById(R.id.pager);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    public class FashionHolder extends RecyclerView.ViewHolder {

        ImageView menImage,badgeOne,badgeTwo;
        TextView menLabel,priceView,kidsLabel;
        RelativeLayout container;

        public FashionHolder(View itemView) {
            super(itemView);

            menImage = itemView.findViewById(R.id.menImage);
            badgeOne = itemView.findViewById(R.id.badgeOne);
            badgeTwo = itemView.findViewById(R.id.badgeTwo);

            menLabel = itemView.findViewById(R.id.menLabel);
            priceView = itemView.findViewById(R.id.kidsPrice);
            kidsLabel = itemView.findViewById(R.id.kidsLabel);
            container = itemView.findViewById(R.id.container);

        }
    }


    /**
     * TimerTask that forwards each tick to the UI thread of the given activity.
     */
    private class AutoScrollTask extends TimerTask {
        private Activity activity;
        private AutoScrollRunnable runnable;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setRunnable(AutoScrollRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.activity = null;
            this.runnable = null;
        }

        @Override
        public void run() {
            // run() is called on the Timer's background thread, so the pager is moved only through
            // runOnUiThread. Until both setters have been called, or once finalize has cleared
            // them, a tick does nothing.
            if(activity != null && runnable != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }


    /**
     * Must run on the UI thread, because it calls setCurrentItem on a ViewPager; AutoScrollTask
     * posts it there.
     */
    private class AutoScrollRunnable implements Runnable {
        private ViewPager pager;
        private int lastIndex;

        public void setLastIndex(int index) {
            this.lastIndex = index;
        }

        public void setPager(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.pager = null;
        }

        // Moves the pager one page on, and back to the first page once past the last index.
        @Override
        public void run() {
            if(position<=lastIndex){
                pager.setCurrentItem(position, true);
                position++;
            }
            else{
                position=0;
                pager.setCurrentItem(0,true);
            }

        }


    }

    /**
     * Shows count dots and marks the one at selected. count is fixed at construction, so it has to
     * match the number of banner pages.
     */
    public class DotIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        int count;
        int selected = 0;

        public DotIndicatorAdapter(Context context, int count) {
            this.context = context;
            this.count = count;
        }

        /**
         * Rebinds every dot, because both the old and the new selected dot change image.
         */
        public void setSelectedIndex(int index) {
            this.selected = index;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders come only from onCreateViewHolder below, so the cast to IndicatorHolder
            // holds.
            if(position == selected) {
                ((IndicatorHolder) holder).indicatorIcon.setImageResource(R.drawable.bg_blue_dot);
            } else {
                ((IndicatorHolder) holder).indicatorIcon.setImageResource(R.drawable.ic_dot);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.tabsearch_dot_indicator_layout, parent, false);

            return new IndicatorHolder(view);
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        LinearLayout layout;

        public LabelHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.label);
            layout = (LinearLayout) itemView.findViewById(R.id.labelLayout);
        }
    }

    private void bindBannerSection(final BannerHolder2 holder, int position) {

        // A section without data hides the whole banner container; everything else below runs only
        // when data is present.
        if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
            holder.bannerLayout.setVisibility(View.GONE);
            return;
        }
        else {
            try {
                holder.bannerLayout.setVisibility(View.VISIBLE);

                // Only the section at position 0 gets a bottom container 200 dp high with a 20 dp
                // top margin. Other positions keep the size from the layout.
                if(position == 0) {
                    try {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) HomepageHelper.dpToPx(200, VectorApp.getInstance()));

                        params.setMargins(0, (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0, 0);
                        holder.bottomContainer.setLayoutParams(params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


                JSONObject bannerData = sections.get(String.valueOf(position)).getData();

                if (bannerData.optJSONArray("banners") != null && bannerData.optJSONArray("banners").length() > 0) {
                    JSONArray banners = bannerData.optJSONArray("banners");

                    // The adapter, auto-scroll timer and page listener are created only while the
                    // pager has no adapter. Rebinding a recycled holder therefore keeps the first
                    // setup and does not start a second timer, and later changes to this section's
                    // banners never reach a pager that already has an adapter.
                    if(holder.bannerPager.getAdapter() == null && banners != null && banners.length() > 0) {
                        if (isB2b) {

                            // "aspratio" is width:height; the pager height follows the screen width
                            String aspratio = ((JSONObject) banners.get(0)).optString("aspratio");
                            // A value without ':' throws ArrayIndexOutOfBoundsException, and a
                            // non-numeric part throws NumberFormatException. Either one is caught
                            // below before setAdapter runs, so the pager keeps no adapter and the
                            // next bind tries the whole setup again.
                            float w = Float.valueOf(aspratio.split(":")[0]);
                            float h = Float.valueOf(aspratio.split(":")[1]);

                            float aspectWidth = h;
                            float aspectHeight = w;
                            SpeechLogger.logWarning("Ravi", "bind image banner h&w: "+ aspectWidth  +" "+aspectHeight);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                            // Example: aspratio "16:9" on a screen 1080 px wide gives 1080 * (9 /
                            // 16) = 607.5, truncated to 607 px. aspectWidth holds the second
                            // number and aspectHeight the first, so the factor is height over
                            // width.
                            int viewHeight = (int) (displayMetrics.widthPixels * (aspectWidth / aspectHeight));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    viewHeight);
                            // The 10 dp margin on every side applies only to a b2b catalogue;
                            // b2bCatalogue has no effect when isB2b is false.
                            if (b2bCatalogue) {
                                layoutParams.setMargins((int) HomepageHelper.dpToPx(10, VectorApp.getInstance()),
                                        (int) HomepageHelper.dpToPx(10, VectorApp.getInstance()),
                                        (int) HomepageHelper.dpToPx(10, VectorApp.getInstance()),
                                        (int) HomepageHelper.dpToPx(10, VectorApp.getInstance()));
                            }
                            holder.bannerPager.setLayoutParams(layoutParams);
                        }
                        holder.bannerPager.setAdapter(new BannerPagerAdapter(VectorApp.getInstance(), banners));

                        // Outside b2b, side padding with clipToPadding off lets the neighbouring
                        // banners show at the pager edges, 8 dp apart.
                        if (!isB2b) {
                            holder.bannerPager.setPadding((int) HomepageHelper.dpToPx(16, VectorApp.getInstance()), 0,
                                    (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0);

                            holder.bannerPager.setClipToPadding(false);
                            holder.bannerPager.setPageMargin((int) HomepageHelper.dpToPx(8, VectorApp.getInstance()));
                        }

                        // The dot row appears only for more than one banner in the b2b layout;
                        // otherwise it is hidden and gets no adapter.
                        if (banners.length() > 1 && isB2b) {
                            holder.bannerList.setVisibility(View.VISIBLE);
                            LinearLayoutManager llm = new LinearLayoutManager(VectorApp.getInstance());
                            llm.setOrientation(RecyclerView.HORIZONTAL);
                            holder.bannerList.setLayoutManager(llm);
                            holder.bannerList.setAdapter(new DotIndicatorAdapter(VectorApp.getInstance(), (int) (banners.length())));
                        } else {
                            holder.bannerList.setVisibility(View.GONE);
                        }

                        final AutoScrollRunnable runnable = new AutoScrollRunnable();
                        // lastIndex is the banner count, not the last page index. Counting from
                        // position 0 with 3 banners, the runnable sets pages 0, 1, 2, 3 and then
                        // wraps to 0. ViewPager clamps 3 to page 2, so the last banner stays for
                        // two ticks.
                        runnable.setLastIndex(banners.length());
                        runnable.setPager(holder.bannerPager);


                        final AutoScrollTask task = new AutoScrollTask();
                        task.setActivity(activity);
                        task.setRunnable(runnable);

                        // Each first setup of a pager starts its own Timer.
                        startAutoScroll(new Timer(), task);


                        holder.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                try {
                                    // Keeps the dot row in step with swipes and auto-scroll alike.
                                    // The adapter is null when the dot row was never set up. Any
                                    // exception here is ignored, so a page change never fails.
                                    if(holder.bannerList.getAdapter() != null)
                                        ((DotIndicatorAdapter) holder.bannerList.getAdapter()).setSelectedIndex(i);
                                } catch (Exception ex) {

                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    }
                }
            } catch (Exception ex) {
                // A failure part way through is only logged. The container stays visible with
                // whatever was set before the exception.
                SpeechLogger.logWarning("Ravi", "bindCatList exception : "+ ex.toString());
            }
        }
    }

    /**
     * Fills the title, one main thumbnail and up to three supporting thumbnails. Each image tap
     * sends an analytics event and launches a shop search built from that image's urlparams.
     */
    private void bindBigAds(BigAdsHolder holder, int position) {
        try {

            if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
                holder.container.setVisibility(View.GONE);
                return;
            } else {

                holder.container.setVisibility(View.VISIBLE);
                JSONObject adsData = sections.get(String.valueOf(position)).getData();

                // getString, getJSONObject and getJSONArray throw JSONException when the key is
                // absent; they do not return null. A missing "ctitle" ends the bind in the outer
                // catch, and no image below is loaded. These checks pass whenever no exception is
                // thrown.
                if (adsData.getString("ctitle") != null) {
                    holder.titleView.setText(adsData.getString("ctitle"));
                }
                if (adsData.getJSONObject("mainthumbnail") != null) {

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Example: on a screen 1080 px wide where 40 dp is 120 px, width is 960 px.
                    int width = displayMetrics.widthPixels - (int)HomepageHelper.dpToPx(40, VectorApp.getInstance());


                    String image = adsData.getJSONObject("mainthumbnail").getString("img");
                    BitmapRequestBuilder builder = Glide.u(VectorApp.getInstance()).z(image).l0();
                    builder.W();
                    builder.Y(width, width);
                    builder.Q();
                    builder.Z(R.drawable.bg_shopfront_icon);
                    builder.m(holder.firstIcon);

                    JSONObject urlParams = adsData.optJSONObject("mainthumbnail").optJSONObject("urlparams");

                    // Analytics and launch sit in separate try blocks so that a tracking failure
                    // still opens the search. urlParams comes from optJSONObject and may be null;
                    // then both blocks throw and the tap does nothing.
                    holder.firstIcon.setOnClickListener((View.OnClickListener) view -> {
                        try {
                            String endName = urlParams.optString("endname");
                            String analyticName = "";
                            // Example: endname " Men Shoes " gives "ctid_4_MenShoes". An empty or
                            // blank endname gives "ctid_4_".
                            if (endName.trim().length() > 0) {
                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                            } else {
                                analyticName = "ctid_4_";
                            }

                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject bundle = new JSONObject();

                            bundle.put("type", "shop_result");
                            bundle.put("frmhotkey", true);
                            bundle.put("ncatid", urlParams.optString("ncid"));
                            bundle.put("value", urlParams.optString("endname"));
                            bundle.put("shopSearch", urlParams.optString("endname"));
                            bundle.put("shopCase", "spcall");
                            bundle.put("shopSType", "shopfront");
                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                            bundle.put("national_catid", urlParams.optString("ncid"));
                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                            bundle.put("shopEnID", urlParams.optString("enid"));

                            JSONObject obj = new JSONObject();
                            obj.put("header_type", "shop_result");

                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                        } catch (Exception ex) {

                        }
                    });
                }
                if (adsData.getJSONArray("supportthumbnails") != null) {
                    JSONArray supportImgArr = adsData.getJSONArray("supportthumbnails");
                    // Only the first three supporting thumbnails are shown, in imageTwo,
                    // imageThree and fourthIcon in that order. Later entries are read for
                    // urlparams but never displayed. With fewer than three, the remaining views
                    // keep whatever image and listener they already had.
                    for (int i = 0; i < supportImgArr.length(); i++) {

                            // Each slot's listener captures the urlparams of its own entry.
                            // getJSONObject(i) throws if the entry is not an object, which ends
                            // the loop in the outer catch.
                            final JSONObject urlParams = adsData.getJSONArray("supportthumbnails").getJSONObject(i).optJSONObject("urlparams");
                            switch (i) {
                                case 0: {
                                    String firstImage = ((JSONObject) supportImgArr.get(i)).getString("img");

                                    BitmapRequestBuilder builder = Glide.u(VectorApp.getInstance()).z(firstImage).l0();
                                    builder.W();
                                    builder.Z(R.drawable.bg_shopfront_icon);
                                    builder.Q();
                                    builder.m(holder.imageTwo);

                                    holder.imageTwo.setOnClickListener((View.OnClickListener) view -> {
                                        try {
                                            String endName = urlParams.optString("endname");
                                            String analyticName = "";
                                            if (endName.trim().length() > 0) {
                                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                                            } else {
                                                analyticName = "ctid_4_";
                                            }

                                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject bundle = new JSONObject();

                                            bundle.put("type", "shop_result");
                                            bundle.put("frmhotkey", true);
                                            bundle.put("ncatid", urlParams.optString("ncid"));
                                            bundle.put("value", urlParams.optString("endname"));
                                            bundle.put("shopSearch", urlParams.optString("endname"));
                                            bundle.put("shopCase", "spcall");
                                            bundle.put("shopSType", "shopfront");
                                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                                            bundle.put("national_catid", urlParams.optString("ncid"));
                                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                                            bundle.put("shopEnID", urlParams.optString("enid"));

                                            JSONObject obj = new JSONObject();
                                            obj.put("header_type", "shop_result");

                                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                                        } catch (Exception ex) {

                                        }
                                    });
                                    break;
                                }
                                case 1: {
                                    //Second Image
                                    String secondImage = ((JSONObject) supportImgArr.get(i)).getString("img");

                                    BitmapRequestBuilder builder = Glide.u(VectorApp.getInstance()).z(secondImage).l0();
                                    builder.W();
                                    builder.Z(R.drawable.bg_shopfront_icon);
                                    builder.Q();
                                    builder.m(holder.imageThree);

                                    holder.imageThree.setOnClickListener((View.OnClickListener) view -> {
                                        try {
                                            String endName = urlParams.optString("endname");
                                            String analyticName = "";
                                            if (endName.trim().length() > 0) {
                                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                                            } else {
                                                analyticName = "ctid_4_";
                                            }

                                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject bundle = new JSONObject();

                                            bundle.put("type", "shop_result");
                                            bundle.put("frmhotkey", true);
                                            bundle.put("ncatid", urlParams.optString("ncid"));
                                            bundle.put("value", urlParams.optString("endname"));
                                            bundle.put("shopSearch", urlParams.optString("endname"));
                                            bundle.put("shopCase", "spcall");
                                            bundle.put("shopSType", "shopfront");
                                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                                            bundle.put("national_catid", urlParams.optString("ncid"));
                                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                                            bundle.put("shopEnID", urlParams.optString("enid"));
                                            JSONObject obj = new JSONObject();
                                            obj.put("header_type", "shop_result");

                                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                                        } catch (Exception ex) {

                                        }
                                    });
                                    break;
                                }
                                case 2: {
                                    //Third Image
                                    String thirdImage = ((JSONObject) supportImgArr.get(i)).getString("img");

                                    BitmapRequestBuilder builder = Glide.u(VectorApp.getInstance()).z(thirdImage).l0();
                                    builder.W();
                                    builder.Z(R.drawable.bg_shopfront_icon);
                                    builder.Q();
                                    builder.m(holder.fourthIcon);

                                    holder.fourthIcon.setOnClickListener((View.OnClickListener) view -> {
                                        try {
                                            String endName = urlParams.optString("endname");
                                            String analyticName = "";
                                            if (endName.trim().length() > 0) {
                                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                                            } else {
                                                analyticName = "ctid_4_";
                                            }

                                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject bundle = new JSONObject();
                                            bundle.put("type", "shop_result");
                                            bundle.put("frmhotkey", true);
                                            bundle.put("ncatid", urlParams.optString("ncid"));
                                            bundle.put("value", urlParams.optString("endname"));
                                            bundle.put("shopSearch", urlParams.optString("endname"));
                                            bundle.put("shopCase", "spcall");
                                            bundle.put("shopSType", "shopfront");
                                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                                            bundle.put("national_catid", urlParams.optString("ncid"));
                                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                                            bundle.put("shopEnID", urlParams.optString("enid"));

                                            JSONObject obj = new JSONObject();
                                            obj.put("header_type", "shop_result");

                                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                                        } catch (Exception ex) {

                                        }
                                    });
                                    break;
                                }
                        }

                    }
                }
            }
        } catch (Exception ex) {
            SpeechLogger.logWarning("Ravi", "bindBigAds exception : "+ ex.toString());
        }
    }

    /**
     * A new horizontal layout manager and CategoryAdapter are set on every bind. When "thumbnails"
     * is missing or empty, the list keeps whatever it showed before.
     */
    private void bindCategoryList(CategoryListHolder holder, int position) {
        try {
            if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
                holder.container.setVisibility(View.GONE);
                return;
            }
            else {
                holder.container.setVisibility(View.VISIBLE);

                JSONObject sectionData = sections.get(String.valueOf(position)).getData();
                if (sectionData.optJSONArray("thumbnails") != null && sectionData.optJSONArray("thumbnails").length() > 0) {
                    JSONArray cats = sectionData.optJSONArray("thumbnails");

                    LinearLayoutManager llm = new LinearLayoutManager(VectorApp.getInstance());
                    llm.setOrientation(RecyclerView.HORIZONTAL);
                    holder.list.setLayoutManager(llm);

                    CategoryAdapter adapter = new CategoryAdapter(VectorApp.getInstance(), cats);
                    holder.list.setAdapter(adapter);
                    // Stops the horizontal list from taking part in nested scrolling with the
                    // outer list.
                    holder.list.setNestedScrollingEnabled(false);
                }
            }
        } catch (Exception ex) {
            SpeechLogger.logWarning("Ravi", "bindCatList exception : "+ ex.toString());
        }
    }

    private void bindGridSection(final HeaderHolder holder, int position) {
        // Unlike the other binders, this one hides nothing when data is missing. It returns and
        // leaves the holder as it was.
        if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
            return;
        }
        else {
            try {
                JSONObject headerData = sections.get(String.valueOf(position)).getData();
                if(headerData != null) {
                    // A missing ctitle shows an empty title instead of keeping a recycled holder's
                    // text.
                    holder.titleView.setText(headerData.optString("ctitle", ""));

                    if (headerData.optJSONArray("thumbnails") != null) {
                        JSONArray subCategoriesArray = headerData.optJSONArray("thumbnails");

                        if (subCategoriesArray != null && subCategoriesArray.length() > 0) {
                            SubCategoryAdapter headerItemAdapter = new SubCategoryAdapter(VectorApp.getInstance(), subCategoriesArray);

                            // Three columns, so 7 thumbnails fill 3 rows and the last row holds
                            // one.
                            GridLayoutManager glm = new GridLayoutManager(VectorApp.getInstance(), 3);
                            holder.list.setLayoutManager(glm);

                            holder.list.setAdapter(headerItemAdapter);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uses only the first three thumbnails. Their labels go to menLabel, priceView and kidsLabel,
     * and their images to menImage, badgeOne and badgeTwo. The taps ignore the JSON entry; each
     * slot sends fixed search_term and gid values through callback.
     */
    private void bindFashionSection(FashionHolder holder, int position){

        if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
            holder.container.setVisibility(View.GONE);
            return;
        } else {
            try {

                holder.container.setVisibility(View.VISIBLE);
                JSONObject categoryData = sections.get(String.valueOf(position)).getData();
                // With no usable thumbnails the container stays visible with whatever the holder
                // showed before. Any exception below is swallowed without logging.
                if (categoryData != null && categoryData.optJSONArray("thumbnails") != null && categoryData.optJSONArray("thumbnails").length() > 0) {
                    JSONArray categories = categoryData.optJSONArray("thumbnails");

                    for(int i=0;i<categories.length();i++){
                        switch (i){
                            case 0:{
                                //Mens Fashion
                                holder.menLabel.setText(((JSONObject)categories.get(i)).optString("lbl"));
                                DrawableRequestBuilder builder = Glide
                                        .u(VectorApp.getInstance())
                                        .z(((JSONObject)categories.get(i)).optString("img"));
                                builder.M();
                                builder.R();
                                builder.a0(R.drawable.bg_shopfront_icon);
                                builder.m(holder.menImage);
                                holder.menImage.setOnClickListener((View.OnClickListener) view -> {
                                    try {
                                        Bundle b = new Bundle();
                                        b.putString("search_term", "Men");
                                        b.putString("gid", "13100");

                                        JSONObject json = new JSONObject();
                                        json.put("type", "fashion_intermediate");
                                        json.put("bundle", b);
                                        json.put("frmhotkey", true);
                                        callback.showAdResponse(json);
                                    }
                                    catch (Exception ex){

                                    }
                                });
                                break;
                            }
                            case 1:{
                                holder.priceView.setText(((JSONObject)categories.get(i)).optString("lbl"));
                                DrawableRequestBuilder builder = Glide
                                        .u(VectorApp.getInstance())
                                        .z(((JSONObject)categories.get(i)).optString("img"));
                                builder.M();
                                builder.R();
                                builder.a0(R.drawable.bg_shopfront_icon);
                                builder.m(holder.badgeOne);
                                holder.badgeOne.setOnClickListener((View.OnClickListener) view -> {
                                    try {
                                        Bundle b = new Bundle();
                                        b.putString("search_term", "Women");
                                        b.putString("gid", "13200");

                                        JSONObject json = new JSONObject();
                                        json.put("type", "fashion_intermediate");
                                        json.put("bundle", b);
                                        json.put("frmhotkey", true);
                                        callback.showAdResponse(json);
                                    }
                                    catch (Exception ex){

                                    }
                                });
                                break;
                            }
                            case 2:{
                                holder.kidsLabel.setText(((JSONObject)categories.get(i)).optString("lbl"));
                                DrawableRequestBuilder builder = Glide
                                        .u(VectorApp.getInstance())
                                        .z(((JSONObject)categories.get(i)).optString("img"));
                                builder.M();
                                builder.R();
                                builder.a0(R.drawable.bg_shopfront_icon);
                                builder.m(holder.badgeTwo);
                                holder.badgeTwo.setOnClickListener((View.OnClickListener) view -> {
                                    try {
                                        Bundle b = new Bundle();
                                        b.putString("search_term", "Kids");
                                        b.putString("gid", "13300");

                                        JSONObject json = new JSONObject();
                                        json.put("type", "fashion_intermediate");
                                        json.put("bundle", b);
                                        json.put("frmhotkey", true);
                                        callback.showAdResponse(json);
                                    }
                                    catch (Exception ex){

                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception ex){

            }
        }
    }
}
