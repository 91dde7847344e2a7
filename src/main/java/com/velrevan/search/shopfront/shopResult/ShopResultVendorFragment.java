/*
 * Shows a paged list of sellers for one product, with a header row of competitor prices above the
 * sellers and a footer row that spins while the next page loads. Data comes either from prefetched
 * JSON in the fragment arguments or from a Retrofit request built in loadVendorData.
 * parseVendorJson turns each page into ShopResultModel rows in results and keeps each row's raw
 * JSON text in the parallel list jsonResults for the adapter to read. The six filter tabs start
 * reloads with different nearme, stype and location values, some directly and some through
 * detectLocation, LocateCity or GetCity and then nearMeFetchDocID, which saves the new city and
 * area to Prefs before it calls loadVendorData. Paging depends on pageNo, totalPages, useNearMe
 * and the adapter's hasMore flag, which the scroll listener, the network callback and the footer
 * binding all read and write.
 */
package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.progress.NativeMap2;
import com.velrevan.search.shopfront.DividerItemDecoration;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.shopfront.ShopResultVendor;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultHeaderHolder;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultItemHolder;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that owns the views, the paging counters and every request parameter; its inner
 * AsyncTasks and adapter read and change this state through the outer instance rather than through
 * their own arguments or return values. onCreateView calls getArguments() without a null check, so
 * the fragment must be created with an arguments Bundle.
 */
public class ShopResultVendorFragment extends Fragment {

    static final String TAG = ShopResultPageFragment.class.getSimpleName();
    JSONObject productJson;
    Context context;
    RecyclerView recyclerView;
    ShopResultVendorAdapter adapter;
    RelativeLayout progressLayout;
    LinearLayout headerLayout;
    Dialog progressDialog;
    TextView firstTab, secondTab, thirdTab, fourthTab, fifthTab, sixthTab;
    Activity activity;
    String latitude;
    LinearLayoutManager layoutManager;
    /**
     * Raw JSON text of each seller row, in the same order as results; preview clicks in the
     * adapter read it by row index, so the two lists must be appended and cleared together.
     * parseVendorJson clears both on page 1, while setTabSelected and the tab handlers clear only
     * this one.
     */
    ArrayList<String> jsonResults = new ArrayList<>();
    ArrayList<ShopResultModel> results = new ArrayList<>();
    /**
     * pageNo is the last page requested, counting from 1, and totalPages comes from the page-1
     * response at ten rows per page. The scroll listener asks for page pageNo + 1 only while
     * pageNo is below totalPages; pageOffset here is separate from the loadVendorData parameter of
     * the same name.
     */
    int pageNo = 1, totalPages = 1, pageOffset = 0;
    GPSFinder gpsFinder;
    JSONObject productDetail;
    RelativeLayout noInternetLayout;
    private RelativeLayout deliveryLayout;
    private String area;
    private String city;
    private DividerItemDecoration divider;
    private ImageButton actionButton;
    private Button retryButton;
    /**
     * Counts getLocation tries inside detectLocation; it goes back to 1 after a fix, after the
     * third miss, and when GPS is off, so each detectLocation call starts from the first try.
     */
    private int gpsAttempts = 1;
    /**
     * True while a tab-driven or location-driven listing is shown. It blocks scroll paging, makes
     * loadVendorData add the extra iscategoryexist entry, and makes the offline Retry path run
     * detectLocation again. nearMeFetchDocID sets it false when the city lookup returns a cid,
     * which turns scroll paging back on.
     */
    private boolean useNearMe = false;
    private String newCity, newArea, curCity;
    /**
     * Last GPS fix as numbers, used for the zero checks in detectLocation; nearMeLatitude and
     * nearMeLongitude hold the same fix as text for the requests.
     */
    private Double latitudeValue = 0.0;
    private Double longitudeValue = 0.0;
    private String searchText = "";

    /**
     * Request values start as empty strings so the URL and parameter map never hold the text
     * "null" for them. onCreateView replaces them only with non-blank arguments, and
     * parseVendorJson overwrites keyword and shopDocId from each page-1 response.
     */
    String keyword = "", productNationalCatId = "", caseParam = "", stypeParam = "";
    String shopDocId = "", asFlag = "", enFlag = "", enId = "";
    private String nationalCatId = "";
    String nearMe = "", basedOn = "", sortBy = "", longitude = "", docId = "";
    private String nearMeLatitude = "", nearMeLongitude = "";
    private String detectedLatitude = "", detectedLongitude = "", cityName = "", areaName = "";
    /**
     * Guard read by loadNearMe: it holds "nearme" while a LocateCity task is running and "top"
     * otherwise; LocateCity.onPostExecute sets it back to "top".
     */
    String listPosition = "top";
    String requestUrl = "";
    private String shopUdid = "", vendorJson = "", extraParams = "";
    private String catId = "", imageDomain = "", productDetailsJson = "";
    private String nearMeLat = "", nearMeLng = "";
    /**
     * Coordinates filled by GetCity. A missing or zero value from the service sets them to "", and
     * if the request throws they keep their last value, which starts as "0.0".
     */
    private String cityLatitude = "0.0";
    private String cityLongitude = "0.0";
    boolean isLoading = true;
    boolean skipDealers = false;
    boolean showMultiCat = false;
    SearchTracker searchTracker;
    private boolean firstPage = true;

    /**
     * Inflates the layout, reads the arguments, wires the Retry, to-top, header and six tab
     * listeners plus the scroll listener, attaches the adapter, and fills the list from the
     * arguments or from the network. Listeners are set before the first load so they are ready
     * when results arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopfront_vendor_view, container, false);
        context = getActivity();
        activity = getActivity();
        // This dialog is replaced by the Retry handler; the load and parse paths dismiss whichever
        // dialog the field points to when it is showing.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        divider = new DividerItemDecoration(context);
        gpsFinder = new GPSFinder(context, activity);
        noInternetLayout = (RelativeLayout) view.findViewById(R.id.noInternetLayout);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        deliveryLayout = (RelativeLayout) view.findViewById(R.id.deliveryLayout);
        headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        retryButton = (Button) view.findViewById(R.id.retryButton);
        actionButton = (ImageButton) view.findViewById(R.id.actionButton);
        firstTab = (TextView) view.findViewById(R.id.firstTab);
        secondTab = (TextView) view.findViewById(R.id.secondTab);
        thirdTab = (TextView) view.findViewById(R.id.thirdTab);
        fourthTab = (TextView) view.findViewById(R.id.fourthTab);
        fifthTab = (TextView) view.findViewById(R.id.fifthTab);
        sixthTab = (TextView) view.findViewById(R.id.sixthTab);
        searchTracker = new SearchTracker(context);

        // The string resource is used as the path segment after LocalList.baseUrl in the logged
        // request URL.
        searchText = getResources().getString(R.string.searchz);

        // Each optional argument replaces its empty default only when it is non-null and not
        // blank, so an argument of "  " keeps the default.
        if (getArguments().getString("nearMeLatitude") != null && !getArguments().getString("nearMeLatitude").trim().isEmpty()) {
            nearMeLatitude = getArguments().getString("nearMeLatitude");
        }
        if (getArguments().getString("nearMeLongitude") != null && !getArguments().getString("nearMeLongitude").trim().isEmpty()) {
            nearMeLongitude = getArguments().getString("nearMeLongitude");
        }
        if (getArguments().getString("shopSearch") != null && !getArguments().getString("shopSearch").trim().isEmpty()) {
            keyword = getArguments().getString("shopSearch");
        }
        if (getArguments().getString(LocalList.CASE_KEY) != null && !getArguments().getString(LocalList.CASE_KEY).trim().isEmpty()) {
            caseParam = getArguments().getString(LocalList.CASE_KEY);
        }
        if (getArguments().getString(LocalList.STYPE_KEY) != null && !getArguments().getString(LocalList.STYPE_KEY).trim().isEmpty()) {
            stypeParam = getArguments().getString(LocalList.STYPE_KEY);
        }
        if (getArguments().getString("shopDocId") != null && !getArguments().getString("shopDocId").trim().isEmpty()) {
            shopDocId = getArguments().getString("shopDocId");
        }
        if (getArguments().getString("shopUdid") != null && !getArguments().getString("shopUdid").trim().isEmpty()) {
            shopUdid = getArguments().getString("shopUdid");
        }
        if (getArguments().getString(LocalList.ASFLAG_KEY) != null && !getArguments().getString(LocalList.ASFLAG_KEY).trim().isEmpty()) {
            asFlag = getArguments().getString(LocalList.ASFLAG_KEY);
        }
        if (getArguments().getString(LocalList.ENFLAG_KEY) != null && !getArguments().getString(LocalList.ENFLAG_KEY).trim().isEmpty()) {
            enFlag = getArguments().getString(LocalList.ENFLAG_KEY);
        }
        if (getArguments().getString(LocalList.ENID_KEY) != null && !getArguments().getString(LocalList.ENID_KEY).trim().isEmpty()) {
            enId = getArguments().getString(LocalList.ENID_KEY);
        }
        if (getArguments().getString("national_catid") != null && !getArguments().getString("national_catid").trim().isEmpty()) {
            nationalCatId = getArguments().getString("national_catid");
        }
        // area falls back to "" when Prefs has no saved area, so the Uri.encode calls below always
        // get a string.
        if (Prefs.contains(context, Prefs.AREA) && Prefs.getString(context, Prefs.AREA) != null)
            area = Prefs.getString(context, Prefs.AREA);
        else
            area = "";
        // city has no fallback; the third tab checks it for null before use.
        city = Prefs.getString(context, Prefs.CITY);
        if (getArguments().containsKey("mod_skipdealers") && getArguments().getBoolean("mod_skipdealers", false)) {
            skipDealers = true;
        } else {
            skipDealers = false;
        }
        if (getArguments().containsKey("bestdeal_show_multi_cat") && getArguments().getBoolean("bestdeal_show_multi_cat", false)) {
            showMultiCat = true;
        } else {
            showMultiCat = false;
        }
        // loadVendorData writes this string to the log; the request it sends is built from a
        // separate parameter map. This first version leaves basedon, sortby, nearme, lat and long
        // empty and asks for max=10.
        requestUrl = LocalList.baseUrl + searchText + "?city=" + Uri.encode(Prefs.getString(context, Prefs.CITY)) + "&case=" + caseParam + "&stype=" + stypeParam + "&search=" + Uri.encode(keyword) + "&docid=" + shopDocId + "&area=" + Uri.encode(area) + "&basedon=&sortby=" + Uri.encode("") + "&nearme=&mobileid=" + (Prefs.getStringOrDefault(context, Prefs.MOBILE_ID, "")) + "&isdcode=" + LocalList.isdCode + "&udid=" + shopUdid + "&asflg=" + asFlag + "&enflg=" + enFlag + "&enid=" + enId + extraParams + "&lat=&long=&max=10" + LocalList.COMMON_PARAMS;

        // Online, Retry hides the offline view, points progressDialog at a new cancelable
        // "Retrying.." dialog and hands docId to ShoppingCommonCall.openDeliveryAddress in "retry"
        // mode, then sets the shared ShopResultVendor.DOCID_RETRY flag. Offline after a tab set
        // useNearMe, it clears the flag and runs detectLocation again; otherwise it only shows a
        // toast. detectLocation can replace this whole listener with its own GPS retry.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTracker.sendSearchEvents("ShopFront", "Retry", "", 0);
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    // If the previous dialog is still showing, it is made cancelable before the
                    // field is pointed at the new one, so the user can still dismiss it.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.setCancelable(true);
                    progressDialog = CustomProgressDialog.createProgressDialog(context, "Retrying..");
                    progressDialog.setCancelable(true);
                    ShoppingCommonCall shoppingCommonCall = new ShoppingCommonCall(context);
                    shoppingCommonCall.openDeliveryAddress(activity, progressDialog, docId, "retry", false, false);
                    ShopResultVendor.DOCID_RETRY = true;

                } else {
                    if (useNearMe) {
                        useNearMe = false;
                        detectLocation();
                    } else {
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                }
            }
        });

        // Hides the shared ShopResultVendor.cardSummaryFrame when there is one, jumps the list to
        // row 0, and sets ShopResultVendor.SEARCH so the next scroll-state change in the listener
        // below marks the sixth tab and sets LocalList.LP to "top".
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTracker.sendSearchEvents("ShopFront", "ToTop", "", 0);
                if (ShopResultVendor.cardSummaryFrame != null)
                    ShopResultVendor.cardSummaryFrame.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                ShopResultVendor.SEARCH = true;

            }
        });

        // Opens the delivery-address flow in "jdguarantee" mode with docId plus "_head_Details" as
        // the id; an exception from the call is caught and printed.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ShoppingCommonCall(context).openDeliveryAddress(activity, progressDialog, docId + "_head_Details", "jdguarantee", false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tracked as "National". Online, it colours the tabs and reloads page 1 with nearme "2",
        // zero coordinates and no basedon or sortby, keeping the current docId. useNearMe is set
        // before the connection check, so scroll paging stays off for this listing even when
        // offline.
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useNearMe = true;
                LocalList.stype = "pdgnrlcity";
                searchTracker.sendSearchEvents("ShopFront", "TopSearch", "National", 0);
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    jsonResults.clear();
                    // setTabSelected also clears jsonResults and shows the progress view on every
                    // call; showRecyclerView hides that view again once the response is handled.
                    setTabSelected(secondTab, true);
                    setTabSelected(firstTab, false);
                    setTabSelected(thirdTab, false);
                    setTabSelected(fourthTab, false);
                    setTabSelected(fifthTab, false);
                    setTabSelected(sixthTab, false);

                    try {
                        pageNo = 1;
                        basedOn = "";
                        sortBy = "";
                        nearMe = "2";
                        latitude = "0";
                        longitude = "0";
                        loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }

            }
        });

        // Tracked as "City"; same steps as the second tab, with nearme "1" instead of "2".
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useNearMe = true;
                LocalList.stype = "pdgnrlcity";
                searchTracker.sendSearchEvents("ShopFront", "TopSearch", "City", 0);
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    jsonResults.clear();
                    setTabSelected(firstTab, true);
                    setTabSelected(secondTab, false);
                    setTabSelected(thirdTab, false);
                    setTabSelected(fourthTab, false);
                    setTabSelected(fifthTab, false);
                    setTabSelected(sixthTab, false);

                    try {
                        pageNo = 1;
                        basedOn = "";
                        sortBy = "";
                        nearMe = "1";
                        latitude = "0";
                        longitude = "0";
                        loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }


            }
        });

        // Tracked as "PinCode". With a saved area and city it asks nearMeFetchDocID straight away;
        // without them it falls back to detectLocation, which finds the city and area first.
        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                useNearMe = true;
                LocalList.stype = "pdgnrlcity";
                searchTracker.sendSearchEvents("ShopFront", "TopSearch", "PinCode", 0);

                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    jsonResults.clear();

                    setTabSelected(thirdTab, true);
                    setTabSelected(firstTab, false);
                    setTabSelected(secondTab, false);
                    setTabSelected(fourthTab, false);
                    setTabSelected(fifthTab, false);
                    setTabSelected(sixthTab, false);

                    if (area != null && !area.trim().isEmpty() && city != null && !city.trim().isEmpty()) {
                        // Array order matters: checkCategoryExist reads current city, new city,
                        // area, latitude and longitude by index. The saved city is passed as both
                        // old and new city, with the stored near-me coordinates.
                        new nearMeFetchDocID().execute(new String[]{city, city, area, nearMeLatitude, nearMeLongitude});
                    } else {
                        detectLocation();
                    }

                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });
        // Tracked as "Delivery". It sets the shared LocalList.stype to "pdinstcity" and reloads
        // page 1 with nearme "1" and zero coordinates; the request's stype entry still comes from
        // stypeParam.
        fourthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTracker.sendSearchEvents("ShopFront", "TopSearch", "Delivery", 0);
                useNearMe = true;
                LocalList.stype = "pdinstcity";
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    jsonResults.clear();

                    setTabSelected(fourthTab, true);
                    setTabSelected(firstTab, false);
                    setTabSelected(secondTab, false);
                    setTabSelected(thirdTab, false);
                    setTabSelected(fifthTab, false);
                    setTabSelected(sixthTab, false);


                    try {
                        pageNo = 1;
                        basedOn = "";
                        sortBy = "";
                        nearMe = "1";
                        latitude = "0";
                        longitude = "0";
                        loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });
        // Tracked as "Express"; same request as the fourth tab, only the selected tab colour and
        // the tracking label differ.
        fifthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTracker.sendSearchEvents("ShopFront", "TopSearch", "Express", 0);
                useNearMe = true;
                LocalList.stype = "pdinstcity";
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    jsonResults.clear();

                    setTabSelected(fifthTab, true);
                    setTabSelected(firstTab, false);
                    setTabSelected(secondTab, false);
                    setTabSelected(thirdTab, false);
                    setTabSelected(fourthTab, false);
                    setTabSelected(sixthTab, false);

                    try {
                        pageNo = 1;
                        basedOn = "";
                        sortBy = "";
                        nearMe = "1";
                        latitude = "0";
                        longitude = "0";
                        loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }


            }
        });
        // Tracked as "NearMe". It selects its tab and starts detectLocation, whose fix leads
        // through LocateCity or GetCity to nearMeFetchDocID and a reload.
        sixthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTracker.sendSearchEvents("ShopFront", "TopSearch", "NearMe", 0);
                useNearMe = true;
                LocalList.stype = "pdgnrlcity";
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    noInternetLayout.setVisibility(View.GONE);
                    jsonResults.clear();

                    setTabSelected(sixthTab, true);
                    setTabSelected(firstTab, false);
                    setTabSelected(secondTab, false);
                    setTabSelected(thirdTab, false);
                    setTabSelected(fourthTab, false);
                    setTabSelected(fifthTab, false);

                    detectLocation();

                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SEARCH is set by the to-top button. The first scroll-state change after that
                // marks the sixth tab and clears the flag, so this block runs once per button
                // press.
                if (ShopResultVendor.SEARCH) {
                    setTabSelected(secondTab, false);
                    setTabSelected(firstTab, false);
                    setTabSelected(thirdTab, false);
                    setTabSelected(fourthTab, false);
                    setTabSelected(fifthTab, false);
                    setTabSelected(sixthTab, true);
                    ShopResultVendor.SEARCH = false;
                    LocalList.LP = "top";
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // layoutManager is assigned further down in onCreateView; this callback runs only
                // after the list scrolls, by which time it is set.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // On screens narrower than 700 by LocalList.getScreenWidth, the header hides once
                // the list has at least 8 rows and row 0 has scrolled off. For example, 10 rows
                // with the first visible row at 2 hide it, and scrolling back to row 0 shows it
                // again.
                if (LocalList.getScreenWidth(context) < 700) {
                    if (totalItemCount >= 8 && pastVisibleItems > 0) {
                        headerLayout.setVisibility(View.GONE);
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);

                // load the next page once the end of the list is visible
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Example: 12 rows, 7 visible starting at row 5 gives 12 >= 12, so the next
                    // page is requested if no load is running (hasMore false), pages remain and
                    // useNearMe is false. hasMore is set true before the call to add the footer
                    // row and to stop repeat requests while scrolling continues; the success
                    // callback clears it.
                    if (!adapter.hasMore && pageNo < totalPages && !useNearMe) {
                        pageNo = pageNo + 1;
                        adapter.hasMore = true;
                        loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
                    }
                }

            }
        });

        // The adapter is created before the first parse so parseVendorJson can refresh it; the
        // divider added here is removed or added again per page by parseVendorJson.
        adapter = new ShopResultVendorAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(divider);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // With productDetailsJson present, no request is made here and the list is filled only
        // from the vendorJson argument, if there is one. Without it, page 1 is fetched with the
        // initial empty filters.
        productDetailsJson = getArguments().getString("productDetailsJson");
        try {
            if (productDetailsJson != null) {
                productJson = new JSONObject(productDetailsJson);
                final JSONObject temp = productJson.optJSONObject("productDetail");
                try {
                    // p_jdg must be non-empty, longer than one character and not start with "0".
                    // So "5", "0" and "0.75" leave deliveryLayout hidden, while "1499.6" shows it
                    // with price 1500. If productDetail is missing, temp is null and the throw is
                    // caught below, leaving the row hidden.
                    if (temp.has("p_jdg") && temp.optString("p_jdg") != null && !temp.optString("p_jdg").isEmpty() && !temp.optString("p_jdg").startsWith("0") && !temp.optString("p_jdg").equalsIgnoreCase("0") && temp.optString("p_jdg").length() > 1) {
                        try {
                            // Rounds to a whole number. For example, "1499.6" rounds to 1500 and
                            // is shown as "1500".
                            String jdg = String.valueOf(Math.round(Float.parseFloat(temp.optString("p_jdg"))));
                            if (jdg.contains(".")) {
                                jdg = jdg.split("\\.")[0];
                            }

                            // The delivery row reuses the price-card layout: the logo is fixed,
                            // the spinner is hidden at once because the price is already known,
                            // and the text comes from the sevemhourdelivery string resource.
                            deliveryLayout.setVisibility(View.VISIBLE);
                            ImageView deliveryImage = (ImageView) deliveryLayout.findViewById(R.id.deliveryImage);
                            TextView jdTitle = (TextView) deliveryLayout.findViewById(R.id.jdTitle);
                            ProgressBar price_progress = (ProgressBar) deliveryLayout.findViewById(R.id.price_progress);
                            TextView deliveryPrice = (TextView) deliveryLayout.findViewById(R.id.deliveryPrice);
                            TextView deliveryView = (TextView) deliveryLayout.findViewById(R.id.deliveryView);
                            TextView buyView = (TextView) deliveryLayout.findViewById(R.id.buyView);
                            deliveryImage.setImageResource(R.drawable.jd);
                            price_progress.setVisibility(View.GONE);
                            jdTitle.setVisibility(View.VISIBLE);
                            deliveryPrice.setText(LocalList.formatPrice(jdg));
                            deliveryView.setText(Html.fromHtml(getString(R.string.sevemhourdelivery)));
                            deliveryView.setVisibility(View.VISIBLE);

                            // The Buy label and the whole delivery row run the same
                            // handleJdGuarantee call with the product detail object captured
                            // above.
                            buyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleJdGuarantee(temp);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            deliveryLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleJdGuarantee(temp);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // productDetail feeds the competitor header row built by the adapter; when the key
                // is missing it stays null and the header row stays empty.
                productDetail = productJson.optJSONObject("productDetail");
                try {
                    // vendorJson holds a prefetched first page. pageNo is still 1 here, so parsing
                    // it replaces results and sets totalPages as a network page 1 would.
                    vendorJson = getArguments().getString("vendorJson");
                    if (vendorJson != null) {
                        parseVendorJson(new JSONObject(vendorJson));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Stores the product's display name, total ratings and star value in Prefs under the
     * com_head_* keys, with verified fixed at "0". Logged-in users then go to the delivery-address
     * flow in "jdguarantee" mode with the product id; others go to RegisterPage for request code
     * 1. A missing rating object throws inside the try, so the keys after it are not written, but
     * the navigation still runs.
     */
    public final void handleJdGuarantee(JSONObject productDetails) {


        try {
            Prefs.putString(context, "com_head_name", (productDetails.optString("displayname")));

            Prefs.putString(context, "com_head_rat", (productDetails.optJSONObject("rating").optString("totratings")));

            Prefs.putString(context, "com_head_verified", ("0"));

            Prefs.putString(context, "com_head_star", (productDetails.optJSONObject("rating").optString("star")));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Prefs.contains(context, Prefs.LOGGED_IN) && Prefs.getBoolean(context, Prefs.LOGGED_IN)) {
            ShoppingCommonCall call = new ShoppingCommonCall(context);
            call.openDeliveryAddress(activity, progressDialog, productDetails.optString("id"), "jdguarantee", true, false);
        } else {
            // The dialog is dismissed before RegisterPage starts so it does not stay on screen
            // behind the next activity.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent i = new Intent(context, RegisterPage.class);
            i.putExtra("returnTo", "shopResultBuy");
            i.putExtra("curDocId", "jdguarantee");
            i.putExtra("curPid", productDetails.optString("id"));
            i.putExtra("jdbuyvalue", true);
            getActivity().startActivityForResult(i, 1);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Requests one page of sellers through Retrofit and hands the response body to
     * parseVendorJson. pageOffset becomes pg_no, and the other arguments become basedon, sortby,
     * nearme, lat, long and docid. City, area and mobile id are read from Prefs on every call, so
     * a city saved by nearMeFetchDocID applies to the next request.
     */
    final void loadVendorData(int pageOffset, String basedOn, String sortBy, String nearMe, String latitudeValue, String longitudeValue, String docIdValue) {
        String endPoint = LocalList.apiPathRead;
        // A new RestAdapter is built on every call against LocalList.apiPathRead, using the
        // VendorAPI interface declared in ShopResultPageFragment.
        ShopResultPageFragment.VendorAPI vendorAPI = new RestAdapter.Builder().setEndpoint(endPoint).build().create(ShopResultPageFragment.VendorAPI.class);
        // LinkedHashMap keeps the parameters in insertion order, so they reach the API in the
        // order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The logged URL is rebuilt only for page 1, so later pages log the page-1 URL again.
        if (pageOffset == 1)
            requestUrl = LocalList.baseUrl + searchText + "?city=" + Uri.encode(Prefs.getString(context, Prefs.CITY)) + "&case=" + caseParam + "&stype=" + stypeParam + "&search=" + Uri.encode(keyword) + "&docid=" + docIdValue + "&area=" + Uri.encode(area) + "&basedon=" + basedOn + "&sortby=" + Uri.encode(sortBy) + "&nearme=" + nearMe + "&mobileid=" + Prefs.getStringOrDefault(context, Prefs.MOBILE_ID, "") + "&isdcode=" + LocalList.isdCode + "&udid=" + shopUdid + "&asflg=" + asFlag + "&enflg=" + enFlag + "&enid=" + enId + extraParams + "&lat=" + latitudeValue + "&long=" + longitudeValue + "&max=5" + LocalList.COMMON_PARAMS;

        LocalList.log("DetailResultUrl " + requestUrl);
        // The two branches differ only in the "&iscategoryexist" entry added while useNearMe is
        // true. Both send max 10, which matches the ten rows per page that parseVendorJson uses to
        // work out totalPages.
        if (useNearMe) {
            area = Prefs.getString(context, Prefs.AREA);
            params.put("city", Uri.encode(Prefs.getString(context, Prefs.CITY)));
            params.put("case", caseParam);
            params.put("stype", stypeParam);
            params.put("search", Uri.encode(keyword));
            params.put("docid", docIdValue);
            params.put("basedon", basedOn);
            params.put("sortby", Uri.encode(sortBy));
            params.put("nearme", nearMe);
            params.put("mobileid", Prefs.getStringOrDefault(context, Prefs.MOBILE_ID, ""));
            params.put("isdcode", LocalList.isdCode);
            params.put("udid", shopUdid);
            params.put("asflg", asFlag);
            params.put("enflg", enFlag);
            // extraParams is appended to the enid value, not sent as its own entry.
            params.put("enid", enId + extraParams);
            params.put("lat", latitudeValue);
            params.put("long", longitudeValue);
            params.put("area", Uri.encode(area));
            params.put("wap", "1");
            params.put("source", "2");
            params.put("version", LocalList.APP_VERSION);
            params.put("native", "1");
            params.put("max", "10");
            params.put("pg_no", String.valueOf(pageOffset));
            params.put("&iscategoryexist", "0");
            params.put("national_catid", nationalCatId);
        } else {
            area = Prefs.getString(context, Prefs.AREA);
            params.put("city", Uri.encode(Prefs.getString(context, Prefs.CITY)));
            params.put("case", caseParam);
            params.put("stype", stypeParam);
            params.put("search", Uri.encode(keyword));
            params.put("docid", docIdValue);
            params.put("basedon", basedOn);
            params.put("sortby", Uri.encode(sortBy));
            params.put("nearme", nearMe);
            params.put("mobileid", Prefs.getStringOrDefault(context, Prefs.MOBILE_ID, ""));
            params.put("isdcode", LocalList.isdCode);
            params.put("udid", shopUdid);
            params.put("asflg", asFlag);
            params.put("enflg", enFlag);
            params.put("enid", enId + extraParams);
            params.put("lat", latitudeValue);
            params.put("long", longitudeValue);
            params.put("area", Uri.encode(area));
            params.put("wap", "1");
            params.put("source", "2");
            params.put("version", LocalList.APP_VERSION);
            params.put("native", "1");
            params.put("max", "10");
            params.put("pg_no", String.valueOf(pageOffset));
            params.put("national_catid", nationalCatId);
        }
        // Cleared before the request so the field holds only the body of the latest successful
        // response, which the success callback stores.
        this.vendorJson = null;
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {

            vendorAPI.getParamaters(params, new Callback() {
                @Override
                public void success(Object o, Response response1) {
                    LocalList.log(" ShopResult Vendor URL : " + ((Response) o).getUrl());
                    BufferedReader reader = null;
                    InputStream is = null;
                    String output = "";
                    try {
                        try {
                            is = response1.getBody().in();
                            reader = new BufferedReader(new InputStreamReader(is));
                            String line = reader.readLine();
                            while (line != null) {
                                output = output + line;
                                line = reader.readLine();
                            }
                        } catch (Exception e1) {
                            SystemLog.logError("ShopResultPageFragment", "LoadNextPage() called", true);
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                        }
                        // A body that is not valid JSON throws before parseVendorJson and the
                        // hasMore reset; the catch only shows the list view. hasMore then stays
                        // true, which keeps scroll paging from firing.
                        ShopResultVendorFragment.this.vendorJson = output;
                        JSONObject response = new JSONObject(output);
                        parseVendorJson(response);
                        // Clears the in-flight flag so scrolling can load the next page; the
                        // footer also sets hasMore when it is bound.
                        ShopResultVendorFragment.this.adapter.hasMore = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showRecyclerView();
                    }
                    // hideLoadingFooter hides the spinner only once pageNo has reached totalPages,
                    // so between pages the footer keeps spinning until the next page's rows push
                    // it down.
                    if (ShopResultVendorFragment.this.adapter != null) {
                        ShopResultVendorFragment.this.adapter.hideLoadingFooter();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A network or HTTP error is logged and the list is shown as it was; pageNo
                    // stays at the page that was asked for.
                    LocalList.log("retrofit error " + retrofitError.toString() + retrofitError.getKind() + retrofitError.getCause());
                    showRecyclerView();
                    ShopResultVendorFragment.this.adapter.hideLoadingFooter();
                }
            });

        } else {
            // Offline before sending: the list and progress view are hidden and the offline layout
            // with its Retry button is shown instead.
            adapter.hideLoadingFooter();
            recyclerView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /** Shows the spinner row under the list while the next page loads. */
    final void showLoadingFooter() {
        // Does nothing until a footer row has been bound, because footerHolder is set only in
        // onBindViewHolder.
        if (adapter != null && adapter.footerHolder != null) {
            adapter.footerHolder.loadingLayout.setVisibility(View.VISIBLE);
            adapter.footerHolder.endLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the full-screen progress view, shows the list and dismisses the dialog if it is
     * showing. It is called by parseVendorJson and by both callback outcomes.
     */
    private void showRecyclerView() {
        progressLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Adds one page of results to results and jsonResults (page 1 replaces them, later pages are
     * appended) and refreshes the adapter. Totals and
     * identifiers are read only from page 1. Offline, nothing is parsed and the no-internet view
     * is shown.
     */
    private void parseVendorJson(JSONObject vendorJsonObject) {
        ShopResultModel item;
        JSONObject obj;
        // The list is made visible before the connection check, so the offline branch below hides
        // it again.
        showRecyclerView();
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            // Per-response fields are reset only when the field pageNo is 1, not from the page
            // number in the response, so a prefetched page parsed at pageNo 1 also clears the
            // list.
            if (pageNo == 1) {
                results.clear();
                jsonResults.clear();
                try {
                    keyword = vendorJsonObject.optString("keyword");
                    // shopDocId takes the response's catid, and keyword takes the response's
                    // keyword even when it is empty.
                    shopDocId = vendorJsonObject.optString("catid");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (vendorJsonObject.has("image_domain") && vendorJsonObject.optString("image_domain") != null && !vendorJsonObject.optString("image_domain").trim().isEmpty()) {
                    imageDomain = vendorJsonObject.optString("image_domain");
                }

                if (vendorJsonObject.has("productDetail") && vendorJsonObject.optJSONObject("productDetail").has("national_catid") && vendorJsonObject.optJSONObject("productDetail").optString("national_catid") != null && !vendorJsonObject.optJSONObject("productDetail").optString("national_catid").trim().isEmpty()) {
                    productNationalCatId = vendorJsonObject.optJSONObject("productDetail").optString("national_catid");
                }

                // sort_price_tag 1 is only logged; no sort state changes here.
                if (vendorJsonObject.has("sort_price_tag") && vendorJsonObject.optInt("sort_price_tag", 0) == 1) {
                    SystemLog.logDebug("ShopResultPageFragment", "loadVendorJSON() called sort_price_tag", true);
                }

                try {
                    // Ten rows per page, rounded up: 25 results give 3 pages, 30 give 3, and 0
                    // gives 0. A missing or non-numeric count makes parseInt throw, and totalPages
                    // falls back to 1.
                    int numResults = Integer.parseInt(vendorJsonObject.optString("totalNumberofResults"));


                    if (numResults % 10 == 0) {
                        totalPages = numResults / 10;
                    } else {
                        totalPages = ((numResults / 10) + 1);
                    }
                } catch (Exception e) {
                    totalPages = 1;
                    e.printStackTrace();
                }
            }

            // catId is taken from every page that has one; nearMeFetchDocID sends it as the
            // category to map to a new city.
            if (vendorJsonObject.has("catid") && vendorJsonObject.optString("catid") != null && vendorJsonObject.optString("catid").trim().length() > 0) {
                catId = vendorJsonObject.optString("catid");
            }

            try {
                // Rows are read only when "results" is a non-empty array. A missing key makes get
                // throw, which skips to the catch below and leaves the visibility steps undone,
                // though the adapter is still refreshed at the end.
                if (vendorJsonObject.get("results") instanceof JSONArray && vendorJsonObject.getJSONArray("results") != null && vendorJsonObject.getJSONArray("results").length() > 0) {
                    recyclerView.addItemDecoration(divider);
                    for (int i = 0; i < vendorJsonObject.getJSONArray("results").length(); i++) {
                        item = new ShopResultModel();
                        obj = vendorJsonObject.getJSONArray("results").getJSONObject(i);
                        // The raw row is added before the model is filled, keeping jsonResults and
                        // results the same length and order.
                        jsonResults.add(obj.toString());

                        if (obj != null) {
                            // Each text field takes the row's value only when it is present and
                            // not blank; otherwise it is set to "". So "  " becomes "", and
                            // optString turns numbers into text, for example a rating of 4.5
                            // becomes "4.5".
                            if (obj.has("docId") && obj.optString("docId") != null && obj.optString("docId").trim().length() > 0) {
                                item.docId = obj.optString("docId");
                            } else
                                item.docId = "";


                            if (obj.has("name") && obj.optString("name") != null && obj.optString("name").trim().length() > 0) {
                                item.name = obj.optString("name");
                            } else
                                item.name = "";


                            if (obj.has("distance") && obj.optString("distance") != null && obj.optString("distance").trim().length() > 0) {
                                item.distance = obj.optString("distance");
                            } else
                                item.distance = "";


                            if (obj.has("contact") && obj.optString("contact") != null && obj.optString("contact").trim().length() > 0) {
                                item.contact = obj.optString("contact");
                            } else
                                item.contact = "";


                            if (obj.has("address") && obj.optString("address") != null && obj.optString("address").trim().length() > 0) {
                                item.address = obj.optString("address");
                            } else
                                item.address = "";


                            if (obj.has("landmark") && obj.optString("landmark") != null && obj.optString("landmark").trim().length() > 0) {
                                item.landmark = obj.optString("landmark");
                            } else
                                item.landmark = "";


                            if (obj.has("startPoint") && obj.optString("startPoint") != null && obj.optString("startPoint").trim().length() > 0) {
                                item.startPoint = obj.optString("startPoint");
                            } else
                                item.startPoint = "";


                            if (obj.has("companyGeocodes") && obj.optString("companyGeocodes") != null && obj.optString("companyGeocodes").trim().length() > 0) {
                                item.companyGeocodes = obj.optString("companyGeocodes");
                            } else
                                item.companyGeocodes = "";


                            if (obj.has("paidStatus") && obj.optString("paidStatus") != null && obj.optString("paidStatus").trim().length() > 0) {
                                item.paidStatus = obj.optString("paidStatus");
                            } else
                                item.paidStatus = "";


                            if (obj.has("compRating") && obj.optString("compRating") != null && obj.optString("compRating").trim().length() > 0) {
                                item.compRating = obj.optString("compRating");
                            } else
                                item.compRating = "";


                            if (obj.has("resultType") && obj.optString("resultType") != null && obj.optString("resultType").trim().length() > 0) {
                                item.resultType = obj.optString("resultType");
                            } else
                                item.resultType = "";


                            if (obj.has("verified") && obj.optString("verified") != null && obj.optString("verified").trim().length() > 0) {
                                item.verified = obj.optString("verified");
                            } else
                                item.verified = "";


                            if (obj.has("rateThis") && obj.optString("rateThis") != null && obj.optString("rateThis").trim().length() > 0) {
                                item.rateThis = obj.optString("rateThis");
                            } else
                                item.rateThis = "";


                            if (obj.has("mappointer") && obj.optString("mappointer") != null && obj.optString("mappointer").trim().length() > 0) {
                                item.mappointer = obj.optString("mappointer");
                            } else
                                item.mappointer = "";


                            if (obj.has("VNumber") && obj.optString("VNumber") != null && obj.optString("VNumber").trim().length() > 0) {
                                item.vNumber = obj.optString("VNumber");
                            } else
                                item.vNumber = "";


                            if (obj.has("totalReviews") && obj.optString("totalReviews") != null && obj.optString("totalReviews").trim().length() > 0) {
                                item.totalReviews = obj.optString("totalReviews");
                            } else
                                item.totalReviews = "";


                            if (obj.has("guarantee") && obj.optString("guarantee") != null && obj.optString("guarantee").trim().length() > 0) {
                                item.guarantee = obj.optString("guarantee");
                            } else
                                item.guarantee = "";


                            if (obj.has("show") && obj.optString("show") != null && obj.optString("show").trim().length() > 0) {
                                item.show = obj.optString("show");
                            } else
                                item.show = "";


                            if (obj.has("video") && obj.optString("video") != null && obj.optString("video").trim().length() > 0) {
                                item.video = obj.optString("video");
                            } else
                                item.video = "";


                            if (obj.has("city") && obj.optString("city") != null && obj.optString("city").trim().length() > 0) {
                                item.city = obj.optString("city");
                            } else
                                item.city = "";


                            if (obj.has("pqt") && obj.optString("pqt") != null && obj.optString("pqt").trim().length() > 0) {
                                item.pqt = obj.optString("pqt");
                            } else
                                item.pqt = "";


                            if (obj.has("pqtr") && obj.optString("pqtr") != null && obj.optString("pqtr").trim().length() > 0) {
                                item.pqtr = obj.optString("pqtr");
                            } else
                                item.pqtr = "";


                            if (obj.has("thumbnail") && obj.optString("thumbnail") != null && obj.optString("thumbnail").trim().length() > 0) {
                                item.thumbnail = obj.optString("thumbnail");
                            } else
                                item.thumbnail = "";


                            if (obj.has("totJdReviews") && obj.optString("totJdReviews") != null && obj.optString("totJdReviews").trim().length() > 0) {
                                item.totJdReviews = obj.optString("totJdReviews");
                            } else
                                item.totJdReviews = "";


                            // Int fields use optInt, which gives 0 for a missing or non-numeric
                            // value, so an absent key, "abc" and 0 all end as 0.
                            if (obj.has("price_range") && obj.optInt("price_range") != 0) {
                                item.priceRange = obj.optInt("price_range");
                            } else
                                item.priceRange = 0;


                            if (obj.has("closeddown_flag") && obj.optInt("closeddown_flag") != 0) {
                                item.closedDownFlag = obj.optInt("closeddown_flag");
                            } else
                                item.closedDownFlag = 0;


                            if (obj.has("shopfront") && obj.optInt("shopfront") != 0) {
                                item.shopFront = obj.optInt("shopfront");
                            } else
                                item.shopFront = 0;


                            if (obj.has("islogo") && obj.optInt("islogo") != 0) {
                                item.isLogo = obj.optInt("islogo");
                            } else
                                item.isLogo = 0;


                            if (obj.has("favflag") && obj.optInt("favflag") != 0) {
                                item.favFlag = obj.optInt("favflag");
                            } else
                                item.favFlag = 0;
                            results.add(item);
                        }
                    }

                } else {
                    // An empty page removes the divider decoration; the next non-empty page adds
                    // it again above.
                    recyclerView.removeItemDecoration(divider);

                }

                // firstPage goes false after the first page-1 parse.
                if (pageNo == 1 && firstPage) {
                    firstPage = false;
                }

                // When an earlier offline state hid the list, a page-1 result also hides the
                // offline layout before the list is shown.
                if (recyclerView.getVisibility() == View.GONE && pageNo == 1) {
                    noInternetLayout.setVisibility(View.GONE);
                    showRecyclerView();
                }
                recyclerView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Offline at parse time nothing is read, and the offline layout replaces the list;
            // results keep their earlier rows.
            recyclerView.setVisibility(View.GONE);
            showRecyclerView();
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        // hideFooter true would make getItemCount return 0; it is cleared before the refresh so
        // the header, rows and footer are shown.
        adapter.hideFooter = false;
        adapter.notifyDataSetChanged();


    }

    /**
     * Tries up to three times for a GPS fix and, with a usable fix while online, calls loadNearMe.
     * With no fix after three tries, or a fix that is zero or starts with "0.0", it asks GetCity
     * for coordinates instead. When GPS is off, the loop body never runs and the GPS settings
     * dialog is shown. Offline with a fix, it shows the offline layout and replaces the Retry
     * listener with one that repeats this flow using canGetLocation.
     */
    public final void detectLocation() {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // retry the GPS fix up to three times before falling back to the city lookup
        while (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (gpsFinder.getLocation() != null) {
                gpsAttempts = 1;
                nearMeLatitude = String.valueOf(gpsFinder.getLatitude());
                nearMeLongitude = String.valueOf(gpsFinder.getLongitude());
                latitudeValue = gpsFinder.getLatitude();
                longitudeValue = gpsFinder.getLongitude();
                // NativeMap2 gets the same fix, so its stored coordinates follow the latest
                // detection.
                NativeMap2.setCoordinates(gpsFinder.getLatitude(), gpsFinder.getLongitude());

                if (nearMeLatitude.length() > 0 && nearMeLongitude.length() > 0) {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        // A coordinate is rejected when it is 0.0 or its text starts with "0.0".
                        // For example, 0.04 becomes "0.04" and is rejected, while 19.07 passes, so
                        // only fixes away from zero go straight to loadNearMe.
                        if ((latitudeValue != null && longitudeValue != null && latitudeValue != 0.0 && longitudeValue != 0.0 && !String.valueOf(latitudeValue).startsWith("0.0") && !String.valueOf(longitudeValue).startsWith("0.0") && !String.valueOf(latitudeValue).equalsIgnoreCase("0") && !String.valueOf(longitudeValue).equalsIgnoreCase("0"))) {
                            loadNearMe(nearMeLatitude, nearMeLongitude);
                        } else {
                            new GetCity().execute(new String[]{""});
                        }
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                        // This replaces the listener set in onCreateView, so from here on Retry
                        // repeats the location flow instead of the delivery-address call.
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {

                                    // canGetLocation decides between using the finder's stored
                                    // coordinates and sending the user to the GPS settings dialog.
                                    if (gpsFinder.canGetLocation()) {
                                        nearMeLatitude = String.valueOf(gpsFinder.getLatitude());
                                        nearMeLongitude = String.valueOf(gpsFinder.getLongitude());
                                        latitudeValue = gpsFinder.getLatitude();
                                        longitudeValue = gpsFinder.getLongitude();
                                        NativeMap2.setCoordinates(latitudeValue, longitudeValue);

                                        if (nearMeLatitude.length() > 0 && nearMeLongitude.length() > 0) {
                                            ConnectionDetector.getInstance();
                                            if (ConnectionDetector.isConnected()) {
                                                noInternetLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.GONE);
                                                progressLayout.setVisibility(View.VISIBLE);

                                                try {
                                                    if (latitudeValue != null && longitudeValue != null && latitudeValue != 0.0 && longitudeValue != 0.0 && !String.valueOf(latitudeValue).startsWith("0.0") && !String.valueOf(longitudeValue).startsWith("0.0") && !String.valueOf(latitudeValue).equalsIgnoreCase("0") && !String.valueOf(longitudeValue).equalsIgnoreCase("0")) {
                                                        loadNearMe(nearMeLatitude, nearMeLongitude);
                                                    } else {
                                                        new GetCity().execute(new String[]{""});
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                            }
                                        }
                                    } else {
                                        Dialogs.showGpsSettingsDialog(activity);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
                return;
            }
            // Trace: the first and second misses raise the count to 2 and then 3; on the third
            // miss the count is 3, so it resets to 1 and falls back to GetCity.
            if (gpsAttempts > 2) {
                gpsAttempts = 1;
                new GetCity().execute(new String[]{""});
                return;
            }
            gpsAttempts++;
        }
        // Reached only when the GPS provider is off, since every other path returns from inside
        // the loop.
        gpsAttempts = 1;
        Dialogs.showGpsSettingsDialog(activity);
    }


    /**
     * loadNearMe starts LocateCity with the coordinates; the task's result arrives through fields,
     * not through this method.
     */
    private void loadNearMe(String latitudeValue, String longitudeValue) {
        // Only one near-me city lookup runs at a time. While listPosition is "nearme", later
        // calls return without doing anything; LocateCity sets it back when it finishes.
        if (!ShopResultVendorFragment.this.listPosition.trim().equalsIgnoreCase("nearme")) {
            ShopResultVendorFragment.this.listPosition = "nearme";
            new LocateCity().execute(new String[]{latitudeValue, longitudeValue});
        }
    }


    /**
     * Colours one tab as selected or not. Each call also clears jsonResults and shows the progress
     * view, so a tab click, which calls it six times, leaves the progress view up until
     * showRecyclerView hides it.
     */
    public final void setTabSelected(TextView selectedTab, boolean isSelected) {
        jsonResults.clear();
        progressLayout.setVisibility(View.VISIBLE);
        if (isSelected) {
            selectedTab.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.listdialpharedfull));
        } else
            selectedTab.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.listdialphagreyactive));
    }

    /**
     * Keeps the attached activity so listeners can pass it on before onCreateView has run.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * Background task that turns coordinates into city and area names. Its params must hold
     * latitude then longitude as strings. onPreExecute shows the progress view; onPostExecute
     * frees the loadNearMe guard and, when both names are known, starts nearMeFetchDocID,
     * otherwise it shows an alert.
     */
    public class LocateCity extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCityName((String[]) params);
        }

        @Override
        protected void onPostExecute(Object paramLong) {
            super.onPostExecute((Long) paramLong);
            // Reset before the checks, so a failed lookup still lets the next loadNearMe call
            // start a new task.
            listPosition = "top";
            try {
                if (areaName != null && !areaName.trim().isEmpty() && cityName != null && !cityName.trim().isEmpty()) {
                    isLoading = true;
                    noInternetLayout.setVisibility(View.GONE);
                    // The saved city goes first as the current city, followed by the detected city
                    // and area and the coordinates that were looked up.
                    new nearMeFetchDocID().execute(new String[]{city, cityName, areaName, detectedLatitude, detectedLongitude});
                } else {
                    new JdAlert().showAlert("Could not detect your location!", context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on the background thread and writes its result into fragment fields. areaName and
         * cityName are overwritten only with non-blank values, so a failed lookup leaves names
         * from an earlier lookup in place. It returns null; callers read the fields.
         */
        private Long fetchCityName(String... params) {
            try {
                detectedLatitude = params[0];
                detectedLongitude = params[1];
                JSONParser parser = new JSONParser(context);
                JSONObject jObj = null;
                String url;
                url = LocalList.LOCATION_URL + "getCityNew.php?lat=" + detectedLatitude + "&long=" + detectedLongitude + "&country=" + "&isdcode=" + LocalList.isdCode + LocalList.COMMON_PARAMS;
                LocalList.log("shop Vendor nearMeUri : " + url);
                jObj = parser.getJSONFromUrl(url);
                if (jObj != null) {
                    try {
                        if (jObj.length() > 0) {

                            if (jObj.has("area") && jObj.optString("area") != null && !jObj.optString("area").trim().isEmpty()) {
                                areaName = jObj.getString("area");
                            }
                            if (jObj.has("city") && jObj.optString("city") != null && !jObj.optString("city").trim().isEmpty()) {
                                cityName = jObj.optString("city");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Background task that asks getCity.php for coordinates without sending any, then passes them
     * to loadNearMe when both are non-empty, or shows a toast.
     */
    public class GetCity extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            return fetchCityLatLng();

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            try {
                // The empty checks run before the null checks; fetchCityLatLng only ever sets
                // these fields to strings.
                if (!cityLatitude.isEmpty() && !cityLongitude.isEmpty() && cityLatitude != null && cityLongitude != null) {
                    loadNearMe(cityLatitude, cityLongitude);
                } else {
                    LocalList.showToast(context, "Could not detect your location!");
                }

            } catch (Exception e) {
                // Any exception while handing off the coordinates shows the offline layout in
                // place of the list.
                recyclerView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * xlat and xlon are each accepted only when non-empty and not "0", "0.0" or starting with
         * "0.0"; otherwise they are set to "". If the request or JSON parse throws first, both
         * keep their previous values. Returns null.
         */
        private String fetchCityLatLng() {
            try {
                JSONParser jParser = new JSONParser(context);
                String coOrdinates = LocalList.LOCATION_URL + "getCity.php";
                JSONObject latLongObject = new JSONObject(jParser.getJSONFromUrl(coOrdinates).toString());
                try {
                    if (latLongObject.length() > 0 && latLongObject.optString("xlat") != null && latLongObject.optString("xlat").length() > 0 && !latLongObject.optString("xlat").equalsIgnoreCase("0.0") && !latLongObject.optString("xlat").equalsIgnoreCase("0") && !latLongObject.optString("xlat").startsWith("0.0")) {
                        cityLatitude = latLongObject.optString("xlat");
                    } else {
                        cityLatitude = "";
                    }
                } catch (Exception e) {
                    cityLatitude = "";
                }
                try {
                    if (latLongObject.length() > 0 && latLongObject.optString("xlon") != null && latLongObject.optString("xlon").length() > 0 && !latLongObject.optString("xlon").equalsIgnoreCase("0.0") && !latLongObject.optString("xlon").equalsIgnoreCase("0") && !latLongObject.optString("xlon").startsWith("0.0")) {
                        cityLongitude = latLongObject.optString("xlon");
                    } else {
                        cityLongitude = "";
                    }
                } catch (Exception e) {
                    cityLongitude = "";
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }


    /**
     * Background task that asks whether the current category exists in the new city, then saves
     * the new city and area and reloads page 1 with the third tab shown as selected.
     */
    public class nearMeFetchDocID extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return checkCategoryExist((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            JSONObject jsonObject = (JSONObject) result;
            try {
                // These writes run before the response is checked, so the new city and area are
                // saved even when the lookup fails; later loadVendorData calls read them from
                // Prefs.
                ShopResultPage.cartId = newCity;
                Prefs.putString(context, Prefs.CITY, newCity);
                Prefs.putString(context, Prefs.MAIN_CITY, newCity);
                Prefs.putString(context, Prefs.AREA, newArea);
                Prefs.putString(context, "main_area", newArea);
                area = newArea;
                setTabSelected(firstTab, false);
                setTabSelected(thirdTab, true);
                setTabSelected(secondTab, false);
                setTabSelected(fourthTab, false);
                setTabSelected(fifthTab, false);
                setTabSelected(sixthTab, false);
                // flag "1" with a non-empty cid means the category maps to a cid in the new city.
                // That cid becomes docId and useNearMe goes false, which lets scroll paging run.
                // Otherwise page 1 loads with an empty docid and paging stays off.
                if (jsonObject != null && jsonObject.has("flag") && jsonObject.optString("flag").equalsIgnoreCase("1") && jsonObject.has("cid") && jsonObject.optString("cid") != null && jsonObject.optString("cid").length() > 0) {
                    useNearMe = false;
                    pageNo = 1;
                    basedOn = "";
                    sortBy = "";
                    nearMe = "1";
                    latitude = nearMeLat;
                    longitude = nearMeLng;
                    docId = jsonObject.optString("cid");
                    loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);

                } else {
                    try {
                        useNearMe = true;
                        pageNo = 1;
                        basedOn = "";
                        sortBy = "";
                        nearMe = "1";
                        latitude = nearMeLat;
                        longitude = nearMeLng;
                        docId = "";
                        loadVendorData(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressLayout.setVisibility(View.GONE);

            }

        }

        /**
         * Reads its params by index: current city, new city, new area, latitude, longitude, and
         * keeps them in fields for onPostExecute. catId comes from the last parsed response.
         * Returns null when the request or parse throws.
         */
        private JSONObject checkCategoryExist(String... params) {
            JSONObject catJsonObject = null;
            try {
                curCity = params[0];
                newCity = params[1];
                newArea = params[2];
                nearMeLat = params[3];
                nearMeLng = params[4];
                String url;

                url = LocalList.CATEGORY_URL + "citywise_categoryidchange.php?cur_city=" + Uri.encode(curCity) + "&new_city=" + Uri.encode(newCity) + "&catid=" + Uri.encode(catId) + LocalList.WAP_PARAM + LocalList.SOURCE_PARAM + LocalList.VERSION_PARAM + LocalList.NATIVE_PARAM;
                LocalList.log("Kiran Near Me categoryExistCall : " + url);
                JSONParser jParser = new JSONParser(context);
                catJsonObject = new JSONObject(jParser.getJSONFromUrl(url).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return catJsonObject;
        }
    }

    /**
     * Adapter whose row 0 is the header, rows 1 to n are the sellers in results, and an optional
     * last row is the loading footer. With 10 results, hasMore true gives 12 rows with the footer
     * at 11, and hasMore false gives 11 rows and no footer.
     */
    class ShopResultVendorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * When true, getItemCount returns 0 and every row is hidden, the header included.
         */
        boolean hideFooter = false;
        /**
         * While true the footer row is part of the list and scroll paging waits. The scroll
         * listener sets it before a request, the success callback clears it, and binding the
         * footer sets it again.
         */
        boolean hasMore = true;
        /**
         * When true, a bound footer shows its end layout instead of the spinner.
         */
        boolean showEndMessage = false;
        /**
         * Last bound footer, used by hideLoadingFooter and showLoadingFooter; null until the
         * footer row is first bound.
         */
        private ProgressViewImageViewHolder footerHolder;
        /**
         * Set once a competitor card has been added, so later binds of the header keep the cards
         * instead of building them again.
         */
        private boolean headerBound = false;
        final ShopResultVendorFragment fragment = ShopResultVendorFragment.this;

        public ShopResultVendorAdapter() {
        }

        /**
         * Maps the types from getItemViewType: 1 is the header, 2 a seller row and 3 the footer;
         * any other type falls back to a seller row.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;

            switch (viewType) {
                case 1:
                    holder = new ShopResultHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopfront_top_vendor, viewGroup, false));
                    break;
                case 2:
                    holder = new ShopResultItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopfront_list_layout, viewGroup, false));
                    break;
                case 3:
                    holder = new ProgressViewImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_more_progress, viewGroup, false));
                    break;
                default:
                    holder = new ShopResultItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopfront_list_layout, viewGroup, false));
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                if (viewHolder instanceof ShopResultHeaderHolder) {
                    final ShopResultHeaderHolder headerHolder = (ShopResultHeaderHolder) viewHolder;
                    // The header's cards are built only on the first bind that adds one; until
                    // then each bind clears the container and tries again.
                    if (!headerBound) {
                        if (headerHolder.leftLayout != null)
                            headerHolder.leftLayout.removeAllViews();

                        if (productDetail != null) {
                            LinearLayout ll_cont = headerHolder.leftLayout;
                            final JSONObject temp_jobj = productDetail;
                            try {
                                if (temp_jobj.length() > 0 &&
                                        temp_jobj.optJSONObject("competitor") != null && temp_jobj.optJSONObject("competitor").length() > 0) {
                                    // One price card per key of the competitor object; the card
                                    // for key "1" gets the green rounded background.
                                    Iterator<String> iter = temp_jobj.optJSONObject("competitor").keys();

                                    while (iter.hasNext()) {

                                        View v = LayoutInflater.from(context).inflate(R.layout.shopfront_deal_price_layout, null);

                                        ImageView price_dp = (ImageView) v.findViewById(R.id.deliveryImage);
                                        TextView tv_price_source = (TextView) v.findViewById(R.id.jdTitle);
                                        final ProgressBar price_progress = (ProgressBar) v.findViewById(R.id.price_progress);
                                        final TextView tv_price = (TextView) v.findViewById(R.id.deliveryPrice);
                                        TextView buyView = (TextView) v.findViewById(R.id.buyView);

                                        final String temp_cat = iter.next();
                                        if (temp_cat.equals("1")) {
                                            v.setBackgroundDrawable(DeprecatedAPIHandler.getDrawable(context, R.color.shopfront_bg_green_rounded));
                                        }
                                        // getString throws when source_url is missing, which skips
                                        // this card and any remaining ones through the catch at
                                        // the end of the loop.
                                        final String source_url = temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).getString("source_url");
                                        price_progress.setVisibility(View.VISIBLE);
                                        tv_price.setVisibility(View.GONE);
                                        // With a livecall URL, the spinner stays until a
                                        // background fetch returns; otherwise offer_price is shown
                                        // at once, or the spinner is simply hidden.
                                        if (temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).has("livecall") && !temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).optString("livecall").isEmpty() && temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).optString("livecall").length() > 0 && temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).optString("livecall") != null) {
                                            final String live_url = temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).getString("livecall");
                                            new AsyncTask<String, String, String>() {
                                                @Override
                                                protected String doInBackground(String... strings) {
                                                    String returnedJobject = null;
                                                    try {
                                                        JSONObject liveObject = new JSONParser(context).getJSONFromUrl(live_url);
                                                        if (liveObject != null) {
                                                            returnedJobject = liveObject.toString();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    return returnedJobject;
                                                }

                                                @Override
                                                protected void onPostExecute(String s) {
                                                    // s is null when the live fetch failed; the card
                                                    // then falls back to offer_price from the product
                                                    // detail.
                                                    if (s != null) {
                                                        JSONObject product_obj = null;
                                                        try {
                                                            product_obj = new JSONObject(s);
                                                            price_progress.setVisibility(View.GONE);
                                                            if (product_obj.optString("result") != null && product_obj.optString("result").equalsIgnoreCase("0")) {
                                                                tv_price.setVisibility(View.GONE);
                                                            } else {
                                                                // The live price comes from the first entry of
                                                                // "tags". It is rounded to a whole number the
                                                                // same way as offer_price. A "result" of "0" means
                                                                // no live offer, so the price stays hidden.
                                                                String cur_price = String.valueOf(Math.round(Float.parseFloat(product_obj.optJSONArray("tags").getJSONObject(0).getString("sprice"))));
                                                                if (cur_price.contains(".")) {
                                                                    cur_price = cur_price.split("\\.")[0];
                                                                }
                                                                // A rounded live price of 0, or one that fails to
                                                                // parse, keeps the price hidden; the text set below
                                                                // is never shown.
                                                                int price = 0;
                                                                try {
                                                                    price = Integer.parseInt(cur_price);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                if (price > 0) {
                                                                    cur_price = LocalList.formatPrice(String.valueOf(price));
                                                                    tv_price.setText((cur_price));
                                                                    tv_price.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    tv_price.setText(("Try Free Delivery"));
                                                                    tv_price.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    } else {
                                                        try {
                                                            price_progress.setVisibility(View.GONE);
                                                            // Same rounding as the branch without livecall:
                                                            // "2499.5" becomes "2500", and a value starting with
                                                            // "0" stays hidden.
                                                            String cur_price = String.valueOf(Math.round(Float.parseFloat(temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).getString("offer_price"))));
                                                            if (cur_price.contains(".")) {
                                                                cur_price = cur_price.split("\\.")[0];
                                                            }
                                                            if (cur_price.startsWith("0")) {
                                                                tv_price.setVisibility(View.GONE);
                                                            } else {
                                                                tv_price.setText(LocalList.formatPrice(cur_price));
                                                                tv_price.setVisibility(View.VISIBLE);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }.execute();

                                        } else if (temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).has("offer_price") && temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).optString("offer_price").length() > 0 && temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).optString("offer_price") != null) {
                                            price_progress.setVisibility(View.GONE);
                                            // offer_price is rounded to a whole number, for
                                            // example "2499.5" gives "2500"; any value whose text
                                            // starts with "0", including "0", stays hidden.
                                            String cur_price = String.valueOf(Math.round(Float.parseFloat(temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).getString("offer_price"))));
                                            if (cur_price.contains(".")) {
                                                cur_price = cur_price.split("\\.")[0];
                                            }
                                            if (cur_price.startsWith("0")) {
                                                tv_price.setVisibility(View.GONE);
                                            } else {
                                                tv_price.setText(LocalList.formatPrice(cur_price));
                                                tv_price.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            price_progress.setVisibility(View.GONE);
                                        }
                                        try {
                                            if (temp_jobj.optJSONObject("competitor").optJSONObject(temp_cat).optString("source_dp") != null && temp_jobj.optJSONObject("competitor").optJSONObject(temp_cat).optString("source_dp").length() > 0) {
                                                String cur_price = temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).getString("source_dp");
                                                // Only the first character is raised to upper case,
                                                // so "store" shows as "Store"; an empty value is
                                                // skipped by the length check.
                                                cur_price = cur_price.substring(0, 1).toUpperCase() + cur_price.substring(1, cur_price.length());
                                                tv_price_source.setText(cur_price);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (temp_jobj.optJSONObject("competitor").optJSONObject(temp_cat).optString("logo") != null && temp_jobj.optJSONObject("competitor").optJSONObject(temp_cat).optString("logo").length() > 0) {
                                                // Picasso loads the logo through
                                                // LocalList.buildImageUrl with the image domain read
                                                // from page 1, scaled to fit inside the view.
                                                RequestCreator creator = Picasso.with(context).load(LocalList.buildImageUrl(temp_jobj.optJSONObject("competitor").getJSONObject(temp_cat).getString("logo"), imageDomain)).centerInside();
                                                creator.fit();
                                                creator.into(price_dp, null);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The Buy label and the card both pass the competitor key
                                        // and product id joined by "_", so key "2" and id "500"
                                        // give "2_500", in "3pbuy" mode. Signed-out users go to
                                        // RegisterPage for request code 1 with source_url as
                                        // deepValue.
                                        buyView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (Prefs.contains(context, Prefs.LOGGED_IN) && Prefs.getBoolean(context, Prefs.LOGGED_IN)) {
                                                        ShoppingCommonCall call = new ShoppingCommonCall(context);
                                                        call.openDeliveryAddress(activity, progressDialog, temp_cat + "_" + temp_jobj.optString("id"), "3pbuy", true, false);
                                                    } else {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Intent i = new Intent(context, RegisterPage.class);
                                                        i.putExtra("returnTo", "shopResultBuy");
                                                        i.putExtra("curDocId", "3pbuy");
                                                        i.putExtra("curPid", temp_cat + "_" + temp_jobj.optString("id"));
                                                        i.putExtra("deepValue", source_url);
                                                        i.putExtra("jdbuyvalue", true);
                                                        getActivity().startActivityForResult(i, 1);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                        // Same action as the Buy label, for a tap anywhere on the
                                        // card.
                                        v.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (Prefs.contains(context, Prefs.LOGGED_IN) && Prefs.getBoolean(context, Prefs.LOGGED_IN)) {
                                                        ShoppingCommonCall call = new ShoppingCommonCall(context);
                                                        call.openDeliveryAddress(activity, progressDialog, temp_cat + "_" + temp_jobj.optString("id"), "3pbuy", true, false);
                                                    } else {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Intent i = new Intent(context, RegisterPage.class);
                                                        i.putExtra("returnTo", "shopResultBuy");
                                                        i.putExtra("curDocId", "3pbuy");
                                                        i.putExtra("curPid", temp_cat + "_" + temp_jobj.optString("id"));
                                                        i.putExtra("deepValue", source_url);
                                                        i.putExtra("jdbuyvalue", true);

                                                        getActivity().startActivityForResult(i, 1);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        ll_cont.addView(v);
                                        headerBound = true;


                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } else if (viewHolder instanceof ProgressViewImageViewHolder) {
                    // Binding the footer stores its holder for the hide and show helpers and sets
                    // hasMore, which keeps the footer row counted and scroll paging paused.
                    footerHolder = (ProgressViewImageViewHolder) viewHolder;
                    hasMore = true;
                    footerHolder.progressBar.setIndeterminate(true);
                    if (showEndMessage) {
                        footerHolder.loadingLayout.setVisibility(View.GONE);
                        footerHolder.endLayout.setVisibility(View.VISIBLE);
                    } else {
                        footerHolder.loadingLayout.setVisibility(View.VISIBLE);
                        footerHolder.endLayout.setVisibility(View.GONE);
                    }
                } else if (viewHolder instanceof ShopResultItemHolder) {
                    ShopResultItemHolder holder = (ShopResultItemHolder) viewHolder;
                    // the first row is the header
                    final int itemPosition = position - 1;
                    // Seller rows start at adapter position 1, so results index 0 is shown at
                    // position 1.
                    if (results != null && results.size() > 0) {
                        final ShopResultModel item = results.get(itemPosition);
                        // The initials badge cycles through four backgrounds by row index: rows 0,
                        // 4 and 8 get the first, rows 1, 5 and 9 the second, and so on.
                        if ((itemPosition % 4 == 0)) {
                            DeprecatedAPIHandler.setBackground(holder.distanceView, DeprecatedAPIHandler.getDrawable(context, R.drawable.roundedsquare1));
                        } else if ((itemPosition % 4 == 1)) {
                            DeprecatedAPIHandler.setBackground(holder.distanceView, DeprecatedAPIHandler.getDrawable(context, R.drawable.roundedsquare2));
                        } else if ((itemPosition % 4 == 2)) {
                            DeprecatedAPIHandler.setBackground(holder.distanceView, DeprecatedAPIHandler.getDrawable(context, R.drawable.roundedsquare3));
                        } else if ((itemPosition % 4 == 3)) {
                            DeprecatedAPIHandler.setBackground(holder.distanceView, DeprecatedAPIHandler.getDrawable(context, R.drawable.roundedsquare4));
                        }
                        if (item.name != null && item.name.trim().length() > 0) {
                            holder.titleView.setText(item.name);
                            try {
                                String Text = "";
                                // Initials come from the words that HotKeysUtil.splitWords
                                // returns. Two or more words give their first letters, for example
                                // "Green" and "Valley" give "GV"; one word gives its first two
                                // letters, "Mart" gives "Ma", and a one-letter word is doubled,
                                // "A" gives "AA". Any exception is ignored, and the views keep
                                // what they showed before.
                                String[] words = HotKeysUtil.splitWords(item.name);
                                if (words.length > 1)
                                    Text = words[0].substring(0, 1) + words[1].substring(0, 1);
                                else {
                                    if (words[0].length() > 1)
                                        Text = words[0].substring(0, 2);
                                    else
                                        Text = words[0].substring(0, 1) + words[0].substring(0, 1);
                                }
                                holder.thumbnailView.setVisibility(View.GONE);
                                holder.distanceView.setVisibility(View.VISIBLE);
                                holder.distanceView.setText(Text);
                            } catch (Exception e) {
                            }
                        }

                        // A rating of "4" shows as "4.0" and "4.5" stays as is; an empty rating or
                        // "0" hides the text but leaves the rating bar visible.
                        if (item.compRating != null && item.compRating.trim().length() > 0 && (!item.compRating.trim().equalsIgnoreCase("0"))) {
                            holder.categoryView.setVisibility(View.VISIBLE);
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            holder.ratingBar.setRating(Float.parseFloat(item.compRating));
                            if (item.compRating.contains(".")) {
                                holder.categoryView.setText(item.compRating);
                            } else {
                                holder.categoryView.setText(item.compRating + ".0");
                            }
                        } else {
                            holder.categoryView.setVisibility(View.GONE);
                            holder.ratingBar.setVisibility(View.VISIBLE);
                        }


                        // The address view shows the review count: "1" gives "1 Rating" and "23"
                        // gives "23 Ratings"; an empty count or "0" hides it.
                        if (item.totalReviews != null && item.totalReviews.trim().length() > 0 && (!item.totalReviews.trim().equalsIgnoreCase("0"))) {
                            holder.addressView.setVisibility(View.VISIBLE);
                            if (item.totalReviews.trim().equalsIgnoreCase("1")) {
                                holder.addressView.setText(item.totalReviews + " Rating");
                            } else {
                                holder.addressView.setText(item.totalReviews + " Ratings");
                            }
                        } else {
                            holder.addressView.setVisibility(View.GONE);
                        }

                        // The contact view is shown only when verified is exactly "1".
                        if (item.verified != null && item.verified.trim().length() > 0 && (item.verified.trim().equalsIgnoreCase("1"))) {
                            holder.contactView.setVisibility(View.VISIBLE);
                        } else {
                            holder.contactView.setVisibility(View.GONE);
                        }

                        // A price not starting with "0" is cut at the decimal point and formatted,
                        // so "1299.50" is formatted from "1299". Otherwise the tag view replaces
                        // it, and the price view is made invisible rather than gone, so it keeps
                        // its space.
                        if (item.pqt != null && item.pqt.trim().length() > 0 && (!item.pqt.trim().startsWith("0"))) {
                            holder.reviewCountView.setVisibility(View.VISIBLE);
                            holder.tagView.setVisibility(View.GONE);
                            holder.openStatusView.setVisibility(View.VISIBLE);
                            holder.reviewCountView.setText(LocalList.formatPrice(item.pqt.contains(".") ? item.pqt.substring(0, item.pqt.indexOf(".")) : item.pqt));
                        } else {
                            holder.openStatusView.setVisibility(View.GONE);
                            holder.tagView.setVisibility(View.VISIBLE);
                            holder.reviewCountView.setVisibility(View.INVISIBLE);
                        }

                        holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Resets the shared LocalList flags before the detail screen
                                    // opens, so it does not reuse values from an earlier search.
                                    LocalList.asFlag = "1";
                                    LocalList.enFlag = "-1";
                                    LocalList.enId = "";

                                    // The tracked value is pageNo times 10 plus the row index in
                                    // results, so row 13 with pageNo 2 sends 33.
                                    searchTracker.sendSearchEvents("ShopFront", "SellerListing", "Clicked", (pageNo * 10) + itemPosition);
                                    // The detail page gets the raw row JSON plus the whole
                                    // jsonResults list, the row index and the current page. It
                                    // looks rows up by index, so the raw list and results must
                                    // stay in the same order.
                                    // The detail page is the ShopResultPage screen, opened on top of this
                                    // list with the seller's doc id and the row index it reads; Back
                                    // returns to this list with its loaded rows.
                                    Intent shopResultPage = new Intent(getActivity(), ShopResultPage.class);
                                    // The intent carries only the seller's docId and the row's
                                    // index in results.
                                    shopResultPage.putExtra("shopDocId", item.docId);
                                    shopResultPage.putExtra("pos", itemPosition);
                                    startActivity(shopResultPage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                        holder.openStatusView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    searchTracker.sendSearchEvents("ShopFront", "PreviewImage", "Clicked", (pageNo * 10) + itemPosition);
                                    // show must be non-empty and not start with "0"; otherwise the
                                    // tap does nothing beyond tracking.
                                    if (!item.show.trim().startsWith("0") && !item.show.trim().equalsIgnoreCase("0") && !item.show.trim().isEmpty()) {
                                        Intent intent;
                                        if (!item.video.trim().startsWith("0") && !item.video.trim().equalsIgnoreCase("0") && !item.video.trim().isEmpty()) {

                                            int mobileWidth = LocalList.getScreenWidth(context);
                                            // Screens 320 wide or narrower pass the video as
                                            // mobileVideoUrl, wider ones as videoUrl; both open
                                            // PlayRecordedVideo with the seller name.
                                            if (mobileWidth <= 320) {
                                                intent = new Intent(context, com.reelvdo.PlayRecordedVideo.class);
                                                intent.putExtra("desc",
                                                        item.name);
                                                intent.putExtra("boolZoom",
                                                        true);
                                                intent.putExtra(
                                                        "mobileVideoUrl", (item.video
                                                                .trim()));
                                                intent.putExtra("isPartnerApp", false);
                                                startActivity(intent);
                                            } else {
                                                intent = new Intent(context, com.reelvdo.PlayRecordedVideo.class);
                                                intent.putExtra("desc",
                                                        item.name);
                                                intent.putExtra("videoUrl",
                                                        (item.video.trim()));
                                                intent.putExtra("boolZoom",
                                                        true);
                                                intent.putExtra("isPartnerApp", false);
                                                startActivity(intent);

                                            }
                                        } else {
                                            // Without a video, the row's raw JSON from jsonResults
                                            // is passed as desc with companyProfile set, which
                                            // relies on jsonResults and results having the same
                                            // order.
                                            intent = new Intent(context, com.reelvdo.PlayRecordedVideo.class);
                                            intent.putExtra("desc", new JSONObject(
                                                    jsonResults.get(itemPosition)).toString());
                                            intent.putExtra("companyProfile", true);
                                            startActivity(intent);
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        holder.tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            }
        }

        /**
         * Row count: 0 when hideFooter is set, otherwise header plus rows, plus the footer while
         * hasMore is true. With no results and hasMore false it returns 1, the header alone.
         */
        @Override
        public final int getItemCount() {
            return hideFooter ? 0 : !hasMore ? results.size() + 1 : results.size() + 2;
        }

        /**
         * Position 0 is the header and position results.size() + 1 is the footer, so with 5
         * results the footer sits at 6; with no results, position 1 is the footer.
         */
        @Override
        public final int getItemViewType(int position) {
            return position == 0 ? 1 : position == results.size() + 1 ? 3 : 2;
        }

        /**
         * Hides both footer layouts only once pageNo has reached totalPages, for example page 3 of
         * 3; on page 2 of 3 the spinner stays.
         */
        public final void hideLoadingFooter() {
            if (footerHolder != null && pageNo >= totalPages) {
                footerHolder.loadingLayout.setVisibility(View.GONE);
                footerHolder.endLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the footer's spinner, its loading and end layouts, and the message text, found
         * once when the row is created.
         */
        public class ProgressViewImageViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar progressBar;
            public RelativeLayout loadingLayout, endLayout;
            public TextView messageText;

            public ProgressViewImageViewHolder(View view) {
                super(view);

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
                endLayout = (RelativeLayout) view.findViewById(R.id.endLayout);
                messageText = (TextView) view.findViewById(R.id.messageText);
            }
        }
    }
}
