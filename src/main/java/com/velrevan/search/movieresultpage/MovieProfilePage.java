/*
 * Shows one movie's profile page: title and certificate, synopsis and detail rows, rating
 * summaries, a trailer, and tabbed critic, user and friend reviews, with buttons to rate, share
 * and book. onCreate binds every view and reads the movie's ids, name, city, area and focus target
 * from the launching intent. It then either fills the page at once from a "movieJson" extra or
 * posts a detail request whose success callback fills it. populateMovieDetails does most of the
 * rendering and wires the listeners; the tab handlers showUserRatings and showFriendRatings redraw
 * the same two review cards from that response. Rating while logged out goes through login with
 * request code 994, and onActivityResult then opens the rating screen and requests the details
 * again.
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the callback methods below, only onResponseSuccess and onSelected have bodies that do
 * anything. The rest are empty. The activity also passes itself as context and listener to
 * ImageLoaderHelper.renderReviewText and AnalyticsTracker.setFriendRatingText, which is why it
 * implements those interfaces.
 */
public class MovieProfilePage extends BaseActivity implements ResponseCallback, ContactSyncCallback, SelectionListener, PlaybackOptionsListener, SearchCallback {
    /**
     * View references, all looked up once in onCreate. populateMovieDetails, the tab handlers and
     * the toggle listeners use them without null checks, so none of those may run before the
     * lookups. The reviewer name, star, date and opinion fields make up two fixed review cards,
     * and the user, friend and initial renderings each overwrite them in turn.
     */
    private TextView reviewsLink, rateAction, secondReviewDateText, firstReviewDateText, synopsisText, firstReviewerPhoneText,
            secondReviewerPhoneText, secondOpinionText, overallStarText, firstOpinionText, userNameText, reviewerNameText1,
            reviewerNameText2, movieNameText, criticBioText1, criticBioText2, reviewerStarText1, reviewerStarText2,
            criticOpinionText1, criticOpinionText2, certificateLabel, certificateText, languageLabel, languageText,
            directorLabel, directorText, genreLabel, genreText, castLabel, castText, writerLabel, writerText,
            runTimeLabel, runTimeText, overallRatingTitle, overtimeRatingText, ratingCountText, friendReviewsTab,
            userReviewsTab, criticReviewsTab, synopsisMoreText, criticDateText1, userRatingLabel, criticNameText1,
            criticNameText2, criticDateText2, jdRatingPercent, userRatingPercent, notificationCountText, friendRatingText;
    /**
     * Containers whose visibility the rendering code switches. Several blocks of
     * populateMovieDetails set the same container one after another, so the last block to run
     * decides what is shown.
     */
    private RelativeLayout trailerLayout, overallRatingLayout, ratingPromptLayout, criticLayout1, criticLayout2,
            ratingSummaryLayout, friendRatingLayout, jdRatingLayout, userRatingLayout;
    private LinearLayout reviewsSection, reviewsListLayout, criticsPanel, reviewerLayout1, reviewerLayout2,
            ratingButtonRow, criticsTabRow, userTabRow, friendTabRow;
    /**
     * Both hold this activity. onCreate sets them before any rendering, because colour lookups,
     * connectivity checks and the friend rating text all read them.
     */
    private Context appContext;
    private Activity hostActivity;
    /**
     * Display width in pixels, read once in onCreate. It sizes each rating image to width/1.3 by
     * width/2 and each review tab to a third or a half of the width. For a 1080-pixel screen that
     * gives images of 830 by 540 and tabs of 360 or 540.
     */
    private float screenWidth;
    /**
     * True while the friends tab is on screen. showFriendRatings redraws only while this is false,
     * so it has to stay false until that call has finished. The critics tab and showUserRatings
     * set it back to false.
     */
    private boolean friendsTabSelected = false;
    /**
     * Set to true when the response's "rateThis" is "1". showUserRatings shows the rating prompt
     * only while it is true. No code in this class sets it back to false.
     */
    private boolean rateThisEnabled = false;
    /**
     * Gate for the personal rating bar's listener. Each call of populateMovieDetails clears it and
     * posts a delayed task that sets it again.
     */
    private boolean ratingBarReady = false;
    private RatingBar overallRatingBar, reviewerRatingBar1, reviewerRatingBar2, myRatingBar, jdRatingBar,
            userScoreRatingBar, criticRatingBar1, criticRatingBar2;
    private ImageView expandToggleIcon, overallRatingImage, overtimeRatingImage, reviewerImage1, reviewerImage2;
    private String cityName, areaName, synopsisContent;
    /**
     * Rating total kept as text. It goes into the user tab label and the count in brackets, for
     * example "12" becomes "(12)". The friend view writes to it as well.
     */
    private String ratingsCountText = "";
    /**
     * Section named by the intent's "MOVIE_FOCUS" extra. On the first layout after rendering,
     * MOVIE_FOCUS_REVIEW scrolls to the reviews, MOVIE_FOCUS_VIDEO scrolls to the trailer, and
     * MOVIE_FOCUS_FRRATING opens the friends view and then scrolls. The default empty value means
     * no automatic scroll.
     */
    private String focusSection = "";
    /**
     * Read by the trailer click listeners when the tap happens. It holds the bare id for the
     * in-app player, or a full embed address on the browser path. onCreate clears it before any
     * rendering.
     */
    private String trailerKey = "";
    private Button rateButton, reviewsScrollButton, bookButton, rateMovieButton, shareButton, criticShareButton1, criticShareButton2;
    private CustomScrollView contentScrollView;
    private View criticsDivider, userReviewsDivider, friendReviewsDivider;
    private ImageViewRounded criticAvatar1, criticAvatar2;
    /**
     * Filled in onCreate. Trailer images are sized to the full screen width by a third of the
     * screen height, so a 1080 by 1920 screen gives 1080 by 640.
     */
    private DisplayMetrics displayMetrics;
    private ProgressBar loadingProgress;
    private String movieName, nationalCatId, categoryId;
    /**
     * Running country code, read from preferences in onCreate before any request is sent. It
     * selects the movie API address. Outside "in" it also allows the stored state to be added to
     * the city parameter.
     */
    public String countryCodeValue = "";
    /**
     * Tab whose full review list the "all reviews" link opens. It starts at userTabId, and only
     * the critic tab handler, the friends tab handler and showUserRatings change it, so until then
     * the link opens user reviews.
     */
    private int currentTab = 2;
    /**
     * Tab ids compared with currentTab. The link maps 1 to "cr", 2 to "re" and 3 to "fr".
     */
    private int criticTabId = 1;
    private int userTabId = 2;
    private int friendTabId = 3;
    /**
     * Display title. It is taken from the details' "Name" and falls back to movieName when that
     * key is missing. It is shown with the certificate and, after login, sent to the rating screen
     * as the business name.
     */
    private String movieTitle = "";
    /**
     * Last response passed to populateMovieDetails. The rate movie button, the logged-out rate
     * path and onSelected read it later. It stays null until details arrive; the rate handlers
     * then catch the resulting exception and use a starting rating of 0.
     */
    private JSONObject movieJson = null;

    /**
     * Renders a detail response into every section and wires the listeners that need it. Most
     * sections sit in their own try, so a malformed field usually skips only that section. Later
     * blocks overwrite visibilities set by earlier ones, so moving blocks changes what is shown.
     * The method runs for the intent's JSON, for the first network reply and again after login,
     * and each run replaces the listeners so they capture the newest response.
     */
    private void populateMovieDetails(final JSONObject response) {
        movieJson = response;
        // Captured by the tab listeners and the final checks below, so they all use the country as
        // it was at render time rather than reading preferences again.
        final String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // Cleared before setRating. On a second render the listener from the previous render
            // is still attached, and this stops the programmatic rating from passing its check and
            // opening a screen.
            ratingBarReady = false;
            // The star is used only when "myrating" is a non-empty object with a non-blank "star".
            // For example {"star":" 4 "} is trimmed to "4" and sets the bar to 4.0.
            if (response.has("myrating") && response.get("myrating") instanceof JSONObject
                    && response.optJSONObject("myrating").length() > 0
                    && response.optJSONObject("myrating").has("star")
                    && response.optJSONObject("myrating").optString("star") != null
                    && !response.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                myRatingBar.setRating(Float.parseFloat(response.optJSONObject("myrating").optString("star").trim()));
            }
            // Ignore rating changes caused by the initial setRating above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ratingBarReady = true;
                }
            }, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener acts only on a non-zero rating after ratingBarReady is set, so the
        // programmatic setRating above opens neither the rating screen nor login. If the stored
        // star fails to parse, the exception skips the delayed post, and ratingBarReady stays
        // false.
        myRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                if (rating != 0 && ratingBarReady) {
                    // Logged-in users go straight to the rating screen with the tapped value.
                    // Everyone else goes to login, and onActivityResult continues the rating once
                    // login returns result code 7.
                    if (HomepageHelper.isUserLoggedIn()) {
                        Bundle pass = new Bundle();
                        // The bundle keys match those used by the rate button and the rate movie
                        // button. The area comes from the running-area preference, not from the
                        // intent.
                        pass.putInt(RatingFragment.RATING_MODE_KEY, 1);
                        pass.putString("doc_id", categoryId);
                        pass.putString("national_cat_id", nationalCatId);
                        pass.putString("business_name", movieName);
                        pass.putString("business_area", SharedPrefs.getString(MovieProfilePage.this, "jd_running_area"));
                        pass.putString("paid_status", "");
                        // These three lines only log the response and both ids. They do not affect
                        // which screen opens.
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "movieJson:" + String.valueOf(movieJson));
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mCatid:" + categoryId);
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                        // The tapped value becomes the rating screen's starting rating; a tap on
                        // the fourth star passes 4.0.
                        pass.putFloat("over_all_rating", rating);
                        RatingFragment referenceFragment = new RatingFragment();
                        // The rating fragment is hosted through the app's fragment activity under
                        // the tag "rateBusiness", with an empty JSON object as the last argument.
                        VectorApp.getInstance()
                                .openFragmentActivity(MovieProfilePage.this, referenceFragment, pass, "rateBusiness", new JSONObject());
                    } else {
                        // The JSON extra carries the context across login. "calledFrom" set to
                        // "ratings" makes onActivityResult reopen the rating screen, the rating
                        // travels as text such as "4.0", and "ratebar" set to true asks for a
                        // reload with showRatingBars 1.
                        Intent loginIntentParent = new Intent(MovieProfilePage.this, LoginActivity.class);
                        JSONObject valuesParentToChild = new JSONObject();
                        try {
                            valuesParentToChild.put("calledFrom", "ratings");
                            valuesParentToChild.put("over_all_rating", String.valueOf(rating));
                            valuesParentToChild.put("ratebar", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loginIntentParent.putExtra(LoginActivity.verificationObjExtra, valuesParentToChild.toString());
                        // onActivityResult acts only on request code 994.
                        startActivityForResult(loginIntentParent, 994);
                    }
                }
            }
        });
        // When the share address is non-blank, the button gets its active icon and colour and a
        // share listener. Otherwise it gets the inactive icon and colour, and this call attaches
        // no listener.
        if (response.optString("sharedt_url") != null && !response.optString("sharedt_url").trim().isEmpty()) {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131233029, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(appContext, 2131099957));
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share flag is written to preferences as soon as the chooser is
                    // requested, whether or not the user goes on to share.
                    SharedPrefs.putBoolean(appContext, SharedPrefs.shareJdAppKey, Boolean.TRUE);
                    PackageManager pm = getPackageManager();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // Every activity that accepts plain-text ACTION_SEND is listed. Each becomes
                    // an explicit intent for its own component, so the message can be chosen per
                    // app.
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                    List<LabeledIntent> intentList = new ArrayList<>();
                    for (int i = 0; i < resInfo.size(); i++) {
                        // Extract the label, append it, and repackage it in a LabeledIntent
                        ResolveInfo ri = resInfo.get(i);
                        String packageName = ri.activityInfo.packageName;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setType("text/plain");
                        // Packages whose name contains the text tested here get "twitterNode" when
                        // it is non-blank, and otherwise the bare share address. All other apps
                        // get the title as subject and a greeting that names the title and ends
                        // with the address.
                        if (packageName.contains("twitter")) {
                            if (response.has("twitterNode") && response.optString("twitterNode") != null && !response.optString("twitterNode").trim().isEmpty()) {
                                intent.putExtra(Intent.EXTRA_TEXT, response.optString("twitterNode"));
                            } else {
                                intent.putExtra(Intent.EXTRA_TEXT, response.optString("sharedt_url"));
                            }
                        } else {
                            // The subject is the title text as currently displayed, so it includes
                            // the certificate when one was appended below.
                            intent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                            intent.putExtra(Intent.EXTRA_TEXT, "Hey," + "\n" + "Checkout the details for " + movieNameText.getText().toString() + " on LocalGuide." + "\n" + response.optString("sharedt_url"));
                        }
                        // LabeledIntent carries each app's own label and icon into the chooser.
                        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                    }

                    // The chooser is built around a mailto SENDTO intent, and the per-app intents
                    // go in EXTRA_INITIAL_INTENTS. Email and every listed app therefore appear in
                    // one picker.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey," + "\n" + "Checkout the details for " + movieNameText.getText().toString() + " on LocalGuide." + "\n" + response.optString("sharedt_url"));
                    Intent openInChooser = Intent.createChooser(emailIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert));
                    LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    startActivity(openInChooser);
                }
            });
        } else {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131233034, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(appContext, 2131100183));
        }

        // Same logged-in and logged-out paths as the rating bar, but the starting rating is the
        // stored "myrating" star rather than a tap.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomepageHelper.isUserLoggedIn()) {
                    Bundle pass = new Bundle();
                    pass.putInt(RatingFragment.RATING_MODE_KEY, 1);
                    pass.putString("doc_id", categoryId);
                    pass.putString("national_cat_id", nationalCatId);
                    pass.putString("business_name", movieName);
                    pass.putString("business_area", SharedPrefs.getString(MovieProfilePage.this, "jd_running_area"));
                    String ratingValue = "";
                    pass.putString("paid_status", "");
                    SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "movieJson:" + String.valueOf(movieJson));
                    SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mCatid:" + categoryId);
                    SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                    try {
                        // In the logged-in path the star is read from the response this listener
                        // captured. A later render replaces the listener, so this is always the
                        // latest rendered response.
                        if (response.has("myrating") && response.get("myrating") instanceof JSONObject
                                && response.optJSONObject("myrating").length() > 0
                                && response.optJSONObject("myrating").has("star")
                                && response.optJSONObject("myrating").optString("star") != null
                                && !response.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                            ratingValue = response.optJSONObject("myrating").optString("star").trim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A blank star starts the rating screen at 0. A star that does not parse,
                        // such as "n/a", lands in the catch and also starts at 0.
                        if (ratingValue != null && ratingValue.trim().length() > 0) {
                            pass.putFloat("over_all_rating", Float.parseFloat(ratingValue));
                        } else {
                            pass.putFloat("over_all_rating", 0.0F);
                        }
                    } catch (Exception e) {
                        pass.putFloat("over_all_rating", 0.0F);
                    }
                    RatingFragment referenceFragment = new RatingFragment();
                    VectorApp.getInstance()
                            .openFragmentActivity(MovieProfilePage.this, referenceFragment, pass, "rateBusiness", new JSONObject());
                } else if (!HomepageHelper.isUserLoggedIn()) {
                    // The logged-out path reads the movieJson field instead. If it is null, the
                    // lookup throws into the inner catch and "0" is stored. No "ratebar" key is
                    // written, so onActivityResult falls back to its default of true.
                    Intent loginIntentParent = new Intent(MovieProfilePage.this, LoginActivity.class);
                    JSONObject valuesParentToChild = new JSONObject();
                    try {
                        valuesParentToChild.put("calledFrom", "ratings");
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "movieJson:" + String.valueOf(movieJson));
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mCatid:" + categoryId);
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                        String ratingValue = "0";
                        try {
                            if (movieJson.has("myrating") && movieJson.get("myrating") instanceof JSONObject
                                    && movieJson.optJSONObject("myrating").length() > 0
                                    && movieJson.optJSONObject("myrating").has("star")
                                    && movieJson.optJSONObject("myrating").optString("star") != null
                                    && !movieJson.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                                ratingValue = movieJson.optJSONObject("myrating").optString("star").trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (movieJson != null) {
                            valuesParentToChild.put("over_all_rating", ratingValue);
                        } else {
                            valuesParentToChild.put("over_all_rating", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginIntentParent.putExtra(LoginActivity.verificationObjExtra, valuesParentToChild.toString());
                    // Same request code as the rating bar, so the login result is handled by the
                    // same branch of onActivityResult.
                    startActivityForResult(loginIntentParent, 994);
                }
            }
        });
        // The title from the intent is shown first and may be replaced below by the details' name
        // and certificate. A name containing "Forthcoming" hides the review list, but later blocks
        // or a tab tap can show it again.
        if (getIntent().getStringExtra("moviename") != null) {
            movieNameText.setText(getIntent().getStringExtra("moviename"));
            if (getIntent().getStringExtra("moviename").contains("Forthcoming")) {
                reviewsListLayout.setVisibility(View.GONE);
            }
        }
        // movieTitle falls back to movieName when "Name" is missing. When the response has no
        // "moviedetails" object, movieTitle keeps its earlier value.
        if (response.optJSONObject("moviedetails") != null) {
            movieTitle = response.optJSONObject("moviedetails").optString("Name", movieName);
        }
        // The title and certificate are joined with a space, so "Example" and "PG" show as
        // "Example PG". This happens only when the certificate is non-blank and not the text
        // "null", and the title is non-blank.
        if (response.optJSONObject("moviedetails") != null
                && response.optJSONObject("moviedetails").optString("Certificate", "").trim().length() > 0
                & !response.optJSONObject("moviedetails").optString("Certificate", "").trim().equalsIgnoreCase("null")
                && movieTitle.trim().length() > 0) {
            movieNameText.setText(movieTitle + " " + response.optJSONObject("moviedetails").optString("Certificate", ""));
        }
        try {
            // An absent "jd_rating" hides both views. org.json returns the text "null" for a JSON
            // null, which is why that string is rejected. The percentage is rating × 100 / 5,
            // truncated to an int: 3.5 gives 70% and 4.5 gives 90%.
            if (response.optString("jd_rating") != null && response.optString("jd_rating").length() > 0 && !response.optString("jd_rating").equalsIgnoreCase("null")) {
                jdRatingBar.setRating(Float.parseFloat(response.getString("jd_rating")));
                float jdRatingPercentValue = Float.parseFloat(response.getString("jd_rating")) * 100.0F / 5.0F;
                jdRatingLayout.setVisibility(View.VISIBLE);
                findViewById(2131364837).setVisibility(View.VISIBLE);
                jdRatingPercent.setText((int) jdRatingPercentValue + "%");
            } else {
                jdRatingLayout.setVisibility(View.GONE);
                findViewById(2131364837).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing, empty or "null" "user_rating" hides the user label, bar and percentage.
            // Otherwise the percentage uses the same formula as "jd_rating", so 4.0 gives 80%.
            if (response.optString("user_rating") == null || response.optString("user_rating").length() <= 0
                    || response.optString("user_rating").equalsIgnoreCase("null")) {
                userRatingLabel.setVisibility(View.GONE);
                userScoreRatingBar.setVisibility(View.GONE);
                userRatingPercent.setVisibility(View.GONE);
            } else {
                userScoreRatingBar.setRating(Float.parseFloat(response.getString("user_rating")));
                float userRatingPercentValue = Float.parseFloat(response.getString("user_rating")) * 100.0F / 5.0F;
                try {
                    // The reviews scroll button is shown only when "totratings" is at least 1. A
                    // missing count reads as 0 and hides it.
                    if (response.optInt("totratings") > 0) {
                        userRatingLabel.setText(getResources().getString(R.string.rupeetext));
                        reviewsScrollButton.setVisibility(View.VISIBLE);
                    } else {
                        userRatingLabel.setText(getResources().getString(R.string.rupeetext));
                        reviewsScrollButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userRatingLabel.setVisibility(View.VISIBLE);
                userRatingPercent.setText((int) userRatingPercentValue + "%");
                userRatingPercent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This block has the final say on the rating summary. Both ratings present shows both
        // layouts. Only one present shows just that layout and hides the shared view with that id.
        // Neither present hides the whole summary. A missing "jd_rating" counts as not present.
        try {
            if (response.optString("jd_rating") != null && response.optString("jd_rating").length() > 0 && !response.optString("jd_rating").equalsIgnoreCase("null")
                    && response.optString("user_rating") != null && response.optString("user_rating").length() > 0 && !response.optString("user_rating").equalsIgnoreCase("null")) {
                jdRatingLayout.setVisibility(View.VISIBLE);
                userRatingLayout.setVisibility(View.VISIBLE);
                findViewById(2131364837).setVisibility(View.VISIBLE);
            } else if (response.optString("jd_rating") != null && response.optString("jd_rating").length() > 0 && !response.optString("jd_rating").equalsIgnoreCase("null")) {
                userRatingLayout.setVisibility(View.GONE);
                findViewById(2131364837).setVisibility(View.GONE);
                jdRatingLayout.setVisibility(View.VISIBLE);
            } else if (response.optString("user_rating") != null && response.optString("user_rating").length() > 0 && !response.optString("user_rating").equalsIgnoreCase("null")) {
                jdRatingLayout.setVisibility(View.GONE);
                findViewById(2131364837).setVisibility(View.GONE);
                userRatingLayout.setVisibility(View.VISIBLE);
            } else {
                ratingSummaryLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repeats the count check outside the user-rating block, so the scroll button follows
        // "totratings" even when "user_rating" is absent and the block above skipped it.
        try {
            if (response.optInt("totratings") > 0) {
                userRatingLabel.setText(getResources().getString(R.string.rupeetext));
                reviewsScrollButton.setVisibility(View.VISIBLE);
            } else {
                userRatingLabel.setText(getResources().getString(R.string.rupeetext));
                reviewsScrollButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With any ratings, the reviews section is shown and the user tab label ends with the
        // count in brackets, so 12 gives "(12)". The friends tab label adds its own count only
        // when "totfriendreviews" is positive.
        try {
            if (response.optInt("totratings") > 0) {
                ratingsCountText = String.valueOf(response.optInt("totratings"));
                reviewsSection.setVisibility(View.VISIBLE);
                if (response.optInt("totratings") > 1) {
                    userReviewsTab.setText(getResources().getString(R.string.rupeetext) + " (" + ratingsCountText + ")");
                } else {
                    userReviewsTab.setText(getResources().getString(R.string.rupeetext) + " (" + ratingsCountText + ")");
                }
                if (response.optInt("totfriendreviews") > 0) {
                    friendReviewsTab.setText(getResources().getString(R.string.error_while_loading_result) + " (" + response.optInt("totfriendreviews") + ")");
                } else {
                    friendReviewsTab.setText(getResources().getString(R.string.error_while_loading_result));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getJSONObject runs only after optJSONObject has confirmed an object with at least
            // one key, so it cannot throw here for a missing key.
            if (response.optJSONObject("moviedetails") != null && response.getJSONObject("moviedetails").length() > 0) {
                JSONObject moviedetails = response.getJSONObject("moviedetails");
                // Kept in a field because the expand toggle sets the synopsis text again from it
                // on every tap.
                synopsisContent = moviedetails.optString("Synopsis", "");
                String certificate = moviedetails.optString("Certificate", "");
                String language = moviedetails.optString("Language", "");
                String director = moviedetails.optString("Director", "");
                String genre = moviedetails.optString("Genre", "");
                String castCrew = moviedetails.optString("Cast & Crew", "");
                String writer = moviedetails.optString("Writer", "");
                String runTime = moviedetails.optString("Run Time", "");

                // A detail row's text is set only when its value is non-empty, so a missing field
                // keeps whatever text the layout or an earlier render left there.
                if (certificate.length() > 0) {
                    certificateText.setText(certificate);
                }
                if (language.length() > 0) {
                    languageText.setText(language);
                }
                if (director.length() > 0) {
                    directorText.setText(director);
                }
                if (genre.length() > 0) {
                    genreText.setText(genre);
                }
                if (castCrew.length() > 0) {
                    castText.setText(castCrew);
                }
                if (writer.length() > 0) {
                    writerText.setText(writer);
                }
                if (runTime.length() > 0) {
                    runTimeText.setText(runTime);
                }
                // When "Synopsis" exists, this block leaves the detail rows' visibility to the
                // expand toggle. A blank or "null" synopsis instead hides the synopsis text, the
                // toggle icon and the view looked up by id.
                if (moviedetails.has("Synopsis") && moviedetails.optString("Synopsis") != null) {
                    synopsisText.setText(synopsisContent);
                    if (synopsisContent != null && !synopsisContent.equalsIgnoreCase("null") && synopsisContent.length() > 0) {
                        synopsisMoreText.setVisibility(View.VISIBLE);
                        synopsisText.setVisibility(View.VISIBLE);
                    } else {
                        expandToggleIcon.setVisibility(View.GONE);
                        synopsisMoreText.setVisibility(View.GONE);
                        findViewById(2131361817).setVisibility(View.GONE);
                        expandToggleIcon.setVisibility(View.GONE);
                        synopsisMoreText.setVisibility(View.GONE);
                        synopsisText.setVisibility(View.GONE);
                        synopsisText.setVisibility(View.GONE);
                    }
                } else {
                    // Without a "Synopsis" key there is nothing to expand. The toggle is hidden
                    // and each detail row that has a value is shown directly, while empty rows are
                    // left as they were.
                    expandToggleIcon.setVisibility(View.GONE);
                    synopsisMoreText.setVisibility(View.GONE);
                    synopsisText.setVisibility(View.GONE);
                    if (certificate.length() > 0) {
                        certificateLabel.setVisibility(View.VISIBLE);
                        certificateText.setVisibility(View.VISIBLE);
                    }
                    if (language.length() > 0) {
                        languageLabel.setVisibility(View.VISIBLE);
                        languageText.setVisibility(View.VISIBLE);
                    }
                    if (director.length() > 0) {
                        directorLabel.setVisibility(View.VISIBLE);
                        directorText.setVisibility(View.VISIBLE);
                    }
                    if (genre.length() > 0) {
                        genreLabel.setVisibility(View.VISIBLE);
                        genreText.setVisibility(View.VISIBLE);
                    }
                    if (castCrew.length() > 0) {
                        castLabel.setVisibility(View.VISIBLE);
                        castText.setVisibility(View.VISIBLE);
                    }
                    if (writer.length() > 0) {
                        writerLabel.setVisibility(View.VISIBLE);
                        writerText.setVisibility(View.VISIBLE);
                    }
                    if (runTime.length() > 0) {
                        runTimeLabel.setVisibility(View.VISIBLE);
                        runTimeText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no details object, the synopsis area and its toggle are hidden. The detail
                // rows are not touched.
                expandToggleIcon.setVisibility(View.GONE);
                findViewById(2131361817).setVisibility(View.GONE);
                synopsisMoreText.setVisibility(View.GONE);
                synopsisText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // No overall rating image, and no ratings either, shows the rate prompt and rate
            // button and hides the review list, its section and the link. With ratings but no
            // image, nothing changes here.
            if (response.optString("overallrating") == null || response.optString("overallrating").equalsIgnoreCase("null") || response.optString("overallrating").isEmpty()) {
                if (response.optInt("totratings") < 1) {
                    reviewsListLayout.setVisibility(View.GONE);
                    reviewsSection.setVisibility(View.GONE);
                    rateAction.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                    reviewsLink.setVisibility(View.GONE);
                }
            } else {
                try {
                    // Rating images load only while the device is connected. Offline, the overall
                    // rating layout keeps its earlier visibility.
                    if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                        overallRatingLayout.setVisibility(View.VISIBLE);
                        // Glide loads "overallrating" as an image address, downscaled to the
                        // override size computed from screenWidth.
                        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("overallrating"));
                        drawableRequestBuilder.override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F));
                        drawableRequestBuilder.into(overallRatingImage);
                    }
                    try {
                        // The "all reviews" link is hidden below three ratings, because the page
                        // already shows up to two reviews itself.
                        if (response.optInt("totratings") > 0) {
                            ratingsCountText = String.valueOf(response.getInt("totratings"));
                            ratingCountText.setText("(" + ratingsCountText + ")");
                        }
                        if (response.optInt("totratings") < 3) {
                            reviewsLink.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if (response.optString("totratings").length() > 0) {
                            ratingsCountText = response.getString("totratings");
                            ratingCountText.setText("(" + ratingsCountText + ")");
                        }
                        if (response.optString("totratings").length() < 3) {
                            reviewsLink.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The overall star always shows one decimal place when it has none: "4" becomes
                // "4.0", while "3.5" is shown unchanged. A star that does not parse throws to the
                // outer catch, which also skips the over-time image and the country check in this
                // block.
                if (response.optString("star") != null && response.optString("star").length() > 0) {
                    overallRatingBar.setRating(Float.parseFloat(response.optString("star")));
                    if (response.optString("star").contains(".")) {
                        overallStarText.setText(response.optString("star"));
                    } else {
                        overallStarText.setText(response.optString("star") + ".0");
                    }
                } else {
                    overallRatingBar.setRating(0.0F);
                    overallStarText.setText("0.0");
                }
            }
            // The over-time rating image loads only for country "in" and only while connected;
            // "null" or empty values skip it.
            if (response.optString("overtimerating") != null && !response.optString("overtimerating").equalsIgnoreCase("null")
                    && response.getString("overtimerating").length() > 0 && country.equalsIgnoreCase("in")) {
                try {
                    if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                        overtimeRatingText.setVisibility(View.VISIBLE);
                        overtimeRatingImage.setVisibility(View.VISIBLE);
                        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("overtimerating"));
                        drawableRequestBuilder.override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F));
                        drawableRequestBuilder.into(overtimeRatingImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Outside "in", both rating images are hidden. The same check is repeated after the
            // tab handlers and at the end of this method, because those steps can make the images
            // visible again.
            if (!country.equalsIgnoreCase("in")) {
                overallRatingLayout.setVisibility(View.GONE);
                overtimeRatingText.setVisibility(View.GONE);
                overtimeRatingImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (response.optJSONArray("ratings") != null && response.getJSONArray("ratings").length() > 0) {
                JSONArray archData = response.getJSONArray("ratings");
                // Only the first two reviews are shown on this page.
                int length = archData.length() > 2 ? 2 : archData.length();
                // Each pass fills one card from one entry. A missing or blank "reviewer_name"
                // hides that card, although its other fields are still written.
                for (int kk = 0; kk < length; kk++) {
                    JSONObject ratingCurrent = archData.getJSONObject(kk);
                    if (kk == 0) {
                        if (ratingCurrent.optString("reviewer_name") != null && !ratingCurrent.optString("reviewer_name").trim().isEmpty()) {
                            reviewerNameText1.setText(ratingCurrent.optString("reviewer_name"));
                            reviewerLayout1.setVisibility(View.VISIBLE);
                        } else {
                            reviewerLayout1.setVisibility(View.GONE);
                        }
                        if (ratingCurrent.has("login_image") && ratingCurrent.optString("login_image") != null && !ratingCurrent.optString("login_image").trim().isEmpty()) {
                            // The "she" test has to come first. Every value containing "she" also
                            // contains "he", so with the tests reversed both would load the second
                            // drawable. Any other value is loaded as an image address, with the
                            // default avatar used while loading and on error.
                            if (ratingCurrent.optString("login_image").toLowerCase().contains("she")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.circular_drawble);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage1);
                            } else if (ratingCurrent.optString("login_image").toLowerCase().contains("he")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(2131232632);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage1);
                            } else {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(ratingCurrent.optString("login_image"));
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.error(2131232902);
                                drawableRequestBuilder.into(reviewerImage1);
                            }
                        } else {
                            // With no image value, the default avatar resource is loaded directly.
                            Glide.with(VectorApp.getInstance()).load(2131232902).into(reviewerImage1);
                        }
                        // An empty star shows "0.0" and an empty bar. A value that does not parse
                        // throws, and the catch below skips all remaining cards.
                        if (ratingCurrent.optString("star") != null && ratingCurrent.optString("star").length() > 0) {
                            reviewerRatingBar1.setRating(Float.parseFloat(ratingCurrent.optString("star")));
                            if (ratingCurrent.optString("star").contains(".")) {
                                reviewerStarText1.setText(ratingCurrent.optString("star"));
                            } else {
                                reviewerStarText1.setText(ratingCurrent.optString("star") + ".0");
                            }
                        } else {
                            reviewerRatingBar1.setRating(0.0F);
                            reviewerStarText1.setText("0.0");
                        }
                        // For a missing "Cur_Date", optString returns an empty string and the
                        // check stops before getString, which would throw for a missing key.
                        if (ratingCurrent.optString("Cur_Date") != null && ratingCurrent.getString("Cur_Date").length() > 0) {
                            firstReviewDateText.setText(ratingCurrent.getString("Cur_Date"));
                        }
                        // A non-empty opinion is rendered through
                        // ImageLoaderHelper.renderReviewText after trimming; an empty one hides
                        // the opinion view.
                        if (ratingCurrent.optString("final_opinion") != null && ratingCurrent.optString("final_opinion").length() > 0) {
                            firstOpinionText.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.renderReviewText(this, ratingCurrent.optString("final_opinion").trim(), firstOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            firstOpinionText.setVisibility(View.GONE);
                        }
                        if (ratingCurrent.has("reviewer_phone") && ratingCurrent.optString("reviewer_phone") != null && ratingCurrent.getString("reviewer_phone").length() > 0
                                && ratingCurrent.has("reviewer_email") && ratingCurrent.optString("reviewer_email") != null && ratingCurrent.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerPhoneText.setText(ratingCurrent.getString("reviewer_phone"));
                            firstReviewerPhoneText.setText("");
                        } else if (ratingCurrent.has("reviewer_phone") && ratingCurrent.optString("reviewer_phone") != null && ratingCurrent.getString("reviewer_phone").trim().length() > 0) {
                            firstReviewerPhoneText.setText(ratingCurrent.getString("reviewer_phone"));
                            firstReviewerPhoneText.setText("");
                        } else if (ratingCurrent.has("reviewer_email") && ratingCurrent.optString("reviewer_email") != null && ratingCurrent.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerPhoneText.setText(ratingCurrent.getString("reviewer_email"));
                            firstReviewerPhoneText.setText("");
                        } else {
                            firstReviewerPhoneText.setText(ratingCurrent.optString("reviewer_email"));
                            firstReviewerPhoneText.setText("");
                        }
                        // The contact view is hidden whatever was chosen above.
                        firstReviewerPhoneText.setVisibility(View.GONE);
                        // The second card is hidden while the first is filled, so a single review
                        // leaves it hidden. The next pass shows it again if the second entry has a
                        // name.
                        reviewerLayout2.setVisibility(View.GONE);
                    } else if (kk == 1) {
                        if (ratingCurrent.optString("reviewer_name") != null && !ratingCurrent.optString("reviewer_name").trim().isEmpty()) {
                            reviewerLayout2.setVisibility(View.VISIBLE);
                            reviewerNameText2.setText(ratingCurrent.optString("reviewer_name"));
                        } else {
                            reviewerLayout2.setVisibility(View.GONE);
                        }
                        if (ratingCurrent.has("login_image") && ratingCurrent.optString("login_image") != null && !ratingCurrent.optString("login_image").trim().isEmpty()) {
                            if (ratingCurrent.optString("login_image").toLowerCase().contains("she")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.circular_drawble);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage2);
                            } else if (ratingCurrent.optString("login_image").toLowerCase().contains("he")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(2131232632);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage2);
                            } else {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(ratingCurrent.optString("login_image"));
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.error(2131232902);
                                drawableRequestBuilder.into(reviewerImage2);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131232902).into(reviewerImage2);
                        }
                        // Unlike the first card, the text "null" also counts as having no star
                        // here, so it shows "0.0" instead of failing to parse.
                        if (ratingCurrent.optString("star") != null && !ratingCurrent.optString("star").equalsIgnoreCase("null") && ratingCurrent.optString("star").length() > 0) {
                            reviewerRatingBar2.setRating(Float.parseFloat(ratingCurrent.optString("star")));
                            if (ratingCurrent.optString("star").contains(".")) {
                                reviewerStarText2.setText(ratingCurrent.optString("star"));
                            } else {
                                reviewerStarText2.setText(ratingCurrent.optString("star") + ".0");
                            }
                        } else {
                            reviewerRatingBar2.setRating(0.0F);
                            reviewerStarText2.setText("0.0");
                        }
                        if (ratingCurrent.optString("Cur_Date") != null && ratingCurrent.optString("Cur_Date").length() > 0) {
                            secondReviewDateText.setText(ratingCurrent.optString("Cur_Date"));
                        }
                        if (ratingCurrent.optString("final_opinion") != null && ratingCurrent.optString("final_opinion").length() > 0) {
                            secondOpinionText.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.renderReviewText(this, ratingCurrent.optString("final_opinion").trim(), secondOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            secondOpinionText.setVisibility(View.GONE);
                        }
                        if (ratingCurrent.has("reviewer_phone") && ratingCurrent.optString("reviewer_phone") != null && ratingCurrent.getString("reviewer_phone").length() > 0
                                && ratingCurrent.has("reviewer_email") && ratingCurrent.optString("reviewer_email") != null && ratingCurrent.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerPhoneText.setText(ratingCurrent.getString("reviewer_phone"));
                        } else if (ratingCurrent.has("reviewer_phone") && ratingCurrent.optString("reviewer_phone") != null && ratingCurrent.getString("reviewer_phone").trim().length() > 0) {
                            secondReviewerPhoneText.setText(ratingCurrent.getString("reviewer_phone"));
                        } else if (ratingCurrent.has("reviewer_email") && ratingCurrent.optString("reviewer_email") != null && ratingCurrent.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerPhoneText.setText(ratingCurrent.getString("reviewer_email"));
                        } else {
                            secondReviewerPhoneText.setText(ratingCurrent.optString("reviewer_email"));
                        }
                        secondReviewerPhoneText.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The link opens all reviews for the current tab: "fr" for friends, "cr" for critics, and
        // "re" for users or any other value. It passes the response captured at render time.
        reviewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == friendTabId) {
                    openAllReviews(response, "fr");
                } else if (currentTab == userTabId) {
                    openAllReviews(response, "re");
                } else if (currentTab == criticTabId) {
                    openAllReviews(response, "cr");
                } else {
                    openAllReviews(response, "re");
                }
            }
        });
        getIntent();
        // A one-time layout listener. It runs after the first layout that follows rendering, when
        // visibilities are settled, and removes itself so that later layouts do nothing.
        findViewById(2131365019).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // At this point the scroll button simply takes the reviews section's
                    // visibility.
                    if (reviewsSection.getVisibility() == View.VISIBLE) {
                        reviewsScrollButton.setVisibility(View.VISIBLE);
                    } else {
                        reviewsScrollButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                findViewById(2131365019).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The 500 ms delay lets the scroll view lay out before the scroll. For the friends
                // target the friends view is drawn first, so the scroll lands on friend cards.
                if (focusSection.equalsIgnoreCase("MOVIE_FOCUS_REVIEW")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HomepageHelper.scrollToView(reviewsSection, contentScrollView, contentScrollView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 500L);
                } else if (focusSection.equalsIgnoreCase("MOVIE_FOCUS_VIDEO")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HomepageHelper.scrollToView(trailerLayout, contentScrollView, contentScrollView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 500L);
                } else if (focusSection.equalsIgnoreCase("MOVIE_FOCUS_FRRATING")) {
                    // Called while friendsTabSelected is still false, so the friends view is
                    // drawn. currentTab is not changed here, so the link keeps opening user
                    // reviews.
                    showFriendRatings(response);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HomepageHelper.scrollToView(reviewsSection, contentScrollView, contentScrollView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 500L);
                }
            }
        });

        // Each tab listener captures this response and country, so a tap redraws from the data
        // rendered last.
        userTabRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserRatings(response, country);
            }
        });
        friendTabRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is hidden and the list shown before drawing, so a repeat tap, which
                // skips the redraw, still shows the list.
                ratingPromptLayout.setVisibility(View.GONE);
                reviewsListLayout.setVisibility(View.VISIBLE);
                showFriendRatings(response);
                try {
                    HomepageHelper.scrollToView(reviewsSection, contentScrollView, contentScrollView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Set after showFriendRatings has run, because that method draws only while the
                // flag is false. A second tap therefore only shows the list, hides critics and
                // scrolls.
                currentTab = friendTabId;
                friendsTabSelected = true;
                if (!country.equalsIgnoreCase("in")) {
                    overallRatingLayout.setVisibility(View.GONE);
                    overtimeRatingText.setVisibility(View.GONE);
                    overtimeRatingImage.setVisibility(View.GONE);
                }
            }
        });

        // The critics tab repeats the "rateThis" handling so that switching back restores the rate
        // buttons. It then shows the critics panel in place of the review list and restyles the
        // three tabs.
        criticsTabRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomepageHelper.scrollToView(reviewsSection, contentScrollView, contentScrollView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // With "rateThis" set to "1", the rate movie button is shown, and the rate
                    // prompt appears only when there are no ratings. Any other value hides the
                    // rating row, the reviews section, the link and the scroll button.
                    if (response.has("rateThis") && response.optString("rateThis") != null && response.optString("rateThis").equalsIgnoreCase("1")) {
                        rateThisEnabled = true;
                        rateMovieButton.setVisibility(View.VISIBLE);
                        if (response.optInt("totratings") > 0) {
                            rateAction.setVisibility(View.GONE);
                            rateButton.setVisibility(View.GONE);
                        } else {
                            rateAction.setVisibility(View.VISIBLE);
                            rateButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ratingButtonRow.setVisibility(View.GONE);
                        rateAction.setVisibility(View.GONE);
                        rateMovieButton.setVisibility(View.GONE);
                        rateButton.setVisibility(View.GONE);
                        reviewsSection.setVisibility(View.GONE);
                        reviewsLink.setVisibility(View.GONE);
                        reviewsScrollButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentTab = criticTabId;
                friendsTabSelected = false;
                ratingPromptLayout.setVisibility(View.GONE);
                reviewsListLayout.setVisibility(View.GONE);
                criticsPanel.setVisibility(View.VISIBLE);
                friendReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                friendReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendReviewsDivider.setVisibility(View.GONE);
                userReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                userReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                userReviewsDivider.setVisibility(View.GONE);
                criticReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131099690));
                criticReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                criticsDivider.setVisibility(View.VISIBLE);
            }
        });
        // Four cases are tried in order: a trailer id, a trailer image alone, the intent's
        // "movieThumb", and a bundled drawable looked up by name. Only the trailer-id case makes
        // the image clickable.
        try {
            if (response.optString("trailer_id") != null && !response.optString("trailer_id").equalsIgnoreCase("null") && response.optString("trailer_id").length() > 0) {
                trailerLayout.setVisibility(View.VISIBLE);
                // When the YouTube API service reports SUCCESS, a tap opens the in-app player with
                // the bare id. Otherwise the tap opens an embed address with ACTION_VIEW.
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this).equals(YouTubeInitializationResult.SUCCESS)) {
                    findViewById(2131367260).setVisibility(View.VISIBLE);
                    try {
                        trailerKey = response.getString("trailer_id").trim();
                        if (trailerKey.contains("\n")) {
                            trailerKey = trailerKey.substring(0, trailerKey.length() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener reads trailerKey when tapped, so it always sees the value
                    // stored by the latest render.
                    findViewById(2131367260).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MovieProfilePage.this, MovieYouTubePlayer.class);
                            intent.putExtra("key", trailerKey);
                            intent.putExtra("setresult", false);
                            startActivity(intent);
                        }
                    });
                    try {
                        // The trailer image uses the same resource as placeholder and error image,
                        // sized to the screen width by a third of the screen height.
                        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("trailerimg"));
                        drawableRequestBuilder.placeholder(2131232468);
                        drawableRequestBuilder.error(2131232468);
                        drawableRequestBuilder.override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);
                        drawableRequestBuilder.into((ImageView) findViewById(2131367260));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        findViewById(2131367260).setVisibility(View.VISIBLE);
                        // On this path a missing "trailerimg" is passed to Glide as an empty
                        // address and no placeholder is set.
                        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.optString("trailerimg", ""));
                        drawableRequestBuilder.override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);
                        drawableRequestBuilder.into((ImageView) findViewById(2131367260));
                        trailerKey = response.getString("trailer_id");
                        if (trailerKey.contains("\n")) {
                            trailerKey = trailerKey.substring(0, trailerKey.length() - 1);
                            trailerKey = "https://www.youtube.com/embed/" + trailerKey + "?rel=0";
                        } else {
                            trailerKey = "https://www.youtube.com/embed/" + trailerKey + "?rel=0&enablejsapi=1";
                        }
                        findViewById(2131367260).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The embed address is handed to whatever app handles ACTION_VIEW
                                // for it.
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(trailerKey));
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (response.optString("trailerimg") != null && !response.optString("trailerimg").equalsIgnoreCase("null") && response.optString("trailerimg").length() > 0) {
                try {
                    DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.optString("trailerimg"));
                    drawableRequestBuilder.placeholder(2131232468);
                    drawableRequestBuilder.error(2131232468);
                    drawableRequestBuilder.override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);
                    drawableRequestBuilder.into((ImageView) findViewById(2131367260));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                findViewById(2131367260).setVisibility(View.VISIBLE);
                // With only an image, the view with id priceLay is hidden and the trailer area is
                // still shown, but no click listener is attached.
                findViewById(R.id.priceLay).setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            } else if (getIntent().hasExtra("movieThumb") && getIntent().getStringExtra("movieThumb") != null && !getIntent().getStringExtra("movieThumb").equalsIgnoreCase("null") && getIntent().getStringExtra("movieThumb").trim().length() > 0) {
                try {
                    DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(getIntent().getStringExtra("movieThumb"));
                    drawableRequestBuilder.placeholder(2131232468);
                    drawableRequestBuilder.error(2131232468);
                    drawableRequestBuilder.override(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);
                    drawableRequestBuilder.into((ImageView) findViewById(2131367260));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                findViewById(2131367260).setVisibility(View.VISIBLE);
                findViewById(R.id.priceLay).setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            } else {
                // The fallback drawable is found by name in the app package at run time. If that
                // resource were renamed, getIdentifier would return 0, getDrawable would throw,
                // and the catch would leave the image unset.
                int imageResource = getResources().getIdentifier("imageunavailable", "drawable", "com.velrevan.search");
                ((ImageView) findViewById(2131367260)).setImageDrawable(getResources().getDrawable(imageResource));
                findViewById(2131367260).setVisibility(View.VISIBLE);
                findViewById(R.id.priceLay).setVisibility(View.GONE);
                trailerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The friend summary appears only when the privacy preference is not "N" (its default
            // is "A") and "fratings" has entries. Its text names the first friend and that
            // friend's star.
            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "UserPrivacy", "A").equalsIgnoreCase("N")
                    && response.optJSONArray("fratings") != null && response.getJSONArray("fratings").length() > 0) {
                int ratingsCount = 0;
                try {
                    // A missing or non-numeric "totfriendreviews" leaves the count at 0, which
                    // hides the summary layout below.
                    ratingsCount = response.getInt("totfriendreviews");
                } catch (Exception e) {
                }
                String star1;
                try {
                    // A missing first star becomes an empty string, which later gives a "/5 " with
                    // no number in front.
                    if (response.getJSONArray("fratings").getJSONObject(0).optString("star") != null && !response.getJSONArray("fratings").getJSONObject(0).optString("star").isEmpty()) {
                        star1 = response.getJSONArray("fratings").getJSONObject(0).optString("star");
                    } else {
                        star1 = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    star1 = "";
                }
                String phone = "";
                try {
                    phone = response.optJSONArray("fratings").getJSONObject(0).optString("reviewer_phone");
                } catch (Exception e) {
                }
                String fullName = "";
                try {
                    fullName = response.getJSONArray("fratings").getJSONObject(0).optString("reviewer_name");
                    // resolveDisplayName receives the phone together with the raw name. If
                    // anything here throws, the raw "reviewer_name" is used instead.
                    fullName = HomepageHelper.resolveDisplayName(phone, fullName);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        fullName = response.getJSONArray("fratings").getJSONObject(0).optString("reviewer_name");
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
                try {
                    if (response.getJSONArray("fratings").getJSONObject(1).optString("star") != null && !response.getJSONArray("fratings").getJSONObject(1).optString("star").isEmpty()) {
                        response.getJSONArray("fratings").getJSONObject(1).optString("star");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The star drops ".0", so "4.0" reads "4/5 ". With a total of 3 the text adds
                    // "& 2" and one string resource; with exactly one other friend it adds "& 1"
                    // and a different one.
                    if (ratingsCount > 0) {
                        friendRatingLayout.setVisibility(View.VISIBLE);
                        if (ratingsCount > 1) {
                            int remainingFriends = ratingsCount - 1;
                            if (remainingFriends == 1) {
                                AnalyticsTracker.getInstance(hostActivity).setFriendRatingText(hostActivity, "",
                                        fullName + " ", phone,
                                        star1.replace(".0", "") + "/5 ", "& " + remainingFriends + " " + VectorApp.getInstance().getResources().getString(R.string.error_str_quantity),
                                        friendRatingText, AnalyticsTracker.FRIEND_RATING_MULTIPLE, this, -1);
                            } else {
                                AnalyticsTracker.getInstance(hostActivity).setFriendRatingText(hostActivity, "",
                                        fullName + " ", phone,
                                        star1.replace(".0", "") + "/5 ", "& " + remainingFriends + " " + VectorApp.getInstance().getResources().getString(R.string.error_while_fav),
                                        friendRatingText, AnalyticsTracker.FRIEND_RATING_MULTIPLE, this, -1);
                            }
                        } else {
                            // A total of exactly 1 uses the single-rating style, with a leading
                            // string and a trailing string in place of the friend count.
                            AnalyticsTracker.getInstance(hostActivity).setFriendRatingText(hostActivity,
                                    VectorApp.getInstance().getResources().getString(R.string.second) + " ", fullName + " ", phone,
                                    star1.replace(".0", "") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_fp),
                                    friendRatingText, AnalyticsTracker.FRIEND_RATING_SINGLE, this, -1);
                        }
                    } else {
                        // A total of 0 hides the summary; an exception while building the text
                        // hides it too.
                        friendRatingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    friendRatingLayout.setVisibility(View.GONE);
                }
                friendRatingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No critic reviews hides the critics tab and panel, and the user tab is selected when
        // there are ratings and "rateThis" is "1". With critics, their tab is selected by default,
        // and the user and friend tabs appear only under that same condition.
        try {
            // has() checks only that the key exists. A value that is not an array makes
            // getJSONArray throw, and the outer catch hides the critics panel.
            if (!response.has("criticsratings") || response.getJSONArray("criticsratings").length() <= 0) {
                criticsTabRow.setVisibility(View.GONE);
                criticsPanel.setVisibility(View.GONE);
                criticsTabRow.setVisibility(View.GONE);
                if (response.optInt("totratings") > 0 && (response.has("rateThis") && response.optString("rateThis") != null && response.optString("rateThis").equalsIgnoreCase("1"))) {
                    reviewsSection.setVisibility(View.VISIBLE);
                    reviewsListLayout.setVisibility(View.VISIBLE);
                    friendReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                    friendReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    friendReviewsDivider.setVisibility(View.GONE);
                    userReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131099690));
                    userReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    userReviewsDivider.setVisibility(View.VISIBLE);
                } else {
                    reviewsSection.setVisibility(View.GONE);
                    reviewsListLayout.setVisibility(View.GONE);
                }
            } else {
                reviewsListLayout.setVisibility(View.GONE);
                criticsTabRow.setVisibility(View.VISIBLE);
                criticsPanel.setVisibility(View.VISIBLE);
                friendReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                friendReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                friendReviewsDivider.setVisibility(View.GONE);
                userReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                userReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                userReviewsDivider.setVisibility(View.GONE);
                criticReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131099690));
                criticReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                criticsDivider.setVisibility(View.VISIBLE);
                // The critics tab label ends with the full critic count in brackets, for example
                // "(5)", even though at most two critic cards are shown.
                criticReviewsTab.setText(getResources().getString(R.string.common_google_play_services_install_button) + "(" + response.getJSONArray("criticsratings").length() + ")");

                if (response.optInt("totratings") > 0 && (response.has("rateThis") && response.optString("rateThis") != null && response.optString("rateThis").equalsIgnoreCase("1"))) {
                    userTabRow.setVisibility(View.VISIBLE);
                    friendTabRow.setVisibility(View.VISIBLE);
                } else {
                    userTabRow.setVisibility(View.GONE);
                    friendTabRow.setVisibility(View.GONE);
                }
                JSONArray criticsReviewJsonArray = response.getJSONArray("criticsratings");
                // As with user reviews, only the first two critics are rendered.
                int length = criticsReviewJsonArray.length() > 2 ? 2 : criticsReviewJsonArray.length();
                for (int count = 0; count < length; count++) {
                    // final so that the share listener can read this critic's fields when tapped.
                    final JSONObject criticObject = criticsReviewJsonArray.getJSONObject(count);
                    if (count == 0) {
                        // A critic with an empty opinion hides its card and share button. The
                        // shown fields come from the nested "reviewer" object; if that object is
                        // missing, the lookup throws to the outer catch and the whole panel is
                        // hidden.
                        if (criticObject.optString("final_opinion") != null && criticObject.optString("final_opinion").length() > 0) {
                            if (criticObject.getJSONObject("reviewer").optString("fullname") != null) {
                                criticNameText1.setText(criticObject.getJSONObject("reviewer").optString("fullname"));
                            }
                            try {
                                if (criticObject.getJSONObject("reviewer").optString("bio") != null) {
                                    final String bio = criticObject.getJSONObject("reviewer").optString("bio");
                                    // A bio longer than 100 characters is collapsed to its first
                                    // 100, a space and a string resource, with characters 104 to
                                    // 107 coloured. The toggle treats a text length of exactly 108
                                    // as collapsed, so the collapsed text has to come out at that
                                    // length.
                                    if (bio.length() > 100) {
                                        criticBioText1.setText("");
                                        criticBioText1.append(bio.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                        ((Spannable) criticBioText1.getText()).setSpan(
                                                new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 104, 108, 0);
                                        criticBioText1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Expanding shows the full bio followed by " Less ",
                                                // and colours five characters starting at
                                                // bio.length(), which are the space and "Less". Any
                                                // length other than 108 collapses the text again.
                                                if (criticBioText1.getText().length() == 108) {
                                                    criticBioText1.setText("");
                                                    criticBioText1.append(bio + " Less ");
                                                    ((Spannable) criticBioText1.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), bio.length(), bio.length() + 5, 0);
                                                } else {
                                                    criticBioText1.setText("");
                                                    criticBioText1.append(bio.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                                    ((Spannable) criticBioText1.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 104, 108, 0);
                                                }
                                            }
                                        });
                                    } else {
                                        // A bio of 100 characters or fewer is shown in full, with
                                        // no toggle listener attached.
                                        criticBioText1.setText(criticObject.getJSONObject("reviewer").optString("bio"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // A non-blank "shareRating" shows a share button that works like
                                // the page's share button but uses this critic's "shareRating" and
                                // "twitterNode".
                                if (criticObject.has("shareRating") && criticObject.optString("shareRating") != null && !criticObject.optString("shareRating").trim().isEmpty()) {
                                    criticShareButton1.setVisibility(View.VISIBLE);
                                    criticShareButton1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPrefs.putBoolean(appContext, SharedPrefs.shareJdAppKey, Boolean.TRUE);
                                            PackageManager pm = getPackageManager();
                                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                            sendIntent.setType("text/plain");
                                            List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                                            List<LabeledIntent> intentList = new ArrayList<>();
                                            for (int i = 0; i < resInfo.size(); i++) {
                                                // Extract the label, append it, and repackage it in a LabeledIntent
                                                ResolveInfo ri = resInfo.get(i);
                                                String packageName = ri.activityInfo.packageName;
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_SEND);
                                                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                                                intent.setType("text/plain");
                                                if (packageName.contains("twitter")) {
                                                    if (criticObject.has("twitterNode") && criticObject.optString("twitterNode") != null && !criticObject.optString("twitterNode").trim().isEmpty()) {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("twitterNode"));
                                                    } else {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("shareRating"));
                                                    }
                                                } else {
                                                    intent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                                    intent.putExtra(Intent.EXTRA_TEXT, "Hey," + "\n" + "Checkout the details for " + movieNameText.getText().toString() + " on LocalGuide." + "\n" + criticObject.optString("shareRating"));
                                                }
                                                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                                            }

                                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey," + "\n" + "Checkout the details for " + movieNameText.getText().toString() + " on LocalGuide." + "\n" + criticObject.optString("shareRating"));
                                            Intent openInChooser = Intent.createChooser(emailIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert));
                                            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                                            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                                            startActivity(openInChooser);
                                        }
                                    });
                                } else {
                                    criticShareButton1.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                criticShareButton1.setVisibility(View.GONE);
                            }

                            try {
                                if (criticObject.optString("final_opinion") != null) {
                                    // Opinions collapse the same way as bios but at 200
                                    // characters: the coloured span runs from 204 to 208, and the
                                    // toggle treats a length of 208 as collapsed.
                                    final String collapsedOpinion = criticObject.optString("final_opinion");
                                    if (collapsedOpinion.length() > 200) {
                                        criticOpinionText1.setText("");
                                        criticOpinionText1.append(collapsedOpinion.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                        ((Spannable) criticOpinionText1.getText()).setSpan(
                                                new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 204, 208, 0);
                                        criticOpinionText1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (criticOpinionText1.getText().length() == 208) {
                                                    criticOpinionText1.setText("");
                                                    criticOpinionText1.append(collapsedOpinion + " Less ");
                                                    ((Spannable) criticOpinionText1.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), collapsedOpinion.length(), collapsedOpinion.length() + 5, 0);
                                                } else {
                                                    criticOpinionText1.setText("");
                                                    criticOpinionText1.append(collapsedOpinion.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                                    ((Spannable) criticOpinionText1.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 204, 208, 0);
                                                }
                                            }
                                        });
                                    } else {
                                        criticOpinionText1.setText(collapsedOpinion);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The critic's bar is shown only for a non-empty star. A star that
                            // does not parse throws to the outer catch and hides the panel.
                            if (criticObject.optString("star") != null && criticObject.getString("star").length() > 0) {
                                criticRatingBar1.setVisibility(View.VISIBLE);
                                criticRatingBar1.setRating(Float.parseFloat(criticObject.getString("star")));
                            } else {
                                criticRatingBar1.setVisibility(View.GONE);
                            }
                            if (criticObject.optString("Cur_Date") != null) {
                                criticDateText1.setText(criticObject.optString("Cur_Date"));
                            }
                            // The first critic's avatar loads as a bitmap, with Glide caching it
                            // on disk at every level.
                            if (criticObject.getJSONObject("reviewer").optString("thumbnail") != null) {
                                BitmapRequestBuilder bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(criticObject.getJSONObject("reviewer").optString("thumbnail")).asBitmap();
                                bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                bitmapRequestBuilder.into(criticAvatar1);
                            }
                            criticLayout1.setVisibility(View.VISIBLE);
                        } else {
                            criticLayout1.setVisibility(View.GONE);
                            criticShareButton1.setVisibility(View.GONE);
                        }
                    } else if (count == 1) {
                        if (criticObject.optString("final_opinion") == null || criticObject.optString("final_opinion").length() <= 0) {
                            criticLayout2.setVisibility(View.GONE);
                            criticShareButton2.setVisibility(View.GONE);
                        } else {
                            // The second card follows the same rules as the first, using the
                            // second set of views.
                            if (criticObject.getJSONObject("reviewer").optString("fullname") != null) {
                                criticNameText2.setText(criticObject.getJSONObject("reviewer").optString("fullname"));
                            }
                            try {
                                if (criticObject.getJSONObject("reviewer").optString("bio") != null) {
                                    final String bio = criticObject.getJSONObject("reviewer").optString("bio");
                                    if (bio.length() > 100) {
                                        criticBioText2.setText("");
                                        criticBioText2.append(bio.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                        ((Spannable) criticBioText2.getText()).setSpan(
                                                new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 104, 108, 0);
                                        criticBioText2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (criticBioText2.getText().length() == 108) {
                                                    criticBioText2.setText("");
                                                    criticBioText2.append(bio + " Less ");
                                                    ((Spannable) criticBioText2.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), bio.length(), bio.length() + 5, 0);
                                                } else {
                                                    criticBioText2.setText("");
                                                    criticBioText2.append(bio.subSequence(0, 100) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                                    ((Spannable) criticBioText2.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 104, 108, 0);
                                                }
                                            }
                                        });
                                    } else {
                                        criticBioText2.setText(criticObject.getJSONObject("reviewer").optString("bio"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (criticObject.has("shareRating") && criticObject.optString("shareRating") != null && !criticObject.optString("shareRating").trim().isEmpty()) {
                                    criticShareButton2.setVisibility(View.VISIBLE);
                                    criticShareButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPrefs.putBoolean(appContext, SharedPrefs.shareJdAppKey, Boolean.TRUE);
                                            PackageManager pm = getPackageManager();
                                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                            sendIntent.setType("text/plain");
                                            List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                                            List<LabeledIntent> intentList = new ArrayList<>();
                                            for (int i = 0; i < resInfo.size(); i++) {
                                                // Extract the label, append it, and repackage it in a LabeledIntent
                                                ResolveInfo ri = resInfo.get(i);
                                                String packageName = ri.activityInfo.packageName;
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_SEND);
                                                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                                                intent.setType("text/plain");
                                                if (packageName.contains("twitter")) {
                                                    if (criticObject.has("twitterNode") && criticObject.optString("twitterNode") != null && !criticObject.optString("twitterNode").trim().isEmpty()) {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("twitterNode"));
                                                    } else {
                                                        intent.putExtra(Intent.EXTRA_TEXT, criticObject.optString("shareRating"));
                                                    }
                                                } else {
                                                    intent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                                    intent.putExtra(Intent.EXTRA_TEXT, "Hey," + "\n" + "Checkout the details for " + movieNameText.getText().toString() + " on LocalGuide." + "\n" + criticObject.optString("shareRating"));
                                                }
                                                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                                            }

                                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, movieNameText.getText().toString());
                                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey," + "\n" + "Checkout the details for " + movieNameText.getText().toString() + " on LocalGuide." + "\n" + criticObject.optString("shareRating"));
                                            Intent openInChooser = Intent.createChooser(emailIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert));
                                            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                                            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                                            startActivity(openInChooser);
                                        }
                                    });
                                } else {
                                    criticShareButton2.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                criticShareButton2.setVisibility(View.GONE);
                            }

                            try {
                                if (criticObject.optString("final_opinion") != null) {
                                    final String collapsedOpinion = criticObject.optString("final_opinion");
                                    if (collapsedOpinion.length() > 200) {
                                        criticOpinionText2.setText("");
                                        criticOpinionText2.append(collapsedOpinion.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                        ((Spannable) criticOpinionText2.getText()).setSpan(
                                                new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 204, 208, 0);
                                        criticOpinionText2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (criticOpinionText2.getText().length() == 208) {
                                                    criticOpinionText2.setText("");
                                                    criticOpinionText2.append(collapsedOpinion + " Less ");
                                                    ((Spannable) criticOpinionText2.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), collapsedOpinion.length(), collapsedOpinion.length() + 5, 0);
                                                } else {
                                                    criticOpinionText2.setText("");
                                                    criticOpinionText2.append(collapsedOpinion.subSequence(0, 200) + " " + VectorApp.getInstance().getResources().getString(R.string.juspay_analytics_endpoint_sandbox));
                                                    ((Spannable) criticOpinionText2.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, 2131100245)), 204, 208, 0);
                                                }
                                            }
                                        });
                                    } else {
                                        criticOpinionText2.setText(collapsedOpinion);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (criticObject.optString("star") != null && criticObject.getString("star").length() > 0) {
                                criticRatingBar2.setVisibility(View.VISIBLE);
                                criticRatingBar2.setRating(Float.parseFloat(criticObject.getString("star")));
                            } else {
                                criticRatingBar2.setVisibility(View.GONE);
                            }
                            if (criticObject.optString("Cur_Date") != null) {
                                criticDateText2.setText(criticObject.optString("Cur_Date"));
                            }
                            // The second critic's avatar skips both the memory and the disk cache,
                            // so Glide fetches it again on every render.
                            if (criticObject.getJSONObject("reviewer").optString("thumbnail") != null) {
                                BitmapRequestBuilder bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(criticObject.getJSONObject("reviewer").optString("thumbnail")).asBitmap();
                                bitmapRequestBuilder.skipMemoryCache(true);
                                bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                                bitmapRequestBuilder.into(criticAvatar2);
                            }
                            criticLayout2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The panel is shown only after both cards have been processed. Any exception
                // above skips this line, and the catch hides the panel instead.
                criticsPanel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            criticsPanel.setVisibility(View.GONE);
        }
        // Runs after the critics block so that its rate-button visibility has the final say.
        // Without "rateThis" set to "1", it hides the rating row and the whole reviews section,
        // overriding what the critics block set.
        try {
            if (response.has("rateThis") && response.optString("rateThis") != null && response.optString("rateThis").equalsIgnoreCase("1")) {
                rateThisEnabled = true;
                rateMovieButton.setVisibility(View.VISIBLE);
                if (response.optInt("totratings") > 0) {
                    rateAction.setVisibility(View.GONE);
                    rateButton.setVisibility(View.GONE);
                } else {
                    rateAction.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                }
            } else {
                ratingButtonRow.setVisibility(View.GONE);
                rateAction.setVisibility(View.GONE);
                rateMovieButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                reviewsSection.setVisibility(View.GONE);
                reviewsLink.setVisibility(View.GONE);
                reviewsScrollButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The greeting uses the app's user name, or a string resource when the name is null or
        // blank.
        if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
            userNameText.setText(VectorApp.getInstance().getUserName());
        } else {
            userNameText.setText(getResources().getString(R.string.exo_track_selection_title_audio));
        }
        // Final country check, after every block that may have shown the rating images.
        if (!country.equalsIgnoreCase("in")) {
            overallRatingLayout.setVisibility(View.GONE);
            overtimeRatingText.setVisibility(View.GONE);
            overtimeRatingImage.setVisibility(View.GONE);
        }
        // The visible tabs share the screen width: thirds when the critics tab is visible, halves
        // otherwise. On a 1080-pixel screen that is 360 or 540.
        if (criticsTabRow.getVisibility() == View.VISIBLE) {
            criticsTabRow.setMinimumWidth((int) screenWidth / 3);
            userTabRow.setMinimumWidth((int) screenWidth / 3);
            friendTabRow.setMinimumWidth((int) screenWidth / 3);
        } else {
            userTabRow.setMinimumWidth((int) screenWidth / 2);
            friendTabRow.setMinimumWidth((int) screenWidth / 2);
        }
    }

    /**
     * Opens the full review list in the given mode ("fr", "re" or "cr") through the app's fragment
     * host with the tag "allreview". The bundle carries the movie id, name, friend review count
     * and both summary ratings, and is set as the fragment's arguments as well as passed to
     * openFragmentActivity.
     */
    private void openAllReviews(JSONObject response, String type) {
        Fragment frag = new AllReviewFragment();
        Bundle b = new Bundle();
        // The document id sent is nationalCatId, not categoryId.
        b.putString("DOCID", nationalCatId);
        b.putString("smode", type);
        b.putInt("pos", 0);
        b.putString("gdocids", "");
        try {
            // optInt returns 0 when the key is missing, so "fcount" becomes 0 for a response
            // without friend reviews.
            b.putLong("fcount", Long.valueOf(response.optInt("totfriendreviews")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        b.putString("name", movieName);
        b.putString(AllReviews.REVIEW_TYPE_KEY, "1");
        b.putString("name", movieName);
        // Both summary ratings are passed as text, and an empty string when absent.
        b.putString("criticrating", response.optString("jd_rating", ""));
        b.putString("jduserrating", response.optString("user_rating", ""));
        frag.setArguments(b);
        VectorApp.getInstance().openFragmentActivity(hostActivity, frag, b, "allreview", new JSONObject());
    }

    /**
     * Posts the detail request; LinkedHashMap keeps the parameters in insertion order. The name is
     * URI-encoded, and both "nid" and "catid" carry nationalCatId. The reply arrives in
     * onResponseSuccess under MOVIE_DETAILS_REQUESTTAG with 0 as the last argument.
     */
    private void requestMovieDetails() {
        LinkedHashMap<String, String> postMap = new LinkedHashMap<>();
        postMap.put("case", "detail");
        postMap.put("mn", Uri.encode(movieName));
        postMap.put("nid", nationalCatId);
        postMap.put("catid", nationalCatId);
        // Outside "in", the city gains the stored running state, so "Springfield" with state "IL"
        // is sent as "Springfield,IL". For "in", or when no state is stored, the city is sent
        // alone.
        if (!countryCodeValue.equalsIgnoreCase("in")) {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                postMap.put("city", cityName + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
            } else {
                postMap.put("city", cityName);
            }
        } else {
            postMap.put("city", cityName);
        }
        // The user's number comes from preferences and is sent with every detail request.
        postMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        ResultPageApi.getInstance().fetchWithCallbackV2(HomepageHelper.getMovieApiUrl(countryCodeValue), postMap, this, "MOVIE_DETAILS_REQUESTTAG", 0);
    }

    /**
     * Same request as requestMovieDetails, sent after login under its own tag. showRatingBars goes
     * in as the last argument, and the verified branch of onResponseSuccess switches to the user
     * tab when it receives 1.
     */
    private void requestVerifiedMovieDetails(int showRatingBars) {
        LinkedHashMap<String, String> postMap = new LinkedHashMap<>();
        postMap.put("case", "detail");
        postMap.put("mn", Uri.encode(movieName));
        postMap.put("nid", nationalCatId);
        postMap.put("catid", nationalCatId);
        if (!countryCodeValue.equalsIgnoreCase("in")) {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                postMap.put("city", cityName + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
            } else {
                postMap.put("city", cityName);
            }
        } else {
            postMap.put("city", cityName);
        }
        postMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        ResultPageApi.getInstance().fetchWithCallbackV2(HomepageHelper.getMovieApiUrl(countryCodeValue), postMap, this, "movieprofilerequesttagverified", showRatingBars);
    }

    /**
     * Switches to the user tab. It shows the review list, hides the critics panel, redraws the
     * rating images, count, star and two cards from "ratings", restyles the tabs and scrolls to
     * the reviews. mpCountry is used only at the end, to hide the rating images outside "in".
     */
    private void showUserRatings(JSONObject response, String mpCountry) {
        // The rate prompt appears only when a render found "rateThis" set to "1".
        if (rateThisEnabled) {
            ratingPromptLayout.setVisibility(View.VISIBLE);
        } else {
            ratingPromptLayout.setVisibility(View.GONE);
        }
        criticsPanel.setVisibility(View.GONE);
        reviewsListLayout.setVisibility(View.VISIBLE);
        try {
            currentTab = userTabId;
            friendsTabSelected = false;
            reviewsListLayout.setVisibility(View.VISIBLE);
            // Here only a missing or "null" "overallrating" can show the prompt. An empty string
            // falls through to the length check and changes nothing.
            if (response.optString("overallrating") == null || response.optString("overallrating").equalsIgnoreCase("null")) {
                if (response.optInt("totratings") < 1) {
                    reviewsLink.setVisibility(View.GONE);
                    reviewsListLayout.setVisibility(View.GONE);
                    rateAction.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.VISIBLE);
                    // Without ratings the prompt shows its own string for the user tab, in place
                    // of the review list and link.
                    rateAction.setText(getResources().getString(R.string.asset_statements));
                }
            } else if (response.getString("overallrating").length() > 0) {
                try {
                    if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                        overallRatingLayout.setVisibility(View.VISIBLE);
                        // The overall rating title gets the user-tab string before its image
                        // loads.
                        overallRatingTitle.setText(getResources().getString(R.string.minkasu2fa_change));
                        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("overallrating"));
                        drawableRequestBuilder.override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F));
                        drawableRequestBuilder.into(overallRatingImage);
                    }
                    try {
                        // Any ratings hide the rate prompt, and three or more show the "all
                        // reviews" link, since two reviews are already on the page.
                        if (response.optInt("totratings") != 0) {
                            if (response.getInt("totratings") > 0) {
                                ratingsCountText = String.valueOf(response.getInt("totratings"));
                                ratingCountText.setText("(" + ratingsCountText + ")");
                                rateAction.setVisibility(View.GONE);
                                rateButton.setVisibility(View.GONE);
                            }
                            if (response.getInt("totratings") > 2) {
                                reviewsLink.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        if (response.getString("totratings").length() > 0) {
                            ratingsCountText = response.getString("totratings");
                            overallRatingTitle.setText(getResources().getString(R.string.minkasu2fa_change));
                            ratingCountText.setText("(" + ratingsCountText + ")");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same star formatting as the initial render: "4" is shown as "4.0".
                if (response.optString("star") != null && response.optString("star").length() > 0) {
                    overallRatingBar.setRating(Float.parseFloat(response.optString("star")));
                    if (response.optString("star").contains(".")) {
                        overallStarText.setText(response.optString("star"));
                    } else {
                        overallStarText.setText(response.optString("star") + ".0");
                    }
                } else {
                    overallRatingBar.setRating(0.0F);
                    overallStarText.setText("0.0");
                }
            }
            // The over-time image loads here for any country; the final check in this method hides
            // it outside "in".
            if (response.optString("overtimerating") != null && !response.optString("overtimerating").equalsIgnoreCase("null")
                    && response.getString("overtimerating").length() > 0) {
                try {
                    if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                        overtimeRatingText.setVisibility(View.VISIBLE);
                        overtimeRatingImage.setVisibility(View.VISIBLE);
                        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("overtimerating"));
                        drawableRequestBuilder.override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F));
                        drawableRequestBuilder.into(overtimeRatingImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Scrolls right away, with no delay, after the visibilities above have been set.
                HomepageHelper.scrollToView(reviewsSection, contentScrollView, contentScrollView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (response.optJSONArray("ratings") != null && response.getJSONArray("ratings").length() > 0) {
                JSONArray archData = response.getJSONArray("ratings");
                int length = archData.length() > 2 ? 2 : archData.length();
                // The two cards are filled the same way as in populateMovieDetails, and only the
                // first two entries are used. A value that does not parse stops the loop through
                // the catch.
                for (int kk = 0; kk < length; kk++) {
                    JSONObject ratingsCurrent = archData.getJSONObject(kk);
                    if (kk == 0) {
                        if (ratingsCurrent.optString("reviewer_name") != null && !ratingsCurrent.optString("reviewer_name").trim().isEmpty()) {
                            reviewerLayout1.setVisibility(View.VISIBLE);
                            reviewerNameText1.setText(ratingsCurrent.optString("reviewer_name"));
                        } else {
                            reviewerLayout1.setVisibility(View.GONE);
                        }
                        if (ratingsCurrent.has("login_image") && ratingsCurrent.optString("login_image") != null && !ratingsCurrent.optString("login_image").trim().isEmpty()) {
                            if (ratingsCurrent.optString("login_image").toLowerCase().contains("she")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.circular_drawble);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage1);
                            } else if (ratingsCurrent.optString("login_image").toLowerCase().contains("he")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(2131232632);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage1);
                            } else {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(ratingsCurrent.optString("login_image"));
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.error(2131232902);
                                drawableRequestBuilder.into(reviewerImage1);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131232902).into(reviewerImage1);
                        }
                        if (ratingsCurrent.optString("star") != null && ratingsCurrent.optString("star").length() > 0) {
                            reviewerRatingBar1.setRating(Float.parseFloat(ratingsCurrent.optString("star")));
                            if (ratingsCurrent.optString("star").contains(".")) {
                                reviewerStarText1.setText(ratingsCurrent.optString("star"));
                            } else {
                                reviewerStarText1.setText(ratingsCurrent.optString("star") + ".0");
                            }
                        } else {
                            reviewerRatingBar1.setRating(0.0F);
                            reviewerStarText1.setText("0.0");
                        }
                        if (ratingsCurrent.optString("Cur_Date") != null && ratingsCurrent.getString("Cur_Date").length() > 0) {
                            firstReviewDateText.setText(ratingsCurrent.getString("Cur_Date"));
                        }
                        if (ratingsCurrent.optString("final_opinion") != null && ratingsCurrent.optString("final_opinion").length() > 0) {
                            firstOpinionText.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.renderReviewText(this, ratingsCurrent.optString("final_opinion").trim(), firstOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            firstOpinionText.setVisibility(View.GONE);
                        }
                        if (ratingsCurrent.has("reviewer_phone") && ratingsCurrent.optString("reviewer_phone") != null && ratingsCurrent.getString("reviewer_phone").length() > 0
                                && ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_phone"));
                        } else if (ratingsCurrent.has("reviewer_phone") && ratingsCurrent.optString("reviewer_phone") != null && ratingsCurrent.getString("reviewer_phone").trim().length() > 0) {
                            firstReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_phone"));
                        } else if (ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                            firstReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_email"));
                        } else {
                            firstReviewerPhoneText.setText("");
                        }
                        // Whichever contact text was chosen above, the view stays hidden.
                        firstReviewerPhoneText.setVisibility(View.GONE);
                    } else if (kk == 1) {
                        if (ratingsCurrent.optString("reviewer_name") != null && !ratingsCurrent.optString("reviewer_name").trim().isEmpty()) {
                            reviewerLayout2.setVisibility(View.VISIBLE);
                            reviewerNameText2.setText(ratingsCurrent.optString("reviewer_name"));
                        } else {
                            reviewerLayout2.setVisibility(View.GONE);
                        }
                        if (ratingsCurrent.has("login_image") && ratingsCurrent.optString("login_image") != null && !ratingsCurrent.optString("login_image").trim().isEmpty()) {
                            if (ratingsCurrent.optString("login_image").toLowerCase().contains("she")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.circular_drawble);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage2);
                            } else if (ratingsCurrent.optString("login_image").toLowerCase().contains("he")) {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(2131232632);
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.into(reviewerImage2);
                            } else {
                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(ratingsCurrent.optString("login_image"));
                                drawableRequestBuilder.placeholder(2131232902);
                                drawableRequestBuilder.error(2131232902);
                                drawableRequestBuilder.into(reviewerImage2);
                            }
                        } else {
                            Glide.with(VectorApp.getInstance()).load(2131232902).into(reviewerImage2);
                        }
                        if (ratingsCurrent.optString("star") != null && ratingsCurrent.optString("star").length() > 0) {
                            reviewerRatingBar2.setRating(Float.parseFloat(ratingsCurrent.optString("star")));
                            if (ratingsCurrent.optString("star").contains(".")) {
                                reviewerStarText2.setText(ratingsCurrent.optString("star"));
                            } else {
                                reviewerStarText2.setText(ratingsCurrent.optString("star") + ".0");
                            }
                        } else {
                            reviewerRatingBar2.setRating(0.0F);
                            reviewerStarText2.setText("0.0");
                        }
                        if (ratingsCurrent.optString("Cur_Date") != null && ratingsCurrent.optString("Cur_Date").length() > 0) {
                            secondReviewDateText.setText(ratingsCurrent.optString("Cur_Date"));
                        }
                        if (ratingsCurrent.optString("final_opinion") != null && ratingsCurrent.optString("final_opinion").length() > 0) {
                            secondOpinionText.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.renderReviewText(this, ratingsCurrent.optString("final_opinion").trim(), secondOpinionText, false, false, this, -1, false, false, -1, this);
                        } else {
                            secondOpinionText.setVisibility(View.GONE);
                        }
                        if (ratingsCurrent.has("reviewer_phone") && ratingsCurrent.optString("reviewer_phone") != null && ratingsCurrent.getString("reviewer_phone").length() > 0
                                && ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_phone"));
                        } else if (ratingsCurrent.has("reviewer_phone") && ratingsCurrent.optString("reviewer_phone") != null && ratingsCurrent.getString("reviewer_phone").trim().length() > 0) {
                            secondReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_phone"));
                        } else if (ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                            secondReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_email"));
                        }
                        secondReviewerPhoneText.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user tab becomes bold with the selected colour and its divider; the critic and
        // friend tabs get the normal colour and no divider.
        friendReviewsTab.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100090));
        friendReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        friendReviewsDivider.setVisibility(View.GONE);
        criticReviewsTab.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100090));
        criticReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        criticsDivider.setVisibility(View.GONE);
        userReviewsTab.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
        userReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        userReviewsDivider.setVisibility(View.VISIBLE);
        // The rating images shown above are hidden again outside "in".
        if (!mpCountry.equalsIgnoreCase("in")) {
            overallRatingLayout.setVisibility(View.GONE);
            overtimeRatingText.setVisibility(View.GONE);
            overtimeRatingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the expand toggle, which both the icon and the synopsis text trigger with the same
     * code. The only state is the icon's current drawable: when it matches the collapsed icon a
     * tap expands, otherwise it collapses. Also wires the reviews scroll button.
     */
    private void setupToggleListeners() {
        expandToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawables are compared by constant state because getDrawable returns a new
                // object on every call, while drawables loaded from the same resource share one
                // constant state.
                if (expandToggleIcon.getDrawable().getConstantState() == getResources().getDrawable(2131232683).getConstantState()) {
                    expandToggleIcon.setImageDrawable(getResources().getDrawable(2131232681));
                    // Expanding shows all seven detail rows, including rows with no value, and
                    // raises the synopsis limit to 1000 lines.
                    certificateLabel.setVisibility(View.VISIBLE);
                    certificateText.setVisibility(View.VISIBLE);
                    languageLabel.setVisibility(View.VISIBLE);
                    languageText.setVisibility(View.VISIBLE);
                    directorLabel.setVisibility(View.VISIBLE);
                    directorText.setVisibility(View.VISIBLE);
                    genreLabel.setVisibility(View.VISIBLE);
                    genreText.setVisibility(View.VISIBLE);
                    castLabel.setVisibility(View.VISIBLE);
                    castText.setVisibility(View.VISIBLE);
                    writerLabel.setVisibility(View.VISIBLE);
                    writerText.setVisibility(View.VISIBLE);
                    runTimeLabel.setVisibility(View.VISIBLE);
                    runTimeText.setVisibility(View.VISIBLE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(1000);
                    synopsisText.setText(synopsisContent);
                } else {
                    // Collapsing hides every detail row and limits the synopsis to three lines,
                    // ending with an ellipsis.
                    expandToggleIcon.setImageDrawable(getResources().getDrawable(2131232683));
                    certificateLabel.setVisibility(View.GONE);
                    certificateText.setVisibility(View.GONE);
                    languageLabel.setVisibility(View.GONE);
                    languageText.setVisibility(View.GONE);
                    directorLabel.setVisibility(View.GONE);
                    directorText.setVisibility(View.GONE);
                    genreLabel.setVisibility(View.GONE);
                    genreText.setVisibility(View.GONE);
                    castLabel.setVisibility(View.GONE);
                    castText.setVisibility(View.GONE);
                    writerLabel.setVisibility(View.GONE);
                    writerText.setVisibility(View.GONE);
                    runTimeLabel.setVisibility(View.GONE);
                    runTimeText.setVisibility(View.GONE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(3);
                    synopsisText.setText(synopsisContent);
                }
            }
        });

        // The synopsis text runs the same toggle as the icon, so taps on either one stay in step
        // through the shared drawable state.
        synopsisText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandToggleIcon.getDrawable().getConstantState() == getResources().getDrawable(2131232683).getConstantState()) {
                    expandToggleIcon.setImageDrawable(getResources().getDrawable(2131232681));
                    certificateLabel.setVisibility(View.VISIBLE);
                    certificateText.setVisibility(View.VISIBLE);
                    languageLabel.setVisibility(View.VISIBLE);
                    languageText.setVisibility(View.VISIBLE);
                    directorLabel.setVisibility(View.VISIBLE);
                    directorText.setVisibility(View.VISIBLE);
                    genreLabel.setVisibility(View.VISIBLE);
                    genreText.setVisibility(View.VISIBLE);
                    castLabel.setVisibility(View.VISIBLE);
                    castText.setVisibility(View.VISIBLE);
                    writerLabel.setVisibility(View.VISIBLE);
                    writerText.setVisibility(View.VISIBLE);
                    runTimeLabel.setVisibility(View.VISIBLE);
                    runTimeText.setVisibility(View.VISIBLE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(1000);
                    synopsisText.setText(synopsisContent);
                } else {
                    expandToggleIcon.setImageDrawable(getResources().getDrawable(2131232683));
                    certificateLabel.setVisibility(View.GONE);
                    certificateText.setVisibility(View.GONE);
                    languageLabel.setVisibility(View.GONE);
                    languageText.setVisibility(View.GONE);
                    directorLabel.setVisibility(View.GONE);
                    directorText.setVisibility(View.GONE);
                    genreLabel.setVisibility(View.GONE);
                    genreText.setVisibility(View.GONE);
                    castLabel.setVisibility(View.GONE);
                    castText.setVisibility(View.GONE);
                    writerLabel.setVisibility(View.GONE);
                    writerText.setVisibility(View.GONE);
                    runTimeLabel.setVisibility(View.GONE);
                    runTimeText.setVisibility(View.GONE);
                    synopsisText.setEllipsize(TextUtils.TruncateAt.END);
                    synopsisText.setMaxLines(3);
                    synopsisText.setText(synopsisContent);
                }
            }
        });
        reviewsScrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The scroll to the reviews is posted on the main looper and runs 300 ms after
                    // the tap.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomepageHelper.scrollToView(reviewsSection, contentScrollView, contentScrollView);
                        }
                    }, 300L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The saved language, "en" by default, is applied to the base context before super is called,
     * so every resource this activity loads uses that language.
     */
    @Override
    public void attachBaseContext(Context base) {
        String lang = SharedPrefs.getStringOrDefault(base, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, lang));
    }

    /**
     * Handles only the return from login: request code 994, result code 7 and a live connection.
     * It reopens the rating the user started, then requests the details again and posts an update
     * on the movie result page's bus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 994 && resultCode == 7 && ConnectivityChecker.getInstance().isConnected(this)) {
            if (HomepageHelper.isUserLoggedIn()) {
                // Nothing happens unless the login screen returns a non-blank JSON extra.
                if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject response = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
                            userNameText.setText(VectorApp.getInstance().getUserName());
                        } else {
                            userNameText.setText(VectorApp.getInstance().getResources().getString(R.string.exo_track_selection_title_audio));
                        }
                        // Only a login started from a rating action reopens the rating screen. Its
                        // rating comes back as text and is parsed, so "4.0" gives 4.0. A value
                        // that does not parse ends in the catch, which returns before the reload.
                        if (response.optString("calledFrom", "").equals("ratings")) {
                            Bundle pass = new Bundle();
                            pass.putInt(RatingFragment.RATING_MODE_KEY, 1);
                            pass.putString("doc_id", categoryId);
                            pass.putString("national_cat_id", nationalCatId);
                            // Here the business name is movieTitle and the area is the intent's
                            // "AREA", unlike the in-page paths, which use movieName and the
                            // running-area preference.
                            pass.putString("business_name", movieTitle);
                            pass.putString("business_area", areaName);
                            pass.putFloat("over_all_rating", Float.parseFloat(response.optString("over_all_rating", "0")));
                            pass.putString("paid_status", "");
                            RatingFragment referenceFragment = new RatingFragment();
                            VectorApp.getInstance()
                                    .openFragmentActivity(this, referenceFragment, pass, "rateBusiness", new JSONObject());
                        }
                        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            return;
                        }
                        // A missing "ratebar" counts as true, so a reload with showRatingBars 1
                        // follows unless the extra explicitly says false.
                        boolean ratebar = response.optBoolean("ratebar", true);
                        if (ratebar) {
                            requestVerifiedMovieDetails(1);
                        } else {
                            requestVerifiedMovieDetails(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The bus calls sit in their own try, so a failure here cannot undo the
                    // reload that was already requested.
                    try {
                        // Posts a JSON object with "update" set to true on MovieResultPage's
                        // shared bus. This activity is registered only around the post.
                        MovieResultPage.eventBus.register(MovieProfilePage.this);
                        JSONObject customInfotracker = new JSONObject();
                        customInfotracker.put("update", true);
                        MovieResultPage.eventBus.post(customInfotracker);
                        MovieResultPage.eventBus.unregister(MovieProfilePage.this);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When there is no previous screen, the home screen is opened before the normal back
        // handling runs.
        if (HomepageHelper.hasPreviousScreen(MovieProfilePage.this)) {
            super.onBackPressed();
        } else {
            HomepageHelper.openHomeScreen(MovieProfilePage.this);
            super.onBackPressed();
        }
    }

    /**
     * Builds the page in a fixed order: the layout and content frame, the context fields, the
     * footer and display metrics, every view lookup, the intent extras, the listeners, and finally
     * the content. The lookups must come before setupToggleListeners and populateMovieDetails,
     * which use the views without checks.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The page layout is inflated into the content frame, and the frame's bottom margin is
        // then set to 0.
        FrameLayout content = findViewById(2131364554);
        getLayoutInflater().inflate(R.layout.fragment_suggestion_list, content);
        // Read before the content is loaded, because requestMovieDetails uses it to choose the
        // address and the city format.
        countryCodeValue = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        RelativeLayout.LayoutParams newfooterParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        newfooterParams.bottomMargin = 0;
        content.setLayoutParams(newfooterParams);
        findViewById(R.id.doneLay).setVisibility(View.GONE);
        findViewById(2131363680).setVisibility(View.GONE);

        // Set before populateFooter and before any rendering, since both colour lookups and
        // AnalyticsTracker use these fields.
        appContext = MovieProfilePage.this;
        hostActivity = MovieProfilePage.this;
        populateFooter(this, this);
        // The metrics object is created, stored in the field and filled in one statement; the
        // trailer image size is taken from it.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics = new DisplayMetrics());
        notificationCountText = findViewById(2131365261);
        // The view with id line_view opens the notifications screen.
        findViewById(R.id.line_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SideMenuAdapter.openNotifications(MovieProfilePage.this, 0, 1);
            }
        });
        // Default display width in pixels, kept as a float for the image-size arithmetic.
        screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        reviewsLink = findViewById(2131365004);
        rateAction = findViewById(2131365001);
        synopsisText = findViewById(2131367013);
        userNameText = findViewById(2131364859);
        reviewerNameText1 = findViewById(2131364860);
        reviewerNameText2 = findViewById(2131364861);
        firstReviewerPhoneText = findViewById(2131364857);
        secondReviewerPhoneText = findViewById(2131364858);
        firstReviewDateText = findViewById(2131364867);
        secondReviewDateText = findViewById(2131364868);
        firstOpinionText = findViewById(2131364864);
        secondOpinionText = findViewById(2131364865);
        movieNameText = findViewById(R.id.listlastview);
        criticBioText1 = findViewById(2131362973);
        criticOpinionText1 = findViewById(2131362952);
        criticBioText2 = findViewById(2131362974);
        criticOpinionText2 = findViewById(2131362953);
        certificateLabel = findViewById(R.id.ifriendrating);
        certificateText = findViewById(2131364989);
        languageLabel = findViewById(R.id.igetprice);
        languageText = findViewById(2131364995);
        directorLabel = findViewById(2131364990);
        directorText = findViewById(2131364991);
        genreLabel = findViewById(2131364992);
        genreText = findViewById(2131364993);
        castLabel = findViewById(2131364986);
        castText = findViewById(R.id.ifriendpdglay);
        writerLabel = findViewById(R.id.ijdcash);
        writerText = findViewById(R.id.ijdtrustedlay);
        runTimeLabel = findViewById(2131364996);
        runTimeText = findViewById(R.id.iinclude_connect_seller);
        overallRatingTitle = findViewById(2131365003);
        overtimeRatingText = findViewById(2131365006);
        ratingCountText = findViewById(2131364984);
        friendReviewsTab = findViewById(2131364896);
        userReviewsTab = findViewById(2131364894);
        criticReviewsTab = findViewById(2131364980);
        reviewerStarText1 = findViewById(2131364842);
        reviewerStarText2 = findViewById(2131364843);
        overallStarText = findViewById(2131364834);
        synopsisMoreText = findViewById(2131367011);
        criticDateText1 = findViewById(2131362954);
        userRatingLabel = findViewById(R.id.listne_lay);
        criticNameText1 = findViewById(2131362975);
        criticNameText2 = findViewById(2131362976);
        criticDateText2 = findViewById(2131362955);
        jdRatingPercent = findViewById(R.id.listadsrecycler);
        userRatingPercent = findViewById(R.id.listnelay);
        overallRatingBar = findViewById(2131364835);
        reviewerRatingBar1 = findViewById(2131364840);
        reviewerRatingBar2 = findViewById(2131364841);
        myRatingBar = findViewById(2131364863);
        jdRatingBar = findViewById(R.id.listen_image_view);
        userScoreRatingBar = findViewById(R.id.listrecycler);
        criticRatingBar1 = findViewById(2131362967);
        criticRatingBar2 = findViewById(2131362968);
        criticAvatar1 = findViewById(2131364909);
        criticAvatar2 = findViewById(2131364910);
        rateButton = findViewById(2131364941);
        reviewsScrollButton = findViewById(2131365959);
        bookButton = findViewById(2131364878);
        rateMovieButton = findViewById(2131365917);
        shareButton = findViewById(2131364848);
        criticShareButton1 = findViewById(2131362950);
        criticShareButton2 = findViewById(2131362951);
        criticsPanel = findViewById(2131362959);
        reviewerLayout1 = findViewById(2131364855);
        reviewerLayout2 = findViewById(2131364856);
        reviewsSection = findViewById(R.id.icomp_image_verified);
        reviewsListLayout = findViewById(2131364985);
        ratingButtonRow = findViewById(2131364968);
        criticsTabRow = findViewById(2131364982);
        userTabRow = findViewById(2131364892);
        friendTabRow = findViewById(2131364895);
        trailerLayout = findViewById(2131361814);
        overallRatingLayout = findViewById(2131364836);
        ratingPromptLayout = findViewById(2131364866);
        criticLayout1 = findViewById(2131362956);
        criticLayout2 = findViewById(2131362957);
        ratingSummaryLayout = findViewById(2131364969);
        friendRatingLayout = findViewById(2131364816);
        jdRatingLayout = findViewById(2131364838);
        userRatingLayout = findViewById(2131364839);
        expandToggleIcon = findViewById(2131367012);
        overallRatingImage = findViewById(2131365002);
        overtimeRatingImage = findViewById(2131365005);
        reviewerImage1 = findViewById(2131364853);
        reviewerImage2 = findViewById(2131364854);
        contentScrollView = findViewById(2131361815);
        criticsDivider = findViewById(2131364981);
        userReviewsDivider = findViewById(2131364893);
        friendReviewsDivider = findViewById(2131364891);
        friendRatingText = findViewById(2131364815);
        loadingProgress = findViewById(2131365815);
        // Cleared so no trailer target from an earlier state carries over before rendering.
        trailerKey = "";
        // Area, city and both category ids are taken only when the extra is present and non-blank;
        // otherwise the fields stay null.
        if (getIntent().hasExtra("AREA")
                && getIntent().getStringExtra("AREA") != null
                && getIntent().getStringExtra("AREA").trim().length() > 0) {
            areaName = getIntent().getStringExtra("AREA");
        }
        if (getIntent().hasExtra("CITY")
                && getIntent().getStringExtra("CITY") != null
                && getIntent().getStringExtra("CITY").trim().length() > 0) {
            cityName = getIntent().getStringExtra("CITY");
        }
        if (getIntent().hasExtra("N_CATID")
                && getIntent().getStringExtra("N_CATID") != null
                && getIntent().getStringExtra("N_CATID").trim().length() > 0) {
            nationalCatId = getIntent().getStringExtra("N_CATID");
        }
        if (getIntent().hasExtra("CATID")
                && getIntent().getStringExtra("CATID") != null
                && getIntent().getStringExtra("CATID").trim().length() > 0) {
            categoryId = getIntent().getStringExtra("CATID");
        }
        // Read without a check, so movieName is null when the "moviename" extra is missing.
        movieName = getIntent().getStringExtra("moviename");

        if (getIntent().hasExtra("MOVIE_FOCUS")
                && getIntent().getStringExtra("MOVIE_FOCUS").trim().length() > 0) {
            focusSection = getIntent().getStringExtra("MOVIE_FOCUS");
        }

        // The back view goes through onBackPressed, so it opens the home screen when there is no
        // previous screen.
        findViewById(2131364887).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The toggle listeners are set before content loads. They read synopsisContent only when
        // tapped.
        setupToggleListeners();
        try {
            // With a "movieJson" extra the page is filled and shown at once. Otherwise a network
            // request is sent, and onResponseSuccess reveals the content and hides the progress
            // bar.
            if (getIntent().hasExtra("movieJson")) {
                populateMovieDetails(new JSONObject(getIntent().getStringExtra("movieJson")));
                contentScrollView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            } else {
                requestMovieDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page was opened from the movie result list, booking just goes back to
                // it. Otherwise it opens the category results for this movie, city and area and
                // closes this page.
                if (getIntent().getBooleanExtra("frmmovieresult", false)) {
                    onBackPressed();
                } else {
                    HomepageHelper.openCategoryResults(MovieProfilePage.this, "spcall", "category_list", movieName, categoryId, nationalCatId, cityName, areaName, "");
                    finish();
                }
            }
        });
        // Works like the page's rate button, except that both paths read the stored star from
        // movieJson. If movieJson is still null, the lookup throws into a catch and the rating
        // starts at 0.
        rateMovieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomepageHelper.isUserLoggedIn()) {
                    Bundle pass = new Bundle();
                    pass.putInt(RatingFragment.RATING_MODE_KEY, 1);
                    pass.putString("doc_id", categoryId);
                    pass.putString("national_cat_id", nationalCatId);
                    pass.putString("business_name", movieName);
                    pass.putString("business_area", SharedPrefs.getString(MovieProfilePage.this, "jd_running_area"));
                    String ratingValue = "";
                    pass.putString("paid_status", "");
                    SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "movieJson:" + String.valueOf(movieJson));
                    SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mCatid:" + categoryId);
                    SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                    try {
                        if (movieJson.has("myrating") && movieJson.get("myrating") instanceof JSONObject
                                && movieJson.optJSONObject("myrating").length() > 0
                                && movieJson.optJSONObject("myrating").has("star")
                                && movieJson.optJSONObject("myrating").optString("star") != null
                                && !movieJson.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                            ratingValue = movieJson.optJSONObject("myrating").optString("star").trim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (ratingValue != null && ratingValue.trim().length() > 0) {
                            // A star that does not parse lands in the catch and also gives 0.
                            pass.putFloat("over_all_rating", Float.parseFloat(ratingValue));
                        } else {
                            pass.putFloat("over_all_rating", 0.0F);
                        }
                    } catch (Exception e) {
                        pass.putFloat("over_all_rating", 0.0F);
                    }
                    RatingFragment referenceFragment = new RatingFragment();
                    VectorApp.getInstance()
                            .openFragmentActivity(MovieProfilePage.this, referenceFragment, pass, "rateBusiness", new JSONObject());
                } else if (!HomepageHelper.isUserLoggedIn()) {
                    Intent loginIntentParent = new Intent(MovieProfilePage.this, LoginActivity.class);
                    JSONObject valuesParentToChild = new JSONObject();
                    try {
                        valuesParentToChild.put("calledFrom", "ratings");
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "movieJson:" + String.valueOf(movieJson));
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mCatid:" + categoryId);
                        SpeechLogger.logMessage(MovieProfilePage.class.getSimpleName(), "mMovieNationalCatid:" + nationalCatId);
                        String ratingValue = "0";
                        try {
                            if (movieJson.has("myrating") && movieJson.get("myrating") instanceof JSONObject
                                    && movieJson.optJSONObject("myrating").length() > 0
                                    && movieJson.optJSONObject("myrating").has("star")
                                    && movieJson.optJSONObject("myrating").optString("star") != null
                                    && !movieJson.optJSONObject("myrating").optString("star").trim().isEmpty()) {
                                ratingValue = movieJson.optJSONObject("myrating").optString("star").trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (movieJson != null) {
                            valuesParentToChild.put("over_all_rating", ratingValue);
                        } else {
                            valuesParentToChild.put("over_all_rating", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginIntentParent.putExtra(LoginActivity.verificationObjExtra, valuesParentToChild.toString());
                    // Same login request code as the other rate actions, so onActivityResult
                    // handles it the same way.
                    startActivityForResult(loginIntentParent, 994);
                }
            }
        });
        HomepageHelper.setupScreen(this);
    }

    /**
     * Routes replies by tag. The plain detail reply renders the page and reveals it. The reply
     * after login renders again and, when showRatingBars is 1, switches to the user tab. Any other
     * tag is ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int showRatingBars) {
        if (tag.equals("MOVIE_DETAILS_REQUESTTAG")) {
            populateMovieDetails(response);
            contentScrollView.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else if (tag.equals("movieprofilerequesttagverified")) {
            populateMovieDetails(response);
            // The country is read again from preferences here instead of using countryCodeValue.
            String mpCountryTag = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (showRatingBars == 1) {
                showUserRatings(response, mpCountryTag);
            }
        }
    }

    /**
     * Refreshes the notification badge on every resume from the per-country count preference. A
     * count above 99, such as 150, shows "99+"; 1 to 99 shows the stored text; 0 or less hides the
     * badge. A non-numeric value throws and leaves the badge as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String mLocationCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        try {
            // countryKey builds the preference key for the running country, so each country keeps
            // its own count.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.countryKey("NEW_NOTIFICATION_COUNT", mLocationCountry), "0")) > 99) {
                notificationCountText.setText("99+");
                notificationCountText.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.countryKey("NEW_NOTIFICATION_COUNT", mLocationCountry), "0")) > 0) {
                notificationCountText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.countryKey("NEW_NOTIFICATION_COUNT", mLocationCountry), "0"));
                notificationCountText.setVisibility(View.VISIBLE);
            } else {
                notificationCountText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any selection opens the friends' reviews for the last rendered response; the position is not
     * used.
     */
    @Override
    public void onSelected(int position) {
        openAllReviews(movieJson, "fr");
    }

    /**
     * Switches to the friends view unless it is already selected; the critics panel is hidden
     * either way. It restyles the tabs, then fills the rating images, count, star and two cards
     * from the friend fields "foverallrating", "fstar", "fovertimerating" and "fratings".
     */
    public void showFriendRatings(JSONObject response) {
        String mpCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        criticsPanel.setVisibility(View.GONE);
        if (!friendsTabSelected) {
            try {
                criticReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                criticReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                criticsDivider.setVisibility(View.GONE);
                userReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131100090));
                userReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                userReviewsDivider.setVisibility(View.GONE);
                // The friends tab becomes bold with the selected colour and its divider; the other
                // two tabs return to normal.
                friendReviewsTab.setTextColor(ContextCompat.getColor(appContext, 2131099690));
                friendReviewsTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                friendReviewsDivider.setVisibility(View.VISIBLE);
                try {
                    reviewsListLayout.setVisibility(View.VISIBLE);
                    // getInt throws when "totfriendreviews" is missing or not a number, and the
                    // catch skips the rest of the friend rendering. A total of 0 or less shows the
                    // rate prompt with its own text instead of a list.
                    if (response.getInt("totfriendreviews") <= 0) {
                        reviewsLink.setVisibility(View.GONE);
                        reviewsListLayout.setVisibility(View.GONE);
                        rateAction.setVisibility(View.VISIBLE);
                        rateButton.setVisibility(View.VISIBLE);
                        rateAction.setText(getResources().getString(R.string.material_minute_suffix));
                    } else {
                        if (response.optString("foverallrating") == null || response.optString("foverallrating").equalsIgnoreCase("null")) {
                            if (response.optInt("totfriendreviews") < 1) {
                                reviewsLink.setVisibility(View.GONE);
                                reviewsListLayout.setVisibility(View.GONE);
                                rateAction.setVisibility(View.VISIBLE);
                                rateButton.setVisibility(View.VISIBLE);
                            }
                        } else if (response.getString("foverallrating").length() > 0) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                                    overallRatingLayout.setVisibility(View.VISIBLE);
                                    // The friend overall image uses the same size and connectivity
                                    // rule as the user overall image.
                                    DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("foverallrating"));
                                    drawableRequestBuilder.override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F));
                                    drawableRequestBuilder.into(overallRatingImage);
                                }
                                try {
                                    if (response.optInt("totfriendreviews") != 0 && response.getInt("totfriendreviews") > 0) {
                                        ratingsCountText = String.valueOf(response.optInt("fovertimetotal"));
                                        overallRatingTitle.setText(getResources().getString(R.string.error_title));
                                        // The count in brackets is the friend review total, so 4
                                        // gives "(4)", shown under the friend summary title.
                                        ratingCountText.setText("(" + response.optInt("totfriendreviews") + ")");
                                    }
                                } catch (Exception e) {
                                    if (response.getString("totfriendreviews").length() > 0) {
                                        ratingsCountText = response.getString("fovertimestar");
                                        ratingCountText.setText("(" + response.getString("totfriendreviews") + ")");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Same star formatting as the overall star: "4" is shown as "4.0".
                                if (response.optString("fstar") != null && response.optString("fstar").length() > 0) {
                                    overallRatingBar.setRating(Float.parseFloat(response.optString("fstar")));
                                    if (response.optString("fstar").contains(".")) {
                                        overallStarText.setText(response.optString("fstar"));
                                    } else {
                                        overallStarText.setText(response.optString("fstar") + ".0");
                                    }
                                } else {
                                    overallRatingBar.setRating(0.0F);
                                    overallStarText.setText("0.0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The friend over-time image loads whenever it is present and the device
                        // is connected; the country check at the end hides it outside "in".
                        if (response.optString("fovertimerating") != null && !response.optString("fovertimerating").equalsIgnoreCase("null")
                                && response.getString("fovertimerating").length() > 0) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(appContext)) {
                                    overtimeRatingText.setVisibility(View.VISIBLE);
                                    overtimeRatingImage.setVisibility(View.VISIBLE);
                                    DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(response.getString("fovertimerating"));
                                    drawableRequestBuilder.override((int) (screenWidth / 1.3), (int) (screenWidth / 2.0F));
                                    drawableRequestBuilder.into(overtimeRatingImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            if (response.optJSONArray("fratings") != null && response.getJSONArray("fratings").length() > 0) {
                                JSONArray archData = response.getJSONArray("fratings");
                                int length;
                                // The link appears when more than two friend entries were sent, or
                                // when the total is above two even though fewer entries came. Only
                                // two cards are filled either way.
                                if (archData.length() > 2) {
                                    reviewsLink.setVisibility(View.VISIBLE);
                                    length = 2;
                                } else {
                                    length = archData.length();
                                    try {
                                        if (response.optString("totfriendreviews") != null && String.valueOf(response.optInt("totfriendreviews")).length() > 0 && response.optInt("totfriendreviews") > 2) {
                                            reviewsLink.setVisibility(View.VISIBLE);
                                        } else {
                                            reviewsLink.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                for (int kk = 0; kk < length; kk++) {
                                    JSONObject ratingsCurrent = archData.getJSONObject(kk);
                                    if (kk == 0) {
                                        // The phone is read first because resolveDisplayName takes
                                        // it along with the name. An empty result hides the card.
                                        String phoneNumber1 = ratingsCurrent.optString("reviewer_phone", "");
                                        String finalName1 = HomepageHelper.resolveDisplayName(phoneNumber1, ratingsCurrent.optString("reviewer_name", ""));
                                        if (finalName1 != null && finalName1.trim().length() > 0) {
                                            reviewerLayout1.setVisibility(View.VISIBLE);
                                            reviewerNameText1.setText(finalName1);
                                        } else {
                                            reviewerLayout1.setVisibility(View.GONE);
                                        }
                                        boolean hasImageContent = ratingsCurrent.has("login_image");
                                        if (hasImageContent && ratingsCurrent.optString("login_image") != null && !ratingsCurrent.optString("login_image").trim().isEmpty()) {
                                            if (ratingsCurrent.optString("login_image").toLowerCase().contains("she")) {
                                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.circular_drawble);
                                                drawableRequestBuilder.placeholder(2131232902);
                                                drawableRequestBuilder.into(reviewerImage1);
                                            } else if (ratingsCurrent.optString("login_image").toLowerCase().contains("he")) {
                                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(2131232632);
                                                drawableRequestBuilder.placeholder(2131232902);
                                                drawableRequestBuilder.into(reviewerImage1);
                                            } else {
                                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(ratingsCurrent.optString("login_image"));
                                                drawableRequestBuilder.placeholder(2131232902);
                                                drawableRequestBuilder.error(2131232902);
                                                drawableRequestBuilder.into(reviewerImage1);
                                            }
                                        } else {
                                            Glide.with(VectorApp.getInstance()).load(2131232902).into(reviewerImage1);
                                        }
                                        // An empty star shows "0.0". One that does not parse stops
                                        // the remaining cards through the catch.
                                        String amount = ratingsCurrent.optString("star");
                                        if (amount != null && ratingsCurrent.optString("star").length() > 0) {
                                            reviewerRatingBar1.setRating(Float.parseFloat(ratingsCurrent.optString("star")));
                                            if (ratingsCurrent.getString("star").contains(".")) {
                                                reviewerStarText1.setText(ratingsCurrent.optString("star"));
                                            } else {
                                                reviewerStarText1.setText(ratingsCurrent.optString("star") + ".0");
                                            }
                                        } else {
                                            reviewerRatingBar1.setRating(0.0F);
                                            reviewerStarText1.setText("0.0");
                                        }
                                        if (ratingsCurrent.optString("Cur_Date") != null && ratingsCurrent.optString("Cur_Date").length() > 0) {
                                            firstReviewDateText.setText(ratingsCurrent.optString("Cur_Date"));
                                        }
                                        if (ratingsCurrent.optString("final_opinion") != null && ratingsCurrent.optString("final_opinion").length() > 0) {
                                            firstOpinionText.setVisibility(View.VISIBLE);
                                            ImageLoaderHelper.renderReviewText(this, ratingsCurrent.optString("final_opinion").trim(), firstOpinionText, false, false, this, -1, false, false, -1, this);
                                        } else {
                                            firstOpinionText.setVisibility(View.GONE);
                                        }
                                        if (phoneNumber1 != null && phoneNumber1.trim().length() > 0
                                                && ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                                            if (!phoneNumber1.contains("**") && phoneNumber1.length() >= 10) {
                                                // The number is masked as its first two characters,
                                                // five asterisks and characters 7 to 9, so
                                                // "0123456789" becomes "01*****789". A shorter value,
                                                // or one that already contains "**" (counted as
                                                // masked), is used as it is.
                                                firstReviewerPhoneText.setText(phoneNumber1.substring(0, 2) + "*****" + phoneNumber1.substring(7, 10));
                                                firstReviewerPhoneText.setText("");
                                            } else {
                                                firstReviewerPhoneText.setText(phoneNumber1);
                                                firstReviewerPhoneText.setText("");
                                            }
                                        } else if (phoneNumber1 != null && phoneNumber1.length() > 0) {
                                            if (!phoneNumber1.contains("**") && phoneNumber1.length() >= 10) {
                                                firstReviewerPhoneText.setText(phoneNumber1.substring(0, 2) + "*****" + phoneNumber1.substring(7, 10));
                                                firstReviewerPhoneText.setText("");
                                            } else {
                                                firstReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_phone"));
                                                firstReviewerPhoneText.setText("");
                                            }
                                        } else if (ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                                            firstReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_email"));
                                        } else {
                                            firstReviewerPhoneText.setText("");
                                        }
                                        firstReviewerPhoneText.setVisibility(View.GONE);
                                        // As with the user cards, the second card is hidden while
                                        // the first is filled, and the next pass shows it again if
                                        // a second entry with a name exists.
                                        reviewerLayout2.setVisibility(View.GONE);
                                    } else if (kk == 1) {
                                        // The second card repeats the first card's steps with the
                                        // second set of views.
                                        String phoneNumber2 = ratingsCurrent.optString("reviewer_phone", "");
                                        String finalName2 = HomepageHelper.resolveDisplayName(phoneNumber2, ratingsCurrent.optString("reviewer_name", ""));
                                        if (finalName2 != null && finalName2.trim().length() > 0) {
                                            reviewerLayout2.setVisibility(View.VISIBLE);
                                            reviewerNameText2.setText(finalName2);
                                        } else {
                                            reviewerLayout2.setVisibility(View.GONE);
                                        }
                                        boolean hasImageContent = ratingsCurrent.has("login_image");
                                        if (hasImageContent && ratingsCurrent.optString("login_image") != null && !ratingsCurrent.optString("login_image").trim().isEmpty()) {
                                            if (ratingsCurrent.optString("login_image").toLowerCase().contains("she")) {
                                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.circular_drawble);
                                                drawableRequestBuilder.placeholder(2131232902);
                                                drawableRequestBuilder.into(reviewerImage2);
                                            } else if (ratingsCurrent.optString("login_image").toLowerCase().contains("he")) {
                                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(2131232632);
                                                drawableRequestBuilder.placeholder(2131232902);
                                                drawableRequestBuilder.into(reviewerImage2);
                                            } else {
                                                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(ratingsCurrent.optString("login_image"));
                                                drawableRequestBuilder.placeholder(2131232902);
                                                drawableRequestBuilder.error(2131232902);
                                                drawableRequestBuilder.into(reviewerImage2);
                                            }
                                        } else {
                                            Glide.with(VectorApp.getInstance()).load(2131232902).into(reviewerImage2);
                                        }
                                        String amount = ratingsCurrent.optString("star");
                                        if (amount != null && ratingsCurrent.optString("star").length() > 0) {
                                            reviewerRatingBar2.setRating(Float.parseFloat(ratingsCurrent.optString("star")));
                                            if (ratingsCurrent.optString("star").contains(".")) {
                                                reviewerStarText2.setText(ratingsCurrent.optString("star"));
                                            } else {
                                                reviewerStarText2.setText(ratingsCurrent.optString("star") + ".0");
                                            }
                                        } else {
                                            reviewerRatingBar2.setRating(0.0F);
                                            reviewerStarText2.setText("0.0");
                                        }
                                        if (ratingsCurrent.optString("Cur_Date") != null && ratingsCurrent.optString("Cur_Date").length() > 0) {
                                            secondReviewDateText.setText(ratingsCurrent.optString("Cur_Date"));
                                        }
                                        if (ratingsCurrent.optString("final_opinion") != null && ratingsCurrent.optString("final_opinion").length() > 0) {
                                            secondOpinionText.setVisibility(View.VISIBLE);
                                            ImageLoaderHelper.renderReviewText(this, ratingsCurrent.optString("final_opinion").trim(), secondOpinionText, false, false, this, -1, false, false, -1, this);
                                        } else {
                                            secondOpinionText.setVisibility(View.GONE);
                                        }
                                        if (phoneNumber2 != null && phoneNumber2.trim().length() > 0
                                                && ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                                            if (!phoneNumber2.contains("**") && phoneNumber2.length() >= 10) {
                                                // This is the same masking as for the first friend
                                                // card: two characters, five asterisks, then
                                                // characters 7 to 9. A shorter number is used as it
                                                // is.
                                                secondReviewerPhoneText.setText(phoneNumber2.substring(0, 2) + "*****" + phoneNumber2.substring(7, 10));
                                                secondReviewerPhoneText.setText("");
                                            } else {
                                                secondReviewerPhoneText.setText(phoneNumber2);
                                                secondReviewerPhoneText.setText("");
                                            }
                                        } else if (phoneNumber2 != null && phoneNumber2.length() > 0) {
                                            if (!phoneNumber2.contains("**") && phoneNumber2.length() >= 10) {
                                                secondReviewerPhoneText.setText(phoneNumber2.substring(0, 2) + "*****" + phoneNumber2.substring(7, 10));
                                                secondReviewerPhoneText.setText("");
                                            } else {
                                                secondReviewerPhoneText.setText(phoneNumber2);
                                                secondReviewerPhoneText.setText("");
                                            }
                                        } else if (ratingsCurrent.has("reviewer_email") && ratingsCurrent.optString("reviewer_email") != null && ratingsCurrent.getString("reviewer_email").trim().length() > 0) {
                                            secondReviewerPhoneText.setText(ratingsCurrent.getString("reviewer_email"));
                                        } else {
                                            secondReviewerPhoneText.setText("");
                                        }
                                        secondReviewerPhoneText.setVisibility(View.GONE);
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
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only when this call drew the friends view are the rating images hidden outside "in".
            if (!mpCountry.equalsIgnoreCase("in")) {
                overallRatingLayout.setVisibility(View.GONE);
                overtimeRatingText.setVisibility(View.GONE);
                overtimeRatingImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUploadFailure(String number, String requestCode) {
    }

    @Override
    public void onRatingFailure(String number, String requestCode) {
    }

    @Override
    public void onUdidFailure(String number, String requestCode) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onPlaybackOptionsChanged(int locationType, boolean isMasterSpeaker, boolean isHandsFreeConnected, boolean isHandsFreeMute, boolean isVoiceplaybackEnable, int speakerModeVisibility) {
    }

    /**
     * A failed request changes nothing on screen. Only the success path and the intent JSON path
     * reveal the content and hide the progress bar.
     */
    @Override
    public void onResponseFailure(String tag) {
    }

    @Override
    public void onUdidSuccess(String mobile, String udid, String requestCode) {
    }

    @Override
    public void onFailure2() {
    }
}
