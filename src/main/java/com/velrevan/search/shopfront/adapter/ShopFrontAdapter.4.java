package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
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

// Adapter for the shop front page. Every position is its own view type, and each section
// holder is bound to its data as soon as it is created.
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private HashMap<String, CategoryData> sections;
    private TabSearchListener callback;
    /**
     * One field for the whole adapter, so every four-product section reads and writes the same
     * value. A value of 1 means the grid shows the first four items, and 2 means it shows all of
     * them. Each bind resets it to 1.
     */
    int expandState = 0;
    String pageName = "";
    Boolean isB2b ;

    /**
     * TimerTask ticks run on the Timer's background thread, so each tick posts the runnable to the
     * UI thread, where views may be touched.
     */
    private class AutoScrollTask extends TimerTask {

        private AutoScrollRunnable runnable;
        private Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setRunnable(AutoScrollRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            activity = null;
            runnable = null;
        }

        /**
         * Does nothing on a tick until both the activity and the runnable have been set.
         */
        @Override
        public void run() {
            if (activity != null) {
                if (runnable != null) {
                    activity.runOnUiThread(runnable);
                }
            }

        }
    }

    public class CategoryListHolder2 extends RecyclerView.ViewHolder {
        RecyclerView list;
        LinearLayout rootLayout;

        public CategoryListHolder2(View itemView) {
            super(itemView);
            list = itemView.findViewById(2131363455);
            rootLayout = itemView.findViewById(2131366997);
        }
    }

    public class BannerHolder2 extends RecyclerView.ViewHolder {
        ViewPager bannerPager;
        RecyclerView bannerList;
        RelativeLayout bannerLayout;
        RelativeLayout bottomContainer;

        public BannerHolder2(View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(2131365996);
            bannerList = itemView.findViewById(2131362640);
            bannerLayout = itemView.findViewById(2131366997);
            bottomContainer = itemView.findViewById(2131364598);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        JdCustomTextView titleView;
        RecyclerView list;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131363889);
            list = itemView.findViewById(2131367233);
        }
    }

    public class ThumbnailGridHolder extends RecyclerView.ViewHolder {
        RecyclerView grid;
        TextView title;
        LinearLayout container;

        public ThumbnailGridHolder(View itemView) {
            super(itemView);
            grid = itemView.findViewById(2131367238);
            title = itemView.findViewById(2131363889);
            container = itemView.findViewById(2131366997);
        }
    }

    public class TitleListHolder extends RecyclerView.ViewHolder {
        JdCustomTextView title;
        RecyclerView list;
        JdCustomTextView moreButton;

        public TitleListHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(2131363889);
            list = itemView.findViewById(2131367233);
            moreButton = itemView.findViewById(2131362008);
        }
    }

    public class ThumbnailListHolder extends RecyclerView.ViewHolder {
        RecyclerView list;
        LinearLayout rootLayout;

        public ThumbnailListHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(2131365324);
            rootLayout = itemView.findViewById(2131366997);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        RecyclerView list;
        RelativeLayout container;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(2131362121);
            list = itemView.findViewById(2131365996);
            container = itemView.findViewById(2131366997);
        }
    }

    public class FeaturedCatHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView list;

        private TextView exploreMoreView;
        RelativeLayout container;

        public FeaturedCatHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(2131365996);
            exploreMoreView = itemView.findViewById(2131367605);
            titleView = itemView.findViewById(com.peldelia.R.id.title);
            container = itemView.findViewById(2131366997);

        }
    }

    public class FourProductsHolder extends RecyclerView.ViewHolder {
        private TextView moreButton;

        private TextView titleView, labelView;
        RecyclerView list;
        private RelativeLayout container;
        View divider;

        public FourProductsHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131361968);
            list = itemView.findViewById(2131365728);
            labelView = itemView.findViewById(2131363471);
            moreButton = itemView.findViewById(2131363468);
            divider = itemView.findViewById(2131363214);

            container = itemView.findViewById(2131366997);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CardView card;

        private RelativeLayout container;

        public CardViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(2131364190);
            card = itemView.findViewById(2131364108);
            container = itemView.findViewById(2131366997);
        }
    }

    public class MultiAdHolder extends RecyclerView.ViewHolder {
        private ViewPager pager;
        RelativeLayout container;

        public MultiAdHolder(View itemView) {
            super(itemView);
            pager = itemView.findViewById(2131367645);
            container = itemView.findViewById(2131366997);
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout container;

        public LabelHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131365102);
            container = itemView.findViewById(2131364389);
        }
    }


    /**
     * Any exception while building the list is swallowed, leaving the root visible. An empty or
     * missing category array also leaves it visible with no adapter set.
     */
    private void bindCategory(final CategoryListHolder2 holder, final int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.rootLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = sections.get(String.valueOf(position)).getData().optJSONArray("category");
                if (jsonArray != null && jsonArray.length() > 0) {
                    HashMap<Integer, JSONObject> categoryItems = buildCategoryItems(jsonArray);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(VectorApp.getInstance());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

                    holder.list.setLayoutManager(linearLayoutManager1);
                    CategoryAdapter2 catAdapterLi = new CategoryAdapter2(VectorApp.getInstance(), categoryItems);
                    holder.list.setAdapter(catAdapterLi);
                }
            } catch (Exception e) {

            }
        } else {
            holder.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The container is hidden when the section has no data. Thumbnails are attached only when the
     * array is non-empty.
     */
    private void bindFeaturedCat(final FeaturedCatHolder holder, int position){
        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data != null) {
                    holder.titleView.setText(data.optString("ctitle", ""));

                    if (data.optJSONObject("exploremore") != null) {
                        JSONObject obj = data.getJSONObject("exploremore");
                        holder.exploreMoreView.setText(obj.optString("text", ""));
                        holder.exploreMoreView.setVisibility(View.GONE);
                        holder.exploreMoreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    }


                    // Nested scrolling is turned off so the horizontal strip does not take
                    // vertical scroll from the outer list.
                    if (data.optJSONArray("thumbnails") != null && data.optJSONArray("thumbnails").length() > 0) {
                        JSONArray jsonArray = data.optJSONArray("thumbnails");
                        LinearLayoutManager llManager = new LinearLayoutManager(VectorApp.getInstance());
                        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.list.setLayoutManager(llManager);
                        FeaturedCatRecyclerAdapter adapter = new FeaturedCatRecyclerAdapter(VectorApp.getInstance(), jsonArray);
                        holder.list.setAdapter(adapter);
                        holder.list.setNestedScrollingEnabled(false);

                    }

                }

            } else {
                holder.container.setVisibility(View.GONE);

            }
        } catch (Exception e){
            SpeechLogger.logWarning("Alex", "bindFeaturedCat exception : "+e.toString());
        }

    }

    private void bindFourSubProducts(final FourProductsHolder holder, int position) {
        try{
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data != null) {
                    // getString throws when the key is absent. The outer catch then aborts the
                    // rest of the bind, so both ctitle and csupporttext must be present for the
                    // grid and button to be set up.
                    if (data.getString("ctitle") != null && data.getString("ctitle").trim().length()>0) {
                        holder.titleView.setText(data.optString("ctitle", ""));
                    }
                    if (data.getString("csupporttext") != null && data.getString("csupporttext").trim().length()>0) {
                        holder.labelView.setText(data.optString("csupporttext", ""));
                    }
                    final JSONArray jsonArray = data.optJSONArray("thumbnails");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        GridLayoutManager gLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 2);
                        holder.list.setLayoutManager(gLayoutManager);
                        holder.list.setNestedScrollingEnabled(false);

                        // With more than four thumbnails, the grid starts at four and the toggle
                        // button appears. For example, 7 thumbnails show 4 cells in two columns,
                        // then 7 after one tap. With four or fewer, all are shown and the button
                        // stays hidden.
                        if (jsonArray.length() > 4) {
                            holder.moreButton.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.VISIBLE);
                            ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, 4);
                            holder.list.setAdapter(imageBannerAdapter);
                        } else {
                            holder.moreButton.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                            ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, jsonArray.length());
                            holder.list.setAdapter(imageBannerAdapter);

                        }
                        expandState=1;
                        try {
                            // When exploremore is missing, optJSONObject returns null and
                            // getString throws. The catch then falls back to the fixed label, and
                            // the same fallback applies to showless below.
                            JSONObject explore = data.optJSONObject("exploremore");
                            holder.moreButton.setText(explore.getString("text"));
                        } catch (Exception ex) {
                            holder.moreButton.setText("Explore More");
                            ex.printStackTrace();
                        }
                        // toggles the grid between the first four items and all of them
                        holder.moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    AnalyticsTracker.getInstance().trackEvent(pageName, "ctid_5_exploremore");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The toggle swaps in a fresh adapter with the full or four-item
                                // count rather than changing the existing one. The grid only
                                // reacts after the first bind has attached an adapter.
                                if (holder.list.getAdapter() != null) {
                                    if (expandState == 1) {
                                        expandState = 2;
                                        holder.list.setAdapter(null);
                                        ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, jsonArray.length());
                                        holder.list.setAdapter(imageBannerAdapter);
                                        try {
                                            JSONObject showLess = data.optJSONObject("showless");
                                            holder.moreButton.setText(showLess.getString("text"));
                                        } catch (Exception ex) {
                                            holder.moreButton.setText("Show Less");
                                            ex.printStackTrace();
                                        }

                                    } else if (expandState == 2) {
                                        expandState=1;
                                        holder.list.setAdapter(null);
                                        ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, 4);
                                        holder.list.setAdapter(imageBannerAdapter);
                                        try {
                                            JSONObject explore = data.optJSONObject("exploremore");
                                            holder.moreButton.setText(explore.getString("text"));
                                        } catch (Exception ex) {
                                            holder.moreButton.setText("Explore More");
                                            ex.printStackTrace();
                                        }

                                    }

                                }

                            }
                        });
                    }

                }

            } else {
                holder.container.setVisibility(View.GONE);

            }

        } catch (Exception e){
            SpeechLogger.logWarning("Alex", "bindFourSubProducts exception : "+e.toString());

        }

    }

    /**
     * Sizes the first banner's card from its aspratio, loads its image and wires a click that
     * opens a shop search. Only element 0 of banners is ever used.
     */
    private void bindImageBanner(final CardViewHolder holder, final int position) {
        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                final JSONArray banners = sections.get(String.valueOf(position)).getData().optJSONArray("banners");
                if (banners != null && banners.length() > 0) {
                    String aspRatio = ((JSONObject) banners.get(0)).optString("aspratio");
                    // aspratio is read as "width:height". A value without a colon or with
                    // non-numeric parts throws here. The outer catch then logs it, and the
                    // container stays visible with no size or image.
                    float w = Float.valueOf(aspRatio.split(":")[0]);
                    float h = Float.valueOf(aspRatio.split(":")[1]);

                    String hw = "bind image banner h&w: " + h +" "+ w;

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int deviceWidth = metrics.widthPixels;
                    // The card spans the screen minus 20 dp on each side, matching the margins set
                    // below. For example, on a 1080 px wide screen where dpToPx(40) is 120, width
                    // is 960.
                    final int width = deviceWidth - (int) HomepageHelper.dpToPx(40, VectorApp.getInstance());


                    float ratio = h/w;
                    // Height keeps the banner's proportions. With aspratio 16:9 and width 960,
                    // ratio is 0.5625 and height is 540 px.
                    final int height = (int) (width*ratio);

                    String hwd = "bind image banner h w: " + height+" "+ width;


                    // -1 is MATCH_PARENT, so the width comes from the parent minus the margins.
                    // Only the height is fixed.
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
                    params.setMargins((int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0, (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0);
                    holder.card.setLayoutParams(params);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BitmapRequestBuilder builder = Glide.u(VectorApp.getInstance()).z(((JSONObject) banners.get(0)).optString("img", "")).l0();
                                builder.M();
                                builder.Q();
                                builder.Y(width, height);
                                builder.m(holder.image);
                            }catch (Exception e){

                            }
                        }
                    });
                    // The click always records an analytics event. It launches a search only when
                    // urlparams carries a non-blank ncid.
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject urlParams = ((JSONObject) banners.get(0)).optJSONObject("urlparams");
                                try {
                                    String pageSuffix = "ctid_2_";
                                    if (urlParams.optString("endname").trim().length() > 0) {
                                        // Spaces are stripped from endname, so "Home Decor" is
                                        // tracked as ctid_2_HomeDecor. Without urlparams, the
                                        // inner catch swallows the NullPointerException and no
                                        // event is sent, but the ncid check below still guards the
                                        // launch.
                                        pageSuffix = pageSuffix + urlParams.optString("endname").trim().replace(" ", "");
                                        AnalyticsTracker.getInstance().trackEvent(pageName, pageSuffix);
                                    } else {
                                        AnalyticsTracker.getInstance().trackEvent(pageName, "ctid_2_");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (urlParams != null &&
                                        urlParams.has("ncid") &&
                                        urlParams.optString("ncid", "").trim().length() > 0) {

                                    JSONObject lastSearch = new JSONObject();
                                    lastSearch.put("type", "shop_result");
                                    lastSearch.put("frmhotkey", true);
                                    // The same ncid goes into both ncatid and national_catid.
                                    // endname is used for both value and shopSearch.
                                    lastSearch.put("ncatid", urlParams.optString("ncid"));
                                    lastSearch.put("value", urlParams.optString("endname"));
                                    lastSearch.put("shopSearch", urlParams.optString("endname"));
                                    lastSearch.put("shopCase", "spcall");
                                    lastSearch.put("shopSType", "shopfront");
                                    lastSearch.put("city", ShopFrontState.getInstance().getLabel());
                                    lastSearch.put("national_catid", urlParams.optString("ncid"));
                                    lastSearch.put("shopAsFlag", urlParams.optString("asflg"));
                                    lastSearch.put("shopEnFlag", urlParams.optString("enflg"));
                                    lastSearch.put("shopEnID", urlParams.optString("enid"));

                                    JSONObject headerJson = new JSONObject();
                                    headerJson.put("header_type", "shop_result");
                                    HomepageHelper.launchSearchTag(lastSearch, headerJson, activity);

                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            } else {
                holder.container.setVisibility(View.GONE);
            }
        } catch(Exception e){
            SpeechLogger.logWarning("Alex", "bindImageBanner exception : "+e.toString());

        }
    }

    /**
     * The pager gets an adapter and is made visible only for a non-empty carousel. Otherwise the
     * container stays visible and the pager keeps its layout state.
     */
    private void bindMultiAd(final MultiAdHolder holder, int position) {
        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data.optJSONArray("carousel") != null && data.optJSONArray("carousel").length() > 0) {

                    final JSONArray carouselData = data.optJSONArray("carousel");
                    SpeechLogger.logWarning("Alex", "Carousel data : "+carouselData);
                    MultiAdPagerAdapter multiAdPagerAdapter = new MultiAdPagerAdapter(VectorApp.getInstance(), carouselData);
                    holder.pager.setAdapter(multiAdPagerAdapter);
                    holder.pager.setVisibility(View.VISIBLE);

                }


            } else {
                holder.container.setVisibility(View.GONE);


            }

        } catch (Exception e) {
            SpeechLogger.logWarning("Alex", "bindMultiAd exception : "+e.toString());

        }
    }

    /**
     * The thumbnails array goes to ProductAdapter as read, without a null or length check.
     * Exceptions here are swallowed.
     */
    private void bindThumbnails(final ThumbnailListHolder holder, final int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.rootLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = sections.get(String.valueOf(position)).getData().optJSONArray("thumbnails");
                LinearLayoutManager llManager = new LinearLayoutManager(VectorApp.getInstance());
                llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.list.setLayoutManager(llManager);
                ProductAdapter productAdapter = new ProductAdapter(VectorApp.getInstance(), jsonArray);
                holder.list.setAdapter(productAdapter);
                holder.list.setNestedScrollingEnabled(false);
            } catch (Exception e) {

            }
        } else {
            holder.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the map passed in, so later edits by the caller change getItemCount. Entries are keyed
     * by position + 1 as a string. This must be called before the list is laid out, or
     * getItemCount fails.
     */
    public void setItems(HashMap<String, CategoryData> sections) {
        this.sections = sections;
    }

    /**
     * The first tick comes after 100 ms, then every 5000 ms with fixed delay. A null timer or task
     * schedules nothing. A TimerTask can be scheduled only once, so passing the same task again
     * throws IllegalStateException.
     */
    public void startAutoScroll(Timer timer, AutoScrollTask task) {
        if (timer != null && task != null) {
            timer.schedule(task, 100, 5000);
        }
    }

    /**
     * Three more rows are reported than there are sections.
     */
    @Override
    public int getItemCount() {
        return sections.size() + 3;

    }

    public void setListener(TabSearchListener listener) {
        callback = listener;
    }

    /**
     * Holders are bound only in onCreateViewHolder. Because the view type equals the position, a
     * recycled holder only returns to its own row, so it still shows that row's content. Changes
     * to the sections map after a holder is created do not reach that holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * viewType is the row position. getItemViewType2 turns it into the section type that picks the
     * layout and binder. Any exception thrown while inflating or binding falls through to the
     * placeholder row below rather than failing layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int sectionType = getItemViewType2(viewType);
        RecyclerView.ViewHolder holder = null;
        try {
            // Type 0 gets the placeholder layout and is never bound. The same layout is used for
            // type 14 and for the catch fallback.
            if (sectionType == 0) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131559573, parent, false)) {
                };
            }
            // sections are keyed by position + 1
            switch (sectionType) {

                case 1:
                    View resultView = LayoutInflater.from(parent.getContext()).inflate(2131559579, parent, false);
                    holder = new ResultsViewHolder(resultView);
                    bindResults((ResultsViewHolder) holder, viewType + 1);
                    break;
                case 2:
                    View imageBanner = LayoutInflater.from(parent.getContext()).inflate(2131559576, parent, false);
                    holder = new CardViewHolder(imageBanner);
                    bindImageBanner((CardViewHolder) holder, viewType + 1);
                    break;
                case 3:
                    // isB2b is a boxed Boolean, so it must be set before a type-3 row is created.
                    // A null unboxes to a NullPointerException, and the catch below turns that row
                    // into the placeholder.
                    if (isB2b) {
                        View catView1 = LayoutInflater.from(parent.getContext()).inflate(2131559359, parent, false);
                        holder = new ExpandableRowHolder(catView1);
                        bindSubCategoryViewAll((ExpandableRowHolder) holder, viewType + 1);

                    } else {
                        View catView = LayoutInflater.from(parent.getContext()).inflate(2131559358, parent, false);
                        holder = new SectionHolder(catView);
                        bindSubCategoryList((SectionHolder) holder, viewType + 1);
                    }
                    break;
                case 4:
                    View fashionView = LayoutInflater.from(parent.getContext()).inflate(2131559578, parent, false);
                    holder = new FashionHolder(fashionView);
                    bindFashionSection((FashionHolder) holder, viewType + 1);
                    break;
                case 5:
                    View fourProducts = LayoutInflater.from(parent.getContext()).inflate(2131559581, parent, false);
                    holder = new FourProductsHolder(fourProducts);
                    bindFourSubProducts((FourProductsHolder) holder, viewType + 1);
                    break;
                case 6:
                    View bigAsView = LayoutInflater.from(parent.getContext()).inflate(2131559585, parent, false);
                    holder = new BigAdsHolder(bigAsView);
                    bindBigAds((BigAdsHolder) holder, viewType + 1);
                    break;
                case 7:
                    View featuredCat = LayoutInflater.from(parent.getContext()).inflate(2131559580, parent, false);
                    holder = new FeaturedCatHolder(featuredCat);
                    bindFeaturedCat((FeaturedCatHolder) holder, viewType + 1);
                    break;
                case 8:
                    View multiAd = LayoutInflater.from(parent.getContext()).inflate(2131559583, parent, false);
                    holder = new MultiAdHolder(multiAd);
                    bindMultiAd((MultiAdHolder) holder, viewType + 1);
                    break;
                case 9:
                    View thumbnailListSection = LayoutInflater.from(parent.getContext()).inflate(2131559584, parent, false);
                    holder = new ListSectionViewHolder(thumbnailListSection);
                    bindThumbnailList((ListSectionViewHolder) holder, viewType + 1);
                    break;
                case 10:
                    View bannerView = LayoutInflater.from(parent.getContext()).inflate(2131559577, parent, false);
                    holder = new BannerHolder2(bannerView);
                    bindBannerSection((BannerHolder2) holder, viewType + 1);
                    break;
                case 11:
                    View category = LayoutInflater.from(parent.getContext()).inflate(2131559597, parent, false);
                    holder = new CategoryListHolder2(category);
                    bindCategory((CategoryListHolder2) holder, viewType + 1);
                    break;
                case 12:
                    View repeatUserPost = LayoutInflater.from(parent.getContext()).inflate(2131558862, parent, false);
                    holder = new DetailedProductViewHolder(repeatUserPost);
                    bindRepeatUserPost((DetailedProductViewHolder) holder, viewType + 1);
                    break;
                case 13:
                    View todaysDeal = LayoutInflater.from(parent.getContext()).inflate(2131559601, parent, false);
                    holder = new ProductHolder3(todaysDeal);
                    bindTodaysDeal((ProductHolder3) holder, viewType + 1);
                    break;
                case 14:
                    View toastLayout = LayoutInflater.from(parent.getContext()).inflate(2131559573, parent, false);

                    holder =  new RecyclerView.ViewHolder(toastLayout) {
                    };
                    break;
                case 15:
                    View thumbnails = LayoutInflater.from(parent.getContext()).inflate(2131559599, parent, false);
                    holder = new ThumbnailListHolder(thumbnails);
                    bindThumbnails((ThumbnailListHolder) holder, viewType + 1);
                    break;
                case 16:
                    View banner = LayoutInflater.from(parent.getContext()).inflate(2131559600, parent, false);
                    holder = new BannerViewHolder(banner);
                    bindBanner((BannerViewHolder) holder, viewType + 1);
                    break;
                case 17:
                    View gridView = LayoutInflater.from(parent.getContext()).inflate(2131559594, parent, false);
                    holder = new HeaderHolder(gridView);
                    bindGridSection((HeaderHolder) holder, viewType + 1);
                    break;
                case 18:
                    View topIndustries = LayoutInflater.from(parent.getContext()).inflate(2131559758, parent, false);
                    holder = new TitleListHolder(topIndustries);
                    bindTopIndustries((TitleListHolder) holder, viewType + 1);
                    break;
                case 19:
                    View thumbnailGrid = LayoutInflater.from(parent.getContext()).inflate(2131559602, parent, false);
                    holder = new ThumbnailGridHolder(thumbnailGrid);
                    bindThumbnailGrid((ThumbnailGridHolder) holder, viewType + 1);
                    break;
                case 20:
                    View categoryList = LayoutInflater.from(parent.getContext()).inflate(2131559390, parent, false);
                    holder = new CategoryListHolder(categoryList);
                    bindCategoryList((CategoryListHolder) holder, viewType + 1);
                    break;
                default:
                    View catView = LayoutInflater.from(parent.getContext()).inflate(2131559358, parent, false);
                    holder = new SectionHolder(catView);
                    bindSubCategoryList((SectionHolder) holder, viewType + 1);
                    break;

            }
        } catch (Exception e) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131559573, parent, false)) {
            };
        }
        return holder;
    }

    /**
     * Returning the position gives every row its own view type. onCreateViewHolder therefore
     * receives the position as viewType and can bind there. The pool never hands a holder to a
     * different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * IDs equal positions, so no two rows share an id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
