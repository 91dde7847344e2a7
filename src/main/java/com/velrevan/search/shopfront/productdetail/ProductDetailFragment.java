/*
 * Runs a shop product detail screen as a Fragment. It fills a header (name, star rating, image,
 * lowest price) from its argument Bundle, runs an image pager whose dot indicators follow the
 * user's drag, and opens follow-up screens for rating, specifications and variant choice. The
 * rating and specification actions re-parse the productDetailsJson string and read its
 * productDetail object, so that string must hold such an object before those actions run. The
 * pager listener and selectPage share the page state in activePage and currentPage3, and both
 * drive updateIndicators. Nearly every method catches and prints its own exceptions, so bad input
 * leaves views as they were instead of crashing.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.movieresultpage.review.CriticRating;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.productVariant.VariantResolver;
import com.velrevan.search.shopfront.productdetail.model.ProductDetail2;
import com.velrevan.search.shopfront.productdetail.adapter.VendorDetailAdapter;
import com.velrevan.search.shopfront.util.ProductDetailsPage;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.TabSearchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for several listener interfaces; showVariantSelector, for one, hands this
 * instance to the variant dialog as its selection listener.
 */
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, com.velrevan.search.jdmart.ResponseListener {

    /**
     * Row adapter whose binding work is done by the enclosing fragment's resetItemView and
     * bindItemView, so it reads and writes fragment state through them.
     */
    public class DetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private Integer itemCount;
        private List<Product2> items;

        public DetailItemAdapter(Context context, int itemCount, List<Product2> items) {
            this.context = context;
            this.itemCount = itemCount;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The count is fixed when the adapter is built and is not taken from items.size(), so
            // the caller must keep it no larger than the list bindItemView reads, or binding may
            // go past the end.
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Recycled holders still show the previous row's content, so the view is reset first
            // and then bound for the new position.
            resetItemView(itemHolder);
            bindItemView(itemHolder, position, items);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(context).inflate(2131560542, group, false);
            return new ItemViewHolder(view);
        }
    }

    public class StateHolder {
        public StateHolder() {
            new ArrayList<>();
            new HashMap<>();
        }
    }

    static final String TAG = ProductDetailFragment.class.getSimpleName();
    private TextView ratingText;
    private RatingBar ratingBar;
    private Button actionButton;
    private List<ImageView> circleViews;
    private RecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private String ratingProduct;
    private RelativeLayout emptyStateLayout;
    private String numberOfRating;
    private RelativeLayout contentLayout;
    private Timer refreshTimer;
    public int selectedPosition;
    private LinearLayout ratingLayout;
    private VendorDetailAdapter vendorDetailAdapter;
    private com.hedgehog.ratingbar.RatingBar ratingBar2;
    private LinearLayout actionLayout;
    private GestureDetector gestureDetector;
    private LinearLayout reviewLayout;
    private RelativeLayout bottomLayout2;
    /**
     * Variant data; showVariantSelector reads its keys and sends its full text to the variant
     * dialog, so it must be non-null by then.
     */
    private JSONObject detailJson;
    RecyclerView recyclerView2;
    View rootView;
    private View emptyView;
    private JSONObject dataObject;
    TextView rateButton;
    private JSONObject detailJson2;
    private android.widget.RatingBar ratingBar3;
    private JSONObject detailJson3;
    private String zoomUrl;
    private ViewPager imagePager;
    private Context context;
    private JSONArray productImages;
    private Integer friendReviewCount;
    private JSONObject resultsJson;
    /**
     * Page the dot indicators last showed; the pager listener compares against it so
     * updateIndicators runs only when the shown page really changes.
     */
    private int currentPage3;
    private JSONArray criticsData;
    private ShimmerFrameLayout shimmerLayout;
    private TextView priceText;
    private LinearLayoutManager layoutManager2;
    String pageTitle;
    private JSONObject extraJson;
    public JSONObject criticRatingsJson;
    private JSONArray friendRatings;
    private JSONArray colorsArray;
    ArrayList<ResultPageData> itemList;
    private ShopFrontAdapter adapter2;
    private ReviewFeedAdapter reviewAdapter;
    public String categoryName;
    public String city;
    public String selectedVariant;
    private TabSearchCallback callback;
    public LinearLayoutManager layoutManager;
    public JSONObject bdParams;
    public String pageUrl;
    public DetailItemAdapter detailItemAdapter;
    public RelativeLayout notifyLayout;
    public RelativeLayout primaryBottomLayout;
    private Dialog bottomDialog;
    private String productId;
    private Float overallRating;
    public NestedScrollView scrollView;
    private Float rating;
    private ImageView bannerImage;
    private Activity activity;
    private TextView nameText;
    private LayoutInflater inflater;
    private TextView countText;
    public String searchQuery = "";
    public String nationalCatId = "";
    public String shopCase = "";
    public String shopSType = "";
    public String shopDocId = "";
    public String shopUdid = "";
    public String shopAsFlag = "";
    public String shopEnFlag = "";
    public String shopEnId = "";
    public String nearMeLatitude = "";
    public String nearMeLongitude = "";
    public String latitude = "";
    public String longitude = "";
    public String shopEnIdSuffix = "";
    public String imageDomain = "";
    public String shopJdPrice = "";
    public String pendingCall = "";
    /**
     * Product JSON as a string; openRatingPage and the specification click parse it again on every
     * use and expect a productDetail object inside.
     */
    public String productDetailsJson = "";
    public String nationalCatId2 = "";
    public String countryCode = "";
    /**
     * Reset to 1 by the retry button so a reload starts from the first page.
     */
    private int pageNumber = 1;
    private int pageSize = 1;
    /**
     * Holds the pager's latest scroll state; onPageScrolled acts only while it equals 1,
     * ViewPager's dragging state.
     */
    private int currentPage2 = 0;
    private int imagePosition = 0;
    private int scrollOffset = 0;
    /**
     * Last page reported by onPageSelected; onPageScrolled uses it to tell a forward drag from a
     * backward one.
     */
    private volatile int activePage = 0;
    private boolean skipDealers = false;
    private boolean hasMore = false;
    private boolean isFirstLoad = true;
    private boolean isRefreshing = false;
    private boolean isFavourite = false;
    /**
     * While true the lowest price stays hidden, even when the argument carries one.
     */
    private boolean forceShowPrice = false;
    private ArrayList<String> imageUrls2 = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArrayList<ProductDetail2> featureList = new ArrayList<>();
    private Drawable placeholderDrawable = null, errorDrawable = null;
    private GestureDetector mainGestureDetector = null;
    private String myRating1 = "";
    private Boolean isExpanded1 = true;
    /**
     * Sent in text form as over_all_rating when the login screen opens for rating.
     */
    private HashMap<Integer, JSONObject> ratingMap = new HashMap<>();
    final ArrayList<BusinessListing> carouselItems = new ArrayList<>();
    private ArrayList<CriticRating> criticsList = new ArrayList<>();
    private FilterAdapter friendReviewsView = new FilterAdapter();
    private String sortKey = "";
    private ArrayList<Review> reviewItems = new ArrayList<>();
    private ArrayList<ReviewPhoto> photos = new ArrayList<>();
    private Integer reviewCount = 0;
    private Float averageRating = 0.0F;
    private Boolean isRatingPage = false;
    public String lastLocation = "";
    /**
     * Replaced by collectJsonValues with one entry per key of the object it is given.
     */
    JSONArray competitorsJson = new JSONArray();
    public String maxCompetitorPrice = "";
    public LinearLayoutManager layoutManager3 = new LinearLayoutManager(VectorApp.getInstance());
    private Boolean featuredInLoaded = false,
            hasAdSection = false, hasBannerSection = false,
            hasMapSection = true, hasBottomBanner = false,
            hasDetailsSection = false, isRatingEnabled = false;
    private String competitorAction = "";
    public int reviewPage = 0;
    JSONArray bannerArray = new JSONArray();
    Float distanceValue = 0.0F;
    String addressLine = "";
    String bdText = "";
    String bestDeal = "";
    String bdMsgType = "";
    String bdCaptionType = "";
    String reviewName = "";
    String reviewTime = "";
    long familyCount = 0;
    /**
     * Passed to the variant dialog as text; a null value is sent as an empty string.
     */
    JSONObject variantLabels = new JSONObject();
    private int mapPosition = -1;
    LinkedHashMap<String, ResultPageData> impressionMap = new LinkedHashMap<>();
    int totalCount = 0;
    public String fid = "";
    String searchKey = "";
    String sectionType = "others";
    boolean impressionSent = false;
    final Rect visibleRect = new Rect();
    private int pageIndex = 1;
    int firstVisibleItem = 0;
    int lastVisibleItem = 0;

    public ProductDetailFragment() {
        new StateHolder();
    }

    /**
     * Indicators are set at once; the smooth scroll that follows then fires onPageSelected, which
     * sets them again to the same page.
     */
    private void selectPage(int item) {
        updateIndicators(item);
        imagePager.setCurrentItem(item, true);
    }

    /**
     * Moves the given review's counter for the reaction type one up or down.
     */
    private void updateReactionCount(Review item, int actionType, boolean isIncrement) {
        // Each branch touches only the counter for its own reaction type, and an actionType
        // matching none of the six constants changes nothing.
        if (actionType == SocialReaction.FIRST_REACTION) {
            if (isIncrement) {
                item.getEmoCount().setFirstCount(item.getEmoCount().getFirstCount() + 1L);
            } else {
                item.getEmoCount().setFirstCount(item.getEmoCount().getFirstCount() - 1L);
            }
        } else if (actionType == SocialReaction.SECOND_REACTION) {
            if (isIncrement) {
                item.getEmoCount().setSecondCount(item.getEmoCount().getSecondCount() + 1L);
            } else {
                item.getEmoCount().setSecondCount(item.getEmoCount().getSecondCount() - 1L);
            }
        } else if (actionType == SocialReaction.THIRD_REACTION) {
            if (isIncrement) {
                item.getEmoCount().setThirdCount(item.getEmoCount().getThirdCount() + 1L);
            } else {
                item.getEmoCount().setThirdCount(item.getEmoCount().getThirdCount() - 1L);
            }
        } else if (actionType == SocialReaction.FOURTH_REACTION) {
            if (isIncrement) {
                item.getEmoCount().setFourthCount(item.getEmoCount().getFourthCount() + 1L);
            } else {
                item.getEmoCount().setFourthCount(item.getEmoCount().getFourthCount() - 1L);
            }
        } else if (actionType == SocialReaction.FIFTH_REACTION) {
            if (isIncrement) {
                item.getEmoCount().setFifthCount(item.getEmoCount().getFifthCount() + 1L);
            } else {
                item.getEmoCount().setFifthCount(item.getEmoCount().getFifthCount() - 1L);
            }
        } else if (actionType == SocialReaction.SIXTH_REACTION) {
            if (isIncrement) {
                item.getEmoCount().setSixthCount(item.getEmoCount().getSixthCount() + 1L);
            } else {
                item.getEmoCount().setSixthCount(item.getEmoCount().getSixthCount() - 1L);
            }
        }
    }

    /**
     * Refreshes the image pager and restarts the slideshow.
     */
    private void refreshImagePager() {
        try {
            String TAG = "setImageViewPager : ";
            String log = TAG + bannerUrls;
            // With no banner URLs there is nothing to show, so the adapter is not refreshed and
            // the slideshow never starts.
            if (bannerUrls.size() < 1) {
                return;
            }
            // A missing adapter throws here; the catch below swallows it, so the slideshow is not
            // started either.
            imagePager.getAdapter().notifyDataSetChanged();
            startSlideshow();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Flattens an object of objects into competitorsJson, keeping the iteration order of the keys,
     * and then works out the lowest prices from it.
     */
    private void collectJsonValues(JSONObject object) {
        JSONArray array5 = new JSONArray();
        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optJSONObject gives null for a value that is not an object, so such a key adds
                // no usable entry.
                JSONObject item3 = object.optJSONObject(key);
                array5.put(item3);
            }

            // competitorsJson is replaced even when the input is empty, so an empty object clears
            // any previous competitor data.
            competitorsJson = array5;
            // applyLowestPrices is only called when there is at least one entry, and any exception
            // leaves the earlier steps in place without a trace.
            if (competitorsJson.length() > 0) {
                applyLowestPrices(competitorsJson);
            }
        } catch (Exception ignored) {
        }
    }

    private void setupPagerListener() {
        // Removing old listeners first keeps repeated setup from stacking several listeners that
        // would all update the indicators.
        imagePager.clearOnPageChangeListeners();
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                currentPage2 = state;
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
                // Only finger drags move the indicators early; settling and idle states wait for
                // onPageSelected.
                if (currentPage2 == 1) {
                    // position equals activePage when the user drags toward the next page, and is
                    // one below it when dragging back toward the previous page.
                    if (position == activePage) {
                        // Forward drag: past 60 percent the indicator jumps ahead, for example
                        // activePage 2 at offset 0.65 shows page 3, and falling back to 0.6 or
                        // less shows page 2 again.
                        if (offset > .6) {
                            position = position + 1;
                            // The comparison stops updateIndicators being called on every scroll
                            // frame while the shown page stays the same.
                            if (position != currentPage3) {
                                currentPage3 = position;
                                updateIndicators(currentPage3);
                            }
                        } else {
                            if (currentPage3 != position) {
                                currentPage3 = position;
                                updateIndicators(currentPage3);
                            }
                        }
                    } else {
                        // Backward drag: the offset starts near 1 and falls, so with activePage 2,
                        // position is 1 and an offset of 0.35 shows page 1, while 0.4 or more
                        // still shows page 2.
                        if (offset < .4) {
                            if (currentPage3 != position) {
                                currentPage3 = position;
                                updateIndicators(currentPage3);
                            }
                        } else {
                            position = position + 1;
                            if (position != currentPage3) {
                                currentPage3 = position;
                                updateIndicators(currentPage3);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Once a page settles, both the drag reference and the shown indicator page are
                // resynced to it.
                activePage = position;
                currentPage3 = activePage;
                updateIndicators(position);

            }
        });
    }

    /**
     * Fills the header from the Bundle arguments; an exception from any step jumps to the outer
     * catch and skips every later step.
     */
    private void bindProductHeader() {
        try {
            // Name precedence: the productName argument, else the name inside the json argument's
            // productDetail, else searchQuery.
            if (!getArguments().getString("productName", "").trim().isEmpty()) {
                String bannerName = getArguments().getString("productName");
                nameText.setText("");
                nameText.append(bannerName);
                ((Spannable) nameText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131100092)), bannerName.length(), bannerName.length(), 0);
            } else {
                // The json argument is parsed afresh for each check; if it cannot be parsed, the
                // rating, image and price steps below are skipped as well.
                if (new JSONObject(getArguments().getString("json")).optJSONObject("productDetail") != null && new JSONObject(getArguments().getString("json")).optJSONObject("productDetail").optString("name") != null && new JSONObject(getArguments().getString("json")).optJSONObject("productDetail").optString("name").trim().length() > 0) {
                    String bName2 = new JSONObject(getArguments().getString("json")).optJSONObject("productDetail").optString("name");
                    nameText.setText("");
                    nameText.append(bName2);
                    ((Spannable) nameText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131100092)), bName2.length(), bName2.length(), 0);

                } else if (searchQuery != null) {
                    String bName2 = searchQuery;
                    nameText.setText("");
                    nameText.append(bName2);
                    ((Spannable) nameText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131100092)), bName2.length(), bName2.length(), 0);

                }
            }
            // A blank star value or one that parses to zero hides the rating row; a non-numeric
            // value throws here and skips the image and price steps.
            if (getArguments().getString("productStar", "").trim().isEmpty() || Float.parseFloat(getArguments().getString("productStar", "")) == 0) {
                ratingLayout.setVisibility(View.GONE);
            } else {
                // An exact "1" picks one resource string for the count label and every other value
                // the other, so "01" takes the second one.
                if (getArguments().getString("productRatings").equalsIgnoreCase("1")) {
                    countText.setText(getArguments().getString("productRatings") + " " + VectorApp.getInstance().getResources().getString(2131887798));
                } else {
                    countText.setText(getArguments().getString("productRatings") + " " + VectorApp.getInstance().getResources().getString(2131887810));
                }
                try {
                    // The same star value feeds both the bar and its text label, for example "4.5"
                    // shows 4.5 stars and the text 4.5.
                    Float valueOf23 = Float.parseFloat(getArguments().getString("productStar"));
                    ratingBar.setStar(valueOf23);
                    ratingText.setText(valueOf23.toString());
                } catch (Exception ignored) {
                }
            }
            // With no image argument, or no banner view, the image is hidden; a null bannerImage
            // would throw in that else branch, which the outer catch absorbs.
            if (getArguments() != null && getArguments().getString("productImage", "").trim().length() > 0 && bannerImage != null) {

                try {
                    String TAG2 = "set product description image url : " + getArguments().getString("productImage", "").trim();
                    bannerImage.setVisibility(View.VISIBLE);
                    DrawableRequestBuilder<String> thumbnailRequest2 = Glide.with(VectorApp.getInstance()).load(HomepageUtils.buildImageUrl(VectorApp.getInstance(), getArguments().getString("productImage", "").trim(), imageDomain));
                    thumbnailRequest2.X(2131231073);
                    thumbnailRequest2.S();
                    thumbnailRequest2.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest2.M();
                    thumbnailRequest2.into(bannerImage);
                } catch (Exception e2) {
                    // If building the Glide request fails, the image view is hidden instead of
                    // showing a stale picture.
                    bannerImage.setVisibility(View.GONE);
                    String TAG2 = "set product description image url exception : " + e2.toString();
                    e2.printStackTrace();
                }
            } else {
                bannerImage.setVisibility(View.GONE);
            }
            // The price shows only when the argument is non-blank and forceShowPrice is false, for
            // example "499" becomes "₹ 499".
            if (getArguments() != null && getArguments().getString("lowest_prod_price", "").trim().length() > 0 && !forceShowPrice) {
                try {
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("₹ " + getArguments().getString("lowest_prod_price", ""));
                } catch (Exception e2) {
                    priceText.setVisibility(View.GONE);
                    e2.printStackTrace();
                }
            } else {
                priceText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-in users go straight to the rating screen; others are sent to login with the rating
     * details carried along.
     */
    private void openRatingPage() {

        try {
            if (HomepageUtils.isLoggedIn()) {

                AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_TaptoRate");

                // The rating screen always starts from an overall rating of zero.
                Float valueOf = 0.0f;
                String s3 = "Rating tap : " + valueOf;
                String s4;
                try {
                    RateBusinessFragment fragment = new RateBusinessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                    s4 = "productDetailsJson:" + productDetailsJson;
                    // A productDetail object missing from productDetailsJson gives a
                    // NullPointerException here, which the inner catch absorbs, so the rating
                    // screen does not open.
                    bundle.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id",""));
                    bundle.putString("national_cat_id", nationalCatId);
                    bundle.putString("shareurl", "https://links.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                    bundle.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                    bundle.putBoolean("prodRateBool", true);
                    bundle.putFloat("over_all_rating", valueOf);
                    bundle.putInt("shopresultpage", 0);
                    bundle.putString("paid_status", "");
                    bundle.putString("fid", fid);
                    bundle.putSerializable("requesCode", 7777);
                    // The request code given here matches the one stored in the bundle, so the
                    // rating screen's result comes back to this fragment under 7777.
                    fragment.setResultTarget(this, 7777);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "rateBusiness", new JSONObject());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Built as an Intent with a JSON extra because the login screen is an Activity,
                // not a fragment.
                Intent ratingPage = new Intent(getActivity(), LoginActivity.class);
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("calledFrom", "ratings");
                    // A JSONException while filling object1 ends the filling early, but the login
                    // screen still opens with the fields put so far; a missing productDetail
                    // throws a NullPointerException that only the outer catch handles, so login
                    // does not start.
                    object1.put("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                    ratingPage.putExtra("national_cat_id", nationalCatId);
                    object1.put("shareurl", "https://links.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                    object1.put("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                    object1.put("prodRateBool", true);
                    object1.put("over_all_rating", String.valueOf(ratingMap));
                    object1.put("shopresultpage", 0);
                    object1.put("paid_status", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ratingPage.putExtra("VERIFICATIONOBJ", object1.toString());
                // Started through the Activity, so the 7754 result goes to the Activity's
                // onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(ratingPage, 7754);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the specification screen when the product name is tapped.
     */
    private void setupSpecificationClick() {
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ProductDetailsPage detailsFragment2 = new ProductDetailsPage();
                    Bundle bundle1 = new Bundle();
                    if (productDetailsJson != null) {
                        bundle1.putString("productJson", productDetailsJson);
                    }
                    // The first image URL is passed only when it exists and is not blank.
                    if (imageUrls.size() > 0 && !imageUrls.get(0).equalsIgnoreCase("")) {
                        bundle1.putString("imgURL", imageUrls.get(0));
                    }
                    // getJSONObject throws when productDetail is absent, so the catch below skips
                    // opening the screen.
                    bundle1.putString("enid", new JSONObject(productDetailsJson).getJSONObject("productDetail").optString("id"));
                    bundle1.putString("city", city);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), detailsFragment2, bundle1, "specification", new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the retry button's action and gives the pager and name text toast-only taps.
     */
    private void setupClickListeners() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                showProgressBar();
                // The list and error views are hidden and the progress bar shown before reloading
                // from page 1, so old rows and old errors are not seen during the load.
                pageNumber = 1;
                updateSortPages2();
            }
        });

        imagePager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(2131887181));
            }
        });
        // A view keeps one click listener, so this replaces any listener set earlier on nameText,
        // including the one from setupSpecificationClick, and the later call of the two wins.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(2131887181));
            }
        });
    }

    /**
     * Shows the variant dialog with the product's current rating text, variant data and scroll
     * offset, and registers this fragment to receive the chosen variant.
     */
    private void showVariantSelector() {
        AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_VariantSelection");
        VariantResolver variantResolver = new VariantResolver();
        Bundle args = new Bundle();
        // Slide transitions are set only on API 21 and above, so older devices show the dialog
        // without them.
        if (Build.VERSION.SDK_INT >= 21) {
            Slide transitionSlideIn = new Slide(Gravity.TOP);
            Slide transitionSlideOut = new Slide(Gravity.BOTTOM);
            variantResolver.setEnterTransition(transitionSlideIn);
            variantResolver.setExitTransition(transitionSlideOut);
        }

        String s4 = "jsonVariant:" + detailJson.keys();
        args.putString("ratingProduct", ratingProduct);
        args.putString("numberOfRating", numberOfRating);
        // The full variant object is sent as one string, so the dialog must parse it again.
        args.putString("variant", detailJson.toString());
        args.putInt("productPosition", scrollOffset);
        // A null variantLabels is sent as an empty string instead of being left out.
        String temp3 = variantLabels != null ? variantLabels.toString() : "";
        args.putString("variantln", temp3);
        args.putString("shopDocId", shopDocId);
        variantResolver.setArguments(args);
        variantResolver.setSelectionListener(this);
        // The child fragment manager ties the dialog's lifetime to this fragment, and the tag lets
        // it be found again by name.
        variantResolver.show(getChildFragmentManager(), "shopselectvariant");
    }

}
