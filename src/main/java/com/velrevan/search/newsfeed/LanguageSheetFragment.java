/*
 * Shows a bottom sheet where the user picks news languages from a two-column grid, and sends each
 * change to the server. loadLanguages asks for the list under the "languageAPINews" tag, and
 * onResponseSuccess fills the grid with the selected entries first, then the unselected ones.
 * selectLanguage and deselectLanguage edit the selectedLanguages map, which is keyed by language
 * code and restored from the "selectedhashmaplang" JSON preference. Each edit joins the map's
 * codes, sends them under the "updatelang" tag and writes them to the "updatedlang" preference,
 * which PublisherNewsFragment reads when it loads news. A grid tap goes through LoginActivity, and
 * onActivityResult then toggles the pending language.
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSheetFragment extends BottomSheetDialogFragment implements ResponseCallback, CategoryListener {

    /**
     * Error and empty panels are shown together by showErrorState and hidden together by the retry
     * button.
     */
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private TextView retryButton;
    private LinearLayout contentLayout;
    public RecyclerView recyclerView;
    private ShimmerFrameLayout loadingView;
    private LanguageAdapter languageAdapter;
    /**
     * Grid data source shared with LanguageAdapter, which receives this same list instance in
     * refreshLanguageGrid.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<>();
    /**
     * Current selection keyed by language code, so selecting the same code twice keeps one entry.
     * It is null until onCreateView reads it from preferences, and the same map is handed to the
     * adapter.
     */
    private HashMap<String, LanguageItem> selectedLanguages;
    public FrameLayout bottomContainer;
    public Button doneButton;
    public LinearLayout applyButton;
    /**
     * Set once the adapter is attached, so later refreshes only notify the adapter instead of
     * building a new one.
     */
    private boolean gridReady = false;
    /**
     * Set from the constructor. When false, onCreateView hides the done and apply buttons and
     * their container.
     */
    private boolean selectable = true;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    /**
     * Comma-joined codes from the last updateSelectedLanguages call, for example "en,hi".
     */
    private String selectedKeys = "";
    /**
     * Language and grid position waiting for a successful login. A pendingIndex of -1 means
     * nothing is pending, and onActivityResult then does nothing.
     */
    private LanguageItem pendingLanguage = null;
    private int pendingIndex = -1;
    /**
     * Kept after the first inflation so that a second onCreateView returns the same views, and
     * listeners and the request are not repeated.
     */
    private View rootView;



    public LanguageSheetFragment(Boolean fromPubTopic) {
        this.selectable = fromPubTopic;
    }

    /**
     * Starts the shimmer placeholder and sends the list request. The reply arrives through
     * onResponseSuccess or onResponseFailure with the "languageAPINews" tag. When offline, the
     * error panels are shown and no request is made.
     */
    private void loadLanguages() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            if (loadingView != null) {
                loadingView.startShimmer();
                loadingView.setVisibility(View.VISIBLE);
            }

            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("email", SharedPrefs.getString2(getContext(), "jd_user_email"));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            ResultPageApi.getInstance().fetchData(HomepageHelper.buildApiService(), params, this, "languageAPINews");
        } else {
            showErrorState();
        }
    }

    /**
     * Stores the last sent code string in the default preferences, where PublisherNewsFragment
     * reads it as the language for its news request.
     */
    private void saveLanguagePref(String languageCode){
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext()).edit();
        prefsEditor.putString("updatedlang", languageCode);
        prefsEditor.apply();
    }

    /**
     * Sends the joined language codes under the "updatelang" tag. The preference is written right
     * after the request is queued, not after the server answers. When offline, only a toast is
     * shown and neither the server nor the preference changes.
     */
    private void updateLanguage(String language) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {

            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("email", SharedPrefs.getString2(getContext(), "jd_user_email"));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            params.put("lang", language);
            ResultPageApi.getInstance().updateData(HomepageHelper.buildApiService(), params, this, "updatelang");
            saveLanguagePref(language);
        } else {
            HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Joins every key of selectedLanguages with commas, with no leading comma: keys "en" and "hi"
     * give "en,hi". HashMap iteration order decides the order of the codes, not the order of
     * selection.
     */
    private void updateSelectedLanguages() {
        selectedKeys = "";
        StringBuilder languageBuilder = new StringBuilder("");
        int i = 0;
        for (Map.Entry<String, LanguageItem> info : selectedLanguages.entrySet()) {
            if (i == 0){
                languageBuilder.append(info.getKey());
            }
            else {
                languageBuilder.append(",").append(info.getKey());
            }
            i++;
        }

        selectedKeys = languageBuilder.toString();
        updateLanguage(selectedKeys);
    }

    /**
     * Reads the height from the resumed activity's display, so a resumed activity must exist when
     * the dialog is shown.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        VectorApp.getInstance().getResumedActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Exceptions are swallowed so that a failure arriving before onCreateView has bound the views
     * leaves the UI unchanged.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
        catch (Exception e){
        }
    }

    /**
     * On the first call, builds the adapter with this fragment as both listeners and attaches a
     * two-column grid. Later calls only tell the existing adapter that the shared list changed.
     */
    private void refreshLanguageGrid() {
        if (recyclerView.getAdapter() == null && !gridReady) {
            languageAdapter = new LanguageAdapter(getActivity(), languages,recyclerView,LanguageSheetFragment.this, LanguageSheetFragment.this, selectedLanguages);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setAdapter(languageAdapter);
            gridReady = true;
        } else {
            languageAdapter.notifyItemRangeChanged(0, languages.size());
            languageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * setLayerInsetTop needs API 23, and onCreateDialog calls this method only on API 27 and
     * above.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyTransparentBackground(@NonNull final Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The outer layer has no colour set. The white inner layer is pushed down by the
                // full display height, so inside the window only the uncoloured outer layer is
                // visible.
                GradientDrawable outerColor = new GradientDrawable();
                GradientDrawable innerColor = new GradientDrawable();
                innerColor.setShape(GradientDrawable.RECTANGLE);
                innerColor.setColor(Color.WHITE);
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{outerColor, innerColor});
                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Sets the sheet container to the full screen height and opens it fully expanded, so the sheet
     * covers the screen instead of stopping at its peek height.
     */
    private void expandBottomSheet(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getScreenHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Adds the item under its code and marks it "Y". A non-null item always leaves the map
     * non-empty, so the else branch runs only for a null item with an empty or null map. In every
     * case the map is saved as JSON, so a reopened sheet restores the same selection.
     */
    public void selectLanguage(LanguageItem item) {
        if (item != null) {
            if (this.selectedLanguages == null) {
                selectedLanguages = new HashMap<>();
                selectedLanguages.put(item.getCode(), item);
                item.setSelectedFlag("Y");
            } else {
                selectedLanguages.put(item.getCode(), item);
                item.setSelectedFlag("Y");
            }
        }

        // A non-empty map sends the joined codes. Otherwise an empty string is sent to clear the
        // server-side selection.
        if (selectedLanguages != null && selectedLanguages.size() > 0) {
            applyButton.setEnabled(true);
            applyButton.setBackgroundResource(R.drawable.done_button_active);
            updateSelectedLanguages();
        } else {
            applyButton.setBackgroundResource(R.drawable.done_button_disabled);
            updateLanguage("");
        }
        String selectedLanguagesMapString = new Gson().toJson(selectedLanguages);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("selectedhashmaplang", selectedLanguagesMapString);
        prefsEditor.apply();
    }

    /**
     * Removes the item by code and marks it "N", then either resends the remaining codes or, when
     * none are left, disables the apply button and sends an empty string. The map is saved after
     * every call, as in selectLanguage.
     */
    public void deselectLanguage(LanguageItem item, LanguageSelectAdapter.SelectViewHolder holder) {
        if (selectedLanguages.size() > 0) {
            if (selectedLanguages.containsKey(item.getCode())) {
                selectedLanguages.remove(item.getCode());
                item.setSelectedFlag("N");
            }
        }

        if (selectedLanguages != null && selectedLanguages.size() > 0) {
            applyButton.setEnabled(true);
            applyButton.setBackgroundResource(R.drawable.done_button_active);
            updateSelectedLanguages();
        } else {
            applyButton.setEnabled(false);
            applyButton.setBackgroundResource(R.drawable.done_button_disabled);
            updateLanguage("");
        }

        String selectedLanguagesMapString = new Gson().toJson(selectedLanguages);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("selectedhashmaplang", selectedLanguagesMapString);
        prefsEditor.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Responds only to the request code used by onItemClick, combined with result code 7, and
        // only when the device is online, a user number exists and the extra is a non-blank JSON
        // string.
        if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && HomepageHelper.hasUserNumber() && data != null
                    && data.getStringExtra(LoginActivity.verificationObjExtra) != null
                    && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0 ) {
                try {
                    JSONObject jsonObjBundle = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                    // The "discovery" marker matches the JSON that onItemClick puts in the login
                    // intent, so results started by other screens are ignored.
                    if (jsonObjBundle.optString("calledFrom", "").equals("discovery")){
                        if (pendingLanguage != null && pendingIndex >= 0){
                            // Toggles the pending language: a selected code is removed and marked
                            // "N", and an unselected one is added and marked "Y". Unlike
                            // selectLanguage, this path sends nothing to the server and does not
                            // save the map.
                            if (selectedLanguages != null && selectedLanguages.containsKey(pendingLanguage.getCode())) {
                                selectedLanguages.remove(pendingLanguage.getCode());
                                pendingLanguage.setSelectedFlag("N");
                            }
                            else {
                                selectedLanguages.put(pendingLanguage.getCode(), pendingLanguage);
                                pendingLanguage.setSelectedFlag("Y");
                            }
                            if (languageAdapter != null) {
                                languageAdapter.notifyItemChanged(pendingIndex);
                                languageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener runs after the dialog's views exist, which findViewById on the
        // bottom-sheet container needs.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                expandBottomSheet(d);

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                // With hiding turned off, the sheet cannot be swiped away while shown. onDismiss
                // turns hiding back on before it hides the sheet.
                BottomSheetBehavior.from(bottomSheet).setHideable(false);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyTransparentBackground(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.language_bottom_layout, container, false);
        loadingView = rootView.findViewById(R.id.news_loading_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        emptyLayout = rootView.findViewById(R.id.nodata_layout);
        retryButton = rootView.findViewById(R.id.retry_txt);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    errorLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    loadLanguages();
                }
            }
        });

        contentLayout = rootView.findViewById(R.id.contentScroll);
        recyclerView = rootView.findViewById(R.id.rvSections);
        doneButton = rootView.findViewById(R.id.doneaction);
        applyButton = rootView.findViewById(R.id.applyaction);
        bottomContainer = rootView.findViewById(R.id.bottom_buttons_container);

        loadLanguages();

        if (!selectable) {
            doneButton.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            doneButton.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CategoryPickerSheet(true).show(getActivity().getSupportFragmentManager(), "dialog");
                    LanguageSheetFragment.this.dismiss();
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CategoryPickerSheet(true).show(getActivity().getSupportFragmentManager(), "dialog");
                    LanguageSheetFragment.this.dismiss();
                }
            });
        }

        // An empty map serialised to JSON is the default, so the first run restores an empty
        // selection instead of failing to parse.
        String defaultObject = new Gson().toJson(new HashMap<String, LanguageItem>());
        String selectedTopicsString = prefs.getString("selectedhashmaplang", defaultObject);

        TypeToken tok = new TypeToken<HashMap<String, LanguageItem>>() {
        };

        // The TypeToken keeps the generic types, so Gson rebuilds LanguageItem values rather than
        // generic maps. This runs after loadLanguages has started, so the map is set before
        // refreshLanguageGrid hands it to the adapter when the reply arrives.
        selectedLanguages = new Gson().fromJson(selectedTopicsString, tok.getType());

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Hiding must be allowed again before STATE_HIDDEN can be applied, because onShow turned
        // it off.
        final BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setHideable(true);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        super.onDismiss(dialog);
    }

    @Override
    public void onResponseFailure(String tag) {
        // Only the list request is handled here. A failed "updatelang" request shows nothing.
        if ("languageAPINews".equalsIgnoreCase(tag)) {
            if (loadingView != null) {
                loadingView.stopShimmer();
                loadingView.setVisibility(View.GONE);
            }
            showErrorState();

        }
    }

    @Override
    public void onResponseSuccess(JSONObject jObj, String tag, int total_rec_count) throws JSONException {
        if (tag.equalsIgnoreCase("languageAPINews")) {

            if (loadingView != null) {
                loadingView.stopShimmer();
                loadingView.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);

            // A missing "data" object shows the error panels. Both arrays are expected inside
            // "data", and each entry's flag is set from the array it came from, whatever the
            // payload holds.
            if (jObj != null && jObj.optJSONObject("data") != null) {
                Gson mapper = new Gson();
                JSONObject langResults = jObj.optJSONObject("data");
                JSONArray selectedArray = langResults.optJSONArray("selected");
                for (int i = 0; i < selectedArray.length(); i++) {
                    JSONObject obj = selectedArray.optJSONObject(i);
                    LanguageItem result = mapper.fromJson(obj.toString(), LanguageItem.class);
                    result.setSelectedFlag("Y");
                    languages.add(result);
                }

                JSONArray unSelectedArray = langResults.optJSONArray("notselected");
                for (int i = 0; i < unSelectedArray.length(); i++) {
                    JSONObject obj = unSelectedArray.optJSONObject(i);
                    LanguageItem result = mapper.fromJson(obj.toString(), LanguageItem.class);
                    result.setSelectedFlag("N");
                    languages.add(result);
                }
                refreshLanguageGrid();
            }
            else {
                showErrorState();
            }
        }
        else if ( tag.equalsIgnoreCase("updatelang")){
            if (jObj != null) {
                SpeechLogger.logWarning("updatelangoutput:","message:" + jObj.getString("message") + "errorcode:" + jObj.getString("errorCode"));
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Remembers nothing about the tapped item. It marks the login intent with calledFrom
     * "discovery", which onActivityResult looks for. Any failure to start the activity is
     * swallowed, so the tap then has no effect.
     */
    @Override
    public void onItemClick(LanguageItem topic, int position) {
        try {
            Intent intent = new Intent(VectorApp.getInstance().getResumedActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom" , "discovery");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        }
        catch (Exception e){

        }
    }
  }
