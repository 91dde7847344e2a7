/*
 * Shows a three-column grid of discovery categories fetched from a remote call, lets the user
 * select or deselect them, and sends the resulting selection back to the server. loadCategories
 * starts the fetch, onResponseSuccess builds items from the "selected" and "notselected" arrays,
 * and refreshGrid binds them to a DiscoveryTopicAdapter that shares the selectedItems map.
 * selectCategory and deselectCategory update that map, push a comma-joined hash string through
 * updateCategories (which also stores it under "category" in appPrefs), and save the map as JSON
 * in defaultPrefs. When a toggle needs login, onLoginRequired stores the item and position, and
 * onActivityResult reloads the grid so that refreshGrid applies the stored toggle once the new
 * data arrives.
 */
package com.velrevan.search.newsfeed;

import android.content.Context;
import com.google.gson.Gson;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Discovery fragment.
 */
public class DiscoveryFragment extends Fragment implements ResponseCallback, LoginRequiredListener {


    private View rootView;
    private RecyclerView recyclerView;
    private Button moreButton;
    private DiscoveryTopicAdapter adapter;
    /**
     * Rebuilt on every category response, with the "selected" entries first and then the
     * "notselected" ones, in server order.
     */
    private ArrayList<MediaImage> items = new ArrayList<>();
    /**
     * Keyed by item hash and handed to the adapter; onCreateView replaces it with the map stored
     * under "selectedhashmap", and each category response adds or removes entries to match the
     * server.
     */
    private HashMap<String, MediaImage> selectedItems=new HashMap<>();
    private HashMap<String, MediaImage> nonSelectedItems=new HashMap<>();
    private NestedScrollView contentScroll;
    /**
     * Set once the first adapter is built and never reset; after onActivityResult clears the
     * adapter, the getAdapter() == null check in refreshGrid is what forces a new one.
     */
    private boolean adapterInitialized=false;
    /**
     * When false, the "more" button, selection bar, footer and dividers are hidden; it is written
     * to the saved state because a framework-recreated fragment goes through the no-arg
     * constructor, which leaves it true.
     */
    private boolean showCategoryButtons=true;
    public FrameLayout footerFrame;
    private View topDivider,bottomDivider;
    public LinearLayout selectionBar;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private TextView retryButton;
    /**
     * Only passed on to the adapter; it stays null when the no-arg constructor is used.
     */
    private NewsFragment sourceFragment;

    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    /**
     * Holds the last string built by updateCategoryString.
     */
    private String selectedCategories="";
    /**
     * Read through the application, so construction does not need a resumed activity (the
     * framework recreates the fragment before any activity has resumed).
     */
    SharedPreferences appPrefs = VectorApp.getInstance().getSharedPreferences("sharedPrefName",Context.MODE_PRIVATE);
    /**
     * A single editor that updateCategories reuses, applying after each "category" write.
     */
    SharedPreferences.Editor prefsEditor = appPrefs.edit();
    /**
     * True only between a successful login result and the next refreshGrid, which applies
     * pendingItem and clears the flag; pendingPosition is -1 until onLoginRequired sets it.
     */
    Boolean pendingSelection=false;
    private MediaImage pendingItem=null;
    private int pendingPosition=-1;

    /**
     * Instantiates a new Discovery fragment.
     */
    public DiscoveryFragment(NewsFragment sourceFragment,Boolean showCategoryButtons) {
        this.showCategoryButtons=showCategoryButtons;
        this.sourceFragment = sourceFragment;}

    public DiscoveryFragment() {
    }

    /**
     * Offline, it shows the empty state without sending a request. Online, it starts the shimmer
     * and requests page 1 tagged "discoveryAPINews"; the outcome arrives through onResponseSuccess
     * or onResponseFailure under that tag, and "mobile" falls back to "" when no number is stored.
     */
    private void loadCategories() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
           
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("email", SharedPrefs.getString2(VectorApp.getInstance().getApplicationContext(), "jd_user_email"));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance().getApplicationContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            params.put("pgNo", "1");
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            ResultPageApi.getInstance().fetchCallbackM(HomepageHelper.buildApiService(), params, this, "discoveryAPINews");
        } else {
            showEmptyState();
        }
    }

    /**
     * Joins the keys of selectedItems with commas, with no comma before the first: keys "a" and
     * "b" give "a,b". The order follows HashMap iteration, not the order of selection. The result
     * is sent with rem true, so no "rem" parameter is added.
     */
    private void updateCategoryString(){
        selectedCategories="";
        StringBuilder newCats  = new StringBuilder("");
        int i=0;
        for (Map.Entry<String, MediaImage> entry : selectedItems.entrySet()) {
            String key = entry.getKey();
            if (i==0){
                newCats.append(key);
            }else{
                newCats.append(",");
                newCats.append(key);
            }
            i++;
        }
        selectedCategories = newCats.toString();
        updateCategories(selectedCategories, true);
    }

    /**
     * Shows the error and empty layouts and hides the content and shimmer. Any exception, such as
     * one from a view field that is still null before onCreateView, is swallowed.
     */
    private void showEmptyState() {
        try {
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
    }catch (Exception e) { }

    }
    /**
     * The first time, or after the adapter has been cleared, it builds a new adapter over items on
     * a three-column grid; otherwise it only signals that every row changed.
     */
    private void refreshGrid() {

        if (recyclerView.getAdapter() == null || !adapterInitialized) {
            adapter = new DiscoveryTopicAdapter(getActivity(), items, recyclerView, this, this,selectedItems,sourceFragment);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(adapter);
            adapterInitialized=true;
        } else {
            adapter.notifyItemRangeChanged(0, items.size());
            adapter.notifyDataSetChanged();
        }

        // Apply the selection toggle that was pending while the user logged in
        if (pendingSelection) {
            // The toggle starts from the stored "category" string. If the hash is already
            // selected, it is removed with LanguageFragment.removeCode; otherwise it is appended.
            // For example, "a,b" plus an unselected "c" gives "a,b,c", and an empty string gives
            // just "c".
            String currCat = appPrefs.getString("category","");
            StringBuilder newCats  = new StringBuilder(currCat);
            if (selectedItems!=null && selectedItems.containsKey(pendingItem.getHash())) {
                selectedItems.remove(pendingItem.getHash());
                pendingItem.setStatus("N");
                updateCategories(LanguageFragment.removeCode(currCat, pendingItem.getHash()), true);
            } else {
                selectedItems.put(pendingItem.getHash(),pendingItem);
                pendingItem.setStatus("Y");
                updateCategories(currCat.isEmpty() ? pendingItem.getHash() : newCats.append("," + pendingItem.getHash()).toString(), true);
            }

            // The pending row and then the whole set are refreshed so the new status shows;
            // clearing the flag afterwards keeps the toggle from running again on a later refresh.
            if (adapter!=null){
                adapter.notifyItemChanged(pendingPosition);
                adapter.notifyDataSetChanged();
            }
            pendingSelection = false;

        }
    }



    @Override
    public void onLoginRequired(MediaImage item, int position) {
        try {
            pendingItem = item;
            pendingPosition = position;
            Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
            JSONObject vericationPayload = new JSONObject();
            try {
                vericationPayload.put("calledFrom", "discovery");
            }catch (JSONException e){ e.printStackTrace(); }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, vericationPayload.toString());
            startActivityForResult(loginIntent,997);
        }catch (Exception e) { }
    }


/**
 * Stores catItems under "category" in appPrefs before sending it tagged "updatecategory"; the
 * reply is only logged in onResponseSuccess. rem false adds "rem"="1"; select and deselect pass
 * false together with "" when the selection becomes empty.
 */
public void updateCategories(String catItems,boolean rem){
    prefsEditor.putString("category",catItems);
    prefsEditor.apply();
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("email", SharedPrefs.getString2(VectorApp.getInstance().getApplicationContext(),"jd_user_email"));
    params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance().getApplicationContext(), SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country")));
    params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(),"sid"));
    params.put("categories", catItems);
    if (!rem) params.put("rem","1");
    ResultPageApi.getInstance().fetchCallbackW2(HomepageHelper.buildApiService(), params, this, "updatecategory");
}

    /**
     * Adds the item under its hash and marks it "Y". With any entry in the map, the bar turns
     * active and the joined string is sent; a null item on an empty map sends "" with rem instead.
     * The map is then saved as JSON under "selectedhashmap", which onCreateView reads back.
     */
    public void selectCategory(MediaImage item){
        if (item!=null){
            if (selectedItems == null){
                selectedItems = new HashMap<>();
                selectedItems.put(item.getHash(), item);
                item.setStatus("Y");
            }else{
                selectedItems.put(item.getHash(), item);
                item.setStatus("Y");
            }
        }

        if (selectedItems!=null && selectedItems.size()>0){
            selectionBar.setEnabled(true);
            selectionBar.setBackgroundResource(R.drawable.discover_selection_bar_active);
            updateCategoryString();
        }else {
            selectionBar.setBackgroundResource(R.drawable.btn_grey_all_edges_light_rounded);
            updateCategories("", false);
        }
        String bcpobjectString=new Gson().toJson(selectedItems);
        SharedPreferences.Editor editor = defaultPrefs.edit();
        editor.putString("selectedhashmap", bcpobjectString);
        editor.apply();
    }

    /**
     * Removes the item only when its hash is present and marks it "N". For example, with {a, b}
     * selected, deselecting b sends "a". When the map becomes empty, the bar is disabled and
     * greyed and "" is sent with rem. The map is then saved under "selectedhashmap", as in
     * selectCategory.
     */
    public void deselectCategory(MediaImage item){

        if (item!=null && selectedItems.size()>0 && selectedItems.containsKey(item.getHash())){
            selectedItems.remove(item.getHash());
            item.setStatus("N");
        }
        if (selectedItems!=null && selectedItems.size()>0){
            selectionBar.setEnabled(true);
            selectionBar.setBackgroundResource(R.drawable.discover_selection_bar_active);
            updateCategoryString();
        }else {
           selectionBar.setEnabled(false);
            selectionBar.setBackgroundResource(R.drawable.btn_grey_all_edges_light_rounded);
            updateCategories("", false);
        }
        String bcpobjectString=new Gson().toJson(selectedItems);
        SharedPreferences.Editor editor = defaultPrefs.edit();
        editor.putString("selectedhashmap", bcpobjectString);
        editor.apply();
    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {

        // Acts only on request 997 with result code 7, while online, once the user has a number,
        // and when the returned payload says calledFrom "discovery" and a pending item exists. It
        // then drops the adapter and views and reloads, so the toggle is applied in refreshGrid
        // after the new data arrives.
        if ((requestCode == 997) && (resultCode == 7)) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                if (HomepageHelper.hasUserNumber()) {
                    if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                        try {
                            JSONObject returnObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            String caller = returnObj.optString("calledFrom", "");
                            if (caller.equals("discovery") && pendingItem != null && pendingPosition>=0) {
                                adapter = null;
                                recyclerView.removeAllViews();
                                recyclerView.setLayoutManager(null);
                                recyclerView.setAdapter(null);
                                pendingSelection = true;
                                loadCategories();
                            }

                        }catch (Exception e){ }
                    }
                }
            }

        }
    }

    /**
     * On create view.
     *
     * @param inflater  the inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Returning the cached view keeps existing views and state when the view is recreated, and
        // skips all setup below, including the fetch and the restore of the selection.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.discovery_categories_layout, container, false);
        shimmerLayout=rootView.findViewById(R.id.shimmer_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        // Retry does nothing while offline; loadCategories makes the shimmer visible again.
        retryButton.setOnClickListener(v -> {
            if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                loadCategories();
            }
        });
        contentScroll=rootView.findViewById(R.id.content_scroll);
        recyclerView = rootView.findViewById(R.id.discovery_items_grid);
        moreButton= rootView.findViewById(R.id.btn_discover_more);
        selectionBar =rootView.findViewById(R.id.discover_selection_bar);
        footerFrame=rootView.findViewById(R.id.discovery_footer_frame);
        topDivider=rootView.findViewById(R.id.discovery_top_divider);
        bottomDivider=rootView.findViewById(R.id.discovery_bottom_divider);
        // The fetch starts here, before selectedItems is replaced from prefs at the end of this
        // method.
        loadCategories();
        // A saved flag overrides the value given to the constructor.
        if (savedInstanceState != null) {
            showCategoryButtons = savedInstanceState.getBoolean("showCategoryButtons", showCategoryButtons);
        }
        if (!showCategoryButtons) {
            moreButton.setVisibility(View.GONE);
            selectionBar.setVisibility(View.GONE);
            footerFrame.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
        else{
            moreButton.setVisibility(View.VISIBLE);
            selectionBar.setVisibility(View.VISIBLE);
            // Both the button and the selection bar open a new NewsFragment with empty args.
            moreButton.setOnClickListener(view -> {
                    NewsFragment newsFragment = new NewsFragment();
                    Bundle args3 = new Bundle();
                    VectorApp.getInstance().openFragmentActivity(getActivity(), newsFragment, args3, "newsfragmnet", new JSONObject());
                });
            selectionBar.setOnClickListener(view -> {
                NewsFragment newsFragment = new NewsFragment();
                Bundle args3 = new Bundle();
                VectorApp.getInstance().openFragmentActivity(getActivity(), newsFragment, args3, "newsfragmnet", new JSONObject());
            });
        }

            // Restores the selection saved by select or deselect; with nothing stored, the default
            // is the JSON of an empty map, so the result is an empty map.
            String bcpobjectString = new Gson().toJson(new HashMap<>());
            String bcpobjectString2 = defaultPrefs.getString("selectedhashmap", bcpobjectString);
            Type t = new TypeToken<HashMap<String, MediaImage>>(){}.getType();
            selectedItems = new Gson().fromJson(bcpobjectString2, t);
                return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showCategoryButtons", showCategoryButtons);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResponseFailure(String api) {
        if ("discoveryAPINews".equalsIgnoreCase(api)) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            showEmptyState();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String api, int statusCode) throws JSONException {
        if (api.equalsIgnoreCase("discoveryAPINews")) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            contentScroll.setVisibility(View.VISIBLE);
            this.items = new ArrayList<>();
            if (response!=null && response.optJSONObject("data")!=null) {
                MediaImage mediaObj;
                Gson mapper = new Gson();
                JSONObject dataObj = response.optJSONObject("data");
                JSONArray responseOb;
                responseOb = dataObj.optJSONArray("selected");
                for (int i = 0; i < responseOb.length(); i++) {
                    mediaObj = mapper.fromJson(responseOb.optJSONObject(i).toString(), MediaImage.class);
                    // Server "selected" entries are marked "Y" and added to selectedItems, so the
                    // server's choices join any restored ones.
                    mediaObj.setStatus("Y");
                    selectedItems.put(mediaObj.getHash(), mediaObj);
                    items.add(mediaObj);
                }

                responseOb = dataObj.optJSONArray("notselected");

                for (int i = 0; i < responseOb.length(); i++) {
                    mediaObj = mapper.fromJson(responseOb.optJSONObject(i).toString(), MediaImage.class);
                    mediaObj.setStatus("N");
                    // Dropping any "notselected" hash from selectedItems lets the server state win
                    // over a stale restored selection.
                    if (selectedItems!=null && selectedItems.containsKey(mediaObj.getHash()))selectedItems.remove(mediaObj.getHash());
                    items.add(mediaObj);
                }
                refreshGrid();
            }else{
                  showEmptyState() ;

            }

        } else if (api.equalsIgnoreCase("updatecategory")) {
            if (response!=null){
                // The update reply is only logged; getString throws JSONException when "message"
                // or "errorCode" is absent, and that exception propagates out of this method.
                SpeechLogger.logWarning("updatediscoutput:", "message:" + response.getString("message") + "errorcode:" + response.getString("errorCode"));

            }
        }
    }
}
