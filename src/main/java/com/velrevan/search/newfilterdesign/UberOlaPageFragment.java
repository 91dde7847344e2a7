/*
 * Shows cab options for a pickup point and an optional drop point. The options come as a JSON
 * array from the getData.php endpoint and are filtered into a LandingPageAdapter. Start-up either
 * uses coordinates from the map arguments ("frmmap") or goes through refreshLocation, which reads
 * the GPS fix, fills the host's pickup field and wires the pickup and drop fields to a search
 * screen. fetchByState picks one of three request paths from an int state: a plain list, or one of
 * two sorted lists that also send the destination and an srt value. Pickup and drop coordinates
 * live in string fields shared by every request, and onActivityResult updates them and refetches.
 */
package com.velrevan.search.newfilterdesign;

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
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.util.Log;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.interfaceclass.Uberolainterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;

import java.util.List;
import java.util.Locale;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Unless the arguments set frmmap, the host must be a CabLandingPage, because the non-map paths
 * cast getActivity() to it to reach pickupLocationView and pickupVoiceButton.
 */
public class UberOlaPageFragment extends Fragment implements View.OnClickListener {

    /** Permission request codes a host activity matches to reopen directions for Uber and Ola. */
    public static final int UBER_PERMISSION_REQUEST_CODE = 121;
    public static final int OLA_PERMISSION_REQUEST_CODE = 122;

    private ListView listView;
    /**
     * Replaced with a new empty array at the start of every showRideList call; fetchByState and
     * the tab clicks pass it on to the quote paths.
     */
    private JSONArray dataArray;
    private EditText dropEditText;
    private Dialog progressDialog;
    private TextView timeView, rentalsView, sortOrderView;
    /**
     * Pickup coordinates as decimal-degree strings, with an empty string meaning not yet known.
     * The GPS fix fills them only while they are empty, so a pickup chosen in the search screen
     * takes precedence over the device location.
     */
    String sourceLatitude = "";
    String sourceLongitude = "";
    /**
     * Request code sent with the fine-location permission request made in onCreateView.
     */
    public static int permissionRequestCode = 100;
    public static int settingsRequestCode = 300;
    /**
     * dataTitle holds the last title given to showRideList. The destination strings start empty,
     * so the sorted requests send empty dlat and dlng until a drop is picked or the map arguments
     * supply one.
     */
    private String dataTitle, destLatitude = "", destLongitude = "";
    Context context;
    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;
    private RelativeLayout searchLayout;
    private LandingPageAdapter adapter = null;
    /**
     * State values: 0 is the plain list, 1 (stateUber) is the srt=1 list with timeView
     * highlighted, and 2 (stateOla) is the srt=2 list with sortOrderView highlighted. currentState
     * changes only in the success handlers of the two sorted requests, so a failed request keeps
     * the old state and the same tab can be tapped again.
     */
    private int stateNone = 0, stateUber = 1, stateOla = 2,currentState = 0;
    private GPSFinder gpsFinder = null;
    /**
     * Tells onActivityResult whether a place returned by the search screen is the pickup or the
     * drop. The touch or voice handler that opens the search sets it first.
     */
    private boolean isOperateOnPickup =false;
    /**
     * Set after returning from location settings with GPS on. messageReceiver then reloads the
     * plain list once and clears it.
     */
    private boolean isWaitingForPermission = false;
    private Uberolainterface callback = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ubercarfragment, container, false);
        // The host activity is kept as the Context for toasts, preferences, system services and
        // receiver registration.
        context = getActivity();
        dropEditText = (EditText) view.findViewById(R.id.dropLocationView);
        listView = (ListView) view.findViewById(R.id.landingPagelistView);
        timeView = (TextView) view.findViewById(R.id.time);
        rentalsView = (TextView) view.findViewById(R.id.rentals);
        sortOrderView = (TextView) view.findViewById(R.id.nameSort);
        LinearLayout uberLayout = (LinearLayout) view.findViewById(R.id.uberLayout);
        LinearLayout olaLayout = (LinearLayout) view.findViewById(R.id.olaLayout);
        searchLayout = (RelativeLayout) view.findViewById(R.id.dropLocation);
        // One progress dialog serves every request path. Each path shows it before fetching, and
        // it is cancelled when the list is shown, on request errors, when offline, or when GPS is
        // needed.
        progressDialog = CustomProgressDialog.createProgressDialog(getActivity(), "Loading Please wait.. ");
        // Requests go to the application-wide Volley queue, so they share its cache with the rest
        // of the app.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        // Volley policy with a 40 s initial timeout, one retry and a backoff multiplier of 1: the
        // retry runs with 40000 + 40000 × 1 = 80000 ms before the error listener fires.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        uberLayout.setOnClickListener(this);
        olaLayout.setOnClickListener(this);

        // Opens ResultPageActivity as a category-list search for car rentals in the saved search
        // city, with an empty docId.
        rentalsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(context, ResultPageActivity.class);
                    intent.putExtra("docId", "");
                    intent.putExtra("search", "car rentals");
                    intent.putExtra("case", "spcall");
                    intent.putExtra("stype", "category_list");
                    intent.putExtra("city", Prefs.getString(context, Prefs.searchCity));
                    startActivity(intent);
                    // In map mode the host is finished after launching, so back does not return to
                    // it; otherwise only a slide transition is applied.
                    if (getArguments().getBoolean("frmmap", false)) {
                        getActivity().finish();
                    } else {
                        getActivity().overridePendingTransition(R.anim.right_to_left_slide_in, R.anim.left_to_right_slide_in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Without location permission only the permission request is made and no list is loaded
        // here. With permission, map mode uses the argument coordinates and every other case goes
        // through refreshLocation.
        gpsFinder = new GPSFinder(context, getActivity());
        if (!gpsFinder.hasLocationPermission()) {
            new AndroidMPermissionSupport();
            AndroidMPermissionSupport.requestPermissionWithRationale(getActivity(), "android.permission.ACCESS_FINE_LOCATION", permissionRequestCode);
        } else if (getArguments().getBoolean("frmmap", false)) {
            LocalList.logMessage("Ravi here map");
            dropEditText.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            // Both source coordinates must be present and non-blank, or map mode falls back to
            // refreshLocation and the device location. The destination is optional and is taken
            // only when both of its values are non-blank.
            if (getArguments().getString("fromlatitude") != null && getArguments().getString("fromlongitude") != null && getArguments().getString("fromlatitude").trim().length() > 0 && getArguments().getString("fromlongitude").trim().length() > 0) {
                LocalList.logMessage("Ravi here map 1234");
                sourceLatitude = getArguments().getString("fromlatitude");
                sourceLongitude = getArguments().getString("fromlongitude");
                if (getArguments().getString("tolatitude") != null && getArguments().getString("tolongitude") != null && getArguments().getString("tolatitude").trim().length() > 0 && getArguments().getString("tolongitude").trim().length() > 0) {
                    destLatitude = getArguments().getString("tolatitude");
                    destLongitude = getArguments().getString("tolongitude");
                }
                LocalList.logMessage("Ravi here map 1234567");
                // The first state comes from the uberolafragmentstate argument and defaults to
                // stateNone, so the map screen can open the list already on a chosen sort.
                fetchByState(getArguments().getInt("uberolafragmentstate", stateNone));

            } else {
                refreshLocation();

            }
        } else {
            refreshLocation();
        }
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try
        {
            // The callback is set only for a host (the map screen) that is an Uberolainterface. For any other host it stays null
            // and all state notifications are skipped.
            if (context instanceof Uberolainterface) {
                callback = (Uberolainterface) context;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Touches the pickup field only when connected. GPS on with a fix writes the geocoded address;
     * GPS off clears the field and restores the hint. Listener wiring and the final
     * fetchByState(stateNone) run even offline, and fetchByState then reports the lost connection.
     */
    public final void refreshLocation() {
        boolean isAvailable = false;
        ConnectionDetector.getInstance();
        if(ConnectionDetector.isConnected()) {
            isAvailable = true;
        }
        if(isAvailable){
            if (isGpsEnabled()) {
                Location location = gpsFinder.getLocation();
                if(location!=null)
                {
                    String addressString = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                    // Map mode has no pickup field of its own, so the address is computed but not
                    // shown there.
                    if (!getArguments().getBoolean("frmmap", false)) {
                        ((CabLandingPage) getActivity()).pickupLocationView.setText(addressString);
                    }
                }
            }else{
                if (!getArguments().getBoolean("frmmap", false)) {
                    ((CabLandingPage) getActivity()).pickupLocationView.setText("");
                    ((CabLandingPage) getActivity()).pickupLocationView.setHint("e.g PickUp Location");
                }
            }

        }

        if (!getArguments().getBoolean("frmmap", false)) {
            ((CabLandingPage) getActivity()).pickupLocationView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The search opens only on ACTION_DOWN, so one touch starts one search.
                    // Returning false still lets the field handle the touch itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isOperateOnPickup = true;
                        openLocationSearch(getActivity(), false, true);
                    }
                    return false;
                }
            });
            ((CabLandingPage) getActivity()).pickupVoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOperateOnPickup = true;
                    openLocationSearch(getActivity(), true, true);
                }
            });

            // Clearing isOperateOnPickup here makes the result of request 101 go to the
            // destination fields.
            dropEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isOperateOnPickup = false;
                        openLocationSearch(getActivity(), false, false);
                    }
                    return false;
                }
            });
            dropEditText.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }else{
            dropEditText.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }

        // Every refresh ends by loading the plain, unsorted list for the current pickup.
        fetchByState(stateNone);
    }

    /**
     * Shows the dialog and then runs the request path for the given state. The host callback hears
     * the requested state right away, before any response and even when offline. The sorted
     * success handlers notify it again with the state actually reached.
     */
    private void fetchByState(int requestedState) {
        LocalList.logMessage("state" + requestedState);
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        // "msg" becomes the list title on the stateOla path and "cabValue" the title on the plain
        // path. The stateUber path reuses the last stored dataTitle.
        String cabType = getArguments().getString("msg");
        getArguments().getString("iconPath");
        String cabValue = getArguments().getString("cabValue");
        boolean isAvailable = false;
        ConnectionDetector.getInstance();
        if(ConnectionDetector.isConnected()) {
            isAvailable = true;
        }
        if(isAvailable){
            // Any value other than 1 or 2 falls through to the plain list request.
            if(requestedState == stateOla){
                fetchRideQuotesSorted(null,cabType,true);
            }else if(requestedState == stateUber)
            {
                fetchRideQuotes(dataArray,dataTitle,true);
            }else{
                Log.e("Kiran ","callApiForUberOlaData Called");
                callApiForUberOlaData(cabValue);
            }
        }
        else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
        }
        if(callback!=null){
            callback.onUberolaItemSelected(requestedState);
        }
    }

    private String getAddressFromLocation(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getActivity(),
                Locale.getDefault());
        String result = "";
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if (list != null) {
                Address address = list.get(0);
                // joins the address lines of the first result, one per line
                StringBuilder builder = new StringBuilder("");
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    builder.append(address.getAddressLine(i)).append("\n");
                }
                result = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the GPS provider counts. With it off, the fetch paths take their no-GPS branches even
     * if network location is available.
     */
    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Starts at 1 and is raised before each retry while it is below 3, so the fix is requested
     * again at most twice. As a field it keeps its value between calls.
     */
    private int gpsRetryCount = 1;
    /**
     * Loads the plain list for the pickup only: the URL carries plat, plng and city but no
     * destination or srt. Source coordinates are filled from the fix only while empty, and a blank
     * pickup text is replaced with the geocoded address.
     */
    private void callApiForUberOlaData(final String cabValue) {
        Log.e("Kiran " , "location=" + gpsFinder.getLocation());
        Log.e("Kiran ","isGpsProviderEnable=" + isGpsEnabled());
        if (isGpsEnabled()) {
            Location location = gpsFinder.getLocation();
            if (location != null) {
                if (sourceLatitude.isEmpty()) {
                    sourceLatitude = String.valueOf(location.getLatitude());
                }
                if (sourceLongitude.isEmpty()) {
                    sourceLongitude = String.valueOf(location.getLongitude());
                }
                if (!getArguments().getBoolean("frmmap", false)) {
                    if (((CabLandingPage) getActivity()).pickupLocationView.getText().toString().trim().length() == 0) {
                        String addressString = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                        ((CabLandingPage) getActivity()).pickupLocationView.setText(addressString);
                    }
                }
                Log.e("Kiran ","mLatitude=" + sourceLatitude + ": mLongitude=" + sourceLongitude);
                final StringBuilder dataUrl = new StringBuilder();
                // The city is URI-encoded because it is free text; for example, a space in the
                // name becomes %20 in the query.
                dataUrl.append(LocalList.apiPathWrite)
                        .append("getData.php?plat=").append(sourceLatitude)
                        .append("&plng=").append(sourceLongitude)
                        .append("&city=").append(Uri.encode(Prefs.getStringOrDefault(context, Prefs.searchCity, ""))).append("&source=2&wap=1")
                        .append("&native=1")
                        .append("&version=").append(LocalList.apiVersion);
                LocalList.logMessage("uber ola api "+dataUrl.toString()) ;
                if (dataUrl.toString() != null) {
                    JsonArrayRequest dataRequest = new JsonArrayRequest(dataUrl.toString(),
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray dataArray) {
                                    try
                                    {
                                        if (dataArray != null) {
                                            // Single spaces are passed as the destination
                                            // coordinates, so the adapter gets blank strings on
                                            // this path instead of the stored drop point.
                                            showRideList(dataArray, cabValue, sourceLatitude, sourceLongitude, " ", " ");
                                        } else {
                                            LocalList.showToast(getActivity(), "Something went wrong");
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        Log.e(getClass().getSimpleName(), "Exception Occurred");
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike the sorted paths, a failure here finishes the host activity
                            // once a toast is shown, when the fragment is still attached.
                            LocalList.showToast(context, "No cabs found");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    dataRequest.setRetryPolicy(retryPolicy);
                    requestQueue.add(dataRequest);
                }

            } else if (isGpsEnabled() && gpsRetryCount < 3) {
                gpsRetryCount++;
                callApiForUberOlaData(cabValue);
            }
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
            // Show Dialog to turn on GPS
            Dialogs.showGpsDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 102);
                }
            });

        }

    }

    /**
     * Filters the response, stores the title, cancels the dialog and hands the list to the adapter
     * with the given pickup and drop coordinates. A null response leaves the shown list as it was.
     */
    public final void showRideList(JSONArray responseArray, String title, String lat1, String lng1, String lat2, String lng2) {
        searchLayout.setClickable(true);
        JSONArray sortOlaArray = new JSONArray();
        dataArray = new JSONArray();
        dropEditText.setClickable(true);
        if (responseArray!=null)
        {
            for (int pos = 0; pos < responseArray.length(); pos++) {
                try {
                    // Entries whose mtype is "uber" or "ola" (case ignored) are kept only when
                    // optInt("eta") is above 0, and entries with any other mtype are always kept.
                    // Example: [{mtype:uber, eta:4}, {mtype:ola}, {mtype:auto}] keeps the first
                    // and third, because the ola entry reads eta as 0.
                    if (responseArray.optJSONObject(pos).getString("mtype").equalsIgnoreCase("uber")||responseArray.optJSONObject(pos).getString("mtype").equalsIgnoreCase("ola"))
                    {
                        if (responseArray.optJSONObject(pos).optInt("eta")>0)
                        {
                            sortOlaArray.put(responseArray.optJSONObject(pos));
                        }

                    }
                    else
                    if(!responseArray.optJSONObject(pos).getString("mtype").equalsIgnoreCase("uber")||!responseArray.optJSONObject(pos).getString("mtype").equalsIgnoreCase("ola")){
                        sortOlaArray.put(responseArray.optJSONObject(pos));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LocalList.showToast(getActivity(), "Something went wrong");
                }
            }
            // Order is preserved: kept entries appear in the same order as in the server response.
            responseArray = sortOlaArray;
            dataTitle = title;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
            // The adapter is created once with the list view. Later calls set its public data and
            // coordinate fields and call notifyDataSetChanged rather than creating a new adapter.
            if (adapter == null) {
                adapter = new LandingPageAdapter(getActivity(), responseArray, listView, lat1, lng1, lat2, lng2);
                listView.setAdapter(adapter);
            } else {
                Log.e("Kiran ", "landingPageDataArray =" + responseArray);
                adapter.dataArray = responseArray;
                adapter.sourceLatitude = lat1;
                adapter.sourceLongitude = lng1;
                adapter.destLongitude = lng2;
                adapter.destLatitude = lat2;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The currentState checks make a tap on the already active tab do nothing. Switching tabs
     * hides the keyboard, shows the dialog, notifies the host of the intended state and, when
     * connected, runs the matching quote path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uberLayout:
                hideKeyboard();
                if(currentState!=stateUber) {
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }

                    if(callback !=null){
                        callback.onUberolaItemSelected(stateUber);
                    }
                    boolean isAvailable = false;
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        isAvailable = true;
                    }
                    if (isAvailable) {
                        // Goes through fetchRideQuotes, which checks the pickup before sending the
                        // srt=1 request.
                        fetchRideQuotes(dataArray, dataTitle, true);
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        }
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                }
                break;

            case R.id.olaLayout:
                hideKeyboard();
                if (currentState!=stateOla) {
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    if(callback !=null){
                        callback.onUberolaItemSelected(stateOla);
                    }

                    String dropValue = "";
                    // The stateOla tab needs a drop. In map mode it comes from the
                    // droplocationname argument, otherwise from the typed drop text. The host has
                    // already been told stateOla before this check, even if the check then fails.
                    if (getArguments().getBoolean("frmmap", false)) {
                        if(getArguments().getString("droplocationname")!=null&&getArguments().getString("droplocationname").trim().length()>0)
                        {
                            dropValue =  getArguments().getString("droplocationname");
                        }

                    } else {
                        dropValue = dropEditText.getText().toString().trim();
                    }
                    // An empty drop cancels the dialog and asks for drop details without sending a
                    // request.
                    if (dropValue.isEmpty() && dropValue.length() == 0) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        }
                        LocalList.showToast(context, "Please provide the drop details");
                        return;
                    }
                    boolean isAvailable = false;
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        isAvailable = true;
                    }
                    if (isAvailable) {
                        // Goes through fetchRideQuotesSorted, which checks the pickup before
                        // sending the srt=2 request.
                        fetchRideQuotesSorted(dataArray, dataTitle, true);
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        }
                        LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocalList.logMessage("requestCode " + requestCode);
        if (requestCode == 101) {
            if (data != null) {
                String selectedValue = data.getStringExtra("displayName");
                String selectedCity = null;
                if (data.hasExtra("ride_city")) {
                    selectedCity = data.getStringExtra("ride_city");
                }
                String searchCity = Prefs.getStringOrDefault(context, Prefs.searchCity, "");
                LocalList.logMessage("requestCode city " + selectedCity);
                // A place is accepted when the search returns no ride_city, or one equal to the
                // saved search city with case ignored. Any other city brings a toast, and no
                // coordinates change.
                if (selectedCity == null || selectedCity.equalsIgnoreCase(searchCity)) {
                    LocalList.logMessage("requestCode city " + isOperateOnPickup + selectedValue);
                    if (isOperateOnPickup) {
                        // An empty pickup choice clears the source coordinates and the field, so
                        // the next fetch falls back to the GPS fix. No refetch happens here.
                        if (selectedValue == null || selectedValue.isEmpty()) {
                            sourceLatitude = "";
                            sourceLongitude = "";
                            ((CabLandingPage) getActivity()).pickupLocationView.setText("");
                            ((CabLandingPage) getActivity()).pickupLocationView.setHint("e.g PickUp Location");
                        } else {
                            if (!getArguments().getBoolean("frmmap", false)) {
                                ((CabLandingPage) getActivity()).pickupLocationView.setText(Html.fromHtml(selectedValue));
                            }
                            sourceLatitude = data.getStringExtra("latitude");
                            // The returned latitude and longitude are treated as radians and
                            // stored in degrees; for example, "0.5" becomes "28.64788975654116".
                            sourceLatitude = String.valueOf(Math.toDegrees(Double.parseDouble(sourceLatitude)));
                            sourceLongitude = data.getStringExtra("longitude");
                            sourceLongitude = String.valueOf(Math.toDegrees(Double.parseDouble(sourceLongitude)));

                            LocalList.logMessage( "latitued and longitude source" +sourceLatitude+" "+sourceLongitude+" "+destLatitude+" "+destLongitude);
                            // Re-runs the current state so the list reflects the new pickup on the
                            // same sort.
                            fetchByState(currentState);
                        }
                    } else {
                        if (selectedValue == null || selectedValue.isEmpty()) {
                            destLatitude = "";
                            destLongitude = "";
                            // Clearing the drop empties the destination coordinates without
                            // refetching.
                            dropEditText.setText(selectedValue);
                        } else {
                            destLatitude = data.getStringExtra("latitude");
                            destLatitude = String.valueOf(Math.toDegrees(Double.parseDouble(destLatitude)));
                            destLongitude = data.getStringExtra("longitude");
                            destLongitude = String.valueOf(Math.toDegrees(Double.parseDouble(destLongitude)));
                            // Html.fromHtml renders any markup in displayName before it is shown
                            // in the drop field.
                            dropEditText.setText(Html.fromHtml(selectedValue));
                            LocalList.logMessage( "latitued and longitude destination" +sourceLatitude+" "+sourceLongitude+" "+destLatitude+" "+destLongitude);
                            Log.e("Kiran "," currentState = "+currentState);
                                // A chosen drop always moves to the stateOla path, whatever the
                                // current state, but only when the pickup field has text.
                                // Otherwise the user is asked for a pickup first.
                                if(!((CabLandingPage) getActivity()).pickupLocationView.getText().toString().trim().isEmpty()){
                                    fetchByState(stateOla);
                                }else{
                                    LocalList.showToast(getActivity(),"Please enter pickup location");
                                }
                        }
                    }
                } else {
                    LocalList.showToast(context, "Entered area is incorrect");
                }
            }
        } else if (requestCode == 102) {
            // A new GPSFinder is made on return from settings so the new provider state is read.
            // No fetch starts here; the dialog stays up until messageReceiver reloads the list.
            gpsFinder = new GPSFinder(context, getActivity());
            if (isGpsEnabled()) {
                isWaitingForPermission = true;
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } else {
                LocalList.showToast(getActivity(), "No GPS device or service enabled");
            }

        }
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((getActivity()).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Makes sure a pickup exists before requestUberQuotes. With GPS on it needs a fix and fills
     * empty source fields and a blank pickup text from it; with a null fix nothing is sent. With
     * GPS off it sends only outside map mode and when both the pickup and drop texts are filled,
     * using coordinates stored by earlier searches.
     */
    private void fetchRideQuotes(JSONArray uberOlaData, String title, Boolean visibility) {
        try {
            Location location = gpsFinder.getLocation();
            if (isGpsEnabled()) {
                if (location != null) {
                    if (sourceLongitude.isEmpty()) {
                        sourceLongitude = String.valueOf(location.getLongitude());
                    }
                    if (sourceLatitude.isEmpty()) {
                        sourceLatitude = String.valueOf(location.getLatitude());
                    }
                    if (!getArguments().getBoolean("frmmap", false)) {
                        if (((CabLandingPage) getActivity()).pickupLocationView.getText().toString().length() == 0) {
                            String addressString = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                            ((CabLandingPage) getActivity()).pickupLocationView.setText(addressString);
                        }
                    }
                    requestUberQuotes(uberOlaData, title, visibility);
                }
            } else if (!getArguments().getBoolean("frmmap", false)
                    && !((CabLandingPage) getActivity()).pickupLocationView.getText().toString().trim().isEmpty()
                    && !dropEditText.getText().toString().trim().isEmpty()) {
                requestUberQuotes(uberOlaData, title, visibility);
            } else if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                Dialogs.showGpsAlert(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and queues the srt=1 request with pickup, drop and city. The response handler
     * highlights timeView, greys sortOrderView, records stateUber, notifies the host and shows the
     * filtered list.
     */
    private void requestUberQuotes(JSONArray uberOlaData, String title, Boolean visibility) {
        String sort = "1";
        final StringBuilder dataUrl = new StringBuilder();
        dataUrl.append(LocalList.apiPathWrite)
                .append("getData.php?plat=").append(sourceLatitude)
                .append("&plng=").append(sourceLongitude)
                .append("&dlat=").append(destLatitude)
                .append("&dlng=").append(destLongitude)
                .append("&city=").append(Uri.encode(Prefs.getStringOrDefault(context, Prefs.searchCity, "")))
                .append("&srt=")
                .append(sort)
                .append("&source=2&wap=1").append("&native=1")
                .append("&version=").append(LocalList.apiVersion);
        LocalList.logMessage(dataUrl.toString());
        String dataApiUrl = dataUrl.toString();
        LocalList.logMessage("DataUrl : " + dataApiUrl);
        if (dataUrl.toString() != null) {

            JsonArrayRequest dataRequest = new JsonArrayRequest(dataApiUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(final JSONArray dataArrayResponse) {
                            try {
                                Log.d(getClass().getSimpleName(),String.valueOf(dataArrayResponse));
                                if (dataArrayResponse == null) {
                                    LocalList.showToast(getActivity(), "Something went wrong");
                                } else {
                                    timeView.setTextColor(ContextCompat.getColor(context, R.color.color_2979FF));
                                    timeView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sort_order_blue_hdpi,0);
                                    sortOrderView.setTextColor(ContextCompat.getColor(context, R.color.color_767676));
                                    sortOrderView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sort_order,0);
                                    // currentState is set only here on a non-null response, which
                                    // is what lets the uberLayout tap check skip a second
                                    // identical request.
                                    currentState = stateUber;
                                    if(callback!=null){
                                        callback.onUberolaItemSelected(currentState);
                                    }
                                    showRideList(dataArrayResponse, title, sourceLatitude, sourceLongitude,destLatitude,destLongitude);
                                }
                            } catch (Exception e) {
                                LocalList.showToast(getActivity(), "Something went wrong");
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the dialog is cancelled and a toast is shown; currentState and the
                    // shown list stay as they were.
                    Log.d(getClass().getSimpleName(),String.valueOf(error.getMessage()));
                    error.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    LocalList.showToast(context, "Something went wrong");
                }
            });
            // Clears the shared Volley cache before each srt=1 request so a stored response for
            // the same URL is not delivered in place of fresh quotes. This also removes cached
            // entries for other requests that use this queue.
            requestQueue.getCache().clear();
            dataRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(dataRequest);
        }
    }

    /**
     * Same pickup checks as fetchRideQuotes, ending in requestOlaQuotes instead.
     */
    private void fetchRideQuotesSorted(JSONArray uberOlaData, String title, Boolean visibility) {
        Location location = gpsFinder.getLocation();
        if (isGpsEnabled()) {
            if (location != null) {
                if (sourceLatitude.isEmpty()) {
                    sourceLatitude = String.valueOf(location.getLatitude());
                }
                if (sourceLongitude.isEmpty()) {
                    sourceLongitude = String.valueOf(location.getLongitude());
                }
                if (!getArguments().getBoolean("frmmap", false)) {
                    if (((CabLandingPage) getActivity()).pickupLocationView.getText().toString().length() == 0) {
                        String addressString = getAddressFromLocation(location.getLatitude(), location.getLongitude());
                        ((CabLandingPage) getActivity()).pickupLocationView.setText(addressString);
                    }
                }
                requestOlaQuotes(uberOlaData, title, visibility);
            }
        } else if (!getArguments().getBoolean("frmmap", false)
                && !((CabLandingPage) getActivity()).pickupLocationView.getText().toString().trim().isEmpty()
                && !dropEditText.getText().toString().trim().isEmpty()) {
            requestOlaQuotes(uberOlaData, title, visibility);
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            Dialogs.showGpsAlert(getActivity());
        }
    }

    /**
     * Builds the srt=2 request with the same pickup, drop, city and flag parameters as the srt=1
     * URL, in a different order. Unlike requestUberQuotes, it leaves the Volley cache untouched.
     */
    private void requestOlaQuotes(JSONArray uberOlaData, String title, Boolean visibility) {
        String sort = "2";
        final StringBuilder dataUrl = new StringBuilder();
        dataUrl.append(LocalList.apiPathWrite)
                .append("getData.php?plat=").append(sourceLatitude)
                .append("&plng=").append(sourceLongitude)
                .append("&dlat=").append(destLatitude)
                .append("&dlng=").append(destLongitude)
                .append("&srt=").append(sort).append("&source=2")
                .append("&city=")
                .append(Uri.encode(Prefs.getStringOrDefault(context, Prefs.searchCity, "")))
                .append("&wap=1").append("&native=1")
                .append("&version=").append(LocalList.apiVersion);
        LocalList.logMessage(dataUrl.toString());
        String dataApiUrl = dataUrl.toString();
        Log.e("DataUrl", "testing dataUrl" + dataApiUrl);
        if (dataUrl.toString() != null) {

            JsonArrayRequest dataRequest = new JsonArrayRequest(dataApiUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray dataArrayResponse) {
                            try {
                                if (dataArrayResponse == null) {
                                    LocalList.showToast(getActivity(), "Something went wrong");
                                } else {
                                    // Success highlights sortOrderView and greys timeView, the
                                    // reverse of the srt=1 handler, then records stateOla and
                                    // notifies the host.
                                    sortOrderView.setTextColor(ContextCompat.getColor(context, R.color.color_2979FF));
                                    sortOrderView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sort_order_blue_hdpi,0);
                                    timeView.setTextColor(ContextCompat.getColor(context, R.color.color_767676));
                                    timeView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sort_order,0);
                                    currentState = stateOla;
                                    if(callback!=null){
                                        callback.onUberolaItemSelected(currentState);
                                    }

                                    showRideList(dataArrayResponse, title, sourceLatitude, sourceLongitude, destLatitude, destLongitude);
                                }
                            } catch (Exception e) {
                                LocalList.showToast(getActivity(), "Something went wrong");
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(getClass().getSimpleName(),String.valueOf(error.getMessage()));
                    error.printStackTrace();
                    // On error the dialog is cancelled and currentState keeps its previous value,
                    // so the tab can be tapped again.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    LocalList.showToast(context, "Something went wrong");
                }
            });
            dataRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(dataRequest);
        }
    }

    /**
     * Starts UberOlaWidgetActivity prefilled with the current pickup or drop text, in voice mode
     * when asked, and waits for request code 101. isOperateOnPickup must already be set, because
     * onActivityResult uses it to decide where the result goes. The pickup case reads the host
     * CabLandingPage's view.
     */
    public final void openLocationSearch(Activity ctxt, boolean is_voice_call, boolean isPickup) {
        Intent intent = new Intent(ctxt, UberOlaWidgetActivity.class);
        String source = isPickup ? ((CabLandingPage) getActivity()).pickupLocationView.getText().toString() : dropEditText.getText().toString();
        intent.putExtra("search_text", source);
        if (is_voice_call)
            intent.putExtra("VOICE_WIDGET", true);
        startActivityForResult(intent, 101);
        // The transition is applied to the activity passed in, which callers give as the host
        // activity.
        ctxt.overridePendingTransition(R.anim.right_to_left_slide_in, R.anim.left_to_right_slide_in);
    }

    @Override
    public void onPause() {
        // The receiver is registered only between onResume and onPause, so a broadcast sent while
        // paused is missed. The try/catch absorbs the exception from unregistering a receiver that
        // is not registered.
        super.onPause();
        try {
            context.unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Listens for broadcasts with the action "UberOlaFragment" while the fragment is
            // resumed.
            context.registerReceiver(messageReceiver, new IntentFilter("UberOlaFragment"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a broadcast whose boolean "message" extra is true, and only once per return
     * from location settings, since isWaitingForPermission is cleared before the plain list is
     * reloaded.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("message")) {
                    if (intent.getBooleanExtra("message", false)) {
                        if(isWaitingForPermission){
                        isWaitingForPermission = false;
                        fetchByState(stateNone);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
