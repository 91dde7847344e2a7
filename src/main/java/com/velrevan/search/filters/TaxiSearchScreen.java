/*
 * Lets the user look up a place by typing, by the location row or by search text passed in the
 * intent, and returns the chosen place to the caller through setResult with latitude, longitude,
 * display name and city extras. Typing two or more characters starts a RouteSearchTask in mode "0"
 * after a 200 ms debounce, and it fills the suggestion list. The IME Go action and a detected
 * location start mode "1", which picks the first result straight away. With an empty field the
 * list shows the saved "cab_history" preference, newest first; selectSuggestion adds to that
 * history and keeps at most five entries. The suggestions field is shared: the adapter shows it
 * and item clicks index into it, so every path that swaps the adapter's data also reassigns it.
 */
package com.velrevan.search.filters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionListener so this activity can be passed as the listener to LocationHelper and
 * AppSessionUtils; their location results come back through onSubmit and onCancel.
 */
public class TaxiSearchScreen extends BaseActivity implements View.OnClickListener, ActionListener {
    private EditText searchField;
    private ImageButton micButton;
    private AppCompatImageView clearButton;
    private AppCompatImageView backButton11;
    /**
     * Last parsed server reply. It is written by RouteSearchTask.readResponse on a background
     * thread, reset to null at the start of each doInBackground, and read by parseResults.
     */
    private JSONObject response;
    /**
     * Backs the visible list. selectSuggestion reads from it by list position, so it must hold the
     * same array the adapter was last given.
     */
    private JSONArray suggestions = new JSONArray();
    private ListView suggestionList;
    private SuggestionAdapter adapter;
    private TextWatcher textWatcher;
    private Dialog loadingDialog;
    private Context activityContext;
    /**
     * Replaced by a new instance on each debounced keystroke, because a cancelled Timer cannot
     * schedule further tasks.
     */
    private Timer debounceTimer = new Timer();
    private String requestUrl;
    private AlertDialogHelper toastHelper = new AlertDialogHelper();
    private View contentView;
    RelativeLayout locationRow;
    /**
     * Created lazily on the first showFetchingDialog call and reused after that.
     */
    private Dialog fetchingDialog;

    /**
     * If fine location is already granted, shows the fetching dialog and starts detection with
     * this activity as the listener. Otherwise it requests the permission with request code 1, and
     * the answer arrives in onRequestPermissionsResult.
     */
    public void checkLocationPermission() {
        if (AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            showFetchingDialog();
            LocationHelper.getInstance().beginLocationDetection(this, this);
        } else {
            AndroidMPermissionSupport.requestLocationPermission(this, 1);
        }
    }

    /**
     * Asks LocationHelper for the last known location. It is called one second after location
     * settings are turned on (request code 1 in onActivityResult).
     */
    private void fetchLocation() {
        LocationHelper.getInstance().requestLastLocation(this, this);
    }

    /**
     * With text in the field it performs the framework back action with a slide animation. With an
     * empty field it returns RESULT_OK and a displayName extra holding that empty text, then
     * finishes.
     */
    private void goBack() {
        if (!searchField.getText().toString().equals("")) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left_animation,R.anim.slide_out_anim);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("displayName", searchField.getText().toString()));
            this.finish();
        }
    }

    /**
     * The null check covers calls made before onCreate has built the dialog, and the isShowing
     * check keeps a second show from stacking.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Any exception while building or showing the dialog is ignored, so the location flow goes on
     * without it.
     */
    public void showFetchingDialog() {
        try {
            if (fetchingDialog == null) {
                fetchingDialog = DialogUtils.createDialog(this, VectorApp.getInstance().getResources().getString(R.string.fetching_you_location));
            }
            if (fetchingDialog != null && !fetchingDialog.isShowing()) {
                fetchingDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /** Shown once the location settings are on, while the location is fetched. */
    public void showLocationDialog() {
        showFetchingDialog();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Wraps the base context in the language saved under "user_lang" (default "en") before calling
     * super, so resources for this activity resolve in that locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lang = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        Context context = LocaleHelper.wrapWithSavedLanguage(newBase, lang);
        super.attachBaseContext(context);
    }
    FrameLayout contentFrame;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on super.onCreate having set a layout that holds contentlay and menubar. This
        // screen's layout is inflated into that frame instead of being set with setContentView.
        contentFrame = findViewById(R.id.contentlay);
        contentView = getLayoutInflater().inflate(R.layout.taxisearchscreen, contentFrame);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        activityContext = this;
        findViewById(R.id.menubar).setVisibility(View.GONE);
        // Built once here so that showLoading and hideLoading only toggle visibility.
        loadingDialog = DialogUtils.createDialog(activityContext, VectorApp.getInstance().getResources().getString(R.string.Getting_Results));
        boolean isFromVoiceWidget = getIntent().getBooleanExtra("VOICE_WIDGET", false);
        clearButton = findViewById(R.id.clearbutton);
        micButton = findViewById(R.id.speak_button);
        searchField = findViewById(R.id.sresultstextfld);
        backButton11 = findViewById(R.id.backbutton11);
        suggestionList = findViewById(R.id.suggestionlist11); // Get the ListView

        this.locationRow = findViewById(R.id.location_row);
        this.locationRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    checkLocationPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Focuses the field and forces the soft keyboard open so the user can type at once.
        // Failures are only logged.
        searchField.requestFocus();
        HomepageUtils.setLightStatusBar(this);
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (getIntent() != null && isFromVoiceWidget) {
            startVoiceInput();
        }

        // Prefills the field from the "search_text" extra, parsed as HTML, when it is non-blank.
        // This runs before the TextWatcher is attached near the end of onCreate, so the prefill
        // itself starts no suggestion search.
        if (getIntent().hasExtra("search_text") && getIntent().getStringExtra("search_text") != null && getIntent().getStringExtra("search_text").trim().length() > 0) {
            searchField.setText("");
            searchField.append(Html.fromHtml(getIntent().getStringExtra("search_text")));
            micButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        }
        suggestionList.setScrollContainer(true);
        populateMenuBars(this, null);

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The mic, clear and back buttons all go through the onClick switch below.
        micButton.setOnClickListener(this);

        clearButton.setOnClickListener(this);

        backButton11.setOnClickListener(this);
        searchField.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular), Typeface.NORMAL);

        // On the IME Go action it hides the list and keyboard and then needs a network connection.
        // A blank query or a single trimmed character shows a message. Two or more characters
        // start a mode "1" search, whose first result is selected at once. It returns false, so
        // the IME's default handling still runs.
        searchField.setOnEditorActionListener(
                new EditText.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_GO) {
                            try {
                                suggestionList.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                if (NetworkUtils.getInstance().isNetworkAvailable(TaxiSearchScreen.this)) {
                                    if (searchField.getText().toString().trim().length() <= 0) {
                                        toastHelper.showDialog("Please Provide Text to search", Toast.LENGTH_LONG, TaxiSearchScreen.this);
                                        searchField.requestFocus();
                                    } else if (searchField.getText().toString().trim().length() == 1) {
                                        toastHelper.showDialog("Please enter atleast two characters to search", Toast.LENGTH_LONG, TaxiSearchScreen.this);
                                    } else {
                                        showLoading();
                                        new RouteSearchTask("1").execute(new String[]{searchField.getText().toString().trim()});
                                    }

                                } else {
                                    HomepageUtils.showToastLowOffset(activityContext, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                                }
                            } catch (Exception exp) {
                                exp.printStackTrace();

                            }

                        }
                        return false;
                    }
                });
        // Reacts only while a network connection is available. For non-empty text it swaps the mic
        // for the clear button. At two or more trimmed characters it schedules a search when
        // before is under 2 or voiceInput is set. Example: typing "ab" gives before 0, so a search
        // is scheduled. Replacing a three-character selection gives before 3, so no search runs
        // unless voiceInput is set. Empty text hides the buttons and list and may show history.
        textWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    if (NetworkUtils.getInstance().isNetworkAvailable(TaxiSearchScreen.this)) {
                        if (searchField.getText().toString().trim().length() > 0) {
                            micButton.setVisibility(View.GONE);
                            clearButton.setVisibility(View.VISIBLE);
                            if (searchField.getText().toString().trim().length() > 1) {
                                if (before < 2 || voiceInput) {
                                    suggestionList.setVisibility(View.VISIBLE);
                                    // Cancelling drops a search still pending from the last
                                    // keystroke, so only text left unchanged for 200 ms reaches
                                    // the server.
                                    debounceTimer.cancel();
                                    debounceTimer.purge();
                                    debounceTimer = new Timer();
                                    debounceTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            ((Activity) activityContext).runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    RouteSearchTask lol = new RouteSearchTask("0");
                                                    lol.execute(searchField.getText().toString().trim());
                                                }
                                            });
                                        }
                                    }, 200);

                                }
                            }
                        } else {
                            clearButton.setVisibility(View.GONE);
                            suggestionList.setVisibility(View.GONE);
                            micButton.setVisibility(View.GONE);
                            boolean isFromRestaurant = getIntent().getBooleanExtra("is_from_restaurant", false);
                            // The trimmed length is zero in this branch, so in effect only the
                            // is_from_restaurant extra decides whether history is shown.
                            if (searchField.getText().toString().trim().length() > 0 || !isFromRestaurant) {
                                if (searchField.getText().toString().trim().length() == 0) {
                                    if (PrefUtil.hasKey(TaxiSearchScreen.this, "cab_history")
                                            && PrefUtil.getString2(TaxiSearchScreen.this, "cab_history") != null
                                            && PrefUtil.getString2(TaxiSearchScreen.this, "cab_history").length() > 0) {

                                        // History is stored oldest first and copied here in
                                        // reverse. Example: stored [A,B,C] is shown as [C,B,A],
                                        // and suggestions is set to the reversed array so that a
                                        // tap on row 0 selects C.
                                        suggestions = new JSONArray(PrefUtil.getString2(TaxiSearchScreen.this, "cab_history"));
                                        if (suggestions != null && suggestions.length() > 0) {
                                            JSONArray array = new JSONArray();
                                            for (int k = suggestions.length() - 1; k >= 0; k--) {
                                                JSONObject custom = suggestions.getJSONObject(k);
                                                array.put(suggestions.get(k));
                                            }
                                            suggestions = array;
                                            suggestionList.setVisibility(View.VISIBLE);
                                            // The adapter is created on first use and after that
                                            // only given a new array and notified.
                                            if (adapter == null) {
                                                adapter = new SuggestionAdapter(activityContext, R.layout.list_view_row_item, array);
                                                suggestionList.setAdapter(adapter);
                                            } else {
                                                adapter.setSuggestions(array);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };

        searchField.addTextChangedListener(textWatcher);

        // The position matches an index in suggestions, because the adapter and that field are
        // given the same array.
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSuggestion(position);
            }
        });
        // On ACTION_DOWN with an empty field it shows history under the same rules as the
        // TextWatcher, then shows the clear or mic button to match the text. It returns false so
        // the EditText still places the cursor and handles the touch.
        searchField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    searchField.requestFocus();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        {
                            boolean isFromRestaurant = getIntent().getBooleanExtra("is_from_restaurant", false);
                            if (searchField.getText().toString().trim().length() > 0 || !isFromRestaurant) {
                                if (searchField.getText().toString().trim().length() == 0) {
                                    if (PrefUtil.hasKey(TaxiSearchScreen.this, "cab_history")
                                            && PrefUtil.getString2(TaxiSearchScreen.this, "cab_history") != null
                                            && PrefUtil.getString2(TaxiSearchScreen.this, "cab_history").length() > 0) {

                                        suggestions = new JSONArray(PrefUtil.getString2(TaxiSearchScreen.this, "cab_history"));
                                        if (suggestions != null && suggestions.length() > 0) {
                                            JSONArray array = new JSONArray();
                                            for (int k = suggestions.length() - 1; k >= 0; k--) {
                                                JSONObject custom = suggestions.getJSONObject(k);
                                                array.put(suggestions.get(k));
                                            }
                                            suggestions = array;
                                            suggestionList.setVisibility(View.VISIBLE);
                                            if (adapter == null) {
                                                adapter = new SuggestionAdapter(activityContext, R.layout.list_view_row_item, array);
                                                suggestionList.setAdapter(adapter);
                                            } else {
                                                adapter.setSuggestions(array);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (searchField.getText().toString().trim().length() > 0) {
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
     * True removes the content frame's margins. False sets a 70dp bottom margin converted to
     * pixels. Example: density 3.0 gives 210 px, and density 2.625 gives 183.75, which the cast
     * truncates to 183.
     */
    @Override
    public void setBottomMarginEnabled(boolean shouldSet) {
        if (shouldSet) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            contentFrame.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
            // Convert 70dp to pixels
            int margin = (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            params.setMargins(0, 0, 0, margin);
            contentFrame.setLayoutParams(params);
        }
    }
    /**
     * Finishes the activity on any broadcast delivered to it, whatever the intent carries.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * The try keeps that from stopping super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try {
            activityContext.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A first back press, with repeat count 0, goes to onBackPressed and so to goBack. Repeats
     * from a held key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((Integer.parseInt((Build.VERSION.SDK)) > Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the keyboard and any loading dialog when the screen loses the foreground, so neither
     * is left showing over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HomepageUtils.hideKeyboardIfActive(this);
        hideLoading();
    }


    /**
     * Caches the row's TextView in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        public TextView nameView;

    }

    /**
     * The ArrayAdapter superclass is built with no items. Row count and row content come from the
     * JSONArray held here, which is why getCount is overridden.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class SuggestionAdapter extends ArrayAdapter {


        private JSONArray items = null;


        public SuggestionAdapter(Context context, int textViewResourceId, JSONArray items) {

            super(context, textViewResourceId);

            this.items = items;

        }

        // Swaps only the reference. The caller must call notifyDataSetChanged for the list to
        // redraw.
        public void setSuggestions(JSONArray suggestions) {
            items = suggestions;
        }

        // Every construction shown passes a non-null array, so length() is always reachable here.
        public int getCount() {

            return items.length();

        }


        // Inflates a row only when there is none to recycle. It shows the entry's display_name
        // parsed as HTML. optString returns an empty string for a missing key, so such a row shows
        // blank text. Errors are logged and the row is still returned.
        public View getView(int position, View convertView,

                            ViewGroup parent) {

            ViewHolder holder;
            try {
                if (convertView == null) {

                    LayoutInflater mInflater = getLayoutInflater();

                    convertView = mInflater.inflate(R.layout.list_view_row_item, parent, false);

                    holder = new ViewHolder();

                    holder.nameView = (TextView) convertView.findViewById(R.id.personname);
                    convertView.setTag(holder);
                } else {

                    holder = (ViewHolder) convertView.getTag();

                }

                JSONObject customer = items.optJSONObject(position);

                if (customer != null) {

                    String name = customer.optString("display_name");

                    if (name != null) {

                        holder.nameView.setText(Html.fromHtml(name));

                    }

                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }

            return convertView;

        }

    }

    /**
     * Stores the tapped entry in history and returns its lat, lon, oval and city as result extras,
     * then finishes. History is deduplicated by "oval" ignoring case and capped at five by
     * dropping the oldest. Example: [A,B,C,D,E] plus a new F gives [B,C,D,E,F]. Picking an
     * existing C leaves the history as it was.
     */
    private void selectSuggestion(int position) {
        try {
            // A position with no object gives null. The reads that follow then throw into the
            // outer catch, which shows the something_went_wrong toast instead of returning a
            // result.
            JSONObject selectedItem = suggestions.optJSONObject(position);

            JSONArray jArray = new JSONArray();

            String history = null;
            // Reads history only when the key exists. Otherwise history stays null and a new
            // one-entry array is written.
            if (PrefUtil.hasKey(activityContext, "cab_history")) {
                history = PrefUtil.getStringDefault(activityContext, "cab_history", null);
            }
            if (history == null) {
                jArray.put(selectedItem);
                PrefUtil.putString2(activityContext, "cab_history", jArray.toString());
            } else {
                String currentQuery = selectedItem.optString("oval");
                try {

                    jArray = new JSONArray(history);
                    boolean flag = false;
                    for (int j = 0; j < jArray.length(); j++) {
                        JSONObject custom = jArray.getJSONObject(j);
                        String query = custom.optString("oval").trim();
                        if (query.equalsIgnoreCase(currentQuery)) {
                            flag = true;
                        }
                    }
                    // A new entry is added at the end, so the oldest entry is always at index 0
                    // and is the one dropped.
                    if (!flag) {
                        // Keep at most five entries by dropping the oldest one
                        if (jArray.length() >= 5) {
                            JSONArray array = new JSONArray();
                            for (int jj = 1; jj < jArray.length(); jj++) {
                                array.put(jArray.get(jj));
                            }
                            jArray = array;
                        }
                        jArray.put(selectedItem);
                        PrefUtil.putString2(activityContext, "cab_history", jArray.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String TAG = this.getClass().getSimpleName();
                }
            }
            // optString gives an empty string for a missing key, so the caller always receives
            // non-null extras.
            String lat_user = selectedItem.optString("lat");
            String lon_user = selectedItem.optString("lon");
            String oval = selectedItem.optString("oval");
            String city = selectedItem.optString("city");
            setResult(RESULT_OK, new Intent()
                    .putExtra("ride_city", city)
                    .putExtra("latitude", lat_user)
                    .putExtra("longitude", lon_user)
                    .putExtra("displayName", oval));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            HomepageUtils.showToast(this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        }

    }


    /**
     * Returns null when there is no response, no "results" key, or a "results" value that is not
     * an array. A null result makes onPostExecute leave the list unchanged.
     */
    private JSONArray parseResults(JSONObject response) {
        if (response != null && response.has("results")) {
            return response.optJSONArray("results");
        }
        return null;
    }

    /**
     * Set when speech text arrives, so the TextWatcher searches even when before is 2 or more.
     * doInBackground clears it.
     */
    private boolean voiceInput = false;

    public void startVoiceInput() {


    }

    /**
     * Time of the last accepted mic click, on the elapsedRealtime clock.
     */
    private long lastClickTime = 0L;

    /**
     * Back hides the keyboard and runs goBack. The mic ignores clicks less than 1000 ms after the
     * last accepted one: clicks at 5000 and 5600 ms let only the first through, and one at 6100 ms
     * is accepted. Clear empties the field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton11:
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    goBack();
                } catch (Exception ex) {
                }
                break;
            case R.id.speak_button:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                startVoiceInput();
                break;
            case R.id.clearbutton:
                try {
                    // Clearing fires the TextWatcher with empty text, so the history list appears
                    // if the rules there allow it.
                    searchField.getText().clear();
                    searchField.requestFocus();
                    clearButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.GONE);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Request 5005 returns from the settings dialog, and detection restarts only if fine location
     * is now granted. Request 1 is the location-settings prompt: OK shows a toast and the fetching
     * dialog and schedules fetchLocation, while cancel shows a toast and calls setActive(false) on
     * VectorApp. Request 1008 re-checks the permission and then asks AppSessionUtils for the
     * current location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5005) {
            if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationHelper.getInstance().beginLocationDetection(this, this);
            }
        } else
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_stettings_enabled), Toast.LENGTH_SHORT).show();
                showFetchingDialog();
                try {
                    // fetchLocation runs one second later on the main thread's looper, with the
                    // fetching dialog already showing.
                    new Handler().postDelayed(() -> fetchLocation(), 1000);
                }catch (Exception ignore){}
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_stettings_disabled), Toast.LENGTH_SHORT).show();
                VectorApp.getInstance().setActive(false);
            }
        }
        else if ((requestCode == 1008)) {
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_stettings_enabled), Toast.LENGTH_SHORT).show();
                AppSessionUtils.requestCurrentLocation(TaxiSearchScreen.this, this);
            } else {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_stettings_disabled), Toast.LENGTH_SHORT).show();
            }

        } else if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            if (null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                voiceInput = true;
                searchField.requestFocus();
                setSpeechText(result);
            }
        }
    }

    /**
     * Puts the first recognition result in the field and moves the cursor to its end. That fires
     * the TextWatcher, which can search because voiceInput is set.
     */
    public void setSpeechText(ArrayList result) {
        searchField.setText(result.get(0).toString());
        searchField.setSelection(searchField.getText().length());
    }


    /**
     * goBack calls super.onBackPressed, so a non-empty field reaches the framework back behaviour
     * rather than coming back here.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Mode "0" fills the suggestion list. Any other mode selects the first result and closes the
     * screen. Each instance writes the outer response and requestUrl fields.
     */
    public class RouteSearchTask extends AsyncTask<String, String, JSONArray> {
        private String searchMode = "0";
        private HttpURLConnection connection;

        public RouteSearchTask(String mode) {
            searchMode = mode;
        }

        /**
         * Reads the whole stream line by line, joins the lines with the platform line separator,
         * and parses the text into the outer response. An IO or JSON failure is logged and leaves
         * response null, as set in doInBackground.
         */
        private void readResponse(InputStream in) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer();
                String line = "";
                String LINE_SEPARATOR = System.getProperty("line.separator");
                while ((line = reader.readLine()) != null) {
                    sb.append(line + LINE_SEPARATOR);
                }
                reader.close();
                try {
                    response = new JSONObject(sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Builds the query from the URI-encoded "jd_running_city" preference, the intent's
         * currentLatitude and currentLongitude extras and the encoded search text, with a limit of
         * 10. A missing coordinate extra is concatenated as the text null. The fetch blocks this
         * background thread.
         */
        @Override
        protected JSONArray doInBackground(String... params) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            response = null;
            String city = Uri.encode(PrefUtil.getStringDefault(TaxiSearchScreen.this, "jd_running_city", ""));
            String lat_user = getIntent().getStringExtra("currentLatitude");
            String lon_user = getIntent().getStringExtra("currentLongitude");
            String searchText = Uri.encode(params[0]);
            requestUrl = "https://api.example/01march2023/route.php?redirectCode=1&nm=auto&act=cab&city=" + city + "&lat=" + lat_user + "&long=" + lon_user + "&limit=10&search=" + searchText;
            // Cleared before the fetch, so voice text triggers a search only once.
            voiceInput = false;
            loadUrl(requestUrl);
            return parseResults(response);
        }

        /**
         * Disconnects any connection already held by this task before opening a new one, and
         * ignores errors from that step. A failed connection or read is logged, and response stays
         * null.
         */
        public void loadUrl(String getUrl) {
            try {
                URL url = new URL(getUrl);
                try {
                    connection.disconnect();
                } catch (Exception exp) {
                }
                connection = (HttpURLConnection) url.openConnection();
                InputStream in = connection.getInputStream();
                readResponse(in);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        /**
         * Runs on the main thread and always hides the loading dialog first. A null result leaves
         * the list as it was. In mode "1" an empty results array makes selectSuggestion(0) find no
         * object and show its error toast.
         */
        @Override
        protected void onPostExecute(JSONArray result) {
            hideLoading();
            if (result != null) {
                suggestions = result;
                if (suggestions != null) {
                    if (searchMode.equalsIgnoreCase("0"))
                    {
                        if (adapter == null) {
                            adapter = new SuggestionAdapter(activityContext, R.layout.list_view_row_item, suggestions);
                            suggestionList.setAdapter(adapter);
                        } else {
                            if (suggestions != null) {
                                adapter.setSuggestions(suggestions);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else {
                        selectSuggestion(0);
                    }
                }
            }
        }
    }

    /**
     * Handles request code 1 from checkLocationPermission. The map is seeded with GRANTED for fine
     * location and then overwritten with the actual results. If that permission is missing from
     * the answer, the seeded value stands. If granted, it asks AppSessionUtils for the current
     * location. A denial or an empty result opens the settings dialog with code 5005, whose return
     * onActivityResult handles.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,

                                           @NonNull String[] permissions,

                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    AppSessionUtils.requestCurrentLocation(TaxiSearchScreen.this, this);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                        AndroidMPermissionSupport.showSettingsDialog(this, "Your Location permission is disabled for ExampleApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                    else
                        AndroidMPermissionSupport.showSettingsDialog(this, "Your Location permission is disabled for ExampleApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                }
            } else {
                AndroidMPermissionSupport.showSettingsDialog(this, "Your Location permission is disabled for ExampleApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
            }
        }
    }


    /**
     * Dismisses the fetching dialog, writes "locality, city" into the field (for example "Andheri,
     * Mumbai") and runs a mode "1" search, so the first match is returned to the caller. The lat
     * and lon arguments are not read.
     */
    public void fillSearchText(String city, String locality, String lat, String lon) {
        try {
            if (fetchingDialog != null) fetchingDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            searchField.setText(locality + ", " + city);
            showLoading();
            new RouteSearchTask("1").execute(searchField.getText().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Called when a location has been detected. It dismisses the dialog and searches with the
     * current locality and city that VectorApp reports.
     */
    @Override
    public void onSubmit(String address, String city, String area, String latitude, String longitude) {
        try {
            if (fetchingDialog != null) fetchingDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            fillSearchText(VectorApp.getInstance().getCurrentCity(), VectorApp.getInstance().getCurrentLocality(), "", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detection was abandoned, so only the fetching dialog is dismissed and the screen stays open
     * for typing.
     */
    @Override
    public void onCancel() {
        try {
            if (fetchingDialog != null) fetchingDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
