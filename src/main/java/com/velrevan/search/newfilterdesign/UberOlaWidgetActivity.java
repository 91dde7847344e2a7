/*
 * Lets the user pick a ride location by typing or speaking a search term, fetches matching places
 * from a server autosuggest endpoint, and returns the chosen place's latitude, longitude, city and
 * name to the calling activity. Typing goes through a text watcher that debounces input and runs
 * an AreaAutoSuggestTask of type "0" to fill the list. The keyboard's Go action runs type "1",
 * which selects the first result on its own. A tapped list row is selected directly. The shared
 * suggestions array is both what the list shows and what a tap indexes into. Each selection is
 * saved to a five-entry "cab_history" preference, which is shown newest first when the field is
 * empty.
 */
package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrevan.search.CityPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.progress.SplashScreen;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.NavigationDrawer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity built on the drawer base class, and the click listener for the mic, search,
 * clear, close and back views registered in onCreate.
 */
public class UberOlaWidgetActivity extends NavigationDrawer implements View.OnClickListener {

    /**
     * Debounce timer for autosuggest requests. It is replaced by a new instance on each qualifying
     * edit because a cancelled java.util.Timer cannot schedule further tasks.
     */
    private Timer searchTimer;
    private Context context;
    private EditText searchInput;
    private ImageButton micButton, clearButton;
    private ImageButton searchButton, closeButton;
    /**
     * Rows currently shown in the list. List clicks and the direct search read objects from it by
     * index, so every path that changes cabAdapter.items also assigns the same array here.
     */
    private JSONArray suggestions;
    /**
     * Parsed server reply, written by readResponse and read right after it in fetchSuggestions. It
     * is reset to null before each request so that a failed request yields no results.
     */
    private JSONObject responseJson;
    private ListView resultsList;
    private TextWatcher textWatcher;
    private String autosugUri;
    private JdAlert alert;
    private final int pageType = 1;
    /**
     * Set after a voice result so that the text watcher fetches suggestions even though the whole
     * text was replaced at once. Each fetch clears it again.
     */
    private boolean fromVoice = false;
    private CabFilterAdapter cabAdapter;
    private ImageView backIcon;
    /**
     * elapsedRealtime of the last mic tap that was accepted, used to ignore repeat taps.
     */
    private long mLastClickTime = 0;
    /**
     * Shown only for the Go-key search, and dismissed in onPostExecute and onPause.
     */
    Dialog progressDialog;
    /**
     * Closes this screen when an "app_finish" broadcast arrives. It is registered in onResume and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UberOlaWidgetActivity.this.finish();

        }
    };

    /**
     * Creates the timer and the empty suggestions array before onCreate, so that the watcher and
     * onDestroy always have a timer to cancel.
     */
    public UberOlaWidgetActivity() {
        searchTimer = new Timer();
        alert = new JdAlert();
        suggestions = new JSONArray();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        setContentView(R.layout.ubar_filter_layout);
        context = this;
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        // True when the activity was launched from the voice widget, which makes it open the
        // recognizer at once.
        boolean fromWidget = getIntent().getBooleanExtra("VOICE_WIDGET", false);
        clearButton = (ImageButton) findViewById(R.id.search_close);
        micButton = (ImageButton) findViewById(R.id.search_mic);
        searchInput = (EditText) findViewById(R.id.search_src_text);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        closeButton = (ImageButton) findViewById(R.id.jdrd_close);
        searchButton = (ImageButton) findViewById(R.id.jdrd_search);
        resultsList = (ListView) findViewById(R.id.jdrd_search_results_list);

        // Forces the soft keyboard open on entry. Any failure is only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The recognizer's answer comes back through onActivityResult with request code 1.
        if ((getIntent() != null) && (fromWidget)) {
            startVoiceSearch();
        }

        // Prefills the field with the passed text, rendered from HTML. Clearing it and then
        // appending leaves the cursor at the end. The text watcher is added later, so this prefill
        // does not start a fetch. The mic is swapped for the clear button because the field is now
        // non-empty.
        if (getIntent().hasExtra("search_text")) {
            if (getIntent().getStringExtra("search_text") != null) {
                if (getIntent().getStringExtra("search_text").trim().length() > 0) {
                    searchInput.setText("");
                    searchInput.append(Html.fromHtml(getIntent().getStringExtra("search_text")));
                    micButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

        }

        resultsList.setScrollContainer(true);

        // Widget launches without a stored "Terms" key are sent to the splash screen flagged
        // from_widget, and this activity finishes. The rest of onCreate still runs.
        if ((getIntent().getBooleanExtra("SEARCH_WIDGET", false)) || (getIntent().getBooleanExtra("VOICE_WIDGET", false))) {
            if (Prefs.hasKey(this, "Terms") == false) {
                Intent toSpl = new Intent(this, SplashScreen.class);
                toSpl.putExtra("from_widget", true);
                startActivity(toSpl);
                finish();
            }
        }

        // On API levels above Gingerbread, permits every operation for the main thread's
        // StrictMode policy.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // All five views route to onClick, which switches on the view id.
        micButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        searchInput.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // Keyboard "Go" action: search and pick the first result
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    try {
                        resultsList.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            if (searchInput.getText().toString().trim().length() > 0) {

                                if (searchInput.getText().toString().trim().length() == 1) {
                                    alert.showAlert("Please enter atleast two characters to search", UberOlaWidgetActivity.this);
                                } else {
                                    if (progressDialog != null) {
                                        if (!progressDialog.isShowing()) {
                                            progressDialog.show();
                                        }
                                    }
                                    Log.e("Jordan ", "letSearch Called");
                                    AreaAutoSuggestTask autosugTask = new AreaAutoSuggestTask("1");
                                    autosugTask.execute(new String[]{searchInput.getText().toString().trim()});
                                }


                            } else {
                                alert.showAlert("Please Provide Text to search", UberOlaWidgetActivity.this);
                                searchInput.requestFocus();
                            }
                        } else {
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Runs on every edit. When the text is non-empty, the mic is swapped for the clear button.
        // A fetch is scheduled only when the trimmed text is longer than one character and the
        // edit replaced fewer than two characters, or when the text came from voice. For example,
        // typing "de" then "l" gives before=0, so it fetches. Replacing five characters at once
        // gives before=5, so it does not, unless fromVoice is set.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        if (searchInput.getText().toString().trim().length() > 0) {
                            micButton.setVisibility(View.GONE);
                            clearButton.setVisibility(View.VISIBLE);
                            if ((searchInput.getText().toString().trim().length() > 1) && ((before < 2) || (fromVoice))) {
                                resultsList.setVisibility(View.VISIBLE);
                                // Debounce: restart the timer on every change
                                searchTimer.cancel();
                                searchTimer.purge();
                                searchTimer = new Timer();
                                searchTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                findViewById(R.id.jdrd_suggestions_loader_area).setVisibility(View.GONE);
                                                AreaAutoSuggestTask autosugTask = new AreaAutoSuggestTask("0");
                                                Log.e("Jordan ", "autosugTask=" + autosugTask);
                                                Log.e("Jordan ", "mWhatText.getText().toString()=" + searchInput.getText().toString());
                                                autosugTask.execute(new String[]{searchInput.getText().toString().trim()});
                                            }
                                        });

                                    }
                                }, 200);
                            }
                        } else {
                            clearButton.setVisibility(View.GONE);
                            resultsList.setVisibility(View.GONE);
                            micButton.setVisibility(View.VISIBLE);
                            boolean isFromRestaurant = getIntent().getBooleanExtra("is_from_restaurant", false);
                            if ((searchInput.getText().toString().trim().length() > 0) || !isFromRestaurant) {
                                if (searchInput.getText().toString().trim().length() == 0) {
                                    if (Prefs.hasKey(activity, "cab_history")) {
                                        if ((Prefs.getDecryptedString(activity, "cab_history") != null) && (Prefs.getDecryptedString(activity, "cab_history").length() > 0)) {
                                            // History is stored oldest first, so it is reversed
                                            // for display. For example, [A, B, C] becomes [C, B,
                                            // A]. The reversed array replaces suggestions so that
                                            // a tap on row 0 picks C.
                                            suggestions = new JSONArray(Prefs.getDecryptedString(activity, "cab_history"));
                                            if ((suggestions != null) && (suggestions.length() > 0)) {
                                                // Show the saved history with the most recent entry first
                                                JSONArray resultsWithRecentFirst = new JSONArray();
                                                for (int k = suggestions.length() - 1; k >= 0; k--) {
                                                    JSONObject object = suggestions.getJSONObject(k);
                                                    resultsWithRecentFirst.put(suggestions.get(k));
                                                }
                                                suggestions = resultsWithRecentFirst;
                                                resultsList.setVisibility(View.VISIBLE);
                                                // One adapter is created lazily and then reused by
                                                // the watcher, touch and task paths, which only swap
                                                // its items.
                                                if (cabAdapter == null) {
                                                    cabAdapter = new CabFilterAdapter(context, resultsWithRecentFirst);
                                                    resultsList.setAdapter(cabAdapter);
                                                } else {
                                                    cabAdapter.items = resultsWithRecentFirst;
                                                    cabAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchInput.addTextChangedListener(textWatcher);

        // A tapped row is saved to the history and then returned as the result, using the row
        // position as the index into suggestions.
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UberOlaWidgetActivity activity = UberOlaWidgetActivity.this;
                try {
                    int p = position;
                    JSONObject obj = activity.suggestions.optJSONObject(p);
                    JSONArray currentSelection = new JSONArray();
                    String oldHistory = null;
                    if (Prefs.hasKey(activity.context, "cab_history")) {
                        oldHistory = Prefs.getStringOrDefault(activity.context, "cab_history", null);
                    }
                    // With no stored history, the history becomes a one-element array holding the
                    // selection.
                    if (oldHistory == null) {
                        currentSelection.put(obj);
                        Prefs.putString2(activity.context, "cab_history", currentSelection.toString());
                    } else {
                        // A selection whose "oval" value matches an existing entry (the stored
                        // entry's value is trimmed and the comparison ignores case) leaves the
                        // history unchanged, without moving that entry to the end.
                        boolean isContained = false;
                        String newAreaCode = obj.optString("oval");
                        try {
                            JSONArray oldHistoryArray = new JSONArray(oldHistory);
                            for (int i = 0; i < oldHistoryArray.length(); i++) {
                                JSONObject oldObj = oldHistoryArray.getJSONObject(i);
                                if (oldObj.optString("oval").trim().equalsIgnoreCase(newAreaCode)) isContained = true;
                            }
                            if (!isContained) {
                                // Keep at most five entries, dropping the oldest
                                if (oldHistoryArray.length() >= 5) {
                                    JSONArray newHistory = new JSONArray();
                                    for (int i = 1; i < oldHistoryArray.length(); i++) {
                                        newHistory.put(oldHistoryArray.get(i));
                                    }
                                    newHistory.put(obj);
                                    Prefs.putString2(activity.context, "cab_history", newHistory.toString());
                                } else {
                                    oldHistoryArray.put(obj);
                                    Prefs.putString2(activity.context, "cab_history", oldHistoryArray.toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(UberOlaWidgetActivity.this.getClass().getSimpleName(), e.getMessage());
                        }
                    }


                    // The caller receives "lat", "lon", "oval" and "city" under the extras
                    // latitude, longitude, displayName and ride_city, and this screen closes.
                    String lat = obj.optString("lat");
                    String lng = obj.optString("lon");
                    String displayName = obj.optString("oval");
                    String city = obj.optString("city");
                    activity.setResult(RESULT_OK, new Intent().putExtra("ride_city", city).putExtra("latitude", lat).putExtra("longitude", lng).putExtra("displayName", displayName));
                    activity.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    LocalList.showToast(activity, "Something went wrong");
                }

            }
        });
        // Touching the empty search field shows the saved cab history
        searchInput.setOnTouchListener(new View.OnTouchListener() {

            // A press on an empty field shows the saved history the same way the text watcher
            // does. On every touch, the mic and clear buttons are synced with the text. Returning
            // false lets the EditText still place the cursor and raise the keyboard.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    searchInput.requestFocus();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        boolean isFromRestaurant = getIntent().getBooleanExtra("is_from_restaurant", false);
                        if ((searchInput.getText().toString().trim().length() > 0) || !isFromRestaurant) {
                            if (searchInput.getText().toString().trim().length() == 0) {
                                if (Prefs.hasKey(activity, "cab_history")) {
                                    if ((Prefs.getDecryptedString(activity, "cab_history") != null) && (Prefs.getDecryptedString(activity, "cab_history").length() > 0)) {
                                        suggestions = new JSONArray(Prefs.getDecryptedString(activity, "cab_history"));
                                        if ((suggestions != null) && (suggestions.length() > 0)) {
                                            JSONArray resultsWithRecentFirst = new JSONArray();
                                            for (int k = suggestions.length() - 1; k >= 0; k--) {
                                                JSONObject object = suggestions.getJSONObject(k);
                                                resultsWithRecentFirst.put(suggestions.get(k));
                                            }
                                            suggestions = resultsWithRecentFirst;
                                            resultsList.setVisibility(View.VISIBLE);
                                            if (cabAdapter == null) {
                                                cabAdapter = new CabFilterAdapter(context, resultsWithRecentFirst);
                                                resultsList.setAdapter(cabAdapter);
                                            } else {
                                                cabAdapter.items = resultsWithRecentFirst;
                                                cabAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (searchInput.getText().toString().trim().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        micButton.setVisibility(View.GONE);
                    } else {
                        micButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * The first back-key press on SDK levels above Eclair goes through onBackPressed and is
     * consumed. Repeats and other keys go to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard and any progress dialog when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalList.hideKeyboard((Context) activity);
        dismissProgress();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * An empty field returns RESULT_OK with an empty displayName and finishes. Otherwise, the
     * inherited back handling runs with a slide-left transition.
     */
    private void finishWithResult() {
        if (searchInput.getText().toString().equals("")) {
            setResult(RESULT_OK, new Intent().putExtra("displayName", searchInput.getText().toString()));
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    /**
     * Unregistering throws if the receiver was never registered, which is why it is wrapped in a
     * try. Cancelling the timer stops a pending debounced fetch from running after destroy.
     */
    @Override
    protected void onDestroy() {
        try {
            context.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_mic: {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                startVoiceSearch();
                break;
            }
            // Hides the keyboard before leaving through the same path as the back key.
            case R.id.back_icon: {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    finishWithResult();
                } catch (Exception e) {
                    break;
                }
                break;
            }

            // Sets the ReferredDiv flag and opens the city page with a slide-right transition.
            case R.id.ref_bannerLay: {
                Intent cityFirst = new Intent(context, CityPage.class);
                Prefs.putBoolean2(context, "ReferredDiv", true);
                startActivity(cityFirst);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            // Clearing the text also fires the watcher with empty text, which may show the
            // history. The buttons are set here directly as well.
            case R.id.search_close: {
                try {
                    searchInput.getText().clear();
                    searchInput.requestFocus();
                    clearButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Checks for a null or hidden dialog, so it can be called whether or not the dialog is up.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Registers the "app_finish" receiver each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A list adapter backed by a JSONArray instead of ArrayAdapter's own list. Callers swap items
     * and call notifyDataSetChanged to refresh it.
     */
    public class CabFilterAdapter extends ArrayAdapter {

        JSONArray items = null;

        public CabFilterAdapter(Context context, JSONArray items) {
            super(context, R.layout.jdrd_autocomplete_suggest_item);
            this.items = items;
        }

        /**
         * The row count follows items, because the ArrayAdapter's own list stays empty.
         */
        public int getCount() {
            return items.length();

        }

        /**
         * Reuses convertView and its cached holder when given one, and otherwise inflates a new
         * row. Each row shows the item's "display_name" rendered as HTML, while a selection
         * returns its "oval" value.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            AccessoriesViewHolderForCab holder = null;
            try {
                LayoutInflater inflater = getLayoutInflater();
                if (row == null) {
                    row = inflater.inflate(R.layout.jdrd_autocomplete_suggest_item, parent, false);
                    holder = new AccessoriesViewHolderForCab();
                    holder.title = (TextView) row.findViewById(R.id.suggest_text);
                    row.setTag(holder);
                } else {
                    holder = (AccessoriesViewHolderForCab) row.getTag();
                }

                JSONObject srcDialItem = items.optJSONObject(position);

                // A position with no object leaves a recycled row showing its previous text.
                if (srcDialItem != null) {
                    String displayName = srcDialItem.optString("display_name");
                    if (displayName != null) {
                        holder.title.setText(Html.fromHtml(displayName));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }

    }

    /**
     * Caches the row's TextView so that binding avoids a findViewById call on each pass.
     */
    private static class AccessoriesViewHolderForCab {
        public TextView title;
    }

    /**
     * Fetches suggestions off the UI thread. Type "0" refreshes the list, and any other type
     * selects the first result and finishes the screen.
     */
    public class AreaAutoSuggestTask extends AsyncTask<String, Void, JSONArray> {

        private String searchType = "0";
        /**
         * Each task is a new instance, so this starts out null. The disconnect in fetchSuggestions
         * is wrapped in a try for that case.
         */
        private HttpURLConnection connection;

        public AreaAutoSuggestTask(String type) {
            searchType = type;
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            return fetchSuggestions(params);
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            dismissProgress();
            if (result != null) {
                suggestions = result;
                if (suggestions != null) {
                    if (searchType.equalsIgnoreCase("0")) {
                        if (cabAdapter == null) {
                            cabAdapter = new CabFilterAdapter(context, suggestions);
                            resultsList.setAdapter(cabAdapter);
                        } else {
                            if (suggestions != null) {
                                cabAdapter.items = suggestions;
                                cabAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Direct search: select the first result
                        UberOlaWidgetActivity activity = UberOlaWidgetActivity.this;
                        try {
                            int p = 0;
                            JSONObject obj = activity.suggestions.optJSONObject(p);
                            JSONArray currentSelection = new JSONArray();
                            String oldHistory = null;
                            if (Prefs.hasKey(activity.context, "cab_history")) {
                                oldHistory = Prefs.getStringOrDefault(activity.context, "cab_history", null);
                            }
                            if (oldHistory == null) {
                                currentSelection.put(obj);
                                Prefs.putString2(activity.context, "cab_history", currentSelection.toString());
                            } else {
                                boolean isContained = false;
                                String newAreaCode = obj.optString("oval");
                                try {
                                    JSONArray oldHistoryArray = new JSONArray(oldHistory);
                                    for (int i = 0; i < oldHistoryArray.length(); i++) {
                                        JSONObject oldObj = oldHistoryArray.getJSONObject(i);
                                        if (oldObj.optString("oval").trim().equalsIgnoreCase(newAreaCode)) isContained = true;
                                    }
                                    if (!isContained) {
                                        if (oldHistoryArray.length() >= 5) {
                                            JSONArray newHistory = new JSONArray();
                                            for (int i = 1; i < oldHistoryArray.length(); i++) {
                                                newHistory.put(oldHistoryArray.get(i));
                                            }
                                            newHistory.put(obj);
                                            Prefs.putString2(activity.context, "cab_history", newHistory.toString());
                                        } else {
                                            oldHistoryArray.put(obj);
                                            Prefs.putString2(activity.context, "cab_history", oldHistoryArray.toString());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(UberOlaWidgetActivity.this.getClass().getSimpleName(), e.getMessage());
                                }
                            }
                            String lat = obj.optString("lat");
                            String lng = obj.optString("lon");
                            String displayName = obj.optString("oval");
                            String city = obj.optString("city");
                            activity.setResult(RESULT_OK, new Intent().putExtra("ride_city", city).putExtra("latitude", lat).putExtra("longitude", lng).putExtra("displayName", displayName));
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LocalList.showToast(activity, "Something went wrong");
                        }
                    }
                }
            }
        }

        /**
         * Reads the whole stream line by line, joining lines with the platform separator, and
         * parses it into responseJson. On an IO or JSON failure, responseJson keeps the null that
         * fetchSuggestions set.
         */
        private void readResponse(InputStream iStream) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(iStream));
                StringBuffer buffer = new StringBuffer("");
                String line;
                String NL = System.getProperty("line.separator");
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + NL);
                }
                reader.close();
                try {
                    responseJson = new JSONObject(buffer.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException l) {
                        l.printStackTrace();
                    }
                }
            }
        }

        /**
         * Builds a GET URL from LocalList.apiPathWrite plus route.php, with the saved search city,
         * the intent's current latitude and longitude, a limit of 10, and the search term. The
         * city and term go through Uri.encode, so "New Delhi" becomes search=New%20Delhi. The
         * reply must be a JSON object whose "results" array is returned, or null otherwise.
         */
        private JSONArray fetchSuggestions(String... params) {
            // Runs the request at the highest thread priority.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            responseJson = null;
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(LocalList.apiPathWrite).append("route.php?redirectCode=1&nm=auto&act=cab&city=")
                    .append(Uri.encode(Prefs.getStringOrDefault(activity, Prefs.searchCity, ""))).append("&lat=").append(getIntent().getStringExtra("currentLatitude"))
                    .append("&long=").append(getIntent().getStringExtra("currentLongitude"))
                    .append("&limit=").append("10").append("&search=").append(Uri.encode(params[0]));
            autosugUri = urlBuilder.toString();
            LocalList.logMessage("autosugURI : " + autosugUri);
            URL url = null;
            JSONArray resultsArray = null;
            // Clearing the flag here means only the first fetch after a voice result bypasses the
            // watcher's edit-size check.
            fromVoice = false;
            String uri = autosugUri;
            try {
                url = new URL(uri);
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
                connection = (HttpURLConnection) url.openConnection();
                readResponse(connection.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any failure above leaves responseJson null, so the method returns null.
            JSONObject response = responseJson;
            if (response != null) {
                if (response.has("results")) {
                    resultsArray = response.optJSONArray("results");
                }
            }
            return resultsArray;
        }
    }

    /**
     * Request code 1 is the one handled in onActivityResult. A device without a speech recognizer
     * throws when the intent starts, which shows a toast instead.
     */
    private void startVoiceSearch() {
        try {
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(voiceIntent, 1);
        } catch (Exception e) {
            LocalList.showToast(this, "Error occurred during opening mic");
        }
    }

    /**
     * Puts the top recognizer match into the field. That setText fires the watcher with before
     * equal to the old length, and fromVoice being true lets that edit still fetch suggestions.
     * The cursor is then moved to the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if ((resultCode == RESULT_OK) && (data != null)) {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    fromVoice = true;
                    searchInput.requestFocus();
                    searchInput.setText(matches.get(0).toString());
                    searchInput.setSelection(searchInput.getText().length());
                }
                break;
        }
    }


}
