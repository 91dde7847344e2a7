/*
 * Shows every restaurant category or cuisine under one parent id as grouped, always-open lists.
 * onCreate builds a request from intent extras (vid, catid, category, is_from_cuisines) and the
 * saved city, area, state, country and language, then runs FetchShowAllTask. The task fetches the
 * reply and parses it off the main thread with parseCategoryData, which yields a list holding
 * category names and a name→rows map. onPostExecute sorts the names and hands both to
 * CategoryExpandableAdapter. An overlay covers the screen during the fetch, and onResume writes
 * the city, area, vendor id and search values read in onCreate back into shared preferences.
 */
package com.velrevan.search.restaurants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.util.JsonFetcher;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantsShowAll extends BaseActivity implements ContactSyncCallback {
    private AppCompatImageView searchIcon;
    private TextView titleText5;
    private ExpandableListView expandableList;

    /**
     * Read from shared preferences and the intent in onCreate, then written back in onResume.
     */
    private String runningArea = "",runningCity = "";
    /**
     * vendorId's starting value is replaced by the vid extra in onCreate.
     */
    private String vendorId = "89",searchQuery = "",categoryName = "";
    private Context context;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved user_lang locale, "en" when unset, before any
        // resources load.
        String savedLang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, savedLang));
    }

    /**
     * Handle hardware back button press
     * Finish this activity and close it
     */
    @Override
    public void onBackPressed() {
        // overridePendingTransition right after finish sets the exit animation; the back icon
        // below finishes without it.
        finish();
        overridePendingTransition(R.anim.zoom_out, R.anim.slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate layout
        FrameLayout content = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.fragment_all_categories, content);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        context = RestaurantsShowAll.this;
        HomepageHelper.applyStatusBarStyle(RestaurantsShowAll.this);

        titleText5 = findViewById(R.id.titleText5);
        ImageView backButton = findViewById(R.id.backIcon);
        expandableList = findViewById(R.id.expandableListView);
        searchIcon = findViewById(R.id.searchIcon);

        searchIcon.setVisibility(View.GONE);

        titleText5.setText(getResources().getString(R.string.all_category));
        View searchTextLay = findViewById(R.id.search_text_lay);
        searchTextLay.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RestaurantsShowAll.this, AutoSuggest.class);
                intent.putExtra("come_from_restaurant", true);
                startActivity(intent);
            }
        });
        populateFooter(RestaurantsShowAll.this, RestaurantsShowAll.this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Captured here so onResume can put them back.
        runningArea = SharedPrefs.getString2(context, "jd_running_area");
        runningCity = SharedPrefs.getString2(context, "jd_running_city");

        vendorId = getIntent().getStringExtra("vid");
        searchQuery = SharedPrefs.getString2(context, "search");
        categoryName = getIntent().getStringExtra("category");
        String catId = getIntent().getStringExtra("catid");
        String apiPath = "";
        // The default path queries by vmapid with an empty search, while the cuisines path queries
        // by id, passes the category name as search and retitles the screen. Both ask for page 1
        // with at most 20 rows; city and area are URL-encoded, and catId and vendorId go in as
        // given.
        if (!getIntent().getBooleanExtra("is_from_cuisines", false))
            apiPath = "https://search.example/01march2019/filternew.php?vmapid=" + catId + "&vid=" + vendorId +
                    "&search=&level=2&city=" + Uri.encode(runningCity) + "&area=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")) +
                    "&max=20&pg_no=1&filter=cur" + HomepageHelper.areaParam + "&scode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "") +
                    "&ccode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "") + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
        else {
            titleText5.setText(getResources().getString(R.string.cuisines));
            apiPath = "https://search.example/01march2019/filternew.php?id=" + catId + "&vid=" + vendorId +
                    "&search=" + Uri.encode(categoryName) + "&level=2&city=" + Uri.encode(runningCity) + "&area=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")) +
                    "&max=20&pg_no=1&filter=cur" + HomepageHelper.areaParam + "&scode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "") +
                    "&ccode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "") + "&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
        }
        // The fetch runs in the background, and its result is applied in onPostExecute on the main
        // thread.
        new RestaurantsShowAll.FetchShowAllTask(apiPath, RestaurantsShowAll.this).execute();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the overlay so it is not left on screen when the user leaves during a fetch.
        removeOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only non-empty values are written, so a null or empty capture leaves the stored
        // preference as it is.
        if (runningArea != null && !runningArea.isEmpty()) {
            SharedPrefs.putString2(context, "jd_running_area", runningArea);
        }
        if (runningCity != null && !runningCity.isEmpty()) {
            SharedPrefs.putString2(context, "jd_running_city", runningCity);
        }
        if (vendorId != null && !vendorId.isEmpty()) {
            SharedPrefs.putString2(context, "vid", vendorId);
        }
        if (searchQuery != null && !searchQuery.isEmpty()) {
            SharedPrefs.putString2(context, "search", searchQuery);
        }
    }

    @Override
    public void onUploadFailure(String result, String message) {

    }

    @Override
    public void onRatingFailure(String result, String message) {

    }

    @Override
    public void onUdidFailure(String result, String message) {

    }

    @Override
    public void onUdidSuccess(String json, String result, String message) {

    }

    //  AsyncTask to fetch All categories of restaurants
    public class FetchShowAllTask extends AsyncTask<String, Integer, ArrayList> {
        private String requestUrl = null;
        private Context context = null;

        public FetchShowAllTask(String apiPath, Context context) {
            // The constructor runs on the caller's thread, so moreTabLayout shows before execute;
            // onPostExecute hides it again.
            moreTabLayout.setVisibility(View.VISIBLE);
            this.requestUrl = apiPath;
            this.context = context;
        }

        @Override
        protected ArrayList doInBackground(String... params) {
            JsonFetcher fetcher = new JsonFetcher(context);
            ArrayList categoriesNamesAndValues = null;
            try {
                // A JSONException here leaves the result null, while parseCategoryData catches its
                // own errors and always returns two entries.
                categoriesNamesAndValues = parseCategoryData(new JSONObject(fetcher.fetchJson(requestUrl).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return categoriesNamesAndValues;
        }


        @Override
        protected void onPostExecute(ArrayList categoriesNamesAndValues) {
            moreTabLayout.setVisibility(View.GONE);
            // A null result means the reply was not a JSON object, so only the overlay is cleared
            // and no adapter is set.
            if (categoriesNamesAndValues == null) {
                removeOverlay();
            }
            if (categoriesNamesAndValues != null) {
                // Index 1 is the TreeMap and index 0 the names, in the order parseCategoryData
                // adds them.
                TreeMap<String, JSONArray> categoryMap = (TreeMap<String, JSONArray>) categoriesNamesAndValues.get(1);
                JSONArray catArray = (JSONArray) categoriesNamesAndValues.get(0);
                ArrayList<String> catFinalName = new ArrayList<>();
                for (int i = 0; i < catArray.length(); i++) {
                    catFinalName.add(catArray.optString(i));
                }
                // Natural String order matches the TreeMap's key order, so group i names the map's
                // i-th key; both hold the same keys because JSON object keys are unique.
                Collections.sort(catFinalName);
                removeOverlay();
                CategoryExpandableAdapter howCategory = new CategoryExpandableAdapter(context,
                        categoryMap, catFinalName,
                        expandableList, vendorId);
                expandableList.setAdapter(howCategory);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay goes up on the main thread before the background fetch starts.
            showOverlay();
        }
    }

    //  function to parse response
    public static ArrayList parseCategoryData(JSONObject obj) {
        // Expects columns as an array of field names and data as an object from category name to
        // rows, each row an array aligned with columns. For example, columns ["ch_cname","ch_cid"]
        // with data {"Cafe":[["X","7"]]} gives names ["Cafe"] and the map Cafe →
        // [{"ch_cname":"X","ch_cid":"7"}].
        JSONArray catName = new JSONArray();
        JSONArray names = new JSONArray();
        ArrayList categoriesNamesAndValues = new ArrayList();
        TreeMap<String, JSONArray> categoryMap = new TreeMap<String, JSONArray>();
        try {

            JSONArray columns = obj.getJSONArray("columns");
            JSONObject data = obj.getJSONObject("data");
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                catName.put(next);
            }

            for (int i = 0; i < catName.length(); i++) {
                JSONArray array = data.getJSONArray(catName.getString(i));
                JSONArray singleCategoryObjs = new JSONArray();
                for (int j = 0; j < array.length(); j++) {
                    JSONArray jsonArray = array.getJSONArray(j);
                    JSONObject resultObj = new JSONObject();
                    for (int k = 0; k < columns.length(); k++) {
                        // A row shorter than columns throws here and empties the whole result in
                        // the catch; extra row values are ignored.
                        resultObj.put(columns.getString(k), jsonArray.get(k));
                    }
                    singleCategoryObjs.put(resultObj);
                }
                // names[i] holds the parsed rows for catName[i], keeping the two arrays
                // index-aligned for the map loop below.
                names.put(singleCategoryObjs);
            }

            // The map is filled only after every category has parsed. Any exception above leaves
            // it empty, and the catch then empties catName as well.
            for (int j = 0; j < catName.length(); j++) {

                JSONArray jsonArray = (JSONArray) names.get(j);
                categoryMap.put(catName.getString(j), jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            catName = new JSONArray();
            categoryMap.clear();
        }

        // Both entries are added even after a failure, so callers can read indexes 0 and 1 without
        // checking the size.
        categoriesNamesAndValues.add(catName);
        categoriesNamesAndValues.add(categoryMap);
        return categoriesNamesAndValues;
    }

}
