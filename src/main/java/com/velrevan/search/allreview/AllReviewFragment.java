/*
 * Shows a paged, filterable list of reviews for one listing and keeps the list, its filter headers
 * and its paging state in this fragment's fields. Requests go out through ResultPageApi with this
 * fragment as the callback and a transaction tag. onResponseSuccess dispatches on that tag: plain
 * feed pages go to parseRatedReviews and hotel-partner replies go to parseReviews, and both build
 * ReviewModel items for one AllReviewsAdapter. A header tap changes smode and reloads page 1, and
 * smode and pageNumber roll back if that result is empty or fails. A feed response that arrives
 * before the enter animation ends is parked and parsed from the animation's end listener. A
 * reaction picked in the emoji popup updates the local counts before it is sent, and a user with
 * no stored number goes to login first, after which the reaction is replayed.
 */
package com.velrevan.search.allreview;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.reviews.ReviewTag;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several overridden callbacks below have empty bodies and ignore their calls; the work happens in
 * onResponseSuccess, onResponseFailure, onPlaybackOptionsChanged, onActivityResult and the review
 * click handlers.
 */
public class AllReviewFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, ReviewActionListener, SocialCallback, ContactSyncCallback {
    /**
     * Argument key for the review type. A non-blank value replaces the default "0" in
     * onCreateView, and "1" or "2" add a type parameter to feed requests.
     */
    public static String REVIEW_TYPE_KEY = "REVIEW_TYPE";
    /**
     * The emoji popup currently or last shown. Every showEmojiPopup call replaces it, and it is
     * dismissed on scroll or after a reaction is picked.
     */
    PopupWindow popupWindow;
    private View rootView;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private AllReviewsAdapter adapter;
    /**
     * Filter mode sent as the smode parameter. It starts from the "smode" argument and
     * onHeaderClick replaces it with the tapped header's app url.
     */
    private String smode = "";
    /**
     * Page size and 1-based page number, sent as ps and np. loadMoreIfNeeded advances pageNumber
     * by one, and header or filter changes reset it to 1.
     */
    private int pageSize = 10;
    private int pageNumber = 1;
    private ArrayList<ReviewModel> reviews = new ArrayList<>();
    /**
     * Index of the highlighted header. headerPosition holds the last header whose request returned
     * ratings, so an empty header result can restore selectedPosition from it.
     */
    private int selectedPosition = 0;
    private int headerPosition = 0;
    /**
     * Smode and page number captured in onHeaderClick before the switch. They are written back
     * when a header request returns no ratings or fails.
     */
    private String shownSmode = "";
    private int shownPageNumber = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Both flags start true, so the scroll check requests nothing before the first response is
     * parsed. The parsers clear them after a page with ratings, and loadMoreIfNeeded needs both to
     * be false.
     */
    private boolean isLoading = true, isFetching = true;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Header entries built by parseFilters. The list is built only while it is empty, and a
     * filter-click reply clears it for rebuilding.
     */
    private ArrayList<ReviewHeaderItem> filters = new ArrayList<>();
    private String groupDocIds = "";
    private String businessName = "";
    private String areaName = "";
    private String countryCode;
    private String defaultSmode;
    /**
     * With "0" no type parameter is sent and the critic block stays hidden.
     */
    private String reviewType = "0";
    private String hotelCase = "detail";
    Gson gson = new Gson();
    /**
     * Holds 0 before any feed response, 1 once a feed response has arrived, and 2 once one was
     * parsed directly because the animation had already ended. The animation listener skips the
     * parked response at 2.
     */
    private int responseState = 0;

    /**
     * Set by the enter animation's end listener. Until then, feed responses are stored in
     * pendingResponse instead of being parsed.
     */
    private boolean hasAnimationEnded = false;

    /**
     * A later parked response overwrites an earlier one, so only the newest waits for the
     * animation.
     */
    private JSONObject pendingResponse = null;
    public String selectedFilter = "";
    public String selectedCase = "detail";
    /**
     * Count appended to the "fr" header label. It is taken from the "fcount" argument when
     * positive, otherwise from the response's data.fcount, and it is read only while filters is
     * empty.
     */
    private long friendCount = 0;
    /**
     * Tags parsed from the "all review" array of hotel-partner replies. It stays null until a
     * reply carries a non-empty array, and the first tag's detail is the fallback filter when a
     * tag has a blank ap.
     */
    private ArrayList<ReviewTag> hotelReviews = null;
    /**
     * Icon i in the popup sends the number after the $ in entry i as its emo type, so the popup
     * may hold no more icons than this array has entries.
     */
    String[] emojiKeys = {
            "like$1",
            "love$2",
            "haha$3",
            "wow$4",
            "sad$5",
            "angry$6"
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A view that was already built is returned as it is. Its list, adapter and scroll
        // listener are kept, and no request is sent again when the view is asked for a second
        // time.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.activity_all_reviews, container, false);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);

        recyclerView = rootView.findViewById(R.id.all_reviews_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RelativeLayout header_review = rootView.findViewById(R.id.rel_header_review);

        // Starts the shimmer placeholder if the list is not showing, then hides the list; the
        // response handlers reverse both.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);
        TextView tvReviewsTitle = rootView.findViewById(R.id.tv_reviews_title);
        // The drawer icon calls SideMenuAdapter.openNotifications, the home icon refreshes the
        // host activity, and the search box is hidden.
        rootView.findViewById(R.id.iv_head_top_drawer).setOnClickListener(this::openDrawer);
        rootView.findViewById(R.id.iv_head_top_home).setOnClickListener(this::openHome);
        rootView.findViewById(R.id.header_search).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_head_top_title)).setText(getResources().getString(R.string.reviews));
        // The arguments bundle must be present, because these reads call getArguments() with no
        // null check. The "pos" argument seeds both header indexes until parseFilters finds the
        // header matching smode.
        smode = getArguments().getString("smode");
        hotelCase = getArguments().getString("hotelcase");
        defaultSmode = smode;
        selectedPosition = getArguments().getInt("pos", 0);
        headerPosition = selectedPosition;
        // Country code used later to look up the dial code sent with reactions; it is "in" when
        // nothing is stored.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        groupDocIds = getArguments().getString("gdocids");

        businessName = getArguments().getString("name");

        areaName = getArguments().getString("area");
        // A blank or missing type keeps "0". A type of "1" also shows the critic rating block
        // before the first request.
        if (getArguments() != null && getArguments().getString(REVIEW_TYPE_KEY) != null && getArguments().getString(REVIEW_TYPE_KEY).trim().length() > 0) {
            reviewType = getArguments().getString(REVIEW_TYPE_KEY);
        }
        if (reviewType != null && reviewType.trim().equals("1")) {
            showCriticRating();
        }

        // The hotelreview flag picks the request family: this first call, later pages in
        // loadMoreIfNeeded and header taps in requestHeaderReviews all branch on the same flag.
        if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
            requestHotelPartnerData(hotelCase, getArguments().getString("hoteldp"), smode);
        } else {
            requestReviews();
        }
        attachScrollListener();
        return rootView;
    }

    /**
     * appends one header per entry whose dp and ap are both non-blank. The "fr" entry becomes e.g.
     * "Friends (12)" when friendCount is 12; with 0 the plain label stays. The entry whose ap
     * equals smode becomes the selected header, by its index in the headers list
     */
    private void parseFilters(JSONObject response) {
        // Appends to filters without clearing it, and both parsers call this only while filters is
        // empty. A missing or empty filter array leaves the list and the selected header
        // unchanged.
        if (response != null && response.optJSONArray("filter") != null && response.optJSONArray("filter").length() > 0) {
            JSONArray filterArray = response.optJSONArray("filter");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject filterObj = filterArray.optJSONObject(i);
                // An entry with a blank dp or ap is skipped and takes no index.
                if (filterObj != null && filterObj.optString("dp", "").trim().length() > 0 && filterObj.optString("ap", "").trim().length() > 0) {
                    if (!filterObj.optString("ap", "").equals("fr")) {
                        ReviewHeaderItem header = new ReviewHeaderItem();
                        header.setDpUrl(filterObj.optString("dp", ""));
                        header.setAppUrl(filterObj.optString("ap", ""));
                        if (smode.equals(header.getAppUrl())) {
                            // The index is the list size before the add. For entries A, a blank
                            // one, then B matching smode, B gets index 1. If several entries
                            // match, the last one wins; if none match, the previous selection
                            // stays.
                            selectedPosition = filters.size();
                            headerPosition = filters.size();
                        }
                        filters.add(header);
                    } else {
                        ReviewHeaderItem friendsHeader = new ReviewHeaderItem();
                        friendsHeader.setDpUrl(filterObj.optString("dp", ""));
                        friendsHeader.setAppUrl(filterObj.optString("ap", ""));
                        if (friendsHeader.getAppUrl().equals("fr")) {
                            if (friendCount > 0) {
                                friendsHeader.setDpUrl(filterObj.optString("dp", "") + " (" + friendCount + ")");
                            }
                        }
                        if (smode.equals(friendsHeader.getAppUrl())) {
                            selectedPosition = filters.size();
                            headerPosition = filters.size();
                        }
                        filters.add(friendsHeader);
                    }
                }
            }
        }
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Feeds loadMoreIfNeeded with the number of children laid out now, the adapter's
                // item count and the first visible adapter position.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Any scroll closes the emoji popup so it does not stay over rows that have moved;
                // errors from dismiss are ignored.
                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {

                }

                // The load check runs on every scroll callback, and the two flags keep it to one
                // request at a time.
                loadMoreIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void openDrawer(View view) {
        SideMenuAdapter.openNotifications(getActivity(), 0, 1);
    }

    private void openHome(View view) {

        // Runs only while attached to an activity, which VectorApp then refreshes.
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }

    }

    /**
     * Sends page pageNumber of hotel-partner data built from the arguments, and the third
     * parameter becomes smode. The tag carries _case and ap after $ separators, such as
     * "get_hotel_partner_data$detail$x", and onResponseSuccess splits it to restore selectedCase
     * and selectedFilter.
     */
    private void requestHotelPartnerData(String _case, String ap, String ps) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("docid", getArguments().getString("DOCID"));
        params.put("case", _case);
        params.put("jdrating", getArguments().getString("jdrating"));
        params.put("jdreview", getArguments().getString("jdreview"));
        params.put("compname", getArguments().getString("name"));
        params.put("detail", "0");
        params.put("np", "" + pageNumber);
        params.put("ps", "" + pageSize);
        params.put("smode", ps);
        // The stored user number, or an empty string when none is stored.
        params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        ResultPageApi.getInstance().requestWithCallback(HomepageHelper.createDefaultDealsApi(), params, this, "get_hotel_partner_data$" + _case + "$" + ap, -1);
    }

    /**
     * Builds models for hotel-partner replies. clearPrevious empties the list first, and isFilter
     * also clears the headers so parseFilters rebuilds them from this reply. A reply with no
     * ratings changes neither and only hides the footer.
     */
    private void parseReviews(JSONObject response, boolean clearPrevious, boolean isFilter) {
        if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {

            if (clearPrevious) {
                // Clearing happens inside this size check, so when reviews is already empty the
                // headers are kept even with isFilter.
                if (reviews.size() > 0) {
                    if (isFilter) {
                        if (filters.size() > 0) {
                            filters.clear();
                        }
                    }

                    reviews.clear();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            JSONArray ratingsArray = response.optJSONObject("data").optJSONArray("rating");

            // The friend count is resolved before parseFilters so the "fr" label can include it.
            // When headers already exist, neither step is redone.
            if (filters.size() == 0) {
                try {
                    if (getArguments() != null && getArguments().getLong("fcount", 0) > 0) {
                        friendCount = getArguments().getLong("fcount", 0);
                    } else {
                        friendCount = response.optJSONObject("data").optLong("fcount", 0);
                    }
                } catch (Exception e) {

                }
                parseFilters(response);
            }

            for (int i = 0; i < ratingsArray.length(); i++) {
                JSONObject reviewObj = ratingsArray.optJSONObject(i);
                try {
                    final ReviewModel reviewModel = new ReviewModel();

                    reviewModel.setAge(reviewObj.optLong("age", 0));

                    // A missing name yields "User": the "Guest" default only passes the blank
                    // test, and the second lookup falls back to "User". A blank name also yields
                    // "User".
                    if (reviewObj.optString("name", "Guest").trim().length() > 0) {

                        reviewModel.setName(reviewObj.optString("name", "User"));
                    } else {
                        reviewModel.setName("User");
                    }
                    reviewModel.setMobile(reviewObj.optString("mobile"));

                    // For a non-blank getMobile2 value the display name becomes the
                    // resolveContactName result. If that call throws, the name set just above is
                    // written again by the same rule.
                    try {
                        if (reviewModel.getMobile2() != null && reviewModel.getMobile2().trim().length() > 0) {
                            String cnName = HomepageHelper.resolveContactName(reviewModel.getMobile2(), reviewModel.getName3());
                            reviewModel.setName(cnName);
                        }
                    } catch (Exception e) {
                        if (reviewObj.optString("name", "Guest").trim().length() > 0) {

                            reviewModel.setName(reviewObj.optString("name", "User"));
                        } else {
                            reviewModel.setName("User");
                        }
                    }

                    // The uid is the last dash-separated piece, so "a-b-c" gives "c". A value with
                    // no dash, a blank value or null is used as it is, and an exception also falls
                    // back to the whole value.
                    try {
                        if (reviewModel.getMobile2() != null && reviewModel.getMobile2().trim().length() > 0 && reviewModel.getMobile2().contains("-")) {
                            String[] arr = reviewModel.getMobile2().split("-");
                            if (arr != null && arr.length > 0) {
                                reviewModel.setMobileUid(arr[arr.length - 1]);
                            }
                        } else {
                            reviewModel.setMobileUid(reviewModel.getMobile2());
                        }
                    } catch (Exception e) {
                        reviewModel.setMobileUid(reviewModel.getMobile2());
                    }

                    reviewModel.setProfileImage(reviewObj.optString("dp"));
                    reviewModel.setDocId(reviewObj.optString("docid"));
                    reviewModel.setCompanyName(reviewObj.optString("compname"));
                    // A non-numeric rating throws here. The outer catch then drops this review,
                    // and the loop goes on to the next one.
                    reviewModel.setRating(Float.parseFloat(reviewObj.optString("rating", "0")));
                    reviewModel.setLikeCount(reviewObj.optLong("like_count", 0));
                    reviewModel.setCommentCount(reviewObj.optLong("comment_count", 0));
                    reviewModel.setShareCount(reviewObj.optLong("share_count", 0));
                    reviewModel.setReview(reviewObj.optString("rev", ""));
                    reviewModel.setReviewId(reviewObj.optLong("revid"));
                    reviewModel.setShareUrl(reviewObj.optString("share_url"));
                    reviewModel.setAge(reviewObj.optLong("age", 0));
                    reviewModel.setMeCount(reviewObj.optLong("me", 0));
                    reviewModel.setSource(reviewObj.optString("source", ""));
                    reviewModel.setRedirectionUrl(reviewObj.optString("redirection_url", ""));
                    reviewModel.setImageUrl(reviewObj.optString("img", ""));
                    reviewModel.setRatingIn(reviewObj.optString("ratingin", ""));
                    reviewModel.setBgColour(reviewObj.optString("bgcolour",""));
                    reviewModel.setFontColour(reviewObj.optString("fontcolour",""));
                    try {
                        // Photos are read only when "photos" is a non-empty JSONArray. A value of
                        // another type, or an empty array, leaves the photo list unset.
                        if (reviewObj.has("photos")) {
                            if (reviewObj.get("photos") instanceof JSONArray) {
                                if (reviewObj.optJSONArray("photos") != null && reviewObj.optJSONArray("photos").length() > 0) {
                                    JSONArray photoArray = reviewObj.optJSONArray("photos");
                                    ArrayList<ReviewPhotoModel> photos = new ArrayList<>();
                                    for (int iPhoto = 0; iPhoto < photoArray.length(); iPhoto++) {
                                        ReviewPhotoModel photo = new ReviewPhotoModel();
                                        JSONObject photoObj = photoArray.optJSONObject(iPhoto);
                                        photo.setCaption(photoObj.optString("caption", ""));
                                        photo.setImageUrl(photoObj.optString("img_url", ""));
                                        photo.setThumbnail(photoObj.optString("thumbnail", ""));
                                        photos.add(photo);
                                    }
                                    reviewModel.setPhotoList(photos);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Counts are set only when emo_count is an object; otherwise the model keeps
                    // what its constructor gives.
                    if (reviewObj.optJSONObject("emo_count") != null) {
                        reviewModel.setEmoCount(gson.fromJson(reviewObj.optJSONObject("emo_count").toString(), ResultCounts.class));
                    }
                    // New items start with both playback flags off, and onPlaybackOptionsChanged
                    // sets them later.
                    reviewModel.setSelected(false);
                    reviewModel.setEnabled2(false);

                    reviews.add(reviewModel);
                } catch (Exception e) {

                }
            }

            // The first page with ratings creates the adapter from reviews, filters,
            // selectedPosition, friendCount and hotelReviews as they are at that moment. Later
            // pages refresh the existing adapter and pass the current selectedFilter and
            // selectedCase again.
            if (recyclerView.getAdapter() == null) {
                adapter = new AllReviewsAdapter(getContext(), getActivity(), reviews, selectedPosition, this, filters, this, reviewType, getArguments().getString("DOCID"), getArguments().getString("name"), getArguments().getString("area"), getArguments().getString("gdocids"), getArguments().getString("paid_status"), friendCount, hotelReviews);
                adapter.setFilter(selectedFilter, selectedCase, getArguments().getString("jdrating"), getArguments().getString("jdreview"));
                adapter.setFooterVisible(true);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setFilter(selectedFilter, selectedCase, getArguments().getString("jdrating"), getArguments().getString("jdreview"));
                adapter.notifyDataSetChanged();
            }

            // Paging reopens only after a page with ratings. An empty page leaves the flags as
            // they were, so the scroll check requests no further pages.
            isLoading = false;
            isFetching = false;
        } else {
            // With no ratings the adapter's footer is hidden and the list is otherwise left alone.
            if (adapter != null) {
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses the same parameters as requestHotelPartnerData, but the caller supplies the tag prefix.
     * The prefix is joined to _case and ap so the matching onResponseSuccess branch can split them
     * back out.
     */
    private void requestHotelPartnerDataWithPrefix(String _case, String ap, String smode, String txn) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("docid", getArguments().getString("DOCID"));
        params.put("case", _case);
        params.put("jdrating", getArguments().getString("jdrating"));
        params.put("jdreview", getArguments().getString("jdreview"));
        params.put("compname", getArguments().getString("name"));
        params.put("detail", "0");
        params.put("np", "" + pageNumber);
        params.put("ps", "" + pageSize);
        params.put("smode", smode);
        params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        ResultPageApi.getInstance().requestWithCallback(HomepageHelper.createDefaultDealsApi(), params, this, txn + _case + "$" + ap, -1);
    }

    /**
     * Requests page pageNumber of the ratings feed under the plain tag. Every page, first or
     * later, is handled by the first branch of onResponseSuccess.
     */
    private void requestReviews() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("docid", getArguments().getString("DOCID"));
        params.put("ps", pageSize + "");
        params.put("np", pageNumber + "");
        params.put("smode", smode);
        // gdocids is sent only when it is non-blank.
        if (groupDocIds != null && groupDocIds.trim().length() > 0) {
            params.put("gdocids", groupDocIds);
        }

        // A reviewType of "1" sends type MOVIE and "2" sends PRODUCT; any other value sends no
        // type.
        if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("1")) {
            params.put("type", "MOVIE");
        } else if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("2")) {
            params.put("type", "PRODUCT");
        }
        ResultPageApi.getInstance().postJsonWithListener(getContext(), "https://gapi.reviews.example/getRatingsFeed?key=API_KEY_PLACEHOLDER", this, "allreviewsrequestag", params, -1);
    }

    /**
     * Reloads for the header at position, using the smode and page set by onHeaderClick. The hotel
     * branch puts the position in the tag, for example "get_hotel_partner_header_click_data3$" for
     * header 3. The feed branch puts the header label in the tag and passes the position as the
     * request's position argument.
     */
    private void requestHeaderReviews(int position) {
        if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
            requestHotelPartnerDataWithPrefix(selectedCase, selectedFilter, smode, "get_hotel_partner_header_click_data" + position + "$");
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("docid", getArguments().getString("DOCID"));
            params.put("ps", pageSize + "");
            params.put("np", pageNumber + "");
            params.put("smode", smode);
            if (groupDocIds != null && groupDocIds.trim().length() > 0) {
                params.put("gdocids", groupDocIds);
            }

            if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("1")) {
                params.put("type", "MOVIE");
            } else if (reviewType != null && reviewType.trim().length() > 0 && reviewType.trim().equals("2")) {
                params.put("type", "PRODUCT");
            }
            // The label after $ is later placed into the no-data message shown when this header
            // returns nothing.
            ResultPageApi.getInstance().postJsonWithListener(getContext(), "https://gapi.reviews.example/getRatingsFeed?key=API_KEY_PLACEHOLDER", this, "allreviewsrequestagfromheader$" + filters.get(position).getDpUrl(), params, position);
        }
    }

    /**
     * Builds models for ratings-feed replies. Unlike parseReviews it does not clear the headers,
     * and it skips reviews whose rating is missing, not a number, or not above zero.
     */
    private void parseRatedReviews(JSONObject response, boolean clearPrevious) {
        if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {

            if (clearPrevious) {
                if (reviews.size() > 0) {
                    reviews.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            JSONArray ratingsArray = response.optJSONObject("data").optJSONArray("rating");

            if (filters.size() == 0) {
                try {
                    if (getArguments() != null && getArguments().getLong("fcount", 0) > 0) {
                        friendCount = getArguments().getLong("fcount", 0);
                    } else {
                        friendCount = response.optJSONObject("data").optLong("fcount", 0);
                    }
                } catch (Exception e) {

                }
                parseFilters(response);
            }

            for (int i = 0; i < ratingsArray.length(); i++) {
                JSONObject reviewObj = ratingsArray.optJSONObject(i);
                // Null entries in the rating array are skipped.
                if (reviewObj != null) {
                    try {
                        if (reviewObj.optDouble("rating", 0) > 0) {
                            final ReviewModel reviewModel = new ReviewModel();

                            reviewModel.setAge(reviewObj.optLong("age", 0));

                            if (reviewObj.optString("name", "Guest").trim().length() > 0) {

                                reviewModel.setName(reviewObj.optString("name", "User"));
                            } else {
                                reviewModel.setName("User");
                            }
                            reviewModel.setMobile(reviewObj.optString("mobile"));

                            try {
                                if (reviewModel.getMobile2() != null && reviewModel.getMobile2().trim().length() > 0) {
                                    String cnName = HomepageHelper.resolveContactName(reviewModel.getMobile2(), reviewModel.getName3());
                                    reviewModel.setName(cnName);
                                }
                            } catch (Exception e) {
                                if (reviewObj.optString("name", "Guest").trim().length() > 0) {

                                    reviewModel.setName(reviewObj.optString("name", "User"));
                                } else {
                                    reviewModel.setName("User");
                                }
                            }

                            try {
                                if (reviewModel.getMobile2() != null && reviewModel.getMobile2().trim().length() > 0 && reviewModel.getMobile2().contains("-")) {
                                    String[] arr = reviewModel.getMobile2().split("-");
                                    if (arr != null && arr.length > 0) {
                                        reviewModel.setMobileUid(arr[arr.length - 1]);
                                    }
                                } else {
                                    reviewModel.setMobileUid(reviewModel.getMobile2());
                                }
                            } catch (Exception e) {
                                reviewModel.setMobileUid(reviewModel.getMobile2());
                            }

                            reviewModel.setProfileImage(reviewObj.optString("dp"));
                            reviewModel.setDocId(reviewObj.optString("docid"));
                            reviewModel.setCompanyName(reviewObj.optString("compname"));
                            reviewModel.setRating(Float.parseFloat(reviewObj.optString("rating", "0")));
                            reviewModel.setLikeCount(reviewObj.optLong("like_count", 0));
                            reviewModel.setCommentCount(reviewObj.optLong("comment_count", 0));
                            reviewModel.setShareCount(reviewObj.optLong("share_count", 0));
                            reviewModel.setReview(reviewObj.optString("rev", ""));
                            reviewModel.setReviewId(reviewObj.optLong("revid"));
                            reviewModel.setShareUrl(reviewObj.optString("share_url"));
                            reviewModel.setAge(reviewObj.optLong("age", 0));
                            reviewModel.setMeCount(reviewObj.optLong("me", 0));

                            reviewModel.setSource(reviewObj.optString("source", ""));
                            reviewModel.setRedirectionUrl(reviewObj.optString("redirection_url", ""));
                            reviewModel.setImageUrl(reviewObj.optString("img", ""));
                            reviewModel.setRatingIn(reviewObj.optString("ratingin", ""));
                            reviewModel.setBgColour(reviewObj.optString("bgcolour",""));
                            reviewModel.setFontColour(reviewObj.optString("fontcolour",""));

                            // Of the two parsers only this one copies ratings_count, follow_count
                            // and view_count, each into the setter called on its line.
                            reviewModel.setReviewCount(reviewObj.optLong("ratings_count", 0));
                            reviewModel.setRatingsCount(reviewObj.optLong("follow_count", 0));
                            reviewModel.setFollowCount(reviewObj.optLong("view_count", 0));
                            try {
                                if (reviewObj.has("photos")) {
                                    if (reviewObj.get("photos") instanceof JSONArray) {
                                        if (reviewObj.optJSONArray("photos") != null && reviewObj.optJSONArray("photos").length() > 0) {
                                            JSONArray photoArray = reviewObj.optJSONArray("photos");
                                            ArrayList<ReviewPhotoModel> photos = new ArrayList<>();
                                            for (int iPhoto = 0; iPhoto < photoArray.length(); iPhoto++) {
                                                ReviewPhotoModel photo = new ReviewPhotoModel();
                                                JSONObject photoObj = photoArray.optJSONObject(iPhoto);
                                                photo.setCaption(photoObj.optString("caption", ""));
                                                photo.setImageUrl(photoObj.optString("img_url", ""));
                                                photo.setThumbnail(photoObj.optString("thumbnail", ""));
                                                photos.add(photo);
                                            }
                                            reviewModel.setPhotoList(photos);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // unlike parseReviews this call is unconditional; a review without
                            // an emo_count object gets empty counts
                            reviewModel.setEmoCount(gson.fromJson(reviewObj.optJSONObject("emo_count") != null ? reviewObj.optJSONObject("emo_count").toString() : "{}", ResultCounts.class));
                            reviewModel.setSelected(false);
                            reviewModel.setEnabled2(false);

                            reviews.add(reviewModel);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // The adapter built here gets null hotel tags and no setFilter call, unlike the one
            // built in parseReviews.
            if (recyclerView.getAdapter() == null) {
                adapter = new AllReviewsAdapter(getContext(), getActivity(), reviews, selectedPosition, this, filters, this, reviewType, getArguments().getString("DOCID"), getArguments().getString("name"), getArguments().getString("area"), getArguments().getString("gdocids"), getArguments().getString("paid_status"), friendCount, null);
                adapter.setFooterVisible(true);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            isLoading = false;
            isFetching = false;
        } else {
            if (adapter != null) {
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemViewClick(FeedItem item, View view) {

    }

    @Override
    public void onChildClick(String callbackType, String callbackValue, View v) {

    }

    @Override
    public void onPlaybackOptionsChanged(int position, boolean autoplay, boolean autoReplay, boolean autoMute, boolean isMuted, int difference) {
        // autoplay and autoReplay are stored on the review at position. The adapter row is
        // notified at position + 1, one after the list index, and autoplay also scrolls to
        // position.
        if (reviews != null && reviews.get(position) != null) {
            reviews.get(position).setSelected(autoplay);
            reviews.get(position).setEnabled2(autoReplay);
            if (adapter != null) {
                adapter.notifyItemChanged(position + 1);
            }
            if (autoplay) {
                layoutManager.scrollToPosition(position);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String txn, int passedPosition) {
        // For plain feed pages the placeholder gives way to the list. The page is then parsed now,
        // or parked until the enter animation ends, depending on hasAnimationEnded.
        if (txn.equals("allreviewsrequestag")) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            responseState = 1;

            // responseState 1 tells the animation listener that a response is waiting.
            if (!hasAnimationEnded) {
                pendingResponse = response;
            } else {
                responseState = 2;
                parseRatedReviews(response, false);
            }
        } else if (txn.contains("allreviewsrequestagfromheader")) {
            String subCase = "";
            // For a tag such as "allreviewsrequestagfromheader$Label" the part after $ is the
            // header label. If that part is missing, subCase stays empty.
            String[] arr = txn.split("\\$");
            try {
                subCase = arr[1];
            } catch (Exception e) {

            }

            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

            // When ratings are found, the tapped header becomes the confirmed one and this page
            // replaces the list.
            if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                selectedPosition = passedPosition;
                headerPosition = passedPosition;
                if (adapter != null) {
                    adapter.setScrollPosition(passedPosition);
                }
                parseRatedReviews(response, true);
            } else {
                // When there are no ratings, the selection, smode and page number roll back to the
                // values saved by onHeaderClick and paging reopens. The user is then told the
                // filter has no data, with the label in place of "####".
                selectedPosition = headerPosition;
                smode = shownSmode;
                pageNumber = shownPageNumber;
                isLoading = false;
                isFetching = false;
                if (adapter != null) {
                    adapter.setScrollPosition(headerPosition);
                }
                HomepageHelper.showMessage(getContext(), VectorApp.getInstance().getResources().getString(R.string.no_filter_data).replace("####", subCase));
            }
        } else if (txn.contains("get_hotel_partner_filter_click_data$")) {
            // A filter-click reply with ratings resets the selection to the first header and
            // rebuilds both reviews and headers. A reply without ratings is ignored and the
            // current list stays.
            if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                // The -1 limit keeps a trailing empty ap, so
                // "get_hotel_partner_filter_click_data$detail$" splits into three parts. The blank
                // third part then falls back to the first hotel tag's detail.
                String[] arr = txn.split("\\$", -1);

                if (arr[2] != null && arr[2].trim().length() != 0) {
                    selectedFilter = arr[2];
                } else {
                    if (hotelReviews != null && hotelReviews.size() > 0) {
                        selectedFilter = hotelReviews.get(0).getDetail();
                    }
                }
                selectedPosition = 0;
                headerPosition = 0;
                if (adapter != null) {
                    adapter.setScrollPosition(0);
                }
                selectedCase = arr[1];

                parseReviews(response, true, true);
            }
        } else if (txn.contains("get_hotel_partner_header_click_data")) {
            if (response != null && response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("rating") != null && response.optJSONObject("data").optJSONArray("rating").length() > 0) {

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                // The tag shape is prefix plus position, then $case$ap. For example,
                // "get_hotel_partner_header_click_data3$detail$x" gives header 3, case "detail"
                // and filter "x". If the number cannot be parsed, the selection is left as it was.
                String[] arr = txn.split("\\$", -1);

                if (arr[2] != null && arr[2].trim().length() != 0) {
                    selectedFilter = arr[2];
                } else {
                    if (hotelReviews != null && hotelReviews.size() > 0) {
                        selectedFilter = hotelReviews.get(0).getDetail();
                    }
                }

                try {
                    // the header position is encoded right after the tag prefix
                    selectedPosition = Integer.parseInt(arr[0].replace("get_hotel_partner_header_click_data", "").trim());
                    headerPosition = selectedPosition;
                    if (adapter != null) {
                        adapter.setScrollPosition(headerPosition);
                    }
                } catch (Exception e) {

                }
                selectedCase = arr[1];

                // Replaces the reviews but keeps the headers, since isFilter is false.
                parseReviews(response, true, false);
            }
        } else if (txn.contains("get_hotel_partner_data$")) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // This branch serves both the first hotel load and later pages. hotelReviews and the
            // selection are refreshed only when the reply has a non-empty "all review" array.
            JSONArray arr = response.optJSONArray("all review");
            if (arr != null && arr.length() > 0) {
                hotelReviews = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject reviewTagsObj = arr.optJSONObject(i);
                    if (reviewTagsObj != null) {
                        // Gson maps each tag object onto a ReviewTag; null entries are skipped.
                        ReviewTag hotelReviewTag = gson.fromJson(reviewTagsObj.toString(), ReviewTag.class);
                        hotelReviews.add(hotelReviewTag);
                    }
                }

                // This split has no limit, so a blank ap drops the third part.
                // "get_hotel_partner_data$detail$" gives two parts, subArr[2] throws, and the
                // catch picks the first tag's detail.
                String[] subArr = txn.split("\\$");
                try {
                    if (subArr[2] != null && subArr[2].trim().length() != 0) {
                        selectedFilter = subArr[2];
                    } else {
                        if (hotelReviews != null && hotelReviews.size() > 0) {
                            selectedFilter = hotelReviews.get(0).getDetail();
                        }
                    }
                } catch (Exception e) {
                    if (hotelReviews != null && hotelReviews.size() > 0) {
                        selectedFilter = hotelReviews.get(0).getDetail();
                    }
                }
                selectedCase = subArr[1];

            }

            // Appends the page without clearing, for the first load and for later pages alike.
            parseReviews(response, false, false);
        }
    }

    @Override
    public void onUdidSuccess(String udid, String callingClass, String txn) {

    }

    @Override
    public void onResponseFailure(String txn) {
        // A failed header request restores the saved smode and page and reopens paging. Failures
        // for other tags leave the state as it is.
        if (txn.startsWith("allreviewsrequestagfromheader")) {
            smode = shownSmode;
            pageNumber = shownPageNumber;
            isLoading = false;
            isFetching = false;
        }
    }

    @Override
    public void onRatingFailure(String rating, String comment) {

    }

    @Override
    public void onUploadFailure(String failure, String comment) {

    }

    @Override
    public void onUdidFailure(String txn, String callingClass) {
    }

    private void reactToReviewFromEmoji(String emoType, int position) {
        // emoType must be a numeric string such as "3", because parseInt throws otherwise.
        onItemLongClick(position, Integer.parseInt(emoType));
    }

    /**
     * Moves one counter on the item's ResultCounts up or down by one. Each SocialReaction emo code
     * selects one counter, and a code that matches none of them changes nothing.
     */
    private void updateReactionCount(ReviewModel item, int emoTypeCode, boolean increase) {
        if (emoTypeCode == SocialReaction.emoCodeOne) {
            if (increase) {

                item.getEmoCount().setReviewCount(item.getEmoCount().getReviewCount() + 1);
            } else {
                item.getEmoCount().setReviewCount(item.getEmoCount().getReviewCount() - 1);
            }
        } else if (emoTypeCode == SocialReaction.emoCodeTwo) {
            if (increase) {

                item.getEmoCount().setRatingCount(item.getEmoCount().getRatingCount() + 1);
            } else {
                item.getEmoCount().setRatingCount(item.getEmoCount().getRatingCount() - 1);
            }
        } else if (emoTypeCode == SocialReaction.emoCodeThree) {
            if (increase) {

                item.getEmoCount().setPhotoCount(item.getEmoCount().getPhotoCount() + 1);
            } else {
                item.getEmoCount().setPhotoCount(item.getEmoCount().getPhotoCount() - 1);
            }
        } else if (emoTypeCode == SocialReaction.emoCodeFour) {
            if (increase) {

                item.getEmoCount().setViewCount(item.getEmoCount().getViewCount() + 1);
            } else {
                item.getEmoCount().setViewCount(item.getEmoCount().getViewCount() - 1);
            }
        } else if (emoTypeCode == SocialReaction.emoCodeFive) {
            if (increase) {

                item.getEmoCount().setCallCount(item.getEmoCount().getCallCount() + 1);
            } else {
                item.getEmoCount().setCallCount(item.getEmoCount().getCallCount() - 1);
            }
        } else if (emoTypeCode == SocialReaction.emoCodeSix) {
            if (increase) {

                item.getEmoCount().setShareCount(item.getEmoCount().getShareCount() + 1);
            } else {
                item.getEmoCount().setShareCount(item.getEmoCount().getShareCount() - 1);
            }
        }
    }

    private void showCriticRating() {
        // Fills the critic block from the arguments. The block is made visible last, so a
        // non-numeric rating string throws, is printed and leaves the block hidden.
        try {
            ((TextView) rootView.findViewById(R.id.critic_name)).setText(getArguments().getString("name"));

            // Each rating bar is set only when its argument is non-blank.
            if (getArguments().getString("criticrating") != null && getArguments().getString("criticrating").trim().length() > 0) {
                ((RatingBar) rootView.findViewById(R.id.ratbar_critic)).setRating(Float.parseFloat(getArguments().getString("criticrating")));
            }

            if (getArguments().getString("jduserrating") != null && getArguments().getString("jduserrating").trim().length() > 0) {
                ((RatingBar) rootView.findViewById(R.id.ratbar_user)).setRating(Float.parseFloat(getArguments().getString("jduserrating")));
            }
            rootView.findViewById(R.id.rl_imdb).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmojiPopup(final int position, Point location) {
        // Builds a new popup for the review at position on each call, inflated without a parent.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View popupView = layoutInflater.inflate(R.layout.layout_emoji, null, false);

        LinearLayout reactionContainer = popupView.findViewById(R.id.bottom_container);

        // Children of bottom_container must be AppCompatImageView. The third child, for example,
        // maps to "haha$3" and sends code 3 through reactToReviewFromEmoji.
        for (int i = 0; i < reactionContainer.getChildCount(); i++) {
            AppCompatImageView reaction = (AppCompatImageView) reactionContainer.getChildAt(i);
            final int emojiIndex = i;
            reaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes before the reaction is handled.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    reactToReviewFromEmoji(emojiKeys[emojiIndex].split("\\$")[1], position);
                }
            });
        }

        popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(popupView);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // 50dp converted to pixels: at density 3.0 the popup's top sits 150 px above the tap point
        // and 60 px to its left.
        int verticalOffset = (int) (50 * getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(popupView, Gravity.TOP, location.x - 60, location.y - verticalOffset);
    }

    @Override
    public void onItemSelected(int position, int type) {
        // A review with exactly one photo opens ImageSlidingPager at this position. No photo list,
        // or several photos, opens ImageViewerActivity with the whole list.
        if (reviews.get(position).getPhotoList() != null && reviews.get(position).getPhotoList().size() == 1) {
            Intent slidePager = new Intent(getContext(), ImageSlidingPager.class);
            slidePager.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            slidePager.putExtra("imagedata", reviews.get(position).getPhotoList());
            slidePager.putExtra("name", getArguments().getString("name"));
            slidePager.putExtra("area", getArguments().getString("area"));
            slidePager.putExtra("position", position);
            startActivity(slidePager);
            // The slide transition is applied only on the one-photo path.
            getActivity().overridePendingTransition(R.anim.slide_in_right_anim, R.anim.slide_out_left_anim);
        } else {
            Intent slidePager = new Intent(getContext(), ImageViewerActivity.class);
            slidePager.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            slidePager.putExtra("doc_id", getArguments().getString("DOCID"));
            slidePager.putExtra("name", businessName);
            slidePager.putExtra("area", areaName);
            slidePager.putExtra("imagedata", reviews.get(position).getPhotoList());
            startActivity(slidePager);
        }
    }

    public void onFilterSelected(String ap, String _case) {
        // A choice whose case equals the current one, ignoring letter case, is ignored. Otherwise
        // the list restarts at page 1 and a filter-click request goes out with _case and ap in its
        // tag.
        if (!selectedCase.equalsIgnoreCase(_case)) {
            pageNumber = 1;
            if (recyclerView.getVisibility() != View.VISIBLE) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            requestHotelPartnerDataWithPrefix(_case, ap, smode, "get_hotel_partner_filter_click_data$");
        }
    }

    @Override
    public void onItemClick(int position, Point location) {
        showEmojiPopup(position, location);
    }

    @Override
    public void onItemLongClick(int position, int type) {

        // Without a stored user number, the tap is saved as a "fromSocialLike" JSON with position
        // and emoType, and login starts with request code 997. onActivityResult replays this call
        // after a successful login.
        if (!HomepageHelper.hasUserNumber()) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "fromSocialLike");
                verificationObj.put("position", position);
                verificationObj.put("emoType", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            startActivityForResult(loginIntent, 997);
            return;
        }

        ReviewModel item = reviews.get(position);

        // Type 0 counts as reaction type 1.
        if (type == 0) {
            type = 1;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getContext(), countryCode));
        params.put("revid", reviews.get(position).getReviewId() + "");
        params.put("revid", reviews.get(position).getReviewId() + "");
        params.put("docid", getArguments().getString("DOCID"));

        // getMeCount holds this user's current reaction type, 0 for none. Tapping the same type
        // sends unlike and takes one off that counter and the like count. A different type sends
        // the new emo and moves one count from the old counter to the new one, with the like count
        // unchanged. For example, me 2 then tap 4 sends emo 4, counter 2 down and counter 4 up.
        if (reviews.get(position).getMeCount() != 0) {

            if (reviews.get(position).getMeCount() == type) {
                params.put("unlike", "1");
                updateReactionCount(item, type, false);
                reviews.get(position).setMeCount(0);
                reviews.get(position).setLikeCount(reviews.get(position).getLikeCount() - 1);
            } else {
                params.put("emo", type + "");
                updateReactionCount(item, (int) reviews.get(position).getMeCount(), false);
                reviews.get(position).setMeCount(type);
                reviews.get(position).setLikeCount(reviews.get(position).getLikeCount());
                updateReactionCount(item, type, true);
            }
        } else {
            params.put("emo", type + "");
            reviews.get(position).setMeCount(type);
            reviews.get(position).setLikeCount(reviews.get(position).getLikeCount() + 1);
            updateReactionCount(item, type, true);
        }

        // The list is redrawn before the request so the change shows at once. The reply to the
        // "likeunlike" tag matches no branch in onResponseSuccess, so the local change is not
        // revisited.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ResultPageApi.getInstance().sendWithCallback(HomepageHelper.createSecondaryService(), params, this, "likeunlike", position);
    }

    public void onHeaderClick(int position) {
        // Saves smode and the page for rollback, then switches to the header's app url at page 1
        // with page size 10.
        shownSmode = smode;
        shownPageNumber = pageNumber;
        pageSize = 10;
        pageNumber = 1;
        smode = filters.get(position).getAppUrl();
        if (recyclerView.getVisibility() != View.VISIBLE) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        // Both flags go true so scrolling cannot request pages of the old mode while this header
        // loads.
        isFetching = true;
        isLoading = true;
        requestHeaderReviews(position);
    }

    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last adapter item is on screen: first 5 plus visible 6 is 11, which meets
        // a total of 11. It needs an adapter, both flags false and at least one review.
        if (recyclerView.getAdapter() != null && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isLoading && !isFetching) {
            if (reviews.size() > 0) {
                // Only isFetching is raised, and it alone blocks the next check until a parser
                // clears it.
                isFetching = true;
                isFetching = true;
                // The page number is advanced before the request, so the request carries the next
                // page.
                pageNumber++;
                if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
                    requestHotelPartnerData(selectedCase, selectedFilter, smode);
                } else {
                    requestReviews();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a login result (request 997) returning code 7, with a connection and a user number
        // now stored, replays the saved action; other results are ignored.
        if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(getContext())) {
                if (HomepageHelper.hasUserNumber()) {
                    if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                        try {
                            JSONObject verificationObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            // fromSocialShare opens the share screen with the saved type and
                            // revid. fromSocialComment opens comments if the saved position is
                            // still in range, and fromSocialLike repeats the reaction.
                            if (verificationObj.optString("calledFrom", "").equals("fromSocialShare")) {
                                Intent shareIntent = new Intent(getContext(), SocialShareActivity.class);
                                shareIntent.putExtra("type", verificationObj.optString("type"));
                                shareIntent.putExtra("REVID", verificationObj.optString("revid"));
                                startActivity(shareIntent);
                            } else if (verificationObj.optString("calledFrom", "").equals("fromSocialComment")) {
                                int position = verificationObj.optInt("position", -1);
                                if (position >= 0 && position < reviews.size()) {
                                    if (adapter != null) {
                                        adapter.openComments(reviews.get(position), position, false);
                                    }
                                }
                            } else if (verificationObj.optString("calledFrom", "").equals("fromSocialLike")) {
                                // The saved emoType is the raw value from before login, so type 0
                                // is mapped to 1 again inside onItemLongClick. Any exception here,
                                // including one from a bad position, is swallowed by the catch
                                // below.
                                onItemLongClick(verificationObj.optInt("position", -1), verificationObj.optInt("emoType", -1));
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With no animation resource, the default is returned and no end listener is attached.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);

        // The end listener opens the gate for feed responses by setting hasAnimationEnded.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    hasAnimationEnded = true;
                    // parse a response that arrived while the transition was still running
                    if (responseState != 2) {
                        // responseState 2 means a response was already parsed directly, so the
                        // parked one is not applied a second time.
                        if (pendingResponse != null) {
                            parseRatedReviews(pendingResponse, false);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return animation;
    }
}
