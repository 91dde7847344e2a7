/*
 * Shows a paged list of reviews for one listing, with filter tabs, tag filters and emoji
 * reactions. On creation it reads its arguments, shows a shimmer placeholder and, 300 ms later,
 * sends either a general ratings request through ReviewManager or a hotel partner request through
 * ResultPageApi. Each response comes back to an onResponseSuccess overload, which routes on the
 * request tag: exact tags, or prefixes followed by "$"-separated case and filter values. The
 * reviews are parsed from "data.rating" into Review objects that feed ReviewFeedAdapter. The
 * fields pageNumber, searchMode, the two filter indexes, filterType/filterValue and the
 * initialLoad/pagingInProgress pair carry state between requests, scroll paging and the callbacks.
 * Sticky EventBus events clear the list and reload it.
 */
package com.velrevan.search.allreview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.reviews.ContactAction;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.productdetail.RatingHolder;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.ReviewManager;
import com.velrevan.search.reveiwnew.RatingRefresh;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.events.ReviewUpdateEvent;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own network requests and for the adapter's tab, tag, photo and
 * reaction callbacks, so the adapter and the requests both report back to this one object. Some
 * interface methods are left empty.
 */
public class ReviewListFragment extends Fragment implements ApiResponseListener, ReviewTabListener, SocialActionListener, ContactsCallback, com.velrevan.search.jdmart.ResponseListener {


    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ReviewFeedAdapter adapter;
    /**
     * Sent as "ps" on every request. onTabClick and resetAndReload set it back to 10.
     */
    private int pageSize = 10;
    /**
     * One-based page sent as "np". onScroll adds one to it, and a tab click, a hotel filter click
     * or a reload sets it back to 1.
     */
    private int pageNumber = 1;
    /**
     * This is the list passed to the adapter constructor. Every clear or add below is followed by
     * a notify call on the adapter.
     */
    private ArrayList<Review> reviews = new ArrayList<Review>();
    /**
     * Sent as "smode". It starts from the "smode" argument and onTabClick replaces it with the
     * chosen tab's ap value.
     */
    private String searchMode = "";
    /**
     * The tab the adapter highlights. It can move ahead of a request and is put back from
     * savedFilterIndex when that request finds no reviews.
     */
    private int selectedFilterIndex = 0;
    /**
     * The last tab whose request returned reviews. Retry and tag changes reload this tab.
     */
    private int savedFilterIndex = 0;
    /**
     * searchMode and pageNumber of the tab shown, put back when a clicked tab finds no reviews.
     */
    private String savedSearchMode = "";
    private int savedPageNumber = 1;
    /**
     * Argument key for the review type: "1" adds type=MOVIE, "2" adds type=PRODUCT, and "4" adds
     * myjd, ncatid and data_city to the request.
     */
    public static String REVIEW_TYPE_KEY = "REVIEW_TYPE";
    /**
     * This flag and pagingInProgress both start true, so onScroll cannot ask for a page before the
     * first successful parse sets them false.
     */
    private boolean initialLoad = true;
    private boolean pagingInProgress = true;
    private int firstVisiblePosition;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Tab models rebuilt by buildFilterList from the response's "filter" array. They are indexed
     * by the filter indexes above.
     */
    private ArrayList<ReviewTab> filterList = new ArrayList<ReviewTab>();
    private String countryCode;
    private View rootView;
    private String gdocIds = "";
    private String placeName = "";
    private String placeArea = "";
    private String reviewType = "0";
    /**
     * Taken from the "hotelcase" argument and sent as "case" on the first hotel load and on
     * reloads.
     */
    private String hotelCase = "detail";
    Gson jsonParser = new Gson();
    /**
     * Shown while the recycler view is hidden, and hidden again when a response arrives.
     */
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Tags chosen by the user, capped at 10 in onTagSelected. Their names are sent as
     * tagFilterString on general requests.
     */
    private ArrayList<ReviewTags> selectedTags = new ArrayList<>();
    private AllReviewData reviewData;
    /**
     * The smode present when the view was created. A failed header request restores searchMode to
     * this value, not to the last tab that succeeded.
     */
    private String originalSearchMode;

    @Override
    public void onResponseFailure(String arg1) {
        if (arg1.equals("allreviewsrequestagfromheader")) {
            searchMode = originalSearchMode;
        }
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
    public void onResponseSuccess(JSONObject response, String tag, int position) {
        if (tag.equals("allreviewsrequestag")) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            parseReviews(response, false);
        } else {
            boolean isHeaderRequest = tag.contains("allreviewsrequestagfromheader");
            String modeName = "";
            if (isHeaderRequest) {
                // When the tag has no "$" part, index 1 is out of range, the catch swallows the
                // error and modeName stays empty in the toast below.
                String[] arrStr = tag.split("\\$");
                try {
                    modeName = arrStr[1];
                } catch (Exception e) {

                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // Only a non-empty rating array counts as success. The clicked position then
                // becomes both the highlighted tab and the saved tab before the list is replaced.
                if (response != null && response.optJSONObject("data") != null
                        && response.optJSONObject("data").optJSONArray("rating") != null
                        && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                    this.selectedFilterIndex = position;
                    savedFilterIndex = position;
                    if (adapter != null) {
                        adapter.setPosition(position);
                    }
                    parseReviews(response, true);
                } else {
                    // With no reviews the highlight returns to the last tab that worked, and the
                    // old list stays on screen. "####" in the message is replaced by modeName.
                    this.selectedFilterIndex = savedFilterIndex;
                    searchMode = savedSearchMode;
                    pageNumber = savedPageNumber;
                    pagingInProgress = false;
                    initialLoad = false;
                    if (adapter != null) {
                        adapter.setPosition(selectedFilterIndex);
                    }
                    HomepageUtils.showToastSafely(getContext(), VectorApp.getInstance().getResources().getString(R.string.layout6_zeroreviewfound).replace("####", modeName));
                }
            } else if (tag.contains("get_hotel_partner_filter_click_data$")) {
                if (response != null && response.optJSONObject("data") != null
                        && response.optJSONObject("data").optJSONArray("rating") != null
                        && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // For example, "get_hotel_partner_filter_click_data$detail$v" splits into
                    // three parts, giving type "detail" and value "v". A tag ending in "$" gives
                    // only two parts, so the first hotel action's value is used instead.
                    String[] arrStr = tag.split("\\$");
                    // a trailing empty filter value is dropped by split
                    if (arrStr.length > 2 && arrStr[2] != null && arrStr[2].trim().length() != 0) {
                        filterValue = arrStr[2];
                    } else if (hotelReviews != null && hotelReviews.size() > 0) {
                        filterValue = hotelReviews.get(0).getAction();
                    }
                    // A new hotel filter always brings the tab highlight back to the first tab.
                    this.selectedFilterIndex = 0;
                    savedFilterIndex = 0;
                    if (adapter != null) {
                        adapter.setPosition(0);
                    }
                    // Updated only when reviews came back, so onFilterChanged compares later
                    // clicks against the last filter that returned data.
                    filterType = arrStr[1];
                    parseReviews(response, true, true);
                }
            } else if (tag.contains("get_hotel_partner_header_click_data")) {
                if (response != null && response.optJSONObject("data") != null
                        && response.optJSONObject("data").optJSONArray("rating") != null
                        && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    String[] arrStr = tag.split("\\$");
                    // a trailing empty filter value is dropped by split
                    if (arrStr.length > 2 && arrStr[2] != null && arrStr[2].trim().length() != 0) {
                        filterValue = arrStr[2];
                    } else if (hotelReviews != null && hotelReviews.size() > 0) {
                        filterValue = hotelReviews.get(0).getAction();
                    }
                    try {
                        // If the part left after removing the prefix is not a number, the catch
                        // keeps the current indexes and the list is still replaced below.
                        int headerPos = Integer.parseInt(arrStr[0].replace("get_hotel_partner_header_click_data", "").trim());
                        this.selectedFilterIndex = headerPos;
                        savedFilterIndex = headerPos;
                        if (adapter != null) {
                            adapter.setPosition(headerPos);
                        }
                    } catch (Exception e) {

                    }
                    filterType = arrStr[1];
                    parseReviews(response, true, false);
                }
            } else if (tag.contains("get_hotel_partner_data$")) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The "all review" entries become hotelReviews, the action list handed to the
                // adapter. The list is rebuilt only when the array is non-empty.
                JSONArray allReviews = response.optJSONArray("all review");
                if (allReviews != null && allReviews.length() > 0) {
                    hotelReviews = new ArrayList<>();
                    for (int x = 0; x < allReviews.length(); x++) {
                        JSONObject item = allReviews.optJSONObject(x);
                        if (item != null) {
                            ContactAction action = jsonParser.fromJson(item.toString(), ContactAction.class);
                            hotelReviews.add(action);
                        }
                    }
                    String[] arrStr = tag.split("\\$");
                    // A tag with only two parts throws on index 2. Both the catch and a blank
                    // value fall back to the first action's value.
                    try {
                        if (arrStr[2] != null && arrStr[2].trim().length() != 0) {
                            filterValue = arrStr[2];
                        } else if (hotelReviews != null && hotelReviews.size() > 0) {
                            filterValue = hotelReviews.get(0).getAction();
                        }
                    } catch (Exception e) {
                        if (hotelReviews != null && hotelReviews.size() > 0) {
                            filterValue = hotelReviews.get(0).getAction();
                        }
                    }
                    filterType = arrStr[1];
                }
                // Runs even when "all review" is missing, so later pages still append their
                // ratings.
                parseReviews(response, false, false);
            }
        }
    }

    public void onShareSelected(String arg1, String arg2, String arg3) {

    }

    @Override
    public void onPhotoClick(int adapterPosition, int emo) {

        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialLike");
                verificationObject.put("position", adapterPosition);
                verificationObject.put("emoType", emo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", verificationObject.toString());
            startActivityForResult(intent, 997);
        } else {

            // The position must be a valid index into reviews. An index of -1 from a replay throws
            // here.
            Review review = reviews.get(adapterPosition);


            // An emoji value of 0 is treated as the first reaction type.
            if (emo == 0) {
                emo = 1;
            }

            LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
            urlParams.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
            urlParams.put("isdcode", HomepageUtils.getCountryCodePrefix(getContext(), countryCode));
            urlParams.put("revid", String.valueOf(reviews.get(adapterPosition).getRevId()));
            urlParams.put("revid", String.valueOf(reviews.get(adapterPosition).getRevId()));
            urlParams.put("docid", getArguments().getString("DOCID"));
            urlParams.put("notification", "1");

            // Tapping the reaction you already gave removes it. For example, me=2 and emo=2 sends
            // unlike=1, lowers count 2 by one, clears me and lowers the like total by one.
            if (reviews.get(adapterPosition).getMe() != 0 &&
                    reviews.get(adapterPosition).getMe() == emo) {
                urlParams.put("unlike", "1");
                updateReactionCount(review, emo, false);
                review.setMe(0);
                review.setLikeCount(review.getLikeCount() - 1);
            } else {
                urlParams.put("emo", String.valueOf(emo));
                if (reviews.get(adapterPosition).getMe() != 0) {
                    updateReactionCount(review, (int) review.getMe(), false);
                    review.setMe(emo);
                    review.setLikeCount(review.getLikeCount());
                } else {
                    review.setMe(emo);
                    review.setLikeCount(review.getLikeCount() + 1);
                }
                updateReactionCount(review, emo, true);
            }

            // The screen is updated before the request is sent. None of the tag checks in
            // onResponseSuccess match "likeunlike", so the reply does not revise these counts.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildApiService(), urlParams, this,
                    "likeunlike", adapterPosition);

        }
    }

    @Override
    public void onFilterApplied(int position, boolean isRecommend, boolean isIHelpful,
                                boolean isLike, boolean isReply, int id) {

        if (reviews != null && reviews.get(position) != null) {
            reviews.get(position).setRecommended(isRecommend);
            reviews.get(position).setHelpful(isIHelpful);
            if (adapter != null) {
                // The adapter row is position + 1, so list index and adapter position differ by
                // one here. scrollToPosition below uses the unshifted index.
                adapter.notifyItemChanged((position + 1));
            }

            if (isRecommend) {
                layoutManager.scrollToPosition(position);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997 && resultCode == 7 &&
                NetworkUtils.getInstance().isNetworkAvailable(getContext()) && HomepageUtils.isUserProfileComplete() && data != null) {
            if (data.getStringExtra("VERIFICATIONOBJ") != null &&
                    data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                try {
                    JSONObject vObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (vObj.optString("calledFrom", "").equals("fromSocialShare")) {
                        Intent intent = new Intent(getContext(), SocialShareActivity.class);
                        intent.putExtra("type", vObj.optString("type"));
                        intent.putExtra("REVID", vObj.optString("revid"));
                        startActivity(intent);
                    } else if (vObj.optString("calledFrom", "").equals("fromSocialComment")) {
                        int pos = vObj.optInt("position", -1);
                        // Comments open only for a position that is still within the current list.
                        if (pos >= 0 && pos < reviews.size()) {
                            if (adapter != null) {
                                adapter.openComments(reviews.get(pos), pos, false);
                            }
                        }
                    } else if (vObj.optString("calledFrom", "").equals("fromSocialLike")) {
                        // The profile is now complete, so this replay takes the reaction branch
                        // instead of opening login again. A missing position arrives as -1 and
                        // ends in the empty catch.
                        onPhotoClick(vObj.optInt("position", -1),
                                vObj.optInt("emoType", -1));
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Builds the general request for the current page, mode, type and tags. The tag
     * "allreviewsrequestag" makes the reply append through parseReviews with isFromTabClick false,
     * which serves both the first load and scroll paging.
     */
    private void requestReviews() {


        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

        // The "fromFlow" argument decides whether the DOCID argument is sent as ncatid or as
        // docid.
        if (getArguments().getBoolean("fromFlow", false)) {
            urlParams.put("ncatid", this.getArguments().getString("DOCID"));
        } else {
            urlParams.put("docid", this.getArguments().getString("DOCID"));
        }


        urlParams.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        urlParams.put("ps", String.valueOf(pageSize));
        urlParams.put("np", String.valueOf(pageNumber));
        urlParams.put("smode", searchMode);
        if (this.gdocIds != null && this.gdocIds.trim().length() > 0) {
            urlParams.put("gdocids", this.gdocIds);
        }
        // For example, reviewType " 4 " is trimmed to "4" and adds myjd=1, ncatid from the
        // "ncatid" argument, and data_city equal to the user's city.
        if (this.reviewType != null && this.reviewType.trim().length() > 0 && this.reviewType.trim().equals("1")) {
            urlParams.put("type", "MOVIE");
        } else if (this.reviewType != null && this.reviewType.trim().length() > 0 && this.reviewType.trim().equals("2")) {
            urlParams.put("type", "PRODUCT");
        } else if (this.reviewType != null && this.reviewType.trim().length() > 0 && this.reviewType.trim().equals("4")) {
            urlParams.put("myjd", "1");
            urlParams.put("ncatid", getArguments().getString("ncatid"));
            urlParams.put("data_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        }


        if (selectedTags.size() > 0) {
            ArrayList<String> selectedTagName = new ArrayList<>();
            for (int i = 0; i < selectedTags.size(); i++) {
                selectedTagName.add(selectedTags.get(i).getName());
            }
            // Only the tag names are sent, in the order they were selected.
            urlParams.put("tagFilterString", jsonParser.toJson(selectedTagName));
        }


        ReviewManager.getInstance().getRatings(urlParams, this, "allreviewsrequestag");

    }

    /**
     * Requests the first page for a tab. For hotel listings the tab number is put into the tag,
     * for example "get_hotel_partner_header_click_data2$" followed by case$value, so that the
     * reply can recover it.
     */
    private void requestReviewsFromHeader(int filterPos) {

        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
            requestHotelPartnerDataWithPrefix(filterType, filterValue, searchMode, "get_hotel_partner_header_click_data"+filterPos+"$");
        } else {

            if (getArguments().getBoolean("fromFlow", false)) {
                urlParams.put("ncatid", this.getArguments().getString("DOCID"));
            } else {
                urlParams.put("docid", this.getArguments().getString("DOCID"));
            }

            urlParams.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            urlParams.put("ps", String.valueOf(pageSize));
            urlParams.put("np", String.valueOf(pageNumber));
            urlParams.put("smode", searchMode);
            if (this.gdocIds != null && this.gdocIds.trim().length() > 0) {
                urlParams.put("gdocids", this.gdocIds);
            }
            if (this.reviewType != null && this.reviewType.trim().length() > 0 && this.reviewType.trim().equals("1")) {
                urlParams.put("type", "MOVIE");
            } else if (this.reviewType != null && this.reviewType.trim().length() > 0 && this.reviewType.trim().equals("2")) {
                urlParams.put("type", "PRODUCT");
            } else if (this.reviewType != null && this.reviewType.trim().length() > 0 && this.reviewType.trim().equals("4")) {
                urlParams.put("myjd", "1");
                urlParams.put("ncatid", getArguments().getString("ncatid"));
                urlParams.put("data_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            }
            // The tab index goes out as "pos". The overload of onResponseSuccess that takes a
            // params map reads it back to set the tab.
            urlParams.put("pos", String.valueOf(filterPos));

            if (selectedTags.size() > 0) {
                ArrayList<String> selectedTagName = new ArrayList<>();
                for (int i = 0; i < selectedTags.size(); i++) {
                    selectedTagName.add(selectedTags.get(i).getName());
                }
                urlParams.put("tagFilterString", jsonParser.toJson(selectedTagName));
            }

            ReviewManager.getInstance().getRatings(urlParams, this, "allreviewsrequestagfromheader");
        }

    }

    @Override
    public void onSortChanged(int adapter, int sortType) {

        if (reviews.get(adapter).getPhotoList() != null && reviews.get(adapter).getPhotoList().size() == 1) {
            Intent intent = new Intent(getContext(), ImageSlidingPager.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imagedata", reviews.get(adapter).getPhotoList());
            intent.putExtra("name", getArguments().getString("name"));
            intent.putExtra("area", getArguments().getString("area"));
            intent.putExtra("position", adapter);
            intent.putExtra("isFromReview", true);
            startActivity(intent);
            // Called right after startActivity, so the slide-up transition applies to this launch.
            getActivity().overridePendingTransition(R.anim.bottom_to_top_exit,
                    R.anim.no_anim);

        } else {
            Intent intent = new Intent(getContext(), ImageViewerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("doc_id", getArguments().getString("DOCID"));
            intent.putExtra("name", placeName);
            intent.putExtra("area", placeArea);
            intent.putExtra("imagedata", reviews.get(adapter).getPhotoList());
            intent.putExtra("isFromReview", true);
            startActivity(intent);
        }
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                String message = "onAnimationStart 0 endis called ====" + getClass().getSimpleName() + animation;
            }

            @Override
            public void onAnimationStart(Animation animation) {
                String message = "onAnimationStart 1  start is called ====" + getClass().getSimpleName() + animation;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    /**
     * Hotel-path parser. A non-empty "data.rating" is appended to reviews, and when isFromTabClick
     * is set with reviews present the old list is cleared first. An empty or missing array hides
     * the footer and leaves pagingInProgress as it was, which after a page request is true, so
     * scrolling stops asking for pages until a tab click or filter click succeeds.
     */
    private void parseReviews(JSONObject response, boolean isFromTabClick, boolean isFromFilterClick) {
        if (response != null && response.optJSONObject("data") != null
                && response.optJSONObject("data").optJSONArray("rating") != null
                && response.optJSONObject("data").optJSONArray("rating").length() > 0) {

            if (isFromTabClick && reviews.size() > 0) {
                // Only a filter click also drops the old tabs, and buildFilterList below refills
                // them when the response has a "filter" array.
                if (isFromFilterClick && filterList.size() > 0) {
                    filterList.clear();
                }
                reviews.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
            JSONArray reviewLst = response.optJSONObject("data").optJSONArray("rating");

            try {
                // Read before buildFilterList, because the "fr" tab's label and whether it appears
                // both depend on totalCount.
                totalCount = response.optJSONObject("data").optLong("fcount");
            } catch (Exception e) {

            }

            buildFilterList(response);

            try {
                reviewData = VectorApp.getInstance().formParams.fromJson(response.toString(), AllReviewData.class);
            } catch (Exception e) {

            }

            // Each review is parsed in its own try block, so one bad entry is skipped without
            // losing the rest of the page.
            for (int i = 0; reviewLst != null && i < reviewLst.length(); i++) {

                JSONObject reviewObj = reviewLst.optJSONObject(i);
                try {

                    Review review = new Review();
                    review.setAge(reviewObj.optLong("age"));
                    // The "Guest" fallback is used only for the blank test. A blank or whitespace
                    // name such as "  " becomes "User".
                    if (reviewObj.optString("name", "Guest").trim().length() > 0) {
                        review.setName(reviewObj.optString("name", "User"));
                    } else {
                        review.setName("User");
                    }
                    review.setMobile(reviewObj.optString("mobile"));

                    // When a mobile is present, the name is swapped for the contact display name
                    // found from it. On any error the raw name is restored by the same blank rule.
                    try {
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
                            review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
                        }
                    } catch (Exception e2) {
                        if (reviewObj.optString("name", "Guest").trim().length() > 0) {
                            review.setName(reviewObj.optString("name", "User"));
                        } else {
                            review.setName("User");
                        }
                    }
                    // The uid is the last "-" segment: "abc-123" gives "123", while "abc-" gives
                    // "abc" because split drops trailing empty parts. A mobile without "-" is used
                    // whole.
                    try {
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0
                                && review.getMobile().contains("-")) {
                            final String[] arrMob = review.getMobile().split("-");
                            if (arrMob != null && arrMob.length > 0) {
                                review.setMobileUid(arrMob[arrMob.length - 1]);
                            }
                        } else {
                            review.setMobileUid(review.getMobile());
                        }
                    } catch (Exception e2) {
                        review.setMobileUid(review.getMobile());
                    }

                    review.setDp(reviewObj.optString("dp"));
                    review.setDocId(reviewObj.optString("docid"));
                    review.setCompName(reviewObj.optString("compname"));
                    // A non-numeric rating string throws NumberFormatException, which reaches the
                    // outer catch, so that review is skipped.
                    review.setRating(Float.parseFloat(reviewObj.optString("rating","0")));
                    review.setLikeCount(reviewObj.optLong("like_count"));
                    review.setCommentCount(reviewObj.optLong("comment_count"));
                    review.setShareCount(reviewObj.optLong("share_count"));
                    review.setRev(reviewObj.optString("rev"));
                    review.setRevId(reviewObj.optLong("revid"));
                    review.setShareUrl(reviewObj.optString("share_url"));
                    review.setAge(reviewObj.optLong("age"));
                    review.setMe(reviewObj.optLong("me"));
                    review.setReviewSource(reviewObj.optString("source"));
                    review.setRedirectionUrl(reviewObj.optString("redirection_url", ""));
                    review.setImage(reviewObj.optString("img"));
                    review.setRatingIn(reviewObj.optString("ratingin"));
                    review.setBgColour(reviewObj.optString("bgcolour"));
                    review.setFontColour(reviewObj.optString("fontcolour"));
                    review.setFId(reviewObj.optString("fId"));
                    review.setFname(reviewObj.optString("fname"));

                    try {
                        // A null entry inside photos throws a NullPointerException rather than a
                        // JSONException. It escapes this catch and the whole review is skipped.
                        if (reviewObj.has("photos") && reviewObj.get("photos") instanceof JSONArray &&
                                reviewObj.optJSONArray("photos") != null && reviewObj.optJSONArray("photos").length() > 0) {
                            JSONArray jsonArray = reviewObj.optJSONArray("photos");
                            ArrayList<ReviewPhoto> myCommentImages = new ArrayList<ReviewPhoto>();
                            for (int i_tr = 0; i_tr < jsonArray.length(); i_tr++) {
                                ReviewPhoto mr = new ReviewPhoto();
                                JSONObject jsonObject = jsonArray.optJSONObject(i_tr);
                                mr.setCaption(jsonObject.optString("caption", ""));
                                mr.setImgUrl(jsonObject.optString("img_url", ""));
                                mr.setThumbnail(jsonObject.optString("thumbnail", ""));
                                myCommentImages.add(mr);
                            }
                            review.setPhotoList(myCommentImages);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    try {
                        // pTags are stored as selected and nTags below as not selected. Both use
                        // the same id and name fields.
                        if (reviewObj.has("pTags") && reviewObj.get("pTags") instanceof JSONArray &&
                                reviewObj.optJSONArray("pTags") != null && reviewObj.optJSONArray("pTags").length() > 0) {
                            JSONArray pTagsObj = reviewObj.optJSONArray("pTags");
                            ArrayList<ReviewTags> reviewTagsArrayList = new ArrayList<ReviewTags>();
                            for (int i_tr = 0; i_tr < pTagsObj.length(); i_tr++) {
                                ReviewTags tags = new ReviewTags();
                                JSONObject jsonObject = pTagsObj.optJSONObject(i_tr);
                                tags.setId(jsonObject.optLong("_id"));
                                tags.setName(jsonObject.optString("name", ""));
                                tags.setSelected(true);

                                reviewTagsArrayList.add(tags);
                            }
                            review.setTags(reviewTagsArrayList);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    try {
                        if (reviewObj.has("nTags") && reviewObj.get("nTags") instanceof JSONArray &&
                                reviewObj.optJSONArray("nTags") != null && reviewObj.optJSONArray("nTags").length() > 0) {
                            JSONArray theyMissedTags = reviewObj.optJSONArray("nTags");
                            ArrayList<ReviewTags> heighlight_tags = new ArrayList<ReviewTags>();
                            for (int i_tr = 0; i_tr < theyMissedTags.length(); i_tr++) {
                                ReviewTags tags = new ReviewTags();
                                JSONObject jsonObject = theyMissedTags.optJSONObject(i_tr);
                                tags.setId(jsonObject.optLong("_id"));
                                tags.setName(jsonObject.optString("name", ""));
                                tags.setSelected(false);
                                heighlight_tags.add(tags);
                            }
                            review.setHighlightTags(heighlight_tags);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    try {

                        // Owner fields are set only when non-empty or non-zero. A getLong that
                        // fails on a non-numeric value ends the block, so the fields after it stay
                        // unset.
                        if (reviewObj.has("ownerComment") && !reviewObj.getString("ownerComment").equals("")) {
                            review.setOwnerComment(reviewObj.getString("ownerComment"));
                        }

                        if (reviewObj.has("ownerCreatedAt") && reviewObj.getLong("ownerCreatedAt") != 0l) {
                            review.setOwnerCreatedAt(reviewObj.getLong("ownerCreatedAt"));
                        }

                        if (reviewObj.has("ownerDp") && !reviewObj.getString("ownerDp").equals("")) {
                            review.setOwnerDp(reviewObj.getString("ownerDp"));
                        }
                        if (reviewObj.has("vendorText") && !reviewObj.getString("vendorText").equals("")) {
                            review.setVendorText(reviewObj.getString("vendorText"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Here emo_count is optional. A review without it has no ResultCounts, which
                    // updateReactionCount needs.
                    if (reviewObj.optJSONObject("emo_count") != null) {
                        review.setEmoCount(jsonParser.fromJson(reviewObj.optJSONObject("emo_count").toString(), ResultCounts.class));
                    }

                    review.setRecommended(false);
                    review.setHelpful(false);


                    this.reviews.add(review);
                } catch (Exception e) {
                    // reviews that fail to parse are skipped
                }
            }
            // The adapter is created on the first successful parse with hotelReviews and the sort
            // options. Later parses only refresh the sort options and notify.
            if (recyclerView.getAdapter() == null) {
                adapter = new ReviewFeedAdapter(getActivity(), reviews, selectedFilterIndex,
                        filterList, this, this.reviewType, getArguments().getString("DOCID"),
                        getArguments().getString("name"), getArguments().getString("area"),
                        getArguments().getString("gdocids"), getArguments().getString("paid_status"),
                        totalCount, hotelReviews, null, false, reviewData);
                adapter.setSortOptions(filterValue, filterType,getArguments().getString("jdrating"),getArguments().getString("jdreview"));
                adapter.setShowFooter(true);
                adapter.setHideActions(true);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSortOptions(filterValue, filterType,getArguments().getString("jdrating"),getArguments().getString("jdreview"));
                adapter.notifyDataSetChanged();
            }

            // Clearing both flags after a successful page lets onScroll request the next page.
            initialLoad = false;
            pagingInProgress = false;
        } else {
            // No ratings hides the loading footer, which marks the end of the list.
            if (adapter != null) {
                adapter.setShowFooter(false);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Asks for the next page once the last row is on screen. For example, first 15, visible 5 and
     * total 20 gives 20 >= 20, so page pageNumber+1 is requested, but only after the first load,
     * while no page is pending, and when the list is not empty.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                if (!initialLoad && !pagingInProgress && reviews.size() > 0) {
                    // Set before the request so the scroll events that follow cannot send the same
                    // page twice.
                    pagingInProgress = true;
                    pagingInProgress = true;
                    pageNumber = pageNumber + 1;
                    // Hotel paging resends the current filterType as the case and filterValue as
                    // the filter, so the same filter keeps paging.
                    if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
                        requestHotelPartnerData(filterType, filterValue, searchMode);
                    } else {
                        requestReviews();
                    }
                }
            }
        }
    }

    @Override
    public void onRetry() {
        selectedTags.clear();
        onTabClick(savedFilterIndex, filterList.get(savedFilterIndex).getAp());
    }

    @Override
    public void onFilterChanged(String value, String type) {
        if (!filterType.equalsIgnoreCase(type)) {
            ReviewListFragment.this.pageNumber = 1;

            // The shimmer appears only while the list is hidden. Once the list has been shown, the
            // old rows stay visible during the reload.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }

            requestHotelPartnerDataWithPrefix(type, value, searchMode, "get_hotel_partner_filter_click_data$");
        }
    }

    @Override
    public void onTabClick(int position, String mode) {

        savedSearchMode = searchMode;
        savedPageNumber = pageNumber;
        ReviewListFragment.this.pageSize = 10;
        ReviewListFragment.this.pageNumber = 1;
        searchMode = filterList.get(position).getAp();

        if (recyclerView.getVisibility() != View.VISIBLE) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

        ReviewListFragment.this.pagingInProgress = true;
        ReviewListFragment.this.initialLoad = true;
        requestReviewsFromHeader(position);
    }

    @Override
    public void onTagSelected(ReviewTags tag) {

        // Selecting a tag that is already chosen removes it, and a new tag is added while fewer
        // than 10 are chosen. Either change reloads the saved tab with page 1. The check uses
        // ReviewTags equality through contains.
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            onTabClick(savedFilterIndex, filterList.get(savedFilterIndex).getAp());
        } else if (selectedTags.size() < 10) {
            selectedTags.add(tag);
            onTabClick(savedFilterIndex, filterList.get(savedFilterIndex).getAp());
        } else {
            HomepageUtils.showToastSafely(requireActivity(), "Reached maximum tag");
        }

    }

    /**
     * The "fcount" from the latest successful response. It is shown in the "fr" tab label and
     * passed to the adapter.
     */
    private long totalCount = 0;

    /**
     * Rebuilds the tabs only when the response has a non-empty "filter" array, and keeps only
     * entries with a non-blank dp and ap. The "fr" entry is kept only while totalCount is
     * non-zero, and it gets a count suffix: dp "X" with totalCount 12 shows "X (12)".
     */
    private void buildFilterList(JSONObject response) {
        if (response != null && response.optJSONArray("filter") != null &&
                response.optJSONArray("filter").length() > 0) {
            this.filterList.clear();
            JSONArray filterObj = response.optJSONArray("filter");


            for (int x = 0; x < filterObj.length(); x++) {
                JSONObject jObj = filterObj.optJSONObject(x);

                if (jObj != null &&
                        jObj.optString("dp", "").trim().length() > 0 && jObj.optString("ap", "").trim().length() > 0
                ) {
                    if (jObj.optString("ap", "").equals("fr") && totalCount != 0) {
                        ReviewTab reviewTab = new ReviewTab();
                        reviewTab.setDp(jObj.optString("dp", ""));
                        reviewTab.setAp(jObj.optString("ap", ""));
                        if (reviewTab.getAp().equals("fr") && totalCount > 0) {
                            reviewTab.setDp(jObj.optString("dp", "") + " (" + totalCount + ")");
                        }
                        // This uses the JSON index x. When earlier entries were dropped, that
                        // index is not the list index, and the loop below overwrites it.
                        if (searchMode.equals(reviewTab.getAp())) {
                            this.selectedFilterIndex = x;
                            savedFilterIndex = x;
                        }
                        this.filterList.add(reviewTab);
                    } else if (!jObj.optString("ap", "").equals("fr")) {
                        ReviewTab reviewTab = new ReviewTab();
                        reviewTab.setDp(jObj.optString("dp", ""));
                        reviewTab.setAp(jObj.optString("ap", ""));
                        this.filterList.add(reviewTab);
                    }

                }
            }

            // The final selection is the list index whose ap equals searchMode. For example, JSON
            // [invalid, fr] gives 1 above but 0 here. If no tab matches, both indexes keep their
            // old values.
            for (int x = 0; x < this.filterList.size(); x++) {
                if (searchMode.equals(this.filterList.get(x).getAp())) {
                    this.selectedFilterIndex = x;
                    savedFilterIndex = x;
                }
            }
        }
    }

    /**
     * Used only for movie reviews. It fills the title and two rating bars from argument strings. A
     * non-numeric rating throws, and the catch then skips the steps after it, including showing
     * the rating row.
     */
    private void bindHeader() {
        try {
            ((TextView) rootView.findViewById(R.id.review_title)).setText(getArguments().getString("name"));
            if (getArguments().getString("criticrating") != null &&
                    getArguments().getString("criticrating").trim().length() > 0) {
                ((RatingBar) rootView.findViewById(R.id.critics_rating_bar))
                        .setRating(Float.parseFloat(getArguments().getString("criticrating")));
            }

            if (getArguments().getString("jduserrating") != null &&
                    getArguments().getString("jduserrating").trim().length() > 0) {
                ((RatingBar) rootView.findViewById(R.id.jd_rating_bar))
                        .setRating(Float.parseFloat(getArguments().getString("jduserrating")));
            }

            rootView.findViewById(R.id.rating_linear_jd).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addScrollListener() {

        // On every scroll the counts are refreshed and any open popupWindow is dismissed, then
        // onScroll decides about paging.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }catch (Exception e){

                }


                onScroll(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
            }
        });

    }

    private void openDrawer(View v) {
        DrawerMenuAdapter.openNotifications(getActivity(), 0, 1);
    }

    private void openCityPicker(View v) {
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    PopupWindow popupWindow;
    /**
     * The hotel filter value sent in request tags. It is reset from the reply's tag or from the
     * first action in hotelReviews.
     */
    public String filterValue = "";
    /**
     * The hotel case in use, sent as "case" when paging, and the value onFilterChanged compares
     * new clicks against.
     */
    public String filterType = "detail";

    /**
     * Stays null until a hotel data reply carries a non-empty "all review" array. The filter
     * fallbacks check it for null before use.
     */
    private java.util.ArrayList<ContactAction> hotelReviews = null;

    /**
     * Builds a hotel partner request whose reply routes by case_obj. action_obj is not sent as a
     * parameter. It travels only in the tag: "get_hotel_partner_filter_click_data$" with case
     * "detail" and value "v" gives "get_hotel_partner_filter_click_data$detail$v".
     */
    private void requestHotelPartnerDataWithPrefix(String mcase, String action_obj, String smode, String case_obj) {

        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put("docid", getArguments().getString("DOCID"));
        urlParams.put("case", mcase);
        urlParams.put("jdrating", getArguments().getString("jdrating"));
        urlParams.put("jdreview", getArguments().getString("jdreview"));

        urlParams.put("compname", getArguments().getString("name"));

        urlParams.put("detail", "0");


        // Page and size come from the fields, so callers reset pageNumber before a first-page
        // request.
        urlParams.put("np", String.valueOf(pageNumber));
        urlParams.put("ps", String.valueOf(pageSize));
        urlParams.put("smode", smode);


        ResultPageApi.getInstance().fetchWithMessageLog(
                HomepageUtils.buildApiClientMarch2023(),
                urlParams,
                this, case_obj +mcase + "$" + action_obj, -1);
    }

    /**
     * General-path parser, like the three-argument one but stricter. It skips null entries and
     * entries without a positive rating, requires emo_count, reads the extra count fields, and
     * sets the social tag and selected tags on the adapter. It never clears filterList, and it
     * hands the adapter no hotel actions.
     */
    private void parseReviews(JSONObject response, boolean isFromTabClick) {
        if (response != null && response.optJSONObject("data") != null
                && response.optJSONObject("data").optJSONArray("rating") != null
                && response.optJSONObject("data").optJSONArray("rating").length() > 0) {

            if (isFromTabClick && reviews.size() > 0) {
                reviews.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }


            JSONArray reviewLst = response.optJSONObject("data").optJSONArray("rating");


            try {
                // If building the tabs throws, the catch keeps whatever tabs existed and parsing
                // goes on.
                totalCount = response.optJSONObject("data").optLong("fcount");
                buildFilterList(response);
            } catch (Exception e) {

            }

            try {
                reviewData = VectorApp.getInstance().formParams.fromJson(response.toString(), AllReviewData.class);
            } catch (Exception e) {

            }


            for (int i = 0; reviewLst != null && i < reviewLst.length(); i++) {

                JSONObject reviewObj = reviewLst.optJSONObject(i);
                if (reviewObj == null) {
                    continue;
                }
                try {
                    // only reviews carrying a rating are listed
                    if (!(reviewObj.optDouble("rating", 0.0) > 0.0)) {
                        continue;
                    }

                Review review = new Review();
                    review.setAge(reviewObj.optLong("age"));
                    if (reviewObj.optString("name", "Guest").trim().length() > 0) {
                        review.setName(reviewObj.optString("name", "User"));
                    } else {
                        review.setName("User");
                    }
                    review.setMobile(reviewObj.optString("mobile"));

                    try {
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0) {
                            review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
                        }
                    } catch (Exception e2) {
                        if (reviewObj.optString("name", "Guest").trim().length() > 0) {
                            review.setName(reviewObj.optString("name", "User"));
                        } else {
                            review.setName("User");
                        }
                    }
                    try {
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0
                                && review.getMobile().contains("-")) {
                            final String[] arrMob = review.getMobile().split("-");
                            if (arrMob != null && arrMob.length > 0) {
                                review.setMobileUid(arrMob[arrMob.length - 1]);
                            }
                        } else {
                            review.setMobileUid(review.getMobile());
                        }
                    } catch (Exception e2) {
                        review.setMobileUid(review.getMobile());
                    }

                    review.setDp(reviewObj.optString("dp"));
                    review.setDocId(reviewObj.optString("docid"));
                    review.setCompName(reviewObj.optString("compname"));
                    review.setRating(Float.parseFloat(reviewObj.optString("rating","0")));
                    review.setLikeCount(reviewObj.optLong("like_count"));
                    review.setCommentCount(reviewObj.optLong("comment_count"));
                    review.setShareCount(reviewObj.optLong("share_count"));
                    review.setRev(reviewObj.optString("rev"));
                    review.setRevId(reviewObj.optLong("revid"));
                    review.setShareUrl(reviewObj.optString("share_url"));
                    review.setAge(reviewObj.optLong("age"));
                    review.setMe(reviewObj.optLong("me"));
                    review.setReviewSource(reviewObj.optString("source"));
                    review.setRedirectionUrl(reviewObj.optString("redirection_url", ""));
                    review.setImage(reviewObj.optString("img"));
                    review.setRatingIn(reviewObj.optString("ratingin"));
                    review.setBgColour(reviewObj.optString("bgcolour"));
                    review.setFontColour(reviewObj.optString("fontcolour"));
                    review.setReviewCount(reviewObj.optLong("ratings_count"));
                    review.setRatingsCount(reviewObj.optLong("follow_count"));
                    review.setFollowCount(reviewObj.optLong("view_count"));
                    review.setFId(reviewObj.optString("fId"));
                    review.setFname(reviewObj.optString("fname"));

                    try {
                        if (reviewObj.has("photos") && reviewObj.get("photos") instanceof JSONArray &&
                                reviewObj.optJSONArray("photos") != null && reviewObj.optJSONArray("photos").length() > 0) {
                            JSONArray jsonArray = reviewObj.optJSONArray("photos");
                            ArrayList<ReviewPhoto> myCommentImages = new ArrayList<ReviewPhoto>();
                            for (int i_tr = 0; i_tr < jsonArray.length(); i_tr++) {
                                ReviewPhoto mr = new ReviewPhoto();
                                JSONObject jsonObject = jsonArray.optJSONObject(i_tr);
                                mr.setCaption(jsonObject.optString("caption", ""));
                                mr.setImgUrl(jsonObject.optString("img_url", ""));
                                mr.setThumbnail(jsonObject.optString("thumbnail", ""));
                                myCommentImages.add(mr);
                            }
                            review.setPhotoList(myCommentImages);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    try {
                        if (reviewObj.has("pTags") && reviewObj.get("pTags") instanceof JSONArray &&
                                reviewObj.optJSONArray("pTags") != null && reviewObj.optJSONArray("pTags").length() > 0) {
                            JSONArray pTagsObj = reviewObj.optJSONArray("pTags");
                            ArrayList<ReviewTags> reviewTagsArrayList = new ArrayList<ReviewTags>();
                            for (int i_tr = 0; i_tr < pTagsObj.length(); i_tr++) {
                                ReviewTags tags = new ReviewTags();
                                JSONObject jsonObject = pTagsObj.optJSONObject(i_tr);
                                tags.setId(jsonObject.optLong("_id"));
                                tags.setName(jsonObject.optString("name", ""));
                                tags.setSelected(true);

                                reviewTagsArrayList.add(tags);
                            }
                            review.setTags(reviewTagsArrayList);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    try {
                        if (reviewObj.has("nTags") && reviewObj.get("nTags") instanceof JSONArray &&
                                reviewObj.optJSONArray("nTags") != null && reviewObj.optJSONArray("nTags").length() > 0) {
                            JSONArray theyMissedTags = reviewObj.optJSONArray("nTags");
                            ArrayList<ReviewTags> heighlight_tags = new ArrayList<ReviewTags>();
                            for (int i_tr = 0; i_tr < theyMissedTags.length(); i_tr++) {
                                ReviewTags tags = new ReviewTags();
                                JSONObject jsonObject = theyMissedTags.optJSONObject(i_tr);
                                tags.setId(jsonObject.optLong("_id"));
                                tags.setName(jsonObject.optString("name", ""));
                                tags.setSelected(false);
                                heighlight_tags.add(tags);
                            }
                            review.setHighlightTags(heighlight_tags);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    try {
                        if (reviewObj.has("ownerComment") && !reviewObj.getString("ownerComment").equals("")) {
                            review.setOwnerComment(reviewObj.getString("ownerComment"));
                        }

                        if (reviewObj.has("ownerCreatedAt") && reviewObj.getLong("ownerCreatedAt") != 0l) {
                            review.setOwnerCreatedAt(reviewObj.getLong("ownerCreatedAt"));
                        }

                        if (reviewObj.has("ownerDp") && !reviewObj.getString("ownerDp").equals("")) {
                            review.setOwnerDp(reviewObj.getString("ownerDp"));
                        }
                        if (reviewObj.has("vendorText") && !reviewObj.getString("vendorText").equals("")) {
                            review.setVendorText(reviewObj.getString("vendorText"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A review without an emo_count object throws here, so the outer catch skips
                    // it instead of listing it without counts.
                    review.setEmoCount(jsonParser.fromJson(reviewObj.optJSONObject("emo_count").toString(), ResultCounts.class));

                    review.setRecommended(false);
                    review.setHelpful(false);


                    this.reviews.add(review);
                } catch (Exception e) {
                    // reviews that fail to parse are skipped
                }
            }

            try {
                reviewData = VectorApp.getInstance().formParams.fromJson(response.toString(), AllReviewData.class);
            } catch (Exception e) {

            }


            if (recyclerView.getAdapter() == null) {


                adapter = new ReviewFeedAdapter(getActivity(), reviews, selectedFilterIndex,
                        filterList, this, this.reviewType, getArguments().getString("DOCID"),
                        getArguments().getString("name"), getArguments().getString("area"),
                        getArguments().getString("gdocids"), getArguments().getString("paid_status"),
                        totalCount, null, null, false, reviewData);
                adapter.setShowFooter(true);
                adapter.setHideActions(true);
                // The social tag argument is read under the key from
                // RatingHolder.Companion.getKey().
                adapter.setSocialTag(getArguments().getString(RatingHolder.Companion.getKey()));
                adapter.setReviewTags(this.selectedTags);
                recyclerView.setAdapter(adapter);
            } else {
                // The current tag selection is pushed to the adapter on every successful parse, so
                // the chips match what was sent.
                adapter.setReviewTags(this.selectedTags);
                adapter.notifyDataSetChanged();
            }

            initialLoad = false;
            pagingInProgress = false;


        } else {
            if (adapter != null) {
                adapter.setShowFooter(false);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Loads hotel partner reviews for the first load, for paging and for reloads. The third
     * parameter is the search mode, not a response tag. The tag built is "get_hotel_partner_data$"
     * + case + "$" + filter, and the reply is parsed back into filterType and filterValue.
     */
    private void requestHotelPartnerData(String action_obj, String filter_action, String tag) {

        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put("docid", getArguments().getString("DOCID"));
        urlParams.put("case", action_obj);
        urlParams.put("jdrating", getArguments().getString("jdrating"));
        urlParams.put("jdreview", getArguments().getString("jdreview"));
        urlParams.put("compname", getArguments().getString("name"));

        urlParams.put("detail", "0");


        urlParams.put("np", String.valueOf(pageNumber));
        urlParams.put("ps", String.valueOf(pageSize));
        urlParams.put("smode", tag);


        ResultPageApi.getInstance().fetchWithMessageLog(
                HomepageUtils.buildApiClientMarch2023(),
                urlParams,
                this, "get_hotel_partner_data$" + action_obj + "$" + filter_action, -1);
    }

    public void onOptionSelected(String type, String value, View sourceView) {

    }

    public void onDialogOption(String type, String value) {

    }

    public void onItemClicked(FeedItem feedItem, View sourceView) {

    }

    public void onSelectionChanged(String type, String value) {

    }

    public void onRetryRequested(String section, String type) {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A cached view returns at once, so the arguments are not read again and no second
        // first-page request is posted.
        if (rootView != null) {
            return rootView;
        }

        ReviewListFragment.this.rootView = inflater.inflate(R.layout.fragment_review_list, container, false);

        this.shimmerLayout = this.rootView.findViewById(R.id.shimmer_view_container);
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.ld_review_list);
        layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);


        RelativeLayout rl_header = (RelativeLayout) this.rootView.findViewById(R.id.ra_detail_header_view);


        // The placeholder takes the list's place until the first reply, when onResponseSuccess
        // reverses both visibilities.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);

        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);

        View drawerHeader = rootView.findViewById(R.id.ra_detail_header_left_img);
        drawerHeader.setOnClickListener(vv_main -> {
            this.openDrawer(vv_main);
        });

        View reviewHeader = rootView.findViewById(R.id.ra_detail_header_right_img1);


        reviewHeader.setVisibility(View.GONE);


        View headerd = rootView.findViewById(R.id.ra_detail_header_right_img);
        headerd.setOnClickListener(view -> {
            this.openCityPicker(view);
        });


        TextView plocationHeader = rootView.findViewById(R.id.pinlocation_text1);
        plocationHeader.setText(getResources().getString(R.string.pinlocation_currentcity));
        this.searchMode = getArguments().getString("smode", "");
        this.hotelCase = getArguments().getString("hotelcase");
        // Kept so that a failed header request can restore the starting mode.
        this.originalSearchMode = this.searchMode;
        // The "pos" argument selects the starting tab, and it is also saved as the fallback tab.
        this.selectedFilterIndex = getArguments().getInt("pos", 0);
        this.savedFilterIndex = this.selectedFilterIndex;

        // Defaults to "in". It is later sent as the isdcode prefix on reaction requests.
        this.countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        this.gdocIds = getArguments().getString("gdocids");
        this.placeName = getArguments().getString("name");
        this.placeArea = getArguments().getString("area");

        // A non-empty "tagFiler" argument preselects one tag by name, without an id, so the first
        // request is already filtered by it.
        if (!getArguments().getString("tagFiler", "").equals("")) {
            ReviewTags reviewTags = new ReviewTags();
            reviewTags.setName(getArguments().getString("tagFiler"));
            this.selectedTags.add(reviewTags);
        }

        // Overrides the default "0" only with a non-blank value.
        if (getArguments() != null && getArguments().getString(ReviewListFragment.REVIEW_TYPE_KEY) != null
                && getArguments().getString(ReviewListFragment.REVIEW_TYPE_KEY).trim().length() > 0) {
            this.reviewType = getArguments().getString(ReviewListFragment.REVIEW_TYPE_KEY);
        }
        if (this.reviewType != null && this.reviewType.trim().equals("1")) {
            this.bindHeader();
        }

        if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
            // The Handler binds to the thread running onCreateView, the main thread, so the
            // request runs there 300 ms later. The hotel load uses hotelCase as the case and the
            // "hoteldp" argument as the filter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHotelPartnerData(hotelCase, getArguments().getString("hoteldp"), searchMode);
                }
            }, 300);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestReviews();
                }
            }, 300);
        }


        this.addScrollListener();

        // EventBus delivery depends on this registration, so the sticky reload events below reach
        // this fragment only while it is registered.
        try {
            EventBus.getDefault().register(ReviewListFragment.this);
        } catch (Exception e) {

        }


        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(ReviewListFragment.this);
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ReviewUpdateEvent reviewUpdateEvent) {
        try {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetAndReload();
                }
            });


            EventBus.getDefault().removeStickyEvent(reviewUpdateEvent);

        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RatingRefresh ratingRefresh) {
        try {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetAndReload();
                }
            });


            EventBus.getDefault().removeStickyEvent(ratingRefresh);

        } catch (Exception e) {

        }
    }

    /**
     * Starts again from page 1 with the current mode, tags and hotel filter. The tag used makes
     * the reply append to the emptied list. The paging flags are left unchanged and are cleared
     * when the reply parses.
     */
    private void resetAndReload() {
        this.pageSize = 10;
        this.pageNumber = 1;
        reviews.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getArguments() != null && getArguments().getBoolean("hotelreview", false)) {
            requestHotelPartnerData(hotelCase, getArguments().getString("hoteldp"), searchMode);
        } else {
            requestReviews();
        }
    }

    /**
     * Adds or removes one from the counter that matches emo among the six SocialReaction
     * constants. Any other value changes nothing. The review must have an ResultCounts, or the first
     * matching branch throws.
     */
    private void updateReactionCount(Review review, int emo, boolean isLikeAction) {
        if (emo == SocialReaction.FIRST_REACTION) {
            if (isLikeAction) {
                review.getEmoCount().setFirstCount(review.getEmoCount().getFirstReactionCount() + 1);
            } else {
                review.getEmoCount().setFirstCount(review.getEmoCount().getFirstReactionCount() - 1);
            }
        } else if (emo == SocialReaction.SECOND_REACTION) {
            if (isLikeAction) {
                review.getEmoCount().setSecondCount(review.getEmoCount().getSecondReactionCount() + 1);
            } else {
                review.getEmoCount().setSecondCount(review.getEmoCount().getSecondReactionCount() - 1);
            }
        } else if (emo == SocialReaction.THIRD_REACTION) {
            if (isLikeAction) {
                review.getEmoCount().setThirdCount(review.getEmoCount().getThirdReactionCount() + 1);
            } else {
                review.getEmoCount().setThirdCount(review.getEmoCount().getThirdReactionCount() - 1);
            }
        } else if (emo == SocialReaction.FOURTH_REACTION) {
            if (isLikeAction) {
                review.getEmoCount().setFourthCount(review.getEmoCount().getFourthReactionCount() + 1);
            } else {
                review.getEmoCount().setFourthCount(review.getEmoCount().getFourthReactionCount() - 1);
            }
        } else if (emo == SocialReaction.FIFTH_REACTION) {
            if (isLikeAction) {
                review.getEmoCount().setFifthCount(review.getEmoCount().getFifthReactionCount() + 1);
            } else {
                review.getEmoCount().setFifthCount(review.getEmoCount().getFifthReactionCount() - 1);
            }
        } else if (emo == SocialReaction.SIXTH_REACTION) {
            if (isLikeAction) {
                review.getEmoCount().setSixthCount(review.getEmoCount().getSixthReactionCount() + 1);
            } else {
                review.getEmoCount().setSixthCount(review.getEmoCount().getSixthReactionCount() - 1);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject json_obj, String tag, LinkedHashMap<String, String> params) {
        try {

            if (tag.equals("allreviewsrequestag")) {

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                parseReviews(json_obj, false);


            } else if (tag.contains("allreviewsrequestagfromheader")) {

                final String[] arrStr = tag.split("\\$");

                // This local shadows the field of the same name and is used only as the toast's
                // label.
                String reviewType = "";

                try {
                    reviewType = arrStr[1];
                } catch (Exception e) {

                }

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);


                if (json_obj != null && json_obj.optJSONObject("data") != null
                        && json_obj.optJSONObject("data").optJSONArray("rating") != null
                        && json_obj.optJSONObject("data").optJSONArray("rating").length() > 0) {

                    // The tab comes from the echoed "pos" parameter. Without it the current
                    // selectedFilterIndex is kept and saved.
                    if (params != null && params.get("pos") != null) {
                        this.selectedFilterIndex = Integer.parseInt(params.get("pos"));
                    }

                    savedFilterIndex = selectedFilterIndex;
                    if (adapter != null) {
                        adapter.setPosition(selectedFilterIndex);
                    }

                    // Replaces the list for the new tab and clears the old reviews first when
                    // there are any.
                    parseReviews(json_obj, true);
                } else {
                    this.selectedFilterIndex = this.savedFilterIndex;
                    searchMode = savedSearchMode;
                    pageNumber = savedPageNumber;
                    pagingInProgress = false;
                    initialLoad = false;
                    if (adapter != null) {
                        adapter.setPosition(selectedFilterIndex);
                    }
                    HomepageUtils.showToastSafely(getContext(), VectorApp.getInstance().getResources().getString(R.string.layout6_zeroreviewfound).replace("####", reviewType));
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
