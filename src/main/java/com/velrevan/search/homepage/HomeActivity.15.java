package com.velrevan.search.homepage;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.newvoice.SwipeTouchListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.events.CountRecord;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.HomeListener;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Home screen. Back presses unwind in layers: the drawer first, then the bottom sheet, then
 * landing fragments, then the feed scroll position, and only then the activity itself.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {
    public static k.j.b.b dataHelper;
    public static int defaultTab = 1;
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";
    private CardView topCard;
    private ForegroundBackgroundListener foregroundListener;
    private CardView bottomCard;
    private Typeface customTypeface;
    private RecyclerView recyclerView;
    Timer hintTimer;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    k.e.a.e.a.a.b appUpdateManager;
    private View contentView;
    private RelativeLayout overlayLayout;
    public RelativeLayout headerLayout;
    private ConstraintLayout contentLayout3;
    private RelativeLayout backdropLayout;
    private Container feedContainer;
    private HomeCardAdapter homeCardAdapter;
    private CenterLayoutManager layoutManager;
    private View.OnTouchListener touchListener;
    /** Set true when location is ready (from prefs or from GPS callback). */
    private boolean locationResolved = false;
    private boolean landingShown = false;
    private boolean homeLoaded = false;
    private ArrayList<HomeCard> feedItems;
    private int scrollOffset;
    private BroadcastReceiver connectivityReceiver;
    public boolean cityChanged;
    private long lastTimerTick;
    InstallStateUpdatedListener appUpdateManager2;
    private boolean hintPaused;
    private boolean isDrawerOpen;
    private BroadcastReceiver connectivityReceiver2;
    private int selectedTab;
    private boolean tabChanged;
    private boolean dataLoaded;
    int currentPlayingIndex;
    /**
     * Ids of the stacked landing fragments, each added under the tag "LandingFragment" + id. The
     * last element is the topmost layer. This list has to shrink in step with the support back
     * stack.
     */
    private ArrayList<Integer> backStackIds;

    @java.lang.Override

    public void onBackPressed() {

        // Every branch that handles the press returns early. Only the final fall-through reaches
        // super.onBackPressed().
        try {

            // 1st: close drawer if open
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }

            // bottom sheet fully expanded (3): step it down to half-expanded (6) or collapsed (4)
            if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 3 && findViewById(R.id.bus_details_fragment) != null && findViewById(R.id.bus_details_fragment).getVisibility() == View.GONE) {

                // If no country is saved, the default "in" applies, so the sheet steps down to
                // half-expanded.
                String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                if (country.equalsIgnoreCase("in")) {
                    bottomSheetBehavior.setState(6);
                } else {
                    bottomSheetBehavior.setState(4);
                }
                try {
                    recyclerView.scrollToPosition(0);
                } catch (Exception ignored) {
                }
                return;
            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in") && bottomSheetBehavior.getState() == 4 && findViewById(R.id.bus_details_fragment).getVisibility() == View.GONE) {
                animateHeaderOut();
                return;
            }

            // 2nd: if a landing stack exists, remove top layer and show underneath,
            // but first allow internal tab-search fragment back-stack to pop back
            if (backStackIds.size() > 0) {

                Integer lastId = backStackIds.get(backStackIds.size() - 1);
                androidx.fragment.app.Fragment topCalendarFrag = getSupportFragmentManager().findFragmentByTag("LandingFragment" + lastId);

                // Only a TabSearchFragment with a non-empty child back stack is unwound here. Any
                // other top layer falls through to the generic handling after this block.
                if (topCalendarFrag != null && topCalendarFrag instanceof TabSearchFragment &&
                        topCalendarFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {

                    TabSearchFragment tabFrag = (TabSearchFragment) topCalendarFrag;

                    // ask the fragment first — if it consumed the event just return
                    if (tabFrag.handleBackPress()) {
                        return;
                    }

                    // Pop one child entry. When that empties the child stack, the landing fragment
                    // itself goes too, and its id is dropped so the list matches the support back
                    // stack.
                    topCalendarFrag.getChildFragmentManager().popBackStackImmediate();

                    if (topCalendarFrag.getChildFragmentManager().getBackStackEntryCount() == 0) {
                        getSupportFragmentManager().popBackStackImmediate();
                        backStackIds.remove(backStackIds.size() - 1);

                        // No landing layers are left, so the plain home screen is restored: hide
                        // the container, show the landing, resume the hint, reload the location
                        // prefs.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                            showLandingIfHidden();
                            hintPaused = false;
                            refreshLocationPrefs();
                            // Calls this activity's onResume() directly, so resume-time setup
                            // reruns without a lifecycle change.
                            onResume();
                            openTab(TabSearchFragment.selectedTabIndex);
                        }
                    }
                    return;
                }

                // The outgoing fragment saves its state first. Failures are swallowed so the back
                // press still completes.
                try {
                    if (topCalendarFrag != null && topCalendarFrag instanceof FullCoverageFragment) {
                        FullCoverageFragment fullCoverage = (FullCoverageFragment) topCalendarFrag;
                        fullCoverage.savePlaybackPosition();
                    } else if (topCalendarFrag != null && topCalendarFrag instanceof TopicFragment) {
                        TopicFragment topicfragment = (TopicFragment) topCalendarFrag;
                        topicfragment.publishRelatedEvent();
                    }
                } catch(Exception ee){}


                // Only the id is dropped here. The fragment itself is popped below, in the
                // visible-container branch.
                backStackIds.remove(backStackIds.size() - 1);
            }

            int x = getFragmentManager().getBackStackEntryCount();

            // A visible bus_details_fragment container means a landing layer is showing. It is
            // hidden once the support back stack is empty, either already or after one pop.
            if (findViewById(R.id.bus_details_fragment).getVisibility() == View.VISIBLE) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                    showLandingIfHidden();
                    hintPaused = false;
                    refreshLocationPrefs();
                    onResume();
                    openTab(TabSearchFragment.selectedTabIndex);
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                        showLandingIfHidden();
                        hintPaused = false;
                        refreshLocationPrefs();
                        onResume();
                        openTab(TabSearchFragment.selectedTabIndex);
                    }
                }
                return;
            }

            try {
                // scrolled down the feed: jump back to the top instead of leaving
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 3) {
                    feedContainer.scrollToPosition(0);
                    loadingLayout.setTranslationY(0.0F);
                    collapseAppBar();
                    overlayLayout.setVisibility(View.GONE);
                    // The promo is dismissed only when data has loaded, the feed has more than one
                    // item, and the city hasn't changed.
                    if (dataLoaded && feedItems != null && feedItems.size() > 1 && !cityChanged) {
                        dismissPromo();
                    }
                    return;
                }
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                } catch (Exception ignored) {
                }
            } catch (Exception ee) {
                super.onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            }

        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }

        // Reached only after super.onBackPressed() has run, because every other path returns. The
        // exit transition is applied here again.
        try {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        } catch (Exception ignored) {
        }
    }

    @java.lang.Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();


        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // With a root given, inflate() attaches the layout and returns the root. contentView is
        // therefore content_frame itself, and lookups through it search the inflated homepage.
        contentView = getLayoutInflater().inflate(R.layout.homepage, frameLayout);

        foregroundListener = new ForegroundBackgroundListener();
        // The observer follows the whole process going to foreground and background, not just this
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(foregroundListener);
        // If a font fails to load, the failure is swallowed and the view keeps its default
        // typeface.
        try {

            Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                    "fonts/OpenSans-Semibold.ttf");

            customTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/OpenSans-Regular.ttf");

            AppCompatMultiAutoCompleteTextView etPhone = findViewById(R.id.et_main_Title);
            etPhone.setTypeface(customTypeface);
        } catch(Exception e){

        }

        contentLayout3 = contentView.findViewById(R.id.bus_details);

        // A swipe on the details layout acts as a back press, so all the layering rules above
        // apply to it.
        touchListener = new SwipeTouchListener(HomeActivity.this) {
            @java.lang.Override
            public void onSwipe() {
                HomeActivity.this.onBackPressed();
            }
        };
        contentLayout3.setOnTouchListener(touchListener);
        backdropLayout = contentView.findViewById(R.id.backdrop);
        // swallow clicks so they don't reach the views underneath
        backdropLayout.setOnClickListener(new View.OnClickListener() {
            @java.lang.Override
            public void onClick(View v) {
                return;

            }
        });



        try {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyStatusBarStyle(this);

        setupViews();

        try {
            // Increment session count
            long sessionCount = SharedPrefs.getLong2(VectorApp.getInstance(), "number_of_session", 0L) + 1L;
            SharedPrefs.putLong2(VectorApp.getInstance(), "number_of_session", sessionCount);
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().sendReferral("");
        } catch (Exception e) {
        }
    }


    @java.lang.Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancel then purge, and null the field so onPause and onDestroy can each run this
            // without repeating it.
            if (hintTimer != null) {
                hintTimer.cancel();
                hintTimer.purge();
                hintTimer = null;
            }
        } catch (Exception e) {
        }

        // These steps share one try. A throw from any of them, for example unregisterReceiver on a
        // receiver that isn't registered, skips every step after it in this block.
        try {
            HomeActivity.dataHelper.l(this);
            unregisterReceiver(connectivityReceiver2);
            unregisterReceiver(connectivityReceiver);
            EventBus.getDefault().s(this);
            try {
                stopPolling();
            } catch (Exception e) {
            }
            appUpdateManager.e(appUpdateManager2);
            startService(new Intent(this, HotKeyDataSetService.class));
            VectorApp.getInstance().homeLaunchCount = 0;
            r.a.a.c.a(getApplicationContext(), 2);
        } catch (Exception ex) {
        }
        // This sits in a separate try, so these resets run even when the cleanup above threw.
        try{
            VectorApp.getInstance().crashlyticsEnabled=false;
            VectorApp.getInstance().lastPingTime = 0L;
        }
        catch (Exception ex){

        }

    }

    /**
     * Sticky, so a CountRecord posted before this activity registered is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CountRecord countRecord) {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the support back
            // stack.
            getSupportFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
            openTab(TabSearchFragment.selectedTabIndex);

        } catch (Exception ee) {

        }

    }

    @java.lang.Override

    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent, so the getIntent() calls below read this new one.
        setIntent(intent);

        try {

            // clear the landing back stack
            if (getIntent().getBooleanExtra("removefragment", false)) {

                // The extra is removed before acting, so the stored intent won't trigger the clear
                // a second time.
                getIntent().removeExtra("removefragment");
                getSupportFragmentManager().popBackStackImmediate(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                refreshLocationPrefs();
                openTab(TabSearchFragment.selectedTabIndex);
                // The ids are cleared together with the back stack, keeping the two in step.
                backStackIds.clear();
            }

            getIntent().removeExtra("removefragment");

            //voice search
            if (getIntent().getStringExtra("resultJson") != null && getIntent().getStringExtra("resultJson").trim().length() > 0) {

                JSONObject voiceResultsObject = new JSONObject(getIntent().getStringExtra("resultJson"));

                HomepageHelper.handleVoiceSearchResult(HomeActivity.this, voiceResultsObject, "", "", "");
                getIntent().removeExtra("resultJson");

            }
        } catch (Exception ee) {
        }
    }

    @java.lang.Override

    protected void onPause() {

        super.onPause();
        // These flags stay set until later code clears them. In this class that happens only on
        // the back-press restore paths above.
        landingShown = true;
        hintPaused = true;
        pauseVideoAt(currentPlayingIndex);
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        try {
            stopPolling();
        } catch (Exception ee) {
        }

        try {
            if (hintTimer != null) {
                // The tick is reset only when a timer was running.
                lastTimerTick = 0L;
                hintTimer.cancel();
                hintTimer.purge();
                hintTimer = null;
            }
        } catch (Exception ee) {
        }
    }

    @java.lang.Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String logMessage = "Permission onrequest homeactivty: " + requestCode + " " + permissions + " " + grantResults;
        Map<String, Integer> perms;
        // Request 1 covers location and contacts. An empty grantResults, from a cancelled request,
        // does nothing except set isDrawerOpen.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    perms = new HashMap<String, Integer>();
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String permsMessage = " perms----------------- " + perms;
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // If fine location is granted, live updates start. Otherwise, when no location
                    // is resolved yet, the last detected city is reused, and manual entry is used
                    // only if that city is blank.
                    if (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        LocationHelper.getInstance().startLocationUpdates(this, this);

                    } else if (!locationResolved) {
                        // Permission denied — try saved location as fallback
                        String savedCity = SharedPrefs.getStringOrDefault(this, "jd_detected_city", "");
                        if (savedCity.trim().length() > 0) {
                            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                            // The area is copied only when it is non-blank, so a blank detected
                            // area leaves the running area as it was.
                            if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0)
                                SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                            updateLocationLabel();
                            locationResolved = true;
                            setupSocialFooter();
                        } else {
                            LocationHelper.requestManualLocation(HomeActivity.this, this);
                        }
                    } else {
                        // Location is already resolved but permission was denied, so the manual
                        // picker is offered anyway.
                        LocationHelper.requestManualLocation(HomeActivity.this, this);
                    }
                    // Contact sync depends only on this permission, not on the location outcome.
                    if (perms.containsKey(Manifest.permission.READ_CONTACTS) && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        ContactsManager.getInstance().startSync();
                    }
                }
                isDrawerOpen = true;
                break;

            case 2002:

                Map<String, Integer> perms3 = new HashMap<String, Integer>();
                // The map is seeded with CAMERA as granted, so a result list without CAMERA still
                // opens the scanner.
                perms3.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms3.put(permissions[i], grantResults[i]);
                    }
                    /*Barcode Scanner*/
                    if (requestCode == 2002) {
                        if (perms3.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                openBarcodeScanner();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With a rationale available, nothing is shown. A false value here
                            // after a denial means the user can only enable the permission in
                            // Settings, hence the toast and dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.CAMERA)) {
                                String TAG = getClass().getSimpleName();


                            } else {
                                Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                        .show();
                                showCameraPermissionDialog();
                            }
                        }
                    }
                } else {
                    // An empty result, from a cancelled request, goes straight to the dialog.
                    showCameraPermissionDialog();
                }
                break;

            case 4004:
                // Forwarded only to fragments the activity manager holds directly. Child fragments
                // are not visited.
                List<Fragment> fragments1 = getSupportFragmentManager().getFragments();
                if (fragments1 != null) {
                    for (Fragment fragment : fragments1) {
                        if (fragment instanceof com.velrevan.search.shopfront.homeAndResultFragments.VendorListFragment) {
                            ((com.velrevan.search.shopfront.homeAndResultFragments.VendorListFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                            continue;
                        }
                        if (fragment instanceof com.velrevan.search.b2b.ProductDetailFragment2) {
                            ((com.velrevan.search.b2b.ProductDetailFragment2) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
                break;

            // Request 7777 retries the location fetch. Only a denial without a rationale shows the
            // settings toast and dialog.
            case 7777:
                perms = new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    String TAG = getClass().getSimpleName();
                } else {
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                            .show();
                    showLocationPermissionDialog();
                }
                break;

            case 8008:
                perms = new HashMap<>();
                // Seeded as granted, as with the camera: a result list lacking RECORD_AUDIO starts
                // voice search.
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Every denial path shows the same rationale dialog with request code 101,
                    // whether or not a rationale applies.
                    if (perms.containsKey(Manifest.permission.RECORD_AUDIO) && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startVoiceSearchWithoutWebSocket(this);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        Object voiceState = HomepageHelper.voiceState;
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        Object voiceState = HomepageHelper.voiceState;
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    Object voiceState = HomepageHelper.voiceState;
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                }

                break;

            case 7007:
                Map<String, Integer> perms4 = new HashMap<String, Integer>();
                // Same rules as 8008, but this path starts the standard voice search.
                perms4.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms4.put(permissions[i], grantResults[i]);
                    }
                    if (perms4.containsKey(Manifest.permission.RECORD_AUDIO) && perms4.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startVoiceSearch(this);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                }
                break;

            case 7008:
                // Voice results for this code belong to SearchFragment instances, which handle
                // them themselves.
                List<Fragment> fragmentsVoice = getSupportFragmentManager().getFragments();
                if (fragmentsVoice != null) {
                    for (Fragment fragment : fragmentsVoice) {
                        if (fragment instanceof com.velrevan.search.fragments.SearchFragment) {
                            ((com.velrevan.search.fragments.SearchFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
                break;

            case 7009:
                Map<String, Integer> perms5 = new HashMap<String, Integer>();
                // Same rules as 8008, but this path starts the B2B voice search.
                perms5.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms5.put(permissions[i], grantResults[i]);
                    }
                    if (perms5.containsKey(Manifest.permission.RECORD_AUDIO) && perms5.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startB2bVoiceSearch(this, true);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                }
                break;

            // Unknown request codes are ignored after the superclass has seen them.
            default:
                break;
        }
    }
}
