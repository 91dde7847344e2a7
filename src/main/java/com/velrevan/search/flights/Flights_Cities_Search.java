/*
 * Shows the city picker for one end of a flight search, either origin or destination, as set by
 * the "type" extra. On create it loads the recently chosen cities for that direction from shared
 * preferences, adds a fixed set of popular cities parsed from embedded JSON, and shows both
 * through CityListAdapter. Text typed in the search box is debounced on a Timer and handed to the
 * presenter's showMessage. The presenter answers through showLoading, showContent, showCities or
 * showError, which switch visibility between the default city list and the results list. Clearing
 * the text brings the default list back, and the back button logs an analytics click and closes
 * the screen.
 */
package com.velrevan.search.flights;

import com.google.gson.Gson;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flights_Cities_Search extends MvpActivity<FlightRoutesView, FlightSearchView> implements View.OnClickListener, FlightRoutesView {
    private LinearLayoutManager cityLayoutManager, resultsLayoutManager;
    private RecyclerView cityList, resultsList;
    private AppCompatMultiAutoCompleteTextView searchInput;
    private CityListAdapter cityAdapter,searchAdapter;
    private AppCompatImageView backButton, clearButton;
    private TextWatcher searchWatcher = null;
    /**
     * cities holds the embedded popular-city array and recentCities the stored array for the
     * current direction; recentCities stays null when the stored text is not a valid JSON array.
     */
    private JSONArray cities, recentCities;
    /**
     * Replaced on every non-empty keystroke, because a cancelled Timer cannot schedule again;
     * onDestroy cancels whichever one is current.
     */
    private Timer debounceTimer = new Timer();
    /**
     * Copy of the "type" extra, passed to both the default adapter and every search-results
     * adapter.
     */
    private String searchType = "";
    private TextView resultsHeader;
    /**
     * Recent cities come first, then the popular ones; recentCount says how many of the leading
     * entries came from the recent list, e.g. 3 stored recents give items 0-2 recent and 3-14
     * popular.
     */
    private ArrayList<FlightCity> cityItems;
    private int recentCount = 0;
    /**
     * Scratch holder reused by both loading loops in onCreate; it holds whichever object was read
     * last.
     */
    private JSONObject citiesJson,cityJson;

    public Flights_Cities_Search() {
        // Created here so onCreate can append to it right away.
        this.cityItems = new ArrayList();
    }

    @Override
    @NonNull
    public FlightSearchView createPresenter() {
        // The presenter receives this activity as its view together with the activity's
        // getParent().
        return new FlightsPresenter(this, getParent());
    }

    @Override
    public void showFlights(ArrayList<FlightFareDay> fares, HashMap<String, FlightFareDay> fareDays, String text) {
    }

    @Override
    public void showCities(ArrayList<FlightCity> cities) {
        // An empty result changes nothing, so whatever showLoading hid stays hidden and the
        // default list keeps its current visibility.
        if (cities.size() > 0) {
            this.cityList.setVisibility(View.GONE);
            this.resultsHeader.setVisibility(View.VISIBLE);
            // Each response gets a fresh adapter that replaces the previous one; the fixed 6 sits
            // where the default list passes recentCount.
            this.searchAdapter = new CityListAdapter(this, cities, this.searchType,6);
            this.resultsList.setAdapter(this.searchAdapter);
            this.resultsList.setVisibility(View.VISIBLE);
            if (this.searchAdapter != null) {
                this.searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(SuggestEntity entity, String message) {
    }

    /** A search is running: the previous results are hidden until it answers. */
    @Override
    public void showLoading(boolean pullToRefresh) {
        this.resultsHeader.setVisibility(View.GONE);
        this.resultsList.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // Makes the results list visible without touching its adapter, so it shows whatever
        // showCities set last.
        this.cityList.setVisibility(View.GONE);
        this.resultsHeader.setVisibility(View.VISIBLE);
        this.resultsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Only errors that carry a message raise a toast; the rest are dropped without any
        // feedback.
        if (e.getMessage() != null) {
            HomepageHelper.showToastLow(this, e.getMessage());
        }
    }

    /** One city as the result list. */
    @Override
    public void setData(FlightCity city) {
        ArrayList<FlightCity> cities = new ArrayList<>();
        cities.add(city);
        showCities(cities);
    }

    /** Searches again for the typed text. */
    @Override
    public void loadData(boolean pullToRefresh) {
        // Goes through the same presenter call as the text watcher but runs at once, skipping the
        // 200 ms debounce.
        this.presenter.showMessage(this.searchInput.getText().toString());
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in the saved "user_lang" language, "en" by default, before any
        // resources are read; the other two screens do the same.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back and clear buttons are handled; clicks from any other view are ignored.
        if (id != R.id.back) {
            if (id == R.id.clearButton) {
                // Setting empty text also fires the watcher's empty branch, which cancels any
                // pending search and does the same visibility swap shown here.
                this.searchInput.setText("");
                this.resultsHeader.setVisibility(View.GONE);
                this.resultsList.setVisibility(View.GONE);
                this.cityList.setVisibility(View.VISIBLE);
            }
        } else {
            HomepageHelper.hideKeyboard(this);
            // Needs the "type" extra to be present; any value other than "from" (in any letter
            // case) is logged as "To".
            if (getIntent().getStringExtra("type").equalsIgnoreCase("from"))
                AnalyticsTracker.getInstance().trackClick("From slct_city", "Back");
            else
                AnalyticsTracker.getInstance().trackClick("To slct_city", "Back");
            // Finishes without setResult, so the caller receives a cancelled result with no data.
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_flights_cities_search);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        this.searchInput = (AppCompatMultiAutoCompleteTextView) findViewById(R.id.searchInput);
        this.clearButton = (AppCompatImageView) findViewById(R.id.clearButton);
        this.resultsHeader = (TextView) findViewById(R.id.resultsHeader);
        this.cityList = (RecyclerView) findViewById(R.id.cityList);
        this.resultsList = (RecyclerView) findViewById(R.id.resultsList);
        this.backButton = (AppCompatImageView) findViewById(R.id.back);
        this.cityLayoutManager = new LinearLayoutManager(this);
        this.resultsLayoutManager = new LinearLayoutManager(this);
        this.cityList.setLayoutManager(this.cityLayoutManager);
        this.resultsList.setLayoutManager(this.resultsLayoutManager);
        // Read once here; later checks of the direction read the intent extra again instead of
        // this field.
        this.searchType = getIntent().getStringExtra("type");
        getResources();
        try {
            // Twelve popular cities, each an object whose keys Gson maps onto FlightCity by name,
            // so the keys are kept exactly as spelled; if parsing throws, citiesJson and cities
            // stay null.
            this.citiesJson = new JSONObject("{\n" +
                    "\t\"cities\": [{\n" +
                    "\t\t\t\"city_name\": \"New Delhi\",\n" +
                    "\t\t\t\"country_code\": \"IN\",\n" +
                    "\t\t\t\"main_entity\": \"Indira Gandhi Airport\",\n" +
                    "\t\t\t\"entity_code\": \"DEL\",\n" +
                    "\t\t\t\"resText\": \"New Delhi, IN - Indira Gandhi Airport (DEL)\",\n" +
                    "\t\t\t\"diplayText\": \"DEL - New Delhi, IN\",\n" +
                    "\t\t\t\"diplayAirport\": \"Indira Gandhi Airport\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"city_name\": \"Mumbai\",\n" +
                    "\t\t\t\"country_code\": \"IN\",\n" +
                    "\t\t\t\"main_entity\": \"Chatrapati Shivaji Airport\",\n" +
                    "\t\t\t\"entity_code\": \"BOM\",\n" +
                    "\t\t\t\"resText\": \"Mumbai, IN - Chatrapati Shivaji Airport (BOM)\",\n" +
                    "\t\t\t\"diplayText\": \"BOM - Mumbai, IN\",\n" +
                    "\t\t\t\"diplayAirport\": \"Chatrapati Shivaji Airport\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Bangalore\",\n" +
                    "\t\t\t\"country_code\": \"IN\",\n" +
                    "\t\t\t\"main_entity\": \"Kempegowda International Airport\",\n" +
                    "\t\t\t\"entity_code\": \"BLR\",\n" +
                    "\t\t\t\"resText\": \"Bangalore, IN - Kempegowda International Airport (BLR)\",\n" +
                    "\t\t\t\"diplayText\": \"BLR - Bangalore, IN\",\n" +
                    "\t\t\t\"diplayAirport\": \"Kempegowda International Airport\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Goa\",\n" +
                    "\t\t\t\"country_code\": \"IN\",\n" +
                    "\t\t\t\"main_entity\": \"Dabolim Airport\",\n" +
                    "\t\t\t\"entity_code\": \"GOI\",\n" +
                    "\t\t\t\"resText\": \"Goa, IN - Dabolim Airport (GOI)\",\n" +
                    "\t\t\t\"diplayText\": \"GOI - Goa, IN\",\n" +
                    "\t\t\t\"diplayAirport\": \"Dabolim Airport\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Kolkata\",\n" +
                    "\t\t\t\"country_code\": \"IN\",\n" +
                    "\t\t\t\"main_entity\": \"Netaji Subhas Chandra Bose Airport\",\n" +
                    "\t\t\t\"entity_code\": \"CCU\",\n" +
                    "\t\t\t\"resText\": \"Kolkata, IN - Netaji Subhas Chandra Bose Airport (CCU)\",\n" +
                    "\t\t\t\"diplayText\": \"CCU - Kolkata, IN\",\n" +
                    "\t\t\t\"diplayAirport\": \"Netaji Subhas Chandra Bose Airport\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Hyderabad\",\n" +
                    "\t\t\t\"country_code\": \"IN\",\n" +
                    "\t\t\t\"main_entity\": \"Rajiv Gandhi International\",\n" +
                    "\t\t\t\"entity_code\": \"HYD\",\n" +
                    "\t\t\t\"resText\": \"Hyderabad, IN - Rajiv Gandhi International (HYD)\",\n" +
                    "\t\t\t\"diplayText\": \"HYD - Hyderabad, IN\",\n" +
                    "\t\t\t\"diplayAirport\": \"Rajiv Gandhi International\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Dubai\",\n" +
                    "\t\t\t\"country_code\": \"AE\",\n" +
                    "\t\t\t\"main_entity\": \"Dubai International Airport\",\n" +
                    "\t\t\t\"entity_code\": \"DXB\",\n" +
                    "\t\t\t\"resText\": \"Dubai, AE - Dubai International Airport (DXB)\",\n" +
                    "\t\t\t\"diplayText\": \"DXB - Dubai, AE\",\n" +
                    "\t\t\t\"diplayAirport\": \"Dubai International Airport\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Bangkok\",\n" +
                    "\t\t\t\"country_code\": \"TH\",\n" +
                    "\t\t\t\"main_entity\": \"Suvarnabhumi\",\n" +
                    "\t\t\t\"entity_code\": \"BKK\",\n" +
                    "\t\t\t\"resText\": \"Bangkok, TH - Suvarnabhumi (BKK)\",\n" +
                    "\t\t\t\"diplayText\": \"BKK - Bangkok, TH\",\n" +
                    "\t\t\t\"diplayAirport\": \"Suvarnabhumi\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Singapore\",\n" +
                    "\t\t\t\"country_code\": \"SG\",\n" +
                    "\t\t\t\"main_entity\": \"Changi\",\n" +
                    "\t\t\t\"entity_code\": \"SIN\",\n" +
                    "\t\t\t\"resText\": \"Singapore, SG - Changi (SIN)\",\n" +
                    "\t\t\t\"diplayText\": \"SIN - Singapore, SG\",\n" +
                    "\t\t\t\"diplayAirport\": \"Changi\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"New York\",\n" +
                    "\t\t\t\"country_code\": \"US\",\n" +
                    "\t\t\t\"main_entity\": \"John F Kennedy\",\n" +
                    "\t\t\t\"entity_code\": \"JFK\",\n" +
                    "\t\t\t\"resText\": \"New York, US - John F Kennedy (JFK)\",\n" +
                    "\t\t\t\"diplayText\": \"JFK - New York, US\",\n" +
                    "\t\t\t\"diplayAirport\": \"John F Kennedy\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Kathmandu\",\n" +
                    "\t\t\t\"country_code\": \"NP\",\n" +
                    "\t\t\t\"main_entity\": \"Tribuvan\",\n" +
                    "\t\t\t\"entity_code\": \"KTM\",\n" +
                    "\t\t\t\"resText\": \"Kathmandu, NP - Tribuvan (KTM)\",\n" +
                    "\t\t\t\"diplayText\": \"KTM - Kathmandu, NP\",\n" +
                    "\t\t\t\"diplayAirport\": \"Tribuvan\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"city_name\": \"Kuala Lumpur\",\n" +
                    "\t\t\t\"country_code\": \"MY\",\n" +
                    "\t\t\t\"main_entity\": \"Kuala Lumpur\",\n" +
                    "\t\t\t\"entity_code\": \"KUL\",\n" +
                    "\t\t\t\"resText\": \"Kuala Lumpur, MY - Kuala Lumpur (KUL)\",\n" +
                    "\t\t\t\"diplayText\": \"KUL - Kuala Lumpur, MY\",\n" +
                    "\t\t\t\"diplayAirport\": \"Kuala Lumpur\"\n" +
                    "\t\t}\n" +
                    "\t]\n" +
                    "}");
            // optJSONArray returns null rather than throwing when "cities" is missing.
            this.cities = this.citiesJson.optJSONArray("cities");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Origin and destination keep separate stored lists under different preference keys.
            if(getIntent().getStringExtra("type").equalsIgnoreCase("from"))
                this.recentCities = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", ""));
            else
                this.recentCities = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recent cities come first in the list, followed by the built-in popular cities.
        if (this.recentCities != null) {
            // Set before the loop and passed to the default adapter; when the stored list is
            // absent or fails to parse it stays 0.
            this.recentCount = this.recentCities.length();
            for (int i = 0; i < this.recentCities.length(); i++) {
                this.cityJson = this.recentCities.optJSONObject(i);
                // Each object is turned back into JSON text and read into a new FlightCity, with a
                // new Gson instance for every item.
                FlightCity city = new Gson().fromJson(this.cityJson.toString(), FlightCity.class);
                this.cityItems.add(city);
            }
        }
        for (int i2 = 0; i2 < this.cities.length(); i2++) {
            this.cityJson = this.cities.optJSONObject(i2);
            FlightCity city = new Gson().fromJson(this.cityJson.toString(), FlightCity.class);
            this.cityItems.add(city);
        }
        HomepageHelper.setAdjustResize(this);
        // The default adapter receives the full merged list and the number of leading recent
        // entries.
        this.cityAdapter = new CityListAdapter(this, this.cityItems, this.searchType, this.recentCount);
        this.cityList.setAdapter(this.cityAdapter);
        this.clearButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        // On any focus change, whether gained or lost, a request to show the soft keyboard is
        // posted to the view's message queue, so it runs after the current UI work.
        this.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View yourcontrol, boolean hasfocus) {
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((InputMethodManager) Flights_Cities_Search.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(Flights_Cities_Search.this.searchInput, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception ex) {
                            // A failed keyboard request is only logged.
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

        // Requested after the focus listener is set, so gaining focus here already triggers the
        // keyboard request.
        this.searchInput.requestFocus();
        this.searchWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence query, int start, int before, int count) {
                try {
                    if (query.length() > 0) {
                        Flights_Cities_Search.this.clearButton.setVisibility(View.VISIBLE);
                        // Snapshot of the typed text, searched once typing pauses for 200 ms.
                        final StringBuilder queryCopy = new StringBuilder(query.length()).append(query);
                        // Cancels the search scheduled by the previous keystroke and purges it
                        // from the queue, then creates a fresh Timer because the cancelled one
                        // would throw IllegalStateException on schedule.
                        Flights_Cities_Search.this.debounceTimer.cancel();
                        Flights_Cities_Search.this.debounceTimer.purge();
                        Flights_Cities_Search.this.debounceTimer = new Timer();
                        Flights_Cities_Search.this.debounceTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's own background thread, so the
                                // presenter call and the view updates it leads to are moved onto
                                // the UI thread.
                                Flights_Cities_Search.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Flights_Cities_Search.this.presenter.showMessage(queryCopy.toString());
                                    }
                                });
                            }
                        }, 200);
                        return;
                    }
                    // Empty text cancels any pending search without creating a new timer; the next
                    // non-empty keystroke cancels it again and creates a new one.
                    Flights_Cities_Search.this.debounceTimer.cancel();
                    Flights_Cities_Search.this.resultsHeader.setVisibility(View.GONE);
                    Flights_Cities_Search.this.resultsList.setVisibility(View.GONE);
                    Flights_Cities_Search.this.cityList.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    // Any exception in the watcher is only logged, so typing never closes the
                    // screen.
                    ex.printStackTrace();
                }
            }
        };
        // Attached last, so the setup steps above never start a search.
        this.searchInput.addTextChangedListener(this.searchWatcher);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending search from reaching the presenter after the activity is destroyed.
        this.debounceTimer.cancel();
        super.onDestroy();
    }
}
