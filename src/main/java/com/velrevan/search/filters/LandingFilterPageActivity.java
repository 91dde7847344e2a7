/*
 * Shows a list of filter results, either from JSON handed in through the launching intent or from
 * a network request made here. onCreate inflates the page into the base activity's content_frame,
 * wires the header buttons, then takes one of two paths. If a non-blank response_array extra
 * exists, it renders it at once, or passes newpostcount tags to handleNewPostCountResponse.
 * Otherwise it reads SEARCH and LEVEL, starts the shimmer placeholder and calls
 * requestSearchResults, whose reply reaches onResponseSuccess and then showResults, which creates
 * or refreshes the FilterAdapter2. The drawer button resets the stored notification count, and
 * onResume reads it to redraw the header badge.
 */
package com.velrevan.search.filters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies come back through the ResponseCallback method onResponseSuccess, matched by the
 * identifier passed when the request was sent.
 */
public class LandingFilterPageActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback {

    private RecyclerView resultsRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Request parameters: vid and city are read from the intent in onCreate, while search and
     * level are read only on the fetch path. Any of them becomes null when its extra is missing.
     */
    private String vid = "";
    private String city = "";
    private String search = "";
    private String level = "";
    private View headerView;
    private ImageView searchIcon;
    private RelativeLayout drawerButton;
    private TextView notificationBadge7;

    /**
     * Built on the first showResults call and reused after that, so later results replace its data
     * instead of creating a new adapter.
     */
    private FilterAdapter2 adapter=null;
    private ShimmerFrameLayout shimmerLayout;

    public LandingFilterPageActivity() {
        // Receiver that closes this page; it is created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with the language saved under user_lang (default en), so
        // resources for this page resolve in that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(context, SharedPrefs.getStringOrDefault(context, "user_lang", "en")));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        int layoutResId = R.layout.new_filter_layout;
        // The layout is inflated into the content_frame already supplied by the base activity
        // rather than set with setContentView, so the base activity's own views stay in place.
        FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(layoutResId, content_frame);
        findViewById(R.id.no_results_view).setVisibility(View.GONE);
        resultsRecycler = (RecyclerView) findViewById(R.id.deals_recycler);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        layoutManager = new LinearLayoutManager(this);
        resultsRecycler.setLayoutManager(layoutManager);
        findViewById(R.id.showing_text).setVisibility(View.GONE);

        headerView = findViewById(R.id.header_view);
        searchIcon = (ImageView) findViewById(R.id.search_icon_header);
        findViewById(R.id.sort_view);
        RelativeLayout filter_view = (RelativeLayout) findViewById(R.id.filter_view);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.orange));
        city = getIntent().getStringExtra("CITY");
        vid = getIntent().getStringExtra("VID");
drawerButton=(RelativeLayout)findViewById(R.id.drawer_button_container1);
        notificationBadge7 = findViewById(R.id.offers_badge_text1);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening notifications resets the unread count
                try {
                    // The key is NEW_NOTIFICATION_COUNT joined with the running-country code
                    // (default in), the same key onResume reads. Storing "0" hides the badge on
                    // the next resume, and any failure is swallowed so the notifications screen
                    // still opens.
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                    notificationBadge7.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                SideMenuAdapter.openNotifications(LandingFilterPageActivity.this, 0, 1);
            }
        });
        populateFooter(this, this);
        // The title comes from hot_key_name only when that extra is non-blank; showResults may
        // later replace it with results.vn from the reply.
        if (getIntent().hasExtra("hot_key_name") && getIntent().getStringExtra("hot_key_name") != null && getIntent().getStringExtra("hot_key_name").trim().length() > 0)
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("hot_key_name"));

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(LandingFilterPageActivity.this, AutoSuggest.class);
                startActivity(searchIntent);
            }
        });


        String tag = getIntent().getStringExtra("request_tag");
        try {
            // Use the response passed in by the caller, otherwise fetch it
            if(getIntent().getStringExtra("response_array") != null && getIntent().getStringExtra("response_array").trim().length() > 0){
                JSONObject response = null;
                JSONArray responseArray = null;
                if(shimmerLayout != null){
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                response = new JSONObject(getIntent().getStringExtra("response"));
                responseArray = new JSONArray(getIntent().getStringExtra("response_array") );

                // Tags containing newpostcount$ are treated as a post-count reply rather than a
                // result list.
                if(tag.contains("newpostcount$")){
                    handleNewPostCountResponse(response,tag);
                }else{
                    showResults(responseArray,response);
                }


            }else{
                search = getIntent().getStringExtra("SEARCH");
                level = getIntent().getStringExtra("LEVEL");

                // A non-blank imagename extra makes the title show the search text.
                if(getIntent().getStringExtra("imagename") != null && getIntent().getStringExtra("imagename").trim().length() > 0){
                    ((TextView) findViewById(R.id.title)).setText(search);
                }
                // The shimmer acts as the loading placeholder until onResponseSuccess stops and
                // hides it.
                if(shimmerLayout != null){
                    shimmerLayout.startShimmer();
                    shimmerLayout.setVisibility(View.VISIBLE);
                }
                requestSearchResults();
            }

        }catch (Exception e){
            e.printStackTrace();
        }




        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (headerView.getAlpha() == 0) {
                    headerView.setBackgroundColor(ContextCompat.getColor(LandingFilterPageActivity.this, R.color.orange));
                }
                else {
                    headerView.setBackgroundColor(ContextCompat.getColor(LandingFilterPageActivity.this, R.color.orange));
                }
                if (layoutManager.findLastVisibleItemPosition() == recyclerView.getChildCount() - 1) {
                    headerView.setBackgroundColor(ContextCompat.getColor(LandingFilterPageActivity.this, R.color.orange));
                }

            }
        });
        HomepageHelper.applyStatusBarStyle(this);
    }

    @Override
    public void onUdidSuccess( String alternateNumber, String loginType, String result) {
    }
    @Override
    public void onUploadFailure(String errCode, String errorMsg) {
    }
    @Override
    public void onRatingFailure(String errCode, String errMsg) {
    }

    /**
     * Renders the first inner array of result, so result must be an array whose index 0 is itself
     * an array of items; otherwise getJSONArray throws and the exception is only printed. hk_name
     * prefers the hot_key_name extra and falls back to results.vn. The title is overwritten by
     * results.vn whenever that is non-blank: an extra of "Cabs" with vn "Taxi" gives an hk_name of
     * "Cabs" but a title of "Taxi".
     */
    public void showResults(JSONArray result, JSONObject jObj) {
        hideLoader();
        resultsRecycler.setVisibility(View.VISIBLE);
        String hk_name = "";
        if (this.getIntent().hasExtra("hot_key_name") && this.getIntent().getStringExtra("hot_key_name") != null
                && this.getIntent().getStringExtra("hot_key_name").trim().length() > 0)
            hk_name = this.getIntent().getStringExtra("hot_key_name");
        else if (jObj != null && jObj.optJSONObject("results") != null
                && jObj.optJSONObject("results").optString("vn", "").trim().length() > 0)
            hk_name = jObj.optJSONObject("results").optString("vn", "");
        if (jObj != null && jObj.optJSONObject("results") != null
                && jObj.optJSONObject("results").optString("vn", "").trim().length() > 0)
            ((TextView) findViewById(R.id.title)).setText(jObj.optJSONObject("results").optString("vn", ""));
        String icon_path = "";
        if (jObj != null && jObj.optJSONObject("results") != null &&
                jObj.optJSONObject("results").optString("icon_path", "").trim().length() > 0)
            icon_path = jObj.optJSONObject("results").optString("icon_path", "");
        if(icon_path==null)
            icon_path="";
        try {
            // On refresh only the items and icon_path are swapped in. The CITY, AREA and ISB2B
            // extras, jObj and hk_name go to the adapter only when it is first built.
            if(adapter!=null){
                adapter.updateData(result.getJSONArray(0), icon_path);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new FilterAdapter2(this, result.getJSONArray(0), vid, hk_name, resultsRecycler, icon_path, jObj, getIntent().getStringExtra("CITY"), getIntent().getStringExtra("AREA"), getIntent().getBooleanExtra("ISB2B", false));
                resultsRecycler.setAdapter(adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUdidFailure(String errCode, String errMsg) {
    }

    @Override
    public void onResponseSuccess(JSONObject result, String identifier, int what) throws JSONException {

        if (identifier.equals("request_tag")) {
            if(shimmerLayout != null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            if(result != null){
                // HotkeySearchHandler reshapes the raw reply into the array form that showResults
                // reads at index 0.
                JSONArray responseArr = HotkeySearchHandler.parseHotkeyResponse(result);
                showResults(responseArr,result);
            }
        }

    }

    @Override
    public void onResponseFailure(String errorMessage) {

    }


    /**
     * Requests the first page of up to 20 items. search and city are URL-encoded with Uri.encode,
     * while vid and level are sent as they are. With no connection, a toast is shown and no
     * request is made.
     */
    private void requestSearchResults() {

        if (ConnectivityChecker.getInstance().isConnected(this)) {
            // LinkedHashMap keeps the parameters in insertion order.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("vid", vid);
            params.put("search", Uri.encode(search));
            params.put("level", level);
            params.put("city", Uri.encode(city));
            params.put("max", "20");
            params.put("pg_no", "1");
            params.put("wap", "1");
            params.put("source", "1");
            params.put("native", "1");
            params.put("ln", "hi");
                // request_tag comes back as the identifier in onResponseSuccess, and -1 is passed
                // as the what value.
                ResultPageApi.getInstance().fetchCallbackN(HomepageHelper.createDefaultDealsApi(), params, this, "request_tag", -1);
        }
        else{
            HomepageHelper.showToastLow(this, VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open start drawer. If the home activity is not running, it is
        // launched and this page finishes with a fade. Pages opened with an imagename extra use
        // the default back behaviour, and all other pages finish with a fade.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else{
            if(!HomepageHelper.isHomeActivityRunning(this)){
                HomepageHelper.openHomeActivity(this);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }else if(getIntent().getStringExtra("imagename") != null && getIntent().getStringExtra("imagename").trim().length() > 0){
                super.onBackPressed();
            }else{
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // The shimmer animation is stopped while the page is paused, and onResume starts it again.
        if(shimmerLayout != null){
            shimmerLayout.stopShimmer();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
super.onResume();
        if(shimmerLayout != null){
            shimmerLayout.startShimmer();
        }
        String langCodes = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // A count above 99 shows as 99+, a count from 1 to 99 shows the stored text, and 0 or
            // less hides the badge; for example, a stored "150" gives "99+" and "7" gives "7". A
            // non-numeric value makes parseInt throw, and the badge keeps its previous state.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",langCodes),"0")) > 99) {

                notificationBadge7.setText("99+");
                notificationBadge7.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",langCodes),"0")) > 0) {

                notificationBadge7.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",langCodes),"0"));
                notificationBadge7.setVisibility(View.VISIBLE);
            } else notificationBadge7.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

}
