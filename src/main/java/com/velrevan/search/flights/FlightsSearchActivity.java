/*
 * Hosts a flight search screen in two layers: a native landing fragment tagged "flightlandingpage"
 * that collects the query, and a web result fragment tagged "flightsearchresult" that
 * searchFlights builds from a result URL plus a JSON string of search fields. Nearly every method
 * finds its fragment again by these tags, along with the "notification" tag, so those tags are the
 * shared state between back handling, resets, reloads and the broadcast receivers. The download
 * and payment receivers forward completed PDF downloads and payment outcomes to the result
 * fragment. The web page calls applyShowState to switch between bottom bar, full screen and bottom
 * tabs. Receivers and the EventBus subscription are registered in onCreate and released in
 * onDestroy, so the two methods must stay in step.
 */
package com.velrevan.search.flights;

import com.google.gson.Gson;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.ActivityCallback;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.floatingvideoview.PhoneUnlockedReceiver;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.PostRefreshEvent;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.LogUtil;
import com.velrevan.search.util.NetworkUtil;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the click listener, the tab listener callbacks below are empty; the ActivityCallback and
 * FlightsCallback methods here are entry points for the landing and web fragments.
 */
public class FlightsSearchActivity extends BaseActivity
        implements View.OnClickListener, TabLayout.OnTabSelectedListener,
        ActivityCallback, FlightsCallback {

    /**
     * Request code for LoginActivity started from the notification button; when it returns,
     * onActivityResult opens the notification list whatever the result code.
     */
    private static final int NOTIFICATION_RESULT = 999;
    /**
     * onActivityResult answers this request code only with result code 7 plus a login payload,
     * then calls back into the result page's script.
     */
    private static final int LOGIN_FLIGHT_NOTIFICATION = 997;
    /**
     * applyShowState compares this with "5" to choose tab 6 instead of
     * TabSearchFragment.maxVisibleTabs when it highlights a tab.
     */
    public String currentType = "-1";
    /**
     * Listens for DownloadManager completions and opens a finished PDF inside the web result
     * fragment, if that fragment is showing.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // With no id extra the default is 0, which will not match a real download of the
                // result fragment, so that broadcast is ignored.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                // When the result fragment exists, completions for any other download are skipped
                // and the query is narrowed to that fragment's id; without the fragment the query
                // has no filter and the later fragment lookup finds nothing to open.
                if (fragment != null && fragment instanceof WebPageFragment) {
                    if (downloadId != ((WebPageFragment) fragment).getDownloadId()) return;
                    query.setFilterById(((WebPageFragment) fragment).getDownloadId());
                }

                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = manager.query(query);
                // Only the first row is read, which is the matching download when the query was
                // filtered by id.
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        final String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // The extension is taken from the last dot onward, so a local URI ending
                        // in "ticket.pdf" yields ".pdf", which contains "pdf"; a URI with no dot
                        // yields "" and is skipped.
                        String filetype = localUri.lastIndexOf(".") >= 0 ? localUri.substring(localUri.lastIndexOf(".")) : "";
                        if (filetype.contains("pdf")) {
                            // The receiver's callback may be off the screen's own flow, so the
                            // fragment lookup and PDF opening are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(Uri.parse(localUri).getPath());
                                        if (file.exists()) {
                                            // On Lollipop and later the fragment gets the URI
                                            // string for openPDF; older versions get the File for
                                            // openPdfFile.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                final Fragment fragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                                                if (fragment != null && fragment instanceof WebPageFragment) {
                                                    ((WebPageFragment) fragment).openPDF(localUri);
                                                }
                                            } else {
                                                final Fragment fragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                                                if (fragment != null && fragment instanceof WebPageFragment) {
                                                    ((WebPageFragment) fragment).openPdfFile(file);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
                // The cursor is closed whether or not a PDF was handled; the runnable only holds
                // the copied localUri string, not the cursor.
                c.close();
            }
        }
    };
    /**
     * Set by searchFlights and joined with searchParams into the result URL; both keep their last
     * values if a later build fails.
     */
    private String searchUrl = "";
    private String searchParams = "";
    private PhoneUnlockedReceiver phoneUnlockReceiver;
    /**
     * Filled from the launch intent in onCreate and handed as arguments to the landing fragment.
     */
    Bundle extras = new Bundle();
    /**
     * Stay empty unless the launch intent carries non-blank "ll" and "li" extras; both go into the
     * result URL as is.
     */
    private String latitude = "", longitude = "";
    private AppCompatImageView menuButton, backButton12, notificationButton;
    FrameLayout notificationContainer;
    private RecyclerView recyclerView;
    private RelativeLayout searchLayout;
    private RelativeLayout bottomLayout;
    private ChatPopupHelper searchHelper;
    /**
     * Receives payment outcomes from an in-app broadcast and passes them, as a JSON object, to the
     * web result fragment.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The wallet flag is checked first, so an intent carrying both flags goes only to
                // handleCancelResponse.
                if (intent.getBooleanExtra(HomepageUtils.walletVerticalTag, false)) {
                    JSONObject obj = new JSONObject();
                    obj.put(HomepageUtils.walletPaymentSuccessKey, intent.getBooleanExtra(HomepageUtils.walletPaymentSuccessKey, false));
                    obj.put(HomepageUtils.jdWalletCancelKey, intent.getBooleanExtra(HomepageUtils.jdWalletCancelKey, false));
                    obj.put(HomepageUtils.verticalThankYouKey, intent.getStringExtra(HomepageUtils.verticalThankYouKey));

                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                    if (fragment != null && fragment instanceof WebPageFragment) {
                        ((WebPageFragment) fragment).handleCancelResponse(obj);
                    }
                } else if (intent.getBooleanExtra(HomepageUtils.verticalPaymentKey, false)) {
                    JSONObject obj = new JSONObject();
                    obj.put(HomepageUtils.verticalThankYouKey, intent.getStringExtra(HomepageUtils.verticalThankYouKey));
                    obj.put(HomepageUtils.jusPayPaymentSuccessKey, intent.getBooleanExtra(HomepageUtils.jusPayPaymentSuccessKey, false));
                    obj.put(HomepageUtils.jusPaymentCancelKey, intent.getBooleanExtra(HomepageUtils.jusPaymentCancelKey, false));
                    final Fragment fragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                    if (fragment != null && fragment instanceof WebPageFragment) {
                        ((WebPageFragment) fragment).handleFailureResponse(obj);
                    }
                }
            } catch (Exception e) {
            }
        }
    };



    /**
     * Set by applyShowState; screenLocked and unlockRequested become true together when the page
     * asks for lock handling.
     */
    private boolean screenLocked = false, isFullScreen = false, unlockRequested = false;
    /**
     * Mirrors the last "show" value handled by applyShowState: 1 for bottom bar, 2 for full
     * screen, 0 otherwise.
     */
    private int showState;

    public FlightsSearchActivity() {
        new Gson();
    }

    /**
     * Turns a year-month-day string into the loader text of day name, day with ordinal suffix,
     * month name and year; on any failure it returns the input it has so far.
     */
    private String formatDisplayDate(String dateStr) {
        try {
            // normalizeDate runs again even though searchFlights has already normalized; it is
            // idempotent for two-digit parts.
            dateStr = normalizeDate(dateStr);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inputFormat.parse(dateStr));

            // DAY_OF_WEEK runs 1 to 7, DATE 1 to 31 and MONTH 0 to 11, which is how the lookups
            // below index their arrays.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            String dayName = getDayName(dayOfWeek);
            // The suffix table is indexed by the day of month itself, so day 2 reads
            // ordinalSuffixes[2].
            String suffix = HomepageUtils.ordinalSuffixes[day];

            MonthNames monthNames = new MonthNames();
            // MONTH is zero-based, so it indexes the month names directly, with 0 for the first
            // month.
            String monthName = monthNames.names[month];

            return dayName + ", " + day + suffix + " " + monthName + " " + year;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If normalizeDate throws, dateStr is still the original text; if only parsing fails, it
        // is the normalized text.
        return dateStr; // fallback if formatting fails
    }

    /**
     * Zero-pads the month and day parts of a dash-separated date so SimpleDateFormat gets
     * "yyyy-MM-dd" shaped input.
     */
    private String normalizeDate(String dateStr) {
        try {
            String[] parts = dateStr.split("-");
            String yyyy = parts[0];
            String mm = parts[1];
            String dd = parts[2];

            // Pad month if needed
            if (mm.length() != 2) {
                mm = "0" + mm;
            }

            // Pad day if needed
            if (dd.length() != 2) {
                dd = "0" + dd;
            }

            // A month part of 3 and a day part of 7 become 03 and 07; only one zero is added, so a
            // three-digit part would stay at three or more digits.
            String formattedDate = yyyy + "-" + mm + "-" + dd;

            DebugLog.logPair("Arlo","Departdate : "+formattedDate);

            return formattedDate;

        } catch (Exception e) {
            // Fewer than three dash-separated parts, or a null string, end up here as an
            // IllegalArgumentException without a message.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts one identifier or a dotted chain such as "app.onLogin", each part starting with a
     * letter, underscore or dollar sign; onActivityResult needs this before it puts the name into
     * a javascript: URL.
     */
    private static boolean isScriptFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    private String getDayName(int dayOfWeek) {
        // DAY_OF_WEEK starts at 1, so subtracting 1 maps it to the 0 to 6 range of the week_days
        // array.
        return VectorApp.getInstance().getResources().getStringArray(R.array.week_days)[dayOfWeek - 1];

    }

    /**
     * Registers the unlock receiver at most once; the null check keeps repeated applyShowState
     * calls from registering a second instance.
     */
    private void registerUnlockReceiver() {
        try {
            if (phoneUnlockReceiver != null) {
                return;
            }
            phoneUnlockReceiver = new PhoneUnlockedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // The receiver hears both screen-off and the user passing the lock screen; onDestroy
            // unregisters it only if it was created.
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(phoneUnlockReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * Wraps the base context in the locale saved under "user_lang", with "en" as default, before
     * any resources are loaded.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base, PrefUtil.getStringDefault(base, "user_lang", "en")));
    }

    /**
     * true removes the bottom margin and hides the bottom bar; false restores the margin and shows
     * the bar.
     */
    @Override
    public void setBottomMarginEnabled(boolean enable) {
        try {
            if (enable) {
                FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                p3.setMargins(0, 0, 0, 0);
                bottomLayout.setLayoutParams(p3);
                bottomBar.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                // 70 dp is converted to pixels with the display density, so at density 2.0 the
                // bottom margin is 140 px.
                p3.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                bottomLayout.setLayoutParams(p3);
                bottomBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }

    /** A search repeated from FlightSearchDialog, which holds no country codes. */
    public void showSearchResult(String from, String to, String code_from, String code_to, String dep_date,
                                 String ret_date, String nof_adults, String nof_child, String nof_infants, String classs,
                                 String tripType, int searchType, int nofStops) {
        // The two empty strings fill countryFrom and countryTo, so the search JSON carries empty
        // country fields.
        searchFlights(from, to, code_from, code_to, dep_date, ret_date, nof_adults, nof_child, nof_infants, classs,
                tripType, searchType, nofStops, "", "");
    }

        /**
         * Builds the result URL and search JSON, then replaces the result container with a new web
         * fragment that shows it; offline, it only shows a toast.
         */
        public void searchFlights(String from, String to, String code_from, String code_to, String dep_date,
                              String ret_date, String nof_adults, String nof_child, String nof_infants, String classs,
                              String tripType, int searchType, int nofStops,String countryFrom,String countryTo) {
        if (NetworkUtil.getInstance().isConnected(VectorApp.getInstance())) {
            try {
                // searchType 3 selects the resultI endpoint and every other value selects result;
                // both carry the encoded user name and coordinates and end with "resultPara=" so
                // the JSON string can follow.
                if (searchType == 3) {
                    searchUrl = "https://wap.flightsearch.example/verticals/flights/resultI?source=1&native=1&version=1309&nh=1&wap=1&name=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name")) + "&ll=" + latitude + "&li=" + longitude + "&resultPara=";
                } else {
                    searchUrl = "https://wap.flightsearch.example/verticals/flights/result?source=1&native=1&version=1309&nh=1&wap=1&name=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name")) + "&ll=" + latitude + "&li=" + longitude + "&resultPara=";
                }
                JSONObject searchJson = new JSONObject();
                searchJson.put("departCity", from);
                searchJson.put("arrivalCity", to);
                searchJson.put("countryFrom", countryFrom);
                searchJson.put("countryTo", countryTo);
                searchJson.put("cityFrom", code_from);
                searchJson.put("cityTo", code_to);
                searchJson.put("departDate", dep_date);
                // The return date is sent only for trip type "R", in any letter case.
                if (tripType.equalsIgnoreCase("R")) {
                    searchJson.put("returnDate", ret_date);
                }
                searchJson.put("numOfAdults", nof_adults);
                searchJson.put("numOfChildren", nof_child);
                searchJson.put("numOfInfants", nof_infants);
                searchJson.put("cabinType", classs);
                searchJson.put("trip", tripType);
                searchJson.put("searchType", searchType);
                searchJson.put("no_of_stops", nofStops);

                searchParams = searchJson.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If building the JSON threw, the URL uses searchUrl and searchParams as they stood
            // before the throw, which can be the last search's params or "".
            String URLhere = searchUrl + searchParams;
            DebugLog.logPair("Bram", "hereurl " + URLhere);

            Bundle arguments = new Bundle();
            arguments.putString("trip", tripType);
            arguments.putString("movieViewPagerURL", URLhere);
            arguments.putBoolean("frmflight", true);
            arguments.putString("from_city", from);
            arguments.putString("to_city", to);

            // dep_date must have three dash-separated parts; otherwise normalizeDate throws here,
            // outside any try, and no result fragment is created.
            String departStr = formatDisplayDate(normalizeDate(dep_date));

            if (tripType.equalsIgnoreCase("R")) {
                String returnStr = formatDisplayDate(normalizeDate(ret_date));
                // For a round trip the loader text joins both dates with " - ", for example
                // "<depart text> - <return text>".
                arguments.putString("loader_date", departStr + " - " + returnStr);
            } else {
                arguments.putString("loader_date", departStr);
            }
            // A new fragment is created for every search; the enter and exit slides only apply on
            // Lollipop and later.
            Fragment searchresultFragment = new WebPageFragment();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                searchresultFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                searchresultFragment.setExitTransition(new Slide(Gravity.LEFT));
            }
            searchresultFragment.setArguments(arguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            DebugLog.logPair("cato", "EntertainMentFragment is called before commit");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace drops any earlier result fragment; the "flightsearchresult" tag is how the
            // receivers, back handling and reload methods find this one.
            ft.replace(R.id.search_result_container, searchresultFragment, "flightsearchresult");
            ft.commit();
            DebugLog.logPair("cato", "EntertainMentFragment is called after commit ");

        } else {
            // With no connection nothing is built, so searchUrl, searchParams and the shown
            // fragment stay as they were.
            HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noNetwork));
        }


    }

    /**
     * Handles two returns: a verified login that is passed to the result page's script, and a
     * return from the notification login that opens the notification list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Every check must pass: this request code, result code 7, a connection, a complete
            // profile and a non-blank VERIFICATIONOBJ extra that parses as JSON.
            if (requestCode == LOGIN_FLIGHT_NOTIFICATION && resultCode == 7 && NetworkUtil.getInstance().isConnected(this) && HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                JSONObject fnObj;
                fnObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                    jsonObject.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                    // The stored session id is URL-encoded as UTF-8 before it goes into the
                    // payload.
                    jsonObject.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
                    String fn = fnObj.optString("fn");
                    // JSONObject.quote turns the payload into a quoted string literal, so fn
                    // "app.onLogin" gives app.onLogin("{\"name\":...}").
                    String fnName = fn + "(" + JSONObject.quote(jsonObject.toString()) + ")";
                    Fragment searchresultFragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                    // The call is loaded only when fn is a plain dotted name and a web result
                    // fragment is showing; otherwise the login result is dropped.
                    if (isScriptFunctionName(fn) && searchresultFragment instanceof WebPageFragment) {
                        ((WebPageFragment) searchresultFragment).loadUrlOnUiThread("javascript:" + fnName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        } catch (Exception e) {
        }

        // Runs after the login screen started from the notification button, so the list opens even
        // if the user backed out of login.
        if (requestCode == NOTIFICATION_RESULT) {
            try {
                try {
                    notificationContainer.setVisibility(View.VISIBLE);
                    NotificationFragment notificationFragment = new NotificationFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Bundle extras = new Bundle();
                    JSONObject pdJson = new JSONObject();
                    VectorApp.getInstance().openFragmentScreen(FlightsSearchActivity.this, notificationFragment, extras, "notification", pdJson);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Unwinds one layer per press, in this order: open drawer, result fragment, landing page 2,
     * notification list, then the activity itself.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result fragment is cast straight to WebPageFragment, so anything else under this tag
        // would throw here.
        Fragment searchresultFragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
        if (searchresultFragment != null) {
            // The fragment is removed only when handleBackPressed returns true; otherwise the
            // press is treated as handled inside the page.
            if (((WebPageFragment) searchresultFragment).handleBackPressed())
                getSupportFragmentManager().beginTransaction().remove(searchresultFragment).commit();
        } else {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("flightlandingpage");
            // On landing page 2, canGoBack can veto the press; if it allows it, the landing
            // returns to page 0 instead of closing.
            if (currentFragment != null && ((FlightSearchFragment) currentFragment).getCurrentPage() == 2) {
                if (!((FlightSearchFragment) currentFragment).canGoBack())
                    return;
                ((FlightSearchFragment) currentFragment).selectPage(0);
            } else {
                Fragment searchFragment = getSupportFragmentManager().findFragmentByTag("notification");
                if (searchFragment != null) {
                    try {
                        getSupportFragmentManager().beginTransaction().remove(searchFragment).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The activity just closes when the app is busy, missing, or not in exactly
                    // one task; as the only task, it first relaunches the home screen so the user
                    // does not leave the app.
                    if (VectorApp.getInstance() == null || VectorApp.getInstance().isBusy || HomepageUtils.countAppTasks(this) != 1) {
                        finish();
                        try {
                            overridePendingTransition(R.anim.anim_nothing,R.anim.slide_out_right);
                        } catch (Exception e) {
                        }
                    } else {
                        HomepageUtils.relaunchHomeActivity(FlightsSearchActivity.this);
                        finish();
                        try {
                            overridePendingTransition(R.anim.anim_nothing,R.anim.slide_out_right);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the three header buttons: menu opens the drawer, back closes the drawer or the
     * screen, and notifications open the list or ask for login.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_menu_buttn:
                try {
                    AnalyticsTracker.getInstance().trackEvent("header", "menu");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START))
                        drawerLayout.openDrawer(GravityCompat.START);
                } catch (Exception ex) {
                    ex.toString();
                }
                break;
            case R.id.header_back_buttn:
                try {
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the home screen is not running, it is started again before this screen
                // finishes, so back does not leave the app.
                if (!HomepageUtils.isHomeActivityRunning(FlightsSearchActivity.this)) {
                    HomepageUtils.relaunchHomeActivity(FlightsSearchActivity.this);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.header_notification_buttn:
                try {
                    // The unread count is kept per running country, under a key joined from a
                    // fixed prefix and the country code ("in" by default); it is reset to "0" and
                    // the badge hidden before the list opens.
                    PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                    findViewById(R.id.notificationLayout).setVisibility(View.GONE);
                    if (HomepageUtils.isUserProfileComplete()) {
                        notificationContainer.setVisibility(View.VISIBLE);
                        NotificationFragment notificationFragment = new NotificationFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Bundle extras = new Bundle();
                        JSONObject pdJson = new JSONObject();
                        VectorApp.getInstance().openFragmentScreen(FlightsSearchActivity.this, notificationFragment, extras, "notification", pdJson);
                    } else {
                        // Without a complete profile the user is sent to login with calledFrom
                        // "notifications"; onActivityResult then opens the list under
                        // NOTIFICATION_RESULT.
                        Intent intent = new Intent(this, LoginActivity.class);
                        JSONObject pdJson = new JSONObject();
                        try {
                            pdJson.put("calledFrom", "notifications");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", pdJson.toString());
                        startActivityForResult(intent, NOTIFICATION_RESULT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Builds the screen inside the base layout, copies the launch query into the landing fragment,
     * and registers the receivers and EventBus subscription that onDestroy releases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = findViewById(R.id.container);
        // The flight layout is inflated into the base activity's container, so all later view
        // lookups depend on these view ids.
        getLayoutInflater().inflate(R.layout.activity_search_result_flight, container);
        findViewById(R.id.appbar).setVisibility(View.GONE);
        menuButton = (AppCompatImageView) findViewById(R.id.header_menu_buttn);
        backButton12 = (AppCompatImageView) findViewById(R.id.header_back_buttn);
        notificationButton = (AppCompatImageView) findViewById(R.id.header_notification_buttn);
        searchLayout = (RelativeLayout) findViewById(R.id.search_with_name_layout);
        FrameLayout children1 = findViewById(R.id.search_result_container);
        this.notificationContainer = (FrameLayout) findViewById(R.id.notification_container);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        FrameLayout childFrag = findViewById(R.id.search_landing_flight_container);
        recyclerView = findViewById(R.id.recycler_view_justpay);
        LinearLayoutManager scroll = new LinearLayoutManager(this);
        // The payment list scrolls horizontally.
        scroll.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(scroll);
        String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        menuButton.setOnClickListener(this);
        backButton12.setOnClickListener(this);
        notificationButton.setOnClickListener(this);

        hideProgress3();

        populateMenuBars(this,null);
        Intent launchIntent = getIntent();
        if (getIntent() != null) {
            // Missing extras are stored as null, so the landing fragment gets every key whether
            // the launch intent set it or not.
            extras.putString("from_city", launchIntent.getStringExtra("from_city"));
            extras.putString("to_city", launchIntent.getStringExtra("to_city"));
            extras.putString("type", launchIntent.getStringExtra("type"));
            extras.putString("class", launchIntent.getStringExtra("class"));
            extras.putString("dep_date", launchIntent.getStringExtra("dep_date"));
            extras.putString("ret_date", launchIntent.getStringExtra("ret_date"));
            extras.putString("nof_tickets", launchIntent.getStringExtra("nof_tickets"));
            extras.putString("nof_adults", launchIntent.getStringExtra("nof_adults"));
            extras.putString("nof_child", launchIntent.getStringExtra("nof_child"));
            extras.putString("nof_infants", launchIntent.getStringExtra("nof_infants"));
            extras.putBoolean("status", launchIntent.getBooleanExtra("status", false));

            // The flight number and airline are copied only when non-blank.
            if (getIntent().getStringExtra("flightnum") != null && getIntent().getStringExtra("flightnum").trim().length() > 0) {
                extras.putBoolean("status", launchIntent.getBooleanExtra("status", false));
                extras.putString("flightnum", launchIntent.getStringExtra("flightnum"));
            }
            // Latitude and longitude keep their "" defaults unless the intent gives non-blank
            // values; searchFlights puts them in the URL.
            if (getIntent().getStringExtra("ll") != null && getIntent().getStringExtra("ll").trim().length() > 0) {
                latitude = launchIntent.getStringExtra("ll");
            }

            if (getIntent().getStringExtra("li") != null && getIntent().getStringExtra("li").trim().length() > 0) {
                longitude = launchIntent.getStringExtra("li");
            }

            if (getIntent().getStringExtra("airline") != null && getIntent().getStringExtra("airline").trim().length() > 0) {
                extras.putBoolean("status", launchIntent.getBooleanExtra("status", false));
                extras.putString("airline", launchIntent.getStringExtra("airline"));
            }
        }


        try {
            // A launch from a notification with a non-blank heading is recorded under the
            // "notification" analytics category.
            if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getStringExtra("heading") != null && getIntent().getStringExtra("heading").trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("heading"));
            }

        } catch (Exception e) {


        }


        // The landing fragment is added with add, not replace, under the "flightlandingpage" tag
        // that back handling, fillLandingFields and resetToLanding look up.
        FlightSearchFragment firstPage = new FlightSearchFragment();
        firstPage.setArguments(extras);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.search_landing_flight_container, firstPage, "flightlandingpage");
        ft.commit();

        HomepageUtils.setLightStatusBar(this);

        try {
            // The payment receiver listens for a fixed action string and is registered as not
            // exported, so only broadcasts with that action reach it.
            HomepageUtils.registerNotExportedReceiver(this, paymentReceiver, new IntentFilter("paymentreceoverintent"));
        } catch (Exception e) {
        }

        try {
            IntentFilter iff = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Each registration has its own try, so one failure does not skip the rest; onDestroy
            // guards each unregister the same way.
            registerReceiver(downloadReceiver, iff);
        } catch (Exception e) { }
        try {
            // Sticky subscribers get the last posted banner and post events as soon as this
            // register call returns.
            EventBus.getDefault().register(this);
        } catch (Exception e) { }

        try {
            CricketTickerManager.getInstance().refreshTicker();
        } catch (Exception ignored) {
        }
    }

    /**
     * Releases what onCreate and registerUnlockReceiver set up and clears the stored
     * non-stop-flights value.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) { }
        // The preference clear and the download receiver unregister share one try, so a failure in
        // the first skips the second.
        try {
            PrefUtil.putString2(VectorApp.getInstance(), "flightsnonstopflights", "");
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(paymentReceiver);
        } catch (Exception e) {
        }
        try {
            // The unlock receiver exists only if applyShowState asked for lock handling.
            if (phoneUnlockReceiver != null) unregisterReceiver(phoneUnlockReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the banner popup when the event has at least one item and pendingRequests is not 3;
     * the helper is made on first use and reused.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerDataEvent bannerData) {
        try {
            if (bannerData.getData() != null && bannerData.getData().getItems() != null && bannerData.getData().getItems().size() > 0 && VectorApp.getInstance().pendingRequests != 3) {
                if (searchHelper == null) searchHelper = new ChatPopupHelper(this);
                searchHelper.showPopup(bottomSheetContainer, (RelativeLayout) findViewById(R.id.pinkLayout), this, bannerData.getData());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Called from the fragments to hide the name search bar; showSearchLayout reverses it.
     */
    public void hideSearchLayout() {
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * Called by the web page with a JSON string; the body runs on the UI thread because it changes
     * views. A string that does not parse changes nothing.
     */
    public void applyShowState(String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.log("Elio here show dat " + jsonObject);
                    // "lockUnlock" must be the string "true" in any case; this sets the lock flags
                    // and registers the unlock receiver once.
                    if (jsonObject.optString("lockUnlock", "").equalsIgnoreCase("true")) {
                        registerUnlockReceiver();
                        screenLocked = true;
                        unlockRequested = true;
                    }
                    // "show": 1 = bottom bar, 2 = full screen, anything else = bottom tabs
                    if (jsonObject.optString("show", "0").equals("1")) {

                        // show "1": 70 dp bottom margin, bottom bar shown, bottom tabs hidden.
                        FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                        p3.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        bottomLayout.setLayoutParams(p3);
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomTabsContainer.setVisibility(View.GONE);

                        if ("5".equalsIgnoreCase(currentType)) {
                            highlightTabs(FlightsSearchActivity.this, 6);
                        } else {
                            highlightTabs(FlightsSearchActivity.this, TabSearchFragment.maxVisibleTabs);
                        }

                        showState = 1;
                        isFullScreen = false;
                    } else if (jsonObject.optString("show", "0").equals("2")) {
                        LogUtil.log("Elio here show dat1 " + jsonObject);
                        FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                        p3.setMargins(0, 0, 0, (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        bottomLayout.setLayoutParams(p3);
                        LogUtil.log("Elio here show dat10 " + jsonObject);
                        bottomBar.setVisibility(View.GONE);
                        bottomTabsContainer.setVisibility(View.GONE);
                        LogUtil.log("Elio here show dat11 " + jsonObject);
                        showState = 2;
                        isFullScreen = true;
                        LogUtil.log("Elio here show dat2 " + jsonObject);
                    } else {
                        // Any other show value, or none, shows the tabs.
                        showState = 0;
                        isFullScreen = false;
                        bottomBar.setVisibility(View.GONE);
                        bottomTabsContainer.setVisibility(View.VISIBLE);
                        bottomTabsContainer.refreshDrawableState();
                        if ("5".equalsIgnoreCase(currentType)) {
                            highlightTabs(FlightsSearchActivity.this, 6);
                        } else {
                            highlightTabs(FlightsSearchActivity.this, TabSearchFragment.maxVisibleTabs);
                        }
                        // setBottomMarginEnabled(false) also makes the bottom bar visible and sets
                        // the 70 dp margin, which the next lines set again.
                        setBottomMarginEnabled(false);

                        FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                        p3.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        bottomLayout.setLayoutParams(p3);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Sends a search back to the landing fragment's form; the arguments are passed in a different
     * order and the two country values are not forwarded.
     */
    public void fillLandingFields(String code_from, String from, String country_from, String code_to, String to,
                                  String country_to, String ret_date, String dep_date, String nof_adults, String nof_infants,
                                  String nof_child, String classs) {
        Fragment landingFragment;

        landingFragment = getSupportFragmentManager().findFragmentByTag("flightlandingpage");
        // Nothing happens unless the landing fragment is present.
        if (landingFragment != null && landingFragment instanceof FlightSearchFragment)
            ((FlightSearchFragment) landingFragment).sendSearchParams(from, to, dep_date,
                    ret_date, nof_adults, nof_child, nof_infants, classs, null, null, code_from, code_to);
    }

    /**
     * Removes the notification list and hides its container; when no list is showing, the
     * container is left unchanged.
     */
    public void removeNotification() {


        try {
            Fragment notificationPrt = getSupportFragmentManager().findFragmentByTag("notification");
            if (notificationPrt != null) {
                getSupportFragmentManager().beginTransaction().remove(notificationPrt).commit();
                notificationContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns to the landing page: it removes the result fragment if present, otherwise moves the
     * landing fragment to page 0, then applies the bottom-bar layout.
     */
    public void resetToLanding() {
        Fragment searchresultFragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
        Fragment landingFragment = getSupportFragmentManager().findFragmentByTag("flightlandingpage");

        if (searchresultFragment != null && searchresultFragment instanceof WebPageFragment) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } else if (landingFragment != null && landingFragment instanceof FlightSearchFragment) {
            ((FlightSearchFragment) landingFragment).selectPage(0);
        }

        // Runs in both cases, leaving the 70 dp margin and a visible bottom bar.
        setBottomMarginEnabled(false);
    }

    /**
     * Asks the showing result fragment to reset its state; without one nothing happens.
     */
    public void reloadResults() {
        final Fragment searchresultFragment = getSupportFragmentManager().findFragmentByTag("flightsearchresult");
        if (searchresultFragment != null && searchresultFragment instanceof WebPageFragment) {
            ((WebPageFragment) searchresultFragment).resetState();
        }
    }

    public void showSearchLayout() {
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the popup only once pendingRequests reaches 3, the same value that stops
     * onEvent(BannerDataEvent) from showing it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent bannerData) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (searchHelper != null && VectorApp.getInstance().pendingRequests == 3)
                        searchHelper.hidePopup();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sticky, so a refresh posted before this screen registered still reloads the profile when it
     * does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostRefreshEvent postData) {
        try {
            reloadProfileFragment();
        } catch (Exception ignored) {
        }
    }

    /** The web page's "new search": back to the landing page. */
    public void resetFlightSearch() {
        // Same path as resetToLanding.
        resetToLanding();
    }

    /**
     * Entry point for the web page that reaches reloadResults.
     */
    public void reloadSearchResult() {
        reloadResults();
    }
}
