/*
 * Shows a bottom sheet grid of categories that the user can pick from, and keeps the picks in
 * selectedMap, in shared preferences and on the server. onCreateView restores the stored picks and
 * calls loadCategories. Its reply passes through onResponseSuccess into categories and
 * selectedMap, and then refreshGrid builds or updates the three-column adapter. Each
 * selectCategory or deselectCategory call changes selectedMap, updates the continue bar, stores
 * the map and sends the ids via updateCategories. requestLogin parks the tapped item so
 * onActivityResult can toggle it when the login screen reports back.
 */
package com.velrevan.search.discovery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Serves as the ResponseListener for both request identifiers and as the LoginRequestListener, and
 * is passed twice to the adapter in refreshGrid, so all network and login callbacks land in this
 * class.
 */
public class DiscoveryCategoryDialog extends BottomSheetDialogFragment implements ResponseListener, LoginRequestListener {

    private View rootView;
    private RecyclerView recyclerView;
    private Button doneButton;
    private CategoryAdapter adapter;
    public FrameLayout footerFrame;
    public LinearLayout continueBar;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout,retryLayout;
    private TextView retryText;
    private NestedScrollView contentScroll;

    private ArrayList<CategoryItem> headerItems = new ArrayList<>();
    private ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * Selected items keyed by CategoryItem.a(). The map is handed to the adapter when refreshGrid
     * first builds it, and it is written to the "selectedhashmap" preference after every select or
     * deselect.
     */
    private HashMap<String, CategoryItem> selectedMap = new HashMap<>();
    private HashMap<String, LanguageItem> selectedLanguageMap = new HashMap<>();

    /**
     * Set once refreshGrid has built the adapter, so that later refreshes only notify it.
     */
    private boolean adapterCreated = false;
    /**
     * When false, onCreateView hides the done button, the continue bar and the footer.
     */
    private boolean showActions = true;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    private String selectedIds = "";
    /**
     * Item and position saved by requestLogin. A position of -1 means nothing is pending, and
     * onActivityResult then ignores the login result.
     */
    private CategoryItem pendingCategory = null;
    private int pendingPosition = -1;

    public DiscoveryCategoryDialog(Boolean showbuttons) {

        showActions = showbuttons;

    }


    /**
     * The first call creates the adapter over categories and selectedMap with a three-column grid.
     * Later calls only notify, because the adapter already holds those same collections.
     */
    private void refreshGrid() {
        if (recyclerView.getAdapter() != null && adapterCreated ) {
            adapter.notifyItemRangeChanged(0, categories.size());
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CategoryAdapter(getActivity(), categories,recyclerView,this,this,selectedMap);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
            recyclerView.setAdapter(adapter);
            adapterCreated = true;
        }

    }


    /**
     * Swaps the content and shimmer for the error and retry views. Exceptions are swallowed, for
     * example when the views are not yet bound.
     */
    private void onConnectionError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);

        } catch(Exception e) { }
    }



    /**
     * The window background has two layers: an empty dim layer and a white rectangle whose top
     * inset equals the display height. White therefore paints only below that height; with
     * heightPixels 2000, the white layer starts 2000 px down. setLayerInsetTop needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();


                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);


                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) { }
    }






    /**
     * Fetches page 1 of the categories. The identifier "discoveryAPINews" routes the reply to the
     * first branch of onResponseSuccess, or to onResponseFailure. Without a network it shows the
     * error view and sends nothing.
     */
    private void loadCategories() {

        if (!NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            onConnectionError();
            return;
        }

        // shimmerLayout is still null if this runs before onCreateView binds it.
        if (shimmerLayout!=null){
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }


        // LinkedHashMap keeps the parameters in insertion order. isdcode is derived from the
        // stored running country.
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("email", (PrefUtil.getString2(VectorApp.getInstance().getApplicationContext(), "jd_user_email")));
        requestParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance().getApplicationContext(), PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country")));
        requestParams.put("pgNo","1");
        ResultPageApi.getInstance().fetchMappedData(HomepageUtils.buildConfiguredApi(), requestParams, this, "discoveryAPINews", -1);
    }


    /**
     * Joins the selectedMap keys with commas; keys "12" and "45" give "12,45". The order follows
     * HashMap iteration, not the order of selection. It sends them with onapicallback true, so no
     * rem flag is added. The result is also kept in selectedIds.
     */
    private void sendSelectedCategories(){

        selectedIds="";
        StringBuilder stringBuilder = new StringBuilder("");

        int counter=0;
        for(Map.Entry<String, CategoryItem> entry: selectedMap.entrySet()) {
            if(counter==0){
                String selectedCategoryId=entry.getKey();
                stringBuilder.append(selectedCategoryId);
            }else{
                String selectedCategoryId=entry.getKey();
                stringBuilder.append(",");
                stringBuilder.append(selectedCategoryId);
            }
            counter+=1;
        }
        selectedIds=stringBuilder.toString();
        updateCategories(selectedIds,true);

    }



    /**
     * Adds the item under a() and marks it with e("Y"); putting an existing key just replaces that
     * entry. A non-empty map enables the red continue bar and resends the whole selection. The map
     * is then stored so that onCreateView can restore it.
     */
    public void selectCategory(CategoryItem categoryItem) {

        if(categoryItem!=null){
            if(selectedMap==null){
                selectedMap=new HashMap<>();
                selectedMap.put(categoryItem.a(),categoryItem);
                categoryItem.e("Y");
            }else{
                selectedMap.put(categoryItem.a(), categoryItem);
                categoryItem.e("Y");
            }

        }
        // This is false only when a null item reaches an empty map. An empty list is then sent
        // with rem set.
        if(selectedMap!=null&&selectedMap.size()>0){
            continueBar.setEnabled(true);
            continueBar.setBackground( ContextCompat.getDrawable(VectorApp.getInstance().getApplicationContext(),R.drawable.rounded_corner_red));
            sendSelectedCategories();

        }else {
            continueBar.setBackgroundResource(R.drawable.rounded_corner_gray);
            updateCategories("",false);
        }

        // Stored on every call, even for an empty map, so a cleared selection also persists.
        String jsonString = new Gson().toJson(selectedMap);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmap", jsonString);
        editor.apply();



    }

    /**
     * Removes the item only when its a() key is present. If ids remain, the bar stays enabled and
     * the remaining ids are sent. Once the map is empty, the bar is disabled and an empty list
     * goes out with rem=1.
     */
    public void deselectCategory(CategoryItem categoryItem) {

        if(categoryItem!=null){
            if(selectedMap.size()>0&&selectedMap.containsKey(categoryItem.a())){
                selectedMap.remove(categoryItem.a());
                categoryItem.e("N");
            }

        }
        if(selectedMap!=null&&selectedMap.size()>0){
            continueBar.setEnabled(true);
            continueBar.setBackgroundResource(R.drawable.rounded_corner_red);
            sendSelectedCategories();
        }else {
            continueBar.setEnabled(false);
            continueBar.setBackgroundResource(R.drawable.rounded_corner_gray);
            updateCategories("",false);
        }

        // Same preference key that selectCategory writes and onCreateView reads.
        String jsonString = new Gson().toJson(selectedMap);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmap", jsonString);
        editor.apply();

    }




    /**
     * Saves the tapped item and position, then opens LoginActivity with a VERIFICATIONOBJ whose
     * calledFrom is "discovery". onActivityResult acts only when that value comes back. Request
     * code 997 must match the check there, and any exception here is swallowed.
     */
    @Override
    public void requestLogin(CategoryItem categoryItem, int position) {

        try {
            pendingCategory = categoryItem;
            pendingPosition = position;

            Intent getMobileIntent = new Intent(getActivity(), LoginActivity.class);
            JSONObject getMobileObj = new JSONObject();
            try {
                getMobileObj.put("calledFrom", "discovery");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            getMobileIntent.putExtra("VERIFICATIONOBJ", getMobileObj.toString());
            // request code for the login screen
            startActivityForResult(getMobileIntent, 997);
        }
        catch (Exception e){

        }

    }

    /**
     * Acts only when all of these hold: request code 997, result code 7, a network, a complete
     * profile, and a non-blank returned VERIFICATIONOBJ whose calledFrom is "discovery". It then
     * flips the pending item. If the item is in selectedMap, it is removed and marked e("N");
     * otherwise it is added and marked e("Y").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 997) {
            if (resultCode == 7) {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    boolean isUserValidated = HomepageUtils.isUserProfileComplete();
                    if (isUserValidated && data != null && (data.getStringExtra("VERIFICATIONOBJ") != null) && (data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0)) {
                        try {
                            JSONObject getMobileIntent = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                            String calledFromActivity = getMobileIntent.optString("calledFrom", "");

                            if (calledFromActivity.equals("discovery")) {
                                // toggle the item that was tapped before the login screen opened
                                if(pendingCategory != null && pendingPosition >= 0) {
                                    if(selectedMap != null && selectedMap.containsKey(pendingCategory.a())) {
                                        selectedMap.remove(pendingCategory.a());
                                        pendingCategory.e("N");
                                    }

                                    else {
                                        selectedMap.put(pendingCategory.a(), pendingCategory);
                                        pendingCategory.e("Y");
                                    }

                                    // adapter is null if the grid was never built, for example
                                    // after a failed category fetch.
                                    if(adapter != null) {
                                        adapter.notifyItemChanged(pendingPosition);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) { }
                    }
                }


            }
        }

    }

    /**
     * On show, the sheet is forced fully expanded and made not hideable, so it cannot be dragged
     * away; onDismiss undoes this. The white navigation bar is applied only from API 27 (O_MR1),
     * which covers the API 23 that setWhiteNavigationBar requires.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog dialog2 = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = dialog2.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Returns the cached rootView when the view is created again, so binding, listeners and the
     * first fetch run once per instance.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }

        View sheetView = inflater.inflate(R.layout.frgment_category_recycler, container, false);
        rootView = sheetView;
        shimmerLayout = rootView.findViewById(R.id.dg_shimmer);
        errorLayout = rootView.findViewById(R.id.dracard_error);
        retryLayout = rootView.findViewById(R.id.noInternet1);
        retryText = rootView.findViewById(R.id.retryText);
        // Retry hides the error views and fetches again only when the network is back; otherwise
        // the tap does nothing. contentScroll is read at click time, after it is bound below.
        retryText.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.getInstance().isNetworkAvailable(getActivity())){
                    errorLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    loadCategories();
                }
            }
        });




        contentScroll = rootView.findViewById(R.id.contentScroll);
        recyclerView = rootView.findViewById(R.id.recylerView);
        doneButton = rootView.findViewById(R.id.doneButton);
        continueBar = rootView.findViewById(R.id.continueBar);
        // Starts disabled. The continue handler checks isEnabled, so the bar does nothing until a
        // selection enables it.
        continueBar.setEnabled(false);
        footerFrame = rootView.findViewById(R.id.footerFrame);

        // The fetch starts before selectedMap is replaced from preferences at the end of this
        // method.
        loadCategories();



        if (!showActions) {
            doneButton.setVisibility(View.GONE);
            continueBar.setVisibility(View.GONE);
            footerFrame.setVisibility(View.GONE);
        } else {

            doneButton.setVisibility(View.VISIBLE);
            continueBar.setVisibility(View.VISIBLE);
            // Done opens NewsFragment whatever the selection is, then closes the sheet.
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NewsFragment newsFragment = new NewsFragment();
                    Bundle newsActivityBundle=new Bundle();
                    VectorApp.getInstance().openFragmentScreen(getActivity(),newsFragment,newsActivityBundle,"newsfragmnet",new JSONObject());
                    dismiss();

                }
            });

            continueBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same navigation as done, but gated on the enabled state that select and
                    // deselect maintain.
                    if (continueBar.isEnabled()) {

                        NewsFragment newsFragment = new NewsFragment();
                        Bundle newsActivityBundle=new Bundle();
                        VectorApp.getInstance().openFragmentScreen(getActivity(),newsFragment,newsActivityBundle,"newsfragmnet",new JSONObject());
                        dismiss();

                    }


                }
            });
        }


        // Reads the stored selection back into selectedMap. When nothing is stored, it falls back
        // to the string Gson().toJson gives for an empty HashMap. It is read back using the Type
        // built from TypeToken<HashMap<String, CategoryItem>>.
        Gson mapper = new Gson();

        HashMap<String, CategoryItem> response = new HashMap<>();
        String jsonString = mapper.toJson(response);
        String jsonValue = prefs.getString("selectedhashmap", jsonString);
        Type type = new TypeToken<HashMap<String, CategoryItem>>() {
        }.getType();
        selectedMap = new Gson().fromJson(jsonValue, type);

        return rootView;

    }

    /**
     * Makes the sheet hideable again and hides it before the base dismissal runs, undoing the lock
     * set in onCreateDialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setHideable(true);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        super.onDismiss(dialog);

    }

    @Override
    public void onResponseFailure(String Identifier) {
        // Only the category fetch is handled here; a failed "updatecategory" request changes
        // nothing on screen.
        if ("discoveryAPINews".equalsIgnoreCase(Identifier)) {


            if (shimmerLayout!=null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
              onConnectionError();

        }

    }

    @Override
    public void onResponseSuccess(JSONObject responseString, String identifier, int responsecode) throws JSONException {
        // Identifiers are matched without regard to case. The fetch reply fills the grid, while
        // the update reply is only logged.
        if (identifier.equalsIgnoreCase("discoveryAPINews")) {



            if (shimmerLayout!=null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }


            contentScroll.setVisibility(View.VISIBLE);



            if(responseString!=null) {

                // A reply without a data object is shown as a connection error.
                if (responseString.optJSONObject("data") != null) {

                  JSONObject dataObject = responseString.optJSONObject("data");



                  // Items under "selected" are marked e("Y"), added to selectedMap on top of the
                  // restored picks, and appended to categories first, so they lead the grid.
                  JSONArray selectedObjects = dataObject.optJSONArray("selected");

                  for (int a = 0; a < selectedObjects.length(); a++) {
                      Gson headerMapper = new Gson();
                      CategoryItem categoryItem = headerMapper.fromJson(selectedObjects.optJSONObject(a).toString(), CategoryItem.class);
                      categoryItem.e("Y");
                      selectedMap.put(categoryItem.a(), categoryItem);
                      categories.add(categoryItem);

                  }


                    // Items under "notselected" are marked e("N") and removed from selectedMap, so
                    // the server overrides any stored pick for them. With selected [A] and
                    // notselected [B, C], categories becomes A, B, C.
                    JSONArray notSelectedArray=dataObject.optJSONArray("notselected");
                    for(int k=0;k<notSelectedArray.length();k++){
                        Gson headerMapper = new Gson();
                        CategoryItem categoryItem = headerMapper.fromJson(notSelectedArray.optJSONObject(k).toString(), CategoryItem.class);
                        categoryItem.e("N");
                        if(selectedMap!=null&&selectedMap.containsKey(categoryItem.a())){
                            selectedMap.remove(categoryItem.a());
                        }
                        categories.add(categoryItem);


                    }

                    // Both arrays are appended to categories rather than replacing it, and then
                    // the grid is built or refreshed.
                    refreshGrid();

                } else {
                    onConnectionError();
                }

            } else {
                onConnectionError();
            }

        }


        else if(identifier.equalsIgnoreCase("updatecategory")){

            // getString throws JSONException if message or errorCode is missing, and this method
            // declares that exception.
            if(responseString!=null){
                  DebugLog.logPair("updatediscoutput:","message:"+responseString.getString("message")+"errorcode:"+responseString.getString("errorCode"));
            }

        }
    }


    /**
     * Posts the comma-separated ids with email and isdcode under the identifier "updatecategory",
     * whose reply is only logged. When onapicallback is false, which callers pass together with an
     * empty list, rem=1 is appended as the last parameter.
     */
    public void updateCategories(String categoriesArray,boolean onapicallback){
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("email", (PrefUtil.getString2(VectorApp.getInstance().getApplicationContext(), "jd_user_email")));
        requestParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance().getApplicationContext(), PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country")));
        requestParams.put("categories",categoriesArray);
        if(onapicallback==false){
            requestParams.put("rem","1");
        }
        ResultPageApi.getInstance().requestKData(HomepageUtils.buildConfiguredApi(), requestParams,this,"updatecategory");
    }





}
