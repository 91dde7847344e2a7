/*
 * Runs a bus trip search screen where the user picks an origin city, a destination city and a
 * travel date, then sees the results in a web page hosted inside this fragment. onViewCreated
 * wires the views, fills in cities from saved preferences or the running city, sets a default
 * date, starts the offers request and registers two broadcast receivers. The search button runs
 * startSearch, which stores the parameters and sends a delayed log request tagged "busaction".
 * When that request succeeds, onResponseSuccess stores the server's search id and calls
 * openSearchResults, which adds a WebPageFragment tagged "bustravelsearch". The receivers find
 * that child by its tag and pass it completed PDF downloads and payment results. The city names,
 * city ids and travelDate are fields shared by every step, so the values read at each step are
 * whatever the fields hold at that moment.
 */
package com.velrevan.search.Bus;

import com.velrevan.search.resultpage.ResultPageApi2;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.velrevan.search.ActivityCallback;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the network callback, the contacts or city callback and the activity callback at the
 * same time. Only the network responses and onActivityResult change state; the other callbacks
 * have empty bodies.
 */
public class BusSearchFragment extends Fragment implements ResponseListener, ContactsCallback, ActivityCallback {
    View rootView;
    Activity activity;
    Context context;
    public View panelView;
    public View footerView;
    /**
     * Starts as the local MD5 id made in startSearch and is replaced by the server's search_id
     * when the "busaction" response succeeds.
     */
    String searchId;
    private RecyclerView offersList;
    private LinearLayoutManager offersLayoutManager;
    private OfferAdapter offerAdapter;
    private EditText fromField, toField, dateField;
    private String offersUrl = "";
    private LinkedHashMap<String, String> offerParams = new LinkedHashMap<>();
    /**
     * Keyed by the position of each offer in the response array (0..n-1), so the adapter can use
     * the RecyclerView position directly as the key.
     */
    private SparseArray<Offer> offers = new SparseArray<Offer>();
    private TextView headerTitle;
    /**
     * Names and ids are kept separately. validateSearch needs both to be non-blank, so a name
     * typed or restored without an id does not pass.
     */
    private String fromCity = "", toCity = "",fromCityId="",toCityId="",loaderDate="";
    /**
     * Holds the URL-encoded human-readable date built by setTravelDate. It is placed in the URL
     * and log parameters without further encoding.
     */
    private String travelDate = "";
    /**
     * The base already ends with the query separator, so buildSearchUrl appends "key=value" pairs
     * directly after it.
     */
    private String searchUrl = "https://wap.bustrips.example/bus.php?";
    /**
     * Insertion order decides the order of the query string. addTripParams fills it first, and
     * saveSearchParams later moves the city and date keys to the end.
     */
    private LinkedHashMap<String, String> searchParams = new LinkedHashMap<>();
    private String runningCity = "";
    /**
     * Set to the child fragment manager in onViewCreated. openSearchResults depends on it being
     * set before it runs.
     */
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout resultContainer;
    private Dialog progressDialog;
    /**
     * Reacts to finished system downloads and, when the file is a PDF, asks the hosted result page
     * to open it.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing extra gives 0; a broadcast for another download than the result page's
                // is ignored.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                DownloadManager.Query query = new DownloadManager.Query();
                // The "bustravelsearch" tag is the one openSearchResults uses when it adds the
                // result page.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("bustravelsearch");

                if (fragment != null && fragment instanceof WebPageFragment) {
                    // Without the child fragment no id filter is set, so the query covers all
                    // downloads and only the first row is inspected.
                    if (downloadId != ((WebPageFragment) fragment).getDownloadId()) return;
                    query.setFilterById(((WebPageFragment) fragment).getDownloadId());
                }

                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = manager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        final String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // The extension keeps its leading dot, for example ".pdf". contains("pdf")
                        // therefore matches any extension that includes those letters.
                        String extension = localUri.lastIndexOf(".") >= 0 ? localUri.substring(localUri.lastIndexOf(".")) : "";
                        if (extension.contains("pdf")) {
                            // The child lookup and the file open are posted to the activity's UI
                            // thread, because they touch fragment views.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File pdfFile = new File(Uri.parse(localUri).getPath());
                                        if (pdfFile.exists()) {
                                            // On API 21 and above the child receives the local URI
                                            // string; on older versions it receives the resolved
                                            // File object.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                Fragment fragment = getChildFragmentManager().findFragmentByTag("bustravelsearch");
                                                if (fragment != null && fragment instanceof WebPageFragment) {
                                                    ((WebPageFragment) fragment).openPDF(localUri);
                                                }
                                            } else {
                                                Fragment fragment = getChildFragmentManager().findFragmentByTag("bustravelsearch");
                                                if (fragment != null && fragment instanceof WebPageFragment) {
                                                    ((WebPageFragment) fragment).openPdfFile(pdfFile);
                                                }
                                            }

                                        }
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
                c.close();
            }
        }
    };
    /**
     * Forwards payment results to the result page. The intent carries one of two flag sets, and
     * each is repackaged as a JSONObject for a different handler.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Wallet payments carry a success flag, a cancel flag and thank-you text, and they
                // go to handleCancelResponse.
                if (intent.getBooleanExtra(HomepageUtils.walletVerticalTag, false)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(HomepageUtils.walletPaymentSuccessKey, intent.getBooleanExtra(HomepageUtils.walletPaymentSuccessKey, false));
                    jsonObject.put(HomepageUtils.jdWalletCancelKey, intent.getBooleanExtra(HomepageUtils.jdWalletCancelKey, false));
                    jsonObject.put(HomepageUtils.verticalThankYouKey, intent.getStringExtra(HomepageUtils.verticalThankYouKey));
                    Fragment fragment = getChildFragmentManager().findFragmentByTag("bustravelsearch");

                        if (fragment != null && fragment instanceof WebPageFragment) {
                            ((WebPageFragment) fragment).handleCancelResponse(jsonObject);
                        }
                } else if (intent.getBooleanExtra(HomepageUtils.verticalPaymentKey, false)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(HomepageUtils.verticalThankYouKey, intent.getStringExtra(HomepageUtils.verticalThankYouKey));
                    jsonObject.put(HomepageUtils.jusPayPaymentSuccessKey, intent.getBooleanExtra(HomepageUtils.jusPayPaymentSuccessKey, false));
                    jsonObject.put(HomepageUtils.jusPaymentCancelKey, intent.getBooleanExtra(HomepageUtils.jusPaymentCancelKey, false));

                    Fragment fragment = getChildFragmentManager().findFragmentByTag("bustravelsearch");

                        if (fragment != null && fragment instanceof WebPageFragment) {
                            ((WebPageFragment) fragment).handleFailureResponse(jsonObject);
                        }

                }
            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Parsed in onCreateView from the "json" argument. It stays null when that argument is missing
     * or is not valid JSON.
     */
    JSONObject jsonArgs;

    /**
     * The public no-argument constructor lets the framework recreate the fragment. All setup
     * happens in the lifecycle methods.
     */
    public BusSearchFragment() {

        new Date();

    }

    /**
     * Sends an asynchronous GET with offerParams. The reply comes back in onResponseSuccess under
     * the tag "busoffer", and the request code -1 is not used there.
     */
    private void loadBusOffers() {
        ResultPageApi.getInstance().requestGetUrl2(offersUrl, offerParams, this, "busoffer", -1);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset. A
     * missing algorithm is rethrown unchecked.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String, left-padded to 32 characters
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);

            // BigInteger drops leading zeros; for example, a digest whose first byte is 0x0a
            // prints 31 digits and gets one "0" added here.
            while (md5.length() < 32)
                md5 = "0" + md5;

            return md5;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Takes a 0-based month index, as Calendar.MONTH returns, and gives the full English name. For
     * example, 11 gives "December"; a value outside 0..11 gives "".
     */
    private String monthName(int month) {
        String monthName = "";
        switch (month) {
            case 0:
                monthName = "January";
                break;
            case 1:
                monthName = "February";
                break;
            case 2:
                monthName = "March";
                break;
            case 3:
                monthName = "April";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "June";
                break;
            case 6:
                monthName = "July";
                break;
            case 7:
                monthName = "August";
                break;
            case 8:
                monthName = "September";
                break;
            case 9:
                monthName = "October";
                break;
            case 10:
                monthName = "November";
                break;
            case 11:
                monthName = "December";
                break;
        }
        return monthName;
    }

    /**
     * Reverses the month names into two-digit numbers, for example "March" to "03". The match is
     * case-sensitive, and an unknown name gives "".
     */
    private String monthToNumber(String month) {
        String monthName = "";
        switch (month) {
            case "January":
                monthName = "01";
                break;
            case "February":
                monthName = "02";
                break;
            case "March":
                monthName = "03";
                break;
            case "April":
                monthName = "04";
                break;
            case "May":
                monthName = "05";
                break;
            case "June":
                monthName = "06";
                break;
            case "July":
                monthName = "07";
                break;
            case "August":
                monthName = "08";
                break;
            case "September":
                monthName = "09";
                break;
            case "October":
                monthName = "10";
                break;
            case "November":
                monthName = "11";
                break;
            case "December":
                monthName = "12";
                break;
        }
        return monthName;
    }

    /**
     * Does nothing but show a toast when offline. When online, it saves the parameters before the
     * progress dialog and the delayed log request, so the URL parameters already hold this
     * search's values. Exceptions are swallowed.
     */
    private void startSearch() {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                // The id is the 32-character MD5 of the current time in milliseconds.
                // onResponseSuccess replaces it with the server's id.
                String uniqueId = md5(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                searchId = uniqueId;
                saveSearchParams(searchId);
                showProgress();
                sendSearchLog(searchId);
            } else {
                HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection_error_msg));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 makes Sunday the first
     * entry of the weekday array.
     */
    private String weekdayName(int weekday) {
        Resources res = VectorApp.getInstance().getResources();
        String[] weekdayArray = res.getStringArray(R.array.weekday);
        return weekdayArray[weekday - 1];
    }

    /**
     * Joins searchParams in insertion order. Only the first pair has no "&", so {a=1, b=2} gives
     * base + "a=1&b=2". Values are not encoded here.
     */
    private String buildSearchUrl() {
        String url = searchUrl;
        int i = 0;
        for (Map.Entry<String, String> entry : searchParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (i == 0) {
                url += key + "=" + value;
            } else {
                url += "&" + key + "=" + value;
            }
            i++;
        }

        DebugLog.logPair("Arjun", "Search bus url : "+url);

        return url;
    }

    /**
     * Opens the results only after the "busaction" response succeeds. It validates the current
     * fields, builds the URL and adds the web result fragment on top of the search form.
     */
    private void openSearchResults() {
        try {

            // The parameters are saved again here because searchId now holds the server's id, and
            // searchid in the URL must match it.
            saveSearchParams(searchId);

            if(validateSearch()) {

                String url = buildSearchUrl();

                Bundle bundle = new Bundle();
                DebugLog.logPair("Arjun", "Bus url : "+url);
                bundle.putString("movieViewPagerURL", url);
                bundle.putString("from_city", fromCity);
                bundle.putString("to_city", toCity);
                bundle.putString("loader_date", loaderDate);
                // The "frmbus" flag and the city and loader-date extras go to the result page
                // along with its URL.
                boolean fromTrue = true;
                bundle.putBoolean("frmbus",fromTrue);

                Fragment mainSearchFragment = new WebPageFragment();


                // Slide transitions are set only on API 21 and above; older devices show the
                // fragment without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Slide slideInTransition = new Slide(Gravity.RIGHT);
                    mainSearchFragment.setEnterTransition(slideInTransition);

                    Slide slideOutTransition = new Slide(Gravity.LEFT);
                    mainSearchFragment.setExitTransition(slideOutTransition);
                }


                mainSearchFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                // add is used rather than replace, so this fragment's views stay underneath. That
                // is why the three sections are hidden just below.
                fragmentTransaction.add(R.id.resultContainer, mainSearchFragment, "bustravelsearch");
                fragmentTransaction.commit();
                rootView.findViewById(R.id.header).setVisibility(View.GONE);
                rootView.findViewById(R.id.panelView).setVisibility(View.GONE);
                rootView.findViewById(R.id.footerView).setVisibility(View.GONE);
                DebugLog.logPair("Kiran", "EntertainMentFragment is called after commit ");
            }else{
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.select_both_cities));
            }

        }catch (Exception e){
            DebugLog.logPair("Arjun", "Bus search exception : "+e.toString());
        }
    }

    /**
     * Waits 500 ms, then posts the search log request on this thread's Handler. The reply tagged
     * "busaction" is what opens the results.
     */
    private void sendSearchLog(final String uniqueId) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The city and date values are read from the fields when the runnable runs,
                    // not when it is posted; only uniqueId is captured at call time.
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("src_name", fromCity);
                    params.put("src_id", fromCityId);
                    params.put("dest_name", toCity);
                    params.put("dest_id", toCityId);
                    params.put("doj", travelDate);
                    params.put("searchid", uniqueId);
                    ResultPageApi2 url = HomepageUtils.buildApiClientMarch2023();
                    ResultPageApi.getInstance().fetchPageWithCallback(url, params, BusSearchFragment.this, "busaction", -1);
                }
            }, 500);
        } catch (Exception ignored) {
        }

    }

    /**
     * Removing the keys before putting them back moves them to the end of the LinkedHashMap, after
     * the fixed trip parameters. "searchid" is not removed, so it keeps its first position and
     * only its value changes.
     */
    private void saveSearchParams(String uniqueId) {
        searchParams.remove("srcName");
        searchParams.remove("srcId");
        searchParams.remove("destName");
        searchParams.remove("destID");
        searchParams.remove("doj");

        searchParams.put("srcName", fromCity);
        searchParams.put("srcId", fromCityId);
        searchParams.put("destName", toCity);
        searchParams.put("destID", toCityId);
        searchParams.put("doj", travelDate);
        searchParams.put("searchid", uniqueId);
        HomepageUtils.addCommonParams(searchParams);
    }

    /**
     * Saves the city names and ids that onViewCreated restores when "recent_bus_search" is true.
     * The date is not saved.
     */
    private void saveRecentSearch() {
        PrefUtil.putBoolean2(VectorApp.getInstance(), "recent_bus_search", true);
        PrefUtil.putString2(VectorApp.getInstance(), "bus_from", fromCity);
        PrefUtil.putString2(VectorApp.getInstance(), "bus_fromid", fromCityId);
        PrefUtil.putString2(VectorApp.getInstance(), "bus_to", toCity);
        PrefUtil.putString2(VectorApp.getInstance(), "bus_toid", toCityId);
    }

    /**
     * Parses a "yyyy-MM-dd" string and sets two forms. loaderDate is the display text with an
     * ordinal day. travelDate is "weekday, day month year" passed through Uri.encode, which turns
     * ", " into "%2C%20" and spaces into "%20". If parsing fails, both keep their earlier values.
     */
    private void setTravelDate(String dateString) {
        try {
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            Date date = simpleDateformat.parse(dateString.trim());
            calendar.setTime(date);
            MonthNames months = new MonthNames();
             // ordinalSuffixes is indexed directly by the day of month (1..31), and the month name
             // is taken from MonthNames by the 0-based Calendar month.
             loaderDate = weekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DAY_OF_MONTH) + HomepageUtils.ordinalSuffixes[calendar.get(Calendar.DAY_OF_MONTH)] + " " + months.monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
            dateField.setText(loaderDate);
            String todayDate = Uri.encode(weekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " " + monthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
            travelDate = todayDate;
            DebugLog.logPair("Arjun","Travel Date to pass : "+travelDate);
        }catch (Exception ignored){

        }
    }

    /**
     * Looks the name up in the app's id-to-label map without regard to case. A match sets the
     * chosen side's name, its id (as text) and its field. If several labels match, the last one
     * wins; with no match, or a type other than "from" or "to", nothing changes.
     */
    private void selectCityByName(String from_city,String citytype) {
        for (Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
            int id = entry.getKey();
            String word = entry.getValue();

            if (from_city.equalsIgnoreCase(word)) {
                if(citytype.equalsIgnoreCase("from")){
                    fromCity = word;
                    fromCityId = String.valueOf(id);
                    fromField.setText(fromCity);
                } else if(citytype.equalsIgnoreCase("to")){
                    toCity = word;
                    toCityId = String.valueOf(id);
                    toField.setText(toCity);
                }
            }
        }
    }

    /**
     * Needs non-blank names, non-blank ids, a non-blank date and two different names (ignoring
     * case). Only the same-city case shows a toast here. Any exception is logged and rethrown as a
     * NullPointerException, which openSearchResults catches.
     */
    private Boolean validateSearch(){
        boolean valid = false;
        try{
            if(fromCity.trim().length() > 0 && toCity.trim().length() > 0) {
                if (fromCityId.trim().length() > 0 && toCityId.trim().length() > 0) {
                    if (travelDate.trim().length() > 0) {
                        if (!fromCity.equalsIgnoreCase(toCity)) {
                            valid = true;
                        } else {
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.different_city));
                        }
                    }
                }
            }
        }catch (Exception e){
            DebugLog.logPair("Arjun", "Validate Exception : "+e.toString());
            e.printStackTrace();
            throw new NullPointerException();
        }

        return valid;
    }

    /**
     * Adds the fixed trip parameters to the given map and returns that same map. It runs in
     * onViewCreated before the cities are filled in, so the city and date entries start blank;
     * saveSearchParams overwrites them later.
     */
    private LinkedHashMap<String, String> addTripParams(LinkedHashMap<String, String> params) {
        params.put("action", "trips");
        params.put("source", "1");
        params.put("native", "1");
        params.put("version", "1309");
        params.put("compname", "");
        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("docid", "");
        params.put("hide_header", "1");
        params.put("jdlite", "");
        params.put("jdliteversion", "");
        params.put("jdpromote", "");
        params.put("JDPC", "");
        params.put("origin", "");
        params.put("nh", "1");
        params.put("srcName", fromCity);
        params.put("srcId", fromCityId);
        params.put("destName", toCity);
        params.put("destID", toCityId);
        params.put("doj", travelDate);
        return params;
    }

    public void onDateSelected(String day, String month, String year) {

    }

    /**
     * The request codes match the ones the city pickers put in their bundles: 9698 for the origin
     * and 9697 for the destination. The city results use resultCode 1, while the date result uses
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 9698){
            if(resultCode == 1){
                if(data != null) {
                    fromCity = data.getStringExtra("Location");
                    // A missing id extra becomes "0", which still passes the non-blank id check in
                    // validateSearch.
                    fromCityId = String.valueOf(data.getIntExtra("id", 0));
                    fromField.setText(data.getStringExtra("Location"));
                }
            }
        }else if(requestCode == 9697){
            if(resultCode == 1){
                if(data != null) {
                    toCity = data.getStringExtra("Location");
                    toCityId = String.valueOf(data.getIntExtra("id", 0));
                    toField.setText(data.getStringExtra("Location"));
                }
            }
        }else if(requestCode == 9696){
            if(resultCode == Activity.RESULT_OK ){
                if(data != null) {
                    DebugLog.logPair("Arjun", "Date data : " + data.getSerializableExtra("checkIndate"));
                    // The date arrives as a serialized Date. It is formatted to "yyyy-MM-dd"
                    // because setTravelDate parses only that pattern.
                    Date date = (Date) data.getSerializableExtra("checkIndate");

                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");

                    setTravelDate(simpleDateformat.format(date));
                }
            }
        }
    }

    public void onCitySelected(String city, String cityId) {

    }

    /**
     * Inflates the layout once per instance and parses the "json" argument into jsonArgs. A parse
     * failure is swallowed and leaves jsonArgs null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A cached root view is returned as it is, so later calls reuse the same views and skip
        // the argument parsing.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.layout_activity_bus, container, false);


        context = getActivity();
        activity = getActivity();
        if(getArguments() != null) {
            String json = getArguments().getString("json");
            try {
                jsonArgs = new JSONObject(json);
            }catch (Exception e){
            }
        }



        return rootView;
    }

    /**
     * Both receivers are unregistered here, each in its own try. A receiver that was never
     * registered throws, and the exception is swallowed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            activity.unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
        try {
            activity.unregisterReceiver(paymentReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only hides the progress dialog; the user is not shown any error.
     */
    @Override
    public void onResponseFailure(String errorMessage) {
        dismissProgress();
    }

    /**
     * Handles replies by their tag. "busaction" opens the results when the server reports error
     * code 0. "busoffer" fills the horizontal offers list.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String apiTag, int requestCode) throws JSONException {
        dismissProgress();
        if (apiTag.equalsIgnoreCase("busaction")) {
            if (result != null) {
                // An error object with code 0 means success; a missing error object or code
                // (default -1) means the results are not opened.
                if (result.optJSONObject("error") != null && result.optJSONObject("error").optInt("code", -1) == 0) {
                    if (result.optJSONObject("results") != null) {
                        result.optJSONObject("results").optString("search_id", "").trim().length();
                    }
                    searchId = result.optJSONObject("results").optString("search_id", "");

                    // The result container's top margin is reset to 0 so the hosted page starts at
                    // the top of the layout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultContainer.getLayoutParams();
                    layoutParams.topMargin = 0;
                    resultContainer.setLayoutParams(layoutParams);

                    // Saving the recent cities again here means a search the server accepted keeps
                    // its cities for the next visit.
                    saveRecentSearch();
                    openSearchResults();
                }
            }
        } else if (apiTag.equalsIgnoreCase("busoffer")) {
            // Each result entry becomes a Offer keyed by its index. SparseArray.append replaces
            // a value whose key already exists, so a later load overwrites the same positions.
            if (result != null && result.length() > 0) {
                try {
                    Offer offer;
                    JSONArray offersArray = result.optJSONArray("results");
                    for (int count = 0; count < offersArray.length(); count++) {
                        offer = new Offer();
                        JSONObject offerObject = (JSONObject) offersArray.get(count);
                        offer.setOfferDate(offerObject.optString("Offer_Date"));
                        offer.setOfferHeading(offerObject.optString("Offer_Heading"));
                        offer.setOfferName(offerObject.optString("Offer_Name"));
                        offer.setUrl(offerObject.optString("url"));
                        offer.setOfferText(offerObject.optString("Offer_Text"));
                        offers.append(count, offer);
                    }
                    // A new adapter is created on each load because OfferAdapter fixes its item
                    // count in the constructor.
                    offerAdapter = new OfferAdapter(offers, context);
                    offersList.setAdapter(offerAdapter);
                    DebugLog.logPair("Arjun", "Bus Offer data : "+offers+" response : "+result);
                }catch (Exception exception){
                }
            }
        }
    }

    /**
     * Sets up in this order: notification analytics, fixed trip parameters, the child manager,
     * views, city pre-fill, listeners, default date, offers, then receivers and the voice or
     * notification auto-search. Registering the receivers last means they are not active until the
     * form is ready.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cls).setVisibility(View.GONE);
        headerTitle = (TextView) view.findViewById(R.id.headerTitleTextView);

        resultContainer = (FrameLayout) view.findViewById(R.id.resultContainer);

        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(VectorApp.getInstance().getResources().getString(R.string.cab_bookings));

        view.findViewById(R.id.backImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        try {
            if(jsonArgs!= null) {
                // A notification-launched screen logs an analytics event under its heading, but
                // only when the heading is non-blank.
                if (jsonArgs.optBoolean("frmnotif", false)) {
                    if(jsonArgs.optString("heading") != null && jsonArgs.optString("heading").trim().length() > 0)
                    AnalyticsTracker.getInstance().trackEvent("notification",jsonArgs.optString("heading"));
                }
            }
        }catch (Exception e){}


            RelativeLayout mainRelativeView = (RelativeLayout) view.findViewById(R.id.main_content);

            // The trip parameters are added before the cities are known, so their city entries
            // stay blank until saveSearchParams runs.
            searchParams = addTripParams(searchParams);

            // The results are hosted in this fragment's own container. The receivers look up the
            // result page through this same child manager.
            fragmentManager = getChildFragmentManager();

            panelView = view.findViewById(R.id.panelView);
            footerView = view.findViewById(R.id.footerView);

            fromField = (EditText) view.findViewById(R.id.fromTextEditText);
            toField = (EditText) view.findViewById(R.id.toTextEditText);
            dateField = (EditText) view.findViewById(R.id.travelDateTextView);
            runningCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");

        boolean isRecent = PrefUtil.getBoolean2(VectorApp.getInstance(), "recent_bus_search");

        try {
            // A recent search restores each side only when its saved name is non-blank. Otherwise
            // that side keeps its empty default.
            if (isRecent) {
                if (PrefUtil.getString2(VectorApp.getInstance(), "bus_from") != null && PrefUtil.getString2(VectorApp.getInstance(), "bus_from").trim().length() > 0) {
                    fromCity = PrefUtil.getString2(VectorApp.getInstance(), "bus_from");
                    fromCityId = PrefUtil.getString2(VectorApp.getInstance(), "bus_fromid");
                    fromField.setText(fromCity);
                }

                if (PrefUtil.getString2(VectorApp.getInstance(), "bus_to") != null && PrefUtil.getString2(VectorApp.getInstance(), "bus_to").trim().length() > 0) {
                    toCity = PrefUtil.getString2(VectorApp.getInstance(), "bus_to");
                    toCityId = PrefUtil.getString2(VectorApp.getInstance(), "bus_toid");
                    toField.setText(toCity);
                }
            } else {

                // Without a recent search, the origin becomes the label that matches the running
                // city (ignoring case), and its map key becomes the id.
                for (Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
                    int id = entry.getKey();
                    String word = entry.getValue();

                    if (runningCity.equalsIgnoreCase(word)) {
                        fromCity = word;
                        fromCityId = String.valueOf(id);
                        fromField.setText(fromCity);
                    }
                }

                // Default destination: first recent city, or the second one if the first is the running city
                if (new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(0) != null) {
                    // Each lookup parses the "recent_city_bus" preference again. A missing or
                    // invalid value throws and is caught, leaving the destination blank.
                    JSONObject jsonObject = (JSONObject) new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(0);

                    // If the first recent city equals the running city, the second entry is used.
                    // When only one entry exists, get(1) throws and the destination stays blank.
                    if (runningCity.equalsIgnoreCase(jsonObject.getString("label"))) {
                        jsonObject = (JSONObject) new JSONArray(PrefUtil.getString2(VectorApp.getInstance(), "recent_city_bus")).get(1);
                    }

                    toCity = jsonObject.getString("label");
                    toCityId = jsonObject.getString("id");
                    toField.setText(toCity);
                }
            }
        }catch (Exception e){
        }

            // The bundle carries both fields' current text and request code 9698, which
            // onActivityResult uses to send the picked city to the origin side.
            fromField.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("Bus_Landling","submFrom_cityit");

                    Bundle bundle = new Bundle();
                    bundle.putString("fromText", fromField.getText().toString());
                    bundle.putString("toText", toField.getText().toString());
                    bundle.putInt("requestCode",9698);

                    BusCityPickerFragment busCityPickerFragment = new BusCityPickerFragment();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Slide slideInTransition = new Slide(Gravity.RIGHT);
                        busCityPickerFragment.setEnterTransition(slideInTransition);

                        Slide slideOutTransition = new Slide(Gravity.LEFT);
                        busCityPickerFragment.setExitTransition(slideOutTransition);
                    }

                    busCityPickerFragment.setArguments(bundle);
                }
            });


            // Works like the origin picker, but request code 9697 sends the result to the
            // destination side.
            toField.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("Bus_Landling","To_city");

                    Bundle bundle = new Bundle();
                    bundle.putString("fromText", fromField.getText().toString());
                    bundle.putString("toText", toField.getText().toString());
                    bundle.putInt("requestCode",9697);

                    BusCityPickerFragment busCityPickerFragment = new BusCityPickerFragment();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Slide slideInTransition = new Slide(Gravity.RIGHT);
                        busCityPickerFragment.setEnterTransition(slideInTransition);

                        Slide slideOutTransition = new Slide(Gravity.LEFT);
                        busCityPickerFragment.setExitTransition(slideOutTransition);
                    }

                    busCityPickerFragment.setArguments(bundle);

                }
            });

            // The default travel date is the current day. It is formatted as "yyyy-MM-dd" because
            // that is the pattern setTravelDate parses.
            Calendar calendar = Calendar.getInstance();
            Date tomorrow = calendar.getTime();
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");


            setTravelDate(simpleDateformat.format(tomorrow));


            dateField.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });


            view.findViewById(R.id.headerImageView).setVisibility(View.GONE);

            offersUrl = "https://192.168.20.102:9001/bus_services/busoffer.php";
            // The offers reply arrives asynchronously and is bound in onResponseSuccess under the
            // tag "busoffer".
            loadBusOffers();
            offersList = (RecyclerView) view.findViewById(R.id.offersList);
            offersLayoutManager = new LinearLayoutManager(context);
            // Offers scroll sideways, as cards in a horizontal strip.
            offersLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            offersList.setLayoutManager(offersLayoutManager);

            // Swapping exchanges both the names and the ids, so each id still belongs to its name.
            view.findViewById(R.id.changeCities).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.getInstance().trackEvent("Bus_Landling","city_switch");
                    swapCities();
                }
            });

            // The recent cities are saved as soon as search is tapped, before any reply, and saved
            // again when the reply succeeds.
            view.findViewById(R.id.searchLabel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.getInstance().trackEvent("Bus_Landling","Bus_Landling_search");

                    startSearch();
                    saveRecentSearch();
                }
            });


        try {
            // The receiver is registered as not exported, so only broadcasts from inside the app
            // with the "paymentreceoverintent" action reach it.
            HomepageUtils.registerNotExportedReceiver(activity, paymentReceiver, new IntentFilter("paymentreceoverintent"));
        } catch (Exception ignored) {
        }

        // Voice launches fill both cities by name and take the date as "dd-MM-yyyy". The search
        // starts automatically only when both city names are non-blank.
        if(jsonArgs != null && jsonArgs.optBoolean("frmVoiceSearch",false)){

            // Select from city
            selectCityByName(jsonArgs.optString("from_city"),"from");
            // Select to city
            selectCityByName(jsonArgs.optString("to_city"),"to");
            // set date

            String dateString = jsonArgs.optString("dep_date");

            DebugLog.logPair("Arjun"," Voice, travel date : "+dateString);

            // toApiDate returns "year-month-day", which setTravelDate then parses with its
            // "yyyy-MM-dd" pattern.
            setTravelDate(toApiDate(dateString));

            DebugLog.logPair("Arjun"," Voice, travel date to pass : "+travelDate);

            if(jsonArgs.optString("from_city") != null && jsonArgs.optString("to_city") != null) {
                if (jsonArgs.optString("to_city").trim().length() > 0 && jsonArgs.optString("from_city").trim().length() > 0) {
                    startSearch();
                }
            }
        }else if(jsonArgs != null && jsonArgs.optBoolean("frmNotification",false)){
            // Select from city
            selectCityByName(jsonArgs.optString("from_city"),"from");
            // Select to city
            selectCityByName(jsonArgs.optString("to_city"),"to");
            // set date

            String dateString = jsonArgs.optString("dep_date");

            DebugLog.logPair("Arjun"," Voice, travel date : "+dateString);

            // Notification launches send a date with a weekday and a comma first.
            // convertNotificationDate changes it to "year-MM-day" before setTravelDate.
            setTravelDate(convertNotificationDate(dateString));

            DebugLog.logPair("Arjun"," Voice, travel date to pass : "+travelDate);

            if(jsonArgs.optString("from_city") != null && jsonArgs.optString("to_city") != null) {
                if (jsonArgs.optString("to_city").trim().length() > 0 && jsonArgs.optString("from_city").trim().length() > 0) {
                    startSearch();
                }
            }
        }

        try {
            // The download receiver listens for every completed system download. Its handler
            // narrows the query to the result page's download id when that page exists.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            activity.registerReceiver(downloadReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Parses "dd-MM-yyyy" and returns "year-month-day" without zero padding; for example, day 07
     * and month 09 give "year-9-7". Any parse failure returns "".
     */
    public String toApiDate(String dateString){
        int year = 0;
        int month = 0;
        int day = 0;
        String dayOfTheWeek = "";
        Timestamp ts = null;
        String dateToPass = "";
        try {

            String f1 = "dd-MM-yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(f1);
            long timeInMilliseconds = dateFormat.parse(dateString).getTime();
            ts = new Timestamp(timeInMilliseconds);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ts.getTime());
            MonthNames monthNames = new MonthNames();
            // The weekday is shortened to three lowercase letters, and then the first letter is
            // capitalized by subtracting the ASCII case offset of 32.
            dayOfTheWeek = (monthNames.weekdayNames[((calendar.get(Calendar.DAY_OF_WEEK)) - 1)]).substring(0, 3).toLowerCase();
            char c[] = dayOfTheWeek.toCharArray();
            c[0] -= 32;
            dayOfTheWeek = new String(c);
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to give the calendar month number.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
            dateToPass = String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
        }catch (Exception e){
            e.printStackTrace();
        }
        DebugLog.logPair("Arjun","Date after conversion : "+dateToPass);
        return dateToPass;
    }

    /**
     * Takes the text after the first comma and splits it on whitespace. The pieces at indices 0, 1
     * and 2 are read as day, full month name and year, and are rearranged to "year-MM-day". A
     * short or missing piece throws and is caught, giving "".
     */
    public String convertNotificationDate(String dateString){
        String dateToPass = "";
        try {
            String input = dateString;
            String[] splitArr = input.split(",");
            input = splitArr[1].trim();

            String[] arr = input.split("\\s+");
            DebugLog.logPair("Arjun","convertDate for notification : "+input+" "+arr);
            // For example, pieces "5", "March" and a year give "year-03-5"; an unknown month name
            // leaves an empty middle part.
            dateToPass = arr[2]+"-"+monthToNumber(arr[1])+"-"+arr[0];
        }catch (Exception ignored){}
        return dateToPass;
    }

    /**
     * Closes the dialog only if it exists and is showing, so calling it again or before any search
     * is harmless.
     */
    public void dismissProgress()
    {
        try
        {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
        }
        catch (Exception localException) {}
    }

    /**
     * Creates a new dialog on every call and replaces the reference. dismissProgress can only
     * close the most recent one.
     */
    public void showProgress()
    {
        try
        {
            this.progressDialog = DialogUtils.createProgressDialog(this.context, VectorApp.getInstance().getResources().getString(R.string.searching));
            if ((this.progressDialog != null) && (!this.progressDialog.isShowing())) {
                this.progressDialog.show();
            }
        }
        catch (Exception localException) {}
    }

    /**
     * Sets the fields from the stored names rather than from the fields' current text, then swaps
     * the names and the ids in matching pairs.
     */
    public void swapCities(){
        DebugLog.logPair("Arjun", "on swapstring :");
        fromField.setText(toCity);
        toField.setText(fromCity);
        String temp = toCity;
        toCity = fromCity;
        fromCity = temp;

        temp = fromCityId;
        fromCityId = toCityId;
        toCityId = temp;
    }

    public void onOfferSelected(String id, String name) {

    }

    public void onOfferClosed(String id, String position) {

    }

    /**
     * Holds the title, subtitle and detail text views from the offer cell layout.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, subtitleView, detailView;

        public OfferViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            subtitleView = (TextView) view.findViewById(R.id.subTitle);
            detailView = (TextView) view.findViewById(R.id.detail);
        }
    }

    /**
     * Binds Offer entries to offer cells, using each adapter position as the SparseArray key.
     */
    public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SparseArray<Offer> offers;
        /**
         * Fixed when the adapter is built; later changes to the shared array are not seen until a
         * new adapter is set.
         */
        private int itemCount = 0;
        Context context;

        public OfferAdapter(SparseArray<Offer> offerSparse,Context context) {
            DebugLog.logPair("Arjun", "Bus Activity adapter call : "+offerSparse.size()+" data : "+offerSparse);
            this.context = context;
            offers = offerSparse;
            if (offerSparse != null)
                itemCount = offerSparse.size();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Looks each offer up by its key, which equals the position because the keys run 0..n-1. A
         * missing entry or a bad cast is logged and leaves the cell as it was.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            try {
                DebugLog.logPair("Arjun", "Bus Activity Inside bind view");
                    ((OfferViewHolder) viewHolder).titleView.setText(offers.get(position).getOfferName());
                    ((OfferViewHolder) viewHolder).subtitleView.setText(offers.get(position).getOfferHeading());
                    ((OfferViewHolder) viewHolder).detailView.setText(offers.get(position).getOfferText());
            }catch (Exception e){
                DebugLog.logPair("Arjun", "Bus Activity exception : "+e.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            DebugLog.logPair("Arjun", "Bus Activity Inside create view");
            // Inflates with attachToRoot false, so RecyclerView adds the cell itself while the
            // parent's layout params still apply.
            View offerView = LayoutInflater.from(context).inflate(R.layout.cell_bus_offer, viewGroup, false);

            return new OfferViewHolder(offerView);

        }
    }
}
