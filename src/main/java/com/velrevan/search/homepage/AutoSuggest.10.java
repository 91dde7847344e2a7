/*
 * Backs a search-suggestion screen. It turns runtime permission results into barcode scanning,
 * voice search or location detection, and turns denials into dialogs or toasts. Network replies
 * come in through onResponseSuccess, which routes on the request type. Business suggestions tagged
 * with a query and timestamp are cached per mode and shown only when no newer reply has been
 * shown; area suggestions and post counts go to their own handlers. onResume refreshes the area
 * label and the notification badge from stored preferences, and the inner adapters render
 * suggestion and category rows that open results using the shared cityName, areaName and
 * searchMode.
 */
package com.velrevan.search.homepage;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoSuggest extends BaseActivity implements com.velrevan.search.resultpage.ResponseListener, ActionListener, HomeTabListener, LocationSelector.LocationStateListener, ContactsCallback {

    /**
     * Text box whose trimmed content decides whether an incoming suggestion reply is displayed or
     * the view is reset.
     */
    private AppCompatMultiAutoCompleteTextView searchInput4;

    public static String SOCIAL_TYPE = "social";

    /**
     * Intent extra read in onResume: a value of 0 marks the app active, and any other value,
     * including the default 1, refreshes the area label.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    /**
     * Compared against the jdMartMode argument of onResponseSuccess to choose which suggestion
     * cache receives a reply.
     */
    public static int MODE_JDMART = 1;
    public static int MODE_GENERAL = 2;

    /**
     * Once microphone permission is granted, this picks between the B2B and the general voice
     * search.
     */
    private boolean b2bState = false;
    /**
     * When true, tapping a category opens the map result page instead of the regular search
     * result.
     */
    private boolean categorySpCall = false;
    /**
     * Both caches are keyed by query text; the jdmart cache is filled only for MODE_JDMART replies
     * when the intent's "jdmart" extra is true.
     */
    private HashMap<String, JSONObject> cachedSuggestions = new HashMap<>();
    private HashMap<String, JSONObject> cachedJdMartSuggestions = new HashMap<>();

    /**
     * Sent under HomeActivity.currentTabKey in the JSON that goes with a category search.
     */
    public String searchMode = "search";
    private LinearLayout bottomLayout;

    /**
     * Used URL-encoded in the pre-suggest request and passed as is when a category is opened;
     * areaName is only passed on.
     */
    public String cityName = "";
    public String areaName = "";

    private RelativeLayout containerLayout2 = null;

    private TextView notificationBadge8;

    /**
     * lastRequestTime holds the timestamp of the newest business suggestion reply shown so far; -1
     * means none yet, so the first reply always passes the staleness check.
     */
    private long lastClickTime = -1;
    private long lastRequestTime = -1;


    /**
     * Cleared by onCancel.
     */
    boolean locationPending = false;

    /**
     * Each branch handles one request code; request code 1 comes from requestLocationAccess below,
     * and the other codes come from requests made elsewhere.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2002) {
            // The map starts with CAMERA marked granted, so a result array that leaves camera out
            // counts as a grant.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                // Pairs each permission with the grant result at the same index, overwriting the
                // default entry.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for CAMERA
                if (requestCode == 2002) {
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        try {
                            // Any exception from opening the scanner is printed, and the grant is
                            // otherwise ignored.
                            openBarcodeScanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        // Permission Denied
                        String tag = getClass().getSimpleName();
                    } else {
                        // Permission Denied
                        Toast.makeText(this,
                                VectorApp.getInstance().getResources().getString(R.string.you_need_to_enable_the_camera_permission_in_order_to),
                                Toast.LENGTH_LONG).show();
                        // No rationale after a denial means the system will not ask again, so a
                        // toast is followed by the permission dialog.
                        showCameraPermissionDialog();
                    }
                }
            } else {
                // An empty result array, as when the request is interrupted, is treated like a
                // denial.
                showCameraPermissionDialog();
            }

        } else if (requestCode == 7007) {
            Map<String, Integer> perms = new HashMap<>();
            // Same default-granted pattern as the camera branch, here for RECORD_AUDIO.
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // The grant resumes whichever voice search matches the current B2B state.
                    if (b2bState) {
                        startB2bVoiceSearch();
                    } else {
                        startVoiceSearch();
                    }

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    // All three denial cases show the same dialog with code 101.
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findora," +
                            " please enable Microphone permission , Go to Settings ---> Permission --->" +
                            " Microphone", 101, null);

                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findora," +
                            " please enable Microphone permission , Go to Settings ---> Permission --->" +
                            " Microphone", 101, null);
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findora," +
                        " please enable Microphone permission , Go to Settings ---> Permission --->" +
                        " Microphone", 101, null);
            }
        } else if (requestCode == 4004) {
            // This branch reads only the result at index 1, the second permission in that request.
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AppSessionUtils.requestLocationFromActivityDefault(AutoSuggest.this, this);
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                // Without a rationale the user can only re-enable location from settings, so the
                // dialog's positive button opens app settings and its negative button just shows a
                // toast.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Context context;
                    // A dialog needs an activity window, not the application context
                    context = AutoSuggest.this;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    Resources res = VectorApp.getInstance().getResources();
                    if (res != null) {
                        dialogBuilder.setTitle(res.getString(R.string.turn_on_location));
                    }

                    dialogBuilder.setMessage(R.string.turn_on_location2);

                    dialogBuilder.setPositiveButton(VectorApp.getInstance().getString(com.peldelia.R.string.ok), (dialogInterface, i) -> openAppSettings(dialogInterface, i));
                    dialogBuilder.setNegativeButton(getString(com.peldelia.R.string.cancel), (dialog, which) -> {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Location based services are not active");
                    });
                    dialogBuilder.show();
                } else {
                    // When a rationale can still be shown, a toast is the only response.
                    Toast.makeText(VectorApp.getInstance(), "Location permission is not granted", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // Default-granted pattern again; a grant starts location retrieval and every denial
            // path shows the same dialog with code 5005.
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for ACCESS_FINE_LOCATION
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    AppSessionUtils.requestLocationFromActivityDefault(AutoSuggest.this, this);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Permission Denied
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                } else {
                    // Permission Denied
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
            }
        }



    }


    /**
     * Request types for business suggestions take the form
     * "business_auto_suggest$query$timestamp". For example "business_auto_suggest$piz$200" splits
     * into the query "piz" and the timestamp 200.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requestType, int jdMartMode) {
        setSuggestItemClickListener(false);

        if (requestType != null && requestType.contains("business_auto_suggest$")) {
            // The split pattern escapes the dollar sign because split takes a regular expression.
            String[] stringArray = requestType.split("\\$");

            try {
                // If the box was emptied while the request was in flight, the reply is discarded
                // and the view reset.
                if (searchInput4.getText().toString().trim().length() > 0) {
                    long timeStamp = -1;
                    String searchValue = "";
                    // A type with no query part is displayed right away with an empty query,
                    // skipping both caching and the timestamp check.
                    if (stringArray.length > 1) {
                        searchValue = stringArray[1];
                        timeStamp = Long.parseLong(stringArray[2]);

                        try {
                            // With the "jdmart" extra set, the reply's mode picks the cache;
                            // otherwise every reply goes to cachedSuggestions.
                            if (getIntent().getBooleanExtra("jdmart",false) && AutoSuggest.MODE_GENERAL == jdMartMode)
                                cachedSuggestions.put(searchValue.toLowerCase(), result);
                            else if (getIntent().getBooleanExtra("jdmart",false) && AutoSuggest.MODE_JDMART == jdMartMode)
                                cachedJdMartSuggestions.put(searchValue.toLowerCase(), result);
                            else
                                cachedSuggestions.put(searchValue.toLowerCase(), result);


                        } catch (Exception e) {

                        }
                    } else {
                        populateResults(result, 1, "");
                        return;
                    }

                    // Replies may arrive out of order. If "pi" is sent at 100 and "piz" at 200,
                    // and the reply for 200 lands first, lastRequestTime becomes 200 and the later
                    // reply for 100 is cached but never shown.
                    if (timeStamp >= lastRequestTime || lastRequestTime == -1) {
                        if (getIntent().getBooleanExtra("jdmart", false) && AutoSuggest.MODE_GENERAL == jdMartMode) {
                            cachedSuggestions.put(searchValue, result);
                        } else if (getIntent().getBooleanExtra("jdmart", false) && AutoSuggest.MODE_JDMART == jdMartMode) {
                            cachedJdMartSuggestions.put(searchValue.toLowerCase(), result);
                        } else {
                            cachedSuggestions.put(searchValue.toLowerCase(), result);
                        }

                        populateResults(result, 1, searchValue);
                        // Updated only after displaying, so the bar rises with each shown reply.
                        lastRequestTime = timeStamp;
                    }
                } else {
                    resetView();
                }
            } catch (Exception e) {

            }

        } else if (requestType != null && requestType.equals("area_auto_suggest")) {
            // Area suggestions and new-post counts bypass the caches and the timestamp check.
            loadAreaResults(result);
        } else if (requestType.contains("newpostcount$")) {
            handleNewPostCount(result, requestType);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        HomepageUtils.setLightStatusBar(AutoSuggest.this);

        // A search type of 0 marks the app active; other types refresh the area label instead, and
        // the two branches never both run.
        if( this.getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)==0){
            VectorApp.getInstance().setActive(true);

        }


        if( this.getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)!=0){

            updateAreaLabel();
        }


        // The stored country code becomes part of the preference key, so each country keeps its
        // own notification count.
        String countryCode = PrefUtil.getStringObjectNotParsed2(VectorApp.getInstance(), "jd_running_country");
        try {

            // Counts above 99 show "99+", counts from 1 to 99 show the stored text (for example
            // "5"), and 0 or less hides the badge. A non-numeric value throws, the exception is
            // printed and the badge is left unchanged.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                notificationBadge8.setText("99+");
                notificationBadge8.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                notificationBadge8.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                notificationBadge8.setVisibility(View.VISIBLE);
            } else {
                notificationBadge8.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }




    /**
     * Clears the pending-location flag when location selection is cancelled.
     */
    @Override
    public void onCancel() {
        locationPending = false;
    }

    /**
     * This callback and the ones below have empty bodies and do nothing on this screen.
     */
    @Override
    public void onSuggestionSelected(String suggestion, String id, String id2) {

    }

    @Override
    public void onCategorySelected(String suggestion, int type, String id, String id2) {

    }

    @Override
    public void onTextChanged2(String fromString, String toString) {

    }

    @Override
    public void onSearchResult(String query, String customObject) {

    }

    @Override
    public void onResponseFailure(String msg) {
    }


    @Override
    public void onAdSearchResult(JSONObject newResult, String query, int pageNo, String tag, String point, LinkedHashMap<String, String> MJHeader, String listingType) {

    }

    @Override
    public void onLinkOpened(String query, String customObject) {

    }

    /**
     * Fetches a JSON array of suggestions for the current city and passes it to
     * handleSuggestionArray.
     */
    public void loadPreAutoSuggest() {

        // Encoding keeps spaces and symbols in the city name from breaking the query string;
        // HomepageUtils.areaSuffix is appended after it.
        String encodedCityName = Uri.encode(cityName);
        String BASE_URL = "https://win.findora.example/01march2023/restcat.php?city=" + encodedCityName + HomepageUtils.areaSuffix;

        Request<JSONArray> preFillRequest = new JsonArrayRequest(BASE_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                handleSuggestionArray(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMassage = "Error Message:" + error.getMessage();

            }
        });
        // Response caching is turned off, so every call goes to the network.
        preFillRequest.setShouldCache(false);
        // Queued on the app-wide queue under the tag "loadpreautores".
        VectorApp.getInstance().addToTaggedQueue(preFillRequest, "loadpreautores");

    }




    /**
     * Starts location detection at once if fine location is already granted; otherwise it asks
     * with request code 1, whose result is handled in onRequestPermissionsResult.
     */
    public void requestLocationAccess() {

        if (AndroidMPermissionSupport.isPermissionGranted(
                this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            LocationHelper.getInstance().beginLocationDetection(this, this);
        } else {

            AndroidMPermissionSupport.requestLocationPermission(
                    AutoSuggest.this,
                    1
            );
        }

    }



    /**
     * Holds the display state, enable flag, level and column count for suggestion rows; the
     * constructor stores its layoutId argument as columnCount.
     */
    public class SuggestionAdapter extends ArrayAdapter<ArrayList> {
        private int mState = 0;
        private boolean enableFlag = false;
        private int level = 1;
        private int columnCount;

        public SuggestionAdapter(Context context, int resource, ArrayList suggestionList2, int state, int layoutId, boolean enable) {
            super(context, resource, suggestionList2);
            mState = state;
            enableFlag = enable;
            this.columnCount = layoutId;
        }

        /**
         * Stores the chosen value together with its level through saveSuggestion.
         */
        private void runSubAction(int level, String value, View view) {
            saveSuggestion(level, value);

        }

        /**
         * Updates the display state and enable flag together.
         */
        private void setViewMode(int mode, boolean enableFlag) {
            mState = mode;
            this.enableFlag = enableFlag;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setColumnCount(int layout) {
            columnCount = layout;
        }


    }

    /**
     * The rows come from a JSONArray rather than the adapter's own list, so getCount reports the
     * array's length.
     */
    public class CategoryAdapter extends ArrayAdapter {
        private JSONArray mData;

        public CategoryAdapter(Context context, int resource, JSONArray mData) {
            super(context, resource);
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.length();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {

                final JSONObject data = mData.optJSONObject(position);

                LayoutInflater inflater = getLayoutInflater();

                CategoryViewHolder holder = null;

                // Inflates and looks up child views only for a new row and keeps them in the tag;
                // recycled rows reuse that holder.
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.single_cat_rev, parent, false);
                    holder = new CategoryViewHolder();

                    holder.rowView = convertView.findViewById(R.id.cat_holder);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.cat_img_1);
                    holder.textView = (TextView) convertView.findViewById(R.id.cat_name_1);
                    holder.ratingBar = convertView.findViewById(R.id.cat_detail_2);


                    convertView.setTag(holder);

                } else {
                    holder = (CategoryViewHolder) convertView.getTag();

                }

                // Each row shows "catdisp" as its label and the image at "imgpath"; the rating bar
                // is always hidden here.
                holder.textView.setText(data.optString("catdisp"));
                holder.ratingBar.setVisibility(View.GONE);

                Glide.with(VectorApp.getInstance()).load(data.optString("imgpath")).into(holder.imageView);
                holder.imageView.setVisibility(View.VISIBLE);

                // The click listener is set again on every bind, so a recycled row opens the
                // category now bound to it.
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCategory(data, view);
                    }
                });
            } catch (Exception e) {
                // An exception while binding is printed, and the view is returned in whatever
                // state it reached.
                e.printStackTrace();


            }

            return convertView;
        }

        /**
         * Opens a category from its JSON data, passing "catname", "catid" and "national_catid"
         * (each empty if missing), plus "type" (defaulting to "-1"), with the current city and
         * area.
         */
        private void openCategory(JSONObject data, View view2) {

            // A null entry shows a "process failed" toast instead of navigating.
            if (data != null && data instanceof JSONObject) {

                // The categorySpCall flag selects the map result page instead of the search
                // result.
                if (categorySpCall) {

                    DeepLinkRouter.launchMapResultPage(VectorApp.getInstance(), "spcall", "category_list",
                            data.optString("catname", ""),
                            data.optString("catid", ""),
                            data.optString("national_catid", ""),
                            "", "", cityName, areaName, data.optString("type", "-1"));

                } else {
                    // The search result also gets the current searchMode under the tab key; a
                    // failure to build that JSON is printed, and the search still opens.
                    JSONObject mjson = new JSONObject();
                    try {
                        mjson.put(HomeActivity.currentTabKey, searchMode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    HomepageUtils.openSearchResult(AutoSuggest.this, "spcall", "category_list",
                            data.optString("catname", ""),
                            data.optString("catid", ""),
                            data.optString("national_catid", ""),
                            "", "", cityName, areaName, data.optString("type", "-1"), HomepageUtils.categoryId, mjson);
                }

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.process_failed));
            }

        }
    }

    /**
     * Caches the row container, image, label and rating bar of one category row, so rebinding
     * avoids repeated view lookups.
     */
    public class CategoryViewHolder {
        private RelativeLayout rowView;
        private ImageView imageView;
        private TextView textView;
        private RatingBar ratingBar;
    }

}
