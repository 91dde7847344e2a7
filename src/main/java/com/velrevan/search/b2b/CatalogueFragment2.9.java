/*
 * Shows a seller's catalogue as a horizontal tab strip over a ViewPager, filled from one JSON
 * response handed to bindData. bindData parses company, attribute and footer data with Gson, shows
 * or hides the call button, records an impression, rebuilds the tab list and gives it to a
 * CataloguePagerAdapter with the preselected tab chosen. A page-change listener keeps the strip's
 * highlight in step with the pager and logs each tab switch. compData, companyInfo, searchId and
 * dataSource, set in bindData, feed every later tracking call, so bindData must run before those
 * calls carry real values. Sticky EventBus subscribers route refresh requests and click, image and
 * video events to the logging methods.
 */
package com.velrevan.search.b2b;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.BusinessSummary;
import com.velrevan.search.detailpage.detailsbean.AttrDataBean;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the pager's page-data source and callback target (CatalogueCallback), answers network
 * requests through getJsonFor (ResponseListener), and receives lock-setup results
 * (LockStateListener).
 */
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {

    /**
     * One list, created once, that bindData clears and refills; the same instance is handed to
     * both the tab adapter and the pager adapter.
     */
    ArrayList<CatalogueTab> tabItems = new ArrayList<>();
    private CataloguePagerAdapter pagerAdapter;
    private TabSearchCallback tabHelper;
    /**
     * Title of the tab the response marked as selected; when several tabs are marked, the last one
     * wins.
     */
    private String preselectedTab;
    private RecyclerView recyclerView;
    CenterLayoutManager layoutManager;
    private CatalogueTabAdapter tabAdapter;
    private ShimmerFrameLayout shimmerLayout;
    RelativeLayout detailsContainer, bottomBar;
    LinearLayout footerLayout, callButtonLayout;
    String docId, companyName;
    private View rootView;
    String cityName = "";
    public String dataSource;
    AppCompatImageView favoriteButton, hiddenBadge, cartButton;
    public String city = "";
    public String area2 = "";
    public String searchQuery = "";
    public String searchId;
    public SavedAddress address = null;
    public ViewPager viewPager;
    String catalogueName = "";
    /**
     * getJsonFor builds its request body only while this equals "1".
     */
    private String askMobile = "0";
    int tabIndex = 0;
    /**
     * Last tag passed to handleTag.
     */
    public String catalogueNcid = "";
    /**
     * Sent as the "bd" value in the body built by getJsonFor.
     */
    public String bdFlag = "2";
    /**
     * The "results" object inside "compInfo_new"; tab-switch and chat tracking read city, area,
     * docid, name and paidStatus from it.
     */
    public JSONObject compData;
    /**
     * Index of the last tab whose title contains "About us"; stays 0 when no tab matches.
     */
    public int aboutUsIndex = 0;
    /**
     * Chooses the hide or show visibility event, the refresh path and the page type used in
     * tracking.
     */
    public boolean fromFlow = false;
    /**
     * Strip position of the tab last highlighted by the page-change listener.
     */
    public int selectedPosition;
    public String searchReferrer = "";
    private FooterInfo footerInfo;
    CompnayInfoNew companyInfo = null;
    String callNumber = "";
    BusinessSummary callDetails = null;
    private boolean catalogueLogged = false;


    /**
     * Sends the host a visibility event once the view exists: false when fromFlow is set, true
     * otherwise.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            if (fromFlow) {
                // Only a HomeActivity or DefaultSearchTabActivity host that is not finishing gets
                // an event; any other host gets none, and any exception is swallowed.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().n(new HomeVisibilityEvent(false));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(false));
                }
            } else {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().n(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(true));
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Returns docId, the same value given to the pager adapter's setCallbacks.
     */
    public String getCatalogueId() {
        return docId;
    }


    /**
     * Fills the whole page from one response in a fixed order: company info, footer, tabs, pager,
     * then an optional product tag. Each stage sits in its own try block, so a failure in one
     * stage does not stop the next.
     */
    public void bindData(JSONObject jsonObject) {
        String sssd = "jsonObject setData ===" + jsonObject;
        AppLogger2.logMessage("sam here dat a" + jsonObject);
        // A null response leaves every field and view as it was.
        if (jsonObject != null) {

            try {
                if (jsonObject.optJSONObject("compInfo_new") != null) {
                    try {
                        // If parsing fails, companyInfo keeps its earlier value, null on the first
                        // bind, and the event data below is not attached.
                        companyInfo = VectorApp.getInstance().gson.fromJson(jsonObject.optJSONObject("compInfo_new").toString(), CompnayInfoNew.class);
                        AppLogger2.logMessage("sam here dat aq" + companyInfo);
                        if (jsonObject.optJSONObject("event_data") != null) {
                            // Kept as a raw JSON string so tab-switch and chat tracking can later
                            // pass it to trackInteraction.
                            companyInfo.getResults().setEventdat(jsonObject.optJSONObject("event_data").toString());
                        }

                    } catch (Exception e) {
                        String asdsds = "jsonObject setData1 ===" + e.toString();

                    }

                    try {
                        // attr_data is parsed a second time on its own; node1color is parsed into
                        // its nested type and set explicitly, and a failure there still keeps the
                        // rest of the attribute data.
                        JSONObject mJsonObject = jsonObject.optJSONObject("compInfo_new").optJSONObject("attr_data");
                        if (mJsonObject != null) {
                            AttrDataBean businessTimingDetails = VectorApp.getInstance().gson.fromJson(mJsonObject.toString(), AttrDataBean.class);
                            if (mJsonObject.optJSONObject("node1color") != null) {
                                try {
                                    AttrDataBean.Node1color node1color = VectorApp.getInstance().gson.fromJson(mJsonObject.optJSONObject("node1color").toString(), AttrDataBean.Node1color.class);
                                    businessTimingDetails.setNode1color(node1color);
                                } catch (Exception e1) {

                                }
                            }

                            companyInfo.getResults().setAttrData(businessTimingDetails);
                        }
                    } catch (Exception e) {

                    }


                    // Without a "results" object, compData stays at its earlier value and the
                    // tracker calls below run against it.
                    if (jsonObject.optJSONObject("compInfo_new").optJSONObject("results") != null) {
                        bindCompanyDetails(jsonObject.optJSONObject("compInfo_new").optJSONObject("results"));
                        compData = jsonObject.optJSONObject("compInfo_new").optJSONObject("results");


                        if (compData.optString("cancall") != null) {
                            AppLogger2.logMessage("sam here dat aqe" + compData.optString("cancall"));
                            // The call button shows only when "cancall" equals "1", ignoring case;
                            // any other value, including an absent key read as "", hides it.
                            if (compData.optString("cancall").equalsIgnoreCase("1")) {
                                callButtonLayout.setVisibility(View.VISIBLE);
                            } else {
                                callButtonLayout.setVisibility(View.GONE);
                            }
                        }


                        try {
                            // Both default to "" when the keys are absent, and every later
                            // tracking call reuses them.
                            searchId = compData.optString("search_id", "");
                            dataSource = compData.optString("ds", "");
                        } catch (Exception e) {

                        }
                    }
                    // Pincode and data city are set on the shared tracker before the impression is
                    // recorded.
                    LeadsTracker mTracker = LeadsTracker.getInstance();

                    try {
                        mTracker.setPincode(compData.optString("spincode", ""));
                        mTracker.setDataCity(compData.optString("data_city", ""));
                    } catch (Exception e) {
                    }


                    // Records the page impression with list position 0 and the current search
                    // referrer.
                    mTracker.trackImpression("catalogue_impression", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId,
                            compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name")
                            , dataSource, searchReferrer, 0
                    );
                }


            } catch (Exception e) {

            }


            try {
                // Parsed with a fresh Gson; if parsing fails, the earlier footerInfo is still
                // applied, together with companyInfo, which may be null.
                if (jsonObject.optJSONObject("footerInfo") != null) {
                    Gson formParams = new Gson();

                    try {
                        footerInfo = formParams.fromJson(jsonObject.optJSONObject("footerInfo").toString(), FooterInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    applyFooterInfo(footerInfo, companyInfo);
                }
            } catch (Exception e) {
            }


            try {
                // An absent or empty catalogueTabs object skips the tab rebuild, leaving the
                // previous tabs in place.
                JSONObject mJsonObject = jsonObject.optJSONObject("catalogueTabs");

                if (mJsonObject != null && mJsonObject.length() > 0) {

                    JSONArray mjArray = mJsonObject.optJSONArray("results");

                    try {
                        if (tabItems != null) {
                            // Cleared before refilling so binding twice does not duplicate tabs.
                            tabItems.clear();
                        }
                    } catch (Exception e) {
                    }


                    if (mjArray != null) {
                        for (int i = 0; i < mjArray.length(); i++) {

                            JSONObject mjObject = mjArray.optJSONObject(i);
                            CatalogueTab catalogueTab = new Gson().fromJson(mjObject.toString(),
                                    CatalogueTab.class);

                            if (catalogueTab != null) {
                                try {
                                    // A tab whose "selected" value is "1", ignoring case, becomes
                                    // both the displayed catalogue name and the tab to open first.
                                    if (catalogueTab.getSelected() != null && catalogueTab.getSelected().length() > 0 && catalogueTab.getSelected().equalsIgnoreCase("1")) {
                                        catalogueName = preselectedTab = catalogueTab.getTitle();

                                    }
                                } catch (Exception e) {
                                }

                            }


                            tabItems.add(catalogueTab);

                        }

                        if (tabItems.size() > 0) {
                            // The strip's adapter is created only when at least one tab came back;
                            // it also receives the pager so it can act on it.
                            tabAdapter = new CatalogueTabAdapter(getActivity(), tabItems, viewPager);

                            recyclerView.setAdapter(tabAdapter);


                        }


                        // A catalogue whose only tab is "About us" shows the strip only when
                        // isAboutUsEnabled allows it; with two or more tabs, the strip's
                        // visibility is left unchanged.
                        if (tabItems.size() == 1 && tabItems.get(0).getTitle().equalsIgnoreCase("About us")) {
                            if (isAboutUsEnabled()) {
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            } catch (Exception e) {
            }


            try {
                // A new pager adapter is built on every bind and configured before it is attached,
                // so the pager never sees a half-configured adapter.
                pagerAdapter = new CataloguePagerAdapter(getFragmentManager());

                pagerAdapter.onTabSearch(tabHelper);
                pagerAdapter.setPageData(this);
                pagerAdapter.setTabs(tabItems, companyName, cityName, getArguments().getString("CATALOGUE_TYPE"), fromFlow);
                pagerAdapter.setCallbacks(this, docId);
                try {
                    if (getArguments() != null) {
                        // fromFilter defaults to false when the argument is absent.
                        pagerAdapter.setFromFilter(getArguments().getBoolean("fromFilter", false));
                    }
                } catch (Exception e) {
                }
                viewPager.setAdapter(pagerAdapter);

                // Substring match, last match wins: for titles Home, Products, About us the index
                // becomes 2.
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getTitle().contains("About us")) {
                        aboutUsIndex = i;
                    }
                }


                try {
                    int selctedIndex = 0;
                    // Titles are compared with all whitespace removed and lowercased, so "About
                    // Us" matches "aboutus". With no match, or no preselected tab, page 0 opens.
                    if (preselectedTab != null && preselectedTab.length() > 0) {

                        for (int i = 0; i < tabItems.size(); i++) {
                            String s = " mSelectedTab====1==" + tabItems.get(i).getTitle().replaceAll("\\s+", "").toLowerCase();
                            if (tabItems.get(i).getTitle().replaceAll("\\s+", "").toLowerCase().equalsIgnoreCase(preselectedTab.replaceAll("\\s+", "").toLowerCase())) {
                                selctedIndex = i;
                            }
                        }
                    }
                    String st = "mSelectedTab====" + preselectedTab + " selctedIndex==" + selctedIndex;
                    viewPager.setCurrentItem(selctedIndex);
                } catch (Exception e) {
                }
                // Shown only after the adapter and starting page are set.
                viewPager.setVisibility(View.VISIBLE);


                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Walks every page index and restyles the matching strip cell: the
                        // selected one gets the primary colour and underline, the others lose
                        // them. findViewHolderForAdapterPosition returns null for cells not laid
                        // out, so off-screen tabs are left untouched.
                        if (pagerAdapter != null) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {

                                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                    if (i == position) {

                                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                                        if (viewHolder != null) {
                                            AppCompatTextView tabTitle = viewHolder.itemView.findViewById(R.id.tab_title_txt);
                                            // The catalogue name is taken from the cell's
                                            // displayed text, not from tabItems.
                                            catalogueName = tabTitle.getText().toString();
                                            selectedPosition = i;
                                            tabTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary_color));
                                            viewHolder.itemView.findViewById(R.id.selected_line).setVisibility(View.VISIBLE);

                                            // On every tab change, the page at index 1, when it is
                                            // a CatalogueFragment, has its filter selection reset.
                                            Fragment fragment = pagerAdapter.getFragmentAt(1);
                                            if (fragment != null) {
                                                if (fragment instanceof CatalogueFragment) {
                                                    ((CatalogueFragment) pagerAdapter.getFragmentAt(1)).resetFilterSelection();
                                                }
                                            }


                                            try {
                                                LeadsTracker mTracker = LeadsTracker.getInstance();

                                                try {
                                                    mTracker.setPincode(compData.optString("spincode", ""));
                                                    mTracker.setDataCity(compData.optString("data_city", ""));
                                                } catch (Exception e) {
                                                }

                                                // The lowercased tab title is the event name. In
                                                // fromFlow mode one storefront event with page
                                                // "sf_catalogue" is recorded; otherwise a click plus
                                                // an interaction carrying the stored event data.
                                                if (fromFlow) {
                                                    mTracker.trackStorefrontEvent(tabTitle.getText().toString().toLowerCase(), "sf_catalogue",
                                                            compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"),
                                                            dataSource, searchReferrer, 0
                                                    );
                                                } else {
                                                    mTracker.trackClick(tabTitle.getText().toString().toLowerCase(),
                                                            "b2bcatalogue", compData.optString("city"), compData.optString("area"),
                                                            searchId, compData.optString("paidStatus")
                                                            , compData.optString("docid"), compData.optString("name"),
                                                            dataSource, searchReferrer, 0
                                                    );

                                                    mTracker.trackInteraction(tabTitle.getText().toString().toLowerCase(), DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                                                            compData.optString("docid"), compData.optString("name")
                                                            , dataSource, searchReferrer, 0
                                                            , companyInfo.getResults().getEventdat()
                                                    );
                                                }
                                            } catch (Exception e) {
                                            }


                                        }
                                    } else {

                                        // Cells of the pages that are not selected go back to the
                                        // secondary text colour with no underline.
                                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

                                        if (viewHolder != null) {
                                            AppCompatTextView tabTitle = viewHolder.itemView.findViewById(R.id.tab_title_txt);
                                            tabTitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_secondary_black));
                                            viewHolder.itemView.findViewById(R.id.selected_line).setVisibility(View.GONE);


                                        }
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (getArguments() != null) {
                    // Runs after the pager adapter is attached, because handleTag ignores the tag
                    // while the pager has no adapter.
                    if (getArguments().getBoolean("launchproduct", false)) {
                        handleTag(getArguments().getString("ncid", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Records a top-menu click on the catalogue page, with the menu position fixed to "top menu".
     */
    public void logMenuClick(String menu_name) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", DeepLinkRouter.b2bCataloguePage);
        mBundle.putString("menu_position", "top menu");
        mBundle.putString("menu_name", menu_name);
        JdMartUtils.log("Firebase:: Bundle::" + mBundle);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(), mBundle);
    }


    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returns the request body only when askMobile is "1"; in every other case, including a
     * failure while building the object, it returns null.
     */
    @Override
    public JSONObject getJsonFor(String msgLink) {
        try {
            if ("1".equals(askMobile)) {
                JSONObject smsParam = new JSONObject();
                smsParam.put("magicname", "bdcall");
                smsParam.put("sms_email_link", msgLink);
                smsParam.put("bd", bdFlag);
                smsParam.put("ask_mobile", "1");
                return smsParam;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void handleTag(String tagV) {
        try {

            String sdsdsd = "ncid====" + tagV;
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    catalogueNcid = tagV;
                    EventBus.getDefault().n(new LabelCountHolder(tagV));
                    String decs = "ncid====mCatalougeNCID"+ catalogueNcid;


                }
            }


        } catch (Exception e) {
        }

    }


    /**
     * Page type is "sf_catalogue" in fromFlow mode and the catalogue page constant otherwise; the
     * seller name is companyName.
     */
    public void logCallInteraction(String labelName) {
        Bundle mBundle = new Bundle();
        if (fromFlow) {
            mBundle.putString(AnalyticsEvents.getPageType(), "sf_catalogue");
        } else {
            mBundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.b2bCataloguePage);
        }
        mBundle.putString(AnalyticsEvents.getCtaName(), labelName);
        mBundle.putString(AnalyticsEvents.getSellerName(), companyName);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getCatalogPageInteraction(), mBundle);
    }

    /**
     * The label is prefixed, so label "3" is sent as image_id "Image 3".
     */
    public void logImageClick(String labelName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", DeepLinkRouter.b2bCataloguePage);
        mBundle.putString("image_id", "Image " + labelName);
        mBundle.putString("seller_name", companyName);
        AnalyticsEvents.trackEvent("image_interaction", mBundle);
    }

    /**
     * play_time is sent as the given string.
     */
    public void logVideoInteraction(String labelHolder, String value) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", DeepLinkRouter.b2bCataloguePage);
        mBundle.putString("seller_name", companyName);
        mBundle.putString("video_name", labelHolder);
        mBundle.putString("play_time", String.valueOf(value));
        AnalyticsEvents.trackEvent("video_interaction", mBundle);
    }

    @Override
    public void isCancelSecurity() {

    }

    @Override
    public void onLockEnable(Boolean aBoolean, String buttonType) {

    }


    /**
     * SHOW LOCK SETUP DIALOG
     */
    public void showDialogFragment() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        LockSetupDialog newFragment = LockSetupDialog.newInstance(this);
        newFragment.show(fragmentManager, "DialogFragment");
    }

    /**
     * Three independent stages, each in its own try block: an analytics event, lead tracking, then
     * rewriting and launching the chat link. A failure in tracking therefore never blocks the
     * launch.
     */
    public void openWhatsApp(FooterInfo.Msgpop msgpopmsgpop) {
        String page_type_name = "b2bcatalogue";
        try {
            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            String eventName = "WhatsApp_integration";
            // The current search text is appended when it is not blank; with text "shoes" the
            // event is "WhatsApp_integration_shoes".
            if (VectorApp.getInstance().getCurrentSearchText() != null) {
                if (VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                    eventName = "WhatsApp_integration" + "_" + VectorApp.getInstance().getCurrentSearchText();
                }
            }
            eventMap.put("event", eventName);
            if (searchReferrer != null) {
                if (searchReferrer.trim().length() > 0) {
                    eventMap.put("referrer", searchReferrer);
                }
            }

            eventMap.put("ll", "b2bcatalogue");
            HomepageUtils.addCommonParams(eventMap);
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), eventMap, eventName);

        } catch (Exception e) {
        }
        try {
            // Page type comes from the current tab's lowercased title: "products" gives
            // "pd_b2bcatalogue", and every other title gives "b2bcatalogue".
            String pageName = tabItems.get(viewPager.getCurrentItem()).getTitle().toLowerCase();
            switch (pageName) {
                case "home":
                    page_type_name = "b2bcatalogue";
                    break;
                case "products":
                    page_type_name = "pd_b2bcatalogue";
                    break;
                default:
                    page_type_name = "b2bcatalogue";

            }

            LeadsTracker mTracker = LeadsTracker.getInstance();

            try {
                mTracker.setPincode(compData.optString("spincode", ""));
                mTracker.setDataCity(compData.optString("data_city", ""));
            } catch (Exception e) {
            }
            // One tap records two clicks, "whatsapp" and "chat", with the same page type and
            // company data.
            mTracker.trackClick("whatsapp", page_type_name, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus")
                    , compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0
            );


            mTracker.trackClick("chat", page_type_name, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus")
                    , compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0
            );
            // This interaction takes city, area2, docId and companyName from fields, not from
            // compData, plus the stored event data.
            mTracker.trackInteraction("chat", DeepLinkRouter.b2bCataloguePage, city
                    , area2, searchId, compData.optString("paidStatus"),
                    docId, companyName
                    , dataSource, searchReferrer, 0
                    , companyInfo.getResults().getEventdat()
            );

        } catch (Exception e) {

        }
        // The web link's query is decoded into an ordered map and rebuilt on the whatsapp send
        // scheme. Query "phone=12&text=a%20b" becomes send?phone=12&text=a b, with values left
        // decoded. A repeated key keeps its first position and its last value.
        String msgurl = msgpopmsgpop.getWpurl();
        if (msgurl != null) {
            try {
                if (msgurl.trim().length() > 0) {
                    // Rebuild the query parameters of the web link as a whatsapp:// link
                    Map<String, String> params = new LinkedHashMap<>();
                    // Parsing into params comes before any change to msgurl, so if parsing throws,
                    // the original link is launched unchanged.
                    URL url = new URL(msgurl);
                    final String[] paramArray = url.getQuery().split("&");
                    for (final String param : paramArray) {
                        int separatorIndex = param.indexOf("=");
                        params.put(URLDecoder.decode(param.substring(0, separatorIndex), "UTF-8"),
                                URLDecoder.decode(param.substring(separatorIndex + 1), "UTF-8"));
                    }
                    int count = 0;
                    msgurl = "whatsapp://send?";
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (count == 0) {
                            msgurl = msgurl + entry.getKey() + "=" + entry.getValue();
                        } else {
                            msgurl = msgurl + "&" + entry.getKey() + "=" + entry.getValue();
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            // Parsed with the android-app URI scheme and started only when some installed activity
            // resolves the intent; otherwise nothing happens.
            Intent msgIntent = Intent.parseUri(msgurl, Intent.URI_ANDROID_APP_SCHEME);
            if (msgIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(msgIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Being sticky, the latest refresh event is also delivered when the fragment registers. It
     * acts only while a network is available: it hides the details and bottom bar, then reloads
     * through loadCatalogueTab in fromFlow mode or loadCommonCatalogue otherwise.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 mNamedValue) {
        try {
            if (NetworkUtils.getInstance()
                    .isNetworkAvailable(VectorApp.getInstance())) {
                detailsContainer.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                if (fromFlow) {
                    loadCatalogueTab();
                } else {
                    loadCommonCatalogue();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The pair's value is the event name. In fromFlow mode the pair's name is used as the page
     * type for a click; otherwise a storefront event with "sf_catalogue" is recorded. Company data
     * comes from companyInfo, so nothing is tracked while it is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NameValuePair mNamedValue) {
        try {
            LeadsTracker mTracker = LeadsTracker.getInstance();
            if (fromFlow) {
                mTracker.trackClick(mNamedValue.value, mNamedValue.name,
                        companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(),
                        companyInfo.getResults().getDocid(), companyInfo.getResults().getName(),
                        dataSource, searchReferrer, 0
                );

            } else {
                mTracker.trackStorefrontEvent(mNamedValue.value, "sf_catalogue",
                        companyInfo.getResults().getCity(), companyInfo.getResults().getArea(), searchId, companyInfo.getResults().getPaidStatus(),
                        companyInfo.getResults().getDocid(), companyInfo.getResults().getName(), dataSource, searchReferrer, 0
                );
            }

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the menu name to logMenuClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamedValue mNamedValue) {
        try {
            logMenuClick(mNamedValue.getValue());
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the image label to logImageClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelHolder mLabelHolder) {
        try {
            logImageClick(mLabelHolder.getLabel());
        } catch (Exception e) {
        }

    }


    /**
     * Forwards the video label and play time to logVideoInteraction.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextPair mSplitValues) {
        try {
            logVideoInteraction(mSplitValues.getLabel(), mSplitValues.getValue());
        } catch (Exception e) {
        }
    }

}
