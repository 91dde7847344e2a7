/*
 * Runs a step-by-step picker for tyres and batteries. The vehicle type sets a numeric flag, and
 * the page then walks through make, model, variant and a product brand filter. Each list is
 * fetched from the route endpoint with Retrofit and shown in its own panel while the other panels
 * are hidden. The model, variant and brand steps each open only once the step before has a value
 * in selectedValues, and the make, model and variant strings chosen so far go with the next
 * request. A separate lookup keeps categoryId in line with the flag, and a click on the search box
 * packs every choice into a JSON extras string for ShowModelList.
 */
package com.velrevan.search.tyresBatteries;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.SearchTracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Handles every step button, both vehicle switches and the search box through the one onClick
 * switch below, keyed on the view id.
 */
public class TyresBatteriesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * brandButton opens the make list, modelButton and variantButton open the next two steps, and
     * brandFilterButton opens the tyre or battery brand list. Once a step holds a choice, its
     * label is rewritten to show that choice in highlightColor.
     */
    private Button brandButton, modelButton, variantButton, brandFilterButton, vehicleTypeButton;
    private RelativeLayout twoWheelerSwitch, fourWheelerSwitch, vehicleTypeLayout;
    private CheckBox twoWheelerCheck, fourWheelerCheck;
    LinearLayout makeLayout, modelLayout, variantLayout, brandLayout;
    private ImageView bannerImage;
    /**
     * Holds the last parsed category reply; only the catid of its first result is used, copied
     * into categoryId.
     */
    private JSONObject catIdResponse;
    JSONObject makeJson , modelJson , variantJson , brandJson;
    /**
     * Each list is cleared just before its own request is sent and again in onPause, so a list
     * never mixes entries from two replies.
     */
    ArrayList<String> makes , models , variants , brands;
    // 2 / 3: four wheeler battery / tyre, 5 / 4: two wheeler battery / tyre
    private String vehicleTypeFlag = "", listingSource , listingSourceExtra = "", categoryId;
    private String searchQuery;
    private GoogleApiClient appIndexClient;

    /**
     * Both start empty and are reset to empty in onPause. They are sent as the model and variant
     * of later requests, and they are joined into the search extras.
     */
    String selectedModel = "", selectedVariant = "";


    int makeIndex = -1, modelIndex = -1, variantIndex = -1;
    /**
     * Used for step labels and for the vehicle type button once they show a chosen value.
     */
    private int highlightColor = Color.parseColor("#065ab8");

    /**
     * Stays null only if createProgressDialog returns null; every show call below checks for that
     * first.
     */
    Dialog progressDialog;

    /**
     * Created once in onCreate and reused; each search-box click overwrites its make, model,
     * variant and brands keys before it is serialised into the intent.
     */
    private JSONObject extraParams;

    String selectedMake;

    Context context;
    private ScrollView scrollView;
    /**
     * Check boxes of each drawn list, keyed by row position; setAllChecked walks these maps by
     * integer key.
     */
    HashMap<Integer, CheckBox> makeChecks = new HashMap<Integer, CheckBox>();
    HashMap<Integer, CheckBox> modelChecks = new HashMap<Integer, CheckBox>();
    HashMap<Integer, CheckBox> variantChecks = new HashMap<Integer, CheckBox>();
    HashMap<Integer, CheckBox> brandChecks = new HashMap<Integer, CheckBox>();
    /**
     * Joined with commas into the brands extra when the search box is clicked, and emptied in
     * onPause.
     */
    ArrayList<String> selectedBrands = new ArrayList<String>();

    /**
     * Position checked in each list, keyed 1 for make, 2 for model and 3 for variant.
     */
    HashMap<Integer, Integer> checkedIndexes = new HashMap<Integer, Integer>();
    /**
     * Read by the step gates. Key 1 must hold a make before showModelList runs, key 2 a model
     * before showVariantList, and key 3 a variant before showBrandList.
     */
    HashMap<Integer, String> selectedValues = new HashMap<Integer, String>();
    /**
     * Hidden in onCreate and on every onResume. A click on it hides all panels and opens the
     * listing screen with the choices made so far.
     */
    TextView searchBox;
    /** The search line at the top of the page and its icon; both open the search screen. */
    TextView searchText;
    ImageView searchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page layout is inflated into the baselayout frame found after super.onCreate, so the
        // views looked up below come from that inflated layout.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.baselayout);
        getLayoutInflater().inflate(R.layout.activity_tyres_batteries, frameLayout);
        context = this;
        searchText = (TextView) findViewById(R.id.search_text);
        searchIcon = (ImageView) findViewById(R.id.search_icon);

        // Opens search on ACTION_DOWN only, so a single tap opens it once rather than again on the
        // move and up events. Returning false lets the text view still handle the touch itself.
        searchText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    HotKeysUtil.openSearch(TyresBatteriesActivity.this, false, "", false);
				}
				return false;
			}
		});
        // The icon passes true as the second argument of openSearch, where the text line above
        // passes false; the other arguments are the same.
        searchIcon.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) {
                HotKeysUtil.openSearch(TyresBatteriesActivity.this, true, "", false);
			}
	    });


        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        brandButton = (Button) findViewById(R.id.btn_brand);
        modelButton = (Button) findViewById(R.id.btn_model);
        variantButton = (Button) findViewById(R.id.btn_variant);
        brandFilterButton = (Button) findViewById(R.id.btn_brand_filter);

        bannerImage = (ImageView) findViewById(R.id.imgBanner);

        vehicleTypeLayout = (RelativeLayout) findViewById(R.id.vehicleTypeLyt);

        vehicleTypeButton = (Button) findViewById(R.id.btn_vehicle_type);
        brandButton.setOnClickListener(this);
        vehicleTypeButton.setOnClickListener(this);
        modelButton.setOnClickListener(this);
        variantButton.setOnClickListener(this);
        brandFilterButton.setOnClickListener(this);
        twoWheelerCheck = (CheckBox) findViewById(R.id.checkbox_two_wheeler);
        fourWheelerCheck = (CheckBox) findViewById(R.id.checkbox_four_wheeler);
        // One progress dialog is created here and reused by every list request. Each request shows
        // it and the first row a reply draws dismisses it.
        progressDialog = CustomProgressDialog.createProgressDialog(context , "Loading...");
        makeLayout = (LinearLayout) findViewById(R.id.makeLyt);
        modelLayout = (LinearLayout) findViewById(R.id.modelLyt);
        variantLayout = (LinearLayout) findViewById(R.id.variantLyt);
        brandLayout = (LinearLayout) findViewById(R.id.brandLyt);
        fourWheelerSwitch = (RelativeLayout) findViewById(R.id.rlt_four_wheeler);
        twoWheelerSwitch = (RelativeLayout) findViewById(R.id.rlt_two_wheeler);

        twoWheelerSwitch.setOnClickListener(this);
        fourWheelerSwitch.setOnClickListener(this);
        searchBox = (TextView) findViewById(R.id.search_box);
        searchBox.setOnClickListener(this);

        searchBox.setVisibility(View.GONE);

        // The flag is replaced only when the extra is present, not null and not "0". Otherwise it
        // keeps its empty start value.
        if(getIntent().hasExtra(LocalList.shopAsFlagKey) && getIntent().getStringExtra(LocalList.shopAsFlagKey) != null && !getIntent().getStringExtra(LocalList.shopAsFlagKey).equalsIgnoreCase("0")){
            vehicleTypeFlag = getIntent().getStringExtra(LocalList.shopAsFlagKey);
        }

        // Without this extra listingSource stays null, and it is passed on as null in the search
        // intent.
        if(getIntent().hasExtra(LocalList.shopEnFlagKey)){
            listingSource = getIntent().getStringExtra(LocalList.shopEnFlagKey);
        }
        // listingSourceExtra keeps "" unless a non-null extra is given; categoryId and searchQuery
        // below stay null when their extras are absent.
        if(getIntent().hasExtra(LocalList.shopEnIdKey) && getIntent().getStringExtra(LocalList.shopEnIdKey) != null){
            listingSourceExtra = getIntent().getStringExtra(LocalList.shopEnIdKey);
        }
        if(getIntent().hasExtra("catid") && getIntent().getStringExtra("catid") != null){
            categoryId = getIntent().getStringExtra("catid");
        }
        if(getIntent().hasExtra("search") && getIntent().getStringExtra("search") != null) {
            searchQuery = getIntent().getStringExtra("search");
        }

        // searchQuery may still be null here; onResume sets the text again only for a non-blank
        // query.
        searchText.setText(searchQuery);
        // The three strings are read by saveSearchHistory as params[0], params[1] and params[2]:
        // the query, the saved area and the search label. They become the what, where and case
        // values of the history request.
        new searchTracker().execute(new String[]{searchQuery, Prefs.getDecryptedString(context, Prefs.area), SearchTracker.searchLabel});

        makes = new ArrayList<String>();
        models = new ArrayList<String>();
        variants = new ArrayList<String>();
        brands = new ArrayList<String>();
        extraParams = new JSONObject();
        // Flags 4 and 5 are the two-wheeler pair. For example, flag "4" checks the two-wheeler
        // box, labels the filter "Tyre Brand", shows the tyre banner and sets the vehicle type
        // button to "2 Wheeler" in highlightColor.
        if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 5){
            setExclusiveCheck(twoWheelerCheck , fourWheelerCheck);
            if(Integer.parseInt(vehicleTypeFlag) == 4){
                brandFilterButton.setText("Tyre Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.tyre_banner);
            }else if(Integer.parseInt(vehicleTypeFlag) == 5){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.battery_banner);
            }
            vehicleTypeButton.setText("Vehicle Type: 2 Wheeler");
            vehicleTypeButton.setTextColor(highlightColor);
            vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_blue_arrow, 0);
        }else if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 3){
            setExclusiveCheck(fourWheelerCheck, twoWheelerCheck);
            vehicleTypeButton.setText("Vehicle Type: 4 Wheeler");
            if(Integer.parseInt(vehicleTypeFlag) == 3){
                brandFilterButton.setText("Tyre Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.tyre_banner);
            }else if(Integer.parseInt(vehicleTypeFlag) == 2){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.battery_banner);
            }

            vehicleTypeButton.setTextColor(highlightColor);
            vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_blue_arrow, 0);
        }

        // Built here and not connected yet; onStart connects it and onStop disconnects it, so the
        // connection lasts only while the page is visible.
        appIndexClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume hides the search box and shows the vehicle type panel, so coming back from
        // the listing screen lands on the type step again.
        searchBox.setVisibility(View.GONE);
        vehicleTypeLayout.setVisibility(View.VISIBLE);

        if(searchQuery != null && searchQuery.trim().length() > 0){
            searchText.setText(searchQuery);
        }

        // Repeats the setup from onCreate, and also starts the category lookup for the flag. Each
        // of the four flags sends its own fixed ncatid value, so categoryId is refreshed on every
        // resume.
        if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 5){
            setExclusiveCheck(twoWheelerCheck , fourWheelerCheck);
            if(Integer.parseInt(vehicleTypeFlag) == 4){
                brandFilterButton.setText("Tyre Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.tyre_banner);
                fetchCategoryId("10967092");
            }else if(Integer.parseInt(vehicleTypeFlag) == 5){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.battery_banner);
                fetchCategoryId("10974973");
            }
            vehicleTypeButton.setText("Vehicle Type: 2 Wheeler");
        }else if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 3){
            setExclusiveCheck(fourWheelerCheck, twoWheelerCheck);
            vehicleTypeButton.setText("Vehicle Type: 4 Wheeler");
            if(Integer.parseInt(vehicleTypeFlag) == 3){
                brandFilterButton.setText("Tyre Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.tyre_banner);
                fetchCategoryId("10505416");
            }else if(Integer.parseInt(vehicleTypeFlag) == 2){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery, 0, R.drawable.active_close_arrow, 0);
                bannerImage.setImageResource(R.drawable.battery_banner);
                fetchCategoryId("10027690");
            }
        }else{
            // Any flag other than 2 to 5 leaves here before the vehicle type button is given its
            // highlighted colour and arrow.
            return;
        }

        vehicleTypeButton.setTextColor(highlightColor);
        vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_blue_arrow, 0);

    }

    /**
     * The first box is always checked and the second cleared, so the argument order decides which
     * vehicle type is shown as selected.
     */
    private static void setExclusiveCheck(CheckBox checkAble , CheckBox uncheckAble){
        checkAble.setChecked(true);
        uncheckAble.setChecked(false);
    }



    /**
     * A LinkedHashMap keeps the keys in the order they are put, so the query string follows this
     * order. The make, model and variant values are encoded here because the QueryMap in API uses
     * encodeValues=false and sends values as given; for example, a make "Big Car" goes out as
     * "Big%20Car". The where and source values are not encoded, and wap, source and native are
     * always "1", "2" and "1".
     */
    private LinkedHashMap<String, String>buildParams(String action, String make, String model, String variant, String source , String where){

        Log.e("manu" , "action="+action);
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
        paramsMap.put("type_flag" , ""+vehicleTypeFlag);
        paramsMap.put("redirectCode" , where);
        paramsMap.put("nm" , source);
        paramsMap.put("action" , action);
        paramsMap.put("make" , Uri.encode(make));
        paramsMap.put("model" , Uri.encode(model));
        paramsMap.put("variant" , Uri.encode(variant));
        paramsMap.put("wap", "1");
        paramsMap.put("source", "2");
        paramsMap.put("native", "1");
        Log.e("Manu" , "map="+paramsMap);
        return paramsMap;
    }

    /**
     * GET route.php with the given map as its query. The reply is handed back raw as a Response to
     * the callback, and a Retrofit 1 RestAdapter on Android runs that callback on the main thread.
     */
    private interface API{
        @GET("/route.php")
        void getParamaters(@QueryMap(encodeValues=false) LinkedHashMap<String, String> object, retrofit.Callback<Response> newResponse);
    }

    @Override
    public void onClick(View view) {
        // The switch is keyed on view ids, so each button's behaviour depends on which listener
        // registrations onCreate made.
        switch (view.getId()){
            case R.id.btn_brand:
                showMakeList();
                break;

            case R.id.btn_model:
                showModelList();
                break;

            case R.id.btn_variant:
                showVariantList();
                break;

            case R.id.btn_brand_filter:
                showBrandList();
                break;

            case R.id.btn_vehicle_type:
                // The type panel is shown and the step panels hidden only when it is currently
                // hidden. The icon and check resets below run on every click.
                if(vehicleTypeLayout.getVisibility() == View.GONE){
                    vehicleTypeLayout.setVisibility(View.VISIBLE);
                    makeLayout.setVisibility(View.GONE);
                    modelLayout.setVisibility(View.GONE);
                    variantLayout.setVisibility(View.GONE);
                    brandLayout.setVisibility(View.GONE);
                }
                vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_vehicle_type , 0 , R.drawable.open_blue_arrow , 0);
                brandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_brand , 0 , R.drawable.active_close_arrow , 0);
                modelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_model , 0 , R.drawable.active_close_arrow , 0);
                variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_variant , 0 , R.drawable.active_close_arrow , 0);
                // Flags 2 and 5 are the battery flags and 3 and 4 the tyre flags, so the filter
                // label follows the product, not the wheel count.
                if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 5){
                    brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery , 0 , R.drawable.active_close_arrow , 0);
                    brandFilterButton.setText("Battery Brand");}
                else if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 3){
                    brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre , 0 , R.drawable.active_close_arrow , 0);
                    brandFilterButton.setText("Tyre Brand");
                }
                // Restores the switch boxes to match the flag, so a box left in another state by a
                // touch is put back to the current vehicle type.
                if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 5){
                    twoWheelerCheck.setChecked(true);
                    fourWheelerCheck.setChecked(false);
                }else if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 3){
                    twoWheelerCheck.setChecked(false);
                    fourWheelerCheck.setChecked(true);
                }
                break;

            case R.id.search_box:
                vehicleTypeLayout.setVisibility(View.GONE);
                makeLayout.setVisibility(View.GONE);
                modelLayout.setVisibility(View.GONE);
                variantLayout.setVisibility(View.GONE);
                brandLayout.setVisibility(View.GONE);
                try {
                    // The model extra is stored as "make - model" and the variant extra as "model
                    // - variant". For example, make "A", model "B" and variant "C" give model "A -
                    // B" and variant "B - C".
                    extraParams.put("make" , selectedMake);
                    extraParams.put("model" , selectedMake + " - " + selectedModel);
                    extraParams.put("variant" , selectedModel + " - " + selectedVariant);

                    // The local brands string hides the field of the same name within this case. A
                    // list of "X", "Y", "Z" joins to "X,Y,Z", and an empty list gives "".
                    String brands = "";
                    for(int i = 0 ; i < selectedBrands.size() ; i ++){
                        if(i == 0){
                            brands = selectedBrands.get(0);
                        }else{
                            brands = brands + "," + selectedBrands.get(i);
                        }
                    }
                    extraParams.put("brands", brands);
                }catch(JSONException e){
                    e.printStackTrace();
                }
                // The listing screen gets the flag, both listing source values, the raw query, the
                // extras JSON and the categoryId held at this moment, which may still be null or
                // the value from before a pending lookup.
                Intent intent = new Intent(context , ShowModelList.class);
                intent.putExtra(LocalList.shopCaseKey ,"spcall");
                intent.putExtra(LocalList.shopSTypeKey , "shopfront");
                intent.putExtra(LocalList.shopAsFlagKey, vehicleTypeFlag);
                intent.putExtra(LocalList.shopEnFlagKey, listingSource);
                intent.putExtra(LocalList.shopEnIdKey, listingSourceExtra);
                intent.putExtra("shopSearch", searchQuery);
                intent.putExtra("extraparam", extraParams.toString());
                intent.putExtra("category_id", categoryId);
                startActivity(intent);
                break;

            case R.id.rlt_two_wheeler:
                // Clears the stored row positions before the list is reloaded for the other
                // vehicle type. Only the tyre flag 3 is moved to 4 and the battery flag 2 to 5;
                // when the flag is already 4 or 5, only the check boxes change.
                checkedIndexes.clear();
                setExclusiveCheck(twoWheelerCheck , fourWheelerCheck);
                if(Integer.parseInt(vehicleTypeFlag) == 3){
                    vehicleTypeFlag = "4";
                    vehicleTypeButton.setText("Vehicle Type: 2 Wheeler");
                    if(Integer.parseInt(vehicleTypeFlag) == 4) {
                        bannerImage.setImageResource(R.drawable.tyre_banner);
                    }
                    // The new flag needs its own category and a fresh make list, so the lookup and
                    // the make request are both started here.
                    fetchCategoryId("10967092");
                    showMakeList();
                }else if(Integer.parseInt(vehicleTypeFlag) == 2){
                    vehicleTypeFlag = "5";
                    if(Integer.parseInt(vehicleTypeFlag) == 5){
                        bannerImage.setImageResource(R.drawable.battery_banner);
                    }
                    vehicleTypeButton.setText("Vehicle Type: 2 Wheeler");
                    fetchCategoryId("10974973");
                    showMakeList();
                }
                break;

            case R.id.rlt_four_wheeler:
                // The mirror of the two-wheeler case: battery 5 becomes 2 and tyre 4 becomes 3,
                // each with its own ncatid, and then the make list is requested again.
                checkedIndexes.clear();
                setExclusiveCheck(fourWheelerCheck , twoWheelerCheck);
                if(Integer.parseInt(vehicleTypeFlag) == 5){
                    vehicleTypeFlag = "2";
                    if(Integer.parseInt(vehicleTypeFlag) == 2){
                        bannerImage.setImageResource(R.drawable.battery_banner);
                    }
                    vehicleTypeButton.setText("Vehicle Type: 4 Wheeler");
                    fetchCategoryId("10027690");
                    showMakeList();
                }else if(Integer.parseInt(vehicleTypeFlag) == 4){
                    vehicleTypeFlag = "3";
                    if(Integer.parseInt(vehicleTypeFlag) == 3){
                       bannerImage.setImageResource(R.drawable.tyre_banner);
                    }
                    vehicleTypeButton.setText("Vehicle Type: 4 Wheeler");
                    fetchCategoryId("10505416");
                    showMakeList();
                }
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the indexing client built in onCreate for the page's visible lifetime; onStop
        // disconnects it after super.onStop.
        appIndexClient.connect();
        Action.newAction("http://schema.org/ViewAction",
                "Tyresbatteries Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.velrevan.search.tyresBatteries/http/host/path"));
    }

    @Override
    public void onStop() {
        super.onStop();
        Action.newAction("http://schema.org/ViewAction",
                "Tyresbatteries Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.velrevan.search.tyresBatteries/http/host/path"));
        appIndexClient.disconnect();
    }

    /**
     * The first step has no gate. It shows the progress dialog, empties makes and requests action
     * "make" with empty make, model and variant, nm "auto" and redirectCode "2". The reply goes to
     * MakeResponseCallback, which is given this activity.
     */
    private void showMakeList(){

        if(progressDialog != null){
            progressDialog.show();
        }
        makes.clear();

        String nameLoc = "auto";
        String action = "make";
        String make = "";
        String model = "";
        String variant = "";
        String where = "2";

        // A new RestAdapter and service are built for every request; the endpoint is
        // LocalList.apiPathWrite.
        API apiService =  new RestAdapter.Builder().setEndpoint(LocalList.apiPathWrite).build().create(API.class);
        apiService.getParamaters(buildParams(action , make , model , variant , nameLoc , where), new MakeResponseCallback(this));
        // The buttons and panels are updated as soon as the request is sent, not when the reply
        // arrives, so the make panel is visible while the dialog is showing.
        brandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_brand , 0 , R.drawable.open_blue_arrow , 0);
        vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_vehicle_type , 0 , R.drawable.active_close_arrow , 0);
        modelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_model , 0 , R.drawable.active_close_arrow , 0);
        variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inactive_variant , 0 , R.drawable.active_close_arrow , 0);
        if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 5){
            brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery , 0 , R.drawable.active_close_arrow , 0);
            brandFilterButton.setText("Battery Brand");}
        else if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 3){
            brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre, 0, R.drawable.active_close_arrow, 0);
            brandFilterButton.setText("Tyre Brand");
        }

        makeLayout.setVisibility(View.VISIBLE);
        vehicleTypeLayout.setVisibility(View.GONE);
        modelLayout.setVisibility(View.GONE);
        variantLayout.setVisibility(View.GONE);
        brandLayout.setVisibility(View.GONE);
    }

    /**
     * Sets each check box found in the map to stat. A key with no entry yields null, and the
     * resulting exception is caught and printed, which ends the loop.
     */
    public static void setAllChecked(HashMap chk , boolean stat) {
        try{
            for (int i =1 ; i<chk.size(); i++)
            {
                CheckBox cb = (CheckBox)chk.get(i);
                if(stat)
                    cb.setChecked(true);
                else
                    cb.setChecked(false);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the search-history request from doInBackground. The call is fire-and-forget, and the
     * result passed on is always null.
     */
    public class searchTracker extends AsyncTask{

        @Override
        protected final Object doInBackground(Object... params) {
            return saveSearchHistory((String[])params);
        }

        /**
         * Sends only when ConnectionDetector reports a connection. The user, device, city and
         * location values come from Prefs; the what, where and city values are URI-encoded, while
         * lat, lon and case are added as stored. Any exception is printed and still ends with
         * null.
         */
        private String saveSearchHistory(String... params) {
            try {
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    new JSONParser(context);
                    JSONParser.fetchUrl(LocalList.appUserIdUrl
                            + getResources().getString(R.string.savesearchhistory)
                            + "?userId="
                            + Prefs.getDecryptedString(context, "deviceId") + "&loginId="
                            + Prefs.getDecryptedString(context, "UserMobile") + "&what="
                            + Uri.encode(params[0]) + "&nType=&where="
                            + Uri.encode(params[1]) + "&city="
                            + Uri.encode(Prefs.getDecryptedString(context, Prefs.searchCity)) + "&lat="
                            + Prefs.getDecryptedString(context, "lat")
                            + "&lon="
                            + Prefs.getDecryptedString(context, "lng")
                            + "&case=" + params[2] + LocalList.sourceParam
                            + LocalList.versionParam + LocalList.wapParam
                            + LocalList.nativeParam);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Resets the selection labels and the selected strings, so the page starts again from Brand
     * when it is shown next. selectedValues is cleared too, so the gates in showModelList and the
     * later lists wait for a new choice. checkedIndexes is not cleared here.
     */
    @Override
    protected void onPause() {
        super.onPause();

        searchBox.setFocusableInTouchMode(false);
        searchBox.clearFocus();
        brandButton.setText("Brand");
        brandButton.setTextColor(DeprecatedAPIHandler.getColor(getBaseContext(), R.color.appcolor));
        modelButton.setText("Model");
        modelButton.setTextColor(DeprecatedAPIHandler.getColor(getBaseContext(), R.color.appcolor));
        variantButton.setText("Variant");
        variantButton.setTextColor(DeprecatedAPIHandler.getColor(getBaseContext(), R.color.appcolor));

        modelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_model, 0, R.drawable.active_close_arrow, 0);
        brandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_brand, 0, R.drawable.active_close_arrow, 0);
        vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_vehicle_type, 0, R.drawable.active_close_arrow, 0);
        variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inactive_variant, 0, R.drawable.active_close_arrow, 0);
        if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 5){
            brandFilterButton.setText("Battery Brand");
            brandFilterButton.setTextColor(DeprecatedAPIHandler.getColor(getBaseContext(), R.color.appcolor));
            brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery , 0 , R.drawable.active_close_arrow , 0);}
        else if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 3){
            brandFilterButton.setText("Tyre Brand");
            brandFilterButton.setTextColor(DeprecatedAPIHandler.getColor(getBaseContext(), R.color.appcolor));
            brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre, 0, R.drawable.active_close_arrow, 0);
        }

        // Clearing the chosen strings here means later requests send empty make, model and variant
        // until the user picks again.
        selectedMake = "";
        selectedModel = "";
        selectedVariant = "";
        makes.clear();
        models.clear();
        variants.clear();
        selectedBrands.clear();
        selectedValues.clear();
    }

    /**
     * Proceeds only when key 1 holds non-blank text; for example, a value of "  " trims to length
     * 0 and shows the toast instead. The request sends the selectedMake field, while the button
     * label shows selectedValues.get(1).
     */
    public final void showModelList(){

        if(selectedValues.get(1) != null && selectedValues.get(1).trim().length() > 0 && !selectedValues.get(1).equalsIgnoreCase("")){
            if(progressDialog != null)
                progressDialog.show();
            models.clear();
            brandButton.setText("Brand: " + selectedValues.get(1));
            brandButton.setTextColor(highlightColor);

            String nameLoc = "auto";
            String action = "model";
            String make = this.selectedMake;
            String model = "";
            String variant = "";
            String where = "2";

            // The reply goes to ModelResponseCallback, given this activity; the model panel is
            // made visible before the reply arrives.
            API apiService =  new RestAdapter.Builder().setEndpoint(LocalList.apiPathWrite).build().create(API.class);
            apiService.getParamaters(buildParams(action , make , model , variant , nameLoc , where), new ModelResponseCallback(this));

            modelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_model , 0 , R.drawable.open_blue_arrow , 0);
            brandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_brand , 0 , R.drawable.active_close_arrow , 0);
            vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_vehicle_type , 0 , R.drawable.active_close_arrow , 0);
            variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inactive_variant , 0 , R.drawable.active_close_arrow , 0);
            if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 5){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery , 0 , R.drawable.active_close_arrow , 0);}
            else if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 3){
                brandFilterButton.setText("Tyre Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre , 0 , R.drawable.active_close_arrow , 0);
            }
            modelLayout.setVisibility(View.VISIBLE);
            vehicleTypeLayout.setVisibility(View.GONE);
            makeLayout.setVisibility(View.GONE);
            variantLayout.setVisibility(View.GONE);
            brandLayout.setVisibility(View.GONE);
        }else {
            Toast.makeText(context, "Please select atleast one Brand.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showVariantList(){
        // This gate does not trim, so a key 2 value of "  " passes it, unlike the make and variant
        // gates.
        if(selectedValues.get(2) != null && selectedValues.get(2).length() > 0 && !selectedValues.get(2).equalsIgnoreCase("")){

            if(progressDialog != null)
                progressDialog.show();
            variants.clear();
            modelButton.setText("Model: " + selectedValues.get(2));
            modelButton.setTextColor(highlightColor);

            // Sends action "variant" with the chosen make and model and an empty variant. The
            // reply goes to VariantCallback.
            String nameLoc = "auto";
            String action = "variant";
            String make = this.selectedMake;
            String model = this.selectedModel;
            String variant = "";
            String where = "2";
            Log.e("Manu", "verient click called");
            API apiService =  new RestAdapter.Builder().setEndpoint(LocalList.apiPathWrite).build().create(API.class);
            apiService.getParamaters(buildParams(action , make , model , variant , nameLoc , where), new VariantCallback(this));
            variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_variant , 0 , R.drawable.open_blue_arrow , 0);
            modelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_model , 0 , R.drawable.active_close_arrow , 0);
            brandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_brand , 0 , R.drawable.active_close_arrow , 0);
            vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_vehicle_type , 0 , R.drawable.active_close_arrow , 0);
            // This second icon set for variantButton replaces the one set two lines above, so the
            // variant button ends with open_variant and the close arrow.
            variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_variant , 0 , R.drawable.active_close_arrow , 0);
            if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 5){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_battery, 0, R.drawable.active_close_arrow, 0);
            }
                else if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 3){
                brandFilterButton.setText("Tyre Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_tyre , 0 , R.drawable.active_close_arrow , 0);
            }
            variantLayout.setVisibility(View.VISIBLE);
            vehicleTypeLayout.setVisibility(View.GONE);
            makeLayout.setVisibility(View.GONE);
            brandLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
        }else {
            Toast.makeText(context, "Please select atleast one Model.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showBrandList(){
        Log.e("Manu", "btnTypeBrandCalled");
        // Requires a non-blank variant in key 3. The request then sends action "brands" with all
        // three chosen strings, and the reply goes to BrandCallback.
        if(selectedValues.get(3) != null && selectedValues.get(3).trim().length() > 0&& !selectedValues.get(3).equalsIgnoreCase("")){
            if(progressDialog != null)
                progressDialog.show();
            brands.clear();
            variantButton.setText("Variant: " + selectedValues.get(3));
            variantButton.setTextColor(highlightColor);

            String nameLoc = "auto";
            String action = "brands";
            String make = this.selectedMake;
            String model = this.selectedModel;
            String variant = this.selectedVariant;
            String where = "2";
            Log.e("Manu", "typeBrand click called");
            API apiService =  new RestAdapter.Builder().setEndpoint(LocalList.apiPathWrite).build().create(API.class);
            Log.e("Manu", "apiService=" + apiService);
            LinkedHashMap<String , String> pamamsap = buildParams(action , make , model , variant , nameLoc , where);
            Log.e("Manu" , "paramsMap="+pamamsap);
            apiService.getParamaters(pamamsap, new BrandCallback(this));
            variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_variant , 0 , R.drawable.active_close_arrow , 0);
            modelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_model , 0 , R.drawable.active_close_arrow , 0);
            brandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_brand , 0 , R.drawable.active_close_arrow , 0);
            vehicleTypeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_vehicle_type , 0 , R.drawable.active_close_arrow , 0);
            // Every step button is reset to its closed look here, and only the filter button gets
            // the open icon and blue arrow.
            variantButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.active_variant , 0 , R.drawable.active_close_arrow , 0);
            if(Integer.parseInt(vehicleTypeFlag) == 2 || Integer.parseInt(vehicleTypeFlag) == 5){
                brandFilterButton.setText("Battery Brand");
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_battery, 0, R.drawable.open_blue_arrow, 0);
            }
            else if(Integer.parseInt(vehicleTypeFlag) == 4 || Integer.parseInt(vehicleTypeFlag) == 3){
                brandFilterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.open_tyre , 0 , R.drawable.open_blue_arrow , 0);
                brandFilterButton.setText("Tyre Brand");
            }
            vehicleTypeLayout.setVisibility(View.GONE);
            makeLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
            variantLayout.setVisibility(View.GONE);
            brandLayout.setVisibility(View.VISIBLE);
            // scroll to the bottom once the brand list has been laid out
            scrollView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call, so the page scrolls
                            // down once for each opening of the brand list rather than on every
                            // later layout.
                            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Posting the scroll lets the layout pass that triggered the listener
                            // finish first, so fullScroll measures the brand list at its new
                            // height.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    });
        }else {
            // Uses LocalList.showToast rather than Toast.makeText, which the model and variant
            // gates use.
            LocalList.showToast(context, "Please select atleast one Variant.");
        }
    }

    /**
     * Looks up the category for catId in the current search city. When the response arrives,
     * results[0].catid is stored into categoryId. Until then categoryId keeps its earlier value,
     * so a search started from the search box before the reply sends that earlier id. A failed
     * request, or a reply without a results array or with an empty one, clears categoryId.
     * Failures end without any message to the user.
     */
    private void fetchCategoryId(final String catId){
        // Uses the same endpoint as the list requests, with the CATIDAPI path.
        CATIDAPI apiService =  new RestAdapter.Builder().setEndpoint(LocalList.apiPathWrite).build().create(CATIDAPI.class);
        String mCity = Prefs.getDecryptedString(context, Prefs.searchCity);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ncatid", catId);
        // Only the city is encoded, because the QueryMap sends values as given; the ncatid values
        // passed in are plain digits.
        params.put("city", Uri.encode(mCity));

        apiService.getParamaters(params, new retrofit.Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.e("Manu", "url=" + response.getUrl());
                try {
                    // The body is read line by line and joined without line breaks; JSON parsing
                    // does not depend on those breaks.
                    InputStream in = response.getBody().in();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line = reader.readLine();
                    String jsonString = "";

                    while (line != null) {
                        jsonString = jsonString + line;
                        line = reader.readLine();
                    }
                    catIdResponse = new JSONObject(jsonString);
                    // The first result's catid replaces categoryId; optString gives "" when that
                    // entry has no catid.
                    categoryId = catIdResponse.optJSONArray("results").getJSONObject(0).optString("catid");
                    Log.e("manu" , "mCatId="+categoryId);

                } catch (Exception ex) {
                    categoryId = null;
                    Log.e("manu", "category lookup failed", ex);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                categoryId = null;
                Log.e("manu", "category lookup failed", retrofitError);
            }
        });

    }

    /**
     * Same shape as API but on category_count.php, with the reply handed back raw to the callback
     * in fetchCategoryId.
     */
    private interface CATIDAPI{
        @GET("/category_count.php")
        void getParamaters(@QueryMap(encodeValues=false) LinkedHashMap<String, String> object, retrofit.Callback<Response> newResponse);
    }

}
