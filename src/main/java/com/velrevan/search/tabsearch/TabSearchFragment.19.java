/*
 * Hosts a row of tabs above a container of nested child fragments and handles callbacks from those
 * children. It receives tab and home data through listener callbacks, saves the running city, area
 * and state to preferences, and toggles overlay views such as the bottom bar, card container and
 * more layout. Several methods find the current child by the tag "morefragment" + currentTab +
 * tabIndex + the last entry of fragmentIds, so those three fields must match the tag each child
 * was added under. The notification badge reads a per-country count from preferences.
 * openShareDialog fills an enquiry form and submits it through the current ResultPageFragment.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener,TabSearchCallback, ResponseListener {
    public static String shareUrlRequestCode = "share_url_requestcode";
    public static String headerTabDataKey = "header_tab_data";
    /**
     * Static, so every instance shares it. It is set true when locationInput gains focus and false
     * when searchInput gains focus, and openShareDialog reads it to put focus back on whichever
     * field last had it.
     */
    private static boolean isTabsLoaded;
    /**
     * setupTabs replaces this list, but an adapter is only built from the list present on the
     * first call.
     */
    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    /**
     * Starts null, and showLoginPrompt reads it without a null check. If it is still null there,
     * the outer catch ends that method before any screen is launched.
     */
    JSONObject searchParams = null;
    /**
     * Together with currentTab and the last fragmentIds entry, this forms the tag of the current
     * child fragment, for example "morefragment" + "home" + 0 + 3 gives "morefragmenthome03".
     */
    int tabIndex = 0;
    /**
     * Only the last entry is used in a tag. When the list is empty, get(size() - 1) throws;
     * bindFragmentNotificationBadge checks the size first, and the other lookups rely on their
     * surrounding catch blocks.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    String currentTab = "";
    private View rootView;
    public ResultPageData resultPage;
    private LinearLayout tabContainer;
    private FrameLayout fragmentContainer;
    RelativeLayout containerLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomBar;
    private CardView cardContainer;
    private TextView titleText;
    private TextView subtitleText;
    private TextView headerText;
    AppCompatAutoCompleteTextView searchInput;
    AppCompatAutoCompleteTextView locationInput;
    AppCompatMultiAutoCompleteTextView searchInput2;
    private RecyclerView tabList;
    private TabsAdapter tabsAdapter;
    private CenterLayoutManager centerLayoutManager;
    private String cityName;
    private String areaName;
    /**
     * Shown as the subtitle of the enquiry form in both branches of openShareDialog.
     */
    private String cityName2 = "";
    /**
     * Used in the enquiry header when no area text is given. openShareDialog strips words from it
     * and writes the result back, so the stripping carries over to later calls.
     */
    private String lastQuery = "";
    private int defaultTabIndex;
    /**
     * Reset to defaultTabIndex each time tab data arrives.
     */
    private int selectedTabIndex;
    /**
     * When true, the search prefill prefers the non-blank "user_text" value from searchParams over
     * the main value key.
     */
    private boolean isLoading;
    private BaseClass baseClass;
    private CollapsingToolbarLayout collapsingToolbar;
    private View overlayView2;
    private RelativeLayout headerLayout2;
    private TextView countText2;
    private RecyclerView resultsRecycler;
    private RelativeLayout filterLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout imagesLayout;
    private AppCompatTextView countText3;
    /**
     * A one-shot skip flag. hideKeyboard and showSortBar skip their hide step when it is true and
     * then reset it to false. scrollToNextTab only reads it.
     */
    private boolean isOverlayHidden;
    /**
     * These four best-deal fields are assigned by openShareDialog from its arguments.
     */
    private String bestDealCity;
    private String bestDealArea;
    private String bestDealCatId;
    private String bestDealName;
    private TextView actionView;
    /**
     * When true, onPageSelected hides the bottom bar instead of showing it.
     */
    private boolean isRefreshPending;
    public LinearLayout actionContainer;

    /**
     * Stores the payload, resets the selected tab, saves the "hmtb" array, reconciles the running
     * city, area and state preferences, and then calls showTabData. The cast to TabsData below is
     * outside any try, so a payload that is not a TabsData throws out of this method, while a
     * failed HomeData cast in the first block is swallowed.
     */
    @Override
    public void onTabDataReceive(BaseClass baseData) {
        this.baseClass = baseData;

        selectedTabIndex = defaultTabIndex;
        try {
            HomeData data1 = (HomeData) baseData.get();
            // Converting the object to JSON with Gson lets the "hmtb" array be read by its
            // serialized name. Only a non-empty array is saved, so a missing or empty one leaves
            // the previously saved value in place.
            Gson g = new Gson();
            String jsonString = g.toJson(data1);
            JSONObject detaillasttab = new JSONObject(jsonString);
            if (detaillasttab.optJSONArray("hmtb") != null && detaillasttab.optJSONArray("hmtb").length() > 0) {
                PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data", detaillasttab.optJSONArray("hmtb").toString());
            }
        } catch (Exception e) {
        }

        TabsData bean = (TabsData) baseData.get();

        // cityName and areaName keep their previous values when the bean has a blank value.
        // tabCity and tabArea fall back to "" instead, and only they drive the preference updates
        // below.
        if (bean != null && bean.getCity() != null && bean.getCity().trim().length() > 0) {
            cityName = bean.getCity();
        }
        String tabCity="";
        if (bean != null && bean.getCity() != null && bean.getCity().trim().length() > 0) {
            tabCity= bean.getCity();
        }
        if (bean != null && bean.getArea() != null && bean.getArea().trim().length() > 0) {
            areaName = bean.getArea();
        }
        String tabArea="";
        if (bean != null && bean.getArea() != null && bean.getArea().trim().length() > 0) {
            tabArea= bean.getArea();
        }
        String sState="";
        if (bean != null && bean.getScode() != null) {
            sState = bean.getScode();
        }

        areaName = Uri.decode(areaName);
        // Matching is case-insensitive against the saved running city. A different city overwrites
        // city, area and state, sets the detected flag to 1 and calls sendCityUpdate.
        if (tabCity != null && !tabCity.isEmpty()) {
            if (!tabCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))) {
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", tabCity);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", tabArea);
                if (sState != null && sState.trim().length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", sState);
                }
                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                sendCityUpdate();
            } else if (tabArea != null && !tabArea.isEmpty()) {
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", tabCity);
                if (!tabArea.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))&& tabCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))) {
                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                }
                if (sState != null && sState.trim().length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", sState);
                }
                PrefUtil.putString2(VectorApp.getInstance(),"jd_running_area",tabArea);
            } else if (tabCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")) && (tabArea != null && !tabArea.isEmpty())) {
                if (!tabArea.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", tabArea);
                }
                if (sState != null && sState.trim().length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", sState);
                }
                PrefUtil.putString2(VectorApp.getInstance(),"jd_running_area",tabArea);
                PrefUtil.getString2(VectorApp.getInstance(),"jd_running_area");
            }
        }
        showTabData(bean);
    }

    /**
     * Opens the AutoSuggest screen with the current tab and a prefilled search term. When the
     * current child is a result page, it also passes the "resultpage" source and the current city
     * and area.
     */
    @Override
    public void showLoginPrompt() {
        try {
            Fragment fragment1 = null;

            fragment1 = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));

            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            // The "Homeactivity" extra is added only when the foreground activity is a
            // HomeActivity.
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.currentTabKey, currentTab);

            String prefilledVal = searchParams.optString(HomeActivity.valueKey, "");
            try {
                // Example: with isLoading true, value "pizza" and user_text "piz", the prefill
                // becomes "piz". A blank user_text keeps "pizza".
                if (this.isLoading && searchParams.optString("user_text", "").trim().length() > 0) {
                    prefilledVal = searchParams.optString("user_text", "");
                }
            } catch (Exception e) {
            }

            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, prefilledVal); //prefill input
            if (fragment1 != null && (fragment1 instanceof ResultPageFragment || fragment1 instanceof B2bResultFragment)) {

                intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");
                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);
            }
            startTransitionActivity(containerLayout, intent);
        } catch (Exception e) {
        }
    }

    /**
     * Each step has its own try, so a failure while detaching rootView still lets the child
     * container be cleared. removeAllViews on rootView's parent removes every child of that
     * parent, not only rootView.
     */
    public void clearViews() {
        try {
            if (rootView != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        } catch (Exception e) {
        }


        try {
            if (fragmentContainer != null) {
                fragmentContainer.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when fragmentIds is empty. The current child is looked up once here and
     * captured by the click listener, so the analytics label matches the child present when the
     * badge was bound, not when it is clicked.
     */
    public void bindFragmentNotificationBadge(TextView tvCount, RelativeLayout containerLayout, Activity activity) {
        try {
            if(fragmentIds.size()>0) {
                final Fragment fragment1 = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));

            // The count is stored per country under "NEW_NOTIFICATION_COUNT" plus the running
            // country code, which defaults to "in".
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            if (tvCount != null && containerLayout != null) {
                try {
                    // A stored "150" shows "9+", a stored "7" shows "7", and "0" or less hides the
                    // badge. A non-numeric value throws NumberFormatException, which is caught and
                    // leaves the badge unchanged.
                    if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 99){
                        tvCount.setText("9+");
                        tvCount.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 0) {
                        tvCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0"));
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                containerLayout.setOnClickListener((View view) -> {
                    DebugLog.logVerbose("movie notif click00");

                    // Only B2B home or B2B result children send a tracking event here, and a
                    // detail page child tracks through its adapter when that adapter exists.
                    if (fragment1 instanceof B2bHomeFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bhome", "notifications");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (fragment1 instanceof B2bResultFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "notifications");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        if (fragment1 instanceof DetailPageFragment) {
                            if (((DetailPageFragment) fragment1).adapter != null) {
                                ((DetailPageFragment) fragment1).adapter.trackClick("notifications");
                            }
                        }
                    } catch (Exception e) {
                    }

                    // A complete profile resets the stored count to "0", hides the badge and opens
                    // the notification screen. Otherwise LoginActivity starts with a verification
                    // object whose calledFrom is "notificationsfromlogin".
                    if (HomepageUtils.isUserProfileComplete()) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                            tvCount.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        NotificationFragment fr = new NotificationFragment();
                        Bundle extras = new Bundle();
                        VectorApp.getInstance().openFragmentScreen(activity, fr, extras, "notification", new JSONObject());
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject verificationObj = new JSONObject();
                        try {
                            verificationObj.put("calledFrom", "notificationsfromlogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                        activity.startActivity(intent);
                    }
                });
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the card container unless the skip flag is set. Unlike hideKeyboard, it leaves the
     * flag unchanged.
     */
    @Override
    public void scrollToNextTab() {
        if (!isOverlayHidden) {
            cardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same badge and click rules as bindFragmentNotificationBadge, but it needs no child
     * fragment, so it also runs when fragmentIds is empty. Every click tracks the same
     * "rsltpge"/"notification" event.
     */
    public void bindNotificationBadge(TextView tvCount, RelativeLayout containerLayout, Activity activity) {
        try {
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (tvCount != null && containerLayout != null) {
                try {
                    if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 99){
                        tvCount.setText("9+");
                        tvCount.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 0) {
                        tvCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0"));
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                containerLayout.setOnClickListener((View view) -> {
                    AnalyticsTracker.getInstance().trackEvent("rsltpge", "notification");
                    if (HomepageUtils.isUserProfileComplete()) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                            tvCount.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        NotificationFragment fr = new NotificationFragment();
                        Bundle extras = new Bundle();
                        VectorApp.getInstance().openFragmentScreen(activity, fr, extras, "notification", new JSONObject());
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject verificationObj = new JSONObject();
                        try {
                            verificationObj.put("calledFrom", "notificationsfromlogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                        activity.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the bottom bar unless a refresh is pending. The catch covers the case where the bottom
     * bar view has not been bound yet.
     */
    @Override   
    public void onPageSelected() {
        try {
            if (!isRefreshPending) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only hides bottomLayout and does not touch the input method. Resetting the flag means a set
     * flag suppresses just one hide.
     */
    @Override
    public void hideKeyboard() {
        if (!isOverlayHidden) {
            bottomLayout.setVisibility(View.GONE);
        }
        isOverlayHidden = false;
    }

    /**
     * Both the header and the collapsing toolbar must be direct children of an AppBarLayout, or
     * the cast fails and the catch skips the change. With ENTER_ALWAYS they reappear on any
     * downward scroll. With SCROLL alone they return only once the content is scrolled back to the
     * top.
     */
    public void setAppBarScrollable(boolean scrollable) {
        try {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) headerLayout2.getLayoutParams();
            if (scrollable) {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            // The changed flags take effect only after the params are set back on the view.
            headerLayout2.setLayoutParams(params);

            AppBarLayout.LayoutParams params2 = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            if (scrollable) {
                params2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                params2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            collapsingToolbar.setLayoutParams(params2);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the enquiry form. With a complete profile, the name comes from the app user name, or
     * from "jd_user_name" when that is blank, and the number comes from "jd_user_number"; both
     * fields are locked. Otherwise both fields are cleared and editable, and a tap on the name
     * field calls openLoginForResult.
     */
    @Override
    public void openShareDialog(String city, String area, String catId, String name) {
        try {
            bestDealCity = city;
            bestDealArea = area;
            bestDealCatId = catId;
            bestDealName = name;

            if (HomepageUtils.isUserProfileComplete()) {
                if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
                    searchInput.setText(VectorApp.getInstance().getUserName());
                } else {
                    searchInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                }
                locationInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                locationInput.setEnabled(false);
                searchInput.setEnabled(false);
                subtitleText.setText(cityName2);
            } else {
                searchInput.setText("");
                locationInput.setText("");
                searchInput.setEnabled(true);
                locationInput.setEnabled(true);
                subtitleText.setText(cityName2);
                searchInput.setOnClickListener((View view) -> {
                    openLoginForResult(view);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A non-blank area is rendered as HTML, using the compact-mode overload on API 24 and
            // above.
            if (area != null && area.trim().length() > 0) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // for 24 api and more
                    headerText.setText(Html.fromHtml(area, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    // or for older api
                    headerText.setText(Html.fromHtml(area));
                }
            } else {
                // The case-sensitive replacements only strip "now"/"Now". For example, "Enquire
                // Now" becomes "Enquire " and fills "%%%%" in the template, with the city in
                // "####". A null city makes replace throw, and the outer catch then skips the
                // focus and listener setup below.
                if (lastQuery != null && lastQuery.toLowerCase(Locale.getDefault()).contains("enquire")) {
                    lastQuery = lastQuery.replace("now", "");
                    lastQuery = lastQuery.replace("Now", "");
                    headerText.setText(VectorApp.getInstance().getResources().getString(R.string.str_now_m).replace("%%%%", lastQuery).replace("####", city));

                } else if (lastQuery != null && lastQuery.toLowerCase(Locale.getDefault()).contains("special")) {
                    // "offers" is stripped before "offer", so "Special Offers" loses the whole
                    // word rather than leaving a trailing "s".
                    lastQuery = lastQuery.replace("offers", "");
                    lastQuery = lastQuery.replace("Offers", "");
                    lastQuery = lastQuery.replace("offer", "");
                    lastQuery = lastQuery.replace("Offer", "");
                    headerText.setText(VectorApp.getInstance().getResources().getString(R.string.str_Offers_m).replace("%%%%", lastQuery).replace("####", city));
                } else {
                    headerText.setText(VectorApp.getInstance().getResources().getString(R.string.str_Book_s_in_m).replace("%%%%", lastQuery).replace("####", city));
                }
            }
            // Puts focus back on the field that last had it, as recorded in the static flag by the
            // focus listeners below.
            if (isTabsLoaded) {
                locationInput.requestFocus();
            } else {
                searchInput.requestFocus();
            }
            searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isTabsLoaded = false;
                    }
                }
            });
            locationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isTabsLoaded = true;
                    }
                }
            });
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Checks run in order and stop at the first failure. The name must be
                    // non-blank, and the number must be exactly 10 characters after trimming. The
                    // check counts characters only and does not test for digits.
                    if (searchInput.getText().toString().trim().length() == 0) {
                        searchInput.requestFocus();
                        searchInput.setError("Please enter a valid name");
                    } else if (locationInput.getText().toString().trim().length() != 10) {
                        locationInput.requestFocus();
                        locationInput.setError("Please enter a valid mobile no.");
                    }
                    else{
                        try{
                            // The enquiry is submitted only when the current child is a
                            // ResultPageFragment; any other child leaves the click with no effect.
                            Fragment f1 = getChildFragmentManager()
                                    .findFragmentByTag("morefragment" + currentTab+ tabIndex+ fragmentIds.get(fragmentIds.size()-1));
                            if (f1 != null && f1 instanceof ResultPageFragment) {
                                ((ResultPageFragment) f1).submitEnquiry(getActivity(), true, 0,false);
                            }
                        }catch (Exception e){
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the semibold font to searchInput2. ResourcesCompat.getFont throws when the font
     * resource cannot be loaded, and the catch then leaves the typeface unchanged.
     */
    public void applyTitleFont() {
        try {
            Typeface typeface = null;

            typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.montserrat_semibold);
            searchInput2.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides moreLayout with the same one-shot skip flag that hideKeyboard uses.
     */
    @Override
    public void showSortBar() {
        try {
            if (!isOverlayHidden) {
                moreLayout.setVisibility(View.GONE);
            }
            isOverlayHidden = false;
        } catch (Exception e) {
        }

    }

    // ================= TAB HANDLING =================
    public void setupTabs(TabsData response, JSONObject args) {
        // The adapter is created and set only once, with selection turned off. Later calls replace
        // the tabs field but do not rebuild the adapter.
        tabs = response.getTabs();

        if (tabList.getAdapter() == null) {
            tabsAdapter = new TabsAdapter(getActivity(), tabs, this);
            tabsAdapter.setSelectable(false);
            tabList.setAdapter(tabsAdapter);
        }
    }

    /**
     * Turns raw offsets into three states and calls onStateChanged only when the state changes, so
     * repeated offsets within one state produce a single callback. As a non-static inner class,
     * each listener keeps a reference to this fragment.
     */
    public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts as IDLE, so a first offset partway through the scroll range fires nothing, while
         * a first offset of 0 fires EXPANDED.
         */
        private AppBarState currentState = AppBarState.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            // Offsets are zero or negative. With a total scroll range of 300, an offset of 0 is
            // expanded, -300 is collapsed and -120 is idle.
            if (verticalOffset == 0) {
                if (currentState != AppBarState.EXPANDED) {
                    onStateChanged(appBarLayout, AppBarState.EXPANDED);
                }
                currentState = AppBarState.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (currentState != AppBarState.COLLAPSED) {
                    onStateChanged(appBarLayout, AppBarState.COLLAPSED);
                }
                currentState = AppBarState.COLLAPSED;
            } else {
                if (currentState != AppBarState.IDLE) {
                    onStateChanged(appBarLayout, AppBarState.IDLE);
                }
                currentState = AppBarState.IDLE;
            }
        }

        /**
         * Receives only transitions, never the same state twice in a row.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
    }

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Shows the card container unconditionally, undoing a hide made by scrollToNextTab.
     */
    @Override
    public void onResume2() {
        cardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps a reference to the given data in the public field without copying it.
     */
    @Override
    public void showResultDetails(ResultPageData resultPage) {
        this.resultPage = resultPage;
    }
}
