package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import android.view.LayoutInflater;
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
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.news.BannerViewHolder;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.video.MustWatchAdapter;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.peldelia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the tab feed. It builds one holder per view type and takes network results through
 * ResponseCallback, updating its rows in place.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {

    private Fragment fragment;
    private GeneralTabModel host;

    private Container container;

    private Activity activity;
    private boolean showHeader = true;
    private TabPageCallback actionListener;
    private ArrayList<CarouselItem2> carouselItems;
    private int headerPosition;
    private int firstVisiblePosition;
    private boolean expanded;
    private boolean isRefreshing;
    private ArrayList<FeedItem> items = new ArrayList<>();
    private int itemCount;
    private boolean loading = false;


    public void setShowHeader(boolean flag) {
        this.showHeader = flag;
    }

    public boolean isLoading() {
        return loading;
    }

    // Positions outside (0, size] give null.
    public FeedItem getFeedItem(int position) {
        try {
            // Position 0 never yields an item. An index equal to size passes this check, and the
            // exception from get is caught, so every out-of-range call ends in null.
            if (position > 0 && position <= items.size()) {
                return items.get(position);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Types -200 and -300 inflate the same layout but get different holder classes. Any type
        // not listed here throws.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559622, parent, false);
                return new SocialResultViewHolder(v);

            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559192, parent, false);
                return new MapCardHolder(v);

            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559624, parent, false);
                return new CallCardHolder(v);

            case 11:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559623, parent, false);

                return new SocialImageViewHolder(v);

            case 4:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559816, parent, false);
                return new HeaderCardHolder(v);

            case 3:


                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559375, parent, false);

                return new SocialVideoHolder(v, activity);


            case -200:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559681, parent, false);

                return new ShimmerTextViewHolder(v);

            case 9:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559378, parent, false);
                return new VideoProgressViewHolder(v);

            case 7:


                // Both holder classes share view type 7, chosen by expanded at creation time. A
                // recycled type-7 holder may therefore be either class after expanded changes.
                if (expanded) {
                    v = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558993, parent, false);

                    DualRecyclerHolder recyclerHolder = new DualRecyclerHolder(v);

                    // Clearing the manager here means the null check below always passes. The grid
                    // is always rebuilt with 4 columns.
                    recyclerHolder.mainList.setLayoutManager(null);
                    recyclerHolder.mainList.setAdapter(null);

                    if (recyclerHolder.mainList.getLayoutManager() == null) {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 4);
                        recyclerHolder.mainList.setLayoutManager(mLayoutManager);


                    }

                    if (recyclerHolder.listRecycler.getLayoutManager() == null) {

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        recyclerHolder.listRecycler.setLayoutManager(mLayoutManager);

                    }
                    return recyclerHolder;
                } else {
                    v = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558711, parent, false);
                    BannerViewHolder bannerViewHolder = new BannerViewHolder(v);

                    if (bannerViewHolder.recyclerView.getLayoutManager() == null) {

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        bannerViewHolder.recyclerView.setLayoutManager(mLayoutManager);

                    }
                    return bannerViewHolder;
                }

            case -300:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559681, parent, false);
                return new ShimmerViewHolder(v);

            case 6:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559133, parent, false);
                return new ExpandViewHolder(v);

            case -100:

                v = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559320, parent, false);

                CarouselViewHolder carouselViewHolder = new CarouselViewHolder(v);

                if (carouselViewHolder.carouselList.getLayoutManager() == null) {

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                    carouselViewHolder.carouselList.setLayoutManager(mLayoutManager);

                }
                return carouselViewHolder;

            case 8:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559376, parent, false);
                return new SocialVideoHolder2(v, this, activity);

            case 10:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(2131559817, parent, false);
                return new SocialFeedViewHolder(v);
            default:
                throw new RuntimeException();
        }

    }

    @Override
    public void onResponseSuccess(JSONObject responsePayload, String sectionId, int position) throws JSONException {

        try {

            // Carousel pages are only handled here when the listener is null-checked and reports
            // it cannot load more. Otherwise the full sectionId falls through to the must-watch
            // check.
            if (sectionId != null && sectionId.contains("carousel")) {

                if (actionListener != null && !actionListener.canLoadMore()) {
                    // The source carries the section and the item position after '$' separators.
                    String[] paginationKeys = sectionId.split("\\$");
                    // For example, "carousel$abc$3" gives sectionId "abc" and pageNo 3. pageNo is
                    // used directly as an index into items. A short split, a non-numeric part or
                    // an out-of-range index ends in the catch below.
                    sectionId = paginationKeys[1];
                    int pageNo = Integer.parseInt(paginationKeys[2]);

                    FeedItem carouselItem = items.get(pageNo);
                    // The sort order is set before handleResponse so the response is handled with
                    // the item already in its new order.
                    carouselItem.getCarouselConfig().setSortOrder(CarouselSection.viewTypeDouble);

                    handleResponse(responsePayload, position, sectionId, pageNo);
                    return;
                }
            }

            // A null sectionId reaches equals here and ends in the catch, so the call does
            // nothing.
            String key = "mustwatchsocial" + host.getChash();
            if (sectionId.equals(key)) {


                // When not refreshing, the data is merged and row 0 is redrawn, but only if
                // carousel items exist. When refreshing, the holder already at position 0 is
                // updated in place instead, and only if it is bound as a BannerViewHolder.
                if (!isRefreshing) {
                    loadMustWatch(responsePayload);

                    if (carouselItems != null && carouselItems.size() > 0)
                        notifyItemChanged(0);
                } else if (container != null) {

                    RecyclerView.ViewHolder viewHolder = container.findViewHolderForAdapterPosition(0);

                    if (viewHolder instanceof BannerViewHolder) {
                        if (((BannerViewHolder) viewHolder).recyclerView != null && ((BannerViewHolder) viewHolder).recyclerView.getAdapter() != null) {


                            // A payload without "results" throws here and is swallowed by the
                            // catch.
                            JSONArray responseRetrieved = responsePayload.optJSONObject("results").optJSONArray("data");

                            // An empty page hides the loading footer instead of merging. The
                            // adapter is notified either way.
                            if (responseRetrieved != null && responseRetrieved.length() > 0) {
                                loadMustWatch(responsePayload);
                            } else {
                                ((MustWatchAdapter) ((BannerViewHolder) viewHolder).recyclerView.getAdapter()).setShowFooter(false);
                            }

                            ((BannerViewHolder) viewHolder).recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Only onResponseSuccess acts. These success and failure signals are ignored.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onResponseFailure(String error) {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Holder for the expanded type-7 row: a grid list, a horizontal list and a cover image. The
     * other views are looked up only as locals and are not kept.
     */
    static class DualRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        public RecyclerView mainList;
        public RecyclerView listRecycler;

        public DualRecyclerHolder(@NonNull View itemView) {
            super(itemView);

            mainList = (RecyclerView) itemView.findViewById(2131364046);

            RelativeLayout expandedLayout = (RelativeLayout) itemView.findViewById(2131365139);
            RelativeLayout collapsedLayout = (RelativeLayout) itemView.findViewById(2131366937);
            RelativeLayout titleLayout = (RelativeLayout) itemView.findViewById(2131365075);
            RelativeLayout slider = (RelativeLayout) itemView.findViewById(R.id.radio);
            RelativeLayout indexLayout = (RelativeLayout) itemView.findViewById(2131364499);
            RelativeLayout mainData = (RelativeLayout) itemView.findViewById(2131364817);
            RelativeLayout subTitle = (RelativeLayout) itemView.findViewById(2131364174);
            coverImage = (ImageView) itemView.findViewById(2131367630);
            listRecycler = itemView.findViewById(2131366190);
        }
    }

    /**
     * Holder for view type 6, keeping a title and separate expanded and collapsed layouts.
     */
    static class ExpandViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RelativeLayout collapsedLayout;
        private RelativeLayout expandedLayout;

        public ExpandViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(2131366163);
            expandedLayout = (RelativeLayout) itemView.findViewById(2131364495);
            collapsedLayout = (RelativeLayout) itemView.findViewById(2131364494);
        }
    }

    /**
     * Holder for view type -100: a horizontal list with a title, a "more" label, a header and a
     * shimmer placeholder.
     */
    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        private ShimmerFrameLayout shimmerLayout;

        private RecyclerView carouselList;

        private RelativeLayout headerLayout;

        private TextView moreText;

        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);

            carouselList = (RecyclerView) itemView.findViewById(2131364480);

            headerLayout = (RelativeLayout) itemView.findViewById(2131365818);
            titleText = (TextView) itemView.findViewById(2131365016);
            moreText = (TextView) itemView.findViewById(2131367644);
            shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(2131365443);
        }
    }

}
