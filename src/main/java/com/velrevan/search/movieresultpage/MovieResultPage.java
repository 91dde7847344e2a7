/*
 * Runs a movie's showtimes screen: a header with poster, title, rating percentages and action
 * buttons, a row of date tabs, and a ViewPager with one MovieResultFragment3 per date. onCreate
 * reads the movie's identifiers from the launching intent and sends two requests. The detail
 * request fills the header through onMovieDetailsLoaded and bindMovieDetails. The result-page
 * request goes through handleResultPage and handleMovieDetails, which wait for the header to be
 * laid out before building tabs and pages. Tab views start at items index 3, so tab i, pager page
 * i and items[i + 3] always refer to the same date.
 */
package com.velrevan.search.movieresultpage;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieResultPage extends BaseActivity implements ResponseCallback,DateRangeListener,MovieResultFragment3.ScrollCallback, ContactSyncCallback {

    /**
     * Static bus that each onCreate replaces with a new instance and registers on. Posting a
     * JSONObject to it reaches getMessage, which can trigger a new detail request.
     */
    public static Bus eventBus;
    private TextView jdRatingView;
    private TextView userRatingView;
    private TextView ratingsCountView;
    private TextView rateThisView;
    private TextView shareView;
    private TextView titleView;
    /**
     * Last detail response, set in onMovieDetailsLoaded. It stays null until that response
     * arrives, which is why openReviews checks it.
     */
    private JSONObject movieDetails;
    private LinearLayout tabContainer;
    private LinearLayout jdRatingContainer,userRatingContainer;
    private int screenWidth;
    private ViewPager viewPager;
    /**
     * initialPage, itemCount and pageCount are assigned only in onDatesBuilt and are read by
     * setupTabsAndPager after a DateRangeBuilder has run.
     */
    private int initialPage = 0;
    private int itemCount;
    private int pageCount;
    private MovieDatePagerAdapter pagerAdapter;
    /**
     * Date entries built by DateRangeBuilder. Entries before index 3 get no tab, and pager page p
     * shows the date at items[p + 3].
     */
    private ArrayList<DateItem> items = new ArrayList<>();
    private RelativeLayout headerLayout5;

    private ImageView posterView;
    public String country = "";
    /**
     * Holds the string from HomepageHelper.buildRandomParams. fetchResultPage splits it on '&' and
     * reads the value parts of entries 1 to 3.
     */
    private String requestParams = "";
    /**
     * Today's date, formatted as year-month-day with hyphens. It is sent as moviedate and used as
     * the key into detailsCache.
     */
    private String currentDate = "";
    private ProgressBar progressBar;
    /**
     * On each broadcast the receiver asks ConnectivityChecker for the current state and passes it
     * to the fragment of every page. Pages whose fragment getFragment does not return are skipped.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            boolean isConnected = arg1.getBooleanExtra("IS_INTERNET_CONNECTED", false);
            boolean isInternet = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
            if (pagerAdapter != null) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    MovieResultFragment3 f = (MovieResultFragment3) pagerAdapter.getFragment(i);
                    if (f != null) {
                        f.applyVisibility(isInternet);
                    }
                }
            }
        }
    };

    /**
     * Maps an items index to a pager page. Index 3 shows page 0, and any index k with 3 < k <
     * pageCount + 3 shows page k - 3. For example, index 5 with pageCount 4 shows page 2.
     * Non-selectable dates and indices outside that range leave the pager where it is.
     */
    private void selectTab(final int index, View view) {
        if(!items.get(index).isSelectable()){
            return;
        }
        if(index == 3){
            viewPager.setCurrentItem(0);
        }
        else if(index > 3 && index < pageCount + 3){
            viewPager.setCurrentItem(index - 3);
        }
    }

    /**
     * Opens MovieProfilePage focused on video, passing only the identifiers from the launching
     * intent. The poster uses this path when it was bound from intent extras before any detail
     * JSON existed.
     */
    private void openVideoProfile(View view) {
        Intent profileIntent = new Intent(MovieResultPage.this, MovieProfilePage.class);
        profileIntent.putExtra("CITY",city);
        profileIntent.putExtra("AREA",area);
        profileIntent.putExtra("moviename",movieName2);
        profileIntent.putExtra("CATID",catId);
        profileIntent.putExtra("N_CATID",nationalCatId);
        profileIntent.putExtra("MOVIE_FOCUS","MOVIE_FOCUS_VIDEO");
        profileIntent.putExtra("frmmovieresult",true);
        startActivity(profileIntent);
    }

    /**
     * Sets a shared-preference flag, then builds one explicit ACTION_SEND intent for each activity
     * that accepts text/plain. The chooser wraps a mailto ACTION_SENDTO intent, so it offers mail
     * apps and those share targets together. Every target gets mName as the subject and a text
     * ending in the sharedt_url of jsonObject, or an empty string when that key is missing.
     */
    private void shareMovie(final JSONObject jsonObject, View view) {
        SharedPrefs.putBoolean2(this,SharedPrefs.shareJdAppKey,true);
        PackageManager pm = getPackageManager();
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Flags 0 lists every activity that resolves a plain-text ACTION_SEND intent.
        List<ResolveInfo> shareApps = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> shareExtraItens = new ArrayList<>();
        for (int i = 0; i < shareApps.size(); i++) {
            ResolveInfo ri = shareApps.get(i);
            String packageName = ri.activityInfo.packageName;
            Intent genericShareIntent = new Intent();
            genericShareIntent.setAction(Intent.ACTION_SEND);
            // Pinning the component makes each chooser entry open exactly that activity rather
            // than opening another picker.
            genericShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            genericShareIntent.setType("text/plain");
            genericShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mName);
            genericShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + mName + " on Findora.\n" + jsonObject.optString("sharedt_url",""));
            // LabeledIntent carries the resolved app's label and icon, so the entry looks like an
            // ordinary chooser row.
            LabeledIntent shareeIntent = new LabeledIntent(genericShareIntent, packageName, ri.loadLabel(pm), ri.icon);
            shareExtraItens.add(shareeIntent);
        }
        Intent intt = new Intent(Intent.ACTION_SENDTO);
        intt.setData(Uri.parse("mailto:"));
        intt.putExtra(android.content.Intent.EXTRA_SUBJECT, mName);
        intt.putExtra(android.content.Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + mName + " on Findora.\n" + jsonObject.optString("sharedt_url", ""));
        Intent chooser = Intent.createChooser(intt, VectorApp.getInstance().getResources().getString(R.string.share));
        // EXTRA_INITIAL_INTENTS adds the labeled send intents to the targets the chooser resolves
        // for the mailto intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareExtraItens.toArray(new LabeledIntent[shareExtraItens.size()]));
        startActivity(chooser);
    }

    /**
     * Like openVideoProfile, but it also passes the detail JSON. Its only caller is the poster
     * listener set in bindMovieDetails, which runs after movieDetails has been assigned.
     */
    private void openVideoProfileWithJson(View view) {
        Intent profileIntent = new Intent(MovieResultPage.this, MovieProfilePage.class);
        profileIntent.putExtra("CITY",city);
        profileIntent.putExtra("AREA",area);
        profileIntent.putExtra("moviename",movieName2);
        profileIntent.putExtra("CATID",catId);
        profileIntent.putExtra("N_CATID",nationalCatId);
        profileIntent.putExtra("MOVIE_FOCUS","MOVIE_FOCUS_VIDEO");
        profileIntent.putExtra("movieJson",movieDetails.toString());
        profileIntent.putExtra("frmmovieresult",true);
        startActivity(profileIntent);
    }

    /**
     * Opens MovieProfilePage focused on reviews. The detail JSON is attached only when the detail
     * response has already arrived.
     */
    private void openReviews(View view) {
        if(movieDetails != null) {
            Intent profileIntent = new Intent(MovieResultPage.this, MovieProfilePage.class);
            profileIntent.putExtra("CITY",city);
            profileIntent.putExtra("AREA",area);
            profileIntent.putExtra("moviename",movieName2);
            profileIntent.putExtra("CATID",catId);
            profileIntent.putExtra("N_CATID",nationalCatId);
            profileIntent.putExtra("MOVIE_FOCUS","MOVIE_FOCUS_REVIEW");
            profileIntent.putExtra("movieJson",movieDetails.toString());
            profileIntent.putExtra("frmmovieresult",true);
            startActivity(profileIntent);
        }
        else{
            Intent profileIntent = new Intent(MovieResultPage.this, MovieProfilePage.class);
            profileIntent.putExtra("CITY",city);
            profileIntent.putExtra("AREA",area);
            profileIntent.putExtra("moviename",movieName2);
            profileIntent.putExtra("CATID",catId);
            profileIntent.putExtra("N_CATID",nationalCatId);
            profileIntent.putExtra("MOVIE_FOCUS","MOVIE_FOCUS_REVIEW");
            profileIntent.putExtra("frmmovieresult",true);
            startActivity(profileIntent);
        }
    }

    /**
     * When HomepageHelper.hasUserNumber is true, opens RatingFragment with rating type 1, this
     * movie's ids and name, and an overall rating of 0. Otherwise it starts LoginActivity with a
     * JSON that marks the call as coming from "ratings". onActivityResult then repeats the same
     * rating launch when login returns.
     */
    private void rateBusiness(View view) {
        if (HomepageHelper.hasUserNumber()){
            // start rating activity for this business.
            Bundle rateBundle = new Bundle();
            rateBundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
            rateBundle.putString("doc_id", catId);
            rateBundle.putString("national_cat_id", nationalCatId);
            rateBundle.putString("business_name", mName);
            rateBundle.putString("business_area", area);
            rateBundle.putFloat("over_all_rating",0);
            rateBundle.putString("paid_status", "");
            RatingFragment fragment = new RatingFragment();
            VectorApp.getInstance().openFragmentActivity(this, fragment, rateBundle, "rateBusiness", new JSONObject());

        }else if(!HomepageHelper.hasUserNumber()){
             Intent loginIntent = new Intent(MovieResultPage.this, LoginActivity.class);

                JSONObject resDetMap = new JSONObject();
                try {
                    resDetMap.put("calledFrom", "ratings");
                    resDetMap.put("over_all_ratings", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loginIntent.putExtra(LoginActivity.verificationObjExtra, resDetMap.toString());
            // Request code 994 is the one onActivityResult checks for the login round trip.
            startActivityForResult(loginIntent, 994);
        }
    }

    /**
     * Request code 7007 is the case handled in onRequestPermissionsResult.
     */
    private void openFriendsRatings(View view) {
        HomepageHelper.startVoiceSearchWithPermission(this, 7007);

    }

    /**
     * A null result is ignored, so the header keeps whatever was bound from the intent.
     */
    private void onMovieDetailsLoaded(JSONObject result){
        if(result != null){
            movieDetails = result;
            bindMovieDetails(result);
        }
    }

    /**
     * The tracking call is wrapped so that an analytics failure never stops the social landing
     * from opening.
     */
    private void openMenuDrawer(View v) {
        try{
            AnalyticsTracker.getInstance().trackClick("hmpge", "footer_social");
        }catch(Exception e){
            e.printStackTrace();
        }
        VectorApp.getInstance().openSocialLanding(this,"Social","social");
    }

    /**
     * Builds the detail request. The name is URI-encoded, and the national category id is sent as
     * both nid and catid. When the running country is not "in" and a running_state preference is
     * non-blank, the city goes out as "city,state", for example "Austin,Texas". Otherwise the city
     * goes out alone.
     */
    private void fetchMovieDetails(){
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();

        requestParams.put("case" , "detail");
    requestParams.put("mn" , Uri.encode(movieName2));
    requestParams.put("nid" , nationalCatId);
    requestParams.put("catid" , nationalCatId);


    // The check ignores case, so "IN" counts as the same country as "in".
    boolean isNotInCountry = !country.equalsIgnoreCase("in");


    if (isNotInCountry) {
        String runningState = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "");
        if (runningState.trim().length() > 0) {
            requestParams.put("city", city + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
        } else {
            requestParams.put("city", city);
        }
    } else {
        requestParams.put("city", city);
    }

    requestParams.put("mobile" , SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));

    ResultPageApi resultPageApi = ResultPageApi.getInstance();
    // This tag is how onResponseSuccess routes the reply to onMovieDetailsLoaded.
    resultPageApi.fetchWithCallbackV2(HomepageHelper.createDefaultSearchApi(country), requestParams, this, "MOVIE_DETAILS_REQUESTTAG", 0);
    }

    /**
     * Handles the result-page response. It swaps the progress bar for the pager, records
     * bookingdates and catid, and caches the response under currentDate. With a null response,
     * bookingDates keeps its earlier value, which starts as empty, so the week-date fallback is
     * used.
     */
    private void handleMovieDetails(JSONObject details){
        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        if(details != null){
            bookingDates = details.optString("bookingdates","");
            detailsCache.put(currentDate,details);
            // optString without a default returns an empty string for a missing key, so catId can
            // become empty here. The pager config and the rating bundle both read this value
            // afterwards.
            catId = details.optString("catid");
        }
        setStatusBarTransparent();
        setupLayoutListener();

    }


    /**
     * The header height is only known after layout. Tab and pager construction is therefore
     * deferred to the first global layout pass after the result response.
     */
    private void setupLayoutListener() {
        RelativeLayout layout = findViewById(R.id.headerLayout5);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to avoid repeated calls
                headerLayout5.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Get the screen width
                screenWidth = getResources().getDisplayMetrics().widthPixels;

                // The measured header height reaches every page through the "datepickerheight"
                // config key.
                datePickerHeight = headerLayout5.getHeight();

                setupTabsAndPager();
            }
        });
    }

    private int datePickerHeight;

    /**
     * Uses buildDateRange when the response supplied booking dates and buildWeekDates otherwise.
     * Any exception from the range builder falls back to week dates. The method then inflates the
     * tabs, creates an adapter with pageCount pages, hands it the shared config and items, and
     * selects initialPage.
     */
    private void setupTabsAndPager(){
        try{
        if(bookingDates != null && bookingDates.trim().length() > 0) {
            new DateRangeBuilder(this).buildDateRange(itemCount, pageCount, initialPage, bookingDates,getIntent().getStringExtra("comingdate"), items);
        }else{
            new DateRangeBuilder(this).buildWeekDates(itemCount, pageCount, initialPage,getIntent().getStringExtra("comingdate"), items);
        }}catch (Exception e){
            new DateRangeBuilder(this).buildWeekDates(itemCount, pageCount, initialPage,getIntent().getStringExtra("comingdate"), items);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int buildCount = 0;
        // Add dates to the LinearLayout
        for (int i = 3; i < itemCount; i++) {
            if(buildCount >= 5){
                break;
            }
            buildCount++;
            View dateView = inflater.inflate(R.layout.movie_date_picker, tabContainer, false);
            TextView dayNameTextView = dateView.findViewById(R.id.day_name);
            TextView dayNumberTextView = dateView.findViewById(R.id.day_number);

            LinearLayout picker = dateView.findViewById(R.id.tab_picker_container);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();

            // Five tabs share the screen width minus the side margins
            int width = (screenWidth - (int)(35 * getResources().getDisplayMetrics().density));
            params.width = width/5;
            picker.setLayoutParams(params);

            MovieDate movieDate = items.get(i);
            // Shortens the day name to three letters with a capital first letter, for example
            // "MONDAY" becomes "Mon". The name must have at least three characters.
            dayNameTextView.setText(movieDate.getDayName().substring(0,1).toUpperCase() + movieDate.getDayName().substring(1,3).toLowerCase());
            try {
                if(movieDate.getDayOfMonth().length() == 1) {
                    dayNumberTextView.setText(movieDate.getDayOfMonth());
                }
                else{
                    dayNumberTextView.setText(movieDate.getDayOfMonth());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Item 3 gets a provisional highlight. Once the pager exists, the loop further down
            // repaints every tab against initialPage.
            if(i == 3){
                dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whiteText));
                dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whiteText));
                HomepageHelper.setViewBackground(VectorApp.getInstance(),picker,R.drawable.solid_toolbar_fill);
            }
            else {
                if(movieDate.isSelectable()){
                    dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdBlue));
                    dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdBlue));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(),picker,R.drawable.border_only_container);
                }
                else{
                    dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.DarkGrey));
                    dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.DarkGrey));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(),picker,R.drawable.border_only_container);
                }
            }
            // The lambda captures this copy because the loop variable i is not effectively final.
            int position = i;
            picker.setOnClickListener((v) -> {
                selectTab(position,v);
            });
            tabContainer.addView(dateView);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter is sized to pageCount, while at most five tabs exist. This is why every
        // tab-to-page mapping goes through the index offset of 3.
        pagerAdapter = new MovieDatePagerAdapter(fragmentManager,pageCount);

        try {

            // Config shared by every page, holding the location, search type, ids, movie name and
            // measured header height.
            JSONObject c = new JSONObject();
        c.put("CITY",city);
        c.put("AREA",area);
        c.put("SPCALL",searchCall);
        c.put("STYPE",searchType);
        c.put("CITY",city);
        c.put("N_CATID",nationalCatId);
        c.put("CATID",catId);
        c.put("moviename",movieName2);
        c.put("datepickerheight",datePickerHeight);

        pagerAdapter.setMovieDetails(c,items);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPage);
        // An offscreen limit of pageCount keeps every created page attached instead of letting the
        // ViewPager destroy distant ones.
        viewPager.setOffscreenPageLimit(pageCount);


            try{
                // Child i of the tab row stands for page i and for items[i + 3]. The initialPage
                // tab is filled, and the others are blue or grey depending on whether their date
                // is selectable.
                for(int i = 0; i < tabContainer.getChildCount(); i++){
                    LinearLayout tabP = (LinearLayout)tabContainer.getChildAt(i);
                    TextView dayNameTextView = tabP.findViewById(R.id.day_name);
                    TextView dayNumberTextView = tabP.findViewById(R.id.day_number);
                    if(i == initialPage){
                        dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whiteText));
                        dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whiteText));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(),tabP,R.drawable.solid_toolbar_fill);
                    }
                    else {
                        if (items.get(i + 3).isSelectable()) {
                            dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdBlue));
                            dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdBlue));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), tabP, R.drawable.border_only_container);
                        } else {
                            dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                            dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), tabP, R.drawable.border_only_container);
                        }
                    }
                }
                // Resets the neighbouring pages for the starting position, as a page selection
                // would.
                onScrollIdle(initialPage);
            }catch (Exception e){
                e.printStackTrace();
            }

        // From this point on, page changes keep the tab highlight and the neighbouring pages in
        // step.
        addPageChangeListener();

        }catch (Exception e){

        }
    }

    /**
     * Opens AutoSuggest with the moviesearch flag set to 1.
     */
    private void openAreaSearch(View view) {
        Intent intent = new Intent(MovieResultPage.this, AutoSuggest.class);
        intent.putExtra("moviesearch", 1);
        startActivity(intent);
    }

    /**
     * Display name used for the title, the share text and the rating bundle. It starts as the
     * SEARCH extra and is replaced by the Name in moviedetails when that value is present.
     */
    private String mName;

    /**
     * Called once the result response has arrived, just before the tab layout is deferred.
     */
    private void setStatusBarTransparent() {
        // Check if the device is running Android Lollipop (API 21) or higher
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Make the status bar translucent
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Set the status bar color to transparent
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below Lollipop the translucent status flag is cleared
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Fills the poster and both rating badges from intent extras, so the header shows values
     * before any request returns. onCreate calls it only when a MOVIE_DETAILS extra is present,
     * even though it reads other extras.
     */
    private void bindMovieThumbnail(){
        String thumbnail = getIntent().getStringExtra("MOVIE_THUMBNAIL");
        String userRating = getIntent().getStringExtra("MOVIE_USER_RATING");
        String ratings = getIntent().getStringExtra("MOVIE_JD_RATING");
        if (thumbnail != null && thumbnail.trim().length() > 0) {
            DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(thumbnail);
            // Decodes the image at full screen width and 250 dp height, matching the header's
            // poster size.
            builder.override(getResources().getDisplayMetrics().widthPixels, (int) (250 * getResources().getDisplayMetrics().density));

            builder.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Both callbacks return false, so Glide still applies its default handling for loaded
            // images and errors.
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            builder.into(posterView);
            // Tapping this poster opens the profile without detail JSON, because none has arrived
            // at this point.
            posterView.setOnClickListener((v) -> {
               openVideoProfile(v);
            });

        }
        else{
            // Without a thumbnail, a bundled backdrop is shown and no click listener is attached.
            Glide.with(VectorApp.getInstance()).load(R.drawable.header_movie_back).into(posterView);
        }

        try{
            // Converts a 0–5 rating to a truncated percentage: "4.3" gives 86% and "3.75" gives
            // 75%. Blank, "0", "0.0" and non-positive values hide the badge. A non-numeric value
            // throws a NumberFormatException, which the catch turns into a hidden badge.
            if(userRating != null && userRating.trim().length() > 0 && !(userRating.equals("0")) && !(userRating.equalsIgnoreCase("0.0")) && Float.parseFloat(userRating) > 0 ) {
                float rp = (Float.parseFloat(userRating) * 100) / 5;
                userRatingView.setText((int)rp + "%");
                userRatingContainer.setVisibility(View.VISIBLE);

            }
            else{
                userRatingContainer.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
            userRatingContainer.setVisibility(View.GONE);

        }
        // This uses the same 0–5 to percent rule for the jd rating. A non-numeric value hides the
        // container through the catch.
        try{
        if(ratings != null && ratings.trim().length() > 0 && !(ratings.equals("0")) && !(ratings.equalsIgnoreCase("0.0")) && Float.parseFloat(ratings) > 0) {
            float rp = (Float.parseFloat(ratings) * 100) / 5;
            jdRatingView.setText((int)rp + "%");
            jdRatingContainer.setVisibility(View.VISIBLE);

        }
        else{
            jdRatingContainer.setVisibility(View.GONE);

        }
        }catch(Exception e){
            e.printStackTrace();
            jdRatingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the header from the detail response. The poster, both badges and all three action
     * buttons are set again on each call, so later responses override earlier state.
     */
    private void bindMovieDetails(JSONObject details) {

        if(details.optJSONObject("moviedetails") != null) {
            // The Name field falls back to movieName2 when moviedetails lacks it.
            mName = details.optJSONObject("moviedetails").optString("Name", movieName2);
        }
        // The certificate is appended only when it is non-blank and not the literal text "null",
        // for example "Name U/A". Otherwise the title set in onCreate stays.
        if(details.optJSONObject("moviedetails") != null && details.optJSONObject("moviedetails").optString("Certificate","").trim().length() > 0 && !(details.optJSONObject("moviedetails").optString("Certificate","").trim().equalsIgnoreCase("null")) && mName.trim().length() > 0){
            titleView.setText(mName + " " +details.optJSONObject("moviedetails").optString("Certificate",""));
        }

        if(details.optString("trailerimg","").trim().length() > 0){
            DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(details.optString("trailerimg",""));
            builder.override(getResources().getDisplayMetrics().widthPixels, (int) (250 * getResources().getDisplayMetrics().density));

            // The trailer image bypasses both memory and disk caches, so every bind fetches it
            // again.
            builder.skipMemoryCache(true);
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);

            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            builder.into(posterView);
            // From this point, tapping the poster passes the detail JSON on to the profile page.
            posterView.setOnClickListener((v) -> {
               openVideoProfileWithJson(v);
            });

        }
        else{
            Glide.with(VectorApp.getInstance()).load(R.drawable.header_movie_back).into(posterView);
        }

        try{
            // Uses the same 0–5 to percentage rule and the same hiding cases as
            // bindMovieThumbnail.
            if(details.optString("user_rating","").trim().length() > 0 && !(details.optString("user_rating","").equals("0")) && !(details.optString("user_rating","").equalsIgnoreCase("0.0")) && Float.parseFloat(details.optString("user_rating","")) > 0) {
                float rp = (Float.parseFloat(details.optString("user_rating","")) * 100) / 5;
                userRatingView.setText((int)rp + "%");
                userRatingContainer.setVisibility(View.VISIBLE);

            }
            else{
                userRatingContainer.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
            userRatingContainer.setVisibility(View.GONE);

        }
        try{
            if(details.optString("jd_rating","").trim().length() > 0 && !(details.optString("jd_rating","").equals("0")) && !(details.optString("jd_rating","").equalsIgnoreCase("0.0")) && Float.parseFloat(details.optString("jd_rating","")) > 0) {
                float rp = (Float.parseFloat(details.optString("jd_rating","")) * 100) / 5;
                jdRatingView.setText((int)rp + "%");
                jdRatingContainer.setVisibility(View.VISIBLE);

            }
            else{
                jdRatingContainer.setVisibility(View.GONE);

            }
        }catch(Exception e){
            jdRatingContainer.setVisibility(View.GONE);

        }

        // A blank count or one starting with "0" greys the button out. Any other value enables the
        // review link.
        if(details.optString("totratings","") == null || details.optString("totratings","").trim().isEmpty() || details.optString("totratings","").startsWith("0")){
            ratingsCountView.setTextColor(getResources().getColor(R.color.actionDisabledGrey));
            ratingsCountView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_profile_icon_grey, 0, 0);
            // The empty listener replaces any earlier one, so a rebind with no ratings also
            // disables a tap that a previous response had enabled.
            ratingsCountView.setOnClickListener((v) -> {

            });
        }
        else{
            ratingsCountView.setTextColor(getResources().getColor(R.color.actionEnabledBlue));
            ratingsCountView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_profile_icon_grey, 0, 0);
            ratingsCountView.setOnClickListener((v) -> {
               openReviews(v);
            });
        }


        // Rating is enabled only when rateThis equals "1", ignoring case. Otherwise a grey icon
        // and an empty listener are set.
        if(details.has("rateThis") && details.optString("rateThis") != null && details.optString("rateThis").equalsIgnoreCase("1")){
            rateThisView.setTextColor(getResources().getColor(R.color.actionEnabledBlue));
            rateThisView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_icon_rate_this, 0, 0);
            rateThisView.setOnClickListener((v) -> {
                rateBusiness(v);
            });
        }
        else{
            rateThisView.setTextColor(getResources().getColor(R.color.actionDisabledGrey));
            rateThisView.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_icon_rate_this_grey, 0, 0);
            rateThisView.setOnClickListener((v) -> {

            });
        }

        // Sharing does something only when sharedt_url is present and non-blank, because that URL
        // ends the shared text.
        if(details.has("sharedt_url") && details.optString("sharedt_url","") != null && !details.optString("sharedt_url","").trim().isEmpty()){
            shareView.setOnClickListener((v) -> {
               shareMovie(details, v);
            });
        }
        else{
            shareView.setOnClickListener((v) -> {

            });
        }


    }

    /**
     * onPageScrolled runs on every scroll frame. Each time it starts a 200 ms animation that moves
     * the select-theatre header's translation from its current Y to 0, and it shows the title
     * again at full opacity. Selecting a page repaints the tabs and resets the neighbouring pages.
     */
    private void addPageChangeListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int initialY = (int) findViewById(R.id.selectThreaterHeaderContainer).getY();
                ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.selectThreaterHeaderContainer), "TranslationY", initialY,  0);
                animator.setDuration(200);
                animator.start();
                findViewById(R.id.titleLayoutContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.titleLayoutContainer).setAlpha(1);
                findViewById(R.id.titleContainer).setAlpha(1);
                findViewById(R.id.tidName).setTranslationX(0);
                findViewById(R.id.tidName).setTranslationY(0);
            }

            @Override
            public void onPageSelected(int position) {
                try{
                    // Uses the same tab i ↔ page i ↔ items[i + 3] mapping as the initial repaint
                    // in setupTabsAndPager.
                    for(int i = 0; i < tabContainer.getChildCount(); i++){
                        LinearLayout tabP = (LinearLayout)tabContainer.getChildAt(i);
                        TextView dayNameTextView = tabP.findViewById(R.id.day_name);
                        TextView dayNumberTextView = tabP.findViewById(R.id.day_number);
                        if(i == position){
                            dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whiteText));
                            dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whiteText));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(),tabP,R.drawable.solid_toolbar_fill);
                        }
                        else {
                            if (items.get(i + 3).isSelectable()) {
                                dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdBlue));
                                dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jdBlue));
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), tabP, R.drawable.border_only_container);
                            } else {
                                dayNameTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                                dayNumberTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), tabP, R.drawable.border_only_container);
                            }
                        }
                    }
                    onScrollIdle(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the result-page request for today's date and the movie passed in the intent. The city
     * uses the same country and running_state rule as fetchMovieDetails. The page number, page
     * size and movie flag are fixed values.
     */
    private void fetchResultPage(){
        long timer = System.currentTimeMillis();
        Time curTimer = new Time();
        curTimer.set(timer);
        currentDate = curTimer.format("%Y-%m-%d");
        try {
            requestParams = "";
            requestParams = HomepageHelper.buildRandomParams(VectorApp.getInstance());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();

        boolean isNotInCountry = !country.equalsIgnoreCase("in");
        if (isNotInCountry) {
            String runningState = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "");
            if (runningState.trim().length() > 0)
                requestMap.put("city", city + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
            else
                requestMap.put("city", city);
        } else {
            requestMap.put("city", city);
        }
        requestMap.put("state","");
        requestMap.put("case", searchCall);
        requestMap.put("stype", searchType);
        requestMap.put("search", movieName2);
        requestMap.put("docid", catId);
        requestMap.put("national_catid", nationalCatId);
        requestMap.put("lat", "");
        requestMap.put("long", "");
        requestMap.put("area", area);
        requestMap.put("pg_no", "1");
        requestMap.put("max", "10");
        requestMap.put("ismovie", "1");
        requestMap.put("moviedate",currentDate);
        requestMap.put("mvbksrc","ft,pvr,cinemax,fc");

        // Needs at least four '&'-separated entries, each containing '='. Only the part after '='
        // is sent, so for "p=…&k1=v1&k2=v2&k3=v3" the values v1, v2 and v3 become rnd1, rnd2 and
        // rnd3.
        String[] rndParams = requestParams.split("&");

        String[] rnd1 = rndParams[1].split("=");
        String[] rnd2 = rndParams[2].split("=");
        String[] rnd3 = rndParams[3].split("=");


        requestMap.put("rnd1", rnd1[1]);
        requestMap.put("rnd2", rnd2[1]);
        requestMap.put("rnd3", rnd3[1]);
        requestMap.put("wap", "3");
        requestMap.put("login_mobile", "");

        requestMap.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
        requestMap.put("sver", "1.0");
        ResultPageApi2 apiV2 = HomepageHelper.createDealsApiForCountry(country);
        // This tag makes onResponseSuccess send the reply to handleResultPage on the UI thread.
        ResultPageApi.getInstance().fetchCallbackV1(apiV2, this, requestMap, "RESULT_PAGE_REQUESTTAG", 0);
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when the resource is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Set from the result response. A non-blank value makes setupTabsAndPager use buildDateRange
     * instead of buildWeekDates.
     */
    private String bookingDates = "";

    /**
     * Stores result-page responses keyed by the date string in currentDate.
     */
    private HashMap<String, JSONObject> detailsCache = new HashMap<>();

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Result-page responses take the same path as handleMovieDetails.
     */
    private void handleResultPage(JSONObject result){
        handleMovieDetails(result);
    }

    @Override
    public void onScrollIdle(int position) {

            if(pagerAdapter == null){
                return;
            }
            if(position == 0){
                MovieResultFragment3 current = (MovieResultFragment3) pagerAdapter.getFragment(position + 1);
                if(current != null){
                    current.scrollToHeader();
                }
            }
            else if(position == pageCount-1){
                MovieResultFragment3 previous = (MovieResultFragment3) pagerAdapter.getFragment( position - 1);
                if(previous != null){
                    previous.scrollToHeader();
                }
            }
            else if(position > 0 && position < pageCount - 1){
                MovieResultFragment3 previous = (MovieResultFragment3) pagerAdapter.getFragment(position-1);
                if(previous != null){
                    previous.scrollToHeader();
                }
                MovieResultFragment3 next = (MovieResultFragment3) pagerAdapter.getFragment( position + 1);
                if(next != null){
                    next.scrollToHeader();
                }
            }


    }

    @Override
    public int getHeaderHeight() {
        return getStatusBarHeight();
    }

    @Override
    public void attachBaseContext(Context base) {
        // grab your language
        String lang = SharedPrefs.getStringOrDefault(base, "user_lang", "en");
        super.attachBaseContext(
                LocaleHelper.wrapWithSavedLanguage(base, lang));
    }

    @Subscribe
    public void getMessage(JSONObject located) {
        if(located != null && located.optBoolean("update", true)){
            fetchMovieDetails();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String tag, int returnCode) {
        if(tag.equals("MOVIE_DETAILS_REQUESTTAG")){
            onMovieDetailsLoaded(result);
        }
        else if(tag.equals("RESULT_PAGE_REQUESTTAG")){
            runOnUiThread(() -> {
                handleResultPage(result);
            });
        }
    }

    @Override
    public void onResponseFailure(String reason) {

    }

    @Override
    public void onRatingFailure(String data, String error) {

    }

    @Override
    public void onUdidFailure(String data, String error) {

    }

    @Override
    public void onUdidSuccess(String data, String udid, String did) {

    }

    @Override
    public void onUploadFailure(String data, String error) {

    }

    @Override
    public void onDatesBuilt(int count, int pageCount, int initial, ArrayList<DateItem> items) {
        itemCount = count;
        this.pageCount = pageCount;
        initialPage = initial;
        this.items = items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
     if (requestCode == 994 && resultCode == 7) {
        if (ConnectivityChecker.getInstance().isConnected(this)) { // check internet

            if (HomepageHelper.hasUserNumber() && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                try {

                    JSONObject res = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));

                    String calledFrom = res.optString("calledFrom", "");
                    if (calledFrom.equals("ratings")) {
                        Bundle rateBundle = new Bundle();
                        rateBundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);


                        rateBundle.putString("national_cat_id", nationalCatId);
                        rateBundle.putString("doc_id",catId);
                        rateBundle.putString("business_name", mName);
                        rateBundle.putString("business_area", area);
                        rateBundle.putFloat("over_all_rating",0);

                        rateBundle.putString("paid_status", "");
                        RatingFragment fragment = new RatingFragment();
                        VectorApp.getInstance().openFragmentActivity(MovieResultPage.this, fragment, rateBundle, "rateBusiness", new JSONObject());
                            }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
        hideBannerLayout();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (!HomepageHelper.isHomeActivityRunning(this)) {
                HomepageHelper.openHomeActivity(this);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        findViewById(R.id.jdDeliveryContainer).setVisibility(View.GONE);

        findViewById(R.id.titleAreaContainer).setVisibility(View.GONE);
        FrameLayout childContent = findViewById(R.id.drawerContentSpace);
        LayoutInflater inflater = getLayoutInflater();

        // The page layout is placed inside the base activity's drawer content area rather than set
        // as the content view.
        inflater.inflate(R.layout.activity_movie_result_page,
                childContent);

        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in");
        // The static bus is recreated and this activity registered for @Subscribe events.
        // onDestroy unregisters it.
        MovieResultPage.eventBus = new Bus(ThreadEnforcer.ANY);
        MovieResultPage.eventBus.register(this);

        titleView = findViewById(R.id.tidName);
        jdRatingView = findViewById(R.id.jdRatingValue);
        userRatingView = findViewById(R.id.userRatingValue);
        ratingsCountView = findViewById(R.id.ratingsCountContainer);
        rateThisView = findViewById(R.id.rateThisContainer);
        shareView = findViewById(R.id.shareContainer);
        viewPager = findViewById(R.id.tid_overview_pager);
        tabContainer = findViewById(R.id.headerLayout4);
        headerLayout5 = findViewById(R.id.headerLayout5);
        jdRatingContainer = findViewById(R.id.jdRatingContainer);
        userRatingContainer = findViewById(R.id.userRatingContainer);
        progressBar = findViewById(R.id.pgp1);
        posterView = findViewById(R.id.tidThumbnail);
        LinearLayout backButton = findViewById(R.id.toolBarBackButtonToggle);
        city = getIntent().getStringExtra("CITY");
        area = getIntent().getStringExtra("AREA");
        searchCall = getIntent().getStringExtra("SPCALL");
        searchType = getIntent().getStringExtra("STYPE");
        nationalCatId = getIntent().getStringExtra("N_CATID");
        movieName2 = getIntent().getStringExtra("SEARCH");
        catId = getIntent().getStringExtra("CATID");
        mName = movieName2;
        // Header values from the intent are bound before the detail request, so the poster and
        // ratings appear early.
        if(getIntent().hasExtra("MOVIE_DETAILS")){
            bindMovieThumbnail();
        }


        footerLogin.setOnClickListener((v) -> {
            openFriendsRatings(v);
        });

        footerSocial.setOnClickListener((v) -> {
            openMenuDrawer(v);
        });
        findViewById(R.id.movieBackButton).setOnClickListener((v) -> {
            goBack(v);
        });

        populateFooter(this, this);
        // The detail request is sent only when a non-blank national category id arrived in the
        // intent.
        if(nationalCatId != null && nationalCatId.trim().length() > 0) {
            fetchMovieDetails();
        }
        try{
            if(movieName2 != null && movieName2.length() > 0){
                titleView.setText(movieName2);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        findViewById(R.id.movieSearchButton).setOnClickListener((v) -> {
            openAreaSearch(v);
        });

        // The result-page request is always sent, and its response is what builds the tabs and
        // pager.
        fetchResultPage();
        HomepageHelper.applyStatusBarStyle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            MovieResultPage.eventBus.unregister(this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Map<String, Object> requestObj = new HashMap<>();

        switch (requestCode) {
            case 7007: {
                {
                    requestObj.put(Manifest.permission.RECORD_AUDIO, 0);
                    if (grantResults.length > 0) {

                        for (int i = 0; i < permissions.length; i++) {
                            requestObj.put(permissions[i], (Integer) grantResults[i]);
                        }

                        int resRec = (Integer) requestObj.get(Manifest.permission.RECORD_AUDIO);
                        if (resRec == PackageManager.PERMISSION_GRANTED) {

                            HomepageHelper.startVoiceSearch(this);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {

                           HomepageHelper.textToSpeech.showPermissionRationaleDialog(MovieResultPage.this, "Your Microphone permission is disabled for Findora, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                        } else {

                            HomepageHelper.textToSpeech.showPermissionRationaleDialog(MovieResultPage.this, "Your Microphone permission is disabled for Findora, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                        }
                    } else {

                        HomepageHelper.textToSpeech.showPermissionRationaleDialog(MovieResultPage.this, "Your Microphone permission is disabled for Findora, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);

                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLocationText();
        // The receiver is registered on every resume and unregistered in onPause.
        HomepageUtils.registerNotExportedReceiver(this, connectivityReceiver, new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver that is not registered throws, so the exception is ignored,
        // keeping this pause path tolerant.
        super.onPause();
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * These fields are copied from the launching intent's extras in onCreate. movieName2 comes
     * from SEARCH, and catId is later replaced by the catid in the result response.
     */
    private String city;
    private String area;
    private String searchCall;
    private String searchType;
    private String nationalCatId;
    private String movieName2;
    private String catId;


}
