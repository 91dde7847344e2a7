/*
 * Runs the bus-booking landing screen. The user picks source and destination cities and a travel
 * date and sees offers. A search posts the route to the results API, and once the server returns a
 * search id it opens a WebPageFragment on the built search URL. City ids come from the app-wide
 * positionLabels map, which is fetched from the city-list endpoint while it is empty; voice or
 * notification launches that arrive before it are parked in pendingCityLoad and replayed in
 * onResponseSuccess. The route fields are shared by the picker callback, swap, validation, the
 * request builders and the saved recent search, and the tag "bustravelsearch" is how the
 * receivers, back handling and margin code reach whichever fragment currently holds it.
 */
package com.velrevan.search.Bus;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.ActivityCallback;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.flights.OfferSheetFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusActivity extends BaseActivity implements ResponseListener,
        ContactsCallback, ActivityCallback, BusSearchListener {

    /**
     * Indexed with Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1;
     * Calendar.TUESDAY, which is 3, reads index 2, "TUE". These fixed English abbreviations go
     * into the encoded date sent to the server, unlike the localized names from weekDayName.
     */
    public static String[] DAY_NAMES = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI",
            "SAT"};
    /**
     * Public handles on the two city rows; the hide and restore steps elsewhere look the same rows
     * up again by id rather than using these fields.
     */
    public View fromCityRow, toCityRow;
    /**
     * Set when a voice or notification launch arrives before the city map is loaded; the city-list
     * response handler replays the launch and clears the flag once the map has entries.
     */
    Boolean pendingCityLoad = false;
    /**
     * Registered in onCreate for every DownloadManager completion broadcast and unregistered in
     * onDestroy; it opens a finished PDF inside the search web fragment.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // Defaults to 0 when the extra is missing, which then fails the match against the
                // fragment's own download id.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                // When the tagged fragment is not a WebPageFragment the query stays unfiltered, so
                // the first row over all downloads is the one checked.
                DownloadManager.Query query = new DownloadManager.Query();
                Fragment frg = getSupportFragmentManager().findFragmentByTag("bustravelsearch");
                if (frg != null && frg instanceof WebPageFragment) {
                    // Completions of downloads started elsewhere carry other ids and are ignored
                    // here.
                    if (downloadId != ((WebPageFragment) frg).getDownloadId()) return;
                    query.setFilterById(((WebPageFragment) frg).getDownloadId());
                }
                DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                Cursor c = downloadManager.query(query);

                // An empty cursor skips straight to close.
                if (c.moveToFirst()) {
                    int columnIndex = c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Only a successful download is opened; failed or still-running ones fall
                    // through to close.
                    if (DownloadManager.STATUS_SUCCESSFUL == c
                            .getInt(columnIndex)) {
                        String uriString = c
                                .getString(c
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        final String url = uriString;
                        // Everything from the last dot on, so a local URI ending in "ticket.pdf"
                        // yields ".pdf", and a URI without any dot yields an empty string, which
                        // never passes the pdf check.
                        String ext = url.lastIndexOf(".") >= 0 ? url.substring(url.lastIndexOf(".")) : "";
                        if (ext.contains("pdf")) {
                            // The fragment is looked up again inside the runnable instead of
                            // reusing frg, so a fragment removed in the meantime is simply
                            // skipped.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(Uri.parse(url).getPath());

                                        // A URI whose file is no longer present is ignored without
                                        // any message.
                                        if (file.exists()) {
                                            // Lollipop and later hand the URI string to openPDF;
                                            // older releases pass the File to openPdfFile.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                Fragment frg = getSupportFragmentManager()
                                                        .findFragmentByTag("bustravelsearch");
                                                if (frg != null && frg instanceof WebPageFragment) {
                                                    ((WebPageFragment) frg)
                                                            .openPDF(url);
                                                }
                                            } else {
                                                Fragment frg = getSupportFragmentManager()
                                                        .findFragmentByTag("bustravelsearch");
                                                if (frg != null && frg instanceof WebPageFragment) {
                                                    ((WebPageFragment) frg)
                                                            .openPdfFile(file);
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
                // Closed once the PDF step is scheduled or skipped; the runnable keeps only the
                // url string, not the cursor.
                c.close();
            }
        }
    };
    /**
     * Search page endpoint; buildSearchUrl appends searchParams right after its trailing "?".
     */
    private String baseUrl = "https://wap.travelsite.example/bus.php?";
    /**
     * Filled in onCreate just before loadOffers reads it.
     */
    private String offersUrl = "";
    /**
     * Query parameters for the offers request; within this class only loadOffers fills and sends
     * it.
     */
    private LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    private TextView titleView;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout fragmentContainer;
    /**
     * Query parameters of the search web page, kept in insertion order so the URL lists keys in
     * that order. addCommonParams seeds it in onCreate and storeSearchParams refreshes the route
     * keys before each page load.
     */
    private LinkedHashMap<String, String> searchParams = new LinkedHashMap<>();
    private RelativeLayout offersLayout;
    private RecyclerView offersRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Keyed by each offer's index in the offers response, so the adapter's get(position) finds the
     * entry appended under that index.
     */
    private SparseArray<Offer> offers = new SparseArray<>();
    private Dialog progressDialog;
    private FrameLayout contentContainer2;
    /**
     * Each visible name must stay paired with its positionLabels id; swapCities, onCitySelected
     * and selectCity each set both halves of a side together.
     */
    private String fromCity = "", toCity = "", fromCityId = "", toCityId = "";
    private EditText fromCityInput, toCityInput, dateInput;
    /**
     * departureDate keeps the yyyy-MM-dd string handed to setTravelDate and is sent back to the
     * calendar as the current pick. displayDate is the localized text shown in the field and
     * passed to the web page. encodedDate is the URI-encoded English form sent to the server and
     * checked by validateSearch.
     */
    private String departureDate = "", displayDate = "", encodedDate = "";
    /**
     * City name read from the running-city preference in onCreate; it picks the default source
     * city when no recent search is saved.
     */
    private String runningCity = "";
    /**
     * Listens for the in-app payment broadcast and forwards the outcome to the search web fragment
     * as a JSON object; any exception while building or forwarding it is dropped.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // With the wallet-vertical flag set, the wallet success flag, cancel flag and
                // thank-you text go to handleCancelResponse, and the other branch is not tried
                // even if its flag is also set.
                if (intent.getBooleanExtra(HomepageUtils.walletVerticalTag,
                        false)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject
                            .put(HomepageUtils.walletPaymentSuccessKey,
                                    intent.getBooleanExtra(
                                            HomepageUtils.walletPaymentSuccessKey,
                                            false));
                    jsonObject.put(HomepageUtils.jdWalletCancelKey,
                            intent.getBooleanExtra(
                                    HomepageUtils.jdWalletCancelKey,
                                    false));
                    jsonObject.put(HomepageUtils.verticalThankYouKey,
                            intent.getStringExtra(
                                    HomepageUtils.verticalThankYouKey));
                    Fragment frg = getSupportFragmentManager()
                            .findFragmentByTag("bustravelsearch");
                    if (frg != null && frg instanceof WebPageFragment) {
                        ((WebPageFragment) frg).handleCancelResponse(jsonObject);
                    }
                } else if (intent
                        .getBooleanExtra(HomepageUtils.verticalPaymentKey, false)) {
                    // Otherwise, with the vertical-payment flag set, the thank-you text and the
                    // two payment flags go to handleFailureResponse; an intent with neither flag
                    // is ignored.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(HomepageUtils.verticalThankYouKey,
                            intent.getStringExtra(
                                    HomepageUtils.verticalThankYouKey));
                    jsonObject.put(HomepageUtils.jusPayPaymentSuccessKey,
                            intent.getBooleanExtra(
                                    HomepageUtils.jusPayPaymentSuccessKey,
                                    false));
                    jsonObject.put(HomepageUtils.jusPaymentCancelKey,
                            intent.getBooleanExtra(
                                    HomepageUtils.jusPaymentCancelKey,
                                    false));
                    Fragment frg = getSupportFragmentManager()
                            .findFragmentByTag("bustravelsearch");
                    if (frg != null && frg instanceof WebPageFragment) {
                        ((WebPageFragment) frg)
                                .handleFailureResponse(jsonObject);
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Set first to the locally generated MD5 id in searchBus, then replaced by the server's
     * search_id before startBusSearch builds the page URL.
     */
    String searchId = "";
    private TextView offerTitle;

    /**
     * Expects Calendar.DAY_OF_WEEK, 1 to 7; any other value throws ArrayIndexOutOfBoundsException.
     */
    private String dayName(int day) {
        return DAY_NAMES[day - 1];
    }

    /**
     * Joins searchParams in insertion order as key=value pairs, the first one without "&" because
     * baseUrl already ends in "?". Values are URI-encoded with "%" left as it is, so pre-encoded
     * values such as encodedDate keep their escapes and "%2C" does not become "%252C"; keys are
     * appended unencoded.
     */
    private String buildSearchUrl() {
        String url = baseUrl;
        int index = 0;
        for (Map.Entry<String, String> entry : searchParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (index == 0)
                url += key + "=" + Uri.encode(value, "%");
            else
                url += "&" + key + "=" + Uri.encode(value, "%");
            index++;
        }
        DebugLog.logPair("Kiran", "Search bus url : " + url);
        return url;
    }

    /**
     * Runs once the server has answered the search request: it rewrites searchParams with the
     * current route and searchId, validates, then adds a WebPageFragment on the built URL over the
     * landing views. If validation fails the enter_all toast is shown; for the same-city case
     * validateSearch shows its own toast first, so both appear. Any exception is only logged.
     */
    private void startBusSearch() {
        try {
            // Done before validation so the URL carries the server's id; the route values
            // themselves are the ones searchBus already stored.
            storeSearchParams(searchId);

            if (validateSearch()) {
                String url = buildSearchUrl();

                Bundle bundle = new Bundle();
                DebugLog.logPair("Kiran", "Bus url : " + url);
                // The fragment reads the target URL under this key; the city names and display
                // date travel under their own keys, and frmbus marks the bus flow.
                bundle.putString("movieViewPagerURL", url);
                bundle.putString("from_city", fromCity);
                bundle.putString("to_city", toCity);
                bundle.putString("loader_date", displayDate);
                bundle.putBoolean("frmbus", true);
                Fragment f = new WebPageFragment();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    f.setEnterTransition(new Slide(Gravity.RIGHT));
                    f.setExitTransition(new Slide(Gravity.LEFT));
                }
                f.setArguments(bundle);
                try {
                    // Reserves 70dp at the bottom of the container, 140 pixels at a density of
                    // 2.0; setBottomMarginEnabled later toggles this same margin. A failed
                    // layout-params cast is logged and the search page still opens.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer
                            .getLayoutParams();
                    float density = VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density;
                    layoutParams.setMargins(0, 0, 0, (int) (density * (70)));
                    fragmentContainer.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // add rather than replace leaves the landing views in place, hidden just below;
                // the back and close paths remove this fragment and show them again.
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.bus_fragment_container, f, "bustravelsearch");
                fragmentTransaction.commit();
                // Hidden once the commit is queued; onBackPressed and onWebViewClosed make these
                // views visible again when they remove the fragment.
                findViewById(R.id.bus_landing_scrollView).setVisibility(View.GONE);
                findViewById(R.id.fromCityRow).setVisibility(View.GONE);
                findViewById(R.id.toCityRow).setVisibility(View.GONE);
                DebugLog.logPair("ravi",
                        "EntertainMentFragment is called after commit ");
            } else
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.enter_all));
        } catch (Exception e) {
            DebugLog.logPair("Kiran", "Bus search exception : " + e.toString());
        }
    }

    /**
     * Waits 500 ms on a Handler tied to the calling thread's looper, then sends the route with the
     * search id to the results API under the tag "busaction"; the answer comes back in
     * onResponseSuccess. City names are URI-encoded here, while encodedDate is already encoded,
     * and any exception while scheduling is dropped.
     */
    private void postSearchRequest(String srchId) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A local map with different key names from the page URL; it shadows the
                    // field, so the page's searchParams is left untouched.
                    LinkedHashMap<String, String> searchParams = new LinkedHashMap<>();
                    searchParams.put("src_name", Uri.encode(fromCity));
                    searchParams.put("src_id", fromCityId);
                    searchParams.put("dest_name", Uri.encode(toCity));
                    searchParams.put("dest_id", toCityId);
                    searchParams.put("doj", encodedDate);
                    searchParams.put("searchid", srchId);
                    ResultPageApi.getInstance()
                            .fetchPageWithCallback(
                                    HomepageUtils.buildApiClientMarch2023(),
                                    searchParams, BusActivity.this,
                                    "busaction", -1);
                }
            }, 500);
        } catch (Exception e) {
        }
    }

    /**
     * Removing the route keys before putting them again moves them to the end of the LinkedHashMap
     * order, so they follow the common parameters in the URL; a plain put would keep their first
     * position. searchid is not removed, so after its first insertion it keeps its place and only
     * its value changes.
     */
    private void storeSearchParams(String searchid) {
        searchParams.remove("srcName");
        searchParams.remove("srcId");
        searchParams.remove("destName");
        searchParams.remove("destID");
        searchParams.remove("doj");
        searchParams.put("srcName", fromCity);
        searchParams.put("srcId", fromCityId);
        searchParams.put("destName", toCity);
        searchParams.put("destID", toCityId);
        searchParams.put("doj", encodedDate);
        searchParams.put("searchid", searchid);
        // Called after the route keys are in place, so any new keys it adds come after them.
        HomepageUtils.addCommonParams(searchParams);
    }

    /**
     * Read back in onCreate on the next launch to prefill both cities and their ids; the date is
     * not saved, so a new launch starts from today unless an intent supplies a date.
     */
    private void saveRecentSearch() {
        PrefUtil.putBoolean2(VectorApp.getInstance(),"recent_bus_search", true);
        PrefUtil.putString2(VectorApp.getInstance(),"bus_from", fromCity);
        PrefUtil.putString2(VectorApp.getInstance(),"bus_fromid", fromCityId);
        PrefUtil.putString2(VectorApp.getInstance(),"bus_to", toCity);
        PrefUtil.putString2(VectorApp.getInstance(),"bus_toid", toCityId);
    }


    /**
     * Takes a yyyy-MM-dd string and derives the three date fields from it. For a Tuesday the 5th
     * in month index 2, the display text is the localized day name, then "5" followed by
     * ordinalSuffixes[5], then MonthNames entry 2 and the year, and encodedDate is the encoded
     * form of "TUE, 5 March <year>". A string that fails to parse, such as the empty result of the
     * convert methods, throws before any field is set, so the previous date stays in place.
     */
    private void setTravelDate(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            Date dt = simpleDateFormat.parse(date.trim());
            calendar.setTime(dt);
            displayDate = weekDayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DAY_OF_MONTH)
                    + HomepageUtils.ordinalSuffixes[calendar.get(Calendar.DAY_OF_MONTH)]
                    + " " + new MonthNames().monthNames[calendar.get(Calendar.MONTH)] + " " +
                    calendar.get(Calendar.YEAR);
            dateInput.setText(displayDate);
            // Built from DAY_NAMES and monthName, not from resources, so the server always
            // receives English names whatever the interface language.
            encodedDate = Uri.encode(dayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", "
                    + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + monthName(calendar.get(Calendar.MONTH)) + " "
                    + calendar.get(Calendar.YEAR));
            DebugLog.logPair("Kiran", "Travel Date to pass : " + encodedDate);
            // Assigned last, so it changes only after the display text and encoded form were both
            // built.
            departureDate = date;

        } catch (Exception e) {
        }
    }

    /**
     * Maps the 0-based Calendar.MONTH to its English name; values outside 0 to 11 give an empty
     * string.
     */
    private String monthName(int month) {
        String name = "";
        switch (month) {
            case 0:
                name = "January";
                break;
            case 1:
                name = "February";
                break;
            case 2:
                name = "March";
                break;
            case 3:
                name = "April";
                break;
            case 4:
                name = "May";
                break;
            case 5:
                name = "June";
                break;
            case 6:
                name = "July";
                break;
            case 7:
                name = "August";
                break;
            case 8:
                name = "September";
                break;
            case 9:
                name = "October";
                break;
            case 10:
                name = "November";
                break;
            case 11:
                name = "December";
                break;
        }
        return name;
    }

    /**
     * Localized day name from the DayNames string array of the application's resources, indexed
     * like dayName with DAY_OF_WEEK minus one.
     */
    private String weekDayName(int day) {
        return VectorApp.getInstance().getResources().getStringArray(R.array.DayNames)[day - 1];
    }

    /**
     * Looks a spoken or notified city name up in positionLabels, ignoring case, and on a match
     * stores the map's own spelling and its id for the side named by tag. No match leaves that
     * side as it was; if several labels match, the last one visited in the HashMap's unspecified
     * order wins.
     */
    private void selectCity(String city, String tag) {
        for (Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            if (city.equalsIgnoreCase(value)) {
                if (tag.equalsIgnoreCase("from")) {
                    fromCity = value;
                    fromCityId = key.toString();
                    fromCityInput.setText(fromCity);
                } else if (tag.equalsIgnoreCase("to")) {
                    toCity = value;
                    toCityId = key.toString();
                    toCityInput.setText(toCity);
                }
            }
        }
    }

    /**
     * True only when all five route fields are non-blank and the two names differ ignoring case,
     * so "X" and "x" count as the same city and raise the same_city toast. A missing field returns
     * false without a toast of its own.
     */
    private Boolean validateSearch() {
        try {
            if (fromCity.trim().length() > 0 && toCity.trim().length() > 0 &&
                    fromCityId.trim().length() > 0 && toCityId.trim().length() > 0 && encodedDate.trim().length() > 0) {
                if (!fromCity.equalsIgnoreCase(toCity))
                    return true;
                else {
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.same_city));
                    return false;
                }
            } else
                return false;
        } catch (Exception e) {
            DebugLog.logPair("Kiran", "Validate Exception : " + e.toString());
            e.printStackTrace();
        }
        // a failed check is left to the caller's exception handler
        throw new NullPointerException();
    }

    /**
     * Seeds the page-URL parameters in onCreate with fixed values, the stored running city and the
     * route fields, which are still empty at that point; storeSearchParams overwrites the route
     * keys later. It is distinct from HomepageUtils.addCommonParams, which the other builders
     * call.
     */
    private LinkedHashMap<String, String> addCommonParams(
            LinkedHashMap<String, String> requestParams) {
        requestParams.put("action", "trips");
        requestParams.put("source", "1");
        requestParams.put("native", "1");
        requestParams.put("version", "1309");
        requestParams.put("compname", "");

        requestParams.put("city", PrefUtil.getString2(VectorApp.getInstance(),"jd_running_city"));
        requestParams.put("docid", "");
        requestParams.put("hide_header", "1");
        requestParams.put("jdlite", "");
        requestParams.put("jdliteversion", "");
        requestParams.put("jdpromote", "");
        requestParams.put("JDPC", "");
        requestParams.put("origin", "");
        requestParams.put("nh", "1");
        requestParams.put("srcName", fromCity);
        requestParams.put("srcId", fromCityId);
        requestParams.put("destName", toCity);
        requestParams.put("destID", toCityId);
        requestParams.put("doj", encodedDate);
        return requestParams;
    }

    /**
     * Sends the offers GET to offersUrl with the shared common parameters; the reply is handled
     * under the tag "busoffer" in onResponseSuccess.
     */
    private void loadOffers() {
        LinkedHashMap<String, String> requestParams = this.requestParams;
        HomepageUtils.addCommonParams(requestParams);
        this.requestParams = requestParams;
        ResultPageApi.getInstance().sendGetRequest2(offersUrl, this.requestParams,
                BusActivity.this, "busoffer", -1);
    }


    /**
     * Listener callback for the city picker: the first argument names the side, "From" or "To" in
     * any case, and any other value is ignored; label and id are stored as a pair.
     */
    @Override
    public void onCitySelected(String city, String label, String id) {
        if (city.equalsIgnoreCase("From")) {
            fromCity = label;
            fromCityId = id;
            fromCityInput.setText(fromCity);
        } else if (city.equalsIgnoreCase("To")) {
            toCity = label;
            toCityId = id;
            toCityInput.setText(toCity);
        }
    }

    /**
     * Handles two results. Request code 9696 comes from the date field's calendar launch. Request
     * code 997 with result code 7 is acted on only when the network is up, the profile is complete
     * and a non-blank VERIFICATIONOBJ extra is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9696) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                DebugLog.logPair("Kiran", "Date data : " + intent.getSerializableExtra("checkIndate"));
                // The calendar returns a Date, which is formatted back to yyyy-MM-dd because that
                // is the form setTravelDate parses.
                Date date = (Date) intent.getSerializableExtra("checkIndate");
                setTravelDate(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        } else if (requestCode == 997
                && resultCode == 7
                && NetworkUtils.getInstance().isNetworkAvailable(this) && HomepageUtils.isUserProfileComplete()
                && intent != null
                && intent.getStringExtra("VERIFICATIONOBJ") != null
                && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
            try {
                // Malformed verification JSON is dropped by the outer catch.
                JSONObject obj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", PrefUtil.getString2(VectorApp.getInstance(),"jd_user_name"));
                    // The stored session id, empty if unset, is URL-encoded as UTF-8 before it
                    // goes into the JSON.
                    jsonObject.put("sid", URLEncoder.encode(
                            PrefUtil.getStringDefault(VectorApp.getInstance(),"sid", ""), "UTF-8"));

                    // passed as a quoted string literal so quotes in the values cannot break the script
                    String fn = obj.optString("fn");
                    // The callback name comes from the result extra, so only a plain or dotted
                    // identifier may enter the script; anything else ends the handling with
                    // nothing loaded.
                    if (!isScriptFunctionName(fn))
                        return;
                    // With fn "app.onVerify" the script becomes
                    // javascript:app.onVerify("{\"name\":...,\"sid\":...}"), a single string
                    // argument that holds the JSON text.
                    String s = "javascript:" + fn + "(" +
                            JSONObject.quote(jsonObject.toString()) + ")";
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                            "bustravelsearch");
                    // The tag may belong to the city picker instead, so the script is loaded only
                    // into a WebPageFragment.
                    if (fragment instanceof WebPageFragment)
                        ((WebPageFragment) fragment).loadUrlOnUiThread(s);
                } catch (Exception e) {
                    e.getMessage();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Accepts a JavaScript-style identifier or a dotted chain of them: "a.b_c" and "$x" pass,
     * while "1a", "a()", "a." and the empty string fail; null returns false.
     */
    private static boolean isScriptFunctionName(String name) {
        return name != null && name.matches(
                "[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    /**
     * Order matters: an open drawer closes first, then a fragment under the search tag is
     * dismissed, and only when there is neither does the activity finish.
     */
    @Override
    public void onBackPressed() {
        Fragment frg = getSupportFragmentManager().findFragmentByTag("bustravelsearch");
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (frg != null) {
            // The web fragment decides first; it is removed and the landing restored only when
            // handleBackPressed returns true.
            if (frg instanceof WebPageFragment) {
                if (((WebPageFragment) frg).handleBackPressed()) {
                    DebugLog.logPair("Kiran", "Entertainment frg on back ");
                    getSupportFragmentManager().beginTransaction()
                            .remove(frg).commit();
                    titleView.setText(VectorApp.getInstance().getResources()
                            .getString(R.string.bus_tab_title));
                    HomepageUtils.hideKeyboardDelayed(this);
                    findViewById(R.id.bus_landing_scrollView).setVisibility(View.VISIBLE);
                    findViewById(R.id.fromCityRow).setVisibility(View.VISIBLE);
                    findViewById(R.id.toCityRow).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer
                            .getLayoutParams();
                    float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    // Sets a 50dp top margin on the container, 100 pixels at a density of 2.0.
                    layoutParams.topMargin = (int) (density * (50));
                    fragmentContainer.setLayoutParams(layoutParams);
                }
            } else {
                // Any other fragment under the tag, such as the city picker, is removed without
                // being consulted.
                getSupportFragmentManager().beginTransaction().remove(frg)
                        .commit();
                titleView.setText(VectorApp.getInstance().getResources()
                        .getString(R.string.bus_tab_title));
                HomepageUtils.hideKeyboardDelayed(this);
                findViewById(R.id.bus_landing_scrollView).setVisibility(View.VISIBLE);
                findViewById(R.id.fromCityRow).setVisibility(View.VISIBLE);
                findViewById(R.id.toCityRow).setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer
                        .getLayoutParams();
                float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                layoutParams.topMargin = (int) (density * (50));
                fragmentContainer.setLayoutParams(layoutParams);
            }
        } else {
            // When the home screen is not running it is relaunched before this activity finishes;
            // both paths end with the same slide-down animation, and failures of that call are
            // ignored.
            if (!HomepageUtils.isHomeActivityRunning(this)) {
                HomepageUtils.relaunchHomeActivity(this);
                finish();
                try {
                    overridePendingTransition(R.anim.no_change_anim,
                            R.anim.slide_down_anim);
                } catch (Exception e) {
                }
                return;
            }
            finish();
            try {
                overridePendingTransition(R.anim.no_change_anim,
                        R.anim.slide_down_anim);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the screen in a set order: layout and header, the city-map fetch if needed, route
     * prefill, field listeners, today's date, offers, then the deferred voice or notification
     * handling, receivers and the event bus. The running-city prefill here works only if
     * positionLabels already has entries; otherwise the city-list response repeats it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentContainer2 = findViewById(R.id.content_container_2);
        getLayoutInflater().inflate(R.layout.activity_bus, contentContainer2);

        HomepageUtils.setLightStatusBar(this);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        populateMenuBars(this, this);
        findViewById(R.id.text_location).setVisibility(View.GONE);
        findViewById(R.id.text_location_change).setVisibility(View.GONE);
        titleView = findViewById(R.id.titleText);
        fragmentContainer = findViewById(R.id.bus_fragment_container);
        offerTitle = findViewById(R.id.bus_offers_title);
        progressBar = findViewById(R.id.progress_bar);
        progressContainer = findViewById(R.id.progress_container);


        titleView.setVisibility(View.VISIBLE);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.bus_tab_title));
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.getInstance().logEvent("Bus_Landling", "landing_back");
                        onBackPressed();
                    }
                });

        findViewById(R.id.hamburger_imgview).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsTracker.getInstance().logEvent("header", "menu");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (drawerLayout != null
                                && !drawerLayout.isDrawerOpen(Gravity.START))
                            drawerLayout.openDrawer(Gravity.START);
                    }
                });

        try {
            if (getIntent() != null) {
                // Notification launches with a non-blank heading log an analytics event under that
                // heading; any error is ignored.
                if (getIntent().getBooleanExtra("frmnotif", false)) {
                    if (getIntent().getStringExtra("heading") != null && getIntent().getStringExtra("heading").trim().length() > 0)
                        AnalyticsTracker
                                .getInstance()
                                .logEvent("notification",
                                        getIntent().getStringExtra("heading"));
                }
            }
        } catch (Exception e) {
        }

        RelativeLayout landingLayout = findViewById(R.id.bus_landing_layout);

        searchParams = addCommonParams(searchParams);

        fragmentManager = getSupportFragmentManager();

        fromCityRow = findViewById(R.id.fromCityRow);
        toCityRow = findViewById(R.id.toCityRow);
        fromCityInput = findViewById(R.id.bus_fromInput);
        toCityInput = findViewById(R.id.bus_toInput);
        dateInput = findViewById(R.id.bus_dateInput);
        // Read once here; both the prefill below and the one in the city-list response compare
        // against it.
        runningCity = PrefUtil.getString2(VectorApp.getInstance(),"jd_running_city");

        DebugLog.logPair("Kiran", "bus city call : " + VectorApp.getInstance().positionLabels);

        // The city map lives on VectorApp and is fetched only while it is null or empty; the
        // full-screen loader stays up until the response or failure handler hides it.
        if (VectorApp.getInstance().positionLabels == null || VectorApp.getInstance().positionLabels.size() == 0) {
            showLoading();
            ResultPageApi.getInstance().requestGetUrl2(
                    "https://wap.travelsite.example/functions/busCityList.php?source=2&action=sources", null, this,
                    "buscitiesapicall", -1);
        }


        // A saved recent search takes priority over the running-city default; each side is
        // restored only if its saved name is non-blank.
        if (PrefUtil.getBoolean2(VectorApp.getInstance(),"recent_bus_search")) {
            try {
                if (PrefUtil.getString2(VectorApp.getInstance(),"bus_from") != null && PrefUtil.getString2(
                        VectorApp.getInstance(),"bus_from").trim().length() > 0) {
                    fromCity = PrefUtil.getString2(VectorApp.getInstance(),"bus_from");
                    fromCityId = PrefUtil.getString2(VectorApp.getInstance(),"bus_fromid");
                    fromCityInput.setText(fromCity);
                }
                if (PrefUtil.getString2(VectorApp.getInstance(),"bus_to") != null && PrefUtil.getString2(
                        VectorApp.getInstance(), "bus_to").trim().length() > 0) {
                    toCity = PrefUtil.getString2(VectorApp.getInstance(),"bus_to");
                    toCityId = PrefUtil.getString2(VectorApp.getInstance(),"bus_toid");
                    toCityInput.setText(toCity);
                }
            } catch (Exception e) {
            }
        } else {
            // Without a recent search, the source becomes the running city's entry in
            // positionLabels, matched ignoring case, and the destination comes from the first
            // element of the recent_city_bus JSON array, or the second when the first is the
            // running city itself. A missing preference, a parse error or a short array lands in
            // the catch and leaves the destination empty.
            if (VectorApp.getInstance().positionLabels != null && VectorApp.getInstance().positionLabels.size() > 0) {

                try {
                    for (Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
                        Integer key = entry.getKey();
                        String value = entry.getValue();
                        if (runningCity.equalsIgnoreCase(value)) {
                            fromCity = value;
                            fromCityId = key.toString();
                            fromCityInput.setText(fromCity);
                        }
                    }
                    // JSONArray.get throws for an index past the end instead of returning null, so
                    // an empty array ends up in the catch.
                    if (new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(0) != null) {
                        JSONObject jsonObject = (JSONObject) new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(0);
                        if (runningCity.equalsIgnoreCase(jsonObject.getString("label"))) {
                            jsonObject = (JSONObject) new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(1);
                        }
                        toCity = jsonObject.getString("label");
                        toCityId = jsonObject.getString("id");
                        toCityInput.setText(toCity);
                    }
                } catch (Exception e) {
                }
            }
        }

        fromCityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().logEvent("Bus_Landling", "From_city");
                } catch (Exception e) {
                }
                // The picker gets both current texts and opens as a full-screen cancelable dialog
                // with this activity as its listener. It shares the bustravelsearch tag, which is
                // why tag lookups elsewhere check the fragment type.
                Bundle bundle = new Bundle();
                bundle.putString("fromText", fromCityInput.getText().toString());
                bundle.putString("toText", toCityInput.getText().toString());
                // Request code 9698 for the source side; the destination listener passes 9697.
                bundle.putInt("requestCode", 9698);
                BusCityPickerFragment f = new BusCityPickerFragment();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    f.setEnterTransition(new Slide(Gravity.RIGHT));
                    f.setExitTransition(new Slide(Gravity.LEFT));
                }
                f.setArguments(bundle);
                f.setArguments(bundle);
                f.setStyle(DialogFragment.STYLE_NORMAL,
                        R.style.FullScreenDialogStyle);
                f.setBookingListener(BusActivity.this);
                f.setCancelable(true);
                f.show(getSupportFragmentManager(), "bustravelsearch");
            }
        });

        toCityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent("Bus_Landling", "To_city");
                Bundle bundle = new Bundle();
                bundle.putString("fromText", fromCityInput.getText().toString());
                bundle.putString("toText", toCityInput.getText().toString());
                bundle.putInt("requestCode", 9697);
                BusCityPickerFragment f = new BusCityPickerFragment();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    f.setEnterTransition(new Slide(Gravity.RIGHT));
                    f.setExitTransition(new Slide(Gravity.LEFT));
                }
                f.setArguments(bundle);
                f.setStyle(DialogFragment.STYLE_NORMAL,
                        R.style.FullScreenDialogStyle);
                f.setBookingListener(BusActivity.this);
                f.setCancelable(true);
                f.show(getSupportFragmentManager(), "bustravelsearch");
            }
        });

        // The date defaults to today; the calendar result or a voice or notification date can
        // replace it later.
        Date date = Calendar.getInstance().getTime();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date2 = simpleDateFormat.format(date);
        setTravelDate(date2);
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent("Bus_Landling", "Landing_date");
                // Keeps the keyboard hidden while the calendar opens; the chosen date returns
                // through onActivityResult under 9696, and departureDate gives the calendar the
                // current pick.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Intent calendarActivity = new Intent(BusActivity.this,
                        CalenderActivity.class);
                calendarActivity.putExtra("IntentActivity", "BusActivity");
                calendarActivity.putExtra("checkin", departureDate);
                startActivityForResult(calendarActivity, 9696);
                overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
            }
        });

        offersLayout = findViewById(R.id.busOffers);
        offersLayout.setVisibility(View.GONE);
        // Assigned before loadOffers, which reads it; the recycler is set up just after.
        offersUrl = "https://win.travelsite.example/01march2019/busoffer.php?";
        loadOffers();
        // Horizontal list; an adapter is attached only when an offers reply has entries.
        offersRecycler = (RecyclerView) findViewById(R.id.busOffersRecycler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        offersRecycler.setLayoutManager(layoutManager);

        findViewById(R.id.swapCitiesIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent("Bus_Landling", "city_switch");
                swapCities();
            }
        });

        // Search button: starts the request and saves the route at once, then logs an analytics
        // event with both cities and the date; analytics errors are ignored.
        findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().logEvent("Bus_Landling", "Bus_Landling_search");
                searchBus();
                saveRecentSearch();
                try {
                    Bundle params = new Bundle();
                    params.putString(AnalyticsEvents.getPageType(), "Bus_Landling");
                    params.putString("leaving_from_city", fromCity);
                    params.putString("going_to_city", toCity);
                    params.putString("departure_date", departureDate);
                    AppLogger2.logMessage("Sunil here bus 2" + params.toString());
                    AnalyticsEvents.trackEvent(AnalyticsEvents.getBusSearch(), params);
                } catch (Exception e) {
                }
            }
        });

        try {
            // Delivers payment outcomes to the web page through paymentReceiver, which onDestroy
            // unregisters.
            HomepageUtils.registerNotExportedReceiver(this, paymentReceiver, new IntentFilter("paymentreceoverintent"));
        } catch (Exception e) {
        }

        // Voice and notification launches apply their extras right away when the city map is
        // known; otherwise they wait on pendingCityLoad for the city-list response.
        if (getIntent().getBooleanExtra("frmVoiceSearch", false)) {
            if (VectorApp.getInstance().positionLabels != null && VectorApp.getInstance().positionLabels.size() > 0) {
                applyVoiceIntent();
            } else {
                pendingCityLoad = true;
            }

        } else if (getIntent().getBooleanExtra("frmNotification", false)) {
            if (VectorApp.getInstance().positionLabels != null && VectorApp.getInstance().positionLabels.size() > 0) {
                applyNotificationIntent();
            } else {
                pendingCityLoad = true;
            }

        }

        try {
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Listens for every download completion; the receiver itself filters by the web
            // fragment's download id.
            registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
        }

        try {
            // Because the handlers are sticky, registration delivers the latest posted event of
            // each subscribed type at once.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        try {
            CricketTickerManager.getInstance().refresh();
        } catch (Exception e) {
        }

    }


    @Override
    protected void onResume() {
        // Keeps the keyboard hidden each time the screen resumes, including after the calendar
        // closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister is wrapped on its own: unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and one failure must not
        // skip the rest.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(paymentReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the web fragment, when that is what the tag holds, to reset its state; otherwise
     * nothing happens.
     */
    public void refreshFragment() {
        Fragment frg = getSupportFragmentManager().findFragmentByTag("bustravelsearch");
        if (frg != null && frg instanceof WebPageFragment) {
            ((WebPageFragment) frg).resetState();
        }
    }


    /**
     * Same landing restore as the back path, but without asking the fragment first; a picker under
     * the tag is left alone.
     */
    public void onWebViewClosed() {
        DebugLog.logPair("Kiran", "on webviewclosed called:");
        Fragment frg = getSupportFragmentManager().findFragmentByTag("bustravelsearch");
        if (frg != null && frg instanceof WebPageFragment) {
            getSupportFragmentManager().beginTransaction()
                    .remove(frg).commit();
            titleView.setText(VectorApp.getInstance().getResources()
                    .getString(R.string.bus_tab_title));
            HomepageUtils.hideKeyboardDelayed(this);
            findViewById(R.id.bus_landing_scrollView).setVisibility(View.VISIBLE);
            findViewById(R.id.fromCityRow).setVisibility(View.VISIBLE);
            findViewById(R.id.toCityRow).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer
                    .getLayoutParams();
            float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            layoutParams.topMargin = (int) (density * (50));
            fragmentContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Wraps the base context in the saved user_lang locale, English by default, before the
     * activity uses it.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper
                .setLocale(newBase, PrefUtil.getStringDefault(newBase,
                        "user_lang", "en")));
    }

    /**
     * enabled clears all four container margins, top included; disabled restores the 70dp bottom
     * margin that startBusSearch sets. Nothing changes unless the web fragment holds the tag.
     */
    @Override
    public void setBottomMarginEnabled(boolean enabled) {
        try {
            Fragment frg = getSupportFragmentManager().findFragmentByTag("bustravelsearch");
            if (frg != null && frg instanceof WebPageFragment) {
                if (enabled) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    fragmentContainer.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer
                            .getLayoutParams();
                    float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    layoutParams.setMargins(0, 0, 0, (int) (density * (70)));
                    fragmentContainer.setLayoutParams(layoutParams);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner is hidden only when VectorApp.pendingRequests equals 3, the same value that
     * blocks showing it in the data handler; nothing happens before a helper exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent bannerRefreshEvent) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (offerPopupHelper != null && VectorApp.getInstance().pendingRequests == 3) {
                        offerPopupHelper.hideBanner();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the banner only for a non-empty item list and only while pendingRequests is not 3; the
     * helper is created once and reused by both banner handlers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerDataEvent bannerDataEvent) {
        try {
            if (bannerDataEvent.getBannerData() != null && bannerDataEvent.getBannerData().getItems() != null &&
                    bannerDataEvent.getBannerData().getItems().size() > 0) {
                if (VectorApp.getInstance().pendingRequests != 3) {
                    if (offerPopupHelper == null)
                        offerPopupHelper = new ChatPopupHelper(this);
                    offerPopupHelper.showBanner(bottomSheetContainer,
                            (RelativeLayout) findViewById(R.id.credits_sheet), this, bannerDataEvent.getBannerData());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands profile refresh events to reloadProfileFragment; errors are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent bannerRefreshEvent) {
        try {
            reloadProfileFragment();
        } catch (Exception e) {
        }
    }

    private ChatPopupHelper offerPopupHelper;


    /**
     * Any failed request closes the progress dialog; the full-screen loader is hidden only for the
     * city list, the request that showed it.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        hideProgress();
        if ("buscitiesapicall".equalsIgnoreCase(requestTag))
            hideLoading();
    }

    /**
     * Routes by request tag. A busaction reply counts only when error.code is 0, a missing code
     * reading as -1; it then takes the server's search_id, saves the route and opens the results
     * page. busoffer fills the offers list, and buscitiesapicall fills the shared city map and
     * finishes whatever was waiting for it.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requestTag, int placement)
            throws JSONException {
        hideProgress();
        DebugLog.logPair("onResponseSuccess", "requestTag:" + requestTag +
                "\n" + result.toString());
        if (requestTag.equalsIgnoreCase("busaction")) {
            if (result != null && result.optJSONObject("error") != null &&
                    result.optJSONObject("error").optInt("code", -1) == 0) {
                if (result.optJSONObject("results") != null && result.optJSONObject("results")
                        .optString("search_id", "").trim().length() > 0) {

                }
                // Replaces the local MD5 id with the server's; startBusSearch puts it into the
                // page URL.
                searchId = result.optJSONObject("results").optString("search_id", "");
                saveRecentSearch();
                startBusSearch();
            }
        } else if (requestTag.equalsIgnoreCase("busoffer")) {
            if (result != null && result.length() > 0) {
                try {
                    // A missing results array makes the loop throw, the catch absorbs it, and no
                    // offers are shown.
                    JSONArray jsonArray = result.optJSONArray("results");
                    boolean isBannerAvailable = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Offer busOffer = new Offer();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        busOffer.setOfferDate(jsonObject.optString("Offer_Date"));
                        busOffer.setOfferHeading(jsonObject.optString("Offer_Heading"));
                        busOffer.setOfferName(jsonObject.optString("Offer_Name"));
                        busOffer.setUrl(jsonObject.optString("url"));
                        busOffer.setOfferText(jsonObject.optString("Offer_Text"));
                        busOffer.setImage(jsonObject.optString("Image"));
                        // One non-blank Image in any offer switches the whole list to banner rows
                        // and hides the section title.
                        if (jsonObject.optString("Image") != null && jsonObject.optString("Image", "").trim().length() > 0) {
                            isBannerAvailable = true;
                        }
                        // Appended under the loop index, so the keys run 0 to n-1 and match
                        // adapter positions.
                        offers.append(i, busOffer);
                    }

                    // An empty results array leaves the offers section hidden.
                    if (offers != null && offers.size() > 0) {
                        offersLayout.setVisibility(View.VISIBLE);
                        if (isBannerAvailable) {
                            offerTitle.setVisibility(View.GONE);
                        }
                        // Each offers reply builds a new adapter over the same offers field.
                        offersRecycler.setAdapter(new OfferAdapter(offers, BusActivity.this, isBannerAvailable));

                    }
                } catch (Exception e) {
                }
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("buscitiesapicall")) {
            try {
                // Hidden first so the loader goes away even when parsing below fails; the catch
                // hides it again.
                hideLoading();
                DebugLog.logPair("Kiran", "Bus cities : " + result);
                JSONArray jsonObject = result.getJSONArray("results");
                // Stored on VectorApp, so later bus screens find it filled and skip the fetch.
                VectorApp.getInstance().positionLabels = parseCities(jsonObject);

                // Replays the deferred launch; the flag is cleared only if the map came back
                // non-empty.
                if (pendingCityLoad) {
                    try {
                        if (getIntent().getBooleanExtra("frmVoiceSearch", false)) {

                            if (VectorApp.getInstance().positionLabels != null && VectorApp.getInstance().positionLabels.size() > 0) {
                                applyVoiceIntent();
                                pendingCityLoad = false;
                            }

                        } else if (getIntent().getBooleanExtra("frmNotification", false)) {

                            if (VectorApp.getInstance().positionLabels != null && VectorApp.getInstance().positionLabels.size() > 0) {
                                applyNotificationIntent();
                                pendingCityLoad = false;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Repeats the running-city and recent_city_bus defaults from onCreate, which
                    // skipped them while the map was empty; when a recent search is saved,
                    // onCreate already filled the fields.
                    if (!PrefUtil.getBoolean2(VectorApp.getInstance(),"recent_bus_search")) {
                        try {
                            for (Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
                                Integer key = entry.getKey();
                                String value = entry.getValue();
                                if (runningCity.equalsIgnoreCase(value)) {
                                    fromCity = value;
                                    fromCityId = key.toString();
                                    fromCityInput.setText(fromCity);
                                }
                            }
                            if (new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(0) != null) {
                                JSONObject jsonObject1 = (JSONObject) new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(0);
                                if (runningCity.equalsIgnoreCase(jsonObject1.getString("label"))) {
                                    jsonObject1 = (JSONObject) new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(1);
                                }
                                toCity = jsonObject1.getString("label");
                                toCityId = jsonObject1.getString("id");
                                toCityInput.setText(toCity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills both cities from the voice extras, sets the date from a dd-MM-yyyy value and searches
     * when both city extras are non-blank. A name not found in positionLabels leaves that side as
     * prefilled, and an unparsable date keeps the current date.
     */
    public void applyVoiceIntent() {
        selectCity(getIntent().getStringExtra("from_city"), "from");
        selectCity(getIntent().getStringExtra("to_city"), "to");

        String travelDate = getIntent().getStringExtra("dep_date");
        DebugLog.logPair("Kiran", " Voice, travel date : " + travelDate);

        setTravelDate(convertVoiceDate(travelDate));

        DebugLog.logPair("Kiran", " Voice, travel date to pass : " + encodedDate);

        // The search needs only non-blank extras; whether they matched a known city is checked
        // later, when startBusSearch validates.
        if (getIntent().getStringExtra("from_city") != null && getIntent().getStringExtra("to_city") != null &&
                getIntent().getStringExtra("to_city").trim().length() > 0 && getIntent().getStringExtra("from_city").trim().length() > 0)
            searchBus();
    }

    /**
     * Same as applyVoiceIntent, except that the date comes in the notification's long form and
     * goes through convertNotificationDate.
     */
    public void applyNotificationIntent() {
        selectCity(getIntent().getStringExtra("from_city"), "from");
        selectCity(getIntent().getStringExtra("to_city"), "to");

        String travelDate = getIntent().getStringExtra("dep_date");
        DebugLog.logPair("Kiran", " Voice, travel date : " + travelDate);

        setTravelDate(convertNotificationDate(travelDate));

        DebugLog.logPair("Kiran", " Voice, travel date to pass : " + encodedDate);

        if (getIntent().getStringExtra("from_city") != null && getIntent().getStringExtra("to_city") != null &&
                getIntent().getStringExtra("to_city").trim().length() > 0 && getIntent().getStringExtra("from_city").trim().length() > 0)
            searchBus();
    }

    /**
     * Expects "weekday, day Month year": the part after the first comma is split on whitespace
     * into day, English month name and year. "Tue, 5 March YYYY" becomes "YYYY-03-5", which
     * setTravelDate's lenient parser still reads. A missing comma, too few parts or any other
     * failure returns an empty string; an unknown month name leaves the month empty, and
     * setTravelDate then fails to parse.
     */
    public String convertNotificationDate(String travelDate) {
        String date = "";
        try {
            String dateTime = travelDate.split(",")[1].trim();
            String pattern = "\\s+";
            String[] dateArray = dateTime.split(pattern);
            DebugLog.logPair("Kiran", "convertDate for notification : " + dateTime + " " + dateArray);
            date = dateArray[2] + "-" + monthNumber(dateArray[1]) + "-" + dateArray[0];
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Turns dd-MM-yyyy into year-month-day without zero padding, so "05-03-YYYY" becomes
     * "YYYY-3-5", which setTravelDate's yyyy-MM-dd parser accepts. Unparsable input returns an
     * empty string.
     */
    public String convertVoiceDate(String travelDate) {

        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date d = sdf.parse(travelDate);
            Timestamp dateinMills = new Timestamp(d.getTime());

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateinMills.getTime());

            MonthNames monthNames = new MonthNames();
            String WeekDay = monthNames.dayNames[(cal.get(Calendar.DAY_OF_WEEK)) - 1];
            char[] dayOfTheWeek = WeekDay.substring(0, 3).toLowerCase().toCharArray();
            dayOfTheWeek[0] = (char) (dayOfTheWeek[0] - 'a' + 'A');
            new String(dayOfTheWeek);

            // Calendar.MONTH is 0-based, hence the +1.
            date = String.valueOf(cal.get(Calendar.YEAR)) + "-" + String.valueOf((cal.get(Calendar.MONTH) + 1)) + "-" + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

        } catch (Exception e) {
            e.printStackTrace();
            date = "";
        }

        DebugLog.logPair("Kiran", "Date after conversion : " + date);
        return date;
    }

    /**
     * Creates a fresh dialog on each call and keeps only the newest in progressDialog, which is
     * the one hideProgress dismisses.
     */
    public void showProgress() {
        try {
            progressDialog = DialogUtils.createLoadingDialog(this, VectorApp.getInstance().getResources().getString(R.string.loading_desc));
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
        }
    }

    public void hideProgress() {
        try {
            // Does nothing when no dialog was created or it is already closed.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Holds the banner image and its container; the adapter sets the container width and Glide
     * loads into the image.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        private LinearLayout imageContainer;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.offer_banner);
            imageContainer = itemView.findViewById(R.id.bus_banner_container);
        }
    }

    RelativeLayout progressContainer;
    ProgressBar progressBar;


    /**
     * In this class the full-screen loader is shown only for the city-list fetch; both views must
     * already be bound in onCreate.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the id-to-label map from the city list. Each id must be a JSON integer: a string id
     * fails the Integer cast and that entry is skipped, as are non-object entries, and a repeated
     * id keeps the last label.
     */
    private HashMap<Integer, String> parseCities(JSONArray jsonArray) {
        HashMap<Integer, String> cities = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject city = (JSONObject) jsonArray.get(i);
                cities.put(((Integer) city.opt("id")).intValue(),
                        city.optString("label"));
            } catch (Exception e) {
            }
        }
        return cities;
    }


    /**
     * Feeds the horizontal offers list; every row uses the one layout chosen by isBanner at
     * construction, since getItemViewType is not overridden and viewType is ignored.
     */
    public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private BusActivity activity;
        private SparseArray<Offer> offerList;
        private boolean isBanner = false;

        public OfferAdapter(SparseArray<Offer> items, BusActivity activity, boolean isBanner) {
            DebugLog.logPair("Kiran", "Bus Activity adapter call : " + items.size() + " data : " + items);
            this.activity = activity;
            this.offerList = items;
            this.isBanner = isBanner;
        }

        // activity that hosts this adapter
        BusActivity getHostActivity() {
            return BusActivity.this;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            if (offerList != null)
                return offerList.size();
            else
                return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            try {
                DebugLog.logPair("Kiran", "Bus Activity Inside bind view");
                // The row kind follows the holder class that onCreateViewHolder chose for the
                // whole list.
                if (holder instanceof OfferViewHolder) {

                    final OfferViewHolder viewHolder = (OfferViewHolder) holder;
                    try {
                        DebugLog.logPair("Kiran", "Bus Activity Inside bind view");
                        // get(position) works as an index lookup because the offers were appended
                        // with their list index as the key.
                        viewHolder.offerName.setText(offerList.get(position).getOfferName());
                        viewHolder.offerDate.setText(offerList.get(position).getOfferHeading());
                        viewHolder.offerText.setText(offerList.get(position).getOfferDate());
                    } catch (Exception e) {
                        DebugLog.logPair("Kiran", "Bus Activity exception : " + e.toString());
                    }

                    // position is captured final, so the click opens the sheet for the offer under
                    // that key.
                    viewHolder.offerRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                DebugLog.logPair("Kiran", "Fragment offer click");
                                OfferSheetFragment sheetFragment = new OfferSheetFragment();
                                Bundle bundle = new Bundle();
                                // The cast requires Offer to be Serializable; any failure is
                                // logged and no sheet opens.
                                bundle.putSerializable("offer_data", (Serializable) offerList.get(position));
                                sheetFragment.setArguments(bundle);
                                sheetFragment.show(getSupportFragmentManager(), "offer_pop_up");
                            } catch (Exception e) {
                                e.printStackTrace();
                                DebugLog.logPair("Kiran", "Fragment offer click exception : " + e.toString());
                            }
                        }
                    });

                } else if (holder instanceof BannerViewHolder) {
                    // A single banner takes the full column width from calculateColumnWidth; with
                    // several, each is 100dp narrower, 200 pixels less at a density of 2.0.
                    int finalWidth = 0;
                    if (offerList != null) {
                        if (offerList.size() == 1) {
                            finalWidth = HomepageUtils.calculateColumnWidth(activity, 1, 20);
                        } else {
                            finalWidth = (int) (HomepageUtils.calculateColumnWidth(activity, 1, 20) - HomepageUtils
                                    .dpToPx(100, activity));
                        }
                    }

                    final BannerViewHolder viewHolder = (BannerViewHolder) holder;
                    final Offer banner = offerList.get(position);
                    try {
                        ViewGroup.LayoutParams currentLayoutParams = viewHolder.imageContainer
                                .getLayoutParams();
                        currentLayoutParams.width = finalWidth;
                        viewHolder.imageContainer.setLayoutParams(currentLayoutParams);
                    } catch (Exception e) {
                    }
                    DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide
                            .with(VectorApp.getInstance()).load(banner.getImage());
                    // Caches both the source image and the resized result on disk.
                    stringDrawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The listener adds the click handler only after the image has loaded.
                    stringDrawableRequestBuilder.listener(new GlideImageListener(OfferAdapter.this,
                            viewHolder, banner));
                    stringDrawableRequestBuilder.into(viewHolder.image);
                }
            } catch (Exception e) {
                DebugLog.logPair("Kiran", "Bus Activity exception : " + e.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DebugLog.logPair("Kiran", "Bus Activity Inside create view");
            // One layout for every row, decided once by isBanner rather than per item.
            if (isBanner) {
                View view = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.banner_layout_bus, parent, false);
                return new BannerViewHolder(view);
            }else{
                View view = LayoutInflater.from(BusActivity.this).inflate(R.layout.bus_offer_layout,
                        parent, false);
                return new OfferViewHolder(view);
            }
        }
    }

    /**
     * Binds the three text views and the clickable row of a text offer.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView offerName;
        public TextView offerDate;
        public TextView offerText;
        RelativeLayout offerRow;

        public OfferViewHolder(View itemView) {
            super(itemView);
            offerName = itemView.findViewById(R.id.bus_offer_name);
            offerDate = itemView.findViewById(R.id.bus_offer_date);
            offerText = itemView.findViewById(R.id.bus_offer_text);
            offerRow = itemView.findViewById(R.id.bus_offer_row);
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes. BigInteger drops
     * leading zero digits, so the loop pads back to 32; a digest whose first byte is 0x0f prints
     * 31 digits and gets one "0".
     */
    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] hash = digest.digest();
            String src = new BigInteger(1, hash).toString(16);

            while (src.length() < 32) {
                src = "0" + src;
            }
            return src;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps an English month name to a two-digit string, matching case exactly; two spellings map
     * to "12", and any other value gives an empty string.
     */
    private String monthNumber(String month) {
        String numbs = "";
        switch (month) {
            case "January":
                numbs = "01";
                break;
            case "February":
                numbs = "02";
                break;
            case "March":
                numbs = "03";
                break;
            case "April":
                numbs = "04";
                break;
            case "May":
                numbs = "05";
                break;
            case "June":
                numbs = "06";
                break;
            case "July":
                numbs = "07";
                break;
            case "August":
                numbs = "08";
                break;
            case "September":
                numbs = "09";
                break;
            case "October":
                numbs = "10";
                break;
            case "November":
                numbs = "11";
                break;
            case "December":
            case "Deceber":
                numbs = "12";
                break;
        }
        return numbs;
    }

    /**
     * First step of a search. With a network connection it makes a provisional id from the MD5 of
     * the current time in milliseconds, stores the route, shows the progress dialog and schedules
     * the API call; without one it only shows the check_connection toast. Nothing is validated
     * here; startBusSearch validates after the server answers.
     */
    private void searchBus() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String searchid = md5(Calendar.getInstance().getTimeInMillis() + "");
                this.searchId = searchid;
                storeSearchParams(searchid);
                showProgress();
                postSearchRequest(searchid);
            } else
                HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_connection));
        } catch (Exception e) {
        }
    }

    /**
     * Swaps names and ids together so each id stays with its label; the inputs are set from the
     * unswapped fields first, which gives the same result.
     */
    public void swapCities() {
        DebugLog.logPair("Kiran", "on swapstring :");
        fromCityInput.setText(toCity);
        toCityInput.setText(fromCity);
        String temp = toCity;
        toCity = fromCity;
        fromCity = temp;
        temp = fromCityId;
        fromCityId = toCityId;
        toCityId = temp;
    }

    /**
     * Part of the listener interface; this activity takes city choices through onCitySelected and
     * dates through onActivityResult, so these callbacks do nothing.
     */
    @Override
    public void onFromCitySelected(String from_city_text, String fromCityId) {

    }

    @Override
    public void onToCitySelected(String to_city_text, String toCityId) {

    }


    @Override
    public void onTravelDateSelected(String travelDate, String displayText) {

    }

    @Override
    public void onDateRangeSelected(String startDate, String endDate, String nights) {

    }


}
