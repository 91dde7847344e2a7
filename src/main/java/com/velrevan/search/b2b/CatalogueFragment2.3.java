/*
 * Fills a business catalogue screen from one JSON response. The "compInfo_new" object drives the
 * call button, the company details and the tracking fields. "results.offers_data" drives a
 * one-line offers strip that opens an offers screen. "catalogueTabs" builds a tab strip and a
 * ViewPager that share the same tab list. bindCatalogueData fills the fields compData, searchId,
 * dataSource, tabItems, preselectedTab and aboutUsIndex, which the page-change listener reads
 * later. Each section has its own try/catch, so a failure skips only the rest of that section.
 */
package com.velrevan.search.b2b;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.AttrDataBean;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.detailpage.BusinessSummary;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.marketplace.ui.OffersFragment;
import com.velrevan.search.ondemandservice.AddressModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.tracking.LeadsTracker;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the view references and the state taken from the response, which bindCatalogueData writes
 * and the pager's page listener reads afterwards.
 */
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {
    /**
     * Cleared and refilled on each bind; the same list instance goes to both the tab adapter and
     * the pager adapter, so tab row i and page i refer to the same tab.
     */
    ArrayList<CatalogueTab> tabItems = new ArrayList<>();
    private CatalogueTabAdapter tabAdapter;
    private RecyclerView recyclerView;
    /**
     * First set to the name of the preselected tab during binding, then overwritten with the
     * visible label of whichever tab page is selected.
     */
    String catalogueName = "";
    private CataloguePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    int tabIndex = 0;
    private View rootView;
    RelativeLayout detailsContainer;
    RelativeLayout bottomBar;
    TextView titleText;
    /**
     * Index of the page most recently selected through the page listener; stays 0 until a page is
     * selected.
     */
    public int selectedPosition;
    /**
     * Name of the tab whose "selected" value is "1"; if several tabs carry the flag, the last one
     * in the array wins.
     */
    private String preselectedTab;
    private boolean catalogueLogged = false;
    private TabSearchCallback tabHelper;
    private TextView discountText;
    private TextView distanceText;
    LinearLayout callButtonLayout;
    LinearLayout buttonRowLayout;
    /**
     * The raw "compInfo_new" object, or null when the response lacks it; the page listener reads
     * tracking values from it.
     */
    public JSONObject compData;
    String docId;
    String companyName;
    String cityName = "";
    /**
     * city, area2, pincode and address are copied into the arguments of the offers screen opened
     * from the offers strip.
     */
    public String city = "";
    public String area2 = "";
    public String pincode = "";
    public String locality = "";
    public AddressModel address = null;
    CenterLayoutManager layoutManager;
    public String searchId;
    public String dataSource;
    AppCompatImageView cartButton;
    public   String catalogueNcid = "";
    /**
     * Index of the last tab whose name contains "About us"; stays 0 when no tab matches.
     */
    public   int aboutUsIndex = 0;
    /**
     * Chooses which tracking event the page listener sends: the store-tab event when true, the
     * catalogue-tab event otherwise.
     */
    public boolean fromFlow = false;
    public String searchReferrer = "";
    CompnayInfoNew companyInfo = null;
    /**
     * actionButton is parsed from "compInfo_new.an", callNumber takes the "paidStatus" string, and
     * callDetails holds the parsed company summary.
     */
    FooterInfo.Btnval actionButton = null;
    String callNumber = "";
    BusinessSummary callDetails = null;

    /**
     * Reveals the details container and bottom bar, hides the progress indicator and makes the
     * title a retry trigger; any exception, such as views not yet bound, is swallowed.
     */
    private void onConnectionError() {
        try {
            detailsContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            hideProgressBar();
            titleText.setOnClickListener(this::onRetryClicked);
        } catch (Exception e) {}

    }

    /**
     * Binds one response in a fixed order: company info, then offers, then tabs, then the pager.
     * The pager comes last because it needs the finished tabItems and preselectedTab.
     */
    private void bindCatalogueData(JSONObject data) {
        try {
            if (data.optJSONObject("compInfo_new") != null) {
                try {

                    // Parsed through formParams.k; on failure the error is only logged and
                    // callDetails keeps its previous value.
                    callDetails = VectorApp.getInstance().formParams.k(data.optJSONObject("compInfo_new").toString(), BusinessSummary.class);

                } catch (Exception se) {

                    AppLogger2.logMessage("sam here data err " + se.toString());
                }
                try {
                    JSONObject compInfo = data.optJSONObject("compInfo_new");
                    if (compInfo.optString("cancall") != null) {
                        AppLogger2.logMessage("sam here dat aqe" + compInfo.optString("cancall"));
                        // Only a "cancall" value of "1" (any case) shows the call button; any
                        // other value, including a missing key, hides it.
                        if (compInfo.optString("cancall").equalsIgnoreCase("1")) {
                            callButtonLayout.setVisibility(View.VISIBLE);
                        } else {
                            callButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    // The action button object is parsed only when an "an" object is present;
                    // otherwise actionButton keeps its earlier value.
                    if (compInfo.optJSONObject("an") != null) {
                        actionButton = VectorApp.getInstance().formParams.k(compInfo.optJSONObject("an").toString(), FooterInfo.Btnval.class);


                    }
                    if (compInfo.optString("paidStatus") != null) {
                        callNumber = compInfo.optString("paidStatus");

                    }
                } catch (Exception e) {

                }

                try {
                    AttrDataBean attrData;
                    // node1color is parsed separately below and set on the bean, so a failure
                    // there still leaves the rest of attrData to be attached.
                    JSONObject attr_data = data.optJSONObject("compInfo_new").optJSONObject("attr_data");
                    AppLogger2.logMessage("sam here data err 1");
                    if (attr_data != null) {

                        attrData = VectorApp.getInstance().formParams.k(attr_data.toString(), AttrDataBean.class);
                        if (attr_data.optJSONObject("node1color") != null) {
                            try {
                                AppLogger2.logMessage("sam here data err 2");
                                attrData.setNode1color(VectorApp.getInstance().formParams.k(attr_data.optJSONObject("node1color").toString(), AttrDataBean.Node1color.class));
                            } catch (Exception e) {

                            }
                        }

                        // Attaches the parsed attributes to companyInfo's results; any exception
                        // in this block is swallowed and binding continues with the company
                        // details.
                        companyInfo.getResults().setAttrData(attrData);
                    }


                } catch (Exception e1) {

                }

                if (data.optJSONObject("compInfo_new") != null) {
                    // Passes the company object on for detail binding; this runs only when
                    // "compInfo_new" exists, because the outer check guards the whole block.
                    bindCompanyDetails(data.optJSONObject("compInfo_new"));
                }
                compData = data.optJSONObject("compInfo_new");
                try {
                    // optString with a "" default means a missing key yields an empty string,
                    // never null.
                    searchId = compData.optString("search_id", "");
                    dataSource = compData.optString("ds", "");
                } catch (Exception e) {

                }
            }


            try {
                // The offers strip needs both "results" and "results.offers_data"; when either is
                // missing the button row is hidden.
                if (data != null && data.optJSONObject("results") != null && data.getJSONObject("results").optJSONObject("offers_data") != null) {
                    JSONArray array = data.optJSONObject("results").optJSONObject("offers_data").optJSONArray("data");
                    String offCnt = data.optJSONObject("results").optJSONObject("offers_data").optString("cnt", "");
                    JSONObject text_template = null;

                    // Only the first offer's text_template feeds the strip; an empty or missing
                    // template hides the button row.
                    if (array != null && array.length() > 0) {
                        text_template = array.getJSONObject(0).optJSONObject("text_template");
                    }

                    if (text_template != null && text_template.length() > 0) {

                        {
                            // The count label treats the first offer as already shown. For
                            // example, cnt "1" gives "..more" and cnt "4" gives "+3 Offers". A
                            // non-numeric cnt throws inside the inner try, so the label stays
                            // visible with its old text.
                            if (array.length() > 0 && HomepageUtils.isNonEmpty(offCnt)) {
                                distanceText.setVisibility(View.VISIBLE);
                                if ("1".equalsIgnoreCase(offCnt)) {

                                    distanceText.setText("..more");
                                } else {
                                    try {
                                        discountText.setEllipsize(TextUtils.TruncateAt.END);
                                        distanceText.setText("+" + (Integer.parseInt(offCnt) - 1) + " Offers");
                                    } catch (Exception ee) {
                                    }
                                }

                            } else {
                                distanceText.setVisibility(View.GONE);
                            }

                            buttonRowLayout.setVisibility(View.VISIBLE);

                            // Joins title and description with a dot; when both keys are missing
                            // this shows just ".".
                            discountText.setText(text_template.optString("title") + "." + text_template.optString("desc"));

                            // The click handler captures the response and reads see_more_data only
                            // at click time, not at bind time.
                            distanceText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        // The default link carries the current docId as the docid
                                        // parameter; a non-empty see_more_data.action_url replaces
                                        // it.
                                        String url = "https://win.listings.example/01march2023/mpsite.php?searchType=catalogue&ctype=offers&docid=" + docId + "&page=&limit=";
                                        if (data.optJSONObject("results").optJSONObject("offers_data").optJSONObject("see_more_data") != null
                                                && HomepageUtils.isNonEmpty(data.optJSONObject("results").optJSONObject("offers_data").optJSONObject("see_more_data").optString("action_url", ""))) {
                                            url = data.optJSONObject("results").optJSONObject("offers_data").optJSONObject("see_more_data").getString("action_url");
                                        }
                                        if (HomepageUtils.isNonEmpty(url)) {
                                            Fragment offersFragment = new OffersFragment();
                                            Bundle ab = new Bundle();
                                            ab.putString("action_url", url);
                                            ab.putString("CITY", city);
                                            ab.putString("AREA", area2);
                                            ab.putString("PINCODE", pincode);
                                            // The address is serialized with e.f.d.f_2().t only
                                            // when it is set; otherwise the ADDRESS key is left
                                            // out of the arguments.
                                            if (null != address) {
                                                ab.putString("ADDRESS", new e.f.d.f_2().t(address));
                                            }
                                            offersFragment.setArguments(ab);
                                            // The offers screen opens under the tag
                                            // "mpdetailoffer" with an empty JSON object as its
                                            // extra payload.
                                            VectorApp.getInstance().openFragmentScreen(getActivity(), offersFragment, ab, "mpdetailoffer", new JSONObject());
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        }
                    } else {
                        buttonRowLayout.setVisibility(View.GONE);
                    }
                } else {
                    buttonRowLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


            try {
                // The tab section runs only when "catalogueTabs" is a non-empty object; otherwise
                // tabItems keeps the tabs from the last bind.
                JSONObject catalogueTabs = data.optJSONObject("catalogueTabs");
                if (catalogueTabs != null && catalogueTabs.length() > 0) {


                    JSONArray tabs = catalogueTabs.optJSONArray("results");
                    {
                        try {
                            if (tabItems != null) {
                                // Clearing first keeps a repeat bind from appending a second copy
                                // of every tab.
                                tabItems.clear();
                            }
                        } catch (Exception se) {

                        }
                        if (tabs != null) {


                            for (int j = 0; j < tabs.length(); j++) {
                                JSONObject jsonObject = tabs.optJSONObject(j);
                                CatalogueTab catalogueTab = VectorApp.getInstance().formParams.k(jsonObject.toString(), CatalogueTab.class);
                                if (catalogueTab != null) {
                                    try {
                                        // A tab flagged "1" is the one to open first
                                        if (catalogueTab.getSelected() != null && catalogueTab.getSelected().length() > 0 && catalogueTab.getSelected().equalsIgnoreCase("1")) {
                                            // The flagged tab's name seeds both catalogueName and
                                            // preselectedTab, which the pager selection step below
                                            // looks up.
                                            catalogueName = preselectedTab = catalogueTab.getName();
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                                tabItems.add(catalogueTab);

                            }

                            if (tabItems.size() > 0) {
                                // The tab adapter is created only when at least one tab parsed,
                                // and it receives viewPager so tab rows can drive paging.
                                tabAdapter = new CatalogueTabAdapter(getActivity(), tabItems, viewPager);
                                recyclerView.setAdapter(tabAdapter);
                            }

                            // A lone "About us" tab shows the tab strip only when
                            // isAboutUsEnabled() returns true.
                            if (tabItems.size() == 1 && tabItems.get(0).getName().equalsIgnoreCase("About us")) {
                                if (isAboutUsEnabled()) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }

                        }

                    }


                }
            } catch (Exception e) {

            }


            try {
                // A new pager adapter is built on every bind, even with an empty tabItems, and is
                // wired with the tab-search helper, this fragment and docId before it gets the
                // tabs.
                pagerAdapter = new CataloguePagerAdapter(getFragmentManager());
                pagerAdapter.onTabSearch(tabHelper);
                pagerAdapter.setPageData(CatalogueFragment2.this);
                pagerAdapter.setCallbacks(this, docId);
                // Tabs are set together with the company name, the city and the CATALOGUE_TYPE
                // argument.
                pagerAdapter.setTabs(tabItems, companyName, cityName, getArguments().getString("CATALOGUE_TYPE"), fromFlow);
                try {
                    if (getArguments() != null) {
                        pagerAdapter.setFromFilter(getArguments().getBoolean("fromFilter", false));
                    }
                } catch (Exception e) {

                }
                // The adapter must be attached before setCurrentItem below, or the selection would
                // have no pages to apply to.
                viewPager.setAdapter(pagerAdapter);


                // The match is case-sensitive and the last match wins. For example, tabs
                // ["Products", "About us"] give aboutUsIndex 1.
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getName().contains("About us")) {
                        aboutUsIndex = i;
                    }
                }


                try {
                    int selctedIndex = 0;
                    if (preselectedTab != null && preselectedTab.length() > 0) {
                        for (int i = 0; i < tabItems.size(); i++) {
                            String tabLog = " mSelectedTab===" + "1==" + tabItems.get(i).getName().replaceAll("\\s+", "").toLowerCase();
                            // Names are compared with whitespace removed and case ignored, so
                            // "About Us" matches "aboutus". With no match, page 0 is selected.
                            if (tabItems.get(i).getName().replaceAll("\\s+", "").toLowerCase().equalsIgnoreCase(preselectedTab.replaceAll("\\s+", "").toLowerCase())) {
                                selctedIndex = i;
                            }

                        }
                    }

                    String selectionLog = "mSelectedTab====" + preselectedTab + " selctedIndex==" + selctedIndex;

                    // Moves the pager to the preselected tab's index, which was worked out in the
                    // loop above.
                    viewPager.setCurrentItem(selctedIndex);


                } catch (Exception e) {

                }
                viewPager.setVisibility(View.VISIBLE);

                // The listener is what keeps the tab strip highlight and tracking in step with
                // swipes and tab taps.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Highlights the tab of the selected page, dims the others and tracks the switch
                    @Override
                    public void onPageSelected(int position) {

                        // Walks every page index and restyles the tab row at the same index. This
                        // relies on tab and page order being identical.
                        if (pagerAdapter != null) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {

                                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                                    if (i == position) {

                                        // findViewHolderForAdapterPosition returns null for tab
                                        // rows that are not laid out, so those rows keep their old
                                        // styling.
                                        RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(i);
                                        if (h != null) {
                                            AppCompatTextView mainMFullTitleText = h.itemView.findViewById(R.id.b2b_tabText);


                                            // The selected tab's on-screen label becomes
                                            // catalogueName, and its index becomes
                                            // selectedPosition.
                                            catalogueName = mainMFullTitleText.getText().toString();
                                            selectedPosition = i;
                                            mainMFullTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.v2_added_to_cart));
                                            View v = h.itemView.findViewById(R.id.view_un_select);
                                            v.setVisibility(View.VISIBLE);

                                            // On every page change, the fragment at pager index 1
                                            // has its filter selection reset, but only when it is
                                            // a CatalogueFragment.
                                            Fragment cf = pagerAdapter.getFragmentAt(1);
                                            if (cf != null && cf instanceof CatalogueFragment) {
                                                ((CatalogueFragment) pagerAdapter.getFragmentAt(1)).resetFilterSelection();
                                            }
                                            try {

                                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                                // This has its own try, so failing to set the
                                                // pincode and data city does not stop the tab event
                                                // below.
                                                try {
                                                    leadsTracker.setSearchPincode(compData.optString("spincode", ""));
                                                    leadsTracker.setDataCity(compData.optString("data_city", ""));
                                                } catch (Exception e) {

                                                }
                                                // The tab label is lowercased and sent with the
                                                // "sf_catalogue" source for store flows, or
                                                // "b2bcatalogue" otherwise, along with the city,
                                                // area, paid status, docid and name from compData.
                                                if (fromFlow) {
                                                    leadsTracker.trackStoreTabEvent(mainMFullTitleText.getText().toString().toLowerCase(), "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
                                                } else {
                                                    leadsTracker.trackCatalogueTabEvent(mainMFullTitleText.getText().toString().toLowerCase(), "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);


                                                }
                                            } catch (Exception e) {

                                            }


                                        }
                                    } else {
                                        RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(i);
                                        if (h != null) {
                                            AppCompatTextView mainMFullTitleText = h.itemView.findViewById(R.id.b2b_tabText);
                                            // Tabs that are not selected turn grey and have their
                                            // indicator view hidden.
                                            mainMFullTitleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.v2_grey));
                                            View v = h.itemView.findViewById(R.id.view_un_select);
                                            v.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }

                        }


                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Not implemented
                    }
                });
            } catch (Exception e) {
                // Failures in pager setup are printed rather than swallowed; the outer catch below
                // silences anything else.
                e.printStackTrace();
            }

        } catch (Exception e) {
        }

    }


}
