package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.CategoryItem;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.news.NewsFragment2;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * RecyclerView adapter for the social feed tab: binds post cards, sponsored cards and
 * carousels, and requests the next page of data when the user scrolls to the end.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {

    private ArrayList<FeedItem> items = new ArrayList<>();
    private ArrayList<CarouselItem2> carouselItems;

    /**
     * This is the footer flag set by setHasFooter. It is separate from isLoading and loadingMore,
     * which guard paging.
     */
    private boolean loading = false;
    /**
     * This is the page number sent as "np" in loadNextPage. It goes up by one before each
     * load-more request.
     */
    private int columns;
    private boolean loadingMore;

    private SocialCallback actionHandler;
    private int columnCount;
    private int gridIndex;
    private int firstVisiblePosition;
    private int itemCount;
    private SocialPlayerListener callbacks;
    /**
     * This is set together with loadingMore when a page request starts. While either is true,
     * checkLoadMore sends nothing.
     */
    private boolean isLoading;
    private boolean endOfFeed;
    private int page;

    private Fragment fragment;

    private GeneralTabModel host;
    private Container container;


    private int lastPosition;

    private Activity activity;

    private int headerPosition;

    private PlaybackOptionsListener headerView;

    private String cityId;
    private String cityName;

    private TabPageCallback actionListener;

    private int cardWidth;
    private ArrayList<CategoryItem> categoryItems;


    private void bindPostHolder(final SocialResultViewHolder holder, JSONObject socialTabPost, final int position, String page,
                                  View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2, String replyTrackingText) {
        // Holders are recycled, so every branch sets the visibility of both layouts. Leaving one
        // out would show the previous card's state.
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // For PAGE_TYPE_LIST the label names the sponsor: the shared post's name when the
            // owner's post type is "SHARE", otherwise the owner's name. getOwner() must be
            // non-null for a sponsored card.
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                // position is captured at bind time. If items move without a rebind, the click
                // reports the old position.
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                // Any other rank shows the fixed label, and the action selects the tab at this
                // position.
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.postContainer.setVisibility(View.VISIBLE);
            holder.headerBanner.setVisibility(View.GONE);
            // A failure while reading the headline is swallowed so the rest of the card still
            // binds. The headline and its divider are always shown or hidden together.
            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            // Every card type runs the three binders in this order. Only the last binder differs
            // per holder, and so does the trailing int passed to bindSocialItem.
            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,callbacks,false,false,false,0,this);
            SocialCardBinder.getInstance().bindItemView(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,replyTrackingText,replyClickCallback,callbacks);
        }
    }

    /**
     * Same sponsored/content split as bindPostHolder, but the content part binds the video
     * thumbnail.
     */
    private void bindVideoHolder(final SocialImageViewHolder holder, JSONObject socialTabPost, final int position, String page, View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2, String replyTrackingText) {
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerBanner.setVisibility(View.GONE);

            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,callbacks,false,false,false,11,this);
            SocialCardBinder.getInstance().bindVideoThumbnail(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,page,callbacks);
        }
    }

    /**
     * Same sponsored/content split as bindPostHolder, but the content part binds the rating row.
     */
    private void bindSharedHolder(final MapCardHolder holder, JSONObject socialTabPost, final int position, String page, String replyTrackingText, View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2) {
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.mapContainer.setVisibility(View.VISIBLE);
            holder.headerBanner.setVisibility(View.GONE);
            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,callbacks,false,false,false,1,this);
            SocialCardBinder.getInstance().bindRatingRow(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,replyClickCallback);
        }
    }

    /**
     * Same sponsored/content split as bindPostHolder, but the content part binds the product card.
     */
    private void bindLinkHolder(final CallCardHolder holder, JSONObject socialTabPost, final int position, String page, String replyTrackingText, View.OnClickListener replyClickCallback, final FeedItem rvNewsCardData2) {
        if (rvNewsCardData2.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (rvNewsCardData2.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (rvNewsCardData2.getOwner().getPostType() != null && rvNewsCardData2.getOwner().getPostType().trim().length() > 0 && rvNewsCardData2.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getShareInfo().getPost().getName());
                }else{
                    holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_sponsored_by)+rvNewsCardData2.getOwner().getName());
                }

                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_reviews));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_black));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.setControlsVisible(position,false,-1);
                    }
                });
            }else{
                holder.sponsorText.setText(VectorApp.getInstance().getResources().getString(R.string.text_just_dial));
                holder.sponsorAction.setText(VectorApp.getInstance().getResources().getString(R.string.view_posts));
                holder.sponsorAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_green));
                holder.sponsorAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onTabSelected(position);

                    }
                });

            }
        }else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.callContainer.setVisibility(View.VISIBLE);
            holder.headerBanner.setVisibility(View.GONE);
            try {
                if (rvNewsCardData2.getHeadline() != null && rvNewsCardData2.getHeadline().trim().length() > 0) {
                    holder.headlineText.setText(rvNewsCardData2.getHeadline());
                    holder.headlineText.setVisibility(View.VISIBLE);
                    holder.headlineDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.headlineText.setVisibility(View.GONE);
                    holder.headlineDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            SocialCardBinder.getInstance().bindReview(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,callbacks,this);
            SocialCardBinder.getInstance().bindSocialItem(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,callbacks,false,false,false,2,this);
            SocialCardBinder.getInstance().bindProductCard(activity,holder,rvNewsCardData2,position,headerView,actionHandler,socialTabPost,replyTrackingText,replyClickCallback);
        }
    }


    private void attachScrollListener(final RecyclerView rvDetailPageRecyclerView2) {
        rvDetailPageRecyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // Paging needs a LinearLayoutManager or a subclass. With any other manager the
                    // cast throws inside the try and no page is loaded.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // itemCount is the number of rows currently attached and gridIndex is the
                    // adapter's total row count. Both stay in fields as the last scroll snapshot.
                    itemCount = recyclerView.getChildCount();
                    gridIndex = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    checkLoadMore(recyclerView, firstVisiblePosition, itemCount, gridIndex);
                } catch (Exception e) { }
            }
        });
    }

    // Rebuilds the feed URL with the "np" page parameter and requests the next page.
    private void loadNextPage() {
        try {
            // The local host below is the URL's host name, while this.host remains the tab model.
            Uri uri = Uri.parse(this.host.getSliderData());
            String host = uri.getHost();
            String scheme = uri.getScheme();
            uri.getLastPathSegment();
            String path = uri.getPath();
            String encodedQuery = uri.getEncodedQuery();
            // LinkedHashMap keeps the original parameter order. A repeated key keeps its first
            // position and its last value.
            Map<String, String> queryList = new LinkedHashMap<>();
            StringBuilder sst = new StringBuilder();
            // Only scheme, host and path are copied, so any port, user info or fragment in the
            // slider URL is left out of the request.
            sst.append(scheme);
            sst.append("://");
            sst.append(host);
            sst.append(path);
            sst.append("?");
            if (encodedQuery != null) {
                String[] pair = encodedQuery.split("&");
                for (String str : pair) {
                    // Each pair is split on its first "=", so "a=b=c" keeps "b=c" as the value. A
                    // pair with no "=" makes substring throw, and the catch drops the whole
                    // request. Keys and values stay percent-encoded because they come from
                    // getEncodedQuery().
                    int idx = str.indexOf("=");
                    queryList.put(str.substring(0, idx).trim(), str.substring(idx + 1).trim());
                }
            }


            // An existing "np" is replaced in its original position; otherwise "np" is added last.
            queryList.put("np", String.valueOf(columns));

            int count = 0;
            for (Map.Entry<String, String> entry : queryList.entrySet()) {
                if (count == 0) {
                    sst.append((String) entry.getKey());
                    sst.append("=");
                    sst.append((String) entry.getValue());
                } else {
                    sst.append("&");
                    sst.append((String) entry.getKey());
                    sst.append("=");
                    sst.append((String) entry.getValue());
                }
                count++;
            }

            sst.append("&");

            // The tag joins "mustwatchsocial" with the tab's chash, and this adapter is passed as
            // the callback.
            ResultPageApi.getInstance().sendGetWithTag(sst.toString(), this, "mustwatchsocial"+this.host.getChash(), new LinkedHashMap<String, String>(), -1);
        } catch (Exception e) {}
    }

    /**
     * Opens the news list of the carousel at the given position in {@link NewsFragment2}.
     */
    private void openNewsDetail(int position, View view) {
        // position indexes items directly, with no header offset. That item's carousel config and
        // cards must be non-null. With no activity the call does nothing.
        if (activity != null) {
            NewsFragment2 newsFragment = new NewsFragment2();
            Bundle passDetailBundle = new Bundle();
            passDetailBundle.putSerializable(NewsFragment2.ARG_NEWS_LIST, items.get(position).getCarouselConfig().getCards().getNewsList());
            passDetailBundle.putString(NewsFragment2.ARG_TITLE, items.get(position).getCarouselConfig().getCards().getTitle());
            VectorApp.getInstance().openFragmentActivity(activity, newsFragment, passDetailBundle, "newsviewmore", new JSONObject());
        }

    }

    /**
     * "View more" click handler on the news carousel; opens {@link NewsFragment2}.
     */
    private void openNewsViewMore(int position, View view) {
        // Behaves exactly like openNewsDetail; both open the list under the "newsviewmore" tag.
        if (activity != null) {
            NewsFragment2 newsFragment = new NewsFragment2();
            Bundle passDetailBundle = new Bundle();
            passDetailBundle.putSerializable(NewsFragment2.ARG_NEWS_LIST, items.get(position).getCarouselConfig().getCards().getNewsList());
            passDetailBundle.putString(NewsFragment2.ARG_TITLE, items.get(position).getCarouselConfig().getCards().getTitle());
            VectorApp.getInstance().openFragmentActivity(activity, newsFragment, passDetailBundle, "newsviewmore", new JSONObject());
        }

    }


    /**
     * Click handler for the "More Hotkeys" CTA: toggles {@code lastPosition} and asks
     * {@link HomeActivity} to show or hide the landing options.
     */
    private void toggleMoreHotkeys(View view) {
        // The event is tracked on every click, before the toggle.
        AnalyticsTracker.getInstance().trackEvent("hmpage", "more_hotkey");
        // lastPosition alternates between 0 and 1. A click at 0 opens the landing options and sets
        // 1, and the next click closes them and sets 0. The flag flips before the call, so it
        // changes even when the activity is finishing or is not a HomeActivity.
        if (lastPosition == 0) {
            lastPosition = 1;
            try {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).openLandingFragmentOptional(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), cityName, cityId, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lastPosition = 0;
            try {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).openLandingFragmentOptional(false, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), cityName, cityId, null);
                    }
                }
            } catch (Exception e) {}
        }

    }


    /**
     * For every carousel that has a URL and has not been loaded yet, marks it as loading and
     * requests its content from {@link ResultPageApi}, tagged with the carousel's position.
     */
    public void loadCarouselSocial() {
        // The try wraps the whole loop, so one failing item ends it and later carousels are not
        // requested on this call.
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCarouselConfig() != null && items.get(i).getCarouselConfig().getCards().getUrl() != null && items.get(i).getCarouselConfig().getCards().getUrl().trim().length() > 0) {
                    // DEFAULT or NONE marks a carousel that has not been requested. It is set to
                    // SINGLE before the request, so a repeated call does not fetch it twice.
                    if (items.get(i).getCarouselConfig().getSortOrder() == CarouselSection.DEFAULT || items.get(i).getCarouselConfig().getSortOrder() == CarouselSection.NONE) {
                        if (i <= items.size()) {
                            items.get(i).getCarouselConfig().setSortOrder(CarouselSection.SINGLE);
                            if (items.get(i).getCarouselConfig().getName().equalsIgnoreCase("post")) {
                                // The tag joins prefix plus "carousel", title, list index and
                                // "social" with "$", and i is also passed as the last argument. If
                                // items are reordered before the response arrives, that index
                                // points at a different item. A title containing "$" adds an extra
                                // field to the tag. Carousels named "post" use sendGetCarouselC,
                                // and all others use sendGetCarouselB.
                                ResultPageApi.getInstance().sendGetCarouselC(items.get(i).getCarouselConfig().getCards().getUrl(), this, items.get(i).getCarouselConfig().getCards().getTagPrefix()+"carousel$" + items.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$" + "social", i);

                            } else {
                                ResultPageApi.getInstance().sendGetCarouselB(items.get(i).getCarouselConfig().getCards().getUrl(), this, items.get(i).getCarouselConfig().getCards().getTagPrefix()+"carousel$" + items.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$" + "social", i);


                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scroll-end pagination trigger. When the last visible row reaches the total item count,
     * no fetch is in flight and the device is online, requests the next page via
     * {@link #loadNextPage()}.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisiblePosition, int childCount, int totalCount) {
        if (recyclerView.getAdapter() != null) {
            // Example: first visible 8, 4 rows attached and 12 rows in total gives 8 + 4 >= 12, so
            // the end is reached. The header and footer rows are part of the total.
            if (firstVisiblePosition + childCount >= totalCount) {
                try {
                    // Both flags are set before the request, so later scroll events, which arrive
                    // many times per fling, do not send the same page again. No further page is
                    // requested until both are cleared. carouselItems must be non-null and
                    // non-empty for paging to start.
                    if (!isLoading && !loadingMore && carouselItems.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        isLoading = true;
                        loadingMore = true;
                        page = page + 1;
                        // columns is the value sent as "np", so it advances together with page.
                        // Example: starting at 0, the first load-more sends np=1.
                        columns = columns + 1;
                        loadNextPage();
                    }
                }catch (Exception e){}

            }
        }
    }

    /** Toggles the extra footer row counted by {@link #getItemCount()}. */
    public void setHasFooter(boolean hasFooter){
        // This changes the row count by one, so RecyclerView must be told of the change after this
        // call.
        this.loading = hasFooter;
    }

    public void setSearchSource(GeneralTabModel searchSource, Container container) {
        this.host = searchSource;
        this.container = container;
    }

    public void setFragment(Fragment generalFragment) {
        this.fragment = generalFragment;
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        return getFeedItem(position);
    }

    /**
     * One header row plus the feed items, plus the footer row when it is shown.
     */
    @Override
    public int getItemCount() {
        // Example: 10 items give 11 rows, with the header at 0 and items at 1 to 10. With the
        // footer on they give 12 rows, the footer at 11.
        if (loading) {
            return items.size() + 2;
        } else {
            return items.size() + 1;
        }
    }

    /**
     * Position 0 is the header (7), the row after the items is the footer (6) when shown;
     * other rows map to their feed item: -300 selected item without owner, -200 post
     * carousel, -100 other carousel, else a type derived from the post type and media.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 7;
        }
        // Scroll-end row.
        if (loading && position > items.size()) {
            return 6;
        }

        // Rows are shifted by one for the header, so row p reads items.get(p - 1). The checks run
        // in this order: a selected item with no owner becomes -300 before any carousel test, and
        // a carousel counts as one only when it has no owner.
        if (items.get(position - 1).isSelected() && items.get(position - 1).getOwner() == null) {
            return -300;
        }
        if (items.get(position - 1).getCarouselConfig() != null && items.get(position - 1).getCarouselConfig().getName() != null && items.get(position - 1).getCarouselConfig().getName().equalsIgnoreCase("post") && items.get(position - 1).getOwner() == null) {
            return -200;
        } else if (items.get(position - 1).getCarouselConfig() != null && items.get(position - 1).getOwner() == null) {
            return -100;
        } else if (items.get(position - 1).getOwner() != null && items.get(position - 1).getOwner().getPostType() != null && items.get(position - 1).getOwner().getPostType().trim().length() > 0 && items.get(position - 1).getOwner().getPostType().trim().equals("SHARE")) {
            // In a share, the layout follows the shared post's post type, not the sharer's.
            // getShareInfo().getPost() and its post type must be non-null here.
            if(items.get(position - 1).getShareInfo().getPost().getPostType().equalsIgnoreCase("UPOST")) {
                if (items.get(position - 1).getPageData().getGallery() != null && items.get(position - 1).getPageData().getGallery().getImages() != null && items.get(position - 1).getPageData().getGallery().getImages().size() > 0) {
                    //Image post
                    return 4;
                }

                // A link preview card (10) needs a non-blank URL, title and image URL. If any is
                // missing, the post falls back to layout 4. Gallery images are checked first and
                // win over a preview.
                if (items.get(position - 1).getPageData().getLinkPreview() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl().trim().length() > 0
                        && items.get(position - 1).getPageData().getLinkPreview().getTitle() != null && items.get(position - 1).getPageData().getLinkPreview().getTitle().trim().length() > 0
                        && items.get(position - 1).getPageData().getLinkPreview().getImageUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getImageUrl().trim().length() > 0) {

                    return 10;
                }
                return 4;
            } else {
                // getType() must hold a base-10 integer. Anything else makes parseInt throw out of
                // getItemViewType.
                if (Integer.parseInt(items.get(position - 1).getType()) == 3) {
                    //Media/video view
                    if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("jd")){
                        return 3;
                    }
                    if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("youtube")){
                        return 8;
                    }
                    return 9;
                } else {
                    if (Integer.parseInt(items.get(position - 1).getType()) == 0) {
                        if(items.get(position - 1).getShareInfo().getPost().getPostType().equalsIgnoreCase("POST")) {
                            // A POST with a non-blank doc id gives 0, and one without gives 11.
                            // Any other post type with type 0 always gives 0.
                            if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                                return 0;
                            } else {
                                return 11;
                            }
                        }else{
                            return 0;
                        }
                    } else {
                        // Any other numeric type is returned unchanged, so the view type is the
                        // server's own number.
                        return Integer.parseInt(items.get(position - 1).getType());
                    }
                }
            }
        } else if (items.get(position - 1).getOwner().getPostType().equalsIgnoreCase("UPOST")) {
            if (items.get(position - 1).getPageData().getGallery() != null && items.get(position - 1).getPageData().getGallery().getImages() != null && items.get(position - 1).getPageData().getGallery().getImages().size() > 0) {
                //Image post
                return 4;
            }

            if (items.get(position - 1).getPageData().getLinkPreview() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getUrl().trim().length() > 0
                    && items.get(position - 1).getPageData().getLinkPreview().getTitle() != null && items.get(position - 1).getPageData().getLinkPreview().getTitle().trim().length() > 0
                    && items.get(position - 1).getPageData().getLinkPreview().getImageUrl() != null && items.get(position - 1).getPageData().getLinkPreview().getImageUrl().trim().length() > 0) {
                return 10;
            }
            return 4;
        } else {
            if (Integer.parseInt(items.get(position - 1).getType()) == 3) {
                //Media/video view
                if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("jd")){
                    return 3;
                }
                if(items.get(position - 1).getPageData() !=null && items.get(position - 1).getPageData().getMediaType() != null && items.get(position - 1).getPageData().getMediaType().equals("video") && items.get(position - 1).getPageData().getMediaSource().equalsIgnoreCase("youtube")){
                    return 8;
                }
                return 9;
            } else {
                if (Integer.parseInt(items.get(position - 1).getType()) == 0) {
                    if(items.get(position - 1).getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                            return 0;
                        } else {
                            return 11;
                        }
                    }else{
                        return 0;
                    }
                } else {
                    return Integer.parseInt(items.get(position - 1).getType());
                }
            }
        }
    }
}
