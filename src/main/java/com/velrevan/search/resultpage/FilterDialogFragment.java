/*
 * Shows a dialog that loads filter groups from the server, lets the user pick options, and returns
 * the chosen filters to a listener. onViewCreated reads the arguments and wires the buttons, then
 * sends the start request. Each network response comes back through onResponseSuccess or
 * onResponseFailure and is routed by its tag string; group lists are rebuilt in parseResults. Taps
 * reach setCounts, which updates selectedOptions, groupSelectedIndex and the sort fields and may
 * send a refresh request. Apply serializes the selections into three JSON strings, sends them, and
 * hands them to filterListener when the reply arrives; Clear hands back empty strings without a
 * request.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.util.DialogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two interfaces split the work: ResponseCallback receives every request this class sends,
 * told apart by tag, and the ListingActionCallback methods answer for the option list, since this
 * instance is passed to FilterGroupAdapter as its callback.
 */
public class FilterDialogFragment extends DialogFragment implements ResponseCallback, ListingActionCallback {

    /**
     * onActivityResult matches this code to tell a calendar result from any other result.
     */
    private static final int CAL_REQ_CODE = 678;

    private FilterGroupAdapter adapter;
    private RecyclerView recyclerView;

    private Dialog progressDialog;
    private JdCustomTextView applyButton;
    private TextView clearButton;
    private String catId;
    private String city;
    /**
     * filterValues, filterAttributes and filterTmv each hold a JSON array string, or "" when no
     * group contributed to it. filterValues starts from the FILTER_ATTRIBUTE argument and is sent
     * as "values" by the start request.
     */
    private String filterValues = "";
    private String filterAttributes = "";
    private String filterTmv = "";

    /**
     * Both cursors start as the category id in onViewCreated. A start response replaces them only
     * when it carries a pnc or base_pnc value that is not blank and not the text "null".
     */
    private String nextPageCursor = "";
    private String basePageCursor = "";
    /**
     * basedOn and sortBy come from the arguments and are then changed by taps in the sort group;
     * parseResults uses them to preselect the matching sort option. Both are returned to the
     * listener after Apply.
     */
    private String basedOn = "";
    private String sortBy = "";

    // List of filter categories
    private ArrayList<ResultGroup> filterGroups = new ArrayList<>();
    /**
     * Maps a group type to the index of its picked option, for groups whose ms value is "0". The
     * value is -1 when the group has no pick, and findPosition returns -1 for a type that was
     * never stored.
     */
    private HashMap<String, Integer> groupSelectedIndex = new HashMap<>();

    // List of subcategories that are selected and their id's are stored
    // to be posted to the server
    private HashMap<String, ArrayList<ResultPageSubFilter>> selectedOptions = new HashMap<>();

    private JsonResultParser filterCallback;
    /** The result page that receives Apply and Clear (ResultPageFragment.onParsed). */
    private JsonParseCallback filterListener;
    /**
     * checkIn and checkOut hold yyyy-MM-dd text. The display pair is built from those dates in
     * setDates, stays null until a date parses, and is returned by getTitle and getSubtitle.
     */
    public String checkIn = "";
    public String checkOut = "";
    private String checkInDisplay;
    private String checkOutDisplay;
    /**
     * Visible while the start request runs; hidden again by parseResults or onResponseFailure.
     */
    private RelativeLayout loadingLayout;
    private TextView titleView;


    /**
     * Runs when Apply is tapped. It rebuilds all three strings from selectedOptions and then sends
     * the apply request. Unlike updateSelection, it keeps "All Options" ids and merges groups that
     * share an "e" value into one entry. Example: OPTIONS holds ids 11 and 12 with e "5", and
     * PRICE holds id 20 with e "5"; values gets two objects, but attributes gets one,
     * {"e":"5","v":["11","12","20"]}. HashMap iteration decides the order of the entries.
     */
    private void buildFilterValues() {

        // Code for creating JsonArray for first request
        JSONArray values = new JSONArray();
        // The counter is the next free slot. JSONArray.put(index, value) appends when the index
        // equals the current length.
        int valueCounter = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            try {
                JSONObject category = new JSONObject();

                ArrayList<ResultPageSubFilter> children = entry.getValue();

                // A group whose list has been emptied throws IndexOutOfBoundsException on get(0).
                // The empty catch then skips that group, so it adds nothing to this array.
                category.put("mv", children.get(0).getGroupValue());

                JSONArray valuesList = new JSONArray();
                for (int i = 0; i < children.size(); i++) {
                    valuesList.put(i, children.get(i).getId());
                }

                category.put("v", valuesList);
                values.put(valueCounter, category);
                values.put(valueCounter, category);
                valueCounter++;

            } catch (Exception e) {
            }
        }

        // The string is "" rather than "[]" when no group produced an entry.
        if (values.length() > 0) {
            filterValues = values.toString();
        } else {
            filterValues = "";
        }


        // Code for creating JsonArray for e attributes
        JSONArray eValues = new JSONArray();
        // Remembers the slot in eValues that each "e" value has taken, so a later group with the
        // same "e" appends its ids there instead of adding a second entry.
        HashMap<String, Integer> alreadyPresentOnIndex = new HashMap<String, Integer>();
        int eValueCounter = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            try {
                JSONObject category = new JSONObject();

                ArrayList<ResultPageSubFilter> children = entry.getValue();

                if (!alreadyPresentOnIndex.containsKey(children.get(0).getCategoryId())) {
                    category.put("e", children.get(0).getCategoryId());

                    JSONArray valuesList = new JSONArray();
                    for (int i = 0; i < children.size(); i++) {
                        valuesList.put(i, children.get(i).getId());
                    }

                    category.put("v", valuesList);

                    // You can use a map/array to remember my position in case the keys of my map
                    // change order (a map does not guarantee the order of its elements)
                    alreadyPresentOnIndex.put(children.get(0).getCategoryId(), eValueCounter);

                    eValues.put(eValueCounter, category);
                    eValues.put(eValueCounter, category);
                    eValueCounter++;
                } else {
                    try {
                        // The slot is looked up by the category id of the group's first option.
                        // Its "v" array is then extended with this group's ids.
                        JSONObject item = eValues.optJSONObject(alreadyPresentOnIndex.get(children.get(0).getCategoryId()));
                        if (item != null) {
                            // item is found
                            JSONArray innerArray = item.optJSONArray("v");

                            if (innerArray != null) {
                                for (int i = 0; i < children.size(); i++) {
                                    // Each id is written at the current length of the array, which
                                    // appends it after the ids already stored.
                                    innerArray.put(innerArray.length(), children.get(i).getId());
                                }
                            }
                            item.put("v", innerArray);
                        }
                        eValues.put(alreadyPresentOnIndex.get(children.get(0).getCategoryId()), item);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                // An empty group also lands here through get(0); the trace is printed and the loop
                // goes on with the next group.
                e.printStackTrace();
            }
        }

        if (eValues.length() > 0) {
            filterAttributes = eValues.toString();
        } else {
            filterAttributes = "";
        }

        // Code for creating JsonArray for tmv attributes
        JSONArray valuesTmv = new JSONArray();
        int tmvValueCounter = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            try {
                JSONObject category = new JSONObject();

                ArrayList<ResultPageSubFilter> children = entry.getValue();

                category.put("mv", children.get(0).getGroupValueLn());

                JSONArray valuesList = new JSONArray();
                for (int i = 0; i < children.size(); i++) {
                    valuesList.put(i, children.get(i).getId());
                }

                category.put("v", valuesList);
                valuesTmv.put(tmvValueCounter, category);
                valuesTmv.put(tmvValueCounter, category);
                tmvValueCounter++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (valuesTmv.length() > 0) {
            filterTmv = valuesTmv.toString();
        } else {
            filterTmv = "";
        }


        // The progress dialog is created in onViewCreated, so this method must not run before
        // then. onResponseSuccess or onResponseFailure dismisses it.
        progressDialog.show();
        progressDialog.setCancelable(false);
        sendApplyRequest();
    }

    /**
     * Sends the current catId, which updateSelection may have switched. The start and related
     * requests send originalcatid instead. Only "values" goes to the server; the attribute and tmv
     * strings are passed to filterListener when the response arrives.
     */
    private void sendApplyRequest() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("national_catid", catId);
        params.put("city", city);
        params.put("nm", "RelatedKeywords_v2");
        params.put("values", filterValues);
        params.put("f_tab", "1");

        ResultPageApi.getInstance().fetchCallback(HomepageHelper.createDefaultDealsApi(),
                params, this, "RESULT_FILTER_APPLY_REQUESTTAG", -1);
    }

    /**
     * Removes the first entry named "All Options" from data in place. The list is left unchanged
     * when no such entry exists.
     */
    private void removeAllOption(int groupPosition, int widgetPosition, ArrayList<ResultPageSubFilter> data) {
        int indexPosition = -1;
        boolean flag = false;
        for (int itr = 0; itr < data.size(); itr++) {
            if (data.get(itr).getName().equals("All Options")) {
                indexPosition = itr;
                flag = true;
                break;
            }
        }

        if (flag && indexPosition >= 0) {
            data.remove(indexPosition);
        }

    }

    /**
     * The progress dialog is closed before dispatching, so it is closed for every tag.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int statusCode) {
        // Close the progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The start request's response fills the list and may carry new page cursors.
        if (tag.equals("RESULT_FILTER_START_REQUESTTAG")) {
            parseResults(response);
            // Blank values and the text "null" are ignored, so the cursor keeps its earlier value,
            // which is the category id set in onViewCreated.
            if (response != null
                    && response.optString("pnc", "").trim().length() > 0
                    && !response.optString("pnc", "").equalsIgnoreCase("null")) {
                nextPageCursor = response.optString("pnc", nextPageCursor);
            }

            if (response != null
                    && response.optString("base_pnc", "").trim().length() > 0
                    && !response.optString("base_pnc", "").equalsIgnoreCase("null")) {
                basePageCursor = response.optString("base_pnc", basePageCursor);
            }
        } else if (tag.equals("RESULT_FILTER_REQUESTTAG")) {
            // A refresh sent after a category tap. parseResults clears every selection first and
            // rebuilds them from the server's flags.
            parseResults(response);
        } else if (tag.equals("RESULT_FILTER_APPLY_REQUESTTAG")) {
            // The keys here match the argument keys read in onViewCreated, so the receiver can
            // feed this object back in as arguments.
            try {
                JSONObject data = new JSONObject();
                data.put("FILTER_VALUES", filterValues);
                data.put("FILTER_ATTRIBUTE", filterAttributes);
                data.put("FILTER_BASEDON", basedOn);
                data.put("FILTER_SOTYBY", sortBy);
                data.put("FILTER_TMV", filterTmv);
                data.put("N_CATID", catId);

                try {
                    // The dates are added only when the dialog was opened with both dates
                    // non-blank. The values sent are the current ones, which the calendar may have
                    // changed.
                    if (getArguments() != null
                            && getArguments().getString("checkin") != null
                            && getArguments().getString("checkin").trim().length() > 0
                            &&
                            getArguments().getString("checkout") != null
                            && getArguments().getString("checkout").trim().length() > 0) {

                        data.put("checkin", checkIn);
                        data.put("checkout", checkOut);
                        data.put("checkinshow", checkInDisplay);
                        data.put("checkoutshow", checkOutDisplay);
                    }
                } catch (Exception e) {
                    // Do nothing to prevent crash
                }

                // The chip map is built from selectedOptions as it stands when the response
                // arrives. The dialog is dismissed only after onParsed returns.
                filterListener.onParsed(data, toChipOptions());
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            } catch (Exception e) {
                // Do nothing to prevent crash
            }
        }
    }

    /**
     * Only the progress indicators are hidden. The list and the selections stay as they were, and
     * nothing is resent.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments are required: the category id is read below without a null check, so a missing
     * bundle throws here before the later checks run.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clearButton = view.findViewById(R.id.textview_result_page_filtersub_clear_lp);
        applyButton = view.findViewById(R.id.textview_result_page_filtersub_apply_lp);
        recyclerView = view.findViewById(R.id.recyclerview_resultpage_filter3);
        loadingLayout = view.findViewById(R.id.rl_loading_layout);
        titleView = view.findViewById(R.id.lp_filter_header);
        titleView.setText(getResources().getString(R.string.RELATED_FILTER_TAG));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        catId = getArguments().getString("N_CATID");
        // The cursors start as the category id until a start response supplies pnc and base_pnc.
        nextPageCursor = catId;
        basePageCursor = catId;
        city = getArguments().getString("CITY");
        // The previous attribute string seeds filterValues, which the start request sends as
        // "values".
        filterValues = getArguments().getString("FILTER_ATTRIBUTE");

        // Blank arguments leave sortBy and basedOn at "".
        if (getArguments() != null
                && getArguments().getString("FILTER_SOTYBY", "").trim().length() > 0) {
            sortBy = getArguments().getString("FILTER_SOTYBY", "");
        }

        if (getArguments() != null
                && getArguments().getString("FILTER_BASEDON", "").trim().length() > 0) {
            basedOn = getArguments().getString("FILTER_BASEDON", "");
        }

        // Dates are parsed only when both arguments are non-blank; any failure leaves the display
        // strings unset.
        try {
            if (getArguments() != null
                    && getArguments().getString("checkin") != null
                    && getArguments().getString("checkin").trim().length() > 0
                    &&
                    getArguments().getString("checkout") != null
                    && getArguments().getString("checkout").trim().length() > 0) {
                setDates(getArguments().getString("checkin"), getArguments().getString("checkout"));
            }
        } catch (Exception e) {
            // Do nothing to prevent crash
        }

        // Progress view initialisation
        progressDialog = DialogUtils.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildFilterValues();
            }
        });

        // Clear sends no request. It reports empty filter strings, a clear flag and the original
        // category id, which undoes any category switch made by updateSelection. selectedOptions
        // is not emptied first, so the chip map passed along still holds the current picks.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("FILTER_ATTRIBUTE", "");
                    data.put("FILTER_VALUES", "");
                    data.put("FILTER_TMV", "");
                    data.put("FILTER_BASEDON", "");
                    data.put("FILTER_SOTYBY", "");
                    data.put("clear", true);
                    data.put("N_CATID", getArguments().getString("originalcatid"));

                    filterListener.onParsed(data, toChipOptions());
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    // Do nothing to prevent crash
                }


            }
        });

        // Closing with the cross tells the listener nothing, so the picks made in this dialog are
        // not returned.
        view.findViewById(R.id.lp_filter_cross_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                });
        // Sent last, because the response handler uses loadingLayout, recyclerView and
        // progressDialog, all set up above.
        requestFilterStart();
    }

    /**
     * Called as refresh with type 1 and as dismiss2 with type 0, together with the current dates.
     * Starting the activity from the fragment sends the result to this fragment's onActivityResult
     * under CAL_REQ_CODE.
     */
    private void openCalendar(int reqType) {
        Intent intent = new Intent(getActivity(), CalenderActivity.class);
        intent.putExtra("IntentActivity", "ResultPageActivity");
        intent.putExtra("checkin", checkIn);
        intent.putExtra("checkout", checkOut);
        intent.putExtra("type", reqType);
        startActivityForResult(intent, CAL_REQ_CODE);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_move);
    }


    /**
     * Sends the same parameters as the start request but with its own tag, and shows the blocking
     * progress dialog instead of the loading layout. The category sent is always originalcatid;
     * "values" carries the string that updateSelection has just rebuilt.
     */
    private void requestRelatedKeywords() {
        progressDialog.show();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("national_catid", getArguments().getString("originalcatid"));
        params.put("city", city);
        params.put("nm", "RelatedKeywords_v2");
        params.put("values", filterValues);
        params.put("f_tab", "1");

        ResultPageApi.getInstance().fetchCallback(HomepageHelper.createDefaultDealsApi(),
                params, this, "RESULT_FILTER_REQUESTTAG", -1);
    }


    /**
     * The first fetch of the filter groups. The loading layout shown here is hidden by
     * parseResults or onResponseFailure.
     */
    private void requestFilterStart() {
        loadingLayout.setVisibility(View.VISIBLE);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("national_catid", getArguments().getString("originalcatid"));
        params.put("city", city);
        params.put("nm", "RelatedKeywords_v2");
        params.put("values", filterValues);
        params.put("f_tab", "1");

        ResultPageApi.getInstance().fetchCallback(HomepageHelper.createDefaultDealsApi(),
                params, this, "RESULT_FILTER_START_REQUESTTAG", -1);
    }

    /**
     * Rebuilds filterGroups from a response and preselects options. The three selection structures
     * are cleared first, so any pick the server does not mark again is lost. The adapter is
     * notified at once so it does not show the old groups. A null or empty "results" leaves an
     * empty list showing.
     */
    private void parseResults(JSONObject results) {

        try {
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            groupSelectedIndex.clear();
            selectedOptions.clear();
            filterGroups.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (results != null
                    && results.optJSONArray("results") != null
                    && results.optJSONArray("results").length() > 0) {

                JSONArray filterCategories = results.optJSONArray("results");

                for (int x = 0; x < filterCategories.length(); x++) {

                    JSONObject filterCategory = filterCategories.optJSONObject(x);
                    ResultGroup temp = new ResultGroup();
                    // mv becomes the label and is copied into each option as its group value. mh
                    // becomes the type, which keys selectedOptions and groupSelectedIndex. ms
                    // becomes the url: "0" marks single-pick groups and "1" marks multi-pick
                    // groups.
                    temp.setLabel(filterCategory.optString("mv", ""));

                    temp.setType(filterCategory.optString("mh", ""));
                    temp.setCode(filterCategory.optString("mh_ln", ""));
                    temp.setHint(filterCategory.optString("md", ""));
                    temp.setUrl(filterCategory.optString("ms", ""));

                    // Single-pick groups start with no pick; a preselected option below overwrites
                    // the -1.
                    if (temp.getUrl().equals("0")) {
                        groupSelectedIndex.put(temp.getType(), -1);
                    }

                    if (filterCategory.optJSONArray("d") != null && filterCategory.optJSONArray("d").length() > 0) {
                        JSONArray filterSubCategories = filterCategory.optJSONArray("d");
                        ArrayList<ResultPageSubFilter> items = new ArrayList<>();

                        for (int y = 0; y < filterSubCategories.length(); y++) {
                            JSONObject filterSubCategory = filterSubCategories.optJSONObject(y);
                            ResultPageSubFilter item = new ResultPageSubFilter();
                            item.setName(filterSubCategory.optString("v", ""));
                            item.setDescription(filterSubCategory.optString("d", ""));
                            item.setDescriptionLn(filterSubCategory.optString("d_ln", ""));
                            item.setFilterFlag(filterSubCategory.optString("f", ""));
                            item.setSubtitle(filterSubCategory.optString("s", ""));
                            item.setNoCountText(filterSubCategory.optString("nc", ""));
                            item.setCategory(filterSubCategory.optString("e", ""));
                            item.setTrendingMv(filterSubCategory.optString("t_mv", ""));

                            item.setGroupValue(filterCategory.optString("mv", ""));

                            // Preselection in the "SORT BY" group runs in this order: a name equal
                            // to sortBy, then a name equal to basedOn, then the server's enabled
                            // flag. Example: with sortBy "Distance", the option named Distance is
                            // selected; every other option is selected only if its isEnabled value
                            // is "1". In a single-pick group the last selected option wins, both
                            // in groupSelectedIndex and in selectedOptions.
                            if (temp.getType().equals("SORT BY")) {
                                if (sortBy != null
                                        &&
                                        sortBy.trim().length() > 0
                                        && sortBy.equals(item.getName())) {
                                    if (temp.getUrl().equals("0")) {
                                        groupSelectedIndex.put(temp.getType(), y);
                                    }
                                    item.setSelected(true);
                                    addSelectedOption(temp, item);
                                } else {
                                    if (basedOn
                                            != null
                                            && basedOn.trim().length() > 0
                                            && basedOn.equals(item.getName())) {
                                        if (temp.getUrl().equals("0")) {
                                            groupSelectedIndex.put(temp.getType(), y);
                                        }
                                        item.setSelected(true);
                                        addSelectedOption(temp, item);
                                    } else if (item.isEnabled().equals("1")) {
                                        if (temp.getUrl().equals("0")) {
                                            groupSelectedIndex.put(temp.getType(), y);
                                        }
                                        item.setSelected(true);
                                        addSelectedOption(temp, item);
                                    } else {
                                        item.setSelected(false);
                                    }
                                }
                            } else {
                                if (item.isEnabled().equals("1")) {
                                    if (temp.getUrl().equals("0")) {
                                        groupSelectedIndex.put(temp.getType(), y);
                                    }
                                    item.setSelected(true);
                                    addSelectedOption(temp, item);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                            // Hidden options stay in the list but are marked invisible, so child
                            // positions still match the server's order.
                            if (item.isHidden().equals("1")) {
                                item.setVisible(false);
                            } else {
                                item.setVisible(true);
                            }
                            items.add(item);
                        }

                        temp.setItems(items);
                    }

                    // A group without a "d" array is still added, with no items set.
                    filterGroups.add(temp);
                }

                // The adapter is created on the first non-empty response and reused after that;
                // later responses only notify it.
                if (recyclerView.getAdapter() == null) {
                    adapter = new FilterGroupAdapter(getActivity(), filterGroups, this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Updates the selection state of an OPTIONS group, keeping "All Options" exclusive
    private void toggleOptionGroup(int groupPosition, int currentPosition, boolean isCheck) {
        if (!filterGroups.get(groupPosition).getItems().get(currentPosition)
                .getName().equals("All Options")) {
            for (int x = 0; x < filterGroups.get(groupPosition).getItems().size(); x++) {
                if (filterGroups.get(groupPosition).getItems().get(x).getName().equals("All Options")) {
                    filterGroups.get(groupPosition).getItems().get(x).setSelected(false);
                    break;
                }
            }
            filterGroups.get(groupPosition).getItems().get(currentPosition).setSelected(isCheck);
        } else {
            for (int x = 0; x < filterGroups.get(groupPosition).getItems().size(); x++) {
                if (filterGroups.get(groupPosition).getItems().get(x).getName().equals("All Options")) {
                    filterGroups.get(groupPosition).getItems().get(x).setSelected(isCheck);
                } else {
                    filterGroups.get(groupPosition).getItems().get(x).setSelected(false);
                }
            }
        }
    }


    /**
     * Rebuilds the three filter strings after a tap without sending anything. For an option whose
     * category id is "1" or "2", catId first switches to the option's own id when that id is
     * usable and isUseCatId is set; otherwise catId falls back to originalcatid.
     */
    private void updateSelection(int groupPosition, int childPosition) {
        String mvCatId = filterGroups.get(groupPosition).getItems().get(childPosition).getCategoryId();

        if (mvCatId != null && (mvCatId.equals("1") || mvCatId.equals("2"))) {
            String mvValue = filterGroups.get(groupPosition).getItems().get(childPosition).getCatId();
            if (mvValue != null
                    && mvValue.trim().length() > 0
                    && !mvValue.equalsIgnoreCase("null")) {
                if (filterGroups.get(groupPosition).getItems().get(childPosition).isUseCatId()) {
                    catId = mvValue;
                } else {
                    // Otherwise use the original catid
                    catId = getArguments().getString("originalcatid");
                }
            } else {
                // If null or empty use original catId
                catId = getArguments().getString("originalcatid");
            }
        }

        // Code for creating JsonArray for first request
        JSONArray values = new JSONArray();
        int valueCounter = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            try {
                JSONObject category = new JSONObject();

                String groupLabel = entry.getKey();
                ArrayList<ResultPageSubFilter> children = entry.getValue();

                category.put("mv", children.get(0).getGroupValue());

                JSONArray valuesList = new JSONArray();
                for (int i = 0; i < children.size(); i++) {

                    // Check if its all options present
                    if (!isAllOptionsSelected(groupLabel, children.get(i).getId())) {
                        valuesList.put(i, children.get(i).getId());
                    }
                }

                if (valuesList.length() > 0) {
                    category.put("v", valuesList);
                    values.put(valueCounter, category);
                    values.put(valueCounter, category);
                    valueCounter++;
                }
            } catch (Exception e) {
            }
        }

        if (values.length() > 0) {
            filterValues = values.toString();
        } else {
            filterValues = "";
        }

        // Code for creating JsonArray for e attributes
        JSONArray eValues = new JSONArray();
        HashMap<String, Integer> alreadyPresentOnIndex = new HashMap<String, Integer>();
        int eValueCounter = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            try {
                JSONObject category = new JSONObject();

                ArrayList<ResultPageSubFilter> children = entry.getValue();

                // Unlike buildFilterValues, groups that share an "e" value each get their own
                // entry here.
                category.put("e", children.get(0).getCategoryId());

                JSONArray valuesList = new JSONArray();
                for (int i = 0; i < children.size(); i++) {
                    valuesList.put(i, children.get(i).getId());
                }

                category.put("v", valuesList);
                eValues.put(eValueCounter, category);
                eValues.put(eValueCounter, category);
                eValueCounter++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (eValues.length() > 0) {
            filterAttributes = eValues.toString();
        } else {
            filterAttributes = "";
        }


        // Code for creating JsonArray for tmv attributes
        JSONArray valuesTmv = new JSONArray();
        int tmvValueCounter = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            try {
                JSONObject category = new JSONObject();

                ArrayList<ResultPageSubFilter> children = entry.getValue();

                category.put("mv", children.get(0).getGroupValueLn());

                JSONArray valuesList = new JSONArray();
                for (int i = 0; i < children.size(); i++) {
                    valuesList.put(i, children.get(i).getId());
                }

                category.put("v", valuesList);
                valuesTmv.put(tmvValueCounter, category);
                valuesTmv.put(tmvValueCounter, category);
                tmvValueCounter++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (valuesTmv.length() > 0) {
            filterTmv = valuesTmv.toString();
        } else {
            filterTmv = "";
        }
    }


    /**
     * Returns true only when a group whose type equals groupName exactly, and also reads "OPTIONS"
     * ignoring case, holds an option with this id named "All Options".
     */
    private boolean isAllOptionsSelected(String groupName, String id) {
        boolean flag = false;
        for (int x = 0; x < filterGroups.size(); x++) {
            if (filterGroups.get(x).getType().equalsIgnoreCase("OPTIONS") && filterGroups.get(x).getType().equals(groupName)) {
                ArrayList<ResultPageSubFilter> temp = filterGroups.get(x).getItems();
                for (int xx = 0; xx < temp.size(); xx++) {
                    if (temp.get(xx).getId().equals(id) && temp.get(xx).getName().equals("All Options")) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * The raw strings are stored before parsing, so a date that fails to parse still updates
     * checkIn or checkOut but leaves the old display text. Each date is parsed in its own try. A
     * null string throws at trim and the outer catch skips the rest, so a null check-in leaves
     * check-out untouched.
     */
    private void setDates(String checkins, String checkouts) {
        try {
            DateFormat inputFormat;
            inputFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                this.checkIn = checkins;
                this.checkOut = checkouts;

                java.util.Calendar startDate = java.util.Calendar.getInstance();
                startDate.setTime(inputFormat.parse(checkins.trim()));

                // daySuffixes is indexed by the day of month, 1 to 31. shortDayNames is indexed
                // by Calendar.MONTH, which is 0-based, so a day 5 in March reads index 5 and index
                // 2.
                checkInDisplay = startDate.get(Calendar.DAY_OF_MONTH) +
                        HomepageHelper.daySuffixes[startDate.get(Calendar.DAY_OF_MONTH)] + " " +
                        new com.velrevan.search.movieresultpage.DateRangeBuilder().shortDayNames[startDate.get(Calendar.MONTH)];
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(inputFormat.parse(checkouts.trim()));

                checkOutDisplay = startDate.get(Calendar.DAY_OF_MONTH) +
                        HomepageHelper.daySuffixes[startDate.get(Calendar.DAY_OF_MONTH)] + " " +
                        new com.velrevan.search.movieresultpage.DateRangeBuilder().shortDayNames[startDate.get(Calendar.MONTH)];
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Do nothing to prevent crash
        }
    }

    /**
     * Mirrors one tap in selectedOptions. A single-pick group is replaced by the one option when
     * checked and removed when unchecked. In an "OPTIONS" multi-pick group, checking All Options
     * leaves it alone in the list, checking another option removes All Options and appends that
     * option, and unchecking All Options leaves an empty list under the key. Any group without a
     * list yet gets one holding the option, whatever isChecked is. Groups whose url is neither "0"
     * nor "1" are ignored.
     */
    private void updateSelectedMap(int groupPosition, int childPosition, boolean isChecked) {

        if (String.valueOf(filterGroups.get(groupPosition).getUrl()).equals("0")) {
            //This means radio button logic here
            if (isChecked) {
                ArrayList<String> temp = new ArrayList<>();
                temp.add(filterGroups.get(groupPosition).getItems().get(childPosition).getId());

                ArrayList<ResultPageSubFilter> tempForSelected = new ArrayList<>();
                tempForSelected.add(filterGroups.get(groupPosition).getItems().get(childPosition));

                selectedOptions.put(filterGroups.get(groupPosition).getType(), tempForSelected);
            } else {
                selectedOptions.remove(filterGroups.get(groupPosition).getType());
            }
        } else if (String.valueOf(filterGroups.get(groupPosition).getUrl()).equals("1")) {
            // This means check box logic here

            // Also check if the group type is options then toggle
            if (filterGroups.get(groupPosition).getType().equals("OPTIONS")) {
                if (selectedOptions.containsKey(filterGroups.get(groupPosition).getType())) {
                    if (isChecked) {
                        if (filterGroups.get(groupPosition).getItems().get(childPosition).getName().equals("All Options")) {
                            ArrayList<ResultPageSubFilter> tempOptions = new ArrayList<>();
                            tempOptions.add(filterGroups.get(groupPosition).getItems().get(childPosition));
                            selectedOptions.put(filterGroups.get(groupPosition).getType(), tempOptions);
                        } else {
                            ArrayList<ResultPageSubFilter> tempArray = selectedOptions.get(filterGroups.get(groupPosition).getType());
                            removeAllOption(groupPosition, childPosition, tempArray);
                            tempArray.add(filterGroups.get(groupPosition).getItems().get(childPosition));
                            selectedOptions.put(filterGroups.get(groupPosition).getType(), tempArray);
                        }
                    } else {
                        if (!filterGroups.get(groupPosition).getItems().get(childPosition).getName().equals("All Options")) {
                            ArrayList<ResultPageSubFilter> tempArray = selectedOptions.get(filterGroups.get(groupPosition).getType());
                            //Filter out the unselected option

                            boolean flag = false;
                            int indexPosition = -1;
                            for (int itr = 0; itr < tempArray.size(); itr++) {
                                // Options are matched by id, so a different option object with the
                                // same id is also removed.
                                if (filterGroups.get(groupPosition).getItems().get(childPosition).getId().equals(tempArray.get(itr).getId())) {
                                    indexPosition = itr;
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag && indexPosition >= 0) {
                                tempArray.remove(indexPosition);
                            }

                            selectedOptions.put(filterGroups.get(groupPosition).getType(), tempArray);
                        } else {
                            ArrayList<ResultPageSubFilter> tempOptions = new ArrayList<>();

                            selectedOptions.put(filterGroups.get(groupPosition).getType(), tempOptions);
                        }
                    }
                } else {
                    ArrayList<ResultPageSubFilter> tempOptions = new ArrayList<>();
                    tempOptions.add(filterGroups.get(groupPosition).getItems().get(childPosition));
                    selectedOptions.put(filterGroups.get(groupPosition).getType(), tempOptions);
                }
            } else {
                if (selectedOptions.containsKey(filterGroups.get(groupPosition).getType())) {
                    if (!isChecked) {
                        //Filter out the unselected option
                        ArrayList<ResultPageSubFilter> tempArray = selectedOptions.get(filterGroups.get(groupPosition).getType());

                        boolean flag = false;
                        int indexPosition = -1;
                        for (int itr = 0; itr < tempArray.size(); itr++) {
                            if (filterGroups.get(groupPosition).getItems().get(childPosition).getId().equals(tempArray.get(itr).getId())) {
                                indexPosition = itr;
                                flag = true;
                                break;
                            }
                        }
                        if (flag && indexPosition >= 0) {
                            tempArray.remove(indexPosition);
                        }

                        selectedOptions.put(filterGroups.get(groupPosition).getType(), tempArray);

                        // Returns early so that the append below, which handles checking, does not
                        // run after an uncheck.
                        return;
                    }

                    ArrayList<ResultPageSubFilter> tempArray = selectedOptions.get(filterGroups.get(groupPosition).getType());
                    tempArray.add(filterGroups.get(groupPosition).getItems().get(childPosition));
                    selectedOptions.put(filterGroups.get(groupPosition).getType(), tempArray);
                } else {
                    ArrayList<ResultPageSubFilter> tempOptions = new ArrayList<>();
                    tempOptions.add(filterGroups.get(groupPosition).getItems().get(childPosition));
                    selectedOptions.put(filterGroups.get(groupPosition).getType(), tempOptions);
                }
            }
        }
    }


    /**
     * Used only while parsing. A single-pick group keeps just the last option passed in; a
     * multi-pick group collects every option passed in.
     */
    private void addSelectedOption(ResultGroup filterCategory, ResultPageSubFilter filterSubCategory) {

        if (String.valueOf(filterCategory.getUrl()).equals("0")) {
            //This means radio button logic here

            ArrayList<String> temp = new ArrayList<>();

            temp.add(filterSubCategory.getId());

            ArrayList<ResultPageSubFilter> tempForSelected = new ArrayList<>();
            tempForSelected.add(filterSubCategory);

            selectedOptions.put(filterCategory.getType(), tempForSelected);

        } else if (String.valueOf(filterCategory.getUrl()).equals("1")) {
            // This means check box logic here

            if (selectedOptions.containsKey(filterCategory.getType())) {
                ArrayList<ResultPageSubFilter> tempArray = selectedOptions.get(filterCategory.getType());
                tempArray.add(filterSubCategory);
                selectedOptions.put(filterCategory.getType(), tempArray);
            } else {
                ArrayList<ResultPageSubFilter> tempOptions = new ArrayList<>();
                tempOptions.add(filterSubCategory);
                selectedOptions.put(filterCategory.getType(), tempOptions);
            }
        }
    }


    @Override
    public void refresh() {
        openCalendar(1);
    }

    @Override
    public void dismiss2() {
        openCalendar(0);
    }

    /**
     * getTitle returns the check-in display text and getSubtitle the check-out display text; both
     * are null until setDates has parsed a date.
     */
    @Override
    public String getTitle() {
        return checkInDisplay;
    }

    @Override
    public String getSubtitle() {
        return checkOutDisplay;
    }

    /**
     * Returns the picked index of a single-pick group, or -1 when the type has no entry or no
     * pick.
     */
    @Override
    public int findPosition(String type) {
        if (groupSelectedIndex.containsKey(type)) {
            return groupSelectedIndex.get(type);
        }
        return -1;
    }


    /**
     * Handles a change of check state for one option. The update runs only when the option's
     * isHidden value is not "0". Options with category id "1" or "2", or "3" when a
     * FILTER_TRENDING_NID argument is given, rebuild the strings and refetch the groups;
     * parseResults then resets the selections from the server's reply. Any other option updates
     * only local state.
     */
    @Override
    public void setCounts(int parentPosition, int childPosition, boolean isChecked) {


        ResultPageSubFilter temp = filterGroups.get(parentPosition).getItems().get(childPosition);
        if (!filterGroups.get(parentPosition).getItems().get(childPosition)
                .isHidden().equals("0")) {

            if (filterGroups.get(parentPosition).getUrl().equals("0")) {
                //This means radio button logic here
                if (filterGroups.get(parentPosition).getType().equalsIgnoreCase("sort by")) {
                    if (isChecked) {
                        // Picking Rating sets basedOn and clears sortBy; any other sort option
                        // sets sortBy and clears basedOn, so at most one of the two is non-empty
                        // after a check.
                        if (filterGroups.get(parentPosition).getItems().get(childPosition).getName().equals("Rating")) {
                            //This Sets the Based On flag
                            basedOn = filterGroups.get(parentPosition).getItems().get(childPosition).getName();
                            sortBy = "";
                        } else {
                            //This Sets the sortby flag
                            sortBy = filterGroups.get(parentPosition).getItems().get(childPosition).getName();
                            basedOn = "";
                        }
                    } else {
                        if (filterGroups.get(parentPosition).getItems().get(childPosition).getName().equals("Rating")) {
                            //This Sets the Based On flag
                            basedOn = "";
                        } else {
                            //This Sets the sortby flag
                            sortBy = "";
                        }
                    }
                }

                updateSelectedMap(parentPosition, childPosition, isChecked);
                // Check if Category id is equal to 1 or 2 and re create the
                // values with respect to the new catId
                if (filterGroups.get(parentPosition).getItems().get(childPosition).getCategoryId().equals("1") ||
                        filterGroups.get(parentPosition).getItems().get(childPosition).getCategoryId().equals("2") ||
                        (getArguments() != null && getArguments().getString("FILTER_TRENDING_NID", "").trim().length() > 0 && filterGroups.get(parentPosition).getItems().get(childPosition).getCategoryId().equals("3"))) {
                    updateSelectedMap(parentPosition, childPosition, isChecked);

                    temp.setSelected(isChecked);
                    updateSelection(parentPosition, childPosition);
                    adapter.notifyDataSetChanged();
                    requestRelatedKeywords();
                } else {
                    // In this branch the option's own selected flag is not changed; only
                    // groupSelectedIndex, which findPosition returns, records the pick.
                    if (isChecked) {
                        groupSelectedIndex.put(filterGroups.get(parentPosition).getType(), childPosition);
                    } else {
                        groupSelectedIndex.put(filterGroups.get(parentPosition).getType(), -1);
                    }
                    updateSelection(parentPosition, childPosition);

                    adapter.notifyDataSetChanged();
                }

            } else {
                // This means check box logic here
                // Check if Category id is equal to 1 or 2 and re create the
                // values with respect to the new catId
                if (filterGroups.get(parentPosition).getItems().get(childPosition).getCategoryId().equals("1") ||
                        filterGroups.get(parentPosition).getItems().get(childPosition).getCategoryId().equals("2") ||
                        (getArguments() != null && getArguments().getString("FILTER_TRENDING_NID", "").trim().length() > 0 && filterGroups.get(parentPosition).getItems().get(childPosition).getCategoryId().equals("3"))) {

                    updateSelectedMap(parentPosition, childPosition, isChecked);

                    temp.setSelected(isChecked);
                    updateSelection(parentPosition, childPosition);
                    adapter.notifyDataSetChanged();
                    requestRelatedKeywords();
                } else {

                    // No strings are rebuilt on this path; buildFilterValues builds them from
                    // selectedOptions when Apply is tapped.
                    updateSelectedMap(parentPosition, childPosition, isChecked);

                    // Also check if the group type is options then toggle
                    if (filterGroups.get(parentPosition).getType().equals("OPTIONS")) {
                        toggleOptionGroup(parentPosition, childPosition, isChecked);
                    } else {
                        temp.setSelected(isChecked);
                        filterGroups.get(parentPosition).getItems().set(childPosition, temp);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every view id looked up in onViewCreated, or those lookups
        // return null.
        return inflater.inflate(R.layout.fragment_dialogue_filter_resultpage, container);
    }

    /**
     * Only stores the parser; no method here reads it.
     */
    public void setFilterCallback(JsonResultParser filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Must be set before Apply or Clear is tapped. With no listener, the call throws inside a try
     * whose catch swallows it, and the dialog stays open.
     */
    public void setFilterListener(JsonParseCallback filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Sets the same listener as setFilterListener.
     */
    public void setCallbacks(JsonParseCallback filterListener) {
        setFilterListener(filterListener);
    }

    /**
     * selectedOptions as the result page's chips hold their picks: each option's value, its "e"
     * as extra info and its group's "mv" as link (the keys the page builds its request from),
     * with the texts and flags carried over.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> toChipOptions() {
        HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> chipOptions = new HashMap<>();
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedOptions.entrySet()) {
            ArrayList<ResultPageSecondarySubFilterModel> options = new ArrayList<>();
            for (ResultPageSubFilter option : entry.getValue()) {
                ResultPageSecondarySubFilterModel chipOption = new ResultPageSecondarySubFilterModel();
                chipOption.setValue(option.getValue());
                chipOption.setName(option.getDisplay());
                chipOption.setNameLocal(option.getDisplayLn());
                chipOption.setFlag(option.getFlag());
                chipOption.setSelectedFlag(option.getSelectedState());
                chipOption.setNoCat(option.getNoCountText());
                chipOption.setKey(option.getAttributeId());
                chipOption.setParentValue(option.getGroupValue());
                chipOption.setParentFlag(option.getGroupValue());
                chipOption.setSelected(option.isSelected());
                options.add(chipOption);
            }
            chipOptions.put(entry.getKey(), options);
        }
        return chipOptions;
    }

    /**
     * Only an OK result that carries data is used. The dates are formatted to yyyy-MM-dd and then
     * parsed again in setDates. A missing date extra makes format throw, the catch swallows it,
     * and the old dates stay. The adapter is notified so it reads the new getTitle and getSubtitle
     * values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // check for the results

        if (requestCode == CAL_REQ_CODE) {

            try {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    // get date from Calendar View
                    Date date1 = (Date) data.getSerializableExtra("checkIndate");
                    Date date2 = (Date) data.getSerializableExtra("checkOutdate");
                    DateFormat formatter;
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String strDate = formatter.format(date1);
                    String strDate1 = formatter.format(date2);

                    setDates(strDate, strDate1);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Do nothing to handle the crash
            }
        }
    }

}
