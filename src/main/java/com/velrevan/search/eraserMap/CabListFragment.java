/*
 * Fetches two lists of ride products from one HTTP endpoint and shows them in a RecyclerView,
 * switching between them with a segmented radio group. onCreate builds the Retrofit API and empty
 * lists. onCreateView inflates the layout once, wires the group and the button, then readArguments
 * builds a query map and sends two asynchronous requests: srt "1" fills cabs and srt "2" fills
 * otherCabs. Each response parses a JSON array into RideProduct objects with Gson, then calls
 * onCheckedChanged to rebuild the adapter for the checked segment. Every request passes through
 * headerInterceptor, which adds location and language headers.
 */
package com.velrevan.search.eraserMap;

import com.google.gson.Gson;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.model.RideProduct;
import com.velrevan.search.eraserMap.view.SegmentedRadioGroup;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.social.livetv.StringConverterFactory;
import com.velrevan.search.webview.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views, both product lists and the coordinate strings are shared between the network
 * callbacks and each adapter built in onCheckedChanged.
 */
public class CabListFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private RecyclerView recyclerView;
    private View rootView;
    private SegmentedRadioGroup segmentedGroup;

    /**
     * Nothing in this class changes it, so onCreateView always picks the LinearLayoutManager
     * branch.
     */
    private int spanCount = 1;  // 1 for list, more for grid
    private Context context;
    /**
     * The only assignment here is the null in onDetach; each CabAdapter receives whatever it holds
     * at that moment.
     */
    private ResultsListener listener;
    /**
     * Holds results of the srt "1" request, or the list passed under "cabobjectarraylist".
     */
    private ArrayList<RideProduct> cabs;
    /**
     * Holds results of the srt "2" request, shown by the auto segment.
     */
    private ArrayList<RideProduct> otherCabs;

    /**
     * Coordinates are kept as strings for the query map and the adapters; destLat and destLng stay
     * null when the arguments carry no destination pair.
     */
    private String userLat, userLng, destLat, destLng;

    private RelativeLayout progressLayout;
    /**
     * Created in onCreate, so it exists before readArguments sends requests from onCreateView.
     */
    private EraserMapApi api;

    /**
     * Declares no methods; it is only passed through to each CabAdapter.
     */
    public interface ResultsListener {
    }

    /**
     * The caller's map is changed in place: srt is overwritten with the type, and readArguments
     * passes the same map object to both calls.
     */
    private void loadResults(LinkedHashMap<String, String> map, final String type) {
        map.put("srt", type);
        Call<String> req = api.fetchData(map);
        req.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Progress is hidden before parsing, so the list becomes visible even if the
                    // body fails to parse.
                    progressLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    String res = response.body();
                    // A null or non-array body throws here; the catch below only prints it, and
                    // both lists stay as they were.
                    JSONArray ar = new JSONArray(res);
                    Gson objectMapper = new Gson();
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        // Each array element is turned back into text and mapped by Gson onto
                        // RideProduct fields.
                        RideProduct ride = objectMapper.fromJson(obj.toString(), RideProduct.class);

                        // Type "1" goes to cabs and "2" to otherCabs; elements for any other type
                        // are parsed and then dropped.
                        if (type.equalsIgnoreCase("1")) {
                            if (cabs == null)
                                cabs = new ArrayList<>();
                            // Inserts at the element's array index; for an empty list this keeps
                            // array order, e.g. three elements land at positions 0, 1 and 2.
                            cabs.add(i, ride);
                        } else if (type.equalsIgnoreCase("2")) {
                            if (otherCabs == null)
                                otherCabs = new ArrayList<>();

                            otherCabs.add(i, ride);
                        }
                    }
                    // Rebuilds the adapter for the checked segment after either response, using the
                    // cab list when no other segment is checked.
                    int checkedId = segmentedGroup.getCheckedRadioButtonId();
                    onCheckedChanged(segmentedGroup, checkedId == R.id.button_autovendorlist ? checkedId : R.id.button_cabvendorlist);
                } catch (Exception ex) {
                    // The exception is printed only; no retry is made and the adapter is not
                    // rebuilt.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the lists are untouched; whichever request finishes first hides the
                // progress layout.
                t.printStackTrace();
                progressLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called once per fragment from createApi; headerInterceptor is a field initializer, so it is
     * set before onCreate reaches this method.
     */
    private OkHttpClient buildHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(headerInterceptor); // our header interceptor
        // 30 second timeouts
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    // adds the encoded location and language headers to each request
    Interceptor headerInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            // The location is rebuilt on every request from app-wide coordinates, not from the
            // fragment's arguments, so the header follows the latest stored position.
            Location loc = new Location("geocode");
            loc.setLatitude(VectorApp.getInstance().getLatitude());
            loc.setLongitude(VectorApp.getInstance().getLongitude());
            b_2 encoder = b_2.d(loc);
            // The header value has three parts joined by '#': the encoder's string, the current
            // time in milliseconds and the app's stored location string.
            Request.Builder request = chain.request()
                    .newBuilder()
                    .addHeader("Content-JD-Data", encoder.toString()+"#"+System.currentTimeMillis()+"#"+ VectorApp.getInstance().getLocation())
                    .addHeader("Accept-Language", PrefKeys.defaultLanguage);
            return chain.proceed(request.build());
        }
    };

    /**
     * Sends nothing when the fragment has no arguments. Custom user coordinates are used only when
     * both keys are present, otherwise the app-wide latitude and longitude fields; the destination
     * is set only when both destination keys are present.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            args.getString("userName", getString(R.string.loading));
            String userLatitude, userLongitude;
            if (args.containsKey("customuserLat") && args.containsKey("customuserLon")) {
                userLatitude = "" + args.getDouble("customuserLat");
                userLongitude = "" + args.getDouble("customuserLon");
            } else {
                userLatitude = "" + VectorApp.getInstance().latitude;
                userLongitude = "" + VectorApp.getInstance().longitude;
            }
            if (args.containsKey("destLat") && args.containsKey("destLon")) {
                double destLatitude = args.getDouble("destLat", 0);
                double destLongitude = args.getDouble("destLon", 0);
                args.getString("destName", getString(R.string.automatic_location));
                destLat = destLatitude + "";
                destLng = destLongitude + "";
            }
            userLat = userLatitude + "";
            userLng = userLongitude + "";

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("plat", userLat + "");
            map.put("plng", userLng + "");
            map.put("dlat", destLat + "");
            map.put("dlng", destLng + "");
            // The session id wins only when the app instance and the id exist and the id has
            // non-whitespace content; otherwise the stored "jd_running_city" value is sent.
            if (VectorApp.getInstance() != null && VectorApp.getInstance().getSessionId() != null && VectorApp.getInstance().getSessionId().trim().length() > 0) {
                map.put("city", VectorApp.getInstance().getSessionId());

            } else
                map.put("city", SharedPrefs.getString2(getActivity(), "jd_running_city"));
            map.put("source", "1");
            map.put("wap", "1");

            // Shown before both requests; the first response or failure to arrive hides it again.
            progressLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // first get the cabs list
            loadResults(map, "1");

            // then get the auto list
            loadResults(map, "2");

        }
    }


    /**
     * Keys read later are customuserLat/customuserLon, destLat/destLon and cabobjectarraylist.
     */
    public static CabListFragment newInstance(Bundle args) {
        CabListFragment fragment = new CabListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The string converter makes fetchData return the raw body text, which loadResults parses
     * itself.
     */
    public EraserMapApi createApi() {
        new OkHttpClient();
        OkHttpClient client = buildHttpClient();
        final Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl("https://api.example/21may2018/").addConverterFactory(new StringConverterFactory()).client(client);
        return retrofit.build().create(EraserMapApi.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Calls from loadResults pass segmentedGroup itself, so they always reach the adapter
        // switch.
        if (radioGroup == segmentedGroup) {
            if (i == R.id.button_cabvendorlist) {

                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new CabAdapter(cabs, listener, context, getActivity(), userLat, userLng, destLat, destLng));
                } else {
                    recyclerView.swapAdapter(new CabAdapter(cabs, listener, context, getActivity(), userLat, userLng, destLat, destLng), false);
                }

            } else if (i == R.id.button_autovendorlist) {
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new CabAdapter(otherCabs, listener, context, getActivity(), userLat, userLng, destLat, destLng));
                } else
                    recyclerView.swapAdapter(new CabAdapter(otherCabs, listener, context, getActivity(), userLat, userLng, destLat, destLng), false);
            }
        }
        // Runs for every call, including ids that match neither button; if the host is not a
        // MainActivity, the cast throws and the exception is ignored.
        try {
            if (getActivity() != null) {
                MainActivity activity = (MainActivity) getActivity();
                activity.listIndex();
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fresh lists are made on each creation, and the API is built before onCreateView sends
        // requests.
        super.onCreate(savedInstanceState);
        cabs = new ArrayList<RideProduct>();
        otherCabs = new ArrayList<RideProduct>();
        api = createApi();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call returns the cached view and only hides progress; readArguments is not run
        // again, so no new requests are sent.
        if (rootView != null) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.GONE);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.cablist_fragment, container, false);
        segmentedGroup = (SegmentedRadioGroup) rootView.findViewById(R.id.segmented2);
        segmentedGroup.setOnCheckedChangeListener(this);

        context = getActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.progresslayout);
        if (getArguments() != null) {
            // A list passed in the arguments replaces the empty cabs list before the requests add
            // to it.
            if (getArguments().containsKey("cabobjectarraylist")) {
                cabs = getArguments().getParcelableArrayList("cabobjectarraylist");
            }
        }

        if (spanCount <= 1)
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        else
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        // Must follow the findViewById calls, because readArguments sets the visibility of
        // progressLayout and recyclerView.
        readArguments();
        // Opens the "car rentals" category through a deep link, using the city and area stored in
        // preferences, which default to empty strings.
        rootView.findViewById(R.id.cab_jdview_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject eventObj = new JSONObject();
                    try {
                        // The event object records the current tab; a failure to set it is
                        // printed, and the deep link is still opened.
                        eventObj.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String catName = "car rentals";
                    String reportUrl = "";

                    PrefKeys.handleDeepLink(CabListFragment.this.getActivity(), "spcall", "category_list", catName, "", reportUrl, "0", "0",
                            SharedPrefs.getStringOrDefault(context, "jd_running_city", ""), SharedPrefs.getStringOrDefault(context, "jd_running_area", ""), "-1", "taxi", eventObj);
                } catch (Exception all) {
                    all.printStackTrace();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        // Adapters built after this point receive a null listener.
        super.onDetach();
        listener = null;
    }


}
