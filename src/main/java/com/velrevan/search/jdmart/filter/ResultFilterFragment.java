/*
 * Runs a two-pane filter dialog: the left RecyclerView (sectionList) lists filter sections, and
 * the right one (valueList) shows the values, sort options or cities of the chosen section. The
 * section set comes either from the filterAllJson argument or from a "filterAll" request, and
 * parseFilterAll turns it into filterMap, optionsMap and filterKeys before selecting the first
 * key. Choosing a server-backed section sends a "filterSection" request, whose reply builds paged
 * rows through buildActiveModels. Both replies return through onResponseSuccess, routed by their
 * tag string. Choices gather in selectedFilters, baseSelectedFilters, selectedCity and
 * minOrderQty, which the apply button turns into EventBus events before it dismisses the dialog.
 */
package com.velrevan.search.jdmart.filter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.CategoryItem;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FilterSelection;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartText;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.LocationFilterEvent;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.FilterListAdapter;
import com.velrevan.search.jdmart.adapters.FilterOptionAdapter;
import com.velrevan.search.jdmart.adapters.LocationListAdapter;
import com.velrevan.search.jdmart.adapters.ResultFilterAdapter;
import com.velrevan.search.jdmart.model.ResultFilterActiveModel;
import com.velrevan.search.jdmart.model.ResultFilterModel;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.filter.KeyCountPair;
import com.velrevan.search.marketplace.filter.ResultKey;
import com.velrevan.search.marketplace.filter.SearchState;
import com.velrevan.search.resultpage.FilterCallbacks;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.ResultPageSecondarySubFilterModel;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so the request helpers report back to onResponseSuccess with the tag
 * passed at request time, and ActionListener so the location helper can deliver
 * onSubmit. The fragment passes itself to both helpers and to every adapter it creates.
 */
public class ResultFilterFragment extends DialogFragment implements ResponseListener, ActionListener {

    private View rootView;

    private RecyclerView sectionList;
    private RecyclerView valueList;

    private AppCompatImageView backButton;

    private TextView clearButton;
    private TextView applyButton;
    private ProgressBar progressBar;

    // first filter all api
    HashMap<String, ResultFilterModel> filterMap = new HashMap<>();
    /**
     * Keyed by the JSON key of each sort_options or base_filters entry, with the parsed option
     * models as values; buildValuesJson, buildEValuesJson and updateApplyButton only ever read
     * index 0 of each list. filterMap, by contrast, is keyed by each filter's sdname.
     */
    HashMap<String, ArrayList<ResultPageSecondaryFilterModel>> optionsMap = new HashMap<>();
    /**
     * Order of the left-hand sections: sort option keys first, then base filter keys, then filter
     * sdnames sorted by spos, in the order parseFilterAll appends them.
     */
    ArrayList<String> filterKeys = new ArrayList<>();
    /**
     * Starts empty so the first selectKey call always sees a different key. When it names a
     * filterMap section, the request, search and toggle methods read that model; "Location"
     * switches the value pane to city lists instead.
     */
    String selectedKey = "";

    // first and second api
    ArrayList<String> currentValues = new ArrayList<>();
    /**
     * Maps row index to row model. Every put uses activeModels.size() as its key, so the keys are
     * always 0..size-1 and the map works as a list that ResultFilterAdapter receives directly.
     */
    HashMap<Integer, ResultFilterActiveModel> activeModels = new HashMap<>();
    /**
     * Values kept out of the inactive tail in buildActiveModels; while searching, the values whose
     * rows are flagged active.
     */
    HashSet<String> selectedValues = new HashSet<>();
    /**
     * Values whose rows buildActiveModels flags active and places first. They are filled from the
     * filterSection reply or, after Clear, from the whole slist.
     */
    ArrayList<String> allValues = new ArrayList<>();

    /**
     * Adapter position of selectedKey in sectionList, used to refresh just that row after a
     * toggle.
     */
    int selectedPosition = 0;
    /**
     * Selections for filterMap sections, keyed by sdname. The one exception is the section whose
     * sid is "122", which is stored under "Brand Name". toggleValue removes sets that become
     * empty, so every entry normally holds at least one value.
     */
    HashMap<String, HashSet<String>> selectedFilters = new HashMap<>();
    /**
     * Selections for optionsMap sections, keyed by option key. Sort-style values are stored as
     * matchHead, an underscore and a sub filter index, the form that buildValuesJson splits apart
     * again.
     */
    HashMap<String, HashSet<String>> baseSelectedFilters = new HashMap<>();

    /**
     * Maps sid to values from the incomingsfilter argument. parseFilterAll copies each value that
     * appears in the matching filter's slist into selectedFilters through addValue.
     */
    HashMap<String, HashSet<String>> incomingFilters = new HashMap<>();
    // blank if no city is selected, else the selected city name
    public String selectedCity = "";

    /**
     * Created at the end of onCreateView; showDialog and dismissDialog check for null, so calls
     * made earlier do nothing.
     */
    private Dialog progressDialog;
    RelativeLayout searchLayout;
    AppCompatMultiAutoCompleteTextView searchInput;
    private String searchQuery = "";
    private String pageType;

    private RelativeLayout locationLayout;
    private AppCompatImageView cityIcon;
    private RelativeLayout cityLayout;
    private TextView cityText;
    private RelativeLayout allIndiaLayout;
    private LocationListAdapter cityAdapter;
    private  FilterCallbacks callback;
    /**
     * Option whose match value is "5003". parseOption replaces it with the last such option it
     * parses, and publishResult fills its sub filter from selectedCity before posting it.
     */
    private ResultPageSecondaryFilterModel locationOption = new ResultPageSecondaryFilterModel();
    /**
     * Set only by the All India click and cleared by setCity with an empty name. The clear button
     * reads it when deciding whether anything is selected.
     */
    public boolean allIndiaSelected = false;

    /**
     * Filter JSON this dialog was built from: either the filterAllJson argument or the latest
     * filterAll reply. onDestroy hands it to EventBus and apply logs it.
     */
    private String filterJson = "";
    public String minOrderQty = "";
    public Boolean isSupplier = false;

    /**
     * Replaced on every keystroke in the Location section, because a cancelled Timer cannot
     * schedule new tasks.
     */
    private Timer searchTimer = new Timer();

    /**
     * Sort option parsed from an object-valued sort_options entry during a network fetch. Apply
     * attaches it to the SearchState event when isSupplier is set.
     */
    ResultPageSecondaryFilterModel pendingOption = null;
    /**
     * Set only when filters are requested from the network rather than read from filterAllJson.
     * parseOption uses it to preselect the default sort, and parseFilterAll uses it to set
     * pendingOption.
     */
    boolean initialFetch = false;
    private String interactionText = "";
    /**
     * True while the search box holds text for a filterMap section; it switches buildActiveModels
     * into search mode.
     */
    boolean isSearching = false;
    /**
     * Acts only when the "mp" argument is true, and changes only clearButton's color and enabled
     * state. count only has to become non-zero, so sizes and string lengths are simply added
     * together. A lone "Sort By" entry counts only when its index points at a sub filter whose
     * value is not "relevent". For example, "Sort By" holding Sort_0 with sub filter 0 valued
     * "relevent" leaves count at 0 and Clear disabled, unless other selections exist.
     */
    public void updateApplyButton()
    {
        if (getArguments() != null && getArguments().getBoolean("mp", false)) {
            int count = 0;
            try {
                if(baseSelectedFilters!= null && baseSelectedFilters.size()==1 && baseSelectedFilters.containsKey("Sort By"))
                {
                    try {
                        HashSet<String> item = baseSelectedFilters.get("Sort By");
                        if(item!= null)
                        {
                            for ( String s:item) {
                                if(s.contains("_")) {

                                    // The stored form is head_index; element 1 is the sub filter
                                    // index. A non-numeric suffix makes parseInt throw into the
                                    // inner catch, which leaves count unchanged.
                                    String[] arrValue =s.split("_");

                                    String value = String.valueOf(arrValue[1]);

                                    if(optionsMap!= null && optionsMap.get("Sort By") != null && optionsMap.get("Sort By").size() > 0) {

                                        ResultPageSecondaryFilterModel model = optionsMap.get("Sort By").get(0);

                                        if(model!= null && model.getSubFilters() != null && model.getSubFilters().size() > 0)
                                        {
                                            if(Integer.parseInt(value) < model.getSubFilters().size()) {

                                                if (!"relevent".equalsIgnoreCase(model.getSubFilters().get(Integer.parseInt(value)).getValue())) {
                                                    count = count + baseSelectedFilters.size();
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                else
                {
                    if (baseSelectedFilters != null) {
                        count = count + baseSelectedFilters.size();
                    }
                }
                if (selectedFilters != null) {
                    count = count + selectedFilters.size();
                }
                if (buildSelectedFilterParam() != null && buildSelectedFilterParam().trim().length() > 0) {
                    count = count + buildSelectedFilterParam().length();
                }
                if (minOrderQty != null && minOrderQty.trim().length() > 0) {
                    count++;
                }
            } catch (Exception ignored) {
            }
            // An exception above leaves count wherever it had reached. Zero means nothing is
            // selected anywhere, so Clear is greyed out.
            if (count == 0) {
                clearButton.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.clear_disabled));
                clearButton.setEnabled(false);

            }
            else
            {
                clearButton.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.md_blue_50));
                clearButton.setEnabled(true);
            }
        }

    }

    // adds up to 50 more rows to activeModels; the counter is shared by all loops
    private void buildActiveModels(boolean reset){
        // count caps the rows added per call at 50 across both loops. A pass that adds 30 active
        // rows from allValues can therefore add at most 20 inactive rows from currentValues.
        int count = 0;
        try
        {
            // A reset starts a new list by emptying activeModels and returning the currentValues
            // cursor to 0. Without a reset, rows append to the existing ones, which is what paging
            // from the scroll listener needs.
            if(reset)
            {
                activeModels.clear();
                activeIndex = 0;
            }

           // Search mode adds the matched values in currentValues order and flags a row active
           // when its value is in selectedValues. No allValues rows are placed first in this mode.
           if(isSearching)
           {
               // The loop condition stops at 50 rows. Running past the end of currentValues makes
               // get throw, and the catch below ends the pass at that point.
               while (count < 50 && currentValues.get(activeIndex) != null) {
                   ResultFilterActiveModel model = new ResultFilterActiveModel();
                   model.setValue(currentValues.get(activeIndex));
                   model.setActive(selectedValues.contains(currentValues.get(activeIndex)));
                   activeModels.put(activeModels.size(), model);
                   count++;
                   activeIndex++;
               }
               return;
           }

           // Normal mode first adds allValues rows, all flagged active. activeModels.size()
           // doubles as the allValues index, so later calls resume where earlier ones stopped
           // until every allValues entry has a row.
           for (; count < 50 && activeModels.size()<allValues.size(); count++) {
               ResultFilterActiveModel model = new ResultFilterActiveModel();
               model.setValue(allValues.get(activeModels.size()));
               model.setActive(true);
               activeModels.put(activeModels.size(), model);
           }

           // Then walks currentValues from activeIndex and adds inactive rows only for values not
           // in selectedValues. Skipped values still advance activeIndex but do not count toward
           // the 50. For currentValues A, B, C with B selected, rows A and C are added and
           // activeIndex ends past C.
           while (count < 50 && currentValues.get(activeIndex) != null) {
               if(!selectedValues.contains(currentValues.get(activeIndex)))
               {
                   ResultFilterActiveModel model = new ResultFilterActiveModel();
                   model.setValue(currentValues.get(activeIndex));
                   model.setActive(false);
                   activeModels.put(activeModels.size(), model);
                   count++;
               }
               activeIndex++;
           }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Cursor into currentValues shared across buildActiveModels calls, so each page continues
     * after the last value examined.
     */
    int activeIndex = 0;
    /**
     * Orders filter models by ascending spos; spos 2 sorts before spos 5 because 2 - 5 is
     * negative. parseFilterAll uses it to order the filter section keys.
     */
    class PositionComparator implements Comparator<ResultFilterModel>
    {
        @Override
        public int compare(ResultFilterModel a, ResultFilterModel b)
        {
            return Integer.valueOf(a.getSpos()) - Integer.valueOf(b.getSpos());
        }
    }

    /**
     * Requests the full filter set (sidonly "0"); the reply comes back to onResponseSuccess under
     * the tag "filterAll". The supplier and mp parameters follow the isSupplier field and the "mp"
     * argument. In mp mode, a non-blank sortBy argument is also passed on as sortby.
     */
    private void requestAllFilters()
    {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("searchType", "get_sf_filter");
        params.put("query", searchQuery);
        params.put("sidonly", "0");
        if(isSupplier) {
            params.put("supplier", "1");
        }
        if (getArguments() != null && getArguments().getBoolean("mp", false)) {
            if(getArguments() != null && getArguments().getString("sortBy", "").trim().length() > 0)
            {
                params.put("sortby", getArguments().getString("sortBy", ""));
            }
            params.put("mp", "1");
        }
        JdMartApiManager.getInstance().fetchFilterPageRetrofit(ApiUtils.getAPIJSONService(), params, this, "filterAll", -1);

    }

    /**
     * Rebuilds the value pane for the search text using case-insensitive substring matches.
     * allValues hits come first, then slist hits not already listed. For text "ab", allValues
     * [Abc] and slist [Abc, xab, q], the list becomes [Abc, xab]. Blank text restores the
     * section's full slist and leaves search mode. Either way, buildActiveModels(true) restarts
     * paging and a new ResultFilterAdapter is installed. filterMap must contain selectedKey.
     */
    private void filterValuesBySearch(String text)
    {
        if(text!= null && text.trim().length() > 0)
        {
            isSearching = true;
            ArrayList<String> values = new ArrayList<>();
            for (String s:
                    allValues) {
                if(s.toLowerCase().contains(text.toLowerCase()))
                {
                    values.add(s);
                }
            }

            for (String s:
                    filterMap.get(selectedKey).getSlist()) {
                if(s.toLowerCase().contains(text.toLowerCase()) && !values.contains(s))
                {
                    values.add(s);
                }
            }


            currentValues = values;
            buildActiveModels(true);

            valueList.setAdapter(null);
            valueList.setAdapter(new ResultFilterAdapter(activeModels, this));
        }
        else {
            currentValues = filterMap.get(selectedKey).getSlist();
            isSearching = false;
            buildActiveModels(true);

            valueList.setAdapter(null);
            valueList.setAdapter(new ResultFilterAdapter(activeModels, this));
        }
    }

    /**
     * Requests up to 15 city suggestions for search. The tag decides what onResponseSuccess does
     * with the reply: the popular variant stores the list in preferences and shows it, while the
     * other only shows it. A non-blank pagefrom argument is forwarded; any error while reading the
     * arguments just leaves it out.
     */
    private void requestCitySuggestions(boolean isPopular, String search) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", search);
        params.put("case", "city");
        params.put("max", "15");

        try {
            if (getArguments() != null && getArguments().getString("pagefrom", "").trim().length() > 0) {
                params.put("pagefrom", getArguments().getString("pagefrom", ""));
            }
        } catch (Exception ignored) {
        }

        HomepageUtils.addCommonParams(params);
        if(isPopular)
            JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this,"allindia_auto_suggestpopular");
        else
            JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this,"allindia_auto_suggest");
    }

    /**
     * Same request as requestCitySuggestions but under the popular-cache tag. It refreshes the
     * stored popular list while the cached copy is already on screen.
     */
    private void requestCachedCitySuggestions(boolean isPopular, String search) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", search);
        params.put("case", "city");
        params.put("max", "15");

        try {
            if (getArguments() != null && getArguments().getString("pagefrom", "").trim().length() > 0) {
                params.put("pagefrom", getArguments().getString("pagefrom", ""));
            }
        } catch (Exception ignored) {
        }

        HomepageUtils.addCommonParams(params);

        JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this,"allindia_auto_suggestpopular_cache");

    }

    /**
     * Requests location permission with request code 4004, and asks for the location only when the
     * permission helper returns true. A permission answer for 4004 is handled in
     * onRequestPermissionsResult, and the location itself arrives in onSubmit.
     */
    private void requestLocation() {
        JdMartUtils.log("Karan here getLocation ");
        if (AndroidMPermissionSupport.requestLocationPermissionForFragment(this, 4004)) {
            AppSessionUtils.requestLocationForFragmentDefault(getActivity(), this, this);
        }
    }

    /**
     * Requests the values of the selected filter section (sidonly "1", currentsid set to its sid).
     * The current selections go along, encoded by buildSelectedFilterParam and buildValuesJson.
     * The reply arrives in onResponseSuccess under "filterSection". selectKey calls this after
     * updating selectedKey, and filterMap must hold that key.
     */
    public void requestFilterSection() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("searchType", "get_sf_filter");
        params.put("query", searchQuery);
        params.put("sidonly", "1");
        params.put("currentsid", filterMap.get(selectedKey).getSid());
        params.put("sffilter", buildSelectedFilterParam());
        params.put("values", buildValuesJson());
        if(isSupplier) {
            params.put("supplier", "1");
        }
        if (getArguments() != null && getArguments().getBoolean("mp", false)) {
            params.put("mp", "1");
        }

        JdMartApiManager.getInstance().fetchFilterPageRetrofit(ApiUtils.getAPIJSONService(), params, this, "filterSection", -1);
    }

    /**
     * Encodes selectedFilters as sid|@|values groups joined by |~|, with the values inside a group
     * joined by |!|. "Brand Name" is written with sid "122"; other keys take their sid from
     * filterMap, which must contain them. For example, Color with sid 7 holding Red and Blue, plus
     * Brand Name holding X, gives 7|@|Red|!|Blue|~|122|@|X. Group and value order follow HashMap
     * and HashSet iteration.
     */
    private String buildSelectedFilterParam() {

        StringBuilder scv = new StringBuilder();
        Iterator<Map.Entry<String, HashSet<String>>> iterator = selectedFilters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HashSet<String>> entry = iterator.next();
            HashSet<String> values = entry.getValue();
            int size = values.size();
            String key = entry.getKey();
            if (values != null && values.size() > 0) {
                if (values.size() == 1) {
                    Iterator<String> iterator1 = values.iterator();
                    {
                        if (key.equalsIgnoreCase("Brand Name")) {
                            scv.append("122");
                            scv.append("|@|");
                            scv.append(iterator1.next());
                        } else {
                            scv.append(filterMap.get(key).getSid());
                            scv.append("|@|");
                            scv.append(iterator1.next());
                        }
                    }


                } else {
                    if (key.equalsIgnoreCase("Brand Name")) {
                        scv.append("122");
                        scv.append("|@|");
                        Iterator<String> iterator1 = values.iterator();
                        while (iterator1.hasNext()) {
                            String value = iterator1.next();
                            if (iterator1.hasNext()) {
                                scv.append(value);
                                scv.append("|!|");
                            } else {
                                scv.append(value);
                            }
                        }

                    } else {
                        scv.append(filterMap.get(key).getSid());
                        scv.append("|@|");
                        Iterator<String> iterator1 = values.iterator();
                        while (iterator1.hasNext()) {
                            String value = iterator1.next();
                            if (iterator1.hasNext()) {
                                scv.append(value);
                                scv.append("|!|");
                            } else {
                                scv.append(value);
                            }
                        }
                    }
                }
                // The group separator is written only when another entry follows, so the last
                // group ends without one.
                if (iterator.hasNext())
                    scv.append("|~|");
            }
        }
        return scv.toString();
    }

    /**
     * Walks the same entries as buildSelectedFilterParam but returns a map from sid to values,
     * again writing "Brand Name" as "122". Each value set is copied into a new HashSet, so the
     * returned map shares no sets with selectedFilters.
     */
    private HashMap<String, HashSet<String>> buildSelectedMap() {

        HashMap<String, HashSet<String>> returnData = new HashMap<>();
        Iterator<Map.Entry<String, HashSet<String>>> iterator = selectedFilters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HashSet<String>> entry = iterator.next();
            HashSet<String> values = entry.getValue();
            int size = values.size();
            String key = entry.getKey();
            if (values != null && values.size() > 0) {
                if (values.size() == 1) {
                    Iterator<String> iterator1 = values.iterator();
                    {
                        if (key.equalsIgnoreCase("Brand Name")) {

                            HashSet<String> singleValues = new HashSet<>();
                            singleValues.add(iterator1.next().toString());
                            returnData.put("122", singleValues);
                        } else {
                            HashSet<String> singleValues = new HashSet<>();
                            singleValues.add(iterator1.next().toString());
                            returnData.put(filterMap.get(key).getSid(), singleValues);
                        }
                    }
                } else {
                    if (key.equalsIgnoreCase("Brand Name")) {
                        HashSet<String> singleValues = new HashSet<>();
                        singleValues.addAll(values);
                        returnData.put("122", singleValues);
                    } else {
                        HashSet<String> singleValues = new HashSet<>();
                        singleValues.addAll(values);
                        returnData.put(filterMap.get(key).getSid(), singleValues);
                    }
                }
            }
        }
        return returnData;
    }

    /**
     * Builds the JSON array sent as "values" by requestFilterSection. Each base selection of the
     * form head_index is split; when head matches the first option's matchHead for that key, an
     * object is added with mv and v taken from the sub filter at that index. For Sort_2, the third
     * sub filter supplies both. The city adds mv "5003" and the minimum order quantity adds e
     * "100005". An empty array returns "" rather than "[]".
     */
    private String buildValuesJson(){

        StringBuilder returnData = new StringBuilder();

        JSONArray base_c_flt = new JSONArray();

        Iterator<Map.Entry<String, HashSet<String>>> iterator = baseSelectedFilters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HashSet<String>> entry = iterator.next();
            HashSet<String> values = entry.getValue();
            String key = entry.getKey();
            int position = 0;
            for ( String value:
                  values) {
                String actualVal = value;
                if(value.contains("_")) {

                    String[] arrValue =value.split("_");

                     position = Integer.parseInt(String.valueOf(arrValue[1]));

                     actualVal = String.valueOf(arrValue[0]);
                }
                ArrayList<ResultPageSecondaryFilterModel> models = optionsMap.get(key);

                if(models != null && models.get(0) != null) {
                    if (actualVal.equalsIgnoreCase(models.get(0).getMatchHead())) {
                        try {
                            JSONObject item = new JSONObject();
                            item.put("mv", models.get(0).getSubFilters().get(position).getMatchValue());
                            JSONArray vArray = new JSONArray();
                            vArray.put(models.get(0).getSubFilters().get(position).getValue());
                            item.put("v", vArray);
                            base_c_flt.put(item);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
               System.out.print("Karan here filter 6767868768 " +value +" ");
            }
        }
        // The city is sent even when it is "All India", the value the All India click stores.
        if(selectedCity!= null && selectedCity.length() > 0)
        {
            try {
                JSONObject item = new JSONObject();
                item.put("mv", "5003");
                JSONArray vArray = new JSONArray();
                vArray.put(selectedCity);
                item.put("v", vArray);
                base_c_flt.put(item);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if(minOrderQty!= null && minOrderQty.length() > 0)
        {
            try {
                JSONObject item = new JSONObject();
                item.put("e", "100005");
                JSONArray vArray = new JSONArray();
                vArray.put(minOrderQty);
                item.put("v", vArray);
                base_c_flt.put(item);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if(base_c_flt.length() > 0)
        returnData.append(base_c_flt.toString());
        else
        {
            return "";
        }

        return returnData.toString();
    }


    /**
     * Counterpart of buildValuesJson used by the apply events. Entries use the key e instead of
     * mv, and the city entry uses e "Location". A null check skips keys missing from optionsMap.
     */
    private String buildEValuesJson(){

        StringBuilder returnData = new StringBuilder();

        JSONArray base_c_flt = new JSONArray();

        Iterator<Map.Entry<String, HashSet<String>>> iterator = baseSelectedFilters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HashSet<String>> entry = iterator.next();
            HashSet<String> values = entry.getValue();
            String key = entry.getKey();
            int position = 0;

            for ( String value:
                    values) {
                String actualVal = value;
                if(value.contains("_")) {
                    String[] arrValue =value.split("_");
                    position = Integer.parseInt(String.valueOf(arrValue[1]));
                    actualVal = String.valueOf(arrValue[0]);
                }
                ArrayList<ResultPageSecondaryFilterModel> models = optionsMap.get(key);
                if(models!= null && models.get(0) != null) {
                    if (actualVal.equalsIgnoreCase(models.get(0).getMatchHead())) {
                        try {
                            JSONObject item = new JSONObject();
                            item.put("e", models.get(0).getSubFilters().get(position).getMatchValue());
                            JSONArray vArray = new JSONArray();
                            vArray.put(models.get(0).getSubFilters().get(position).getValue());
                            item.put("v", vArray);
                            base_c_flt.put(item);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            }
        }
        if(selectedCity!= null && selectedCity.length() > 0)
        {
            try {
                JSONObject item = new JSONObject();
                item.put("e", "Location");
                JSONArray vArray = new JSONArray();
                vArray.put(selectedCity);
                item.put("v", vArray);
                base_c_flt.put(item);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if(minOrderQty!= null && minOrderQty.length() > 0)
        {
            try {
                JSONObject item = new JSONObject();
                item.put("e", "100005");
                JSONArray vArray = new JSONArray();
                vArray.put(minOrderQty);
                item.put("v", vArray);
                base_c_flt.put(item);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if(base_c_flt.length() > 0)
            returnData.append(base_c_flt.toString());
        else
        {
            return "";
        }

        return returnData.toString();
    }

    /**
     * Tells whether section s has any selection. The section whose sid is "122" is checked under
     * "Brand Name", whatever its own name. Other sections look in selectedFilters and then
     * baseSelectedFilters, each requiring a non-empty set. Any exception yields false.
     */
    public boolean hasSelection(String s) {
        try {
            if (filterMap != null && filterMap.containsKey(s) && filterMap.get(s).getSid() != null && filterMap.get(s).getSid().equalsIgnoreCase("122")) {
                return selectedFilters.containsKey("Brand Name");
            } else if (selectedFilters != null && selectedFilters.containsKey(s) && selectedFilters.get(s) != null && selectedFilters.get(s).size() > 0)
                return true;
            else if (baseSelectedFilters != null && baseSelectedFilters.containsKey(s) && baseSelectedFilters.get(s) != null && baseSelectedFilters.get(s).size() > 0)
                return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Rebuilds the section structure from a filterAll object. Under results it reads, in order:
     * sort_options and base_filters into optionsMap, filter into filterMap, and apply_filter into
     * selectedFilters, appending to filterKeys along the way. It ends by installing the section
     * adapter and selecting the first key. Without results, nothing changes; an empty filterKeys
     * makes get(0) throw into the outer catch.
     */
    private void parseFilterAll(JSONObject response) {
        try {
            if (response != null) {

                if (response.length() > 0) {
                    if (response.optJSONObject("results") != null) {

                        filterMap.clear();
                        filterKeys.clear();

                        // Each sort_options element is an object whose keys are option names. An
                        // object value becomes a one-model list and an array value yields one
                        // model per element. Both are parsed with isSort true, so default sort
                        // choices can be preselected.
                        if (response.optJSONObject("results").optJSONArray("sort_options") != null && response.optJSONObject("results").optJSONArray("sort_options").length() > 0) {
                            JSONArray sortOnArray = response.optJSONObject("results").optJSONArray("sort_options");
                            for (int sortOnIndex = 0; sortOnIndex < sortOnArray.length(); sortOnIndex++) {
                                JSONObject object = (JSONObject) sortOnArray.get(sortOnIndex);
                                Iterator<String> keys = object.keys();

                                while (keys.hasNext()) {
                                    String currentKey = keys.next();
                                    try {
                                        if (object.optJSONObject(currentKey) != null) {
                                            ResultPageSecondaryFilterModel item = parseOption(object.optJSONObject(currentKey),true);

                                            ArrayList<ResultPageSecondaryFilterModel> models = new ArrayList<>();
                                            models.add(item);
                                            optionsMap.put(currentKey, models);
                                            filterKeys.add(currentKey);

                                            // Only object-valued sort options become
                                            // pendingOption, and only on a network fetch; if there
                                            // are several, the last one parsed wins.
                                            if(initialFetch) {
                                                pendingOption = item;
                                            }
                                        }
                                        else if(object.optJSONArray(currentKey) != null && object.optJSONArray(currentKey).length() > 0) {
                                            JSONArray array = object.optJSONArray(currentKey);
                                            ArrayList<ResultPageSecondaryFilterModel> models = new ArrayList<>();
                                            for (int i = 0; i < array.length(); i++) {
                                                try{
                                                    models.add(parseOption((JSONObject) array.get(i),true));
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            optionsMap.put(currentKey, models);
                                            filterKeys.add(currentKey);
                                        }
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }
                                }
                            }
                        }

                        // base_filters come in the same two shapes but are parsed with isSort
                        // false, so no default is preselected.
                        if (response.optJSONObject("results").optJSONArray("base_filters") != null && response.optJSONObject("results").optJSONArray("base_filters").length() > 0) {
                            JSONArray baseArray = response.optJSONObject("results").optJSONArray("base_filters");
                            for (int baseIndex = 0; baseIndex < baseArray.length(); baseIndex++) {
                                JSONObject object = (JSONObject) baseArray.get(baseIndex);
                                Iterator<String> keys = object.keys();

                                while (keys.hasNext()) {
                                    String currentKey = keys.next();
                                    try {

                                        if (object.optJSONObject(currentKey) != null) {
                                            ResultPageSecondaryFilterModel item = parseOption(object.optJSONObject(currentKey),false);

                                            ArrayList<ResultPageSecondaryFilterModel> models = new ArrayList<>();
                                            models.add(item);
                                            optionsMap.put(currentKey, models);
                                            filterKeys.add(currentKey);
                                            String base = new Gson().toJson(optionsMap);
                                            JdMartUtils.log("base filter array=>" + base);
                                            base = new Gson().toJson(filterKeys);
                                            JdMartUtils.log("base filter array=>" + base);
                                        }
                                       else if(object.optJSONArray(currentKey) != null && object.optJSONArray(currentKey).length() > 0) {
                                            JSONArray array = object.optJSONArray(currentKey);
                                            ArrayList<ResultPageSecondaryFilterModel> models = new ArrayList<>();
                                            for (int i = 0; i < array.length(); i++) {
                                                try{
                                                    models.add(parseOption((JSONObject) array.get(i),false));
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            optionsMap.put(currentKey, models);
                                            filterKeys.add(currentKey);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }



                        // Each filter element is mapped to a ResultFilterModel through
                        // formParams.fromJson and keyed by its sdname; an element that fails to
                        // parse is skipped.
                        if (response.optJSONObject("results").optJSONArray("filter") != null && response.optJSONObject("results").optJSONArray("filter").length() > 0) {
                            JSONArray filterArray = response.optJSONObject("results").optJSONArray("filter");
                            ArrayList<ResultFilterModel> filterModels = new ArrayList<>();
                            for (int index = 0; index < filterArray.length(); index++) {
                                ResultFilterModel model = null;
                                try {
                                    model = VectorApp.getInstance().formParams.fromJson(filterArray.get(index).toString(), ResultFilterModel.class);
                                    filterModels.add(model);
                                    filterMap.put(model.getSdname(), model);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }

                                try
                                {
                                    // Preselects incoming values. incomingFilters is keyed by sid,
                                    // and each trimmed value is added only if the model's slist
                                    // contains it, so values missing from the current list are
                                    // dropped.
                                    if(model != null && incomingFilters.containsKey(model.getSid()))
                                    {
                                        HashSet<String> set = incomingFilters.get(model.getSid());
                                        Iterator<String> iterator = set.iterator();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            if(model.getSlist().contains(key.trim()))
                                            {
                                                addValue(key.trim(), model.getSdname());
                                            }
                                        }
                                    }
                                }
                                catch (Exception e)
                                {

                                }

                            }
                            // Sorting by spos before appending sdnames places the filter sections
                            // in server order after the sort and base sections. The loop runs over
                            // filterArray's length, so indexes left over by elements that failed
                            // to parse throw into the per-item catch.
                            Collections.sort(filterModels, new PositionComparator());
                            for (int index = 0; index < filterArray.length(); index++) {
                                try {
                                    filterKeys.add(filterModels.get(index).getSdname());
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                            }
                        }

                        // apply_filter lists selections already in force as four-element arrays:
                        // element 0 is the value and element 3 is the sid. Values with sid "122"
                        // are gathered into one "Brand Name" set. Any other sid is matched to a
                        // filterMap model and stored under its sdname as a single-value set, so a
                        // later entry for the same sid replaces an earlier one.
                        if (response.optJSONObject("results").optJSONArray("apply_filter") != null && response.optJSONObject("results").optJSONArray("apply_filter").length() > 0) {
                            JSONArray applyFilterArray = response.optJSONObject("results").optJSONArray("apply_filter");

                            HashSet<String> brandValues = new HashSet<>();

                            for (int i = 0; i < applyFilterArray.length(); i++) {
                                if(applyFilterArray.get(i) != null && applyFilterArray.get(i) instanceof JSONArray &&( (JSONArray) applyFilterArray.get(i)).length() == 4 &&( (JSONArray) applyFilterArray.get(i)).get(3) != null && (( (JSONArray) applyFilterArray.get(i)).get(3) instanceof String ) && ((String)( (JSONArray) applyFilterArray.get(i)).get(3)).equalsIgnoreCase("122"))
                                {
                                    brandValues.add((String)(( (JSONArray) applyFilterArray.get(i)).get(0)));
                                }
                                else if(applyFilterArray.get(i) != null && applyFilterArray.get(i) instanceof JSONArray && ((JSONArray) applyFilterArray.get(i)).length() == 4 && ((JSONArray) applyFilterArray.get(i)).get(3) != null && ((JSONArray) applyFilterArray.get(i)).get(3) instanceof String)
                                {
                                    if(filterMap!= null && filterMap.size() > 0) {
                                        Iterator<Map.Entry<String, ResultFilterModel>> iterator = filterMap.entrySet().iterator();
                                        while (iterator.hasNext())
                                        {
                                            Map.Entry<String, ResultFilterModel> entry = iterator.next();
                                            if(filterMap.get(entry.getKey()) != null)
                                            {
                                                ResultFilterModel model = filterMap.get(entry.getKey());

                                                if(model.getSid() != null && model.getSid().equalsIgnoreCase(((String)( (JSONArray) applyFilterArray.get(i)).get(3))))
                                                {
                                                    HashSet<String> value = new HashSet<>();

                                                    value.add((String)((JSONArray) applyFilterArray.get(i)).get(0));

                                                    selectedFilters.put(model.getSdname(), value);
                                                }
                                            }

                                        }

                                    }

                                }
                            }

                            if(brandValues.size() > 0) {
                                selectedFilters.put("Brand Name", brandValues);
                            }
                        }

                        // Selecting filterKeys.get(0) starts that section's request or list, so
                        // the dialog opens on the first section.
                        sectionList.setAdapter(new FilterOptionAdapter(filterKeys, this));
                        selectKey(filterKeys.get(0), 0);

                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Checks value against the current section's selection: "Brand Name" when the section's sid is
     * "122", otherwise selectedFilters, then baseSelectedFilters. A missing "Brand Name" set makes
     * the call throw, and the catch turns that into false.
     */
    public boolean isValueSelected(String value) {
        try {
            if (selectedFilters != null) {
                if (filterMap.get(selectedKey) != null && filterMap.get(selectedKey).getSid() != null && filterMap.get(selectedKey).getSid().equalsIgnoreCase("122")) {
                    return selectedFilters.get("Brand Name").contains(value);
                } else if (selectedFilters.containsKey(selectedKey) && selectedFilters.get(selectedKey) != null) {
                    return selectedFilters.get(selectedKey).contains(value);
                }
            }
            if (baseSelectedFilters != null) {
                if (baseSelectedFilters.containsKey(selectedKey) && baseSelectedFilters.get(selectedKey) != null) {
                    return baseSelectedFilters.get(selectedKey).contains(value);
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Does nothing when the progress dialog is absent or already hidden.
     */
    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the current section's sid, or "" when the section is not in filterMap or its sid is
     * blank.
     */
    public String getSelectedSid() {
        try {
            if (filterMap.get(selectedKey) != null && filterMap.get(selectedKey).getSid() != null && filterMap.get(selectedKey).getSid().trim().length() > 0) {
                return filterMap.get(selectedKey).getSid();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Same lookup as getSelectedSid but for the section's unit; getSelectedUnitPos below does the
     * same for the unit position.
     */
    public String getSelectedUnit() {
        try {
            if (filterMap.get(selectedKey) != null && filterMap.get(selectedKey).getSunit() != null && filterMap.get(selectedKey).getSunit().trim().length() > 0) {
                return filterMap.get(selectedKey).getSunit();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public String getSelectedUnitPos() {
        try {
            if (filterMap.get(selectedKey) != null && filterMap.get(selectedKey).getSunitpos() != null && filterMap.get(selectedKey).getSunitpos().trim().length() > 0) {
                return filterMap.get(selectedKey).getSunitpos();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public void showDialog() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Compares s with selectedKey ignoring case; a null s gives false.
     */
    public boolean isSelectedKey(String s) {
        try {
            if (selectedKey != null && selectedKey.equalsIgnoreCase(s))
                return true;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Turns popularCities into CategoryItem rows through formParams.fromJson and shows them in a
     * new LocationListAdapter marked with selectedCity. cityResults is reused and cleared first,
     * and non-object entries are skipped.
     */
    private void setData() {
        if (popularCities != null) {
            cityResults.clear();
            for (int i = 0; i < popularCities.length(); i++) {
                if (popularCities.optJSONObject(i) != null) {
                    CategoryItem item = VectorApp.getInstance().formParams.fromJson(popularCities.optJSONObject(i).toString(), CategoryItem.class);
                    cityResults.add(item);
                }
            }
            cityAdapter = new LocationListAdapter(cityResults, getActivity(),true,this,selectedCity);
            valueList.setAdapter(cityAdapter);
        }
    }

    /**
     * Shows popular cities for the Location section. A cached list in preferences is shown at once
     * and then refreshed through requestCachedCitySuggestions. With no cache, a built-in list of
     * fifteen cities is parsed, stored under b2b_popular_city and shown, so no network call is
     * needed. If anything throws, such as unparsable cached JSON, the list is requested from the
     * network instead.
     */
    private void loadPopularCities() {

        try {
            if(PrefUtil.getStringDefault(VectorApp.getInstance(), "b2b_popular_city", "")!= null && PrefUtil.getStringDefault(VectorApp.getInstance(), "b2b_popular_city", "").trim().length() > 0)
            {
                popularCities = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "b2b_popular_city", ""));
                setData();
                requestCachedCitySuggestions(true, "");
            }
            else {
                JSONObject response = new JSONObject("{\n" +
                        "  \"results\": [\n" +
                        "    {\n" +
                        "      \"citystate\": \"Ahmedabad\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Bangalore\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Chennai\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Delhi\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Hyderabad\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Kolkata\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Mumbai\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Pune\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Chandigarh\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Coimbatore\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Ernakulam\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Goa\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Indore\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Jaipur\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Mysore\"\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"totalNumberofResults\": \"1067\"\n" +
                        "}");
                if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                    popularCities = response.optJSONArray("results");
                    PrefUtil.putString2(VectorApp.getInstance(), "b2b_popular_city", response.optJSONArray("results").toString());
                    setData();
                }
            }
        } catch (Exception e) {
            requestCitySuggestions(true, "");
        }

    }

    /**
     * Updates the city row and selectedCity. A non-empty name shows the All India button and the
     * city row. An empty name hides the row and also clears allIndiaSelected, which is how Clear
     * resets the All India choice.
     */
    public void setCity(String city) {
        if (city != null && city.trim().length() > 0) {
            allIndiaLayout.setVisibility(View.VISIBLE);
            cityIcon.setImageResource(R.drawable.location_filled);
            cityLayout.setVisibility(View.VISIBLE);
            cityText.setText(city);
            selectedCity = city;

        } else {
            cityIcon.setImageResource(R.drawable.location_filled);
            cityLayout.setVisibility(View.GONE);
            cityText.setText(city);
            selectedCity = city;
            allIndiaSelected = false;
        }

    }

    /**
     * Works like setData but for a search reply, and leaves popularCities untouched so a blank
     * search can bring the popular list back.
     */
    private void showCitySuggestions(JSONArray cities) {
        if (cities != null) {
            cityResults.clear();
            for (int i = 0; i < cities.length(); i++) {
                if (cities.optJSONObject(i) != null) {
                    CategoryItem item = VectorApp.getInstance().formParams.fromJson(cities.optJSONObject(i).toString(), CategoryItem.class);
                    cityResults.add(item);
                }
            }
            cityAdapter = new LocationListAdapter(cityResults, getActivity(),true,this,selectedCity);
            valueList.setAdapter(cityAdapter);
        }
    }



    /**
     * Maps one option object onto a ResultPageSecondaryFilterModel: mh fills head, title and
     * header, and mv, md, ms and f_mv are copied. optString returns "" for absent keys, so
     * getMatchValue() is never null here. Sub filters come from the d array and copy the parent's
     * mv and f_mv. A non-empty d also sets the model's taf to "1", while the JSON taf chooses the
     * view type.
     */
    private ResultPageSecondaryFilterModel parseOption(JSONObject object,boolean isSort) {
                ResultPageSecondaryFilterModel model = new ResultPageSecondaryFilterModel();
                model.setMatchHead(object.optString("mh"));
                model.setTitle(object.optString("mh"));
                model.setHeader(object.optString("mh"));
                model.setMatchValue(object.optString("mv"));
                model.setMatchDesc(object.optString("md"));
                model.setMatchNode(object.optString("ms"));
                model.setTabUrl(object.optString("tab_url", ""));
                model.setTaf(object.optString("taf", ""));
                model.setIcon(object.optString("i", ""));
                model.setIconSelected(object.optString("i_s", ""));
                model.setFilterMatchValue(object.optString("f_mv"));

        try {
            if ("5004".equalsIgnoreCase(model.getMatchValue())
                    || "100006".equalsIgnoreCase(model.getMatchValue())) {
                model.setNodeFlag("1");
            }
        } catch (Exception ignored) {
        }

        if (object.optJSONArray("d") != null && object.optJSONArray("d").length() > 0) {
            if (object.optJSONArray("d").length() > 0) {
                model.setTaf("1");
            }
            ArrayList<ResultPageSecondarySubFilterModel> options = new ArrayList<>();
            for (int index = 0; index < object.optJSONArray("d").length(); index++) {
                JSONObject option = object.optJSONArray("d").optJSONObject(index);
                ResultPageSecondarySubFilterModel subModel = new ResultPageSecondarySubFilterModel();
                subModel.setValue(option.optString("v"));
                subModel.setDescription(option.optString("d"));
                subModel.setDescriptionLn(option.optString("d_ln"));
                subModel.setFilter(option.optString("f"));
                subModel.setSort(option.optString("s"));
                subModel.setNoCat(option.optString("nc"));
                subModel.setCatName(option.optString("c"));
                subModel.setAltDesc(option.optString("e"));
                subModel.setMatchValue(object.optString("mv"));
                subModel.setFilterMatchValue(object.optString("f_mv"));
                subModel.setIcon(option.optString("i"));
                subModel.setIconSelected(option.optString("i_s"));

                // preselect the default sort option on the first fetch
                if("1".equals(subModel.getDefaultFlag()) && initialFetch && isSort)
                {
                    // The loop index is the sub filter position that toggleSortBy records, so the
                    // stored value is matchHead, underscore, index; the second entry under head
                    // Sort becomes Sort_1.
                    toggleSortBy(index,model);
                }
                options.add(subModel);
            }
            model.setSubFilters(options);
            if (options.size() > 1) {

                // The JSON taf, defaulting to "2", picks the layout for two or more sub filters:
                // "1" gives a toggle view, anything else a list. A single sub filter always gets
                // the single view.
                String exp = object.optString("taf", "2");
                if (exp.equals("1")) {
                    model.setViewType(ResultPageSecondaryFilterModel.VIEW_TYPE_TOGGLE);
                } else {
                    model.setViewType(ResultPageSecondaryFilterModel.VIEW_TYPE_LIST);
                }
            } else {
                model.setViewType(ResultPageSecondaryFilterModel.VIEW_TYPE_SINGLE);
            }
        }

        // The location option discards the server's sub filters and gets one built from
        // selectedCity. If several location options are parsed, locationOption keeps the last.
        if (model.getMatchValue().equals("5003")) {
            ArrayList<ResultPageSecondarySubFilterModel> options = new ArrayList<>();
            ResultPageSecondarySubFilterModel subModel = new ResultPageSecondarySubFilterModel();
            subModel.setValue(selectedCity);
            subModel.setAltDesc("5003");
            options.add(subModel);
            model.setSubFilters(options);
            if (selectedCity != null && selectedCity.trim().length() > 0) {
                model.setSelectedText(selectedCity);
                model.setSelected(true);
            } else {
                model.setSelectedText(model.getMatchDesc());
                model.setSelected(false);
            }

            locationOption = model;
        }


        return model;
    }

    /**
     * Fills locationOption from selectedCity and hands it to EventBus.getDefault().post: as a
     * ResultKey carrying timeofstart in mp mode, otherwise as a LocationFilterEvent. With no city,
     * the option goes out with an empty sub filter list. Apply calls this before posting the
     * search event.
     */
    public void publishResult() {
        try {
            if (selectedCity != null && selectedCity.trim().length() > 0) {
                ArrayList<ResultPageSecondarySubFilterModel> options = new ArrayList<>();
                ResultPageSecondarySubFilterModel subModel = new ResultPageSecondarySubFilterModel();
                subModel.setMatchValue("5003");
                subModel.setValue(selectedCity);
                subModel.setAltDesc("5003");
                options.add(subModel);
                locationOption.setSubFilters(options);
                if (selectedCity != null && selectedCity.trim().length() > 0) {
                    locationOption.setSelectedText(selectedCity);
                    locationOption.setSelected(true);
                } else {
                    locationOption.setSelectedText(locationOption.getMatchDesc());
                    locationOption.setSelected(false);
                }
                if (getArguments() != null && getArguments().getBoolean("mp", false)) {
                    EventBus.getDefault().post(new ResultKey(locationOption, selectedCity, getArguments().getLong("timeofstart", System.currentTimeMillis())));
                } else {
                    EventBus.getDefault().post(new LocationFilterEvent(locationOption, selectedCity));
                }
            } else {
                ArrayList<ResultPageSecondarySubFilterModel> options = new ArrayList<>();
                locationOption.setSubFilters(options);
                if (getArguments() != null && getArguments().getBoolean("mp", false)) {
                    EventBus.getDefault().post(new ResultKey(locationOption, selectedCity, getArguments().getLong("timeofstart", System.currentTimeMillis())));
                } else {
                    EventBus.getDefault().post(new LocationFilterEvent(locationOption, selectedCity));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Tracks a list_page_interaction event with page_type and interaction_text from the arguments;
     * type and header describe the action, for example filter_back with an empty header.
     */
    public void logInteraction(String type, String header) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("interaction_type", type);
        bundle.putString("interaction_header", header);
        bundle.putString("interaction_text", interactionText);
        AppLogger2.logMessage("JDMARTRESULTPAGE:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("list_page_interaction", bundle);
    }

    public void setMinOrderQty(String min) {
        minOrderQty = min;
    }

    /**
     * Stores the FilterCallbacks that apply notifies with "filter_applied".
     */
    public void setCallback(FilterCallbacks callback) {
        this.callback = callback;
    }
    /**
     * Switches the value pane to key and scrolls the section list to position. A filterMap section
     * with a non-empty slist clears the search box, shows search only when searchOpt is "1", shows
     * the progress bar and calls requestFilterSection; its rows arrive later in onResponseSuccess.
     * Location shows the location controls and popular cities, and any other optionsMap entry gets
     * a FilterListAdapter at once. Choosing the key already selected only scrolls.
     */
    public void selectKey(String key, int position) {
        try {
            JdMartUtils.log("slectedkey=>" + selectedKey);
            JdMartUtils.log("filtermap=>" + filterMap);
            if (!selectedKey.equalsIgnoreCase(key) && filterMap.containsKey(key) && filterMap.get(key).getSlist() != null && filterMap.get(key).getSlist().size() > 0) {
                isSearching = false;
                // setText fires the TextWatcher at once, while selectedKey still names the
                // previous section; the adapter the watcher installs is cleared a few lines below.
                searchInput.setText("");
                if (filterMap.get(key).getSearchOpt() != null && filterMap.get(key).getSearchOpt().equalsIgnoreCase("1")) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchInput.setHint(key);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }

                allIndiaLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.GONE);
                locationLayout.setVisibility(View.GONE);
                // selectedPosition and selectedKey are set before requestFilterSection, which
                // reads the new section's sid.
                selectedPosition = position;
                selectedKey = key;
                this.valueList.setAdapter(null);
                this.valueList.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                requestFilterSection();

            } else if (!selectedKey.equalsIgnoreCase(key) && optionsMap.containsKey(key) && optionsMap.get(key) != null) {

                if (key.equalsIgnoreCase("Location")) {
                    searchLayout.setVisibility(View.VISIBLE);
                    // While All India is chosen, its button is hidden because it is already in
                    // effect.
                    if (selectedCity!= null && selectedCity.equalsIgnoreCase("All India")) {
                        JdMartUtils.log("selected city view=>" + selectedCity);
                       allIndiaLayout.setVisibility(View.GONE);
                    } else {
                        allIndiaLayout.setVisibility(View.VISIBLE);
                    }
                    if(selectedCity!= null && selectedCity.length() > 0) {
                        cityLayout.setVisibility(View.VISIBLE);
                    }
                    locationLayout.setVisibility(View.VISIBLE);
                    searchInput.setHint(key);
                    selectedPosition = position;
                    selectedKey = key;
                    valueList.setAdapter(null);
                    loadPopularCities();
                } else {
                    searchLayout.setVisibility(View.GONE);
                    allIndiaLayout.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.GONE);
                    cityLayout.setVisibility(View.GONE);
                    selectedPosition = position;
                    selectedKey = key;
                    valueList.setAdapter(null);
                    valueList.setAdapter(new FilterListAdapter(getActivity(), optionsMap.get(key), this));
                }

            }

            sectionList.smoothScrollToPosition(position);
        } catch (Exception ignored) {

        }
    }

    /**
     * Called by the location helper. A non-empty city becomes the selected city, the visible city
     * list is re-marked, and toggleValue("") refreshes the Location row when Location is the
     * current section.
     */
    @Override
    public void onSubmit(String city, String area, String pincode, String latitude, String longitude) {
        try {
            if (city != null && city.trim().length() > 0) {
                setCity(city);
                if (valueList != null && valueList.getAdapter() != null && valueList.getAdapter() instanceof LocationListAdapter) {
                    ((LocationListAdapter) valueList.getAdapter()).setSelectedValue(city);
                    valueList.getAdapter().notifyDataSetChanged();
                }
                toggleValue("");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Records the default sort index from parseOption as matchHead, underscore, index in
     * baseSelectedFilters under "Sort By", replacing a value with the same matchHead and creating
     * the set when it is absent.
     */
    private void toggleSortBy(int value, ResultPageSecondaryFilterModel option) {
        String val = option.getMatchHead()+"_"+value;
        if(baseSelectedFilters.containsKey("Sort By") && baseSelectedFilters.get("Sort By") != null)
        {
            HashSet<String> values = baseSelectedFilters.get("Sort By");

            if(val.contains("_")) {

                String prefix = val.split("_")[0];
                for ( String s:
                     values) {
                    if(s.contains("_") && s.split("_")[0].equals(prefix)) {
                        values.remove(s);
                        break;
                    }
                }
                values.add(val);
                baseSelectedFilters.put("Sort By",values);
                return;
            }
            if (values.contains(val)) {
                values.remove(val);
                if (values != null && values.size() > 0) {
                    baseSelectedFilters.put("Sort By", values);
                } else {
                    baseSelectedFilters.remove("Sort By");
                }

            } else {

                values.add(val);
                baseSelectedFilters.put("Sort By", values);
            }
        }
        else
        {
            HashSet<String> values = new HashSet<>();
            values.add(val);
            baseSelectedFilters.put("Sort By", values);
        }

    }
    /**
     * Flips value in or out of the current section's selection, then refreshes that section row
     * and the Clear button. Location only refreshes, because the city lives in selectedCity. The
     * "122" section toggles within "Brand Name", other filterMap sections within selectedFilters
     * under selectedKey, and optionsMap sections within baseSelectedFilters. A set that becomes
     * empty is removed, so the map sizes read by updateApplyButton count only real selections.
     */
    public void toggleValue(String value) {
        try {
            if(selectedKey.equalsIgnoreCase("Location"))
            {
                if(sectionList.getAdapter()!= null)
                    sectionList.getAdapter().notifyItemChanged(selectedPosition);

                return;
            }

            if (filterMap != null && filterMap.get(selectedKey) != null && filterMap.get(selectedKey).getSid().equalsIgnoreCase("122")) {
                if (selectedFilters.containsKey("Brand Name") && selectedFilters.get("Brand Name") != null) {
                    HashSet<String> values = selectedFilters.get("Brand Name");

                    if (values.contains(value)) {
                        values.remove(value);
                        if (values != null && values.size() > 0) {
                            selectedFilters.put("Brand Name", values);
                        } else {
                            selectedFilters.remove("Brand Name");
                        }

                    } else {

                        values.add(value);
                        selectedFilters.put("Brand Name", values);
                    }

                } else {
                    HashSet<String> values = new HashSet<>();
                    values.add(value);
                    selectedFilters.put("Brand Name", values);


                }
            } else if (selectedFilters != null && filterMap.get(selectedKey) != null) {


                if (selectedFilters.containsKey(selectedKey) && selectedFilters.get(selectedKey) != null) {
                    HashSet<String> values = selectedFilters.get(selectedKey);
                    if (values.contains(value)) {
                        values.remove(value);
                        if (values != null && values.size() > 0) {
                            selectedFilters.put(selectedKey, values);
                        } else {
                            selectedFilters.remove(selectedKey);
                        }

                    } else {
                        values.add(value);
                        selectedFilters.put(selectedKey, values);
                    }

                } else {
                    HashSet<String> values = new HashSet<>();
                    values.add(value);
                    selectedFilters.put(selectedKey, values);


                }
            } else if (baseSelectedFilters != null && optionsMap.get(selectedKey) != null) {


                if (baseSelectedFilters.containsKey(selectedKey) && baseSelectedFilters.get(selectedKey) != null) {
                    HashSet<String> values = baseSelectedFilters.get(selectedKey);

                    JdMartUtils.log("hash selected values=>" + baseSelectedFilters);
                    // Values of the form head_index keep one choice per head. With {Sort_1},
                    // toggling Sort_2 replaces the whole set with {Sort_2}, and toggling Sort_2
                    // again removes it and drops the key. A value with a new head is simply added.
                    if(value.contains("_")) {
                        // sort-by style values: keep only one value per prefix

                        String[] arrValue = value.split("_");

                        String position = String.valueOf(arrValue[0]);
                        boolean alreadyPresent = false;

                        for (String s :
                                values) {
                            if (s.contains("_")) {

                                arrValue = s.split("_");

                                if (String.valueOf(arrValue[0]).equalsIgnoreCase(position)) {
                                    alreadyPresent = true;
                                    break;
                                }
                            }


                        }

                        if (alreadyPresent) {
                            if (values.contains(value)) {
                                values.remove(value);
                                if (values != null && values.size() > 0) {
                                    baseSelectedFilters.put(selectedKey, values);
                                } else {
                                    baseSelectedFilters.remove(selectedKey);
                                }
                            } else {
                                HashSet<String> newvalues = new HashSet<>();
                                newvalues.add(value);
                                baseSelectedFilters.put(selectedKey, newvalues);
                            }
                        } else {
                            values.add(value);
                            baseSelectedFilters.put(selectedKey, values);
                        }

                    }
                    else
                    {
                        if (values.contains(value)) {
                            values.remove(value);
                            if (values != null && values.size() > 0) {
                                baseSelectedFilters.put(selectedKey, values);
                            } else {
                                baseSelectedFilters.remove(selectedKey);
                            }

                        } else {

                            values.add(value);
                            baseSelectedFilters.put(selectedKey, values);
                        }
                    }


                } else {
                    HashSet<String> values = new HashSet<>();
                    values.add(value);
                    baseSelectedFilters.put(selectedKey, values);
                }
            }

            if (sectionList.getAdapter() != null) {
                sectionList.getAdapter().notifyItemChanged(selectedPosition);

            }
            updateApplyButton();

        } catch (Exception ignored) {
        }
    }

    /**
     * Add-only form of toggleValue for an explicit section key; parseFilterAll uses it for
     * incoming values. A value already present is left alone, and a head_index value whose head is
     * already present replaces the set unless that exact value is there.
     */
    public void addValue(String value, String key) {
        try {
            if (filterMap != null && filterMap.get(key) != null && filterMap.get(key).getSid().equalsIgnoreCase("122")) {
                if (selectedFilters.containsKey("Brand Name") && selectedFilters.get("Brand Name") != null) {
                    HashSet<String> values = selectedFilters.get("Brand Name");

                    if (!values.contains(value)) {
                        values.add(value);
                        selectedFilters.put("Brand Name", values);
                    }

                } else {
                    HashSet<String> values = new HashSet<>();
                    values.add(value);
                    selectedFilters.put("Brand Name", values);


                }
            } else if (selectedFilters != null && filterMap.get(key) != null) {


                if (selectedFilters.containsKey(key) && selectedFilters.get(key) != null) {
                    HashSet<String> values = selectedFilters.get(key);
                    if (!values.contains(value)) {
                        values.add(value);
                        selectedFilters.put(key, values);
                    }

                } else {
                    HashSet<String> values = new HashSet<>();
                    values.add(value);
                    selectedFilters.put(key, values);


                }
            } else if (baseSelectedFilters != null && optionsMap.get(key) != null) {


                if (baseSelectedFilters.containsKey(key) && baseSelectedFilters.get(key) != null) {
                    HashSet<String> values = baseSelectedFilters.get(key);

                    if(value.contains("_")) {
                        // sort-by style values: keep only one value per prefix

                        String[] arrValue =value.split("_");

                        String position = String.valueOf(arrValue[0]);
                        boolean alreadyPresent = false;

                        for ( String s:
                                values) {
                            if(s.contains("_")) {

                                arrValue =s.split("_");

                                if(String.valueOf(arrValue[0]).equalsIgnoreCase(position))
                                {
                                    alreadyPresent = true;
                                    break;
                                }
                            }


                        }

                        if(alreadyPresent)
                        {
                            if (values.contains(value)) {
                                return;
                            } else {
                                HashSet<String> newvalues = new HashSet<>();
                                newvalues.add(value);
                                baseSelectedFilters.put(key, newvalues);
                            }
                        }
                        else {
                            values.add(value);
                            baseSelectedFilters.put(key, values);
                        }

                    }
                    else
                    {
                        if (!values.contains(value)) {
                            values.add(value);
                            baseSelectedFilters.put(key, values);
                        }
                    }


                } else {
                    HashSet<String> values = new HashSet<>();
                    values.add(value);
                    baseSelectedFilters.put(key, values);
                }
            }

        } catch (Exception ignored) {
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Rows behind the city list, rebuilt by setData and showCitySuggestions.
     */
    ArrayList<CategoryItem> cityResults = new ArrayList<>();

    /**
     * Popular city list from preferences, the built-in list or a popular reply; null until one of
     * these loads.
     */
    JSONArray popularCities = null;

    /**
     * Returns the already inflated view when called again, so state and listeners carry over.
     * Otherwise it reads the arguments, wires the buttons, lists and search box, and loads filters
     * from filterAllJson or the network. The map arguments must be serializable HashMaps of String
     * to HashSet<String>; their entries are put into the fragment's own maps.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_filter_jdmart, container, false);
        RelativeLayout headerlayout =  rootView.findViewById(R.id.headerlayout);
        cityText =  rootView.findViewById(R.id.city_value);
        cityLayout =  rootView.findViewById(R.id.city);
        allIndiaLayout = rootView.findViewById(R.id.allindia);
        cityIcon =  rootView.findViewById(R.id.city_icon);
        if (getArguments() != null) {
            if (getArguments().getString("CITY", "").length() > 0) {
                getArguments().getString("CITY", "");
            }
            if (getArguments().containsKey("interaction_text") && getArguments().getString("interaction_text", "").length() > 0)
                interactionText = getArguments().getString("interaction_text", "");
            if (getArguments().containsKey(AnalyticsEvents.getPageType()) && getArguments().getString(AnalyticsEvents.getPageType(), "").length() > 0)
                pageType = getArguments().getString(AnalyticsEvents.getPageType(), "");
            if (getArguments().getString("SEARCH", "").length() > 0)
                searchQuery = getArguments().getString("SEARCH", "");
            if (getArguments().getSerializable("selectedMap") != null) {
                HashMap<String, HashSet<String>> arguments = (HashMap<String, HashSet<String>>) getArguments().getSerializable("selectedMap");

                Iterator<Map.Entry<String, HashSet<String>>> iterator = arguments.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, HashSet<String>> entry = iterator.next();
                    HashSet<String> values = entry.getValue();
                    String key = entry.getKey();

                    selectedFilters.put(key, values);

                }
            }

            if (getArguments().getSerializable("baseSelectedMap") != null) {
                HashMap<String, HashSet<String>> arguments = (HashMap<String, HashSet<String>>) getArguments().getSerializable("baseSelectedMap");

                Iterator<Map.Entry<String, HashSet<String>>> iterator = arguments.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, HashSet<String>> entry = iterator.next();
                    HashSet<String> values = entry.getValue();
                    String key = entry.getKey();

                    baseSelectedFilters.put(key, values);

                }
            }

            if (getArguments().getSerializable("incomingsfilter") != null) {
                HashMap<String, HashSet<String>> arguments = (HashMap<String, HashSet<String>>) getArguments().getSerializable("incomingsfilter");
                Iterator<Map.Entry<String, HashSet<String>>> iterator = arguments.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, HashSet<String>> entry = iterator.next();
                    HashSet<String> values = entry.getValue();
                    String key = entry.getKey();
                    incomingFilters.put(key, values);
                }
            }

            // The city is applied to the text and icon directly rather than through setCity;
            // selectKey decides the visibility of the city row and the All India button.
            if (getArguments().getString("filterSelectedCity", "").trim().length() > 0) {
                selectedCity = getArguments().getString("filterSelectedCity");
                cityIcon.setImageResource(R.drawable.location_filled);
                cityText.setText(selectedCity);
                JdMartUtils.log("selected city=>" + selectedCity);
            }

            if (getArguments().getString("minOrderQuantity", "").trim().length() > 0) {
                minOrderQty = getArguments().getString("minOrderQuantity");
            }
            if (getArguments().getBoolean("isSupplier", false)) {
                isSupplier = getArguments().getBoolean("isSupplier",false);
            }

        }



        searchLayout = rootView.findViewById(R.id.search_layout);
        searchInput = rootView.findViewById(R.id.search_as_you_type);

        backButton =  rootView.findViewById(R.id.backarrow);
        // Back dismisses the dialog without posting any selection event.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    logInteraction("filter_back", "");
                    if (getDialog() != null && getDialog().isShowing()) {
                        HomepageUtils.hideKeyboardIfActive(getActivity());
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        locationLayout =  rootView.findViewById(R.id.location_view);

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocation();
            }
        });
        // Acts only while the city list is showing: it marks All India in the list and in
        // selectedCity, switches the icon, hides the city row and sets allIndiaSelected.
        allIndiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (valueList != null && valueList.getAdapter() != null && valueList.getAdapter() instanceof LocationListAdapter) {
                    ((LocationListAdapter) valueList.getAdapter()).setSelectedValue("All India");
                    selectedCity = "All India";
                    valueList.getAdapter().notifyDataSetChanged();
                    cityIcon.setImageResource(R.drawable.allindia_location);
                    cityLayout.setVisibility(View.GONE);
                    toggleValue("All India");
                    allIndiaSelected = true;
                }
            }
        });
        TextView heading = rootView.findViewById(R.id.fliter_heading);
        clearButton =  rootView.findViewById(R.id.clear_txt);


        // Clear returns early when nothing is selected. Otherwise it tells a MarketPlaceResultPage
        // host to clear its filters, wipes every selection and rebuilds the value pane for the
        // current section.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    JdMartUtils.log("ResultFilterfragment:: Clear clicked::");
                    logInteraction("filter_clear", "");
                    if(selectedFilters.size()==0 && baseSelectedFilters.size()==0 && selectedCity.trim().length()==0 && !allIndiaSelected && minOrderQty.trim().length()==0)
                        return;
                }
                catch (Exception e)
                {
                }

                try {

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (getActivity() instanceof MarketPlaceResultPage) {
                            ((MarketPlaceResultPage) getActivity()).clearAllFilters();
                        }
                    }

                } catch (Exception ignored) {
                }

                selectedFilters.clear();
                baseSelectedFilters.clear();
                selectedCity = "";
                minOrderQty = "";
                setCity("");
                if (sectionList != null && sectionList.getAdapter() != null) {
                    sectionList.getAdapter().notifyDataSetChanged();
                }

                if (valueList != null && valueList.getAdapter() != null) {

                    if (valueList != null && valueList.getAdapter() != null && valueList.getAdapter() instanceof ResultFilterAdapter) {

                        // The rebuild is posted to the main looper, because the attached adapter
                        // reads these lists and RecyclerView must be touched on the main
                        // thread. Every slist value goes into both allValues and selectedValues,
                        // so all rows come out flagged active and the inactive pass adds none.
                        Runnable runnable = ()-> {
                            try {

                                currentValues = filterMap.get(selectedKey).getSlist();
                                allValues.clear();

                                HashSet<String> values = new HashSet<>();

                                for (int i = 0; i < currentValues.size(); i++) {

                                    allValues.add(currentValues.get(i));
                                    values.add(currentValues.get(i));

                                }

                                selectedValues = values;
                                buildActiveModels(true);
                                // Inside the click listener, a bare this would be the listener, so
                                // the fragment is named explicitly.
                                ResultFilterAdapter adapter = new ResultFilterAdapter(activeModels, ResultFilterFragment.this);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        valueList.setAdapter(adapter);
                                        progressBar.setVisibility(View.GONE);
                                        valueList.setVisibility(View.VISIBLE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(runnable);
                    }
                    else
                    {
                        if (valueList.getAdapter() instanceof LocationListAdapter) {
                            ((LocationListAdapter) valueList.getAdapter()).setSelectedValue("");
                        }
                        valueList.getAdapter().notifyDataSetChanged();
                    }
                }
                updateApplyButton();
            }
        });

        sectionList =  rootView.findViewById(R.id.table_left);
        valueList =  rootView.findViewById(R.id.table_right);

        RelativeLayout btnLayout =  rootView.findViewById(R.id.btn_layout);

        TextView footerText = rootView.findViewById(2131366789);

        applyButton =  rootView.findViewById(R.id.apply_txt);
        // Apply logs a pipe-joined summary of base selections, sid-keyed selections, city and
        // quantity, for example Sort_1|Red|Pune. It then notifies the callback, publishes the
        // location, posts the search event and dismisses the dialog.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String finalValue = "";
                    AppLogger2.logMessage("Filter::Selected::" + String.valueOf(buildSelectedMap()));
                    AppLogger2.logMessage("Filter::Selected::" + baseSelectedFilters);
                    AppLogger2.logMessage("Filter::Selected::" + selectedCity);
                    AppLogger2.logMessage("Filter::Selected::" + minOrderQty);
                    AppLogger2.logMessage("Filter::Selected::" + filterJson);
                    HashMap<String, HashSet<String>> selected2 = buildSelectedMap();
                    for (Map.Entry<String, HashSet<String>> entry : baseSelectedFilters.entrySet()) {
                        String key = entry.getKey();
                         HashSet<String> values = entry.getValue();
                        JdMartUtils.log("selected values1=>" + key + " " + String.valueOf(baseSelectedFilters.get(key)));
                        for (String value: values) {
                            JdMartUtils.log("values=>" + value);
                            if(finalValue.isEmpty()) {
                                finalValue = value;
                            }
                            else
                            {
                                finalValue = finalValue + "|" + value;
                            }
                        }
                    }

                    for (Map.Entry<String, HashSet<String>> entry : selected2.entrySet()) {
                        String key = entry.getKey();
                        HashSet<String> values = entry.getValue();
                        JdMartUtils.log("selected values2=>" + key + " " + selected2.get(key) );
                        for (String value: values) {
                            JdMartUtils.log("values=>" + value);
                            if(finalValue.isEmpty()) {
                                finalValue = value;
                            }
                            else
                            {
                                finalValue = finalValue + "|" + value;
                            }
                        }
                    }

                    if(!selectedCity.isEmpty())
                    {
                        String value = selectedCity;
                        JdMartUtils.log("selected values3=>" +finalValue );
                        if(finalValue.isEmpty()) {
                            finalValue = value;
                        }
                        else
                        {
                            finalValue = finalValue + "|" + value;
                        }
                    }

                    if(!minOrderQty.isEmpty())
                    {
                        String value = minOrderQty;
                        JdMartUtils.log("selected values4=>" +finalValue );
                        if(finalValue.isEmpty()) {
                            finalValue = value;
                        }
                        else
                        {
                            finalValue = finalValue + "|" + value;
                        }
                    }
                    JdMartUtils.log("final value=>" +finalValue );
                    logInteraction("filter apply", finalValue);

                    // The callback's onError receives "filter_applied" as its apply notification.
                    if(callback != null)
                        callback.onError("filter_applied");

                    AnalyticsTracker.getInstance().logEvent("filterPg_android", "applyFilter");
                } catch (Exception ignored) {
                }


                // Called outside the logging try, so a failure while logging cannot stop the
                // location event or the search event.
                publishResult();

                // In mp mode a SearchState carrying timeofstart is posted, with pendingOption
                // added for suppliers when one was parsed; otherwise a FilterSelection is posted.
                // Both receive the sid map, the e-keyed JSON and the fragment's own selection
                // maps.
                if (getArguments() != null && getArguments().getBoolean("mp", false)) {
                    if(isSupplier && pendingOption!= null)
                    {
                        EventBus.getDefault().post(new SearchState(buildSelectedMap(), buildEValuesJson(), selectedFilters,baseSelectedFilters,selectedCity,minOrderQty, getArguments().getLong("timeofstart", System.currentTimeMillis()), pendingOption));

                    }
                    else {
                        EventBus.getDefault().post(new SearchState(buildSelectedMap(), buildEValuesJson(), selectedFilters,baseSelectedFilters,selectedCity,minOrderQty, getArguments().getLong("timeofstart", System.currentTimeMillis())));

                    }
                } else {
                    EventBus.getDefault().post(new FilterSelection(buildSelectedMap(), buildEValuesJson(), selectedFilters,baseSelectedFilters,selectedCity,minOrderQty));
                }

                try {
                    if (getDialog() != null && getDialog().isShowing()) {
                        HomepageUtils.hideKeyboardDelayed(getActivity());
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ProgressBar bar =  rootView.findViewById(R.id.progress);
        progressBar =  rootView.findViewById(R.id.progressc);
        RelativeLayout firstOptionLayout = rootView.findViewById(R.id.connection_error_lay_main);
        RelativeLayout secondOptionLayout = rootView.findViewById(R.id.connection_error_lay);
        TextView optionText = rootView.findViewById(R.id.retry);

        sectionList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        valueList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        valueList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (valueList != null && valueList.getLayoutManager() != null) {

                    // Pages in more rows while scrolling down. With 100 rows loaded, the first
                    // visible at 52 and 10 on screen, 52 + 10 + 40 = 102 ≥ 100 triggers
                    // buildActiveModels(false). The size check stops paging once every
                    // currentValues entry has a row, and only ResultFilterAdapter lists page.
                    if (dy > 0) {
                        int visibleItemCount = recyclerView.getChildCount();
                        int totalItemCount = valueList.getLayoutManager().getItemCount();
                        int pastVisibleItems = ((LinearLayoutManager) valueList.getLayoutManager()).findFirstVisibleItemPosition();
                        if (valueList.getAdapter() != null && valueList.getAdapter() instanceof ResultFilterAdapter) {
                            // load the next page of values when close to the end
                            if ((pastVisibleItems + visibleItemCount + 40) >= (totalItemCount)) {
                                if(currentValues!= null && currentValues.size() != activeModels.size()) {
                                    buildActiveModels(false);
                                    valueList.getAdapter().notifyDataSetChanged();
                                }
                            }

                        }

                    }
                }
            }
        });


        // In the Location section the search box sends debounced city suggestion requests; in
        // every other section it filters values locally through filterValuesBySearch.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches while it works and reattaches at the end, so no text change
                // made during handling can re-enter it.
                searchInput.removeTextChangedListener(this);
                try
                {
                    if(selectedKey.equalsIgnoreCase("Location"))
                    {
                        // debounce city suggestion requests
                        searchTimer.cancel();
                        searchTimer.purge();
                        searchTimer = new Timer();
                        // Waits 60 ms; each new keystroke cancels the Timer first, so only the
                        // last text in that window is sent. The task runs on the Timer's own
                        // thread, hence the switch to the UI thread.
                        searchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {

                                Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(() -> {
                                    try
                                    {
                                        if (s!= null && s.toString()!= null && s.toString().trim().length() > 0)
                                        {
                                            requestCitySuggestions(false, s.toString());
                                        }
                                        else
                                        {
                                            // Blank text shows popular cities again, or requests
                                            // them when none are loaded.
                                            if(popularCities!= null)
                                            {
                                                setData();
                                            }
                                            else
                                            {
                                                requestCitySuggestions(true, "");
                                            }

                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        } , 60);

                    }
                    else
                    {
                        if (s!= null && s.toString()!= null && s.toString().trim().length() > 0)
                        {
                            filterValuesBySearch(s.toString());
                        }
                        else
                        {
                           filterValuesBySearch("");
                        }
                    }
                }
                catch (Exception e)
                {

                }

                searchInput.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        new Gson();
        // Filters passed in filterAllJson are parsed directly. If the argument is absent or
        // unparsable, initialFetch is set before the network request, so the default sort choices
        // and pendingOption come from that reply.
        if (getArguments() != null && getArguments().getString("filterAllJson", "").trim().length() > 0) {
            filterJson = getArguments().getString("filterAllJson", "");
            try {

                parseFilterAll(new JSONObject(filterJson));
                updateApplyButton();
            } catch (Exception e) {
                initialFetch = true;
                requestAllFilters();
            }
        } else {
            initialFetch = true;
            requestAllFilters();
        }

        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.label_progress_dailog_message));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



    }


    /**
     * Request code 5005 belongs to the permission-denied dialogs; returning from it retries
     * requestLocation if fine location is now granted. For 1234, OK shows a fetching toast and
     * asks for the location again after 1000 ms, and cancel shows a denial toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5005) {
            if (AndroidMPermissionSupport.isPermissionGrantedForFragment(this, Manifest.permission.ACCESS_FINE_LOCATION))
                requestLocation();
        } else if (requestCode == 1234) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_fetching), Toast.LENGTH_SHORT).show();
                    try {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FragmentActivity activity = getActivity();
                                AppSessionUtils.requestLocationForFragmentDefault(activity, ResultFilterFragment.this, ResultFilterFragment.this);
                            }
                        }, 1000);
                    } catch (Exception ignored) {
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_sharing_denied), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Routes replies by the tag given at request time: filterAll, filterSection and three
     * city-suggestion tags. filterAll keeps the raw JSON in filterJson for onDestroy and the apply
     * log.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String className, LinkedHashMap<String, String> params) {
        if (className.equalsIgnoreCase("filterAll")) {
            try {
                filterJson = response.toString();
                parseFilterAll(response);
                updateApplyButton();
            } catch (Exception ignored) {
            }
        } else if (className.equalsIgnoreCase("filterSection")) {
            try {
                // When the reply has a filter array, its first element's slist becomes allValues
                // (trimmed, rows flagged active and placed first) and selectedValues (untrimmed).
                // The rest of the section's slist follows as inactive rows. The work is posted to
                // the main looper, because the attached adapter reads these lists.
                if (response != null && response.optJSONObject("results").optJSONArray("filter") != null && response.optJSONObject("results").optJSONArray("filter").length() > 0) {
                    JdMartUtils.log("filter data ");
                    Runnable runnable = ()-> {
                        try {
                            currentValues = filterMap.get(selectedKey).getSlist();
                            allValues.clear();
                            JSONArray slist = ((JSONObject) response.optJSONObject("results").optJSONArray("filter").get(0)).optJSONArray("slist");

                            HashSet<String> values = new HashSet<>();
                            for (int i = 0; i < slist.length(); i++) {
                                try{
                                    allValues.add(slist.getString(i).trim());
                                    values.add(slist.getString(i));
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                            }

                            selectedValues = values;

                            buildActiveModels(true);
                            // Inside a lambda, this is the fragment itself, so the adapter gets
                            // the fragment as its listener.
                            ResultFilterAdapter adapter = new ResultFilterAdapter(activeModels, this);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    valueList.setAdapter(adapter);
                                    progressBar.setVisibility(View.GONE);
                                    valueList.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(runnable);

                } else {
                    // Without a filter array, selectedValues starts empty, so every slist value
                    // becomes an inactive row. The exception is when apply_filter names a
                    // non-"122" sid found in filterMap: then the whole slist goes into allValues
                    // and selectedValues and every row is flagged active. This path builds the
                    // rows on the calling thread.
                    JdMartUtils.log("filter no data ");
                    currentValues = filterMap.get(selectedKey).getSlist();
                    selectedValues = new HashSet<>();

                    allValues.clear();

                    try {
                        if (response.optJSONObject("results").optJSONArray("apply_filter") != null && response.optJSONObject("results").optJSONArray("apply_filter").length() > 0) {
                            JSONArray applyFilterArray = response.optJSONObject("results").optJSONArray("apply_filter");

                            HashSet<String> brandValues = new HashSet<>();

                            for (int i = 0; i < applyFilterArray.length(); i++) {
                                 if(applyFilterArray.get(i) != null && applyFilterArray.get(i) instanceof JSONArray && ((JSONArray) applyFilterArray.get(i)).length() == 4 && (((JSONArray) applyFilterArray.get(i)).get(3) != null && (((JSONArray) applyFilterArray.get(i)).get(3) instanceof String) && ((String)(((JSONArray) applyFilterArray.get(i)).get(3))).equalsIgnoreCase("122")))
                                 {
                                     brandValues.add((String)(((JSONArray) applyFilterArray.get(i)).get(0)));
                                 }
                                 else if(applyFilterArray.get(i) != null && applyFilterArray.get(i) instanceof JSONArray && ((JSONArray) applyFilterArray.get(i)).length() == 4 && (((JSONArray) applyFilterArray.get(i)).get(3) != null && (((JSONArray) applyFilterArray.get(i)).get(3) instanceof String)))
                                 {

                                     if(filterMap!= null && filterMap.size() > 0) {

                                         HashSet<String> values = new HashSet<>();

                                         Iterator<Map.Entry<String, ResultFilterModel>> iterator = filterMap.entrySet().iterator();
                                         while (iterator.hasNext())
                                         {
                                             Map.Entry<String, ResultFilterModel> entry = iterator.next();
                                             if(filterMap.get(entry.getKey()) != null)
                                             {
                                                 ResultFilterModel model = filterMap.get(entry.getKey());

                                                 if(model.getSid() != null && model.getSid().equalsIgnoreCase(((String)(((JSONArray) applyFilterArray.get(i)).get(3)))))
                                                 {
                                                     for (int i1 = 0; i1 < currentValues.size(); i1++) {
                                                         try{
                                                             allValues.add(currentValues.get(i1));
                                                             values.add(currentValues.get(i1));
                                                         }
                                                         catch (Exception e)
                                                         {
                                                             e.printStackTrace();
                                                         }
                                                     }

                                                     selectedValues = values;
                                                     break;
                                                 }
                                             }

                                         }
                                     }

                                 }

                            }


                        }
                    } catch (Exception ignored) {

                    }

                    buildActiveModels(true);

                    ResultFilterAdapter adapter = new ResultFilterAdapter(activeModels, this);
                    valueList.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    valueList.setVisibility(View.VISIBLE);

                }
            } catch (Exception ignored) {
            }
        }
        else if (className.equalsIgnoreCase("allindia_auto_suggestpopular_cache")) {
            // The cache refresh shows the list before storing it, while the plain popular reply
            // stores it first. Both require a non-empty results array, so an empty reply keeps
            // what is on screen.
            if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                popularCities = response.optJSONArray("results");
                setData();
                PrefUtil.putString2(VectorApp.getInstance(), "b2b_popular_city", response.optJSONArray("results").toString());
            }
        } else if (className.equalsIgnoreCase("allindia_auto_suggestpopular")) {
            if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                popularCities = response.optJSONArray("results");
                PrefUtil.putString2(VectorApp.getInstance(), "b2b_popular_city", response.optJSONArray("results").toString());
                setData();
            }
        } else if (className.equalsIgnoreCase("allindia_auto_suggest")) {
            // Search replies only replace the visible list; popularCities stays unchanged.
            if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0
                    && searchInput.getText().toString().trim().length() > 0)
                showCitySuggestions(response.optJSONArray("results"));
        }
    }

    /**
     * Failures are not handled here, so the value pane keeps whatever state selectKey left it in,
     * such as the progress bar shown for a pending section.
     */
    @Override
    public void onResponseFailure(String className) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hands the filter JSON to EventBus.getDefault().post, wrapped in a KeyCountPair with
     * timeofstart in mp mode or in a JdMartText otherwise. Nothing is sent when no filter JSON was
     * ever obtained.
     */
    @Override
    public void onDestroy() {
        searchTimer.cancel();
        super.onDestroy();
        try {
            if (filterJson != null && filterJson.trim().length() > 0) {
                if (getArguments() != null && getArguments().getBoolean("mp", false)) {
                    EventBus.getDefault().post(new KeyCountPair(filterJson, getArguments().getLong("timeofstart", System.currentTimeMillis())));
                }
                else {
                    EventBus.getDefault().post(new JdMartText(filterJson));
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }




    /**
     * Handles the 4004 request from requestLocation. The map is seeded with fine location as
     * granted and then overwritten by the actual results, so a reply that omits that permission
     * counts as granted. A grant retries requestLocation. Otherwise, or when the results are
     * empty, a settings dialog opens with request code 5005, which onActivityResult handles.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Map<String, Integer> perms = new HashMap<String, Integer>();

        switch (requestCode) {
            case 4004:
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        requestLocation();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                    } else {

                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                    }
                } else {

                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                }
                break;
            default:
                break;
        }
    }


}
