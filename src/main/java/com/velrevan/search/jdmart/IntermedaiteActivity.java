/*
 * Shows a category landing page whose banner, header and tab pager are all built from one
 * "categorydata" response. onCreate binds the views, reads ids, city and template from the intent,
 * wires the click handlers and, after 300 ms, calls loadTabData, which either sends the request or
 * shows the retry state. onResponseSuccess reads up to three cards from "allCards", or a bare
 * "tabs" array, into shared fields (tabList, tabElement, tabBgColor, bannerData, topCategories)
 * and then calls setupTabs. setupTabs builds the ViewPager2 adapter, links it to the TabLayout and
 * adds an app bar offset listener that recolours the header when it collapses and shows or hides
 * the scroll-to-top button. The template id "0" to "3" chooses the header style throughout, and
 * tabsEnabled chooses between the rounded banner and the full-width banner that tints the status
 * bar.
 */
package com.velrevan.search.jdmart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velrevan.search.Constants2;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.adapters.CategoryBottomSheet;
import com.velrevan.search.jdmart.adapters.OptionSelectListener;
import com.velrevan.search.jdmart.filter.TabResultFragment;
import com.velrevan.search.jdmart.model.Banners;
import com.velrevan.search.jdmart.model.Tablem;
import com.velrevan.search.jdmart.model.Tabs;
import com.velrevan.search.jdmart.model.Thumbnail;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for every request it sends, so both the first load and a category
 * chosen in the bottom sheet come back through onResponseSuccess; as OptionSelectListener it
 * receives the choice made in CategoryBottomSheet.
 */
public class IntermedaiteActivity extends BaseActivity implements ResponseListener, OptionSelectListener {

    /**
     * Set to true when the template is not "0" (in onCreate) or when applyTabColors runs;
     * onResponseSuccess reads it to choose between the rounded banner and the full-width,
     * palette-tinted banner.
     */
    private boolean tabsEnabled = false;
    private View rootView;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    /**
     * The ids, city and category come from intent extras in onCreate and are sent unchanged as
     * request parameters; trackingPath starts empty and gains "|" plus fromPage unless the page
     * came from "google".
     */
    private String pageId,tabId, carouselId, city, area, categoryName,categoryId, templateId, imageBasePath = "" , searchSource = "" , fromPage = "others" , trackingPath = "";
    private String subCategoryApi = "";
    private String bannerImagePath = "";
    private String fallbackHeading = "";
    private TabLayout tabLayout;
    private RelativeLayout headerContainer;
    private ImageView bannerImage;
    private AppBarLayout appBar;
    private TextView headingText;
    private View headerDivider , tabDivider, statusBarView , tabSeparator;
    private CardView bannerCard;
    private RecyclerView recyclerView;
    private ViewPager2 viewPager;
    /**
     * analyticsCode is set on the tracker before every event; tabBgColor is filled from "tabres"
     * or "bgcolor" fields in the response and feeds the collapsed header colour and the adapter.
     */
    private String tabBgColor = "" , analyticsCode = "000000";
    private TextView searchHint, title, descriptionText;
    /**
     * Every card branch in onResponseSuccess appends to this list; only the bare "tabs" response
     * clears it first, so tabs from card0, card1 and card2 add up in that order.
     */
    private List<Tabs> tabList = new ArrayList<>();
    private LinearLayout categoryButton;
    /**
     * Filled from card0's "topCats" and handed to the category bottom sheet when the category
     * button is tapped.
     */
    private ArrayList<JdMartOption> topCategories = new ArrayList<>();
    private JdMartTabsAdapter tabPagerAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private TabLayoutMediator tabLayoutMediator;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Starts as an empty Tablem so the colour lookups in applyTabColors and the offset listener
     * can run before or without a "tabelem" in the response.
     */
    private Tablem tabElement = new Tablem();
    private AppCompatImageView backButton15;
    private RelativeLayout headerBackground;
    private ArrayList<Thumbnail> thumbnails = new ArrayList<>();
    private Context contextRef = this;
    /**
     * True while the app bar is scrolled to within collapseOffsetDp of its full scroll range, as
     * computed in the offset listener.
     */
    public boolean isCollapsed;
    /**
     * collapseOffsetDp is 10 for template "1" and 20 for other non-zero templates; it sets how
     * early the header counts as collapsed.
     */
    int lastOffset = 0, collapseOffsetDp = 0;
    /**
     * Gates the floating button: the delayed show runs only while this and scrollStateFlag are
     * both 1.
     */
    private int autoScrollFlag = 1;
    private AppCompatImageView secondBackButton;
    private AppCompatImageView searchBar;
    /**
     * Set to 1 when the app bar offset drops below -100 and to 0 otherwise; the delayed runnables
     * read it again when they run, so only the latest scroll state decides the button's
     * visibility.
     */
    int scrollStateFlag = 0;
    private Banners bannerData;
    private CoordinatorLayout coordinator;
    private RelativeLayout loadingContainer;
    private RelativeLayout errorContainer;
    private TextView retryButton;
    private RelativeLayout errorLayout;
    private RelativeLayout floatingButton;
    private ShimmerFrameLayout shimmerLayout;
    private Toolbar toolbar;
    private String extraKey = "" , extraValue = "";
    /**
     * loadBannerImage does anything only when its type argument equals this value; callers pass
     * ImageLoader.SCALE_ROUNDED, so the palette-tinted load happens only if that constant equals
     * this field.
     */
    public static int bannerType = 2;
    /**
     * -1 until the first offset callback; after that it holds 1 when viewPager is on screen and 0
     * when it is not.
     */
    private int pendingVisibility = -1;
    /**
     * While false, every app bar offset change refreshes pendingVisibility.
     */
    private boolean scrollTracked;
    /**
     * Holds the vibrant swatch colour last applied to the status bar by loadBannerImage.
     */
    private int statusBarColor;
    private AppCompatImageView searchIcon;

    /**
     * Animates the app bar back to fully expanded; the floating button calls it after scrolling
     * the current page to the top, and any exception is ignored.
     */
    private void expandAppBar() {
        try {
            appBar.setExpanded(true, true);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the custom tab view used only for template "3". The image URL is imageBasePath plus
     * the tab's img, so imageBasePath has to be set from the response before setupTabs runs. The
     * tab at position 0 starts in the primary colour; updateTabFonts recolours the tabs on each
     * page change.
     */
    private View buildTabView(Tabs tabs) {
        View tabView = getLayoutInflater().inflate(R.layout.tab_new_layout, null);

        ImageView imgPhoto = (ImageView) tabView.findViewById(R.id.img);
        TextView tabName = (TextView) tabView.findViewById(R.id.tab_name);

        ImageLoader.getInstance().loadImageWithDefaultListener(imgPhoto, imageBasePath + tabs.getImg(), 0, 0,
                ImageLoader.SCALE_ROUNDED, 2131233722, Priority.HIGH);

        tabName.setText(tabs.getLbl());

        if (tabs.getPosition() == 0L) {
            tabName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary));
        }

        return tabView;


    }

    /**
     * Sends the category request when online. The parameters go in a LinkedHashMap so they keep
     * their insertion order, and the reply comes back to onResponseSuccess under the id
     * "INTERMEDIATE_TAB_DATA". When offline it goes to showRetryState instead.
     */
    private void loadTabData() {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            // Hides the loading container, which also holds the error view, so a retried load
            // clears any earlier error.
            loadingContainer.setVisibility(View.GONE);
            LinkedHashMap<String, String> apiParams = new LinkedHashMap<>();
            apiParams.put("searchType", "categorydata");
            apiParams.put("pgid", pageId);
            apiParams.put("tid", tabId);
            apiParams.put("crslid", carouselId);
            apiParams.put("catname", categoryName);
            apiParams.put("city", city);
            apiParams.put("catid", categoryId);
            apiParams.put("tmpltid", templateId);

            // The extra pair comes from the tracker extras read in onCreate; put replaces any
            // value already stored under the same key, so an extraKey equal to one of the fixed
            // names overrides that fixed value.
            if(!extraKey.isEmpty()) apiParams.put(extraKey,extraValue);

            try{

                // With no "queryjson" extra, getStringExtra returns null and trim throws; the
                // outer catch swallows it and the request is sent with only the parameters above.
                if(getIntent()!=null && getIntent().getStringExtra("queryjson").trim().length()>0){

                    JSONObject object = (new JSONObject(getIntent().getStringExtra("queryjson") ));

                    // extra query parameters never override the ones set above
                    Iterator<String> iter = object.keys();
                    // For example, queryjson {"city":"A","sort":"1"} adds only sort=1, because
                    // city is already in the map.
                    while(iter.hasNext()) {
                        String key = iter.next();
                        String value = object.optString(key);
                        try {
                            if(!apiParams.containsKey(key)) apiParams.put(key, value);
                        } catch (Exception e){

                        }
                    }

                }

            }catch (Exception e){

            }

            // Passing this as the listener routes the JSON reply to onResponseSuccess with the id
            // given here.
            JdMartApiManager.getInstance().fetchJdMartBeta(apiParams, this,
                    "INTERMEDIATE_TAB_DATA");

        } else {
            showRetryState();
        }
    }

    /**
     * Reads the system-wide display metrics, not this activity's window, so the value does not
     * depend on the activity's own configuration.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns true only when the view exists, is shown and its on-screen rectangle overlaps the
     * screen rectangle. For example, a view whose global rect is (0,2000,1080,2400) on a 1080x1920
     * screen does not overlap, so the result is false.
     */
    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect currentViewRect = new Rect();
        view.getGlobalVisibleRect(currentViewRect);
        return currentViewRect.intersect(
                new Rect(0, 0, IntermedaiteActivity.getScreenWidth(), IntermedaiteActivity.getScreenHeight()));
    }

    /**
     * Logs a "back" event before the normal back navigation; backButton15 uses it, and any
     * exception is printed and ignored.
     */
    private void onBackClick(View v) {
        try {
            trackEvent("back");
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops and hides the shimmer and shows the error container. Each call replaces the retry
     * listener. A tap while still offline does nothing, so the error stays; a tap while online
     * restarts the shimmer and calls loadTabData again.
     */
    private void showRetryState() {

        try {
            if(shimmerLayout!=null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            loadingContainer.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.getInstance().isConnected(contextRef)) {
                        if(shimmerLayout!=null){
                            shimmerLayout.startShimmer();
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        loadingContainer.setVisibility(View.GONE);
                        loadTabData();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Logs "searchicon", calls onPause directly, then opens JdMartAutoSuggest with the saved user
     * city, an empty area and from_page "interpge". Any failure is swallowed, so a tap can end
     * with no screen opened.
     */
    private void openSearch() {

        try{

            trackEvent("searchicon");

            onPause();

            final Intent contained = new Intent(this, JdMartAutoSuggest.class);
            contained.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            contained.putExtra("AREA", "");
            contained.putExtra("from_page", "interpge");
            startActivity(contained);

        }catch (Exception e){

        }

    }

    /**
     * Builds the tab pager from the current tabList. It can run several times for one response
     * (once per card that holds tabs or an api), and each run creates a fresh adapter and replaces
     * the page callback, mediator and app bar offset listener of the run before.
     */
    private void setupTabs() {
        try {

            // Only templates "1" and "2" apply the tab colours; a malformed colour string makes
            // Color.parseColor throw, and the surrounding catch then skips the rest of the pager
            // setup.
            if(templateId.equalsIgnoreCase("1") || templateId.equalsIgnoreCase("2")){
                applyTabColors();
            }

            if(templateId.equalsIgnoreCase("0")){
                headerDivider.setVisibility(View.VISIBLE);
            }

            JdMartUtils.log("sam here tabs ");

            tabPagerAdapter = new JdMartTabsAdapter(this);

            // A single tab, such as the unlabelled one made from an "api" card, hides the tab
            // strip and both dividers so only the page shows.
            if (tabList.size() == 1) {
                tabLayout.setVisibility(View.GONE);
                tabDivider.setVisibility(View.GONE);
                tabSeparator.setVisibility(View.GONE);
            }

            tabPagerAdapter.setData(tabList, templateId, tabBgColor, categoryName, this, city, area);

            viewPager.setAdapter(tabPagerAdapter);
            // Sets the first tab's font before any page-selected event arrives.
            updateTabFonts(0);


            if (pageChangeCallback != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }

            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {

                    try {

                        // The event name joins tabId and the tab label; for example tid "12" and
                        // label "Shoes" log "12_Shoes".
                        trackEvent(tabId+"_"+tabList.get(position).getLbl());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    updateTabFonts(position);
                    super.onPageSelected(position);
                }
            };
            viewPager.registerOnPageChangeCallback(pageChangeCallback);

            // The mediator takes each tab's text from tabList at the same position, so tabList and
            // the adapter must hold the same items in the same order; template "3" also gets the
            // custom image view and the header divider.
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }

            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true,
                    new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {


                            tab.setText(tabList.get(position).getLbl());

                            if (templateId.equalsIgnoreCase("3")) {

                                tab.setCustomView(buildTabView(tabList.get(position)));
                                headerDivider.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            tabLayoutMediator.attach();

        } catch (Exception e) {

        }

        try {

            AppBarLayout appBarLayoutView = (AppBarLayout) rootView.findViewById(R.id.appbar);

            if (offsetChangedListener != null) {
                appBarLayoutView.removeOnOffsetChangedListener(offsetChangedListener);
            }

            offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    try {

                        // Template "0" keeps its header unchanged while scrolling; only the other
                        // templates recolour it.
                        if (!templateId.equalsIgnoreCase("0")) {

                            if (templateId.equalsIgnoreCase("1")) collapseOffsetDp = 10;
                            else collapseOffsetDp = 20;

                            // The full scroll range as a negative offset, matching the sign of
                            // verticalOffset, which runs from 0 when expanded down to minus the
                            // range when collapsed.
                            float offSet = -appBarLayout.getTotalScrollRange();

                            // header counts as collapsed once it is within collapseOffsetDp of the full scroll range
                            if (Math.abs(offSet + HomepageUtils.dpToPx(collapseOffsetDp, contextRef)) <= Math.abs(verticalOffset)) {
                                isCollapsed = true;
                                if (lastOffset != verticalOffset) {

                                    // The collapsed colour is chosen in this order: tabElement's
                                    // bgcolor, then tabBgColor, then the default background
                                    // resource.
                                    if (tabElement.getBgcolor() != null && tabElement.getBgcolor().trim().length() > 0){
                                        headerBackground.setBackgroundColor(Color.parseColor(tabElement.getBgcolor()));
                                        statusBarView.setBackgroundColor(Color.parseColor(tabElement.getBgcolor()));
                                    }
                                    else if (tabBgColor.trim().length() > 0){
                                        headerBackground.setBackgroundColor(Color.parseColor(tabBgColor));
                                        statusBarView.setBackgroundColor(Color.parseColor(tabBgColor));
                                    }
                                    else{
                                        headerBackground.setBackgroundColor(VectorApp.getInstance().getResources().getColor(R.color.bg_default));
                                        statusBarView.setBackgroundColor(VectorApp.getInstance().getResources().getColor(R.color.bg_default));
                                    }


                                    // The collapsed heading comes from the banner's heading when a
                                    // banner was parsed, otherwise from card0's "heading" stored
                                    // as fallbackHeading; an empty value leaves the text as it
                                    // was.
                                    if(bannerData != null) {
                                        if(bannerData.getHeading() != null && bannerData.getHeading().trim().length()>0) headingText.setText(bannerData.getHeading());
                                    } else {
                                        if (fallbackHeading.trim().length() > 0) {
                                            headingText.setText(fallbackHeading);
                                        }
                                    }

                                    // Template "3" hides the category button while collapsed and
                                    // shows it again when expanded.
                                    if (templateId.equalsIgnoreCase("3")) {

                                        categoryButton.setVisibility(View.GONE);

                                    }

                                }

                            } else {
                                isCollapsed = false;
                                // The no-argument Handler posts to this thread's looper, and a
                                // delay of 0 runs the reset on the next pass of the loop:
                                // transparent header and status bar view, heading cleared.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        headerBackground.setBackgroundColor(VectorApp.getInstance().getResources().getColor(com.peldelia.R.color.transparent));
                                        statusBarView.setBackgroundColor(VectorApp.getInstance().getResources().getColor(com.peldelia.R.color.transparent));
                                        headingText.setText("");

                                        if (templateId.equalsIgnoreCase("3")) {

                                            categoryButton.setVisibility(View.VISIBLE);

                                        }

                                    }
                                }, 0);
                            }
                        }

                    } catch (Exception e) {

                    }

                    // Records 1 or 0 for whether viewPager is currently on screen; both branches
                    // give the same result.
                    if (scrollTracked == false) {

                        if (pendingVisibility >= 0) {
                            pendingVisibility = isViewVisible(viewPager) ? 1 : 0;
                        } else {
                            if (isViewVisible(viewPager)) {
                                pendingVisibility = 1;
                            } else {
                                pendingVisibility = 0;
                            }
                        }
                    }

                    // For example, an offset of -150 sets the flag to 1 and, 500 ms later, shows
                    // the button and tags it 1 if the flag is still 1. An offset of -50 sets the
                    // flag to 0 and hides the button after 100 ms.
                    if (verticalOffset < -100) {
                        scrollStateFlag = 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                String msg = "scrollState====if" + scrollStateFlag;

                                if (scrollStateFlag == 1 && autoScrollFlag == 1) {
                                    // onCreate reads this tag and shows the button again when it
                                    // is 1.
                                    floatingButton.setTag(1);
                                    floatingButton.setVisibility(View.VISIBLE);
                                } else {
                                    floatingButton.setTag(0);
                                    floatingButton.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    } else {

                        scrollStateFlag = 0;

                        String msg = "scrollState====" + scrollStateFlag;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollStateFlag == 0) {

                                    floatingButton.setVisibility(View.GONE);

                                }

                            }
                        }, 100);
                    }
                }
            };
            appBarLayoutView.addOnOffsetChangedListener(offsetChangedListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and sets the bold font on
     * each tab's direct TextView children. For template "3" it colours the tab_name of the tab at
     * pos with the primary colour and the others with the hint colour. Any cast or lookup failure
     * is swallowed, leaving the tabs as they were.
     */
    private void updateTabFonts(int pos) {
        try {

            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

            int tabsCount = vg.getChildCount();

            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

                int tabChildsCount = vgTab.getChildCount();

                TextView tab_hint = (TextView) vgTab.findViewById(R.id.tab_name);

                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);

                    if (tabViewChild instanceof TextView) {
                        if (j == pos) {

                            ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.highlights_explore_bold));

                            if (templateId.equalsIgnoreCase("3")) {
                                tab_hint.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.primary));
                            }


                        } else {

                            ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.highlights_explore_bold));

                            if (templateId.equalsIgnoreCase("3")) {
                                tab_hint.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.search_hint_txt));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets tabsEnabled, and when tabBgColor is given fills the coordinator with it and hides the
     * search hint and header container. It then applies tabElement's background and text colour to
     * the tab strip, using the text colour for both normal and selected text and for the
     * indicator.
     */
    private void applyTabColors(){

        tabsEnabled = true;
        if (tabBgColor.trim().length() > 0){
            coordinator.setBackgroundColor(Color.parseColor(tabBgColor));
            searchHint.setVisibility(View.GONE);
            headerContainer.setVisibility(View.GONE);
        }


        if (tabElement.getBgcolor() != null && tabElement.getBgcolor().trim().length() > 0) {

            tabLayout.setBackgroundColor(Color.parseColor(tabElement.getBgcolor()));

        }

        if (tabElement.getTxtcolor() != null && tabElement.getTxtcolor().trim().length() > 0) {

            tabLayout.setTabTextColors(Color.parseColor(tabElement.getTxtcolor()), Color.parseColor(tabElement.getTxtcolor()));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(tabElement.getTxtcolor()));
        }

    }

    /**
     * Passes the list under "topcatlist" and registers this activity, so the chosen item comes
     * back through onOptionSelected.
     */
    private void showCategoryDialog(ArrayList<JdMartOption> list) {

        CategoryBottomSheet categoryBottomSheet = new CategoryBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("topcatlist", list);
        categoryBottomSheet.setListener(this);
        categoryBottomSheet.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        categoryBottomSheet.show(ft, "Catdialog");
    }

    private void openCallScreen(View view){
        openSearch();
    }

    /**
     * Opens the bottom sheet with the categories parsed from card0's "topCats"; the list is empty
     * when the response had none.
     */
    private void openFriendRatings(View view){
        showCategoryDialog(topCategories);
    }

    /**
     * Same as onBackClick: logs "back" and then navigates back; the second back button uses it.
     */
    private void openDrawerMenu(View view){
        try {
            trackEvent("back");
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOptionSelected(Long id, String title) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            subtitleText.setText(title);

            try {

                String strSubCatApiURL = subCategoryApi;

                strSubCatApiURL = strSubCatApiURL.replaceFirst("http://", "https://");

                // For example, id 5 appends "&catid=5"; when subCategoryApi was never set the URL
                // is just that suffix and the request fails inside the try.
                strSubCatApiURL += "&catid="+id;

                StringBuilder stringBuilder = new StringBuilder(strSubCatApiURL);

                HomepageUtils.appendLocationParams(stringBuilder, false);

                JdMartApiManager.getInstance().sendGetRequest(stringBuilder.toString(), this,
                        "INTERMEDIATE_TAB_DATA", new LinkedHashMap<>());
            } catch (Exception e){
                e.printStackTrace();
            }

        } else {
            showRetryState();
        }

    }

    /**
     * Shows the selected category name, set from the "topCats" entry marked selected or from the
     * option chosen in the sheet.
     */
    private TextView subtitleText;

    /**
     * Loads the banner as a bitmap and, once it is ready, derives a Palette from it to tint the
     * status bar. Nothing happens unless type equals bannerType. Returning false from both
     * listener callbacks leaves it to the request to place the result in the target view.
     */
    public void loadBannerImage(ImageView view, String url, int placeHolderForText, int radiusInDp,
                                int type, int placeHolder, com.bumptech.glide.Priority priority) {

        try {

            if (type == bannerType) {

                com.bumptech.glide.BitmapRequestBuilder bmapRequestBuilder =
                        com.bumptech.glide.Glide.with(VectorApp.getInstance()).load(url).asBitmap();

                bmapRequestBuilder.fitCenter();

                // tints the status bar with the banner's vibrant colour once the bitmap is ready
                bmapRequestBuilder.listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        try {

                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(@NonNull Palette palette) {
                                    try {

                                       // Applies and stores the vibrant colour only on API 23 or
                                       // higher; when the palette has no vibrant swatch, getRgb
                                       // throws, the catch swallows it and the status bar keeps
                                       // its colour.
                                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                            getWindow().setStatusBarColor(palette.getVibrantSwatch().getRgb());
                                            statusBarColor = palette.getVibrantSwatch().getRgb();
                                        }

                                    } catch (Exception ex) {
                                    }

                                }
                            });

                            return false;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                bmapRequestBuilder.into(view);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Supplies the floating scroll-to-top button as this activity's container.
     */
    @Override
    public RelativeLayout getContainer() {
        return floatingButton;
    }

    /**
     * Sets the analytics code, then logs the event under Constants2.EVENT_SECTION with city, area,
     * searchSource and trackingPath; tracker failures are ignored so a click handler never breaks.
     */
    public void trackEvent(String eventName) {
        try {
            final LeadsTracker eventsTracker = LeadsTracker.getInstance();
            eventsTracker.setAnalyticsCode(analyticsCode);
            eventsTracker.sendClickLead(eventName, Constants2.EVENT_SECTION, city, area, searchSource, "", "", trackingPath, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the page into the base layout's content_frame and hides the base toolbar, search
     * header and menu bars. It then binds the views, reads the intent and wires the handlers, and
     * sends the first load 300 ms later.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        int layoutId = R.layout.intermediate_layout;

        FrameLayout frameLayoutContainer = (FrameLayout) findViewById(R.id.content_frame);
        rootView = getLayoutInflater().inflate(layoutId, frameLayoutContainer);

        findViewById(R.id.activity_toolbar).setVisibility(View.GONE);
        findViewById(R.id.mobile_search_header).setVisibility(View.GONE);
        findViewById(R.id.menu_bars).setVisibility(View.GONE);
        findViewById(R.id.content_frame).setVisibility(View.VISIBLE);

        tabLayout = rootView.findViewById(R.id.tabs);
        headerContainer = rootView.findViewById(R.id.headerContainer);
        bannerImage = rootView.findViewById(R.id.banner_image);
        tabDivider = rootView.findViewById(R.id.tab_divider);
        tabSeparator = rootView.findViewById(R.id.tab_separator);
        headerDivider = rootView.findViewById(R.id.header_divider);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        bannerCard = rootView.findViewById(R.id.view_profile_card);
        recyclerView = rootView.findViewById(R.id.flowrah);
        searchHint = rootView.findViewById(R.id.topBg);
        headingText = rootView.findViewById(R.id.heading_text);
        recyclerView.setLayoutManager(linearLayoutManager);
        viewPager = rootView.findViewById(R.id.base_viewpager);

        backButton15 = rootView.findViewById(R.id.backButton15);

        secondBackButton = rootView.findViewById(R.id.secondBackButton);

        searchIcon = rootView.findViewById(R.id.second_search_icon);

        searchBar = rootView.findViewById(R.id.top_back_bg);

        coordinator = rootView.findViewById(R.id.constraintLayout16);


        loadingContainer = rootView.findViewById(R.id.loading_container);
        errorContainer = rootView.findViewById(R.id.error_container);
        retryButton = rootView.findViewById(R.id.retry_button);
        categoryButton = rootView.findViewById(R.id.filter_button);

        headerBackground = rootView.findViewById(R.id.header_background);

        appBar = rootView.findViewById(R.id.appbar);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        floatingButton = rootView.findViewById(R.id.filter_button_bottom);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        toolbar = rootView.findViewById(R.id.toolbar);

        title = (TextView) rootView.findViewById(R.id.title);
        descriptionText = (TextView) rootView.findViewById(R.id.tv_desc);

        statusBarView = rootView.findViewById(R.id.status_bar_view);

        try {

            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();

        } catch (Exception e) {

        }

        // The shimmer runs until a response arrives or showRetryState stops it.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

        // "tmpltid" is required: without it templateId is null and the equalsIgnoreCase call after
        // this block throws outside any try.
        if (getIntent() != null) {
            pageId = getIntent().getStringExtra("pgid");
            tabId = getIntent().getStringExtra("tid");
            carouselId = getIntent().getStringExtra("crslid");
            city = getIntent().getStringExtra("CITY");
            area = getIntent().getStringExtra("AREA");
            categoryName = getIntent().getStringExtra("category");
            categoryId = getIntent().getStringExtra("catid");
            templateId = getIntent().getStringExtra("tmpltid");

            if(getIntent().hasExtra(HomepageUtils.trackerName)){
                extraKey =  getIntent().getStringExtra(HomepageUtils.trackerName);
                extraValue =  getIntent().getStringExtra(HomepageUtils.shareTitle);
            }

            // fromPage keeps its default "others" unless a non-blank "from_page" extra is given.
            if (getIntent() != null && getIntent().getStringExtra("from_page")!= null && getIntent().getStringExtra("from_page").trim().length()>0) {
                fromPage = getIntent().getStringExtra("from_page");
            }

            // The search hint shows "showsearch" when given, otherwise the category name.
            if (getIntent().getStringExtra("showsearch") != null && getIntent().getStringExtra("showsearch").trim().length()>0) {
                searchHint.setText(getIntent().getStringExtra("showsearch"));
            } else {
                searchHint.setText(categoryName);
            }

        }

        // For example, fromPage "home" makes trackingPath "|home"; "google" leaves it empty.
        if(fromPage!=null && fromPage.trim().length()>0 && !"google".equalsIgnoreCase(fromPage)){
            trackingPath = trackingPath + "|" +fromPage;
        }

        // Any template other than "0" marks tabs as enabled and hides the plain header; template
        // "3" also removes the tab indicator and shows the category button.
        if (!templateId.equalsIgnoreCase("0")) {

            if (templateId.equalsIgnoreCase("3")) {
                tabLayout.setSelectedTabIndicatorHeight(0);
                categoryButton.setVisibility(View.VISIBLE);
            }

            tabsEnabled = true;
            headerContainer.setVisibility(View.GONE);
        }

        searchBar.setOnClickListener(v -> {
            openCallScreen(v);
        });

        categoryButton.setOnClickListener(v -> {
            openFriendRatings(v);
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openSearch();

            }
        });

        secondBackButton.setOnClickListener(v -> {
            openDrawerMenu(v);
        });

        backButton15.setOnClickListener(v ->
        {
            onBackClick(v);
        });

        // The first load waits 300 ms so it runs after onCreate has finished and the view setup
        // has been queued.
        new Handler().postDelayed(new Runnable()  {
            @Override
            public void run() {
                loadTabData();
            }
        }, 300);

        // Scrolls the current page's fragment to the top and re-expands the app bar. This assumes
        // the adapter's fragment at the current item is a TabResultFragment; if it is not, or is
        // missing, the tap is ignored.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TabResultFragment tabResultFragment = (TabResultFragment) tabPagerAdapter.getFragment(viewPager.getCurrentItem());

                    tabResultFragment.scrollToTop();

                    expandAppBar();

                } catch (Exception e) {
                }
            }
        });

        // The tag is null on a fresh layout and becomes 1 only after the offset listener has shown
        // the button.
        if (floatingButton.getTag()!= null && (int)floatingButton.getTag() == 1) {

            floatingButton.setVisibility(View.VISIBLE);

        }

        try {
            HomepageUtils.setLightStatusBar(this);
        } catch (Exception e) {

        }

        populateMenuBars(this, null);
    }

    /**
     * Handles only "INTERMEDIATE_TAB_DATA"; any other id shows errorLayout. The data object holds
     * either "allCards" (up to three cards) or a bare "tabs" array. A response without "data"
     * makes the first access throw, and the catch leaves the screen as it was, with the shimmer
     * already stopped.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String apiId, LinkedHashMap<String, String> extraParams) {

        try {

            if (apiId.equalsIgnoreCase("INTERMEDIATE_TAB_DATA")) {

                if (shimmerLayout != null){
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }

                JSONObject data = response.optJSONObject("data");

                // The prefix for every image path in this response; it is read here, before any
                // tab view or banner is built.
                if( data.has("imgBasePath")){
                    imageBasePath = data.optString("imgBasePath");
                }

                if(data.optJSONArray("allCards") != null
                ) {

                    JSONArray cards = data.optJSONArray("allCards");

                    if (cards != null && cards.length() > 0) {

                        JSONObject card1 = new JSONObject();
                        JSONObject card2 = new JSONObject();

                        // Three or more cards fill card1 and card2; exactly two fill only card1;
                        // one card leaves both as empty objects. An empty object has no "data", so
                        // its branch below is skipped.
                        if (cards.length() > 2) {
                            card2 = cards.optJSONObject(2);
                            card1 = cards.optJSONObject(1);
                        } else if (cards.length() > 1) {
                            card1 = cards.optJSONObject(1);
                        }

                        JSONObject card = (cards.optJSONObject(0));

                        JSONObject card0Data = card.optJSONObject("data");

                        if (card0Data != null) {

                            // card0 takes exactly one branch, checked in this order: "banners",
                            // "tabs", "api", "bannerImg".
                            if (card0Data.has("banners")) {

                                JSONArray banners = card0Data.optJSONArray("banners");

                                if (banners != null && banners.length() > 0) {

                                    // Only the first banner is used.
                                    bannerData = VectorApp.getInstance().formParams.fromJson(banners.optJSONObject(0).toString(),
                                            Banners.class);

                                    try {

                                        title.setText(bannerData.getHeading());
                                        descriptionText.setText(bannerData.getSubtext());
                                        title.setTextColor(Color.parseColor(bannerData.getText_color()));
                                        descriptionText.setTextColor(Color.parseColor(bannerData.getBg_color()));

                                    } catch (Exception ew) {
                                        ew.printStackTrace();
                                    }

                                    // The ratio is "width:height"; a missing or malformed value
                                    // throws and ends all parsing for this response, including
                                    // card1 and card2. For example, "16:9" on a 1080 px wide
                                    // screen with dpToPx(40) giving 80 px yields (1080 - 80) *
                                    // 9/16 = 562 px.
                                    String aspectRatio = bannerData.getAspratio();

                                    float widthRatio = Float.valueOf(aspectRatio.split(":")[0]);
                                    float heightRatio = Float.valueOf(aspectRatio.split(":")[1]);

                                    DisplayMetrics metrics = new DisplayMetrics();

                                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                                    int newHeight = (int) ((metrics.widthPixels - (int) HomepageUtils.dpToPx(40f, contextRef)) * (heightRatio / widthRatio));

                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerCard.getLayoutParams();
                                    layoutParams.height = newHeight;
                                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                                    // Without tabs the banner stays a rounded card loaded through
                                    // ImageLoader and the toolbar is hidden. With tabs it gets
                                    // square corners, a palette-tinted load and a visible toolbar.
                                    if (!tabsEnabled) {

                                        bannerCard.setLayoutParams(layoutParams);

                                        ImageLoader.getInstance().loadImageWithDefaultListener(bannerImage,
                                                imageBasePath + bannerData.getImg(),
                                                0, 25, ImageLoader.SCALE_ROUNDED, R.drawable.banner_placeholder, Priority.HIGH);

                                        bannerCard.setVisibility(View.VISIBLE);

                                        toolbar.setVisibility(View.GONE);

                                        bannerCard.setOnClickListener(v -> {

                                        });

                                    } else {

                                        bannerCard.setRadius(0f);

                                        bannerCard.setLayoutParams(layoutParams);

                                        loadBannerImage(bannerImage,
                                                imageBasePath + bannerData.getImg(),
                                                0, 0, ImageLoader.SCALE_ROUNDED,
                                                R.drawable.banner_placeholder, Priority.HIGH);

                                        bannerCard.setVisibility(View.VISIBLE);

                                        toolbar.setVisibility(View.VISIBLE);

                                    }

                                }
                            } else if (card0Data.has("tabs")) {

                                // Each tab is appended after any already in tabList; "tabelem"
                                // replaces the tab styling and "tabres" bgcolor replaces
                                // tabBgColor before the pager is built.
                                JSONArray tabs = card0Data.optJSONArray("tabs");

                                if (tabs != null && tabs.length() > 0) {

                                    for (int i = 0; i < tabs.length(); i++) {
                                        Tabs tab = VectorApp.getInstance().formParams.fromJson(tabs.optJSONObject(i).toString(), Tabs.class);

                                        tabList.add(tab);

                                    }

                                    if (card0Data.has("tabelem")) {

                                        JSONObject tabElementObject = card0Data.optJSONObject("tabelem");

                                        tabElement = VectorApp.getInstance().formParams.fromJson(tabElementObject.toString(), Tablem.class);

                                    }

                                    if (card0Data.has("tabres")) {

                                        JSONObject bgColor = card0Data.optJSONObject("tabres");

                                        if (bgColor.has("bgcolor")) {
                                            tabBgColor = bgColor.optString("bgcolor");
                                        }

                                    }

                                    setupTabs();

                                }

                            } else if (card0Data.has("api")) {

                                // Creates one unlabelled tab with id 1 and position 0 that carries
                                // only the api string; if it is the only tab, setupTabs hides the
                                // tab strip. A blank api adds nothing, though a given "bgcolor" is
                                // still kept.
                                String api = card0Data.optString("api");

                                if (card0Data.has("bgcolor")) {

                                    tabBgColor = card0Data.optString("bgcolor");

                                }

                                if (api.trim().length() > 0) {

                                    Tabs dummyTab = new Tabs();
                                    dummyTab.setApi(api);
                                    dummyTab.setLbl("");
                                    dummyTab.setId(1L);
                                    dummyTab.setPosition(0L);

                                    tabList.add(dummyTab);

                                    setupTabs();
                                }

                            } else if (card0Data.has("bannerImg")) {

                                // Builds the header banner from card0's flat fields, always in the
                                // full-width, palette-tinted style whatever tabsEnabled is, using
                                // the same height rule as the banners branch.
                                bannerImagePath = card0Data.optString("bannerImg");

                                String aspectRatio = card0Data.optString("bannerAspRatio");

                                float widthRatio = Float.valueOf(aspectRatio.split(":")[0]);
                                float heightRatio = Float.valueOf(aspectRatio.split(":")[1]);

                                DisplayMetrics metrics = new DisplayMetrics();

                                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                                int newHeight = (int) ((metrics.widthPixels - (int) HomepageUtils.dpToPx(40f, contextRef)) * (heightRatio / widthRatio));

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerCard.getLayoutParams();
                                layoutParams.height = newHeight;
                                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                                bannerCard.setRadius(0f);

                                bannerCard.setLayoutParams(layoutParams);

                                loadBannerImage(bannerImage,
                                        imageBasePath + bannerImagePath,
                                        0, 0, ImageLoader.SCALE_ROUNDED,
                                        R.drawable.banner_placeholder, Priority.HIGH);

                                bannerCard.setVisibility(View.VISIBLE);

                                toolbar.setVisibility(View.VISIBLE);

                                // Every top category is kept for the bottom sheet; the name of the
                                // one marked selected goes into the subtitle, and a later selected
                                // entry overwrites an earlier one.
                                if (card0Data.has("topCats")) {

                                    JSONArray topCats = card0Data.optJSONArray("topCats");

                                    if (topCats != null && topCats.length() > 0) {

                                        for (int i = 0; i < topCats.length(); i++) {
                                            JdMartOption option = VectorApp.getInstance().formParams.fromJson(topCats.optJSONObject(i).toString(), JdMartOption.class);

                                            if (option.isSelected()) {
                                                subtitleText.setText(option.getName());
                                            }

                                            topCategories.add(option);
                                        }
                                    }

                                }

                                // The heading is also kept as fallbackHeading so the collapsed
                                // header can show it when no banner was parsed.
                                if (card0Data.has("heading")) {
                                    fallbackHeading = card0Data.optString("heading");
                                    title.setText(card0Data.optString("heading"));
                                }

                                if (card0Data.has("subtext")) {
                                    descriptionText.setText(card0Data.optString("subtext"));
                                }

                                if (card0Data.has("text_color")) {
                                    title.setTextColor(Color.parseColor(card0Data.optString("text_color")));
                                }

                                if (card0Data.has("bg_color")) {
                                    descriptionText.setTextColor(Color.parseColor(card0Data.optString("bg_color")));
                                }

                                // Stored for onOptionSelected; without it the field stays empty.
                                if (card0Data.has("subCatAPI")) {
                                    subCategoryApi = card0Data.optString("subCatAPI");
                                }

                            }

                        }

                        // card1 is null only when the second element is not a JSON object; the
                        // empty object from a shorter list passes and is skipped by the data
                        // check.
                        if (card1 != null) {

                            JSONObject card1Data = card1.optJSONObject("data");

                            if (card1Data != null) {

                                // card1's tabs are added after card0's; setupTabs runs even when
                                // the "tabs" array is empty, and then rebuilds from whatever
                                // tabList already holds.
                                if (card1Data.has("tabs")) {

                                    JSONArray tabs = card1Data.optJSONArray("tabs");

                                    if (tabs != null && tabs.length() > 0) {

                                        for (int i = 0; i < tabs.length(); i++) {
                                            Tabs tab = VectorApp.getInstance().formParams.fromJson(tabs.optJSONObject(i).toString(), Tabs.class);

                                            tabList.add(tab);

                                        }

                                    }

                                    if (card1Data.has("tabelem")) {

                                        JSONObject tabElementObject = card1Data.optJSONObject("tabelem");

                                        tabElement = VectorApp.getInstance().formParams.fromJson(tabElementObject.toString(), Tablem.class);

                                    }

                                    if (card1Data.has("tabres")) {

                                        JSONObject bgColor = card1Data.optJSONObject("tabres");

                                        if (bgColor.has("bgcolor")) {
                                            tabBgColor = bgColor.optString("bgcolor");
                                        }

                                    }

                                    setupTabs();

                                } else if (card1Data.has("api")) {

                                    String api = card1Data.optString("api");

                                    if (card1Data.has("bgcolor")) {

                                        tabBgColor = card1Data.optString("bgcolor");

                                    }

                                    if (api.trim().length() > 0) {

                                        Tabs dummyTab = new Tabs();
                                        dummyTab.setApi(api);
                                        dummyTab.setLbl("");
                                        dummyTab.setId(1L);
                                        dummyTab.setPosition(0L);

                                        tabList.add(dummyTab);

                                        setupTabs();

                                    }

                                } else if (card1Data.has("thumbnails")) {

                                    // Thumbnails are collected into the thumbnails list; this
                                    // branch does not call setupTabs.
                                    JSONArray thumbs = card1Data.optJSONArray("thumbnails");

                                    if (thumbs != null && thumbs.length() > 0) {

                                        for (int i = 0; i < thumbs.length(); i++) {
                                            Thumbnail tab = VectorApp.getInstance().formParams.fromJson(thumbs.optJSONObject(i).toString(), Thumbnail.class);

                                            thumbnails.add(tab);

                                        }

                                    }

                                }

                            }

                        }

                        // card2 can apply both an api tab and a tabs array, and setupTabs then
                        // runs once for the api tab and again at the end, which always runs when
                        // card2 has data.
                        if (card2 != null) {

                            JSONObject card2Data = card2.optJSONObject("data");

                            if (card2Data != null) {

                                if (card2Data.has("api")) {

                                    String api = card2Data.optString("api");

                                    if (card2Data.has("bgcolor")) {

                                        tabBgColor = card2Data.optString("bgcolor");

                                    }

                                    if (api.trim().length() > 0) {

                                        Tabs dummyTab = new Tabs();
                                        dummyTab.setApi(api);
                                        dummyTab.setLbl("");
                                        dummyTab.setId(1L);
                                        dummyTab.setPosition(0L);

                                        tabList.add(dummyTab);

                                        setupTabs();
                                    }
                                }

                                if (card2Data.has("tabs")) {

                                    JSONArray tabs = card2Data.optJSONArray("tabs");

                                    if (tabs != null && tabs.length() > 0) {

                                        for (int i = 0; i < tabs.length(); i++) {
                                            Tabs tab = VectorApp.getInstance().formParams.fromJson(tabs.optJSONObject(i).toString(), Tabs.class);

                                            tabList.add(tab);

                                        }

                                    }
                                }

                                if (card2Data.has("tabelem")) {

                                    JSONObject tabElementObject = card2Data.optJSONObject("tabelem");

                                    tabElement = VectorApp.getInstance().formParams.fromJson(tabElementObject.toString(), Tablem.class);

                                }

                                if (card2Data.has("tabres")) {

                                    JSONObject bgColor = card2Data.optJSONObject("tabres");

                                    if (bgColor.has("bgcolor")) {
                                        tabBgColor = bgColor.optString("bgcolor");
                                    }

                                }

                                setupTabs();
                            }

                        }
                    }
                } else if (data.has("tabs")) {

                    // Unlike the card path, this layout clears tabList first, so repeated
                    // responses of this shape replace the tabs instead of adding to them.
                    JSONArray arrData = data.optJSONArray("tabs");

                    tabList.clear();

                    if (arrData != null && arrData.length() > 0) {

                        for (int i = 0; i < arrData.length(); i++) {

                            Tabs tabs = VectorApp.getInstance().formParams.fromJson(arrData.optJSONObject(i).toString(),
                                    Tabs.class);

                            tabList.add(tabs);

                        }

                        setupTabs();

                    }

                }

            } else {

                errorLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * A failed request leaves the screen as it is: the shimmer started in onCreate keeps running
     * and no error view is shown.
     */
    @Override
    public void onResponseFailure(String apiId) {
    }
}
