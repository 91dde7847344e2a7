/*
 * Shows the full specification list of one product, loaded by the pid in the fragment arguments,
 * and lets the user share a link to it. onCreateView builds the view once, shows the progress
 * layout and sends a request with this fragment as the ResponseListener. onResponseSuccess tells
 * the share reply from the specification reply by its request code. A failed specification
 * request swaps the list for the error and no-internet layouts and arms the retry button. A
 * sticky RefreshEvent2 or a retry tap reloads, but only while the network is connected.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailFragment3 extends Fragment implements ResponseListener {
    /**
     * Kept across view recreation so that onCreateView can hand back the same tree.
     */
    private View rootView;
    private RecyclerView recyclerView;
    TextView retryButton;
    RelativeLayout noInternetLayout, errorLayout;
    private RelativeLayout progressLayout;
    AppCompatImageView shareButton;


    public ProductDetailFragment3() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Enables the RefreshEvent2 subscription below; because it is sticky, an event posted
            // earlier is delivered during this call. Unregistration happens in onDestroy.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is returned as it is, so showing progress and sending the request happen
        // only on first inflation.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_product_detail_3, container, false);
        RelativeLayout header = rootView.findViewById(R.id.headerLayout);
        recyclerView = rootView.findViewById(R.id.specificationRecycler);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noInternetLayout = rootView.findViewById(R.id.no_internet_layout);
        retryButton = rootView.findViewById(R.id.retry_btn);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        View headerBackButton = rootView.findViewById(R.id.back_button);
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Ignores a click that arrives after the activity is gone or already
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shareButton = rootView.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });
        // The progress layout stays visible until onResponseSuccess or onConnectionError hides it.
        showProgressBar();
        loadProductDetail();
        return rootView;
    }


    private void loadProductDetail() {
        try {
            // Missing arguments make this throw; the exception is only logged, and the progress
            // layout keeps showing.
            String pid = getArguments().getString("pid");
            LinkedHashMap<String, String> params = buildRequestParams(pid);
            String source = "";
            // The reply arrives through this fragment's onResponseSuccess or onResponseFailure.
            JdMartApiManager.getInstance().fetchAutosuggestLegacy(HomepageUtils.buildWinApi(), params, this,source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Being sticky, the latest posted RefreshEvent2 also reaches this fragment when it registers,
     * and it is delivered on the main thread because it touches views. While offline nothing
     * changes, and any exception is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        try {
            if (NetworkUtils.getInstance().isConnected(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                showProgressBar();
                loadProductDetail();
            }
        } catch (Exception e) {
        }
    }

    private LinkedHashMap<String, String> buildRequestParams(String pid) {
        // LinkedHashMap keeps insertion order, so the parameters go out as pid, case,
        // spec_details, searchtype.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pid", pid);
        params.put("case", "b2b");
        params.put("spec_details", "1");
        params.put("searchtype", "pspecs");
        return params;
    }

    @Override
    public void onResponseSuccess(JSONObject response, String code, LinkedHashMap<String, String> params) {
        // A null reply is dropped without hiding the progress layout.
        if (response == null)
            return;
        // Only the share request uses SHARE_URL_REQUEST_CODE; every other code is treated as the
        // specification reply.
        if (code.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE))
            handleShareResponse(response);
        else{
            hideProgressBar();
            showSpecifications(response);
        }
    }

    @Override
    public void onResponseFailure(String reason) {
        // A failed share request leaves the screen as it is; only the spec request's failure
        // leads to the error screen. The failure reason is not shown.
        if (ResultPageFragment.SHARE_URL_REQUEST_CODE.equalsIgnoreCase(reason))
            return;
        try {
            onConnectionError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same DefaultSearchVisibilityEvent(true) is posted again in onStop, while
        // onViewCreated posts HomeVisibilityEvent(true).
        EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().post(new HomeVisibilityEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
    }

    /**
     * Uses the same reload steps as the RefreshEvent2 handler, but when offline it shows a bottom
     * toast instead of doing nothing.
     */
    private void onRetryClicked(View view) {
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showProgressBar();
            loadProductDetail();
        } else {
            HomepageUtils.showBottomToast(getActivity(), "No Internet Connection");
        }
    }

    private void onConnectionError() {
        try {
            // Both error layouts are shown together whatever the cause. The retry listener is
            // attached only here, so the retry button has no action before a first failure.
            errorLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideProgressBar();
            retryButton.setOnClickListener(view -> onRetryClicked(view));
        } catch (Exception e) {

        }
    }


    /**
     * Specs are read from results.results. A missing or empty array sets no adapter, so the list
     * stays empty after progress hides. A new adapter replaces any earlier one on reload.
     */
    private void showSpecifications(JSONObject response) {
        try {
            if (response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optJSONArray("results") != null
                    && response.optJSONObject("results").optJSONArray("results").length() > 0) {
                JSONArray jsonArray = response.optJSONObject("results").optJSONArray("results");
                SpecAdapter specAdapter = new SpecAdapter(getActivity(), jsonArray);
                recyclerView.setAdapter(specAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            // Expects results.data to hold share_text and share_url; optString yields an empty
            // value for a missing key.
            JSONObject resultsObject = response.optJSONObject("results");
            JSONObject dataObject = resultsObject != null ? resultsObject.optJSONObject("data") : null;
            if (dataObject != null && dataObject.length() > 0) {
                String shareText = dataObject.optString("share_text");
                String sUrl = dataObject.optString("share_url");
                try {
                    ShareManager.getInstance().share(getActivity(), sUrl, shareText, "", "3", null, false);
                } catch (Exception e) {

                }
            }
        }
    }

    private void showProgressBar() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a product page URL from the arguments and sends it to the JSON service with case
     * insert. The reply comes back under SHARE_URL_REQUEST_CODE and is handed to
     * handleShareResponse. Example: city Delhi, productName "Nuts & Bolts, 2/3", pid 7 and docid
     * D1 append "Delhi/Nuts U+0026 Bolts 23/pid-7?specs=1&docid=D1" to the base before encoding.
     */
    public void shareProduct() {
        String sUrl = "", productName = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            sUrl = HomepageUtils.bluetoothAddress;
            // A blank or missing city adds no path segment.
            if (getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0) {
                if (getArguments().getString("city") != null)
                    sUrl = sUrl + getArguments().getString("city") + "/";
            }
            try {
                productName = getArguments().getString("productName");
            } catch (Exception e) {
            }
            try {
                if (productName != null && productName.contains("&")) {
                    // The ampersand is spelled out as U+0026 first, so the removal of '&' below
                    // finds none left; commas, slashes and backslashes are then stripped.
                    productName = productName.replace("&", "U+0026");
                }
                try {
                    productName = productName.replace("&", "");
                    productName = productName.replace(",", "");
                    productName = productName.replace("/", "");
                    productName = productName.replace("\\", "");
                } catch (Exception e) { throw e; }
                sUrl = sUrl + productName;
            } catch (Exception ex) { throw ex; }
            sUrl = sUrl + "/pid-" + getArguments().getString("pid");
            sUrl = sUrl + "?specs=1";
            if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                sUrl = sUrl + "&docid=" + getArguments().getString("docid");
            }
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            // The whole URL is percent-encoded with Uri.encode, so its '/', '?' and '&' travel
            // inside a single parameter value.
            params.put("url", Uri.encode(sUrl));
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), params, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds each element of the results array to one b2b_specification_layout row; each element is
     * expected to be a JSON object with name and value.
     */
    private class SpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        JSONArray specs;


        @Override
        public int getItemCount() {
            // specs is never null here, because the only caller, showSpecifications, builds this
            // adapter from a non-empty array.
            return specs.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof SpecViewHolder) {
                    SpecViewHolder specViewHolder = (SpecViewHolder) holder;
                    JSONObject object = (JSONObject) specs.get(position);
                    if (object != null) {
                        // Missing keys show as empty text.
                        specViewHolder.specName.setText(object.optString("name", ""));
                        specViewHolder.specValue.setText(object.optString("value", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the stored context, which is the activity captured when the reply
            // arrived.
            View itemView = LayoutInflater.from(context).inflate(R.layout.b2b_specification_layout, parent, false);
            return new SpecViewHolder(itemView);
        }

        private class SpecViewHolder extends RecyclerView.ViewHolder {
            TextView specName, specValue;

            public SpecViewHolder(@NonNull View itemView) {
                super(itemView);
                specName = itemView.findViewById(R.id.spec_name);
                specValue = itemView.findViewById(R.id.spec_value);
            }
        }

        private SpecAdapter(Context context, JSONArray specs) {
            this.context = context;
            this.specs = specs;
        }
    }

}
