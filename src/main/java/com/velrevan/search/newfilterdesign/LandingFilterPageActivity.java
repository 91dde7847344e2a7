/*
 * Shows a generic landing page for a hot key, built from a response kept in the static
 * cachedResponse that must be set before this activity starts. onCreate inflates the template,
 * sets the HeaderFooter title bar, and sizes the header views to clear the status bar. If the
 * cached "results" object is non-empty, it parses suggestions and places a
 * NormalLandingPageFragment with cabValue "0", the hot key name, the video id and an icon path.
 * Back returns to HomeActivity when this page is the only activity running in its task. Receivers
 * follow the same lifecycle as in CabLandingPage, and onDestroy clears the cache.
 */
package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.NavigationDrawer;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandingFilterPageActivity extends NavigationDrawer {


    /**
     * Static, so it is shared by every instance; onCreate builds the fragment only when this holds
     * a non-empty "results" JSONObject.
     */
    public static JSONObject cachedResponse;

    private Context context;
    /**
     * Same object as context, kept as an Activity for calls that need one.
     */
    private Activity activity4;
    private LandingPageAdapter adapter = null;
    private String videoId = "";
    public View headerBar;
    /**
     * Pixels per dp, used to turn the 50 dp header height into pixels.
     */
    private float density;

    private String savedLocation = "";
    JSONArray suggestions = null;


    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }
    };
    /**
     * Updates the badge only when the "message" extra matches LocalList.gcmNotificationKey,
     * ignoring case; a missing extra throws on null, and the catch prints the error.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getStringExtra("message").equalsIgnoreCase(LocalList.gcmNotificationKey)) {
                    updatePostCountBadge();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.relative_layout);
        getLayoutInflater().inflate(R.layout.landing_page_template, frameLayout);
        context = LandingFilterPageActivity.this;
        activity4 = LandingFilterPageActivity.this;
        HeaderFooter header = (HeaderFooter) findViewById(R.id.rel_footer);
        // The toolbar is hidden because the HeaderFooter title bar takes its place.
        toolbar.setVisibility(View.GONE);
        density = context.getResources().getDisplayMetrics().density;
        final String hotKeyName = getIntent().getStringExtra("hot_key_name");

        savedLocation = Prefs.getDecryptedString(context, Prefs.searchCity);
        videoId = getIntent().getStringExtra("vid");

        header.setTitleBar(activity4, hotKeyName);

        RelativeLayout headerLayout = (RelativeLayout) header.searchBarView.findViewById(R.id.rl_locality);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // A top margin equal to the status bar height pushes the locality row below the status
        // bar.
        params.setMargins(0, LocalList.getStatusBarHeight(activity4), 0, 0);
        headerLayout.setLayoutParams(params);

        headerBar = header.searchBarView.findViewById(R.id.rl_header);
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) headerBar.getLayoutParams();
        // Height is 50 dp plus the status bar; with density 2.0 and a 48 px status bar, this gives
        // 100 + 48 = 148 px.
        lparams.height = (int) (50f * density) + LocalList.getStatusBarHeight(activity4);
        headerBar.setLayoutParams(lparams);

        View paddingDiv = header.searchBarView.findViewById(R.id.divPadding);
        RelativeLayout.LayoutParams pparams = (RelativeLayout.LayoutParams) paddingDiv.getLayoutParams();
        // The padding view gets the same height as the header, so content below starts under the
        // header and not behind it.
        pparams.height = (int) (50f * density) + LocalList.getStatusBarHeight(activity4);
        paddingDiv.setLayoutParams(pparams);

        try
        {
            // has() is checked before get(), and "results" must be an object, not an array or
            // string, before anything is parsed.
            if (cachedResponse != null && cachedResponse.has("results") && cachedResponse.get("results") instanceof JSONObject) {
                if (cachedResponse.optJSONObject("results").length() > 0) {
                    suggestions = HotKeysUtil.parseLandingPage( activity4, hotKeyName, cachedResponse.toString());
                    String icon_path = "";
                    try {
                        // optString returns "" for a missing key, so icon_path stays "" unless a
                        // non-empty "icon_path" exists; any exception also leaves it "".
                        if(cachedResponse.getJSONObject("results")!=null && cachedResponse.getJSONObject("results").length()>0 && cachedResponse.getJSONObject("results").optString("icon_path")!=null && cachedResponse.getJSONObject("results").optString("icon_path").length()>0)
                            icon_path = cachedResponse.getJSONObject("results").getString("icon_path");
                        }catch (Exception e){
                        e.printStackTrace();
                    }
                    Fragment normalLandingPageFragment = new NormalLandingPageFragment();
                    Bundle bundle = new Bundle();
                    // Marks normal mode; CabLandingPage passes "1" to its fragment.
                    bundle.putString("cabValue","0");
                    bundle.putString("hotKeyName", hotKeyName);
                    bundle.putString("vid", videoId);
                    bundle.putString("icon_path", icon_path);
                    normalLandingPageFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.landingScreenFrame, normalLandingPageFragment);
                    fragmentTransaction.commit();

                }
            }
        } catch (Exception e) {
            // If parsing fails, no fragment is added and the frame stays empty while the header
            // still shows.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Runs whether or not the fragment was added.
        setupStatusBar();
    }



    @Override
    public void onBackPressed() {
        // Reads the top running task; if the lookup fails, baseActivity stays null and back falls
        // through to the default behaviour.
        String baseActivity = null;
        int stackSize = 0;
        try {
            ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            baseActivity = mngr.getRunningTasks(1).get(0).baseActivity.getClassName();
            stackSize = mngr.getRunningTasks(1).get(0).numRunning;
        } catch (Exception e) {
            baseActivity = null;
        }

        if (drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawers();
        // Go back to the home screen when this page is the only one in the task
        else if (baseActivity != null && !baseActivity.trim().isEmpty() && (baseActivity.contains("LandingFilterPageActivity"))
                && stackSize == 1) {
            // Starts HomeActivity and finishes this page, so back leads home instead of leaving
            // the app.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }



    protected void onResume() {

        super.onResume();

        if(adapter!=null)
            adapter.notifyDataSetChanged();

        // Resets the stored search city to the value read in onCreate whenever the screen returns
        // to the front.
        Prefs.putString2(context, Prefs.searchCity,savedLocation);
        try
        {
            context.registerReceiver(messageReceiver, new IntentFilter("LandingFilterPageActivity"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Registered on each resume and unregistered only in onDestroy.
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {e.printStackTrace();}


        // The message receiver is off while paused, so the badge is refreshed here to catch missed
        // updates.
        updatePostCountBadge();
    }

    protected void onDestroy() {

        try
        {
            context.unregisterReceiver(finishReceiver);
            // The cache is cleared inside the same try, so it stays set if unregisterReceiver
            // throws first.
            cachedResponse = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        try
        {
            // Pairs with the registration in onResume.
            context.unregisterReceiver(messageReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
