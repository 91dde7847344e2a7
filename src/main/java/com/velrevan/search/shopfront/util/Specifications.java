/*
 * Shows a product's grouped specifications in a list, topped by a header with the product name,
 * image and rating. onCreate inflates the screen into the base activity's frame, binds a
 * SpecsAdapter to the shared productGroups list, and starts loadProductDetails. loadProductDetails
 * queries the shop-home endpoint using the "enid" and "city" intent extras. The reply goes to
 * parseSpecifications, which adds the header and turns each "group_spec" entry into a
 * ProductFilterData appended to productGroups, then refreshes the adapter. The header's image and
 * rating come from the intent extras "imgURL" and "productJson", not from the reply.
 */
package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.model.ProductFilterData;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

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

public class Specifications extends BaseActivity implements ContactSyncCallback{
    private static final String TAG = Specifications.class.getSimpleName();
    private ListView listView;
    private RelativeLayout progressLayout;

    private SpecsAdapter adapter;
    /**
     * Shared with the adapter, so parseSpecifications appends in place and then only needs to
     * notify.
     */
    private ArrayList<ProductFilterData> productGroups = new ArrayList<>();

    /**
     * Same 30-second connect, read and write timeouts for each request, with the header
     * interceptor attached.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(headerInterceptor);
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    public static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Location loc = new Location("geocode");
            loc.setLatitude(VectorApp.getInstance().getLatitude());
            loc.setLongitude(VectorApp.getInstance().getLongitude());
            b_2 datum = b_2.d(loc);

            Request.Builder requestBuilder = chain.request().newBuilder();
            // Adds only the data header and the language header; no Authorization header is set
            // for this screen's requests.
            requestBuilder.addHeader("Content-JD-Data", datum.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getLocation());
            requestBuilder.addHeader("Accept-Language", HomepageHelper.defaultLanguage);
            return chain.proceed(requestBuilder.build());
        }
    };

    private void loadProductDetails() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://service.example/01march2019/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(buildHttpClient());
        ShopHomeService service = builder.build().create(ShopHomeService.class);
        // Query parameters are derived from the "enid" and "city" intent extras plus fixed values.
        Map<String, String> dataMap = ShopFrontConstants.buildShopDetailParams("1", getIntent().getStringExtra("enid"), "ds", getIntent().getStringExtra("city"), false, false);
        service.fetchShopHome(dataMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    JSONObject jsonObject = response.body();
                    // A null body still reaches parseSpecifications, which then hides the spinner
                    // and shows nothing because the null dereference is caught there.
                    parseSpecifications(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On transport failure the spinner is hidden and a short toast is shown; no retry
                // is made.
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(Specifications.this, "Unable to load specifications", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addHeader(String name) {
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.shop_specifications_header, listView, false);
        TextView headerText = (TextView) header.findViewById(R.id.textViewName);
        headerText.setText(name);
        ImageView imgBusiness = (ImageView) header.findViewById(R.id.imageViewBusiness);
        // The image is loaded only when the extra exists, and cat_default replaces it if the load
        // fails.
        if (getIntent().hasExtra("imgURL")) {
            String imgURL = "https://media.example/" + getIntent().getStringExtra("imgURL");
            SpeechLogger.logWarning("Alex", "Specs image url : " + imgURL);
            DrawableRequestBuilder<String> thumbnailLoad = Glide.with(this).load(imgURL);
            thumbnailLoad.error(R.drawable.cat_default);
            thumbnailLoad.into(imgBusiness);
        }
        LinearLayout layoutRating = (LinearLayout) header.findViewById(R.id.layoutRating);
        TextView textViewRating = (TextView) header.findViewById(R.id.textViewRating);
        RatingBar ratingBar = (RatingBar) header.findViewById(R.id.ratingBar);
        TextView textViewRatingCount = (TextView) header.findViewById(R.id.textViewRatingCount);
        try {
            String productJson = getIntent().getStringExtra("productJson");
            SpeechLogger.logMessage(Specifications.class.getSimpleName(), "productJson:" + productJson);
            // A missing "productJson" extra makes the JSONObject constructor throw, which hides
            // the rating row in the catch below.
            JSONObject jsonObject = new JSONObject(productJson).optJSONObject("productDetail");
            if (jsonObject != null && jsonObject.has("rating")) {
                JSONObject ratingObject = jsonObject.optJSONObject("rating");
                String totRatings = ratingObject.optString("totratings", "");
                String star = ratingObject.optString("star", "");
                // Both values must be non-empty. If either is empty, the rating row keeps whatever
                // visibility the layout gives it.
                if (!totRatings.isEmpty() && !star.isEmpty()) {
                    layoutRating.setVisibility(View.VISIBLE);
                    // Singular wording is used only for the exact string "1", so "01" still gets
                    // the plural.
                    if (totRatings.equals("1")) {
                        textViewRatingCount.setText(totRatings + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                    } else {
                        textViewRatingCount.setText(totRatings + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
                    }
                    // "4.5" shows four and a half stars. A non-numeric star throws, and the catch
                    // then hides the row even though it was just made visible.
                    ratingBar.setRating(Float.parseFloat(star));
                    textViewRating.setText(star);
                }
            } else {
                layoutRating.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layoutRating.setVisibility(View.GONE);
        }
        // Added as a non-selectable header, so list positions of the spec rows shift by one.
        listView.addHeaderView(header, null, false);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context in the language saved under "user_lang", falling back to "en".
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    public void parseSpecifications(JSONObject jsonObject) {
        // Hidden before parsing so that the spinner disappears even when the reply is malformed.
        progressLayout.setVisibility(View.GONE);
        try {
            // The data is expected two levels deep, under "results" and then "results" again; a
            // missing level throws and is caught below.
            JSONObject newObject = jsonObject.optJSONObject("results").optJSONObject("results");
            // The header is added before the checks, so the product name shows even when there are
            // no specs.
            addHeader(newObject.optString("name"));
            if (!newObject.has("group_spec")) {
                return;
            }
            // "group_spec" may be present but not an array, and that case shows only the header.
            if (!(newObject.get("group_spec") instanceof JSONArray)) {
                return;
            }
            if (newObject.optJSONArray("group_spec").length() <= 0) {
                return;
            }

            JSONArray filterJsonArray = newObject.optJSONArray("group_spec");
            // Each element is an object whose keys are group labels mapping to arrays of objects.
            // For example, {"General":[{"brand":"X","model":""}]} yields label "General" with rows
            // brand to "X" and model to "-", with the row keys passed through capitalizeWords.
            for (int i = 0; i < filterJsonArray.length(); i++) {
                ProductFilterData productFilterData = new ProductFilterData();
                JSONObject filterJsonObject = filterJsonArray.getJSONObject(i);
                Iterator<String> keys = filterJsonObject.keys();
                while (keys.hasNext()) {
                    // All keys write into the same ProductFilterData, so when an element has
                    // several keys the last one iterated decides the label, items and filters.
                    String key = keys.next();
                    productFilterData.setLabel(key);
                    productFilterData.setItems(filterJsonObject.optJSONArray(key));
                    // Insertion order keeps rows in reply order. A key repeated across objects in
                    // the same array keeps its first position but takes the later value.
                    final LinkedHashMap<String, String> filters = new LinkedHashMap<>();
                    for (int j = 0; j < filterJsonObject.optJSONArray(key).length(); j++) {
                        JSONObject object = filterJsonObject.optJSONArray(key).getJSONObject(j);
                        Iterator<String> filterKeys = object.keys();
                        while (filterKeys.hasNext()) {
                            String filterKey = filterKeys.next();
                            // Empty values are shown as "-" so that no row is left blank.
                            if (!object.optString(filterKey).equalsIgnoreCase(""))
                                filters.put(AppUtils.capitalizeWords(filterKey), object.optString(filterKey));
                            else
                                filters.put(AppUtils.capitalizeWords(filterKey), "-");
                        }
                    }
                    productFilterData.setFilters(filters);
                }
                productGroups.add(productFilterData);
            }
            // Notified once, after all groups have been added.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SpeechLogger.logWarning(TAG, "Alex specification");
        super.onCreate(savedInstanceState);
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
        }
        // loadingLayout is inherited; this screen uses its own progressLayout instead.
        loadingLayout.setVisibility(View.GONE);
        FrameLayout parentLayout = (FrameLayout) findViewById(R.id.selected_item);
        getLayoutInflater().inflate(R.layout.shop_specifications_activity, parentLayout);
        findViewById(R.id.imgTextBtnSearchBox).setVisibility(View.GONE);
        TextView tvActivityTitle = (TextView) findViewById(R.id.textViewActivityTitle);
        tvActivityTitle.setText("Specifications");
        listView = (ListView) findViewById(R.id.listViewSpecs);

        bindFooterClicks(this,this);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // The adapter must exist before loadProductDetails starts, because parseSpecifications
        // calls notifyDataSetChanged on it.
        adapter = new SpecsAdapter(this, productGroups);
        listView.setAdapter(adapter);
        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadProductDetails();
        HomepageHelper.applyStatusBarStyle(this);
    }

    /**
     * Left empty; these methods exist only to satisfy ContactSyncCallback.
     */
    @Override
    public void onUploadFailure(String errorCode, String message) {

    }

    @Override
    public void onRatingFailure(String errorCode, String message) {

    }

    @Override
    public void onUdidFailure(String errorCode, String message) {

    }

    @Override
    public void onUdidSuccess(String contactCount, String addCount, String updateCount) {

    }

    private interface ShopHomeService {
        @GET("shop_home.php")
        Call<JSONObject> fetchShopHome(@QueryMap Map<String, String> dataMap);
    }
}
