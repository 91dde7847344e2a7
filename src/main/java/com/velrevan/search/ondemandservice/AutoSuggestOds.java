/*
 * The on-demand services search: each change of the typed text asks the autosuggest service for
 * matching services in the city and lists them through SuggestionAdapter, whose rows route the
 * picked suggestion and log it with referrerSource.
 */
package com.velrevan.search.ondemandservice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoSuggestOds extends Fragment implements ResponseListener {

    /** The page the search was opened from; sent with the suggestion's analytics event. */
    public String referrerSource = "";
    private String city;
    private String lastQuery = "";
    private final ArrayList<AutoSuggestModel2> suggestions = new ArrayList<>();
    private SuggestionAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            city = args.getString("CITY");
            if (args.getString("from_page") != null) {
                referrerSource = args.getString("from_page");
            }
        }
        if (city == null) {
            city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchText = new EditText(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new SuggestionAdapter(requireActivity(), this, suggestions);
        list.setAdapter(adapter);
        root.addView(searchText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fetchSuggestions(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return root;
    }

    private void fetchSuggestions(String query) {
        lastQuery = query;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", query);
        params.put("city", city);
        params.put("case", "ods");
        JdMartApiManager.getInstance().fetchAutosuggest(ApiUtils.getMyJDAPIAUTOSUGGESTJSONService(), params, this, query);
    }

    /** Only the answer to the latest text is shown. */
    @Override
    public void onResponseSuccess(JSONObject responseBody, String requestCode, LinkedHashMap<String, String> postParams) {
        if (responseBody == null || !lastQuery.equals(requestCode)) {
            return;
        }
        suggestions.clear();
        JSONArray results = responseBody.optJSONArray("results");
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                suggestions.add(VectorApp.getInstance().formParams.fromJson(results.optJSONObject(i).toString(), AutoSuggestModel2.class));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(String data) {
    }
}
