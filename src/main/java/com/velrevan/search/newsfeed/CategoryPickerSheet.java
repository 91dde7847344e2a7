/*
 * Shows a bottom sheet where the user picks news categories: it fetches the category list from the
 * server, shows it in a three-column grid, and sends each change of choice back to the server.
 * Chosen items live in selectedMap, keyed by each item's hash; the grid adapter gets the same map,
 * and every select or deselect also saves the map as JSON in default shared preferences under
 * "selectedhashmap". Both network calls report to onResponseSuccess or onResponseFailure, told
 * apart by their tags "discoveryAPINews" and "updatecategory". When an item needs login, the item
 * and its position are held until LoginActivity returns, and then its selection is toggled.
 */
package com.velrevan.search.newsfeed;

import android.app.Dialog;
import com.google.gson.Gson;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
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
 * Serves as the response callback for its own requests and as the login-required listener handed
 * to the adapter.
 */
public class CategoryPickerSheet extends BottomSheetDialogFragment implements ResponseCallback, LoginRequiredListener {
    private TopicAdapter2 adapter;
    public FrameLayout footerLayout;
    public LinearLayout doneLayout;
    private Button confirmButton;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout loadingShimmer;
    private RelativeLayout emptyStateLayout, errorLayout;
    private TextView retryText;
    private NestedScrollView contentScroll;
    /**
     * When false, the confirm button, the done layout and the footer are hidden; it is saved in
     * onSaveInstanceState because a recreated fragment goes through the no-argument constructor.
     */
    private boolean showActions;

    public CategoryPickerSheet(Boolean showActions) {

        this.showActions = showActions;
    }

    /**
     * Used on recreation; showActions then comes back from the saved state in onCreateView.
     */
    public CategoryPickerSheet() {
    }

    /**
     * Inflated once and reused; onCreateView returns it unchanged on later calls.
     */
    private View rootView;
    /**
     * Read from the application context when the fragment is constructed, so it exists before any
     * view is created; holds the saved selection.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());

    /**
     * Grid data in server order, selected items first and then unselected ones; the adapter gets
     * this same list, so refreshGrid only has to notify it.
     */
    private ArrayList<MediaImage> categories = new ArrayList<>();
    /**
     * Chosen items keyed by getHash(); the same map is passed to the adapter, and onCreateView
     * replaces it with the copy saved in preferences.
     */
    private HashMap<String, MediaImage> selectedMap = new HashMap<>();
    /**
     * Set once refreshGrid has installed the adapter, so later refreshes notify it instead of
     * rebuilding it.
     */
    private boolean adapterReady = false;

    /**
     * Last comma-joined list of hashes built by submitSelection.
     */
    private String selectedIds = "";

    /**
     * Requests page 1 of the categories, whose reply comes back under the tag "discoveryAPINews";
     * when offline it goes straight to the empty state and sends nothing.
     */
    private void loadCategories() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            // Null until onCreateView has found the views.
            if (loadingShimmer != null) {
                loadingShimmer.startShimmer();
                loadingShimmer.setVisibility(View.VISIBLE);
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("email", (SharedPrefs.getString2(VectorApp.getInstance().getApplicationContext(), "jd_user_email")));
            // Sends the dial code looked up from the stored running country, not the country
            // itself.
            params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance().getApplicationContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", (SharedPrefs.getString2(VectorApp.getInstance(), "sid")));
            params.put("pgNo", String.valueOf(1));
            // Falls back to an empty string when no number is stored.
            params.put("mobile", (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number","")));
            ResultPageApi.getInstance().fetchCallbackM(PrefKeys.buildApiService(), params, this, "discoveryAPINews");
        } else {
            showEmptyState();
        }
    }

    /**
     * Sends the whole current selection, not just the change, joining the keys with commas and no
     * leading or trailing comma. For keys a and b, index 0 appends "a" and index 1 appends ",b",
     * giving "a,b"; HashMap iteration order decides which key comes first.
     */
    private void submitSelection() {
        selectedIds = "";
        StringBuilder names = new StringBuilder("");
        int index = 0;
        for (Map.Entry<String, MediaImage> entry : selectedMap.entrySet()) {
            if (index == 0) {
                names.append(entry.getKey());
            } else {
                names.append(",").append(entry.getKey());
            }
            index++;
        }
        selectedIds = names.toString();
        // Passes selected as true, so no rem flag is sent.
        updateCategories(selectedIds, true);
    }

    /**
     * Used when offline and when the load fails or returns no data object; the empty and error
     * layouts are shown together.
     */
    private void showEmptyState() {
        // Any exception, such as views not yet bound, is caught and ends the call.
        try {
            emptyStateLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            loadingShimmer.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }


    /**
     * The first call builds the adapter over categories and selectedMap and sets a three-column
     * grid; later calls, once adapterReady is set, only notify, since the adapter holds the same
     * list.
     */
    private void refreshGrid() {
        if (recyclerView.getAdapter() != null && adapterReady) {
            adapter.notifyItemRangeChanged(0, categories.size());
            adapter.notifyDataSetChanged();
        } else {
            // Passes this fragment for two of the adapter's listener parameters.
            adapter = new TopicAdapter2(getActivity(), categories, recyclerView, this, this, selectedMap);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(adapter);
            adapterReady = true;
        }
    }


    /**
     * Needs API 23 for setLayerInsetTop, and onCreateDialog calls it only from API 27 up. Any
     * exception leaves the window background as it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setDialogBackground(@NonNull Dialog dialog) {
        try {
            //code to make background transparent
            Window window = dialog.getWindow();
            if (window == null) return;

            // Screen height in pixels, used as the top inset of the white layer.
            final DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The first layer gets no shape or colour; only the second is filled white.
            GradientDrawable dim = new GradientDrawable();
            GradientDrawable bk = new GradientDrawable();
            bk.setShape(GradientDrawable.RECTANGLE);
            bk.setColor(Color.WHITE);

            final Drawable[] layers = {dim, bk};

            LayerDrawable ld = new LayerDrawable(layers);

            // push the white layer below the visible screen
            ld.setLayerInsetTop(1, dm.heightPixels);
            window.setBackgroundDrawable(ld);
        } catch (Exception e) {

        }
    }

    /**
     * Item whose toggle waits on login, with its grid position; a pos of -1 means nothing is
     * pending, and onActivityResult checks both.
     */
    private MediaImage selecteditem;
    private int pos = -1;

    /**
     * Remembers the item and position, then opens LoginActivity for a result with request code 997
     * and an extra JSON of {"calledFrom":"discovery"}; onActivityResult matches that code and that
     * marker before acting.
     */
    @Override
    public void onLoginRequired(MediaImage item, int pos) {
        try {
            selecteditem = item;
            this.pos = pos;
            Intent loginIntent = new Intent(getActivity(),
                    LoginActivity.class);
            JSONObject verificationParent = new JSONObject();
            // A put with a constant key and value; a failure is only printed.
            try {
                verificationParent.put("calledFrom", "discovery");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            loginIntent.putExtra(LoginActivity.verificationObjExtra,verificationParent.toString());
            startActivityForResult(loginIntent,997);


        } catch (Exception e) {

        }

    }
    /**
     * Posts the category list under the tag "updatecategory". With selected false it adds rem=1,
     * which the callers do with an empty list once nothing is left selected. The reply is only
     * logged.
     */
    public void updateCategories(String data, boolean selected) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("email", (SharedPrefs.getString2(VectorApp.getInstance().getApplicationContext(), "jd_user_email")));
        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance().getApplicationContext(), SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country")));
        params.put("sid", (SharedPrefs.getString2(VectorApp.getInstance(), "sid")));
        params.put("categories", data);
        if (!selected)
            params.put("rem", "1");
        ResultPageApi.getInstance().fetchCallbackW2(PrefKeys.buildApiService(), params, this, "updatecategory");
    }

    /**
     * Adds the item, updates the done layout, sends the full selection and saves the map. For a
     * non-null item the map is never empty afterwards, so the clearing branch runs only for a null
     * item and an empty map.
     */
    public void selectItem(MediaImage item) {

        if (item != null) {
            if (selectedMap != null) {
                selectedMap.put(item.getHash(),item);
                item.setStatus("Y");
            } else {
                selectedMap = new HashMap<>();
                selectedMap.put(item.getHash(),item);
                item.setStatus("Y");
            }
        }

            if (selectedMap != null && selectedMap.size() > 0) {
                doneLayout.setEnabled(true);
                doneLayout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance().getApplicationContext(),R.drawable.button_background_newsactive));
                submitSelection();
            } else {
                doneLayout.setBackgroundResource(R.drawable.button_background_newsinactive);
                updateCategories("",false);
            }

        // Saves the whole map as JSON under "selectedhashmap" after each change; onCreateView
        // reads it back.
        Gson gson = new Gson();
        String json = gson.toJson(selectedMap);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmap", json);
        editor.apply();

    }

    /**
     * Removes the item when its hash is present and marks it "N"; an item not in the map stays as
     * it is, yet the request and the save below still run.
     */
    public void deselectItem(MediaImage item) {
        if (item != null) {

            if (selectedMap.size() > 0) {
                    if (selectedMap.containsKey(item.getHash())) {
                        selectedMap.remove(item.getHash());
                        item.setStatus("N");
                    }
            }
        }


            // With items left, the remaining set is sent again; with none, an empty list and rem=1
            // are sent and the done layout is disabled.
            if (selectedMap != null && selectedMap.size() > 0) {
                doneLayout.setEnabled(true);
                doneLayout.setBackgroundResource(R.drawable.button_background_newsactive);
                submitSelection();
            } else {
                doneLayout.setEnabled(false);
                doneLayout.setBackgroundResource(R.drawable.button_background_newsinactive);
                updateCategories("",false);
            }

        Gson gson = new Gson();
        String json = gson.toJson(selectedMap);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmap", json);
        editor.apply();

    }

    /**
     * Acts only for request 997 with result code 7, while connected and once a user number is
     * stored; a missing or blank extra ends it, and the extra's calledFrom must be "discovery".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode == 997 && resultCode == 7 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && PrefKeys.hasUserNumber()){
            if(data == null || data.getStringExtra(LoginActivity.verificationObjExtra) == null || data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() <= 0)return;
            try {
                JSONObject verObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                String fromCall = verObj.optString("calledFrom","");
                if(fromCall.equals("discovery")){


                    // Toggles the pending item: a hash already present is removed and marked "N",
                    // otherwise the item is added and marked "Y"; the grid then redraws.
                    if (selecteditem != null && pos >= 0) {
                        if (selectedMap != null && selectedMap.containsKey(selecteditem.getHash())) {
                            selectedMap.remove(selecteditem.getHash());
                            selecteditem.setStatus("N");
                        } else {
                            selectedMap.put(selecteditem.getHash(),selecteditem);
                            selecteditem.setStatus("Y");
                        }
                        if(adapter != null) {
                            adapter.notifyItemChanged(pos);
                            adapter.notifyDataSetChanged();
                        }
                    }


                }
            } catch (Exception e) {

            }
        }


    }



    /**
     * On show, the sheet is made non-hideable and fully expanded, so swiping down does not hide
     * it; onDismiss undoes this.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
         bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
             @Override
             public void onShow(DialogInterface dialog) {

                 BottomSheetDialog d = (BottomSheetDialog) dialog;

                 // design_bottom_sheet is the material library's container id for the sheet's
                 // content.
                 FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                 BottomSheetBehavior.from(bottomSheet).setHideable(false);
                 BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
             }
         });
        // The window background is replaced only from API 27 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setDialogBackground(bottomSheetDialog);
        }
        return bottomSheetDialog;
    }


    /**
     * Inflates once; a second call returns the cached view at once, so the listeners, the load and
     * the restore below run only on the first inflation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.bottom_sheet_categories, container, false);
        }
        loadingShimmer = rootView.findViewById(R.id.shimmer_view_container);
        emptyStateLayout = rootView.findViewById(R.id.empty_state_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        retryText = rootView.findViewById(R.id.retryText);
        // Retry acts only when connected: it hides the empty, error and content views and loads
        // again, and loadCategories shows the shimmer.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    emptyStateLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    loadCategories();
                }
            }
        });

        contentScroll = rootView.findViewById(R.id.content_scroll);
        recyclerView = rootView.findViewById(R.id.topic_recyclerview);
        confirmButton = rootView.findViewById(R.id.text_action);
        doneLayout = rootView.findViewById(R.id.doneLayout);
        // Stays disabled until selectItem or deselectItem find a non-empty selection.
        doneLayout.setEnabled(false);
        footerLayout = rootView.findViewById(R.id.footerLayout);
        // The reply arrives asynchronously; the saved selection is restored further down in this
        // same call.
        loadCategories();

        // A saved value takes precedence over the one given to the constructor.
        if (savedInstanceState != null) {
            showActions = savedInstanceState.getBoolean("showActions", showActions);
        }
            if (!showActions) {
                confirmButton.setVisibility(View.GONE);
                doneLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);
                // Opens NewsFragment whatever the selection, then closes the sheet.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NewsFragment fragTwo = new NewsFragment();
                        Bundle argsTwo = new Bundle();

                        VectorApp.getInstance().openFragmentActivity(getActivity(), fragTwo, argsTwo, "newsfragmnet", new JSONObject());

                        dismiss();
                    }
                });

                doneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens NewsFragment only while enabled, that is after a non-empty
                        // selection.
                        if (doneLayout.isEnabled()) {
                            NewsFragment fragTwo = new NewsFragment();
                            Bundle argsTwo = new Bundle();
                            VectorApp.getInstance().openFragmentActivity(getActivity(), fragTwo, argsTwo, "newsfragmnet", new JSONObject());
                            dismiss();
                        }
                    }
                });
            }

        Gson gson = new Gson();
        // An empty map serialised to JSON is the default, so with nothing saved, selectedMap
        // starts empty.
        String emptyjson = gson.toJson(new HashMap<>());
        String savedjson = prefs.getString("selectedhashmap", emptyjson);
        // The anonymous subclass keeps the generic type HashMap<String, MediaImage> available at
        // runtime for deserialisation.
        Type typeselecteditem = new TypeToken<HashMap<String, MediaImage>>() {
        }.getType();
        // Replaces the map object, so entries put into the earlier object are not carried over.
        selectedMap = (HashMap<String, MediaImage>) gson.fromJson(savedjson, typeselecteditem);

        return rootView;
    }


    /**
     * Left empty; the hiding work on close happens in onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Keeps showActions for the no-argument constructor path.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showActions", showActions);
    }

    /**
     * Makes the sheet hideable again and sets it hidden before the normal dismiss, undoing the
     * non-hideable state set on show.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);

        BottomSheetBehavior.from(bottomSheet).setHideable(true);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        super.onDismiss(dialog);
    }


    /**
     * Only the category load reacts; a failed "updatecategory" call is ignored.
     */
    @Override
    public void onResponseFailure(String key) {
        if ("discoveryAPINews".equalsIgnoreCase(key)) {

            if (loadingShimmer != null) {
                loadingShimmer.stopShimmer();
                loadingShimmer.setVisibility(View.GONE);
            }
            showEmptyState();


        }

    }

    /**
     * For the load it stops the shimmer, shows the content, and reads data.selected and then
     * data.notselected. Selected items are marked "Y" and added to selectedMap; unselected ones
     * are marked "N" and any saved entry with the same hash is dropped, so the server's lists
     * decide. Both go into categories, selected items first.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag_json_obj, int method) throws JSONException {

        if (tag_json_obj.equalsIgnoreCase("discoveryAPINews")) {

            if (loadingShimmer != null) {
                loadingShimmer.stopShimmer();
                loadingShimmer.setVisibility(View.GONE);
            }

            contentScroll.setVisibility(View.VISIBLE);

            // Without a data object the empty state is shown instead.
            if(response != null && response.optJSONObject("data") != null){

                Gson jsonMapper = new Gson();
                JSONObject data = response.optJSONObject("data");
                JSONArray selectedjsonArray = data.optJSONArray("selected");
                for (int i=0;i < selectedjsonArray.length(); i++) {
                    MediaImage item1 = jsonMapper.fromJson(selectedjsonArray.optJSONObject(i).toString(), MediaImage.class);
                    item1.setStatus("Y");
                    selectedMap.put(item1.getHash(), item1);
                    categories.add(item1);
                }
                JSONArray notselectedjsonArray = data.optJSONArray("notselected");

                for (int i=0;i < notselectedjsonArray.length(); i++) {
                    MediaImage item1 = jsonMapper.fromJson(notselectedjsonArray.optJSONObject(i).toString(), MediaImage.class);
                    item1.setStatus("N");
                    // A saved hash that the server lists under notselected is removed here, so an
                    // outdated saved choice does not stay selected.
                    if(selectedMap != null && selectedMap.containsKey(item1.getHash())){
                        selectedMap.remove(item1.getHash());
                    }
                    categories.add(item1);
                }
                refreshGrid();
            }else{
                showEmptyState();
            }

        }else  if (tag_json_obj.equalsIgnoreCase("updatecategory")) {
            if(response != null){
                SpeechLogger.logWarning("updatediscoutput:", "message:"+response.getString("message")+"errorcode:"+response.getString("errorCode"));
            }
        }

    }


}
