package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.justdialcarousel.CarouselPagerViewHolder;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.YoutubeViewHolder;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Adapter that drives the homepage feed.
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {

    /**
     * Built-in view types are negative; any other type is handed to
     * HomepageHelper.createSocialViewHolder.
     */
    private static final int TYPE_HEADER_SECTION = -1;
    private static final int TYPE_CAROUSEL = -100;
    private static final int viewTypeShimmer = -300;
    private static final int viewTypeHeaderShimmer = -200;
    private static final int viewTypeCarouselLoad = -2;

    List<List<HomeItem2>> itemGroups;
    private Activity activity;
    private PlaybackOptionsListener cardHelper2;
    private SocialCallback cardHelper;
    private SocialPlayerListener actionHelper;
    private int carouselState;
    private HomeSection2 feedState;
    private ArrayList<HomepageSection> items = new ArrayList<>();
    private String city;
    private int selectedIndex;
    private boolean enabled;
    private int viewMode;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAROUSEL) {
            View socialView = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559320, parent, false);
            CarouselViewHolder holder = new CarouselViewHolder(socialView);
            // A horizontal manager is attached only when the inflated list has none.
            if (holder.carouselList.getLayoutManager() == null) {
                holder.carouselList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return holder;
        }


        if (viewType == viewTypeCarouselLoad) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(2131558993, parent, false);
            CarouselViewHolder2 holder = new CarouselViewHolder2(socialView);
            // Clearing the manager and adapter first means the null check below always passes, so
            // nestedRecycler always gets a new horizontal manager.
            holder.nestedRecycler.setLayoutManager(null);
            holder.nestedRecycler.setAdapter(null);

            if (holder.nestedRecycler.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.nestedRecycler.setLayoutManager(linearLayoutManager);

            }

            if (holder.gridRecycler.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.gridRecycler.setLayoutManager(linearLayoutManager);

            }

            if (holder.listRecycler.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.listRecycler.setLayoutManager(linearLayoutManager);

            }

            return holder;
        }

        // Both shimmer types inflate the same layout and differ only in the holder class.
        if (viewType == viewTypeHeaderShimmer) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(2131559681, parent, false);
            return new ShimmerTextViewHolder(socialView);

        }

        if (viewType == viewTypeShimmer) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(2131559681, parent, false);
            return new ShimmerViewHolder(socialView);

        }

        if (viewType == TYPE_HEADER_SECTION) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(2131559133, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(footerView);
            return holder;
        }

        if (viewType == TYPE_CAROUSEL) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(2131558630, parent, false);
            CarouselPagerViewHolder holder = new CarouselPagerViewHolder(socialView);
            return holder;
        }
        // Any exception from the helper yields null instead of propagating.
        try {
            return HomepageHelper.createSocialViewHolder(viewType, parent, this, activity);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) throws JSONException {
        try {
            // Responses that arrive after the city changed are ignored, so results for the old
            // city never reach the current list.
            if (tag == null || !tag.contains("carousel") || ((HomeActivity) activity).cityChanged)
                return;

            // The "$" is escaped because split takes a regex. For example,
            // "xcarousel$k1$3$homepage" splits into ["xcarousel", "k1", "3", "homepage"], giving
            // pinCode "k1" and i = 3.
            String[] tags = tag.split("\\$");
            String pinCode = tags[1];
            String actualPosition = tags[2];
            int i = Integer.parseInt(actualPosition);

            // Moves the carousel from viewTypeSingle (request in flight) to viewTypeDouble
            // (response received). loadCarousels never requests either state again.
            items.get(i).getCarousel().setSortOrder(CarouselSection.viewTypeDouble);

            applyResponse(response, position, pinCode, i);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof YoutubeViewHolder) {
            // Adapter positions are one ahead of indexes in items, so one is subtracted.
            int position = holder.getAdapterPosition() - 1;
            FeedItem socialItem = items.get(position).getLocation();
            if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSource().equalsIgnoreCase("youtube")) {
                YoutubeViewHolder holder1 = (YoutubeViewHolder) holder;
                // The player is tagged TYPE_TWO while attached; onViewDetachedFromWindow sets it
                // back to TYPE_ONE.
                holder1.youtubePlayer.setTag(SocialCardBinder.TYPE_TWO);
                SocialCardBinder.getInstance().bindBannerOrVideo(activity, holder1.playerOverlay, holder1.container, socialItem, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof YoutubeViewHolder) {
            // After removal getAdapterPosition() returns NO_POSITION (-1), which becomes -2 here.
            // The range check skips such holders.
            int position = holder.getAdapterPosition() - 1;
            if (position >= 0 && position < items.size()) {
                FeedItem socialItem = items.get(position).getLocation();
                if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSource().equalsIgnoreCase("youtube")) {
                    YoutubeViewHolder holder1 = (YoutubeViewHolder) holder;
                    holder1.youtubePlayer.setTag(SocialCardBinder.TYPE_ONE);
                    // Playback stops when the card leaves the window, so an off-screen video does
                    // not keep playing.
                    holder1.youtubePlayer.stopPlayback();
                }
            }
        }
    }

    /**
     * Indexes items directly, without the one-row offset. Out-of-range positions return null
     * instead of throwing.
     */
    public FeedItem getItem2(int position) {

        try {
            return items.get(position).getLocation();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests data only for carousels that have a non-blank URL and are still in viewTypeDefault
     * or viewTypeNone. An exception stops the loop, so later carousels are not requested in that
     * call.
     */
    public void loadCarousels() {
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCarousel() != null && items.get(i).getCarousel().getItems().getUrl() != null &&
                        items.get(i).getCarousel().getItems().getUrl().trim().length() > 0 &&
                        (items.get(i).getCarousel().getSortOrder() == CarouselSection.viewTypeDefault || items.get(i).getCarousel().getSortOrder() == CarouselSection.viewTypeNone)
                        && i <= items.size()) {

                    // The state is set before sending, so calling this again while a request is in
                    // flight does not send a duplicate.
                    items.get(i).getCarousel().setSortOrder(CarouselSection.viewTypeSingle);

                    // Tag format: <prefix>carousel$<key>$<index>$homepage, parsed back in onResponseSuccess
                    if (items.get(i).getCarousel().getName().equalsIgnoreCase("post")) {
                        // Carousels named "post" (case-insensitive) use sendGetCarouselC; all
                        // others use sendGetCarouselB.
                        ResultPageApi.getInstance().sendGetCarouselC(items.get(i).getCarousel().getItems().getUrl(), this,
                                items.get(i).getCarousel().getItems().getTagPrefix() + "carousel$" + items.get(i).getCarousel().getItems().getCarouselKey() + "$" + i + "$homepage", i);
                    } else {
                        ResultPageApi.getInstance().sendGetCarouselB(items.get(i).getCarousel().getItems().getUrl(), this,
                                items.get(i).getCarousel().getItems().getTagPrefix() + "carousel$" + items.get(i).getCarousel().getItems().getCarouselKey() + "$" + i + "$homepage", i);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(HomeSection2 listener) {
        this.feedState = listener;
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Failures leave the carousel in viewTypeSingle, so loadCarousels does not retry it.
     */
    @Override
    public void onResponseFailure(String tag) {
    }

    @Override
    public void onFailure2() {
    }

    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView carouselList;
        private RelativeLayout carouselContainer;
        private TextView titleView;
        private TextView viewMoreView;
        private ShimmerFrameLayout shimmerView;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            carouselList = itemView.findViewById(2131364480);
            carouselContainer = itemView.findViewById(2131365818);
            titleView = itemView.findViewById(2131365016);
            viewMoreView = itemView.findViewById(2131367644);
            shimmerView = itemView.findViewById(2131365443);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout retryContainer, loadingContainer;
        private TextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(2131366163);
            retryContainer = itemView.findViewById(2131364495);
            loadingContainer = itemView.findViewById(2131364494);
        }
    }

    static class CarouselViewHolder2 extends RecyclerView.ViewHolder {
        public RecyclerView nestedRecycler;
        private RelativeLayout headerLayout;
        private ImageView headerImage;
        private View divider;
        private View spacer;
        public RecyclerView gridRecycler, listRecycler;
        private LinearLayout dotsLayout;
        private ViewPager pager;
        private LinearLayout footerLayout;
        private View viewMoreView;
        private CardView cardView;
        private ImageView imageView;
        private RelativeLayout panelTwo;
        private TextView titleText, subtitleTextView;
        private RelativeLayout panelThree;

        public CarouselViewHolder2(View itemView) {
            super(itemView);
            nestedRecycler = itemView.findViewById(2131364046);
            RelativeLayout layout = itemView.findViewById(2131365139);
            RelativeLayout layout1 = itemView.findViewById(2131366937);
            RelativeLayout layout2 = itemView.findViewById(2131365075);
            RelativeLayout layout3 = itemView.findViewById(R.id.radio);
            RelativeLayout layout4 = itemView.findViewById(2131364499);
            RelativeLayout layout5 = itemView.findViewById(2131364817);
            headerLayout = itemView.findViewById(2131364174);
            headerImage = itemView.findViewById(2131367630);
            itemView.findViewById(2131367598);
            divider = itemView.findViewById(2131362757);
            spacer = itemView.findViewById(2131367599);
            gridRecycler = itemView.findViewById(2131366190);
            listRecycler = itemView.findViewById(2131364373);
            dotsLayout = itemView.findViewById(2131364372);
            pager = itemView.findViewById(2131362139);
            footerLayout = itemView.findViewById(2131363263);
            viewMoreView = itemView.findViewById(2131367644);
            cardView = itemView.findViewById(2131366678);
            imageView = itemView.findViewById(2131365822);
            panelTwo = itemView.findViewById(2131365823);
            titleText = itemView.findViewById(2131365826);
            subtitleTextView = itemView.findViewById(2131365824);
            panelThree = itemView.findViewById(2131365825);
        }
    }
}
