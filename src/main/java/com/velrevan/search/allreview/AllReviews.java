/*
 * Shows a paged list of reviews for one listing, loaded either from a general ratings feed or from
 * a hotel partner endpoint, depending on the "hotelreview" intent extra. onCreate copies intent
 * extras into fields, sends the first request and attaches a scroll listener that asks for further
 * pages. Every reply arrives in onResponseSuccess, which routes on the request tag; tags carry the
 * case name, filter value or tab position joined by "$". Replies go to bindReviews or
 * bindRatingsResponse, which turn JSON rows into Review objects in the reviews list shared with
 * ReviewFeedAdapter. The isReloading and isPaging flags keep just one page request in flight.
 */
package com.velrevan.search.allreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.reviews.ContactAction;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllReviews extends BaseActivity implements ResponseListener, ReviewTabListener, SocialActionListener, ContactsCallback  {
    /**
     * Intent extra key read in onCreate: "1" adds type MOVIE to feed requests and fills the header
     * rating bars, "2" adds type PRODUCT, and any other value adds no type.
     */
    public static String REVIEW_TYPE_KEY = "REVIEW_TYPE";
    /** The same key under the name the product and tracker screens use. */
    public static String KEY_REVIEW_TYPE = REVIEW_TYPE_KEY;
    /**
     * Dismissed on every scroll event if it is showing; nothing else here reads it.
     */
    PopupWindow filterPopup;
    /**
     * Refreshed from the layout manager on every onScrolled call and then passed straight to
     * loadMoreIfNeeded.
     */
    private int totalItemCount, firstVisibleItem, visibleItemCount;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private TextView notificationBadge2;
    private LinearLayoutManager layoutManager;
    /**
     * Sent as the "smode" parameter on every request. It starts as the intent's "smode" extra and
     * is replaced by the clicked tab's ap value in onTabClick.
     */
    private String smode = "";
    /**
     * Copy of the intent's smode; onResponseFailure puts it back into smode.
     */
    private String initialSmode;
    private String countryCode;
    /**
     * One-based page index sent as "np" next to the page size "ps". onTabClick and onFilterChanged
     * reset it to 1, and loadMoreIfNeeded raises it by one per extra page, e.g. 1 to 2 after the
     * first page is scrolled through.
     */
    private int pageSize = 10;
    private int pageNumber = 1;
    private ReviewFeedAdapter reviewAdapter;
    /**
     * The adapter gets this same list instance, so clearing or adding here and then calling
     * notifyDataSetChanged is how the screen is updated.
     */
    private ArrayList<Review> reviews = new ArrayList<>();
    private AllReviewData reviewResponse;
    /**
     * selectedFilterPos is the tab shown as selected; savedFilterPos is the last tab whose request
     * returned rows, used to roll the selection back when a tab comes back empty.
     */
    private int selectedFilterPos = 0, savedFilterPos = 0;
    /**
     * smode and page number of the last settled tab, put back when a clicked tab comes back empty.
     */
    private String savedSmode = "";
    private int savedPageNumber = 1;
    /**
     * Both flags start true, so the scroll listener cannot page before the first reply binds. Both
     * are cleared only after a reply with at least one rating row.
     */
    private boolean isReloading = true;
    private boolean isPaging = true;
    /**
     * Tabs parsed from the response "filter" array. They are parsed only while this list is empty,
     * so they are kept across pages.
     */
    private ArrayList<ReviewTab> filters = new ArrayList<>();
    private String gdocids = "";
    private String placeName = "";
    private String placeArea = "";
    private String reviewType = "0";
    /**
     * Case name for the first partner request, taken from the "hotelcase" extra in onCreate.
     */
    private String hotelCase = "detail";
    /**
     * Its k method takes a JSON string and a class; the result is stored as ResultCounts or
     * ContactAction.
     */
    private Gson jsonParser = new Gson();
    /**
     * Both are rewritten from tag segments after partner replies, handed to the adapter through
     * setSortOptions, and reused when loadMoreIfNeeded requests the next partner page.
     */
    public String filterValue = "";
    public String caseName = "detail";
    /**
     * Count appended to the label of the tab whose ap is "fr". The intent's "fcount" extra takes
     * precedence over the response's data.fcount.
     */
    private long filterCount = 0;
    /**
     * Built from the "all review" array of partner-data replies. Its first entry's dp is the
     * fallback filterValue when a tag has no filter segment.
     */
    private ArrayList<ContactAction> partnerFilters = null;

    /**
     * Appends one ReviewTab per usable entry of the response's top-level "filter" array. It does
     * not clear filters first, so callers run it only while filters is empty. The tab whose ap
     * equals smode becomes both the selected and the saved position, taken from its index in filters.
     */
    private void parseFilters(JSONObject response) {
        if (response != null && response.optJSONArray("filter") != null && response.optJSONArray("filter").length() > 0) {
           JSONArray filterArray = response.optJSONArray("filter");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject filterObject = filterArray.optJSONObject(i);
                // Entries with a blank dp or a blank ap are skipped and add no tab.
                if (filterObject != null && filterObject.optString("dp", "").trim().length() > 0 && filterObject.optString("ap", "").trim().length() > 0) {
                    if (filterObject.optString("ap", "").equals("fr")) {
                        ReviewTab reviewTab = new ReviewTab();
                        reviewTab.setDp(filterObject.optString("dp", ""));
                        reviewTab.setAp(filterObject.optString("ap", ""));
                        if (reviewTab.getAp().equals("fr") && filterCount > 0) {
                            // With dp "Friends" and filterCount 3 the label becomes "Friends (3)".
                            // A zero count leaves the label bare.
                            reviewTab.setDp(filterObject.optString("dp", "") + " (" + filterCount + ")");
                        }
                        if (smode.equals(reviewTab.getAp())) {
                            selectedFilterPos = filters.size();
                            savedFilterPos = filters.size();
                        }
                        filters.add(reviewTab);
                    } else {
                        ReviewTab reviewTab = new ReviewTab();
                        reviewTab.setDp(filterObject.optString("dp", ""));
                        reviewTab.setAp(filterObject.optString("ap", ""));
                        if (smode.equals(reviewTab.getAp())) {
                            selectedFilterPos = filters.size();
                            savedFilterPos = filters.size();
                        }
                        filters.add(reviewTab);
                    }
                }
            }
        }
    }

    private void setupScrollListener() {
        // Each scroll updates the counts, closes any open filter popup and then checks whether
        // another page should be loaded.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // A failure while dismissing the popup is swallowed, so the paging check below
                // still runs.
                try {

                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }

                } catch (Exception e) {


                }
                loadMoreIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }




    /**
     * Builds the partner request in insertion order. The tag is "get_hotel_partner_data$" +
     * caseName + "$" + filterValue, e.g. "get_hotel_partner_data$detail$Top". onResponseSuccess
     * splits it on "$" to read back "detail" as caseName and "Top" as filterValue.
     */
    private void requestHotelPartnerData(String caseName, String filterValue, String smode) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        // docid, jdrating, jdreview and the company name are read from the launching intent on
        // every request, not from fields.
        hashMap.put("docid", getIntent().getStringExtra("DOCID"));
        hashMap.put("case", caseName);
        hashMap.put("jdrating", getIntent().getStringExtra("jdrating"));
        hashMap.put("jdreview", getIntent().getStringExtra("jdreview"));
        hashMap.put("compname", getIntent().getStringExtra("name"));
        hashMap.put("detail", "0");
        hashMap.put("np", String.valueOf(pageNumber));
        hashMap.put("ps", String.valueOf(pageSize));
        hashMap.put("smode", smode);
        // The reply arrives in onResponseSuccess under the tag built here, with position -1.
        ResultPageApi.getInstance().fetchWithMessageLog(HomepageUtils.buildApiClientMarch2023(), hashMap, this, "get_hotel_partner_data$" + caseName + "$" + filterValue, -1);

    }




    /**
     * Binds a partner reply. isPagingReview true means the rows replace the list for a new
     * selection; false means they are appended as the next page. isFilter true also drops the tabs
     * so they are parsed again from this reply. A reply without a non-empty data.rating array is
     * treated as the end of the feed.
     */
    private void bindReviews(JSONObject response, boolean isPagingReview, boolean isFilter) {
        if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
            //reset the list for a new selection
            if (isPagingReview && reviews.size() > 0) {

                // With the tabs cleared, the filters.size() == 0 branch below rebuilds them from
                // this reply.
                if (isFilter && filters.size() > 0) {
                    filters.clear();
                }

                reviews.clear();
                if (reviewAdapter != null) {
                    // The adapter is told about the clear before rows are added back, so it never
                    // keeps positions for rows that are gone.
                    reviewAdapter.notifyDataSetChanged();
                }


            }
            //bind data
            JSONArray reviewsArray = response.optJSONObject("data").optJSONArray("rating");

            //bind filters
            if (filters.size() == 0) {
                try {
                    // filterCount must be set before parseFilters runs, because parseFilters reads
                    // it for the "fr" tab label.
                    if (getIntent() != null && getIntent().getLongExtra("fcount", 0) > 0) {
                        filterCount = getIntent().getLongExtra("fcount", 0);
                        } else {
                        filterCount = response.optJSONObject("data").optLong("fcount", 0);
                        }
                } catch (Exception e) {

                }

                // Runs only on the first bind, or after the tabs were cleared above.
                parseFilters(response);
            }
            for (int i = 0; i < reviewsArray.length(); i++) {
                JSONObject object = reviewsArray.optJSONObject(i);
                Review review;
                try {
                    review = new Review();
                    review.setAge(object.optLong("age", 0));
                    // A missing "name" yields "Guest" here, which passes the check, and then
                    // "User" on the next line. A blank name also becomes "User", so both cases
                    // show "User".
                    if (object.optString("name", "Guest").trim().length() > 0) {
                        review.setName(object.optString("name", "User"));
                        } else {
                        review.setName("User");
                        }
                    review.setMobile(object.optString("mobile"));
                    try {
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0) {

                            // A non-blank mobile lets HomepageUtils.getContactDisplayName replace
                            // the display name. If it throws, the catch resets the name from the
                            // JSON with the same fallbacks.
                            review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
                            }
                        } catch (Exception e) {
                        if (object.optString("name", "Guest").trim().length() > 0) {
                            review.setName(object.optString("name", "User"));
                            } else {
                            review.setName("User");
                            }

                        }
                    try {
                        // For a mobile "ab-cd-ef" the uid is "ef", the last "-" segment. Without
                        // "-" the whole mobile is used, and any failure also falls back to it.
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0 && review.getMobile().contains("-")) {
                            String[] numArray = review.getMobile().split("-");
                            if (numArray != null && numArray.length > 0) {
                                String uuid = numArray[numArray.length - 1];
                                review.setMobileUid(uuid);
                            }
                        } else {
                            review.setMobileUid(review.getMobile());
                        }
                        } catch (Exception e) {
                        review.setMobileUid(review.getMobile());
                        }
                    review.setDp(object.optString("dp"));
                    review.setDocId(object.optString("docid"));
                    review.setCompName(object.optString("compname"));
                    // A non-numeric "rating" throws NumberFormatException here. The catch below
                    // then skips this row entirely.
                    review.setRating(Float.parseFloat(object.optString("rating", "0")));
                    review.setLikeCount(object.optLong("like_count", 0));
                    review.setCommentCount(object.optLong("comment_count", 0));
                    review.setShareCount(object.optLong("share_count", 0));
                    review.setRev(object.optString("rev", ""));
                    review.setRevId(object.optLong("revid"));
                    review.setShareUrl(object.optString("share_url"));
                    review.setAge(object.optLong("age", 0));
                    review.setMe(object.optLong("me", 0));
                    review.setReviewSource(object.optString("source", ""));
                    review.setRedirectionUrl(object.optString("redirection_url", ""));
                    review.setImage(object.optString("img", ""));
                    review.setRatingIn(object.optString("ratingin", ""));
                    review.setBgColour(object.optString("bgcolour", ""));
                    review.setFontColour(object.optString("fontcolour", ""));
                    review.setReviewCount(object.optLong("ratings_count", 0));
                    review.setRatingsCount(object.optLong("follow_count", 0));
                    review.setFollowCount(object.optLong("view_count", 0));

                    } catch (Exception e) {
                    continue;
                    }
                try {
                    try {

                        // Photos are read only when "photos" is a JSON array. Any other value
                        // leaves the photo list unset, and the review is still added.
                        if (object.has("photos") && object.get("photos") instanceof JSONArray) {
                            if (object.optJSONArray("photos") != null && object.optJSONArray("photos").length() > 0) {

                                JSONArray photosArray = object.optJSONArray("photos");
                                ArrayList<ReviewPhoto> photoArrayList = new ArrayList<>();
                                for (int z = 0; z < photosArray.length(); z++) {
                                    ReviewPhoto reviewPhoto = new ReviewPhoto();
                                    JSONObject photoObject = photosArray.optJSONObject(z);
                                    reviewPhoto.setCaption(photoObject.optString("caption", ""));
                                    reviewPhoto.setImgUrl(photoObject.optString("img_url", ""));
                                    reviewPhoto.setThumbnail(photoObject.optString("thumbnail", ""));
                                    photoArrayList.add(reviewPhoto);
                                    }
                                review.setPhotoList(photoArrayList);
                                }
                            }
                        } catch (JSONException e) {
                        e.printStackTrace();
                        }
                    // emo_count is optional here: a row without it is still added, with no
                    // ResultCounts set.
                    if (object.optJSONObject("emo_count") != null) {

                        review.setEmoCount(jsonParser.fromJson(object.optJSONObject("emo_count").toString(), ResultCounts.class));

                        }
                    // Every row is marked neither promoted nor helpful, whatever the JSON holds.
                    review.setPromoted(false);
                    review.setHelpful(false);
                    // Added only if photo and emo parsing did not throw. A failure in that block
                    // drops the row with no message.
                    reviews.add(review);

                    } catch (Exception e) {

                    }

            }

            try {
                // The whole reply is also mapped to AllReviewData through formParams. On failure
                // the previous reviewResponse is kept.
                reviewResponse = VectorApp.getInstance().formParams.fromJson(response.toString(), AllReviewData.class);
                } catch (Exception e) {

                }
            // The first bind that yields rows creates the adapter with the shared lists and the
            // current field values. Later binds only pass the sort options again and refresh.
            if (recyclerView.getAdapter() == null) {

                reviewAdapter = new ReviewFeedAdapter(AllReviews.this, reviews, selectedFilterPos, filters, this, reviewType, getIntent().getStringExtra("DOCID"), getIntent().getStringExtra("name"), getIntent().getStringExtra("area"), getIntent().getStringExtra("gdocids"), getIntent().getStringExtra("paid_status"), filterCount, partnerFilters, null,false, reviewResponse);
                reviewAdapter.setSortOptions(filterValue, caseName, getIntent().getStringExtra("jdrating"), getIntent().getStringExtra("jdreview"));
                // The footer stays on while more pages may still come; an empty reply turns it off
                // below.
                reviewAdapter.setShowFooter(true);
                recyclerView.setAdapter(reviewAdapter);
                } else {
                reviewAdapter.setSortOptions(filterValue, caseName, getIntent().getStringExtra("jdrating"), getIntent().getStringExtra("jdreview"));
                reviewAdapter.notifyDataSetChanged();

                }

            // Clearing both flags is what lets loadMoreIfNeeded ask for the next page.
            isReloading = false;
            isPaging = false;
            } else {
            //end of feed
            if (reviewAdapter != null) {
                // The flags are left as they were, so isPaging stays true and scrolling sends no
                // more page requests.
                reviewAdapter.setShowFooter(false);
                reviewAdapter.notifyDataSetChanged();
                }
            }
    }

    /**
     * Same parameters as requestHotelPartnerData, but the caller picks the tag prefix. With prefix
     * "get_hotel_partner_filter_click_data$" the tag reads
     * "get_hotel_partner_filter_click_data$case$filter". With
     * "get_hotel_partner_header_click_data3$" the tab position 3 rides in the first segment.
     */
    private void requestHotelPartnerFilter(final String caseName, String filterValue, String smode, String tag) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("docid", getIntent().getStringExtra("DOCID"));
        hashMap.put("case", caseName);
        hashMap.put("jdrating", getIntent().getStringExtra("jdrating"));
        hashMap.put("jdreview", getIntent().getStringExtra("jdreview"));
        hashMap.put("compname", getIntent().getStringExtra("name"));
        hashMap.put("detail", "0");
        hashMap.put("np", String.valueOf(pageNumber));
        hashMap.put("ps", String.valueOf(pageSize));
        hashMap.put("smode", smode);
        ResultPageApi.getInstance().fetchWithMessageLog(HomepageUtils.buildApiClientMarch2023(), hashMap, this, tag + caseName + "$" + filterValue, -1);

    }

    /**
     * Requests one page of the general ratings feed under the fixed tag "allreviewsrequestag".
     * gdocids is sent only when non-blank, and type only when reviewType is "1" or "2".
     */
    private void requestRatingsFeed() {
        LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
        feedParams.put("docid", getIntent().getStringExtra("DOCID"));
        feedParams.put("ps", String.valueOf(pageSize));
        feedParams.put("np", String.valueOf(pageNumber));
        feedParams.put("smode", smode);

        if (gdocids != null && gdocids.trim().length() > 0) {
            feedParams.put("gdocids", gdocids);
        }

        if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("1")) {
            feedParams.put("type", "MOVIE");
        } else if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("2")) {
            feedParams.put("type", "PRODUCT");
        }

        ResultPageApi.getInstance().sendRequestWithHeaders(this, "https://gapi.reviews.example/getRatingsFeed?key=YOUR_API_KEY", this, "allreviewsrequestag", feedParams, -1);
    }

    /**
     * On the hotel path the tab position goes into the tag prefix. Otherwise it builds the same
     * parameters as requestRatingsFeed, puts the tab's dp label in the tag for the no-records
     * toast, and passes position as the request position that onResponseSuccess gets back.
     */
    private void requestHeaderReviews(int position) {
        if (getIntent() != null && getIntent().getBooleanExtra("hotelreview", false)) {
            requestHotelPartnerFilter(caseName, filterValue, smode, "get_hotel_partner_header_click_data" + position + "$");
        } else {
            LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
            feedParams.put("docid", getIntent().getStringExtra("DOCID"));
            feedParams.put("ps", String.valueOf(pageSize));
            feedParams.put("np", String.valueOf(pageNumber));
            feedParams.put("smode", smode);
            if (gdocids != null && gdocids.trim().length() > 0) {
                feedParams.put("gdocids", gdocids);
            }
            if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("1")) {
                feedParams.put("type", "MOVIE");
            } else if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("2")) {
                feedParams.put("type", "PRODUCT");
            }
            // position must be a valid index into filters, or get throws before any request is
            // sent.
            ResultPageApi.getInstance().sendRequestWithHeaders(this, "https://gapi.reviews.example/getRatingsFeed?key=YOUR_API_KEY", this, "allreviewsrequestagfromheader$" + filters.get(position).getDp(), feedParams, position);
        }

    }

    /**
     * Binds a general-feed reply. Unlike bindReviews, it drops rows with a zero or missing rating,
     * never clears the tabs, and gives the adapter no partner filters or sort options.
     * isPagingRequest true replaces the current rows instead of appending.
     */
    private void bindRatingsResponse(JSONObject response, boolean isPagingRequest) {
        if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
            //reset the list for a new selection
            if (isPagingRequest && reviews.size() > 0) {
                reviews.clear();
                if (reviewAdapter != null) {
                    reviewAdapter.notifyDataSetChanged();
                }
            }
            //bind data
            JSONArray reviewsArray = response.optJSONObject("data").optJSONArray("rating");

            //bind filters

            if (filters.size() == 0) {
                try {
                    if (getIntent() != null && getIntent().getLongExtra("fcount", 0) > 0) {
                        filterCount = getIntent().getLongExtra("fcount", 0);
                    } else {
                        filterCount = response.optJSONObject("data").optLong("fcount", 0);
                    }
                } catch (Exception e) {

                }

                parseFilters(response);

            }
            for (int i = 0; i < reviewsArray.length(); i++) {
                JSONObject object = reviewsArray.optJSONObject(i);
                if (object != null) {
                    Review review;
                    try {
                        // A rating of "4.5" is kept, while "0" or a missing rating is skipped
                        // before any field is read.
                        if (object.optDouble("rating", 0) > 0) {
                            review = new Review();
                        } else {
                            continue;
                            }
                        review.setAge(object.optLong("age", 0));
                        if (object.optString("name", "Guest").trim().length() > 0) {
                            review.setName(object.optString("name", "User"));
                            } else {
                            review.setName("User");
                            }
                        review.setMobile(object.optString("mobile"));
                        try {

                            if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
                                review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
                                }
                            } catch (Exception e) {
                            if (object.optString("name", "Guest").trim().length() > 0) {
                                review.setName(object.optString("name", "User"));
                                } else {
                                review.setName("User");
                                }

                            }
                        try {
                            if (review.getMobile() != null && review.getMobile().trim().length() > 0 && review.getMobile().contains("-")) {
                                String[] numArray = review.getMobile().split("-");
                                if (numArray != null && numArray.length > 0) {
                                    String uuid = numArray[numArray.length - 1];
                                    review.setMobileUid(uuid);
                                }
                            } else {
                                review.setMobileUid(review.getMobile());
                            }
                            } catch (Exception e) {
                            review.setMobileUid(review.getMobile());
                            }
                        review.setDp(object.optString("dp"));
                        review.setDocId(object.optString("docid"));
                        review.setCompName(object.optString("compname"));
                        review.setRating(Float.parseFloat(object.optString("rating", "0")));
                        review.setLikeCount(object.optLong("like_count", 0));
                        review.setCommentCount(object.optLong("comment_count", 0));
                        review.setShareCount(object.optLong("share_count", 0));
                        review.setRev(object.optString("rev", ""));
                        review.setRevId(object.optLong("revid"));
                        review.setShareUrl(object.optString("share_url"));
                        review.setAge(object.optLong("age", 0));
                        review.setMe(object.optLong("me", 0));
                        review.setReviewSource(object.optString("source", ""));
                        review.setRedirectionUrl(object.optString("redirection_url", ""));
                        review.setImage(object.optString("img", ""));
                        review.setRatingIn(object.optString("ratingin", ""));
                        review.setBgColour(object.optString("bgcolour", ""));
                        review.setFontColour(object.optString("fontcolour", ""));
                        review.setReviewCount(object.optLong("ratings_count", 0));
                        review.setRatingsCount(object.optLong("follow_count", 0));
                        review.setFollowCount(object.optLong("view_count", 0));

                        } catch (Exception e) {
                            continue;

                        }
                    try {
                        try {

                            if (object.has("photos") && object.get("photos") instanceof JSONArray) {
                                if (object.optJSONArray("photos") != null && object.optJSONArray("photos").length() > 0) {

                                    JSONArray photosArray = object.optJSONArray("photos");
                                    ArrayList<ReviewPhoto> photoArrayList = new ArrayList<>();
                                    for (int z = 0; z < photosArray.length(); z++) {
                                        ReviewPhoto reviewPhoto = new ReviewPhoto();
                                        JSONObject photoObject = photosArray.optJSONObject(z);
                                        reviewPhoto.setCaption(photoObject.optString("caption", ""));
                                        reviewPhoto.setImgUrl(photoObject.optString("img_url", ""));
                                        reviewPhoto.setThumbnail(photoObject.optString("thumbnail", ""));
                                        photoArrayList.add(reviewPhoto);
                                    }
                                    review.setPhotoList(photoArrayList);
                                    }
                                }

                            } catch (JSONException e) {
                            e.printStackTrace();

                            }

                        // emo_count is required here: a row without it throws inside this try, and
                        // the outer catch drops the row.
                        review.setEmoCount(jsonParser.fromJson(object.optJSONObject("emo_count").toString(), ResultCounts.class));
                        review.setPromoted(false);
                        review.setHelpful(false);
                        reviews.add(review);
                        } catch (Exception e) {

                        }

                    }

                }

            try {
                reviewResponse = VectorApp.getInstance().formParams.fromJson(response.toString(), AllReviewData.class);
                } catch (Exception e) {

                }

            if (recyclerView.getAdapter() == null) {

                // Created once, like in bindReviews, but with null partner filters because the
                // general feed has none.
                reviewAdapter = new ReviewFeedAdapter(AllReviews.this, reviews, selectedFilterPos, filters, this, reviewType, getIntent().getStringExtra("DOCID"), getIntent().getStringExtra("name"), getIntent().getStringExtra("area"), getIntent().getStringExtra("gdocids"), getIntent().getStringExtra("paid_status"), filterCount, null, null,false, reviewResponse);
                reviewAdapter.setShowFooter(true);
                recyclerView.setAdapter(reviewAdapter);
                } else {
                reviewAdapter.notifyDataSetChanged();
                }
            // Clearing the flags re-enables paging; an empty reply leaves them set so no further
            // page is requested.
            isReloading = false;
            isPaging = false;
            } else {
            //end of feed
            if (reviewAdapter != null) {
                reviewAdapter.setShowFooter(false);
                reviewAdapter.notifyDataSetChanged();
                }

            }



    }

    /**
     * Adds or subtracts one on the ResultCounts counter matching a SocialReaction constant. A value
     * matching none of the six changes nothing. The review must already have an ResultCounts, since
     * each branch dereferences it.
     */
    private void updateEmoCount(Review review, int emoCount, boolean plus) {
        if (emoCount == SocialReaction.FIRST_REACTION) {
            if (plus) {
                review.getEmoCount().setFirstCount(review.getEmoCount().getFirstReactionCount() + 1);
                } else {
                review.getEmoCount().setFirstCount(review.getEmoCount().getFirstReactionCount() - 1);
                }
            } else if (emoCount == SocialReaction.SECOND_REACTION) {
            if (plus) {
                review.getEmoCount().setSecondCount(review.getEmoCount().getSecondReactionCount() + 1);
                } else {
                review.getEmoCount().setSecondCount(review.getEmoCount().getSecondReactionCount() - 1);
                }
            } else if (emoCount == SocialReaction.THIRD_REACTION) {
            if (plus) {
                review.getEmoCount().setThirdCount(review.getEmoCount().getThirdReactionCount() + 1);
                } else {
                review.getEmoCount().setThirdCount(review.getEmoCount().getThirdReactionCount() - 1);
                }
            } else if (emoCount == SocialReaction.FOURTH_REACTION) {
            if (plus) {
                review.getEmoCount().setFourthCount(review.getEmoCount().getFourthReactionCount() + 1);
                } else {
                review.getEmoCount().setFourthCount(review.getEmoCount().getFourthReactionCount() - 1);
                }
            } else if (emoCount == SocialReaction.FIFTH_REACTION) {

            if (plus) {
                review.getEmoCount().setFifthCount(review.getEmoCount().getFifthReactionCount() + 1);
                } else {
                review.getEmoCount().setFifthCount(review.getEmoCount().getFifthReactionCount() - 1);
                }
            } else if (emoCount == SocialReaction.SIXTH_REACTION) {

            if (plus) {
                review.getEmoCount().setSixthCount(review.getEmoCount().getSixthReactionCount() + 1);
                } else {
                review.getEmoCount().setSixthCount(review.getEmoCount().getSixthReactionCount() - 1);
                }
            }
    }

    /**
     * Used only when reviewType is "1". It sets the company name and the two rating bars from
     * intent strings. A non-numeric rating throws, and the catch then skips the remaining steps,
     * including making section_ratings_review visible.
     */
    private void bindHeaderRatings() {
        try {

            ((TextView) findViewById(R.id.review_comp_name)).setText(getIntent().getStringExtra("name"));
            if (getIntent().hasExtra("criticrating") && getIntent().getStringExtra("criticrating").trim().length() > 0) {
                ((RatingBar) findViewById(R.id.ratingBar1)).setRating(Float.parseFloat(getIntent().getStringExtra("criticrating")));
                }
            if (getIntent().hasExtra("jduserrating") && getIntent().getStringExtra("jduserrating").trim().length() > 0) {
                ((RatingBar) findViewById(R.id.userratingBar1)).setRating(Float.parseFloat(getIntent().getStringExtra("jduserrating")));
                }


            findViewById(R.id.section_ratings_review).setVisibility(View.VISIBLE);




            } catch (Exception e) {
            e.printStackTrace();
            }
    }

    /**
     * Resets to the first page and asks for the new case with mode as the filter value, keeping
     * the current smode. The reply is handled by the filter-click branch of onResponseSuccess.
     */
    @Override
    public void onFilterChanged(String mode, String caseName) {
        //reload only when another case is chosen
        if (!this.caseName.equalsIgnoreCase(caseName)) {
            pageNumber = 1;
            // The shimmer is shown only while the list is still hidden; an already visible list
            // stays on screen until the reply binds.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
                }
            //request data
            requestHotelPartnerFilter(caseName, mode, smode, "get_hotel_partner_filter_click_data$");
        }

    }

    /**
     * Switches tabs: the page goes back to 1, smode becomes the tab's ap value, and both flags are
     * set so scrolling cannot page until the reply binds. position must index into filters.
     */
    @Override
    public void onTabClick(int position, String name) {


        if (!isReloading) {
            savedSmode = smode;
            savedPageNumber = pageNumber;
        }
        pageSize = 10;
        pageNumber = 1;


        smode = filters.get(position).getAp();
        if (recyclerView.getVisibility() != View.VISIBLE) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            }
        isPaging = true;
        isReloading = true;
        requestHeaderReviews(position);


    }

    /**
     * Opens the photos of the review at position. A single photo goes to ImageSlidingPager with
     * the intent's name and area. Any other count, including a null list, goes to
     * ImageViewerActivity with placeName and placeArea.
     */
    @Override
    public void onSortChanged(int position, int type) {


        if (reviews.get(position).getPhotoList() != null && reviews.get(position).getPhotoList().size() == 1) {
            Intent intent = new Intent(this, ImageSlidingPager.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imagedata", reviews.get(position).getPhotoList());
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("area", getIntent().getStringExtra("area"));
            intent.putExtra("position", position);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            } else {
            //images
            Intent intent = new Intent(this, ImageViewerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("doc_id", getIntent().getStringExtra("DOCID"));
            intent.putExtra("name", placeName);
            intent.putExtra("area", placeArea);
            intent.putExtra("imagedata", reviews.get(position).getPhotoList());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
    }

    /**
     * Applies a reaction to the review at position. Without a complete profile the action is
     * packed into a JSON object and sent through LoginActivity with request code 997, and
     * onActivityResult replays it afterwards. Counts change locally and the list is refreshed
     * before the like/unlike request goes out.
     */
    @Override
    public void onPhotoClick(int position, int emoCount) {
        //like / unlike
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialLike");
                verificationObject.put("position", position);
                verificationObject.put("emoType", emoCount);
                } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", verificationObject.toString());
            startActivityForResult(intent, 997);
        } else {
            //verified
            Review review = reviews.get(position);
            // A reaction type of 0 is treated as the first reaction, 1.
            if (emoCount == 0) {
                emoCount = 1;
                }
            LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
            feedParams.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
            // The dial-code prefix comes from countryCode, read in onCreate with "in" as the
            // default.
            feedParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this, countryCode));
            feedParams.put("revid", String.valueOf(reviews.get(position).getRevId()));
            feedParams.put("revid", String.valueOf(reviews.get(position).getRevId()));
            feedParams.put("docid", getIntent().getStringExtra("DOCID"));
            // me holds the user's current reaction. Clicking the same one, e.g. me 2 and click 2,
            // sends unlike=1, lowers counter 2 and likeCount by one, and sets me to 0.
            if (reviews.get(position).getMe() != 0 && reviews.get(position).getMe() == emoCount) {
                feedParams.put("unlike", "1");
                updateEmoCount(review, emoCount, false);
                review.setMe(0);
                review.setLikeCount(review.getLikeCount() - 1);
            } else if (reviews.get(position).getMe() != 0) {
                feedParams.put("emo", String.valueOf(emoCount));
                updateEmoCount(review, (int) review.getMe(), false);
                review.setMe(emoCount);
                review.setLikeCount(review.getLikeCount());
                updateEmoCount(review, emoCount, true);
            } else {
                feedParams.put("emo", String.valueOf(emoCount));
                review.setMe(emoCount);
                review.setLikeCount(review.getLikeCount() + 1);
                updateEmoCount(review, emoCount, true);
                }
            if (reviewAdapter != null) {
                reviewAdapter.notifyDataSetChanged();
                }
            // Posted under the tag "likeunlike" with the row position.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), feedParams, this, "likeunlike", position);

            }

    }

    /**
     * The remaining listener callbacks through onTagSelected have no behaviour on this screen.
     */
    public void onShareClick(String reviewId, String docId, String compName) {

    }

    public void onCommentClick(String docId, String compName, View contentView) {

    }

    public void onReportClick(String reviewId, String reviewBase64) {

    }

    public void onTagClick(String finalPhone, String compName) {

    }

    public void onMenuClick(FeedItem feedItem, View view) {

    }

    @Override
    public void onFilterApplied(int mode, boolean isTop, boolean isNearBy, boolean isTopic, boolean isLatest, int position) {

    }

    public void onDismissDialog(String reviewId, String base64) {

    }

    @Override
    public void onRetry() {

    }


    @Override
    public void onTagSelected(ReviewTags reviewTags) {

    }


    /**
     * Wraps the base context with the saved "user_lang" locale, defaulting to "en", so resources
     * resolve in that language for this activity.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang", "en")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 997 with result code 7 while the network is up, and replays
        // the action stored in VERIFICATIONOBJ.
        if (requestCode == 997 && resultCode == 7 && NetworkUtils.getInstance().isNetworkAvailable(this)) {
            if (HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                try {
                    JSONObject verificationObject = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (verificationObject.optString("calledFrom", "").equals("fromSocialShare")) {
                        Intent intent = new Intent(this, SocialShareActivity.class);
                        intent.putExtra("type", verificationObject.optString("type"));
                        intent.putExtra("REVID", verificationObject.optString("revid"));
                        startActivity(intent);
                        } else if (verificationObject.optString("calledFrom", "").equals("fromSocialComment")) {
                        int position = verificationObject.optInt("position", -1);
                        // The stored comment position is checked against the current list size,
                        // since the list may have changed during login.
                        if (position >= 0 && position < reviews.size()) {
                            if (reviewAdapter != null) {
                                reviewAdapter.openComments(reviews.get(position), position, false);
                                }
                            }
                        } else if (verificationObject.optString("calledFrom", "").equals("fromSocialLike")) {
                        // A missing position becomes -1. reviews.get then throws inside
                        // onPhotoClick, and the catch below swallows it.
                        onPhotoClick(verificationObject.optInt("position", -1), verificationObject.optInt("emoType", -1));
                        }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The slide-out animation is applied after super.onBackPressed finishes the activity.
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        } catch (Exception ex) {

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen's layout is inflated into the fMiddle frame of the BaseActivity layout
        // rather than set as the content view.
        FrameLayout frameLayout = findViewById(R.id.fMiddle);
        getLayoutInflater().inflate(R.layout.rating_all_reviews, frameLayout);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        findViewById(R.id.scrolltop).setVisibility(View.GONE);
        HomepageUtils.setLightStatusBar(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            }
        populateMenuBars(this, this);
        recyclerView = findViewById(R.id.review_map_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RelativeLayout noratings = findViewById(R.id.noratings);

        // The list stays hidden behind the shimmer until the first reply arrives in
        // onResponseSuccess.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            }
        recyclerView.setVisibility(View.GONE);
        notificationBadge2 = findViewById(R.id.notification_badge2);
        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openNotifications(AllReviews.this, 0, 1);
                }
        });

        findViewById(R.id.back_arrow_rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                }
        });

        findViewById(R.id.search_onreview_list_arrow).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title_txt)).setText(getResources().getString(R.string.all_reviews));


        //handle intent
        smode = getIntent().getStringExtra("smode");
        hotelCase = getIntent().getStringExtra("hotelcase");
        initialSmode = smode;
        // Initial tab position from the "pos" extra, default 0. parseFilters may replace it once
        // the tabs arrive.
        selectedFilterPos = getIntent().getIntExtra("pos", 0);
        savedFilterPos = selectedFilterPos;
        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        gdocids = getIntent().getStringExtra("gdocids");

        placeName = getIntent().getStringExtra("name");
        placeArea = getIntent().getStringExtra("area");

        if (getIntent() != null && getIntent().getStringExtra(REVIEW_TYPE_KEY) != null && getIntent().getStringExtra(REVIEW_TYPE_KEY).trim().length() > 0) {
            reviewType = getIntent().getStringExtra(REVIEW_TYPE_KEY);
            }

        if (reviewType != null && reviewType.trim().equals("1")) {
            bindHeaderRatings();
            }

        // The first hotel request uses hotelCase and the "hoteldp" extra as the case and filter
        // segments of its tag.
        if (getIntent() != null && getIntent().getBooleanExtra("hotelreview", false)) {
            requestHotelPartnerData(hotelCase, getIntent().getStringExtra("hoteldp"), smode);
        } else {
            requestRatingsFeed();
            }

        //paging
        setupScrollListener();

    }

    @Override
    protected void onPause() {
        // Stops the shimmer animation while the screen is paused; onResume starts it again.
        shimmerLayout.stopShimmer();
        super.onPause();
    }

    /** A social call failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String action, int position, String docId) {
        onResponseFailure(action);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String action, int position, String docId) {
        onResponseSuccess(response, action, position);
    }

    @Override
    public void onResponseFailure(String tag) {

        // The only failure handling: smode is put back to the value from the launching intent for
        // this tag.
        if (tag.startsWith("allreviewsrequestagfromheader")) {
            smode = initialSmode;
            }


    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) {
        // Exact match is tested first; header-tab tags start with the same text but carry "$" and
        // the tab label, so they fall to the next branch.
        if (tag.equals("allreviewsrequestag")) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bindRatingsResponse(response, false);

        } else if (tag.contains("allreviewsrequestagfromheader")) {
            String name = "";
            String[] split = tag.split("\\$");

            try {
                name = split[1];
                } catch (Exception ex) {

            }
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            // Rows switch the selection to the clicked tab and replace the list. An empty reply
            // restores the last good tab and shows the str_no_record text with "####" replaced by
            // the label. That tab's smode, page and paging flags are restored so paging resumes.
            if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                selectedFilterPos = position;
                savedFilterPos = position;
                if (reviewAdapter != null) {
                    reviewAdapter.setPosition(position);
                    }
                bindRatingsResponse(response, true);
                } else {
                selectedFilterPos = savedFilterPos;
                smode = savedSmode;
                pageNumber = savedPageNumber;
                isPaging = false;
                isReloading = false;
                if (reviewAdapter != null) {
                    reviewAdapter.setPosition(savedFilterPos);
                    }
                HomepageUtils.showToastSafely(this, VectorApp.getInstance().getResources().getString(R.string.str_no_record).replace("####", name));
                }
        } else if (tag.contains("get_hotel_partner_filter_click_data$")) {
            if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                String[] split = tag.split("\\$", -1);

                if (split[2] != null && split[2].trim().length() != 0)
                    filterValue = split[2];
                else if (partnerFilters != null && partnerFilters.size() > 0)
                    filterValue = partnerFilters.get(0).getAction();
                selectedFilterPos = 0;
                savedFilterPos = 0;

                if (reviewAdapter != null) {
                    reviewAdapter.setPosition(0);
                    }
                caseName = split[1];
                bindReviews(response, true, true);
                }

        } else if (tag.contains("get_hotel_partner_header_click_data")) {
            if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                String[] split = tag.split("\\$", -1);
                if (split[2] != null && split[2].trim().length() != 0) {
                    filterValue = split[2];
                } else {
                    if (partnerFilters != null && partnerFilters.size() > 0) {
                        filterValue = partnerFilters.get(0).getAction();
                    }
                }
                try {
                    int temp = Integer.parseInt(split[0].replace("get_hotel_partner_header_click_data", "").trim());
                    selectedFilterPos = temp;
                    savedFilterPos = temp;
                    if (reviewAdapter != null) {
                        reviewAdapter.setPosition(selectedFilterPos);
                    }
                } catch (Exception ex){

                }
                caseName = split[1];
                bindReviews(response, true, false);
            }
        } else if (tag.contains("get_hotel_partner_data$")) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            JSONArray filtersArray = response.optJSONArray("all review");
            if (filtersArray != null && filtersArray.length() > 0) {
                partnerFilters = new ArrayList<>();
                for (int i = 0; i < filtersArray.length(); i++) {
                    JSONObject payObject = filtersArray.optJSONObject(i);
                    if (payObject != null) {
                        ContactAction contactAction = jsonParser.fromJson(payObject.toString(), ContactAction.class);
                        partnerFilters.add(contactAction);
                    }
                }
                String[] split = tag.split("\\$", -1);

                if (split[2] != null && split[2].trim().length() != 0) {
                    filterValue = split[2];
                } else {
                    if (partnerFilters != null && partnerFilters.size() > 0) {
                        filterValue = partnerFilters.get(0).getAction();
                    }
                }
                caseName = split[1];
            }
            bindReviews(response, false, false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer restarts on every resume, even when it is hidden.
        shimmerLayout.startShimmer();
        String running_country_name = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The badge count is a string preference keyed by the running country. 150 shows
            // "99+", 7 shows "7", and 0 or less hides the badge. A non-numeric value throws and
            // the catch leaves the badge as it was.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country_name), "0")) > 99) {
                notificationBadge2.setText("99+");
                notificationBadge2.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country_name), "0")) > 0) {
                notificationBadge2.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country_name), "0"));
                notificationBadge2.setVisibility(View.VISIBLE);
                } else {
                notificationBadge2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            e.printStackTrace();

            }
    }

    /**
     * Requests the next page once the last visible item reaches the item count, e.g. first 4,
     * visible 6, total 10 gives 10 >= 10. The flags block a second request until a bind with rows
     * clears them. An empty list never pages.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !isReloading && !isPaging && reviews.size() > 0) {
                //request more feed
                isPaging = true;
                isPaging = true;

                // Raised before sending. The hotel path reuses the current caseName and
                // filterValue, and the general path reuses smode and gdocids.
                pageNumber++;

                if (getIntent() != null && getIntent().getBooleanExtra("hotelreview", false)) {
                    requestHotelPartnerData(caseName, filterValue, smode);
                } else {
                    requestRatingsFeed();
                    }

                }
            }

    }
}
