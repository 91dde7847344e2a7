/*
 * Fills a shop's review and rating section on a product detail screen from network callbacks. When
 * a "reviews_rating_section_shop" response arrives, onResponseSuccess reads the viewer's fId, the
 * total count, the filter tabs and up to three ratings. It turns these into ReviewTab and Review
 * objects and passes both lists to one shared FilterAdapter. The raw response arrays stay in
 * fields for later reads. The two lists and the adapter must exist before the callback runs,
 * because it only appends to them and pushes them. The many ResultPageView and listener methods
 * are empty or return fixed defaults.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.movieresultpage.review.CriticRating;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultResponseListener;
import com.velrevan.search.resultpage.advancebestdeal.SortTypeCode;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.reveiwnew.model.ReviewTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the five implemented interfaces, only ResultResponseListener's onResponseSuccess does real
 * work here; every other override is an empty body or a constant return.
 */
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback, ResultResponseListener, ReviewTabListener, ResultPageView, ResponseListener {

    public String pageUrl;

    /**
     * Holds the views of one review row, looked up by id once when the holder is created. Fields
     * are assigned only in the constructor, so a layout missing any of these ids leaves that field
     * null.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoImage;
        private TextView dateText;
        private TextView commentText;
        private TextView likeCountText;
        private TextView shareCountText;
        private TextView commentCountText;
        private TextView viewCountText;
        private TextView followCountText;
        private TextView ratingsCountText;
        private RelativeLayout topLayout;
        private RelativeLayout bottomLayout;
        TextView ratingText;
        private TextView nameText;
        private ImageView avatarImage;
        RelativeLayout footerLayout;
        private android.widget.RatingBar ratingStars;

        /**
         * Constructor initializes views for product item
         */
        public ProductViewHolder(View itemView) {
            // RecyclerView requires the item view to go to the superclass before the holder can be
            // used.
            super(itemView);
            topLayout = itemView.findViewById(R.id.top_section);

            RelativeLayout headerLayout = itemView.findViewById(2131366158);

            bottomLayout = itemView.findViewById(R.id.bottom_info_layout);
            RelativeLayout nameLayout = itemView.findViewById(R.id.name_layout);
            nameText = itemView.findViewById(R.id.name_text);
            dateText = itemView.findViewById(R.id.date_text);
            commentText = itemView.findViewById(R.id.comment_text);
            likeCountText = itemView.findViewById(R.id.like_count_text);
            shareCountText = itemView.findViewById(R.id.share_count_text);
            commentCountText = itemView.findViewById(R.id.comment_count_text);
            viewCountText = itemView.findViewById(R.id.view_count_text);
            followCountText = itemView.findViewById(R.id.follow_count_text);
            ratingsCountText = itemView.findViewById(R.id.ratings_count_text);
            TextView viewBusiness = itemView.findViewById(R.id.view_business);
            ratingStars = itemView.findViewById(R.id.ratingBar);
            avatarImage = itemView.findViewById(R.id.avatar_image);
            photoImage = itemView.findViewById(R.id.photoImage);
            ratingText = itemView.findViewById(R.id.rating_badge);

            AppCompatImageView recommended_image = itemView.findViewById(R.id.average_bg);
            footerLayout = itemView.findViewById(R.id.footer_layout);
        }

    }
    /**
     * The shop-level rating summary: reviewCount is overwritten on every accepted response, even
     * when the count is zero.
     */
    private String cityName;
    private Float averageRating;
    // Total count of reviews for the shop
    private Integer reviewCount;
    public JSONObject dataObject;

    private LinearLayoutManager layoutManager3Placeholder;
    private LinearLayout contentLayout;
    private int currentPage2 = 0;
    private int scrollOffset = 0;
    private RelativeLayout ratingLayout;
    private Timer refreshTimer;

    private ArrayList<String> bannerUrls = new ArrayList<>();
    // "filter" array of the reviews response
    private JSONArray bannerArray;
    private Drawable placeholderDrawable = null;
    private String myRating = "";
    private ArrayList<CriticRating> criticsList;
    /**
     * One adapter receives both the filter tabs through setItems and the parsed reviews through
     * setReviews. It must be set before a reviews response arrives, or both pushes fail inside the
     * handler's catches.
     */
    private FilterAdapter friendReviewsView;

    /**
     * Parsed reviews are appended on each accepted response and never cleared here, so the list
     * holds every review built so far.
     */
    private ArrayList<com.velrevan.search.allreview.Review> reviewItems;
    /**
     * Filter tabs built from the response's "filter" array, appended in response order and then
     * handed whole to the adapter.
     */
    private ArrayList<ReviewTab> reviewList;
    // "rating" array of the reviews response
    private JSONArray offerArray;

    // "data" object of the reviews response
    private JSONObject extraJson;
    // "recent_ratings" array of the reviews response
    JSONArray productImages;

    /**
     * Taken from the first "me" entry's fId when that array is non-empty, otherwise from the
     * top-level "defaultFid". If neither is present, the previous value is kept.
     */
    public String fid;
    /**
     * When non-zero, this count is appended to the label of the "fr" filter tab. Zero leaves the
     * label untouched.
     */
    long familyCount;

    public String nearMeLongitude = "";

    String pageTitle;
    public String maxCompetitorPrice;
    public String shopDocId;
    public LinearLayoutManager layoutManager3;

    ArrayList<ResultPageData> itemList;

    int pageIndex;

    public String shopEnIdSuffix = "";
    Float distanceValue;

    /**
     * Every callback from the shared listener arrives here, and all but one type are ignored. Any
     * exception escapes to the outermost catch, which swallows it, so a bad response never reaches
     * the caller.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String type, LinkedHashMap<String, String> params) {
        try {
            // The listener is shared across request types, so this early return keeps other
            // payloads from overwriting review state.
            if (!type.equals("reviews_rating_section_shop")) {
                return;
            }
            String log = "Reviews response : " + response;

            // A missing "data" object makes this line throw. The outer catch then abandons the
            // whole response before any field is changed.
            if (response.optJSONObject("data").optJSONArray("me") != null && response.optJSONObject("data").optJSONArray("me").length() > 0) {

                fid = response.optJSONObject("data").optJSONArray("me").getJSONObject(0).optString("fId", "");

            } else if (response.has("defaultFid")) {

                fid = response.optString("defaultFid");

            }

            // Get total review count from API response
            reviewCount = response.optJSONObject("data").optInt("count");

            // A zero count, or a missing "count" key, which optInt also reads as zero, skips all
            // parsing. The arrays, lists and adapter keep whatever an earlier response left.
            if (reviewCount == 0) {
                try {
                    String SetData = "Alex rating shop " + response.toString();
                } catch (Exception e2) {
                }
            } else {
                // Initialize Gson mapper for JSON deserialization
                Gson jsonMapper = new Gson();

                if (response != null) {
                    // These fields are replaced only on a non-zero count. A key missing from the
                    // response sets its field to null rather than keeping the old value.
                    extraJson = response.optJSONObject("data");

                    bannerArray = response.optJSONArray("filter");

                    offerArray = extraJson.optJSONArray("rating");

                    productImages = extraJson.optJSONArray("recent_ratings");

                    com.velrevan.search.newvoice.DebugLog.logVerbose("review json data " + offerArray);

                }

                // Process filter items; the "fr" tab shows the family count
                if (bannerArray != null) {
                    for (int i = 0; i < bannerArray.length(); i++) {
                        // Each filter entry is round-tripped through its JSON text so Gson can map
                        // it onto ReviewTab. A non-object entry gives a null toString call and
                        // aborts the rest of the response.
                        ReviewTab item = jsonMapper.fromJson(bannerArray.optJSONObject(i).toString(), ReviewTab.class);

                        String ap = item.getAp();
                        // getAp() must be non-null for this equals call. A tab without "ap" throws
                        // here and ends processing through the outer catch.
                        if (ap.equals("fr")) {
                            try {
                                // For example, a tab with dp "X" and familyCount 4 becomes "X
                                // (4)".
                                if (familyCount != 0) {
                                    item.setDp(item.getDp() + " (" + familyCount + ")");
                                }
                                reviewList.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            reviewList.add(item);
                        }
                    }
                    // The whole accumulated tab list is pushed after the loop, not each tab as it
                    // is built.
                    friendReviewsView.setItems(reviewList);
                }

                // Without a "rating" array the method returns before setReviews, so the adapter's
                // reviews are not refreshed for this response.
                if (offerArray == null) {
                    return;
                }

                // At most three ratings are shown
                int limit = 3;
                // The limit is the smaller of the array length and three: a length of 5 gives 3, a
                // length of 2 gives 2, and an empty array gives 0.
                if (offerArray.length() <= 3) {
                    limit = offerArray.length();
                }
                for (int j = 0; j < limit; j++) {

                    JSONObject jsonObject = offerArray.optJSONObject(j);

                    // A missing, zero or negative "rating" skips the entry silently. Because the
                    // cap counts positions, not kept reviews, fewer than three may be shown.
                    if (jsonObject != null && jsonObject.optDouble("rating", 0) > 0) {
                        Review objReview = new Review();
                        try {
                            objReview.setAge(jsonObject.optLong("age", 0));

                            String name;
                            // A missing "name" falls back to "Guest", which passes the check, and
                            // the second read then yields "User". A name made only of blanks also
                            // ends up as "User".
                            if (jsonObject.optString("name", "Guest").trim().length() > 0) {
                                name = jsonObject.optString("name", "User");
                                objReview.setName(name);
                            } else {
                                objReview.setName("User");
                            }
                            objReview.setMobile(jsonObject.optString("mobile"));

                            try {
                                // A non-blank mobile replaces the name with whatever the contact
                                // lookup returns. If the lookup throws, the catch below recomputes
                                // the name with the same fallback rules.
                                if (objReview.getMobile() != null && objReview.getMobile().trim().length() > 0) {
                                    String contactName = HomepageUtils.getContactDisplayName(objReview.getMobile(), objReview.getName());

                                    objReview.setName(contactName);

                                }
                            } catch (Exception e) {
                                if (jsonObject.optString("name", "Guest").trim().length() > 0) {
                                    String Name = jsonObject.optString("name", "User");
                                    objReview.setName(Name);
                                } else {
                                    objReview.setName("User");
                                }

                            }

                            try {
                                // For a mobile containing a dash, only the part after the last
                                // dash is kept, so "91-98765" gives "98765". Without a dash, or on
                                // any error, the full mobile string is used.
                                if (objReview.getMobile() != null && objReview.getMobile().trim().length() > 0 && objReview.getMobile().contains("-")) {
                                    String[] parts = objReview.getMobile().split("-");
                                    if (parts != null && parts.length > 0) {
                                        objReview.setMobileUid(parts[parts.length - 1]);
                                    }
                                } else {
                                    objReview.setMobileUid(objReview.getMobile());
                                }
                            } catch (Exception e) {
                                objReview.setMobileUid(objReview.getMobile());

                            }

                            objReview.setDp(jsonObject.optString("dp"));
                            objReview.setDocId(jsonObject.optString("docid"));
                            objReview.setCompName(jsonObject.optString("compname"));
                            // The rating is parsed from its string form, so a non-numeric value
                            // throws NumberFormatException. The catch around this review then
                            // drops it and goes on with the next entry.
                            objReview.setRating(Float.parseFloat(jsonObject.optString("rating", "0")));
                            objReview.setLikeCount(jsonObject.optLong("like_count", 0));
                            objReview.setCommentCount(jsonObject.optLong("comment_count", 0));
                            objReview.setShareCount(jsonObject.optLong("share_count", 0));
                            objReview.setRev(jsonObject.optString("rev", ""));
                            objReview.setRevId(jsonObject.optLong("revid"));

                            objReview.setShareUrl(jsonObject.optString("share_url"));
                            objReview.setAge(jsonObject.optLong("age", 0));
                            objReview.setMe(jsonObject.optLong("me", 0));
                            objReview.setReviewSource(jsonObject.optString("source", ""));
                            objReview.setRedirectionUrl(jsonObject.optString("redirection_url", ""));

                            objReview.setImage(jsonObject.optString("img", ""));
                            objReview.setRatingIn(jsonObject.optString("ratingin", ""));

                            objReview.setBgColour(jsonObject.optString("bgcolour", ""));
                            objReview.setFontColour(jsonObject.optString("fontcolour", ""));

                            objReview.setReviewCount(jsonObject.optLong("ratings_count", 0));
                            objReview.setFollowCount(jsonObject.optLong("follow_count", 0));
                            objReview.setViewCount(jsonObject.optLong("view_count", 0));
                            objReview.setFId(jsonObject.optString("fId", ""));
                            objReview.setFname(jsonObject.optString("fname", ""));

                            try {

                                // Photos are read only when "photos" is a non-empty JSONArray.
                                // Otherwise the review's photo list is never set.
                                if (jsonObject.has("photos")
                                        && jsonObject.get("photos") instanceof JSONArray
                                        && jsonObject.optJSONArray("photos") != null
                                        && jsonObject.optJSONArray("photos").length() > 0) {

                                    // Each photo entry must be a JSON object. A non-object entry
                                    // gives a NullPointerException, which this JSONException catch
                                    // does not handle, so the outer per-review catch drops the
                                    // review.
                                    JSONArray resArray = jsonObject.optJSONArray("photos");
                                    ArrayList<ReviewPhoto> photoList = new ArrayList<>();
                                    for (int index = 0; index < resArray.length(); index++) {
                                        ReviewPhoto reviewPhoto = new ReviewPhoto();
                                        reviewPhoto.setCaption(resArray.optJSONObject(index).optString("caption", ""));
                                        reviewPhoto.setImgUrl(resArray.optJSONObject(index).optString("img_url", ""));
                                        reviewPhoto.setThumbnail(resArray.optJSONObject(index).optString("thumbnail", ""));

                                        photoList.add(reviewPhoto);
                                    }
                                    objReview.setPhotoList(photoList);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {

                                // Tags from "pTags" are marked selected, while those from "nTags"
                                // below are marked unselected, so the adapter gets two lists told
                                // apart by that flag.
                                if (jsonObject.has("pTags")
                                        && jsonObject.get("pTags") instanceof JSONArray
                                        && jsonObject.optJSONArray("pTags") != null
                                        && jsonObject.optJSONArray("pTags").length() > 0) {

                                    // Uses the same shape rules as the photos block: only a
                                    // non-empty JSONArray is read, and a non-object element drops
                                    // the whole review through the outer catch.
                                    JSONArray ptagsresArray = jsonObject.optJSONArray("pTags");
                                    ArrayList<ReviewTags> ptagsList = new ArrayList<>();
                                    for (int index = 0; index < ptagsresArray.length(); index++) {
                                        ReviewTags tags = new ReviewTags();
                                        JSONObject pjsonObject = ptagsresArray.optJSONObject(index);
                                        tags.setId(pjsonObject.optLong("_id", 0));
                                        tags.setName(pjsonObject.optString("name", ""));
                                        tags.setSelected(true);

                                        ptagsList.add(tags);
                                    }
                                    objReview.setHighlightTags(ptagsList);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {

                                if (jsonObject.has("nTags")
                                        && jsonObject.get("nTags") instanceof JSONArray
                                        && jsonObject.optJSONArray("nTags") != null
                                        && jsonObject.optJSONArray("nTags").length() > 0) {

                                    // Filled and attached the same way as pTags, but through
                                    // setTags and with selected false.
                                    JSONArray tagsresArray = jsonObject.optJSONArray("nTags");
                                    ArrayList<ReviewTags> tagsList = new ArrayList<>();
                                    for (int index = 0; index < tagsresArray.length(); index++) {
                                        ReviewTags tags = new ReviewTags();
                                        JSONObject pjsonObject = tagsresArray.optJSONObject(index);
                                        tags.setId(pjsonObject.optLong("_id", 0));
                                        tags.setName(pjsonObject.optString("name", ""));
                                        tags.setSelected(false);

                                        tagsList.add(tags);
                                    }
                                    objReview.setTags(tagsList);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // "emo_count" must be present as an object. Without it, optJSONObject
                            // gives null, toString throws, and this review is dropped.
                            ResultCounts emoCount = jsonMapper.fromJson(jsonObject.optJSONObject("emo_count").toString(), ResultCounts.class);
                            objReview.setEmoCount(emoCount);
                            // Recommended and helpful always start as false for reviews built
                            // here, whatever the response contains.
                            objReview.setRecommended(false);
                            objReview.setHelpful(false);

                            // A review is added only after every required step above has
                            // succeeded, so a partly filled Review never enters the list.
                            reviewItems.add(objReview);
                            String ModelReviewProfile = "set data rating model : " + objReview;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                try {
                    String SetData = "set data rating : " + reviewItems;
                    // The adapter gets the accumulated list, including reviews from earlier
                    // responses. An exception from the adapter is swallowed, which leaves the tabs
                    // already set and the reviews unchanged.
                    friendReviewsView.setReviews(reviewItems);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            // A malformed response leaves the section unchanged
        }

    }

    /**
     * Category "0" is returned as a fixed value, with no lookup.
     */
    @Override
    public String getCategoryId() {
        return "0";
    }

    /**
     * These ResultPageView getters return null, so any caller has to handle a missing sort type
     * and missing sponsored items.
     */
    @Override
    public SortTypeCode getApiSortType() {
        return null;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    /**
     * Navigation, sorting, filtering and retry callbacks are accepted but have no effect on this
     * screen.
     */
    @Override
    public void startActivityWithExtras(Intent intent, Bundle extras) {

    }

    @Override
    public void openItemDetail(ResultPageData item, Activity activity) {

    }

    @Override
    public void onSortChanged(int sortType, int resultType) {

    }

    @Override
    public void onFilterChanged(String key, String value) {

    }

    @Override
    public void setSelectedTab(int pos) {

    }

    @Override
    public void setSearchQuery(String query) {

    }

    @Override
    public void retry() {

    }

    /**
     * Location and city return empty strings rather than null, unlike the tracking and search
     * getters below.
     */
    @Override
    public String getLocationName() {
        return "";
    }

    @Override
    public String getCityId() {
        return "";
    }

    /**
     * Tracking, deal and search ids, query, title and version all come back as null.
     */
    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public String getSearchId() {
        return null;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public String getQuery2() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getSubCategory() {
        return "";
    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    /**
     * The page number is always 0, and getBaseActivity returns null, so callers cannot reach the
     * hosting activity through this view.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    /**
     * List binding, refresh and reset are no-ops, because the reviews list is refreshed only
     * through the adapter calls in onResponseSuccess.
     */
    @Override
    public void bindItem(ResultPageData item) {

    }

    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void resetResults() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void updateFavourite(Boolean isFavorite, String listingId) {

    }

    /**
     * No buttons are supplied, and null is returned rather than an empty list.
     */
    @Override
    public java.util.ArrayList<com.velrevan.search.jdmart.model.TxtButtonData> getButtons() {
        return null;
    }

    /**
     * Tag clicks from the review tabs are ignored, so choosing a tag does not reload or filter
     * reviews on this screen.
     */
    @Override
    public void onReviewTagClicked(ReviewTags tags) {

    }

}
