/*
 * Shows a bottom sheet where the user picks one or more content languages from a two-column grid.
 * onCreateView inflates the layout once, starts the "languageAPINews" fetch and restores the saved
 * selection map from "selectedhashmaplang". onResponseSuccess fills languages with the selected
 * entries followed by the unselected ones, and initViews attaches the adapter. The adapter reports
 * taps through selectLanguage and deselectLanguage. These update selectedLanHashmap, send the
 * comma-joined codes as "updatelang", store them under "updatedlang" and persist the map. A tap
 * that needs login goes through onItemClicked and LoginActivity, and onActivityResult toggles the
 * remembered item afterwards.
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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newsfeed.CategoryPickerSheet;
import com.velrevan.search.newsfeed.LanguageItem;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSheet extends BottomSheetDialogFragment implements ResponseListener, CategoryClickListener, LanguageToggleListener {

    private View rootView;
    public RecyclerView languages_recyclerview;
    public Button doneButton;
    public LinearLayout confirmLayout;
    /**
     * Rows shown by the adapter, with selected entries first. Each successful fetch appends its
     * entries to this list.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<>();
    private LanguageSelectAdapter recyclerViewAdapter;
    /**
     * Maps each chosen language code to its item. It is restored in onCreateView, handed to the
     * adapter, and its keys form the string sent to the server.
     */
    private HashMap<String, LanguageItem> selectedLanHashmap;
    private ShimmerFrameLayout shimmerFrameLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout loaderLayout;
    private TextView retryButton;
    private LinearLayout nestedScrollView;
    /**
     * Makes initViews create the adapter only once; later calls only refresh the existing adapter.
     */
    private boolean isrecyclerviewAdapterInitialised = false;
    /**
     * When false, the footer with the done and confirm buttons is hidden.
     */
    private boolean isDoneLayoutVisible = true;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    public FrameLayout footerLayout;

    public LanguageSheet() {
    }

    public LanguageSheet(Boolean isDoneLayoutVisible) {
        this.isDoneLayoutVisible = isDoneLayoutVisible;
    }

    /**
     * Joined codes from the last call to saveselectedLangValues.
     */
    private String selectedLangString = "";
    /**
     * Item and position of the last tap that required login, used by onActivityResult.
     */
    private LanguageItem isLoginClickedItem = null;
    private int isLoginClickedItempos = -1;
    /**
     * Returns the full display height in pixels from the activity's default display. It fails if
     * the sheet is not attached to an activity, and bottomsheetDualstateExpansion catches that
     * failure.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }


    /**
     * The first call builds the adapter with a two-column grid and the current selection map.
     * Later calls only notify the existing adapter of changes across the whole list.
     */
    private void initViews() {
        if (languages_recyclerview.getAdapter() == null && !isrecyclerviewAdapterInitialised) {
            recyclerViewAdapter = new LanguageSelectAdapter(getActivity(), languages, languages_recyclerview, this, this, selectedLanHashmap);
            languages_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            languages_recyclerview.setAdapter(recyclerViewAdapter);
            isrecyclerviewAdapterInitialised = true;
        } else {
            recyclerViewAdapter.notifyItemRangeChanged(0, languages.size());
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    // Dynamically expand the sheet by getting current phone screen height
    private void bottomsheetDualstateExpansion(BottomSheetDialog bottomSheetDialog) {
        // design_bottom_sheet is the container view inside BottomSheetDialog. Its height is set to
        // the screen height so that the expanded state fills the display instead of stopping at
        // the content height.
        FrameLayout topSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior topSheetBehavior = BottomSheetBehavior.from(topSheet);
        ViewGroup.LayoutParams layoutParams = topSheet.getLayoutParams();
        try {


            int windowHeight = getScreenHeight();
            if (layoutParams != null) {
                layoutParams.height = windowHeight;
            }
            topSheet.setLayoutParams(layoutParams);
            topSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the grid with the error and retry views. Any exception, such as a view that is not
     * bound yet, is swallowed.
     */
    private void onConnectionError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            loaderLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);

        } catch (Exception e) {

        }
    }

    /**
     * Layers an empty GradientDrawable over a white rectangle whose top inset equals the display
     * height. The white layer therefore starts at the bottom edge of the display, behind the
     * navigation bar. Any failure is ignored and the default window background stays.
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

                Drawable[] layers = new Drawable[2];
                layers[0] = dimDrawable;
                layers[1] = navigationBarDrawable;

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // For example, on a display 2000 pixels high, the white layer's top begins at
                // pixel 2000.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the language list using the user's email and country prefix, and the response
     * returns tagged "languageAPINews". When offline, it shows the error view instead.
     */
    private void loadPageData() {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
            }

            LinkedHashMap<String, String> commonHashMap = new LinkedHashMap<>();
            commonHashMap.put("email", PrefUtil.getString(getContext(), "jd_user_email"));
            commonHashMap.put("isdcode", HomepageUtils.getCountryCodePrefix(getContext(), PrefUtil.getString(VectorApp.getInstance(), "jd_running_country")));
            ResultPageApi.getInstance().fetchBanner(HomepageUtils.buildConfiguredApi(), commonHashMap, this, "languageAPINews");

        } else {
            onConnectionError();
        }
    }

    /**
     * Sends the selected codes to the server tagged "updatelang" and stores them locally under
     * "updatedlang", which PublisherNewsFragment reads as its ln. When offline, neither happens
     * and only a toast is shown, so both the stored value and the server value stay as they were.
     */
    private void updateLanguage(String selectedLang) {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("email", PrefUtil.getString(getContext(), "jd_user_email"));
            map.put("isdcode", HomepageUtils.getCountryCodePrefix(getContext(), PrefUtil.getString(VectorApp.getInstance(), "jd_running_country")));
            map.put("lang", selectedLang);
            ResultPageApi.getInstance().loadPageDefault(HomepageUtils.buildConfiguredApi(), map, this, "updatelang");
            saveLanPrefs(selectedLang);
        } else {
            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.text_no_network));
        }
    }

    /**
     * Writes to the same default preferences that PublisherNewsFragment reads its language from.
     */
    private void saveLanPrefs(String lan) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext()).edit();
        editor.putString("updatedlang", lan);
        editor.apply();
    }

    /**
     * Joins the map keys with commas, and only keys after the first get a leading comma. For
     * example, keys "hi" and "en" give "hi,en" or "en,hi", because HashMap iteration order is not
     * defined. The result is kept in selectedLangString and sent through updateLanguage.
     */
    private void saveselectedLangValues() {
        selectedLangString = "";
        StringBuilder selectedLanguageStringbuilder = new StringBuilder("");
        int i = 0;
        for(Map.Entry<String, LanguageItem> entry: selectedLanHashmap.entrySet()){
            if (i == 0) {
                selectedLanguageStringbuilder.append(entry.getKey());
            } else {
                selectedLanguageStringbuilder.append(",");
                selectedLanguageStringbuilder.append(entry.getKey());
            }
            i = i +1;
        }

        selectedLangString = selectedLanguageStringbuilder.toString();

        updateLanguage(selectedLangString);
    }

    /**
     * Called by the adapter when a language is ticked. It adds the item under its code and marks it
     * "Y"; ticking the same code again just replaces the entry. It then enables confirm and sends
     * the joined codes. Finally, the map goes through objectMapper.toJson and the result is saved
     * under "selectedhashmaplang" for the next onCreateView.
     */
    @Override
    public void selectLanguage(LanguageItem languageItem) {
        if (languageItem != null) {
            if (selectedLanHashmap == null) {
                selectedLanHashmap = new HashMap<String, LanguageItem>();
                selectedLanHashmap.put(languageItem.getCode(), languageItem);
                languageItem.setSelectedFlag("Y");
            } else {
                selectedLanHashmap.put(languageItem.getCode(), languageItem);

                languageItem.setSelectedFlag("Y");
            }
        }
        // With a non-null item, the map has at least one entry at this point. The else branch,
        // which greys confirm and sends an empty value, therefore runs only for a null item when
        // the map is empty.
        if (selectedLanHashmap != null && selectedLanHashmap.size() > 0) {
            confirmLayout.setEnabled(true);
            confirmLayout.setBackgroundResource(R.drawable.discovery_fragment_done_background);
                    saveselectedLangValues();
        } else {
            confirmLayout.setBackgroundResource(R.drawable.grey_rounded_bg_disc_fragment);
            updateLanguage("");
        }

        Gson objectMapper = new Gson();
        String selectedLanVal = objectMapper.toJson(selectedLanHashmap);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmaplang", selectedLanVal);
        editor.apply();
    }

    /**
     * Called by the adapter when a language is unticked. It removes the entry only if its code is
     * present, marks the item "N" and resyncs. Removing the last language disables confirm and
     * sends an empty string, so both the server and "updatedlang" receive "".
     */
    @Override
    public void deselectLanguage(LanguageItem languageItem, LanguageSelectAdapter.LanguageViewHolder languageViewHolder) {
        // Calls size() on the map directly, so the map must already exist; it is restored at the
        // end of onCreateView.
        if (selectedLanHashmap.size() > 0) {
            if (selectedLanHashmap.containsKey(languageItem.getCode())) {
                selectedLanHashmap.remove(languageItem.getCode());
                languageItem.setSelectedFlag("N");
            }
        }

        if (selectedLanHashmap != null && selectedLanHashmap.size() > 0) {
            confirmLayout.setEnabled(true);
            confirmLayout.setBackgroundResource(R.drawable.discovery_fragment_done_background);
            saveselectedLangValues();


        } else {
            confirmLayout.setEnabled(false);
            confirmLayout.setBackgroundResource(R.drawable.grey_rounded_bg_disc_fragment);
            updateLanguage("");
        }

        // The map is saved again after every change, so the next sheet opens with the same
        // selection.
        Gson objectMapper = new Gson();
        String selectedLanVal = objectMapper.toJson(selectedLanHashmap);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmaplang", selectedLanVal);
        editor.apply();


    }


    /**
     * Handles the return from the login started in onItemClicked. It requires request code 997,
     * result code 7, an available network, a complete profile, and a VERIFICATIONOBJ that echoes
     * calledFrom "discovery". When these hold, it toggles the remembered item: the item is removed
     * and marked "N" if already chosen, and otherwise added and marked "Y".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 997 && resultCode == 7) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && HomepageUtils.isUserProfileComplete()) {

                if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                    try {

                        JSONObject verificationJson = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        String calledFrom = verificationJson.optString("calledFrom", "");

                        if (calledFrom.equals("discovery")) {
                            if (isLoginClickedItem != null && isLoginClickedItempos >= 0) {
                                if (selectedLanHashmap != null && selectedLanHashmap.containsKey(isLoginClickedItem.getCode())) {
                                    deselectLanguage(isLoginClickedItem, null);

                                } else {
                                    selectLanguage(isLoginClickedItem);
                                }

                                // Refreshes the tapped row and then the whole grid so that the new
                                // Y or N state is drawn.
                                if (recyclerViewAdapter != null) {
                                    recyclerViewAdapter.notifyItemChanged(isLoginClickedItempos);
                                    recyclerViewAdapter.notifyDataSetChanged();
                                }


                            }
                        }

                    } catch (Exception e) {

                    }
                }

            }
        }
    }

    /**
     * Once the dialog is shown, makes the sheet full-height and blocks dismissal by swiping.
     * onDismiss turns hiding back on so that the sheet can close. The white navigation bar is
     * applied only on O_MR1 and later.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                    BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                    bottomsheetDualstateExpansion(dialog);
                FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
                // With hideable false, a downward drag cannot hide the sheet. STATE_EXPANDED is
                // set again after the height change.
                BottomSheetBehavior.from(sheet).setHideable(false);
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            // Call the method to set the white navigation bar
            setWhiteNavigationBar(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returning the cached rootView means the layout, listeners, fetch and restored selection
        // are not redone when the view is recreated.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_language_bottomsheet, container, false);
        shimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);
        errorLayout = rootView.findViewById(R.id.error_layout);
        loaderLayout = rootView.findViewById(R.id.loader_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                    errorLayout.setVisibility(View.GONE);
                    loaderLayout.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.GONE);
                    loadPageData();
                }
            }
        });
        nestedScrollView = rootView.findViewById(R.id.scrollview);
        languages_recyclerview = rootView.findViewById(R.id.languages_recyclerview);
        doneButton = rootView.findViewById(R.id.donebutton);
        confirmLayout = rootView.findViewById(R.id.confirm_button);
        footerLayout = rootView.findViewById(R.id.doneButtonLayout);
        loadPageData();
        // Without the footer, the sheet has no button to continue. The done and confirm listeners
        // are attached only when the footer is visible.
        if (!isDoneLayoutVisible) {
            doneButton.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        } else {
            doneButton.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.VISIBLE);
            // Done and confirm behave the same way: each opens a CategoryPickerSheet with TRUE
            // and then dismisses this sheet.
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryPickerSheet discoveryCategoryDialog = new CategoryPickerSheet(Boolean.TRUE);
                    discoveryCategoryDialog.show(getActivity().getSupportFragmentManager(), "dialog");
                    dismiss();
                }
            });


            confirmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryPickerSheet discoveryCategoryDialog = new CategoryPickerSheet(Boolean.TRUE);
                    discoveryCategoryDialog.show(getActivity().getSupportFragmentManager(), "dialog");
                    dismiss();
                }
            });
        }

        // Restores the saved selection. An empty map passed through objectMapper.toJson is the
        // default when "selectedhashmaplang" is absent, so the first run starts with nothing
        // selected. The anonymous TypeToken subclass keeps the generic
        // HashMap<String, LanguageItem> type available at run time.
        Gson objectMapper = new Gson();
        String defaultlanvalue = objectMapper.toJson(new HashMap<String, LanguageItem>());
        String selectedLanVal = prefs.getString("selectedhashmaplang", defaultlanvalue);
        TypeToken<HashMap<String, LanguageItem>> typeToken = new TypeToken<HashMap<String, LanguageItem>>() {
        };
        selectedLanHashmap = objectMapper.fromJson(selectedLanVal, typeToken.getType());

        return rootView;
    }

    /**
     * Turns hiding back on and moves the sheet to STATE_HIDDEN before the base dismissal runs. The
     * dialog must be a BottomSheetDialog, which onCreateDialog guarantees.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        FrameLayout sheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(sheet).setHideable(true);
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        super.onDismiss(dialog);
    }

    @Override
    public void onResponseFailure(String apiType) {
        // Only failures of the language fetch are handled; failures tagged "updatelang" are
        // ignored here.
        if ("languageAPINews".equalsIgnoreCase(apiType)) {
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
            onConnectionError();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String apiType, int status) throws JSONException {
        // The "data" object must contain both a "selected" and a "notselected" array. Selected
        // entries are set to "Y" and added first, and the rest are set to "N", replacing whatever
        // flag each entry had. For example, two selected and three other languages give five rows,
        // with the selected ones at positions 0 and 1.
        if (apiType.equalsIgnoreCase("languageAPINews")) {
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
            nestedScrollView.setVisibility(View.VISIBLE);

            if (response != null && response.optJSONObject("data") != null) {

                Gson objectMapper = new Gson();
                JSONObject dataobj = response.optJSONObject("data");
                JSONArray selected = dataobj.optJSONArray("selected");

                for (int i = 0; i < selected.length(); i++) {
                    LanguageItem tops = objectMapper.fromJson(selected.optJSONObject(i).toString(), LanguageItem.class);
                    tops.setSelectedFlag("Y");
                    languages.add(tops);
                }

                JSONArray notselected = dataobj.optJSONArray("notselected");

                for (int i = 0; i < notselected.length(); i++) {
                    LanguageItem tops = objectMapper.fromJson(notselected.optJSONObject(i).toString(), LanguageItem.class);
                    tops.setSelectedFlag("N");
                    languages.add(tops);
                }

                initViews();

            } else {
                onConnectionError();
            }

        } else if (apiType.equalsIgnoreCase("updatelang")) {
            // Logs the reply as "message:<message>errorcode:<code>". getString throws
            // JSONException if either key is missing, and this method declares that exception.
            if (response != null) {
                String output = response.getString("message");
                output += "errorcode:" + response.getString("errorCode");
                String complete_details = "message:" + output;
                AppLogger.logPair("updatelangoutput:",complete_details);
            }

        }
    }

    /**
     * Empty override, so cancelling the sheet adds no work of its own.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
    }

    /**
     * Called by the adapter when a tap needs login. It stores the item and position for
     * onActivityResult and opens LoginActivity with calledFrom "discovery" and request code 997.
     * Any failure to start it is swallowed, and the stored item stays pending.
     */
    @Override
    public void onItemClicked(LanguageItem isClicked, int position) {
        isLoginClickedItem = isClicked;
        isLoginClickedItempos = position;
        try {
            Intent intent = new Intent(VectorApp.getInstance().getForegroundActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {

                obj.put("calledFrom", "discovery");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            intent.putExtra("VERIFICATIONOBJ", obj.toString());
            startActivityForResult(intent, 997);
        } catch (Exception e) {

        }
    }
}
