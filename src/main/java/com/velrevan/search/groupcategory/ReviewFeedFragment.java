/*
 * Shows a category feed screen with tab data, a short preview of up to three reviews and a header
 * that fades in as the user scrolls. onCreateView inflates the layout once, wires the header
 * icons, shows a shimmer placeholder and, after 300 ms, requests the feed using the passKey and
 * passValue arguments. A "default" response fills tabs and binds a GroupCategoryAdapter, which is
 * given this fragment's reviews and filters lists. A "reviews_rating_section" response clears and
 * refills those lists before the adapter is redrawn. Reaction taps change the counts on a Review
 * and redraw before the request is sent, and every video-player callback does nothing.
 */
package com.velrevan.search.groupcategory;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.service.TabListParser;
import com.velrevan.search.ondemandservice.TabListData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewFeedFragment extends BaseFragment implements ResponseListener, ReviewTabListener, VideoPlayerControls {

    /**
     * Cached inflated view; once set, onCreateView returns it unchanged, so listeners, adapter and
     * loaded data are set up only on the first call.
     */
    private View rootView;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Filled by TabListParser.parseTabResults from the "default" response and passed to the
     * adapter when it is first created.
     */
    private ArrayList<TabListData> tabs = new ArrayList<>();
    private Container feedContainer;
    private LinearLayoutManager layoutManager;
    /**
     * Cleared and rebuilt by parseRatingFeed with at most three entries; the pos arguments of
     * onPhotoClick, onSortChanged and onFilterApplied are indexes into this list, so they must be
     * in range.
     */
    public ArrayList<Review> reviews = new ArrayList<>();
    /**
     * Empty until the delayed request in onCreateView copies the "passValue" argument into it;
     * onTabClick sends it as DOCID.
     */
    public String docId = "";
    /**
     * Filter tabs built by parseFilters; every rating response clears it before refilling it.
     */
    public ArrayList<ReviewTab> filters = new ArrayList<>();
    private RelativeLayout errorLayout, emptyLayout;
    private TextView retryButton;
    private RelativeLayout headerLayout;
    private AppCompatImageView notificationIcon, notificationIconTop, searchIcon, mapIcon, shareIcon;
    /**
     * Read for the "fr" tab label and the fcount extra; it starts at 0, and a 0 value leaves the
     * label without a count suffix.
     */
    private int reviewCount = 0;
    private View topOverlay;
    /**
     * placeName and placeArea default to empty strings and are passed as extras to the review list
     * and image viewer screens.
     */
    private String city, area, placeName="", placeArea="";
    /**
     * Null until a rating response is mapped into AllReviewData; the adapter receives whatever
     * value it holds when the adapter is built.
     */
    private AllReviewData ratingResponse;
    /**
     * Applied to feedContainer 200 ms after the view is created, not immediately.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Inflates the feed layout on the first call, binds the header icons, starts the shimmer and
     * schedules the first request, then logs a search analytics event. Later calls skip all of
     * this and return the cached view.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_review_feed, container, false);

        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        emptyLayout = rootView.findViewById(R.id.emptyView);
        // The navBack view acts as the retry control; its click listener is attached only in
        // onConnectionError.
        retryButton = rootView.findViewById(R.id.navBack);
        RelativeLayout regularContainer = rootView.findViewById(R.id.regularContainer);
        feedContainer = rootView.findViewById(R.id.containerView_feed);
        headerLayout = rootView.findViewById(R.id.cantHeader);
        shareIcon = rootView.findViewById(R.id.imgNotification3ft);
        searchIcon = rootView.findViewById(R.id.imgSearch);
        mapIcon = rootView.findViewById(R.id.imgMap);
        notificationIcon = rootView.findViewById(R.id.imgNotification2);
        notificationIconTop = rootView.findViewById(R.id.imgNotification2ft);
        // There are two notification icons because setHeaderAlpha fades them in opposite
        // directions; both open the same NotificationFragment, and only when the fragment is
        // attached to an activity.
        notificationIconTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    if(getActivity()!=null)
                    {
                        NotificationFragment notificationFragment = new NotificationFragment();
                        Bundle bundle = new Bundle();
                        VectorApp.getInstance().openFragmentScreen(getActivity(), notificationFragment, bundle, "notification",new JSONObject());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    if(getActivity()!=null)
                    {
                        NotificationFragment notificationFragment = new NotificationFragment();
                        Bundle bundle = new Bundle();
                        VectorApp.getInstance().openFragmentScreen(getActivity(), notificationFragment, bundle, "notification",new JSONObject());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        topOverlay = rootView.findViewById(R.id.topOverlay);
        // The overlay is made visible here but is transparent until the setHeaderAlpha(0f) call
        // below and the scroll listener change its alpha.
        topOverlay.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.nl).setVisibility(View.GONE);
        rootView.findViewById(R.id.imgTipsWhy).setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(getActivity());
        feedContainer.setLayoutManager(layoutManager);
        // Runs on the handler field, which is created when the fragment is constructed, so it
        // exists before this method runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedContainer != null)
                    feedContainer.setPlayerSelector(playerSelector);
            }
        }, 200);
        errorLayout = rootView.findViewById(R.id.errorView);

        // With no arguments, city stays null and requestReviews falls back to the saved
        // "jd_user_city" preference.
        if (getArguments() != null) {
            city = getArguments().getString("CITY");
            area = getArguments().getString("AREA");
        }
        // The shimmer stays up until a "default" response calls hideProgressBar or a failure calls
        // onConnectionError.
        showProgressBar();
        // docId stays "" during this 300 ms delay. If there are no arguments, nothing is requested
        // and the shimmer keeps running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getArguments() != null) {
                    docId = getArguments().getString("passValue");
                    requestReviews(getArguments().getString("passKey"),getArguments().getString("passValue"));
                }
            }
        }, 300);
        // Starting at 0 makes the overlay, top notification icon and search icon transparent,
        // while the other notification icon and the map icon are fully opaque.
        setHeaderAlpha(0f);
        feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Recomputes header alpha on every scroll. It runs only when there is a layout
            // manager, an adapter and more than one item. Once item 0 is no longer the first
            // visible row, the header is held at full alpha. Any exception, such as
            // findViewByPosition returning null, is caught and printed.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null) {
                    try {
                        if (recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null && recyclerView.getLayoutManager().getItemCount() > 1) {
                            LinearLayoutManager parentLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                            if (parentLayoutManager.findFirstVisibleItemPosition() == 0) {
                                // Fade the header in as the first item scrolls out of view
                                Rect recycleRect = new Rect();
                                recyclerView.getGlobalVisibleRect(recycleRect);
                                Rect itemRect = new Rect();
                                recyclerView.getLayoutManager().findViewByPosition(0).getGlobalVisibleRect(itemRect);
                                float alphaValue = 0;
                                int scroolPer1 = 0;
                                // When item 0 reaches or passes the list bottom, the value is the
                                // share of its height between its top and the list bottom; for
                                // example, 800 px of a 1000 px item gives 80. Otherwise the value
                                // is the share still below the list top, minus a 54 dp header
                                // strip.
                                if (itemRect.bottom >= recycleRect.bottom) {
                                    scroolPer1 = ((recycleRect.bottom - itemRect.top) * 100) / parentLayoutManager.findViewByPosition(0).getHeight();
                                } else {
                                    int dpSoise = (int) HomepageUtils.dpToPx(54.0F, VectorApp.getInstance());
                                    // Integer arithmetic; for example, 150 px left below the strip
                                    // on a 600 px item gives 15000 / 600 = 25.
                                    scroolPer1 = ((itemRect.bottom - recycleRect.top - dpSoise) * 100) / parentLayoutManager.findViewByPosition(0).getHeight();
                                }
                                // Below 50 the alpha falls linearly from 1 to 0. A value of 25
                                // gives (50 - 25) / 50 = 0.5, 0 gives 1, and 50 or more gives 0.
                                if (scroolPer1 < 50) {
                                    alphaValue = (float) (50 - scroolPer1) / 50.0f;
                                    setHeaderAlpha(alphaValue);
                                } else {
                                    setHeaderAlpha(0f);
                                }
                            } else {
                                setHeaderAlpha(1f);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        // The search icon fades in with the header and the map icon fades out, but both make the
        // same refreshActivity call.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });
        mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });

        // Any exception here, including one from missing arguments, is swallowed, so only the
        // analytics event is lost. area_selected is added only when AREA is non-blank, and pincode
        // is always sent empty.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.xpertsHomeTag);
            bundle.putString("search_type", "Category");
            bundle.putString("searched_item", getArguments().getString("passValue"));
            bundle.putString("city", getArguments().getString("CITY"));
            if (getArguments().getString("AREA") != null && getArguments().getString("AREA").trim().length() > 0) {
                bundle.putString("area_selected", getArguments().getString("AREA"));
            }
            bundle.putString("pincode", "");
            AnalyticsEvents.trackEvent(AnalyticsEvents.getSearch(), bundle);

        } catch (Exception e) {

        }

        return rootView;
    }

    /**
     * Reads a "filter" array from the object it is given; parseRatingFeed passes the whole
     * response, so the array is looked up at the top level. Entries that are null or have a blank
     * dp or ap are skipped, and duplicates are appended as they are.
     */
    private void parseFilters(JSONObject data) {
        if (data != null && data.optJSONArray("filter") != null && data.optJSONArray("filter").length() > 0) {
            JSONArray fltr = data.optJSONArray("filter");
            for (int i = 0; i < fltr.length(); i++) {
                JSONObject jsonObject = fltr.optJSONObject(i);
                if (jsonObject != null && jsonObject.optString("dp", "").trim().length() > 0 && jsonObject.optString("ap", "").trim().length() > 0) {
                    ReviewTab reviewTab = new ReviewTab();
                    reviewTab.setDp(jsonObject.optString("dp", ""));
                    reviewTab.setAp(jsonObject.optString("ap", ""));
                    // Only the "fr" tab gets a count suffix, and only when reviewCount is
                    // positive; for example, dp "X" with a count of 12 becomes "X (12)".
                    if (reviewTab.getAp().equals("fr")) {
                        if (reviewCount > 0) {
                            reviewTab.setDp(jsonObject.optString("dp", "") + " (" + reviewCount + ")");
                        } else {
                            reviewTab.setDp(jsonObject.optString("dp", ""));
                        }

                    }
                    filters.add(reviewTab);
                }
            }
        }
    }

    /**
     * Parameters go into a LinkedHashMap, so they are posted in insertion order. The request is
     * tagged "default", the same tag onResponseSuccess checks before passing the result to
     * handleHomeResponse.
     */
    private void requestReviews(String tabKey, String docId) {
        LinkedHashMap<String, String> postDataBasicStr = new LinkedHashMap<>();
        postDataBasicStr.put("passValue", docId);
        postDataBasicStr.put("passKey", tabKey);
        if (city != null) {
            postDataBasicStr.put("data_city", city);
        } else {
            postDataBasicStr.put("data_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        }
        ResultPageApi.getInstance().fetchXpertsFlow(postDataBasicStr, this, "default");
    }

    /**
     * Routes a response by its callback tag. Comparing the literal "default" first keeps a null
     * callback from throwing. A rating response is used only when data.rating is a non-empty
     * array, so an empty one leaves the current reviews in place. Other tags, such as "likeunlike"
     * from onPhotoClick, are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String callback, int flag) throws JSONException {

                if ("default".equalsIgnoreCase(callback)) {
                    AppLogger2.logMessage("Sam here ondemand home response " + jsonObject);
                    handleHomeResponse(jsonObject);
                    hideProgressBar();
                }
                else if ((callback != null && callback.equalsIgnoreCase("reviews_rating_section"))) {
                    if (jsonObject != null && jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optJSONArray("rating") != null
                            && jsonObject.optJSONObject("data").optJSONArray("rating").length() > 0) {
                        parseRatingFeed(jsonObject);
                        try {
                            if (feedContainer.getAdapter() != null)
                                feedContainer.getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }

    }

    /**
     * Handler created with the fragment on the constructing thread's looper; onCreateView uses it
     * for the delayed player-selector setup.
     */
    final Handler handler = new Handler();

    /**
     * parseTabResults fills tabs and reports success. The first success creates and shows the
     * adapter; later ones only redraw it. On failure or exception nothing changes, though the
     * caller still hides the shimmer.
     */
    private void handleHomeResponse(JSONObject jsonObject) {
        try {
            if (TabListParser.parseTabResults(jsonObject, tabs)) {
                AppLogger2.logMessage("Sam here ondemand home response success 0");
                if (feedContainer.getAdapter() == null) {
                    GroupCategoryAdapter adapter = new GroupCategoryAdapter(getActivity(), tabs, city, area, this, filters, reviews, this, ratingResponse, docId);
                    feedContainer.setAdapter(adapter);
                    feedContainer.setVisibility(View.VISIBLE);
                } else {
                    feedContainer.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Clears reviews and filters before checking the response, so a response without "data" leaves
     * both lists empty. It then refills filters and rebuilds up to three Review objects from
     * data.rating, with defaults for missing fields.
     */
    private void parseRatingFeed(JSONObject jsonObject) {
        String logMessage = "response rating feed=====" + jsonObject.toString();
        reviews.clear();
        filters.clear();
        if (jsonObject != null && jsonObject.optJSONObject("data") != null) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONArray ratings = dataObject.optJSONArray("rating");
            JSONArray recent_ratings = jsonObject.optJSONObject("data").optJSONArray("recent_ratings");
            ArrayList<RatingnewBean> ratingnewBeans = new ArrayList<>();
            JSONArray subRating = jsonObject.optJSONObject("data").optJSONArray("bus_avg_sub_ratings");
            if (subRating != null && !subRating.toString().isEmpty() && subRating.length() > 0) {
                for (int i = 0; i < subRating.length(); i++) {
                    Gson mapper = new Gson();
                    RatingnewBean rating = mapper.fromJson(subRating.optJSONObject(i).toString(), RatingnewBean.class);
                    ratingnewBeans.add(rating);
                }
            }

            // filters was cleared at the top of this method, so this check always passes and the
            // filter tabs are parsed again on every call.
            if (filters.size() == 0) {
                parseFilters(jsonObject);
            }
            // ratings is non-null here because onResponseSuccess checked it. At most three entries
            // are used: 7 ratings give 3 reviews, and 2 ratings give 2.
            int limit = ratings.length();
            if (limit > 3) {
                limit = 3;
            }


            try {
                // If mapping fails, the exception is swallowed and ratingResponse keeps its
                // previous value.
                ratingResponse = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), AllReviewData.class);
            } catch (Exception e) {

            }


            for (int i = 0; i < limit; i++) {
                JSONObject jsonObject1 = ratings.optJSONObject(i);
                if (jsonObject1 != null) {
                    Review reviewModel = new Review();
                    reviewModel.setAge(jsonObject1.optLong("age", 0));
                    // Both a missing name and a blank name end up as "Guest".
                    if (jsonObject1.optString("name", "Guest").trim().length() > 0) {
                        reviewModel.setName(jsonObject1.optString("name", "Guest"));
                    } else {
                        reviewModel.setName("Guest");
                    }
                    reviewModel.setMobile(jsonObject1.optString("mobile"));
                    try {
                        // Keeps the part after the last '-'; for example, "12-345" gives "345".
                        // String.split drops trailing empty parts, so "5-" gives "5". A lone "-"
                        // gives an empty array, which the length check skips, leaving the number
                        // unset.
                        if (reviewModel.getMobile() != null && reviewModel.getMobile().trim().length() > 0 && reviewModel.getMobile().contains("-")) {
                            String[] list = reviewModel.getMobile().split("-");
                            if (list != null && list.length > 0) {
                                reviewModel.setMobileNumber(list[list.length - 1]);
                            }
                        } else {
                            reviewModel.setMobileNumber(reviewModel.getMobile());
                        }
                    } catch (Exception e) {
                        reviewModel.setMobileNumber(reviewModel.getMobile());
                    }
                    reviewModel.setDp(jsonObject1.optString("dp"));
                    reviewModel.setDocId(jsonObject1.optString("docid"));
                    reviewModel.setCompName(jsonObject1.optString("compname"));
                    // A missing, empty or non-numeric rating falls back to 0.
                    reviewModel.setRating((float) jsonObject1.optDouble("rating", 0));
                    reviewModel.setLikeCount(jsonObject1.optLong("like_count", 0));
                    reviewModel.setCommentCount(jsonObject1.optLong("comment_count", 0));
                    reviewModel.setShareCount(jsonObject1.optLong("share_count", 0));
                    reviewModel.setReview(jsonObject1.optString("rev", ""));
                    reviewModel.setRevId(jsonObject1.optLong("revid"));
                    reviewModel.setShareUrl(jsonObject1.optString("share_url"));
                    reviewModel.setAge(jsonObject1.optLong("age", 0));
                    // "me" is the viewer's current reaction type, with 0 meaning no reaction;
                    // onPhotoClick uses this to choose between adding, removing and switching a
                    // reaction.
                    reviewModel.setMe(jsonObject1.optLong("me", 0));
                    reviewModel.setSource(jsonObject1.optString("source", ""));
                    reviewModel.setRedirectionUrl(jsonObject1.optString("redirection_url", ""));
                    reviewModel.setImg(jsonObject1.optString("img", ""));
                    reviewModel.setRatingIn(jsonObject1.optString("ratingin", ""));
                    reviewModel.setBgColour(jsonObject1.optString("bgcolour", ""));
                    reviewModel.setFontColour(jsonObject1.optString("fontcolour", ""));
                    reviewModel.setRatingsCount(jsonObject1.optLong("ratings_count", 0));
                    reviewModel.setFollowCount(jsonObject1.optLong("follow_count", 0));
                    reviewModel.setViewCount(jsonObject1.optLong("view_count", 0));
                    try {
                        // Photos are read only when "photos" is a non-empty JSONArray; any other
                        // type leaves the photo list unset.
                        if (jsonObject1.has("photos") && jsonObject1.get("photos") instanceof JSONArray && jsonObject1.optJSONArray("photos") != null && jsonObject1.optJSONArray("photos").length() > 0) {
                            JSONArray photos = jsonObject1.optJSONArray("photos");
                            ArrayList<ReviewPhoto> reviewPhotos = new ArrayList<>();
                            for (int j = 0; j < photos.length(); j++) {
                                ReviewPhoto obj = new ReviewPhoto();
                                JSONObject photoObject = photos.optJSONObject(j);
                                obj.setCaption(photoObject.optString("caption", ""));
                                obj.setImgUrl(photoObject.optString("img_url", ""));
                                obj.setThumbnail(photoObject.optString("thumbnail", ""));
                                reviewPhotos.add(obj);
                            }
                            reviewModel.setPhotoList(reviewPhotos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after the "Guest" fallback, so the helper always receives a non-blank
                    // name along with the raw mobile string.
                    reviewModel.setName(HomepageUtils.getContactDisplayName(reviewModel.getMobile(), reviewModel.getName()));

                    Gson mapper = new Gson();
                    // ResultCounts is set only when "emo_count" is an object; updateReactionCount
                    // later reads this field.
                    if (jsonObject1.optJSONObject("emo_count") != null) {
                        ResultCounts emoCount = mapper.fromJson(jsonObject1.optJSONObject("emo_count").toString(), ResultCounts.class);
                        reviewModel.setEmoCount(emoCount);
                    }
                    // Both flags start false on every rebuild; onFilterApplied sets them later.
                    reviewModel.setVerified(false);
                    reviewModel.setHelpful(false);
                    reviews.add(reviewModel);
                }
            }

        }
    }

    /**
     * Adds or removes one from the ResultCounts counter that matches the reaction constant. A value
     * matching no constant changes nothing. Counts are not clamped, so removing from 0 gives -1.
     */
    private void updateReactionCount(Review feedItem, int value, boolean like) {
        if (value == SocialReaction.FIRST_REACTION) {
            if (like) {
                feedItem.getEmoCount().setFirstCount(feedItem.getEmoCount().getFirstCount() + 1);
            } else {
                feedItem.getEmoCount().setFirstCount(feedItem.getEmoCount().getFirstCount() - 1);
            }
        } else if (value == SocialReaction.SECOND_REACTION) {
            if (like) {
                feedItem.getEmoCount().setSecondCount(feedItem.getEmoCount().getSecondCount() + 1);
            } else {
                feedItem.getEmoCount().setSecondCount(feedItem.getEmoCount().getSecondCount() - 1);
            }
        } else if (value == SocialReaction.THIRD_REACTION) {
            if (like) {
                feedItem.getEmoCount().setThirdCount(feedItem.getEmoCount().getThirdCount() + 1);
            } else {
                feedItem.getEmoCount().setThirdCount(feedItem.getEmoCount().getThirdCount() - 1);
            }
        } else if (value == SocialReaction.FOURTH_REACTION) {
            if (like) {
                feedItem.getEmoCount().setFourthCount(feedItem.getEmoCount().getFourthCount() + 1);
            } else {
                feedItem.getEmoCount().setFourthCount(feedItem.getEmoCount().getFourthCount() - 1);
            }
        } else if (value == SocialReaction.FIFTH_REACTION) {
            if (like) {
                feedItem.getEmoCount().setFifthCount(feedItem.getEmoCount().getFifthCount() + 1);
            } else {
                feedItem.getEmoCount().setFifthCount(feedItem.getEmoCount().getFifthCount() - 1);
            }
        } else if (value == SocialReaction.SIXTH_REACTION) {
            if (like) {
                feedItem.getEmoCount().setSixthCount(feedItem.getEmoCount().getSixthCount() + 1);
            } else {
                feedItem.getEmoCount().setSixthCount(feedItem.getEmoCount().getSixthCount() - 1);
            }
        }
    }

    /**
     * Cross-fades the header. For example, alpha 0.3 puts the overlay, top notification icon and
     * search icon at 0.3, and the other notification icon and the map icon at 0.7. The share icon
     * is hidden on every call.
     */
    private void setHeaderAlpha(float alpha) {
        topOverlay.setAlpha(alpha);
        notificationIconTop.setAlpha(alpha);
        notificationIcon.setAlpha(1 - alpha);
        searchIcon.setAlpha(alpha);
        mapIcon.setAlpha(1 - alpha);
        shareIcon.setVisibility(View.GONE);
    }

    /**
     * Every failure except the "likeunlike" request from onPhotoClick shows the connection
     * error screen.
     */
    @Override
    public void onResponseFailure(final String callback) {
        if ("likeunlike".equalsIgnoreCase(callback)) {
            return;
        }
        onConnectionError();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Chooses a HomeVisibilityEvent(true) inside HomeActivity or a
     * DefaultSearchVisibilityEvent(true) inside DefaultSearchTabActivity and hands it to the
     * default EventBus. Other hosts, and a host that is finishing, get nothing, and exceptions are
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops the shimmer and shows the error and empty views. A new retry listener replaces the
     * previous one on each failure.
     */
    private void onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the network is unavailable a tap does nothing and the error view stays
                    // up. Otherwise it hides errorLayout and emptyLayout, restarts the shimmer and
                    // repeats the original request.
                    if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                        if (shimmerLayout != null) {
                            shimmerLayout.startShimmer();
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        errorLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        requestReviews(getArguments().getString("passKey"),getArguments().getString("passValue"));
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Public redraw hook for other code that changes the shared lists; it does nothing until an
     * adapter exists.
     */
    public void refreshAdapter() {
        try {
            if (feedContainer != null && feedContainer.getAdapter() != null) {
                feedContainer.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * Opens ReviewListFragment for the tapped tab, passing the tab's DPAP value as smode along
     * with its position, docId, reviewCount and the place name and area.
     */
    @Override
    public void onTabClick(int pos, String DPAP) {
        Bundle bundle = new Bundle();
        bundle.putString("DOCID", docId);
        bundle.putString("smode", DPAP);
        bundle.putInt("pos", pos);
        bundle.putLong("fcount", reviewCount);
        bundle.putString("name", placeName);
        bundle.putString("area", placeArea);
        ReviewListFragment reviewListFragment = new ReviewListFragment();
        VectorApp.getInstance().openFragmentScreen(getActivity(), reviewListFragment, bundle, "allreview", new JSONObject());
    }

    /**
     * Opens an image viewer for the review at pos. A review with exactly one photo goes to
     * ImageSlidingPager, using name and area taken from the arguments. No photos or several photos
     * go to ImageViewerActivity, using placeName, placeArea and the DOCID argument.
     */
    @Override
    public void onSortChanged(int pos, int dataType) {
        if (reviews.get(pos).getPhotoList()!=null && reviews.get(pos).getPhotoList().size()==1) {
            Intent intent = new Intent(getContext(), com.velrevan.search.activity.ImageSlidingPager.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imagedata", reviews.get(pos).getPhotoList());
            intent.putExtra("name", getArguments().getString("name"));
            intent.putExtra("area", getArguments().getString("area"));
            intent.putExtra("position", pos);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
        } else {
            Intent intent = new Intent(getContext(), com.velrevan.search.activity.ImageViewerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("doc_id", getArguments().getString("DOCID"));
            intent.putExtra("name", placeName);
            intent.putExtra("area", placeArea);
            intent.putExtra("imagedata", reviews.get(pos).getPhotoList());
            startActivity(intent);
        }
    }


    /**
     * Handles a reaction tap. A user with an incomplete profile is sent to LoginActivity with
     * request code 997 and a payload holding pos and the emo type, and nothing else happens.
     * Otherwise the Review is updated and redrawn before the request is sent with the "likeunlike"
     * tag, which onResponseSuccess does not act on.
     */
    @Override
    public void onPhotoClick(int pos, int type) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialLike");
                object.put("position", pos);
                object.put("emoType", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(loginIntent, 997);
            return;
        }
        Review feedItem = reviews.get(pos);
        // A type of 0 is treated as reaction 1.
        type = type == 0 ? 1 : type;
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
        value.put("isdcode", HomepageUtils.getCountryCodePrefix(getContext(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        value.put("revid", String.valueOf(reviews.get(pos).getRevId()));
        value.put("revid", String.valueOf(reviews.get(pos).getRevId()));
        value.put("docid", getArguments().getString("DOCID"));
        // Three cases. With no reaction yet, the type is added and likeCount goes up by one.
        // Tapping the current reaction again sends unlike, clears me and lowers likeCount by one.
        // Choosing a different reaction moves the count: me=2 tapping 3 lowers counter 2, raises
        // counter 3 and leaves likeCount unchanged.
        if (reviews.get(pos).getMe() != 0l) {
            if (reviews.get(pos).getMe() == type) {
                value.put("unlike", "1");
                updateReactionCount(feedItem, type, false);
                feedItem.setMe(0);
                feedItem.setLikeCount(feedItem.getLikeCount() - 1);
            } else {
                value.put("emo", String.valueOf(type));
                updateReactionCount(feedItem, (int) feedItem.getMe(), false);
                feedItem.setMe(type);
                feedItem.setLikeCount(feedItem.getLikeCount());
                updateReactionCount(feedItem, type, true);
            }
        } else {
            value.put("emo", String.valueOf(type));
            feedItem.setMe(type);
            feedItem.setLikeCount(feedItem.getLikeCount() + 1);
            updateReactionCount(feedItem, type, true);
        }
        if (feedContainer.getAdapter() != null) {
            feedContainer.getAdapter().notifyDataSetChanged();
        }
        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), value, this, "likeunlike", pos);
    }

    /**
     * Safe to call before the view exists, because of the null check.
     */
    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only isVerified and isHelpful are stored; isPhoto, isRecent and filterType are not used. The
     * view scrolls to pos only when isVerified is true.
     */
    @Override
    public void onFilterApplied(final int pos, boolean isVerified, boolean isHelpful, boolean isPhoto, boolean isRecent, int filterType) {
        if (reviews != null && reviews.get(pos) != null) {

            reviews.get(pos).setVerified(isVerified);
            reviews.get(pos).setHelpful(isHelpful);
            if (feedContainer.getAdapter() != null) {
                feedContainer.getAdapter().notifyDataSetChanged();
            }
            if (isVerified)
                layoutManager.scrollToPosition(pos);
        }
    }

    @Override
    public void onTagSelected(ReviewTags data) {

    }

    /**
     * Counterpart of hideProgressBar; onCreateView calls it before the delayed first request.
     */
    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This and the VideoPlayerControls methods below are empty, and their getters always return 0
     * or false, so player calls routed to this fragment have no effect.
     */
    @Override
    public void setupPlayerViews(RelativeLayout wrapper, RelativeLayout outerWrapper, YoutubePlayerJustdialWithActivity youtubePlayer, int maxWidth, int deviceWidth, int itemPosition) {

    }

    @Override
    public void showItemAt(FeedItem feedItem, int itemPosition) {

    }

    @Override
    public int getCurrentPosition4() {
        return 0;
    }

    @Override
    public void setVideoSource(String videoUrl, FeedItem feed4Item) {

    }

    @Override
    public void releasePlayer() {

    }

    @Override
    public void setPlayerSize(int width, int height) {

    }

    @Override
    public void queueItem(int width, FeedItem videoUrl, int feed4Item) {

    }

    @Override
    public void logPlaybackEvent(String message, String eventName) {

    }

    @Override
    public void setPlaybackRange(int type, int progress) {

    }

    @Override
    public float getProgressRatio(int progress) {
        return 0;
    }

    @Override
    public void attachMediaPlayer(MediaPlayer mediaPlayer) {

    }

    @Override
    public int getItemState(int itemPosition) {
        return 0;
    }

    @Override
    public void showItemControls(FeedItem threeState, int windowWidth) {

    }

    @Override
    public void updateItemState(FeedItem feedItem, int itemPosition, boolean isPlaying, int playerWidth) {

    }

    @Override
    public void seekItemTo(FeedItem isPlaying, int playPauseContainer, int clickedPosition) {

    }

    @Override
    public int getItemDuration(int clickedPosition) {
        return 0;
    }

    @Override
    public void hideItem(FeedItem videoUrl, int clickedPosition) {

    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void setVolume(int position) {

    }

    @Override
    public void bindItem(FeedItem feed4Item, int videoUrl, int clickedPosition, int videoDuration) {

    }

    @Override
    public void openFullScreen(boolean position, String controlType, FeedItem targetState, PlayerView originalParent) {

    }

    @Override
    public void resumePlayback() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setPlaybackSpeed(float width, int height) {

    }

    @Override
    public void setBufferState(int progress, int rowPosition, boolean bufferingState) {

    }

    /**
     * An overload taking only a Bundle, separate from the fragment's onCreateView above; it does
     * nothing.
     */
    @Override
    public void onCreateView(Bundle playerWidth) {

    }

    @Override
    public void setItemPosition(int playerWidth, Point normalSize) {

    }

    @Override
    public void setControlsVisible(int feed4Item, boolean text, int isPlaying) {

    }

    @Override
    public void setItemSize(int playPauseContainer, Point clickedPosition, int isPlaying) {

    }

    @Override
    public int getPlayerState() {
        return 0;
    }

    /**
     * Empty: filter changes reported through this callback do not reload or reorder the reviews.
     */
    @Override
    public void onFilterChanged(String filterKey, String filterValue) {

    }
}
