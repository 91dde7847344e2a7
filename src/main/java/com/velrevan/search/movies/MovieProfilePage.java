/*
 * Renders a movie detail screen from the JSON object passed in the "movieJson" intent extra: the
 * title, trailer thumbnail, synopsis and credits, the aggregate ratings, up to two viewer, friend
 * and critic reviews, and the user's own star rating. onCreate does almost everything in one pass.
 * It binds views, wires click listeners, then runs a long series of independent try blocks that
 * each read a few keys and set visibilities, so a later block can overwrite what an earlier one
 * chose. The viewers, friends and critics tabs share one set of reviewer and aggregate-rating
 * views, and each tab handler (or showFriendRatings) refills them from its own keys. Rating,
 * review and share actions open other screens with extras built from the same JSON, and the inner
 * searchTracker task logs a search before booking.
 */
package com.velrevan.search.movies;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.progress.MovieMoreReviewPage;
import com.velrevan.search.utils.BlueBarRating;
import com.velrevan.search.utils.CustomScrollView;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed JSON and every view a listener needs are kept as fields, because the anonymous
 * handlers created in onCreate, showFriendRatings and onResume run long after onCreate returns.
 * Views used only while building the screen stay locals in onCreate. Most fields are plain view
 * references filled by findViewById and never reassigned.
 */
public class MovieProfilePage extends ReuseActivity implements OnClickListener {
    private TextView moreReviewsLink;
    private TextView firstRateHint;
    /**
     * Full synopsis text read from "moviedetails". Both expand and collapse handlers set it on
     * synopsisText again each time they switch the line limit, so it must be filled before either
     * handler can run.
     */
    private String synopsis;
    private TextView synopsisText;
    private ImageView synopsisToggle;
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
    private TextView firstReviewerOpinion;
    private TextView overallRatingText;
    private TextView movieName;
    private Button rateButton;
    private Button reviewsButton;
    private RatingBar overallRatingBar;
    private RatingBar firstReviewerStarBar;
    private ImageView firstReviewerAvatar;
    /**
     * Reviews section. Its visibility after the first layout pass decides whether reviewsButton is
     * shown, and it is the scroll target for the reviews button, all three tabs and the "review"
     * and "frReview" focus values.
     */
    private LinearLayout reviewsLayout;
    private ImageView overallRatingImage;
    private TextView overallRatingsLabel;
    /**
     * Set to this activity at the very start of onCreate. Every Prefs, Glide, Picasso and
     * ContextCompat call, and the inner searchTracker task, goes through this field, so nothing
     * that uses it may run before that assignment.
     */
    private Context context;
    private TextView ratingCountText;
    private TextView userName;
    private TextView firstReviewerName;
    private TextView secondReviewerOpinion;
    private TextView secondReviewerStar;
    private RatingBar secondReviewerStarBar;
    private TextView firstReviewerStar;
    private TextView firstReviewerContact;
    private TextView secondReviewerName;
    private TextView secondReviewerContact;
    private ImageView secondReviewerAvatar;
    private CustomScrollView scrollView;
    private TextView firstReviewerDate;
    private TextView secondReviewerDate;
    /**
     * Copied from the "focus" extra. The one-shot layout listener compares it with "review",
     * "video" and "frReview" to pick where the page scrolls once it is laid out.
     */
    private String focus;
    private TextView overTimeRatingLabel;
    private ImageView overTimeRatingImage;
    /**
     * Last count put in the ratings label, kept as text. The viewers paths take it from
     * "totratings"; showFriendRatings takes it from "fovertimetotal", or from "fovertimestar" in
     * its fallback.
     */
    private String totalRatingsText = "";
    private TextView viewersTab;
    private View viewersIndicator;
    private TextView criticsTab;
    private View criticsIndicator;
    private TextView friendsTab;
    private View friendsIndicator;
    private TextView certificateLabel;
    private TextView certificateValue;
    private TextView languageLabel;
    private RelativeLayout trailerLayout;
    /**
     * Holds either a bare video id, for the YouTube standalone player, or a full embed page URL,
     * for a plain view intent. Which form it takes depends on the YouTube service check in
     * onCreate, and the trailer image's click listener reads it only when tapped.
     */
    private String trailerUrl = "";
    private LinearLayout firstReviewerLayout;
    private LinearLayout secondReviewerLayout;
    private RelativeLayout overallRatingLayout;
    /**
     * Parsed once from the "movieJson" extra and left null if that extra is missing or is not
     * valid JSON. All rendering reads from it, every extra handed to the rating, review and share
     * screens comes from it, and onDestroy clears it.
     */
    private JSONObject movieMainJson = null;
    /**
     * True after the friends tab is tapped and false after the viewers tab. While it is true,
     * showFriendRatings does nothing beyond hiding critics. The more-reviews link adds "showFrRat"
     * only when it is true.
     */
    private boolean friendsTabSelected = false;
    private RelativeLayout rateSection;
    /**
     * City from the "city" extra when that extra is non-blank, otherwise from Prefs. It is passed
     * to the booking request, and onResume writes it back to Prefs when no extra was given.
     */
    private String city;
    /**
     * Block holding the aggregate rating and both reviewer slots. The tabs and many onCreate
     * blocks toggle it, and the "rateThis" and critics blocks near the end of onCreate get the
     * last word on it.
     */
    private LinearLayout ratingsLayout;
    /**
     * Turned on only when "rateThis" equals "1". The viewers tab handler reads it to decide
     * whether the rate section appears.
     */
    private boolean canRate = false;
    private LinearLayout criticsLayout;
    private TextView firstCriticBio;
    private TextView firstCriticOpinion;
    private TextView secondCriticBio;
    private TextView secondCriticOpinion;
    /**
     * Gate for the user rating bar's listener. While it is false, rating changes, including ones
     * made by setRating in code, do not open the rating form. It becomes true one second after
     * onCreate and one second after onResume applies a pending rating.
     */
    private boolean userRatingAccessible = false;
    private RatingBar userRatingBar;
    /**
     * Width of the default display in pixels. It sizes the Glide rating images (width / 1.3 by
     * width / 2) and the minimum tab widths at the end of onCreate.
     */
    private float screenWidth;
    /**
     * Rating text that onResume puts on the user rating bar when ratingPending is set. onResume
     * passes it straight to Float.parseFloat, so it must hold a number such as "4" or "3.5"
     * whenever the flag is true.
     */
    public static String pendingRating;
    /**
     * Public static flag read by onResume. It is reset to false as soon as it is seen, so a
     * pending rating is applied on the first resume after it is set and not again.
     */
    public static boolean ratingPending = false;

    /**
     * Finishes this screen when an "app_finish" broadcast arrives. The receiver is registered in
     * every onResume and unregistered once, in onDestroy.
     */
    private BroadcastReceiver finishReceiver12 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            MovieProfilePage.this.finish();

        }
    };

    /**
     * Builds the whole screen. The JSON is parsed first, then views are bound, then listeners are
     * attached, and finally each section is filled inside its own try block, so a missing or
     * malformed key only leaves that section in its layout state. The blocks run top to bottom and
     * several touch the same views (reviewsLayout, ratingsLayout, reviewsButton, rateButton,
     * firstRateHint). The last block to touch a view decides its final visibility, and the layout
     * listener then syncs reviewsButton with reviewsLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_pro_layout);
        // Assigned before the header call because setHeader, the Prefs reads below and every later
        // helper take this field.
        context = MovieProfilePage.this;
        ((HeaderFooter) findViewById(R.id.header)).setHeader(context);
        ((TextView) HeaderFooter.headerView.findViewById(R.id.title))
                .setText("Book Movie Tickets");
        // outMetrics supplies heightPixels for sizing the trailer thumbnail. The width is read
        // again separately from the window service's default display and kept in screenWidth.
        Display display = MovieProfilePage.this.getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // On a display 1080 pixels wide, rating images are requested at 830 by 540 pixels (1080 /
        // 1.3 truncated, 1080 / 2). Each tab then gets a minimum width of 360 with three tabs or
        // 540 with two.
        screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // A missing extra passes null to the JSONObject constructor, which throws. The exception
        // is only printed, and movieMainJson stays null for the rest of onCreate.
        try {
            movieMainJson = new JSONObject(getIntent().getStringExtra(
                    "movieJson"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        moreReviewsLink = (TextView) findViewById(R.id.moreReviewLink);
        firstRateHint = (TextView) findViewById(R.id.firstRate);
        synopsisText = (TextView) findViewById(R.id.synopsis_text);
        userName = (TextView) findViewById(R.id.userName);
        firstReviewerName = (TextView) findViewById(R.id.firstReviewerName);
        secondReviewerName = (TextView) findViewById(R.id.secondreviewerName);
        firstReviewerContact = (TextView) findViewById(R.id.firstReviewerContact);
        secondReviewerContact = (TextView) findViewById(R.id.secondreviewerContact);
        firstReviewerDate = (TextView) findViewById(R.id.firstReviewerDate);
        secondReviewerDate = (TextView) findViewById(R.id.secondReviewerDate);
        firstReviewerOpinion = (TextView) findViewById(R.id.firstReviewerOpinion);
        secondReviewerOpinion = (TextView) findViewById(R.id.secondReviewerOpinion);
        movieName = (TextView) findViewById(R.id.movie_name);
        firstCriticBio = (TextView) findViewById(2131691227);
        firstCriticOpinion = (TextView) findViewById(2131691233);
        secondCriticBio = (TextView) findViewById(2131691240);
        secondCriticOpinion = (TextView) findViewById(2131691246);
        certificateLabel = (TextView) findViewById(R.id.certificateLabel);
        certificateValue = (TextView) findViewById(R.id.certificateValue);
        languageLabel = (TextView) findViewById(R.id.languageLabel);
        languageValue = (TextView) findViewById(R.id.languageValue);
        directorLabel = (TextView) findViewById(R.id.directorLabel);
        directorValue = (TextView) findViewById(R.id.directorValue);
        genreLabel = (TextView) findViewById(R.id.genreLabel);
        genreValue = (TextView) findViewById(R.id.genreValue);
        castLabel = (TextView) findViewById(R.id.castLabel);
        castValue = (TextView) findViewById(R.id.castValue);
        writerLabel = (TextView) findViewById(R.id.writerLabel);
        writerValue = (TextView) findViewById(R.id.writerValue);
        runTimeLabel = (TextView) findViewById(R.id.runTimeLabel);
        runTimeValue = (TextView) findViewById(R.id.runTimeValue);
        overallRatingsLabel = (TextView) findViewById(R.id.overallRatingsLabel);
        overTimeRatingLabel = (TextView) findViewById(R.id.overTimeRatingLabel);
        ratingCountText = (TextView) findViewById(R.id.ratingCountText);
        friendsTab = (TextView) findViewById(R.id.friendsTab);
        viewersTab = (TextView) findViewById(R.id.viewersTab);
        criticsTab = (TextView) findViewById(R.id.criticsTab);
        firstReviewerStar = (TextView) findViewById(2131691258);
        secondReviewerStar = (TextView) findViewById(2131691266);
        overallRatingText = (TextView) findViewById(2131691275);
        TextView synopsisLabel = (TextView) findViewById(R.id.synopsisLabel);
        TextView firstCriticDate = (TextView) findViewById(2131691229);
        TextView viewersChoiceLabel = (TextView) findViewById(2131691189);
        TextView firstCriticName = (TextView) findViewById(2131691225);
        TextView secondCriticName = (TextView) findViewById(2131691238);
        TextView secondCriticDate = (TextView) findViewById(2131691242);
        TextView percentText = (TextView) findViewById(R.id.percentText);
        TextView viewersPercentText = (TextView) findViewById(R.id.viewersPercentText);
        overallRatingBar = (RatingBar) findViewById(R.id.overallRatingBar);
        firstReviewerStarBar = (RatingBar) findViewById(R.id.firstReviewerStarBar);
        secondReviewerStarBar = (RatingBar) findViewById(R.id.secondReviewerStarBar);
        userRatingBar = (RatingBar) findViewById(R.id.userRatingBar);
        RatingBar starRating = (RatingBar) findViewById(R.id.starRating);
        RatingBar viewersChoiceRatingStar = (RatingBar) findViewById(R.id.viewersChoiceRatingStar);
        RatingBar criticFrRatingStar = (RatingBar) findViewById(R.id.criticFrRatingStar);
        RatingBar criticSrRatingStar = (RatingBar) findViewById(R.id.criticSrRatingStar);
        ImageViewRounded criticFrAvatar = (ImageViewRounded) findViewById(R.id.criticFrAvatar);
        ImageViewRounded criticSrAvatar = (ImageViewRounded) findViewById(R.id.criticSrAvatar);
        rateButton = (Button) findViewById(R.id.rate_button);
        reviewsButton = (Button) findViewById(R.id.reviews_button);

        Button bookButton = (Button) findViewById(2131691168);
        Button rateBusinessButton = (Button) findViewById(2131691179);
        Button shareButton = (Button) findViewById(2131691180);
        Button fReviewerShareButton = (Button) findViewById(2131691234);
        Button sReviewerShareButton = (Button) findViewById(2131691247);
        criticsLayout = (LinearLayout) findViewById(R.id.criticsLayout);
        firstReviewerLayout = (LinearLayout) findViewById(R.id.firstReviewerLayout);
        secondReviewerLayout = (LinearLayout) findViewById(R.id.secondReviewerLayout);

        reviewsLayout = (LinearLayout) findViewById(R.id.reviewsLayout);
        ratingsLayout = (LinearLayout) findViewById(R.id.ratingsLayout);
        LinearLayout rateHolder = (LinearLayout) findViewById(2131691177);
        LinearLayout criticsTabLayout = (LinearLayout) findViewById(R.id.criticsTabLayout);
        LinearLayout viewersLayout = (LinearLayout) findViewById(2131691215);
        LinearLayout friendsLayout = (LinearLayout) findViewById(2131691218);

        trailerLayout = (RelativeLayout) findViewById(2131690791);
        overallRatingLayout = (RelativeLayout) findViewById(R.id.overallRatingLayout);
        rateSection = (RelativeLayout) findViewById(R.id.rateSection);
        RelativeLayout fReviewerLayout = (RelativeLayout) findViewById(R.id.fReviewerLayout);
        RelativeLayout sReviewerLayout = (RelativeLayout) findViewById(R.id.sReviewerLayout);
        RelativeLayout viewersRatingLayout = (RelativeLayout) findViewById(R.id.viewersRatingLayout);
        RelativeLayout friendsRatingsLayout = (RelativeLayout) findViewById(R.id.friendsRatingsLayout);
        RelativeLayout jdRatingLayout = (RelativeLayout) findViewById(2131691183);
        RelativeLayout userRatingLayout = (RelativeLayout) findViewById(2131691188);
        synopsisToggle = (ImageView) findViewById(R.id.synopsisToggle);
        overallRatingImage = (ImageView) findViewById(R.id.overallRatingImage);
        overTimeRatingImage = (ImageView) findViewById(R.id.overTimeRatingImage);
        firstReviewerAvatar = (ImageView) findViewById(R.id.firstReviewerAvatar);
        secondReviewerAvatar = (ImageView) findViewById(R.id.secondreviewerAvatar);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        criticsIndicator = (View) findViewById(R.id.indentCritics);
        viewersIndicator = (View) findViewById(R.id.indentViewers);
        friendsIndicator = (View) findViewById(R.id.indentfriendsRating);
        FlowLayout friendsRatingsLayoutFlow = (FlowLayout) findViewById(R.id.friendsRatingsLayoutFlow);
        // trailerUrl is a field, so it is reset here. The trailer block near the end of onCreate
        // fills it only when a usable "trailer_id" exists.
        trailerUrl = "";
        // An extra that is present but blank falls through to the Prefs value. For example, a city
        // extra of "  " fails the trim test, so Prefs.city is used instead. onResume relies on
        // hasExtra, not on this test, when it decides to write the city back.
        if (getIntent().hasExtra("city")
                && getIntent().getStringExtra("city") != null
                && getIntent().getStringExtra("city").trim().length() > 0) {
            city = getIntent().getStringExtra("city");
        } else {
            city = Prefs.getString(context, Prefs.city);
        }
        // The toggle icon doubles as the section state. If it shows movie_plus, the section is
        // collapsed, so this expands it: every credit row becomes visible, the synopsis may use up
        // to 1000 lines and the icon becomes movie_minus. Otherwise it collapses back to three
        // lines, with every credit row gone and the icon back to plus.
        synopsisToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // getDrawable returns a new Drawable object on each call, so comparing the
                // Drawables themselves would never match. Drawables loaded from the same resource
                // share one ConstantState, and that shared state is what identifies the icon now
                // shown.
                if (synopsisToggle.getDrawable().getConstantState() == getResources()
                        .getDrawable(R.drawable.movie_plus).getConstantState()) {

                    synopsisToggle.setImageDrawable(getResources().getDrawable(
                            R.drawable.movie_minus));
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
                    certificateLabel.setVisibility(View.VISIBLE);
                    certificateValue.setVisibility(View.VISIBLE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(1000);
                    synopsisText.setText(synopsis);
                } else {
                    synopsisToggle.setImageDrawable(getResources().getDrawable(
                            R.drawable.movie_plus));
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
        });

        // Runs the same expand and collapse logic as the toggle icon, so tapping the synopsis text
        // also switches the state. Both handlers read the icon to learn the current state, so they
        // never disagree.
        synopsisText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synopsisToggle.getDrawable().getConstantState() == getResources()
                        .getDrawable(R.drawable.movie_plus).getConstantState()) {
                    synopsisToggle.setImageDrawable(getResources().getDrawable(
                            R.drawable.movie_minus));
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
                    certificateLabel.setVisibility(View.VISIBLE);
                    certificateValue.setVisibility(View.VISIBLE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(1000);
                    synopsisText.setText(synopsis);
                } else {
                    synopsisToggle.setImageDrawable(getResources().getDrawable(
                            R.drawable.movie_plus));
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
        });
        // Scrolls the page down to the reviews section. The scroll is posted to the main looper
        // 300 ms after the tap instead of running inside the click, and an exception while posting
        // is only printed.
        reviewsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    LocalList.scrollToView(reviewsLayout, scrollView,
                                            scrollView);
                                }
                            }, 300);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        // Booking runs two independent steps. First it logs the search in the background, with
        // case "search" and previous page "3". Then it calls Movieapicall.requestMovieResults with
        // the intent's movie name and id, today's date, the chosen city and fixed arguments. The
        // steps sit in separate try blocks, so a failure in logging does not stop the request.
        bookButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The four arguments become what, where, case and previous page in
                    // saveSearchHistory. The first two are the values last stored in Prefs under
                    // "search" and "area", not anything read from this movie's JSON.
                    new searchTracker()
                            .execute(
                                    Prefs.getString(context, "search"),
                                    Prefs.getString(context, "area"),
                                    "search",
                                    "3");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If formatting the date throws, dateString stays empty and the request is
                    // still made, with that empty date.
                    String dateString = "";
                    try {
                        // Time.format with "%Y-%m-%d" gives the current local date as a four-digit
                        // year, a two-digit month and a two-digit day, joined by hyphens.
                        long dv = System.currentTimeMillis();
                        Time time = new Time();
                        time.set(dv);
                        dateString = time.format("%Y-%m-%d");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    new Movieapicall(context).requestMovieResults(getIntent().getStringExtra("moviename"), getIntent().getStringExtra("movieid"),
                            dateString, city, "spcall", "category_list", false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the rating form for this movie. The form gets the displayed title as "compName",
        // the movie id as "docid", "movieRateBool" set to true, the share link when one exists,
        // and the twitter node text. rateButton and the user rating bar build the same intent, and
        // the bar adds the picked value.
        rateBusinessButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // docid is also stored in RateBusiness.getRatingParams() before the screen
                    // opens. A failure there is printed and the screen still opens.
                    RateBusiness.getRatingParams()
                            .put("docid", getIntent().getStringExtra("movieid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent in = new Intent(getBaseContext(), RateBusiness.class);
                in.putExtra("compName", movieName.getText().toString());
                in.putExtra("docid", getIntent().getStringExtra("movieid"));
                in.putExtra("movieRateBool", true);
                try {
                    // "Sharerating" is passed only when it is a non-blank string. A number or an
                    // object stored under that key fails the instanceof test and is skipped, so
                    // the form then gets no "shareurl" extra.
                    if (movieMainJson.has("Sharerating")
                            && movieMainJson.get("Sharerating") instanceof String
                            && movieMainJson.getString("Sharerating") != null
                            && movieMainJson.getString("Sharerating").trim()
                            .length() > 0) {
                        in.putExtra("shareurl",
                                movieMainJson.getString("Sharerating"));
                    }
                    // This put runs even when no share link was added, so the form always gets the
                    // twitterNodeKey extra, holding whatever LocalList.optValidString returns for
                    // "twitterNode".
                    in.putExtra(RateBusiness.twitterNodeKey,
                            LocalList.optValidString(movieMainJson, "twitterNode"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // With CLEAR_TOP, if the rating screen is already in the task, the activities
                // above it are closed and that instance is brought forward instead of a second
                // copy being stacked.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                // The slide-up enter and pull-down exit animations replace the default transition.
                // overridePendingTransition only takes effect when it is called right after
                // startActivity, so it must stay after that call.
                overridePendingTransition(R.anim.slide_up_dialog,
                        R.anim.pull_to_refresh_down_out);
            }
        });

        // Pre-fills the user's earlier rating from "myrating.star" when that object is non-empty
        // and the star text is non-blank. For example, "4" shows four stars. A non-numeric star
        // makes parseFloat throw, and the catch then also skips the delayed enable below, so the
        // bar stays inert until onResume applies a pending rating.
        try {
            if (movieMainJson.has("myrating")
                    && movieMainJson.get("myrating") instanceof JSONObject
                    && movieMainJson.optJSONObject("myrating").length() > 0
                    && movieMainJson.optJSONObject("myrating").has("star")
                    && movieMainJson.optJSONObject("myrating").optString("star") != null
                    && !movieMainJson.optJSONObject("myrating").optString("star")
                    .trim().isEmpty()) {
                // The star text is trimmed before parsing, so a value of " 3.5 " shows three and a
                // half stars.
                userRatingBar.setRating(Float.parseFloat(movieMainJson
                        .optJSONObject("myrating").optString("star").trim()));
            }
            // One second after onCreate the gate opens. The listener attached below ignores every
            // change made before then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userRatingAccessible = true;
                }
            }, 1000);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // When the user picks a non-zero rating after the gate has opened, this opens the rating
        // form with the picked value as "previousRating". For example, three stars give "3.0". A
        // rating of zero never opens the form. The other extras and flags match the rate buttons.
        userRatingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                ratingBar.setRating(rating);

                if (rating != 0 && userRatingAccessible) {
                    try {
                        RateBusiness.getRatingParams()
                                .put("docid", getIntent().getStringExtra("movieid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent in = new Intent(getBaseContext(), RateBusiness.class);
                    in.putExtra("compName", movieName.getText().toString());
                    // String.valueOf on a float always includes a fraction, so whole ratings
                    // arrive as "1.0" to "5.0" and half ratings as values such as "2.5".
                    in.putExtra("previousRating", String.valueOf(rating));
                    in.putExtra("docid", getIntent().getStringExtra("movieid"));
                    in.putExtra("movieRateBool", true);
                    try {
                        if (movieMainJson.has("Sharerating")
                                && movieMainJson.get("Sharerating") instanceof String
                                && movieMainJson.getString("Sharerating") != null
                                && movieMainJson.getString("Sharerating").trim()
                                .length() > 0) {
                            in.putExtra("shareurl",
                                    movieMainJson.getString("Sharerating"));
                        }
                        in.putExtra(RateBusiness.twitterNodeKey,
                                LocalList.optValidString(movieMainJson, "twitterNode"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_up_dialog,
                            R.anim.pull_to_refresh_down_out);
                }
            }
        });

        // The share button is styled as disabled, and gets no click listener, when "sharedt_url"
        // is blank. optString returns an empty string for a missing key, so the null test never
        // decides the case and a missing key takes the disabled branch.
        if (movieMainJson.optString("sharedt_url") == null
                || movieMainJson.optString("sharedt_url").trim().isEmpty()) {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.share_prof_disabled, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(context, R.color.JdLightGray));
        } else {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.share, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(context, 2131624056));
            // Records a share click with the click tracker and in Prefs, then builds a chooser.
            // Every app that handles plain-text ACTION_SEND gets its own LabeledIntent with text
            // suited to it. A mailto ACTION_SENDTO intent is the chooser's base, so email apps
            // appear too.
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new SearchTracker.ClickTracker()
                                .execute(new String[]{
                                        SearchTracker.detailPageLabel,
                                        SearchTracker.shareLabel,
                                        Prefs.optString(context, Prefs.city,
                                                "")});

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Prefs.shareClicked is set before the chooser opens, whether or not the user
                    // goes on to share anything.
                    Prefs.putBoolean(context, Prefs.shareClicked, true);

                    PackageManager pm = context.getPackageManager();
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    // queryIntentActivities with flags 0 lists the activities that accept a
                    // plain-text send. Each one is then targeted by an explicit component, so
                    // choosing its entry launches exactly that activity.
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(
                            waIntent, 0);
                    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                    for (int i = 0; i < resInfo.size(); i++) {
                        // Extract the label, append it, and repackage it in a LabeledIntent
                        ResolveInfo ri = resInfo.get(i);
                        String packageName = ri.activityInfo.packageName;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setComponent(new ComponentName(packageName,
                                ri.activityInfo.name));
                        intent.setType("text/plain");
                        // Apps whose package name contains "twitter" get only short text: the
                        // "twitterNode" value when it is non-blank, otherwise the bare share URL.
                        // Every other app gets the movie title as subject and a longer greeting
                        // that ends in the share URL.
                        if (packageName.contains("twitter")) {
                            if (movieMainJson.has("twitterNode")
                                    && movieMainJson.optString("twitterNode") != null
                                    && !movieMainJson.optString("twitterNode").trim().isEmpty()) {
                                intent.putExtra(Intent.EXTRA_TEXT, movieMainJson.optString("twitterNode"));
                            } else {
                                intent.putExtra(Intent.EXTRA_TEXT, movieMainJson.optString("sharedt_url"));
                            }
                        } else {
                            intent.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    movieName.getText().toString());
                            intent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hey,\nCheckout the details for "
                                            + movieName.getText()
                                            .toString()
                                            + " on Localfinder.\n"
                                            + movieMainJson
                                            .optString("sharedt_url"));
                        }
                        // LabeledIntent carries the app's own label and icon, so each entry shows
                        // up in the chooser under that app's name.
                        intentList.add(new LabeledIntent(intent, packageName,
                                ri.loadLabel(pm), ri.icon));
                    }
                    // The email intent is the chooser's primary target. The labeled intents go in
                    // as EXTRA_INITIAL_INTENTS, so they appear alongside the apps that resolve the
                    // mailto URI.
                    Intent intent = new Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            movieName.getText().toString());
                    intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Hey,\nCheckout the details for " +
                                    movieName.getText().toString() + " on Localfinder.\n"
                                    + movieMainJson.optString("sharedt_url"));
                    context.startActivity(Intent
                            .createChooser(intent, "Share Via")
                            .putExtra(
                                    Intent.EXTRA_INITIAL_INTENTS,
                                    intentList.toArray(new LabeledIntent[intentList
                                            .size()])));
                }
            });
        }
        // Builds the same intent as the rate-business button. This button is the one shown beside
        // the first-rate prompt when the movie has no ratings yet.
        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RateBusiness.getRatingParams()
                            .put("docid", getIntent().getStringExtra("movieid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent in = new Intent(getBaseContext(), RateBusiness.class);
                in.putExtra("compName", movieName.getText().toString());
                in.putExtra("docid", getIntent().getStringExtra("movieid"));
                in.putExtra("movieRateBool", true);
                try {
                    if (movieMainJson.has("Sharerating")
                            && movieMainJson.get("Sharerating") instanceof String
                            && movieMainJson.getString("Sharerating") != null
                            && movieMainJson.getString("Sharerating").trim()
                            .length() > 0) {
                        in.putExtra("shareurl",
                                movieMainJson.getString("Sharerating"));
                    }
                    in.putExtra(RateBusiness.twitterNodeKey,
                            LocalList.optValidString(movieMainJson, "twitterNode"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_up_dialog,
                        R.anim.pull_to_refresh_down_out);
            }
        });
        // The intent's movie name becomes the title and is saved to Prefs under
        // "movie_com_head_name". A name containing "Forthcoming" hides the ratings block here, but
        // later blocks in onCreate can still show it again.
        if (getIntent().getStringExtra("moviename") != null) {
            movieName.setText(getIntent().getStringExtra("moviename"));

            Prefs.putString(context,
                    "movie_com_head_name", movieName
                            .getText().toString());
            if (getIntent().getStringExtra("moviename").contains("Forthcoming")) {
                ratingsLayout.setVisibility(View.GONE);
            }
        }
        // Shows the "jd_rating" stars and a percent when the value is non-empty and is not the
        // text "null", and stores it under "movie_com_head_star". Otherwise it hides that box and
        // starsText and clears the stored value. A non-numeric value throws in parseFloat, and the
        // catch leaves the box in its layout state.
        try {
            if (movieMainJson.optString("jd_rating") != null
                    && movieMainJson.optString("jd_rating").length() > 0
                    && !movieMainJson.optString("jd_rating").equalsIgnoreCase(
                    "null")) {
                starRating.setRating(Float.parseFloat(movieMainJson
                        .getString("jd_rating")));
                Prefs.putString(context,
                        "movie_com_head_star", movieMainJson
                                .getString("jd_rating"));
                // The percent is the rating out of five, truncated to an int. For example, "3.5"
                // gives 3.5 × 100 / 5 = 70.0, shown as "70%".
                float per = (Float.parseFloat(movieMainJson
                        .getString("jd_rating")) * 100) / 5;
                jdRatingLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.starsText).setVisibility(View.VISIBLE);
                percentText.setText((int) per + "%");
            } else {
                jdRatingLayout.setVisibility(View.GONE);
                findViewById(R.id.starsText).setVisibility(View.GONE);
                Prefs.putString(context,
                        "movie_com_head_star", "");
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // The viewers' "user_rating" follows the same pattern: stars, a copy under
            // "movie_com_head_user_rating" and a percent from the same out-of-five formula.
            // getString throws when the key is absent, so a missing user_rating jumps to the catch
            // instead of reaching the else that hides the viewers box.
            if (movieMainJson.optString("user_rating") != null
                    && movieMainJson.getString("user_rating").length() > 0
                    && !movieMainJson.optString("user_rating").equalsIgnoreCase(
                    "null")) {
                viewersChoiceRatingStar.setRating(Float.parseFloat(movieMainJson
                        .getString("user_rating")));
                Prefs.putString(context,
                        "movie_com_head_user_rating", movieMainJson
                                .getString("user_rating"));
                float per = (Float.parseFloat(movieMainJson
                        .getString("user_rating")) * 100) / 5;
                // A "totratings" above zero keeps the reviews button and stores the count under
                // "movie_com_head_rat". Zero, a missing key or a non-numeric value hides the
                // button and clears that value, because optInt returns 0 in each of those cases.
                try {
                    if (movieMainJson.optInt("totratings") > 0) {
                        Prefs.putString(context,
                                "movie_com_head_rat",
                                String.valueOf(movieMainJson
                                        .optInt("totratings")));
                        viewersChoiceLabel.setText("Viewers Choice");

                        reviewsButton.setVisibility(View.VISIBLE);
                    } else {
                        viewersChoiceLabel.setText("Viewers Choice");

                        reviewsButton.setVisibility(View.GONE);
                        Prefs.putString(context,
                                "movie_com_head_rat", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only with a usable user_rating, so the percent is always shown next to
                // its stars. For example, "4" gives 80 and is shown as "80%".
                viewersChoiceLabel.setVisibility(View.VISIBLE);
                viewersPercentText.setText((int) per + "%");
                viewersPercentText.setVisibility(View.VISIBLE);

            } else {
                Prefs.putString(context,
                        "movie_com_head_user_rating", "");
                viewersChoiceLabel.setVisibility(View.GONE);
                viewersChoiceRatingStar.setVisibility(View.GONE);
                viewersPercentText.setVisibility(View.GONE);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // show the critics and the viewers rating boxes depending on which ratings exist
        try {
            // Both ratings present: both boxes and starsText are shown. Only jd_rating: the user
            // box and starsText are hidden. Only user_rating: the jd box and starsText are hidden.
            // Neither: the whole viewersRatingLayout is hidden. When the "user_rating" key is
            // absent, getString throws in the first test, so the catch runs and the jd-only branch
            // is not reached.
            if (movieMainJson.optString("jd_rating") != null
                    && movieMainJson.optString("jd_rating").length() > 0
                    && !movieMainJson.optString("jd_rating").equalsIgnoreCase(
                    "null")
                    && movieMainJson.optString("user_rating") != null
                    && movieMainJson.getString("user_rating").length() > 0
                    && !movieMainJson.optString("user_rating").equalsIgnoreCase(
                    "null")) {
                jdRatingLayout.setVisibility(View.VISIBLE);
                userRatingLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.starsText).setVisibility(View.VISIBLE);

            } else if (movieMainJson.optString("jd_rating") != null
                    && movieMainJson.optString("jd_rating").length() > 0
                    && !movieMainJson.optString("jd_rating").equalsIgnoreCase(
                    "null")) {
                userRatingLayout.setVisibility(View.GONE);
                findViewById(R.id.starsText).setVisibility(View.GONE);
                jdRatingLayout.setVisibility(View.VISIBLE);
            } else if (movieMainJson.optString("user_rating") != null
                    && movieMainJson.getString("user_rating").length() > 0
                    && !movieMainJson.optString("user_rating").equalsIgnoreCase(
                    "null")) {
                jdRatingLayout.setVisibility(View.GONE);
                findViewById(R.id.starsText).setVisibility(View.GONE);
                userRatingLayout.setVisibility(View.VISIBLE);
            } else {
                viewersRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // Repeats the totratings check so that the reviews button and the "movie_com_head_rat"
        // value are set even when no usable user_rating exists. The earlier copy ran only inside
        // the user_rating branch.
        try {
            if (movieMainJson.optInt("totratings") > 0) {
                Prefs.putString(context,
                        "movie_com_head_rat",
                        String.valueOf(movieMainJson
                                .optInt("totratings")));
                viewersChoiceLabel.setText("Viewers Choice");

                reviewsButton.setVisibility(View.VISIBLE);
            } else {
                viewersChoiceLabel.setText("Viewers Choice");

                reviewsButton.setVisibility(View.GONE);
                Prefs.putString(context,
                        "movie_com_head_rat", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With at least one rating, the reviews section is shown and the tab labels carry counts.
        // One rating gives "Viewer Choice (1)" and five give "Viewers Choice (5)". The friends tab
        // shows its count only when "totfriendreviews" is above zero, and keeps the plain label
        // otherwise.
        try {
            if (movieMainJson.optInt("totratings") > 0) {
                totalRatingsText = String.valueOf(movieMainJson
                        .optInt("totratings"));
                reviewsLayout.setVisibility(View.VISIBLE);
                if (movieMainJson.optInt("totratings") > 1) {
                    viewersTab.setText("Viewers Choice (" + totalRatingsText
                            + ")");
                } else {
                    viewersTab.setText("Viewer Choice (" + totalRatingsText
                            + ")");
                }
                if (movieMainJson.optInt("totfriendreviews") > 0) {
                    friendsTab.setText("Friends Rating ("
                            + movieMainJson.optInt("totfriendreviews") + ")");
                } else {
                    friendsTab.setText("Friends Rating");
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Fills the credit rows from the "moviedetails" object. Each value is set only when
        // non-empty, so an empty field keeps the layout's text. Row visibility then depends on the
        // synopsis. With a "Synopsis" key, the rows keep their layout state and are revealed by
        // the expand toggle. Without one, the toggle is hidden and each row that has a value is
        // shown directly, because there is nothing to expand.
        try {
            if (movieMainJson.optJSONObject("moviedetails") != null
                    && movieMainJson.getJSONObject("moviedetails").length() > 0) {
                JSONObject movieJson = movieMainJson
                        .getJSONObject("moviedetails");
                synopsis = LocalList.optValidString(movieJson, "Synopsis");
                String certificate = LocalList.optValidString(movieJson, "Certificate");
                String language = LocalList.optValidString(movieJson, "Language");
                String director = LocalList.optValidString(movieJson, "Director");
                String genre = LocalList.optValidString(movieJson, "Genre");
                String castCrew = LocalList.optValidString(movieJson, "Cast & Crew");
                String writer = LocalList.optValidString(movieJson, "Writer");
                String runTime = LocalList.optValidString(movieJson, "Run Time");
                if (certificate.length() > 0) {
                    certificateValue.setText(certificate);
                }
                if (language.length() > 0) {
                    languageValue.setText(language);
                }
                if (director.length() > 0) {
                    directorValue.setText(director);
                }
                if (genre.length() > 0) {
                    genreValue.setText(genre);
                }
                if (castCrew.length() > 0) {
                    castValue.setText(castCrew);
                }
                if (writer.length() > 0) {
                    writerValue.setText(writer);
                }
                if (runTime.length() > 0) {
                    runTimeValue.setText(runTime);
                }

                // optString never returns null, so this test reduces to the key being present. A
                // present but empty synopsis, or the text "null", then hides the label, the text,
                // the toggle and their holder.
                if (movieJson.has("Synopsis")
                        && movieJson.optString("Synopsis") != null) {
                    synopsisText.setText(synopsis);
                    if (synopsis != null && !synopsis.equalsIgnoreCase("null")
                            && synopsis.length() > 0) {
                        synopsisLabel.setVisibility(View.VISIBLE);
                        synopsisText.setVisibility(View.VISIBLE);
                    } else {
                        synopsisToggle.setVisibility(View.GONE);
                        synopsisLabel.setVisibility(View.GONE);
                        findViewById(R.id.synopsisLabelHolder).setVisibility(
                                View.GONE);
                        synopsisToggle.setVisibility(View.GONE);
                        synopsisLabel.setVisibility(View.GONE);
                        synopsisText.setVisibility(View.GONE);
                        synopsisText.setVisibility(View.GONE);
                    }

                } else {
                    synopsisToggle.setVisibility(View.GONE);
                    synopsisLabel.setVisibility(View.GONE);
                    synopsisText.setVisibility(View.GONE);

                    if (certificate.length() > 0) {
                        certificateLabel.setVisibility(View.VISIBLE);
                        certificateValue.setVisibility(View.VISIBLE);
                    }
                    if (language.length() > 0) {
                        languageLabel.setVisibility(View.VISIBLE);
                        languageValue.setVisibility(View.VISIBLE);
                    }
                    if (director.length() > 0) {
                        directorLabel.setVisibility(View.VISIBLE);
                        directorValue.setVisibility(View.VISIBLE);
                    }
                    if (genre.length() > 0) {
                        genreLabel.setVisibility(View.VISIBLE);
                        genreValue.setVisibility(View.VISIBLE);
                    }
                    if (castCrew.length() > 0) {
                        castLabel.setVisibility(View.VISIBLE);
                        castValue.setVisibility(View.VISIBLE);
                    }
                    if (writer.length() > 0) {
                        writerLabel.setVisibility(View.VISIBLE);
                        writerValue.setVisibility(View.VISIBLE);
                    }
                    if (runTime.length() > 0) {
                        runTimeLabel.setVisibility(View.VISIBLE);
                        runTimeValue.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // No "moviedetails" object, or an empty one: the synopsis area and its holder are
                // hidden, and the credit rows keep their layout visibility.
                synopsisToggle.setVisibility(View.GONE);
                findViewById(R.id.synopsisLabelHolder).setVisibility(
                        View.GONE);
                synopsisLabel.setVisibility(View.GONE);
                synopsisText.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // With a usable "overallrating" image URL and a connection, shows the overall-rating image
        // at the screen-derived size, plus the rating count. Offline, the image is skipped but the
        // star value below is still filled, because that part sits outside the connection check.
        try {
            if (movieMainJson.optString("overallrating") != null
                    && !movieMainJson.optString("overallrating")
                    .equalsIgnoreCase("null")
                    && !movieMainJson.optString("overallrating").isEmpty()) {

                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        overallRatingLayout.setVisibility(View.VISIBLE);
                        Glide.with(context).load(movieMainJson.getString("overallrating"))
                                .override((int) (screenWidth / 1.3), (int) (screenWidth / 2))
                                .into(overallRatingImage);
                    }

                    try {
                        // Fewer than three ratings hides the more-reviews link. This page shows at
                        // most two reviews, so with two or fewer there is nothing further to list.
                        if (movieMainJson.optInt("totratings") > 0) {
                            totalRatingsText = String.valueOf(movieMainJson
                                    .getInt("totratings"));
                            ratingCountText.setText("(" + totalRatingsText + ")");
                        }
                        if (movieMainJson.optInt("totratings") < 3) {
                            moreReviewsLink.setVisibility(View.GONE);
                        }
                    } catch (Exception e2) {
                        try {
                            if (movieMainJson.optString("totratings").length() > 0) {
                                totalRatingsText = movieMainJson
                                        .getString("totratings");
                                ratingCountText.setText("(" + totalRatingsText + ")");
                            }
                            if (movieMainJson.optString("totratings").length() < 3) {
                                moreReviewsLink.setVisibility(View.GONE);
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The star value drives both the bar and its label. A whole number gets ".0"
                // appended, so "4" shows "4.0" while "3.5" is kept as it is. An empty star shows
                // 0.0, and a non-numeric one throws into the catch at the end of this block.
                if (movieMainJson.optString("star") != null
                        && movieMainJson.optString("star").length() > 0) {
                    overallRatingBar.setRating(Float.parseFloat(movieMainJson
                            .optString("star")));
                    if (movieMainJson.optString("star").contains(".")) {
                        overallRatingText.setText(movieMainJson
                                .optString("star"));
                    } else {
                        overallRatingText.setText(movieMainJson
                                .optString("star") + ".0");

                    }
                } else {
                    overallRatingBar.setRating((float) 0.0);
                    overallRatingText.setText("0.0");
                }
            } else {
                // No overall image and no ratings: the ratings block and the reviews section are
                // hidden, and the first-rate prompt is shown with its button. When there are
                // ratings but no image, nothing here changes.
                if (movieMainJson.optInt("totratings") <= 0) {
                    ratingsLayout.setVisibility(View.GONE);
                    reviewsLayout.setVisibility(View.GONE);
                    firstRateHint.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                    moreReviewsLink.setVisibility(View.GONE);
                }

            }

            // The over-time image is shown only when LocalList.isdCode equals "0091" and there is
            // a connection. Either condition failing leaves those two views as laid out.
            if (movieMainJson.optString("overtimerating") != null
                    && !movieMainJson.optString("overtimerating")
                    .equalsIgnoreCase("null")
                    && movieMainJson.getString("overtimerating").length() > 0
                    && LocalList.isdCode.equalsIgnoreCase("0091")) {
                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        overTimeRatingLabel.setVisibility(View.VISIBLE);
                        overTimeRatingImage.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(movieMainJson.getString("overtimerating"))
                                .override((int) (screenWidth / 1.3), (int) (screenWidth / 2))
                                .into(overTimeRatingImage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // For any other isdCode, the overall and over-time views are hidden, overriding
            // whatever the blocks above showed. The tab handlers and showFriendRatings repeat this
            // check because they can make these views visible again.
            if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                overallRatingLayout.setVisibility(View.GONE);
                overTimeRatingLabel.setVisibility(View.GONE);
                overTimeRatingImage.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Fills the two reviewer slots from the first two entries of "ratings". Any more are
        // reached through the more-reviews link. With one entry, slot one is filled and slot two
        // is hidden. With two, slot two is shown only if its reviewer name is non-blank. An
        // exception on any field ends the loop, and the fields not yet set keep their layout
        // content.
        try {
            if (movieMainJson.optJSONArray("ratings") != null
                    && movieMainJson.getJSONArray("ratings").length() > 0) {
                JSONArray reviewsArray = movieMainJson
                        .getJSONArray("ratings");
                // The count is capped at 2. For example, five entries give 2 and one entry gives
                // 1.
                int size = reviewsArray.length() > 2 ? 2 : reviewsArray
                        .length();

                for (int i = 0; i < size; i++) {
                    JSONObject rateObject = reviewsArray.getJSONObject(i);

                    if (i == 0) {
                        if (rateObject.optString("reviewer_name") != null
                                && !rateObject.optString("reviewer_name").trim()
                                .isEmpty()) {
                            firstReviewerName
                                    .setText(rateObject.optString("reviewer_name"));
                            firstReviewerLayout.setVisibility(View.VISIBLE);
                        } else {
                            firstReviewerLayout.setVisibility(View.GONE);
                        }
                        if (rateObject.has("login_image")
                                && rateObject.optString("login_image") != null
                                && !rateObject.optString("login_image").trim()
                                .isEmpty()) {
                            // "she" is tested before "he" because any value containing "she" also
                            // contains "he". With the tests reversed, every "she" value would get
                            // the male default. Any other non-blank value is loaded as an image
                            // URL, with the red icon as placeholder and on error. A missing or
                            // blank value shows the red icon.
                            if (rateObject.optString("login_image")
                                    .toLowerCase().contains("she")) {
                                Glide.with(context).load(R.drawable.female_default)
                                        .placeholder(R.drawable.red_profile_icon)
                                        .into(firstReviewerAvatar);
                            } else if (rateObject.optString("login_image")
                                    .toLowerCase().contains("he")) {
                                Glide.with(context).load(R.drawable.male_default)
                                        .placeholder(R.drawable.red_profile_icon)
                                        .into(firstReviewerAvatar);
                            } else {
                                Glide.with(context)
                                        .load(rateObject.optString("login_image"))
                                        .placeholder(R.drawable.red_profile_icon)
                                        .error(R.drawable.red_profile_icon)
                                        .into(firstReviewerAvatar);
                            }
                        } else {
                            Glide.with(context).load(R.drawable.red_profile_icon)
                                    .into(firstReviewerAvatar);
                        }
                        // Same star rule as the overall rating: "5" shows "5.0", an empty star
                        // shows 0.0, and a non-numeric star throws and ends the loop.
                        if (rateObject.optString("star") != null
                                && rateObject.optString("star").length() > 0) {
                            firstReviewerStarBar.setRating(Float
                                    .parseFloat(rateObject.optString("star")));
                            if (rateObject.optString("star").contains(".")) {
                                firstReviewerStar.setText(rateObject
                                        .optString("star"));
                            } else {
                                firstReviewerStar.setText(rateObject
                                        .optString("star") + ".0");
                            }
                        } else {
                            firstReviewerStarBar.setRating((float) 0.0);
                            firstReviewerStar.setText("0.0");
                        }
                        // getString is reached only after optString showed a non-empty date, so a
                        // missing date just leaves the slot's previous text instead of throwing.
                        if (rateObject.optString("Cur_Date") != null
                                && rateObject.getString("Cur_Date").length() > 0) {

                            firstReviewerDate.setText(rateObject
                                    .getString("Cur_Date"));
                        }
                        // An empty opinion hides the opinion view, so the slot shows only the
                        // name, stars, date and contact.
                        if (rateObject.optString("final_opinion") != null
                                && rateObject.optString("final_opinion").length() > 0) {
                            firstReviewerOpinion.setVisibility(View.VISIBLE);
                            firstReviewerOpinion.setText(rateObject
                                    .optString("final_opinion"));
                        } else {
                            firstReviewerOpinion.setVisibility(View.GONE);
                        }
                        // The contact shown is the phone when there is one, otherwise the email,
                        // otherwise nothing. The first branch, taken when both exist, also shows
                        // the phone, so the email appears only when no phone text exists.
                        if (rateObject.has("reviewer_phone")
                                && rateObject.optString("reviewer_phone") != null
                                && rateObject.getString("reviewer_phone")
                                .length() > 0
                                && rateObject.has("reviewer_email")
                                && rateObject.optString("reviewer_email") != null
                                && rateObject.getString("reviewer_email").trim()
                                .length() > 0) {
                            firstReviewerContact.setText(rateObject
                                    .getString("reviewer_phone"));
                        } else if (rateObject.has("reviewer_phone")
                                && rateObject.optString("reviewer_phone") != null
                                && rateObject.getString("reviewer_phone").trim()
                                .length() > 0) {
                            firstReviewerContact.setText(rateObject
                                    .getString("reviewer_phone"));
                        } else if (rateObject.has("reviewer_email")
                                && rateObject.optString("reviewer_email") != null
                                && rateObject.getString("reviewer_email").trim()
                                .length() > 0) {
                            firstReviewerContact.setText(rateObject
                                    .getString("reviewer_email"));
                        } else {

                            firstReviewerContact.setText("");

                        }
                        // Slot two is hidden here so that a single review never leaves the second
                        // slot showing layout or earlier content. The i == 1 pass shows it again
                        // when a second entry exists.
                        secondReviewerLayout.setVisibility(View.GONE);
                    } else if (i == 1) {
                        if (rateObject.optString("reviewer_name") != null
                                && !rateObject.optString("reviewer_name").trim()
                                .isEmpty()) {
                            secondReviewerLayout.setVisibility(View.VISIBLE);
                            secondReviewerName
                                    .setText(rateObject.optString("reviewer_name"));
                        } else {
                            secondReviewerLayout.setVisibility(View.GONE);
                        }
                        // The avatar rules match slot one: "she", then "he", then a URL load, with
                        // the red icon as the fallback.
                        if (rateObject.has("login_image")
                                && rateObject.optString("login_image") != null
                                && !rateObject.optString("login_image").trim()
                                .isEmpty()) {
                            if (rateObject.optString("login_image")
                                    .toLowerCase().contains("she")) {
                                Glide.with(context).load(R.drawable.female_default)
                                        .placeholder(R.drawable.red_profile_icon)
                                        .into(secondReviewerAvatar);
                            } else if (rateObject.optString("login_image")
                                    .toLowerCase().contains("he")) {
                                Glide.with(context).load(R.drawable.male_default)
                                        .placeholder(R.drawable.red_profile_icon)
                                        .into(secondReviewerAvatar);
                            } else {
                                Glide.with(context)
                                        .load(rateObject.optString("login_image"))
                                        .placeholder(R.drawable.red_profile_icon)
                                        .error(R.drawable.red_profile_icon)
                                        .into(secondReviewerAvatar);
                            }
                        } else {
                            Glide.with(context).load(R.drawable.red_profile_icon)
                                    .into(secondReviewerAvatar);
                        }
                        // Unlike slot one, this test also treats the text "null" as empty, so such
                        // a star shows 0.0 instead of throwing in parseFloat.
                        if (rateObject.optString("star") != null
                                && !rateObject.optString("star")
                                .equalsIgnoreCase("null")
                                && rateObject.optString("star").length() > 0) {
                            secondReviewerStarBar.setRating(Float
                                    .parseFloat(rateObject.optString("star")));
                            if (rateObject.optString("star").contains(".")) {
                                secondReviewerStar.setText(rateObject
                                        .optString("star"));
                            } else {
                                secondReviewerStar.setText(rateObject
                                        .optString("star")+".0");
                            }
                        } else {
                            secondReviewerStarBar.setRating((float) 0.0);
                            secondReviewerStar.setText("0.0");
                        }
                        if (rateObject.optString("Cur_Date") != null
                                && rateObject.optString("Cur_Date").length() > 0) {
                            secondReviewerDate.setText(rateObject
                                    .optString("Cur_Date"));
                        }
                        if (rateObject.optString("final_opinion") != null
                                && rateObject.optString("final_opinion").length() > 0) {
                            secondReviewerOpinion.setVisibility(View.VISIBLE);
                            secondReviewerOpinion.setText(rateObject
                                    .optString("final_opinion"));
                        } else {
                            secondReviewerOpinion.setVisibility(View.GONE);
                        }
                        // The contact order matches slot one: phone first, email only when there
                        // is no phone, empty text otherwise.
                        if (rateObject.has("reviewer_phone")
                                && rateObject.optString("reviewer_phone") != null
                                && rateObject.getString("reviewer_phone")
                                .length() > 0
                                && rateObject.has("reviewer_email")
                                && rateObject.optString("reviewer_email") != null
                                && rateObject.getString("reviewer_email").trim()
                                .length() > 0) {
                            secondReviewerContact.setText(rateObject
                                    .getString("reviewer_phone"));
                        } else if (rateObject.has("reviewer_phone")
                                && rateObject.optString("reviewer_phone") != null
                                && rateObject.getString("reviewer_phone").trim()
                                .length() > 0) {
                            secondReviewerContact.setText(rateObject
                                    .getString("reviewer_phone"));
                        } else if (rateObject.has("reviewer_email")
                                && rateObject.optString("reviewer_email") != null
                                && rateObject.getString("reviewer_email").trim()
                                .length() > 0) {
                            secondReviewerContact.setText(rateObject
                                    .getString("reviewer_email"));
                        } else {
                            secondReviewerContact.setText("");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Opens the full review list with the movie name, the total count, the overall star text,
        // a fixed "verified" of "0" and the movie id. It adds "showFrRat" when the friends tab is
        // active, so the list opens on friend ratings.
        moreReviewsLink.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RateBusiness.getRatingParams()
                        .put("docid", getIntent().getStringExtra("movieid"));
                Intent intent = new Intent(getBaseContext(),
                        MovieMoreReviewPage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("moviename", getIntent().getStringExtra(
                        "moviename"));
                // optInt turned into text, so a missing or non-numeric count is sent as "0".
                intent.putExtra("totalrate",
                        String.valueOf(movieMainJson.optInt("totratings")));
                intent.putExtra("startrate", movieMainJson.optString("star"));
                intent.putExtra("verified", "0");
                intent.putExtra("moviecatid",
                        getIntent().getStringExtra("movieid"));
                if (friendsTabSelected) {
                    intent.putExtra("showFrRat", true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_dialog,
                        R.anim.pull_to_refresh_down_out);

            }
        });
        // Runs once, after the first layout pass. It makes the reviews button follow the reviews
        // section's final visibility, removes itself, and then scrolls according to the focus
        // value. Each scroll is posted 500 ms later on the main looper.
        focus = getIntent().getStringExtra("focus");
        ((RelativeLayout) findViewById(R.id.movie_profile_layout))
                .getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        try {
                            // By this point every block in onCreate has run, so this reflects the
                            // reviews section's final state and overrides the button visibility
                            // chosen earlier from "totratings".
                            if (reviewsLayout.getVisibility() == View.VISIBLE) {
                                reviewsButton.setVisibility(View.VISIBLE);
                            } else {
                                reviewsButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((RelativeLayout) findViewById(R.id.movie_profile_layout))
                                .getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // The listener has already removed itself, so later layout passes do not
                        // repeat the scroll. "review" scrolls to the reviews section, "video" to
                        // the trailer, and "frReview" switches to friend ratings before scrolling
                        // to the reviews. Any other value leaves the scroll position alone.
                        if (focus.equalsIgnoreCase("review")) {
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LocalList.scrollToView(reviewsLayout,
                                                        scrollView, scrollView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500);
                        } else if (focus.equalsIgnoreCase("video")) {
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LocalList.scrollToView(trailerLayout,
                                                        scrollView, scrollView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500);
                        } else if (focus.equalsIgnoreCase("frReview")) {
                            // showFriendRatings runs here without setting friendsTabSelected, so a
                            // later tap on the friends tab still renders the friend data again.
                            showFriendRatings();
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LocalList.scrollToView(reviewsLayout,
                                                        scrollView, scrollView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500);
                        }
                    }
                });
        // Switches to viewer ratings. It shows the rate section only when canRate is set, hides
        // the critics, and refills the overall image, count, star, over-time image and both
        // reviewer slots from the viewer keys. The refill is needed because showFriendRatings
        // writes friend data into these same views and labels. Last, the viewers tab is styled as
        // selected.
        viewersLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (canRate) {
                    rateSection.setVisibility(View.VISIBLE);
                } else {
                    rateSection.setVisibility(View.GONE);
                }
                criticsLayout.setVisibility(View.GONE);
                ratingsLayout.setVisibility(View.VISIBLE);
                try {

                    // Clearing the flag lets the next friends tap render friend data again, and
                    // makes the more-reviews link open viewer ratings.
                    friendsTabSelected = false;
                    ratingsLayout.setVisibility(View.VISIBLE);
                    if (movieMainJson.optString("overallrating") != null
                            && !movieMainJson.optString("overallrating")
                            .equalsIgnoreCase("null")) {
                        // optString and getString agree here, so this branch runs only for a
                        // non-empty image URL. An empty one skips the image and the star refill
                        // together.
                        if (movieMainJson.getString("overallrating").length() > 0) {
                            try {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    overallRatingLayout
                                            .setVisibility(View.VISIBLE);
                                    // Restores the title that showFriendRatings replaces with
                                    // "Friends' Overall Ratings".
                                    overallRatingsLabel.setText("Overall Ratings");
                                    Glide.with(context)
                                            .load(movieMainJson
                                                    .getString("overallrating"))
                                            .override((int) (screenWidth / 1.3),
                                                    (int) (screenWidth / 2))
                                            .into(overallRatingImage);
                                }
                                try {
                                    // With ratings, the first-rate prompt and its button are
                                    // hidden. With more than two, the more-reviews link is shown.
                                    // A count of 1 or 2 leaves the link as it was.
                                    if (movieMainJson.optInt("totratings") != 0) {
                                        if (movieMainJson.getInt("totratings") > 0) {
                                            totalRatingsText = String
                                                    .valueOf(movieMainJson
                                                            .getInt("totratings"));
                                            ratingCountText.setText("("
                                                    + totalRatingsText + ")");
                                            firstRateHint.setVisibility(View.GONE);
                                            rateButton.setVisibility(View.GONE);
                                        }
                                        if (movieMainJson.getInt("totratings") > 2) {
                                            moreReviewsLink
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    if (movieMainJson.getString("totratings")
                                            .length() > 0) {
                                        totalRatingsText = movieMainJson
                                                .getString("totratings");
                                        overallRatingsLabel
                                                .setText("Overall Ratings");
                                        ratingCountText.setText("("
                                                + totalRatingsText + ")");
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Same formatting as in onCreate: "4" becomes "4.0", "3.5" stays, and
                            // an empty star shows 0.0. This replaces the "fstar" value that
                            // showFriendRatings may have put there.
                            if (movieMainJson.optString("star") != null
                                    && movieMainJson.optString("star").length() > 0) {
                                overallRatingBar.setRating(Float
                                        .parseFloat(movieMainJson
                                                .optString("star")));
                                if (movieMainJson.optString("star").contains(
                                        ".")) {
                                    overallRatingText.setText(movieMainJson
                                            .optString("star"));
                                } else {
                                    overallRatingText.setText(movieMainJson
                                            .optString("star") + ".0");
                                }
                            } else {
                                overallRatingBar.setRating((float) 0.0);
                                overallRatingText.setText("0.0");
                            }
                        }
                    } else {
                        // With no image and no ratings, the ratings block gives way to "Be the
                        // first to Rate.", replacing the friends wording that showFriendRatings
                        // may have set.
                        if (movieMainJson.optInt("totratings") <= 0) {
                            moreReviewsLink.setVisibility(View.GONE);
                            ratingsLayout.setVisibility(View.GONE);
                            firstRateHint.setVisibility(View.VISIBLE);
                            rateButton.setVisibility(View.VISIBLE);
                            firstRateHint.setText("Be the first to Rate.");
                        }
                    }
                    // Unlike onCreate, this path does not check isdCode before showing the
                    // over-time image. The isdCode check at the end of this handler hides it again
                    // for other codes.
                    if (movieMainJson.optString("overtimerating") != null
                            && !movieMainJson.optString("overtimerating")
                            .equalsIgnoreCase("null")
                            && movieMainJson.getString("overtimerating").length() > 0) {
                        try {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                overTimeRatingLabel
                                        .setVisibility(View.VISIBLE);
                                overTimeRatingImage.setVisibility(View.VISIBLE);
                                Glide.with(context)
                                        .load(movieMainJson
                                                .getString("overtimerating"))
                                        .override((int) (screenWidth / 1.3),
                                                (int) (screenWidth / 2))
                                        .into(overTimeRatingImage);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        LocalList.scrollToView(reviewsLayout, scrollView, scrollView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Refills up to two reviewer slots from "ratings" using the same rules as
                // onCreate, replacing any friend reviews now shown. Slot two is not hidden when
                // there is only one entry.
                try {
                    if (movieMainJson.optJSONArray("ratings") != null
                            && movieMainJson.getJSONArray("ratings").length() > 0) {
                        JSONArray reviewsArray = movieMainJson
                                .getJSONArray("ratings");

                        int size = reviewsArray.length() > 2 ? 2 : reviewsArray
                                .length();

                        for (int i = 0; i < size; i++) {
                            JSONObject rateObject = reviewsArray
                                    .getJSONObject(i);

                            if (i == 0) {
                                if (rateObject.optString("reviewer_name") != null
                                        && !rateObject.optString("reviewer_name")
                                        .trim().isEmpty()) {
                                    firstReviewerLayout.setVisibility(View.VISIBLE);
                                    firstReviewerName.setText(rateObject
                                            .optString("reviewer_name"));
                                } else {
                                    firstReviewerLayout.setVisibility(View.GONE);
                                }
                                // Avatar selection is the same as in onCreate, including testing
                                // "she" before "he".
                                if (rateObject.has("login_image")
                                        && rateObject.optString("login_image") != null
                                        && !rateObject.optString("login_image")
                                        .trim().isEmpty()) {
                                    if (rateObject.optString("login_image")
                                            .toLowerCase().contains("she")) {
                                        Glide.with(context)
                                                .load(R.drawable.female_default)
                                                .placeholder(R.drawable.red_profile_icon)
                                                .into(firstReviewerAvatar);
                                    } else if (rateObject
                                            .optString("login_image")
                                            .toLowerCase().contains("he")) {
                                        Glide.with(context)
                                                .load(R.drawable.male_default)
                                                .placeholder(R.drawable.red_profile_icon)
                                                .into(firstReviewerAvatar);
                                    } else {
                                        Glide.with(context)
                                                .load(rateObject
                                                        .optString("login_image"))
                                                .placeholder(R.drawable.red_profile_icon)
                                                .error(R.drawable.red_profile_icon)
                                                .into(firstReviewerAvatar);
                                    }
                                } else {
                                    Glide.with(context)
                                            .load(R.drawable.red_profile_icon)
                                            .into(firstReviewerAvatar);
                                }
                                if (rateObject.optString("star") != null
                                        && rateObject.optString("star").length() > 0) {
                                    firstReviewerStarBar.setRating(Float
                                            .parseFloat(rateObject
                                                    .optString("star")));
                                    if (rateObject.optString("star").contains(
                                            ".")) {
                                        firstReviewerStar.setText(rateObject
                                                .optString("star"));
                                    } else {
                                        firstReviewerStar.setText(rateObject
                                                .optString("star") + ".0");
                                    }
                                } else {
                                    firstReviewerStarBar.setRating((float) 0.0);
                                    firstReviewerStar.setText("0.0");
                                }
                                if (rateObject.optString("Cur_Date") != null
                                        && rateObject.getString("Cur_Date")
                                        .length() > 0) {
                                    firstReviewerDate.setText(rateObject
                                            .getString("Cur_Date"));
                                }
                                if (rateObject.optString("final_opinion") != null
                                        && rateObject.optString("final_opinion")
                                        .length() > 0) {
                                    firstReviewerOpinion.setVisibility(View.VISIBLE);
                                    firstReviewerOpinion.setText(rateObject
                                            .optString("final_opinion"));
                                } else {
                                    firstReviewerOpinion.setVisibility(View.GONE);
                                }
                                // Phone is preferred over email, as in onCreate. Viewer phones are
                                // shown unmasked here, unlike the friend path in
                                // showFriendRatings.
                                if (rateObject.has("reviewer_phone")
                                        && rateObject.optString("reviewer_phone") != null
                                        && rateObject.getString("reviewer_phone")
                                        .length() > 0
                                        && rateObject.has("reviewer_email")
                                        && rateObject.optString("reviewer_email") != null
                                        && rateObject.getString("reviewer_email")
                                        .trim().length() > 0) {
                                    firstReviewerContact.setText(rateObject
                                            .getString("reviewer_phone"));
                                } else if (rateObject.has("reviewer_phone")
                                        && rateObject.optString("reviewer_phone") != null
                                        && rateObject.getString("reviewer_phone")
                                        .trim().length() > 0) {
                                    firstReviewerContact.setText(rateObject
                                            .getString("reviewer_phone"));
                                } else if (rateObject.has("reviewer_email")
                                        && rateObject.optString("reviewer_email") != null
                                        && rateObject.getString("reviewer_email")
                                        .trim().length() > 0) {
                                    firstReviewerContact.setText(rateObject
                                            .getString("reviewer_email"));
                                } else {
                                    firstReviewerContact.setText("");
                                }
                            } else if (i == 1) {
                                if (rateObject.optString("reviewer_name") != null
                                        && !rateObject.optString("reviewer_name")
                                        .trim().isEmpty()) {
                                    secondReviewerLayout.setVisibility(View.VISIBLE);
                                    secondReviewerName.setText(rateObject
                                            .optString("reviewer_name"));
                                } else {
                                    secondReviewerLayout.setVisibility(View.GONE);
                                }

                                if (rateObject.has("login_image")
                                        && rateObject.optString("login_image") != null
                                        && !rateObject.optString("login_image")
                                        .trim().isEmpty()) {
                                    if (rateObject.optString("login_image")
                                            .toLowerCase().contains("she")) {
                                        Glide.with(context)
                                                .load(R.drawable.female_default)
                                                .placeholder(R.drawable.red_profile_icon)
                                                .into(secondReviewerAvatar);
                                    } else if (rateObject
                                            .optString("login_image")
                                            .toLowerCase().contains("he")) {
                                        Glide.with(context)
                                                .load(R.drawable.male_default)
                                                .placeholder(R.drawable.red_profile_icon)
                                                .into(secondReviewerAvatar);
                                    } else {
                                        Glide.with(context)
                                                .load(rateObject
                                                        .optString("login_image"))
                                                .placeholder(R.drawable.red_profile_icon)
                                                .error(R.drawable.red_profile_icon)
                                                .into(secondReviewerAvatar);
                                    }
                                } else {
                                    Glide.with(context)
                                            .load(R.drawable.red_profile_icon)
                                            .into(secondReviewerAvatar);
                                }
                                if (rateObject.optString("star") != null
                                        && rateObject.optString("star").length() > 0) {
                                    secondReviewerStarBar.setRating(Float
                                            .parseFloat(rateObject
                                                    .optString("star")));
                                    if (rateObject.optString("star").contains(
                                            ".")) {
                                        secondReviewerStar.setText(rateObject
                                                .optString("star"));
                                    } else {
                                        secondReviewerStar.setText(rateObject
                                                .optString("star") + ".0");
                                    }
                                } else {
                                    secondReviewerStarBar.setRating((float) 0.0);
                                    secondReviewerStar.setText("0.0");
                                }
                                if (rateObject.optString("Cur_Date") != null
                                        && rateObject.optString("Cur_Date")
                                        .length() > 0) {
                                    secondReviewerDate.setText(rateObject
                                            .optString("Cur_Date"));
                                }
                                if (rateObject.optString("final_opinion") != null
                                        && rateObject.optString("final_opinion")
                                        .length() > 0) {
                                    secondReviewerOpinion.setVisibility(View.VISIBLE);
                                    secondReviewerOpinion.setText(rateObject
                                            .optString("final_opinion"));

                                } else {
                                    secondReviewerOpinion.setVisibility(View.GONE);
                                }
                                // This chain has no final else, so when the second reviewer has
                                // neither phone nor email, the contact view keeps the text it
                                // already held.
                                if (rateObject.has("reviewer_phone")
                                        && rateObject.optString("reviewer_phone") != null
                                        && rateObject.getString("reviewer_phone")
                                        .length() > 0
                                        && rateObject.has("reviewer_email")
                                        && rateObject.optString("reviewer_email") != null
                                        && rateObject.getString("reviewer_email")
                                        .trim().length() > 0) {
                                    secondReviewerContact.setText(rateObject
                                            .getString("reviewer_phone"));
                                } else if (rateObject.has("reviewer_phone")
                                        && rateObject.optString("reviewer_phone") != null
                                        && rateObject.getString("reviewer_phone")
                                        .trim().length() > 0) {
                                    secondReviewerContact.setText(rateObject
                                            .getString("reviewer_phone"));
                                } else if (rateObject.has("reviewer_email")
                                        && rateObject.optString("reviewer_email") != null
                                        && rateObject.getString("reviewer_email")
                                        .trim().length() > 0) {
                                    secondReviewerContact.setText(rateObject
                                            .getString("reviewer_email"));
                                }
                            }
                        }
                    }
                } catch (Exception someException) {
                    someException.printStackTrace();
                }
                // Tab styling. The chosen tab is bold, in the highlight color, with its indicator
                // bar. The others are normal weight, in light black, with their indicators hidden.
                // The friends and critics handlers and showFriendRatings use the same three steps.
                criticsTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                criticsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                criticsIndicator.setVisibility(View.GONE);

                viewersTab.setTextColor(ContextCompat.getColor(context, 2131623952));
                viewersTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                viewersIndicator.setVisibility(View.VISIBLE);

                friendsTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                friendsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendsIndicator.setVisibility(View.GONE);

                // Checked again because this handler may just have made the overall or over-time
                // views visible.
                if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                    overallRatingLayout.setVisibility(View.GONE);
                    overTimeRatingLabel.setVisibility(View.GONE);
                    overTimeRatingImage.setVisibility(View.GONE);
                }
            }
        });

        // Switches to friend ratings. showFriendRatings runs before friendsTabSelected is set,
        // because it returns early once the flag is true. A second tap on the friends tab
        // therefore only scrolls and re-applies the visibilities.
        friendsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rateSection.setVisibility(View.GONE);
                ratingsLayout.setVisibility(View.VISIBLE);
                showFriendRatings();
                try {
                    LocalList.scrollToView(reviewsLayout, scrollView, scrollView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                friendsTabSelected = true;
                if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                    overallRatingLayout.setVisibility(View.GONE);
                    overTimeRatingLabel.setVisibility(View.GONE);
                    overTimeRatingImage.setVisibility(View.GONE);
                }

            }
        });
        // Shows the critic reviews filled in onCreate. Nothing is reloaded; only visibility and
        // tab styling change. friendsTabSelected keeps its value, so the more-reviews link still
        // follows the last viewers or friends choice.
        criticsTabLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    LocalList.scrollToView(reviewsLayout, scrollView, scrollView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rateSection.setVisibility(View.GONE);
                ratingsLayout.setVisibility(View.GONE);
                criticsLayout.setVisibility(View.VISIBLE);

                friendsTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                friendsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendsIndicator.setVisibility(View.GONE);

                viewersTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                viewersTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                viewersIndicator.setVisibility(View.GONE);

                criticsTab.setTextColor(ContextCompat.getColor(context, 2131623952));
                criticsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                criticsIndicator.setVisibility(View.VISIBLE);

            }
        });
        // Chooses the trailer area's content. A "trailer_id" plus a stored Prefs "movieThumb"
        // gives a tappable thumbnail that plays the video. A "trailerimg" value with that stored
        // thumbnail shows the picture without a tap action. Otherwise the intent's "movieThumb"
        // URL is shown. Failing all three, the built-in unavailable image fills the slot. The
        // trailer area is made visible in every case.
        try {
            if (movieMainJson.optString("trailer_id") != null
                    && !movieMainJson.optString("trailer_id")
                    .equalsIgnoreCase("null")
                    && Prefs.contains(context,
                    "movieThumb")
                    && Prefs.getString(context,
                    "movieThumb") != null
                    && movieMainJson.optString("trailer_id").length() > 0) {
                trailerLayout.setVisibility(View.VISIBLE);

                // With the YouTube service available, a tap launches the standalone player with
                // the id and the API key from string resources. Without it, a tap opens the embed
                // page in whichever app handles that URL.
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this).equals(
                        YouTubeInitializationResult.SUCCESS)) {
                    ((ImageView) findViewById(R.id.trailerImage))
                            .setVisibility(View.VISIBLE);
                    try {
                        // trim removes leading and trailing whitespace, so the last character is
                        // dropped only when a newline remains inside the id. For example, an id
                        // with a newline in its middle loses its final character.
                        trailerUrl = movieMainJson.getString("trailer_id").trim();
                        if (trailerUrl.contains("\n")) {
                            trailerUrl = trailerUrl.substring(0,
                                    trailerUrl.length() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ImageView) findViewById(R.id.trailerImage))
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = YouTubeStandalonePlayer.createVideoIntent(
                                            MovieProfilePage.this,
                                            getResources().getString(R.string.youJdKey),
                                            trailerUrl);
                                    startActivity(in);
                                }
                            });
                    try {
                        // resize with a width of 0 lets Picasso derive the width from the image's
                        // aspect ratio. On a screen 1920 pixels high, the thumbnail is scaled to
                        // 640 pixels high.
                        Picasso.with(context).load(Prefs.getString(context,
                                "movieThumb"))
                                .placeholder(R.drawable.imageunavailable).error(R.drawable.imageunavailable)
                                .resize(0, outMetrics.heightPixels / 3)
                                .into((ImageView) findViewById(R.id.trailerImage));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // without the YouTube service the trailer opens as an embed link
                    ((ImageView) findViewById(R.id.trailerImage))
                            .setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Prefs.getString(context,
                            "movieThumb"))
                            .resize(0, outMetrics.heightPixels / 3)
                            .into((ImageView) findViewById(R.id.trailerImage));
                    // The id is not trimmed in this branch. If it contains a newline, the last
                    // character is removed and the embed URL gets only the rel parameter. An id
                    // without a newline also gets enablejsapi.
                    trailerUrl = movieMainJson.getString("trailer_id");
                    if (trailerUrl.contains("\n")) {
                        trailerUrl = trailerUrl.substring(0,
                                trailerUrl.length() - 1);
                        trailerUrl = "http://www.youtube.com/embed/" + trailerUrl
                                + "?rel=0";
                    } else {
                        trailerUrl = "http://www.youtube.com/embed/" + trailerUrl
                                + "?rel=0&enablejsapi=1";
                    }
                    ((ImageView) findViewById(R.id.trailerImage))
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse(trailerUrl));
                                    startActivity(in);

                                }
                            });
                }

            } else if (movieMainJson.optString("trailerimg") != null
                    && !movieMainJson.optString("trailerimg")
                    .equalsIgnoreCase("null")
                    && Prefs.contains(context,
                    "movieThumb")
                    && Prefs.getString(context,
                    "movieThumb") != null
                    && movieMainJson.optString("trailerimg").length() > 0) {

                try {
                    Picasso.with(context).load(Prefs.getString(context,
                            "movieThumb"))
                            .placeholder(R.drawable.imageunavailable).error(R.drawable.imageunavailable)
                            .resize(0, outMetrics.heightPixels / 3)
                            .into((ImageView) findViewById(R.id.trailerImage));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((ImageView) findViewById(R.id.trailerImage))
                        .setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.trailerImageUnavailable))
                        .setVisibility(View.GONE);
                // This branch sets no click listener, so the picture is display-only.
                trailerLayout.setVisibility(View.VISIBLE);
            } else if (getIntent().hasExtra("movieThumb")
                    && getIntent().getStringExtra("movieThumb") != null
                    && !getIntent().getStringExtra("movieThumb")
                    .equalsIgnoreCase("null")
                    && getIntent().getStringExtra("movieThumb").trim()
                    .length() > 0) {

                try {
                    Picasso.with(context)
                            .load(getIntent()
                                    .getStringExtra("movieThumb"))
                            .placeholder(R.drawable.imageunavailable)
                            .error(R.drawable.imageunavailable)
                            .resize(0, outMetrics.heightPixels / 3)
                            .into((ImageView) findViewById(R.id.trailerImage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ImageView) findViewById(R.id.trailerImage))
                        .setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.trailerImageUnavailable))
                        .setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            } else {
                // The unavailable drawable is looked up by name in the app package at runtime
                // instead of through an R.drawable constant.
                int id = getResources().getIdentifier("imageunavailable",
                        "drawable", "com.velrevan.search");
                ((ImageView) findViewById(R.id.trailerImage))
                        .setImageDrawable(getResources().getDrawable(id));
                ((ImageView) findViewById(R.id.trailerImage))
                        .setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.trailerImageUnavailable))
                        .setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception excp1) {
            excp1.printStackTrace();
        }

        // Builds the friends' rating bar from the first "fratings" entry. The displayed name is
        // the local contact name when the friend's phone is found in the stored contact lists,
        // otherwise the reviewer name. The bar appears only when "totfriendreviews" is above zero,
        // and any failure inside BlueBarRating hides it.
        try {

            // The empty branch means a stored privacy value of "N" skips this summary entirely,
            // leaving friendsRatingsLayout as laid out. Any other value, or none, which defaults
            // to "A", builds it.
            if (Prefs.optString(context, "UserPrivacy", "A").equalsIgnoreCase("N")) {

            } else {
                if (movieMainJson.optJSONArray("fratings") != null
                        && movieMainJson.getJSONArray("fratings").length() > 0) {

                    int total_rat = 0;
                    String first_rate_person = "";
                    String second_rate_person = "";
                    try {
                        // A missing or non-integer count leaves total_rat at 0, which hides the
                        // bar below.
                        total_rat = movieMainJson.getInt("totfriendreviews");
                    } catch (Exception e) {
                    }
                    try {
                        if (movieMainJson.getJSONArray("fratings").getJSONObject(0)
                                .optString("star") != null
                                && !movieMainJson.getJSONArray("fratings")
                                .getJSONObject(0).optString("star").isEmpty()) {

                            first_rate_person = movieMainJson.getJSONArray("fratings")
                                    .getJSONObject(0).optString("star");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String first_number = "";
                    String firstName = "";
                    try {
                        first_number = movieMainJson.optJSONArray("fratings")
                                .getJSONObject(0).optString("reviewer_phone");
                    } catch (Exception e) {

                    }
                    // a friend saved in the local contacts is shown with the contact's name
                    try {
                        if (first_number != null && first_number.trim().length() > 0) {
                            // "jdNames" and "jdNumbers" are parallel comma-separated lists: the
                            // name at index i belongs to the number at index i. Only indexes
                            // present in both lists are compared, and a match must be exact apart
                            // from letter case.
                            String[] nm = Prefs.optString(context,
                                    "jdNames", "").split(",");
                            String[] num = Prefs.optString(context,
                                    "jdNumbers", "").split(",");
                            // Each index that does not match resets firstName to the reviewer
                            // name, so the result is the contact name at the first match, or else
                            // the reviewer name. For example, with names "A,B", numbers "111,222"
                            // and phone "222", index 0 sets the reviewer name and index 1 matches
                            // and sets "B".
                            for (int i = 0; i < nm.length; i++) {
                                if (num.length > i) {

                                    if (first_number != null
                                            && first_number.trim().length() > 0
                                            && num[i]
                                            .equalsIgnoreCase(first_number)) {
                                        firstName = nm[i];
                                        break;
                                    } else {
                                        firstName = movieMainJson.getJSONArray("fratings")
                                                .getJSONObject(0)
                                                .optString("reviewer_name");
                                    }

                                }
                            }

                        } else {
                            // With no phone there is nothing to look up, so the reviewer name is
                            // used directly.
                            firstName = movieMainJson.getJSONArray("fratings")
                                    .getJSONObject(0).optString("reviewer_name");
                        }
                    } catch (Exception e1) {
                        // On any error during the lookup, the reviewer name from the first entry
                        // is used.
                        try {
                            e1.printStackTrace();
                            firstName = movieMainJson.getJSONArray("fratings")
                                    .getJSONObject(0).optString("reviewer_name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The second entry is read the same way. With only one entry, getJSONObject(1)
                    // throws, each try catches it, and that entry's name and star stay empty.
                    try {
                        if (movieMainJson.getJSONArray("fratings").getJSONObject(1)
                                .optString("star") != null
                                && !movieMainJson.getJSONArray("fratings")
                                .getJSONObject(1).optString("star").isEmpty()) {

                            second_rate_person = movieMainJson.getJSONArray("fratings")
                                    .getJSONObject(1).optString("star");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String last_number = "";
                    String lastName = "";

                    try {
                        last_number = movieMainJson.optJSONArray("fratings")
                                .getJSONObject(1).optString("reviewer_phone");
                    } catch (Exception e) {

                    }
                    try {
                        if (last_number != null && last_number.trim().length() > 0) {
                            String[] nm = Prefs.optString(context,
                                    "jdNames", "").split(",");
                            String[] num = Prefs.optString(context,
                                    "jdNumbers", "").split(",");
                            for (int i = 0; i < nm.length; i++) {
                                if (num.length > i) {

                                    if (last_number != null
                                            && last_number.trim().length() > 0
                                            && num[i]
                                            .equalsIgnoreCase(last_number)) {
                                        lastName = nm[i];
                                        break;
                                    } else {
                                        lastName = movieMainJson.getJSONArray("fratings")
                                                .getJSONObject(1)
                                                .optString("reviewer_name");
                                    }
                                }
                            }

                        } else {
                            lastName = movieMainJson.getJSONArray("fratings")
                                    .getJSONObject(1).optString("reviewer_name");
                        }
                    } catch (Exception e1) {
                        try {
                            e1.printStackTrace();
                            lastName = movieMainJson.getJSONArray("fratings")
                                    .getJSONObject(1).optString("reviewer_name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only the first friend's name and star go to BlueBarRating.addRatingView,
                    // together with the friend review total.
                    try {
                        if (total_rat > 0) {
                            friendsRatingsLayout.setVisibility(View.VISIBLE);
                            BlueBarRating.addRatingView(MovieProfilePage.this,
                                    friendsRatingsLayoutFlow, friendsRatingsLayout,
                                    firstName, first_rate_person, total_rat);
                        } else {
                            friendsRatingsLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        friendsRatingsLayout.setVisibility(View.GONE);
                    }

                    // Opens the full review list directly on friend ratings, with the same movie
                    // extras as the more-reviews link.
                    friendsRatingsLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RateBusiness.getRatingParams().put("docid",
                                    getIntent().getStringExtra("movieid"));
                            Intent intent = new Intent(getBaseContext(),
                                    MovieMoreReviewPage.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("showFrRat", true);
                            intent.putExtra("moviename", getIntent()
                                    .getStringExtra("moviename"));
                            intent.putExtra("totalrate", String
                                    .valueOf(movieMainJson.optInt("totratings")));
                            intent.putExtra("startrate", movieMainJson.optString("star"));
                            intent.putExtra("verified", "0");
                            intent.putExtra("moviecatid", getIntent()
                                    .getStringExtra("movieid"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_up_dialog,
                                    R.anim.pull_to_refresh_down_out);

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When critic reviews exist, the critics tab becomes the default: the ratings block is
            // hidden, the critics are shown, and the tab label gets the count, for example
            // "Critics Choice (3)". The viewers and friends tabs stay only when there are viewer
            // ratings and "rateThis" is "1". A critic entry without a "reviewer" object throws,
            // and the catch then hides the critics section.
            if (movieMainJson.has("criticsratings")
                    && movieMainJson.getJSONArray("criticsratings").length() > 0) {
                ratingsLayout.setVisibility(View.GONE);
                criticsTabLayout.setVisibility(View.VISIBLE);
                criticsLayout.setVisibility(View.VISIBLE);
                friendsTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                friendsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendsIndicator.setVisibility(View.GONE);

                viewersTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                viewersTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                viewersIndicator.setVisibility(View.GONE);

                criticsTab.setTextColor(ContextCompat.getColor(context, 2131623952));
                criticsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                criticsIndicator.setVisibility(View.VISIBLE);

                criticsTab.setText("Critics Choice ("+movieMainJson
                        .getJSONArray("criticsratings").length()+")");
                if (movieMainJson.optInt("totratings") > 0
                        && movieMainJson.has("rateThis")
                        && movieMainJson.optString("rateThis") != null
                        && movieMainJson.optString("rateThis")
                        .equalsIgnoreCase("1")) {
                    viewersLayout.setVisibility(View.VISIBLE);
                    friendsLayout.setVisibility(View.VISIBLE);
                } else {
                    viewersLayout.setVisibility(View.GONE);
                    friendsLayout.setVisibility(View.GONE);
                }
                JSONArray critics_array = movieMainJson.getJSONArray("criticsratings");
                int crit_array_count = 0;
                // Up to two critics are shown. For example, five entries give 2.
                if (critics_array.length() > 2) {
                    crit_array_count = 2;
                } else {
                    crit_array_count = critics_array.length();
                }
                for (int ii = 0; ii < crit_array_count; ii++) {
                    JSONObject critic_details = critics_array.getJSONObject(ii);
                    if (ii == 0) {
                        // A critic with no opinion text hides that slot and its share button and
                        // moves on. A filled slot is made visible only after all its fields are
                        // set.
                        if (critic_details.optString("final_opinion") != null
                                && critic_details.optString("final_opinion")
                                .length() > 0) {
                            if (critic_details.getJSONObject("reviewer")
                                    .optString("fullname") != null) {
                                firstCriticName.setText(critic_details
                                        .getJSONObject("reviewer").optString(
                                                "fullname"));
                            }

                        } else {
                            fReviewerLayout.setVisibility(View.GONE);
                            fReviewerShareButton.setVisibility(View.GONE);
                            continue;
                        }
                        try {
                            if (critic_details.getJSONObject("reviewer").optString(
                                    "bio") != null) {
                                final String fulltext = critic_details
                                        .getJSONObject("reviewer").optString("bio");
                                String str = critic_details.getJSONObject("reviewer")
                                        .optString("bio");
                                // Bios longer than 100 characters show their first 100 plus "
                                // ...More", 108 characters in all, with "More" colored at indexes
                                // 104 to 108. A tap at length 108 means collapsed, so it shows the
                                // full bio plus " Less ", with " Less" colored from
                                // fulltext.length() to fulltext.length() + 5. Any other length
                                // collapses again. For example, a 150-character bio toggles
                                // between 108 and 156 characters.
                                if (str.length() > 100) {
                                    firstCriticBio.setText("");
                                    firstCriticBio.append(str.subSequence(0,
                                            100) + " ...More");
                                    ((Spannable) firstCriticBio.getText()).setSpan(
                                            new ForegroundColorSpan(ContextCompat.getColor(context,
                                                    2131624173)), 104, 108, 0);
                                    firstCriticBio
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(final View v) {

                                                    if (firstCriticBio.getText()
                                                            .length() == 108) {
                                                        firstCriticBio.setText("");
                                                        firstCriticBio.append(fulltext + " Less ");
                                                        ((Spannable) firstCriticBio
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        fulltext.length(),
                                                                        fulltext.length() + 5,
                                                                        0);
                                                    } else {
                                                        firstCriticBio.setText("");
                                                        firstCriticBio
                                                                .append(fulltext
                                                                        .subSequence(
                                                                                0, 100)
                                                                        + " ...More");
                                                        ((Spannable) firstCriticBio
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        104, 108, 0);
                                                    }

                                                }

                                            });
                                } else {
                                    firstCriticBio.setText(critic_details
                                            .getJSONObject("reviewer")
                                            .optString("bio"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The share button appears only when "shareRating" is non-blank. Its
                            // chooser is built like the movie share, but with this critic's share
                            // link and twitter node.
                            if (critic_details.has("shareRating")
                                    && critic_details.optString("shareRating") != null
                                    && !critic_details.optString("shareRating").trim().isEmpty()) {
                                fReviewerShareButton.setVisibility(View.VISIBLE);
                                fReviewerShareButton
                                        .setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                try {
                                                    new SearchTracker.ClickTracker()
                                                            .execute(new String[]{
                                                                    SearchTracker.detailPageLabel,
                                                                    SearchTracker.shareLabel,
                                                                    Prefs.optString(
                                                                            context,
                                                                            Prefs.city, "")});

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Prefs.putBoolean(context,
                                                        Prefs.shareClicked, true);

                                                PackageManager pm = context
                                                        .getPackageManager();
                                                Intent waIntent = new Intent(
                                                        Intent.ACTION_SEND);
                                                waIntent.setType("text/plain");
                                                List<ResolveInfo> resInfo = pm
                                                        .queryIntentActivities(
                                                                waIntent, 0);
                                                List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                                                for (int i = 0; i < resInfo.size(); i++) {
                                                    ResolveInfo ri = resInfo.get(i);
                                                    String packageName = ri.activityInfo.packageName;
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_SEND);
                                                    intent.setComponent(new ComponentName(
                                                            packageName,
                                                            ri.activityInfo.name));
                                                    intent.setType("text/plain");
                                                    if (packageName.contains("twitter")) {
                                                        if (critic_details.has("twitterNode")
                                                                && critic_details.optString("twitterNode") != null
                                                                && !critic_details.optString("twitterNode").trim().isEmpty()) {
                                                            intent.putExtra(Intent.EXTRA_TEXT, critic_details.optString("twitterNode"));
                                                        } else {
                                                            intent.putExtra(Intent.EXTRA_TEXT, critic_details.optString("shareRating"));
                                                        }
                                                    } else {
                                                        intent.putExtra(
                                                                Intent.EXTRA_SUBJECT,
                                                                movieName.getText()
                                                                        .toString());
                                                        intent.putExtra(
                                                                Intent.EXTRA_TEXT,
                                                                "Hey,\nCheckout the details for "
                                                                        + movieName.getText()
                                                                        .toString()
                                                                        + " on Localfinder.\n"
                                                                        + critic_details
                                                                        .optString("shareRating"));
                                                    }
                                                    intentList
                                                            .add(new LabeledIntent(
                                                                    intent,
                                                                    packageName,
                                                                    ri.loadLabel(pm),
                                                                    ri.icon));
                                                }
                                                Intent intent = new Intent(
                                                        Intent.ACTION_SENDTO,
                                                        Uri.parse("mailto:"));
                                                intent.putExtra(Intent.EXTRA_SUBJECT,
                                                        movieName.getText().toString());
                                                intent.putExtra(
                                                        Intent.EXTRA_TEXT,
                                                        "Hey,\nCheckout the details for " +
                                                                movieName.getText().toString() + " on Localfinder.\n" +
                                                                critic_details
                                                                        .optString("shareRating"));
                                                context.startActivity(Intent.createChooser(
                                                        intent, "Share Via").putExtra(
                                                        Intent.EXTRA_INITIAL_INTENTS,
                                                        intentList.toArray(new LabeledIntent[intentList
                                                                .size()])));
                                            }
                                        });
                            } else {
                                fReviewerShareButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any error while setting up the button hides it.
                            fReviewerShareButton.setVisibility(View.GONE);
                        }
                        try {
                            if (critic_details.optString("final_opinion") != null) {

                                final String fulltext = critic_details
                                        .optString("final_opinion");
                                String str = critic_details.optString("final_opinion");
                                // Opinions longer than 200 characters use the same scheme with 200
                                // characters: 208 characters when collapsed, "More" colored at 204
                                // to 208, and a length test against 208 to decide the next state.
                                // For example, a 250-character opinion toggles between 208 and 256
                                // characters.
                                if (str.length() > 200) {
                                    firstCriticOpinion.setText("");
                                    firstCriticOpinion.append(str.subSequence(0,
                                            200) + " ...More");
                                    ((Spannable) firstCriticOpinion.getText())
                                            .setSpan(
                                                    new ForegroundColorSpan(ContextCompat.getColor(context,
                                                            2131624173)), 204, 208, 0);
                                    firstCriticOpinion
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(final View v) {

                                                    if (firstCriticOpinion.getText()
                                                            .length() == 208) {
                                                        firstCriticOpinion
                                                                .setText("");
                                                        firstCriticOpinion
                                                                .append(fulltext
                                                                        + " Less ");
                                                        ((Spannable) firstCriticOpinion
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        fulltext.length(),
                                                                        fulltext.length() + 5,
                                                                        0);
                                                    } else {
                                                        firstCriticOpinion
                                                                .setText("");
                                                        firstCriticOpinion
                                                                .append(fulltext
                                                                        .subSequence(
                                                                                0, 200)
                                                                        + " ...More");
                                                        ((Spannable) firstCriticOpinion
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        204, 208, 0);
                                                    }

                                                }

                                            });
                                } else {
                                    firstCriticOpinion.setText(critic_details
                                            .optString("final_opinion"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // getString is reached only when optString found text, but that text must
                        // parse as a float. A non-numeric star throws to the outer catch, which
                        // hides the critics section.
                        if (critic_details.optString("star") != null
                                && critic_details.getString("star").length() > 0) {

                            criticFrRatingStar.setVisibility(View.VISIBLE);
                            criticFrRatingStar.setRating(Float
                                    .parseFloat(critic_details
                                            .getString("star")));

                        } else {
                            criticFrRatingStar.setVisibility(View.GONE);
                        }
                        // optString never returns null, so the date is always set, to empty text
                        // when "Cur_Date" is missing.
                        if (critic_details.optString("Cur_Date") != null) {
                            firstCriticDate.setText(critic_details
                                    .optString("Cur_Date"));
                        }

                        // optString returns empty text for a missing thumbnail, so this test
                        // always passes and Glide is always asked to load into the avatar.
                        if (critic_details.getJSONObject("reviewer").optString(
                                "thumbnail") != null) {
                            Glide.with(context)
                                    .load(critic_details
                                            .getJSONObject("reviewer").optString(
                                                    "thumbnail"))
                                    .into(criticFrAvatar);
                        }
                        // The slot becomes visible only after every field above is set, so a
                        // thrown exception leaves it in its layout state.
                        fReviewerLayout.setVisibility(View.VISIBLE);
                    } else if (ii == 1) {

                        // The second critic follows the same rules: no opinion hides slot two and
                        // its share button, and a missing "reviewer" object throws to the outer
                        // catch.
                        if (critic_details.optString("final_opinion") != null
                                && critic_details.optString("final_opinion")
                                .length() > 0) {
                            if (critic_details.getJSONObject("reviewer")
                                    .optString("fullname") != null) {
                                secondCriticName.setText(critic_details
                                        .getJSONObject("reviewer").optString(
                                                "fullname"));
                            }

                        } else {
                            sReviewerLayout.setVisibility(View.GONE);
                            sReviewerShareButton.setVisibility(View.GONE);
                            continue;
                        }
                        try {
                            if (critic_details.getJSONObject("reviewer").optString(
                                    "bio") != null) {

                                final String fulltext = critic_details
                                        .getJSONObject("reviewer").optString("bio");
                                String str = critic_details.getJSONObject("reviewer")
                                        .optString("bio");
                                // The second bio uses the same 100-character collapse as the
                                // first, with its own tap handler and the same 108-length test.
                                if (str.length() > 100) {
                                    secondCriticBio.setText("");
                                    secondCriticBio.append(str.subSequence(0,
                                            100) + " ...More");
                                    ((Spannable) secondCriticBio.getText())
                                            .setSpan(
                                                    new ForegroundColorSpan(ContextCompat.getColor(context,
                                                            2131624173)), 104, 108, 0);
                                    secondCriticBio
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(final View v) {
                                                    if (secondCriticBio.getText()
                                                            .length() == 108) {
                                                        secondCriticBio.setText("");
                                                        secondCriticBio
                                                                .append(fulltext
                                                                        + " Less ");
                                                        ((Spannable) secondCriticBio
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        fulltext.length(),
                                                                        fulltext.length() + 5,
                                                                        0);
                                                    } else {
                                                        secondCriticBio.setText("");
                                                        secondCriticBio
                                                                .append(fulltext
                                                                        .subSequence(
                                                                                0, 100)
                                                                        + " ...More");
                                                        ((Spannable) secondCriticBio
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        104, 108, 0);
                                                    }
                                                }

                                            });
                                } else {
                                    secondCriticBio.setText(critic_details
                                            .getJSONObject("reviewer").optString(
                                                    "bio"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (critic_details.has("shareRating")
                                    && critic_details.optString("shareRating") != null
                                    && !critic_details.optString("shareRating").trim()
                                    .isEmpty()) {
                                // Built like the first critic's share button, but using this
                                // entry's "shareRating" and "twitterNode".
                                sReviewerShareButton.setVisibility(View.VISIBLE);
                                sReviewerShareButton
                                        .setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                try {
                                                    new SearchTracker.ClickTracker()
                                                            .execute(new String[]{
                                                                    SearchTracker.detailPageLabel,
                                                                    SearchTracker.shareLabel,
                                                                    Prefs.optString(
                                                                            context,
                                                                            Prefs.city, "")});

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Prefs.putBoolean(context,
                                                        Prefs.shareClicked, true);

                                                PackageManager pm = context
                                                        .getPackageManager();
                                                Intent waIntent = new Intent(
                                                        Intent.ACTION_SEND);
                                                waIntent.setType("text/plain");
                                                List<ResolveInfo> resInfo = pm
                                                        .queryIntentActivities(
                                                                waIntent, 0);
                                                List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                                                for (int i = 0; i < resInfo.size(); i++) {
                                                    ResolveInfo ri = resInfo.get(i);
                                                    String packageName = ri.activityInfo.packageName;
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_SEND);
                                                    intent.setComponent(new ComponentName(
                                                            packageName,
                                                            ri.activityInfo.name));
                                                    intent.setType("text/plain");
                                                    if (packageName.contains("twitter")) {
                                                        if (critic_details.has("twitterNode")
                                                                && critic_details.optString("twitterNode") != null
                                                                && !critic_details.optString("twitterNode").trim().isEmpty()) {
                                                            intent.putExtra(Intent.EXTRA_TEXT, critic_details.optString("twitterNode"));
                                                        } else {
                                                            intent.putExtra(Intent.EXTRA_TEXT, critic_details.optString("shareRating"));
                                                        }
                                                    } else {
                                                        intent.putExtra(
                                                                Intent.EXTRA_SUBJECT,
                                                                movieName.getText()
                                                                        .toString());
                                                        intent.putExtra(
                                                                Intent.EXTRA_TEXT,
                                                                "Hey,\nCheckout the details for "
                                                                        + movieName.getText()
                                                                        .toString()
                                                                        + " on Localfinder.\n"
                                                                        + critic_details
                                                                        .optString("shareRating"));
                                                    }
                                                    intentList
                                                            .add(new LabeledIntent(
                                                                    intent,
                                                                    packageName,
                                                                    ri.loadLabel(pm),
                                                                    ri.icon));
                                                }
                                                Intent intent = new Intent(
                                                        Intent.ACTION_SENDTO,
                                                        Uri.parse("mailto:"));
                                                intent.putExtra(Intent.EXTRA_SUBJECT,
                                                        movieName.getText().toString());
                                                intent.putExtra(
                                                        Intent.EXTRA_TEXT,
                                                        "Hey,\nCheckout the details for " +
                                                                movieName.getText().toString() + " on Localfinder.\n" +
                                                                critic_details
                                                                        .optString("shareRating"));
                                                context.startActivity(Intent.createChooser(
                                                        intent, "Share Via").putExtra(
                                                        Intent.EXTRA_INITIAL_INTENTS,
                                                        intentList.toArray(new LabeledIntent[intentList
                                                                .size()])));
                                            }
                                        });
                            } else {
                                sReviewerShareButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            sReviewerShareButton.setVisibility(View.GONE);
                        }
                        try {
                            if (critic_details.optString("final_opinion") != null) {

                                final String fulltext = critic_details
                                        .optString("final_opinion");
                                String str = critic_details.optString("final_opinion");
                                // The second opinion uses the same 200-character collapse,
                                // toggling on the 208-length test.
                                if (str.length() > 200) {
                                    secondCriticOpinion.setText("");
                                    secondCriticOpinion
                                            .append(str.subSequence(0, 200)
                                                    + " ...More");
                                    ((Spannable) secondCriticOpinion.getText())
                                            .setSpan(
                                                    new ForegroundColorSpan(ContextCompat.getColor(context,
                                                            2131624173)), 204, 208, 0);
                                    secondCriticOpinion
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(final View v) {
                                                    if (secondCriticOpinion.getText()
                                                            .length() == 208) {
                                                        secondCriticOpinion
                                                                .setText("");
                                                        secondCriticOpinion
                                                                .append(fulltext
                                                                        + " Less ");
                                                        ((Spannable) secondCriticOpinion
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        fulltext.length(),
                                                                        fulltext.length() + 5,
                                                                        0);
                                                    } else {
                                                        secondCriticOpinion
                                                                .setText("");
                                                        secondCriticOpinion
                                                                .append(fulltext
                                                                        .subSequence(
                                                                                0, 200)
                                                                        + " ...More");
                                                        ((Spannable) secondCriticOpinion
                                                                .getText())
                                                                .setSpan(
                                                                        new ForegroundColorSpan(ContextCompat.getColor(
                                                                                context,
                                                                                2131624173)),
                                                                        204, 208, 0);
                                                    }

                                                }

                                            });
                                } else {
                                    secondCriticOpinion.setText(critic_details
                                            .optString("final_opinion"));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As for the first critic, a non-numeric star reaches the outer catch and
                        // hides the critics section.
                        if (critic_details.optString("star") != null
                                && critic_details.getString("star").length() > 0) {

                            criticSrRatingStar.setVisibility(View.VISIBLE);
                            criticSrRatingStar.setRating(Float
                                    .parseFloat(critic_details
                                            .getString("star")));

                        } else {
                            criticSrRatingStar.setVisibility(View.GONE);
                        }

                        if (critic_details.optString("Cur_Date") != null) {
                            secondCriticDate.setText(critic_details
                                    .optString("Cur_Date"));
                        }

                        if (critic_details.getJSONObject("reviewer").optString(
                                "thumbnail") != null) {
                            Glide.with(context)
                                    .load(critic_details
                                            .getJSONObject("reviewer").optString(
                                                    "thumbnail"))
                                    .into(criticSrAvatar);
                        }
                        // Shown only after all fields of the second critic are filled.
                        sReviewerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The critics section is shown again after the loop, even when both slots were
                // skipped for lacking opinions.
                criticsLayout.setVisibility(View.VISIBLE);
            } else {
                // No critics: the critics tab is hidden. When there are viewer ratings and
                // "rateThis" is "1", the reviews and ratings are shown with the viewers tab
                // selected. Otherwise both are hidden.
                criticsTabLayout.setVisibility(View.GONE);
                criticsLayout.setVisibility(View.GONE);
                criticsTabLayout.setVisibility(View.GONE);

                if (movieMainJson.optInt("totratings") > 0
                        && movieMainJson.has("rateThis")
                        && movieMainJson.optString("rateThis") != null
                        && movieMainJson.optString("rateThis")
                        .equalsIgnoreCase("1")) {
                    reviewsLayout.setVisibility(View.VISIBLE);
                    ratingsLayout.setVisibility(View.VISIBLE);
                    friendsTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                    friendsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    friendsIndicator.setVisibility(View.GONE);

                    viewersTab.setTextColor(ContextCompat.getColor(context, 2131623952));
                    viewersTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    viewersIndicator.setVisibility(View.VISIBLE);

                } else {
                    reviewsLayout.setVisibility(View.GONE);
                    ratingsLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any error in the critics block, including a "criticsratings" value that is not an
            // array, hides only the critics section.
            criticsLayout.setVisibility(View.GONE);
        }
        try {
            // This block runs last among the rating controls, so its choices override earlier
            // ones. Without "rateThis" equal to "1", every rating and review control is hidden
            // whatever the counts. With it, the first-rate prompt and its button appear only when
            // there are no ratings.
            if (movieMainJson.has("rateThis")
                    && movieMainJson.optString("rateThis") != null
                    && movieMainJson.optString("rateThis")
                    .equalsIgnoreCase("1")) {
                canRate = true;
                rateBusinessButton.setVisibility(View.VISIBLE);
                if (movieMainJson.optInt("totratings") > 0) {
                    firstRateHint.setVisibility(View.GONE);
                    rateButton.setVisibility(View.GONE);
                } else {
                    firstRateHint.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                }
            } else {
                rateHolder.setVisibility(View.GONE);
                firstRateHint.setVisibility(View.GONE);
                rateBusinessButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                reviewsLayout.setVisibility(View.GONE);
                moreReviewsLink.setVisibility(View.GONE);
                reviewsButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the stored user name only when "mobiVerified" is true, and "Guest" otherwise.
        // onResume repeats this so that a name stored while another screen was open shows on
        // return.
        if (Prefs.contains(context, "mobiVerified")
                && Prefs.getBoolean(context, "mobiVerified")) {
            userName.setText(Prefs.getString(context, Prefs.jdName));
        } else {
            userName.setText("Guest");
        }
        if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
            overallRatingLayout.setVisibility(View.GONE);
            overTimeRatingLabel.setVisibility(View.GONE);
            overTimeRatingImage.setVisibility(View.GONE);
        }
        // With the critics tab visible, the three tabs each get a third of the width. Otherwise
        // the remaining two get half each. For example, 1080 pixels gives 360 or 540. The cast
        // applies to screenWidth before the division.
        if (criticsTabLayout.getVisibility() == View.VISIBLE) {
            criticsTabLayout.setMinimumWidth((int) screenWidth / 3);
            viewersLayout.setMinimumWidth((int) screenWidth / 3);
            friendsLayout.setMinimumWidth((int) screenWidth / 3);
        } else {
            viewersLayout.setMinimumWidth((int) screenWidth / 2);
            friendsLayout.setMinimumWidth((int) screenWidth / 2);
        }
    }

    /**
     * The finish receiver is unregistered inside a try because unregistering a receiver that is
     * not registered throws IllegalArgumentException. After super.onDestroy, the JSON reference is
     * dropped and the view tree is stripped.
     */
    @Override
    protected void onDestroy() {
        try {
            context.unregisterReceiver(this.finishReceiver12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            movieMainJson = null;
            releaseViews((RelativeLayout) findViewById(R.id.movie_profile_layout));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Walks the view tree depth first. It detaches each background drawable's callback so the
     * drawable no longer refers back to its view, then removes the children of each group.
     * AdapterView subclasses are not emptied because AdapterView.removeAllViews throws
     * UnsupportedOperationException, though their backgrounds are still detached.
     */
    private void releaseViews(View view) {

        if (null != view.getBackground()) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Switches the rating area to friend data. It hides the critics, styles the friends tab as
     * selected, and refills the overall image, count, star, over-time image and both reviewer
     * slots from "foverallrating", "fstar", "fovertimerating", "fratings" and "totfriendreviews".
     * While friendsTabSelected is true it only hides the critics. With no friend reviews it hides
     * the ratings and shows "None of your friend rated this." with the rate button.
     */
    public final void showFriendRatings() {
        criticsLayout.setVisibility(View.GONE);
        if (!friendsTabSelected) {
            try {
                criticsTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                criticsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                criticsIndicator.setVisibility(View.GONE);

                viewersTab.setTextColor(ContextCompat.getColor(context, R.color.JdLightBlack));
                viewersTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                viewersIndicator.setVisibility(View.GONE);

                friendsTab.setTextColor(ContextCompat.getColor(context, 2131623952));
                friendsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                friendsIndicator.setVisibility(View.VISIBLE);

                try {
                    ratingsLayout.setVisibility(View.VISIBLE);
                    // getInt throws when "totfriendreviews" is missing or non-numeric. The catch
                    // then leaves the rating area as it already was.
                    if (movieMainJson.getInt("totfriendreviews") > 0) {
                        if (movieMainJson.optString("foverallrating") != null
                                && !movieMainJson.optString("foverallrating")
                                .equalsIgnoreCase("null")) {
                            // An empty friend image URL skips both the image and the "fstar"
                            // refill, so the bar and label keep their previous values.
                            if (movieMainJson.getString("foverallrating").length() > 0) {
                                try {
                                    ConnectionDetector.getInstance();
                                    if (ConnectionDetector.isConnected()) {
                                        overallRatingLayout
                                                .setVisibility(View.VISIBLE);
                                        Glide.with(context)
                                                .load(movieMainJson
                                                        .getString("foverallrating"))
                                                .override((int) (screenWidth / 1.3),
                                                        (int) (screenWidth / 2))
                                                .into(overallRatingImage);
                                    }
                                    try {
                                        if (movieMainJson.optInt("totfriendreviews") != 0) {
                                            if (movieMainJson.getInt("totfriendreviews") > 0) {

                                                // totalRatingsText takes the "fovertimetotal" count,
                                                // while the label shows "totfriendreviews", so the
                                                // two values can differ.
                                                totalRatingsText = String
                                                        .valueOf(movieMainJson
                                                                .optInt("fovertimetotal"));

                                                overallRatingsLabel
                                                        .setText("Friends' Overall Ratings");
                                                ratingCountText.setText("("
                                                        + movieMainJson
                                                        .optInt("totfriendreviews")
                                                        + ")");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Runs only if the optInt or getInt reads above throw. It
                                        // shows the raw "totfriendreviews" text as the count and
                                        // stores "fovertimestar" as the count text.
                                        if (movieMainJson.getString("totfriendreviews")
                                                .length() > 0) {
                                            totalRatingsText = movieMainJson
                                                    .getString("fovertimestar");
                                            ratingCountText.setText("("
                                                    + movieMainJson
                                                    .getString("totfriendreviews") + ")");
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    // Same formatting as the viewer star: "4" becomes "4.0", "3.5"
                                    // stays, and an empty value shows 0.0.
                                    if (movieMainJson.optString("fstar") != null
                                            && movieMainJson.optString("fstar").length() > 0) {
                                        overallRatingBar.setRating(Float
                                                .parseFloat(movieMainJson
                                                        .optString("fstar")));
                                        if (movieMainJson.optString("fstar").contains(
                                                ".")) {
                                            overallRatingText.setText(movieMainJson
                                                    .optString("fstar"));
                                        } else {
                                            overallRatingText.setText(movieMainJson
                                                    .optString("fstar") + ".0");

                                        }
                                    } else {
                                        overallRatingBar.setRating((float) 0.0);
                                        overallRatingText.setText("0.0");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            // An empty or "null" friend image with no friend reviews replaces the
                            // ratings with the first-rate prompt. That cannot happen in this
                            // branch, since it is reached only when the count is above zero, so
                            // the views stay as they were.
                            if (movieMainJson.optInt("totfriendreviews") <= 0) {
                                moreReviewsLink.setVisibility(View.GONE);
                                ratingsLayout.setVisibility(View.GONE);
                                firstRateHint.setVisibility(View.VISIBLE);
                                rateButton.setVisibility(View.VISIBLE);
                            }
                        }

                        // Unlike onCreate, this path does not check isdCode. The check at the end
                        // of this method hides the view again for other codes.
                        if (movieMainJson.optString("fovertimerating") != null
                                && !movieMainJson.optString("fovertimerating")
                                .equalsIgnoreCase("null")
                                && movieMainJson.getString("fovertimerating")
                                .length() > 0) {
                            try {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    overTimeRatingLabel
                                            .setVisibility(View.VISIBLE);
                                    overTimeRatingImage
                                            .setVisibility(View.VISIBLE);
                                    Glide.with(context)
                                            .load(movieMainJson
                                                    .getString("fovertimerating"))
                                            .override((int) (screenWidth / 1.3),
                                                    (int) (screenWidth / 2))
                                            .into(overTimeRatingImage);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        try {
                            if (movieMainJson.optJSONArray("fratings") != null
                                    && movieMainJson.getJSONArray("fratings")
                                    .length() > 0) {
                                JSONArray reviewsArray = movieMainJson
                                        .getJSONArray("fratings");
                                // size starts at 2. With more than two friend entries the
                                // more-reviews link is shown. Otherwise size becomes the entry
                                // count, and the link is shown only when "totfriendreviews"
                                // exceeds 2.
                                int size = 2;
                                if (reviewsArray.length() > 2) {
                                    moreReviewsLink.setVisibility(View.VISIBLE);
                                } else {
                                    size = reviewsArray.length();
                                    try {
                                        if (movieMainJson.optString("totfriendreviews") != null && String
                                                .valueOf(
                                                        movieMainJson
                                                                .optInt("totfriendreviews"))
                                                .length() > 0) {
                                            if (movieMainJson
                                                    .optInt("totfriendreviews") > 2) {
                                                moreReviewsLink
                                                        .setVisibility(View.VISIBLE);
                                            } else {
                                                moreReviewsLink
                                                        .setVisibility(View.GONE);
                                            }
                                        } else {
                                            moreReviewsLink.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The reviewer slots are filled as in onCreate, except that friend
                                // phone numbers are masked and slot two's name test is looser.
                                for (int i = 0; i < size; i++) {
                                    JSONObject rateObject = reviewsArray
                                            .getJSONObject(i);

                                    if (i == 0) {
                                        if (rateObject.optString("reviewer_name") != null
                                                && !rateObject.optString("reviewer_name")
                                                .trim().isEmpty()) {
                                            firstReviewerLayout.setVisibility(View.VISIBLE);
                                            firstReviewerName.setText(rateObject
                                                    .optString("reviewer_name"));
                                        } else {
                                            firstReviewerLayout.setVisibility(View.GONE);
                                        }
                                        if (rateObject.has("login_image")
                                                && rateObject.optString("login_image") != null
                                                && !rateObject.optString("login_image")
                                                .trim().isEmpty()) {
                                            if (rateObject.optString("login_image")
                                                    .toLowerCase().contains("she")) {
                                                Glide.with(context)
                                                        .load(R.drawable.female_default)
                                                        .placeholder(R.drawable.red_profile_icon)
                                                        .into(firstReviewerAvatar);
                                            } else if (rateObject
                                                    .optString("login_image")
                                                    .toLowerCase().contains("he")) {
                                                Glide.with(context)
                                                        .load(R.drawable.male_default)
                                                        .placeholder(R.drawable.red_profile_icon)
                                                        .into(firstReviewerAvatar);
                                            } else {
                                                Glide.with(context)
                                                        .load(rateObject
                                                                .optString("login_image"))
                                                        .placeholder(R.drawable.red_profile_icon)
                                                        .error(R.drawable.red_profile_icon)
                                                        .into(firstReviewerAvatar);
                                            }
                                        } else {
                                            Glide.with(context)
                                                    .load(R.drawable.red_profile_icon)
                                                    .into(firstReviewerAvatar);
                                        }
                                        if (rateObject.optString("star") != null
                                                && rateObject.optString("star").length() > 0) {
                                            firstReviewerStarBar.setRating(Float
                                                    .parseFloat(rateObject.optString("star")
                                                            ));
                                            if (rateObject.getString("star").contains(
                                                    ".")) {
                                                firstReviewerStar.setText(rateObject
                                                        .optString("star"));
                                            } else {
                                                firstReviewerStar.setText(rateObject.optString("star")
                                                        + ".0");
                                            }
                                        } else {
                                            firstReviewerStarBar.setRating((float) 0.0);
                                            firstReviewerStar.setText("0.0");
                                        }
                                        if (rateObject.optString("Cur_Date") != null
                                                && rateObject.optString("Cur_Date")
                                                .length() > 0) {

                                            firstReviewerDate.setText(rateObject
                                                    .optString("Cur_Date"));
                                        }

                                        if (rateObject.optString("final_opinion") != null
                                                && rateObject.optString("final_opinion")
                                                .length() > 0) {
                                            firstReviewerOpinion.setVisibility(View.VISIBLE);
                                            firstReviewerOpinion.setText(rateObject
                                                    .optString("final_opinion"));
                                        } else {
                                            firstReviewerOpinion.setVisibility(View.GONE);
                                        }
                                        // unmasked phone numbers are shown with the middle digits hidden
                                        if (rateObject.has("reviewer_phone")
                                                && rateObject.optString("reviewer_phone") != null
                                                && rateObject.getString("reviewer_phone")
                                                .length() > 0
                                                && rateObject.has("reviewer_email")
                                                && rateObject.optString("reviewer_email") != null
                                                && rateObject.getString("reviewer_email")
                                                .trim().length() > 0) {

                                            if (!rateObject.getString("reviewer_phone")
                                                    .contains("**")) {

                                                // Keeps characters 0 to 1 and 7 to 9 with five
                                                // asterisks between them. For example, "0123456789"
                                                // becomes "01*****789". Values already containing
                                                // "**" are shown as they are. The substring calls
                                                // need at least 10 characters; a shorter phone
                                                // throws and ends the loop through the outer catch.
                                                firstReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                0, 2)
                                                        + "*****"
                                                        + rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                7, 10));
                                            } else {
                                                firstReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                );
                                            }

                                        } else if (rateObject.has("reviewer_phone")
                                                && rateObject.optString("reviewer_phone") != null
                                                && rateObject.getString("reviewer_phone")
                                                .length() > 0) {
                                            if (!rateObject.getString("reviewer_phone")
                                                    .contains("**")) {

                                                firstReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                0, 2)
                                                        + "*****"
                                                        + rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                7, 10));
                                            } else {
                                                firstReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                );
                                            }

                                        } else if (rateObject.has("reviewer_email")
                                                && rateObject.optString("reviewer_email") != null
                                                && rateObject.getString("reviewer_email")
                                                .trim().length() > 0) {
                                            firstReviewerContact.setText(rateObject
                                                    .getString("reviewer_email"));
                                        } else {
                                            firstReviewerContact.setText("");
                                        }
                                        // Slot two is hidden so that a single friend review does
                                        // not leave an earlier viewer review showing in the second
                                        // slot.
                                        secondReviewerLayout.setVisibility(View.GONE);
                                    } else if (i == 1) {
                                        // optString never returns null, so slot two is always
                                        // shown whenever a second entry exists, and getString then
                                        // needs "reviewer_name" to be present.
                                        if (rateObject.optString("reviewer_name") != null) {
                                            secondReviewerLayout.setVisibility(View.VISIBLE);
                                            secondReviewerName.setText(rateObject
                                                    .getString("reviewer_name"));
                                        } else {
                                            secondReviewerLayout.setVisibility(View.GONE);
                                        }
                                        if (rateObject.has("login_image")
                                                && rateObject.optString("login_image") != null
                                                && !rateObject.optString("login_image")
                                                .trim().isEmpty()) {
                                            if (rateObject.optString("login_image")
                                                    .toLowerCase().contains("she")) {
                                                Glide.with(context)
                                                        .load(R.drawable.female_default)
                                                        .placeholder(R.drawable.red_profile_icon)
                                                        .into(secondReviewerAvatar);
                                            } else if (rateObject
                                                    .optString("login_image")
                                                    .toLowerCase().contains("he")) {
                                                Glide.with(context)
                                                        .load(R.drawable.male_default)
                                                        .placeholder(R.drawable.red_profile_icon)
                                                        .into(secondReviewerAvatar);
                                            } else {
                                                Glide.with(context)
                                                        .load(rateObject
                                                                .optString("login_image"))
                                                        .placeholder(R.drawable.red_profile_icon)
                                                        .error(R.drawable.red_profile_icon)
                                                        .into(secondReviewerAvatar);
                                            }
                                        } else {
                                            Glide.with(context)
                                                    .load(R.drawable.red_profile_icon)
                                                    .into(secondReviewerAvatar);
                                        }
                                        // Same star formatting as slot one: whole values get ".0"
                                        // and empty values show 0.0.
                                        if (rateObject.optString("star") != null
                                                && rateObject.optString("star").length() > 0) {
                                            secondReviewerStarBar.setRating(Float
                                                    .parseFloat(rateObject.optString("star")));
                                            if (rateObject.optString("star").contains(
                                                    ".")) {
                                                secondReviewerStar.setText(rateObject
                                                        .optString("star"));
                                            } else {
                                                secondReviewerStar.setText(rateObject
                                                        .optString("star") + ".0");
                                            }
                                        } else {
                                            secondReviewerStarBar.setRating((float) 0.0);
                                            secondReviewerStar.setText("0.0");
                                        }

                                        if (rateObject.optString("Cur_Date") != null
                                                && rateObject.optString("Cur_Date")
                                                .length() > 0) {
                                            secondReviewerDate.setText(rateObject
                                                    .optString("Cur_Date"));
                                        }

                                        if (rateObject.optString("final_opinion") != null
                                                && rateObject.optString("final_opinion")
                                                .length() > 0) {
                                            secondReviewerOpinion.setVisibility(View.VISIBLE);
                                            secondReviewerOpinion.setText(rateObject
                                                    .optString("final_opinion"));

                                        } else {
                                            secondReviewerOpinion.setVisibility(View.GONE);
                                        }
                                        // Phone preferred over email with the same masking rule.
                                        // This chain has no final else, so a reviewer with neither
                                        // keeps the previous contact text.
                                        if (rateObject.has("reviewer_phone")
                                                && rateObject.optString("reviewer_phone") != null
                                                && rateObject.getString("reviewer_phone")
                                                .length() > 0
                                                && rateObject.has("reviewer_email")
                                                && rateObject.optString("reviewer_email") != null
                                                && rateObject.getString("reviewer_email")
                                                .trim().length() > 0) {
                                            if (!rateObject.getString("reviewer_phone")
                                                    .contains("**")) {

                                                secondReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                0, 2)
                                                        + "*****"
                                                        + rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                7, 10));
                                            } else {
                                                secondReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                );
                                            }
                                        } else if (rateObject.has("reviewer_phone")
                                                && rateObject.optString("reviewer_phone") != null
                                                && rateObject.getString("reviewer_phone")
                                                .length() > 0) {
                                            if (!rateObject.getString("reviewer_phone")
                                                    .contains("**")) {

                                                secondReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                0, 2)
                                                        + "*****"
                                                        + rateObject.getString("reviewer_phone")
                                                        .substring(
                                                                7, 10));
                                            } else {
                                                secondReviewerContact.setText(rateObject.getString("reviewer_phone")
                                                );
                                            }
                                        } else if (rateObject.has("reviewer_email")
                                                && rateObject.optString("reviewer_email") != null
                                                && rateObject.getString("reviewer_email")
                                                .trim().length() > 0) {
                                            secondReviewerContact.setText(rateObject
                                                    .getString("reviewer_email"));
                                        }
                                    }
                                }
                            }
                        } catch (Exception someException) {
                            someException.printStackTrace();
                        }
                    } else {
                        // No friend reviews: the ratings block gives way to the friends prompt and
                        // the rate button, and the more-reviews link is hidden.
                        moreReviewsLink.setVisibility(View.GONE);
                        ratingsLayout.setVisibility(View.GONE);
                        firstRateHint.setVisibility(View.VISIBLE);
                        rateButton.setVisibility(View.VISIBLE);
                        firstRateHint.setText("None of your friend rated this.");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Checked again because this method may just have made the overall or over-time views
            // visible.
            if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                overallRatingLayout.setVisibility(View.GONE);
                overTimeRatingLabel.setVisibility(View.GONE);
                overTimeRatingImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finishes directly and plays the back animations. overridePendingTransition takes effect only
     * when called right after finish, so the order must stay.
     */
    @Override
    public void onBackPressed() {
        finish();

        overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }

    /**
     * Refreshes the user name, applies a rating handed over through the static pendingRating,
     * registers the finish receiver and restores the city in Prefs. The rating gate is closed
     * before setRating so the change does not reopen the rating form, and it reopens a second
     * later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Prefs.contains(context, "mobiVerified")
                && Prefs.getBoolean(context, "mobiVerified")) {
            userName.setText(Prefs.getString(context, Prefs.jdName));
        } else {
            userName.setText("Guest");
        }
        if (MovieProfilePage.ratingPending) {
            userRatingAccessible = false;
            MovieProfilePage.ratingPending = false;
            // Float.parseFloat needs pendingRating to hold number text here. For example, "4.0"
            // shows four stars, and a null value throws out of onResume.
            userRatingBar.setRating(Float.parseFloat(MovieProfilePage.pendingRating));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userRatingAccessible = true;
                }
            }, 1000);
        }
        try {
            // Registration happens on every resume and is paired with the single unregister in
            // onDestroy. Registration errors are only printed.
            context.registerReceiver(finishReceiver12, new IntentFilter(
                    "app_finish"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // When the city came from Prefs rather than from the intent, the value read in onCreate is
        // written back. A city change made by a screen opened from here is therefore undone on
        // return. With a "city" extra, even a blank one, nothing is written.
        if (!getIntent().hasExtra("city") && city != null) {
            Prefs.putString(context, Prefs.city, city);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Sends a search-history record on a background thread. execute takes four strings: what,
     * where, case and previous page. The task always returns null and nothing runs when it
     * completes.
     */
    public class searchTracker extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return saveSearchHistory(params);

        }

        private String saveSearchHistory(String... params) {

            try {
                ConnectionDetector.getInstance();
                // When offline, no request is built or sent, and the task ends silently.
                if (ConnectionDetector.isConnected()) {

                    JSONParser parser = new JSONParser(context);
                    // The what, where and search-city values are URL-encoded. The user and login
                    // ids, coordinates, case, previous page and isdCode are inserted as they are.
                    // LocalList.commonQueryParams is appended directly after the isdcode value, so
                    // anything it holds must begin with its own separator to stay a separate
                    // parameter.
                    String searchHistoryServiceUrl = LocalList.appUserIdUrl
                            + getResources().getString(
                            R.string.savesearchhistory)
                            + "?userId="
                            + Prefs.getString(context, "deviceId")
                            + "&loginId="
                            + Prefs.optString(
                            context, "UserMobile", "")
                            + "&loginid="
                            + Prefs.optString(
                            context, "UserMobile", "")
                            + "&what=" + Uri.encode(params[0]) +

                            "&nType=" + "" + "&where=" + Uri.encode(params[1]) + "&city="
                            + Uri.encode(Prefs.getString(context, "searchCity")
                            .toString())
                            +
                            "&lat="
                            + Prefs.optString(context, "lat",
                            "")
                            + "&lon="
                            + Prefs.optString(context, "lng",
                            "")
                            + "&case=" + params[2] + "&previouspage="
                            + params[3] + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;
                    // The response from makeRequest is not read; the call is made only to send the
                    // record, and any failure is printed by the catch below.
                    parser.makeRequest(searchHistoryServiceUrl);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

}
