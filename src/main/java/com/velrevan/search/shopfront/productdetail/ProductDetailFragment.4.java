/*
 * Builds a product detail screen and fills it from a product JSON response. initViews must run
 * first: it binds every view field and creates the adapters and gesture detectors.
 * handleProductResponse later writes into all of them. It unpacks productDetail into price,
 * rating, friend-review count, image pager, variant chips, lower tabs and competitor prices, then
 * fires follow-up requests for analytics, friend ratings and similar products with this fragment
 * as listener. requestProductDetails starts the page request, or shows the error layout when
 * offline. Nested classes bind list items, limit numeric input to a range and forward scroll and
 * fling gestures.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.adapter.FilterAdapter;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.ui.adapter.VendorDetailAdapter;
import com.velrevan.search.shopfront.util.ProductPageTransformer;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several listener interfaces so the same instance can be passed as the callback to the
 * page, analytics and similar-products requests made below, and to the image slider adapter.
 */
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, com.velrevan.search.jdmart.ResponseListener {


    static final String TAG = ProductDetailFragment.class.getSimpleName();
    public String shopCase = "";
    View rootView;
    RecyclerView photoList;
    private String ratingProduct;
    private String numberOfRating;
    private Boolean hasBottomBanner;
    private ShimmerFrameLayout shimmerLayout;
    private ImageView bannerImage;
    private Button actionButton;
    private TextView priceText;
    private GestureDetector gestureDetector;
    private GestureDetector mainGestureDetector = null;
    private FilterAdapter friendReviewsView;
    private JSONArray friendRatings;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout contentLayout;
    private ViewPager imagePager;
    private TextView ratingText;
    private RatingBar ratingBar;
    private LinearLayout ratingLayout;
    private TextView countText;
    private TextView nameText;
    private LinearLayout actionLayout;
    private RecyclerView recyclerView;
    private ShopFrontAdapter adapter2;
    private VendorDetailAdapter adapter;
    private RelativeLayout bannerLayout;
    private Integer friendReviewCount;
    private LinearLayout bottomLayout;
    private Context context;
    private JSONObject detailJson;
    private JSONObject detailJson2;
    private JSONObject detailJson3;
    String productId;
    ArrayList<ResultPageModel> itemList;
    public String area;
    public String city;
    TextView rateThisButton;
    public String lastLocation = "";
    public String categoryName = "";
    public String nationalCatIdValue = "";
    public String nationalCatId2 = "";
    private String cityName;
    private int pageNumber = 1;
    private boolean isFirstLoad = true;
    private boolean isLoading = false;
    /**
     * When true, the price from the response is shown even if the caller already passed a
     * non-blank lowest_prod_price argument.
     */
    private boolean forceShowPrice = false;
    /**
     * Holds every non-empty URL from productDetail.paimage; bannerUrls holds at most the first ten
     * of these. bannerUrls is never reassigned, and that same list instance is what initViews
     * passes to ImageSliderAdapter.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private Boolean isExpanded;
    private String pageName;
    private Float starValue;
    public LinearLayoutManager layoutManager2;
    public JSONObject dataObject;
    public String shopUdid;
    /**
     * Offer price string of the cheapest competitor entry, found by integer comparison in
     * handleProductResponse.
     */
    public String lowestCompetitorPrice;
    private Dialog progressDialog;
    public String imageDomain = "";
    public NestedScrollView scrollView;
    private Boolean isLoaded;
    private Boolean hasBannerSection;
    private Boolean isRatingEnabled;
    /**
     * Insertion-ordered map from item key to model, filled with the rows counted as seen by the
     * scroll listener in initViews and sent as one impression event.
     */
    LinkedHashMap<String, ResultPageModel> impressionMap;
    int totalCount;
    String sourceName;
    /**
     * Gate for impression tracking: the scroll listener runs its counting only while this is false
     * and sets it true before counting.
     */
    boolean impressionLogged;
    int selectedPosition;

    public RelativeLayout bottomLayout2;
    public RelativeLayout notifyLayout;
    public String searchQuery = "";

    /**
     * Each section sits in its own try block, so a missing or malformed part of the response skips
     * only that section. Anything thrown outside those blocks reaches the outer catch and ends the
     * handler with the remaining steps skipped. The price, friend-review count and rating fields
     * are applied before the offline check, and everything after that check needs a connection.
     */
    private void handleProductResponse(JSONObject response) {
        Exception failure;
        try {
            detailJson2 = response;
            try {
                // Price is considered only when productDetail has a non-blank lowest_prod_price.
                // If productDetail is absent, the call on null throws and the inner catch skips
                // the price.
                if (response.optJSONObject("productDetail").optString("lowest_prod_price", "").trim().length() > 0) {

                    String priceLog = "product price : " + response.optJSONObject("productDetail").optString("lowest_prod_price", "");

                        // Shown when there are no arguments, the arguments carry no non-blank
                        // lowest_prod_price, or forceShowPrice is set. Otherwise the price the
                        // caller passed is left in place.
                        if ((getArguments() == null) || !(getArguments().getString("lowest_prod_price", "").trim().length() > 0) || forceShowPrice) {
                        // The decimal part is dropped before formatting, e.g. "1299.50" splits to
                        // "1299", which is passed to formatIndianNumber and prefixed with the
                        // rupee sign U+20B9.
                        String validPrice = "\u20B9 " + HomepageUtils.formatIndianNumber(response.optJSONObject("productDetail").optString("lowest_prod_price", "").split("\\.")[0]);
                        String validPriceLog = "product price : " + validPrice;
                        priceText.setVisibility(View.VISIBLE);
                        priceText.setText(validPrice);
                    }
                }
            } catch (Exception e) {
                String exceptionLog = "product price exception " + e.toString();
                e.printStackTrace();
            }
            try {
                // Reset first so a count from an earlier response does not survive when
                // productDetail is missing. The default "0" applies only when the key is absent; a
                // present but blank value takes the else branch and also yields "0".
                friendReviewsView.setFriendReviewCount("0");
                JSONObject productDetail2 = response.optJSONObject("productDetail");
                if (productDetail2 != null) {
                    if (productDetail2.optString("totfriendreviews", "0").trim().length() > 0) {
                        friendReviewsView.setFriendReviewCount(productDetail2.optString("totfriendreviews", "0"));
                    } else friendReviewsView.setFriendReviewCount("0");

                }
            } catch (Exception e) {
                friendReviewsView.setFriendReviewCount("0");
            }
             
            try {
                if (response.optJSONObject("productDetail") != null) {
                    // If rating is absent, optJSONObject returns null and length() throws. The
                    // empty catch then leaves ratingProduct, numberOfRating and hasBottomBanner
                    // unchanged.
                    if (response.optJSONObject("productDetail").optJSONObject("rating").length() > 0) {
                        ratingProduct = response.optJSONObject("productDetail").optJSONObject("rating").optString("star");
                        numberOfRating = response.optJSONObject("productDetail").optJSONObject("rating").optString("totratings");
                        hasBottomBanner = true;
                    }
                }
            } catch (Exception e) {

            }
            // Offline, the handler stops here. Images, variants, tabs and follow-up requests are
            // skipped, but the price and rating fields set above stay applied.
            if (!NetworkUtils.getInstance().isNetworkOnline(context)) return;
             
            setupSpecificationClick();
            detailJson3 = response.optJSONObject("productDetail");
            dataObject = response.optJSONObject("productDetail");
            // Keep the lowest competitor offer price; stop at the first unreadable entry
            try {
                if (dataObject.optJSONObject("competitor") != null && dataObject.optJSONObject("competitor").length() > 0) {
                    // Competitor entries are keyed "1", "2", … so index j reads key j+1. Example:
                    // {"1":{"offer_price":"500"},"2":{"offer_price":"450"}} leaves "450". A value
                    // such as "450.00" fails Integer.valueOf and ends the loop with the lowest
                    // found so far.
                    for (int j = 0; j < dataObject.optJSONObject("competitor").length(); j++) {
                        if (j == 0) {
                            lowestCompetitorPrice = (dataObject.optJSONObject("competitor").getJSONObject(String.valueOf(j + 1)).getString("offer_price"));
                        } else {
                            if (Integer.valueOf(dataObject.optJSONObject("competitor").getJSONObject(String.valueOf(j + 1)).getString("offer_price")) < Integer.valueOf(lowestCompetitorPrice)) {
                                lowestCompetitorPrice = (dataObject.optJSONObject("competitor").getJSONObject(String.valueOf(j + 1)).getString("offer_price"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (dataObject != null) {
                    if (dataObject.optJSONObject("competitor") != null) {
                        collectJsonValues(dataObject.optJSONObject("competitor"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                updateSortPages2();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (productId != null && !productId.isEmpty()) {
                // Analytics request for the product id with "po" and "PRODUCT"; the reply comes
                // back through this fragment's listener methods.
                AnalyticsTracker.getInstance().requestData(productId, "po", "", "PRODUCT", getActivity(), this);
            }

            // Rating sites are loaded from productDetail only when isExpanded is set.
            if (isExpanded) {
                try {
                    if (detailJson3 != null) {
                        String ratingLog = "Arjun Rating load from product json intent " + detailJson3;
            //set rating sites
                        loadRatingSites(this, detailJson3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // lowertab.tab0 is an array of arrays whose first string is the tab label. The index
            // of that inner array is passed on, e.g. [["Price Alert",…],["Featured In",…]] calls
            // setupNotifyTab(0) then loadLowerTab(1). Other labels and blank labels are ignored.
            if (response.optJSONObject("lowertab") != null && !response.optJSONObject("lowertab").toString().isEmpty() && (response.optJSONObject("lowertab").optJSONArray("tab0").length() > 0)) {
                for (int i1 = 0; i1 < response.optJSONObject("lowertab").optJSONArray("tab0").length(); i1++) {
                    if (response.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(i1) != null && !response.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(i1).optString(0).trim().isEmpty()) {
                        switch (response.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(i1).optString(0)) {
                            case "Featured In": {
                                loadLowerTab(i1, response);

                            }
                            break;
                            case "Price Alert": {
                                setupNotifyTab(i1, response);

                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            }
             
            try {
                if (detailJson2 != null) {
                    if (detailJson2.optJSONObject("productDetail") != null)
                        if (detailJson2.optJSONObject("productDetail").optString("id", "").length() > 0) {
                            // Friend ratings are requested only when productDetail carries a
                            // non-empty id.
                            loadFriendRating(detailJson2.optJSONObject("productDetail").optString("id"));
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Similar-products request keyed by product id, category id, city and price, with
                // case "sp". Connectivity is checked again here before the call.
                LinkedHashMap<String, String> params1 = new LinkedHashMap<>();
                params1.put("pid", detailJson2.optJSONObject("productDetail").optString("id"));
                params1.put("qq_cid", detailJson2.optJSONObject("productDetail").optString("catid"));
                params1.put("data_city", this.city);
                params1.put("price", detailJson2.optJSONObject("productDetail").optString("price"));
                params1.put("case", "sp");
                if (NetworkUtils.getInstance().isNetworkOnline(context)) {
                    ResultPageApi.getInstance().fetchSimilarProducts(HomepageUtils.createWinReadApi(), params1, this, "similar_products_call", -1);
                }

            } catch (Exception e) {

            }

            try {
                // Friend rating list and total come from productDetail.rating; if rating is
                // missing, the exception is swallowed and the earlier values stay.
                if (detailJson3 != null && response.optJSONObject("productDetail").optJSONObject("rating").optJSONArray("fratings") != null) {
                    friendRatings = response.optJSONObject("productDetail").optJSONObject("rating").optJSONArray("fratings");
                    friendReviewCount = response.optJSONObject("productDetail").optJSONObject("rating").optInt("totfriendreviews");
                }
            } catch (Exception e) {

            }

            try {
                // hasBannerSection is true exactly when productDetail has a preview_value key.
                // getJSONObject throws if productDetail is absent, leaving the previous value.
                if (response.getJSONObject("productDetail").has("preview_value")) {
                    hasBannerSection = true;
                } else {
                    hasBannerSection = false;
                }
            } catch (Exception e) {

            }

            // A blank image_domain keeps whatever domain was set before.
            if (!response.optString("image_domain", "").trim().isEmpty()) {
                imageDomain = response.optString("image_domain", "");
            }
            // The response's rating is used only when the caller passed no productStar or one
            // equal to 0, so a non-zero star from the arguments takes priority.
            if (getArguments().getString("productStar", "").trim().isEmpty() || Float.parseFloat(getArguments().getString("productStar")) == 0) {
                try {
                    if (detailJson3.has("rating")) {
                        JSONObject ratingObject = detailJson3.optJSONObject("rating");

                        String numberOfRating = ratingObject.optString("totratings", "");
                        String ratingValue = ratingObject.optString("star", "");
                        if (!numberOfRating.isEmpty() && !ratingValue.isEmpty()) {
                            ratingLayout.setVisibility(View.VISIBLE);
                            // Exactly "1" uses the singular review label; every other count,
                            // including "0", uses the plural.
                            if (numberOfRating.equals("1")) {
                                countText.setText(numberOfRating + " " + VectorApp.getInstance().getResources().getString(R.string.review));
                            } else
                                countText.setText(numberOfRating + " " + VectorApp.getInstance().getResources().getString(R.string.text_reviews));
                            ratingBar.setStar(Float.parseFloat(ratingValue));
                            ratingText.setText(ratingValue);
                        }

                    }
                } catch (Exception e) {
                    // Any failure while filling the rating, such as a star value that is not a
                    // float, hides the whole rating row.
                    ratingLayout.setVisibility(View.GONE);
                }
            }
            try {
                JSONArray images = detailJson3.optJSONArray("paimage");
                if (images != null) {
                    if (images.length() > 0) {
                        // Both lists are cleared only when paimage has entries, so a missing or
                        // empty array keeps the previous images.
                        imageUrls.clear();
                        bannerUrls.clear();
                        for (int i = 0, len = images.length(); i < len; i++) {
                            if (!images.optString(i, "").isEmpty()) {
                                imageUrls.add(images.optString(i, ""));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int maxItems = 0;
            try {
                // Caps the pager at ten images: 14 URLs put the first 10 into bannerUrls, while 3
                // URLs put all 3.
                if (imageUrls != null && imageUrls.size() > 10) {
                    maxItems = 10;
                } else {
                    maxItems = imageUrls.size();
                }
                for (int i = 0; i < maxItems; i++) {
                    bannerUrls.add(imageUrls.get(i));
                }
            } catch (Exception e) {

            }
            refreshImagePager();
             
            try {
                // variants must be a non-empty JSON object; an array or string value takes the
                // else branch and hides the variant section.
                if (detailJson3.has("variants") && (detailJson3.get("variants") instanceof JSONObject)
                        && detailJson3.optJSONObject("variants") != null && detailJson3.optJSONObject("variants").length() > 0) {
                    // Each object in upfront.spec contributes every non-empty value except
                    // total_variants, capitalized, as a chip in the horizontal photoList. If spec
                    // is missing, the section's visibility is left unchanged.
                    JSONArray variants = detailJson3.getJSONObject("variants").optJSONObject("upfront").optJSONArray("spec");
                    if (variants != null) {
                        int spanCount = variants.length();
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
                        photoList.setLayoutManager(mLayoutManager);
                        List<String> spec_list = new ArrayList<>();
                        for (int i = 0; i < variants.length(); i++) {
                            JSONObject variantsObject = variants.optJSONObject(i);
                            Iterator iter = variantsObject.keys();
                            while (iter.hasNext()) {
                                String key = (String) iter.next();
                                if (!key.equalsIgnoreCase("total_variants")) {
                                    try {

                                        if (variantsObject.optString(key) != null && variantsObject.optString(key).length() > 0) {
                                            spec_list.add(AppHelper.capitalizeWords(variantsObject.optString(key)));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                        photoList.setAdapter(new ReviewAdapter(VectorApp.getInstance(), spec_list));
                        // Setting detailJson enables the single-tap variant selector in
                        // TapGestureListener.
                        detailJson = detailJson3.optJSONObject("variants");
                        bannerLayout.setVisibility(View.VISIBLE);
                        // this.rootView points at the separator view bound in initViews, so it is
                        // shown and hidden together with the variant section.
                        rootView.setVisibility(View.VISIBLE);
                    }
                } else {
                    bannerLayout.setVisibility(View.GONE);
                    rootView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
             
            String nationalCatId = "";
            try {
                nationalCatId = detailJson3.optString("national_catid", "").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-blank national_catid is stored in both fields; nationalCatId2 is the category
            // sent with impression events.
            if (!nationalCatId.isEmpty()) {
                nationalCatIdValue = nationalCatId;
                this.nationalCatId2 = nationalCatId;
            }
            if (response.optString("catid", "").trim().length() > 0)
                nationalCatId = response.optString("catid");
            showCompetitorBanner(detailJson3);
            measureLayoutHeights();
            // The adapter receives the whole response, not only productDetail, after the header
            // views above are filled.
            adapter.setProductData(response);
            return;
        } catch (Exception e) {
            failure = e;
        }
        String failureLog = "Exception load details : " + failure.toString();
        failure.printStackTrace();
    }

    /**
     * Binds detail card rows. The count is fixed at construction and is independent of
     * items.size(). Every bind first hides the detail views and then binds the product at that
     * position.
     */
    public class DetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Integer itemCount;
        private Context context;
        private List<Product2> items;
        public DetailItemAdapter(Context context, int itemCount, List<Product2> items) {
            this.context = context;
            this.itemCount = itemCount;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder viewHolder;
            // The cast holds because onCreateViewHolder only ever creates ProductViewHolder.
            viewHolder = (ProductViewHolder) holder;
            hideDetailViews(viewHolder);
            bindProductView(viewHolder, position, items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View productView = LayoutInflater.from(context).inflate(R.layout.detail_card_item_row, viewGroup, false);
            return new ProductViewHolder(productView);
        }

    }

    /**
     * Accepts an edit only when the resulting text parses to an integer inside the bounds,
     * inclusive. Bounds may be given in either order. Non-numeric bound strings make the
     * constructor throw NumberFormatException.
     */
    public class RangeInputFilter implements InputFilter {
        private int minValue;
        private int maxValue;

        public RangeInputFilter(String minStr, String maxStr) {
            minValue = Integer.parseInt(minStr);
            maxValue = Integer.parseInt(maxStr);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the current text with the inserted text appended at the end,
                // whatever dstart and dend are. With bounds 1 and 100 and text "10", typing "0"
                // gives 100 and is accepted; typing "5" gives 105 and is rejected.
                String newVal = dest.toString() + source.toString();
                int input = Integer.parseInt(newVal);
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException ignore) {
            }
            // Returning an empty string drops the inserted text; non-numeric input and values too
            // large for int land here too.
            return "";
        }

        private boolean isInRange(int min, int max, int v) {
            // Bounds passed as (100, 1) behave the same as (1, 100).
            return max > min ? v >= min && v <= max : v >= max && v <= min;
        }
    }

    /**
     * Forwards drags and flings to the review scrolling methods without consuming them, and turns
     * a confirmed single tap into the variant selector.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollReviews(e1, e2);
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e1) {
            // Returning true for the down event makes GestureDetector report the gesture as
            // handled, so the following scroll, fling and tap callbacks arrive.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap does nothing until a response with variants has set detailJson.
            if (detailJson != null) {
                showVariantSelector();
            }

            return false;
        }
    }

    /**
     * Same scroll and fling forwarding as TapGestureListener. A confirmed single tap is consumed
     * without any action.
     */
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollReviews(e1, e2);
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e1) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    }

    /**
     * Binds every view field and creates the adapters, gesture detectors and listeners. It must
     * run before handleProductResponse, which writes to these fields without null checks.
     */
    private void initViews(View rootView) {
        adapter = new VendorDetailAdapter();
        GestureDetector tapGestureDetector = new GestureDetector(context, new TapGestureListener());
        mainGestureDetector = new GestureDetector(context, new CarouselGestureListener());
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
         
        nameText = (TextView) rootView.findViewById(R.id.storeName);
        countText = (TextView) rootView.findViewById(R.id.reviewCount);
         
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.view_more_item_layout);
        // The field rootView is reassigned to the separator view, not the fragment root; inside
        // this method the parameter of the same name shadows it.
        this.rootView = rootView.findViewById(R.id.separator_tracking);

        TextView titleText = (TextView) rootView.findViewById(R.id.titleTxt);
        rateThisButton = rootView.findViewById(R.id.rate_this);
        notifyLayout  = (RelativeLayout) rootView.findViewById(R.id.alert_layout);
        bottomLayout2  = (RelativeLayout) rootView.findViewById(R.id.bottom_layout2);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView_products);
        ProgressBar progressCircleView = rootView.findViewById(R.id.circleProgress);
         
        actionButton = (Button) rootView.findViewById(R.id.product_action_button);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.internet_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.product_content_layout);
        RelativeLayout bannerContainer = (RelativeLayout) rootView.findViewById(R.id.shimmer_layout);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.product_shimmer);
        ratingText = (TextView) rootView.findViewById(R.id.storePin);
        photoList = (RecyclerView) rootView.findViewById(R.id.photoList);
        ratingLayout = (LinearLayout) rootView.findViewById(R.id.rating_layout);
        bottomLayout  = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        bannerImage = (ImageView) rootView.findViewById(R.id.banner_image);
        imagePager = (ViewPager) rootView.findViewById(R.id.product_image_pager);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.shop_front_recycler);
        priceText = rootView.findViewById(R.id.product_price);
        // layoutManager2 is kept in a field because the scroll listener below reads visible
        // positions from it.
        layoutManager2 = new LinearLayoutManager(this.context);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager2);
        actionLayout  = (LinearLayout) rootView.findViewById(R.id.simmer_bottom_layout);
        // The pager adapter gets bannerUrls and this fragment as both of its callbacks, so it
        // shows the URLs the response handler puts into that list.
        ImageSliderAdapter pagerAdapter = new ImageSliderAdapter(context, bannerUrls, this, this);
        imagePager.setAdapter(pagerAdapter);
        ViewPager.PageTransformer trans = new ProductPageTransformer();
        imagePager.setPageTransformer(true, trans);
        adapter2 = new ShopFrontAdapter(isRatingEnabled);
        recyclerView.setAdapter(adapter2);
        adapter2.setUpdating(true);
        // Display height is measured once here and shared by the scroll view touch listener and
        // the visibility check in impression tracking.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayHeight = displaymetrics.heightPixels;
        Handler handler = new Handler();
        scrollView.setOnTouchListener(new ShopFrontTouchListener(this, handler, displayHeight));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This code is for impression tracking
             
        @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (!impressionLogged) {
                        impressionLogged = true;
                        int first = layoutManager2.findFirstVisibleItemPosition();
                        int last = layoutManager2.findLastVisibleItemPosition();
                        totalCount = 0;
                        boolean flag = false;
                        // Counts rows from the first visible position. Hidden rows before the
                        // first fully visible one are counted too, and the first hidden row after
                        // a visible one stops the count. Example: rows 3 hidden, 4 and 5 visible,
                        // 6 hidden gives totalCount 3.
                        for (int i = first; i <= last; i++) {
                            if (i >= 0) {
                                View view = layoutManager2.findViewByPosition(i);
                                if (view != null && view.findViewById(R.id.name) != null) {
                                    boolean visiblility = isViewVisible(view, displayHeight);
                                    if (visiblility) {
                                        flag = true;
                                        totalCount++;
                                    } else {
                                        if (flag) {
                                            break;
                                        }
                                        totalCount++;
                                    }
                                }
                            }
                            // The first totalCount entries of itemList, counting from index 0, go
                            // into the impression map.
                            for (int j = 0; j < totalCount; j++) {
                                impressionMap.put(itemList.get(j).getKey(), itemList.get(j));
                            }
                        }


                        // Sends the collected impressions with category id, search query, city and
                        // area under the "impression" event.
                        LeadsTracker.getInstance().trackEvent(impressionMap, nationalCatId2, searchQuery, city, area, "impression", "sfdtlpg");

                    }
                } catch (Exception ignore) {
                }
            }
        });
        // Opened with fromProfile, the bottom bar is hidden and the empty-state layout is shown
        // instead.
        if ((this.getArguments() != null) && (this.getArguments().getBoolean("fromProfile"))) {
            bottomLayout.setVisibility(View.GONE);
            emptyStateLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
            emptyStateLayout.setVisibility(View.VISIBLE);
        } else {
            if (emptyStateLayout != null) emptyStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Online, it builds the query from the arguments and starts the detail page request with this
     * fragment as listener. Offline, it hides the list and progress, shows the error layout and
     * dismisses the progress dialog if it is showing.
     */
    private void requestProductDetails(int searchType, String pageValue, String majorCategory, String cityName, String localityName, String elastic, String productId) {
         
        String logMessage;
        if (NetworkUtils.getInstance().isNetworkOnline(context)) {
            String traceName = "product_details_page_call";
            LinkedHashMap<String, String> queryParams = buildQueryParams(searchType, pageValue, majorCategory, cityName, localityName, elastic, productId);
            logMessage = "Arjun load product detail " + searchType + " " + productId + " " + queryParams;
             
            ResultPageApi.getInstance().loadSimplePage(HomepageUtils.createWinReadApi(), queryParams, this, traceName, -1);
        } else {
            recyclerView.setVisibility(View.GONE);
            hideProgressBar();
            errorLayout.setVisibility(View.VISIBLE);
            if (progressDialog != null&&progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
