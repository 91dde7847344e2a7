/*
 * Shows one movie's detail page: title, trailer thumbnail, synopsis and detail rows, aggregate
 * ratings, critic reviews, user reviews and friends' reviews, with actions to rate, share and open
 * full review lists. onCreateView inflates the view once and reads the routing and movie
 * arguments. It then binds a movie JSON passed in the arguments, or fetches one through
 * ResultPageApi and binds the reply when it reaches onResponseSuccess. bindMovieDetails keeps the
 * object in movieJson and wires most listeners; the three tab handlers then redraw the shared
 * review area through bindRatingSummary, bindFriendsRatings or the critics branch, coordinated by
 * selectedTabId, friendsTabSelected and rateThisEnabled. Rating actions open the rating screen
 * when the user profile is complete and otherwise go to login with request code 994, whose result
 * triggers a refetch and a bus notification in onActivityResult.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.TextLayoutHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for several interfaces: ResponseListener receives network replies
 * and OnPositionSelectedListener opens friends' reviews, while ContactsCallback,
 * SocialActionListener2 and ClickListener exist so this fragment can be handed to text and card
 * helpers, and their methods do nothing here. Every view reference is a field assigned once in
 * onCreateView and shared by all binders, so no binder may run before the view has been inflated.
 */
public class MovieDetailFragment extends Fragment implements ResponseListener, ContactsCallback, OnPositionSelectedListener, SocialActionListener2, ClickListener {
    /**
     * Running country code read from preferences in onCreateView, defaulting to "in". The request
     * builders compare it with "in" to decide whether to append the running state to the city. The
     * binders re-read the same preference into locals instead of using this field.
     */
    public String countryCode = "";
    private String city;
    private Context appContext;
    private Activity hostActivity;
    private TextView notificationBadge;
    /**
     * Display metrics of the host window, captured in onCreateView; the trailer thumbnail is sized
     * to the full width and a third of this height.
     */
    private DisplayMetrics displayMetrics;
    private View rootView;
    private ProgressBar progressBar;
    /**
     * Display width in pixels from Display.getWidth. Rating images are sized to this width divided
     * by 1.3 by this width divided by 2, and the tab row splits it into equal minimum widths.
     */
    private float screenWidth;
    private TextView allReviewsLink;
    private TextView noRatingsText;
    private TextView userNameText;
    private TextView firstReviewerName;
    private TextView secondReviewerName;
    private TextView firstReviewerContact;
    private TextView secondReviewerContact;
    private TextView movieNameText;
    private TextView secondCriticBio;
    private TextView secondCriticName;
    private TextView firstCriticName;
    private TextView secondCriticDate;
    private TextView firstCriticDate;
    private TextView firstCriticBio;
    private TextView firstCriticOpinion;
    private TextView secondCriticOpinion;
    private TextView firstReviewerStar;
    private TextView secondReviewerStar;
    /**
     * Label and value pairs for the movie detail rows. The synopsis toggle shows or hides all of
     * them together; when there is no synopsis key, bindMovieDetails shows only the pairs whose
     * value is non-empty.
     */
    private TextView certificateLabel;
    private TextView certificateValue;
    private TextView languageLabel;
    private TextView languageValue;
    private TextView directorLabel;
    private TextView directorValue;
    private TextView genreLabel;
    private TextView genreValue;
    private TextView castLabel;
    private TextView castValue;
    private TextView writerLabel;
    private TextView writerValue;
    private TextView runTimeLabel;
    private TextView runTimeValue;
    private TextView synopsisLabel;
    private TextView synopsisText;
    private TextView overallLabelText;
    private TextView firstReviewDate;
    private TextView secondReviewDate;
    private TextView firstOpinionText;
    private TextView secondOpinionText;
    /**
     * Star label views always show one decimal: the binders append ".0" to whole-number star
     * strings.
     */
    private TextView overallStarText;
    private TextView jdRatingPercentText;
    private TextView userRatingPercentText;
    private TextView userRatingLabel;
    private TextView overtimeRatingText;
    private TextView ratingCountText;
    /**
     * Tab labels for the three review tabs. The selected tab gets the highlight colour, bold
     * weight and a visible indicator view; the others get the normal colour and weight and a
     * hidden indicator.
     */
    private TextView allReviewsTabText;
    private TextView criticsTabText;
    private TextView friendsTabText;
    /**
     * Rating bars: overall average, the two inline reviews, the user-facing and platform rating
     * summaries, the user's own rating, and the two critics. Only myRatingBar accepts input that
     * this class reacts to.
     */
    private RatingBar overallRatingBar;
    private RatingBar firstReviewerRatingBar;
    private RatingBar secondReviewerRatingBar;
    private RatingBar userRatingBar;
    private RatingBar jdRatingBar;
    private RatingBar myRatingBar;
    private RatingBar secondCriticRatingBar;
    private RatingBar firstCriticRatingBar;
    private ImageViewRounded firstCriticAvatar;
    private ImageViewRounded secondCriticAvatar;
    /**
     * rateButton and rateThisButton both start the rating flow. scrollToReviewsButton scrolls to
     * the ratings section. The share buttons open the share sheet for the movie or for one
     * critic's review.
     */
    private Button rateButton;
    private Button scrollToReviewsButton;
    private Button callButton;
    private Button rateThisButton;
    private Button shareButton;
    private Button firstCriticShareButton;
    private Button secondCriticShareButton;
    /**
     * Section containers whose visibility the binders switch as tabs change. summaryLayout holds
     * the user rating summary, criticsSectionLayout the critic list, and ratingsSectionLayout the
     * whole review area that scrolling targets.
     */
    private LinearLayout criticsSectionLayout;
    private LinearLayout firstReviewerLayout;
    private LinearLayout secondReviewerLayout;
    private LinearLayout ratingsSectionLayout;
    private LinearLayout summaryLayout;
    private LinearLayout rateThisPanel;
    private LinearLayout criticsTabLayout;
    private LinearLayout allReviewsTabLayout;
    private LinearLayout friendsTabLayout;
    private RelativeLayout trailerLayout;
    private RelativeLayout overallRatingLayout;
    private RelativeLayout rateThisLayout;
    private RelativeLayout firstCriticLayout;
    private RelativeLayout secondCriticLayout;
    private RelativeLayout ratingBarsContainer;
    private RelativeLayout friendReviewsLayout;
    private RelativeLayout jdRatingContainer;
    private RelativeLayout userRatingContainer;
    private ImageView synopsisExpandButton;
    private ImageView overallRatingImage;
    private ImageView overtimeRatingImage;
    private ImageView secondReviewerAvatar;
    private ImageView firstReviewerAvatar;
    /**
     * Scrollable page container; it is passed to HomepageUtils.scrollViewBy together with a target
     * section when the page has to jump to ratings or the trailer.
     */
    private CustomScrollView scrollView;
    private View criticsTabIndicator;
    private View allReviewsTabIndicator;
    private View friendsTabIndicator;
    private TextView friendRatingSummaryText;

    /**
     * True while the friends tab is showing. bindFriendsRatings redraws only while this is false,
     * so the friends tab handler calls it before setting the flag; bindRatingSummary and the
     * critics tab set it back to false.
     */
    private boolean friendsTabSelected = false;
    /**
     * Set when the movie's rateThis value is "1"; bindRatingSummary reads it to show or hide the
     * rate-this row. Nothing in this class ever sets it back to false.
     */
    private boolean rateThisEnabled = false;
    /**
     * Gate for the personal rating bar listener. It becomes true one second after the first
     * bindMovieDetails and is never cleared, so only changes made within that first second are
     * ignored.
     */
    private boolean ratingEnabledDelayed = false;

    /**
     * Last rating count kept as text. The summary binders overwrite it with totratings; the
     * friends binder overwrites it with friend values.
     */
    private String totalRatingsCount = "";
    /**
     * Section to scroll to after the first layout, taken from the MOVIE_FOCUS argument. The values
     * MOVIE_FOCUS_REVIEW, MOVIE_FOCUS_VIDEO and MOVIE_FOCUS_FRRATING are handled; any other value
     * leaves the scroll position alone.
     */
    private String movieFocus = "";
    /**
     * Trailer reference used by the thumbnail click. It holds a bare video id when the YouTube API
     * service is available and a full embed URL when it is not.
     */
    private String trailerKey = "";
    /**
     * Name from the moviename argument. It is sent as mn in requests and as business_name to the
     * rating screen before login.
     */
    private String movieName;
    /**
     * Name from moviedetails.Name, falling back to movieName. It is shown with the certificate and
     * sent as business_name after login returns.
     */
    private String movieTitle = "";
    /**
     * Full synopsis, kept so the expand/collapse toggle can apply it again after changing the line
     * limit.
     */
    private String synopsis;
    /**
     * Id from the N_CATID argument. It is sent as nid, catid, national_cat_id and the review list
     * DOCID.
     */
    private String nationalCatId;
    /**
     * Id from the CATID argument, sent as doc_id to the rating screen.
     */
    private String catId;
    /**
     * Area from the AREA argument. It is used as business_area only after returning from login;
     * the other rating paths read the running area preference instead.
     */
    private String area;

    /**
     * Last movie object bound by bindMovieDetails, read by rating handlers for the user's existing
     * star. It is null until the first bind; the handlers wrap their reads in try blocks and fall
     * back to no rating.
     */
    private JSONObject movieJson = null;

    /**
     * Active review tab, compared only against the three ids below. It starts on the all-reviews
     * id (2) and decides which list mode the all-reviews link opens.
     */
    private int selectedTabId = 2;
    /**
     * Tab ids: critics 1, all reviews 2, friends 3. They are only compared with selectedTabId and
     * are never sent anywhere.
     */
    private int criticTabId = 1;
    private int allReviewTabId = 2;
    private int friendTabId = 3;

    /**
     * Required by the implemented listener interfaces. This screen ignores filter changes, dialog
     * dismissal, phone picks, link clicks, and rating submit and delete events, so these bodies
     * are empty.
     */
    @Override
    public void onFilterChanged(int jdAppDownloaded, boolean showJDRating, boolean showOverAllRating, boolean showFriendReview, boolean b, int i) {
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onPhoneSelected(String phoneNumber, String businessName, String catid) {

    }

    @Override
    public void onLinkClicked(String url, String name) {

    }

    @Override
    public void onRatingSubmitted(String catid, String rating) {

    }

    @Override
    public void onReviewDeleted(String catid, String rating) {

    }


    /**
     * Any position selection opens the friends' review list; the position value is not used.
     */
    @Override
    public void onPositionSelected(int position) {
        openReviewList(movieJson, "fr");

    }

    /**
     * Builds the page once and reuses it. Later calls return the cached rootView, so arguments are
     * read and listeners attached only on the first call. getArguments must be non-null, and
     * MOVIE_FOCUS must be present because it is trimmed without a null check.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning the existing view keeps the data already bound instead of fetching again; it
        // also means a new argument bundle is never read.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.movieprofile, container, false);
        // Defaults to "in" when no running country is stored; requestMovieDetails reads this
        // field.
        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        appContext = getContext();
        hostActivity = getActivity();
        // Needs the fragment to be attached, because getActivity is dereferenced directly to reach
        // the window manager.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.displayMetrics = displayMetrics;
        notificationBadge = (TextView) rootView.findViewById(2131366747);
        // The notification entry opens the notification screen through
        // DrawerMenuAdapter.openNotifications with the fixed arguments 0 and 1.
        rootView.findViewById(2131367394).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openNotifications(getActivity(), 0, 1);
            }
        });
        // Width comes from a second lookup through the window service rather than from the metrics
        // above; both read the default display.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        // Every view the binders touch is looked up here once. The binders assume these fields are
        // non-null, so a view id missing from the layout surfaces later as a failure inside a
        // binder.
        allReviewsLink = (TextView) rootView.findViewById(2131366414);
        noRatingsText = (TextView) rootView.findViewById(2131366411);
        synopsisText = (TextView) rootView.findViewById(2131369289);
        userNameText = (TextView) rootView.findViewById(2131366267);
        firstReviewerName = (TextView) rootView.findViewById(2131366268);
        secondReviewerName = (TextView) rootView.findViewById(2131366269);
        firstReviewerContact = (TextView) rootView.findViewById(2131366265);
        secondReviewerContact = (TextView) rootView.findViewById(2131366266);
        firstReviewDate = (TextView) rootView.findViewById(2131366275);
        secondReviewDate = (TextView) rootView.findViewById(2131366276);
        firstOpinionText = (TextView) rootView.findViewById(2131366272);
        secondOpinionText = (TextView) rootView.findViewById(2131366273);
        movieNameText = (TextView) rootView.findViewById(2131367482);
        firstCriticBio = (TextView) rootView.findViewById(2131363497);
        firstCriticOpinion = (TextView) rootView.findViewById(2131363476);
        secondCriticBio = (TextView) rootView.findViewById(2131363498);
        secondCriticOpinion = (TextView) rootView.findViewById(2131363477);
        certificateLabel = (TextView) rootView.findViewById(2131366398);
        certificateValue = (TextView) rootView.findViewById(2131366399);
        languageLabel = (TextView) rootView.findViewById(2131366404);
        languageValue = (TextView) rootView.findViewById(2131366405);
        directorLabel = (TextView) rootView.findViewById(2131366400);
        directorValue = (TextView) rootView.findViewById(2131366401);
        genreLabel = (TextView) rootView.findViewById(2131366402);
        castLabel = (TextView) rootView.findViewById(2131366396);
        castValue = (TextView) rootView.findViewById(2131366397);
        writerLabel = (TextView) rootView.findViewById(2131366409);
        writerValue = (TextView) rootView.findViewById(2131366410);
        runTimeLabel = (TextView) rootView.findViewById(2131366406);
        runTimeValue = (TextView) rootView.findViewById(2131366407);
        overallLabelText = (TextView) rootView.findViewById(2131366413);
        overtimeRatingText = (TextView) rootView.findViewById(2131366416);
        ratingCountText = (TextView) rootView.findViewById(2131366394);
        friendsTabText = (TextView) rootView.findViewById(2131366304);
        allReviewsTabText = (TextView) rootView.findViewById(2131366302);
        criticsTabText = (TextView) rootView.findViewById(2131366389);
        firstReviewerStar = (TextView) rootView.findViewById(2131366250);
        secondReviewerStar = (TextView) rootView.findViewById(2131366251);
        overallStarText = (TextView) rootView.findViewById(2131366242);
        synopsisLabel = (TextView) rootView.findViewById(2131369287);
        firstCriticDate = (TextView) rootView.findViewById(2131363478);
        userRatingLabel = (TextView) rootView.findViewById(2131367484);
        firstCriticName = (TextView) rootView.findViewById(2131363499);
        secondCriticName = (TextView) rootView.findViewById(2131363500);
        secondCriticDate = (TextView) rootView.findViewById(2131363479);
        jdRatingPercentText = (TextView) rootView.findViewById(2131367474);
        userRatingPercentText = (TextView) rootView.findViewById(2131367485);
        // Rating bars are looked up here; which ones are shown depends on the fields present in
        // the movie object.
        overallRatingBar = (RatingBar) rootView.findViewById(2131366243);
        firstReviewerRatingBar = (RatingBar) rootView.findViewById(2131366248);
        secondReviewerRatingBar = (RatingBar) rootView.findViewById(2131366249);
        myRatingBar = (RatingBar) rootView.findViewById(2131366271);
        jdRatingBar = (RatingBar) rootView.findViewById(2131367475);
        userRatingBar = (RatingBar) rootView.findViewById(2131367486);
        firstCriticRatingBar = (RatingBar) rootView.findViewById(2131363491);
        secondCriticRatingBar = (RatingBar) rootView.findViewById(2131363492);
        // Critic avatars use the rounded image view; the reviewer avatars further down are plain
        // image views.
        firstCriticAvatar = (ImageViewRounded) rootView.findViewById(2131366317);
        secondCriticAvatar = (ImageViewRounded) rootView.findViewById(2131366318);
        rateButton = (Button) rootView.findViewById(2131366350);
        scrollToReviewsButton = (Button) rootView.findViewById(R.id.readreviewsbutton);
        callButton = (Button) rootView.findViewById(2131366286);
        rateThisButton = (Button) rootView.findViewById(2131367716);
        shareButton = (Button) rootView.findViewById(2131366256);
        firstCriticShareButton = (Button) rootView.findViewById(2131363474);
        secondCriticShareButton = (Button) rootView.findViewById(2131363475);
        // Section containers are looked up here; the binders and tab handlers only switch their
        // visibility.
        criticsSectionLayout = (LinearLayout) rootView.findViewById(2131363483);
        firstReviewerLayout = (LinearLayout) rootView.findViewById(2131366263);
        secondReviewerLayout = (LinearLayout) rootView.findViewById(2131366264);
        ratingsSectionLayout = (LinearLayout) rootView.findViewById(2131366352);
        summaryLayout = (LinearLayout) rootView.findViewById(2131366395);
        rateThisPanel = (LinearLayout) rootView.findViewById(2131366377);
        criticsTabLayout = (LinearLayout) rootView.findViewById(2131366391);
        allReviewsTabLayout = (LinearLayout) rootView.findViewById(2131366300);
        friendsTabLayout = (LinearLayout) rootView.findViewById(2131366303);
        trailerLayout = (RelativeLayout) rootView.findViewById(2131361821);
        overallRatingLayout = (RelativeLayout) rootView.findViewById(2131366244);
        rateThisLayout = (RelativeLayout) rootView.findViewById(2131366274);
        firstCriticLayout = (RelativeLayout) rootView.findViewById(2131363480);
        secondCriticLayout = (RelativeLayout) rootView.findViewById(2131363481);
        ratingBarsContainer = (RelativeLayout) rootView.findViewById(2131366378);
        friendReviewsLayout = (RelativeLayout) rootView.findViewById(2131366222);
        jdRatingContainer = (RelativeLayout) rootView.findViewById(2131366246);
        userRatingContainer = (RelativeLayout) rootView.findViewById(2131366247);
        synopsisExpandButton = (ImageView) rootView.findViewById(2131369288);
        overallRatingImage = (ImageView) rootView.findViewById(2131366412);
        overtimeRatingImage = (ImageView) rootView.findViewById(2131366415);
        firstReviewerAvatar = (ImageView) rootView.findViewById(2131366261);
        secondReviewerAvatar = (ImageView) rootView.findViewById(2131366262);
        // Scroll container and tab indicator views; scrollViewBy moves this container to bring a
        // section into view.
        scrollView = (CustomScrollView) rootView.findViewById(2131361822);
        criticsTabIndicator = rootView.findViewById(2131366390);
        allReviewsTabIndicator = rootView.findViewById(2131366301);
        friendsTabIndicator = rootView.findViewById(2131366299);
        friendRatingSummaryText = (TextView) rootView.findViewById(2131366221);
        // Progress bar shown while the first fetch is running; it is hidden once a movie is bound.
        progressBar = (ProgressBar) rootView.findViewById(2131367551);
        // Reset the trailer reference; bindMovieDetails fills it only when trailer_id is present.
        trailerKey = "";

        // Blank or missing routing arguments leave area, city, nationalCatId and catId null, and
        // those nulls are placed in the request maps as they are.
        if (getArguments().getString("AREA") != null && getArguments().getString("AREA").trim().length() > 0) {
            area = getArguments().getString("AREA");
        }
        if (getArguments().getString("CITY") != null && getArguments().getString("CITY").trim().length() > 0) {
            city = getArguments().getString("CITY");
        }
        if (getArguments().getString("N_CATID") != null && getArguments().getString("N_CATID").trim().length() > 0) {
            nationalCatId = getArguments().getString("N_CATID");
        }
        if (getArguments().getString("CATID") != null && getArguments().getString("CATID").trim().length() > 0) {
            catId = getArguments().getString("CATID");
        }
        // No blank check here, so a missing moviename leaves movieName null.
        movieName = getArguments().getString("moviename");


        // Only a non-blank focus replaces the empty default. getString is trimmed directly, so the
        // argument has to exist.
        if (getArguments().getString("MOVIE_FOCUS").trim().length() > 0) {
            movieFocus = getArguments().getString("MOVIE_FOCUS");
        }

        // An empty listener makes this view clickable with no action, so taps on it are consumed
        // here.
        rootView.findViewById(2131366295).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Listeners that read only fields are attached before any data binding; the data-dependent
        // ones are attached in bindMovieDetails.
        setupClickListeners();

        // A movie passed in the arguments is bound at once with no network call, and the content
        // replaces the progress bar. Otherwise the progress bar stays until onResponseSuccess
        // handles the MOVIE_DETAILS_REQUESTTAG reply. Any parse or bind exception is only printed,
        // leaving whatever was bound so far.
        try {
            if (getArguments().getString("movieJson") != null) {
                bindMovieDetails(new JSONObject(getArguments().getString("movieJson")));
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                requestMovieDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the fragment was not opened with frmmovieresult true, the call button starts the
        // movie result flow for this movie with the spcall action, passing the routing fields.
        // Otherwise the tap does nothing.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!getArguments().getBoolean("frmmovieresult", false)) {
                    HomepageUtils.launchMovieResultFromAutoSuggest(getActivity(), "spcall", "category_list", movieName, catId, nationalCatId, city, area, "");
                }
            }
        });
        // With a complete profile, the button opens the rating screen prefilled with the user's
        // existing star. Otherwise it sends the user to login with request code 994 and a
        // verification object, so onActivityResult can resume the rating flow.
        rateThisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (HomepageUtils.isUserProfileComplete()) {
                    // Rating type 1 and an empty paid status are constant here; doc_id carries
                    // catId and national_cat_id carries nationalCatId.
                    Bundle bundle = new Bundle();
                    bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                    bundle.putString("doc_id", catId);
                    bundle.putString("national_cat_id", nationalCatId);
                    bundle.putString("business_name", movieName);
                    bundle.putString("business_area", PrefUtil.getString2(getContext(), "jd_running_area"));
                    bundle.putString("paid_status", "");
                    DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "movieJson:" + movieJson);
                    DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mCatid:" + catId);
                    DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                    // The existing rating is taken from myrating.star only when myrating is a
                    // non-empty object with a non-blank star, e.g. {"myrating":{"star":"4"}} gives
                    // "4". Anything else, including a null movieJson, leaves the empty string.
                    String userRating = "";
                    try {
                        if (movieJson.has("myrating") && movieJson.get("myrating") instanceof JSONObject && movieJson.optJSONObject("myrating").length() > 0 && movieJson.optJSONObject("myrating").has("star") && movieJson.optJSONObject("myrating").optString("star") != null && !movieJson.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                            userRating = movieJson.optJSONObject("myrating").optString("star").trim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The star is parsed to a float, falling back to 0 when it is empty or not a
                    // number, so the rating screen always receives a float.
                    try {
                        if (userRating != null && userRating.trim().length() > 0) {
                            bundle.putFloat("over_all_rating", Float.parseFloat(userRating));
                        } else {
                            bundle.putFloat("over_all_rating", 0f);
                        }
                    } catch (Exception e) {
                        bundle.putFloat("over_all_rating", 0f);
                    }
                    // The rating screen is started on the host activity, followed by a custom
                    // transition pair.
                    Intent rateReviewIntent = new Intent(hostActivity, RatingAndReview.class);
                    rateReviewIntent.putExtra("bundle", bundle);
                    hostActivity.startActivity(rateReviewIntent);
                    hostActivity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                } else if (!HomepageUtils.isUserProfileComplete()) {
                    Intent loginActivity = new Intent(getContext(), LoginActivity.class);
                    JSONObject inputObj = new JSONObject();
                    try {
                        inputObj.put("calledFrom", "ratings");
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "movieJson:" + movieJson);
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mCatid:" + catId);
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                        // The login path starts from "0", so the verification object always
                        // carries a rating string.
                        String userRating = "0";
                        try {
                            if (movieJson.has("myrating") && movieJson.get("myrating") instanceof JSONObject && movieJson.optJSONObject("myrating").length() > 0 && movieJson.optJSONObject("myrating").has("star") && movieJson.optJSONObject("myrating").optString("star") != null && !movieJson.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                                userRating = movieJson.optJSONObject("myrating").optString("star").trim();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Sends "0" when no movie has been bound yet, otherwise the star found
                        // above or "0".
                        if (movieJson != null) {
                            inputObj.put("over_all_rating", userRating);
                        } else {
                            inputObj.put("over_all_rating", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The verification object travels as a JSON string extra; the login result
                    // returns to onActivityResult with request code 994.
                    loginActivity.putExtra("VERIFICATIONOBJ", inputObj.toString());
                    startActivityForResult(loginActivity, 994);
                }
            }
        });

        return rootView;
    }

    /**
     * Builds the first detail request. LinkedHashMap keeps the parameters in insertion order, and
     * both nid and catid carry nationalCatId. Outside country "in", a non-empty running_state
     * preference is appended to the city, e.g. city "CityA" and state "StateB" give
     * "CityA,StateB". The reply comes back tagged MOVIE_DETAILS_REQUESTTAG with method 0.
     */
    private void requestMovieDetails() {
        Map<String, String> reqParmaMap = new LinkedHashMap<>();
        reqParmaMap.put("case", "detail");
        // Uri.encode percent-encodes the movie name, e.g. a space becomes %20, before it goes into
        // the map.
        reqParmaMap.put("mn", Uri.encode(movieName));
        reqParmaMap.put("nid", nationalCatId);
        reqParmaMap.put("catid", nationalCatId);
        if (!countryCode.equalsIgnoreCase("in")) {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                reqParmaMap.put("city", city + "," + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));
            } else {
                reqParmaMap.put("city", city);
            }
        } else {
            reqParmaMap.put("city", city);
        }
        // onResponseSuccess matches this tag string to decide how to bind the reply.
        ResultPageApi.getInstance().fetchMovieDetails2(HomepageUtils.buildApiService(countryCode), reqParmaMap, MovieDetailFragment.this, "MOVIE_DETAILS_REQUESTTAG", 0);
    }

    /**
     * Same request as requestMovieDetails, but tagged movieprofilerequesttagverified and passing
     * method through unchanged. onResponseSuccess rebinds the page and, only when method is 1,
     * also redraws the all-reviews summary. It is called only after login returns.
     */
    private void requestMovieProfile(int method) {
        Map<String, String> reqParmaMap = new LinkedHashMap<>();
        reqParmaMap.put("case", "detail");
        reqParmaMap.put("mn", Uri.encode(movieName));
        reqParmaMap.put("nid", nationalCatId);
        reqParmaMap.put("catid", nationalCatId);
        if (!countryCode.equalsIgnoreCase("in")) {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                reqParmaMap.put("city", city + "," + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));
            } else {
                reqParmaMap.put("city", city);
            }
        } else {
            reqParmaMap.put("city", city);
        }
        ResultPageApi.getInstance().fetchMovieDetails2(HomepageUtils.buildApiService(countryCode), reqParmaMap, MovieDetailFragment.this, "movieprofilerequesttagverified", method);
    }

    /**
     * Draws the all-reviews tab: summary, overall rating image, average star, rating count and up
     * to two inline reviews, then styles the tab row with all reviews selected. It runs on the
     * all-reviews tab click and after a verified refetch with method 1. The summary and the review
     * list each sit in their own try block, so a bad field skips only the rest of that block, and
     * the tab styling always runs.
     */
    private void bindRatingSummary(JSONObject movieObject, String countryCode) {
        // rateThisEnabled is set by bindMovieDetails or the critics tab, so the rate-this row
        // appears only after one of those has seen rateThis "1".
        if (rateThisEnabled) {
            rateThisLayout.setVisibility(View.VISIBLE);
        } else {
            rateThisLayout.setVisibility(View.GONE);
        }
        // Switching to this tab hides the critic list. The summary is shown here and may be hidden
        // again below when there are no ratings.
        criticsSectionLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.VISIBLE);
        try {
            // Records the active tab so the all-reviews link opens the matching list, and clears
            // the friends flag so the friends tab draws again when tapped.
            selectedTabId = allReviewTabId;
            friendsTabSelected = false;
            summaryLayout.setVisibility(View.VISIBLE);
            // optString returns "" for a missing key and the text "null" for a JSON null, which is
            // why the value is compared with "null".
            if (movieObject.optString("overallrating") != null && !movieObject.optString("overallrating").equalsIgnoreCase("null")) {
                // The value is used as an image URL. The image is fetched only when the network is
                // available; otherwise the overall layout keeps its current visibility.
                if (movieObject.getString("overallrating").length() > 0) {
                    try {
                        if (NetworkUtils.getInstance().isNetworkAvailable(appContext)) {
                            overallRatingLayout.setVisibility(View.VISIBLE);
                            overallLabelText.setText(getResources().getString(R.string.overall_ratings));
                            // The image is resized to width/1.3 by width/2, e.g. a 1080-pixel
                            // screen gives 830 by 540 pixels.
                            Glide.with(VectorApp.getInstance()).load(movieObject.getString("overallrating")).override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F)).into(overallRatingImage);
                        }
                        try {
                            // optInt gives 0 for a missing or non-numeric count, which skips the
                            // block. A count above 0 shows "(n)" and hides the no-ratings prompt
                            // and rate button. Above 2, e.g. 3, the all-reviews link appears,
                            // since only two reviews are listed inline.
                            if (movieObject.optInt("totratings") != 0) {
                                if (movieObject.getInt("totratings") > 0) {
                                    totalRatingsCount = String.valueOf(movieObject.getInt("totratings"));
                                    ratingCountText.setText("(" + totalRatingsCount + ")");
                                    noRatingsText.setVisibility(View.GONE);
                                    rateButton.setVisibility(View.GONE);
                                }
                                if (movieObject.getInt("totratings") > 2) {
                                    allReviewsLink.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Fallback for when getInt fails: the raw totratings string is shown
                            // as the count.
                            if (movieObject.getString("totratings").length() > 0) {
                                totalRatingsCount = movieObject.getString("totratings");
                                overallLabelText.setText(getResources().getString(R.string.overall_ratings));
                                ratingCountText.setText("(" + totalRatingsCount + ")");
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // Average star: the bar gets the parsed value and the label always shows one
                    // decimal, so "4" becomes "4.0" while "3.5" stays. A non-numeric star throws
                    // here, and the rest of this try block, including the scroll, is skipped.
                    if (movieObject.optString("star") != null && movieObject.optString("star").length() > 0) {
                        overallRatingBar.setRating(Float.parseFloat(movieObject.optString("star")));
                        if (movieObject.optString("star").contains(".")) {
                            overallStarText.setText(movieObject.optString("star"));
                        } else {
                            overallStarText.setText(movieObject.optString("star") + ".0");
                        }
                    } else {
                        overallRatingBar.setRating(0);
                        overallStarText.setText("0.0");
                    }
                }
            } else if (movieObject.optInt("totratings") < 1) {
                allReviewsLink.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                noRatingsText.setVisibility(View.VISIBLE);
                rateButton.setVisibility(View.VISIBLE);
                noRatingsText.setText(getResources().getString(R.string.be_the_first));
            }
            // The over-time rating image is also a URL and is loaded only with network access; the
            // country check at the end hides it outside "in".
            if (movieObject.optString("overtimerating") != null && !movieObject.optString("overtimerating").equalsIgnoreCase("null") && movieObject.getString("overtimerating").length() > 0) {
                try {
                    if (NetworkUtils.getInstance().isNetworkAvailable(appContext)) {
                        overtimeRatingText.setVisibility(View.VISIBLE);
                        overtimeRatingImage.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(movieObject.getString("overtimerating")).override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F)).into(overtimeRatingImage);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            try {
                // Brings the ratings section into view after the tab switch.
                HomepageUtils.scrollViewBy(ratingsSectionLayout, scrollView, scrollView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only the first two reviews are shown inline. The limit is the array length capped at
            // 2, e.g. 5 reviews give 2 and 1 review gives 1.
            if (movieObject.optJSONArray("ratings") != null && movieObject.getJSONArray("ratings").length() > 0) {
                JSONArray ratingsArray = movieObject.getJSONArray("ratings");
                int limit;
                if (ratingsArray.length() <= 2) {
                    limit = ratingsArray.length();
                } else {
                    limit = 2;
                }
                for (int i = 0; i < limit; i++) {
                    JSONObject reviewObject = ratingsArray.getJSONObject(i);
                    if (i == 0) {
                        // A reviewer with a blank name hides the whole review row rather than
                        // showing an empty name.
                        if (reviewObject.optString("reviewer_name") != null && !reviewObject.optString("reviewer_name").trim().isEmpty()) {
                            firstReviewerLayout.setVisibility(View.VISIBLE);
                            firstReviewerName.setText(reviewObject.optString("reviewer_name"));
                        } else {
                            firstReviewerLayout.setVisibility(View.GONE);
                        }
                        // Avatar choice: a login_image containing "she" or "he" selects one of two
                        // bundled drawables. "she" is tested first because it also contains "he".
                        // Any other value is loaded as an image URL, and a missing one loads the
                        // default drawable.
                        if (reviewObject.has("login_image") && reviewObject.optString("login_image") != null && !reviewObject.optString("login_image").trim().isEmpty()) {
                            if (reviewObject.optString("login_image").toLowerCase().contains("she")) {
                                Glide.with(VectorApp.getInstance()).load(2131231708).placeholder(2131234019).into(firstReviewerAvatar);
                            } else if (reviewObject.optString("login_image").toLowerCase().contains("he")) {
                                Glide.with(VectorApp.getInstance()).load(2131233572).placeholder(2131234019).into(firstReviewerAvatar);
                            } else {
                                Glide.with(VectorApp.getInstance()).load(reviewObject.optString("login_image")).placeholder(2131234019).error(2131234019).into(firstReviewerAvatar);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131234019).into(firstReviewerAvatar);
                        }
                        // Same star formatting as the overall rating; a missing star shows an
                        // empty bar and "0.0".
                        if (reviewObject.optString("star") != null && reviewObject.optString("star").length() > 0) {
                            firstReviewerRatingBar.setRating(Float.parseFloat(reviewObject.optString("star")));
                            if (reviewObject.optString("star").contains(".")) {
                                firstReviewerStar.setText(reviewObject.optString("star"));
                            } else {
                                firstReviewerStar.setText(reviewObject.optString("star") + ".0");
                            }
                        } else {
                            firstReviewerRatingBar.setRating(0);
                            firstReviewerStar.setText("0.0");
                        }
                        // The date is replaced only when present, so an empty date leaves whatever
                        // text the view already held.
                        if (reviewObject.optString("Cur_Date") != null && reviewObject.getString("Cur_Date").length() > 0) {
                            firstReviewDate.setText(reviewObject.getString("Cur_Date"));
                        }
                        // The opinion is drawn through TextLayoutHelper.applyText with this
                        // fragment passed as both listener arguments; an empty opinion hides the
                        // view.
                        if (reviewObject.optString("final_opinion") != null && reviewObject.optString("final_opinion").length() > 0) {
                            firstOpinionText.setVisibility(View.VISIBLE);
                            TextLayoutHelper.applyText(getActivity(), reviewObject.optString("final_opinion").trim(), firstOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            firstOpinionText.setVisibility(View.GONE);
                        }
                        // The contact text prefers the phone, then the email, then empty. The view
                        // is hidden right after in every case.
                        if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").length() > 0 && reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                        } else if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").trim().length() > 0) {
                            firstReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                        } else if (reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerContact.setText(reviewObject.getString("reviewer_email"));
                        } else {
                            firstReviewerContact.setText("");
                        }
                        firstReviewerContact.setVisibility(View.GONE);
                    } else if (i == 1) {
                        // The second review row uses the same rules for name, avatar, star, date
                        // and opinion as the first.
                        if (reviewObject.optString("reviewer_name") != null && !reviewObject.optString("reviewer_name").trim().isEmpty()) {
                            secondReviewerLayout.setVisibility(View.VISIBLE);
                            secondReviewerName.setText(reviewObject.optString("reviewer_name"));
                        } else {
                            secondReviewerLayout.setVisibility(View.GONE);
                        }
                        if (reviewObject.has("login_image") && reviewObject.optString("login_image") != null && !reviewObject.optString("login_image").trim().isEmpty()) {
                            if (reviewObject.optString("login_image").toLowerCase().contains("she")) {
                                Glide.with(VectorApp.getInstance()).load(2131231708).placeholder(2131234019).into(secondReviewerAvatar);
                            } else if (reviewObject.optString("login_image").toLowerCase().contains("he")) {
                                Glide.with(VectorApp.getInstance()).load(2131233572).placeholder(2131234019).into(secondReviewerAvatar);
                            } else {
                                Glide.with(VectorApp.getInstance()).load(reviewObject.optString("login_image")).placeholder(2131234019).error(2131234019).into(secondReviewerAvatar);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131234019).into(secondReviewerAvatar);
                        }
                        if (reviewObject.optString("star") != null && reviewObject.optString("star").length() > 0) {
                            secondReviewerRatingBar.setRating(Float.parseFloat(reviewObject.optString("star")));
                            if (reviewObject.optString("star").contains(".")) {
                                secondReviewerStar.setText(reviewObject.optString("star"));
                            } else {
                                secondReviewerStar.setText(reviewObject.optString("star") + ".0");
                            }
                        } else {
                            secondReviewerRatingBar.setRating(0);
                            secondReviewerStar.setText("0.0");
                        }
                        if (reviewObject.optString("Cur_Date") != null && reviewObject.optString("Cur_Date").length() > 0) {
                            secondReviewDate.setText(reviewObject.optString("Cur_Date"));
                        }
                        if (reviewObject.optString("final_opinion") != null && reviewObject.optString("final_opinion").length() > 0) {
                            secondOpinionText.setVisibility(View.VISIBLE);
                            TextLayoutHelper.applyText(getActivity(), reviewObject.optString("final_opinion").trim(), secondOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            secondOpinionText.setVisibility(View.GONE);
                        }
                        if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").length() > 0 && reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                        } else if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").trim().length() > 0) {
                            secondReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                        } else if (reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerContact.setText(reviewObject.getString("reviewer_email"));
                        }
                        secondReviewerContact.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tab styling: friends and critics get the normal colour, normal weight and hidden
        // indicators; all reviews gets the highlight colour, bold weight and a visible indicator.
        friendsTabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100177));
        friendsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        friendsTabIndicator.setVisibility(View.GONE);
        criticsTabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100177));
        criticsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        criticsTabIndicator.setVisibility(View.GONE);
        allReviewsTabText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099695));
        allReviewsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        allReviewsTabIndicator.setVisibility(View.VISIBLE);
        // Outside country "in", the overall and over-time images are always hidden, overriding
        // what the branches above showed.
        if (!countryCode.equalsIgnoreCase("in")) {
            overallRatingLayout.setVisibility(View.GONE);
            overtimeRatingText.setVisibility(View.GONE);
            overtimeRatingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches listeners that need no movie data: the synopsis expand/collapse toggle, shared by
     * the arrow and the text, and the delayed scroll to the ratings section.
     */
    private void setupClickListeners() {
        // Expands or collapses the synopsis together with the movie detail rows
        View.OnClickListener synopsisToggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state is read from the arrow drawable. Drawables loaded from the
                // same resource share a ConstantState, so equality means the first arrow is
                // showing and this tap expands. Expanding swaps the arrow, shows all seven
                // label/value pairs whether or not they were filled, and lifts the synopsis to
                // 1000 lines. Collapsing restores the arrow, hides the pairs and caps the synopsis
                // at three lines with an end ellipsis.
                if (synopsisExpandButton.getDrawable().getConstantState() == getResources().getDrawable(2131233648).getConstantState()) {
                    synopsisExpandButton.setImageDrawable(getResources().getDrawable(2131233646));
                    certificateLabel.setVisibility(View.VISIBLE);
                    certificateValue.setVisibility(View.VISIBLE);
                    languageLabel.setVisibility(View.VISIBLE);
                    languageValue.setVisibility(View.VISIBLE);
                    directorLabel.setVisibility(View.VISIBLE);
                    directorValue.setVisibility(View.VISIBLE);
                    genreLabel.setVisibility(View.VISIBLE);
                    genreValue.setVisibility(View.VISIBLE);
                    castLabel.setVisibility(View.VISIBLE);
                    castValue.setVisibility(View.VISIBLE);
                    writerLabel.setVisibility(View.VISIBLE);
                    writerValue.setVisibility(View.VISIBLE);
                    runTimeLabel.setVisibility(View.VISIBLE);
                    runTimeValue.setVisibility(View.VISIBLE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(1000);
                    synopsisText.setText(synopsis);
                } else {
                    synopsisExpandButton.setImageDrawable(getResources().getDrawable(2131233648));
                    certificateLabel.setVisibility(View.GONE);
                    certificateValue.setVisibility(View.GONE);
                    languageLabel.setVisibility(View.GONE);
                    languageValue.setVisibility(View.GONE);
                    directorLabel.setVisibility(View.GONE);
                    directorValue.setVisibility(View.GONE);
                    genreLabel.setVisibility(View.GONE);
                    genreValue.setVisibility(View.GONE);
                    castLabel.setVisibility(View.GONE);
                    castValue.setVisibility(View.GONE);
                    writerLabel.setVisibility(View.GONE);
                    writerValue.setVisibility(View.GONE);
                    runTimeLabel.setVisibility(View.GONE);
                    runTimeValue.setVisibility(View.GONE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(3);
                    synopsisText.setText(synopsis);
                }
            }
        };
        // The same listener goes on the arrow and the synopsis text, so tapping either one
        // toggles.
        synopsisExpandButton.setOnClickListener(synopsisToggleListener);
        synopsisText.setOnClickListener(synopsisToggleListener);
        // The scroll is posted to the main looper with a 300 ms delay instead of running inside
        // the click.
        scrollToReviewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomepageUtils.scrollViewBy(ratingsSectionLayout, scrollView, scrollView);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds a full movie object and attaches every data-dependent listener. It runs on the first
     * load and again after a verified refetch, replacing the listeners each time. Sections run in
     * order: personal rating, share, rate button, title, rating bars, counts, details and
     * synopsis, overall rating, inline reviews, link and tab handlers, trailer, friends card,
     * critics, rateThis visibility, user name and tab widths. A later section can override
     * visibility set by an earlier one.
     */
    private void bindMovieDetails(final JSONObject movieObject) {

        // Stored first, so rating handlers and openReviewList can see this object even if a later
        // section fails.
        movieJson = movieObject;
        // Local country code re-read from preferences; it shadows the field and is captured by the
        // tab handlers below.
        String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // Detaches the listener of an earlier bind so that setting the stored star does not
            // trigger it.
            myRatingBar.setOnRatingBarChangeListener(null);
            // Fills the personal rating bar from myrating.star, with the same non-empty checks the
            // rating buttons use.
            if (movieObject.has("myrating") && (movieObject.get("myrating") instanceof JSONObject && (movieObject.optJSONObject("myrating").length() > 0) && (movieObject.optJSONObject("myrating").has("star") && (movieObject.optJSONObject("myrating").optString("star") != null && !movieObject.optJSONObject("myrating").optString("star").trim().isEmpty())))) {
                myRatingBar.setRating(Float.parseFloat(movieObject.optJSONObject("myrating").optString("star").trim()));
            }
            // Handler on the calling thread's looper that opens the rating gate after 1000 ms. The
            // flag is never reset, so later binds are not gated.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ratingEnabledDelayed = true;
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The listener runs for every change, including changes made in code. A zero rating, or
        // any change before the gate opens, is ignored. Otherwise a complete profile goes straight
        // to the rating screen with the chosen value, e.g. a rating of 4 sends 4.0, and an
        // incomplete profile goes to login carrying the value.
        myRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                if (rating != 0 && ratingEnabledDelayed) {

                    if (HomepageUtils.isUserProfileComplete()) {

                        Bundle bundle = new Bundle();
                        bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                        bundle.putString("doc_id", catId);
                        bundle.putString("national_cat_id", nationalCatId);
                        bundle.putString("business_name", movieName);
                        bundle.putString("business_area", PrefUtil.getString2(getContext(), "jd_running_area"));
                        bundle.putString("paid_status", "");
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "movieJson:" + movieJson);
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mCatid:" + catId);
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                        // Sends the value just picked on the bar, not the stored myrating star.
                        bundle.putFloat("over_all_rating", rating);
                        Intent rateReviewIntent = new Intent(hostActivity, RatingAndReview.class);
                        rateReviewIntent.putExtra("bundle", bundle);
                        hostActivity.startActivity(rateReviewIntent);
                        hostActivity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                    } else {
                        Intent loginActivity = new Intent(getContext(), LoginActivity.class);
                        JSONObject inputObj = new JSONObject();
                        try {
                            inputObj.put("calledFrom", "ratings");
                            // The login path carries the rating as a string and ratebar true.
                            // onActivityResult reads a ratebar flag from the returned object,
                            // defaulting to true, to choose the refetch method.
                            inputObj.put("over_all_rating", String.valueOf(rating));
                            inputObj.put("ratebar", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loginActivity.putExtra("VERIFICATIONOBJ", inputObj.toString());
                        startActivityForResult(loginActivity, 994);
                    }
                }
            }
        });

        // Sharing is enabled only when sharedt_url is non-blank: the button gets the active icon,
        // the active colour and a share listener. Otherwise it gets the inactive icon and colour
        // and no listener is attached here.
        if (movieObject.optString("sharedt_url") != null && !movieObject.optString("sharedt_url").trim().isEmpty()) {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(appContext, 2131100034));
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the PrefUtil.shareJdAppKey preference to true before building the share
                    // sheet.
                    PrefUtil.putBoolean2(appContext, PrefUtil.shareJdAppKey, true);
                    // Builds one explicit intent per app that handles ACTION_SEND with text/plain.
                    // Each is pinned to that app's component and wrapped in a LabeledIntent with
                    // the app's label and icon.
                    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                    PackageManager pm = getActivity().getPackageManager();
                    Intent activityToLaunch = new Intent(Intent.ACTION_SEND);
                    activityToLaunch.setType("text/plain");
                    List<ResolveInfo> resolveList = pm.queryIntentActivities(activityToLaunch, 0);
                    for (int i = 0; i < resolveList.size(); i++) {
                        ResolveInfo resolveInfo = resolveList.get(i);

                        String packageName = resolveInfo.activityInfo.packageName;

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);

                        ComponentName name = new ComponentName(packageName, resolveInfo.activityInfo.name);
                        intent.setComponent(name);

                        intent.setType("text/plain");
                        // Apps whose package name contains "twitter" get only twitterNode, or the
                        // bare share URL when twitterNode is blank. All other apps get the shown
                        // title as subject and a message ending in the share URL.
                        if (packageName.contains("twitter")) {
                            if (movieObject.has("twitterNode") && movieObject.optString("twitterNode") != null && !movieObject.optString("twitterNode").trim().isEmpty()) {
                                intent.putExtra(Intent.EXTRA_TEXT, movieObject.optString("twitterNode"));
                            } else {
                                intent.putExtra(Intent.EXTRA_TEXT, movieObject.optString("sharedt_url"));
                            }

                        } else {
                            // The subject and message use the title currently on screen, so they
                            // include the certificate when one was appended.
                            intent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                            intent.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieNameText.getText().toString() + " on ListingHub.\n" + movieObject.optString("sharedt_url"));
                        }
                        LabeledIntent lIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);
                        intentList.add(lIntent);
                    }


                    // build mail intent
                    Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    mail.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                    mail.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieNameText.getText().toString() + " on ListingHub.\n" + movieObject.optString("sharedt_url"));

                    // The chooser is built around a mailto SENDTO intent, which matches email
                    // apps, and EXTRA_INITIAL_INTENTS adds every send target collected above as
                    // extra chooser entries.
                    Intent openInChooser = null;
                    openInChooser = Intent.createChooser(mail, VectorApp.getInstance().getResources().getString(R.string.share_via));

                    LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                    startActivity(openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents));
                }
            });
        } else {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_prof_disabled, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(appContext, 2131100268));
        }


        // Follows the same flow as the rate-this button, except that the existing star is read
        // from the object passed to this bind rather than from movieJson.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (HomepageUtils.isUserProfileComplete()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                    bundle.putString("doc_id", catId);
                    bundle.putString("national_cat_id", nationalCatId);
                    bundle.putString("business_name", movieName);
                    bundle.putString("business_area", PrefUtil.getString2(getContext(), "jd_running_area"));
                    String paid_status = "";
                    bundle.putString("paid_status", paid_status);
                    DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "movieJson:" + movieJson);
                    DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mCatid:" + catId);
                    DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                    String userRating = "";
                    try {
                        // Same myrating.star extraction as the rate-this button; any other shape
                        // leaves the empty string, which becomes 0 below.
                        if (movieObject.has("myrating") && movieObject.get("myrating") instanceof JSONObject && movieObject.optJSONObject("myrating").length() > 0 && movieObject.optJSONObject("myrating").has("star") && movieObject.optJSONObject("myrating").optString("star") != null && !movieObject.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                            userRating = movieObject.optJSONObject("myrating").optString("star").trim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Non-numeric or empty stars fall back to 0, so the rating screen always gets
                    // a float.
                    try {
                        if (userRating != null && userRating.trim().length() > 0) {
                            bundle.putFloat("over_all_rating", Float.parseFloat(userRating));
                        } else {
                            bundle.putFloat("over_all_rating", 0f);
                        }
                    } catch (Exception e) {
                        bundle.putFloat("over_all_rating", 0f);
                    }
                    Intent rateReviewIntent = new Intent(hostActivity, RatingAndReview.class);
                    rateReviewIntent.putExtra("bundle", bundle);
                    hostActivity.startActivity(rateReviewIntent);
                    hostActivity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                } else if (!HomepageUtils.isUserProfileComplete()) {
                    Intent loginActivity = new Intent(getContext(), LoginActivity.class);
                    JSONObject inputObj = new JSONObject();
                    try {
                        inputObj.put("calledFrom", "ratings");
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "movieJson:" + movieJson);
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mCatid:" + catId);
                        DebugLog.logPair(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                        String userRating = "0";
                        try {
                            if (movieJson.has("myrating") && movieJson.get("myrating") instanceof JSONObject && movieJson.optJSONObject("myrating").length() > 0 && movieJson.optJSONObject("myrating").has("star") && movieJson.optJSONObject("myrating").optString("star") != null && !movieJson.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                                userRating = movieJson.optJSONObject("myrating").optString("star").trim();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (movieJson != null) {
                            inputObj.put("over_all_rating", userRating);
                        } else {
                            inputObj.put("over_all_rating", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginActivity.putExtra("VERIFICATIONOBJ", inputObj.toString());
                    // The login result returns to onActivityResult under request code 994, the
                    // same as the other rating entry points.
                    startActivityForResult(loginActivity, 994);
                }

            }
        });

        // The title starts as the moviename argument; a name containing "Forthcoming" hides the
        // rating summary.
        if (getArguments().getString("moviename") != null) {
            movieNameText.setText(getArguments().getString("moviename"));
            if (getArguments().getString("moviename").contains("Forthcoming")) {
                summaryLayout.setVisibility(View.GONE);
            }
        }
        // movieTitle falls back to movieName when moviedetails has no Name.
        if (movieObject.optJSONObject("moviedetails") != null) {
            movieTitle = movieObject.optJSONObject("moviedetails").optString("Name", movieName);
        }
        // With a non-blank certificate that is not "null", the title becomes name plus
        // certificate, e.g. "Film" and "X" give "Film X". Without moviedetails the title is left
        // as it is.
        if (movieObject.optJSONObject("moviedetails") != null && movieObject.optJSONObject("moviedetails").optString("Certificate", "").trim().length() > 0 & !movieObject.optJSONObject("moviedetails").optString("Certificate", "").trim().equalsIgnoreCase("null") && movieTitle.trim().length() > 0) {
            movieNameText.setText(movieTitle + " " + movieObject.optJSONObject("moviedetails").optString("Certificate", ""));
        }
        // Platform rating: the bar gets jd_rating and the label shows it as a truncated percentage
        // of 5, e.g. 3.5 gives 3.5 * 100 / 5 = 70, shown as "70%". A missing key hides the
        // platform rating.
        try {
            if (movieObject.optString("jd_rating") != null && movieObject.optString("jd_rating").length() > 0 && !movieObject.optString("jd_rating").equalsIgnoreCase("null")) {
                jdRatingBar.setRating(Float.parseFloat(movieObject.getString("jd_rating")));
                float jd_percent = Float.parseFloat(movieObject.getString("jd_rating")) * 100.0F / 5.0F;
                jdRatingContainer.setVisibility(View.VISIBLE);
                rootView.findViewById(2131366245).setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append((int) jd_percent);
                sb.append("%");
                jdRatingPercentText.setText(sb.toString());
            } else {
                jdRatingContainer.setVisibility(View.GONE);
                rootView.findViewById(2131366245).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // User rating is handled the same way, e.g. 4.5 gives 90%. When it is absent or "null",
        // its label, bar and percentage are hidden.
        try {
            if (movieObject.optString("user_rating") != null && movieObject.optString("user_rating").length() > 0 && !movieObject.optString("user_rating").equalsIgnoreCase("null")) {
                userRatingBar.setRating(Float.parseFloat(movieObject.getString("user_rating")));
                float user_percent = Float.parseFloat(movieObject.getString("user_rating")) * 100.0F / 5.0F;
                try {
                    // The review shortcut button appears only when totratings is above zero; the
                    // label text is the same either way.
                    if (movieObject.optInt("totratings") > 0) {
                        userRatingLabel.setText(getResources().getString(R.string.viewers_choice));
                        scrollToReviewsButton.setVisibility(View.VISIBLE);
                    } else {
                        userRatingLabel.setText(getResources().getString(R.string.viewers_choice));
                        scrollToReviewsButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userRatingLabel.setVisibility(View.VISIBLE);
                userRatingPercentText.setText(((int) user_percent) + "%");
                userRatingPercentText.setVisibility(View.VISIBLE);

            } else {
                userRatingLabel.setVisibility(View.GONE);
                userRatingBar.setVisibility(View.GONE);
                userRatingPercentText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Decides which rating containers show. Both ratings show both containers plus the extra
        // view found by id; only one shows just that container and hides the extra view; neither
        // hides the whole block holding the bars.
        try {
            if (movieObject.optString("jd_rating") != null && movieObject.optString("jd_rating").length() > 0 && !movieObject.optString("jd_rating").equalsIgnoreCase("null") && movieObject.optString("user_rating") != null && movieObject.optString("user_rating").length() > 0 && !movieObject.optString("user_rating").equalsIgnoreCase("null")) {
                jdRatingContainer.setVisibility(View.VISIBLE);
                userRatingContainer.setVisibility(View.VISIBLE);
                rootView.findViewById(2131366245).setVisibility(View.VISIBLE);
            } else if (movieObject.optString("jd_rating") != null && movieObject.optString("jd_rating").length() > 0 && !movieObject.optString("jd_rating").equalsIgnoreCase("null")) {
                userRatingContainer.setVisibility(View.GONE);
                rootView.findViewById(2131366245).setVisibility(View.GONE);
                jdRatingContainer.setVisibility(View.VISIBLE);
            } else if (movieObject.optString("user_rating") != null && movieObject.optString("user_rating").length() > 0 && !movieObject.optString("user_rating").equalsIgnoreCase("null")) {
                jdRatingContainer.setVisibility(View.GONE);
                rootView.findViewById(2131366245).setVisibility(View.GONE);
                userRatingContainer.setVisibility(View.VISIBLE);
            } else {
                ratingBarsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies the shortcut-button rule whether or not user_rating exists, because the earlier
        // copy only runs inside the user-rating branch.
        try {
            if (movieObject.optInt("totratings") > 0) {
                userRatingLabel.setText(getResources().getString(R.string.viewers_choice));
                scrollToReviewsButton.setVisibility(View.VISIBLE);
            } else {
                userRatingLabel.setText(getResources().getString(R.string.viewers_choice));
                scrollToReviewsButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With ratings, the ratings section is shown and the all-reviews label gets the count,
        // e.g. 12 ratings give the label followed by " (12)". The friends label adds a count only
        // when totfriendreviews is above zero.
        try {
            if (movieObject.optInt("totratings") > 0) {
                totalRatingsCount = String.valueOf(movieObject.optInt("totratings"));
                ratingsSectionLayout.setVisibility(View.VISIBLE);
                if (movieObject.optInt("totratings") > 1) {
                    allReviewsTabText.setText(getResources().getString(R.string.viewers_choice) + " (" + totalRatingsCount + ")");
                } else {
                    allReviewsTabText.setText(getResources().getString(R.string.viewers_choice) + " (" + totalRatingsCount + ")");
                }
                if (movieObject.optInt("totfriendreviews") > 0) {
                    friendsTabText.setText(getResources().getString(R.string.friends_rating) + " (" + movieObject.optInt("totfriendreviews") + ")");
                } else {
                    friendsTabText.setText(getResources().getString(R.string.friends_rating));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Detail rows: each field defaults to "" and only non-empty values are written, so
            // otherwise the value views keep their previous text. Whether the rows become visible
            // depends on the synopsis handling below.
            if (movieObject.optJSONObject("moviedetails") != null && movieObject.getJSONObject("moviedetails").length() > 0) {
                JSONObject detailsObject = movieObject.getJSONObject("moviedetails");
                synopsis = detailsObject.optString("Synopsis", "");
                String certiFiCate = detailsObject.optString("Certificate", "");
                String languagE = detailsObject.optString("Language", "");
                String directoR = detailsObject.optString("Director", "");
                String genrE = detailsObject.optString("Genre", "");
                String castE = detailsObject.optString("Cast & Crew", "");
                String writteR = detailsObject.optString("Writer", "");
                String runTimE = detailsObject.optString("Run Time", "");
                if (certiFiCate.length() > 0) {
                    certificateValue.setText(certiFiCate);
                }
                if (languagE.length() > 0) {
                    languageValue.setText(languagE);
                }
                if (directoR.length() > 0) {
                    directorValue.setText(directoR);
                }
                if (genrE.length() > 0) {
                    genreValue.setText(genrE);
                }
                if (castE.length() > 0) {
                    castValue.setText(castE);
                }
                if (writteR.length() > 0) {
                    writerValue.setText(writteR);
                }
                if (runTimE.length() > 0) {
                    runTimeValue.setText(runTimE);
                }
                // A non-empty synopsis shows its label and text and leaves the detail rows to the
                // expand toggle. A synopsis that is empty or "null" hides the synopsis area, the
                // extra view found by id and the toggle.
                if (detailsObject.has("Synopsis") && detailsObject.optString("Synopsis") != null) {
                    synopsisText.setText(synopsis);
                    if (synopsis != null && !synopsis.equalsIgnoreCase("null") && synopsis.length() > 0) {
                        synopsisLabel.setVisibility(View.VISIBLE);
                        synopsisText.setVisibility(View.VISIBLE);
                    } else {
                        synopsisExpandButton.setVisibility(View.GONE);
                        synopsisLabel.setVisibility(View.GONE);
                        rootView.findViewById(2131361824).setVisibility(View.GONE);
                        synopsisExpandButton.setVisibility(View.GONE);
                        synopsisLabel.setVisibility(View.GONE);
                        synopsisText.setVisibility(View.GONE);
                        synopsisText.setVisibility(View.GONE);
                    }
                } else {
                    synopsisExpandButton.setVisibility(View.GONE);
                    synopsisLabel.setVisibility(View.GONE);
                    synopsisText.setVisibility(View.GONE);
                    if (certiFiCate.length() > 0) {
                        certificateLabel.setVisibility(View.VISIBLE);
                        certificateValue.setVisibility(View.VISIBLE);
                    }
                    if (languagE.length() > 0) {
                        languageLabel.setVisibility(View.VISIBLE);
                        languageValue.setVisibility(View.VISIBLE);
                    }
                    if (directoR.length() > 0) {
                        directorLabel.setVisibility(View.VISIBLE);
                        directorValue.setVisibility(View.VISIBLE);
                    }
                    if (genrE.length() > 0) {
                        genreLabel.setVisibility(View.VISIBLE);
                        genreValue.setVisibility(View.VISIBLE);
                    }
                    if (castE.length() > 0) {
                        castLabel.setVisibility(View.VISIBLE);
                        castValue.setVisibility(View.VISIBLE);
                    }
                    if (writteR.length() > 0) {
                        writerLabel.setVisibility(View.VISIBLE);
                        writerValue.setVisibility(View.VISIBLE);
                    }
                    if (runTimE.length() > 0) {
                        runTimeLabel.setVisibility(View.VISIBLE);
                        runTimeValue.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                synopsisExpandButton.setVisibility(View.GONE);
                rootView.findViewById(2131361824).setVisibility(View.GONE);
                synopsisLabel.setVisibility(View.GONE);
                synopsisText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overall rating image and average, as in bindRatingSummary. The image needs the network,
        // the count shows as "(n)", and the all-reviews link is hidden when there are fewer than
        // three ratings, e.g. 2.
        try {
            if (movieObject.optString("overallrating") != null && !movieObject.optString("overallrating").equalsIgnoreCase("null") && !movieObject.optString("overallrating").isEmpty()) {
                try {
                    if (NetworkUtils.getInstance().isNetworkAvailable(appContext)) {
                        overallRatingLayout.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(movieObject.getString("overallrating")).override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F)).into(overallRatingImage);
                    }
                    try {
                        if (movieObject.optInt("totratings") > 0) {
                            totalRatingsCount = String.valueOf(movieObject.getInt("totratings"));
                            ratingCountText.setText("(" + totalRatingsCount + ")");
                        }
                        if (movieObject.optInt("totratings") < 3) {
                            allReviewsLink.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        try {
                            if (movieObject.optString("totratings").length() > 0) {
                                totalRatingsCount = movieObject.getString("totratings");
                                ratingCountText.setText("(" + totalRatingsCount + ")");
                            }
                            if (movieObject.optString("totratings").length() < 3) {
                                allReviewsLink.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                // Average star formatting: "4" shows as "4.0" and a missing star shows "0.0" with
                // an empty bar.
                if (movieObject.optString("star") != null && movieObject.optString("star").length() > 0) {
                    overallRatingBar.setRating(Float.parseFloat(movieObject.optString("star")));
                    if (movieObject.optString("star").contains(".")) {
                        overallStarText.setText(movieObject.optString("star"));
                    } else {
                        overallStarText.setText(movieObject.optString("star") + ".0");
                    }
                } else {
                    overallRatingBar.setRating(0);
                    overallStarText.setText("0.0");
                }
            } else {
                // No overall image and no ratings: the summary and ratings section are hidden, and
                // the no-ratings prompt and rate button are shown.
                if (movieObject.optInt("totratings") < 1) {
                    summaryLayout.setVisibility(View.GONE);
                    ratingsSectionLayout.setVisibility(View.GONE);
                    noRatingsText.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                    allReviewsLink.setVisibility(View.GONE);
                }
            }

            if (movieObject.optString("overtimerating") != null && !movieObject.optString("overtimerating").equalsIgnoreCase("null") && movieObject.getString("overtimerating").length() > 0 && countryCode.equalsIgnoreCase("in")) {
                try {
                    if (NetworkUtils.getInstance().isNetworkAvailable(appContext)) {
                        overtimeRatingText.setVisibility(View.VISIBLE);
                        overtimeRatingImage.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(movieObject.getString("overtimerating")).override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F)).into(overtimeRatingImage);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            // Outside country "in", both rating images are always hidden at the end of this block.
            if (!countryCode.equalsIgnoreCase("in")) {
                overallRatingLayout.setVisibility(View.GONE);
                overtimeRatingText.setVisibility(View.GONE);
                overtimeRatingImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Inline reviews, capped at two as in bindRatingSummary, with the same name, avatar,
            // star, date and opinion rules.
            if (movieObject.optJSONArray("ratings") != null && movieObject.getJSONArray("ratings").length() > 0) {
                JSONArray ratingsArray = movieObject.getJSONArray("ratings");
                int limit;
                if (ratingsArray.length() > 2) {
                    limit = 2;
                } else {
                    limit = ratingsArray.length();
                }
                for (int i = 0; i < limit; i++) {
                    JSONObject reviewObject = ratingsArray.getJSONObject(i);
                    if (i == 0) {
                        if (reviewObject.optString("reviewer_name") != null && !reviewObject.optString("reviewer_name").trim().isEmpty()) {
                            firstReviewerName.setText(reviewObject.optString("reviewer_name"));
                            firstReviewerLayout.setVisibility(View.VISIBLE);
                        } else {
                            firstReviewerLayout.setVisibility(View.GONE);
                        }
                        if (reviewObject.has("login_image") && reviewObject.optString("login_image") != null && !reviewObject.optString("login_image").trim().isEmpty()) {
                            // "she" is checked before "he" because any value containing "she" also
                            // contains "he".
                            if (reviewObject.optString("login_image").toLowerCase().contains("she")) {
                                Glide.with(VectorApp.getInstance()).load(2131231708).placeholder(2131234019).into(firstReviewerAvatar);
                            } else if (reviewObject.optString("login_image").toLowerCase().contains("he")) {
                                Glide.with(VectorApp.getInstance()).load(2131233572).placeholder(2131234019).into(firstReviewerAvatar);
                            } else {
                                Glide.with(VectorApp.getInstance()).load(reviewObject.optString("login_image")).placeholder(2131234019).error(2131234019).into(firstReviewerAvatar);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131234019).into(firstReviewerAvatar);
                        }
                        if (reviewObject.optString("star") != null && reviewObject.optString("star").length() > 0) {
                            firstReviewerRatingBar.setRating(Float.parseFloat(reviewObject.optString("star")));
                            if (reviewObject.optString("star").contains(".")) {
                                firstReviewerStar.setText(reviewObject.optString("star"));
                            } else {
                                firstReviewerStar.setText(reviewObject.optString("star") + ".0");
                            }
                        } else {
                            firstReviewerRatingBar.setRating(0);
                            firstReviewerStar.setText("0.0");
                        }
                        if (reviewObject.optString("Cur_Date") != null && reviewObject.getString("Cur_Date").length() > 0) {
                            firstReviewDate.setText(reviewObject.getString("Cur_Date"));
                        }
                        if (reviewObject.optString("final_opinion") != null && reviewObject.optString("final_opinion").length() > 0) {
                            firstOpinionText.setVisibility(View.VISIBLE);
                            TextLayoutHelper.applyText(getActivity(), reviewObject.optString("final_opinion").trim(), firstOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            firstOpinionText.setVisibility(View.GONE);
                        }
                        if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").length() > 0 && reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                            firstReviewerContact.setText("");
                        } else if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").trim().length() > 0) {
                            firstReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                            firstReviewerContact.setText("");
                        } else if (reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerContact.setText(reviewObject.getString("reviewer_email"));
                            firstReviewerContact.setText("");
                        } else {
                            firstReviewerContact.setText(reviewObject.optString("reviewer_email"));
                            firstReviewerContact.setText("");
                        }
                        firstReviewerContact.setVisibility(View.GONE);
                        // Hides the second row while binding the first. It is shown again only
                        // when a second review with a name follows, so a single review leaves just
                        // one row.
                        secondReviewerLayout.setVisibility(View.GONE);
                    } else if (i == 1) {

                        if (reviewObject.optString("reviewer_name") != null && !reviewObject.optString("reviewer_name").trim().isEmpty()) {
                            secondReviewerLayout.setVisibility(View.VISIBLE);
                            secondReviewerName.setText(reviewObject.optString("reviewer_name"));
                        } else {
                            secondReviewerLayout.setVisibility(View.GONE);
                        }
                        if (reviewObject.has("login_image") && reviewObject.optString("login_image") != null && !reviewObject.optString("login_image").trim().isEmpty()) {
                            if (reviewObject.optString("login_image").toLowerCase().contains("she")) {
                                Glide.with(VectorApp.getInstance()).load(2131231708).placeholder(2131234019).into(secondReviewerAvatar);
                            } else if (reviewObject.optString("login_image").toLowerCase().contains("he")) {
                                Glide.with(VectorApp.getInstance()).load(2131233572).placeholder(2131234019).into(secondReviewerAvatar);
                            } else {
                                Glide.with(VectorApp.getInstance()).load(reviewObject.optString("login_image")).placeholder(2131234019).error(2131234019).into(secondReviewerAvatar);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131234019).into(secondReviewerAvatar);
                        }
                        if (reviewObject.optString("star") != null && !reviewObject.optString("star").equalsIgnoreCase("null") && reviewObject.optString("star").length() > 0) {
                            secondReviewerRatingBar.setRating(Float.parseFloat(reviewObject.optString("star")));
                            if (reviewObject.optString("star").contains(".")) {
                                secondReviewerStar.setText(reviewObject.optString("star"));
                            } else {
                                secondReviewerStar.setText(reviewObject.optString("star") + ".0");
                            }
                        } else {
                            secondReviewerRatingBar.setRating(0);
                            secondReviewerStar.setText("0.0");
                        }
                        if (reviewObject.optString("Cur_Date") != null && reviewObject.optString("Cur_Date").length() > 0) {
                            secondReviewDate.setText(reviewObject.optString("Cur_Date"));
                        }
                        if (reviewObject.optString("final_opinion") != null && reviewObject.optString("final_opinion").length() > 0) {
                            secondOpinionText.setVisibility(View.VISIBLE);
                            TextLayoutHelper.applyText(getActivity(), reviewObject.optString("final_opinion").trim(), secondOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            secondOpinionText.setVisibility(View.GONE);
                        }
                        if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").length() > 0 && reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                        } else if (reviewObject.has("reviewer_phone") && reviewObject.optString("reviewer_phone") != null && reviewObject.getString("reviewer_phone").trim().length() > 0) {
                            secondReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                        } else if (reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerContact.setText(reviewObject.getString("reviewer_email"));
                        } else {
                            secondReviewerContact.setText(reviewObject.optString("reviewer_email"));
                        }
                        secondReviewerContact.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The all-reviews link opens the full list in the mode of the active tab: friends "fr",
        // all reviews "re", critics "cr", with "re" as the default.
        allReviewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTabId == friendTabId) {
                    openReviewList(movieObject, "fr");
                } else if (selectedTabId == allReviewTabId) {
                    openReviewList(movieObject, "re");
                } else if (selectedTabId == criticTabId) {
                    openReviewList(movieObject, "cr");
                } else {
                    openReviewList(movieObject, "re");
                }
            }
        });
        // One-shot global layout listener. After the first layout it shows the review shortcut
        // only if the ratings section is visible, removes itself, then applies movieFocus with a
        // scroll delayed by 500 ms. The friend-rating focus draws the friends tab before
        // scrolling.
        rootView.findViewById(2131366430).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (ratingsSectionLayout.getVisibility() == View.VISIBLE) {
                        scrollToReviewsButton.setVisibility(View.VISIBLE);
                    } else {
                        scrollToReviewsButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removed inside the callback so later layouts, which happen often, do not repeat
                // the scroll.
                rootView.findViewById(2131366430).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (movieFocus.equalsIgnoreCase("MOVIE_FOCUS_REVIEW")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HomepageUtils.scrollViewBy(ratingsSectionLayout, scrollView, scrollView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                } else if (movieFocus.equalsIgnoreCase("MOVIE_FOCUS_VIDEO")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HomepageUtils.scrollViewBy(trailerLayout, scrollView, scrollView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                } else if (movieFocus.equalsIgnoreCase("MOVIE_FOCUS_FRRATING")) {
                    // Draws friend ratings without setting friendsTabSelected, so a later tap on
                    // the friends tab still draws again.
                    bindFriendsRatings(movieObject);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HomepageUtils.scrollViewBy(ratingsSectionLayout, scrollView, scrollView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }
        });

        // The tab handlers capture this bind's movie object, so a later bind replaces them with
        // handlers for the new object.
        allReviewsTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindRatingSummary(movieObject, countryCode);
            }
        });
        // Friends tab: it draws before setting friendsTabSelected, because bindFriendsRatings
        // skips its work once the flag is true. A second tap on the active friends tab therefore
        // only hides the critic list and scrolls.
        friendsTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateThisLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.VISIBLE);
                bindFriendsRatings(movieObject);
                try {
                    HomepageUtils.scrollViewBy(ratingsSectionLayout, scrollView, scrollView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedTabId = friendTabId;
                friendsTabSelected = true;

                // Outside country "in", the rating images stay hidden on the friends tab as well.
                if (!countryCode.equalsIgnoreCase("in")) {
                    overallRatingLayout.setVisibility(View.GONE);
                    overtimeRatingText.setVisibility(View.GONE);
                    overtimeRatingImage.setVisibility(View.GONE);
                }
            }
        });

        // Critics tab: applies the rateThis visibility rules again, then shows only the critic
        // list and styles the critics tab as selected. Setting selectedTabId here makes the
        // all-reviews link open critic reviews.
        criticsTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomepageUtils.scrollViewBy(ratingsSectionLayout, scrollView, scrollView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // rateThis "1" enables rating: the rate-this button shows, and the no-ratings
                    // prompt depends on totratings. Any other value hides every rating entry point
                    // and the whole ratings section.
                    if (movieObject.has("rateThis") && movieObject.optString("rateThis") != null && movieObject.optString("rateThis").equalsIgnoreCase("1")) {
                        rateThisEnabled = true;
                        rateThisButton.setVisibility(View.VISIBLE);
                        if (movieObject.optInt("totratings") > 0) {
                            noRatingsText.setVisibility(View.GONE);
                            rateButton.setVisibility(View.GONE);
                        } else {
                            noRatingsText.setVisibility(View.VISIBLE);
                            rateButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rateThisPanel.setVisibility(View.GONE);
                        noRatingsText.setVisibility(View.GONE);
                        rateThisButton.setVisibility(View.GONE);
                        rateButton.setVisibility(View.GONE);
                        ratingsSectionLayout.setVisibility(View.GONE);
                        allReviewsLink.setVisibility(View.GONE);
                        scrollToReviewsButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedTabId = criticTabId;
                friendsTabSelected = false;
                rateThisLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                criticsSectionLayout.setVisibility(View.VISIBLE);
                friendsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                friendsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendsTabIndicator.setVisibility(View.GONE);
                allReviewsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                allReviewsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                allReviewsTabIndicator.setVisibility(View.GONE);
                criticsTabText.setTextColor(ContextCompat.getColor(appContext, 2131099695));
                criticsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                criticsTabIndicator.setVisibility(View.VISIBLE);
            }
        });
        // Trailer area: a trailer_id gives a playable thumbnail. Without one, a trailer image,
        // then the movieThumb argument, then a bundled placeholder is shown, with no playback.
        try {
            if (movieObject.optString("trailer_id") != null && !movieObject.optString("trailer_id").equalsIgnoreCase("null") && movieObject.optString("trailer_id").length() > 0) {
                trailerLayout.setVisibility(View.VISIBLE);
                // With the YouTube API service available, the click opens MovieYouTubePlayer with
                // the raw id and setresult false. Without it, the id is turned into an embed URL
                // opened by any ACTION_VIEW handler.
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext()).equals(YouTubeInitializationResult.SUCCESS)) {
                    rootView.findViewById(2131369698).setVisibility(View.VISIBLE);
                    try {
                        trailerKey = movieObject.getString("trailer_id").trim();
                        if (trailerKey.contains("\n")) {
                            trailerKey = trailerKey.substring(0, trailerKey.length() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    rootView.findViewById(2131369698).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent activity = new Intent(getContext(), MovieYouTubePlayer.class);
                            activity.putExtra("key", trailerKey);
                            activity.putExtra("setresult", false);
                            startActivity(activity);
                        }
                    });
                    try {
                        // The thumbnail is sized to the full width by a third of the height, e.g.
                        // a 1080 by 1920 screen gives 1080 by 640.
                        Glide.with(VectorApp.getInstance()).load(movieObject.getString("trailerimg")).placeholder(2131233378).error(2131233378).override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3).into((ImageView) rootView.findViewById(2131369698));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        rootView.findViewById(2131369698).setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(movieObject.optString("trailerimg", "")).override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3).into((ImageView) rootView.findViewById(2131369698));
                        // Builds an embed URL from the id; the thumbnail click opens it with
                        // ACTION_VIEW.
                        trailerKey = movieObject.getString("trailer_id");
                        if (trailerKey.contains("\n")) {
                            trailerKey = trailerKey.substring(0, trailerKey.length() - 1);
                            trailerKey = "https://www.youtube.com/embed/" + trailerKey + "?rel=0";
                        } else {
                            trailerKey = "https://www.youtube.com/embed/" + trailerKey + "?rel=0&enablejsapi=1";
                        }
                        rootView.findViewById(2131369698).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trailerKey));
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (movieObject.optString("trailerimg") != null && !movieObject.optString("trailerimg").equalsIgnoreCase("null") && movieObject.optString("trailerimg").length() > 0) {
                try {
                    Glide.with(VectorApp.getInstance()).load(movieObject.optString("trailerimg")).placeholder(2131233378).error(2131233378).override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3).into((ImageView) rootView.findViewById(2131369698));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a trailer_id, the thumbnail shows, the second view found by id is hidden
                // and this branch attaches no click handler.
                rootView.findViewById(2131369698).setVisibility(View.VISIBLE);
                rootView.findViewById(2131369699).setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            } else if (getArguments().getString("movieThumb") != null && !getArguments().getString("movieThumb").equalsIgnoreCase("null") && getArguments().getString("movieThumb").trim().length() > 0) {
                try {
                    Glide.with(VectorApp.getInstance()).load(getArguments().getString("movieThumb")).placeholder(2131233378).error(2131233378).override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3).into((ImageView) rootView.findViewById(2131369698));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rootView.findViewById(2131369698).setVisibility(View.VISIBLE);
                rootView.findViewById(2131369699).setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            } else {
                // The placeholder is looked up by name at runtime. getIdentifier returns 0 when no
                // such drawable exists, and getDrawable then throws, which the outer catch
                // swallows.
                int leftOverIconId = getResources().getIdentifier("imageunavailable", "drawable", "com.velrevan.search");
                ((ImageView) rootView.findViewById(2131369698)).setImageDrawable(getResources().getDrawable(leftOverIconId));
                rootView.findViewById(2131369698).setVisibility(View.VISIBLE);
                rootView.findViewById(2131369699).setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The friends card appears only when the UserPrivacy preference is not "N" (default
            // "A") and fratings is non-empty.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "UserPrivacy", "A").equalsIgnoreCase("N") && movieObject.optJSONArray("fratings") != null && movieObject.getJSONArray("fratings").length() > 0) {
                int friendReviewsSize = 0;
                try {
                    // A missing or non-numeric totfriendreviews leaves 0, which hides the card
                    // below.
                    friendReviewsSize = movieObject.getInt("totfriendreviews");
                } catch (Exception e) {
                }
                String ratingText = "";
                String name1 = "";
                String number1 = "";

                try {
                    // Star of the first friend review, shown as "n/5" on the card.
                    if (movieObject.getJSONArray("fratings").getJSONObject(0).optString("star") != null && !movieObject.getJSONArray("fratings").getJSONObject(0).optString("star").isEmpty()) {
                        ratingText = movieObject.getJSONArray("fratings").getJSONObject(0).optString("star");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The phone is read first so it can be passed with the name to
                    // HomepageUtils.getContactDisplayName. If that call fails, the raw reviewer
                    // name is kept.
                    number1 = movieObject.optJSONArray("fratings").getJSONObject(0).optString("reviewer_phone");
                } catch (Exception e) {
                }
                try {
                    name1 = movieObject.getJSONArray("fratings").getJSONObject(0).optString("reviewer_name");
                    name1 = HomepageUtils.getContactDisplayName(number1, name1);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        name1 = movieObject.getJSONArray("fratings").getJSONObject(0).optString("reviewer_name");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    if (movieObject.getJSONArray("fratings").getJSONObject(1).optString("star") != null && !movieObject.getJSONArray("fratings").getJSONObject(1).optString("star").isEmpty()) {
                        movieObject.getJSONArray("fratings").getJSONObject(1).optString("star");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The card text depends on how many friends reviewed. With more than one, it shows
                // the first name and rating followed by "& n", where n is the total minus one; n
                // of 1 uses a different resource string than larger n, e.g. 3 friends give "& 2".
                // Exactly one friend uses a prefix string and a different card type. The rating
                // drops ".0", so "4.0" shows as "4/5 ".
                if (friendReviewsSize > 0) {
                    try {
                        friendReviewsLayout.setVisibility(View.VISIBLE);
                        if (friendReviewsSize > 1) {
                            int remaining = friendReviewsSize - 1;
                            if (remaining == 1) {
                                AnalyticsTracker.getInstance(hostActivity)
                                        .showCard(hostActivity, "", name1 + " ", number1, ratingText.replace(".0", "") + "/5 ",
                                                "& " + remaining + " " + VectorApp.getInstance().getResources().getString(R.string.friend_rated_this), friendRatingSummaryText, AnalyticsTracker.ratingTypeN, this, -1);
                            } else {
                                AnalyticsTracker.getInstance(hostActivity)
                                        .showCard(hostActivity, "", name1 + " ", number1, ratingText.replace(".0", "") + "/5 ",
                                                "& " + remaining + " " + VectorApp.getInstance().getResources().getString(R.string.friends_rated_this), friendRatingSummaryText, AnalyticsTracker.ratingTypeN, this, -1);
                            }
                        } else {
                            AnalyticsTracker.getInstance(hostActivity)
                                    .showCard(hostActivity, VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ", name1 + " ", number1, ratingText.replace(".0", "") + "/5 ",
                                            VectorApp.getInstance().getResources().getString(R.string.rated_this), friendRatingSummaryText, AnalyticsTracker.ratingTypeM, this, -1);

                        }
                    } catch (Exception e) {
                        // A failure inside showCard hides the card rather than leaving it partly
                        // filled.
                        friendReviewsLayout.setVisibility(View.GONE);
                    }
                } else {
                    friendReviewsLayout.setVisibility(View.GONE);
                }
                // An empty click listener makes taps on the card do nothing.
                friendReviewsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // No critic reviews: the critics tab and list are hidden. The ratings section, with
            // the all-reviews tab selected, appears only when there are ratings and rateThis is
            // "1". A missing key is handled by has(); a value that is not an array throws into the
            // catch, which hides the critic list.
            if (!movieObject.has("criticsratings") || movieObject.getJSONArray("criticsratings").length() <= 0) {
                criticsTabLayout.setVisibility(View.GONE);
                criticsSectionLayout.setVisibility(View.GONE);
                criticsTabLayout.setVisibility(View.GONE);
                if (movieObject.optInt("totratings") > 0 && (movieObject.has("rateThis") && movieObject.optString("rateThis") != null && movieObject.optString("rateThis").equalsIgnoreCase("1"))) {
                    ratingsSectionLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.VISIBLE);
                    friendsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                    friendsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    friendsTabIndicator.setVisibility(View.GONE);
                    allReviewsTabText.setTextColor(ContextCompat.getColor(appContext, 2131099695));
                    allReviewsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    allReviewsTabIndicator.setVisibility(View.VISIBLE);
                } else {
                    ratingsSectionLayout.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.GONE);
                }
            } else {
                // With critics, the critics tab opens selected and its label gets the count with
                // no space, e.g. the label followed by "(3)". The all-reviews and friends tabs
                // appear only when there are ratings and rateThis is "1".
                summaryLayout.setVisibility(View.GONE);
                criticsTabLayout.setVisibility(View.VISIBLE);
                criticsSectionLayout.setVisibility(View.VISIBLE);
                friendsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                friendsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendsTabIndicator.setVisibility(View.GONE);
                allReviewsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                allReviewsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                allReviewsTabIndicator.setVisibility(View.GONE);
                criticsTabText.setTextColor(ContextCompat.getColor(appContext, 2131099695));
                criticsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                criticsTabIndicator.setVisibility(View.VISIBLE);

                criticsTabText.setText(getResources().getString(R.string.critics_choice) + "(" + movieObject.getJSONArray("criticsratings").length() + ")");
                if (movieObject.optInt("totratings") > 0 && (movieObject.has("rateThis") && movieObject.optString("rateThis") != null && movieObject.optString("rateThis").equalsIgnoreCase("1"))) {
                    allReviewsTabLayout.setVisibility(View.VISIBLE);
                    friendsTabLayout.setVisibility(View.VISIBLE);
                } else {
                    allReviewsTabLayout.setVisibility(View.GONE);
                    friendsTabLayout.setVisibility(View.GONE);
                }
                JSONArray criticsArray = movieObject.getJSONArray("criticsratings");
                int criticsLimit;
                // Only the first two critics are shown, as with user reviews.
                if (criticsArray.length() > 2) {
                    criticsLimit = 2;
                } else {
                    criticsLimit = criticsArray.length();
                }
                for (int j = 0; j < criticsLimit; j++) {
                    final JSONObject criticObject = criticsArray.getJSONObject(j);
                    if (j == 0) {
                        // A critic without an opinion hides its block and share button and moves
                        // to the next entry; that entry's other fields are not read.
                        if (criticObject.optString("final_opinion") != null && criticObject.optString("final_opinion").length() > 0) {
                            // reviewer must be a JSON object. getJSONObject throws otherwise, and
                            // the outer catch hides the whole critics section.
                            if (criticObject.getJSONObject("reviewer").optString("fullname") != null) {
                                firstCriticName.setText(criticObject.getJSONObject("reviewer").optString("fullname"));
                            }

                            try {
                                if (criticObject.getJSONObject("reviewer").optString("bio") != null) {
                                    final String s = criticObject.getJSONObject("reviewer").optString("bio");
                                    // Bios over 100 characters are cut to 100, followed by a space
                                    // and a resource string. The toggle expects the collapsed text
                                    // to be exactly 108 characters, so that string is 7 characters
                                    // long, and the span colours positions 104 to 108, its last
                                    // four. A tap at length 108 expands to the full bio plus "
                                    // Less " with " Less" coloured; the next tap collapses.
                                    if (s.length() > 100) {
                                        firstCriticBio.setText("");
                                        firstCriticBio.append(s.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                        Spannable wordtoSpan = (Spannable) firstCriticBio.getText();
                                        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 104, 108, 0);

                                        firstCriticBio.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (firstCriticBio.getText().length() == 108) {
                                                    firstCriticBio.setText("");
                                                    firstCriticBio.append(s + " Less ");
                                                    Spannable wordtoSpan = (Spannable) firstCriticBio.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), s.length(), s.length() + 5, 0);
                                                } else {
                                                    firstCriticBio.setText("");
                                                    firstCriticBio.append(s.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                                    Spannable wordtoSpan = (Spannable) firstCriticBio.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 104, 108, 0);
                                                }

                                            }
                                        });


                                    } else {
                                        // Bios of 100 characters or fewer are shown whole, with no
                                        // toggle.
                                        firstCriticBio.setText(criticObject.getJSONObject("reviewer").optString("bio"));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The share button appears only with a non-blank shareRating. The
                                // share sheet is built as for the movie: "twitter" apps get
                                // twitterNode, or shareRating when it is blank, and the other apps
                                // get shareRating at the end of the message.
                                if (criticObject.has("shareRating") && criticObject.optString("shareRating") != null && !criticObject.optString("shareRating").trim().isEmpty()) {
                                    firstCriticShareButton.setVisibility(View.VISIBLE);
                                    firstCriticShareButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PrefUtil.putBoolean2(appContext, PrefUtil.shareJdAppKey, true);
                                            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                                            PackageManager pm = getActivity().getPackageManager();
                                            Intent activityToLaunch = new Intent(Intent.ACTION_SEND);
                                            activityToLaunch.setType("text/plain");
                                            List<ResolveInfo> resolveList = pm.queryIntentActivities(activityToLaunch, 0);
                                            for (int i = 0; i < resolveList.size(); i++) {
                                                ResolveInfo resolveInfo = resolveList.get(i);

                                                String packageName = resolveInfo.activityInfo.packageName;

                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_SEND);

                                                ComponentName name = new ComponentName(packageName, resolveInfo.activityInfo.name);
                                                intent.setComponent(name);

                                                intent.setType("text/plain");
                                                if (packageName.contains("twitter")) {
                                                    if (criticObject.has("twitterNode") && criticObject.optString("twitterNode") != null && !criticObject.optString("twitterNode").trim().isEmpty()) {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("twitterNode"));
                                                    } else {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("shareRating"));
                                                    }

                                                } else {
                                                    intent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                                    intent.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieNameText.getText().toString() + " on ListingHub.\n" + criticObject.optString("shareRating"));
                                                }
                                                LabeledIntent lIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);
                                                intentList.add(lIntent);
                                            }


                                            // build mail intent
                                            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                                            mail.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                            mail.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieNameText.getText().toString() + " on ListingHub.\n" + criticObject.optString("shareRating"));

                                            Intent openInChooser = null;
                                            openInChooser = Intent.createChooser(mail, VectorApp.getInstance().getResources().getString(R.string.share_via));

                                            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                                            startActivity(openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents));
                                        }
                                    });
                                } else {
                                    firstCriticShareButton.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                firstCriticShareButton.setVisibility(View.GONE);
                            }

                            try {
                                if (criticObject.optString("final_opinion") != null) {
                                    final String s = criticObject.optString("final_opinion");
                                    // Opinions use the same toggle with a 200-character cut: the
                                    // collapsed text is 208 characters and the coloured span
                                    // covers positions 204 to 208.
                                    if (s.length() > 200) {
                                        firstCriticOpinion.setText("");
                                        firstCriticOpinion.append(s.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                        Spannable wordtoSpan = (Spannable) firstCriticOpinion.getText();
                                        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 204, 208, 0);

                                        firstCriticOpinion.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (firstCriticOpinion.getText().length() == 208) {
                                                    firstCriticOpinion.setText("");
                                                    firstCriticOpinion.append(s + " Less ");
                                                    Spannable wordtoSpan = (Spannable) firstCriticOpinion.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), s.length(), s.length() + 5, 0);
                                                } else {
                                                    firstCriticOpinion.setText("");
                                                    firstCriticOpinion.append(s.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                                    Spannable wordtoSpan = (Spannable) firstCriticOpinion.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 204, 208, 0);
                                                }

                                            }
                                        });
                                    } else {
                                        firstCriticOpinion.setText(s);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            firstCriticLayout.setVisibility(View.GONE);
                            firstCriticShareButton.setVisibility(View.GONE);
                            continue;
                        }
                        // The star bar is shown only when a star is present; a non-numeric star
                        // throws, and the outer catch hides the critics section.
                        if (criticObject.optString("star") != null && criticObject.getString("star").length() > 0) {
                            firstCriticRatingBar.setVisibility(View.VISIBLE);
                            firstCriticRatingBar.setRating(Float.parseFloat(criticObject.getString("star")));
                        } else {
                            firstCriticRatingBar.setVisibility(View.GONE);
                        }
                        // optString never returns null here, so the date view always receives the
                        // value, "" when it is missing.
                        if (criticObject.optString("Cur_Date") != null) {
                            firstCriticDate.setText(criticObject.optString("Cur_Date"));
                        }
                        if (criticObject.getJSONObject("reviewer").optString("thumbnail") != null) {
                            // The first critic's avatar is loaded as a bitmap with all disk
                            // caching; the second critic's avatar below skips both the memory and
                            // disk caches.
                            Glide.with(VectorApp.getInstance()).load(criticObject.getJSONObject("reviewer").optString("thumbnail")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(firstCriticAvatar);
                        }
                        // The block is shown only after all fields are bound, so a critic that
                        // hits the continue above stays hidden.
                        firstCriticLayout.setVisibility(View.VISIBLE);
                    } else if (j == 1) {
                        // The second critic follows the same rules: name, bio toggle, share
                        // button, opinion toggle, star, date and avatar.
                        if (criticObject.optString("final_opinion") != null && criticObject.optString("final_opinion").length() > 0) {
                            if (criticObject.getJSONObject("reviewer").optString("fullname") != null) {
                                secondCriticName.setText(criticObject.getJSONObject("reviewer").optString("fullname"));
                            }
                            try {
                                if (criticObject.getJSONObject("reviewer").optString("bio") != null) {
                                    final String s = criticObject.getJSONObject("reviewer").optString("bio");
                                    if (s.length() > 100) {
                                        secondCriticBio.setText("");
                                        secondCriticBio.append(s.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                        Spannable wordtoSpan = (Spannable) secondCriticBio.getText();
                                        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 104, 108, 0);

                                        secondCriticBio.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (secondCriticBio.getText().length() == 108) {
                                                    secondCriticBio.setText("");
                                                    secondCriticBio.append(s + " Less ");
                                                    Spannable wordtoSpan = (Spannable) secondCriticBio.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), s.length(), s.length() + 5, 0);
                                                } else {
                                                    secondCriticBio.setText("");
                                                    secondCriticBio.append(s.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                                    Spannable wordtoSpan = (Spannable) secondCriticBio.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 104, 108, 0);
                                                }

                                            }
                                        });
                                    } else {
                                        secondCriticBio.setText(criticObject.getJSONObject("reviewer").optString("bio"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (criticObject.has("shareRating") && criticObject.optString("shareRating") != null && !criticObject.optString("shareRating").trim().isEmpty()) {
                                    secondCriticShareButton.setVisibility(View.VISIBLE);
                                    secondCriticShareButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PrefUtil.putBoolean2(appContext, PrefUtil.shareJdAppKey, true);
                                            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                                            PackageManager pm = getActivity().getPackageManager();
                                            Intent activityToLaunch = new Intent(Intent.ACTION_SEND);
                                            activityToLaunch.setType("text/plain");
                                            List<ResolveInfo> resolveList = pm.queryIntentActivities(activityToLaunch, 0);
                                            for (int i = 0; i < resolveList.size(); i++) {
                                                ResolveInfo resolveInfo = resolveList.get(i);

                                                String packageName = resolveInfo.activityInfo.packageName;

                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_SEND);

                                                ComponentName name = new ComponentName(packageName, resolveInfo.activityInfo.name);
                                                intent.setComponent(name);

                                                intent.setType("text/plain");
                                                if (packageName.contains("twitter")) {
                                                    if (criticObject.has("twitterNode") && criticObject.optString("twitterNode") != null && !criticObject.optString("twitterNode").trim().isEmpty()) {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("twitterNode"));
                                                    } else {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("shareRating"));
                                                    }

                                                } else {
                                                    intent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                                    intent.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieNameText.getText().toString() + " on ListingHub.\n" + criticObject.optString("shareRating"));
                                                }
                                                LabeledIntent lIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);
                                                intentList.add(lIntent);
                                            }


                                            // build mail intent
                                            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                                            mail.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                            mail.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieNameText.getText().toString() + " on ListingHub.\n" + criticObject.optString("shareRating"));

                                            Intent openInChooser = null;
                                            openInChooser = Intent.createChooser(mail, VectorApp.getInstance().getResources().getString(R.string.share_via));

                                            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                                            startActivity(openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents));
                                        }
                                    });
                                } else {
                                    secondCriticShareButton.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                secondCriticShareButton.setVisibility(View.GONE);
                            }

                            try {
                                if (criticObject.optString("final_opinion") != null) {
                                    final String s = criticObject.optString("final_opinion");
                                    if (s.length() > 200) {
                                        secondCriticOpinion.setText("");
                                        secondCriticOpinion.append(s.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                        Spannable wordtoSpan = (Spannable) secondCriticOpinion.getText();
                                        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 204, 208, 0);

                                        secondCriticOpinion.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (secondCriticOpinion.getText().length() == 208) {
                                                    secondCriticOpinion.setText("");
                                                    secondCriticOpinion.append(s + " Less ");
                                                    Spannable wordtoSpan = (Spannable) secondCriticOpinion.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), s.length(), s.length() + 5, 0);
                                                } else {
                                                    secondCriticOpinion.setText("");
                                                    secondCriticOpinion.append(s.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                                                    Spannable wordtoSpan = (Spannable) secondCriticOpinion.getText();
                                                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100690)), 204, 208, 0);
                                                }

                                            }
                                        });
                                    } else {
                                        secondCriticOpinion.setText(s);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            secondCriticLayout.setVisibility(View.GONE);
                            secondCriticShareButton.setVisibility(View.GONE);
                            continue;
                        }
                        if (criticObject.optString("star") != null && criticObject.getString("star").length() > 0) {
                            secondCriticRatingBar.setVisibility(View.VISIBLE);
                            secondCriticRatingBar.setRating(Float.parseFloat(criticObject.getString("star")));
                        } else {
                            secondCriticRatingBar.setVisibility(View.GONE);
                        }
                        if (criticObject.optString("Cur_Date") != null) {
                            secondCriticDate.setText(criticObject.optString("Cur_Date"));
                        }
                        if (criticObject.getJSONObject("reviewer").optString("thumbnail") != null) {
                            Glide.with(VectorApp.getInstance()).load(criticObject.getJSONObject("reviewer").optString("thumbnail")).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(secondCriticAvatar);
                        }
                        secondCriticLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The section is shown after the loop even when both critics were skipped.
                criticsSectionLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            criticsSectionLayout.setVisibility(View.GONE);
        }
        // The rateThis visibility runs after the critics block and overrides the ratings-section
        // visibility set there. It also sets rateThisEnabled, which bindRatingSummary reads later.
        try {
            if (movieObject.has("rateThis") && movieObject.optString("rateThis") != null && movieObject.optString("rateThis").equalsIgnoreCase("1")) {
                rateThisEnabled = true;
                rateThisButton.setVisibility(View.VISIBLE);
                if (movieObject.optInt("totratings") > 0) {
                    noRatingsText.setVisibility(View.GONE);
                    rateButton.setVisibility(View.GONE);
                } else {
                    noRatingsText.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                }
            } else {
                rateThisPanel.setVisibility(View.GONE);
                noRatingsText.setVisibility(View.GONE);
                rateThisButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                ratingsSectionLayout.setVisibility(View.GONE);
                allReviewsLink.setVisibility(View.GONE);
                scrollToReviewsButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the user name from VectorApp, or a fallback resource string when it is blank.
        if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
            userNameText.setText(VectorApp.getInstance().getUserName());
        } else {
            userNameText.setText(getResources().getString(R.string.guest));
        }

        // Outside country "in", both rating images end hidden whatever the sections above did.
        if (!countryCode.equalsIgnoreCase("in")) {
            overallRatingLayout.setVisibility(View.GONE);
            overtimeRatingText.setVisibility(View.GONE);
            overtimeRatingImage.setVisibility(View.GONE);
        }
        // The tab widths split the screen. Three tabs get a third each, e.g. 1080 / 3 = 360
        // pixels; two tabs get half each, 540.
        if (criticsTabLayout.getVisibility() == View.VISIBLE) {
            criticsTabLayout.setMinimumWidth((int) (screenWidth) / 3);
            allReviewsTabLayout.setMinimumWidth((int) (screenWidth) / 3);
            friendsTabLayout.setMinimumWidth((int) (screenWidth) / 3);
        } else {
            allReviewsTabLayout.setMinimumWidth((int) (screenWidth) / 2);
            friendsTabLayout.setMinimumWidth((int) (screenWidth) / 2);
        }
    }

    /**
     * Handles the login return for request 994. It proceeds only for result code 7 with network, a
     * complete profile and a non-blank VERIFICATIONOBJ. It refreshes the user name, opens the
     * rating screen again when calledFrom is "ratings", fetches the movie again, and posts an
     * update on MovieResultPage.eventBus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 994 && resultCode == 7 && NetworkUtils.getInstance().isNetworkAvailable(getContext()) && HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

            try {
                JSONObject obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
                    userNameText.setText(VectorApp.getInstance().getUserName());
                } else {
                    userNameText.setText(VectorApp.getInstance().getResources().getString(R.string.guest));
                }
                // Only a calledFrom of "ratings" reopens the rating screen; other origins still
                // refresh the name and fetch again.
                if (obj.optString("calledFrom", "").equals("ratings")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                    bundle.putString("doc_id", catId);
                    bundle.putString("national_cat_id", nationalCatId);
                    bundle.putString("business_name", movieTitle);
                    bundle.putString("business_area", area);
                    // over_all_rating from the returned object defaults to "0". A non-numeric
                    // value throws, and the early return in the catch skips the refetch and the
                    // bus post.
                    bundle.putFloat("over_all_rating", Float.parseFloat(obj.optString("over_all_rating", "0")));
                    String paid_status = "";
                    bundle.putString("paid_status", paid_status);
                    Intent rateReviewIntent = new Intent(hostActivity, RatingAndReview.class);
                    rateReviewIntent.putExtra("bundle", bundle);
                    hostActivity.startActivity(rateReviewIntent);
                    hostActivity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                }

                // Network is checked again before refetching; without it the method returns before
                // the bus post.
                if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    return;
                }
                // ratebar defaults to true when absent, so method 1 (rebind plus the all-reviews
                // summary) is the default and only an explicit false gives method 0.
                if (obj.optBoolean("ratebar", true)) {
                    requestMovieProfile(1);
                } else {
                    requestMovieProfile(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Registers, posts a JSON object with update true, and unregisters straight away;
                // any failure here is ignored.
                MovieResultPage.eventBus.register(this);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("update", true);

                MovieResultPage.eventBus.post(jsonObject);
                MovieResultPage.eventBus.unregister(this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Opens the full review list fragment for this movie through VectorApp.openFragmentScreen
     * under the tag "allreview". smode selects the list: "fr" friends, "re" all reviews, "cr"
     * critics. The bundle also carries the friend count as a long and both rating values, "" when
     * absent.
     */
    private void openReviewList(JSONObject movieObject, String smode) {
        Fragment movieReviewPage = new ReviewListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DOCID", nationalCatId);
        bundle.putString("smode", smode);
        bundle.putInt("pos", 0);
        bundle.putString("gdocids", "");
        try {
            // optInt yields 0 for a missing count, so fcount is 0 rather than absent.
            bundle.putLong("fcount", Long.valueOf(movieObject.optInt("totfriendreviews")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        bundle.putString("name", movieName);
        bundle.putString(AllReviews.REVIEW_TYPE_KEY, "1");
        bundle.putString("name", movieName);
        bundle.putString("criticrating", movieObject.optString("jd_rating", ""));
        bundle.putString("jduserrating", movieObject.optString("user_rating", ""));
        movieReviewPage.setArguments(bundle);
        VectorApp.getInstance().openFragmentScreen(hostActivity, movieReviewPage, bundle, "allreview", new JSONObject());
    }

    /**
     * Draws the friends tab into the shared review area: the friend average image and star, the
     * friend count, and up to two friend reviews whose names go through
     * HomepageUtils.getContactDisplayName. When friendsTabSelected is already true it only hides
     * the critic list, so callers must call it before setting that flag.
     */
    public void bindFriendsRatings(JSONObject renderobject) {
        String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        criticsSectionLayout.setVisibility(View.GONE);
        if (!friendsTabSelected) {
            try {
                criticsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                criticsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                criticsTabIndicator.setVisibility(View.GONE);
                allReviewsTabText.setTextColor(ContextCompat.getColor(appContext, 2131100177));
                allReviewsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                allReviewsTabIndicator.setVisibility(View.GONE);
                friendsTabText.setTextColor(ContextCompat.getColor(appContext, 2131099695));
                friendsTabText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                friendsTabIndicator.setVisibility(View.VISIBLE);
                summaryLayout.setVisibility(View.VISIBLE);
                // getInt throws when totfriendreviews is missing, which skips everything up to the
                // country check. A count of zero or less shows the no-friend-ratings prompt and
                // the rate button instead of the summary.
                if (renderobject.getInt("totfriendreviews") <= 0) {
                    allReviewsLink.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.GONE);
                    noRatingsText.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                    noRatingsText.setText(getResources().getString(R.string.non_frined));
                } else {
                    // A missing or "null" friend overall image leaves the summary alone unless
                    // there are no friend reviews. The branch below binds image, count and star
                    // only when the value is non-empty.
                    if (renderobject.optString("foverallrating") == null || renderobject.optString("foverallrating").equalsIgnoreCase("null")) {
                        if (renderobject.optInt("totfriendreviews") < 1) {
                            allReviewsLink.setVisibility(View.GONE);
                            summaryLayout.setVisibility(View.GONE);
                            noRatingsText.setVisibility(View.VISIBLE);
                            rateButton.setVisibility(View.VISIBLE);
                        }
                    } else if (renderobject.getString("foverallrating").length() > 0) {
                        try {
                            if (NetworkUtils.getInstance().isNetworkAvailable(appContext)) {
                                overallRatingLayout.setVisibility(View.VISIBLE);
                                Glide.with(VectorApp.getInstance()).load(renderobject.getString("foverallrating")).override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F)).into(overallRatingImage);
                            }
                            try {
                                if (renderobject.optInt("totfriendreviews") != 0 && renderobject.getInt("totfriendreviews") > 0) {
                                    // The count text shows totfriendreviews, while
                                    // totalRatingsCount takes fovertimetotal.
                                    totalRatingsCount = String.valueOf(renderobject.optInt("fovertimetotal"));
                                    overallLabelText.setText(getResources().getString(R.string.friends_overall_ratings));
                                    ratingCountText.setText("(" + renderobject.optInt("totfriendreviews") + ")");
                                }
                            } catch (Exception e) {
                                try {
                                    if (renderobject.getString("totfriendreviews").length() > 0) {
                                        totalRatingsCount = renderobject.getString("fovertimestar");
                                        ratingCountText.setText("(" + renderobject.getString("totfriendreviews") + ")");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        try {
                            // The friend average star is formatted like the overall star: "4"
                            // shows as "4.0" and a missing value shows "0.0".
                            if (renderobject.optString("fstar") != null && renderobject.optString("fstar").length() > 0) {
                                overallRatingBar.setRating(Float.parseFloat(renderobject.optString("fstar")));
                                if (renderobject.optString("fstar").contains(".")) {
                                    overallStarText.setText(renderobject.optString("fstar"));
                                } else {
                                    overallStarText.setText(renderobject.optString("fstar") + ".0");
                                }
                            } else {
                                overallRatingBar.setRating(0);
                                overallStarText.setText("0.0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Friend over-time image, loaded only with network; the country check at the
                    // end hides it outside "in".
                    if (renderobject.optString("fovertimerating") != null && !renderobject.optString("fovertimerating").equalsIgnoreCase("null") && renderobject.getString("fovertimerating").length() > 0) {
                        try {
                            if (NetworkUtils.getInstance().isNetworkAvailable(appContext)) {
                                overtimeRatingText.setVisibility(View.VISIBLE);
                                overtimeRatingImage.setVisibility(View.VISIBLE);
                                Glide.with(VectorApp.getInstance()).load(renderobject.getString("fovertimerating")).override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F)).into(overtimeRatingImage);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    try {
                        JSONArray ratingsArray = renderobject.optJSONArray("fratings");
                        if (ratingsArray != null && renderobject.getJSONArray("fratings").length() > 0) {
                            ratingsArray = renderobject.getJSONArray("fratings");
                            int ratingsLimit;
                            // Friend reviews are capped at two. The link to all friend reviews
                            // shows when this array has more than two entries or totfriendreviews
                            // exceeds 2.
                            if (ratingsArray.length() > 2) {
                                allReviewsLink.setVisibility(View.VISIBLE);
                                ratingsLimit = 2;
                            } else {
                                ratingsLimit = ratingsArray.length();
                                try {
                                    if (renderobject.optString("totfriendreviews") != null && String.valueOf(renderobject.optInt("totfriendreviews")).length() > 0 && renderobject.optInt("totfriendreviews") > 2) {
                                        allReviewsLink.setVisibility(View.VISIBLE);
                                    } else {
                                        allReviewsLink.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            for (int i = 0; i < ratingsLimit; i++) {
                                JSONObject reviewObject = ratingsArray.getJSONObject(i);
                                if (i == 0) {
                                    // The reviewer name goes through the contact lookup with the
                                    // phone, and a blank result hides the row.
                                    String number = reviewObject.optString("reviewer_phone", "");
                                    String name1 = HomepageUtils.getContactDisplayName(number, reviewObject.optString("reviewer_name", ""));
                                    if (name1 != null && name1.trim().length() > 0) {
                                        firstReviewerLayout.setVisibility(View.VISIBLE);
                                        firstReviewerName.setText(name1);
                                    } else {
                                        firstReviewerLayout.setVisibility(View.GONE);
                                    }
                                    // Same avatar rules as the other review lists, with "she"
                                    // tested before "he".
                                    if (reviewObject.has("login_image") && reviewObject.optString("login_image") != null && !reviewObject.optString("login_image").trim().isEmpty()) {
                                        if (reviewObject.optString("login_image").toLowerCase().contains("she")) {
                                            Glide.with(VectorApp.getInstance()).load(2131231708).placeholder(2131234019).into(firstReviewerAvatar);
                                        } else if (reviewObject.optString("login_image").toLowerCase().contains("he")) {
                                            Glide.with(VectorApp.getInstance()).load(2131233572).placeholder(2131234019).into(firstReviewerAvatar);
                                        } else {
                                            Glide.with(VectorApp.getInstance()).load(reviewObject.optString("login_image")).placeholder(2131234019).error(2131234019).into(firstReviewerAvatar);
                                        }
                                    } else {
                                        Glide.with(VectorApp.getInstance()).load(2131234019).into(firstReviewerAvatar);
                                    }
                                    String userRating = reviewObject.optString("star");
                                    if (userRating != null && reviewObject.optString("star").length() > 0) {
                                        firstReviewerRatingBar.setRating(Float.parseFloat(reviewObject.optString("star")));
                                        if (reviewObject.getString("star").contains(".")) {
                                            firstReviewerStar.setText(reviewObject.optString("star"));
                                        } else {
                                            firstReviewerStar.setText(reviewObject.optString("star") + ".0");
                                        }
                                    } else {
                                        firstReviewerRatingBar.setRating(0);
                                        firstReviewerStar.setText("0.0");
                                    }
                                    if (reviewObject.optString("Cur_Date") != null && reviewObject.optString("Cur_Date").length() > 0) {
                                        firstReviewDate.setText(reviewObject.optString("Cur_Date"));
                                    }
                                    if (reviewObject.optString("final_opinion") != null && reviewObject.optString("final_opinion").length() > 0) {
                                        firstOpinionText.setVisibility(View.VISIBLE);
                                        TextLayoutHelper.applyText(getActivity(), reviewObject.optString("final_opinion").trim(), firstOpinionText, false, false, this, -1, false, false, -1, this);
                                    } else {
                                        firstOpinionText.setVisibility(View.GONE);
                                    }
                                    if (number != null && number.trim().length() > 0 && reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                                        if (!number.contains("**") && number.length() >= 10) {
                                            firstReviewerContact.setText(number.substring(0, 2) + "*****" + number.substring(7, 10));
                                            firstReviewerContact.setText("");
                                        } else {
                                            firstReviewerContact.setText(number);
                                            firstReviewerContact.setText("");
                                        }
                                    } else if (number != null && number.length() > 0) {
                                        if (!number.contains("**") && number.length() >= 10) {
                                            firstReviewerContact.setText(number.substring(0, 2) + "*****" + number.substring(7, 10));
                                            firstReviewerContact.setText("");
                                        } else {
                                            firstReviewerContact.setText(reviewObject.getString("reviewer_phone"));
                                            firstReviewerContact.setText("");
                                        }
                                    } else if (reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                                        firstReviewerContact.setText(reviewObject.getString("reviewer_email"));
                                    } else {
                                        firstReviewerContact.setText("");
                                    }
                                    firstReviewerContact.setVisibility(View.GONE);
                                    // The second row is hidden while binding the first, so a
                                    // single friend review shows one row.
                                    secondReviewerLayout.setVisibility(View.GONE);
                                } else if (i == 1) {

                                    // The second friend row repeats the first row's rules using
                                    // its own phone and name.
                                    String number = reviewObject.optString("reviewer_phone", "");
                                    String name1 = HomepageUtils.getContactDisplayName(number, reviewObject.optString("reviewer_name", ""));
                                    if (name1 != null && name1.trim().length() > 0) {
                                        secondReviewerLayout.setVisibility(View.VISIBLE);
                                        secondReviewerName.setText(name1);
                                    } else {
                                        secondReviewerLayout.setVisibility(View.GONE);
                                    }
                                    if (reviewObject.has("login_image") && reviewObject.optString("login_image") != null && !reviewObject.optString("login_image").trim().isEmpty()) {
                                        if (reviewObject.optString("login_image").toLowerCase().contains("she")) {
                                            Glide.with(VectorApp.getInstance()).load(2131231708).placeholder(2131234019).into(secondReviewerAvatar);
                                        } else if (reviewObject.optString("login_image").toLowerCase().contains("he")) {
                                            Glide.with(VectorApp.getInstance()).load(2131233572).placeholder(2131234019).into(secondReviewerAvatar);
                                        } else {
                                            Glide.with(VectorApp.getInstance()).load(reviewObject.optString("login_image")).placeholder(2131234019).error(2131234019).into(secondReviewerAvatar);
                                        }
                                    } else {
                                        Glide.with(VectorApp.getInstance()).load(2131234019).into(secondReviewerAvatar);
                                    }
                                    String userRating = reviewObject.optString("star");
                                    if (userRating != null && reviewObject.optString("star").length() > 0) {
                                        secondReviewerRatingBar.setRating(Float.parseFloat(reviewObject.optString("star")));
                                        if (reviewObject.optString("star").contains(".")) {
                                            secondReviewerStar.setText(reviewObject.optString("star"));
                                        } else {
                                            secondReviewerStar.setText(reviewObject.optString("star") + ".0");
                                        }
                                    } else {
                                        secondReviewerRatingBar.setRating(0);
                                        secondReviewerStar.setText("0.0");
                                    }
                                    if (reviewObject.optString("Cur_Date") != null && reviewObject.optString("Cur_Date").length() > 0) {
                                        secondReviewDate.setText(reviewObject.optString("Cur_Date"));
                                    }
                                    if (reviewObject.optString("final_opinion") != null && reviewObject.optString("final_opinion").length() > 0) {
                                        secondOpinionText.setVisibility(View.VISIBLE);
                                        TextLayoutHelper.applyText(getActivity(), reviewObject.optString("final_opinion").trim(), secondOpinionText, false, false, this, -1, false, false, -1, this);
                                    } else {
                                        secondOpinionText.setVisibility(View.GONE);
                                    }
                                    if (number != null && number.trim().length() > 0 && reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                                        if (!number.contains("**") && number.length() >= 10) {
                                            secondReviewerContact.setText(number.substring(0, 2) + "*****" + number.substring(7, 10));
                                            secondReviewerContact.setText("");
                                        } else {
                                            secondReviewerContact.setText(number);
                                            secondReviewerContact.setText("");
                                        }
                                    } else if (number != null && number.length() > 0) {
                                        if (!number.contains("**") && number.length() >= 10) {
                                            secondReviewerContact.setText(number.substring(0, 2) + "*****" + number.substring(7, 10));
                                            secondReviewerContact.setText("");
                                        } else {
                                            secondReviewerContact.setText(number);
                                            secondReviewerContact.setText("");
                                        }
                                    } else if (reviewObject.has("reviewer_email") && reviewObject.optString("reviewer_email") != null && reviewObject.getString("reviewer_email").trim().length() > 0) {
                                        secondReviewerContact.setText(reviewObject.getString("reviewer_email"));
                                    } else {
                                        secondReviewerContact.setText("");
                                    }
                                    secondReviewerContact.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside country "in", both rating images are hidden; this runs only when the friends
            // tab was not already selected.
            if (!countryCode.equalsIgnoreCase("in")) {
                overallRatingLayout.setVisibility(View.GONE);
                overtimeRatingText.setVisibility(View.GONE);
                overtimeRatingImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes replies by tag. The first fetch hides the progress bar, binds the movie and shows the
     * content. A verified refetch binds again and, for method 1, redraws the all-reviews summary
     * with the current country code. Other tags are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String Tag, int method) {
        if (Tag.equals("MOVIE_DETAILS_REQUESTTAG")) {
            progressBar.setVisibility(View.GONE);
            bindMovieDetails(response);
            scrollView.setVisibility(View.VISIBLE);
        } else if (Tag.equals("movieprofilerequesttagverified")) {
            bindMovieDetails(response);
            String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (method == 1) {
                bindRatingSummary(response, countryCode);
            }
        }
    }

    /**
     * No view changes happen when a request fails.
     */
    @Override
    public void onResponseFailure(String Tag) {

    }

    /**
     * Refreshes the notification badge on every resume from the count stored for the running
     * country. Above 99 it shows "99+", e.g. for 150; from 1 to 99 it shows the stored text, e.g.
     * "7"; zero or less hides it. A non-numeric stored value throws and leaves the badge as it
     * was.
     */
    @Override
    public void onResume() {
        super.onResume();

        String jdRunCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The preference key is NEW_NOTIFICATION_COUNT joined with the running country by
            // HomepageUtils.concatStrings; the same preference is read up to three times.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", jdRunCountry), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", jdRunCountry), "0")) > 0) {
                notificationBadge.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", jdRunCountry), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
