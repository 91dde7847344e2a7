package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.CategoryItem;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HotkeyGridAdapter;
import com.velrevan.search.homepage.RibbonAdapter;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.news.BannerViewHolder;
import com.velrevan.search.social.video.MustWatchAdapter;
import com.velrevan.search.social.video.SocialVideoFeedAdapter;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the feed tab. Adapter position 0 is not backed by the items list, so the feed rows
 * read items.get(position - 1). It passes itself as the callback when it requests carousel data.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {

    private Activity activity;
    private boolean showHeader = true;
    private int headerPosition;
    private ArrayList<FeedItem> items = new ArrayList<>();
    private int lastPosition;
    private int columns;
    private int columnCount;
    private TabPageCallback actionListener;
    private boolean isLoading;
    private GeneralTabModel host;
    private ArrayList<CategoryItem> items2;
    private List<FooterData> items3;
    private String cityName;
    private String cityId;
    private boolean expanded;
    private Fragment fragment;
    private PlaybackOptionsListener headerView;
    private ArrayList<CarouselItem2> carouselItems;
    private int cardWidth;
    private int itemCount;
    private int firstVisiblePosition;
    private boolean loading = false;
    private boolean loadingMore;
    private int gridIndex;
    private boolean isRefreshing;
    private SocialPlayerListener callbacks;
    private SocialCallback actionHandler;
    private int screenWidth;

    /**
     * Holder for the hotkey grid (mainList) and the ribbon list (listRecycler) shown in one row.
     */
    static class DualRecyclerHolder extends RecyclerView.ViewHolder {
        public RecyclerView mainList;
        private ImageView coverImage;
        public RecyclerView listRecycler;

        public DualRecyclerHolder(View view) {
            super(view);
            mainList = (RecyclerView) view.findViewById(2131364046);
            // these layouts are looked up but not kept
            RelativeLayout firstLayout = (RelativeLayout) view.findViewById(2131365139);
            RelativeLayout secondLayout = (RelativeLayout) view.findViewById(2131366937);
            RelativeLayout thirdLayout = (RelativeLayout) view.findViewById(2131365075);
            RelativeLayout radioLayout = (RelativeLayout) view.findViewById(R.id.radio);
            RelativeLayout fifthLayout = (RelativeLayout) view.findViewById(2131364499);
            RelativeLayout sixthLayout = (RelativeLayout) view.findViewById(2131364817);
            RelativeLayout seventhLayout = (RelativeLayout) view.findViewById(2131364174);
            coverImage = (ImageView) view.findViewById(2131367630);
            listRecycler = (RecyclerView) view.findViewById(2131366190);
        }
    }

    /**
     * Holder whose collapsed or expanded layout is shown according to showHeader.
     */
    static class ExpandViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RelativeLayout expandedLayout;
        private RelativeLayout collapsedLayout;

        public ExpandViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(2131366163);
            expandedLayout = (RelativeLayout) view.findViewById(2131364495);
            collapsedLayout = (RelativeLayout) view.findViewById(2131364494);
        }
    }

    /**
     * Holder for a carousel section that shows a shimmer placeholder until its entries are
     * present.
     */
    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView carouselList;
        private RelativeLayout headerLayout;
        private TextView titleText;
        private TextView moreText;
        private ShimmerFrameLayout shimmerLayout;

        public CarouselViewHolder(View view) {
            super(view);
            carouselList = (RecyclerView) view.findViewById(2131364480);
            headerLayout = (RelativeLayout) view.findViewById(2131365818);
            titleText = (TextView) view.findViewById(2131365016);
            moreText = (TextView) view.findViewById(2131367644);
            shimmerLayout = (ShimmerFrameLayout) view.findViewById(2131365443);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both stay empty unless the item's timeline data parses and holds these keys.
        String ncatId="",catId="";
        if (holder instanceof CarouselViewHolder2) {
            // Feed items are offset by one from adapter positions, so this branch must not be
            // bound at position 0.
            int index = position - 1;
            CarouselViewHolder2 carouselHolder = (CarouselViewHolder2) holder;

            // A recycled holder may still carry the carousel of another row, so views, manager and
            // adapter are cleared first.
            carouselHolder.nestedRecycler.removeAllViews();
            carouselHolder.nestedRecycler.setLayoutManager(null);
            carouselHolder.nestedRecycler.setAdapter(null);
            carouselHolder.titleView.setText(items.get(index).getHeadline());
            // Only "jdnews" sources get the footer link; any other type hides it, so a recycled
            // holder does not keep a stale link.
            if (items.get(index).getCarouselConfig().getSource().getType().equalsIgnoreCase("jdnews")) {
                carouselHolder.footerText.setVisibility(View.VISIBLE);
                carouselHolder.footerText.setOnClickListener(view -> openNewsDetail(index, view));
            } else {
                carouselHolder.footerText.setVisibility(View.GONE);
            }
            // The manager was cleared above, so this always holds and a new horizontal manager and
            // adapter are built on each bind.
            if (carouselHolder.nestedRecycler.getLayoutManager() == null) {
                LinearLayoutManager carouselLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                carouselHolder.nestedRecycler.setLayoutManager(carouselLayoutManager);
                CarouselAdapter carouselAdapter = new CarouselAdapter(activity, items.get(index).getCarouselItems(), items.get(index).getHeadline(), "socialpg", "socialpg-carsl");
                carouselHolder.nestedRecycler.setAdapter(carouselAdapter);
            }

        } else if (holder instanceof ShimmerViewHolder) {
            ShimmerViewHolder shimmerHolder = (ShimmerViewHolder) holder;
            shimmerHolder.contentLayout.setVisibility(View.GONE);
            // A null owner keeps the shimmer placeholder showing. Otherwise the shimmer is hidden
            // and the container is shown.
            if (items.get(position - 1).getOwner() == null) {
                shimmerHolder.shimmerLayout.setVisibility(View.VISIBLE);
                shimmerHolder.shimmerLayout.o();
            } else {
                shimmerHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerHolder.shimmerLayout.p();
                shimmerHolder.container.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ShimmerTextViewHolder) {
            int index = position - 1;
            ShimmerTextViewHolder textHolder = (ShimmerTextViewHolder) holder;
            try {
                // A null or blank title hides the header. Any exception while reading the config
                // chain also hides it.
                if (items.get(index).getCarouselConfig().getSource().getTitle() != null && items.get(index).getCarouselConfig().getSource().getTitle().trim().length() > 0) {
                    textHolder.contentLayout.setVisibility(View.VISIBLE);
                    textHolder.headerText.setText(items.get(index).getCarouselConfig().getSource().getTitle());
                } else {
                    textHolder.contentLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                textHolder.contentLayout.setVisibility(View.GONE);
            }
            // A view type equal to FeedItem.STATE_TWO hides the whole row, including the shimmer.
            if (items.get(index).getCarouselConfig().getViewType() == FeedItem.STATE_TWO) {
                textHolder.contentLayout.setVisibility(View.GONE);
                textHolder.container.setVisibility(View.GONE);
                textHolder.shimmerLayout.setVisibility(View.GONE);
                textHolder.shimmerLayout.p();
                items.get(index).getOwner();
            } else {
                textHolder.shimmerLayout.setVisibility(View.VISIBLE);
                textHolder.shimmerLayout.o();
                textHolder.container.setVisibility(View.GONE);
                textHolder.container.removeAllViews();
                // The view type is switched to viewTypeSingle before the request is sent, so
                // rebinding this row while the request is pending sends nothing more. The tag is
                // built from type, title and index. For example, type "jdnews", title "Top" and
                // index 3 give "jdnewscarousel$Top$3$social".
                if (items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeDefault || items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeNone) {
                    items.get(index).getCarouselConfig().setViewType(CarouselSection.viewTypeSingle);
                    ResultPageApi.getInstance().sendGetCarouselC(items.get(index).getCarouselConfig().getSource().getId(), this, items.get(index).getCarouselConfig().getSource().getType() + "carousel$" + items.get(index).getCarouselConfig().getSource().getTitle() + "$" + index + "$social", index);
                }
            }
        } else if (holder instanceof CarouselViewHolder) {
            int index = position - 1;
            CarouselViewHolder sectionHolder = (CarouselViewHolder) holder;
            // STATE_TWO rows are filled from their entries. If the entries are null or empty, the
            // holder is left as it was.
            if (items.get(index).getCarouselConfig().getViewType() == FeedItem.STATE_TWO) {
                if (items.get(index).getCarouselEntries() != null && items.get(index).getCarouselEntries().size() > 0) {
                    try {
                        // Any failure while reading the source type is ignored, and the "more"
                        // link keeps its earlier visibility.
                        if (items.get(index).getCarouselConfig().getSource().getType().equalsIgnoreCase("jdnews")) {
                            sectionHolder.moreText.setVisibility(View.VISIBLE);
                            sectionHolder.moreText.setOnClickListener(view -> openNewsViewMore(index, view));
                        } else {
                            sectionHolder.moreText.setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }
                    sectionHolder.titleText.setText(items.get(index).getCarouselConfig().getSource().getTitle());
                    // The adapter is created only once per holder. Later binds push new entries
                    // into it through updateItems.
                    if (sectionHolder.carouselList.getAdapter() == null) {
                        CarouselAdapter carouselAdapter = new CarouselAdapter(activity, items.get(index).getCarouselEntries(), items.get(index).getCarouselConfig().getSource().getTitle(), "social_feed", "socialpg-carsl");
                        sectionHolder.carouselList.setAdapter(carouselAdapter);
                    } else {
                        try {
                            ((CarouselAdapter) sectionHolder.carouselList.getAdapter()).updateItems(items.get(index).getCarouselEntries(), items.get(index).getCarouselConfig().getSource().getTitle(), "social_feed", "socialpg-carsl");
                        } catch (Exception ignore) {
                        }
                    }
                    sectionHolder.carouselList.setVisibility(View.VISIBLE);
                    sectionHolder.shimmerLayout.setVisibility(View.GONE);
                    sectionHolder.shimmerLayout.p();
                }
            } else {
                // Rows without data show the shimmer, hide the header and drop the old adapter.
                // The fetch runs only while the view type is still default or none, so it is sent
                // once.
                sectionHolder.titleText.setText(items.get(index).getCarouselConfig().getSource().getTitle());
                sectionHolder.carouselList.setVisibility(View.VISIBLE);
                sectionHolder.shimmerLayout.setVisibility(View.VISIBLE);
                sectionHolder.shimmerLayout.o();
                sectionHolder.headerLayout.setVisibility(View.GONE);
                sectionHolder.carouselList.removeAllViews();
                sectionHolder.carouselList.setAdapter(null);
                if (items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeDefault || items.get(index).getCarouselConfig().getViewType() == CarouselSection.viewTypeNone) {
                    items.get(index).getCarouselConfig().setViewType(CarouselSection.viewTypeSingle);
                    ResultPageApi.getInstance().sendGetCarouselB(items.get(index).getCarouselConfig().getSource().getId(), this, items.get(index).getCarouselConfig().getSource().getType() + "carousel$" + items.get(index).getCarouselConfig().getSource().getTitle() + "$" + index + "$social", index);
                }
            }
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // Two different SocialFeedFragment classes can host this adapter, and each exposes its
            // list through its own getter. Banners are bound only when host is set.
            if (fragment != null && fragment instanceof SocialFeedFragment && host != null) {
                bannerHolder.setFilterKey(SocialFeedFragment2.feedScreenName);
                bannerHolder.setFragment(fragment);
                bannerHolder.bindBanners(activity, ((SocialFeedFragment) fragment).getFeedItems(), host);
            } else if (fragment != null && fragment instanceof com.velrevan.search.social.feed.SocialFeedFragment && host != null) {
                bannerHolder.setFilterKey(SocialFeedFragment2.feedScreenName);
                bannerHolder.setFragment(fragment);
                bannerHolder.bindBanners(activity, ((com.velrevan.search.social.feed.SocialFeedFragment) fragment).getFeedEntries(), host);
            }
            // Non-blank slider data shows the banner area. Otherwise the branch below hides it.
            if (host != null && host.getSliderData() != null && host.getSliderData().trim().length() > 0) {
                bannerHolder.bannerContainer.setVisibility(View.VISIBLE);
                try {
                    // Here headerPosition acts as a load state. STATE_TWO with carousel items
                    // builds the must-watch list, and only when the holder has no adapter yet.
                    if (headerPosition == FeedItem.STATE_TWO) {
                        if (carouselItems != null && carouselItems.size() > 0) {
                            if (bannerHolder.recyclerView.getAdapter() == null) {
                                bannerHolder.titleView.setText(VectorApp.getInstance().getResources().getString(2131887169));
                                attachScrollListener(bannerHolder.recyclerView);
                                if (host != null) {
                                    MustWatchAdapter mustWatchAdapter = new MustWatchAdapter(activity, carouselItems, host.getChash(), "social");
                                    bannerHolder.recyclerView.setAdapter(mustWatchAdapter);
                                    bannerHolder.recyclerView.setVisibility(View.VISIBLE);
                                    bannerHolder.headerLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        bannerHolder.recyclerView.setVisibility(View.VISIBLE);
                        bannerHolder.headerLayout.setVisibility(View.VISIBLE);
                        // The state is set to STATE_LOADING before loadNextPage, so the next binds
                        // do not start a second load.
                        if (headerPosition == SocialVideoFeedAdapter.STATE_INITIAL || headerPosition == SocialVideoFeedAdapter.STATE_NONE) {
                            headerPosition = SocialVideoFeedAdapter.STATE_LOADING;
                            loadNextPage();
                        }
                    }
                } catch (Exception ignored) {
                }
            } else {
                try {
                    // The empty area is shrunk to a height of 1 unless the cricket flag is "1" and
                    // there are feed items. Any exception skips the resize, but the banner is
                    // still hidden.
                    if (!host.getCricket().equals("1") ||
                            ((SocialFeedFragment) fragment).getFeedItems().size() <= 0) {
                        ViewGroup.LayoutParams layoutParams = bannerHolder.emptyContainer.getLayoutParams();
                        layoutParams.height = 1;
                        bannerHolder.emptyContainer.setLayoutParams(layoutParams);
                    }
                } catch ( Exception ignored ) { }
                bannerHolder.bannerContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof ExpandViewHolder) {
            try {
                // With showHeader set, the collapsed layout shows and the title click is removed.
                // Otherwise the expanded layout's title triggers onRefresh2.
                if (showHeader) {
                    ((ExpandViewHolder) holder).collapsedLayout.setVisibility(View.VISIBLE);
                    ((ExpandViewHolder) holder).expandedLayout.setVisibility(View.GONE);
                    ((ExpandViewHolder) holder).titleText.setOnClickListener(null);
                } else {
                    ((ExpandViewHolder) holder).collapsedLayout.setVisibility(View.GONE);
                    ((ExpandViewHolder) holder).expandedLayout.setVisibility(View.VISIBLE);
                    ((ExpandViewHolder) holder).titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            actionListener.onRefresh2();
                        }
                    });
                }
            } catch ( Exception ignored ) { }
        } else if (holder instanceof DualRecyclerHolder) {
            DualRecyclerHolder dualHolder = (DualRecyclerHolder) holder;
            if (dualHolder.mainList.getAdapter() == null) {
                // The layout must already give mainList a GridLayoutManager, because it is cast
                // here. The first bind creates the grid adapter and selects position 0.
                HotkeyGridAdapter gridAdapter = new HotkeyGridAdapter(activity,
                        (GridLayoutManager) dualHolder.mainList.getLayoutManager(),
                        items2,
                        dualHolder.mainList,
                        cityName,
                        cityId);
                gridAdapter.updateItems(items2);
                gridAdapter.setSelectedPosition(0);
                dualHolder.mainList.setAdapter(gridAdapter);
            } else {
                try {
                    // On rebind the existing grid adapter gets the current items and city, then
                    // redraws. A failure keeps the old contents.
                    if (dualHolder.mainList.getAdapter() != null) {
                        ((HotkeyGridAdapter) dualHolder.mainList.getAdapter()).updateItems(items2);
                        ((HotkeyGridAdapter) dualHolder.mainList.getAdapter()).updateLocation(cityName, cityId);
                        ((HotkeyGridAdapter) dualHolder.mainList.getAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception ignore) {
                }
            }
            // The ribbon list is shown only when columnCount is 1. Any other value hides it.
            if (columnCount == 1) {
                if (dualHolder.listRecycler.getAdapter() == null) {
                    RibbonAdapter ribbonAdapter = new RibbonAdapter(activity, items3);
                    dualHolder.listRecycler.setAdapter(ribbonAdapter);
                    dualHolder.listRecycler.setNestedScrollingEnabled(false);
                } else {
                    try {
                        loadItems();
                        dualHolder.listRecycler.getAdapter().notifyDataSetChanged();
                        dualHolder.listRecycler.setNestedScrollingEnabled(false);
                    } catch (Exception ignore) {
                    }
                }
                dualHolder.listRecycler.setVisibility(View.VISIBLE);
            } else {
                dualHolder.listRecycler.setVisibility(View.GONE);
            }
            dualHolder.coverImage.setVisibility(View.GONE);
            dualHolder.coverImage.setOnClickListener(view -> toggleMoreHotkeys(view));
        } else {
            // The card types below share one parse of the timeline data. On a parse failure,
            // feedData stays empty and catId and ncatId stay "".
            int index = position -1;
            final FeedItem item = items.get(index);
            JSONObject feedData = new JSONObject();
            try{
                if(item.getTimelineData() != null && item.getTimelineData().trim().length()>0){
                    feedData = new JSONObject(item.getTimelineData());
                    catId = feedData.optString("catId");
                    ncatId = feedData.optString("ncatid");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Header and compact cards return here, before any click listeners are built.
            if (holder instanceof HeaderCardHolder) {
                bindCardHolder((HeaderCardHolder) holder, feedData, index, item);
                return;
            }
            if (holder instanceof SocialFeedViewHolder) {
                bindCompactHolder((SocialFeedViewHolder) holder, feedData, index, item);
                return;
            }
            View.OnClickListener detailClickListener = new   View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target is the resumed activity, not the adapter's own. The click does
                    // nothing if none is resumed or it is finishing.
                    Activity resumedActivity = VectorApp.getInstance().getResumedActivity();
                    if (resumedActivity != null && !resumedActivity.isFinishing()) {
                        JSONObject postData2 = new JSONObject();
                        try {
                            if(item.getTimelineData() != null){
                                JSONObject docData = new JSONObject(item.getTimelineData());
                                // A "b2b" value of "1" opens the catalogue screen. Any other value
                                // opens a detail search for the business.
                                if(docData.optString("b2b", "0").equalsIgnoreCase("1")){
                                    CatalogueFragment fragment = new CatalogueFragment();
                                    fragment.setTabListener(null);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("docid",item.getDocId());
                                    bundle.putString("name",item.getBusinessName());
                                    bundle.putString("image", HomepageHelper.getCatalogueImageUrl(docData));
                                    bundle.putString("area",docData.optString("area",""));
                                    bundle.putString("rating",docData.optString("comprating",""));
                                    bundle.putString("totalRating",docData.optString("totalReviews",""));
                                    VectorApp.getInstance().openFragmentActivity(activity, fragment,bundle , "catalogue_frg", new JSONObject());
                                } else {
                                    postData2.put(HomeActivity.valueKey, item.getBusinessName());
                                    postData2.put("id", item.getDocId());
                                    postData2.put("AREA", docData.optString("NewAddress",""));
                                    postData2.put("IMAGE", HomepageHelper.getCatalogueImageUrl(docData));
                                    JSONObject lobDetail = new JSONObject();
                                    lobDetail.put("header_type", "detail");
                                    HomepageHelper.launchSearchTag(postData2, lobDetail, resumedActivity);
                                }
                            }else{
                                postData2.put(HomeActivity.valueKey, item.getBusinessName());
                                postData2.put("id", item.getDocId());
                                postData2.put("AREA","");
                                postData2.put("IMAGE", "");
                                JSONObject lobDetail = new JSONObject();
                                lobDetail.put("header_type", "detail");
                                HomepageHelper.launchSearchTag(postData2, lobDetail, resumedActivity);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            };
            View.OnClickListener productClickListener =  new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    JSONObject postData2 = new JSONObject();
                    try{
                        // The product page opens only for non-blank timeline data. Any exception,
                        // including missing data, is printed and the click does nothing.
                        if(item.getTimelineData().trim().length()>0){
                            JSONObject docData = new JSONObject(item.getTimelineData());
                            postData2.put("asflg", 1);
                            postData2.put("enflg", 1);
                            postData2.put("enid", docData.optString("id"));
                            postData2.put("id", docData.optString("id"));
                            postData2.put("value", item.getBusinessName()); // name
                            postData2.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                            HomepageHelper.openProductPage(postData2, "productInfo", activity);
                        }
                    }catch (Exception e ){
                        e.printStackTrace();
                    }
                }
                public View.OnClickListener bindCatId(String catId){
                    return this;
                }
            }.bindCatId(ncatId);
            View.OnClickListener categoryClickListener =  new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    try{
                        // The category result page needs non-blank timeline data. Any failure is
                        // ignored.
                        if(item.getTimelineData().trim().length() > 0 ){
                            JSONObject docData = new JSONObject(item.getTimelineData());
                            HomepageHelper.launchMovieResultPage(
                                    activity,
                                    "spcall",
                                    "category_list",
                                    item.getBusinessName(),
                                    docData.optString("catId"),
                                    docData.optString("nid"),
                                    SharedPrefs.getString2(activity, "jd_running_city"),
                                    SharedPrefs.getString2(activity, "jd_running_area"),
                                    "");
                        }
                    }
                    catch (Exception e ){}
                }
                public View.OnClickListener bindCatId(String catId){
                    return this;
                }
            }.bindCatId(catId);
            if (holder instanceof SocialResultViewHolder) {
                bindPostHolder((SocialResultViewHolder) holder, feedData, index, item.getBusinessName(), detailClickListener, item, item.getDocId());
            } else if (holder instanceof SocialImageViewHolder) {
                bindVideoHolder((SocialImageViewHolder) holder, feedData, index, item.getBusinessName(), detailClickListener, item, item.getDocId());
            } else if (holder instanceof MapCardHolder) {
                bindSharedHolder((MapCardHolder) holder, feedData, index, item.getPageData().getLang(), item.getBusinessName(), categoryClickListener , item);
            }  else if (holder instanceof CallCardHolder) {
                bindLinkHolder((CallCardHolder) holder, feedData, index, item.getPageData().getLang(), item.getBusinessName(), productClickListener , item);
            } else if (holder instanceof SocialVideoHolder) {
                // Video cards first get the shared card binding, then the fragment and player
                // callbacks.
                SocialVideoHolder viewHolder = (SocialVideoHolder) holder;
                bindSimpleCard(item, viewHolder, index, feedData);
                viewHolder.setFragment(fragment);
                viewHolder.bindItem(index, item, callbacks);
            } else if (holder instanceof TextureVideoViewHolder) {
                bindTextCard(item, (TextureVideoViewHolder) holder, index, feedData);
            } else if (holder instanceof YoutubeViewHolder) {
                bindImageCard(item, (YoutubeViewHolder) holder, index, feedData);
            } else if (holder instanceof SocialVideoHolder2) {
                SocialVideoHolder2 viewHolder = (SocialVideoHolder2) holder;
                bindVideoCard(item, viewHolder, index, feedData);
                viewHolder.setFragment(fragment);
                viewHolder.setItem(index, item, callbacks);
            } else if (holder instanceof VideoProgressViewHolder) {
                bindShareCard(item, (VideoProgressViewHolder) holder, index, feedData);
            }
        }
    }
}
