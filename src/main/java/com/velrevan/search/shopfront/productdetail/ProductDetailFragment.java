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
import android.util.TypedValue;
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
import com.velrevan.search.detailpage.DoubleListAdapter;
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
import com.velrevan.search.shopfront.productVariant.ProductVariantSheet;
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
import android.graphics.Color;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import com.velrevan.search.R;
import com.velrevan.search.detailpage.ProgressBarAnimation;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.shopfront.productdetail.holder.SummaryViewHolder;
import com.velrevan.search.shopfront.util.ResourceUtils;
import com.velrevan.search.util.AppHelper;
import java.util.TimerTask;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.Spanned;
import com.velrevan.search.shopfront.util.JsonFetcher;
import com.velrevan.search.webview.PrefUtil;
import android.os.Handler;
import android.util.DisplayMetrics;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomOutSlideTransformer;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.google.gson.Gson;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ImageBanner;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import android.text.Html;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.shopfront.homeAndResultFragments.VendorFragment;
import android.view.ViewTreeObserver;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.WindowManager;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.tabsearch.TabSearchFragment;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.resultpage.advancebestdeal.SortTypeCode;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.shopfront.util.ProductDetailsImageDetailsActivity;
import com.velrevan.search.shopfront.util.SystemLog;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.resultpage.ListingViewHolder;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.resultpage.ResultViewHolder;
import com.velrevan.search.shopfront.productdetail.holder.DetailsHolder;
import com.velrevan.search.shopfront.productdetail.holder.FeaturedHolder;
import com.velrevan.search.shopfront.productdetail.holder.FeaturedRowHolder;
import com.velrevan.search.shopfront.productdetail.holder.ProductFooterHolder;
import com.velrevan.search.shopfront.productdetail.holder.ProductFooterInfo;
import com.velrevan.search.shopfront.productdetail.holder.ProductHolder;
import com.velrevan.search.shopfront.productdetail.holder.SellerHolder;
import com.velrevan.search.shopfront.productdetail.holder.SpecHolder;
import com.velrevan.search.shopfront.productdetail.holder.ViewMoreHolder;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.shopfront.ShopResultModel;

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
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder viewHolder;
            // The cast holds because onCreateViewHolder only ever creates ProductViewHolder.
            viewHolder = (ProductViewHolder) holder;
            hideProductViews(viewHolder);
            bindProductView(viewHolder, position, items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View productView = LayoutInflater.from(context).inflate(R.layout.detail_card_item_row, viewGroup, false);
            return new ProductViewHolder(productView);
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

    static final String TAG = ProductDetailFragment.class.getSimpleName();
    private TextView ratingText;
    private RatingBar ratingBar;
    private Button actionButton;
    /**
     * Replaced by a new list on every showCircles call and holds the indicator views in the order
     * they were added.
     */
    private List<ImageView> circleViews;
    /**
     * Its adapter is notified after competitorsJson is swapped, and showResultList makes it
     * visible.
     */
    private RecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private String ratingProduct;
    private RelativeLayout emptyStateLayout;
    private String numberOfRating;
    private RelativeLayout contentLayout;
    /**
     * Cancelled in onStop. A cancelled java.util.Timer takes no new tasks, so any later scheduling
     * needs a new Timer instance.
     */
    private Timer refreshTimer;
    public int selectedPosition;
    private LinearLayout ratingLayout;
    private VendorDetailAdapter vendorDetailAdapter;
    /**
     * Shows the user's own star value from the friend rating response, and is reset to it when a
     * logged-out user taps to rate.
     */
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
    // ── Json Holders ──────────────────────────────────────────────────────────
    private JSONObject detailJson2;
    private android.widget.RatingBar ratingBar3;
    /**
     * Not read or written anywhere in these methods.
     */
    private JSONObject detailJson3;
    private String zoomUrl;
    private ViewPager imagePager;
    private Context context;
    // "recent_ratings" array of the reviews response
    private JSONArray productImages;
    /**
     * Unboxed in bindRatings whenever friendRatings is non-null, so it must be set together with
     * friendRatings or that block throws and is silently skipped.
     */
    private Integer friendReviewCount;
    private JSONObject resultsJson;
    /**
     * Page the dot indicators last showed; the pager listener compares against it so
     * updateIndicators runs only when the shown page really changes.
     */
    private int currentPage3;
    private JSONArray criticsData;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Stays hidden until every listing has been counted and a nonzero minimum exists; it then
     * shows the rupee sign and the formatted minimum.
     */
    private TextView priceText;
    LinearLayoutManager layoutManager2;
    String pageTitle;
    // "data" object of the reviews response
    private JSONObject extraJson;
    public JSONObject criticRatingsJson;
    private JSONArray friendRatings;
    private JSONArray colorsArray;
	/**
	 * Grows across pages: parseResults appends to it and showResults renumbers all of it. It must
	 * be non-null before either runs.
	 */
	ArrayList<ResultPageData> itemList;
    // ── Adapters ──────────────────────────────────────────────────────────────
    private ShopFrontAdapter adapter2;
    /**
     * Receives familyCount through setLastId once the friend rating response gives a total.
     */
    private ReviewFeedAdapter reviewAdapter;
    public String categoryName;
    /**
     * Sent as the "city" parameter without encoding, unlike area.
     */
    public String city;
    public String selectedVariant;
    private TabSearchCallback callback;
    public LinearLayoutManager layoutManager;
	/**
	 * Overwritten from "bd_params" each time parseResults runs and returned by getRequestParams,
	 * so it reflects the latest parsed response; null before the first parse.
	 */
	public JSONObject bdParams;
	// type of page
	public String pageUrl;
    public DetailItemAdapter detailItemAdapter;
    public RelativeLayout notifyLayout;
    public RelativeLayout primaryBottomLayout;
    private Dialog bottomDialog;
    // ── Text Values ───────────────────────────────────────────────────────────
    String productId;
	/**
	 * Despite their names, these hold layout heights in dp set by measureLayoutHeights, not rating
	 * values.
	 */
	private Float overallRating;
    public NestedScrollView scrollView;
    private Float rating;
    private ImageView bannerImage;
    private Activity activity;
    private TextView nameText;
    private LayoutInflater inflater;
    private TextView countText;
    /**
     * Sent URI-encoded as the "search" parameter.
     */
    public String searchQuery = "";
	// national category id
	public String nationalCatId = "";
    //Result Data para
    public String shopCase = "";
    /**
     * A null or blank value falls back to "category_list" in buildQueryParams.
     */
    public String shopSType = "";
    /**
     * Sent as the last requestVendorCall argument for every sort mode except "nearMe", which sends
     * an empty string instead.
     */
    public String shopDocId = "";
    public String shopUdid = "";
    /**
     * A null or blank value falls back to "1" for "asflg".
     */
    public String shopAsFlag = "";
    /**
     * A null or blank value falls back to "1" for "enflg".
     */
    public String shopEnFlag = "";
    /**
     * Passed through as "enid" with no default.
     */
    public String shopEnId = "";
    public String nearMeLatitude = "";
    public String nearMeLongitude = "";
    public String latitude = "";
    public String longitude = "";
    /**
     * Appended directly to shopEnId when the seller list is opened, with no separator.
     */
    public String shopEnIdSuffix = "";
    public String imageDomain = "";
    public String shopJdPrice = "";
	/**
	 * Set to null by requestVendorCall just before it starts a vendor fetch.
	 */
	public String pendingCall = "";
    /**
     * Product JSON as a string; openRatingPage and the specification click parse it again on every
     * use and expect a productDetail object inside.
     */
    public String productDetailsJson = "";
    /**
     * Sent as "national_catid".
     */
    public String nationalCatId2 = "";
    /**
     * Sent as "isdcode".
     */
    public String countryCode = "";
    /**
     * Reset to 1 by the retry button so a reload starts from the first page.
     */
    private int pageNumber = 1;
    /**
     * pageSize and currentPage both start at 1, so updateFooter hides the load-more controls until
     * pageSize is raised above currentPage.
     */
    private int pageSize = 1;
    /**
     * Holds the pager's latest scroll state; onPageScrolled acts only while it equals 1,
     * ViewPager's dragging state.
     */
    private int currentPage2 = 0;
    /**
     * Slider position of the most recent touch passed to onImageTouch.
     */
    private int imagePosition = 0;
    /**
     * Taken from the "productPosition" argument only when that argument is non-zero.
     */
    private int scrollOffset = 0;
    /**
     * Last page reported by onPageSelected; onPageScrolled uses it to tell a forward drag from a
     * backward one.
     */
    private volatile int activePage = 0;
    /**
     * hasMore and skipDealers are forwarded to ShopResults as bestdeal_show_multi_cat and
     * mod_skipdealers when view-more is tapped.
     */
    private boolean skipDealers = false;
    private boolean hasMore = false;
    private boolean isFirstLoad = true;
    private boolean isRefreshing = false;
    /**
     * Gates flingReviews and scrollReviews; while false, forwarded gestures are ignored.
     */
    private boolean isFavourite = false;
    /**
     * While true the lowest price stays hidden, even when the argument carries one.
     */
    private boolean forceShowPrice = false;
    private ArrayList<String> imageUrls2 = new ArrayList<>();
    /**
     * Holds every non-empty URL from productDetail.paimage; bannerUrls holds at most the first ten
     * of these. bannerUrls is never reassigned, and that same list instance is what initViews
     * passes to ImageSliderAdapter.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
	/**
	 * Both lists are cleared each time the view is built; the size of bannerUrls decides whether
	 * an image position returned under 7766 is applied.
	 */
	private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Holds specification rows for the whole fragment; bindSpecification only appends to it and
     * then hands the whole list to infoAdapter.
     */
    private ArrayList<ProductDetail2> featureList = new ArrayList<>();
    /**
     * The drawable given to every indicator circle. It starts as null, which gives empty image
     * views.
     */
    private Drawable placeholderDrawable = null, errorDrawable = null;
    /**
     * Starts as null, so it must be assigned before onImageTouch runs with a non-empty imageUrls.
     */
    private GestureDetector mainGestureDetector = null;
    private String myRating1 = "";
    private Boolean isExpanded1 = true;
    /**
     * Sent in text form as over_all_rating when the login screen opens for rating.
     */
    private HashMap<Integer, JSONObject> ratingMap = new HashMap<>();
    /**
     * Filled by HomepageUtils.parseResultRows when a non-empty featured-in response arrives. It is
     * final, so its contents are added to in place and the field is never replaced.
     */
    final ArrayList<BusinessListing> carouselItems = new ArrayList<>();
    private ArrayList<CriticRating> criticsList = new ArrayList<>();
    /**
     * Gets both the parsed review tabs (setFilterList) and the first review items (setReviewList)
     * from the reviews response.
     */
    private FilterAdapter friendReviewsView = new FilterAdapter();
    /**
     * Holds the product's displayname. onResume sends it as the search term only when it is not
     * blank.
     */
    private String sortKey = "";
    /**
     * onPhotoClick indexes this list by the adapter position it receives.
     */
    private ArrayList<Review> reviewItems = new ArrayList<>();
    private ArrayList<ReviewPhoto> photos = new ArrayList<>();
    // Total count of reviews for the shop
    private Integer reviewCount = 0;
	/**
	 * Stays null until a rating result with request code 7777 and result code 8 sets it from
	 * "review_rate". It is then passed as "over_all_rating" whenever the rating page is reopened.
	 */
	private Float averageRating = 0.0F;
    private Boolean isRatingPage = false;
    public String lastLocation = "";
    /**
     * Replaced by collectJsonValues with one entry per key of the object it is given.
     */
    JSONArray competitorsJson = new JSONArray();
    /**
     * Upper bound for the price-alert input. It must be non-null, and when non-blank it must be an
     * integer string, because RangeInputFilter parses it with Integer.parseInt.
     */
    public String maxCompetitorPrice = "";
    public LinearLayoutManager layoutManager3 = new LinearLayoutManager(VectorApp.getInstance());
    /**
     * Set only in the vendor branch: TRUE when cityName is "0" and the vendor data array has
     * exactly ten entries, FALSE otherwise. It stays null until a vendor response has been
     * handled.
     */
    private Boolean featuredInLoaded = false,
            hasAdSection = false, hasBannerSection = false,
            hasMapSection = true, hasBottomBanner = false,
            hasDetailsSection = false, isRatingEnabled = false;
    /**
     * Overwritten with the "tp" value of each competitor item as its row is created, so it ends up
     * holding the value of the last row created.
     */
    private String competitorAction = "";
	/**
	 * Index of the RecyclerView child that the notify row's click scrolls towards.
	 */
	public int reviewPage = 0;
    // "filter" array of the reviews response
    JSONArray bannerArray = new JSONArray();
    /**
     * Holds the star value read from the myrating object of the friend rating response.
     */
    Float distanceValue = 0.0F;
    String addressLine = "";
    String bdText = "";
    String bestDeal = "";
    String bdMsgType = "";
    String bdCaptionType = "";
    String reviewName = "";
    String reviewTime = "";
    /**
     * Passed on as "fcount" when a review tab opens.
     */
    long familyCount = 0;
    /**
     * Passed to the variant dialog as text; a null value is sent as an empty string.
     */
    JSONObject variantLabels = new JSONObject();
	/**
	 * Adapter position of the rating section, with -1 meaning there is none; the ratingLayout
	 * click handler scrolls to it.
	 */
	private int mapPosition = -1;
    /**
     * Insertion-ordered map from item key to model, filled with the rows counted as seen by the
     * scroll listener in initViews and sent as one impression event.
     */
    LinkedHashMap<String, ResultPageData> impressionMap = new LinkedHashMap<>();
    int totalCount = 0;
    /**
     * Taken from the first "me" entry's fId when that array is non-empty, otherwise from the
     * top-level "defaultFid". If neither is present, the previous value is kept.
     */
    public String fid = "";
    String searchKey = "";
    String sectionType = "others";
    boolean impressionSent = false;
    final Rect visibleRect = new Rect();
    /**
     * In applyLowestPrices this holds the running minimum price in whole units, with 0 meaning no
     * price seen yet.
     */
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
                    countText.setText(getArguments().getString("productRatings") + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                } else {
                    countText.setText(getArguments().getString("productRatings") + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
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
                    thumbnailRequest2.placeholder(2131231073);
                    thumbnailRequest2.centerCrop();
                    thumbnailRequest2.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest2.dontAnimate();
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
                    Bundle args = new Bundle();
                    if (productDetailsJson != null) {
                        args.putString("productJson", productDetailsJson);
                    }
                    // The first image URL is passed only when it exists and is not blank.
                    if (imageUrls.size() > 0 && !imageUrls.get(0).equalsIgnoreCase("")) {
                        args.putString("imgURL", imageUrls.get(0));
                    }
                    // getJSONObject throws when productDetail is absent, so the catch below skips
                    // opening the screen.
                    args.putString("enid", new JSONObject(productDetailsJson).getJSONObject("productDetail").optString("id"));
                    args.putString("city", city);
                    VectorApp.getInstance().openFragmentScreen(getActivity(), detailsFragment2, args, "specification", new JSONObject());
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
                HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(R.string.loading_data_and_wait));
            }
        });
        // A view keeps one click listener, so this replaces any listener set earlier on nameText,
        // including the one from setupSpecificationClick, and the later call of the two wins.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(R.string.loading_data_and_wait));
            }
        });
    }

    /**
     * Shows the variant dialog with the product's current rating text, variant data and scroll
     * offset, and registers this fragment to receive the chosen variant.
     */
    private void showVariantSelector() {
        AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_VariantSelection");
        ProductVariantSheet variantResolver = new ProductVariantSheet();
        Bundle args = new Bundle();
        // Slide transitions are set only on API 21 and above, so older devices show the dialog
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        variantResolver.setResultReceiver(this);
        // The child fragment manager ties the dialog's lifetime to this fragment, and the tag lets
        // it be found again by name.
        variantResolver.show(getChildFragmentManager(), "shopselectvariant");
    }
/*
 * Binds product-detail data into a fragment's views: per-category rating bars and a friend-rating
 * line in a SummaryViewHolder, a vendor header (initials avatar, star rating, review count, flag
 * notice, and either a price or a quote button), and a timed banner slideshow. Listing requests go
 * out through requestVendorCall with arguments chosen from pageUrl, and a friend-rating request is
 * sent through ResultPageApi with this fragment as the listener. The binding and slideshow methods
 * read shared fields (friendRatings, friendReviewCount, bannerUrls, activePage), so those must be
 * filled before the methods run. Slideshow ticks fire on a Timer thread and are posted back to the
 * UI thread. Scroll and fling helpers pass gestures to the RecyclerView only while isFavourite is
 * true.
 */
/**
 * Acts as the listener for image touches, network responses, review tabs and result-page updates;
 * the methods here are private helpers that fill views from fields and arguments set elsewhere in
 * the class.
 */

    /**
     * Page number passed unchanged into every requestVendorCall made by updateSortPages2.
     */
    private int page = 1;
    /**
     * Despite its name, this holds the product's exclusive_flag value, and the vendor branch
     * compares it with "0".
     */
    private String cityName;
    int pageindex;

    /**
     * Hides the rating rows, then shows one row per map entry (up to four) with its value text,
     * animated bar and title. After that it builds the friend-rating sentence and avatar from
     * friendRatings and friendReviewCount. Any exception in the first block is printed and stops
     * the remaining rows; the second block swallows exceptions silently.
     */
    private void bindRatings(SummaryViewHolder vData, HashMap<Integer, JSONObject> ratingMap) {
        if (ratingMap != null) {
            try {

                // Resets rows to hidden so that only as many rows appear as the map holds; the
                // first row's title view is not touched here.
                vData.rootView.findViewById(R.id.detailPaarteratingbar1TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar1).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV2).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar2TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar2).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV3).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar3TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar3).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV4).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar4TV).setVisibility(View.GONE);
                vData.rootView.findViewById(R.id.detailPaarteratingbar4).setVisibility(View.GONE);

                // An empty map hides the whole ratings card instead of leaving an empty frame.
                if (ratingMap.size() > 0) {
                    String msg = "horizontal rating bar size : " + ratingMap.size();

                    vData.rootView.findViewById(R.id.ratingsCardView).setVisibility(View.VISIBLE);

                    // Entries are fetched with get(i), so keys must run 0, 1, 2... without gaps; a
                    // map of six entries still binds only rows 0 to 3.
                    for (int i = 0; i < ratingMap.size(); i++) {

                        if (i == 0) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar1TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV1);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar1);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            // optString gives "" for a missing key, which is skipped here. A
                            // non-numeric value makes parseFloat throw, and the outer catch then
                            // abandons the remaining rows.
                            if (ratingMap.get(i) != null && !ratingMap.get(i).toString().isEmpty()) {
                                avgRatingBar = Float.parseFloat(ratingMap.get(i).optString("avgrat"));
                            }

                            // A zero rating leaves the value text as it was, but the bar still
                            // animates to 0.
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);
                                // Keeps at most three characters, so 4.25 becomes "4.2", while 4.0
                                // stays "4.0".
                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);
                            }

                            // Converts a 0 to 5 rating to a percentage for the bar; for example,
                            // 3.5 / 5 * 100 = 70, animated from 0 to 70 over 1000 ms.
                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);
                            // The title is the rateType lowercased and then passed to
                            // capitalizeWords, and it is set only when the rateType is non-blank.
                            if (ratingMap.get(i).optString("rateType") != null && ratingMap.get(i).optString("rateType").trim().length() > 0) {
                                ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                            }
                        } else if (i == 1) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar2TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV2);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar2);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            // Rows two to four repeat row one's logic, except that each title is
                            // set without the blank check.
                            String rat = ratingMap.get(i).optString("avgrat");
                            if (!rat.isEmpty()) {
                                avgRatingBar = Float.parseFloat(rat);
                            }
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);

                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);


                            }
                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);
                            ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                        } else if (i == 2) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar3TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV3);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar3);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            String rat = ratingMap.get(i).optString("avgrat");
                            if (!rat.isEmpty()) {
                                avgRatingBar = Float.parseFloat(rat);
                            }
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);


                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);


                            }

                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);

                            ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                        } else if (i == 3) {
                            TextView ratingTV = vData.rootView.findViewById(R.id.detailPaarteratingbar4TV);
                            TextView ratingTitle = vData.rootView.findViewById(R.id.detailrepaterlayoutRatingTitleTV4);
                            ProgressBar ratingBar = vData.rootView.findViewById(R.id.detailPaarteratingbar4);
                            ratingTV.setVisibility(View.VISIBLE);
                            ratingTitle.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            float avgRatingBar = 0;
                            String rat = ratingMap.get(i).optString("avgrat");
                            if (!rat.isEmpty()) {
                                avgRatingBar = Float.parseFloat(rat);
                            }
                            if (avgRatingBar != 0) {
                                String SavgRatingBar = String.valueOf(avgRatingBar);

                                if (String.valueOf(avgRatingBar).trim().length() > 3)
                                    ratingTV.setText(SavgRatingBar.substring(0, 3));
                                else
                                    ratingTV.setText(SavgRatingBar);


                            }

                            ProgressBarAnimation anim = new ProgressBarAnimation(ratingBar, 0, (int) ((avgRatingBar / 5) * 100));
                            anim.setDuration(1000);
                            ratingBar.startAnimation(anim);

                            ratingTitle.setText(AppHelper.capitalizeWords(ratingMap.get(i).optString("rateType").toLowerCase()));
                        }
                    }
                } else {
                    vData.rootView.findViewById(R.id.ratingsCardView).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The friend block runs only when friendRatings has been set; otherwise the friend layout
        // is hidden.
        if (friendRatings != null) {
            try {
                ArrayList<String> aMapLocatorName = new ArrayList<>();
                ArrayList<String> aMapsDist = new ArrayList<>();
                ArrayList<String> aFriendImage = new ArrayList<>();

                try {
                    // Reads name, star and image for friendReviewCount entries. A JSON failure
                    // stops the loop quietly, leaving shorter lists, and a later get() then throws
                    // into the outer catch.
                    for (int i = 0; i < friendReviewCount; i++) {
                        aMapLocatorName.add(friendRatings.getJSONObject(i).optString("reviewer_name"));
                        aMapsDist.add(friendRatings.getJSONObject(i).optString("star"));
                        aFriendImage.add(friendRatings.getJSONObject(i).optString("login_image"));
                    }
                } catch (Exception e) {
                }

                // Text is set only when the count is exactly two: the first friend's name and
                // rating, then " & 1 " followed by the others-also-rated string.
                if (friendReviewCount > 1) {
                    if (friendReviewCount - 1 == 1) {
                        String managerName = aMapLocatorName.get(0) + " ";
                        // Strips ".0" so a star of "4.0" reads "4/5", while "4.5" reads "4.5/5".
                        String rating = aMapsDist.get(0).replace(".0", "") + "/5";
                        String others = " & " + (friendReviewCount - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.others_also_rated);

                        SpannableString ss1 = new SpannableString(managerName + rating + others);
                        // Colors only the rating part, spanning from the end of the name to the
                        // end of name plus rating, using the color parsed from the hex string.
                        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c00")), managerName.length(), (managerName + rating).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        vData.friendRatingText.setText(ss1);
                        vData.rootView.findViewById(R.id.lastintemLayout).setVisibility(View.VISIBLE);

                    }
                } else if (friendReviewCount == 1) {
                    String managerName = VectorApp.getInstance().getResources().getString(R.string.also_rated) + " " +  aMapLocatorName.get(0) + " " + VectorApp.getInstance().getResources().getString(R.string.also_rated_text);
                    String rating = aMapsDist.get(0).replace(".0", "") + "/5";

                    SpannableString ss1 = new SpannableString(managerName + rating);
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c00")), managerName.length(), (managerName + rating).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vData.friendRatingText.setText(ss1);
                } else {
                    // A count of zero or less hides the friend layout.
                    vData.rootView.findViewById(R.id.lastintemLayout).setVisibility(View.GONE);
                }

                // For at most the first three entries, loads the image URL, passes a
                // CircleTransformation to F, and targets vData.friendImage.
                for (int i = 0; i < friendReviewCount; i++) {

                    if (i == 0) {
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(aFriendImage.get(i));
                        thumbnailRequest.transform(new CircleTransformation(VectorApp.getInstance()));
                        thumbnailRequest.into(vData.friendImage);
                    } else if (i == 1) {
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(aFriendImage.get(i));
                        thumbnailRequest.transform(new CircleTransformation(VectorApp.getInstance()));
                        thumbnailRequest.into(vData.friendImage);
                    } else if (i == 2) {
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(aFriendImage.get(i));
                        thumbnailRequest.transform(new CircleTransformation(VectorApp.getInstance()));
                        thumbnailRequest.into(vData.friendImage);
                    }
                }

            } catch (Exception e) {
            }
        } else {
            vData.rootView.findViewById(R.id.lastintemLayout).setVisibility(View.GONE);
        }

    }

    /**
     * Maps pageUrl, compared case-insensitively, to the sort, order and location arguments of
     * requestVendorCall. An unrecognized value sends no request, and a null pageUrl throws on
     * equalsIgnoreCase.
     */
    private void updateSortPages2() {
        String msg = "##updateSortPages() called " + pageUrl;
        if (pageUrl.equalsIgnoreCase("top")) {
            requestVendorCall(page, "", "", "", "", "", shopDocId);
        } else if (pageUrl.equalsIgnoreCase("nearMe")) {
            // "nearMe" sends "1" with latitude and longitude and an empty doc id, so results are
            // by location rather than by this shop.
            requestVendorCall(page, "", "", "1", latitude, longitude, "");
        } else if (pageUrl.equalsIgnoreCase("ratings")) {
            requestVendorCall(page, "rating", "", "", "", "", shopDocId);

        } else if (pageUrl.equalsIgnoreCase("lowToHigh")) {
            requestVendorCall(page, "", "price_asc", "", "", "", shopDocId);

        } else if (pageUrl.equalsIgnoreCase("hightoLow")) {
            requestVendorCall(page, "", "price_desc", "", "", "", shopDocId);
        }
    }

    // Starts the automatic slideshow when there are at least two items
    private void startSlideshow() {
        if (bannerUrls.size() < 2) return;
        // Indicator circles are drawn and set to page 0 before the timer starts, so the first tick
        // selects a page that already has an indicator.
        isRefreshing = true;
        showCircles(bannerUrls.size());
        activePage = 0;
        updateIndicators(activePage);
        scheduleSlide();
    }

    /**
     * Each call creates a new Timer and overwrites refreshTimer; the first tick comes after 3000
     * ms, then one every 5000 ms.
     */
    private void scheduleSlide() {
        setupPagerListener();
        refreshTimer = new Timer();
        refreshTimer.schedule(createSlideTask(), 3000, 5000);
    }

    @NonNull
    private TimerTask createSlideTask() {
        // run() executes on the Timer's thread, so view work is posted to the UI thread. Ticks are
        // dropped once getActivity() returns null.
        return new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Wraps before selecting: with 3 banners, activePage passes 0, 1, 2,
                            // then 3 is reset to 0. selectPage receives the value before the
                            // increment.
                            if (currentPage2 == 0) {
                                if (activePage == bannerUrls.size()) activePage = 0;
                                selectPage(activePage++);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Fills the vendor header from Vinfo and from the "vendorprice" fragment argument. Each widget
     * is shown or hidden depending on whether its value is present and non-zero.
     */
    private void bindVendorInfo(RelativeLayout header, ShopResultModel Vinfo) {
        Drawable circleDrawable = ResourceUtils.getDrawable(context, R.drawable.round_corner_trucolor2, null);
        ResourceUtils.setBackground(header.findViewById(R.id.shopProfileImageText), circleDrawable);

        if (Vinfo.getName() != null && Vinfo.getName().trim().length() > 0) {
            ((TextView) header.findViewById(R.id.shopName)).setText(Vinfo.getName());
            // Builds avatar initials from the name's words: "Green Mart" gives "GM", "Shop" gives
            // "Sh", and a single letter "A" gives "AA". Any exception here is printed, and the
            // avatar views are left unchanged.
            String name = null;
            try {
                String allSplitData = null;
                allSplitData = Vinfo.getName();
                String[] namesList = HomepageUtils.splitWords(allSplitData);
                String name1 = null;
                String name2 = null;
                if (namesList.length > 1) {
                    name1 = namesList[0];
                    name2 = namesList[1];
                    name = name1.substring(0, 1) + name2.substring(0, 1);
                } else {
                    if (namesList[0].length() > 1) {
                        name1 = namesList[0];
                        name2 = namesList[0];
                        name = name1.substring(0, 2);
                    } else {
                        name1 = namesList[0];
                        name2 = namesList[0];
                        name = name1.substring(0, 1) + name2.substring(0, 1);
                    }
                }
                // The initials view replaces the image view, so the text avatar is shown instead
                // of a picture.
                header.findViewById(R.id.shopProfileTruImage).setVisibility(View.GONE);
                header.findViewById(R.id.shopProfileImageText).setVisibility(View.VISIBLE);
                ((TextView) header.findViewById(R.id.shopProfileImageText)).setText(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView numRatings;
        android.widget.RatingBar ratingBar;

        numRatings = (TextView) header.findViewById(R.id.numRatings);
        ratingBar = (android.widget.RatingBar) header.findViewById(R.id.shopRatingTopIt);
        // A rating of "0" or blank hides the number but still shows the bar. A non-numeric rating
        // makes parseFloat throw, and nothing in this method catches it.
        if (Vinfo.getRating() != null && Vinfo.getRating().trim().length() > 0 && !Vinfo.getRating().trim().equalsIgnoreCase("0")) {
            numRatings.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(Float.parseFloat(Vinfo.getRating()));
            // Whole ratings get ".0" appended, so "4" displays as "4.0" while "4.3" stays as is.
            if (Vinfo.getRating().contains(".")) {
                numRatings.setText(Vinfo.getRating());
            } else {
                numRatings.setText(Vinfo.getRating() + ".0");
            }
        } else {
            numRatings.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
        }

        TextView numReviwers = (TextView) header.findViewById(R.id.numReviewers);
        if (Vinfo.getReviewCount() != null && Vinfo.getReviewCount().trim().length() > 0 && !Vinfo.getReviewCount().trim().equalsIgnoreCase("0")) {
            numReviwers.setVisibility(View.VISIBLE);
            // A count of exactly "1" uses the singular review string; any other non-zero count
            // uses the plural.
            if (Vinfo.getReviewCount().trim().equalsIgnoreCase("1")) {
                numReviwers.setText(Vinfo.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review));
            } else {
                numReviwers.setText(Vinfo.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews));
            }
        } else {
            numReviwers.setVisibility(View.GONE);
        }

        TextView no_flag_text = (TextView) header.findViewById(R.id.no_flag_text);
        // The notice text appears only when the flag is exactly "1" after trimming.
        if (Vinfo.getFlag() != null && Vinfo.getFlag().trim().length() > 0 && Vinfo.getFlag().trim().equalsIgnoreCase("1")) {
            no_flag_text.setVisibility(View.VISIBLE);
        } else {
            no_flag_text.setVisibility(View.GONE);
        }


        TextView shopDetailPrice = ((TextView) header.findViewById(R.id.productDetailPrice));
        RelativeLayout shopFrontQueryButton = header.findViewById(R.id.getQuoteBottomLayout);
        TextView noPriceTV = header.findViewById(R.id.noPriceTV);

        String orderString = null;
        // getArguments() must be non-null here, since the price is read from it.
        orderString = getArguments().getString("vendorprice");

        // A price shows only when it is present and does not start with "0". For example,
        // "1250.00" is cut at its "." to "1250" and then formatted, while a whole number such as
        // "1250" is formatted as is. Otherwise the quote button replaces the price.
        if (orderString != null && !orderString.isEmpty() && !orderString.equalsIgnoreCase("0") && !orderString.startsWith("0")) {
            shopDetailPrice.setVisibility(View.VISIBLE);
            shopFrontQueryButton.setVisibility(View.GONE);
            noPriceTV.setVisibility(View.VISIBLE);
            shopDetailPrice.setText(HomepageUtils.formatIndianNumber2(orderString.split("\\.")[0]));
        } else {
            noPriceTV.setVisibility(View.GONE);
            shopFrontQueryButton.setVisibility(View.VISIBLE);
            shopDetailPrice.setVisibility(View.INVISIBLE);
        }

    }

    private void loadFriendRating(String names) {
        // LinkedHashMap keeps the insertion order case, format, pid in the request parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "product");
        params.put("format", "1");
        params.put("pid", names);

        // The tag is the pid with "loadFriendRating" appended, and this fragment is passed as the
        // response listener.
        ResultPageApi.getInstance().loadFriendRating(HomepageUtils.createMarchApi(), params, ProductDetailFragment.this, names + "loadFriendRating", 0);
    }

    /**
     * Passes velocity as the horizontal fling velocity and the negated scrollPos as the vertical
     * one, only while isFavourite is set.
     */
    private void flingReviews(int velocity, float scrollPos) {
        if (isFavourite) {
            recyclerView.fling(velocity, ((int) -scrollPos));
        }
    }

    /**
     * Scrolls vertically by the difference in Y between the two events; for example, 500 and 420
     * scroll by 80 pixels. This applies only while isFavourite is set.
     */
    private void scrollReviews(MotionEvent scrollPos, MotionEvent velocity) {
        if (isFavourite) {
            recyclerView.smoothScrollBy(0, (int) (scrollPos.getY() - velocity.getY()));

        }
    }
/*
 * Finds the lowest price across a JSON array of competitor listings and shows it. Listings with a
 * livecall id get a live price from a background AsyncTask, and the rest use their own
 * offer_price. Every path folds its price into the shared pageIndex and pricedCount fields and
 * writes the rewritten listing into updatedJson at the same index. Only the path that brings
 * pricedCount up to the array length shows priceText, swaps in competitorsJson and refreshes the
 * list adapter. The rest builds the ordered query map for result requests from fields and
 * preferences, limits numeric text input to a range, and reveals the result list once loading
 * ends.
 */
// This file holds part of the product detail fragment: the lowest-price lookup for
// competitor listings, the search query parameter builder, and the result list display,
// along with a numeric range input filter. Members used here but declared elsewhere:
//   public void hideProgressBar()

    /**
     * URI-encoded into the "area" parameter.
     */
    public String area;
    /**
     * Dismissed by showResultList only when it exists and is showing.
     */
    private Dialog progressDialog;



    /**
     * Added as "searchReferrer" only when non-null and not blank after trimming.
     */
    String contactNumber;
    // "rating" array of the reviews response
    private JSONArray offerArray;

    /**
     * Counts listings whose price has been folded into the minimum; the final display fires when
     * it equals the input array's length.
     */
    int pricedCount;

    // Accepts input only while the resulting number lies between the two bounds, given in either order.
    public class RangeInputFilter implements InputFilter {
        /**
         * Parsed once in the constructor; the bounds may be given in either order.
         */
        private int minValue;
        private int maxValue;

        /**
         * Both strings must be plain integers, or the constructor throws NumberFormatException.
         */
        public RangeInputFilter(final String minVal, final String maxVal) {
            this.minValue = Integer.parseInt(minVal);
            this.maxValue = Integer.parseInt(maxVal);
        }


        /**
         * Returns null to keep the typed text and "" to drop it. The candidate is the current
         * text with the typed characters put in place of the replaced range, e.g. with bounds "1"
         * and "100", typing "5" after "10" gives 105 and is refused, while "0" gives 100 and is kept.
         */
        @Override
        public CharSequence filter(final CharSequence source, final int start, final int end,
                                   final Spanned dest, final int dstart, final int dend) {

            try {
                // Input that won't parse, such as a lone "-" or a value past int range, throws and
                // falls through to rejection.
                final int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                if (isInRange(this.minValue, this.maxValue, input)) {
                    return null;
                }
            } catch (final NumberFormatException nfe) {

            }

            // An empty replacement discards the inserted characters, so the field keeps its
            // previous text.
            return "";
        }

        private boolean isInRange(final int a, final int b, final int c) {
            // Checks c inclusively against whichever of a and b is smaller and larger, so (100, 1,
            // 50) and (1, 100, 50) both pass.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    // Finds the lowest price among the competitor listings, fetching the live price where a
    // livecall id is present, and shows it once every priced listing has been counted.
    private void applyLowestPrices(JSONArray res) {
        // Any exception escaping the loop, such as a non-object element, stops processing of all
        // later listings.
        try {
            // Both accumulators restart at zero on every call, so a new call also resets counts
            // that callbacks from an earlier call are still adding to.
            pageIndex = 0;
            pricedCount = 0;
            // Filled by index rather than appended, so each rewritten listing keeps its position
            // from res even when callbacks finish out of order.
            JSONArray updatedJson = new JSONArray();
            for (int i = 0; i < res.length(); i++) {
                // A non-JSONObject element throws ClassCastException, which the outer catch
                // swallows.
                JSONObject obj = (JSONObject) res.get(i);
                if (obj != null) {
                    // Only a present, non-empty livecall value sends the listing down the
                    // live-price path; all others try their own offer_price.
                    if (obj.has("livecall") && !obj.optString("livecall").isEmpty() && obj.optString("livecall").length() > 0 && obj.optString("livecall") != null) {
                        String livecallid = obj.getString("livecall");
                        // Copied into a local because the anonymous task reads the index later,
                        // after the loop has moved on.
                        int n = i;
                        // Above SDK 19 the tasks run in parallel on the thread pool; otherwise the
                        // plain execute() branch below is used.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            new AsyncTask<String, Void, String>() {
                                // Written on the background thread and read in onPostExecute; it
                                // stays null when the fetch or parse fails.
                                JSONObject mainRes = null;

                                @Override
                                protected String doInBackground(String... voids) {
                                    try {
                                        String url = "https://win.pricesource.example/01march2023/"+livecallid;
                                        JsonFetcher jsonFetcher = new JsonFetcher(context);
                                        JSONObject listJSON = jsonFetcher.fetchJson(url);
                                        String mainResponse = listJSON.toString();
                                        mainRes = new JSONObject(mainResponse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The result goes through mainRes, so the returned value is
                                    // unused.
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    super.onPostExecute(s);
                                    try {
                                        // The live price is used only if present, non-empty and
                                        // not starting with "0"; "0" or "0.00" fall back to the
                                        // listing's own offer_price.
                                        if (mainRes != null && mainRes.has("price") && mainRes.optString("price") != null && !mainRes.optString("price").isEmpty() && !mainRes.optString("price").startsWith("0") && mainRes.getString("price").length()>0) {
                                            String price = mainRes.getString("price").trim();
                                            // Keeps only the integer part, e.g. "1299.75" becomes
                                            // "1299".
                                            if (price.contains("."))
                                                price =  price.split("\\.")[0];
                                            // Text that isn't a plain integer after truncation
                                            // throws here. The catch around the callback swallows
                                            // it, so this listing is never counted.
                                            String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                            try {
                                                // The first price seeds the minimum and later ones
                                                // replace it only when smaller: 1500, 1299, 1800
                                                // leaves 1299.
                                                if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                    pageIndex = Integer.valueOf(ind_price);
                                                else if (pageIndex == 0)
                                                    pageIndex = Integer.valueOf(ind_price);
                                                // The live price is written back as an integer only
                                                // when the listing already has a non-empty
                                                // offer_price.
                                                if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                    try {
                                                        obj.put("offer_price", Integer.valueOf(ind_price));
                                                        // Placing at index n can leave lower slots null
                                                        // until their own callbacks fill them.
                                                        updatedJson.put(n, obj);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Every counted listing adds one here, whatever path
                                                // it took.
                                                pricedCount = pricedCount + 1;
                                                // Callbacks may finish in any order, so whichever
                                                // brings the count to res.length() shows the final
                                                // minimum.
                                                if (pageIndex != 0 && pricedCount == res.length()) {
                                                    priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                    priceText.setVisibility(View.VISIBLE);
                                                }
                                                if (pricedCount == res.length()) {
                                                    // The adapter is notified only after the swap, so
                                                    // the rebuilt array is in place when the list
                                                    // refreshes.
                                                    competitorsJson = updatedJson;
                                                    if (recyclerView.getAdapter() != null) {
                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // The fetch failed or gave an unusable price, so the
                                            // listing's own offer_price is folded in the same way;
                                            // with no offer_price the listing is never counted.
                                            if (obj.has("offer_price") && obj.optString("offer_price").length() > 0 && obj.optString("offer_price") != null) {
                                                String price = obj.getString("offer_price").trim();
                                                if (price.contains("."))
                                                    price =  price.split("\\.")[0];
                                                String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                                try {
                                                    if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    else if (pageIndex == 0)
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                        try {
                                                            obj.put("offer_price", Integer.valueOf(ind_price));
                                                            updatedJson.put(n, obj);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    pricedCount = pricedCount + 1;
                                                    if (pageIndex != 0 && pricedCount == res.length()) {
                                                        priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                        priceText.setVisibility(View.VISIBLE);
                                                    }
                                                    if (pricedCount == res.length()) {
                                                        competitorsJson = updatedJson;
                                                        if (recyclerView.getAdapter() != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // Same task as above for SDK 19 and below, started with execute()
                            // instead of the thread-pool executor.
                            new AsyncTask<String, Void, String>() {
                                JSONObject mainRes = null;

                                @Override
                                protected String doInBackground(String... voids) {
                                    try {
                                        String url = "https://win.pricesource.example/01march2023/"+livecallid;
                                        JsonFetcher jsonFetcher = new JsonFetcher(context);
                                        JSONObject listJSON = jsonFetcher.fetchJson(url);
                                        String mainResponse = listJSON.toString();
                                        mainRes = new JSONObject(mainResponse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    super.onPostExecute(s);
                                    try {
                                        // Same acceptance test as the parallel branch: a non-empty
                                        // price not starting with "0".
                                        if (mainRes != null && mainRes.has("price") && mainRes.optString("price") != null && !mainRes.optString("price").isEmpty() && !mainRes.optString("price").startsWith("0") && mainRes.getString("price").length()>0) {
                                            String price = mainRes.getString("price").trim();
                                            if (price.contains("."))
                                                price =  price.split("\\.")[0];
                                            String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                            try {
                                                if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                    pageIndex = Integer.valueOf(ind_price);
                                                else if (pageIndex == 0)
                                                    pageIndex = Integer.valueOf(ind_price);
                                                if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                    try {
                                                        obj.put("offer_price", Integer.valueOf(ind_price));
                                                        updatedJson.put(n, obj);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                pricedCount = pricedCount + 1;
                                                if (pageIndex != 0 && pricedCount == res.length()) {
                                                    priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                    priceText.setVisibility(View.VISIBLE);
                                                }
                                                if (pricedCount == res.length()) {
                                                    competitorsJson = updatedJson;
                                                    if (recyclerView.getAdapter() != null) {
                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Fallback to the listing's own offer_price, identical
                                            // to the parallel branch.
                                            if (obj.has("offer_price") && obj.optString("offer_price").length() > 0 && obj.optString("offer_price") != null) {
                                                String price = obj.getString("offer_price").trim();
                                                if (price.contains("."))
                                                    price =  price.split("\\.")[0];
                                                String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                                try {
                                                    if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    else if (pageIndex == 0)
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                        try {
                                                            obj.put("offer_price", Integer.valueOf(ind_price));
                                                            updatedJson.put(n, obj);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    pricedCount = pricedCount + 1;
                                                    if (pageIndex != 0 && pricedCount == res.length()) {
                                                        priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                        priceText.setVisibility(View.VISIBLE);
                                                    }
                                                    if (pricedCount == res.length()) {
                                                        competitorsJson = updatedJson;
                                                        if (recyclerView.getAdapter() != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute();
                        }
                    } else if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                        String price = obj.getString("offer_price").trim();
                        if (price.contains(".")) {
                            price =  price.split("\\.")[0];
                        }
                        // A non-integer offer_price throws here and the outer catch ends the whole
                        // loop, so later listings aren't processed either.
                        String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                        try {
                            if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                pageIndex = Integer.valueOf(ind_price);
                            else if (pageIndex == 0)
                                pageIndex = Integer.valueOf(ind_price);
                            if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                try {
                                    obj.put("offer_price", Integer.valueOf(ind_price));
                                    updatedJson.put(i, obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Here the count can reach res.length() during the loop only when
                            // every listing took this synchronous path.
                            pricedCount = pricedCount + 1;
                            if (pageIndex != 0 && pricedCount == res.length()) {
                                priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                priceText.setVisibility(View.VISIBLE);
                            }
                            if (pricedCount == res.length()) {
                                competitorsJson = updatedJson;
                                if (recyclerView.getAdapter() != null) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an insertion-ordered map, so parameters keep the order they are put in. The two
     * branches differ only in the extra "&iscategoryexist" entry.
     */
    private LinkedHashMap<String, String> buildQueryParams(int pg_no, String shopBasedOn, String shopSortBy, String nearMe, String userLat, String userLong, String docId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The running country, default "in", only selects which stored udid is read, through the
        // key built by HomepageUtils.concatStrings.
        String prefCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // getArguments() must be non-null here; a bundle without "isCategoryExist" reads as false
        // and takes the else branch.
        if (getArguments().getBoolean("isCategoryExist")) {
            params.put("city", city);
            // A null or blank shopCase falls back to "spcall".
            params.put("case", shopCase != null && shopCase.trim().length() > 0 ? shopCase : "spcall");
            params.put("stype", shopSType != null && shopSType.trim().length() > 0 ? shopSType : "category_list");
            // search, sortby and area are URI-encoded; city, docid, lat and long are put as given.
            params.put("search", Uri.encode(searchQuery));
            params.put("docid", docId);
            params.put("basedon", shopBasedOn);
            params.put("sortby", Uri.encode(shopSortBy));
            params.put("nearme", nearMe);
            // mobileid is always sent empty.
            params.put("mobileid", "");
            params.put("isdcode", countryCode);
            // The udid comes from preferences under a country-specific key, defaulting to an empty
            // string.
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", prefCountry), ""));
            params.put("asflg", shopAsFlag != null && shopAsFlag.trim().length() > 0 ? shopAsFlag : "1");
            params.put("enflg", shopEnFlag != null && shopEnFlag.trim().length() > 0 ? shopEnFlag : "1");
            params.put("enid", shopEnId);
            params.put("lat", userLat);
            params.put("long", userLong);
            params.put("area", Uri.encode(area));
            params.put("wap", "1");
            params.put("source", "1");
            // The version parameter is the fixed number 1309, not read from the app.
            params.put("version", String.valueOf(1309));
            params.put("native", "1");
            // Requests ten results per page, with pg_no taken from the caller.
            params.put("max", "10");
            params.put("pg_no", pg_no + "");
            // The key is stored exactly as written, including its leading ampersand.
            params.put("&iscategoryexist", "0");
            if (contactNumber != null && contactNumber.trim().length() > 0) {
                params.put("searchReferrer", contactNumber);
            }
            params.put("national_catid", nationalCatId2);
            // Language comes from the "user_lang" preference, default "en".
            params.put("ln", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        } else {
            params.put("city", city);
            params.put("case", shopCase != null && shopCase.trim().length() > 0 ? shopCase : "spcall");
            params.put("stype", shopSType != null && shopSType.trim().length() > 0 ? shopSType : "category_list");
            params.put("search", Uri.encode(searchQuery));
            params.put("docid", docId);
            params.put("basedon", shopBasedOn);
            params.put("sortby", Uri.encode(shopSortBy));
            params.put("nearme", nearMe);
            params.put("mobileid", "");
            params.put("isdcode", countryCode);
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", prefCountry), ""));
            params.put("asflg", shopAsFlag != null && shopAsFlag.trim().length() > 0 ? shopAsFlag : "1");
            params.put("enflg", shopEnFlag != null && shopEnFlag.trim().length() > 0 ? shopEnFlag : "1");
            params.put("enid", shopEnId);
            params.put("lat", userLat);
            params.put("long", userLong);
            params.put("area", Uri.encode(area));
            params.put("wap", "1");
            params.put("source", "1");
            params.put("version", String.valueOf(1309));
            params.put("native", "1");
            params.put("max", "10");
            params.put("pg_no", pg_no + "");
            if (contactNumber != null && contactNumber.trim().length() > 0) {
                params.put("searchReferrer", contactNumber);
            }
            params.put("national_catid", nationalCatId2);
            params.put("ln", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        }
        return params;
    }

    /**
     * Ends loading: hides the progress bar, shows the list, and closes the dialog. The null and
     * isShowing checks let it run when no dialog exists or it is already closed.
     */
    private void showResultList() {
        hideProgressBar();
        recyclerView.setVisibility(View.VISIBLE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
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
/**
 * Implements several listener interfaces so the same instance can be passed as the callback to the
 * page, analytics and similar-products requests made below, and to the image slider adapter.
 */

    RecyclerView photoList;
    private VendorDetailAdapter adapter;
    private RelativeLayout bannerLayout;
    private LinearLayout bottomLayout;
    TextView rateThisButton;
    public String nationalCatIdValue = "";
    private boolean isLoading = false;
    private Boolean isExpanded = false;
    private String pageName;
    private Float starValue;
    /**
     * Offer price string of the cheapest competitor entry, found by integer comparison in
     * handleProductResponse.
     */
    public String lowestCompetitorPrice;
    private Boolean isLoaded;
    String sourceName;
    /**
     * Gate for impression tracking: the scroll listener runs its counting only while this is false
     * and sets it true before counting.
     */
    boolean impressionLogged;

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
                        // imageUrls is cleared only when paimage has entries, so a missing or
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
                bannerUrls.clear();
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
                        ArrayList<String> spec_list = new ArrayList<>();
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

		/**
		 * The selector opens only once detailJson is set. Returning false leaves the tap reported
		 * as unconsumed.
		 */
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

        /**
         * Consumes a confirmed single tap without acting on it, so in this listener only scrolls
         * and flings do anything.
         */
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
        ViewPager.PageTransformer trans = new ViewPagerZoomOutSlideTransformer();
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
                            // totalCount entries of itemList, counting from the first visible
                            // position, go into the impression map.
                            for (int j = Math.max(first, 0); j < Math.max(first, 0) + totalCount; j++) {
                                impressionMap.put(itemList.get(j).getKey(), itemList.get(j));
                            }
                        }


                        // Sends the collected impressions with category id, search query, city and
                        // area under the "impression" event.
                        LeadsTracker.getInstance().sendResultContractsImpressions(impressionMap, nationalCatId2, searchQuery, city, area, "impression", "sfdtlpg");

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
/*
 * Shows a product-detail page backed by search-style JSON. The page is a RecyclerView inside a
 * NestedScrollView. showResults is the entry point for a response: on page 1 it derives pageSize,
 * then calls parseResults to turn each row of a column-indexed results table into a ResultPageData
 * appended to itemList. It then renumbers the items, swaps between list and error layouts, and
 * finishes with refreshVisibility. requestVendorCall either issues a network fetch with this
 * fragment as listener or shows the error layout when offline. The lower-tab helpers read rows of
 * lowertab.tab0 to load a banner or wire a notify row that scrolls the page.
 */

	public RelativeLayout rlProfilePage;
    /**
     * Holds the review filter tabs. Tabs whose getAp() is "fr" carry familyCount appended to their
     * getDp() text.
     */
    private ArrayList<ReviewTab> reviewList = new ArrayList<>();
	/**
	 * Rank counter: reset to 1 when itemList is empty and incremented per kept row, so ranks
	 * continue across pages.
	 */
	private int pageStep;
	/**
	 * Boxed, so these stay null until assigned; setupNotifyTab sets hasAdSection and hasRated to
	 * true together.
	 */
	private Boolean hasRated;

	@Override
	public JSONObject getRequestParams() {
		return bdParams;
	}

	private void showResults(JSONObject response) {
		try {
			response.optJSONObject("results").optJSONArray("data").length();
		} catch (Exception e) {

		}

		showResultList();
		if (NetworkUtils.getInstance().isConnected(context)) {
			// pageSize is the ceiling of total/10. Example: "23" gives 2 + 1 = 3 pages and "40"
			// gives 4. An empty value keeps the previous pageSize, and a non-numeric one resets it
			// to 1.
			if (page == 1) {
				try {
					String noOfRes = response.optString("totalNumberofResults", "").trim();
					if (!noOfRes.isEmpty()) {
						int resCount = Integer.parseInt(noOfRes);
						if (resCount % 10 == 0) {
							pageSize = resCount / 10;
						} else {
							pageSize = (resCount / 10) + 1;
						}
					}
				} catch (Exception e) {
					pageSize = 1;
					e.printStackTrace();
				}
			}

			// Items are parsed only when "results" is an object; otherwise itemList is left as it
			// was, but the renumbering below still runs.
			try {
				if (response != null && response.has("results") && response.get("results") instanceof JSONObject &&
						response.optJSONObject("results") != null)
					parseResults(response);
				try {
					// Every item, including those from earlier pages, is reset to view state "0"
					// and given its index as list position, so positions stay contiguous after an
					// append.
					for (int i = 0; i < itemList.size(); i++) {
						itemList.get(i).setViewState("0");
						itemList.get(i).setListPosition(i);
					}
				} catch (Exception e) {

				}
				if (page == 1 && isFirstLoad) {
					isFirstLoad = false;
				}

				if (recyclerView.getVisibility() == View.GONE && page == 1) {
					errorLayout.setVisibility(View.GONE);
					showResultList();
				}
				recyclerView.setVisibility(View.VISIBLE);
				// Only page 1 gives the raw response to adapter; later pages only extend itemList.
				if (page == 1)
					adapter.setData(response);

				// If getArguments() is null, the exception is caught below and the rating dialog
				// is skipped.
				boolean shouldRate = getArguments().getBoolean("proRating", false);
				if (shouldRate) {
					openRatingDialog();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so it runs even when parsing or layout updates threw.
			refreshVisibility();
		}
	}


	/**
	 * Each row is an array ordered by the "columns" list, and every field is read at
	 * list.indexOf(name). A missing column gives index -1, where org.json's optString returns ""
	 * and optInt returns 0. Example: columns ["docid","name"] and row ["123","Shop"] give name
	 * "Shop" from index 1.
	 */
	private void parseResults(JSONObject itemJS) {

		ArrayList<SearchParam> actionParams;
		// A failure here ends the parse before any item is added; a failure in the next block is
		// only logged.
		try {
			itemJS.optString("national_catid");
			bdParams = itemJS.optJSONObject("bd_params");
			callText = itemJS.optString("calltext", "");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			addressLine = itemJS.optString("bd_disp_text", "");
			bdText = itemJS.optString("bd_text", "");
			bestDeal = itemJS.optString("bestDeal", "");
			bdMsgType = itemJS.optString("bd_msgtype", "");
			bdCaptionType = itemJS.optString("bd_captiontype", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String searchId = itemJS.optString("search_id", "");
			JSONArray resultColums = itemJS.optJSONObject("results").optJSONArray("columns");

			JSONArray jsonResultsArr = itemJS.optJSONObject("results").optJSONArray("data");
			// A missing or empty data array appends nothing and leaves pageStep unchanged.
			if (jsonResultsArr != null && jsonResultsArr.length() > 0) {
				// Ranks restart only for an empty list. Ten items on page 1 get ranks 1 to 10, and
				// page 2 starts at 11.
				if (itemList.size() == 0)
					pageStep = 1;
				ArrayList<String> list = new ArrayList<String>();
				// A missing "columns" array throws here and is caught by the outer handler, so no
				// rows are added.
				for (int i = 0; i < resultColums.length(); i++) {
					list.add(resultColums.optString(i));
				}
				// Collects docids separated by commas. Rows "a" and "b" give "a,b".
				String listingid = "";
				for (int i = 0; i < jsonResultsArr.length(); i++) {

					JSONArray arr = null;

					// A row that is not an array throws at the docid check and stops the loop;
					// items already appended stay.
					arr = jsonResultsArr.optJSONArray(i);
					ResultPageData item = new ResultPageData();

					// Rows with a blank or missing docid are skipped entirely and use no rank.
					if (arr.optString(list.indexOf("docid"), "").trim().length() > 0) {
						if (i == jsonResultsArr.length() - 1)
							listingid = listingid + arr.optString(list.indexOf("docid"));
						else
							listingid = listingid + arr.optString(list.indexOf("docid")) + ",";

						item.setOrigImage((arr.optString(list.indexOf("orig_image"), "")));
						item.setDocId((arr.optString(list.indexOf("docid"))));
						item.setSearchId((searchId));
						item.setName((arr.optString(list.indexOf("name"))));
						item.setNameLn((arr.optString(list.indexOf("nameln"))));

						item.setSearchPrefix((arr.optString(list.indexOf("distance"))));

						item.setAddress(arr.optString(list.indexOf("NewAddress")));

						item.setNewAddress(arr.optString(list.indexOf("NewAddress")));
						item.setNewAddressLn(arr.optString(list.indexOf("NewAddressln")));
						item.setLatitude((arr.optString(list.indexOf("lat"))));
						item.setLongitude(arr.optString(list.indexOf("lon")));
						item.setPaidStatus(arr.optString(list.indexOf("paidStatus")));
						item.setCompRating(arr.optString(list.indexOf("compRating")));
						item.setVerified(arr.optString(list.indexOf("verified")));
						item.setRateThis(arr.optString(list.indexOf("rateThis")));
						item.setPdg(arr.optString(list.indexOf("pdg")));

						item.setRelatedCategory(arr.optString(list.indexOf("mappointer")));

						if (arr.opt(list.indexOf("opstring")) != null) {
							if (arr.opt(list.indexOf("opstring")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("opstring")) != null) {
								item.setOpString(arr.optJSONObject(list.indexOf("opstring")).toString());
							}

						}

						item.setArea(arr.optString(list.indexOf("area")));

						item.setOpenNow(arr.optInt(list.indexOf("opennow")));

						item.setType(arr.optString(list.indexOf("type")));
						item.setVNumber(arr.optString(list.indexOf("VNumber")));

						item.setTotalReviews(arr.optString(list.indexOf("totalReviews")));

						item.setVideo(arr.optString(list.indexOf("video")));

						item.setCity(arr.optString(list.indexOf("city")));

						item.setThumbnail(arr.optString(list.indexOf("thumbnail")));

						item.setCanCall(arr.optString(list.indexOf("cancall")));

						item.setLineFive(arr.optString(list.indexOf("linefive")));
						item.setLineFiveColor(arr.optString(list.indexOf("linefivecolor")));

						item.setNewAdd(arr.optString(list.indexOf("newadd")));

						item.setPhotoCount(arr.optString(list.indexOf("photocnt")));

						item.setNewAddColor(arr.optString(list.indexOf("newaddcolor")));

						item.setCallALocation(arr.optString(list.indexOf("callalocation")));

						item.setCallFlag("0");
						// Every item gets the same value from the fragment's contactNumber field.
						item.setContactNumber(contactNumber);

						item.setAskMobile(arr.optString(list.indexOf("ask_mobile")));
						try {
							item.setBdParams(arr.optString(list.indexOf("bd_params")));
						} catch (Exception e) {

						}
						item.setDisBold(arr.optString(list.indexOf("disbold")));

						item.setVerticalName(arr.optString(list.indexOf("vertical_name")));

						// Assigns the current rank, then advances the counter for the next kept
						// row.
						item.setRank(pageStep);

						pageStep = pageStep + 1;

						// The action list lives at vertical[<this item's vertical
						// name>].actionurl. Each entry becomes a SearchParam with button text, url
						// and optional values.
						if (arr.opt(list.indexOf("vertical")) != null
								&& arr.opt(list.indexOf("vertical")) instanceof JSONObject
								&& arr.optJSONObject(list.indexOf("vertical")) != null
								&& arr.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalName()) != null) {

							JSONArray jarr = arr.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalName())
									.optJSONArray("actionurl");
							actionParams = new ArrayList<SearchParam>();
							for (int j = 0; j < jarr.length(); j++) {
								JSONObject json = jarr.optJSONObject(j);
								SearchParam param = new SearchParam();
								param.setButtonText(json.optString("button_text", ""));
								param.setButtonUrl(json.optString("button_url", ""));
								// Values are set only for a non-empty "val" array; otherwise the
								// SearchParam keeps whatever it had by default.
								if (json.optJSONArray("val") != null && json.optJSONArray("val").length() > 0) {
									ArrayList<String> val = new ArrayList<String>();
									for (int valIndex = 0; valIndex < json.optJSONArray("val").length(); valIndex++) {
										val.add(json.optJSONArray("val").optString(valIndex));
									}
									param.setValues(val);
								}
								actionParams.add(param);
							}
							item.setActionUrls(actionParams);
						}

						// Entries that are not numbers become 0 through optInt.
						if (arr.optJSONArray(list.indexOf("viewchange")) != null) {
							ArrayList<Integer> listdata = new ArrayList<Integer>();
							for (int l = 0; l < arr.optJSONArray(list.indexOf("viewchange")).length(); l++) {
								listdata.add(arr.optJSONArray(list.indexOf("viewchange")).optInt(l));
							}

							item.setViewChange(listdata);
						}

						if (arr.optJSONArray(list.indexOf("dimages")) != null) {
							ArrayList<String> listdata = new ArrayList<String>();
							for (int l = 0; l < arr.optJSONArray(list.indexOf("dimages")).length(); l++) {
								listdata.add(arr.optJSONArray(list.indexOf("dimages")).optString(l));
							}
							item.setDetailImages(listdata);
						}

						// Each object is mapped with Gson into a VerticalDataBean, and null
						// results are dropped. A failure is caught here, so only this row's
						// vertical data is lost.
						if (arr.optJSONArray(list.indexOf("vertical_data")) != null)
							try {
								Gson mapper = new Gson();
								JSONArray array = arr.optJSONArray(list.indexOf("vertical_data"));
								if (array != null && !array.toString().isEmpty() && array.length() > 0) {
									ArrayList<VerticalDataBean> items = new ArrayList<>();
									for (int x = 0; x < array.length(); x++) {
										VerticalDataBean bean = mapper.fromJson(array.optJSONObject(x).toString(),
												VerticalDataBean.class);
										if (bean != null)
											items.add(bean);
									}
									item.setVerticalData(items);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						item.setTotJdReviews(arr.optString(list.indexOf("totJdReviews")));

						// Display names, thumbnails and results are each set only from a non-empty
						// array. The total defaults to 0 when "tot" is absent.
						if (arr.opt(list.indexOf("catalogue")) != null) {
							if (arr.opt(list.indexOf("catalogue")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("catalogue")) != null) {
								JSONObject catalogue = arr.optJSONObject(list.indexOf("catalogue"));
								CatalogueInfo catalogueInfo = new CatalogueInfo();
								if (catalogue.has("dn") && catalogue.get("dn") instanceof org.json.JSONArray
										&& catalogue.optJSONArray("dn") != null
										&& catalogue.optJSONArray("dn").length() > 0) {
									ArrayList<String> cataloguesList = new ArrayList<>();
									for (int k = 0; k < catalogue.optJSONArray("dn").length(); k++) {
										cataloguesList.add(catalogue.optJSONArray("dn").optString(k));
									}
									catalogueInfo.setDisplayNames(cataloguesList);
								}
								if (catalogue.has("thumbnails")
										&& catalogue.get("thumbnails") instanceof org.json.JSONArray
										&& catalogue.optJSONArray("thumbnails") != null
										&& catalogue.optJSONArray("thumbnails").length() > 0) {
									ArrayList<String> thumbnailsList = new ArrayList<>();
									for (int k = 0; k < catalogue.optJSONArray("thumbnails").length(); k++) {
										thumbnailsList.add(catalogue.optJSONArray("thumbnails").optString(k));
									}
									catalogueInfo.setThumbnails(thumbnailsList);
								}

								if (catalogue.has("res") && catalogue.get("res") instanceof org.json.JSONArray
										&& catalogue.optJSONArray("res") != null
										&& catalogue.optJSONArray("res").length() > 0) {
									ArrayList<CatalogueItem> itemsList = new ArrayList<>();
									for (int k = 0; k < catalogue.optJSONArray("res").length(); k++) {
										CatalogueItem catalogueItem = new CatalogueItem();
										catalogueItem.setResult(catalogue.optJSONArray("res").optString(k));
										itemsList.add(catalogueItem);
									}
									catalogueInfo.setResults(itemsList);
								}

								catalogueInfo.setTotal(catalogue.optInt("tot", 0));
								item.setCatalogue(catalogueInfo);
							}

						}

						// attr_data
						if (arr.opt(list.indexOf("attr_data")) != null) {
							if (arr.opt(list.indexOf("attr_data")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("attr_data")) != null) {
								JSONObject attrData = arr.optJSONObject(list.indexOf("attr_data"));
								// node1 and node2 become category id and name, and node1color
								// supplies the page colour and image, with the image defaulting to
								// "0".
								SearchPageModel searchPageModel = new SearchPageModel();
								searchPageModel.setCategoryId(attrData.optString("node1", ""));
								searchPageModel.setCategoryName(attrData.optString("node2", ""));
								if (attrData.optJSONObject("node1color") != null) {
									PageMeta pageMeta = new PageMeta();
									pageMeta.setColour(attrData.optJSONObject("node1color").optString("colour", ""));
									pageMeta.setImage(attrData.optJSONObject("node1color").optString("img", "0"));
									searchPageModel.setPageMeta(pageMeta);
								}
								// node3 is positional: 0 is subtitle, 1 icon url, 2 header and 3
								// footer. Entries past index 3 are ignored, and
								// ["Sub","icon","Head"] leaves the footer unset.
								JSONArray nodes = attrData.optJSONArray("node3");
								try {
									if (nodes != null && nodes.length() > 0) {
										for (int k = 0; k < nodes.length(); k++) {
											if (k == 0)
												searchPageModel.setSubtitle(nodes.optString(k));
											else if (k == 1)
												searchPageModel.setIconUrl(nodes.optString(k));
											else if (k == 2)
												searchPageModel.setHeaderText(nodes.optString(k));
											else if (k == 3)
												searchPageModel.setFooter(nodes.optString(k));
										}

									}
								} catch (Exception e) {

								}
								item.setAttrData(searchPageModel);


							}

						}

						item.setFavFlag(arr.optInt(list.indexOf("favflag")));

						item.setPriceRange(arr.optString(list.indexOf("pricerange")));

						item.setDiscountOffer(arr.optString(list.indexOf("discount_Offer")));

						item.setJadooPic(arr.optString(list.indexOf("Jadoopic")));

						try {

							// jdpay is deserialised into an ImageBanner through VectorApp's
							// formParams. Any failure is ignored, leaving jdpay unset for this
							// item.
							if (arr.optJSONObject(list.indexOf("jdpay")) != null) {
								JSONObject imgJson = arr.optJSONObject(list.indexOf("jdpay"));
								ImageBanner imgBanner = VectorApp.getInstance().formParams.fromJson(imgJson.toString(), ImageBanner.class);
								item.setJdPay(imgBanner);
							}
						} catch (Exception e) {

						}

						// The short keys t, m and l become title, message and label. Without an
						// "an" object, no ActionInfo is set.
						ActionInfo an = null;
						if (arr.opt(list.indexOf("an")) != null) {
							if (arr.opt(list.indexOf("an")) instanceof JSONObject
									&& arr.optJSONObject(list.indexOf("an")) != null) {
								an = new ActionInfo();
								JSONObject anObj = arr.optJSONObject(list.indexOf("an"));
								an.setTitle(anObj.optString("t", ""));
								an.setMessage(anObj.optString("m", ""));
								an.setLabel(anObj.optString("l", ""));
								item.setActionInfo(an);
							}

						}

						item.setShareUrl(arr.optString(list.indexOf("sharedt_url")));


						itemList.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	String callText;
	boolean isCall;
	public String categoryId;
	private String priceAlertUrl = "";

	/**
	 * Outside a profile context, builds query params and fetches vendor details with this fragment
	 * as listener, request name "product_details_vendor_call" and -1. From a profile no request is
	 * made; the list is shown and refreshed instead.
	 */
	private void requestVendorCall(int tag, String vendorId, String docId, String vendorName, String area, String pageType,
								   String vendorFlag) {
		try {
			if (!getArguments().getBoolean("fromProfile")) {
				LinkedHashMap<String, String> detailHashMap = buildQueryParams(tag, vendorId, docId, vendorName, area,
						pageType, vendorFlag);

				pendingCall = null;

				if (NetworkUtils.getInstance().isConnected(context)) {
					ResultPageApi2 url = HomepageUtils.createWinReadApi();
					ResultPageApi.getInstance().fetchProductVendorDetails(url, detailHashMap,
							this, "product_details_vendor_call", -1);
				} else {
					// Offline path: updates the footer, hides the list behind the error layout,
					// and dismisses any showing progress dialog.
					if (adapter2 != null)
						adapter2.updateFooter();
					recyclerView.setVisibility(View.GONE);
					hideProgressBar();
					errorLayout.setVisibility(View.VISIBLE);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} else {
				showResultList();
				// The error layout is hidden only when tag is 1 and the list was hidden.
				if (recyclerView.getVisibility() == View.GONE && tag == 1) {
					errorLayout.setVisibility(View.GONE);
				}
				recyclerView.setVisibility(View.VISIBLE);
				refreshVisibility();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * response is an index into lowertab.tab0. A missing object or row throws and is logged, and
	 * no banner loads.
	 */
	private void loadLowerTab(int response, JSONObject obj) {
		try {
			JSONArray array = obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response);

			String bannerName = array.optString(2).trim();

			// Index 2 of the tab entry holds the featured-in banner to load, if any
			if (!bannerName.isEmpty()) {
				// The untrimmed value is passed; trimming only decides whether to call.
				loadFeaturedIn(this, array.optString(2));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index 8 of the chosen tab0 row is compared to "Notify" ignoring case. Any other value, a
	 * missing row, or an exception leaves everything unchanged, and exceptions are swallowed
	 * silently.
	 */
	private void setupNotifyTab(int response, JSONObject obj) {
		try {
			if (obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response) != null) {

				String Notify = obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response).optString(8);


				String key = "Sam notify me : " + obj.optJSONObject("lowertab").optJSONArray("tab0").optJSONArray(response) + " ";

				if (Notify.equalsIgnoreCase("Notify")) {
					hasAdSection = hasRated = true;
					notifyLayout.setVisibility(View.GONE);

					// Scroll target = recyclerView Y + Y of child reviewPage + offset − 150. The
					// offset is (notify row's on-screen Y in dp − 460) when that Y is under 460,
					// otherwise 0. Example: child at 1200 and row at 300 give 1200 − 160 − 150 =
					// 890. If no such child exists, the exception is swallowed and nothing
					// scrolls.
					notifyLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (recyclerView.getAdapter() != null) {
									float childY = recyclerView.getY() + recyclerView.getChildAt(reviewPage).getY();

									int a[] = new int[2];
									notifyLayout.getLocationOnScreen(a);
									a[1] = (int) HomepageUtils.pxToDp(a[1], VectorApp.getInstance());

									String sound = "Screen position : " + a[1];

									float var = 0;
									if (a[1] < 460) {
										var = a[1] - 460;
									}


									float y = childY + var;


									float myVar = 150;
									float scrriney = y - myVar;

									String param = "Scrolling y : " + scrriney;


									scrollView.smoothScrollTo(0, (int) scrriney);
								}

							} catch (Exception e) {

							}
						}
					});
					priceAlertUrl = "https://api.shop.example/18july2018/price_intimation.php?";
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requires cityName and adapter2 to be set. Whatever the flag, the footer and loader are made
	 * visible and the list is refreshed.
	 */
	private void refreshVisibility() {
		showResultList();
		// A flag of "1" hides the list items
		if (!cityName.trim().isEmpty() && cityName.equals("1")) {
			String message = "Item visibility false " + cityName;
			adapter2.setReviewsEnabled(false);
		} else {
			adapter2.setReviewsEnabled(true);
		}
		adapter2.setFooterVisible(true);
		adapter2.setLoaderVisible(true);
		adapter2.refreshList();
	}
/*
 * Drives a shop front product detail screen: it reads the incoming fragment arguments into search
 * and shop fields, shows a price banner for the "p_jdg" value, builds image indicator dots,
 * records review reactions and binds rows of similar products. loadArguments fills each field from
 * its own argument first, then from the "productDetail" object inside the "json" argument, then
 * from top-level keys of that same JSON. Review reactions change the local Review item and refresh
 * its row before the request is sent. Tapping a similar product packs that product's fields into a
 * bundle under the same keys loadArguments reads, and hands it to the tab search callback. Several
 * methods depend on fields set beforehand: productDetailsJson, bottomLayout, gestureDetector,
 * reviewItems and ratingMap.
 */
// Shop front product detail screen: argument loading, the JD price banner, image indicators,
// review reactions and the similar products list.

    /**
     * Puts the currency escape and a space in front of whatever HomepageUtils.formatIndianNumber2
     * returns, so callers should pass the plain digits; bindProductView passes only the part
     * before the decimal point.
     */
    public String formatPrice(String price) {
        return "\u20B9 " + HomepageUtils.formatIndianNumber2(price);
    }

    /**
     * Builds the argument bundle for a RateBusinessFragment with rating type 0. Each product field
     * is taken from the "productDetail" object in productDetailsJson, and that string is parsed
     * again for every field.
     */
    public void openRatingDialog() {

        RateBusinessFragment rateFragment = new RateBusinessFragment();
        Bundle args = new Bundle();
        args.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);

        // A parse failure, or a missing "productDetail" object, throws part way through these
        // puts. The catch keeps whatever keys were already added, and the request code below is
        // still set.
        try {

            // Only null is excluded here, and the field starts as an empty string. An empty value
            // reaches the JSONObject constructor, throws, and ends up in the catch.
            if (productDetailsJson != null) {
                args.putString("compName", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                args.putString("national_cat_id", nationalCatId);
                args.putString("docid", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                // The share link is a fixed prefix with the product id appended, so a blank id
                // gives just the prefix.
                args.putString("shareurl", "https://jsdl.in/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                args.putBoolean("prodRateBool", true);
                args.putString("paid_status", "");
                args.putString("fid", ProductDetailFragment.this.fid);
            }

        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        // The same request code, 7777, is passed to setRequestTarget below; keep the two values in
        // step.
        args.putSerializable("requesCode", 7777);
        rateFragment.setRequestTarget(this, 7777);
        VectorApp.getInstance().openFragmentScreen(getActivity(), rateFragment, args, "rateBusiness", new JSONObject());


    }
    private TabSearchCallback tabSearchListener;

    /**
     * Normalizes spaces with AppHelper, then upper-cases only the first character of each
     * space-separated word and leaves the rest as it is. "shoe rack" becomes "Shoe Rack", and the
     * trailing space added after the last word is trimmed.
     */
    public String toTitleCase(String input) {
        input = AppHelper.normalizeSpaces(input);
        String[] words = input.split(" ");
        String titleCase = "";
        for (String word : words) {
            titleCase += Character.toUpperCase(word.charAt(0)) + word.substring(1) + " ";
        }
        return titleCase.trim();
    }

    /**
     * Each string field is overwritten only when its argument is non-blank, so a value set earlier
     * stays otherwise. The whole body sits in one try, so null arguments or bad JSON leave the
     * fields as they were at that point.
     */
    public void loadArguments() {

        try {
            String argumentLog = "Argument data : " + getArguments();
            // A non-blank "sortByText" becomes pageUrl. Without it, the page goes back to "top":
            // the list is hidden, the secondary image list is cleared and paging restarts at 1.
            if (getArguments().getString("sortByText") != null && getArguments().getString("sortByText").trim().length() > 0) {
                pageUrl = getArguments().getString("sortByText");
            } else {
                pageUrl = "top";
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                imageUrls2.clear();
                pageNumber = 1;
            }
            // Zero counts as "not given", so scrollOffset keeps its earlier value.
            if (getArguments().getInt("productPosition") != 0) {
                scrollOffset = getArguments().getInt("productPosition");
            }
            // The "nearMeLatitude" and "nearMeLongitude" arguments go into latitude and longitude,
            // not into the nearMe fields.
            if (!getArguments().getString("nearMeLatitude", "").trim().isEmpty()) {
                latitude = getArguments().getString("nearMeLatitude");
            }
            if (!getArguments().getString("nearMeLongitude", "").trim().isEmpty()) {
                longitude = getArguments().getString("nearMeLongitude");
            }
            if (!getArguments().getString("shopSearch", "").trim().isEmpty()) {
                searchQuery = getArguments().getString("shopSearch");
            }
            if (!getArguments().getString("shopCase", "").trim().isEmpty()) {
                shopCase = getArguments().getString("shopCase");
            }
            if (!getArguments().getString("shopSType", "").trim().isEmpty()) {
                shopSType = getArguments().getString("shopSType");
            }
            if (!getArguments().getString("shopDocId", "").trim().isEmpty()) {
                shopDocId = getArguments().getString("shopDocId");
            }
            if (!getArguments().getString("shopUdid", "").trim().isEmpty()) {
                shopUdid = getArguments().getString("shopUdid");
            }
            if (!getArguments().getString("shopAsFlag", "").trim().isEmpty()) {
                shopAsFlag = getArguments().getString("shopAsFlag");
            }
            if (!getArguments().getString("shopEnFlag", "").trim().isEmpty()) {
                shopEnFlag = getArguments().getString("shopEnFlag");
            }
            if (!getArguments().getString("shopEnID", "").trim().isEmpty()) {
                shopEnId = getArguments().getString("shopEnID");
            }
            if (!getArguments().getString("national_catid", "").trim().isEmpty()) {
                nationalCatId2 = getArguments().getString("national_catid");
            }
            // Area order: the argument first, then the saved running area if that preference
            // exists, otherwise an empty string. City has no empty fallback and always takes the
            // saved running city.
            if (getArguments().getString("AREA", "").length() > 0) {
                area = getArguments().getString("AREA", "");
            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", null) != null) {
                area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
            } else {
                area = "";
            }
            if (getArguments().getString("CITY", "").length() > 0) {
                city = getArguments().getString("CITY", "");
            } else {
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
            }
            // These flags can only be switched on here; a false or missing argument never resets
            // them.
            if (getArguments().getBoolean("mod_skipdealers", false)) {
                skipDealers = true;
            }
            if (getArguments().getBoolean("bestdeal_show_multi_cat", false)) {
                hasMore = true;
            }
            boolean isReloadNeeded2 = getArguments().getBoolean("localisReloadNeeded", false);
            // Second pass, run only when "json" parses and holds a non-null "productDetail"
            // object. It fills fields that are still blank with defaults: the product name as the
            // search, "spcall", "category_list", the saved udid, flags "1", and the product's "id"
            // or "pid".
            if (getArguments() != null && getArguments().getString("json") != null && getArguments().getString("json").trim().length() > 0 && new JSONObject(getArguments().getString("json")).has("productDetail") && new JSONObject(getArguments().getString("json")).optJSONObject("productDetail") != null) {
                String jsonLog = "Argument data : " + getArguments().getString("json");
                JSONObject newObj = new JSONObject(getArguments().getString("json")).optJSONObject("productDetail");
                if (pageUrl == null && pageUrl.trim().length() == 0) {
                    pageUrl = "top";
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    imageUrls2.clear();
                    pageNumber = 1;
                }
                // The country defaults to "in" and is joined onto the udid preference key, so a
                // different running country reads a different saved udid.
                String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                if (searchQuery.trim().length() == 0) {
                    searchQuery = newObj.optString("name");
                }
                if (shopCase.trim().length() == 0) {
                    shopCase = "spcall";
                }
                if (shopSType.trim().length() == 0) {
                    shopSType = "category_list";
                }

                if (shopUdid.trim().length() == 0) {
                    shopUdid = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), "");
                }
                if (shopAsFlag.trim().length() == 0) {
                    shopAsFlag = "1";
                }
                if (shopEnFlag.trim().length() == 0) {
                    shopEnFlag = "1";
                }
                // "id" wins over "pid". If both are blank, shopEnId stays empty and the next pass
                // can still fill it.
                if (shopEnId.trim().length() == 0) {
                    if (newObj.optString("id", "").trim().length() > 0) {
                        shopEnId = newObj.optString("id");
                    } else if (newObj.optString("pid", "").trim().length() > 0) {
                        shopEnId = newObj.optString("pid");
                    }
                }

                if (nationalCatId2.trim().length() == 0) {
                    nationalCatId2 = newObj.optString("national_catid");
                }
            }
            // Third pass over the top-level "pid", "searchterm" and "n_catid" keys, for fields
            // still blank after the arguments and the "productDetail" pass; those earlier sources
            // keep priority.
            if (getArguments() != null && getArguments().getString("json") != null && getArguments().getString("json").trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
                    if (shopEnId.trim().length() == 0 && jsonObject.optString("pid", "").trim().length() > 0) {
                        shopEnId = jsonObject.optString("pid", "");
                    }
                    if (searchQuery.trim().length() == 0 && jsonObject.optString("searchterm", "").trim().length() > 0) {
                        searchQuery = jsonObject.optString("searchterm", "");
                    }
                    if (nationalCatId2.trim().length() == 0 && jsonObject.optString("n_catid", "").trim().length() > 0) {
                        nationalCatId2 = jsonObject.optString("n_catid", "");
                    }
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }

        } catch (final Exception exception) {
            exception.printStackTrace();
        }

    }

	/**
	 * Opens the review list for the chosen tab. The "DOCID" is the product id from
	 * productDetailsJson, falling back to shopDocId when that text fails to parse as JSON, and
	 * review type "2" is always sent.
	 */
	@Override
    public void onTabClick(int tabPos, String tabName) {
        Bundle args = new Bundle();
        try {
            args.putString("DOCID", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
        } catch (JSONException e) {
            args.putString("DOCID", shopDocId);
            e.printStackTrace();
        }
        args.putString("smode", tabName);
        args.putInt("pos", tabPos);
        args.putLong("fcount", familyCount);
        args.putString("name", sortKey);
        args.putString("area", area);
        args.putString(AllReviews.REVIEW_TYPE_KEY, "2");

        ReviewListFragment reviews = new ReviewListFragment();
        VectorApp.getInstance().openFragmentScreen(activity, reviews, args, "allreview", new JSONObject());
    }

    /**
     * Rebuilds the indicator row from scratch with one circle per image, capped at 15, so 20
     * images give 15 circles. Margins are given in pixels.
     */
    public void showCircles(int size) {
        if (actionLayout != null) {
            actionLayout.removeAllViews();
        }
        actionLayout.setVisibility(View.VISIBLE);
        circleViews = new ArrayList<>();
        indicatorViews = circleViews;
        String circleLog = "Circle count : " + size;
        if (size > 15) {
            size = 15;
        }
        for (int i = 0; i < size; i++) {
            // If the fragment loses its context part way through, the loop stops early and clears
            // isRefreshing, leaving only the circles added so far.
            if (getContext() == null) {
                isRefreshing = false;
                return;
            }

            ImageView circleView = new ImageView(getContext());

            circleView.setImageDrawable(errorDrawable);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(8, 4, 8, 4);

            actionLayout.addView(circleView, params);
            circleViews.add(circleView);
        }
    }

    /**
     * Shows the bottom price banner when "p_jdg" holds a usable price and hides it otherwise. When
     * the screen was opened from a profile, it only binds the vendor details into emptyStateLayout
     * and returns without touching the banner.
     */
    public void showCompetitorBanner(JSONObject p_jordata) {

        try {
            DebugLog.logInfo(VendorFragment.class.getSimpleName(), "##addJDCompetitor showCompetitor:" + p_jordata.optString("preorder", ""));

            // This profile path returns even when no vendor info is present, so the banner keeps
            // its current visibility.
            if (getArguments().getBoolean("fromProfile") && emptyStateLayout != null) {
                ShopResultModel vendorInfo = getArguments().getParcelable("vendorprofile");
                if (vendorInfo != null) {
                    bindVendorInfo(emptyStateLayout, vendorInfo);
                }
                return;
            }

            // The price must be non-blank, must not start with "0" and must be longer than one
            // character. So "0", "05" and "7" hide the banner, while "499.6" shows it.
            if (p_jordata.optString("p_jdg") != null && !p_jordata.optString("p_jdg").isEmpty() && !p_jordata.optString("p_jdg").startsWith("0") && !p_jordata.optString("p_jdg").equalsIgnoreCase("0") && p_jordata.optString("p_jdg").length() > 1) {

                try {
                    //Rounded off price:
                    float rounedPrice = Math.round(Float.parseFloat(p_jordata.optString("p_jdg")));
                    // Float.toString adds a fractional part, so the text is cut at the dot. For
                    // example, "499.6" rounds to 500, becomes "500.0" and ends as "500".
                    shopJdPrice = Float.toString(rounedPrice);
                    if (shopJdPrice.contains(".")) {
                        shopJdPrice = shopJdPrice.split("\\.")[0];
                    }

                    bottomLayout.setVisibility(View.VISIBLE);
                    ImageView productIcon = bottomLayout.findViewById(R.id.productIcon);
                    TextView mrpPrice = bottomLayout.findViewById(R.id.mrpPrice);
                    ProgressBar jdHeaderProgress = bottomLayout.findViewById(R.id.jdHeaderProgress);
                    TextView priceText = bottomLayout.findViewById(R.id.priceText);
                    TextView jdHeaderDescription = bottomLayout.findViewById(R.id.jdHeaderDescription);
                    TextView priceOrder = bottomLayout.findViewById(R.id.costum_tv_invisible);
                    // Only the exact value "1" sets the preorder label; any other value leaves the
                    // view's current text.
                    if (p_jordata.optString("preorder", "").equals("1")) {
                        priceOrder.setText(VectorApp.getInstance().getResources().getString(R.string.preorder));
                    }
                    LinearLayout jdRatingLayout = bottomLayout.findViewById(R.id.jdRatingLayout);
                    productIcon.setImageResource(R.drawable.ic_jdmart_logo);

                    jdHeaderProgress.setVisibility(View.GONE);
                    mrpPrice.setVisibility(View.VISIBLE);
                    priceText.setText(HomepageUtils.formatIndianNumber2(shopJdPrice));


                    // getString needs the fragment to be attached, so the description text is set
                    // only while an activity is present.
                    if (getActivity() != null) {
                        jdHeaderDescription.setText(Html.fromHtml(getString(R.string.browse_product_by_these_sellers)));
                    }

                    jdHeaderDescription.setVisibility(View.VISIBLE);

                    // Banner touches go to gestureDetector, which must already be assigned when a
                    // touch arrives.
                    bottomLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return gestureDetector.onTouchEvent(event);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } catch (final Exception exception) {
            try {
                exception.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A user whose profile is incomplete is sent to login with the pending position and reaction
     * type under request code 997, and no local change is made. Otherwise the Review item is
     * updated before the request, and the reply comes back to this listener tagged "likeunlike"
     * with the same position.
     */
    @Override
    public void onPhotoClick(int pos, int emoType) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent in = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", pos);
                jsonObject.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            in.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            activity.startActivityForResult(in, 997);
            return;
        }

        final Review adapterItem = reviewItems.get(pos);
        // A reaction type of 0 is treated as type 1.
        if (emoType == 0) {
            emoType = 1;
        }
        LinkedHashMap<String, String> headers = new LinkedHashMap<> ();

        headers.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
        // The dialing code prefix comes from the saved running city, with "in" used when none is
        // saved.
        headers.put("isdcode", HomepageUtils.getCountryCodePrefix(activity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "in")));

        headers.put("revid", String.valueOf(reviewItems.get(pos).getRevId()));

        headers.put("revid", String.valueOf(reviewItems.get(pos).getRevId()));
        headers.put("docid", shopDocId);

        headers.put("notification", "1");
        // There are three cases. Repeating the current reaction (me 2, tap 2) sends "unlike",
        // clears me and lowers the count, for example from 5 to 4. Switching reactions moves one
        // count from the old type to the new one and keeps the total. A first reaction sets me and
        // adds one to the total.
        if (reviewItems.get(pos).getMe() != 0) {
            if (reviewItems.get(pos).getMe() == emoType) {
                headers.put("unlike", "1");
                updateReactionCount(adapterItem, emoType, false);
                adapterItem.setMe(0);
                adapterItem.setLikeCount(adapterItem.getLikeCount() - 1);
            } else {
                headers.put("emo", String.valueOf(emoType));
                updateReactionCount(adapterItem, (int) adapterItem.getMe(), false);
                adapterItem.setMe(emoType);
                adapterItem.setLikeCount(adapterItem.getLikeCount());
                updateReactionCount(adapterItem, emoType, true);
            }
        } else {

            headers.put("emo", String.valueOf(emoType));
            adapterItem.setMe(emoType);
            adapterItem.setLikeCount(adapterItem.getLikeCount() + 1);
            updateReactionCount(adapterItem, emoType, true);
        }

        if (reviewAdapter != null) {
            // Adapter rows sit one ahead of reviewItems, so the item at pos is refreshed at pos +
            // 1.
            reviewAdapter.notifyItemChanged(pos + 1);
        }

        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.getLikeUnlikeUrl(), headers, this, "likeunlike", pos);
    }

    /**
     * Must be set before a similar product is tapped. Otherwise the showAdResponse call in the
     * click handler throws, and its catch only logs the error.
     */
    public void setTabSearchListener(TabSearchCallback listener) {
        this.tabSearchListener = listener;
    }

    /**
     * Saves the touched slider position and returns the detector's result. When there are no image
     * URLs it returns false and does not consume the touch.
     */
    @Override
    public boolean onImageTouch(MotionEvent p_event, int position) {

        if (imageUrls.size() > 0) {
            imagePosition = position;
            return mainGestureDetector.onTouchEvent(p_event);
        } else {
            return false;
        }
    }

    /**
     * Binds one similar-product row. The price shows only its integer part, so "1299.50" is
     * displayed from "1299". A price of "0" or a blank price leaves the price views as they are.
     */
    public void bindProductView(ProductViewHolder holder, int position, List<Product2> products) {
        Product2 currentItem = products.get(position);
        loadProductImage(holder.photoImage, currentItem);
        holder.nameText.setText(currentItem.getName());
        if (currentItem.getPrice() != null && currentItem.getPrice().trim().length() > 0) {
            String productPrice = currentItem.getPrice().split("\\.")[0];
            String priceLog = "Product display price : " + productPrice;
            if (!productPrice.equalsIgnoreCase("0")) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);

                holder.likeCountText.setText(formatPrice(productPrice));
            }
        }
        // The rating must parse as a float for setRating. The star bar and date are hidden while
        // the footer shows the rating text.
        if (currentItem.getRating() != null && currentItem.getRating().trim().length() > 0) {
            holder.dateText.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.ratingStars.setVisibility(View.GONE);
            holder.ratingText.setText(currentItem.getRating());
            holder.dateText.setText(currentItem.getRating());
            holder.ratingStars.setRating(Float.valueOf(currentItem.getRating()));
        }
        // A count of exactly "1" takes the singular review string and any other count the plural
        // one. A blank count hides the text.
        if (currentItem.getReviewCount() != null && currentItem.getReviewCount().trim().length() > 0) {
            holder.commentText.setVisibility(View.VISIBLE);
            if ("1".equals(currentItem.getReviewCount())) {
                holder.commentText.setText(currentItem.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.doc_search_review_text));
            } else {
                holder.commentText.setText(currentItem.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.doc_search_reviews_text));
            }
        } else {
            holder.commentText.setVisibility(View.GONE);
        }

        // On tap, every product's fields are copied into parallel lists and the entries at this
        // row's position are packed under the keys loadArguments reads, so the next detail screen
        // loads that product.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "similar_product");
                    ArrayList itemNames = new ArrayList<String>();
                    ArrayList imageUrl = new ArrayList<String>();
                    ArrayList productRating = new ArrayList<String>();
                    ArrayList productReview = new ArrayList<String>();
                    ArrayList searchNames = new ArrayList<String>();
                    ArrayList productIds = new ArrayList<String>();
                    ArrayList pNationalCatId = new ArrayList<String>();
                    itemNames.clear();
                    imageUrl.clear();
                    productRating.clear();
                    productReview.clear();
                    searchNames.clear();
                    productIds.clear();
                    pNationalCatId.clear();

                    for (int k = 0; k < products.size(); k++) {
                        itemNames.add(products.get(k).getName());
                        imageUrl.add(products.get(k).getImageUrl());
                        productRating.add(products.get(k).getRating());
                        productReview.add(products.get(k).getReviewCount());
                        searchNames.add(products.get(k).getSearchName());
                        productIds.add(products.get(k).getId());
                        pNationalCatId.add(products.get(k).getNationalCatId());
                    }
                    Bundle args = new Bundle();
                    try {

                        args.putString("sortByText", "top");
                        args.putString("nearMeLatitude", "");
                        args.putString("nearMeLongitude", "");
                        args.putString("shopCase", "spcall");
                        args.putString("shopSType", "category_list");
                        // Doc id and udid come from saved preferences rather than from this
                        // screen's fields, while shopAsFlag is carried over from this fragment.
                        args.putString("shopDocId", PrefUtil.getString2(context, "docid"));
                        args.putString("shopUdid", PrefUtil.getStringDefault(ProductDetailFragment.this.context, "Udid", ""));
                        args.putString("shopAsFlag", ProductDetailFragment.this.shopAsFlag);
                        args.putString("shopEnFlag", "1");
                        args.putBoolean("bestdeal_show_multi_cat", false);
                        args.putBoolean("mod_skipdealers", false);
                        args.putBoolean("vendorForm", false);

                        args.putInt("productPosition", position);

                        // Each size check skips a key rather than reading past the end when
                        // position is outside the list.
                        if (pNationalCatId.size() > position)
                            args.putString("national_catid", (String) pNationalCatId.get(position));

                        if (itemNames.size() > position)
                            args.putString("productName", (String) itemNames.get(position));

                        if (imageUrl.size() > position)
                            args.putString("productImage", (String) imageUrl.get(position));

                        if (productRating.size() > position)
                            args.putString("productStar", (String) productRating.get(position));

                        if (productReview.size() > position)
                            args.putString("productRatings", (String) productReview.get(position));

                        if (searchNames.size() > position)
                            args.putString("shopSearch", (String) searchNames.get(position));

                        if (productIds.size() > position)
                            args.putString("shopEnID", (String) productIds.get(position));

                        args.putBoolean("proRating", false);
                    } catch (Exception e) {
                    }
                    // The bundle travels inside a JSON object of type "shop_details" from page
                    // "sfdtlpg", which is what the tab search callback receives.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "shop_details");
                    jsonObject.put("bundleData", args);
                    jsonObject.put("from_page", "sfdtlpg");
                    tabSearchListener.showAdResponse(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores each element of the array in ratingMap keyed by its index, replacing any entry
     * already at that index, so [a, b] gives {0: a, 1: b}. An element that is not an object ends
     * the loop silently, and the entries stored before it remain.
     */
    public void indexJsonArray(JSONArray jsonArrayType) {
        try {
            for (int i = 0; i < jsonArrayType.length(); i++) {
                Integer key = i;
                JSONObject obj = jsonArrayType.getJSONObject(i);

                ratingMap.put(key, obj);
            }
        } catch (final Exception exception) {
        }
    }
/*
 * Shows a product detail page inside a fragment and keeps it in step with the screens it launches.
 * The first onCreateView inflates the layout once and caches it. It then either renders the
 * product JSON passed in the arguments or requests details by shopDocId, in both cases after a 300
 * ms delay. onActivityResult is the hub for returning screens: it opens or refreshes the rating
 * flow, reloads another product in place, and restores the image pager position. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, so the sticky SocialShare
 * subscriber can update review counts while the fragment exists.
 */
/**
 * Implements several callback interfaces so that it can be passed as the listener to the fetch
 * helpers below and to the screens it opens.
 */


	/**
	 * Passed unchanged as the first argument of every requestProductDetails call in this class.
	 */
	private int requestType = 1;
	/**
	 * Holds the rating string returned under request code 7, and is cleared when another product
	 * is loaded under 1001.
	 */
	private String myRating = "";
	private TabSearchCallback reviewImageLoader;
	public RelativeLayout topLayout;
	private ArrayList<ReviewTab> reviewTabs;
	String fromPage;
    // ── State ────────────────────────────────────────────────────────────────
    int currentPosition;

	// Measures the content and bottom layouts (in dp) once laid out and hands them to the adapter
	public void measureLayoutHeights() {
		// The listener removes itself on its first call, so the heights are measured once, after
		// the first layout pass. Dividing pixels by density gives dp: 900 px at density 3 is 300
		// dp. The bottom height also loses (int)(2 × density), so 180 px at density 3 gives 60 − 6
		// = 54.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						try {
							contentLayout.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							overallRating = contentLayout.getHeight()
									/ getResources().getDisplayMetrics().density;
							rating = bottomLayout.getHeight()
									/ getResources().getDisplayMetrics().density
									- (int) (2 * context.getResources()
									.getDisplayMetrics().density);

							// The adapter may not exist yet when layout completes; in that case
							// the heights stay only in the fields.
							if (adapter != null) {
								adapter.setContentHeight(overallRating);

								adapter.setBottomHeight(rating);
							}
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				});
	}

	/**
	 * Stops the shimmer animation and removes the view from layout; it does nothing if the shimmer
	 * was never bound.
	 */
	public void hideProgressBar() {
		if (shimmerLayout != null) {
			shimmerLayout.stopShimmer();
			shimmerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFilterApplied(int first, boolean first2, boolean second2, boolean fifth, boolean sixth, int pos) {
		if (reviewItems != null && reviewItems.get(first) != null) {
			reviewItems.get(first).setLiked(first2);
			reviewItems.get(first).setFollowing(second2);
			if (reviewAdapter != null) {
				reviewAdapter.notifyItemChanged(first + 1);
			}
		}
	}

	public void loadFeaturedIn(ResponseListener caller, String urlAppendable) {
		// Tagged "featuredin$"; the other loaders follow the same pattern with "notifyalert$" and
		// "ratingandreview$". The -1 is passed through as the last fetch argument.
		ResultPageApi.getInstance().sendGetRequest(urlAppendable, caller, "featuredin$", -1);
	}

	@Override
	public void removeResultItem(ResultPageModel data) {
		try {
			Intent browserintent = new Intent(getActivity(), UpiDeepLinking.class);
			browserintent.putExtra("url", data.getUpiData().getUrl());
			browserintent.putExtra("frmlaunchinternal", true);
			getActivity().startActivity(browserintent);
		} catch (Exception e) {

		}
	}

	public void loadNotifyAlert(ResponseListener caller, String urlAppendable) {
		String logLine = "Alex notify alert api call :" + urlAppendable + " ";

		ResultPageApi.getInstance().sendGetRequest(urlAppendable, caller, "notifyalert$", -1);
	}

	/**
	 * Requires a "rating" object in the JSON: optJSONObject returns null when it is absent, and
	 * the chained optString then throws. The LinkedHashMap keeps the parameter order pid, star
	 * rating, ln, and ln falls back to "en" when no "user_lang" preference is stored.
	 */
	public void loadRatingSites(ResponseListener caller, JSONObject product) {
		String logLine = "Alex Rating sites api called " + product.toString();
		LinkedHashMap<String, String> ratingParams = new LinkedHashMap<String, String>();
		ratingParams.put("pid", product.optString("id"));
		ratingParams.put("Justdial", product.optJSONObject("rating").optString("star"));
		ratingParams.put("ln", PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en"));
		String logLine1 = "Alex Rating sites " + (product.toString());
		String logLine2 = "Alex Rating sites " + (product.optJSONObject("rating").optString("star")) + "   " + product.optString("pid");
		Uri.Builder ratingUrl = Uri.parse("https://win.shop.example/21may2018/prorating.php").buildUpon();
		for (String key : ratingParams.keySet()) {
			ratingUrl.appendQueryParameter(key, ratingParams.get(key));
		}
		ResultPageApi.getInstance().sendGetRequest(ratingUrl.build().toString(), caller, "ratingandreview$", -1);
	}

	/**
	 * Reads the productId field, so it should be called after productId is set; otherwise the
	 * string concatenation produces "sh-null". The share URL is percent-encoded with Uri.encode
	 * before it goes into the map.
	 */
	public LinkedHashMap<String, String> buildShareParams() {
		LinkedHashMap<String, String> paramHashmap = new LinkedHashMap<String, String>();

		try {

			String urlForWhatsAppShare = "http://short.example/sh-" + productId;
			paramHashmap.put("case", "insert");
			paramHashmap.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
			paramHashmap.put("wap", "1");
			paramHashmap.put("url", Uri.encode(urlForWhatsAppShare));
			String msg = "Share map : " + paramHashmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramHashmap;
	}

	/**
	 * Fills visibleRect from the scroll view, then returns whether any part of the view is on
	 * screen. A null view gives false.
	 */
	public boolean isViewVisible(View view, int adapterPos) {
		if (view != null) {
			scrollView.getHitRect(visibleRect);

			return view.getLocalVisibleRect(visibleRect);
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Loads the rating page only when the device is online, the user is logged in, and the
		// returned VERIFICATIONOBJ JSON has "calledFrom" equal to "ratings".
		if (requestCode == 994) {
			if (NetworkUtils.getInstance().isConnected(getActivity())) {
				if (HomepageUtils.isLoggedIn()) {
					String logLine = "On activity Result data : " + data;

					if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
						try {
							JSONObject madata = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
							boolean isRatingEnabled = madata.optString("calledFrom", "").equals("ratings");
							if (isRatingEnabled) {
								String logLine2 = "##onActivityResult called obj:" + madata;

								Bundle b = new Bundle();
								RateBusinessFragment enterRatingFragment = new RateBusinessFragment();
								b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
								b.putString("doc_id", madata.optString("doc_id"));
								b.putString("national_cat_id", madata.optString("national_cat_id"));
								b.putString("shareurl", madata.optString("shareurl"));
								b.putString("business_name", madata.optString("business_name"));
								b.putBoolean("prodRateBool", madata.optBoolean("prodRateBool"));
								// The rating string defaults to "0.0"; a non-numeric value throws
								// NumberFormatException, which the catch below logs, so no rating
								// page opens.
								b.putFloat("over_all_rating", Float.parseFloat(madata.optString("over_all_rating", "0.0")));
								b.putInt("shopresultpage", madata.optInt("shopresultpage"));
								b.putInt("paid_status", madata.optInt("paid_status"));
								b.putString("fid", fid);
								b.putSerializable("requesCode", 7777);
								// Registers this fragment as the target with code 7777, the code
								// handled by the branches below.
								enterRatingFragment.setRequestTarget(ProductDetailFragment.this, 7777);

								VectorApp.getInstance().openFragment(getActivity(), enterRatingFragment, b, "rateBusiness", new JSONObject());

							}
						} catch (Exception e) {
							e.printStackTrace();

						}

					}


				}
			}
		}

		// Result code 8 carries "updated_rating" JSON whose "review_rate" becomes the new average
		// and the star bar value. Any other 7777 result reopens the rating page.
		if (requestCode == 7777 && resultCode == 8) {
			if (data != null) {
				{
					String logLine = "Updated rating ratebusiness data" + data.getStringExtra("updated_rating");

					try {
						JSONObject odata = new JSONObject(data.getStringExtra("updated_rating"));
						averageRating = Float.parseFloat(odata.optString("review_rate"));
						ratingBar2.setStar(averageRating);
						String logline2 = "Updated rating ratebusiness data JSON" + odata;
					} catch (Exception e) {
						String logline2 = "Updated rating ratebusiness data JSON exception " + e.toString();
					}
				}
			}
		} else if (requestCode == 7777) {
			try {
				RateBusinessFragment enterRatingFragment = new RateBusinessFragment();
				Bundle b = new Bundle();
				b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
				String logLine = "productDetailsJson:" + productDetailsJson;
				// productDetailsJson must hold a "productDetail" object; otherwise the lookup
				// throws and the catch logs it without opening the page.
				b.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
				b.putString("national_cat_id", nationalCatId);
				b.putString("shareurl", "https://short.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
				b.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
				b.putBoolean("prodRateBool", true);
				b.putFloat("over_all_rating", averageRating);
				b.putInt("shopresultpage", 0);
				b.putString("paid_status", "");
				b.putSerializable("requesCode", 7777);
				b.putString("fid", fid);
				enterRatingFragment.setRequestTarget(ProductDetailFragment.this, 7777);

				VectorApp.getInstance().openFragment(getActivity(), enterRatingFragment, b, "rateBusiness", new JSONObject());
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (requestCode == 7754) {
			try {
				ratingBar3.setRating(0.0f);
				RateBusinessFragment enterRatingFragment = new RateBusinessFragment();
				Bundle b = new Bundle();
				b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
				String logLine = "productDetailsJson:" + productDetailsJson;
				b.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
				b.putString("national_cat_id", nationalCatId);
				b.putString("shareurl", "https://short.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
				b.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
				b.putBoolean("prodRateBool", true);
				b.putFloat("over_all_rating", averageRating);
				b.putInt("shopresultpage", 0);
				b.putString("paid_status", "");
				b.putSerializable("requesCode", 7777);
				b.putString("fid", fid);
				enterRatingFragment.setRequestTarget(ProductDetailFragment.this, 7777);

				VectorApp.getInstance().openFragment(getActivity(), enterRatingFragment, b, "rateBusiness", new JSONObject());
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		if (requestCode == 6) {
			if (data != null) {
				// Restores the image page, defaulting to 0 when the extra is missing.
				activePage = data.getIntExtra("imgPosition", 0);
				isRefreshing = false;
			}
		} else if (requestCode == 7) {
			if (data != null) {
				if (data.hasExtra("rating")) {
					// myRating is stored even when ratingBar3 has not been bound.
					myRating = data.getStringExtra("rating");
					if (ratingBar3 != null) {
						String rating = data.getStringExtra("rating");
						ratingBar3.setRating(Float.parseFloat(rating));
					}
				}
			}
		} else if (requestCode == 1001) {
			if (data != null) {
				if (data.hasExtra("shopDocId")) {
					impressionMap.clear();
					impressionSent = false;
					showProgressBar();
					recyclerView.setVisibility(View.GONE);
					forceShowPrice = true;
					myRating = "";
					searchQuery = data.getStringExtra("pdisp");
					if (nameText != null && searchQuery != null) {
						nameText.setText(searchQuery);
					}
					if (itemList != null) {
						itemList.clear();
						if (recyclerView != null && recyclerView.getAdapter() != null) {
							recyclerView.getAdapter().notifyDataSetChanged();
						}
					}
					if (adapter2 != null) {
						adapter2.setUpdating(false);
					}
					shopEnId = data.getStringExtra("product_id");
					dataObject = null;
					competitorsJson = new JSONArray();


					priceText.setText("");
					priceText.setVisibility(View.GONE);
					requestProductDetails(requestType, "", "", ""
							, ""
							, "",
							data
									.getStringExtra("shopDocId"));
				}
			}
		} else if (requestCode == 7766) {

			try {
				String msg = "product detail image : " + data;
				if (data != null) {
					// -1 means no position was returned. With fewer than 2 banners the method
					// returns early and skips the paging. Otherwise the indicators, pager page and
					// auto-slide timer are all moved to the returned page.
					if (data.getIntExtra("imageposition", -1) != -1) {
						if (imagePager != null && imagePager.getAdapter() != null) {
							if (bannerUrls.size() < 2) return;
							activePage = data.getIntExtra("imageposition", -1);
							updateIndicators(activePage);
							imagePager.setCurrentItem(activePage);
							scheduleSlide();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		if (requestCode == 1004) {
			String msg = "inside onactivity result : " + data;



		}

	}
	private LayoutInflater layoutInflater;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// Loads the image placeholder and error drawables once the fragment is attached, so
			// getActivity() is available.
			placeholderDrawable = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.image_place, null);
			errorDrawable = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.svgicon_default_logo_250, null);

		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement ShopResultPageInterface");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Registration lets the sticky SocialShare subscriber below receive the most recently
			// posted event at once. Errors are swallowed, including EventBus's exception when the
			// same object is registered twice.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}

		try {
			VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
		} catch (Exception ex) {

		}
	}

	public String shopEnIdText;
	public String cityNameText = "";

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Returns the cached view when the fragment's view is created again, keeping its state
		// without reloading data.
		if (emptyView != null) {
			return emptyView;
		}

		layoutInflater = inflater;
		context = getActivity();
		activity = getActivity();
		countryCode = HomepageUtils.getCountryCode(getActivity(), PrefUtil.getValue(getActivity(), "jd_running_country"));


		if (emptyView == null) {
			emptyView = layoutInflater.inflate(R.layout.product_details_layout, container, false);
		}


		try {
			if (reviewImageLoader != null) {

				reviewImageLoader.hideSearchBar();
				reviewImageLoader.hideTabs();
				AppLogger2.log("sam here hide");
			}
		} catch (Exception e) {
		}

		itemList = new ArrayList<>();
		progressDialog = DialogUtils.createProgressDialog(context, VectorApp.getInstance().getResources().getString(R.string.progress_message));
		cityNameText = HomepageUtils.getCityName(context);

		imageUrls.clear();
		bannerUrls.clear();
		categoryId = HomepageUtils.categoryId;
		try {
			// from_page is read from "tab_json" inside the "json" argument; a missing key or bad
			// JSON is ignored.
			if (getArguments() != null && getArguments().getString("json") != null && getArguments().getString("json").length() > 0) {
				fromPage =
						new JSONObject(getArguments().getString("json")).optJSONObject("tab_json").optString("from_page");


			}
		} catch (Exception ex) {

		}
		if (fromPage != null && fromPage.trim().length() > 0) {
			// For example, categoryId "123" with fromPage "home" becomes "123|home".
			categoryId = categoryId + "|" + fromPage;
		}
		// The listener setup below uses ratingLayout and rateThisButton, so both must be bound by
		// this point.
		initViews(emptyView);
		bindProductHeader();

		ratingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String msg = "Product rate click : " + mapPosition;
					// Scrolls only when the rating row exists: with mapPosition 3, the layout
					// manager needs at least 4 items.
					if (mapPosition == -1 || recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager().getItemCount() < mapPosition + 1)
						return;
					String msg2 = "Product rate click 1 : " + recyclerView.getLayoutManager().getItemCount();
					// getChildAt takes a child index, not an adapter position. The target is that
					// child's Y plus 300 dp.
					float scrollPos = recyclerView.getChildAt(mapPosition).getY() + HomepageUtils.dpToPx(300.0F, getActivity());
					String msg3 = "Product rate click scroll : " + scrollPos;
					scrollView.post(new Runnable() {
						public void run() {

							// Posting runs the scroll after the current frame, and fling(0) halts
							// any ongoing fling so the smooth scroll is not overridden.
							scrollView.fling(0);
							scrollView.smoothScrollTo(0, (int) scrollPos);

						}
					});
				} catch (Exception e) {
					String msg = "Product rate click error : " + e.toString();
					e.printStackTrace();
				}
			}
		});
		rateThisButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "ratethis");
					openRatingPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {

			showProgressBar();
			// If the "json" argument carries a productDetail object, the page is rendered from it;
			// otherwise details are fetched by shopDocId. With no arguments at all the check
			// throws, the outer catch logs it, and the shimmer stays visible with no load started.
			if (getArguments().getString("json") != null && getArguments().getString("json").trim().length() > 0 && new JSONObject(getArguments().getString("json")).has("productDetail") && new JSONObject(getArguments().getString("json")).optJSONObject("productDetail") != null) {

				final JSONObject detail = new JSONObject(getArguments().getString("json"));
				productDetailsJson = detail.toString();

				productId = detail.optJSONObject("productDetail").optString("id");
				// cityName and searchText both hold the product's "exclusive_flag" value.
				cityName = detail.optJSONObject("productDetail").optString("exclusive_flag");
				searchText = detail.optJSONObject("productDetail").optString("exclusive_flag");
				String msg = "Exclusive flag value :  " + searchText + " " + isRatingEnabled;
				pageUrl = "top";
				try {
					// Both branches wait 300 ms on the main thread before loading. If posting
					// fails, the work runs at once instead.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							handleProductResponse(detail);
						}
					}, 300);
				} catch (Exception e) {
					handleProductResponse(detail);
					e.printStackTrace();
				}


			} else {
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							requestProductDetails(requestType, "", "", ""
									, ""
									, "", shopDocId);
						}
					}, 300);

				} catch (Exception ex) {
					requestProductDetails(requestType, "", "", ""
							, ""
							, "", shopDocId);
					ex.printStackTrace();
				}
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setupClickListeners();
		return emptyView;
	}
	private String searchText;

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Pairs with the registration in onCreate; errors such as unregistering an object that
			// was never registered are swallowed.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Sticky and on the main thread, so the latest share event is applied as soon as the fragment
	 * registers.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(SocialShare event) {
		try {
			boolean updated = false;
			if (reviewItems != null) {
				for (int index = 0; index < reviewItems.size(); index++) {
					// Matches a review by comparing the event's review id string with
					// String.valueOf of the item's id; only the first match is updated.
					if (event != null && event.getPost() != null && event.getPost().getReview() != null
							&& event.getPost().getReview().getId() != null
							&& event.getPost().getReview().getId().equals(String.valueOf(reviewItems.get(index).getId()))) {
						reviewItems.get(index).setLikeCount(event.getPost().getGlobalCount().getLikeCount());
						reviewItems.get(index).setCommentCount(event.getPost().getGlobalCount().getCommentCount());
						// The share count is copied only for reviews that have share info.
						if (reviewItems.get(index).getShareInfo() != null) {
							reviewItems.get(index).setShareCount(event.getPost().getGlobalCount().getShareCount());
						}
						try {
							List<SocialReply> comments = event.getPost().getStats().getComments();
							if (comments != null && comments.size() > 0) {
								// The first comment in the event's list becomes the review's
								// latest comment.
								SocialReply comment = comments.get(0);
								reviewItems.get(index).setLatestComment(comment.getSharedText());
							}
						} catch (Exception e) {
						}
						updated = true;
						break;
					}
				}
			}
			if (updated) {
				// Only adapter2 is refreshed after a match; no change leaves the list untouched.
				if (adapter2 != null) {
					adapter2.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}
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
/**
 * Gets its data through the ResponseListener callbacks below. The other interfaces let the same
 * instance serve as the product helper callback, review tab listener, result page view and JdMart
 * callback, so all results land in this one set of fields.
 */


    // ── Views ─────────────────────────────────────────────────────────────────
    private List<ImageView>                  indicatorViews;
    private   boolean      isDetailShown = false;
    public  String areaName             = "";
    public  String siteUrl;
    /**
     * Returned as is by getPageSource; nothing in these methods assigns it.
     */
    String         pageSource;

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
        isRefreshing = false;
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
            // through mapper.fromJson with CriticRating.class and the result is appended to criticsList,
            // so repeated responses keep adding entries.
            Gson mapper = new Gson();
            if (response != null) criticRatingsJson = response.optJSONObject("criticRatings");
            if (criticRatingsJson != null) {
                criticsData = criticRatingsJson.optJSONArray("data");
                AppLogger.verbose("Critics data " + criticsData);
            }
            if (criticsData != null) {
                for (int i = 0; i < criticsData.length(); i++) {
                    JSONObject obj = criticsData.optJSONObject(i);
                    CriticRating r = mapper.fromJson(obj.toString(), CriticRating.class);
                    AppLogger.verbose("Critics data " + obj);
                    criticsList.add(r);
                }
            }

        } else if (tag.equals("notifyalert$")) {
            // Confirms the alert with a low-offset toast taken from a string resource, then hides
            // the keyboard after a delay.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.request_submitted));
            HomepageUtils.hideKeyboardDelayed(getActivity());

        } else if (tag.equals("reviews_rating_section_shop")) {
            String reviewsText = "Reviews response : " + response;
            // A count of 0 skips all parsing, so tabs and review items stay as they were. data
            // must be present; otherwise this line throws before any branch work.
            reviewCount = response.optJSONObject("data").optInt("count");
            if (reviewCount != 0) {
                Gson mapper = new Gson();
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
                        ReviewTab r = mapper.fromJson(bannerArray.optJSONObject(i).toString(), ReviewTab.class);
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
                    friendReviewsView.setReviewTabs(reviewList);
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
                                    item.setEmoCount(mapper.fromJson(obj.optJSONObject("emo_count").toString(), ResultCounts.class));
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
                    friendReviewsView.setReviews(reviewItems);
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
                JSONObject ratingResponse = new JSONObject(categoryName);
                JSONArray ratingNew  = ratingResponse.optJSONArray("ratingnew");
                indexJsonArray(ratingNew);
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
        holder.bottomLayout.setVisibility(View.GONE);
        holder.likeCountText.setVisibility(View.GONE);
        holder.footerLayout.setVisibility(View.GONE);
        holder.ratingStars.setVisibility(View.GONE);
        holder.dateText.setVisibility(View.GONE);
        holder.commentText.setVisibility(View.GONE);
        holder.shareCountText.setVisibility(View.GONE);
        holder.commentCountText.setVisibility(View.GONE);
        holder.viewCountText.setVisibility(View.GONE);
        holder.followCountText.setVisibility(View.GONE);
        holder.ratingsCountText.setVisibility(View.GONE);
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
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.login_to_rate));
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

    public void loadProductImage(ImageView view, Product2 product) {
        try {
            // A URL counts as usable unless it is null, empty, or equals "null" or "0" ignoring
            // case. Usable URLs are built through HomepageUtils.buildImageUrl and cached on disk
            // with DiskCacheStrategy.ALL.
            if (product.getImageUrl() != null && product.getImageUrl().length() > 0 && !product.getImageUrl().equalsIgnoreCase("null")
                    && !product.getImageUrl().equalsIgnoreCase("0")) {
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.buildImageUrl(VectorApp.getInstance(), product.getImageUrl(), ""));
                builder.centerCrop();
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
/*
 * Fills a shop's review and rating section on a product detail screen from network callbacks. When
 * a "reviews_rating_section_shop" response arrives, onResponseSuccess reads the viewer's fId, the
 * total count, the filter tabs and up to three ratings. It turns these into ReviewTab and Review
 * objects and passes both lists to one shared FilterAdapter. The raw response arrays stay in
 * fields for later reads. The two lists and the adapter must exist before the callback runs,
 * because it only appends to them and pushes them. The many ResultPageView and listener methods
 * are empty or return fixed defaults.
 */
/**
 * Of the five implemented interfaces, only ResultResponseListener's onResponseSuccess does real
 * work here; every other override is an empty body or a constant return.
 */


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

    private LinearLayoutManager layoutManager3Placeholder;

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
                    friendReviewsView.setReviewTabs(reviewList);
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
    public SortTypeCode getApiSortType() {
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
    public void onSortChanged(int sortType, int resultType) {

    }

    @Override
    public void onFilterChanged(String key, String value) {

    }

    @Override
    public void retry() {

    }

    /**
     * Location and city return empty strings rather than null.
     */
    @Override
    public String getBestPriceButtonText() {
        return "";
    }

    @Override
    public String getBdTextLn() {
        return "";
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getSubCategory() {
        return "";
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
    public String getSource() {
        return "";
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
    public void bindItem(ResultPageModel item) {

    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void resetResults() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Tag clicks from the review tabs are ignored, so choosing a tag does not reload or filter
     * reviews on this screen.
     */
    @Override
    public void onTagSelected(ReviewTags tags) {

    }
/*
 * Shows a product's detail screen as a fragment whose inner classes all read and write the
 * fragment's own fields. Gesture listeners send taps to the variant selector or a full-screen
 * image viewer, and send flings and scrolls to the review handlers. ShopFrontAdapter binds
 * specification rows parsed from the product JSON, a view-more button that opens ShopResults with
 * the fragment's search state, and a horizontal strip of related products built from a results
 * response. The shared fields (imageUrls, featureList, city, the shop* strings, pageSize and
 * currentPage) must be filled before the matching views bind, and layoutManager3, adapter2,
 * recyclerView and infoAdapter must exist before showResults or bindSpecification runs.
 */
/**
 * Serves as the listener for image touches, review tabs, result-page callbacks and two response
 * interfaces, so the adapters and holders can call back into one object that owns all screen
 * state.
 */

    public DetailItemAdapter imageAdapter;

    private String shopId;
    public String source = "";
    public String productName;
    private int currentPage = 1;

    public class CarouselGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * A single tap on the carousel opens the image viewer at the current image; the result
         * comes back to this fragment's onActivityResult under request code 7766.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_ImageClick");
            try {
                Intent intent = new Intent(getActivity(), ProductDetailsImageDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The viewer reads the image list and start position from the nested bundle stored
                // under the "imagedata" extra, not from top-level extras.
                bundle.putStringArrayList("imgSet", imageUrls);
                bundle.putInt("imgPos", imagePosition);
                intent.putExtra("imagedata", bundle);
                startActivityForResult(intent, 7766);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            } catch (Exception ex) {
            }
            return true;
        }
        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            flingReviews((int) velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            scrollReviews(start, end);
            return false;
        }
    }

    /**
     * Binds the sections of the detail list: specifications, the view-more seller button, the
     * related-products footer and the seller footer whose controls updateFooter toggles.
     */
    public class ShopFrontAdapter extends ProductDetailAdapter implements OnPositionSelectedListener {

        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView productNameText, priceText, storeCountText;
            LinearLayout productLayout;

            public CompetitorViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.titleView);
                priceView = itemView.findViewById(R.id.priceView);
                countView = itemView.findViewById(R.id.usedNew);
                clickLayout = itemView.findViewById(R.id.clickLayout);
            }
            TextView priceView;
            TextView titleView;
            TextView countView;
            LinearLayout clickLayout;
        }

        /** The loader row (view type 1), shown while more listings load. */
        private class RatingViewHolder extends RecyclerView.ViewHolder {
            RatingViewHolder(View itemView) {
                super(itemView);
            }

            void bind() {
                itemView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
            }
        }

        private Boolean isChecked = Boolean.FALSE;
        /**
         * Holds the last footer holder passed to onBindViewHolder.
         */
        private ProductFooterHolder detailsItem;
        /**
         * isSelected enables the listing rows (setReviewsEnabled), isEnabled shows the loader row
         * (setLoaderVisible), and isChecked shows the search field row.
         */
        private boolean isSelected = false, isEnabled = false;
        private boolean isLoaded = false;
        /**
         * Set by the seller footer binding; until then updateFooter does nothing.
         */
        private SellerHolder detailsData;
        /**
         * Goes up by one on each listing bind. The bind that brings it to exactly 10 hides that
         * holder's bottom divider.
         */
        int itemPosition = 0;
        private DetailsAdapter infoAdapter;
        private boolean hasPending;
        final ProductDetailFragment fragment = ProductDetailFragment.this;

        public ShopFrontAdapter(Boolean checked) {
            if (getArguments() != null) {
                getArguments().getBoolean("fromProfile");
            }
            isChecked = checked;
        }

        /**
         * The nearby layout is always hidden; the progress bar and view-more text are hidden only
         * once currentPage reaches pageSize, which with both at 1 is true from the start.
         */
        private void updateFooter() {
            if (detailsData != null) {
                detailsData.nearbyLayout.setVisibility(View.GONE);
                if (currentPage >= pageSize) {
                    detailsData.loadMoreProgress.setVisibility(View.GONE);
                    detailsData.viewMoreText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reads productDetail.preview_value, turns each entry into a "Name: " and value row in
         * featureList, then shows the list or hides it when it is empty.
         */
        private void bindSpecification(SpecHolder specHolder, JSONObject productDetail) throws JSONException {
            try {
                String startMessage = "Inside bindspecification function and data : " + productDetail.getJSONObject("productDetail").optString("preview_value");
                // getJSONObject throws when productDetail is absent; the outer catch then skips
                // the whole binding, leaving the list's visibility unchanged.
                if (productDetail.getJSONObject("productDetail").has("preview_value")) {
                    String previewString = productDetail.getJSONObject("productDetail").optString("preview_value");
                    if (previewString != null && !previewString.isEmpty()) {
                        // entries are separated by "~", each one holding "|@|name:value|@|"
                        previewString = previewString.replace("|@||@|", ":");
                        SystemLog.logDebug(ProductDetailFragment.this, "previewString:" + previewString);
                        SystemLog.logDebug(ProductDetailFragment.this, "previewString:" + previewString);
                        String[] previewArray = previewString.split("~");
                        SystemLog.logDebug(ProductDetailFragment.this, "length:" + previewArray.length);
                        for (int i = 0; i < previewArray.length; i++) {
                            try {
                                SystemLog.logDebug(ProductDetailFragment.this, "previewArray:" + previewArray[i]);
                                // For "|@|Color:Red|@|" the colon is at 8, the first marker at 0
                                // and the last at 12, which gives name substring(3, 8) = "Color"
                                // and value substring(9, 12) = "Red".
                                int seperatorposition = previewArray[i].indexOf(":");
                                int startindex = previewArray[i].indexOf("|@|");
                                int lastindex = previewArray[i].lastIndexOf("|@|");
                                SystemLog.logDebug(ProductDetailFragment.this, "index:" + seperatorposition + " startindex:" + startindex + " lastindex:" + lastindex);
                                // Because the first colon splits the entry, a value containing its
                                // own colon keeps that colon, while a name containing one is cut
                                // short.
                                String name = previewArray[i].substring(startindex + 3, seperatorposition);
                                String value = previewArray[i].substring(seperatorposition + 1, lastindex);
                                featureList.add(new ProductDetail2(toTitleCase(name).trim() + ": ", value.trim()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                String errorMessage = "Exception specification : " + ex.toString();
                            }
                        }
                    }
                }
                String listMessage = "Spec Array List : " + String.valueOf(featureList);
                String sizeMessage = "Spec Array List size : " + featureList.size();
                // infoAdapter must already exist here; if it is null the outer catch also skips
                // the visibility update below.
                infoAdapter.updateItems(activity, featureList);
                if (featureList != null && featureList.size() == 0) {
                    specHolder.detailsList.setVisibility(View.GONE);
                } else {
                    specHolder.detailsList.setVisibility(View.VISIBLE);
                    specHolder.detailsList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "alldetails");
                            ProductDetailsPage detailsPage = new ProductDetailsPage();
                            Bundle bundle = new Bundle();
                            if (productDetailsJson != null) {
                                bundle.putString("productJson", productDetailsJson);
                            }
                            // The first image is passed only when it is a non-empty URL, so the
                            // details page gets no imgURL key rather than an empty one.
                            if (imageUrls != null && imageUrls.size() > 0 && !imageUrls.get(0).equalsIgnoreCase("")) {
                                bundle.putString("imgURL", imageUrls.get(0));
                            }
                            // productDetail is read again on each click, from the object captured
                            // at bind time.
                            bundle.putString("enid",productDetail.getJSONObject("productDetail").optString("id"));
                            bundle.putString("city",city);
                            VectorApp.getInstance().openFragmentScreen(getActivity(), detailsPage, bundle, "specification", new JSONObject());
                        }
                        catch(Exception ex){
                                ex.printStackTrace();
                            }
                }
                    });
                }

                // Runs even when nothing was parsed, so an adapter already holding rows redraws
                // against the current list.
                infoAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                String errorMessage = "Exception bind specification : " + ex.toString();
            }
        }

        /**
         * The listener captures the adapter position at bind time and passes it as
         * productPosition, so it reflects the position when the row was last bound.
         */
        private void bindViewMore(ViewMoreHolder viewMoreHolder, int position) {
            try {
                viewMoreHolder.viewMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "viewmoreseller");
                        } catch (Exception ex) {
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("city", city);
                        // getArguments() is dereferenced directly inside onClick, so this click
                        // needs the fragment to have been created with arguments.
                        bundle.putString("sortByText", getArguments().getString("sortByText"));
                        bundle.putString("nearMeLatitude", nearMeLatitude);
                        bundle.putString("nearMeLongitude", nearMeLongitude);
                        bundle.putString("shopCase", shopCase);
                        bundle.putString("shopSType", shopSType);
                        bundle.putString("shopDocId", shopDocId);
                        bundle.putString("docid", shopDocId);
                        bundle.putBoolean("isCategoryExist", getArguments().getBoolean("isCategoryExist"));
                        bundle.putString("shopUdid", shopUdid);
                        bundle.putString("shopAsFlag", shopAsFlag);
                        bundle.putString("shopEnFlag", shopEnFlag);
                        bundle.putBoolean("bestdeal_show_multi_cat", hasMore);
                        bundle.putBoolean("mod_skipdealers", skipDealers);
                        // The area and search query are URI-encoded before handoff, so ShopResults
                        // receives them in escaped form.
                        String search = Uri.encode(area);
                        bundle.putString("area", search);

                        bundle.putBoolean("vendorForm", getArguments().getBoolean("vendorForm", false));
                        bundle.putInt("productPosition", position);
                        bundle.putBoolean("fromShoppingCommonCall", true);
                        bundle.putString("fromShoppingCommonCallProductJson", getArguments().getString("fromShoppingCommonCallProductJson"));

                        bundle.putString("shopSearch", Uri.encode(searchQuery));
                        // The entity id is sent as shopEnId with shopEnIdSuffix appended; an empty
                        // suffix leaves the id unchanged.
                        bundle.putString("shopEnID", shopEnId + shopEnIdSuffix);
                        bundle.putString("source", "2");
                        bundle.putString("shopJdPrice", shopJdPrice);
                        bundle.putInt("noofPages", pageSize);
                        bundle.putString("national_catid", nationalCatId);

                        // The vendor and product JSON strings are added only when non-empty, so
                        // ShopResults can tell an absent payload by a missing key.
                        if (pendingCall != null && !pendingCall.isEmpty())
                            bundle.putString("vendorJson", pendingCall);
                        if (productDetailsJson != null && !productDetailsJson.isEmpty())
                            bundle.putString("productDetailsJson", productDetailsJson);
                        ShopResultHostFragment responseFragment = new ShopResultHostFragment();
                        VectorApp.getInstance().openFragmentScreen(activity, responseFragment, bundle, "productresultvendor", new JSONObject());

                    }
                });
            } catch (Exception ex) {
            }
        }

        /**
         * setUpdating(false) runs before the full rebind so rows are redrawn with the updating
         * state already cleared.
         */
        private void refreshList() {
            setUpdating(false);
            notifyDataSetChanged();
        }
        /**
         * Stores the response in resultsJson, then either shows the related-products strip with a
         * fresh DetailItemAdapter or hides the category section when results.results is missing or
         * empty.
         */
        private void showResults(JSONObject json, ProductFooterHolder detailsItem) {
            resultsJson = json;
            // Each optJSONObject or optJSONArray returns null instead of throwing, so a response
            // without the nested results array falls to the else branch.
            if (resultsJson.has("results") && resultsJson.optJSONObject("results") != null && resultsJson.optJSONObject("results").optJSONArray("results") != null && resultsJson.optJSONObject("results").optJSONArray("results").length() > 0) {
                detailsItem.categoryLayout.setVisibility(View.VISIBLE);
                // The footer banner is hidden only when the main list already has an adapter and
                // the screen has a bottom banner.
                if(recyclerView.getAdapter()!= null && hasBottomBanner){
                    detailsItem.bannerWrapper.setVisibility(View.GONE);
                }

                List<Product2> itemsList = new ArrayList<>();
                itemsList.clear();
                // parseProducts receives the empty list and the footer holder; the strip's row
                // count below is whatever the list holds after that call.
                parseProducts(itemsList, detailsItem);
                detailsItem.productRecycler.removeAllViews();
                layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                // layoutManager3 is reused on every call; a LayoutManager that is already attached
                // to a different RecyclerView throws when set here.
                detailsItem.productRecycler.setLayoutManager(layoutManager3);
                // A new adapter is built each time instead of updating the old one, because
                // DetailItemAdapter's row count cannot change after construction.
                imageAdapter = new DetailItemAdapter(VectorApp.getInstance(), itemsList.size(), itemsList);
                detailsItem.productRecycler.setAdapter(imageAdapter);
                // Refreshes the outer list so the footer row is redrawn with the category layout
                // and banner visibility set above.
                adapter2.notifyDataSetChanged();

            } else {
                detailsItem.categoryLayout.setVisibility(View.GONE);
            }


        }
        /**
         * This field shadows the fragment's hasMore. Through setUpdating and isUpdating, a true
         * value makes getItemCount leave out the listing and loader rows.
         */
        private boolean hasMore = false;


        /**
         * Binds the rating summary first, then the embedded review list. The adapter is cleared
         * before the null check, so a new ReviewFeedAdapter built from the parsed product id and
         * name is always installed. The "View all" row appears only with at least three review
         * items.
         */
        private void bindReviewSection(SummaryViewHolder holder, int position) {
            try {
                if (productDetailsJson != null) {
                    bindRating(holder, new JSONObject(productDetailsJson));
                }
            } catch (Exception e) {
                String message = "Exception bind rating and review 0 : " + e.toString();
            }
            try {
                // A zero count hides the review list, its divider and the view-all row together.
                if (reviewCount.intValue() != 0) {
                    holder.reviewRecyclerView.setAdapter(null);
                    String tag = TAG;
                    String message = "Arjun rating product detail " + friendReviewsView.getReviewList().size();
                    layoutManager = new LinearLayoutManager(getActivity());
                    holder.reviewRecyclerView.setLayoutManager(layoutManager);
                    if (holder.reviewRecyclerView.getAdapter() == null) {
                        String adapterMessage = "all review adapter set 1 : "
                                + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id");
                        reviewAdapter = new ReviewFeedAdapter(activity, reviewItems, 0, friendReviewsView.getFilterValue(),
                                ProductDetailFragment.this, "2",
                                new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"),
                                new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"),
                                city, "", null, familyCount, null, null, false, null);
                        reviewAdapter.setDocId(new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                        reviewAdapter.setReviewTabListener(ProductDetailFragment.this);
                        reviewAdapter.setEmbedded(true);
                        holder.reviewRecyclerView.setAdapter(reviewAdapter);
                    } else {
                        holder.reviewRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // With two review items the view-all row is hidden; with three or more,
                    // tapping it opens the full review list.
                    if (reviewItems.size() >= 3) {
                        holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Arguments for the full review list are the product id as DOCID,
                                // mode "re", position 1, the family count, the display name, the
                                // stored running area and review type "2". The screen opens only
                                // while the activity reference is set.
                                Bundle bundle = new Bundle();
                                try {
                                    bundle.putString("DOCID",
                                            new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                bundle.putString("smode", "re");
                                bundle.putInt("pos", 1);
                                try {
                                    bundle.putLong("fcount", familyCount);
                                } catch (Exception e) {}
                                bundle.putString("gdocids", "");
                                try {
                                    bundle.putString("name",
                                            new JSONObject(productDetailsJson).optJSONObject("productDetail")
                                            .optString("displayname"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                bundle.putString("area", PrefUtil.getString(activity, "jd_running_area"));
                                bundle.putString(AllReviews.KEY_REVIEW_TYPE, "2");
                                if (activity != null) {
                                    ReviewListFragment fragment = new ReviewListFragment();
                                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "allreview", new JSONObject());
                                }
                            }
                        });
                        holder.viewAllLayout.setVisibility(View.VISIBLE);
                        holder.viewAllText.setText(VectorApp.getInstance().getResources().getString(R.string.view_all));
                    } else {
                        holder.viewAllLayout.setVisibility(View.GONE);
                    }
                    holder.reviewRecyclerView.setVisibility(View.VISIBLE);
                    holder.reviewDivider.setVisibility(View.VISIBLE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShopFrontAdapter.this.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.reviewRecyclerView.setVisibility(View.GONE);
                    holder.reviewDivider.setVisibility(View.GONE);
                    holder.viewAllLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                String message = "Exception bind rating and review 2 : " + e.toString();
            }
        }

        /**
         * Fills the details footer from footerJson only when the details section is on. Any
         * exception leaves the row as inflated.
         */
        private void bindFooterSection(ProductFooterHolder holder, int position) {
            try {
                if (hasDetailsSection) {
                    showResults(footerJson, holder);
                }
            } catch (Exception e) {}
        }

        /**
         * A full refresh is needed because the search field row sits before the map, banners,
         * carousel and footer, so switching it shifts every later position by one.
         */
        public void setSearchFieldVisible(Boolean checked) {
            isChecked = checked;
            notifyDataSetChanged();
        }

        /**
         * Each of these count methods returns 0 or 1 and serves as a position offset in
         * getItemViewType.
         */
        public int getSearchFieldCount() {
            return isChecked ? 1  : 0;
        }


        public int getRatingCount() {
            return featuredInLoaded ? 1 : 0;
        }
        public int getAdCount() {
            return hasAdSection ? 1 : 0;
        }

        public int getMapCount() {
            return hasMapSection ? 1 : 0;
        }

        public int getTopBannerCount() {
            return hasBannerSection ? 1 : 0;
        }

        public int getBottomBannerCount() {
            return hasBottomBanner ? 1 : 0;
        }

        /**
         * While this is true, getItemCount counts only the flag-driven sections.
         */
        public void setUpdating(boolean loading) {
            this.hasMore = loading;
        }

        public boolean isUpdating() {
            return hasMore;
        }

        // Each section sits after the listings, the loader and the sections that come before it
        @Override
        public int getItemViewType(int position) {
            // Worked example with 5 listings, loader on, search field on, map on and featured on.
            // The loader takes position 3 and listings fill 0-2 and 4-5. Type 1 applies at 3 when
            // there are at least three listings, otherwise right after the last one (position 0
            // with none). Position 5+1=6 is the search field (3), 7 is the map (7) and 5+1+1+0+1=8
            // is the featured row (4). Positions that match no section fall through to listing
            // type 2.
            if ((getReviewCount() >= 3 && position == 3 || getReviewCount() < 3 && position == getReviewCount()) && isEnabled) {
                return 1;
            }
            if (position == getReviewCount() + getLoaderCount() && isChecked) {
                return 3;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()&&hasMapSection) {
                mapPosition=position;
                return 7;
            }
            if (position == getReviewCount() + getLoaderCount() + getSearchFieldCount()+getMapCount()&&hasBannerSection) {
                return 6;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getTopBannerCount()+getMapCount()&&featuredInLoaded) {
                return 4;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getRatingCount()+getMapCount()+getTopBannerCount()&&hasAdSection) {
                return 5;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getRatingCount()+getAdCount()+getTopBannerCount()+getMapCount()&&hasBottomBanner) {
                return 8;
            }
            if (position == getReviewCount() + getLoaderCount()+ getSearchFieldCount()+getRatingCount()+getAdCount()+getTopBannerCount()+getMapCount()+getBottomBannerCount()&&hasDetailsSection) {
                return 9;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // Adds one row for each enabled section to the listing and loader rows. With 5
            // listings, loader, search field and featured on, the count is 6, then 7, then
            // featuredPosition=7 and the total is 8. When updating, the listing and loader rows
            // are left out.
            int count;
            if (!isUpdating()) {
                count = getLoaderCount()+getReviewCount();
            } else {
                count = 0;
            }
            if(isChecked)
                count++;
            if(hasBannerSection)
                count++;
            if(featuredInLoaded) {
                featuredPosition=count;
                count++;
            }
            if(hasAdSection) {
                priceAlertPosition=count;
                count++;
            }
            if(hasMapSection) {
                count++;
            }

            if(hasBottomBanner){
                count++;
            }

            return hasDetailsSection ? count + 1 : count;
        }


        public int getLoaderCount() {
            return isEnabled ? 1 : 0;
        }

        /**
         * Returns the listing count, but only when reviews are enabled, the list is non-empty and
         * categoryId equals "0" ignoring case; otherwise it returns 0. categoryId must be non-null
         * here because the comparison is only reached once the list has items.
         */
        public int getReviewCount() {
            return isSelected && itemList != null && itemList.size() > 0&&categoryId.equalsIgnoreCase("0") ? itemList.size() : 0;
        }

        public void setFooterVisible(boolean visible) {

        }

        public void setBannerVisible(boolean visible) {

        }

        /**
         * Only stores the flag; callers must refresh the adapter themselves for the rows to
         * change.
         */
        public void setReviewsEnabled(boolean visible) {
            this.isSelected = visible;
        }

        public void setLoaderVisible(boolean visible) {
            this.isEnabled = visible;
        }



        @Override
        public void onPositionSelected(int position) {

        }

        /**
         * Exceptions from any binder are printed and not thrown, so a failure in one row does not
         * stop RecyclerView from binding the rest.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            try {
                if (holder instanceof RatingViewHolder) {
                    ((RatingViewHolder) holder).bind();
                } else if (holder instanceof ListingViewHolder) {
                    itemPosition++;
                    if (itemList != null && itemList.size() > 0) {
                        int index;
                        // Above position 3 the loader row may sit before the listing, so the
                        // loader count is subtracted. With the loader on, position 4 reads item 3.
                        if (position > 3) {
                            index = position - getLoaderCount();
                        } else {
                            index = position;
                        }
                        // Only the first listing shows a top divider; every other listing hides it
                        // explicitly because holders are reused.
                        if (index == 0) {
                            ((ListingViewHolder) holder).topDivider.setVisibility(View.VISIBLE);
                        } else {
                            ((ListingViewHolder) holder).topDivider.setVisibility(View.GONE);
                        }
                        ResultPageData data = itemList.get(index);
                        ResultViewHolder resultHolder = (ResultViewHolder) holder;
                        // The bottom divider is hidden on the tenth listing bind or on the last
                        // listing position, which is the listing rows plus the loader row minus
                        // one.
                        if (itemPosition == 10 || position == getLoaderCount() + getReviewCount() - 1) {
                            ((ListingViewHolder) holder).footerDivider.setVisibility(View.GONE);
                        }
                        resultHolder.bindView(data, activity, index, this, addressLine, bdText, bestDeal, bdMsgType,
                                bdCaptionType, ProductDetailFragment.this, reviewImageLoader, "sfdtlpg");
                    }
                } else if (holder instanceof ViewMoreHolder) {
                    String message = "onBindViewHolder viewmore call : " + isChecked;
                    bindViewMore((ViewMoreHolder) holder, position);
                } else if (holder instanceof FeaturedRowHolder) {
                    bindFeaturedRow((FeaturedRowHolder) holder, carouselItems);
                } else if (holder instanceof ProductFooterInfo) {
                    bindPriceAlertRow((ProductFooterInfo) holder, position);
                } else if (holder instanceof SpecHolder) {
                    bindInfoList((SpecHolder) holder, position);
                } else if (holder instanceof ProductHolder) {
                    bindRatingRow((ProductHolder) holder, position);
                } else if (holder instanceof SummaryViewHolder) {
                    bindReviewSection((SummaryViewHolder) holder, position);
                } else if (holder instanceof ProductFooterHolder) {
                    bindFooterSection(detailsItem = (ProductFooterHolder) holder, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * View types from getItemViewType map to holders. 1 is the rating/filter row, 2 a listing,
         * 3 the search field (ViewMoreHolder), 4 the featured carousel, 5 the ad/price alert
         * (ProductFooterInfo) and 6 the top banner (SpecHolder). 7 is the map (ProductHolder), 8
         * the bottom banner (SummaryViewHolder) and 9 the details footer (ProductFooterHolder);
         * any other value gets a DetailsHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case 1:
                    viewHolder = new RatingViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.pdt_dtls_rating_and_filter, parent,false));
                    break;
                case 2:
                    viewHolder = new ListingViewHolder(LayoutInflater.from(VectorApp.getInstance()).
                            inflate(R.layout.viewholder_layout, parent, false));
                    break;
                case 3:
                    viewHolder = new ViewMoreHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.search_filter, parent, false));
                    break;
                case 4:
                    viewHolder = new FeaturedRowHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.row_feature_filter, parent,false));
                    break;
                case 5:
                    viewHolder = new ProductFooterInfo(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.images_pdt_dtl, parent,false));
                    break;
                case 6:
                    viewHolder = new SpecHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.voting_pdt_dtl, parent,false));
                    break;
                case 7:
                    viewHolder = new ProductHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.row_review_title, parent,false));
                    break;
                case 8:
                    viewHolder = new SummaryViewHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.review_rating_pdt_dtl, parent,false));
                    break;
                case 9:
                    viewHolder = new ProductFooterHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.product_detail_info, parent,false));
                    break;
                default :
                    viewHolder = new DetailsHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.productdetail_info, parent,false));
                    break;
            }
            return viewHolder;
        }



        /**
         * On every bind, while the product JSON has "productDetail", this installs a fresh empty
         * feature list and DetailsAdapter and then lets bindSpecification fill them from the
         * parsed JSON. Exceptions leave the row unchanged.
         */
        private void bindInfoList(SpecHolder sellerHolder, int position) {
            try {
                if ((productDetailsJson != null) && new JSONObject(productDetailsJson).has("productDetail")) {
                    featureList = new ArrayList<>();
                    infoAdapter = new DetailsAdapter(activity, featureList);
                    sellerHolder.spec_list.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
                    sellerHolder.spec_list.setAdapter(infoAdapter);
                    bindSpecification(sellerHolder, new JSONObject(productDetailsJson));
                }
            } catch (Exception e) {

            }
        }



        /**
         * Shows the rating bar only when productDetail.rating.star is not blank, and hides it
         * otherwise. Each "####" placeholder in the rating and review strings is replaced by
         * totratings. For example, star "4.2" with totratings "120" shows 4.2 and puts 120 into
         * both texts.
         */
        public void bindRating(SummaryViewHolder viewHolder, JSONObject details) {
            try {
                viewHolder.ratingBarLayout.setVisibility(View.VISIBLE);
                TextView ratingStarTxt = (TextView) viewHolder.ratingBarLayout.findViewById(R.id.ratingStarTxt);
                TextView totalRatingTxt = (TextView) viewHolder.ratingBarLayout.findViewById(R.id.totalRatingTxt);
                // optString returns an empty string, not null, for a missing key, so the
                // trim().isEmpty() test decides this branch.
                if (details.optJSONObject("productDetail").optJSONObject("rating").optString("star")!= null && !details.optJSONObject("productDetail").optJSONObject("rating").optString("star").trim().isEmpty()) {
                    ratingStarTxt.setText(details.optJSONObject("productDetail").optJSONObject("rating").optString("star"));
                    viewHolder.ratingStarText.setText(VectorApp.getInstance().getResources().getString(R.string.average_text) + " " + VectorApp.getInstance().getResources().getString(R.string.rating_text).replace("####", details.optJSONObject("productDetail").optJSONObject("rating").optString("totratings")));
                    totalRatingTxt.setText(VectorApp.getInstance().getResources().getString(R.string.review_text).replace("####", details.optJSONObject("productDetail").optJSONObject("rating").optString("totratings")));
                    bindRatings(viewHolder, ratingMap);
                    bindImagesRow(viewHolder);
                } else {
                    viewHolder.ratingBarLayout.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                String message = "Exception load review and rating : " + e.toString();
            }

        }


        /**
         * Shows a horizontal carousel of the given items under the featured title. With a null
         * list or a null activity it changes nothing; with an empty list it only resets the title
         * and clears the old carousel.
         */
        public void bindFeaturedRow(FeaturedRowHolder holder, ArrayList<BusinessListing> list) {

            try {
                String featuredRow = VectorApp.getInstance().getResources().getString(R.string.featured_text);
                if(activity != null  && list != null){
                    holder.textFeatured.setVisibility(View.GONE);
                    // The old layout manager and adapter are removed first, so the null check
                    // below passes on every bind and a new CarouselAdapter is built for the
                    // current list.
                    holder.recyclerViewFeatures.removeAllViews();
                    holder.recyclerViewFeatures.setLayoutManager(null);
                    holder.recyclerViewFeatures.setAdapter(null);
                    holder.titleText.setText(featuredRow);
                    if (holder.recyclerViewFeatures.getLayoutManager() == null && list != null && list.size() > 0) {
                        ViewGroup.LayoutParams params = holder.relativeLayoutFeatures.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.relativeLayoutFeatures.setLayoutParams(params);
                        holder.relativeLayoutFeatures.setVisibility(View.VISIBLE);
                        if (categoryId.equalsIgnoreCase("0")) {
                            holder.viewLine.setVisibility(View.GONE);
                            holder.relativeLayoutLine.setVisibility(View.GONE);
                        } else {
                            holder.viewLine.setVisibility(View.GONE);
                            holder.relativeLayoutLine.setVisibility(View.GONE);
                        }
                        holder.relativeLayoutFeatures.findViewById(2131370457).setVisibility(View.GONE);
                        holder.recyclerViewFeatures.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        CarouselAdapter adapterShop = new CarouselAdapter(activity, list, "", "Shopping_dtpg", HomepageUtils.categoryId);
                        holder.recyclerViewFeatures.setAdapter(adapterShop);
                    }
                }
            } catch (Exception e) {
                String tag = TAG;
                String message = "Arjun error feature " + e.toString();
            }
        }
        /**
         * Wires the price alert number field so that focus raises the soft keyboard and a touch
         * records an analytics event and opens the price alert dialog.
         */
        public void bindPriceAlertRow(ProductFooterInfo holder) {

            holder.editTextNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Posting defers the keyboard request to the view's message queue, so it runs
                    // after the focus change has been handled.
                    holder.editTextNo.post(new Runnable() {
                        @Override
                        public void run() {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(holder.editTextNo, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });

            holder.editTextNo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A finger-down touch is consumed even when tracking or the dialog throws, so
                    // the field's own touch handling never runs for it.
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        try {
                            AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "price_alert");

                            ShopFrontAdapter.this.showPriceAlertDialog(holder.editTextNo);
                        }catch (Exception e){}
                        // Every other touch action returns false and is left to the field's
                        // default handling.
                        return true;
                    }
                    return false;
                }
            });

        }

        /**
         * Only the competitor list, the view-more button and the two layouts toggled by
         * bindCompetitors are kept as fields; the other views are looked up but not stored.
         */
        public class SellerSectionViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView competitorList;
            public TextView viewMoreButton;
            public RelativeLayout competitorLayout;
            public RelativeLayout sellerLayout;

            public SellerSectionViewHolder(View view) {
                super(view);
                LinearLayout firstLayout = (LinearLayout) view.findViewById(2131368788);
                LinearLayout secondLayout = (LinearLayout) view.findViewById(R.id.result_dummyHeader);
                competitorList = (RecyclerView) view.findViewById(R.id.recyclerView);
                viewMoreButton = (TextView) view.findViewById(2131370687);
                competitorLayout = (RelativeLayout) view.findViewById(2131366873);
                LinearLayout thirdLayout = (LinearLayout) view.findViewById(2131368787);
                TextView titleView = (TextView) view.findViewById(2131368853);
                sellerLayout = (RelativeLayout) view.findViewById(R.id.recyclerview_lay);
            }

            public void bindCompetitors() {
                try {
                    // Null and empty arrays are treated alike: both layouts are hidden so no empty
                    // competitor strip remains.
                    if (competitorsJson == null || competitorsJson.length() <= 0) {

                        competitorLayout.setVisibility(View.GONE);
                        sellerLayout.setVisibility(View.GONE);
                        return;
                    }
                    String msg = "Competitor json not null  : " + competitorsJson;

                    competitorLayout.setVisibility(View.VISIBLE);
                    sellerLayout.setVisibility(View.VISIBLE);
                    competitorList.setHasFixedSize(true);
                    competitorList.setNestedScrollingEnabled(false);
                    // The old adapter and layout manager are detached first so a repeated bind
                    // starts from fresh ones instead of reusing those from an earlier bind.
                    if (competitorList.getAdapter() != null) {
                        competitorList.setAdapter(null);
                    }

                    if (competitorList.getLayoutManager() != null) {
                        competitorList.setLayoutManager(null);
                    }

                    // reverseLayout is false, so competitors
                    // scroll left to right.
                    competitorList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                    String compJsonMsg = "Competitor json : " + competitorsJson;
                    // The enclosing fragment's activity is used as the context for inflating
                    // competitor rows.
                    CompetitorAdapter compAdapter = new CompetitorAdapter(getOuterFragment().getActivity());
                    competitorList.setAdapter(compAdapter);
                    hasPending = true;
                    viewMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "viewmoreseller");
                                Bundle data = new Bundle();
                                // The city, area and search query are URL-encoded before being
                                // passed on, while the other shop fields go through unchanged.
                                data.putString("city", Uri.encode(PrefUtil.getString2(context, "jd_running_city")));
                                // These reads depend on the fragment having arguments; if
                                // getArguments() is null the call throws, the catch below swallows
                                // it and no screen opens.
                                data.putString("sortByText", getArguments().getString("sortByText"));
                                data.putString("nearMeLatitude", nearMeLatitude);
                                data.putString("nearMeLongitude", nearMeLongitude);
                                data.putString("shopCase", shopCase);
                                data.putString("shopSType", shopSType);
                                data.putString("shopDocId", shopDocId);
                                // The same document id is sent under both "shopDocId" and "docid".
                                data.putString("docid", shopDocId);
                                data.putBoolean("isCategoryExist", getArguments().getBoolean("isCategoryExist"));
                                data.putString("shopUdid", shopUdid);
                                data.putString("shopAsFlag", shopAsFlag);
                                data.putString("shopEnFlag", shopEnFlag);
                                data.putBoolean("bestdeal_show_multi_cat", showMultiCategory);
                                data.putBoolean("mod_skipdealers", skipDealers);
                                data.putString("area", Uri.encode(area));
                                data.putBoolean("vendorForm", getArguments().getBoolean("vendorForm", false));
                                data.putBoolean("fromShoppingCommonCall", true);
                                data.putString("fromShoppingCommonCallProductJson", getArguments().getString("fromShoppingCommonCallProductJson"));
                                data.putString("shopSearch", Uri.encode(searchQuery));
                                // For example, shopEnId "12" with suffix "_x" is sent as "12_x".
                                data.putString("shopEnID", shopEnId + shopEnIdSuffix);
                                data.putString("source", "2");
                                data.putString("shopJdPrice", shopJdPrice);
                                data.putInt("noofPages", pageSize);
                                data.putString("national_catid", nationalCatId);
                                if (pendingCall != null && !pendingCall.isEmpty()) {
                                    data.putString("vendorJson", pendingCall);
                                }

                                if (productDetailsJson != null && !productDetailsJson.isEmpty()) {
                                    data.putString("productDetailsJson", productDetailsJson);
                                }

                                // A new host fragment is created on every click and opened with
                                // the tag "productresultvendor" and an empty JSONObject.
                                ShopResultHostFragment resultFragment = new ShopResultHostFragment();
                                VectorApp.getInstance().openFragmentScreen(activity, resultFragment, data, "productresultvendor", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The listener stays attached while the button is hidden, so making the button
                    // visible is enough to enable the seller list.
                    viewMoreButton.setVisibility(View.GONE);
                } catch (Exception exc) {
                    String excMsg = "competitor exception : " + exc.toString();
                }
            }
        }

        /**
         * All binding happens in onCreateViewHolder; because getItemViewType returns the position,
         * each row has its own view type and a holder is never reused for another item.
         */
        public class CompetitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            Activity hostActivity;

            public CompetitorAdapter(Activity act) {
                hostActivity = act;
            }

            @Override
            public int getItemCount() {
                // Read from the shared field on every call, so the count follows any replacement
                // of competitorsJson.
                return competitorsJson.length();
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                String msg = "Competitor oncreate : " + viewType;
                View view = LayoutInflater.from(hostActivity).inflate(R.layout.productdetail_competitor_item, parent, false);
                CompetitorViewHolder holder = new CompetitorViewHolder(view);
                try {
                    // viewType equals the position here, so this selects the competitor item for
                    // this row.
                    JSONObject item = (JSONObject) competitorsJson.get(viewType);
                    if (item != null) {
                        holder.titleView.setText(item.optString("source_dp"));
                        try {
                            // Colour and font size are optional; a colour string that fails to
                            // parse or a non-numeric size only skips the styling, and size unit 1
                            // means the value is in dp.
                            if (item.optString("aff_text_color", "").trim().length() > 0) {
                                holder.titleView.setTextColor(Color.parseColor(item.optString("aff_text_color")));
                            }
                            if (item.optString("aff_font_size", "").trim().length() > 0) {
                                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(item.optString("aff_font_size", "16")));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            // The price is trimmed and its fractional part dropped before parsing,
                            // for example "1299.50" becomes "1299" and is shown as the rupee sign
                            // followed by formatIndianNumber2's output. Text that is not numeric
                            // throws here and leaves the price view as inflated.
                            if (item.has("offer_price") && item.optString("offer_price").length() > 0 && item.optString("offer_price") != null) {
                                String priceStr = item.getString("offer_price").trim();
                                String priceMsg = "Competitor price 1 : " + priceStr;
                                if (priceStr.contains(".")) {
                                    priceStr = priceStr.split("\\.")[0];
                                    String priceMsg2 = "Competitor price 2 : " + priceStr;
                                }
                                String priceRounded = Long.toString(Math.round(Long.parseLong(priceStr)));
                                // A parsed value of zero is the only case whose string starts with
                                // "0", so a price such as "0.00" hides the price view.
                                if (priceRounded.startsWith("0")) {
                                    holder.priceView.setVisibility(View.GONE);
                                } else {
                                    String priceMsg3 = "Competitor price 3 : " + priceRounded;
                                    holder.priceView.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(priceRounded));
                                    holder.priceView.setVisibility(View.VISIBLE);
                                }
                                String priceMsg4 = "Competitor price 4 : " + priceRounded;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        holder.countView.setText(item.optString("offer"));
                        // The action code and the URL are captured per item, so each row's click
                        // uses its own values.
                        String itemAction = item.optString("tp");
                        competitorAction = itemAction;
                        String sourceUrl = item.optString("source_url");
                        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String clickMsg = "Onclick comp lay : " + itemAction + " " + sourceUrl;
                                    // "tp" decides how the offer link is opened
                                    switch (itemAction) {
                                        // "0" opens the URL with an ACTION_VIEW intent and logs a
                                        // buy-now event with the seller name, "1" hands the URL to
                                        // a HomepageUtils helper, "2" opens it in the internal
                                        // webview; any other value does nothing.
                                        case "0":
                                            Intent browserIntent = new Intent("android.intent.action.VIEW");
                                            browserIntent.setData(Uri.parse(sourceUrl));
                                            // Started from the current foreground activity instead
                                            // of the adapter's hostActivity.
                                            VectorApp.getInstance().getForegroundActivity().startActivity(browserIntent);
                                            try {
                                                AnalyticsTracker.getInstance().trackEvent("Shopping_dtpg", "Buynow_" + item.optString("source_dp", ""));
                                            } catch (Exception ex4) {
                                            }
                                            break;
                                        case "1":
                                            try {
                                                HomepageUtils.openPaytmOrBrowser(activity, sourceUrl);
                                            } catch (Exception ex2) {
                                            }
                                            break;
                                        case "2":
                                            try {
                                                HomepageUtils.launchInternalWebview(activity, sourceUrl, "");
                                            } catch (Exception ex3) {
                                            }
                                            break;
                                    }
                                } catch (Exception ex5) {
                                    String clickMsg2 = "Onclick comp lay ex : " + itemAction + " " + sourceUrl + " " + ex5.toString();
                                    ex5.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                return holder;
            }

            /**
             * Left empty because each row is fully bound when it is created.
             */
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        }

        /**
         * Shows at most ten strings: an array of 14 gives 10 rows, an array of 3 gives 3.
         */
        public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            int itemCount = 0;
            JSONArray items;

            public TextListAdapter(Context ctx, JSONArray itemArray) {
                items = itemArray;
                itemCount = itemArray.length();
                if (itemArray.length() > 10) {
                    itemCount = 10;
                }
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                try {
                    // Blank or whitespace-only entries skip setText, so the row keeps whatever
                    // text its view already had.
                    if (items.getString(position) != null && items.getString(position).trim().length() > 0) {
                        ((TextItemViewHolder) holder).textView.setText("" + items.getString(position));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recent_rating, parent, false);
                return new TextItemViewHolder(view);
            }

            public class TextItemViewHolder extends RecyclerView.ViewHolder {
                TextView textView;

                public TextItemViewHolder(@NonNull View view) {
                    super(view);
                    textView = (TextView) view.findViewById(R.id.recent_rating_text_view);
                }
            }
        }

        /**
         * Gives the nested classes the enclosing fragment, used for the activity passed to
         * CompetitorAdapter.
         */
        final ProductDetailFragment getOuterFragment() {
            return ProductDetailFragment.this;
        }


    }
/*
 * Backs a product detail screen: it holds the product's identity fields, its parsed JSON and its
 * rating and price state, and nested adapters turn that state into list rows. ProductDetailAdapter
 * reads the related-products JSON into Product2 items and binds the image carousel, featured
 * carousel, rating and price-alert rows. Its price-alert dialog caps typed prices with
 * RangeInputFilter. The rating and price rows either start the rate screen or price alert, or send
 * the user to login with a request code. The gesture listeners send fling and scroll input to
 * flingReviews and scrollReviews. resultsJson, productDetailsJson, maxCompetitorPrice and hasRated
 * must be set before the rows that read them are bound.
 */
/**
 * Implements the action-sheet, API-response, review-tab, result-page and response listener
 * contracts, so this one fragment can be registered as the callback target for each of them.
 */

    public String brandName = "";
    public String sellerName = "";
    public String productPrice = "";
    public String imageUrl = "";
    public String docId = "";
    private int spanCount = 1;
    private LinearLayout footerLayout;
    /**
     * Prefills the price-alert dialog and becomes the price query parameter. When the user has to
     * log in first, it is reset to lastPrice.
     */
    String priceInput;
    public String lastPrice;


    public abstract class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener {

        private boolean hasPending;
        private SellerHolder sellerHolder;
        private ProductFooterHolder product2Holder;

        private boolean hasMore = false;
        private boolean isEnabled = false;

        /** Wires the price alert field of an ad row; ShopFrontAdapter holds the listeners. */
        abstract void bindPriceAlertRow(ProductFooterInfo holder);

        /** Shows the featured carousel and its header, and lists the items in a horizontal CarouselAdapter. */
        void bindCarousel(FeaturedHolder holder, ArrayList<BusinessListing> items) {
            holder.featuredLayout.setVisibility(View.VISIBLE);
            holder.featuredRcv.setVisibility(View.VISIBLE);
            holder.featuredRcv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            holder.featuredRcv.setAdapter(new CarouselAdapter(activity, items, "", "Shopping_dtpg", HomepageUtils.categoryId));
        }


        /**
         * Caches the store name, price and product name views of a competitor row, plus the layout
         * that takes clicks.
         */
        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_price, tv_productName;
            LinearLayout clickLayout;

            public CompetitorViewHolder(View view) {
                super(view);

                tv_name      = view.findViewById(R.id.price_item_storename_tv);
                tv_price     = view.findViewById(R.id.price_item_pricerange_tv);
                tv_productName  = view.findViewById(R.id.price_item_productname);
                clickLayout = view.findViewById(R.id.row_item_competitor_layout);
            }

        }


        /**
         * Walks resultsJson.results.results, builds one Product2 per entry and appends it to
         * items. A text field is copied only when it is present, non-empty and not the literal
         * "null"; otherwise it is stored as "". Items parsed before a JSONException stay in the
         * list, and the details row is hidden.
         */
        void parseProducts(List<Product2> items, ProductFooterHolder detailHolder) {


            try {
                // The path is resolved again on each pass. resultsJson must be non-null before
                // this runs, because only JSONException is caught here. Items are appended, never
                // cleared, so parsing twice into the same list duplicates every entry.
                for (int i = 0; i < resultsJson.getJSONObject("results").getJSONArray("results").length(); i++) {
                    detailHolder.detailsItem.setVisibility(View.VISIBLE);

                    Product2 item = new Product2();
                    JSONObject json = resultsJson.getJSONObject("results").getJSONArray("results").getJSONObject(i);
                    // An explicit JSON null comes back from optString as the text "null", which is
                    // why that literal is rejected next to the empty check.
                    if (json.has("cname") && json.optString("cname") != null && !json.optString("cname").isEmpty() && !json.optString("cname").equalsIgnoreCase("null") && json.optString("cname").length() > 0) {
                        item.setCname(json.optString("cname"));
                    } else {
                        item.setCname("");
                    }
                    if (json.has("bname") && json.optString("bname") != null && !json.optString("bname").isEmpty() && !json.optString("bname").equalsIgnoreCase("null") && json.optString("bname").length() > 0) {
                        item.setBname(json.optString("bname"));
                    } else {
                        item.setBname("");
                    }
                    if (json.has("instock") && json.optString("instock") != null && !json.optString("instock").isEmpty() && !json.optString("instock").equalsIgnoreCase("null") && json.optString("instock").length() > 0) {
                        item.setInstock(json.optString("instock"));
                    } else {
                        item.setInstock("");
                    }
                    if (json.has("pname") && json.optString("pname") != null && !json.optString("pname").isEmpty() && !json.optString("pname").equalsIgnoreCase("null") && json.optString("pname").length() > 0) {
                        item.setPname(json.optString("pname"));
                    } else {
                        item.setPname("");
                    }
                    if (json.has("pdisp") && json.optString("pdisp") != null && !json.optString("pdisp").isEmpty() && !json.optString("pdisp").equalsIgnoreCase("null") && json.optString("pdisp").length() > 0) {
                        item.setPdisp(json.optString("pdisp"));
                    } else {
                        item.setPdisp("");
                    }
                    try {

                        // The full-size image is preferred, with "paimage" as the fallback. The
                        // instanceof checks skip arrays or objects under these keys. The inner
                        // catch keeps an image problem from dropping the whole product.
                        if (json.has("paimage_fs") && json.get("paimage_fs") instanceof String && json.optString("paimage_fs") != null && !json.optString("paimage_fs").isEmpty() && !json.optString("paimage_fs").equalsIgnoreCase("null") && json.optString("paimage_fs").length() > 0) {
                            item.setPaimage(json.optString("paimage_fs"));
                        } else if (json.has("paimage") && json.get("paimage") instanceof String && json.optString("paimage") != null && !json.optString("paimage").isEmpty() && !json.optString("paimage").equalsIgnoreCase("null") && json.optString("paimage").length() > 0) {
                            item.setPaimage(json.optString("paimage"));
                        } else {
                            item.setPaimage("");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A price of exactly "0" counts as missing and is stored as "".
                    if (json.has("price") && json.optString("price").length() > 0 && !json.optString("price").equalsIgnoreCase("0")) {
                        item.setBestPrice(json.optString("price"));
                    } else {
                        item.setBestPrice("");
                    }

                    // Unlike the name fields, this flag keeps the literal "null" when the server
                    // sends it.
                    if (json.has("exclusive_flag") && json.optString("exclusive_flag") != null && json.optString("exclusive_flag").length() > 0)
                        item.setExclusiveFlag(json.optString("exclusive_flag"));
                    else item.setExclusiveFlag("");

                    // optInt turns non-numeric text into 0, so "3" becomes "3" and "abc" becomes
                    // "0".
                    if (json.has("wishlist"))
                        item.setWishlist(Integer.toString(json.optInt("wishlist")));
                    else
                        item.setWishlist("0");

                    // Math.round(float) returns an int, and widening it back through
                    // Float.toString gives text such as "2.6" becoming 3 and then "3.0". Any
                    // "minq" other than empty or "0" must be numeric, because a
                    // NumberFormatException is not caught here.
                    if (json.has("minq") && json.optString("minq").length() > 0 && !json.optString("minq").equalsIgnoreCase("0")) {
                        item.setMinq(Float.toString(Math.round(Float.parseFloat(json.optString("minq")))));
                    } else {
                        item.setMinq("");

                    }

                    // optDouble gives NaN when the key is missing or can't be parsed, and NaN > 0
                    // is false, so those cases store "". For example 4.4 rounds to 4 and is stored
                    // as "4.0".
                    if (json.has("docid_pqt") && json.optDouble("docid_pqt") > 0) {
                        item.setDocidPqt(Float.toString(Math.round(json.optDouble("docid_pqt"))));
                    } else {
                        item.setDocidPqt("");
                    }

                    // These fields are only checked for blank text after trimming, so a literal
                    // "null" is kept as is.
                    if (json.has("pmrp") && json.optString("pmrp") != null && !json.optString("pmrp").trim().isEmpty()) {
                        item.setPmrp(json.optString("pmrp"));
                    } else {
                        item.setPmrp("");
                    }

                    if (json.has("rating") && json.optString("rating") != null && !json.optString("rating").trim().isEmpty()) {
                        item.setRating(json.optString("rating"));
                    } else {
                        item.setRating("");
                    }

                    if (json.has("numofrating") && json.optString("numofrating") != null && !json.optString("numofrating").trim().isEmpty()) {
                        item.setNumOfRating(json.optString("numofrating"));
                    } else {
                        item.setNumOfRating("");
                    }

                    if (json.has("tot_quotes") && json.optString("tot_quotes") != null && !json.optString("tot_quotes").trim().isEmpty()) {
                        item.setTotQuotes(json.optString("tot_quotes"));
                    } else {
                        item.setTotQuotes("");
                    }

                    if (json.has("pid") && json.optString("pid") != null && !json.optString("pid").trim().isEmpty()) {
                        item.setPid(json.optString("pid"));
                    } else {
                        item.setPid("");
                    }

                    // If reading the value fails, the catch leaves the item's national category id
                    // unset instead of "".
                    if (json.has("national_catid") && json.optString("national_catid") != null && !json.optString("national_catid").trim().isEmpty()) {
                        try {
                            item.setNationalCatid(json.getString("national_catid"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        item.setNationalCatid("");
                    }
                    items.add(item);

                }

            } catch (JSONException ex) {
                detailHolder.detailsItem.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        }

        /**
         * Builds the price-alert dialog, focuses its field and limits typed values to the range 1
         * to maxCompetitorPrice. The set button sends the price typed into the box. Any failure
         * here is absorbed by the outer catch, and then no dialog appears.
         */
        void showPriceAlertDialog(EditText inputBox) {

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailFragment.this.getActivity());


                LayoutInflater inflater = ProductDetailFragment.this.getActivity().getLayoutInflater();
                View alertDialog = inflater.inflate(R.layout.layout_price_alert, null);
                EditText priceInputBox = (EditText) alertDialog.findViewById(R.id.price_alert_dialog_price);
                TextView priceSetBtn = (TextView) alertDialog.findViewById(R.id.price_alert_dialog_button);


                priceInputBox.requestFocus();
                try {
                    // The keyboard request is posted so that it runs after the current pass, once
                    // the field has taken focus.
                    priceInputBox.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputMethodManager imgr = (InputMethodManager) ProductDetailFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imgr.showSoftInput(priceInputBox, InputMethodManager.SHOW_IMPLICIT);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A non-integer maxCompetitorPrice throws while the filter is built, so the dialog
                // is never shown.
                if (maxCompetitorPrice.trim().length() > 0) {
                    priceInputBox.setFilters(new InputFilter[]{new RangeInputFilter("1", maxCompetitorPrice)});
                }

                priceInputBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(alertDialog);
                final AlertDialog dialog1 = builder.create();
                // The transparent window background lets the custom layout's own shape show
                // instead of the default dialog frame.
                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog1.show();

                // beforeTextChanged sees the text from before the edit. The button colour and
                // isEnabled therefore follow the previous content: the first digit typed into an
                // empty box still leaves it grey.
                priceInputBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        if (charSequence.toString().trim().length() > 0) {
                            priceSetBtn.setBackgroundResource(R.drawable.button_selector_red);
                            isEnabled = true;
                        } else {
                            priceSetBtn.setBackgroundResource(R.drawable.button_selector_grey);
                            isEnabled = false;
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                try {
                    // A saved priceInput prefills the box; the set button gets its listener either
                    // way.
                    if (priceInput != null && priceInput.trim().length() > 0) {
                        priceInputBox.setText(priceInput);
                        priceInputBox.setSelection(priceInput.length());
                    }
                        priceSetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_PriceAlert");


                                // priceAlertUrl is the prefix for the query. The price typed into
                                // the dialog's text box is stored in priceInput and sent, and the
                                // stored user name is URL-encoded.
                                priceInput = priceInputBox.getText().toString().trim();
                                String finalUrl = priceAlertUrl + "pid=" + productId + "&price=" + priceInput + "&name=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")) + "&wap=1&source=1&native=1&version=7.1";

                                if (HomepageUtils.isUserProfileComplete()) {

                                    HomepageUtils.hideKeyboardDelayed(getActivity());
                                    loadNotifyAlert(ProductDetailFragment.this, finalUrl);
                                } else {
                                    // Restores the last confirmed price in both the field and the
                                    // row's input box before login, so the unconfirmed value isn't
                                    // kept.
                                    priceInput = lastPrice;
                                    inputBox.setText(priceInput);
                                    Intent loginActivity = new Intent(ProductDetailFragment.this.getActivity(), LoginActivity.class);
                                    JSONObject loginObject = new JSONObject();
                                    try {
                                        loginObject.put("calledFrom", "ratings");

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    loginActivity.putExtra("VERIFICATIONOBJ", loginObject.toString());
                                    // Started through the fragment, so request 8088 returns to
                                    // this fragment's onActivityResult.
                                    ProductDetailFragment.this.startActivityForResult(loginActivity, 8088);
                                }
                                try {
                                    // The dialog is cancelled on both the alert path and the login
                                    // path.
                                    dialog1.cancel();
                                } catch (Exception ex) {

                                }


                            }
                        });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception exception) {

            }
        }


        /**
         * Builds a fresh horizontal layout manager and DoubleListAdapter over productImages on every
         * bind; otherwise it hides the carousel and its divider.
         */
        void bindImagesRow(SummaryViewHolder viewHolder) {


            try {
                if (productImages != null && productImages.length() > 0) {
                    viewHolder.rootView.findViewById(R.id.layout_h_image_carousel).setVisibility(View.VISIBLE);
                    viewHolder.rootView.findViewById(R.id.divider_image).setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) viewHolder.rootView.findViewById(R.id.rv_h_image_carousel);
                    LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(manager);
                    // recent_ratings holds the rating trend as numbers, shown as the detail pages do.
                    ArrayList<Double> recentRatings = new ArrayList<>();
                    for (int i = 0; i < productImages.length(); i++) {
                        recentRatings.add(productImages.optDouble(i));
                    }
                    DoubleListAdapter adapter = new DoubleListAdapter(recentRatings);

                    recyclerView.setAdapter(adapter);


                } else {
                    viewHolder.rootView.findViewById(R.id.layout_h_image_carousel).setVisibility(View.GONE);
                    viewHolder.rootView.findViewById(R.id.divider_image).setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the carousel, its header layout and the load-more layout first, so a recycled
         * holder shows nothing unless there are featured items. When there are, it binds them and
         * asks the whole adapter to refresh; activity must be non-null for that.
         */
        private void bindFeaturedRow(FeaturedHolder detailHolder, int position) {
            try {

                detailHolder.featuredRcv.setVisibility(View.GONE);
                detailHolder.featuredLayout.setVisibility(View.GONE);
                detailHolder.loadMoreLayout.setVisibility(View.GONE);
                if (carouselItems != null && carouselItems.size() > 0) {

                    bindCarousel(detailHolder, carouselItems);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                notifyDataSetChanged();
                        }
                    });

                }

            } catch (Exception exception) {
            }
        }

        void bindRatingRow(ProductHolder detailHolder, int position) {
            try {
                // Keeps the holder's bar in a fragment field, so the listener below and later code
                // act on the bar that was bound most recently.
                ProductDetailFragment.this.ratingBar2 = detailHolder.ratingBar;

                ProductDetailFragment.this.ratingBar2.setOnRatingChangeListener(new com.hedgehog.ratingbar.RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float rating) {
                        averageRating = rating;

                        if (HomepageUtils.isUserProfileComplete()) {

                            try {

                                AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "ratethis");
                            } catch (Exception e) {
                            }

                            // A whole-star value is shown half a star lower
                            if (!String.valueOf(rating).contains(".5")) {
                                // A whole star steps down half a star, and half-star values are
                                // kept: 4.0 becomes 3.5, and 3.5 stays 3.5.
                                rating = (float) (rating - 0.5);

                            }
                            ratingBar2.setStar(rating);
                            // A non-zero value opens the rate screen with request code 7777 and
                            // this fragment as its result target. Zero instead restores the user's
                            // saved rating.
                            if (rating != 0) {

                                try {
                                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                                    // If "productDetail" is missing, optJSONObject returns null
                                    // and the call that follows throws. The catch below then skips
                                    // opening the rate screen.
                                    bundle.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
                                    bundle.putString("national_cat_id", nationalCatId);
                                    bundle.putString("shareurl", "https://share.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                    bundle.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                                    bundle.putBoolean("prodRateBool", true);
                                    bundle.putFloat("over_all_rating", rating);
                                    bundle.putInt("shopresultpage", 0);
                                    bundle.putString("paid_status", "");
                                    bundle.putString("fid", fid);
                                    bundle.putSerializable("requesCode", 7777);
                                    rateBusinessFragment.setResultTarget(ProductDetailFragment.this, 7777
                                    );
                                    VectorApp.getInstance()
                                            .openFragmentScreen(getActivity(), rateBusinessFragment, bundle,
                                                    "rateBusiness", new JSONObject());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // myRating must be float text when it is non-empty, or parseFloat
                                // throws out of the listener.
                                if (!myRating.isEmpty()) {

                                    float myRatingFloat = Float.parseFloat(myRating);
                                    SystemLog.logDebug(ProductDetailFragment.this, "rating float myRating:" + myRatingFloat);
                                    ratingBar2.setStar(myRatingFloat);
                                }
                            }

                        } else {

                            // Users without a complete profile are sent to login with a payload
                            // describing the rating context.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            JSONObject obj = new JSONObject();
                            try {


                                obj.put("calledFrom", "ratings");
                                obj.put("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                // The national category id goes on the intent as an extra, not
                                // into the VERIFICATIONOBJ payload.
                                intent.putExtra("national_cat_id", nationalCatId);
                                obj.put("shareurl", "https://share.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
                                obj.put("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
                                obj.put("prodRateBool", true);
                                obj.put("over_all_rating", String.valueOf(ratingMap));
                                obj.put("shopresultpage", 0);
                                obj.put("paid_status", "");


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            intent.putExtra("VERIFICATIONOBJ", obj.toString());
                            // Started through the activity, so request 7754 returns to the
                            // activity's onActivityResult, not this fragment's.
                            ProductDetailFragment.this.getActivity().startActivityForResult(intent, 7754);

                        }
                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Shows the load-more layout and binds the search field only after the user has rated;
         * otherwise the layout is hidden.
         */
        void bindPriceAlertRow(ProductFooterInfo detailHolder, int position) {
            try {

                if (hasRated) {
                    detailHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    bindPriceAlertRow(detailHolder);

                } else {
                    detailHolder.loadMoreLayout.setVisibility(View.GONE);
                }


            } catch (Exception exception) {

            }
        }

    }
/*
 * Shows one product's detail page as a single RecyclerView whose rows are optional sections. The
 * sections are listings, a loader row, a search field, map, top banner, featured carousel, price
 * alert, bottom banner and details footer, each switched on by a boolean flag. The
 * ShopFrontAdapter derives every section's position from those flags, so getItemCount and
 * getItemViewType must add the same rows in the same order. The product JSON is kept as the string
 * productDetailsJson and parsed again on each bind to fill the rating, review and specification
 * rows. Gesture listeners hand fling and scroll events to review scrolling, and RangeInputFilter
 * limits numeric entry to a range.
 */
/**
 * The fragment itself is passed as the listener and callback object to the review feed adapter and
 * to listing holders, which is why it implements these interfaces.
 */

    /**
     * Written by getItemCount with the number of rows it has counted when it reaches the featured
     * carousel; it is not recomputed anywhere else in this class.
     */
    public int featuredPosition;
    /**
     * footerJson is what bindFooterSection hands to bindProductFooter, and only when
     * hasDetailsSection is true.
     */
    private JSONObject footerJson;
    public String shopAdsType = "";
    public String shopVectorAds = "";
    private int startPage = 1;
    /**
     * Like featuredPosition, written by getItemCount with the running row count at the point where
     * it adds the ad section.
     */
    public int priceAlertPosition;
    int previousScrollPosition;
/*
 * Backs a product detail screen, keeping the search and shop parameters, the competitor offers
 * JSON and the variant label map as fields that the inner adapters and listeners read directly
 * from the enclosing instance. ShopFrontAdapter's SellerSectionViewHolder turns competitorsJson
 * into a horizontal list through CompetitorAdapter, and its view-more button packs the shop fields
 * into a Bundle to open ShopResultHostFragment. TapGestureListener sends taps to
 * showVariantSelector and scroll or fling gestures to the review scrolling methods. ReviewAdapter
 * lists variant labels, and RangeInputFilter limits numeric input to a range. The variant selector
 * only opens once detailJson is set.
 */
/**
 * The public string fields are read at the moment the view-more seller button is clicked, so they
 * must hold their final values before that click, not only before binding.
 */

    public String shopInfo = "";
    private boolean showMultiCategory = false;

    /**
     * Holds one variant label and the layout that opens the variant selector when tapped.
     */
    private class VariantViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView labelView;

        public VariantViewHolder(@NonNull View view) {
            super(view);
            labelView = (TextView) view.findViewById(2131370480);
            itemLayout = (RelativeLayout) view.findViewById(2131370479);
        }
    }

    /**
     * Lists the given labels as variant entries, showing mapped display text where variantLabels
     * provides it.
     */
    private class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context adapterContext;
        ArrayList labels;

        public ReviewAdapter(Context ctx, ArrayList<String> labelList) {
            adapterContext = ctx;
            labels = labelList;
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // Null or blank labels are left unbound.
                if (labels.get(position) != null && labels.get(position).toString().trim().length() > 0) {
                    TextView textView = ((VariantViewHolder) holder).labelView;
                    StringBuilder labelText = new StringBuilder("");
                    // optString returns an empty string for a missing key, so the mapped text is
                    // used only when it is non-blank. For example, label " Red " with mapping
                    // {"Red":"Crimson"} shows "Crimson"; with no mapping it shows " Red "
                    // untrimmed.
                    if (!(variantLabels == null || variantLabels.optString(labels.get(position).toString().trim()) == null || variantLabels.optString(labels.get(position).toString().trim()).trim().length() <= 0)) {
                        labelText.append(variantLabels.optString(labels.get(position).toString().trim()));
                    } else {
                        labelText.append(labels.get(position).toString());
                    }
                    textView.setText(labelText.toString());
                    ((VariantViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (detailJson != null) {
                                    AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "variant_select");
                                    showVariantSelector();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context given to the constructor, not the parent's context.
            View view = LayoutInflater.from(adapterContext).inflate(R.layout.variant_details_recycler_item, parent, false);
            return new VariantViewHolder(view);
        }
    }

    @Override
    public String getCallButtonText() {
        return callText;
    }

    @Override
    public String getBestPriceFlag() {
        return null;
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public void showProgress() {
        showProgressBar();
    }

    @Override
    public void hideProgress() {
        hideProgressBar();
    }
}
