/*
 * Shows up to three products side by side, one per column, above a table that lines up their
 * specification values. Products come from the intent as a map keyed by area plus a list that
 * gives their column order; showProducts fills each column and calls fetchSpecs once per product.
 * Each asynchronous reply stores that product's spec groups in specGroups under its column index
 * and bumps responseCount. When the count reaches productCount, buildSpecTable merges them into
 * specs, groupNames and groupKeys and hands these to a CategoryAdapter. Removing one of three
 * products clears that state and repeats the cycle; otherwise removal closes the screen.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.ProductItem;
import com.velrevan.search.shopfront.adapter.CategoryAdapter;
import com.velrevan.search.shopfront.model.ProductDetails;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.shopfront.util.SpecsFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;


public class CompareProducts extends AppCompatActivity{

    /**
     * Keyed by the product's area string, which is the same key removeProduct looks up and
     * productSequence lists.
     */
    private HashMap<String, ProductDetails> productMap = new HashMap<>();
    public TextView titleView;

    private RelativeLayout column1, column2, column3;
    private ImageView image1, image2, image3;
    private TextView name1,name2,name3,price1,price2,price3;
    private TextView strikePrice1, strikePrice2, strikePrice3;
    private LinearLayout ratingLayout1,ratingLayout2,ratingLayout3;
    private TextView ratingText1,ratingText2,ratingText3;
    private RatingBar ratingBar1,ratingBar2,ratingBar3;
    private TextView distance1, distance2, distance3;

    private CategoryAdapter specAdapter;
    private ProductDetails currentProduct = new ProductDetails();

    private RecyclerView specRecycler;
    /**
     * Group name to spec name to one value per column, in column order; for example
     * specs["Display"]["Size"] = ["6.1", "N/A", "6.5"] when the second product lacks that spec.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> specs = new HashMap<>();
    /**
     * Group order for the table: product 1's groups first, then any new groups from product 2 and
     * then product 3, in the order they are met.
     */
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * productCount stays null until showProducts sets it to the map size, which happens before any
     * fetch is issued, so every response compares against a real count.
     */
    private Integer productCount, currentIndex = 0;
    /**
     * Raw group_spec arrays keyed by column index 1 to 3; an entry is null when that product's
     * reply had no group_spec array.
     */
    private HashMap<Integer, JSONArray> specGroups = new HashMap<>();
    /**
     * Spec name order per group, kept apart from specs because the inner HashMap has no order; the
     * list is mutated in place when later products add new spec names.
     */
    private HashMap<String, ArrayList<String>> groupKeys = new HashMap<>();
    /**
     * Counts finished requests, successful or failed, and is reset to 0 by removeProduct before
     * the specs are fetched again.
     */
    Integer responseCount = 0;
    /**
     * Map keys in column order; position 0 fills column 1 and so on.
     */
    private ArrayList<String> productSequence;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopfront_activity_comparision);

        HomepageHelper.applyStatusBarStyle(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.searchContainer).setVisibility(View.GONE);

        titleView = findViewById(R.id.title);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.compare_products));

        // Back only finishes this screen; nothing else is handed back.
        findViewById(R.id.backContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before showProducts, which writes into the views this binds and relies on
        // column 3 and the price, rating and distance views starting hidden.
        bindViews();

        try{

            // Both extras are unchecked casts; if "data" is absent productMap is null and
            // showProducts draws nothing, while any other failure here lands in the outer catch
            // and is only logged.
            productMap = (HashMap<String, ProductDetails>) getIntent().getSerializableExtra("data");
            productSequence = (ArrayList<String>)getIntent().getSerializableExtra("arraySeq");

            SpeechLogger.logMessage("Ravi","Ravi activity compare data : "+productMap);
            showProducts(productMap);

            // Waits for the first layout pass so productBox has a measured height, then gives all
            // three columns that same height so they line up.
            findViewById(R.id.productBox).getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try{
                                // The listener removes itself first so it runs only once;
                                // setLayoutParams below requests another layout, which would
                                // otherwise call it again. The old method name is the only one
                                // before Jelly Bean.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    findViewById(R.id.productBox).getViewTreeObserver().
                                            removeGlobalOnLayoutListener(this);
                                } else {
                                    findViewById(R.id.productBox).getViewTreeObserver().
                                            removeOnGlobalLayoutListener(this);
                                }
                                // Column 3 is set too even while hidden, so it already has the
                                // right height when a third product makes it visible.
                                int height = findViewById(R.id.productBox).getMeasuredHeight();
                                LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)column1.getLayoutParams();
                                params1.height=height;
                                column1.setLayoutParams(params1);
                                LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams)column2.getLayoutParams();
                                params2.height=height;
                                column2.setLayoutParams(params2);
                                LinearLayout.LayoutParams params3=(LinearLayout.LayoutParams)column3.getLayoutParams();
                                params3.height=height;
                                column3.setLayoutParams(params3);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

        }catch (Exception e){ SpeechLogger.logMessage("Ravi","Ravi activity compare exception : "+e.toString());}

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Requests the spec groups for one product and records the result under its column index; only
     * the call that brings responseCount up to productCount builds the table, so the order in
     * which replies arrive does not matter.
     */
    private void fetchSpecs(ProductDetails mProduct, final Integer index) {

        // A new Retrofit instance is built for each product, all with the same base URL, JSON
        // converter and client from SpecsFragment.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://win.directory.example/01march2019/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(SpecsFragment.createHttpClient());
        Retrofit retrofit = builder.build();
        ShopHomeApi api =  retrofit.create(ShopHomeApi.class);
        // The product's area goes into the shop detail parameters, together with the city saved
        // under "jd_running_city" in shared preferences.
        Call<JSONObject> call = api.fetchShopHome( ShopFrontConstants.buildShopDetailParams( "1",
                mProduct.getArea(),
                "ds",
                SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"),
                false, true) );
        // Retrofit on Android delivers these callbacks on the main thread, so the counter and maps
        // below are only touched from that thread.
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {

                    // The counter is bumped before parsing, so a response without
                    // results.results.group_spec still counts toward productCount. The
                    // buildSpecTable check runs after the catch, so that case still builds the
                    // table.
                    responseCount++;
                    // A null body or a missing "results" level throws here; the catch swallows it
                    // and nothing is stored for this index, so the column gets "N/A" wherever
                    // padding reaches it.
                    JSONObject responseJson = response.body();
                    JSONArray groupSpecArray = new JSONArray();
                    // optJSONArray returns null when group_spec is absent, and that null is
                    // stored; buildSpecTable then skips this column.
                    groupSpecArray = responseJson.optJSONObject("results").optJSONObject("results").optJSONArray("group_spec");
                    storeSpecGroup(groupSpecArray, index);


                    SpeechLogger.logError("Ravi compare specs response : "+response.raw()+" "+ response.raw().request().url());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // equals compares the two Integer values; == would compare boxed object
                // references.
                if(responseCount.equals(productCount)){
                    buildSpecTable();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A failed request still counts, otherwise the table would never be built when any
                // one request fails.
                responseCount++;
                if(responseCount.equals(productCount)){
                    buildSpecTable();
                }
            }
        });
    }

    /**
     * Rebuilds the table from the current specs, groupNames and groupKeys; it is called once the
     * last reply is in and right after a product is removed, when the cleared maps give an empty
     * table until the new replies arrive.
     */
    private void refreshSpecAdapter() {
        SpeechLogger.logError("Ravi activity inside setspecification ");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Clearing the layout manager first detaches the old one before a fresh vertical manager
        // is set.
        specRecycler.setLayoutManager(null);
        specRecycler.setLayoutManager(layoutManager);
        // The adapter gets references to the same maps and lists this activity fills, together
        // with productCount as the number of product columns.
        specAdapter = new CategoryAdapter(VectorApp.getInstance(), specs, groupNames, productCount, groupKeys);
        specRecycler.setAdapter(specAdapter);

    }

    /**
     * Merges the stored group arrays into one table in which every row's value list has one slot
     * per column. Product 1 sets the first slot, product 2 appends or pads the second, and product
     * 3 the third. For example, if Size is "6.1" only for products 1 and 3, its list becomes
     * ["6.1"], then ["6.1","N/A"], then ["6.1","N/A","6.5"]. Each group and each row must be a
     * JSON object whose first key is its name.
     */
    private void buildSpecTable() {

        /*Add spec groups and spec name eg. model from the first product*/

        if(specGroups != null){
            // Product 1 defines the starting groups and spec names; each row starts as a
            // one-element list.
            if(specGroups.get(1) != null){
                JSONArray specGroupsArray = specGroups.get(1);
                for (int i=0; i < specGroupsArray.length(); i++){

                    try{
                        // Only the first key of each group object is read; an empty object throws,
                        // and the catch skips just that group.
                        String key = specGroupsArray.getJSONObject(i).keys().next();
                        groupNames.add(key);
                        JSONArray specRows = specGroupsArray.getJSONObject(i).getJSONArray(key);
                        ArrayList<String> specNames = new ArrayList<>();
                        HashMap<String, ArrayList<String>> specData = new HashMap<>();

                        for(int j=0; j<specRows.length(); j++){
                            JSONObject specSingleRow = specRows.getJSONObject(j);
                            String specName = specSingleRow.keys().next();
                            ArrayList<String> specValue = new ArrayList<>();
                            // A spec without a usable value keeps an empty string here rather than
                            // "N/A".
                            specValue.add(specSingleRow.optString(specName, ""));
                            specNames.add(specName);
                            // A spec name repeated in one group replaces the earlier list in
                            // specData while specNames lists the name twice.
                            specData.put(specName, specValue);
                        }
                        groupKeys.put(key, specNames);
                        specs.put(key, specData);

                    }catch (Exception e){ e.printStackTrace(); }

                }

            }

            /*Add spec values for second product to same spec group*/

            if(specGroups.get(2) != null){
                // Product 2 fills the second slot of each row, creating groups and rows that
                // product 1 did not have.
                JSONArray specGroupsArray = specGroups.get(2);
                for (int i=0; i < specGroupsArray.length(); i++){

                    try{
                        String key = specGroupsArray.getJSONObject(i).keys().next();

                        // This is the same list object stored in groupKeys, so adding a new spec
                        // name below updates groupKeys at once.
                        ArrayList<String> specNames = groupKeys.get(key);

                        // The group already exists from product 1, so rows are matched by spec
                        // name.
                        if(specs.containsKey(key) && specs.get(key) != null){

                            HashMap<String, ArrayList<String>> specData = specs.get(key);
                            if(specData != null) {
                                JSONArray specRows = specGroupsArray.getJSONObject(i).getJSONArray(key);
                                for (int j=0; j<specRows.length(); j++){

                                    JSONObject specSingleRow = specRows.getJSONObject(j);
                                    String specName = specSingleRow.keys().next();

                                    //check if spec name exists in spec data
                                    if(specData.get(specName) != null){
                                        //fetch spec data
                                        ArrayList<String> specValueArray = specData.get(specName);

                                        //add spec value
                                        if(specSingleRow.optString(specName, "").length() > 0) {
                                            // Reached only when the value is non-empty, so the
                                            // "N/A" default here is never used; empty values fall
                                            // to the else branch.
                                            specValueArray.add(specSingleRow.optString(specName, "N/A"));
                                        }else {
                                            //add n/a
                                            specValueArray.add("N/A");
                                        }

                                        specData.put(specName, specValueArray);

                                    }else {
                                        //create new
                                        ArrayList<String> specValueArray = new ArrayList<>();

                                        //put n/a
                                        specValueArray.add("N/A");

                                        //put value
                                        specValueArray.add(specSingleRow.optString(specName, "N/A"));

                                        //add spec name
                                        specNames.add(specName);

                                        // A spec only product 2 has becomes ["N/A", value], with
                                        // "N/A" standing in for product 1.
                                        specData.put(specName, specValueArray);


                                    }

                                }

                            /*Add "N/A" for products which donot have spec*/
                                for (Map.Entry<String, ArrayList<String>> keyPair : specData.entrySet()) {

                                    // Rows of this group that product 2 did not list still hold
                                    // only product 1's value and get "N/A" as their second slot.
                                    if(keyPair.getValue() != null && keyPair.getValue().size() == 1){
                                        ArrayList<String> specValueAdd = keyPair.getValue();
                                        specValueAdd.add("N/A");
                                        keyPair.setValue(specValueAdd);
                                    }
                                }

                                // Put back the same objects that were changed in place, which
                                // leaves the maps as they were.
                                groupKeys.put(key, specNames);
                                specs.put(key, specData);
                            }

                        }else{
                            // A group product 1 lacks is appended to groupNames after product 1's
                            // groups, and each of its rows starts with "N/A" for column 1.
                            groupNames.add(key);
                            specNames = new ArrayList<>();
                            JSONArray specRows = specGroupsArray.getJSONObject(i).getJSONArray(key);
                            HashMap<String, ArrayList<String>> specData = new HashMap<>();
                            for(int j=0; j<specRows.length(); j++){
                                JSONObject specSingleRow = specRows.getJSONObject(j);
                                String specName = specSingleRow.keys().next();

                                //create new
                                ArrayList<String> specData1 = new ArrayList<>();

                                //put n/a
                                specData1.add("N/A");


                                //put value
                                specData1.add(specSingleRow.optString(specName, ""));

                                specNames.add(specName);


                                specData.put(specName, specData1);

                            }
                            groupKeys.put(key, specNames);
                            specs.put(key, specData);
                        }

                    }catch (Exception e){e.printStackTrace();}

                }
            }
            // Rows product 2 left untouched, including whole groups it lacks, get "N/A" for its
            // column, so product 3's values land in the third slot.
            for (HashMap<String, ArrayList<String>> groupData : specs.values()) {
                // This also runs when product 2 stored nothing, so if its request failed every row
                // becomes [product 1 value, "N/A"].
                for (ArrayList<String> values : groupData.values()) {
                    if (values != null && values.size() == 1) {
                        values.add("N/A");
                    }
                }
            }

        /*Add spec values for third product to same spec group*/
            if(specGroups.get(3) != null){
                // Product 3 fills the third slot the same way, relying on every existing row
                // already holding two values.
                JSONArray specGroupsArray = specGroups.get(3);
                for (int i=0; i < specGroupsArray.length(); i++){

                    try{
                        String key = specGroupsArray.getJSONObject(i).keys().next();

                        ArrayList<String> specNames = groupKeys.get(key);

                        if(specs.containsKey(key) && specs.get(key) != null){

                            HashMap<String, ArrayList<String>> specData = specs.get(key);
                            if(specData != null) {
                                JSONArray specRows = specGroupsArray.getJSONObject(i).getJSONArray(key);
                                for (int j=0; j<specRows.length(); j++){

                                    JSONObject specSingleRow = specRows.getJSONObject(j);
                                    String specName = specSingleRow.keys().next();

                                    //check if spec name exists in spec data
                                    if(specData.get(specName) != null){
                                        //fetch spec data
                                        ArrayList<String> specValueArray = specData.get(specName);

                                        //add spec value
                                        if(specSingleRow.optString(specName, "").length() > 0) {
                                            specValueArray.add(specSingleRow.optString(specName, "N/A"));
                                        }else {
                                            //add n/a
                                            specValueArray.add("N/A");
                                        }

                                        specData.put(specName, specValueArray);

                                    }else {
                                        //create new
                                        ArrayList<String> specValueArray = new ArrayList<>();

                                        //put n/a
                                        specValueArray.add("N/A");
                                        // A spec only product 3 has gets "N/A" for both earlier
                                        // columns, for example ["N/A","N/A","8 GB"].
                                        specValueArray.add("N/A");

                                        //put value
                                        specValueArray.add(specSingleRow.optString(specName, "N/A"));

                                        //add spec name
                                        specNames.add(specName);

                                        specData.put(specName, specValueArray);


                                    }

                                }

                            /*Add "N/A" for products which donot have spec*/
                                for (Map.Entry<String, ArrayList<String>> keyPair : specData.entrySet()) {

                                    // Only rows in groups that product 3 returned are padded to
                                    // three slots; rows in groups it lacks keep two values.
                                    if(keyPair.getValue() != null && keyPair.getValue().size() == 2){
                                        ArrayList<String> specValueAdd = keyPair.getValue();
                                        specValueAdd.add("N/A");
                                        keyPair.setValue(specValueAdd);
                                    }
                                }

                                groupKeys.put(key, specNames);
                                specs.put(key, specData);
                            }

                        }else{
                            // A new group from product 3 is appended last, with two "N/A" slots
                            // before its value in every row.
                            groupNames.add(key);
                            specNames = new ArrayList<>();
                            JSONArray specRows = specGroupsArray.getJSONObject(i).getJSONArray(key);
                            HashMap<String, ArrayList<String>> specData = new HashMap<>();
                            for(int j=0; j<specRows.length(); j++){
                                JSONObject specSingleRow = specRows.getJSONObject(j);
                                String specName = specSingleRow.keys().next();

                                //create new
                                ArrayList<String> specData1 = new ArrayList<>();

                                //put n/a
                                specData1.add("N/A");
                                specData1.add("N/A");


                                //put value
                                specData1.add(specSingleRow.optString(specName, ""));

                                specNames.add(specName);


                                specData.put(specName, specData1);

                            }
                            groupKeys.put(key, specNames);
                            specs.put(key, specData);
                        }

                    }catch (Exception e){e.printStackTrace();}

                }
            }

            /*Add adapter*/
            refreshSpecAdapter();
        }
    }

    /**
     * A null groups array is stored as is; buildSpecTable treats a null entry as a column with no
     * data.
     */
    private void storeSpecGroup(JSONArray groups, int index) {
        try {
            specGroups.put(index, groups);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every column view and sets the default visibility; removeProduct calls it again to
     * undo what showProducts made visible before redrawing.
     */
    public void bindViews(){

        column1 = findViewById(R.id.column1);
        column2 = findViewById(R.id.column2);
        column3 = findViewById(R.id.column3);
        // Column 3 starts hidden and only showProducts' third case shows it, so two products fill
        // just two columns.
        column3.setVisibility(View.GONE);
        specRecycler = findViewById(R.id.compareRecycler);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);

        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);

        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price3 = findViewById(R.id.price3);
        // Price, rating and distance views stay hidden unless the product has data for them.
        price1.setVisibility(View.GONE);
        price2.setVisibility(View.GONE);
        price3.setVisibility(View.GONE);

        strikePrice1 = findViewById(R.id.strikePrice1);
        strikePrice2 = findViewById(R.id.strikePrice2);
        strikePrice3 = findViewById(R.id.strikePrice3);

        ratingLayout1 = findViewById(R.id.ratingBox1);
        ratingLayout1.setVisibility(View.GONE);
        ratingLayout2 = findViewById(R.id.ratingBox2);
        ratingLayout2.setVisibility(View.GONE);
        ratingLayout3 = findViewById(R.id.ratingBox3);
        ratingLayout3.setVisibility(View.GONE);

        ratingText1 = findViewById(R.id.ratingText1);
        ratingText2 = findViewById(R.id.ratingText2);
        ratingText3 = findViewById(R.id.ratingText3);

        ratingBar1 = findViewById(R.id.ratingBar1);
        ratingBar2 = findViewById(R.id.ratingBar2);
        ratingBar3 = findViewById(R.id.ratingBar3);

        distance1 = findViewById(R.id.distance1);
        distance1.setVisibility(View.GONE);
        distance2 = findViewById(R.id.distance2);
        distance2.setVisibility(View.GONE);
        distance3 = findViewById(R.id.distance3);
        distance3.setVisibility(View.GONE);



    }
    /**
     * Only a three-product comparison shrinks in place; with fewer products any removal closes the
     * screen instead.
     */
    public void removeProduct(ProductDetails detail) {
        if(productMap.size()==3) {
            // An area not in the map changes nothing, and the redraw is skipped.
            if (productMap.containsKey(detail.getArea())) {
                productMap.remove(detail.getArea());
                // The area must leave productSequence too, because showProducts walks the sequence
                // and looks each key up in the map.
                productSequence.remove(detail.getArea());
                specs.clear();
                groupNames.clear();
                groupKeys.clear();
                specGroups.clear();
                // All merged spec state and the reply counter are reset, since the table is
                // rebuilt from fresh replies for the two remaining products.
                responseCount = 0;
                bindViews();
                showProducts(productMap);
            }
        }else{
            finish();
        }
    }

    /**
     * Fills one column per key in productSequence and starts one spec request per product. The
     * sequence must hold only keys found in the map, and as many as the map has, because
     * productCount is the map size and the table is built only when that many replies are in. Keys
     * past the third are ignored by the switch.
     */
    public void showProducts(HashMap<String, ProductDetails> mProductMap){

        if(mProductMap != null) {
            // Set before any fetchSpecs call so responses compare against the right count.
            productCount = mProductMap.size();
            for (int i = 1; i <= productSequence.size(); i++) {

                final ProductDetails product = mProductMap.get(productSequence.get(i-1));
                currentProduct = product;

                switch (i) {
                    case 1:
                        // The request is started before the views are filled; its reply comes back
                        // later on the main thread.
                        fetchSpecs(product,1);
                        currentIndex = 1;
                        name1.setText(product.getSubtitle());
                        name1.setLines(2);
                        loadProductImage(image1, product);

                        // The price block is shown only when the product has a non-blank timing
                        // value.
                        if(product.getTiming() != null && product.getTiming().trim().length() > 0){

                            price1.setVisibility(View.VISIBLE);

                            String currentPrice = formatPrice(product.getTiming());
                            String originalPrice = formatPrice(product.getCategory());

                            // Both prices are compared after formatPrice drops the decimals, so
                            // "999.40" against "999.90" shows no struck price, while "999" against
                            // "1299" shows the second struck through.
                            if(!currentPrice.equalsIgnoreCase(originalPrice)){
                                strikePrice1.setVisibility(View.VISIBLE);
                                strikePrice1.setText(originalPrice);
                                strikePrice1.setPaintFlags(strikePrice1.getPaintFlags() |
                                        Paint.STRIKE_THRU_TEXT_FLAG);
                            }else{
                                strikePrice1.setVisibility(View.GONE);
                            }

                            price1.setText(currentPrice);
                        }

                        if(product.getSponsor() != null && product.getSponsor().trim().length() > 0){

                            ratingLayout1.setVisibility(View.VISIBLE);
                            ratingText1.setText(product.getSponsor());
                            // The same string is shown as text and parsed as the star value, so it
                            // must be numeric; a parse error thrown here while onCreate runs ends
                            // in its outer catch.
                            ratingBar1.setRating(Float.parseFloat(product.getSponsor()));
                        }

                        if(product.getAddress() != null && product.getAddress().trim().length() > 0){

                            distance1.setVisibility(View.VISIBLE);
                            // The distance text is the address value followed by the localized
                            // distance label.
                            String distanceValue = product.getAddress()+" "+
                                    VectorApp.getInstance().getResources().
                                            getString(R.string.distance_category);
                            distance1.setText(distanceValue);
                        }

                        // Each cross button removes its own product, posts it on the event bus as
                        // a ProductItem keyed by area, and refreshes the table.
                        findViewById(R.id.cross1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // showProducts resets productCount to the map size right after, so
                                // this decrement matters only when removeProduct finishes the
                                // screen instead.
                                productCount--;
                                removeProduct(product);
                                // Runs on the cleared maps, so the table is empty until the new
                                // replies rebuild it.
                                refreshSpecAdapter();
                                String log = "Ravi compare bus : "+product.getArea()+
                                        " "+String.valueOf(product);
                                EventBusHolder.eventBus.post(new ProductItem(product.getArea(), product));
                            }
                        });
                        break;

                    case 2:

                        fetchSpecs(product,2);
                        currentIndex = 2;
                        name2.setLines(2);
                        name2.setText(product.getSubtitle());

                        loadProductImage(image2, product);

                        if(product.getTiming() != null && product.getTiming().trim().length() > 0){

                            price2.setVisibility(View.VISIBLE);
                            String currentPrice = formatPrice(product.getTiming());
                            String originalPrice = formatPrice(product.getCategory());

                            if(!currentPrice.equalsIgnoreCase(originalPrice)){
                                strikePrice2.setVisibility(View.VISIBLE);
                                strikePrice2.setText(originalPrice);
                                strikePrice2.setPaintFlags(strikePrice2.getPaintFlags() |
                                        Paint.STRIKE_THRU_TEXT_FLAG);
                            }else{
                                strikePrice2.setVisibility(View.GONE);
                            }

                            price2.setText(currentPrice);
                        }

                        if(product.getSponsor() != null && product.getSponsor().trim().length() > 0){

                            ratingLayout2.setVisibility(View.VISIBLE);
                            ratingText2.setText(product.getSponsor());
                            ratingBar2.setRating(Float.parseFloat(product.getSponsor()));
                        }

                        if(product.getAddress() != null && product.getAddress().trim().length() > 0){

                            distance2.setVisibility(View.VISIBLE);
                            String distanceValue = product.getAddress() + " "+
                                    VectorApp.getInstance().getResources().
                                            getString(R.string.distance_category);
                            distance2.setText(distanceValue);
                        }
                        findViewById(R.id.cross2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                productCount--;
                                removeProduct(product);
                                refreshSpecAdapter();
                                String log = "Ravi compare bus : "+product.getArea()+
                                        " "+String.valueOf(product);
                                EventBusHolder.eventBus.post(new ProductItem(product.getArea(), product));
                            }
                        });
                        break;


                    case 3:
                        fetchSpecs(product,3);
                        currentIndex = 3;
                        // A third product is the only case that shows column 3 and switches all
                        // three names to three lines.
                        column3.setVisibility(View.VISIBLE);
                        name3.setText(product.getSubtitle());
                        name1.setLines(3);
                        name2.setLines(3);
                        name3.setLines(3);
                        loadProductImage(image3, product);

                        if(product.getTiming() != null && product.getTiming().trim().length() > 0){

                            price3.setVisibility(View.VISIBLE);
                            String currentPrice = formatPrice(product.getTiming());
                            String originalPrice = formatPrice(product.getCategory());

                            if(!currentPrice.equalsIgnoreCase(originalPrice)){
                                strikePrice3.setVisibility(View.VISIBLE);
                                strikePrice3.setText(originalPrice);
                                strikePrice3.setPaintFlags(strikePrice3.getPaintFlags() |
                                        Paint.STRIKE_THRU_TEXT_FLAG);
                            }else{
                                strikePrice3.setVisibility(View.GONE);
                            }

                            price3.setText(currentPrice);

                        }

                        if(product.getSponsor() != null && product.getSponsor().trim().length() > 0){

                            ratingLayout3.setVisibility(View.VISIBLE);
                            ratingText3.setText(product.getSponsor());
                            ratingBar3.setRating(Float.parseFloat(product.getSponsor()));
                        }
                        if(product.getAddress() != null && product.getAddress().trim().length() > 0){

                            distance3.setVisibility(View.VISIBLE);
                            String distanceValue = product.getAddress()+" "+
                                    VectorApp.getInstance().getResources().
                                            getString(R.string.distance_category);
                            distance3.setText(distanceValue);
                        }

                        findViewById(R.id.cross3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                productCount--;
                                removeProduct(product);
                                refreshSpecAdapter();
                                String log = "Ravi compare bus : "+product.getArea()+
                                        " "+String.valueOf(product);
                                EventBusHolder.eventBus.post(new ProductItem(product.getArea(), product));
                            }
                        });
                        break;

                }
            }
        }
    }

    /**
     * Keeps only the part before the first dot, formats that with Indian digit grouping and puts
     * the currency prefix in front; for example "1299.50" sends only "1299" on to
     * formatIndianNumber.
     */
    public String formatPrice(String price) {
        String rs = "\u20b9 ";
        String[] subPrices = price.split("\\.");
        price = HomepageHelper.formatIndianNumber(subPrices[0]);
        return rs + price;
    }
    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context here, before super, makes the activity's own resources use the
        // saved language, defaulting to "en".
        String lang = SharedPrefs.getStringOrDefault(base, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, lang));
    }
    /**
     * Loads the product image into the column view with Glide, falling back to the no_image_big
     * drawable. Glide is given the application context, so the request follows the application's
     * lifecycle rather than this activity's.
     */
    public void loadProductImage(ImageView rowImage, ProductDetails productInfo) {

        try {
            // getPrice holds the image path here; empty, "null" and "0" in any case all count as
            // no image.
            if (productInfo.getPrice() != null &&  productInfo.getPrice().length() > 0 && !productInfo.getPrice().equalsIgnoreCase("null") && !productInfo.getPrice().equalsIgnoreCase("0")) {

                DrawableRequestBuilder<String>  drawableRequestBuilder =
                        Glide.with(VectorApp.getInstance())
                                .load(HomepageHelper.buildImageUrl(VectorApp.getInstance(), productInfo.getPrice(),""));
                drawableRequestBuilder.centerCrop();
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.into(rowImage);
                // Every branch sets a white background behind the image.
                rowImage.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                DrawableRequestBuilder<Integer> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.no_image_big);
                drawableRequestBuilder.into(rowImage);
                rowImage.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            // Any error while building or starting the request also falls back to the placeholder.
            DrawableRequestBuilder<Integer> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.no_image_big);
            drawableRequestBuilder.into(rowImage);
            rowImage.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }


    /**
     * The single shop_home.php endpoint, resolved against the base URL set in fetchSpecs; the
     * query map carries all parameters, and the custom converter turns the body into a JSONObject.
     */
    private interface ShopHomeApi {
        @GET("shop_home.php")
        Call<JSONObject> fetchShopHome(@QueryMap Map<String, String> request);
    }



}
