/*
 * Hosts search-result tabs and connects them to the header views around them. When an advance
 * best-deal offer arrives, it fills the header and wires a click that opens the deal screen. It
 * also packs search settings into the Bundle given to child result fragments and relaunches a
 * search with the stored city and area. Pause and refresh calls go to the newest child fragment,
 * found by a tag built from currentTab, tabIndex and the last entry of fragmentIds. searchParams
 * is shared state: openSearchPage writes into it and buildSearchArguments reads it, so it must be
 * assigned before either runs.
 */
package com.velrevan.search.tabsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {
    public static String headerTabDataKey = "header_tab_data";

    public ResultPageData resultPage;

    RelativeLayout bottomLayout2;

    private RelativeLayout moreLayout, filterLayout, bestDealLayout, bannerLayout, headerLayout3;
    private ImageView arrowIcon;
    private AppCompatTextView titleText2, countText3;
    private TextView areaView, cityView;
    private RecyclerView resultsRecycler;
    private LinearLayout tabContainer;
    private DealForm bestDealItem;
    private String bestDealCatId, bestDealName;

    private boolean isLoading;
    private String currentGroup;
    private String lastQuery = "";

    LinkedHashMap<String, ResultPageBannerModel2> categoryMap;
    private TextWatcher searchWatcher;
    /**
     * Starts as null and must be assigned before buildSearchArguments runs, because that method
     * reads it outside any try block.
     */
    JSONObject searchParams = null;
    private String cityName;
    private String areaName;

    /**
     * These three fields together form the child tag "morefragment"+currentTab+tabIndex+last
     * fragmentIds entry; for example, currentTab "news", tabIndex 2 and last id 7 give
     * "morefragmentnews27".
     */
    int tabIndex = 0;

    ArrayList<Integer> fragmentIds = new ArrayList<>();
    String currentTab = "";

    @Override
    public void showBestDeal(DealForm item, String catId, String nCatId, String mega) {
        bestDealItem = item;
        bestDealCatId = catId;
        // bestDealName is filled from nCatId, not from mega; mega is used only as the "name" extra
        // of the deal intent.
        bestDealName = nCatId;

        // If any view call throws, the rest of the setup is skipped silently, including the click
        // listener, so the header is left half filled.
        try {
            cityView.setText(item.getTitle());
            areaView.setText(bestDealItem.getActionText());
            areaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Logging sits in its own empty catch so that a failed log never stops the
                        // deal screen from opening.
                        LinkedHashMap<String, String> map = new LinkedHashMap();
                        map.put("click", "result_page_advance_bestdeal_header");
                        VectorApp.getInstance().logEvent(getActivity(), map, "result_page_advance_bestdeal_header");
                    } catch (Exception e) {

                    }

                    // Both branches start ABDActivity with the same extras except forLogin: false
                    // for verified users, true for others. Each also tracks its own label, and
                    // both use request code 1078 so the result returns to this fragment.
                    if (HomepageUtils.isUserVerified()) {
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "abd_verified");
                        Intent instance3 = new Intent(getActivity(), ABDActivity.class);
                        instance3.putExtra("N_CATID", nCatId);
                        instance3.putExtra("name", mega);
                        instance3.putExtra("position", "0");
                        instance3.putExtra("forLogin", false);
                        startActivityForResult(instance3, 1078);
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "abd_nonverified");
                        Intent instance2 = new Intent(getActivity(), ABDActivity.class);
                        instance2.putExtra("N_CATID", nCatId);
                        instance2.putExtra("name", mega);
                        instance2.putExtra("position", "0");
                        instance2.putExtra("forLogin", true);
                        startActivityForResult(instance2, 1078);

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Copies fields from searchArgs into a new Bundle, filling defaults where keys are absent, and
     * adds a few keys taken from searchParams. It then sets the Bundle as the fragment's arguments
     * and returns the same fragment so callers can chain the call.
     */
    public Fragment buildSearchArguments(Fragment fragment, JSONObject searchArgs, String title, String city, String area) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("searchterm", searchArgs.optString(HomeActivity.valueKey));
        String logMessage = "searchterm"+"==========12"+searchArgs+" "+searchArgs.optString("fromhotkey")+" "+searchArgs.optBoolean("showsearch");

        // frmhotkey is true unless the referral equals "home_footer_slide" or "hk", ignoring case;
        // referral "HK" gives false, and a missing referral (empty string) gives true.
        if(!searchArgs.optString("searchrefferal").equalsIgnoreCase("home_footer_slide") && !searchArgs.optString("searchrefferal").equalsIgnoreCase("hk"))
        {
            bundle.putBoolean("frmhotkey", true);
        }
        else
        {
            bundle.putBoolean("frmhotkey", false);
        }

        // Values in searchArgs win; the city and area parameters are used only when those keys are
        // absent.
        bundle.putString("CITY", searchArgs.optString("city", city));
        bundle.putString("AREA", searchArgs.optString("area", area));
        bundle.putString("SPCALL", searchArgs.optString("case", "spcall"));
        // STYPE is forced to "b2b" when stype is b2b or asflg is "6"; for example, stype
        // "category_list" with asflg "6" still yields "b2b".
        if ("b2b".equalsIgnoreCase(searchArgs.optString("stype", "category_list")) || "6".equalsIgnoreCase(searchArgs.optString("asflg"))) {
            bundle.putString("STYPE", "b2b");
        } else {
            bundle.putString("STYPE", searchArgs.optString("stype", "category_list"));
        }
        bundle.putString("CATID", searchArgs.optString("catid", ""));
        bundle.putString("SEARCH", searchArgs.optString(HomeActivity.valueKey));
        bundle.putString("N_CATID", searchArgs.optString("ncatid"));
        bundle.putString("AREA_FLOW_TYPE", searchArgs.optString("areaflowtype", "0"));
        bundle.putString("SEARCH_FLOW_TYPE", searchArgs.optString("searchflowtype", "0"));
        bundle.putString("SEARCH_REFERRAL_TYPE", searchArgs.optString("searchrefferal", HomepageUtils.fallbackUrl));
        bundle.putString("OPT_TYPE", searchArgs.optString("opt", "0"));
        bundle.putString("VTL", searchArgs.optString("vtl", ""));
        bundle.putBoolean("COUNTRY_CHANGE", false);

        // These optional keys are added only when non-empty, so the receiving fragment sees them
        // as absent rather than blank.
        if(searchArgs.optString("attrVal") != null && searchArgs.optString("attrVal").length()>0){
            bundle.putString("attrVal", searchArgs.optString("attrVal"));
        }
        if(searchArgs.optString("mvVal") != null && searchArgs.optString("mvVal").length()>0){
            bundle.putString("mvVal", searchArgs.optString("mvVal"));
        }

        try {
            if(searchArgs.optString("trkid","") != null && searchArgs.optString("trkid","").trim().length()>0) {

                bundle.putString("trkid", searchArgs.optString("trkid", ""));
            }
        }catch (Exception e){

        }

        // Unlike the keys above, these four come from the shared searchParams, not searchArgs;
        // values that are blank after trimming are skipped.
        bundle.putBoolean("frmcache", true);
        if(searchParams.optString("from_page","").trim().length()>0)
            bundle.putString("from_page", searchParams.optString("from_page",""));
        if(searchParams.optString("freetext","").trim().length()>0)
            bundle.putString("freetext", searchParams.optString("freetext",""));

        if(searchParams.optString("recentsearch","").trim().length()>0)
            bundle.putString("recentsearch", searchParams.optString("recentsearch",""));
        if(searchParams.optString("autosuggest","").trim().length()>0)
            bundle.putString("autosuggest", searchParams.optString("autosuggest",""));

        // Tab data is added and arguments set before the fragment is returned, since Android
        // requires setArguments before the fragment is added to a manager.
        saveTabDataToBundle(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismissDialogs() {
        // Only shows the banner again; no other panel hidden by onLocationChanged is restored
        // here.
        bannerLayout.setVisibility(View.VISIBLE);
    }

    public void refreshMoreFragment() {
        try {
            // If fragmentIds is empty, get(-1) throws IndexOutOfBoundsException, which the catch
            // prints, and nothing is paused.
            Fragment   mFragment = getChildFragmentManager().findFragmentByTag("morefragment"+currentTab+tabIndex+fragmentIds.get(fragmentIds.size() - 1));
            if (mFragment != null && mFragment instanceof MovieResultsFragment) {
                ((MovieResultsFragment) mFragment).pauseCurrentTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshShopfrontFragments() {
        try {
            // Every ProductDetailFragment among the child fragments gets openRateBusiness, so
            // several instances are all triggered.
            List<Fragment> allFragments = getChildFragmentManager().getFragments();
            if(allFragments == null) return;
            for (Fragment fragment : allFragments) {
                if (fragment instanceof ProductDetailFragment) {
                    ((ProductDetailFragment) fragment).openRateBusiness();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshTabMoreFragment() {
        try {

            // Uses the same tag as refreshMoreFragment; the type of the newest fragment decides
            // whether a pause or a news refresh takes effect.
            Fragment   mFragment = getChildFragmentManager().findFragmentByTag("morefragment"+currentTab+tabIndex+fragmentIds.get(fragmentIds.size() - 1));
            if (mFragment != null && mFragment instanceof NewsFragment) {
                ((NewsFragment) mFragment).refreshContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSearchPage(String ncatId, String search, String stype, String referral, String searchType) {
        try {
            // Writes go into the shared searchParams in place, so these values remain there for
            // later calls that read it.
            searchParams.put("N_CATID", ncatId);
            Intent instance = new Intent(getActivity(), MainActivity.class);
            // The search term replaces the stored value only when it is non-null and non-empty;
            // otherwise the earlier term stays in the JSON sent on.
            if (search != null) {
                if (search.length() > 0) {
                    searchParams.put(HomeActivity.valueKey, search);
                }
            }
            // City and area are stored under both uppercase and lowercase keys, so readers using
            // either spelling find them.
            searchParams.put("CITY", cityName);
            searchParams.put("AREA", areaName);

            searchParams.put("city", cityName);
            searchParams.put("area", areaName);
            searchParams.put("resultpage", "1");
            instance.putExtra("jsonobject", searchParams.toString());

            // A non-blank stype argument is used as given. Otherwise it falls back to
            // searchParams' stype with b2b mapped to category_list; for example, stype null and
            // stored "b2b" give "category_list", and stype " " does the same.
            if (stype != null) {
                if (stype.trim().length() > 0) {
                    instance.putExtra("STYPE", stype);
                } else {
                    if ("b2b".equalsIgnoreCase(searchParams.optString("stype", "category_list"))) {
                        instance.putExtra("STYPE", "category_list");
                    } else {
                        instance.putExtra("STYPE", searchParams.optString("stype", "category_list"));
                    }
                }
            } else {
                if ("b2b".equalsIgnoreCase(searchParams.optString("stype", "category_list"))) {
                    instance.putExtra("STYPE", "category_list");
                } else {
                    instance.putExtra("STYPE", searchParams.optString("stype", "category_list"));
                }
            }
            instance.putExtra("OPT_TYPE", searchParams.optString("opt", "0"));
            instance.putExtra("search", true);
            instance.putExtra("searchterm", search);
            instance.putExtra("handledintent", true);
            instance.putExtra("CITY", cityName);
            instance.putExtra("AREA", areaName);


            // A second Bundle merged through putExtras adds the referral and the current group as
            // from_page on top of the extras already set.
            Bundle bu = new Bundle();
            bu.putString("RESULT_PAGE_SEARCH_REFERRAL_KEY", referral);
            bu.putString("from_page", currentGroup);
            instance.putExtras(bu);


            startActivity(instance);

            // The transition is overridden after startActivity; any exception before startActivity
            // means nothing is launched, and all errors are swallowed.
            getActivity().overridePendingTransition(2130772062, 2130772063);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocationChanged() {
        try {
            // The panels are hidden before stopTimer, so if any view reference throws, the
            // remaining hides and the timer stop are skipped silently.
            moreLayout.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            bestDealLayout.setVisibility(View.GONE);
            stopTimer();
        } catch (Exception e) {
        }
    }

}
