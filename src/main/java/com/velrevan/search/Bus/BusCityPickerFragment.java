/*
 * Shows a full-screen dialog for picking a bus city from three lists. Popular cities come from
 * embedded JSON, recent cities are stored as a JSON array string in preferences under
 * "recent_city_bus", and search results are filtered from VectorApp's tabLabels map. Typing goes
 * through SearchTextWatcher, which debounces and later calls filterCities on the UI thread;
 * filterCities and showSearchResults then decide which lists are visible. Each list is drawn by a
 * CityAdapter over a SparseArray of CityItem built by parseCities. Tapping a row moves that city
 * to the front of the stored recent list, reports it to the BusSearchListener with a direction
 * chosen by the requestCode argument, and closes the picker.
 */
package com.velrevan.search.Bus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCityPickerFragment extends DialogFragment implements ContactsCallback, ResponseListener {

    private View rootView;
    private ArrayList<JSONObject> mData = new ArrayList<>();

    /**
     * These are package-visible because SearchTextWatcher switches directly between the search
     * list and the popular and recent lists.
     */
    RecyclerView popularList;
    RecyclerView recentList;
    RecyclerView searchList;

    TextView recentLabel;
    TextView searchLabel;

    TextView popularLabel;

    private LinearLayoutManager popularLayoutManager;
    private LinearLayoutManager recentLayoutManager;
    private LinearLayoutManager searchLayoutManager;

    /**
     * Holds the "results" array of the embedded popular-city JSON once onCreateView has parsed it.
     */
    public JSONArray popularCities = new JSONArray();
    private JSONObject popularCitiesJson;

    /**
     * Set to true only in onCreateView, when the stored recent list is non-empty. filterCities,
     * showSearchResults and the watcher check it to decide whether the recent section comes back
     * when the default view is restored.
     */
    public Boolean hasRecentCities = false;

    private View popularContainer;

    private View recentContainer;

    private View searchLoadingView;

    private View searchEmptyView;

    private AppCompatImageView backButton;

    private AppCompatMultiAutoCompleteTextView searchInput;

    AppCompatImageView clearSearchButton;

    AppCompatImageView clearRecentButton;

    /**
     * Created the first time a search has matches, then reused through updateCities; it is the
     * only adapter ever set on searchList.
     */
    public CityAdapter searchAdapter;

    /**
     * Shared with SearchTextWatcher, which cancels it and replaces it on every non-empty change. A
     * cancelled Timer cannot schedule again, so each change needs a new instance.
     */
    Timer debounceTimer = new Timer();

    private TextWatcher textWatcher;

    /**
     * Receives the chosen city. It must be set through setBookingListener before the user taps a
     * row, because the row click handler calls it without a null check.
     */
    private BusSearchListener bookingListener;

    /**
     * Read from the fragment arguments. 9698, 9697 and 1064 select the tag "From", "To" or "adb"
     * passed to the listener; any other value, including the default 0, makes a row tap do
     * nothing.
     */
    private int requestCode;

    /**
     * Both are set to the host activity in onCreateView. SearchTimerTask uses activity to get back
     * to the UI thread, so no search can run before onCreateView.
     */
    public Context context;
    public Activity activity;

    public BusCityPickerFragment() {
        // Required empty constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * setStyle has to be called here, before the dialog is built; the number is the dialog's theme
     * resource id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, 2131951897);

        try {
            // The class simple name is passed for both screen-name parameters, and any tracking
            // failure is swallowed so opening the picker never depends on it.
            VectorApp.getInstance().trackScreen(getActivity(),getClass().getSimpleName(), getClass().getSimpleName());

        } catch (Exception e) {}
    }


    /**
     * Builds the three lists, loads the popular and recent data, and wires the search, back, clear
     * and focus handlers. The requestCode used by every row tap is read here from the arguments.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {

        context = getActivity();
        activity = getActivity();

        // bindViews must run right after inflation, because every step below uses the fields it
        // assigns.
        rootView = inflater.inflate(R.layout.bus_search_layout, container, false);
        bindViews(rootView);

        // Each RecyclerView gets its own LinearLayoutManager, since one layout manager can only be
        // attached to one RecyclerView.
        searchLayoutManager = new LinearLayoutManager(context);
        recentLayoutManager = new LinearLayoutManager(context);
        popularLayoutManager = new LinearLayoutManager(context);

        popularLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recentList.setLayoutManager(recentLayoutManager);
        searchList.setLayoutManager(searchLayoutManager);
        popularList.setLayoutManager(popularLayoutManager);

        // Nested scrolling is turned off only for the recent and popular lists; the search list
        // keeps the default.
        recentList.setNestedScrollingEnabled(false);
        popularList.setNestedScrollingEnabled(false);

        // popular cities come from a fixed JSON list

        DebugLog.logPair("DevTag", "Popular city data : " + "{\n" +
                "\t\"results\": [\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Ahmedabad\",\n" +
                "\t\t\t\"value\": \"Ahmedabad\",\n" +
                "\t\t\t\"id\": \"1160\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"label\": \"Bangalore\",\n" +
                "\t\t\t\"value\": \"Bangalore\",\n" +
                "\t\t\t\"id\": \"3\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Bhopal\",\n" +
                "\t\t\t\"value\": \"Bhopal\",\n" +
                "\t\t\t\"id\": \"1214\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Chandigarh\",\n" +
                "\t\t\t\"value\": \"Chandigarh\",\n" +
                "\t\t\t\"id\": \"1112\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Chennai\",\n" +
                "\t\t\t\"value\": \"Chennai\",\n" +
                "\t\t\t\"id\": \"102\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Coimbatore\",\n" +
                "\t\t\t\"value\": \"Coimbatore\",\n" +
                "\t\t\t\"id\": \"109\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Delhi / NCR\",\n" +
                "\t\t\t\"value\": \"Delhi / NCR\",\n" +
                "\t\t\t\"id\": \"1492\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Goa\",\n" +
                "\t\t\t\"value\": \"Goa\",\n" +
                "\t\t\t\"id\": \"615\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Hyderabad\",\n" +
                "\t\t\t\"value\": \"Hyderabad\",\n" +
                "\t\t\t\"id\": \"6\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Indore\",\n" +
                "\t\t\t\"value\": \"Indore\",\n" +
                "\t\t\t\"id\": \"1210\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Jaipur\",\n" +
                "\t\t\t\"value\": \"Jaipur\",\n" +
                "\t\t\t\"id\": \"1406\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Kolkata\",\n" +
                "\t\t\t\"value\": \"Kolkata\",\n" +
                "\t\t\t\"id\": \"1308\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Lucknow\",\n" +
                "\t\t\t\"value\": \"Lucknow\",\n" +
                "\t\t\t\"id\": \"1337\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Madurai\",\n" +
                "\t\t\t\"value\": \"Madurai\",\n" +
                "\t\t\t\"id\": \"104\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Mumbai\",\n" +
                "\t\t\t\"value\": \"Mumbai\",\n" +
                "\t\t\t\"id\": \"649\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Pune\",\n" +
                "\t\t\t\"value\": \"Pune\",\n" +
                "\t\t\t\"id\": \"626\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"label\": \"Surat\",\n" +
                "\t\t\t\"value\": \"Surat\",\n" +
                "\t\t\t\"id\": \"1159\"\n" +
                "\t\t},\n" +
                "\t]\n" +
                "}");



        try {

            // The embedded text is parsed on every view creation; only its "results" array is
            // kept.
            popularCitiesJson = new JSONObject("{\n" +
                    "\t\"results\": [\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Ahmedabad\",\n" +
                    "\t\t\t\"value\": \"Ahmedabad\",\n" +
                    "\t\t\t\"id\": \"1160\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"label\": \"Bangalore\",\n" +
                    "\t\t\t\"value\": \"Bangalore\",\n" +
                    "\t\t\t\"id\": \"3\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Bhopal\",\n" +
                    "\t\t\t\"value\": \"Bhopal\",\n" +
                    "\t\t\t\"id\": \"1214\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Chandigarh\",\n" +
                    "\t\t\t\"value\": \"Chandigarh\",\n" +
                    "\t\t\t\"id\": \"1112\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Chennai\",\n" +
                    "\t\t\t\"value\": \"Chennai\",\n" +
                    "\t\t\t\"id\": \"102\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Coimbatore\",\n" +
                    "\t\t\t\"value\": \"Coimbatore\",\n" +
                    "\t\t\t\"id\": \"109\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Delhi / NCR\",\n" +
                    "\t\t\t\"value\": \"Delhi / NCR\",\n" +
                    "\t\t\t\"id\": \"1492\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Goa\",\n" +
                    "\t\t\t\"value\": \"Goa\",\n" +
                    "\t\t\t\"id\": \"615\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Hyderabad\",\n" +
                    "\t\t\t\"value\": \"Hyderabad\",\n" +
                    "\t\t\t\"id\": \"6\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Indore\",\n" +
                    "\t\t\t\"value\": \"Indore\",\n" +
                    "\t\t\t\"id\": \"1210\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Jaipur\",\n" +
                    "\t\t\t\"value\": \"Jaipur\",\n" +
                    "\t\t\t\"id\": \"1406\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Kolkata\",\n" +
                    "\t\t\t\"value\": \"Kolkata\",\n" +
                    "\t\t\t\"id\": \"1308\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Lucknow\",\n" +
                    "\t\t\t\"value\": \"Lucknow\",\n" +
                    "\t\t\t\"id\": \"1337\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Madurai\",\n" +
                    "\t\t\t\"value\": \"Madurai\",\n" +
                    "\t\t\t\"id\": \"104\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Mumbai\",\n" +
                    "\t\t\t\"value\": \"Mumbai\",\n" +
                    "\t\t\t\"id\": \"649\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Pune\",\n" +
                    "\t\t\t\"value\": \"Pune\",\n" +
                    "\t\t\t\"id\": \"626\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"label\": \"Surat\",\n" +
                    "\t\t\t\"value\": \"Surat\",\n" +
                    "\t\t\t\"id\": \"1159\"\n" +
                    "\t\t},\n" +
                    "\t]\n" +
                    "}");


            popularCities = popularCitiesJson.optJSONArray("results");
            // An empty search text makes the adapter draw plain labels, and the "popular" type
            // adds no loading row.
            SparseArray<CityItem> data = parseCities(popularCities);
            CityAdapter adapter = new CityAdapter(data, "", "popular");
            popularList.setAdapter(adapter);

            DebugLog.logPair("DevTag", "Popular city JSON : " + popularCitiesJson);
        } catch (Exception e) {
            // If parsing fails, the popular list is left without an adapter and the failure is
            // only logged.
            DebugLog.logPair("DevTag", "Bus popular Json Exception : " + e.toString());
        }

        try {
            // Three stored states are handled: a blank value is seeded with "[]" and the section
            // hidden; an empty array hides the section; a non-empty array fills the recent list
            // and sets hasRecentCities.
            if (PrefUtil.getString2(context, "recent_city_bus").trim().length() > 0) {


                JSONArray recentCities = new JSONArray(PrefUtil.getString2(context, "recent_city_bus"));


                DebugLog.logPair("DevTag", "Recent JSONArray : " + recentCities);
                if(recentCities.length() > 0) {
                    DebugLog.logPair("DevTag", "Recent JSONArray length : " + recentCities.length());

                    SparseArray<CityItem> data = parseCities(recentCities);

                    CityAdapter adapter = new CityAdapter(data, "", "recent");
                    recentList.setAdapter(adapter);

                    hasRecentCities = true;
                }else{
                    clearRecentButton.setVisibility(View.GONE);
                    recentList.setVisibility(View.GONE);
                    recentLabel.setVisibility(View.GONE);

                }
            } else {
                // Seeding "[]" keeps later reads parseable: addToRecentCities builds a JSONArray
                // from the stored string, and a blank string would throw.
                PrefUtil.putString2(context, "recent_city_bus", new JSONArray().toString());
                clearRecentButton.setVisibility(View.GONE);
                recentList.setVisibility(View.GONE);
                recentLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If the stored string is not valid JSON, the error is only logged, hasRecentCities
            // stays false and the recent views keep the visibility set by the layout.
            DebugLog.logPair("DevTag", "Recent JSONArray exception : " + e.toString());
        }

        backButton.setOnClickListener(this::dismissOnClick);
        // The watcher keeps a reference to this fragment so it can read and toggle the fragment's
        // views and timer.
        textWatcher = new SearchTextWatcher(this);
        searchInput.addTextChangedListener(textWatcher);
        // getArguments() must not be null here. requestCode defaults to 0 when missing, and 0
        // matches no branch of the row click handler.
        requestCode = getArguments().getInt("requestCode", 0);
        String from = getArguments().getString("fromText");
        String to = getArguments().getString("toText");

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posting the keyboard request runs it on a later pass of the view's message
                // queue, after the focus change has been handled. Any failure is only printed.
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The focus listener is registered first so that this initial focus opens the keyboard as
        // the picker appears.
        searchInput.requestFocus();

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty goes through the watcher's empty branch, which brings
                // back the popular and recent sections.
                searchInput.setText("");
            }
        });

        clearRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored list is reset to "[]". The recent adapter keeps its data and is
                // simply hidden.
                clearRecentCities();
                hasRecentCities = false;
                recentList.setVisibility(View.GONE);
                recentLabel.setVisibility(View.GONE);
                clearRecentButton.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        debounceTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Must be called by the host before any row tap; see bookingListener.
     */
    public void setBookingListener(BusSearchListener listener) {
        this.bookingListener = listener;
    }

    private void dismissOnClick(View view) {
        this.dismiss();
    }

    /**
     * Assigns the view fields from the inflated layout. Fields used later stay null until this
     * runs.
     */
    private void bindViews(View rootView) {
        recentList = rootView.findViewById(R.id.recent_search_recycler);
        popularList = rootView.findViewById(2131367189);
        searchList = rootView.findViewById(2131368431);
        TextView tvRecentCitiesHeader = rootView.findViewById(2131364289);
        recentLabel = rootView.findViewById(R.id.recent_search);
        popularLabel = rootView.findViewById(2131367188);
        searchLabel = rootView.findViewById(2131368447);
        TextView tvEmptyMessage = rootView.findViewById(R.id.errorView);
        ProgressBar recentCitiesLoadingView = rootView.findViewById(2131365816);
        RelativeLayout recentCitiesEmptyView = rootView.findViewById(2131363371);
        RelativeLayout popularCitiesLoadingView = rootView.findViewById(R.id.filter_header);
        RelativeLayout popularCitiesEmptyView = rootView.findViewById(2131368426);
        RelativeLayout searchCitiesLoadingView = rootView.findViewById(2131366097);
        RelativeLayout searchCitiesEmptyView = rootView.findViewById(2131362344);
        searchInput = rootView.findViewById(2131368402);
        popularContainer = rootView.findViewById(R.id.divider);
        recentContainer = rootView.findViewById(R.id.divider_1);
        searchLoadingView = rootView.findViewById(2131368398);
        searchEmptyView = rootView.findViewById(2131368397);
        backButton = rootView.findViewById(R.id.filter_back);
        AppCompatImageView searchIconImageView = rootView.findViewById(2131366092);
        AppCompatImageView backIconImageView = rootView.findViewById(2131362349);
        AppCompatImageView microphoneImageView = rootView.findViewById(2131365977);
        AppCompatImageView cancelImageView = rootView.findViewById(R.id.list_icon);
        clearSearchButton = rootView.findViewById(2131363079);
        AppCompatImageView img_Download = rootView.findViewById(2131368416);
        AppCompatImageView nearbyOffersArrow = rootView.findViewById(R.id.clear_text_icon);
        LinearLayout nearbyOffersContainer = rootView.findViewById(2131362346);
        clearRecentButton = rootView.findViewById(2131363082);
    }

    /**
     * Turns a JSON array of city objects into CityItems keyed by their array position, so adapter
     * position i maps to JSON index i. An entry that is not a JSON object is skipped and leaves no
     * key. For example, {"label":"Goa","value":"Goa","id":"615"} at index 0 becomes key 0 with id
     * 615.
     */
    private SparseArray<CityItem> parseCities(JSONArray data){
        SparseArray<CityItem> cities = new SparseArray<>();
        for (int i = 0; i< data.length(); i++) {

            try{
                JSONObject obj = (JSONObject) data.get(i);

                CityItem city = new CityItem();
                // Missing keys give "" from optString and 0 from optInt. optInt also converts a
                // numeric string id such as "615" to 615.
                city.setLabel(obj.optString("label"));
                city.setValue(obj.optString("value"));
                city.setId(obj.optInt("id"));
                cities.put(i,city);
            }catch (Exception e){}
        }

        return cities;
    }

    /**
     * Both strings are lowercased with the default locale; the result is -1 when target does not
     * occur.
     */
    private int indexOfIgnoreCase(String source, String target) {
        return source.toLowerCase().indexOf(target.toLowerCase());
    }

    private Boolean containsIgnoreCase(String src, String what) {
        if (src.toLowerCase().contains(what.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Both the label and the id must match, ignoring case. optString lets an id stored as the
     * string "615" match one stored as the number 615.
     */
    private Boolean isSameCity(JSONObject firstCity, JSONObject secondCity){
        if(firstCity.optString("label").equalsIgnoreCase(secondCity.optString("label")) &&
        firstCity.optString("id").equalsIgnoreCase(secondCity.optString("id"))
        ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Runs on the UI thread after the debounce delay. The emptiness test reads the field's current
     * text, not the argument, so a search still pending after the field was cleared only restores
     * the default view. For example, with a tabLabels entry 615 → "Goa" and the text "go", the
     * result is {"label":"Goa","id":615}.
     */
    public void filterCities(String text){
            if (searchInput.getText().toString().trim().length() > 0) {
                JSONArray filteredDataArray = new JSONArray();
                // Matches follow the map's iteration order. Entries carry no "value" key, so the
                // resulting CityItem gets "" as its value.
                for(Map.Entry<Integer, String> entry : VectorApp.getInstance().positionLabels.entrySet()) {
                    Integer key = entry.getKey();
                    String value = entry.getValue();

                    if (containsIgnoreCase(value, text)) {
                        try {
                            JSONObject cityJson = new JSONObject().put("label", value).put("id", key);
                            filteredDataArray.put(cityJson);
                        } catch (Exception e) {
                            DebugLog.logPair("DevTag", "JSON Exception : " + e.toString());
                        }
                    }
                }

                // An empty filteredDataArray makes showSearchResults fall back to the default
                // lists and show a toast.
                showSearchResults(filteredDataArray, text);

            } else {
                clearSearchButton.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
                searchLabel.setVisibility(View.GONE);

                popularList.setVisibility(View.VISIBLE);
                popularLabel.setVisibility(View.VISIBLE);

                if(hasRecentCities) {
                    clearRecentButton.setVisibility(View.VISIBLE);
                    recentList.setVisibility(View.VISIBLE);
                    recentLabel.setVisibility(View.VISIBLE);
                }
            }
        }

    /**
     * Switches the screen between two states. With no matches or blank text, the default lists
     * come back and a toast appears; otherwise only the search section is shown.
     */
    private void showSearchResults(JSONArray filteredCities, String text){
        if(filteredCities == null || filteredCities.length() <= 0 || text == null || text.trim().length() <= 0) {
            clearSearchButton.setVisibility(View.GONE);
            searchList.setVisibility(View.GONE);
            searchLabel.setVisibility(View.GONE);

            popularList.setVisibility(View.VISIBLE);
            popularLabel.setVisibility(View.VISIBLE);

            if(hasRecentCities) {
                clearRecentButton.setVisibility(View.VISIBLE);
                recentList.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
            }

            // The toast text comes from a string resource and is shown through the application
            // instance, not the activity.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enter_valid_city));
        }else{
            clearSearchButton.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.VISIBLE);
            searchLabel.setVisibility(View.VISIBLE);

            popularList.setVisibility(View.GONE);
            popularLabel.setVisibility(View.GONE);

            recentList.setVisibility(View.GONE);
            recentLabel.setVisibility(View.GONE);

            clearRecentButton.setVisibility(View.GONE);

            SparseArray<CityItem> data = parseCities(filteredCities);

            // When an adapter already exists, its data is swapped in place, and
            // notifyDataSetChanged is needed because updateCities does not notify by itself.
            if (searchList.getAdapter() != null) {
                searchAdapter.updateCities(data, text);
                searchAdapter.notifyDataSetChanged();

            } else {
                searchAdapter = new CityAdapter(data, text, "search");
                searchList.setAdapter(searchAdapter);
                DebugLog.logPair("DevTag", "Search Adapter data : " + data + " size: " + searchAdapter.getItemCount());
            }
        }


    }

    /**
     * The key is overwritten with an empty array rather than removed, so the stored value stays
     * parseable for addToRecentCities.
     */
    private void clearRecentCities() {
        JSONArray recentArray = new JSONArray();
        PrefUtil.putString2(context, "recent_city_bus", recentArray.toString());
    }

    /**
     * index is meaningful only when cityExists is true: it is the position of the first stored
     * entry that matches city.
     */
    private void updateRecentCities(JSONObject city, boolean cityExists, int index) {

        if (city != null) {
            if (cityExists) {
                // move the already stored city to the front
                try {
                    JSONArray recentCities = new JSONArray(PrefUtil.getString2(context, "recent_city_bus"));
                    JSONArray newCities = new JSONArray();

                    ArrayList<Object> tempArray = new ArrayList<>();
                    for (int i = 0; i < recentCities.length(); i++) {
                        tempArray.add(recentCities.get(i));
                    }

                    // ArrayList.remove(int) removes by position. For example, with [A,B,C] and C
                    // at index 2, the list becomes [A,B] and then [C,A,B]; the length stays the
                    // same.
                    tempArray.remove(index);
                    tempArray.add(0, city);

                    for (int i = 0; i < tempArray.size(); i++) {
                        newCities.put(i, tempArray.get(i));
                    }

                    PrefUtil.putString2(context, "recent_city_bus", newCities.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // prepend the new city and keep at most 10 entries
                try {
                    // A blank stored value means no list exists yet, so the else branch saves a
                    // one-element array.
                    if (PrefUtil.getStringDefault(context, "recent_city_bus", "").trim().length() > 0) {
                        JSONArray recentCities = new JSONArray(PrefUtil.getString2(context, "recent_city_bus"));
                        JSONArray newCities = new JSONArray();

                        // The new city takes slot 0 and the older entries shift up by one through
                        // the pre-incremented j.
                        newCities.put(0, city);
                        int j = 0;
                        for (int index1 = 0; index1 < recentCities.length(); index1++) {
                            newCities.put(++j, recentCities.optJSONObject(index1));
                        }

                        // Example with 10 stored entries: newCities holds 11, the limit stays 10
                        // and the oldest entry is dropped. With 4 stored, all 5 are kept.
                        int finalUpperLimit = 10;
                        if (recentCities.length() < 10) {
                            finalUpperLimit = newCities.length();
                        }

                        JSONArray finalCities = new JSONArray();
                        for (int i = 0; i < finalUpperLimit; i++) {
                            finalCities.put(i, newCities.getJSONObject(i));
                        }

                        PrefUtil.putString2(context, "recent_city_bus", finalCities.toString());
                    } else {
                        JSONArray objJsonArr = new JSONArray();
                        objJsonArr.put(0, city);
                        PrefUtil.putString2(context, "recent_city_bus", objJsonArr.toString());
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Looks for the city in the stored list and passes the result to updateRecentCities, which
     * either moves it to the front or prepends it. A stored string that cannot be parsed is only
     * logged, and nothing is saved.
     */
    private void addToRecentCities(JSONObject cityItem) {
        boolean cityExists = false;
        try {
            JSONArray recentCitiesArray = new JSONArray(PrefUtil.getString2(context, "recent_city_bus"));
            int index = 0;
            for (int j = 0; j < recentCitiesArray.length(); j++) {
                // The first match wins. index stays 0 when there is no match, which is harmless
                // because updateRecentCities ignores it then.
                if (isSameCity((JSONObject) recentCitiesArray.get(j), cityItem)) {
                    cityExists = true;
                    index = j;
                    break;
                }
            }

            updateRecentCities(cityItem, cityExists, index);

        } catch (Exception e) {

            DebugLog.logPair("DevTag", "Validate and add recent cities exception : " + e.toString());
        }
    }

    /**
     * The listener callbacks below are empty, so any response delivered to them is ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String sendTag, int code) throws JSONException {

    }

    @Override
    public void onResponseFailure(String error) {

    }

    @Override
    public void onResult(String result, String name, String type) {

    }

    @Override
    public void onBookResult(String bookresult, String smstype) {

    }

    @Override
    public void onRatingReason(String ratingreason, String type) {

    }

    @Override
    public void onShareResult(String shareresult, String flown) {

    }

    /**
     * Holds one row's label, tappable layout, dot and loading indicator. onBindViewHolder shows
     * either the first three or only the indicator.
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView city_name;
        private LinearLayout getCityLayout;
        private View cityDot;
        private View searchLoadingProgress;

        public CityViewHolder(View view) {
            super(view);
            this.city_name = (TextView) view.findViewById(2131363065);
            this.getCityLayout = (LinearLayout) view.findViewById(R.id.item_lay);
            this.cityDot = view.findViewById(R.id.divider);
            this.searchLoadingProgress = view.findViewById(R.id.dummy);
        }
    }

    /**
     * Plain holder filled by parseCities through its setters. The Integer id is turned back into a
     * string when a row is tapped.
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
            return this.id;
        }

        public String getLabel() {
            return this.label;
        }

        public String getValue() {
            return this.value;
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

    /**
     * One adapter class serves all three lists. The type "popular", "recent" or "search" decides
     * whether a trailing loading row exists and whether a tap sends the recent-city analytics
     * event.
     */
    public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SparseArray<CityItem> cities;
        private String searchText;
        String type = "";

        public CityAdapter(SparseArray<BusCityPickerFragment.CityItem> data, String searchText, String type) {
            this.cities = data;
            this.searchText = searchText;
            this.type = type;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CityViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.bus_item_layout, parent, false));
        }

        /**
         * Only swaps the data; the caller must notify afterwards, as showSearchResults does.
         */
        public void updateCities(SparseArray<CityItem> data, String searchText) {
            this.cities = data;
            this.searchText = searchText;
        }

        /**
         * Fills a city row or, at the extra last position of the search list, the loading row. Any
         * exception during binding is swallowed, and the holder keeps whatever state it had from
         * earlier use.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                CityViewHolder cityHolder = (CityViewHolder) holder;

                if(cities.get(position) != null){
                    // Every visibility is reset because a recycled holder may last have shown the
                    // loading row.
                    cityHolder.city_name.setVisibility(View.VISIBLE);
                    cityHolder.getCityLayout.setVisibility(View.VISIBLE);
                    cityHolder.cityDot.setVisibility(View.VISIBLE);
                    cityHolder.searchLoadingProgress.setVisibility(View.GONE);

                    CityItem item = this.cities.get(position);
                    if (item.getLabel() != null && item.getLabel().trim().length() > 0) {
                        // Splits the label around the first case-insensitive match and bolds the
                        // matched part. For example, "Mumbai" with "mum" gives index 0, so the
                        // pieces are "", "Mum" and "bai", and characters 0 to 3 are bolded.
                        if (this.searchText.trim().length() > 0) {
                            int searchStringIndex;
                            searchStringIndex = indexOfIgnoreCase(item.getLabel(), this.searchText);

                            // split the label around the search match so the match can be bolded
                            String lowResGreyText = item.getLabel().substring(0, searchStringIndex);
                            String highResText = item.getLabel().substring(searchStringIndex, searchStringIndex + this.searchText.length());
                            String boldDarkText = item.getLabel().substring(searchStringIndex + this.searchText.length());

                            SpannableString span = new SpannableString(lowResGreyText +
                                    highResText + boldDarkText);

                            span.setSpan(new StyleSpan(Typeface.BOLD), lowResGreyText.length(),
                                    (lowResGreyText + highResText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            DebugLog.logPair("DevTag", "Span string : " + span);
                            cityHolder.city_name.setText(span);
                        } else {
                            cityHolder.city_name.setText(item.getLabel());
                        }

                        // A new listener is set on each bind, replacing the one from the row the
                        // holder showed before. It is attached only when the label is non-empty.
                        cityHolder.getCityLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each branch follows the same order: record the city as recent,
                                // log analytics for taps on the recent list, notify the listener,
                                // hide the keyboard, then close. The 9698 and 9697 branches close
                                // through the activity's back handling, while 1064 dismisses this
                                // dialog.
                                if (requestCode == 9698) {
                                    try {
                                        // The id is stored as a string, matching the format of the
                                        // embedded popular JSON, so isSameCity compares like with
                                        // like.
                                        addToRecentCities(new JSONObject().put("label", item.getLabel())
                                                .put("value", item.getValue())
                                                .put("id", item.getId().toString()));
                                    } catch (Exception e) {
                                    }

                                    if (type.equalsIgnoreCase("recent")) {
                                        AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "From_city_recent");
                                    }

                                    bookingListener.onCitySelected("From", item.getLabel(), item.getId().toString());
                                    HomepageUtils.hideKeyboardDelayed(activity);
                                    activity.onBackPressed();
                                } else if (requestCode == 9697) {
                                    try {
                                        addToRecentCities(new JSONObject().put("label", item.getLabel())
                                                .put("value", item.getValue())
                                                .put("id", item.getId().toString()));
                                    } catch (Exception e) {
                                    }

                                    if (type.equalsIgnoreCase("recent")) {
                                        AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "To_city_recent");
                                    }

                                    bookingListener.onCitySelected("To", item.getLabel(), item.getId().toString());
                                    HomepageUtils.hideKeyboardDelayed(activity);
                                    activity.onBackPressed();
                                } else if (requestCode == 1064) {
                                    try {
                                        addToRecentCities(new JSONObject().put("label", item.getLabel())
                                                .put("value", item.getValue())
                                                .put("id", item.getId().toString()));
                                    } catch (Exception e) {
                                    }

                                    if (type.equalsIgnoreCase("recent")) {
                                        // The 1064 branch logs the same "From_city_recent" event
                                        // as the 9698 branch.
                                        AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "From_city_recent");
                                    }

                                    bookingListener.onCitySelected("adb", item.getLabel(), item.getId().toString());
                                    HomepageUtils.hideKeyboardDelayed(activity);
                                    dismiss();
                                }
                            }
                        });

                    }
                }else if(type.equalsIgnoreCase("search")) {
                    // Reached only for the trailing null position of a search adapter; here only
                    // the loading indicator is shown.
                    cityHolder.city_name.setVisibility(View.GONE);
                    cityHolder.getCityLayout.setVisibility(View.GONE);
                    cityHolder.cityDot.setVisibility(View.GONE);
                    cityHolder.searchLoadingProgress.setVisibility(View.VISIBLE);
                }
        }catch (Exception e){}
        }

        /**
         * Search adapters get one extra row beyond the data. For example, 3 matches give 4 rows,
         * and position 3 finds no item, so it draws the loading row. An empty or null data set
         * gives 0 rows, with no loading row.
         */
        @Override
        public int getItemCount() {
            if (cities != null && cities.size() > 0) {
                // search results get one extra row for the loading view
                if(type.equalsIgnoreCase("search")){
                    return cities.size() + 1;
                }else {
                    return cities.size();
                }
            } else {
                return 0;
            }
        }
    }
}
