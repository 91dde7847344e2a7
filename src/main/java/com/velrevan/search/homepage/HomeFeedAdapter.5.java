package com.velrevan.search.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.RetryListener;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.SocialActionHelper;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialFeedCallback;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.news.NewsFragment2;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the home feed. Adapter position 0 is the top block, which this class binds from its
 * own fields. Every later position reads items[position - 1], so the list and the adapter
 * positions must stay offset by exactly one.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SocialFeedCallback, ResponseCallback, SearchCallback {
    private HomeBanner feedState;
    private ArrayList<HomeFeedEntry> items = new ArrayList<>();
    private boolean loadingMore;
    private boolean enabled;
    private int expandState;
    private boolean hasMore;
    private List<RibbonItem> categoryItems;
    List<List<CategoryItem>> itemGroups;
    private int viewMode;
    private Activity activity;
    private String city;
    private String area;
    private SocialActionHelper actionHelper;
    private SocialActionListener socialListener;
    private RetryListener headerListener;
    private int currentPage;
    private HomeFeedListener itemBinder;

    /**
     * Holder for a carousel row. It shows the loaded list, or the shimmer view while the section
     * is still being fetched.
     */
    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView carouselList;
        private RelativeLayout carouselContainer;
        private TextView titleView;
        private TextView viewMoreView;
        private ShimmerFrameLayout shimmerView;

        public CarouselViewHolder(View view) {
            super(view);
            carouselList = (RecyclerView) view.findViewById(2131364480);
            carouselContainer = (RelativeLayout) view.findViewById(2131365818);
            titleView = (TextView) view.findViewById(2131365016);
            viewMoreView = (TextView) view.findViewById(2131367644);
            shimmerView = (ShimmerFrameLayout) view.findViewById(2131365443);
        }
    }

    /**
     * Holder for the header row. It shows either a loading state or a retry state, depending on
     * enabled.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTitle;
        private RelativeLayout retryContainer;
        private RelativeLayout loadingContainer;

        public HeaderViewHolder(View view) {
            super(view);
            headerTitle = (TextView) view.findViewById(2131366163);
            retryContainer = (RelativeLayout) view.findViewById(2131364495);
            loadingContainer = (RelativeLayout) view.findViewById(2131364494);
        }
    }

    /**
     * Binds by holder type, checked in the order below. A holder that matches an earlier
     * instanceof test never reaches a later branch. After binding, it reports completion once if
     * hasMore was set.
     */
    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CarouselViewHolder2){
            CarouselViewHolder2 viewHolder = (CarouselViewHolder2) holder;
            // Failures here and in the blocks below are swallowed, so one missing view does not
            // stop the rest of the top block from binding.
            try { viewHolder.carouselTitleLayout.setVisibility(View.GONE);}catch (Exception e){}
            try {
                if(itemGroups != null && itemGroups.size()>0) {

                    // The pager adapter is created only on the first bind. Later binds reuse it
                    // and only push the current city and area before refreshing.
                    if(viewHolder.categoryPager.getAdapter() == null) {
                        CategoryPagerAdapter profilePagerAdapter1 = new CategoryPagerAdapter(activity, viewHolder.categoryPager, viewHolder.menuContainer, itemGroups,city,area);
                        viewHolder.categoryPager.setAdapter(profilePagerAdapter1);
                    }

                    else{
                        try {
                            if(viewHolder.categoryPager.getAdapter() != null){
                                ((CategoryPagerAdapter)viewHolder.categoryPager.getAdapter()).setLocation(city,area);
                                ((CategoryPagerAdapter)viewHolder.categoryPager.getAdapter()).notifyDataSetChanged();
                            }

                        }catch (Exception e){}
                    }

                    viewHolder.topCategoryTitle.setVisibility(View.GONE);
                    viewHolder.allCategoriesView.setVisibility(View.GONE);

                    // The listener is attached even though the view was just hidden. It only
                    // routes when the activity is a HomeActivity that is not finishing.
                    viewHolder.allCategoriesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if(activity!= null && !activity.isFinishing() && activity instanceof HomeActivity){
                                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_ALL Categories");
                                    ((HomeActivity)activity).routeToLanding(SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country"),city,area,null);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }catch (Exception e){}
            // The hotkey row stays visible only when the running country equals "in", ignoring
            // case. For every other country it is hidden.
            if(!SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country").equalsIgnoreCase("in"))
            {
                viewHolder.hotkeyView.setVisibility(View.GONE);
            }
            try {
                // The ribbon is shown only when viewMode is 1 and there is at least one category
                // item. Otherwise all three ribbon views are hidden together.
                if (viewMode == 1 && categoryItems != null && categoryItems.size() > 0) {
                    // On later binds the existing ribbon adapter is reused after
                    // refreshRibbonItems, instead of a new adapter being set.
                    if (viewHolder.ribbonView.getAdapter() == null) {
                        RibbonAdapter adapter = new RibbonAdapter(activity, categoryItems);
                        viewHolder.ribbonView.setAdapter(adapter);
                        viewHolder.ribbonView.setNestedScrollingEnabled(false);
                    } else {
                        try {
                            refreshRibbonItems();
                            viewHolder.ribbonView.getAdapter().notifyDataSetChanged();
                            viewHolder.ribbonView.setNestedScrollingEnabled(false);

                        } catch (Exception e) {}

                    }
                    viewHolder.ribbonSection.setVisibility(View.VISIBLE);
                    viewHolder.similarCategoryView.setVisibility(View.VISIBLE);
                    viewHolder.ribbonView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ribbonSection.setVisibility(View.GONE);
                    viewHolder.similarCategoryView.setVisibility(View.GONE);
                    viewHolder.ribbonView.setVisibility(View.GONE);
                }
            }catch (Exception e){}

            viewHolder.categorySection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("hmpage", "more_hotkey");
                    // expandState flips between 0 and 1 on each click. The first click passes true
                    // to openLandingFragmentOptional, the next passes false, and so on.
                    if(expandState == 0){
                        expandState = 1;
                        try {
                            if(activity!= null && !activity.isFinishing() && activity instanceof HomeActivity){
                                ((HomeActivity)activity).openLandingFragmentOptional(true,SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country"),city,area,null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        expandState = 0;
                        try {
                            if(activity!= null && !activity.isFinishing() && activity instanceof HomeActivity){
                                ((HomeActivity)activity).openLandingFragmentOptional(false,SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country"),city,area,null);
                            }
                        }catch (Exception e){}
                    }
                }
            });
            viewHolder.moreView.setVisibility(View.GONE);
            try {
                // The banner block runs only when the banner has a non-blank name. Otherwise, and
                // on any exception, headerBanner is hidden.
                if(feedState != null && feedState.getName() != null && feedState.getName().trim().length()>0) {
                    if (feedState.getImageUrl() != null && feedState.getImageUrl().trim().length() > 0) {
                        // Width is the screen width minus 40dp. For example, 1080px at density 3
                        // gives 1080 - 120 = 960. The default height is 96dp, which is 288px at
                        // density 3.
                        int width = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) ((40) * (VectorApp.getInstance().getResources().getDisplayMetrics().density))) ;
                        int height = (int) (96 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        try {
                            // The aspect ratio is given as "w:h", and height = width / (w / h).
                            // For example, "16:9" with width 960 gives 960 / 1.777… = 540. If
                            // parsing fails, the exception is caught and the 96dp default height
                            // is kept.
                            if(feedState.getAspectRatio() != null && feedState.getAspectRatio().trim().length()>0 && feedState.getAspectRatio().contains(":")){
                            String[] ba = feedState.getAspectRatio().split(":");
                            height =(int)(width /(Float.parseFloat(ba[0])/Float.parseFloat(ba[1])));}
                        }catch (Exception e){}
                        try {
                            ((RelativeLayout.LayoutParams) viewHolder.bannerImage.getLayoutParams()).width = width;
                            ((RelativeLayout.LayoutParams) viewHolder.bannerImage.getLayoutParams()).height = height;
                            // The params are set back on the view so the new size is applied.
                            viewHolder.bannerImage.setLayoutParams(viewHolder.bannerImage.getLayoutParams());
                        } catch (Exception ex) {}
                        DrawableRequestBuilder<String> request = Glide.u(VectorApp.getInstance())
                                .z(feedState.getImageUrl());
                        request.Z(width,height);
                        request.R();
                        request.S();
                        request.m(viewHolder.bannerImage);
                    }
                    // The title takes priority. The name is used only when the title is blank.
                    if(feedState.getTitle() != null && feedState.getTitle().trim().length() > 0){
                        viewHolder.bannerTitle.setText(feedState.getTitle());
                    }else if(feedState.getName() != null && feedState.getName().trim().length() > 0){
                        viewHolder.bannerTitle.setText(feedState.getName());
                    }
                    // Only the first tile is read. It drives the footer text, and both the footer
                    // and the count are hidden when there are no tiles.
                    if(feedState.getTiles() != null && feedState.getTiles().size() > 0){
                        HomepageTile homepageTile = feedState.getTiles().get(0);
                        if(homepageTile.getTitle() != null && homepageTile.getTitle().trim().length() > 0){
                            viewHolder.browseAllCount.setText(homepageTile.getTitle());
                        }else if(homepageTile.getName() != null && homepageTile.getName().trim().length() > 0){
                            viewHolder.browseAllCount.setText(homepageTile.getName());
                        }
                        viewHolder.footerView.setVisibility(View.VISIBLE);
                        viewHolder.browseAllCount.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.footerView.setVisibility(View.GONE);
                        viewHolder.browseAllCount.setVisibility(View.GONE);
                    }
                    // headerBanner is hidden in every branch of this bind, even though content and
                    // a click listener are still set up for it.
                    viewHolder.headerBanner.setVisibility(View.GONE);

                    viewHolder.headerBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{AnalyticsTracker.getInstance().trackEvent("hmpage", "jdpartner");}catch (Exception e){}
                            if(feedState != null && feedState.getLinkUrl() != null && feedState.getLinkUrl().trim().length() > 0){
                                // A link type of "1" opens through HomepageHelper.openUrl. Any
                                // other type goes through AnalyticsTracker.openLink, tagged
                                // "home_promo_banner".
                                if("1".equalsIgnoreCase(feedState.getLinkType())){
                                    HomepageHelper.openUrl(activity, feedState.getLinkUrl(), "Justdial");
                                }else{
                                    AnalyticsTracker.getInstance().openLink(activity, feedState.getLinkUrl(),null,"home_promo_banner");
                                }
                            }
                        }
                    });
                    viewHolder.footerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{AnalyticsTracker.getInstance().trackEvent("hmpage", "jdpartner");}catch (Exception e){}
                            // The first tile's link wins. If that link is blank, or there are no
                            // tiles, the banner's own link is used with the same link-type rule.
                            if(feedState.getTiles() != null && feedState.getTiles().size() > 0){
                                if(feedState != null && feedState.getTiles().get(0).getLinkUrl() != null &&
                                        feedState.getTiles().get(0).getLinkUrl().trim().length() > 0) {
                                    if("1".equalsIgnoreCase(feedState.getTiles().get(0).getLinkType())){
                                        HomepageHelper.openUrl(activity, feedState.getTiles().get(0).getLinkUrl(), "Justdial");
                                    }else{
                                        AnalyticsTracker.getInstance().openLink(activity, feedState.getTiles().get(0).getLinkUrl(),null,"home_promo_banner");
                                    }
                                }else if(feedState != null && feedState.getLinkUrl() != null && feedState.getLinkUrl().trim().length() > 0){
                                    if("1".equalsIgnoreCase(feedState.getLinkType())){
                                        HomepageHelper.openUrl(activity, feedState.getLinkUrl(), "Justdial");
                                    }else{
                                        AnalyticsTracker.getInstance().openLink(activity, feedState.getLinkUrl(),null,"home_promo_banner");
                                    }
                                }
                            }else{
                                if(feedState != null && feedState.getLinkUrl() != null && feedState.getLinkUrl().trim().length() > 0){
                                    if("1".equalsIgnoreCase(feedState.getLinkType())){
                                        HomepageHelper.openUrl(activity, feedState.getLinkUrl(), "Justdial");
                                    }else{
                                        AnalyticsTracker.getInstance().openLink(activity, feedState.getLinkUrl(),null,"home_promo_banner");
                                    }
                                }
                            }
                        }
                    });
                }else{
                    viewHolder.headerBanner.setVisibility(View.GONE);
                }

            }catch (Exception e){
                viewHolder.headerBanner.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // When disabled, the retry state is shown and a tap on the title calls onRetry. When
            // enabled, only the loading state shows and no new listener is set.
            if (!enabled) {
                headerHolder.loadingContainer.setVisibility(View.GONE);
                headerHolder.retryContainer.setVisibility(View.VISIBLE);
                headerHolder.headerTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null)
                            headerListener.onRetry();
                    }
                });
            } else {
                headerHolder.loadingContainer.setVisibility(View.VISIBLE);
                headerHolder.retryContainer.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof ShimmerViewHolder){
            ShimmerViewHolder viewHolder = (ShimmerViewHolder) holder;
            viewHolder.contentLayout.setVisibility(View.GONE);
            // The shimmer runs only while the matching entry has no feed item yet.
            if(items.get(position-1).getFeedItem() == null){
                viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                viewHolder.shimmerLayout.o();
            }else{
                viewHolder.shimmerLayout.setVisibility(View.GONE);
                viewHolder.shimmerLayout.setVisibility(View.GONE);
                viewHolder.shimmerLayout.p();
            }
        }else if(holder instanceof ShimmerTextViewHolder){
            int holderPosition = position-1;
            ShimmerTextViewHolder viewHolder = (ShimmerTextViewHolder) holder;
            try {
                // Any failure while reading the section title hides the content layout rather than
                // failing the bind.
                if (items.get(holderPosition).getSection().getInfo().getTitle() != null && items.get(holderPosition).getSection().getInfo().getTitle().trim().length() > 0) {
                    viewHolder.contentLayout.setVisibility(View.VISIBLE);
                    viewHolder.headerText.setText(items.get(holderPosition).getSection().getInfo().getTitle());
                }else{
                    viewHolder.contentLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                viewHolder.contentLayout.setVisibility(View.GONE);
            }
            // sortOrder doubles as the load state for a section. viewTypeNone means content has
            // arrived. viewTypeDefault or viewTypeSingle means not yet requested. viewTypeDouble
            // means a request is in flight.
            if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeNone) {
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.shimmerLayout.setVisibility(View.GONE);
                viewHolder.shimmerLayout.p();
                items.get(holderPosition).getFeedItem();
            } else {
                viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                viewHolder.shimmerLayout.o();
                viewHolder.container.setVisibility(View.GONE);
                // Views from an earlier bind of this recycled holder are cleared before the
                // shimmer is shown.
                viewHolder.container.removeAllViews();
                if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeDefault || items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeSingle) {
                    // The order is marked viewTypeDouble before the request is made, so rebinding
                    // the row while the request is in flight does not send a second request.
                    items.get(holderPosition).getSection().setSortOrder(CarouselSection.viewTypeDouble);
                    // The request tag is type + "carousel$" + title + "$" + index + "$homepage".
                    // For example, type "jdnews", title "Top" and index 3 give
                    // "jdnewscarousel$Top$3$homepage". The items index is also passed on its own.
                    ResultPageApi.getInstance().fetchSectionCarousel(items.get(holderPosition).getSection().getInfo().getApiParams(), this, items.get(holderPosition).getSection().getInfo().getType() + "carousel$" + items.get(holderPosition).getSection().getInfo().getTitle() + "$" + holderPosition + "$homepage", holderPosition);
                }
            }

        }
        else if (holder instanceof CarouselViewHolder) {
            int holderPosition = position-1;
            CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
            // Loaded sections with no carousel items are left as they were; nothing in this branch
            // is rebound for them.
            if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeNone) {
                if (items.get(holderPosition).getCarouselItems() != null && items.get(holderPosition).getCarouselItems().size() > 0) {
                    try{
                            // "View more" is offered only for sections whose type is "jdnews". It
                            // opens NewsFragment2 with the section data and title.
                            if(items.get(holderPosition).getSection().getInfo().getType().equalsIgnoreCase("jdnews"))
                            {
                                viewHolder.viewMoreView.setVisibility(View.VISIBLE);
                                viewHolder.viewMoreView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (activity != null) {
                                            NewsFragment2 newsFragment2 = new NewsFragment2();
                                            Bundle args = new Bundle();
                                            args.putSerializable(NewsFragment2.I, items.get(holderPosition).getSection().getInfo().getData());
                                            args.putString(NewsFragment2.H, items.get(holderPosition).getSection().getInfo().getTitle());
                                            VectorApp.getInstance().openFragmentActivity(activity, newsFragment2, args, "newsviewmore", new JSONObject());
                                        }
                                    }
                                });
                            }else {
                                viewHolder.viewMoreView.setVisibility(View.GONE);
                            }
                        }catch (Exception e){}
                    viewHolder.titleView.setText(items.get(holderPosition).getSection().getInfo().getTitle());
                    // The carousel adapter is created on the first bind. A recycled holder that
                    // still has one gets updateItems with this row's items instead.
                    if (viewHolder.carouselList.getAdapter() == null) {
                        CarouselAdapter carouselAdapter = new CarouselAdapter(activity,items.get(holderPosition).getCarouselItems(),items.get(holderPosition).getSection().getInfo().getTitle(),"hmpge","hmpge-carsl");
                        viewHolder.carouselList.setAdapter(carouselAdapter);
                    } else {
                        try {
                            ((CarouselAdapter)viewHolder.carouselList.getAdapter()).updateItems(items.get(holderPosition).getCarouselItems(),items.get(holderPosition).getSection().getInfo().getTitle(),"hmpge","hmpge-carsl");
                        }catch (Exception e){}
                    }
                    viewHolder.carouselList.setVisibility(View.VISIBLE);
                    viewHolder.shimmerView.setVisibility(View.GONE);
                    viewHolder.shimmerView.p();
                }
            } else {
                // Until the section has loaded, the shimmer is shown. The list's adapter is
                // cleared so the next bind after loading creates a fresh CarouselAdapter.
                viewHolder.titleView.setText(items.get(holderPosition).getSection().getInfo().getTitle());
                viewHolder.carouselList.setVisibility(View.VISIBLE);
                viewHolder.shimmerView.setVisibility(View.VISIBLE);
                viewHolder.shimmerView.o();
                viewHolder.carouselContainer.setVisibility(View.GONE);
                viewHolder.carouselList.removeAllViews();
                viewHolder.carouselList.setAdapter(null);
                // Same guard as the section fetch above: mark the section viewTypeDouble first,
                // then request once.
                if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeDefault || items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeSingle) {
                    items.get(holderPosition).getSection().setSortOrder(CarouselSection.viewTypeDouble);
                    ResultPageApi.getInstance().fetchCarousel(items.get(holderPosition).getSection().getInfo().getApiParams(), this, items.get(holderPosition).getSection().getInfo().getType() + "carousel$" + items.get(holderPosition).getSection().getInfo().getTitle() + "$" + holderPosition + "$homepage", holderPosition);
                }
            }
        }
        else if(holder instanceof SocialItemViewHolder) {
            String ncatId = "";
            String catId = "";
            int holderPosition = position-1;
            final FeedItem item = items.get(holderPosition).getFeedItem();
            // timeLineData stays an empty object, and catId and ncatId stay "", when the item is
            // null, its timeline is blank, or parsing fails.
            JSONObject timeLineData = new JSONObject();
            try{
                if(item != null){
                    if(item.getTimelineData() != null && item.getTimelineData().trim().length() > 0){
                        timeLineData = new JSONObject(item.getTimelineData());
                        catId = timeLineData.optString("catId");
                        ncatId = timeLineData.optString("ncatid");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // These two card types are bound and returned before the click listeners below are
            // built. The return also skips the hasMore check at the end of this method, so hasMore
            // stays set after these binds.
            if(holder instanceof HeaderCardHolder){
                bindCardViewHolder((HeaderCardHolder) holder,timeLineData,holderPosition,item);
                return;
            }else if(holder instanceof SocialFeedViewHolder){
                bindCompactCardViewHolder((SocialFeedViewHolder) holder,timeLineData,holderPosition,item);
                return;
            }
            View.OnClickListener gotoDetail = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is launched from whichever activity is resumed at click
                    // time, not from the adapter's activity.
                    Activity idLogger = VectorApp.getInstance().getResumedActivity();
                    if (idLogger != null && !idLogger.isFinishing()) {
                        JSONObject inputJson = new JSONObject();
                        try {
                            if (item.getTimelineData() != null) {
                                JSONObject jsonObject = new JSONObject(item.getTimelineData());
                                // Entries whose timeline has b2b equal to "1" open the catalogue
                                // screen instead of the detail search, and return early.
                                if(jsonObject.optString("b2b","0").equalsIgnoreCase("1")){
                                    CatalogueFragment catalogueFragment = new CatalogueFragment();
                                    catalogueFragment.setTabListener(null);
                                    Bundle args = new Bundle();
                                    args.putString("docid",item.getDocId());
                                    args.putString("name",item.getBusinessName());
                                    args.putString("image",HomepageHelper.getCatalogueImageUrl(jsonObject));
                                    args.putString("area",jsonObject.optString("area",""));
                                    args.putString("rating",jsonObject.optString("comprating",""));
                                    args.putString("totalRating",jsonObject.optString("totalReviews",""));
                                    VectorApp.getInstance().openFragmentActivity(activity,catalogueFragment,args,"catalogue_frg",new JSONObject());
                                    return;
                                }
                                inputJson.put(HomeActivity.valueKey, item.getBusinessName());
                                inputJson.put("id", item.getDocId());
                                inputJson.put("AREA", jsonObject.optString("NewAddress",""));
                                inputJson.put("IMAGE", HomepageHelper.getCatalogueImageUrl(jsonObject));
                            } else {
                                inputJson.put(HomeActivity.valueKey, item.getBusinessName());
                                inputJson.put("id", item.getDocId());
                                inputJson.put("AREA", "");
                                inputJson.put("IMAGE", "");
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("header_type", "detail");
                            HomepageHelper.launchSearchTag(inputJson,obj,idLogger);
                        } catch (Exception e) {
                        }
                    }
                }
            };

            View.OnClickListener openBrochure = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject inputJson = new JSONObject();
                    try {
                        // The brochure opens only when the timeline data is non-blank. Its "id" is
                        // sent as both enid and id, with asflg and enflg set to 1.
                        if (item.getTimelineData().trim().length() > 0) {
                            JSONObject jsonObject = new JSONObject(item.getTimelineData());
                            inputJson.put("asflg", 1);
                            inputJson.put("enflg", 1);
                            inputJson.put("enid", jsonObject.optString("id"));
                            inputJson.put("id", jsonObject.optString("id"));
                            inputJson.put("value", item.getBusinessName());
                            inputJson.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                            HomepageHelper.openResultPage(inputJson, "productInfo", activity);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The keyword is accepted but not kept; returns this listener
                public View.OnClickListener withKeyword(String keyword) {
                    return this;
                }
            }.withKeyword(ncatId);

            View.OnClickListener doCall = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A call is placed only when the timeline data is non-blank. catId and nid
                        // come from that data, and city and area come from SharedPrefs.
                        if (item.getTimelineData().trim().length() > 0) {

                            JSONObject parent_json = new JSONObject(item.getTimelineData());
                            HomepageHelper.placeCall(activity, "spcall", "category_list", item.getBusinessName(), parent_json.optString("catId"), parent_json.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                        }
                    } catch (Exception e) {
                    }
                }

                // The keyword is accepted but not kept; returns this listener
                public View.OnClickListener withKeyword(String keyword) {
                    return this;
                }
            }.withKeyword(catId);
            // Each card type gets its own bind helper. Only some helpers receive the detail, call
            // or brochure listener built above.
            if(holder instanceof SocialResultViewHolder){
                bindHeaderCard((SocialResultViewHolder) holder,timeLineData,holderPosition,item.getBusinessName(),gotoDetail,item,item.getDocId());
            }
            else if(holder instanceof SocialImageViewHolder) {
                bindListingCard((SocialImageViewHolder )holder,timeLineData,holderPosition,item.getBusinessName(),gotoDetail,item,item.getDocId());
            }
            else if(holder instanceof MapCardHolder) {
                bindVideoCard((MapCardHolder) holder,timeLineData,holderPosition,item.getPageData().getTitle(),item.getBusinessName(),doCall,item);
            }
            else if (holder instanceof CallCardHolder) {
                bindAdCard((CallCardHolder) holder,timeLineData,holderPosition,item.getPageData().getTitle(),item.getBusinessName(),openBrochure,item);
            }
            else if(holder instanceof SocialVideoHolder){
                SocialVideoHolder viewHolder = (SocialVideoHolder) holder;
                bindBannerCard(item,viewHolder,holderPosition,timeLineData);
                viewHolder.bindItem(holderPosition, item,actionHelper);
            }
            else if(holder instanceof TextureVideoViewHolder) {
                bindSpotlightCard(item,(TextureVideoViewHolder) holder,holderPosition,timeLineData);
            }
            else if(holder instanceof SocialVideoHolder2){
                SocialVideoHolder2 viewHolder = (SocialVideoHolder2) holder;
                bindFooterHolder(item, viewHolder,holderPosition,timeLineData);
                viewHolder.setItem(holderPosition, item,actionHelper);
            }
            else if(holder instanceof YoutubeViewHolder)
            {
                bindActionHolder(item,(YoutubeViewHolder)holder,holderPosition,timeLineData);
            }
            else if(holder instanceof VideoProgressViewHolder)
            {
                bindCardHolder(item,(VideoProgressViewHolder)holder,holderPosition,timeLineData);
            }
        }
        // onBindComplete fires on the first bind that finishes after hasMore was set, and the flag
        // is then cleared, so one setting of hasMore yields at most one callback.
        if (hasMore)
            itemBinder.onBindComplete();
        hasMore = false;
    }
}
