/*
 * Holds a result page's list state and turns the user's filter choices into request payloads.
 * parseTabData maps tab JSON into filter section models and uses addFilterSelection to seed the
 * shared selectedFilters map from preselected entries. Later taps go through
 * updateFilterSelection, which edits that map and sortBy and then calls buildFilterPayloads.
 * buildFilterPayloads serialises the map into attributeFilter, attributeValues and mvValue, then
 * resets and loads the first page. Those strings are reused by the share request and by the
 * tab-search callback. The remaining methods hide tab-search views, adjust scrolling, start the
 * login or deal screens and expose fields through interface getters.
 */
package com.velrevan.search.resultpage;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.detailsbean.TabInfoData;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageFragment extends Fragment  implements ResponseListener, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {

    public BaseClass baseActivity;

    /**
     * checkAndNotifyScroll reads only element 0 and the first entry of its view types.
     */
    private ArrayList<ResultPageData> resultItems;
    /**
     * Indexed by the position argument of updateFilterSelection. Hint "0" marks a single-choice
     * section and hint "1" a multi-choice one.
     */
    private ArrayList<ResultPageSecondaryFilterModel> dealSections;
    private boolean isSorted;
    private boolean rankingLoaded, countLoaded;
    private Integer distanceRadius;
    private String searchReferrer;
    public JSONObject bdApiObject;
    private JSONObject extraParams;
    private DealForm abdData ;
    public String bdTextData,bdTextDataList,newBdDesign;
    public String keywordLn, originalKeyword, nationalCatId, city, area, filterTag = "", businessName, sortBy, viewFlag;
    private boolean keywordInitialized;
    public int count;
    /**
     * Each entry at or below a position shifts that position by one in adjustPositionForSkips.
     */
    private ArrayList<Integer> dirtyPositions;
    /**
     * checkAndNotifyScroll acts only while this is zero.
     */
    private int dsMap;
    private RecyclerView resultRecycler, filterRecycler;
    private LinearLayoutManager layoutManager;
    private TextView subtitleView;
    private ArrayList<ThemeColors> bestDealItems;
    private int adCount;
    /**
     * The visibility helpers compare its top and bottom edges against zero or a given y.
     */
    final Rect visibleRect;
    private boolean hasFeature;
    private TabSearchCallback tabSearchListener;
    boolean locationViewShown;
    /**
     * hideTabSearchViews clears these flags when the matching hide call succeeds.
     */
    private boolean sortViewShown, filterViewShown, mapViewShown;

    /**
     * Passed to sendRequest as the request code in onShareClick.
     */
    public static String SHARE_URL_REQUEST_CODE = "share_url_requestcode";
    /**
     * Maps a single-choice section's display text to the index of its preselected sub-filter, or
     * to -1 when none is preselected.
     */
    private HashMap<String,Integer> selectedFilters2;
    /**
     * Keyed by section display text, with each list holding that section's chosen sub-filters. The
     * payload builders read element 0 of every list, so an empty list throws inside their try and
     * is skipped.
     */
    private HashMap<String,ArrayList<ResultPageSecondarySubFilterModel>> selectedFilters;
    private StringBuilder logBuilder;
    /**
     * mvValue, attributeFilter and attributeValues hold JSON array text, or an empty string when
     * nothing is selected.
     */
    private String mvValue;
    private String attributeFilter;
    private String attributeValues;
    private TabInfoData tabInfo;
    /**
     * onShareClick splits this on "&" and needs at least four parts, with parts 1 to 3 each
     * containing "=".
     */
    private String locationKey;
    private String advDealPos;

    // Builds the "mv", attribute and value payloads from the selected filters, then reloads the results.
    private void buildFilterPayloads() {
        // First pass: values are grouped by the link of each list's first sub-filter. Entries
        // sharing a link merge into one array, and mhKeys keeps links in first-seen order.
        JSONArray filterArray = new JSONArray();
        JSONArray mhKeys = new JSONArray();
        Map<String,JSONArray> map = new HashMap<>();
        String debugSelected = "filter data " + selectedFilters.toString();
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = entry.getValue();
                // If lists "A" = [a, b] and "B" = [c] share link L, map ends with L -> [a, b, c].
                // The merge order follows HashMap iteration order.
                if (map.containsKey(selUpdate.get(0).getLink())) {
                    JSONArray jsonArray = map.get(selUpdate.get(0).getLink());
                    for (int j = 0; j < selUpdate.size(); j++) {
                        jsonArray.put(selUpdate.get(j).getValue());
                    }
                } else {
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < selUpdate.size(); j++) {
                        array.put(j, selUpdate.get(j).getValue());
                    }
                    mhKeys.put(selUpdate.get(0).getLink());
                    map.put(selUpdate.get(0).getLink(),array);
                }
            }catch (Exception e){

            }
        }
        try {
            // Produces [{"mv": link, "v": [values]}]. j and k advance together, so each object
            // lands at index j.
            for (int j = 0, k = 0; j < mhKeys.length(); j++, k++) {
                JSONObject obj = new JSONObject();
                obj.put("mv",mhKeys.optString(j));
                obj.put("v",map.get(mhKeys.optString(j)));
                filterArray.put(k,obj);
                filterArray.put(k,obj);
            }
        }catch (Exception e){

        }
        if(filterArray.length() > 0 ){
            attributeFilter = filterArray.toString();
        }else attributeFilter = "";

        // Second pass groups by extra info ("e") instead of link. filterKeys gives each new
        // extra-info value the next index, filterKeys.size(), so the first-seen keys get 0, 1, 2
        // in order.
        JSONArray values = new JSONArray();
        HashMap<String,Integer> filterKeys = new HashMap<>();
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            ArrayList<ResultPageSecondarySubFilterModel> selUpdate ;
            try {
                selUpdate = entry.getValue();
                if (!filterKeys.containsKey(selUpdate.get(0).getExtraInfo())) {
                    JSONObject filterObj = new JSONObject();
                    filterObj.put("e", selUpdate.get(0).getExtraInfo());
                    JSONArray listValues = new JSONArray();
                    for (int j = 0; j < selUpdate.size(); j++) {
                        listValues.put(j, selUpdate.get(j).getValue());
                    }
                    filterObj.put("v", listValues);
                    filterKeys.put(selUpdate.get(0).getExtraInfo(), filterKeys.size());
                    values.put(filterKeys.get(selUpdate.get(0).getExtraInfo()), filterObj);
                    values.put(filterKeys.get(selUpdate.get(0).getExtraInfo()), filterObj);
                } else{
                    try{
                    JSONObject obj = values.optJSONObject(filterKeys.get(selUpdate.get(0).getExtraInfo()));
                    if(obj != null){
                        JSONArray listValues = obj.optJSONArray("v");
                        if(listValues != null){
                            for (int j = 0; j < selUpdate.size(); j++) {
                                listValues.put(listValues.length(),selUpdate.get(j).getValue());
                            }
                        }
                        obj.put("v",listValues);
                    }

                    values.put(filterKeys.get(selUpdate.get(0).getExtraInfo()),obj);
                }catch (Exception e){

                }
            }
        }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(values.length() > 0){
            attributeValues = values.toString();
        }else attributeValues = "";

        // Third pass repeats the link grouping with a LinkedHashMap, giving the same {"mv","v"}
        // shape. The result is stored in mvValue, which onShareClick sends as mvVal.
        JSONArray mvArray = new JSONArray();
        JSONArray mhKeys2 = new JSONArray();
        Map<String,JSONArray> map2 = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = entry.getValue();
                String debug2 = "here selcted map1 "+selUpdate.size();
                if (map2.containsKey(selUpdate.get(0).getLink())) {
                    JSONArray jsonArray = map2.get(selUpdate.get(0).getLink());
                    for (int j = 0; j < selUpdate.size(); j++) {
                        jsonArray.put(selUpdate.get(j).getValue());
                    }
                    debug2 = "here selcted map2 "+map2.size();
                } else {
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < selUpdate.size(); j++) {
                        array.put(j, selUpdate.get(j).getValue());
                    }
                    mhKeys2.put(selUpdate.get(0).getLink());
                    map2.put(selUpdate.get(0).getLink(),array);
                    debug2 = "here selcted map "+map2.size();
                }
            }catch (Exception e){
                String debug = "here selcted mape "+e.toString();
            }
        }
        String debug = "here selcted mape "+mhKeys2.length();
        try {
            for (int j = 0, k = 0; j < mhKeys2.length(); j++, k++) {
                JSONObject obj = new JSONObject();
                obj.put("mv",mhKeys2.optString(j));
                obj.put("v",map2.get(mhKeys2.optString(j)));
                mvArray.put(k,obj);
                mvArray.put(k,obj);
            }
            debug = "here selcted map5 "+mvArray.toString();
        }catch (Exception e){
           String e1 = "here selcted mape2 "+mvArray.toString();
        }
        if(mvArray.length() > 0 ){
            mvValue = mvArray.toString();
        }else mvValue = "";

        // All three payload strings are assigned before resetState and loadFirstPage run, so
        // anything those calls read sees the new selection.
        resetState();
        loadFirstPage();
    }

    private void applyKeywordData(JSONObject data) {
        // With null data the keyword fields stay unchanged, but the location label is still built.
        if (data != null) {
            // optString falls back to the current businessName when "keyword" is missing.
            // keywordLn then falls back to the just-updated businessName.
            businessName = data.optString("keyword", businessName);
            keywordLn = data.optString("keyword_ln", businessName);
            // originalKeyword is captured once, on the first call that carries data, and later
            // calls leave it alone.
            if (!keywordInitialized) {
                keywordInitialized = true;
                originalKeyword = businessName;
            }
        }
        // Area is used only when it is non-blank and not the literal text "null". With area "Park"
        // and city "Metro" the location is "Park,Metro"; otherwise it is just "Metro".
        String location = area.trim().length() > 0 && !area.equalsIgnoreCase("null") ? (area + "," + city) : city;
        String locationLabel = businessName + "  " + location;
        new SpannableString(locationLabel);
    }

    /**
     * Counts the dirty positions at or below the given position and adds that count. With
     * dirtyPositions [2, 5], position 4 gives offset 1 and returns 5. Comparisons use the original
     * position, not the shifted one.
     */
    private int adjustPositionForSkips(int position) {
        int offset = 0;
        for (int i = 0; i < dirtyPositions.size(); i++) {
            if (position >= dirtyPositions.get(i))
                offset++;
        }
        return position + offset;
    }

    /**
     * position indexes dealSections and subPosition indexes that section's sub-filters. isSelected
     * is the new state of the tapped item.
     */
    private void updateFilterSelection(int position, int subPosition, boolean isSelected) {

        // For a single-choice section named "Distance" or "Popular", sortBy becomes the section's
        // display text when selected and is cleared when deselected.
        if (dealSections.get(position).getHint().equals("0")) {
            if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Distance")) {
                if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Distance") && isSelected) {
                    sortBy = dealSections.get(position).getDisplayText();
                } else if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Distance") && !isSelected) {
                    sortBy = "";
                }

            } else if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Popular")) {
                if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Popular") && isSelected) {
                    sortBy = dealSections.get(position).getDisplayText();
                } else if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Popular") && !isSelected) {
                    sortBy = "";
                }
            }
            try {
                // In a "Sort by" section, sortBy takes the tapped sub-filter's description when
                // its value is Distance, Popular or POP_ALLAREA and it is being selected. Every
                // other case clears sortBy. Exceptions are swallowed so the selection bookkeeping
                // below still runs.
                if ("Sort by".equalsIgnoreCase(dealSections.get(position).getDisplayText())) {
                    if ((dealSections.get(position).getSubFilters() != null && dealSections.get(position).getSubFilters().size() > 0)){
                        if (dealSections.get(position).getSubFilters().get(subPosition) != null &&
                                ("Distance".equalsIgnoreCase(dealSections.get(position).getSubFilters().get(subPosition).getValue())) && isSelected) {
                            sortBy = dealSections.get(position).getSubFilters().get(subPosition).getDescription();
                        }
                        else if (dealSections.get(position).getSubFilters().get(subPosition) != null &&
                                ("Popular".equalsIgnoreCase(dealSections.get(position).getSubFilters().get(subPosition).getValue()) ||
                                        "POP_ALLAREA".equalsIgnoreCase(dealSections.get(position).getSubFilters().get(subPosition).getValue())) && isSelected) {
                            sortBy = dealSections.get(position).getSubFilters().get(subPosition).getDescription();
                        }
                        else {
                            sortBy = "";
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        
        if (String.valueOf(dealSections.get(position).getHint()).equals("0")) {
            // Single choice: selecting replaces the section's whole list with just this
            // sub-filter.
            if (isSelected) {
                ArrayList<String> locationlbl = new ArrayList<>();
                locationlbl.add(dealSections.get(position).getSubFilters().get(subPosition).getValue());
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(dealSections.get(position).getSubFilters().get(subPosition));
                selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
            } else {
                // Deselecting drops the section's entry. It also drops any other entry whose first
                // value equals the tapped sub-filter's value.
                selectedFilters.remove(dealSections.get(position).getDisplayText());
                try {
                    ArrayList<String> removeKeys = new ArrayList<>();
                    for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                        ArrayList<ResultPageSecondarySubFilterModel> selUpdate = entry.getValue();
                        if(selUpdate.get(0).getValue().equals(dealSections.get(position).getSubFilters().get(subPosition).getValue()))
                        removeKeys.add(entry.getKey());
                    }
                    for(int i = 0;i < removeKeys.size();i++)
                    selectedFilters.remove(removeKeys.get(i));

                }catch (Exception e){

                }
            }
        } else if (String.valueOf(dealSections.get(position).getHint()).equals("1")) {
            if (selectedFilters.containsKey(dealSections.get(position).getDisplayText())) {
                if (!isSelected) {
                    // Only the first sub-filter with a matching value is removed.
                    boolean isPresent = false;
                    ArrayList<ResultPageSecondarySubFilterModel> selUpdate = selectedFilters.get(dealSections.get(position).getDisplayText());
                    int index = -1;
                    for (int i = 0; i < selUpdate.size(); i++) {
                        if (dealSections.get(position).getSubFilters().get(subPosition).getValue().equals(selUpdate.get(i).getValue())) {
                            isPresent = true;
                            index = i;
                            break;
                        }
                    }
                    if (isPresent) {
                        if (index >= 0)
                            selUpdate.remove(index);
                    }
                    selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
                    // A list emptied by the removal stays in the map, because the size check skips
                    // it. Other entries led by the same value are removed.
                    try {
                        ArrayList<String> removeKeys = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                            ArrayList<ResultPageSecondarySubFilterModel> selUpdate2 = entry.getValue();
                            if(selUpdate2.size() > 0) {
                                if (selUpdate2.get(0).getValue().equals(dealSections.get(position).getSubFilters().get(subPosition).getValue()))
                                    removeKeys.add(entry.getKey());
                            }
                        }
                        for(int i = 0;i < removeKeys.size();i++)
                            selectedFilters.remove(removeKeys.get(i));

                    }catch (Exception e){

                    }
                } else {
                    // Selecting appends to the existing list without checking for an equal value,
                    // unlike addFilterSelection.
                    ArrayList<ResultPageSecondarySubFilterModel> selUpdate = selectedFilters.get(dealSections.get(position).getDisplayText());
                    selUpdate.add(dealSections.get(position).getSubFilters().get(subPosition));
                    selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
                }
            } else {
                // The first selection in a section creates its list.
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(dealSections.get(position).getSubFilters().get(subPosition));
                selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
            }
        }
        // Every call, including one that only changes sortBy, ends with a payload rebuild and
        // reload.
        buildFilterPayloads();
    }

    /**
     * Maps one tab object to a section model. "mh" supplies name, icon and display text, "f_mv"
     * the code, "ms" the hint, "tab_url" the sort key, "taf" the header text, "i" the label and
     * "hdr" the subtitle. Preselected sub-filters are also recorded in selectedFilters and
     * selectedFilters2.
     */
    private ResultPageSecondaryFilterModel parseTabData(JSONObject jsonObject) {
        String htmlStr = "here data "+jsonObject;
        ResultPageSecondaryFilterModel resultPageFilterModel = new ResultPageSecondaryFilterModel();

        resultPageFilterModel.setName(jsonObject.optString("mh"));
        resultPageFilterModel.setTag(jsonObject.optString("mh_ln"));
        resultPageFilterModel.setIconName(jsonObject.optString("mh"));
        resultPageFilterModel.setDisplayText(jsonObject.optString("mh"));
        resultPageFilterModel.setCode(jsonObject.optString("f_mv"));
        resultPageFilterModel.setBadge(jsonObject.optString("md"));
        resultPageFilterModel.setHint(jsonObject.optString("ms"));
        resultPageFilterModel.setSortKey(jsonObject.optString("tab_url",""));
        resultPageFilterModel.setHeaderText(jsonObject.optString("taf",""));
        resultPageFilterModel.setLabel(jsonObject.optString("i",""));
        resultPageFilterModel.setSubtitle(jsonObject.optString("hdr",""));

        // Single-choice sections start at -1 in selectedFilters2; a preselected sub-filter below
        // overwrites this with its index.
        if(resultPageFilterModel.getHint().equals("0"))
            selectedFilters2.put(resultPageFilterModel.getDisplayText(),-1);

        // A non-empty tab_url sets TYPE_NONE and marks the section selected when attribute values
        // exist. A non-empty "d" array below overrides this position.
        if(jsonObject.optString("tab_url","").trim().length() > 0) {
            resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_NONE);

            if(attributeValues!= null && attributeValues.trim().length() > 0)
                resultPageFilterModel.setSelected(true);
        }
        if (jsonObject.optJSONArray("d") != null && jsonObject.optJSONArray("d").length() > 0) {

            // More than one entry in "d" overwrites the header text with "1". The layout choice
            // further down reads "taf" from the JSON, not from the model.
            if (jsonObject.optJSONArray("d").length() > 1)
                resultPageFilterModel.setHeaderText("1");
            ArrayList<ResultPageSecondarySubFilterModel> subFilterList = new ArrayList<>();


            for (int i = 0; i < jsonObject.optJSONArray("d").length(); i++) {

                JSONObject subFilterJsonObject = jsonObject.optJSONArray("d").optJSONObject(i);

                ResultPageSecondarySubFilterModel subFilter = new ResultPageSecondarySubFilterModel();

                subFilter.setValue(subFilterJsonObject.optString("v"));
                subFilter.setDescription(subFilterJsonObject.optString("d"));
                subFilter.setBadge(subFilterJsonObject.optString("d_ln"));
                subFilter.setFilterKey(subFilterJsonObject.optString("f"));
                subFilter.setSizeLabel(subFilterJsonObject.optString("s"));
                subFilter.setNavigationCode(subFilterJsonObject.optString("nc"));
                subFilter.setColor(subFilterJsonObject.optString("c"));
                subFilter.setExtraInfo(subFilterJsonObject.optString("e"));
                // Every sub-filter carries its section's "mv" and "f_mv". buildFilterPayloads
                // groups values by that link.
                subFilter.setDeepLink(jsonObject.optString("mv"));
                subFilter.setLink(jsonObject.optString("f_mv")); 
                subFilter.setImage(subFilterJsonObject.optString("icon"));
                subFilter.setImageSelected(subFilterJsonObject.optString("i_s"));

                // An "s" of "1" marks a preselected item. In a single-choice section with several
                // of these, the last one wins in both selectedFilters2 and selectedFilters.
                if (subFilter.getSizeLabel().equals("1")) {
                    if(resultPageFilterModel.getHint().equals("0"))
                        selectedFilters2.put(resultPageFilterModel.getDisplayText(),i);
                    addFilterSelection(resultPageFilterModel, subFilter);
                    resultPageFilterModel.setSelected(true);
                    subFilter.setSelected(true);
                } else {
                    subFilter.setSelected(false);
                }

                // Only an "f" of exactly "1" leaves the item enabled; any other value, including a
                // missing one, disables it.
                if (subFilter.getFilterKey().equals("1")) {
                    subFilter.setDisabled(false);
                } else {
                    subFilter.setDisabled(true);
                }
                subFilterList.add(subFilter);
            }

            resultPageFilterModel.setSubFilters(subFilterList);

            // With several sub-filters, "taf" "1" gives TYPE_GRID, and any other value gives
            // TYPE_LIST, including a missing key that defaults to "2". A single sub-filter gives
            // TYPE_MAP.
            if (subFilterList.size() > 1) {
                if(jsonObject.optString("taf","2").equals("1"))
                resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_GRID);
                else
                resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_LIST);
            } else {
                resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_MAP);
            }

        }
        String htmlStr1 = "here data1 "+resultPageFilterModel;
        return resultPageFilterModel;
    }


    /**
     * Seeds selectedFilters from a preselected sub-filter during parsing.
     */
    private void addFilterSelection(ResultPageSecondaryFilterModel resultPageFilterModel, ResultPageSecondarySubFilterModel subFilter2) {
        // Single choice: the section's list is replaced. Other sections whose first value matches
        // are removed, but the section's own key is kept.
        if (String.valueOf(resultPageFilterModel.getHint()).equals("0")) {
                ArrayList<String> locationlbl = new ArrayList<>();
                locationlbl.add(subFilter2.getValue());
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(subFilter2);
                selectedFilters.put(resultPageFilterModel.getDisplayText(),selUpdate);
                try {
                    ArrayList<String> removeKeys = new ArrayList<>();
                    for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                        ArrayList<ResultPageSecondarySubFilterModel> selUpdate2 = entry.getValue();
                        if(selUpdate2.get(0).getValue().equals(subFilter2.getValue()) && !resultPageFilterModel.getDisplayText().equals(entry.getKey()) )
                            removeKeys.add(entry.getKey());
                    }
                    for(int i = 0;i < removeKeys.size();i++)
                        selectedFilters.remove(removeKeys.get(i));

                }catch (Exception e){

                }
        } else if (String.valueOf(resultPageFilterModel.getHint()).equals("1")) {
            // Multi choice: the sub-filter is appended only when no equal value is already in the
            // list, so repeated parsing does not duplicate entries.
            if (selectedFilters.containsKey(resultPageFilterModel.getDisplayText())) {
                    boolean isPresent = false;
                    ArrayList<ResultPageSecondarySubFilterModel> selUpdate = selectedFilters.get(resultPageFilterModel.getDisplayText());
                    int index = -1;
                    for (int i = 0; i < selUpdate.size(); i++) {
                        if (subFilter2.getValue().equals(selUpdate.get(i).getValue())) {
                            isPresent = true;
                            index = i;
                            break;
                        }
                    }
                    if (!isPresent && index == -1) {
                        selUpdate.add(subFilter2);
                        selectedFilters.put(resultPageFilterModel.getDisplayText(),selUpdate);
                    }
            } else {
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(subFilter2);
                selectedFilters.put(resultPageFilterModel.getDisplayText(),selUpdate);
            }
        }

    }


    /**
     * True only when the bottom edge lies strictly between 0 and y.
     */
    private boolean isBottomVisible(int y) {
        return visibleRect.bottom > 0 && visibleRect.bottom < y;
    }

    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * True only when both edges are negative.
     */
    private boolean isRectHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    // Each view is hidden on its own, so one failure does not stop the others.
    private void hideTabSearchViews() {
        try {
            // resetTabs has no flag. Each later flag is cleared only if its hide call returns
            // normally, so a failing hide leaves its flag set.
            tabSearchListener.resetTabs();
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideSortView();
            sortViewShown = false;
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideFilterView();
            filterViewShown = false;
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideLocationView();
            locationViewShown = false;
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideMapView();
            mapViewShown = false;
        } catch (Exception e) {
        }
    }

    private void scrollToTopIfNeeded(int position) {
        // Scrolls to 0 only when the adjusted position is 1 and item 1 is first visible. With
        // dirtyPositions [0], position 0 adjusts to 1.
        if (adjustPositionForSkips(position) == 1 && layoutManager.findFirstVisibleItemPosition() == 1) {
            resultRecycler.scrollToPosition(0);
        }
    }

    private void checkAndNotifyScroll() {
            // Null checks return early. An empty resultItems or view-type list throws, and the
            // catch ignores it.
            try {
                if (dsMap == 0) {
                    if (resultItems.get(0) == null) return;
                    if (resultItems.get(0).getViewTypes() == null) return;
                    if (resultItems.get(0).getViewTypes().get(0) == null) return;
                    // A header as the first view type sets hasFeature, forwards the current filter
                    // context to the tab-search listener and posts a DisablePauseEvent. That event
                    // carries changescroll true and scrollenteralways false.
                    if (ResultPageAdapter3.VIEW_TYPE_HEADER == ((Integer) resultItems.get(0).getViewTypes().get(0)).intValue()) {
                        hasFeature = true;

                        tabSearchListener.showFilterResult(filterTag,  getMvValue(), extraParams, nationalCatId, city, area);
                        JSONObject object = new JSONObject();
                        object.put("changescroll",true);
                        object.put("scrollenteralways",false);
                        EventBus.getDefault().post(new DisablePauseEvent(object));
                    }
                }
            }catch (Exception e){

            }
    }

    private void onShareClick(View view) {
        try {
            // Nothing is sent unless nationalCatId, city and businessName are all non-empty.
            if (nationalCatId!= null && nationalCatId.length() > 0 && city!= null && city.length() > 0 && businessName!= null && businessName.length() > 0) {
                // Part 0 is ignored and parts 1 to 3 supply their text after "=". For
                // "x&a=1&b=2&c=3", rnd1, rnd2 and rnd3 are 1, 2 and 3. A shorter key throws, and
                // the catch sends nothing.
                String[] srnd = locationKey.split("&");
                String[] rnd1 = srnd[1].split("=");
                String[] rnd2 = srnd[2].split("=");
                String[] rnd3 = srnd[3].split("=");
                String shareUrl = "https://www.listings.example/" + city + "/" + businessName + " -in- " + area + "/" + "nct-" + nationalCatId + "?stype=category_list&rnd1=" + rnd1[1] + "&rnd2=" + rnd2[1] + "&rnd3=" + rnd3[1];
                // Every space becomes a hyphen, so "Car Repair" becomes "Car-Repair" and the "
                // -in- " separator becomes "--in--".
                shareUrl = shareUrl.replace(" ", "-");
                LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("case", "insert");
                param.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                param.put("wap", "1");
                param.put("url", Uri.encode(shareUrl));
                param.put("type", "0");
                // Filter payloads are attached only when non-empty, so an unfiltered share sends
                // only the base fields.
                if(attributeValues != null && attributeValues.trim().length() > 0) {
                    param.put("pfApplied", "1");
                    param.put("attrVal", attributeValues);
                }
                if(mvValue != null && mvValue.trim().length() > 0) {
                    param.put("mvVal", mvValue);
                }

                // This fragment is passed as the listener for the request's response.
                AnalyticsTracker.getInstance().sendRequest(HomepageUtils.buildApiClientMarch2023(), param, SHARE_URL_REQUEST_CODE, this);
            }
        }catch (Exception e){}
    }

    private void onLocationClick(View view) {
        VectorApp.getInstance().refreshActivity(getActivity());
    }

    private void onRefreshClick(View view) {
        this.openMapView();
    }


    /**
     * Starts LoginActivity with request code 1003. The intent carries a JSON string extra naming
     * "bestdeal" as the caller along with the page value.
     */
    @Override
    public void resetResults() {
        Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "bestdeal");
            verificationObj.put("pagefrom", AnalyticsEvents.getNctPages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginActivityIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
        startActivityForResult(loginActivityIntent, 1003);
    }

    /**
     * The id is sent as DOCID. Both branches pass the same extras apart from forLogin and log
     * different events. forLogin is false when the profile check passes and true otherwise, and
     * both use request code 1078.
     */
    @Override
    public void setSearchQuery(String id) {
        if (HomepageUtils.isUserProfileComplete()) {
            AnalyticsTracker.getInstance().logEvent("lspg","abd_verified");
            Intent i2 = new Intent(getAppContext(), ABDActivity.class);
            i2.putExtra("N_CATID", nationalCatId);
            i2.putExtra("DOCID", id);
            i2.putExtra("name", businessName);
            i2.putExtra("forLogin", false);
            i2.putExtra("searchreferal", searchReferrer);
            i2.putExtra("ll", "lspg");
            startActivityForResult(i2, 1078);
        } else {
            AnalyticsTracker.getInstance().logEvent("lspg","abd_nonverified");
            Intent i2 = new Intent(getActivity(), ABDActivity.class);
            i2.putExtra("N_CATID", nationalCatId);
            i2.putExtra("DOCID", id);
            i2.putExtra("name", businessName);
            i2.putExtra("forLogin", true);
            i2.putExtra("searchreferal", searchReferrer);
            i2.putExtra("ll", "lspg");
            startActivityForResult(i2, 1078);
        }
    }

    @Override
    public JSONObject getRequestParams() {
        return bdApiObject;
    }

    /**
     * Returns viewFlag, not nationalCatId.
     */
    @Override
    public String getCategoryId() {
        return viewFlag;
    }

    @Override
    public DealForm getHeaderInfo() {
        return abdData;
    }

    /**
     * Returns count.
     */
    @Override
    public int getPageNumber() {
        return count;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return bestDealItems;
    }

}
