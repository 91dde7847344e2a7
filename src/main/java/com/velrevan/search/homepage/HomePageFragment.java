/*
 * Builds the home screen: a grid of hotkey tiles with a header and a footer. The header holds a
 * banner pager, two tab buttons and buttons for the pay page, the my-space page and the view
 * overlay; the footer holds the A-to-Z explore button. onCreateView attaches the header and
 * footer, picks the column layout from the stored "displayView" value and, for the 0091 code,
 * starts two Volley requests: one caches the my-space list in preferences, the other loads the b2b
 * hotkeys. The tabs swap the grid adapter between hotkeyItems and b2bHotkeyItems, and b2bMode,
 * b2bLoading and the progress dialog coordinate the wait for the b2b response. onResume builds
 * per-page banner click data, indexes hotkeys by id and starts a Timer that posts page indices to
 * timerHandler; onPause cancels it. The overlay dialog calls back into onOverlayItemSelected to
 * switch between three and two columns or to open the map.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.CaseFilterSearch;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.interfaceclass.Homeoverlayinterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.GridViewWithHeaderAndFooter;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomInOutTransformer;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Homeoverlayinterface so the overlay dialog opened from the header can hand the chosen
 * option back through onOverlayItemSelected.
 */
public class HomePageFragment extends Fragment implements Homeoverlayinterface {
    private View headerView;
    GridViewWithHeaderAndFooter gridView;
    private View footerView;
    /**
     * Persisted under the "displayView" preference and passed to both HomeAdapter and
     * HomeOverLayDialog.
     */
    int displayMode = 2; // 2 = two-column grid, 3 = three-column grid
    HomeAdapter homeAdapter;
    private Button exploreButton;
    FragmentManager fragmentManager;
    /**
     * A new Timer is created in every onResume and cancelled in onPause, because a cancelled
     * java.util.Timer cannot be scheduled again.
     */
    private Timer bannerTimer = null;
    /**
     * Index of the next banner page. The Timer thread writes it and timerHandler reads and resets
     * it.
     */
    private int timeTicks = 0;
    private ViewPager bannerPager;
    /**
     * Number of banner pages for the current code, set in onCreateView and refresh. It stays 0 for
     * codes outside the four handled, and then every timer tick sends page 0.
     */
    private int bannerCount = 0;
    private BannerAdapter bannerAdapter = null;
    /**
     * Click data for each banner page, indexed like the pager position. It is filled only in
     * onResume, and only for codes other than 0091.
     */
    private ArrayList<HomePageBannerModel> bannerModels;
    private TextView bannerTitle;
    private String cityParam = "";
    private ImageButton overlayButton;
    private Button jdPayButton;
    private LinearLayout bannerLayout;
    /**
     * Static and replaced on every onCreateView. The new bus, restricted to the main thread, has
     * this fragment registered on it.
     */
    public static Bus bus;
    boolean b2bMode = false;
    /**
     * Set together with b2bMode wherever the tab is switched (both tab clicks and refresh), so
     * other code can read the selected tab.
     */
    public static boolean b2bSelected = false;
    /**
     * -1 means nothing pending. onActivityResult for request 1001 opens the map only while this
     * holds 200, then resets it.
     */
    public static int pendingRequestCode = -1;
    Button firstTabButton;
    Button secondTabButton;
    private Button mySpaceButton;
    /**
     * Static; assigned only on the 0091 path of onCreateView, from the decrypted search city.
     */
    public static String city;
    Context context;
    Dialog progressDialog;
    /**
     * True from the moment the b2b request is queued until its response or error arrives. The
     * second-tab click shows the progress dialog only while this is set.
     */
    private boolean b2bLoading = false;
    private RequestQueue requestQueue;
    Activity activity;
    /**
     * 40 second initial timeout, one retry and a backoff multiplier of 1.0. Volley adds timeout ×
     * multiplier on each retry, so the retry waits 80 seconds.
     */
    private RetryPolicy retryPolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_fragment, container, false);
        // context and activity both hold the hosting activity. They are captured here and used by
        // every listener and request callback below.
        context = getActivity();
        activity = getActivity();

        bus = new Bus(ThreadEnforcer.MAIN);
        bus.register(this);

        fragmentManager = getFragmentManager();
        bannerModels = new ArrayList<>();
        // Created once per view. It is shown only while b2b hotkeys are still loading.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        requestQueue = VectorApp.getInstance().getRequestQueue();
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridView);
        jdPayButton = (Button) view.findViewById(R.id.jdpay_button);

        // Inflated without a parent, so the header usually has no layout params; the null check
        // below depends on this.
        headerView = activity.getLayoutInflater().inflate(R.layout.home_page_header, null);
        bannerPager = (ViewPager) headerView.findViewById(R.id.banner_viewpager);
        bannerTitle = (TextView) headerView.findViewById(R.id.banner_title);
        bannerLayout = (LinearLayout) headerView.findViewById(R.id.home_map_view);

        overlayButton = ((ImageButton) headerView.findViewById(R.id.home_layout_view));
        firstTabButton = ((Button) headerView.findViewById(R.id.button1));
        secondTabButton = ((Button) headerView.findViewById(R.id.button2));
        mySpaceButton = (Button) headerView.findViewById(R.id.button3);

        // the header is wrapped in a full-width container so it spans all grid columns
        ListAdapter gridAdapter = gridView.getAdapter();
        // A header can only be attached while the grid has no adapter or already has a
        // header-wrapping adapter. Any other adapter means setAdapter was already called with a
        // plain adapter.
        if (gridAdapter != null && !(gridAdapter instanceof GridViewWithHeaderAndFooter.HeaderViewGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        ViewGroup.LayoutParams headerParams = headerView.getLayoutParams();
        GridViewWithHeaderAndFooter.FixedViewInfo headerInfo = new GridViewWithHeaderAndFooter.FixedViewInfo();
        // FullWidthFixedViewLayout is an inner class of the grid, so it is created through
        // gridView.new and bound to this grid instance.
        FrameLayout headerContainer = gridView.new FullWidthFixedViewLayout(gridView.getContext());
        // Only when the header carried params are they copied to both the header and its
        // container. Otherwise both keep their default params.
        if (headerParams != null) {
            headerView.setLayoutParams(new FrameLayout.LayoutParams(headerParams.width, headerParams.height));
            headerContainer.setLayoutParams(new AbsListView.LayoutParams(headerParams.width, headerParams.height));
        }
        headerContainer.addView(headerView);
        headerInfo.view = headerView;
        headerInfo.viewContainer = headerContainer;
        headerInfo.data = null;
        headerInfo.isSelectable = true;
        // Appending straight to headerViewInfos registers the header. Because this runs before
        // setAdapter below, the grid includes the header when it wraps homeAdapter.
        gridView.headerViewInfos.add(headerInfo);
        // If a header-wrapping adapter were already set, notifyChanged makes it re-read the header
        // list.
        if (gridAdapter != null) {
            ((GridViewWithHeaderAndFooter.HeaderViewGridAdapter) gridAdapter).dataSetObservable.notifyChanged();
        }

        footerView = activity.getLayoutInflater().inflate(R.layout.home_page_footer, null);
        // The footer goes through the grid's public addFooterView, unlike the header.
        gridView.addFooterView(footerView);
        exploreButton = (Button) footerView.findViewById(R.id.explore_atoz);

        // The "citymap" extra replaces the empty default only when it is present and non-null.
        if (activity.getIntent().hasExtra("citymap")) {
            if (activity.getIntent().getStringExtra("citymap") != null) {
                cityParam = activity.getIntent().getStringExtra("citymap");
            }
        }
        // Only the 0091 code shows the pay button and starts the my-space and b2b requests.
        // loadMySpace runs first, so the b2b request picks up the retry policy it assigns.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            jdPayButton.setVisibility(View.VISIBLE);
            loadMySpace();
            city = Prefs.getDecryptedString(context,Prefs.searchCity);
            loadB2bHotkeys(Prefs.getDecryptedString(context,Prefs.searchCity));
        } else {
            jdPayButton.setVisibility(View.GONE);
        }
        // Popular hotkeys for the current code. They feed the grid's first tab and, in onResume,
        // the hotkeysByKey index used by banner clicks.
        hotkeyItems = HomePageData.getPopularHotkeys(LocalList.isdCode);
        // A stored value of 0 counts as unset: the mode defaults to 3 and is saved. Otherwise the
        // value comes from getInt.
        if(Prefs.getInt2(context,"displayView")==0){
            displayMode = 3;
            Prefs.putInt2(context, "displayView", displayMode);
        }else {
            displayMode = Prefs.getInt(context, "displayView");
        }

        if (displayMode == 3) {
            // Spacing is given in dp and converted with the screen density, truncated to whole
            // pixels. At density 3.0, 0.5 dp becomes (int)1.5 = 1 px and 4 dp becomes 12 px. At
            // density 1.0 the three-column spacing truncates to 0 px.
            gridView.setHorizontalSpacing((int) (0.5 * context.getResources().getDisplayMetrics().density));
            gridView.setVerticalSpacing((int) (0.5 * context.getResources().getDisplayMetrics().density));
            gridView.setBackgroundColor(HomePageUtil.getColor(context, R.color.home_row));
            gridView.setNumColumns(3);
        } else {
            gridView.setHorizontalSpacing((int) (4 * context.getResources().getDisplayMetrics().density));
            gridView.setVerticalSpacing((int) (4 * context.getResources().getDisplayMetrics().density));
            gridView.setBackgroundColor(HomePageUtil.getColor(context, R.color.home_grid_bg));
            gridView.setNumColumns(2);
        }
        // On a fresh view the adapters are created here. The else branch reuses the existing
        // homeAdapter and gives it fresh data.
        if (gridView.getAdapter() == null) {
            // The same code-to-array choice as BannerAdapter.getCount, except that other codes
            // leave bannerCount unchanged here while getCount returns 1.
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                bannerCount = mainIconIds.length;
            } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                bannerCount = fourBannerIds.length;
            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                bannerCount = twoBannerIds.length;
            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                bannerCount = threeBannerIds.length;
            }

            bannerAdapter = new BannerAdapter(context);

            bannerPager.setAdapter(bannerAdapter);
            // The true argument draws pages in reverse order while the zoom transformer animates
            // them.
            bannerPager.setPageTransformer(true, new ViewPagerZoomInOutTransformer());

            homeAdapter = new HomeAdapter(context, activity, hotkeyItems, b2bMode, displayMode);
            gridView.setAdapter(homeAdapter);
            homeAdapter.notifyDataSetChanged();
        } else {
            homeAdapter.setData(context, activity, hotkeyItems, b2bMode, displayMode);
            homeAdapter.notifyDataSetChanged();
        }

        firstTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tab shows the popular hotkeys. It dismisses the progress dialog in
                // case a pending b2b load had it showing.
                b2bMode = false;
                b2bSelected = false;
                if (progressDialog!=null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                firstTabButton.setTextColor(HomePageUtil.getColor(context, R.color.standard_primary));
                secondTabButton.setTextColor(HomePageUtil.getColor(context, R.color.standard_white));
                // The stored mode is read and written back unchanged, so the column count matches
                // whatever the overlay last saved.
                displayMode = Prefs.getInt(context, "displayView");
                Prefs.putInt2(context, "displayView", displayMode);
                if (displayMode == 3) {
                    gridView.setNumColumns(displayMode);
                } else {
                    gridView.setNumColumns(2);
                }
                firstTabButton.setBackgroundResource(R.drawable.selected_homebutton);
                secondTabButton.setBackgroundResource(R.drawable.selector_homebutton);
                homeAdapter.setData(context, activity, hotkeyItems, b2bMode, displayMode);
                homeAdapter.notifyDataSetChanged();
            }
        });
        secondTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector.getInstance();
                // The b2b tab needs a connection. Offline, the tab state is left alone and only a
                // toast is shown.
                if (ConnectionDetector.isConnected()) {
                    b2bMode = true;
                    b2bSelected = true;

                    // The progress dialog is shown only while a b2b hotkeys request is pending. It
                    // is dismissed below if they are already loaded, otherwise when the b2b
                    // response or error arrives.
                    if (b2bLoading && progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    firstTabButton.setTextColor(HomePageUtil.getColor(context, R.color.standard_white));
                    secondTabButton.setTextColor(HomePageUtil.getColor(context, R.color.standard_primary));
                    displayMode = Prefs.getInt(context, "displayView");
                    Prefs.putInt2(context, "displayView", displayMode);
                    if (displayMode == 3) {
                        gridView.setNumColumns(displayMode);
                    } else {
                        gridView.setNumColumns(2);
                    }
                    firstTabButton.setBackgroundResource(R.drawable.selector_homebutton);
                    secondTabButton.setBackgroundResource(R.drawable.selected_homebutton);
                    // If the b2b list has not arrived yet, the grid keeps its current data. Since
                    // b2bMode is now true, the response handler in loadB2bHotkeys fills the grid
                    // when it comes.
                    if (b2bHotkeyItems != null && !b2bHotkeyItems.isEmpty()) {
                        homeAdapter.setData(context, activity, b2bHotkeyItems, b2bMode, displayMode);
                        homeAdapter.notifyDataSetChanged();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });
        jdPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector.getInstance();
                if(ConnectionDetector.isConnected()){
                    // The stored mobile number must exist and be non-empty. It is appended to the
                    // pay URL for the in-app web view. Without it, the registration page opens
                    // with a "returnTo" marker and the stored city.
                    if (Prefs.hasKey(context, "UserMobile") && Prefs.getDecryptedString(context, "UserMobile").length() > 0) {
                        String url = "https://wap.directory.example/pay/payment?mobile=" + Prefs.getStringOrDefault(context,"UserMobile", "")
                                + LocalList.hideHeaderParam + LocalList.commonQueryParams;
                        Intent intent = new Intent(context, InAppWebView.class);
                        intent.putExtra("JD_URI", url);
                        intent.putExtra("JD_URI_TITLE", "Directory Pay");
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else {
                        Intent intent = new Intent(context, RegisterPage.class);
                        intent.putExtra("returnTo", "homePageJDPay");
                        intent.putExtra("position", 0);
                        intent.putExtra("citymap", Prefs.getStringOrDefault(context,Prefs.searchCity, ""));
                        context.startActivity(intent);
                    }
                }else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });

        mySpaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content of mainframe and adds the change to the back stack, so Back
                // returns to this home page.
                MySpaceFragment displayFragment = new MySpaceFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.mainframe, displayFragment, "mySpaceFragment");
                transaction.addToBackStack("mySpaceBackStack");
                transaction.commit();
            }
        });

        exploreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same replace-and-back-stack pattern as the my-space button, with its own tag and
                // back-stack name.
                ExploreAtoZFragment displayFragment = new ExploreAtoZFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.mainframe, displayFragment, "exploreAToZFragment");
                transaction.addToBackStack("exploreAToZBackStack");
                transaction.commit();
            }
        });

        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current displayMode, and this fragment is set as its
                // listener so the choice comes back to onOverlayItemSelected.
                HomeOverLayDialog dialog = HomeOverLayDialog.newInstance(displayMode);
                dialog.listener = HomePageFragment.this;
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.home_transparent_activtiy);
                dialog.show(getActivity().getFragmentManager(), dialog.getClass().getSimpleName());
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner rotation while the fragment is not visible. onResume starts a new
        // Timer.
        bannerTimer.cancel();
    }

    /**
     * Returns to the popular tab and empties both lists. It reloads the popular hotkeys and, for
     * 0091, both network requests, recomputes the banner count and installs a new HomeAdapter in
     * the grid.
     */
    public final void refresh() {
        b2bMode = false;
        b2bSelected = false;
        hotkeyItems.clear();
        if (b2bHotkeyItems != null) {
            b2bHotkeyItems.clear();
        }
        hotkeyItems = HomePageData.getPopularHotkeys(LocalList.isdCode);
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            loadB2bHotkeys(Prefs.getDecryptedString(context,Prefs.searchCity));
            loadMySpace();
        }

        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            bannerCount = mainIconIds.length;
        } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
            bannerCount = fourBannerIds.length;
        } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
            bannerCount = twoBannerIds.length;
        } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
            bannerCount = threeBannerIds.length;
        }

        // getItemPosition returns POSITION_NONE, so this notify makes the pager rebuild every page
        // with the new count and images.
        bannerAdapter.context = context;
        bannerAdapter.notifyDataSetChanged();

        homeAdapter = new HomeAdapter(context, activity, hotkeyItems, b2bMode, Prefs.getInt(context, "displayView"));
        gridView.setAdapter(homeAdapter);
    }

    private void loadMySpace() {
        // Volley caching is turned off below, so each call hits the server again.
        String mySpaceUrl = LocalList.apiPathRead + "my_space.php" + "?wap=1" + LocalList.sourceParam + LocalList.nativeParam + LocalList.versionParam;
        LocalList.logMessage("Alex mySpaceAPI " + mySpaceUrl);
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        JsonObjectRequest mySpaceRequest = new JsonObjectRequest(mySpaceUrl, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("results")) {
                            // has() guards get(), which would throw on a missing key. The
                            // instanceof check skips a "results" value that is not an array.
                            if (jsonObject.get("results") instanceof JSONArray) {
                                if (jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
                                    JSONArray earnArray = jsonObject.optJSONArray("results");
                                    // Only a non-empty results array is stored, as its JSON text.
                                    // An empty, missing or malformed result leaves the previously
                                    // saved "mySpaceListItems" in place.
                                    Prefs.putString2(context, "mySpaceListItems", earnArray.toString());
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Errors are only logged; the cached list from an earlier success stays usable.
                LocalList.logMessage("mySpaceAPICall error : " + error.toString());
            }
        });
        mySpaceRequest.setRetryPolicy(retryPolicy);
        mySpaceRequest.setShouldCache(false);
        VectorApp.getInstance().addToRequestQueue(mySpaceRequest, "getMySpace");
    }

    @Override
    public void onOverlayItemSelected(int position) {
        // Option 1 selects three columns with 1 dp spacing and option 2 selects two columns with 4
        // dp spacing; each saves the mode. Option 3 opens the map, and any other position does
        // nothing. A new HomeAdapter is built rather than calling setData, so the grid lays out
        // again with the new mode.
        if (position == 1) {
            HomeActivity.dataHelper.post("loadgridview");
            gridView.setHorizontalSpacing((int) (1 * context.getResources().getDisplayMetrics().density));
            gridView.setVerticalSpacing((int) (1 * context.getResources().getDisplayMetrics().density));
            gridView.setBackgroundColor(HomePageUtil.getColor(context, R.color.home_row));
            displayMode = 3;
            Prefs.putInt2(context, "displayView", displayMode);
            gridView.setNumColumns(displayMode);
            if (b2bMode) {
                homeAdapter = new HomeAdapter(context, activity, b2bHotkeyItems, b2bMode, displayMode);
                gridView.setAdapter(homeAdapter);
            } else {
                homeAdapter = new HomeAdapter(context, activity, hotkeyItems, b2bMode, displayMode);
                gridView.setAdapter(homeAdapter);
            }

        } else if (position == 2) {
            HomeActivity.dataHelper.post("loadimageview");
            gridView.setHorizontalSpacing((int) (4 * context.getResources().getDisplayMetrics().density));
            gridView.setVerticalSpacing((int) (4 * context.getResources().getDisplayMetrics().density));
            gridView.setBackgroundColor(HomePageUtil.getColor(context, R.color.home_grid_bg));
            displayMode = 2;
            Prefs.putInt2(context, "displayView", displayMode);
            gridView.setNumColumns(displayMode);
            if (b2bMode) {
                homeAdapter = new HomeAdapter(context, activity, b2bHotkeyItems, b2bMode, displayMode);
                gridView.setAdapter(homeAdapter);
            } else {
                homeAdapter = new HomeAdapter(context, activity, hotkeyItems, b2bMode, displayMode);
                gridView.setAdapter(homeAdapter);
            }

        } else if (position == 3) {
            openMapActivity(context,activity);
        }
    }

    /**
     * Called from the overlay, the permission result and the activity result. It passes the stored
     * city, the current coordinates, the API paths and the code to the map activity.
     * FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private static void openMapActivity(Context context, Activity activity){
        ConnectionDetector.getInstance();
        if(ConnectionDetector.isConnected()){
            Intent mapIntent = new Intent(context, MainActivity.class);
            mapIntent.putExtra("city", Prefs.getDecryptedString(context,Prefs.searchCity));
            mapIntent.putExtra("userLat", Constants.currentLocationLat);
            mapIntent.putExtra("userLon", Constants.currentLocationLong);
            mapIntent.putExtra("FRM_HOME_PAGE", true);
            mapIntent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
            mapIntent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
            mapIntent.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
            mapIntent.putExtra("LocalList.baseUrl", LocalList.baseUrl);
            mapIntent.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
            mapIntent.putExtra("LocalList.isdCode", LocalList.isdCode);
            mapIntent.putExtra("setCurrentLocation", true);
            mapIntent.putExtra("is_come_from_home", true);
            mapIntent.putExtra("frmhomepage", true);
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mapIntent);
            activity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
        }else {
            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first because the banner models are appended again below on every resume.
        bannerModels.clear();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String rankingSavedTime = Prefs.getStringOrDefault(context, "savedTime", "");
        // The rating popup shows when it is not blocked and one of three cases holds. The first
        // two, sharing the app or a share count of exactly 5, show it once via
        // "FirstTimeRtaeSHow". The third shows it again 360 hours after a Cancel stored
        // "savedTime". For example, a save 400 hours ago gives diff / 3,600,000 = 400 ≥ 360, so it
        // shows.
        if (Prefs.getBooleanValue(context, "block_ratingPopUp") == false) {
            if (Prefs.getBooleanValue(context, Prefs.shareJdApp) == true && !Prefs.getBooleanOrDefault(context, "FirstTimeRtaeSHow", false)) {
                Prefs.putBoolean2(context, "FirstTimeRtaeSHow", true);
                showRatingDialog();
            } else if (Prefs.getInt2(context, Prefs.shareDetailCount) == 5 && !Prefs.getBooleanOrDefault(context, "FirstTimeRtaeSHow", false)) {
                Prefs.putBoolean2(context, "FirstTimeRtaeSHow", true);
                showRatingDialog();
            } else {
                if (Prefs.hasKey(context, "savedTime") == true) {
                    long saveTime = Long.valueOf(rankingSavedTime);
                    long diff = System.currentTimeMillis() - saveTime;
                    long diffInHours = diff / (60 * 60 * 1000);
                    if ((int) diffInHours >= 360) {
                        showRatingDialog();
                    }
                }
            }
        }
        // For 0091 the pager shows mainIconIds and the map layout replaces the banner title. No
        // banner models are built, because those pages open the shop front when clicked.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            jdPayButton.setVisibility(View.VISIBLE);
            bannerTitle.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);

        } else {

            // Models are built in the same order as fourBannerIds: deals, book a table, movies,
            // hotels. Each model fills only one of url, categoryId or hotkeyId, and the click
            // handler checks them in that order.
            if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                for (int x = 0; x < fourBannerIds.length; x++) {
                    HomePageBannerModel banner = new HomePageBannerModel();
                    if (x == 0) {
                        banner.title = "Deals";
                        banner.hotkeyId = "175";
                        banner.categoryId = "";
                        if (LocalList.isdCode.equalsIgnoreCase("001")) {
                            banner.url = "https://us.directory.example/Deals-Offers?source=1&wap=1&native=1&version=5.4";
                        } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                            banner.url = "https://ca.directory.example/Deals-Offers?source=1&wap=1&native=1&version=5.4";
                        } else {
                            banner.url = "";
                        }
                    } else if (x == 1) {
                        banner.title = "Book a Table";
                        banner.hotkeyId = "";
                        banner.categoryId = "1021016758";
                        banner.url = "";
                    } else if (x == 2) {
                        banner.title = "Movies";
                        banner.hotkeyId = "106";
                        banner.categoryId = "";
                        banner.url = "";
                    } else if (x == 3) {
                        banner.title = "5 Star Hotel";
                        banner.hotkeyId = "";
                        banner.categoryId = "1000435556";
                        banner.url = "";
                    }
                    bannerModels.add(banner);
                }
            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                // Two pages, matching twoBannerIds: deals by hotkey id, hotels by category id.
                for (int x = 0; x < twoBannerIds.length; x++) {
                    HomePageBannerModel banner = new HomePageBannerModel();
                    if (x == 0) {
                        banner.title = "Deals";
                        banner.hotkeyId = "175";
                        banner.categoryId = "";
                        banner.url = "";
                    } else if (x == 1) {
                        banner.title = "5 Star Hotel";
                        banner.hotkeyId = "";
                        banner.categoryId = "1000435556";
                        banner.url = "";
                    }
                    bannerModels.add(banner);
                }
            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                // Three pages, matching threeBannerIds: deals and movies by hotkey id, hotels by
                // category id.
                for (int x = 0; x < threeBannerIds.length; x++) {
                    HomePageBannerModel banner = new HomePageBannerModel();
                    if (x == 0) {
                        banner.title = "Deals";
                        banner.hotkeyId = "175";
                        banner.categoryId = "";
                        banner.url = "";
                    } else if (x == 1) {
                        banner.title = "Movies";
                        banner.hotkeyId = "106";
                        banner.categoryId = "";
                        banner.url = "";
                    } else if (x == 2) {
                        banner.title = "5 Star Hotel";
                        banner.hotkeyId = "";
                        banner.categoryId = "1000435556";
                        banner.url = "";
                    }
                    bannerModels.add(banner);
                }
            }
            jdPayButton.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            bannerTitle.setVisibility(View.VISIBLE);
        }

        // Indexes the popular hotkeys by id so a banner click can find its item. A duplicate id
        // keeps the later item, and the map is never cleared, so ids from earlier lists stay.
        for (int i = 0; i < hotkeyItems.size(); i++) {
            HotkeyItems item = hotkeyItems.get(i);
            hotkeysByKey.put(item.id, item);
        }

        if (bannerAdapter!= null) {
            bannerAdapter.notifyDataSetChanged();
        }
        // Restores the tab backgrounds and the adapter's data to match b2bMode, which survives
        // pause and resume.
        if (b2bMode) {
            secondTabButton.setBackgroundResource(R.drawable.selected_homebutton);
            secondTabButton.setTextColor(HomePageUtil.getColor(context, R.color.standard_primary));
            firstTabButton.setBackgroundResource(R.drawable.selector_homebutton);

            homeAdapter.setData(context, activity, b2bHotkeyItems, b2bMode, displayMode);
            homeAdapter.notifyDataSetChanged();

        } else {
            firstTabButton.setBackgroundResource(R.drawable.selected_homebutton);
            secondTabButton.setBackgroundResource(R.drawable.selector_homebutton);
            homeAdapter.setData(context, activity, hotkeyItems, b2bMode, displayMode);
            homeAdapter.notifyDataSetChanged();
        }

        // The first page change comes after 1 second, then every 12 seconds. With four banners,
        // pages 0, 1, 2, 3 show at 1 s, 13 s, 25 s and 37 s, and page 0 again at 49 s.
        bannerTimer = new Timer();
        bannerTimer.scheduleAtFixedRate(new HomePageFragment.UpdateTimeTask(),
                1000L,
                12000L);
    }

    /**
     * OK sets "block_ratingPopUp", so onResume never shows the popup again. It also stores the API
     * version and opens the store page through a market URI; a device with no app for that URI
     * only logs the exception. Cancel stores the current time as "savedTime", which starts the
     * 360-hour wait checked in onResume.
     */
    private void showRatingDialog() {
        final Dialog ratingDialog = new Dialog(context);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = activity.getLayoutInflater().inflate(R.layout.ranking_dailog, null);
        ratingDialog.setContentView(v);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingDialog.show();
        ((TextView) v.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putBoolean2(context,"block_ratingPopUp", true);
                Prefs.putString2(context,"version", LocalList.apiVersion);
                ratingDialog.dismiss();
                Uri uri = Uri.parse("market://details?id=APP_PACKAGE_ID");
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        ((TextView) v.findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
                Prefs.putString2(context,"savedTime", String.valueOf(System.currentTimeMillis()));
            }
        });
    }

    //banner Timer Class
    class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
            // Wrapping before sending keeps the index below bannerCount. It also resets a larger
            // index left over after refresh lowered the count.
            if (timeTicks >= bannerCount) {
                timeTicks = 0;
            }
            // obtainMessage takes a message from the shared pool and targets it at timerHandler.
            Message message = timerHandler.obtainMessage();

            Bundle bundle = new Bundle();
            bundle.putInt("time", timeTicks);

            message.setData(bundle);
            timerHandler.sendMessage(message);

            timeTicks++;
        }
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it uses the looper
     * of the thread constructing the fragment, and the pager updates run there.
     */
    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // The timer thread increments timeTicks right after sending and wraps it to 0 itself
            // before sending once it reaches bannerCount; the reset here repeats that. The page
            // shown always comes from the tick carried in the message. With four banners the
            // messages carry 0, 1, 2, 3, then 0 again.
            if (timeTicks == bannerCount) {
                timeTicks = 0;
            }
            bannerPager.setCurrentItem(msg.getData().getInt("time"));
        }
    };

    /**
     * Page views are never reused across data changes. Each page is inflated in instantiateItem
     * and removed in destroyItem.
     */
    public class BannerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        private BannerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the root view added in instantiateItem, which is
            // cast to RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public final int getCount() {
            // For codes outside the four handled, there is one page, and instantiateItem sets no
            // image on it.
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                return mainIconIds.length;
            } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                return fourBannerIds.length;
            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                return twoBannerIds.length;
            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                return threeBannerIds.length;
            } else {
                return 1;
            }
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged in refresh and
            // onResume recreates all of them.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(
                    R.layout.home_page_banner_view, container, false);
            ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.imgPhoto);
            try {
                if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                    // A resource id of 0 or less is skipped. An index past the array end is caught
                    // below, and the page is still added without an image.
                    if (mainIconIds[position] > 0) {
                        imageView.setImageResource(mainIconIds[position]);
                    }
                } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                    if (fourBannerIds[position] > 0) {
                        imageView.setImageResource(fourBannerIds[position]);
                    }
                } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                    if (twoBannerIds[position] > 0) {
                        imageView.setImageResource(twoBannerIds[position]);
                    }
                } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                    if (threeBannerIds[position] > 0) {
                        imageView.setImageResource(threeBannerIds[position]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For 0091, every page opens the shop front. Other codes look up the page's
                    // model by position; an index missing from bannerModels throws and is caught
                    // by the outer catch, so nothing opens.
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        HotKeysUtil.openShopFront(getActivity(), false);
                    } else {
                        try {
                            HomePageBannerModel banner = bannerModels.get(position);
                            // A non-blank url opens the in-app web view, else a non-blank
                            // categoryId opens the category result page, else the hotkeyId is
                            // looked up in hotkeysByKey. An id missing from the index opens
                            // nothing.
                            if (banner.url != null && !banner.url.trim().isEmpty()) {
                                Intent intent = new Intent(context, InAppWebView.class);
                                intent.putExtra("JD_URI", banner.url);
                                intent.putExtra("JD_URI_TITLE", banner.title);
                                context.startActivity(intent);
                                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            } else if (banner.categoryId != null && !banner.categoryId.trim().isEmpty()) {
                                CaseFilterSearch.openResultPage(banner.title, context, "", "spcall", "category_list", banner.categoryId);
                            } else {
                                String hotkeyId = banner.hotkeyId;
                                if (hotkeysByKey.containsKey(hotkeyId)) {
                                    HotkeyItems item = hotkeysByKey.get(hotkeyId);
                                    HotKeysUtil.onHotKeyItemClick(item, activity, false, banner.title,"");
                                }
                            }
                            // The click is tracked whenever a model exists, even if no page was
                            // opened. Tracker failures are caught on their own.
                            try {
                                new SearchTracker.ClickTracker()
                                        .execute(SearchTracker.homePageLabel,
                                                banner.title,
                                                Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return itemView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that isViewFromObject matched. Because of POSITION_NONE, this runs
            // for every page on each data change.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * The array lengths set the page counts: 7 for 0091, 4 for 001 and 0001, 2 for 044 and 3 for
     * 0971.
     */
    private int[] mainIconIds = {R.drawable.main_mobile,
            R.drawable.main_ac,
            R.drawable.main_tv,
            R.drawable.main_camera,
            R.drawable.main_laptop,
            R.drawable.main_refrigrator,
            R.drawable.main_bicycle
    };
    private int[] fourBannerIds = {R.drawable.banner_deals,
            R.drawable.banner_bookatable,
            R.drawable.banner_movies,
            R.drawable.banner_hotels
    };

    private int[] twoBannerIds = {R.drawable.banner_deals,
            R.drawable.banner_hotels
    };

    private int[] threeBannerIds = {R.drawable.banner_deals,
            R.drawable.banner_movies,
            R.drawable.banner_hotels
    };

    /**
     * Filled in onResume from hotkeyItems and read only by banner clicks.
     */
    private HashMap<String, HotkeyItems> hotkeysByKey = new HashMap<>();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 opens the map only if a map open was pending (200) and location permission
        // is now held. If permission is still missing, the pending value stays 200.
        if (requestCode == 1001){
            if(pendingRequestCode==200){
                GPSFinder finder = new GPSFinder(context, activity);
                if(finder.hasLocationPermission()){
                    openMapActivity(context,activity);
                    pendingRequestCode = -1;
                }
            }
        }
    }

    /**
     * Popular hotkeys for the first tab. Replaced on create and refresh.
     */
    protected List<HotkeyItems> hotkeyItems;
    /**
     * b2b hotkeys for the second tab. Null until the first successful b2b response.
     */
    protected List<HotkeyItems> b2bHotkeyItems;

    private void loadB2bHotkeys(String city) {

        // The city is URI-encoded into the query, so a city "a b" is sent as "a%20b".
        String viewAllUrl = LocalList.apiPathWrite + "hotkeys.php?city=" + Uri.encode(city) + "&case=b2b&short=popular" + "&x=1" + LocalList.commonQueryParams;
        viewAllUrl += "&temp=" + 1;

        LocalList.logMessage("Alex b2b Api : " + viewAllUrl);

        JsonObjectRequest popularCatRequest = new JsonObjectRequest(viewAllUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public final void onResponse(JSONObject locationResponse) {
                        // b2bLoading is cleared before anything else in both callbacks, so later
                        // tab clicks no longer show the progress dialog.
                        b2bLoading = false;

                        // Only a non-null response dismisses the dialog and replaces
                        // b2bHotkeyItems.
                        if (locationResponse != null) {
                            if(progressDialog!=null){
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            b2bHotkeyItems = HotKeysUtil.parseHotKeyItems(locationResponse, true);
                            // The grid is updated only while the b2b tab is active. Otherwise the
                            // list waits for the next second-tab click.
                            if(b2bMode) {
                                homeAdapter.setData(context, activity, b2bHotkeyItems, b2bMode, displayMode);
                                homeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        b2bLoading = false;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The error toast appears only if the user is on the b2b tab. A failure in
                        // the background stays silent.
                        if (b2bMode) {
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    }
                });

        popularCatRequest.setRetryPolicy(retryPolicy);

        // Set before the request is queued, since Volley delivers callbacks on the main thread. A
        // callback therefore cannot run before this method returns, and a tab click in between
        // will see the flag.
        b2bLoading = true;
        requestQueue.add(popularCatRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Request code 200 opens the map once permission
        // is granted; a denial or any other code does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            switch (requestCode) {
                case 200:
                    openMapActivity(context,activity);
                    break;
            }
        }
    }
}
