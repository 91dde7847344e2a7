/*
 * Bottom-sheet picker that lets the user choose a city from a popular-city list, from server
 * suggestions for typed text, or through device location, and reports the choice to a
 * SelectionListener together with the position and viewType read from the arguments. onCreateView
 * wires the views and fills the list from the copy kept in preferences, or from a built-in list,
 * before refreshing that copy from the server. Typed text is debounced through a Timer before
 * fetchSuggestions runs. Every server reply comes back through onResponseSuccess, where the page
 * key decides whether it only refreshes the stored copy, replaces the popular list, or shows
 * suggestions for the typed text. setListener must be called before any choice is made, because
 * every selection path calls listener without a null check.
 */
package com.velrevan.search.jdmart.filter;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.b2b.CategoryItem;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.LocationListAdapter;
import com.velrevan.search.jdmart.SelectionListener;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.android.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseListener to receive the autosuggest replies it asks for, and ActionListener,
 * whose onSubmit receives a chosen city; the fragment passes itself as that listener to the
 * location request and to LocationListAdapter.
 */
public class CitySearchDialog extends BottomSheetDialogFragment implements ResponseListener, ActionListener {
    private View rootView;
    private RecyclerView recyclerView;
    private TextView cityNameView;
    private AppCompatImageView closeButton;
    AppCompatImageView clearButton;
    /**
     * Receives the final choice; it is set through setListener and also handed to the adapter when
     * the adapter is first built.
     */
    public SelectionListener listener;
    private LocationListAdapter adapter;
    private Dialog progressDialog;
    private TextWatcher textWatcher = null;
    private AppCompatMultiAutoCompleteTextView searchInput;
    /**
     * Replaced on every keystroke, because a cancelled java.util.Timer cannot schedule again; only
     * the most recently scheduled search is left to run.
     */
    private Timer timer = new Timer();
    /**
     * Raw popular-city array; it stays null until the stored copy, the built-in list or a server
     * reply fills it, and showPopularCities uses that null to decide whether to fetch.
     */
    JSONArray popularCities = null;
    /**
     * Rows for the list, cleared and refilled in place by both setData and populateSuggestions.
     */
    private ArrayList<CategoryItem> cities = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView and passed back unchanged in every onValueSelected
     * call, so the caller can tell which slot the choice belongs to.
     */
    int position = 0;
    int viewType = 0;
    private String selectedCity;
    private boolean fromMainPage;
    private Gson jsonParser = new Gson();

    /**
     * Builds the request in insertion order (search, case=city, max=15, an optional pagefrom, then
     * the common params) and sends it with a page key that routes the reply in onResponseSuccess.
     * With isPopular true, the reply replaces popularCities and redraws the list; with false it
     * goes to populateSuggestions. For example, fetchSuggestions(false, "pun") sends search=pun
     * and shows the matches as plain rows.
     */
    private void fetchSuggestions(boolean isPopular, String search) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", search);
        params.put("case", "city");
        params.put("max", "15");
        try {
            // pagefrom is forwarded only when the argument is non-blank; any failure while reading
            // the arguments is swallowed, so the request still goes out without it.
            if (getArguments() != null && getArguments().getString("pagefrom","").trim().length()>0){
                params.put("pagefrom", getArguments().getString("pagefrom",""));
            }
        }catch (Exception e){

        }
        HomepageUtils.addCommonParams(params);
        if (isPopular) {
            JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this, "allindia_auto_suggestpopular");
        } else {
            JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this, "allindia_auto_suggest");
        }
    }
    /**
     * Sends the same request as the popular fetch but under its own page key; that reply only
     * overwrites the b2b_popular_city preference and never redraws, so the list on screen stays as
     * it is until the sheet is built again.
     */
    private void fetchCachedPopularCities(boolean isPopular, String search) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("search", search);
        params.put("case", "city");
        params.put("max", "15");
        try {
            if (getArguments() != null && getArguments().getString("pagefrom","").trim().length()>0){
                params.put("pagefrom", getArguments().getString("pagefrom",""));
            }
        }catch (Exception e){

        }
        HomepageUtils.addCommonParams(params);
        JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this, "allindia_auto_suggestpopular_cache");
    }

    /**
     * Request code 4004 is the one onRequestPermissionsResult matches. Only when the helper
     * returns true does the location request follow, with this fragment passed as both callback
     * arguments.
     */
    private void requestLocationPermission(){
        if (AndroidMPermissionSupport.requestLocationPermissionForFragment(this, 4004))
            AppSessionUtils.requestLocationForFragmentDefault(getActivity(),CitySearchDialog.this,CitySearchDialog.this);

    }

    /**
     * Hides the soft input only when the input method manager reports itself active; the keyboard
     * ends up hidden whether or not it was showing at the moment of the call.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }
    /**
     * Hides the clear button, then shows popularCities straight from memory when it is loaded;
     * otherwise it fetches with an empty search, and that reply fills popularCities and calls
     * setData.
     */
    private void showPopularCities() {
        clearButton.setVisibility(View.GONE);
        if (popularCities != null) {
            setData();
        } else {
            fetchSuggestions(true, "");
        }
    }

    /**
     * Rebuilds the rows from the suggestions for typed text; a null array leaves the list
     * untouched. The rows are cleared and the adapter notified before refilling, so the adapter
     * never reports rows that are gone. Null entries are skipped, so fifteen results that include
     * one null give fourteen rows.
     */
    private void populateSuggestions(JSONArray jsonArray){
        if (jsonArray !=null){
            cities.clear();
            if (adapter!=null)
                adapter.notifyDataSetChanged();
            for (int i=0;i<jsonArray.length();i++){
                if (jsonArray.optJSONObject(i)!=null) {
                    // Each entry's JSON text is passed to jsonParser.fromJson with
                    // CategoryItem.class, and whatever it returns is appended as a row.
                    CategoryItem branchData = jsonParser.fromJson(jsonArray.optJSONObject(i).toString(), CategoryItem.class);
                    cities.add(branchData);
                }
            }
            // The adapter is built once, by whichever of this method or setData runs first; later
            // calls only set the header flag and notify, so the constructor's header argument
            // matters only on that first call.
            if (recyclerView.getAdapter() == null) {
                adapter = new LocationListAdapter(cities, getActivity(), false,listener,position,viewType,this,fromMainPage, selectedCity);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setShowHeader(false);
                adapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Same rebuild as populateSuggestions, but taken from popularCities and with the header shown;
     * it does nothing while popularCities is null.
     */
    private void setData() {
        if (popularCities != null) {
            cities.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            for (int i = 0; i < popularCities.length(); i++) {
                if (popularCities.optJSONObject(i) != null) {
                    CategoryItem branchData = jsonParser.fromJson(popularCities.optJSONObject(i).toString(), CategoryItem.class);
                    cities.add(branchData);
                }
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new LocationListAdapter(cities, getActivity(), true, listener, position, viewType, this, fromMainPage, selectedCity);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setShowHeader(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * setLayerInsetTop exists only from API 23, which the annotation records; the caller goes
     * further and applies this only from API 27.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // The display height read here is the inset used for the black layer, so on a
                // screen 2400 pixels tall that layer begins at y=2400. Any failure is swallowed
                // and the window keeps its default background.
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);

                navigationBarDrawable.setColor(Color.BLACK);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                // Second layer is pushed below the screen height so it only covers the navigation bar
                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Must be called before the sheet is shown, since the adapter receives this listener when it
     * is built and the selection paths use it directly.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Guards on progressDialog being null, which it is until the end of the first onCreateView,
     * and swallows any error from the dismissal.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e){

        }
    }

    /**
     * Only hides the keyboard through a delayed helper; it does not close the sheet, so every
     * caller dismisses separately.
     */
    public void closeLocationDialog() {
        HomepageUtils.hideKeyboardDelayed(getActivity());
    }

    /**
     * Shows the progress dialog only when it exists and is not already showing, so repeated calls
     * do not stack it; errors are swallowed.
     */
    public void showProgress() {
        try {
            if (progressDialog != null && (!progressDialog.isShowing())) {
                progressDialog.show();
            }
        } catch (Exception e){

        }
    }

    /**
     * A null or blank city is ignored, and the pin, area and coordinates are not used. After
     * hiding the keyboard it waits 200 ms before passing position, viewType and the city to the
     * listener and dismissing; any exception in that step, including a null listener, is
     * swallowed.
     */
    @Override
    public void onSubmit(final String city, String cityPin, String areaname, String arealat, String arealng) {
        try {
            if (!(city == null || city.trim().length() <= 0)) {
                closeLocationDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            listener.onValueSelected(position, viewType, city);
                            CitySearchDialog.this.dismiss();
                        } catch (Exception ignored) {

                        }
                    }
                }, 200);

            }
        } catch (Exception ignored) {

        }
    }
    /**
     * 5005 is the code given to the permission-denied dialog in onRequestPermissionsResult; on
     * return the permission is checked again and, if it is now granted, the location request
     * starts over. For 1234, an OK result shows the enabled message and retries the location
     * request after one second, a cancel shows the cancel message, and any other result does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5005){
            if (AndroidMPermissionSupport.isPermissionGrantedForFragment(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                closeLocationDialog();
                requestLocationPermission();
            }
        }else if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_service_enable_msg), Toast.LENGTH_SHORT).show();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppSessionUtils.requestLocationForFragmentDefault(getActivity(),CitySearchDialog.this,CitySearchDialog.this);

                        }
                    }, 1000);
                }catch (Exception ignored) {

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.location_service_cancle_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The style has to be set here, before onCreateDialog builds the dialog, for the bottom-sheet
     * theme to apply.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.BottomSheetDialogTheme);
    }

    /**
     * Every time the dialog is shown, the design_bottom_sheet container inside it is found and
     * forced into the expanded state, so the sheet opens at full height rather than at its peek
     * height.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setWhiteNavigationBar(dialog);
        return dialog;
    }

    /**
     * Later calls return the view that is already inflated, so all the wiring below runs once per
     * fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_search_location_new_1, container, false);
        // Keeps the keyboard hidden when the sheet first opens, even though the search field later
        // requests focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView = rootView.findViewById(R.id.list);
        TextView useCurrentLoc = rootView.findViewById(R.id.currentLoc);
        cityNameView = rootView.findViewById(R.id.sel_city_txt);
        closeButton = rootView.findViewById(R.id.close_btn);
        clearButton = rootView.findViewById(R.id.clear_button);
        searchInput = rootView.findViewById(R.id.autoCompleteTextView3);
        try {
            searchInput.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.gotham_book));
        }catch (Exception e){}

        // Blank when the argument is absent; it is passed to the adapter when the adapter is
        // built.
        selectedCity = getArguments().getString("selectedcity", "");
        // fromMainPage becomes true only when pagefrom equals "main", ignoring case; any other
        // value leaves it false.
        if (getArguments() != null && getArguments().getString("pagefrom", "").trim().length() > 0) {
            if ("main".equalsIgnoreCase(getArguments().getString("pagefrom", "")))
                fromMainPage=true;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getInt returns 0 for a missing key, so a sheet opened without these arguments reports
        // position 0 and viewType 0.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            viewType = getArguments().getInt("viewtype");
            // The all-India row appears only when the filter argument is true. Tapping it sends
            // whatever text cityNameView shows at that moment as the chosen value and dismisses at
            // once, without the 200 ms delay used on the other paths.
            if (getArguments().getBoolean("filter",false)){
                JdMartUtils.logEvent("show all india option");
                rootView.findViewById(R.id.layAllIndia).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layAllIndia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeLocationDialog();
                        JdMartUtils.logEvent("city name=>"+cityNameView.getText().toString());
                        listener.onValueSelected(position, viewType,cityNameView.getText().toString());
                        dismiss();
                    }
                });
            }

        }
        // Dismissal is delayed by 200 ms, and any error during it is ignored.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CitySearchDialog.this.dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                    }, 200);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This view starts the location flow: the keyboard is hidden 100 ms later, a
        // detect_location event is logged only when the listener is a JdmartMainActivity, and then
        // the permission request runs.
        useCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 100);
                if (listener instanceof JdmartMainActivity){
                    ((JdmartMainActivity)getActivity()).logSearchEvent("detect_location");
                }
                requestLocationPermission();
            }
        });

        // Order at start-up: a non-blank stored copy is shown at once and then refreshed in the
        // background; otherwise the built-in list below is stored and shown. If anything throws,
        // such as the stored text not being a valid JSON array, the list is requested from the
        // server instead.
        try {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "b2b_popular_city", "") != null &&
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "b2b_popular_city", "").trim().length() > 0) {

                popularCities = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "b2b_popular_city", ""));
                setData();
                // This refresh only updates the preference; the copy already on screen stays until
                // the sheet is next built.
                fetchCachedPopularCities(true, "");
            } else {
                JSONObject jsonObject = new JSONObject("{\n" +
                        "  \"results\": [\n" +
                        "    {\n" +
                        "      \"citystate\": \"Ahmedabad\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Bangalore\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Chennai\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Delhi\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Hyderabad\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Kolkata\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Mumbai\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Pune\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Chandigarh\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Coimbatore\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Ernakulam\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Goa\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Indore\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Jaipur\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"citystate\": \"Mysore\"\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"totalNumberofResults\": \"1067\"\n" +
                        "}");
                // The built-in list is written to the same preference, so the next time the sheet
                // opens it takes the stored-copy branch and triggers a server refresh.
                if (!(jsonObject.optJSONArray("results") == null || jsonObject.optJSONArray("results").length() <= 0)) {
                    popularCities = jsonObject.optJSONArray("results");
                    PrefUtil.putString2(VectorApp.getInstance(), "b2b_popular_city", jsonObject.optJSONArray("results").toString());
                    setData();
                }
            }
        } catch (Exception e) {
            fetchSuggestions(true, "");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
        // Setting empty text fires onTextChanged with length zero, which brings the popular list
        // back and hides this button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        // Only onTextChanged does any work; the other two callbacks are left empty.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String logText = "##onTextChanged:" + s;
                    // Non-empty text schedules a search 60 ms later, and each new keystroke
                    // cancels the timer before that, so typing p, u, n quickly sends one request,
                    // for "pun". Empty text shows the popular list right away, with no delay.
                    if (s.length() > 0) {
                        final String query = s.toString();
                        // Debounce: restart the timer on every keystroke
                        timer.cancel();
                        timer.purge();
                        timer = new Timer();
                        // The task runs on the timer's background thread, so the search is posted
                        // to the UI thread because it changes views.
                        timer.schedule(new TimerTask() {
                            private void runSearch(String query1) {
                                try {
                                    // The field is checked again instead of the captured query, so
                                    // text that becomes blank within the 60 ms shows the popular
                                    // list rather than searching for spaces.
                                    if (searchInput.getText().toString().trim().length() > 0) {
                                        clearButton.setVisibility(View.VISIBLE);
                                        fetchSuggestions(false, query1);
                                    } else {
                                        showPopularCities();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(()->runSearch(query));
                                }
                            }
                        }, 60);
                    } else {
                        showPopularCities();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Focus goes to the search field so typing can start at once; the keyboard stays hidden
        // because of the input mode set earlier.
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        searchInput.addTextChangedListener(textWatcher);
        // Built last, so showProgress and dismissProgress do nothing until onCreateView has
        // finished once.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.progress_loading));

        return rootView;
    }



    /**
     * Hides the keyboard before the default dismissal, whichever path closed the sheet.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        closeLocationDialog();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Cancellation from the location flow is ignored, so the sheet stays open and unchanged.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Only 4004 is handled. The map is seeded with fine location as granted and then overwritten
     * by the real results, so a grant of PERMISSION_GRANTED (0) continues to the location request,
     * while PERMISSION_DENIED (-1) opens the settings dialog with code 5005, whose return arrives
     * in onActivityResult. An empty result array also opens that dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        if (requestCode == 4004) {
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    closeLocationDialog();
                    requestLocationPermission();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Location permission is disabled for ShopFinder, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005,null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Location permission is disabled for ShopFinder, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005,null);
                    }
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Your Location permission is disabled for ShopFinder, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005,null);
            }
        }
    }

    /**
     * Routes by page key, ignoring case; a null result or an unknown key is dropped. In every
     * branch a missing or empty results array changes nothing, so the earlier list and stored copy
     * stay as they were.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String pageKey,LinkedHashMap<String, String> params) {
        if (result == null) {
            return;
        }
        // The background refresh from onCreateView only updates the preference, without redrawing.
        if (pageKey.equalsIgnoreCase("allindia_auto_suggestpopular_cache")) {
            if (!(result.optJSONArray("results") == null || result.optJSONArray("results").length() <= 0)) {
                PrefUtil.putString2(VectorApp.getInstance(), "b2b_popular_city", result.optJSONArray("results").toString());
            }
        } else if (pageKey.equalsIgnoreCase("allindia_auto_suggestpopular")) {
            if (!(result.optJSONArray("results") == null || result.optJSONArray("results").length() <= 0)) {
                popularCities = result.optJSONArray("results");
                PrefUtil.putString2(VectorApp.getInstance(), "b2b_popular_city", result.optJSONArray("results").toString());
                setData();
            }
        } else if (pageKey.equalsIgnoreCase("allindia_auto_suggest")) {
            if (result.optJSONArray("results") != null && result.optJSONArray("results").length()>0
                    && searchInput.getText().toString().trim().length() > 0){
                populateSuggestions(result.optJSONArray("results"));
            }

        }
    }

    /**
     * Failures are ignored, so the list keeps whatever it last showed.
     */
    @Override
    public void onResponseFailure(String message) {

    }


}
