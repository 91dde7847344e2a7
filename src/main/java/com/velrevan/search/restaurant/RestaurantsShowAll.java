/*
 * Shows a restaurant (or cuisine) listing for one category in an expandable list, with a search
 * box that offers suggestions while the user types. onCreate builds a filter URL from preferences
 * and intent extras and runs ShowAllTask, which fetches JSON on a worker thread, reshapes it with
 * buildTable and binds the grouped rows to the expandable list. Each suggestion row is one index
 * across a set of parallel ArrayLists; clearSuggestions empties them together, and showSuggestions
 * (category rows) or Autosuggest (server suggestions) append to them. The adapter is bound to
 * displayNames, so its size sets the row count, and the tap listeners read the other lists at the
 * same position.
 */
package com.velrevan.search.restaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import com.velrevan.search.VectorApp;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantsShowAll extends Activity {

    /**
     * Sits behind the open suggestion dropdown; tapping it, or pressing Back while it is visible,
     * hides both it and suggestionList.
     */
    private View dropdownOverlay;
    private ListView suggestionList;
    private ExpandableListView resultsList;
    private Context context;
    private Dialog loadingDialog;
    private EditText searchBox;
    /**
     * Last non-empty category array from restcat.php, reused when the query shrinks to one
     * character or less so no new request is needed.
     */
    private JSONArray cachedCategories = null;
    private JdAlert alert = new JdAlert();
    /**
     * Also the list the suggestion adapter was built on, because ArrayAdapter keeps the list it is
     * given. Clearing or appending here changes the rows once notifyDataSetChanged runs.
     */
    private ArrayList<String> displayNames = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> searchValues = new ArrayList<>();
    private ArrayList<String> ratings = new ArrayList<>();
    private ArrayList<String> extraNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    private ArrayList<String> stateNames = new ArrayList<>();
    private ArrayList<String> areaNames = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * A positive server "type" per row, 0 otherwise; rows with type 1 get an orange " [+]" marker
     * in getView.
     */
    private ArrayList<Integer> types = new ArrayList<>();
    /**
     * True marks a category row, drawn with an image and opened through openResultListener. False
     * marks an autosuggest row, routed to searchItemListener.
     */
    private ArrayList<Boolean> enabledFlags = new ArrayList<>();
    /**
     * A cancelled Timer cannot schedule again, so each qualifying keystroke cancels this one and
     * replaces it with a fresh Timer.
     */
    private Timer debounceTimer = new Timer();
    private boolean suppressSearch = false;
    private Boolean skipNextTextChange = false;
    ArrayAdapter<ArrayList> autosuggestAdapter;
    /**
     * Written by Autosuggest on its worker thread and read in onPostExecute on the UI thread. It
     * is reset to null before each run, so a failed request leaves it null.
     */
    private JSONObject autosuggestResponse;
    /**
     * The autosuggest HTTP request in flight; each new Autosuggest aborts it before replacing it.
     * On the first run it is null, and the resulting exception is caught.
     */
    private HttpGet currentRequest;
    private String areaValue = "";
    private String cityValue = "";
    /**
     * Overwritten in onCreate by the "vid" extra, which yields null when the extra is absent. The
     * default survives only if an earlier call in that try block throws.
     */
    private String vendorId = "89";
    private String searchValue = "";
    private TextWatcher searchWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resturant_show_all);
        context = this;


        HeaderFooter header = findViewById(R.id.headerFooter);
        header.setHeader(context);
        TextView title = HeaderFooter.headerView.findViewById(R.id.autoText);
        title.setText("Restaurants");

        searchBox = findViewById(R.id.js_search);
        suggestionList = findViewById(R.id.it_sug_list);
        dropdownOverlay = findViewById(R.id.rlt_main_overlay);
        resultsList = findViewById(R.id.explist);

        // Created once and reused: ShowAllTask shows it, and onPostExecute or onPause dismisses
        // it.
        loadingDialog = CustomProgressDialog.createProgressDialog(this, "Loading...");

        // All four reads share one try, so an exception from one skips the reads after it and
        // leaves those fields at their defaults.
        try {
            areaValue = Prefs.getDecryptedString(context, "area");
            cityValue = Prefs.getDecryptedString(context, Prefs.searchCity);
            vendorId = getIntent().getStringExtra("vid");
            searchValue = Prefs.getDecryptedString(context, "search");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two URL shapes differ only in the parameter that carries the category id: "vmapid"
        // by default, "id" when is_from_cuisines is set. For example, catid 12 and vid 89 give
        // "filternew.php?vmapid=12&vid=89&search=&level=2&city=..." and request page 1 with at
        // most 20 entries.
        String categoryId = getIntent().getStringExtra("catid");
        String url;
        if (!getIntent().getBooleanExtra("is_from_cuisines", false)) {
            url = LocalList.apiPathRead + "filternew.php?vmapid=" + categoryId + "&vid=" + vendorId
                    + "&search=&level=2&city=" + Uri.encode(cityValue)
                    + "&max=20&pg_no=1&filter=cur&native=1&version=" + LocalList.apiVersion
                    + "&data=1" + LocalList.wapParam;
        } else {
            title.setText("Cuisines");
            url = LocalList.apiPathRead + "filternew.php?id=" + categoryId + "&vid=" + vendorId + "&search=&level=2&city="
                    + Uri.encode(cityValue) + "&max=20&pg_no=1&filter=cur&native=1&version=" + LocalList.apiVersion + "&data=1" + LocalList.wapParam;
            Log.e("Dev ", "ApiPathR=" + LocalList.apiPathRead);
        }
        Log.e("Dev ", "url=" + url);
        // Runs the listing fetch at once; the suggestion UI below works independently of it.
        new ShowAllTask(url, this).execute();

        // Only the GO action is handled. The lambda returns false on every path, so the keyboard's
        // default handling still runs.
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            try {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    searchBox.clearFocus();
                    ConnectionDetector.getInstance();
                    boolean isConnected = ConnectionDetector.isConnected();
                    if (isConnected) {
                        // Length is checked on trimmed text: 0 characters and 1 character each
                        // show an alert, and only 2 or more start a search.
                        if (searchBox.getText().toString().trim().length() <= 0) {
                            alert.showAlert("Please provide text to search", RestaurantsShowAll.this);
                            suggestionList.setVisibility(View.GONE);
                            searchBox.requestFocus();
                        } else if (searchBox.getText().toString().trim().length() == 1) {
                            alert.showAlert("Please enter atleast two characters to search", RestaurantsShowAll.this);
                        } else {
                            // The untrimmed text is passed, so surrounding spaces reach the search
                            // call.
                            String currentQuery = searchBox.getText().toString();
                            new RestuarantSearch(context).theEndResult(currentQuery, searchBox, suggestionList);
                        }
                    } else {
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        });

        // Debounced autosuggest while typing; short queries fall back to the category list
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing when offline, so the suggestion list keeps whatever it showed
                // before.
                try {
                    ConnectionDetector.getInstance();
                    boolean isConnected = ConnectionDetector.isConnected();
                    if (isConnected) {
                        suggestionList.setVisibility(View.VISIBLE);
                        // before is the number of characters the edit replaced. Typing one
                        // character (before = 0) schedules a search. Pasting over a 3-character
                        // selection (before = 3) with neither flag set falls through to the last
                        // branch, which clears and hides the list.
                        if (searchBox.getText().toString().trim().length() > 1 && (before < 2 || skipNextTextChange || suppressSearch)) {
                            try {
                                // Cancels a pending loadCategories request tagged
                                // "loadpreautores", so a late category reply cannot append rows on
                                // top of autosuggest results.
                                VectorApp.getInstance().cancelPendingRequests("loadpreautores");
                            } catch (Exception ignored) {
                            }
                            suppressSearch = false;
                            debounceTimer.cancel();
                            debounceTimer.purge();
                            debounceTimer = new Timer();
                            // Fires after 200 ms of quiet. Each new keystroke cancels the previous
                            // timer, so only the last keystroke in a burst triggers a request.
                            debounceTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Autosuggest().execute(searchBox.getText().toString());
                                        }
                                    });
                                }
                            }, 200);

                        } else if (searchBox.getText().toString().trim().length() <= 1) {
                            // The query is now too short: stop any pending autosuggest, empty the
                            // rows, and show categories from the cache or fetch them.
                            debounceTimer.cancel();
                            clearSuggestions();
                            try {
                                // autosuggestAdapter stays null until rows are first bound, and
                                // the resulting exception is swallowed here.
                                autosuggestAdapter.notifyDataSetChanged();
                            } catch (Exception ignored) {
                            }
                            if (cachedCategories != null && cachedCategories.length() > 0) {
                                showSuggestions(cachedCategories);
                            } else {
                                loadCategories();
                            }
                        } else {
                            // Reached when the text is longer than one character but the edit
                            // replaced two or more characters and neither flag is set.
                            clearSuggestions();
                            suggestionList.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        dropdownOverlay.setOnClickListener(v -> {
            suggestionList.setVisibility(View.GONE);
            dropdownOverlay.setVisibility(View.GONE);
        });
        searchBox.addTextChangedListener(searchWatcher);
        // Tapping the box opens the overlay. An empty box always refetches categories instead of
        // using cachedCategories.
        searchBox.setOnClickListener(v -> {
            if (dropdownOverlay.getVisibility() == View.GONE) {
                dropdownOverlay.setVisibility(View.VISIBLE);
            }
            if (searchBox.getText().toString().trim().length() <= 0) {
                suggestionList.setVisibility(View.VISIBLE);
                clearSuggestions();
                try {
                    autosuggestAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                loadCategories();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The "app_finish" broadcast closes this screen; see finishReceiver.
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dropdownOverlay.setVisibility(View.GONE);
        try {
            // Removing before adding keeps exactly one copy of the watcher attached, and
            // setSelection(0) puts the cursor at the start.
            if (!skipNextTextChange) {
                searchBox.removeTextChangedListener(searchWatcher);
                searchBox.addTextChangedListener(searchWatcher);
                searchBox.setSelection(0);
            } else {
                skipNextTextChange = false;
            }
        } catch (Exception ignored) {
        }
        // Writes the values captured in onCreate back to preferences, so these keys hold this
        // screen's values again when it returns to the foreground. Null or empty values are not
        // written.
        if (areaValue != null && !areaValue.isEmpty()) {
            Prefs.putString2(context, "area", areaValue);
        }
        if (cityValue != null && !cityValue.isEmpty()) {
            Prefs.putString2(context, Prefs.searchCity, cityValue);
        }
        if (vendorId != null && !vendorId.isEmpty()) {
            Prefs.putString2(context, "vid", vendorId);
        }
        if (searchValue != null && !searchValue.isEmpty()) {
            Prefs.putString2(context, "search", searchValue);
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops a scheduled autosuggest from starting after the activity is gone.
        debounceTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Prevents the dialog from staying attached to a window that is leaving the foreground.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Turns the columns/data response into [group keys, key -> rows as JSON objects]
    @SuppressWarnings("unchecked")
    public static ArrayList buildTable(JSONObject sampleJson) {
        // Example: columns ["name","rate"] and data {"B":[["X","4"]],"A":[["Y","3"]]} give schema
        // ["B","A"] (the JSONObject's key order) and a TreeMap
        // {"A":[{"name":"Y","rate":"3"}],"B":[{"name":"X","rate":"4"}]}. The result always has
        // these two elements, even when parsing fails.
        JSONArray schema = new JSONArray();
        JSONArray orderedData = new JSONArray();
        ArrayList resultList = new ArrayList();
        TreeMap dataMap = new TreeMap();
        try {
            JSONArray columnsArray = sampleJson.getJSONArray("columns");
            JSONObject dataObject = sampleJson.getJSONObject("data");
            Iterator<String> keysIterator = dataObject.keys();
            while (keysIterator.hasNext()) {
                schema.put((String) keysIterator.next());
            }
            for (int i = 0; i < schema.length(); i++) {
                // Each group key must map to an array of row arrays. A row with fewer values than
                // columns makes get(c) throw, which ends the whole conversion.
                JSONArray rows = dataObject.getJSONArray(schema.getString(i));
                JSONArray expandedRows = new JSONArray();
                for (int r = 0; r < rows.length(); r++) {
                    JSONArray rowValues = rows.getJSONArray(r);
                    JSONObject row = new JSONObject();
                    for (int c = 0; c < columnsArray.length(); c++) {
                        // Values are paired with column names by position, so the row and column
                        // orders must match.
                        row.put(columnsArray.getString(c), rowValues.get(c));
                    }
                    expandedRows.put(row);
                }
                orderedData.put(expandedRows);
            }
            // The map is filled only after every group has converted, so any failure above returns
            // the keys with an empty map.
            for (int i = 0; i < schema.length(); i++) {
                JSONArray columnData = (JSONArray) orderedData.get(i);
                dataMap.put(schema.getString(i), columnData);
            }
        } catch (Exception ignored) {
        }
        resultList.add(schema);
        resultList.add(dataMap);
        return resultList;
    }

    /**
     * Empties every suggestion list together. Callers must then notify the adapter, because it
     * reads displayNames directly.
     */
    public void clearSuggestions() {
        displayNames.clear();
        imagePaths.clear();
        ratings.clear();
        cityNames.clear();
        stateNames.clear();
        areaNames.clear();
        ids.clear();
        types.clear();
        extraNames.clear();
        searchValues.clear();
        enabledFlags.clear();
    }

    /**
     * Uses the "searchCity" preference as the city. setShouldCache(false) makes every call hit the
     * network, and the tag lets onTextChanged cancel the request.
     */
    public void loadCategories() {
        final String url = new StringBuilder().append(LocalList.apiPathWrite)
                .append("restcat.php").append("?city=")
                .append(Uri.encode(Prefs.getDecryptedString(context, "searchCity")))
                .append("&wap=1&source=2&native=1&version=").append(LocalList.apiVersion).toString();
        LocalList.logMessage(url);

        JsonArrayRequest request = new JsonArrayRequest(url, array -> {
            // Volley delivers this on the main thread. Empty arrays and errors are ignored and
            // leave the current rows as they are.
            if (array != null && array.length() > 0) {
                try {
                    cachedCategories = array;
                    showSuggestions(array);
                } catch (Exception ignored) {
                }
            }
        }, error -> {
        });
        request.setShouldCache(false);
        VectorApp.getInstance().addToRequestQueue(request, "loadpreautores");
    }

    public void showSuggestions(JSONArray array) {
        try {
            // Appends without clearing; each caller clears first. A non-object element makes obj
            // null, and the outer catch stops the loop with the rows added so far and no adapter
            // refresh.
            if (array != null && array.length() > 0) {
                cachedCategories = array;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    displayNames.add(obj.optString("catdisp"));
                    imagePaths.add(obj.optString("imgpath"));
                    searchValues.add(obj.optString("catname"));
                    ids.add(obj.optString("catid"));
                    // Category rows get rating "0", type 0 and enabledFlags true, so getView draws
                    // them with an image and no rating. stateNames is not appended here.
                    ratings.add("0");
                    types.add(0);
                    // City and area come from preferences and are read again for every element; a
                    // missing or empty key stores "".
                    if (Prefs.hasKey(context, "searchCity") && Prefs.getDecryptedString(context, "searchCity").length() > 0) {
                        cityNames.add(Prefs.getDecryptedString(context, "searchCity"));
                    } else {
                        cityNames.add("");
                    }
                    if (Prefs.hasKey(context, "area") && Prefs.getDecryptedString(context, "area").length() > 0) {
                        areaNames.add(Prefs.getDecryptedString(context, "area"));
                    } else {
                        areaNames.add("");
                    }
                    enabledFlags.add(true);
                }
                try {
                    // The adapter is created on the first bind around displayNames. Later binds
                    // only notify, because the same list object keeps changing.
                    if (suggestionList.getAdapter() == null) {
                        autosuggestAdapter = new RestaurantAutosugstAdapter(RestaurantsShowAll.this, displayNames);
                        suggestionList.setAdapter(autosuggestAdapter);
                        autosuggestAdapter.notifyDataSetChanged();
                    } else {
                        autosuggestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open dropdown; only a second Back leaves the screen.
        if (dropdownOverlay.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
            dropdownOverlay.setVisibility(View.GONE);
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * This context field shadows the activity's field, but both refer to the activity passed in
     * from onCreate.
     */
    public class ShowAllTask extends AsyncTask {
        private String url = null;
        private Context context = null;

        public ShowAllTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Object[] args) {
            // Runs the network fetch off the UI thread; the result is the two-element list from
            // buildTable, or null.
            return fetchResults();
        }

        @Override
        protected void onPostExecute(Object result) {
            // Null only when fetchResults caught a JSONException. The dialog is closed on both
            // branches.
            ArrayList parsed = (ArrayList) result;
            // The dialog is dismissed whether or not parsing produced a result.
            if (parsed != null) {
                TreeMap dataMap = (TreeMap) parsed.get(1);
                JSONArray columnsArray = (JSONArray) parsed.get(0);
                // Group keys are copied as strings and sorted to match the TreeMap's key order.
                // For example, "Veg" and "Chinese" become ["Chinese","Veg"].
                ArrayList columns = new ArrayList();
                for (int i = 0; i < columnsArray.length(); i++) {
                    columns.add(columnsArray.optString(i));
                }
                Collections.sort(columns);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // vendorId is passed through to the listing adapter along with the sorted keys and
                // grouped rows.
                ExpandableListAdapter adapter = new ExpandableListAdapter(context, dataMap, columns, resultsList, vendorId);
                resultsList.setAdapter(adapter);
            } else if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        /**
         * Only JSONException is caught here; any other exception from the fetch propagates out of
         * doInBackground.
         */
        private ArrayList fetchResults() {
            ArrayList resultData = null;
            JSONParser jsonParser = new JSONParser(context);
            try {
                JSONObject appsJsonObject = new JSONObject(jsonParser.getJSONFromUrl(url).toString());
                resultData = RestaurantsShowAll.buildTable(appsJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resultData;
        }
    }

    private class RestaurantAutoSuggViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private TextView label;
        private RatingBar rating;
    }

    /**
     * Both listeners are shared by every row and find the row through getPositionForView on the
     * clicked container's parent. That index then selects entries from all the parallel lists.
     */
    public class RestaurantAutosugstAdapter extends ArrayAdapter<ArrayList> {

        /**
         * Handles autosuggest rows. The watcher is detached while the box is emptied, so clearing
         * the text does not trigger onTextChanged and reload categories, and it is reattached
         * afterwards.
         */
        private View.OnClickListener searchItemListener = v -> {
            int pos = suggestionList.getPositionForView((View) v.getParent());
            searchBox.removeTextChangedListener(searchWatcher);
            searchBox.setText("");
            searchBox.clearFocus();
            searchBox.addTextChangedListener(searchWatcher);
            LocalList.hideKeyboard(context);
            RestuarantSearch resSearch = new RestuarantSearch(context);
            suggestionList.setVisibility(View.GONE);
            try {
                // The area comes from the row if it has one, otherwise from the "area" preference
                // when the row's city matches the "mainCity" preference ignoring case, otherwise
                // it is empty. Example: row city "CityA", state "S", no area, mainCity "citya",
                // area pref "North" gives launchSearch(type, "CityA,S", "North", ...). Any lookup
                // failure is caught and nothing is launched.
                if (areaNames.get(pos) != null && !areaNames.get(pos).trim().isEmpty()) {
                    Log.e("Sam", "condition1");
                    resSearch.launchSearch(types.get(pos),
                            cityNames.get(pos).toString() + "," + stateNames.get(pos).toString(),
                            areaNames.get(pos).toString(),
                            searchValues.get(pos).toString(),
                            ids.get(pos).toString(), "spcall", "category_list");
                } else if (Prefs.hasKey(context, "area") && !cityNames.get(pos).trim().isEmpty() &&
                        Prefs.getDecryptedString(context, "mainCity").equalsIgnoreCase(cityNames.get(pos).toString())) {
                    Log.e("Sam", "condition2");
                    resSearch.launchSearch(types.get(pos),
                            cityNames.get(pos).toString() + "," + stateNames.get(pos).toString(),
                            Prefs.getDecryptedString(context, "area"),
                            searchValues.get(pos).toString(),
                            ids.get(pos).toString(), "spcall", "category_list");
                } else {
                    Log.e("Sam", "condition3");
                    resSearch.launchSearch(types.get(pos),
                            cityNames.get(pos).toString() + "," + stateNames.get(pos).toString(),
                            "",
                            searchValues.get(pos).toString(),
                            ids.get(pos).toString(), "spcall", "category_list");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        /**
         * Handles category rows by storing the chosen category in preferences and passing the same
         * values as extras to ResultPageActivity.
         */
        private View.OnClickListener openResultListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = suggestionList.getPositionForView((View) v.getParent());
                Prefs.putString2(context, "search", searchValues.get(position));
                Prefs.putString2(context, "docid", ids.get(position));
                Prefs.putString2(context, "stype", "category_list");
                Prefs.putString2(context, "case", "spcall");
                Prefs.putString2(context, "showSearch", searchValues.get(position));
                // The watcher is detached around setText("") for the same reason as in
                // searchItemListener.
                searchBox.removeTextChangedListener(searchWatcher);
                searchBox.setText("");
                searchBox.clearFocus();
                searchBox.addTextChangedListener(searchWatcher);
                // For category rows, cityNames was itself filled from the city preference in
                // showSuggestions.
                Prefs.putString2(context, Prefs.searchCity, cityNames.get(position));
                suggestionList.setVisibility(View.GONE);
                Intent resultIntent = new Intent(context, ResultPageActivity.class);
                resultIntent.putExtra("docId", ids.get(position));
                resultIntent.putExtra("search", searchValues.get(position));
                resultIntent.putExtra("case", "spcall");
                resultIntent.putExtra("stype", "category_list");
                resultIntent.putExtra("bestdeal_show_multi_cat", false);
                context.startActivity(resultIntent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        };

        public RestaurantAutosugstAdapter(Context context, ArrayList items) {
            // Passing displayNames here makes getCount follow that list's size. The other lists
            // are indexed by the same position and must be at least as long.
            super(context, R.layout.auto_suggestion_layout, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RestaurantAutoSuggViewHolder holder = null;
            View row = convertView;
            try {
                LayoutInflater inflater = getLayoutInflater();
                // Standard view recycling: holders are created for new rows and reused from the
                // tag on recycled rows. A recycled row keeps its old content for any field that a
                // later exception leaves unset.
                if (row == null) {
                    row = inflater.inflate(R.layout.auto_suggestion_layout, parent, false);
                    holder = new RestaurantAutoSuggViewHolder();
                    holder.container = row.findViewById(R.id.rtl_or);
                    holder.icon = row.findViewById(R.id.aplogo);
                    holder.label = row.findViewById(R.id.aptitle);
                    holder.rating = row.findViewById(R.id.rate);
                    row.setTag(holder);
                } else {
                    holder = (RestaurantAutoSuggViewHolder) row.getTag();
                }
                // Autosuggest rows hide the icon and may show a rating.
                if (!enabledFlags.get(position)) {
                    holder.icon.setVisibility(View.GONE);
                    if (types.get(position) == 1) {
                        // The span covers the last three characters. For "Cafe" the text is "Cafe
                        // [+]" (length 8), so indices 5 to 8 colour "[+]" orange.
                        Spannable spannable = new SpannableString(displayNames.get(position).toString() + " [+]");
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6400")),
                                spannable.length() - 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.label.setText(spannable);
                    } else {
                        holder.label.setText(displayNames.get(position).toString());
                    }
                    // The rating shows only for a value that parses above zero. "", "null" and "0"
                    // hide it, and a non-numeric value throws, which the outer catch swallows
                    // before the click listener is set.
                    if (!ratings.get(position).isEmpty() && !ratings.get(position).equalsIgnoreCase("null") &&
                            !ratings.get(position).equalsIgnoreCase("0") &&
                            Float.parseFloat(ratings.get(position)) > 0) {
                        holder.rating.setRating(Float.parseFloat(ratings.get(position)));
                        holder.rating.setVisibility(View.VISIBLE);
                    } else {
                        holder.rating.setVisibility(View.GONE);
                    }
                    holder.container.setOnClickListener(searchItemListener);
                } else {
                    // Category rows load their image path with Picasso, scaled to fit the icon
                    // view. Autosuggest rows store "" here but never take this branch.
                    RequestCreator picassoRequest = Picasso.with(context).load(imagePaths.get(position));
                    picassoRequest.fit();
                    picassoRequest.into(holder.icon, null);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.label.setText(displayNames.get(position));
                    holder.rating.setVisibility(View.GONE);
                    holder.container.setOnClickListener(openResultListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }
    }

    /**
     * Fetches suggestions with Apache HttpClient on a worker thread. Its result reaches the UI
     * only through the autosuggestResponse field.
     */
    class Autosuggest extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so a failed request is seen as null in
            // onPostExecute.
            autosuggestResponse = null;
        }

        protected ArrayList<String> doInBackground(String[] result) {
            HttpEntity entity;
            BufferedReader reader = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                httpClient.getParams().setParameter("http.useragent", "android");
                try {
                    currentRequest.abort();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentRequest = new HttpGet();
                currentRequest.setHeader("Content-Type", "text/plain; charset=utf-8");
                // cityValue is copied into the searchCity preference only when that key is absent,
                // its read value is null and the mainCity preference is empty.
                if (!Prefs.hasKey(context, Prefs.searchCity) && Prefs.getDecryptedString(context, Prefs.searchCity) == null &&
                        Prefs.getDecryptedString(context, Prefs.mainCity).length() <= 0) {
                    Prefs.putString2(context, Prefs.searchCity, cityValue);
                }
                // max=10 matches the 10-row cap in onPostExecute. The raw, untrimmed query is
                // URL-encoded into "search".
                final String strRequestUrl = new StringBuilder().append(LocalList.apiPathWrite)
                        .append("autosuggest.php").append("?city=")
                        .append(Uri.encode(cityValue))
                        .append("&type=").append("auto_both").append("&case=").append("rest_search")
                        .append("&area=")
                        .append(Uri.encode(Prefs.getDecryptedString(context, "area")))
                        .append("&max=10")
                        .append("&search=").append(Uri.encode(result[0]))
                        .append("&wap=").append("1").append("&source=").append("2")
                        .append("&version=").append(LocalList.apiVersion)
                        .append("&native=1").toString();
                LocalList.logMessage(strRequestUrl);
                currentRequest.setURI(new URI(strRequestUrl));
                HttpResponse response = httpClient.execute(currentRequest);
                entity = response.getEntity();
                reader = new BufferedReader(new InputStreamReader(entity.getContent()));
                final StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line separator is added after each line; the JSON parser ignores the extra
                    // whitespace.
                    sb.append(line).append(System.getProperty("line.separator"));
                }
                reader.close();
                // Set only after the whole body is read and parsed. Every failure path leaves the
                // field null.
                autosuggestResponse = new JSONObject(sb.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ClientProtocolException protocolException) {
                protocolException.printStackTrace();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ioException) {
                        }
                    }
                } catch (Exception e) {
                }
            }
            return displayNames;
        }

        /**
         * Reads the shared autosuggestResponse field, not the list passed in. A failed request, or an
         * empty, missing or non-array "results", returns early and leaves the current rows untouched.
         */
        protected void onPostExecute(ArrayList suggestions) {
            try {
                if (autosuggestResponse == null || !autosuggestResponse.has("results") || !(autosuggestResponse.get("results") instanceof JSONArray)
                        || autosuggestResponse.optJSONArray("results").length() <= 0) {
                    return;
                }
                // Clearing happens only once a usable response exists, and the adapter is notified
                // straight away so it never reads indexes from the emptied lists.
                clearSuggestions();
                try {
                    autosuggestAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                // At most 10 rows are taken, even if the server returns more.
                int count = autosuggestResponse.optJSONArray("results").length();
                if (count > 10) {
                    count = 10;
                }
                for (int i = 0; i < count; i++) {
                    // Each field below has its own try with a default, so every row appends one
                    // value to each list except extraNames and keeps the lists aligned. A
                    // non-object element throws here instead, ending the loop with the earlier
                    // rows and no adapter refresh.
                    JSONObject obj = autosuggestResponse.getJSONArray("results").getJSONObject(i);
                    try {
                        if (obj.has("disp") && obj.optString("disp") != null && !obj.optString("disp").trim().isEmpty()
                                && obj.optString("disp").trim().length() > 0) {
                            displayNames.add(obj.optString("disp"));
                        } else {
                            displayNames.add("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        displayNames.add("");
                    }
                    try {
                        if (obj.has("value") && obj.optString("value") != null && !obj.optString("value").trim().isEmpty()
                                && obj.optString("value").trim().length() > 0) {
                            searchValues.add(obj.optString("value"));
                        } else {
                            searchValues.add("");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        searchValues.add("");
                    }
                    try {
                        if (obj.has("areaname") && obj.optString("areaname") != null && !obj.optString("areaname").trim().isEmpty()
                                && obj.optString("areaname").trim().length() > 0) {
                            areaNames.add(obj.getString("areaname"));
                        } else {
                            areaNames.add("");
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        areaNames.add("");
                    }
                    try {
                        if (obj.has("id") && obj.optString("id") != null && !obj.optString("id").trim().isEmpty()
                                && obj.optString("id").trim().length() > 0) {
                            ids.add(obj.getString("id"));
                        } else {
                            ids.add("");
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        ids.add("");
                    }
                    try {
                        // Only positive integers are kept. Zero, negatives and non-numeric values
                        // become 0, because optInt returns 0 for those.
                        if (obj.has("type") && obj.optString("type") != null && obj.optInt("type") != 0 && obj.optInt("type") > 0) {
                            types.add(obj.getInt("type"));
                        } else {
                            types.add(0);
                        }
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        types.add(0);
                    }
                    try {
                        if (obj.has("city") && obj.optString("city") != null && !obj.optString("city").trim().isEmpty()
                                && obj.optString("city").trim().length() > 0) {
                            cityNames.add(obj.getString("city"));
                        } else {
                            cityNames.add("");
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        cityNames.add("");
                    }
                    try {
                        if (obj.has("state") && obj.optString("state") != null && !obj.optString("state").trim().isEmpty()
                                && obj.optString("state").trim().length() > 0) {
                            stateNames.add(obj.getString("state"));
                        } else {
                            stateNames.add("");
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        stateNames.add("");
                    }
                    try {
                        // A missing rate defaults to "0", which getView treats as no rating.
                        if (obj.has("rate") && obj.optString("rate") != null && !obj.optString("rate").trim().isEmpty()
                                && obj.optString("rate").trim().length() > 0) {
                            ratings.add(obj.optString("rate"));
                        } else {
                            ratings.add("0");
                        }
                    } catch (Exception e8) {
                        e8.printStackTrace();
                        ratings.add("0");
                    }
                    try {
                        // An empty image path and a false flag mark the row as an autosuggest
                        // result, drawn without an icon and routed to searchItemListener.
                        imagePaths.add("");
                        enabledFlags.add(false);
                    } catch (Exception e9) {
                    }
                }
                try {
                    // Same lazy adapter setup as showSuggestions; once the adapter exists it is
                    // only notified.
                    if (suggestionList.getAdapter() == null) {
                        autosuggestAdapter = new RestaurantAutosugstAdapter(RestaurantsShowAll.this, displayNames);
                        suggestionList.setAdapter(autosuggestAdapter);
                        autosuggestAdapter.notifyDataSetChanged();
                    } else {
                        autosuggestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            } catch (Exception e11) {
                e11.printStackTrace();
            }
        }
    }
}
