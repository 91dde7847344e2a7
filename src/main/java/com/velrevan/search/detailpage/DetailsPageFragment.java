/*
 * Shows one listing's detail page on a RecyclerView. onCreateView either parses details handed in
 * as a JSON string or requests them by document id, and parseDetailsData turns the reply into
 * NewDetailsPojo, contact numbers and section rows that buildSections hands to DetailPageAdapter2.
 * Parsing then starts follow-up requests for images, friends' ratings, the ratings feed or hotel
 * partner reviews, hotel prices and movie timings; their replies return by string tag to
 * onResponseSuccess or through their own Volley listeners. Each reply fills public fields or the
 * pojo, then asks the adapter, which holds a reference to this fragment, to redraw. Activity
 * results, permission results, EventBus events and the connectivity receiver feed into the same
 * state, while the pause, resume and destroy callbacks register and release the receiver, the
 * subscription, the video player and the seek poll.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.JsonResponseListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.AttrstrBean;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.DetailsVideo;
import com.velrevan.search.detailpage.detailsbean.ExtraInfoBean;
import com.velrevan.search.detailpage.detailsbean.LowertabBean;
import com.velrevan.search.detailpage.detailsbean.NewBuffet;
import com.velrevan.search.detailpage.detailsbean.NewCateLog;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.OpstringBean;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.ReviewsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.reviews.ContactAction;
import com.velrevan.search.detailpage.reviews.HotelReviews;
import com.velrevan.search.detailpage.reviews.ReviewItem;
import com.velrevan.search.detailpage.gl.MovieDetailsModel;
import com.velrevan.search.detailpage.timeslots.RatingSubmitEvent;
import com.velrevan.search.detailpage.timeslots.TimeSlotListener;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.movieresultpage.DateRangeListener;
import com.velrevan.search.movieresultpage.model.ColorText;
import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.movieresultpage.model.Studio;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageBanner;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.DefaultFlag;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.WebAppBridge;
import com.velrevan.search.webview.PermissionDeniedListener;
import com.velrevan.search.webview.SharedPrefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one listing, drawn as a RecyclerView whose rows come from sectionList. Each
 * ResultPageApi request started here reports back to this fragment with a string tag, and
 * onResponseSuccess dispatches on that tag. The tag used when sending must therefore match the one
 * tested when receiving.
 */
public class DetailsPageFragment extends Fragment implements ResponseCallback, ContactSyncCallback,
        DateRangeListener, JsonResponseListener, SelectionCallback, PermissionDeniedListener, TimeSlotListener,
        DetailDataSource, SecurityCallback {
    /**
     * Static, so it holds the listener from the most recent newInstance call and every instance of
     * this fragment shares it. The footer banner, the header update in onResume and onDestroy's
     * notice all go to it, and each is skipped while it is null.
     */
    private static TabSearchListener pageListener;
    public static final String TAG = DetailsPageFragment.class.getSimpleName();
    /**
     * Argument keys. onCreateView reads the movie date to preselect, its same-date flag and the
     * list-page flag. fetchDetails forwards the three best-deal keys only when their values are
     * not blank.
     */
    public static String comingMovieDateKey = "COMING_MOVIE_DATE";
    public static String comingMovieSameDateKey = "COMING_MOVIE_SAME_DATE";
    public static String comingFromListPageKey = "COMING_FROM_LIST_PAGE";
    public static String redirectionTypeKey = "REDIRECTION_TYPE";
    public static String bdTextKey = "BD_TEXT";
    public static String bdMsgKey = "BD_MSG";
    public static String bdCaptionKey = "BD_CAPTION";
    public static int requestModeOne = 1;
    public static int requestModeTwo = 2;
    public static int requestModeThree = 3;
    /**
     * Non-cancelable progress dialog built in onCreateView; the get_hotel_price reply dismisses it
     * when it is showing.
     */
    public Dialog hotelPriceDialog;
    /**
     * Weekday name of the check-in date with only its first letter upper-cased. setCheckInCheckOut
     * sets it, and getCheckInDayName and getRating read it back.
     */
    public String checkInDayName;
    private TextView notificationCountView;
    public String checkOutDayName;
    /**
     * Row index in sectionList taken by the Show_Timings section. It is read before the section is
     * added, so it equals that section's own row.
     */
    public int showTimingsPosition;
    /**
     * Progress dialog shown once location is turned on (REQUEST_LOCATION with RESULT_OK). It is
     * dismissed when a movie-timings request succeeds or fails.
     */
    private Dialog locationDialog;
    /**
     * The "results" object of the last parsed details reply, stored by parseResults. The
     * showTimings and bd_detailshow reads depend on it, so it is null until the first parse.
     */
    public JSONObject resultsJson;
    /**
     * Month name plus the day padded to two digits. For example, day 7 of the month at index 2
     * gives monthNames[2] followed by " 07".
     */
    public String checkInDisplay;
    public String checkOutDisplay;
    /**
     * Solid colour the toolbar takes once updateToolbar's alpha reaches 0.7.
     */
    private int headerColor;
    public RecyclerView detailsRecyclerView;
    /**
     * buildSections compares this with "1"; any other value adds the report_an_error row, so it
     * must be set before the first rebuild.
     */
    public String editListingFlag;
    private TextView feedbackCountView;
    /**
     * The show_slider value of the hotel partner reply, or "0" when the key is missing.
     */
    public String showSlider;
    /**
     * Holds the fragment tagged EditListingWebView; onEditListingResult and hideEditListing set it
     * to GONE.
     */
    public FrameLayout editListingContainer;
    private View rootView;
    /**
     * Adapter row redrawn after each ratings, reviews or timings update. It is set from outside
     * through setRatingPosition and stays 0 until then.
     */
    public int ratingPosition;
    /**
     * Loading placeholder. It starts in onCreateView and stops on the first reply of any tag, or
     * as soon as data arrives with the arguments.
     */
    ShimmerFrameLayout shimmerLayout;
    /**
     * Document id of the listing, taken from the "document_id" argument; every request made here
     * and the owner check use it.
     */
    public String docId;
    public String searchTerm;
    /**
     * results.bd_params from the details reply. openBestDeal passes it on as the bd_api_object
     * string and leaves it out when it is null.
     */
    public JSONObject bestDealParams;
    /**
     * Rebuilt from scratch on each friends_rating_call reply. onRatingUpdated writes into its
     * MyRating, which is only set when that reply had a myrating object.
     */
    public FriendsRatingData friendsRatings;
    /**
     * Country code read in onCreateView, defaulting to "in". loadMovieTimings picks one of two URL
     * layouts by whether it equals "in", ignoring case.
     */
    public String runningCountry;
    /**
     * Date index and position of the last picker choice. showDatePicker and onSlotSelected keep
     * them so that onResume can reopen the picker at the same place.
     */
    private int currentDateIndex;
    private int selectedDatePosition;
    /**
     * Current movie date picker; after every successful timings reply, loadMovieTimings hands it
     * the refreshed pojo.
     */
    DatePickerBottomSheet datePickerDialog;
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Gson-built model of the details reply, null until parseDetailsData runs. Most handlers use
     * it without a null check, so they depend on the details having been parsed first.
     */
    public NewDetailsPojo detailsPojo;
    /**
     * Pending web file chooser callback. onActivityResult with request code 3 answers it once,
     * with the picked Uri, the camera photo path or null, and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private String cameraPhotoPath;
    /**
     * Created together with each new adapter. The scroll listener, getScrollOffset and
     * isMediaVisible read row positions through it.
     */
    private LinearLayoutManager layoutManager;
    public DetailPageAdapter2 adapter;
    /**
     * Self-reposting poll set by toggleSeekTracking(true), kept so that toggleSeekTracking(false)
     * can remove it from seekHandler.
     */
    protected Runnable seekRunnable;
    /**
     * True when results.ishotel is 1, set by parseResults. parseDetailsData then asks for hotel
     * prices, and the menu tap tags its analytics event with vertical "71".
     */
    public boolean isHotel;
    /**
     * The "results" array of the latest get_hotel_price reply, which is pushed to the price sheet
     * on top of the host's stack.
     */
    public JSONArray hotelPrices;
    public JSONObject hotelPriceResponse;
    private View statusBarView;
    private RelativeLayout toolbarLayout;
    /**
     * Case part of the last hotel partner request tag. openAllReviews opens nothing when asked for
     * this same case, and the field is null until a partner reply arrives.
     */
    public String hotelReviewCase;
    private TextView toolbarTitle;
    private AppCompatImageView menuButton;
    /**
     * Non-cancelable progress dialog. It is shown for user-picked movie dates and dismissed by the
     * timings reply or the hotel partner reply.
     */
    public Dialog loadingDialog;
    /**
     * Set to true by checkOwnership when docId is among the stored owned ids; no code in this
     * fragment sets it back to false.
     */
    public boolean isOwner = false;
    /**
     * Review filter tabs, rebuilt from the ratings reply on each parseReviews call.
     */
    public ArrayList<ReviewTab> filterList = new ArrayList<>();
    /**
     * At most the first three reviews of the latest ratings reply, rebuilt on each parseReviews
     * call.
     */
    public ArrayList<Review> reviewList = new ArrayList<>();
    /** The viewer's fid and the reply's rating colours, tags and report reasons, from the ratings feed. */
    public String userFid = "";
    public AllReviewData ratingsListModel;
    /**
     * The caller's action info attached to call requests, the shopping location that product
     * taps store, and whether the price sheet has stored dates; each stays unset until given.
     */
    public ActionInfo userContact;
    public JSONObject locationJson;
    public boolean isLoadedFlag;
    /**
     * Scores from the reply's recent_ratings array, or null when the reply had none.
     */
    public ArrayList<Double> recentRatings = null;
    /**
     * Movie date handed in by the caller. When set, onDatesBuilt loads it instead of the first
     * booking date, and the first timings reply selects it in the picker.
     */
    public String comingMovieDate = "";
    public boolean comingMovieSameDate = false;
    /**
     * True unless the COMING_FROM_LIST_PAGE argument is true; a missing argument bundle also gives
     * true. It is passed on to BestDealFragment.
     */
    public boolean isDirectCompanySearch = false;
    /**
     * Rows of the RecyclerView in display order. Each new adapter gets this same list object, and
     * a rebuild clears it rather than replacing it.
     */
    private ArrayList<Sectiontab> sectionList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Carousel listings keyed by row index and filled by fetchCarousel replies; a row whose reply
     * is empty gets no entry.
     */
    public HashMap<Integer, ArrayList<BusinessListing>> carouselData = new HashMap<>();
    /**
     * Images followed by videos from the business_images reply, set on the pojo as its catalogue
     * data.
     */
    private ArrayList<ReviewPhoto> businessImages = new ArrayList<>();
    /**
     * Last alpha computed by updateToolbar, capped at 1.
     */
    float toolbarAlpha = 0.0F;
    /**
     * Sent as smode with the ratings feed, hotel partner and all-reviews requests.
     */
    public String searchMode = "po";
    /**
     * Friends-rating count from the friends reply, replaced only when the new value parses to a
     * number above 0. parseReviewFilters appends it to the "fr" tab, and openAllReviews sends it
     * as fcount.
     */
    public long ratingCount;
    /**
     * Set after the first reviews_rating_section reply, whatever that reply holds. A later friends
     * reply then re-parses the stored feed so the friends tab picks up the new count.
     */
    private boolean reviewsLoaded;
    /**
     * Referrer source and sub-source passed to photo upload; setSearchOrigin sets the source.
     */
    public String referrerSource;
    public String referrerSubSource;
    /**
     * Starts from the elUpdated argument and becomes true when the edit page reports the listing
     * as not editable.
     */
    public boolean listingUpdated;
    private ResultPageData resultPageModel;
    private DetailsPageDefaultModel defaultModel;
    /**
     * Set when any section's action is Media. buildSections only ever sets it to true, so it stays
     * true across rebuilds.
     */
    public boolean hasMediaTab;
    /**
     * Playback position last read from the video pager, polled every 200 ms while seek tracking
     * runs. A non-zero seektime argument gives its starting value.
     */
    public Long seekTime;
    /**
     * Row index of the Ratings section, read before the section is added; scrollToRatings scrolls
     * to five rows past it.
     */
    int ratingsPosition;
    /** The listing's toll-free, mobile, contact and virtual numbers. */
    public ActionInfo contactNumbers;
    /**
     * Redirection URL of the last section whose URL contains the pay marker tested in
     * buildSections. onLockEnable(false) opens it when it is not empty.
     */
    public String jdPayUrl;
    /**
     * True between onPause and the next onResume.
     */
    public boolean isPaused;
    /**
     * Set once the user starts the header video, so the media pager plays it again without a tap.
     */
    public boolean isDetailLoaded;
    /** The user's own rating of the listing ("myrating" review_rate), empty when not rated. */
    public String ratingValue = "";
    /** A friend's rating line ("frating" ratings): its text, the reviewer's photo and mobile. */
    public String feedText = "";
    public String reviewerPhoto = "";
    public String reviewerMobile = "";
    /**
     * Set by onRefresh and consumed by the next onResume, which reopens the date picker once.
     */
    boolean reopenDatePicker;
    /**
     * Scratch rectangle filled by getVisiblePercent; the three visibility helpers read whatever
     * that last call stored.
     */
    final Rect visibleRect;
    private Uri capturedImageUri;
    /**
     * Registered on every onResume for the app's connectivity action and unregistered in onPause.
     */
    private BroadcastReceiver connectivityReceiver;
    public boolean isRefreshing;
    /**
     * Created in the constructor, so its callbacks run on the looper of the thread that built the
     * fragment.
     */
    protected final Handler seekHandler;
    /**
     * Adapter row whose media view updateSeekTime looks for; 0 is the header row.
     */
    private int mediaPosition;
    private Long friendsCount;
    /**
     * Last ratings feed or hotel partner reply, kept so that a later friends reply can parse it
     * again.
     */
    private JSONObject reviewsResponse;
    /**
     * Display name of the last hotel partner request, or the first review link's label when that
     * name was blank.
     */
    public String hotelReviewDp;
    /**
     * True once details arrive, either through the reply or through the jsonobject argument;
     * onResponseFailure only acts before that.
     */
    private boolean detailsLoaded;
    /**
     * Details reply held back while the page waits for its cache event; onCacheLoaded parses it.
     */
    private JSONObject cachedDetailsResponse;
    /**
     * Stay dates in yyyy-MM-dd form. setCheckInCheckOut moves checkOutDate to the next day when it
     * equals the check-in date.
     */
    public String checkInDate;
    public String checkOutDate;
    /**
     * Adult count for the price request; parseDetailsData overwrites it and maxAdults from
     * def_adult and max_adults.
     */
    public int adultCount;
    public int maxAdults;
    /**
     * Lookup arrays for setCheckInCheckOut. The first is indexed by Calendar.DAY_OF_WEEK minus 1
     * (0 to 6) and the second by Calendar.MONTH (0 to 11), so they need at least 7 and 12 entries.
     */
    public String[] weekDays;
    public String[] monthNames;
    /**
     * Becomes 2 once a cached details reply is parsed directly in onResponseSuccess, which stops
     * onCacheLoaded from parsing the held reply.
     */
    private int cacheState;
    /**
     * Set by onCacheLoaded when its event is active; from then on a cached details reply is parsed
     * at once.
     */
    private boolean cacheReady;

    /**
     * All field setup runs at construction. The two string arrays are read from the application's
     * resources before any view exists, so VectorApp must already be initialised.
     */
    public DetailsPageFragment() {
        // One boxed zero shared by seekTime and friendsCount.
        Long zero = 0L;
        ratingCount = 0L;
        reviewsLoaded = false;
        referrerSource = "";
        referrerSubSource = "";
        listingUpdated = false;
        resultPageModel = null;
        defaultModel = null;
        hasMediaTab = false;
        seekTime = zero;
        ratingsPosition = 0;
        contactNumbers = new ActionInfo();
        jdPayUrl = "";
        isPaused = false;
        reopenDatePicker = false;
        visibleRect = new Rect();
        capturedImageUri = null;
        // The connection state is read from NetworkUtils when the broadcast arrives, not taken
        // from the intent. Each connected broadcast sends a new details request through
        // onConnectivityChanged.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getBooleanExtra("IS_INTERNET_CONNECTED", false);
                boolean connected = NetworkUtils.getInstance().isConnected(VectorApp.getInstance());
                DetailsPageFragment.this.onConnectivityChanged(connected);
                if (connected) {
                    AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.rotatetozeroanimation);
                } else {
                    AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.rotateanimation);
                }
            }
        };
        isRefreshing = false;
        seekHandler = new Handler();
        mediaPosition = 0;
        friendsCount = zero;
        reviewsResponse = null;
        hotelReviewDp = "";
        detailsLoaded = false;
        cachedDetailsResponse = null;
        checkInDate = "";
        checkOutDate = "";
        adultCount = 1;
        maxAdults = 3;
        weekDays = VectorApp.getInstance().getResources().getStringArray(R.array.detailmonths);
        monthNames = VectorApp.getInstance().getResources().getStringArray(R.array.detailspageratingsort);
        cacheState = 0;
        cacheReady = false;
    }

    /**
     * Acts only when a non-empty user number and a non-blank ownerInfoDocID are stored. The latter
     * is parsed as a JSON array and each element is compared with docId, ignoring case; for
     * example, ["A1","b2"] with docId "B2" sets isOwner. A malformed array is logged and leaves
     * isOwner unchanged.
     */
    private void checkOwnership() {
        try {
            if (getActivity() != null && SharedPrefs.contains(getActivity(), "jd_user_number")
                    && SharedPrefs.getStringOrDefault(getActivity(), "jd_user_number", "").length() > 0
                    && SharedPrefs.contains(getActivity(), "ownerInfoDocID")
                    && !SharedPrefs.getStringOrDefault(getActivity(), "ownerInfoDocID", "").trim().isEmpty()) {
                String ownedDocIds = SharedPrefs.getString(getActivity(), "ownerInfoDocID");
                JSONArray array = new JSONArray(ownedDocIds);
                for (int index = 0; index < array.length(); index++) {
                    // toString makes numeric entries comparable, so the array element 123 matches
                    // docId "123".
                    if (array.get(index).toString().equalsIgnoreCase(docId)) {
                        isOwner = true;
                        return;
                    }
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every row from the reply's tab lists: the two fixed rows, then each section of each
     * non-empty tab list in order, then report_an_error unless editListingFlag is "1". Extra rows
     * go just before a "Review and rate" section. Example: one tab list [Media, Review and rate,
     * Ratings] on a rated hotel gives rows 0 rating_and_banner, 1 transaction_buttons, 2 Media, 3
     * rating_horizontal_bar, 4 Review section Hotel, 5 Review and rate, 6 Ratings (ratingsPosition
     * 6) and 7 report_an_error.
     */
    private void buildSections(List<List<Sectiontab>> list) {
        ArrayList<Sectiontab> sections = sectionList;
        if (sections != null) {
            sections.clear();
        }
        // These two rows come first on every rebuild, even when the tab lists are empty.
        Sectiontab ratingSection = new Sectiontab();
        ratingSection.setTypeView("rating_and_banner");
        sectionList.add(ratingSection);
        Sectiontab transactionSection = new Sectiontab();
        transactionSection.setTypeView("transaction_buttons");
        sectionList.add(transactionSection);
        // A null or empty list adds only the two fixed rows and builds no adapter, so the
        // RecyclerView keeps whatever adapter it already had.
        if (list != null && list.size() > 0) {
            String logText = "sectionTab====" + list;
            for (int tabIndex = 0; tabIndex < list.size(); tabIndex++) {
                if (list.get(tabIndex) != null && list.get(tabIndex).size() > 0) {
                    List<Sectiontab> tabs = list.get(tabIndex);
                    String tabsLog = "sectionTab tabsIndexArray ====" + tabs;
                    for (int index = 0; index < tabs.size(); index++) {
                        Sectiontab section = tabs.get(index);
                        if (section.getTypeViewAction() != null
                                && section.getTypeViewAction().equalsIgnoreCase("Media")) {
                            hasMediaTab = true;
                        }
                        if ("Review and rate".equalsIgnoreCase(section.getTypeViewAction())) {
                            // The bar row needs both the composite rating and the total review
                            // count to be non-blank.
                            if (detailsPojo.getResults().getComprating() != null
                                    && detailsPojo.getResults().getComprating().trim().length() > 0
                                    && detailsPojo.getResults().getTotalReviews() != null
                                    && detailsPojo.getResults().getTotalReviews().trim().length() > 0) {
                                Sectiontab barSection = new Sectiontab();
                                barSection.setTypeView("rating_horizontal_bar");
                                sectionList.add(barSection);
                            }
                            try {
                                // This tests the results bean's string flag for "1", not this
                                // fragment's isHotel boolean.
                                if (detailsPojo.getResults() != null
                                        && "1".equalsIgnoreCase(detailsPojo.getResults().isHotel())) {
                                    Sectiontab hotelSection = new Sectiontab();
                                    hotelSection.setTypeView("Review section Hotel");
                                    sectionList.add(hotelSection);
                                }
                            } catch (Exception e) {}
                        }
                        // When several sections match, the URL of the last one is kept.
                        try {
                            if (section.getRedirectionUrl() != null
                                    && section.getRedirectionUrl().contains("jdpay")) {
                                jdPayUrl = section.getRedirectionUrl();
                            }
                        } catch (Exception e) {}
                        // The carousel data of a Categories or menu_catalogue section is keyed by
                        // the row the section takes at the end of the loop. With 5 rows already
                        // present, the data is stored under 5 and the section sits at 5.
                        if ("Categories".equalsIgnoreCase(section.getTypeViewAction())
                                || "menu_catalogue".equalsIgnoreCase(section.getTypeViewAction())) {
                            fetchCarousel(section.getApicall(), sectionList.size(), section);
                        }
                        // The position is read before the add, so it is the section's own row.
                        if ("Show_Timings".equalsIgnoreCase(section.getTypeViewAction())) {
                            showTimingsPosition = sectionList.size();
                        }
                        if ("Ratings".equalsIgnoreCase(section.getTypeViewAction())) {
                            ratingsPosition = sectionList.size();
                        }
                        sectionList.add(section);
                    }
                }
            }
            // editListingFlag must be set before this runs; onCreateView sets it to "0", which
            // adds the row.
            if (!editListingFlag.equals("1")) {
                Sectiontab reportSection = new Sectiontab();
                reportSection.setTypeView("report_an_error");
                sectionList.add(reportSection);
            }
            String dataLog = "mdata====" + sectionList;
            (adapter = new DetailPageAdapter2(sectionList, this, detailsPojo, resultPageModel, resultsJson))
                    .setPageListener(defaultModel);
            // Every rebuild replaces the adapter and layout manager. The adapter gets the same
            // sectionList object, the parsed pojo, resultsJson and defaultModel as its page
            // listener.
            LinearLayoutManager manager = layoutManager = new LinearLayoutManager(getActivity());
            detailsRecyclerView.setLayoutManager(manager);
            detailsRecyclerView.setAdapter(adapter);
            try {
                // The frmMap argument opens the map at most once. It opens only when the map
                // pointer is non-blank and not "0" and the closed-down flag is present and not
                // "2". The argument is removed either way, so later rebuilds skip this step.
                if (getArguments() != null && getArguments().getBoolean("frmMap", false)) {
                    if (detailsPojo.getResults().getMappointer() != null
                            && detailsPojo.getResults().getMappointer().trim().length() > 0
                            && !detailsPojo.getResults().getMappointer().equals("0")
                            && detailsPojo.getResults().getCloseddown_flag() != null
                            && !detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                        DetailPageAdapter2 pageAdapter = adapter;
                        if (pageAdapter != null) {
                            pageAdapter.openGoogleMaps(detailsPojo);
                        }
                    }
                    getArguments().remove("frmMap");
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Asks the user to grant a refused permission. The positive button opens the app's settings
     * with request code 133 when the dialog came from the camera and 144 otherwise. The negative
     * button still opens photo upload for this listing with the referrer source and sub-source.
     */
    private void showPermissionDialog(String message, boolean fromCamera) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2131951933);
        builder.setTitle("Localfinder");
        builder.setMessage(message);
        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.address_postcode_invalid),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (fromCamera) {
                    AndroidMPermissionSupport.openAppSettings(DetailsPageFragment.this.getActivity(), 133);
                } else {
                    AndroidMPermissionSupport.openAppSettings(DetailsPageFragment.this.getActivity(), 144);
                }
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DetailsPageFragment fragment = DetailsPageFragment.this;
                String documentId = fragment.docId;
                String name = fragment.detailsPojo.getResults().getName();
                DetailsPageFragment owner = DetailsPageFragment.this;
                AppUtils.openPhotoUpload(documentId, name, owner, owner.referrerSource, owner.referrerSubSource);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns a LinkedHashMap that iterates in ascending order of value. Collections.sort is
     * stable, so equal values keep the order of the input's entry set. Example: {7=2, 1=0, 4=1}
     * iterates as 1, 4, 7.
     */
    private static Map<Integer, Integer> sortByValue(Map<Integer, Integer> map) {
        List<Map.Entry<Integer, Integer>> entries = new LinkedList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> entry, Map.Entry<Integer, Integer> other) {
                return entry.getValue().compareTo(other.getValue());
            }
        });
        Map<Integer, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /**
     * Appends one ReviewTab for each filter entry whose dp and ap are both non-blank; other
     * entries are skipped. The tab with ap "fr" gets the friends count appended when ratingCount
     * is above 0, so dp "Friends" with a count of 4 becomes "Friends (4)". Nothing is cleared
     * here; parseReviews empties filterList first.
     */
    private void parseReviewFilters(JSONObject object) {
        if (object != null && object.optJSONArray("filter") != null && object.optJSONArray("filter").length() > 0) {
            JSONArray array = object.optJSONArray("filter");
            for (int index = 0; index < array.length(); index++) {
                JSONObject filterObject = array.optJSONObject(index);
                if (filterObject != null && filterObject.optString("dp", "").trim().length() > 0
                        && filterObject.optString("ap", "").trim().length() > 0) {
                    ReviewTab item = new ReviewTab();
                    item.setDp(filterObject.optString("dp", ""));
                    item.setAp(filterObject.optString("ap", ""));
                    if (item.getAp().equals("fr")) {
                        if (ratingCount > 0L) {
                            item.setDp(filterObject.optString("dp", "") + " (" + ratingCount + ")");
                        } else {
                            item.setDp(filterObject.optString("dp", ""));
                        }
                    }
                    filterList.add(item);
                }
            }
        }
    }

    /**
     * Requests friends' ratings for this listing under the tag friends_rating_call. gdocids is
     * sent only when the results carry it. Any exception, such as missing results, drops the
     * request silently.
     */
    private void fetchFriendsRating(NewDetailsPojo pojo) {
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("docid", docId);
            map.put("case", "detail");
            if (pojo != null && pojo.getResults().getGdocids() != null) {
                map.put("gdocids", pojo.getResults().getGdocids());
            }
            map.put("city", SharedPrefs.getString(getActivity(), "jd_running_city"));
            ResultPageApi.getInstance().fetchFriendRating(HomepageUtils.createApiService(), map, this, "friends_rating_call", -1);
        } catch (Exception e) {}
    }

    /**
     * getLocalVisibleRect gives the visible part in the view's own coordinates, so a bottom above
     * 0 but below the height means the lower part is cut off. Example: height 400 and bottom 300
     * means 300 pixels show from the top.
     */
    private boolean isBottomPartlyVisible(int height) {
        int bottom = visibleRect.bottom;
        return bottom > 0 && bottom < height;
    }

    /**
     * A top above 0 means the upper part of the view lies outside the visible area.
     */
    private boolean isTopCut() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative is taken to mean the view lies wholly outside the visible area.
     */
    private boolean isFullyHidden() {
        Rect rect = this.visibleRect;
        return rect.bottom < 0 && rect.top < 0;
    }

    /**
     * Builds the details request and sends it under the tag details_page_call, so the reply
     * reaches onResponseSuccess. Optional parameters are read inside their own try blocks, so a
     * failure there leaves them out but the request still goes.
     */
    private void fetchDetails() {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("search", searchTerm);
        map.put("docid", docId);
        map.put("case", "detail");
        try {
            map.put("usercity", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
            map.put("userarea", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
        } catch (Exception e) {}
        map.put("mvbksrc", "ft,pvr,cinemax");
        // dlat and dlong are always sent; String.valueOf turns an unknown (null) coordinate into
        // the text "null".
        map.put("dlat", String.valueOf(VectorApp.getInstance().getLatitude()));
        map.put("dlong", String.valueOf(VectorApp.getInstance().getLongitude()));
        if (HomepageUtils.getOwnerFlag(docId).equals("1")) {
            map.put("owner", "1");
        }
        // slat and slong are sent only with fine-location permission, non-null and non-zero
        // coordinates, and a detected city equal to the running city. They are put as Double
        // objects, not strings.
        if (AndroidMPermissionSupport.isPermissionGranted(getActivity(), "android.permission.ACCESS_FINE_LOCATION")
                && VectorApp.getInstance().getLatitude() != null && VectorApp.getInstance().getLongitude() != null
                && VectorApp.getInstance().getLatitude().doubleValue() != 0.0
                && VectorApp.getInstance().getLongitude().doubleValue() != 0.0
                && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")
                .equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
            map.put("slat", VectorApp.getInstance().getLatitude());
            map.put("slong", VectorApp.getInstance().getLongitude());
        }
        try {
            if (getArguments() != null) {
                if (getArguments().getString(bdTextKey) != null
                        && getArguments().getString(bdTextKey).trim().length() > 0) {
                    map.put("bd_text", getArguments().getString(bdTextKey));
                }
                if (getArguments().getString(bdMsgKey) != null
                        && getArguments().getString(bdMsgKey).trim().length() > 0) {
                    map.put("bd_msgtype", getArguments().getString(bdMsgKey));
                }
                if (getArguments().getString(bdCaptionKey) != null
                        && getArguments().getString(bdCaptionKey).trim().length() > 0) {
                    map.put("bd_captiontype", getArguments().getString(bdCaptionKey));
                }
                try {
                    if (getArguments().getString("category_name") != null
                            && getArguments().getString("category_name").length() > 0) {
                        map.put("catname", getArguments().getString("category_name"));
                    }
                    if (getArguments().getString("nationalCatId") != null
                            && getArguments().getString("nationalCatId").length() > 0) {
                        map.put("national_catid", getArguments().getString("nationalCatId"));
                    }
                } catch (Exception e) {}
                // A bestdeal argument overwrites the bd_msgtype set from BD_MSG above because it
                // uses the same key; the LinkedHashMap keeps the key's first position. Without
                // bestdeal, city and area are added instead.
                if (getArguments().getString("bestdeal") != null && getArguments().getString("bestdeal").length() > 0) {
                    map.put("bd_msgtype", getArguments().getString("bestdeal"));
                } else {
                    map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                    map.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                }
            }
        } catch (Exception e) {}
        try {
            // jde is sent only for a logged-in user whose stored jde flag is "1".
            if (SharedPrefs.getStringOrDefault(getActivity(), "jde", "") != null
                    && SharedPrefs.getStringOrDefault(getActivity(), "jde", "").length() > 0
                    && HomepageUtils.isLoggedIn() && SharedPrefs.getStringOrDefault(getActivity(), "jde", "").equalsIgnoreCase("1")) {
                map.put("jde", SharedPrefs.getStringOrDefault(getActivity(), "jde", ""));
            }
        } catch (Exception e) {}
        ResultPageApi.getInstance().fetchDetailPageData(HomepageUtils.createApiService(), map, this, "details_page_call", -1);
    }

    /**
     * Called from the connectivity receiver. Each connected broadcast sends a fresh details
     * request; a disconnected one does nothing.
     */
    private void onConnectivityChanged(boolean connected) {
        if (connected) {
            fetchDetails();
        }
    }

    /**
     * Offline, a toast is shown and no request is sent. The response reaches onResponseSuccess2 under
     * requestTag.
     */
    private void fetchBusinessImages(String documentId, String requestTag) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("docid", documentId);
            // This request uses HomepageUtils.getBaseUrl, while the other requests here use an API
            // service object.
            ResultPageApi.getInstance().requestImages(HomepageUtils.getBaseUrl(), map, this, requestTag);
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
        }
    }

    /**
     * Requests hotel partner reviews. The tag packs the case and display name after
     * get_hotel_partner_data, separated by "$", and onResponseSuccess splits it back into parts[1]
     * and parts[2]. So neither part may contain "$", and an empty display name leaves no third
     * part, because String.split drops trailing empty strings.
     */
    private void fetchHotelPartnerData(String reviewCase, String displayName) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("docid", docId);
        map.put("case", reviewCase);
        map.put("jdrating", detailsPojo.getResults().getComprating());
        map.put("jdreview", detailsPojo.getResults().getTotJdReviews());
        map.put("compname", detailsPojo.getResults().getName());
        map.put("detail", "0");
        map.put("np", "0");
        map.put("ps", "3");
        map.put("smode", searchMode);
        ResultPageApi.getInstance().fetchWithMessageLog(HomepageUtils.buildApiClientMarch2023(), map, this,
                "get_hotel_partner_data$" + reviewCase + "$" + displayName, -1);
    }

    /**
     * Asks the app's tracker for the location, with this fragment as callback and
     * ResultPageFragment.REQUEST_LOCATION as request code; requestLocationAccess makes the same
     * call.
     */
    private void requestLocationUpdates() {
        AnalyticsTracker.getInstance().requestLocationFromFragment(getActivity(), this, ResultPageFragment.REQUEST_LOCATION, this);
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            VectorApp.getInstance().navigateBack(getActivity());
        }
    }

    /**
     * Sets the stored notification count for the running country (default "in") to "0" and hides
     * the badge before opening notifications. The next onResume then reads 0 and keeps the badge
     * hidden.
     */
    private void onNotificationClicked(View view) {
        try {
            SharedPrefs.putString(VectorApp.getInstance(),
                    HomepageHelper.concat("NEW_NOTIFICATION_COUNT",
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
            notificationCountView.setVisibility(View.GONE);
        } catch (Exception e) {}
        SideMenuAdapter.openNotifications(getActivity(), 0, 1);
    }

    /**
     * DateRangeBuilder reports back through onDatesBuilt, which then loads the timings for the
     * chosen date.
     */
    private void loadMovieDates() {
        DateRangeBuilder builder = new DateRangeBuilder(this);
        ArrayList<DateItem> list = new ArrayList<>();
        builder.buildDateRange(-1, -1, -1, detailsPojo.getResults().getBookingdates(), "", list);
    }

    /**
     * Factory for callers. It puts the search term and document id in the arguments that onCreate
     * reads, and stores the listener in the static pageListener, replacing the listener of any
     * earlier instance.
     */
    public static Fragment newInstance(String search, String documentId, TabSearchListener listener) {
        Fragment fragment = new DetailsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("document_id", documentId);
        bundle.putString("search", search);
        pageListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Shares a review of the all-reviews list through the chooser below. */
    public static void shareReview(Activity activity, int position, ReviewModel review,
            SocialCallback callback, String source) {
        shareReview(activity, review.getShareUrl(), String.valueOf(review.getReviewId()), callback, source);
    }

    /** The same chooser for a review of the feed list. */
    public static void shareReview(Activity activity, int position, Review review,
            SocialCallback callback, String source) {
        shareReview(activity, review.getShareUrl(), String.valueOf(review.getRevId()), callback, source);
    }

    /**
     * Shares the review's link through a chooser of the apps that handle plain-text SEND; revid
     * and the share source go with it. Each package appears once, as its first activity. The five
     * packages tested below are moved to the front with ranks 0 to 4, in the order they are
     * tested; all other packages keep the resolver's order. Example: if the resolver returns X,
     * rank2, Y, rank0, the chooser shows rank0, rank2, X, Y.
     */
    private static void shareReview(Activity activity, String shareUrl, String revid,
            SocialCallback callback, String source) {
        // Records in shared preferences that a share has started, before the chooser opens.
        SharedPrefs.putBoolean(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        int copyIndex = 0;
        // Every activity that accepts a plain-text SEND, in the resolver's order.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        List shareApps = new ArrayList<>();
        Map preferredApps = new HashMap<>();
        Map<Integer, Integer> preferredOrder = new HashMap<>();
        // Package names already handled; only the first activity of each package is considered.
        ArrayList seenPackages = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            ResolveInfo info = list.get(index);
            String packageName = info.activityInfo.packageName;
            if (!seenPackages.contains(packageName)) {
                seenPackages.add(packageName);
                String ownPackage = info.activityInfo.packageName;
                if (ownPackage != null && ownPackage.equals("com.velrevan.search")) {
                    // preferredOrder maps the resolver index to a rank from 0 to 4, and
                    // preferredApps maps the same index to its activity, so the sorted ranks can
                    // be turned back into activities.
                    preferredOrder.put(index, 0);
                    preferredApps.put(index, info);
                } else {
                    String facebookPackage = info.activityInfo.packageName;
                    if (facebookPackage != null && facebookPackage.equals("com.facebook.katana")) {
                        preferredOrder.put(index, 1);
                        preferredApps.put(index, info);
                    } else {
                        String whatsappPackage = info.activityInfo.packageName;
                        if (whatsappPackage != null && whatsappPackage.equals("com.whatsapp")) {
                            preferredOrder.put(index, 2);
                            preferredApps.put(index, info);
                        } else {
                            String gmailPackage = info.activityInfo.packageName;
                            if (gmailPackage != null && gmailPackage.contains("com.google.android.gm")) {
                                preferredOrder.put(index, 3);
                                preferredApps.put(index, info);
                            } else {
                                String plusPackage = info.activityInfo.packageName;
                                if (plusPackage != null && plusPackage.contains("com.google.android.apps.plus")) {
                                    preferredOrder.put(index, 4);
                                    preferredApps.put(index, info);
                                }
                            }
                        }
                    }
                }
                // This adds only packages other than the five preferred ones to shareApps, in the
                // resolver's order.
                String otherPackage = info.activityInfo.packageName;
                if ((otherPackage == null || !otherPackage.equals("com.facebook.katana"))
                        && !info.activityInfo.packageName.equals("com.google.android.apps.plus")
                        && !info.activityInfo.packageName.equals("com.google.android.gm")
                        && !info.activityInfo.packageName.equals("com.whatsapp")
                        && !info.activityInfo.packageName.equals("com.velrevan.search")) {
                    shareApps.add(info);
                }
            }
        }
        // preferred apps go first, in their fixed order
        int insertIndex = 0;
        // sortByValue yields the preferred indexes by rank, and each is inserted at the next front
        // slot. Ranks 0, 2 and 3 therefore land at positions 0, 1 and 2, ahead of the rest.
        for (Map.Entry<Integer, Integer> entry : sortByValue(preferredOrder).entrySet()) {
            shareApps.add(insertIndex, preferredApps.get(entry.getKey()));
            insertIndex++;
        }
        // A null or blank link is sent as an empty string.
        String shareText = shareUrl != null && shareUrl.trim().length() > 0
                ? shareUrl : "";
        ArrayList copiedApps = new ArrayList<>();
        for (; copyIndex < shareApps.size(); copyIndex++) {
            copiedApps.add(shareApps.get(copyIndex));
        }
        // The same text goes in both text arguments; the review id and source are passed through
        // to the chooser.
        DialogHelper.showShareChooser(activity, shareApps, shareText, shareText, "", callback, null, true,
                revid, source);
    }

    /**
     * Fills the #### slot of a template string with the names of permissions whose rationale
     * Android says not to show. The camera text and ", " are included when the camera rationale is
     * off and the dialog came from the camera. The storage text is appended when the storage
     * rationale is off. Example: both off from the camera gives camera text, ", " and storage
     * text; only storage off gives the storage text alone; neither gives an empty slot.
     */
    private void showCameraPermissionDialog(boolean fromCamera) {
        String string = VectorApp.getInstance().getResources().getString(R.string.photos);
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                "android.permission.CAMERA");
        String permissions = "";
        if (!shouldShowRequestPermissionRationale && fromCamera) {
            permissions = VectorApp.getInstance().getResources().getString(R.string.book_appointment) + ", ";
        }
        showPermissionDialog(string.replace("####",
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE")
                ? permissions + VectorApp.getInstance().getResources().getString(R.string.invite_friend_clicked)
                : permissions), fromCamera);
    }

    /**
     * Turns one details reply into state and starts the follow-up requests. Each sub-step has its
     * own try, so a failure only skips that step. If detailsPojo is still null afterwards, the
     * method stops. Otherwise it requests prices, movie dates, friends' ratings and reviews,
     * checks ownership, wires the share button and builds the footer banner.
     */
    private void parseDetailsData(JSONObject object) {
        try {
            object.toString();
            try {
                // bd_params is stored before the Gson parse, so openBestDeal can still use it when
                // the rest of the parse fails.
                bestDealParams = object.optJSONObject("results").optJSONObject("bd_params");
                String logText = " mBestDealObject===" + bestDealParams;
            } catch (Exception e) {}
            (detailsPojo = gson.fromJson(object.toString(), NewDetailsPojo.class)).setDocId(docId);
            // parseResults has to run right after the Gson parse, because it sets resultsJson, the
            // contact list and isHotel, which the later steps and follow-up requests read.
            try {
                parseResults(object, detailsPojo.getResults());
            } catch (Exception e) {
                e.toString();
            }
            try {
                // Dates passed by the caller take priority over the ones in the reply. Either way
                // setCheckInCheckOut builds the display labels and moves an equal check-out to the
                // next day.
                if (getArguments().containsKey("checkin") && getArguments() != null) {
                    checkInDate = getArguments().getString("checkin");
                    String checkOut = checkOutDate = getArguments().getString("checkout");
                    setCheckInCheckOut(checkInDate, checkOut);
                } else {
                    checkInDate = detailsPojo.getResults().getCheckInDate();
                    String checkOut = checkOutDate = detailsPojo.getResults().getCheckOutDate();
                    setCheckInCheckOut(checkInDate, checkOut);
                }
                // Default and maximum adults come from the reply and replace the constructor's 1
                // and 3.
                adultCount = detailsPojo.getResults().getDef_adult();
                maxAdults = detailsPojo.getResults().getMax_adults();
                if (detailsPojo.getResults() != null) {
                    // omni is copied from the raw JSON, with "0" when the key is missing.
                    detailsPojo.getResults().setOmni(object.optJSONObject("results").optString("omni", "0"));
                }
            } catch (Exception e) {
                e.toString();
            }
            try {
                // The video object is parsed separately into a DetailsVideo and set on the results
                // bean.
                if (object.optJSONObject("results").optJSONObject("video") != null) {
                    DetailsVideo video = gson.fromJson(object.optJSONObject("results").optJSONObject("video").toString(),
                            DetailsVideo.class);
                    detailsPojo.getResults().setVideo(video);
                }
            } catch (Exception e) {
                e.toString();
            }
            try {
                // messmenu entries are copied as plain strings, in order.
                if (object.optJSONObject("results").optJSONArray("messmenu") != null
                        && object.optJSONObject("results").optJSONArray("messmenu").length() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    JSONArray array = object.optJSONObject("results").optJSONArray("messmenu");
                    for (int index = 0; index < array.length(); index++) {
                        list.add(array.optString(index));
                    }
                    detailsPojo.getResults().setMenu(list);
                }
            } catch (Exception e) {
                e.toString();
            }
            try {
                // The title prefers the top-level nameln and falls back to name; if that throws,
                // the results' name is used instead.
                toolbarTitle.setText(object.optString("nameln") != null && object.optString("nameln").length() > 0
                        ? object.optString("nameln") : object.optString("name"));
            } catch (Exception e) {
                toolbarTitle.setText(detailsPojo.getResults().getName());
                e.toString();
            }
            String pojoLog = "parseDetailsData newDetailsPojo:" + detailsPojo;
            // The image request is sent before the sections are built; its reply sets the
            // catalogue data on the pojo.
            fetchBusinessImages(docId, "business_images");
            JSONObject servicesObject = object.optJSONObject("results").optJSONObject("services");
            String services_keydata = detailsPojo.getResults().getServices_keydata();
            // services_keydata lists comma-separated keys of the services object, and every entry
            // under each key is appended in key order. Example: keys "k1,k2" with two entries
            // under k1 and one under k2 give three beans, k1's first. A key with no array adds
            // nothing.
            if (services_keydata != null && !services_keydata.isEmpty() && servicesObject != null) {
                ArrayList<ResultsBean.ServicesBean> list = new ArrayList<>();
                String[] keys = services_keydata.split(",");
                String keysLog = "key --------------- " + keys;
                for (int index = 0; index < keys.length; index++) {
                    String key = keys[index];
                    String keyLog = "key --------------- " + key;
                    JSONArray array = servicesObject.optJSONArray(key);
                    String arrayLog = "serviceArray --------------- " + array;
                    for (int item = 0; array != null && item < array.length(); item++) {
                        JSONObject serviceObject = array.optJSONObject(item);
                        ResultsBean.ServicesBean bean = new ResultsBean.ServicesBean();
                        bean.setAtt(serviceObject.optString("att"));
                        bean.setImage(serviceObject.optString("image"));
                        bean.setVal(serviceObject.optString("val"));
                        list.add(bean);
                    }
                }
                detailsPojo.getResults().setServicesBeanList(list);
            }
            // Sections are built only when the reply carried a sectiontab list.
            NewDetailsPojo pojo = detailsPojo;
            if (pojo != null && pojo.getResults() != null) {
                List<List<Sectiontab>> sectiontab = detailsPojo.getResults().getSectiontab();
                if (sectiontab != null) {
                    buildSections(sectiontab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        // When detailsPojo is still null, for example because the first Gson parse threw, no
        // follow-up request is made.
        if (detailsPojo == null) {
            return;
        }
        // isHotel comes from parseResults, so prices are requested only for listings whose ishotel
        // was 1.
        if (isHotel) {
            fetchHotelPrice();
        }
        JSONObject results = resultsJson;
        // Movie dates are built only when results has a non-empty showTimings array; the dates
        // callback then loads the timings.
        if (results != null && results.optJSONArray("showTimings") != null
                && resultsJson.optJSONArray("showTimings").length() > 0) {
            loadMovieDates();
        }
        fetchFriendsRating(detailsPojo);
        try {
            if (detailsPojo.getResults() != null) {
                // A non-empty isHotel string other than "0" fetches hotel partner reviews with
                // case "detail" and name "All Reviews"; any other listing fetches the ratings
                // feed. Both replies end in parseReviews.
                if (detailsPojo.getResults().isHotel() != null && !detailsPojo.getResults().isHotel().isEmpty()
                        && !detailsPojo.getResults().isHotel().equals("0")) {
                    fetchHotelPartnerData("detail", "All Reviews");
                } else {
                    fetchReviews(docId, searchMode, detailsPojo.getResults().getGdocids(), this);
                }
            }
        } catch (Exception e) {}
        checkOwnership();
        // The share button is wired only here, after parsing, so before details arrive it has no
        // listener.
        rootView.findViewById(2131366450).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsPageFragment.this.shareDetails();
            }
        });
        if (object != null) {
            try {
                // footerTab becomes a banner as wide as the screen. A ratio "w:h" gives height =
                // width / (w / h), so a 1080-pixel screen with "4:1" gives 270. Without a usable
                // ratio, or when parsing throws, the height is 50 dp, which is 150 pixels at
                // density 3. The banner goes to the static listener when one is set.
                if (object.optJSONObject("results") != null
                        && object.optJSONObject("results").optJSONObject("footerTab") != null) {
                    ResultPageBanner banner = VectorApp.getInstance().formParams
                            .fromJson(object.optJSONObject("results").optJSONObject("footerTab").toString(),
                            ResultPageBanner.class);
                    if (banner != null) {
                        int widthPixels = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        banner.setWidth(widthPixels);
                        try {
                            if (banner.getRatio() != null && banner.getRatio().trim().length() > 0
                                    && banner.getRatio().contains(":")) {
                                String[] ratio = banner.getRatio().split(":");
                                banner.setHeight((int) (widthPixels
                                        / (Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]))));
                            } else {
                                banner.setHeight((int) (VectorApp.getInstance().getResources()
                                        .getDisplayMetrics().density * 50.0F));
                            }
                        } catch (Exception e) {
                            banner.setHeight((int) (VectorApp.getInstance().getResources()
                                    .getDisplayMetrics().density * 50.0F));
                        }
                        TabSearchListener listener = pageListener;
                        if (listener != null) {
                            listener.showFooterBanner(banner);
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Rebuilds reviewList, filterList, the feed count, sub-ratings, userFid and recentRatings from
     * a ratings feed or hotel partner reply. detailsPojo must already be parsed, since the count
     * and sub-ratings are written to it, and data.rating must be present. Only the first three
     * rating entries become reviews.
     */
    private void parseReviews(JSONObject object) {
        reviewList.clear();
        filterList.clear();
        if (object != null && object.optJSONObject("data") != null) {
            NewDetailsPojo pojo = detailsPojo;
            JSONObject data = object.optJSONObject("data");
            int ratingIndex = 0;
            // data.count, or 0 when missing.
            pojo.setRatingFeedCount(data.optInt("count", 0));
            JSONArray array = object.optJSONObject("data").optJSONArray("rating");
            JSONArray recentArray = object.optJSONObject("data").optJSONArray("recent_ratings");
            JSONArray subRatingsArray = object.optJSONObject("data").optJSONArray("bus_avg_sub_ratings");
            // bus_avg_sub_ratings is mapped entry by entry with Gson into the results bean's
            // rating list.
            if (subRatingsArray != null && !subRatingsArray.toString().isEmpty() && subRatingsArray.length() > 0) {
                List<RatingnewBean> list = new ArrayList<>();
                for (int index = 0; index < subRatingsArray.length(); index++) {
                    list.add(gson.fromJson(subRatingsArray.optJSONObject(index).toString(), RatingnewBean.class));
                }
                detailsPojo.getResults().setRatingnewBeans(list);
            }
            // data.me holds this user's entry; without one, defaultFid stands in.
            if (data.optJSONArray("me") != null && data.optJSONArray("me").length() > 0) {
                userFid = data.optJSONArray("me").optJSONObject(0).optString("fId", "");
            } else if (object.has("defaultFid")) {
                userFid = object.optString("defaultFid");
            }
            try {
                // The whole reply is also kept as an AllReviewData model; a Gson failure leaves
                // the previous model in place.
                ratingsListModel = gson.fromJson(object.toString(), AllReviewData.class);
            } catch (Exception ignored) {
            }
            // filterList was cleared at the top, so the filters are read again from every reply
            // and pick up the current ratingCount.
            if (filterList.size() == 0) {
                parseReviewFilters(object);
            }
            // At most three reviews are kept: 5 entries give 3, and 2 entries give 2.
            int length = array.length();
            int count = 3;
            if (length <= 3) {
                count = length;
            }
            for (int index = 0; index < count; index++) {
                JSONObject reviewObject = array.optJSONObject(index);
                if (reviewObject != null) {
                    Review review = new Review();
                    review.setAge(reviewObject.optLong("age", 0L));
                    // A blank name falls back to "Guest".
                    if (reviewObject.optString("name", "Guest").trim().length() > 0) {
                        review.setName(reviewObject.optString("name", "Guest"));
                    } else {
                        review.setName("Guest");
                    }
                    review.setMobile(reviewObject.optString("mobile"));
                    // mobileNumber is the part after the last "-", or the whole mobile when there
                    // is none; for example, "91-12345" gives "12345".
                    try {
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0
                                && review.getMobile().contains("-")) {
                            String[] parts = review.getMobile().split("-");
                            if (parts != null && parts.length > 0) {
                                review.setMobileNumber(parts[parts.length - 1]);
                            }
                        } else {
                            review.setMobileNumber(review.getMobile());
                        }
                    } catch (Exception e) {
                        review.setMobileNumber(review.getMobile());
                    }
                    review.setDp(reviewObject.optString("dp"));
                    review.setDocId(reviewObject.optString("docid"));
                    review.setCompName(reviewObject.optString("compname"));
                    // rating defaults to "0" when missing and is parsed as a float.
                    review.setRating(Float.parseFloat(reviewObject.optString("rating", "0")));
                    review.setLikeCount(reviewObject.optLong("like_count", 0L));
                    review.setCommentCount(reviewObject.optLong("comment_count", 0L));
                    review.setShareCount(reviewObject.optLong("share_count", 0L));
                    review.setRev(reviewObject.optString("rev", ""));
                    review.setRevId(reviewObject.optLong("revid"));
                    review.setShareUrl(reviewObject.optString("share_url"));
                    review.setAge(reviewObject.optLong("age", 0L));
                    review.setMe(reviewObject.optLong("me", 0L));
                    review.setReviewSource(reviewObject.optString("source", ""));
                    review.setRedirectionUrl(reviewObject.optString("redirection_url", ""));
                    review.setImage(reviewObject.optString("img", ""));
                    review.setRatingIn(reviewObject.optString("ratingin", ""));
                    review.setBgColour(reviewObject.optString("bgcolour", ""));
                    review.setFontColour(reviewObject.optString("fontcolour", ""));
                    review.setRatingsCount(reviewObject.optLong("ratings_count", 0L));
                    review.setFollowCount(reviewObject.optLong("follow_count", 0L));
                    review.setViewCount(reviewObject.optLong("view_count", 0L));
                    try {
                        // photos is read only when it is a non-empty JSON array; each entry gives
                        // a caption, image URL and thumbnail, using empty strings for missing
                        // keys.
                        if (reviewObject.has("photos") && reviewObject.get("photos") instanceof JSONArray
                                && reviewObject.optJSONArray("photos") != null
                                && reviewObject.optJSONArray("photos").length() > 0) {
                            JSONArray photosArray = reviewObject.optJSONArray("photos");
                            ArrayList<ReviewPhoto> list = new ArrayList<>();
                            for (int photoIndex = 0; photoIndex < photosArray.length(); photoIndex++) {
                                ReviewPhoto photo = new ReviewPhoto();
                                JSONObject photoObject = photosArray.optJSONObject(photoIndex);
                                photo.setCaption(photoObject.optString("caption", ""));
                                photo.setImgUrl(photoObject.optString("img_url", ""));
                                photo.setThumbnail(photoObject.optString("thumbnail", ""));
                                list.add(photo);
                            }
                            review.setPhotoList(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // AppUtils.getReviewerName decides the displayed name from the mobile and the
                    // parsed name.
                    review.setName(AppUtils.getReviewerName(review.getMobile(), review.getName()));
                    Gson emojiGson = new Gson();
                    // emo_count, when present, is mapped to ResultCounts.
                    if (reviewObject.optJSONObject("emo_count") != null) {
                        review.setEmoCount(emojiGson.fromJson(reviewObject.optJSONObject("emo_count").toString(),
                                ResultCounts.class));
                    }
                    ratingIndex = 0;
                    // The liked and following flags start false on every parse.
                    review.setLiked(false);
                    review.setFollowing(false);
                    reviewList.add(review);
                }
            }
            // recentRatings reuses its list when one exists and is created otherwise. It becomes
            // null when the reply has no recent ratings, so readers must allow null.
            if (recentArray != null && recentArray.length() > 0) {
                ArrayList<Double> recent = recentRatings;
                if (recent == null) {
                    recentRatings = new ArrayList<>();
                } else {
                    recent.clear();
                }
                for (; ratingIndex < recentArray.length(); ratingIndex++) {
                    recentRatings.add(Double.valueOf(recentArray.optDouble(ratingIndex)));
                }
            } else {
                recentRatings = null;
            }
        }
    }

    /**
     * Sets the toolbar to its top-of-page look: a transparent status bar spacer and the drawable
     * background that updateToolbar restores below its threshold.
     */
    private void initToolbar() {
        statusBarView.setAlpha(0.0F);
        toolbarLayout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.button_one_sided_drawable_jdmart));
    }

    /**
     * Loads one carousel row with a Volley GET and stores its listings in carouselData under
     * position, the row the section will take. The parser mode follows the section: usenode "menu"
     * gives "Menu", type view horizontalscrollDoctor gives "category_doctor", and anything else
     * gives "category". Only a non-empty result is stored and announced to the adapter.
     */
    private void fetchCarousel(String url, int position, Sectiontab section) {
        // 40-second initial timeout, one retry and a backoff multiplier of 1.0.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        String urlLog = "url:-" + url;
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                ArrayList<BusinessListing> list = new ArrayList<>();
                if (section.getUsenode().equalsIgnoreCase("menu")) {
                    HomepageUtils.parseCarouselData(object, list, "Menu");
                } else if (section.getTypeView().equalsIgnoreCase("horizontalscrollDoctor")) {
                    HomepageUtils.parseCarouselData(object, list, "category_doctor");
                } else {
                    HomepageUtils.parseCarouselData(object, list, "category");
                }
                if (list.size() > 0) {
                    DetailsPageFragment.this.carouselData.put(position, list);
                    String logText = "carouselModelArrayList position:" + position + " " + list.size();
                    if (DetailsPageFragment.this.adapter != null) {
                        DetailsPageFragment.this.adapter.notifyItemInserted(position);
                        DetailsPageFragment.this.adapter.notifyItemRangeChanged(position,
                                DetailsPageFragment.this.adapter.getItemCount());
                        DetailsPageFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String logText = "Error Message:" + error.getMessage();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request carries the bearer token and, when it can be read, the device id as
                // di.
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + HomepageUtils.getAuthToken());
                try {
                    map.put("di", HomepageHelper.getDeviceId());
                } catch (Exception e) {}
                return map;
            }
        };
        request.setRetryPolicy(retryPolicy);
        try {
            request.setShouldCache(false);
            // The queue tag includes the row, so a newer request for the same row cancels the
            // pending one. The queue's whole response cache is then cleared, not just this URL's
            // entry.
            VectorApp.getInstance().cancelRequests("carouse_model" + position);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(request, "carouse_model" + position);
    }

    /**
     * Ties header media playback and toolbar fading to scrolling. Media pauses whenever row 0 is
     * not the first visible row, its view or media view is missing, or less than half of the media
     * shows. After every scroll the toolbar is updated from getScrollOffset.
     */
    private void setupScrollListener() {
        detailsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // play the header media only while at least half of it is on screen
                if (DetailsPageFragment.this.layoutManager.findFirstVisibleItemPosition() == 0) {
                    View firstView = DetailsPageFragment.this.layoutManager.findViewByPosition(0);
                    if (firstView != null) {
                        try {
                            View mediaView = firstView.findViewById(2131363109);
                            if (mediaView != null) {
                                if (DetailsPageFragment.this.getVisiblePercent(mediaView) >= 50) {
                                    if (DetailsPageFragment.this.adapter != null
                                            && DetailsPageFragment.this.adapter.contentHelper != null) {
                                        DetailsPageFragment.this.adapter.contentHelper.resumeFirstPage();
                                    }
                                } else if (DetailsPageFragment.this.adapter != null
                                        && DetailsPageFragment.this.adapter.contentHelper != null) {
                                    DetailsPageFragment.this.adapter.contentHelper.pauseFirstPage();
                                }
                            } else if (DetailsPageFragment.this.adapter != null
                                    && DetailsPageFragment.this.adapter.contentHelper != null) {
                                DetailsPageFragment.this.adapter.contentHelper.pauseFirstPage();
                            }
                        } catch (Exception e) {}
                    } else if (DetailsPageFragment.this.adapter != null
                            && DetailsPageFragment.this.adapter.contentHelper != null) {
                        DetailsPageFragment.this.adapter.contentHelper.pauseFirstPage();
                    }
                } else {
                    try {
                        if (DetailsPageFragment.this.adapter != null
                                && DetailsPageFragment.this.adapter.contentHelper != null) {
                            DetailsPageFragment.this.adapter.contentHelper.pauseFirstPage();
                        }
                    } catch (Exception e) {}
                }
                DetailsPageFragment fragment = DetailsPageFragment.this;
                fragment.updateToolbar(fragment.getScrollOffset());
            }
        });
    }

    public void setRatingPosition(int position) {
        ratingPosition = position;
    }

    /**
     * Stores the stay and builds its labels from yyyy-MM-dd strings. A day name keeps only its
     * first letter upper-case, and a label is the month name plus the day padded to two digits, so
     * day 7 gives "07". Both dates are stored before parsing, so a malformed string is still kept
     * while the labels stay as they were. Only ParseException is caught, so both arguments must be
     * non-null.
     */
    public void setCheckInCheckOut(String checkIn, String checkOut) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.checkInDate = checkIn;
            this.checkOutDate = checkOut;
            Calendar instance = Calendar.getInstance();
            instance.setTime(format.parse(checkIn.trim()));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus 1 for a 0-based index.
            String dayName = weekDays[instance.get(Calendar.DAY_OF_WEEK) - 1];
            int day = instance.get(Calendar.DAY_OF_MONTH);
            String dayText = day < 10 ? "0" + day : String.valueOf(day);
            checkInDayName = dayName.substring(0, 1).toUpperCase() + dayName.substring(1).toLowerCase();
            checkInDisplay = monthNames[instance.get(Calendar.MONTH)] + " " + dayText;
            // Equal dates are treated as one night. Checkout becomes check-in plus one calendar
            // day and is formatted back to yyyy-MM-dd.
            if (this.checkInDate.equals(this.checkOutDate)) {
                // same-day stay: checkout moves to the next day
                instance.add(Calendar.DATE, 1);
                this.checkOutDate = format.format(instance.getTime());
                Calendar checkOutCalendar = Calendar.getInstance();
                checkOutCalendar.setTime(format.parse(this.checkOutDate.trim()));
                String checkOutName = weekDays[checkOutCalendar.get(Calendar.DAY_OF_WEEK) - 1];
                int checkOutDay = checkOutCalendar.get(Calendar.DAY_OF_MONTH);
                String checkOutDayText = checkOutDay < 10 ? "0" + checkOutDay : String.valueOf(checkOutDay);
                checkOutDayName = checkOutName.substring(0, 1).toUpperCase() + checkOutName.substring(1).toLowerCase();
                checkOutDisplay = monthNames[checkOutCalendar.get(Calendar.MONTH)] + " " + checkOutDayText;
            } else {
                Calendar checkOutCalendar = Calendar.getInstance();
                checkOutCalendar.setTime(format.parse(checkOut.trim()));
                String checkOutName = weekDays[checkOutCalendar.get(Calendar.DAY_OF_WEEK) - 1];
                int checkOutDay = checkOutCalendar.get(Calendar.DAY_OF_MONTH);
                String checkOutDayText = checkOutDay < 10 ? "0" + checkOutDay : String.valueOf(checkOutDay);
                checkOutDayName = checkOutName.substring(0, 1).toUpperCase() + checkOutName.substring(1).toLowerCase();
                checkOutDisplay = monthNames[checkOutCalendar.get(Calendar.MONTH)] + " " + checkOutDayText + " ";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getCheckInDisplay() {
        return checkInDisplay;
    }

    public String getCheckOutDisplay() {
        return checkOutDisplay;
    }

    /**
     * Shows the location progress dialog unless it is missing or already showing.
     */
    public void showLocationDialog() {
        try {
            Dialog dialog = locationDialog;
            if (dialog != null && !dialog.isShowing()) {
                locationDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the platform fragment manager with the tag "DialogFragment", the same tag
     * dismissLockDialog looks up.
     */
    public void showLockDialog() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        SecurityDialogFragment.newInstance(this).show(fragmentManager, "DialogFragment");
    }

    /**
     * The host activity must be an AppCompatActivity for this cast to work.
     */
    public void showCommonFragment(HotelPriceSheetFragment fragment) {
        fragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "DetailsPageCommonFragment");
    }

    public void showOffersFragment(OffersBottomSheet fragment) {
        fragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "DetailsOffersFragment");
    }

    /**
     * Copies the video helper's playback position into seekTime. findViewByPosition returns null
     * when the media row is not laid out; the resulting exception is swallowed, so seekTime
     * changes only while that row is attached.
     */
    protected void updateSeekTime() {
        try {
            int position = mediaPosition;
            if (position >= 0) {
                layoutManager.findViewByPosition(position).findViewById(2131363109);
                DetailPageAdapter2 pageAdapter = adapter;
                if (pageAdapter != null) {
                    VideoPagerAdapter holder = pageAdapter.contentHelper;
                    if (holder != null) {
                        seekTime = holder.getPlaybackPosition();
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Opens BestDealFragment with the listing's best-deal data. bd_text is the bean's text or "",
     * and bd_text_ln is its localized text when that has text, otherwise ""; with no bean both are
     * "". Localized name and area are preferred. fromMessage adds the message list and the frommsg
     * flags. Any exception, such as a null detailsPojo, means nothing opens.
     */
    public void openBestDeal(boolean fromMessage) {
        try {
            BdDetailsShowBean bd_detailshowBean = detailsPojo.getResults().getBd_detailshowBean();
            String bdText = "";
            String bdTextLn;
            if (bd_detailshowBean != null) {
                BdDetailsShowBean showBean = detailsPojo.getResults().getBd_detailshowBean();
                String text = showBean.getBd_text() != null && showBean.getBd_text().length() > 0
                        ? showBean.getBd_text() : "";
                if (AppUtils.hasText(showBean.getBd_text_ln())) {
                    bdText = showBean.getBd_text_ln();
                }
                bdTextLn = bdText;
                bdText = text;
            } else {
                bdTextLn = "";
            }
            BestDealFragment fragment = new BestDealFragment();
            Bundle bundle = new Bundle();
            // bd_detail_show is read from resultsJson as a raw string, so parseResults must have
            // run.
            bundle.putString("bd_detail_show", resultsJson.optString("bd_detailshow"));
            bundle.putString("docid", docId);
            bundle.putString("paidstatus", detailsPojo.getResults().getPaidstatus());
            bundle.putString("category_name", getArguments().getString("category_name"));
            bundle.putString("comp_name",
                    AppUtils.hasText(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln()
                    : detailsPojo.getResults().getName());
            bundle.putString("comp_address", detailsPojo.getResults().getArea());
            bundle.putString("nationalCatId", getArguments().getString("nationalCatId"));
            bundle.putString("BD_DETAIL_CITY", detailsPojo.getResults().getCity());
            bundle.putString("bd_text", bdText);
            bundle.putString("bd_text_ln", bdTextLn);
            bundle.putBoolean("IS_FROM_DETAIL_PAGE", true);
            bundle.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", isDirectCompanySearch);
            bundle.putString("data_city", detailsPojo.getResults().getData_city());
            try {
                bundle.putString("bd_api_object", bestDealParams.toString());
            } catch (Exception e) {}
            if (fromMessage) {
                bundle.putBoolean("frommsg", true);
                bundle.putString("magic_name", "&magicname=bdmsg");
                bundle.putSerializable("message_list", detailsPojo.getResults().getmMessageModelList());
            }
            bundle.putString("data_area",
                    AppUtils.hasText(detailsPojo.getResults().getArealn()) ? detailsPojo.getResults().getArealn()
                    : detailsPojo.getResults().getArea());
            VectorApp.getInstance().openFragment(getActivity(), fragment, bundle, "bestdealfragment", new JSONObject());
        } catch (Exception e) {}
    }

    /**
     * Handles the edit page's answer. When editablefalse is true, the UI thread sets
     * listingUpdated, redraws every row after the header, and hides the edit container if the
     * EditListingWebView fragment exists; otherwise only the hiding step runs. Example: 8 rows
     * redraw positions 1 to 7, and with a single row the range starts at 0.
     */
    public void onEditListingResult(JSONObject object) {
        try {
            if (object.optBoolean("editablefalse", false)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DetailsPageFragment fragment = DetailsPageFragment.this;
                        fragment.listingUpdated = true;
                        try {
                            if (fragment.adapter.getItemCount() > 1) {
                                DetailsPageFragment.this.adapter.notifyItemRangeChanged(1,
                                        DetailsPageFragment.this.adapter.getItemCount() - 1);
                            } else {
                                DetailsPageFragment.this.adapter.notifyItemRangeChanged(0,
                                        DetailsPageFragment.this.adapter.getItemCount() - 1);
                            }
                        } catch (Exception e) {}
                        FrameLayout layout = DetailsPageFragment.this.editListingContainer;
                        if (layout != null && layout.getVisibility() == View.VISIBLE
                                && (EditListingFragment) DetailsPageFragment.this.getActivity()
                                .getSupportFragmentManager().findFragmentByTag("EditListingWebView") != null) {
                            DetailsPageFragment.this.editListingContainer.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                FrameLayout layout = editListingContainer;
                if (layout != null && layout.getVisibility() == View.VISIBLE
                        && (EditListingFragment) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("EditListingWebView") != null) {
                    editListingContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Tells the edit page that no picture is coming, by calling its camera function with an empty
     * string through a javascript: URL.
     */
    @Override
    public void onPermissionDenied() {
        String script = "javascript:" + WebAppBridge.cameraFn + "('')";
        EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("EditListingWebView");
        if (fragment != null) {
            fragment.loadUrl(script);
        }
    }

    /**
     * Opens login with request code 994 and calledFrom set to best_deal; after a successful login,
     * onActivityResult calls openBestDeal(false).
     */
    public void loginForBestDeal() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("calledFrom", "best_deal");
            object.put("bd_text", object.optString("best_deal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, object.toString());
        startActivityForResult(intent, 994);
    }

    /**
     * The indexes are kept so onResume can reopen the picker after onRefresh.
     */
    public void showDatePicker(int dateIndex, int datePosition) {
        this.currentDateIndex = dateIndex;
        this.selectedDatePosition = datePosition;
        (datePickerDialog = new DatePickerBottomSheet()).setListener(this);
        Bundle bundle = new Bundle();
        // The picker gets the whole pojo together with the date list that onDatesBuilt stored in
        // it.
        bundle.putSerializable("moviedata", detailsPojo);
        bundle.putSerializable("datepickerdata", detailsPojo.getResults().getmDatePickerList());
        bundle.putInt("currentindex", dateIndex);
        bundle.putInt("selectedpos", datePosition);
        datePickerDialog.setArguments(bundle);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Stores the new adult count, requests fresh prices and returns the stored count.
     */
    public int updateAdultCount(int count) {
        adultCount = count;
        fetchHotelPrice();
        return adultCount;
    }

    /**
     * Opens login with request code 994 and calledFrom set to ratings. After login,
     * onActivityResult opens RateBusinessFragment with this score, and that screen's result comes
     * back under 995 to onRatingUpdated.
     */
    public void loginForRating(float rating) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("calledFrom", "ratings");
            object.put("over_all_ratings", rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, object.toString());
        startActivityForResult(intent, 994);
    }

    /**
     * Requests the first page of three ratings under the tag reviews_rating_section; the reply
     * goes to the given fragment's onResponseSuccess.
     */
    public void fetchReviews(String documentId, String mode, String gdocids, DetailsPageFragment fragment) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("docid", documentId);
        map.put("ps", "3");
        map.put("np", "1");
        map.put("smode", mode);
        map.put("gdocids", gdocids);
        ResultPageApi.getInstance().postJsonWithListener(getActivity(), "https://gapi.example/getRatingsFeed?key=API_KEY",
                fragment, "reviews_rating_section", map, -1);
    }

    /**
     * Starting posts a runnable that reads the seek position and re-posts itself every 200 ms;
     * stopping removes the runnable last stored. Each start builds a new runnable and overwrites
     * seekRunnable, so every start must be followed by a stop before the next start.
     */
    protected void toggleSeekTracking(boolean start) {
        if (start) {
            Runnable runnable = this.seekRunnable = new Runnable() {
                @Override
                public void run() {
                    DetailsPageFragment.this.updateSeekTime();
                    DetailsPageFragment.this.seekHandler.postDelayed(this, 200L);
                }
            };
            this.seekHandler.postDelayed(runnable, 200L);
        } else {
            Handler handler = this.seekHandler;
            if (handler != null) {
                Runnable runnable = this.seekRunnable;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }

    public void sendToEditListing(String key, String value) {
        EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("EditListingWebView");
        if (fragment != null) {
            fragment.sendResult(key, value);
        }
    }

    public String getCheckOutDayName() {
        return checkOutDayName;
    }

    public void requestLocationAccess() {
        AnalyticsTracker.getInstance().requestLocationFromFragment(getActivity(), this, ResultPageFragment.REQUEST_LOCATION, this);
    }

    /**
     * The lock dialog must have been shown by showLockDialog; with no fragment under that tag the
     * lookup returns null and the call throws.
     */
    public void dismissLockDialog() {
        ((SecurityDialogFragment) getActivity().getFragmentManager().findFragmentByTag("DialogFragment")).dismiss();
    }

    public void dismissLocationDialog() {
        try {
            Dialog dialog = locationDialog;
            if (dialog != null && dialog.isShowing()) {
                locationDialog.dismiss();
            }
        } catch (Exception e) {}
    }

    /**
     * Requests hotel prices for the stored dates and adult count under the tag get_hotel_price.
     * city is the listing's city, or the running city when the listing has none. ph_call is 1 when
     * the listing has contact numbers and its closed-down flag is absent or not "2", otherwise 0.
     * Missing results throw inside the try and are swallowed, so no request goes out.
     */
    public void fetchHotelPrice() {
        try {
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("docid", docId);
            map.put("checkin", checkInDate);
            map.put("checkout", checkOutDate);
            map.put("wap", "1");
            map.put("source", "1");
            map.put("group_price", "1");
            map.put("adult", adultCount);
            // The current time in milliseconds makes every request's parameters differ.
            map.put("t", System.currentTimeMillis());
            NewDetailsPojo pojo = detailsPojo;
            map.put("city",
                    pojo != null && pojo.getResults() != null && detailsPojo.getResults().getCity() != null
                    && detailsPojo.getResults().getCity().length() > 0 ? detailsPojo.getResults().getCity()
                    : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            if (detailsPojo.getResults().getContactList() != null && !detailsPojo.getResults().getContactList().isEmpty()
                    && (detailsPojo.getResults().getCloseddown_flag() == null
                    || !detailsPojo.getResults().getCloseddown_flag().equals("2"))) {
                map.put("ph_call", 1);
            } else {
                map.put("ph_call", 0);
            }
            ResultPageApi.getInstance().fetchResponseLogged(HomepageUtils.createApiService(), map, this, "get_hotel_price", -1);
        } catch (Exception e) {}
    }

    /**
     * Estimates the scrolled distance in pixels from the first visible row's top and height,
     * treating the rows above it as the same height, and adds 197 dp once row 0 has left the
     * screen. Example: density 3 and first visible row 2 with top -100 and height 400 give 100 +
     * 800 + 591 = 1491; row 0 with top -120 gives 120. An empty list gives 0.
     */
    public int getScrollOffset() {
        ViewGroup group = detailsRecyclerView;
        int extra = 0;
        View childAt = group.getChildAt(0);
        if (childAt == null) {
            return 0;
        }
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int top = childAt.getTop();
        int headerOffset = findFirstVisibleItemPosition >= 1
                ? (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 197.0F) : extra;
        return -top + findFirstVisibleItemPosition * childAt.getHeight() + headerOffset;
    }

    /**
     * Only flags the picker for reopening; onResume reopens it with the saved indexes.
     */
    @Override
    public void onRefresh() {
        reopenDatePicker = true;
    }

    /**
     * System status bar height in pixels, or 0 when the platform dimension is not found.
     */
    public int getStatusBarHeight() {
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
    }

    public String getCheckInDayName() {
        return checkInDayName;
    }

    /**
     * Percentage of the view's height that is on screen, or 0 for a null or hidden view. A cut-off
     * top gives (height - top) * 100 / height; otherwise a cut-off bottom gives bottom * 100 /
     * height. Example: height 400 with top 100 gives 75, and with bottom 300 also gives 75.
     * Integer division rounds down, so 399 visible pixels of 400 give 99.
     */
    public int getVisiblePercent(View view) {
        int percent = 0;
        if (view != null) {
            try {
                view.getLocalVisibleRect(visibleRect);
                int height = view.getHeight();
                if (isTopCut()) {
                    percent = (height - visibleRect.top) * 100 / height;
                } else if (isBottomPartlyVisible(height)) {
                    percent = visibleRect.bottom * 100 / height;
                } else if (!isFullyHidden()) {
                    percent = 100;
                }
            } catch (Exception e) {}
        }
        return percent;
    }

    /**
     * Waits 200 ms, then scrolls to five rows past ratingsPosition.
     */
    public void scrollToRatings() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String logText = "goToRateThis is called=====" + DetailsPageFragment.this.ratingsPosition + "4";
                DetailsPageFragment fragment = DetailsPageFragment.this;
                fragment.detailsRecyclerView.scrollToPosition(fragment.ratingsPosition + 5);
            }
        }, 200L);
    }

    public void hideEditListing() {
        try {
            editListingContainer.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    /**
     * Opens AllReviewFragment unless hotelCase equals the stored hotelReviewCase, ignoring case;
     * hotelReviewCase must first be set by a hotel partner reply. When the pojo holds hotel
     * reviews, the hotel case, label, ratings and review type "3" are added to the arguments.
     */
    public void openAllReviews(String hotelDp, String hotelCase) {
        if (!hotelReviewCase.equalsIgnoreCase(hotelCase)) {
            Bundle bundle = new Bundle();
            bundle.putString("DOCID", docId);
            bundle.putString("smode", searchMode);
            bundle.putInt("pos", 0);
            bundle.putLong("fcount", ratingCount);
            bundle.putString("gdocids", detailsPojo.getResults().getGdocids());
            bundle.putString("name", detailsPojo.getResults().getName());
            bundle.putString("area", detailsPojo.getResults().getArea());
            if (detailsPojo.getmHotelReview() != null && detailsPojo.getmHotelReview().getReviews() != null
                    && detailsPojo.getmHotelReview().getReviews().size() > 0) {
                bundle.putBoolean("hotelreview", true);
                bundle.putString("hotelcase", hotelCase);
                bundle.putString("hoteldp", hotelDp);
                bundle.putString("jdrating", detailsPojo.getResults().getComprating());
                bundle.putString("jdreview", detailsPojo.getResults().getTotJdReviews());
                bundle.putString(AllReviews.REVIEW_TYPE_KEY, "3");
            }
            if (getActivity() != null) {
                AllReviewFragment fragment = new AllReviewFragment();
                VectorApp.getInstance().openFragment(getActivity(), fragment, bundle, "allreview", new JSONObject());
            }
        }
    }

    /**
     * Uses the same test as the scroll listener: true only when row 0 is the first visible row and
     * at least half of its media view shows.
     */
    public boolean isMediaVisible() {
        boolean visible = false;
        try {
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    View mediaView = view.findViewById(2131363109);
                    if (mediaView != null && getVisiblePercent(mediaView) >= 50) {
                        visible = true;
                    }
                }
            }
        } catch (Exception e) {}
        return visible;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    /** The location and web-edit callers' names for refreshAdapter, onEditListingResult and hideEditListing. */
    public void refreshSections() {
        refreshAdapter();
    }

    public void handleEditableListing(JSONObject object) {
        onEditListingResult(object);
    }

    public void hideEditContainer() {
        hideEditListing();
    }

    public void showLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && !dialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The media pager has moved off its video: keep the playback position for the next bind. */
    public void onCallbackStub() {
        updateSeekTime();
    }

    /** The page that opened this one (the search's "frmpage"), sent as the referrer source. */
    public void setSearchOrigin(String origin) {
        referrerSource = origin;
    }

    /**
     * Asks the adapter to refresh when one exists; any exception is ignored.
     */
    public void refreshAdapter() {
        try {
            DetailPageAdapter2 pageAdapter = adapter;
            if (pageAdapter != null) {
                pageAdapter.refresh();
            }
        } catch (Exception e) {}
    }

    /**
     * DateRangeBuilder's callback. It stores the built dates, then loads timings for the caller's
     * movie date with its same-date flag. Without that date it uses the first comma-separated
     * booking date, or the raw string only when bookingdates is null or at most one character
     * long. Example: "d1,d2" loads "d1".
     */
    @Override
    public void onDatesBuilt(int first, int second, int third, ArrayList<DateItem> list) {
        detailsPojo.getResults().setmDatePickerList(list);
        String bookingdates = detailsPojo.getResults().getBookingdates();
        String movieDate = comingMovieDate;
        if (movieDate != null && movieDate.trim().length() > 0) {
            loadMovieTimings(comingMovieDate, comingMovieSameDate, false);
        } else if (bookingdates != null && bookingdates.length() > 1) {
            loadMovieTimings(bookingdates.split(",")[0], true, false);
        } else {
            loadMovieTimings(bookingdates, true, false);
        }
    }

    /**
     * Handles the business_images reply. Each image's full URL and thumbnail are the first dn
     * entry joined to its io and it paths. Entries from the Video array follow the images and
     * carry only a thumbnail and video URL. The list is set on the pojo even when parsing stops
     * partway, holding whatever was read before the error.
     */
    @Override
    public void onResponseSuccess2(JSONObject object, String requestTag) {
        if (requestTag.equalsIgnoreCase("business_images")) {
            businessImages.clear();
            try {
                JSONArray domains = object.optJSONArray("dn");
                JSONArray images = object.optJSONArray("res");
                int videoIndex = 0;
                if (object != null && object.length() > 0 && images != null && images.length() > 0) {
                    for (int index = 0; index < images.length(); index++) {
                        JSONObject imageObject = images.optJSONObject(index);
                        ReviewPhoto photo = new ReviewPhoto();
                        photo.setImgUrl(domains.optString(0).concat(imageObject.optString("io", "")));
                        photo.setThumbnail(domains.optString(0).concat(imageObject.optString("it", "")));
                        photo.setCaption(imageObject.optString("in", ""));
                        photo.setId(imageObject.optString("id", ""));
                        businessImages.add(photo);
                    }
                }
                if (object.optJSONArray("Video") != null) {
                    JSONArray videos = object.optJSONArray("Video");
                    for (; videoIndex < videos.length(); videoIndex++) {
                        JSONObject videoObject = videos.optJSONObject(videoIndex);
                        ReviewPhoto photo = new ReviewPhoto();
                        photo.setThumbnail(videoObject.optString("thumb"));
                        photo.setVideoUrl(videoObject.optString("url"));
                        photo.setVideo(true);
                        businessImages.add(photo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            detailsPojo.setCatalogueData(businessImages);
        }
    }

    /**
     * Copies the new review_rate into the stored MyRating and redraws. A null object does nothing;
     * a missing friends reply or MyRating throws inside the try and is logged.
     */
    public void onRatingUpdated(JSONObject object) {
        if (object != null) {
            try {
                String reviewRate = object.optString("review_rate");
                FriendsRatingData.MyRating myRating = friendsRatings.getMyRating();
                myRating.setReviewRate(reviewRate);
                friendsRatings.setMyRating(myRating);
                RecyclerView.Adapter pageAdapter = adapter;
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                    adapter.notifyItemChanged(ratingPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes activity results by request code. 4444 goes to the video helper, 3 and 2888 answer
     * file choosers, REQUEST_LOCATION follows the location prompt, and 222 and 234 handle location
     * and lock settings. 678 takes hotel dates, 994 resumes the action that needed login, and 995
     * applies a new rating. 7001 and 678 end by reloading the ratings feed, and any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String logText = "##Alex here onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode
                + " data:" + data;
        super.onActivityResult(requestCode, resultCode, data);
        // The intent's obj string is handed to the adapter's video helper on the UI thread.
        if (requestCode == 4444) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DetailsPageFragment.this.adapter != null) {
                            DetailsPageFragment.this.adapter.contentHelper.onResult(data.getStringExtra("obj"));
                        }
                    }
                });
            } catch (Exception e) {}
        } else if (requestCode == 3 && filePathCallback != null) {
            // RESULT_OK with a data string returns that Uri, RESULT_OK without data returns the
            // camera photo path, and any other result returns null. The callback is cleared after
            // it answers.
            Uri[] uris;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getDataString() != null) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        uris = new Uri[]{Uri.parse(dataString)};
                    } else {
                        uris = null;
                    }
                } else {
                    String photoPath = this.cameraPhotoPath;
                    if (photoPath != null) {
                        uris = new Uri[]{Uri.parse(photoPath)};
                    } else {
                        uris = null;
                    }
                }
            } else {
                uris = null;
            }
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        } else if (requestCode == 2888 && fileUploadCallback != null) {
            // Request 2888 clears its callback whatever the result.
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    data.getData();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "activity :" + e, Toast.LENGTH_LONG).show();
                }
            }
            fileUploadCallback = null;
        } else if (requestCode == ResultPageFragment.REQUEST_LOCATION) {
            // Cancelled: shows a toast and resets the app's location-requested flag. Accepted:
            // shows a toast and the location dialog, then requests the location again one second
            // later.
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.exo_item_list),
                            Toast.LENGTH_SHORT).show();
                    VectorApp.getInstance().setLocationRequested(false);
                }
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.exo_track_mono),
                        Toast.LENGTH_SHORT).show();
                try {
                    showLocationDialog();
                    new Handler().postDelayed(() -> requestLocationUpdates(), 1000L);
                } catch (Exception e) {}
            }
        } else if (requestCode != 222) {
            if (requestCode != 234) {
                if (requestCode != 678) {
                    if (requestCode != 7001) {
                        if (requestCode != 994) {
                            // Request 995 carries the rating screen's result. A missing intent
                            // passes null, which changes nothing; otherwise the updated_rating
                            // extra is parsed as JSON.
                            if (requestCode != 995) {
                                return;
                            }
                            if (data == null) {
                                onRatingUpdated(null);
                                return;
                            }
                            try {
                                onRatingUpdated(new JSONObject(data.getStringExtra("updated_rating")));
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Request 994 acts only when login returned result code 7, the user is
                        // logged in and the payload extra is not blank; calledFrom then picks the
                        // follow-up action.
                        if (resultCode != 7 || !HomepageUtils.isLoggedIn() || data == null
                                || data.getStringExtra(LoginActivity.verificationObjExtra) == null
                                || data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() <= 0) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            // Each calledFrom value maps to one action and returns right after it.
                            if (object.optString("calledFrom", "").equals("fromSocialShare")) {
                                Intent shareIntent = new Intent(getActivity(), SocialShareActivity.class);
                                shareIntent.putExtra("type", object.optString("type"));
                                shareIntent.putExtra("REVID", object.optString("revid"));
                                startActivity(shareIntent);
                                return;
                            }
                            // The favourite toggle uses the view with that id inside row 0;
                            // nothing happens when row 0 is not laid out.
                            if (object.optString("calledFrom", "").equals("compfav")) {
                                if (adapter != null) {
                                    View view = layoutManager.findViewByPosition(0);
                                    if (view != null) {
                                        ImageView favouriteView = (ImageView) view.findViewById(2131363494);
                                        adapter.toggleFavorite(favouriteView);
                                        return;
                                    }
                                }
                                return;
                            }
                            // The rating screen targets request code 995, so its result comes back
                            // to onRatingUpdated.
                            if (object.optString("calledFrom", "").equals("ratings")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("doc_id", docId);
                                bundle.putString("business_name", detailsPojo.getResults().getName());
                                bundle.putString("business_area", detailsPojo.getResults().getArea());
                                bundle.putString("paid_status", detailsPojo.getResults().getPaidstatus());
                                bundle.putFloat("over_all_rating",
                                        Float.valueOf(object.optString("over_all_ratings", "0")));
                                RateBusinessFragment rateFragment = new RateBusinessFragment();
                                rateFragment.setTargetActivity(getActivity(), 995);
                                VectorApp.getInstance().openFragment(getActivity(), rateFragment, bundle, "rateBusiness",
                                        new JSONObject());
                                return;
                            }
                            // The payment case checks the stored lock flag. If it is missing, the
                            // lock dialog shows; if it is "0", the returned URL opens when not
                            // empty; any other value asks for device credentials.
                            if (object.optString("calledFrom", "").equals("jd_pay")) {
                                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null) {
                                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null
                                            && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null)
                                            .length() > 0
                                            && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null)
                                            .equalsIgnoreCase("0")) {
                                        if (object.optString("url", "") != null
                                                && object.optString("url", "").length() > 0) {
                                            HomepageUtils.openWebPage(getActivity(), object.optString("url", ""), "");
                                        }
                                        return;
                                    }
                                    KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
                                    return;
                                }
                                showLockDialog();
                                return;
                            }
                            if (object.optString("calledFrom", "").equals("whats_app")) {
                                adapter.openWhatsapp();
                                return;
                            }
                            if (object.optString("calledFrom", "").equals("enquiry_form")) {
                                adapter.sendEnquiryMail();
                                return;
                            }
                            if (object.optString("calledFrom", "").equals("best_deal")) {
                                openBestDeal(false);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    // Request 678 with RESULT_OK and data stores the two Date extras in yyyy-MM-dd
                    // form. Online, the price sheet first receives the current prices and then
                    // fresh prices are requested; offline it only receives the current prices.
                    Date checkIn = (Date) data.getSerializableExtra("checkIndate");
                    Date checkOut = (Date) data.getSerializableExtra("checkOutdate");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        setCheckInCheckOut(format.format(checkIn), format.format(checkOut));
                        try {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                if (activity instanceof HomeActivity) {
                                    // The price sheet is looked up by "LandingFragment" plus the
                                    // last entry of the host's fragment stack, so a stack ending
                                    // in 5 gives "LandingFragment5".
                                    ArrayList list = ((HomeActivity) activity).getFragmentTags();
                                    if (list != null && list.size() > 0) {
                                        HotelPriceSheetFragment fragment = (HotelPriceSheetFragment) getActivity()
                                                .getSupportFragmentManager()
                                                .findFragmentByTag("LandingFragment" + list.get(list.size() - 1));
                                        if (fragment != null) {
                                            fragment.showPriceResults(hotelPrices);
                                        }
                                    }
                                } else if (activity instanceof DefaultSearchTabActivity) {
                                    ArrayList list = ((DefaultSearchTabActivity) activity).getFragmentIndexStack();
                                    if (list != null && list.size() > 0) {
                                        HotelPriceSheetFragment fragment = (HotelPriceSheetFragment) getActivity()
                                                .getSupportFragmentManager()
                                                .findFragmentByTag("LandingFragment" + list.get(list.size() - 1));
                                        if (fragment != null) {
                                            fragment.showPriceResults(hotelPrices);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {}
                        fetchHotelPrice();
                    } else {
                        try {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                if (activity instanceof HomeActivity) {
                                    ArrayList list = ((HomeActivity) activity).getFragmentTags();
                                    if (list != null && list.size() > 0) {
                                        HotelPriceSheetFragment fragment = (HotelPriceSheetFragment) getActivity()
                                                .getSupportFragmentManager()
                                                .findFragmentByTag("LandingFragment" + list.get(list.size() - 1));
                                        if (fragment != null) {
                                            fragment.showPriceResults(hotelPrices);
                                        }
                                    }
                                } else if (activity instanceof DefaultSearchTabActivity) {
                                    ArrayList list = ((DefaultSearchTabActivity) activity).getFragmentIndexStack();
                                    if (list != null && list.size() > 0) {
                                        HotelPriceSheetFragment fragment = (HotelPriceSheetFragment) getActivity()
                                                .getSupportFragmentManager()
                                                .findFragmentByTag("LandingFragment" + list.get(list.size() - 1));
                                        if (fragment != null) {
                                            fragment.showPriceResults(hotelPrices);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {}
                    }
                }
                // Reached for 7001 and for 678 whatever its result; both reload the ratings feed.
                fetchReviews(docId, searchMode, detailsPojo.getResults().getGdocids(), this);
            } else if (KeyguardHelper.getInstance().isKeyguardSecure(getActivity())) {
                // Request 234: a secured device gets a toast and the credential prompt, otherwise
                // only a toast is shown.
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.copy_to_clipboard_address),
                        Toast.LENGTH_SHORT).show();
                KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.notifications_settings),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Request 222: RESULT_OK tells the adapter that location is on; any other result shows
            // a toast.
            adapter.onLocationEnabled();
        } else {
            Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_displayname_two_members),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the document id, search term and result page model. For a listing whose owner flag is
     * "1", it opens the edit-listing web page and returns early, so the EventBus registration and
     * screen tracking below are skipped.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            String logText = "details argument : " + arguments;
            docId = arguments.getString("document_id");
            searchTerm = arguments.getString("search");
            resultPageModel = (ResultPageData) arguments.getSerializable("result_page_model");
        }
        if (HomepageUtils.getOwnerFlag(docId) != null && HomepageUtils.getOwnerFlag(docId).length() > 0
                && HomepageUtils.getOwnerFlag(docId).equalsIgnoreCase("1")) {
            // Uses the stored edit URL when present; otherwise it builds a default one from the
            // search term and docId with owner and hidden-header flags.
            String url = HomepageUtils.prepareWebUrl(HomepageUtils.getEditListingUrl(docId) != null
                    && HomepageUtils.getEditListingUrl(docId).length() > 0 ? HomepageUtils.getEditListingUrl(docId)
                    : "https://wap.example/edit_list/index.php?cont=" + searchTerm + "&docid=" + docId
                    + "&owner=1&hide_header=1", getActivity());
            HomepageUtils.openWebPage(getActivity(), url, "");
            return;
        }
        try {
            // Registering lets the two sticky onEvent subscribers also receive events posted
            // before the page opened.
            EventBus.getDefault().register(this);
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {}
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("pages", "details_page");
            VectorApp.getInstance().trackPage(getActivity(), map, "details_page");
        } catch (Exception e) {}
    }

    @Override
    @RequiresApi(api = 21)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        // The view is built once per instance. A later call, such as on return from the back
        // stack, reuses rootView along with its adapter and listeners.
        View view = rootView;
        if (view != null) {
            return view;
        }
        (shimmerLayout = (ShimmerFrameLayout) (rootView = inflater.inflate(R.layout.cart_layout_with_counter, group, false))
                .findViewById(2131366572)).startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        editListingContainer = (FrameLayout) rootView.findViewById(2131363323);
        notificationCountView = (TextView) rootView.findViewById(2131365262);
        // Progress dialog shown by showLocationDialog, created before any request can need it.
        locationDialog = DialogUtils.createProgressDialog(getActivity(),
                VectorApp.getInstance().getResources().getString(R.string.copied_to_clipboard));
        String searchLog = "details isdirectcompanysearch : " + !getArguments().getBoolean(comingFromListPageKey, false);
        // A missing argument bundle counts as a direct company search.
        isDirectCompanySearch = getArguments() == null || !getArguments().getBoolean(comingFromListPageKey, false);
        if (getArguments() != null && getArguments().getString(comingMovieDateKey) != null
                && getArguments().getString(comingMovieDateKey).trim().length() > 0) {
            comingMovieDate = getArguments().getString(comingMovieDateKey);
            comingMovieSameDate = getArguments().getBoolean(comingMovieSameDateKey, false);
        }
        // A non-zero seektime argument sets the starting playback position.
        if (getArguments().get("seektime") != null && getArguments().getLong("seektime") != 0L) {
            seekTime = getArguments().getLong("seektime", 0L);
        }
        String seekLog = "on detail page search mSeekTime: " + seekTime;
        // Both progress dialogs are non-cancelable, so only code can dismiss them.
        loadingDialog = DialogUtils.createProgressDialog(getActivity(),
                VectorApp.getInstance().getResources().getString(R.string.hooray));
        (hotelPriceDialog = DialogUtils.createProgressDialog(getActivity(),
                VectorApp.getInstance().getResources().getString(R.string.hooray))).setCancelable(false);
        loadingDialog.setCancelable(false);
        detailsRecyclerView = (RecyclerView) rootView.findViewById(2131365996);
        // The status bar spacer takes the height of the system status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (statusBarView =
                rootView.findViewById(2131367638)).getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.doctor_laymain);
        toolbarTitle = (TextView) rootView.findViewById(R.id.dummy);
        runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        listingUpdated = getArguments().getBoolean("elUpdated", false);
        // Set to "0" here; with that value buildSections appends the report row.
        editListingFlag = "0";
        if ("0".equals("1")
                && (EditListingFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("EditListingWebView") == null) {
            Fragment fragment = new EditListingFragment();
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putString("docid", docId);
            fragment.setArguments(fragmentArgs);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(2131363323, fragment, "EditListingWebView");
            transaction.commit();
        }
        getResources().getDimension(R.dimen.banner_height);
        float density = getResources().getDisplayMetrics().density;
        toolbarTitle.setText(searchTerm);
        // A default_model argument shows a single rating_and_banner row right away, marked with
        // setResult(true), while the details load. Its adapter is built before detailsPojo exists
        // and so receives null, and buildSections later clears and rebuilds the list.
        if (getArguments().getSerializable("default_model") != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            Sectiontab sectiontab = new Sectiontab();
            sectiontab.setTypeView("rating_and_banner");
            sectiontab.setResult(true);
            sectionList.add(sectiontab);
            defaultModel = (DetailsPageDefaultModel) getArguments().getSerializable("default_model");
            (adapter = new DetailPageAdapter2(sectionList, this, detailsPojo, resultPageModel, resultsJson))
                    .setPageListener(defaultModel);
            LinearLayoutManager manager = layoutManager = new LinearLayoutManager(getActivity());
            detailsRecyclerView.setLayoutManager(manager);
            detailsRecyclerView.setAdapter(adapter);
        }
        // Details passed as a JSON string are parsed at once, and detailsLoaded is set so a later
        // failure callback does nothing; otherwise the details are requested.
        if (getArguments().getString("jsonobject") != null && getArguments().getString("jsonobject").length() > 0) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(getArguments().getString("jsonobject"));
                detailsLoaded = true;
                parseDetailsData(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchDetails();
        }
        // Back returns through the app's navigation, and the bell tap resets the notification
        // count.
        rootView.findViewById(2131362103).setOnClickListener(clickedView -> onBackClicked(clickedView));
        rootView.findViewById(2131365247).setOnClickListener(clickedView -> onNotificationClicked(clickedView));
        feedbackCountView = (TextView) rootView.findViewById(2131366686);
        (menuButton = (AppCompatImageView) rootView.findViewById(2131363127)).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu tap logs a header/menu analytics event, tagged with vertical "71" for
                // hotels, and opens the drawer only inside HomeActivity.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(AnalyticsTracker.KEY_SOURCE, "header");
                    map.put(AnalyticsTracker.KEY_ACTION, "menu");
                    if (DetailsPageFragment.this.isHotel) {
                        map.put(AnalyticsTracker.KEY_VERTICAL, "71");
                    }
                    AnalyticsTracker.getInstance().track(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DetailsPageFragment.this.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) DetailsPageFragment.this.getActivity()).openDrawer();
                }
            }
        });
        // Both run once per instance, since later calls return the kept rootView before reaching
        // here.
        initToolbar();
        setupScrollListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The listener hears of the destruction before the fragment's own cleanup.
        TabSearchListener listener = pageListener;
        if (listener != null) {
            listener.onDetailsDestroyed();
        }
        super.onDestroy();
        // All three cleanup steps share one try, so an exception in one skips the steps after it.
        try {
            EventBus.getDefault().unregister(this);
            // The video player is released and the seek poll stopped, so neither keeps running
            // after the page is gone.
            DetailPageAdapter2 pageAdapter = adapter;
            if (pageAdapter != null) {
                VideoPagerAdapter holder = pageAdapter.contentHelper;
                if (holder != null) {
                    holder.releasePlayer();
                }
            }
            toggleSeekTracking(false);
        } catch (Exception e) {}
    }

    /**
     * Asks the floating button to hide once the view is gone, posting the same event as onPause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            JSONObject object = new JSONObject();
            object.put("floatingbutton_hide", true);
            EventBus.getDefault().post(new JsonHolder(object));
        } catch (Exception e) {}
    }

    /**
     * Sticky and delivered on the main thread, so a CursorRecord posted before registration still
     * arrives. The header media pauses when an adapter exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord event) {
        try {
            DetailPageAdapter2 pageAdapter = adapter;
            if (pageAdapter != null) {
                pageAdapter.contentHelper.pauseFirstPage();
            }
        } catch (Exception e) {}
    }

    /**
     * An enabled lock asks for device credentials; otherwise the stored pay URL opens when set.
     * The lock dialog is dismissed in both cases, so it must still be showing.
     */
    @Override
    public void onLockEnable(Boolean enabled) {
        if (enabled) {
            KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
        } else {
            String payUrl = jdPayUrl;
            if (payUrl != null && payUrl.length() > 0) {
                HomepageHelper.openUrl(getActivity(), jdPayUrl);
            }
        }
        dismissLockDialog();
    }

    /**
     * Unregisters the connectivity receiver, ignoring the error when it is not registered. It then
     * hides the floating button, marks the page paused and pauses the header media.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {}
        try {
            JSONObject object = new JSONObject();
            object.put("floatingbutton_hide", true);
            EventBus.getDefault().post(new JsonHolder(object));
        } catch (Exception e) {}
        try {
            isPaused = true;
            DetailPageAdapter2 pageAdapter = adapter;
            if (pageAdapter != null) {
                pageAdapter.contentHelper.pauseFirstPage();
            }
        } catch (Exception e) {}
    }

    /**
     * Each branch seeds the permissions it needs, overwrites them with the returned results keyed
     * by name, and compares each with 0, the value of PERMISSION_GRANTED. With empty results,
     * branches 9009, 2002, 2222 and 3 do nothing, 307 still calls the edit page's camera function,
     * and 407 and 7777 show their denied dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map map = new HashMap<>();
        Integer granted = 0;
        // Contacts: if granted, contact sync opens; if refused, the denied dialog shows with code
        // 303.
        if (requestCode == 9009) {
            map.put("android.permission.READ_CONTACTS", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (((Integer) map.get("android.permission.READ_CONTACTS")).intValue() == 0) {
                    AppUtils.openContactSync(getActivity());
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.READ_CONTACTS")) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Your Contact permission is disable for Localfinder,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact",
                            303, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Your Contact permission is disable for Localfinder,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact",
                            303, null);
                }
            }
        } else if (requestCode == 2002) {
            // Camera for a photo: if granted, the edit page's camera opens; if refused, the denied
            // dialog shows with code 3003. Request 2222 below does the same for video with code
            // 3333.
            map.put("android.permission.CAMERA", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (((Integer) map.get("android.permission.CAMERA")).intValue() == 0) {
                    EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("EditListingWebView");
                    if (fragment != null) {
                        fragment.openCamera();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.CAMERA")) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3003, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3003, null);
                }
            }
        } else if (requestCode == 2222) {
            map.put("android.permission.CAMERA", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (((Integer) map.get("android.permission.CAMERA")).intValue() == 0) {
                    EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("EditListingWebView");
                    if (fragment != null) {
                        fragment.openVideoCamera();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.CAMERA")) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3333, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3333, null);
                }
            }
        } else if (requestCode == 307) {
            // Camera and storage for the edit page. If both are granted, or both still have a
            // rationale to show, the page's camera function is called with an empty argument.
            // Otherwise a settings dialog with code 308, naming what was refused, shows with this
            // fragment as denial listener.
            map.put("android.permission.CAMERA", granted);
            map.put("android.permission.WRITE_EXTERNAL_STORAGE", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (((Integer) map.get("android.permission.CAMERA")).intValue() == 0
                        && ((Integer) map.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0) {
                    String script = "javascript:" + WebAppBridge.cameraFn + "('')";
                    EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("EditListingWebView");
                    if (fragment != null) {
                        fragment.loadUrl(script);
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.CAMERA")
                        && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String script = "javascript:" + WebAppBridge.cameraFn + "('')";
                    EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("EditListingWebView");
                    if (fragment != null) {
                        fragment.loadUrl(script);
                    }
                } else if (((Integer) map.get("android.permission.CAMERA")).intValue() != 0
                        && ((Integer) map.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() != 0) {
                    AndroidMPermissionSupport.showPermissionSettingsDialog(getActivity(),
                            "Your Camera permission And Storage permission is disable for Localfinder, please enable Camera and Storage permission , Go to Settings ---> Permission ",
                            308, this);
                } else if (((Integer) map.get("android.permission.CAMERA")).intValue() != 0) {
                    AndroidMPermissionSupport.showPermissionSettingsDialog(getActivity(),
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            308, this);
                } else if (((Integer) map.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() != 0) {
                    AndroidMPermissionSupport.showPermissionSettingsDialog(getActivity(),
                            "Your Storage permission is disable for Localfinder, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                            308, this);
                }
            } else {
                String script = "javascript:" + WebAppBridge.cameraFn + "('')";
                EditListingFragment fragment = (EditListingFragment) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("EditListingWebView");
                if (fragment != null) {
                    fragment.loadUrl(script);
                }
            }
        }
        // A separate if, tested after the chain above; a single request code cannot match both. A
        // refused storage permission or empty results show the denied dialog with code 408.
        if (requestCode == 407) {
            map.put("android.permission.WRITE_EXTERNAL_STORAGE", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (((Integer) map.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                                "Your Storage permission is disable for Localfinder, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                                408, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                                "Your Storage permission is disable for Localfinder, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                                408, null);
                    }
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                        "Your Storage permission is disable for Localfinder, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                        408, null);
            }
        } else if (requestCode == 7777) {
            // Location: if granted, the location is requested; if refused, or the results are
            // empty, the denied dialog shows with code 222.
            String logText = "aRequestCode======" + requestCode;
            map.put("android.permission.ACCESS_FINE_LOCATION", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (((Integer) map.get("android.permission.ACCESS_FINE_LOCATION")).intValue() == 0) {
                    requestLocationAccess();
                } else if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Your Location permission is disabled for Localfinder, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                            222, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                            "Your Location permission is disabled for Localfinder, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                            222, null);
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                        "Your Location permission is disabled for Localfinder, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                        222, null);
            }
        } else if (requestCode == 3) {
            // Photo upload. If both permissions are granted, upload opens with "image" as source
            // and sub-source. If neither has a rationale to show, a toast and the settings dialog
            // follow. Any other mix still opens upload with the referrer source and sub-source.
            map.put("android.permission.CAMERA", granted);
            map.put("android.permission.WRITE_EXTERNAL_STORAGE", granted);
            if (grantResults.length > 0) {
                for (int index = 0; index < permissions.length; index++) {
                    map.put(permissions[index], grantResults[index]);
                }
                if (requestCode == 3) {
                    if (((Integer) map.get("android.permission.CAMERA")).intValue() == 0
                            && ((Integer) map.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0) {
                        AppUtils.openPhotoUpload(docId, detailsPojo.getResults().getName(), this, "image", "image");
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            "android.permission.CAMERA")
                            && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_provide_a_valid_ans),
                                Toast.LENGTH_LONG).show();
                        showCameraPermissionDialog(true);
                    } else {
                        getClass().getSimpleName();
                        AppUtils.openPhotoUpload(docId, detailsPojo.getResults().getName(), this, referrerSource,
                                referrerSubSource);
                    }
                }
            }
        }
    }

    /**
     * Acts only while no details have arrived.
     */
    @Override
    public void onResponseFailure(String message) {
        if (!detailsLoaded) {
            showError(VectorApp.getInstance().getResources().getString(R.string.quote), 1);
        }
    }

    /**
     * Dispatches replies by tag, and the shimmer stops on any reply. Tags containing newpostcount$
     * are ignored. Matching ignores case, except for the hotel partner prefix, which is found with
     * contains.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int position) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        if (!requestTag.contains("newpostcount$")) {
            if (requestTag != null && requestTag.equalsIgnoreCase("details_page_call")) {
                detailsLoaded = true;
                if (getArguments().getBoolean("frmcache", false)) {
                    // a cached response is kept until the cache event arrives
                    if (!cacheReady) {
                        this.cachedDetailsResponse = response;
                    } else {
                        // cacheState 2 records that a reply was parsed here, so onCacheLoaded
                        // leaves any held reply alone.
                        cacheState = 2;
                        parseDetailsData(response);
                    }
                } else {
                    parseDetailsData(response);
                }
            } else if (requestTag != null && requestTag.equalsIgnoreCase("friends_rating_call")) {
                // friendsRatings is rebuilt fresh, so nothing from an earlier reply survives.
                // frating fills the friends' charts, totals and one friend review; that review's
                // text, photo and mobile are also copied into the feed fields.
                friendsRatings = new FriendsRatingData();
                if (response.optJSONObject("frating") != null) {
                    FriendsRatingData.FriendsRating friendsRating = new FriendsRatingData.FriendsRating();
                    FriendsRatingData.FriendsRating.OverallChart overallChart =
                            new FriendsRatingData.FriendsRating.OverallChart();
                    if (response.optJSONObject("frating").optJSONObject("overallRatingsChart") != null) {
                        overallChart.setHref(response.optJSONObject("frating").optJSONObject("overallRatingsChart")
                                .optString("href", ""));
                        overallChart.setStars(response.optJSONObject("frating").optJSONObject("overallRatingsChart")
                                .optString("stars", ""));
                        overallChart.setTotal(response.optJSONObject("frating").optJSONObject("overallRatingsChart")
                                .optString("total", ""));
                    }
                    FriendsRatingData.FriendsRating.OverTimeChart overTimeChart =
                            new FriendsRatingData.FriendsRating.OverTimeChart();
                    if (response.optJSONObject("frating").optJSONObject("ratingsOverTimeChart") != null) {
                        overTimeChart.setHref(response.optJSONObject("frating").optJSONObject("ratingsOverTimeChart")
                                .optString("href", ""));
                        overTimeChart.setStars(response.optJSONObject("frating").optJSONObject("ratingsOverTimeChart")
                                .optString("stars", ""));
                        overTimeChart.setTotal(response.optJSONObject("frating").optJSONObject("ratingsOverTimeChart")
                                .optString("total", ""));
                    }
                    friendsRating.setOverallChart(overallChart);
                    friendsRating.setOverTimeChart(overTimeChart);
                    friendsRating.setTotalReviews(response.optJSONObject("frating").optInt("totalReviews", 0));
                    friendsRating.setTotal(response.optJSONObject("frating").optString("total", ""));
                    friendsRating.setTotJdReviews(response.optJSONObject("frating").optString("totJdReviews", ""));
                    FriendsRatingData.FriendsRating.FriendReview friendReview =
                            new FriendsRatingData.FriendsRating.FriendReview();
                    if (response.optJSONObject("frating").optJSONObject("ratings") != null) {
                        friendReview.setReviewRate(response.optJSONObject("frating")
                                .optJSONObject("ratings").optDouble("review_rate", 0));
                        friendReview.setReviewerName(response.optJSONObject("frating").optJSONObject("ratings")
                                .optString("reviewer_name", ""));
                        friendReview.setReviewerMobile(response.optJSONObject("frating").optJSONObject("ratings")
                                .optString("reviewer_mobile", ""));
                        friendReview.setReviewerPhoto(response.optJSONObject("frating").optJSONObject("ratings")
                                .optString("reviewer_photo", ""));
                        friendReview.setReviewText(response.optJSONObject("frating").optJSONObject("ratings")
                                .optString("review_text", ""));
                        friendReview.setReviewerEmail(response.optJSONObject("frating").optJSONObject("ratings")
                                .optString("reviewer_email", ""));
                        friendReview.setTime(response.optJSONObject("frating").optJSONObject("ratings")
                                .optString("time", ""));
                        feedText = response.optJSONObject("frating").optJSONObject("ratings").optString("review_text", "");
                        reviewerPhoto = response.optJSONObject("frating").optJSONObject("ratings").optString("reviewer_photo", "");
                        reviewerMobile = response.optJSONObject("frating").optJSONObject("ratings").optString("reviewer_mobile", "");
                    }
                    friendsRating.setFriendReview(friendReview);
                    friendsRatings.setFriendsRating(friendsRating);
                }
                // myrating fills MyRating and ratingValue; without it MyRating stays unset.
                if (response.optJSONObject("myrating") != null) {
                    FriendsRatingData.MyRating myRating = new FriendsRatingData.MyRating();
                    myRating.setReviewRate(response.optJSONObject("myrating").optString("review_rate", ""));
                    myRating.setReviewerName(response.optJSONObject("myrating").optString("reviewer_name", ""));
                    myRating.setReviewerMobile(response.optJSONObject("myrating").optString("reviewer_mobile", ""));
                    myRating.setReviewerPhoto(response.optJSONObject("myrating").optString("reviewer_photo", ""));
                    myRating.setReviewText(response.optJSONObject("myrating").optString("review_text", ""));
                    myRating.setReviewerEmail(response.optJSONObject("myrating").optString("reviewer_email", ""));
                    myRating.setTime(response.optJSONObject("myrating").optString("time", ""));
                    friendsRatings.setMyRating(myRating);
                    ratingValue = response.optJSONObject("myrating").optString("review_rate", "");
                }
                try {
                    // friendsCount must parse as a number above 0 to replace ratingCount; anything
                    // else keeps the old count.
                    FriendsRatingData ratings = friendsRatings;
                    if (ratings != null && ratings.getFriendsRating() != null
                            && friendsRatings.getFriendsRating().getFriendsCount() != null
                            && Long.parseLong(friendsRatings.getFriendsRating().getFriendsCount()) > 0L) {
                        ratingCount = friendsCount = Long.parseLong(friendsRatings.getFriendsRating().getFriendsCount());
                    }
                } catch (Exception e) {}
                RecyclerView.Adapter pageAdapter = adapter;
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                    adapter.notifyItemChanged(ratingPosition);
                }
                // When the reviews arrived first, they are parsed again so the friends filter tab
                // shows the count just received.
                if (reviewsLoaded) {
                    JSONObject reviews = this.reviewsResponse;
                    if (reviews != null) {
                        parseReviews(reviews);
                        try {
                            RecyclerView.Adapter reviewsAdapter = adapter;
                            if (reviewsAdapter != null) {
                                reviewsAdapter.notifyDataSetChanged();
                                adapter.notifyItemChanged(ratingPosition);
                            }
                        } catch (Exception e) {}
                    }
                }
            } else if (requestTag != null && requestTag.equalsIgnoreCase("reviews_rating_section")) {
                // The feed is stored and parsed only when data.rating has entries, but
                // reviewsLoaded is set either way.
                if (response != null && response.optJSONObject("data") != null
                        && response.optJSONObject("data").optJSONArray("rating") != null
                        && response.optJSONObject("data").optJSONArray("rating").length() > 0) {
                    this.reviewsResponse = response;
                    parseReviews(response);
                    try {
                        RecyclerView.Adapter pageAdapter = adapter;
                        if (pageAdapter != null) {
                            pageAdapter.notifyDataSetChanged();
                            adapter.notifyItemChanged(ratingPosition);
                        }
                    } catch (Exception e) {}
                }
                reviewsLoaded = true;
            } else if (requestTag != null && requestTag.equalsIgnoreCase("get_hotel_deal_price")) {
                // Deal price replies only trigger a redraw.
                RecyclerView.Adapter pageAdapter = adapter;
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
            } else if (requestTag != null && requestTag.equalsIgnoreCase("get_hotel_price")) {
                // In order: the dialog closes, the adapter's old prices are cleared if there were
                // any, the new reply and its results array are stored, and the list redraws.
                Dialog dialog = hotelPriceDialog;
                if (dialog != null && dialog.isShowing()) {
                    hotelPriceDialog.dismiss();
                }
                JSONArray prices = this.hotelPrices;
                if (prices != null && prices.length() > 0) {
                    DetailPageAdapter2 pageAdapter = adapter;
                    if (pageAdapter != null) {
                        pageAdapter.clearHotelPrices();
                    }
                }
                this.hotelPriceResponse = response;
                this.hotelPrices = response.optJSONArray("results");
                RecyclerView.Adapter pageAdapter = adapter;
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
                try {
                    // When the dates still equal the ones in the arguments and a lowest price is
                    // present, an event with docid, price and dates is posted on EventBus,
                    // registering this fragment first if needed. Missing date arguments never
                    // match, so nothing is posted then.
                    if (checkInDate.equals(getArguments().getString("checkin"))
                            && checkOutDate.equals(getArguments().getString("checkout"))) {
                        JSONObject priceResponse = this.hotelPriceResponse;
                        if (priceResponse != null && priceResponse.optString("lowest_price", "").trim().length() > 0) {
                            String lowestPrice = this.hotelPriceResponse.optString("lowest_price", "");
                            if (!EventBus.getDefault().isRegistered(this)) {
                                EventBus.getDefault().register(this);
                            }
                            JSONObject object = new JSONObject();
                            object.put("docid", docId);
                            object.put("price", lowestPrice);
                            object.put("checkin", checkInDate);
                            object.put("checkout", checkOutDate);
                            EventBus.getDefault().post(object);
                        }
                    }
                } catch (Exception e) {}
                // The price sheet on top of the host's fragment stack receives the new prices.
                try {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (activity instanceof HomeActivity) {
                            ArrayList list = ((HomeActivity) activity).getFragmentTags();
                            if (list != null && list.size() > 0) {
                                HotelPriceSheetFragment fragment = (HotelPriceSheetFragment) getActivity()
                                        .getSupportFragmentManager()
                                        .findFragmentByTag("LandingFragment" + list.get(list.size() - 1));
                                if (fragment != null) {
                                    fragment.showPriceResults(this.hotelPrices);
                                }
                            }
                        } else if (activity instanceof DefaultSearchTabActivity) {
                            ArrayList list = ((DefaultSearchTabActivity) activity).getFragmentIndexStack();
                            if (list != null && list.size() > 0) {
                                HotelPriceSheetFragment fragment = (HotelPriceSheetFragment) getActivity()
                                        .getSupportFragmentManager()
                                        .findFragmentByTag("LandingFragment" + list.get(list.size() - 1));
                                if (fragment != null) {
                                    fragment.showPriceResults(this.hotelPrices);
                                }
                            }
                        }
                    }
                } catch (Exception e) {}
            } else if (requestTag != null && requestTag.contains("get_hotel_partner_data") && response != null) {
                // A hotel partner reply closes the loading dialog and is stored and parsed like
                // the feed. Its slider entries become ReviewItem objects and its "all review"
                // entries become ContactAction links.
                Dialog dialog = this.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.loadingDialog.dismiss();
                }
                this.reviewsResponse = response;
                parseReviews(response);
                JSONArray sliderArray = response.optJSONArray("slider");
                showSlider = response.optString("show_slider", "0");
                JSONArray reviewsArray = response.optJSONArray("all review");
                HotelReviews reviewsData = new HotelReviews();
                if (sliderArray != null && sliderArray.length() > 0) {
                    ArrayList<ReviewItem> list = new ArrayList<>();
                    for (int index = 0; index < sliderArray.length(); index++) {
                        JSONObject object = sliderArray.optJSONObject(index);
                        if (object != null) {
                            list.add(gson.fromJson(object.toString(), ReviewItem.class));
                        }
                    }
                    reviewsData.setReviews(list);
                }
                if (reviewsArray != null && reviewsArray.length() > 0) {
                    ArrayList<ContactAction> list = new ArrayList<>();
                    for (int index = 0; index < reviewsArray.length(); index++) {
                        JSONObject object = reviewsArray.optJSONObject(index);
                        if (object != null) {
                            list.add(gson.fromJson(object.toString(), ContactAction.class));
                        }
                    }
                    reviewsData.setLinks(list);
                }
                // tag format: get_hotel_partner_data$<case>$<display name>
                String[] parts = requestTag.split("\\$");
                // Example: "get_hotel_partner_data$detail$All Reviews" gives case "detail" and
                // display name "All Reviews". A blank name falls back to the "dp" (label) of the
                // first review link.
                if (parts[2] != null && parts[2].trim().length() != 0) {
                    hotelReviewDp = parts[2];
                } else if (reviewsData.getLinks() != null && reviewsData.getLinks().size() > 0) {
                    hotelReviewDp = reviewsData.getLinks().get(0).getLabel();
                }
                hotelReviewCase = parts[1];
                // The hotel review data is set on the pojo before the redraw that shows it.
                detailsPojo.setmHotelReview(reviewsData);
                try {
                    RecyclerView.Adapter pageAdapter = adapter;
                    if (pageAdapter != null) {
                        pageAdapter.notifyDataSetChanged();
                        adapter.notifyItemChanged(ratingPosition);
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * On each resume it reopens the picker flagged by onRefresh, registers the connectivity
     * receiver, refreshes the badges, pushes the header text and resumes the header media. When
     * jde is "1" it also posts the floating button event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharedPrefs.getStringOrDefault(getActivity(), "jde", "").equals("1")) {
            try {
                JSONObject object = new JSONObject();
                object.put("floatingbutton_show", true);
                object.put("document_id", docId);
                EventBus.getDefault().post(new JsonHolder(object));
            } catch (Exception e) {}
        }
        // Reopens the picker hidden by onRefresh, using the saved indexes.
        if (reopenDatePicker) {
            reopenDatePicker = false;
            showDatePicker(currentDateIndex, selectedDatePosition);
        }
        // The receiver is registered on every resume, filtered on the app's own action string, and
        // unregistered in onPause.
        HomepageUtils.registerNotExportedReceiver(getActivity(), connectivityReceiver, new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));
        // Badges are read per running country. A count above 99 shows "99+", a count above 0 shows
        // the stored text, and anything else hides the badge. A non-numeric count is logged and
        // leaves the badge as it was.
        String country = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationCountView.setText("99+");
                notificationCountView.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                notificationCountView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                        HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                notificationCountView.setVisibility(View.VISIBLE);
            } else {
                notificationCountView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The feedback count defaults to "", which fails to parse, so when no count is stored the
        // badge keeps its current visibility.
        try {
            if (Integer.valueOf(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageHelper.concat("NEW_FEEDBACK_COUNT", country), "")).intValue() > 0) {
                feedbackCountView.setVisibility(View.VISIBLE);
            } else {
                feedbackCountView.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
        // The header gets the title and searchterm arguments, using "" when they are missing.
        try {
            if (pageListener != null) {
                JSONObject object = new JSONObject();
                object.put("title", getArguments().getString("title", ""));
                object.put("searchterm", getArguments().getString("searchterm", ""));
                pageListener.updateHeader(object);
            }
        } catch (JSONException e) {}
        try {
            isPaused = false;
            DetailPageAdapter2 pageAdapter = adapter;
            if (pageAdapter != null) {
                pageAdapter.contentHelper.resumeFirstPage();
            }
        } catch (Exception e) {}
        if (SharedPrefs.getStringOrDefault(getActivity(), "jde", "").equals("1")) {
            try {
                JSONObject object = new JSONObject();
                object.put("floatingbutton_show", true);
                object.put("document_id", docId);
                EventBus.getDefault().post(new JsonHolder(object));
            } catch (Exception e) {}
        }
    }

    /**
     * After state restore, posts the floating button event again when jde is "1".
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (SharedPrefs.getStringOrDefault(getActivity(), "jde", "").equals("1")) {
            try {
                JSONObject object = new JSONObject();
                object.put("floatingbutton_show", true);
                object.put("document_id", docId);
                EventBus.getDefault().post(new JsonHolder(object));
            } catch (Exception e) {}
        }
    }

    /**
     * Shares the listing's share URL through SocialCardBinder with type "3"; a null pojo or a
     * blank URL shares nothing.
     */
    public void shareDetails() {
        NewDetailsPojo pojo = detailsPojo;
        if (pojo == null) {
            return;
        }
        try {
            if (pojo != null && pojo.getResults() != null && detailsPojo.getResults().getSharedt_url() != null
                    && detailsPojo.getResults().getSharedt_url().trim().length() > 0) {
                SocialCardBinder.getInstance().share(getActivity(), detailsPojo.getResults().getSharedt_url(), "", "",
                        "3", null, false);
            }
        } catch (Exception e) {}
    }

    /**
     * Cache event handler. An active event marks the cache ready. If a reply was held and none was
     * parsed directly, the held reply is parsed 200 ms later on the calling thread's looper.
     */
    public void onCacheLoaded(DefaultFlag event) {
        try {
            if (event.isActive()) {
                cacheReady = true;
                if (cacheState != 2 && cachedDetailsResponse != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DetailsPageFragment fragment = DetailsPageFragment.this;
                            fragment.parseDetailsData(fragment.cachedDetailsResponse);
                        }
                    }, 200L);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Fills the results bean and stores resultsJson from the reply's results object, which must
     * exist. Phone numbers go into one list in the order virtual, contact, mobile, toll-free; a
     * comma-separated value gives one untrimmed entry per piece, and an empty value adds nothing.
     * Example: contact "11,22" and mobile "33" give contact 11, contact 22, mobile 33. Every entry
     * takes detailsPojo's docId and name, so setDocId must already have run.
     */
    public void parseResults(JSONObject object, ResultsBean bean) {
        JSONObject catalogueObject = (resultsJson = object.optJSONObject("results")).optJSONObject("Catalogue");
        List<PhoneNumberData> list = new ArrayList<>();
        String contact = object.optJSONObject("results").optString("contact", "");
        String mobile = object.optJSONObject("results").optString("mobile");
        String tollfree = object.optJSONObject("results").optString("tollfree");
        String virtualNumber = object.optJSONObject("results").optString("VNumber", "");
        // contactNumbers keeps the raw strings, while the list below holds the split numbers.
        contactNumbers.setMobile(mobile);
        contactNumbers.setContact(contact);
        contactNumbers.setTollfree(tollfree);
        contactNumbers.setVirtualNumber(virtualNumber);
        // optString returns a string for a missing key, so none of the four values is null here.
        boolean contains = virtualNumber.contains(",");
        String[] tollfreeNumbers = null;
        String[] virtualNumbers;
        if (contains) {
            virtualNumbers = virtualNumber.split(",");
        } else {
            if (!virtualNumber.isEmpty()) {
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(virtualNumber);
                number.setType(PhoneNumberData.TYPE_VIRTUAL);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
            virtualNumbers = null;
        }
        boolean hotelDefault = false;
        if (virtualNumbers != null) {
            int length = virtualNumbers.length;
            for (int index = 0; index < length; index++) {
                String value = virtualNumbers[index];
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(value);
                number.setType(PhoneNumberData.TYPE_VIRTUAL);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
        }
        String[] contactValues;
        if (contact.contains(",")) {
            contactValues = contact.split(",");
        } else {
            if (!contact.isEmpty()) {
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(contact);
                number.setType(PhoneNumberData.TYPE_CONTACT);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
            contactValues = null;
        }
        if (contactValues != null) {
            int length = contactValues.length;
            for (int index = 0; index < length; index++) {
                String value = contactValues[index];
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(value);
                number.setType(PhoneNumberData.TYPE_CONTACT);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
        }
        String[] mobileNumbers;
        if (mobile.contains(",")) {
            mobileNumbers = mobile.split(",");
        } else {
            if (!mobile.isEmpty()) {
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(mobile);
                number.setType(PhoneNumberData.TYPE_MOBILE);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
            mobileNumbers = null;
        }
        if (mobileNumbers != null) {
            int length = mobileNumbers.length;
            for (int index = 0; index < length; index++) {
                String value = mobileNumbers[index];
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(value);
                number.setType(PhoneNumberData.TYPE_MOBILE);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
        }
        if (tollfree.contains(",")) {
            tollfreeNumbers = tollfree.split(",");
        } else if (!tollfree.isEmpty()) {
            PhoneNumberData number = new PhoneNumberData();
            number.setNumber(tollfree);
            number.setType(PhoneNumberData.TYPE_TOLLFREE);
            number.setDocId(detailsPojo.getDocId());
            number.setName(detailsPojo.getResults().getName());
            list.add(number);
        }
        if (tollfreeNumbers != null) {
            int length = tollfreeNumbers.length;
            for (int index = 0; index < length; index++) {
                String value = tollfreeNumbers[index];
                PhoneNumberData number = new PhoneNumberData();
                number.setNumber(value);
                number.setType(PhoneNumberData.TYPE_TOLLFREE);
                number.setDocId(detailsPojo.getDocId());
                number.setName(detailsPojo.getResults().getName());
                list.add(number);
            }
        }
        // Video and chart objects are stored as JSON strings.
        if (resultsJson.optJSONObject("video") != null) {
            bean.setVideo(resultsJson.optJSONObject("video").toString());
        }
        if (resultsJson.optJSONObject("overallRatingsChart") != null) {
            bean.setOverallRatingsChartBean(resultsJson.optJSONObject("overallRatingsChart").toString());
        }
        if (resultsJson.optJSONObject("ratingsOverTimeChart") != null) {
            bean.setRatingsOverTimeChartBean(resultsJson.optJSONObject("ratingsOverTimeChart").toString());
        }
        // showTimings is stored as a raw JSON string, or "" when missing; loadMovieTimings reads
        // the first entry's catid from it.
        detailsPojo.getResults().setShowTimingsBean(resultsJson.optString("showTimings", ""));
        bean.setContactList(list);
        if (catalogueObject != null && !catalogueObject.toString().isEmpty()) {
            bean.setCatalogue(gson.fromJson(catalogueObject.toString(), ResultsBean.CatalogueBean.class));
        }
        // Each list below is set only when its array has entries; otherwise the bean keeps what it
        // had.
        JSONArray alsoListedArray = resultsJson.optJSONArray("AlsoListedIn");
        if (alsoListedArray != null && !alsoListedArray.toString().isEmpty() && alsoListedArray.length() > 0) {
            List<AlsoListedInBean> beans = new ArrayList<>();
            for (int index = 0; index < alsoListedArray.length(); index++) {
                beans.add(gson.fromJson(alsoListedArray.optJSONObject(index).toString(), AlsoListedInBean.class));
            }
            bean.setAlsoListedIn(beans);
        }
        JSONArray reviewsArray = resultsJson.optJSONArray("Reviews");
        if (reviewsArray != null && !reviewsArray.toString().isEmpty() && reviewsArray.length() > 0) {
            List<ReviewsBean> beans = new ArrayList<>();
            for (int index = 0; index < reviewsArray.length(); index++) {
                beans.add(gson.fromJson(reviewsArray.optJSONObject(index).toString(), ReviewsBean.class));
            }
            bean.setReviewsBeans(beans);
        }
        JSONObject servicesObject = resultsJson.optJSONObject("services");
        if (servicesObject != null && !servicesObject.toString().isEmpty()) {
            bean.setServices(gson.fromJson(servicesObject.toString(), ResultsBean.ServicesBean.class));
        }
        JSONObject extraInfoObject = resultsJson.optJSONObject("extra_info");
        if (extraInfoObject != null && !extraInfoObject.toString().isEmpty()) {
            bean.setExtraInfoBean(gson.fromJson(extraInfoObject.toString(), ExtraInfoBean.class));
        }
        JSONObject attrstrObject = resultsJson.optJSONObject("attrstr");
        if (attrstrObject != null && !attrstrObject.toString().isEmpty()) {
            bean.setAttrstrBean(gson.fromJson(attrstrObject.toString(), AttrstrBean.class));
        }
        JSONArray offerArray = resultsJson.optJSONArray("offer_d");
        if (offerArray != null && !offerArray.toString().isEmpty() && offerArray.length() > 0) {
            List<String> offers = new ArrayList<>();
            for (int index = 0; index < offerArray.length(); index++) {
                offers.add(offerArray.optString(index));
            }
            bean.setOffer_dBean(offers);
        }
        JSONArray attrArray = resultsJson.optJSONArray("attr_v2");
        if (attrArray != null && !attrArray.toString().isEmpty() && attrArray.length() > 0) {
            List attributes = new ArrayList<>();
            for (int index = 0; index < attrArray.length(); index++) {
                attributes.add(attrArray.optString(index));
            }
            bean.setAttr_v2(attributes);
        }
        JSONArray lineageArray = resultsJson.optJSONArray("catidlineage");
        if (lineageArray != null && !lineageArray.toString().isEmpty() && lineageArray.length() > 0) {
            List lineage = new ArrayList<>();
            for (int index = 0; index < lineageArray.length(); index++) {
                lineage.add(lineageArray.optString(index));
            }
            bean.setCatidlineageBean(lineage);
        }
        JSONArray verticalArray = resultsJson.optJSONArray("vertical_data");
        if (verticalArray != null && !verticalArray.toString().isEmpty() && verticalArray.length() > 0) {
            List<VerticalDataBean> beans = new ArrayList<>();
            for (int index = 0; index < verticalArray.length(); index++) {
                beans.add(gson.fromJson(verticalArray.optJSONObject(index).toString(), VerticalDataBean.class));
            }
            bean.setVertical_dataBean(beans);
        }
        JSONObject opstringObject = resultsJson.optJSONObject("opstring");
        if (opstringObject != null && !opstringObject.toString().isEmpty()) {
            bean.setOpstringBean(gson.fromJson(opstringObject.toString(), OpstringBean.class));
        }
        JSONObject lowertabObject = resultsJson.optJSONObject("lowertab");
        if (lowertabObject != null && !lowertabObject.toString().isEmpty()) {
            bean.setLowertabBean(gson.fromJson(lowertabObject.toString(), LowertabBean.class));
        }
        JSONArray quickinfoArray = resultsJson.optJSONArray("quickinfo");
        if (quickinfoArray != null && !quickinfoArray.toString().isEmpty() && quickinfoArray.length() > 0) {
            List<QuickinfoBean> beans = new ArrayList<>();
            for (int index = 0; index < quickinfoArray.length(); index++) {
                beans.add(gson.fromJson(quickinfoArray.optJSONObject(index).toString(), QuickinfoBean.class));
            }
            bean.setQuickinfo(beans);
        }
        JSONArray catalogArray = resultsJson.optJSONArray("catalog_slider");
        String catalogLog = "newCatelogArray===" + catalogArray;
        if (catalogArray != null && !catalogArray.toString().isEmpty() && catalogArray.length() > 0) {
            List<NewCateLog> beans = new ArrayList<>();
            for (int index = 0; index < catalogArray.length(); index++) {
                beans.add(gson.fromJson(catalogArray.optJSONObject(index).toString(), NewCateLog.class));
            }
            bean.setNewCateLogs(beans);
        }
        JSONArray buffetArray = resultsJson.optJSONArray("Buffet_slider");
        String buffetLog = "Buffet_slider===" + buffetArray;
        if (buffetArray != null && !buffetArray.toString().isEmpty() && buffetArray.length() > 0) {
            List<NewBuffet> beans = new ArrayList<>();
            for (int index = 0; index < buffetArray.length(); index++) {
                beans.add(gson.fromJson(buffetArray.optJSONObject(index).toString(), NewBuffet.class));
            }
            bean.setNewBuffets(beans);
        }
        JSONObject bestDealObject = resultsJson.optJSONObject("bd_detailshow");
        if (bestDealObject != null && !bestDealObject.toString().isEmpty()) {
            bean.setBd_detailshowBean(gson.fromJson(bestDealObject.toString(), BdDetailsShowBean.class));
        }
        JSONArray messageArray = resultsJson.optJSONArray("MESSAGE");
        if (messageArray != null && !messageArray.toString().isEmpty() && messageArray.length() > 0) {
            List<String> messages = new ArrayList<>();
            for (int index = 0; index < messageArray.length(); index++) {
                messages.add(messageArray.optString(index));
            }
            bean.setMessageBean(messages);
        }
        // A msgpop entry becomes a message model only when it has a non-empty number array and a
        // non-blank chat type.
        JSONArray messagePopupArray = resultsJson.optJSONArray("msgpop");
        if (messagePopupArray != null && messagePopupArray.length() > 0) {
            ArrayList<ResultPageMessageModel> models = new ArrayList<>();
            for (int index = 0; index < messagePopupArray.length(); index++) {
                JSONObject messageObject = messagePopupArray.optJSONObject(index);
                if (messageObject != null) {
                    JSONArray numberArray = messageObject.optJSONArray("number");
                    if (numberArray != null && numberArray.length() > 0
                            && messageObject.optString("chat", "").trim().length() > 0) {
                        ResultPageMessageModel model = new ResultPageMessageModel();
                        model.setChatType(messageObject.optString("chat", ""));
                        try {
                            model.setText(messageObject.optString("text", ""));
                            model.setUrl(messageObject.optString("wpurl", ""));
                            model.setName(messageObject.optString("name", ""));
                            model.setIcon(messageObject.optString("icon", ""));
                        } catch (Exception e) {}
                        ArrayList<String> numbers = new ArrayList<>();
                        for (int numberIndex = 0; numberIndex < numberArray.length(); numberIndex++) {
                            numbers.add(numberArray.optString(numberIndex));
                        }
                        model.setmNumberList(numbers);
                        models.add(model);
                    }
                }
            }
            bean.setmMessageModelList(models);
        }
        bean.setCatalog_flag(resultsJson.optString("catalog_flag", ""));
        // optInt gives 0 for a missing or non-numeric ishotel, so only 1 marks a hotel.
        isHotel = resultsJson.optInt("ishotel") == 1 ? true : hotelDefault;
    }

    /**
     * Picker callback. The adapter's maxItems and pageNumber take the picked position and index,
     * and the fragment keeps both for reopening; both steps are skipped when there is no adapter.
     * Timings load either way.
     */
    @Override
    public void onSlotSelected(String date, boolean sameDate, boolean userSelected, int dateIndex,
            int datePosition) {
        DetailPageAdapter2 pageAdapter = adapter;
        if (pageAdapter != null) {
            pageAdapter.maxItems = datePosition;
            pageAdapter.pageNumber = dateIndex;
            currentDateIndex = dateIndex;
            selectedDatePosition = datePosition;
        }
        loadMovieTimings(date, sameDate, userSelected);
    }

    public JSONObject getHotelPriceResponse() {
        return hotelPriceResponse;
    }

    /**
     * Fetches showtimes for one date with a Volley GET tagged details_movie_section; a newer call
     * cancels a pending one, and a user pick shows the loading dialog. For running country "in",
     * city and data city go as they are, with a country-suffixed udid key. Elsewhere both get ","
     * and the running state appended, and the udid comes from another key. movieDate is appended
     * without encoding.
     */
    public void loadMovieTimings(String movieDate, boolean sameDate, boolean userSelected) {
        String url = "";
        String logText = "##populateMovieLayout:" + movieDate;
        if (userSelected) {
            try {
                Dialog dialog = loadingDialog;
                if (dialog != null && !dialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {}
        }
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        try {
            url = runningCountry.equalsIgnoreCase("in")
                    ? AppUtils.getMovieApiUrl(runningCountry) + "movie_timing.php?case=cinema&docid=" + Uri.encode(docId)
                    + "&city=" + Uri.encode(detailsPojo.getResults().getCity()) + "&dataCity="
                    + Uri.encode(detailsPojo.getResults().getData_city()) + "&mobile="
                    + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&login_mobile="
                    + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&udid="
                    + SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", runningCountry))
                    + "&name=" + Uri.encode(VectorApp.getInstance().getUserName()) + "&email="
                    + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
                    + "&login_name=" + Uri.encode(VectorApp.getInstance().getUserName()) + "&login_email="
                    + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
                    + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")
                    + "&max=&moviedate=" + movieDate + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc")
                    + LocalList.COMMON_PARAMS
                    : AppUtils.getMovieApiUrl(runningCountry) + "movie_timing.php?case=cinema&docid=" + Uri.encode(docId)
                    + "&city=" + Uri.encode(detailsPojo.getResults().getCity()) + ","
                    + SharedPrefs.getString(VectorApp.getInstance(), "running_state")
                    + "&dataCity=" + Uri.encode(detailsPojo.getResults().getData_city()) + ","
                    + SharedPrefs.getString(VectorApp.getInstance(), "running_state") + "&mobile="
                    + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")
                    + "&login_mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&udid="
                    + SharedPrefs.getString(VectorApp.getInstance(), "Udid") + "&name="
                    + Uri.encode(VectorApp.getInstance().getUserName()) + "&email="
                    + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
                    + "&login_name=" + Uri.encode(VectorApp.getInstance().getUserName())
                    + "&login_email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    SharedPrefs.userMailIdKey, "")) + "&ln="
                    + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en") + "&max=&moviedate=" + movieDate
                    + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc") + LocalList.COMMON_PARAMS;
        } catch (Exception e) {}
        getClass().getSimpleName();
        String urlLog = "url:-" + url;
        // moviecatid comes from the first entry of the stored showTimings JSON, when that entry
        // has a non-empty catid.
        try {
            String showTimingsBean = detailsPojo.getResults().getShowTimingsBean();
            JSONArray array = new JSONArray(showTimingsBean);
            if (array.length() > 0) {
                String movieCatId = array.optJSONObject(0).optString("catid");
                if (movieCatId != null && !movieCatId.isEmpty()) {
                    url = url + "&moviecatid=" + Uri.encode(movieCatId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject object) {
                    DetailsPageFragment.this.dismissLocationDialog();
                    try {
                        Dialog dialog = DetailsPageFragment.this.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            DetailsPageFragment.this.loadingDialog.dismiss();
                        }
                    } catch (Exception e) {}
                    // Each showTimings entry becomes a MovieShowTiming. With a movieschedule
                    // array, each schedule keeps its ids, date, landing URL, aggregators and
                    // capacity label. Without one, the comma-separated show string gives schedules
                    // holding only a display time, so "10:00, 13:30" gives "10:00" and "13:30".
                    if (object.has("results") && object.optJSONObject("results") != null) {
                        MovieDetailsModel timingData = new MovieDetailsModel();
                        JSONObject results = object.optJSONObject("results");
                        timingData.setMovieBookingSrc(results.optString("moviebookingSrc", ""));
                        timingData.setBookSrcId(results.optString("booksrc_id", ""));
                        timingData.setSameDate(sameDate);
                        timingData.setBookMovie(results.optBoolean("isbookmovie"));
                        JSONArray showTimings = results.optJSONArray("showTimings");
                        String bookingDates = results.optString("bookingdates", "");
                        ArrayList<MovieShowTiming> list = new ArrayList<>();
                        if (showTimings != null && showTimings.length() > 0) {
                            for (int index = 0; index < showTimings.length(); index++) {
                                JSONObject timingObject = showTimings.optJSONObject(index);
                                if (timingObject != null) {
                                    MovieShowTiming timing = new MovieShowTiming();
                                    timing.setCategory(timingObject.optString("category", ""));
                                    timing.setCategoryLn(timingObject.optString("categoryln", ""));
                                    timing.setShow(timingObject.optString("show", ""));
                                    timing.setCatId(timingObject.optString("catid", ""));
                                    timing.setNationalCatId(timingObject.optString("national_catid", ""));
                                    timing.setJdRatings(timingObject.optString("jdRatings", ""));
                                    timing.setMovieRating(timingObject.optString("movieRating", ""));
                                    timing.setUserRatings(timingObject.optString("usrRatings", ""));
                                    timing.setBuyTicketUrl(timingObject.optString("buyTicketUrl", ""));
                                    timing.setRating(timingObject.optString("rating", ""));
                                    JSONArray scheduleArray = timingObject.optJSONArray("movieschedule");
                                    ArrayList<ShowTime> schedules = new ArrayList<>();
                                    if (scheduleArray != null) {
                                        for (int scheduleIndex = 0; scheduleIndex < scheduleArray.length(); scheduleIndex++) {
                                            JSONObject scheduleObject = scheduleArray.optJSONObject(scheduleIndex);
                                            ShowTime schedule = new ShowTime();
                                            schedule.setDisTime(scheduleObject.optString("disTime", ""));
                                            schedule.setMovieId(scheduleObject.optString("movieid", ""));
                                            schedule.setTheatreId(scheduleObject.optString("theatreid", ""));
                                            schedule.setScheduleId(scheduleObject.optString("scheduleid", ""));
                                            schedule.setShowDate(scheduleObject.optString("showdate", ""));
                                            schedule.setLandingUrl(scheduleObject.optString("landingurl", ""));
                                            JSONArray aggregatorArray = scheduleObject.optJSONArray("aggregators");
                                            if (aggregatorArray != null && aggregatorArray.length() > 0) {
                                                List<Studio> aggregators = new ArrayList<>();
                                                for (int aggregatorIndex = 0; aggregatorIndex < aggregatorArray.length();
                                                        aggregatorIndex++) {
                                                    Studio aggregator = new Studio();
                                                    aggregator.setName(aggregatorArray.optJSONObject(aggregatorIndex)
                                                            .optString("name"));
                                                    aggregator.setLogo(aggregatorArray.optJSONObject(aggregatorIndex)
                                                            .optString("logo"));
                                                    aggregator.setUrl(aggregatorArray.optJSONObject(aggregatorIndex)
                                                            .optString("url"));
                                                    aggregators.add(aggregator);
                                                }
                                                schedule.setAggregators(aggregators);
                                            }
                                            JSONObject capacityObject = scheduleObject.optJSONObject("totalCapacityLabel");
                                            if (capacityObject != null) {
                                                try {
                                                    ColorText capacityLabel = new ColorText();
                                                    capacityLabel.setText(capacityObject.optString("text", ""));
                                                    capacityLabel.setColor(capacityObject.optString("color", ""));
                                                    schedule.setCapacityLabel(capacityLabel);
                                                } catch (Exception e) {}
                                            }
                                            schedules.add(schedule);
                                        }
                                    } else {
                                        String shows = timingObject.optString("show", "");
                                        if (shows != null) {
                                            String[] showTimes = shows.split(",");
                                            if (showTimes != null) {
                                                for (int showIndex = 0; showIndex < showTimes.length; showIndex++) {
                                                    ShowTime schedule = new ShowTime();
                                                    schedule.setDisTime(showTimes[showIndex].trim());
                                                    schedules.add(schedule);
                                                }
                                            }
                                        }
                                    }
                                    timing.setSchedules(schedules);
                                    list.add(timing);
                                }
                                timingData.setShowTimings(list);
                            }
                            // The model, the picker selection and the redraw are updated only when
                            // showTimings had entries.
                            DetailsPageFragment.this.detailsPojo.getResults().setmMovieModel(timingData);
                            // On the first, non-user load, the caller's date is looked up in
                            // bookingdates. At index i the adapter gets pageNumber i + 1 and
                            // maxItems i + 3, so dates "a,b,c" with date "b" give pageNumber 2 and
                            // maxItems 4.
                            if (!userSelected) {
                                String comingDate = DetailsPageFragment.this.comingMovieDate;
                                if (comingDate != null && comingDate.trim().length() > 0) {
                                    String[] dates = bookingDates.split(",");
                                    if (dates != null && dates.length > 0) {
                                        for (int dateIndex = 0; dateIndex < dates.length; dateIndex++) {
                                            if (DetailsPageFragment.this.comingMovieDate.equals(dates[dateIndex])) {
                                                DetailsPageFragment.this.adapter.pageNumber = dateIndex + 1;
                                                DetailPageAdapter2 pageAdapter = DetailsPageFragment.this.adapter;
                                                dateIndex += 3;
                                                pageAdapter.maxItems = dateIndex;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (DetailsPageFragment.this.adapter != null) {
                                DetailsPageFragment.this.adapter.notifyDataSetChanged();
                                DetailsPageFragment.this.adapter.notifyItemChanged(DetailsPageFragment.this.ratingPosition);
                            }
                            DetailsPageFragment fragment = DetailsPageFragment.this;
                            DatePickerBottomSheet pickerDialog = fragment.datePickerDialog;
                            if (pickerDialog != null) {
                                pickerDialog.setDetails(fragment.detailsPojo);
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // A failure only closes the two dialogs.
                @Override
                public void onErrorResponse(VolleyError error) {
                    DetailsPageFragment.this.dismissLocationDialog();
                    try {
                        Dialog dialog = DetailsPageFragment.this.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            DetailsPageFragment.this.loadingDialog.dismiss();
                        }
                    } catch (Exception e) {}
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("Authorization", "Bearer " + HomepageUtils.getAuthToken());
                    try {
                        map.put("di", HomepageHelper.getDeviceId());
                    } catch (Exception e) {}
                    return map;
                }
            };
            request.setRetryPolicy(retryPolicy);
            try {
                request.setShouldCache(false);
                VectorApp.getInstance().cancelRequests("details_movie_section");
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, "details_movie_section");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the toolbar in with scrolling, using alpha = min(1, offset / (50 dp + status bar
     * height)). At 0.7 or more the title shows, and the title, status spacer and toolbar take that
     * alpha, with the toolbar in headerColor. Below 0.7 the title hides and the drawable
     * background returns. Example: density 3 and a 72-pixel status bar give 222, so offset 200
     * gives 0.9 and shows the title, while offset 100 gives 0.45 and hides it.
     */
    public void updateToolbar(int scrollOffset) {
        if ((toolbarAlpha = Math.min(1.0F,
                (float) scrollOffset / ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 50.0F)
                + getStatusBarHeight()))) >= 0.7F) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setAlpha(toolbarAlpha);
            statusBarView.setAlpha(toolbarAlpha);
            toolbarLayout.setAlpha(toolbarAlpha);
            toolbarLayout.setBackgroundColor(headerColor);
        } else {
            toolbarTitle.setVisibility(View.GONE);
            toolbarLayout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.button_one_sided_drawable_jdmart));
        }
    }

    /**
     * Gives the status spacer and the toolbar the same solid colour resource.
     */
    public void setToolbarColor() {
        statusBarView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
        toolbarLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
    }

    /**
     * Sticky and delivered on the main thread. The event goes to the adapter, the Ratings row
     * redraws, and the sticky copy is removed. Without an adapter it stays sticky and is delivered
     * again at the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingSubmitEvent event) {
        try {
            if (adapter != null) {
                String logText = " ratingSubmit====" + event.getRating();
                adapter.onRatingSubmitted(event);
                adapter.notifyItemChanged(ratingsPosition);
                EventBus.getDefault().removeStickyEvent(event);
            }
        } catch (Exception e) {}
    }

    private void showError(String message, int duration) {}

    @Override
    public void onRatingFailure(String failureMessage, String udid) {}

    @Override
    public void onUploadFailure(String failureMessage, String udid) {}

    @Override
    public void onUdidFailure(String failureMessage, String udid) {}

    @Override
    public void isCancelSecurity() {}

    @Override
    public void onLockEnable(Boolean enabled, String message) {}

    @Override
    public void onUdidSuccess(String message, String udid, String tag) {}

    @Override
    public void onFilterSelected(String title, String key, String value) {}

    @Override
    public void onFilterCleared() {}

    // DetailDataSource: the hotel price sheet (HotelPriceSheetFragment) reads and stores the stay
    // through these names.
    @Override
    public String getAddress() {
        return getCheckInDate();
    }

    @Override
    public String getPhone() {
        return getCheckOutDate();
    }

    @Override
    public String getRating() {
        return getCheckInDayName();
    }

    @Override
    public String getWebsite() {
        return getCheckOutDayName();
    }

    @Override
    public String getDocIdValue() {
        return getCheckInDisplay();
    }

    @Override
    public String getCityName() {
        return getCheckOutDisplay();
    }

    /**
     * The last get_hotel_price reply, or null before one arrives.
     */
    @Override
    public JSONObject getResponseJson() {
        return getHotelPriceResponse();
    }

    /**
     * Stores the stay through setCheckInCheckOut, so a check-out equal to the check-in moves to
     * the next day.
     */
    @Override
    public void storeDetail(String checkIn, String checkOut) {
        setCheckInCheckOut(checkIn, checkOut);
    }

    /**
     * Sets the adult count, requests fresh prices and returns the count.
     */
    @Override
    public int getCategoryCount(int count) {
        return updateAdultCount(count);
    }
}
