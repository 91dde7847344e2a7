/*
 * Fetches a listing's specification rows over Retrofit, shows them as name and value rows, and
 * builds a share link for the same listing. onViewCreated binds the views, shows the loading
 * layout and starts the fetch 300 ms later. The reply either installs a new SpecAdapter or leads
 * to showError, whose retry button checks connectivity before fetching again. Each request gets a
 * fresh OkHttpClient whose interceptor adds location and language headers. Sharing sends a
 * parameter map through AnalyticsTracker, and the reply returns through the ResponseCallback
 * methods to the share chooser.
 */
package com.velrevan.search.b2b;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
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

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.ExpandedFlag;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.SelectedFlag;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



/**
 * Loads a listing's specification rows into a vertical list, with loading, error/retry and share
 * states. It registers on the EventBus in onCreate and unregisters in onDestroy, and each
 * delivered FlagArgument triggers a reload.
 */
public class SpecificationsFragment extends BaseFragment implements ResponseCallback {


    // Adds the encoded location and the language headers to every request
    public static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            // The Location is rebuilt for each request, so the header carries the coordinates
            // VectorApp holds when the request is sent, not when the client was built.
            Location location = new Location("geocode");

            location.setLatitude(VectorApp.getInstance().getLatitude());
            location.setLongitude(VectorApp.getInstance().getLongitude());

            final b_2 encoded = b_2.d(location);

            Request original = chain.request();

            // The header joins three parts with "#", as in <b_2 value>#<millis>#<app location>.
            // The request is rebuilt because OkHttp requests are immutable.
            Request request = original.newBuilder()
                    .addHeader("Content-JD-Data", encoded.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getLocation()).addHeader("Accept-Language", PrefKeys.defaultLanguage).build();

            return chain.proceed(request);
        }
    };
    /**
     * Kept across onCreateView calls, so a re-created view returns this same inflated layout.
     */
    View rootView;
    RelativeLayout errorLayout, errorDetailLayout;
    JdCustomTextView retryButton;
    AppCompatImageView shareButton;
    /**
     * Becomes true only when the "isB2B" argument is true, and is passed into the shop detail
     * query parameters.
     */
    boolean isB2B = false;
    private RecyclerView specsList;
    private RelativeLayout loadingLayout;

    /**
     * Each call builds a new client with the shared header interceptor. fetchSpecs calls this on
     * every fetch, so no client or connection pool is shared between fetches.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(headerInterceptor);

        // 30 * 1000 = 30000 ms, so connect, read and write each time out after 30 seconds.
        int TIMEOUT_LIMIT = 30 * 1000;

        clientBuilder.connectTimeout(TIMEOUT_LIMIT, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(TIMEOUT_LIMIT, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(TIMEOUT_LIMIT, TimeUnit.MILLISECONDS);

        return clientBuilder.build();
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Refetches only when ConnectivityChecker reports a connection. Otherwise it shows a short
     * toast and leaves the error layouts on screen.
     */
    private void retryLoad(View view) {

        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            errorDetailLayout.setVisibility(View.GONE);
            specsList.setVisibility(View.VISIBLE);

            showLoading();
            fetchSpecs();
        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jd_no_internet_connectivity));
        }
    }

    /**
     * Needs non-null arguments because enid and city are read from them, with empty-string
     * defaults. On Android, Retrofit runs enqueue callbacks on the main thread, so the callbacks
     * below can touch views directly.
     */
    private void fetchSpecs() {
        String BASE_URL = "https://api.listings.example/01march2019/";

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        // The converter turns the body into a JSONObject, which is the type the ShopHomeApi call
        // declares.
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(createHttpClient());

        ShopHomeApi loginAPi = builder.build().create(ShopHomeApi.class);

        // The map from buildShopDetailParams becomes the shop_home.php query string through
        // @QueryMap.
        Call<JSONObject> call = loginAPi.fetchShopHome(ShopFrontConstants.buildShopDetailParams("1", getArguments().getString("enid", ""), "ds", getArguments().getString("city", ""), isB2B,false));

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    // The round trip is taken from OkHttp's timestamps: sent at 1000 and received
                    // at 1250 logs 250.
                    SpeechLogger.logWarning("Ravi", "specification call : " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + " " + response.raw());
                    // Loading is hidden before parsing. A body without a non-empty results array
                    // leaves the list as it was; a null body (non-2xx reply) shows the error layout.
                    hideLoading();
                    final JSONObject body = response.body();
                    if (body == null) {
                        showError();
                        return;
                    }

                    showSpecs(body);

                } catch (Exception e) {
                    // Parsing failures are only printed. Loading is already hidden, so the screen
                    // keeps its previous list.
                    e.printStackTrace();
                }
            }

            // A network failure, or a timeout after the 30-second limit, shows the error state
            // rather than the list.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable throwable) {
                try {
                    showError();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows both error layouts and hides the list and the loading layout. Any exception, such as
     * views not yet bound, is swallowed, so calling this early has no visible effect.
     */
    private void showError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            errorDetailLayout.setVisibility(View.VISIBLE);
            specsList.setVisibility(View.GONE);

            hideLoading();

            // setOnClickListener replaces the previous listener, so repeated errors still leave
            // one retry action per click.
            retryButton.setOnClickListener(view -> {
                retryLoad(view);
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sends the buildRequestParams map to PrefKeys.createDefaultDealsApi() with
     * shareUrlRequestCode and this fragment as callback, so the reply arrives in
     * onResponseSuccess.
     */
    private void shareSpecs() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params = buildRequestParams();
            AnalyticsTracker.getInstance().sendRequest(PrefKeys.createDefaultDealsApi(), params, TabSearchFragment.shareUrlRequestCode, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"results":{"data":{"share_text":...,"share_url":...}}}. A null, empty or missing
     * level at any step means nothing is shared.
     */
    private void handleShareResponse(JSONObject data) {
        if (data != null && data.length() > 0) {
            JSONObject result = data.optJSONObject("results");

            JSONObject datamain = result != null ? result.optJSONObject("data") : null;

            String responseLog = "onshare response : " + datamain;
            if (datamain != null && datamain.length() > 0) {
                // optString returns "" for a missing key, so a data object without share_url still
                // opens the chooser with an empty URL.
                String deeplinkmsg = datamain.optString("share_text");

                String shareUrl = datamain.optString("share_url");

                try {
                    // Any failure while opening the share chooser is silently ignored.
                    SocialCardBinder.getInstance().shareWithAppList(getActivity(), shareUrl, deeplinkmsg, "", "3", null, false);

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Expects {"results":{"results":[{"name":...,"value":...},...]}}. Each successful fetch
     * installs a new SpecAdapter instead of updating the old one.
     */
    private void showSpecs(JSONObject body) {
        try {
            if (body != null && body.optJSONObject("results") != null && body.optJSONObject("results").optJSONArray("results") != null && body.optJSONObject("results").optJSONArray("results").length() > 0) {
                JSONArray specs = body.optJSONObject("results").optJSONArray("results");

                // The application context is passed in, so SpecAdapter inflates its rows with it.
                SpecAdapter adapter = new SpecAdapter(VectorApp.getInstance(), specs);
                specsList.setAdapter(adapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public LinkedHashMap<String, String> buildRequestParams() {
        LinkedHashMap<String, String> mapObj = new LinkedHashMap<>();
        try {

            /*<city>/b2b/<catname>/pid-<enid>*/

            String specUrlFinal = "https://www.listings.example/";

            // A non-blank city argument wins over the stored jd_running_city. When neither is set,
            // the URL has no city segment and goes straight to /b2b/.
            if (getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0) {
                if (getArguments().getString("city") != null) {
                    specUrlFinal = "https://www.listings.example/" + getArguments().getString("city") + "/";
                }

            } else {
                if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city") != null && SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city").trim().length() > 0) {
                    specUrlFinal = "https://www.listings.example/" + SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city") + "/";
                }
            }

            specUrlFinal = specUrlFinal + "b2b/";

            try {
                // A null name is appended by string concatenation as the text "null".
                String catName = getArguments().getString("name");

                // The name becomes a path segment, so "&" and "/" are replaced
                if (catName != null && catName.contains("&"))
                    catName = catName.replace("&", "U+0026");

                if (catName != null && catName.contains("/"))
                    catName = catName.replace("/", "-");

                specUrlFinal = specUrlFinal + catName;

            } catch (Exception e) {
            }

            // A missing enid falls back to "", which leaves the path ending in "/pid-".
            specUrlFinal = specUrlFinal + "/pid-" + getArguments().getString("enid", "");

            specUrlFinal = specUrlFinal + "?specs=1";

            // docid is appended only when it is non-blank. A blank docid leaves just "?specs=1".
            if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                specUrlFinal = specUrlFinal + "&docid=" + getArguments().getString("docid");
            }

            // Name and mobile come from SharedPrefs and default to "" when not stored.
            mapObj.put("case", "insert");
            mapObj.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            mapObj.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            mapObj.put("wap", "1");
            mapObj.put("url", Uri.encode(specUrlFinal));
        } catch (Exception e) {
            // These puts come last, so a failure earlier, such as null arguments, returns an empty
            // map.
            e.printStackTrace();
        }
        return mapObj;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If a FlagArgument was posted sticky, EventBus delivers it at once on register,
            // before the views exist. onEvent then swallows the failure.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root re-posts the host's flag and is returned as is. onViewCreated still runs
        // again afterwards, rebinding the views and starting a new fetch.
        if (rootView != null) {
            try {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new SelectedFlag(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new ExpandedFlag(true));
                }
            } catch (Exception e) {

            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_noreviewcard_data, container, false);
        getActivity();

        return rootView;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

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
     * The event's contents are not read: any delivery reloads on the main thread. When offline
     * nothing changes and, unlike retryLoad, no toast is shown. Exceptions, including those from
     * unbound views, are swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument flagArgument) {
        try {

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                errorLayout.setVisibility(View.GONE);
                errorDetailLayout.setVisibility(View.GONE);
                specsList.setVisibility(View.VISIBLE);

                showLoading();
                fetchSpecs();

            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String purpose, int microSeconds) throws JSONException {

        // Only replies tagged with the share request code are handled. equalsIgnoreCase lets a tag
        // that differs only in case still match.
        if (purpose.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            handleShareResponse(result);
        }
    }

    /**
     * Failures are ignored, so a failed share request shows nothing to the user.
     */
    @Override
    public void onResponseFailure(String purpose) {

    }

    /**
     * Posts true on resume, as SelectedFlag for HomeActivity or ExpandedFlag for
     * DefaultSearchTabActivity. Other hosts, or a finishing activity, get no event.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(true));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Mirrors onResume with false. It is skipped while the activity is finishing, so listeners get
     * no false event in that case.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(false));
            }
        } catch (Exception e) {

        }
    }

    /**
     * The views must be bound here before the delayed fetch, because its callbacks and showError
     * use these fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        TextView centerTextView = (TextView) view.findViewById(R.id.center_text);
        centerTextView.setText("Specifications");

        specsList = (RecyclerView) view.findViewById(R.id.specifications_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance(), RecyclerView.VERTICAL, false);
        specsList.setLayoutManager(layoutManager);

        errorLayout = (RelativeLayout) view.findViewById(R.id.error_layout);
        errorDetailLayout = (RelativeLayout) view.findViewById(R.id.error_detail_layout);
        retryButton = (JdCustomTextView) view.findViewById(R.id.error_button);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);

        shareButton = (AppCompatImageView) view.findViewById(R.id.right_image);

        // The inner check is true only when the argument is true, so isB2B either becomes true or
        // stays at its default of false.
        if (getArguments() != null) {
            try {
                if (getArguments().getBoolean("isB2B", false)) {
                    this.isB2B = getArguments().getBoolean("isB2B");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tapping the header asks VectorApp to refresh the host activity.
        view.findViewById(R.id.specification_header).setOnClickListener(view1 -> VectorApp.getInstance().refreshActivity(getActivity()));
        // Logging and sharing each sit in their own try, so a logging failure does not stop the
        // share.
        shareButton.setOnClickListener(v -> {
            try {
                AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "specs_share");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                shareSpecs();
            } catch (Exception e) {
                e.printStackTrace();

            }
        });

        // Loading is shown first, so the spinner is visible during the 300 ms before the fetch
        // starts.
        showLoading();

        // Handler() binds to the current thread's looper, here the main thread, so fetchSpecs
        // starts on the main thread 300 ms after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchSpecs();
            }
        }, 300);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows one row per element of the results array, reading name and value from each object.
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
            return specs.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof SpecViewHolder) {
                    SpecViewHolder specViewHolder = (SpecViewHolder) holder;
                    // A missing index throws JSONException, and a non-object element throws
                    // ClassCastException. Both are caught and printed, leaving the row as it was.
                    JSONObject jsonObject = (JSONObject) specs.get(position);

                    if (jsonObject != null) {

                        // Missing keys fall back to "", so the row shows blank text rather than
                        // failing.
                        specViewHolder.nameView.setText(jsonObject.optString("name", ""));
                        specViewHolder.valueView.setText(jsonObject.optString("value", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context given at construction, which showSpecs sets to the
            // application context.
            View view = LayoutInflater.from(context).inflate(R.layout.specification_row_item, parent, false);
            return new SpecViewHolder(view);
        }
    }

    private class SpecViewHolder extends RecyclerView.ViewHolder {

        JdCustomTextView nameView, valueView;

        public SpecViewHolder(@NonNull View item) {
            super(item);

            nameView = (JdCustomTextView) item.findViewById(R.id.spec_name_text);
            valueView = (JdCustomTextView) item.findViewById(R.id.spec_value_text);
        }
    }

    /**
     * Retrofit resolves shop_home.php against fetchSpecs' base URL and sends each map entry as a
     * query parameter. The body is parsed by the JSON converter factory.
     */
    private interface ShopHomeApi {
        @GET("shop_home.php")
        Call<JSONObject> fetchShopHome(@QueryMap Map<String, String> request);
    }
}
