/*
 * Shows a product's specifications as name/value rows fetched from a remote endpoint, and lets the
 * user share a link to that specification page. Once the view is created, a progress layout is
 * shown and, 300 ms later, fetchSpecs builds a Retrofit client on an OkHttp client whose
 * interceptor adds headers. It calls SpecService and hands the JSON body to showSpecs, which binds
 * the nested "results.results" array into SpecAdapter. A failed call switches to the empty and
 * error layouts and wires the retry button to reload, and a sticky RefreshEvent2 from EventBus
 * also triggers a refetch. Sharing sends the map from buildSpecsParams through AnalyticsTracker,
 * and the reply comes back through the ResponseListener callbacks.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B2bSpecsFragment extends BaseFragment implements ResponseListener {

    private RecyclerView specsList;
    RelativeLayout emptyLayout;
    RelativeLayout errorLayout;
    TextView retryButton;
    private RelativeLayout progressLayout;
    View rootView;
    AppCompatImageView shareButton;
    /**
     * Set from the "isB2B" argument in onViewCreated and passed to ShopFrontConstants.buildShopDetailParams;
     * stays false when the argument is absent or false.
     */
    boolean isB2B = false;


    // Adds encoded location, timestamp, app version and language headers to each request
    public static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The location is built from the coordinates stored on VectorApp, not from a live fix;
            // the provider string is only a label.
            Location location = new Location("geocode");
            location.setLatitude(VectorApp.getInstance().getLatitude2());
            location.setLongitude(VectorApp.getInstance().getLongitude2());
            e.e.a.b_2 geoInfo = e.e.a.b_2.d(location);
            Request.Builder builder = chain.request().newBuilder();
            // The header value joins three parts with '#': the string form of geoInfo, the current
            // epoch time in milliseconds, and the app version.
            builder.addHeader("Content-JD-Data", geoInfo.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getAppVersion());
            builder.addHeader("Accept-Language", HomepageUtils.defaultLanguage);
            return chain.proceed(builder.build());
        }
    };

    /**
     * A new client is built on every call, so each fetchSpecs gets its own client and Retrofit
     * instance. All three timeouts are 120000 ms, i.e. two minutes, so a stalled request can keep
     * the progress layout up that long before onFailure runs.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(headerInterceptor);
        clientBuilder.connectTimeout(120000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(120000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(120000L, TimeUnit.MILLISECONDS);
        return clientBuilder.build();
    }

    /**
     * This overridden single-argument signature is left empty; inflation happens in the standard
     * three-argument onCreateView below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registering here lets onEvent receive RefreshEvent2 posts; the catch absorbs the
            // exception EventBus throws if this instance is already registered.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept in a field, so when the view is recreated the same view is returned
        // without reinflating, and only the visibility event is posted again.
        if (rootView != null) {
            try {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
                }
            } catch (Exception e) {
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_veiw_more, container, false);
        getActivity();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // After this, RefreshEvent2 posts no longer reach onEvent.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Because the subscription is sticky, a RefreshEvent2 posted earlier is delivered as soon as
     * onCreate registers, which can be before onViewCreated has looked up the layouts; the catch
     * covers that case. When offline nothing changes and, unlike reload, no toast is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 refreshEvent) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                specsList.setVisibility(View.VISIBLE);
                showProgressBar();
                fetchSpecs();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Posted on every resume so subscribers in the host activity learn the page is
            // visible; the host type picks the event class, and any other host or a finishing
            // activity gets no event.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Mirrors onResume with false, so the host learns the page is no longer visible.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        TextView titleTv = view.findViewById(R.id.title_toolbar);
        titleTv.setText("Specifications");

        specsList = view.findViewById(R.id.specs_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false);
        specsList.setLayoutManager(layoutManager);
        emptyLayout = view.findViewById(R.id.layout_empty_view);
        errorLayout = view.findViewById(R.id.layout_empty_message_view);
        retryButton = view.findViewById(R.id.rel_layout_connection_error_retry_butun_id);
        progressLayout = view.findViewById(R.id.layout_prgber);
        shareButton = view.findViewById(R.id.imgv_share_b2b);
        if (getArguments() != null) {
            try {
                // Only a true argument is copied, so isB2B keeps its initial false otherwise.
                if (getArguments().getBoolean("isB2B", false)) {
                    isB2B = getArguments().getBoolean("isB2B");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.findViewById(R.id.relBack_mainToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back button hands the host activity to VectorApp.refreshActivity; no
                // fragment transaction is made here.
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking and sharing sit in separate try blocks so a tracking failure still lets
                // the share request go out.
                try {
                    AnalyticsTracker.getTracker().trackEvent("b2bsfdtlpg", "specs_share");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    shareSpecs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        showProgressBar();
        // The no-argument Handler binds to the looper of the current thread, here the main thread,
        // so fetchSpecs starts 300 ms later on it while the progress layout is already showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchSpecs();
            }
        },300);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Retry path: with a connection it resets to the list state and refetches; without one it only
     * shows a toast and leaves the error layouts visible.
     */
    private void reload(View view) {
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            specsList.setVisibility(View.VISIBLE);
            showProgressBar();
            fetchSpecs();
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * Requires getArguments() to be non-null, since "enid" and "city" are read without a check;
     * missing keys become empty strings.
     */
    private void fetchSpecs() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.shopdirectory.example/01march2023/");
        // JsonObjectConverterFactory lets SpecService declare Call<JSONObject> directly.
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(buildHttpClient());
        Retrofit retrofit = builder.build();
        SpecService specService = retrofit.create(SpecService.class);
        String straction = "1";
        String source = "ds";
        // The fixed action "1", source "ds", isB2B and false go to ShopFrontConstants.buildShopDetailParams,
        // which decides the actual query keys.
        Map<String, String> queryParam = ShopFrontConstants.buildShopDetailParams(straction, getArguments().getString("enid", ""), source, getArguments().getString("city", ""), isB2B, false);
        // enqueue runs the call asynchronously; Retrofit on Android delivers both callbacks on the
        // main thread, so they may change views.
        specService.getSpecs(queryParam).enqueue(new Callback<JSONObject>() {
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                try {
                    // Any transport failure, timeouts included, switches the page to the error
                    // state.
                    onConnectionError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {

                try {
                    // The logged figure is sent time minus received time, so it comes out
                    // negative; e.g. sent at 1000 and received at 1350 logs -350.
                    DebugLog.logPair("Sam", "specification call : " + (response.raw().sentRequestAtMillis() - response.raw().receivedResponseAtMillis()) + " " + response.raw().toString());
                    // Progress is hidden for any HTTP response, including non-2xx ones; there
                    // body() is null, so the error layout is shown instead.
                    hideProgressBar();
                    JSONObject responseObj = response.body();
                    if (responseObj == null) {
                        onConnectionError();
                        return;
                    }
                    showSpecs(responseObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The request carries TabSearchFragment.shareUrlRequestCode, and the reply arrives in
     * onResponseSuccess with that code as the flag, which routes it to handleShareResponse.
     */
    private void shareSpecs() {
        try {
            LinkedHashMap<String, String> urlObject = new LinkedHashMap<>();
            urlObject = buildSpecsParams();
            AnalyticsTracker.getTracker().sendRequest(HomepageUtils.buildApiClientMarch2023(), urlObject, TabSearchFragment.shareUrlRequestCode, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a body shaped as results.data holding share_text and share_url; a null or empty
     * response does nothing, and missing text or URL become empty strings through optString.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject resultsObj = response.optJSONObject("results");
            JSONObject data = resultsObj != null ? resultsObj.optJSONObject("data") : null;
            String logString = "onshare response : " + data;
            if (data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");
                try {
                    // The remaining arguments to ShareManager.shareContent are the fixed values
                    // "", "3", null and false.
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null,false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds the page path as base + city + "b2b/" + name + "/pid-" + enid + "?specs=1", appending
     * "&docid=" when the docid argument is non-blank. The city comes from the "city" argument,
     * else from the "jd_running_city" preference, else it is left out. Example: city "Pune", name
     * "Nuts & Bolts", enid "42" and no docid give .../Pune/b2b/Nuts U+0026 Bolts/pid-42?specs=1.
     * Any exception returns the map as filled so far, possibly empty.
     */
    public LinkedHashMap<String, String> buildSpecsParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            String baseurl = "https://www.shopdirectory.example/";
            if (getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0) {
                if (getArguments().getString("city") != null) {
                    baseurl = baseurl + getArguments().getString("city") + "/";
                }
            } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city") != null && PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city").trim().length() > 0) {
                baseurl = "https://www.shopdirectory.example/" + PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city") + "/";
            }
            baseurl = baseurl + "b2b/";

            try {
                String name = getArguments().getString("name");
                if (name != null && name.contains("&")) {
                    // '&' becomes the literal text "U+0026" and '/' becomes '-', so the name stays
                    // one path segment and adds no query separator.
                    name = name.replace("&", "U+0026");
                }
                if (name != null && name.contains("/")) {
                    name = name.replace("/", "-");
                }
                // A null name appends the text "null", since string concatenation converts it.
                baseurl = baseurl + name;
            } catch (Exception e) {

            }
            baseurl = baseurl + "/pid-" + getArguments().getString("enid", "");
            String params = "?specs=1";
            String url = baseurl + params;
            if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                url = url + "&docid=" + getArguments().getString("docid");
            }
            // The whole URL goes through Uri.encode, so '/', '?', '&' and '=' are percent-escaped
            // and it travels as a single value; the other entries are the fixed "insert" and "1"
            // plus the stored user name, which defaults to empty.
            map.put("case", "insert");
            map.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("wap", "1");
            map.put("url", Uri.encode(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String flag, int requestCode) throws JSONException {
        if (flag.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            handleShareResponse(jsonObject);
        }
    }

    /**
     * Share failures show nothing to the user.
     */
    @Override
    public void onResponseFailure(String message) {
    }


    /**
     * Reads the array nested as results.results; a null response, a missing object or an empty
     * array sets no adapter, so the list stays as it was and no empty state is shown. Each
     * successful call replaces the previous adapter with a new SpecAdapter.
     */
    private void showSpecs(JSONObject response) {
        try {
            if (response != null && response.optJSONObject("results") != null) {
                if (response.optJSONObject("results").optJSONArray("results") != null && response.optJSONObject("results").optJSONArray("results").length() > 0) {
                    JSONArray specs = response.optJSONObject("results").optJSONArray("results");
                    SpecAdapter adapter = new SpecAdapter(VectorApp.getInstance(), specs);
                    specsList.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressBar() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Shows both the empty and error layouts, hides the list and progress, and attaches the retry
     * listener again each time, replacing the previous one.
     */
    private void onConnectionError() {
        try {
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            specsList.setVisibility(View.GONE);
            hideProgressBar();
            retryButton.setOnClickListener((v) -> {
                reload(v);
            });
        } catch (Exception e) {

        }
    }


    /**
     * The relative path is resolved against the base URL set in fetchSpecs, and every map entry
     * becomes a query parameter.
     */
    private interface SpecService {
        @GET("shop_home.php")
        Call<JSONObject> getSpecs(@QueryMap Map<String, String> query);

    }

    /**
     * Keeps the JSONArray as given; each element is expected to be an object with "name" and
     * "value", missing keys showing as empty text.
     */
    private class SpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        JSONArray specs;

        private SpecAdapter(Context context, JSONArray specs) {
            this.context = context;
            this.specs = specs;
        }

        @Override
        public int getItemCount() {
            return this.specs.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof SpecViewHolder) {
                    SpecViewHolder specViewHolder = (SpecViewHolder) holder;
                    // A non-object element fails the cast; the catch below then leaves the row's
                    // text unchanged.
                    JSONObject spec = (JSONObject) specs.get(position);
                    if (spec != null) {
                        specViewHolder.nameText.setText(spec.optString("name", ""));
                        specViewHolder.valueText.setText(spec.optString("value", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the stored context, which showSpecs sets to the application instance.
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.spec_item, parent, false);
            return new SpecViewHolder(layout);
        }
    }


    /**
     * Looks up both TextViews once per row view so binding does not repeat findViewById.
     */
    private class SpecViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView valueText;

        public SpecViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.prop_name);
            valueText = itemView.findViewById(R.id.prop_value);
        }
    }

}
