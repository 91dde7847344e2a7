/*
 * Shows a list of cab options between a pickup point and an optional drop point. The options are
 * fetched as JSON arrays from a remote endpoint and filtered before display. Loading starts either
 * from coordinates passed in the fragment arguments when "frmmap" is set, or from a device
 * location given to onLocationUpdate after requestLocation starts detection. loadRides picks one
 * of three fetch paths by mode: 0 for nearby cabs, 1 for the srt=1 time request and 2 for the
 * srt=2 fare request. Each path ends in filterAndShowRides and showRides, which close the shared
 * loading dialog and fill the adapter. Pickup and drop can be replaced through a search screen
 * whose result, arriving in onActivityResult, triggers a reload.
 */
package com.velrevan.search.filters;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the time and fare header layouts and as a SelectionCallback.
 * Mode values and coordinate strings are kept as fields, so network callbacks, activity results
 * and clicks all read and write the same pickup and drop state.
 */
public class UberOlaFragment extends Fragment implements View.OnClickListener, SelectionCallback {

    /**
     * Request code passed when asking for the fine location permission in onCreateView; being
     * public and static, it can be compared against without an instance.
     */
    public static int locationRequestCode = 100;
    private ListView resultsList;
    private EditText dropLocationEdit;
    private AppCompatImageView backButton;
    private Context context;
    private TextView timeTextView, categoryTextView, fareTextView;
    private Dialog progressDialog;
    /**
     * Reset to a new empty array at every filterAndShowRides call. It is passed as the rides
     * argument when mode 1 is loaded or when the time or fare header is tapped.
     */
    private JSONArray lastResults;
    /**
     * Query given to the last filterAndShowRides call that had a non-null response; reused by the
     * time and fare paths.
     */
    private String lastQuery;
    /**
     * Created on the first showRides call and only updated afterwards, so the list keeps one
     * adapter instance.
     */
    private RideOptionsAdapter adapter = null;
    /**
     * Kept as strings because they are appended straight into the request URL. An empty pickup
     * value means not set yet, and only then is it filled from the device location. Empty drop
     * values are sent as empty dlat and dlng parameters.
     */
    private String pickupLatitude = "", pickupLongitude = "", dropLatitude = "", dropLongitude = "";
    private String pickupAddress = "";
    private RelativeLayout dropLayout;
    private String dropAddress = "";
    /**
     * timeMode and fareMode are the values loadRides and the listener use for the time and fare
     * requests. currentMode starts at 0, the nearby mode, and changes only when a time or fare
     * response arrives, which lets a header tap skip a request for the mode already shown.
     */
    private int timeMode = 1, fareMode = 2, currentMode = 0;
    /**
     * True when the search screen was opened from the pickup field and false when opened from the
     * drop field; onActivityResult uses it to decide which point the result replaces.
     */
    private boolean pickupMode = false;
    private RequestQueue networkQueue;
    /**
     * Holds the retry policy built in onCreateView and set on every request queued here.
     */
    private RetryPolicy requestQueue;
    /**
     * Set in onActivityResult for request code 102 when GPS is on. The receiver clears it and
     * loads nearby cabs once, so later broadcasts do nothing until it is set again.
     */
    private boolean waitingForGps = false;
    /**
     * Non-null only when the host activity is a FilterListener; it is told each mode selection.
     */
    private FilterListener listener = null;
    public TextView pickupTextView = null;
    /**
     * Only ever assigned 0 in this class. onLocationUpdate accepts a location only while it is 0,
     * and requestLocation resets it to 0 before each detection.
     */
    private int locationRequestState = 0;
    /**
     * Latest location accepted by onLocationUpdate and read by every fetch path. While it is null,
     * the nearby path stops, and the time and fare paths proceed only when both pickup and drop
     * text are present.
     */
    private Location lastLocation;


    /**
     * Registered in onResume for the action "UberOlaFragment" and unregistered in onPause, so it
     * reacts only while the fragment is resumed.
     */
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The boolean extra "message" must be true and a GPS wait must be pending.
                // Clearing the flag before loading makes the reload happen once per wait.
                if (intent.hasExtra("message") && intent.getBooleanExtra("message", false) && waitingForGps) {
                    waitingForGps = false;
                    loadRides(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks the platform LocationManager whether the GPS provider is on; needs an attached
     * activity, since getActivity supplies the service.
     */
    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_list, container, false);
        context = getActivity();
        dropLocationEdit = view.findViewById(R.id.drop_location);
        resultsList = (ListView) view.findViewById(R.id.results_list);
        timeTextView = (TextView) view.findViewById(R.id.time);
        categoryTextView = (TextView) view.findViewById(R.id.category);
        fareTextView = (TextView) view.findViewById(R.id.fare);
        LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
        LinearLayout fareLayout = (LinearLayout) view.findViewById(R.id.fare_layout);
        dropLayout = (RelativeLayout) view.findViewById(R.id.destinationLayoutID);
        pickupTextView = (TextView) view.findViewById(R.id.pickUpTextViewID);
        String str = "";
        // Builds the first pickup label from saved preferences: area and city joined by a comma
        // when both are non-blank, else the area alone, else the city, which may be empty. For
        // example, area "Riverside" and city "Springfield" give "Riverside,Springfield".
        if( (SharedPrefs.getStringOrDefault(getActivity(), "jd_user_area", "").trim().length() > 0) && (SharedPrefs.getString2(getActivity(), "jd_user_city").trim().length() > 0)){
            str = SharedPrefs.getStringOrDefault(getActivity(), "jd_user_area","") + "," + SharedPrefs.getString2(getActivity(), "jd_user_city");
        } else if(SharedPrefs.getStringOrDefault(getActivity(), "jd_user_area", "").trim().length() > 0){
            str =SharedPrefs.getStringOrDefault(getActivity(), "jd_user_area", "");
        } else {
            str = SharedPrefs.getStringOrDefault(getActivity(), "jd_user_city", "");
        }
        pickupTextView.setText(str);
        // pickupAddress mirrors the label text and is what showRides hands to the adapter.
        pickupAddress = str;
        try {
            pickupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dend, 0, 0, 0);
            // This first touch listener consumes nothing. updateDetectedLocation replaces it with
            // one that opens the search screen when the fragment is not coming from the map.
            pickupTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        TextView pickupLocation = (TextView) view.findViewById(R.id.drop_location);
        // One loading dialog is built per view and shared by every request path. Each path shows
        // it before work and cancels it on a result, an error or an early exit.
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading));
        networkQueue = VectorApp.getInstance().getRequestQueue();
        // Uses a 40 000 ms initial timeout, one retry and a backoff multiplier of 1.0. Volley
        // grows the timeout by timeout times multiplier, so the retry waits up to 80 000 ms.
        requestQueue = new DefaultRetryPolicy(40000, 1, 1.0f);
        // Both header layouts go to onClick, which switches on the view id.
        timeLayout.setOnClickListener(this);
        fareLayout.setOnClickListener(this);
        // A category tap opens a deep link for a category list, passing the current tab in a JSON
        // object plus the running city and area from preferences. If putting the tab fails, the
        // error is printed and the call still goes ahead with an empty object.
        categoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject params = new JSONObject();
                try {
                    params.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomepageHelper.handleDeepLink(getActivity(), "spcall", "category_list", "car rentals", "", "", "0", "0",
                        SharedPrefs.getStringOrDefault(context, "jd_running_city", ""), SharedPrefs.getStringOrDefault(context, "jd_running_area", ""),
                        "-1", "taxi", params);
            }
        });
        // Without fine location permission, only the permission request is made and nothing loads
        // here. With it, map arguments that carry pickup coordinates load rides directly, and
        // every other case falls back to device location detection.
        if (!AndroidMPermissionSupport.isPermissionGranted(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            AndroidMPermissionSupport.requestLocationPermission(getActivity(), locationRequestCode);
        } else {
            if (getArguments().getBoolean("frmmap", false)) {
                dropLocationEdit.setVisibility(View.GONE);
                dropLayout.setVisibility(View.GONE);
                // Pickup coordinates count only when both are non-null and non-blank. Drop
                // coordinates are optional and stay empty otherwise.
                if (getArguments().getString("fromlatitude") != null && getArguments().getString("fromlongitude") != null && getArguments().getString("fromlatitude").trim().length() > 0 && getArguments().getString("fromlongitude").trim().length() > 0) {
                    pickupLatitude = getArguments().getString("fromlatitude");
                    pickupLongitude = getArguments().getString("fromlongitude");
                    if (getArguments().getString("tolatitude") != null && getArguments().getString("tolongitude") != null && getArguments().getString("tolatitude").trim().length() > 0 && getArguments().getString("tolongitude").trim().length() > 0) {
                        dropLatitude = getArguments().getString("tolatitude");
                        dropLongitude = getArguments().getString("tolongitude");
                    }
                    // The starting mode comes from the "uberolafragmentstate" argument and
                    // defaults to 0, the nearby path.
                    loadRides(getArguments().getInt("uberolafragmentstate", 0));
                } else {
                    requestLocation();
                }
            } else {
                requestLocation();
            }
        }
        HomepageHelper.hideKeyboard(getActivity());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Wrapped because unregistering a receiver that is not registered throws
            // IllegalArgumentException; this pairs with the registration in onResume.
            context.unregisterReceiver(gpsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            context.registerReceiver(gpsReceiver, new IntentFilter("UberOlaFragment"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nearby-cab path for mode 0. With a stored location, it fills any empty pickup coordinate,
     * reverse-geocodes a pickup label when not coming from the map and the trimmed label is empty,
     * then calls requestNearbyCabs. With no stored location, it only closes the loading dialog.
     */
    public void fetchRidesWithGps(final JSONArray rides, final String query, final String iconPath, final String cabValue) {
        final Location location = lastLocation;
        String locationLog = "location=" + location;
        String gpsLog = "isGpsProviderEnable=" + isGpsEnabled();
        if (location != null) {
            if (location != null) {
                // Only empty values are filled, so coordinates already set from map arguments or a
                // search result take precedence over the device position.
                if (pickupLatitude.isEmpty())
                    pickupLatitude = String.valueOf(location.getLatitude());
                if (pickupLongitude.isEmpty())
                    pickupLongitude = String.valueOf(location.getLongitude());
                if (!getArguments().getBoolean("frmmap", false) && pickupTextView.getText().toString().trim().length() == 0) {
                    String strAdd = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                    pickupTextView.setText(strAdd);
                    pickupAddress = strAdd;
                }
                String log = "mLatitude=" + pickupLatitude + ": mLongitude=" + pickupLongitude;
                requestNearbyCabs(rides, cabValue);
            } else {
                if (isGpsEnabled()) {
                    if (gpsRetryCount < 3) {
                        gpsRetryCount++;
                        fetchRidesWithGps(rides, query, iconPath, cabValue);
                    }
                }
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    private int gpsRetryCount = 1;

    /**
     * Fare path for mode 2. With a stored location, it fills empty pickup values and a blank label
     * as the nearby path does, then calls requestRideFares. Without one, it still requests fares
     * when not from the map and both the pickup label and drop field hold text, since a search
     * result may already have set the coordinates; otherwise it closes the dialog.
     */
    public void fetchRides(final JSONArray rides, final String query, final Boolean callSurge, final String cabValue) {
        Location location = lastLocation;
        if (location != null) {
            if (location != null) {
                if (pickupLatitude.isEmpty())
                    pickupLatitude = String.valueOf(location.getLatitude());
                if (pickupLongitude.isEmpty())
                    pickupLongitude = String.valueOf(location.getLongitude());
                // Unlike the nearby path, this label check does not trim, so a label made only of
                // spaces is kept rather than replaced by a geocoded address.
                if (!getArguments().getBoolean("frmmap", false) && pickupTextView.getText().toString().length() == 0) {
                    String strAdd = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                    pickupTextView.setText(strAdd);
                    pickupAddress = strAdd;
                }
                requestRideFares(rides, query, callSurge);
            }
        } else {
            if (!getArguments().getBoolean("frmmap", false) && !pickupTextView.getText().toString().trim().isEmpty() && !dropLocationEdit.getText().toString().trim().isEmpty()) {
                requestRideFares(rides, query, callSurge);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }
    }

    /**
     * Time path for mode 1. It follows the same location and text rules as fetchRides but ends in
     * requestRideTimes, and any exception inside is printed and swallowed.
     */
    public void fetchRidesWithLocation(final JSONArray rides, final String query, final Boolean callSurge) {
        try {
            Location location = lastLocation;
            if (location != null) {
                if (location != null) {
                    if (pickupLongitude.isEmpty())
                        pickupLongitude = String.valueOf(location.getLongitude());
                    if (pickupLatitude.isEmpty())
                        pickupLatitude = String.valueOf(location.getLatitude());
                    if (!getArguments().getBoolean("frmmap", false) && pickupTextView.getText().toString().length() == 0) {
                        String strAdd = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                        pickupTextView.setText(strAdd);
                        pickupAddress = strAdd;
                    }
                    requestRideTimes(rides, query, callSurge);
                }
            } else {
                if (!getArguments().getBoolean("frmmap", false) && !pickupTextView.getText().toString().trim().isEmpty() && !dropLocationEdit.getText().toString().trim().isEmpty()) {
                    requestRideTimes(rides, query, callSurge);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading dialog, reads the "msg", "iconPath" and "cabValue" arguments and
     * dispatches by mode: 2 to fetchRides, 1 to fetchRidesWithLocation with the last results and
     * query, and any other value to fetchRidesWithGps. Offline, it cancels the dialog and shows a
     * network error toast instead. The listener is told the mode in both cases, before any
     * response arrives.
     */
    private void loadRides(final int mode) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        String areaName = getArguments().getString("msg");
        String iconPath = getArguments().getString("iconPath");
        String cabValue = getArguments().getString("cabValue");
        if (ConnectivityChecker.getInstance().isConnected(context)) {
            if (mode == 2) {
                fetchRides(null, areaName, Boolean.TRUE, cabValue);
            } else if (mode == 1) {
                fetchRidesWithLocation(lastResults, lastQuery, Boolean.TRUE);
            } else {
                fetchRidesWithGps(null, areaName, iconPath, cabValue);
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            HomepageHelper.showToastLow(context, (VectorApp.getInstance().getResources().getString(R.string.network_err_title)));
        }
        if (listener != null) {
            listener.onSelected(mode);
        }
    }

    /**
     * Builds a GET URL with the pickup coordinates, the encoded running city, fixed source, wap
     * and native flags and the app version, then queues a JSON array request with the shared
     * headers and retry policy. A response goes to filterAndShowRides with cabValue as the query,
     * callSurge FALSE and single spaces in place of drop coordinates.
     */
    private void requestNearbyCabs(final JSONArray rides, final String cabValue) {
        StringBuilder dataUrlBuilder = new StringBuilder();
        dataUrlBuilder.append("https://api.example/01march2019/");
        dataUrlBuilder.append("getData.php");
        // Uri.encode escapes the city name so spaces or reserved characters in it do not break the
        // query string.
        dataUrlBuilder.append("?plat=").append(pickupLatitude)
                .append("&plng=").append(pickupLongitude)
                .append("&city=").append(Uri.encode(SharedPrefs.getStringOrDefault(context,"jd_running_city", "")))
                .append("&source=1")
                .append("&wap=").append("1")
                .append("&native=1")
                .append("&version=").append(HomepageHelper.getAppVersionName(getActivity()));
        if (dataUrlBuilder.toString() != null) {
            Request<JSONArray> request = new JsonArrayRequest(dataUrlBuilder.toString(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response2) {
                    try {
                        if (response2 != null) {
                            filterAndShowRides(response2, rides, cabValue, Boolean.FALSE, pickupLatitude, pickupLongitude, " ", " ");
                        } else {
                            HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any error here shows the login_with_otp string resource and finishes the
                    // hosting activity. The finish call is wrapped because getActivity returns
                    // null once the fragment is detached, and calling finish on null would throw.
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.login_with_otp));
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Headers are built for each request: a bearer token from
                    // HomepageHelper.buildAuthToken and a "di" header with device info. If device
                    // info fails, the request goes out with the Authorization header only.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return headers;
                }
            };
            // Applies the shared retry policy before queueing. Volley runs the request off the
            // main thread and delivers both callbacks on the main thread, so the UI can be touched
            // in them.
            request.setRetryPolicy(requestQueue);
            networkQueue.add(request);
        }
    }

    /**
     * Fare request, sent with srt=2. An error closes the loading dialog and shows a toast.
     */
    private void requestRideFares(final JSONArray rides, final String query, Boolean callSurge) {
        StringBuilder dataUrlBuilder = new StringBuilder();
        dataUrlBuilder.append("https://api.example/01march2019/");
        dataUrlBuilder.append("getData.php");
        // Uses the same parameters as the nearby request plus the drop coordinates; empty drop
        // strings produce empty dlat and dlng values.
        dataUrlBuilder.append("?plat=").append(pickupLatitude)
                .append("&plng=").append(pickupLongitude)
                .append("&dlat=").append(dropLatitude)
                .append("&dlng=").append(dropLongitude)
                .append("&srt=").append(2)
                .append("&source=").append("1").append("&city=")
                .append(Uri.encode(SharedPrefs.getStringOrDefault(context,"jd_running_city", "")))
                .append("&wap=").append("1")
                .append("&native=1")
                .append("&version=").append(HomepageHelper.getAppVersionName(getActivity()));
        String dataUrl = dataUrlBuilder.toString();
        String urlLog = "testing dataUrl" + dataUrl;

        if (dataUrlBuilder.toString() != null) {
            Request<JSONArray> request = new JsonArrayRequest(dataUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response2) {
                    try {
                        if (response2 != null) {
                            // On a fare response, unhighlightFare greys the fare label with a down
                            // arrow and tints the time label with an up arrow. currentMode then
                            // becomes fareMode, so a repeat tap on the fare header sends no
                            // request.
                            unhighlightFare();
                            currentMode = fareMode;
                            if (listener != null) {
                                listener.onSelected(currentMode);
                            }
                            filterAndShowRides(response2, rides, query, callSurge, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude);
                        } else {
                            HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                        }
                    } catch (Exception e) {
                        // An exception while handling the response, other than a JSONException
                        // caught per entry inside filterAndShowRides, shows the generic error
                        // toast.
                        HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = error.getMessage();
                    error.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    HomepageHelper.showToastLow(context, (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }

                    return headers;
                }
            };
            request.setRetryPolicy(requestQueue);
            networkQueue.add(request);
        }
    }

    /**
     * Time request, sent with srt=1. An error closes the loading dialog and shows a toast.
     */
    private void requestRideTimes(final JSONArray rides, final String query, final Boolean callSurge) {
        StringBuilder dataUrlBuilder = new StringBuilder();
        dataUrlBuilder.append("https://api.example/01march2019/");
        dataUrlBuilder.append("getData.php");
        dataUrlBuilder.append("?plat=").append(pickupLatitude)
                .append("&plng=").append(pickupLongitude)
                .append("&dlat=").append(dropLatitude)
                .append("&dlng=").append(dropLongitude)
                .append("&city=").append(Uri.encode(SharedPrefs.getStringOrDefault(context,"jd_running_city", ""))).append("&srt=").append(1)
                .append("&source=").append("1").append("&wap=").append("1")
                .append("&native=1")
                .append("&version=").append(HomepageHelper.getAppVersionName(getActivity()));
        String dataUrl = dataUrlBuilder.toString();
        if (dataUrlBuilder.toString() != null) {
            Request<JSONArray> request = new JsonArrayRequest(dataUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response2) {
                    try {
                        String TAG = getClass().getSimpleName();
                        String responseLog = "" + response2;
                        if (response2 != null) {
                            // Mirrors the fare response: unhighlightTime greys the time label and
                            // tints the fare label, then currentMode becomes timeMode.
                            unhighlightTime();
                            currentMode = timeMode;
                            if (listener != null) {
                                listener.onSelected(currentMode);
                            }
                            filterAndShowRides(response2, rides, query, callSurge, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude);
                        } else {
                            HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                        }
                    } catch (Exception e) {
                        HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = error.getMessage();
                    error.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    HomepageHelper.showToastLow(context, (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return headers;
                }
            };
            // Clears the whole cache of the shared application queue before sending. This time
            // request, and any other request that would have been served from that cache, is
            // therefore fetched again rather than answered from an earlier stored response.
            networkQueue.getCache().clear();
            request.setRetryPolicy(requestQueue);
            networkQueue.add(request);
        }
    }

    /**
     * Tints the fare label with the theme colour and puts an up arrow at its end.
     */
    private void highlightFare() {
        fareTextView.setTextColor(ContextCompat.getColor(context, R.color.theme_new));
        fareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_up, 0);
    }

    private void highlightTime() {
        timeTextView.setTextColor(ContextCompat.getColor(context, R.color.theme_new));
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_up, 0);
    }

    /**
     * Greys the fare label with a down arrow and then calls highlightTime, so the two labels end
     * in opposite states after this call.
     */
    private void unhighlightFare() {
        fareTextView.setTextColor(ContextCompat.getColor(context, R.color.lightgray));
        fareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down, 0);
        highlightTime();
    }

    /**
     * Counterpart of unhighlightFare: greys the time label and then highlights the fare label.
     */
    private void unhighlightTime() {
        timeTextView.setTextColor(ContextCompat.getColor(context, R.color.lightgray));
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down, 0);
        highlightFare();
    }

    @Override
    public void onFilterSelected(String id, String value, String name) {

    }

    @Override
    public void onFilterCleared() {

    }

    /**
     * Reverse-geocodes one result with the default locale and returns its thoroughfare followed by
     * a newline. Returns an empty string when the list is null, when the geocoder throws, or when
     * the list is empty, because get(0) then throws and the exception is caught.
     */
    private String getAddressFromLocation(double latitude, double longitude) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String addressesLog = "addresses:" + addresses;
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                String returnedLog = "returnedAddress:" + returnedAddress;
                String subAdminLog = "SubAdminArea:" + returnedAddress.getSubAdminArea();
                String maxLineLog = "MaxAddressLineIndex:" + returnedAddress.getMaxAddressLineIndex();
                String addressLineLog = "AddressLine:" + returnedAddress.getThoroughfare();
                strAdd = returnedAddress.getThoroughfare() + "\n";
                String resultLog = "strAdd:" + strAdd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Hides the soft keyboard only when the activity has a focused view, since that view's window
     * token is needed for the call.
     */
    public void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

    }

    public void clearLocation() {

    }


    /**
     * Accepts a location only while locationRequestState is 0. It stores the location for the
     * fetch paths and passes it to updateDetectedLocation, which ends by loading nearby cabs.
     */
    public void onLocationUpdate(Location l) {
        if (locationRequestState == 0) {
            lastLocation = l;
            updateDetectedLocation(l);
        }
    }

    /**
     * Keeps an entry whose mtype is "uber" or "ola" in any case only when its eta is above 0, with
     * a missing eta counting as 0. Every other entry is kept as it is. For example, entries {mtype
     * "Uber", eta 0}, {mtype "ola", eta 4} and {mtype "auto"} leave the second and third. An entry
     * without mtype throws JSONException, which is printed with a toast, and that entry is
     * skipped.
     */
    public void filterAndShowRides(JSONArray response, JSONArray rides, String query, Boolean callSurge, String pickupLatitude, String pickupLongitude, String dropLatitude, String dropLongitude) {
        dropLayout.setClickable(true);
        JSONArray foundRides = new JSONArray();
        // lastResults is replaced by a fresh empty array on every call, even when the response is
        // null.
        lastResults = new JSONArray();
        dropLocationEdit.setClickable(true);
        if (response != null) {
            for (int i = 0; i < response.length(); i++) {
                try {
                    if (response.optJSONObject(i).getString("mtype").equalsIgnoreCase("uber") || response.optJSONObject(i).getString("mtype").equalsIgnoreCase("ola")) {
                        if (response.optJSONObject(i).optInt("eta") > 0) {
                            foundRides.put(response.optJSONObject(i));
                        }
                    } else {
                        foundRides.put(response.optJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.unknown_err_title)));
                }
            }
            // lastQuery and the list update only when the response is non-null; otherwise the
            // dialog is left as it is.
            lastQuery = query;
            showRides(foundRides, query, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude);
        }
    }


    /**
     * Closes the loading dialog, then either builds the adapter on first use or updates the
     * existing one and notifies the list. The coordinates come from the arguments, while
     * pickupAddress and dropAddress are read from the fragment fields at that moment.
     */
    public void showRides(JSONArray results, String query, String pickupLatitude, String pickupLongitude, String dropLatitude, String dropLongitude) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (adapter == null) {
            adapter = new RideOptionsAdapter(getActivity(), results, resultsList, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude, pickupAddress, dropAddress);
            resultsList.setAdapter(adapter);
        } else {
            adapter.updateData(results, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude, pickupAddress, dropAddress);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * When online and the location is null, it clears the pickup label and address and shows a
     * hint, unless coming from the map. It then installs touch listeners for the pickup and drop
     * fields, or hides the drop field on the map route. Finally it calls loadRides(0), online or
     * not.
     */
    public void updateDetectedLocation(Location location) {
        if (ConnectivityChecker.getInstance().isConnected(context)) {
            if (location != null) {
                String debugLog = "##setDetectedLocation location:" + location;
                if (location != null) {
                    double currentLatitude = location.getLatitude();
                    debugLog = "##setDetectedLocation currentLatitude:" + currentLatitude;
                    double currentLongitude = location.getLongitude();
                    debugLog = "##setDetectedLocation currentLongitude:" + currentLongitude;
                    String address = getAddressFromLocation(currentLatitude, currentLongitude);
                    debugLog = "##setDetectedLocation address:" + address;
                }
            } else {
                if (!getArguments().getBoolean("frmmap", false)) {
                    pickupTextView.setText("");
                    pickupAddress = "";
                    pickupTextView.setHint("e.g PickUp Location");
                }
            }
        }
        if (!getArguments().getBoolean("frmmap", false)) {
            pickupTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    // Only ACTION_DOWN opens the search screen, so one touch sequence opens it
                    // once. Returning false lets the view go on handling the touch.
                    if (action == MotionEvent.ACTION_DOWN) {
                        pickupMode = true;
                        openSearchScreen(getActivity(), false, true);
                    }
                    return false;
                }
            });
            dropLocationEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        pickupMode = false;
                        openSearchScreen(getActivity(), false, false);
                    }
                    return false;
                }
            });
            dropLocationEdit.setVisibility(View.VISIBLE);
            dropLayout.setVisibility(View.VISIBLE);
        } else {
            dropLocationEdit.setVisibility(View.GONE);
            dropLayout.setVisibility(View.GONE);
        }
        loadRides(0);
    }

    /**
     * Starts location detection only when online; offline, nothing happens and no dialog is shown.
     * The state is reset to 0 first so onLocationUpdate accepts the next location, and the dialog
     * stays up until a fetch path closes it.
     */
    public void requestLocation() {
        if (ConnectivityChecker.getInstance().isConnected(context)) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            locationRequestState = 0;
            LocationHelper.getInstance().startDetection(getActivity(), this);
        }
    }

    /**
     * Opens TaxiSearchScreen with request code 101, prefilled with the pickup or drop text
     * depending on pickUpTextBoxClick; the result returns to onActivityResult. voiceEnabled adds
     * the VOICE_WIDGET extra, but the touch listeners in this class always pass false.
     */
    public void openSearchScreen(Activity activity, boolean voiceEnabled, boolean pickUpTextBoxClick) {
        Intent intent = new Intent(activity, TaxiSearchScreen.class);
        String searchStr;
        if (pickUpTextBoxClick) {
            searchStr = pickupTextView.getText().toString();
        } else {
            searchStr = dropLocationEdit.getText().toString();
        }
        intent.putExtra("search_text", searchStr);
        if (voiceEnabled) {
            intent.putExtra("VOICE_WIDGET", true);
        }
        startActivityForResult(intent, 101);
        // The slide transition is set right after starting the activity, which is when
        // overridePendingTransition takes effect.
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Request code 101 carries a search result. For 102, a device with GPS on sets waitingForGps
     * and shows the dialog so the broadcast receiver can load nearby cabs; otherwise a
     * location-off toast is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (data != null) {
                String displayName = data.getStringExtra("displayName");
                String resultLog = "##onActivityResult displayName:" + displayName + " " + data.getStringExtra("ride_city") + " " + data.getStringExtra("latitude") + " " + data.getStringExtra("longitude") + " " + getArguments().getBoolean("frmmap", false);
                String rideCity = null;
                if (data.hasExtra("ride_city"))
                    rideCity = data.getStringExtra("ride_city");
                String currCity = SharedPrefs.getStringOrDefault(context,"jd_running_city", "");
                // A result is applied only when it has no ride_city or that city matches the saved
                // running city, ignoring case. A different city shows a toast and changes nothing.
                if (rideCity == null || rideCity.equalsIgnoreCase(currCity)) {
                    if (pickupMode) {
                        // A non-empty displayName sets the pickup point and reloads in the current
                        // mode. The label and address change only when not coming from the map,
                        // but the coordinates change in both cases.
                        if (displayName != null && !displayName.isEmpty()) {
                            if (!getArguments().getBoolean("frmmap", false)) {
                                pickupTextView.setText(Html.fromHtml(displayName));
                                pickupAddress = displayName;
                            }
                            pickupLatitude = data.getStringExtra("latitude");
                            String coordinateLog = "##onActivityResult mLatitude:" + pickupLatitude;
                            // The latitude and longitude extras are parsed as doubles and passed
                            // through Math.toDegrees, which treats them as radians: an extra of
                            // "0.3" becomes about 17.1887. A non-numeric extra throws
                            // NumberFormatException here.
                            pickupLatitude = String.valueOf(Math.toDegrees(Double.parseDouble(pickupLatitude)));
                            pickupLongitude = data.getStringExtra("longitude");
                            coordinateLog = "##onActivityResult mLongitude:" + pickupLongitude;
                            pickupLongitude = String.valueOf(Math.toDegrees(Double.parseDouble(pickupLongitude)));
                            loadRides(currentMode);
                        } else {
                            // An empty or missing displayName clears the pickup point and label
                            // back to the hint, without reloading.
                            pickupLatitude = "";
                            pickupLongitude = "";
                            pickupTextView.setText("");
                            pickupAddress = "";
                            pickupTextView.setHint("e.g PickUp Location");
                        }
                    } else {
                        if (displayName != null && !displayName.isEmpty()) {
                            dropLatitude = data.getStringExtra("latitude");
                            dropLatitude = String.valueOf(Math.toDegrees(Double.parseDouble(dropLatitude)));
                            dropLongitude = data.getStringExtra("longitude");
                            dropLongitude = String.valueOf(Math.toDegrees(Double.parseDouble(dropLongitude)));
                            dropAddress = displayName;
                            dropLocationEdit.setText(Html.fromHtml(displayName));
                            // Fares load in mode 2 only when the pickup label has text. Otherwise
                            // a toast asks for a pickup location, and the drop point is kept for
                            // later.
                            if (!pickupTextView.getText().toString().trim().isEmpty()) {
                                loadRides(2);
                            } else {
                                HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.enter_pick_up_location));
                            }
                        } else {
                            // An empty or missing name clears the drop coordinates and address.
                            // The field is set to that same name, which leaves it empty.
                            dropLatitude = "";
                            dropLongitude = "";
                            dropAddress = "";
                            dropLocationEdit.setText(displayName);
                        }
                    }
                } else {
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.different_city_toast_title));
                }
            }
        } else if (requestCode == 102) {
            if (isGpsEnabled()) {
                waitingForGps = true;
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } else {
                HomepageHelper.showToastLow(getActivity(), (VectorApp.getInstance().getResources().getString(R.string.location_off_title)));
            }
        }
    }

    /**
     * Calling super matters here: the platform Fragment's onAttach(Context) forwards to
     * onAttach(Activity) when the host is an activity, which is where the listener is set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The listener is set only when the host (the map screen) is a FilterListener. A failed cast to FilterListener is
     * caught, leaving it null so mode changes are not reported.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof FilterListener) {
                listener = (FilterListener) activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A header tap acts only when its mode is not already current. It hides the keyboard, shows
     * the dialog and tells the listener the new mode before any request is made, so the listener
     * can hear a mode whose data never loads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fare_layout:
                hideKeyboard();
                if (currentMode != fareMode) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                    if (listener != null) {
                        listener.onSelected(fareMode);
                    }

                    String fromLocName = "";
                    // The drop name comes from the "droplocationname" argument on the map route
                    // and from the drop field otherwise. An empty name shows a toast and stops; a
                    // non-empty one is passed as the cabValue argument of fetchRides.
                    if (getArguments().getBoolean("frmmap", false)) {
                        if (getArguments().getString("droplocationname") != null && getArguments().getString("droplocationname").trim().length() > 0) {
                            fromLocName = getArguments().getString("droplocationname");
                        }
                    } else {
                        fromLocName = dropLocationEdit.getText().toString().trim();
                    }
                    if (fromLocName.isEmpty() && fromLocName.length() == 0) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        HomepageHelper.showToastLow(context, (VectorApp.getInstance().getResources().getString(R.string.enter_drop_location_text_view)));
                    } else {
                        if (ConnectivityChecker.getInstance().isConnected(context)) {
                            fetchRides(lastResults, lastQuery, Boolean.TRUE, fromLocName);
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            HomepageHelper.showToastLow(context, (VectorApp.getInstance().getResources().getString(R.string.network_err_title)));
                        }
                    }
                }
                break;
            case R.id.time_layout:
                hideKeyboard();
                if (currentMode != timeMode) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    if (listener != null) {
                        listener.onSelected(timeMode);
                    }
                    if (ConnectivityChecker.getInstance().isConnected(context)) {
                        // A time tap needs no drop name and goes straight to
                        // fetchRidesWithLocation when online.
                        fetchRidesWithLocation(lastResults, lastQuery, Boolean.TRUE);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        HomepageHelper.showToastLow(context, (VectorApp.getInstance().getResources().getString(R.string.network_err_title)));
                    }
                }
                break;
        }
    }
}
