/*
 * Backs a search results screen: it holds the search context (city, area, category ids, referrer)
 * and passes it to analytics, lead tracking, and the best-deal and advanced-best-deal screens, and
 * it owns the page's filter state. Filter taps arrive through setItemState, which logs analytics
 * and then either changes the selection at once or, for distance and popular choices near the
 * detected location, stores the choice in itemCount, selectedOption and isFiltered and asks for
 * location. onSubmit later saves the new city and area and replays that stored choice through
 * toggleFilterSelection. Single-choice sections keep their picked index in selectedFilters2, while
 * multi-choice sections flip flags on the sub-filter models held in dealSections. Other entry
 * points show the notification badge, open the best deal and UPI screens, answer feedback cards
 * and build share-link request parameters.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageFragment extends Fragment implements ResultPageCallback, ResultListener, ContactsCallback,
        ActionListener, ResultPageView, FilterCallbacks {

    /**
     * Returned by getCategoryName.
     */
    private String checkInDisplay;
    /**
     * Returned by getUserId, so interface callers asking for the user id receive this value.
     */
    public String catId;
    /**
     * Serialized into the best deal screen's arguments; if it is null, toString throws inside
     * showBestDeal and that argument is simply left out.
     */
    public JSONObject bdApiObject;
    private TextView headerView;
    private TextView titleText;
    public String city;
    public String area;
    public BaseClass baseActivity;
    public String searchType;
    private LinearLayout bottomBar;
    public String nationalCatId;
    public String keywordLn;
    public String businessName;
    private RecyclerView resultsRecycler;
    private ResultPageFilterAdapter resultAdapter2;
    private ResultPageAdapter3 resultAdapter3;
    public String searchSource;
    private TabSearchCallback tabSearchListener;
    private Dialog progressDialog;
    private TextView subtitleView;
    /**
     * Returned by getSessionId; starts empty rather than null.
     */
    public String filterTag = "";
    public String searchId;
    public String apiKey;
    public String checkOut;
    /**
     * Section index of a filter choice waiting on a location answer; setItemState sets it to -1
     * when a choice is applied directly, and onSubmit replays the choice only while it is zero or
     * more.
     */
    int itemCount;
    /**
     * Option index paired with itemCount for the pending choice; also -1 once a choice is applied
     * directly.
     */
    int selectedOption;
    /**
     * Checked state of the pending choice, passed to toggleFilterSelection when onSubmit replays
     * it.
     */
    boolean isFiltered;
    /**
     * Filter sections shown on the page, indexed by the section positions that setItemState,
     * getItemCount2 and toggleFilterSelection receive.
     */
    private ArrayList<ResultPageSecondaryFilterModel> dealSections;
    private boolean isLoading;
    /**
     * When false, setItemState ignores every filter tap.
     */
    private boolean filtersEnabled;
    private StringBuilder logBuilder;
    /**
     * Split on '&' in getShareParams, which reads the value after '=' in its second, third and
     * fourth parts.
     */
    private String locationKey;
    private String attributeValues;
    private String mvValue;
    /**
     * Maps a single-choice section's display text to its chosen option index; a missing key means
     * nothing is chosen in that section.
     */
    private HashMap<String, Integer> selectedFilters2;
    private String bestDealText;
    private boolean isAttached;
    private boolean dataReady;
    private boolean hasFeature;
    private boolean isRefreshing;
    private ArrayList<ResultPageData> resultItems;
    private Integer startPosition;
    private Integer endPosition;
    private Integer helpfulPos;
    /**
     * Index in resultItems of the feedback card that updateFavourite removes after the user
     * answers it.
     */
    private Integer feedPos;
    private int adCount;
    private String optParam;
    private String searchReferrer;
    /**
     * Zero lets distance and popular choices always go through the location step; any other value
     * allows that step only in the detected city with no area set.
     */
    private int areaMode;
    ResultPageData currentDeal;
    private ArrayList<ThemeColors> bestDealItems;
    private int dealCount;
    private boolean dealSelected;
    /**
     * Event label logged on every deal tap in onDealClick.
     */
    private String dealTrackingTag;
    /**
     * Position of the deal tapped last, or -1 after the same deal is tapped twice in a row.
     */
    public int lastPosition;

    @Override
    public String getUserId() {
        // Hands back catId, not a stored user value.
        return catId;
    }

    @Override
    public String getCategoryName() {
        return checkInDisplay;
    }

    @Override
    public String getSessionId() {
        return filterTag;
    }

    @Override
    public void onPageChanged(int position, boolean firstSwipe) {
        showBestDeal(getActivity(), true, position, firstSwipe);
        AnalyticsTracker.getInstance().logEvent("rstpg", "bd_submit");
    }

    /**
     * Fills the notification badge from the stored unread count for the running country and wires
     * the bell to open notifications or login; it does nothing unless both views are non-null.
     */
    public void updateNotificationBadge(final TextView textView,
                                        RelativeLayout notLayoutClick,
                                        final Activity activity) {

        try {
            // Falls back to "in" when no running country has been stored.
            final String country_code = PrefUtil.getStringDefault(
                    VectorApp.getInstance(),"jd_running_country", "in");
            if (textView != null) {
                if (notLayoutClick != null) {
                    try {
                        // The count is stored as a string under a key built from the country code
                        // and is parsed each time; a non-numeric value throws, is caught below,
                        // and leaves the badge as it was.
                        if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                        country_code), "0"))
                                > 99) {
                            // Any count above 99 shows this fixed text instead of the number, so
                            // 150 displays "9+".
                            textView.setText("9+");
                            textView.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                        country_code),"0"))
                                > 0) {
                            // For counts from 1 to 99 the stored string is shown as it is; zero or
                            // a negative count hides the badge.
                            textView.setText(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                    HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                            country_code),"0"));
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Attached even when parsing the count failed, because the parse has its own
                    // try block.
                    notLayoutClick.setOnClickListener(v -> {
                        // Only a complete profile may open notifications; otherwise the login
                        // screen is launched with a verification payload.
                        if (HomepageUtils.isUserProfileComplete()) {
                            try {
                                // Re-reads the running country at click time, so the count is
                                // cleared under whatever country is active then, and the badge is
                                // hidden.
                                PrefUtil.putString2(VectorApp.getInstance(),
                                        HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                                PrefUtil.getStringDefault(VectorApp.getInstance(),
                                                        "jd_running_country", "in")), "0");
                                textView.setVisibility(View.GONE);
                            } catch (Exception ee) {
                            }

                            NotificationFragment notificationFragment = new NotificationFragment();
                            Bundle bundle = new Bundle();
                            VectorApp.getInstance().openFragmentScreen(activity,
                                    notificationFragment, bundle, "notification",
                                    new JSONObject());
                        } else {
                            Intent intent1 = new Intent(activity,
                                    LoginActivity.class);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("calledFrom",
                                        "notificationsfromlogin");
                                jsonObject.put("pagefrom",
                                        AnalyticsEvents.getNctPages());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // LoginActivity receives the payload as a JSON string under this
                            // extra.
                            intent1.putExtra("VERIFICATIONOBJ",
                                    jsonObject.toString());

                            activity.startActivity(intent1);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemState(int position, int filterindex, boolean isChecked) {
        ResultPageSecondaryFilterModel primaryfiltermodel = dealSections.get(position);
        ArrayList<ResultPageSecondarySubFilterModel> secondaryfiltermodelArrayList = new ArrayList<>();
        String logMsg = "primaryFilterJson 2======" + filtersEnabled + "" + "primaryfiltermodel === " + primaryfiltermodel.getName() + " " + filterindex;

        // This early return comes after the section lookup, so an out-of-range position still
        // throws even when filters are off.
        if (!filtersEnabled) {
            return;
        }

        // Becomes true only when the location step is allowed for the current city and area, based
        // on areaMode.
        boolean flag = false;
        try {
            if (areaMode != 0) {
                // Example: with areaMode 1, city "Pune" matching a detected "pune" and a blank
                // area, flag becomes true; with a non-blank area it stays false.
                if (city != null && city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""))) {
                    if (area == null || area.trim().length() == 0) {
                        flag = true;
                    }
                }
            } else {
                flag = true;
            }
        } catch (Exception exception) {
        }


        // Analytics for filters/sort
        try {
            // Sort taps are logged with the section's display text as the interaction type; every
            // other section is logged as "Filter". Any failure here, such as a bad option index,
            // is swallowed so the selection still goes ahead.
            if ("Sort by".equalsIgnoreCase(dealSections.get(position).getDisplayText())) {
                Bundle bundlesort = new Bundle();
                bundlesort.putString(AnalyticsEvents.getPageType(),
                        AnalyticsEvents.getResultsPage());// resultPage
                bundlesort.putString(AnalyticsEvents.getInteractionType(),
                        dealSections.get(position).getDisplayText());
                bundlesort.putString(
                        AnalyticsEvents.getInteractionHeader(),
                        dealSections.get(position).getDisplayText());
                bundlesort.putString(AnalyticsEvents.getInteractionText(),
                        dealSections.get(position).getSubFilters().get(filterindex).getDescription());
                AnalyticsEvents
                        .trackEvent(AnalyticsEvents
                                        .getListPageInteraction(),
                                bundlesort);

            } else {

                Bundle bundlefilter = new Bundle();
                bundlefilter.putString(AnalyticsEvents.getPageType(),
                        AnalyticsEvents.getResultsPage());// resultPage
                bundlefilter.putString(AnalyticsEvents.getInteractionType(),
                        "Filter");
                bundlefilter.putString(
                        AnalyticsEvents.getInteractionHeader(),
                        dealSections.get(position).getDisplayText());
                bundlefilter.putString(AnalyticsEvents.getInteractionText(),
                        dealSections.get(position).getSubFilters().get(filterindex).getDescription());
                AnalyticsEvents
                        .trackEvent(AnalyticsEvents
                                        .getListPageInteraction(),
                                bundlefilter);

            }
        } catch (Exception e) {
        }

        //Location Set on Distance Sort/Filter Selected
        if (((dealSections.get(position).getIconName().trim().equalsIgnoreCase("distance")) || (dealSections.get(position).getIconName().trim().equalsIgnoreCase("popular")))&&
                (isChecked)&&
                (PrefUtil.getStringDefault(getActivity(), "jd_running_country","in").equals(PrefUtil.getStringDefault(getActivity(), "jd_detected_country","in")))&&
                (flag)){
            // Saves the tap so onSubmit can replay it through toggleFilterSelection once a
            // location arrives.
            isFiltered = isChecked;
            itemCount = position;
            selectedOption = filterindex;
            requestLocationPermission2();
        } else {
            // Same deferral when the chosen option's value, not the section icon, is distance or
            // popular.
            if ((dealSections.get(position) != null)&&(dealSections.get(position).getSubFilters() != null)&&(dealSections.get(position).getSubFilters().size() > 0)&&
                    (((dealSections.get(position).getSubFilters().get(filterindex).getValue().trim().equalsIgnoreCase("distance")) ||
                            (dealSections.get(position).getSubFilters().get(filterindex).getValue().trim().equalsIgnoreCase("popular"))))&&
                    (isChecked)&&
                    (PrefUtil.getStringDefault(getActivity(), "jd_running_country","in").equals(PrefUtil.getStringDefault(getActivity(), "jd_detected_country","in")))&&
                    (flag)){
                isFiltered = isChecked;
                itemCount = position;
                selectedOption = filterindex;
                requestLocationPermission2();
            } else {
                // Without a network the tap only shows an error toast and no selection changes.
                if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                    // Clears any pending deferred choice so a later onSubmit does not replay it.
                    itemCount = -1;
                    selectedOption = -1;
                    // Hint "0" marks a single-choice section: tapping the chosen option again
                    // removes it from selectedFilters2, and tapping any other option replaces it.
                    // Example: with "Rating" mapped to 1, tapping 1 clears it and tapping 2 stores
                    // 2.
                    if (dealSections.get(position).getHint().equals("0")) {
                        if (selectedFilters2.containsKey(dealSections.get(position).getDisplayText()) && selectedFilters2.get(dealSections.get(position).getDisplayText()).intValue() == filterindex) {
                            selectedFilters2.remove(dealSections.get(position).getDisplayText());
                        } else {
                            selectedFilters2.put(dealSections.get(position).getDisplayText(), filterindex);
                        }
                    } else if (dealSections.get(position).getSubFilters().size() > 1) {
                        ResultPageSecondarySubFilterModel secondaryfiltermodel = dealSections.get(position).getSubFilters().get(filterindex);
                        secondaryfiltermodel.setSelected(!secondaryfiltermodel.isSelected());
                        dealSections.get(position).getSubFilters().set(filterindex, secondaryfiltermodel);

                    }
                    // A single-choice section takes the tap's checked state as its own selected
                    // state.
                    if (dealSections.get(position).getHint().equals("0")) {
                        dealSections.get(position).setSelected(isChecked);
                        primaryfiltermodel = dealSections.get(position);
                        if (isChecked) {

                            updateFilterSelection(position, filterindex, isChecked);

                        } else {
                            updateFilterSelection(position, filterindex, isChecked);
                        }

                    } else {
                        // A multi-choice section's selected state comes from hasFlaggedItem over
                        // its sub-filters, not from isChecked.
                        boolean selected = hasFlaggedItem(dealSections.get(position).getSubFilters());
                        dealSections.get(position).setSelected(selected);
                        primaryfiltermodel = dealSections.get(position);
                        if (selected) {
                            updateFilterSelection(position, filterindex, isChecked);
                        } else {
                            updateFilterSelection(position, filterindex, isChecked);
                        }

                    }

                } else {
                    HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.some_error_msg));
                }

            }

        }

    }

    @Override
    public int getItemCount2(int position) {

        if (selectedFilters2.containsKey(dealSections.get(position).getDisplayText())) {
            return selectedFilters2.get(dealSections.get(position).getDisplayText()).intValue();
        }

        return -1;
    }

    /**
     * Handles a deal chip tap; a null option is ignored, and without a network only a toast is
     * shown.
     */
    public void onDealClick(FilterOption option, int position) {

        if (option == null) {
            return;
        }


        try {
            AnalyticsTracker.getInstance().logEvent("rsltpge",
                    dealTrackingTag);
        } catch (Exception exception) {
        }
        try {
            if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.network_error_msg));
                return;
            }
            // Tapping a new position selects it, and tapping the same one again clears it.
            // Example: taps on 2, 2, 3 leave lastPosition at 2, then -1, then 3.
            if (lastPosition != position) {
                lastPosition = position;
                dealSelected = true;
            } else {
                lastPosition = -1;
                dealSelected = false;
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());// result
                bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
                bundle.putString(AnalyticsEvents.getInteractionHeader(), "Deals");// deals
                bundle.putString(AnalyticsEvents.getInteractionText(), option.getValue());
                AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
            } catch (Exception e) {
            }
            // Called only after lastPosition and dealSelected are updated, so it sees the new deal
            // state; failures anywhere in this block are swallowed.
            buildFilterPayloads();
        } catch (Exception exception) {
        }
    }

    /**
     * Applies a saved filter choice with the same toggling rules as setItemState but with no
     * network check, analytics or location step; the section's selected state is set straight from
     * the selected argument.
     */
    public void toggleFilterSelection(int section, int optionIndex, boolean selected) {
        if ((this.dealSections.get(section)).getHint().equals("0")) {
            if (this.selectedFilters2.containsKey((this.dealSections.get(section)).getDisplayText()) &&
                    this.selectedFilters2.get((this.dealSections.get(section)).getDisplayText()).intValue() == optionIndex) {
                this.selectedFilters2.remove((this.dealSections.get(section)).getDisplayText());
            } else {
                this.selectedFilters2.put((this.dealSections.get(section)).getDisplayText(), Integer.valueOf(optionIndex));
            }
        } else if ((this.dealSections.get(section)).getSubFilters().size() > 1) {
            ResultPageSecondarySubFilterModel ff = (this.dealSections.get(section)).getSubFilters().get(optionIndex);
            ff.setSelected(!ff.isSelected());
            (this.dealSections.get(section)).getSubFilters().set(optionIndex, ff);
        }
        (this.dealSections.get(section)).setSelected(selected);
        ResultPageSecondaryFilterModel selectedModel = this.dealSections.get(section);
        if (selected) {
            updateFilterSelection(section, optionIndex, selected);
        } else {
            updateFilterSelection(section, optionIndex, selected);
        }
    }

    public void setTabSearch(TabSearchCallback callback) {
        this.tabSearchListener = callback;
    }

    @Override
    public String getTitle() {
        // Returns nationalCatId, which showBestDeal passes on as the nationalCatId argument.
        return nationalCatId;
    }

    /**
     * Opens the best deal screen; when isScroll is true it first records a lead click whose tag
     * depends on isSwipe.
     */
    public void showBestDeal(Activity activity, boolean isScroll, int pos, boolean isSwipe) {
        if (isScroll) {
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setApiKey(apiKey);
                if (isSwipe) {
                    // For pos 3 the swipe tag is "pop_bd3_click" and the non-swipe tag is
                    // "bd3_click".
                    tracker.trackLeadClick("pop_bd" + String.valueOf(pos) + "_click", "rsltpge", city, area,
                            searchId, businessName, nationalCatId, searchReferrer, 0);
                } else {
                    tracker.trackLeadClick("bd" + String.valueOf(pos) + "_click", "rsltpge", city, area,
                            searchId, businessName, nationalCatId, searchReferrer, 0);
                }
            } catch (Exception ignored) {
            }
        }
        try {
            BestDealFragment fragment = new BestDealFragment();
            Bundle b = new Bundle();
            b.putString("category_name", getSearchCategoryName());
            b.putString("nationalCatId", getTitle());
            b.putString("bd_text", getBestDealText());
            b.putString("bdtextdata", getBestDealTextData());
            b.putString("bestDeal", getBestDealHeader());
            b.putString("sub_header_text", getBestDealHeader());
            b.putString("magic_name", "bestdeal");
            b.putString("searchReferrer", searchReferrer);
            b.putString("pagename", "rsltpge");
            b.putString("leadtype", "bd_submit");
            try {
                if (isSwipe) {
                    // The position argument becomes "pop_bd_3" for a swipe at pos 3 and plain "3"
                    // otherwise.
                    b.putString("position", "pop_bd_" + String.valueOf(pos));
                } else {
                    b.putString("position", String.valueOf(pos));
                }
            } catch (Exception e) {
            }
            try {
                b.putString("bd_api_object", bdApiObject.toString());
            } catch (Exception e) {
            }
            try {
                if (!isSwipe) {
                    // This flag is added only for non-swipe opens.
                    b.putBoolean("IS_FROM_RESULT_PAGE_7TH", true);
                }
                VectorApp.getInstance().openFragmentScreen(activity, fragment,
                        b, "bestdealfragment", new JSONObject());
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        try {
            // Both dialog helpers act only when the dialog exists and is in the other state, and
            // they ignore any exception.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exception) {
        }
    }

    public void showProgressDialog() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void removeResultItem(ResultPageData data) {
        try {
            AnalyticsTracker.getInstance().logEvent("resultpg",
                    "jdpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent i = new Intent(getActivity(),
                    UpiDeepLinking.class);
            i.putExtra("url", data.getUpiData().getUrl());
            i.putExtra("frmlaunchinternal", true);
            getActivity().startActivity(i);
        } catch (Exception e) {
        }
    }

    public Context getAppContext() {
        // Gives the application object rather than the fragment's activity, so it can be used
        // while the fragment is detached.
        return VectorApp.getInstance();
    }

    /**
     * Stores the user info globally and, only when hosted by MainActivity, passes it the current
     * result list.
     */
    public void updateMainActivityData(JSONObject userInfo) {
        VectorApp.getInstance().setUserInfo(userInfo);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSearchResults(resultItems);
        }
    }

    @Override
    public String getQuery2() {
        return checkOut;
    }

    @Override
    public void updateFavourite(Boolean sign, String msg) {

        try {
            Bundle bundlethumps = new Bundle();
            bundlethumps.putString(AnalyticsEvents.getPageType(),
                    AnalyticsEvents.getResultsPage());// resultpage
            bundlethumps.putString(AnalyticsEvents.getInteractionType(),
                    "feedbackcard_click");
            bundlethumps.putString(AnalyticsEvents.getInteractionHeader(),
                    businessName);
            bundlethumps.putString(AnalyticsEvents.getInteractionText(), "");
            if (sign) {
                bundlethumps.putString(AnalyticsEvents.getCtaClick(), "thumbsup");
            } else
                bundlethumps.putString(AnalyticsEvents.getCtaClick(),
                        "thumbsdown");
            AnalyticsEvents.trackEvent(
                    AnalyticsEvents.getListPageInteraction(),
                    bundlethumps);
        } catch (Exception e) {
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getContext(),
                R.style.DialogTheme);
        alertDialogBuilder.setTitle("LocalSearch");

        if (sign) {
            alertDialogBuilder
                    .setMessage("Thanks for your time, We appreciate your feedback!");
        } else {
            // For a thumbs down, a non-blank msg from the caller replaces the default message.
            if (msg != null && msg.trim().length() > 0) {
                alertDialogBuilder
                        .setMessage(msg);
            } else {
                alertDialogBuilder
                        .setMessage("We appreciate your time and will work on your feedback.");
            }

        }

        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.show();
        // drop the feedback card from the list once it has been answered
        if (resultAdapter3 != null && resultItems.size() > feedPos) {
            AppLogger2.logMessage("alex pos to remove " + feedPos + " " + resultItems.size());
            resultItems.remove(0 + feedPos);
            AppLogger2.logMessage("alex pos to remove1 " + helpfulPos + " " + resultItems.size());
            resultAdapter3.notifyItemRemoved(feedPos);
            resultAdapter3.notifyItemRangeChanged(feedPos, resultItems.size() - 1);
            resultAdapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectedTab(int position) {
        if (HomepageUtils.isUserProfileComplete()) {
            AnalyticsTracker.getInstance().logEvent("rsltpge",
                    "abd_verified");
            Intent i8 = new Intent(getAppContext(),
                    ABDActivity.class);
            i8.putExtra("N_CATID", nationalCatId);
            i8.putExtra("name", businessName);
            i8.putExtra("forLogin", false);
            i8.putExtra("position", String.valueOf(position));
            i8.putExtra("searchreferal", searchReferrer);
            i8.putExtra("ll", "rsltpge");
            startActivityForResult(i8, 1078);
        } else {
            AnalyticsTracker.getInstance().logEvent("rsltpge",
                    "abd_nonverified");
            Intent i8 = new Intent(getActivity(),
                    ABDActivity.class);
            i8.putExtra("N_CATID", nationalCatId);
            i8.putExtra("name", businessName);
            i8.putExtra("forLogin", true);
            i8.putExtra("position", String.valueOf(position));
            i8.putExtra("searchreferal", searchReferrer);
            i8.putExtra("ll", "rsltpge");
            startActivityForResult(i8, 1078);
        }
    }

    @Override
    public void onSubmit(String city, String area, String state, String clientip, String src) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Turns the shared location flag off before the new place is stored.
        VectorApp.getInstance().isLocationEnabled = false;
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
        PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
        this.city = city;
        this.area = area;
        // Example: a deferred tap on section 2, option 0, checked leaves itemCount 2,
        // selectedOption 0 and isFiltered true, so this calls toggleFilterSelection(2, 0, true).
        if (itemCount >= 0 && selectedOption >= 0) {
            toggleFilterSelection(itemCount, selectedOption, isFiltered);
        }
    }

    /**
     * Builds the request parameters for saving a share link; any failure, such as a locationKey
     * without four '&' parts, is swallowed and returns whatever entries were put so far, often an
     * empty map.
     */
    public LinkedHashMap<String, String> getShareParams() {
        String actualurl;
        String shareurl;
        LinkedHashMap<String, String> reqParams = new LinkedHashMap<>();
        try {
            // The running country "in" gives a path with only the city; other countries use
            // country, then state-city from preferences.
            if ((PrefUtil.getString2(getAppContext(), "jd_running_country")).equalsIgnoreCase("in")) {
                if (city != null) {
                    actualurl = "https://www.localsearch.example/" + city+"/";
                } else {
                    actualurl = "https://www.localsearch.example/";
                }
            } else {
                actualurl = "https://www.localsearch.example/" + PrefUtil.getString2(getAppContext(), "jd_running_country") + "/" + PrefUtil.getString2(getAppContext(), "running_state") + "-" + PrefUtil.getString2(getAppContext(), "jd_running_city") + "/";
            }
            // optParam "10" builds a dish-restaurant path from businessName instead of the usual
            // name, area and national category path.
            if (optParam != null && optParam.equalsIgnoreCase("10")) {
                if (businessName.contains("Dish-Restaurants")) {
                    actualurl = actualurl + businessName + "/";
                } else {
                    actualurl = actualurl + businessName + "-Dish-Restaurants";
                }
            } else {
                if (nationalCatId != null && nationalCatId.trim().length() > 0) {
                    actualurl = actualurl + businessName + " -in- " + area + "/" + "nct-" + nationalCatId;
                } else {
                    actualurl = actualurl + businessName + " -in- " + area + "/" + "nct-";
                }

            }
            if (searchType != null && searchType.trim().length() > 0) {
                shareurl = actualurl + "?stype=" + searchType;
            } else {
                shareurl = actualurl + "?stype=category_list";
            }
            shareurl += "&term=" + businessName +"&srcterm="+businessName;

            // Example: a locationKey of "p&k=a&k=b&k=c" yields rnd1=a, rnd2=b and rnd3=c.
            String[] arr = locationKey.split("&");

            String[] rnd1 = arr[1].split("=");
            String[] rnd2 = arr[2].split("=");
            String[] rnd3 = arr[3].split("=");

            shareurl = shareurl + "&rnd1=" + rnd1[1] + "&rnd2=" + rnd2[1] + "&rnd3=" + rnd3[1];
            // Every space becomes a hyphen, including spaces in businessName and the " -in- "
            // separator.
            shareurl = shareurl.replace(" ","-");

            String text = "share url result====" + shareurl;

            reqParams.put("case", "insert");
            reqParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            reqParams.put("wap", "1");
            if (attributeValues != null && attributeValues.length() > 0) {
                // Attribute and mv values are added to the URL only when attributeValues is
                // non-empty, and this happens before the URL is encoded below.
                shareurl += "?attrVal=" + attributeValues + "&" + "mvVal=" + mvValue;
            }
            reqParams.put("url", Uri.encode(shareurl));
            reqParams.put("type", "0");
            // pfApplied and attrVal are sent only for a non-blank attributeValues, while mvVal is
            // sent whenever mvValue itself is non-blank.
            if (attributeValues != null && attributeValues.trim().length() > 0) {
                reqParams.put("pfApplied", "1");
                reqParams.put("attrVal", attributeValues);
            }
            if (mvValue != null && mvValue.trim().length() > 0) {
                reqParams.put("mvVal", mvValue);
            }
        } catch (Exception ignored) {
        }
        return reqParams;
    }
}
