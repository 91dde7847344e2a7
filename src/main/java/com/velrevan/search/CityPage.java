package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.appcomponents.AppForeground;
import com.velrevan.search.cityandcountry.CityListFragment;
import com.velrevan.search.cityandcountry.CityPageAdapter;
import com.velrevan.search.cityandcountry.CountryListFragment;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.notification.UniqueIDCallBack;
import com.velrevan.search.progress.OtherCountryPg;
import com.velrevan.search.shopfront.shopResult.ShopResultPage;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.ReadMessages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-tab activity: page 0 lists cities with a search box and autosuggest, page 1 lists countries.
 * Picking a city writes mainCity and searchCity, clears area and goes home. If the country was
 * switched first, the new country's API settings are applied before that. In delivery-city mode
 * ("deliverycitychange" extra), the server is asked for a new doc id instead, and the answer is
 * returned to the caller as the activity result.
 */
public class CityPage extends FragmentActivity implements UniqueIDCallBack {

    public static String apiBaseUrl = "";
    public static String listCode = "";
    public static String countryShortName = "india";
    public static String savedCountryShortName = "";
    public static Boolean countryChanged = false;
    public static boolean cityPageVisible = true;
    public static boolean deliveryCityChange;
    public static String cityCatId;
    public static Handler refreshHandler = new Handler();
    Activity activity;
    Dialog progressDialog;
    EditText searchEditText;
    ListView suggestList;
    TextWatcher searchTextWatcher;
    ArrayList<String> suggestions = new ArrayList<String>();
    String isdCode;
    private JSONObject suggestJson;
    private ViewPager viewPager;
    private Button clearButton;
    private Button voiceButton;
    private ArrayAdapter<ArrayList> suggestAdapter;
    private TextView titleText;
    private TextView cityTabText;
    private TextView countryTabText;
    private ImageView backButton;
    private LinearLayout headerLayout;
    private String responseText;
    private HttpGet autosuggestRequest;
    private String newCityName;
    private RelativeLayout searchLayout;
    private String pendingCityName = "";
    private String pendingStateName = "";
    private String pendingCountryName = "";
    private JSONObject countryJson = null;
    private int suggestCount;
    private Timer suggestTimer = new Timer();
    /**
     * Final because onActivityResult uses it as a switch case label.
     */
    private final int baseRequestCode = 1;
    private boolean speechRequested = false;
    /**
     * Any "app_finish" broadcast closes this page. It is registered in onResume and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_main);
        activity = this;
        // These statics outlive earlier instances of this page, so they are reset on every
        // creation.
        countryShortName = "india";
        countryJson = new JSONObject();
        countryChanged = false;

        // updateHintForCode finds the EditText itself, so it works right after setContentView.
        updateHintForCode(LocalList.isdCode);
        try {
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                countryShortName = "india";
            } else if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                countryShortName = Prefs.getDecryptedString(activity, "shortname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isdCode = LocalList.isdCode;
        apiBaseUrl = LocalList.apiPathRead;
        listCode = LocalList.appUserIdUrlCurrent;
        // Snapshot of the country on entry; later compared with countryShortName to detect a
        // country switch.
        savedCountryShortName = countryShortName;
        progressDialog = CustomProgressDialog.createProgressDialog(activity, "Loading please wait..");
        voiceButton = (Button) findViewById(R.id.cityVoiceButton);
        clearButton = (Button) findViewById(R.id.cityClearButton);
        titleText = (TextView) findViewById(R.id.titleTextView);
        cityTabText = (TextView) findViewById(R.id.cityTabText);
        countryTabText = (TextView) findViewById(R.id.countryTabText);
        backButton = (ImageView) findViewById(R.id.backImgView);
        searchEditText = (EditText) findViewById(R.id.city_search);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        searchLayout = (RelativeLayout) findViewById(R.id.city_search_layout);
        suggestList = (ListView) findViewById(R.id.citysuggestlist);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayoutCity);

        try {
            // Delivery mode hides the header, and the city tab gets weight 1 so it fills the tab
            // row alone.
            if (getIntent().getBooleanExtra("deliverycitychange", false)) {
                headerLayout.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                cityTabText.setLayoutParams(params);
            }
        } catch (Exception e) {
        }

        cityPageVisible = true;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager.getCurrentItem() == 0) {
                    titleText.setText("Select City");
                    searchLayout.setVisibility(View.VISIBLE);
                    cityTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_main2_selected));
                    countryTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_main2));
                    cityTabText.setTextColor(getResources().getColor(R.color.citypage_text));
                    countryTabText.setTextColor(getResources().getColor(R.color.footer_text));
                } else if (viewPager.getCurrentItem() == 1) {
                    searchLayout.setVisibility(View.GONE);
                    // Clearing the text fires the watcher, which hides the list and empties
                    // suggestions.
                    searchEditText.getText().clear();
                    suggestList.setVisibility(View.GONE);
                    titleText.setText("Select Country");
                    cityTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_main2));
                    countryTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.result_main2_selected));
                    cityTabText.setTextColor(getResources().getColor(R.color.footer_text));
                    countryTabText.setTextColor(getResources().getColor(R.color.citypage_text));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setAdapter(new CityAdapter(getSupportFragmentManager()));

        if (getIntent().hasExtra("othercountrytab") && getIntent().getBooleanExtra("othercountrytab", false)) {
            viewPager.setCurrentItem(1);
        }

        cityTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        countryTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPageVisible = true;
                finish();
            }
        });

        // cityCatId is sent as catid in requestCityChange. The country tab is shown only outside
        // delivery mode.
        if (getIntent().getBooleanExtra("deliverycitychange", false)) {
            cityCatId = getIntent().getStringExtra("citycatid");
            deliveryCityChange = true;
        } else {
            deliveryCityChange = false;

            countryTabText.setVisibility(View.VISIBLE);
        }

        new ArrayAdapter<ArrayList>(this, 2130968749).setNotifyOnChange(true);

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.getText().clear();
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                clearButton.setVisibility(View.GONE);
                clearButton.setAnimation(shake);
            }
        });

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // onActivityResult applies recognised text only while this flag is set.
                    speechRequested = true;
                    try {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            startActivityForResult(intent, baseRequestCode);
                        } else {
                            LocalList.showToast(activity, "Service not available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        // At least 2 non-blank characters are needed before suggestions are
                        // fetched. Shorter text hides the list and empties it. suggestAdapter
                        // exists only after the first response, so before that the notify call
                        // throws and is caught.
                        if (searchEditText.getText().toString().trim().length() > 1) {
                            clearButton.setVisibility(View.VISIBLE);
                            suggestList.setVisibility(View.VISIBLE);
                            // Restart the delay so only the last keystroke triggers a request
                            suggestTimer.cancel();
                            suggestTimer.purge();
                            suggestTimer = new Timer();
                            suggestTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the timer's thread; the EditText read and
                                    // the AsyncTask start have to happen on the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Autosuggest_city().execute(new String[]{searchEditText.getText().toString().trim()});
                                        }
                                    });
                                }
                            }, 200);
                        } else {
                            try {
                                clearButton.setVisibility(View.GONE);
                                suggestList.setVisibility(View.GONE);
                                suggestions.clear();
                                suggestAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        searchEditText.addTextChangedListener(searchTextWatcher);
        try{
            searchEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch to the EditText for focus and cursor
                    // placement.
                    if (searchEditText.getText().toString().trim().length() > 1) {
                        clearButton.setVisibility(View.VISIBLE);
                    }

                    return false;
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

        LocalList.offlineMode = true;
    }

    /**
     * Maps ISD codes to hint strings; unknown codes get the India hint. A null code throws, and
     * the existing hint is left unchanged.
     */
    public void updateHintForCode(String stdCode) {

        try {
            if (stdCode.equalsIgnoreCase("0091")) {
                ((EditText) findViewById(R.id.city_search)).setHint(getResources().getString(R.string.ind_citypage_hint));
            } else if (stdCode.equalsIgnoreCase("001")) {
                ((EditText) findViewById(R.id.city_search)).setHint(getResources().getString(R.string.usa_citypage_hint));
            } else if (stdCode.equalsIgnoreCase("044")) {
                ((EditText) findViewById(R.id.city_search)).setHint(getResources().getString(R.string.uk_citypage_hint));
            } else if (stdCode.equalsIgnoreCase("0971")) {
                ((EditText) findViewById(R.id.city_search)).setHint(getResources().getString(R.string.uae_citypage_hint));
            } else if (stdCode.equalsIgnoreCase("0001")) {
                ((EditText) findViewById(R.id.city_search)).setHint(getResources().getString(R.string.can_citypage_hint));
            } else {
                ((EditText) findViewById(R.id.city_search)).setHint(getResources().getString(R.string.ind_citypage_hint));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            activity.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        try{
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                // Replaces the hint set in onCreate. Outside India it shows the stored main city
                // up to the first comma, e.g. "Toronto, Ontario" gives "Toronto".
                searchEditText.setHint("Enter City e.g. Agra");
            } else {
                searchEditText.setHint("Enter City e.g. " + Prefs.getDecryptedString(activity, Prefs.mainCity).split(",")[0]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // repeatCount 0 ignores auto-repeat from a held key. The first Back press only hides an
        // open suggestion list; the event is consumed either way.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (suggestList.getVisibility() == View.VISIBLE) {
                suggestList.setVisibility(View.GONE);
                suggestions.clear();
                if (suggestAdapter != null)
                    suggestAdapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the zoom animation replaces the default exit transition.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // deliveryCityChange is static; it is reset here so the flag does not carry over to
            // later screens.
            deliveryCityChange = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case baseRequestCode:
                // The recogniser lists results by decreasing confidence, so index 0 is the best
                // match.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (speechRequested) {
                        searchEditText.setText(result.get(0));
                        searchEditText.setSelection(searchEditText.getText().length());
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when a country is picked in the country list. countryChanged is true only when the
        // picked short name differs from the stored "runningcountry". It is set before the JSON
        // parse, so it stays set even if "storeJson" is missing or invalid and the rest is
        // skipped.
        CountryListFragment.setCountryHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle cityUpdateBundle = new Bundle();
                cityUpdateBundle = msg.getData();
                String sortName = "";

                try {
                    sortName = cityUpdateBundle.getString("shortname");
                } catch (Exception e) {
                }
                try {
                    if (sortName != null && sortName.length() > 0 && !sortName.toLowerCase().equalsIgnoreCase(Prefs.getStringOrDefault(activity, "runningcountry", "").toLowerCase())) {
                        countryChanged = true;
                    } else {
                        countryChanged = false;
                    }

                    // Kept for applyCountryConfig, which runs only once a city is picked after a
                    // country switch.
                    countryJson = new JSONObject(msg.getData().getString("storeJson"));
                    Message mymsg = new Message();
                    Bundle mybundle = new Bundle();

                    String code = msg.getData().getString("isdcode");
                    mybundle.putString("isdcode", code);
                    mybundle.putBoolean("updateTab", true);

                    updateHintForCode(code);

                    // For codes other than India, the read path is appended to the API base; for
                    // "0091" the base alone is used.
                    if (!"0091".toLowerCase().equalsIgnoreCase(msg.getData().getString("isdcode").toLowerCase()))
                        apiBaseUrl = msg.getData().getString("api") + msg.getData().getString("apipathr");
                    else
                        apiBaseUrl = msg.getData().getString("api");

                    LocalList.logMessage("CITY LIST API -- " + apiBaseUrl);

                    isdCode = code;
                    countryShortName = sortName;
                    mymsg.setData(mybundle);
                    // Listeners on refreshHandler get the new isdcode with updateTab=true, then
                    // the pager returns to the city tab.
                    refreshHandler.sendMessage(mymsg);
                    viewPager.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs when a city is tapped in the city list. There are three paths: country switch
        // (apply config, then sync), delivery mode (fetch new doc id), or plain city change (home
        // without sync).
        CityPageAdapter.setSelectionHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    if (!savedCountryShortName.equalsIgnoreCase(countryShortName) && countryChanged) {
                        Prefs.putString(activity, Prefs.mainCity, msg.getData().getString("citySelected"));
                        Prefs.putString(activity, Prefs.searchCity, msg.getData().getString("citySelected"));
                        Prefs.putString(activity, Prefs.area, "");
                        applyCountryConfig();
                    } else {
                        if (getIntent().getBooleanExtra("deliverycitychange", false)) {
                            Prefs.putString(activity, Prefs.mainCity, msg.getData().getString("citySelected"));
                            Prefs.putString(activity, Prefs.searchCity, msg.getData().getString("citySelected"));
                            Prefs.putString(activity, Prefs.area, "");
                            // Picking the city the cart already uses closes the page without
                            // setting a result.
                            if (ShopResultPage.cartId.equalsIgnoreCase(msg.getData().getString("citySelected")))
                                finish();
                            else {
                                String oldCity = ShopResultPage.cartId;
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    progressDialog.show();
                                    new FetchNewDocID().execute(new String[]{oldCity, msg.getData().getString("citySelected")});
                                } else {
                                    LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            }
                        } else {
                            Prefs.putString(activity, Prefs.mainCity, msg.getData().getString("citySelected"));
                            Prefs.putString(activity, Prefs.searchCity, msg.getData().getString("citySelected"));
                            Prefs.putString(activity, Prefs.area, "");
                            goHomeNoSync();
                        }
                    }
                }
            }
        });

        try {
            activity.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRefreshHandler(Handler refreshHandler) {
        CityPage.refreshHandler = refreshHandler;
    }

    @Override
    public void onUniqueIdReceived() {

    }

    public void goHomeNoSync() {
        goHomeWithSync(false);
    }


    /**
     * Two fixed pages: 0 city list, 1 country list. currentFragment holds the last page created,
     * not the one on screen.
     */
    class CityAdapter extends FragmentStatePagerAdapter {
        Fragment currentFragment = null;

        public CityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            if (pos == 0)
                currentFragment = new CityListFragment();
            else if (pos == 1)
                currentFragment = new CountryListFragment();

            return currentFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * onPostExecute ignores its argument and reads the suggestJson field that fetchSuggestions
     * filled. If a request fails, suggestJson keeps the previous response, or stays null before
     * the first success (the outer catch handles that).
     */
    class Autosuggest_city extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            return fetchSuggestions((String[]) params);
        }

        @Override
        protected void onPostExecute(Object message) {
            try {
                try {
                    if (suggestJson.get("results") instanceof JSONArray &&
                            suggestJson.optJSONArray("results") != null &&
                            suggestJson.optJSONArray("results").length() > 0) {
                        JSONArray results = suggestJson.getJSONArray("results");
                        suggestions.clear();

                        try {
                            suggestCount = results.length();
                        } catch (Exception e) {
                        }

                        for (int i = 0; i < suggestCount; i++) {
                            try {
                                JSONObject item = results.getJSONObject(i);
                                // Blank or missing citystate entries get a single-space
                                // placeholder, so list positions stay aligned with the server's
                                // results array.
                                if (item.getString("citystate") != null && !item.getString("citystate").trim().isEmpty())
                                    suggestions.add(item.getString("citystate"));
                                else
                                    suggestions.add(" ");
                            } catch (Exception e) {
                                suggestions.add(" ");
                                e.printStackTrace();
                            }
                        }

                        try {
                            if (suggestList.getAdapter() == null) {
                                suggestAdapter = new AutosugstAdapter(activity, suggestions);
                                suggestList.setAdapter(suggestAdapter);
                                suggestAdapter.notifyDataSetChanged();
                            } else
                                suggestAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is set again after every response; it always reads the current
                // contents of suggestions.
                suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (getIntent().getBooleanExtra("deliverycitychange", false)) {
                            // The watcher is removed before setText below, so filling in the
                            // chosen city does not start another suggestion request.
                            searchEditText.removeTextChangedListener(searchTextWatcher);
                            suggestList.setVisibility(View.GONE);
                            Prefs.putString(activity, Prefs.searchCity, suggestions.get(position).toString());
                            Prefs.putString(activity, "mainCity", suggestions.get(position).toString());
                            Prefs.putString(activity, Prefs.area, "");
                            if (ShopResultPage.cartId.equalsIgnoreCase(suggestions.get(position)))
                                finish();
                            else {
                                String oldCity = ShopResultPage.cartId;
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    progressDialog.show();
                                    new FetchNewDocID().execute(new String[]{oldCity, suggestions.get(position)});
                                } else {
                                    LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            }
                        } else {
                            searchEditText.removeTextChangedListener(searchTextWatcher);
                            suggestList.setVisibility(View.GONE);
                            // For ISD code "0971" only the part before the first comma is used,
                            // e.g. "Dubai, UAE" becomes "Dubai". The full string is still what
                            // gets stored.
                            if(isdCode.equalsIgnoreCase("0971")){
                                searchEditText.setText(suggestions.get(position).split(",")[0]);
                            } else {
                                searchEditText.setText(suggestions.get(position));
                            }
                            // A country switch needs both a short name different from the one on
                            // entry and countryChanged set by the country handler. Otherwise this
                            // is a plain city change inside the current country.
                            if (!savedCountryShortName.equalsIgnoreCase(countryShortName) && countryChanged) {
                                Prefs.putString(activity, Prefs.mainCity, suggestions.get(position).toString());
                                Prefs.putString(activity, Prefs.searchCity, suggestions.get(position).toString());
                                Prefs.putString(activity, Prefs.area, "");
                                applyCountryConfig();
                            } else {
                                Prefs.putString(activity, Prefs.mainCity, suggestions.get(position).toString());
                                Prefs.putString(activity, Prefs.searchCity, suggestions.get(position).toString());
                                Prefs.putString(activity, Prefs.area, "");
                                goHomeNoSync();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Asks for at most 5 suggestions (max_p=5, page=1). The search term is Uri-encoded, so
         * spaces and commas survive the query string. The returned list is the shared, unchanged
         * suggestions; the parsed response goes into suggestJson.
         */
        private ArrayList<String> fetchSuggestions(String... params) {
            String searchTerm = params[0];

            try {
                String baseUri = getResources().getString(R.string.autosuggest);
                String suggestUri = apiBaseUrl + baseUri + "?case=city&search=" + Uri.encode(searchTerm) + "&max_p=5&page=1";
                LocalList.logMessage(suggestUri);

                BufferedReader in = null;
                try {
                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "android");
                    try {
                        // Aborting the earlier request stops it from finishing later and
                        // overwriting suggestJson with results for older text. On the first call
                        // the field is still null; that exception is caught here.
                        autosuggestRequest.abort();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    autosuggestRequest = new HttpGet();
                    autosuggestRequest.setHeader("Content-Type", "text/plain; charset=utf-8");
                    autosuggestRequest.setURI(new URI(apiBaseUrl + baseUri + "?case=city&search="
                                    + Uri.encode(searchTerm) + "&max_p=5&page=1")
                    );

                    LocalList.logMessage("AutoSuggest Uri " + suggestUri);
                    HttpResponse httpResponse = client.execute(autosuggestRequest);
                    in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // Lines are rejoined with the platform separator; the JSON parser treats it as
                    // whitespace.
                    String NL = System.getProperty("line.separator");
                    while ((line = in.readLine()) != null) {
                        sb.append(line + NL);
                    }
                    in.close();

                    responseText = sb.toString();
                    suggestJson = new JSONObject(responseText.toString());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return suggestions;
        }
    }

    private static class AccessoriesViewHolder {
        public TextView label;
    }

    /**
     * Backed by the shared suggestions list, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    public class AutosugstAdapter extends ArrayAdapter<ArrayList> {

        public AutosugstAdapter(Context context,
                                ArrayList resource) {
            super(context, R.layout.autosuggest_item_layout, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            AccessoriesViewHolder holder = null;

            try {
                LayoutInflater inflater = getLayoutInflater();

                // A recycled row already carries its holder in the tag; only new rows are
                // inflated.
                if (row != null) {
                    holder = (AccessoriesViewHolder) row.getTag();
                } else {
                    row = inflater.inflate(R.layout.autosuggest_item_layout, parent,
                            false);
                    holder = new AccessoriesViewHolder();
                    holder.label = (TextView) row.findViewById(R.id.label);
                    row.setTag(holder);
                }

                // Blank placeholder entries get an empty label.
                if (suggestions.get(position) != null && !suggestions.get(position).trim().isEmpty()) {
                    if(isdCode.equalsIgnoreCase("0971")){
                        holder.label.setText(suggestions.get(position).split(",")[0]);
                    } else {
                        holder.label.setText(suggestions.get(position));
                    }
                } else {
                    holder.label.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }
    }

    /**
     * Params are {current city, new city}, in that order. Both outcomes set RESULT_OK and finish.
     * Flag "1" with a non-empty cid returns that cid with isCategoryExist false; anything else
     * returns an empty shopDocId with isCategoryExist true.
     */
    public class FetchNewDocID extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return requestCityChange((String[]) params);
        }

        @Override
        protected void onPostExecute(Object response) {
            try {
                JSONObject responseFetchJson = (JSONObject) response;
                // A null response, which requestCityChange returns on any failure, takes the else
                // branch below, not the catch. So a failed request still finishes with a result.
                if (responseFetchJson != null && responseFetchJson.has("flag") && responseFetchJson.optString("flag").equalsIgnoreCase("1") && responseFetchJson.has("cid") && responseFetchJson.optString("cid") != null && responseFetchJson.optString("cid").length() > 0) {
                    Intent data = new Intent();
                    data.putExtra("shopDocId", responseFetchJson.optString("cid"));
                    data.putExtra("isCategoryExist", false);
                    data.putExtra("productPosition", getIntent().getIntExtra("productPosition", 0));
                    // newCityName was set on the background thread by requestCityChange from
                    // params[1].
                    ShopResultPage.cartId = newCityName;
                    Prefs.putString(activity, Prefs.searchCity, newCityName);
                    Prefs.putString(activity, Prefs.area, "");
                    Prefs.putString(activity, "main_area", "");
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Intent data = new Intent();
                        data.putExtra("shopDocId", "");
                        data.putExtra("isCategoryExist", true);
                        data.putExtra("productPosition", getIntent().getIntExtra("productPosition", 0));
                        ShopResultPage.cartId = newCityName;
                        Prefs.putString(activity, Prefs.searchCity, newCityName);
                        Prefs.putString(activity, Prefs.area, "");
                        Prefs.putString(activity, "main_area", "");
                        setResult(RESULT_OK, data);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");
                    // The text watcher was removed when a suggestion was tapped; re-adding it lets
                    // typing fetch suggestions again after this error.
                    searchEditText.addTextChangedListener(searchTextWatcher);
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Builds the category-change URL from the current and new city, both Uri-encoded, plus
         * cityCatId from the launching intent. Any exception, including a bad response body,
         * yields null.
         */
        private JSONObject requestCityChange(String... param) {
            JSONObject fetchDocIdJson = null;
            try {
                newCityName = param[1];

                String prodUri = LocalList.apiPathRead + "citywise_categoryidchange.php?cur_city=" + Uri.encode(param[0]) + "&new_city=" + Uri.encode(param[1]) + "&catid=" + cityCatId + LocalList.wapParam + LocalList.sourceParam + LocalList.versionParam + LocalList.nativeParam;
                LocalList.logMessage("prodUri : " + prodUri);
                JSONParser product = new JSONParser(activity);
                fetchDocIdJson = new JSONObject(product.getJsonFromUrl(prodUri).toString());
            } catch (Exception e) {
                e.printStackTrace();
                fetchDocIdJson = null;
            }
            return fetchDocIdJson;
        }
    }

    /**
     * Applies countryJson only when its "active" value is "1"; any other country opens
     * OtherCountryPg instead. For mobicode "in", apipathw and apipathr are used as given. For
     * other countries they are prefixed with the "api" base URL.
     */
    public void applyCountryConfig() {
        try {
            progressDialog.show();
            LocalList.logMessage("City Page countryjson=" + countryJson);
            if (countryJson.length() > 0 && countryJson.optString("active") != null && countryJson.optString("active").length() > 0 && countryJson.optString("active").equalsIgnoreCase("1")) {
                // isdPrefix is also set inside each branch; this assignment only matters if the
                // mobicode check throws.
                LocalList.isdPrefix = countryJson.optString("concode");
                try {
                    if (countryJson.has("mobicode") && countryJson.optString("mobicode").equalsIgnoreCase("in")) {
                        try {
                            if (Prefs.hasKey(activity, "infrcount") && Prefs.getDecryptedString(activity, "infrcount").length() > 0) {
                                Prefs.putString(activity, "frReCount", Prefs.getDecryptedString(activity, "infrcount"));
                            } else {
                                Prefs.putString(activity, "frReCount", "0");
                            }
                        } catch (Exception e2) {
                            Prefs.putString(activity, "frReCount", "0");
                        }

                        LocalList.baseUrl = countryJson.optString("api");
                        LocalList.apiPathWrite = countryJson.optString("apipathw");
                        LocalList.apiPathRead = countryJson.optString("apipathr");
                        LocalList.logMessage("City Page BaseUrL =" + LocalList.baseUrl);
                        LocalList.logMessage("City Page apiPathW =" + LocalList.apiPathWrite);
                        LocalList.logMessage("City Page apiPathR =" + LocalList.apiPathRead);
                        LocalList.isdCode = countryJson.optString("isdcode");
                        Prefs.putString(activity, "ISDCODE", LocalList.isdCode);
                        LocalList.appUserIdUrl = countryJson.optString("appusrid");
                        LocalList.appUserIdUrlAlt = countryJson.optString("appusrid");
                        LocalList.isdPrefix = countryJson.optString("concode");
                        Prefs.putString(activity, "runningcountry", countryJson.optString("mobicode"));
                        Prefs.putString(activity, "lastcountrycide", countryJson.optString("mobicode"));
                        Prefs.putBoolean(activity, "USA", false);
                        Prefs.putBoolean(activity, "restWorld", false);
                        Prefs.putString(activity, Prefs.detectedArea, "");
                        Prefs.putString(activity, "shortname", countryJson.optString("shortname"));
                        Prefs.putString(activity, Prefs.area, "");
                        goHomeWithSync(true);
                    } else {
                        Prefs.putBoolean(activity, "USA", true);
                        Prefs.putBoolean(activity, "restWorld", true);
                        Prefs.putString(activity, Prefs.detectedArea, "");
                        LocalList.baseUrl = countryJson.optString("api");
                        LocalList.apiPathWrite = LocalList.baseUrl + countryJson.optString("apipathw");
                        LocalList.apiPathRead = LocalList.baseUrl + countryJson.optString("apipathr");
                        LocalList.logMessage("City Page1 BaseUrL =" + LocalList.baseUrl);
                        LocalList.logMessage("City Page1 apiPathW =" + LocalList.apiPathWrite);
                        LocalList.logMessage("City Page1 apiPathR =" + LocalList.apiPathRead);
                        LocalList.isdCode = countryJson.optString("isdcode");
                        Prefs.putString(activity, "ISDCODE", LocalList.isdCode);
                        LocalList.appUserIdUrl = countryJson.optString("appusrid");
                        LocalList.appUserIdUrlAlt = countryJson.optString("appusrid");
                        LocalList.isdPrefix = countryJson.optString("concode");
                        Prefs.putString(activity, "runningcountry", countryJson.optString("mobicode"));
                        Prefs.putString(activity, "lastcountrycide", countryJson.optString("mobicode"));
                        Prefs.putString(activity, "shortname", countryJson.optString("shortname"));
                        Prefs.putString(activity, Prefs.area, "");

                        try {
                            // This reads the count under the new isdCode + "fr" key. It must stay
                            // after LocalList.isdCode is updated above. A missing or empty value
                            // gives "0".
                            if (Prefs.hasKey(activity, LocalList.isdCode + "fr") && Prefs.getDecryptedString(activity, LocalList.isdCode + "fr").length() > 0) {
                                Prefs.putString(activity, "frReCount", Prefs.getDecryptedString(activity, LocalList.isdCode + "fr"));
                            } else {
                                Prefs.putString(activity, "frReCount", "0");
                            }
                        } catch (Exception e2) {
                            Prefs.putString(activity, "frReCount", "0");
                        }
                        goHomeWithSync(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent i = new Intent(activity, OtherCountryPg.class);
                activity.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cached city and area names, then restarts HomeActivity on top of a cleared stack
     * and closes this page. With sync, "udidfirstSyncDone" is removed so the next sync runs again.
     */
    private void goHomeWithSync(Boolean isSyncRequire) {
        Log.e(getClass().getSimpleName(), "loadHotkeys  Called");
        if (!progressDialog.isShowing())
            progressDialog.show();

        AppForeground.setCityName("");
        AppForeground.setAreaName("");

        // Home reads the picked city under its own keys, and its city-change path applies it.
        Prefs.putString(activity, "jd_user_city", Prefs.getDecryptedString(activity, Prefs.mainCity));
        Prefs.putString(activity, "jd_running_city", Prefs.getDecryptedString(activity, Prefs.mainCity));
        Prefs.putString(activity, "jd_user_area", "");
        Prefs.putString(activity, "jd_running_area", "");
        try {
            HomeActivity.dataHelper.post(new JSONObject().put("cityupdated", true));
        } catch (Exception e) {
        }

        if (isSyncRequire) {
            Prefs.removeKey(activity, "udidfirstSyncDone");
            ReadMessages readMessages = new ReadMessages();
            // The saved Udid is keyed by ISD code, so this must run after applyCountryConfig has
            // set the new LocalList.isdCode. With no stored value, onContactsPermission gets true
            // instead of false.
            if (Prefs.hasKey(activity, Prefs.udidCon + LocalList.isdCode) && Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode) != null && Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode).trim().length() > 0) {
                Prefs.putString(activity, "Udid", Prefs.getDecryptedString(activity, Prefs.udidCon + LocalList.isdCode));
                readMessages.onContactsPermission(activity, false);
            } else {
                readMessages.onContactsPermission(activity, true);
            }
        }
        try {
            Intent i = new Intent(activity, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Only the first grant result is checked. For request code 100 the contact read and upload run
     * on a new thread, off the UI thread.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("Manu", "requestCode=" + requestCode);
            if (requestCode == 100) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ReadMessages.readAndUploadContacts(activity);
                    }
                }).start();
            }
        }
    }
}
