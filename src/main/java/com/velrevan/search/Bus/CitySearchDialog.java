/*
 * Full-screen dialog for picking a bus city: it shows a fixed popular list and a stored recent
 * list, and replaces both with filtered matches while the user types. Typing goes through
 * CitySearchWatcher, which restarts searchTimer with a SearchTask that calls filterCities on the
 * UI thread; filterCities matches against the app-wide positionLabels map and passes the matches
 * to showSearchResults. Every list is a CityAdapter over a SparseArray of CityItem keyed by row
 * position. Tapping a row moves the city to the front of the recent list, kept as a JSON string
 * under "recent_city_bus" in SharedPrefs, and reports it to cityListener, with the label chosen by
 * requestCode. onCreateView must run before any search, because it binds the views and reads
 * requestCode from the arguments.
 */
package com.velrevan.search.Bus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySearchDialog extends DialogFragment implements ContactSyncCallback, ResponseCallback {
    /**
     * JSON object whose "results" array holds the popular cities, each with label, value and an id
     * written as a string; onCreateView parses it each time the view is created, and toCityItems
     * reads id with optInt, so "1160" becomes the integer 1160.
     */
    private static final String POPULAR_CITIES = "{\n\t\"results\": [\n\t\t{\n\t\t\t\"label\": \"Ahmedabad\",\n\t\t\t\"value\": \"Ahmedabad\",\n\t\t\t\"id\": \"1160\"\n\t\t}, {\n\t\t\t\"label\": \"Bangalore\",\n\t\t\t\"value\": \"Bangalore\",\n\t\t\t\"id\": \"3\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Bhopal\",\n\t\t\t\"value\": \"Bhopal\",\n\t\t\t\"id\": \"1214\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Chandigarh\",\n\t\t\t\"value\": \"Chandigarh\",\n\t\t\t\"id\": \"1112\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Chennai\",\n\t\t\t\"value\": \"Chennai\",\n\t\t\t\"id\": \"102\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Coimbatore\",\n\t\t\t\"value\": \"Coimbatore\",\n\t\t\t\"id\": \"109\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Delhi / NCR\",\n\t\t\t\"value\": \"Delhi / NCR\",\n\t\t\t\"id\": \"1492\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Goa\",\n\t\t\t\"value\": \"Goa\",\n\t\t\t\"id\": \"615\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Hyderabad\",\n\t\t\t\"value\": \"Hyderabad\",\n\t\t\t\"id\": \"6\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Indore\",\n\t\t\t\"value\": \"Indore\",\n\t\t\t\"id\": \"1210\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Jaipur\",\n\t\t\t\"value\": \"Jaipur\",\n\t\t\t\"id\": \"1406\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Kolkata\",\n\t\t\t\"value\": \"Kolkata\",\n\t\t\t\"id\": \"1308\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Lucknow\",\n\t\t\t\"value\": \"Lucknow\",\n\t\t\t\"id\": \"1337\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Madurai\",\n\t\t\t\"value\": \"Madurai\",\n\t\t\t\"id\": \"104\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Mumbai\",\n\t\t\t\"value\": \"Mumbai\",\n\t\t\t\"id\": \"649\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Pune\",\n\t\t\t\"value\": \"Pune\",\n\t\t\t\"id\": \"626\"\n\t\t},\n\t\t{\n\t\t\t\"label\": \"Surat\",\n\t\t\t\"value\": \"Surat\",\n\t\t\t\"id\": \"1159\"\n\t\t},\n\t]\n}";

    /**
     * Both are set to getActivity() in onCreateView; SharedPrefs calls and row clicks use them, so
     * they are null until the view has been created.
     */
    public Context context;
    public Activity activity;
    /**
     * Receives the chosen city through onOffer when a row is tapped, so it must be set with
     * setCityListener before the user can tap.
     */
    public OfferListener cityListener;
    private View rootView;
    /**
     * These views are package-visible so CitySearchWatcher can switch between the search list and
     * the popular and recent lists.
     */
    RecyclerView searchResultsList;
    TextView searchHeader;
    RecyclerView popularCitiesList;
    RecyclerView recentCitiesList;
    TextView popularHeader;
    TextView recentHeader;
    private LinearLayoutManager searchLayoutManager;
    /**
     * Created on the first non-empty search result and reused for every later search.
     */
    public CityAdapter searchAdapter;
    private LinearLayoutManager recentLayoutManager;
    private LinearLayoutManager popularLayoutManager;
    private AppCompatMultiAutoCompleteTextView searchInput;
    AppCompatImageView clearSearchButton;
    private TextWatcher textWatcher;
    AppCompatImageView clearRecentButton;
    private AppCompatImageView backButton;
    /**
     * Read from the arguments in onCreateView; it selects which branch a row click takes.
     */
    private int requestCode;
    private JSONObject popularCityJson;
    /**
     * CitySearchWatcher replaces this on every non-empty keystroke; onDestroyView cancels
     * whichever one is current.
     */
    Timer searchTimer = new Timer();
    public JSONArray popularCities = new JSONArray();
    /**
     * True only when onCreateView loaded a non-empty recent list, and set back to false by the
     * clear-recent button; it decides whether the recent section returns when the query is
     * emptied.
     */
    public Boolean hasRecentCities = false;

    public void setCityListener(OfferListener listener) {
        cityListener = listener;
    }

    /**
     * Looks up views in the inflated layout and stores them in fields; it must run before any code
     * that reads those fields.
     */
    private void bindViews(View view) {
        recentCitiesList = view.findViewById(R.id.recent_cities_list);
        popularCitiesList = view.findViewById(R.id.popular_cities_list);
        searchResultsList = view.findViewById(R.id.search_results_list);

        recentHeader = view.findViewById(R.id.recent_header);
        popularHeader = view.findViewById(R.id.popular_header);
        searchHeader = view.findViewById(R.id.search_header);

        TextView recentSearchText = view.findViewById(R.id.recent_search_text);
        TextView popularSearchText = view.findViewById(R.id.popular_search_text);
        ProgressBar loadingSymbol = view.findViewById(R.id.loading_symbol);

        RelativeLayout recentSearchCard = view.findViewById(R.id.recent_search_card);
        RelativeLayout popularSearchCard = view.findViewById(R.id.popular_search_card);
        RelativeLayout searchResultsCard = view.findViewById(R.id.search_results_card);
        RelativeLayout filtersCard = view.findViewById(R.id.filters_card);
        RelativeLayout searchMainCard = view.findViewById(R.id.search_main_card);

        searchInput = view.findViewById(R.id.search_input);

        View recentDivider = view.findViewById(R.id.cs_item_divider);
        View recentHeadDivider = view.findViewById(R.id.recent_head_divider);
        View popularDivider = view.findViewById(R.id.popular_divider);
        View popularHeadDivider = view.findViewById(R.id.popular_head_divider);

        backButton = view.findViewById(R.id.back_button);
        AppCompatImageView clearSearchText = view.findViewById(R.id.clear_search_text);
        AppCompatImageView closeSearch = view.findViewById(R.id.close_search);
        AppCompatImageView searchButon = view.findViewById(R.id.search_buton);
        AppCompatImageView clearSearchLoader = view.findViewById(R.id.clear_search_loader);
        clearSearchButton = view.findViewById(R.id.clear_search_button);

        AppCompatImageView loadingRecentSymbol = view.findViewById(R.id.loading_recent_symbol);
        AppCompatImageView loadingSearchSymbol = view.findViewById(R.id.loading_search_symbol);

        LinearLayout filtersSelected = view.findViewById(R.id.filters_selected);
        clearRecentButton = view.findViewById(R.id.clear_recent);
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    /**
     * Turns a JSON array of city objects into CityItems keyed by array index, so the keys match
     * adapter positions. An element that cannot be read as a JSONObject is skipped silently and
     * its key is left absent. Missing fields fall back to the opt* defaults: "" for label and
     * value, 0 for id.
     */
    private SparseArray<CityItem> toCityItems(JSONArray jsonArray) {
        SparseArray<CityItem> cityItems = new SparseArray<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject cityObj = (JSONObject) jsonArray.get(i);
                CityItem cityItem = new CityItem();
                cityItem.setLabel(cityObj.optString("label"));
                cityItem.setValue(cityObj.optString("value"));
                cityItem.setId(cityObj.optInt("id"));
                cityItems.put(i, cityItem);
            } catch (Exception e) {

            }
        }
        return cityItems;
    }

    /**
     * Runs on the UI thread from SearchTask. It checks the live input for emptiness rather than
     * text, so a task that fires after the field was cleared restores the popular and recent lists
     * instead of showing stale matches.
     */
    public void filterCities(String text) {
        if (searchInput.getText().toString().trim().length() > 0) {
            JSONArray cities = new JSONArray();
            // Case-insensitive substring test over every entry of positionLabels, so result order
            // follows that map's iteration order. text is not trimmed: "pune " does not match
            // "Pune".
            for (Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
                Integer id = entry.getKey();
                String name = entry.getValue();
                if (containsIgnoreCase(name, text)) {
                    try {
                        // Only label and id are stored, so CityItems built from search results get
                        // an empty value from optString.
                        JSONObject cityObj = new JSONObject().put("label", name).put("id", id);
                        cities.put(cityObj);
                    } catch (Exception e) {
                        SpeechLogger.logWarning("Kabir", "JSON Exception : " + e.toString());
                    }
                }
            }
            showSearchResults(cities, text);
        } else {
            // Same default-view restore as in CitySearchWatcher and showSearchResults: the popular
            // section always comes back, the recent section only when hasRecentCities is true.
            clearSearchButton.setVisibility(View.GONE);
            searchResultsList.setVisibility(View.GONE);
            searchHeader.setVisibility(View.GONE);
            popularCitiesList.setVisibility(View.VISIBLE);
            popularHeader.setVisibility(View.VISIBLE);
            if (hasRecentCities) {
                clearRecentButton.setVisibility(View.VISIBLE);
                recentCitiesList.setVisibility(View.VISIBLE);
                recentHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns -1 when search does not occur in origin; onBindViewHolder depends on the label
     * containing the query.
     */
    private int indexOfIgnoreCase(String origin, String search) {
        int index = origin.toLowerCase().indexOf(search.toLowerCase());
        return index;
    }

    /**
     * With matches and non-blank text, hides the popular and recent sections and fills the search
     * list. Otherwise it restores the default view and shows a no-results toast.
     */
    private void showSearchResults(JSONArray searchResults, String text) {
        if (searchResults != null && searchResults.length() > 0 && text != null && text.trim().length() > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
            searchResultsList.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.VISIBLE);
            popularCitiesList.setVisibility(View.GONE);
            popularHeader.setVisibility(View.GONE);
            recentCitiesList.setVisibility(View.GONE);
            recentHeader.setVisibility(View.GONE);
            clearRecentButton.setVisibility(View.GONE);
            SparseArray<CityItem> searchCities = toCityItems(searchResults);
            // Once an adapter is attached, its data is swapped and notifyDataSetChanged is called;
            // the first non-empty result set creates the adapter instead.
            if (searchResultsList.getAdapter() != null) {
                searchAdapter.updateCities(searchCities, text);
                searchAdapter.notifyDataSetChanged();
            } else {
                searchAdapter = new CityAdapter(searchCities, text, "search");
                searchResultsList.setAdapter(searchAdapter);
                SpeechLogger.logWarning("Kabir", "Search Adapter data : " + searchCities + " size: " + searchAdapter.getItemCount());
            }
        } else {
            clearSearchButton.setVisibility(View.GONE);
            searchResultsList.setVisibility(View.GONE);
            searchHeader.setVisibility(View.GONE);
            popularCitiesList.setVisibility(View.VISIBLE);
            popularHeader.setVisibility(View.VISIBLE);
            if (hasRecentCities) {
                clearRecentButton.setVisibility(View.VISIBLE);
                recentCitiesList.setVisibility(View.VISIBLE);
                recentHeader.setVisibility(View.VISIBLE);
            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_results_found));
        }
    }

    /**
     * Finds the first stored city that isSameCity matches and passes the match flag and its index
     * to saveRecentCity. If the stored string does not parse as a JSON array, the exception is
     * logged and nothing is saved.
     */
    private void addRecentCity(JSONObject cityObj) {
        Boolean isSameCity = false;
        int matchIndex = 0;
        try {
            JSONArray recentCities = new JSONArray(SharedPrefs.getString(context, "recent_city_bus"));
            for (int i = 0; i < recentCities.length(); i++) {
                JSONObject recentCity = (JSONObject) recentCities.get(i);
                if (isSameCity(recentCity, cityObj)) {
                    isSameCity = true;
                    matchIndex = i;
                    break;
                }
            }
            saveRecentCity(cityObj, isSameCity, matchIndex);
        } catch (Exception e) {
            SpeechLogger.logWarning("Kabir", "Validate and add recent cities exception : " + e.toString());
        }
    }

    /**
     * Two cities are equal when both label and id match, ignoring case. id is read with optString,
     * so the string "649" stored on click matches "649" when read back.
     */
    private Boolean isSameCity(JSONObject city1, JSONObject city2) {
        if (city1.optString("label").equalsIgnoreCase(city2.optString("label"))
                && city1.optString("id").equalsIgnoreCase(city2.optString("id"))) {
            return true;
        }
        return false;
    }

    /**
     * Has two cases: a city already in the list is moved to the front and the length stays the
     * same; a new city is prepended and the list is cut to 10 entries.
     */
    private void saveRecentCity(JSONObject cityObj, boolean isSameCity, int index) {
        try {
            if (cityObj != null) {
                if (isSameCity){
                    // move the already stored city to the front
                    JSONArray recentCities = new JSONArray(SharedPrefs.getString(context, "recent_city_bus"));
                    JSONArray sortedCities = new JSONArray();
                    // The entries are copied into a list because JSONArray.put(index, value)
                    // overwrites instead of inserting. index is an int, so remove(int) drops the
                    // entry at that position, not an equal object.
                    ArrayList recentCitiesList = new ArrayList();
                    for (int i = 0; i < recentCities.length(); i++) {
                        recentCitiesList.add(recentCities.get(i));
                    }
                    // Example: stored [A, B, C] and a tap on B (index 1) give [B, A, C].
                    recentCitiesList.remove(index);
                    recentCitiesList.add(0, cityObj);
                    for (int i = 0; i < recentCitiesList.size(); i++) {
                        sortedCities.put(i, recentCitiesList.get(i));
                    }
                    SharedPrefs.putString(context, "recent_city_bus", sortedCities.toString());
                }  else {
                    try {
                        if (SharedPrefs.getStringOrDefault(context, "recent_city_bus", "").trim().length() > 0) {

                            // prepend the new city and keep at most 10 entries
                            JSONArray recentCities = new JSONArray(SharedPrefs.getString(context, "recent_city_bus"));
                            JSONArray sortedCities = new JSONArray();
                            // Builds [new, old0, old1, ...]. Example: 10 stored entries give 11
                            // here, and the copy below keeps the first 10, which drops the oldest.
                            sortedCities.put(0, cityObj);
                            for (int i = 0; i < recentCities.length(); i++) {
                                sortedCities.put((i+1), recentCities.optJSONObject(i));
                            }
                            // With fewer than 10 stored entries, every entry is kept: 4 stored
                            // give 5.
                            int length = 10;
                            if (recentCities.length() < 10){
                                length = sortedCities.length();
                            }
                            JSONArray lastCities = new JSONArray();
                            for (int i = 0; i < length; i++) {
                                lastCities.put(i, sortedCities.getJSONObject(i));
                            }
                            SharedPrefs.putString(context, "recent_city_bus", lastCities.toString());
                        } else {
                            // An empty stored string starts a one-element list.
                            JSONArray recentCities = new JSONArray();
                            recentCities.put(0, cityObj);
                            SharedPrefs.putString(context, "recent_city_bus", recentCities.toString());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores "[]" rather than removing the key, so onCreateView later parses an empty array and
     * hides the recent section.
     */
    private void clearRecentCities() {
        SharedPrefs.putString(context, "recent_city_bus", new JSONArray().toString());
    }

    /**
     * Lower-cases both sides. An empty searchString matches every name, and filterCities prevents
     * that with its non-blank check.
     */
    private Boolean containsIgnoreCase(String checkString, String searchString) {
        if (checkString.toLowerCase().contains(searchString.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * One adapter type serves the popular, recent and search lists. listType turns on the
     * search-only tip row and the recent-list analytics event, and query drives the bolding.
     */
    public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SparseArray<CityItem> cities;
        private String query;
        String listType = "";

        public CityAdapter(SparseArray<CityItem> cityItems, String searchQuery, String listType) {
            this.cities = cityItems;
            this.query = searchQuery;
            this.listType = listType;
        }

        /**
         * Replaces the data without notifying the list, so the caller must call
         * notifyDataSetChanged.
         */
        public void updateCities(SparseArray<CityItem> cityItems, String searchQuery) {
            this.cities = cityItems;
            this.query = searchQuery;
        }

        @Override
        public int getItemCount() {
            // Example: 3 matches give 4 rows in the search list and 3 elsewhere; an empty array
            // gives 0 rows, so no tip appears.
            if (cities != null && cities.size() > 0) {
                if (listType.equalsIgnoreCase("search")) {
                    // one extra row for the search tip
                    return cities.size() + 1;
                } else {
                    return cities.size();
                }
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses one layout; onBindViewHolder uses visibility to show either the city
            // or the search tip.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_suggestion_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new CityViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                CityViewHolder cityHolder = (CityViewHolder) holder;
                // Positions are the SparseArray keys set by toCityItems. The extra search row sits
                // at position size, which has no key, so get returns null and that row shows the
                // tip.
                if (cities.get(position) != null) {
                    // Visibility is reset because a holder that showed the tip can be recycled for
                    // a city row.
                    cityHolder.labelView.setVisibility(View.VISIBLE);
                    cityHolder.dividerView.setVisibility(View.VISIBLE);
                    cityHolder.itemLayout.setVisibility(View.VISIBLE);
                    cityHolder.searchHintView.setVisibility(View.GONE);
                    CityItem item = cities.get(position);
                    if (item.getLabel() != null && item.getLabel().trim().length() > 0) {
                        // The popular and recent adapters are built with an empty query, so only
                        // search rows get bold text.
                        if (query.trim().length() > 0) {
                            // bold the part of the label that matches the query
                            int start = indexOfIgnoreCase(item.getLabel(), query);
                            // Example: label "Mumbai" and query "mum" give start 0, prefix "",
                            // match "Mum" (cut from the label, so the label's case is kept) and
                            // suffix "bai", which bolds characters 0 to 3.
                            String prefix = item.getLabel().substring(0, start);
                            String originalRequest = item.getLabel().substring(start, start + query.length());
                            String suffix = item.getLabel().substring(start + query.length());
                            SpannableString spannableString = new SpannableString(prefix + originalRequest + suffix);

                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), (prefix + originalRequest).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpeechLogger.logWarning("Kabir", "Span string : " + spannableString);
                            cityHolder.labelView.setText(spannableString);
                        } else {
                            cityHolder.labelView.setText(item.getLabel());
                        }
                        // The click listener is set only for rows whose label is not blank.
                        cityHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each of the three handled requestCode values saves the city to
                                // the recent list, reports it and closes; any other value makes
                                // the tap do nothing. 9697 reports "To" and 9698 reports "From",
                                // and both close through activity.onBackPressed.
                                if (requestCode == 9697) {
                                    try {
                                        // id is stored as a string, which is the form isSameCity
                                        // compares.
                                        JSONObject cityObj = new JSONObject().put("label", item.getLabel()).put("value", item.getValue()).put("id", item.getId().toString());
                                        addRecentCity(cityObj);
                                    } catch (Exception e) {

                                    }

                                    if (listType.equalsIgnoreCase("recent")) {
                                        AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "To_city_recent");
                                    }
                                    cityListener.onOffer("To", item.getLabel(), item.getId().toString());
                                    HomepageHelper.hideKeyboardDelayed(activity);
                                    activity.onBackPressed();
                                } else if (requestCode == 9698) {
                                    try {
                                        JSONObject cityObj = new JSONObject().put("label", item.getLabel()).put("value", item.getValue()).put("id", item.getId().toString());
                                        addRecentCity(cityObj);
                                    } catch (Exception e) {

                                    }
                                    if (listType.equalsIgnoreCase("recent")) {
                                        AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "From_city_recent");
                                    }
                                    cityListener.onOffer("From", item.getLabel(), item.getId().toString());
                                    HomepageHelper.hideKeyboardDelayed(activity);
                                    activity.onBackPressed();
                                } else if (requestCode == 1064) {
                                    try {
                                        JSONObject cityObj = new JSONObject().put("label", item.getLabel()).put("value", item.getValue()).put("id", item.getId().toString());
                                        addRecentCity(cityObj);
                                    } catch (Exception e) {

                                    }
                                    if (listType.equalsIgnoreCase("recent")) {
                                        AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "From_city_recent");
                                    }
                                    cityListener.onOffer("adb", item.getLabel(), item.getId().toString());
                                    HomepageHelper.hideKeyboardDelayed(activity);
                                    dismiss();
                                }

                            }
                        });
                    }
                } else {
                    if (listType.equalsIgnoreCase("search")) {
                        cityHolder.labelView.setVisibility(View.GONE);
                        cityHolder.dividerView.setVisibility(View.GONE);
                        cityHolder.itemLayout.setVisibility(View.GONE);
                        cityHolder.searchHintView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Holds the label, the clickable layout, the divider and the search-tip view of one
     * layout_suggestion_item row.
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private LinearLayout itemLayout;
        private View dividerView;
        private View searchHintView;

        public CityViewHolder(View view) {
            super(view);
            labelView = view.findViewById(R.id.header_text);
            itemLayout = view.findViewById(R.id.header_layout);
            dividerView = view.findViewById(R.id.cs_item_divider);
            searchHintView = view.findViewById(R.id.cs_search_tip);
        }
    }

    /**
     * City record. Its Gson annotations map the fields to the same JSON keys that toCityItems
     * reads by hand.
     */
    public class CityItem {
        @Expose
        @SerializedName("label")
        private String label;
        @Expose
        @SerializedName("value")
        private String value;
        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate; a failure to set the analytics screen is ignored, so it cannot stop creation.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        try {
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context and activity are assigned here, so they exist only after the view has been
        // created.
        context = getActivity();
        activity = getActivity();
        rootView = inflater.inflate(R.layout.layout_search_select_city, container, false);
        // Must run before all the code below that uses the bound fields.
        bindViews(rootView);

        searchLayoutManager = new LinearLayoutManager(context);
        recentLayoutManager = new LinearLayoutManager(context);
        popularLayoutManager = new LinearLayoutManager(context);
        popularLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentCitiesList.setLayoutManager(recentLayoutManager);
        searchResultsList.setLayoutManager(searchLayoutManager);
        popularCitiesList.setLayoutManager(popularLayoutManager);

        recentCitiesList.setNestedScrollingEnabled(false);
        popularCitiesList.setNestedScrollingEnabled(false);

        SpeechLogger.logWarning("Kabir", "Popular city data : " + POPULAR_CITIES);

        try {
            // A parse error is logged, and the popular list is then left without an adapter.
            popularCityJson = new JSONObject(POPULAR_CITIES);
            popularCities = popularCityJson.optJSONArray("results");
            SparseArray<CityItem> popularCityItems = toCityItems(popularCities);
            CityAdapter popularAdapter = new CityAdapter(popularCityItems, "", "popular");
            popularCitiesList.setAdapter(popularAdapter);
            SpeechLogger.logWarning("Kabir", "Popular city JSON : " + popularCityJson);
        } catch (Exception e) {
            SpeechLogger.logWarning("Kabir", "Bus popular Json Exception : " + e.toString());
        }

        try {
            // Three cases: a non-empty stored array fills the recent list and sets
            // hasRecentCities; a stored empty array, such as the one clearRecentCities writes,
            // hides the section; an empty string writes "[]" and hides the section.
            if (SharedPrefs.getString(context, "recent_city_bus").trim().length() > 0) {
                JSONArray recentCitiesJson = new JSONArray(SharedPrefs.getString(context, "recent_city_bus"));
                SpeechLogger.logWarning("Kabir", "Recent JSONArray : " + recentCitiesJson);
                if (recentCitiesJson.length() > 0) {
                    SpeechLogger.logWarning("Kabir", "Recent JSONArray length : " + recentCitiesJson.length());
                    SparseArray<CityItem> recentCityItems = toCityItems(recentCitiesJson);
                    CityAdapter recentAdapter = new CityAdapter(recentCityItems, "", "recent");
                    recentCitiesList.setAdapter(recentAdapter);
                    hasRecentCities = true;
                } else {
                    clearRecentButton.setVisibility(View.GONE);
                    recentCitiesList.setVisibility(View.GONE);
                    recentHeader.setVisibility(View.GONE);
                }
            } else {
                JSONArray recentCitiesJson = new JSONArray();
                SharedPrefs.putString(context, "recent_city_bus", recentCitiesJson.toString());
                clearRecentButton.setVisibility(View.GONE);
                recentCitiesList.setVisibility(View.GONE);
                recentHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SpeechLogger.logWarning("Kabir", "Recent JSONArray exception : " + e.toString());
        }

        backButton.setOnClickListener((view) -> {
            onBackClicked(view);
        });

        // The watcher receives this dialog so it can reach searchTimer and the list views.
        textWatcher = new CitySearchWatcher(this);

        searchInput.addTextChangedListener(textWatcher);
        // getArguments() must return a Bundle, or this line throws; a missing requestCode gives 0,
        // and 0 matches no click branch.
        requestCode = getArguments().getInt("requestCode", 0);
        String fromText = getArguments().getString("fromText");
        String toText = getArguments().getString("toText");
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posting delays showSoftInput until the view has been laid out; any failure is
                // printed and ignored.
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imgr.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Focus is requested after the focus listener is set, so that listener runs and opens the
        // keyboard.
        searchInput.requestFocus();
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher's empty branch, which restores the
                // default lists.
                searchInput.setText("");
            }
        });
        clearRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves an empty list and hides the section at once; setting hasRecentCities to
                // false keeps the watcher and filterCities from showing it again.
                clearRecentCities();
                hasRecentCities = false;
                recentCitiesList.setVisibility(View.GONE);
                recentHeader.setVisibility(View.GONE);
                clearRecentButton.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending SearchTask so filterCities does not run after the view is gone.
        searchTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onUploadFailure(String responseStr, String logDesc) {

    }

    @Override
    public void onUdidSuccess(String json, String udid, String encUdid) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String reqPg, int requestId) throws JSONException {

    }

    @Override
    public void onResponseFailure(String errorType) {

    }

    @Override
    public void onUdidFailure(String json, String error) {

    }

    @Override
    public void onRatingFailure(String reqPg, String action) {

    }
}
