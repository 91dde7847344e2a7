/*
 * Shows a movie's results page: a poster and rating header, action buttons for reviews, rating and
 * sharing, and a strip of day tabs above a pager with one page per showing date. onCreateView
 * reads the search arguments and starts two network requests. The details response fills the
 * header through bindDetails. The list response reaches showMovieList, which waits for the header
 * layout before buildDayTabs builds the date list, the tabs and the pager adapter. Tab clicks and
 * page swipes are kept in step through onDayTabClicked and the page listener, and onScrollIdle
 * asks neighbouring day pages to scroll to their header. An Otto bus lets other screens ask for
 * the details to be fetched again.
 */
package com.velrevan.search.movieresultpage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageHelper;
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

public class MovieResultFragment2 extends Fragment implements ResponseCallback, DateRangeListener, MovieResultFragment3.ScrollCallback, ContactSyncCallback {

    /**
     * Static bus, replaced by a new instance each time onCreateView inflates a fresh view.
     * getMessage is subscribed on it to refetch details.
     */
    public static Bus eventBus;
    public String country = "";
    Snackbar snackbar = null;
    private View rootView;
    private String city;
    private String area;
    private String spCall;
    private String searchType;
    private String nationalCatId;
    private String catId;
    private String searchName;
    private String movieName;
    private JSONObject movieJson;
    private ImageView posterView;
    private TextView titleText;
    private LinearLayout jdRatingLayout;
    private LinearLayout userRatingLayout;
    private TextView jdRatingText;
    private TextView userRatingText;
    private TextView reviewsText;
    private TextView rateText;
    private TextView shareText;
    private ViewPager dayPager;
    private LinearLayout dayTabsContainer;
    private RelativeLayout detailsContainer;
    private ProgressBar progressBar;
    private LinearLayout snackbarAnchor;
    private MovieDatePagerAdapter dayAdapter;
    /**
     * Pager page shown first. onDatesBuilt overwrites it, and buildDayTabs reads it after the date
     * list is built.
     */
    private int selectedDay = 0;
    /**
     * Size of dayItems as reported through onDatesBuilt. Tabs are made for entries 3 and up only.
     */
    private int dayCount;
    /**
     * Number of pager pages. It is the bound for tab-to-page mapping and for the neighbour logic
     * in onScrollIdle.
     */
    private int dayCountVisible;
    private int screenWidth;
    private int containerHeight;
    /**
     * Date entries used for tabs and pages. Entry 3 is tab 0 and page 0, so tab child i always
     * reads entry i + 3.
     */
    private ArrayList<DateItem> dayItems = new ArrayList<>();
    /**
     * Query string from HomepageHelper.buildRandomParams. requestMovieList takes the values of its
     * second, third and fourth key=value pairs.
     */
    private String requestParams = "";
    /**
     * Year-month-day string for the current time. It is sent as moviedate and is also the key the
     * list response is cached under.
     */
    private String today = "";
    /**
     * Booking dates text from the list response. When non-blank, buildDayTabs builds the date
     * range from it instead of a plain week.
     */
    private String bookingDates = "";
    /**
     * Responses keyed by date string. In this class only the list response is stored, under today,
     * and getDetailsFor reads it back.
     */
    private HashMap<String, JSONObject> detailCache = new HashMap<>();
    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment. All
     * inputs come from getArguments().
     */
    public MovieResultFragment2() {
    }

    /**
     * Attached only after the pager has its adapter and first page, so the initial selection is
     * styled by buildDayTabs rather than by onPageSelected.
     */
    private void addPagerListener() {
        dayPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

                // Every scroll callback animates the app bar from its current vertical offset back
                // to 0 over 200 ms. Swiping to another day therefore always re-expands a collapsed
                // header and restores the highlighters and title position.
                int eventAccrued = (int) getActivity().findViewById(R.id.appbar).getY();
                ObjectAnimator slideUpAnimation = ObjectAnimator.ofFloat(getActivity().findViewById(R.id.appbar), "TranslationY", eventAccrued, 0);
                slideUpAnimation.setDuration(200);
                slideUpAnimation.start();
                getActivity().findViewById(R.id.plotHighlighter).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.plotHighlighter).setAlpha(1);
                getActivity().findViewById(R.id.filterIconHighlighter).setAlpha(1);
                getActivity().findViewById(R.id.title).setTranslationX(0);
                getActivity().findViewById(R.id.title).setTranslationY(0);
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Restyles every tab: the selected one gets the pressed background and white
                    // text. Each other tab checks dayItems at i + 3 (tab 0 is entry 3) and shows
                    // normal or greyed text depending on whether that date is selectable.
                    for (int i = 0; i < dayTabsContainer.getChildCount(); i++) {
                        LinearLayout dayTab = (LinearLayout) dayTabsContainer.getChildAt(i);
                        TextView dayNameView = dayTab.findViewById(R.id.tvDayName);
                        TextView dayNumView = dayTab.findViewById(R.id.tvDayNumber);
                        if (i == position) {
                            dayNameView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white1));
                            dayNumView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white1));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), dayTab, R.drawable.tab_pressed);
                        } else {
                            if (dayItems.get(i + 3).isSelectable()) {
                                dayNameView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.catList_title));
                                dayNumView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.catList_title));
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), dayTab, R.drawable.tab_unpressed);
                            } else {
                                dayNameView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_unselectable));
                                dayNumView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_unselectable));
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), dayTab, R.drawable.tab_unpressed);
                            }
                        }
                    }
                    // After the new page is styled, its neighbours are asked to scroll to their
                    // header.
                    onScrollIdle(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Builds the result-list request for the chosen movie and today's date and sends it tagged
     * RESULT_PAGE_REQUESTTAG. onResponseSuccess routes the reply to the UI thread.
     */
    private void requestMovieList() {

        // The date string uses the device's current time. With %Y-%m-%d it is a zero-padded
        // year-month-day such as 2000-01-09.
        long now = System.currentTimeMillis();
        Time time = new Time();
        time.set(now);
        today = time.format("%Y-%m-%d");
        try {
            requestParams = "";
            // If building the params throws, requestParams stays empty. The split below then
            // yields a single element, and indexing element 1 throws.
            requestParams = HomepageHelper.buildRandomParams(VectorApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> __data = new LinkedHashMap();
        // The country "in" sends the city alone. Any other country appends the saved running_state
        // after a comma when it is non-blank, e.g. city CityA with state StateB gives
        // "CityA,StateB".
        if (country.equalsIgnoreCase("in")) {
            __data.put("city", city);
        } else {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                __data.put("city", city + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
            } else {
                __data.put("city", city);
            }
        }
        __data.put("state", "");
        __data.put("case", spCall);
        __data.put("stype", searchType);
        __data.put("search", searchName);
        __data.put("docid", catId);
        __data.put("national_catid", nationalCatId);
        __data.put("lat", "");
        __data.put("long", "");
        __data.put("area", area);
        __data.put("pg_no", "1");
        __data.put("max", "10");
        __data.put("ismovie", "1");
        __data.put("moviedate", today);
        __data.put("mvbksrc", "ft,pvr,cinemax,fc");


        // For a string like a=x&b=y&c=z&d=w, rnd1..rnd3 become y, z and w. The pairs at index 1 to
        // 3 must each contain an '='.
        String[] reqParams = requestParams.split("&");
        String rnd1 = reqParams[1].split("=")[1];
        String rnd2 = reqParams[2].split("=")[1];
        String rnd3 = reqParams[3].split("=")[1];
        __data.put("rnd1", rnd1);
        __data.put("rnd2", rnd2);
        __data.put("rnd3", rnd3);
        __data.put("wap", "3");
        __data.put("login_mobile", "");
        __data.put("sid", SharedPrefs.getString(VectorApp.getInstance(), "sid"));
        __data.put("sver", "1.0");


        // The API instance is chosen per country, and the reply is delivered to this fragment's
        // ResponseCallback with request code 0.
        ResultPageApi2 api = HomepageHelper.createDealsApiForCountry(country);
        ResultPageApi.getInstance().fetchCallbackV1(api, this, __data, "RESULT_PAGE_REQUESTTAG", 0);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 when the resource
     * id is not found, so callers get a usable height either way.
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
     * Opens the auto-suggest screen with the moviesearch extra set to 1.
     */
    private void openSearch(View v) {
        Intent i = new Intent(getContext(), AutoSuggest.class);
        i.putExtra("moviesearch", 1);
        startActivity(i);
    }

    private void onMovieListLoaded(JSONObject response) {
        showMovieList(response);
    }

    /**
     * position is the dayItems index of the clicked tab, so the page is position - 3. For example,
     * tab entry 5 opens page 2, but only if 5 < dayCountVisible + 3. Clicks on non-selectable
     * dates are ignored.
     */
    private void onDayTabClicked(int position, View tab) {
        if (dayItems.get(position).isSelectable()) {
            if (position == 3) {
                dayPager.setCurrentItem(0);
            } else if (position > 3 && position < dayCountVisible + 3) {
                dayPager.setCurrentItem(position - 3);
            }
        }
    }

    /**
     * Poster click handler from bindPoster. It opens the movie detail fragment focused on reviews,
     * without the details JSON, because that may not have arrived yet.
     */
    private void openMovieReview(View view) {
        Bundle values = new Bundle();
        values.putString("CITY", city);
        values.putString("AREA", this.area);
        values.putString("moviename", searchName);
        values.putString("CATID", catId);
        values.putString("N_CATID", nationalCatId);
        values.putString("MOVIE_FOCUS", "MOVIE_FOCUS_REVIEW");
        values.putBoolean("frmmovieresult", true);
        if (getActivity() != null) {
            MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
            VectorApp.getInstance().openFragmentActivity(getActivity(), movieDetailFragment, values, "movieprofile", new JSONObject());
        }
    }

    private void dismissSnackbar(View v) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Set as the poster click handler only in bindDetails. That runs after onDetailsLoaded has
     * stored a non-null movieJson, so movieJson.toString() has a value here.
     */
    private void openTrailer(View view) {
        Bundle values = new Bundle();
        values.putString("CITY", city);
        values.putString("AREA", this.area);
        values.putString("moviename", searchName);
        values.putString("CATID", catId);
        values.putString("N_CATID", nationalCatId);
        values.putString("MOVIE_FOCUS", "MOVIE_FOCUS_REVIEW");
        values.putString("movieJson", movieJson.toString());
        values.putBoolean("frmmovieresult", true);
        if (getActivity() != null) {
            MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
            VectorApp.getInstance().openFragmentActivity(getActivity(), movieDetailFragment, values, "movieprofile", new JSONObject());
        }
    }


    /**
     * With details loaded, opens the detail fragment and passes movieJson. Before that, it falls
     * back to starting the MovieProfilePage activity with the same search fields as extras.
     */
    private void openReviews(View view) {
        if (movieJson != null) {
            Bundle values = new Bundle();
            values.putString("CITY", city);
            values.putString("AREA", this.area);
            values.putString("moviename", searchName);
            values.putString("CATID", catId);
            values.putString("N_CATID", nationalCatId);
            values.putString("MOVIE_FOCUS", "MOVIE_FOCUS_REVIEW");
            values.putString("movieJson", movieJson.toString());
            values.putBoolean("frmmovieresult", true);
            if (getActivity() != null) {
                MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
                VectorApp.getInstance().openFragmentActivity(getActivity(), movieDetailFragment, values, "movieprofile", new JSONObject());
            }
        } else {
            Intent intent = new Intent(getContext(), MovieProfilePage.class);
            intent.putExtra("CITY", city);
            intent.putExtra("AREA", this.area);
            intent.putExtra("moviename", searchName);
            intent.putExtra("CATID", catId);
            intent.putExtra("N_CATID", nationalCatId);
            intent.putExtra("MOVIE_FOCUS", "MOVIE_FOCUS_REVIEW");
            intent.putExtra("frmmovieresult", true);
            startActivity(intent);
        }
    }


    /**
     * Users with a stored number go straight to the rating fragment. Others go to login with a
     * "ratings" marker under request code 994. onActivityResult reads that marker back and opens
     * the same rating fragment.
     */
    private void openRateBusiness(View v) {
        if (HomepageHelper.hasUserNumber()) {
            RatingFragment ratingsFragment = new RatingFragment();
            Bundle args = new Bundle();
            args.putInt(RatingFragment.RATING_TYPE_KEY, 1);
            args.putString("doc_id", catId);
            args.putString("national_cat_id", nationalCatId);
            args.putString("business_name", movieName);
            args.putString("business_area", area);
            args.putFloat("over_all_rating", 0f);
            args.putString("paid_status", "");
            VectorApp.getInstance().openFragmentActivity(getActivity(), ratingsFragment, args, "rateBusiness", new JSONObject());
        } else if (!HomepageHelper.hasUserNumber()) {
            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
            JSONObject callingObj = new JSONObject();
            try {
                callingObj.put("calledFrom", "ratings");
                callingObj.put("over_all_ratings", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, callingObj.toString());
            // 994 must match the request code checked in onActivityResult, or the rating screen
            // will not open after login.
            startActivityForResult(loginIntent, 994);

        }
    }

    /**
     * Sets the share flag in SharedPrefs. It then wraps every activity that accepts a plain-text
     * ACTION_SEND into an explicit LabeledIntent carrying the subject and message. The chooser is
     * built around a mailto SENDTO intent with those wrappers as initial intents, so email clients
     * and share targets appear in one list. When sharedt_url is absent, the text simply ends after
     * the newline.
     */
    private void shareDetails(JSONObject responseObj, View view) {
        SharedPrefs.putBoolean(getContext(), SharedPrefs.shareJdAppKey, true);

        PackageManager packageManager = getActivity().getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, 0);
        List<LabeledIntent> intentShareList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, movieName);
            intent.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieName + " on LocalFinder.\n" + responseObj.optString("sharedt_url", ""));
            intentShareList.add(new LabeledIntent(intent, packageName, ri.loadLabel(packageManager), ri.icon));
        }
        Intent openInEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        openInEmail.putExtra(Intent.EXTRA_SUBJECT, movieName);
        openInEmail.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + movieName + " on LocalFinder.\n" + responseObj.optString("sharedt_url", ""));
        startActivity(Intent.createChooser(openInEmail, VectorApp.getInstance().getResources().getString(R.string.choose_email_clients)).putExtra(Intent.EXTRA_INITIAL_INTENTS, intentShareList.toArray(new LabeledIntent[intentShareList.size()])));
    }

    /**
     * Null responses are dropped, so movieJson keeps its last non-null value.
     */
    private void onDetailsLoaded(JSONObject response) {
        if (response != null) {
            movieJson = response;
            bindDetails(response);
        }

    }

    /**
     * Requests the detail case for the movie. The search name is URI-encoded, and nationalCatId is
     * sent as both nid and catid. City formatting follows the same country rule as the list
     * request. The reply comes back tagged MOVIE_DETAILS_REQUESTTAG.
     */
    private void requestMovieDetails() {
        LinkedHashMap<String, String> __data = new LinkedHashMap();
        __data.put("case", "detail");
        __data.put("mn", Uri.encode(searchName));
        __data.put("nid", nationalCatId);
        __data.put("catid", nationalCatId);
        if (country.equalsIgnoreCase("in")) {
            __data.put("city", city);
        } else {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                __data.put("city", city + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
            } else {
                __data.put("city", city);
            }
        }
        __data.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        ResultPageApi.getInstance().fetchWithCallbackV2(HomepageHelper.createDefaultSearchApi(country), __data, this, "MOVIE_DETAILS_REQUESTTAG", 0);

    }

    /**
     * Runs on the UI thread via onResponseSuccess. The progress bar is hidden and the pager shown
     * even when the response is null.
     */
    private void showMovieList(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        dayPager.setVisibility(View.VISIBLE);

        if (response != null) {
            bookingDates = response.optString("bookingdates", "");
            // Only this response is stored in the cache, under today's date string, which is the
            // key getDetailsFor expects.
            detailCache.put(today, response);
            // optString returns an empty string when catid is missing, so a response without it
            // clears the catId taken from the arguments.
            catId = response.optString("catid");
        }
        setupStatusBar();
        setupPanelListener();
    }

    /**
     * Tab widths and the date-picker height depend on measured sizes, so buildDayTabs is deferred
     * until a layout pass has happened on the header.
     */
    private void setupPanelListener() {
        RelativeLayout collapsibleHeader = getActivity().findViewById(R.id.collapflipper);
        collapsibleHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes this listener from detailsContainer's tree observer before measuring.
                detailsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                containerHeight = detailsContainer.getHeight();
                buildDayTabs();
            }
        });
    }

    /**
     * Builds the date list, then tabs, then the pager. The fields read after the builder runs
     * (dayCount, dayCountVisible, selectedDay, dayItems) are the ones onDatesBuilt assigns. A
     * blank booking-date string, or any exception from the range builder, falls back to a plain
     * week of dates.
     */
    private void buildDayTabs() {
        try {
            if (bookingDates != null && bookingDates.trim().length() > 0) {
                new DateRangeBuilder(MovieResultFragment2.this).buildDateRange(dayCount, dayCountVisible, selectedDay, bookingDates, getArguments().getString("comingdate"), dayItems);
            } else
                new DateRangeBuilder(MovieResultFragment2.this).buildWeekDates(dayCount, dayCountVisible, selectedDay, getArguments().getString("comingdate"), dayItems);
        } catch (Exception e) {
            new DateRangeBuilder(MovieResultFragment2.this).buildWeekDates(dayCount, dayCountVisible, selectedDay, getArguments().getString("comingdate"), dayItems);
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int inflaterCounter = 0;
        // At most five tabs are inflated, for dayItems entries 3 to 7. Fewer are made when
        // dayCount is smaller, e.g. dayCount 6 gives tabs for entries 3, 4 and 5.
        for (int i = 3; i < dayCount && inflaterCounter < 5; i++, inflaterCounter++) {
            View tab = inflater.inflate(R.layout.tab_each, dayTabsContainer, false);
            TextView dayName = tab.findViewById(R.id.tvDayName);
            TextView dayNum = tab.findViewById(R.id.tvDayNumber);
            LinearLayout backgroundLayout = tab.findViewById(R.id.background);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
            // Each tab gets a fifth of the screen width minus 35 dp. For example, 1080 px at
            // density 3 gives (1080 - 105) / 5 = 195 px.
            layoutParams.width = (screenWidth - (int) (35 * getResources().getDisplayMetrics().density)) / 5;
            backgroundLayout.setLayoutParams(layoutParams);
            MovieDate movieDate = dayItems.get(i);
            // Shortens the day name to three letters, capitalised, e.g. "MONDAY" gives "Mon". The
            // name must have at least three characters.
            dayName.setText(movieDate.getDayName().substring(0, 1).toUpperCase() + movieDate.getDayName().substring(1, 3).toLowerCase());
            try {
                if (movieDate.getDayOfMonth().length() == 1) {
                    dayNum.setText(movieDate.getDayOfMonth());
                } else {
                    dayNum.setText(movieDate.getDayOfMonth());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Entry 3 is page 0, so it starts with the pressed style. The loop after setAdapter
            // restyles all tabs against selectedDay.
            if (i == 3) {
                dayName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.coal_tar));
                dayNum.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.coal_tar));
                HomepageHelper.setViewBackground(VectorApp.getInstance(), backgroundLayout, R.drawable.tab_pressed);
            } else {
                if (movieDate.isSelectable()) {
                    dayName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.catList_title));

                    dayNum.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.catList_title));

                    HomepageHelper.setViewBackground(VectorApp.getInstance(), backgroundLayout, R.drawable.tab_unpressed);

                } else {
                    dayName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.drk_chrcl));
                    dayNum.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.drk_chrcl));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), backgroundLayout, R.drawable.tab_unpressed);
                }
            }
            final int finalI = i;
            // The entry index, not the page number, is passed. onDayTabClicked subtracts 3.
            backgroundLayout.setOnClickListener(v -> onDayTabClicked(finalI, v));
            dayTabsContainer.addView(tab);
        }

        // The adapter gets one page per visible date. setMovieDetails passes it the search fields,
        // the measured date-picker height and the same dayItems list.
        dayAdapter = new MovieDatePagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dayCountVisible);
        try {
            JSONObject jsonSaveMovieResult = new JSONObject();
            jsonSaveMovieResult.put("CITY", city);
            jsonSaveMovieResult.put("AREA", area);
            jsonSaveMovieResult.put("SPCALL", spCall);
            jsonSaveMovieResult.put("STYPE", searchType);
            jsonSaveMovieResult.put("CITY", city);
            jsonSaveMovieResult.put("N_CATID", nationalCatId);
            jsonSaveMovieResult.put("CATID", catId);
            jsonSaveMovieResult.put("moviename", searchName);
            jsonSaveMovieResult.put("datepickerheight", containerHeight);

            dayAdapter.setMovieDetails(jsonSaveMovieResult, dayItems);
            dayPager.setAdapter(dayAdapter);
            // The selection is set before addPagerListener, so the tabs are styled here by hand,
            // using the same rules as onPageSelected.
            dayPager.setCurrentItem(selectedDay);
            try {
                for (int i = 0; i < dayTabsContainer.getChildCount(); i++) {
                    LinearLayout dayTab = (LinearLayout) dayTabsContainer.getChildAt(i);
                    TextView dayNameView = dayTab.findViewById(R.id.tvDayName);
                    TextView dayNumView = dayTab.findViewById(R.id.tvDayNumber);
                    if (i == selectedDay) {
                        dayNameView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white1));
                        dayNumView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white1));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), dayTab, R.drawable.tab_pressed);
                    } else {
                        // Tab child i corresponds to dayItems entry i + 3.
                        if (dayItems.get(i + 3).isSelectable()) {
                            dayNameView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.catList_title));
                            dayNumView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.catList_title));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), dayTab, R.drawable.tab_unpressed);
                        } else {
                            dayNameView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_unselectable));
                            dayNumView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_unselectable));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), dayTab, R.drawable.tab_unpressed);
                        }
                    }
                }
                onScrollIdle(selectedDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addPagerListener();
        } catch (Exception e) {
        }
    }

    /**
     * On Lollipop and later, the status bar is made translucent with a transparent colour so
     * content draws under it. Older versions have the translucent flag cleared.
     */
    private void setupStatusBar() {
        //Make the app go edge to edge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Fills the header from launch arguments before the details request answers. Posters are
     * cached on disk and sized to the screen width by 250 dp.
     */
    private void bindPoster() {
        String thumbnailUrl = getArguments().getString("MOVIE_THUMBNAIL");
        String userRating = getArguments().getString("MOVIE_USER_RATING");
        String jdRating = getArguments().getString("MOVIE_JD_RATING");
        if (thumbnailUrl != null && thumbnailUrl.trim().length() > 0) {
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                    .load(thumbnailUrl);
            thumbnailRequest.override(getResources().getDisplayMetrics().widthPixels, (int) (250 * getResources().getDisplayMetrics().density));
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide still performs its default handling of success
            // and failure.
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            thumbnailRequest.into(posterView);
            posterView.setOnClickListener(v -> {
                openMovieReview(v);
            });
        } else {
            Glide
                    .with(VectorApp.getInstance())
                    .load(R.drawable.no_image)
                    .into(posterView);
        }
        try {
            // Ratings are on a 0 to 5 scale and shown as a whole percentage, e.g. "3.5" gives 3.5
            // * 100 / 5 = 70, shown as "70%". "0", "0.0", non-positive or blank values hide the
            // layout. A non-numeric string throws in parseFloat and is caught, which also hides
            // it.
            if (userRating != null && userRating.trim().length() > 0 && !userRating.equals("0") && !userRating.equalsIgnoreCase("0.0") && Float.parseFloat(userRating) > 0) {
                float ratingBarValue = ((Float.parseFloat(userRating) * 100) / 5);
                userRatingText.setText(((int) ratingBarValue) + "%");
                userRatingLayout.setVisibility(View.VISIBLE);
            } else {
                userRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userRatingLayout.setVisibility(View.GONE);
        }
        try {
            if (jdRating != null && jdRating.trim().length() > 0 && !jdRating.equals("0") && !jdRating.equalsIgnoreCase("0.0") && Float.parseFloat(jdRating) > 0) {
                float jdratingbarvalue = ((Float.parseFloat(jdRating) * 100) / 5);
                jdRatingText.setText(((int) jdratingbarvalue) + "%");
                jdRatingLayout.setVisibility(View.VISIBLE);
            } else {
                jdRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jdRatingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Applies the details response. It refreshes the title and certificate, swaps the poster for
     * the trailer image, shows ratings the same way as bindPoster, and enables or disables the
     * reviews, rate and share actions. Each action gets either a real handler or an empty one, so
     * a handler set by an earlier response is replaced.
     */
    private void bindDetails(JSONObject responseObj) {
        if (responseObj.optJSONObject("moviedetails") != null) {
            // The movie name falls back to the searched name when moviedetails has no Name.
            movieName = responseObj.optJSONObject("moviedetails").optString("Name", searchName);
        }
        // The certificate is appended to the title only when it is non-blank and not the literal
        // text "null".
        if (responseObj.optJSONObject("moviedetails") != null && responseObj.optJSONObject("moviedetails").optString("Certificate", "").trim().length() > 0 && !responseObj.optJSONObject("moviedetails").optString("Certificate", "").trim().equalsIgnoreCase("null")) {
            if (movieName.trim().length() > 0) {
                titleText.setText(movieName + " " + responseObj.optJSONObject("moviedetails").optString("Certificate", ""));
            }
        }
        if (responseObj.optString("trailerimg", "").trim().length() > 0) {
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                    .load(responseObj.optString("trailerimg", ""));
            thumbnailRequest.override(getResources().getDisplayMetrics().widthPixels, (int) (250 * getResources().getDisplayMetrics().density));
            // The trailer image skips both memory and disk caches, so every details response loads
            // it fresh. A poster click then opens the trailer instead of the review screen.
            thumbnailRequest.skipMemoryCache(true);
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            thumbnailRequest.into(posterView);
            posterView.setOnClickListener(v -> {
                openTrailer(v);
            });
        } else {
            Glide
                    .with(VectorApp.getInstance())
                    .load(R.drawable.no_image)
                    .into(posterView);
        }

        try {
            if (responseObj.optString("user_rating", "").trim().length() > 0 && !responseObj.optString("user_rating", "").equals("0") && !responseObj.optString("user_rating", "").equalsIgnoreCase("0.0") && Float.parseFloat(responseObj.optString("user_rating", "")) > 0) {
                float ratingBarValue = ((Float.parseFloat(responseObj.optString("user_rating", "")) * 100) / 5);
                userRatingText.setText(((int) ratingBarValue) + "%");
                userRatingLayout.setVisibility(View.VISIBLE);
            } else {
                userRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userRatingLayout.setVisibility(View.GONE);
        }
        try {
            if (responseObj.optString("jd_rating", "").trim().length() > 0 && !responseObj.optString("jd_rating", "").equals("0") && !responseObj.optString("jd_rating", "").equalsIgnoreCase("0.0") && Float.parseFloat(responseObj.optString("jd_rating", "")) > 0) {
                float jdratingbarvalue = ((Float.parseFloat(responseObj.optString("jd_rating", "")) * 100) / 5);
                jdRatingText.setText(((int) jdratingbarvalue) + "%");
                jdRatingLayout.setVisibility(View.VISIBLE);
            } else {
                jdRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            jdRatingLayout.setVisibility(View.GONE);
        }

        // Reviews are enabled when totratings is non-blank and does not start with "0". So "12"
        // enables it, while "0" or "05" greys it out and leaves an empty click handler.
        if (responseObj.optString("totratings", "") != null && !responseObj.optString("totratings", "").trim().isEmpty() && !responseObj.optString("totratings", "").startsWith("0")) {
            reviewsText.setTextColor(getResources().getColor(R.color.grey_off));
            reviewsText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reviews_selector, 0, 0);
            reviewsText.setOnClickListener(view -> openReviews(view));
        } else {
            reviewsText.setTextColor(getResources().getColor(R.color.gray_out));
            reviewsText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reviews_selector, 0, 0);
            reviewsText.setOnClickListener(view -> {
            });
        }
        // Rating is offered only when rateThis is exactly "1", ignoring case. Otherwise the
        // disabled icon and an empty handler are set.
        if (responseObj.has("rateThis") && responseObj.optString("rateThis") != null && responseObj.optString("rateThis").equalsIgnoreCase("1")) {
            this.rateText.setTextColor(getResources().getColor(R.color.grey_off));
            this.rateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rating_selector, 0, 0);
            this.rateText.setOnClickListener(view -> openRateBusiness(view));
        } else {
            this.rateText.setTextColor(getResources().getColor(R.color.gray_out));
            this.rateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rating_disable_selector, 0, 0);
            this.rateText.setOnClickListener(view -> {
            });
        }

        // The lambda captures this response, so sharing uses the sharedt_url from the latest
        // details that had one.
        if (responseObj.has("sharedt_url") && responseObj.optString("sharedt_url", "") != null && !responseObj.optString("sharedt_url", "").trim().isEmpty()) {
            this.shareText.setOnClickListener(view -> shareDetails(responseObj, view));
        } else {
            this.shareText.setOnClickListener(view -> {
            });
        }
    }

    /**
     * Called by the page listener and, as the ScrollCallback, by the day pages. It asks the pages
     * beside the current one to scroll to their header. Page 0 asks page 1, the last page asks the
     * one before it, and a middle page asks both sides, e.g. with 5 pages, position 2 asks pages 1
     * and 3. Pages the adapter returns as null are skipped.
     */
    @Override
    public void onScrollIdle(int currentPosition) {
        if (dayAdapter != null) {
            if (currentPosition == 0) {
                MovieResultFragment3 fragment3 = (MovieResultFragment3) dayAdapter.getFragment(1);
                if (fragment3 != null)
                    fragment3.scrollToHeader();
            } else if (currentPosition == dayCountVisible - 1) {
                MovieResultFragment3 previousFragment = (MovieResultFragment3) dayAdapter.getFragment(currentPosition - 1);
                if (previousFragment != null)
                    previousFragment.scrollToHeader();
            } else if (currentPosition > 0 && currentPosition < dayCountVisible - 1) {
                MovieResultFragment3 nextFragment = (MovieResultFragment3) dayAdapter.getFragment(currentPosition - 1);
                if (nextFragment != null)
                    nextFragment.scrollToHeader();
                nextFragment = (MovieResultFragment3) dayAdapter.getFragment(currentPosition + 1);
                if (nextFragment != null)
                    nextFragment.scrollToHeader();
            }
        }
    }

    /**
     * Returns the cached response for a year-month-day key, or null. Only today's list response is
     * ever stored.
     */
    public JSONObject getDetailsFor(String date) {
        if (detailCache.containsKey(date)) {
            return detailCache.get(date);
        }
        return null;
    }

    /**
     * Day pages use the status bar height as the header offset, which is 0 when the platform
     * dimension is missing.
     */
    @Override
    public int getHeaderHeight() {
        return getStatusBarHeight();
    }

    public String getNationalCatId() {
        return nationalCatId;
    }

    /**
     * Bus subscriber for JSONObject events. A missing "update" flag counts as true, so any
     * non-null event refetches details unless it sets update to false.
     */
    @Subscribe
    public void getMessage(JSONObject responseObj) {
        if (responseObj != null && responseObj.optBoolean("update", true)) {
            requestMovieDetails();
        }
    }

    /**
     * Listener callback for the date builders. It replaces the date fields and the dayItems list
     * that buildDayTabs then uses for tabs and pages.
     */
    @Override
    public void onDatesBuilt(int dayCountValue, int dayCountVisibleValue, int selectedDayValue, ArrayList<DateItem> itemsValue) {
        this.dayCount = dayCountValue;
        this.dayCountVisible = dayCountVisibleValue;
        this.selectedDay = selectedDayValue;
        this.dayItems = itemsValue;
    }

    /**
     * Dismisses any snackbar still showing before creating a new one, so at most one is visible.
     * Its OK action just dismisses it.
     */
    public void showTimingSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(snackbarAnchor, "Please select show timing", Snackbar.LENGTH_SHORT)
                .setAction(VectorApp.getInstance().getResources().getString(R.string.ok), view -> dismissSnackbar(view));
        if (snackbar != null) {
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 7 is the only one treated as a successful login for request 994. The rating
        // screen opens only when the device is online, a user number is now stored, and the
        // returned JSON has calledFrom set to "ratings".
        if (requestCode == 994 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(getContext()) && HomepageHelper.hasUserNumber() && (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0)) {
                try {
                    JSONObject returnedObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                    if (returnedObj.optString("calledFrom", "").equals("ratings")) {
                        Fragment fragment = new RatingFragment();
                        Bundle args = new Bundle();
                        args.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                        args.putString("national_cat_id", nationalCatId);
                        args.putString("doc_id", catId);
                        args.putString("business_name", movieName);
                        args.putString("business_area", area);
                        args.putFloat("over_all_rating", 0f);
                        args.putString("paid_status", "");
                        // The arguments match openRateBusiness, so the screen is the same whether
                        // the user was logged in first or not.
                        fragment.setArguments(args);
                        VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, args, "rateBusiness", new JSONObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view kept from an earlier call is returned as-is. Argument reading, bus registration
        // and both network requests then run only once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_movie_result, container, false);
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // A new bus is created and this fragment registered so getMessage receives events.
        // onDestroy unregisters it.
        eventBus = new Bus(ThreadEnforcer.ANY);
        eventBus.register(this);
        titleText = (TextView) rootView.findViewById(R.id.title);
        jdRatingText = (TextView) rootView.findViewById(R.id.jdratingtext);
        userRatingText = (TextView) rootView.findViewById(R.id.userratingtext);
        reviewsText = (TextView) rootView.findViewById(R.id.reviews);
        this.rateText = (TextView) rootView.findViewById(R.id.rate);
        this.shareText = (TextView) rootView.findViewById(R.id.share);
        dayPager = (ViewPager) rootView.findViewById(R.id.dayPager);
        dayTabsContainer = (LinearLayout) rootView.findViewById(R.id.days);
        detailsContainer = (RelativeLayout) rootView.findViewById(R.id.collapflipper);
        jdRatingLayout = (LinearLayout) rootView.findViewById(R.id.jd);
        userRatingLayout = (LinearLayout) rootView.findViewById(R.id.user);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        posterView = rootView.findViewById(R.id.poster);
        snackbarAnchor = rootView.findViewById(R.id.coordinator1);
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        spCall = getArguments().getString("SPCALL");
        searchType = getArguments().getString("STYPE");
        nationalCatId = getArguments().getString("N_CATID");
        searchName = getArguments().getString("SEARCH");
        catId = getArguments().getString("CATID");

        // movieName starts as the searched name and is replaced once details give a Name.
        movieName = searchName;
        // Details are only requested when a non-blank national category id was passed.
        if (nationalCatId != null && nationalCatId.trim().length() > 0) {
            requestMovieDetails();
        }
        // When the launcher passes MOVIE_DETAILS, the poster and ratings are shown from arguments
        // straight away, and bindDetails later overwrites them.
        if (getArguments().getBoolean("MOVIE_DETAILS")) {
            bindPoster();
        }
        try {
            if (searchName != null && searchName.length() > 0) {
                titleText.setText(searchName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        rootView.findViewById(R.id.search).setOnClickListener(v -> openSearch(v));

        // The list request is always sent, even when no details request was made.
        requestMovieList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (eventBus != null) {
            try {
                // Otto throws IllegalArgumentException when the object is not registered, which is
                // caught so destruction continues.
                eventBus.unregister(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final Map<String, Integer> perms = new HashMap<>();
        // Request 7007 is the microphone request. RECORD_AUDIO is pre-set to granted and then
        // overwritten by the actual results, so voice search starts when the result grants it or
        // does not mention it. An empty result array, for example from a cancelled request, shows
        // the settings dialog.
        if (requestCode == 7007) {
            perms.put(android.Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    HomepageHelper.startVoiceSearch(getActivity());
                } else {
                    // Both branches show the same dialog with request code 101, whether or not a
                    // rationale is expected.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(getActivity(), "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(getActivity(), "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                }
            } else {
                AndroidMPermissionSupport.showPermissionRationaleDialog(getActivity(), "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String TAG, int code) {
        // Details responses are applied directly on the thread that delivered the callback. Only
        // the list response is posted to the UI thread.
        if (TAG.equals("MOVIE_DETAILS_REQUESTTAG")) {
            onDetailsLoaded(response);
        } else if (TAG.equals("RESULT_PAGE_REQUESTTAG")) {
            // The list response is switched to the UI thread before views are touched. It is
            // skipped when the fragment is no longer attached to an activity.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> onMovieListLoaded(response));
            }

        }
    }

    /**
     * Failures are ignored, so after a failed list request the progress bar stays visible and the
     * pager stays hidden.
     */
    @Override
    public void onResponseFailure(String failureMessage) {

    }

    /**
     * The remaining ResponseCallback and ContactSyncCallback hooks have no use on this screen and
     * do nothing.
     */
    @Override
    public void onUdidSuccess(String requestID, String res, String urlSuffix) {

    }

    @Override
    public void onUdidFailure(String requestID, String errorMessage) {

    }

    @Override
    public void onUploadFailure(String requestID, String errorMessage) {

    }

    @Override
    public void onRatingFailure(String requestID, String errorMessage) {

    }
}
