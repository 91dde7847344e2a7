/*
 * Shows the languages the server offers in a two-column grid and keeps the user's picks in
 * selectedLanguages, keyed by language code. It sends the picks back to the server as one
 * comma-separated code string. onCreateView calls fetchLanguageList and then loads the last saved
 * picks; onResponseSuccess rebuilds languages from the response's selected and notselected arrays,
 * merges them into the map, and refreshList binds a LanguageSelectAdapter. addSelected and
 * removeSelected change the map, store it as JSON under "selectedhashmaplang" and go through
 * submitSelection to updateLanguage, which sends the string and records it in preferences.
 * onItemClick records a pending item and starts LoginActivity; on a matching return,
 * onActivityResult fetches the list again and refreshList toggles that item.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.ToastUtils;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both of its own requests come back through ResponseCallback and are told apart by tag:
 * "languageAPINews" for the list and "updatelang" for the update.
 */
public class LanguageFragment extends Fragment implements ResponseCallback, CategoryListener {

    public RecyclerView recyclerView;
    /**
     * Display order of the grid: the server's selected items first, then its notselected items,
     * each in response order. Cleared on every list response.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<>();
    /**
     * Picked languages keyed by code. onCreateView replaces it with the map stored under
     * "selectedhashmaplang"; after that the list response, addSelected, removeSelected and the
     * pending toggle in refreshList change it. Because it is a HashMap, its iteration order is not
     * the order in which items were picked, and neither is the order of codes that submitSelection
     * sends.
     */
    private HashMap<String, LanguageItem> selectedLanguages = new HashMap<>();

    private RelativeLayout errorLayout;
    private RelativeLayout retryLayout;
    private TextView retryText;
    private ShimmerFrameLayout shimmerLayout;

    private LinearLayout contentLayout;

    public Button loginButton;
    public LinearLayout submitLayout;

    private LanguageSelectAdapter languageAdapter;
    private View noDataView;
    private View noDataContainer;
    public FrameLayout frameContainer;
    private View rootView;

    /**
     * Default preferences of the application. They hold the JSON map "selectedhashmaplang", the
     * string "updatedlang" and the flag "langUpdated". The stored "language" string lives in the
     * separate file opened as sharedPrefs.
     */
    SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());

    /**
     * Joined code string built by submitSelection; each call resets it to empty first.
     */
    private String selectedCodes = "";

    /**
     * When false, onCreateView hides the submit and login controls and the no-data views.
     * onSaveInstanceState keeps it across recreation.
     */
    private boolean showActions = true;

    /**
     * Set only by the two-argument constructor. When it is null, submitSelection skips the refresh
     * call.
     */
    private NewsFragment callback;

    public LanguageFragment(NewsFragment callback, Boolean isWebContent) {
        this.callback = callback;
        this.showActions = isWebContent;
    }

    /**
     * The framework uses this constructor when it recreates the fragment, so callback stays null
     * and showActions comes from the saved state instead.
     */
    public LanguageFragment() {
    }

    /**
     * Splits on commas, drops empty parts and every part exactly equal to code, and joins the rest
     * with single commas. For example, "hi,,ta,hi" without "hi" gives "ta", and an empty list
     * gives an empty string. A part with spaces such as " ta" is kept, because it is not equal to
     * "ta".
     */
    static String removeCode(String list, String code) {
        StringBuilder out = new StringBuilder();
        for (String part : list.split(",")) {
            if (!part.isEmpty() && !part.equals(code)) {
                if (out.length() > 0) {
                    out.append(",");
                }
                out.append(part);
            }
        }
        return out.toString();
    }

    /**
     * Without a connection it goes straight to the error layout and sends nothing. Otherwise it
     * starts the shimmer placeholder and posts the stored email, the dial code of the running
     * country and the stored "sid" value under tag "languageAPINews". onResponseSuccess or
     * onResponseFailure stops the shimmer.
     */
    private void fetchLanguageList() {
        SpeechLogger.logWarning("LANG_TT", "LanguageList api");
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("email", SharedPrefs.getString2(getContext(), "jd_user_email"));
            params.put(
                    "isdcode",
                    PrefKeys.getCountryDialCode(getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            ResultPageApi.getInstance().fetchCallbackQ(PrefKeys.buildApiService(), params, LanguageFragment.this, "languageAPINews");
        } else {
            showErrorState();
        }
    }

    /**
     * Field initializers run before any constructor body, so this editor is ready in every method.
     * It writes to the same default preferences that prefs reads.
     */
    SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext()).edit();

    /**
     * Keeps the last string passed to updateLanguage under "updatedlang".
     */
    private void saveUpdatedLanguage(String listNum) {
        prefsEditor.putString("updatedlang", listNum);
        prefsEditor.apply();
    }

    /**
     * Offline it only shows a toast, so neither preferences nor the server change. Online, the
     * string is stored as "language" only when a user email is saved, and it is sent under tag
     * "updatelang" only when non-empty; "langUpdated" records whether a request went out. An empty
     * string therefore sets "updatedlang" to empty locally and sends nothing.
     */
    private void updateLanguage(String selected) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("email", SharedPrefs.getString2(getContext(), "jd_user_email"));
            params.put(
                    "isdcode",
                    PrefKeys.getCountryDialCode(getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            params.put("lang", selected);

            if (!(SharedPrefs.getString2(getContext(), "jd_user_email").equalsIgnoreCase(""))) {
                sharedEditor.putString("language", selected);
                sharedEditor.apply();
            }

            if (!selected.equalsIgnoreCase("")) {
                ResultPageApi.getInstance().fetchCallbackX2(PrefKeys.buildApiService(), params, LanguageFragment.this, "updatelang");
                prefsEditor.putBoolean("langUpdated", true);
                prefsEditor.apply();
            } else {
                prefsEditor.putBoolean("langUpdated", false);
                prefsEditor.apply();
            }
            saveUpdatedLanguage(selected);
        } else {
            PrefKeys.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.check_conn));
        }
    }


    /**
     * Joins the map's keys with commas. For example, keys hi and ta give "hi,ta" or "ta,hi"
     * depending on hash order. An empty map gives "", which updateLanguage stores without sending.
     */
    private void submitSelection() {
        selectedCodes = "";
        StringBuilder langList = new StringBuilder("");
        int position = 0;
        for (Map.Entry<String, LanguageItem> e : selectedLanguages.entrySet()) {
            //is first
            if (position == 0) {
                langList.append(e.getKey());
            }

            //not first
            else {
                langList.append(",");
                langList.append(e.getKey());
            }
            position++;
        }
        selectedCodes = langList.toString();

        updateLanguage(selectedCodes);
        // Runs after every submit when a callback is set, whether or not updateLanguage was able to send anything.
        if (callback != null) {
            callback.refreshOnSelect(true);
        }
    }

    /**
     * Swaps the content and shimmer for the error and retry layouts. The retry text's click
     * handler in onCreateView hides these layouts again and fetches the list.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * A new adapter on a two-column grid is built whenever none is attached. That is always the
     * case after onResponseSuccess, because it detaches the old adapter. Otherwise the existing
     * adapter is told that its whole range changed.
     */
    private void refreshList() {
        if (recyclerView.getAdapter() == null) {
            languageAdapter =
                    new LanguageSelectAdapter(
                            getActivity(),
                            languages,
                            recyclerView,
                            this,
                            LanguageFragment.this,
                            selectedLanguages);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setAdapter(languageAdapter);
        } else {
            languageAdapter.notifyItemRangeChanged(0, languages.size());
            languageAdapter.notifyDataSetChanged();
        }
        // Runs once after a login started from onItemClick. The map, the item's flag and the
        // stored "language" string are changed together, and then the flag is cleared so that a
        // later list refresh does not toggle the item again.
        if (pendingSelection) {
            // The new value starts from the stored string, not from the map, so it keeps whatever
            // codes and order were stored there.
            String lang = sharedPrefs.getString("language", "");
            StringBuilder stringBuilder = new StringBuilder(lang);
            if (selectedLanguages != null && selectedLanguages.containsKey(pendingItem.getCode())) {
                selectedLanguages.remove(pendingItem.getCode());
                pendingItem.setSelectedFlag("N");
                // Only the exact code is removed along with its separator. For example, "hi,ta"
                // with "ta" removed becomes "hi".
                lang = removeCode(lang, pendingItem.getCode());
                updateLanguage(lang);
            } else {
                selectedLanguages.put(pendingItem.getCode(), pendingItem);
                pendingItem.setSelectedFlag("Y");
                // Prefixes a comma only when a value is stored. For example, an empty stored value
                // plus "ta" gives "ta".
                stringBuilder.append((lang.isEmpty() ? "" : ",") + pendingItem.getCode());
                updateLanguage(stringBuilder.toString());
            }
            if (languageAdapter != null) {
                languageAdapter.notifyItemChanged(pendingPosition);
                languageAdapter.notifyDataSetChanged();
            }
            pendingSelection = false;
        }
    }

    /**
     * Puts the item into the map, creating the map first if it is null, and submits the whole
     * selection. Only a null item with an empty map reaches the else branch, which sends an empty
     * update. Whichever branch runs, the map is then stored as JSON, and onCreateView reads that
     * JSON back.
     */
    public void addSelected(LanguageItem item) {

        if (item != null) {
            if (selectedLanguages == null) {
                selectedLanguages = new HashMap<>();
                selectedLanguages.put(item.getCode(), item);
                item.setSelectedFlag("Y");
            } else {
                selectedLanguages.put(item.getCode(), item);
                item.setSelectedFlag("Y");
            }
        }

        if (selectedLanguages != null && selectedLanguages.size() > 0) {
            submitLayout.setEnabled(true);
            submitLayout.setBackgroundResource(R.drawable.browser_right_bg);
            submitSelection();
        } else {
            submitLayout.setBackgroundResource(R.drawable.red_disabled_bg);
            updateLanguage("");
        }

        String existingJSON = new Gson().toJson(selectedLanguages);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmaplang", existingJSON);
        editor.apply();
    }

    /**
     * Removing the last language is refused in the UI. The item's flag goes back to "Y" and its
     * card and overlay are shown again, and it is put back into the map so the stored selection
     * matches the display.
     */
    public void removeSelected(LanguageItem item, LanguageSelectAdapter.SelectViewHolder holder) {
        // If the code is not in the map, nothing is removed here, but the rest of the method still
        // runs.
        if (selectedLanguages.size() > 0 && selectedLanguages.containsKey(item.getCode())) {
            selectedLanguages.remove(item.getCode());
            item.setSelectedFlag("N");
        }

        // After either branch the map holds at least one entry. A refused removal sends no update
        // request.
        if (selectedLanguages != null && selectedLanguages.size() > 0) {
            submitLayout.setEnabled(true);
            submitLayout.setBackgroundResource(R.drawable.browser_right_bg);
            submitSelection();
        } else {
            submitLayout.setEnabled(false);
            submitLayout.setBackgroundResource(R.drawable.red_disabled_bg);
            selectedLanguages.put(item.getCode(), item);

            //block condition
            ToastUtils.showToast(VectorApp.getInstance().getApplicationContext(), VectorApp.getInstance().getResources().getString(R.string.sel_one_lang));
            holder.card.setVisibility(View.VISIBLE);
            holder.overlay.setVisibility(View.VISIBLE);
            item.setSelectedFlag("Y");
        }

        // Stored even when the removal was refused, so the saved JSON matches the restored map.
        String existingJSON = new Gson().toJson(selectedLanguages);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedhashmaplang", existingJSON);
        editor.apply();
    }

    /**
     * Pending toggle state: onItemClick sets pendingItem and pendingPosition, onActivityResult
     * sets pendingSelection, and refreshList consumes them.
     */
    Boolean pendingSelection = false;
    private LanguageItem pendingItem = null;
    private int pendingPosition = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on request code 997, which onItemClick uses, with result code 7, while online,
        // with a user number saved and a non-blank verification extra.
        if (requestCode == 997
                && resultCode == 7
                && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())
                && PrefKeys.hasUserNumber()
                && data != null
                && data.getStringExtra(LoginActivity.verificationObjExtra) != null
                && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
            try {
                JSONObject jsonObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                String value = jsonObj.optString("calledFrom", "");
                // Only a return tagged "discovery", the value onItemClick writes, queues the
                // toggle. It waits for the list to be fetched again so that refreshList applies it
                // to fresh data. Malformed JSON is caught and ignored.
                if (value.equals("discovery")) {
                    if (pendingItem != null && pendingPosition >= 0) {
                        pendingSelection = true;
                        fetchLanguageList();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Read through the application, so construction does not need a resumed activity (the
     * framework recreates the fragment before any activity has resumed).
     */
    SharedPreferences sharedPrefs =
            VectorApp.getInstance().getSharedPreferences(
                    "sharedPrefName", Context.MODE_PRIVATE);

    /**
     * Must stay below sharedPrefs: field initializers run in declaration order, so sharedPrefs is
     * already set when this runs.
     */
    SharedPreferences.Editor sharedEditor = sharedPrefs.edit();

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // If we have already created the view and returned it, just return it again
        if (rootView != null) {
            // Returning the cached view skips the fetch, the saved showActions and the reload of
            // the stored map, so these happen only on the first creation.
            return rootView;
        }

        rootView = inflater.inflate(R.layout.activity_language, container, false);

        shimmerLayout = rootView.findViewById(R.id.shimmer);

        errorLayout = rootView.findViewById(R.id.error_layout);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        retryText = rootView.findViewById(R.id.retry_text);
        // Acts only when online; an offline tap leaves the error layout showing. The fetch then
        // shows the shimmer again.
        retryText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            errorLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.GONE);
                            fetchLanguageList();
                        }
                    }
                });

        contentLayout = rootView.findViewById(R.id.lay_content);

        recyclerView = rootView.findViewById(2131365999);

        loginButton = rootView.findViewById(R.id.submit);
        submitLayout = rootView.findViewById(2131362273);
        frameContainer = rootView.findViewById(R.id.framecontainer);
        noDataView = rootView.findViewById(R.id.tv_nodata);
        noDataContainer = rootView.findViewById(R.id.container_nodata);

        // Issued before the stored map is loaded at the end of this method. The list response
        // merges into whichever map is current when it is handled.
        fetchLanguageList();
        // A saved value overrides the constructor's value, because the no-argument constructor
        // cannot pass one.
        if (savedInstanceState != null) {
            showActions = savedInstanceState.getBoolean("showActions", showActions);
        }
        if (!showActions) {
            loginButton.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);
            frameContainer.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.VISIBLE);
            // Both controls open the same CategoryPickerSheet, so the submit control does not
            // submit anything here. Submitting happens in addSelected and removeSelected.
            loginButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryPickerSheet bottomSheetFragment = new CategoryPickerSheet(true);
                            bottomSheetFragment.show(
                                    getActivity().getSupportFragmentManager(),
                                    "dialog");
                        }
                    });

            submitLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryPickerSheet bottomSheetFragment = new CategoryPickerSheet(true);
                            bottomSheetFragment.show(
                                    getActivity().getSupportFragmentManager(),
                                    "dialog");
                        }
                    });
        }
        // Gson writes an empty map as {}, so a first run restores an empty map rather than null.
        String defValue = new Gson().toJson(new HashMap<String, LanguageItem>());
        String json = prefs.getString("selectedhashmaplang", defValue);
        Type type = new TypeToken<HashMap<String, LanguageItem>>() {
        }.getType();
        selectedLanguages = new Gson().fromJson(json, type);
        // Reset on every first view creation; updateLanguage sets it to true when it sends a
        // request.
        prefsEditor.putBoolean("langUpdated", false);
        prefsEditor.apply();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showActions", showActions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Failures of the update request are ignored; only a failed list request shows the error
     * layout.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        if ("languageAPINews".equalsIgnoreCase(requestTag)) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            showErrorState();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int pos) throws JSONException {
        if (requestTag.equalsIgnoreCase("languageAPINews")) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);
            // The old adapter is detached and dropped so that refreshList builds a fresh one for
            // the new list.
            languages.clear();
            recyclerView.removeAllViews();
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                languageAdapter = null;
            }

            // A response without a data object shows the error layout; showErrorState hides the
            // content made visible above.
            if (response != null && response.optJSONObject("data") != null) {
                Gson jsonMapper = new Gson();
                JSONObject data = response.optJSONObject("data");
                JSONArray selectedLanguagesArray = data.optJSONArray("selected");
                for (int i = 0; i < selectedLanguagesArray.length(); i++) {
                    JSONObject jsonObject = selectedLanguagesArray.optJSONObject(i);
                    LanguageItem item = jsonMapper.fromJson(jsonObject.toString(), LanguageItem.class);
                    item.setSelectedFlag("Y");
                    // The server's selected items go into the map and replace any stored item with
                    // the same code.
                    selectedLanguages.put(item.getCode(), item);
                    languages.add(item);
                }

                JSONArray notSelectedLanguagesArray = data.optJSONArray("notselected");
                for (int i = 0; i < notSelectedLanguagesArray.length(); i++) {
                    JSONObject jsonObject = notSelectedLanguagesArray.optJSONObject(i);
                    LanguageItem item = jsonMapper.fromJson(jsonObject.toString(), LanguageItem.class);
                    item.setSelectedFlag("N");
                    // A code the server lists as not selected is dropped from the map even if it
                    // was stored locally. Codes that appear in neither array stay in the map.
                    if (selectedLanguages != null
                            && selectedLanguages.containsKey(item.getCode())) {
                        selectedLanguages.remove(item.getCode());
                    }
                    languages.add(item);
                }

                refreshList();
            } else {
                showErrorState();
            }
        } else if (requestTag.equalsIgnoreCase("updatelang")) {

            // getString throws JSONException if "message" or "errorCode" is missing, and the
            // declared throws passes it to the caller. The values are only logged.
            if (response != null) {
                String message = response.getString("message");
                String errorcode = response.getString("errorCode");

                SpeechLogger.logWarning("updatelangoutput:", "message:" + message + "errorcode:" + errorcode);
            }
        }
    }

    /**
     * Does not change the selection itself. It remembers the tapped item and position and starts
     * LoginActivity for request code 997 with calledFrom set to "discovery", which
     * onActivityResult then matches. Any failure while starting it is ignored, and the pending
     * item stays set.
     */
    @Override
    public void onItemClick(LanguageItem item, int position) {
        try {
            pendingItem = item;
            pendingPosition = position;
            Intent login = new Intent(VectorApp.getInstance().getResumedActivity(), LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "discovery");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            login.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            startActivityForResult(login, 997);
        } catch (Exception e) {
        }
    }

}
