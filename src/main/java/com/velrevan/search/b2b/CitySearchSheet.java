/*
 * Shows a bottom sheet for picking a city. It starts with a list of popular cities, replaces it
 * with server suggestions as the user types, and reports the chosen city, or an empty string from
 * the anywhere row, to a ResultItemListener before dismissing itself. Popular cities are shown at
 * once from a JSON array cached in shared preferences while a background request refreshes that
 * cache; with no cache they are fetched and shown when the reply arrives. Typing is debounced
 * through a Timer, and every reply comes back through onResponseSuccess, which routes it by
 * request tag. The current-location row runs a permission flow that spans requestLocation,
 * onRequestPermissionsResult and onActivityResult.
 */
package com.velrevan.search.b2b;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultItemListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySearchSheet extends BottomSheetDialogFragment implements ResponseCallback, SelectionCallback {

    View rootView;
    RecyclerView suggestionList;
    AppCompatImageView locationButton;
    LinearLayoutManager layoutManager;
    RelativeLayout currentLocationRow;
    RelativeLayout anywhereRow;
    AppCompatImageView clearQueryButton;
    AppCompatMultiAutoCompleteTextView searchInput;
    ResultItemListener resultListener;
    private SelectionAdapter suggestionAdapter;
    private Dialog progressDialog;
    private TextWatcher searchWatcher = null;
    /**
     * Replaced by a new Timer on every non-empty keystroke, because a cancelled java.util.Timer
     * throws on any later schedule call; the current one is cancelled in onDestroy.
     */
    private Timer debounceTimer = new Timer();

    /**
     * Last popular-city array, from the preference cache or from a popular reply; while it is
     * null, clearing the query triggers a fresh fetch instead of a redraw.
     */
    JSONArray popularCities = null;
    /**
     * Backing list handed to SelectionAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<CityState> suggestions = new ArrayList<>();
    /**
     * Read from the "position" and "viewtype" arguments in onCreateView, 0 when there are none,
     * and passed unchanged to the adapter and to every onAction call.
     */
    int position = 0;
    int viewType = 0;
    private Gson gson = new Gson();

    /**
     * Requests up to 15 city matches for query. The tag decides how onResponseSuccess treats the
     * reply: the popular tag stores and shows it as the popular list, and the other tag shows it
     * as typed suggestions. An empty query with showPopular true is how the popular list gets
     * loaded.
     */
    private void fetchSuggestions(boolean showPopular, String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", query);
        params.put("case", "city");
        params.put("max", "15");
        HomepageHelper.addCommonParams(params);


        if (showPopular) {
            ResultPageApi.getInstance().fetchAutosuggest(HomepageHelper.createPrimaryService(), params, this, "allindia_auto_suggestpopular", -1);
        } else {
            ResultPageApi.getInstance().fetchAutosuggest(HomepageHelper.createPrimaryService(), params, this, "allindia_auto_suggest", -1);
        }


    }

    /**
     * Sends the same request under the cache tag, whose reply is only written to the
     * "b2b_popular_city" preference and never drawn, so the newer list appears the next time the
     * sheet opens.
     */
    private void fetchCachedPopular(boolean showPopular, String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", query);
        params.put("case", "city");
        params.put("max", "15");
        HomepageHelper.addCommonParams(params);
        ResultPageApi.getInstance().fetchAutosuggest(HomepageHelper.createPrimaryService(), params, this, "allindia_auto_suggestpopular_cache", -1);
    }

    /**
     * Uses the input field's window token; isActive() skips the call when the input method is not
     * serving any view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

    }

    /**
     * Runs whenever the query becomes empty: it hides the clear button and shows the popular list,
     * from memory when it is already loaded, otherwise by fetching it so the reply draws it.
     */
    private void restorePopularCities() {
        clearQueryButton.setVisibility(View.GONE);

        if (popularCities != null) {
            showPopularCities();
        } else {
            fetchSuggestions(true, "");
        }
    }

    /**
     * Converts each JSON object in popularCities to a CityState with Gson; entries that are not
     * objects are skipped. A null array leaves the current list as it is.
     */
    private void showPopularCities() {
        if (popularCities != null) {
            suggestions.clear();

            // Notifying right after clear keeps the adapter in step with the emptied backing list
            // before the loop refills it.
            if (suggestionAdapter != null)
                suggestionAdapter.notifyDataSetChanged();

            for (int j = 0; j < popularCities.length(); j++) {

                CityState cityName;

                if (popularCities.optJSONObject(j) != null) {
                    cityName = gson.fromJson(popularCities.optJSONObject(j).toString(), CityState.class);
                    suggestions.add(cityName);
                }
            }

            // The adapter is created by this method or by showSuggestions, whichever runs first,
            // with the header flag true here; later calls reuse it and only switch the header on.
            if (suggestionList.getAdapter() == null) {
                suggestionAdapter = new SelectionAdapter(suggestions, getActivity(), true, resultListener, position, viewType, this);
                suggestionList.setAdapter(suggestionAdapter);
            } else {
                suggestionAdapter.setShowHeader(true);
                suggestionAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Same rebuild as showPopularCities but for typed results, with the header flag false; a null
     * array leaves the list untouched.
     */
    private void showSuggestions(JSONArray suggest) {

        if (suggest != null) {
            suggestions.clear();

            if (suggestionAdapter != null)
                suggestionAdapter.notifyDataSetChanged();

            for (int j = 0; j < suggest.length(); j++) {

                CityState cityName;

                if (suggest.optJSONObject(j) != null) {
                    cityName = gson.fromJson(suggest.optJSONObject(j).toString(), CityState.class);
                    suggestions.add(cityName);
                }
            }

            if (suggestionList.getAdapter() == null) {
                suggestionAdapter = new SelectionAdapter(suggestions, getActivity(), false, resultListener, position, viewType, this);
                suggestionList.setAdapter(suggestionAdapter);
            } else {
                suggestionAdapter.setShowHeader(false);
                suggestionAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Gives the window a two-layer background: an empty GradientDrawable over the whole window,
     * and a black rectangle whose top inset is the display height in pixels. On a 2000-pixel-tall
     * display, for example, the black layer starts at y=2000 and covers only what lies below the
     * reported display area. Any exception is swallowed and the default background stays.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setTransparentWindow(@NonNull Dialog materialDialog) {
        try {
            Window window = materialDialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.BLACK);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ex) {

        }
    }

    public void setResultListener(ResultItemListener listener) {
        this.resultListener = listener;
    }

    /**
     * Alias of setResultListener; the listener receives selections from onFilterSelected and from
     * the anywhere row, and both do nothing when it is null.
     */
    public void setFilterCallback(ResultItemListener listener) {
        setResultListener(listener);
    }

    public void setFilterListener(ResultItemListener listener) {
        setResultListener(listener);
    }

    /**
     * Dismisses only a dialog that exists and is showing; exceptions from dismiss are ignored.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Runs from onDismiss and hands the host activity to HomepageHelper.hideKeyboardDelayed.
     */
    public void hideLoader() {
        HomepageHelper.hideKeyboardDelayed(getActivity());
    }

    /**
     * When fine-location permission is held, starts location detection with this fragment as both
     * callback targets; otherwise asks for the permission under code 4004, whose answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestLocation() {

        HomepageHelper.hideKeyboardDelayed(getActivity());
        HomepageHelper.showKeyboard(getActivity());
        if (AndroidMPermissionSupport.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            SessionHelper.requestDefaultLocationAccessFromFragment(getActivity(), this, this);
        } else {
            FeedActionHandler.getInstance().requestLocationPermission(this, 4004);
        }
    }

    /**
     * The isShowing check stops repeated calls from showing the dialog twice; it does nothing
     * until onCreateView has created the dialog.
     */
    public void showProgress() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles three request codes. 5005 comes back from the permission rationale dialog and
     * retries when permission has since been granted. 1234 is a settings-change result. 1008
     * checks the permission again and starts detection through the non-fragment helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5005) {
            if (AndroidMPermissionSupport.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocation();
            }
        } else if (requestCode == 1234) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_thanks_for_enabling), Toast.LENGTH_SHORT).show();
                    // All required changes were successfully made
                    try {
                        // Detection is retried 1000 ms later with the progress dialog shown; the
                        // Handler posts to the looper of the thread that created it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgress();
                                SessionHelper.requestDefaultLocationAccessFromFragment(getActivity(), CitySearchSheet.this, CitySearchSheet.this);
                            }
                        }, 1000);
                    } catch (Exception ex) {
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    // The user was asked to change settings, but chose not to
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_unable_to_detect_location_try_later_resultpage), Toast.LENGTH_SHORT).show();
                    VectorApp.getInstance().setDarkMode(false);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 1008) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                SessionHelper.requestDefaultLocationAccess(getActivity(), this);
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_unable_to_detect_location_try_later_resultpage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when it is called before onCreateDialog, so the sheet theme
        // must be set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener expands the sheet fully instead of leaving it at the default collapsed
        // peek height. It does this by finding the design_bottom_sheet frame and setting the state
        // on its behavior.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The background is changed only from API 27 (O_MR1), although the helper itself requires
        // only API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setTransparentWindow(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeat call returns the existing view, so the listeners, focus handling and initial
        // list load below run only once per fragment instance.
        if (rootView != null) {

            return rootView;
        }
        rootView = inflater.inflate(R.layout.add_image_design, container, false);
        suggestionList = rootView.findViewById(R.id.suggestionList);

        clearQueryButton = rootView.findViewById(R.id.clearQueryButton);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        suggestionList.setLayoutManager(layoutManager);

        locationButton = rootView.findViewById(R.id.locationButton);

        if (getArguments() != null) {
            position = getArguments().getInt("position");
            viewType = getArguments().getInt("viewtype");

        }
        searchInput = rootView.findViewById(R.id.searchInput);
        // Until this dialog exists, showProgress and dismissProgress do nothing.
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.jd_processing));

        // Focus is requested again after 700 ms, giving the sheet time to show. Once the fragment
        // is detached, getActivity() returns null and the resulting exception is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchInput.requestFocus();
                            searchInput.requestFocusFromTouch();
                        }
                    });
                } catch (Exception ex) {

                }
            }
        }, 700);


        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Failures from refreshActivity are printed, not rethrown.
                    VectorApp.getInstance().refreshActivity(getActivity());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        currentLocationRow = rootView.findViewById(R.id.currentLocationRow);
        currentLocationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden 100 ms later, while requestLocation runs straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 100);

                try {
                    requestLocation();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        clearQueryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with an empty string, which restores the
                // popular list.
                searchInput.setText("");
            }
        });


        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // A non-blank cached list is parsed and shown at once, then a cache-tagged request
            // refreshes the stored copy without redrawing. With no cache, or when the stored
            // string is not a JSON array (JSONException), the list is fetched and drawn when the
            // reply arrives.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "b2b_popular_city", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "b2b_popular_city", "").trim().length() > 0) {
                JSONArray popcity = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "b2b_popular_city", ""));
                popularCities = popcity;
                showPopularCities();
                fetchCachedPopular(true, "");
            } else {
                fetchSuggestions(true, "");
            }
        } catch (Exception ex) {
            fetchSuggestions(true, "");
        }

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String logMessage = "##onTextChanged:" + s;
                    if (s.length() > 0) {
                        final String query = s.toString();
                        debounceTimer.cancel();
                        // purge drops the cancelled task from the old timer's queue before that
                        // timer is replaced.
                        debounceTimer.purge();
                        debounceTimer = new Timer();
                        debounceTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {

                                // TimerTask runs on the timer's own thread, so the view work is
                                // posted to the UI thread; a detached fragment has no activity and
                                // the query is dropped.
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> applyQuery(query));
                                }
                            }

                            private void applyQuery(final String comeQuery) {
                                try {
                                    // The field is checked again at run time because the text may
                                    // have changed since scheduling. Whitespace-only input
                                    // restores the popular list instead of querying, and comeQuery
                                    // is the untrimmed text captured when the task was scheduled.
                                    if (searchInput.getText().toString().trim().length() > 0) {
                                        clearQueryButton.setVisibility(View.VISIBLE);
                                        fetchSuggestions(false, comeQuery);
                                    } else {
                                        restorePopularCities();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 60);
                    } else {
                        // Empty text restores the popular list at once, without waiting for the
                        // debounce.
                        restorePopularCities();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchInput.requestFocus();
        searchInput.setFocusable(true);

        searchInput.addTextChangedListener(searchWatcher);

        anywhereRow = rootView.findViewById(R.id.anywhereRow);
        // Reports an empty selection string with the sheet's position and viewType, then closes
        // the sheet.
        anywhereRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (resultListener != null) {
                        resultListener.onAction(position, viewType, "");
                        getDialog().dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        return rootView;

    }

    @Override
    public void onDestroy() {
        // Stops any pending debounced query from running after the fragment is destroyed.
        debounceTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        hideLoader();
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();

        switch (requestCode) {
            case 4004:
                // Initialize the map with the location permission
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check the location permission
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                        requestLocation();

                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            AndroidMPermissionSupport.showPermissionRationaleDialogForFragment(this, "Your Location permission is disabled for ExampleApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                        } else {
                            AndroidMPermissionSupport.showPermissionRationaleDialogForFragment(this, "Your Location permission is disabled for ExampleApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                        }
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialogForFragment(this, "Your Location permission is disabled for ExampleApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                }
                break;

        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int nUniqueKey) throws JSONException {
        if (response == null) {
            return;
        }

        if (tag.equalsIgnoreCase("allindia_auto_suggestpopular_cache")) {
            if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                SharedPrefs.putString(VectorApp.getInstance(), "b2b_popular_city", response.optJSONArray("results").toString());
            }
        } else if (tag.equalsIgnoreCase("allindia_auto_suggestpopular")) {
            if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                popularCities = response.optJSONArray("results");
                showPopularCities();
            }
        } else if (tag.equalsIgnoreCase("allindia_auto_suggest")) {
            if (response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0
                    && searchInput.getText().toString().trim().length() > 0) {
                showSuggestions(response.optJSONArray("results"));
            }
        }

    }

    @Override
    public void onResponseFailure(String tag) {

    }

    @Override
    public void onFilterSelected(String filterName, String filterValue, String filterText) {
        try {
            dismissProgress();
            if (resultListener != null) {
                resultListener.onAction(position, viewType, filterName);
                getDialog().dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFilterCleared() {
        dismissProgress();
    }
}
