/*
 * Switches the content of a tabbed search screen when the user picks a tab, either by replacing a
 * child fragment inside the tab container or by starting another activity or a web view. selectTab
 * is the single entry point: it resets the header and search box, drops any fragment pushed over
 * the current tab, logs a header-tab event for the tab being left, and then turns the tab name
 * into a numeric case that picks what to build. The JSON object searchParams feeds almost every
 * branch and must be assigned before any tab is selected. currentTab, tabIndex and the fragmentIds
 * stack together rebuild the tag of the fragment on top, so they must stay in step with the tags
 * written when a fragment is committed.
 */
package com.velrevan.search.tabsearch;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.imagesearch.ImageSearchFragment;
import com.velrevan.search.imagesearch.tags.ui.AllImageSearchFragment;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductIntermediateFragment;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.social.livetv.LiveTvFragment;
import com.velrevan.search.social.news.NewsDetailFragment;
import com.velrevan.search.social.video.VideoAdapter2;
import com.velrevan.search.tabsearch.cards.AllTabFragment;
import com.velrevan.search.tabsearch.social.SocialFeedFragment;
import com.velrevan.search.tabsearch.social.SocialResultFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    /**
     * These four values are static and not final, so every instance shares them and outside code
     * can reassign them.
     */
    public static String shareUrlRequestCode = "share_url_requestcode";
    public static int maxVisibleTabs = 4;
    public static int TAB_REQUEST_CODE_B = 21;
    public static int TAB_REQUEST_CODE_C = 27;
    private AppCompatImageView hideFooterIcon;
    private AppCompatImageView closeIcon;
    private String cityName;
    /**
     * selectTab sets the adapter's selected tab name and asks it to redraw, which moves the
     * highlight in the tab strip.
     */
    private TabsAdapter tabsAdapter;
    private String areaName;
    private AppCompatImageView closeIcon2;
    /**
     * Its typeface is switched between bold and regular by selectTab, depending on whether it
     * holds any non-blank text.
     */
    AppCompatMultiAutoCompleteTextView searchInput2;
    private RelativeLayout headerLayout;
    /**
     * Handed to the detail fragment as "result_page_model", but only when searchParams has
     * fromlistpage set to true.
     */
    public ResultPageModel resultPage;
    RelativeLayout containerLayout;
    private RelativeLayout bottomSheetLayout;
    public FloatingActionButton floatingButton;
    View overlayView;
    LinearLayout actionList;
    private RelativeLayout emptyLayout;
    private TextView countText;
    private TextView dateText;
    private TextView actionView;
    private TextView emptyStateText;
    private RecyclerView resultsList;
    private TextView titleText;
    private RecyclerView resultsRecycler;
    private View footerView;
    private AppCompatTextView headerTitle;
    private RelativeLayout rootLayout;
    /**
     * Null until assigned; selectTab reads it on nearly every path, and only the social, news,
     * video and all branches test it for null. The detail and map branches also write keys into
     * it, so those changes are seen by later reads and by the bundle sent to DetailActivity.
     */
    JSONObject searchParams = null;
    /**
     * Passed unchanged as the argument bundle of the shop detail fragment.
     */
    Bundle extras = new Bundle();
    /**
     * The map tab switches on this value, with "result", "detail" and "shop_result" as the known
     * cases. The initial empty string falls to the default case.
     */
    String currentQuery = "";
    /**
     * Part of every child fragment tag and back stack name; this code reads it but never changes
     * it.
     */
    int tabIndex = 0;
    /**
     * Counter appended to each committed fragment's tag. It only grows and is never decremented,
     * so a new tag never collides with an older one even after fragments are popped.
     */
    private int fragmentCount = 0;
    /**
     * Stack of the counters of committed fragments; the last entry names the fragment on top. When
     * the list is empty, reading its last entry throws IndexOutOfBoundsException, and the
     * surrounding try blocks swallow it.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    /**
     * Gets the tab name of every committed fragment, in step with fragmentIds, but selectTab never
     * removes from it.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Name of the tab whose content is showing. Every comparison against it ignores case, except
     * the contains checks used for the analytics event names.
     */
    String currentTab = "";
    private int selectedPosition;
    /**
     * The social, news and video branches compare these two fields. When they are equal, the tab's
     * own search term decides the fragment; otherwise searchParams "searchterm" does.
     */
    private int defaultTabIndex;
    private int selectedTabIndex;
    /**
     * Set to true at the end of selectTab whenever the outer try finishes, even when no fragment
     * was committed.
     */
    private boolean fragmentLaunched;
    /**
     * When true, the next selectTab removes the top child fragment and pops the back stack before
     * switching.
     */
    boolean fragmentPushed;
    private boolean isLoading;
    boolean isSearchActive;
    private TextWatcher searchWatcher;

    /**
     * Rebuilds the tab content for tabsVal at position pos. The early returns (same tab, B2B home
     * to search, a tab with a web link) happen before anything is committed. Every other path
     * either commits one fragment tagged "morefragment" + name + tabIndex + counter or starts an
     * activity. Exceptions in each stage are caught locally, so one failing stage does not stop
     * the next.
     */
    public void selectTab(TabsData.Tabs tabsVal, int pos) {
        // The header and search state are reset first, so they are reset even when the method
        // returns early below.
        setHeaderVisibility(true);
        closeSearch();
        try {
            // The text is trimmed before the test, so input holding only spaces gets the regular
            // font.
            if (searchInput2.getText().toString().trim().length() > 0) {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cabin_bold));
            } else {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cabin_regular));
            }
            // drop the fragment pushed over the current tab before switching
            if (fragmentPushed) {
                // The flag is cleared before the removal, so a failure below does not make the
                // next call try the removal again.
                fragmentPushed = false;
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // The tag is rebuilt from currentTab, tabIndex and the last counter, and it
                // matches the tag used at commit time only if those are unchanged. For example,
                // currentTab "SEARCH", tabIndex 0 and last id 3 give "morefragmentSEARCH03".
                transaction.remove(getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1)));
                transaction.commit();
                // The back stack entry is popped as well, so Back does not come back to the
                // removed fragment.
                getChildFragmentManager().popBackStack();
                try {
                    // This has its own try so that an empty list does not skip hiding the keyboard
                    // and showing the results view.
                    fragmentIds.remove(fragmentIds.size() - 1);
                } catch (Exception e) {
                }
                hideKeyboard();
                showResultsView();
            }
        } catch (Exception ex) {

        }
        try {
            // Leaving a B2B home fragment for the search tab opens the AutoSuggest screen and
            // returns. The tab highlight and currentTab therefore stay unchanged. The test
            // compares currentTab with "b2b" without regard to case and checks the type of the
            // fragment on top.
            if (currentTab != null && currentTab.equalsIgnoreCase("b2b") && tabsVal.getName().equalsIgnoreCase("search") &&
                    getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1)) instanceof B2bHomeFragment)

            {
                try {
                    Intent intent = new Intent(getActivity(), AutoSuggest.class);
                    // The "Homeactivity" flag is added only when the foreground activity is a
                    // HomeActivity.
                    if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                        intent.putExtra("Homeactivity", true);
                    }
                    intent.putExtra(HomeActivity.currentTabKey, tabsVal.getName());
                    // The search term comes from searchParams under valueKey and defaults to an
                    // empty string.
                    intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey, ""));
                    startTransitionActivity(containerLayout, intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        try {
            // The highlight is updated before the same-tab return further down, so picking the
            // current tab again still redraws the strip.
            tabsAdapter.selectedTabName = tabsVal.getName();
            tabsAdapter.notifyDataSetChanged();
            // tab_json may be missing. When the tab's data has no type, reading header_type from a
            // null object throws, and the catch below skips only the analytics.
            JSONObject tabJson = searchParams.optJSONObject("tab_json");
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));

            // A non-empty type in the tab's data wins over header_type from tab_json; the search
            // and shopping branches derive the landing type the same way.
            String landingPageType = "";
            if (tabsVal.getData() != null) {
                if (tabsVal.getData().getType() != null && tabsVal.getData().getType().length() > 0) {
                    landingPageType = tabsVal.getData().getType();
                } else {
                    landingPageType = tabJson.optString("header_type");
                }
            } else {
                landingPageType = tabJson.optString("header_type");
            }
            // An event is logged only when moving to a different tab, and its name depends on the
            // tab being left and the fragment on its top. For example, leaving "SEARCH" with a
            // ResultPageFragment on top and picking "NEWS" logs "hdrtab_rsltpge" with "NEWS".
            if (!currentTab.equalsIgnoreCase(tabsVal.getName())) {
                if (currentTab.equalsIgnoreCase("SEARCH")) {
                    if (currentFragment instanceof ResultPageFragment) {
                        AnalyticsTracker.getInstance().logEvent("hdrtab_rsltpge", tabsVal.getName());
                    }else if(currentFragment instanceof DetailPageFragment){
                        AnalyticsTracker.getInstance().logEvent("hdrtab_dtlpg", tabsVal.getName());
                    }
                } else if (currentTab.contains("SHOPPING")) {
                    if (currentFragment instanceof ProductDetailFragment) {
                        AnalyticsTracker.getInstance().logEvent("hdrtab_sfrdtlpge", tabsVal.getName());
                    } else{
                        AnalyticsTracker.getInstance().logEvent("hdrtab_sfrsltpge", tabsVal.getName());
                    }
                } else if (currentTab.contains("B2B")) {
                    AnalyticsTracker.getInstance().logEvent("hdrtab_b2brsltpge", tabsVal.getName());
                } else if (currentTab.contains("image")) {
                    AnalyticsTracker.getInstance().logEvent("hdrtab_imagesearch", tabsVal.getName());
                } else {
                    // Generic name built from the tab being left, so leaving "NEWS" logs
                    // "hdrtab_NEWSpge".
                    AnalyticsTracker.getInstance().logEvent("hdrtab_" + currentTab + "pge", tabsVal.getName());
                }
            }

        }catch (Exception ex)
        {

        }
        // Shown for every tab that gets this far; the live TV branch hides it again.
        closeIcon.setVisibility(View.VISIBLE);

        String eventName = "";
        if (tabsVal.getData() != null) {
            if (tabsVal.getData() != null) {
                if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0)
                    eventName = tabsVal.getData().getSearch();
            }
        }

        // Reselecting the showing tab stops here, after the highlight and close icon have been
        // refreshed, and nothing is rebuilt.
        if (currentTab != null && currentTab.equalsIgnoreCase(tabsVal.getName())) {
            return;
        }
        // The transaction is committed only when a fragment is placed in the container. The return
        // paths and branches that start activities leave it uncommitted.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // A tab with data, other than maps, always becomes current. A tab without data, or the
        // maps tab, becomes current only when it has no web link. A maps tab with a link therefore
        // opens its link while currentTab keeps its old value.
        if (tabsVal.getData() == null || tabsVal.getName().toLowerCase(Locale.getDefault()).equalsIgnoreCase("maps")) {
            if (tabsVal.getVlink() == null || tabsVal.getVlink().trim().length() == 0) {
                currentTab = tabsVal.getName();
            }
        } else {
            currentTab = tabsVal.getName();
        }
        // The "IMAGES" test is case-sensitive while the "all" test is not. Any other tab with data
        // and a non-blank link opens an in-app web view and returns after currentTab has already
        // been changed above.
        if (tabsVal.getData() != null && !tabsVal.getName().equals("IMAGES")) {
            if (tabsVal.getVlink() != null && tabsVal.getVlink().trim().length() > 0
                    && !tabsVal.getName().toLowerCase().equalsIgnoreCase("all")) {
                String url = tabsVal.getVlink();
                HomepageUtils.launchInternalWebview(getActivity(), url, "");
                return;
            }
        }

        try {
            // The footer icon, second close icon and header are reset to their defaults here. The
            // movie result and B2B result branches flip the two icons back afterwards.
            selectedPosition = pos;
            hideFooterIcon.setVisibility(View.VISIBLE);
            closeIcon2.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);

            // Maps the lower-cased tab name to a case number; "live tv" must contain its space. An
            // unknown name leaves -1, no case below matches, fr stays null and nothing is
            // committed.
            int listName = -1;
            switch (tabsVal.getName().toLowerCase(Locale.getDefault())) {
                case "all": {
                    listName = 0;
                    break;
                }
                case "social": {
                    listName = 1;
                    break;

                }
                case "news": {
                    listName = 2;
                    break;
                }
                case "videos": {
                    listName = 3;
                    break;
                }
                case "images": {
                    listName = 4;

                    break;

                }


                case "shopping":


                    listName = 6;
                    break;
                case "b2b":
                    listName = 7;
                    break;
                case "search":
                    listName = 8;
                    break;
                case "maps":
                    listName = 9;
                    break;
                case "live tv":
                    listName = 10;

                    break;
            }
            Fragment fr = null;

            switch (listName) {

                case 10: {  //live tv
                    // Hides the close icon that was made visible above.
                    closeIcon.setVisibility(View.GONE);
                    LiveTvFragment fragment = new LiveTvFragment();
                    fr = fragment;
                    fragment.setTabSearchListener(this);
                    attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                }
                break;
                case 8: {  //search
                    JSONObject tabJson = searchParams.optJSONObject("tab_json");
                    // fails here when the tab has no tab_json
                    tabJson.optString("header_type");

                    Fragment fragment = null;
                    String landingPageType = "";
                    if (tabsVal.getData() != null) {
                        if (tabsVal.getData().getType() != null && tabsVal.getData().getType().length() > 0) {
                            landingPageType = tabsVal.getData().getType();
                        } else {
                            landingPageType = tabJson.optString("header_type");
                        }
                    } else {
                        landingPageType = tabJson.optString("header_type");
                    }
                    // fails here when the tab carries no data
                    tabsVal.getData().getType();
                    // Picks the search tab's content from the landing type. The three home types
                    // open the AutoSuggest screen and leave fragment null, so nothing is committed
                    // here even though currentTab has already become the search tab.
                    switch (landingPageType) {
                        case "shop_home": {
                            try {
                                // Unlike the other two home types, this one logs an event and
                                // passes no tab name or search term to AutoSuggest.
                                AnalyticsTracker.getInstance().logEvent("hmpage", "area");

                                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                                    intent.putExtra("Homeactivity", true);
                                }
                                startTransitionActivity(containerLayout, intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            fragment = null;

                            break;
                        }
                        case "home_page": {
                            try {
                                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                                    intent.putExtra("Homeactivity", true);
                                }
                                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey, ""));
                                startTransitionActivity(containerLayout, intent);
                            } catch (Exception e) {
                            }

                            fragment = null;

                            break;
                        }
                        case "b2b_home": {
                            try {
                                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                                    intent.putExtra("Homeactivity", true);
                                }
                                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey, ""));
                                startTransitionActivity(containerLayout, intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            fragment = null;
                            break;
                        }
                        case "result": {
                            // The footer is hidden, and buildSearchFragment fills the result
                            // fragment's arguments from searchParams and the tab data.
                            hideFooter();
                            fragment = new ResultPageFragment();
                            ((ResultPageFragment) fragment).setTabSearch(this);
                            buildSearchFragment(fragment, searchParams, tabsVal.getName(), tabsVal.getData());
                            break;
                        }

                        case "detail": {
                                // The id and name come from the tab data when present, else from
                                // searchParams "id" and valueKey. For example, tab data with a
                                // null id falls back to searchParams "id".
                                String id = "";
                                if (tabsVal.getData() != null && tabsVal.getData().getId() != null)
                                    id = tabsVal.getData().getId();
                                else
                                    id = searchParams.optString("id");

                                String name = "";
                                if (tabsVal.getData() != null && tabsVal.getData().getSearch() != null)
                                    name = tabsVal.getData().getSearch();
                                else
                                    name = searchParams.optString(HomeActivity.valueKey);

                                fragment = createDetailFragment(name, id);

                                // Writes the tab's id into the shared searchParams, so later
                                // readers, including the DetailActivity bundle further down, see
                                // the tab's id.
                                searchParams.put("id", tabsVal.getData().getId());
                                try {
                                    // Each of these two puts has its own try, so a fragment
                                    // without an arguments bundle still lets the steps after them
                                    // run. The referral type defaults to "gen|list".
                                    fragment.getArguments().putString("SEARCH_REFERRAL_TYPE", searchParams.optString("searchrefferal", "gen|list"));
                                } catch (Exception ex) {
                                }

                                try {
                                    fragment.getArguments().putString("from_page", searchParams.optString("from_page", ""));
                                } catch (Exception ex) {
                                }

                                // These three markers are copied only when their value is exactly
                                // "1".
                                if (searchParams.optString("recentsearch").equals("1")) {
                                    fragment.getArguments().putString("recentsearch", "1");
                                }
                                if (searchParams.optString("freetext").equals("1")) {
                                    fragment.getArguments().putString("freetext", "1");
                                }
                                if (searchParams.optString("autosuggest").equals("1")) {
                                    fragment.getArguments().putString("autosuggest", "1");
                                }
                                // Only a true elUpdated is copied; false leaves the key absent.
                                if (searchParams.optBoolean("elUpdated", false))
                                    fragment.getArguments().putBoolean("elUpdated", true);
                                try {
                                    // seektime is copied only when searchParams has the key, with
                                    // 0 as the fallback if it does not parse as a long.
                                    if (searchParams.has("seektime")) {
                                        fragment.getArguments().putLong("seektime", searchParams.optLong("seektime", 0L));
                                    }
                                } catch (Exception e) {
                                }

                                // org.json optString returns an empty string rather than null for
                                // a missing key, so only the length test filters here. The
                                // same-date flag is copied only together with a non-empty date.
                                if (searchParams.optString(DetailPageFragment.comingMovieDateKey) != null && searchParams.optString(DetailPageFragment.comingMovieDateKey).length() > 0) {
                                    fragment.getArguments().putString(DetailPageFragment.comingMovieDateKey, searchParams.optString(DetailPageFragment.comingMovieDateKey));
                                    fragment.getArguments().putBoolean(DetailPageFragment.comingMovieSameDateKey, searchParams.optBoolean(DetailPageFragment.comingMovieSameDateKey));
                                }
                                try {

                                    // With a non-empty IMAGE value, the detail fragment gets a
                                    // default model built from the name, area, image and selected
                                    // image. It is set again further down, that time with the
                                    // valueKey term as the name.
                                    if (searchParams.optString("IMAGE", "") != null && searchParams.optString("IMAGE", "").length() > 0) {
                                        DeepLinkRouter.getInstance().setDefaultModel(fragment, name, searchParams.optString("AREA", ""), searchParams.optString("IMAGE", ""), searchParams.optString("IMAGE_SELECTED"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    // Optional best-deal texts, category, national category,
                                    // selected area and offer id are copied only when non-empty.
                                    if (searchParams.optString(DetailPageFragment.bdTextKey) != null && searchParams.optString(DetailPageFragment.bdTextKey).length() > 0)
                                        fragment.getArguments().putString(DetailPageFragment.bdTextKey, searchParams.optString(DetailPageFragment.bdTextKey));
                                    if (searchParams.optString(DetailPageFragment.bdCaptionKey) != null && searchParams.optString(DetailPageFragment.bdCaptionKey).length() > 0)
                                        fragment.getArguments().putString(DetailPageFragment.bdCaptionKey, searchParams.optString(DetailPageFragment.bdCaptionKey));
                                    if (searchParams.optString(DetailPageFragment.bdMsgKey) != null && searchParams.optString(DetailPageFragment.bdMsgKey).length() > 0)
                                        fragment.getArguments().putString(DetailPageFragment.bdMsgKey, searchParams.optString(DetailPageFragment.bdMsgKey));

                                    if (searchParams.optString("bestdeal") != null && searchParams.optString("bestdeal").length() > 0)
                                        fragment.getArguments().putString("bestdeal", searchParams.optString("bestdeal"));

                                    if (searchParams.optString("category_name") != null && searchParams.optString("category_name").length() > 0)
                                        fragment.getArguments().putString("category_name", searchParams.optString("category_name"));

                                    if (searchParams.optString("nationalCatId") != null && searchParams.optString("nationalCatId").length() > 0)
                                        fragment.getArguments().putString("nationalCatId", searchParams.optString("nationalCatId"));

                                    if (searchParams.optBoolean(DetailPageFragment.comingFromListPageKey, false))
                                        fragment.getArguments().putBoolean(DetailPageFragment.comingFromListPageKey, searchParams.optBoolean(DetailPageFragment.comingFromListPageKey, false));

                                    if (searchParams.optString("selectedarea") != null && searchParams.optString("selectedarea").length() > 0)
                                        fragment.getArguments().putString("selectedarea", searchParams.optString("selectedarea"));

                                    if (searchParams.optString("offerid") != null && searchParams.optString("offerid").length() > 0)
                                        fragment.getArguments().putString("offerid", searchParams.optString("offerid"));



                                    // These puts run without conditions, so category_name and
                                    // nationalCatId always end up present, as "" when searchParams
                                    // lacks them. The redirection type defaults to 0.
                                    fragment.getArguments().putInt(DetailPageFragment.redirectionTypeKey, searchParams.optInt(DetailPageFragment.redirectionTypeKey));
                                    fragment.getArguments().putBoolean("fromlistpage", searchParams.optBoolean("fromlistpage", false));
                                    fragment.getArguments().putBoolean(DetailPageFragment.comingFromListPageKey, searchParams.optBoolean(DetailPageFragment.comingFromListPageKey));
                                    fragment.getArguments().putString("category_name", searchParams.optString("category_name"));
                                    fragment.getArguments().putString("nationalCatId", searchParams.optString("nationalCatId"));
                                    if (searchParams.optString("offerid") != null && searchParams.optString("offerid").length() > 0)
                                        fragment.getArguments().putString("offerid", searchParams.optString("offerid"));
                                    if (searchParams.optString("selectedarea") != null && searchParams.optString("selectedarea").length() > 0)
                                        fragment.getArguments().putString("selectedarea", searchParams.optString("selectedarea"));
                                    // When bestdeal is non-blank, the three best-deal texts are
                                    // written again, even when they are empty.
                                    if (searchParams.optString("bestdeal") != null && searchParams.optString("bestdeal").trim().length() > 0) {
                                        fragment.getArguments().putString(DetailPageFragment.bdTextKey, searchParams.optString(DetailPageFragment.bdTextKey));
                                        fragment.getArguments().putString(DetailPageFragment.bdMsgKey, searchParams.optString(DetailPageFragment.bdMsgKey));
                                        fragment.getArguments().putString(DetailPageFragment.bdCaptionKey, searchParams.optString(DetailPageFragment.bdCaptionKey));

                                    }
                                    // Check-in and check-out values are copied only when
                                    // "resutType" is 1.
                                    if (searchParams.optInt("resutType", 0) == 1) {
                                        fragment.getArguments().putString("checkin", searchParams.optString("checkin"));
                                        fragment.getArguments().putString("checkout", searchParams.optString("checkout"));
                                    }

                                    try {

                                        if (searchParams.optString("IMAGE", "") != null && searchParams.optString("IMAGE", "").length() > 0) {
                                            DeepLinkRouter.getInstance().setDefaultModel(fragment, searchParams.optString(HomeActivity.valueKey), searchParams.optString("AREA", ""), searchParams.optString("IMAGE", ""), searchParams.optString("IMAGE_SELECTED"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The stored result page model travels only when coming from a
                                    // list page.
                                    if (resultPage != null && searchParams.optBoolean("fromlistpage", false)) {
                                        fragment.getArguments().putSerializable("result_page_model", resultPage);
                                    }
                                    // The abd flag brings its category id and search string along
                                    // with it.
                                    if (searchParams.optBoolean("abd", false)) {
                                        fragment.getArguments().putBoolean("abd", searchParams.optBoolean("abd", false));
                                        fragment.getArguments().putString("N_CATID", searchParams.optString("N_CATID"));
                                        fragment.getArguments().putString("abdsearch", searchParams.optString("abdsearch"));
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // attachSearchArgs receives the bundle built above, the tab's
                                // search term and the tab name.
                                attachSearchArgs(fragment, fragment.getArguments(), tabsVal.getData().getSearch(), tabsVal.getName());

                            break;
                        }

                        case "filter": {

                            // The restaurant list gets the hotkey flag, the tab data id as vid and
                            // the tab name as title.
                            Bundle extras2 = new Bundle();
                            extras2.putBoolean("frmhotkey", searchParams.optBoolean("frmhotkey"));
                            extras2.putString("vid", tabsVal.getData().getId());
                            extras2.putString("title", tabsVal.getName());
                            fragment = new RestaurantListFragment();
                            ((RestaurantListFragment) fragment).setTabListener(this);
                            attachSearchArgs(fragment, extras2, tabsVal.getData().getSearch(), tabsVal.getName());
                            break;
                        }

                        case "movie filter": {
                            Bundle extra = new Bundle();
                            // Reads this fragment's own "json" argument. Without it, the bundle
                            // stays empty and the movie fragment is still created.
                            if (getArguments() != null && getArguments().getString("json") != null) {
                                JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
                                extra.putBoolean("frmhotkey", searchParams.optBoolean("frmhotkey"));
                                // VID comes first from the json, then from the tab data id, and
                                // otherwise is one of two fixed ids chosen by whether the stored
                                // running country equals "+91", which is also the default when
                                // nothing is stored.
                                if (jsonObject.optString("vid", "").trim().length() > 0)
                                    extra.putString("VID", jsonObject.optString("vid"));
                                else {

                                    if (tabsVal.getData() != null && tabsVal.getData().getId() != null && tabsVal.getData().getId().length() > 0)
                                        extra.putString("VID", tabsVal.getData().getId());
                                    else if (PrefUtil
                                            .getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91").equalsIgnoreCase("+91"))
                                        extra.putString("VID", "97");
                                    else extra.putString("VID", "106");

                                }
                                extra.putString("SEARCH", jsonObject.optString("SEARCH"));
                                extra.putString("LEVEL", jsonObject.optString("LEVEL"));
                                extra.putString("N_CATID", "");
                                // CITY and AREA fall back to the stored running city and area when
                                // the json leaves them blank.
                                if (jsonObject.optString("CITY", "").trim().length() > 0)
                                    extra.putString("CITY", jsonObject.optString("CITY"));
                                else extra.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                if (jsonObject.optString("AREA", "").trim().length() > 0)
                                    extra.putString("AREA", jsonObject.optString("AREA"));
                                else extra.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
                                extra.putString("LANG", jsonObject.optString("LANG"));
                                try {
                                    // optString with an empty default never returns null, so
                                    // eventtype and tag_id are always copied; eventjson is copied
                                    // only when non-blank.
                                    if (jsonObject.optString("eventtype", "") != null) {
                                        extra.putString("eventtype", jsonObject.optString("eventtype", ""));
                                    }
                                    if (jsonObject.optString("tag_id", "") != null) {
                                        extra.putString("tag_id", jsonObject.optString("tag_id", ""));
                                    }
                                    if (jsonObject.optString("eventjson", "").trim().length() > 0) {
                                        extra.putString("eventjson", jsonObject.optString("eventjson", ""));
                                    }

                                } catch (Exception e) {

                                }
                                // Always set to false for this entry.
                                extra.putBoolean("callfilter", false);
                            }
                            fragment = new MovieResultsFragment();
                            attachCityArgs(fragment, extra, tabsVal.getData().getSearch(), tabsVal.getName());
                            ((MovieResultsFragment) fragment).setTabListener(this);
                            break;
                        }
                        case "movie result": {
                            Bundle extras3 = new Bundle();
                            // The json argument is parsed before either branch. If it is missing,
                            // the exception ends selectTab at the outer catch and nothing is
                            // committed.
                            JSONObject movieData = new JSONObject(getArguments().getString("json")
                            );
                            // With a tab data id, a category list request is built from the stored
                            // city and area and the tab data. Otherwise every field is copied from
                            // the json, with MOVIE_DETAILS set to true.
                            if (tabsVal.getData().getId() != null) {

                                extras3.putString("CITY", PrefUtil.getString2(getActivity(), "jd_running_city"));
                                extras3.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
                                extras3.putString("SPCALL", "spcall");
                                extras3.putString("STYPE","category_list");
                                extras3.putString("SEARCH", tabsVal.getData().getSearch());
                                extras3.putString("CATID", tabsVal.getData().getId());
                                extras3.putString("N_CATID", tabsVal.getData().getId());
                                extras3.putString("comingdate",movieData.optString("comingdate"));

                            } else if (getArguments() != null && getArguments().getString("json") != null) {
                                extras3.putString("CITY", movieData.optString("CITY"));
                                extras3.putString("AREA", movieData.optString("AREA"));
                                extras3.putString("SPCALL", movieData.optString("SPCALL"));
                                extras3.putString("STYPE", movieData.optString("STYPE"));
                                extras3.putString("SEARCH", movieData.optString("SEARCH"));
                                extras3.putString("CATID", movieData.optString("CATID"));
                                extras3.putString("N_CATID", movieData.optString("N_CATID"));
                                extras3.putString("MOVIE_USER_RATING", movieData.optString("MOVIE_USER_RATING"));
                                extras3.putString("MOVIE_JD_RATING", movieData.optString("MOVIE_JD_RATING"));
                                extras3.putBoolean("MOVIE_DETAILS", true);
                                extras3.putString("MOVIE_THUMBNAIL", movieData.optString("MOVIE_THUMBNAIL"));
                                extras3.putString("comingdate",movieData.optString("comingdate"));
                                // Both optString calls return non-null values, so the pop-up
                                // fields are always copied.
                                if(movieData.optString("movie_pop_data") !=null  && movieData.optString("movie_pop_up_name") !=null)
                                {
                                    extras3.putString("movie_pop_data", movieData.optString("movie_pop_data"));
                                    extras3.putString("movie_pop_up_name", movieData.optString("movie_pop_up_name"));
                                }

                            }

                            // The movie result shows the second close icon in place of the footer
                            // icon.
                            hideFooterIcon.setVisibility(View.GONE);
                            closeIcon2.setVisibility(View.VISIBLE);
                            fragment = new MovieResultPageFragment();
                            attachSearchArgs(fragment, extras3, tabsVal.getData().getSearch(), tabsVal.getName());
                            ((MovieResultPageFragment) fragment).setTabListener(this);


                            break;
                        }
                        case "event_page": {
                            Bundle extraa = new Bundle();
                            if (getArguments() != null && getArguments().getString("json") != null) {
                                JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
                                // Only event_id is taken from the json, and only when the argument
                                // exists.
                                extraa.putString("event_id", jsonObject.optString("event_id"));
                            }
                            fragment = new EventDetailFragment();
                            attachSearchArgs(fragment, extraa, tabsVal.getData().getSearch(), tabsVal.getName());
                        }
                        break;

                        default:
                            // An unknown landing type builds nothing and leaves the tab container
                            // as it was.
                            fragment = null;
                            break;

                    }
                    fr = fragment;
                }
                break;
                case 7: {  //B2b
                    // Only a data type of "b2b_result", compared without regard to case, opens the
                    // B2B result fragment, whose arguments come from putTabArguments.
                    if (tabsVal.getData() != null && (tabsVal.getData().getType() != null && "b2b_result".equalsIgnoreCase(tabsVal.getData().getType()))) {
                        Fragment fragment = new B2bResultFragment();
                        ((B2bResultFragment) fragment).setListener(this);
                        putTabArguments(fragment, searchParams, tabsVal.getName(), tabsVal.getData());
                        fr = fragment;
                        hideFooterIcon.setVisibility(View.GONE);
                        closeIcon2.setVisibility(View.VISIBLE);
                    } else {
                        // The tab is renamed to "B2B", so the commit tag and tabNames use "B2B"
                        // while currentTab keeps the name set earlier.
                        tabsVal.setName("B2B");
                        Fragment fragment = new B2bHomeFragment();
                        ((B2bHomeFragment) fragment).setListener(this);
                        fr = fragment;
                        attachSearchTagArgs(fragment, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                    }

                    break;

                }
                case 6: {  //Shopping
                    Fragment fragment = null;

                    try {

                        // Uses the same precedence as before: the data type, then tab_json
                        // header_type. A type outside the four known values leaves checkShopVal at
                        // -1, no case runs and fragment stays null.
                        JSONObject tabJson = searchParams.optJSONObject("tab_json");
                        String landingPageType = "";
                        if (tabsVal.getData() != null) {
                            if (tabsVal.getData().getType() != null && tabsVal.getData().getType().length() > 0) {
                                landingPageType = tabsVal.getData().getType();
                            } else {
                                landingPageType = tabJson.optString("header_type");
                            }
                        } else {
                            landingPageType = tabJson.optString("header_type");
                        }
                        // 0 home, 1 result, 2 intermediate, 3 detail
                        int checkShopVal = -1;
                        switch (landingPageType) {

                            case "shop_result":
                                checkShopVal = 1;
                                break;
                            case "shop_intermediate":
                                checkShopVal = 2;
                                break;
                            case "shop_detail":
                                checkShopVal = 3;
                                break;
                            case "shop_home":
                                checkShopVal = 0;
                                break;
                        }

                        switch (checkShopVal) {

                            case 2: {
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);

                                fragment = new ProductIntermediateFragment();
                                ((ProductIntermediateFragment) fragment).setTabListener(this);
                                Bundle gidExtras = new Bundle();
                                gidExtras.putString("gid", searchParams.optString("gid"));
                                attachSearchArgs(fragment, gidExtras, tabsVal.getData().getSearch(), tabsVal.getName());
                                break;
                            }
                            case 1: {
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                ProductResultFragment resultFragment = new ProductResultFragment();
                                resultFragment.setTabSearch(this);
                                // The result fragment is filled in one of three ways: a
                                // "case_filter" filter type uses the path builder, a non-blank
                                // national_catid uses the data builder, and anything else uses the
                                // tab builder.
                                if (searchParams.optString("filter_type", "").trim().equalsIgnoreCase("case_filter")) {
                                    buildPathFragment(resultFragment, tabsVal.getName(), tabsVal);
                                } else {
                                    if (searchParams.optString("national_catid", "").trim().length() > 0) {
                                        buildDataFragment(resultFragment, searchParams, tabsVal.getName(), tabsVal.getData());

                                    } else {
                                        buildTabFragment(resultFragment, searchParams, tabsVal.getName(), tabsVal);
                                    }
                                }
                                fragment = resultFragment;
                                break;
                            }
                            case 0: {
                                // the shop home opens as its own screen, not inside the tab
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                Bundle args = new Bundle();
                                args.putBoolean("frmhotkey", searchParams.optBoolean("frmhotkey"));
                                args.putString("vid", searchParams.optString("vid"));
                                args.putString("title", tabsVal.getName());
                                args.putInt("position", pos);
                                ProductHomeFragment2 homeFragment = new ProductHomeFragment2();
                                Bundle bundle = new Bundle();
                                // The fragment is opened with an empty bundle and an empty JSON
                                // object, and fragment stays null, so nothing is committed into
                                // this tab.
                                VectorApp.getInstance().openFragmentScreen(getActivity(), homeFragment, bundle, "producthome", new JSONObject());
                                break;
                            }
                            case 3: {
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                fragment = new ProductDetailFragment();
                                ((ProductDetailFragment) fragment).setTabSearchListener(this);
                                // The shop detail gets the shared extras bundle; loadArguments is
                                // called after attachSearchArgs has run.
                                attachSearchArgs(fragment, extras, tabsVal.getData().getSearch(), tabsVal.getName());
                                ((ProductDetailFragment) fragment).loadArguments();
                                break;
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fr = fragment;

                    break;

                }
                case 9: {  //Map


                    Intent intent;
                    // Switches on currentQuery rather than on the tab. Every case starts
                    // MainActivity with the page enter and exit animations, and fr is set to null
                    // afterwards, so no fragment is committed.
                    switch (currentQuery) {
                        case "result":
                            // N_CATID is the tab data id when it is non-empty, else searchParams
                            // "ncatid". For example, a tab id of "" gives the ncatid value.
                            searchParams.put("N_CATID", (tabsVal.getData().getId() != null && tabsVal.getData().getId().length() > 0) ? tabsVal.getData().getId() : searchParams.optString("ncatid"));
                            intent = new Intent(getActivity(), MainActivity.class);
                            if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                                searchParams.put(HomeActivity.valueKey, tabsVal.getData().getSearch());
                            }
                            // Overwrites CITY and AREA with the stored city and area fields.
                            // org.json removes a key when it is put with a null value.
                            searchParams.put("CITY", cityName);
                            searchParams.put("AREA", areaName);
                            intent.putExtra("jsonobject", searchParams.toString());
                            // STYPE precedence is data stype, then data search_type, then
                            // searchParams "stype" defaulting to "category_list", where a "b2b"
                            // value is sent as "category_list" instead.
                            if (tabsVal.getData() != null && tabsVal.getData().getStype() != null && tabsVal.getData().getStype().trim().length() > 0) {
                                intent.putExtra("STYPE", tabsVal.getData().getStype());
                            } else if (tabsVal.getData() != null && tabsVal.getData().getSearch_type() != null && tabsVal.getData().getSearch_type().trim().length() > 0) {
                                intent.putExtra("STYPE", tabsVal.getData().getSearch_type());
                            } else {
                                if ("b2b".equalsIgnoreCase(searchParams.optString("stype", "category_list")))
                                    intent.putExtra("STYPE", "category_list");
                                else
                                    intent.putExtra("STYPE", searchParams.optString("stype", "category_list"));
                            }
                            // OPT_TYPE defaults to "0" when searchParams has no "opt".
                            intent.putExtra("OPT_TYPE", searchParams.optString("opt", "0"));
                            intent.putExtra("search", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;
                        case "detail":
                            intent = new Intent(getActivity(), MainActivity.class);
                            if (searchParams.optString("recentsearch").equals("1")) {
                                fr.getArguments().putString("recentsearch", "1");
                            }
                            if (searchParams.optString("freetext").equals("1")) {
                                fr.getArguments().putString("freetext", "1");
                            }
                            if (searchParams.optString("autosuggest").equals("1")) {
                                fr.getArguments().putString("autosuggest", "1");
                            }
                            // The tab data id is added only when searchParams has no "id" yet.
                            if (!searchParams.has("id"))
                                searchParams.put("id", tabsVal.getData().getId());
                            intent.putExtra("jsonobject", searchParams.toString());
                            intent.putExtra("searchResTo", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;
                        case "shop_result":
                            searchParams.put("N_CATID", (tabsVal.getData().getId() != null && tabsVal.getData().getId().length() > 0) ? tabsVal.getData().getId() : searchParams.optString("ncatid"));
                            intent = new Intent(getActivity(), MainActivity.class);
                            // With user info present, individual extras are sent and the national
                            // category comes from searchParams "catid". Otherwise the whole
                            // searchParams goes as a JSON string.
                            if (VectorApp.getInstance().getUserInfo() != null) {
                                intent.putExtra("JSON_OBJECT_LIST", "12345678");
                                intent.putExtra("search", true);
                                intent.putExtra("searchname", tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0 ? tabsVal.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
                                intent.putExtra("national_catid", searchParams.optString("catid", ""));
                                intent.putExtra("city", cityName);
                                intent.putExtra("area", areaName);

                            } else {
                                intent.putExtra("jsonobject", searchParams.toString());
                            }
                            intent.putExtra("search", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;

                        default:
                            // The default case passes only the tab's search term and the home page
                            // flags.
                            intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra(HomeActivity.valueKey, tabsVal.getData().getSearch());
                            intent.putExtra("FRM_HOME_PAGE", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;
                    }
                    fr = null;
                    break;

                }
                case 4: {  //Images

                    // Image search uses the tab data search term, then its term. With neither, it
                    // shows the all-images fragment with an empty term.
                    if (tabsVal.getData() != null && tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().trim().length() > 0) {
                        fr = new ImageSearchFragment();
                        attachDataArgs(fr, "", tabsVal.getData().getSearch(), pos, tabsVal.getData());
                        ((ImageSearchFragment) fr).setTabSearchListener(this);
                    } else {
                        if (tabsVal.getData() != null && tabsVal.getData().getTerm() != null && tabsVal.getData().getTerm().trim().length() > 0) {
                            fr = new ImageSearchFragment();
                            attachDataArgs(fr, "", tabsVal.getData().getTerm(), pos, tabsVal.getData());
                            ((ImageSearchFragment) fr).setTabSearchListener(this);
                        } else {
                            fr = new AllImageSearchFragment();
                            attachSearchTagArgs(fr, "", tabsVal.getName(), pos);
                            ((AllImageSearchFragment) fr).setTabSearchListener(this);
                        }


                    }
                    break;

                }

                case 3: { //video
                    // When the selected tab is the default one, the tab data's own search term
                    // picks a results fragment. Otherwise searchParams "searchterm" decides. With
                    // no term, the video feed is shown with the valueKey term.
                    if (selectedTabIndex == defaultTabIndex) {
                        if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                            fr = new VideoAdapter2();
                            ((VideoAdapter2) fr).setTabListener(this);
                            attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);

                        } else {
                            // Shows the header again, after headerLayout was hidden above, for the
                            // feed view only.
                            setHeaderVisibility(true);
                            fr = new VideosFragment();
                            ((VideosFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    } else {
                        if (searchParams != null && searchParams.optString("searchterm", "").trim().length() > 0) {
                            fr = new VideoAdapter2();
                            ((VideoAdapter2) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString("searchterm", ""), tabsVal.getName(), pos);

                        } else {
                            setHeaderVisibility(true);
                            fr = new VideosFragment();
                            ((VideosFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                }


                break;
                case 1: { //social
                    // Follows the same rule as videos: the tab data term, or searchParams
                    // "searchterm" for a non-default tab, opens results, and otherwise the social
                    // feed with the valueKey term.
                    if (selectedTabIndex == defaultTabIndex) {
                        if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                            fr = new SocialResultFragment();
                            ((SocialResultFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new SocialFeedFragment();
                            ((SocialFeedFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    } else {
                        if (searchParams!=null&&searchParams.optString("searchterm","").trim().length()>0) {
                            fr = new SocialResultFragment();
                            ((SocialResultFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString("searchterm"), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new SocialFeedFragment();
                            ((SocialFeedFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                    break;

                }
                case 2: { //news
                    // News follows the same pattern, choosing between the news detail fragment for
                    // a term and the news feed with the header shown.
                    if (selectedTabIndex == defaultTabIndex) {
                        if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                            fr = new NewsDetailFragment();
                            ((NewsDetailFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new NewsFragment();
                            ((NewsFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    } else {
                        if (searchParams != null && searchParams.optString("searchterm", "").trim().length() > 0) {
                            fr = new NewsDetailFragment();
                            ((NewsDetailFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString("searchterm", ""), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new NewsFragment();
                            ((NewsFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                    break;

                }

                case 0: {//all

                    fr = new AllTabFragment();
                    ((AllTabFragment) fr).setTabListener(this);


                    // The search term precedence is the tab data search, then searchParams
                    // "searchterm", then valueKey.
                    if (tabsVal.getData() != null && tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().trim().length() > 0) {
                        attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);
                    } else {
                        if (searchParams != null && searchParams.optString("searchterm", "").trim().length() > 0) {
                            attachSearchTagArgs(fr, searchParams.optString("searchterm", ""), tabsVal.getName(), pos);
                        } else {
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                    // The whole tab object is stored as "tabdata". This relies on
                    // attachSearchTagArgs having given the fragment an arguments bundle.
                    fr.getArguments().putSerializable("tabdata", tabsVal);
                    break;

                }
            }
            if (fr != null) {
                // A detail fragment is not committed. Instead, DetailActivity is started with all
                // of searchParams as a string and the "landingtype" fragment type, and the hosting
                // activity is finished.
                if (fr instanceof DetailPageFragment) {
                    try {
                        Intent detailpageintent = new Intent(getActivity(), DetailActivity.class);
                        JSONObject jsonObject = searchParams;
                        detailpageintent.putExtra("bundle", jsonObject.toString());
                        detailpageintent.putExtra("fragmenttype", "landingtype");
                        startActivity(detailpageintent);
                        getActivity().overridePendingTransition(R.anim.page_enter,
                                R.anim.page_exit);
                        getActivity().finish();
                    } catch (Exception e) {

                    }
                } else {
                    // The counter is pushed before the commit, so the last fragmentIds entry names
                    // this fragment. replace swaps out whatever the container held, and the same
                    // string serves as tag and back stack name. For example, "NEWS" with tabIndex
                    // 0 and fragmentCount 1 gives "morefragmentNEWS01", and the count becomes 2.
                    fragmentIds.add(fragmentCount);
                    transaction.replace(R.id.all_tabs_fragments_layout, fr, "morefragment" + tabsVal.getName() + tabIndex + fragmentCount).addToBackStack("morefragment" + tabsVal.getName() + tabIndex + fragmentCount);
                    transaction.commit();
                    fragmentCount += 1;
                    tabNames.add(tabsVal.getName());
                }
            }
            // Set even when fr was null and nothing was committed.
            fragmentLaunched = true;
        } catch (Exception e) {
            // Any earlier failure lands here and only prints the trace. State changed before the
            // failure, such as currentTab and selectedPosition, is kept.
            e.printStackTrace();
        }
    }
}
