/*
 * Runs a search screen where the user picks a business as they type. On open, unless the activity
 * was started with the fromEditListing extra set, it shows earlier searches stored in preferences
 * under a key made per running country. Once the trimmed input is longer than one character, a 200
 * ms debounce sends a suggestion request that carries the city and area, and the response replaces
 * the list. The suggestions ArrayList is the same object handed to the single SuggestionAdapter,
 * so every refresh clears and refills it in place and then calls notifyDataSetChanged.
 * onViewCreated must run first, since it binds the views and sets the list, city and area that
 * every other method uses.
 */
package com.velrevan.search.form;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestionFragment extends Fragment implements ResponseListener {
    private TextView noResultsView;
    private RecyclerView resultsList;
    private EditText searchInput;
    private ArrayList<SearchSuggestion> suggestions;
    private SuggestionAdapter adapter;
    /**
     * Each keystroke replaces this timer, because a java.util.Timer that has been cancelled cannot
     * schedule new tasks.
     */
    private Timer debounceTimer = new Timer();
    /**
     * Comes from the CITY argument when it is present, otherwise from the stored running city. It
     * is sent with every suggestion request.
     */
    private String city;
    private String area;
    /**
     * Set only in onViewCreated, from the intent extra. When true, the stored search history is
     * never shown and clearing the input hides the list.
     */
    private boolean fromEditListing = false;

    /**
     * Refills the shared suggestions list from the stored history and shows it. It runs on open
     * and whenever the input drops to one character or fewer, outside edit-listing mode.
     */
    private void loadCachedSuggestions() {
        if (this.resultsList.getVisibility() == View.GONE) {
            this.resultsList.setVisibility(View.VISIBLE);
        }

        String str;
        // The preference key is writeReviewSearchKey joined with the running country, so each
        // country keeps its own history.
        str = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country");
        // All three checks must pass before parsing: the key exists, its value is non-null, and
        // its value is not blank. A missing or blank history leaves the list exactly as it was.
        if (PrefUtil.hasKey(getActivity(), HomepageUtils.concatStrings(PrefUtil.writeReviewSearchKey, str))
                && PrefUtil.getString(getActivity(), HomepageUtils.concatStrings(PrefUtil.writeReviewSearchKey, str)) != null
                && PrefUtil.getString(getActivity(), HomepageUtils
                        .concatStrings(PrefUtil.writeReviewSearchKey, str))
                        .trim().length() > 0) {
            try {
                JSONArray oldSearchList = new JSONArray(
                        PrefUtil.getString(getActivity(), HomepageUtils
                                .concatStrings(PrefUtil.writeReviewSearchKey, str)));
                // The list is cleared only after the stored text has parsed as a JSON array, so
                // malformed history never wipes the current entries.
                suggestions.clear();
                if (oldSearchList.length() > 0) {
                    for (int i = 0; i < oldSearchList.length(); i++) {
                        JSONObject companyJson = oldSearchList.optJSONObject(i);
                        SearchSuggestion companyObject = new SearchSuggestion();
                        companyObject.setDocId(companyJson.optString("docID"));
                        companyObject.setCompanyName(companyJson.optString("companyName"));
                        // Stored entries have no separate oval value, so the company name fills
                        // both fields.
                        companyObject.setOval(companyJson.optString("companyName"));
                        companyObject.setAddress(companyJson.optString("companyAddress"));
                        companyObject.setRate(companyJson.optString("companyStar"));
                        companyObject.setCity(companyJson.optString("companyCity"));
                        suggestions.add(companyObject);
                    }

                    // The adapter is created the first time a non-empty list arrives. Later calls
                    // reuse it through notifyDataSetChanged.
                    if (resultsList.getAdapter() == null) {
                        adapter = new SuggestionAdapter(getActivity(), suggestions, fromEditListing, this);
                        resultsList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps the results array of a suggestion response onto fresh SearchSuggestion objects,
     * replacing the list contents. A null response still clears the list and refreshes the
     * adapter, so old suggestions disappear. If the results key is missing, getJSONArray throws,
     * the exception is printed and the adapter is still refreshed.
     */
    private void showSuggestions(JSONObject response) {
        try {
            suggestions.clear();
            if (response != null) {
                JSONArray companies = response.getJSONArray("results");

                for (int i = 0; i < companies.length(); i++) {
                    JSONObject companyObject = companies.optJSONObject(i);
                    SearchSuggestion searchSuggestion = new SearchSuggestion();
                    // Response keys differ from the stored-history keys: id becomes docId, value
                    // becomes companyName and areaname becomes address.
                    searchSuggestion.setDocId(companyObject.optString("id"));
                    searchSuggestion.setDcity(companyObject.optString("dcity"));
                    searchSuggestion.setCompanyName(companyObject.optString("value"));
                    searchSuggestion.setOval(companyObject.optString("oval"));
                    searchSuggestion.setPop(companyObject.optString("pop"));
                    searchSuggestion.setCity(companyObject.optString("city"));
                    searchSuggestion.setType(companyObject.optString("type"));
                    searchSuggestion.setAddress(companyObject.optString("areaname"));
                    searchSuggestion.setFword(companyObject.optString("fword"));
                    searchSuggestion.setExact(companyObject.optString("is_exact"));
                    searchSuggestion.setPflag(companyObject.optString("pflg"));
                    searchSuggestion.setAreaFlag(companyObject.optString("aflg"));
                    searchSuggestion.setAreaSuggestFlag(companyObject.optString("asflg"));
                    searchSuggestion.setEnflg(companyObject.optString("enflg"));
                    searchSuggestion.setEnid(companyObject.optString("enid"));
                    searchSuggestion.setRate(companyObject.optString("rate"));
                    searchSuggestion.setPhone(companyObject.optString("phone"));
                    searchSuggestion.setMname(companyObject.optString("mname"));
                    suggestions.add(searchSuggestion);
                }
            }

            if (resultsList.getAdapter() != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SuggestionAdapter(getActivity(), suggestions, fromEditListing, this);
                resultsList.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the typed keyword together with the fragment's city and area. The
     * WRITE_REVIEW_SUGGESTION tag is what onResponseSuccess matches before it renders the reply.
     */
    public void fetchSuggestions(String keyword) {
        String euri = HomepageUtils.getSuggestionUrl();
        // A LinkedHashMap keeps the parameters in insertion order when the request is built.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("case", "whatfav");
        paramsMap.put("search", keyword);
        paramsMap.put("city", this.city);
        paramsMap.put("area", this.area);
        paramsMap.put("search", keyword);

        ResultPageApi.getInstance().sendRequest(euri, paramsMap, this, "WRITE_REVIEW_SUGGESTION", -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here, because attachToRoot is false and the fragment manager
        // adds it to the container.
        return inflater.inflate(R.layout.company_search_dialog, container, false);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int responseType) {
        // Responses carrying any other tag are ignored.
        if (requestTag.equals("WRITE_REVIEW_SUGGESTION")) {
            showSuggestions(response);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Edit-listing mode turns on only when the extra exists and is true.
        if (this.getActivity().getIntent().hasExtra("fromEditListing")
                && this.getActivity().getIntent().getBooleanExtra("fromEditListing", false)) {
            this.fromEditListing = true;
        }

        ImageButton backButton = view.findViewById(R.id.back_icon);
        TextView heading = view.findViewById(R.id.search_bar_heading);
        this.resultsList = view.findViewById(R.id.suggestion_list);
        this.noResultsView = view.findViewById(R.id.no_result_text);
        this.searchInput = view.findViewById(R.id.search_input);
        this.suggestions = new ArrayList<>();
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle. A missing CITY falls back to the stored city, or to "Mumbai" when nothing is
        // stored.
        this.city = this.getArguments().getString("CITY",
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
        this.area = this.getArguments().getString("AREA",
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

        // Back finishes the whole host activity rather than popping this fragment.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchSuggestionFragment.this.getActivity() != null) {
                    SearchSuggestionFragment.this.getActivity().finish();
                }

            }
        });
        // Edit-listing mode gets its own heading and hint and starts with an empty, hidden list.
        // Otherwise the no-result view and the stored history are shown at once.
        if (this.fromEditListing) {
            heading.setText(this.getResources().getString(R.string.edit_listing));
            this.searchInput.setHint(this.getResources().getString(R.string.search_for));
            this.noResultsView.setVisibility(View.GONE);
        } else {
            this.noResultsView.setVisibility(View.VISIBLE);
            heading.setText(this.getResources().getString(R.string.write_review_));
            this.searchInput.setHint(this.getResources().getString(R.string.establishment));
            this.loadCachedSuggestions();
        }

        // An adapter attached earlier by loadCachedSuggestions only lays out once this layout
        // manager is set.
        this.resultsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // While offline, typing changes nothing and the list keeps its current
                    // contents.
                    if (!NetworkUtils.getInstance().isNetworkAvailable(getActivity())) return;
                    // The text is trimmed before counting, so "ab" triggers a request but "a" or "
                    // a " does not.
                    if (searchInput.getText().toString().trim().length() > 1) {
                        if (resultsList.getVisibility() == View.GONE) {
                            resultsList.setVisibility(View.VISIBLE);
                        }
                        noResultsView.setVisibility(View.GONE);
                        // Cancelling drops any pending fetch. Typing "piz" quickly reschedules
                        // three times, and only one request goes out, 200 ms after the last key.
                        debounceTimer.cancel();
                        debounceTimer.purge();
                        debounceTimer = new Timer();
                        // Debounce: query only after typing pauses briefly
                        debounceTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own thread. A fragment
                                // detached in the meantime has no activity, so the fetch is
                                // dropped.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The input is read when the task fires, not when it was
                                        // scheduled, so the request always uses the latest text.
                                        fetchSuggestions(searchInput.getText().toString().trim());
                                    }
                                });
                            }
                        }, 200);
                    } else {
                        debounceTimer.cancel();
                        // Outside edit-listing mode, short input brings the stored history back
                        // instead of clearing the list.
                        if (!fromEditListing) {
                            noResultsView.setVisibility(View.VISIBLE);
                            loadCachedSuggestions();
                            return;
                        }
                        // In edit-listing mode the list is emptied and hidden without notifying
                        // the adapter. Nothing is drawn because the RecyclerView is gone.
                        suggestions.clear();
                        if (resultsList.getVisibility() == View.VISIBLE) {
                            resultsList.setVisibility(View.GONE);
                        }
                        noResultsView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        this.searchInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        debounceTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResponseFailure(String requestTag) {
    }
}
