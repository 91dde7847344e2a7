/*
 * Fills a business detail page from a search reply and wires up its rating tabs, show-time date
 * strip and bottom-bar actions. populate binds the views it receives, then reads the reply's
 * "results" object section by section: date strip, website and phone links, fax, verification,
 * rating charts, the first two reviews, also-listed entries, hours, services, shop-online and
 * events. Each section is shown or hidden on its own. The own and friends' tabs draw into the same
 * two review slots and two chart images. They redraw from state kept in fields: ownReviews,
 * friendReviews, chartUrls and the rating counts. loadFriendRatings fetches friends' ratings once
 * over Volley, sets friendsLoaded, then calls itself again to render. Some values also go to
 * Prefs, and the rate and check-in actions run through the inner listener classes and
 * openRateScreen.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.FriendsRatingPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.CustomHorizontalScrollView;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.progress.MoreReviewPage;
import com.velrevan.search.social.CheckInFragment;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.utils.RoundedTransformation;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageScrollLay implements DetailPageUtil.DetailPageUtilInterface{

    /**
     * Context used for resources, preferences, inflation, image loading and starting the review
     * pages; activity is used for the rate, register and friend screens and for transition
     * animations.
     */
    Context context;
    Activity activity;
    /**
     * Display width in pixels, read once in the constructor. Chart images are resized from it to
     * width/1.3 by width/2; a 1080-pixel screen gives 830 by 540 after the int casts.
     */
    float screenWidth;
    RatingBar mainRatingBar;
    ScrollView mainScrollView;
    /**
     * The whole reply handed to populate. The show-time layout callback and both review-page
     * launchers read its "results" object again later, so it must be the reply the page is
     * currently showing.
     */
    JSONObject response;
    /**
     * Horizontal strip of date cells; its scroll-stopped callback decides which cell becomes the
     * selected show date.
     */
    CustomHorizontalScrollView dateScrollView;
    LinearLayout mainContainer,reviewsContainer,titleLayout;
    private LinearLayout alsoListedInContainer,alsoListedInLayout,showTimingsLayout,servicesLayout,servicesHeader,dateContainer,eventLayout,eventContainer;
    private LinearLayout hoursHeader,hoursLayout,shopOnlineLayout,shopOnlineInfoLayout,reviewsSection;
    RelativeLayout headerLayout,progressLayout;
    private RelativeLayout infoContainer,shopOnlineContainer,shopFrontContainer;
    RelativeLayout review1Container,review2Container,overallChartContainer,ratingOverTimeContainer;
    private RelativeLayout showTimingsContainer,websiteContainer,phoneContainer,mobileContainer;
    private RelativeLayout friendsRatingsTab,ownRatingsTab;
    private View ownRatingsIndicator,friendsRatingsIndicator;
    JSONObject companyJson;
    private TextView overallRatingValue,faxText;
    TextView chartTitle,viewAllReviews,ratingCountText,ratingsHeader,addressText;
    TextView ratingsOverTimeTitle,noFriendRatingsText;
    TextView review1Name,review1Date,review1RatingText,review1Text,review1Contact,review2Contact;
    TextView review2Text,review2Name,review2Date,review2RatingText,friendsTabTitle;
    private TextView shopOnlineTitle,ratingsTabTitle;
    ImageView review1Photo,review2Photo,profileImage,ratingOverTimeChart,overallRatingChart;
    RatingBar review1RatingBar,review2RatingBar,overallRatingBar;
    /**
     * Landline numbers followed by toll-free numbers, gathered by populate for the phone link row.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * Mobile numbers gathered by populate for their own link row.
     */
    private ArrayList<String> mobileNumbers = new ArrayList<>();
    /**
     * Event show-timing strings, refilled from eventPlaying each time the event block is built.
     */
    private ArrayList<String> showTimings = new ArrayList<>();
    /**
     * Shared debounce time for both friend-name links: a tap counts only when at least 1000 ms of
     * elapsed realtime have passed since the last accepted tap.
     */
    long lastClickTime = 0;
    /**
     * selectedDateIndex is the strip cell shown as chosen; 3 is the first bookable cell. dateCount
     * is the number of bookable cells after the three leading ones. containerWidth is the measured
     * show-time container width, and cells are one seventh of it.
     */
    private int selectedDateIndex = 0,dateCount,containerWidth;
    /**
     * One date model per inflated cell. A model's index here equals its child index in
     * dateContainer, which the scroll logic relies on when it maps a centred child back to a date.
     */
    private ArrayList<DatePickerModel> dates;
    /**
     * Count parsed from totalReviews; the own tab shows its view-all link when this exceeds 2.
     */
    private Integer reviewCount = 0;
    /**
     * Friends' total parsed from the reply's total_ratinng field; the friends' view-all link
     * appears when it exceeds 2.
     */
    Integer friendReviewCount = 0;
    /**
     * businessName ends up as the listing's non-empty "aka", else its name. starRating holds
     * comprating. friendRatingCount holds the friends' Hpref count shown beside the friends'
     * chart.
     */
    String businessName = "",starRating = "",friendRatingCount = "";
    /**
     * bookingDates is the comma-separated list of bookable dates, with entry n belonging to strip
     * cell n+3. selectedDate is the date to preselect: the bookingDate argument, or today's date
     * as yyyy-MM-dd.
     */
    private String bookingDate,street = "",area = "",source,bookingDates = "",selectedDate = "",searchCategory = "";
    String docId= "";
    private String searchText = "",city = "", timingsParam = "";
    private int fromPosition;
    /**
     * friendsLoaded makes the next loadFriendRatings render instead of fetch. ratingEnabled gates
     * ratingChangeListener, and ratingFromCode makes it skip one change. showingOwnRatings marks
     * the own tab as current and is the guard loadFriendRatings checks. hideProgress suppresses
     * the progress view on own-tab taps.
     */
    boolean friendsLoaded,ratingEnabled,ratingFromCode,showingOwnRatings,hideProgress;
    /**
     * verified is "1" or "0" after populate. totalRating is the raw totalReviews text passed to
     * the review pages. friendsOverallRating is the friends' average as float text, e.g. "4.0".
     */
    String verified="",totalRating = "0",friendsOverallRating = "";
    /**
     * Own overall stars and count from the overall chart, kept so the own tab can restore the
     * chart after the friends tab has replaced it.
     */
    private String overallRating = "",overallRatingCount;
    /**
     * scrolledByCode marks the next scroll stop as caused by the page's own scroll check rather
     * than a user fling; isPremium is passed on to the shop-online section.
     */
    private boolean scrolledByCode = false,isPremium = false;
    /**
     * Friends' request policy: 40-second initial timeout, one retry, and backoff multiplier 1.0,
     * so the retry waits the same 40 seconds.
     */
    private RetryPolicy retryPolicy;
    /**
     * Dialog supplied to populate, shown while the friends' request is in flight and dismissed on
     * reply or error.
     */
    Dialog progressDialog;
    private DetailPageUtil detailUtil;
    /**
     * Chart image URLs by key: AllOverallChart and RatingOverChart for the listing's own ratings,
     * FrAllOverallChart and FrRatOverallChart for friends'. Both tabs draw into the same two image
     * views, so each tab reloads its charts from here.
     */
    LinkedHashMap<String,String> chartUrls = new LinkedHashMap<>();
    /**
     * Up to two parsed own reviews as string maps, read back by showOwnRatingsDetails whenever the
     * own tab is selected again.
     */
    private ArrayList<LinkedHashMap<String, String>> ownReviews = new ArrayList<>();
    /**
     * Friends' reviews parsed from the friend-ratings reply, in reply order; the render branch
     * shows the first two.
     */
    ArrayList<LinkedHashMap<String, String>> friendReviews = new ArrayList<>();
    /**
     * Highlights the chosen date cell and loads its show timings; recreated on each populate call.
     */
    private DetailPageMovieSection movieSection;
    /** The detail JSON the page last showed; set by DetailPageFragment. */
    JSONObject detailJson;
    /** True when the listing is closed down: check-in stays hidden. */
    boolean isClosedDown = false;
    /** True while the rating UI waits for the detail reply that decides whether it shows. */
    boolean ratingPending = true;
    /** True once the user's own rating has been put on the rating bar. */
    boolean userRated = false;
    String totalJdReviews = "";
    /**
     * Bottom-bar views are looked up by the constructor from the page view it receives, not by
     * populate.
     */
    View checkInView, rateThisLayout, rateActionView;
    TextView checkInText, friendsRatingText, userNameText;

    /**
     * Reads the display width and looks up the bottom-bar views from mainView. The section views
     * are bound later by populate, so the tab, review and chart methods depend on populate having
     * run first.
     */
    public DetailPageScrollLay(Context context, Activity activity,View mainView){
        // Rating changes are ignored until DelayedRatingRunnable sets ratingEnabled.
        // showingOwnRatings starts true, which lets the first friends-tab tap pass
        // loadFriendRatings' guard and fetch.
        ratingEnabled = false;
        ratingFromCode = false;
        showingOwnRatings = true;
        hideProgress = false;
        this.context = context;
        this.activity = activity;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();  // deprecated
        mainRatingBar =(RatingBar) mainView.findViewById(R.id.main_rating_bar);
        checkInView = mainView.findViewById(R.id.checkin_layout);
        checkInText = (TextView) mainView.findViewById(R.id.checkin_text);
        rateThisLayout = mainView.findViewById(R.id.rate_this_layout);
        rateActionView = mainView.findViewById(R.id.rate_action_view);
        friendsRatingText = (TextView) mainView.findViewById(R.id.friends_rating_text);
        userNameText = (TextView) mainView.findViewById(R.id.user_name_text);
    }


    /**
     * Stores the arguments, creates fresh section helpers, binds every view it uses from view,
     * then fills sections from result's "results" object in a fixed order. Most sections sit in
     * their own try, so a malformed field hides or skips only that section. The also-listed,
     * shared-section and shop-online values pass straight through to the section helpers. lay
     * becomes DetailPageUtil's callback target.
     */
    public final void populate(JSONObject result, View view,String searchText,String docId,String city,String bookingDate,String searchCategory,String source,boolean premium,int position,Dialog dialog,String alsoListedFirstValue,String alsoListedSecondValue,String alsoListedThirdValue,String alsoListedFourthValue,String sharedSectionValue,String shopOnlineValue,DetailPageScrollLay lay,String timings){
        response = result;
        this.searchText = searchText;
        this.searchCategory = searchCategory;
        this.docId = docId;
        this.city = city;
        this.bookingDate = bookingDate;
        isPremium = premium;
        this.source = source;
        fromPosition = position;
        progressDialog = dialog;
        timingsParam = timings;
        // The loops below only append, so without these clears a repeated populate would also show
        // the previous listing's numbers.
        phoneNumbers.clear();
        mobileNumbers.clear();
        // DetailPageUtil receives lay as its callback target; its onAction callback reruns
        // loadFriendRatings.
        detailUtil = new DetailPageUtil(context,lay);
        friendRatingCount = "";
        movieSection = new DetailPageMovieSection(context);
        final DetailPageWebAndCallSection webAndCallSection = new DetailPageWebAndCallSection(context);
        DetailPageAlsoListedInSection alsoListedSection = new DetailPageAlsoListedInSection(context);
        DetailPageShopOnlineSection shopOnlineSection = new DetailPageShopOnlineSection(context,activity);
        DetailPageHourOfOperationAndServicesSection hoursAndServicesSection = new DetailPageHourOfOperationAndServicesSection(context);
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);

        overallRatingValue = (TextView) view.findViewById(R.id.overall_rating_value);
        faxText = (TextView) view.findViewById(R.id.fax_text);
        chartTitle = (TextView) view.findViewById(R.id.chart_title);
        viewAllReviews = (TextView) view.findViewById(R.id.view_all_reviews);
        ratingCountText = (TextView) view.findViewById(R.id.rating_count_text);
        ratingsOverTimeTitle = (TextView) view.findViewById(R.id.ratings_over_time);
        noFriendRatingsText = (TextView) view.findViewById(R.id.no_friend_ratings_text);

        review1Name = (TextView) view.findViewById(R.id.review_1_name);
        review1RatingText = (TextView) view.findViewById(R.id.review_1_rate_text);
        review1Date = (TextView) view.findViewById(R.id.review_1_date);
        review1Contact = (TextView) view.findViewById(R.id.review_1_contact);
        review1Text = (TextView) view.findViewById(R.id.review_1_text);

        review2Text = (TextView) view.findViewById(R.id.review_2_text);
        review2Name = (TextView) view.findViewById(R.id.review_2_name);
        review2RatingText = (TextView) view.findViewById(R.id.review_2_rate_text);
        review2Contact = (TextView) view.findViewById(R.id.review_2_contact);
        review2Date = (TextView) view.findViewById(R.id.review_2_date);
        ratingsTabTitle = (TextView) view.findViewById(R.id.ratings_tab_title);
        friendsTabTitle = (TextView) view.findViewById(R.id.friends_tab_title);
        shopOnlineTitle = (TextView) view.findViewById(R.id.shop_online_title);
        ratingsHeader = (TextView) view.findViewById(R.id.ratings_header);
        addressText = (TextView) view.findViewById(R.id.address_text);

        review1Photo = (ImageView) view.findViewById(R.id.review_1_photo);
        review2Photo = (ImageView) view.findViewById(R.id.review_2_photo);
        profileImage = (ImageView) view.findViewById(R.id.profileImage);
        ratingOverTimeChart = (ImageView) view.findViewById(R.id.ratings_over_time_chart);
        overallRatingChart = (ImageView) view.findViewById(R.id.overall_rating_chart);

        review1RatingBar = (RatingBar) view.findViewById(R.id.review_1_rating);
        review2RatingBar = (RatingBar) view.findViewById(R.id.review_2_rating);
        overallRatingBar = (RatingBar) view.findViewById(R.id.overall_rating_chart_bar);

        mainContainer = (LinearLayout) view.findViewById(R.id.main_container);
        alsoListedInContainer = (LinearLayout) view.findViewById(R.id.also_listed_in_container);
        alsoListedInLayout = (LinearLayout) view.findViewById(R.id.also_listed_in_layout);
        hoursHeader = (LinearLayout) view.findViewById(R.id.hours_header);
        hoursLayout = (LinearLayout) view.findViewById(R.id.hours_layout);
        servicesHeader = (LinearLayout) view.findViewById(R.id.services_header);
        servicesLayout = (LinearLayout) view.findViewById(R.id.services_layout);
        shopOnlineLayout = (LinearLayout) view.findViewById(R.id.shop_online_layout);
        shopOnlineInfoLayout = (LinearLayout) view.findViewById(R.id.shop_online_info);
        dateContainer = (LinearLayout) view.findViewById(R.id.date_container);
        eventLayout = (LinearLayout) view.findViewById(R.id.event_layout);
        showTimingsLayout = (LinearLayout) view.findViewById(R.id.show_timings_layout);
        reviewsSection = (LinearLayout) view.findViewById(R.id.reviews_section);
        eventContainer = (LinearLayout) view.findViewById(R.id.event_container);
        reviewsContainer = (LinearLayout) view.findViewById(R.id.reviews_container);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);

        headerLayout = (RelativeLayout) view.findViewById(R.id.main_header);
        infoContainer = (RelativeLayout) view.findViewById(R.id.info_container);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        shopOnlineContainer = (RelativeLayout) view.findViewById(R.id.shop_online_container);
        shopFrontContainer = (RelativeLayout) view.findViewById(R.id.shop_front_container);
        ownRatingsTab = (RelativeLayout) view.findViewById(R.id.own_ratings);
        friendsRatingsTab = (RelativeLayout) view.findViewById(R.id.friends_ratings);
        showTimingsContainer = (RelativeLayout) view.findViewById(R.id.show_timing_container);
        websiteContainer = (RelativeLayout) view.findViewById(R.id.website_container);
        phoneContainer = (RelativeLayout) view.findViewById(R.id.phone_container);
        mobileContainer = (RelativeLayout) view.findViewById(R.id.mobile_container);
        review1Container = (RelativeLayout) view.findViewById(R.id.review_1_container);
        review2Container = (RelativeLayout) view.findViewById(R.id.review_2_container);
        overallChartContainer = (RelativeLayout) view.findViewById(R.id.overall_rating_chart_container);
        ratingOverTimeContainer = (RelativeLayout) view.findViewById(R.id.ratings_over_time_container);
        ownRatingsIndicator = view.findViewById(R.id.own_ratings_indicator);
        friendsRatingsIndicator = view.findViewById(R.id.friends_ratings_indicator);
        FlowLayout websiteLayout = (FlowLayout) view.findViewById(R.id.website_layout);
        FlowLayout mobileLayout = (FlowLayout) view.findViewById(R.id.mobile_flow_layout);
        FlowLayout phoneLayout = (FlowLayout) view.findViewById(R.id.phone_layout);
        mainScrollView = (ScrollView) view.findViewById(R.id.main_scroll_view);

        dateScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.horizontal_scroll_view);

        // Sets businessName only when results.name is non-blank; any failure is printed and the
        // next block still runs.
        try {
            if (response.has("results") && response.getJSONObject("results") != null &&
                    response.getJSONObject("results").has("name") && response.getJSONObject("results").optString("name").trim().length() > 0)
                businessName = LocalList.optValidString(response.getJSONObject("results"),"name");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If results is missing or not an object, this throws JSONException, which skips every
            // section below and leaves the views as they were.
            final JSONObject businessJson = response.getJSONObject("results");
            businessName = LocalList.optValidString(businessJson, "name");
            // A non-empty "aka" other than the text "null" replaces the name; e.g. name "A" with
            // aka "B" displays and passes on "B".
            if (businessJson.optString("aka") != null && ! businessJson.optString("aka").equalsIgnoreCase("null") && ! businessJson.optString("aka").isEmpty())
                businessName = businessJson.optString("aka");
            try {
                // optString gives an empty string for a missing key, which passes this test, so
                // the stored VNumber is then empty.
                if (businessJson.optString("VNumber") != null && ! businessJson.optString("VNumber").equalsIgnoreCase("null")) {
                    Prefs.putString2(context, "com_vnumber", businessJson.optString("VNumber"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            starRating = LocalList.optValidString(businessJson, "comprating");
            // street keeps its previous value unless the new one has non-blank text; area below is
            // checked without trimming.
            if (businessJson.optString("street") != null && ! businessJson.optString("street").trim().isEmpty())
                this.street = businessJson.optString("street");
            if (businessJson.optString("area") != null && ! businessJson.optString("area").isEmpty()) {
                this.area = businessJson.optString("area");
            }

            // The date strip and show timings appear only when showTimings is a non-empty JSON
            // array; any other shape takes the else branch and hides both.
            if (businessJson.has("showTimings") && businessJson.get("showTimings") instanceof JSONArray &&
                    businessJson.getJSONArray("showTimings") != null && businessJson.getJSONArray("showTimings").length() > 0) {
                showTimingsContainer.setVisibility(View.VISIBLE);
                // Earlier timing rows are cleared; the fetch at the end of the layout callback
                // fills the layout again.
                showTimingsLayout.removeAllViewsInLayout();
                showTimingsLayout.removeAllViews();
                showTimingsLayout.setVisibility(View.VISIBLE);

                // Cell widths come from the container's measured width, which is zero until layout
                // has run, so the strip is built in a global-layout callback.
                showTimingsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        try {
                            // The listener removes itself first, so later layout passes do not
                            // rebuild the strip and refetch timings.
                            showTimingsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            containerWidth = showTimingsContainer.getMeasuredWidth();

                            try {
                                // bookingDates is replaced only when results.bookingdates is a
                                // non-blank string; otherwise the value from an earlier populate,
                                // or the initial empty string, stays.
                                if( response != null &&  response.has("results") && response.get("results") instanceof JSONObject &&
                                        response.optJSONObject("results") != null && response.optJSONObject("results").has("bookingdates") &&
                                        response.optJSONObject("results").get("bookingdates") instanceof String &&
                                        response.optJSONObject("results").optString("bookingdates") != null &&
                                        response.optJSONObject("results").optString("bookingdates").trim().length() > 0){
                                    try {
                                        bookingDates = businessJson.optString("bookingdates");
                                    }catch (Exception e){
                                        bookingDates = "";
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // isDefaultSelected records that no booking dates came from the reply;
                            // in that case the loop below writes bookingDates from the default
                            // cells' titles.
                            boolean isDefaultSelected = true;
                            try {
                                if (bookingDates != null && bookingDates.trim().length() > 0){
                                    isDefaultSelected = false;
                                    dates = new ArrayList<>();
                                    dates = detailUtil.buildWeekDates(bookingDates);
                                    // The number of comma-separated entries sets the bookable cell
                                    // count, e.g. "d1,d2,d3,d4" gives cells 3 to 6.
                                    dateCount = bookingDates.split(",").length;
                                }else{
                                    // Without booking dates, DetailPageUtil's default list is used
                                    // and three bookable cells are assumed.
                                    isDefaultSelected = true;
                                    dates = new ArrayList<>();
                                    dates = detailUtil.buildDefaultDates();
                                    dateCount = 3;
                                }
                            }catch (Exception e){
                                // Any failure while building the week list falls back to the same
                                // defaults as an empty bookingDates.
                                dates = new ArrayList<>();
                                dates = detailUtil.buildDefaultDates();
                                dateCount = 3;
                                e.printStackTrace();
                                isDefaultSelected = true;
                            }

                            // The preselected date is the bookingDate argument when it is
                            // non-blank, else today's date formatted yyyy-MM-dd by
                            // android.text.format.Time.
                            if (DetailPageScrollLay.this.bookingDate != null && DetailPageScrollLay.this.bookingDate.trim().length() > 0){
                                try {
                                    selectedDate = DetailPageScrollLay.this.bookingDate;
                                }catch (Exception e){
                                    selectedDate = "";
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    long timeInMillis = System.currentTimeMillis();
                                    Time time = new Time();
                                    time.set(timeInMillis);
                                    String todaysDate = time.format("%Y-%m-%d");

                                    try {
                                        selectedDate = todaysDate;
                                    }catch (Exception e){
                                        selectedDate = "";
                                        e.printStackTrace();
                                    }

                                } catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // Cells from a previous build are removed, so each child index equals
                            // its position in dates.
                            dateContainer.removeAllViewsInLayout();
                            dateContainer.removeAllViews();

                            // Cell 3 is the first bookable cell and stays selected when no
                            // bookingDates entry matches selectedDate.
                            selectedDateIndex = 3;

                            // Cells 0 to 2 are leading cells, styled plain and not clickable. Cell
                            // 3 gets the chosen style, cells 4 to dateCount+2 are bookable, and
                            // later cells are plain again. With dateCount 3, cells 3, 4 and 5 are
                            // bookable.
                            for(int i=0;i<dates.size();i++){
                                View dateView = inflater.inflate(R.layout.date_picker_view, dateContainer, false);

                                TextView dateText = (TextView) dateView.findViewById(R.id.date_text);
                                TextView dateDate = (TextView) dateView.findViewById(R.id.date_date);
                                TextView dateMonth = (TextView) dateView.findViewById(R.id.date_month);
                                final RelativeLayout dateLayout = (RelativeLayout) dateView.findViewById(R.id.date_layout);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dateLayout.getLayoutParams());
                                // Seven cells fill the container width; a 700-pixel container
                                // gives 100-pixel cells.
                                layoutParams.width = containerWidth / 7;

                                DatePickerModel date = dates.get(i);

                                // The day label is the subtitle's first letter upper-cased plus
                                // the next two letters lower-cased, e.g. "MONDAY" gives "Mon". A
                                // subtitle under three characters throws, and the outer catch
                                // stops the build.
                                dateText.setText(date.subtitle.substring(0,1).toUpperCase() + date.subtitle.substring(1,3).toLowerCase());
                                try {
                                    // Single-digit day numbers are zero-padded, so "5" shows as
                                    // "05".
                                    if (date.hint.length() == 1)
                                        dateDate.setText("0" + date.hint);
                                    else
                                        dateDate.setText(date.hint);
                                }catch (Exception e){e.printStackTrace();}
                                // The month label is the first three characters of value.
                                dateMonth.setText(date.value.substring(0,3));

                                if( i < 3) {
                                    dateText.setTextColor(ContextCompat.getColor(context, R.color.textColor3));
                                    dateText.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    dateDate.setTextColor(ContextCompat.getColor(context, R.color.textColor3));
                                    dateDate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    dateMonth.setTextColor(ContextCompat.getColor(context, R.color.textColor3));
                                    dateMonth.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                                }else if (i == 3){
                                    // Cell 3 gets the chosen colours, with a red background behind
                                    // the day number and month.
                                    dateText.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    dateText.setBackgroundColor(ContextCompat.getColor(context, R.color.textColor0));
                                    dateDate.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    dateDate.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                                    dateMonth.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    dateMonth.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                                    // With default dates, bookingDates is rebuilt from the cell
                                    // titles. Cell 3 starts the list and each later bookable cell
                                    // appends ",title", so entry n again belongs to cell n+3.
                                    if (isDefaultSelected)
                                        bookingDates = date.title;
                                }else if ( i > 3 && i < dateCount + 3) {
                                    // Bookable cells after the third use the bookable text colour
                                    // on white.
                                    dateText.setTextColor(ContextCompat.getColor(context, R.color.textColor5));
                                    dateText.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    dateDate.setTextColor(ContextCompat.getColor(context, R.color.textColor5));
                                    dateDate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    dateMonth.setTextColor(ContextCompat.getColor(context, R.color.textColor5));
                                    dateMonth.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                                    if (isDefaultSelected)
                                        bookingDates = bookingDates + "," + date.title;
                                }else{
                                    // Cells past the bookable range look like the leading cells.
                                    dateText.setTextColor(ContextCompat.getColor(context, R.color.textColor3));
                                    dateText.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    dateDate.setTextColor(ContextCompat.getColor(context, R.color.textColor3));
                                    dateDate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    dateMonth.setTextColor(ContextCompat.getColor(context, R.color.textColor3));
                                    dateMonth.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                }

                                dateLayout.setLayoutParams(layoutParams);

                                dateContainer.addView(dateView);

                                // The index is copied into a final local so the anonymous click
                                // handler can use it.
                                final int position = i;

                                // Taps on cells outside 3 to dateCount+2 do nothing. A bookable
                                // cell is scrolled so its left edge sits 3/7 of the container from
                                // the left, which centres a one-seventh cell; e.g. container 700
                                // and cell x 600 scroll to 300. Then the tab is highlighted and
                                // that date's timings are fetched.
                                dateLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                        if (position == 3){
                                            dateScrollView.smoothScrollTo((int)(dateLayout.getX() - containerWidth*3/7),0);
                                            movieSection.highlightTab(position, dateCount, dateScrollView);
                                            movieSection.showLoading(showTimingsLayout);
                                            movieSection.fetchShowTimings(showTimingsLayout, dates.get(position).title, fromPosition, DetailPageScrollLay.this.city, DetailPageScrollLay.this.searchCategory, DetailPageScrollLay.this.docId, businessName, dates.get(position).selected, area,timingsParam);
                                        }else if (position > 3 && position < dateCount+3) {
                                            dateScrollView.smoothScrollTo((int) (dateLayout.getX() - containerWidth * 3 / 7), 0);
                                            movieSection.highlightTab(position, dateCount, dateScrollView);
                                            movieSection.showLoading(showTimingsLayout);
                                            movieSection.fetchShowTimings(showTimingsLayout, dates.get(position).title, fromPosition, DetailPageScrollLay.this.city, DetailPageScrollLay.this.searchCategory, DetailPageScrollLay.this.docId, businessName, dates.get(position).selected, area,timingsParam);
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // The selected cell is the bookable cell whose bookingDates entry
                                // i-3 equals selectedDate, ignoring case; e.g. entries "d1,d2,d3"
                                // and selectedDate "d2" give index 4. In the default case the
                                // current cell's title was appended just above, so entry i-3
                                // already exists here.
                                if (selectedDate != null && selectedDate.trim().length() > 0 && i >= 3 && i < dateCount+3 &&
                                        bookingDates != null && bookingDates.trim().length() > 0 &&
                                        bookingDates.split(",")[i - 3].equalsIgnoreCase(selectedDate)) {
                                    selectedDateIndex = i;
                                }
                            }
                            // Marks the coming scroll stop as code-driven, so onScrollStopped
                            // snaps the strip to selectedDateIndex instead of choosing a date from
                            // the centred cell.
                            scrolledByCode = true;
                            dateScrollView.startScrollCheck();
                            // Once the strip is built, the initial selection is highlighted and
                            // its timings are fetched.
                            movieSection.highlightTab(selectedDateIndex,dateCount,dateScrollView);
                            movieSection.showLoading(showTimingsLayout);
                            movieSection.fetchShowTimings(showTimingsLayout, dates.get(selectedDateIndex).title, fromPosition, DetailPageScrollLay.this.city, DetailPageScrollLay.this.searchCategory, DetailPageScrollLay.this.docId, businessName, dates.get(selectedDateIndex).selected, area,timingsParam);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Lifting a finger starts the scroll check, so a user fling ends in
                // onScrollStopped. Returning false leaves the scrolling itself to the view.
                dateScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int act = motionEvent.getAction();
                        switch(act) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_UP:
                                dateScrollView.startScrollCheck();
                        }
                        return false;
                    }
                });
                dateScrollView.setOnScrollStoppedListener(new CustomHorizontalScrollView.OnScrollStoppedListener(){
                    @Override
                    public final void onScrollStopped(){
                        // User-driven stop: the cell nearest the centre is found, clamped into the
                        // bookable range, highlighted, and its timings fetched.
                        if (!scrolledByCode){
                            // Single-element arrays let the loop and the delayed runnable below
                            // share and overwrite these values.
                            final int[] viewCoordinates = {0, 0};
                            final Boolean[] isViewVisible = {false};

                            Rect scrollBounds = new Rect();
                            // getHitRect fills scrollBounds, but getLocalVisibleRect then
                            // overwrites it. Only its boolean result matters here: whether any
                            // part of the strip is visible.
                            mainScrollView.getHitRect(scrollBounds);
                            if (dateScrollView.getLocalVisibleRect(scrollBounds)) {
                                int i = 0;

                                // find the date cell that ended up centred and select it
                                while (!isViewVisible[0]) {
                                    try {
                                        ((LinearLayout) dateScrollView.getChildAt(0)).getChildAt(i).getLocationOnScreen(viewCoordinates);
                                        int x = viewCoordinates[0];
                                        // A cell counts as centred when x plus a tenth of the
                                        // width lies within a tenth of the width of the middle.
                                        // With width 700, x 250 gives 320 and delta 30, so it is
                                        // accepted; x 100 gives 170 and delta 180, so it is
                                        // rejected.
                                        float delta = Math.abs(containerWidth / 2 - Math.abs(containerWidth / 10 + x ));
                                        if (x > 0 && delta <= containerWidth / 10) {
                                            isViewVisible[0] = true;
                                            // A centred cell past the last bookable index
                                            // dateCount+2 is replaced by the last bookable cell,
                                            // scrolled to the 3/7 position.
                                            if (i > dateCount+3-1){
                                                dateScrollView.scrollTo((int)(((LinearLayout) dateScrollView.getChildAt(0)).getChildAt(bookingDates.split(",").length+3-1).getX() - containerWidth*3/7),0);
                                                movieSection.highlightTab(dateCount+3-1,dateCount,dateScrollView);
                                                movieSection.showLoading(showTimingsLayout);
                                                movieSection.fetchShowTimings(showTimingsLayout, dates.get(dateCount+3-1).title, fromPosition, DetailPageScrollLay.this.city, DetailPageScrollLay.this.searchCategory, DetailPageScrollLay.this.docId, businessName, dates.get(dateCount+3-1).selected, area,timingsParam);
                                            }
                                            else if (i < 3) {
                                                // A centred leading cell, index 0 to 2, is replaced
                                                // by cell 3, the first bookable one.
                                                dateScrollView.scrollTo((int) (((LinearLayout) dateScrollView.getChildAt(0)).getChildAt(3).getX() - containerWidth * 3 / 7),0);
                                                movieSection.highlightTab(3,dateCount,dateScrollView);
                                                movieSection.showLoading(showTimingsLayout);
                                                movieSection.fetchShowTimings(showTimingsLayout, dates.get(3).title, fromPosition, DetailPageScrollLay.this.city, DetailPageScrollLay.this.searchCategory, DetailPageScrollLay.this.docId, businessName, dates.get(3).selected, area,timingsParam);
                                            }
                                            else {
                                                // For a bookable cell, the position is read again
                                                // 200 ms later and the strip is nudged by x - 3w/10
                                                // + (w/10 + x - w/2). With w 700 and x 250 that is
                                                // 250 - 210 - 30 = 10 pixels. The highlight and
                                                // fetch below run at once, not after the delay.
                                                final int j = i;
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((LinearLayout) dateScrollView.getChildAt(0)).getChildAt(j).getLocationOnScreen(viewCoordinates);

                                                        int x = viewCoordinates[0];

                                                        int extra = (containerWidth / 10 + x - (containerWidth / 2));

                                                        dateScrollView.scrollBy(x - containerWidth * 3 / 10 + extra, 0);

                                                    }
                                                },200);
                                                movieSection.highlightTab(i,dateCount,dateScrollView);
                                                movieSection.showLoading(showTimingsLayout);
                                                movieSection.fetchShowTimings(showTimingsLayout, dates.get(i).title, fromPosition, DetailPageScrollLay.this.city, DetailPageScrollLay.this.searchCategory, DetailPageScrollLay.this.docId, businessName, dates.get(i).selected, area,timingsParam);
                                            }
                                        } else {
                                            i += 1;
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else{
                            // Code-driven stop: the flag is cleared so the next stop counts as the
                            // user's, and the strip snaps to the selected cell at the 3/7 offset.
                            scrolledByCode = false;
                            dateScrollView.scrollTo((int)(((LinearLayout) dateScrollView.getChildAt(0)).getChildAt(selectedDateIndex).getX() - containerWidth*3/7),0);
                        }

                    }
                });
                // The theatre name is stored only when isbookmovie is a JSON Boolean true; a
                // string "true" does not count.
                if (businessJson.has("isbookmovie") && businessJson.get("isbookmovie") instanceof Boolean &&
                        businessJson.optBoolean("isbookmovie")) {
                    Prefs.putString2(context, "com_theatre_name", businessName);
                }
            } else {
                showTimingsContainer.setVisibility(View.GONE);
                showTimingsLayout.setVisibility(View.GONE);
            }
            try {
                String tempWeb;
                // The website field may hold several comma-separated URLs, each shown as its own
                // link with ", " after all but the last. For example, "a.com,b.com" shows "a.com,
                // " and "b.com". The text is the URL-decoded form, while a tap passes the raw
                // entry to launchWebIntent.
                if (LocalList.hasValidString(businessJson, "website")) {
                    tempWeb = LocalList.getJsonString(businessJson, "website");
                    String[] wsitearray = tempWeb.split(",");

                    websiteContainer.setVisibility(View.VISIBLE);
                    websiteLayout.removeAllViews();
                    for (int index = 0, websiteCount = wsitearray.length; index < websiteCount; index++) {
                        String websiteText;
                        TextView weburel = new TextView(webAndCallSection.context);
                        if (websiteCount == 1)
                            websiteText = LocalList.urlDecode(wsitearray[index]);
                        else if (index < websiteCount - 1) {
                            websiteText = LocalList.urlDecode(wsitearray[index]) + ", ";
                        } else
                            websiteText = LocalList.urlDecode(wsitearray[index]);

                        weburel.setText(websiteText);
                        weburel.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                        weburel.setTextColor(ContextCompat.getColor(webAndCallSection.context, R.color.com_color));
                        weburel.setTextSize(TypedValue.COMPLEX_UNIT_PX, webAndCallSection.context.getResources().getDimension(R.dimen.smalltext_size));
                        final String tempweb = wsitearray[index];
                        weburel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                webAndCallSection.launchWebIntent(tempweb);
                            }
                        });
                        websiteLayout.addView(weburel);
                    }

                } else
                    websiteContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The prodContact preference gets the first comma-separated contact number, else the
            // first mobile number, else a fixed fallback number.
            String tempPhone;
            if (LocalList.hasValidString(businessJson, "contact")) {
                tempPhone = LocalList.getJsonString(businessJson,"contact");
                String[] phoneprejarry = tempPhone.split(",");
                final String mobileContact = phoneprejarry[0];
                Prefs.putString2(context, "prodContact", mobileContact);
            } else if (LocalList.hasValidString(businessJson, "mobile")) {
                tempPhone = LocalList.getJsonString(businessJson, "mobile");
                String[] phoneprejarry = tempPhone.split(",");
                final String mobileContact = phoneprejarry[0];

                Prefs.putString2(context, "prodContact", mobileContact);
            } else
                Prefs.putString2(context, "prodContact", "+915555555555");

            // The count-down loop still appends in the original order: for three entries l runs 3,
            // 2, 1, giving indexes 0, 1, 2. Contact numbers go into phoneNumbers before toll-free
            // numbers.
            if (LocalList.hasValidString(businessJson, "contact")) {
                tempPhone = LocalList.getJsonString(businessJson, "contact");
                String[] phonejsonArry = tempPhone.split(",");
                for (int l = phonejsonArry.length; l > 0; l--) {
                    phoneNumbers.add(phonejsonArry[phonejsonArry.length - l]);
                }
            }
            if (LocalList.hasValidString(businessJson, "tollfree")) {
                tempPhone = LocalList.getJsonString(businessJson, "tollfree");
                String[] phonejsonArry = tempPhone.split(",");
                for (int l = phonejsonArry.length; l > 0; l--) {
                    phoneNumbers.add(phonejsonArry[phonejsonArry.length - l]);
                }
            }
            // Mobile numbers go into their own list and are shown in the separate mobile row.
            if (LocalList.hasValidString(businessJson, "mobile")) {
                tempPhone = LocalList.getJsonString(businessJson,"mobile");
                String[] phonejsonArray = tempPhone.split(",");
                for (int l = phonejsonArray.length; l > 0; l--) {
                    mobileNumbers.add(phonejsonArray[phonejsonArray.length - l]);
                }
            }

            try {
                // The container is passed to addPhoneLinks along with the numbers; when there are
                // no numbers it is hidden here.
                if (mobileNumbers.size() > 0) {
                    mobileLayout.removeAllViews();
                    webAndCallSection.addPhoneLinks(mobileNumbers,mobileLayout,mobileContainer);
                } else
                    mobileContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (phoneNumbers.size() > 0) {
                phoneLayout.removeAllViews();
                webAndCallSection.addTextLinks(phoneNumbers,phoneLayout,phoneContainer);
            } else
                phoneContainer.setVisibility(View.GONE);

            // Fax is shown as disabled plain text, not as a link.
            if (LocalList.hasValidString(businessJson, "fax")) {
                faxText.setVisibility(View.VISIBLE);
                faxText.setText(LocalList.getJsonString(businessJson, "fax"));
                faxText.setEnabled(false);
                faxText.setTextColor(ContextCompat.getColor(context, R.color.textColor1));
            } else
                faxText.setVisibility(View.GONE);

            // Counts as verified when the value contains "1" anywhere, e.g. "1" or "10". Both
            // verified preferences receive the same "1" or "0".
            if( LocalList.hasValidString(businessJson, "verified") && LocalList.getJsonString(businessJson,"verified").contains("1")) {
                verified = "1";
                Prefs.putString2(context, "com_jd_verified_map", "1");
                Prefs.putString2(context, "com_head_verified", verified);
            }
            else {
                verified = "0";
                Prefs.putString2(context, "com_jd_verified_map", "0");
                Prefs.putString2(context, "com_head_verified", verified);
            }
            // The ratings block runs when verified equals "1", or when totalReviews parses above
            // zero and Reviews is a non-empty array. A non-integer totalReviews throws into the
            // catch below, which hides the reviews container.
            try {
                if ((businessJson.has("verified") && businessJson.optString("verified") != null && businessJson.optString("verified").equalsIgnoreCase("1")) ||
                        (LocalList.hasValidString(businessJson,"totalReviews") && Integer.parseInt(LocalList.getJsonString(businessJson,"totalReviews")) > 0
                                && businessJson.has("Reviews") && businessJson.get("Reviews") instanceof JSONArray &&
                                businessJson.getJSONArray("Reviews") != null && businessJson.getJSONArray("Reviews").length() > 0)) {

                    totalRating = LocalList.getJsonString(businessJson, "totalReviews");
                    reviewCount = Integer.parseInt(LocalList.getJsonString(businessJson, "totalReviews"));

                    // More than two reviews in the array shows the view-all link. If Reviews is
                    // absent, which the verified path allows, getJSONArray throws and the catch
                    // hides the reviews container.
                    if (businessJson.getJSONArray("Reviews").length()>2){
                        viewAllReviews.setVisibility(View.VISIBLE);
                        viewAllReviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAllReviewsPage();
                            }
                        });
                    }else
                        viewAllReviews.setVisibility(View.GONE);

                    try {
                        // The overall chart shows only when its total is above zero and href is
                        // non-empty; otherwise, or when parsing fails, its container is hidden.
                        JSONObject overAllChart = businessJson.getJSONObject("overallRatingsChart");
                        Integer overAllChartTotal = overAllChart.optInt("total");
                        if (overAllChartTotal > 0) {
                            // stars is converted through its string form, e.g. 4.2 becomes 4.2f; a
                            // missing stars gives NaN from optDouble.
                            Float stars = Float.valueOf(String.valueOf(overAllChart.optDouble("stars")));
                            try {
                                if (overAllChart.optString("href").length() > 0) {

                                    // Loaded without disk caching and resized to the
                                    // screen-derived chart size.
                                    Glide.with(context)
                                            .load(overAllChart.optString("href"))
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .crossFade()
                                            .override((int)(screenWidth/1.3),(int)(screenWidth/2.0f))
                                            .into(overallRatingChart);
                                    // The URL kept for later tab switches has chof=gif replaced by
                                    // chof=png, while the image just loaded uses the href as
                                    // given.
                                    String urlolddata=businessJson.optJSONObject("overallRatingsChart").optString("href").replace("chof=gif", "chof=png");

                                    chartUrls.put("AllOverallChart", urlolddata);
                                    overallRatingBar.setRating(stars);
                                    overallRating = String.valueOf(stars);
                                    chartTitle.setText("Overall Ratings");
                                    overallRatingValue.setText(overallRating);
                                    if (overAllChartTotal > 0)
                                        ratingCountText.setText(" (" + overAllChartTotal + ") ");
                                    overallChartContainer.setVisibility(View.VISIBLE);
                                    overallRatingCount = String.valueOf(overAllChartTotal);

                                } else
                                    overallChartContainer.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                overallChartContainer.setVisibility(View.GONE);
                            }
                        } else
                            overallChartContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        overallChartContainer.setVisibility(View.GONE);
                    }

                    try {
                        // Ratings-over-time chart: the container is hidden when the object is
                        // missing or empty, or its href is empty.
                        if (businessJson.optJSONObject("ratingsOverTimeChart") != null) {
                            if (businessJson.optJSONObject("ratingsOverTimeChart").length() > 0) {
                                JSONObject overTimeChart = businessJson.optJSONObject("ratingsOverTimeChart");
                                Integer overTimeChartTotal = overTimeChart.optInt("total");

                                if (overTimeChartTotal > 0) {
                                    if (overTimeChart.optString("href").length() > 0) {
                                        try {
                                            Glide.with(context)
                                                    .load(overTimeChart.optString("href"))
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .crossFade()
                                                    .override((int)(screenWidth/1.3),(int)(screenWidth/2.0f))
                                                    .into(ratingOverTimeChart);

                                            chartUrls.put("RatingOverChart", overTimeChart.optString("href"));

                                            ratingOverTimeContainer.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            ratingOverTimeContainer.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                    } else
                                        ratingOverTimeContainer.setVisibility(View.GONE);
                                }
                            } else
                                ratingOverTimeContainer.setVisibility(View.GONE);
                        } else
                            ratingOverTimeContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Neither verified nor reviewed: the review area, view-all link and no-friends
                    // text are hidden, and the friends' tab title is recoloured.
                    reviewsContainer.setVisibility(View.GONE);
                    viewAllReviews.setVisibility(View.GONE);
                    noFriendRatingsText.setVisibility(View.GONE);
                    friendsTabTitle.setTextColor(ContextCompat.getColor(context, R.color.com_color));
                }
                // The whole section is dropped when website, phone, mobile and fax are all gone.
                if (websiteContainer.getVisibility() == View.GONE &&
                        phoneContainer.getVisibility() == View.GONE &&
                        mobileContainer.getVisibility() == View.GONE &&
                        faxText.getVisibility() == View.GONE)
                    reviewsSection.setVisibility(View.GONE);
            } catch (Exception e) {
                reviewsContainer.setVisibility(View.GONE);
                viewAllReviews.setVisibility(View.GONE);
                noFriendRatingsText.setVisibility(View.GONE);
                friendsTabTitle.setTextColor(ContextCompat.getColor(context, R.color.com_color));
                e.printStackTrace();
            }

            // Own tab: sets the flag before rendering, shows the progress view unless hideProgress
            // is set, and redraws own reviews and charts from cached data. Then it scrolls to the
            // main container.
            ownRatingsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        showingOwnRatings = true;
                        if (!hideProgress)
                            progressLayout.setVisibility(View.VISIBLE);
                        showOwnRatingsDetails();
                        LocalList.scrollToViewWithOffset(context, mainContainer, mainScrollView, mainScrollView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // loadFriendRatings acts only while showingOwnRatings is still true, so the flag is
            // cleared after the call; a second tap on the friends tab therefore does nothing.
            friendsRatingsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        loadFriendRatings();
                        LocalList.scrollToViewWithOffset(context, mainContainer, mainScrollView, mainScrollView);
                        showingOwnRatings = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            JSONArray tempReviews;
            try {
                // Own reviews: the first two entries fill the two slots and are saved to
                // ownReviews for later redraws.
                if (businessJson.has("Reviews") && businessJson.get("Reviews") instanceof JSONArray &&
                        businessJson.getJSONArray("Reviews") != null && businessJson.getJSONArray("Reviews").length() > 0) {
                    tempReviews = businessJson.getJSONArray("Reviews");
                    // Cleared so the add(k, map) calls below start at index 0.
                    ownReviews.clear();
                    review1Container.setVisibility(View.VISIBLE);
                    review1Contact.setVisibility(View.VISIBLE);
                    if (tempReviews.length() > 1)
                        review2Container.setVisibility(View.VISIBLE);
                    else
                        review2Container.setVisibility(View.GONE);

                    // Capped at two because the page has only two review slots.
                    Integer len = tempReviews.length();
                    if (len >= 2)
                        len = 2;
                    final Integer finalLen = len;
                    for (int k = 0; k < finalLen; k++) {

                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        JSONObject temp = tempReviews.getJSONObject(k);
                        String reviewName = "";
                        String rating = "";
                        String contact = "";
                        String reviewDate = "";
                        String text = "";
                        String imageUrl = "";

                        try {
                            if (temp.has("reviewer_name") && temp.optString("reviewer_name") != null && ! temp.optString("reviewer_name").isEmpty())
                                reviewName = temp.optString("reviewer_name");
                            if (temp.has("review_rate") && temp.optString("review_rate") != null && ! temp.optString("review_rate").isEmpty())
                                rating = temp.optString("review_rate");

                            // Contact is "mobile | email" when both are present, either one alone
                            // otherwise, and empty when neither exists.
                            if (temp.has("reviewer_mobile") && temp.optString("reviewer_mobile") != null && ! temp.optString("reviewer_mobile").isEmpty()) {
                                if (temp.optString("reviewer_email") != null && ! temp.optString("reviewer_email").trim().isEmpty())
                                    contact = temp.optString("reviewer_mobile") + " | " + temp.optString("reviewer_email");
                                else
                                    contact = temp.optString("reviewer_mobile");
                            }else if (temp.has("reviewer_email") && temp.optString("reviewer_email") != null && ! temp.optString("reviewer_email").trim().isEmpty())
                                contact = temp.optString("reviewer_email");

                            // The date comes from time when present, else reviewer_date; review
                            // text is taken in both cases when it is non-empty.
                            if (temp.has("time") && temp.optString("time") != null && ! temp.optString("time").isEmpty()){
                                if (temp.optString("review_text") != null && ! temp.optString("review_text").isEmpty()){
                                    text = temp.optString("review_text");
                                    reviewDate = temp.optString("time");
                                }else
                                    reviewDate = temp.optString("time");
                            }else if (temp.has("reviewer_date") && temp.optString("reviewer_date") != null && ! temp.optString("reviewer_date").isEmpty()){
                                if (temp.has("review_text") && temp.optString("review_text") != null && ! temp.optString("review_text").isEmpty())
                                    text = temp.optString("review_text");
                                reviewDate = temp.optString("reviewer_date");
                            }
                            // The photo URL is used only when reviewer_photo is a non-blank
                            // string.
                            if (temp.has("reviewer_photo") && temp.get("reviewer_photo") instanceof String &&
                                     temp.optString("reviewer_photo") != null &&
                                     temp.optString("reviewer_photo").trim().length() > 0) {
                                imageUrl = temp.optString("reviewer_photo");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            imageUrl = "";
                        }

                        if (k == 0) {
                            // The first review decides whether the slots show: a rating below 1,
                            // or NaN, hides both. An empty rating makes parseFloat throw, and the
                            // outer catch then hides both slots and the view-all link.
                            if (!(Float.parseFloat(rating) >= 1)) {
                                review1Container.setVisibility(View.GONE);
                                review2Container.setVisibility(View.GONE);
                            } else {
                                try {
                                    if (imageUrl.trim().length() > 0) {
                                        // URLs containing "/he" or "/she" load the bundled male or
                                        // female default image. Other URLs load remotely, rounded,
                                        // sized by the standard_30 dimension, with the male
                                        // default as placeholder and error image.
                                        if (imageUrl.contains("/he")) {
                                            RequestCreator req = Picasso.with(context).load(R.drawable.male_default).centerInside();
                                            req.fit();
                                            req.into(review1Photo, null);
                                        } else if (imageUrl.contains("/she")) {
                                            RequestCreator req = Picasso.with(context).load(R.drawable.female_default).centerInside();
                                            req.fit();
                                            req.into(review1Photo, null);
                                        } else {
                                            Picasso.with(context).load(imageUrl)
                                                    .placeholder(R.drawable.male_default)
                                                    .error(R.drawable.male_default)
                                                    .transform(new RoundedTransformation(64))
                                                    .resizeDimen(R.dimen.standard_30, R.dimen.standard_30)
                                                    .centerCrop()
                                                    .into(review1Photo, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The rating is shown as float text, e.g. "4" becomes "4.0".
                                if (rating != null && ! rating.trim().isEmpty()) {
                                    review1RatingText.setText(String.valueOf(Float.parseFloat(rating)));
                                    review1RatingBar.setRating(Float.parseFloat(rating));
                                    review1RatingText.setVisibility(View.VISIBLE);
                                    review1RatingBar.setVisibility(View.VISIBLE);
                                } else {
                                    review1RatingText.setVisibility(View.GONE);
                                    review1RatingBar.setVisibility(View.GONE);
                                }
                                if (reviewDate != null && ! reviewDate.trim().isEmpty()) {
                                    review1Date.setText(reviewDate);
                                    review1Date.setVisibility(View.VISIBLE);
                                } else
                                    review1Date.setVisibility(View.GONE);

                                review1Name.setText(reviewName);
                                review1Contact.setText(contact);

                                if (text != null && ! text.trim().isEmpty()) {
                                    review1Text.setVisibility(View.VISIBLE);
                                    review1Text.setText(text);
                                } else
                                    review1Text.setVisibility(View.GONE);
                            }

                            // The saved keys match what showOwnRatingsDetails reads.
                            // reviewer_mobile holds the already combined contact text and no
                            // reviewer_email key is stored, so a redraw shows the same contact
                            // string.
                            map.clear();
                            map.put("name_", temp.optString("reviewer_name"));
                            map.put("reviewer_name", reviewName);
                            map.put("time", reviewDate);
                            map.put("reviewer_mobile", contact);
                            map.put("comp_review", text);
                            map.put("review_rate", rating);
                            map.put("review_image", imageUrl);
                        } else {
                            if (finalLen != 2) {
                                review2Container.setVisibility(View.GONE);
                            } else {
                                // The second review shows only with a rating of at least 1;
                                // otherwise slot 2 is hidden, but its map is still saved.
                                if ((Float.parseFloat(rating) >= 1)) {
                                    try {
                                        if (imageUrl.trim().length() > 0) {
                                            if (imageUrl.contains("/he")) {
                                                RequestCreator req = Picasso.with(context).load(R.drawable.male_default).centerInside();
                                                req.fit();
                                                req.into(review2Photo, null);
                                            } else if (imageUrl.contains("/she")) {
                                                RequestCreator req = Picasso.with(context).load(R.drawable.female_default).centerInside();
                                                req.fit();
                                                req.into(review2Photo, null);
                                            } else {
                                                Picasso.with(context).load(imageUrl)
                                                        .placeholder(R.drawable.male_default)
                                                        .error(R.drawable.male_default)
                                                        .transform(new RoundedTransformation(64))
                                                        .resizeDimen(R.dimen.standard_30, R.dimen.standard_30)
                                                        .centerCrop()
                                                        .into(review2Photo, null);

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    review2Name.setText(reviewName);
                                    review2Contact.setText(contact);

                                    if (reviewDate != null && ! reviewDate.trim().isEmpty()) {
                                        review2Date.setText(reviewDate);
                                        review2Date.setVisibility(View.VISIBLE);
                                    } else
                                        review2Date.setVisibility(View.GONE);

                                    if (rating != null && ! rating.equalsIgnoreCase("null") && rating.length() > 0) {
                                        review2RatingBar.setRating(Float.parseFloat(rating));
                                        review2RatingText.setText(String.valueOf(Float.parseFloat(rating)));
                                        review2RatingBar.setVisibility(View.VISIBLE);
                                        review2RatingText.setVisibility(View.VISIBLE);
                                    } else {
                                        review2RatingBar.setVisibility(View.GONE);
                                        review2RatingText.setVisibility(View.GONE);
                                    }

                                    if (text != null && ! text.trim().isEmpty()) {
                                        review2Text.setVisibility(View.VISIBLE);
                                        review2Text.setText(text);
                                    } else
                                        review2Text.setVisibility(View.GONE);
                                } else {
                                    review2Container.setVisibility(View.GONE);
                                }

                                map.put("name_", temp.optString("reviewer_name"));
                                map.put("reviewer_name", reviewName);
                                map.put("time", reviewDate);
                                map.put("comp_review", text);
                                map.put("reviewer_mobile", contact);
                                map.put("review_rate", rating);
                                map.put("review_image", imageUrl);
                            }
                        }
                        // Index k keeps review order: entry 0 belongs to the first slot, entry 1
                        // to the second.
                        ownReviews.add(k,map);
                    }
                }else{
                    review1Container.setVisibility(View.GONE);
                    review2Container.setVisibility(View.GONE);
                    viewAllReviews.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                review1Container.setVisibility(View.GONE);
                review2Container.setVisibility(View.GONE);
                viewAllReviews.setVisibility(View.GONE);
            }

            try {
                // alsoListedLength stays 0 unless alsolist_counts is non-blank; a non-numeric
                // value throws, and the catch hides the layout.
                int alsoListedLength = 0;
                if (businessJson.has("AlsoListedIn") && businessJson.get("AlsoListedIn") instanceof JSONArray &&
                        businessJson.getJSONArray("AlsoListedIn") != null && businessJson.getJSONArray("AlsoListedIn").length() > 0) {
                    JSONArray listed = businessJson.getJSONArray("AlsoListedIn");
                    if (businessJson.has("alsolist_counts") && businessJson.optString("alsolist_counts") != null &&
                            ! businessJson.optString("alsolist_counts").trim().isEmpty()) {
                        alsoListedLength = Integer.parseInt(businessJson.optString("alsolist_counts"));
                    }
                    LocalList.logMessage("Kiran alsoListedLength : "+alsoListedLength);
                    alsoListedInContainer.removeAllViews();
                    // Counts above 4 pass 5, or the array length when the array has fewer than 4
                    // entries. For example, count 7 with 6 entries passes 5, and count 7 with 3
                    // entries passes 3. Counts of 4 or less are passed unchanged.
                    if (alsoListedLength > 4) {
                        int count = 5;

                        if (listed.length()<4) {
                            count = listed.length();
                        }

                        alsoListedSection.showAlsoListed(listed,count,alsoListedInContainer,alsoListedInLayout,city,docId,businessName,
                                businessJson.optString("totalReviews"),starRating,searchText,businessJson.optString("area"),alsoListedFirstValue,alsoListedSecondValue,alsoListedThirdValue,alsoListedFourthValue,sharedSectionValue);
                    } else {
                        alsoListedSection.showAlsoListed(listed,alsoListedLength,alsoListedInContainer,alsoListedInLayout,city,docId,businessName,
                                businessJson.optString("totalReviews"),starRating,searchText,businessJson.optString("area"),alsoListedFirstValue,alsoListedSecondValue,alsoListedThirdValue,alsoListedFourthValue,sharedSectionValue);
                    }
                }else{
                    alsoListedInLayout.setVisibility(View.GONE);
                    alsoListedInContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                alsoListedInLayout.setVisibility(View.GONE);
            }

            try {
                // The hours text is split on commas into one row per part, e.g. "Mon 9-5,Tue 9-5"
                // gives two rows.
                if (LocalList.hasValidString(businessJson, "HoursOfOperation")) {
                    hoursHeader.setVisibility(View.VISIBLE);
                    hoursLayout.setVisibility(View.VISIBLE);
                    String[] hoursarry = LocalList.getJsonString(businessJson, "HoursOfOperation").split(",");
                    hoursLayout.removeAllViews();
                    hoursAndServicesSection.addTextViews(hoursarry, hoursLayout);
                } else {
                    hoursHeader.setVisibility(View.GONE);
                    hoursLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Services must be a non-empty JSON object;
                // DetailPageHourOfOperationAndServicesSection turns it into rows.
                if (businessJson.has("services") && businessJson.get("services") instanceof JSONObject &&
                        businessJson.getJSONObject("services") != null && businessJson.getJSONObject("services").length() > 0) {
                    servicesHeader.setVisibility(View.VISIBLE);
                    servicesLayout.setVisibility(View.VISIBLE);
                    servicesLayout.removeAllViews();
                    hoursAndServicesSection.addAttributes(businessJson.getJSONObject("services"), servicesLayout);
                } else {
                    servicesLayout.setVisibility(View.GONE);
                    servicesHeader.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                servicesHeader.setVisibility(View.GONE);
                e.printStackTrace();
            }

            try {
                // shopfrontFlag must be stored as a JSON integer and be non-zero. Only the value 1
                // builds the shop-online block; other non-zero values change nothing here.
                if( businessJson.has("shopfrontFlag") && businessJson.get("shopfrontFlag") instanceof Integer &&
                        String.valueOf(businessJson.optInt("shopfrontFlag")) != null && ! String.valueOf(businessJson.optInt("shopfrontFlag")).isEmpty() &&
                        ! String.valueOf(businessJson.optInt("shopfrontFlag")).equalsIgnoreCase("null") &&
                        ! String.valueOf(businessJson.optInt("shopfrontFlag")).equalsIgnoreCase("0")) {
                    if (String.valueOf(businessJson.optInt("shopfrontFlag")).equalsIgnoreCase("1")){
                        shopOnlineSection.populateShopOnline(businessJson,shopOnlineContainer,shopOnlineTitle,shopOnlineInfoLayout,shopOnlineLayout,
                                shopFrontContainer,mainScrollView,docId,businessName,DetailPageScrollLay.this.city,
                                activity.getWindowManager().getDefaultDisplay().getWidth(),street,area,isPremium,sharedSectionValue,shopOnlineValue);
                    }
                } else {
                    shopFrontContainer.setVisibility(View.GONE);
                    shopOnlineLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Event timings appear only when the USA preference is true and eventPlaying is a
                // non-empty array; a non-array value throws, and the catch hides the container.
                if (Prefs.getBooleanValue(context, "USA") && businessJson.has("eventPlaying") &&
                        businessJson.getJSONArray("eventPlaying").length() > 0) {
                    showTimings.clear();
                    for (int i = 0; i < businessJson.getJSONArray("eventPlaying").length(); i++) {
                        // One showTiming string per entry; an entry that is not an object makes
                        // optJSONObject return null, and the call throws into the catch.
                        showTimings.add(businessJson.getJSONArray("eventPlaying").optJSONObject(i).optString("showTiming"));
                    }
                    eventContainer.setVisibility(View.VISIBLE);
                    eventLayout.removeAllViews();
                    for (int i = 0; i < showTimings.size(); i++) {
                        TextView showTimingsText = new TextView(context);
                        showTimingsText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                        showTimingsText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins are 15, 4, 15 and 5 dp scaled by screen density; at density 2
                        // they become 30, 8, 30 and 10 pixels.
                        lp.setMargins((int) (15 * context.getResources().getDisplayMetrics().density),
                                (int) (4 * context.getResources().getDisplayMetrics().density),
                                (int) (15 * context.getResources().getDisplayMetrics().density),
                                (int) (5 * context.getResources().getDisplayMetrics().density));
                        showTimingsText.setLayoutParams(lp);
                        showTimingsText.setText(showTimings.get(i));
                        eventLayout.addView(showTimingsText);
                    }
                } else
                    eventContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                eventContainer.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Reached when results is missing or not an object; none of the sections after that
            // read is filled.
            e.printStackTrace();
        }

    }

    /**
     * Switches to the friends' tab, but only when the own tab is marked current. The first call
     * fetches friends' ratings into friendReviews, friendsOverallRating and chartUrls, then
     * re-enters to render. Later calls render the two slots and the friends' charts from that
     * stored data.
     */
    final void loadFriendRatings(){
        // The progress view is hidden first, even when the guard below skips the rest.
        progressLayout.setVisibility(View.GONE);

        // When the friends tab is already current this is false and the method stops here.
        if (showingOwnRatings) {
            try {
                ratingsTabTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                ratingsTabTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ownRatingsIndicator.setVisibility(View.GONE);
                friendsTabTitle.setTextColor(ContextCompat.getColor(context, R.color.textColor2));
                friendsTabTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendsRatingsIndicator.setVisibility(View.VISIBLE);

                // Slots and charts are hidden up front, so own-review content does not stay
                // visible while the request is pending.
                hideReviewViews();

                // The first visit fetches; after a reply with friend ratings, friendsLoaded is
                // true and the else branch renders from friendReviews and chartUrls.
                if (!friendsLoaded) {
                    progressDialog.show();
                    String searchUrl;
                    // The query asks for page 1 with at most two friend ratings plus graph data,
                    // for this docid and the stored UserMobile and Udid preferences; the city is
                    // URL-encoded.
                    searchUrl = LocalList.apiPathWrite + context.getResources().getString(R.string.reviewrat) + "?city=" + Uri.encode(city) + "&case=friend_ratings&docid=" +
                        docId + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&paid_status=0&pg_no=1&max=2&graph=1&udid=" +
                        Prefs.getStringOrDefault(context, "Udid", "") + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;

                    LocalList.logMessage("DetailPageScroll Friends Rating API :  " + searchUrl);

                    // Volley delivers the listener callbacks on the main thread, so they update
                    // views directly.
                    Request request = new JsonObjectRequest(searchUrl, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                // A reply without payId shows the none-of-your-friends message. If
                                // payId is present but not a non-empty array, the list is cleared
                                // and the slots stay hidden.
                                if (response != null && response.has("payId")) {
                                    friendReviews.clear();
                                    if (response.get("payId") instanceof JSONArray && response.getJSONArray("payId").length() > 0) {
                                        JSONArray friendRatings = response.getJSONArray("payId");
                                        for (int i = 0; i < friendRatings.length(); i++) {
                                            JSONObject tempRatings = friendRatings.getJSONObject(i);
                                            final LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                            // Each entry is mapped by
                                            // DetailPageUtil.populateFriendsMap and stored at its
                                            // reply position.
                                            map.putAll(detailUtil.populateFriendsMap(tempRatings));
                                            friendReviews.add(i, map);
                                        }

                                        try {
                                            // Counts come from the rating object. total_ratinng
                                            // gives friendReviewCount, and Hpref is normalised
                                            // through Integer.parseInt, e.g. "07" becomes "7".
                                            // OverallRating goes through Float.parseFloat, e.g.
                                            // "4" becomes "4.0". A failure stops the remaining
                                            // reads but not the chart handling.
                                            if (response.has("rating") && ! response.getJSONObject("rating").optString("total_ratinng").isEmpty())
                                                friendReviewCount = Integer.parseInt(response.getJSONObject("rating").optString("total_ratinng"));

                                            if (! response.optJSONObject("rating").optString("Hpref").isEmpty())
                                                friendRatingCount = String.valueOf(Integer.parseInt(response.optJSONObject("rating").optString("Hpref")));

                                            if (! response.optJSONObject("rating").optString("OverallRating").isEmpty())
                                                friendsOverallRating = String.valueOf(Float.parseFloat(response.optJSONObject("rating").optString("OverallRating")));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // The friends' chart URLs are stored when the charts
                                            // object is non-empty and holds the named chart
                                            // object.
                                            if(response.optJSONObject("charts") != null && response.optJSONObject("charts").length() > 0 &&
                                                    response.optJSONObject("charts").optJSONObject("FrAllOverallChart") != null &&
                                                    response.optJSONObject("charts").optJSONObject("FrAllOverallChart").optString("href") != null &&
                                                    response.optJSONObject("charts").optJSONObject("FrAllOverallChart").optString("total") != null)
                                                    chartUrls.put("FrAllOverallChart",response.optJSONObject("charts").optJSONObject("FrAllOverallChart").optString("href"));

                                            if(response.optJSONObject("charts") != null && response.optJSONObject("charts").length() > 0 &&
                                                    response.optJSONObject("charts").optJSONObject("FrRatOverallChart") != null &&
                                                    response.optJSONObject("charts").optJSONObject("FrRatOverallChart").optString("href") != null &&
                                                    response.optJSONObject("charts").optJSONObject("FrRatOverallChart").optString("total") != null)
                                                    chartUrls.put("FrRatOverallChart",response.optJSONObject("charts").optJSONObject("FrRatOverallChart").optString("href"));
                                        }catch (Exception e){e.printStackTrace();}
                                        // Set before the re-entry so the call below takes the
                                        // render branch instead of fetching again. The tab flag is
                                        // raised for the call and cleared after, as on a tab tap.
                                        friendsLoaded = true;
                                        showingOwnRatings = true;
                                        loadFriendRatings();
                                        showingOwnRatings = false;
                                    }
                                } else {
                                    // No payId: friendsLoaded goes false so the next friends-tab
                                    // tap fetches again, and the empty message shows.
                                    friendsLoaded = false;
                                    reviewsContainer.setVisibility(View.GONE);
                                    noFriendRatingsText.setText("None of your friends have rated this.");
                                    noFriendRatingsText.setVisibility(View.VISIBLE);
                                    viewAllReviews.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // On error only the dialog is closed; the slots stay hidden and
                        // friendsLoaded stays false, so a later tap retries.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                    // The tag includes fromPosition. A pending request with the same tag is
                    // cancelled before this one is queued, so repeated taps for one page position
                    // leave a single request in flight.
                    String requestTag = "fr rating" + String.valueOf(fromPosition);
                    request.setRetryPolicy(retryPolicy);
                    try {
                        // Volley's response cache is turned off for this request.
                        request.setShouldCache(false);
                        VectorApp.getInstance().cancelPendingRequests(requestTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VectorApp.getInstance().addToRequestQueue(request, requestTag);
                } else {
                    try {
                        // Friends' reviews render only if some exist and the UserPrivacy
                        // preference (default "A") is not "N"; otherwise the empty message shows.
                        if (friendReviews.size() > 0 && ! Prefs.getStringOrDefault(context,"UserPrivacy","A").equalsIgnoreCase("N")) {
                            if (friendReviewCount > 2) {
                                viewAllReviews.setVisibility(View.VISIBLE);
                                viewAllReviews.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showFriendReviewsPage();
                                    }
                                });
                            } else
                                viewAllReviews.setVisibility(View.GONE);
                            final int len;
                            if (friendReviews.size() > 2)
                                len = 2;
                            else
                                len = friendReviews.size();

                            // frNumbers and frNames grow together with i, so index 1 exists when
                            // the second slot reads it.
                            final ArrayList<String> frNumbers = new ArrayList<>();
                            final ArrayList<String> frNames = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                // The first slot is shown, and the second only when two reviews
                                // will be drawn.
                                review1Container.setVisibility(View.VISIBLE);
                                if (len > 1)
                                    review2Container.setVisibility(View.VISIBLE);
                                else
                                    review2Container.setVisibility(View.GONE);
                                String friendName = "";
                                String reviewTime = "",reviewText = "",reviewerDetail = "",ratingText = "",photoUrl = "";
                                if (friendReviews.get(i).containsKey("reviewer_name"))
                                    friendName = friendReviews.get(i).get("reviewer_name");
                                if (friendReviews.get(i).containsKey("time"))
                                    reviewTime = friendReviews.get(i).get("time");
                                if (friendReviews.get(i).containsKey("reviewer_mobile")){
                                    if (friendReviews.get(i).containsKey("reviewer_email") && friendReviews.get(i).get("reviewer_email") != null &&
                                            ! friendReviews.get(i).get("reviewer_email").trim().isEmpty())
                                        reviewerDetail = friendReviews.get(i).get("reviewer_mobile") + " | " + friendReviews.get(i).get("reviewer_email");
                                    else
                                        reviewerDetail = friendReviews.get(i).get("reviewer_mobile");
                                }else if (friendReviews.get(i).containsKey("reviewer_email") && friendReviews.get(i).get("reviewer_email") != null &&
                                        ! friendReviews.get(i).get("reviewer_email").trim().isEmpty())
                                    reviewerDetail = friendReviews.get(i).get("reviewer_email");

                                if (friendReviews.get(i).containsKey("review_rate"))
                                    ratingText = friendReviews.get(i).get("review_rate");
                                if (friendReviews.get(i).containsKey("comp_review"))
                                    reviewText = friendReviews.get(i).get("comp_review");
                                if (friendReviews.get(i).containsKey("review_image"))
                                    photoUrl = friendReviews.get(i).get("review_image");

                                // The name passed to the profile lookup comes from the map's
                                // "name" key, separate from the displayed reviewer_name.
                                frNames.add(friendReviews.get(i).get("name"));
                                frNumbers.add(reviewerDetail);

                                if (i == 0) {
                                    try {
                                        final String fnum = frNumbers.get(0);
                                        // Tapping the reviewer name opens that friend's ratings
                                        // page with the name DetailPageUtil.lookupName returns for
                                        // this number and map name.
                                        final String frName = DetailPageUtil.lookupName(frNumbers.get(0), frNames.get(0));
                                        // Re-enabled here because the own tab disables both names.
                                        review1Name.setEnabled(true);

                                        review1Name.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Debounce shared across both name links: a second
                                                // tap 400 ms after an accepted one is ignored.
                                                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                                                    lastClickTime = SystemClock.elapsedRealtime();
                                                    openFriendsRatingPage(frName, fnum, "");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (reviewTime != null && ! reviewTime.trim().isEmpty()) {
                                        review1Date.setText(reviewTime);
                                        review1Date.setVisibility(View.VISIBLE);
                                    } else
                                        review1Date.setVisibility(View.GONE);

                                    review1Name.setText(friendName);
                                    review1Contact.setText(reviewerDetail);

                                    if (reviewText != null && ! reviewText.trim().isEmpty()) {
                                        review1Text.setVisibility(View.VISIBLE);
                                        review1Text.setText(reviewText);
                                    } else
                                        review1Text.setVisibility(View.GONE);

                                    // The rating is hidden when empty or the text "null";
                                    // otherwise "3" shows as "3.0".
                                    if (ratingText != null && ! ratingText.equalsIgnoreCase("null") && ratingText.length() > 0) {
                                        review1RatingBar.setRating(Float.parseFloat(ratingText));
                                        review1RatingText.setText(String.valueOf(Float.parseFloat(ratingText)));
                                        review1RatingBar.setVisibility(View.VISIBLE);
                                        review1RatingText.setVisibility(View.VISIBLE);
                                    } else {
                                        review1RatingBar.setVisibility(View.GONE);
                                        review1RatingText.setVisibility(View.GONE);
                                    }

                                    try {
                                        if (photoUrl.trim().length() > 0) {
                                            if (photoUrl.contains("/he")) {
                                                RequestCreator req = Picasso.with(context).load(R.drawable.male_default).centerInside();
                                                req.fit();
                                                req.into(review1Photo, null);
                                            } else if (photoUrl.contains("/she")) {
                                                RequestCreator req = Picasso.with(context).load(R.drawable.female_default).centerInside();
                                                req.fit();
                                                req.into(review1Photo, null);
                                            } else {
                                                Picasso.with(context).load(photoUrl)
                                                        .placeholder(R.drawable.male_default)
                                                        .error(R.drawable.male_default)
                                                        .transform(new RoundedTransformation(64))
                                                        .resizeDimen(R.dimen.standard_30, R.dimen.standard_30)
                                                        .centerCrop()
                                                        .into(review1Photo, null);
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        final String fnum = frNumbers.get(1);
                                        final String frName = DetailPageUtil.lookupName(frNumbers.get(1), frNames.get(1));
                                        review2Name.setEnabled(true);

                                        review2Name.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                                                    lastClickTime = SystemClock.elapsedRealtime();
                                                    openFriendsRatingPage(frName, fnum, "");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (reviewTime != null && ! reviewTime.trim().isEmpty()) {
                                        review2Date.setText(reviewTime);
                                        review2Date.setVisibility(View.VISIBLE);
                                    } else
                                        review2Date.setVisibility(View.GONE);

                                    if (reviewText != null && ! reviewText.trim().isEmpty()) {
                                        review2Text.setVisibility(View.VISIBLE);
                                        review2Text.setText(reviewText);
                                    } else
                                        review2Text.setVisibility(View.GONE);

                                    review2Name.setText(friendName);
                                    review2Contact.setText(reviewerDetail);

                                    try {
                                        if (ratingText != null && ! ratingText.equalsIgnoreCase("null") && ratingText.length() > 0) {
                                            review2RatingBar.setRating(Float.parseFloat(ratingText));
                                            review2RatingBar.setVisibility(View.VISIBLE);
                                            review2RatingText.setText(String.valueOf(Float.parseFloat(ratingText)));
                                            review2RatingText.setVisibility(View.VISIBLE);
                                        } else {
                                            review2RatingBar.setVisibility(View.GONE);
                                            review2RatingText.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (photoUrl.trim().length() > 0) {
                                            if (photoUrl.contains("/he")) {
                                                RequestCreator req = Picasso.with(context).load(R.drawable.male_default).centerInside();
                                                req.fit();
                                                req.into(review2Photo, null);
                                            } else if (photoUrl.contains("/she")) {
                                                RequestCreator req = Picasso.with(context).load(R.drawable.female_default).centerInside();
                                                req.fit();
                                                req.into(review2Photo, null);
                                            } else {
                                                Picasso.with(context).load(photoUrl)
                                                        .placeholder(R.drawable.male_default)
                                                        .error(R.drawable.male_default)
                                                        .transform(new RoundedTransformation(64))
                                                        .resizeDimen(R.dimen.standard_30, R.dimen.standard_30)
                                                        .centerCrop()
                                                        .into(review2Photo, null);
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            reviewsContainer.setVisibility(View.GONE);
                            noFriendRatingsText.setText("None of your friends have rated this.");
                            noFriendRatingsText.setVisibility(View.VISIBLE);
                            viewAllReviews.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while filling the slots returns before the friends' charts are
                        // drawn.
                        return;
                    }

                    try {
                        // The friends' overall chart reuses the own chart views. A non-numeric
                        // friendsOverallRating throws after the image load starts but before the
                        // container is shown, so the container stays hidden.
                        if (chartUrls.containsKey("FrAllOverallChart")){

                            Glide.with(context)
                                    .load(chartUrls.get("FrAllOverallChart"))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .crossFade()
                                    .override((int)(screenWidth/1.3),(int)(screenWidth/2.0f))
                                    .into(overallRatingChart);

                            overallRatingBar.setRating(Float.parseFloat(friendsOverallRating));
                            chartTitle.setText("Friends' Overall Ratings ");

                            overallChartContainer.setVisibility(View.VISIBLE);

                            if (friendRatingCount != null && ! friendRatingCount.equalsIgnoreCase("null") && friendRatingCount.length() > 0)
                                ratingCountText.setText("(" + friendRatingCount + ")");
                        }else
                            overallChartContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The friends' over-time chart needs a non-empty URL and reuses the
                        // ratings-over-time image view.
                        if (chartUrls.containsKey("FrRatOverallChart") && chartUrls.get("FrRatOverallChart").length() > 0) {
                            Glide.with(context)
                                    .load(chartUrls.get("FrRatOverallChart"))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .crossFade()
                                    .override((int)(screenWidth/1.3),(int)(screenWidth/2.0f))
                                    .into(ratingOverTimeChart);

                            ratingsOverTimeTitle.setText("Friends' Ratings Over Time ");
                            ratingOverTimeContainer.setVisibility(View.VISIBLE);
                        } else
                            ratingOverTimeContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        ratingOverTimeContainer.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides both slots, both chart containers and the no-friends text; reviewsContainer and the
     * view-all link keep their state.
     */
    final void hideReviewViews(){
        try {
            review1Container.setVisibility(View.GONE);
            overallChartContainer.setVisibility(View.GONE);
            ratingOverTimeContainer.setVisibility(View.GONE);
            noFriendRatingsText.setVisibility(View.GONE);
            review2Container.setVisibility(View.GONE);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Turns user picks on the main rating bar into the rate screen while ignoring the stored
     * rating set by code.
     */
    RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
            // Until DelayedRatingRunnable runs, changes do nothing, including the stored rating
            // being set.
            if (ratingEnabled){
                ratingBar.setRating(rating);
                // ratingFromCode skips exactly one enabled change and is then cleared, and a zero
                // rating does not open the screen from here. For example, setting the flag and
                // then setRating(4) opens nothing; a later user tap on 3 opens the screen with
                // 3.0.
                if (! ratingFromCode){
                    if (rating != 0){
                        openRateScreen(rating);
                    }
                }
                ratingFromCode = false;
            }
        }
    };

    /**
     * Opens the rate screen (RateBusiness) for this listing with the given rating as the previous
     * rating.
     */
    void openRateScreen(float rating) {
        // Click tracking runs first; if it fails, the screen still opens.
        try {
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.detailPageLabel, SearchTracker.rateThisLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, "")});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extras carry the listing id, name, page position and the rating as text (3f becomes
        // "3.0"). Area, share URL and twitter node come from companyJson; if companyJson is null,
        // the exception is caught and no screen opens.
        Intent rateThis = new Intent(activity, RateBusiness.class);
        try {
            rateThis.putExtra("docid", docId);
            rateThis.putExtra("compName", businessName);
            rateThis.putExtra("fromDetailPosition", fromPosition);
            rateThis.putExtra("previousRating", String.valueOf(rating));
            rateThis.putExtra("area",companyJson.optString("area"));
            rateThis.putExtra("shareurl",LocalList.optValidString(companyJson,"Sharerating"));
            rateThis.putExtra(RateBusiness.twitterNodeKey,LocalList.optValidString(companyJson,"twitterNode"));
            // Request code 7 lets the activity's result handler tell this result apart.
            activity.startActivityForResult(rateThis, 7);
            activity.overridePendingTransition(R.anim.right_side_in, R.anim.left_side_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check-in click on the bottom bar. Offline shows a toast and tag 1 (already checked in) does
     * nothing. Unverified users are sent to RegisterPage. Otherwise CheckInFragment opens as a
     * dialog with the page's details.
     */
    class CheckInClickListener implements View.OnClickListener {
        final DetailPageFragment page;

        CheckInClickListener(DetailPageFragment page) {
            this.page = page;
        }

        @Override
        public void onClick(View view) {
            // Views without a tag are ignored; the tag must hold an integer, where 1 means already
            // checked in.
            if (view.getTag() == null) {
                return;
            }

            int tag = Integer.parseInt(view.getTag().toString());
            ConnectionDetector.getInstance();
            // Offline taps only show a toast; when online, tag 1 returns without doing anything.
            if (ConnectionDetector.isConnected()) {
                if (tag == 1) {
                    return;
                }

                // A missing or false mobiVerified preference sends the user to registration,
                // marked to return to detail-page check-in, instead of opening the dialog.
                if (!Prefs.hasKey(activity, "mobiVerified") || !Prefs.getBooleanValue(activity, "mobiVerified")) {
                    Intent intent = new Intent(activity, RegisterPage.class);
                    intent.putExtra("returnTo", "detailPageCheckIn");
                    intent.putExtra("position", 0);
                    intent.putExtra("citymap", Prefs.getStringOrDefault(activity, Prefs.CITY_MAP_KEY, ""));
                    activity.startActivity(intent);
                    return;
                }

                // Without a page there are no details to pass, so nothing opens.
                if (page == null) {
                    return;
                }

                // The bundle key names differ from the page fields that feed them, e.g. compStar
                // comes from areaName, so match by key when changing either side.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("companyName", page.companyName);
                    bundle.putString("compStar", page.areaName);
                    bundle.putString("compRating", page.reviewCount);
                    bundle.putString("shareUrl", page.extraInfo);
                    bundle.putString("compAddress", page.area2);
                    bundle.putString("twitterNode", page.sourceName);
                    bundle.putString("docId", page.docId);
                    bundle.putBoolean("jdVerfied", page.isVerified);
                    bundle.putBoolean("fromDetailPageCheckIn", true);
                    bundle.putInt("fromDetailPagePosition", page.position);
                    bundle.putString("ratingData", page.lastQuery);
                    bundle.putString("city", page.city);
                    // banner is the first itemList2 entry joined to the first itemList entry,
                    // added only when both lists are non-empty and both first entries are
                    // non-null.
                    if (page.itemList2.size() > 0
                            && page.itemList.size() > 0 && page.itemList2.get(0) != null
                            && page.itemList.get(0) != null) {
                        bundle.putString("banner", page.itemList2.get(0) + page.itemList.get(0));
                    }

                    FragmentManager fragmentManager = page.getFragmentManager();
                    CheckInFragment checkInFragment = CheckInFragment.newInstance();
                    checkInFragment.setArguments(bundle);
                    // Shown as a dialog fragment on the page's fragment manager under the tag
                    // "dialog".
                    checkInFragment.show(fragmentManager, "dialog");

                }
                catch(Exception e) {
                    e.printStackTrace();
                }

            }
            else {
                LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");
            }
        }
    }

    /**
     * Turns on the rating listener once the stored rating has been set, so only ratings the user
     * picks open the rate screen.
     */
    class DelayedRatingRunnable implements Runnable {
        @Override
        public void run() {
            ratingEnabled = true;
        }
    }

    /**
     * The rate action opens the rate screen with the rating now on the bar.
     */
    class RatingViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openRateScreen(mainRatingBar.getRating());
        }
    }

    /**
     * DetailPageUtil callback; it reruns loadFriendRatings, so it only has an effect while
     * showingOwnRatings is true.
     */
    @Override
    public final void onAction() {
        loadFriendRatings();
    }

    /**
     * Opens the full own-review page when connected; offline taps do nothing.
     */
    private void showAllReviewsPage() {
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                Intent i = new Intent(context, MoreReviewPage.class);
                i.putExtra("showFrRev", false);
                try {
                    String closedDown = LocalList.optValidString(response.getJSONObject("results"),"closeddown_flag");
                    // closeddown_flag is set for any value other than "0", including "1".
                    if (closedDown.equalsIgnoreCase("1") || ! closedDown.equalsIgnoreCase("0"))
                        i.putExtra("closeddown_flag", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i.putExtra("docId", docId);
                i.putExtra("compName", businessName);
                i.putExtra("totalRating", totalRating);
                i.putExtra("starRating", starRating);
                i.putExtra("verfied", verified);
                i.putExtra("area", response.getJSONObject("results").optString("area"));
                // NEW_TASK allows starting from a non-activity context; CLEAR_TOP brings an
                // existing instance forward by clearing the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the own tab: styles the tabs, hides slots and charts, then redraws the two slots
     * from ownReviews and the charts from chartUrls, matching what populate first showed.
     */
    private void showOwnRatingsDetails() {
        try {
            ratingsTabTitle.setTextColor(ContextCompat.getColor(context, R.color.textColor2));
            ratingsTabTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            ownRatingsIndicator.setVisibility(View.VISIBLE);
            friendsTabTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            friendsTabTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            friendsRatingsIndicator.setVisibility(View.GONE);
            hideReviewViews();
            reviewsContainer.setVisibility(View.VISIBLE);
            // Names are disabled so the click handlers the friends tab installed cannot fire on
            // own reviews.
            review1Name.setEnabled(false);
            review2Name.setEnabled(false);
            // The view-all link is shown and rebound to the own review page only when reviewCount
            // exceeds 2.
            if (ownReviews.size() > 0) {
                if (reviewCount > 2) {
                    viewAllReviews.setVisibility(View.VISIBLE);
                    viewAllReviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAllReviewsPage();
                        }
                    });
                }
                int len;
                if (ownReviews.size() > 2)
                    len = 2;
                else
                    len = ownReviews.size();
                for (int i = 0; i < len; i++) {
                    if (len > 1)
                        review2Container.setVisibility(View.VISIBLE);
                    else
                        review2Container.setVisibility(View.GONE);
                    String reviewTime = "";
                    String reviewerName = "";
                    String reviewerDetail = "";
                    String ratingText = "";
                    String reviewText = "";
                    if (ownReviews.get(i).containsKey("reviewer_name"))
                        reviewerName = ownReviews.get(i).get("reviewer_name");
                    if (ownReviews.get(i).containsKey("time"))
                        reviewTime = ownReviews.get(i).get("time");
                    // populate saves the combined contact under reviewer_mobile with no
                    // reviewer_email key, so this detail is normally that stored text unchanged.
                    if (ownReviews.get(i).containsKey("reviewer_mobile") && ownReviews.get(i).get("reviewer_mobile") != null &&
                            ! ownReviews.get(i).get("reviewer_mobile").trim().isEmpty()) {
                        if (ownReviews.get(i).containsKey("reviewer_email") && ownReviews.get(i).get("reviewer_email") != null &&
                                ! ownReviews.get(i).get("reviewer_email").trim().isEmpty())
                            reviewerDetail = ownReviews.get(i).get("reviewer_mobile") + " | " + ownReviews.get(i).get("reviewer_email");
                        else
                            reviewerDetail = ownReviews.get(i).get("reviewer_mobile");
                    } else if (ownReviews.get(i).containsKey("reviewer_email") && ownReviews.get(i).get("reviewer_email") != null &&
                            ! ownReviews.get(i).get("reviewer_email").trim().isEmpty())
                        reviewerDetail = ownReviews.get(i).get("reviewer_email");
                    if (ownReviews.get(i).containsKey("review_rate"))
                        ratingText = ownReviews.get(i).get("review_rate");
                    if (ownReviews.get(i).containsKey("comp_review"))
                        reviewText = ownReviews.get(i).get("comp_review");
                    String photoUrl;
                    if (ownReviews.get(i).containsKey("review_image"))
                        photoUrl = ownReviews.get(i).get("review_image");
                    else
                        photoUrl = "";

                    if (i == 0) {
                        try {
                            if (photoUrl.trim().length() > 0) {
                                if (photoUrl.contains("/he")) {
                                    RequestCreator req = Picasso.with(context).load(R.drawable.male_default).centerInside();
                                    req.fit();
                                    req.into(review1Photo, null);
                                } else if (photoUrl.contains("/she")) {
                                    RequestCreator req = Picasso.with(context).load(R.drawable.female_default).centerInside();
                                    req.fit();
                                    req.into(review1Photo, null);
                                } else {
                                    Picasso.with(context).load(photoUrl)
                                            .placeholder(R.drawable.male_default)
                                            .error(R.drawable.male_default)
                                            .transform(new RoundedTransformation(64))
                                            .resizeDimen(R.dimen.standard_30, R.dimen.standard_30)
                                            .centerCrop()
                                            .into(review1Photo, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        review1Container.setVisibility(View.VISIBLE);
                        review1Name.setText(reviewerName);
                        review1Contact.setText(reviewerDetail);
                        if (reviewTime != null && ! reviewTime.trim().isEmpty()) {
                            review1Date.setText(reviewTime);
                            review1Date.setVisibility(View.VISIBLE);
                        } else
                            review1Date.setVisibility(View.GONE);
                        if (reviewText != null && ! reviewText.trim().isEmpty()) {
                            review1Text.setVisibility(View.VISIBLE);
                            review1Text.setText(reviewText);
                        } else
                            review1Text.setVisibility(View.GONE);
                        if (ratingText != null && ! ratingText.trim().isEmpty()) {
                            review1RatingText.setText(String.valueOf(Float.parseFloat(ratingText)));
                            review1RatingBar.setRating(Float.parseFloat(ratingText));
                            review1RatingBar.setVisibility(View.VISIBLE);
                            review1RatingText.setVisibility(View.VISIBLE);
                        } else {
                            review1RatingBar.setVisibility(View.GONE);
                            review1RatingText.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            if (photoUrl.trim().length() > 0) {
                                if (photoUrl.contains("/he")) {
                                    RequestCreator req = Picasso.with(context).load(R.drawable.male_default).centerInside();
                                    req.fit();
                                    req.into(review2Photo, null);
                                } else if (photoUrl.contains("/she")) {
                                    RequestCreator req = Picasso.with(context).load(R.drawable.female_default).centerInside();
                                    req.fit();
                                    req.into(review2Photo, null);
                                } else {
                                    Picasso.with(context).load(photoUrl)
                                            .placeholder(R.drawable.male_default)
                                            .error(R.drawable.male_default)
                                            .transform(new RoundedTransformation(64))
                                            .resizeDimen(R.dimen.standard_30, R.dimen.standard_30)
                                            .centerCrop()
                                            .into(review2Photo, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        review2Name.setText(reviewerName);
                        review2Contact.setText(reviewerDetail);
                        if (reviewTime != null && ! reviewTime.trim().isEmpty()) {
                            review2Date.setText(reviewTime);
                            review2Date.setVisibility(View.VISIBLE);
                        } else
                            review2Date.setVisibility(View.GONE);
                        if (reviewText != null && ! reviewText.isEmpty()) {
                            review2Text.setVisibility(View.VISIBLE);
                            review2Text.setText(reviewText);
                        } else
                            review2Text.setVisibility(View.GONE);
                        if (ratingText != null && ! ratingText.equalsIgnoreCase("null") && ratingText.length() > 0) {
                            review2RatingBar.setRating(Float.parseFloat(ratingText));
                            review2RatingText.setText(String.valueOf(Float.parseFloat(ratingText)));
                            review2RatingBar.setVisibility(View.VISIBLE);
                            review2RatingText.setVisibility(View.VISIBLE);
                        } else {
                            review2RatingBar.setVisibility(View.GONE);
                            review2RatingText.setVisibility(View.GONE);
                        }
                    }
                }
            } else
                noFriendRatingsText.setVisibility(View.GONE);

            try {
                // The redraw uses the png URL stored by populate. overallRating is set in the same
                // step that stores this key, so it can be parsed whenever the key exists.
                if (chartUrls.containsKey("AllOverallChart")) {
                    Glide.with(context)
                            .load(chartUrls.get("AllOverallChart"))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .crossFade()
                            .override((int)(screenWidth/1.3),(int)(screenWidth/2.0f))
                            .into(overallRatingChart);
                    overallRatingBar.setRating(Float.parseFloat(overallRating));
                    chartTitle.setText("Overall Ratings");
                    overallChartContainer.setVisibility(View.VISIBLE);
                    if (overallRatingCount != null && ! overallRatingCount.equalsIgnoreCase("null") && overallRatingCount.length() > 0)
                        ratingCountText.setText(" (" + overallRatingCount + ") ");
                } else
                    overallChartContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The title is reset here because the friends' tab renames it.
            if (chartUrls.containsKey("RatingOverChart")) {
                try {
                    Glide.with(context)
                            .load(chartUrls.get("RatingOverChart"))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .crossFade()
                            .override((int)(screenWidth/1.3),(int)(screenWidth/2.0f))
                            .into(ratingOverTimeChart);
                    ratingsOverTimeTitle.setText("Ratings Over Time");
                    ratingOverTimeContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                ratingOverTimeContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extras as the own-review page plus showFrRev true, with a sideways transition instead
     * of an upward one.
     */
    private void showFriendReviewsPage() {
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                Intent i = new Intent(context, MoreReviewPage.class);
                try {
                    String closedDown = LocalList.optValidString(response.getJSONObject("results"),"closeddown_flag");
                    if (closedDown.equalsIgnoreCase("1") || ! closedDown.equalsIgnoreCase("0"))
                        i.putExtra("closeddown_flag", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i.putExtra("showFrRev", true);
                i.putExtra("docId", docId);
                i.putExtra("compName", businessName);
                i.putExtra("totalRating", totalRating);
                i.putExtra("starRating", starRating);
                i.putExtra("verfied", verified);
                i.putExtra("area", response.getJSONObject("results").optString("area"));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                activity.overridePendingTransition(R.anim.right_side_in, R.anim.left_side_out);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a friend's ratings page when connected; the callers shown here pass an empty nodeId.
     */
    private void openFriendsRatingPage(String friendName, String friendNumber, String nodeId) {
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                Intent frMainIntent = new Intent(context, FriendsRatingPage.class);
                frMainIntent.putExtra("friendName", friendName);
                frMainIntent.putExtra("frNum", friendNumber);
                frMainIntent.putExtra("nodeid", nodeId);
                frMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(frMainIntent);
                activity.overridePendingTransition(R.anim.right_side_in, R.anim.left_side_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
