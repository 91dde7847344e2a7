/*
 * Hosts a tabbed search screen as an AndroidX Fragment that reacts to EventBus messages, runtime
 * permission results, network responses and failed tab loading. Sticky DisablePauseEvent payloads
 * are routed by JSON flags to tab selection, app bar expansion, scroll mode, a status button's
 * visibility and a pause flag. Child fragments are looked up by a tag built from currentTab,
 * tabIndex and the last entry of fragmentIds, so those three must stay in step with how children
 * were added. onPause stops a timer that onResume restarts only while the middle layout is
 * visible, and onTabDataFail builds a built-in tab list from text when loading fails.
 */
package com.velrevan.search.tabsearch;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import java.util.ArrayList;
import java.util.HashMap;

import com.velrevan.search.social.events.DisablePauseEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the receiver for three listener contracts; onResponseSuccess and onTabDataFail below
 * are overrides that carry part of them out, alongside the TabSearchCallback role.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    /**
     * Tabs known to this screen in display order; onEvent scans it by name, case-insensitively,
     * and passes the first match together with its index to selectTab.
     */
    ArrayList<TabsData.Tabs> tabs=new ArrayList<>();



    /**
     * Its visibility decides whether onResume restarts the banner auto-scroll; if it is hidden, no
     * scroll is scheduled.
     */
    private RelativeLayout layoutMiddle;
    /**
     * The list that scheduleAutoScroll is given on resume, paired with bannerItems.
     */
    private RecyclerView resultsRecycler;

    /**
     * Badge view and its call layout are always passed together to bindFragmentNotificationBadge
     * on every resume.
     */
    private TextView badgeCount;
    private RelativeLayout callLayout;

    RelativeLayout rootLayout;

    private boolean isLoaded;

    /**
     * Banner models handed with resultsRecycler to scheduleAutoScroll whenever the screen resumes
     * with layoutMiddle visible.
     */
    ArrayList<ResultPageBannerModel2> bannerItems;


    /**
     * errorTitle, errorSource, cityName3 and currentGroup are kept so a location grant arriving
     * under request code 7777 can replay openSearchPage with the same arguments; if they were
     * never set, the replay uses null for each.
     */
    private String errorTitle;
    private String errorSource;
    private String cityName3;
    private String currentGroup;


/**
 * Expanded with animation whenever a scroll-to-top event arrives; any exception from that call,
 * such as while the field is still null, is swallowed.
 */
private  AppBarLayout appBarLayout;

/**
 * Passed to collapseMenu when a floatingbutton_hide event arrives.
 */
private LinearLayout tabContainer;

    /**
     * Starts null; onTabDataFail reads the current tab key from it, and while it is still null
     * that read throws and the catch there only prints the trace, so no fallback tabs are shown.
     */
    JSONObject searchParams = null;

   @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so that any exception from EventBus is swallowed and the rest
        // of destruction is unaffected.
        try{
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        catch (Exception e){

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * tabIndex, currentTab and the last element of fragmentIds are concatenated after the literal
     * prefix into the child fragment tag; for example currentTab "NEWS", tabIndex 2 and last id 5
     * give the tag "morefragmentNEWS25".
     */
    int tabIndex = 0;
    /**
     * Only the last element is ever read here, as the newest child fragment's id; an empty list
     * means no child is looked up on resume.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();

    /**
     * Part of the child fragment tag; onTabDataFail declares a local of the same name, so that
     * method never changes this field.
     */
    String currentTab = "";
    /**
     * Request code compared case-insensitively in onResponseSuccess to pick out share responses;
     * it is static and not final, so any assignment to it changes matching for every instance.
     */
    public static String shareUrlRequestCode = "share_url_requestcode";

    /**
     * Delivered on the main thread; because the subscription is sticky, the most recently posted
     * DisablePauseEvent is also delivered when this object registers, and only the floatingbutton
     * branches remove it, so other payloads stay cached and arrive again on the next registration.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DisablePauseEvent event) {
        try {
            // A payload with no data does nothing at all.
            if (event.getData() != null) {
                // A non-blank tabname takes priority over every other flag in this first chain;
                // the comparison uses the untrimmed value, so "news" matches a tab named NEWS but
                // " news" does not.
                if (event.getData().optString("tabname", "").trim().length() > 0) {
                    // Linear scan that stops at the first name match; if no tab matches, nothing
                    // is selected and no other flag in this chain is checked.
                    for (int i = 0; i < tabs.size(); i++) {
                        if (tabs.get(i).getName().equalsIgnoreCase(event.getData().optString("tabname", ""))) {
                            selectTab(tabs.get(i), i);
                            break;
                        }
                    }
                } else if (event.getData().optBoolean("scrolltotopforce",false)) {
                    String message = "scrolltotop is comming here ====" + event.getData().optBoolean("scrolltotop", false);
                    try {
                        appBarLayout.setExpanded(true, true);
                    } catch (Exception e2) {
                    }

                } else if (event.getData().optBoolean("scrolltotop",false)) {
                    String message = "scrolltotop is comming here ====" + event.getData().optBoolean("scrolltotop", false);
                    try {
                        appBarLayout.setExpanded(true, true);
                    } catch (Exception e2) {
                    }

                } else if(event.getData().optBoolean("changescroll",false)){
                    setAppBarScrollable(event.getData().optBoolean("scrollenteralways",false));

                } else if (event.getData().optBoolean("floatingbutton_show", false)) {
                    try {
                        String id = event.getData().optString("document_id");
                        fetchOwnerInfo(id);
                        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
                    } catch (Exception e2) {
                    }
                } else if (event.getData().optBoolean("floatingbutton_hide", false)) {
                    try {
                        collapseMenu(tabContainer);
                        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
                    } catch (Exception e2) {
                    }
                }
                // This second chain runs independently of the first, so one payload can, for
                // example, both select a tab and change the status button.
                if (event.getData().optBoolean("socialplusicon", false)) {
                    // The button can only appear when show is exactly "1"; optString returns a
                    // string form of the value, so a numeric 1 also compares equal, while a
                    // missing key defaults to "0".
                    if (event.getData().optString("show", "0").equals("1")) {
                        try {
                            // Uses the same tag scheme as onResume but without a size check; with
                            // an empty fragmentIds the index lookup throws and the catch hides the
                            // button.
                            Fragment f = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                            // The status button is shown only while the newest child fragment is a
                            // SocialFeedFragment; any other child, or none found, hides it.
                            if (f != null && f instanceof SocialFeedFragment) {
                                addStatusButton.setVisibility(View.VISIBLE);
                            } else {
                                addStatusButton.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            addStatusButton.setVisibility(View.GONE);

                        }

                    } else {
                        addStatusButton.setVisibility(View.GONE);

                    }

                } else if (event.getData().optBoolean("disablepause", false)) {
                    isOverlayHidden=true;
                }

            }

        } catch (Exception e) {

        }


    }

    /**
     * Status button toggled by socialplusicon events; it is visible only for a social feed child.
     */
    private AppCompatImageView addStatusButton;
    private AppCompatTextView countText3;

    /**
     * True only between a disablepause event and the next onPause.
     */
    private boolean isOverlayHidden;




    @Override
    public void onPause() {
        // The flag is cleared on every pause, so a disablepause event holds only for the current
        // foreground period.
        super.onPause();
        isOverlayHidden=false;

        // Pairs with the scheduleAutoScroll call in onResume so the timer does not run while the
        // fragment is paused.
        stopTimer();
    }


    /**
     * Receives the TabsData built by onTabDataFail; the assignment compiles, so TabsData is a
     * BaseClass.
     */
    BaseClass baseClass;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Three request codes are handled; any other code falls through with no action.
        switch (requestCode) {

            case 7007:
                // The map is seeded with RECORD_AUDIO at 0, which equals
                // PackageManager.PERMISSION_GRANTED, so if the result arrays do not list
                // RECORD_AUDIO, the check below still treats it as granted.
                HashMap<String, Integer> requests1 = new HashMap<>();
                requests1.put(android.Manifest.permission.RECORD_AUDIO, 0);
                // Null or empty grant results skip the check and go straight to the denied dialog.
                if (grantResults != null && grantResults.length > 0) {

                    // Pairs each permission with the grant result at the same index, overwriting
                    // the seeded value; for example permissions [RECORD_AUDIO] with results [-1]
                    // leave -1, which fails the check below.
                    for (int i = 0; i < permissions.length; i++) {

                        requests1.put(permissions[i], grantResults[i]);

                    }
                    // A value of 0 starts the ordinary voice search; every other outcome ends in
                    // the same denied dialog, whether or not a rationale could be shown.
                    if (requests1.containsKey(android.Manifest.permission.RECORD_AUDIO) && requests1.get(android.Manifest.permission.RECORD_AUDIO) == 0) {
                        startVoiceSearch();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.RECORD_AUDIO)) {

                        // The same message and arguments are used in the rationale branch and the
                        // else branch, so both outcomes look identical to the user.
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                    } else {


                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                    }
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                }
                break;

            case 7009:
                // Same decision as request code 7007, including the RECORD_AUDIO seed of 0, but a
                // grant starts the B2B voice search instead.
                HashMap<String, Integer> requests11 = new HashMap<>();
                requests11.put(android.Manifest.permission.RECORD_AUDIO, 0);
                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {

                        requests11.put(permissions[i], grantResults[i]);

                    }
                    if (requests11.containsKey(android.Manifest.permission.RECORD_AUDIO) && requests11.get(android.Manifest.permission.RECORD_AUDIO) == 0) {
                        // Reached only when the RECORD_AUDIO value is 0 after merging the results.
                        startB2bVoiceSearch();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.RECORD_AUDIO)) {

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                    } else {

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                    }
                } else {
                    // Empty or null grant results end here with the denied dialog.
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                }
                break;

            case 7777:
                // Unlike the microphone cases there is no seed, so a result without
                // ACCESS_FINE_LOCATION fails containsKey and counts as not granted.
                HashMap<String, Integer> requests = new HashMap<>();

                // Assumes permissions and grantResults have matching lengths, pairing them by
                // index.
                for (int i = 0; i < permissions.length; i++) {
                    requests.put(permissions[i], grantResults[i]);
                }
                if (requests.containsKey(android.Manifest.permission.ACCESS_FINE_LOCATION) && requests.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == 0) {

                    // Replays the search with the arguments saved before the request, plus the
                    // shared static HomepageUtils.categoryId read at this moment.
                    openSearchPage(errorSource, errorTitle, cityName3, HomepageUtils.categoryId, currentGroup);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // When a rationale could be shown, nothing is displayed on screen in this
                    // branch.
                    getClass().getSimpleName();

                } else {
                    // Reached when no rationale is offered; a long toast appears first, then the
                    // location permission dialog.
                    Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    showLocationPermissionDialog();

                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject output, String requestCode, int statusCode) throws JSONException {
        // Only share-URL responses are handled; any other request code is ignored, and the status
        // code is not consulted.
        if (requestCode.equalsIgnoreCase(shareUrlRequestCode)) {

            // handleShareResponse may throw JSONException, which propagates to the caller as
            // declared.
            handleShareResponse(output);

        }

    }



    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the notification badge on every resume; any failure here, or in the child
            // lookup below, is printed and does not stop the rest of onResume.
            bindFragmentNotificationBadge(badgeCount, callLayout, getActivity());

            // The size guard keeps the last-element lookup from running on an empty list.
            if (fragmentIds.size() > 0) {
                Fragment f = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                if (f != null) {
                    // Marks the newest child fragment as visible again after the parent resumes.
                    f.setUserVisibleHint(true);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Hides the keyboard after a delay; failures are ignored.
            HomepageUtils.hideKeyboardDelayed(getActivity());

        } catch (Exception e) {
        }

        // The auto-scroll restarts only while layoutMiddle is visible, matching the stopTimer call
        // in onPause.
        if (layoutMiddle.getVisibility() == View.VISIBLE) {
            try {
                scheduleAutoScroll(resultsRecycler, bannerItems);

            } catch (Exception e) {

            }
        }
    }

    /**
     * selectedTabIndex is reset to defaultTabIndex2 whenever tab data fails to load.
     */
    private int selectedTabIndex, defaultTabIndex2;


    /** Falls back to a built-in tab layout when the tab data could not be loaded. */
    @Override
    public void onTabDataFail() {
        try {

            // The index is reset before any parsing, so it changes even if the rest of this method
            // throws.
            selectedTabIndex = defaultTabIndex2;


            e.f.d.f_2 mapper = new e.f.d.f_2();
            // This local shadows the field of the same name; it first holds the tab key read from
            // searchParams, defaulting to empty, and is later reused to hold the fallback JSON
            // text.
            String currentTab = searchParams.optString(HomeActivity.currentTabKey, "");
            String message = "currentTab default 1234====" + currentTab;

            // Matches "b2b" case-insensitively; any other value, including empty, selects the
            // general list.
            if (currentTab != null && currentTab.length() > 0 && currentTab.equalsIgnoreCase("b2b")) {

                // B2B fallback with eight tabs in which only B2B has active set to 1, while SEARCH
                // comes first with active 0.
                currentTab = "{\n" +
                        "  \"tabs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"nameln\": \"SEARCH\",\n" +
                        "      \"name\": \"SEARCH\",\n" +
                        "      \"path\": \"\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"nameln\": \"B2B\",\n" +
                        "      \"name\": \"B2B\",\n" +
                        "      \"path\": \"/Bangalore/b2b\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 1,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"nameln\": \"MAPS\",\n" +
                        "      \"name\": \"MAPS\",\n" +
                        "      \"path\": \"/Bangalore/Maps?tabClicked=1&mappage=1\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 0,\n" +
                        "      \"data\": {\n" +
                        "        \"type\": \"maps\",\n" +
                        "        \"term\": \"\",\n" +
                        "        \"search\": \"\",\n" +
                        "        \"id\": \"\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"nameln\": \"SHOPPING\",\n" +
                        "      \"name\": \"SHOPPING\",\n" +
                        "      \"path\": \"/Shop-Online?city=Bangalore&area=Lal+Bahadur+Shastri+Nagar\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \"type\": \"shop_home\",\n" +
                        "        \"term\": \"\",\n" +
                        "        \"search\": \"\",\n" +
                        "        \"id\": \"\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"nameln\": \"NEWS\",\n" +
                        "      \"name\": \"NEWS\",\n" +
                        "      \"path\": \"/JdSocial/news-landing\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \"type\": \"news\",\n" +
                        "        \"term\": \"\",\n" +
                        "        \"search\": \"\",\n" +
                        "        \"id\": \"\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"nameln\": \"VIDEOS\",\n" +
                        "      \"name\": \"VIDEOS\",\n" +
                        "      \"path\": \"/JdSocial/videos-landing\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \"type\": \"videos\",\n" +
                        "        \"term\": \"\",\n" +
                        "        \"search\": \"\",\n" +
                        "        \"id\": \"\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"nameln\": \"SOCIAL\",\n" +
                        "      \"name\": \"SOCIAL\",\n" +
                        "      \"path\": \"/JdSocial-landing\",\n" +
                        "      \"vlink\": \"\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \"type\": \"social\",\n" +
                        "        \"term\": \"\",\n" +
                        "        \"search\": \"\",\n" +
                        "        \"id\": \"\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"nameln\": \"IMAGES\",\n" +
                        "      \"name\": \"IMAGES\",\n" +
                        "      \"path\": \"\",\n" +
                        "      \"vlink\": \"https://www.localfinder.example/image-search/?city=Bangalore&lat=&long=&version=550&wap=1&source=1&nh=1&hide_header=1&q=&nd=1\",\n" +
                        "      \"searchText\": \"\",\n" +
                        "      \"active\": 0,\n" +
                        "      \"intabs\": 1,\n" +
                        "      \"data\": {\n" +
                        "        \n" +
                        "      }\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}";


            } else {

                // General fallback list in which only SEARCH has active set to 1; every other tab
                // has active 0.
                currentTab = "{\n" +
                        "    \"tabs\": [\n" +
                        "        {\n" +
                        "            \"id\": 1,\n" +
                        "            \"name\": \"SEARCH\",\n" +
                        "            \"nameln\": \"SEARCH\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 1,\n" +
                        "            \"intabs\": 1,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 2,\n" +
                        "            \"name\": \"MAPS\",\n" +
                        "            \"nameln\": \"MAPS\",\n" +
                        "            \"path\": \"/Mumbai/Maps?tabClicked=1&mappage=1\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {\n" +
                        "                \"type\": \"maps\",\n" +
                        "                \"term\": \"\",\n" +
                        "                \"search\": \"\",\n" +
                        "                \"id\": \"\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 3,\n" +
                        "            \"name\": \"IMAGES\",\n" +
                        "            \"nameln\": \"IMAGES\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://www.localfinder.example/image-search/?city=Mumbai&lat=&long=&version=403&wap=1&source=1&nh=1&hide_header=1&q=\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 5,\n" +
                        "            \"name\": \"NEWS\",\n" +
                        "            \"nameln\": \"NEWS\",\n" +
                        "            \"path\": \"/JdSocial/news-landing\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 1,\n" +
                        "            \"data\": {\n" +
                        "                \"type\": \"news\",\n" +
                        "                \"term\": \"\",\n" +
                        "                \"search\": \"\",\n" +
                        "                \"id\": \"\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 4,\n" +
                        "            \"name\": \"SOCIAL\",\n" +
                        "            \"nameln\": \"SOCIAL\",\n" +
                        "            \"path\": \"/JdSocial-landing\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 1,\n" +
                        "            \"data\": {\n" +
                        "                \"type\": \"social\",\n" +
                        "                \"term\": \"\",\n" +
                        "                \"search\": \"\",\n" +
                        "                \"id\": \"\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 6,\n" +
                        "            \"name\": \"VIDEOS\",\n" +
                        "            \"nameln\": \"VIDEOS\",\n" +
                        "            \"path\": \"/JdSocial/videos-landing\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 1,\n" +
                        "            \"data\": {\n" +
                        "                \"type\": \"videos\",\n" +
                        "                \"term\": \"\",\n" +
                        "                \"search\": \"\",\n" +
                        "                \"id\": \"\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 2,\n" +
                        "            \"name\": \"SHOPPING\",\n" +
                        "            \"nameln\": \"SHOPPING\",\n" +
                        "            \"path\": \"/Shop-Online?city=Mumbai&area=\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 1,\n" +
                        "            \"data\": {\n" +
                        "                \"type\": \"home\",\n" +
                        "                \"term\": \"\",\n" +
                        "                \"search\": \"\",\n" +
                        "                \"id\": \"\"\n" +
                        "            }\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 13,\n" +
                        "            \"name\": \"LIVE TV\",\n" +
                        "            \"nameln\": \"LIVE TV\",\n" +
                        "            \"path\": \"/JdSocial/LiveTv\",\n" +
                        "            \"vlink\": \"\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 7,\n" +
                        "            \"name\": \"SHARE PRICE\",\n" +
                        "            \"nameln\": \"SHARE PRICE\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://www.localfinder.example/verticals/stocks/home?hide_header=1\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 8,\n" +
                        "            \"name\": \"MOVIES ONLINE\",\n" +
                        "            \"nameln\": \"MOVIES ONLINE\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://www.localfinder.example/streaming?wap=1&source=1&nh=1&hide_header=1&version=\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 14,\n" +
                        "            \"name\": \"MUSIC\",\n" +
                        "            \"nameln\": \"MUSIC\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://wap.localfinder.example/verticals/music/home?hide_header=1&source=1&shv=1.3&v=1.0\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 14,\n" +
                        "            \"name\": \"RADIO\",\n" +
                        "            \"nameln\": \"RADIO\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"http://wap.localfinder.example/radio/?&city=Mumbai&area=&abtest=&wap=1&source=1&version=403&nh=1&hide_header=1\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 14,\n" +
                        "            \"name\": \"CRICKET\",\n" +
                        "            \"nameln\": \"CRICKET\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://wap.localfinder.example/verticals/cricket?hide_header=1&ver=1.37&v=20190622&city=Mumbai&area=&abtest=&wap=1&source=1&version=403&nh=1&hide_header=1\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 12,\n" +
                        "            \"name\": \"HOTELS\",\n" +
                        "            \"nameln\": \"HOTELS\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://wap.localfinder.example/verticals/hotel-booking?hide_header=1&source=1&ver=2.2\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 9,\n" +
                        "            \"name\": \"FLIGHTS\",\n" +
                        "            \"nameln\": \"FLIGHTS\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"http://wap.localfinder.example/verticals/flights?vrtf=0&source=1&native=&version=\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 10,\n" +
                        "            \"name\": \"BUS TICKETS\",\n" +
                        "            \"nameln\": \"BUS TICKETS\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"http://wap.localfinder.example/bus.php?source=1&native=&version=\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 11,\n" +
                        "            \"name\": \"TRAIN TICKETS\",\n" +
                        "            \"nameln\": \"TRAIN TICKETS\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://www.localfinder.example/travel/Train-Booking?hide_header=1&source=1&ver=1.1\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"id\": 13,\n" +
                        "            \"name\": \"RECHARGE\",\n" +
                        "            \"nameln\": \"RECHARGE\",\n" +
                        "            \"path\": \"\",\n" +
                        "            \"vlink\": \"https://www.localfinder.example/online-bill-payment\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";
            }
            // The chosen text and TabsData.class are passed to k, and the result is typed as
            // TabsData.
            TabsData tabsData = mapper.k(currentTab, TabsData.class);

            // Keeps the result in baseClass before showing it, so the stored value is replaced
            // even if showTabData later throws.
            baseClass = tabsData;
            showTabData(tabsData);
        } catch (Exception e) {
            // Any failure, from a null searchParams through showTabData, is only printed;
            // baseClass keeps whatever value it had before, unless the failure comes after the
            // assignment.
            e.printStackTrace();
        }


    }

}
