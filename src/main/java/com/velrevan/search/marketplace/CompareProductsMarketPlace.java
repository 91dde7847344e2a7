/*
 * Shows two or three marketplace products side by side, each with its image, price, rating and a
 * grouped specification table. onCreate reads a pid-to-product map and a pid order from the
 * intent. showProducts then fills one header column per pid in that order and fires one spec
 * request per product. Each response is stored under its column number. Only when the number of
 * responses reaches compareCount does buildSpecTable merge the group_spec arrays into shared maps,
 * which CategoryAdapter renders as rows. Tapping a column's cross either drops that product and
 * redraws the rest, or closes the screen.
 */
package com.velrevan.search.marketplace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.shopfront.adapter.CategoryAdapter;
import com.velrevan.search.shopfront.util.ProductDetailsPage;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Columns are numbered 1 to 3, and that number is also the key under which the spec data of the
 * product shown in that column is gathered.
 */
public class CompareProductsMarketPlace extends AppCompatActivity {
    private TextView price1, price2, price3, rating1, rating2, rating3, name1, name2, name3, mrp1, mrp2, mrp3, ratingCount1,
            ratingCount2, ratingCount3;
    private ImageView image1, image2, image3;
    public TextView titleView;
    private RelativeLayout column1Layout, column2Layout, column3Layout;
    private LinearLayout ratingLayout1, ratingLayout2, ratingLayout3;
    /**
     * Products being compared, keyed by pid. The map gives no order, so pidSequence decides which
     * product lands in which column.
     */
    private HashMap<String, MarketPlaceResultPageListModel> selectedProducts = new HashMap<>();
    private MarketPlaceResultPageListModel currentProduct = new MarketPlaceResultPageListModel();
    private RecyclerView specsRecycler;
    private CategoryAdapter specsAdapter;
    private RatingBar ratingBar1, ratingBar2, ratingBar3;
    /**
     * Number of products shown, set by showProducts. buildSpecTable waits until responseCount
     * equals it, and CategoryAdapter receives it as the number of value columns.
     */
    private Integer compareCount;
    /**
     * Pids in column order, taken from the intent; position 0 is column 1. removeProduct drops the
     * removed pid here too, so the remaining pids shift left.
     */
    private ArrayList<String> pidSequence;

    /**
     * Maps group name to spec name to one value per column, in column order. buildSpecTable pads
     * missing values with "N/A" so each list is as long as the number of columns merged so far.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> specValues = new HashMap<>();
    /**
     * Group names in the order they were first met, column 1 first. This gives the row order of
     * groups in the table.
     */
    private ArrayList<String> specGroupNames = new ArrayList<>();
    private Integer currentGroupIndex = 0;
    /**
     * Raw group_spec array of each product, keyed by its column number, so the merge follows
     * column order no matter which response arrives first.
     */
    private HashMap<Integer, JSONArray> groupSpecsByIndex = new HashMap<>();
    /**
     * Spec names per group in first-seen order, which is the row order within a group. specValues
     * alone cannot supply that order because a HashMap keeps none.
     */
    private HashMap<String, ArrayList<String>> specNamesByGroup = new HashMap<>();
    /**
     * Responses received so far. It is bumped before parsing, so a malformed body still counts
     * toward the total.
     */
    Integer responseCount = 0;

    /**
     * Fetches one product's spec data asynchronously and files it under the given column index.
     * The query map built by ShopFrontConstants.buildShopDetailParams carries the product's pid and
     * the running city saved in preferences, and the call goes through the shared HTTP client from
     * ProductDetailsPage.
     */
    private void requestSpecs(MarketPlaceResultPageListModel product, Integer index) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://win.marketplace.example/01march2023/");
        builder.addConverterFactory(new JsonObjectConverterFactory());

        builder.client(ProductDetailsPage.getHttpClient());
        builder.build().create(ShopHomeApi.class).fetchShopHome(ShopFrontConstants.buildShopDetailParams("1",product.getPid(),"ds",PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"),
                        false,true))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        try {
                            // Counted before any parsing that may throw, so the completion check
                            // below still sees every answered request.
                            responseCount++;
                            JSONObject shopHome = response.body();
                            JSONArray groupSpec = new JSONArray();

                            // The specs sit two levels deep, under results.results.group_spec. A
                            // missing level throws here and the catch below drops this product's
                            // specs; a missing group_spec alone is stored as null.
                            JSONObject results = (shopHome.optJSONObject("results")).optJSONObject("results");
                            groupSpec = results.optJSONArray("group_spec");
                            storeGroupSpecs(groupSpec,index);
                            DebugLog.logVerbose("Arjun compare specs response : " + response.raw() + " " + response.raw().request().url());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the last response to arrive builds the table, even one that failed
                        // to parse. For example, with three products the first two responses only
                        // store their arrays, and the third, whatever its column, triggers the
                        // merge of columns 1, 2 and 3.
                        if(responseCount.equals(compareCount))
                            buildSpecTable();
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        responseCount++;
                        if(responseCount.equals(compareCount))
                            buildSpecTable();
                    }
                });
    }

    /**
     * Creates a fresh vertical list and adapter over the shared spec maps. It runs once after the
     * merge and again after each removal, so the adapter is rebuilt with the compareCount of that
     * moment.
     */
    private void setupSpecsList() {

        DebugLog.logVerbose("Arjun activity inside setspecification ");
        LinearLayoutManager lv = new LinearLayoutManager(this);
        lv.setOrientation(LinearLayoutManager.VERTICAL);
        // Clearing the layout manager before attaching the new one detaches whatever manager an
        // earlier call left on the list.
        specsRecycler.setLayoutManager(null);
        specsRecycler.setLayoutManager(lv);

        // The adapter is handed the live maps rather than copies made here, so it sees exactly
        // what buildSpecTable left in them.
        specsAdapter = new CategoryAdapter(VectorApp.getInstance(), specValues, specGroupNames, compareCount,specNamesByGroup);
        specsRecycler.setAdapter(specsAdapter);
    }

    /**
     * Merges the stored group_spec arrays of columns 1, 2 and 3 into specGroupNames,
     * specNamesByGroup and specValues. Each group_spec entry is an object whose key is the group
     * name and whose value is an array of single-key objects mapping a spec name to its value.
     * Column 1 seeds the maps with one value per spec, and columns 2 and 3 then append to them.
     */
    private void buildSpecTable() {

        if (groupSpecsByIndex != null && groupSpecsByIndex.get(1) != null) {
            JSONArray groupSpec = groupSpecsByIndex.get(1);
            for (int i = 0; i < groupSpec.length(); i++) {
                try {
                    // Only the first key of each group object is read, so the group name is
                    // expected to be its sole key.
                    String groupName = groupSpec.getJSONObject(i).keys().next();
                    specGroupNames.add(groupName);
                    JSONArray specsArray = groupSpec.getJSONObject(i).getJSONArray(groupName);
                    ArrayList<String> specNames = new ArrayList<>();
                    HashMap<String, ArrayList<String>> specValuesHm = new HashMap<>();
                    for (int j = 0; j < specsArray.length(); j++) {

                        JSONObject specObject = specsArray.getJSONObject(j);
                        String specName = specObject.keys().next();
                        ArrayList<String> specValuesList = new ArrayList<>();
                        // A missing value becomes an empty string here, and non-string JSON values
                        // are turned into text.
                        specValuesList.add(specObject.optString(specName, ""));
                        specNames.add(specName);
                        specValuesHm.put(specName, specValuesList);
                    }
                    specNamesByGroup.put(groupName,specNames);
                    specValues.put(groupName, specValuesHm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Later products fill "N/A" for specs an earlier product lacks, so every row holds one value per column.
        if (groupSpecsByIndex != null && groupSpecsByIndex.get(2) != null) {
            JSONArray groupSpec = groupSpecsByIndex.get(2);
            for (int i = 0; i < groupSpec.length(); i++) {
                try {
                    String groupName = groupSpec.getJSONObject(i).keys().next();
                    ArrayList<String> specNames = specNamesByGroup.get(groupName);
                    // Handles a group column 1 lacked. Its specs get "N/A" for column 1 and this
                    // product's value for column 2; for example, Battery {Capacity: 5000} gives
                    // Capacity -> [N/A, 5000].
                    if (!specValues.containsKey(groupName) || specValues.get(groupName) == null) {
                        specGroupNames.add(groupName);
                        specNames = new ArrayList<>();
                        JSONArray specsArray = groupSpec.getJSONObject(i).getJSONArray(groupName);
                        HashMap<String, ArrayList<String>> specValuesHm = new HashMap<>();
                        for (int j = 0; j < specsArray.length(); j++) {


                            JSONObject specObject = specsArray.getJSONObject(j);
                            String specName = specObject.keys().next();
                            ArrayList<String> specValuesList = new ArrayList<>();
                            specValuesList.add("N/A");
                            specValuesList.add(specObject.optString(specName, ""));
                            specNames.add(specName);
                            specValuesHm.put(specName, specValuesList);
                        }
                        specValues.put(groupName, specValuesHm);
                        specNamesByGroup.put(groupName,specNames);
                    } else {
                        // Handles a group both products share. Values are appended onto the lists
                        // that column 1 created, so no new group row is added.
                        HashMap<String, ArrayList<String>> specValuesHm = specValues.get(groupName);
                        if (specValuesHm != null) {
                            JSONArray specsArray = groupSpec.getJSONObject(i).getJSONArray(groupName);
                            for (int j = 0; j < specsArray.length(); j++) {
                                JSONObject specObject = specsArray.getJSONObject(j);
                                String specName = specObject.keys().next();

                                // Handles a spec column 1 also had. This product's value is
                                // appended, or "N/A" when it is empty; for example, Size [6.1]
                                // plus 6.7 gives [6.1, 6.7], while Size [6.1] plus "" gives [6.1,
                                // N/A].
                                if(specValuesHm.get(specName) != null){
                                    ArrayList<String> specValuesList =  specValuesHm.get(specName);
                                    if (specObject.optString(specName, "").length()>0){
                                        specValuesList.add(specObject.optString(specName, "N/A"));
                                    }
                                    else{
                                        specValuesList.add("N/A");
                                    }

                                    specValuesHm.put(specName, specValuesList);
                                }else{
                                    // Handles a spec only this product has in the group. "N/A"
                                    // stands in for column 1, and the name joins the end of the
                                    // group's row order.
                                    ArrayList<String> specValuesList = new ArrayList<>();

                                    specValuesList.add("N/A");
                                    specValuesList.add(specObject.optString(specName, "N/A"));
                                    specNames.add(specName);
                                    specValuesHm.put(specName, specValuesList);
                                }



                            }
                            // After the pass, any spec still holding one value was absent from
                            // this product, so it gets "N/A" for column 2; for example, Weight
                            // [180 g] becomes [180 g, N/A].
                            for (Map.Entry<String,ArrayList<String>> mapElement : specValuesHm.entrySet()) {
                                if(mapElement.getValue() != null && mapElement.getValue().size() == 1){
                                    ArrayList<String> list = mapElement.getValue();
                                    list.add("N/A");
                                    mapElement.setValue(list);
                                }

                            }
                            // The lists and maps were changed in place, so these puts store the
                            // same objects back.
                            specNamesByGroup.put(groupName,specNames);
                            specValues.put(groupName, specValuesHm);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
        // Rows column 2 left untouched, including whole groups it lacks, get "N/A" for it, so
        // column 3's values land in the third slot.
        for (HashMap<String, ArrayList<String>> groupValues : specValues.values()) {
            for (ArrayList<String> values : groupValues.values()) {
                if (values != null && values.size() == 1) {
                    values.add("N/A");
                }
            }
        }

        // Column 3 repeats the column 2 merge with one more slot. Groups new to the table get two
        // "N/A" values ahead of this product's value.
        if (groupSpecsByIndex != null && groupSpecsByIndex.get(3) != null) {
            JSONArray groupSpec = groupSpecsByIndex.get(3);
            for (int i = 0; i < groupSpec.length(); i++) {
                try {
                    String groupName = groupSpec.getJSONObject(i).keys().next();
                    ArrayList<String> specNames = specNamesByGroup.get(groupName);
                    if (!specValues.containsKey(groupName) || specValues.get(groupName) == null) {
                        specGroupNames.add(groupName);
                        specNames = new ArrayList<>();
                        JSONArray specsArray = groupSpec.getJSONObject(i).getJSONArray(groupName);
                        HashMap<String, ArrayList<String>> specValuesHm = new HashMap<>();
                        for (int j = 0; j < specsArray.length(); j++) {


                            JSONObject specObject = specsArray.getJSONObject(j);
                            String specName = specObject.keys().next();
                            ArrayList<String> specValuesList = new ArrayList<>();
                            specValuesList.add("N/A");
                            specValuesList.add("N/A");
                            specValuesList.add(specObject.optString(specName, ""));
                            specNames.add(specName);
                            specValuesHm.put(specName, specValuesList);
                        }
                        specValues.put(groupName, specValuesHm);
                        specNamesByGroup.put(groupName,specNames);
                    } else {
                        HashMap<String, ArrayList<String>> specValuesHm = specValues.get(groupName);
                        if (specValuesHm != null) {
                            JSONArray specsArray = groupSpec.getJSONObject(i).getJSONArray(groupName);
                            for (int j = 0; j < specsArray.length(); j++) {
                                JSONObject specObject = specsArray.getJSONObject(j);
                                String specName = specObject.keys().next();

                                // Handles a shared spec. This product's value, or "N/A" when it is
                                // empty, is appended to the existing list; for example, [6.1, 6.7]
                                // plus 6.4 gives [6.1, 6.7, 6.4].
                                if(specValuesHm.get(specName) != null){
                                    ArrayList<String> specValuesList = specValuesHm.get(specName);
                                    if (specObject.optString(specName, "").length()>0){
                                        specValuesList.add(specObject.optString(specName, "N/A"));
                                    }
                                    else{
                                        specValuesList.add("N/A");
                                    }

                                    specValuesHm.put(specName, specValuesList);
                                }else{
                                    // Handles a spec new to this group. Two "N/A" values stand in
                                    // for columns 1 and 2, and the name is appended to the group's
                                    // row order.
                                    ArrayList<String> specValuesList = new ArrayList<>();
                                    specValuesList.add("N/A");
                                    specValuesList.add("N/A");
                                    specValuesList.add(specObject.optString(specName, "N/A"));
                                    specNames.add(specName);
                                    specValuesHm.put(specName, specValuesList);
                                }


                            }
                            // Specs still holding two values were absent from this product, so
                            // they get "N/A" for column 3.
                            for (Map.Entry<String,ArrayList<String>> mapElement : specValuesHm.entrySet()) {
                                if(mapElement.getValue() != null && mapElement.getValue().size() == 2){
                                    ArrayList<String> list = mapElement.getValue();
                                    list.add("N/A");
                                    mapElement.setValue(list);
                                }

                            }
                            specNamesByGroup.put(groupName,specNames);
                            specValues.put(groupName, specValuesHm);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

        // The adapter is built only now, once every stored column has been merged.
        setupSpecsList();

    }

    /**
     * Files one product's group_spec under its column number. A null array is stored as is and
     * later skipped by buildSpecTable, and a repeated index replaces the earlier array.
     */
    private void storeGroupSpecs(JSONArray groupSpec,int groupIndex) {

        try {
            groupSpecsByIndex.put(groupIndex, groupSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every header view and hides column 3 along with the price, MRP, rating and
     * rating-count views. showProducts turns these on only for products that have those values, so
     * calling this before a redraw clears what a previous layout showed.
     */
    public void bindViews() {
        column1Layout = findViewById(R.id.column1Layout);
        column2Layout = findViewById(R.id.column2Layout);
        column3Layout = findViewById(R.id.column3Layout);
        column3Layout.setVisibility(View.GONE);
        specsRecycler = findViewById(R.id.specsRecycler);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price3 = findViewById(R.id.price3);
        price1.setVisibility(View.GONE);
        price2.setVisibility(View.GONE);
        price3.setVisibility(View.GONE);
        mrp1 = findViewById(R.id.mrp1);
        mrp2 = findViewById(R.id.mrp2);
        mrp3 = findViewById(R.id.mrp3);
        mrp1.setVisibility(View.GONE);
        mrp2.setVisibility(View.GONE);
        mrp3.setVisibility(View.GONE);
        ratingLayout1 = findViewById(R.id.ratinglinearLayout1);
        ratingLayout2 = findViewById(R.id.ratinglinearLayout2);
        ratingLayout3 = findViewById(R.id.ratinglinearLayout3);
        ratingLayout1.setVisibility(View.GONE);
        ratingLayout2.setVisibility(View.GONE);
        ratingLayout3.setVisibility(View.GONE);
        rating1 = findViewById(R.id.ratingValue1);
        rating2 = findViewById(R.id.ratingValue2);
        rating3 = findViewById(R.id.ratingValue3);
        ratingBar1 = findViewById(R.id.ratingbar1);
        ratingBar2 = findViewById(R.id.ratingbar2);
        ratingBar3 = findViewById(R.id.ratingbar3);
        ratingCount1 = findViewById(R.id.ratingCount1);
        ratingCount2 = findViewById(R.id.ratingCount2);
        ratingCount3 = findViewById(R.id.ratingCount3);
        ratingCount1.setVisibility(View.GONE);
        ratingCount2.setVisibility(View.GONE);
        ratingCount3.setVisibility(View.GONE);
    }

    /**
     * Drops a product only when three are shown, which leaves two to compare. With two or fewer
     * products, any removal closes the activity instead.
     */
    public void removeProduct(MarketPlaceResultPageListModel product){

        if(selectedProducts.size() == 3) {
            if (selectedProducts.containsKey(product.getPid())) {
                selectedProducts.remove(product.getPid());
                // Removing the pid from pidSequence as well keeps the remaining pids in column
                // order, so the product in column 3 moves into column 2.
                pidSequence.remove(product.getPid());
                specValues.clear();
                specGroupNames.clear();
                specNamesByGroup.clear();
                groupSpecsByIndex.clear();
                responseCount = 0;
                // Views are reset before redrawing so that column 3, now unused, is hidden again.
                // showProducts then issues fresh spec requests for the two remaining products.
                bindViews();
                showProducts(selectedProducts);
            }
        } else {
            finish();
        }
    }

    /**
     * Fills column i with the product whose pid sits at position i-1 of pidSequence and starts
     * that product's spec request tagged with i. Every pid must be a key in compareProducts, since
     * the model is used without a null check. Positions past 3 match no case and are skipped.
     */
    public void showProducts(HashMap<String, MarketPlaceResultPageListModel> compareProducts) {
        if (compareProducts != null) {
            // Taken from the map size, so the map and pidSequence are expected to name the same
            // products.
            compareCount = compareProducts.size();
            for (int i = 1; i <= pidSequence.size(); i++) {

                MarketPlaceResultPageListModel model = compareProducts.get(pidSequence.get(i-1));
                currentProduct = model;

                switch (i) {

                    case 1:
                         currentGroupIndex = 1;
                        // The request starts before the views are filled, and its answer arrives
                        // later on the callback, so the header never waits on it.
                        requestSpecs(model,currentGroupIndex);

                        name1.setText(model.getPdisp());
                        name1.setLines(2);
                        loadProductImage(image1, model);
                        if (model.getPprice() != null && model.getPprice().trim().length() > 0) {
                            price1.setVisibility(View.VISIBLE);
                            // Both prices go through formatPrice, which drops the decimals. For
                            // example, a price of "999.00" and an MRP of "999" count as equal, so
                            // no MRP is shown.
                            String finalPrice = formatPrice(model.getPprice());
                            String mrpPrice = formatPrice(model.getPmrp());
                            if (!finalPrice.equalsIgnoreCase(mrpPrice)) {
                                mrp1.setVisibility(View.VISIBLE);
                                mrp1.setText(mrpPrice);
                                // OR-ing in the strike-through flag keeps whatever paint flags the
                                // view already has.
                                mrp1.setPaintFlags(mrp1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            } else {
                                mrp1.setVisibility(View.GONE);
                            }
                            price1.setText(finalPrice);
                        }
                        if (model.getRating() != null && model.getRating().trim().length() > 0) {
                            ratingLayout1.setVisibility(View.VISIBLE);
                            rating1.setText(model.getRating());
                            // The rating text must parse as a float; for example, "4.3" fills the
                            // bar to 4.3 stars.
                            ratingBar1.setRating(Float.parseFloat(model.getRating()));
                        }
                        if (model.getNumofrating() != null && model.getNumofrating().trim().length() > 0) {
                            ratingCount1.setVisibility(View.VISIBLE);
                            // The raw count is followed by a space and a localized label from
                            // resources.
                            String ratingText = model.getNumofrating()+ " " + (VectorApp.getInstance().getResources().getString(R.string.rating_s_txt));
                            ratingCount1.setText(ratingText);

                        }
                        findViewById(R.id.cross1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener holds this column's model, and each redraw sets a
                                // new listener per column, so a cross always removes the product
                                // currently shown above it.
                                compareCount--;
                                removeProduct(model);
                                // Rebuilds the spec list adapter over the same spec maps with the
                                // current count.
                                setupSpecsList();
                                String busMessage = "Arjun compare bus : "+ model.getPid() + " "+  model;

                                // The removed pid and model are sent as a ResultPageParams event
                                // through MarketPlaceResultPage's shared helper.
                                MarketPlaceResultPage.Companion.getSharedHelper().publishEvent(new ResultPageParams(model.getPid(),model));
                            }
                        });

                        break;
                    case 2:
                        currentGroupIndex = 2;
                        // Column 2 follows the same steps as column 1, using its own views and the
                        // cross2 button.
                        requestSpecs(model,currentGroupIndex);
                        name2.setText(model.getPdisp());
                        name2.setLines(2);
                        loadProductImage(image2, model);
                        if (model.getPprice() != null && model.getPprice().trim().length() > 0) {
                            price2.setVisibility(View.VISIBLE);
                            String finalPrice = formatPrice(model.getPprice());
                            String mrpPrice = formatPrice(model.getPmrp());
                            if (!finalPrice.equalsIgnoreCase(mrpPrice)) {
                                mrp2.setVisibility(View.VISIBLE);
                                mrp2.setText(mrpPrice);
                                mrp2.setPaintFlags(mrp2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                mrp2.setVisibility(View.GONE);
                            }
                            price2.setText(finalPrice);
                        }
                        if (model.getRating() != null && model.getRating().trim().length() > 0) {
                            ratingLayout2.setVisibility(View.VISIBLE);
                            rating2.setText(model.getRating());
                            ratingBar2.setRating(Float.parseFloat(model.getRating()));
                        }
                        if (model.getNumofrating() != null && model.getNumofrating().trim().length() > 0) {
                            ratingCount2.setVisibility(View.VISIBLE);
                            String ratingText = model.getNumofrating()+ " " + (VectorApp.getInstance().getResources().getString(R.string.rating_s_txt));
                            ratingCount2.setText(ratingText);
                        }
                        findViewById(R.id.cross2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                compareCount--;
                                removeProduct(model);
                                setupSpecsList();
                                String busMessage = "Arjun compare bus : "+ model.getPid() + " "+  model;
                                MarketPlaceResultPage.Companion.getSharedHelper().publishEvent(new ResultPageParams(model.getPid(),model));
                            }
                        });
                        break;
                    case 3:
                        currentGroupIndex = 3;
                        requestSpecs(model,currentGroupIndex);
                        // A third product is the only thing that shows column 3, which bindViews
                        // hides.
                        column3Layout.setVisibility(View.VISIBLE);
                        name3.setText(model.getPdisp());
                        // All three titles are set to exactly three lines, so the headers keep the
                        // same height across columns.
                        name1.setLines(3);
                        name2.setLines(3);
                        name3.setLines(3);
                        loadProductImage(image3, model);
                        if (model.getPprice() != null && model.getPprice().trim().length() > 0) {
                            price3.setVisibility(View.VISIBLE);
                            String finalPrice = formatPrice(model.getPprice());
                            String mrpPrice = formatPrice(model.getPmrp());
                            if (!finalPrice.equalsIgnoreCase(mrpPrice)) {
                                mrp3.setVisibility(View.VISIBLE);
                                mrp3.setText(mrpPrice);
                                mrp3.setPaintFlags(mrp3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            } else {
                                mrp3.setVisibility(View.GONE);
                            }
                            price3.setText(finalPrice);
                        }
                        if (model.getRating() != null && model.getRating().trim().length() > 0) {
                            ratingLayout3.setVisibility(View.VISIBLE);
                            rating3.setText(model.getRating());
                            ratingBar3.setRating(Float.parseFloat(model.getRating()));
                        }

                        if (model.getNumofrating() != null && model.getNumofrating().trim().length() > 0) {
                            ratingCount3.setVisibility(View.VISIBLE);
                            String ratingText = model.getNumofrating()+ " " + (VectorApp.getInstance().getResources().getString(R.string.rating_s_txt));
                            ratingCount3.setText(ratingText);

                        }
                        findViewById(R.id.cross3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                compareCount--;
                                removeProduct(model);
                                setupSpecsList();
                                String busMessage = "Arjun compare bus : "+ model.getPid() + " "+  model;
                                MarketPlaceResultPage.Companion.getSharedHelper().publishEvent(new ResultPageParams(model.getPid(),model));
                            }
                        });
                        break;
                }
            }
        }
    }
    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with the language saved under user_lang, defaulting to "en",
        // before the activity inflates anything, so resources resolve in that language.
        super.attachBaseContext(LocaleHelper.setLocale(context, PrefUtil.getStringDefault(context, "user_lang", "en")));
    }
    /**
     * Drops everything from the first '.' onward, passes the whole-number part to
     * HomepageUtils.formatIndianNumber2, and prefixes a currency sign and a space. For example,
     * "1299.50" becomes the sign, a space and the formatted "1299". The argument must not be null.
     */
    public String formatPrice(String data) {
        data = data.split("\\.")[0];
        data = "\u20B9 "  + (HomepageUtils.formatIndianNumber2(data)) ;
        return data;
    }

    public void loadProductImage(ImageView imageView, MarketPlaceResultPageListModel data) {
        try {
            // Empty text and the literal strings "null" and "0" count as no image and get the
            // placeholder drawable.
            if(data.getPaimage() !=null && data.getPaimage().length()>0 && !data.getPaimage().equalsIgnoreCase("null") && !data.getPaimage().equalsIgnoreCase("0"))
            {
                String imageUrl = data.getPaimage();
                // The stored value goes through HomepageUtils.resolveImageUrl before Glide loads
                // it, with both the source and the resized result kept in the disk cache.
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(HomepageUtils.resolveImageUrl(VectorApp.getInstance(), imageUrl,""));
                builder.centerCrop();
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else
            {
                Glide.with(VectorApp.getInstance()).load(R.drawable.deal_sample).into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));

            }
        }
        catch (Exception e)
        {
            // Any failure while building the request also falls back to the placeholder, and every
            // path leaves a white background behind the image.
            Glide.with(VectorApp.getInstance()).load(R.drawable.deal_sample).into(imageView);
            imageView.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }
    /**
     * Sets up the fixed chrome, binds the views, then reads the intent extras "data" (pid to
     * product) and "arraySeq" (pid order) and draws the columns. Any failure while reading or
     * drawing is logged, and the screen stays as bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdmart_compare_layout);
        HomepageUtils.setLightStatusBar(CompareProductsMarketPlace.this);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        View buyButtonParent = findViewById(R.id.buyButtonLayout);
        // The buy button bar is hidden for the whole life of this screen.
        buyButtonParent.setVisibility(View.GONE);
        titleView = findViewById(R.id.textWhy);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.compare_prod));

        findViewById(R.id.compare_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        bindViews();

        try{
            // Both extras arrive as serialized collections. The casts check only the collection
            // type, not the element types, so a mismatched element fails only when it is used.
            selectedProducts = (HashMap)getIntent().getSerializableExtra("data");
            pidSequence= (ArrayList<String>) getIntent().getSerializableExtra("arraySeq");
            DebugLog.logPair("Arjun", "Arjun activity compare data : "+ selectedProducts);

            showProducts(selectedProducts);
            View v = findViewById(R.id.topLayout);
            ViewTreeObserver vto = v.getViewTreeObserver();
            // Column heights can only be set once topLayout has been measured, so the work waits
            // for the first global layout pass.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        // The listener removes itself first so the resize runs only once. Below
                        // API 16, only the older method name exists.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            findViewById(R.id.topLayout).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            findViewById(R.id.topLayout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // Each column gets the measured height of topLayout. The casts require the
                        // columns to sit in a LinearLayout, and column 3 is sized even while it is
                        // hidden.
                        int height = findViewById(R.id.topLayout).getMeasuredHeight();
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) column1Layout.getLayoutParams();
                        params1.height = height;
                        column1Layout.setLayoutParams(params1);

                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) column2Layout.getLayoutParams();
                        params2.height = height;
                        column2Layout.setLayoutParams(params2);

                        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) column3Layout.getLayoutParams();
                        params3.height = height;
                        column3Layout.setLayoutParams(params3);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch(Exception e){
            DebugLog.logPair("Arjun", "Arjun activity compare exception : "+ e.toString());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Retrofit endpoint relative to the base URL set in requestSpecs. The query map becomes the
     * query string, and the body is read as a JSONObject through the converter factory added
     * there.
     */
    private interface ShopHomeApi {
        @GET("shop_home.php")
        Call<JSONObject> fetchShopHome(@QueryMap Map<String, String> map);
    }
}
