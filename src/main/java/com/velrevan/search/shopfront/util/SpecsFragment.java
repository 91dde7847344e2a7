/*
 * Shows a product's grouped specifications. On first view creation it sends an asynchronous
 * request for shop detail data. It then parses the nested results into ProductFilterData groups
 * for SpecsAdapter, with a header holding the product name, a banner and a rating summary taken
 * from the fragment arguments. The root view is cached across view recreations, and the list's
 * header count marks whether data has already loaded, so fetching and header insertion happen once
 * per list. Every request passes through an interceptor that adds location, time and language
 * headers, and a network failure only hides the progress layout.
 */
package com.velrevan.search.shopfront.util;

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
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.model.ProductFilterData;
import com.velrevan.search.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;



public class SpecsFragment extends BaseFragment implements ContactSyncCallback {
    View rootView;
    /**
     * Set from getActivity() on first inflation only and handed to the adapter as its context.
     */
    Context activity;
    private ListView listView;
    private RelativeLayout progressLayout;

    /**
     * The adapter holds this same list, so showSpecs refills it in place and then only needs
     * notifyDataSetChanged.
     */
    private ArrayList<ProductFilterData> specs = new ArrayList<>();

    private SpecsAdapter adapter;
    // Adds the encoded location, timestamp and language headers to every request
    public static Interceptor headerInterceptor = new Interceptor() {

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {


            // The provider string is only a label here; the Location just carries the app's stored
            // coordinates into b_2.d.
            Location l = new Location("geocode");
            l.setLatitude(VectorApp.getInstance().getLatitude());
            l.setLongitude(VectorApp.getInstance().getLongitude());
            b_2 encodedLocation = b_2.d(l);
            Request.Builder newRequest = chain.request().newBuilder();
            // The header value joins three parts with '#': the text of the b_2 result, the current
            // epoch milliseconds, and the app's location value. The timestamp is taken fresh for
            // each request.
            newRequest.addHeader("Content-JD-Data", encodedLocation.toString() + "#" + System.currentTimeMillis() + "#" +
                    VectorApp.getInstance().getLocation());

            newRequest.addHeader("Accept-Language", HomepageHelper.defaultLanguage);

            // OkHttp requests are immutable, so the rebuilt copy must be the one passed on for the
            // headers to reach the server.
            return chain.proceed(newRequest.build());
        }
    };

    /**
     * The ContactSyncCallback methods are required by the interface and do nothing in this screen.
     */
    @Override
    public void onUdidSuccess(String action, String id, String url) {

    }

    @Override
    public void onUdidFailure(String action, String message) {

    }

    @Override
    public void onRatingFailure(String action, String message) {

    }

    @Override
    public void onUploadFailure(String action, String message) {

    }


    /**
     * BaseFragment hook left empty; inflation happens in the framework onCreateView below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    public SpecsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returning the cached root keeps the same ListView, with its header and adapter data,
        // when the fragment's view is created again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_specs, container, false);
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tv = view.findViewById(R.id.main_fragment_title);
        tv.setText(R.string.product_details);
        listView = view.findViewById(R.id.review_list);
        progressLayout = view.findViewById(R.id.progress_layout);
        // A new adapter is made on every onViewCreated, but it wraps the same specs list, so rows
        // already loaded reappear without a new fetch.
        adapter = new SpecsAdapter(activity, specs);
        listView.setAdapter(adapter);
        view.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });

        // showSpecs adds a header only when a response parses as far as results.results. Zero
        // headers therefore means no data yet, and a failed call leads to another fetch the next
        // time the view is created.
        if (listView.getHeaderViewsCount() == 0) {
            fetchSpecs();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a new client on each call, with the header interceptor and 30-second connect, read
     * and write timeouts; fetchSpecs builds one for every fetch.
     */
    public static OkHttpClient createHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(headerInterceptor);

        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);

        return builder.build();

    }

    /**
     * GET shop_home.php relative to the base URL, sending each map entry as a query parameter; the
     * body is read through the converter factory set in fetchSpecs.
     */
    private interface SpecsApi {
        @GET("shop_home.php")
        Call<JSONObject> getShopHome(@QueryMap Map<String, String> params);
    }

    private void fetchSpecs() {
        Retrofit.Builder rcBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL that does not end in '/', and relative paths such as
        // shop_home.php resolve under this folder.
        rcBuilder.baseUrl("https://win.shopfront.example/01march2019/");
        rcBuilder.addConverterFactory(new JsonObjectConverterFactory());
        rcBuilder.client(createHttpClient());

        Retrofit rc = rcBuilder.build();
        SpecsApi tsi = rc.create(SpecsApi.class);

        // getArguments() must be non-null here; a missing enid or city falls back to an empty
        // string.
        Call<JSONObject> call = tsi.getShopHome(
                ShopFrontConstants.buildShopDetailParams("1",
                        getArguments().getString("enid", ""), "ds",
                        getArguments().getString("city", ""), false, false));

        // The call is asynchronous. onFailure hides the progress layout after a failed call.
        call.enqueue(new Callback<JSONObject >() {
            // Retrofit on Android delivers this on the main thread, so showSpecs may touch views
            // directly. A non-2xx response also arrives here with a null body, and showSpecs
            // catches the resulting exception after hiding the progress layout.
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    SpeechLogger.logWarning("Alex", "specification call : " + response.raw());

                    JSONObject obj = response.body();
                    showSpecs(obj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the non-selectable list header: the product name, an optional banner and a rating
     * row. The rating row is filled only when the productJson argument has productDetail.rating
     * with non-empty totratings and star values.
     */
    private void addHeader(String companyName) {
        View v = getLayoutInflater().inflate(R.layout.header_review_item, listView, false);
        TextView center_text = v.findViewById(R.id.text);
        center_text.setText(companyName);
        ImageView imgView = v.findViewById(R.id.shopFrontBanner);
        // A blank or missing imgURL leaves the banner as the layout defines it. Otherwise the
        // value is appended to the image host path and loaded with a placeholder on error.
        if(getArguments().getString("imgURL", "").trim().length()> 0) {
            String strBANNER = "https://images.media.example/" + getArguments().getString("imgURL", "");
            SpeechLogger.logWarning("Alex", "Specs image url : " + strBANNER);
            DrawableRequestBuilder thumbnailRequest
                    = Glide.with(VectorApp.getInstance()).load(strBANNER);
            thumbnailRequest.error(R.drawable.shop_front_placeholder);
            thumbnailRequest.into(imgView);
        }

        LinearLayout rating_layout = v.findViewById(R.id.texShopRating1);
        TextView text_rating = v.findViewById(R.id.text_rating);
        RatingBar ratingBar = v.findViewById(R.id.ratingBar);
        TextView text_reviews = v.findViewById(R.id.text_reviews);

        // Any parse failure hides the rating row: an empty productJson, which the JSONObject
        // constructor rejects, a rating that is not an object, or a star value that is not
        // numeric.
        try {
            String ratingObj = getArguments().getString("productJson", "");
            JSONObject rateObjParent = new JSONObject(ratingObj);
            JSONObject rateObjDetail = rateObjParent.optJSONObject("productDetail");
            if (rateObjDetail != null && rateObjDetail.has("rating")) {
                JSONObject ratingValue = rateObjDetail.optJSONObject("rating");
                String review_count = ratingValue.optString("totratings", "");
                String rating = ratingValue.optString("star", "");
                // If either value is empty, the row keeps the visibility set in the layout; only a
                // missing rating key hides it explicitly.
                if (!(TextUtils.isEmpty(review_count) || TextUtils.isEmpty(rating))) {
                    rating_layout.setVisibility(View.VISIBLE);
                    // Only the exact string "1" takes the singular resource; for example "0" or
                    // "12" both use the plural one.
                    if (review_count.equals("1"))
                        text_reviews.setText(review_count + " " + VectorApp.getInstance().getResources().getString(R.string.review));
                    else
                        text_reviews.setText(review_count + " " + VectorApp.getInstance().getResources().getString(R.string.reviews));
                    ratingBar.setRating(Float.parseFloat(rating));
                    text_rating.setText(rating);
                }
            } else {
                rating_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            rating_layout.setVisibility(View.GONE);
        }

        // Null data with isSelectable false means taps on the header do not select a list item.
        listView.addHeaderView(v, null, false);
    }

    /**
     * Expects a body shaped as results.results with a name and a group_spec array. Each array
     * element is an object whose keys are group labels, and each label maps to an array of
     * key/value objects.
     */
    public void showSpecs(JSONObject jsonObj) {
        // Hidden before parsing, so even a body that fails to parse removes the progress layout.
        progressLayout.setVisibility(View.GONE);
        try {
            JSONObject specification = jsonObj.optJSONObject("results").optJSONObject("results");

            String name = specification.optString("name");
            if (listView.getHeaderViewsCount() == 0) {
                addHeader(name);
            }

            // Only a non-empty JSONArray under group_spec clears and replaces the rows; any other
            // shape keeps the current list.
            if (specification.has("group_spec") && specification.get("group_spec") instanceof JSONArray) {
                if (specification.optJSONArray("group_spec").length() > 0) {
                    JSONArray groupSpecs = specification.optJSONArray("group_spec");
                    specs.clear();
                    for (int i = 0; i < groupSpecs.length(); i++) {
                        ProductFilterData filterData = new ProductFilterData();
                        JSONObject spec = groupSpecs.getJSONObject(i);
                        // Every key of one group object writes into the same ProductFilterData, so
                        // only the last key's label, items and filters remain. For example
                        // {"A":[..],"B":[..]} gives one row labelled B.
                        Iterator<String > labelItr = spec.keys();
                        while (labelItr.hasNext()) {
                            String label = labelItr.next();
                            filterData.setLabel(label);
                            filterData.setItems(spec.optJSONArray(label));
                            LinkedHashMap<String, String> filters = new LinkedHashMap<>();
                            // Entries from every object in the array merge into one map. A key
                            // that repeats keeps its first position but takes the later value.
                            for (int j = 0; j < spec.optJSONArray(label).length(); j++) {
                                JSONObject specVal = spec.optJSONArray(label).getJSONObject(j);
                                Iterator<String > specKeyItr = specVal.keys();
                                while (specKeyItr.hasNext()) {
                                    String specKey = specKeyItr.next();
                                    // Keys go through AppUtils.capitalizeWords, and an empty value
                                    // is shown as "-" so that no row has a blank description.
                                    if(!specVal.optString(specKey).equalsIgnoreCase(""))
                                        filters.put(AppUtils.capitalizeWords(specKey), specVal.optString(specKey));
                                    else
                                        filters.put(AppUtils.capitalizeWords(specKey), "-");
                                }
                            }
                            filterData.setFilters(filters);
                        }
                        specs.add(filterData);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }

}
