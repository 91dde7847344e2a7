/*
 * Runs a shop product detail screen whose data comes in through network callbacks.
 * onResponseSuccess and onResponseFailure pick a branch by the request's tag string, and each
 * branch parses its JSON into fields, lists or adapters, then asks the RecyclerView adapter to
 * redraw. The product details branch must run first, because it fills productDetailsJson,
 * productId, sortKey and cityName, which the vendor branch, onResume and openRateBusiness read
 * later. Review tabs and the friend review count come from two separate responses and meet through
 * reviewList and familyCount, in either order. onResume starts the pager and refreshTimer work,
 * onStop cancels it, and two gesture listeners route taps, scrolls and flings.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartCallback;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.movieresultpage.review.CriticRating;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.model.ShopProduct;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets its data through the ResponseListener callbacks below. The other interfaces let the same
 * instance serve as the product helper callback, review tab listener, result page view and JdMart
 * callback, so all results land in this one set of fields.
 */
public class ProductDetailFragment extends Fragment
        implements ProductDetailHelper.Callback,
                   ResponseListener,
                   ReviewTabListener,
                   ResultPageView,
                   JdMartCallback {

    static final String TAG             = ProductDetailFragment.class.getSimpleName();

    // ── Views ─────────────────────────────────────────────────────────────────
    private List<ImageView>                  indicatorViews;
    /**
     * Its adapter is cast to ShopFrontAdapter in the vendor branch, so any adapter set here must
     * be that type once vendor responses can arrive.
     */
    private RecyclerView                     recyclerView;
    /**
     * Shows the user's own star value from the friend rating response, and is reset to it when a
     * logged-out user taps to rate.
     */
    private com.hedgehog.ratingbar.RatingBar ratingBar2;
    View                                     rootView;
    private ViewPager                        imagePager;
    private ShimmerFrameLayout               shimmerLayout;
    public  RelativeLayout                   bottomLayout2;
    public  NestedScrollView                 scrollView;
    private ImageView                        bannerImage;
    public  LinearLayoutManager              layoutManager;

    // ── Adapters ──────────────────────────────────────────────────────────────
    private ShopFrontAdapter  adapter2;
    /**
     * Receives familyCount through setLastId once the friend rating response gives a total.
     */
    private ReviewFeedAdapter reviewAdapter;
    /**
     * Gets both the parsed review tabs (setFilterList) and the first review items (setReviewList)
     * from the reviews response.
     */
    private FilterAdapter     friendReviewsView;
    private TabSearchCallback reviewImageLoader;

    // ── Json Holders ──────────────────────────────────────────────────────────
    private   JSONObject detailJson2;
    /**
     * Not read or written anywhere in these methods.
     */
    private   JSONObject detailJson3;
    private   JSONObject resultsJson;
    private   JSONObject criticRatingsJson;
    private   JSONArray  criticsData;
    private   JSONObject extraJson;
    private   JSONArray  bannerArray;
    private   JSONArray  offerArray;
    JSONArray            productImages;
    JSONObject           variantLabels;

    // ── State ────────────────────────────────────────────────────────────────
    private   int          currentPosition;
    private   int          currentPage2  = 0;
    private   int          imagePosition = 0;
    private   int          scrollOffset  = 0;
    /**
     * Marked volatile, so a write from one thread is seen by reads on another thread without extra
     * locking.
     */
    private   volatile int activePage    = 0;
    private   boolean      hasMore       = false;
    private   boolean      skipDealers   = false;
    private   boolean      isFirstLoad   = true;
    private   boolean      isRefreshing  = false;
    private   boolean      isDetailShown = false;
    /**
     * Drawn on the selected page indicator in updateIndicators; errorDrawable is drawn on all the
     * others. Both start as null, and ImageView.setImageDrawable(null) shows no image.
     */
    private   Drawable     placeholderDrawable = null;
    private   Drawable     errorDrawable       = null;
    private   Boolean      isExpanded;
    /**
     * Filled by HomepageUtils.parseResultRows when a non-empty featured-in response arrives. It is
     * final, so its contents are added to in place and the field is never replaced.
     */
    final     ArrayList<BusinessListing> carouselItems;
    private   ArrayList<CriticRating>    criticsList;
    private   Boolean      featuredInLoaded;
    private   Boolean      hasDetailsSection;
    /**
     * Set only in the vendor branch: TRUE when cityName is "0" and the vendor data array has
     * exactly ten entries, FALSE otherwise. It stays null until a vendor response has been
     * handled.
     */
    private   Boolean      isRatingEnabled;
    /**
     * Cancelled in onStop. A cancelled java.util.Timer takes no new tasks, so any later scheduling
     * needs a new Timer instance.
     */
    private   Timer        refreshTimer;
    int                    pageIndex;

    // ── Review Data ───────────────────────────────────────────────────────────
    private   ArrayList<Review>    reviewItems;
    /**
     * Holds the review filter tabs. Tabs whose getAp() is "fr" carry familyCount appended to their
     * getDp() text.
     */
    private   ArrayList<ReviewTab> reviewList;
    private   Integer              reviewCount;
    /**
     * Copied from distanceValue when the friend rating response has a star value, and passed as
     * over_all_rating in openRateBusiness.
     */
    private   Float                averageRating;
    /**
     * Holds the star value read from the myrating object of the friend rating response.
     */
    Float                          distanceValue;
    /**
     * Total from frating.totJdReviews. It stays 0 until that response arrives, and 0 means no
     * count is appended to tabs.
     */
    long                           familyCount;

    // ── Dialog / Activity ─────────────────────────────────────────────────────
    private Dialog   progressDialog;
    private Activity activity;
    private Context  context;

    // ── Text Values ───────────────────────────────────────────────────────────
    String         productId;
    public  String pageTitle;
    public  String pageUrl;
    /**
     * Despite its name, this holds the product's exclusive_flag value, and the vendor branch
     * compares it with "0".
     */
    private String cityName;
    /**
     * Holds the product's displayname. onResume sends it as the search term only when it is not
     * blank.
     */
    private String sortKey;
    public  String nationalCatId        = "";
    public  String shopCase             = "";
    public  String shopSType            = "";
    public  String shopUdid             = "";
    public  String nearMeLatitude       = "";
    public  String latitude             = "";
    public  String longitude            = "";
    public  String areaName             = "";
    public  String pendingCall          = "";
    /**
     * Raw text of the product details response. openRateBusiness parses it again to get the id and
     * name.
     */
    public  String productDetailsJson   = "";
    public  String categoryName         = "";
    public  String callText;
    public  String siteUrl;
    /**
     * Returned as is by getPageSource; nothing in these methods assigns it.
     */
    String         pageSource;
    public  String fid;
    String         maxCompetitorPrice;
    String         lastLocation;

    // ─────────────────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void onResume() {
        // Skips the slideshow while a refresh is running. The pager listener is always set up
        // again, because onStop removes all page change listeners.
        if (!isRefreshing) startSlideshow();
        setupPagerListener();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // When a review image loader exists and sortKey is not blank, sends it a JSON object
            // with a fixed "SHOPPING" title and the product name as searchterm. A JSONException
            // from building it is caught below and only printed.
            if (reviewImageLoader != null && sortKey.trim().length() > 0) {
                JSONObject obj = new JSONObject();
                obj.put("title", "SHOPPING");
                obj.put("searchterm", sortKey);
                String resumeText = "TabSearch onresume : " + obj.toString();
                reviewImageLoader.showErrorResponse(obj);
            }
            // Marks this screen's tab as active. onPause sets it back to maxVisibleTabs.
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_REQUEST_CODE_B);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception while resetting the tab is ignored, so pausing never fails here.
        try { VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs); } catch (Exception err) { /* nothing */ }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops timer work and removes pager callbacks while the fragment is off screen. onResume
        // sets up both again.
        if (refreshTimer != null) refreshTimer.cancel();
        if (imagePager != null) imagePager.clearOnPageChangeListeners();
    }

    // ── ResponseListener ──────────────────────────────────────────────────────

    @Override
    public void onResponseFailure(String label) {
        // Every failure restores the result list and refreshes the adapter footer, whichever
        // request failed.
        showResultList();
        if (adapter2 != null) adapter2.updateFooter();
        // Only a failed similar products request also hides the similar title and list in the
        // details section.
        if (label.equals("similar_products_call")) {
            if (adapter2 != null && adapter2.detailsData != null) {
                adapter2.detailsData.similarTitle.setVisibility(View.GONE);
                adapter2.detailsData.similarList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int id) {
        // A null response returns before any branch and also skips the footer update at the end.
        if (response == null) return;

        // The branches match tags exactly with equals, except loadFriendRating, which matches any
        // tag containing that text.
        if (tag.equals("product_details_page_call")) {
            try {
                productDetailsJson = response.toString();
                // All four fields come from productDetail. If that object is missing, their old
                // values stay but productDetailsJson still holds the new response.
                if (response.optJSONObject("productDetail") != null) {
                    productId    = response.optJSONObject("productDetail").optString("id");
                    sortKey      = response.optJSONObject("productDetail").optString("displayname", "");
                    cityName     = response.optJSONObject("productDetail").optString("exclusive_flag");
                    variantLabels = response.optJSONObject("productDetail").optJSONObject("variants_ln_lbl");
                }
                String flagText = "Exclusive flag value :  " + cityName + " " + isRatingEnabled;
                handleProductResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showResultList();
            }

        } else if (tag.contains("loadFriendRating")) {
            try {
                String frText = "onresponse frating : " + response;
                // The star is parsed with Float.valueOf. An empty or non-numeric value throws, and
                // because the frating block shares this try, that throw also skips the family
                // count update.
                if (response.has("myrating") && response.optJSONObject("myrating") != null &&
                        response.optJSONObject("myrating").has("star") && response.optJSONObject("myrating").optString("star") != null) {
                    distanceValue = Float.valueOf(response.optJSONObject("myrating").optString("star", ""));
                    if (ratingBar2 != null && distanceValue != null) {
                        ratingBar2.setStar(distanceValue);
                        averageRating = distanceValue;
                    }
                    String ratingText = "response friends rating: " + distanceValue + " " + averageRating + " " + response;
                }
                if (response.has("frating") && response.optJSONObject("frating") != null &&
                        response.optJSONObject("frating").has("totJdReviews") && response.optJSONObject("frating").optString("totJdReviews") != null) {
                    familyCount = Long.parseLong(response.optJSONObject("frating").optString("totJdReviews"));
                    try {
                        // Covers the case where the reviews response came first: tabs already in
                        // reviewList with getAp() "fr" get the count added, for example "Tab" with
                        // a count of 4 becomes "Tab (4)".
                        if (reviewList != null && reviewList.size() > 0) {
                            for (int i = 0; i < reviewList.size(); i++) {
                                if (reviewList.get(i) != null && reviewList.get(i).getAp().equals("fr")) {
                                    reviewList.get(i).setDp(reviewList.get(i).getDp() + " (" + familyCount + ")");
                                }
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    if (reviewAdapter != null) reviewAdapter.setLastId(familyCount);
                }
            } catch (Exception e) {
                String exceptionText = "onresponse frating exception : " + e.toString();
                e.printStackTrace();
            }

        } else if (tag.equals("critics$")) {
            // A new mapper is made for each critics response. Each element's JSON text goes
            // through mapper.k with CriticRating.class and the result is appended to criticsList,
            // so repeated responses keep adding entries.
            e.f.d.f_2 mapper = new e.f.d.f_2();
            if (response != null) criticRatingsJson = response.optJSONObject("criticRatings");
            if (criticRatingsJson != null) {
                criticsData = criticRatingsJson.optJSONArray("data");
                AppLogger.verbose("Critics data " + criticsData);
            }
            if (criticsData != null) {
                for (int i = 0; i < criticsData.length(); i++) {
                    JSONObject obj = criticsData.optJSONObject(i);
                    CriticRating r = mapper.k(obj.toString(), CriticRating.class);
                    AppLogger.verbose("Critics data " + obj);
                    criticsList.add(r);
                }
            }

        } else if (tag.equals("notifyalert$")) {
            // Confirms the alert with a low-offset toast taken from a string resource, then hides
            // the keyboard after a delay.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887872));
            HomepageUtils.hideKeyboardDelayed(getActivity());

        } else if (tag.equals("reviews_rating_section_shop")) {
            String reviewsText = "Reviews response : " + response;
            // A count of 0 skips all parsing, so tabs and review items stay as they were. data
            // must be present; otherwise this line throws before any branch work.
            reviewCount = response.optJSONObject("data").optInt("count");
            if (reviewCount != 0) {
                e.f.d.f_2 mapper = new e.f.d.f_2();
                if (response != null) {
                    // filter, read from the top level, feeds the tabs. data.rating feeds the
                    // review items, and data.recent_ratings is stored in productImages.
                    extraJson     = response.optJSONObject("data");
                    bannerArray   = response.optJSONArray("filter");
                    offerArray    = extraJson.optJSONArray("rating");
                    productImages = extraJson.optJSONArray("recent_ratings");
                    AppLogger.verbose("review json data " + offerArray);
                }
                if (bannerArray != null) {
                    for (int i = 0; i < bannerArray.length(); i++) {
                        ReviewTab r = mapper.k(bannerArray.optJSONObject(i).toString(), ReviewTab.class);
                        // Covers the case where the friend rating response came first: a nonzero
                        // familyCount is appended to "fr" tabs as they are parsed, so the count
                        // shows whichever response arrives first.
                        if (r.getAp().equals("fr")) {
                            try {
                                if (familyCount != 0L) r.setDp(r.getDp() + " (" + familyCount + ")");
                                reviewList.add(r);
                            } catch (Exception e) { e.printStackTrace(); }
                        } else {
                            reviewList.add(r);
                        }
                    }
                    friendReviewsView.setFilterList(reviewList);
                }
                if (offerArray != null) {
                    try {
                        // Only the first three ratings are shown
                        int limit = offerArray.length() > 3 ? 3 : offerArray.length();
                        for (int i = 0; i < limit; i++) {
                            try {
                                JSONObject obj = offerArray.optJSONObject(i);
                                if (obj != null && obj.optDouble("rating", 0.0) > 0.0) {
                                    Review item = new Review();
                                    item.setAge(obj.optLong("age", 0L));

                                    // A missing name gives the default "Guest", which is not
                                    // blank, so the next line returns "User". A blank name also
                                    // gives "User", and any other name is kept.
                                    if (obj.optString("name", "Guest").trim().length() > 0) {
                                        item.setName(obj.optString("name", "User"));
                                    } else {
                                        item.setName("User");
                                    }
                                    item.setMobile(obj.optString("mobile"));

                                    try {
                                        if (item.getMobile() != null && item.getMobile().trim().length() > 0) {
                                            // A non-blank mobile lets
                                            // HomepageUtils.getContactDisplayName replace the
                                            // name, with the server name passed as the fallback.
                                            // If the lookup throws, the catch rebuilds the same
                                            // name rules as above.
                                            item.setName(HomepageUtils.getContactDisplayName(item.getMobile(), item.getName()));
                                        }
                                    } catch (Exception e) {
                                        if (obj.optString("name", "Guest").trim().length() > 0) {
                                            item.setName(obj.optString("name", "User"));
                                        } else {
                                            item.setName("User");
                                        }
                                    }

                                    try {
                                        // The uid is the text after the last dash, so "91-12345"
                                        // gives "12345". A mobile with no dash is used whole.
                                        if (item.getMobile() != null && item.getMobile().trim().length() > 0 && item.getMobile().contains("-")) {
                                            String[] parts = item.getMobile().split("-");
                                            if (parts != null && parts.length > 0) {
                                                item.setMobileUid(parts[parts.length - 1]);
                                            }
                                        } else {
                                            item.setMobileUid(item.getMobile());
                                        }
                                    } catch (Exception e) {
                                        item.setMobileUid(item.getMobile());
                                    }

                                    item.setDp(obj.optString("dp"));
                                    item.setDocId(obj.optString("docid"));
                                    item.setCompName(obj.optString("compname"));
                                    item.setRating(Float.parseFloat(obj.optString("rating", "0")));
                                    item.setLikeCount(obj.optLong("like_count", 0L));
                                    item.setCommentCount(obj.optLong("comment_count", 0L));
                                    item.setShareCount(obj.optLong("share_count", 0L));
                                    item.setRev(obj.optString("rev", ""));
                                    item.setRevId(obj.optLong("revid"));
                                    item.setShareUrl(obj.optString("share_url"));
                                    item.setAge(obj.optLong("age", 0L));
                                    item.setMe(obj.optLong("me", 0L));
                                    item.setReviewSource(obj.optString("source", ""));
                                    item.setRedirectionUrl(obj.optString("redirection_url", ""));
                                    item.setImage(obj.optString("img", ""));
                                    item.setRatingIn(obj.optString("ratingin", ""));
                                    item.setBgColour(obj.optString("bgcolour", ""));
                                    item.setFontColour(obj.optString("fontcolour", ""));
                                    item.setReviewCount(obj.optLong("ratings_count", 0L));
                                    item.setRatingsCount(obj.optLong("follow_count", 0L));
                                    item.setFollowCount(obj.optLong("view_count", 0L));

                                    try {
                                        // Photos are read only when "photos" is a JSONArray. Each
                                        // entry becomes a ReviewPhoto with empty strings for
                                        // missing caption, img_url or thumbnail.
                                        if (obj.has("photos") && obj.get("photos") instanceof JSONArray) {
                                            JSONArray photoArray = obj.optJSONArray("photos");
                                            if (photoArray != null && photoArray.length() > 0) {
                                                ArrayList<ReviewPhoto> photoList = new ArrayList<>();
                                                for (int j = 0; j < photoArray.length(); j++) {
                                                    ReviewPhoto photo = new ReviewPhoto();
                                                    JSONObject photoObj = photoArray.optJSONObject(j);
                                                    photo.setCaption(photoObj.optString("caption", ""));
                                                    photo.setImgUrl(photoObj.optString("img_url", ""));
                                                    photo.setThumbnail(photoObj.optString("thumbnail", ""));
                                                    photoList.add(photo);
                                                }
                                                item.setPhotoList(photoList);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // If emo_count is missing, toString on null throws. The
                                    // per-item catch then drops this review, because
                                    // reviewItems.add below is never reached.
                                    item.setEmoCount(mapper.k(obj.optJSONObject("emo_count").toString(), ResultCounts.class));
                                    item.setRecommended(false);
                                    item.setHelpful(false);
                                    reviewItems.add(item);
                                    String modelText = "set data rating model : " + item;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String ratingsText = "set data rating : " + reviewItems;
                    friendReviewsView.setReviewList(reviewItems);
                }
            } else {
                String shopText = "Alex rating shop " + response.toString();
            }

        } else if (tag.equals("featuredin$")) {
            String featuredText = "Response featured in  : " + response;
            // bottomLayout2 is hidden whether or not the response has content. Only a non-empty
            // response sets featuredInLoaded and adds rows, passing "14" to parseResultRows,
            // before the list redraws.
            if (response != null && response.length() > 0) {
                featuredInLoaded = Boolean.TRUE;
                HomepageUtils.parseResultRows(response, carouselItems, String.valueOf(14));
                bottomLayout2.setVisibility(View.GONE);
                if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                bottomLayout2.setVisibility(View.GONE);
            }

        } else if (tag.equals("ratingandreview$")) {
            // Keeps the raw response text in categoryName and parses it again to pass the
            // ratingnew array to indexJsonArray. Any failure is ignored.
            categoryName = response.toString();
            try {
                JSONObject obj2 = new JSONObject(categoryName);
                JSONArray arr2  = obj2.optJSONArray("ratingnew");
                indexJsonArray(arr2);
            } catch (Exception e) { /* nothing */ }

        } else if (tag.equals("product_details_vendor_call")) {
            try {
                // cityName holds the exclusive_flag from the product details response. Example:
                // flag "0" with 10 vendor entries shows the adapter's search field, while 9
                // entries, or any other flag, hide it. An exception here leaves the flag
                // unchanged.
                if (cityName.equalsIgnoreCase("0") && response.optJSONObject("results").optJSONArray("data") != null
                        && response.optJSONObject("results").optJSONArray("data").length() == 10) {
                    isRatingEnabled = Boolean.TRUE;
                    if (recyclerView.getAdapter() != null)
                        ((ShopFrontAdapter) recyclerView.getAdapter()).setSearchFieldVisible(isRatingEnabled);
                } else {
                    isRatingEnabled = Boolean.FALSE;
                    if (recyclerView.getAdapter() != null)
                        ((ShopFrontAdapter) recyclerView.getAdapter()).setSearchFieldVisible(isRatingEnabled);
                }
                String vendorText = "OnResponseSuccess vendor call : " + cityName + " " + isRatingEnabled;
            } catch (Exception e) {
                String exceptionText = "OnResponseSuccess vendor call exception : " + e.toString();
            }
            try {
                // Runs in its own try, so the vendor results are stored and shown even when the
                // flag check above failed.
                pendingCall = response.toString();
                String responseText = "Vendor call response : " + response;
                showResults(response);
            } catch (Exception e) {
                e.printStackTrace();
                showResultList();
            }

        } else if (tag.equals("similar_products_call")) {
            try {
                // Stores the similar products response and marks the details section available.
                // The adapter then reads them when it redraws.
                resultsJson = response;
                String similarText = "Similar product data : " + response + " " + recyclerView.getAdapter();
                hasDetailsSection = Boolean.TRUE;
                if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, hides the adapter's details container when it exists and restores
                // the result list.
                if (adapter2 != null && adapter2.detailsItem != null) adapter2.detailsItem.container.setVisibility(View.GONE);
                showResultList();
            }
        }

        // Runs after every non-null response, whatever its tag, so the footer always reflects the
        // latest load.
        if (adapter2 != null) adapter2.updateFooter();
    }

    public void hideBannerImage() {
        bannerImage.setVisibility(View.GONE);
    }

    /**
     * Hides all eleven product views in the holder. The holder's fields must be non-null.
     */
    public void hideProductViews(ProductViewHolder holder) {
        holder.titleView.setVisibility(View.GONE);
        holder.subtitleView.setVisibility(View.GONE);
        holder.priceView.setVisibility(View.GONE);
        holder.mrpView.setVisibility(View.GONE);
        holder.discountView.setVisibility(View.GONE);
        holder.ratingView.setVisibility(View.GONE);
        holder.reviewCountView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.brandView.setVisibility(View.GONE);
        holder.offerView.setVisibility(View.GONE);
        holder.stockView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only sets isExpanded when the fragment becomes visible. It is never set back to FALSE
        // here, so once TRUE it stays TRUE.
        if (isVisibleToUser) {
            isExpanded = Boolean.TRUE;
        }
    }

    public void showProgressBar() {
        // Does nothing when the shimmer layout has not been set.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageSource() {
        return pageSource;
    }

    public void openRateBusiness() {
        try {
            // A logged-in user gets the rating screen with the product id, name and share link
            // read from productDetailsJson. The 7777 request code is both passed in the bundle and
            // set as the result target, so the two must stay the same.
            if (HomepageUtils.isUserLoggedIn()) {
                RateBusinessFragment rateFragment = new RateBusinessFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(RateBusinessFragment.ARG_RATE_MODE, 0);
                String jsonText = "productDetailsJson:" + productDetailsJson;
                bundle.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
                bundle.putString("national_cat_id", nationalCatId);
                bundle.putString("shareurl",
                        "https://share.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                bundle.putString("business_name",
                        new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                bundle.putBoolean("prodRateBool", true);
                // averageRating is unboxed here. It is set only by the friend rating response, and
                // if putting it fails, the outer catch prints the error and the screen does not
                // open.
                bundle.putFloat("over_all_rating", averageRating);
                bundle.putInt("shopresultpage", 0);
                bundle.putString("paid_status", "");
                bundle.putSerializable("requesCode", 7777);
                bundle.putString("fid", fid);
                rateFragment.setResultTarget(this, 7777);
                VectorApp.getInstance().openFragment(getActivity(), rateFragment, bundle, "rateBusiness", new JSONObject());
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887203));
                // For a logged-out user, after the toast, the bar goes back to distanceValue, the
                // star value last read from myrating.
                if (distanceValue != null) {
                    ratingBar2.setStar(distanceValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadProductImage(ImageView view, ShopProduct product) {
        try {
            // A URL counts as usable unless it is null, empty, or equals "null" or "0" ignoring
            // case. Usable URLs are built through HomepageUtils.buildImageUrl and cached on disk
            // with DiskCacheStrategy.ALL.
            if (product.getImageUrl() != null && product.getImageUrl().length() > 0 && !product.getImageUrl().equalsIgnoreCase("null")
                    && !product.getImageUrl().equalsIgnoreCase("0")) {
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.buildImageUrl(VectorApp.getInstance(), product.getImageUrl(), ""));
                builder.S();
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.into(view);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                // Unusable URLs, and any exception below, load the same bundled drawable resource
                // instead. The background is set to white on every path.
                Glide.with(VectorApp.getInstance()).load(2131233378).into(view);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            Glide.with(VectorApp.getInstance()).load(2131233378).into(view);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    public void updateIndicators(int selectedPosition) {
        // The null check in the loop condition makes this a no-op before indicators exist.
        // Example: with 4 indicators and position 2, index 2 gets placeholderDrawable and indexes
        // 0, 1 and 3 get errorDrawable.
        for (int i = 0; indicatorViews != null && i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageDrawable(i == selectedPosition ? placeholderDrawable : errorDrawable);
        }
    }

    /** Tap gesture — a confirmed tap shows the variant selector */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true from onDown keeps the GestureDetector sending the later events of this
         * gesture to the listener.
         */
        @Override public boolean onDown(MotionEvent e) { return true; }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap opens the variant selector only when detailJson is non-null.
            if (detailJson != null) showVariantSelector();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The horizontal velocity is truncated to an int before it is passed on. Returning
            // false leaves the event unconsumed.
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
            scrollReviews(e1, e2);
            return false;
        }
    }

    /** Swipe gesture — scroll & fling reviews */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override public boolean onDown(MotionEvent e) { return true; }
        /**
         * Consumes a confirmed single tap without acting on it, so in this listener only scrolls
         * and flings do anything.
         */
        @Override public boolean onSingleTapConfirmed(MotionEvent e) { return true; }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
            scrollReviews(e1, e2);
            return false;
        }
    }

    public class StateHolder {
        /**
         * Builds a new list and map but keeps neither, so an instance holds no state.
         */
        public StateHolder() {
            new ArrayList<>();
            new HashMap<>();
        }
    }
}
