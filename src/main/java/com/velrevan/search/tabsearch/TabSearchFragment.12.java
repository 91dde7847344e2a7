/*
 * Shows a tabbed search results screen with a swipeable banner carousel, and fills in the
 * arguments of the child result fragments it opens. Banner lists arrive in updateResults, which
 * draws them in a horizontal paging RecyclerView and reports the fully visible banners to
 * LeadsTracker as impressions. While the user scrolls, the qualifying banners are gathered into
 * categoryMap and impressionParams, and each impression call sends both maps whole. The
 * build*Fragment methods read searchParams, cityName and areaName, so these must be set before any
 * of them is called. Each builder stores its JSON under "bundleData", calls saveTabDataToBundle
 * and sets the Bundle as the fragment's arguments.
 */
package com.velrevan.search.tabsearch;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.bumptech.glide.Priority;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.BannerAdapter;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {
    /**
     * Search request this screen was opened with. Its HomeActivity.valueKey entry is the fallback
     * search term whenever a tab gives none, and it also supplies from_page, freetext,
     * recentsearch and autosuggest. Every builder calls optString on it without a null check.
     */
    JSONObject searchParams = null;
    private ImageView arrowIcon;
    public FloatingActionButton floatingButton;
    private View rootView;
    private View footerView;
    private TextView titleView;
    private LinearLayout tabContainer;
    private RelativeLayout layoutMiddle;
    RelativeLayout containerLayout;
    private RecyclerView resultsRecycler;
    /**
     * Holds the last non-empty banner list passed to updateResults.
     */
    ArrayList<ResultPageBannerModel2> bannerItems;
    private AppCompatTextView labelView;
    private RelativeLayout headerLayout2;
    private TextView dateText;
    private AppCompatImageView closeIcon2;
    private TabsAdapter tabsAdapter;
    private RelativeLayout bottomLayout;
    /**
     * Set on the first non-empty banner update so that a PagerSnapHelper is attached only once. A
     * second SnapHelper attached to the same RecyclerView throws IllegalStateException, because a
     * fling listener is already set.
     */
    private boolean isTabsReady;
    private AppCompatImageView addStatusButton;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout bottomBar;
    private int selectedPosition;
    private String currentGroup;
    String currentTab = "";
    int tabIndex = 0;
    private View dividerView;
    /**
     * The last element is the suffix of the tag that openSortDialog uses to find the current child
     * fragment.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    public static int spanCountDefault = 1;
    private CardView bannerCard;
    private boolean isLoading;
    /**
     * Keyed by banner headline, with each value parsed from that banner's footnote JSON. A
     * repeated headline overwrites its entry, and the LinkedHashMap keeps first-insertion order.
     */
    private LinkedHashMap<String, JSONObject> impressionParams;
    /**
     * Keyed by banner headline like impressionParams, and filled in the same scroll pass.
     */
    LinkedHashMap<String, ResultPageBannerModel2> categoryMap;
    /**
     * bannerCount is the size of the current banner list. impressionCount limits how many
     * idle-state impression calls are made.
     */
    private int bannerCount, impressionCount;
    private String cityName, areaName;
    public static int maxVisibleTabs = 4;
    public CardView actionCard;
    private AppCompatImageView closeButton;
    private int selectedTabIndex;
    private int pageIndex;
    private String lastQuery = "";
    private boolean headerCollapsed;
    public ResultPageData resultPage;

    /**
     * Without banners, the else branch hides the carousel and tightens the header. With banners,
     * it installs a fresh adapter and a horizontal layout and adds a scroll listener. That
     * listener gathers the fully visible banners on every scroll and sends impressions when
     * scrolling settles.
     */
    @Override
    public void updateResults(ArrayList<ResultPageBannerModel2> bannerList, JSONObject data, String TagName) {
        if (bannerList != null && bannerList.size() > 0) {
            DebugLog.logVerbose("Sam here impress0 " + bannerList.size());
            bannerItems = bannerList;
            // Drops the old banner adapter before the layout manager and the new adapter are
            // swapped in.
            resultsRecycler.setAdapter(null);

            // Horizontal and not reversed. onScrolled below casts the layout manager to
            // LinearLayoutManager to read the visible positions.
            resultsRecycler.setLayoutManager(new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            SnapHelper snapHelper = new PagerSnapHelper();

            if (!isTabsReady) {
                isTabsReady = true;
                snapHelper.attachToRecyclerView(resultsRecycler);

            }

            // The same white background is set in both branches, so the header looks the same with
            // or without banners.
            headerLayout2.setBackgroundColor(ContextCompat.getColor(VectorApp.W(), in.juspay.hypersdk.R.color.white));

            resultsRecycler.setAdapter(new BannerAdapter(getActivity(), bannerList, "rsltpge"));

            // Used below both as the upper bound of the index range and as the cap on
            // impressionCount.
            bannerCount = bannerList.size();
            // scheduleAutoScroll is called again each time scrolling comes to rest, in
            // onScrollStateChanged.
            scheduleAutoScroll(resultsRecycler, bannerList);

            layoutMiddle.setVisibility(View.VISIBLE);

            // A new listener is added on every non-empty update. Each listener captures the
            // bannerList and TagName of its own call.
            resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once per settled
                    // swipe or fling.
                    if (newState == 0) {
                        scheduleAutoScroll(resultsRecycler, bannerList);

                        try {
                            // The check runs before the increment, so bannerCount + 1 calls get
                            // through. With 3 banners, counts 0 to 3 pass, four idle events send
                            // impressions, and later ones are skipped.
                            if (impressionCount <= bannerCount) {
                                impressionCount++;
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setSourceTag(TagName);
                                DebugLog.logVerbose("Alex here impress1 ");
                                // The first banner's subheadline and tagline describe the whole
                                // batch, and every headline collected so far is sent in the two
                                // maps.
                                leadsTracker.sendBannerImpressions(categoryMap, bannerList.get(0).getSubheadline(), bannerList.get(0).getTagline(), cityName, areaName,
                                        "impression", "rsltpge", impressionParams, "2");
                            }
                        } catch (Exception e) {
                            DebugLog.logPair("Alex Exception ->", e.toString());
                        }
                    }
                }


                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    DebugLog.logVerbose("Alex here impress112 ");
                    // Each position is -1 when no item is fully visible, which keeps the loop
                    // below from running.
                    int firstCompletelyVisible = ((LinearLayoutManager) resultsRecycler.getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisible = ((LinearLayoutManager) resultsRecycler.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();

                    // Clamps the end of the range to the last valid index. With bannerCount 5 and
                    // lastCompletelyVisible 7, lastIndex is 4. With -1 it stays -1, and the loop
                    // does no work.
                    int lastIndex = (lastCompletelyVisible < bannerCount) ? lastCompletelyVisible : bannerCount - 1;
                    DebugLog.logVerbose("Alex here impress113 " + firstCompletelyVisible + " " + lastCompletelyVisible);
                    // collect the fully visible banners of type "0" or "4" for the impression call
                    for (int i = firstCompletelyVisible; i <= lastIndex; i++) {
                        // Negative positions come from findFirstCompletelyVisibleItemPosition when
                        // nothing is fully visible.
                        if (i >= 0) {
                            try {

                                DebugLog.logVerbose("Alex here impress114 " + firstCompletelyVisible + " " + lastCompletelyVisible);
                                // Only banners whose helper text is exactly "0" or "4" are
                                // recorded for impressions. All others are passed over.
                                if ("0".equals(bannerList.get(i).getHelperText()) || "4".equals(bannerList.get(i).getHelperText())) {
                                    categoryMap.put(bannerList.get(i).getHeadline(), bannerList.get(i));
                                    DebugLog.logVerbose("Alex here impress115 " + firstCompletelyVisible + " " + bannerList.get(i).getFootnote());
                                    // The footnote must be valid JSON. If parsing throws, the
                                    // headline is already in categoryMap but not in
                                    // impressionParams, and the break leaves the later visible
                                    // banners unrecorded for this scroll event.
                                    impressionParams.put(bannerList.get(i).getHeadline(), new JSONObject(bannerList.get(i).getFootnote()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }


                    // True only when the last fully visible position equals bannerCount, one past
                    // bannerList's last index. This path has no impressionCount cap.
                    if (lastCompletelyVisible == bannerCount) {

                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setSourceTag(TagName);
                            DebugLog.logVerbose("Alex here impress11 ");
                            leadsTracker.sendBannerImpressions(categoryMap, bannerList.get(0).getSubheadline(), bannerList.get(0).getTagline(), cityName, areaName,
                                    "impression", "rsltpge", impressionParams, "2");

                        } catch (Exception e) {
                            DebugLog.logPair("Alex Exception ->", e.toString());
                        }
                    }
                }
            });

        } else {
            // With an empty or null list, the carousel and divider are hidden. The header's bottom
            // margin is set to -5 dp, so at density 3.0 it becomes -15 px.
            layoutMiddle.setVisibility(View.GONE);
            headerLayout2.setBackgroundColor(ContextCompat.getColor(VectorApp.W(), in.juspay.hypersdk.R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout2.getLayoutParams();
            params.bottomMargin = (int) (VectorApp.W().getResources().getDisplayMetrics().density * -5);
            dividerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showProgress() {
        bannerCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The tab's search text wins when it is non-empty; otherwise searchParams' value is used. A
     * tab search of "shoes" sets value, shopSearch and searchterm to "shoes", while an empty one
     * uses searchParams. The caller's fragmentData is changed in place. An exception before
     * setArguments, such as a null data.getData(), is caught, and the fragment is returned without
     * new arguments.
     */
    public Fragment buildTabFragment(Fragment fragment, JSONObject fragmentData, String tag, TabsData.Tabs data) {
        try {

            // Copies ncatid into national_catid, or an empty string when ncatid is absent.
            fragmentData.put("national_catid", fragmentData.optString("ncatid", ""));
            fragmentData.put("value", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
            fragmentData.put("shopSearch", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() :
                    searchParams.optString(HomeActivity.valueKey));
            fragmentData.put("shopCase", "spcall");
            fragmentData.put("shopSType", "shopfront");
            Bundle bundle = new Bundle();
            bundle.putString("bundleData", fragmentData.toString());
            saveTabDataToBundle(bundle);
            bundle.putString("searchterm", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
            bundle.putString("title", tag);
            bundle.putString("city", cityName);
            bundle.putString("area", areaName);
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                bundle.putString("from_page", searchParams.optString("from_page", ""));
            }
            String logSentence = "launchProductResultPageFragment bundle data : 7" + fragmentData.toString() + " " + searchParams;

            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Takes the search term from fragmentData's own value key instead of from a tab, and always
     * titles the screen "SHOPPING". As in buildTabFragment, fragmentData is changed in place, and
     * a failure returns the fragment without arguments.
     */
    public Fragment buildShoppingFragment(Fragment fragment, JSONObject fragmentData) {
        try {

            fragmentData.put("national_catid", fragmentData.optString("ncatid", ""));
            fragmentData.put("value", fragmentData.optString(HomeActivity.valueKey));
            fragmentData.put("shopSearch", fragmentData.optString(HomeActivity.valueKey));
            fragmentData.put("shopCase", "spcall");
            fragmentData.put("shopSType", "shopfront");
            Bundle bundle = new Bundle();
            bundle.putString("bundleData", fragmentData.toString());
            saveTabDataToBundle(bundle);
            bundle.putString("searchterm", fragmentData.optString(HomeActivity.valueKey));
            bundle.putString("title", "SHOPPING");
            bundle.putString("city", cityName);
            bundle.putString("area", areaName);
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                bundle.putString("from_page", searchParams.optString("from_page", ""));
            }
            String logSentence = "launchProductResultPageFragment bundle data  1: " + fragmentData.toString() + " " + searchParams;

            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void resetSearch() {
        labelView.setVisibility(View.GONE);
    }

    /**
     * Builds the fragment data from the query string of the tab's path. Each "key=value" pair
     * becomes a JSON entry, and a pair without "=" gets an empty value, so "list?a=1&b" yields
     * a="1" and b="". Values are not URL-decoded. For "k=a=b", only "a" is kept.
     */
    public Fragment buildPathFragment(Fragment fragment, String tag, TabsData.Tabs data) {
        try {
            JSONObject fragmentData = new JSONObject();
            String path = data.getPath();
            // copy the query parameters of the tab path into the fragment data
            String[] split = path.split("\\?", 2)[1].split("&");
            for (int i = 0; i < split.length; i++) {
                String key = split[i].split("=")[0];
                String val = split[i].split("=").length > 1 ? split[i].split("=")[1] : "";
                fragmentData.put(key, val);
            }
            // Written after the query pairs, so these five keys override any query parameter of
            // the same name.
            fragmentData.put("national_catid", data.getData().getId());
            fragmentData.put("value", data.getData().getSearch());
            fragmentData.put("shopSearch", data.getData().getSearch());
            fragmentData.put("shopCase", "spcall");
            fragmentData.put("shopSType", "shopfront");
            Bundle bundle = new Bundle();
            bundle.putString("bundleData", fragmentData.toString());
            saveTabDataToBundle(bundle);
            bundle.putString("searchterm", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
            bundle.putString("title", tag);
            bundle.putString("city", cityName);
            bundle.putString("area", areaName);
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                bundle.putString("from_page", searchParams.optString("from_page", ""));
            }
            String logSentence = "launchProductResultPageFragment bundle data 2: " + fragmentData.toString() + " " + searchParams;

            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }



    /**
     * Sizes the banner image to the screen width less 40 dp and keeps the "W:H" aspect ratio of
     * the pack. On a 1080 px screen at density 3, "16:9" gives a width of 960 and a height of 540.
     * A missing or malformed ratio leaves the old layout size in place.
     */
    @Override
    public void onFilterSelected(ServicePack pack) {
        try {
            String[] aspectRatio = pack.getAspectRatio().split(":");
            Float aspectRatioX = Float.valueOf(aspectRatio[0]);
            Float aspectRatioY = Float.valueOf(aspectRatio[1]);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int widthPx = displayMetrics.widthPixels - (int) (displayMetrics.density * 40.0F);


            int heightPx = (int) (widthPx * aspectRatioY / aspectRatioX);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowIcon.getLayoutParams();
            params.width = widthPx;
            params.height = heightPx;
            arrowIcon.setLayoutParams(params);
        } catch (Exception e) {

        }

        try {
            String imageUrl = pack.getBannerImg();
            // Loads the banner image with rounding. Tapping it opens the pack through
            // openCarouselItem.
            ImageLoader.getInstance().loadImageWithDefaultListener(arrowIcon, imageUrl, 0, 16, ImageLoader.SCALE_ROUNDED, 2131233722, Priority.NORMAL);
            arrowIcon.setOnClickListener(view -> openCarouselItem(pack, view));

            // Sends the pack's result impression 700 ms later on the handler's thread. The pack
            // subtitle must parse as JSON, or the impression is silently skipped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        ResultPageData data = new ResultPageData();
                        data.setDefaultValue("0");
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setSourceTag(pack.getTag());
                        leadsTracker.sendResultImpression(data, "", -1, "impression", "rsltpge", pack.getHint(), pack.getCaption(), new JSONObject(pack.getSubtitle()), pack.getNote(), pack.getFooter());

                    } catch (Exception e) {

                    }

                }
            }, 700);
        } catch (Exception e) {
            arrowIcon.setVisibility(View.GONE);
        }
        arrowIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Unlike the builders above, only the two JSON puts are guarded. A null searchParams or a
     * failing getter after them propagates to the caller. The bundle also carries the current
     * selectedPosition as "position".
     */
    public Fragment buildDataFragment(Fragment fragment, JSONObject fragmentData, String tag, TabsData.Data data) {
        String logSentence = " launchProductResultPageFragment params : " + fragmentData + " " + tag + " " + data.getSearch() + " " + data.getId() + " " + data.getType();


        try {
            fragmentData.put("shopSearch", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
            fragmentData.put("value", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundleData", fragmentData.toString());
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        bundle.putString("title", tag);
        bundle.putString("city", cityName);
        bundle.putString("area", areaName);
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        String logSentence1 = "launchProductResultPageFragment bundle data 3 : " + fragmentData.toString() + " " + searchParams;

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes fragmentData through unchanged. The search term comes from its value key, the title
     * is always "SHOPPING" and "position" holds selectedPosition.
     */
    public Fragment buildPositionFragment(Fragment fragment, JSONObject fragmentData) {

        Bundle bundle = new Bundle();
        bundle.putString("bundleData", fragmentData.toString());
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);

        bundle.putString("searchterm", fragmentData.optString(HomeActivity.valueKey));
        bundle.putString("title", "SHOPPING");
        bundle.putString("city", cityName);
        bundle.putString("area", areaName);
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        String logSentence = "launchProductResultPageFragment bundle data 4 : " + fragmentData.toString() + " " + searchParams;

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the toolbars and footer, and chooses the header according to which child fragment is
     * on top.
     */
    @Override
    public void openSortDialog() {
        try {

                // The tag is "morefragment" + currentTab + tabIndex + the last fragment id.
                // currentTab "deals", tabIndex 2 and last id 7 give "morefragmentdeals27". An
                // empty fragmentIds list throws here, and the catch below takes the same path as
                // the else branch.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                // A product detail page keeps upHeader hidden. Any other child shows upHeader and
                // hides bottomLayout.
                if (fragment != null && fragment instanceof ProductDetailFragment) {
                    toolbar.setVisibility(View.GONE);
                    collapsingToolbar.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.upHeader).setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.GONE);
                    collapsingToolbar.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.upHeader).setVisibility(View.VISIBLE);
                }


        } catch (Exception e) {
            toolbar.setVisibility(View.GONE);
            collapsingToolbar.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.upHeader).setVisibility(View.VISIBLE);
        }
        try {
            // Records that the header is now collapsed.
            headerCollapsed = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        } catch (Exception e) {
            //ignored
        }
    }


    /**
     * Fills the upper-case keys a search results fragment reads. data must be non-null, since the
     * searchterm line dereferences it before any null check. CITY and AREA fall back to the saved
     * running city and area when fragmentData has none.
     */
    public Fragment buildSearchFragment(Fragment fragment, JSONObject fragmentData, String tag, TabsData.Data data) {
        String area = PrefUtil.getString2(getActivity(), "jd_running_area");
        Bundle bundle = new Bundle();
        bundle.putString("title", tag);
        bundle.putString("searchterm", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        bundle.putString("CITY", fragmentData.optString("city", PrefUtil.getString2(VectorApp.W(), "jd_running_city")));
        bundle.putString("AREA", fragmentData.optString("area", area));
        bundle.putString("SPCALL", fragmentData.optString("case", "spcall"));
        // STYPE takes the first non-blank of data's stype, then its search_type. Failing both, it
        // is "b2b" when fragmentData's stype is "b2b" or asflg is "6", and otherwise
        // fragmentData's stype, defaulting to "category_list".
        if (data != null && data.getStype() != null && data.getStype().trim().length() > 0) {
            bundle.putString("STYPE", data.getStype());
        } else if (data != null && data.getSearch_type() != null && data.getSearch_type().trim().length() > 0) {
            bundle.putString("STYPE", data.getSearch_type());
        } else {
            if ("b2b".equalsIgnoreCase(fragmentData.optString("stype", "category_list")) || "6".equalsIgnoreCase(fragmentData.optString("asflg"))) {
                bundle.putString("STYPE", "b2b");
            } else {
                bundle.putString("STYPE", fragmentData.optString("stype", "category_list"));
            }
        }
        try {
            if (fragmentData.optString("trkid", "") != null && fragmentData.optString("trkid", "").trim().length() > 0) {
                bundle.putString("trkid", fragmentData.optString("trkid", ""));
            }
        } catch (Exception e) {
        }
        bundle.putString("CATID", fragmentData.optString("catid", ""));
        // frmhotkey is false only for the referrals "home_footer_slide" and "hk", compared without
        // case, and true for every other value, including a missing one.
        if (fragmentData.optString("searchrefferal").equalsIgnoreCase("home_footer_slide" ) || fragmentData.optString("searchrefferal").equalsIgnoreCase("hk")) {
            bundle.putBoolean("frmhotkey", false);
        } else {
            bundle.putBoolean("frmhotkey", true);
        }

        bundle.putString("SEARCH", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        // The tab's own id wins when it is non-empty; otherwise fragmentData's ncatid is used.
        bundle.putString("N_CATID", data.getId() != null && data.getId().length() > 0 ? data.getId() : fragmentData.optString("ncatid"));
        bundle.putString("AREA_FLOW_TYPE", fragmentData.optString("areaflowtype", "0"));
        bundle.putString("SEARCH_FLOW_TYPE", fragmentData.optString("searchflowtype", "0"));
        bundle.putString("SEARCH_REFERRAL_TYPE", fragmentData.optString("searchrefferal", HomepageUtils.fallbackUrl));
        bundle.putString("OPT_TYPE", fragmentData.optString("opt", "0"));
        bundle.putString("VTL", fragmentData.optString("vtl", ""));
        bundle.putBoolean("COUNTRY_CHANGE", false);
        // Optional keys are copied only when non-empty, so the receiving fragment can tell an
        // absent value from an empty one.
        if (fragmentData.optString("attrVal") != null && fragmentData.optString("attrVal").length() > 0) {
            bundle.putString("attrVal", fragmentData.optString("attrVal"));
        }
        if (fragmentData.optString("mvVal") != null && fragmentData.optString("mvVal").length() > 0) {
            bundle.putString("mvVal", fragmentData.optString("mvVal"));
        }
        if (data.getPassdata() != null && data.getPassdata().trim().length() > 0) {
            bundle.putString("passdata", data.getPassdata());
        }
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        if (searchParams.optString("freetext", "").trim().length() > 0) {
            bundle.putString("freetext", searchParams.optString("freetext", ""));
        }
        if (searchParams.optString("recentsearch", "").trim().length() > 0) {
            bundle.putString("recentsearch", searchParams.optString("recentsearch", ""));
        }
        if (searchParams.optString("autosuggest", "").trim().length() > 0) {
            bundle.putString("autosuggest", searchParams.optString("autosuggest", ""));
        }
        // Runs after every other key is written, just before the arguments are set.
        saveTabDataToBundle(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }


}
