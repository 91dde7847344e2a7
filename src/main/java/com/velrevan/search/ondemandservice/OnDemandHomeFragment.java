/*
 * The on-demand services home. Its arguments give CITY and AREA (and, from a category link,
 * passKey and passValue). It asks the xperts flow for the home sections, parses them with
 * TabListParser as OdsLandingActivity does, and lists them through TabListAdapter.
 */
package com.velrevan.search.ondemandservice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.newvoice.service.TabListParser;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class OnDemandHomeFragment extends Fragment implements ResponseCallback {

    private static final String HOME_TAG = "ondemandhome";

    private String city;
    private String area;
    private String passKey;
    private String passValue;
    private final ArrayList<TabListData> sections = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            city = args.getString("CITY");
            area = args.getString("AREA");
            passKey = args.getString("passKey");
            passValue = args.getString("passValue");
        }
        if (city == null) {
            city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        root.addView(progressBar, lp);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (passKey != null && passValue != null) {
            params.put("passKey", passKey);
            params.put("passValue", passValue);
        }
        params.put("data_city", city);
        params.put("city", city);
        if (area != null) {
            params.put("area", area);
        }
        ResultPageApi.getInstance().fetchXpertsFlow(params, this, HOME_TAG);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String source, int filters) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null || response == null) {
            return;
        }
        sections.clear();
        if (TabListParser.parseTabResults(response, sections)) {
            recyclerView.setAdapter(new TabListAdapter(getActivity(), sections, city, area));
        }
    }

    @Override
    public void onResponseFailure(String error) {
        progressBar.setVisibility(View.GONE);
    }
}
